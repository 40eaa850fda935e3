package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.core.El;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.RowExpanderEvent;
import com.extjs.gxt.ui.client.widget.ComponentHelper;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.RowExpander;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.Widget;

/**
 * Row expander whose expanded body is a widget (e.g. a nested grid) made by a cell renderer, rather than a template.
 */
public class CustomRowExpander extends RowExpander {

    /**
     * Must be set before any row expands, since beforeExpand calls it unconditionally.
     */
    private GridCellRenderer<ModelData> expandRenderer;

    public void setExpandRenderer(GridCellRenderer<ModelData> expandRenderer) {
        this.expandRenderer = expandRenderer;
    }

    @Override
    protected boolean beforeExpand(ModelData model, Element body, El row, int rowIndex) {
        RowExpanderEvent event = new RowExpanderEvent(this);
        event.setModel(model);
        event.setRowIndex(rowIndex);
        event.setBodyElement(body);
        // A BeforeExpand listener can veto; returning false keeps the row collapsed.
        if (!fireEvent(Events.BeforeExpand, event)) {
            return false;
        }
        // Cleared first so that expanding the row again does not stack a second copy.
        body.setInnerHTML("");
        Object content = expandRenderer.render(model, getId(), null, rowIndex, 0, grid.getStore(), grid);
        if (content instanceof Widget) {
            Widget widget = (Widget) content;
            body.appendChild(widget.getElement());
            // The widget went into the DOM directly, not through a container, so it must be
            // attached by hand for its events to work.
            ComponentHelper.doAttach(widget);
        } else if (content != null) {
            body.setInnerHTML(content.toString());
        }
        return true;
    }
}
