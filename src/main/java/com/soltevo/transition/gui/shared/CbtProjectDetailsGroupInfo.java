package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable value object for the GUI.
 */
public class CbtProjectDetailsGroupInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<CbtProjectBasicDetails> cbtProjects;
	private String currentConfiguredProjectName;
	private String projectGroupName;

	public CbtProjectDetailsGroupInfo() {
	}

	public List<CbtProjectBasicDetails> getCbtProjects() {
		return cbtProjects;
	}

	public void setCbtProjects(List<CbtProjectBasicDetails> cbtProjects) {
		this.cbtProjects = cbtProjects;
	}

	public String getCurrentConfiguredProjectName() {
		return currentConfiguredProjectName;
	}

	public void setCurrentConfiguredProjectName(String currentConfiguredProjectName) {
		this.currentConfiguredProjectName = currentConfiguredProjectName;
	}

	public String getProjectGroupName() {
		return projectGroupName;
	}

	public void setProjectGroupName(String projectGroupName) {
		this.projectGroupName = projectGroupName;
	}

	/** The project of the group with the given name, or null. */
	public CbtProjectBasicDetails fetchMatchingProject(String projectName) {
		if (cbtProjects != null) {
			for (CbtProjectBasicDetails project : cbtProjects) {
				// Names match exactly and case-sensitively, and projects with a null name are
				// skipped. The first match in list order wins.
				if (project.getName() != null && project.getName().equals(projectName)) {
					return project;
				}
			}
		}
		return null;
	}

	public void addProject(CbtProjectBasicDetails project) {
		if (cbtProjects == null) {
			cbtProjects = new ArrayList<CbtProjectBasicDetails>();
		}
		// Neither duplicates nor null are checked, so with a repeated name fetchMatchingProject
		// returns the earlier project.
		cbtProjects.add(project);
	}
}
