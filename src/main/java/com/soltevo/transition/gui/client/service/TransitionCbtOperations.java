package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.gui.shared.JobDetails;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.StreamingOutput;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.affectedobjects.TransitionAosAndAcrs;
import java.util.List;

/**
 * Operations of a copy-based project (precheck, start, update, cutover, complete, SnapLock chain of custody) and their results.
 */
@RemoteServiceRelativePath("TransitionCbtOperations")
public interface TransitionCbtOperations extends RemoteService {

	String startPreCheck(String subProjectName) throws TransitionGUIException;

	/**
	 * The name stratSession is part of the RPC contract and must match the async twin exactly;
	 * renaming only one side breaks the GWT pairing.
	 */
	String stratSession(String sessionName) throws TransitionGUIException;

	String pauseSession(String sessionName) throws TransitionGUIException;

	String resumeSession(String sessionName) throws TransitionGUIException;

	String abortSession(String sessionName) throws TransitionGUIException;

	String invokeResyncOperation(String sessionName) throws TransitionGUIException;

	/**
	 * The stream, throttle and cap settings are boxed Longs, so they can be passed as null; the
	 * credentials travel as plain strings in the call.
	 */
	String copyConfOperation(final String sessionName, final String hostname, final String ipAddress, final String username, final String passwd, final boolean isRWMode, final Long noOfSteams, final Long throttle, final Long streamMaxCap) throws TransitionGUIException;

	String invokeOndemandUpdate(String subProjectName, Long streamCount, Long throttle, Long streamMaxCap) throws TransitionGUIException;

	/**
	 * As with the other operations, the numeric settings are boxed and can be null.
	 */
	String completeSession(String sessionName, final boolean offlineVolumesandlif, final boolean applyConfiguration, Long throttleCount, Long streamCount, Long streamMaxCap) throws TransitionGUIException;

	String startSnapLockCoc(String sessionName, boolean offlineSourceVolumes) throws TransitionGUIException;

	/**
	 * Takes the same job id that the other job queries take.
	 */
	boolean isJobRunning(String jobID) throws TransitionGUIException;

	/**
	 * sevenMode is a boxed Boolean and can therefore be null.
	 */
	List<PreCheckDetailedInfo> getPreCheckSummaryDetails(String sessionName, String jobtype, Boolean sevenMode) throws TransitionGUIException;

	List<JobDetails> getSessionJobs(String tranSessionName, MigrationType migrationType) throws TransitionGUIException;

	JobDetails getProjectLatestJob(String tranSessionName, MigrationType migrationType) throws TransitionGUIException;

	void removeVolumeFrmDashboard(String sessionName, String volumeName7Mode) throws TransitionGUIException;

	/**
	 * The two counts are boxed Longs that bound how many resources and objects come back in one
	 * page.
	 */
	TransitionAosAndAcrs getPageLimitSetOfAosAndAcrs(String jobId, String projectName, String migrationType, String operationName, String resultEntryId, Long resourcesCount, Long objectsCount) throws TransitionGUIException;

	/**
	 * The flag separates the first fetch of a job's output from the fetches that follow it.
	 */
	StreamingOutput getJobStatusStreamingOutput(String jobID, boolean fetchRecordsFirstTime) throws TransitionGUIException;

	String typeOfAuthConfig(String sessionName) throws TransitionGUIException;
}
