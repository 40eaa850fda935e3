package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Corresponds to a Transition Session in the GUI.
 */
public class SubProject implements Serializable {

	private static final long serialVersionUID = 1484446260915321530L;

	/**
	 * Name of the subproject/transition session.
	 */
	private String name;

	/**
	 * Type of the transition session.
	 */
	private String type;

	/**
	 * JobId if any associated with this session.
	 */
	private String jobID;

	/**
	 * List of all volumes present in this transition session.
	 */
	private List<Volume> volumes = new ArrayList<Volume>();

	/**
	 * Name of the filer.
	 */
	private String filerName;

	/**
	 * Name of the snapmirror schedule for this transition session.
	 */
	private String scheduleName;

	/**
	 * Name of the vfiler selected for this transition session.
	 */
	private String vFilerName;

	/**
	 * Names of volumes removed from this transition session.
	 */
	private List<String> deletedVolumes = new ArrayList<String>();

	/**
	 * List of target volumes for this transition session.
	 */
	private List<Volume> targetVolumesList = new ArrayList<Volume>();

	/**
	 * Controller address from where this transition session is created.
	 */
	private String controllerAddress;

	/**
	 * Starts as null until setStatus is called, so a freshly built session has no status.
	 */
	private SessionStatus status;

	/**
	 * Status of this transition session.
	 * @return status
	 */
	public SessionStatus getStatus() {
		return status;
	}

	/**
	 * Sets transition session status to this transition session.
	 * @param status
	 */
	public void setStatus(SessionStatus status) {
		this.status = status;
	}

	/**
	 * This is a single object, separate from controllerAddress; nothing here keeps the two
	 * consistent.
	 */
	private ControllerInfo controllerInfo;

	/**
	 * This list starts empty rather than null; setLifInfos can replace it with null.
	 */
	private List<LifInformation> lifInfos = new ArrayList<LifInformation>();

	private String clusterName;

	private String clusterIp;

	private String vServer;

	private AggregateVolume aggregateVolume;

	public String getClusterName() {
		return clusterName;
	}

	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}

	/**
	 * Held apart from the single aggregateVolume field; neither setter updates the other.
	 */
	private List<AggregateVolume> aggregateVolumeList = new ArrayList<AggregateVolume>();

	/**
	 * Stays false until set. It is separate from editConfiguration, so a session can be complete
	 * and under edit at once.
	 */
	private boolean configurationComplete;

	/**
	 * True if this transition session is being edited.
	 */
	private boolean editConfiguration;

	public boolean isEditConfiguration() {
		return editConfiguration;
	}

	public void setEditConfiguration(boolean editConfiguration) {
		this.editConfiguration = editConfiguration;
	}

	public final boolean isConfigurationComplete() {
		return configurationComplete;
	}

	public final void setConfigurationComplete(boolean configurationComplete) {
		this.configurationComplete = configurationComplete;
	}

	public List<AggregateVolume> getAggregateVolumeList() {
		return aggregateVolumeList;
	}

	public void setAggregateVolumeList(List<AggregateVolume> aggregateVolumeList) {
		this.aggregateVolumeList = aggregateVolumeList;
	}

	public AggregateVolume getAggregateVolume() {
		return aggregateVolume;
	}

	public void setAggregateVolume(AggregateVolume aggregateVolume) {
		this.aggregateVolume = aggregateVolume;
	}

	public final String getClusterIp() {
		return clusterIp;
	}

	public final void setClusterIp(String clusterIp) {
		this.clusterIp = clusterIp;
	}

	public final String getvServer() {
		return vServer;
	}

	public final void setvServer(String vServer) {
		this.vServer = vServer;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getType() {
		return type;
	}

	public final void setType(String type) {
		this.type = type;
	}

	/**
	 * Returns the live list, not a copy, so changes made by the caller land in this session.
	 */
	public final List<Volume> getVolumeList() {
		return volumes;
	}

	/**
	 * Keeps the given list by reference, and accepts null, which replaces the empty list created
	 * at construction.
	 */
	public final void setVolumeList(List<Volume> volumeList) {
		this.volumes = volumeList;
	}

	public final String getFilerName() {
		return filerName;
	}

	public final void setFilerName(String filerName) {
		this.filerName = filerName;
	}

	public final String getvFilerName() {
		return vFilerName;
	}

	public final void setvFilerName(String vFilerName) {
		this.vFilerName = vFilerName;
	}

	/**
	 * Exposes the serialization id; changing the constant breaks reading back previously
	 * serialized sessions.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getJobID() {
		return jobID;
	}

	public void setJobID(String jobID) {
		this.jobID = jobID;
	}

	public final String getControllerAddress() {
		return controllerAddress;
	}

	public final void setControllerAddress(String controllerAddress) {
		this.controllerAddress = controllerAddress;
	}

	public List<Volume> getTargetVolumesList() {
		return targetVolumesList;
	}

	public void setTargetVolumesList(List<Volume> targetVolumesList) {
		this.targetVolumesList = targetVolumesList;
	}

	public List<LifInformation> getLifInfos() {
		return lifInfos;
	}

	public void setLifInfos(List<LifInformation> lifInfos) {
		this.lifInfos = lifInfos;
	}

	public String getScheduleName() {
		return scheduleName;
	}

	public void setScheduleName(String scheduleName) {
		this.scheduleName = scheduleName;
	}

	public ControllerInfo getControllerInfo() {
		return controllerInfo;
	}

	public void setControllerInfo(ControllerInfo controllerInfo) {
		this.controllerInfo = controllerInfo;
	}

	/**
	 * Holds only names, not Volume objects, so a removed volume can't be compared through
	 * Volume.equals without a lookup.
	 */
	public List<String> getDeletedVolumes() {
		return deletedVolumes;
	}

	public void setDeletedVolumes(List<String> deletedVolumes) {
		this.deletedVolumes = deletedVolumes;
	}

}
