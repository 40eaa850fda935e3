/*
 * Runs prechecks against one or more storage controllers in parallel and turns the results into
 * XML reports. A caller instance, in handleRequest or handleAPTGuiRequest, creates one worker
 * instance per host. Each worker gets the shared message map and its own ControllerInfo through
 * setArgs and runs run() on its own thread; run() may collect inventory with the ict binary, serve
 * that output through ZapiReplay, and then run a precheck job per vfiler in processOriginHost.
 * After joining every thread, the caller merges the inventory XML files, writes the precheck
 * summary in processMessages, and applies the XSLT templates in doTransform. getReportLinks
 * returns the finished report paths, or an estimate in minutes while none exist.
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
import com.soltevo.transition.common.shared.utils.MessageTags;
import com.soltevo.transition.common.constants.PrecheckType;
import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.Credentials;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.credbank.exception.HostTimeoutException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.json.parser.AssessmentJsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedResource7Mode;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.imtassessment.IMTAssessment;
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
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;
import javax.xml.xpath.XPathVariableResolver;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.bidimap.DualHashBidiMap;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One class plays two roles: a caller instance that coordinates a whole request, and worker
 * instances that the caller creates and runs as Runnable threads, one per host.
 */
public class MulticontrollerPrecheckHandler implements Runnable {

	/**
	 * Sleep between job status polls in processOriginHost. The same value is added to the wait
	 * counter there, so 300000 / 2000 = 150 polls pass between two "Waiting for" log lines.
	 */
	private static final int JOB_POLL_MS = 2000;
	private static final String XMLEXT = ".xml";
	private static final String TEXTEXT = ".txt";
	private static final String WORKBOOK_EXT = "Workbook.xml";
	private static final String SAES_EXT = "ExecutiveSummary.xml";
	private static final String PLAN_EXT = "Plan.zip";
	public static final String FC_ZONE_PREFIX = "FCZone";
	/**
	 * Fixed estimate for a collection that is still running on a host whose system type is not the
	 * default type string.
	 */
	private static final long HOST_COLLECTION_TIME_IN_MINUTES = 5;
	/**
	 * Base minutes in the report time estimate, and the value returned when the estimate
	 * calculation throws.
	 */
	private static final long EXPCTED_TIME_TO_COMPLETE_ASSESSMNET_IN_MIN = 10;

	/**
	 * Output directory prefix. handleRequest appends the work prefix to it and stores the joined
	 * path back here.
	 */
	private String tmcDir;
	/**
	 * Filled from tReportFiles only at the end of handleAPTGuiRequest. getReportLinks checks
	 * whether it is empty to choose between returning report paths and returning a time estimate.
	 */
	private List<String> reportFiles = new ArrayList<>();
	/**
	 * Collects the outputs of doTransform and doFcZoning in the order they were produced.
	 */
	private List<String> tReportFiles = new ArrayList<>();
	private static final Logger LOGGER = LoggerFactory.getLogger(MulticontrollerPrecheckHandler.class);
	public static final String TMC_DEFAULT_PREFIX = "tmc_precheck";
	public static final String APT_DEFAULT_PREFIX = "Assessment";
	private static final String ICT = "ict";
	/**
	 * Worker target. run() may replace it with the local ZapiReplay address, or set it to null
	 * when collection or replay fails.
	 */
	private String host;
	/**
	 * Host name passed to AssessmentPrecheckJob. processMessages also overwrites it for each
	 * controller it summarises.
	 */
	private String realHostName;
	private String cModeSystemVersion;
	/**
	 * In a worker this is the caller's shared ConcurrentHashMap, keyed by host and then by vfiler
	 * name. Each worker adds only the entry for its own host key.
	 */
	private Map<String, LinkedHashMap<String, ArrayList<Message>>> controllerVfilerMessages = new HashMap<>();
	private ControllerInfo info;
	private String ictFile;
	/**
	 * Local replay address set by run() when it serves collected inventory. The caller reads it
	 * after join() so it can re-key that host's ControllerInfo.
	 */
	private String zrHost;

	/**
	 * Every instance makes sure the TMC directory exists. mkdirs() returns false for a directory
	 * that already exists, and that result is ignored.
	 */
	public MulticontrollerPrecheckHandler() {
		tmcDir = PrecheckAssessmentFilesPath.TMC_DIR;
		File tmcDirhandle = new File(PrecheckAssessmentFilesPath.TMC_DIR);
		tmcDirhandle.mkdirs();
	}

	/**
	 * Must be called before the worker thread starts, because run() reads every field set here.
	 */
	private void setArgs(String hostIN, String realHostName, String cModeSystemVersion,
			Map<String, LinkedHashMap<String, ArrayList<Message>>> vfilerMessagesIN, ControllerInfo infoIN,
			String ictFileIN) {
		host = hostIN;
		this.realHostName = realHostName;
		this.cModeSystemVersion = cModeSystemVersion;
		controllerVfilerMessages = vfilerMessagesIN;
		info = infoIN;
		ictFile = ictFileIN;
	}

	/**
	 * Used when no separate display name is known; the host doubles as the real host name.
	 */
	private void setArgs(String hostIN, String cModeSystemVersion,
			Map<String, LinkedHashMap<String, ArrayList<Message>>> vfilerMessagesIN, ControllerInfo infoIN,
			String ictFileIN) {
		setArgs(hostIN, hostIN, cModeSystemVersion, vfilerMessagesIN, infoIN, ictFileIN);
	}

	/**
	 * If the FIXED_XML file exists, it replaces live collection as the inventory. Otherwise the
	 * inventory is null and each host is collected with ict.
	 */
	public String handleRequest(List<String> hosts, String cModeOntapVersion, String filePrefix)
			throws TransitionOperationException {
		String invXmlFile = null;
		File fixedXmlFile = new File(PrecheckAssessmentFilesPath.FIXED_XML);
		if (fixedXmlFile.exists()) {
			LOGGER.info("DEBUG: Using hardcoded Inventory XML file position at: " + PrecheckAssessmentFilesPath.FIXED_XML);
			invXmlFile = PrecheckAssessmentFilesPath.FIXED_XML;
		}
		return handleRequest(hosts, cModeOntapVersion, filePrefix, invXmlFile);
	}

	/**
	 * Returns workPrefix + ".html" without checking that the file exists. When inventoryXml is
	 * given, the caller's hosts list is cleared and refilled with the ZapiReplay localhost:port
	 * addresses. Each worker then gets a null ict file, so it skips collection and runs prechecks
	 * straight against the replay server.
	 */
	public String handleRequest(List<String> hosts, String cModeOntapVersionStr, String filePrefix, String inventoryXml)
			throws TransitionOperationException {
		String currentOp = "operation start";
		String workPrefix = filePrefix;
		ZapiReplay zr = new ZapiReplay();
		try {
			// Serving the inventory starts one local listener per controller found in it. Each
			// port becomes a host with replay credentials, so later connections go to the replayed
			// data.
			if (null != inventoryXml) {
				LOGGER.info("Calling zapireplay on: " + inventoryXml);
				Map<Integer, String> portVsControllerNameMap = zr.serve(inventoryXml, null);
				Set<Integer> portSet = portVsControllerNameMap.keySet();
				if (hosts.size() > 0)
					LOGGER.warn(
							"List of incoming hosts is not empty. Using inventory XML instead of hosts. Please verify your calling syntax.");
				// This modifies the list the caller passed in.
				hosts.clear();
				CredentialBank credBank = CredentialBankFactory.getCredentialBank();
				for (Integer i : portSet) {
					String localHost = "localhost:" + i;
					hosts.add("localhost:" + i);
					credBank.addCredentials(localHost, "zapireplay", "zapireplay");
				}
				LOGGER.info(String.format("File prefix renamed to: %s. Using the local hosts and ports: %s", workPrefix,
						hosts.toString()));
			}
			// A null or empty prefix falls back to TMC_DEFAULT_PREFIX.
			if ((workPrefix == null) || workPrefix.isEmpty())
				workPrefix = TMC_DEFAULT_PREFIX;
			// Each backslash becomes an underscore, so "a\b" turns into "a_b".
			workPrefix = workPrefix.replaceAll("\\\\", "_");
			LOGGER.info(currentOp + ":" + hosts.toString() + "," + filePrefix + "," + "$Change: 2574106 $ $Revision: #11 $");
			// From here on, every output path is built from this joined directory-plus-prefix
			// value.
			workPrefix = tmcDir = tmcDir + workPrefix;
			// A ConcurrentHashMap, because worker threads insert their host entries at the same
			// time.
			Map<String, LinkedHashMap<String, ArrayList<Message>>> vfilerLevelMessages = new ConcurrentHashMap<>();
			Map<String, ControllerInfo> controllerInfoMap = new LinkedHashMap<>();
			// Reachability check before any thread starts. The first host that fails throws to the
			// outer catch, and currentOp then names that host in the error.
			for (String hostName : hosts) {
				currentOp = "Connecting to: " + hostName;
				OnTapGeneric7ModeOps ops = new OnTapGeneric7ModeOps(hostName, "vfiler0");
				ops.getZapiRunner().executeZapi(new SystemGetInfoRequest());
			}
			Map<String, String> hostTcfileMap = new HashMap<>();
			Map<String, Thread> hostThreadMap = new HashMap<>();
			Map<String, MulticontrollerPrecheckHandler> hostInstanceMap = new HashMap<>();
			for (String hostName : hosts) {
				currentOp = "Processing: " + hostName;
				LOGGER.info(currentOp);
				String tcFile = null;
				// A null tcFile tells run() to skip collection, because the inventory is already
				// being replayed.
				if (inventoryXml == null) {
					tcFile = workPrefix + "_ic_" + hostName.replace('.', '_') + XMLEXT;
				}
				ControllerInfo controllerInfo = new ControllerInfo();
				controllerInfo.setHostName(hostName);
				MulticontrollerPrecheckHandler threadMt = new MulticontrollerPrecheckHandler();
				threadMt.setArgs(hostName, cModeOntapVersionStr, vfilerLevelMessages, controllerInfo, tcFile);
				Thread t = new Thread(threadMt, "tmc_thread_" + hostName);
				hostThreadMap.put(hostName, t);
				controllerInfoMap.put(hostName, controllerInfo);
				hostTcfileMap.put(hostName, tcFile);
				hostInstanceMap.put(hostName, threadMt);
				currentOp = "Starting thread: " + t.getName();
				LOGGER.info(currentOp);
				t.start();
			}
			// Waits for every worker in host order. The join(1000) loop returns only after the
			// thread has ended.
			for (String hostName : hosts) {
				Thread t = hostThreadMap.get(hostName);
				while (t.isAlive()) {
					t.join(1000);
				}
				LOGGER.info("Done with thread: " + t.getName());
			}
			// The replay listeners are only needed while the workers run their prechecks.
			zr.terminate();
			String mergedXML = inventoryXml;
			if (mergedXML == null) {
				mergedXML = workPrefix + "_merged" + XMLEXT;
				currentOp = "Merging InventoryReports into: " + mergedXML;
				// Two or more collected files are merged by ict, and a single file is used as it
				// is. With no hosts, the [0] access throws, and the outer catch reports it as
				// TransitionOperationException.
				if (hostTcfileMap.size() > 1)
					mergeICTFiles(hostTcfileMap.values(), mergedXML);
				else {
					mergedXML = hostTcfileMap.values().toArray(new String[0])[0];
				}
			}
			// Workers that switched to a replay address recorded their messages under zrHost.
			// processMessages looks up ControllerInfo by the message map keys, so each info is
			// also stored under that address.
			for (String hostName : hostInstanceMap.keySet()) {
				MulticontrollerPrecheckHandler mc = hostInstanceMap.get(hostName);
				if (mc.getZrHost() != null) {
					ControllerInfo value = controllerInfoMap.get(hostName);
					if (value != null) {
						controllerInfoMap.put(mc.getZrHost(), value);
					}
				}
			}
			currentOp = "Processing message maps";
			// An empty port map is passed here, so getRealHostNameFromTarget returns null for
			// "host:port" keys and the ControllerInfo host name is used instead.
			processMessages(vfilerLevelMessages, controllerInfoMap, workPrefix, cModeOntapVersionStr, new HashMap<>());
			try {
				// A failed workbook transform is only logged; the method still returns the .html
				// path.
				doTransform(mergedXML, workPrefix);
			} catch (Exception e) {
				LOGGER.error("Unhandled exception during workbook transformation: ", e);
			}
		} catch (Exception e) {
			// Replay listeners are stopped on failure as well, and the error message includes the
			// step recorded in currentOp.
			zr.terminate();
			LOGGER.error("Unhandled exception: ", e);
			throw new TransitionOperationException(
					"Multicontroller Precheck Failed at: " + currentOp + ": " + e.getLocalizedMessage());
		}
		currentOp = "Renaming output files";
		LOGGER.info("Done");
		return workPrefix + ".html";
	}

	/**
	 * Read by the caller after join(), which makes the worker's write visible to it.
	 */
	private String getZrHost() {
		return zrHost;
	}

	/**
	 * Builds one DOM with a root element, then a target-version element, then one element per
	 * controller from Controller.toXML holding vfiler elements with messages, volume stats and
	 * volume-count attributes. The DOM is written to filePrefix.xml. A write failure is only
	 * logged, and doTransform then passes precheck_xml only if that file exists.
	 */
	private void processMessages(Map<String, LinkedHashMap<String, ArrayList<Message>>> controllerVfilerMessagesMap,
			Map<String, ControllerInfo> controllerInfoMap, String filePrefix, String cDotVersionStr,
			Map<Integer, String> portVsControllerNameMap) throws Exception {
		String xmlOutput = filePrefix + XMLEXT;
		LOGGER.info("Post processing messages...");
		DocumentBuilder db = null;
		Document outputDoc = null;
		// Namespace and validation features are off and DTDs are not loaded. If this setup throws,
		// outputDoc stays null and the next createElement throws NullPointerException to the
		// caller.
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
		Element rootElem = outputDoc.createElement("netapp");
		outputDoc.appendChild(rootElem);
		Element sevenmttElem = outputDoc.createElement("sevenmtt");
		sevenmttElem.setAttribute("targetversion", cDotVersionStr);
		rootElem.appendChild(sevenmttElem);
		for (Map.Entry<String, LinkedHashMap<String, ArrayList<Message>>> hostIter : controllerVfilerMessagesMap
				.entrySet()) {
			String hostName = hostIter.getKey();
			LOGGER.info("Creating controller summary for: " + hostName);
			ControllerInfo controllerInfo = controllerInfoMap.get(hostName);
			// Non-replay hosts map to themselves. Replay ports map through
			// portVsControllerNameMap, and a miss falls back to the name stored in ControllerInfo.
			realHostName = getRealHostNameFromTarget(portVsControllerNameMap, hostName);
			if (realHostName == null) {
				realHostName = controllerInfo.getHostName();
			}
			Controller controllerStat = new Controller(realHostName, controllerInfo);
			Element controllerStatsElem = controllerStat.toXML(outputDoc);
			// Number of vfiler entries recorded for this host, compared later with the count of
			// vfilers that were not assessed.
			long vFilerCount = hostIter.getValue().size();
			long vFilersNotAssessedCount = 0;
			// The four counters start at 0, so the get() + n sums in updateVfilerRtmCounts never
			// unbox null. The serialVersionUID is there because the anonymous subclass inherits
			// HashMap's Serializable.
			Map<String, Long> rtmCounts = new HashMap<String, Long>() {
				private static final long serialVersionUID = 4533790857459806698L;
				{
					put("totalSanRtmVolumes", 0L);
					put("totalOtherRtmVolumes", 0L);
					put("total7MttRtmVolumes", 0L);
					put("totalVolumes", 0L);
				}
			};
			for (Map.Entry<String, ArrayList<Message>> vfilerIter : hostIter.getValue().entrySet()) {
				String vfilerName = vfilerIter.getKey();
				List<Message> msgList = vfilerIter.getValue();
				LOGGER.trace("Creating vfiler summary for vfiler: " + vfilerName);
				Element vfilerElem = outputDoc.createElement("vfiler");
				vfilerElem.setAttribute("name", vfilerName);
				// A vfiler counts as assessed unless one of its message codes is in
				// ASSESSMENT_FAILURE_CODES. An empty list counts as assessed.
				boolean isVfilerAssessed = isVfilerAssessed(msgList);
				vfilerElem.setAttribute("assessed", String.valueOf(isVfilerAssessed));
				long volumeCount = 0;
				if (isVfilerAssessed) {
					// The volume list was filled per vfiler in processOriginHost. Vfilers that are
					// not assessed report 0 volumes.
					volumeCount = controllerInfo.getVfilerVolumeInfoMap().get(vfilerName).size();
				} else {
					vFilersNotAssessedCount++;
				}
				vfilerElem.setAttribute("volumes", String.valueOf(volumeCount));
				controllerStatsElem.appendChild(vfilerElem);
				Element messagesElem = outputDoc.createElement("messages");
				vfilerElem.appendChild(messagesElem);
				Map<String, Volume> volumeStatusMap = new HashMap<>();
				if (msgList.size() > 0) {
					// Sorts in place using Message's natural ordering, so the messages are written
					// to XML in that order.
					Collections.sort(msgList);
					for (Message message : msgList) {
						Collection<AffectedResource7Mode> resources = message.getAffectedResources();
						// A message is controller-level when it has no resources or when its first
						// resource has an empty volume; only the first resource is checked.
						// Otherwise it is volume-level, and every resource's volume gets a Volume
						// record.
						boolean isControllerPrecheck = false;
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
						if (isControllerPrecheck) {
							message.setLevel("controller");
						} else {
							message.setLevel("volume");
							Iterator<AffectedResource7Mode> resourceIterator = resources.iterator();
							while (resourceIterator.hasNext()) {
								AffectedResource7Mode resource = resourceIterator.next();
								Volume volStat = volumeStatusMap.get(resource.getVolume());
								if (volStat == null) {
									volStat = new Volume(hostName, resource.getVolume());
									volumeStatusMap.put(resource.getVolume(), volStat);
								}
								// A message naming vol1 and vol2 updates both records. A volume's
								// reported status is the Volume.severity left after all of its
								// messages.
								volStat.addMsg(message.severity, message.category);
							}
						}
						Element msgElem = message.toXML(outputDoc);
						messagesElem.appendChild(msgElem);
					}
				}
				if (MapUtils.isNotEmpty(volumeStatusMap)) {
					Element volumeStatElem = outputDoc.createElement("volumestats");
					for (Map.Entry<String, Volume> volumeEntry : volumeStatusMap.entrySet()) {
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
				// Only assessed vfilers add to the controller totals, so vfilers that were not
				// assessed contribute 0 to every counter.
				if (isVfilerAssessed) {
					updateVfilerRtmCounts(msgList, volumeCount, rtmCounts, vfilerElem);
				}
			}
			// A controller is assessed when at least one vfiler is. With 3 vfilers of which 3 were
			// not assessed, or with no vfilers at all (0 == 0), this gives false.
			boolean controllerAssessed = (vFilerCount == vFilersNotAssessedCount) ? false : true;
			controllerStatsElem.setAttribute("assessed", String.valueOf(controllerAssessed));
			// Credentials are looked up by the resolved real host name, and their import-inventory
			// flag is written as "imported".
			Credentials cred = CredentialBankFactory.getCredentialBank().getCredentials(realHostName);
			boolean isImportInventory = cred.isImportInventory();
			controllerStatsElem.setAttribute("imported", String.valueOf(isImportInventory));
			updateControllerRtmCounts(rtmCounts, controllerStatsElem);
			sevenmttElem.appendChild(controllerStatsElem);
		}
		try {
			TransformerFactory tFactory = TransformerFactory.newInstance();
			Transformer transformer = tFactory.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// Output is indented by two spaces per level. This key is read by the JDK's built-in
			// transformer.
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			StreamResult result = new StreamResult(new FileOutputStream(xmlOutput));
			DOMSource outputDom = new DOMSource(outputDoc);
			LOGGER.info("Writing the XML output into: " + xmlOutput);
			transformer.transform(outputDom, result);
			result.getOutputStream().close();
		} catch (Exception e) {
			LOGGER.warn("Failed writing XML output. Continuing. " + e.getLocalizedMessage());
		}
	}

	/**
	 * Copies the controller-wide sums accumulated over its assessed vfilers onto the controller
	 * element.
	 */
	private void updateControllerRtmCounts(Map<String, Long> rtmCounts, Element controllerStatsElem) {
		controllerStatsElem.setAttribute("totalSanRtmVolumes", String.valueOf(rtmCounts.get("totalSanRtmVolumes")));
		controllerStatsElem.setAttribute("totalOtherRtmVolumes", String.valueOf(rtmCounts.get("totalOtherRtmVolumes")));
		controllerStatsElem.setAttribute("total7MttRtmVolumes", String.valueOf(rtmCounts.get("total7MttRtmVolumes")));
		controllerStatsElem.setAttribute("totalVolumes", String.valueOf(rtmCounts.get("totalVolumes")));
	}

	/**
	 * Splits the volumes into three disjoint groups. SAN holds volumes named by
	 * SAN_TRANSITION_FAILURE_CODES messages. Other holds volumes from messages tagged
	 * CBT_CONFIG_TRANSITION_GAP that are not in SAN. The rest is totalVolumes minus both. Example:
	 * 10 volumes, SAN {v1,v2}, and tagged messages naming v2 and v3 give Other {v3}, so the rest
	 * is 10-2-1=7.
	 */
	private void updateVfilerRtmCounts(List<Message> msgList, long totalVolumes, Map<String, Long> rtmCounts,
			Element vfilerElem) {

		Set<String> sanRtmVolumes = new HashSet<>();
		for (Message message : msgList) {
			if (Message.SAN_TRANSITION_FAILURE_CODES.contains(message.getCode())) {
				Iterator<AffectedResource7Mode> resourceIterator = message.getAffectedResources().iterator();
				while (resourceIterator.hasNext()) {
					AffectedResource7Mode resource = resourceIterator.next();
					if (resource.getVolume() != null) {
						sanRtmVolumes.add(resource.getVolume());
					}
				}
			}
		}
		// A volume already counted as SAN is skipped here, so no volume is counted in both groups.
		// The sets also count a volume once however many messages name it.
		Set<String> otherRtmVolumes = new HashSet<>();
		for (Message message : msgList) {
			if (message.getMessageTags().contains(MessageTags.CBT_CONFIG_TRANSITION_GAP) && (!Message.SAN_TRANSITION_FAILURE_CODES.contains(message.getCode()))) {
				Iterator<AffectedResource7Mode> resourceIterator = message.getAffectedResources().iterator();
				while (resourceIterator.hasNext()) {
					AffectedResource7Mode resource = resourceIterator.next();
					if (resource.getVolume() != null && !sanRtmVolumes.contains(resource.getVolume())) {
						otherRtmVolumes.add(resource.getVolume());
					}
				}
			}
		}

		long totalSanRtmVolumes = sanRtmVolumes.size();
		long totalOtherRtmVolumes = otherRtmVolumes.size();
		long total7MttRtmVolumes = totalVolumes - totalSanRtmVolumes - totalOtherRtmVolumes;
		vfilerElem.setAttribute("totalSanRtmVolumes", String.valueOf(totalSanRtmVolumes));
		vfilerElem.setAttribute("totalOtherRtmVolumes", String.valueOf(totalOtherRtmVolumes));
		vfilerElem.setAttribute("total7MttRtmVolumes", String.valueOf(total7MttRtmVolumes));
		// Adds this vfiler's three counts and its total volumes to the controller-wide counters.
		rtmCounts.put("totalSanRtmVolumes", rtmCounts.get("totalSanRtmVolumes") + totalSanRtmVolumes);
		rtmCounts.put("totalOtherRtmVolumes", rtmCounts.get("totalOtherRtmVolumes") + totalOtherRtmVolumes);
		rtmCounts.put("total7MttRtmVolumes", rtmCounts.get("total7MttRtmVolumes") + total7MttRtmVolumes);
		rtmCounts.put("totalVolumes", rtmCounts.get("totalVolumes") + totalVolumes);
	}

	private boolean isVfilerAssessed(List<Message> msgList) {
		for (Message message : msgList) {
			if (Message.ASSESSMENT_FAILURE_CODES.contains(message.getCode())) {
				return false;
			}
		}
		return true;
	}



	/**
	 * Worker body for one host. It reads system info and the vfiler list, and returns early if
	 * either that step or the controller volume fetch fails. For each vfiler it then fetches
	 * volumes, checks that the vfiler is standalone, creates a session, runs a FULL precheck job,
	 * waits for it, stores the results and deletes the session. A failure in one vfiler moves on
	 * to the next. A HostTimeoutException while creating a session stops the loop for the
	 * remaining vfilers.
	 */
	private void processOriginHost(String hostName, ControllerInfo ret) {
		boolean canContinue = true;
		// The map is shared between threads, but each worker uses only its own host key.
		LinkedHashMap<String, ArrayList<Message>> vfilerMessageList = controllerVfilerMessages.get(hostName);
		if (vfilerMessageList == null) {
			vfilerMessageList = new LinkedHashMap<>();
			controllerVfilerMessages.put(hostName, vfilerMessageList);
		}
		// Only vfiler0 is checked unless ops.isMultistoreLicensed() is true, in which case the
		// full vfiler list replaces it.
		List<VfilerInfo> vFilerList = new ArrayList<>();
		VfilerInfo defaultVfiler = new VfilerInfo();
		defaultVfiler.setName("vfiler0");
		vFilerList.add(defaultVfiler);
		try {
			OnTapGeneric7ModeOps ops = new OnTapGeneric7ModeOps(hostName, defaultVfiler.getName());
			ret.sysInfo = ops.getZapiRunner().executeZapi(new SystemGetInfoRequest());
			ret.sysVer = ops.getZapiRunner().executeZapi(new SystemGetVersionRequest());
			if (ops.isMultistoreLicensed()) {
				VfilerListInfoResponse vfilerReply = ops.getZapiRunner().executeZapi(new VfilerListInfoRequest());
				vFilerList = vfilerReply.getVfilers();
			}
			// Every vfiler name gets an empty volume list here, because the per-vfiler loop below
			// adds to it with get(vfiler).addAll.
			for (VfilerInfo vfiler : vFilerList) {
				ArrayList<Message> messageList = vfilerMessageList.get(vfiler);
				if (messageList == null)
					vfilerMessageList.put(vfiler.getName(), new ArrayList<Message>());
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
		// Fetched with a null vfiler. Only its size is logged, but a failure ends processing of
		// this host.
		List<VolumeInfo> controllerVolumeList = new ArrayList<>();
		try {
			ZapiRunner7Mode zapiRunner = new ZapiRunner7Mode(hostName, null);
			OnTapGeneric7ModeOps genericOps = new OnTapGeneric7ModeOps(zapiRunner);
			controllerVolumeList = new ArrayList<>(genericOps.fetchPfilerVolInfo().values());
			LOGGER.debug("Controller Volume list size: " + controllerVolumeList.size());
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
		for (VfilerInfo vFiler : vFilerList) {
			String vfiler = vFiler.getName();
			// An empty vfiler name is treated as vfiler0.
			if (vfiler.isEmpty()) {
				vfiler = defaultVfiler.getName();
			}
			// Session name: the hex of the sum of the host and vfiler hash codes, then the hex of
			// the current epoch seconds. The int sum may wrap, which Integer.toHexString accepts.
			String sessionName = "tmc_session_" + Integer.toHexString(hostName.hashCode() + vfiler.hashCode()) +
					"_" + Long.toHexString(System.currentTimeMillis() / 1000);
			TransitionSession newSession = null;
			try {
				ZapiRunner7Mode zapiRunner = new ZapiRunner7Mode(hostName, vfiler);
				OnTapGeneric7ModeOps genericOps = new OnTapGeneric7ModeOps(zapiRunner);
				Map<String, VolumeInfo> volInfomap = genericOps.fetch7mVolumesInfo();
				if (!MapUtils.isEmpty(volInfomap)) {
					Set<String> volSet = volInfomap.keySet();
					LOGGER.debug("Volume list: " + volSet.toString());
				}
				ret.getVfilerVolumeInfoMap().get(vfiler).addAll(volInfomap.values());
			} catch (CredentialBankException e) {
				LOGGER.error("Failed to get the volume list for vfiler: " + vfiler + ". Exception: " + e);
				continue;
			} catch (ZapiExecutionException e) {
				LOGGER.error("Failed to get the volume list for vfiler: " + vfiler + ". Exception: " + e);
				continue;
			}
			try {
				// Only a TransitionSessionException records a status message for the report,
				// through addMessageForInvalidVfilerState. Zapi and credential failures skip the
				// vfiler without adding a message.
				LOGGER.info("Verifying vfiler status: " + vfiler);
				ZapiRunner7Mode zapiRunner = new ZapiRunner7Mode(hostName, vfiler);
				VerificationUtil.verify7ModeVfiler(zapiRunner, vfiler, "standalone");
			}
			catch (ZapiExecutionException e) {
				LOGGER.error("vFiler verification failed. ", e);
				continue;
			} catch (CredentialBankException e) {
				LOGGER.error("vFiler verification failed. ", e);
				continue;
			} catch (TransitionSessionException e) {
				LOGGER.error("vFiler verification failed. ", e);
				addMessageForInvalidVfilerState(hostName, vfilerMessageList, vFiler, vfiler, e.getMessage(),
						e.getCorrectiveAction());
				continue;
			}
			LOGGER.info("Creating session: " + sessionName + " for vfiler: " + vfiler);
			try {
				// The session is created for the target version given in setArgs, then fetched
				// back by name so it can be deleted later.
				TransitionSessionForVfiler.createTransitionSession(sessionName, hostName, vfiler, cModeSystemVersion);
				newSession = TransitionSession.getTransitionSession(sessionName);
			} catch (HostTimeoutException e) {
				LOGGER.error("Timed out while trying to create 7MTT precheck session. Exiting. "
						+ e);
				break;
			} catch (TransitionSessionException e) {
				LOGGER.error("Failed to create 7MTT precheck session. Continuing. " + e);
				continue;
			} catch (CredentialBankException e) {
				LOGGER.error("Failed to create 7MTT precheck session. Continuing. " + e);
				continue;
			} catch (ZapiExecutionException e) {
				LOGGER.error("Failed to create 7MTT precheck session. Continuing. " + e);
				continue;
			}
			LOGGER.info("Starting the precheck session: " + sessionName + " for vfiler: " + vfiler);
			AssessmentPrecheckJob precheckJob = null;
			try {
				// The job is created with realHostName, not the connection address, so replay
				// ports report the controller's name.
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
			} catch (JobManagerException e) {
				LOGGER.error("Failed to create PrecheckJob: ", e);
				continue;
			}
			try {
				JobUtil.executeJob(precheckJob);
			} catch (IllegalJobStatusException e) {
				LOGGER.error("Failed to executeJob: ", e);
				continue;
			}
			// Interval between "still waiting" log lines while polling the job
			final int jobPollLogMsg = 300000;
			int logwait = 0;
			// Polls until the job is no longer RUNNING or QUEUED. An interrupt breaks the loop,
			// and the results collected so far are still processed.
			while (precheckJob.getJobInfo().getJobStatus().equals(JobInfo.JobStatus.RUNNING)
					|| precheckJob.getJobInfo().getJobStatus().equals(JobInfo.JobStatus.QUEUED)) {
				try {
					Thread.sleep(JOB_POLL_MS);
					LOGGER.trace("jobinfo status:" + precheckJob.getJobInfo().getJobStatus().toString());
				} catch (InterruptedException e1) {
					LOGGER.error("Failed to getJobInfo(): ", e1);
					break;
				}
				logwait += JOB_POLL_MS;
				if (logwait >= jobPollLogMsg) {
					LOGGER.info("Waiting for: " + hostName + ":" + vfiler + ", "
							+ sessionName + "," + precheckJob.getJobInfo().getJobStatus().toString());
					logwait = 0;
				}
			}
			// Each entry except NEW_STEP entries becomes a Message stored under this host and
			// vfiler.
			List<ResultEntry> resultList = precheckJob.getJobResultList();
			LOGGER.info("Processing results: " + resultList.size());
			processResultsAtVfilerLevel(hostName, vfilerMessageList, vfiler, resultList);
			LOGGER.info("Deleting session: " + sessionName);
			try {
				// The session is deleted only after its results are read. A delete failure is only
				// logged.
				newSession.deleteTransitionSession();
			} catch (TransitionException e) {
				LOGGER.warn("Failed to delete transition session. Exception: ", e);
			}
		}
		LOGGER.info("Done processing origin controller: " + hostName);
	}
	/**
	 * Builds one failure ResultEntry from the WAFL message catalog entry
	 * "generic.precheck.vfiler.status", filling in the vfiler, the exception message and the
	 * corrective action. It then stores it through processResultsAtVfilerLevel, the same way job
	 * results are stored. A catalog read failure is only logged, and no message is added.
	 */
	private void addMessageForInvalidVfilerState(String hostName,
			LinkedHashMap<String, ArrayList<Message>> vfilerMessageList, VfilerInfo vFiler, String vfiler, String message,
			String correciveAction) {
		try {
			Map<String, OperationalMessageInfo> waflMessageMap = AssessmentJsonMessagesWrapper
					.parsePrecheckFile(JsonMessagesFileTypes.WAFL).getOperationalMessageObject();
			ResultEntry resultEntry = waflMessageMap
					.get("generic.precheck.vfiler.status").getResultEntry("failure")
					.withDescriptionOptions(vFiler).withMessageOptions(message).withCorrectiveActionOptions(correciveAction);
			List<ResultEntry> resultList = Arrays.asList(resultEntry);
			processResultsAtVfilerLevel(hostName, vfilerMessageList, vfiler, resultList);
		} catch (TransitionMessagesException e) {
			LOGGER.error("Unable to fetch WAFL JSON message list ", e);
		}
	}
	/**
	 * The vfiler must already have a list in vfilerMessageList. The NEW_STEP check drops step
	 * markers so only real results become Messages, each with an empty third constructor argument.
	 */
	private void processResultsAtVfilerLevel(String hostName, LinkedHashMap<String, ArrayList<Message>> vfilerMessageList, String vfiler, List<ResultEntry> resultList) {
		ArrayList<Message> vfilerMessages = vfilerMessageList.get(vfiler);
		for (ResultEntry resultEntry : resultList) {
			LOGGER.trace(resultEntry.toString());
			if (resultEntry.getResult().getType() != ResultEntry.Type.NEW_STEP) {
				Message msg = new Message(hostName, vfiler, "", resultEntry);
				vfilerMessages.add(msg);
			}
		}
	}

	/**
	 * Two-way map between lowercase status names and JobInfo.JobStatus values, filled once when
	 * the class loads.
	 */
	private static final BidiMap JOB_STATUS_MAP = new DualHashBidiMap();

	static {
		JOB_STATUS_MAP.put("init", JobInfo.JobStatus.INIT);
		JOB_STATUS_MAP.put("queued", JobInfo.JobStatus.QUEUED);
		JOB_STATUS_MAP.put("running", JobInfo.JobStatus.RUNNING);
		JOB_STATUS_MAP.put("completed", JobInfo.JobStatus.COMPLETED);
		JOB_STATUS_MAP.put("rejected", JobInfo.JobStatus.REJECTED);
		JOB_STATUS_MAP.put("aborted", JobInfo.JobStatus.ABORTED);
	}


	@Override
	public void run() {
		ZapiReplay zr = new ZapiReplay();
		CredentialBank credBank = CredentialBankFactory.getCredentialBank();
		zrHost = null;
		LOGGER.info("Starting mpc thread for host: " + host);
		String type = "ontap";
		try {
			Credentials cred = credBank.getCredentials(host);
			// A missing system type, or a failed credential lookup in the catch below, leaves the
			// default type string in place.
			type = cred.getSystemType() == null ? null : cred.getSystemType().getSystemTypeString();
			if (type == null)
				type = "ontap";
		} catch (Exception e) {
			LOGGER.warn("Failed getting host type. Continuing with ontap: " + e.getLocalizedMessage());
		}
		try {
			if (ictFile != null) {
				runInventoryCollectTool(host, ictFile);
				if (type.equals("ontap")) {
					try {
						LOGGER.info("Starting ZapiReplay server for: " + ictFile);
						Map<Integer, String> portVsControllerNameMap = zr.serve(ictFile, null);
						Set<Integer> zrHosts = portVsControllerNameMap.keySet();
						// Only the first port of the returned set is used, and its address
						// replaces host for processOriginHost.
						if (!zrHosts.isEmpty()) {
							zrHost = "localhost:" + zrHosts.toArray()[0];
							try {
								credBank.addCredentials(zrHost, "zapireplay", "zapireplay");
								host = zrHost;
							} catch (Exception e) {
								LOGGER.error("Failed to connect to ZapiReplay server at: " + zrHost
										+ "Terminating the controller assessment.", e);
								host = null;
							}
						} else {
							LOGGER.error(
									"Failed to start ZapiReplay server, no ports returned. Terminating the controller assessment.");
							// With host null, processOriginHost throws on the ConcurrentHashMap
							// lookup. The catch below logs it, and this host gets no messages.
							host = null;
						}
					} catch (Exception e) {
						LOGGER.error(String.format("Failed to start ZapiReplay server for inventory XML: %s. Exception: %s", ictFile,
								e.getLocalizedMessage()));
						LOGGER.info("Terminating the controller assessment.");
						host = null;
					}
				}
			}
		} catch (Exception e) {
			LOGGER.error(String.format("Failed collecting data for host: %s, exception: %s. Terminating the assessment.", host,
					e.getLocalizedMessage()));
			host = null;
		}
		try {
			if (type.equals("ontap"))
				processOriginHost(host, info);
			else
				LOGGER.debug("Skipping prechecks for non ontap targets...");
		} catch (Exception e) {
			LOGGER.error("Failed processing host. Thread exiting. " + e);
		} finally {
			zr.terminate();
			// The replay credentials were added by this thread, so they are removed here even when
			// the prechecks failed.
			if (zrHost != null)
				try {
					credBank.removeCredentials(zrHost);
				} catch (CredentialBankException e) {
					LOGGER.warn(String.format("Failed to remove credentials for %s. Exception: %s. Continuing...",
							zrHost, e.getLocalizedMessage()));
					e.printStackTrace();
				}
		}
		LOGGER.info("Done with mpc thread for host: " + host);
	}

	/**
	 * Runs ict against one host and writes its inventory XML, a log, and an estimate file at the
	 * same path with .txt. The target URL is passed on stdin. The exit code is only logged.
	 * Afterwards the host's report tracker, if there is one, is marked COMPLETED with an end time.
	 */
	private void runInventoryCollectTool(String host, String ictFile) throws Exception {
		LOGGER.info("runInventoryCollectTool(): Gathering credentials...");
		Credentials cred = CredentialBankFactory.getCredentialBank().getCredentials(host);
		String user = cred.getUserName();
		String passwd = cred.getPasswd();
		String type = cred.getSystemType() == null ? null : cred.getSystemType().getSystemTypeString();
		if (type == null)
			type = "ontap";
		// A null, empty, or already two-quote password is sent as two double-quote characters, so
		// the URL still has a password field.
		if ((passwd == null) || (passwd.isEmpty()) || (passwd.equals("\"\""))) {
			passwd = new String ("\"\"");
		}
		String url = String.format("%s://%s:%s@%s", type, user, passwd, host);
		String binary = PrecheckAssessmentFilesPath.ICT_DIR + File.separator + ICT;
		String tcLogName = PrecheckAssessmentFilesPath.TC_LOG_NAME + host.replace('.', '_') + ".log";
		// For example, "/s/inventory_10_0_0_1.xml" becomes "/s/inventory_10_0_0_1.txt"; replace()
		// changes every ".xml" in the path.
		String estimateFile = ictFile.replace(XMLEXT, TEXTEXT);
		ProcessBuilder pb = new ProcessBuilder(binary, "--output", ictFile, "--input", "stdin", "--preserve_xml", "--cmdlist",
				"scripts/nsanity_saes_commandset.xml", "--logfile", tcLogName, "--loglevel", "DEBUG", "--estimate_file", estimateFile);
		pb.directory(new File(PrecheckAssessmentFilesPath.ICT_DIR));
		pb.environment().put("ICT_NSANITY_MODE", "enabled");

		// stderr is merged into stdout, and a separate thread drains it so the child cannot block
		// on a full pipe while this thread waits.
		pb.redirectErrorStream(true);
		ExecutorService executor = Executors.newSingleThreadExecutor();

		LOGGER.info(String.format("Starting: %s", pb.command().toString()));
		Process p = pb.start();
		final InputStream in = p.getInputStream();
		Future<String> futureICTOutput = executor.submit(new Callable<String>() { public String call() {
			String ictOutput = "";
			try {
				ictOutput = IOUtils.toString(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return ictOutput;
		} });
		OutputStream os = p.getOutputStream();
		// The URL line ends with a carriage return, and the stream is closed so the tool reaches
		// end of input.
		os.write(url.getBytes());
		os.write('\r');
		os.flush();
		os.close();
		p.waitFor();
		in.close();
		executor.shutdownNow();
		LOGGER.info("ICT process exited with:" + p.exitValue());
		LOGGER.debug("\nICT process output Logs START ===== \n" + futureICTOutput.get() + "\nICT process output Logs END =====");
		// The tracker is keyed by the host passed in, which is the original target because run()
		// calls this before switching to a replay address.
		ReportGenerationTracker systemDetails = ReportGenerationUtil.getSystemUsingInReportGenerationProcess().get(host);
		if (null != systemDetails) {
			systemDetails.setEndtime(System.currentTimeMillis());
			systemDetails.setReportStatus(ReportGenerationTracker.ReporTGenerationStatus.COMPLETED);
			ReportGenerationUtil.getSystemUsingInReportGenerationProcess().put(host, systemDetails);
		}
	}

	/**
	 * Merges inventory XML files into mergedXML with ict and waits for it to exit. The exit code
	 * is only logged, and the output is drained on a separate thread.
	 */
	public static void mergeICTFiles(Collection<String> mergeFiles, String mergedXML) throws Exception {
		String binary = PrecheckAssessmentFilesPath.ICT_DIR + File.separator + ICT;
		String tcLogName = PrecheckAssessmentFilesPath.TC_LOG_NAME + "_merge.log";
		// The list is joined with commas only; for example, "[/a/x.xml, /a/y.xml]" becomes
		// "/a/x.xml,/a/y.xml".
		String mergeFilesArg = mergeFiles.toString().replace("[", "").replace("]", "").replace(", ", ",");
		ProcessBuilder pb = new ProcessBuilder(binary, "--output", mergedXML, "--mergefiles", mergeFilesArg, "--logfile",
				tcLogName, "--loglevel", "DEBUG");
		pb.directory(new File(PrecheckAssessmentFilesPath.ICT_DIR));
		pb.environment().put("ICT_NSANITY_MODE", "enabled");

		pb.redirectErrorStream(true);
		ExecutorService executor = Executors.newSingleThreadExecutor();

		LOGGER.info(String.format("Starting: %s", pb.command().toString()));
		Process p = pb.start();
		final InputStream in = p.getInputStream();
		Future<String> futureICTOutput = executor.submit(new Callable<String>() {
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
		p.waitFor();
		in.close();
		executor.shutdownNow();
		LOGGER.info("ICT merge process exited with:" + p.exitValue());
		LOGGER.debug("\nICT merge process output Logs START ===== \n" + futureICTOutput.get() + "\nICT merge process output Logs END =====");
	}

	/**
	 * The preprocess XSL template is used to tell whether the scripts folder exists. If it is
	 * missing, ict is started with "--cmd collect" in ICT_DIR and the method returns without
	 * waiting for it.
	 */
	public static void checkICTScriptsFolderExists() throws Exception {
		String binaryPath = PrecheckAssessmentFilesPath.ICT_DIR + File.separator + ICT;
		File binaryFile = new File(PrecheckAssessmentFilesPath.XSL_TEMPLATE_PREPROCESS);
		if (!binaryFile.exists()) {
			LOGGER.info(String.format("Creating scripts folder: %s", binaryPath));
			ProcessBuilder pb = new ProcessBuilder(binaryPath, "--cmd", "collect");
			pb.directory(new File(PrecheckAssessmentFilesPath.ICT_DIR));
			pb.start();
			LOGGER.info(String.format("Created scripts folder:"));
		} else {
			LOGGER.info(String.format("Scripts folder already exist."));
		}
	}

	/**
	 * Three XSLT passes, in order. The merged inventory goes through the preprocess template
	 * first. The workbook and the executive summary are then both built from that preprocessed
	 * file, so it must exist before them. For example, "/d/Assessment" produces
	 * "/d/Assessment_preprocessed.xml", "/d/AssessmentWorkbook.xml" and
	 * "/d/AssessmentExecutiveSummary.xml".
	 */
	private void doTransform(String mergedXML, String workPrefix) throws Exception {
		LOGGER.debug(String.format("doTransform(%s,%s)", mergedXML, workPrefix));
		String precheckXML = workPrefix + XMLEXT;
		String preprocessOut = workPrefix + "_preprocessed" + XMLEXT;
		String outputXML = workPrefix + WORKBOOK_EXT;
		Map<String, String> argMap = new HashMap<String, String>();
		argMap.put("seven_mtt_version", VersionProperties.getVersionString());
		// processMessages wrote this file. It is passed as a parameter only if it exists, so the
		// templates can tell when no precheck summary is available.
		if (new File(precheckXML).exists())
			argMap.put("precheck_xml", precheckXML);
		transformXml(mergedXML, argMap, PrecheckAssessmentFilesPath.XSL_TEMPLATE_PREPROCESS, preprocessOut);
		transformXml(preprocessOut, argMap, PrecheckAssessmentFilesPath.XSL_TEMPLATE, outputXML);
		tReportFiles.add(outputXML);
		outputXML = workPrefix + SAES_EXT;
		transformXml(preprocessOut, argMap, PrecheckAssessmentFilesPath.SAES_TEMPLATE, outputXML);
		tReportFiles.add(outputXML);
		LOGGER.debug(String.format("doTransform(%s,%s) returns %s", mergedXML, workPrefix, tReportFiles.toString()));
	}

	/**
	 * Compiles a new Transformer from the template file on each call and sets every argMap entry
	 * as a stylesheet parameter before the transform.
	 */
	private void transformXml(String mergedXML, Map<String, String> argMap, String xslTemplate, String outputXML)
			throws TransformerException, IOException {
		LOGGER.debug(String.format("XSLT %s, args:%s, template:%s, output:%s", mergedXML, argMap, xslTemplate, outputXML));
		TransformerFactory tFactory = TransformerFactory.newInstance();
		StreamSource source = new StreamSource(mergedXML);
		Source xslt = new StreamSource(new File(xslTemplate));
		Transformer transformer = tFactory.newTransformer(xslt);
		for (String key : argMap.keySet())
			transformer.setParameter(key, argMap.get(key));
		OutputStream outputXmlHandle = new FileOutputStream(outputXML);
		StreamResult xsltResult = new StreamResult(outputXmlHandle);
		transformer.transform(source, xsltResult);
		outputXmlHandle.close();
	}

	/**
	 * Same request without an FC zone plan.
	 */
	public void handleAPTGuiRequest(List<String> targetsToCollect, String targetCdotVersion, List<String> targetsToReplay, String inventoryXml,
			String userSpecifiedPrefix) throws Exception {
		handleAPTGuiRequest(targetsToCollect, targetCdotVersion, targetsToReplay, null, inventoryXml, userSpecifiedPrefix);
	}

	/**
	 * As above; when targetsToCreateFCZonePlan holds the source filers, FC switches and destination
	 * SVM (three entries), an FC zone plan is also generated from the merged inventory XML.
	 */
	public void handleAPTGuiRequest(List<String> targetsToCollect, String targetCdotVersion, List<String> targetsToReplay,
			List<String> targetsToCreateFCZonePlan, String inventoryXml, String userSpecifiedPrefix) throws Exception {
		// Each request writes its output under a fresh random-UUID folder inside TMC_DIR, so
		// concurrent requests never share file names.
		UUID uuid = UUID.randomUUID();
		String sessionFolderName = PrecheckAssessmentFilesPath.TMC_DIR + uuid + File.separator;
		LOGGER.info(String.format("handleAPTGuiRequest(%s,%s,%s). Session folder: %s", targetsToCollect, targetsToReplay, inventoryXml,
				sessionFolderName));
		File sessionFolder = new File(PrecheckAssessmentFilesPath.TMC_DIR + uuid);
		sessionFolder.mkdirs();
		String workPrefix = "";
		String workPrefixForFcZoning = null;
		// The FC zone plan is made only when exactly three entries are given.
		boolean fczEnabled = targetsToCreateFCZonePlan != null && targetsToCreateFCZonePlan.size() == 3;
		if (!StringUtils.isEmpty(userSpecifiedPrefix)) {
			// A user prefix " lab1 " is trimmed, giving "<folder>lab1_Assessment" and, with
			// zoning, "<folder>lab1_FCZone".
			workPrefix = sessionFolderName + userSpecifiedPrefix.trim() + "_" + APT_DEFAULT_PREFIX;
			if (fczEnabled) {
				workPrefixForFcZoning = sessionFolderName + userSpecifiedPrefix.trim() + "_" + FC_ZONE_PREFIX;
			}
		} else {
			workPrefix = sessionFolderName + APT_DEFAULT_PREFIX;
			if (fczEnabled) {
				workPrefixForFcZoning = sessionFolderName + FC_ZONE_PREFIX;
			}
		}
		LOGGER.info("Calling zapireplay on: " + inventoryXml);
		ZapiReplay zr = new ZapiReplay();
		List<String> replayedTargets = new ArrayList<String>();
		// Starts replay listeners only for targetsToReplay and returns port → controller name.
		// Every port gets replay credentials, and a failure aborts the whole request before any
		// thread starts.
		Map<Integer, String> portVsControllerNameMap = zr.serve(inventoryXml, targetsToReplay);
		Set<Integer> portSet = portVsControllerNameMap.keySet();
		if (portSet.size() > 0)
			LOGGER.info("Adding zapireplayed localhost:port to credentials...");
		CredentialBank credBank = CredentialBankFactory.getCredentialBank();
		for (Integer i : portSet) {
			String localHost = "localhost:" + i;
			try {
				credBank.addCredentials(localHost, "zapireplay", "zapireplay");
				replayedTargets.add(localHost);
			} catch (Exception e) {
				LOGGER.error("Failed adding credentials to: " + localHost, e);
				throw new TransitionOperationException(
						String.format("Failed adding credentials to %s. Exception: %s", localHost, e.getLocalizedMessage()));
			}
		}
		Map<String, LinkedHashMap<String, ArrayList<Message>>> vfilerLevelMessages = new ConcurrentHashMap<>();
		Map<String, ControllerInfo> controllerInfoMap = new LinkedHashMap<>();
		Map<String, String> hostTcfileMap = new HashMap<>();
		Map<String, Thread> hostThreadMap = new HashMap<>();
		Map<String, MulticontrollerPrecheckHandler> hostInstanceMap = new HashMap<>();
		// Start time kept in the shared cache; the time estimate in
		// calculateTotalTimeRequiredToCompletedReport reads it.
		ReportGenerationUtil.getReportStartTime().put("reportStartTime", System.currentTimeMillis());
		LOGGER.info("Starting ICT and prechecks for targets not found in inventory XML. " + targetsToCollect.size());
		for (String target : targetsToCollect) {
			LOGGER.info("Starting ICT, zapireplay and prechecks for target: " + target);
			String ictFilePath = sessionFolderName + "inventory_" + target.replaceAll("\\.", "_") + XMLEXT;
			String estimateFilePath = ictFilePath.replace(XMLEXT, TEXTEXT);
			ReportGenerationUtil.addSystemCollectReportStatusToCache(target, estimateFilePath, credBank,
					ReportGenerationTracker.ReporTGenerationStatus.RUNNING);
			ControllerInfo controllerInfo = new ControllerInfo();
			controllerInfo.setHostName(target);
			MulticontrollerPrecheckHandler threadMt = new MulticontrollerPrecheckHandler();
			threadMt.setArgs(target, getRealHostNameFromTarget(portVsControllerNameMap,target), targetCdotVersion, vfilerLevelMessages,
					controllerInfo, ictFilePath);
			String threadName = "apt_thread" + target.replaceAll("\\.", "_") + "_" + uuid;
			Thread t = new Thread(threadMt, threadName);
			hostThreadMap.put(target, t);
			controllerInfoMap.put(target, controllerInfo);
			hostTcfileMap.put(target, ictFilePath);
			hostInstanceMap.put(target, threadMt);
			LOGGER.info("Starting thread: " + t.getName());
			t.start();
		}
		LOGGER.info("Starting ICT and prechecks for targets found in inventory XML. These targets (controllers) are served by ZapiReplay:"
				+ targetsToReplay);
		// Replayed targets get a null ict file, so their workers skip collection. Their trackers
		// are COMPLETED with no estimate path, and their real names come from the port map.
		for (String target : replayedTargets) {
			LOGGER.info("Starting prechecks for zapireplayed target: " + target);
			String ictFilePath = null;
			String estimateFilePath = null;
			ReportGenerationUtil.addSystemCollectReportStatusToCache(target, estimateFilePath, credBank,
					ReportGenerationTracker.ReporTGenerationStatus.COMPLETED);
			ControllerInfo controllerInfo = new ControllerInfo();
			MulticontrollerPrecheckHandler threadMt = new MulticontrollerPrecheckHandler();
			threadMt.setArgs(target, getRealHostNameFromTarget(portVsControllerNameMap,target), targetCdotVersion, vfilerLevelMessages,
					controllerInfo, ictFilePath);
			Thread t = new Thread(threadMt, "apt_thread_" + target);
			hostThreadMap.put(target, t);
			controllerInfoMap.put(target, controllerInfo);
			hostTcfileMap.put(target, ictFilePath);
			hostInstanceMap.put(target, threadMt);
			LOGGER.info("Starting thread: " + t.getName());
			t.start();
		}
		// Waits for every worker thread, collecting and replayed alike.
		for (Map.Entry<String, Thread> e : hostThreadMap.entrySet()) {
			Thread t = e.getValue();
			while (t.isAlive()) {
				t.join(1000);
			}
			LOGGER.info("Done with thread: " + t.getName());
		}
		zr.terminate();
		List<String> toMerge = new ArrayList<>();
		File inventoryXmlFile = new File(inventoryXml);
		// Nodes for the replayed targets are copied from the user's inventory into
		// inventory_collected.xml, so they are merged together with the newly collected files.
		if ((targetsToReplay != null) && (targetsToReplay.size() > 0) && (inventoryXmlFile.exists())) {
			String collectedXml = sessionFolderName + "inventory_collected" + XMLEXT;
			createSubInventoryXML(inventoryXml, targetsToReplay, collectedXml);
			File collectedXmlFile = new File(collectedXml);
			if (collectedXmlFile.exists()) {
				LOGGER.info("Collect xml '{}' from inventory xml based on user input", collectedXml);
				toMerge.add(collectedXml);
			}
		}
		// Replayed targets have null paths and are skipped. A collected file that does not exist,
		// because its collection failed, is logged and left out.
		for (String s : hostTcfileMap.values()) {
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
		String mergedXml = sessionFolderName + "inventory_merged" + XMLEXT;
		// Two or more files are merged by ict, and a single file is used as it is. An empty list
		// makes get(0) throw IndexOutOfBoundsException, which is not wrapped.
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
		// Workers that switched to a replay address stored their messages under zrHost, so each
		// info is also stored under that address for processMessages.
		for (String hostName : hostInstanceMap.keySet()) {
			MulticontrollerPrecheckHandler mc = hostInstanceMap.get(hostName);
			if (mc.getZrHost() != null) {
				ControllerInfo value = controllerInfoMap.get(hostName);
				if (value != null) {
					controllerInfoMap.put(mc.getZrHost(), value);
				}
			}
		}
		try {
			LOGGER.info("Processing precheck message maps");
			// The port map is passed so controllers on replay ports are named by their real names
			// in the summary.
			processMessages(vfilerLevelMessages, controllerInfoMap, workPrefix, targetCdotVersion, portVsControllerNameMap);
			LOGGER.info("Transforming inventory XML...");
			doTransform(mergedXml, workPrefix);
		} catch (Exception e) {
			LOGGER.error("", e);
			throw new TransitionOperationException("Failed processing inventory reports and precheck messages:"
					+ e.getLocalizedMessage());
		}
		// A failed FC zone plan is only logged; the assessment reports are still registered.
		if (fczEnabled) {
			try {
				LOGGER.info("Started FC zoning...");
				doFcZoning(mergedXml, targetsToCreateFCZonePlan, workPrefixForFcZoning);
			} catch (Exception e) {
				LOGGER.error("Failed to generate the FC zone plan: ", e);
			}
		}
		// The last report path ending in Workbook.xml is registered, or an empty string if there
		// is none.
		IMTAssessment imtAssessment = new IMTAssessment();
		String inventoryXMLPath = "";
		// The workbook report path is registered with
		// IMTAssessment.
		for (String path : tReportFiles) {
			if (path.endsWith(WORKBOOK_EXT)) {
				inventoryXMLPath = path;
			}
		}
		imtAssessment.addIMTAssessment(inventoryXMLPath, targetCdotVersion);
		// Once this list is filled, getReportLinks stops returning time estimates and returns
		// these paths.
		reportFiles.addAll(tReportFiles);
		LOGGER.info("Done with handleAPTGuiRequest for session folder: " + sessionFolderName);
	}

	/**
	 * Runs ICT to generate the FC zone plan zip for the source filers, FC switches and destination
	 * SVM (in that order in targetsToCreateFCZonePlan: filers, switches, SVM). Only a zero exit adds
	 * the zip to the report files.
	 */
	private void doFcZoning(String mergedXml, List<String> targetsToCreateFCZonePlan, String workPrefixForFcZoning)
			throws IOException, InterruptedException {
		// For example, "<folder>FCZone" gives "<folder>FCZonePlan.zip". The arguments take index 0
		// as source filers, index 2 as destination SVM and index 1 as switches, with the merged
		// inventory XML last.
		String fcZonePlanZip = workPrefixForFcZoning + PLAN_EXT;
		String binary = PrecheckAssessmentFilesPath.ICT_DIR + File.separator + ICT;
		String fcZoneLogName = PrecheckAssessmentFilesPath.TC_LOG_NAME + "_fczoning.log";
		ProcessBuilder pb = new ProcessBuilder(binary, "--cmd", "generate-fc-zones", "--source-filers",
				targetsToCreateFCZonePlan.get(0), "--dest-svm", targetsToCreateFCZonePlan.get(2), "--fc-switches",
				targetsToCreateFCZonePlan.get(1), "--output", fcZonePlanZip, "--logfile", fcZoneLogName, "--loglevel",
				"debug", mergedXml);
		pb.directory(new File(PrecheckAssessmentFilesPath.ICT_DIR));
		LOGGER.info(String.format("Starting: %s", pb.command().toString()));
		Process process = pb.start();
		// Blocks until ict exits. The tool's output stream is not read here.
		int exitValue = process.waitFor();
		if (exitValue == 0) {
			LOGGER.info("FC zone plan is generated successfully: " + fcZonePlanZip);
			tReportFiles.add(fcZonePlanZip);
		} else {
			LOGGER.error("Failed to generate the FC zone plan, ICT exited with: " + exitValue + ". See " + fcZoneLogName);
		}
	}

	private String getRealHostNameFromTarget(Map<Integer, String> portVsControllerNameMap, String target) {
		if (target.contains(":")) {
			return portVsControllerNameMap.get(new Integer(target.split(":")[1]));
		}
		return target;
	}

	/**
	 * Copies from the inventory only the nodes for the given systems into a new XML file. External
	 * entities are disabled and entity references are not expanded while parsing.
	 */
	private void createSubInventoryXML(String inventoryXml, final List<String> targetToReplay, String collectedXml) throws Exception {
		DocumentBuilderFactory documentFactory = DocumentBuilderFactory.newInstance();
		documentFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		documentFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		documentFactory.setExpandEntityReferences(false);
		DocumentBuilder documentBuilder = documentFactory.newDocumentBuilder();
		Document doc = documentBuilder.parse(new File(inventoryXml));
		doc.getDocumentElement().normalize();
		XPath xPath = XPathFactory.newInstance().newXPath();
		// $systemN in the generated expressions resolves to the N-th system name
		xPath.setXPathVariableResolver(new XPathVariableResolver() {
			@Override
			public Object resolveVariable(QName variableName) {
				// For example, "$system3" resolves by taking "3" after "system", which gives
				// targetToReplay.get(3). Names are bound as variables, so quotes in a name cannot
				// change the expression.
				return targetToReplay.get(Integer.parseInt(variableName.getLocalPart().substring("system".length())));
			}
		});
		List<String> xpathList = createXpathList(targetToReplay);
		// Fragments are added in XPath order: dc_details, then each system's component and its
		// vfiler children, then error_log.
		StringBuffer sb = new StringBuffer();
		for (String xpath : xpathList) {
			NodeList results = (NodeList) xPath.evaluate(xpath, doc, XPathConstants.NODESET);
			for (int i = 0; i < results.getLength(); i++)
				sb.append(convertToString(results.item(i)));
		}
		// The selected nodes are wrapped in the same netapp/nsanity root as the input. Each XPath
		// keeps all of its matches.
		sb.insert(0, "<netapp><nsanity>");
		sb.append("</nsanity></netapp>");
		File newFile = new File(collectedXml);
		// Any earlier file at this path is replaced.
		if (newFile.exists())
			newFile.delete();
		newFile.createNewFile();
		FileUtils.writeStringToFile(newFile, sb.toString(), "UTF-8");
	}

	/**
	 * Two systems give six expressions: dc_details, system0's component, system0's vfilers,
	 * system1's component, system1's vfilers, then error_log. An empty list gives no expressions,
	 * so the file holds only the wrapper elements.
	 */
	private List<String> createXpathList(List<String> systemList) {
		List<String> xpathList = new ArrayList<String>();
		if (systemList.size() > 0) {
			xpathList.add("/netapp/nsanity/dc_details");
			for (int systemIndex = 0; systemIndex < systemList.size(); systemIndex++) {
				xpathList.add("/netapp/nsanity/component_details[component_name=$system" + systemIndex + "]");
				xpathList.add("/netapp/nsanity/component_details[component_type='ontap-vfiler' and @parent_component=$system" + systemIndex
						+ "]");
			}
			xpathList.add("/netapp/nsanity/error_log");
		}
		return xpathList;
	}

	/**
	 * Serializes one node without an XML declaration, so the fragments can be joined into one
	 * document.
	 */
	private static String convertToString(Node node) throws TransformerException {
		StringWriter buf = new StringWriter();
		Transformer xform = TransformerFactory.newInstance().newTransformer();
		xform.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		xform.transform(new DOMSource(node), new StreamResult(buf));
		return (buf.toString());
	}

	/**
	 * Before any report exists, this returns a one-element list holding the estimated minutes.
	 * Afterwards it clears the ReportGenerationUtil cache and returns the reportFiles list itself.
	 */
	public List<String> getReportLinks() throws Exception {
		if (reportFiles.isEmpty())
			return calculateTotalTimeRequiredToCompletedReport();
		ReportGenerationUtil.clearCache();
		return reportFiles;
	}

	/**
	 * Starts from 10 minutes. A collection estimate above 0 is added, so 4 gives 14. Otherwise, if
	 * a start time and a nonzero collectionStartTime are recorded and fewer minutes than the total
	 * have passed, the elapsed minutes are subtracted, so 3 elapsed gives 7. Any exception returns
	 * 10.
	 */
	private List<String> calculateTotalTimeRequiredToCompletedReport() {
		List<String> timeUpdate = new ArrayList<>();
		Long totalRequiredTime = EXPCTED_TIME_TO_COMPLETE_ASSESSMNET_IN_MIN;
		try {
			long timeRequiredToCollect = calculateTimeRequiredToCompleteCollection();
			LOGGER.info("getReportLinks(): Total time required to complete inventory collection is (in minutes): "
					+ timeRequiredToCollect);
			if (timeRequiredToCollect > 0) {
				totalRequiredTime = totalRequiredTime + timeRequiredToCollect;
			} else {

				Long startedTime = ReportGenerationUtil.getReportStartTime().get("reportStartTime");
				if (null != startedTime) {
					long timeDiff = new Date(System.currentTimeMillis()).getTime() - new Date(startedTime).getTime();
					long timeDiffInMinutes = TimeUnit.MILLISECONDS.toMinutes(timeDiff);
					Long estimatedFileCreatedTime = ReportGenerationUtil.getReportStartTime().get("collectionStartTime");
					LOGGER.debug("calculateTotalTimeRequiredToCompletedReport(): Time taken by collection process is :"
							+ estimatedFileCreatedTime);
					if ((null != estimatedFileCreatedTime) && (totalRequiredTime > timeDiffInMinutes)
							&& (estimatedFileCreatedTime != 0)) {
						totalRequiredTime = totalRequiredTime - timeDiffInMinutes;
					}
				}
			}
			LOGGER.info("getReportLinks(): Total time required to complete inventory collection & assessment is (in minutes) : "
					+ totalRequiredTime);
			timeUpdate.add(totalRequiredTime.toString());
		} catch (Exception exception) {
			LOGGER.debug("getReportLinks(): Failed to calculate report generation time, returning default 10 minutes");
			exception.printStackTrace();
			timeUpdate.add(totalRequiredTime.toString());
		}
		return timeUpdate;
	}

	/**
	 * Checks every tracked system. A RUNNING system of the default type string with an estimate
	 * file adds its estimated seconds converted to whole minutes, with a minimum of 1; without the
	 * file it sets collectionStartTime to 0. A RUNNING system of any other type adds 5. A system
	 * that is not running sets collectionStartTime to now, and the last write wins. Returns the
	 * largest value, or 0 when none was added.
	 */
	private long calculateTimeRequiredToCompleteCollection() {
		List<Long> possibleMaxTime = new ArrayList<>();
		long requiredTime = 0;
		Map<String, ReportGenerationTracker> systemDetails = ReportGenerationUtil.getSystemUsingInReportGenerationProcess();
		for (String host : systemDetails.keySet()) {
			ReportGenerationTracker reportGenerationTracker = systemDetails.get(host);
			if (reportGenerationTracker != null
					&& reportGenerationTracker.getReportStatus() == ReportGenerationTracker.ReporTGenerationStatus.RUNNING) {
				if ("ontap".equalsIgnoreCase(reportGenerationTracker.getSystemType())) {
					LOGGER.info("Inventory Collection is in progress for ONTAP: '{}'", host);
					File estimationFileExist = new File(reportGenerationTracker.getEstimateFilePath());
					if (estimationFileExist.exists()) {
						LOGGER.debug("Inventory Collection esitmate file is created for host : '{}'", host);
						String estimateTimeStr = readEstimatedTimeToCompleteCollection(reportGenerationTracker.getEstimateFilePath());
						if (estimateTimeStr != null) {
							// For example, 90 s gives 1 minute after truncation and 400 s gives 6.
							// A non-numeric estimate throws NumberFormatException, and the caller
							// then falls back to 10.
							long estimatedMinutes = TimeUnit.SECONDS.toMinutes(new Integer(estimateTimeStr));
							possibleMaxTime.add(estimatedMinutes > 0 ? estimatedMinutes : 1);
						}
					} else {
						LOGGER.debug("Inventory Collection esitmate file is not yet created for host : '{}'", host);
						ReportGenerationUtil.getReportStartTime().put("collectionStartTime", new Long(0));
					}
				} else {
					LOGGER.info("Inventory Collection is in progress for host: '{}'", host);
					possibleMaxTime.add(HOST_COLLECTION_TIME_IN_MINUTES);
				}

			} else {
				LOGGER.info("Inventory Collection completed for system: '{}'", host);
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
	 * fields, with no trimming of the field; for example, "a,b,c,120" returns "120". Returns null
	 * when no line matches or when the read fails.
	 */
	private String readEstimatedTimeToCompleteCollection(String estimateFilePath) {
		BufferedReader bufferReader = null;
		String result = null;
		try {
			FileReader inputFile = new FileReader(estimateFilePath);
			bufferReader = new BufferedReader(inputFile);
			String line;
			while ((line = bufferReader.readLine()) != null) {
				if (!line.trim().isEmpty()) {
					String[] entry = line.trim().split(",");
					if (entry.length == 4) {
						String estimatedTime = entry[3];
						result = estimatedTime;
						break;
					}
				}
			}
		} catch (FileNotFoundException exception) {
			LOGGER.error("Failed to read from estimated file with an exception : " + exception);
		} catch (IOException e) {
			LOGGER.error("Failed to read from estimated file with an exception : " + e);
		} finally {
			try {
				if (bufferReader != null) {
					bufferReader.close();
				}
			} catch (IOException e) {
				LOGGER.error("Failed to close buffered reader: " + e);
			}
		}
		return result;
	}
}
