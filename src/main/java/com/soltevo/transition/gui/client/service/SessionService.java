package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.gui.shared.CbtProjectDetailsGroupInfo;
import com.soltevo.transition.gui.shared.LifInformation;
import com.soltevo.transition.gui.shared.MigratedNetworkAddressInfo;
import com.soltevo.transition.gui.shared.NodePortInfo;
import com.soltevo.transition.gui.shared.ScheduleInformation;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionSessionDetails;
import com.soltevo.transition.gui.shared.TransitionTreeModel;
import com.soltevo.transition.gui.shared.VolConfigSummary;
import com.soltevo.transition.gui.shared.VolumeSMDetails;
import com.soltevo.transition.gui.shared.VolumeStatus;

import java.util.List;
import java.util.Map;

/**
 * The servlet path must match the server mapping.
 */
@RemoteServiceRelativePath("SessionService")
public interface SessionService extends RemoteService {

	
	    /**
		 * get list of projects for checoxbox widget
		 */
		List<TransitionTreeModel> getProjectList(TransitionTreeModel checkedProjects) throws TransitionGUIException;
	
	/**
	 * Fetches LIFInformation configured for associated with the project
	 */
	List<MigratedNetworkAddressInfo> getLifInfoList(String userName) throws TransitionGUIException;
	
	/**
	 * Fetches the status of the volumes associated with the project
	 */
	List<VolumeStatus> getVolumeStatus(String userName) throws TransitionGUIException;
	
	/**
	 * Fetches the summary of the volumes that are already migrated using Transition
	 */
	List<VolConfigSummary> getVolConfigSummary(String userName) throws TransitionGUIException;
	
	/**
	 * Looks up SnapMirror details for one named volume in the user's session.
	 */
	VolumeSMDetails getVolumeSmDetails(String userName, String volumeName) throws TransitionGUIException;
	
	/**
	 * Edit session configuration for the given user name
	 * Return job status
	 */
	String editSessionConfiguration(String userName, boolean isEditConfiguration) throws TransitionGUIException;
	/**
	 * Delete Sessions/project from the setup
	 */
	void deleteProject(String userName) throws TransitionGUIException;
	
	/**
	 * represents if cluster is configured for a particular project
	 */
	boolean isClusterConfigured(String userName) throws TransitionGUIException;
	
	/**
	 * represents if the volume is snapmirrored
	 */
	boolean isSnapmirrored(String selectedAOvolumeName) throws TransitionGUIException;
	
	/**
	 * Keeps the active session(s) alive on the server side for 
	 * the REST sessions that are active with in the account
	 */
	void keepSessionActive( );
	
	/**
	 * Verify if a particular job ID is still valid
	 */
	boolean hasJob(String userName, String jobId);
	
	/**
	 * Gets all the non added devices  from the sub project
	 */
	Map<String, String> getAssociatedSubPrjNonAddedDevices(String userName) throws TransitionGUIException;
	
	/**
	 * Compute the total Data to be migrated by Transition
	 */
	String getTransitionTotalMigrationSize(String userName) throws TransitionGUIException;
	
	/**
	 * 
	 * @param userName
	 * @return the node/port information for a specific user's session
	 *             throws TransitionGUIException 
	 */
	List<NodePortInfo> getClusterPortInfo(String userName) throws TransitionGUIException ;
	
	/**
	 * Saves the LIF information for the user
	 */
	void saveLIFInformation(String userName, LifInformation label) throws TransitionGUIException;
	
	/**
	 * Get the saved LIF information for the user
	 */
	List<LifInformation> getControllerInfo(String projectName) throws TransitionGUIException;
	
	
	/**
	 * Remove the LIF information from collection user session
	 */
	void removeLIFFromSession(String userName, String selectedProject) throws TransitionGUIException;
	
	/**
	 * Modify the LIF information from collection user session
	 */
	Boolean modifyLIFInSession(String userName, LifInformation lifInformation) throws TransitionGUIException;
	
	/**
	 * Returns nothing, so refusal is reported only by throwing TransitionGUIException.
	 */
	void canStartTransition(String userName) throws TransitionGUIException;
	
	/**
	 * Unlike canStartTransition, this one reports the outcome as a boolean.
	 */
	boolean canCutoverTransition(String userName) throws TransitionGUIException;
	
	/**
	 * The boolean result never reaches the async side as null.
	 */
	boolean canAbortAssociatedSubproject(String userName) throws TransitionGUIException;
	
	/**
	 * Returns a String map keyed by the server's own choice of keys.
	 */
	Map<String,String> verifyControllerClusterExistsInCache(String sessionName) throws TransitionGUIException;
	
    /**
     * Same signature as SchedulerService.addSchedule, exposed on the session servlet too.
     */
    void addSchedule(String userName, ScheduleInformation scheduleInfo) throws TransitionGUIException;

	/**
	 * Same signature as SchedulerService.removeSubprojectSchedule.
	 */
	void removeSubprojectSchedule(String userName, String scheduleLabel) throws TransitionGUIException;
	
	/**
	 * Updates the schedule information for the schedule name
	 */
	String modifySchedule(String userName, ScheduleInformation oldSchInfo) throws TransitionGUIException;
	
	/**
	 * Same signature as SchedulerService.getControllerTimeZone.
	 */
	String getControllerTimeZone(String src) throws TransitionGUIException;
	
	/**
	 * Returns a full ScheduleInformation rather than a count; any stream count is carried inside
	 * that object.
	 */
	ScheduleInformation getControllerMaxStreamCount(String src) throws TransitionGUIException; 
	
	/**
	 * Performs the resync operation for the subproject.
	 */
	String invokeResyncOperation(String sessionName) throws TransitionGUIException;
	
	/**
	 * Maintain state of Auto refresh 
	 * 
	 * @param sessionName
	 * @param isAutoRefreshSelected
	 * @throws TransitionGUIException
	 */
	void maintainStateOfAutoRefresh(String sessionName, boolean isAutoRefreshSelected) throws TransitionGUIException;
	
	/**
	 * Maintain the state of sub-project informaiton panel
	 * @param sessionName
	 * @param isPanelExpanded
	 * @throws TransitionGUIException
	 */
	void maintainStateOfSubprojectInfoPanel(String sessionName, boolean isPanelExpanded) throws TransitionGUIException;
	
	/**
	 * Creates the adhoc volume update job
	 * 
	 * @param subprojectName
	 * @param aoUsedSize
	 * @param acUsedSize
	 * @param usedSpaceSV
	 * @throws TransitionGUIException
	 */
	String invokeOndemandUpdate(String subprojectName, Long aoUsedSize, Long acUsedSize, Long usedSpaceSV) throws TransitionGUIException;
	
	/**
	 * Get transition session details
	 * @param userName
	 * @throws TransitionGUIException
	 */
	TransitionSessionDetails getTransitionSessionDetails(String userName) throws TransitionGUIException;
	
	/**
	 * Get volume specific copy pending data
	 * 
	 * @param sessionName
	 * @param volumeSMDetails
	 * @throws TransitionGUIException
	 */
	String getSessionCopyPendingData(String sessionName, VolumeSMDetails volumeSMDetails) throws TransitionGUIException; 
	

	/**
	 * Gets the details of the project and of its associated project, with the group name.
	 * 
	 * @param projectName
	 * @throws TransitionGUIException
	 */
	CbtProjectDetailsGroupInfo getCBTProjectDetails(String projectName) throws TransitionGUIException;

}
