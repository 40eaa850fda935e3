package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable value object for the GUI.
 */
public class CbtProjectGroupInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<CbtProject> cbtProjects;
	private String projectGroupName;
	private String currentConfiguredProjectName;
	private CbtProject secondaryProject;
	private CbtProject primaryProject;
	private CbtProject project;
	private String nextConfigurableProjectAfterProjectCreation;
	private List<CbtProjectVolume7ModeInfo> allVolumesInGroup;

	public CbtProjectGroupInfo() {
	}

	public List<CbtProject> getCbtProjects() {
		return cbtProjects;
	}

	public void setCbtProjects(List<CbtProject> cbtProjects) {
		this.cbtProjects = cbtProjects;
	}

	public String getProjectGroupName() {
		return projectGroupName;
	}

	public void setProjectGroupName(String projectGroupName) {
		this.projectGroupName = projectGroupName;
	}

	public String getCurrentConfiguredProjectName() {
		return currentConfiguredProjectName;
	}

	public void setCurrentConfiguredProjectName(String currentConfiguredProjectName) {
		this.currentConfiguredProjectName = currentConfiguredProjectName;
	}

	public CbtProject getSecondaryProject() {
		return secondaryProject;
	}

	public void setSecondaryProject(CbtProject secondaryProject) {
		this.secondaryProject = secondaryProject;
	}

	public CbtProject getPrimaryProject() {
		return primaryProject;
	}

	public void setPrimaryProject(CbtProject primaryProject) {
		this.primaryProject = primaryProject;
	}

	public CbtProject getProject() {
		return project;
	}

	public void setProject(CbtProject project) {
		this.project = project;
	}

	public String getNextConfigurableProjectAfterProjectCreation() {
		return nextConfigurableProjectAfterProjectCreation;
	}

	public void setNextConfigurableProjectAfterProjectCreation(String nextConfigurableProjectAfterProjectCreation) {
		this.nextConfigurableProjectAfterProjectCreation = nextConfigurableProjectAfterProjectCreation;
	}

	public List<CbtProjectVolume7ModeInfo> getAllVolumesInGroup() {
		return allVolumesInGroup;
	}

	public void setAllVolumesInGroup(List<CbtProjectVolume7ModeInfo> allVolumesInGroup) {
		this.allVolumesInGroup = allVolumesInGroup;
	}

	/** The project of the group with the given name, or null. */
	public CbtProject getProject(String projectName) {
		if (cbtProjects != null) {
			for (CbtProject cbtProject : cbtProjects) {
				if (cbtProject.getName() != null && cbtProject.getName().equals(projectName)) {
					return cbtProject;
				}
			}
		}
		return null;
	}
}
