package com.soltevo.transition.gui.shared;

/**
 * Tree node for a subproject, carrying its parent project name and a session status string for
 * display.
 */
public class SubProjectTreeModel extends TreeContentModel {


	private static final long serialVersionUID = -1764606903849965437L;
	private String name;
	/**
	 * Boolean flag, separate from the textual sessionStatus field.
	 */
	private boolean status;
	private String projectName;
	private String sessionStatus;
    public SubProjectTreeModel() {
        super();
    }

    public SubProjectTreeModel(String name, String projectName, boolean status, String sessionStatus) {
        // The name goes to the superclass constructor and is also kept in this class's own field,
        // which the overridden getName returns.
        super(name);
        setName(name);
        setProjectName(projectName);
        setStatus(status);
        setSessionStatus(sessionStatus);
    }



	/**
	 * @return the sessionStatus
	 */
	public String getSessionStatus() {
		return sessionStatus;
	}

	/**
	 * @param sessionStatus the sessionStatus to set
	 */
	public final void setSessionStatus(String sessionStatus) {
		this.sessionStatus = sessionStatus;
	}

	/**
	 * @return the status
	 */
	public final boolean isStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public final void setStatus(boolean status) {
		this.status = status;
	}

	/**
	 * @return the name
	 */
	@Override
	public final String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	@Override
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the projectName
	 */
	public final String getProjectName() {
		return projectName;
	}

	/**
	 * @param projectName the projectName to set
	 */
	public final void setProjectName(String projectName) {
		this.projectName = projectName;
	}








}
