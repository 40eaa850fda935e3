/*
 * Thin replacement of a class of the in-house GWT widget library (com.soltevo.nwf) that the GUI was built with;
 * written from the GUI's calls on GXT 2 and GWT. Client code: GWT-translatable.
 */
package com.soltevo.nwf.client.userinterface.list;

import com.extjs.gxt.ui.client.data.ModelData;

/**
 * Gives the text (HTML) a list panel shows for one model.
 */
public interface ListItemRenderer<M extends ModelData> {

	Object render(M model);
}
