/*
 * Thin replacement of a class of the in-house GWT widget library (com.soltevo.nwf) that the GUI was built with;
 * written from the GUI's calls on GXT 2 and GWT. Client code: GWT-translatable.
 */
package com.soltevo.nwf.client.userinterface.form;

import com.extjs.gxt.ui.client.widget.form.FormPanel;

/**
 * The library's form panel: a GXT form panel without a header.
 */
public class NwfFormPanel extends FormPanel {

	public NwfFormPanel() {
		setHeaderVisible(false);
	}
}
