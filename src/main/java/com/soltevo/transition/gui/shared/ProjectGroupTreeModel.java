package com.soltevo.transition.gui.shared;

/**
 * Tree node of a project group on the dashboard summary; its children are the group's projects.
 */
public class ProjectGroupTreeModel extends TransitionTreeModel {

    private static final long serialVersionUID = 1L;

    private String parentName;

    private String groupDescription;

    public ProjectGroupTreeModel() {
    }

    /**
     * name goes to TransitionTreeModel. parentName has no setter, so it is fixed once this
     * constructor runs, while the description can still change. The no-argument constructor leaves
     * parentName null.
     */
    public ProjectGroupTreeModel(String name, String parentName, String groupDescription) {
        super(name);
        this.parentName = parentName;
        this.groupDescription = groupDescription;
    }

    public String getParentName() {
        return parentName;
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    public void setGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }
}
