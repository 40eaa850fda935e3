package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.util.ArrayList;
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
		// A secondary project set explicitly wins. Otherwise the first project whose type is
		// SECONDARY, ignoring case, is looked up again on every call.
		return null != secondaryProject ? secondaryProject : getProjectOfType("SECONDARY");
	}

	public void setSecondaryProject(CbtProject secondaryProject) {
		this.secondaryProject = secondaryProject;
	}

	public CbtProject getPrimaryProject() {
		// Same rule as the secondary project, using type PRIMARY.
		return null != primaryProject ? primaryProject : getProjectOfType("PRIMARY");
	}

	public void setPrimaryProject(CbtProject primaryProject) {
		this.primaryProject = primaryProject;
	}

	public CbtProject getProject() {
		// Unlike the primary and secondary projects, this one has no fallback lookup.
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

	/** The first project of the group of the given type, or null. */
	private CbtProject getProjectOfType(String type) {
		if (cbtProjects != null) {
			for (CbtProject cbtProject : cbtProjects) {
				// Calling equalsIgnoreCase on the constant type means a project with a null type
				// simply does not match.
				if (type.equalsIgnoreCase(cbtProject.getType())) {
					return cbtProject;
				}
			}
		}
		return null;
	}

	public void addProject(CbtProject cbtProject) {
		if (cbtProjects == null) {
			cbtProjects = new ArrayList<CbtProject>();
		}
		cbtProjects.add(cbtProject);
	}

	/**
	 * The first project on the given 7-Mode controller and vFiler whose type matches, ignoring case; a STANDALONE
	 * project or type matches any type.
	 */
	public CbtProject fetchMatchingProject(String controllerName, String vFilerName, String type) {
		if (cbtProjects != null) {
			for (CbtProject cbtProject : cbtProjects) {
				// controllerName and vFilerName must not be null, and a project whose vFiler is
				// null never matches. Projects are checked in list order, so a STANDALONE project
				// listed before an exact-type one is the one returned.
				if (controllerName.equals(cbtProject.getControllerHostName7Mode()) && vFilerName.equals(cbtProject.getvFilerName())
						&& (type.equalsIgnoreCase(cbtProject.getType()) || "STANDALONE".equalsIgnoreCase(cbtProject.getType())
								|| "STANDALONE".equalsIgnoreCase(type))) {
					return cbtProject;
				}
			}
		}
		return null;
	}

	/** The project on the given 7-Mode controller that holds the named volume, or null. */
	public CbtProject fetchMatchingProjectForVolume(String volumeName, String controllerName) {
		// A null or empty volume name returns null without scanning. controllerName must not be
		// null.
		if (cbtProjects != null && null != volumeName && !"".equals(volumeName)) {
			for (CbtProject cbtProject : cbtProjects) {
				if (controllerName.equals(cbtProject.getControllerHostName7Mode()) && null != cbtProject.getAllVolumes()) {
					for (CbtProjectVolume7ModeInfo volume : cbtProject.getAllVolumes()) {
						// When several projects hold the name, the first in list order wins.
						if (volumeName.equals(volume.getName())) {
							return cbtProject;
						}
					}
				}
			}
		}
		return null;
	}
}
