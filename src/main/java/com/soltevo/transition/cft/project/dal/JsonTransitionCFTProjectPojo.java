/*
 * Holds the stored description of one transition CFT project: its identity, forward and revert
 * state and status, type, creation time, session flow, group name, the 7-Mode controller, cluster
 * and node-mapping containers, and a free-form string map. Every instance field has a getter and a
 * setter. The constructor stamps the running version, and the three containers and the map start
 * as empty instances, so callers can add entries at once without null checks.
 */
package com.soltevo.transition.cft.project.dal;

import com.soltevo.transition.common.VersionProperties;
import com.soltevo.transition.common.cft.utils.TransitionCFTProjectType;
import com.soltevo.transition.common.container.ClusterInfoContainer;
import com.soltevo.transition.common.container.Controller7ModeInfoContainer;
import com.soltevo.transition.common.container.NodeMappingInfoContainer;
import com.soltevo.transition.common.shared.cft.project.NodeMappingInfo;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectStatus;
import com.soltevo.transition.session.dal.TransitionSessionFlow;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * <p>
 * JSON description of a transition CFT project
 * </p>
 *
 */
public class JsonTransitionCFTProjectPojo {

	/**
	 * Read once when the class loads, so every instance built in this JVM starts with the same
	 * version string.
	 */
	private static final String						VERSION						= VersionProperties.getVersionNumber();

	/**
	 * Starts as VERSION, but setVersion can replace it, so a value loaded from stored data may
	 * differ from the running one.
	 */
	private String									version;

	/**
	 * Null until set; neither constructor nor setter generates one.
	 */
	private UUID									uuid;

	/**
	 * The forward pair and the revert pair are separate fields, so progress in one direction does
	 * not overwrite the other.
	 */
	private TransitionCFTProjectState				forwardState;

	private TransitionCFTProjectStatus				forwardStatus;

	private TransitionCFTProjectState				revertState;

	private TransitionCFTProjectStatus				revertStatus;

	private TransitionCFTProjectType				type;

	private Long									creationTime;

	/**
	 * Null for projects written before the flow was stored; those are migration projects.
	 */
	private TransitionSessionFlow					sessionFlow;

	/**
	 * Non-null by default; it becomes null only if a caller passes null to the setter.
	 */
	private Controller7ModeInfoContainer			controller7ModeInfoContainer	= new Controller7ModeInfoContainer();

	private ClusterInfoContainer					clusterInfoContainer			= new ClusterInfoContainer();

	/**
	 * addNodeMapping writes into whichever container is held here, including one installed by the
	 * setter.
	 */
	private NodeMappingInfoContainer				nodeMappingInfoContainer		= new NodeMappingInfoContainer();

	/**
	 * Unset keys read back as null through getAdditionalInfo(String).
	 */
	private Map<String, String>						additionalInfo					= new HashMap<String, String>();

	private String									groupName;

	/**
	 * Only version is assigned here; uuid, states, statuses, type, creation time, flow and group
	 * name stay null until set.
	 */
	public JsonTransitionCFTProjectPojo() {
		this.version = VERSION;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public UUID getUuid() {
		return uuid;
	}

	public void setUuid(UUID uuid) {
		this.uuid = uuid;
	}

	public TransitionCFTProjectState getForwardState() {
		return forwardState;
	}

	public void setForwardState(TransitionCFTProjectState forwardState) {
		this.forwardState = forwardState;
	}

	public TransitionCFTProjectStatus getForwardStatus() {
		return forwardStatus;
	}

	public void setForwardStatus(TransitionCFTProjectStatus forwardStatus) {
		this.forwardStatus = forwardStatus;
	}

	public TransitionCFTProjectState getRevertState() {
		return revertState;
	}

	public void setRevertState(TransitionCFTProjectState revertState) {
		this.revertState = revertState;
	}

	public TransitionCFTProjectStatus getRevertStatus() {
		return revertStatus;
	}

	public void setRevertStatus(TransitionCFTProjectStatus revertStatus) {
		this.revertStatus = revertStatus;
	}

	public TransitionCFTProjectType getType() {
		return type;
	}

	public void setType(TransitionCFTProjectType type) {
		this.type = type;
	}

	public Controller7ModeInfoContainer getController7ModeInfoContainer() {
		return controller7ModeInfoContainer;
	}

	public void setController7ModeInfoContainer(Controller7ModeInfoContainer controller7ModeInfoContainer) {
		this.controller7ModeInfoContainer = controller7ModeInfoContainer;
	}

	public ClusterInfoContainer getClusterInfoContainer() {
		return clusterInfoContainer;
	}

	public void setClusterInfoContainer(ClusterInfoContainer clusterInfoContainer) {
		this.clusterInfoContainer = clusterInfoContainer;
	}

	public NodeMappingInfoContainer getNodeMappingInfoContainer() {
		return nodeMappingInfoContainer;
	}

	public void setNodeMappingInfoContainer(NodeMappingInfoContainer nodeMappingInfoContainer) {
		this.nodeMappingInfoContainer = nodeMappingInfoContainer;
	}

	/**
	 * Goes through the getter, so it needs the container to be non-null and fails with a
	 * NullPointerException otherwise.
	 */
	public void addNodeMapping(String hostName7Mode, NodeMappingInfo nodeMappingInfo) {
		this.getNodeMappingInfoContainer().addNodeMapping(hostName7Mode, nodeMappingInfo);
	}

	public String getAdditionalInfo(String keyName) {
		return additionalInfo.get(keyName);
	}

	/**
	 * Returns the live map, not a copy, so changes made through it show up in later reads.
	 */
	public Map<String, String> getAdditionalInfo() {
		return additionalInfo;
	}

	public void setAdditionalInfo(Map<String, String> additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	/**
	 * Follows Map.put: returns the value previously stored under the key, or null if there was
	 * none, and a repeated key replaces the old value.
	 */
	public String setAdditionalInfo(String keyName, String value) {
		return additionalInfo.put(keyName, value);
	}

	public Long getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Long creationTime) {
		this.creationTime = creationTime;
	}

	public TransitionSessionFlow getSessionFlow() {
		return sessionFlow;
	}

	public void setSessionFlow(TransitionSessionFlow sessionFlow) {
		this.sessionFlow = sessionFlow;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

}
