/*
 * Runs transition prechecks against controllers and turns the results into assessment reports. A
 * coordinator call, handleRequest or handleAPTGuiRequest, creates one instance per target and runs
 * it on its own thread. run() may collect an inventory XML with the ict tool and serve it through
 * ZapiReplay, then processOriginHost runs a precheck job per vfiler and adds messages to a map
 * shared by those threads. After joining them, the coordinator merges inventory files, writes an
 * XML summary in processMessages and runs XSL transforms in doTransform. getReportLinks reads
 * ReportGenerationUtil's static progress caches to return report paths or a minutes estimate.
 */
package com.soltevo.transition.multicontrollerprecheck;

import com.soltevo.ontap.api.system.SystemGetInfoRequest;
import com.soltevo.ontap.api.system.SystemGetInfoResponse;
import com.soltevo.ontap.api.system.SystemGetVersionRequest;
import com.soltevo.ontap.api.system.SystemGetVersionResponse;
import com.soltevo.ontap.api.vfiler.VfilerInfo;
import com.soltevo.ontap.api.vfiler.VfilerListInfoRequest;
import com.soltevo.ontap.api.vfiler.VfilerListInfoResponse;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.common.VersionProperties;
import com.soltevo.transition.common.constants.MessageTags;
import com.soltevo.transition.common.constants.PrecheckType;
import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.Credentials;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.credbank.exception.HostTimeoutException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.json.parser.AssessmentJsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedResource7Mode;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.imtassessment.IMTAssessment;
import com.soltevo.transition.imtassessment.util.TransitionImtConstants;
import com.soltevo.transition.jobmanager.AssessmentPrecheckJob;
import com.soltevo.transition.jobmanager.JobInfo;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.jobmanager.exception.IllegalJobStatusException;
import com.soltevo.transition.jobmanager.exception.JobDoesNotExistException;
import com.soltevo.transition.jobmanager.exception.JobManagerInternalException;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.TransitionSessionForVfiler;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.VerificationUtil;
import com.soltevo.transition.zapireplay.ZapiReplay;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.bidimap.DualHashBidiMap;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The class plays two roles: a coordinator instance whose handle methods spawn and join threads,
 * and worker instances, one per target, whose run() does the per-host work. Workers communicate
 * back only through the shared message map, their ControllerInfo object and their zrHost field,
 * which the coordinator reads after join.
 */
public class MulticontrollerPrecheckHandler implements Runnable
{
    /**
     * Sleep between precheck job status checks in processOriginHost; also the step added to
     * logwait there, so with a 300000 ms log interval a progress line appears after 150 polls.
     */
    private static final int JOB_POLL_MS = 2000;

    /**
     * File suffixes appended directly to a work prefix; for a prefix ".../Assessment" the outputs
     * are ".../Assessment.xml", ".../AssessmentWorkbook.xml", ".../AssessmentExecutiveSummary.xml"
     * and ".../AssessmentPlan.zip". handleAPTGuiRequest later tells the workbook apart from the
     * others by the SAES_EXT and PLAN_EXT endings.
     */
    private static final String XMLEXT = ".xml";
    /**
     * runInventoryCollectTool derives the estimate file path by swapping XMLEXT for this suffix in
     * the inventory path.
     */
    private static final String TEXTEXT = ".txt";
    private static final String ZIPEXT = ".zip";
    private static final String WORKBOOK_EXT = "Workbook.xml";
    private static final String PLAN_EXT = "Plan.zip";
    private static final String SAES_EXT = "ExecutiveSummary.xml";

    /**
     * Minutes counted for a system whose tracked type is not "ontap" while its collection is still
     * RUNNING, because no estimate file is read for it.
     */
    private static final long HOST_COLLECTION_TIME_IN_MINUTES = 5;
    /**
     * Base minutes of the remaining-time estimate; it is also the value returned when the estimate
     * cannot be computed.
     */
    private static final long EXPCTED_TIME_TO_COMPLETE_ASSESSMNET_IN_MIN = 10;

    /**
     * Output folder; the coordinator in handleRequest overwrites it with folder plus prefix, so it
     * holds the prefix path after that call.
     */
    private String tmcDir;

    /**
     * Filled from tReportFiles only as the last step of handleAPTGuiRequest; while it is empty
     * getReportLinks treats the report as still in progress and returns a time estimate instead.
     */
    private List<String> reportFiles = new ArrayList<String>();
    /**
     * Outputs appended in order by doTransform (workbook, then executive summary) and by
     * doFcZoning (plan zip) when that succeeds.
     */
    private List<String> tReportFiles = new ArrayList<String>();
    
    private static final Logger LOGGER = LoggerFactory.getLogger(MulticontrollerPrecheckHandler.class);

    /**
     * Separate logger for the frequent estimate polling so its messages can be filtered apart from
     * the main log.
     */
    private static final Logger LOGGER_POLL = LoggerFactory.getLogger("com.soltevo.transition.multicontrollerprecheck.poll");

    public static final String TMC_DEFAULT_PREFIX="tmc_precheck";
    public static final String APT_DEFAULT_PREFIX="Assessment";
    
    /**
     * Resolved once at class load; getIMTImportDbTimeStamp checks the data file and reads one of
     * the two property files depending on whether it exists.
     */
    private static final String IMT_DATA_FILE_PATH = TransitionImtConstants.getImtImportedDataFilePath();
    private static final String IMT_PROP_FILE_PATH = TransitionImtConstants.getImtPropFilePath();
    private static final String VERSION_PROP_FILE_PATH = TransitionImtConstants.getVersionPropFilePath();
    
    public static final String FC_ZONE_PREFIX="FCZone";

    /**
     * Target this instance works on; run() may replace it with the local replay address, or set it
     * to null when collection or replay start fails.
     */
    private String host;
    /**
     * Passed to AssessmentPrecheckJob in processOriginHost; on the coordinator, processMessages
     * and getSortedMap reassign it per controller while building the summary.
     */
    private String realHostName; // this is the host name used in the computing credentials. It can be different from 'host' - when zapireplay is invoked.
    private String cModeSystemVersion;
    /**
     * In worker instances this is the ConcurrentHashMap handed in by the coordinator, so every
     * worker adds its own host key into one shared map; the coordinator later reads it keyed by
     * host name.
     */
    private Map<String,LinkedHashMap<String,ArrayList<Message>>> controllerVfilerMessages = new HashMap<String,LinkedHashMap<String,ArrayList<Message>>>();
    /**
     * Filled by processOriginHost with system info, version and a vfiler-to-volume list map; the
     * same object sits in the coordinator's controllerInfoMap, which processMessages reads after
     * the threads end.
     */
    private ControllerInfo info;
    /**
     * Where run() asks the ict tool to write the inventory XML; null means no collection and the
     * host is contacted as given.
     */
    private String ictFile;
    /**
     * localhost:port of the replay server started by this worker's run(); null unless a server
     * returned a port. The coordinator uses it after join to add an alias key to
     * controllerInfoMap.
     */
    private String zrHost;

    /**
     * Binary name of the collection tool, resolved under ICT_DIR wherever the tool is launched.
     */
    private static final String ICT = "ict";
    
    /**
     * Every instance, coordinator or worker, makes sure TMC_DIR exists; mkdirs simply returns
     * false when the folder is already there.
     */
    public MulticontrollerPrecheckHandler()
    {
        tmcDir = PrecheckAssessmentFilesPath.TMC_DIR;
        File tmcDirhandle = new File(PrecheckAssessmentFilesPath.TMC_DIR);
        tmcDirhandle.mkdirs();
    }

    /**
     * Must be called before the worker thread starts, since run() reads these fields; the message
     * map is stored by reference so all workers fill the same map.
     */
    private void setArgs(String hostIN, String realHostName, String cModeSystemVersion,
            Map<String, LinkedHashMap<String, ArrayList<Message>>> vfilerMessagesIN, ControllerInfo infoIN, String ictFileIN)
    {
        this.host = hostIN;
        this.realHostName = realHostName;
        this.cModeSystemVersion = cModeSystemVersion;
        this.controllerVfilerMessages = vfilerMessagesIN;
        this.info = infoIN;
        this.ictFile = ictFileIN;
    }

    /**
     * Used when there is no replay mapping: the host name doubles as the real host name used for
     * credentials and the precheck job.
     */
    private void setArgs(String hostIN, String cModeSystemVersion,
            Map<String, LinkedHashMap<String, ArrayList<Message>>> vfilerMessagesIN, ControllerInfo infoIN, String ictFileIN)
    {
        setArgs(hostIN, hostIN, cModeSystemVersion, vfilerMessagesIN, infoIN, ictFileIN);
    }

    /**
     * Main entry point to the controller assessments.
     * @throws TransitionOperationException
     */
    public String handleRequest(List<String> hosts, String cModeOntapVersion, String filePrefix) 
            throws TransitionOperationException
    {
        // When the FIXED_XML file exists the run switches to inventory mode with that file and
        // ignores the given hosts; otherwise null is passed and each host is contacted and
        // collected live.
        String invXmlFile = null;
        
        // Use the fixed inventory XML file, if present.
        File fixedXmlFile = new File(PrecheckAssessmentFilesPath.FIXED_XML);
        if (fixedXmlFile.exists()) {
            LOGGER.info("DEBUG: Using hardcoded Inventory XML file position at: " + PrecheckAssessmentFilesPath.FIXED_XML);
            invXmlFile = PrecheckAssessmentFilesPath.FIXED_XML;
        }
        
        return handleRequest(hosts , cModeOntapVersion, filePrefix, invXmlFile);
    }

    /**
     * Runs the assessment for the given hosts, or for the controllers served from the given inventory XML.
     * @throws TransitionOperationException
     */
    public String handleRequest(List<String> hosts, String cModeOntapVersionStr, String filePrefix, String inventoryXml)
            throws TransitionOperationException
    {
        // Updated before each major step so the catch block can say where the run stopped, e.g. a
        // failure on host "h1" yields "Multicontroller Precheck Failed at: Connecting to: h1:
        // <message>".
        String currentOp = "operation start";
        String workPrefix = filePrefix;
        // Created before the try so both the normal path and the catch can terminate it; terminate
        // is called even when serve was never invoked.
        ZapiReplay zr = new ZapiReplay();
        
        try {
            Map<Integer,String> portVsControllerNameMap;
            //
            // ZapiReplay start-up. Replaces calling hosts and credentials.
            // Kindly note: InventoryXml and Hosts option are mutually exclusive.
            //
            if (null != inventoryXml)
            {
                LOGGER.info("Calling zapireplay on: " + inventoryXml);
                // serve returns replay port to controller name; each port becomes a local
                // "localhost:port" host below.
                portVsControllerNameMap = zr.serve(inventoryXml, null);

                Set<Integer> portSet = portVsControllerNameMap.keySet();
                if (hosts.size() > 0)
                {
                    LOGGER.warn("List of incoming hosts is not empty. Using inventory XML instead of hosts. Please verify your calling syntax.");
                }

                // Something already in here. Clear it.
                hosts.clear();

                // Construct credentials and construct local ports.
                CredentialBank credBank = CredentialBankFactory.getCredentialBank();

                // The caller's list was cleared and is refilled here, so after return it holds
                // replay addresses, e.g. port 5001 gives "localhost:5001"; each address gets the
                // fixed replay credentials in the shared credential bank before any connection
                // attempt.
                for (Integer i : portSet)
                {
                    String localHost = "localhost" + ":" + i;
                    hosts.add("localhost" + ":" + i);
                    credBank.addCredentials(localHost, "zapireplay", "zapireplay");
                }
                LOGGER.info(String.format("File prefix renamed to: %s. Using the local hosts and ports: ",
                        workPrefix, hosts.toString()));
            }
            //
            // Verify that the given file name is valid and rename it if necessary.
            //

            // In case we are running the old client, make sure there is some prefix.
            if (workPrefix == null || workPrefix.isEmpty()) {
                // A null or empty prefix falls back to TMC_DEFAULT_PREFIX, so output names are
                // never built from an empty prefix.
                workPrefix = TMC_DEFAULT_PREFIX;
            }
            // Backslashes become underscores, so a prefix "a\b" yields "a_b" and cannot name a
            // subfolder through a backslash.
            workPrefix = workPrefix.replaceAll("\\\\", "_");

            LOGGER.info(currentOp + ":" + hosts.toString() + "," + filePrefix + "," + "$Change: 2999536 $Revision$");

            // Place the work files in the TMC dir.
            ensureWithinFolder(tmcDir, tmcDir + workPrefix);
            // ensureWithinFolder passes only when folder plus prefix resolves inside the folder,
            // which requires TMC_DIR to end with a separator. Both workPrefix and the tmcDir field
            // then become, for example, "/x/tmc/run1", and outputs are named "/x/tmc/run1.xml" and
            // so on.
            workPrefix = tmcDir = tmcDir + workPrefix;

            //
            // Process hosts.
            // Apply validations as needed and eliminate any hosts that does not meet the operation criteria.
            //

            // Map to store the vfiler level messages for further consolidation.
            Map<String, LinkedHashMap<String, ArrayList<Message>>> vfilerLevelMessages =
                    new ConcurrentHashMap<String, LinkedHashMap<String, ArrayList<Message>>>();

            // Controller information computed so far.
            Map<String, ControllerInfo> controllerInfoMap = new LinkedHashMap<String, ControllerInfo>();

            String hostName;
            // Validate controllers before threading. Spares unwanted errors later on.
            for (Iterator itr = hosts.iterator(); itr.hasNext();) {
                // Each host is probed with a SystemGetInfo call before any thread starts; an
                // unreachable host throws straight to the catch, failing the run at "Connecting
                // to: host" instead of inside a thread.
                hostName = (String) itr.next();

                currentOp = "Connecting to: " + hostName;
                OnTapGeneric7ModeOps ops = new OnTapGeneric7ModeOps(hostName, "vfiler0");
                // The result is discarded; the call matters only for whether it throws.
                ops.getZapiRunner().executeZapi(new SystemGetInfoRequest());
            }

            Map<String, String> hostTcfileMap = new HashMap<String, String>();
            Map<String, Thread> hostThreadMap = new HashMap<String, Thread>();
            Map<String, MulticontrollerPrecheckHandler> hostInstanceMap = new HashMap<String, MulticontrollerPrecheckHandler>();

            // Spawn threads and start 'em.
            for (Iterator itr = hosts.iterator(); itr.hasNext();) {
                hostName = (String) itr.next();
                currentOp = "Processing: " + hostName;
                LOGGER.info(currentOp);

                MulticontrollerPrecheckHandler threadMt;
                String tcFile = null;
                
                // inventory file was not sent-in.
                if (inventoryXml == null)
                {
                    tcFile = workPrefix + "_ic_" + hostName.replace('.', '_') + XMLEXT;
                }
                
                ControllerInfo controllerInfo = new ControllerInfo();
                controllerInfo.setHostName(hostName);
                
                // A fresh worker per host keeps host, zrHost and realHostName separate across
                // threads; only the message map is shared.
                threadMt = new MulticontrollerPrecheckHandler();
                threadMt.setArgs(hostName, cModeOntapVersionStr, vfilerLevelMessages, controllerInfo, tcFile);
                
                Thread t = new Thread(threadMt, "tmc_thread_" + hostName);
                hostThreadMap.put(hostName, t);
                controllerInfoMap.put(hostName, controllerInfo);
                hostTcfileMap.put(hostName, tcFile);

                // So that we can call some methods of the hostMt class later on.
                hostInstanceMap.put(hostName, threadMt);

                currentOp = "Starting thread: " + t.getName();
                LOGGER.info(currentOp);
                // Threads run concurrently; the coordinator does nothing else until the join loop
                // below.
                t.start();
            }

            // Wait for threads to end.
            for (Iterator itr = hosts.iterator(); itr.hasNext();) {
                hostName = (String) itr.next();
                Thread t = hostThreadMap.get(hostName);
                // join with a one-second timeout is repeated until the thread is dead; an
                // interrupt of the coordinator lands in the catch and fails the run.
                while (t.isAlive()) {
                    t.join(1000);
                }
                LOGGER.info("Done with thread: " + t.getName());
            }

            // The inventory-mode replay server is stopped only after all workers finished, because
            // they talk to its ports.
            zr.terminate();

            // If the inventory xml file was not sent in, combine the TC files into a merged one.
            String mergedXML = inventoryXml;
            if (mergedXML == null)
            {
                // Merged output path, e.g. "/x/tmc/run1_merged.xml"; it is replaced below when
                // there is a single host.
                mergedXML = workPrefix + "_merged" + XMLEXT;
                currentOp = "Merging InventoryReports into: " + mergedXML;
                // Do not invoke ICT when there is only one XML file.
                if (hostTcfileMap.size() > 1) {
                    // mergeICTFiles receives every per-host inventory path, including those whose
                    // collection may have failed.
                    mergeICTFiles(hostTcfileMap.values(), mergedXML);
                }
                else
                {
                    // With one host its own inventory file is used as is; an empty host list makes
                    // this index throw, which the catch turns into a failed run.
                    mergedXML = hostTcfileMap.values().toArray(new String[0])[0];
                }
            }

            // Remap the controllerInfoMap to reflect the zapireplayed host instead of whatever original name. This is needed
            // because downstream processing will use the instance localhost:port name to find it in the controllerInfoMap.
            for (String hostName1 : hostInstanceMap.keySet()) {
                // A worker that served its own replay, e.g. host "h1" on port 5002, adds the key
                // "localhost:5002" pointing at the same ControllerInfo; the "h1" key stays,
                // because the message map uses the replay name as key.
                MulticontrollerPrecheckHandler mc = hostInstanceMap.get(hostName1);
                
                // Check for a zrHost. If present, remap it to the map.
                if (mc.getZrHost() != null) 
                {
                    ControllerInfo value = controllerInfoMap.get(hostName1);
                    if (value != null) 
                    {
                        controllerInfoMap.put(mc.getZrHost(), value);
                    }
                }
            }

            currentOp = "Processing message maps";
            // An empty port map makes getRealHostNameFromTarget return null for "localhost:port"
            // names, so getSortedMap falls back to the ControllerInfo host name.
            processMessages(vfilerLevelMessages, controllerInfoMap, workPrefix, cModeOntapVersionStr, new HashMap<Integer,String>());
            try
            {
                // Transform failures are logged only; the summary XML from processMessages stays
                // and the method still returns its result path.
                doTransform(mergedXML, workPrefix);
            }
            catch (Exception e)
            {
                LOGGER.error("Unhandled exception during workbook transformation: ", e);
            }

        }  catch (Exception e) {
            // Second terminate for the failure path; any exception is then wrapped with the last
            // recorded step.
            zr.terminate();
            LOGGER.error("Unhandled exception: ", e);
            throw new TransitionOperationException("Multicontroller Precheck Failed at: " + 
                    currentOp + ": " + e.getLocalizedMessage());
        }

        currentOp = "Renaming output files";
        LOGGER.info("Done");
        // Derived from the prefix only, e.g. "/x/tmc/run1" becomes "/x/tmc/run1.html".
        return workPrefix + ".html";
    }

    /**
     * @return the zrHost
     */
    private String getZrHost()
    {
        return this.zrHost;
    }

    /**
     * @param controllerVfilerMessagesMap
     * @param controllerInfoMap
     * @param filePrefix
     * @param cDotVersionStr
     * @param portVsControllerNameMap
     * @throws Exception
     */
    private void processMessages(Map<String,LinkedHashMap<String,ArrayList<Message>>> controllerVfilerMessagesMap, 
            Map<String,ControllerInfo> controllerInfoMap, String filePrefix, String cDotVersionStr,  Map<Integer,String> portVsControllerNameMap)
            throws Exception
    {
        // On cancellation nothing is written, so doTransform later sees no precheck XML file and
        // omits the precheck_xml parameter.
        if (checkForReportCancellationRequest())
        {
            // Report cancellation request initiated.
            LOGGER.debug("Report cancellation request initiated and stoping further to process");
            return;
        }

        // Summary written next to the other outputs, e.g. "/x/tmc/run1.xml"; doTransform looks for
        // exactly this name.
        String xmlOutput = filePrefix + XMLEXT;

        LOGGER.info("Post processing messages...");

        // Initialize the xml infrastructure.
        DocumentBuilder db = null;
        // If the builder setup throws, outputDoc stays null and createElement below throws
        // NullPointerException out of this method. The features turn off validation and DTD
        // loading for this builder.
        Document outputDoc = null;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setValidating(false);
            dbf.setNamespaceAware(true);
            dbf.setFeature("http://xml.org/sax/features/namespaces", false);
            dbf.setFeature("http://xml.org/sax/features/validation", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-dtd-grammar", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

            db = dbf.newDocumentBuilder();

            outputDoc = db.newDocument();
            outputDoc.setXmlStandalone(true);
        } catch (Exception e) {
            LOGGER.warn("Failed during XML infrastructure initialization. Exception: " + e.getLocalizedMessage());
        }
        // Root XML Node
        Element rootElem = outputDoc.createElement("netapp");
        // The second-level element carries the target version and receives one controller element
        // per host.
        outputDoc.appendChild(rootElem);
        Element sevenmttElem = outputDoc.createElement("sevenmtt");
        sevenmttElem.setAttribute("targetversion", cDotVersionStr);
        rootElem.appendChild(sevenmttElem);

        // Keyed by real host name in a TreeMap, so controllers appear in the XML in alphabetical
        // order of their real names.
        Map<String, String> sortedMap = getSortedMap(controllerVfilerMessagesMap, controllerInfoMap, portVsControllerNameMap);
        // Process the controllers...
        for(Map.Entry<String,String> hostNameIter : sortedMap.entrySet()){
            String hostName = hostNameIter.getValue();
            // The field is reused as the current controller's real name for the Controller summary
            // and the credential lookup below.
            this.realHostName = hostNameIter.getKey();
            LOGGER.info("Creating controller summary for: " + hostName + ", real name: " + this.realHostName);
            ControllerInfo controllerInfo = controllerInfoMap.get(hostName);

            Controller controllerStat = new Controller(this.realHostName, controllerInfo);

            // Update to sevenmtt document.
            Element controllerStatsElem = controllerStat.toXML(outputDoc);

            // The vfiler map for this host; its size is the vfiler count used for the controller
            // verdicts.
            Map<String,ArrayList<Message>> vfilerMessagesMapEntryValue = controllerVfilerMessagesMap.get(hostName);

            // Calculate the controller status.
            long vFilerCount = vfilerMessagesMapEntryValue.size();
            // Counts compared with the vfiler count after the loop to decide the controller's
            // assessed and readyForTransition attributes.
            long totalVfilersNotAssessed = 0;
            long totalVfilersNotReadyForTransition = 0;
            
            // Anonymous HashMap subclass whose initializer seeds the five counters with zero, so
            // updateVfilerRtmCounts can add to get() results without null checks. It is rebuilt
            // per controller, so totals do not carry over between controllers.
            Map<String, Long> rtmCounts = new HashMap<String, Long>() {
                private static final long serialVersionUID = 4533790857459806698L;

                {
                    put("totalSanRtmVolumes", 0L);
                    put("totalOtherRtmVolumes", 0L);
                    put("total7MttRtmVolumes", 0L);
                    put("totalNotAssessedVolumes", 0L);
                    put("totalVolumes", 0L);
                }
            };
            
            // Process the vfilers of this controller
            for (Iterator<Map.Entry<String,ArrayList<Message>>> vfilerItr = vfilerMessagesMapEntryValue.entrySet().iterator(); 
                    vfilerItr.hasNext();) {
                Map.Entry<String,ArrayList<Message>> vfilerIter = 
                        vfilerItr.next();
                String vfilerName = vfilerIter.getKey();
                List<Message> msgList = vfilerIter.getValue();

                LOGGER.trace("Creating vfiler summary for vfiler: " + vfilerName);
                Element vfilerElem = outputDoc.createElement("vfiler");
                vfilerElem.setAttribute("name", vfilerName);
                
                // False for an empty message list or any message with an assessment failure code.
                boolean isVfilerAssessed = isVfilerAssessed(msgList);
                vfilerElem.setAttribute("assessed", String.valueOf(isVfilerAssessed));
                long volumeCount = 0L;
                if (isVfilerAssessed) {
                	// processOriginHost creates the volume list and the message list of a vfiler
                	// in the same loop, so an assessed vfiler has an entry here. Unassessed
                	// vfilers report zero volumes.
                	volumeCount = controllerInfo.getVfilerVolumeInfoMap().get(vfilerName).size();
                } else {
                	totalVfilersNotAssessed++;
                }
                vfilerElem.setAttribute("totalVolumes", String.valueOf(volumeCount));
                controllerStatsElem.appendChild(vfilerElem);
                
                Element messagesElem = outputDoc.createElement("messages");
                vfilerElem.appendChild(messagesElem);

                Map<String, Volume> volumeStatusMap = new HashMap<String, Volume>();
                // Add the controller/vfiler level messages...

                if (msgList.size() > 0) {
                    // Sorts the shared list in place by Message's natural order, so later passes
                    // and the XML see the sorted order.
                    Collections.sort(msgList);

                    // Add the sorted messages to the messages element.
                    for (Iterator i = msgList.iterator(); i.hasNext(); ) {
                        Message message = (Message) i.next();

                        // Create volume summary.
                        Collection<AffectedResource7Mode> resources = message.getAffectedResources();

                        // Only the first affected resource decides the level: resources [volume
                        // "", volume "v1"] make the message controller-level, while [volume "v1",
                        // volume ""] make it volume-level.
                        boolean isControllerPrecheck = false;

                        // Empty affected resources (or 1st one empty) signifies controller level pre-checks.
                        if (CollectionUtils.isEmpty(resources)) {
                            isControllerPrecheck = true;
                        } else {
                            Iterator<AffectedResource7Mode> resourceIterator = resources.iterator(); 
                            if (resourceIterator.hasNext()) {
                                AffectedResource7Mode resource = resourceIterator.next();
                                if (StringUtils.isEmpty(resource.getVolume())) {
                                    isControllerPrecheck = true;
                                }
                            }
                        }
                        if (isControllerPrecheck) 
                        {
                            // The level is stored on the message; isVfilerReadyForTransition reads
                            // it later, so this loop must run before that check.
                            message.setLevel("controller");
                        }
                        else
                        {
                            message.setLevel("volume");
                            // A volume-level message updates a status entry for each of its
                            // resources, so one message can mark several volumes.
                            for (Iterator<AffectedResource7Mode> resourceIterator = resources.iterator(); 
                                    resourceIterator.hasNext();) {
                                AffectedResource7Mode resource = resourceIterator.next();

                                // Volume level pre-checks.
                                Volume volStat = volumeStatusMap.get(resource.getVolume());

                                if (volStat == null) {
                                    // A volume first seen in a not-assessed message gets a Volume
                                    // that is updated but not stored, so it does not appear in
                                    // volumestats; a later message of another kind for the same
                                    // volume creates and stores a fresh entry.
                                    volStat = new Volume(hostName, resource.getVolume());

                                    // no need to add to volumeStatusMap if it's only to mark volume as not assessed;
                                    // such volumes are counted in the RTM counts only.
                                    if (!message.getMessageTags().contains(MessageTags.APT_NOT_ASSESSED)) {
                                    	volumeStatusMap.put(resource.getVolume(), volStat);
                                    }
                                }

                                // Update volume status accounting for the severity level of this message.
                                volStat.addMsg(message.severity, message.category);
                            }
                        }

                        // Add the current message to the messages element.
                        Element msgElem = message.toXML(outputDoc);

                        // Every message, whatever its level, is written under the vfiler's
                        // messages element.
                        messagesElem.appendChild(msgElem);
                    }
                }

                // Attach volumes node.
                if (MapUtils.isNotEmpty(volumeStatusMap)) {
                    
                    // Emitted only when at least one volume was stored above; the status attribute
                    // is the id of the severity accumulated by addMsg.
                    Element volumeStatElem = outputDoc.createElement("volumestats");
                    
                    for (Map.Entry<String, Volume> volumeEntry: volumeStatusMap.entrySet()) {
                        if (volumeEntry.getValue() != null) {
                            String volumeName = volumeEntry.getKey();
                            String volumeSeverity = volumeEntry.getValue().severity.id;
                            
                            Element volumeElem = outputDoc.createElement("volume");
                            volumeElem.setAttribute("name", volumeName);
                            volumeElem.setAttribute("status", volumeSeverity);
                            
                            volumeStatElem.appendChild(volumeElem);
                        }
                    }

                    vfilerElem.appendChild(volumeStatElem);
                }

                // update vfiler rtms count.
                if (isVfilerAssessed) {
                	// Unassessed vfilers contribute nothing to the controller totals, including
                	// totalVolumes.
                	updateVfilerRtmCounts(msgList, volumeCount, rtmCounts, vfilerElem);
                }

                // ready for transition = vfiler has no controller level errors AND vfiler has at least one volume which is not an error.
                boolean isVfilerReadyForTransition = false;
                if (isVfilerAssessed) {
                    // An unassessed vfiler stays not ready regardless of its messages.
                    isVfilerReadyForTransition = isVfilerReadyForTransition(msgList, volumeStatusMap, volumeCount);
                }

                vfilerElem.setAttribute("readyForTransition", String.valueOf(isVfilerReadyForTransition));

                if (!isVfilerReadyForTransition) {
                    // Example: 3 vfilers with 3 not ready give a controller readyForTransition of
                    // false; with 2 not ready it is true.
                    totalVfilersNotReadyForTransition++;
                }
            }

            // if there is at least one vfiler successfully assessed, controller is assessed
            boolean controllerAssessed = (vFilerCount != totalVfilersNotAssessed);
            // With 3 vfilers of which 3 were not assessed the result is false, with 2 it is true;
            // a controller with no vfilers gets false since 0 equals 0.
            controllerStatsElem.setAttribute("assessed", String.valueOf(controllerAssessed));

            // ready for transition = controller has at least one vfiler ready for transition
            boolean controllerReadyForTransition = (vFilerCount != totalVfilersNotReadyForTransition);
            controllerStatsElem.setAttribute("readyForTransition", String.valueOf(controllerReadyForTransition));

            // add controller to sevenmtt element.
            sevenmttElem.appendChild(controllerStatsElem);

            // Looked up by real host name, and the "imported" attribute copies that credential's
            // import-inventory flag.
            Credentials cred = CredentialBankFactory.getCredentialBank().getCredentials(this.realHostName);
            boolean isImportInventory = cred.isImportInventory();
            controllerStatsElem.setAttribute("imported", String.valueOf(isImportInventory));
            // The controller element is appended again below; a DOM node appended to the same
            // parent is moved, not duplicated.
            updateControllerRtmCounts(rtmCounts, controllerStatsElem);
            
            // add controller to sevenmtt element.
            sevenmttElem.appendChild(controllerStatsElem);
        }

        // Write it out.
        try {
            // Output is indented by two spaces via the xalan indent-amount property.
            TransformerFactory tFactory = TransformerFactory.newInstance();
            Transformer transformer = tFactory.newTransformer();

            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");

            // Initialize StreamResult with file object to save to file.
            StreamResult result = new StreamResult(new FileOutputStream(xmlOutput));
            DOMSource outputDom = new DOMSource(outputDoc);
            LOGGER.info("Writing the XML output into: " + xmlOutput);
            // Write errors are logged and swallowed, so callers continue to doTransform even when
            // this file is missing.
            transformer.transform(outputDom, result);

            result.getOutputStream().close();
        } catch (Exception e) {
            LOGGER.warn("Failed writing XML output. Continuing. " + e.getLocalizedMessage());
        }
    }
    
    /**
     * Maps real host name to the host key of the message map. For "localhost:5001" with port map
     * {5001: "ctrlA"} the entry is "ctrlA" to "localhost:5001"; names without a colon map to
     * themselves. Two hosts with the same real name collapse into one entry, the later one
     * winning; the assert checks sizes only when assertions are enabled.
     */
    private Map<String, String> getSortedMap(Map<String,LinkedHashMap<String,ArrayList<Message>>> controllerVfilerMessagesMap, 
            Map<String,ControllerInfo> controllerInfoMap, Map<Integer,String> portVsControllerNameMap) {
        Map<String, String> sortedMap = new TreeMap<String, String>();
        
        for (Map.Entry<String, LinkedHashMap<String, ArrayList<Message>>> hostIter : controllerVfilerMessagesMap
                .entrySet()) {
            String hostName = hostIter.getKey();

            ControllerInfo controllerInfo = controllerInfoMap.get(hostName);
            // Writes the realHostName field as a side effect; processMessages overwrites it again
            // per controller.
            realHostName = getRealHostNameFromTarget(portVsControllerNameMap, hostName);
            if (realHostName == null) {
                realHostName = controllerInfo.getHostName();
            }
            sortedMap.put(realHostName, hostName);
        }
        assert sortedMap.size() == controllerVfilerMessagesMap.size();
        return sortedMap;
    }
    
    /**
     * Copies the per-controller totals accumulated by updateVfilerRtmCounts onto the controller
     * element.
     */
    private void updateControllerRtmCounts(Map<String, Long> rtmCounts, Element controllerStatsElem) {
        controllerStatsElem.setAttribute("totalSanRtmVolumes", String.valueOf(rtmCounts.get("totalSanRtmVolumes")));
        controllerStatsElem.setAttribute("totalOtherRtmVolumes", String.valueOf(rtmCounts.get("totalOtherRtmVolumes")));
        controllerStatsElem.setAttribute("total7MttRtmVolumes", String.valueOf(rtmCounts.get("total7MttRtmVolumes")));
        controllerStatsElem.setAttribute("totalNotAssessedVolumes", String.valueOf(rtmCounts.get("totalNotAssessedVolumes")));
        controllerStatsElem.setAttribute("totalVolumes", String.valueOf(rtmCounts.get("totalVolumes")));
    }
    
    /**
     * Builds three volume sets from tags in three passes, then derives counts. Example:
     * totalVolumes 10, not-assessed {v1}, SAN {v2, v3}, other tagged {v3, v4}: v3 is already SAN
     * so other is {v4}; total7MttRtmVolumes = 10-2-1-1 = 6 and the "volumes" attribute = 10-1 = 9.
     */
    private void updateVfilerRtmCounts(List<Message> msgList,  long totalVolumes, Map<String, Long> rtmCounts, Element vfilerElem) {
        Set<String> notAssessedVolumes = new HashSet<String>(); 
        for (Iterator i = msgList.iterator(); i.hasNext();) {
            Message message = (Message) i.next();
            if (message.getMessageTags().contains(MessageTags.APT_NOT_ASSESSED)) {
                // Create volume summary.
                Collection<AffectedResource7Mode> resources = message.getAffectedResources();
                for (Iterator<AffectedResource7Mode> resourceIterator = resources.iterator(); 
                        resourceIterator.hasNext();) {
                    AffectedResource7Mode resource = resourceIterator.next();
                    // Null volume names are skipped, while empty names are counted as a volume.
                    if (resource.getVolume() != null) {
                        notAssessedVolumes.add(resource.getVolume());
                    }
                }
            }
        }
        
        // Collect San Rtms
        Set<String> sanRtmVolumes = new HashSet<String>();
        
        // The SAN set must be complete before the "other" pass, which excludes volumes already in
        // it.
        for (Iterator i = msgList.iterator(); i.hasNext();) {
            Message message = (Message) i.next();
            
            if (message.getMessageTags().contains(MessageTags.APT_RTM_SAN)) {
                // Create volume summary.
                Collection<AffectedResource7Mode> resources = message.getAffectedResources();

                for (Iterator<AffectedResource7Mode> resourceIterator = resources.iterator(); 
                        resourceIterator.hasNext();) {
                    AffectedResource7Mode resource = resourceIterator.next();
                    if (resource.getVolume() != null) {
                        sanRtmVolumes.add(resource.getVolume());
                    }
                }
            }
        }
        
        // Collect Other Rtm volumes
        Set<String> otherRtmVolumes = new HashSet<String>();
        
        for (Iterator i = msgList.iterator(); i.hasNext();) {
            Message message = (Message) i.next();
            // Messages also tagged not-assessed or SAN are left out of the "other" set even when
            // they carry the other tag.
            if (message.getMessageTags().contains(MessageTags.APT_RTM_OTHERS)
                    && !(message.getMessageTags().contains(MessageTags.APT_NOT_ASSESSED))
                    && !(message.getMessageTags().contains(MessageTags.APT_RTM_SAN))) {
                // Create volume summary.
                Collection<AffectedResource7Mode> resources = message.getAffectedResources();

                for (Iterator<AffectedResource7Mode> resourceIterator = resources.iterator(); 
                        resourceIterator.hasNext();) {
                    AffectedResource7Mode resource = resourceIterator.next();
                    if (resource.getVolume() != null) {
                        if (!sanRtmVolumes.contains(resource.getVolume())) {
                            otherRtmVolumes.add(resource.getVolume());
                        }
                    }
                }
            }
        }
        
        // Sum up counts for controller and vfiler levels.
        long totalSanRtmVolumes = sanRtmVolumes.size();
        long totalOtherRtmVolumes = otherRtmVolumes.size();
        long totalNotAssessedVolumes = notAssessedVolumes.size();
        
        // The "volumes" attribute holds the assessed count, while "totalVolumes", set in
        // processMessages, holds the raw count.
        long totalAssessedVolumes = totalVolumes - totalNotAssessedVolumes; 
        long total7MttRtmVolumes = totalVolumes - totalSanRtmVolumes - totalOtherRtmVolumes - totalNotAssessedVolumes;
        
        // Add vfiler counts.
        vfilerElem.setAttribute("totalSanRtmVolumes", String.valueOf(totalSanRtmVolumes));
        vfilerElem.setAttribute("totalOtherRtmVolumes", String.valueOf(totalOtherRtmVolumes));
        vfilerElem.setAttribute("total7MttRtmVolumes", String.valueOf(total7MttRtmVolumes));
        vfilerElem.setAttribute("totalNotAssessedVolumes", String.valueOf(totalNotAssessedVolumes));
        vfilerElem.setAttribute("volumes", String.valueOf(totalAssessedVolumes));
        
        // Update controller counts.
        rtmCounts.put("totalSanRtmVolumes", rtmCounts.get("totalSanRtmVolumes") + totalSanRtmVolumes);
        rtmCounts.put("totalOtherRtmVolumes", rtmCounts.get("totalOtherRtmVolumes") + totalOtherRtmVolumes);
        rtmCounts.put("total7MttRtmVolumes", rtmCounts.get("total7MttRtmVolumes") + total7MttRtmVolumes);
        rtmCounts.put("totalNotAssessedVolumes", rtmCounts.get("totalNotAssessedVolumes") + totalNotAssessedVolumes);
        // Controller totals accumulate across the vfilers of one controller; totalVolumes adds the
        // raw count, not the assessed one.
        rtmCounts.put("totalVolumes", rtmCounts.get("totalVolumes") + totalVolumes);
    }

    /**
     * @param msgList
     * @param volumeStatusMap
     * @param volumeCount 
     * @return
     */
    private boolean isVfilerReadyForTransition(List<Message> msgList,
            Map<String, Volume> volumeStatusMap,
            long volumeCount) {
        // Does the vfiler have any controller level failures?
        for (Iterator i = msgList.iterator(); i.hasNext(); ) {
            // Any controller-level ERROR makes the vfiler not ready, whatever its volumes say.
            Message message = (Message) i.next();
            if (message.getLevel().equals("controller") && 
                    message.getSeverity() == Message.Severity.ERROR) 
            {
                return false;
            }
        }

        // If there are no controller level, volume level errors and no volumes, assume that 
        // the vfiler is ready for transition.
        if (MapUtils.isEmpty(volumeStatusMap)) {
            // No controller errors and no volume entries count as ready, e.g. a vfiler whose
            // messages are all controller-level warnings.
            return true;
        }

        // Does the vfiler have at least one volume that is not an error?
        for (Iterator<Volume> volIter = volumeStatusMap.values().iterator(); volIter.hasNext(); ) {
            Volume volumeStat = volIter.next();
            if (volumeStat.getSeverity() != Message.Severity.ERROR) {
                // One non-error volume is enough: {v1: ERROR, v2: WARNING} is ready, {v1: ERROR,
                // v2: ERROR} is not.
                return true;
            }
        }
            
        return false;
    }

    /**
     * @param msgList
     * @return
     */
    private boolean isVfilerAssessed(List<Message> msgList)
    {
    	// A vfiler with no messages at all, for instance one skipped after a verification or
    	// session failure, counts as not assessed.
    	if (CollectionUtils.isEmpty(msgList)) {
			return false;
		}
        // Does the vfiler have any failure code that will not let assessment continue?
        // If so, vfiler is not accessed.
        for (Iterator i = msgList.iterator(); i.hasNext(); ) {
            Message message = (Message) i.next();
            // A single message whose code is in ASSESSMENT_FAILURE_CODES marks the whole vfiler as
            // not assessed.
            if (Message.ASSESSMENT_FAILURE_CODES.contains(message.getCode())) {
            	return false;
            }
        }
        return true;
    }


    /**
     * Gather the target 7M controller details and run the prechecks of its vfilers.
     * @param hostName
     * @param ret
     */
    private void processOriginHost(String hostName, ControllerInfo ret)
    {
        // Gathers controller data into ret, then per vfiler verifies state, loads volumes, creates
        // a session, runs a FULL precheck job, polls it, stores its results and deletes the
        // session. Failures before the vfiler loop end the method; failures inside it skip that
        // vfiler, except a session timeout, which stops the loop.
        boolean canContinue = true;
        VfilerInfo defaultVfiler;

        // Vfiler to Message map.
        LinkedHashMap<String,ArrayList<Message>> vfilerMessageList = controllerVfilerMessages.get(hostName);

        // Only this worker writes its host's key, and the per-host LinkedHashMap keeps vfiler
        // insertion order for the report. With the shared ConcurrentHashMap, a null hostName makes
        // get throw NullPointerException.
        if (vfilerMessageList == null) {
            vfilerMessageList = new LinkedHashMap<String,ArrayList<Message>>();
            controllerVfilerMessages.put(hostName, vfilerMessageList);
        }

        // Get the system info and cluster/vfiler list of the host.
        List<VfilerInfo> vFilerList = new ArrayList<VfilerInfo>();
        // When isMultistoreLicensed is false only vfiler0 is processed; otherwise the
        // VfilerListInfo reply replaces this list, so vfiler0 is included only if the reply lists
        // it.
        defaultVfiler = new VfilerInfo();
        defaultVfiler.setName("vfiler0");
        vFilerList.add(defaultVfiler);
        try
        {
            OnTapGeneric7ModeOps ops = new OnTapGeneric7ModeOps(hostName, defaultVfiler.getName());

            // System info and version are stored on ret for the controller summary built later.
            ret.sysInfo = (SystemGetInfoResponse) ops.getZapiRunner().executeZapi(new SystemGetInfoRequest());

            ret.sysVer = (SystemGetVersionResponse) ops.getZapiRunner().executeZapi(new SystemGetVersionRequest());

            // multistore or vfiler list retrieval.
            if (ops.isMultistoreLicensed())
            {
                VfilerListInfoResponse vfilerReply = (VfilerListInfoResponse)ops.getZapiRunner().executeZapi(new VfilerListInfoRequest());
                vFilerList = vfilerReply.getVfilers();
            }

            // populate vfilerMessageList with the vfiler names and an associated message list. 
            for (VfilerInfo vfiler : vFilerList)
            {
                ArrayList<Message> messageList = vfilerMessageList.get(vfiler);
                if (messageList == null) {
                    vfilerMessageList.put(vfiler.getName(), new ArrayList<Message>());
                }
                // Each listed vfiler gets an empty message list and an empty volume list here;
                // later steps append to both and processMessages expects both.
                ret.getVfilerVolumeInfoMap().put(vfiler.getName(), new ArrayList<VolumeInfo>());
            }
        }
        catch (CredentialBankException e) {
            LOGGER.error("Failed to get vfiler list. Continuing. " + e);
            canContinue = false;
        } catch (ZapiExecutionException e) {
            LOGGER.error("Failed to get vfiler list. Continuing. " + e);
            canContinue = false;
        }
        // A failed lookup leaves the host with whatever entries were made so far and no precheck
        // results.
        if (canContinue == false){
            return;
        }

        // Get the volume list for the controller.
        List<VolumeInfo> controllerVolumeList = new ArrayList<VolumeInfo>();
        try
        {
            // Acquire the list of all volumes for the controller.
            ZapiRunner7Mode zapiRunner = new ZapiRunner7Mode(hostName, null);
            OnTapGeneric7ModeOps genericOps = new OnTapGeneric7ModeOps(zapiRunner);

            // The controller-wide list is fetched with a runner built with a null vfiler; it is
            // only logged, but a failure here stops the whole host.
            controllerVolumeList = genericOps.fetchPfilerVolInfo();
            LOGGER.debug("Controller Volume list size: " + controllerVolumeList.size());
        } catch (CredentialBankException e) {
            LOGGER.error("Failed to get the volume list for controller. Exception: " + e);
            canContinue = false;
        } catch (ZapiExecutionException e) {
            LOGGER.error("Failed to get the volume list for controller. Exception: " + e);
            canContinue = false;
        }

        if (canContinue == false){
            return;
        }
        for (VfilerInfo vfilerObj : vFilerList)
        {
            String vfiler = (String)vfilerObj.getName();
            if (vfiler.isEmpty()){
                // A vfiler reported with an empty name is treated as vfiler0.
                vfiler = defaultVfiler.getName();
            }

            // Session name is "tmc_" plus a random UUID with dashes turned into underscores, so
            // sessions of parallel workers do not clash.
            String sessionName = String.format("tmc_%s", UUID.randomUUID().toString().replaceAll("-", "_"));
            TransitionSession newSession = null;

            try
            {
                // verify vfiler status
                LOGGER.info("Verifying vfiler status: " + vfiler);
                ZapiRunner7Mode zapiRunner = new ZapiRunner7Mode(hostName, vfiler);
                // A TransitionSessionException records a failure message for the vfiler so it
                // shows in the report; the other two exceptions skip it silently, leaving an empty
                // message list that counts as not assessed.
                VerificationUtil.verify7ModeVfiler(zapiRunner, vfiler, "standalone");
            }
            catch (ZapiExecutionException e)
            {
                LOGGER.error("vFiler verification failed. ", e);
                continue;
            }
            catch (CredentialBankException e)
            {
                LOGGER.error("vFiler verification failed. ", e);
                continue;
            }
            catch (TransitionSessionException e)
            {
                LOGGER.error("vFiler verification failed. ", e);
                addMessageForInvalidVfilerState(hostName, vfilerMessageList, vfilerObj, vfiler, e.getMessage(), e.getCorrectiveAction());
                continue;
            }

            try
            {
                // populate the volume info list for the vfiler.
                // Note that the table entries (vfiler to volume list & vfiler to messages) are created above in the main processOriginHost
                // method.
                ZapiRunner7Mode zapiRunner = new ZapiRunner7Mode(hostName, vfiler);
                OnTapGeneric7ModeOps genericOps = new OnTapGeneric7ModeOps(zapiRunner);

                Map<String, VolumeInfo> volInfomap = genericOps.fetch7mVolumesInfo();
                if (!MapUtils.isEmpty(volInfomap)) {
                    Set<String> volSet = volInfomap.keySet();
                    LOGGER.debug("Volume list: " + volSet.toString());
                }

                // Appends to the list created in the first loop; the vfiler key must match the
                // name used there.
                ret.getVfilerVolumeInfoMap().get(vfiler).addAll(volInfomap.values());
            } catch (CredentialBankException e) {
                LOGGER.error("Failed to get the volume list for vfiler: " + vfiler + ". Exception: " + e);
                continue;
            } catch (ZapiExecutionException e) {
                LOGGER.error("Failed to get the volume list for vfiler: " + vfiler + ". Exception: " + e);
                continue;
            }

            LOGGER.info("Creating session: " + sessionName + " for vfiler: " + vfiler);
            try
            {
                // A HostTimeoutException breaks out of the vfiler loop, leaving the remaining
                // vfilers unprocessed; the other failures move on to the next vfiler.
                TransitionSessionForVfiler.createTransitionSession(sessionName, hostName, vfiler, cModeSystemVersion);
                newSession = TransitionSession.getTransitionSession(sessionName);
            }
            catch (HostTimeoutException e)
            {
                LOGGER.error("Timed out while trying to create 7MTT precheck session. Exiting. " + e);
                break;
            }
            catch (TransitionSessionException e)
            {
                LOGGER.error("Failed to create 7MTT precheck session. Continuing. " + e);
                continue;
            }
            catch (CredentialBankException e)
            {
                LOGGER.error("Failed to create 7MTT precheck session. Continuing. " + e);
                continue;
            }
            catch (ZapiExecutionException e)
            {
                LOGGER.error("Failed to create 7MTT precheck session. Continuing. " + e);
                continue;
            }

            LOGGER.info("Starting the precheck session: " + sessionName + " for vfiler: " + vfiler);
            AssessmentPrecheckJob precheckJob = null;
            try
            {
                // The job is created with the real host name, which differs from hostName when a
                // replay address is in use.
                precheckJob = new AssessmentPrecheckJob(sessionName, realHostName, PrecheckType.FULL);
            } catch (JobManagerInternalException e) {
                LOGGER.error("Failed to create PrecheckJob: ", e);
                continue;
            } catch (JobDoesNotExistException e) {
                LOGGER.error("Failed to create PrecheckJob: ", e);
                continue;
            } catch (TransitionMessagesException e) {
                LOGGER.error("Failed to create PrecheckJob: ", e);
                continue;
            } catch (TransitionSessionException e) {
                LOGGER.error("Failed to create PrecheckJob: ", e);
                continue;
            }

            // 300000 ms between progress lines, i.e. five minutes of polling.
            int jobPollLogMsg = 300000; // Used to print runtime msg of precheckJob by job poll in millisec
            int logwait = 0;            
            try
            {
                // Starts the job; the loop below polls until its status leaves RUNNING and QUEUED,
                // so completed, rejected and aborted jobs all end the wait.
                JobUtil.executeJob(precheckJob);
            } catch (IllegalJobStatusException e) {
                LOGGER.error("Failed to executeJob: ", e);
                continue;
            }

            while (precheckJob.getJobInfo().getJobStatus().equals(JobInfo.JobStatus.RUNNING) || 
                    precheckJob.getJobInfo().getJobStatus().equals(JobInfo.JobStatus.QUEUED))
            {
                try
                {
                    Thread.sleep(JOB_POLL_MS);
                    LOGGER.trace("jobinfo status:" + precheckJob.getJobInfo().getJobStatus().toString());
                } 
                catch (InterruptedException e)
                {
                    LOGGER.error("Failed to getJobInfo(): ", e);
                    // An interrupt stops waiting, and results are still read from the job in
                    // whatever state it is.
                    break;
                }
                
                // After 150 polls of 2000 ms logwait reaches 300000, a progress line is logged and
                // the counter resets.
                logwait += JOB_POLL_MS;
                if (logwait >= jobPollLogMsg)
                {
                    LOGGER.info("Waiting for: " + hostName + ":" + vfiler + ", " + sessionName + "," +
                            precheckJob.getJobInfo().getJobStatus().toString());
                    logwait = 0;
                }
            }
            List<ResultEntry> resultList = precheckJob.getJobResultList();
            LOGGER.info("Processing results: " + resultList.size());

            // Results are stored before the session is deleted, so deletion failures do not lose
            // them.
            processResultsAtVfilerLevel(hostName, vfilerMessageList, vfiler, resultList);

            LOGGER.info("Deleting session: " + sessionName);

            // Delete 7MTT Precheck Session
            try {
                // Deletion failures are only logged, and the loop continues with the next vfiler.
                newSession.deleteTransitionSession();
            } catch (TransitionSessionException e) {
                LOGGER.warn("Failed to delete transition session. Exception: ", e);
            }
        }

        LOGGER.info("Done processing origin controller: " + hostName);
    }

    /**
     * Builds one failure ResultEntry from the WAFL message catalog entry
     * "generic.precheck.vfiler.status", filling description, message and corrective action
     * options, and feeds it through the same path as job results. If the catalog cannot be parsed,
     * the vfiler gets no message and counts as not assessed.
     */
    private void addMessageForInvalidVfilerState(String hostName,
			LinkedHashMap<String,ArrayList<Message>> vfilerMessageList,
			VfilerInfo vFiler, String vfiler, String message, String correciveAction) {
		
		try {
			Map<String, OperationalMessageInfo> waflMessageMap = AssessmentJsonMessagesWrapper
					.parsePrecheckFile(JsonMessagesFileTypes.WAFL)
					.getOperationalMessageObject();
			
			ResultEntry resultEntry = waflMessageMap.get("generic.precheck.vfiler.status")
			        .getResultEntry("failure")
			        .withDescriptionOptions(vFiler)
			        .withMessageOptions(message)
			        .withCorrectiveActionOptions(correciveAction);
			List<ResultEntry> resultList = Arrays.asList(resultEntry);
			processResultsAtVfilerLevel(hostName, vfilerMessageList, vfiler, resultList);
	    } catch (TransitionMessagesException e) {
            LOGGER.error("Unable to fetch WAFL JSON message list ", e);
        }
	}

	/**
     * @param hostName
     * @param vfilerMessageList
     * @param vfiler
     * @param resultList
     */
    private void processResultsAtVfilerLevel(String hostName,
            LinkedHashMap<String, ArrayList<Message>> vfilerMessageList,
            String vfiler, List<ResultEntry> resultList) {
        // Process the result set for this particular vfiler.
        ArrayList<Message> vfilerMessages = vfilerMessageList.get(vfiler);
        // Entries of type NEW_STEP are skipped; the others become Messages with an empty volume. A
        // vfiler not present in vfilerMessageList makes vfilerMessages null, and add then throws.
        for (ResultEntry resultEntry : resultList)
        {
            LOGGER.trace(resultEntry.toString());
            // Construct the message header. No volume for multicontroller status.
            if (resultEntry.getResult().getType() != ResultEntry.Type.NEW_STEP) {
                Message msg = new Message(hostName, vfiler, "", resultEntry);
                // These ArrayLists are not synchronized; only the worker owning this host appends
                // to them, and the coordinator reads them after join.
                vfilerMessages.add(msg);
            }
        }
    }

    /**
     * Bidirectional map between lower-case status names and JobInfo.JobStatus values, so either
     * side can be looked up from the other; values must stay unique for the bidi map.
     */
    private static final BidiMap JOB_STATUS_MAP = new DualHashBidiMap();
    static
    {
        JOB_STATUS_MAP.put("init", JobInfo.JobStatus.INIT);
        JOB_STATUS_MAP.put("queued", JobInfo.JobStatus.QUEUED);
        JOB_STATUS_MAP.put("running", JobInfo.JobStatus.RUNNING);
        JOB_STATUS_MAP.put("completed", JobInfo.JobStatus.COMPLETED);
        JOB_STATUS_MAP.put("rejected", JobInfo.JobStatus.REJECTED);
        JOB_STATUS_MAP.put("aborted", JobInfo.JobStatus.ABORTED);
    }

    /**
     * Start the run of a particular host.
     */
    @Override
    public void run()
    {
        // Each worker has its own replay instance, stopped in the finally block whether or not
        // serve was called.
        ZapiReplay zrLocalInstance = new ZapiReplay();
        CredentialBank credBank = CredentialBankFactory.getCredentialBank();
        // Reset so the coordinator sees null unless this run actually obtained a replay port.
        this.zrHost = null;

        Credentials cred;

        LOGGER.info("Starting mpc thread for host: " + host);
        String type = "ontap";

        try {
            cred = credBank.getCredentials(host);
            // The type comes from the stored credentials; a missing type or a failed lookup leaves
            // "ontap".
            type = cred.getSystemType();

            if (type == null) {
                type = "ontap";
            }
        } catch (Exception e) {
            LOGGER.warn("Failed getting host type. Continuing with ontap: " + e.getLocalizedMessage());
        }
        //
        // Run ICT and collect Inventory XML, if so requested.
        //
        try
        {
            if (ictFile != null)
            {
                // Collection runs for any type, but only "ontap" targets are then replayed and
                // prechecked; other types keep the inventory file and skip prechecks.
                runInventoryCollectTool(host, ictFile);
                if (type.equals("ontap")) {
                    // Run the zapi replay tool.
                    try {
                        LOGGER.info("Starting ZapiReplay server for: " + ictFile);

                        Map<Integer,String> portVsControllerNameMap = zrLocalInstance.serve(ictFile, null);

                        Set<Integer> zrHosts = portVsControllerNameMap.keySet();

                        if (!zrHosts.isEmpty()) {
                            // Only the first returned port is used, e.g. port 5003 gives
                            // "localhost:5003"; host is switched to it so processOriginHost
                            // queries the replay server, while realHostName stays unchanged.
                            this.zrHost = "localhost" + ":" + zrHosts.toArray()[0];
                            //add credentials for zapi replay
                            try {
                                credBank.addCredentials(this.zrHost, "zapireplay", "zapireplay");
                                host = this.zrHost;
                            } catch (Exception e) {
                                LOGGER.error("Failed to connect to ZapiReplay server at: " + this.zrHost + 
                                        "Terminating the controller assessment.", e);
                                // Setting host to null makes processOriginHost fail on the shared
                                // map lookup, which the catch below logs, so no vfiler entries are
                                // added for this host.
                                host = null;
                            }
                        }
                        else
                        {
                            LOGGER.error("Failed to start ZapiReplay server, no ports returned. Terminating the controller assessment.");
                            host = null;
                        }
                    } catch (Exception e) {
                        LOGGER.error(String.format("Failed to start ZapiReplay server for inventory XML: %s. Exception: %s",
                                ictFile, e.getLocalizedMessage()));
                        LOGGER.info("Terminating the controller assessment.");
                        host = null;
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error(String.format("Failed collecting data for host: %s, exception: %s. Terminating the assessment.",
                   host, e.getLocalizedMessage()));
            host = null;
        }

        try {
            if (type.equals("ontap")) {
                // Runs with the possibly replaced or nulled host; info is the ControllerInfo also
                // held by the coordinator.
                processOriginHost(host, info);
            }
            else
            {
                LOGGER.debug("Skipping prechecks for non ontap targets...");
            }
        } catch (Exception e) {
            LOGGER.error("Failed processing host. Thread exiting. " + e);
        } finally {
            // Tear down the server.
            zrLocalInstance.terminate();
            
            if (this.zrHost != null) {
                // Remove credentials.
                try
                {
                    credBank.removeCredentials(this.zrHost);
                } catch (CredentialBankException e)
                {
                    LOGGER.warn(String.format("Failed to remove credentials for %s. Exception: %s. Continuing...",
                            this.zrHost, e.getLocalizedMessage()));
                    e.printStackTrace();
                } 
            }
        }

        // host may by now be the replay address or null.
        LOGGER.info("Done with mpc thread for host: " + host);
    }
    /**
     * This function is called to run the ict tool to collect a Inventory XML file for each target
     * controller. Generated list of files are later fed-into the zapireplay server. 
     * @param host1
     * @param ictFile
     * @throws Exception 
     */
    private void runInventoryCollectTool(String host1, String ictFile)
    throws Exception {
        // Builds a connection URL from the host's stored credentials and pipes it to the ict
        // process on stdin. The command line logged below therefore does not contain the password.
        // The process is registered as RUNNING in the report cache, awaited, and then marked
        // COMPLETED with an end time.
        LOGGER.info("runInventoryCollectTool(): Gathering credentials...");
        Credentials cred = CredentialBankFactory.getCredentialBank().getCredentials(host1);
        String user = cred.getUserName();
        String passwd = cred.getPasswd();
        String type = cred.getSystemType();

        if (type == null) {
            type = "ontap";
        }

        // Pass a quoted empty string for the password when one is not provided.
        if ( (passwd == null) || (passwd.isEmpty()) || (passwd.equals("\"\"")) )
        {
            // A missing or empty password becomes two double-quote characters, so the URL still
            // has a password part.
            passwd = new String("\"\"");
        }

        String url = String.format("%s://%s:%s@%s", type, user, passwd, host1);

        // Setup the commandline arguments.
        String binary = PrecheckAssessmentFilesPath.ICT_DIR + File.separator + ICT;
        String tcLogName = PrecheckAssessmentFilesPath.TC_LOG_NAME + 
                host1.replace('.', '_') + ".log";

        // Every ".xml" in the path is replaced, e.g. ".../inventory_h.xml" becomes
        // ".../inventory_h.txt"; the estimate polling reads this file while the tool runs.
        String estimateFile=ictFile.replace(XMLEXT, TEXTEXT);
        ProcessBuilder pb = new ProcessBuilder(
                binary,
                "--output", ictFile, 
                "--input", "stdin",
                "--preserve_xml",
                "--cmdlist", "scripts/nsanity_saes_commandset.xml",
                "--logfile", tcLogName,
                "--loglevel", "DEBUG",
                "--estimate_file",estimateFile);
        pb.directory(new File(PrecheckAssessmentFilesPath.ICT_DIR));
        pb.environment().put("ICT_NSANITY_MODE", "enabled");
        // stderr is merged into stdout so a single reader drains both.
        pb.redirectErrorStream(true);
        
        // Start ICT.
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        LOGGER.info(String.format("Starting: %s", pb.command().toString()));
        Process p = pb.start();
        final InputStream in =  p.getInputStream();
        // Output is drained on a separate thread while the process runs; an undrained pipe could
        // fill and block the child.
        Future<String> futureICTOutput =  executor.submit(new Callable<String>() {
            @Override
            public String call() {
                String ictOutput = "";
                try {
                    ictOutput = IOUtils.toString(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return ictOutput;
            }
        });
        
        // Send the connection url to ICT on stdin.
        OutputStream os = p.getOutputStream();
        os.write(url.getBytes());
        // The URL is terminated with a carriage return, and closing the stream marks the end of
        // input.
        os.write('\r');
        os.flush();
        os.close();

        // Registered with the live Process and estimate path, so
        // calculateTimeRequiredToCompleteCollection can track it as RUNNING.
        ReportGenerationUtil.addSystemCollectReportStatusToCache(host1,estimateFile,CredentialBankFactory.getCredentialBank(),
                ReportGenerationTracker.ReporTGenerationStatus.RUNNING,p);

        // The exit value is only logged; the method returns normally on a nonzero exit and run()
        // then tries to serve whatever file exists.
        p.waitFor();
        // cleanup
        in.close();
        executor.shutdownNow();

        LOGGER.info("ICT process exited with:" + p.exitValue());
        // get returns the drained text, or "" when reading hit an IOException.
        LOGGER.debug("\nICT process output Logs START ===== \n" + futureICTOutput.get() + "\nICT process output Logs END =====");
        ReportGenerationTracker systemDetails = ReportGenerationUtil.getSystemsUsedInReportGenerationProcess().get(host1);
        if(null != systemDetails){
            systemDetails.setEndtime(System.currentTimeMillis());
            systemDetails.setReportStatus(ReportGenerationTracker.ReporTGenerationStatus.COMPLETED);
            // Status is flipped to COMPLETED only when a tracker exists for this host; the same
            // object is put back under the same key.
            ReportGenerationUtil.getSystemsUsedInReportGenerationProcess().put(host1, systemDetails);
        }
    }

    /**
     * Merge a bunch of ICT xmls into a single file.
     * @param mergeFiles
     * @param mergedXML
     * @throws Exception
     */
    static public void mergeICTFiles (Collection<String> mergeFiles, String mergedXML)
    throws Exception {
        // Setup the commandline arguments.
        String binary = PrecheckAssessmentFilesPath.ICT_DIR + File.separator + ICT;
        // One shared log name is used for merges, so concurrent merges would write the same log.
        String tcLogName = PrecheckAssessmentFilesPath.TC_LOG_NAME + "_merge" + ".log";

        // Collection toString gives "[a, b]", reduced here to "a,b"; a path that itself contains
        // ", " would also lose the space.
        String mergeFilesArg = 
                mergeFiles.toString().replace("[", "").replace("]", "").replace(", ", ",");

        ProcessBuilder pb = new ProcessBuilder(
                binary,
                "--output", mergedXML, 
                "--mergefiles", mergeFilesArg,
                "--logfile", tcLogName,
                "--loglevel", "DEBUG");
        pb.directory(new File(PrecheckAssessmentFilesPath.ICT_DIR));
        pb.environment().put("ICT_NSANITY_MODE", "enabled");
        pb.redirectErrorStream(true);

        // Start ICT.
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        LOGGER.info(String.format("Starting: %s", pb.command().toString()));
        Process p = pb.start();

        final InputStream in =  p.getInputStream();
        Future<String> futureICTOutput = 
            executor.submit(new Callable<String>() {
                @Override
                public String call() {
                    String ictOutput = "";
                    try {
                        ictOutput = IOUtils.toString(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return ictOutput;
                }
            });

        // Nothing is written to stdin; the merge runs from the arguments alone, and its exit value
        // is only logged.
        p.waitFor();

        // cleanup
        in.close();
        executor.shutdownNow();

        LOGGER.info("ICT merge process exited with:" + p.exitValue());
        LOGGER.debug("\nICT merge process output Logs START ===== \n" + futureICTOutput.get() + "\nICT merge process output Logs END =====");
    }
    /**
     * check that at least one file exist in script folder, or else create it
     * @throws Exception 
     */    

    public static void checkICTScriptsFolderExists() throws Exception{
        // Presence of the XSL_TEMPLATE_PREPROCESS file is the marker checked; when it is missing
        // the tool is started with "--cmd collect" in ICT_DIR and the method returns without
        // waiting for it.
        String binaryPath = PrecheckAssessmentFilesPath.ICT_DIR + File.separator + ICT;
        File binaryFile = new File(PrecheckAssessmentFilesPath.XSL_TEMPLATE_PREPROCESS);
        if (!binaryFile.exists()){
            LOGGER.info(String.format("Creating scripts folder: %s", binaryPath));
            ProcessBuilder pb = new ProcessBuilder(
                    binaryPath,
                    "--cmd","collect");
            pb.directory(new File(PrecheckAssessmentFilesPath.ICT_DIR));
            pb.start();
            LOGGER.info(String.format("Created scripts folder:"));            
        } else {
            LOGGER.info(String.format("Scripts folder already exist."));            
        }
    }

    /**
     * Invoke the xml transformer.
     * @param mergedXML
     * @param workPrefix
     * @throws Exception
     */
    private void doTransform(String mergedXML, String workPrefix)
    throws Exception {
        // Cancellation skips all transforms, so no workbook or summary path is added to
        // tReportFiles.
        if (checkForReportCancellationRequest())
        {
            // Report cancellation request initiated.
            LOGGER.debug("Report cancellation request initiated and stoping further to process");
            return;
        }

        LOGGER.debug(String.format("doTransform(%s,%s)", mergedXML ,workPrefix));

        // Temp file to store the intermediate data for future use by other xsl transforms.
        String precheckXML = workPrefix + XMLEXT;
        // For prefix P the files are P.xml (input from processMessages), P_preprocessed.xml
        // (intermediate) and PWorkbook.xml.
        String preprocessOut = workPrefix + "_preprocessed" + XMLEXT;
        String outputXML = workPrefix + WORKBOOK_EXT;

        Map<String,String> argMap = new HashMap<String,String>();

        // Set the version into the xslt's.
        argMap.put("seven_mtt_version", VersionProperties.getVersionString());
        File precheckXMLFile = new File(precheckXML);
        if (precheckXMLFile.exists()) {
            // Passed as a file URI so the stylesheets can load the precheck summary; when that
            // file is missing the parameter is not set.
            argMap.put("precheck_xml", precheckXMLFile.toURI().toString());
        }

        // IMT import db timestamp
        String imtimporttimestamp = getIMTImportDbTimeStamp();
        // Always set, using "" when no timestamp could be read.
        argMap.put("imtimporttimestamp", imtimporttimestamp);

        XslTransformHandler xH = new XslTransformHandler();
        // Two stages: the merged inventory is preprocessed first, and both the workbook and the
        // executive summary are built from that preprocessed file, so this call must come first.
        xH.transformXml(mergedXML, argMap, 
                PrecheckAssessmentFilesPath.XSL_TEMPLATE_PREPROCESS, preprocessOut);

        xH.transformXml(preprocessOut, argMap, 
                PrecheckAssessmentFilesPath.XSL_TEMPLATE, outputXML);
        tReportFiles.add(outputXML);

        outputXML = workPrefix + SAES_EXT;
        
        // Added after the workbook transform, so only the summary transform receives this
        // parameter.
        argMap.put("executive_summary_seven_mtt_version", VersionProperties.getMajorVersionNumber());
        
        xH.transformXml(preprocessOut, argMap,
        		PrecheckAssessmentFilesPath.SAES_TEMPLATE, outputXML);
        tReportFiles.add(outputXML);
        
        LOGGER.debug(String.format("doTransform(%s,%s) returns", mergedXML ,workPrefix, tReportFiles.toString()));
    }

    /**
     * Invoke the FC zoning plan generation
     * @param mergedXml
     * @param targetsToCreateFCZonePlan
     * @param workPrefixForFcZoning
     * @throws Exception 
     */
    private void doFcZoning(String mergedXml, List<String> targetsToCreateFCZonePlan, String workPrefixForFcZoning) throws Exception {

        if (checkForReportCancellationRequest())
        {
            // Report cancellation request initiated.
            LOGGER.debug("Report cancellation request initiated and stoping further to process");
            return;
        }
        
        LOGGER.debug(String.format("doFcZoning(%s,%s)", mergedXml ,workPrefixForFcZoning));

        // With prefix ".../FCZone" the plan is ".../FCZonePlan.zip".
        String fcZonePlanZip = workPrefixForFcZoning  + PLAN_EXT;
        String binary = PrecheckAssessmentFilesPath.ICT_DIR + File.separator + ICT;
        String fcZoneLogName = PrecheckAssessmentFilesPath.TC_LOG_NAME + "_fczoning" + ".log";
        String DEBUG="debug";

        // List positions are fixed: 0 is the source filers, 1 the FC switches, 2 the destination
        // SVM, which is why index 2 is passed before index 1. The caller enables this only for a
        // list of exactly three entries.
        ProcessBuilder processBuilder = new ProcessBuilder(
                binary,
                "--cmd","generate-fc-zones", 
                "--source-filers", targetsToCreateFCZonePlan.get(0),
                "--dest-svm", targetsToCreateFCZonePlan.get(2),
                "--fc-switches", targetsToCreateFCZonePlan.get(1),
                "--output", fcZonePlanZip, 
                "--logfile", fcZoneLogName,
                "--loglevel", DEBUG, mergedXml);

        processBuilder.directory(new File(PrecheckAssessmentFilesPath.ICT_DIR));

        LOGGER.info(String.format("Starting: %s", processBuilder.command().toString()));

        Process process = processBuilder.start();
        process.waitFor();
        int exitValue = process.exitValue();
        // The plan is listed as a report only on exit code 0; other codes are logged with the log
        // file name.
        if (exitValue == 0) {
            LOGGER.info("FC zone plan is generated successfully & exited with:" + exitValue);
            tReportFiles.add(fcZonePlanZip);
        } else {
            LOGGER.error("Failed to generate the FC zone plan due to abnormal termination & exited with:" + exitValue
                    + ". Please refer the " + fcZoneLogName);
        }
        LOGGER.debug(String.format("doFcZoning(%s,%s) returns", mergedXml ,workPrefixForFcZoning, tReportFiles.toString()));
    }

    /**
     * Creates a fresh session folder under TMC_DIR, starts ZapiReplay for the selected inventory
     * systems, runs workers for collected and replayed targets, waits for them, merges inventory
     * files and builds summary, workbook, executive summary and optional FC zone plan. It then
     * stores the assessment, sends ems-log messages and finally publishes the report list that
     * getReportLinks waits for.
     */
    public void handleAPTGuiRequest(List<String> targetsToCollect, String targetCdotVersion, 
            List<String> targetsToReplay, List<String> targetsToCreateFCZonePlan, String inventoryXml, String userSpecifiedPrefix) 
                    throws Exception
    {
        // Get a UUID, and create the session folder which will contain all the reports related to this session.
        UUID uuid = UUID.randomUUID();
        // Trailing separator lets prefixes be appended directly, e.g. TMC_DIR + uuid +
        // "/Assessment".
        String sessionFolderName = PrecheckAssessmentFilesPath.TMC_DIR + uuid + File.separator;

        LOGGER.info(String.format("handleAPTGuiRequest(%s,%s,%s,%s). Session folder: %s",
                targetsToCollect, targetsToReplay, targetsToCreateFCZonePlan, inventoryXml, sessionFolderName));

        File sessionFolder = new File(PrecheckAssessmentFilesPath.TMC_DIR + uuid);
        sessionFolder.mkdirs();

        String workPrefix = "";
        String workPrefixForFcZoning = "";
        boolean fczEnabled = false;

        if (!StringUtils.isEmpty(userSpecifiedPrefix)) {
            // User prefix "lab " is trimmed, giving ".../<uuid>/lab_Assessment" and, when FC
            // zoning is on, ".../<uuid>/lab_FCZone".
            workPrefix = sessionFolderName + userSpecifiedPrefix.trim() + "_" + APT_DEFAULT_PREFIX;
            // FC zoning is enabled only for a non-null list of exactly three entries, matching the
            // indices doFcZoning reads.
            if(targetsToCreateFCZonePlan != null && targetsToCreateFCZonePlan.size() == 3){
                workPrefixForFcZoning = sessionFolderName + userSpecifiedPrefix.trim() + "_" + FC_ZONE_PREFIX;
                fczEnabled = true;
            }
        } else {
            workPrefix = sessionFolderName + APT_DEFAULT_PREFIX;
            if(targetsToCreateFCZonePlan != null && targetsToCreateFCZonePlan.size() == 3){
                workPrefixForFcZoning = sessionFolderName + FC_ZONE_PREFIX;
                fczEnabled = true;
            }
        }

        // Rejects prefixes that escape the session folder, e.g. "../x" resolves outside and
        // throws.
        ensureWithinFolder(sessionFolderName, workPrefix);
        if (fczEnabled) {
            ensureWithinFolder(sessionFolderName, workPrefixForFcZoning);
        }

        Map<Integer,String> portVsControllerNameMap;

        //
        // ZapiReplay start-up.
        //
        LOGGER.info("Calling zapireplay on: " + inventoryXml);
        ZapiReplay zr = new ZapiReplay();
        List<String> replayedTargets = new ArrayList<String>();

        // targetsToReplay limits which systems from the inventory are served; the returned port
        // map is also used later to turn "localhost:port" back into real names.
        portVsControllerNameMap = zr.serve(inventoryXml, targetsToReplay);

        Set<Integer> portSet = portVsControllerNameMap.keySet();

        if (portSet.size() > 0) {
            LOGGER.info("Adding zapireplayed localhost:port to credentials...");
        }

        // Construct credentials and construct local ports.
        CredentialBank credBank = CredentialBankFactory.getCredentialBank();

        // A single credential failure aborts the whole request with TransitionOperationException.
        for (Integer i : portSet)
        {
            String localHost = "localhost" + ":" + i;
            try {
            	credBank.addCredentials(localHost, "zapireplay", "zapireplay");
            	replayedTargets.add(localHost);
            } catch (Exception e) {
            	LOGGER.error("Failed adding credentials to: " + localHost, e);
            	throw new TransitionOperationException(String.format("Failed adding credentials to %s. Exception: %s",
            			localHost, e.getLocalizedMessage()));
            }
        }

        // Map to store the vfiler level messages for further consolidation.
        Map<String, LinkedHashMap<String, ArrayList<Message>>> vfilerLevelMessages =
                new ConcurrentHashMap<String, LinkedHashMap<String, ArrayList<Message>>>();

        // Controller information computed so far.
        Map<String, ControllerInfo> controllerInfoMap = new LinkedHashMap<String, ControllerInfo>();
        Map<String, String> hostTcfileMap = new HashMap<String, String>();
        Map<String, Thread> hostThreadMap = new HashMap<String, Thread>();
        Map<String, MulticontrollerPrecheckHandler> hostInstanceMap = new HashMap<String, MulticontrollerPrecheckHandler>();

        // Store the current time in the inventory report generation start time
        ReportGenerationUtil.getReportStartTime().put("reportStartTime", System.currentTimeMillis());
        //
        // Start collection details and kickoff prechecks from scripts in inventory.
        //
        LOGGER.info("Starting ICT and prechecks for targets not found in inventory XML. " + targetsToCollect.size());

        // Collected targets get an inventory path such as ".../inventory_10_0_0_5.xml"; their real
        // host name is the target itself, since it has no colon.
        for (String target: targetsToCollect) {

            LOGGER.info("Starting ICT, zapireplay and prechecks for target: " + target);

            String ictFilePath = sessionFolderName + "inventory_" + target.replaceAll("\\.", "_") + XMLEXT;

            ControllerInfo controllerInfo = new ControllerInfo();
            controllerInfo.setHostName(target);

            MulticontrollerPrecheckHandler threadMt = new MulticontrollerPrecheckHandler();
            threadMt.setArgs(target, getRealHostNameFromTarget(portVsControllerNameMap, target), 
                    targetCdotVersion, vfilerLevelMessages, controllerInfo, ictFilePath);

            // Thread names include the UUID so parallel sessions can be told apart in logs.
            String threadName = "apt_thread" + target.replaceAll("\\.", "_") + "_" + uuid;
            Thread t = new Thread(threadMt, threadName);

            hostThreadMap.put(target, t);
            controllerInfoMap.put(target, controllerInfo);
            hostTcfileMap.put(target, ictFilePath);

            // So that we can call some methods of the hostMt class later on.
            hostInstanceMap.put(target, threadMt);

            LOGGER.info("Starting thread: " + t.getName());
            t.start();
        }

        //
        // Start processing hosts present in inventory XML. No need to kick off inventory collection.
        //
        LOGGER.info("Starting ICT and prechecks for targets found in " +
                "inventory XML. These targets (controllers) are served by ZapiReplay:" + targetsToReplay);

        // Replayed targets get a null inventory path, so run() skips collection; they are
        // registered as COMPLETED so the estimate treats them as done.
        for (String target: replayedTargets) {

            LOGGER.info("Starting prechecks for zapireplayed target: " + target);

            // Systems imported from the inventory XML skip inventory collection, so mark their collection as completed.
            String ictFilePath = null;
            String estimateFilePath = null;
            ReportGenerationUtil.addSystemCollectReportStatusToCache(target,estimateFilePath,credBank,
            		ReportGenerationTracker.ReporTGenerationStatus.COMPLETED, null);

            // The host name is left unset here; getSortedMap finds the real name through the port
            // map, e.g. "localhost:5001" maps to the name stored for 5001.
            ControllerInfo controllerInfo = new ControllerInfo();
            MulticontrollerPrecheckHandler threadMt = new MulticontrollerPrecheckHandler();
            threadMt.setArgs(target, getRealHostNameFromTarget(portVsControllerNameMap, target),
                    targetCdotVersion, vfilerLevelMessages, controllerInfo, ictFilePath);

            Thread t = new Thread(threadMt, "apt_thread_" + target);
            hostThreadMap.put(target, t);
            controllerInfoMap.put(target, controllerInfo);
            hostTcfileMap.put(target, ictFilePath);

            // So that we can call some methods of the hostMt class later on.
            hostInstanceMap.put(target, threadMt);

            LOGGER.info("Starting thread: " + t.getName());
            t.start();
        }

        // Wait for threads to end.
        for (Map.Entry<String,Thread> e : hostThreadMap.entrySet()) {
            // Joined in hash order; the replay server is stopped only after every worker ended.
            Thread t = e.getValue();

            while (t.isAlive()) {
                t.join(1000);
            }
            LOGGER.info("Done with thread: " + t.getName());
        }

        zr.terminate();

        if (checkForReportCancellationRequest()) {
            //Report cancellation request initiated.
            LOGGER.debug("Report cancellation request initiated and stoping further to process");
            // Returning here leaves reportFiles empty, so getReportLinks keeps returning an
            // estimate.
            return;
        }

        // Inputs for the merge: the sub-inventory of replayed systems, then each collected
        // inventory file that exists.
        List<String> toMerge = new ArrayList<String>();

        File inventoryXmlFile = new File(inventoryXml);

        // Copy segment from inventory xml for selected systems only.
        if (targetsToReplay != null && targetsToReplay.size()> 0 && inventoryXmlFile.exists()) {

            String collectedXml = sessionFolderName + "inventory_collected" + XMLEXT;
            // Copies only the selected systems from the full inventory into the session folder.
            createSubInventoryXML(inventoryXml, targetsToReplay, collectedXml);
            // check again if it was successfull

            File collectedXmlFile = new File(collectedXml);

            if (collectedXmlFile.exists()) {
                LOGGER.info("Collect xml '{}' from inventory xml based on user input", collectedXml);
                toMerge.add(collectedXml);
            }
        }

        for (String s : hostTcfileMap.values()){
            // Null paths belong to replayed targets; missing files mean a collection produced
            // nothing and are left out of the merge.
            if (s != null) {
                File file = new File(s);
                // check for existence
                if (file.exists()) {
                    LOGGER.info("File '{}' exists", s);    
                    toMerge.add(s);
                } else{
                    LOGGER.info("File '{}' does not exists", s);
                }
            }
        }

        String mergedXml = sessionFolderName + "inventory_merged" + XMLEXT;
        // Two or more files are merged; exactly one is used as is; none makes get(0) throw
        // IndexOutOfBoundsException out of this method.
        if (toMerge.size() > 1) {
            try {
                mergeICTFiles(toMerge, mergedXml);
            } catch (Exception e1) {
                LOGGER.error("", e1);
                throw new TransitionOperationException("Failed merging inventory collection XML files: " + 
                        e1.getLocalizedMessage());
            }
        } else {
            mergedXml = toMerge.get(0);
        }

        // Re-map the controllerinfomap to accomodate the zapireplay remapping.
        for (String hostName : hostInstanceMap.keySet()) {
            // Adds the worker's replay address as an extra key for the same ControllerInfo, as
            // handleRequest does.
            MulticontrollerPrecheckHandler mc = hostInstanceMap.get(hostName);

            // Check for a zrHost. If present, remap it to the map.
            if (mc.getZrHost() != null) 
            {
                ControllerInfo value = controllerInfoMap.get(hostName);
                if (value != null) 
                {
                    controllerInfoMap.put(mc.getZrHost(), value);
                }
            }
        }

        if (checkForReportCancellationRequest()) {
            // Report cancellation request initiated.
            LOGGER.debug("Report cancellation request initiated and stoping further to process");
            return;
        }

        try {
            LOGGER.info("Processing precheck message maps");
            // The port map is passed so the summary uses real controller names instead of replay
            // addresses.
            processMessages(vfilerLevelMessages, controllerInfoMap, workPrefix, targetCdotVersion, portVsControllerNameMap);
            LOGGER.info("Transforming inventory XML...");
            doTransform(mergedXml, workPrefix);
        } 
        catch (Exception e1) {
            LOGGER.error("", e1);
            throw new TransitionOperationException("Failed processing inventory reports and precheck messages:" + 
                    e1.getLocalizedMessage());
        } 

        // Generate the FC zoning plan, if the user provided input for it.
        try {
            if(fczEnabled){
                LOGGER.info("Started FC zoning...");
                // FC zoning failures are logged only and do not fail the request.
                doFcZoning(mergedXml, targetsToCreateFCZonePlan, workPrefixForFcZoning);
            }
        } catch(Exception ex){
            LOGGER.error("Failed to generate the FC zone plan due to ", ex.getLocalizedMessage());
        }
        
        // Store the IMT information to the DB
        IMTAssessment imtAssessment = new IMTAssessment();
        String inventoryXMLPath ="";
        // Keeps the last listed path that is neither an executive summary nor a plan, which is the
        // workbook path; it stays "" when doTransform added nothing.
        for(String path : tReportFiles){
            if(!(path.endsWith(SAES_EXT) || path.endsWith(PLAN_EXT))){
                inventoryXMLPath = path;
            }
        }
        imtAssessment.addIMTAssessment(inventoryXMLPath, targetCdotVersion);
        try {        
            LOGGER.info("Sending ems-log messages to active ontap controllers...");
            // The summary written by processMessages, e.g. ".../Assessment.xml", is handed over
            // together with the merged inventory.
            String assessmentXml = workPrefix + XMLEXT;
            APTEmsHandler aptEmsHandler = new APTEmsHandler();
            aptEmsHandler.processEmsLogMsgs(credBank, mergedXml, assessmentXml);
        } catch (Exception e) {
            LOGGER.error("Failed processing and sending ems-log messages to active ontap controllers. Continuing. Exception:", e);
        }
        // Published last, so a non-empty list tells getReportLinks that every step finished.
        reportFiles.addAll(tReportFiles);

        LOGGER.info("Done with handleAPTGuiRequest for session folder: " + sessionFolderName);
    }

    /**
     * Compares canonical paths, which resolve "." and "..". The separator appended to the base
     * stops "/x/s2" from passing for folder "/x/s", and a path equal to the folder itself also
     * fails. Example: folder "/x/s/" with path "/x/s/../y" resolves to "/x/y" and throws.
     */
    private static void ensureWithinFolder(String folder, String path)
            throws IOException, TransitionOperationException {
        String base = new File(folder).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        String target = new File(path).getCanonicalPath();
        if (!target.startsWith(base)) {
            throw new TransitionOperationException("File prefix does not resolve inside folder: " + folder);
        }
    }

    private String getRealHostNameFromTarget(
            Map<Integer, String> portVsControllerNameMap, String target) {
        // "localhost:5001" splits to "5001", giving the name stored for port 5001, or null if
        // there is none; a non-numeric part throws NumberFormatException. Names without a colon
        // are returned unchanged.
        if(target.contains(":")){
            return portVsControllerNameMap.get(new Integer(target.split(":")[1]));
        }
        return target;

    }
    /**
     * Construct a subset of inventory xml containing information only about requested systems.
     * @param inventoryXml
     * @param targetToReplay
     * @param collectedXml
     * @throws Exception
     */

    private void createSubInventoryXML(String inventoryXml, List<String> targetToReplay, String collectedXml)
    throws Exception {

        // SubInventoryXML writes the matching parts of the input between these opening and closing
        // wrapper tags, into a UTF-8 file.
        List<String> startNode = new ArrayList<String> ();
        startNode.add("<netapp>" + "<nsanity>");

        List<String> endNode = new ArrayList<String> ();
        endNode.add("</nsanity>" + "</netapp>");

        SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
        // Do not resolve external entities or DTDs from the inventory file.
        saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        saxParserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // External entities and external DTDs are turned off for this parser, so parsing reads
        // only the given file.
        SAXParser saxParser = saxParserFactory.newSAXParser();
        SubInventoryXML subInventoryXML = new SubInventoryXML();
        subInventoryXML.setTargetToReplay(targetToReplay);

        BufferedWriter  writer = new BufferedWriter(
                new OutputStreamWriter(
                        new FileOutputStream(collectedXml),
                        "UTF-8"
                        )
                );
        subInventoryXML.setWriter(writer);
        subInventoryXML.writeToFile(startNode);
        // Parsing must happen between the two writes so the copied content sits inside the wrapper
        // tags.
        saxParser.parse(new File(inventoryXml), subInventoryXML);
        subInventoryXML.writeToFile(endNode);
        writer.flush();

        writer.close();
    }

    /**
     * helper function to create a list of xpath's (as strings) for selected systems.
     *  @param systemList
     * @return
     */
    private List<String> createXpathList(List<String> systemList) {

        // For each system it adds one path selecting component_details by component_name and one
        // selecting vfiler components whose parent_component is that system, between the
        // dc_details and error_log paths; an empty list returns an empty list.
        List<String> xpathList = new ArrayList<String>();
        if (systemList.size() > 0) {
            xpathList.add("/" + "netapp" + "/" + "nsanity" + "/" + "dc_details");

            for(String system : systemList) {
                xpathList.add("/" + "netapp" + "/" + "nsanity" + "/" + "component_details" + "[" + "component_name" + "=" + "'"+system+"']");

                xpathList.add("/netapp"   + "/" +
                        "nsanity"   + "/" +
                        "component_details" +
                        "[" + "component_type"+ "=" + "'" + "ontap-vfiler" + "'" +
                        " and " +
                        "@parent_component" + "=" + "'" + system + "'" +
                        "]");
            }
            xpathList.add("/" + "netapp" + "/" + "nsanity" + "/" + "error_log");
        }
        return xpathList;
    }

    // Helper function to write out the xml structure to string buffer.
    private static String convertToString(Node node) throws TransformerException {
        // Serializes a node to a string without the XML declaration.
        StringWriter buf = new StringWriter();
        Transformer xform = TransformerFactory.newInstance().newTransformer();
        xform.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        xform.transform(new DOMSource(node), new StreamResult(buf));
        return (buf.toString());
    }

    public List<String> getReportLinks() throws Exception
    {
        // An empty list means the report is not finished, so a one-element list holding remaining
        // minutes is returned instead of paths.
        if (reportFiles.isEmpty())
        {
            return calculateTotalTimeRequiredToCompletedReport();
        }
        // Report succussfully generated so clearing the details
        ReportGenerationUtil.clearCache();
        return reportFiles;
    }

    /*
     * Estimates the remaining time (in minutes) for the report: the expected assessment time
     * (EXPCTED_TIME_TO_COMPLETE_ASSESSMNET_IN_MIN) plus the remaining inventory collection time.
     * When no collection is pending, the time elapsed since "reportStartTime" is subtracted,
     * provided "collectionStartTime" is set and non-zero.
     */

    private List<String> calculateTotalTimeRequiredToCompletedReport() {

        List<String> timeUpdate = new ArrayList<String> ();
        // Example: collection still needs 3 minutes gives 10+3 = 13. With no collection pending,
        // started 4 minutes ago and collectionStartTime non-zero, it gives 10-4 = 6; after 10 or
        // more minutes it stays 10.
        Long totalRequiredTime = new Long(EXPCTED_TIME_TO_COMPLETE_ASSESSMNET_IN_MIN);

        try {
            long timeRequiredToCollect = calculateTimeRequiredToCompleteCollection();
            LOGGER_POLL.info("getReportLinks(): Total time required to complete inventory collection is (in minutes): " + timeRequiredToCollect);

            if(timeRequiredToCollect > 0){
                totalRequiredTime = totalRequiredTime + timeRequiredToCollect;
            } else {
                Long startedTime   = ReportGenerationUtil.getReportStartTime().get("reportStartTime");
                if (startedTime != null) {
                    long timeDiff = (new Date(System.currentTimeMillis()).getTime()) - (new Date(startedTime.longValue()).getTime()) ;
                    // toMinutes truncates, so 4 minutes 59 seconds counts as 4.
                    long timeDiffInMinutes = TimeUnit.MILLISECONDS.toMinutes(timeDiff);

                    Long estimatedFileCreatedTime = ReportGenerationUtil.getReportStartTime().get("collectionStartTime");

                    LOGGER_POLL.debug("calculateTotalTimeRequiredToCompletedReport(): Time taken by collection process is :" + estimatedFileCreatedTime);
                    // Note: totalRequiredTime is in minutes        
                    if (null != estimatedFileCreatedTime && totalRequiredTime > timeDiffInMinutes
                            && estimatedFileCreatedTime.longValue() != 0)
                    {
                        totalRequiredTime = totalRequiredTime - timeDiffInMinutes;
                    }
                }
            }

            LOGGER_POLL.info("getReportLinks(): Total time required to complete inventory collection & assessment is (in minutes) : " + totalRequiredTime);
            timeUpdate.add(totalRequiredTime.toString());
        } catch (Exception exception) {
            // Any failure, for example a non-numeric estimate, falls back to the 10-minute base.
            LOGGER_POLL.debug("getReportLinks(): Failed to calculate report generation time, returning default 10 minutes");
            exception.printStackTrace();
            timeUpdate.add(totalRequiredTime.toString());
        }
        return timeUpdate;
    }

    /*
     * Returns the largest remaining collection time (in minutes) of the systems still being collected.
     * ONTAP systems use the estimate file written by ICT; other systems use HOST_COLLECTION_TIME_IN_MINUTES.
     */
    private long calculateTimeRequiredToCompleteCollection() {

        // Example: ontap estimates of 30 s and 600 s give 0 and 10 minutes, the 0 is raised to 1,
        // a non-ontap system adds 5, and the result is max(1, 10, 5) = 10. No running systems give
        // 0.
        List<Long> possibleMaxTime = new ArrayList<Long>();
        long requiredTime = 0;

        Map<String, ReportGenerationTracker> systemDetails = ReportGenerationUtil.getSystemsUsedInReportGenerationProcess();
        for (String host : systemDetails.keySet()) {            
            ReportGenerationTracker reportGenerationTracker = systemDetails.get(host);
            if (null != reportGenerationTracker && 
                    reportGenerationTracker.getReportStatus() == ReportGenerationTracker.ReporTGenerationStatus.RUNNING) { 
                if ( "ontap".equalsIgnoreCase(reportGenerationTracker.getSystemType()) ) {
                    LOGGER_POLL.info("Inventory Collection is in progress for ONTAP: '{}'",host);
                    File estimationFileExist =new File(reportGenerationTracker.getEstimateFilePath());
                    // Process is running and tool is yet to create the output, so check file exists or not.
                    if (estimationFileExist.exists()) {
                        LOGGER_POLL.debug("Inventory Collection esitmate file is created for host : '{}'",host);
                        String estimateTimeStr = readEstimatedTimeToCompleteCollection(reportGenerationTracker.getEstimateFilePath());
                        if( null != estimateTimeStr) {
                            // A non-integer estimate throws NumberFormatException, which the
                            // caller catches.
                            long estimatedMinutes = TimeUnit.SECONDS.toMinutes(new Integer(estimateTimeStr).longValue());
                            possibleMaxTime.add(estimatedMinutes > 0 ? estimatedMinutes : 1 );                   
                        }
                    } else {
                        LOGGER_POLL.debug("Inventory Collection esitmate file is not yet created for host : '{}'",host);
                        // A running system without an estimate file resets collectionStartTime to
                        // 0, which blocks the elapsed-time subtraction in the caller.
                        ReportGenerationUtil.getReportStartTime().put("collectionStartTime",new Long(0));
                    }
                } else {
                    LOGGER_POLL.info("Inventory Collection is in progress for host: '{}'",host);
                    possibleMaxTime.add(HOST_COLLECTION_TIME_IN_MINUTES);
                }
            } else {
                LOGGER_POLL.info("Inventory Collection completed for system: '{}'",host);
                // Store the time in case of collection is completed
                ReportGenerationUtil.getReportStartTime().put("collectionStartTime",System.currentTimeMillis());
            }
        }
        if(!possibleMaxTime.isEmpty()){
            requiredTime = Collections.max(possibleMaxTime);
        }
        return requiredTime;
    }

    /**
     * Read the estimated collection time from the tool estimation file.
     * The 4th comma separated field of a line is the estimated time in seconds to complete the collection.
     */
    private String readEstimatedTimeToCompleteCollection(String estimateFilePath){
        // Returns the fourth field of the first non-blank line that splits into exactly four
        // comma-separated fields, e.g. "a,b,c,120" gives "120"; lines with three or five fields
        // are skipped, and no match or a read error gives null.
        BufferedReader bufferReader = null;
        try {
            FileReader inputFile = new FileReader(estimateFilePath);
            bufferReader = new BufferedReader(inputFile);
            String timeLine;
            while((timeLine = bufferReader.readLine()) != null) {
                if(!timeLine.trim().isEmpty()){
                    String[] entry=timeLine.trim().split(",");
                    if(entry.length ==4){
                        String estimatedTime= entry[3];
                        return estimatedTime;
                    }
                }
            }
            return null;
        } catch (FileNotFoundException exception) {
            LOGGER.error("Failed to read from estimated file with an exception : " + exception);
            return null;
        } catch (IOException e) {
            LOGGER.error("Failed to read from estimated file with an exception : " + e);
            return null;
        } finally {
            try {
                if (bufferReader != null) {
                    bufferReader.close();
                }
            }catch (IOException e) {
                LOGGER.error("Failed to close buffered reader: " + e);
            }
        }
    }

    private boolean checkForReportCancellationRequest(){
        // A missing flag counts as not cancelled.
        Boolean cancelReportProcess = ReportGenerationUtil.getReportCancellationState().get("cancelReport");
        if (null != cancelReportProcess && cancelReportProcess) {
            return true;
        }
        return false;
    }

    private String getIMTImportDbTimeStamp() {
        // If the imported data file exists as a regular file, "imt.imported.time" is read from the
        // IMT properties; otherwise the readable build timestamp is used. A missing value becomes
        // "".
        File importedImtFile = new File(MulticontrollerPrecheckHandler.IMT_DATA_FILE_PATH);
        String imtTimeStamp = null;
        if ( importedImtFile.exists() && !importedImtFile.isDirectory() ) {
            imtTimeStamp = readTimeStamp(MulticontrollerPrecheckHandler.IMT_PROP_FILE_PATH, "imt.imported.time");
        } else {
            imtTimeStamp = readTimeStamp(MulticontrollerPrecheckHandler.VERSION_PROP_FILE_PATH, "build.timestamp.readable");
        }
        return imtTimeStamp == null ? "" : imtTimeStamp;
    }

    /**
     * Returns the property value, or null when the file cannot be read or the key is absent. A
     * failure while closing also returns null, since a return inside finally overrides the value
     * already returned.
     */
    public String readTimeStamp(String file, String attribute) {
        Properties prop = new Properties();
        InputStream input = null;

        try {
            input = new FileInputStream(file);
            prop.load(input);
            return prop.getProperty(attribute);
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    return null;
                }
            }
        }
    }
}
