package com.soltevo.transition.session.dal;

import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.File;
import java.util.Map;
import java.util.UUID;

/**
 * All the common interfaces for 7m to cdot migration sessions
 */

public interface ITransitionSession
{
    /**
     * Gets the session name
     * 
     * @return Session name
     */
    String getSessionName();

    /**
     * Gets the number of volumes in the session.
     * 
     * @return int
     * @throws TransitionSessionException
     */
    int getNumberOfVolumes() throws TransitionSessionException;

    /**
     * Creates a transition session
     * 
     * @return if session is successfully created.
     * @throws TransitionSessionException
     */
    boolean createTransitionSession() throws TransitionSessionException;

    /**
     * Deletes a transition session
     * 
     * @return True if session was successfully deleted. False otherwise.
     * @throws TransitionSessionException
     */
    boolean deleteTransitionSession() throws TransitionSessionException;

    /**
     * Gets the cluster Lif pairs
     * 
     * @return Returns the Map containing the Lifpair, mapkey is the lif name
     * @throws TransitionSessionException
     */
    Map<String, LifInfo> getCModeLifList() throws TransitionSessionException;

    /**
     * Add Lif info to the session file.
     * 
     * @param lifInfo is the Lif object
     * @return True if LifPair is successfully added to the session file
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    boolean addLif(LifInfo lifInfo) throws TransitionSessionException, CredentialBankException,
            ZapiExecutionException;

    /**
     * Modify an existing Lif pair info in the session file.
     * 
     * @param lifInfo is the Lif object
     * @return True if LifPair is successfully modified in the session File
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    boolean modifyLif(LifInfo lifInfo) throws TransitionSessionException, CredentialBankException,
            ZapiExecutionException;

    /**
     * Remove the LifPair from the session based on Interface_Cluster_Lif name.
     * 
     * @param lifName is Interface_Cluster_Lif name
     * @return LifPair.
     * @throws TransitionSessionException
     */
    LifInfo removeLif(String lifName) throws TransitionSessionException;

    /**
     * Gets the volume pairs defined for the input session
     * 
     * @return Returns the Map containing the volume pairs, mapKey is source volume name
     * @throws TransitionSessionException
     */
    Map<String, CmodeVolumeInfo> getVolumeMap() throws TransitionSessionException;

    /**
     * Add Volumepair info to the session file
     * 
     * @param volumeName  is the source 7mode volume name
     * @param vserverName is the vserver Name
     * @param aggrName    is the aggrName on Which the target CMode volume resides
     * @return True if the volume is added to the session file successfully
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    boolean addVolumePair(String volumeName, String vserverName, String aggrName)
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException;

    /**
     * Adds a volume pair with no aggregate name, same as the three-argument form without aggrName.
     */
    boolean addVolumePair(String volumeName, String vserverName) throws TransitionSessionException,
            CredentialBankException, ZapiExecutionException;

    /**
     * Modify an existing VolumePair info in the session file
     * 
     * @param volumeName  Source 7Mode volume name.
     * @param vserverName name of the cluster vserver
     * @param aggrName    name of the Aggregate on which the volume resides.
     * @return VolumePair
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    CmodeVolumeInfo modifyVolumePair(String volumeName, String vserverName, String aggrName)
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException;

    /**
     * Changes only the vserver of an existing volume pair, leaving its aggregate as is.
     */
    CmodeVolumeInfo modifyVolumePair(String volumeName, String vserverName)
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException;

    /**
     * Remove the VolumePair from the session based on source volume name.
     * 
     * @param volumeName is source 7-Mode volume name.
     * @return VolumePair
     * @throws TransitionSessionException
     */
    CmodeVolumeInfo removeVolumePair(String volumeName) throws TransitionSessionException;

    /**
     * Gets the cluster info defined for the input session
     * 
     * @return Returns the cluster info of type {@code ClusterInfo}
     * @throws TransitionSessionException
     */
    ClusterInfo getClusterInfo() throws TransitionSessionException;

    /**
     * Set the cluster info for the session file.
     * 
     * @param hostName           the cluster managment IP address e.g. management IP address, any of the controller IP
     *                           address
     * @param clusterVersion     Cmode cluster version
     * @return Returns the True if cluster info is successfully updated in the session file
     * @throws TransitionException
     */
    boolean setClusterInfo(String hostName, String clusterVersion) throws TransitionException;

    /**
     * Set the cluster info for the session file
     *
     * @param hostName           the cluster managment IP address e.g. management IP address, any of the controller IP
     *                           address
     * @param clusterVersion     Cmode cluster version
     * @param clusterUuid        Cmode cluster UUID
     * @return Returns the True if cluster info is successfully updated in the session file
     * @throws TransitionException
     */
    boolean setClusterInfo(String hostName, String clusterVersion,
            String clusterUuid) throws TransitionException;

    /**
     * Set the cluster info for the session file
     *
     * @param clusterVersion     Cmode cluster version
     * @return Returns the True if cluster info is successfully updated in the session file
     * @throws TransitionSessionException
     */
    boolean setClusterInfo(String clusterVersion) throws TransitionSessionException;

    /**
     * Modify the cluster info entry for the session file
     *
     * @param hostName the host Name
     * @param cDOTVServerName the CMode cluster's vserver name
     * @param clusterVersion the Version of the cluster
     * @throws TransitionException
     * @return Returns the True if cluster info is successfully updated in the session file
     */
    boolean modifyClusterInfo(String hostName, String cDOTVServerName,
            String clusterVersion) throws TransitionException;

    /**
     * Modifies the Cluster info.
     *
     * @param hostName    the host Name
     * @param clusterVersion the Version of the cluster
     * @throws TransitionException
     *
     * @return Returns the True if cluster info is successfully updated in the session file, else false
     */
    boolean modifyClusterInfo(String hostName, String clusterVersion) throws TransitionException;

    /**
     * Gets the 7Mode(host) and vFiler information defined in the session file
     * 
     * @return Returns the Filer info of type {@code FilerInfo}
     * @throws TransitionSessionException
     */
    FilerInfo getFilerInfo() throws TransitionSessionException;

    /**
     * Set the 7Mode(host) , vFiler information and the dataCopyIp address information for the session
     * 
     * @param hostName              the host Name
     * @param vFilerName            the vFiler Name
     * @param dataCopyIpAddress     the data copy IP address
     * @param multipathingIpAddress the multipathing IP address
     * @return Returns the True if Filer info is successfully set in the session file
     * @throws TransitionSessionException, CredentialBankException, ZapiExecutionException
     */
    boolean setFilerInfo(String hostName, String vFilerName, String dataCopyIpAddress, String multipathingIpAddress)
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException;

    /**
     * Gets all the source 7Mode ontap system info which is defined in the session file
     * 
     * @return Returns a Map containing the SevenModePrimaryInfo entries
     * @throws TransitionSessionException
     */
    Map<String, SevenModePrimaryInfo> getSevenModePrimaryStorageInfoMap() throws TransitionSessionException;

    /**
     * Adds the ontap filer to the session file
     * 
     * @param params SevenModePrimaryInfo containing the filer information 
     * @throws TransitionException
     */
    void addSevenModePrimaryStorageInfo(SevenModePrimaryInfo params) throws TransitionException;

    /**
     * Remove the Sevenmode ontap filer detail from the session based on hostname
     * 
     * @param hostName is source 7-Mode host name.
     * @return SevenModePrimaryStorageInfo for which the host is removed
     * @throws TransitionSessionException
     */
    SevenModePrimaryInfo removeSevenModePrimaryStorageInfo(String hostName)throws TransitionSessionException;

    /**
     * Modify the Sevenmode ontap filer detail in the session file
     * 
     * @param params SevenModePrimaryInfo containing the filer information
     * @throws TransitionSessionException
     */
    void modifySevenModePrimaryStorageInfo(SevenModePrimaryInfo params) throws TransitionSessionException;

    /**
     * Gets the CMode secondary System info defined in the session file
     * 
     * @return all the Cmode secondary ontap systems info
     * @throws TransitionSessionException
     */
    Map<String, ClusterInfo> getCModeSecondaryStorageInfoMap() throws TransitionSessionException;

    /**
     * Add ClusterInfo
     * 
     * @param clusterName name of the cluster
     * @param clusterIP   the cluster managment IP address e.g. management IP address, any of the controller IP address
     * @throws TransitionException
     */
    void addCModeSecondaryStorageInfo(String clusterName, String clusterIP) throws TransitionException;

    /**
     * Removes the CmodeSecondaryStorageInfo from the session.
     * 
     * @param clusterName name of the cluster
     * @return ClusterInfo
     * @throws TransitionSessionException if the CmodeSecondaryStorageInfo is not found for the given cluster name
     */
    ClusterInfo removeCModeSecondaryStorageInfo(String clusterName) throws TransitionSessionException;

    /**
     * Gets the state of the session.
     * 
     * @return TransitionSessionState
     * @throws TransitionSessionException
     */
    TransitionSessionState getState() throws TransitionSessionException;

    /**
     * Sets the state of the session.
     * 
     * @param entry
     * @return This method returns TRUE if the state is successfully set in the session else FALSE.
     * @throws TransitionSessionException
     */
    boolean setState(TransitionSessionState entry) throws TransitionSessionException;

    /**
     * get the substate of session.
     * 
     * @return TransitionSessionSubstate
     * @throws TransitionSessionException
     */
    TransitionSessionSubstate getSubstate() throws TransitionSessionException;

    /**
     * Sets the substate of the session.
     * 
     * @param entry
     * @return This method returns TRUE if the substate is successfully set in the session else FALSE.
     * @throws TransitionSessionException
     */
    boolean setSubstate(TransitionSessionSubstate entry) throws TransitionSessionException;

    /**
     * Gets the type of the session.
     * 
     * @return TransitionSessionType
     * @throws TransitionSessionException
     */
    TransitionSessionType getType() throws TransitionSessionException;

    /**
     * Sets the type of the session.
     * 
     * @param entry
     * @return This method returns TRUE if the type is successfully set in the session else FALSE.
     * @throws TransitionSessionException
     */
    boolean setType(TransitionSessionType entry) throws TransitionSessionException;

    /**
     * Sets the Uuid of the session.
     * 
     * @param entry
     * @return This method returns TRUE if the Uuid is successfully set in the session else FALSE.
     * @throws TransitionSessionException
     */
    boolean setUuid(UUID entry) throws TransitionSessionException;

    /**
     * Gets the session Uuid from the session file.
     * 
     * @return the session Uuid
     * @throws TransitionSessionException
     */
    UUID getUuid() throws TransitionSessionException;

    // ---------------------------------------------------------------------------
    // Session Schedule Info Management APIs.
    // ---------------------------------------------------------------------------
    /**
     * Gets the schedule name associated with session.
     * 
     * @return Returns the association schedule name
     * @throws TransitionSessionException
     */
    String getScheduleName() throws TransitionSessionException;

    /**
     * Sets the schedule name for the session.
     * 
     * @param scheduleName the schedule name to be associated with the session
     * @return Returns the True if schedule is set for the session
     * @throws TransitionSessionException, CredentialBankException, ZapiExecutionException
     */
    boolean setScheduleName(String scheduleName) throws TransitionSessionException, CredentialBankException,
            ZapiExecutionException;

    /**
     * Resets the schedule name for the session.
     */
    boolean resetScheduleName() throws TransitionSessionException;

    /**
     * Gets the available schedule info for the sessions
     * 
     * @return Returns the Map of available schedules
     * @throws TransitionSessionException
     */
    Map<String, TransitionSessionScheduleInfo> getScheduleInfoMap() throws TransitionSessionException;

    /**
     * Add Schedule info to session
     * 
     * @param scheduleName        schedule name
     * @param daysRangePattern    range patters of days.
     * @param startTimePattern    start time in HH:mm e.g. 23:50
     * @param durationPattern     duration in days, and/or hrs, and/or mins e.g. days-4 hrs-23 mins:119
     * @param updateFreqPattern   update frequency in days, and/or hrs, and/or mins e.g. days:5 hrs:115 mins:45
     * @param streamsPercentage   stream percentage to be considered for computing number of streams per
     *                            session
     * @param streamsMaxCap       max cap on the number of streams per session
     * @param throttleLimit       throttle limit
     * @return True if Schedule data is successfully added to session File.
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    boolean addScheduleInfo(String scheduleName, String daysRangePattern, String startTimePattern,
            String durationPattern, String updateFreqPattern, Long streamsPercentage, Long streamsMaxCap, Long throttleLimit)
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException;

    /**
     * Modify existing schedule info in session file
     * 
     * @param scheduleName        schedule name
     * @param daysRangePattern    range patters of days.
     * @param startTimePattern    start time in HH:mm e.g. 23:50
     * @param durationPattern     duration in days, and/or hrs, and/or mins e.g. days-4 hrs-23 mins:119
     * @param updateFreqPattern   update frequency in days, and/or hrs, and/or mins e.g. days:5 hrs:115 mins:45
     * @param streamsPercentage   stream percentage to be considered for computing number of streams per
     *                            session
     * @param streamsMaxCap       max cap on the number of streams per session
     * @param throttleLimit       throttle limit
     * @return True if Schedule is successfully modified in the session File.
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    boolean modifyScheduleInfo(String scheduleName, String daysRangePattern, String startTimePattern,
            String durationPattern, String updateFreqPattern, Long streamsPercentage, Long streamsMaxCap, Long throttleLimit)
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException;

    /**
     * Remove existing schedule info from session
     * 
     * @param scheduleName schedule Name
     * @return True of the schedule was successfully deleted.
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    boolean removeScheduleInfo(String scheduleName) throws TransitionSessionException, CredentialBankException,
            ZapiExecutionException;

    /**
     * Gets the current schedule name of the session.
     * 
     * @return Name of the schedule
     * @throws TransitionSessionException
     */
    String getCurrentStreamManagementScheduleName() throws TransitionSessionException;

    /**
     * Sets the current schedule name of the session.
     * 
     * @param name Name of the schedule
     * @throws TransitionSessionException
     */
    void setCurrentStreamManagementScheduleName(String name) throws TransitionSessionException;
    
    /**
     * Gets the apply config flag of the session.
     * 
     * @return boolean
     * @throws TransitionSessionException 
     */
    boolean isApplyConfig() throws TransitionSessionException;
    
    /**
     * Sets the apply config flag of the session.
     * 
     * @return boolean
     * @throws TransitionSessionException
     */
    boolean setApplyConfig(boolean applyConfig) throws TransitionSessionException;

    /**
     * Checks if the list of the seven mode volumes contains the input volume name
     * 
     * @param volName
     * @return boolean
     */
    boolean hasSevenModeVolume(String volName);

    /**
     * Checks if the list of the cluster Lifs contains the input Lif name
     * 
     * @param lifName
     * @return boolean
     */
    boolean hasCmodeLIf(String lifName);
    
    
    /**
     * Checks if the list of the volumes contains the input volume name
     * 
     * @param volName
     * @return boolean
     */
    boolean hasCModeVolume(String volName);

    
    /**
     * Return the operation directory for this session
     * @param operation
     */
    File getOperationDir(TransitionOperation operation) throws TransitionSessionException ;
    
    /**
     * Renames the session with the input string
     * @param newSessionName
     * @throws TransitionSessionException 
     */
    boolean  renameTo(String newSessionName) throws TransitionSessionException;

    /**
     * Directory holding this session's files for the tool; may throw if it cannot be resolved.
     */
    File getCtaDir() throws TransitionSessionException ;

    /**
     * Directory used for this session's stream management files.
     */
    File getStreamManagementDir() throws TransitionSessionException ;

    /**
     * True when the given map has at least one volume pair with a cluster-side volume set; it
     * checks the argument, not the stored map.
     */
    boolean isAtLeastOneCModeVoluemAdded(Map<String, CmodeVolumeInfo> volInfoMap);

    /**
     * Whether this session targets a vserver that the transition creates rather than an existing
     * one.
     */
    boolean isNewVserver() throws TransitionSessionException;

    /**
     * Records whether the vserver has been created, so later steps can tell what this session
     * made.
     */
    void setVserverCreated(boolean created) throws TransitionSessionException ;

    /**
     * Reads the flag stored by setVserverCreated.
     */
    boolean isVserverCreated() throws TransitionSessionException ;

    /**
     * Records per source volume whether its cluster volume was created by this session.
     */
    void setVolumeCreated(String volname, boolean created) throws TransitionSessionException ;

    /**
     * Reads the per-volume flag stored by setVolumeCreated for volname.
     */
    boolean isVolumeCreated(String volname) throws TransitionSessionException ;

    /**
     * Records per IP address whether it was created by this session.
     */
    void setIPAddrCreated(String dropped_ip, boolean created) throws TransitionSessionException ;

    /**
     * Reads the per-address flag stored by setIPAddrCreated.
     */
    boolean isIpAddrCreated(String dropped_ip) throws TransitionSessionException ;

    /**
     * Counts all stored sessions, not just this one, for checks such as the session limit.
     */
    int getNumberOfSessions() throws TransitionSessionException;

    /**
     * Stores a named session property; setting it may need controller access, hence the ZAPI and
     * credential exceptions.
     */
    void setProperty(String name, String value) throws TransitionSessionException, ZapiExecutionException,
            CredentialBankException ;

    /**
     * Clears a property set by setProperty.
     */
    void resetProperty(String name) throws TransitionSessionException;

    /**
     * Returns the stored value of a named session property.
     */
    String getProperty(String name) throws TransitionSessionException  ;
    
    /**
     * All session properties keyed by name.
     */
    Map<String,TransitionSessionProperty> getPropertyMap() throws TransitionSessionException  ;
    
    /**
     * Version of the stored session format.
     */
    String getVersion() throws TransitionSessionException;
    
    /**
     * Records whether this session is an assessment or a migration flow.
     */
    void setSessionFlow(TransitionSessionFlow sessionFlow) throws TransitionSessionException;

    /**
     * Returns the flow stored by setSessionFlow.
     */
    TransitionSessionFlow getSessionFlow() throws TransitionSessionException;
}
