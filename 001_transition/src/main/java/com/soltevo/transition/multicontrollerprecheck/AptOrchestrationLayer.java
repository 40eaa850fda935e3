/*
 * Keeps one shared static inventory XML under the data directory's apt folder, and starts
 * assessment report generation on a separate thread. addInventoryXML copies the first inventory
 * into place and merges each later one into it under a class-wide lock. startReportGeneration
 * sorts targets by whether their credentials import inventory, seeds the status cache, and starts
 * a MulticontrollerPrecheckRunner whose thread is recorded in a static map. The GUI then polls
 * getReport with that thread to reach the runner. abortReportGenerationProcess sets a cancel flag,
 * waits until no tracked system is still INITIALIZED, and kills the running collection processes.
 * Private helpers build an EMS autosupport event that counts systems by type and gives the report
 * duration, and post it to the ONTAP systems.
 */
package com.soltevo.transition.multicontrollerprecheck;

import com.soltevo.ontap.api.ems.EmsAutosupportLogRequest;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.VersionProperties;
import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.Credentials;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.logging.AuditPriority;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.sun.jna.Library;
import com.sun.jna.Native;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.io.FileUtils;
import org.joda.time.LocalDateTime;
import org.joda.time.Period;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AptOrchestrationLayer {
    /**
     * Event category passed by processEventLoggingWithASUP.
     */
    private static final String EVENT_APT_REPORT_COMPLETE = "APT:ca-report:complete";
    private static final String WINDOWS_HOST = "windows";
    private static final String LINUX_HOST = "linux";
    private static final String VMWARE_HOST = "vmware";
    /**
     * Used both as a map key in getSystemsListByType and as a substring test, so any system type
     * containing it, such as "ontap7switch", counts as ONTAP.
     */
    private static final String ONTAP_SYSTEM = "ontap7";
    private static final Logger LOGGER = LoggerFactory.getLogger(AptOrchestrationLayer.class);
    /**
     * A separate logger for getReport polling, so that frequent poll output can be configured
     * apart from LOGGER.
     */
    private static final Logger LOGGER_POLL =
    LoggerFactory.getLogger("com.soltevo.transition.multicontrollerprecheck.poll");
    /**
     * Resolved from the option store when the instance is created; the apt folder and static
     * inventory path below are derived from it, giving <data dir>/apt/static_inventory.xml.
     */
    private File dataDirHandle =
            TransitionEnvironmentProperties.DATA_DIR.get(TransitionOptionValueStore.getOptionValueStore());
    private String dataDir = dataDirHandle.getAbsolutePath() + "/apt";
    private String staticInventoryXML = dataDir + "/static_inventory.xml";
    /**
     * Static, so it is shared by every instance; it maps each started thread to its runner so that
     * getReport can find the runner from the Thread handle the caller holds.
     */
    private static ConcurrentHashMap<Thread, MulticontrollerPrecheckRunner> reportThreadMap =
            new ConcurrentHashMap<Thread, MulticontrollerPrecheckRunner>();
    private List<String> targetList;
    private List<String> fcZoningTargetList;
    /**
     * Set right after the thread starts; together with reportGenerationCompletedTime it gives the
     * duration in the event description.
     */
    private LocalDateTime reportGenerationStartTime;
    private LocalDateTime reportGenerationCompletedTime;
    /**
     * Adds inventory xml to the static inventory file APT is managing.
     * 
     * @param inventoryXML - XML file to add
     * @throws Exception
     */
    public void addInventoryXML(String inventoryXML) throws Exception {
        LOGGER.info("addInventoryXML for: " + inventoryXML);
        // check presence of mandatory files and folder
        File inventoryXMLFile = new File(inventoryXML);
        // Checked before the lock is taken, so a missing input file fails fast and the static
        // inventory is left unchanged.
        if (!inventoryXMLFile.exists()) {
            throw new FileNotFoundException(inventoryXML);
        }
        MulticontrollerPrecheckHandler.checkICTScriptsFolderExists();
        // Locks on the class rather than the instance because every instance uses the same static
        // inventory path, so concurrent merge-and-replace runs on different instances must not
        // interleave.
        synchronized (AptOrchestrationLayer.class) {
        File staticInventoryXMLFile = new File(staticInventoryXML);
        if (staticInventoryXMLFile.exists()) {
            // merge actions
            String tempFileName = staticInventoryXML + "_" + Thread.currentThread().getName() + ".tmp.xml";
            List<String> mergeFiles = new ArrayList<String>();
            // The existing static inventory is listed first and the new file second.
            mergeFiles.add(staticInventoryXML);
            mergeFiles.add(inventoryXML);
            try {
                MulticontrollerPrecheckHandler.mergeICTFiles(mergeFiles, tempFileName);
            } catch (Exception e) {
                LOGGER.error("Failed merging inventory XML files. Exception: " + e.getMessage());
                // Rethrown after logging so the caller sees the merge failure; the static
                // inventory has not been touched yet.
                throw e;
            }
            // move resulting file into used static inventory
            File tempFile = new File(tempFileName);
            // The merge can return without error yet produce no file; this guard keeps the old
            // inventory instead of deleting it with nothing to replace it.
            if (!tempFile.exists()) {
                String error = "Unexpected error. Merge result file is not produced, even with no exceptions "
                        + "thrown from merging subsystem. Please check logs/default/transition.log. Filename:"
                        + tempFileName;
                LOGGER.error(error);
                throw new FileNotFoundException(error);
            }
            // Deleted first because FileUtils.moveFile refuses an existing destination.
            staticInventoryXMLFile.delete();
            FileUtils.moveFile(tempFile, staticInventoryXMLFile);
            LOGGER.info("Inventory XMLs merged into: " + staticInventoryXML);
        } else {
            // static inventory does not exist yet. Copying the inventory we got as is.
            FileUtils.copyFile(inventoryXMLFile, staticInventoryXMLFile);
            LOGGER.info("Inventory XML copied into: " + staticInventoryXML);
        }
        }
    }
    /**
     * Removes static inventory xml when GUI decides it is not needed anymore
     */
    public void deleteStaticInventoryXml() {
        // deleteQuietly does nothing if the file is absent and swallows errors; this call does not
        // take the class lock used by addInventoryXML.
        FileUtils.deleteQuietly(new File(staticInventoryXML));
    }
    /**
     * Instructs APT orchestration to generate assessment report for C-mode migration. Spawns another thread that
     * actually performs all operations to protect single-threaded nature in existing APT code.
     * 
     * @param ontapCmodeVersion
     * @param userSpecifiedPrefix
     * @param targetList
     * @param fcZoningTargetList
     * @return the started report generation thread
     * @throws Exception
     */
    public Thread startReportGeneration(String ontapCmodeVersion, String userSpecifiedPrefix, List<String> targetList,
            List<String> fcZoningTargetList)
            throws Exception {
        LOGGER.info("startReportGeneration for: " + targetList.toString());
        this.targetList = targetList;
        this.fcZoningTargetList = fcZoningTargetList;
        getExistingTargets();
        List<String> targetsToCollect = new ArrayList<String>();
        List<String> targetsToReplay = new ArrayList<String>();

        // Clears the status cache before new entries are seeded, so trackers from an earlier run
        // are not mixed in.
        ReportGenerationUtil.clearCache();
        CredentialBank credBank = CredentialBankFactory.getCredentialBank();
        
        // A target whose stored credentials are marked import-inventory is only assessed from the
        // inventory; a target with no credentials or without that flag is collected. Example:
        // targets [a, b] with only a marked give replay [a] and collect [b].
        for (String target : targetList) {
                Credentials credentials = credBank.getCredentials(target);
                if (credentials != null && credentials.isImportInventory()){
                    targetsToReplay.add(target);
                }else{   
                    targetsToCollect.add(target);
                    // Only targets to be collected get an INITIALIZED tracker;
                    // abortReportGenerationProcess waits while any tracker is still in that state.
                    ReportGenerationUtil.addSystemCollectReportStatusToCache(target, null, credBank,
                            ReportGenerationTracker.ReporTGenerationStatus.INITIALIZED,null);
                }
        }

        LOGGER.info("Total systems selected for collect and assessment: '{}'", targetsToCollect.toString());
        LOGGER.info("Total systems selected for assessment: '{}'", targetsToReplay.toString());
        // Start MC precheck thread and pass the targets to it
        // will have single-thread semantics of the MC precheck (PAH) code.
        MulticontrollerPrecheckRunner mcPrecheck = new MulticontrollerPrecheckRunner();
        mcPrecheck.setArgs(targetsToCollect, ontapCmodeVersion, targetsToReplay, fcZoningTargetList, staticInventoryXML,
                userSpecifiedPrefix);
        Thread t = new Thread(mcPrecheck);
        // Registered before start so the runner can be found even if the thread ends at once.
        reportThreadMap.put(t, mcPrecheck);
        t.start();
        reportGenerationStartTime = new LocalDateTime();
        LOGGER.info("startReportGeneration for: " + targetList.toString() + " returns: " + t);
        return t;
    }
    /**
     * Fetches targets that previously were added into inventory cache
     * 
     * @return targetNameList
     */
    private List<String> getExistingTargets() {
        List<String> retList = new ArrayList<String>();
        try {
            // All targets are stored in inventory cache
            // Targets are stored under <component_details>
            // Target naming schema:
            // Non-ontap target type = <component_name> and OnTap target type = <parent_component>:<component_name>
            File staticInvXmlFile = new File(staticInventoryXML);
            // A missing static inventory yields an empty list rather than an error.
            if (!staticInvXmlFile.exists()) {
                LOGGER.info("Static inventory file not existing. Continuing...");
                return retList;
            }
            // Non-validating parser with DTD loading and external entity resolution turned off, so
            // parsing does not fetch external resources.
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setValidating(false);
            dbf.setNamespaceAware(true);
            // disable DTD grammar
            dbf.setFeature("http://xml.org/sax/features/namespaces", false);
            dbf.setFeature("http://xml.org/sax/features/validation", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-dtd-grammar", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            // do not resolve external entities
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder docBuilder = dbf.newDocumentBuilder();

            Document doc = docBuilder.parse(staticInventoryXML);
            // <component_details>
            NodeList components = doc.getElementsByTagName("component_details");
            // Each component_details element adds one key, so duplicate components give duplicate
            // keys.
            for (int i = 0; i < components.getLength(); i++) {
                String key = "";
                String componentName = "";
                String parentComponent = "";
                Node n = components.item(i);
                NamedNodeMap attrs = n.getAttributes();

                // parent_component is optional; its presence decides the key format below.
                Node parentComponentNode = attrs.getNamedItem("parent_component");
                if (parentComponentNode != null) {
                    parentComponent = parentComponentNode.getTextContent();
                }

                NodeList children = n.getChildNodes();
                // Only the first component_name child is used; if there is none the name stays an
                // empty string.
                for (int m = 0; m < children.getLength(); m++) {
                    Node c = children.item(m);
                    if (c.getNodeName().equals("component_name")) {
                        componentName = c.getTextContent();
                        break;
                    }
                }
                // if we have parent entry
                if (parentComponentNode != null) {
                    key = parentComponent + ":" + componentName;
                } else {
                    key = componentName;
                }
                retList.add(key);
            }
        } catch (Exception e) {
            // Any parse failure is only logged, and the keys gathered so far are returned.
            LOGGER.error("Failed parsing inventory XML.", e);
        }
        return retList;
    }
    /**
     * Used to poll assessment report status from GUI.
     * 
     * @param reportThreadID - ID of report generation thread
     * @return list of reports done so far
     * @throws Exception
     */
    public List<String> getReport(Thread reportThreadID) throws Exception {
        LOGGER_POLL.debug("getReport for thread:" + reportThreadID);
        List<String> retList = new ArrayList<String>();
        try {
            // Looked up by Thread identity; an unknown thread gives an empty list and an error log
            // instead of an exception.
            MulticontrollerPrecheckRunner mcPrecheck = reportThreadMap.get(reportThreadID);
            if (mcPrecheck != null) {
                // Get report should be called also after report generation crashed to check the execution
                retList = mcPrecheck.getReportLinks();
            } else {
                LOGGER_POLL.error("Unexpected error. No object available for finished thread.");
            }
        } catch (Exception e) {
            LOGGER_POLL.error("Unhandled exception: ", e);
            // Rethrown so the polling caller sees the failure.
            throw e;
        }
        LOGGER_POLL.debug("getReport for thread:" + reportThreadID + "returns: " + retList.toString());
        if (retList.size() > 1) {}
        return retList; 
    }
    /**
     * 
     * @param category Defines the category of the event being logged.
     * @param eventDescription
     * @param targetList
     */
    private void logAPTEventWithASUP(String category, String eventDescription, List<String> targetList) {
        LOGGER.info("logAPTEventWithASUP: Posting the ems event to 7-mode system.");
        // One request is built and sent to every target system in turn.
        EmsAutosupportLogRequest emsAsupRequest = new EmsAutosupportLogRequest();
        emsAsupRequest.withAutoSupport(false);
        emsAsupRequest.withEventSource(VersionProperties.getProductName());
        emsAsupRequest.withAppVersion(VersionProperties.getVersionNumber());
        emsAsupRequest.withCategory(category);
        emsAsupRequest.withLogLevel(AuditPriority.INFO.getEmsLogLevel());
        emsAsupRequest.withEventId(new Long(7001));
        emsAsupRequest.withEventDescription(eventDescription);
        try {
            // If the host name cannot be resolved, the error is logged and the request goes out
            // without a computer name.
            emsAsupRequest.withComputerName(InetAddress.getLocalHost().getCanonicalHostName());
            LOGGER.debug("Computer name : '{}' ", InetAddress.getLocalHost().getCanonicalHostName());
        } catch (UnknownHostException e1) {
            LOGGER.error("logAPTEventWithASUP: Failed to get OTC server host name. Reason: " + e1.getMessage());
        }
        // The request is built before this check, so an empty list only skips the sending.
        if (targetList.isEmpty()) {
            LOGGER.info("logAPTEventWithASUP: No ontap system available to post ems event with  7-mode system.");
            return;
        }
        for (String systemName : targetList) {
            try {
                // A new runner is made for each system, with an empty second argument.
                ZapiRunner7Mode zapiRunner7Mode = new ZapiRunner7Mode(systemName, "");
                zapiRunner7Mode.executeZapi(emsAsupRequest);
                LOGGER.info("logAPTEventWithASUP: successfully posted the ems event to 7-mode system '{}'.", systemName);
            } catch (Exception e) {
                // A failure on one system is logged and the loop goes on to the next.
                LOGGER.error("logAPTEventWithASUP: Failed to post ems event to 7-Mode system. Reason: "
                        + e.getMessage());
            }
        }
    }
    /**
     * Map of systems against type.
     * 
     * @param targetList
     * @return Map
     */
    private Map<String, List<String>> getSystemsListByType(List<String> targetList) {
        List<String> ontapSystemList = new ArrayList<String>();
        List<String> vmWareHostSystemList = new ArrayList<String>();
        List<String> linuxHostSystemList = new ArrayList<String>();
        List<String> windowsHostSystemList = new ArrayList<String>();
        Map<String, List<String>> systemListByType = new HashMap<String, List<String>>();
        CredentialBank credBank = CredentialBankFactory.getCredentialBank();
        for (String systemName : targetList) {
            try {
                Credentials credentials = credBank.getCredentials(systemName);
                // Systems without stored credentials are left out of every list.
                if (credentials == null) {
                    LOGGER.error("getSystemsListByType: Credentials not found in cred bank for system '{}'", systemName);
                    continue;
                }

                // Add to OnTAP list if the system type contains "ontap7" (e.g. "ontap7switch").
                if (credentials.getSystemType() != null) {
                    if (ONTAP_SYSTEM.equals(credentials.getSystemType())
                            || credentials.getSystemType().contains(ONTAP_SYSTEM)) {
                        ontapSystemList.add(systemName);
                    }
                }
                // Add to VMware system list if supported.
                if (VMWARE_HOST.equals(credentials.getSystemType())) {
                    vmWareHostSystemList.add(systemName);
                }
                // Add to Linux system list if supported.
                if (LINUX_HOST.equals(credentials.getSystemType())) {
                    linuxHostSystemList.add(systemName);
                }
                // Add to windows system list if supported.
                if (WINDOWS_HOST.equals(credentials.getSystemType())) {
                    windowsHostSystemList.add(systemName);
                }
            } catch (CredentialBankException e) {
                // A credential bank failure skips just that system.
                LOGGER.error("getSystemsListByType: Credentials not found in cred bank for system '{}', Reason: '{}'",
                        systemName,
                        e.getMessage());
            }
        }
        // All four keys are always present, possibly with empty lists, so callers can get any type
        // without a null check.
        systemListByType.put(ONTAP_SYSTEM, ontapSystemList);
        systemListByType.put(VMWARE_HOST, vmWareHostSystemList);
        systemListByType.put(LINUX_HOST, linuxHostSystemList);
        systemListByType.put(WINDOWS_HOST, windowsHostSystemList);
        return systemListByType;
    }
    /**
     * Post the ems event only with seventh mode system.
     * 
     * @param targetList
     */
    private void processEventLoggingWithASUP(List<String> targetList) {
        LOGGER.info("processEventLoggingWithASUP : processing ems event for 7-mode systems" + targetList.toString());
        Map<String, List<String>> systemsListByType = getSystemsListByType(targetList);
        // The description counts systems of all four types, but the event is posted only to the
        // ONTAP systems.
        String eventDescription = getEventDescription(systemsListByType);
        // Send only seventh mode system target list.
        List<String> ontapSystemList = systemsListByType.get(ONTAP_SYSTEM);
        logAPTEventWithASUP(EVENT_APT_REPORT_COMPLETE, eventDescription, ontapSystemList);
    }
    /**
     * Get event description to be posted.
     * 
     * @param systemsListByType
     * @return
     */
    private String getEventDescription(Map<String, List<String>> systemsListByType) {
        StringBuffer eventDescription = new StringBuffer();
        // A fresh random UUID makes each posted event distinct.
        eventDescription.append("UUID:" + UUID.randomUUID() + ";");
        eventDescription.append(getTimeTakenToGenerateReport());
        if (systemsListByType != null) {
            Set<String> key = systemsListByType.keySet();
            // Keys come in HashMap iteration order, not insertion order. Example output:
            // "UUID:<uuid>;T=0:5:12;ontap7:2;linux:1;vmware:0;windows:0;" in whatever order the
            // map yields.
            for (String systemKey : key) {
                List<String> value = systemsListByType.get(systemKey);
                if (value != null) {
                    eventDescription.append(systemKey + ":" + value.size() + ";");
                }
            }
        }
        return eventDescription.toString();
    }
    /**
     * @return report generation duration formatted as "T=hours:minutes:seconds;"
     */
    private String getTimeTakenToGenerateReport() {
        StringBuffer timeDuration = new StringBuffer();
        // Only the hours, minutes and seconds fields are printed, so days and larger fields of the
        // period are dropped. Example: 1 h 2 min 3 s gives "T=1:2:3;", and 25 h shows as 1 h.
        Period period = new Period(reportGenerationStartTime, reportGenerationCompletedTime);
        timeDuration.append("T=" + period.getHours() + ":" + period.getMinutes() + ":"
                + period.getSeconds() + ";");
        LOGGER.info("getTimeTakenToGenerateReport: Time taken to generate report is '{}'", timeDuration.toString());
        return timeDuration.toString();
    }
    /**
     * Allows user to abort report generation process.
     * 
     * @param reportThreadID
     * @throws Exception
     */
    public void abortReportGenerationProcess(Thread reportThreadID) throws Exception {
        // The shared cancel flag is set first so that running work can see it before any waiting
        // starts.
        ReportGenerationUtil.getReportCancellationState().put("cancelReport", true);
        final Map<String, ReportGenerationTracker> processList =
                ReportGenerationUtil.getSystemsUsedInReportGenerationProcess();
        // While any tracker is still INITIALIZED, the method sleeps 5 seconds and re-enters itself
        // from the start, repeating until none is. The nested call ends in the exception thrown by
        // handleReportAbortingOperation, which also propagates out of this call.
        for (ReportGenerationTracker tracker : processList.values()) {
            if (tracker.getReportStatus() == ReportGenerationTracker.ReporTGenerationStatus.INITIALIZED) {
                LOGGER.debug("Iventory collection process not yet started.");
                Thread.sleep(1000*5);//for waiting 5 seconds.
                abortReportGenerationProcess(reportThreadID);
            }
        }
        // Reached only when no tracker is INITIALIZED.
        handleReportAbortingOperation(reportThreadID, processList);
    }
     /** For report abort,wait for approximately 12 seconds and 
     *  Terminates all process for the given process's list.
     * @param reportThreadID
     * @param processList
     * @throws Exception
     */
    private void handleReportAbortingOperation(Thread reportThreadID, 
            Map<String, ReportGenerationTracker> processList) throws Exception {
            LOGGER.debug("Aborting report generation process... ");
            // A fixed 12-second wait before the running processes are killed.
            Thread.sleep(1000*12);//for waiting 12 seconds.
            final Runtime runtime = Runtime.getRuntime();
            for (ReportGenerationTracker tracker : processList.values()) {
                // Only processes of RUNNING trackers are killed; other states are left alone.
                if (tracker.getReportStatus() == ReportGenerationTracker.ReporTGenerationStatus.RUNNING) {
                    Process process = tracker.getProcess();
                    try {
                        // Reads the Process implementation's private "handle" field by reflection
                        // and passes it to GetProcessId to get the PID; this depends on the JDK's
                        // process class having such a field that holds a long.
                        Field field = process.getClass().getDeclaredField("handle");
                        field.setAccessible(true);
                        final Kernel32 kernel32 = Kernel32.INSTANCE;
                        final int pid = kernel32.GetProcessId((Long) field.get(process));
                        LOGGER.info("Currently running process id :" + pid);
                        // /f forces termination and /t also ends the child processes of the given
                        // PID.
                        runtime.exec("taskkill /f /t /pid " + pid);
                    } catch (final Exception e) {
                        // A failure for one process is logged and the rest are still tried.
                        LOGGER.error("Error in aborting report generation process:" + e);
                    }
                }
            }
            LOGGER.info("Aborted report generation process for given thread : " + reportThreadID);
            // This method always ends with this exception, even after a successful abort, so
            // callers get no normal return.
            throw new Exception("Report generation cancelled successfully.");
      }
    /**
     * JNA binding to kernel32, loaded when the interface is first used; GetProcessId maps a
     * process handle to its process id.
     */
    private interface Kernel32 extends Library {
        Kernel32 INSTANCE = (Kernel32) Native.loadLibrary("kernel32", Kernel32.class);
        int GetProcessId(Long hProcess);
    }
}
