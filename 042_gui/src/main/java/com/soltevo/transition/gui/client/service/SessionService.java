/*
 * Declares the synchronous GWT RPC contract for transition sessions, served at SessionService. Its
 * methods cover starting, pausing, resuming, aborting and completing sessions; running and reading
 * pre-checks; and reading status, volume, LIF and configuration details. Most calls take a session
 * or sub-project name and return job results as JobResultDetailedInfo lists. Methods that declare
 * TransitionGUIException pass that typed failure to the client; methods without a throws clause
 * can only fail with an unchecked server error.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.gui.shared.JobResultDetailedInfo;
import com.soltevo.transition.gui.shared.MigratedNetworkAddressInfo;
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

@RemoteServiceRelativePath("SessionService")
public interface SessionService extends RemoteService {

    /**
     * Lifecycle calls such as start, resume, pause and abort return the resulting job records as a
     * list rather than a single status.
     */
    List<JobResultDetailedInfo> stratSession(String sessionName) throws TransitionGUIException;

    List<JobResultDetailedInfo> resumeSession(String sessionName) throws TransitionGUIException;

    String precheckOnSession(String sessionName) throws TransitionGUIException;

    List<JobResultDetailedInfo> pauseSession(String sessionName) throws TransitionGUIException;

    SessionStatus getSessionStatus(String sessionName) throws TransitionGUIException;

    /**
     * Returns a single PreCheckStatus, whereas getPreCheckStatus returns a list of them for the
     * session.
     */
    PreCheckStatus runPreCheck(String sessionname) throws TransitionGUIException;

    List<PreCheckInfo> getPreCheckSummary(String projectName) throws TransitionGUIException;

    /**
     * Returns JobResultDetailedInfo here, whereas the method of the same name in
     * PreCheckInfoService returns PreCheckDetailedInfo.
     */
    List<JobResultDetailedInfo> getPreCheckSummaryDetails(String projectName) throws TransitionGUIException;

    /**
     * The root node is sent as a serialized copy; only the returned list carries the server's tree
     * content.
     */
    List<TreeContentModel> getProjectList(TreeContentModel rootTreeModel)throws TransitionGUIException;

    boolean isPrevPrecheckFullAndPassed(String subProjectName) throws TransitionGUIException;

    List<MigratedNetworkAddressInfo> getLifInfoList(String sessionName) throws TransitionGUIException;

    List<JobResultDetailedInfo> abortSession(String subProjectName) throws TransitionGUIException;

    List<VolumeStatus> getVolumeStatus(String sessionName) throws TransitionGUIException;

    List<PreCheckStatus> getPreCheckStatus(String sessionName) throws TransitionGUIException;

    TransitionSessionBasicDetails getTransitionSessionDetails(String sessionname) throws TransitionGUIException;

    SubProjectStatus getSubProjectStatus(String sessionName) throws TransitionGUIException;

    List<VolConfigSummary> getVolConfigSummary(String sessionName) throws TransitionGUIException;

    VolumeSMDetails getVolumeSmDetails(String sessionName, String volumeName) throws TransitionGUIException;

    void editSessionConfiguration(String sessionName, boolean isSessionConf) throws TransitionGUIException;

    void deleteProject(String subProjectName) throws TransitionGUIException;

    boolean isClusterConfigured(String subProjectName) throws TransitionGUIException;

    /**
     * This method and the three that follow declare no checked exception, so a server failure
     * reaches the client as a generic InvocationException.
     */
    boolean isSnapmirrored(String volumeName);

    List<JobResultDetailedInfo> getJobResults(String subProjectName, String jobType);

    /**
     * The final modifier on an interface parameter has no effect on implementers or callers.
     */
    List<JobResultDetailedInfo> completeSession(String subProjectName, boolean removePfiler, final boolean removeResources) throws TransitionGUIException;

    /**
     * Takes no arguments and returns nothing; the client learns only whether the request
     * succeeded.
     */
    void keepSessionActive();

    boolean hasJob(String jobName, String jobType);

    /**
     * Declares TransitionGUIUserSessionExpired separately, so onFailure can tell an expired login
     * apart from other TransitionGUIException failures.
     */
    List<String> getAssociatedSubPrjNonAddedDevices(String subPrjName) throws TransitionGUIUserSessionExpired, TransitionGUIException;

    /**
     * The total size is delivered as a String, so any numeric use on the client needs parsing.
     */
    String getTransitionTotalMigrationSize(String subPrjName) throws TransitionGUIException;
}
