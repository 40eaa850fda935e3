package com.soltevo.transition.multicontrollerprecheck;

import com.soltevo.ontap.api.system.SystemGetInfoRequest;
import com.soltevo.ontap.api.system.SystemGetInfoResponse;
import com.soltevo.ontap.api.system.SystemGetVersionRequest;
import com.soltevo.ontap.api.system.SystemGetVersionResponse;
import com.soltevo.ontap.api.vfiler.VfilerInfo;
import com.soltevo.ontap.api.vfiler.VfilerListInfoRequest;
import com.soltevo.ontap.api.vfiler.VfilerListInfoResponse;
import com.soltevo.ontap.api.volume.VolumeInfo;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.NavigableSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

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

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.bidimap.DualHashBidiMap;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Runs multi-controller prechecks. One thread per host collects or replays inventory and runs a
 * precheck job per vfiler. The calling thread then writes the merged XML reports. Instances serve
 * either as the coordinator or as a per-host Runnable configured through setArgs.
 */
public class MulticontrollerPrecheckHandler implements Runnable {

	private static final int JOB_POLL_MS = 2000;
	private static final String XMLEXT = ".xml";
	private static final String WORKBOOK_EXT = "Workbook.xml";
	private static final String SAES_EXT = "ExecutiveSummary.xml";
	private String tmcDir;
	private List<String> reportFiles = new ArrayList<String>(); // For apt gui


	private static final Logger LOGGER = LoggerFactory
		.getLogger(MulticontrollerPrecheckHandler.class);

	/*
	 * Default Filename Patterns
	 */
	public static final String TMC_DEFAULT_PREFIX = "tmc_precheck";
	public static final String APT_DEFAULT_PREFIX = "Assessment";
	private static final String ICT = "ict";

	// For Thread instances.
	private String host;					// Target controller to assess.
	private String realHostName;
	private String cModeSystemVersion;		// Target controller's ONTAP version.
	/*
	 * key = host, value = LinkedHashMap of <vfilerName, vfilerMsgList>
	 */
	private Map<String, LinkedHashMap<String, ArrayList<Message>>> controllerVfilerMessages = new HashMap<String, LinkedHashMap<String, ArrayList<Message>>>();
	private ControllerInfo info;			// Inventory collect information
	private String ictFile;					// Path to inventory collect file.
	private String zrHost;

	/**
	 * Constructor. Create instance. Sets the working folder that we will use
	 * for writing files
	 */
	public MulticontrollerPrecheckHandler() {
		// Every instance, the per-host thread instances included, creates the directory. The
		// mkdirs result is not checked.
		this.tmcDir = PrecheckAssessmentFilesPath.TMC_DIR;
		
		File tmcDirhandle = new File(PrecheckAssessmentFilesPath.TMC_DIR);
		tmcDirhandle.mkdirs();
	}

	/**
	 * The set/get args is used for setting the variables we need to communicate with when
	 * we run this instance from a thread.
	 * 
	 * @param hostIN -- controller's address or management name
	 * @param realHostName -- the real name of the controller (when hostIN is a zapireplay host:port)
	 * @param cModeSystemVersion -- controller version.
	 * @param vfilerMessagesIN -- MAP we use to track and report vFiler level messages
	 * @param infoIN -- object where we track the vfiler/volume/aggregate used/free capacity info.
	 * @param  ictFileIN -- path to the inventory collect file used to store the above info (for different input method)
	 * 
	 */
	private void setArgs(String hostIN, String realHostName, String cModeSystemVersion, Map<String, LinkedHashMap<String, ArrayList<Message>>> vfilerMessagesIN, ControllerInfo infoIN, String ictFileIN) {
		this.host = hostIN;
		this.realHostName = realHostName;
		this.cModeSystemVersion = cModeSystemVersion;
		this.controllerVfilerMessages = vfilerMessagesIN;
		this.info = infoIN;
		this.ictFile = ictFileIN;
	} // setArgs()
	
	private void setArgs(String hostIN,  String cModeSystemVersion, Map<String, LinkedHashMap<String, ArrayList<Message>>> vfilerMessagesIN, ControllerInfo infoIN, String ictFileIN) {
		this.setArgs(hostIN, hostIN, cModeSystemVersion, vfilerMessagesIN, infoIN, ictFileIN);
	}
	
	/**
	 * Runs the multicontroller precheck, using the fixed inventory XML file if it exists.
	 * 
	 * @param hosts
	 * @throws TransitionOperationException
	 */
           public String handleRequest(List<String> hosts, String cModeOntapVersion, String filePrefix)
	        throws TransitionOperationException {

	    	String invXmlFile = null;
	    	
			// Use hardcoded path to inventory instead of TMT/SAES
	    	File fixedXmlFile = new File(PrecheckAssessmentFilesPath.FIXED_XML);
			// When this file exists it overrides the hosts, because the four-argument overload
			// replaces them with the replayed ports.
			if (fixedXmlFile.exists()) {
				LOGGER.info("DEBUG: Using hardcoded Inventory XML file position at: " + PrecheckAssessmentFilesPath.FIXED_XML);
				invXmlFile = PrecheckAssessmentFilesPath.FIXED_XML;
			}
	    	return handleRequest(hosts,cModeOntapVersion,filePrefix,invXmlFile);
	    }
	
	
   /**
		 * Runs inventory collection and prechecks for the given hosts, or for the
		 * hosts served from the given inventory XML file.
		 * 
	 * @param hosts
	 *            List of hosts to process
	 * @param cModeOntapVersionStr
	 *            Our target ONTAP version (C-mode)
	 * @param filePrefix
	 *            The prefix to prepend to all outputs; the default is used when empty
	 * @param inventoryXml
	 *            Inventory XML file to replay instead of the hosts, or null
	 * @throws TransitionOperationException
        */
    public String handleRequest(List<String> hosts, String cModeOntapVersionStr, String filePrefix, String inventoryXml)
        throws TransitionOperationException {
        String currentOp = "operation start";
        String workPrefix = filePrefix;
            ZapiReplay zr = new ZapiReplay();
            try {
                /*
                 * Initialize ZAPI Replay. We use this for running against the Inventory Collect output file.
                 * 
                 * We ask ZAPIREPLAY to load the given inventory XML file for serving/mocking hosts.
                 */
                /*
                 * If we have an inventory XML file
                 */
                
                if ( null != inventoryXml) {
                	LOGGER.info("Calling zapireplay on: "+ inventoryXml);
                	Map<Integer,String>  portVsControllerNameMap = zr.serve(inventoryXml, null);
                	/*
                	 * "serve" and link the ports to the appropriate controller Vserver/vfilers.
                	 * 
                	 * Then, set the working host name(s) to the host:port strings.
                	 */
                	Set<Integer> portSet = portVsControllerNameMap.keySet();
                    // Hosts given together with an inventory XML are discarded.
                    if (hosts.size() > 0) {
                    	LOGGER.warn("List of incoming hosts is not empty. Using inventory XML instead of hosts. Please verify your calling syntax.");
                    }
                    CredentialBank credBank = CredentialBankFactory.getCredentialBank();
                    hosts.clear();
                    /*
                     * We stuff the new 'host' names in our list of hosts
                     * to run through in the next loop.
                     */
                    for (Integer i: portSet) {
                        // The caller's list is cleared and refilled with one "localhost:port" per
                        // served port. Credentials for these names are added to the shared bank.
                        String localHost = "localhost:"+i;
                        hosts.add("localhost:"+i);
                        /*
                         * Add the credentials for our ports too.
                         */
                        credBank.addCredentials(localHost, "zapireplay", "zapireplay");
                    }
                    LOGGER.info(String.format("File prefix renamed to: %s. Using the local hosts and ports: %s", workPrefix,hosts.toString()));
                }
               
                /*
                 * If we weren't given a files-prefix, use the default
                 */
                if ((workPrefix == null) || workPrefix.isEmpty()) {
                    workPrefix = TMC_DEFAULT_PREFIX;
                }
                /*
                 * Replace backslashes in the prefix with underscores.
                 */
                workPrefix = workPrefix.replaceAll("\\\\", "_");
                /*
                 * -- log file parameters... - Version / commitstamp
                 * Folder and Filename prefix specified
                 */
                LOGGER.info(currentOp + ":" + hosts.toString() + "," + filePrefix + ",$Change: 2521798 $ $Revision: #11 $");
                // The field and the local both hold directory plus prefix from here on. Every
                // output name below is built from this full path: ic files, merged file, report
                // XML and the returned name.
                workPrefix = tmcDir = tmcDir + workPrefix;
                /*
                 * Set up data containers
                 */
                Map<String, LinkedHashMap<String, ArrayList<Message>>> vfilerLevelMessages = new ConcurrentHashMap<String, LinkedHashMap<String, ArrayList<Message>>>();
                Map<String, ControllerInfo> controllerInfoMap = new LinkedHashMap<String, ControllerInfo>();
                /*
                 * -- Verify session and password. This block will fail-fast if we are not able to
                 * verify session and password.
                 */
                for (String hostName : hosts) {
						// A connection or credential failure for any one host goes to the outer
						// catch and aborts the whole run before any thread starts. currentOp names
						// the failing host.
						currentOp = "Connecting to: " + hostName;
                    OnTapGeneric7ModeOps ops = new OnTapGeneric7ModeOps(
                        hostName, "vfiler0");
                    ops.getZapiRunner().executeZapi(new SystemGetInfoRequest());
                }
                /*
                 * Verify that there is no current session for this host
                 */
                currentOp = "Checking for existing sessions";
                checkCurrentSessions(hosts);
   
                /*
                 * Start ICT and prechecks.
                 * -- First, set up the per-host containers
                 */
                Map<String, String> hostTcfileMap = new HashMap<String, String>();
                Map<String, Thread> hostThreadMap = new HashMap<String, Thread>();
                Map<String, MulticontrollerPrecheckHandler> hostInstanceMap = new HashMap<String, MulticontrollerPrecheckHandler>();
                /*
                 * -- Run inventory collection and prechecks for each host (in parallel).
                 */
                for (String hostName : hosts) {
                	currentOp = "Processing: " + hostName;
                    LOGGER.info(currentOp);
                    /*
                     * -- Launch background thread to run ict command and live
                     * queries -- Create an output Inventory Collect xml file.
                     */
                    String tcFile = null;
                    /*
                     * If we didn't get a pre-existing (i.e. "zapi replayed ic") output file.
                     */
                    if (inventoryXml == null) {
                        tcFile = workPrefix + "_ic_" + hostName.replace('.', '_')
                            + ".xml";
                    }
                    ControllerInfo controllerInfo = new ControllerInfo();
                    /*
                     * -- Create an instance of ourself to run the
                     * collection and processing for this host in a thread.
                     */
                    MulticontrollerPrecheckHandler threadMt = new MulticontrollerPrecheckHandler();
                    // The five-argument setArgs uses hostName as realHostName, so in replay mode
                    // the jobs get the "localhost:port" name.
                    threadMt.setArgs(hostName, cModeOntapVersionStr, vfilerLevelMessages,
                        controllerInfo, tcFile);
						Thread t = new Thread(threadMt, "tmc_thread_" + hostName);
						hostThreadMap.put(hostName, t);
                    /*
                     * Save per-hostName values for retrieval in the next
                     * loop.
                     */
                    controllerInfoMap.put(hostName, controllerInfo);
                    hostTcfileMap.put(hostName, tcFile);
                    hostInstanceMap.put(hostName, threadMt);
                    currentOp = "Starting thread: " + t.getName();
                    LOGGER.info(currentOp);
                    t.start();
                } // Done with running threads
                /*
                 * Wait for each thread to complete.
                 */
                for (String hostName : hosts) {
						Thread t = hostThreadMap.get(hostName);
                    // join(1000) in a loop waits until the thread ends. An InterruptedException
                    // goes to the outer catch.
                    while (t.isAlive()) {
                        t.join(1000);
                    }
                    LOGGER.info("Done with thread: " + t.getName());
                } /* for -- wait for threads to complete */
                /*
					 * Shutdown our slave ZAPI simulator, merge files.
                 */
                zr.terminate();
                
                /* 
                 * If we loaded an inventory XML for this operation, use it, otherwise, create a merged xml file.
                 */
                String mergedXML = inventoryXml;
                if (mergedXML == null) {
                	mergedXML = workPrefix + "_merged.xml";
                	currentOp = "Merging InventoryReports into: " + mergedXML;
                	// With one host its ic file is used unmerged. With no hosts, the index 0
                	// lookup below throws and the outer catch reports the failure.
                	if (hostTcfileMap.size() > 1)
                		mergeICTFiles(hostTcfileMap.values(), mergedXML);
                	else
                		mergedXML=hostTcfileMap.values().toArray(new String[0])[0];
                }
               
                // Threads whose inventory was replayed swap their host for "localhost:port" before
                // the prechecks run. Their messages are therefore keyed by that name, while the
                // ControllerInfo was stored under the original name. Adding the same
                // ControllerInfo under the replay name lets processMessages find it from the
                // message-map key.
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
                processMessages(vfilerLevelMessages, controllerInfoMap, workPrefix, cModeOntapVersionStr);
                /*
                 * Create workbook.xml
                 */
                try {
                	// A transform failure is only logged, and the method still returns the .html
                	// name.
                	doTransform(mergedXML, workPrefix);
                } catch (Exception e) {
                	LOGGER.error("Unhandled exception during workbook transformation: ",e);
                }
            } catch (Exception e) {
                // This also stops the server on failure. If the failure comes after the earlier
                // terminate, terminate runs a second time.
                zr.terminate();
                LOGGER.error("Unhandled exception: ", e);
                throw new TransitionOperationException("Multicontroller Precheck Failed at: " + currentOp +": "+ e.getLocalizedMessage());
            }
        currentOp = "Renaming output files";
        LOGGER.info("Done");
        // E.g. prefix <TMC_DIR>tmc_precheck returns <TMC_DIR>tmc_precheck.html. This method writes
        // no file by that name.
        return workPrefix+".html";
    }
	
    /**
     * Checks for current transition sessions for the given list of hosts, and if any are currently running,
     * throws an exception.
     * 
     * @param hosts
     * @throws TransitionSessionException 
     * @throws JobManagerInternalException
     * @throws JobDoesNotExistException
     * @throws TransitionOperationException 
     */
    private void checkCurrentSessions(List<String> hosts) throws TransitionSessionException, JobDoesNotExistException, JobManagerInternalException, TransitionOperationException {
        String[] currentSessions = TransitionSession.getTransitionSessionNamesList();
        // A null session list means there is nothing to check.
        if (currentSessions != null) {
            for (String sessionName : currentSessions) {
                TransitionSession session = TransitionSession.getTransitionSession(sessionName);
                String hostname = session.getHostName7Mode();
                // Matching is an exact string comparison against the 7-Mode host name stored in
                // the session.
                if (hosts.contains(hostname)) {
                    NavigableSet<JobInfo> jobs = JobUtil.getJobInfoSet(sessionName);
                    if (jobs != null) {
                        for (JobInfo job : jobs) {
                            // Only RUNNING jobs block. QUEUED or finished jobs do not.
                            if (job.getJobStatus() == JobInfo.JobStatus.RUNNING) {
                                throw new TransitionOperationException(
                                    "Unable to create precheck session. Transition session [" + sessionName
                                                        + "] already existing and containing RUNNING jobs for host: " + hostname);
                            }
                        }
                    }
                }
            }
        }
    }
    
    private String getZrHost() {
        return zrHost;
    }

	
	@SuppressWarnings("deprecation")
	private void processMessages(Map<String, LinkedHashMap<String,ArrayList<Message>>> controllerVfilerMessagesMap, 
			Map<String,ControllerInfo> controllerInfoMap,
			String filePrefix, 
			String cDotVersionStr) 
					throws 
					Exception
					{
		
		String xmlOutput = filePrefix + ".xml";
		
		LOGGER.info("Post processing messages...");
		/*
		 * Initialize our XML output file
		 * */
		Document outputDoc = null;
		DocumentBuilder db = null;
		try	{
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
			LOGGER.warn("Failed during XML infrastructure initialization. Exception: "+e.getLocalizedMessage());
		}
		
		// If the builder setup above failed, outputDoc is still null and this line throws to the
		// caller.
		Element rootElem = outputDoc.createElement("netapp");
		outputDoc.appendChild(rootElem);
		Element sevenmttElem = outputDoc.createElement("sevenmtt");
		sevenmttElem.setAttribute("targetversion", cDotVersionStr);
		rootElem.appendChild(sevenmttElem);

		

		/*Iterate through our map of messages*/
		for (Entry<String, LinkedHashMap<String, ArrayList<Message>>> hostIter: controllerVfilerMessagesMap.entrySet()) {
			String hostName = hostIter.getKey();
			LOGGER.info("Creating controller summary for: "+hostName);

			
			/*Get the Volume/vFiler/Aggregate info for this controller*/
			ControllerInfo controllerInfo = controllerInfoMap.get(hostName);
			Controller controllerStat = new Controller(hostName, controllerInfo);
			Element controllerStatsElem = controllerStat.toXML(outputDoc);
			
			/*
			 * Counters for determining the 'assessed' status of this controller
			 */
			long vFilerCount=hostIter.getValue().size();
			long vFilersNotAssessedCount=0;
			
			/*
			 * Iterate over the vfilers of this host.
			 */
				
			for (Entry<String, ArrayList<Message>> vfilerIter: hostIter.getValue().entrySet() ) {
				String vfilerName = vfilerIter.getKey();
				List<Message> msgList = vfilerIter.getValue();
				LOGGER.trace("Creating vfiler summary for vfiler: "+vfilerName);
				/*
				 * Make the vfiler element
				 */
				Element vfilerElem = outputDoc.createElement("vfiler");
				vfilerElem.setAttribute("name", vfilerName);

				// A vfiler is not assessed if any of its messages carries an assessment failure code.
				boolean isVfilerAssessed=isVfilerAssessed(msgList);
				vfilerElem.setAttribute("assessed", String.valueOf(isVfilerAssessed));

				long volumeCount = 0;
				if (isVfilerAssessed) {
					// Only assessed vfilers look up the volume map. processOriginHost creates an
					// entry for each vfiler it lists, so a vfiler without an entry throws here.
					volumeCount = controllerInfo.getVfilerVolumeInfoMap().get(vfilerName).size();
				}
                else {
                	vFilersNotAssessedCount++;
                }
                vfilerElem.setAttribute("volumes", String.valueOf(volumeCount));
                controllerStatsElem.appendChild(vfilerElem);
                /*
                 * Add the messages element
                 */
				Element messagesElem = outputDoc.createElement("messages");
				vfilerElem.appendChild(messagesElem);
				Map<String, Volume> volumeStatusMap = new HashMap<String, Volume>();
				
				if (msgList.size() > 0) {
					// The shared list is sorted in place using Message's own ordering, so the
					// stored list is reordered as well.
					Collections.sort(msgList);
					for (Message message : msgList) {
						/*
						 * If the first affected resource of this message names a volume, we consider it a 
						 * volume error. Otherwise, we consider it a controller level error. 
						 */
						Collection<AffectedResource7Mode> resources = message.getAffectedResources();
						// Only the first affected resource decides the level. No resources, or a
						// first resource without a volume name, makes the message controller
						// level.
						boolean isControllerPrecheck=false;
						if (CollectionUtils.isEmpty(resources)) {
							isControllerPrecheck=true;
						} else {
							Iterator<AffectedResource7Mode> resourceIterator = resources.iterator();
							if (resourceIterator.hasNext()) {
								AffectedResource7Mode resource = resourceIterator.next();
								if (StringUtils.isEmpty(resource.getVolume())) {
									isControllerPrecheck=true;
								}
							}
						}
						if (isControllerPrecheck) {
							message.setLevel("controller");
						} else {
							/*
							 * If we fall into this case, this is not a controller-level error, but, a
							 * volume-level error. Track the number of volumes and messages/severity
							 */
							message.setLevel("volume");

							// Every resource of a volume-level message is counted against its own
							// volume, so one message can affect several volumes.
							Iterator<AffectedResource7Mode> resourceIterator = resources.iterator();
							while (resourceIterator.hasNext()) {
								AffectedResource7Mode resource = resourceIterator.next();
								Volume volStat = volumeStatusMap.get(resource.getVolume());
								if ( volStat == null ) {
									volStat = new Volume(hostName,resource.getVolume());
									volumeStatusMap.put(resource.getVolume(), volStat);
								}
								volStat.addMsg(message.severity, message.category);
							}
						}
						/*
						 *  Fetch the message as a root-node xml element.
						 *  Add to the messages element
						 */
						Element msgElem = message.toXML(outputDoc);
						messagesElem.appendChild(msgElem);
					}
				}
				if (MapUtils.isNotEmpty(volumeStatusMap)) {
					Element volumeStatElem = outputDoc.createElement("volumestats");
					// volumeStatusMap is a HashMap, so the volume elements come out in no fixed
					// order.
					for (Entry<String, Volume> volumeEntry : volumeStatusMap.entrySet()) {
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
			}
			/*
			 * The controller is assessed unless none of its vfilers is assessed
			 */
			boolean controllerAssessed = vFilerCount == vFilersNotAssessedCount ? false : true;
			controllerStatsElem.setAttribute("assessed", String.valueOf(controllerAssessed));
			/*
			 * Add the controller element
			 */
			sevenmttElem.appendChild(controllerStatsElem);
		}
		
		/* Write out.. */
		try {
			TransformerFactory tFactory = TransformerFactory.newInstance();
			Transformer transformer = tFactory.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			StreamResult result = new StreamResult(new FileOutputStream(xmlOutput));
			DOMSource outputDom = new DOMSource(outputDoc);
			LOGGER.info("Writing the XML output into: "+xmlOutput);
			transformer.transform(outputDom, result);
			result.getOutputStream().close();
		} catch (Exception e) {
			// A write failure is only logged. doTransform then finds no precheck XML and runs the
			// templates without the precheck_xml parameter.
			LOGGER.warn("Failed writing XML output. Continuing. "+e.getLocalizedMessage());
		}
	}
	
	private boolean isVfilerAssessed(List<Message> msgList) {
		// An empty message list counts as assessed.
		boolean assessed = true;
		for(Message message : msgList) {
			if (Message.ASSESSMENT_FAILURE_CODES.contains(message.getCode())) {
				assessed = false;
				break;
			}
		}
		return assessed;
	}
	
		/**
		 * 
		 * The method operates Multi-Controller precheck for a
		 * one controller/host. This will be run in a thread for each host.
		 * @param hostName
		 */
		private void processOriginHost( String hostName, ControllerInfo ret ) {
			LinkedHashMap<String,ArrayList<Message>> vfilerMessageList = null;
			// vfiler0 alone is the list for controllers without MultiStore.
			List<VfilerInfo> vFilerList = new ArrayList<VfilerInfo>();
			VfilerInfo defaultVfiler = new VfilerInfo();
			defaultVfiler.setName("vfiler0");
			vFilerList.add(defaultVfiler);
			
			boolean canContinue = true;
			/*
			 * Get or set the mapping for the given host to its map of vfilerMsgLists. *NB: If
			 * this map does not exist for this controller (host), it will be created.
			 * 	Messages will be linked to vfilers later on. This removes the need to
			 * 	get the name of the origin host in the message listener.
			 */
			vfilerMessageList = controllerVfilerMessages.get(hostName);
			// There is one map per host name, using the name this thread holds: "localhost:port"
			// after a replay swap.
			if (vfilerMessageList == null) {
				vfilerMessageList = new LinkedHashMap<String, ArrayList<Message>>();
				controllerVfilerMessages.put(hostName, vfilerMessageList);
			}

			/* Get system info, version and vfiler list */
			try {
				/*
				 * Create generic ops using vfiler0.
				 */
				OnTapGeneric7ModeOps ops = new OnTapGeneric7ModeOps(
					hostName, defaultVfiler.getName());

				/*
				 * Get controller stats
				 */
				ret.sysInfo = (SystemGetInfoResponse) ops.getZapiRunner().executeZapi(new SystemGetInfoRequest());
				ret.sysVer = (SystemGetVersionResponse) ops.getZapiRunner().executeZapi(new SystemGetVersionRequest());
				/*
				 * Fetch the vFiler list, if multistore is licensed. Otherwise, the
				 * list only contains vfiler0.
				 */
				if(ops.isMultistoreLicensed()){
					VfilerListInfoResponse vfilerReply = (VfilerListInfoResponse) ops.getZapiRunner().executeZapi(new VfilerListInfoRequest());
					// With MultiStore the reply list replaces the default one, so vfiler0 is
					// processed only if the reply names it.
					vFilerList = vfilerReply.getVfilers();
				}
				/*
				 * Set up message lists for every Vfiler that we might see.
				 */
				for (VfilerInfo vfiler : vFilerList) {
					// An existing message list for a vfiler is kept, but its volume list is always
					// replaced with a new empty one.
					ArrayList<Message> messageList = vfilerMessageList.get(vfiler.getName());
					if (messageList == null) {
						vfilerMessageList.put(vfiler.getName(),
							new ArrayList<Message>());
					}
					/*
					 * Initialize the vfiler vol map for all the host vfilers.
					 */
					ret.getVfilerVolumeInfoMap().put(vfiler.getName(),new ArrayList<VolumeInfo>());
				}
			} catch (CredentialBankException cbe) {
				LOGGER.error("Failed to get vfiler list. Continuing. "+cbe);
				canContinue=false;
			} catch (ZapiExecutionException zee) {
				LOGGER.error("Failed to get vfiler list. Continuing. "+zee);
				canContinue=false;
			}
			// On failure this host keeps an empty vfiler map, which processMessages reports as a
			// controller with zero vfilers and assessed="false".
			if (!canContinue) {
				return; //Exit the thread if we can't connect to the controller.
			}
			
            List<VolumeInfo> controllerVolumeList = new ArrayList<VolumeInfo>();
            try {
                /*
                 * Fetch the pfiler volume list, which enumerates all volumes in the controller.
                 */
                ZapiRunner7Mode zapiRunner = new ZapiRunner7Mode(hostName, null);
                OnTapGeneric7ModeOps genericOps = new OnTapGeneric7ModeOps(zapiRunner);
                controllerVolumeList = genericOps.fetchPfilerVolInfo();
                LOGGER.debug("Controller Volume list size: " + controllerVolumeList.size());
            } catch (CredentialBankException cbe) {
                LOGGER.error("Failed to get the volume list for controller. Exception: " + cbe);
                canContinue = false;
            } catch (ZapiExecutionException zee) {
                LOGGER.error("Failed to get the volume list for controller. Exception: " + zee);
                canContinue = false;
            }
            // A failure here ends the host after its vfiler lists were set up. Every vfiler is
            // then reported with no messages, which counts as assessed with 0 volumes.
            if (!canContinue) {
                return; //Exit the thread if we can't connect to the controller.
            }
			
			/*
			 * Now we can iterate over our vfiler list, now that the message lists
			 * for these are built.
			 */
            for (VfilerInfo vFiler : vFilerList) {
                String vfiler = vFiler.getName();
                if (vfiler.isEmpty())
                    vfiler = defaultVfiler.getName();
                // The name is the hex of the summed hash codes (int overflow wraps, and
                // toHexString prints it unsigned) plus epoch seconds in hex. The same host and
                // vfiler within the same second give the same name.
                String sessionName = "tmc_session_"
                    + Integer.toHexString(hostName.hashCode() + vfiler.hashCode()) + "_"
                    + Long.toHexString(System.currentTimeMillis() / 1000);
                TransitionSession newSession = null;

                try {
                    ZapiRunner7Mode zapiRunner = new ZapiRunner7Mode(hostName, vfiler);
                    OnTapGeneric7ModeOps genericOps = new OnTapGeneric7ModeOps(zapiRunner);
                    /*
                     * Get list of all flexvols for this vfiler
                     */
                    Map<String, VolumeInfo> volInfomap = genericOps.fetch7mVolumesInfo(); 
                    if (! MapUtils.isEmpty(volInfomap) ) {
                        Set<String> volSet = volInfomap.keySet();
                        LOGGER.debug("Volume list: " +volSet.toString());
                    }
                    // Volumes go into the list created for this vfiler name during setup above.
                    ret.getVfilerVolumeInfoMap().get(vfiler).addAll(volInfomap.values());
                } catch  (CredentialBankException cbe) {
                    LOGGER.error("Failed to get the volume list for vfiler: " + vfiler
                        + ". Exception: " + cbe);
                    continue;
                } catch (ZapiExecutionException zee) {
                    LOGGER.error("Failed to get the volume list for vfiler: " + vfiler
                        + ". Exception: " + zee);
                    continue;
                }
                /*
                 * -- Verify the vFiler status and host. -- If we fail, log
                 * message error with corrective action
                 */
                try {
                    LOGGER.info("Verifying vfiler status: " + vfiler);
                    ZapiRunner7Mode zapiRunner1 = new ZapiRunner7Mode(hostName, vfiler);
                    // The vfiler must be in the "standalone" state. Only a
                    // TransitionSessionException adds a report message; the other failures just
                    // skip this vfiler.
                    VerificationUtil.verify7ModeVfiler(zapiRunner1, vfiler, "standalone");
                } catch (ZapiExecutionException zee) {
                    LOGGER.error("vFiler verification failed. ", zee);
                    continue;
                } catch (CredentialBankException cbe) {
                    LOGGER.error("vFiler verification failed. ", cbe);
                    continue;
                } catch (TransitionSessionException tse) {
                    LOGGER.error("vFiler verification failed. ", tse);
                    addMessageForInvalidVfilerState(hostName, vfilerMessageList, vFiler, vfiler,
                                        tse.getMessage(), tse.getCorrectiveAction());
                    continue;
                }
                /*
                 * Create a session for this vfiler
                 */
                LOGGER.info("Creating session: " + sessionName + " for vfiler: " + vfiler);
                try {
                    TransitionSessionForVfiler.createTransitionSession(sessionName, hostName, vfiler,
                                        cModeSystemVersion);
                    /*
                     * Only if my call to create Transition returns successfully
                     * do I refresh the newSession so that I can delete the session
                     * <i>only if it was successfully made</i>
                     */
                   newSession = TransitionSession.getTransitionSession(sessionName);
                } catch (HostTimeoutException hte) {
                    // A timeout ends the vfiler loop, so no later vfiler of this host is assessed.
                    // The other creation failures skip only the current vfiler.
                    LOGGER.error("Timed out while trying to create 7MTT precheck session. Exiting. "
                                        + hte);
                    break;
                } catch (TransitionSessionException tse) {
                    LOGGER.error("Failed to create 7MTT precheck session. Continuing. " + tse);
                    continue;
                } catch (CredentialBankException cbe) {
                    LOGGER.error("Failed to create 7MTT precheck session. Continuing. " + cbe);
                    continue;
                } catch (ZapiExecutionException zee) {
                    LOGGER.error("Failed to create 7MTT precheck session. Continuing. " + zee);
                    continue;
                }
                /*
                 * Create an instance of a Job and execute the job, waiting for
                 * its completion
                 */
                LOGGER.info("Starting the precheck session: " + sessionName + " for vfiler: "
                                    + vfiler);
                AssessmentPrecheckJob precheckJob = null;
                try {
                    // The job gets realHostName, not hostName. In APT replay mode hostName is
                    // "localhost:port", and realHostName is the controller name taken from the
                    // replay port map.
                    precheckJob = new AssessmentPrecheckJob(sessionName, realHostName,
                                        PrecheckType.FULL);
                } catch (JobManagerInternalException jme) {
                    LOGGER.error("Failed to create PrecheckJob: ", jme);
                    continue;
                } catch (JobDoesNotExistException jdne) {
                    LOGGER.error("Failed to create PrecheckJob: ", jdne);
                    continue;
                } catch (TransitionMessagesException tme) {
                    LOGGER.error("Failed to create PrecheckJob: ", tme);
                    continue;
                } catch (TransitionSessionException tse) {
                    LOGGER.error("Failed to create PrecheckJob: ", tse);
                    continue;
                }
                // Progress is logged every 300000 ms (five minutes) of polling, i.e. once per 150
                // polls at JOB_POLL_MS = 2000.
                int jobPollLogMsg = 300000;
                try {
                    JobUtil.executeJob(precheckJob);
                    int logwait = 0;
                    while (precheckJob.getJobInfo().getJobStatus().equals(JobInfo.JobStatus.RUNNING)
                                        || precheckJob.getJobInfo().getJobStatus()
                                            .equals(JobInfo.JobStatus.QUEUED)) {
                        try {
                            Thread.sleep(JOB_POLL_MS);
                            LOGGER.trace("jobinfo status:"
                                                + precheckJob.getJobInfo().getJobStatus().toString());
                        } catch (InterruptedException ie) {
                            // After an interrupt the loop stops, and the results below are read
                            // whatever the job status is at that moment.
                            LOGGER.error("Failed to getJobInfo(): ", ie);
                            // Consume interrupted exception and stop waiting.
                            break;
                        }
                        // logwait counts only sleep time, not the status calls, so the real
                        // interval between progress logs is somewhat longer.
                        logwait += JOB_POLL_MS;
                        if (logwait >= jobPollLogMsg) {
                            LOGGER.info("Waiting for: "
                                                + hostName
                                                + ":"
                                                + vfiler
                                                + ", "
                                                + sessionName
                                                + ","
                                                + precheckJob.getJobInfo().getJobStatus()
                                                    .toString());
                            logwait = 0;
                        }
                    } // while job is running or queued.
                } catch (IllegalJobStatusException ijse) {
                    LOGGER.error("Failed to executeJob: ", ijse);
                    continue;
                }
                /*
                 * Collect the results for this vfiler.
                 */
                List<ResultEntry> resultList = precheckJob.getJobResultList();
                LOGGER.info("Processing results: " + resultList.size());
                processResultsAtVfilerLevel(hostName, vfilerMessageList, vfiler, resultList);
                /*
                 * Delete the session.
                 */
                LOGGER.info("Deleting session: " + sessionName);
                try {
                    // newSession is non-null here. Every path where session creation failed has
                    // already left this iteration with continue or break.
                    newSession.deleteTransitionSession();
                } catch (TransitionSessionException tse) {
                    LOGGER.warn("Failed to delete transition session. Exception: ", tse);
                }
            } // for vfiler List... exec assessment.
            LOGGER.info("Done processing origin controller: " + hostName);
        } // processOriginHost

		/**
		 * Records a vfiler verification failure as an ordinary precheck message so that it appears
		 * in the report.
		 */
		private void addMessageForInvalidVfilerState(String hostName, LinkedHashMap<String, ArrayList<Message>> vfilerMessageList, VfilerInfo vFiler, String vfiler, 
														String message, String correciveAction) {
			try {
				Map<String, OperationalMessageInfo> waflMessageMap = AssessmentJsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.WAFL).getOperationalMessageObject();
				// Builds one failure entry from the "generic.precheck.vfiler.status" WAFL message,
				// filled with the vfiler, the exception text and its corrective action.
				ResultEntry resultEntry = waflMessageMap.get("generic.precheck.vfiler.status").getResultEntry("failure").withDescriptionOptions(vFiler).withMessageOptions(message).withCorrectiveActionOptions(correciveAction);
				List<ResultEntry> resultList = Arrays.asList(resultEntry);
				processResultsAtVfilerLevel(hostName, vfilerMessageList, vfiler, resultList);
			} catch (TransitionMessagesException e) {
				// If the message file cannot be read, the vfiler gets no message and therefore
				// counts as assessed.
				LOGGER.error("Unable to fetch WAFL JSON message list ", e);
			}
			 
		}

		private void processResultsAtVfilerLevel(String hostName,
				LinkedHashMap<String, ArrayList<Message>> vfilerMessageList, String vfiler, List<ResultEntry> resultList) {
            // The list must already exist for this vfiler; processOriginHost creates one for every
            // vfiler it lists.
            ArrayList<Message> vfilerMessages = vfilerMessageList.get(vfiler);
            for (ResultEntry resultEntry : resultList) {
                LOGGER.trace(resultEntry.toString());
                // NEW_STEP entries are dropped. Every other result becomes one message for this
                // vfiler.
                if (resultEntry.getResult().getType() != ResultEntry.Type.NEW_STEP) {
                    Message msg = new Message(hostName, vfiler, "",
                        resultEntry);
                    vfilerMessages.add(msg);
                }
            } // foreach resultentry.

		}
		
		// Maps the job status names to their JobStatus values.
		private static final BidiMap JOB_STATUS_MAP = new DualHashBidiMap();
		static {
			// DualHashBidiMap allows lookup in both directions. Each value must stay unique,
			// because putting a value again drops the key it was under.
			JOB_STATUS_MAP.put("init", JobInfo.JobStatus.INIT);
			JOB_STATUS_MAP.put("queued", JobInfo.JobStatus.QUEUED);
			JOB_STATUS_MAP.put("running", JobInfo.JobStatus.RUNNING);
			JOB_STATUS_MAP.put("completed", JobInfo.JobStatus.COMPLETED);
			JOB_STATUS_MAP.put("rejected", JobInfo.JobStatus.REJECTED);
			JOB_STATUS_MAP.put("aborted", JobInfo.JobStatus.ABORTED);
		}
		
		/**
		 * Thread body for one host.
		 * 	Runs inventory collection for the host (if an ict file is set) and serves its output with ZapiReplay.
		 * 	Processes the host's vfilers.
		 * 		Creates a session and assessment job
		 * 		Executes job
		 * 		Waits for completion
		 * 		Gathers results
		 * 		Deletes session
		 */
		@Override public void run() {
			ZapiReplay zr = new ZapiReplay();
			CredentialBank credBank = CredentialBankFactory.getCredentialBank();
			// This is reset on every run. The launching thread reads the field only after join,
			// and join makes this thread's write visible to it.
			zrHost = null;
			/*
			 * Start Inventory Collect process. 
			 */
			LOGGER.info("Starting mpc thread for host: "+this.host);
			/*
			 * Determine if this host is type ONTAP.
			 * Note, if this fails, assume type ontap.
			 */
			String type = "ontap";
			// If the credentials cannot be read, the host is treated as ONTAP.
			try { 
				Credentials cred = credBank.getCredentials(this.host);
				type = cred.getSystemType();
				if (type == null)
					type = "ontap";
			} catch ( Exception e ) {
				LOGGER.warn("Failed getting host type. Continuing with ontap: "+e.getLocalizedMessage());
			}
			/*
			 * If the ict file is not null, run inventory collect; for ONTAP hosts also replay its output.
			 * Exceptions should be gracefully handled.
			 */
			try {
				// Non-ONTAP hosts are still collected, but they are neither replayed nor
				// prechecked.
				if (this.ictFile != null) {
					runInventoryCollectTool(this.host, this.ictFile);
					if (type.equals("ontap")) {
						/*
						 * Run Zapireplay on the inventory collect. We attempt to connect and continue upon failure.
						 */
						try {
							/* ZapiReplay needs to start here in this thread. */
							LOGGER.info("Starting ZapiReplay server for: "+this.ictFile);
							Map<Integer,String> portVsControllerNameMap = zr.serve(this.ictFile, null);
							Set<Integer> zrHosts = portVsControllerNameMap.keySet();
							/* Store the live host 'name'/port all in this variable */
							if (!zrHosts.isEmpty()) {
								zrHost = "localhost:"+zrHosts.toArray()[0];
								// zrHost stays set even when adding the credentials fails, so the
								// finally block still tries to remove them and the caller still
								// adds the ControllerInfo alias.
								try {
									credBank.addCredentials(zrHost, "zapireplay", "zapireplay");
									/*
									 * NOTE, here, if our credentials add works, replace our host with the host:port value.
									 */
									this.host=zrHost;
								} catch (Exception e) {
									LOGGER.error("Failed to connect to ZapiReplay server at: "+zrHost+" Continuing with live controller assessment",e);
								}
							} else {
								LOGGER.error("Failed to start ZapiReplay server, no ports returned. Continuing with live controller assessment.");
							}
						} catch (Exception e) {
							LOGGER.error(String.format("Failed to start ZapiReplay server for inventory XML: %s. Exception: %s", this.ictFile,e.getLocalizedMessage()));
							LOGGER.info("Continuing with live controller assessment...");
						}
					}
				}
			} catch (Exception e) {
				LOGGER.error(String.format("Failed collecting data for host: %s, exception: %s. Continuing with assessment...", this.host, e.getLocalizedMessage()));
			}
			/*
			 * Process origin host, (if it's ONTAP).. or say so.
			 */
			try {
				if(type.equals("ontap")) {
					processOriginHost(this.host,this.info);
				} else {
					LOGGER.debug("Skipping prechecks for non ontap targets...");
				}	
			} catch ( Exception e ) {
				LOGGER.error("Failed processing host. Thread exiting. "+e);
			}
			finally {
				// Stops only this thread's server and drops the credentials added for its port.
				zr.terminate(); //Shuts down zapireplay (this instance's zr instance).
				if (zrHost != null)
					try {
						credBank.removeCredentials(zrHost);
					} catch (CredentialBankException e) {
						LOGGER.warn(String.format("Failed to remove credentials for %s. Exception: %s. Continuing...", zrHost,e.getLocalizedMessage()));
						e.printStackTrace();
					}
			}
			LOGGER.info("Done with mpc thread for host: "+this.host);
		}

		
		/**
		 *  Runs the inventory collect tool against the host. The connection URL,
		 *  including the credentials, is passed to the tool on stdin.
		 */
		private void runInventoryCollectTool(String host, String ictFile) throws Exception {
			LOGGER.info("runInventoryCollectTool(): Gathering credentials...");
			Credentials cred = CredentialBankFactory.getCredentialBank().getCredentials(host);
			String user = cred.getUserName();
	        String passwd = cred.getPasswd();
	        String type = cred.getSystemType();
	        if (type == null)
	        	type = "ontap";
	        
	        if (passwd == null || passwd.isEmpty() || passwd.equals("\"\"")) {
	        	passwd = new String("\"\"");
	        }
	        
			String url = String.format("%s://%s:%s@%s",
									type,
									user,
									passwd,
									host
								);// Needs passwd
			String binary = PrecheckAssessmentFilesPath.ICT_DIR + File.separator + ICT;//Only binary
			String tcLogName = PrecheckAssessmentFilesPath.TC_LOG_NAME + host.replace('.', '_') + ".log";
			/* The cmdlist path is relative to the ICT directory, which the tool is run from. */
			ProcessBuilder pb = new ProcessBuilder( binary, 
													"--output", ictFile, 
													"--input" ,"stdin",
													"--preserve_xml",
													"--cmdlist","scripts/nsanity_saes_commandset.xml",
													"--logfile",tcLogName,
													"--loglevel","DEBUG"
												);
			// The relative cmdlist path resolves against ICT_DIR, which is set as the working
			// directory.
			pb.directory(new File(PrecheckAssessmentFilesPath.ICT_DIR));
			pb.environment().put("ICT_NSANITY_MODE", "enabled");
			LOGGER.info(String.format("Starting: %s",pb.command().toString()));
			Process p = pb.start();
			// The URL, password included, goes to the tool on stdin rather than on the command
			// line, so it is not part of the command logged above.
			OutputStream os = p.getOutputStream();
			// getBytes uses the platform default charset.
			os.write(url.getBytes());
			// A carriage return (13) ends the URL line.
			os.write(13); /* \r the return char... */
			os.flush();
			os.close();
			// This blocks until the tool exits. A non-zero exit code is only logged and raises
			// nothing.
			p.waitFor();
			LOGGER.info("ICT process exited with:"+p.exitValue());
		} //runInventoryCollectTool(host,outputfile)
		
		/**
		 * This method takes a list of .xml inventory collection xml files, and runs the ict application in merge mode to create either a input or an output file to be used by the Multi-controller prechecks program
		 * @param mergeFiles -- container of file strings pointing to merge 
		 * @param mergedXML -- Output merged xml file.
		 * @throws Exception
		 */
		public static void mergeICTFiles(Collection<String> mergeFiles, String mergedXML) throws Exception {
			String binary = PrecheckAssessmentFilesPath.ICT_DIR + File.separator + ICT;//Only binary
			String tcLogName = PrecheckAssessmentFilesPath.TC_LOG_NAME + "_merge.log";
			// Collection.toString gives "[a, b]". Stripping the brackets and the ", " separators
			// gives a plain comma list, e.g. [/t/a.xml, /t/b.xml] becomes /t/a.xml,/t/b.xml.
			String mergeFilesArg = mergeFiles.toString().replace("[", "").replace("]", "").replace(", ", ",");
			ProcessBuilder pb = new ProcessBuilder( binary, 
													"--output", mergedXML,
													"--mergefiles",mergeFilesArg,
													"--logfile",tcLogName,
													"--loglevel","DEBUG"
												);
			pb.directory(new File(PrecheckAssessmentFilesPath.ICT_DIR));
			pb.environment().put("ICT_NSANITY_MODE", "enabled");
			LOGGER.info(String.format("Starting: %s",pb.command().toString()));
			Process p = pb.start();
			p.waitFor();
			LOGGER.info("ICT merge process exited with:"+p.exitValue());
			
		} //mergeICTFiles(List<file>,outputFile)
		
		// Creates the ICT scripts folder by running the ict binary, if the folder is missing.
		public static void checkICTScriptsFolderExists() throws Exception{
			String binaryPath = PrecheckAssessmentFilesPath.ICT_DIR + File.separator + ICT;//Only binary
			// The preprocess XSL template serves as the marker for the scripts folder. If it
			// exists, nothing is run.
			File binaryFile = new File(PrecheckAssessmentFilesPath.XSL_TEMPLATE_PREPROCESS); // Checking any one of the file in scripts folder just to confirm
			
			if (!binaryFile.exists()){
				LOGGER.info(String.format("Creating scripts folder: %s",binaryPath));
				ProcessBuilder pb = new ProcessBuilder( binaryPath, 
													"--cmd", "collect"
												);
				pb.directory(new File(PrecheckAssessmentFilesPath.ICT_DIR));
				
				// start() does not wait for the process, so the scripts folder may not exist yet
				// when this method returns.
				pb.start();
				LOGGER.info(String.format("Created scripts folder:"));
			}
			else
				LOGGER.info(String.format("Scripts folder already exist."));
		}
		
		/**
		 * Preprocesses the merged inventory XML, then creates the workbook and
		 * executive summary XML files from it.
		 * 
		 * @param mergedXML - the merged inventory XML report
		 * @param workPrefix - output file Prefix as a full-path with file fragment.
		 * @throws Exception
		 */
	private void doTransform(String mergedXML, String workPrefix)
			throws Exception {
		LOGGER.debug(String.format("doTransform(%s,%s)",mergedXML,workPrefix));
		String precheckXML = workPrefix + ".xml";
		String preprocessOut = workPrefix + "_preprocessed"
			+ XMLEXT;
		String outputXML = workPrefix + WORKBOOK_EXT;
		Map<String,String> argMap = new HashMap<String, String>();
		// The precheck XML is passed only when processMessages managed to write it.
		if ( new File(precheckXML).exists() ) {
			argMap.put("precheck_xml", precheckXML);
		}
		/*
		 * First, always preprocess the inventory xml file.
		 */
		transformXml(mergedXML,argMap,PrecheckAssessmentFilesPath.XSL_TEMPLATE_PREPROCESS, preprocessOut);
		/* 
		 * Next, invoke the xslt.. on the preprocessed xml to create the workbook
		 */
		transformXml(preprocessOut,argMap,PrecheckAssessmentFilesPath.XSL_TEMPLATE, outputXML);
		// The workbook is added before the executive summary; handleAPTGuiRequest takes the last
		// entry that is not a summary.
		reportFiles.add(outputXML);
		
		outputXML = workPrefix + SAES_EXT; 
		transformXml(preprocessOut,argMap,PrecheckAssessmentFilesPath.SAES_TEMPLATE, outputXML);
		reportFiles.add(outputXML);

		LOGGER.debug(String.format("doTransform(%s,%s) returns",mergedXML,workPrefix, reportFiles.toString()));
        
	}

	/**
	 * @param mergedXML -- input xml
	 * @param argMap -- transformation arg map
	 * @param xslTemplate -- transformation template
	 * @param outputXML -- output file
	 * @throws TransformerException 
	 * @throws IOException 
	 */
	private void transformXml(String mergedXML, Map<String, String> argMap,
			String xslTemplate, String outputXML) throws TransformerException, IOException {
		LOGGER.debug(String.format("XSLT %s, args:%s, template:%s, output:%s",mergedXML,argMap,xslTemplate, outputXML));
		TransformerFactory tFactory = TransformerFactory.newInstance();
		StreamSource source = new StreamSource(mergedXML);
		Source xslt = new StreamSource(new File(xslTemplate));
		
		Transformer transformer= tFactory.newTransformer(xslt);
		// Each entry becomes a top-level XSLT parameter of the same name.
		for (String key : argMap.keySet() ) {
			transformer.setParameter(key, argMap.get(key));
		}
		OutputStream outputXmlHandle = new FileOutputStream(outputXML);
        StreamResult xsltResult = new StreamResult(outputXmlHandle);
        transformer.transform(source, xsltResult);
        outputXmlHandle.close();
		
	}
	/**
	 * 	This method handles the request from GUI APT. It runs the ictTool on requested targets and/or replay inventory xml
	 * @param targetsToCollect ---- targets present in nCA but absent in uploaded inventory xml
	 * @param targetCdotVersion ---- cdot version of all targets
	 * @param targetsToReplay  ---- targets present in both nCA and uploaded inventory xml
	 * @param inventoryXml ---- path of uploaded inventory xml
	 * @param userSpecifiedPrefix ---- optional prefix for the output files
	 * @throws Exception
	 */
	public void handleAPTGuiRequest(List<String> targetsToCollect, String targetCdotVersion, List<String> targetsToReplay, String inventoryXml, String userSpecifiedPrefix) throws Exception{
		
		UUID uuid = UUID.randomUUID();
		// Each APT request gets its own UUID folder under TMC_DIR, so separate requests do not
		// share output files.
		String sessionFolderName             = PrecheckAssessmentFilesPath.TMC_DIR + uuid + File.separator;
		LOGGER.info(String.format("handleAPTGuiRequest(%s,%s,%s). Session folder: %s",targetsToCollect, targetsToReplay, inventoryXml, sessionFolderName));
		File sessionFolder = new File(PrecheckAssessmentFilesPath.TMC_DIR + uuid);
		sessionFolder.mkdirs();
		String workPrefix = "";
		/*
		 * Use the default file naming scheme if we don't have a username specified outputfile prefix.
		 */
		if ( ! StringUtils.isEmpty(userSpecifiedPrefix) ) {
			workPrefix = sessionFolderName + userSpecifiedPrefix.trim() + "_" + APT_DEFAULT_PREFIX;
			// Only a prefix that lands directly in the session folder S passes. "site1" gives
			// S/site1_Assessment. "../x" puts the parent above S and "a/b" puts it in S/a, so both
			// throw.
			File prefixParent = new File(workPrefix).getCanonicalFile().getParentFile();
			if (prefixParent == null || !prefixParent.equals(sessionFolder.getCanonicalFile())) {
				throw new TransitionOperationException("Invalid output file prefix: " + userSpecifiedPrefix);
			}
		}
		else {
			workPrefix = sessionFolderName + APT_DEFAULT_PREFIX;	
		}

		/*
		 * Start zapireplay on the inventory XML for the targets to replay.
		 */
		LOGGER.info("Calling zapireplay on: "+ inventoryXml);
		ZapiReplay zr = new ZapiReplay();
		List<String> replayedTargets = new ArrayList<String>();
		// Serves the inventory for targetsToReplay. The returned map ties each port to a
		// controller name.
		Map<Integer,String>  portVsControllerNameMap = zr.serve(inventoryXml, targetsToReplay);
		Set<Integer> portSet = portVsControllerNameMap.keySet();
        if (portSet.size() > 0 ) {
        	LOGGER.info("Adding zapireplayed localhost:port to credentials...");
        }
        CredentialBank credBank = CredentialBankFactory.getCredentialBank();
        /*
         * We stuff the replayed 'host' names in our list of replayed targets
         * to run through below.
         */
        for (Integer i: portSet) {
            String localHost = "localhost:"+i;
            /*
             * Add the credentials for our ports too.
             */
            try {
            	credBank.addCredentials(localHost, "zapireplay", "zapireplay");
            	replayedTargets.add(localHost);
            } catch (Exception e) {
            	LOGGER.error("Failed adding credentials to: "+localHost,e);
            	throw new TransitionOperationException(
					String.format("Failed adding credentials to %s. Exception: %s",
						localHost,
						e.getLocalizedMessage()
					)
				);
            }
        }
		
		
		LOGGER.info("Checking for existing sessions...");
		/*
		 * Verify that there is no current session for this host. Checks only those involved in this invocation.
		 */
		checkCurrentSessions(targetsToCollect);
		checkCurrentSessions(replayedTargets);
		
		/*
		 * Set up data containers
		 */
		Map<String, LinkedHashMap<String, ArrayList<Message>>> vfilerLevelMessages = new ConcurrentHashMap<String, LinkedHashMap<String, ArrayList<Message>>>();
		Map<String, ControllerInfo> controllerInfoMap = new LinkedHashMap<String, ControllerInfo>();
		/*
		 * Start ICT and prechecks.
		 * -- First, set up the per-host containers
		 */
		Map<String, String> hostTcfileMap = new HashMap<String, String>();
		Map<String, Thread> hostThreadMap = new HashMap<String, Thread>();
		Map<String, MulticontrollerPrecheckHandler> hostInstanceMap = new HashMap<String, MulticontrollerPrecheckHandler>();
		/*
		 * -- Run a thread for ic and prechecks for each target not found in the inventory XML.
		 */
		LOGGER.info("Starting ICT and prechecks for targets not found in inventory XML. " + targetsToCollect.size());
		for (String s:targetsToCollect) {
			LOGGER.info("Starting ICT, zapireplay and prechecks for target: " + s);
			String ictFilePath = sessionFolderName + "inventory_" + s.replaceAll("\\.", "_")+".xml";
			ControllerInfo controllerInfo = new ControllerInfo();
            controllerInfo.setHostName(s);
            
			MulticontrollerPrecheckHandler threadMt = new MulticontrollerPrecheckHandler();
			threadMt.setArgs(s, getRealHostNameFromTarget(portVsControllerNameMap, s),targetCdotVersion, vfilerLevelMessages, controllerInfo, ictFilePath);
			String threadName = "apt_thread" + s.replaceAll("\\.", "_") +"_"+ uuid;
			Thread t = new Thread(threadMt, threadName);
			hostThreadMap.put(s, t);
			controllerInfoMap.put(s, controllerInfo);
			hostTcfileMap.put(s, ictFilePath);
			hostInstanceMap.put(s, threadMt);
			LOGGER.info("Starting thread: "+ t.getName());
			t.start();
		}
		/*
		 * -- Run a thread for prechecks only, for each target replayed from the inventory XML.
		 */
		LOGGER.info("Starting ICT and prechecks for targets found in inventory XML. These targets (controllers) are served by ZapiReplay:" + targetsToReplay);
		for (String s : replayedTargets ) {
			LOGGER.info("Starting prechecks for zapireplayed target: " + s);
			/* We dont need the ic file or run ic for this target */
			String ictFilePath = null;
			
			ControllerInfo controllerInfo = new ControllerInfo();
            
			MulticontrollerPrecheckHandler threadMt = new MulticontrollerPrecheckHandler();
			threadMt.setArgs(s, getRealHostNameFromTarget(portVsControllerNameMap, s), targetCdotVersion, vfilerLevelMessages, controllerInfo, ictFilePath);
			Thread t = new Thread(threadMt, "apt_thread_" + s);
			hostThreadMap.put(s, t);
			controllerInfoMap.put(s, controllerInfo);
			hostTcfileMap.put(s, ictFilePath);
			hostInstanceMap.put(s, threadMt);
			LOGGER.info("Starting thread: "+ t.getName());
			t.start();
		}

		/*
		 * Wait for each thread to complete.
		 */
		for (Entry<String, Thread> e : hostThreadMap.entrySet() ) {
			Thread t = e.getValue();
			while (t.isAlive()) {
				t.join(1000);
			}
			LOGGER.info("Done with thread: "+ t.getName());
		}
		
		/*
		 * Shutdown our slave ZAPI simulator, merge files.
		 */
		zr.terminate();
		
		List<String> toMerge = new ArrayList<String>();
		File inventoryXmlFile 	= new File(inventoryXml);
		/*
		 * For the replayed targets, extract their sections of the inventory XML and add them to the merge.
		 */
		if ( targetsToReplay != null && targetsToReplay.size() > 0 && inventoryXmlFile.exists()){
			String collectedXml	= sessionFolderName	+ "inventory_collected"	+ XMLEXT;
			createSubInventoryXML(inventoryXml, targetsToReplay, collectedXml);
			File collectedXmlFile = new File(collectedXml);
			if (collectedXmlFile.exists()) {
				LOGGER.info("Collect xml '{}' from inventory xml based on user input",collectedXml);
				toMerge.add(collectedXml);
			}
		}
		for (String s : hostTcfileMap.values()) {
			// Replayed targets have a null ic file and are skipped. A collect target whose tool
			// run wrote no file is skipped as well.
			if (s!= null){
				File file = new File(s);
				if (file.exists()){
					LOGGER.info("File '{}' exists", s);
					toMerge.add(s);
				}
				else {
					LOGGER.info("File '{}' does not exists", s);
				}
			}
		}
		String mergedXml = sessionFolderName +"inventory_merged" + XMLEXT;
		// One file is used unmerged. With an empty list, get(0) throws IndexOutOfBoundsException,
		// which is not wrapped in TransitionOperationException.
		if (toMerge.size() > 1) {
			try {
				mergeICTFiles(toMerge, mergedXml);
			} catch (Exception e) {
				LOGGER.error("",e);
				throw new TransitionOperationException("Failed merging inventory collection XML files: "+e.getLocalizedMessage());
			}		
		} else {
			/*
			 * A single file needs no merge.
			 */
			mergedXml=toMerge.get(0);
		}
		for (String hostName : hostInstanceMap.keySet()) {
		    MulticontrollerPrecheckHandler mc = hostInstanceMap.get(hostName);
		    if (mc.getZrHost() != null) {
		        ControllerInfo value = controllerInfoMap.get(hostName);
		            if (value != null) {
		                controllerInfoMap.put(mc.getZrHost(), value);
		            }
		    }
		}

		//  Convert messages/reports to XML
		try {
			LOGGER.info("Processing precheck message maps");
			processMessages(vfilerLevelMessages, controllerInfoMap, workPrefix, targetCdotVersion);
			// Generate workbook.xml and ExecutiveSummary.xml
			LOGGER.info("Transforming inventory XML...");
			doTransform(mergedXml, workPrefix);			
		} catch (Exception e) {
			LOGGER.error("",e);
			throw new TransitionOperationException("Failed processing inventory reports and precheck messages:"+e.getLocalizedMessage());
		}
		/*
		 * Do IMT Assessment
		 */
		IMTAssessment imtAssessment = new IMTAssessment();
		String inventoryXMLPath = "";
		// reportFiles holds workbook then summary, so this leaves the last workbook path. If no
		// report was added, the path stays empty.
		for(String path : reportFiles) {
			if(!path.endsWith(SAES_EXT)) {
				inventoryXMLPath = path;
			}
		}
		imtAssessment.addIMTAssessment(inventoryXMLPath, targetCdotVersion);
		/*
		 * Done with ict/precheck
		 */
		LOGGER.info("Done with handleAPTGuiRequest for session folder: "+ sessionFolderName);
		return;
	} // handleAPTRequest
	
	/**
	 * Returns the real hostname or ip that was connected to while in ZapiReplay mode.
	 * @param portVsControllerNameMap -- zapireplay map
	 * @param hostName -- either host or host:port string to convert. 
	 * @return -- the 'real' name/ip of the host connected to
	 */
	private String getRealHostNameFromTarget(
			Map<Integer, String> portVsControllerNameMap, String hostName) {
		
		if (hostName.contains(":")) {
			// "localhost:8081" looks up port 8081. A port missing from the map gives null, and a
			// non-numeric port throws NumberFormatException.
			return portVsControllerNameMap.get(new Integer(hostName.split(":")[1]));
		}
		
		// A name without a port is already the real host name.
		return hostName;
	}

	/**
	 * Creates an ICT File with subset of data as per user inputs AKA targetsToReplay
	 * @param inventoryXml path to original input inventory xml
	 * @param targetToReplay list of host names which user selected on APT GUI
	 * @param collectedXml path to output sub-inventory xml file
	 * @throws Exception 
	 */
	private void createSubInventoryXML(String inventoryXml,
			List<String> targetToReplay, String collectedXml) throws Exception {
		
		/* Parse input inventory xml file, without resolving external entities */
	    DocumentBuilderFactory documentFactory 	= DocumentBuilderFactory.newInstance();
	    // External entities are not resolved while the uploaded inventory is parsed.
	    documentFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    documentFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    documentFactory.setExpandEntityReferences(false);
	    DocumentBuilder documentBuilder 		= documentFactory.newDocumentBuilder();
	    Document doc 							= documentBuilder.parse(new File(inventoryXml));
	    doc.getDocumentElement().normalize();
	    
	    //Create xpath object
	    XPath xPath =  XPathFactory.newInstance().newXPath();
	    
	    // Create xpath list for all values in targetToReplay
	    List<String> xpathList = createXpathList(targetToReplay);
	    
	    //Execute each xpath and copy output in to StringBuffer
	    StringBuffer sb = new StringBuffer();
	    for(String xpath : xpathList) {
	    	NodeList results = (NodeList)xPath.evaluate(xpath, doc, XPathConstants.NODESET);
		    
		     //Append results to StringBuffer
		    for (int i = 0; i < results.getLength(); i++) {
		    	sb.append(convertToString( results.item(i)));
			   }
	    }
	    
	    // Wrap in <netapp><nsanity> tags
	    sb.insert(0, "<netapp><nsanity>");
	    sb.append("</nsanity></netapp>");
	    
	    // Create sub inventory file 
	    File newFile = new File(collectedXml);
	    if (newFile.exists()) {
	    	newFile.delete();
	    }
	    newFile.createNewFile();
	    
	    // Write string buffer to file
	    FileUtils.writeStringToFile(newFile, sb.toString(), "UTF-8");
		
	}

	/**
	 * Creates xpath list which can be used to fetch information from inventory xml  
	 * @param systemList list of hosts which user has selected through apt gui
	 * @return xpathList list which will have xpath of respective systems
	 */
	private List<String> createXpathList(List<String> systemList) {
		List<String> xpathList = new ArrayList<String>();
	    // An empty list yields no expressions, so the sub-inventory would hold only the wrapper
	    // elements.
	    if (systemList.size() > 0){
	    	// Output order is dc_details first, then for each system its component entry and its
	    	// vfilers, then error_log.
	    	xpathList.add("/netapp/nsanity/dc_details");
			for(String system : systemList) {	    		
	    		// Create xpath to get <component_details></component_details> for system
	    		xpathList.add("/netapp/nsanity/component_details[component_name='"+system+"']");
	    		// Create xpath to get <component_details></component_details> for its vfilers
	    		xpathList.add("/netapp/nsanity/component_details[component_type='ontap-vfiler' and @parent_component='"+system+"']");
	    	}
	    	
			xpathList.add("/netapp/nsanity/error_log");
	    }
		return xpathList;
	}

	 private static String convertToString( Node node ) throws TransformerException {
		    StringWriter buf = new StringWriter();
		    Transformer xform = TransformerFactory.newInstance().newTransformer();
		    // Omitting the XML declaration lets each node's text be concatenated into one
		    // document.
		    xform.setOutputProperty( OutputKeys.OMIT_XML_DECLARATION, "yes" );
		    xform.transform(new DOMSource(node), new StreamResult( buf ));
		    return( buf.toString() );
		 }

	// For apt gui
	public List<String> getReportLinks() {
		return reportFiles;
	}

} // MulticontrollerPrecheckHandler.java
