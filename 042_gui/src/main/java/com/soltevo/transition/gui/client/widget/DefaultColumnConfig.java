package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;

/**
 * Column config with the header menu always disabled.
 */
public class DefaultColumnConfig extends ColumnConfig {

    public DefaultColumnConfig() {
        super();
    }

    /**
     * Creates a new column config.
     *
     * @param id the column id
     * @param name the column header
     * @param width the column width
     * @param sortable whether the column can be sorted
     */
    public DefaultColumnConfig(String id, String name, int width,Boolean sortable) {
        super(id, name, width);
        // A null sortable value is passed as-is and unboxed, so it throws a NullPointerException.
        this.setSortable(sortable);
        this.setMenuDisabled(true);
    }
}
