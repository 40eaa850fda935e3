package com.soltevo.transition.gui.service;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.soltevo.autozapi.ApiExecutionException;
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
 * Pre-Check Servlet init file.
 * Handle all precheck(s) GUI interaction from client.
 * Methods will be invoked on respective client call.
 * 
 */

public class PreCheckInfoServiceImpl extends RemoteServiceServlet implements
	PreCheckInfoService {

    private static final Logger logger = LoggerFactory
	    .getLogger(PreCheckInfoServiceImpl.class);
    private static final long serialVersionUID = -726696916234170497L;
    static TransitionZapiAdapter transitionZapiAdapter = new TransitionZapiAdapter();
    private static final SessionServiceImpl sessionServiceImplObj = new SessionServiceImpl();
    List<PreCheckInfo> precheckresults;
    List<PreCheckDetailedInfo> detailPreCheckResults;

    /**
     * This method triggers specified precheck job on a given subproject.
     * @param sessionName Subproject name, on which precheck should run.
     * @param finalPreCheck Boolean value that chooses Initial or Final precheck.
     * @return Job id of started job.
     * @throws TransitionGUIException
     */
    @Override
    public String startPreCheck(String sessionName, Boolean finalPreCheck)
	    throws TransitionGUIException {
    	logger.info("startPreCheck : Invoke precheck for subproject- '{}' ",sessionName);
    	HttpSession httpSession = getThreadLocalRequest().getSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
    	if(httpSession.getAttribute("LastOperationName") != null){
    	    httpSession.setAttribute("LastOperationName", null);
    	}
	String jobID = "";
	Boolean preCheckState = true;
	if (finalPreCheck) {
	    preCheckState = false;
	}
	Project project = new Project();
	String username = "";
	if (null != httpSession.getAttribute("username")) {
	    username = httpSession.getAttribute("username").toString();
	    if (!username.isEmpty()) {
	        project = (Project) httpSession.getAttribute(username);
	    }
	}
	// Get all subprojects from session
	List<SubProject> subproject = project.getSubProjects();
	try {
	    // Loop through all subprojects
	    for (SubProject subprj : subproject) {
			// check if subproject name is equal to selected subproject name
			if (sessionName.equals(subprj.getName())) {
			    // invoke precheck
			    jobID = transitionZapiAdapter.invokePreChecks(sessionName,
			    	preCheckState);
			    // Set job id to subproject
			    subprj.setJobID(jobID);
			}
	    }
	} catch (ApiExecutionException e) {
	    logger.error("Exception while retreiving node details: '{}' ", e);
	    TransitionGUIExceptionHandler.handleGenericException(e);
	}
	logger.info("Job ID is:" + jobID);
	return jobID;
    }

    /**
     * Checks if precheck job is complete.
     * @param jobID Job ID of subproject which has started precehck.
     * @return Boolean result of precheck job.
     * @throws TransitionGUIException
     */
    @Override
    public boolean isPreCheckJobRunning(String jobID)
	    throws TransitionGUIException {
    	HttpSession httpSession = getThreadLocalRequest().getSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
    	logger.info("isPreCheckJobRunning : Check if precheck is running for job id : '{}' ", jobID);
	return transitionZapiAdapter.isJobcompleted(jobID);
    }

    /**
     * Fetches the current precheck status, while the precheck runs.
     * @param jobID Job id of running subproject, for which status has to be fetched
     * @return Precheck status message.
     * @throws TransitionGUIException
     */
    @Override
    public PreCheckJobStatus getPreCheckStatus(String jobID)
	    throws TransitionGUIException {
    	HttpSession httpSession = getThreadLocalRequest().getSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
    	logger.info("getPreCheckStatus : Fetch precheck job status");
	return transitionZapiAdapter.getPreCheckJobStatus(jobID);
    }

    /**
     * Skips running precheck. 
     * @param sessionName Subproject name whose precheck results are removed.
     * @param jobID Job id of running subproject, which has to be skipped.
     * @throws TransitionGUIException
     */
    @Override
    public void skipPreCheck(String sessionName,String jobID)
    	    throws TransitionGUIException {
    	HttpSession httpSession = getThreadLocalRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("skipPreCheck : Skip precheck fro session :'{}'",sessionName);
        if(jobID!=null && !jobID.isEmpty()){
    	transitionZapiAdapter.abortPreCheck(jobID);
        }
    	sessionServiceImplObj.removeOldPreCheckResults(sessionName);
    }

    /**
     * Fetches precheck summary results. 
     * @param sessionName Subproject name, on which precehck has to run.
     * @return Precheck summyr results object.
     * @throws TransitionGUIException
     */
    @Override
    public List<PreCheckInfo> getPreCheckSummary(String sessionName)
	    throws TransitionGUIException {
    	HttpSession httpSession = getThreadLocalRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        String jobID = getJobId(sessionName, httpSession);
	logger.info("getPreCheckSummary : Get precheck summary for subproject- '{}' ",sessionName);
	List<PreCheckInfo> precheckresults = transitionZapiAdapter.getPreCheckSummaryInfo(jobID);
	httpSession.setAttribute("precheckresults", precheckresults);
	return precheckresults;
    }
    /**
     * This function is a helper method which is used to generates
     * PreCheck result which is used by CSV generator.
     * @return PreCheck result object
     */
    public List<PreCheckInfo> getSCVPreCheckSummary(){
    	return (List<PreCheckInfo>) getThreadLocalRequest().getSession().getAttribute("precheckresults");
    }
    /**
     * Fetches detailed precheck summary results.
     * @param sessionName Subproject name, on which precehck has to run.
     * @return Detailed Precheck summyr results object.
     * @throws TransitionGUIException
     */
    @Override
    public List<PreCheckDetailedInfo> getPreCheckSummaryDetails(
	    String sessionName) throws TransitionGUIException {
    	HttpSession httpSession = getThreadLocalRequest().getSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
    	logger.info("getPreCheckSummaryDetails : Get precheck summary details for subproject- '{}' ",sessionName);
    	String jobID = getJobId(sessionName, httpSession);

	List<PreCheckDetailedInfo> detailPreCheckResults = transitionZapiAdapter
		.getPreCheckDetailInfo(jobID);
	httpSession.setAttribute("detailPreCheckResults", detailPreCheckResults);

	return detailPreCheckResults;
    }
    
    /**
     * This function is a helper method which is used to generates
     * PreCheck result which is used by CSV generator.
     * @return Detailed PreCheck result object
     */
    public List<PreCheckDetailedInfo> getCSVPreCheckSummaryDetails(){
    	logger.info("getCSVPreCheckSummaryDetails : Fetches CSV precheck summary details");
 	return (List<PreCheckDetailedInfo>) getThreadLocalRequest().getSession().getAttribute("detailPreCheckResults");
     }
    /**
     * Helper method, this will return the current subproject job id.
     * This used by servlet for precheck flow.
     * @param sessionName Name of the current sub-project.
     * @param httpSession HTTP servlet session.
     * @return Job id of the current subproject.
     */
    public String getJobId(String sessionName, HttpSession httpSession){
    	Project project = new Project();
    	String username = "";
    	String jobID="";
    	logger.info("getJobId : Fetch job id for subproject- '{}' ",sessionName);
    	if (null != httpSession.getAttribute("username")) {
    	username = httpSession.getAttribute("username").toString();
    	    if (!username.isEmpty()) {
    	    project = (Project) httpSession.getAttribute(username);
    	    }
    	}
    	// Get all subprojects from session
        List<SubProject> subproject = project.getSubProjects();
        
        for (SubProject subprj : subproject) {
    		// check if subproject name is equal to selected subproject name
    		if (sessionName.equals(subprj.getName())) {
    		// Get the subproject job id.
    		jobID = subprj.getJobID();
    		}
        }
        return jobID;
    }
    /**
     * check that the cifs protocol is configured on the specified vfiler.
     * @param filerName Name of filer.
     * @param vFilerName filer name
     * @return true if cifs is configured on the specified vfiler.
     * @throws TransitionGUIException
     */
	@Override
	public boolean isCIFSConfigured(String filerName, String vFilerName)
			throws TransitionGUIException {
		logger.info("isCIFSConfigured : Checks if CIFS is configured");
		return transitionZapiAdapter.isCifsConfigured(filerName, vFilerName);
	}

}
