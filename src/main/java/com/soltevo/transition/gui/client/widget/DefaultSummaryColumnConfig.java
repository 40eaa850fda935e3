/*
 * Summary grid column config that takes an id, name and width, applies the sortable flag and
 * disables the column header menu. The second constructor also sets horizontal alignment, and the
 * no-argument constructor applies none of these.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.widget.grid.SummaryColumnConfig;

public class DefaultSummaryColumnConfig extends SummaryColumnConfig {
    public DefaultSummaryColumnConfig() {
        super();
    }

    public DefaultSummaryColumnConfig(String id, String name, int width, Boolean sortable) {
        super(id, name, width);
        this.setSortable(sortable);
        this.setMenuDisabled(true);
    }

    public DefaultSummaryColumnConfig(String id, String name, int width, Boolean sortable, Style.HorizontalAlignment alignment) {
        super(id, name, width);
        this.setSortable(sortable);
        this.setMenuDisabled(true);
        this.setAlignment(alignment);
    }
}
