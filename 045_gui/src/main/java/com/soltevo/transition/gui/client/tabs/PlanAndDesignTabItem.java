package com.soltevo.transition.gui.client.tabs;

import com.extjs.gxt.ui.client.widget.TabItem;

/**
 * The tab in which a project is planned and designed (its wizard); the tab's title is the project's name.
 */
public class PlanAndDesignTabItem extends TabItem {

    public String getProjectName() {
        return getText();
    }
}
