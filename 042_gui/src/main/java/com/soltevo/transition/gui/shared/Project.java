/*
 * The per-user project kept in the HTTP session under the username, with its ordered list of
 * subprojects. The mapping service finds a subproject by scanning this list for a matching name,
 * so duplicate names resolve by scan order. The two volume maps stay null until set, while the
 * subproject list starts empty. subProjectIndex starts at 1.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Project implements Serializable {

	private static final long serialVersionUID = -162009797650265368L;
	private String name;
	private String erorMsg;
	private boolean active;
	private String currentConfSubProjectName;
	private int subProjectIndex = 1 ;
	/**
	 * The getter returns this list itself, so subprojects changed through it, as the mapping
	 * service does, change the project stored in the session.
	 */
	private List<SubProject> subProjects = new ArrayList<SubProject>();
	private Map<String, String> sourceToDestVolumeMapping;
	private Map<String, String> destToSourceMapVolumeMapping;

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<SubProject> getSubProjects() {
		return subProjects;
	}

	public void setSubProjects(List<SubProject> subProjects) {
		this.subProjects = subProjects;
	}

	public int getSubProjectIndex() {
		return subProjectIndex;
	}

	public void setSubProjectIndex(int subProjectIndex) {
		this.subProjectIndex = subProjectIndex;
	}

	public String getErorMsg() {
		return erorMsg;
	}

	public void setErorMsg(String erorMsg) {
		this.erorMsg = erorMsg;
	}

	public String getCurrentConfSubProjectName() {
		return currentConfSubProjectName;
	}

	public void setCurrentConfSubProjectName(String currentConfSubProjectName) {
		this.currentConfSubProjectName = currentConfSubProjectName;
	}

	public Map<String, String> getSourceToDestVolumeMapping() {
		return sourceToDestVolumeMapping;
	}

	public void setSourceToDestVolumeMapping(
			Map<String, String> sourceToDestVolumeMapping) {
		this.sourceToDestVolumeMapping = sourceToDestVolumeMapping;
	}

	public Map<String, String> getDestToSourceMapVolumeMapping() {
		return destToSourceMapVolumeMapping;
	}

	public void setDestToSourceMapVolumeMapping(
			Map<String, String> destToSourceMapVolumeMapping) {
		this.destToSourceMapVolumeMapping = destToSourceMapVolumeMapping;
	}
}
