/*
 * Grid column settings whose argument constructors take an id, header name, width and sortable
 * flag, always disable the header menu, and optionally set resizing or alignment.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;

public class DefaultColumnConfig extends ColumnConfig {
	
	/**
	 * Leaves every setting, including the header menu, at the ColumnConfig defaults.
	 */
	public DefaultColumnConfig() {
	    super();
	}
	
	public DefaultColumnConfig(final String id, final String name, final int width,final Boolean sortable) {
	    super(id, name, width);
	    setSortable(sortable);
	    setMenuDisabled(Boolean.TRUE);
	}
	
	public DefaultColumnConfig(final String id, final String name, final int width,final Boolean sortable,Boolean resizable) {
	    super(id, name, width);
	    setSortable(sortable);
	    setMenuDisabled(Boolean.TRUE);
	    setResizable(resizable);
	}
	
	public DefaultColumnConfig(final String id, final String name, final int width,final Boolean sortable,Style.HorizontalAlignment alignment) {
	    super(id, name, width);
	    setSortable(sortable);
	    setMenuDisabled(Boolean.TRUE);
	    setAlignment(alignment);
	}

}
