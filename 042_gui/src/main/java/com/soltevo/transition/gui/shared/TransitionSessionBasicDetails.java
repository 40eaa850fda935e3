package com.soltevo.transition.gui.shared;

import java.io.Serializable;

/**
 * 
 * Basic details of a transition session.
 *
 */
public class TransitionSessionBasicDetails implements Serializable {

	private static final long serialVersionUID = 7402536560290700113L;

	/**
	 * Name of the cluster.
	 */
	private String clusterName;

	/**
	 * Name of the vserver.
	 */
	private String vserverName;
	private String vFilerName;
	/**
	 * Held as a string, not a number, so sizes can't be summed here without parsing.
	 */
	private String totalVolumeSize;
	private String hostName7Mode;

	/**
	 * Type of the transition session.
	 */
	private String transitionSessionType;
	/**
	 * Set independently of any volume list, so it may differ from the count of volumes the session
	 * actually holds.
	 */
	private int noOfVolume;
	/**
	 * Nothing here ties it to SubProject.scheduleName; each object is filled on its own.
	 */
	private String snapMirrorScheduleName;

	/**
	 * @return the hostName7Mode
	 */
	public String getHostName7Mode() {
		return hostName7Mode;
	}

	/**
	 * @param hostName7Mode
	 *            the hostName7Mode to set
	 */
	public void setHostName7Mode(String hostName7Mode) {
		this.hostName7Mode = hostName7Mode;
	}

	/**
	 * @return the clusterName
	 */
	public String getClusterName() {
		return clusterName;
	}

	/**
	 * @param clusterName
	 *            the clusterName to set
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
	 * @param vserverName
	 *            the vserverName to set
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
	 * @param vFilerName
	 *            the vFilerName to set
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
	 * @param totalVolumeSize
	 *            the totalVolumeSize to set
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
	 * @param transitionSessionType
	 *            the transitionSessionType to set
	 */
	public void setTransitionSessionType(String transitionSessionType) {
		this.transitionSessionType = transitionSessionType;
	}

	public int getNoOfVolume() {
		return noOfVolume;
	}

	public void setNoOfVolume(int noOfVolume) {
		this.noOfVolume = noOfVolume;
	}

	/**
	 * @return the snapMirrorScheduleName
	 */
	public String getSnapMirrorScheduleName() {
		return snapMirrorScheduleName;
	}

	/**
	 * @param snapMirrorScheduleName
	 *            the snapMirrorScheduleName to set
	 */
	public void setSnapMirrorScheduleName(String snapMirrorScheduleName) {
		this.snapMirrorScheduleName = snapMirrorScheduleName;
	}

}
