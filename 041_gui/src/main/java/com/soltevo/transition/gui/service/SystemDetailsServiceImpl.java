/*
 * Backs a GWT RPC page for managed systems: most methods first take the session from getRequest
 * and pass it to ProjectUtil.validateSessionTimeOut, then delegate list, add, remove and
 * credential work to SystemDetailsBO, or inventory XML import and report generation to
 * AptOrchestrationLayer. An inventory collect run is tracked through TransitionAdapterUtil's cache
 * as a worker Thread plus a running flag. startInventoryCollectReportOperation writes that state,
 * getInventoryCollectReportURL and isInventoryCollectProcessRunning read it, so the client is
 * expected to start a run before polling. Failures go to TransitionGUIExceptionHandler, some only
 * logged and some also passed to handleGenericException.
 */
package com.soltevo.transition.gui.service;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.soltevo.transition.gui.bo.SystemDetailsBO;
import com.soltevo.transition.gui.client.service.SystemDetailsService;
import com.soltevo.transition.gui.shared.SystemDetails;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;
import com.soltevo.transition.multicontrollerprecheck.AptOrchestrationLayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Class servlet which extend RemoteServiceServlet that service request for System Details UI page.
 *
 */
@Singleton
public class SystemDetailsServiceImpl extends RemoteServiceServlet implements
        SystemDetailsService {

	private static final long serialVersionUID = -1836766160504407085L;
	private static final Logger logger = LoggerFactory.getLogger(SystemDetailsServiceImpl.class);
    /**
     * Stays null unless setRequest is called, in which case getRequest falls back to GWT's
     * thread-local request; transient keeps it out of the servlet's serialized form.
     */
    private transient HttpServletRequest httpServletRequest;
    
    private SystemDetailsBO systemDetailsBO;
    private AptOrchestrationLayer aptOrchestrationLayer;
	
    @Inject
    public SystemDetailsServiceImpl(SystemDetailsBO systemDetailsBO, AptOrchestrationLayer aptOrchestrationLayer) {    	
    	this.systemDetailsBO = systemDetailsBO;
        this.aptOrchestrationLayer = aptOrchestrationLayer;
    }
    
    @Override
	public List<SystemDetails> getAllSystems() throws TransitionGUIException {
    	// The session check runs before the BO call, so the timeout is checked before any data is
    	// read.
    	HttpSession httpSession = getRequest().getSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
    	logger.info("getAllSystems() :  fetch all system details.");
		List<SystemDetails> systemDetailsList = systemDetailsBO.getAllSystems();		
		return systemDetailsList;
	}
     
    @Override
	public List<SystemDetails> removeSystems(
			List<SystemDetails> inventoryCollectDetails) throws TransitionGUIException {
    	HttpSession httpSession = getRequest().getSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
    	logger.info("removeSystems() :  removing system details.");
		List<SystemDetails> systemDetailsList = systemDetailsBO.removeSystemsDetails(inventoryCollectDetails);
		return systemDetailsList;
	}


	/**
     * @brief Return current status of system details
     * @return SystemDetails details of given systemDetails.
     */
    @Override
	public SystemDetails getAssessmentStatus(SystemDetails systemDetails) {
    	// Defaults to the caller's object, so if the session check or the BO lookup throws, the
    	// input comes back unchanged and the error is only logged.
    	SystemDetails modifiedSystemDetails = systemDetails;
        try {
        	HttpSession httpSession = getRequest().getSession();
    		ProjectUtil.validateSessionTimeOut(httpSession);
        	modifiedSystemDetails = systemDetailsBO.getSystemDetails(systemDetails);
		} catch (TransitionGUIException e) {
			TransitionGUIExceptionHandler.logStackTrace(e);
		}
        logger.info("getAssessmentStatus :  get assessment status of host - '{}'", systemDetails.getSystemName());
        return modifiedSystemDetails;
    }    
    
    @Override
	public List<SystemDetails> importSystemFromCollectorToolXML(String filename)
			throws TransitionGUIException {
		logger.info("importSystemFromCollectorToolXML() :  collector tool xml file - '{}'", filename);
		HttpSession httpSession = getRequest().getSession();
		    	ProjectUtil.validateSessionTimeOut(httpSession);
		// If the BO import succeeds but the file is then missing, the imported list is still
		// returned and addInventoryXML is skipped; for example 3 parsed systems are returned even
		// though the FileNotFoundException is only logged.
		List<SystemDetails> systemDetailsList = new ArrayList<SystemDetails>();		
		try {
			systemDetailsList = systemDetailsBO.importInventoryCollectXML(filename);
			String filePath = filename;
			logger.info("importSystemFromCollectorToolXML() :  passing xml file '{}' to APTOrchestrationLayer ", filePath);		
			File inventoryXMLFile = new File(filePath);
			// The existence check keeps a missing path from reaching the orchestration layer.
			if(!inventoryXMLFile.exists()) {
				throw new FileNotFoundException(filePath);
			}
			aptOrchestrationLayer.addInventoryXML(filePath);
			logger.info("importSystemFromCollectorToolXML() :  passed xml file '{}' to APTOrchestrationLayer ", filename);			
		} catch (TransitionGUIException e) {
			// Only TransitionGUIException goes to the generic handler; any other exception falls
			// through to the next catch and is only logged.
			TransitionGUIExceptionHandler.handleGenericException(e);
		} catch (Exception e) {
			TransitionGUIExceptionHandler.logStackTrace(e);
		}	

		return systemDetailsList;
	}


	@Override
	public List<SystemDetails> addSystemsFromDataFile(String filename)
			throws TransitionGUIException {
    	HttpSession httpSession = getRequest().getSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("addSystemsFromDataFile :  add system from file - '{}'", filename);
		try {
			// Any exception is logged and handed to handleGenericException; if that returns
			// without throwing, an empty list is returned below.
			return systemDetailsBO.getSystemDetailsFromImportFile(filename);
		} catch (Exception e) {
			TransitionGUIExceptionHandler.logStackTrace(e);
			TransitionGUIExceptionHandler.handleGenericException(e);
		}
		return new ArrayList<SystemDetails>();
	}


	@Override
	public SystemDetails addSystem(SystemDetails systemDetails, String userName,
				String password) throws TransitionGUIException {
        HttpSession httpSession = getRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
		// Credentials are validated only when the mapped system type equals "ontap" ignoring case;
		// the two trailing false flags are passed unchanged for every type.
		boolean validateSystemCredentials = false;
        if("ontap".equalsIgnoreCase(TransitionAdapterUtil.getSystemType(systemDetails.getSystemType()))) {
        	validateSystemCredentials =true;    		
    	}
        return systemDetailsBO.addSystemDetails(systemDetails, userName,
									password, validateSystemCredentials, false, false);
	}
	
	/**
	 * To add credentials for all selected systems.
	 * @param username
	 * @param password
	 * @param inventoryCollectDetails
	 * @throws TransitionGUIException 
	 */
	@Override
	public List<SystemDetails> manageCredentials(String username, String password,
			List<SystemDetails> inventoryCollectDetails) throws TransitionGUIException {
		HttpSession httpSession = getRequest().getSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
		// The single username and password pair is applied to every system in the given list.
		List<SystemDetails> systemDetailsList = systemDetailsBO.modifySystemsDetails(inventoryCollectDetails,username,password);
		return systemDetailsList;
	}

	protected void setRequest(HttpServletRequest httpServletRequest) {
		this.httpServletRequest = httpServletRequest;
	}

	/**
	 * An injected request takes precedence; otherwise the request bound to the current RPC thread
	 * is used.
	 */
	public HttpServletRequest getRequest() {
		if(null == httpServletRequest){
			return getThreadLocalRequest(); 
		}
		return httpServletRequest;
	}

	@Override
	public void startInventoryCollectReportOperation(String cdotVersion,
			String userSpecifiedPrefix, List<SystemDetails> systemDetailsList)
			throws TransitionGUIException {
		 logger.info("startInventoryCollectReportOperation() :  starting inventory collect operation for version '{}'", cdotVersion);
		 HttpSession httpSession = getRequest().getSession();
		 ProjectUtil.validateSessionTimeOut(httpSession);
		 String reportNamePrefix = "";
		 			 
		 // StringUtils.isEmpty treats null and "" alike, so both keep the empty prefix; "  abc "
		 // becomes "abc", and "   " passes the check but trims to "".
		 if(!StringUtils.isEmpty(userSpecifiedPrefix)) {
			 reportNamePrefix = userSpecifiedPrefix.trim();
		 }
		 
		 List<String> systemList = new ArrayList<String>();
		 // Only each system's address is handed to report generation.
		 for(SystemDetails systemDetails : systemDetailsList) {
			 systemList.add(systemDetails.getSystemAddress());
		 }
		 
		 try {
			 // The returned Thread serves as the process id; the cache is marked running only
			 // after startReportGeneration returns.
			 Thread processId = aptOrchestrationLayer.startReportGeneration(cdotVersion,reportNamePrefix, systemList);
			 TransitionAdapterUtil.updateICTProcessIdInCache(processId);
			 TransitionAdapterUtil.updateICTStatusInCache(true);
		} catch (Exception e) {
			// Clearing both cache entries on failure makes isInventoryCollectProcessRunning report
			// false and makes report polling return an empty list.
			TransitionAdapterUtil.updateICTStatusInCache(false);
			TransitionAdapterUtil.updateICTProcessIdInCache(null);
			 logger.error("startInventoryCollectReportOperation() : Failed to start inventory collect operation ");
			 TransitionGUIExceptionHandler.logStackTrace(e);
			 TransitionGUIExceptionHandler.handleGenericException(e);
		} 
		 logger.info("startInventoryCollectReportOperation() :  started inventory collect operation ");
	}

	@Override
	public List<String> getInventoryCollectReportURL() throws TransitionGUIException {
		logger.info("getInventoryCollectReportURL() :  collect inventory collect report ");
		HttpSession httpSession = getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		List<String> urlList = new ArrayList<String>();	
			Thread proceessId = TransitionAdapterUtil.getICTProcessIdFromCache();
			// With no run started or the last one cleared, the poll returns an empty list without
			// calling the orchestration layer.
			if (proceessId == null) {
				return urlList;
			}
		 
		try {		
			logger.info("getInventoryCollectReportURL() :  collecting inventory collect report for process id '{}'", proceessId.getId());
			
			List<String> reportList = aptOrchestrationLayer.getReport(proceessId);
				// One entry means generation is still in progress and the running flag stays set;
				// two or more (for example an xls and a doc) mean it is done, so the flag is
				// cleared while the Thread stays cached.
				if ( reportList != null && reportList.size() > 0) {
					urlList.addAll(reportList);
					if(reportList.size() > 1) {
						TransitionAdapterUtil.updateICTStatusInCache(false);
						logger.info("getInventoryCollectReportURL() :  collected inventory collect report xls:'{}' doc: '{}'", reportList.get(0), reportList.get(1));	
					}else {
						logger.info("getInventoryCollectReportURL() :  Report generation is in progress , this may another '{}'", reportList.get(0));
					}
					
				}else {
					logger.info("getInventoryCollectReportURL() :  Does not find url in the list from aptOrchestrationLayer");
				}
		}catch (Exception e) {
			TransitionAdapterUtil.updateICTStatusInCache(false);
			TransitionAdapterUtil.updateICTProcessIdInCache(null);
			TransitionGUIExceptionHandler.logStackTrace(e);
			// After the cache is reset, only exceptions whose message contains "Report" reach the
			// generic handler; others are just logged and an empty or partial list is returned.
			if(e != null && e.getMessage() != null && e.getMessage().contains("Report")) {
				TransitionGUIExceptionHandler.handleGenericException(e);
			}
		}
		return urlList;
	}


	@Override
	public boolean isInventoryCollectProcessRunning() throws TransitionGUIException {
		logger.info("isInventoryCollectProcessRunning() :  Running inventory collect report ");
		HttpSession httpSession = getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		Boolean isReportGenerationRunning = TransitionAdapterUtil.getICTStatusFromCache();
		logger.info("isInventoryCollectProcessRunning() :  Running inventory collect report '{}'", isReportGenerationRunning);
		// A null cache value, as before any run has started, counts as not running.
		if(isReportGenerationRunning == null) {
			return false;
		}else {
			return isReportGenerationRunning.booleanValue();
		}
	}
	
    @Override
    public List<String> getcDOTVersion() throws TransitionGUIException {
    	HttpSession httpSession = getRequest().getSession();
	    	ProjectUtil.validateSessionTimeOut(httpSession);
        return systemDetailsBO.getcDOTVersion();
    }

	@Override
	public List<String> getSystemTypeByDescription() {
		 // Returns only the description values, in the map's iteration order, and unlike the other
		 // methods skips the session timeout check.
		 Map<String,String> systemTypesFromMap = TransitionAdapterUtil.getSystemTypesWithDescription();		 
         List<String> systemDescriptionList = new ArrayList<String>(systemTypesFromMap.values());
         logger.info("Available system for assessment are : '{}'", systemDescriptionList.toString());
         return systemDescriptionList;
	}
  
}
