/*
 * Renders the shared grid of added controllers and clusters inside the inherited main content
 * panel. It adds a fixed-width, headerless panel with a tooltip and docks the inherited text
 * widget at the bottom. Both column lists come unchanged from the base view, and createPageFooter
 * can wrap the inherited refresh button in a footer panel.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Element;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.messages.TransitionMessages;

import java.util.List;

/**
 * Common storage systems grid showing the added controllers and clusters.
 *
 */
public class StorageSystemsView extends DeviceAdditionView {

    private TransitionMessages messages = GWT.create(TransitionMessages.class);

    private static final int BUTTON_WIDTH = 140;

    private ContentPanel buttonPanel = new ContentPanel();

    @Override
    protected void onRender(Element parent, int index) {
        super.setPropertyText("StorageSystemsView", messages.storageSystemsInfoText());
        super.onRender(parent, index);
        super.addControllerClusterGridToPanel();

        // Clearing the inherited selection list makes the view start with no controller selected,
        // even if entries remain from before.
        selectedControllerList.clear();

        @SuppressWarnings("deprecation")
        ContentPanel contentPanel = getMainContentPanel();
        contentPanel.ensureDebugId("MainContentPanel");

        buttonPanel.setHeaderVisible(false);
        buttonPanel.setBodyBorder(false);
        buttonPanel.setBorders(false);
        // The width is fixed at BUTTON_WIDTH, 140 pixels, and the tooltip tells the user that
        // assessment is not supported in migration.
        buttonPanel.setWidth(BUTTON_WIDTH);
        buttonPanel.setToolTip(ClientUtils.getToolTipConfig(messages.assessNotSupportedInMigration()));
        contentPanel.add(buttonPanel);

        text.setStyleAttribute("margin-left", "10px");
        text.setStyleAttribute("margin-top", "5px");
        // The inherited text widget sits below the panel body as its bottom component, 10 px from
        // the left and 5 px from the top.
        contentPanel.setBottomComponent(text);

        add(contentPanel);
    }

    @Override
    protected List<ColumnConfig> getControllerColumnConfigList() {
        List<ColumnConfig> columnConfigList = super.getControllerColumnConfigList();
        return columnConfigList;
    }

    @Override
    protected List<ColumnConfig> getClusterColumnConfigList() {
        List<ColumnConfig> columnConfigList = super.getClusterColumnConfigList();
        return columnConfigList;
    }

    private HorizontalPanel createPageFooter() {
        HorizontalPanel footerPanel = new HorizontalPanel();
        footerPanel.setStyleAttribute("margin-top", "10px");
        footerPanel.add(addRefreshButton());
        return footerPanel;
    }
}
