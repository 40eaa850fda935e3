package com.soltevo.transition.gui.shared;

import com.soltevo.transition.common.shared.utils.MigrationType;

/**
 * TreeModel for project tree grid.
 * 
 */
public class ProjectTreeModel extends TransitionTreeModel {

    /**
     * Fixed serial version UID for project tree nodes.
     */
    private static final long serialVersionUID = -1764606903849965437L;

    /**
     * Name.
     */
    private String name;

    /**
     * Is active?
     */
    private boolean status;

    /**
     * Project group name.
     */
    private String projectGrpName;

    /**
     * The session status
     */
    private String sessionStatus;

    /**
     * Is this a Single or Dual filer migration?
     */
    private MigrationType migrationType;

    /**
     * Constructor.
     */
    public ProjectTreeModel() {
    }

    /**
     * Constructor for a tree with nodes and children.
     * 
     * @param name
     *            The name.
     * @param projectGrpName
     *            The project group name.
     * @param status
     *            The status
     * @param sessionStatus
     *            The session status
     * @param projectType
     *            Is this a Single or Dual filer migration?
     */
    public ProjectTreeModel(String name, String projectGrpName,
            boolean status, String sessionStatus, MigrationType projectType) {
        // Unlike the controller node, the parent is built with the name alone.
        super(name);
        setName(name);
        setProjectGrpName(projectGrpName);
        setStatus(status);
        setSessionStatus(sessionStatus);
        setMigrationType(projectType);
    }

    /**
     * Gets the session status.
     * 
     * @return The session status.
     */
    public String getSessionStatus() {
        return this.sessionStatus;
    }

    /**
     * Sets the session status.
     * 
     * @param sessionStatus
     *            The session status.
     */
    public final void setSessionStatus(String sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    /**
     * Gets true if active.
     * 
     * @return is active?
     */
    public final boolean isStatus() {
        return status;
    }

    /**
     * Set true if active.
     * 
     * @param active
     *            Is active?
     */
    public final void setStatus(boolean active) {
        this.status = active;
    }

    /**
     * Gets the name.
     * 
     * @return The name.
     */
    @Override
    public final String getName() {
        return name;
    }

    /**
     * Sets the name.
     * 
     * @param name
     *            The name.
     */
    @Override
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Gets project group name.
     * 
     * @return The project group name.
     */
    public String getProjectGrpName() {
        return projectGrpName;
    }

    /**
     * Sets the project group name.
     * 
     * @param projectGrpName
     *            The project group name
     */
    public void setProjectGrpName(String projectGrpName) {
        this.projectGrpName = projectGrpName;
    }

    /**
     * Gets migration type.
     * 
     * @return The migration type.
     */
    public MigrationType getMigrationType() {
        return migrationType;
    }

    /**
     * Sets the migration type.
     * 
     * @param projectType
     *            The migration type.
     */
    public void setMigrationType(MigrationType projectType) {
        this.migrationType = projectType;
    }
}
