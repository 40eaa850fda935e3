/*
 * Thin replacement of a class of the in-house GWT widget library (com.soltevo.nwf) that the GUI was built with;
 * written from the GUI's calls on GXT 2 and GWT. Client code: GWT-translatable.
 */
package com.soltevo.nwf.client.userinterface.list;

import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ListView;

/**
 * A selectable list of models; a renderer, when set, gives each item's text.
 */
public class ListPanel<M extends ModelData> extends ListView<M> {

	private static final String RENDERED = "nwfRenderedText";

	private ListItemRenderer<M> renderer;

	public ListPanel(ListStore<M> store) {
		super(store);
	}

	public void setRenderer(ListItemRenderer<M> renderer) {
		this.renderer = renderer;
		setDisplayProperty(RENDERED);
	}

	@Override
	protected M prepareData(M model) {
		if (renderer != null) {
			model.set(RENDERED, String.valueOf(renderer.render(model)));
		}
		return model;
	}
}
