/*
 * Registers, removes and imports the storage and host systems that the transition GUI works with,
 * and drives the inventory-collect report run. Adding and removing go through systemImplFactory,
 * which gives an ITransitionSystemInfo for each system type. Imports come from a text file,
 * processed on a thread pool, or from an inventory XML file, whose entries are written to the
 * credential bank with empty credentials, cached, and then handed to AptOrchestrationLayer. The
 * report run shares state through TransitionAdapterUtil's cache: starting it stores the returned
 * Thread and a running flag, and polling and stopping read that Thread back. Failures reset both
 * cache entries, so calls made before a start, or after a reset, find no Thread.
 */
package com.soltevo.transition.gui.service;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.Credentials;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.option.OptionValueStore;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.shared.SystemAction;
import com.soltevo.transition.common.shared.SystemDetails;
import com.soltevo.transition.common.shared.SystemStatus;
import com.soltevo.transition.common.shared.SystemType;
import com.soltevo.transition.common.shared.session.utils.TransitionStringUtils;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.common.util.VersionUtils;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.bo.apt.ITransitionSystemInfo;
import com.soltevo.transition.gui.bo.apt.TransitionSystemFactory;
import com.soltevo.transition.gui.client.service.SystemDetailsService;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.server.cache.TransitionCache;
import com.soltevo.transition.gui.server.file.ImportSystemDetails;
import com.soltevo.transition.gui.shared.FCZoningDetails;
import com.soltevo.transition.gui.shared.InventoryCollectData;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;
import com.soltevo.transition.multicontrollerprecheck.APTEmsHandler;
import com.soltevo.transition.multicontrollerprecheck.AptOrchestrationLayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class which contains the controller details for the transition product.
 */
@Singleton
public class SystemDetailsServiceImpl extends
        AbstractTransitionServiceServlet implements
        SystemDetailsService {

    /**
     * Status value that marks a text-file entry as well formed; only entries whose "Status" equals
     * it are added.
     */
    private static final String VALID = "Valid";

    //Max number of thread to help import of system from the file
    private static final int NMAX_THREADS = 20;

    /**
     * Stream version id of this serializable servlet class.
     */
    private static final long serialVersionUID = -1836766160504407085L;

    private static final Logger logger = LoggerFactory.getLogger(SystemDetailsServiceImpl.class);

    /**
     * Marker text: in the polling and stopping methods, only exceptions whose message contains it
     * are passed to TransitionGUIExceptionHandler.handleException, and all others are only logged.
     */
    private static final String REPORT = "Report";

    /**
     * Empty password used for inventory-imported systems; startInventoryCollectReportOperation
     * also uses it as the default report name prefix.
     */
    private static final String NO_PASSWORD = "";

    /**
     * Empty user name paired with NO_PASSWORD in the Credentials built for inventory-imported
     * systems.
     */
    private static final String NO_USER_NAME = "";

    /**
     * HTML-formatted prefix put before the offending text of a malformed text-file entry in its
     * error description.
     */
    private static final String INVALID_SYSTEM_FORMAT = "<b> Invalid system format: </b> ";

    /**
     * Replaces whatever error an inventory-file entry carried, so the failure list shows one
     * standard re-collect instruction for every such system.
     */
    private static final String IMPORT_INVENTORY_SYSTEMS_ERROR_MESSAGE = "Inventory is not collected properly for this system, address the errors if there are any, generate the inventory again and import to the 7-Mode transition tool for assessment.";

    /**
     * APT Orchestration layer
     */
    private AptOrchestrationLayer aptOrchestrationLayer;

    /**
     * Import system details
     */
    private ImportSystemDetails importSystemDetails;

    /**
     * Picks the ITransitionSystemInfo for a SystemType; adding and removing both depend on it, and
     * every call resolves the type again.
     */
    private TransitionSystemFactory systemImplFactory;

    /**
     * Guice injects the collaborators; only the orchestration layer, the import reader and the
     * system factory are kept in fields.
     */
    @Inject
    public SystemDetailsServiceImpl(TransitionZapiAdapter transitionZapiAdapter, AptOrchestrationLayer aptOrchestrationLayer,
            ImportSystemDetails importSystemDetails, TransitionSystemFactory systemImplFactory) {
        this.importSystemDetails = importSystemDetails;
        this.aptOrchestrationLayer = aptOrchestrationLayer;
        this.systemImplFactory = systemImplFactory;
    }

    /**
     * Delegates to TransitionCache, passing refreshSystems through unchanged.
     */
    @Override
    public List<SystemDetails> getAllSystems(boolean refreshSystems) {
        return TransitionCache.getAllSystems(refreshSystems);
    }

    /**
     * Adds every listed system with the same user name and password. A TransitionGUIException for
     * one system does not stop the rest. When that exception has a message, the system is returned
     * with the message as its error description. For example, with three systems where the second
     * fails, only the second comes back.
     */
    @Override
    public List<SystemDetails> manageCredentials(String userName, String password,
            List<SystemDetails> inventoryCollectDetails) throws TransitionGUIException {

        List<SystemDetails> failedSystemDetailsList = new ArrayList<>();
        for (SystemDetails systemDetails : inventoryCollectDetails) {
            try {
                addSystem(systemDetails, userName, password);
            } catch (TransitionGUIException tge) {
                if (tge != null && tge.getMessage() != null) {
                    systemDetails.setErrorDescription(tge.getMessage());
                    failedSystemDetailsList.add(systemDetails);
                }
            }
        }
        return failedSystemDetailsList;
    }

    /**
     * Adds a single system. When the add fails with a message, that message is rethrown inside the
     * localized GUI_ADD_SYSTEM_FAILED text, which also names the system address.
     */
    @Override
    public void addSingleSystem(SystemDetails systemDetails, String userName, String password) throws TransitionGUIException {
        try {
            addSystem(systemDetails, userName, password);
        } catch (TransitionGUIException tge) {
            if (tge != null && tge.getMessage() != null) {
                throw new TransitionGUIException(MsgKey.GUI_ADD_SYSTEM_FAILED.localize(
                        systemDetails.getSystemAddress(), tge.getMessage()));
            }
        }
    }

    /**
     * Holds the add operation.
     *
     * @param systemDetails
     * @param userName
     * @param password
     * @throws TransitionGUIException
     */
    private void addSystem(SystemDetails systemDetails, String userName, String password) throws TransitionGUIException {
        logger.info("addSystem(): Adding system '{}' details... ", systemDetails.getSystemAddress());
        // The implementation is resolved from the system's type, so the same method serves every
        // supported kind of system. The address and credentials are then passed to its
        // addSystemInfo.
        ITransitionSystemInfo transitionSystemInfo = systemImplFactory.getInstance(systemDetails.getSystemType());
        transitionSystemInfo.addSystemInfo(systemDetails.getSystemAddress(), userName, password);
        logger.info("addSystem(): Added system '{}' details", systemDetails.getSystemAddress());
    }

    /**
     * Reads the file into one map per entry and submits each map as its own task. It then waits on
     * every Future in submission order. Only systems whose error description was set come back as
     * failures. A task that throws is logged and left out of the result.
     */
    @Override
    public List<SystemDetails> importSystemsFromTextFile(final String fileName) throws TransitionGUIException {
        logger.info("importSystemsFromTextFile(): Importing the systems from text file '{}'... ", fileName);
        final List<Map<String, String>> systemDetailsMapList = importSystemDetails.getSystemDetailsFromTextFile(fileName);
        int listSize = systemDetailsMapList.size();
        final List<SystemDetails> failedSystemDetailsList = new ArrayList<>();
        // Pool size is capped at NMAX_THREADS, so 50 entries run on 20 threads and 3 entries on 3
        // threads. An empty file still gets a pool of one thread, since newFixedThreadPool rejects
        // a pool size of 0.
        ExecutorService service = Executors.newFixedThreadPool(listSize > NMAX_THREADS ? NMAX_THREADS : Math.max(listSize, 1));
        try {
            final List<Future<SystemDetails>> futureSystemDetailsList = new ArrayList<>();
            for (Map<String, String> systemDetailsMap : systemDetailsMapList) {
                Future<SystemDetails> futureSystemDetails = processSystemDetails(service, systemDetailsMap);
                futureSystemDetailsList.add(futureSystemDetails);
            }

            for (Future<SystemDetails> future : futureSystemDetailsList) {
                try {
                    // get() blocks until that task is done, so by the time this loop ends every
                    // task has finished, and shutdown() in the finally block only releases the
                    // pool threads.
                    SystemDetails systemDetails = future.get();
                    if (systemDetails.getErrorDescription() != null) {
                        failedSystemDetailsList.add(systemDetails);
                    }
                } catch (Exception exception) {
                    TransitionGUIExceptionHandler.logStackTrace(exception);
                }
            }
        } finally {
            logger.debug("importSystemsFromTextFile(): Shutting down the executor service...");
            service.shutdown();
        }
        logger.info("importSystemsFromTextFile(): Imported the systems from text file '{}'... ", fileName);
        return failedSystemDetailsList;
    }

    /**
     * Builds the Callable for one text-file entry from the map keys "systemAddress", "SystemType",
     * "UserName", "Password", "Status" and "Invalid_pattern". It submits the Callable to the
     * shared pool and returns at once, without waiting for it.
     */
    private Future<SystemDetails> processSystemDetails(ExecutorService service, final Map<String, String> systemDetailsMap) {
        Future<SystemDetails> futureSystemDetail = service.submit(new Callable<SystemDetails>() {

            @Override
            public SystemDetails call() throws Exception {
                SystemDetails systemDetails = new SystemDetails();
                systemDetails.setSystemAddress(systemDetailsMap.get("systemAddress"));
                systemDetails.setSystemType(SystemType.getSystemType(systemDetailsMap
                        .get("SystemType")));
                systemDetails.setSystemAction(SystemAction.ADD);
                String userName = systemDetailsMap.get("UserName");
                String passWord = systemDetailsMap.get("Password");
                String status = systemDetailsMap.get("Status");
                // A valid entry is added with its own credentials, and an add failure becomes the
                // error description; "Failed to add system." is used when the exception has no
                // message.
                if (TransitionStringUtils.isEqual(status, VALID)) {
                    try {
                        addSystem(systemDetails, userName, passWord);
                    } catch (TransitionGUIException tge) {
                        if (tge.getMessage() == null) {
                            systemDetails.setErrorDescription("Failed to add system.");
                        } else {
                            systemDetails.setErrorDescription(tge.getMessage());
                        }
                    }
                } else {
                    // An entry that is not valid is reported only when the reader recorded its
                    // offending text; if it did not, no error description is set and the caller
                    // does not count the entry as failed.
                    String invlidaEntry = systemDetailsMap.get("Invalid_pattern");
                    if (TransitionStringUtils.isNotEmpty(invlidaEntry)) {
                        systemDetails.setErrorDescription(INVALID_SYSTEM_FORMAT + invlidaEntry);
                    }
                }
                return systemDetails;
            }
        });
        return futureSystemDetail;
    }

    /**
     * Removes each system by address through the implementation for its type. Failures with a
     * message are collected with that message as the error description, and the loop moves on to
     * the next system.
     */
    @Override
    public List<SystemDetails> removeSystems(List<SystemDetails> inventoryCollectDetails) throws TransitionGUIException {

        List<SystemDetails> failedSystemDetailsList = new ArrayList<>();
        for (SystemDetails systemDetails : inventoryCollectDetails) {
            try {
                ITransitionSystemInfo transitionSystemInfo = systemImplFactory.getInstance(systemDetails.getSystemType());
                transitionSystemInfo.removeSystemInfo(systemDetails.getSystemAddress());
            } catch (TransitionGUIException tge) {
                if (tge != null && tge.getMessage() != null) {
                    systemDetails.setErrorDescription(tge.getMessage());
                    failedSystemDetailsList.add(systemDetails);
                }
            }
        }
        return failedSystemDetailsList;
    }

    @Override
    public List<SystemDetails> importSystemFromCollectorToolXML(String fileName) throws TransitionGUIException {
        logger.info("importSystemFromCollectorToolXML() :  ICT xml file - '{}'", fileName);
        List<SystemDetails> importFailedSystemDetailsList = new ArrayList<>();

        try {
            List<com.soltevo.transition.gui.shared.SystemDetails> importedSystems = importSystemDetails
                    .getSystemDetailsFromInventoryXMLFile(fileName);
            List<SystemDetails> systemDetailsListFromXml = null;
            if (importedSystems != null) {
                systemDetailsListFromXml = new ArrayList<SystemDetails>();
                for (com.soltevo.transition.gui.shared.SystemDetails importedSystem : importedSystems) {
                    systemDetailsListFromXml.add(toSystemDetails(importedSystem));
                }
            }
            // An XML file that parses but holds no systems is reported as an invalid collect file
            // through the exception handler.
            if (systemDetailsListFromXml != null && systemDetailsListFromXml.isEmpty()) {
                TransitionGUIExceptionHandler
                        .handleException(new TransitionGUIException(MsgKey.GUI_XML_INVALID_COLLECTXML_FILE.localize()));
            }
            List<String> projects;

            for (SystemDetails systemDetails : systemDetailsListFromXml) {
                systemDetails.setImportInventory(true);
                // Systems whose inventory already carries an error are not added. They are put in
                // the returned failure list with their description replaced with the standard
                // re-collect message.
                if (systemDetails.getErrorDescription() == null) {
                    // ONTAP systems are checked against existing transition projects by address.
                    // The 7-Mode controller lookup or the cluster lookup is chosen by the ONTAP
                    // subtype. A system still used by any project is returned as failed with the
                    // project names and is not added.
                    if (SystemType.ONTAP == systemDetails.getSystemType()) {
                        if (OnTapSystemType.SEVEN_MODE == systemDetails.getOnTapSystemType()) {
                            projects = TransitionAdapterUtil.getProjectsFor7ModeController(systemDetails.getSystemAddress());
                            if (CollectionUtils.isNotEmpty(projects)) {
                                systemDetails
                                        .setErrorDescription("This 7-Mode storage system cannot be imported because it is used in the following transition project(s): "
                                                + projects.toString());
                                importFailedSystemDetailsList.add(systemDetails);
                            } else
                                addOntapSystemWithNoValidation(systemDetails);
                        } else {
                            projects = TransitionAdapterUtil.getProjectsForCluster(systemDetails.getSystemAddress());
                            if (CollectionUtils.isNotEmpty(projects)) {
                                systemDetails
                                        .setErrorDescription("This Clustered Data ONTAP storage system cannot be imported because it is used in the following transition project(s): "
                                                + projects.toString());
                                importFailedSystemDetailsList.add(systemDetails);
                            } else
                                addOntapSystemWithNoValidation(systemDetails);
                        }
                    } else {
                        // Non-ONTAP systems are added without a project check.
                        addNonOntapSystem(systemDetails);
                    }
                } else {
                    systemDetails.setErrorDescription(IMPORT_INVENTORY_SYSTEMS_ERROR_MESSAGE);
                    importFailedSystemDetailsList.add(systemDetails);

                }
            }
            // pass xml to AptOrchestrationLayer
            File inventoryXMLFile = new File(fileName);
            // The orchestration layer receives the file by path, so the file must still exist at
            // this point; a missing file raises FileNotFoundException, which goes to the outer
            // handler.
            if (!inventoryXMLFile.exists()) {
                throw new FileNotFoundException(fileName);
            }
            aptOrchestrationLayer.addInventoryXML(fileName);
            logger.info("importSystemFromCollectorToolXML() :  hand overed xml file '{}' to APTOrchestrationLayer ",
                    fileName);
        } catch (Exception e) {
            TransitionGUIExceptionHandler.handleException(e);
        }
        return importFailedSystemDetailsList;
    }

    /**
     * Stores an inventory-imported ONTAP system in the credential bank without validating it. The
     * entry gets empty credentials, the ONTAP subtype and the import-inventory flag. The system is
     * then cached. If the bank write throws, the cache is not updated.
     */
    private void addOntapSystemWithNoValidation(SystemDetails systemDetails) throws CredentialBankException {
        CredentialBankFactory.getCredentialBank().addOntapSystemWithNoValidation(systemDetails.getSystemAddress(),
                new Credentials(NO_USER_NAME, NO_PASSWORD).withSystemSubType(systemDetails.getOnTapSystemType()).withImportInventory(true));
        TransitionCache.putSystemDetails(systemDetails);

    }

    /**
     * Stores a non-ONTAP imported system with empty credentials. Its GUI SystemType is mapped to
     * the credential bank's SystemType through its type string. The system is then cached.
     */
    private void addNonOntapSystem(SystemDetails systemDetails) throws CredentialBankException {
        CredentialBankFactory.getCredentialBank().addCredentials(systemDetails.getSystemAddress(), new Credentials(NO_USER_NAME, NO_PASSWORD)
                .withSystemType(com.soltevo.transition.common.credbank.SystemType.getSystemType(systemDetails.getSystemType().getSystemTypeString()))
                .withImportInventory(true), false);
        TransitionCache.putSystemDetails(systemDetails);
    }

    @Override
    public void startInventoryCollectReportOperation(String cdotVersion, String userSpecifiedPrefix,
            List<SystemDetails> systemDetailsList, FCZoningDetails fcZoningDetails) throws TransitionGUIException {
        logger.info("startInventoryCollectReportOperation() :  starting inventory collect operation for version '{}'",
                cdotVersion);
        String reportNamePrefix = NO_PASSWORD;

        // A non-empty user prefix is trimmed, so "  site1 " becomes "site1".
        if (!StringUtils.isEmpty(userSpecifiedPrefix)) {
            reportNamePrefix = userSpecifiedPrefix.trim();
        }
        int cisco_switches_count = 0;
        int brocade_switches_count = 0;
        List<String> systemList = new ArrayList<String>();

        // Every address goes into the report list, and the Cisco and Brocade switches are counted
        // for the FC zoning EMS update.
        for (SystemDetails systemDetails : systemDetailsList) {
            systemList.add(systemDetails.getSystemAddress());
            if (systemDetails.getSystemType() == SystemType.CISCO) {
                cisco_switches_count++;
            } else if (systemDetails.getSystemType() == SystemType.BROCADE) {
                brocade_switches_count++;
            }
        }

        List<String> fcZoningPairedSystemList = new ArrayList<String>();
        // The zoning list holds three entries in a fixed order: the 7-Mode system, the switches
        // joined by commas, and the clustered system. For example, switches {sw1, sw2} give
        // "sw1,sw2" as the second entry. Without zoning details, the list stays empty and no EMS
        // update is made.
        if (fcZoningDetails != null) {
            fcZoningPairedSystemList.add(fcZoningDetails.getSevenModeSystem());
            Set<String> switches = fcZoningDetails.getSwitches();
            fcZoningPairedSystemList.add(StringUtils.join(switches, ","));
            fcZoningPairedSystemList.add(fcZoningDetails.getClusterModeSystem());

            new APTEmsHandler().update_FCZ_IN_APT_EMS(cisco_switches_count, brocade_switches_count);
        }

        try {
            Thread processId = aptOrchestrationLayer.startReportGeneration(cdotVersion, reportNamePrefix, systemList,
                    fcZoningPairedSystemList);
            // The process Thread and a running flag of true are cached only after the start
            // returns; a failed start clears both before the error is reported.
            TransitionAdapterUtil.updateICTProcessIdInCache(processId);
            TransitionAdapterUtil.updateICTStatusInCache(true);
        } catch (Exception e) {
            TransitionAdapterUtil.updateICTStatusInCache(false);
            TransitionAdapterUtil.updateICTProcessIdInCache(null);
            logger.error("startInventoryCollectReportOperation() : Failed to start inventory collect operation ");
            TransitionGUIExceptionHandler.logStackTrace(e);
            // Start failures are logged and reported to the client.
            TransitionGUIExceptionHandler.handleException(e);

        }

        logger.info("startInventoryCollectReportOperation() :  started inventory collect operation ");
    }

    @Override
    public InventoryCollectData getInventoryCollectReportURL() throws TransitionGUIException {
        logger.info("getInventoryCollectReportURL() :  collect inventory collect report ");
        InventoryCollectData assessmentResult = new InventoryCollectData();
        List<String> urlList = new ArrayList<String>();
        Thread proceessId = TransitionAdapterUtil.getICTProcessIdFromCache();

        if (proceessId == null) {
            return assessmentResult;
        }

        try {
            logger.info("getInventoryCollectReportURL() :  collecting inventory collect report for process id '{}'",
                    proceessId.getId());
            List<String> reportList = aptOrchestrationLayer.getReport(proceessId);
            if (reportList != null && reportList.size() > 0) {
                urlList.addAll(reportList);
                Long assessmentTime;
                if (reportList.size() > 2) {
                    TransitionAdapterUtil.updateICTStatusInCache(false);
                    // With three paths, the assessment time comes from the second file and the
                    // zoning time from the third, using each file's last-modified time.
                    assessmentTime = getFileLastModifiedTime(reportList.get(1));
                    Long fcZoningTime = getFileLastModifiedTime(reportList.get(2));
                    assessmentResult.setFCZoningTime(fcZoningTime);
                    logger.info(
                            "getInventoryCollectReportURL() :  collected inventory collect report xls:'{}' doc: '{}'",
                            reportList.get(0), reportList.get(1));
                    logger.info("getInventoryCollectReportURL() :  FC zone plan report zip:'{}'", reportList.get(2));

                } else if (reportList.size() > 1) {
                    TransitionAdapterUtil.updateICTStatusInCache(false);
                    assessmentTime = getFileLastModifiedTime(reportList.get(1));
                    logger.info(
                            "getInventoryCollectReportURL() :  collected inventory collect report xls:'{}' doc: '{}'",
                            reportList.get(0), reportList.get(1));
                } else {
                    // With a single path, that one file's time is used as both the assessment time
                    // and the zoning time.
                    assessmentTime = getFileLastModifiedTime(reportList.get(0));
                    Long fcZoningTime = assessmentTime;
                    assessmentResult.setFCZoningTime(fcZoningTime);
                    logger.info("getInventoryCollectReportURL() :  Report generation is in progress");
                }
                assessmentResult.setAssessmentTime(assessmentTime);
            } else {
                logger.info("getInventoryCollectReportURL() :  Does not find url in the list from aptOrchestrationLayer");
            }
        } catch (Exception e) {
            // Any polling failure clears the cached flag and Thread, so later polls return empty
            // data until a new run is started.
            TransitionAdapterUtil.updateICTStatusInCache(false);
            TransitionAdapterUtil.updateICTProcessIdInCache(null);
            TransitionGUIExceptionHandler.logStackTrace(e);
            if (e != null && e.getMessage() != null && e.getMessage().contains(REPORT)) {
                TransitionGUIExceptionHandler.handleException(e);
            }
        }
        logger.info("getInventoryCollectReportURL() : urlList size: '{}' ", urlList.size());
        assessmentResult.setUrl(urlList);
        return assessmentResult;
    }

    /**
     * Returns the file's last-modified time in milliseconds, or 0 when no file exists at that
     * path.
     */
    public Long getFileLastModifiedTime(String fileURL) {
        File file = new File(fileURL);
        if (file.exists())
            return file.lastModified();
        return 0L;

    }

    @Override
    public boolean isInventoryCollectProcessRunning() throws TransitionGUIException {
        logger.info("isInventoryCollectProcessRunning() :  Running inventory collect report ");
        Boolean isReportGenerationRunning = TransitionAdapterUtil.getICTStatusFromCache();
        logger.info("isInventoryCollectProcessRunning() :  Running inventory collect report '{}'",
                isReportGenerationRunning);
        // An empty cache entry counts as not running.
        if (isReportGenerationRunning == null) {
            return false;
        }
        return isReportGenerationRunning;
    }

    @Override
    public List<String> getcDOTVersion() throws TransitionGUIException {
        // The supported versions are copied into a new list before sorting, and sorted in reverse
        // natural String order; Strings compare character by character, so "9.1" and "8.3" come
        // out as "9.1", "8.3".
        List<String> supportedVersions = new ArrayList<>(VersionUtils.getSupportedCDOTVersions());
        Collections.sort(supportedVersions, Collections.reverseOrder());
        return supportedVersions;
    }

    /**
     * @see com.soltevo.transition.gui.client.service.SystemDetailsService#getSystemTypeByDescription()
     */
    @Override
    public List<String> getSystemTypeByDescription() {
        // Lists the readable description of every system type. The AIX and PowerVM entries are
        // dropped unless the APT_AIX_POWERVM_ASSESSMENT_ENABLED option is set in the option store.
        Map<SystemType, String> systemTypesFromMap = SystemType.getSystemTypesWithDescription();
        List<String> systemDescriptionList = new ArrayList<String>(systemTypesFromMap.values());

        OptionValueStore optionValueStore = TransitionOptionValueStore.getOptionValueStore();
        boolean apt_aix_powervm_assessment_enabled = TransitionEnvironmentProperties.APT_AIX_POWERVM_ASSESSMENT_ENABLED
                .get(optionValueStore);
        if (!apt_aix_powervm_assessment_enabled) {
            // List.remove(Object) removes the first matching description and leaves the list
            // unchanged when that description is absent.
            systemDescriptionList.remove(SystemType.AIX.getGuiReadableString());
            systemDescriptionList.remove(SystemType.POWERVM.getGuiReadableString());
        }

        logger.info("Available system for assessment are : '{}'", systemDescriptionList.toString());
        return systemDescriptionList;
    }

    @Override
    public void stopProcess() throws TransitionGUIException {
        try {
            Thread proceessId = TransitionAdapterUtil.getICTProcessIdFromCache();
            // The cached thread may be null if nothing was started. Cache state is reset whether
            // or not the abort throws.
            aptOrchestrationLayer.abortReportGenerationProcess(proceessId);
            TransitionAdapterUtil.updateICTStatusInCache(false);
            TransitionAdapterUtil.updateICTProcessIdInCache(null);
        } catch (Exception e) {
            TransitionAdapterUtil.updateICTStatusInCache(false);
            TransitionAdapterUtil.updateICTProcessIdInCache(null);
            TransitionGUIExceptionHandler.logStackTrace(e);
            // As in polling, only failures whose message contains REPORT reach the client; all
            // others are only logged.
            if (e != null && e.getMessage() != null && e.getMessage().contains(REPORT)) {
                TransitionGUIExceptionHandler.handleException(e);
            }
        }
    }

    /**
     * A system of the inventory file as the inventory view lists it: the 7-Mode and clustered storage
     * types are ONTAP systems, a system the file does not support carries an error.
     */
    private static SystemDetails toSystemDetails(com.soltevo.transition.gui.shared.SystemDetails importedSystem) {
        // Copies the address, name, model, version, partner name and vserver names. The two ONTAP
        // type strings map to ONTAP with the 7-Mode or clustered subtype, and any other string is
        // resolved through SystemType.getSystemType.
        SystemDetails systemDetails = new SystemDetails();
        systemDetails.setSystemAddress(importedSystem.getSystemAddress());
        systemDetails.setSystemName(importedSystem.getSystemName());
        systemDetails.setSystemModel(importedSystem.getSystemModel());
        systemDetails.setSystemVersion(importedSystem.getSystemVersion());
        systemDetails.setPartnerSystemName(importedSystem.getPartnerSystemName());
        systemDetails.setVserverNames(importedSystem.getVserverNames());
        if ("7-Mode Data ONTAP Storage".equals(importedSystem.getSystemType())) {
            systemDetails.setSystemType(SystemType.ONTAP);
            systemDetails.setOnTapSystemType(OnTapSystemType.SEVEN_MODE);
        } else if ("Clustered Data ONTAP".equals(importedSystem.getSystemType())) {
            systemDetails.setSystemType(SystemType.ONTAP);
            systemDetails.setOnTapSystemType(OnTapSystemType.C_MODE);
        } else {
            systemDetails.setSystemType(SystemType.getSystemType(importedSystem.getSystemType()));
        }
        systemDetails.setSystemStatus(SystemStatus.IMPORTED);
        // Any status other than IMPORTED marks the system ERROR, with String.valueOf of that
        // status as its description; a null status therefore gives "null". The import method then
        // replaces that description with the standard re-collect message.
        if (importedSystem.getStatus() != com.soltevo.transition.gui.shared.SystemDetails.Status.IMPORTED) {
            systemDetails.setSystemStatus(SystemStatus.ERROR);
            systemDetails.setErrorDescription(String.valueOf(importedSystem.getStatus()));
        }
        return systemDetails;
    }
}
