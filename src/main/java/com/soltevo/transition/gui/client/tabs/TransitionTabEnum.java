package com.soltevo.transition.gui.client.tabs;

import com.soltevo.transition.gui.client.helpers.AntonovConstants;

/**
 * The kinds of tab the main tab panel shows, with their titles.
 */
public enum TransitionTabEnum {
    PROJECT_PLAN_AND_DESIGN(AntonovConstants.UNTITLEDPROJECT),
    DASHBOARD(AntonovConstants.DASHBOARD),
    /**
     * The first two titles come from AntonovConstants and the last two are literals, so only the
     * first two follow changes to the constants.
     */
    STORAGE_SYSTEM("Storage Systems"),
    COLLECT_LOGS("Collect Logs");

    private String tabName;

    private TransitionTabEnum(String tabName) {
        this.tabName = tabName;
    }

    public String getTabName() {
        return tabName;
    }
}
