package com.soltevo.transition.session.dal;

import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.common.container.ClusterInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.ProjectCreatedBy;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Storage contract for one transition session. Mutators report success as a boolean rather than
 * throwing on a plain failure, so callers must check the result.
 */
public interface ITransitionSession {

    /**
     * Name for this session.
     *
     * @return Name of this session
     */
    String getSessionName();

    /**
     * Get the number of volumes in this session
     *
     * @return Number of volumes in this session
     * @throws TransitionSessionException
     */
    int getNumberOfVolumes() throws TransitionSessionException;

    /**
     * Creates the Transition management session
     *
     * @return True if session creation was successful, false otherwise
     * @throws TransitionSessionException
     */
    boolean createTransitionSession() throws TransitionSessionException;

    /**
     * Delete the Transition management session.
     *
     * @return True if session deletion was successful, false otherwise
     * @throws TransitionException
     */
    boolean deleteTransitionSession() throws TransitionException;

    /**
     * Get the C-Mode Lif List
     *
     * @return C-Mode Lif List
     * @throws TransitionSessionException
     */
    Map<String, LifInfo> getCModeLifList() throws TransitionSessionException;

    /**
     * Add a new Lif to the map of Lifs for this session.
     *
     * @param lifInfo The LifInfo that is to be added
     * @return True if the add was successful, false otherwise
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    boolean addLif(final LifInfo lifInfo)
            throws TransitionSessionException,
                   CredentialBankException, ZapiExecutionException;

    /**
     * Modify the Lif entry in the map of Lifs for this session.
     *
     * @param lifInfo The LifInfo that is to be modified
     * @return True if the modify was successful, false otherwise
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    boolean modifyLif(final LifInfo lifInfo)
            throws TransitionSessionException,
                   CredentialBankException, ZapiExecutionException;

    /**
     * Remove a Lif from the session
     *
     * @param lifName Name of the Lif that is to be removed
     * @return LifInfo of the removed Lif
     * @throws TransitionSessionException
     */
    LifInfo removeLif(final String lifName) throws TransitionSessionException;

    /**
     * Get the volume map for this session
     *
     * @return Map of 7-mode - C-mode volumes
     * @throws TransitionSessionException
     */
    Map<String, CmodeVolumeInfo> getVolumeMap()
            throws TransitionSessionException;

    /**
     * Add a volume pair to the session
     *
     * @param sevenModeVolumeName Name of the 7-Mode volume
     * @param cModeVolumeName Name of the C-Mode Volume
     * @return True if add was successful, false otherwise
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    boolean addVolumePair(final String sevenModeVolumeName,
                          final String cModeVolumeName)
            throws TransitionSessionException, CredentialBankException,
                   ZapiExecutionException;

    /**
     * Add a volume pair to the session
     *
     * @param sevenModeVolumeName Name of the 7-Mode volume
     * @param cModeVolumeName Name of the C-Mode Volume
     * @param cModeVserverName Name of the C-Mode Vserver
     * @return True if add was successful, false otherwise
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    boolean addVolumePair(final String sevenModeVolumeName,
                          final String cModeVolumeName,
                          final String cModeVserverName)
            throws TransitionSessionException, CredentialBankException,
                   ZapiExecutionException;

    /**
     * Modify a volume pair in the session
     *
     * @param sevenModeVolumeName
     * @param cModeVolumeName
     * @param cModeVserverName
     * @return modified CmodeVolumeInfo entry, null otherwise
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    CmodeVolumeInfo modifyVolumePair(final String sevenModeVolumeName,
                                     final String cModeVolumeName,
                                     final String cModeVserverName)
            throws TransitionSessionException, CredentialBankException,
                   ZapiExecutionException;

    /**
     * Modify a volume pair in the session
     *
     * @param sevenModeVolumeName
     * @param cModeVolumeName
     * @return modified CmodeVolumeInfo entry, null otherwise
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    CmodeVolumeInfo modifyVolumePair(final String sevenModeVolumeName,
                                     final String cModeVolumeName)
            throws TransitionSessionException, CredentialBankException,
                   ZapiExecutionException;

    /**
     * Remove a volume pair by 7-mode volume name from the session
     *
     * @param sevenModeVolumeName
     * @return CmodeVolumeInfo of the removed volume
     * @throws TransitionSessionException
     */
    CmodeVolumeInfo removeVolumePair(final String sevenModeVolumeName)
            throws TransitionSessionException;

    /**
     * Get Entry<7Mode Volume, C-Mode Volume> pair by Cmode Volume Name
     * @param cModeVolumeName C-Mode Volume
     * @return Entry<7Mode Volume, C-Mode Volume Info> or null if not found
     * @throws TransitionSessionException
     */
    Map.Entry<String, CmodeVolumeInfo> getVolumePairByCmodeVol
            (final String cModeVolumeName) throws TransitionSessionException;

    /**
     * Get C-Mode Cluster information from the session
     *
     * @return ClusterInfo instance
     * @throws TransitionSessionException
     */
    ClusterInfo getClusterInfo()
            throws TransitionSessionException;

    /**
     * Add C-Mode Cluster information to this session
     *
     * @param clusterName Name of the cluster
     * @param ipAddress IP Address of the cluster
     * @return True if add was successful, false otherwise
     * @throws TransitionException
     */
    boolean setClusterInfo(final String clusterName,
                           final String ipAddress)
            throws TransitionException;

    /**
     * Add C-Mode Cluster information to this session
     *
     * @param clusterName Name of the cluster
     * @param ipAddress IP Address of the cluster
     * @param clusterVersion C-Mode Cluster version
     * @return True if add was successful, false otherwise
     * @throws TransitionException
     */
    boolean setClusterInfo(final String clusterName,
                           final String ipAddress,
                           final String clusterVersion)
            throws TransitionException;

    /**
     * Add C-Mode Cluster information to this session
     *
     * @param clusterVersion C-Mode Cluster version
     * @return True if operation is successful, false otherwise
     * @throws TransitionSessionException
     */
    boolean setClusterInfo(final String clusterVersion)
            throws TransitionSessionException;

    /**
     * Modify C-Mode Cluster information of this session
     *
     * @param clusterName Name of the cluster
     * @param ipAddress IP Address of the cluster
     * @param clusterVersion C-Mode Cluster version
     * @return True if modify was successful, false otherwise
     * @throws TransitionException
     */
    boolean modifyClusterInfo(final String clusterName,
                              final String ipAddress,
                              final String clusterVersion)
            throws TransitionException;

    /**
     * Modify C-Mode Cluster information of this session
     *
     * @param clusterName Name of the cluster
     * @param ipAddress IP Address of the cluster
     * @return True if modify was successful, false otherwise
     * @throws TransitionException
     */
    boolean modifyClusterInfo(final String clusterName,
                              final String ipAddress)
            throws TransitionException;

    /**
     * Get the filer information
     *
     * @return FilerInfo in this session
     * @throws TransitionSessionException
     */
    FilerInfo getFilerInfo()
            throws TransitionSessionException;

    /**
     * Add 7-Mode filer information to this session
     *
     * @param hostName Host name of the filer
     * @param vFilerName Name of the vFiler
     * @param dataCopyIpAddress IPAddress for data copy operations
     * @param alternateIp Alternate IP address for the filer
     * @return True if add was successful, false otherwise.
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    boolean setFilerInfo(final String hostName, final String vFilerName,
                         final String dataCopyIpAddress, final String alternateIp)
            throws TransitionSessionException, CredentialBankException,
            ZapiExecutionException;

    /**
    * Get 7-Mode Primary storage info map
    *
    * @return Primary Storage Information map
    * @throws TransitionSessionException
    */
    Map<String, SevenModePrimaryInfo> getSevenModePrimaryStorageInfoMap()
            throws TransitionSessionException;

    /**
     * Add Primary Storage information  to this session
     *
     * @param sevenModePrimaryInfo 7-Mode Primary Information
     * @throws TransitionException
     */
    void addSevenModePrimaryStorageInfo(final SevenModePrimaryInfo sevenModePrimaryInfo)
            throws TransitionException;

    /**
     * Remove Primary Storage information from this session
     *
     * @param primaryInfoHostName 7-Mode Primary Storage Info Hostname
     * @return Returns the PrimaryStorageInfo removed
     * @throws TransitionSessionException
     */
    SevenModePrimaryInfo removeSevenModePrimaryStorageInfo(final String primaryInfoHostName)
            throws TransitionSessionException;

    /**
     * Modify Primary Storage information  to this session
     *
     * @param sevenModePrimaryInfo 7-Mode Primary Information
     * @throws TransitionSessionException
     */
    void modifySevenModePrimaryStorageInfo(final SevenModePrimaryInfo sevenModePrimaryInfo)
            throws TransitionSessionException;


    /**
     * Get C-Mode Secondary storage info map
     *
     * @return Secondary Storage Information map
     * @throws TransitionSessionException
     */
    Map<String, ClusterInfo> getCModeSecondaryStorageInfoMap()
            throws TransitionSessionException;

    /**
     * Add C-Mode Secondary storage information  to this session
     *
     * @param clusterName   Secondary Peer Cluster Name
     * @param ipAddress     Secondary Peer Intercluster IP Address
     */
    void addCModeSecondaryStorageInfo(final String clusterName,
                                      final String ipAddress)
            throws TransitionException;
    /**
     * Remove Secondary Storage information from this session
     *
     * @param secondaryStorageInfoClusterName   C-Mode Secondary Storage Info ClusterName
     *
     * @return Return the removed Entry
     * @throws TransitionSessionException
     */
    ClusterInfo removeCModeSecondaryStorageInfo(
            final String secondaryStorageInfoClusterName)
            throws TransitionSessionException;

    /**
     * Get the state of this session
     *
     * @return TransitionSessionState
     * @throws TransitionSessionException
     */
    TransitionSessionState getState() throws TransitionSessionException;

    /**
     * Set the state of this session
     *
     * @param state Transition Session State
     * @return True if operation was successful, false otherwise
     * @throws TransitionSessionException
     */
    boolean setState(final TransitionSessionState state)
            throws TransitionSessionException;

    /**
     * Get the substate of this session
     *
     * @return TransitionSessionSubstate An TransitionSessionSubstate value
     * @throws TransitionSessionException
     */
    TransitionSessionSubstate getSubstate()
            throws TransitionSessionException;

    /**
     * Set the substate of this session
     *
     * @return True if operation was successful, false otherwise
     * @throws TransitionSessionException
     */
    boolean setSubstate(final TransitionSessionSubstate substate)
            throws TransitionSessionException;

    /**
     * Get the type for this session
     *
     * @return TransitionSessionType An TransitionSessionType value
     * @throws TransitionSessionException
     */
    TransitionSessionType getType()
            throws TransitionSessionException;

    /**
     * Set the session type
     *
     * @return True if operation was successful, false otherwise
     * @throws TransitionSessionException
     */
    boolean setType(final TransitionSessionType sessionType)
            throws TransitionSessionException;

    /**
     * Set the universally unique identifier of this session.
     *
     * @param uuid - UUID of session
     * @return True if operation was successful, false otherwise
     * @throws TransitionSessionException
     */
    boolean setUuid(final UUID uuid)
            throws TransitionSessionException;

    /**
     * Get the universally unique identifier assigned this session.
     *
     * @return UUID assigned to session
     * @throws TransitionSessionException
     */
    UUID getUuid()
            throws TransitionSessionException;

    /**
     * Get the Stream Management Schedule Name
     *
     * @return Schedule name
     * @throws TransitionSessionException
     */
    String getScheduleName()
            throws TransitionSessionException;

    /**
     * Set the Stream Management Schedule Name
     *
     * @param scheduleName Name of the stream management schedule
     * @return True if set was successful, false otherwise
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    boolean setScheduleName(final String scheduleName)
            throws TransitionSessionException,
                   CredentialBankException, ZapiExecutionException;

    /**
     * Reset the Stream Management Schedule Name
     *
     * @return True if reset was successful, false otherwise
     * @throws TransitionSessionException
     */
    boolean resetScheduleName()
            throws TransitionSessionException;


    /**
     * Get the stream management schedule info map for this
     * session
     *
     * @return Map of stream management schedule names to their info
     * @throws TransitionSessionException
     */
    Map<String, TransitionSessionScheduleInfo> getScheduleInfoMap()
            throws TransitionSessionException;

    /**
     * Add a new schedule info to this session
     *
     * @param scheduleName Stream Management schedule name
     * @param sourceVolume Source volume in the stream
     * @param destinationVolume Destination volume in the stream
     * @param sourceVserver Source vserver in the stream
     * @param destinationVserver Destination vserver in the stream
     * @param minutes Minutes for the add schedule
     * @param hours Hours for the add schedule
     * @param days Days for the add schedule
     * @return True if the schedule was added successfully, false otherwise
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    boolean addScheduleInfo(final String scheduleName,
                            final String sourceVolume,
                            final String destinationVolume,
                            final String sourceVserver,
                            final String destinationVserver,
                            final Long minutes,
                            final Long hours,
                            final Long days)
            throws TransitionSessionException,
                   CredentialBankException, ZapiExecutionException;


    /**
     * Modify an existing schedule info in this session
     *
     * @param scheduleName Stream Management schedule name
     * @param sourceVolume Source volume in the stream
     * @param destinationVolume Destination volume in the stream
     * @param sourceVserver Source vserver in the stream
     * @param destinationVserver Destination vserver in the stream
     * @param minutes Minutes for the modify schedule
     * @param hours Hours for the modify schedule
     * @param days Days for the modify schedule
     * @return True if the schedule was modified successfully, false otherwise
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    boolean modifyScheduleInfo(final String scheduleName,
            final String sourceVolume,
            final String destinationVolume,
            final String sourceVserver,
            final String destinationVserver,
            final Long minutes,
            final Long hours,
            final Long days)
                    throws TransitionSessionException,
                    CredentialBankException, ZapiExecutionException;

    /**
     * Remove an existing schedule info from this session
     *
     * @param scheduleName Stream Management schedule name
     * @return True if the schedule was removed successfully, false otherwise
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    boolean removeScheduleInfo(final String scheduleName)
            throws TransitionSessionException,
                   CredentialBankException, ZapiExecutionException;

    /**
     * Get the stream management schedule in which the user is interested
     * in obtaining the progress status
     *
     * @return Name of the stream Management schedule
     * @throws TransitionSessionException
     */
    String getCurrentStreamManagementScheduleName()
            throws TransitionSessionException;

    /**
     * Set the stream management schedule in which the user is interested
     * in obtaining the progress status
     *
     * @param currentScheduleName Name of the stream Management schedule
     * @throws TransitionSessionException
     */
    void setCurrentStreamManagementScheduleName(
            final String currentScheduleName)
            throws TransitionSessionException;

    /**
     * Should the configuration of the C-Mode volume be
     * form the 7-Mode volume
     *
     * @return True if it has to be applied, false otherwise
     * @throws TransitionSessionException
     */
    boolean isApplyConfig() throws TransitionSessionException;

    /**
     * Set if the configuration of the C-Mode volume be
     * form the 7-Mode volume
     *
     * @param applyConfig True is it has to be applied, false otherwise
     * @return True if the value was successfully set, false otherwise
     * @throws TransitionSessionException
     */
    boolean setApplyConfig(final boolean applyConfig)
            throws TransitionSessionException;

    /**
     * Check if data for the filer has been added in this session
     *
     * @return True if it is present, false otherwise
     * @throws TransitionSessionException
     */
    boolean is7ModeInfoAdded() throws TransitionSessionException;

    /**
     * Returns the named vfiler for the Sever.
     *
     * @return Name of the Vfiler
     * @throws TransitionSessionException
     */
    String getVfiler() throws TransitionSessionException;

    /**
     * This is an assessment workflow
     *
     * @return True if this is an assessment workflow, false otherwise
     * @throws TransitionSessionException
     */
    boolean isAssessmentFlow() throws TransitionSessionException;

    /**
     * This is a migration workflow
     *
     * @return True if this is a migration workflow, false otherwise
     * @throws TransitionSessionException
     */
    boolean isMigrationFlow() throws TransitionSessionException;

    /**
     * Returns true if the specified volume is a 7-Mode volume
     * associated with this transition session
     *
     * @param sevenModeVolumeName Name of the 7-Mode volume to check in this session
     * @return True if the volume is present in this session, false otherwise.
     */
    boolean hasSevenModeVolume(String sevenModeVolumeName);

    /**
     * Get the C-mode hostname for this session
     *
     * @return C-mode hostname for this session
     * @throws TransitionSessionException
     */
    String getHostNameCMode() throws TransitionSessionException;

    /**
     * Get the name of the vserver in the C-Mode cluster
     *
     * @return Name of the vserver in the C-Mode cluster
     * @throws TransitionSessionException
     */
    String getVserverName() throws TransitionSessionException;

    /**
     * Get the set of 7-Mode volumes in this session
     *
     * @return The set of volume names
     * @throws TransitionSessionException
     */
    Set<String> get7ModeVolumes() throws TransitionSessionException;

    /**
     * Get the set of C-Mode volumes in this session
     *
     * @return The set of volume names
     * @throws TransitionSessionException
     */
    Set<String> getCModeVolumes() throws TransitionSessionException;

    /**
     * Check if this session has a specific C-Mode Lif
     *
     * @param clifName the name of the C-Mode Lif to check
     * @return True, if the session contains this Lif, false otherwise
     */
    boolean hasCmodeLIf(final String clifName);

    /**
     * Check if this session has a specific C-Mode vserver
     *
     * @param vserver the name of the C-Mode vserver to check
     * @return True, if the session contains this vserver name
     *         false otherwise
     */
    boolean hasVserver(final String vserver)
            throws TransitionSessionException;

    /**
     * Check if this session has a specific C-Mode volume
     *
     * @param volumeName The name of the C-Mode volume to check
     * @return True, if the session contains this volume, false otherwise
     */
    boolean hasCModeVolume(final String volumeName);

    /**
     * Renames the stored session to newSessionName. Returns whether the rename took place.
     */
    boolean renameTo(final String newSessionName)
            throws TransitionException;

    /**
     * Takes the volume map as an argument instead of reading the session's own map, so any map can
     * be checked.
     */
    boolean isAtLeastOneCModeVoluemAdded(
            final Map<String, CmodeVolumeInfo> volumeMap);

    /**
     * Reports whether the session targets a vserver that is new, as opposed to an existing one.
     */
    boolean isNewVserver() throws TransitionSessionException;

    /**
     * Records whether the vserver has been created for this session.
     */
    void setVserverCreated(final boolean isCreated)
            throws TransitionSessionException;

    /**
     * Records the IPspace of the session's vserver.
     */
    void setIpspace(final String ipspace)
            throws TransitionSessionException;

    /**
     * Read side of setVserverCreated.
     */
    boolean isVserverCreated() throws TransitionSessionException;

    /**
     * Records, per C-Mode volume name, whether that volume has been created.
     */
    void setVolumeCreated(final String volumeName,
                          final boolean isCreated)
            throws TransitionSessionException;

    /**
     * Read side of setVolumeCreated for the given volume name.
     */
    boolean isVolumeCreated(final String volumeName)
            throws TransitionSessionException;

    /**
     * Records, per IP address, whether that address has been created.
     */
    void setIPAddrCreated(final String ipAddrCreated, final boolean created)
            throws TransitionSessionException;
    /**
     * Read side of setIPAddrCreated for the given address.
     */
    boolean isIpAddrCreated(final String ipAddress)
            throws TransitionSessionException;

    /**
     * Unlike the other members, this returns a count of sessions, not data from this one session.
     */
    int getNumberOfSessions() throws TransitionSessionException;

    /**
     * May reach the controller or the credential store, as the ZAPI and credential exceptions
     * show, and not only write the stored value.
     */
    void setProperty(final String propertyName,
                     final String propertyValue)
            throws TransitionSessionException,
                   ZapiExecutionException, CredentialBankException;

    /**
     * Clears a property set through setProperty.
     */
    void resetProperty(final String propertyName) throws TransitionSessionException;

    /**
     * Returns the stored value of the named property.
     */
    String getProperty(final String propertyName) throws TransitionSessionException;

    /**
     * All properties of the session, keyed by property name.
     */
    Map<String,TransitionSessionProperty> getPropertyMap()
            throws TransitionSessionException;

    /**
     * Version string of the session.
     */
    String getVersion() throws TransitionSessionException;

    /**
     * Stores which workflow this session follows. isAssessmentFlow and isMigrationFlow answer
     * questions about the flow.
     */
    void setSessionFlow(final TransitionSessionFlow sessionFlow) throws TransitionSessionException;

    TransitionSessionFlow getSessionFlow() throws TransitionSessionException;

    /**
     * Creation time is a boxed Long, so it can be null when it was never set.
     */
    void setCreationTime(final Long creationTime) throws TransitionSessionException;

    Long getCreationTime() throws TransitionSessionException;

    /**
     * What is known of the 7-Mode volumes of the session, keyed by 7-Mode volume name.
     */
    Map<String, SevenModeVolumeInfo> getSevenModeVolumeInfoMap() throws TransitionSessionException;

    /**
     * Tool that created the session; null for a session stored before it was kept.
     */
    ProjectCreatedBy getProjectCreatedBy() throws TransitionSessionException;

    void setProjectCreatedBy(final ProjectCreatedBy projectCreatedBy) throws TransitionSessionException;
}
