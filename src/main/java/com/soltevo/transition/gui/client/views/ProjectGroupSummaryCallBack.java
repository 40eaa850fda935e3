package com.soltevo.transition.gui.client.views;

/**
 * Callback through which the project group summary tells the page that holds it what the user did to the group and
 * its projects.
 */
public interface ProjectGroupSummaryCallBack {
    void onDeleteProjectGroup();

    /**
     * Passes both names, so the holder does not need to remember the old one.
     */
    void onProjectGroupRename(String oldGroupName, String newGroupName);

    void onRefresh();

    void onProjectMovedToAnotherGroup();

    void onProjectSelect(String projectName);

    void onProjectRename();

    void onProjectDelete();
}
