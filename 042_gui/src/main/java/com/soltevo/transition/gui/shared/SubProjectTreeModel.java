/*
 * Tree node model for a transition session that keeps its own name, project name, a boolean status
 * flag and a status string; the no-argument constructor leaves all four null or false.
 */
package com.soltevo.transition.gui.shared;

public class SubProjectTreeModel extends TreeContentModel {

	private static final long serialVersionUID = -1764606903849965437L;

	public SubProjectTreeModel() {}

	/**
	 * The name goes both to the TreeContentModel constructor and to this class's own field, which
	 * the overriding getName reads.
	 */
	public SubProjectTreeModel(String name, String projectName,boolean status,String sessionStatus) {
		super(name);
		setName(name);
		setProjectName(projectName);
		setStatus(status);
		setSessionStatus(sessionStatus);
	}

	private String name;
	private boolean status;
	private String projectName;
	
	private String sessionStatus;

	public String getSessionStatus() {
		return sessionStatus;
	}

	public void setSessionStatus(String sessionStatus) {
		this.sessionStatus = sessionStatus;
	}

	public final boolean isStatus() {
		return status;
	}

	public final void setStatus(boolean status) {
		this.status = status;
	}

	@Override
	public final String getName() {
		return name;
	}

	@Override
	public final void setName(String name) {
		this.name = name;
	}

	public final String getProjectName() {
		return projectName;
	}

	public final void setProjectName(String projectName) {
		this.projectName = projectName;
	}

}
