/*
 * Serves the GUI's remote calls for the system inventory and for inventory-collect report runs,
 * handing the work to SystemDetailsBO and AptOrchestrationLayer. Most methods first check the
 * session of the current request for a timeout; getSystemTypeByDescription and stopProcess do not.
 * The state of a report run is shared through the TransitionAdapterUtil cache.
 * startInventoryCollectReportOperation stores the run's Thread handle and sets a running flag.
 * getInventoryCollectReportURL polls that handle and clears the flag once two or more report paths
 * come back. stopProcess and the failure paths clear both values, so starting must come before
 * polling or stopping.
 */
package com.soltevo.transition.gui.service;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.option.OptionValueStore;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.bo.SystemDetailsBO;
import com.soltevo.transition.gui.client.service.SystemDetailsService;
import com.soltevo.transition.gui.shared.FCZoningDetails;
import com.soltevo.transition.gui.shared.InventoryCollectData;
import com.soltevo.transition.gui.shared.SystemDetails;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;
import com.soltevo.transition.multicontrollerprecheck.APTEmsHandler;
import com.soltevo.transition.multicontrollerprecheck.AptOrchestrationLayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Server side code for {@link SystemDetailsService}
 * 
 */
@Singleton
public class SystemDetailsServiceImpl extends RemoteServiceServlet
        implements SystemDetailsService {

    private static final long serialVersionUID = -1836766160504407085L;
    private static final Logger logger =
            LoggerFactory.getLogger(SystemDetailsServiceImpl.class);
    /**
     * Request set through setRequest; getRequest uses it in place of the servlet's thread-local
     * request whenever it is non-null.
     */
    private transient HttpServletRequest httpServletRequest;
    private SystemDetailsBO systemDetailsBO;
    private AptOrchestrationLayer aptOrchestrationLayer;

    @Inject
    public SystemDetailsServiceImpl(SystemDetailsBO systemDetailsBO,
            AptOrchestrationLayer aptOrchestrationLayer) {
        this.systemDetailsBO = systemDetailsBO;
        this.aptOrchestrationLayer = aptOrchestrationLayer;
    }

    @Override
    public List<SystemDetails> getAllSystems() throws TransitionGUIException {
        HttpSession httpSession = getRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("getAllSystems() :  fetch all system details.");
        return systemDetailsBO.getAllSystems();
    }

    /**
     * Passes the given systems to the business layer for removal and returns whatever list it
     * gives back.
     */
    @Override
    public List<SystemDetails> removeSystems(
            List<SystemDetails> inventoryCollectDetails)
                    throws TransitionGUIException {
        HttpSession httpSession = getRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("removeSystems() :  removing system details.");
        return systemDetailsBO.removeSystemsDetails(inventoryCollectDetails);
    }

    /**
     * Never throws to the client: if the session has timed out or the lookup fails, the exception
     * is only logged and the caller's own systemDetails object is returned unchanged.
     */
    @Override
    public SystemDetails getAssessmentStatus(SystemDetails systemDetails) {
        SystemDetails modifiedSystemDetails = systemDetails;
        try {
            HttpSession httpSession = getRequest().getSession();
            ProjectUtil.validateSessionTimeOut(httpSession);
            modifiedSystemDetails =
                    systemDetailsBO.getSystemDetails(systemDetails);
        } catch (TransitionGUIException e) {
            TransitionGUIExceptionHandler.logStackTrace(e);
        }
        logger.info("getAssessmentStatus :  get assessment status of host - '{}'",
                systemDetails.getSystemName());
        return modifiedSystemDetails;
    }

    @Override
    public List<SystemDetails> importSystemFromCollectorToolXML(
            String filename) throws TransitionGUIException {
        logger.info(
                "importSystemFromCollectorToolXML() :  collector tool xml file - '{}'",
                filename);
        HttpSession httpSession = getRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        List<SystemDetails> systemDetailsList = new ArrayList<>();
        // The business layer parses the XML first; the file then goes to the orchestration layer
        // only if it exists at that path.
        try {
            systemDetailsList =
                    systemDetailsBO.importInventoryCollectXML(filename);
            String filePath = filename;
            logger.info("importSystemFromCollectorToolXML() :  passing xml file '{}' to APTOrchestrationLayer ",
                    filePath);
            File inventoryXMLFile = new File(filePath);
            if (!inventoryXMLFile.exists()) {
                Exception e = new FileNotFoundException(filePath);
                // This FileNotFoundException is caught by the generic Exception branch below and
                // only logged, so the list already parsed by the business layer is still returned.
                throw e;
            }
            aptOrchestrationLayer.addInventoryXML(filePath);
            logger.info("importSystemFromCollectorToolXML() :  passed xml file '{}' to APTOrchestrationLayer ",
                    filename);
        } catch (TransitionGUIException e) {
            // Business-layer failures go to handleGenericException, while any other exception,
            // including a missing file, is only logged.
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
        // Any exception is logged and then passed to handleGenericException; if that call returns
        // normally, an empty list is returned.
        try {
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
        String systemType = systemDetails.getSystemType();
        HttpSession httpSession = getRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        boolean validateSystemCredentials = false;

        // map the 7-Mode and Clustered ONTAP type names to the ONTAP system type
        if ("7-Mode Data ONTAP Storage".equals(systemType)
                || "Clustered Data ONTAP".equals(systemType)) {
            systemDetails
                    .setSystemType(MsgKey.GUI_SYSTEM_TYPE_ONTAP.localize(""));
        }

        // Credentials are checked only when TransitionAdapterUtil maps the type to "ontap",
        // compared without case. This also covers the two mapped ONTAP names above, because the
        // mapping runs first.
        if ("ontap".equalsIgnoreCase(
                TransitionAdapterUtil.getSystemType(systemDetails.getSystemType()))) {
            validateSystemCredentials = true;
        }

        return systemDetailsBO.addSystemDetails(systemDetails, userName,
                password, validateSystemCredentials, false, false);
    }

    /**
     * Applies one username and password to all the given systems through the business layer and
     * returns the list it produces.
     */
    @Override
    public List<SystemDetails> manageCredentials(String username,
            String password, List<SystemDetails> inventoryCollectDetails)
                    throws TransitionGUIException {
        HttpSession httpSession = getRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        List<SystemDetails> systemDetailsList = systemDetailsBO
                .modifySystemsDetails(inventoryCollectDetails, username, password);
        return systemDetailsList;
    }

    /**
     * Prefers a request set through setRequest and otherwise falls back to the RPC framework's
     * per-thread request.
     */
    public HttpServletRequest getRequest() {
        if (null == httpServletRequest) {
            return getThreadLocalRequest();
        }
        return httpServletRequest;
    }

    protected void setRequest(HttpServletRequest httpServletRequest) {
        this.httpServletRequest = httpServletRequest;
    }

    @Override
    public void startInventoryCollectReportOperation(String cdotVersion,
            String userSpecifiedPrefix, List<SystemDetails> systemDetailsList,
            FCZoningDetails fcZoningDetails) throws TransitionGUIException {
        logger.info("startInventoryCollectReportOperation() :  starting inventory collect operation for version '{}'",
                cdotVersion);
        HttpSession httpSession = getRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        // A null or empty prefix becomes "". Any other prefix is trimmed, so "  q1 " becomes "q1"
        // and an all-blank "   " also ends up as "".
        String reportNamePrefix = "";
        if (!StringUtils.isEmpty(userSpecifiedPrefix)) {
            reportNamePrefix = userSpecifiedPrefix.trim();

        }
        int cisco_switches_count = 0;
        int brocade_switches_count = 0;
        List<String> systemList = new ArrayList<>();
        // Addresses are collected in input order. Switches are counted by exact type string, so a
        // type spelled any other way counts toward neither total.
        for (SystemDetails systemDetails : systemDetailsList) {
            systemList.add(systemDetails.getSystemAddress());
            if (systemDetails.getSystemType().equals("FC Switch (Cisco)"))
                cisco_switches_count++;
            else if(systemDetails.getSystemType().equals("FC Switch (Brocade)"))
                brocade_switches_count++;
        }
        // The layout is positional: index 0 holds the 7-Mode system, index 1 the switches joined
        // by commas (for example {"sw1","sw2"} gives "sw1,sw2"), and index 2 the clustered system.
        // The list stays empty when no FC zoning details are given, and then the switch counts are
        // not sent to APTEmsHandler.
        List<String> fcZoningPairedSystemList = new ArrayList<>();

        if(fcZoningDetails!=null)
        {
            fcZoningPairedSystemList.add(fcZoningDetails.getSevenModeSystem());
            Set<String> switches = fcZoningDetails.getSwitches();
            fcZoningPairedSystemList.add(StringUtils.join(switches,","));
            fcZoningPairedSystemList.add(fcZoningDetails.getClusterModeSystem());
            new APTEmsHandler().update_FCZ_IN_APT_EMS(cisco_switches_count, brocade_switches_count);
        }

       
        try {

            // The returned Thread is the handle that later polling and aborting work on, so it is
            // cached together with a running flag of true.
            Thread processId = aptOrchestrationLayer.startReportGeneration(
                    cdotVersion, reportNamePrefix, systemList,
                    fcZoningPairedSystemList);
            TransitionAdapterUtil.updateICTProcessIdInCache(processId);
            TransitionAdapterUtil.updateICTStatusInCache(true);
        } catch (Exception e) {
            // Clearing both cache entries makes isInventoryCollectProcessRunning report false and
            // makes the poll return an empty result.
            TransitionAdapterUtil.updateICTStatusInCache(false);
            TransitionAdapterUtil.updateICTProcessIdInCache(null);
            logger.error(
                    "startInventoryCollectReportOperation() : Failed to start inventory collect operation ");
            TransitionGUIExceptionHandler.logStackTrace(e);
            // Only exceptions whose message contains "Report" go on to handleGenericException. Any
            // other failure is just logged, and the method then returns normally after the
            // "started" log line.
            if (e != null && e.getMessage() != null
                    && e.getMessage().contains("Report")) {
                TransitionGUIExceptionHandler.handleGenericException(e);
            }
        }
        logger.info("startInventoryCollectReportOperation() :  started inventory collect operation ");
    }

    @Override
    public InventoryCollectData getInventoryCollectReportURL()
            throws TransitionGUIException {
        logger.info("getInventoryCollectReportURL() :  collect inventory collect report ");
        HttpSession httpSession = getRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        InventoryCollectData assessmentResult = new InventoryCollectData();
        List<String> urlList = new ArrayList<>();
        // With no cached handle, the fresh result goes back at once, without a URL list or
        // timestamps.
        Thread proceessId = TransitionAdapterUtil.getICTProcessIdFromCache();
        if (proceessId == null) {
            return assessmentResult;
        }
        try {
            logger.info("getInventoryCollectReportURL() :  collecting inventory collect report for process id '{}'",
                    proceessId.getId());
            List<String> reportList =
                    aptOrchestrationLayer.getReport(proceessId);
            // The number of paths returned decides the state. Three or more means the run is done:
            // the time of path 1 is the assessment time and the time of path 2 is the FC zoning
            // time, so [xls, doc, zip] yields mtime(doc) and mtime(zip). Exactly two means done
            // with no FC zoning time set. One means still running, and both times come from path
            // 0.
            if (reportList != null && reportList.size() > 0) {
                urlList.addAll(reportList);
                Long assessmentTime;
                if (reportList.size() > 2) {
                    // Report generation completed
                    TransitionAdapterUtil.updateICTStatusInCache(false);
                    assessmentTime =
                            getFileLastModifiedTime(reportList.get(1));
                    Long fcZoningTime =
                            getFileLastModifiedTime(reportList.get(2));
                    assessmentResult.setFCZoningTime(fcZoningTime);
                    logger.info("getInventoryCollectReportURL() :  collected inventory collect report xls:'{0}' doc: '{1}'",
                            reportList.get(0), reportList.get(1));
                    logger.info("getInventoryCollectReportURL() :  FC zone plan report zip:'{2}'",
                            reportList.get(2));
                } else if (reportList.size() > 1) {
                    // Report generation completed
                    TransitionAdapterUtil.updateICTStatusInCache(false);
                    assessmentTime =
                            getFileLastModifiedTime(reportList.get(1));
                    logger.info("getInventoryCollectReportURL() :  collected inventory collect report xls:'{0}' doc: '{1}'",
                            reportList.get(0), reportList.get(1));
                } else {
                    // Report generation in progress
                    assessmentTime =
                            getFileLastModifiedTime(reportList.get(0));
                    // While the run is in progress, the FC zoning time copies the assessment time
                    // taken from the single path.
                    Long fcZoningTime = assessmentTime;
                    assessmentResult.setFCZoningTime(fcZoningTime);
                    logger.info("getInventoryCollectReportURL() :  Report generation is in progress , this may another '{0}'",
                            reportList.get(0));
                }
                assessmentResult.setAssessmentTime(assessmentTime);
            } else {
                logger.info("getInventoryCollectReportURL() :  Does not find url in the list from aptOrchestrationLayer");
            }
        } catch (Exception e) {
            // On error the cached run is forgotten, as in the start failure path. Paths added to
            // urlList before the failure are still returned, because setUrl runs after the catch.
            TransitionAdapterUtil.updateICTStatusInCache(false);
            TransitionAdapterUtil.updateICTProcessIdInCache(null);
            TransitionGUIExceptionHandler.logStackTrace(e);
            if (e != null && e.getMessage() != null
                    && e.getMessage().contains("Report")) {
                TransitionGUIExceptionHandler.handleGenericException(e);
            }
        }
        assessmentResult.setUrl(urlList);
        return assessmentResult;
    }

    /**
     * This returns last modified time of file
     */
    public Long getFileLastModifiedTime(String fileURL) {
        File file = new File(fileURL);
        if (file.exists()) {
            return file.lastModified();
        }
        return 0l;
    }

    @Override
    public boolean isInventoryCollectProcessRunning()
            throws TransitionGUIException {
        logger.info(
                "isInventoryCollectProcessRunning() :  Running inventory collect report ");
        HttpSession httpSession = getRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        Boolean isReportGenerationRunning =
                TransitionAdapterUtil.getICTStatusFromCache();
        logger.info("isInventoryCollectProcessRunning() :  Running inventory collect report '{}'",
                isReportGenerationRunning);
        // An absent cache value, for example before any run has started, is treated as not
        // running.
        if (isReportGenerationRunning == null) {
            return false;
        }
        return isReportGenerationRunning.booleanValue();
    }

    @Override
    public List<String> getcDOTVersion() throws TransitionGUIException {
        HttpSession httpSession = getRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        return systemDetailsBO.getcDOTVersion();
    }

    @Override
    public List<String> getSystemTypeByDescription() {
        // The returned names are the description values of the system type map.
        // List.remove(Object) removes only the first exact match, so "AIX" and "POWERVM" are
        // hidden only when they appear with exactly that spelling, and only while the AIX/PowerVM
        // option is off.
        Map<String, String> systemTypesFromMap = TransitionAdapterUtil.getSystemTypesWithDescription();
        List<String> systemDescriptionList = new ArrayList<>(systemTypesFromMap.values());
        OptionValueStore optionValueStore = TransitionOptionValueStore.getOptionValueStore();
        boolean apt_aix_powervm_assessment_enabled = TransitionEnvironmentProperties.APT_AIX_POWERVM_ASSESSMENT_ENABLED.get(optionValueStore);
        if(apt_aix_powervm_assessment_enabled == false) {
        systemDescriptionList.remove("AIX");
        systemDescriptionList.remove("POWERVM");
        }
        logger.info("Available system for assessment are : '{}'", systemDescriptionList.toString());
        return systemDescriptionList;
    }

    /**
     * Stops process for inventory collect and FC zoning report 
     * 
     * @throws TransitionGUIException
     */
    @Override
    public void stopProcess() throws TransitionGUIException {

        try {
            // The cached handle may be null if no run was started. Whether abort succeeds or
            // throws, both cache entries end up cleared.
            Thread proceessId = TransitionAdapterUtil.getICTProcessIdFromCache();
            aptOrchestrationLayer.abortReportGenerationProcess(proceessId);
            TransitionAdapterUtil.updateICTStatusInCache(false);
            TransitionAdapterUtil.updateICTProcessIdInCache(null);
        } catch (Exception e) {
            TransitionAdapterUtil.updateICTStatusInCache(false);
            TransitionAdapterUtil.updateICTProcessIdInCache(null);
            TransitionGUIExceptionHandler.logStackTrace(e);
            if (e != null && e.getMessage() != null
                    && e.getMessage().contains("Report")) {
                TransitionGUIExceptionHandler.handleGenericException(e);
            }
        } 
    }
}
