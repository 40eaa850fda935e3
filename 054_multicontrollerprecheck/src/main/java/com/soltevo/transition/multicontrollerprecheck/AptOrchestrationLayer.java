/*
 * Runs multicontroller precheck reports and keeps the shared inventory file they read. Inventory
 * XML files are merged into one static inventory file under the data directory's apt folder.
 * startReportGeneration splits the requested targets into systems to collect live and systems to
 * replay from imported inventory. It then starts a MulticontrollerPrecheckRunner on a new thread,
 * registered in a static map so getReport can later find it from the returned Thread.
 * abortReportGenerationProcess sets the cancel flag in ReportGenerationUtil's static caches, then
 * kills running collection processes; a separate path builds an EMS event summarizing per-type
 * counts and elapsed time and posts it to 7-mode systems.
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

/**
 * This class provide the implementation for MCP application. It executes the script, monitor execution status, and start report generation
 */
@SuppressWarnings("deprecation")
public class AptOrchestrationLayer {
    // EMS event data
    private static final String EVENT_APT_REPORT_COMPLETE = "APT:ca-report:complete";
    /**
     * These type strings are the keys of the map returned by getSystemsListByType; the comparisons
     * there use the same values as literals.
     */
    private static final String WINDOWS_HOST = "windows";
    private static final String LINUX_HOST = "linux";
    private static final String VMWARE_HOST = "vmware";
    private static final String AIX_HOST = "aix";
    private static final String POWERVM_HOST = "powervm";
    private static final String ONTAP_SYSTEM = "ontap7";

    private final static Logger LOGGER = LoggerFactory.getLogger(AptOrchestrationLayer.class);
    /**
     * A separate logger for getReport, which callers poll repeatedly, so its traces can be
     * filtered apart from the main log.
     */
    private final static Logger LOGGER_POLL = LoggerFactory.getLogger("com.soltevo.transition.multicontrollerprecheck.poll");

    /**
     * Resolved from the option store when the instance is constructed, so every path below is
     * fixed for this instance's lifetime.
     */
    private File dataDirHandle = (File) TransitionEnvironmentProperties.DATA_DIR.get(TransitionOptionValueStore
            .getOptionValueStore());
    private String dataDir = dataDirHandle.getAbsolutePath()+"/apt";
    /**
     * Every instance built on the same data directory points at this same file, which is why
     * updates to it are guarded by a class-level lock.
     */
    private String staticInventoryXML = dataDir + "/static_inventory.xml";
    /**
     * Static so a Thread returned by one instance can be resolved by getReport or abort on any
     * instance; entries map a thread to the runner it executes.
     */
    private static ConcurrentHashMap<Thread,MulticontrollerPrecheckRunner> reportThreadMap = new ConcurrentHashMap<Thread,MulticontrollerPrecheckRunner>();
    /**
     * Overwritten on each startReportGeneration call, so it reflects only the latest request.
     */
    private List<String> targetList;
    private List<String> fcZoningTargetList;

    /**
     * The start is stamped when the runner thread is launched; the pair is turned into the T=
     * duration by getTimeTakenToGenerateReport.
     */
    private LocalDateTime reportGenerationStartTime;
    private LocalDateTime reportGenerationCompletedTime;
    
    /**
     * Fails with FileNotFoundException before touching shared state if the input is missing;
     * otherwise the first import is copied in, and later imports are merged with the existing
     * static file.
     */
    public void addInventoryXML(String inventoryXML) throws Exception {
        LOGGER.info("addInventoryXML for: " + inventoryXML);
        File inventoryXMLFile = new File(inventoryXML);
        if (!inventoryXMLFile.exists()){
            throw new FileNotFoundException(inventoryXML);
        }
        MulticontrollerPrecheckHandler.checkICTScriptsFolderExists();
        // Locks on the class, not the instance, because all instances share the static inventory
        // path.
        synchronized (AptOrchestrationLayer.class) {
        File staticInventoryXMLFile = new File(staticInventoryXML);
        if (staticInventoryXMLFile.exists()) {
            // For a thread named "main" the merge output is static_inventory.xml_main.tmp.xml
            // beside the static file.
            String tempFileName = staticInventoryXML + "_" + Thread.currentThread().getName() + ".tmp.xml";
            List<String> mergeFiles = new ArrayList<String>();
            mergeFiles.add(staticInventoryXML);
            mergeFiles.add(inventoryXML);
            try {
                // Merge inventory files together.
                MulticontrollerPrecheckHandler.mergeICTFiles(mergeFiles, tempFileName);
            } catch (Exception e) {
                LOGGER.error("Failed merging inventory XML files. Exception: " + e.getMessage());
                throw e;
            }
            
            File tempFile = new File(tempFileName);
            // The merge can return without error yet leave no output; this check stops the
            // existing static file from being deleted in that case.
            if (!tempFile.exists()){
                String error = "Unexpected error. Merge result file is not produced, even with no exceptions thrown from merging subsystem. Please check logs/default/transition.log. Filename:" + tempFileName;
                LOGGER.error(error);
                throw new FileNotFoundException(error);
            }
            
            // The old file is deleted first because commons-io moveFile refuses to overwrite an
            // existing destination.
            staticInventoryXMLFile.delete();
            FileUtils.moveFile(tempFile, staticInventoryXMLFile);
            LOGGER.info("Inventory XMLs merged into: " + staticInventoryXML);
        }else{
            FileUtils.copyFile(inventoryXMLFile, staticInventoryXMLFile);
            LOGGER.info("Inventory XML copied into: " + staticInventoryXML);
        }
        }
    }
    
    /**
     * Delete the static inventory XML file.
     */
    public void deleteStaticInventoryXml()
    {
        // deleteQuietly swallows errors, so calling this when no file exists is harmless.
        FileUtils.deleteQuietly(new File(staticInventoryXML));
    }
    
    /**
     * Trigger the APT script to be run and generate a html report.
     * 
     * @param targetList  The list of transition consule host credential names to include in the report.
     * @return The thread running the report generation. Pass it to getReport(..) to get the report links.
     * @throws Exception 
     */
    public Thread startReportGeneration(String ontapCmodeVersion, String userSpecifiedPrefix, List<String> targetList, List<String> fcZoningTargetList) throws Exception{
        
        LOGGER.info("startReportGeneration for: " + targetList.toString());
        this.targetList = targetList;
        this.fcZoningTargetList = fcZoningTargetList;
        
        getExistingTargets();
        
        List<String> targetsToCollect = new ArrayList<String>();
        List<String> targetsToReplay = new ArrayList<String>();
        
         //Clear the cache and prepare for fresh report generation
        ReportGenerationUtil.clearCache();
         //Populate cache with the providede systems
        CredentialBank credBank = CredentialBankFactory.getCredentialBank();
        // Targets whose credentials have the import flag go to replay; all others, including those
        // with no credentials, are collected live. Example: with [a, b] and only a imported,
        // replay is [a] and collect is [b].
        for (String target : targetList) {
             Credentials credentials = credBank.getCredentials(target);
             if (credentials != null && credentials.isImportInventory()) {
                 targetsToReplay.add(target);
             } else {
                 targetsToCollect.add(target);
                 // Registering collect targets as INITIALIZED matters for abort, which keeps
                 // waiting while any tracker is still in that state.
                 ReportGenerationUtil.addSystemCollectReportStatusToCache(target, null,  credBank, ReportGenerationTracker.ReporTGenerationStatus.INITIALIZED, null);
             }
         }  
         

        LOGGER.info("Total systems selected for collect and assessment: '{}'",targetsToCollect.toString());
        LOGGER.info("Total systems selected for assessment: '{}'",targetsToReplay.toString());
        MulticontrollerPrecheckRunner mcPrecheck = new MulticontrollerPrecheckRunner();
        // The runner receives the static inventory path so replayed targets are assessed from the
        // merged inventory.
        mcPrecheck.setArgs(targetsToCollect, ontapCmodeVersion, targetsToReplay, fcZoningTargetList, staticInventoryXML, userSpecifiedPrefix);   
        Thread t = new Thread(mcPrecheck);
        // The runner is mapped before the thread starts, so getReport can resolve the returned
        // Thread immediately.
        reportThreadMap.put(t,mcPrecheck);
        t.start();
        // Stamped after start(), so the measured duration excludes setup of the target lists.
        reportGenerationStartTime = new LocalDateTime();
        LOGGER.info("startReportGeneration for: " + targetList.toString() + " returns: " + t);
        return t;
    }
    
    /**
     * Trigger the APT script to be run and generate a html report.
     * 
     * @param targetList  The list of transition consule host credential names to include in the report.
     * @return The thread running the report generation. Pass it to getReport(..) to get the report links.
     * @throws Exception 
     */
    public Thread startReportGeneration(String ontapCmodeVersion, String userSpecifiedPrefix, List<String> targetList) throws Exception{
        // An empty list stands for "no FC zoning targets" rather than passing null to the runner.
        List<String> dummyFcZoningList = new ArrayList<String>();
        return startReportGeneration(ontapCmodeVersion, userSpecifiedPrefix, targetList, dummyFcZoningList);
    }

    /**
     * Returns one key per component_details element in the static inventory: "parent:name" when
     * the parent_component attribute exists, else just the name. Example: parent cluster1 and name
     * node1 give "cluster1:node1". A missing file yields an empty list; a parse failure is logged
     * and whatever keys were gathered so far are returned.
     */
    private List<String> getExistingTargets()
    {
    	List<String> retList = new ArrayList<String>();
    	
    	try
    	{
    		File staticInvXmlFile = new File(staticInventoryXML);
    		if (!staticInvXmlFile.exists())
    		{
    			LOGGER.info("Static inventory file not existing. Continuing...");
    			return retList;
    		}
    		
    		// No validation, no DTD loading and no external entity resolution, so parsing reads
    		// only the local file.
    		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	        dbf.setValidating(false);
	        dbf.setNamespaceAware(true);
	        dbf.setFeature("http://xml.org/sax/features/namespaces", false);
	        dbf.setFeature("http://xml.org/sax/features/validation", false);
	        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-dtd-grammar", false);
	        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	        // Do not resolve external entities.
	        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
	        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        dbf.setExpandEntityReferences(false);
    		
    		DocumentBuilder docBuilder = dbf.newDocumentBuilder();
    		Document doc = docBuilder.parse(staticInventoryXML);
    		
    		NodeList components = doc.getElementsByTagName("component_details");
    		for (int i=0; i<components.getLength(); i++)
    		{
    			String key = "";
    			String componentName = "";
    			String parentComponent = "";
    			
    			Node n = components.item(i);
    			NamedNodeMap attrs = n.getAttributes();
    			
    			Node parentComponentNode = attrs.getNamedItem("parent_component");
    			if (parentComponentNode != null)
    				parentComponent = parentComponentNode.getTextContent();
    			
    			NodeList children = n.getChildNodes();
    			// Only the first component_name child is used; if there is none, componentName
    			// stays at its empty default.
    			for (int m=0; m<children.getLength(); m++)
    			{
    				Node c = children.item(m);
    				if (c.getNodeName().equals("component_name"))
    				{
    					componentName = c.getTextContent();
    					break;
    				}
    			}
    			
    			if (parentComponentNode != null)
    				key = parentComponent + ":" + componentName;
    			else
    				key = componentName;
    			
    			retList.add(key);
    		}
    	}
    	catch(Exception e){LOGGER.error("Failed parsing inventory XML.", e);}
    	
    	return retList;
    }
    
    /**
     * @param reportThreadID The thread id that was returned in startReportGeneration(..) API call.
     * @return The list of urls that the report generated can be viewed.
     * @throws Exception  Thrown in case of unhandled exception
     */
    public List<String> getReport(Thread reportThreadID)  throws Exception {
        // An unknown thread yields an empty list and an error log; exceptions from the runner are
        // logged and rethrown.
        LOGGER_POLL.debug("getReport for thread:" + reportThreadID);
        List<String> retList = new ArrayList<String>();
        try {
            // ConcurrentHashMap.get throws NullPointerException for a null key, so a null thread
            // lands in the catch below and is rethrown.
            MulticontrollerPrecheckRunner mcPrecheck = reportThreadMap.get(reportThreadID);
            if(null != mcPrecheck){
                retList = mcPrecheck.getReportLinks();
            }else{
                LOGGER_POLL.error("Unexpected error. No object available for finished thread.");
            }            
        }catch(Exception e){
            LOGGER_POLL.error("Unhandled exception: ", e);
            throw e;
        }
        LOGGER_POLL.debug("getReport for thread:" + reportThreadID + "returns: " + retList.toString());
        if(retList.size() > 1){
        }
        return retList;
    }
    
    /**
     * Builds a single EMS request (autosupport off, event id 7001, INFO level) and sends it to
     * each listed system in turn. A failure on one system is logged and the loop moves on. If the
     * local host name cannot be resolved, the computer name is simply left unset.
     */
    private void logAPTEventWithASUP( String category, String eventDescription, List<String> targetList)
    {
        LOGGER.info("logAPTEventWithASUP: Posting the ems event to 7-mode system.");
        EmsAutosupportLogRequest emsAsupRequest = new EmsAutosupportLogRequest();
        emsAsupRequest.withAutoSupport(false);
        emsAsupRequest.withEventSource(VersionProperties.getProductName());
        emsAsupRequest.withAppVersion(VersionProperties.getVersionNumber());
        emsAsupRequest.withCategory(category);
        emsAsupRequest.withLogLevel(AuditPriority.INFO.getEmsLogLevel());
        emsAsupRequest.withEventId(new Long(7001));
        emsAsupRequest.withEventDescription(eventDescription);        
        try {
            emsAsupRequest.withComputerName(InetAddress.getLocalHost().getCanonicalHostName());
            LOGGER.debug("Computer name : '{}' ", InetAddress.getLocalHost().getCanonicalHostName());
        } catch (UnknownHostException e1) {
            LOGGER.error("logAPTEventWithASUP: Failed to get OTC server host name. Reason: " + e1.getMessage());            
        }
        // The request is already built at this point; an empty list only skips sending.
        if(targetList.isEmpty()){
            LOGGER.info("logAPTEventWithASUP: No ontap system available to post ems event with  7-mode system.");
            return;
        }
        for (String systemName : targetList){        
    
            try {
                ZapiRunner7Mode zapiRunner7Mode = new ZapiRunner7Mode(systemName, "");
                zapiRunner7Mode.executeZapi(emsAsupRequest);
                LOGGER.info("logAPTEventWithASUP: successfully posted the ems event to 7-mode system '{}'.",systemName);
            } catch (Exception e) {
                LOGGER.error("logAPTEventWithASUP: Failed to post ems event to 7-Mode system. Reason: " + e.getMessage());                
            }        
        }
    }
    
    /**
     * Sorts systems by the credential's system type string into six lists, and all six keys are
     * always present even when a list is empty. A system with no credentials, a lookup failure or
     * an unmatched type lands in no list. A system can match more than one test, since every if is
     * checked.
     */
    private Map<String, List<String>> getSystemsListByType(List<String> targetList)
    {
      
        List<String> ontapSystemList = new ArrayList<String>();
        List<String> vmWareHostSystemList = new ArrayList<String>();
        List<String> aixHostSystemList = new ArrayList<String>();
        List<String> powervmHostSystemList = new ArrayList<String>();
        List<String> linuxHostSystemList = new ArrayList<String>();
        List<String> windowsHostSystemList = new ArrayList<String>();
        Map<String, List<String>> systemListByType = new HashMap<String, List<String>>();
        
        CredentialBank credBank = CredentialBankFactory.getCredentialBank();
        for (String systemName : targetList) {
            
            try {
                Credentials credentials = credBank.getCredentials(systemName);
                if (credentials == null) {
                    LOGGER.error("getSystemsListByType: Credentials not found in cred bank for system '{}'", systemName);
                    continue;
                }
                // The contains test also accepts any substring of "ontap7", so a type of "ontap"
                // is counted here too.
                if ((credentials.getSystemType().getSystemTypeString() != null) &&
                        ("ontap7".equals(credentials.getSystemType().getSystemTypeString()) ||
                                "ontap7".contains(credentials.getSystemType().getSystemTypeString()))) {
                    ontapSystemList.add(systemName);
                }
                if ("vmware".equals(credentials.getSystemType().getSystemTypeString()) ) {
                    vmWareHostSystemList.add(systemName);
                }
                if ("aix".equals(credentials.getSystemType().getSystemTypeString()) ) {
                    aixHostSystemList.add(systemName);
                }
                if ("powervm".equals(credentials.getSystemType().getSystemTypeString()) ) {
                    powervmHostSystemList.add(systemName);
                }
                if ("linux".equals(credentials.getSystemType().getSystemTypeString()) ) {
                    linuxHostSystemList.add(systemName);
                }
                if ("windows".equals(credentials.getSystemType().getSystemTypeString()) ) {
                    windowsHostSystemList.add(systemName);
                }
            }
            catch (CredentialBankException e) {
                LOGGER.error("getSystemsListByType: Credentials not found in cred bank for system '{}', Reason: '{}'", systemName, e.getMessage());
            }
        }
        systemListByType.put(ONTAP_SYSTEM, ontapSystemList);
        systemListByType.put(VMWARE_HOST, vmWareHostSystemList);
        systemListByType.put(AIX_HOST, aixHostSystemList);
        systemListByType.put(POWERVM_HOST, powervmHostSystemList);
        systemListByType.put(LINUX_HOST, linuxHostSystemList);
        systemListByType.put(WINDOWS_HOST, windowsHostSystemList);
        
        return systemListByType;
    }
    
    
    /**
     * Classifies the targets, builds the description from those counts, and posts the event only
     * to the ontap7 systems.
     */
    private void processEventLoggingWithASUP(List<String> targetList) {

        LOGGER.info("processEventLoggingWithASUP : processing ems event for 7-mode systems"+targetList.toString());
        Map<String, List<String>> systemsListByType = getSystemsListByType(targetList);

        // construct event description for ASUP					
        String eventDescription = getEventDescription(systemsListByType);

        // post the event to the 7-Mode systems
        List<String> ontapSystemList = systemsListByType.get(ONTAP_SYSTEM);
        logAPTEventWithASUP(EVENT_APT_REPORT_COMPLETE, eventDescription, ontapSystemList);  
    }

    /**
     * Example result: "UUID:<random>;T=0:5:12;ontap7:2;vmware:0;..." with one count per key. Key
     * order follows HashMap iteration, so it is not fixed, and each call draws a new UUID.
     */
    private String getEventDescription(Map<String, List<String>> systemsListByType)
    {

        StringBuffer eventDescription = new StringBuffer();

        eventDescription.append("UUID:" + UUID.randomUUID() + ";");
        eventDescription.append(getTimeTakenToGenerateReport());
        if(systemsListByType !=null){
            Set<String> key = systemsListByType.keySet();
            for(String systemKey:key){
                List<String> value =systemsListByType.get(systemKey);
                if(value!=null){
                    eventDescription.append(systemKey+":"+value.size()+";");    
                }
            }                
        }
        return eventDescription.toString();
    }

    /**
     * Only the hours, minutes and seconds fields of the Joda Period are printed; a run of 1 h 5
     * min 3 s gives "T=1:5:3;". Days and larger fields are held separately by the Period and do
     * not appear.
     */
    private String getTimeTakenToGenerateReport()
    {
        StringBuffer timeDuration = new StringBuffer();      
        Period period = new Period(reportGenerationStartTime, reportGenerationCompletedTime);
        timeDuration.append("T="+period.getHours()+":"+period.getMinutes()+":"+period.getSeconds()+";");
        LOGGER.info("getTimeTakenToGenerateReport: Time taken to generate report is '{}'",timeDuration.toString());
        return timeDuration.toString();
    }
    
    
    /**
     * Abort the APT report generation process.
     * 
     * @param reportThreadID apt Report Thread ID..
     * @throws Exception  if any 
     */
    public void abortReportGenerationProcess(Thread reportThreadID) throws Exception {
       // The cancel flag is set before waiting. While any tracker is INITIALIZED, this method
       // sleeps 5 s and calls itself to rescan. The nested call always ends in the exception
       // thrown by handleReportAbortingOperation, which propagates out through the outer calls, so
       // processes are killed only once, by the innermost call.
       ReportGenerationUtil.getReportCancellationState().put(ReportGenerationUtil.REPORT_CANCEL_REQUEST_KEY, true);
       Map<String, ReportGenerationTracker> processList = ReportGenerationUtil.getSystemsUsedInReportGenerationProcess();
       for (ReportGenerationTracker tracker : processList.values()) {
          if(tracker.getReportStatus() == ReportGenerationTracker.ReporTGenerationStatus.INITIALIZED){
             LOGGER.debug("Iventory collection process not yet started.");
             Thread.sleep(5000L); 
             abortReportGenerationProcess(reportThreadID);
          }
       }
       handleReportAbortingOperation(reportThreadID, processList);
   }

    private void handleReportAbortingOperation(Thread reportThreadID, Map<String, ReportGenerationTracker> processList) throws Exception {
        LOGGER.debug("Aborting report generation process... ");
        // Waits a fixed 12 s before scanning trackers for running processes.
        Thread.sleep(12000L);
        Runtime runtime = Runtime.getRuntime();
        for (ReportGenerationTracker tracker : processList.values()) {
            // Only trackers in RUNNING state have their process killed; others are left as they
            // are.
            if (tracker.getReportStatus() == ReportGenerationTracker.ReporTGenerationStatus.RUNNING) {
                Process process = tracker.getProcess();
                try {
                    // Reads the Process implementation's private "handle" field by reflection and
                    // turns it into a PID through kernel32. Any failure is logged per tracker, and
                    // the remaining trackers are still processed.
                    Field field = process.getClass().getDeclaredField("handle");
                    field.setAccessible(true);
                    int pid = Kernel32.INSTANCE.GetProcessId((Long) field.get(process));
                    LOGGER.info("Currently running process id :"+pid);
                    // /f forces termination and /t also ends the process's child tree.
                    runtime.exec("taskkill /f /t /pid " + pid);
                } catch (Exception e) {
                    LOGGER.error("Error in aborting report generation process:"+e);
                }
            }
        }
        LOGGER.info("Aborted report generation process for given thread : "+reportThreadID);
        // Success is signalled by throwing; callers recognize a completed abort by this message.
        throw new Exception(ReportGenerationUtil.REPORT_ABORTED_SUCCESSFULLY_MSG);
    }
    
    /**
     * JNA binding to the Windows kernel32 library, loaded when the interface is first initialized;
     * GetProcessId maps a native process handle to its PID.
     */
    private interface Kernel32 extends Library {
        Kernel32 INSTANCE = (Kernel32) Native.loadLibrary("kernel32", Kernel32.class);
        int GetProcessId(Long hProcess);
    }
}
