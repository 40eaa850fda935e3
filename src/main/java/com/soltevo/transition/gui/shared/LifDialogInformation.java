package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import com.soltevo.transition.common.shared.utils.MigrationType;
import java.util.List;
import java.util.Map;

/**
 * Serializable value object for the GUI.
 */
public class LifDialogInformation implements Serializable {

	private static final long serialVersionUID = 1L;
	private MigrationType migrationType;
	private String projectName;
	/**
	 * Both LIF lists hold InterfaceMappingGridModel rows. The setters store the caller's list as
	 * is, so later changes to that list show through here.
	 */
	private List<InterfaceMappingGridModel> sevenModeLifList;
	private List<InterfaceMappingGridModel> projectLifList;
	private List<VServer> svmInfoList;
	/**
	 * Null until set, like every field here. The map is stored as passed, not copied.
	 */
	private Map<String,String> hostToControllerNameMap;

	public LifDialogInformation() {
	}

	public MigrationType getMigrationType() {
		return migrationType;
	}

	public void setMigrationType(MigrationType migrationType) {
		this.migrationType = migrationType;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public List<InterfaceMappingGridModel> getSevenModeLifList() {
		return sevenModeLifList;
	}

	public void setSevenModeLifList(List<InterfaceMappingGridModel> sevenModeLifList) {
		this.sevenModeLifList = sevenModeLifList;
	}

	public List<InterfaceMappingGridModel> getProjectLifList() {
		return projectLifList;
	}

	public void setProjectLifList(List<InterfaceMappingGridModel> projectLifList) {
		this.projectLifList = projectLifList;
	}

	public List<VServer> getSvmInfoList() {
		return svmInfoList;
	}

	public void setSvmInfoList(List<VServer> svmInfoList) {
		this.svmInfoList = svmInfoList;
	}

	public Map<String,String> getHostToControllerNameMap() {
		return hostToControllerNameMap;
	}

	public void setHostToControllerNameMap(Map<String,String> hostToControllerNameMap) {
		this.hostToControllerNameMap = hostToControllerNameMap;
	}
}
