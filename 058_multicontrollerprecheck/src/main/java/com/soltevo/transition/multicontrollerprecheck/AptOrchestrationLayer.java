/*
 * Keeps one shared inventory XML under the data directory's apt folder and merges each added
 * inventory file into it. It also starts a MulticontrollerPrecheckRunner on a new thread for a
 * list of targets, splitting them into collect and replay lists by each target's credentials. A
 * static map from thread to runner lets getReport find the runner's report links later. When a
 * call returns more than one link, this instance posts a completion EMS event to the ontap7
 * systems among its stored targets. The event carries the elapsed time and a count per system
 * type, so startReportGeneration must run on the same instance before getReport.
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

import java.io.File;
import java.io.FileNotFoundException;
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

public class  AptOrchestrationLayer {

	/**
	 * Category string for the completion event that processEventLoggingWithASUP posts.
	 */
	private static final  String EVENT_APT_REPORT_COMPLETE = "APT:ca-report:complete";
	/**
	 * These four type strings are the keys of the map built by getSystemsListByType, and they
	 * appear as labels in the event description.
	 */
	private static final  String WINDOWS_HOST             =  "windows";
	private static final  String LINUX_HOST               =  "linux";
	private static final  String VMWARE_HOST              =   "vmware";
	private static final  String ONTAP_SYSTEM             =  "ontap7";

	private static final  Logger LOGGER = LoggerFactory.getLogger(AptOrchestrationLayer.class);
	/**
	 * Resolved when each instance is created, so every instance built with the same option store
	 * points at the same static inventory file.
	 */
	private File dataDirHandle = (File) TransitionEnvironmentProperties.DATA_DIR.get(TransitionOptionValueStore.getOptionValueStore());
	private String dataDir = dataDirHandle.getAbsolutePath() + "/apt";
	private String staticInventoryXML = this.dataDir + "/static_inventory.xml";
	/**
	 * Static, so a thread returned by any instance can be looked up by any other. Entries are put
	 * in by startReportGeneration.
	 */
	private  static ConcurrentHashMap<Thread, MulticontrollerPrecheckRunner> reportThreadMap = new ConcurrentHashMap<Thread, MulticontrollerPrecheckRunner>();
	/**
	 * Holds the caller's list object itself, so when getReport clears this field after posting the
	 * event, the caller's list is emptied too.
	 */
	private List<String> targetList;
	private LocalDateTime reportGenerationStartTime;
	private LocalDateTime reportGenerationCompletedTime;

	/**
	 * Copies the given file into the static inventory when none exists yet; otherwise merges the
	 * two into a temporary file and replaces the static file with it. A missing input file fails
	 * with FileNotFoundException before any lock is taken.
	 */
	public void addInventoryXML(String inventoryXML) throws Exception {
		LOGGER.info("addInventoryXML for: " + inventoryXML);
		File inventoryXMLFile = new File(inventoryXML);

		if (!inventoryXMLFile.exists()) {
			throw new FileNotFoundException(inventoryXML);
		}

		//Make sure the ICT scripts folder exists
		MulticontrollerPrecheckHandler.checkICTScriptsFolderExists();

		// Locks on the class rather than the instance because every instance shares the same
		// static inventory path.
		synchronized (AptOrchestrationLayer.class) {
		File staticInventoryXMLFile = new File(staticInventoryXML);

		if (staticInventoryXMLFile.exists()) {
			//Merge the two XMLs, one in the static folder and the one passed in this function call

			String tempFileName = staticInventoryXML + "_" + Thread.currentThread().getName() + ".tmp.xml";

			// The existing static inventory goes first in the merge list and the newly added file
			// second.
			List<String> mergeFiles = new ArrayList<String>();
			mergeFiles.add(staticInventoryXML);
			mergeFiles.add(inventoryXML);

			// On a merge failure the exception is rethrown before any delete, so the existing
			// static inventory stays as it was.
			try {
				MulticontrollerPrecheckHandler.mergeICTFiles(mergeFiles, tempFileName);
			} catch (Exception e) {
				LOGGER.error("Failed merging inventory XML files. Exception: " + e.getMessage());
				// Propagate the merge failure to the caller
				throw e;
			}

			File tempFile = new File(tempFileName);
			// Guards the delete below: without it, a merge that returned normally but wrote
			// nothing would lose the static inventory.
			if (!tempFile.exists()) {
				String error = "Unexpected error. Merge result file is not produced, even with no exceptions thrown from merging subsystem. Please check logs/default/transition.log. Filename:" + tempFileName;
				LOGGER.error(error);
				throw new FileNotFoundException(error);
			}

			// The old file is deleted first because Commons IO moveFile refuses to overwrite an
			// existing destination.
			staticInventoryXMLFile.delete();
			FileUtils.moveFile(tempFile, staticInventoryXMLFile);
			LOGGER.info("Inventory XMLs merged into: " + this.staticInventoryXML);
		} else {
			//Copy the input file into the static file name
			FileUtils.copyFile(inventoryXMLFile, staticInventoryXMLFile);
			LOGGER.info("Inventory XML copied into: " + this.staticInventoryXML);
		}
		}
	}

	/**
	 * Returns the started worker thread, which the caller passes back to getReport. A target whose
	 * credentials are missing, or not flagged for import, is collected from the live system; a
	 * flagged target is replayed from inventory.
	 */
	public Thread startReportGeneration(String ontapCmodeVersion, String userSpecifiedPrefix, List<String> targetList) throws Exception {

		LOGGER.info("startReportGeneration for: " + targetList.toString());

		this.targetList = targetList;

		getExistingTargets();

		//init empty lists
		List<String> targetsToCollect = new ArrayList<String>();
		List<String> targetsToReplay = new ArrayList<String>();
		//loop thru all targets; find out which to import and which to collect from external system
		CredentialBank credBank = CredentialBankFactory.getCredentialBank();
		for (String target : targetList) {
			Credentials credentials = credBank.getCredentials(target);
			if ((null != credentials) && (credentials.isImportInventory())) {
				targetsToReplay.add(target);
			} else {
				targetsToCollect.add(target);
			}
		}

		LOGGER.info("Total systems selected for collect and assessment: '{}'", targetsToCollect.toString());
		LOGGER.info("Total systems selected for assessment: '{}'", targetsToReplay.toString());

		MulticontrollerPrecheckRunner mcPrecheck = new MulticontrollerPrecheckRunner();
		//Pass down args directly
		mcPrecheck.setArgs(targetsToCollect, ontapCmodeVersion, targetsToReplay, staticInventoryXML, userSpecifiedPrefix);

		//initiate run in new thread so that we can return to caller
		Thread t = new Thread(mcPrecheck);
		// The runner is registered before the thread starts, so getReport can find it even if the
		// run finishes at once.
		reportThreadMap.put(t, mcPrecheck);
		t.start();
		// Taken after the thread starts, this marks the start of the duration reported in the
		// completion event.
		reportGenerationStartTime = new LocalDateTime();
		LOGGER.info("startReportGeneration for: " + targetList.toString() + " returns: " + t);
		return t;
	}

	/**
	 * Builds one key per component_details element: "parent:name" when a parent_component
	 * attribute exists, else just the name. For example, parent_component="ctrl1" with
	 * component_name "vol0" gives "ctrl1:vol0". A missing file yields an empty list; a parse error
	 * is logged and returns whatever was gathered so far.
	 */
	private List<String> getExistingTargets() {
		List<String> retList = new ArrayList<String>();
		try {
			//open XML file and parse
			File staticInvXmlFile = new File(this.staticInventoryXML);
			if (!staticInvXmlFile.exists()) {
				LOGGER.info("Static inventory file not existing. Continuing...");
				return retList;
			}
			//obtain list of component name and parent
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Validation, DTD loading and external entity expansion are all switched off, so
			// parsing reads only the file itself.
			dbf.setValidating(false);
			dbf.setNamespaceAware(true);
			dbf.setFeature("http://xml.org/sax/features/namespaces", false);
			dbf.setFeature("http://xml.org/sax/features/validation", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-dtd-grammar", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setExpandEntityReferences(false);

			DocumentBuilder docBuilder = dbf.newDocumentBuilder();
			Document doc = docBuilder.parse(this.staticInventoryXML);

			NodeList components = doc.getElementsByTagName("component_details");
			for (int i = 0 ; i < components.getLength(); i++) {
				String key = "";
				String componentName = "";
				String parentComponent = "";
				Node n = components.item(i);
				NamedNodeMap attrs = n.getAttributes();
				// An attribute that is present but empty still selects the "parent:name" form,
				// giving ":vol0".
				Node parentComponentNode = attrs.getNamedItem("parent_component");
				if (parentComponentNode != null ) {
					parentComponent  = parentComponentNode .getTextContent();
				}
				NodeList children = n.getChildNodes();
				// Only the first component_name child is used; if there is none, the name stays ""
				// and the key is "" or "parent:".
				for (int m = 0; m < children.getLength(); m++) {
					Node c = children.item(m);
					if (c.getNodeName().equals("component_name")) {
						componentName = c.getTextContent();
						break;
					}
				}
				if (parentComponentNode != null) {
					key = parentComponent + ":" + componentName;
				} else {
					key = componentName;
				}
				retList.add(key);
			}

		} catch (Exception e) {
			 LOGGER.error("Failed parsing inventory XML." , e);
		}
		return retList;
	}

	/**
	 * Looks up the runner that startReportGeneration stored for this thread. An unknown thread
	 * only logs an error and yields an empty list; exceptions from the runner are logged and
	 * rethrown.
	 */
	public List<String> getReport(Thread reportThreadID) throws Exception {
		LOGGER.debug("getReport for thread:" + reportThreadID);
		List<String> retList = new ArrayList<String>();
		try {
			MulticontrollerPrecheckRunner mcPrecheck = reportThreadMap.get(reportThreadID);
			if (mcPrecheck != null) {
				retList = mcPrecheck.getReportLinks();
			} else {
				LOGGER.error("Unexpected error. No object available for finished thread.");
			}

		} catch (Exception e) {
			LOGGER.error("Unhandled exception: ", e);
			throw e;
		}
		LOGGER.debug("getReport for thread:" + reportThreadID + "returns: " + retList.toString());
		// Only a result of two or more links counts as a finished report here. Clearing targetList
		// afterwards makes later calls skip the event.
		if (retList.size() > 1) {
			if (null != this.targetList && !this.targetList.isEmpty()) {
				// The end time is taken at the first qualifying getReport call, so the reported
				// duration also includes any delay before the caller polls.
				this.reportGenerationCompletedTime = new LocalDateTime();
				processEventLoggingWithASUP(this.targetList);
				this.targetList.clear();
			} else {
				LOGGER.debug("getReport:No ontap system available to post ems event with  7-mode system.");
			}

		}

		return retList;
	}

	/**
	 * Builds a single EMS request (autosupport off, INFO level, event id 7001) and sends it to
	 * each listed system in turn. A failure on one system is logged and the loop goes on. If the
	 * local host name cannot be resolved, the request is sent without a computer name.
	 */
	private void  logAPTEventWithASUP(String category, String eventDescription, List<String> targetList)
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
			LOGGER.error("logAPTEventWithASUP: Failed to get OTC server host name. Reason: "+  e1.getMessage());
		}

		// This check runs after the request is built, so an empty list still builds a request but
		// sends nothing.
		if (targetList.isEmpty()) {
			LOGGER.info("logAPTEventWithASUP: No ontap system available to post ems event with  7-mode system.");
			return;
		}
		for (String systemName: targetList) {
			try {
				ZapiRunner7Mode zapiRunner7Mode = new ZapiRunner7Mode(systemName, "");
				zapiRunner7Mode.executeZapi(emsAsupRequest);
				LOGGER.info("logAPTEventWithASUP: successfully posted the ems event to 7-mode system '{}'.", systemName);
			} catch (Exception e) {
				LOGGER.error("logAPTEventWithASUP: Failed to post ems event to 7-Mode system. Reason: "+			e.getMessage());
			}
		}
	}

	/**
	 * Sorts targets into four lists by their credential system type. A target with no credentials,
	 * or whose lookup throws CredentialBankException, is logged and left out of every list.
	 */
	private Map<String, List<String>> getSystemsListByType(List<String> targetList)
	{
		List<String> ontapSystemList = new ArrayList<String>();
		List<String> vmWareHostSystemList = new ArrayList<String>();
		List<String> linuxHostSystemList = new ArrayList<String>();
		List<String> windowsHostSystemList = new ArrayList<String>();
		Map<String, List<String>> systemListByType = new HashMap<String, List<String>>();

		CredentialBank credBank = CredentialBankFactory.getCredentialBank();
		for (String systemName: targetList) {
			try {
				Credentials credentials = credBank.getCredentials(systemName);
				if (credentials == null) {
					LOGGER.error("getSystemsListByType: Credentials not found in cred bank for system '{}'", systemName);
					continue;
				}
				//Collect system name based in credentials type
				if (credentials.getSystemType()!=null && (ONTAP_SYSTEM.equals(credentials.getSystemType())||ONTAP_SYSTEM.contains(credentials.getSystemType()))) {
					ontapSystemList.add(systemName);
				}
				if (VMWARE_HOST.equals(credentials.getSystemType())) {
					vmWareHostSystemList.add(systemName);
				}
				if (LINUX_HOST.equals(credentials.getSystemType())) {
					linuxHostSystemList.add(systemName);
				}
				if (WINDOWS_HOST.equals(credentials.getSystemType())) {
					windowsHostSystemList.add(systemName);
				}
			} catch (CredentialBankException e) {
				LOGGER.error("getSystemsListByType: Credentials not found in cred bank for system '{}', Reason: '{}'", systemName, e.getMessage());
			}
		}
		// All four keys are always added, even with empty lists, so the description lists a count
		// for each type, including 0.
		systemListByType.put(ONTAP_SYSTEM, ontapSystemList);
		systemListByType.put(VMWARE_HOST, vmWareHostSystemList);
		systemListByType.put(LINUX_HOST, linuxHostSystemList);
		systemListByType.put(WINDOWS_HOST, windowsHostSystemList);

		return systemListByType;
	}
	/**
	 * The description counts every system type, but the event is sent only to the systems
	 * classified as ontap7.
	 */
	private void processEventLoggingWithASUP(List<String> targetList)
	{
		LOGGER.info("processEventLoggingWithASUP : processing ems event for 7-mode systems" +  targetList.toString());
		Map<String, List<String>>  systemsListByType = getSystemsListByType(targetList);
		String eventDescription = getEventDescription(systemsListByType);
		List<String> ontapSystemList = systemsListByType.get(ONTAP_SYSTEM);
		logAPTEventWithASUP(EVENT_APT_REPORT_COMPLETE, eventDescription, ontapSystemList);
	}
	/**
	 * Produces, for example, "UUID:<random>;T=0:5:12;ontap7:2;vmware:0;linux:1;windows:0;". Each
	 * call makes a new UUID, and the per-type entries follow HashMap iteration order, not
	 * insertion order.
	 */
	private String getEventDescription(Map<String, List<String>>  systemsListByType)
	{
		StringBuffer eventDescription = new StringBuffer();
		eventDescription.append("UUID:" + UUID.randomUUID() + ";");
		eventDescription.append(getTimeTakenToGenerateReport());
		if (systemsListByType != null ) {
			Set<String> key = systemsListByType.keySet();
			for (String systemKey : key) {
				List<String> value = 	systemsListByType.get(systemKey);
				if (value != null) {
					eventDescription.append(systemKey+":"+ value.size()+";");
				}
			}
		}
		return eventDescription.toString();
	}
	private String getTimeTakenToGenerateReport()
	{
		StringBuffer timeDuration = new StringBuffer();
		// Needs both times set: startReportGeneration sets the start and getReport sets the end
		// just before this runs. Only the hour, minute and second fields are printed, so 1h 5m 12s
		// gives "T=1:5:12;".
		Period period = new Period(reportGenerationStartTime, reportGenerationCompletedTime);
		timeDuration.append("T=" +period.getHours()+":"+ period.getMinutes()+":"+ period.getSeconds()+";");
		LOGGER.info("getTimeTakenToGenerateReport: Time taken to generate report is '{}'",  timeDuration.toString());
		return timeDuration.toString();
	}

}
