package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;

/**
 * The grid of systems (hosts, switches, storage systems) and of LIFs: bean models, optionally
 * grouped (a grouping store and view) and picked with check boxes.
 */
public class SystemDetailsGrid extends Grid<BeanModel> {

	public SystemDetailsGrid(ListStore<BeanModel> store, ColumnModel columnModel) {
		super(store, columnModel);
		setBorders(true);
		// Stripe rows shade every other row.
		setStripeRows(true);
	}
}
