/*
 * Serves the system-details tab as a Guice singleton servlet, so one instance and its two injected
 * collaborators serve every request. Most calls pass straight to SystemDetailsBO, while XML
 * imports also hand the file path to AptOrchestrationLayer. Report generation is a three-call
 * cycle over shared state held by TransitionAdapterUtil's cache.
 * startInventoryCollectReportOperation caches the worker Thread and sets a running flag,
 * isInventoryCollectProcessRunning reads that flag, and getInventoryCollectReportURL uses the
 * cached Thread to fetch report URLs and clears the flag once some arrive. Until a start call has
 * cached a Thread, getInventoryCollectReportURL returns an empty list.
 */
package com.soltevo.transition.gui.service;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.soltevo.transition.gui.bo.SystemDetailsBO;
import com.soltevo.transition.gui.client.service.SystemDetailsService;
import com.soltevo.transition.gui.shared.SystemDetails;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;
import com.soltevo.transition.multicontrollerprecheck.AptOrchestrationLayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This Controller class interacts with GUI page for implementing the
 * functionality required for systems details tab.
 * 
 */

@Singleton
public class SystemDetailsServiceImpl extends AbstractTransitionServiceServlet implements SystemDetailsService {
	
	private static final long serialVersionUID = -1836766160504407085L;

	/**
	 * Specify slf4j logger
	 */
	private static final Logger logger = LoggerFactory.getLogger(SystemDetailsServiceImpl.class);

	/**
	 * BO object.
	 */
	private final SystemDetailsBO systemDetailsBO;
	
	/**
	 * Define APTOrchestration Layer object
	 */
	private final AptOrchestrationLayer aptOrchestrationLayer;

	/**
	 * Allow system details bo to be dependency injected
	 * 
	 * @param systemDetailsBO
	 * @param aptOrchestrationLayer 
	 */
	@Inject
	public SystemDetailsServiceImpl(final SystemDetailsBO systemDetailsBO, final AptOrchestrationLayer aptOrchestrationLayer) {
		// Both references are stored once and shared by all concurrent requests, because the class
		// is bound as a singleton.
		this.systemDetailsBO = systemDetailsBO;
		this.aptOrchestrationLayer = aptOrchestrationLayer;
	}
	
	@Override
	public List<SystemDetails> getAllSystems() throws TransitionGUIException{
		logger.info("getAllSystems() :  fetch all system details.");
		return systemDetailsBO.getAllSystems();
	}
	
	@Override
	public List<SystemDetails> removeSystems(List<SystemDetails> inventoryCollectDetails) throws TransitionGUIException{
		logger.info("removeSystems() :  removing system details.");
		return systemDetailsBO.removeSystemsDetails(inventoryCollectDetails);
	}
	
	/**
	 * The result is the object the BO looks up for the given system, not the argument itself; the
	 * argument is only read again for its name in the log line.
	 */
	@Override
	public SystemDetails getAssessmentStatus(SystemDetails systemDetails) {
		SystemDetails modifiedSystemDetails = systemDetails;
		
		modifiedSystemDetails = systemDetailsBO.getSystemDetails(systemDetails);
		
		logger.info("getAssessmentStatus :  get assessment status of host - '{}'", systemDetails.getSystemName());
		return modifiedSystemDetails;
	}


	@Override
	public List<SystemDetails> importSystemFromCollectorToolXML(String filename) throws TransitionGUIException{
		logger.info("importSystemFromCollectorToolXML() :  collector tool xml file - '{}'", filename);
		List<SystemDetails> systemDetailsList = new ArrayList<SystemDetails>();
		// The order matters: the BO parses the XML first, then the path is checked on disk, and
		// only then is it passed to the orchestration layer. A TransitionGUIException goes to the
		// generic handler, while any other exception is only logged. In both cases the method then
		// returns whatever list had been assigned, which is empty if parsing itself failed.
		try{
		systemDetailsList = systemDetailsBO.importInventoryCollectXML(filename);
		String filePath = filename;
		logger.info("importSystemFromCollectorToolXML() :  passing xml file '{}' to APTOrchestrationLayer ", filePath);
		File inventoryXMLFile = new File(filePath);
		// A missing file throws here, which lands in the general catch below, so it is only logged
		// and the already parsed systems are still returned.
		if(!inventoryXMLFile.exists()){
			throw new FileNotFoundException(filePath);
		}
		aptOrchestrationLayer.addInventoryXML(filePath);
		logger.info("importSystemFromCollectorToolXML() :  passed xml file '{}' to APTOrchestrationLayer ", filename);
		
		}catch(TransitionGUIException tge){
			TransitionGUIExceptionHandler.handleGenericException(tge);
		}catch (Exception e) {
			TransitionGUIExceptionHandler.logStackTrace(e);
		}
		return systemDetailsList;
		
	}

	@Override
	public List<SystemDetails> addSystemsFromDataFile(String filename) throws TransitionGUIException 
	{
		logger.info("addSystemsFromDataFile :  add system from file - '{}'", filename);
		// Any exception is logged and passed to the generic handler; the empty list is returned
		// only if that handler returns normally.
		try
		{
			return systemDetailsBO.getSystemDetailsFromImportFile(filename);
		}
		catch (Exception e)
		{
			TransitionGUIExceptionHandler.logStackTrace(e);
			TransitionGUIExceptionHandler.handleGenericException(e);
			return new ArrayList<SystemDetails>();
		}
		
	}

	@Override
	public SystemDetails addSystem(SystemDetails systemDetails, String userName, String password) throws TransitionGUIException 
	{
		// Credentials are checked against the system only when TransitionAdapterUtil maps the
		// declared type to the one type literal tested below, ignoring case. Every other type is
		// added without that check, and the two trailing false flags are always passed as they
		// are.
		boolean validateSystemCredentials = false;
		if("ontap".equalsIgnoreCase(TransitionAdapterUtil.getSystemType(systemDetails.getSystemType()))){
			validateSystemCredentials = true;
		}
		return  systemDetailsBO.addSystemDetails(systemDetails, userName, password, validateSystemCredentials, false, false);
	}

	@Override
	public List<SystemDetails> manageCredentials(String username, String password,
			List<SystemDetails> inventoryCollectDetails) throws TransitionGUIException{
		
		// The same username and password are applied through the BO to every system in the given
		// list.
		List<SystemDetails> systemDetailsList =systemDetailsBO.modifySystemsDetails(inventoryCollectDetails, username, password);
		return systemDetailsList;
	}
	
	@Override
	public void startInventoryCollectReportOperation(String cdotVersion, String userSpecifiedPrefix,
			List<SystemDetails> systemDetailsList) throws TransitionGUIException{
		
		logger.info("startInventoryCollectReportOperation() :  starting inventory collect operation for version '{}'", cdotVersion);
		
		// Get report name prefix from the user input
		String reportNamePrefix = "";
		// isEmpty only rejects null or zero length, so a whitespace-only prefix passes and trims
		// to "". For example, "  lab " becomes "lab", and null stays "".
		if(!StringUtils.isEmpty(userSpecifiedPrefix)){
			reportNamePrefix = userSpecifiedPrefix.trim();
		}
		List<String> systemList = new ArrayList<>();
		// Only addresses are sent to the orchestration layer, in input order; an empty input list
		// starts generation with an empty address list.
		for(SystemDetails systemDetails : systemDetailsList){
			systemList.add(systemDetails.getSystemAddress());
		}
		
	    try{
	        // The returned Thread is the handle that getInventoryCollectReportURL later reads back
	        // from the cache to ask for reports.
	        Thread processId = aptOrchestrationLayer.startReportGeneration(cdotVersion, reportNamePrefix, systemList);
	        TransitionAdapterUtil.updateICTProcessIdInCache(processId);
			
			// set the report generation flag to true in the cache
	        TransitionAdapterUtil.updateICTStatusInCache(Boolean.TRUE);
		
		}catch(Exception e){
			
			// On failure the flag and handle are reset, so status polls report not running and URL
			// polls return empty. Only messages containing "Report" reach the generic handler;
			// other failures are just logged, and the method returns normally, still logging the
			// start message below.
			TransitionAdapterUtil.updateICTStatusInCache(Boolean.FALSE);
			TransitionAdapterUtil.updateICTProcessIdInCache(null);
		    logger.error("startInventoryCollectReportOperation() : Failed to start inventory collect operation ");
			TransitionGUIExceptionHandler.logStackTrace(e);
			if(e != null && e.getMessage()!= null && e.getMessage().contains("Report")){
				TransitionGUIExceptionHandler.handleGenericException(e);
			}
		}
		logger.info("startInventoryCollectReportOperation() :  started inventory collect operation ");
	}

	@Override
	public List<String> getInventoryCollectReportURL() throws TransitionGUIException{
		
        logger.info("getInventoryCollectReportURL() :  collect inventory collect report ");
		
		List<String> urlList = new ArrayList<>();
		
		// Get the process id from ICTProcessIdCacheKey CacheKey
	    Thread proceessId = TransitionAdapterUtil.getICTProcessIdFromCache();
		// With no cached handle the orchestration layer is never queried, and the caller gets an
		// empty list.
		if(proceessId == null){
		   return urlList;
		}
		
		try{
			logger.info("getInventoryCollectReportURL() :  collecting inventory collect report for process id '{}'", proceessId.getId());
			List<String> reportList = aptOrchestrationLayer.getReport(proceessId);
			// Once reports exist, the running flag is cleared, but the handle stays cached, so
			// later calls query the same Thread again. A null or empty result leaves the flag set,
			// so the client can keep polling.
			if(reportList != null && reportList.size() > 0){
				urlList.addAll(reportList);
				 TransitionAdapterUtil.updateICTStatusInCache(Boolean.FALSE);
				logger.info("getInventoryCollectReportURL() :  collected inventory collect report '{}'", reportList.get(0));
			}
			else{
				logger.info("getInventoryCollectReportURL() :  Does not find url in the list from aptOrchestrationLayer");
			}
		}catch(Exception e){
			
			// This is the same reset as a failed start: the flag goes to false and the handle is
			// dropped, and only "Report" messages are rethrown through the handler.
			TransitionAdapterUtil.updateICTStatusInCache(Boolean.FALSE);
			TransitionAdapterUtil.updateICTProcessIdInCache(null);
			TransitionGUIExceptionHandler.logStackTrace(e);
			if(e != null && e.getMessage()!= null && e.getMessage().contains("Report")){
				TransitionGUIExceptionHandler.handleGenericException(e);
			}
		}
		return urlList;
	
	}

	@Override
	public boolean isInventoryCollectProcessRunning() throws TransitionGUIException{
		 logger.info("isInventoryCollectProcessRunning() :  Running inventory collect report ");
		
		// check if process is running or not for Inventory Collect Report
		Boolean isReportGenerationRunning = TransitionAdapterUtil.getICTStatusFromCache();
		logger.info("isInventoryCollectProcessRunning() :  Running inventory collect report '{}'", isReportGenerationRunning);
		// A flag that was never cached counts as not running, which also avoids unboxing a null
		// Boolean.
		if(isReportGenerationRunning == null) return false;
		return isReportGenerationRunning;
	}

	@Override
	public List<String> getcDOTVersion() throws TransitionGUIException 
	{
		return systemDetailsBO.getcDOTVersion();
	}

	@Override
	public List<String> getSystemTypeByDescription() 
	{
		// Only the descriptions are returned, in the map's iteration order, and the type keys are
		// dropped.
		Map<String, String> systemTypesFromMap = TransitionAdapterUtil.getSystemTypesWithDescription();
		List<String> systemDescriptionList = new ArrayList<String>(systemTypesFromMap.values());
		logger.info("Available system for assessment are : '{}'",systemDescriptionList.toString());
		return systemDescriptionList; 
	}
}
