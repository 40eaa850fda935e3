package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.grid.CheckBoxSelectionModel;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;

/**
 * A grid of bean models whose rows are picked with check boxes; the caller adds the check box
 * selection model as plugin and selection model.
 */
public class CheckBoxSelectionGrid extends Grid<BeanModel> {

	public CheckBoxSelectionGrid(ListStore<BeanModel> store, ColumnModel columnModel) {
		// Borders only; the caller must add the check box model as a plugin itself.
		super(store, columnModel);
		setBorders(true);
	}

	/**
	 * This overload takes only the check box model and just forwards it; the caller still adds it
	 * as plugin.
	 */
	public void setSelectionModel(CheckBoxSelectionModel<BeanModel> selectionModel) {
		super.setSelectionModel(selectionModel);
	}
}
