/*
 * A grid preset to fill its container at full width and height, with striped rows, borders and no
 * top border style.
 */
package com.soltevo.transition.gui.client.custom;

import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;

public class CustomGrid<M extends ModelData> extends Grid<M>{

	public CustomGrid(final ListStore<M> listStore,
			final ColumnModel columnModel){
		super(listStore, columnModel);  
		setHeight("100%");
		setWidth("100%");
		setStripeRows(true);			
		this.setStyleAttribute("borderTop", "none");     		
		setBorders(true);
		
	}
	
	
	
}
