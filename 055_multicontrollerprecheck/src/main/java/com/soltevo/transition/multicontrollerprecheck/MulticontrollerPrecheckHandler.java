package com.soltevo.transition.multicontrollerprecheck;

import com.soltevo.ontap.api.system.SystemGetInfoRequest;
import com.soltevo.ontap.api.system.SystemGetInfoResponse;
import com.soltevo.ontap.api.system.SystemGetVersionRequest;
import com.soltevo.ontap.api.system.SystemGetVersionResponse;
import com.soltevo.ontap.api.vfiler.VfilerInfo;
import com.soltevo.ontap.api.vfiler.VfilerListInfoRequest;
import com.soltevo.ontap.api.vfiler.VfilerListInfoResponse;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.VersionProperties;
import com.soltevo.transition.common.constants.PrecheckType;
import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.credbank.exception.HostTimeoutException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.json.parser.AssessmentJsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.Credentials;
import com.soltevo.transition.common.shared.GenericTransitionPropertiesEnum;
import com.soltevo.transition.common.shared.ProjectCreatedBy;
import com.soltevo.transition.common.shared.SystemType;
import com.soltevo.transition.common.shared.utils.MessageTags;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.imtassessment.IMTAssessment;
import com.soltevo.transition.imtassessment.util.TransitionImtConstants;
import com.soltevo.transition.jobmanager.AssessmentPrecheckJob;
import com.soltevo.transition.jobmanager.JobInfo;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.jobmanager.exception.IllegalJobStatusException;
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
import javax.xml.transform.Transformer;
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

/**
 * Each instance plays one of two roles: the coordinator on which a request method is called, or a
 * per-controller worker whose run() fills the shared maps. Worker state comes only from setArgs,
 * which must be called before the thread starts.
 */
public class MulticontrollerPrecheckHandler implements Runnable {
    /**
     * Name of the CFT precheck result file. handleAPTGuiRequest writes it into the session folder,
     * and doTransform looks for it beside the precheck XML, so both sides depend on this single
     * constant.
     */
    private static final String CFT_PRECHECKS_RESULT_XML = "cft_prechecks_result.xml";
	/**
	 * Sleep between job status polls in processOriginHost. With the 300000 ms logging interval
	 * used there, a progress line is logged every 150 polls.
	 */
	private static final int JOB_POLL_MS = 2000;
	private static final String XMLEXT       = ".xml";
    private static final String TEXTEXT      = ".txt";
	/**
	 * Suffixes appended to the work prefix. handleAPTGuiRequest finds the workbook in tReportFiles
	 * by excluding paths that end with SAES_EXT or PLAN_EXT, so renaming these changes which file
	 * the IMT assessment receives.
	 */
	private static final String WORKBOOK_EXT = "Workbook.xml";
	private static final String PLAN_EXT = "Plan.zip";

	private static final String SAES_EXT = "ExecutiveSummary.xml";
    /**
     * Minute figures for the report-time estimate. A running non-ONTAP collection counts as 5
     * minutes, and the assessment that follows collection is given a base of 10 minutes.
     */
    private static final long HOST_COLLECTION_TIME_IN_MINUTES = 5;
    private static final long EXPCTED_TIME_TO_COMPLETE_ASSESSMNET_IN_MIN = 10;
    /**
     * Starts out as the bare output directory. handleRequest appends the work prefix to it, so
     * after that call it holds the full output path prefix rather than the directory alone.
     */
    private String tmcDir; // output dir

	/**
	 * tReportFiles gathers outputs as they are produced. reportFiles stays empty until
	 * handleAPTGuiRequest copies tReportFiles into it at the very end, and getReportLinks treats
	 * an empty list as "still running".
	 */
	private List<String> reportFiles = new ArrayList<>();
	private List<String> tReportFiles = new ArrayList<>();

	private static final Logger LOGGER      = LoggerFactory.getLogger(MulticontrollerPrecheckHandler.class);
    /**
     * A separate logger name for the polling path of getReportLinks, which lets the frequent
     * time-estimate lines be configured apart from the main assessment log.
     */
    private static final Logger LOGGER_POLL = LoggerFactory.getLogger("com.soltevo.transition.multicontrollerprecheck.poll");

    public static final String TMC_DEFAULT_PREFIX = "tmc_precheck";
    public static final String APT_DEFAULT_PREFIX = "Assessment";

    /**
     * These paths are resolved once at class load. getIMTImportDbTimeStamp chooses the IMT
     * property file or the version property file depending on whether the imported IMT data file
     * exists.
     */
    private static final String IMT_DATA_FILE_PATH       = TransitionImtConstants.getImtImportedDataFilePath();
    private static final String IMT_PROP_FILE_PATH       = TransitionImtConstants.getImtPropFilePath();
    private static final String VERSION_PROP_FILE_PATH   = TransitionImtConstants.getVersionPropFilePath();
    public static final String FC_ZONE_PREFIX = "FCZone";

	/* Thread globals */
    private static final String ICT = "ict";
    /**
     * Worker state: set through setArgs before the thread starts and read by run(). run() replaces
     * host with the local replay address when it replays collected inventory, and sets host to
     * null when collection or replay fails.
     */
    private String host;               // host to assess
    /**
     * Passed to AssessmentPrecheckJob in processOriginHost. On the coordinator instance,
     * getSortedMap and processMessages also overwrite this field while they walk the controllers.
     */
    private String realHostName;       // if host is zapireplay tagged, this is the real name
	private String cModeSystemVersion; // target cdot system version
	/**
	 * The same map object is handed to every worker of a request. Each worker adds only its own
	 * host key, and the request methods pass a ConcurrentHashMap so that concurrent puts from
	 * several threads are supported.
	 */
	private Map<String, LinkedHashMap<String, ArrayList<Message>>> controllerVfilerMessages = new HashMap<>(); // <Controller, Map<Vfiler, List<Message>>>
	private ControllerInfo info;       // data object to contain infomation regarding controllers, volumes, etc.
	private String ictFile;            // file path to the inventory collect output file
	/**
	 * Set by run() to localhost:port when the worker serves its own collected inventory. The
	 * coordinator reads it after join to re-key controllerInfoMap, because the worker recorded its
	 * messages under this address.
	 */
	private String zrHost;             // if host is zapireplayed, this is the host:port of the replay. 

	/**
	 * Every instance, including each per-host worker, creates the output directory if it is
	 * missing; mkdirs simply returns false when the directory already exists.
	 */
	public MulticontrollerPrecheckHandler() {
		this.tmcDir = PrecheckAssessmentFilesPath.TMC_DIR;
		File tmcDirhandle = new File(PrecheckAssessmentFilesPath.TMC_DIR);
		tmcDirhandle.mkdirs();
	}

	/**
	 * Stores references, not copies. The message map is the one shared by all workers, and the
	 * ControllerInfo is the same object the coordinator keeps in controllerInfoMap, so the
	 * worker's writes are visible to the coordinator after join.
	 */
	private void setArgs(String hostIN, String realHostName, String cModeSystemVersion, Map<String, LinkedHashMap<String,
	        ArrayList<Message>>> vfilerMessagesIN, ControllerInfo infoIN, String ictFileIN) {
		this.host = hostIN;
		this.realHostName = realHostName;
		this.cModeSystemVersion = cModeSystemVersion;
		this.controllerVfilerMessages = vfilerMessagesIN;
		this.info = infoIN;
		this.ictFile = ictFileIN;
	}

    /**
     * Command-line overload: with no port map available, the real host name is taken to be the
     * host itself.
     */
    private void setArgs(String hostIN, String cModeSystemVersion, Map<String, LinkedHashMap<String,
	        ArrayList<Message>>> vfilerMessagesIN, ControllerInfo infoIN, String ictFileIN) {
	    setArgs(hostIN, hostIN, cModeSystemVersion, vfilerMessagesIN, infoIN, ictFileIN);
	}

	/**
	 * Handles command line requests (i.e. not requests from the GUI).
	 * @param hosts
	 * @param cModeOntapVersion
	 * @param filePrefix
	 * @return String representing the resulting html output file
	 */
    public String handleRequest(List<String> hosts, String cModeOntapVersion, String filePrefix)
            throws TransitionOperationException 
    {
        // check if there is a hard-coded inventory xml file
        String invXmlFile = null;
        // When the fixed inventory file exists, it is used as the inventory. The four-argument
        // overload then replays that file instead of collecting from the given hosts.
        File fixedXmlFile = new File(PrecheckAssessmentFilesPath.FIXED_XML);
        if (fixedXmlFile.exists()) {
            LOGGER.info("DEBUG: Using hardcoded Inventory XML file position at: " + PrecheckAssessmentFilesPath.FIXED_XML);
            invXmlFile = PrecheckAssessmentFilesPath.FIXED_XML;
        }

	    return handleRequest(hosts, cModeOntapVersion, filePrefix, invXmlFile);
	}
	
    public String handleRequest(List<String> hosts, String cModeOntapVersionStr, String filePrefix, String inventoryXml)
                throws TransitionOperationException 
    {
	    // _currentOp names the step in progress and is placed in the TransitionOperationException
	    // message, so each stage updates it before doing work that can fail.
	    String _currentOp = "operation start";
		String workPrefix = filePrefix;
		ZapiReplay zr = new ZapiReplay();

		// Shared by all worker threads of this request. Each worker adds its own controller key
		// while other threads are running, which is why a concurrent map is used.
		Map<String, LinkedHashMap<String,
		        ArrayList<Message>>> vfilerLevelMessages = new ConcurrentHashMap<>(); // <controller, Map<Vfiler, List<Message>>>

		try {
		    // if inventroy XML file was given, then override the hosts list and use the inventoryXML
		    // instead.
		    if (null != inventoryXml) {
	            // serve the inventory XML through zapiReplay.
	            LOGGER.info("Calling zapireplay on: " + inventoryXml);
	            // serve starts replay servers for the controllers in the file (null applies no
	            // target filter) and returns a map from port to controller name. Only the ports
	            // are used here, so the real names later come from ControllerInfo host names.
	            Map<Integer, String> portVsControllerNameMap = zr.serve(inventoryXml, null);
	            Set<Integer> portSet = portVsControllerNameMap.keySet();

	            // override the hosts list.
	            if (hosts.size() > 0) {
	                LOGGER.warn("List of incoming hosts is not empty. Using inventory XML instead of hosts. " +
	                            "Please verify your calling syntax.");
	            }
	            // The caller's list is cleared and refilled, so it must be mutable. For example,
	            // ports 4000 and 4001 become the hosts localhost:4000 and localhost:4001, each
	            // registered with the fixed replay credentials.
	            hosts.clear();
	            CredentialBank credBank = CredentialBankFactory.getCredentialBank();
	            for (Integer i : portSet) {
	                String localHost = "localhost:" + i;
	                hosts.add("localhost:" + i);
	                credBank.addOntapSystemWithValidation(localHost, "zapireplay", "zapireplay");
	            }
	            LOGGER.info(String.format("File prefix renamed to: %s. Using the local hosts and ports: ", workPrefix, hosts.toString()));
		    }
			
			if (workPrefix == null || workPrefix.isEmpty()) {
				workPrefix = TMC_DEFAULT_PREFIX;
			}
			// Backslashes become underscores before the prefix is appended to the output
			// directory; for example, the prefix a\b becomes a_b.
			workPrefix = workPrefix.replaceAll("\\\\", "_");

			LOGGER.info(_currentOp + ":" + hosts.toString() + ","+filePrefix + ",$Change: 6405210 $" + 
			                  "Revision$");
			// From here on, both the local prefix and the field hold the output directory plus the
			// prefix, and every generated file name starts from this value.
			workPrefix = this.tmcDir = this.tmcDir+workPrefix;

			Map<String, ControllerInfo> controllerInfoMap = new LinkedHashMap<>();

			// pre-connect all systems (fail fast)
			for (String hostName : hosts)
            {
			    _currentOp  = "Connecting to: " + hostName;
			    // Each host gets one system-get-info call on vfiler0 before any thread starts. An
			    // exception here goes to the outer catch, which reports this connecting step, and
			    // no worker is started.
			    OnTapGeneric7ModeOps ops = new OnTapGeneric7ModeOps(hostName, "vfiler0");
			    ops.getZapiRunner().executeZapi(new SystemGetInfoRequest());
			}

			// connect to all systems, and assess them
			Map<String,String> hostTcfileMap = new HashMap<>();
			Map<String, Thread> hostThreadMap = new HashMap<>();
			Map<String, MulticontrollerPrecheckHandler> hostInstanceMap = new HashMap<>();

			for (String hostName : hosts)
			{
				_currentOp = "Processing: " + hostName;
				LOGGER.info(_currentOp);

				String tcFile = null;
				if (null == inventoryXml) {
				    tcFile = workPrefix + "_ic_" + hostName.replace( '.', '_' ) + XMLEXT;
				}

				ControllerInfo controllerInfo = new ControllerInfo();
				controllerInfo.setHostName(hostName);

				// Run in parallel.
				MulticontrollerPrecheckHandler threadMt = new MulticontrollerPrecheckHandler();
				// A fresh handler per host keeps host, info and zrHost separate for each thread;
				// only the message map is shared between them.
				threadMt.setArgs(hostName, cModeOntapVersionStr, vfilerLevelMessages, controllerInfo, tcFile);
				Thread t = new Thread(threadMt, "tmc_thread_"+ hostName);

				// save our ref to the thread 
				hostThreadMap.put(hostName, t);
				controllerInfoMap.put(hostName, controllerInfo);
				hostTcfileMap.put(hostName, tcFile);
				hostInstanceMap.put(hostName, threadMt);

				_currentOp = "Starting thread: " + t.getName();
				LOGGER.info(_currentOp);
				t.start();
			}

			// join(1000) in a loop waits until the thread ends, waking once a second. run()
			// catches processing exceptions itself, so a failed host simply contributes fewer
			// messages instead of stopping this loop.
			for (String hostName : hosts)
			{
				Thread t = hostThreadMap.get(hostName);
				while (t.isAlive())
				{
					t.join(1000);
				}
				LOGGER.info("Done with thread: " + t.getName());
			}

			// Done with these for now.
			zr.terminate();

			// merge TC files
			String mergedXML = inventoryXml; // could be null
			// With an inventory XML, that file is the input to the transforms. Otherwise the
			// workers' ict outputs are merged into P_merged.xml, or, with a single host, that
			// host's file is used unmerged.
			if (null == mergedXML) {
				mergedXML = workPrefix + "_merged" + XMLEXT;
				_currentOp = "Merging InventoryReports into: " + mergedXML;
				if (hostTcfileMap.size() > 1) {
					mergeICTFiles(hostTcfileMap.values(), mergedXML);
				} else {
					mergedXML = hostTcfileMap.values().toArray(new String[0])[0];
				}
			}

			// if any controllerInfo has the zr host field then update
			// the controleerInfoMap, replacing the key with the new prt/host
			for (String hostName : hostInstanceMap.keySet()) {
				// Workers that replayed their own collection recorded messages under
				// localhost:port, while controllerInfoMap is keyed by the original host. Adding
				// the same ControllerInfo under the replay key lets processMessages find it; the
				// original key remains as well.
				MulticontrollerPrecheckHandler mc = hostInstanceMap.get(hostName);
				if (mc.getZrHost() != null) {
					ControllerInfo value = controllerInfoMap.get(hostName);
					if (value != null) {
						controllerInfoMap.put(mc.getZrHost(), value);
					}
				}
			}


			// process reports
			_currentOp = "Processing message maps";
			// Because the port map passed here is empty, getSortedMap resolves every
			// localhost:port key through the host name stored in its ControllerInfo.
			processMessages(vfilerLevelMessages, controllerInfoMap, workPrefix, cModeOntapVersionStr, new HashMap<Integer, String>());

			// A transformation failure is logged but not rethrown, so the method still returns the
			// html path even when the workbook was not produced.
			try {
				doTransform(mergedXML, workPrefix);
			} catch (Exception e) {
				LOGGER.error("Unhandled exception during workbook transformation: ", e);
			}
		} catch (Exception e) {
			// Replay servers are stopped on this path too, and the exception is rethrown wrapped
			// with the name of the step that was running.
			zr.terminate();
			LOGGER.error("Unhandled exception: ", e);
			throw new TransitionOperationException("Multicontroller Precheck Failed at: " + _currentOp + ": " + e.getLocalizedMessage());
		}

		_currentOp = "Renaming output files";
		LOGGER.info("Done");

		// The returned name is derived from the prefix only; this method writes no html file
		// itself.
		return workPrefix + ".html";
	}

	/**
	 * @return the zrHost 
	 */
    private String getZrHost() {
        return zrHost;
    }

    /**
	 * Process precheck maps to fill out template for output
	 * @param controllerVfilerMessagesMap
	 * @param controllerInfoMap
	 * @param filePrefix
	 * @throws Exception 
	 */
	private void processMessages(Map<String, LinkedHashMap<String, ArrayList<Message>>> controllerVfilerMessagesMap,
	    Map<String, ControllerInfo> controllerInfoMap, String filePrefix, String cDotVersionStr,
	    Map<Integer, String> portVsControllerNameMap)
			 throws Exception 
    {
		// If cancellation was requested, no precheck XML is written. doTransform checks the same
		// flag, so a cancelled run skips both stages.
		if (checkForReportCancellationRequest()) {
            LOGGER.debug("Report cancellation request initiated and stoping further to process");
            return;
        }
	    // The precheck XML is written to prefix.xml; doTransform later passes this same path to
	    // the XSL templates as precheck_xml.
	    String xmlOutput  = filePrefix + XMLEXT;

		LOGGER.info("Post processing messages...");

	    // Start with the XML document
	    DocumentBuilder db = null;
	    Document outputDoc = null;
	    try
	    {
	        // The builder is only used to create an empty document here, so the features that turn
	        // off namespaces, validation and DTD loading matter only for parsing.
	        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	        dbf.setValidating(false);
	        dbf.setNamespaceAware(true);
	        dbf.setFeature( "http://xml.org/sax/features/namespaces", false );
	        dbf.setFeature( "http://xml.org/sax/features/validation", false );
	        dbf.setFeature( "http://apache.org/xml/features/nonvalidating/load-dtd-grammar", false );
	        dbf.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );

	        db = dbf.newDocumentBuilder();
	        outputDoc = db.newDocument();
	        outputDoc.setXmlStandalone(true);
	    }
	    catch(Exception e)
		{
		    LOGGER.warn("Failed during XML infrastructure initialization. Exception: " + e.getLocalizedMessage());
		}
	    // Output layout: netapp, then sevenmtt carrying targetversion, then one controller element
	    // per controller. Each controller holds vfiler children with their messages, volume stats
	    // and counts.
	    Element rootElem = outputDoc.createElement("netapp");
	    outputDoc.appendChild(rootElem);
	    Element sevenmttElem = outputDoc.createElement("sevenmtt");
	    sevenmttElem.setAttribute("targetversion", cDotVersionStr);
	    rootElem.appendChild(sevenmttElem);

	    // walk through the controller list
	    Map<String,String> sortedMap = getSortedMap(controllerVfilerMessagesMap, controllerInfoMap, portVsControllerNameMap);

		// sortedMap maps each real controller name to the key used in the message map. Being a
		// TreeMap, it writes the controllers to the XML in alphabetical order of real name.
		for (Map.Entry<String, String> hostNameIter : sortedMap.entrySet()) {
			String hostName = hostNameIter.getValue(); // retreive orignal hostName Object
			// The realHostName field is reused as the loop's current real name; it feeds the
			// Controller element, the log line and the credential lookup below.
			this.realHostName = hostNameIter.getKey(); // retrive actual hostName as discovered by ZapiReplay

			// get controller specific data struct data
			LOGGER.info("Creating controller summary for: " + hostName + ", real name: " + realHostName);
			ControllerInfo controllerInfo = controllerInfoMap.get(hostName);


			// stats only for this controller overall(all vfilers/volumes)
			Controller controllerStat = new Controller(realHostName, controllerInfo);

			// Create XML element for current controller (ControllerName, VfilerCount)
			Element controllerStatsElem = controllerStat.toXML(outputDoc);
			// get map for current controller
			Map<String, ArrayList<Message>> vfilerMessagesMapEntryValue = controllerVfilerMessagesMap.get(hostName);

			// vFilerCount is the number of vfiler entries the worker created, including vfilers
			// that were never assessed; the controller-level decisions below compare the counters
			// against it.
			long vFilerCount = vfilerMessagesMapEntryValue.size();
			long totalVfilersNotAssessed = 0;
			// Per-controller counters. For example, 3 vfilers of which 1 is not assessed give
			// totalVfilersNotAssessed 1, and the controller still counts as assessed.
			long totalVfilersNotReadyForTransitionCbtGeneric = 0, totalVfilersNotReadyForTransitionGenericForCft = 0;

			// <Type,Count>
            Map<String, Long> rtmCountsCbtGeneric = new HashMap<String, Long>() {
                                                                    // The double-brace initializer creates an anonymous
                                                                    // HashMap subclass, which is Serializable through
                                                                    // HashMap and so declares its own serialVersionUID.
                                                                    // The block seeds every key at zero, so the later
                                                                    // get-and-add never unboxes null.
                                                                    private static final long serialVersionUID = 4533790857459806698L;
                                                                {
                                                                    put("totalSanRtmVolumes",   0L);
                                                                    put("totalOtherRtmVolumes", 0L);
                                                                    put("total7MttRtmVolumes",  0L);
                                                                    put("totalNotAssessedVolumes",  0L);
                                                                    put("totalVolumes",  0L);
                                                                }};

            Map<String, Long> rtmCountsGeneric = new HashMap<String, Long>() {
                                                                    private static final long serialVersionUID = 4533790857459806698L;
                                                                {
                                                                    put("totalSanRtmVolumes",   0L);
                                                                    put("totalOtherRtmVolumes", 0L);
                                                                    put("total7MttRtmVolumes",  0L);
                                                                    put("totalNotAssessedVolumes",  0L);
                                                                    put("totalVolumes",  0L);
                                                                }};
			// for every vfiler under current controller
			for (Map.Entry<String, ArrayList<Message>> vfilerIter : vfilerMessagesMapEntryValue.entrySet())
			{
				String vfilerName = vfilerIter.getKey();
				List<Message> msgList = vfilerIter.getValue();

				// Create stats for current vfiler (VfilerName , MesssgesCount, MessageTypeOccured, VolumeCount)
				LOGGER.trace("Creating vfiler summary for vfiler: " + vfilerName);

				Element vfilerElem = outputDoc.createElement("vfiler");
				// A vfiler with an empty message list, or with any assessment failure code, is not
				// assessed and reports 0 volumes. Only assessed vfilers read their volume count
				// from ControllerInfo.
				boolean isVfilerAssessed = isVfilerAssessed(msgList);
				vfilerElem.setAttribute("name",      vfilerName);
				vfilerElem.setAttribute("assessed",  String.valueOf(isVfilerAssessed));

				long volumeCount = 0L;
				if (isVfilerAssessed) {
					volumeCount = controllerInfo.getVfilerVolumeInfoMap().get(vfilerName).size();
				} else {
					totalVfilersNotAssessed ++;
				}
				vfilerElem.setAttribute("totalVolumes", String.valueOf(volumeCount));
				controllerStatsElem.appendChild(vfilerElem);

				Element messagesElem = outputDoc.createElement("messages");
				vfilerElem.appendChild(messagesElem);

				// Per-vfiler volume status maps. The CBT-generic map receives every volume-level
				// message, the generic map excludes CBT-specific ones, and both are filled in the
				// same pass over the messages.
				Map<String, Volume> volumeCbtGenericStatusMap = new HashMap<>();
				Map<String, Volume> volumeGenericStatusMap = new HashMap<>();

				// counts of controller level errors and warnings.
				Map<String, Long> controllerSpecificMessageCountMap = new HashMap<String, Long>() {
					// Anonymous subclass as above. It seeds the four controller-level counters at
					// zero so updateControllerSpecificMessageCountMap can add one without a null
					// check.
					private static final long serialVersionUID = 4533790857459806698L;
				{
					put("errorCountGeneric", 0L);
					put("warningCountGeneric", 0L);
					put("errorCountCbtGeneric", 0L);
					put("warningCountCbtGeneric", 0L);
				}};

				// for every message for current vfiler, add the message information to the XML output
				if(msgList.size() > 0)
				{
					// Sorting uses Message's natural order. Messages appear in the XML in that
					// order, and the readiness checks later see the same sorted list.
					Collections.sort(msgList);
				      for (Message message : msgList) {
				    	Collection<AffectedCommonResource> resources = message.getAffectedResources();
				    	boolean isControllerPrecheck = false;
				    	// A message is controller-level when it has no resources, or when its
				    	// first resource has no volume. Only the first resource is checked, so
				    	// resources [volume '', volume vol1] still make the message
				    	// controller-level.
				    	if (CollectionUtils.isEmpty(resources)) {
				    		isControllerPrecheck = true;
				    	} else {
							Iterator<AffectedCommonResource> resourceIterator = resources.iterator();
				    		if (resourceIterator.hasNext()) {
				    			AffectedCommonResource resource = resourceIterator.next();
				    			if (StringUtils.isEmpty(resource.getVolume())) {
				    				isControllerPrecheck = true;
				    			}
				    		}
				    	}
				        if (isControllerPrecheck) {
				        	message.setLevel("controller");
				        	updateControllerSpecificMessageCountMap(message, controllerSpecificMessageCountMap);
				      	} else {
				      		// Volume-level messages update both status maps once per affected
				      		// resource, so a message naming vol1 and vol2 raises the severity of
				      		// each volume.
				      		message.setLevel("volume");
							Iterator<AffectedCommonResource> resourceIterator = resources.iterator();
				      		while (resourceIterator.hasNext()) {
				      			AffectedCommonResource resource = resourceIterator.next();
								populateVolumeCbtStatusMap(hostName, volumeCbtGenericStatusMap, message, resource);
								populateVolumeGenericStatusMap(hostName, volumeGenericStatusMap, message, resource);
				      		}
				      	}

				      	Element msgElem = message.toXML(outputDoc);
				      	messagesElem.appendChild(msgElem);
				      }
				}
				// Attributes and stats are added after the message list, so each vfiler element
				// holds messages first, then volumeCbtGenericStats, then volumeGenericStats.
				addControllerSpecificMessageCountAttributes(vfilerElem, controllerSpecificMessageCountMap);
				createVolumeStatElement(outputDoc, vfilerElem, "volumeCbtGenericStats", volumeCbtGenericStatusMap);
				createVolumeStatElement(outputDoc, vfilerElem, "volumeGenericStats", volumeGenericStatusMap);
				// RTM Counts
				if (isVfilerAssessed) {
					// RTM counts come only from assessed vfilers. A not-assessed vfiler adds
					// nothing to the controller totals, not even its volume count.
					updateCbtGenericVfilerRtmCounts(msgList, volumeCount, rtmCountsCbtGeneric, vfilerElem);
					updateGenericVfilerRtmCounts(msgList, volumeCount, rtmCountsGeneric, vfilerElem);
				}

				// Calculate current vfiler readiness
				boolean isVfilerReadyForTransitionCbtGeneric = false, isVfilerReadyForTransitionGenericForCft = false;
				// Both readiness flags stay false for a not-assessed vfiler, so it counts as not
				// ready in both totals.
				if (isVfilerAssessed) {
					isVfilerReadyForTransitionGenericForCft = isVfilerReadyForTransitionGenericForCft(msgList, volumeGenericStatusMap);
					isVfilerReadyForTransitionCbtGeneric = isVfilerReadyForTransitionCbtGeneric(msgList, volumeCbtGenericStatusMap, volumeCount);
				}
				vfilerElem.setAttribute("readyForTransitionCbtGeneric", String.valueOf(isVfilerReadyForTransitionCbtGeneric));
				vfilerElem.setAttribute("readyForTransitionGenericForCft", String.valueOf(isVfilerReadyForTransitionGenericForCft));

				if (!isVfilerReadyForTransitionCbtGeneric) {
					totalVfilersNotReadyForTransitionCbtGeneric ++;
				}
				if (!isVfilerReadyForTransitionGenericForCft) {
					totalVfilersNotReadyForTransitionGenericForCft ++;
				}
			}

			// controller related attributes.
			boolean controllerAssessed = vFilerCount != totalVfilersNotAssessed;
			// Assessed means not every vfiler failed assessment. GenericForCft requires every
			// vfiler to be ready, while CbtGeneric requires only one; with 3 vfilers of which 2
			// are not ready, CbtGeneric is true and GenericForCft is false.
			boolean controllerReadyForTransitionGenericForCft = (totalVfilersNotReadyForTransitionGenericForCft <= 0);
			boolean controllerReadyForTransitionCbtGeneric = vFilerCount != totalVfilersNotReadyForTransitionCbtGeneric;

			controllerStatsElem.setAttribute("assessed", String.valueOf(controllerAssessed));
			controllerStatsElem.setAttribute("readyForTransitionGenericForCft", String.valueOf(controllerReadyForTransitionGenericForCft));
			controllerStatsElem.setAttribute("readyForTransitionCbtGeneric", String.valueOf(controllerReadyForTransitionCbtGeneric));

			sevenmttElem.appendChild(controllerStatsElem);
			// Credentials are looked up by the real controller name rather than by the message-map
			// key. The imported attribute is copied from that credential's import-inventory flag.
			Credentials cred = CredentialBankFactory.getCredentialBank().getCredentials(realHostName);
			boolean isImportInventory = cred.isImportInventory();
			controllerStatsElem.setAttribute("imported", String.valueOf(isImportInventory));
			//RTM Volume Counts.
			updateControllerRtmCounts(rtmCountsCbtGeneric, rtmCountsGeneric, controllerStatsElem);
			sevenmttElem.appendChild(controllerStatsElem);
		}

		  // prettyPrint XML
	    try
	    {
	        // The xml.apache.org indent-amount output property gives two-space indentation. A
	        // write failure is only logged, so doTransform can then run without a precheck XML
	        // file.
	        TransformerFactory tFactory = TransformerFactory.newInstance();
	        Transformer transformer = tFactory.newTransformer();
	        transformer.setOutputProperty("indent", "yes");
	        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");

	        StreamResult result = new StreamResult(new FileOutputStream(xmlOutput));
	        DOMSource outputDom = new DOMSource(outputDoc);

	        LOGGER.info("Writing the XML output into: " + xmlOutput);
	        transformer.transform(outputDom, result);
	        result.getOutputStream().close();
	    }
	    catch(Exception e)
		{
		    LOGGER.warn("Failed writing XML output. Continuing. " + e.getLocalizedMessage());
		}

	}

    /**
     * Copies the four controller-level counters onto the vfiler element; the map must hold all
     * four keys, which its creator seeds at zero.
     */
    private void addControllerSpecificMessageCountAttributes(Element vfilerElem,
		Map<String, Long> controllerSpecificMessageCountMap) {

		vfilerElem.setAttribute("errorCountGeneric", String.valueOf(controllerSpecificMessageCountMap.get("errorCountGeneric")));
		vfilerElem.setAttribute("warningCountGeneric", String.valueOf(controllerSpecificMessageCountMap.get("warningCountGeneric")));
		vfilerElem.setAttribute("errorCountCbtGeneric", String.valueOf(controllerSpecificMessageCountMap.get("errorCountCbtGeneric")));
		vfilerElem.setAttribute("warningCountCbtGeneric", String.valueOf(controllerSpecificMessageCountMap.get("warningCountCbtGeneric")));
	}

    /**
	 * @param message
	 */
	private void updateControllerSpecificMessageCountMap(Message message, Map<String, Long> controllerSpecificMessageCountMap) {
		// The APT type takes priority over the generic type when it is set. Each Error or Warning
		// counts toward the CBT-generic total, and only those without the CBT-specific tag also
		// count toward the generic total; two errors, one CBT-specific, give errorCountCbtGeneric
		// 2 and errorCountGeneric 1. Other types change nothing.
		String messageType = message.getAptType() != null ? message.getAptType() : message.getType();
		if(messageType == "Error") {
			controllerSpecificMessageCountMap.put("errorCountCbtGeneric", controllerSpecificMessageCountMap.get("errorCountCbtGeneric") + 1);
			if (!message.getMessageTags().contains(MessageTags.CBT_SPECIFIC_PRECHECK)) {
				controllerSpecificMessageCountMap.put("errorCountGeneric", controllerSpecificMessageCountMap.get("errorCountGeneric") + 1);
			}
		} else if(messageType == "Warning") {
			controllerSpecificMessageCountMap.put("warningCountCbtGeneric", controllerSpecificMessageCountMap.get("warningCountCbtGeneric") + 1);
			if (!message.getMessageTags().contains(MessageTags.CBT_SPECIFIC_PRECHECK)) {
				controllerSpecificMessageCountMap.put("warningCountGeneric", controllerSpecificMessageCountMap.get("warningCountGeneric") + 1);
			}
		}
	}

    /**
     * A volume enters the generic map only when the message that would create its entry is tagged
     * neither not-assessed nor CBT-specific. Once the volume is present, messages with any tag
     * update it. When the creating message is excluded, addMsg runs on a Volume that is not kept,
     * and the volume stays absent until a qualifying message arrives.
     */
    private void populateVolumeGenericStatusMap(String hostName, Map<String, Volume> volumeGenericStatusMap, Message message, AffectedCommonResource resource) {
		Volume volCbtStat = volumeGenericStatusMap.get(resource.getVolume());
		if(volCbtStat == null) {
			volCbtStat = new Volume(hostName, resource.getVolume());
			if (!message.getMessageTags().contains(MessageTags.APT_NOT_ASSESSED) && !message.getMessageTags().contains(MessageTags.CBT_SPECIFIC_PRECHECK)) {
				volumeGenericStatusMap.put(resource.getVolume(), volCbtStat);
			}
		}
    	volCbtStat.addMsg(message.severity, message.category);
	}

	/**
	 * Same rule as the generic map but without the CBT-specific filter: only a not-assessed
	 * message is kept from creating an entry.
	 */
	private void populateVolumeCbtStatusMap(String hostName, Map<String, Volume> volumeCbtStatusMap, Message message, AffectedCommonResource resource) {
		Volume volStat = volumeCbtStatusMap.get(resource.getVolume());
		if(volStat == null) {
			volStat = new Volume(hostName, resource.getVolume());
			if (!message.getMessageTags().contains(MessageTags.APT_NOT_ASSESSED)) {
				volumeCbtStatusMap.put(resource.getVolume(), volStat);
			}
		}
    	volStat.addMsg(message.severity, message.category);
	}

	/**
	 * Writes one volume child per map entry with its aggregated severity id, and counts errors and
	 * warnings. For example, volumes at ERROR, WARNING and ERROR give volumesWithError 2 and
	 * volumesWithWarning 1. Volumes that never received a message are not listed.
	 */
	private void createVolumeStatElement(Document outputDoc, Element vfilerElem, String elementName, Map<String, Volume> volumeStatusMap) {
		// create\Add an element to the DOM that enumerates the volume precheck status for volumes list in the current vfiler.
		Element volumeCbtStatElem = outputDoc.createElement(elementName);
		int volumesWithErrorCbt = 0, volumesWithWarningCbt = 0;
		for (Map.Entry<String, Volume> volumeEntry : volumeStatusMap.entrySet()) {
			if (volumeEntry.getValue() != null) {
				String volumeName = volumeEntry.getKey();
				String volumeSeverity = volumeEntry.getValue().severity.id;

				// Create Volume element, and add it to the DOM.
				// controller\vfiler\volumeCbtStats\{volume}
				Element volumeElem = outputDoc.createElement("volume");
				volumeElem.setAttribute("name", volumeName);
				volumeElem.setAttribute("status", volumeSeverity);

				volumeCbtStatElem.appendChild(volumeElem);

				if(volumeSeverity == Message.Severity.ERROR.id) {
					volumesWithErrorCbt ++;
				} else if(volumeSeverity == Message.Severity.WARNING.id) {
					volumesWithWarningCbt ++;
				}
			}
		}
		volumeCbtStatElem.setAttribute("volumesWithError", String.valueOf(volumesWithErrorCbt));
		volumeCbtStatElem.setAttribute("volumesWithWarning", String.valueOf(volumesWithWarningCbt));

		// Add volume cbt stats element to the DOM.
		vfilerElem.appendChild(volumeCbtStatElem);
	}

	/**
	 * @param controllerVfilerMessagesMap
	 * @param controllerInfoMap
	 * @return
	 */
    private Map<String, String> getSortedMap(Map<String, LinkedHashMap<String, ArrayList<Message>>> controllerVfilerMessagesMap,
            Map<String, ControllerInfo> controllerInfoMap, Map<Integer, String> portVsControllerNameMap)
    {
	    // The assert, active only when assertions are enabled, checks that no two message-map keys
	    // resolved to the same real name, since the TreeMap would keep only one of them.
	    Map<String,String> sortedMap = new TreeMap<>();
	    for (Map.Entry<String, LinkedHashMap<String, ArrayList<Message>>> hostIter : controllerVfilerMessagesMap.entrySet()) {
	    	String hostName = hostIter.getKey();
	    	ControllerInfo controllerInfo = controllerInfoMap.get(hostName);
	    	// The replay port map is tried first, with the ControllerInfo host name as the
	    	// fallback; with an empty map, the key localhost:4000 resolves through ControllerInfo.
	    	// As a side effect, this overwrites the realHostName field.
	    	realHostName = getRealHostNameFromTarget(portVsControllerNameMap, hostName);
            if (realHostName == null) {
                realHostName = controllerInfo.getHostName();
            }
			sortedMap.put(realHostName, hostName);
	    }
	    assert (sortedMap.size() == controllerVfilerMessagesMap.size());
		return sortedMap;
	}

	/**
	 * @param rtmCountsCbtGeneric
	 * @param rtmCountsGeneric 
	 * @param controllerStatsElem
	 */
    private void updateControllerRtmCounts(Map<String, Long> rtmCountsCbtGeneric, Map<String, Long> rtmCountsGeneric,
            Element controllerStatsElem) {
        // Writes the per-controller totals. The CbtGeneric and Generic suffixes keep the two
        // variants apart on the same element.
        controllerStatsElem.setAttribute("totalSanRtmVolumesCbtGeneric",   String.valueOf(rtmCountsCbtGeneric.get("totalSanRtmVolumes")));
        controllerStatsElem.setAttribute("totalOtherRtmVolumesCbtGeneric", String.valueOf(rtmCountsCbtGeneric.get("totalOtherRtmVolumes")));
        controllerStatsElem.setAttribute("total7MttRtmVolumesCbtGeneric",  String.valueOf(rtmCountsCbtGeneric.get("total7MttRtmVolumes")));
        controllerStatsElem.setAttribute("totalNotAssessedVolumesCbtGeneric",   String.valueOf(rtmCountsCbtGeneric.get("totalNotAssessedVolumes")));
        controllerStatsElem.setAttribute("totalVolumesCbtGeneric",   String.valueOf(rtmCountsCbtGeneric.get("totalVolumes")));

        controllerStatsElem.setAttribute("totalSanRtmVolumesGeneric",   String.valueOf(rtmCountsGeneric.get("totalSanRtmVolumes")));
        controllerStatsElem.setAttribute("totalOtherRtmVolumesGeneric", String.valueOf(rtmCountsGeneric.get("totalOtherRtmVolumes")));
        controllerStatsElem.setAttribute("total7MttRtmVolumesGeneric",  String.valueOf(rtmCountsGeneric.get("total7MttRtmVolumes")));
        controllerStatsElem.setAttribute("totalNotAssessedVolumesGeneric",   String.valueOf(rtmCountsGeneric.get("totalNotAssessedVolumes")));
        controllerStatsElem.setAttribute("totalVolumesGeneric",   String.valueOf(rtmCountsGeneric.get("totalVolumes")));
    }

    /**
     * Counts the unique volumes (as reported by precheck messages) per type for the vfiler:
     * San RTM, other RTM, not assessed and the rest (7MTT RTM), using all precheck messages.
     * Writes the counts as vfiler attributes and adds them to the controller totals.
     * 
     * @param msgList messages of the current vfiler
     * @param totalVolumes volumes of the current vfiler
     * @param rtmCountsCbtGeneric <Type,Count> where Type = "totalSanRtmVolumes"/"totalOtherRtmVolumes"/"total7MttRtmVolumes"/ 
     *          "totalNotAssessedVolumes" / "totalVolumes"
     * @param vfilerElem
     */
    private void updateCbtGenericVfilerRtmCounts(List<Message> msgList, long totalVolumes, Map<String, Long> rtmCountsCbtGeneric, Element vfilerElem) {
        // totalNotAssessedVolumes
        Set<String> notAssessedVolumes = new HashSet<String>();
        // Sets remove duplicates, so two not-assessed messages about vol1 count it once. Resources
        // without a volume are ignored.
        for (Message message : msgList) {
            if (message.getMessageTags().contains(MessageTags.APT_NOT_ASSESSED)) {
				Iterator<AffectedCommonResource> resourceIterator = message.getAffectedResources().iterator();
				while(resourceIterator.hasNext()) {
					AffectedCommonResource resource = resourceIterator.next();
                    if (resource.getVolume() != null) {
                    	notAssessedVolumes.add(resource.getVolume());
                    }
                }
            }
        }
        // totalSanRtmVolumes
        Set<String> sanRtmVolumes = new HashSet<String>();
        for (Message message : msgList) {
            if (message.getMessageTags().contains(MessageTags.APT_RTM_SAN)) {
				Iterator<AffectedCommonResource> resourceIterator = message.getAffectedResources().iterator();
				while(resourceIterator.hasNext()) {
					AffectedCommonResource resource = resourceIterator.next();
                    if (resource.getVolume() != null) {
                    	sanRtmVolumes.add(resource.getVolume());
                    }
                }
            }
        }

        // A volume is counted as other-RTM only from messages tagged other-RTM that are tagged
        // neither not-assessed nor SAN, and never when it is already in the SAN set, so SAN takes
        // priority over other.
        Set<String> otherRtmVolumes = new HashSet<String>();
        for (Message message : msgList) {
            if (message.getMessageTags().contains(MessageTags.APT_RTM_OTHERS)
            		&& !message.getMessageTags().contains(MessageTags.APT_NOT_ASSESSED) 
            		&& !message.getMessageTags().contains(MessageTags.APT_RTM_SAN)) {
    				Iterator<AffectedCommonResource> resourceIterator = message.getAffectedResources().iterator();
    				while(resourceIterator.hasNext()) {
    					AffectedCommonResource resource = resourceIterator.next();
                        if (resource.getVolume() != null && sanRtmVolumes.contains(resource.getVolume())) {
                            continue;
                        }
                        if (resource.getVolume() != null) {
                            otherRtmVolumes.add(resource.getVolume());
                        }
                    }
            }
        }
        long totalSanRtmVolumes = sanRtmVolumes.size();
        long totalOtherRtmVolumes = otherRtmVolumes.size();
        long totalNotAssessedVolumes = notAssessedVolumes.size();
        // 7MTT RTM is the remainder. For example, 10 volumes with 2 not assessed, 3 SAN and 1
        // other give 4, and the volumes attribute reports 8 assessed.
        long total7MttRtmVolumes = totalVolumes - totalSanRtmVolumes - totalOtherRtmVolumes - totalNotAssessedVolumes;
        long totalAssessedVolumes = totalVolumes - totalNotAssessedVolumes;

        vfilerElem.setAttribute("totalSanRtmVolumesCbtGeneric", String.valueOf(totalSanRtmVolumes));
        vfilerElem.setAttribute("totalOtherRtmVolumesCbtGeneric", String.valueOf(totalOtherRtmVolumes));
        vfilerElem.setAttribute("total7MttRtmVolumesCbtGeneric", String.valueOf(total7MttRtmVolumes));
        vfilerElem.setAttribute("totalNotAssessedVolumesCbtGeneric", String.valueOf(totalNotAssessedVolumes));
        vfilerElem.setAttribute("volumes", String.valueOf(totalAssessedVolumes));

        // Adds this vfiler's numbers to the controller totals. totalVolumes accumulates the full
        // vfiler count, including not-assessed volumes.
        rtmCountsCbtGeneric.put("totalSanRtmVolumes",   rtmCountsCbtGeneric.get("totalSanRtmVolumes") + totalSanRtmVolumes);
        rtmCountsCbtGeneric.put("totalOtherRtmVolumes", rtmCountsCbtGeneric.get("totalOtherRtmVolumes") + totalOtherRtmVolumes);
        rtmCountsCbtGeneric.put("total7MttRtmVolumes",  rtmCountsCbtGeneric.get("total7MttRtmVolumes") + total7MttRtmVolumes);
        rtmCountsCbtGeneric.put("totalNotAssessedVolumes",  rtmCountsCbtGeneric.get("totalNotAssessedVolumes") + totalNotAssessedVolumes);
        rtmCountsCbtGeneric.put("totalVolumes",  rtmCountsCbtGeneric.get("totalVolumes") + totalVolumes);
    }

    /**
     * Same as updateCbtGenericVfilerRtmCounts, but ignores CBT specific precheck messages.
     * 
     * @param msgList messages of the current vfiler
     * @param totalVolumes volumes of the current vfiler
     * @param rtmCountsGeneric <Type,Count> where Type = "totalSanRtmVolumes"/"totalOtherRtmVolumes"/"total7MttRtmVolumes"/ 
     *          "totalNotAssessedVolumes" / "totalVolumes"
     * @param vfilerElem
     */
    private void updateGenericVfilerRtmCounts(List<Message> msgList, long totalVolumes, Map<String, Long> rtmCountsGeneric, Element vfilerElem) {
        // totalNotAssessedVolumes
        Set<String> notAssessedVolumes = new HashSet<>();
        // Same three passes as the CBT-generic variant, but every message carrying the
        // CBT-specific tag is skipped. A volume named only by CBT-specific messages therefore
        // falls into the 7MTT remainder here.
        for (Message message : msgList) {
            if (!message.getMessageTags().contains(MessageTags.CBT_SPECIFIC_PRECHECK) && message.getMessageTags().contains(MessageTags.APT_NOT_ASSESSED)) {
                Iterator<AffectedCommonResource> resourceIterator = message.getAffectedResources().iterator();
                while(resourceIterator.hasNext()) {
                   AffectedCommonResource resource = resourceIterator.next();
                    if (resource.getVolume() != null) {
                        notAssessedVolumes.add(resource.getVolume());
                    }
                }
            }
        }
        // totalSanRtmVolumes
        Set<String> sanRtmVolumes = new HashSet<String>();
        for (Message message : msgList) {
            if (!message.getMessageTags().contains(MessageTags.CBT_SPECIFIC_PRECHECK) && message.getMessageTags().contains(MessageTags.APT_RTM_SAN)) {
                Iterator<AffectedCommonResource> resourceIterator = message.getAffectedResources().iterator();
                while(resourceIterator.hasNext()) {
                   AffectedCommonResource resource = resourceIterator.next();
                       if (resource.getVolume() != null) {
                        sanRtmVolumes.add(resource.getVolume());
                    }
                }
            }
        }

        Set<String> otherRtmVolumes = new HashSet<String>();
        for (Message message : msgList) {
            if (!message.getMessageTags().contains(MessageTags.CBT_SPECIFIC_PRECHECK) && message.getMessageTags().contains(MessageTags.APT_RTM_OTHERS)
                    && !message.getMessageTags().contains(MessageTags.APT_NOT_ASSESSED)
                    && !message.getMessageTags().contains(MessageTags.APT_RTM_SAN)) {
                    Iterator<AffectedCommonResource> resourceIterator = message.getAffectedResources().iterator();
                    while(resourceIterator.hasNext()) {
                       AffectedCommonResource resource = resourceIterator.next();
                        if (resource.getVolume() != null && sanRtmVolumes.contains(resource.getVolume())) {
                            continue;
                        }
                        if (resource.getVolume() != null) {
                            otherRtmVolumes.add(resource.getVolume());
                        }
                    }
            }
        }

        long totalSanRtmVolumes = sanRtmVolumes.size();
        long totalOtherRtmVolumes = otherRtmVolumes.size();
        long totalNotAssessedVolumes = notAssessedVolumes.size();
        long total7MttRtmVolumes = totalVolumes - totalSanRtmVolumes - totalOtherRtmVolumes - totalNotAssessedVolumes;
        long totalAssessedVolumes = totalVolumes - totalNotAssessedVolumes;

        vfilerElem.setAttribute("totalSanRtmVolumesGeneric", String.valueOf(totalSanRtmVolumes));
        vfilerElem.setAttribute("totalOtherRtmVolumesGeneric", String.valueOf(totalOtherRtmVolumes));
        vfilerElem.setAttribute("total7MttRtmVolumesGeneric", String.valueOf(total7MttRtmVolumes));
        vfilerElem.setAttribute("totalNotAssessedVolumesGeneric", String.valueOf(totalNotAssessedVolumes));
        // The attribute is named volumesGeneric so it does not overwrite the CBT-generic volumes
        // attribute on the same element.
        vfilerElem.setAttribute("volumesGeneric", String.valueOf(totalAssessedVolumes));

        rtmCountsGeneric.put("totalSanRtmVolumes",   rtmCountsGeneric.get("totalSanRtmVolumes") + totalSanRtmVolumes);
        rtmCountsGeneric.put("totalOtherRtmVolumes", rtmCountsGeneric.get("totalOtherRtmVolumes") + totalOtherRtmVolumes);
        rtmCountsGeneric.put("total7MttRtmVolumes",  rtmCountsGeneric.get("total7MttRtmVolumes") + total7MttRtmVolumes);
        rtmCountsGeneric.put("totalNotAssessedVolumes",  rtmCountsGeneric.get("totalNotAssessedVolumes") + totalNotAssessedVolumes);
        rtmCountsGeneric.put("totalVolumes",  rtmCountsGeneric.get("totalVolumes") + totalVolumes);
    }
	
	/**
	 * Returns whether or not the vfiler is ready for transition for Cft.
	 * Using generic message tags(for prechecks) for if is ready for transition for CFT.
	 * 
     * @param msgList of current vfiler objects.
	 *  
	 * @param volumeStatusMap <VolumeName, Status(ERROR/WARNING/INFO)>, Status can be volWarning/volError/volSuccess
	 * @return boolean
	 */
	private boolean isVfilerReadyForTransitionGenericForCft(List<Message> msgList, Map<String, Volume> volumeStatusMap) {
	    // Controller-level CBT-specific errors are ignored here. The level was set by
	    // processMessages, so this check must run after that classification.
	    for (Message message : msgList) {
	        if (message.getLevel().equals("controller") && (message.getSeverity() == Message.Severity.ERROR) && 
	        	!message.getMessageTags().contains(MessageTags.CBT_SPECIFIC_PRECHECK)) {
	            return false;
	        }
	    }

		// Unlike the CBT-generic check, a single volume at ERROR makes the vfiler not ready: vol1
		// at ERROR and vol2 at WARNING give false.
		if (MapUtils.isEmpty(volumeStatusMap)) {
			return true;
		}
	    for (Volume volumeStat : volumeStatusMap.values()) {
			if (volumeStat.getSeverity() == Message.Severity.ERROR) {
				return false;
			}
		}
	    return true;
	}

	/**
	 * Returns whether or not the vfiler is ready for transition.
	 * Not ready if any controller level message is an error, or if every volume
	 * of the vfiler has an error.
	 *  
	 * @param msgList of current vfiler objects.
	 * @param volumeStatusMap <VolumeName, Status(ERROR/WARNING/INFO)>, Status can be volWarning/volError/volSuccess
	 * @param volumeCount volumes of the current vfiler
	 * @return boolean
	 */
	private boolean isVfilerReadyForTransitionCbtGeneric(List<Message> msgList, Map<String, Volume> volumeStatusMap, long volumeCount) {
	    // Any controller-level error, whether CBT-specific or not, makes the vfiler not ready.
	    for (Message message : msgList) {
	        if (message.getLevel().equals("controller") && (message.getSeverity() == Message.Severity.ERROR)) {
	            return false;
	        }
	    }
	    
		if (MapUtils.isEmpty(volumeStatusMap)) {
			return true;
		}
	    // One volume below ERROR is enough for true: vol1 at ERROR and vol2 at WARNING give true.
	    for (Volume volumeStat : volumeStatusMap.values()) {
			if (volumeStat.getSeverity() != Message.Severity.ERROR) {
				return true;
			}
		}
	    
	    // At this point every listed volume is at ERROR, and the result is false only if the map
	    // covers every volume of the vfiler. With 5 volumes of which 3 are listed, all at ERROR,
	    // the vfiler is still ready because 2 volumes had no messages; with 3 volumes all listed,
	    // it is not ready.
	    if (volumeStatusMap.size() == volumeCount) {
	    	return false;
	    }
	    return true;
	}

	/**
	 * An empty list means the worker recorded no result for the vfiler, for example when
	 * verification, volume listing, session creation or the job step was skipped; any code in
	 * ASSESSMENT_FAILURE_CODES also means not assessed.
	 */
	private boolean isVfilerAssessed(List<Message> msgList) {
		if (CollectionUtils.isEmpty(msgList)) {
			return false;
		}
		for (Message message : msgList) {
			if (Message.ASSESSMENT_FAILURE_CODES.contains(message.getCode())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Worker body for one controller: it lists the vfilers, then for each one verifies it, records
	 * its volumes in ret, creates a temporary transition session, runs a full precheck job and
	 * converts the results into Messages. A failure on one vfiler skips only that vfiler, but a
	 * session timeout stops the remaining ones. If reading system info or the vfiler list fails,
	 * the controller ends with no vfiler entries; if listing controller volumes fails, the vfiler
	 * entries exist but stay empty, so those vfilers show as not assessed.
	 */
	private void processOriginHost(String hostName, ControllerInfo ret)
	{
		boolean canContinue = true;
		// The key is this worker's host, which is the replay address when run() replaced it; this
		// is why the coordinator re-keys controllerInfoMap afterwards.
		LinkedHashMap<String, ArrayList<Message>> vfilerMessageList = controllerVfilerMessages.get(hostName);

		if (vfilerMessageList == null) {
			vfilerMessageList = new LinkedHashMap<String, ArrayList<Message>>();
			controllerVfilerMessages.put(hostName,vfilerMessageList);
		}

		// get list of vFilers
		List<VfilerInfo> vFilerList = new ArrayList<VfilerInfo>();

        // get the default vfiler. All targets must have one
        VfilerInfo defaultVfiler = new VfilerInfo();
        defaultVfiler.setName("vfiler0");

		// start with the default vFiler only
		vFilerList.add(defaultVfiler);

		// Lets populate ControllerUnit
		try {
			OnTapGeneric7ModeOps ops = new OnTapGeneric7ModeOps(hostName, defaultVfiler.getName());
			ret.sysInfo = (SystemGetInfoResponse) ops.getZapiRunner().executeZapi(new SystemGetInfoRequest());
			ret.sysVer = (SystemGetVersionResponse) ops.getZapiRunner().executeZapi(new SystemGetVersionRequest());
			// Without a MultiStore license only vfiler0 is assessed. With one, the vfiler list
			// from ZAPI replaces the one-element default list entirely.
			if (ops.isMultistoreLicensed()) {
				VfilerListInfoResponse vfilerReply =
				        (VfilerListInfoResponse) ops.getZapiRunner().executeZapi(new VfilerListInfoRequest());
				vFilerList = vfilerReply.getVfilers();
			}

			// set up vfiler message table and volume table
	        for (VfilerInfo vfiler : vFilerList)
	        {
	            ArrayList<Message> messageList = vfilerMessageList.get(vfiler);
	            if (messageList == null)
	            {
	                vfilerMessageList.put(vfiler.getName(), new ArrayList<Message>());
	            }
	            // Each vfiler gets an empty volume list now, so the later addAll and the
	            // volume-count lookup in processMessages find an entry even for vfilers that are
	            // skipped below.
	            ret.getVfilerVolumeInfoMap().put(vfiler.getName(), new ArrayList<VolumeInfo>());
	        }
        } catch (CredentialBankException e) {
            LOGGER.error("Failed to get vfiler list. Continuing. " + e);
            canContinue = false;
        } catch (ZapiExecutionException e) {
            LOGGER.error("Failed to get vfiler list. Continuing. " + e);
            canContinue = false;
        }

		if (!canContinue) {
		    return;
		}

		// now get the list of all volumes
	    Collection<VolumeInfo> controllerVolumeList  = new ArrayList<VolumeInfo>();
        // The controller-wide volume list is fetched here, but only its size is logged; a failure
        // still ends processing of the whole controller.
        try {
            ZapiRunner7Mode zapiRunner = new ZapiRunner7Mode(hostName, null);
            OnTapGeneric7ModeOps genericOps = new OnTapGeneric7ModeOps(zapiRunner);
            controllerVolumeList = genericOps.fetchPfilerVolInfo().values();
            LOGGER.debug("Controller Volume list size: "+ controllerVolumeList.size());
        } catch (CredentialBankException e) {
            LOGGER.error("Failed to get the volume list for controller. Exception: " + e);
            canContinue = false;
        } catch (ZapiExecutionException e) {
            LOGGER.error("Failed to get the volume list for controller. Exception: " + e);
            canContinue = false;
        }

        if (!canContinue) {
            return;
        }

		// for all the vFilers
		for (VfilerInfo vFiler : vFilerList)
		{
			String vfiler = vFiler.getName();

			// An empty vfiler name is treated as vfiler0.
			if (vfiler.isEmpty()) {
				vfiler = defaultVfiler.getName();
			}

			 // generate unique name for transition session
            String sessionName = String.format("tmc_%s",UUID.randomUUID().toString().replaceAll("-", "_"));
            TransitionSession newSession = null;

            // The vfiler must pass verification in the standalone state before a session is
            // created. Only a TransitionSessionException becomes a report message; ZAPI and
            // credential failures leave the vfiler's list empty, so it shows as not assessed.
            try {
                LOGGER.info("Verifying vfiler status: " + vfiler);
                ZapiRunner7Mode zapiRunner = new ZapiRunner7Mode(hostName, vfiler);
                VerificationUtil.verify7ModeVfiler(zapiRunner, vfiler, "standalone");
            } catch (ZapiExecutionException e) {
                LOGGER.error("vFiler verification failed. ", e);
                continue;
            } catch (CredentialBankException e) {
                LOGGER.error("vFiler verification failed. ", e);
                continue;
            } catch (TransitionSessionException e) {
                LOGGER.error("vFiler verification failed. ", e);
                addMessageForInvalidVfilerState(hostName, vfilerMessageList, vFiler, vfiler, e.getMessage(), e.getCorrectiveAction());
                continue;
            }

            // Get volume list here.
            try {
                ZapiRunner7Mode zapiRunner = new ZapiRunner7Mode(hostName, vfiler);
                OnTapGeneric7ModeOps genericOps = new OnTapGeneric7ModeOps(zapiRunner);
                Map<String, VolumeInfo> volInfomap = genericOps.fetch7mVolumesInfo(GenericTransitionPropertiesEnum.INCLUDE_UNKNOWN_VOLUMES);
                if (!MapUtils.isEmpty(volInfomap)) {
                    Set<String> volSet = volInfomap.keySet();
                    LOGGER.debug("Volume list: "+ volSet.toString());
                }
                // Stores the vfiler's volumes in ControllerInfo; processMessages later uses the
                // size of this list as the vfiler's volume count.
                ret.getVfilerVolumeInfoMap().get(vfiler).addAll(volInfomap.values());
            } catch (CredentialBankException e) {
                LOGGER.error("Failed to get the volume list for vfiler: " + vfiler + ". Exception: " + e);
                continue;
            } catch (ZapiExecutionException e) {
                LOGGER.error("Failed to get the volume list for vfiler: " + vfiler + ". Exception: " + e);
                continue;
            }

            LOGGER.info("Creating session: " + sessionName + " for vfiler: " + vfiler);
            // The session is tied to the target ONTAP version. A host timeout breaks out of the
            // vfiler loop, so no further vfilers of this host are tried, while the other failures
            // skip only this vfiler.
            try {
    			TransitionSessionForVfiler.createTransitionSession(sessionName, hostName,
    			        vfiler, cModeSystemVersion, ProjectCreatedBy.GUI);
    			newSession = TransitionSession.getTransitionSession(sessionName);
            } catch (HostTimeoutException e) {
                LOGGER.error("Timed out while trying to create 7MTT precheck session. Exiting. " + e);
                // TODO: print out the status of these 
                // as we're unable to collect any more data.
                break;
            } catch (TransitionSessionException e) {
                LOGGER.error("Failed to create 7MTT precheck session. Continuing. " + e );
                // TODO: Figure out a new status code
                continue;
            } catch (CredentialBankException e) {
                LOGGER.error("Failed to create 7MTT precheck session. Continuing. " + e );
                // TODO: Need to add an error code for invalid user type provided by the user.
                continue;
            } catch (ZapiExecutionException e) {
                LOGGER.error("Failed to create 7MTT precheck session. Continuing. " + e);
                // TODO: need an error code
                //      Wrong credentials
                //      Host not available
                //      vFiler goes offline
                continue;
            }

            LOGGER.info("Starting the precheck session: " + sessionName + " for vfiler: " + vfiler);

			AssessmentPrecheckJob precheckJob = null;
            try {
                // The job gets realHostName rather than the address used for ZAPI calls, so for
                // replayed targets it receives the controller's real name.
                precheckJob = new AssessmentPrecheckJob(sessionName, realHostName, PrecheckType.FULL);
            } catch (Exception e ) {
                LOGGER.error("Failed to create PrecheckJob: ", e );
                continue;
            }

            // Run the precheck job
			try {
				JobUtil.executeJob(precheckJob);
			} catch (IllegalJobStatusException e) {
				LOGGER.error("Failed to executeJob: " ,e);
				continue;
			}

			/* now wait for job completion, and print periodic status updates */
			int jobPollLogMsg = 300000;
			int logwait = 0;
			while (precheckJob.getJobInfo().getJobStatus().equals(JobInfo.JobStatus.RUNNING) ||
					precheckJob.getJobInfo().getJobStatus().equals(JobInfo.JobStatus.QUEUED))
			{
				try {
					Thread.sleep(JOB_POLL_MS);
					LOGGER.trace("jobinfo status:" + precheckJob.getJobInfo().getJobStatus().toString());
				} catch (InterruptedException e) {
					LOGGER.error("Failed to getJobInfo(): " ,e);
					break;
				}

				logwait += JOB_POLL_MS;
				if (logwait >= jobPollLogMsg)
				{
					LOGGER.info("Waiting for: "
							+ hostName + ":" + vfiler + ", " + sessionName + "," +
							precheckJob.getJobInfo().getJobStatus().toString());
					logwait = 0;
				}
			}
			
			// Job is done
			List<ResultEntry> resultList = precheckJob.getJobResultList();
			LOGGER.info("Processing results: " + resultList.size());
			processResultsAtVfilerLevel(hostName, vfilerMessageList, vfiler, resultList);
			// cleanup
			LOGGER.info("Deleting project: " + sessionName);
			try {
			    newSession.deleteTransitionSession();
			} catch (TransitionException t){
			    LOGGER.warn("Failed to delete transition project. Exception: ", t);
			}
		}

		LOGGER.info("Done processing origin controller: " + hostName);
	}

	/**
	 * Builds a failure result from the WAFL message catalogue entry for vfiler status, filled in
	 * with the vfiler, the verification message and its corrective action. It goes through the
	 * same path as job results, so it appears in the report. If the catalogue cannot be read, the
	 * vfiler gets no message.
	 */
	private void addMessageForInvalidVfilerState(String hostName,
    	LinkedHashMap<String, ArrayList<Message>> vfilerMessageList, VfilerInfo vFiler,
    	String vfiler, String message, String correciveAction) {
		try {
			Map<String, OperationalMessageInfo> waflMessageMap =
			    AssessmentJsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.WAFL).getOperationalMessageObject();
			ResultEntry resultEntry = waflMessageMap.get("generic.precheck.vfiler.status").getResultEntry("failure").withDescriptionOptions(vFiler).withMessageOptions(message).withCorrectiveActionOptions(correciveAction);
			List<ResultEntry> resultList = Arrays.asList(resultEntry);
			processResultsAtVfilerLevel(hostName, vfilerMessageList, vfiler, resultList);
        } catch (TransitionMessagesException e1) {
            LOGGER.error("Unable to fetch WAFL JSON message list ", e1);
        }
	}

	/**
	 * Every result except NEW_STEP markers becomes a Message for the vfiler. The vfiler's list
	 * must already exist in vfilerMessageList; processOriginHost creates one for each listed
	 * vfiler.
	 */
	private void processResultsAtVfilerLevel(String hostName,
	    LinkedHashMap<String, ArrayList<Message>> vfilerMessageList, String vfiler, List<ResultEntry> resultList) {
		List<Message> vfilerMessages = vfilerMessageList.get(vfiler);
		for (ResultEntry resultEntry : resultList) {
			LOGGER.trace(resultEntry.toString());
			Message msg;
			if (resultEntry.getResult().getType() != ResultEntry.Type.NEW_STEP) {
				msg = new Message(hostName, vfiler, "", resultEntry);
				vfilerMessages.add(msg);
			}
		}
		return;
	}

	/**
	 * Maps lowercase status names to JobInfo.JobStatus values; a BidiMap also allows the reverse
	 * lookup from status to name.
	 */
	private static final BidiMap JOB_STATUS_MAP =  new DualHashBidiMap();
    static {
		JOB_STATUS_MAP.put("init", 			JobInfo.JobStatus.INIT);
		JOB_STATUS_MAP.put("queued", 		JobInfo.JobStatus.QUEUED);
		JOB_STATUS_MAP.put("running", 		JobInfo.JobStatus.RUNNING);
		JOB_STATUS_MAP.put("completed", 	JobInfo.JobStatus.COMPLETED);
		JOB_STATUS_MAP.put("rejected", 		JobInfo.JobStatus.REJECTED);
		JOB_STATUS_MAP.put("aborted", 		JobInfo.JobStatus.ABORTED);
	}

	/**
	 * Worker entry point. The system type defaults to ONTAP when the credential has none or the
	 * lookup fails. With an ictFile, ict collects into it; for ONTAP targets the file is then
	 * replayed on a new local ZapiReplay and host switches to the first returned port. Non-ONTAP
	 * targets are collected but get no prechecks.
	 */
	@Override
	public void run()
	{ 
	    // ZapiReplay the collected data using a local instance.
	    // We can auto-allocate a new port/PID. so there should be no conflict.
		ZapiReplay zrLocalInstance = new ZapiReplay();

		CredentialBank credBank  = CredentialBankFactory.getCredentialBank();
		this.zrHost  = null;

		LOGGER.info("Starting mpc thread for host: " + host);
		SystemType type = SystemType.ONTAP;
		try {
		    Credentials cred = credBank.getCredentials(host);
		    type = cred.getSystemType();
		    if (type == null) {
		        type = SystemType.ONTAP;
		    }
		} catch (Exception e) {
		    LOGGER.warn("Failed getting host type. Continuing with ontap: " + e.getLocalizedMessage());
		}
		// If inventory XML file was not provided, then run ICT to
		// collect the data
		try {
		    // A null ictFile means the host is already served by the coordinator's replay, so
		    // collection and the local replay are skipped and host is used as given.
		    if (null != this.ictFile) {
		        runInventoryCollectTool(this.host, this.ictFile);

		        if (type == SystemType.ONTAP) {
    		        // Run ZapiReplay from provided data file
    		        try {
    			        LOGGER.info("Starting ZapiReplay server for: " + this.ictFile);
                        Map<Integer,String> portVsControllerNameMap = zrLocalInstance.serve(ictFile, null);
    			        // Change the controller name to the newly available local host with zapireplay port;
    			        Set<Integer> zrHosts = portVsControllerNameMap.keySet();
    			        if (!zrHosts.isEmpty()) {
    				        // Only the first returned port is used. zrHost is set before the
    				        // credentials are added, so cleanup in the finally block also covers a
    				        // failed registration.
    				        this.zrHost = "localhost:" + zrHosts.toArray()[0];
    				        try {
                                credBank.addOntapSystemWithValidation(this.zrHost, "zapireplay", "zapireplay");
                                this.host = this.zrHost;
                            } catch (Exception e) {
    				            LOGGER.error("Failed to connect to ZapiReplay server at: " + zrHost +
    				                    "Terminating the controller assessment." , e );
                                // A null host marks this controller's assessment as terminated.
                                this.host = null;
                            }
    			        } else {
    				        LOGGER.error("Failed to start ZapiReplay server, no ports returned. Terminating the controller assessment.");
    				        this.host = null;
    			        }
    		        } catch (Exception e) {
                        LOGGER.error("Failed to start ZapiReplay server for inventory XML: " + String.format("%s. Exception: %s", ictFile, e.getLocalizedMessage()));
    			        LOGGER.info("Terminating the controller assessment.");
    			        this.host = null;
                    }
		        }
		    }
		} catch (Exception e) {
		    LOGGER.error(String.format("Failed collecting data for host: %s, exception: %s. Terminating the assessment.",this.host, e.getLocalizedMessage()));
		    this.host = null;
		}
		
		try {
            if (type == SystemType.ONTAP) {
                processOriginHost(this.host, this.info);
            } else {
                LOGGER.debug("Skipping prechecks for non ontap targets...");
            }

        } catch ( Exception e) {
		    LOGGER.error("Failed processing host. Thread exiting. " + e);
        } finally {
            // The local replay is stopped whether processing succeeded or not, and its credentials
            // are removed whenever a replay port was obtained.
            zrLocalInstance.terminate();
            // cleanup creds.
            if (zrHost != null) {
                try {
                    credBank.removeCredentials(zrHost);
                } catch (CredentialBankException e) {
                    LOGGER.warn(String.format("Failed to remove credentials for %s. Exception: %s. Continuing...", zrHost, e.getLocalizedMessage()));
                    e.printStackTrace();
                }
            }
        }


		LOGGER.info("Done with mpc thread for host: " + host);
	}
	
	/**
	 * Run ICT and store in specified file.
	 * Blocking call.
	 * @param host
	 * @param ictFile
	 * @throws Exception
	 */
	private void runInventoryCollectTool(String host, String ictFile) throws Exception
	{
	    // collect password from CredentialBank
	    LOGGER.info("runInventoryCollectTool(): Gathering credentials...");
	    // Credentials come from the credential bank. A missing or empty password becomes a pair of
	    // double-quote characters, so the URL still contains a password field.
	    Credentials cred = CredentialBankFactory.getCredentialBank().getCredentials(host);
	    String user = cred.getUserName();
        String passwd = cred.getPasswd();
        SystemType type = cred.getSystemType();

        if (type == null) {
            type = SystemType.ONTAP;
        }
	    if (passwd == null || passwd.isEmpty() || passwd.equals("\"\"") ) {
	        passwd = new String("\"\"");
	    }

	    String url = String.format("%s://%s:%s@%s",type.getSystemTypeString(), user, passwd, host);

	    String binary = PrecheckAssessmentFilesPath.ICT_DIR + File.separator + ICT;

	    String tcLogName = PrecheckAssessmentFilesPath.TC_LOG_NAME + host.replace('.', '_') + ".log";
	    String estimateFile = ictFile.replace(XMLEXT, TEXTEXT);
	    String timeoutConfiguredStr = String.valueOf(TransitionEnvironmentProperties.getInstance().getOntapReadApiTimeoutInSeconds());
	    // ict reads the target URL from stdin, writes the inventory to ictFile and its progress
	    // estimate to estimateFile, with the read timeout taken from
	    // TransitionEnvironmentProperties. The process runs in ICT_DIR, which the relative
	    // command-list path depends on.
	    ProcessBuilder pb = new ProcessBuilder(binary,
	            "--output", ictFile, "--input", "stdin", "--preserve_xml", "--cmdlist", "scripts/nsanity_saes_commandset.xml",
	            "--logfile", tcLogName, "--loglevel", "DEBUG", "--timeout", timeoutConfiguredStr, "--estimate_file", estimateFile);

	    pb.directory(new File(PrecheckAssessmentFilesPath.ICT_DIR));

	    // mode auto-yes, and auto-pagination
	    pb.environment().put("ICT_NSANITY_MODE", "enabled");
        // stderr is merged into stdout so that the single reader drains both streams.
        pb.redirectErrorStream(true);

        ExecutorService executor = Executors.newSingleThreadExecutor();

        LOGGER.info(String.format("Starting: %s", pb.command().toString()));
        final Process p = pb.start();
        final InputStream in = p.getInputStream();
        // Output is drained on a separate thread while this thread waits. A child that fills an
        // unread pipe can block, so reading has to start before waitFor.
        Future<String> futureICTOutput = executor.submit(new Callable<String>() {
              @Override public String call() {
              String ictOutput = "";
            try {
                ictOutput = IOUtils.toString(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
                  return ictOutput;
              }
            });

        /*write the target url with credentials to stdin*/
        OutputStream os = p.getOutputStream();
        // The URL with credentials is sent only through stdin, so the command line logged above
        // contains no password. The carriage return ends the line, and closing stdin signals the
        // end of input.
        os.write(url.getBytes());
        os.write('\r');
        os.flush();
        os.close();

        // Registers the collection as RUNNING with its process and estimate file;
        // calculateTimeRequiredToCompleteCollection reads this entry while the GUI polls.
        ReportGenerationUtil.addSystemCollectReportStatusToCache(host, estimateFile, CredentialBankFactory.getCredentialBank(), ReportGenerationTracker.ReporTGenerationStatus.RUNNING, p);

        /*wait for the process to finish*/
        p.waitFor();
        in.close();
        executor.shutdownNow();
        LOGGER.info("ICT process exited with:" + p.exitValue());
        // get() blocks until the reader thread has returned the collected output.
        LOGGER.debug("\nICT process output Logs START ===== \n" + futureICTOutput.get() + "\nICT process output Logs END =====");
        // After exit, the tracker is marked COMPLETED with an end time. The exit value is only
        // logged, so a failed collection is not raised as an error here.
        ReportGenerationTracker systemDetails = ReportGenerationUtil.getSystemsUsedInReportGenerationProcess().get(host);
        if(null != systemDetails){
            systemDetails.setEndtime(System.currentTimeMillis());
            systemDetails.setReportStatus(ReportGenerationTracker.ReporTGenerationStatus.COMPLETED);
            ReportGenerationUtil.getSystemsUsedInReportGenerationProcess().put(host, systemDetails);
        }
	}

    /**
     * Blocking call to merge all files given into a singler output file.
     * @param mergeFiles
     * @param mergedXML
     * @throws Exception 
     */
    public static void mergeICTFiles(Collection<String> mergeFiles, String mergedXML) throws Exception {
        // execute the merge
        String binary = PrecheckAssessmentFilesPath.ICT_DIR + File.separator + ICT;
        String tcLogName = PrecheckAssessmentFilesPath.TC_LOG_NAME + "_merge.log";
        // Collection.toString gives [a, b]; removing the brackets and the comma-space separators
        // yields a,b, the comma list that ict expects.
        String mergeFilesArg = mergeFiles.toString().replace("[", "").replace("]", "").replace(", ", ",");
        // ICT does not like white space 

        // ICT needs to be run in its folder and output log to logarg
        ProcessBuilder pb = new ProcessBuilder(binary,
                "--output", mergedXML, "--mergefiles", mergeFilesArg, "--logfile", tcLogName, "--loglevel", "DEBUG");
        pb.directory(new File(PrecheckAssessmentFilesPath.ICT_DIR));

        // mode auto-yes, and auto-pagination
        pb.environment().put("ICT_NSANITY_MODE", "enabled");
        pb.redirectErrorStream(true);

        // Same draining pattern as collection: output is read on a separate thread and logged
        // after the merge process exits.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        LOGGER.info(String.format("Starting: %s", pb.command().toString()));
        final Process p = pb.start();
        final InputStream in = p.getInputStream();
        Future<String> futureICTOutput = executor.submit(new Callable<String>() {
              @Override public String call() {
                String ictOutput = "";
              try {
                  ictOutput = IOUtils.toString(in);
              } catch (IOException e) {
                  e.printStackTrace();
            }
                  return ictOutput;
              }
            });

        p.waitFor();
        in.close();
        executor.shutdownNow();
        LOGGER.info("ICT merge process exited with:" + p.exitValue());
        LOGGER.debug("\nICT merge process output Logs START ===== \n" + futureICTOutput.get() + "\nICT merge process output Logs END =====");
    }

	/**
	 * In order to execute ICT commands, we need to call ict binary
	 * with "--cmd collect" first. This has to happen only once.
	 * This creates scripts folder and copies the ontap command scripts in there.
	 * 
	 * @throws Exception
	 */
	public static void checkICTScriptsFolderExists() throws Exception {
		// The preprocess XSL template's existence is used as the marker. When it is missing, ict
		// --cmd collect is started in ICT_DIR, and the method returns without waiting for the
		// process to finish.
		String binaryPath = PrecheckAssessmentFilesPath.ICT_DIR + File.separator + ICT;
	     File binaryFile = new File(PrecheckAssessmentFilesPath.XSL_TEMPLATE_PREPROCESS);
	     if (!binaryFile.exists()) {
	    	 LOGGER.info(String.format("Creating scripts folder using: %s", binaryPath));
	     	ProcessBuilder pb = new ProcessBuilder(binaryPath, "--cmd", "collect");
	     	pb.directory(new File(PrecheckAssessmentFilesPath.ICT_DIR));

		    try {
				pb.start();
				LOGGER.info(String.format("Created scripts folder:"));
			} catch (Exception e) {
			    LOGGER.error("Failed starting ict process: {}", e.getLocalizedMessage());
			    throw e;
			}
	     } else {
	    	 LOGGER.info(String.format("Scripts folder already exist."));
	     }
	}

	/**
	 * Execute the transforms using XSL templates.
	 * Generate the intermediate + final XML output files. 
	 */
	private void doTransform(String mergedXML, String workPrefix) throws Exception {
		// Two-stage pipeline: the merged inventory is preprocessed once, and both the workbook and
		// the executive summary are rendered from that preprocessed file with the same argument
		// map.
		if (checkForReportCancellationRequest()) {
            LOGGER.debug("Report cancellation request initiated and stoping further to process");
            return;
        }
		LOGGER.debug(String.format("doTransform(%s,%s)",mergedXML,workPrefix));
		String precheckXML = workPrefix + XMLEXT;
		String preprocessOut = workPrefix + "_preprocessed" + XMLEXT;

		String outputXML = workPrefix + WORKBOOK_EXT;

		// Create the parameter HashMap once and share it among different transforms. 
		Map<String, String> argMap = new HashMap<String, String>();
		argMap.put("seven_mtt_version", VersionProperties.getVersionString());
		// precheck_xml is passed only if processMessages wrote that file, and precheck_cft_xml
		// only if the CFT result is in the same folder; both are passed as file URIs.
		File precheckXMLFile = new File(precheckXML);
		if(precheckXMLFile.exists()) {
	        argMap.put("precheck_xml", precheckXMLFile.toURI().toString());
	        String sessionFolderName = precheckXMLFile.getParent();
	        String cftPrechecksResultFileName = sessionFolderName + File.separator + CFT_PRECHECKS_RESULT_XML;
	        File cftPrecheckResultFile = new File(cftPrechecksResultFileName);
	        if (cftPrecheckResultFile.exists()) {
                argMap.put("precheck_cft_xml", cftPrecheckResultFile.toURI().toString());
	        }
		}

        // The IMT timestamp is an empty string when neither property file yields a value.
        String imtimporttimestamp = getIMTImportDbTimeStamp();
        argMap.put("imtimporttimestamp", imtimporttimestamp);
		XslTransformHandler xH = new XslTransformHandler(); 
		xH.transformXml(mergedXML, argMap, PrecheckAssessmentFilesPath.XSL_TEMPLATE_PREPROCESS, preprocessOut);		
		xH.transformXml(preprocessOut, argMap, PrecheckAssessmentFilesPath.XSL_TEMPLATE, outputXML);
		
		// The workbook is added before the summary. handleAPTGuiRequest takes the last entry
		// ending in neither the summary suffix nor the plan suffix, which is this workbook.
		tReportFiles.add(outputXML);
		outputXML = workPrefix + SAES_EXT;
		// The summary template additionally receives the plain version number.
		argMap.put("executive_summary_seven_mtt_version", VersionProperties.getVersionNumber());
		xH.transformXml(preprocessOut, argMap, PrecheckAssessmentFilesPath.SAES_TEMPLATE, outputXML);
		tReportFiles.add(outputXML);
		
		LOGGER.debug(String.format("doTransform(%s,%s) returns",mergedXML,workPrefix,tReportFiles.toString()));
        return;
	}

	/**
	 * The list holds three entries, a size the caller checks: index 0 is the source filers, index
	 * 1 the FC switches and index 2 the destination SVM. The plan zip is added to tReportFiles
	 * only on exit code 0.
	 */
	private void doFcZoning(String mergedXml, List<String> targetsToCreateFCZonePlan, String workPrefixForFcZoning) throws Exception {
		if (checkForReportCancellationRequest()) {
            LOGGER.debug("Report cancellation request initiated and stoping further to process");
            return;
        }
		LOGGER.debug(String.format("doFcZoning(%s,%s)",mergedXml,workPrefixForFcZoning));
		
		String fcZonePlanZip = workPrefixForFcZoning + PLAN_EXT;
		String binary = PrecheckAssessmentFilesPath.ICT_DIR + File.separator + ICT;
		String fcZoneLogName = PrecheckAssessmentFilesPath.TC_LOG_NAME + "_fczoning.log";
		String DEBUG = "debug";
		
		ProcessBuilder processBuilder = new ProcessBuilder(binary, "--cmd", "generate-fc-zones",
				"--source-filers", targetsToCreateFCZonePlan.get(0),
				"--dest-svm", targetsToCreateFCZonePlan.get(2),
				"--fc-switches", targetsToCreateFCZonePlan.get(1),
				"--output", fcZonePlanZip,
				"--logfile", fcZoneLogName,
				"--loglevel", DEBUG,
				mergedXml);
		processBuilder.directory(new File(PrecheckAssessmentFilesPath.ICT_DIR));
		
		LOGGER.info(String.format("Starting: %s", processBuilder.command().toString()));
		Process process = processBuilder.start();
    	process.waitFor();
    	int exitValue = process.exitValue();
		
    	if (exitValue == 0) {
    		LOGGER.info("FC zone plan is generated successfully & exited with:" + exitValue);
    		tReportFiles.add(fcZonePlanZip);
    	} else {
    		LOGGER.error("Failed to generate the FC zone plan due to abnormal termination & exited with:" + exitValue + ". "
    				+ "Please refer the " + fcZoneLogName);
    	}

		LOGGER.debug(String.format("doFcZoning(%s,%s) returns",mergedXml,workPrefixForFcZoning,tReportFiles.toString()));
        return;
	}

	/**
	 * Running prechecks against given targets, with inventory report generation.
	 * Combines inventory collection files and prechecks results into one XML file.
	 * 
	 * Targets to collect: no inventory zapi replay calls for these hosts.
	 * Targets to replay: replay these hosts from the provided inventory XML.
	 * Targets to Create FC Zoning Plan: this file needs to be created from merged file
	 * 
	 * @param targetsToCollect
	 * @param targetsToReplay
	 * @param targetsToCreateFCZonePlan
	 * @throws TransitionOperationException
	 */
	public void handleAPTGuiRequest(List<String> targetsToCollect,
	        String targetCdotVersion,
			List<String> targetsToReplay,
			List<String> targetsToCreateFCZonePlan,
			String inventoryXml,
			String userSpecifiedPrefix)
					throws Exception {

	    // Generate a unique UUID for this request.
	    UUID uuid = UUID.randomUUID();
		// Each GUI request writes into its own folder, named by a random UUID under TMC_DIR.
		// sessionFolderName ends with a separator, so file names can be appended to it directly.
		String sessionFolderName = PrecheckAssessmentFilesPath.TMC_DIR + uuid + File.separator;
		LOGGER.info(String.format("handleAPTGuiRequest(%s,%s,%s,%s). $Change: 6405210 $ Session folder: %s", 
		        targetsToCollect,targetsToReplay,targetsToCreateFCZonePlan,inventoryXml,sessionFolderName));

		// create new folder
		File sessionFolder = new File(PrecheckAssessmentFilesPath.TMC_DIR + uuid);
		sessionFolder.mkdirs();

		// set our file prefix : session\folder\Assessment
		String workPrefix = "";
		String workPrefixForFcZoning = "";
		// FC zoning runs only when exactly three FC zone targets are given.
		boolean fczEnabled = false;
		
		if(StringUtils.isEmpty(userSpecifiedPrefix)) {
			workPrefix = sessionFolderName + APT_DEFAULT_PREFIX;
			if((targetsToCreateFCZonePlan != null && targetsToCreateFCZonePlan.size() == 3)) {
				workPrefixForFcZoning = sessionFolderName + FC_ZONE_PREFIX;
				fczEnabled = true;
			}
		} else {
			workPrefix = sessionFolderName + userSpecifiedPrefix.trim() + "_" + APT_DEFAULT_PREFIX;
			if(targetsToCreateFCZonePlan != null && targetsToCreateFCZonePlan.size() == 3) {
				workPrefixForFcZoning = sessionFolderName + userSpecifiedPrefix.trim() + "_" + FC_ZONE_PREFIX;
				fczEnabled = true;
			}
			// A user prefix must resolve, after canonicalization, to a path inside the session
			// folder. For example, ../x resolves to a path directly under TMC_DIR and is rejected.
			if (!isInsideFolder(sessionFolder, workPrefix)
			        || (fczEnabled && !isInsideFolder(sessionFolder, workPrefixForFcZoning))) {
			    throw new TransitionOperationException("Invalid file prefix: " + userSpecifiedPrefix);
			}
		}

		// make sure we have a VALID XML inventory set
		LOGGER.info("Calling zapireplay on: " + inventoryXml);
		ZapiReplay zr = new ZapiReplay();
		List<String> replayedTargets = new ArrayList<>();
        // Only targetsToReplay are served from the inventory XML. Each returned port becomes a
        // localhost:port target with the fixed replay credentials, and a failure to add
        // credentials aborts the request.
        Map<Integer, String> portVsControllerNameMap = zr.serve(inventoryXml, targetsToReplay);
        Set<Integer> portSet = portVsControllerNameMap.keySet();
        // all ZR hosts in the portSet need to have creds.
        if (portSet.size() > 0) {
            LOGGER.info("Adding zapireplayed localhost:port to credentials...");
        }
        CredentialBank credBank = CredentialBankFactory.getCredentialBank();
        for (Integer i : portSet) {
            String localHost = "localhost:" + i;
            try {
                credBank.addOntapSystemWithValidation(localHost, "zapireplay", "zapireplay");
                replayedTargets.add(localHost);
            } catch (Exception e) {
                LOGGER.error("Failed adding credentials to: "+ localHost, e);
                throw new TransitionOperationException(String.format("Failed adding credentials to %s. Exception: %s", localHost, e.getLocalizedMessage() ));
            }
        }

        Map<String, LinkedHashMap<String, ArrayList<Message>>> vfilerLevelMessages = new ConcurrentHashMap<>(); // <controller, Map<Vfiler, List<Message>>>
        Map<String, ControllerInfo> controllerInfoMap = new LinkedHashMap<>();
        // maps filestring to contrler file string
        Map<String,String> hostTcfileMap = new HashMap<>();
        Map<String, Thread> hostThreadMap = new HashMap<>();
        Map<String, MulticontrollerPrecheckHandler> hostInstanceMap = new HashMap<>();

        // Start time that calculateTotalTimeRequiredToCompletedReport uses to subtract the minutes
        // already elapsed.
        ReportGenerationUtil.getReportStartTime().put("reportStartTime", System.currentTimeMillis());

        // start inventory collection and prechecks for targets NOT found in inventory xml
        LOGGER.info("Starting ICT and prechecks for targets not found in inventory XML. " + targetsToCollect.size() );
        for (String target : targetsToCollect) {
            LOGGER.info("Starting ICT, zapireplay and prechecks for target: " + target);
            String ictFilePath = sessionFolderName + "inventory_" + target.replaceAll("\\.","_") + XMLEXT;
            ControllerInfo controllerInfo = new ControllerInfo();
            controllerInfo.setHostName(target);
            MulticontrollerPrecheckHandler threadMt = new MulticontrollerPrecheckHandler();
            // A target without a colon is its own real name.
            threadMt.setArgs(target, getRealHostNameFromTarget(portVsControllerNameMap, target), targetCdotVersion , vfilerLevelMessages, controllerInfo, ictFilePath);
            String threadName = "apt_thread" + target.replaceAll("\\.","_")+ "_" + uuid;
            Thread t = new Thread(threadMt, threadName);

            // save our ref to the thread 
            hostThreadMap.put(target, t);
            controllerInfoMap.put(target, controllerInfo);
            hostTcfileMap.put(target, ictFilePath);
            hostInstanceMap.put(target, threadMt);

            LOGGER.info("Starting thread: " + t.getName());
            t.start();
        }

        // start prechecks for targets found in inventory XML, no ICT is necessary for these
        LOGGER.info("Starting ICT and prechecks for targets found in inventory XML. "+
                        "These targets (controllers) are served by ZapiReplay:" + targetsToReplay);
        // Replayed targets are already served by zr, so their worker gets no ict file and uses
        // localhost:port directly. They are registered as COMPLETED with no process, so the time
        // estimate does not wait for them. Their ControllerInfo gets no host name; getSortedMap
        // takes their real names from the port map instead.
        for (String target : replayedTargets) {
            LOGGER.info("Starting prechecks for zapireplayed target: " + target);
            String ictFilePath = null;
            // no inventory collection is necessary since we're using the ZapiReplay. Just run prechecks
            String estimateFilePath = null;
            ReportGenerationUtil.addSystemCollectReportStatusToCache(target, estimateFilePath, credBank, ReportGenerationTracker.ReporTGenerationStatus.COMPLETED, null);
            ControllerInfo controllerInfo = new ControllerInfo();
            MulticontrollerPrecheckHandler threadMt = new MulticontrollerPrecheckHandler();
            threadMt.setArgs(target, getRealHostNameFromTarget(portVsControllerNameMap, target), targetCdotVersion , vfilerLevelMessages, controllerInfo, ictFilePath);
            Thread t = new Thread(threadMt, "apt_thread_" + target);

            // save our ref to the thread 
            hostThreadMap.put(target, t);
            controllerInfoMap.put(target, controllerInfo);
            hostTcfileMap.put(target, ictFilePath);
            hostInstanceMap.put(target, threadMt);

            LOGGER.info("Starting thread: " + t.getName());
            t.start();
        }

        // Wait for all threads to complete
        for (Map.Entry<String, Thread> e : hostThreadMap.entrySet()) { 
            Thread t = e.getValue();
            while (t.isAlive())
            {
                t.join(1000);
            }
            LOGGER.info("Done with thread: " + t.getName());
        }

        // Done with Local Zapi Replays
        zr.terminate();

        if (checkForReportCancellationRequest()) {
            LOGGER.debug("Report cancellation request initiated and stoping further to process");
            return;
        }
        // create subinventory XML from user input
        List<String> toMerge = new ArrayList<>();
	    // if user provides inventory xml file and selects something from uploaded file, we need to collext those selected ones
        File inventoryXmlFile = new File(inventoryXml);
        // The selected replayed controllers are extracted from the uploaded inventory into
        // inventory_collected.xml, so only those controllers reach the merge.
        if (targetsToReplay != null && targetsToReplay.size() > 0 && inventoryXmlFile.exists()) {
            // extract the user selected ones out of the provided inventory xml and re-xml it
    	    String collectedXml = sessionFolderName + "inventory_collected" + XMLEXT;
            createSubInventoryXML(inventoryXml, targetsToReplay, collectedXml);
    	    File collectedXmlFile = new File(collectedXml);
    	    if (collectedXmlFile.exists()) {
    	        LOGGER.info("Collect xml '{}' from inventory xml based on user input", collectedXml);
    	        toMerge.add(collectedXml);
    	    }
        }

        // Add files from ICT logs.
        for(String s : hostTcfileMap.values()) {
        	if (s != null) {
        	    File file = new File(s);
    	    	if (file.exists()) {
    	    		LOGGER.info("File '{}' exists", s);
    	    		toMerge.add(s);
    	    	} else {
    	    		LOGGER.info("File '{}' does not exists", s);
    	    	}
        	}
        }

        // Merge all files
        String mergedXml = sessionFolderName + "inventory_merged" + XMLEXT;
        // With a single file, the merge is skipped and that file is used as it is.
        if (toMerge.size() > 1) {
            try {
                mergeICTFiles(toMerge, mergedXml);
            } catch (Exception e) {
                LOGGER.error("", e);
                throw new TransitionOperationException("Failed merging inventory collection XML files: " + e.getLocalizedMessage());
            }
        } else {
            mergedXml = toMerge.get(0);
        }

        // fix up thread host map real hosts
        for (String hostName : hostInstanceMap.keySet()) {
            MulticontrollerPrecheckHandler mc = hostInstanceMap.get(hostName);
            if (mc.getZrHost() != null) {
                ControllerInfo value = controllerInfoMap.get(hostName);
                if (value != null) {
                    controllerInfoMap.put(mc.getZrHost(), value);
                }
            }
        }

        // call cft prechecks
        String cftPrechecksResultFile = sessionFolderName + CFT_PRECHECKS_RESULT_XML;
        try {
            LOGGER.info("Starting CFT Prechecks...");
            List<String> targetsToPrecheck = new ArrayList<String>();
            targetsToPrecheck.addAll(targetsToCollect);
            targetsToPrecheck.addAll(targetsToReplay);
            AptCftPrecheck cftPre = new AptCftPrecheck();
            cftPre.runPrechecks(targetsToPrecheck, mergedXml, targetCdotVersion, cftPrechecksResultFile);
            LOGGER.info("Done with CFT Prechecks...");
        } catch (Exception e) {
            // TODO: need to add a cf precheck failed message to CFT and Generic as well.
            LOGGER.error("CFT Prechecks failed, Workbook and Summary will not contain CFT precheck data. Exception: {}", e.getLocalizedMessage());
        } finally {
            // Remove credentials for ZapiReplay host.
            for (int port: portSet)  {
                String hostKey = "localhost:" + port;
                credBank.removeCredentials(hostKey);
                LOGGER.info("Removed zapi replay credentials '{}' from credentials Bank.", hostKey);
            }
        }
        if (checkForReportCancellationRequest()) {
            LOGGER.debug("Report cancellation request initiated and stoping further to process");
            return;
        }

        // The precheck XML is written before transformation because doTransform reads it by path.
        // The real port map is passed here, so replayed controllers appear under their real names.
        try {
            // Now process the kept precheck message maps
            LOGGER.info("Processing precheck message maps");
            processMessages(vfilerLevelMessages, controllerInfoMap, workPrefix, targetCdotVersion, portVsControllerNameMap);
            LOGGER.info("Transforming inventory XML...");
            doTransform(mergedXml, workPrefix);
        } catch (Exception e) {
            LOGGER.error("", e);
            throw new TransitionOperationException("Failed processing inventory reports and precheck messages:" + e.getLocalizedMessage());
        }
        
        // FC zoning failures are only logged, since the workbook and the summary have already been
        // written.
        try {
        	if (fczEnabled) {
        		LOGGER.info("Started FC zoning...");
        		doFcZoning(mergedXml, targetsToCreateFCZonePlan, workPrefixForFcZoning);
        	}
        } catch (Exception ex) {
        	LOGGER.error("Failed to generate the FC zone plan due to " + ex.getLocalizedMessage());
        }
        
        //Start IMT Assessment
	    IMTAssessment imtAssessment = new IMTAssessment();
	    // Picks the workbook path from tReportFiles to feed the IMT assessment; an empty string is
	    // passed when no workbook was recorded.
	    String inventoryXMLPath = "";
        for (String path : tReportFiles) {
            if (!path.endsWith(SAES_EXT) && !path.endsWith(PLAN_EXT)) {
                inventoryXMLPath = path;
            }
            }
        try {
            imtAssessment.addIMTAssessment(inventoryXMLPath, targetCdotVersion);
        } catch (Exception e) {
            LOGGER.warn("IMT Assessment failed. Continuing.", e);
        }

        // Send ems log msgs to active controllers
        try {
            // EMS messages are sent based on the merged inventory and the precheck XML; failures
            // are logged and do not fail the request.
            LOGGER.info("Sending ems-log messages to active ontap controllers...");
            String assessmentXml = workPrefix + XMLEXT;
            APTEmsHandler aptEmsHandler = new APTEmsHandler();
            aptEmsHandler.processEmsLogMsgs(credBank, mergedXml, assessmentXml);
        } catch (Exception e) {
            LOGGER.error("Failed processing and sending ems-log messages to active ontap controllers. Continuing. Exception:", e);
            //TODO: add message? no such message codes yet.
        }

        // Publishing to reportFiles is the last step, so getReportLinks keeps returning time
        // estimates until everything above has finished.
        reportFiles.addAll(tReportFiles);
        LOGGER.info("Done with handleAPTGuiRequest for session folder: " + sessionFolderName);
	}

    /**
     * Compares canonical paths with a trailing separator, so a sibling folder whose name merely
     * starts with the session folder's name does not count as inside.
     */
    private static boolean isInsideFolder(File folder, String path) throws IOException {
        String base = folder.getCanonicalPath() + File.separator;
        return new File(path).getCanonicalPath().startsWith(base);
    }

    /**
     * this will get the real controller name if the target was generated by ZapiReplay
     * @param portVsControllerNameMap
     * @param target
     * @return
     */
    private String getRealHostNameFromTarget(Map<Integer, String> portVsControllerNameMap, String target)
    {
        // For localhost:4000, port 4000 is looked up, giving null when the port map does not
        // contain it; a plain host name is returned unchanged.
        if (target.contains(":")) {
            return portVsControllerNameMap.get(new Integer(target.split(":")[1]));
        } else {
            return target; // not a zapireplay
        }
    }

    /**
     * Parses the inventoryXmlInputFile and builds outputfile, containing the inventory data of 'ictTargets'
     * writes output file in XML format.
     * @param inventoryXmlInputFile
     * @param ictTargets
     * @param outputfile
     * @throws Exception
     */
    private void createSubInventoryXML(String inventoryXmlInputFile, List<String> ictTargets, String outputfile) throws Exception {
        // SubInventoryXML receives the targets and the writer and writes while the file is parsed,
        // between the opening and closing wrapper lines written here. External general and
        // parameter entities of the uploaded file are disabled before parsing.
        List<String> startNode = new ArrayList<String>();
        startNode.add("<netapp><nsanity>");
        List<String> endNode = new ArrayList<String>();
        endNode.add("</nsanity></netapp>");

        SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
        // do not resolve external entities of the uploaded file
        saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        SAXParser saxParser = saxParserFactory.newSAXParser();
        SubInventoryXML subInventoryXML = new SubInventoryXML();
        subInventoryXML.setTargetToReplay(ictTargets);
        // write the output as UTF-8
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputfile), "UTF-8"));
        subInventoryXML.setWriter(writer);
        subInventoryXML.writeToFile(startNode);
        saxParser.parse(new File(inventoryXmlInputFile), subInventoryXML);
        subInventoryXML.writeToFile(endNode);
        writer.flush();
        writer.close();
    }

    /**
     * While reportFiles is empty, the result is a one-element list holding the estimated remaining
     * minutes as text. Once reports exist, the static report cache is cleared and the report paths
     * are returned.
     */
    public List<String> getReportLinks() throws Exception {
        if(reportFiles.isEmpty()){
            return calculateTotalTimeRequiredToCompletedReport();
        }
        // clean the cache once report is generated (we have static declartion)
        ReportGenerationUtil.clearCache();
        return reportFiles;
    }

    /**
     * The estimate starts at 10 minutes and adds the longest running collection estimate, so a
     * 4-minute collection gives 14. With no collection running, the minutes since report start are
     * subtracted while they are below the total, so 3 elapsed minutes give 7 and 12 elapsed
     * minutes leave 10. Any exception falls back to the 10-minute default.
     */
    private List<String> calculateTotalTimeRequiredToCompletedReport() {
        List<String> timeUpdate = new ArrayList<>();
        // Default time required for report generation is 10 minutes
        Long totalRequiredTime = new Long(EXPCTED_TIME_TO_COMPLETE_ASSESSMNET_IN_MIN);
        try {
            long timeRequiredToCollect = calculateTimeRequiredToCompleteCollection();
            LOGGER_POLL.info("getReportLinks(): Total time required to complete inventory collection is (in minutes): "+timeRequiredToCollect);
            if (timeRequiredToCollect > 0) {
                totalRequiredTime = totalRequiredTime + timeRequiredToCollect;
            } else {
                // Validate the timer if inventory has already completed
                Long startedTime = (Long) ReportGenerationUtil.getReportStartTime().get("reportStartTime");
                if (startedTime != null) {
                    long timeDiff = new Date(System.currentTimeMillis()).getTime() - new Date(startedTime).getTime();
                    long timeDiffInMinutes = TimeUnit.MILLISECONDS.toMinutes(timeDiff);
                    Long estimatedFileCreatedTime = (Long) ReportGenerationUtil.getReportStartTime().get("collectionStartTime");
                    LOGGER_POLL.debug("calculateTotalTimeRequiredToCompletedReport(): Time taken by collection process is :"+estimatedFileCreatedTime);
                    // check if we have already elapsed some time
                    if (estimatedFileCreatedTime != null && (totalRequiredTime > timeDiffInMinutes)
                            && estimatedFileCreatedTime != 0) {
                        totalRequiredTime = totalRequiredTime - timeDiffInMinutes;
                    }
                }
            }
            LOGGER_POLL.info("getReportLinks(): Total time required to complete inventory collection & assessment is (in minutes) : "+totalRequiredTime);
            timeUpdate.add(totalRequiredTime.toString());
        } catch (Exception exception) {
            LOGGER_POLL.debug("getReportLinks(): Failed to calculate report generation time, returning default "+EXPCTED_TIME_TO_COMPLETE_ASSESSMNET_IN_MIN+" minutes");
            exception.printStackTrace();
            timeUpdate.add(totalRequiredTime.toString());
        }
        return timeUpdate;
    }

    /**
     * Returns the largest per-host estimate among running collections. ONTAP hosts with an
     * estimate file convert seconds to minutes with a floor of 1, so 90 s and 30 s both give 1.
     * ONTAP hosts without the file add nothing, and other system types add 5. Hosts that are not
     * running set collectionStartTime to the current time, which the caller only checks against
     * null and zero.
     */
    private long calculateTimeRequiredToCompleteCollection() {
        List<Long> possibleMaxTime = new ArrayList<>();
        Long requiredTime = new Long(0);
        Map<String, ReportGenerationTracker> systemDetails = ReportGenerationUtil.getSystemsUsedInReportGenerationProcess();
        for (String hostStr : systemDetails.keySet()) {
            ReportGenerationTracker reportGenerationTracker = systemDetails.get(hostStr);
            if (reportGenerationTracker != null
                    && reportGenerationTracker.getReportStatus() == ReportGenerationTracker.ReporTGenerationStatus.RUNNING) {
                // collection is in progress
                if ("ontap".equalsIgnoreCase(reportGenerationTracker.getSystemType())) {
                    LOGGER_POLL.info("Inventory Collection is in progress for ONTAP: '{}'", hostStr);
                    File estimationFileExist = new File(reportGenerationTracker.getEstimateFilePath());
                    // collection estimate file is available. Fetch the estimate
                    if (estimationFileExist.exists()) {
                        LOGGER_POLL.debug("Inventory Collection esitmate file is created for host : '{}'", hostStr);
                        String estimateTimeStr = readEstimatedTimeToCompleteCollection(reportGenerationTracker.getEstimateFilePath());
                        if (estimateTimeStr != null) {
                            long estimatedMinutes = TimeUnit.SECONDS.toMinutes(new Integer(estimateTimeStr).longValue());
                            possibleMaxTime
                                    .add(estimatedMinutes > 0 ? estimatedMinutes : 1);
                        }
                    } else {
                        LOGGER_POLL.debug("Inventory Collection esitmate file is not yet created for host : '{}'", hostStr);
                        ReportGenerationUtil.getReportStartTime().put("collectionStartTime", new Long(0));
                    }
                } else {
                    LOGGER_POLL.info("Inventory Collection is in progress for host: '{}'", hostStr);
                    // unable to calculate the time required to complete host collection, so use the default of 5 minutes per host
                    possibleMaxTime.add(HOST_COLLECTION_TIME_IN_MINUTES);
                }
            } else {
                LOGGER_POLL.info("Inventory Collection completed for system: '{}'", hostStr);
                ReportGenerationUtil.getReportStartTime().put("collectionStartTime", System.currentTimeMillis());
            }
        }
        if (!possibleMaxTime.isEmpty()) {
            requiredTime = Collections.max(possibleMaxTime);
        }
        return requiredTime;
    }

    /**
     * Returns the fourth field of the first non-blank line that has exactly four comma-separated
     * fields; the line a,b,c,120 yields 120. It returns null when no line matches or the file
     * cannot be read.
     */
    private String readEstimatedTimeToCompleteCollection(String estimateFilePath) {
        BufferedReader bufferReader = null;
        try
        {
            FileReader inputFile = new FileReader(estimateFilePath);
            bufferReader = new BufferedReader(inputFile);
            String line;

            while ((line = bufferReader.readLine()) != null)
            {
                // the estimate is the fourth field of the first line with four comma separated fields
                if (!line.trim().isEmpty()) {
                    String[] entry = line.trim().split(",");
                    if (entry.length == 4) {
                        String estimatedTime = entry[3];
                        return estimatedTime;
                    }
                }
            }
        }
        catch (FileNotFoundException exception)
        {
            LOGGER.error("Failed to read from estimated file with an exception : " + exception);
        }
        catch (IOException e)
        {
            LOGGER.error("Failed to read from estimated file with an exception : " + e);
        } finally {
            try
            {
                if (bufferReader != null)
                {
                    bufferReader.close();
                }
            }
            catch (IOException e)
            {
                LOGGER.error("Failed to close buffered reader: " + e);
            }
        }
        return null;
    }

    /**
     * Reads the shared cancelReport flag from ReportGenerationUtil; a missing entry counts as not
     * cancelled.
     */
    private boolean checkForReportCancellationRequest() {
         Boolean cancelReportProcess = (Boolean) ReportGenerationUtil.getReportCancellationState().get("cancelReport");
         if(cancelReportProcess != null && cancelReportProcess){
             return true;
         }
         return false;
    }

    /**
     * If the imported IMT data exists as a regular file, its import time is used; otherwise the
     * build timestamp from the version properties is used, and a missing value becomes an empty
     * string.
     */
    private String getIMTImportDbTimeStamp() {
        File importedImtFile = new File(IMT_DATA_FILE_PATH);
        String imtTimeStamp = null;
        if(importedImtFile.exists() && !importedImtFile.isDirectory()) {
            imtTimeStamp = readTimeStamp(IMT_PROP_FILE_PATH, "imt.imported.time" );
        } else {
            imtTimeStamp =  readTimeStamp(VERSION_PROP_FILE_PATH, "build.timestamp.readable");
        }
        return (imtTimeStamp == null) ? "" : imtTimeStamp;
    }

    /**
     * Returns null when the file cannot be read, and also when closing fails, because a return
     * inside finally replaces the value already being returned; a missing property also gives
     * null.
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
