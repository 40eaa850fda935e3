package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.gui.shared.AbortSubprojectResult;
import com.soltevo.transition.gui.shared.JobResultDetailedInfo;
import com.soltevo.transition.gui.shared.LifInformation;
import com.soltevo.transition.gui.shared.MigratedNetworkAddressInfo;
import com.soltevo.transition.gui.shared.NodePortInfo;
import com.soltevo.transition.gui.shared.PreCheckInfo;
import com.soltevo.transition.gui.shared.PreCheckStatus;
import com.soltevo.transition.gui.shared.SessionStatus;
import com.soltevo.transition.gui.shared.SubProjectStatus;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionGUIUserSessionExpired;
import com.soltevo.transition.gui.shared.TransitionSessionBasicDetails;
import com.soltevo.transition.gui.shared.TreeContentModel;
import com.soltevo.transition.gui.shared.VolConfigSummary;
import com.soltevo.transition.gui.shared.VolumeSMDetails;
import com.soltevo.transition.gui.shared.VolumeStatus;

import java.util.List;
import java.util.Map;

/**
 * The client side stub for the RPC service.
 */
@RemoteServiceRelativePath("SessionService")
public interface SessionService extends RemoteService {

    /**
     * Initiates the Prechecks and Volume Transition on all the subprojects
     * present in the active Transition Project, sequentially.
     * 
     * @param sessionId
     */
    List<JobResultDetailedInfo> stratSession(String sessionId) throws TransitionGUIException;

    /**
     * Resumes the given session.
     * 
     * @param sessionName
     */
    List<JobResultDetailedInfo> resumeSession(String sessionName) throws TransitionGUIException;

    /**
     * This method will initiate the pre-checks for the controller.
     * 
     * @param sessionName
     */
    String precheckOnSession(String sessionName) throws TransitionGUIException;

    /**
     * Returns job results, like start and resume, so the client can show the messages from the
     * operation.
     */
    List<JobResultDetailedInfo> pauseSession(String sessionName) throws TransitionGUIException;

    /**
     * The session is identified by id here, while several neighbouring methods take it by name.
     */
    SessionStatus getSessionStatus(String sessionID) throws TransitionGUIException;

    /**
     * checks if all the required prechecks are initiated for all subprojects in
     * the project or not and returns the overall prechecks status.
     * 
     * @param subProjectName
     * @return PreCheckStatus
     */
    PreCheckStatus runPreCheck(String subProjectName) throws TransitionGUIException;

    /**
     * Get the latest pre check info recollected for the active transition
     * project.
     * 
     * @param projectName
     */
    List<PreCheckInfo> getPreCheckSummary(String projectName) throws TransitionGUIException;

    /**
     * Returns detailed job results, whereas getPreCheckSummary returns PreCheckInfo entries.
     */
    List<JobResultDetailedInfo> getPreCheckSummaryDetails(String projectName) throws TransitionGUIException;

    /**
     * Tree children are loaded lazily from the given parent node.
     */
    List<TreeContentModel> getProjectList(TreeContentModel parent) throws TransitionGUIException;

    /**
     * True only when the previous precheck was both full and passed.
     */
    boolean isPrevPrecheckFullAndPassed(String subprojectName) throws TransitionGUIException;

    /**
     * The async counterpart names this argument subProjectName, so the value passed is a
     * subproject name.
     */
    List<MigratedNetworkAddressInfo> getLifInfoList(String sessionId) throws TransitionGUIException;

    /**
     * Returns one result per aborted subproject, so a partial abort can still be reported.
     */
    List<AbortSubprojectResult> abortSession(String sessionId) throws TransitionGUIException;

    /**
     * Returns per-volume status for the named subproject.
     */
    List<VolumeStatus> getVolumeStatus(String subprojectName) throws TransitionGUIException;

    /**
     * Returns a list, unlike runPreCheck, which returns a single overall PreCheckStatus.
     */
    List<PreCheckStatus> getPreCheckStatus(String subProject) throws TransitionGUIException;

    /**
     * This method will fetch the details like the start and stop time and
     * connection status from the cache, to display the details like the state of
     * the active transition project.
     * 
     * @param subProjectName
     * @throws TransitionGUIException
     */
    TransitionSessionBasicDetails getTransitionSessionDetails(String subProjectName) throws TransitionGUIException;

    /**
     * This method will fetch the subproject status for the given subproject.
     * 
     * @param subProjectName
     */
    SubProjectStatus getSubProjectStatus(String subProjectName) throws TransitionGUIException;

    /**
     * fetches the volume config summary (Volume migrated url, capacity,
     * status), mapped to the given subproject.
     * 
     * @param subProjectName
     * @throws TransitionGUIException
     */
    List<VolConfigSummary> getVolConfigSummary(String subProjectName) throws TransitionGUIException;

    /**
     * This method will fetch the Snap Mirror details for the selected volume
     * 
     * @param subProject
     * @param volumeName
     * @return VolumeSMDetails
     * @throws TransitionGUIException
     */
    VolumeSMDetails getVolumeSmDetails(String subProject, String volumeName) throws TransitionGUIException;

    /**
     * Updates the session object in cache to allow or disallow editing of the
     * subproject's configurations.
     * 
     * @param subprojectName
     * @param allowEditing
     */
    void editSessionConfiguration(String subprojectName, boolean allowEditing) throws TransitionGUIException;

    /**
     * Deletes the active project
     * 
     * @param projectName
     */
    void deleteProject(String projectName) throws TransitionGUIException;

    /**
     * Checks whether the cluster is configured as destination for the
     * subproject
     * 
     * @param ontapVersion
     * @throws TransitionGUIException
     */
    boolean isClusterConfigured(String ontapVersion) throws TransitionGUIException;

    /**
     * This check is to see whether the given volume is snapmirrored (lite) or
     * not
     * 
     * @param volumeName
     * @throws TransitionGUIException
     */
    boolean isSnapmirrored(String volumeName) throws TransitionGUIException;

    /**
     * Returns the information/Errors during the specified stage
     * 
     * @param sessionId
     * @param jobType
     */
    List<JobResultDetailedInfo> getJobResults(String sessionId, String jobType);

    /**
     * Completes the given session.
     * 
     * @param sessionId
     * @param isCleanUp
     * @param isRetainFilerAlive
     */
    List<JobResultDetailedInfo> completeSession(String sessionId, boolean isCleanUp, boolean isRetainFilerAlive)
            throws TransitionGUIException;

    /**
     * Refreshes the session expiry time of the client 
     * 
     */
    void keepSessionActive();

    /**
     * Checks if the session has job of specified type or not
     * 
     * @param sessionId
     * @param jobType
     */
    boolean hasJob(String sessionId, String jobType);
    
    /**
     * Fetches details of the associated subproject non added devices to unconfigurred cluster
     * based on the destination cluster name
     * 
     * @param dstClusterName
     */
    Map<String, String> getAssociatedSubPrjNonAddedDevices(String dstClusterName) throws TransitionGUIUserSessionExpired, TransitionGUIException;

    /**
     * This method will fetch the amount of used space in GB which required for
     * migration.
     * 
     * @throws TransitionGUIException
     */
    String getTransitionTotalMigrationSize(String transitionType) throws TransitionGUIException;

    /**
     * Get the Node Port information of a cluster
     * 
     * @param clusterName
     * @throws TransitionGUIException
     */
    List<NodePortInfo> getClusterPortInfo(String clusterName) throws TransitionGUIException;

    /**
     * Save the LIF informations.
     * 
     * @param projectName
     * @param lifInformation
     * @throws TransitionGUIException
     */
    void saveLIFInformation(String projectName, LifInformation lifInformation) throws TransitionGUIException;

    /**
     * Get the private controller informations of the corresponding controller.
     * 
     * @param controllerName
     * @throws TransitionGUIException
     */
    List<LifInformation> getControllerInfo(String controllerName) throws TransitionGUIException;

    /**
     * Delete the perticular LIF entry row from migrated data lif list.
     * 
     * @param projectName
     * @param lifName
     * @throws TransitionGUIException
     */
    void removeLIFFromSession(String projectName, String lifName) throws TransitionGUIException;

    /**
     * Modify the perticular LIF entry row from migrated data lif list.
     * 
     * @param projectName
     * @param lifInformation
     * @throws TransitionGUIException
     */
    Boolean modifyLIFInSession(String projectName, LifInformation lifInformation) throws TransitionGUIException;

    /**
     * Checks if a subproject can be started
     * 
     * @param projectName
     * @throws TransitionGUIException
     */
    void canStartTransition(String projectName) throws TransitionGUIException;

    /**
     * Checks if the subproject ready to be cut over
     * 
     * @param projectName
     * @throws TransitionGUIException
     */
    boolean canCutoverTransition(String projectName) throws TransitionGUIException;

    /**
     * Checks whether the subproject associated with the given project can be aborted.
     */
    boolean canAbortAssociatedSubproject(String projectName) throws TransitionGUIException; 
    
	/**
	 * This method returns key/value pair that indicates if controller and cluster
	 * information exists in cache. Returns controllerExists (0/1) and clusterExists(0/1) series
	 * 
	 * @param controllerName
	 */
    Map<String, String> verifyControllerClusterExistsInCache(String controllerName) throws TransitionGUIException;
}
