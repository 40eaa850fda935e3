package com.soltevo.transition.session.dal;

import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.File;
import java.util.Map;
import java.util.UUID;

/**
 * Transition Session interface.
 *
 */
public interface ITransitionSession {

    /**
     * Returns the name of the session.
     * @return session name.
     */
    String getSessionName();

    /**
     * Returns number of transition volumes. A volume is treated as a pair of 7-mode and c-mode volumes.
     *
     * @return number of volumes in the session.
     *
     * @throws TransitionSessionException
     *             if any error occurs while retrieving the number of volumes in the session.
     */
    int getNumberOfVolumes() throws TransitionSessionException;

    /**
     * Creates the transition session.
     *
     * @return true if session created successfully.
     *
     * @throws TransitionSessionException
     *             transition session exception
     */
    boolean createTransitionSession() throws TransitionSessionException;

    /**
     * Deletes the transition session.
     *
     * @return <tt>true</tt> if successfully deleted; <tt>false</tt> otherwise.
     *
     * @throws TransitionSessionException
     *             if any error occurs while deleting the session.
     */
    boolean deleteTransitionSession() throws TransitionSessionException;

    /**
     * Returns c-mode lif map of the session.
     *
     * @return c-mode lif map.
     *
     * @throws TransitionSessionException
     *             if any error occurs while retrieving the lif.
     */
    Map<String, LifInfo> getCModeLifList() throws TransitionSessionException;

    /**
     * Adds a c-mode interface to the session.
     *
     * @param ipv4Address
     *            IP4 address of the interface to be added to the session.
     *
     * @return true when successfully added.
     *
     * @throws TransitionSessionException
     *             if any error occurs while adding a lif to the session.
     * @throws CredentialBankException
     *             if any error occurs while storing the credentials of the lif.
     */
    boolean addLif(String ipv4Address) throws TransitionSessionException, CredentialBankException,
    ZapiExecutionException;

    /**
     * Adds a c-mode interface to the session.
     *
     * @param ipv4Address
     *            IP4 address of the interface to be added to the session.
     * @param netmask
     *            netmask for the interface.
     * @param defaultGateway
     *            default gateway for the interface.
     * @param homeNode
     *            home node name for the interface.
     * @param homePort
     *            home port name for the interface.
     *
     * @return true when successfully added.
     *
     * @throws TransitionSessionException
     *             if any error occurs while adding a lif to the session.
     * @throws CredentialBankException
     *             if any error occurs while storing the credentials of the lif.
     * @throws ZapiExecutionException if creates the lif failed
     *
     */
    boolean addLif(String ipv4Address, String netmask, String defaultGateway, String homeNode, String homePort)
    throws TransitionSessionException, CredentialBankException, ZapiExecutionException;

    /**
     * Modifies a c-mode interface in the session.
     *
     * @param ipv4Address
     *            IP4 address of the interface to be added to the session.
     * @param netmask
     *            netmask for the interface.
     * @param defaultGateway
     *            default gateway for the interface.
     * @param homeNode
     *            home node name for the interface.
     * @param homePort
     *            home port name for the interface.
     *
     * @return true when successfully added.
     *
     * @throws TransitionSessionException
     *             if any error occurs while adding a lif to the session.
     * @throws CredentialBankException
     *             if any error occurs while storing the credentials of the lif.
     * @throws ZapiExecutionException if creates the lif failed
     *
     */
    boolean modifyLif(String ipv4Address, String netmask, String defaultGateway, String homeNode, String homePort)
    throws TransitionSessionException, CredentialBankException, ZapiExecutionException;
    /**
     * Removes a lif from the session.
     *
     * @param ipv4Address
     *            IP4 address of the lif to be removed.
     *
     * @return {@link LifInfo} instance of the removed interface <tt>null</tt> if the lif does not exists.
     *
     * @throws TransitionSessionException
     *             if any error occurs while removing the lif.
     */
    LifInfo removeLif(String ipv4Address) throws TransitionSessionException;

    /**
     * Returns the 7-mode to c-mode volume mapping.
     *
     * @return 7-mode to c-mode volume mapping.
     *
     * @throws TransitionSessionException
     *             if any error occurs while retrieving the volumes mapping from the session.
     */
    Map<String, CmodeVolumeInfo> getVolumeMap() throws TransitionSessionException;

    /**
     * Adds a volume pair to the session.
     *
     * @param sevenModeVolumeName
     *            7-mode volume.
     * @param cmodeVolume
     *            c-mode volume.
     *
     * @return true when successfully added.
     *
     * @throws TransitionSessionException
     *             if any error occurs while adding the volume pair.
     * @throws CredentialBankException
     *             if any error occurs while adding the volume pair.
     * @throws ZapiExecutionException if add volume pair failed
     */
    boolean addVolumePair(String sevenModeVolumeName, String cmodeVolume) throws TransitionSessionException,
    CredentialBankException, ZapiExecutionException;

    /**
     * Adds a volume pair with an aggregate to the session.
     *
     * @param sevenModeVolumeName
     *            7-mode volume.
     * @param cmodeVolume
     *            c-mode volume.
     * @param aggregate
     *            aggregate name
     *
     * @return true when successfully added.
     *
     * @throws TransitionSessionException
     *             if any error occurs while adding the volume pair.
     * @throws CredentialBankException
     *             if any error occurs while adding the volume pair.
     * @throws ZapiExecutionException if add volume pair failed
     */
    boolean addVolumePair(String sevenModeVolumeName, String cmodeVolume, String aggregate)
    throws TransitionSessionException, CredentialBankException, ZapiExecutionException;

    /**
     * Modifies a volume pair with an aggregate in the session.
     *
     * @param sevenModeVolumeName
     *            7-mode volume.
     * @param cmodeVolume
     *            c-mode volume.
     * @param aggregate
     *            aggregate name
     *
     * @return {@link CmodeVolumeInfo} instance.
     *
     * @throws TransitionSessionException if any error occurs while creates info
     * @throws CredentialBankException if any error occurs while getting credentials
     * @throws ZapiExecutionException if creates the volume failed
     */
    CmodeVolumeInfo modifyVolumePair(String sevenModeVolumeName, String cmodeVolume, String aggregate)
    throws TransitionSessionException, CredentialBankException, ZapiExecutionException;
    /**
     * Modifies a volume pair in the session.
     *
     * @param sevenModeVolumeName
     *            7-mode volume name.
     * @param cmodeVolume
     *            c-mode volume name
     *
     * @return newly modified volume pair {@link CmodeVolumeInfo} instance
     *
     * @throws TransitionSessionException
     *             if any error occurs while modifying the volume pair.
     * @throws ZapiExecutionException
              if modifying volume pair failed.
     * @throws CredentialBankException
     *             if any error occurs while getting credentials.
     */
    CmodeVolumeInfo modifyVolumePair(String sevenModeVolumeName, String cmodeVolume)
    throws TransitionSessionException, CredentialBankException, ZapiExecutionException;

    /**
     * Removes a volume pair from the session.
     *
     * @param sevenModeVolumeName
     *            7-mode volume.
     *
     * @return {@link CmodeVolumeInfo} instance of the removed pair. <tt>null</tt> if the volume is not part of the
     *         session.
     *
     * @throws TransitionSessionException
     *             if any error occurs while reading or writing to the session.
     */
    CmodeVolumeInfo removeVolumePair(String sevenModeVolumeName) throws TransitionSessionException;

    /**
     * Returns the c-mode cluster information for the session.
     *
     * @return {@link ClusterInfo} instance.
     *
     * @throws TransitionSessionException
     *             if any error occurs while getting c-mode information for the session.
     */
    ClusterInfo getClusterInfo() throws TransitionSessionException;

    /**
     * Sets the c-mode information to the session.
     *
     * @param hostName
     *            host name.
     * @param vserverName
     *            vserver name.
     *
     * @return true when successfully updated.
     *
     * @throws TransitionException
     *             if any error occurs while setting the information to the session.
     */
    boolean setClusterInfo(String hostName, String vserverName) throws TransitionException;

    /**
     * Set the C-mode information including the root volume aggregate name.
     *
     * @param hostName
     *            hostname of C-mode cluster
     * @param vserverName
     *            vserver name
     * @param vserverRootVolAggrName
     *            vserver root volume aggregate name
     *
     * @return true or false
     *
     * @throws TransitionException
     *             transition exception
     */
    boolean setClusterInfo(String hostName, String vserverName, String vserverRootVolAggrName)
            throws TransitionException;

    /**
     * Modifies the c-mode information to the session.
     *
     * @param hostName
     *            host name.
     * @param vserverName
     *            vserver name.
     * @param vserverRootVolAggrName
     *            root vol aggregate name
     *
     * @return true when successfully updated.
     *
     * @throws TransitionException
     *             if any error occurs while setting the information to the session.
     */
    boolean modifyClusterInfo(String hostName, String vserverName, String vserverRootVolAggrName)
            throws TransitionException;

    /**
     * Modifies the c-mode information to the session.
     *
     * @param hostName
     *            host name.
     * @param vserverName
     *            vserver name.
     *
     * @return true when successfully updated.
     *
     * @throws TransitionException
     *             if any error occurs while setting the information to the session.
     */
    boolean modifyClusterInfo(String hostName, String vserverName) throws TransitionException;

    /**
     * Returns the vFiler information.
     *
     * @return {@link FilerInfo} instance.
     *
     * @throws TransitionSessionException
     *             if any error occurs while getting the vFiler information for the session.
     */
    FilerInfo getFilerInfo() throws TransitionSessionException;

    /**
     * Sets the vFiler information to the session.
     *
     * @param hostNameString
     *            host name.
     * @param vFilerName
     *            vFiler name.
     * @param alternateIpAddressString
     *            Filer alternate ip address.
     *
     * @return true when successfully created.
     *
     * @throws TransitionSessionException
     *             if any error occurs while recording the vFiler and filer alternate ip information to session.
     * @throws CredentialBankException
     *             if any error occurs while recording the vFiler and filer alternate ip information to credential bank.
     *
     * @throws ZapiExecutionException
     *             if setting up filer information failed.
     */
    boolean setFilerInfo(String hostNameString, String vFilerName, String alternateIpAddressString)
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException;

    /**
     * Returns all 7-mode primary storage system information associated with the session.
     *
     * @return {@link SevenModePrimaryInfo} instances of all primary storage system.
     *
     * @throws TransitionSessionException
     *             if any error occurs while getting the primary storage system information for the session.
     */
    Map<String, SevenModePrimaryInfo> getSevenModePrimaryStorageInfoMap() throws TransitionSessionException;

    /**
     * Adds a primary storage system information to the session. This should be a new primary storage system.
     *
     * @param sevenModePrimaryInfo
     *            7-mode primary storage system information.
     *
     * @throws TransitionException
     *             if any error occurs while adding the primary storage system information to the session.
     */
    void addSevenModePrimaryStorageInfo(SevenModePrimaryInfo sevenModePrimaryInfo) throws TransitionException;

    /**
     * Removes the 7-mode primary information by hostname from the session.
     *
     * @param hostName
     *            host name of the primary storage system.
     *
     * @return {@link SevenModePrimaryInfo} instance of the removed primary storage system if exists, <tt>null</tt>
     *         otherwise.
     *
     * @throws TransitionSessionException
     *             if any error occurs while removing the primary storage system info by hostname from the session.
     */
    SevenModePrimaryInfo removeSevenModePrimaryStorageInfo(String hostName) throws TransitionSessionException;

    /**
     * This method is to update Filer information for a primary filer object with hostname specified.
     *
     * @param targetPrimary
     *            to update specified primary.
     *
     * @throws TransitionSessionException
     *             if any error occurs while updating the primary storage system information.
     *
     */
    void modifySevenModePrimaryStorageInfo(SevenModePrimaryInfo targetPrimary) throws TransitionSessionException;

    /**
     * Returns all c-mode secondary storage system information in the session.
     *
     * @return {@code Map<String, ClusterInfo>} instances of all c-mode secondary storage system.
     *
     * @throws TransitionSessionException
     *             if any error occurs while getting the c-mode secondary storage system information for the session.
     */
    Map<String, ClusterInfo> getCModeSecondaryStorageInfoMap() throws TransitionSessionException;

    /**
     * Adds a c-mode secondary information to the session.
     *
     * @param hostName
     *            host name.
     * @param vserverName
     *            v-server name.
     *
     * @throws TransitionException
     *             if any error occurs while adding the c-mode secondary information to the session.
     */
    void addCModeSecondaryStorageInfo(String hostName, String vserverName) throws TransitionException;

    /**
     * removes a c-mode secondary information from the session.
     *
     * @param hostName
     *            host name.
     *
     * @return {@link ClusterInfo} instance of the removed secondary storage system if exists, <tt>null</tt>
     *         otherwise.
     *
     * @throws TransitionSessionException
     *             if any error occurs while removing the c-mode secondary information from the session.
     */
    ClusterInfo removeCModeSecondaryStorageInfo(String hostName) throws TransitionSessionException;

    /**
     * Returns the transition session status.
     *
     * @return transition session status.
     *
     * @throws TransitionSessionException
     *             if any error occurs while getting status from the session.
     */
    TransitionSessionStatus getStatus() throws TransitionSessionException;

    /**
     * Sets the session status.
     *
     * @param status
     *            {@link TransitionSessionStatus} status of the session.
     *
     * @throws TransitionSessionException
     *             if any error occurs while setting status of the session.
     */
    boolean setStatus(TransitionSessionStatus status) throws TransitionSessionException;

    /**
     * Returns the transition session type.
     *
     * @return transition session type.
     *
     * @throws TransitionSessionException
     *             if any error occurs while getting session type from the session.
     */
    TransitionSessionType getType() throws TransitionSessionException;

    /**
     * Sets the session type.
     *
     * @param type
     *            {@link TransitionSessionType} type of the session.
     * @throws TransitionSessionException
     *             if any error occurs while setting type of the session.
     */
    boolean setType(TransitionSessionType type) throws TransitionSessionException;

    /**
     * Sets the uuid to the session.
     *
     * @param uuid
     *            uuid of the session.
     *
     * @throws TransitionSessionException
     *             if any error occurs while setting uuid of the session.
     */
    boolean setUuid(UUID uuid) throws TransitionSessionException;

    /**
     * Returns the uuid of the session.
     *
     * @return uuid of the session.
     *
     * @throws TransitionSessionException
     *             if any error occurs while getting uuid from the session.
     */
    UUID getUuid() throws TransitionSessionException;

    /**
     * Returns the schedule name under the session.
     * @return schedule name
     *
     * @throws TransitionSessionException
     *              if any error occurs while getting schedule name from the session
     */
    String getScheduleName() throws TransitionSessionException;

    /**
     * Sets the schedule name for the session.
     * @param scheduleName
     *          schedule name to set under session
     * @return true if schedule name set successfully; false if not.
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     *          if any error occurs while setting schedule name to the session
     */
    boolean setScheduleName(String scheduleName) throws TransitionSessionException, CredentialBankException,
            ZapiExecutionException;

    /**
     * Returns true if the session is apply configuration after cut-over.
     *
     * @return true if configuration needs to be applied.
     *
     * @throws TransitionSessionException
     *             if any error occurs while retrieving applyConfig value from the session.
     */
    boolean isApplyConfig() throws TransitionSessionException;

    /**
     * Sets the apply configuration flag to the session.
     *
     * @param applyConfig
     *            indicates whether configuration needs to be applied or not.
     *
     * @return true when successfully stored to the session.
     *
     * @throws TransitionSessionException
     *             if any error occurs while updating applyConfig flag in the session.
     */
    boolean setApplyConfig(boolean applyConfig) throws TransitionSessionException;

    /**
     * Checks if a 7-mode volume is part of the transition session.
     *
     * @param sevenModeVolume
     *            7-mode volume name.
     *
     * @return <tt>true</tt> if part of the session; <tt>false</tt> otherwise.
     */
    boolean hasSevenModeVolume(String sevenModeVolume);

    /**
     * Checks if a c-mode lif is part of the transition session.
     *
     * @param ipv4Address
     *            IP4 address of the lif.
     *
     * @return <tt>true</tt> if part of the session; <tt>false</tt> otherwise.
     */
    boolean hasCmodeLIf(String ipv4Address);

    /**
     * Checks if a c-mode volume is part of the transition session.
     *
     * @param cmodeVolume
     *            c-mode name of the volume.
     *
     * @return <tt>true</tt> if part of the session; <tt>false</tt> otherwise.
     */
    boolean hasCModeVolume(String cmodeVolume);

    /**
     * Returns the temp directory for the specified transition operation.
     *
     * @param operation
     *            operation.
     *
     * @return operation specific temp directory.
     */
    File getOperationDir(TransitionOperation operation) throws TransitionSessionException;

    /**
     * Renames the existing session.
     *
     * @param newName
     *            new name of session.
     *
     * @return <tt>true</tt> if successfully renamed; <tt>false</tt> otherwise.
     *
     * @throws TransitionSessionException
     *             if any error occurs while renaming the session.
     */
    boolean renameTo(String newName) throws TransitionSessionException;

    /**
     * Returns the cta temp directory for the session.
     *
     * @return cta temp directory.
     *
     * @throws TransitionSessionException
     *             if any error occurs while getting the cta directory from the session.
     */
    File getCtaDir() throws TransitionSessionException;

    /**
     * Returns the start-up log directory for the session.
     *
     * @return start-up log directory.
     *
     * @throws TransitionSessionException
     *             if any error occurs while getting the start-up log directory from the session.
     */
    File getStartLogDir() throws TransitionSessionException;

    /**
     * Checks whether at least one of the given c-mode volumes has been added to the session.
     *
     * @param volumeMap
     *                  {@code Map<String, CmodeVolumeInfo>} volumes to check.
     * @return
     *      <tt>true</tt> if at least one of the given volumes has been added;
     *      <tt>false</tt> otherwise.
     */
    boolean isAtLeastOneCModeVoluemAdded(Map<String, CmodeVolumeInfo> volumeMap);

    /**
     * Returns if it is a new Vserver or pre-created Vserver.
     * @return <tt>true</tt> if this vserver is created as part of <tt>t transition start</tt> command; <tt>false</tt> otherwise.
     * @throws TransitionSessionException if any error occurs while retrieving the vserver status from the session.
     */
    boolean isNewVserver() throws TransitionSessionException;

    /**
     * Sets whether the vserver has been already created.
     * @param vserverCreated
     *                 Set if vserver is already created.
     * @throws TransitionSessionException session exception
     */
    void setVserverCreated(boolean vserverCreated) throws TransitionSessionException;

    /**
     * Returns whether the vserver has been already created.
     * @return <tt>true</tt> if the vserver is already created otherwise <tt>false</tt>.
     * @throws TransitionSessionException session exception
     */
    boolean isVserverCreated() throws TransitionSessionException;

    /**
     * Sets the volume creation status to the session.
     *
     * @param volumeName volume name
     * @param created status to be set
     * @throws TransitionSessionException session exception
     */
    void setVolumeCreated(String volumeName, boolean created) throws TransitionSessionException;

    /**
     * Gets the volume creation status.
     *
     * @param volumeName volume name
     * @return the volume creation status
     * @throws TransitionSessionException session exception
     */
    boolean isVolumeCreated(String volumeName) throws TransitionSessionException;


    /**
     * Sets the Ipaddress creation status.
     *
     * @param ipAddress the ip address to be set
     * @param created the status to be set
     * @throws TransitionSessionException session exception.
     */
    void setIPAddrCreated(String ipAddress, boolean created) throws TransitionSessionException;


    /**
     * Gets the IPAddress creation status.
     *
     * @param ipAddress the ip address
     *
     * @return status of Ipaddress creation.
     * @throws TransitionSessionException session exception.
     */
    boolean isIpAddrCreated(String ipAddress)  throws TransitionSessionException;

    /**
     * Gets the number of existing sessions (include1-1 and 1-N)
     * @return
     *          the number of existing sessions
     *
     * @throws TransitionSessionException
     *              if getting number of existing sessions failed
     */
    int getNumberOfSessions() throws TransitionSessionException;



}
