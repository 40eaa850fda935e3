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

/**
 * Entry point for assessment report work: keeps a merged static inventory under the data directory
 * and runs report generation on background threads tracked by thread handle.
 */
public class AptOrchestrationLayer {

	private static final String EVENT_APT_REPORT_COMPLETE = "APT:ca-report:complete";
	private static final String WINDOWS_HOST = "windows";
	private static final String LINUX_HOST = "linux";
	private static final String VMWARE_HOST = "vmware";
	private static final String ONTAP_SYSTEM = "ontap7";
	private static final Logger LOGGER = LoggerFactory.getLogger(AptOrchestrationLayer.class);
	private File dataDirHandle;
	private String dataDir;
	private String staticInventoryXML;
	/**
	 * Static and shared by every instance, so any instance can look up a runner by the thread
	 * returned from another. Entries are never removed here, so finished runners stay reachable by
	 * later getReport calls.
	 */
	private static ConcurrentHashMap<Thread, MulticontrollerPrecheckRunner> reportThreadMap = new ConcurrentHashMap<Thread, MulticontrollerPrecheckRunner>();

	private List<String> targetList;
	private LocalDateTime reportGenerationStartTime;
	private LocalDateTime reportGenerationCompletedTime;

	public AptOrchestrationLayer() {
		dataDirHandle = TransitionEnvironmentProperties.DATA_DIR.get(TransitionOptionValueStore
				.getOptionValueStore());
		// All files of this class live under "<data dir>/apt"; the static inventory path below is
		// derived from it once per instance.
		dataDir = dataDirHandle.getAbsolutePath() + "/apt";
		staticInventoryXML = dataDir + "/static_inventory.xml";
	}

	/**
	 * Copies the given static inventory into the data directory, or merges it with the
	 * existing one, ready to be used by future report generations.
	 *
	 * @param inventoryXML path to static inventory XML file.
	 *
	 * @throws Exception if file does not exist, or failure to merge with existing
	 *             inventory.
	 */
	public void addInventoryXML(String inventoryXML) throws Exception {
		LOGGER.info("addInventoryXML for: " + inventoryXML);

		File inventoryXMLFile = new File(inventoryXML);
		if (!inventoryXMLFile.exists()) {
			throw new FileNotFoundException(inventoryXML);
		}

		MulticontrollerPrecheckHandler.checkICTScriptsFolderExists();

		synchronized (AptOrchestrationLayer.class) {
		File staticInventoryXMLFile = new File(staticInventoryXML);
		if (staticInventoryXMLFile.exists()) {
			// The thread name in the temp file name keeps concurrent merges from different threads
			// from writing the same temp file.
			String tempFileName = staticInventoryXML + "_" + Thread.currentThread().getName() + ".tmp";
			List<String> mergeFiles = new ArrayList<>();
			mergeFiles.add(staticInventoryXML);
			mergeFiles.add(inventoryXML);

			try {
				MulticontrollerPrecheckHandler.mergeICTFiles(mergeFiles, tempFileName);
			} catch (Exception e) {
				LOGGER.error("Failed merging inventory XML files. Exception: " + e.getMessage());
				throw e;
			}

			// A merge that returns normally is still checked for its output, so a silent failure
			// ends here instead of deleting the current inventory.
			File tempFile = new File(tempFileName);
			if (!tempFile.exists()) {
				String error = "Unexpected error. Merge result file is not produced, even with no exceptions thrown " +
						"from merging subsystem. Please check logs/default/transition.log. Filename:" + tempFileName;
				LOGGER.error(error);
				throw new FileNotFoundException(error);
			}

			// The old inventory is deleted before the move because FileUtils.moveFile fails when
			// the destination already exists.
			staticInventoryXMLFile.delete();
			FileUtils.moveFile(tempFile, staticInventoryXMLFile);
			LOGGER.info("Inventory XMLs merged into: " + staticInventoryXML);
		} else {
			// With no inventory yet there is nothing to merge, so the given file becomes the
			// inventory as is.
			FileUtils.copyFile(inventoryXMLFile, staticInventoryXMLFile);
			LOGGER.info("Inventory XML copied into: " + staticInventoryXML);
		}
		}
	}

	/**
	 * Starts report generation. Once called, new thread is started for
	 * the report generation with set passed arguments. Generation runs in the background until
	 * reports are successfully produced, or failure of any sort occurs.
	 *
	 * @param targetList List of systems to collect for.
	 * @param fcZoningTargetList the 7-Mode system, its switches and the cluster of the FC zone plan, or empty
	 *
	 * @return Handle to the report generation thread.
	 *
	 * @throws Exception for any unhandled exception, such as runtime exception for thread startup.
	 */
	public Thread startReportGeneration(
			String ontapCmodeVersion,
			String userSpecifiedPrefix,
			List<String> targetList,
			List<String> fcZoningTargetList) throws Exception
	{
		LOGGER.info("startReportGeneration for: " + targetList.toString());

		// This is instance state, so a second call before getReport replaces the list that
		// completion events are posted for.
		this.targetList = targetList; // Saving for event logging.
		// The returned list is discarded; the call only logs whether the inventory exists or
		// parses.
		getExistingTargets();

		List<String> targetsToCollect = new ArrayList<String>();
		List<String> targetsToReplay = new ArrayList<String>();
		CredentialBank credBank = CredentialBankFactory.getCredentialBank();
		for (String target : targetList) {
			Credentials credentials = credBank.getCredentials(target);
			// A target with imported inventory is only replayed from the static inventory; a
			// target with no credentials or without that flag is collected live.
			if (credentials != null && credentials.isImportInventory()) {
				targetsToReplay.add(target);
			} else {
				targetsToCollect.add(target);
			}
		}

		LOGGER.info("Total systems selected for collect and assessment: '{}'", targetsToCollect.toString());
		LOGGER.info("Total systems selected for assessment: '{}'", targetsToReplay.toString());

		MulticontrollerPrecheckRunner mcPrecheck = new MulticontrollerPrecheckRunner();
		mcPrecheck.setArgs(targetsToCollect, ontapCmodeVersion, targetsToReplay, fcZoningTargetList, staticInventoryXML, userSpecifiedPrefix);

		Thread t = new Thread(mcPrecheck);
		// The runner is registered before start so getReport can find it as soon as the thread
		// exists.
		reportThreadMap.put(t, mcPrecheck);
		t.start();
		// Taken after start, so the measured duration leaves out thread startup and setup before
		// it.
		reportGenerationStartTime = new LocalDateTime();

		LOGGER.info("startReportGeneration for: " + targetList.toString() + " returns: " + t);

		return t;
	}

	/**
	 * @return List of systems that exists in current static inventory.
	 */
	private List<String> getExistingTargets() {
		List<String> retList = new ArrayList<>();

		try {
			File staticInvXmlFile = new File(staticInventoryXML);
			// If file is not existing, return empty List.
			if (!staticInvXmlFile.exists()) {
				LOGGER.info("Static inventory file not existing. Continuing...");
				return retList;
			}

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setValidating(false);
			dbf.setNamespaceAware(true);

			// Namespaces, validation, DTD loading and external entities are all off, so parsing
			// reads only the local file and fetches nothing.
			dbf.setFeature("http://xml.org/sax/features/namespaces", false);
			dbf.setFeature("http://xml.org/sax/features/validation", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-dtd-grammar", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setXIncludeAware(false);
			dbf.setExpandEntityReferences(false);

			DocumentBuilder docBuilder = dbf.newDocumentBuilder();
			Document doc = docBuilder.parse(staticInventoryXML);

			// Each component is listed by key name
			// (parent_component:component_name, or component_name alone).
			NodeList components = doc.getElementsByTagName("component_details");
			for (int i = 0; i < components.getLength(); i++) {
				String key = "";
				// A component_details element with no component_name child gives key "" or
				// "parent:", which is still added.
				String componentName = "";
				String parentComponent = "";
				Node componentDetails = components.item(i);

				NamedNodeMap attrs = componentDetails.getAttributes();

				Node parentComponentNode = attrs.getNamedItem("parent_component");
				if (parentComponentNode != null) {
					parentComponent = parentComponentNode.getTextContent();
				}

				NodeList children = componentDetails.getChildNodes();
				for (int childIndex = 0; childIndex < children.getLength(); childIndex++) {
					Node child = children.item(childIndex);
					if (child.getNodeName().equals("component_name")) {
						componentName = child.getTextContent();
						break;
					}
				}

				// Keyed on the attribute being present, so an empty parent_component still gives a
				// ":name" key.
				if (parentComponentNode != null) {
					key = parentComponent + ":" + componentName;
				} else {
					key = componentName;
				}

				retList.add(key);
			}
		} catch (Exception e) {
			LOGGER.error("Failed parsing inventory XML.", e);
		}

		return retList;
	}

	/**
	 * Gets the final report path list.
	 *
	 * @param reportThreadID Handle for which thread should we retrieve reports from.
	 *
	 * @return List of full paths for generated report package.
	 *
	 * @throws Exception for any unhandled exception, such as NullPointer for null
	 *             object that should exist as a result of running normal code flow.
	 */
	public List<String> getReport(Thread reportThreadID) throws Exception {
		LOGGER.debug("getReport for thread:" + reportThreadID);

		List<String> retList = new ArrayList<String>();
		try {
			// If the provided thread handle status is NOT alive, we can process
			// and retrieve reports (or failure).
			if (!reportThreadID.isAlive()) {
				MulticontrollerPrecheckRunner mcPrecheck = reportThreadMap.get(reportThreadID);
				if (mcPrecheck != null) {
					// An empty list from a finished runner is treated like a pending one, so no
					// event is posted.
					retList = mcPrecheck.getReportLinks();
				} else {
					LOGGER.error("Unexpected error. No object available for" + " finished thread.");
				}
			}
		} catch (Exception e) {
			LOGGER.error("Unhandled exception: ", e);
			throw e;
		}

		LOGGER.debug("getReport for thread:" + reportThreadID + "returns: " + retList.toString());
		if (!retList.isEmpty()) {
			// Clearing the saved target list after posting makes the completion event fire once
			// per report run, even if getReport is polled again.
			if (targetList != null && !targetList.isEmpty()) {
				// The end time is set when a caller first sees the reports, not when the thread
				// ended, so the reported duration includes polling delay.
				reportGenerationCompletedTime = new LocalDateTime();
				processEventLoggingWithASUP(targetList);
				targetList.clear();
			} else {
				LOGGER.debug("getReport:No ontap system available to post ems event with " + " 7-mode system.");
			}
		}
		return retList;
	}

	/**
	 * Posts the given event description on given list of ontap 7-Mode machines.
	 */

	private void logAPTEventWithASUP(String category, String eventDescription, List<String> targetList) {
		LOGGER.info("logAPTEventWithASUP: Posting the ems event to 7-mode system.");

		// One request object is built and reused for every target system.
		final EmsAutosupportLogRequest emsAsupRequest = new EmsAutosupportLogRequest();
		emsAsupRequest.withAutoSupport(false);
		emsAsupRequest.withEventSource(VersionProperties.getProductName());
		emsAsupRequest.withAppVersion(VersionProperties.getVersionNumber());
		emsAsupRequest.withCategory(category);
		emsAsupRequest.withLogLevel(AuditPriority.INFO.getEmsLogLevel());
		emsAsupRequest.withEventId(new Long(7001));
		emsAsupRequest.withEventDescription(eventDescription);
		try {
			// If the local host name cannot be resolved the request is still sent, just without a
			// computer name.
			emsAsupRequest.withComputerName(InetAddress.getLocalHost().getCanonicalHostName());
			LOGGER.debug("Computer name : '{}' ", InetAddress.getLocalHost().getCanonicalHostName());
		} catch (UnknownHostException e1) {
			LOGGER
					.error("logAPTEventWithASUP: Failed to get OTC server host name. Reason: "
							+ e1.getMessage());
		}

		// Checked after the request is built, so the host lookup runs even when nothing will be
		// sent.
		if (targetList.isEmpty()) {
			LOGGER
					.info("logAPTEventWithASUP: No ontap system available to post ems event with  7-mode system.");
			return;
		}
		for (String systemName : targetList) {
			// Each system is posted separately; one failure is logged and does not stop the
			// others.
			try {
				// The empty second argument is passed as is for every system.
				ZapiRunner7Mode zapiRunner7Mode = new ZapiRunner7Mode(systemName, "");
				zapiRunner7Mode.executeZapi(emsAsupRequest);
				LOGGER
						.info("logAPTEventWithASUP: successfully posted the "
								+ "ems event to 7-mode system '{}'.", systemName);

			} catch (Exception e) {
				LOGGER
						.error("logAPTEventWithASUP: Failed to post ems event "
								+ "to 7-Mode system. " + "Reason: " + e.getMessage());
			}
		}
	}

	/**
	 * @return Map<String,List<String>>. Returns the systems arranged according to type.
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
				// A null credentials result gives no system type, so the system is left out of
				// every type list.
				Credentials credentials = credBank.getCredentials(systemName);
				String systemType = credentials == null || credentials.getSystemType() == null ? null : credentials.getSystemType().getSystemTypeString();
				// The contains test also matches any substring of "ontap7", such as "ontap" or the
				// empty string.
				if (systemType != null
						&& (ONTAP_SYSTEM.equals(systemType) || (ONTAP_SYSTEM
								.contains(systemType))))
				{
					ontapSystemList.add(systemName);
				}

				if (VMWARE_HOST.equals(systemType)) {
					vmWareHostSystemList.add(systemName);
				}

				if (LINUX_HOST.equals(systemType)) {
					linuxHostSystemList.add(systemName);
				}

				if (WINDOWS_HOST.equals(systemType)) {
					windowsHostSystemList.add(systemName);
				}

			} catch (CredentialBankException e) {
				LOGGER.error("getSystemsListByType: Credentials not found "
						+ "in cred bank for system '{}', Reason: '{}'", systemName, e.getMessage());
			}
		}
		// All four type keys are always present, with empty lists when no system matches.
		systemListByType.put(ONTAP_SYSTEM, ontapSystemList);
		systemListByType.put(VMWARE_HOST, vmWareHostSystemList);
		systemListByType.put(LINUX_HOST, linuxHostSystemList);
		systemListByType.put(WINDOWS_HOST, windowsHostSystemList);
		return systemListByType;
	}

	/**
	 * Posts the report completion event to the 7-Mode systems among the given targets.
	 */
	private void processEventLoggingWithASUP(List<String> targetList) {
		LOGGER.info("processEventLoggingWithASUP : processing ems event"
				+ " for 7-mode systems" + targetList.toString());
		Map<String, List<String>> systemsListByType = getSystemsListByType(targetList);
		String eventDescription = getEventDescription(systemsListByType);
		List<String> ontapSystemList = systemsListByType.get(ONTAP_SYSTEM);
		// Only the ONTAP systems get the event; the other types appear only as counts in the
		// description.
		logAPTEventWithASUP(EVENT_APT_REPORT_COMPLETE, eventDescription, ontapSystemList);
	}

	private String getEventDescription(Map<String, List<String>> systemsListByType) {
		// Format: "UUID:<random>;T=h:m:s;" then "<type>:<count>;" per type, e.g.
		// "...;T=0:5:12;ontap7:2;linux:0;...". Type order follows HashMap iteration and is not
		// fixed.
		StringBuffer eventDescription = new StringBuffer();
		eventDescription.append("UUID:" + UUID.randomUUID() + ";");
		eventDescription.append(getTimeTakenToGenerateReport());
		if (systemsListByType != null) {
			Set<String> key = systemsListByType.keySet();
			for (String systemKey : key) {
				List<String> value = systemsListByType.get(systemKey);
				if (value != null) {
					eventDescription.append(systemKey + ":" + value.size() + ";");
				}
			}
		}
		return eventDescription.toString();
	}

	private String getTimeTakenToGenerateReport() {
		StringBuffer timeDuration = new StringBuffer();
		// Hours, minutes and seconds are printed as separate fields, so a run of over a day loses
		// the days part, and fields are not zero-padded.
		Period period = new Period(reportGenerationStartTime, reportGenerationCompletedTime);
		timeDuration.append("T=" + period.getHours() + ":" + period.getMinutes() + ":"
				+ period.getSeconds() + ";");
		LOGGER.info("getTimeTakenToGenerateReport: Time taken to generate report is '{}'",
				timeDuration.toString());
		return timeDuration.toString();
	}

	/**
	 * Stops the report generation thread returned by startReportGeneration.
	 *
	 * @param reportThreadID the thread running the report generation
	 */
	public void abortReportGenerationProcess(Thread reportThreadID) throws Exception {
		LOGGER.info("abortReportGenerationProcess for thread: " + reportThreadID);
		reportThreadID.interrupt();
	}
}
