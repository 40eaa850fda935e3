/*
 * Serves the GWT RPC calls for a subproject's precheck: starting a job through the shared adapter,
 * polling it, aborting it, and fetching summary and detailed results. Each RPC method first
 * validates the HTTP session with ProjectUtil.validateSessionTimeOut. It then finds the user's
 * Project, which is stored in the session under the username. startPreCheck records the job ID on
 * the matching SubProject, and getJobId reads it back, so startPreCheck must run before the result
 * calls for that subproject. Fetched results are also kept in session attributes so the two
 * getters without session validation can return them later.
 */
package com.soltevo.transition.gui.service;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.soltevo.transition.gui.client.service.PreCheckInfoService;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.PreCheckInfo;
import com.soltevo.transition.gui.shared.PreCheckJobStatus;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.util.ProjectUtil;

import java.util.List;

import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The server side implementation of the RPC service.
 */
public class PreCheckInfoServiceImpl extends RemoteServiceServlet implements
        PreCheckInfoService {
    private static final Logger logger = LoggerFactory
            .getLogger(PreCheckInfoServiceImpl.class);

    private static final long serialVersionUID = -726696916234170497L;

    /**
     * Static, so one adapter is shared by every servlet instance and request.
     */
    static TransitionZapiAdapter transitionZapiAdapter = new TransitionZapiAdapter();
    /**
     * Used here only to drop earlier precheck results in skipPreCheck.
     */
    private static final SessionServiceImpl sessionServiceImplObj = new SessionServiceImpl();

    List<PreCheckInfo> precheckresults;
    List<PreCheckDetailedInfo> detailPreCheckResults;

    /*
     * (non-Javadoc)
     *
     * @see
     * com.soltevo.transition.gui.client.service.PreCheckInfoService#startPreCheck
     * (java.lang.String, java.lang.Boolean)
     */
    @Override
    public String startPreCheck(String sessionName,
            Boolean finalPreCheck) throws TransitionGUIException {
        logger.info("startPreCheck : Invoke precheck for subproject-"
                + sessionName);

        HttpSession httpSession = this.getThreadLocalRequest().getSession();
        // Call utility to validate user session
        ProjectUtil.validateSessionTimeOut(httpSession);

        // A new precheck clears any LastOperationName stored in the session.
        if (httpSession.getAttribute("LastOperationName") != null) {
            httpSession.setAttribute("LastOperationName", null);
        }

        // Stays empty, and is returned empty, when no subproject's name equals sessionName.
        String jobID = "";
        // Precheck state passed on is the inverse of the final precheck flag
        Boolean preCheckState = !finalPreCheck;

        // Replaced by the session's Project only when a non-empty username attribute exists;
        // otherwise this new Project's subprojects are searched.
        Project project = new Project();
        String username = "";

        if (null != httpSession.getAttribute("username")) {
            username = httpSession.getAttribute("username").toString();
            if (!username.isEmpty()) {
                project = (Project) httpSession.getAttribute(username);

            }
        }
        List<SubProject> subproject = project.getSubProjects();
        // The loop does not break, so subprojects sharing the name each start their own job, and
        // the last job ID is the one returned.
        for (SubProject subprj : subproject) {
            if (sessionName.equals(subprj.getName())) {

                // For example, finalPreCheck true sends false as the precheck state.
                jobID = transitionZapiAdapter.invokePreChecks(sessionName,
                        preCheckState);
                subprj.setJobID(jobID);
            }
        }

        logger.info("Job ID is:" + jobID);
        return jobID;
    }

    @Override
    public boolean isPreCheckJobRunning(String jobID)
            throws TransitionGUIException {

        HttpSession httpSession = this.getThreadLocalRequest().getSession();
        // Call utility to validate user session
        ProjectUtil.validateSessionTimeOut(httpSession);
        // Passes back whatever the adapter's isJobcompleted reports for this job ID.
        return transitionZapiAdapter.isJobcompleted(jobID);
    }

    @Override
    public PreCheckJobStatus getPreCheckStatus(String jobID)
            throws TransitionGUIException {

        HttpSession httpSession = this.getThreadLocalRequest().getSession();
        // Call utility to validate user session
        ProjectUtil.validateSessionTimeOut(httpSession);
        // The status object comes straight from the adapter, with no caching in the session.
        return transitionZapiAdapter.getPreCheckJobStatus(jobID);
    }

    @Override
    public void skipPreCheck(String sessionName, String jobID)
            throws TransitionGUIException {

        HttpSession httpSession = this.getThreadLocalRequest().getSession();
        // Call utility to validate user session
        ProjectUtil.validateSessionTimeOut(httpSession);

        logger.info("skipPreCheck : Skip precheck");
        // Abort precheck only if jobId is not empty
        if (null != jobID && !jobID.isEmpty())
            transitionZapiAdapter.abortPreCheck(jobID);

        // Runs whether or not a job was aborted, so stored results for the subproject are cleared
        // in both cases.
        sessionServiceImplObj.removeOldPreCheckResults(sessionName);

    }

    @Override
    public List<PreCheckInfo> getPreCheckSummary(String sessionName)
            throws TransitionGUIException {

        HttpSession httpSession = this.getThreadLocalRequest().getSession();
        // Call utility to validate user session
        ProjectUtil.validateSessionTimeOut(httpSession);

        // Reads the ID that startPreCheck stored on the subproject; it is empty if none matched.
        String jobID = getJobId(sessionName, httpSession);

        logger.info("getPreCheckSummary : Get precheck summary for subproject-"
                + sessionName);

        List<PreCheckInfo> precheckresults = transitionZapiAdapter.getPreCheckSummaryInfo(jobID);
        // Caches the list under "precheckresults" for getSCVPreCheckSummary.
        httpSession.setAttribute("precheckresults", precheckresults);

        return precheckresults;

    }

    /**
     * Skips session validation and returns the list cached by getPreCheckSummary, or null if that
     * has not run in this session.
     */
    public List<PreCheckInfo> getSCVPreCheckSummary() {

        return (List<PreCheckInfo>) this.getThreadLocalRequest().getSession().getAttribute("precheckresults");

    }

    @Override
    public List<PreCheckDetailedInfo> getPreCheckSummaryDetails(
            String sessionName) throws TransitionGUIException {

        HttpSession httpSession = this.getThreadLocalRequest().getSession();
        // Call utility to validate user session
        ProjectUtil.validateSessionTimeOut(httpSession);

        String jobID = getJobId(sessionName, httpSession);

        List<PreCheckDetailedInfo> detailPreCheckResults = transitionZapiAdapter
                .getPreCheckDetailInfo(jobID);
        // Cached under "detailPreCheckResults" for getCSVPreCheckSummaryDetails.
        httpSession.setAttribute("detailPreCheckResults", detailPreCheckResults);
        return detailPreCheckResults;
    }

    /**
     * Returns the list cached by getPreCheckSummaryDetails without a new adapter call, or null if
     * it has not run in this session.
     */
    public List<PreCheckDetailedInfo> getCSVPreCheckSummaryDetails() {

        return (List<PreCheckDetailedInfo>) this.getThreadLocalRequest().getSession().getAttribute("detailPreCheckResults");

    }

	/**
	 * Repeats startPreCheck's username-to-Project lookup but only reads the stored job ID, not
	 * starting a job. When several subprojects match, the last one wins, and it returns an empty
	 * string when none match.
	 */
	public String getJobId(String sessionName, HttpSession httpSession) {

		Project project = new Project();
        String username = "";
        String jobID = "";
        if (null != httpSession.getAttribute("username")) {
            username = httpSession.getAttribute("username").toString();
            if (!username.isEmpty()) {
                project = (Project) httpSession.getAttribute(username);

            }
        }
        List<SubProject> subproject = project.getSubProjects();
        for (SubProject subprj : subproject) {
            if (sessionName.equals(subprj.getName())) {

                jobID = subprj.getJobID();
            }
        }
		return jobID;
	}

}
