/*
 * Grid column configuration whose parameterised constructors apply the given sortable flag and
 * always disable the column header menu.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;

public class DefaultColumnConfig extends ColumnConfig {
	
	public DefaultColumnConfig() {
		
	}

	public DefaultColumnConfig(String id, String name, int width, Boolean sortable) {
		super(id, name, width);
		setSortable(sortable);
		setMenuDisabled(true);
	}
	
	/**
	 * Same as the constructor above, and also sets the column's horizontal alignment.
	 */
	public DefaultColumnConfig(String id, String name, int width, Boolean sortable, Style.HorizontalAlignment alignment) {
		super(id, name, width);
		setSortable(sortable);
		setMenuDisabled(true);
		setAlignment(alignment);
	}

}
