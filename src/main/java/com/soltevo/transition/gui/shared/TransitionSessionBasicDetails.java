/*
 * Holds a transition session's summary details as independent fields: cluster, vserver and 7-Mode
 * system names, data copy and multipath addresses, schedule name, volume count and total size,
 * session and project names, and three flags. Fields are declared in between their accessors, but
 * each accessor only reads or writes its own field. Nothing is derived or validated, so values
 * that belong together, such as the volume count and total size, must be kept consistent by
 * whoever sets them.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;

public class TransitionSessionBasicDetails implements Serializable {
	private static final long serialVersionUID = 7402536560290700113L;
	private String clusterName;
	private String vserverName;
	private String vFilerName;
	/**
	 * Kept as text rather than a number, so nothing here parses it or checks it against
	 * noOfVolume.
	 */
	private String totalVolumeSize;
    /**
     * Separate from systemName7Mode below; setting one leaves the other unchanged.
     */
    private String hostName7Mode ;
    
    public String getDataCopyIP() {
		return dataCopyIP;
	}

	public void setDataCopyIP(String dataCopyIP) {
		this.dataCopyIP = dataCopyIP;
	}

	public String getMultiPathIp() {
		return multiPathIp;
	}

	public void setMultiPathIp(String multiPathIp) {
		this.multiPathIp = multiPathIp;
	}

	/**
	 * Declared after their accessors, which works because Java fields are visible throughout the
	 * class regardless of order.
	 */
	private String dataCopyIP;
    private String multiPathIp;
    
	/**
	 * @return the hostName7Mode
	 */
	public String getHostName7Mode() {
		return hostName7Mode;
	}

	/**
	 * @param hostName7Mode the hostName7Mode to set
	 */
	public void setHostName7Mode(String hostName7Mode) {
		this.hostName7Mode = hostName7Mode;
	}

	private String transitionSessionType; 
	/**
	 * Defaults to 0 until set and is not counted from any volume list here.
	 */
	private int  noOfVolume;
	
	/**
	 * @return the snapMirrorScheduleName
	 */
	public String getSnapMirrorScheduleName() {
		return snapMirrorScheduleName;
	}

	/**
	 * @param snapMirrorScheduleName the snapMirrorScheduleName to set
	 */
	public void setSnapMirrorScheduleName(String snapMirrorScheduleName) {
		this.snapMirrorScheduleName = snapMirrorScheduleName;
	}

	private String snapMirrorScheduleName;  

	/**
	 * @return the clusterName
	 */
	public String getClusterName() {
		return clusterName;
	}

	/**
	 * @param clusterName the clusterName to set
	 */
	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}

	/**
	 * @return the vserverName
	 */
	public String getVserverName() {
		return vserverName;
	}

	/**
	 * @param vserverName the vserverName to set
	 */
	public void setVserverName(String vserverName) {
		this.vserverName = vserverName;
	}

	/**
	 * @return the vFilerName
	 */
	public String getvFilerName() {
		return vFilerName;
	}

	/**
	 * @param vFilerName the vFilerName to set
	 */
	public void setvFilerName(String vFilerName) {
		this.vFilerName = vFilerName;
	}

	/**
	 * @return the totalVolumeSize
	 */
	public String getTotalVolumeSize() {
		return totalVolumeSize;
	}

	/**
	 * @param totalVolumeSize the totalVolumeSize to set
	 */
	public void setTotalVolumeSize(String totalVolumeSize) {
		this.totalVolumeSize = totalVolumeSize;
	}

	/**
	 * @return the transitionSessionType
	 */
	public String getTransitionSessionType() {
		return transitionSessionType;
	}

	/**
	 * @param transitionSessionType the transitionSessionType to set
	 */
	public void setTransitionSessionType(String transitionSessionType) {
		this.transitionSessionType = transitionSessionType;
	}

	/**
	 * @return the noOfVolume
	 */
	public int getNoOfVolume() {
		return noOfVolume;
	}

	/**
	 * @param noOfVolume the noOfVolume to set
	 */
	public void setNoOfVolume(int noOfVolume) {
		this.noOfVolume = noOfVolume;
	}

	private String sessionName;
	/**
	 * Separate from clusterName above; each is set on its own.
	 */
	private String clusterHostName;
	private String associatedProjectName;
	private String systemName7Mode;
	private String vserverStatus;
	private String svmIpSpace;
	/**
	 * These three flags default to false and change only through their own setters.
	 */
	private boolean enableTestMode;
	private boolean refreshStatus;
	private boolean subprojectLabelPanelExpanded;

	public String getSessionName() {
		return sessionName;
	}

	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}

	public String getClusterHostName() {
		return clusterHostName;
	}

	public void setClusterHostName(String clusterHostName) {
		this.clusterHostName = clusterHostName;
	}

	public String getAssociatedProjectName() {
		return associatedProjectName;
	}

	public void setAssociatedProjectName(String associatedProjectName) {
		this.associatedProjectName = associatedProjectName;
	}

	public String getSystemName7Mode() {
		return systemName7Mode;
	}

	public void setSystemName7Mode(String systemName7Mode) {
		this.systemName7Mode = systemName7Mode;
	}

	public String getVserverStatus() {
		return vserverStatus;
	}

	public void setVserverStatus(String vserverStatus) {
		this.vserverStatus = vserverStatus;
	}

	public String getSvmIpSpace() {
		return svmIpSpace;
	}

	public void setSvmIpSpace(String svmIpSpace) {
		this.svmIpSpace = svmIpSpace;
	}

	public boolean isEnableTestMode() {
		return enableTestMode;
	}

	public void setEnableTestMode(boolean enableTestMode) {
		this.enableTestMode = enableTestMode;
	}

	public boolean isRefreshStatus() {
		return refreshStatus;
	}

	public void setRefreshStatus(boolean refreshStatus) {
		this.refreshStatus = refreshStatus;
	}

	public boolean isSubprojectLabelPanelExpanded() {
		return subprojectLabelPanelExpanded;
	}

	public void setSubprojectLabelPanelExpanded(boolean subprojectLabelPanelExpanded) {
		this.subprojectLabelPanelExpanded = subprojectLabelPanelExpanded;
	}
}
