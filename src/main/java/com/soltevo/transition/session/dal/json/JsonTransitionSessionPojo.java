package com.soltevo.transition.session.dal.json;

import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.common.VersionProperties;
import com.soltevo.transition.common.container.ClusterInfo;
import com.soltevo.transition.common.shared.ProjectCreatedBy;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.FilerInfo;
import com.soltevo.transition.session.dal.SevenModeVolumeInfo;
import com.soltevo.transition.session.dal.TransitionSessionFlow;
import com.soltevo.transition.session.dal.TransitionSessionScheduleInfo;
import com.soltevo.transition.session.dal.TransitionSessionType;

import java.util.Map;
import java.util.UUID;

/**
 * Plain bean holding one transition session for JSON storage. Every field has a getter and setter
 * and there is a no-argument constructor, so a bean-style JSON mapper can write and read the whole
 * object; renaming an accessor changes the stored property name.
 */
public class JsonTransitionSessionPojo {
    
    /**
     * Read once when the class loads, so every instance made afterwards in this process carries
     * the same default version.
     */
    private static final String VERSION = VersionProperties.getVersionNumber();

    /**
     * A new instance starts with the running build's version, not one read from storage. When an
     * object is filled from stored JSON, setVersion replaces it with the stored value, so this
     * field tells which build wrote the record.
     */
    private String version = JsonTransitionSessionPojo.VERSION;
    private UUID uuid;
    private TransitionSessionState state;
    private TransitionSessionSubstate substate;
    /**
     * Uses the same enum type as state, but the two are kept apart; setting one never changes the
     * other.
     */
    private TransitionSessionState status;
    private TransitionSessionType type;
    /**
     * Defaults to MIGRATION, so a record created without a flow, or a stored record that has no
     * flow property, still reports MIGRATION rather than null.
     */
    private TransitionSessionFlow sessionFlow = TransitionSessionFlow.MIGRATION;
    private FilerInfo filerInfo;
    private ClusterInfo clusterInfo;
    /**
     * The maps below start as null and are held by reference; a getter returns the same map the
     * setter received, so changes made through either are seen by this object.
     */
    private Map<String, CmodeVolumeInfo> volumeMap;
    private Map<String, LifInfo> lifMap;
    private Map<String, TransitionSessionProperty> propertyMap;
    /**
     * Boxed Long so that an unset creation time stays null instead of reading as zero.
     */
    private Long creationTime;

    private Map<String, SevenModePrimaryInfo> sevenModePrimaryStorageInfo;

    private Map<String, ClusterInfo> cModeSecondaryStorageInfo;

    /**
     * Primitive boolean, so a stored record that has no value for it reads as false.
     */
    private boolean applyConfig;

    private String scheduleName;

    private Map<String, TransitionSessionScheduleInfo> scheduleInfoMap;

    private String currentStreamManagementScheduleName;

    /**
     * 7-Mode volume name vs what is known of that volume; null in sessions stored before it was
     * kept.
     */
    private Map<String, SevenModeVolumeInfo> sevenModeVolumeInfoMap;

    /**
     * Null in sessions stored before the creating tool was kept.
     */
    private ProjectCreatedBy projectCreatedBy;

    /**
     * Needed for a bean-style mapper to create an empty instance before calling the setters.
     */
    public JsonTransitionSessionPojo() {
    }

    /**
     * @return the uuid
     */
    public UUID getUuid() {
        return uuid;
    }

    /**
     * @param uuid
     *            the uuid to set
     */
    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    /**
     * @return the status
     */
    public TransitionSessionState getStatus() {
        return status;
    }

    /**
     * @param status
     *            the status to set
     */
    public void setStatus(TransitionSessionState status) {
        this.status = status;
    }

    /**
     * @return the state
     */
    public TransitionSessionState getState() {
        return state;
    }

    /**
     * @param state
     *            the state to set
     */
    public void setState(TransitionSessionState state) {
        this.state = state;
    }

    /**
     * @return the substate
     */
    public TransitionSessionSubstate getSubstate() {
        return substate;
    }

    public void setSubstate(TransitionSessionSubstate substate) {
        this.substate = substate;
    }

    /**
     * @return the type
     */
    public TransitionSessionType getType() {
        return type;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType(TransitionSessionType type) {
        this.type = type;
    }

    /**
     * @return the scheduleName
     */
    public String getScheduleName() {
        return scheduleName;
    }

    /**
     * @param scheduleName
     *            the scheduleName to set
     */
    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    /**
     * @return the scheduleInfoMap
     */
    public Map<String, TransitionSessionScheduleInfo> getScheduleInfoMap() {
        return scheduleInfoMap;
    }

    /**
     * @param scheduleInfoMap
     *            the scheduleInfoMap to set
     */
    public void setScheduleInfoMap(Map<String, TransitionSessionScheduleInfo> scheduleInfoMap) {
        this.scheduleInfoMap = scheduleInfoMap;
    }

    public FilerInfo getFilerInfo() {
        return filerInfo;
    }

    public void setFilerInfo(FilerInfo filerInfo) {
        this.filerInfo = filerInfo;
    }

    public ClusterInfo getClusterInfo() {
        return clusterInfo;
    }

    public void setClusterInfo(ClusterInfo clusterInfo) {
        this.clusterInfo = clusterInfo;
    }

    /**
     * @return the lifMap
     */
    public Map<String, LifInfo> getLifMap() {
        return lifMap;
    }

    /**
     * @param lifMap
     *            the lifMap to set
     */
    public void setLifMap(Map<String, LifInfo> lifMap) {
        this.lifMap = lifMap;
    }

    /**
     * @return the volumeMap
     */
    public Map<String, CmodeVolumeInfo> getVolumeMap() {
        return volumeMap;
    }

    /**
     * @param volumeMap
     *            the volumeMap to set
     */
    public void setVolumeMap(Map<String, CmodeVolumeInfo> volumeMap) {
        this.volumeMap = volumeMap;
    }

    /**
     * @return the sevenModePrimaryStorageInfo
     */
    public Map<String, SevenModePrimaryInfo> getSevenModePrimaryStorageInfo() {
        return sevenModePrimaryStorageInfo;
    }

    /**
     * @param primaryStorageInfo
     *            the primaryStorageInfo to set
     */
    public void setSevenModePrimaryStorageInfo(Map<String, SevenModePrimaryInfo> primaryStorageInfo) {
        this.sevenModePrimaryStorageInfo = primaryStorageInfo;
    }

    /**
     * @return the cModeSecondaryStorageInfo
     */
    public Map<String, ClusterInfo> getCModeSecondaryStorageInfo() {
        return cModeSecondaryStorageInfo;
    }

    /**
     * @param secondaryStorageInfo
     *            the secondaryStorageInfo to set
     */
    public void setCModeSecondaryStorageInfo(Map<String, ClusterInfo> secondaryStorageInfo) {
        this.cModeSecondaryStorageInfo = secondaryStorageInfo;
    }

    /**
     * @return the applyConfig
     */
    public boolean isApplyConfig() {
        return applyConfig;
    }

    /**
     * @param applyConfig
     *            the applyConfig to set
     */
    public void setApplyConfig(boolean applyConfig) {
        this.applyConfig = applyConfig;
    }

    /**
     * @return the version
     */
    public String getVersion() {
        return version;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * @param propertyMap the propertyMap to set
     */
    public void setPropertyMap(Map<String, TransitionSessionProperty> propertyMap) {
        this.propertyMap = propertyMap;
    }

    /**
     * @return the propertyMap
     */
    public Map<String, TransitionSessionProperty> getPropertyMap() {
        return propertyMap;
    }

    /**
     * @return the currentStreamManagementScheduleName
     */
    public String getCurrentStreamManagementScheduleName() {
        return currentStreamManagementScheduleName;
    }

    /**
     * @param currentStreamManagementScheduleName the currentStreamManagementScheduleName to set
     */
    public void setCurrentStreamManagementScheduleName(String currentStreamManagementScheduleName) {
        this.currentStreamManagementScheduleName = currentStreamManagementScheduleName;
    }

    /**
     * @return the transition session flow
     */
    public TransitionSessionFlow getSessionFlow() {
        return sessionFlow;
    }

    /**
     * @param sessionFlow the session flow to set
     */
    public void setSessionFlow(TransitionSessionFlow sessionFlow) {
        this.sessionFlow = sessionFlow;
    }

    /**
     * @return the transition session creation time
     */
    public Long getCreationTime() {
        return creationTime;
    }

    /**
     * @param creationTime the transition session creation time to set
     */
    public void setCreationTime(Long creationTime) {
        this.creationTime = creationTime;
    }

    /**
     * @return the 7-Mode volume info map
     */
    public Map<String, SevenModeVolumeInfo> getSevenModeVolumeInfoMap() {
        return sevenModeVolumeInfoMap;
    }

    /**
     * @param sevenModeVolumeInfoMap the 7-Mode volume info map to set
     */
    public void setSevenModeVolumeInfoMap(Map<String, SevenModeVolumeInfo> sevenModeVolumeInfoMap) {
        this.sevenModeVolumeInfoMap = sevenModeVolumeInfoMap;
    }

    /**
     * @return the tool that created the session
     */
    public ProjectCreatedBy getProjectCreatedBy() {
        return projectCreatedBy;
    }

    /**
     * @param projectCreatedBy the tool that created the session to set
     */
    public void setProjectCreatedBy(ProjectCreatedBy projectCreatedBy) {
        this.projectCreatedBy = projectCreatedBy;
    }
}
