/*
 * Grid subclass that gives every instance the same look. It fills its container, stripes rows and
 * draws borders except along the top.
 */
package com.soltevo.transition.gui.client.pages.custom;

import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;

public class CustomGrid<M extends ModelData> extends Grid<M> {
    /**
     * super must run first, as Java requires, so the grid exists before it is styled.
     */
    public CustomGrid(ListStore<M> store, ColumnModel cm) {
        super(store, cm);

        setHeight("100%");
        setWidth("100%");
        setStripeRows(true);
        // The inline style removes the top border after setBorders, leaving the other sides
        // bordered.
        setStyleAttribute("borderTop", "none");
        setBorders(true);
    }
}
