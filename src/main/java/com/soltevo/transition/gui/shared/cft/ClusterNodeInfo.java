package com.soltevo.transition.gui.shared.cft;

import java.io.Serializable;
import com.soltevo.transition.common.shared.HaMode;
import com.soltevo.transition.common.shared.cft.utils.StorageSystemStatus;

/**
 * Serializable value object for the GUI.
 */
public class ClusterNodeInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * groupBy is a key set by the caller. This class never derives it from the other fields.
	 */
	private String groupBy;
	private StorageSystemStatus status;
	private String nodeName;
	/**
	 * type holds an HaMode, and partnerNodeName is kept separately. Nothing checks that the two
	 * agree.
	 */
	private HaMode type;
	/**
	 * statusErrorMessage is held apart from status, so setting one does not clear the other.
	 */
	private String statusErrorMessage;
	private String version;
	private String partnerNodeName;
	private String platform;
	/**
	 * Defaults to false, so a node reads as unsupported until this is set.
	 * supportedClusterPlatforms is a single string, not a list.
	 */
	private boolean clusterPlatformSupported;
	private String supportedClusterPlatforms;

	public ClusterNodeInfo() {
	}

	public String getGroupBy() {
		return groupBy;
	}

	public void setGroupBy(String groupBy) {
		this.groupBy = groupBy;
	}

	public StorageSystemStatus getStatus() {
		return status;
	}

	public void setStatus(StorageSystemStatus status) {
		this.status = status;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public HaMode getType() {
		return type;
	}

	public void setType(HaMode type) {
		this.type = type;
	}

	public String getStatusErrorMessage() {
		return statusErrorMessage;
	}

	public void setStatusErrorMessage(String statusErrorMessage) {
		this.statusErrorMessage = statusErrorMessage;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getPartnerNodeName() {
		return partnerNodeName;
	}

	public void setPartnerNodeName(String partnerNodeName) {
		this.partnerNodeName = partnerNodeName;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public boolean getClusterPlatformSupported() {
		return clusterPlatformSupported;
	}

	public void setClusterPlatformSupported(boolean clusterPlatformSupported) {
		this.clusterPlatformSupported = clusterPlatformSupported;
	}

	public String getSupportedClusterPlatforms() {
		return supportedClusterPlatforms;
	}

	public void setSupportedClusterPlatforms(String supportedClusterPlatforms) {
		this.supportedClusterPlatforms = supportedClusterPlatforms;
	}
}
