/*
 * Builds two EMS event descriptions, ICT and APT, from an inventory XML file and a precheck
 * assessment XML file. It posts them to each reachable controller and keeps two XML record files
 * on disk between runs. processEmsLogMsgs transforms the inventory with an XSL template and stamps
 * a SHA-1 uuid into the new records. It appends them to both record files, runs a second template
 * over each file, and joins the resulting nodes into semicolon-separated descriptions.
 * update_IMT_IN_APT_EMS and update_FCZ_IN_APT_EMS bump counters in the APT record file, which
 * merge_IMT_FCZONING_EMS reads back; every method re-reads and rewrites whole files, so calls must
 * not overlap.
 */
package com.soltevo.transition.multicontrollerprecheck;

import com.soltevo.ontap.api.ems.EmsAutosupportLogRequest;
import com.soltevo.transition.common.VersionProperties;
import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.Credentials;
import com.soltevo.transition.common.credbank.SystemType;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.logging.AuditLabel;
import com.soltevo.transition.common.logging.AuditLogger;
import com.soltevo.transition.common.logging.AuditPriority;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.zapireplay.ZapiReplayServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.DatatypeConverter;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang.time.DurationFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Has no instance fields; all shared state lives in the record files named by
 * PrecheckAssessmentFilesPath, so separate instances still read and overwrite the same files.
 */
public class APTEmsHandler {
	/**
	 * Appended in place of any encoded value whose node is missing from a transformed message
	 * document, so the description keeps its segment order.
	 */
	private static final String ERR = "-1";
	/**
	 * Skeleton used when the ICT record file is missing or fails to parse; the code later finds
	 * its container with getElementsByTagName("ict-records").item(0), so that element must stay in
	 * it.
	 */
	private static final String EMS_ICT_XML = "<?xml version=\"1.0\" encoding=\"utf-8\"?><netapp><ict-apt-ems><ict-records></ict-records></ict-apt-ems></netapp>";
	/**
	 * APT counterpart of the skeleton above; the apt-records element is where new records, imt and
	 * fc-zoning elements are appended.
	 */
	private static final String EMS_APT_XML = "<?xml version=\"1.0\" encoding=\"utf-8\"?><netapp><ict-apt-ems><apt-records></apt-records></ict-apt-ems></netapp>";
	private static final Logger LOGGER = LoggerFactory.getLogger(APTEmsHandler.class);
	
	public Document prepareEmsEventDescriptionRecords(String inventoryXml, String assessmentXml) {
		Document ret = null;
		return ret;
	}

	/**
	 * Runs in a fixed order: transform and stamp the inventory, load both record files, append,
	 * send when controllers are reachable, then rewrite both files. Any parse, transform or
	 * address-lookup failure before the final writes propagates and leaves the files untouched.
	 */
	public void processEmsLogMsgs(CredentialBank credBank, String inventoryXml, String assessmentXml)
			throws Exception {
		LOGGER.debug(String.format("generating ems log records and msgs from inventory xml: [%s] and assessment xml: [%s]"
				, inventoryXml, assessmentXml));
		XslTransformHandler xH = new XslTransformHandler();
		
		// Prepare the precheck_xml file path
		Map<String, String> argMap = new HashMap<String, String>();
				
		// The assessment file is passed to the stylesheet as a file URI under precheck_xml; when
		// it is absent, the map stays empty and the transform runs without that parameter.
		File precheckXMLFile = new File(assessmentXml);
	    if (precheckXMLFile.exists()) {
	        argMap.put("precheck_xml", precheckXMLFile.toURI().toString()); 

	    } else {
	    	LOGGER.error("Precheck xml file not existing: " + assessmentXml);
	    }	
	    
		// String.replace changes every ".xml", so "/tmp/inv.xml" becomes "/tmp/inv_ems_xform.xml"
		// but "/a.xml.d/inv.xml" becomes "/a_ems_xform.xml.d/inv_ems_xform.xml".
		String transformedXml = inventoryXml.replace(".xml", "_ems_xform.xml");
		xH.transformXml(inventoryXml, argMap, PrecheckAssessmentFilesPath.EMS_LOG_RECORDS_TEMPLATE, transformedXml);
		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		builder.setErrorHandler(new BuilderErrorHandler());
		Document currentDoc = builder.parse(new File(transformedXml));// the uuid written to the records is a hash of the raw inventory xml
		LOGGER.debug("Done with ems record transformations...");
		// shaHex gives 40 hex characters, so the same inventory bytes always produce the same uuid
		// across runs.
		String hash = genHash(new File(inventoryXml));
		Element uuidNode = currentDoc.createElement("uuid");
		uuidNode.appendChild(currentDoc.createTextNode(hash));
		NodeList ipNodes = currentDoc.getElementsByTagName("component_ip_address");
		for (int i = 0; i < ipNodes.getLength(); i++) {
			Element ipNode = (Element) ipNodes.item(i);
			String ipAddr = ipNode.getTextContent();
			byte[] ipAddrB = InetAddress.getByName(ipAddr).getAddress();
			String ipAddrHex = DatatypeConverter.printHexBinary(ipAddrB);
			ipNode.setAttribute("hex", ipAddrHex);
		}
		// Only the first ict-record and the first apt-record receive the uuid; a DOM node can have
		// one parent, so the apt-record gets a deep clone.
		NodeList ictRecords = currentDoc.getElementsByTagName("ict-record");
		Node ictRecord = ictRecords.item(0);
		ictRecord.appendChild(uuidNode);
		NodeList aptRecords = currentDoc.getElementsByTagName("apt-record");
		Node aptRecord = aptRecords.item(0);
		aptRecord.appendChild(uuidNode.cloneNode(true));
		LOGGER.debug("Done with ems records modifications...");
		
		// retrieve the db records ict
		File emsIctDb = new File(PrecheckAssessmentFilesPath.EMS_ICT_DB);
		Document dbIctDoc = null;
		// A file that fails to parse is replaced by the skeleton, dropping its earlier records; a
		// missing file and its parent directories are created so the later StreamResult writes to
		// an existing path.
		if (emsIctDb.exists()) {
			try {
				dbIctDoc = builder.parse(emsIctDb);
			} catch (Exception e) {
				LOGGER.warn("EMS ICT DB file corrupted, resetting to empty file. Exception: "+e.getLocalizedMessage());
				dbIctDoc = builder.parse(new InputSource(new StringReader(EMS_ICT_XML)));
			}
		} else {
			emsIctDb.getParentFile().mkdirs();
			emsIctDb.createNewFile();
			dbIctDoc = builder.parse(new InputSource(new StringReader(EMS_ICT_XML)));
		}
		
		// retrieve the db records apt
		String emsAptDbFileName = PrecheckAssessmentFilesPath.APT_DB_NAME;
		File emsAptDb = new File(emsAptDbFileName);
		Document dbAptDoc = null;
		if (emsAptDb.exists()) {
			try {
				dbAptDoc = builder.parse(emsAptDb);
			} catch (Exception e) {
				LOGGER.warn("EMS APT DB file corrupted, resetting to empty file. Exception: "+e.getLocalizedMessage());
				dbAptDoc = builder.parse(new InputSource(new StringReader(EMS_APT_XML)));
			}
		} else {
			emsAptDb.getParentFile().mkdirs();
			emsAptDb.createNewFile();
			dbAptDoc = builder.parse(new InputSource(new StringReader(EMS_APT_XML)));
		}
		// append the new ict and apt records to their respective databases
		Node ictDbAptEms = dbIctDoc.getElementsByTagName("ict-records").item(0);
		// importNode deep-copies the record into the record file's document, since nodes from
		// currentDoc cannot be appended to another document directly.
		Node importedIct = dbIctDoc.importNode(ictRecord, true);
		ictDbAptEms.appendChild(importedIct);
		Node aptDbAptEms = dbAptDoc.getElementsByTagName("apt-records").item(0);
		Node importedApt = dbAptDoc.importNode(aptRecord, true);
		aptDbAptEms.appendChild(importedApt);
		LOGGER.debug("Done with preparing ict and apt db records...");
		
		// sending the ems log messages
		credBank.getAllSystems();
		// Decides whether anything is sent; with no reachable controller, the new records stay
		// appended and are written back, so records build up across runs until a send succeeds.
		List<String> reachableOntaps = getReachableOntaps(credBank);
		if (reachableOntaps.isEmpty()) {
			LOGGER.debug("No reachable controlllers found in inventory. Skipping ems log message sending...");
		} else {
			Source emsLogMsgTemplate = new StreamSource(new File(PrecheckAssessmentFilesPath.EMS_LOG_MSG_TEMPLATE));
			// One Transformer from the message template is used for the ICT file here and, after
			// reset, for the APT file below.
			Transformer transformer = TransformerFactory.newInstance().newTransformer(emsLogMsgTemplate);
			transformer.setErrorListener(new TransformErrorListener());
			DOMSource transformSource = new DOMSource(dbIctDoc);
			Document emsIctMsgDoc = builder.newDocument();
			Result transformResult = new DOMResult(emsIctMsgDoc);
			transformer.transform(transformSource, transformResult);
			LOGGER.debug(String.format("EMS ICT msg in memory pre-final: %s", ZapiReplayServer.nodeToString(emsIctMsgDoc)));
			NodeList uuidList = emsIctMsgDoc.getElementsByTagName("uuid");// a single uuid is taken as is, several are hashed together
			String uuidHash = genNodeListUuid(uuidList);
			// Starts the description, for example "Session=3f2a...;" with one uuid.
			String eventDescription = String.format("Session=%s;", uuidHash);
			Node n = emsIctMsgDoc.getElementsByTagName("elapsed-time-sec").item(0);
			// Long.decode accepts decimal, hex ("0x...") or octal text; a missing or unparsable
			// value leaves 0, giving "T=00:00:00;".
			Long elapsedTimeSec = 0L;
			if (n != null) 
				try {elapsedTimeSec = Long.decode(n.getTextContent());} catch (Exception e) {};
			// Seconds become milliseconds for formatting, for example 3725 gives "01:02:05"; with
			// no day field, hours do not wrap, so 90000 gives "25:00:00".
			eventDescription+=String.format("T=%s;", DurationFormatUtils.formatDuration(elapsedTimeSec * 1000, "HH:mm:ss"));
			n = emsIctMsgDoc.getElementsByTagName("counts-encoded").item(0);
			// Counts and hosts text are appended raw, with no separator added, so any delimiters
			// must come from the template output.
			String countsEncoded = ((n!=null)? n.getTextContent(): ERR);
			eventDescription+=(countsEncoded);
			n = emsIctMsgDoc.getElementsByTagName("hosts-encoded").item(0);
			String hostsEncoded = ((n!=null)? n.getTextContent(): ERR);
			eventDescription+=(hostsEncoded);
			// send the ict ems log message to systems
			LOGGER.debug(String.format("Done encoding ict message: %s", eventDescription));
			// ICT message goes out with event id 7030 and source "ICT".
			logAPTEventWithASUP("ICT:report:invcollect", eventDescription, reachableOntaps, 7030L, "ICT");
			// send the apt log
			transformSource = new DOMSource(dbAptDoc);
			Document emsAptMsgDoc = builder.newDocument();
			transformResult = new DOMResult(emsAptMsgDoc);
			transformer.reset();
			transformer.transform(transformSource, transformResult);
			LOGGER.debug(String.format("APT ems msg in memory pre-final: %s", ZapiReplayServer.nodeToString(emsAptMsgDoc)));

			uuidList = emsAptMsgDoc.getElementsByTagName("uuid");// a single uuid is taken as is, several are hashed together
			uuidHash = genNodeListUuid(uuidList);
			eventDescription = String.format("Session=%s;", uuidHash);
			n = emsAptMsgDoc.getElementsByTagName("elapsed-time-sec").item(0);
			if (n != null) 
				try {elapsedTimeSec = Long.decode(n.getTextContent());} catch (Exception e) {};
			eventDescription+=String.format("T=%s;", DurationFormatUtils.formatDuration(elapsedTimeSec * 1000, "HH:mm:ss"));
			n = emsAptMsgDoc.getElementsByTagName("counts-encoded").item(0);
			countsEncoded = ((n!=null)? n.getTextContent(): ERR);
			eventDescription+=(countsEncoded);
			
			//Adding IMT and FC Zoning data 
			eventDescription = merge_IMT_FCZONING_EMS(eventDescription);
			
			// Four values are interleaved as assessment child 0, imt child 0, assessment child 1,
			// imt child 1; item indexes count every child node, text included, and a missing
			// assessment-encoded or imt-encoded element throws here before any file is written.
			n = emsAptMsgDoc.getElementsByTagName("assessment-encoded").item(0).getChildNodes().item(0);
			countsEncoded = ((n!=null)? n.getTextContent(): ERR);
			eventDescription+=(countsEncoded);
			n = emsAptMsgDoc.getElementsByTagName("imt-encoded").item(0).getChildNodes().item(0);
			countsEncoded = ((n!=null)? n.getTextContent(): ERR);
			eventDescription+=(countsEncoded);
			n = emsAptMsgDoc.getElementsByTagName("assessment-encoded").item(0).getChildNodes().item(1);
			countsEncoded = ((n!=null)? n.getTextContent(): ERR);
			eventDescription+=(countsEncoded);
			n = emsAptMsgDoc.getElementsByTagName("imt-encoded").item(0).getChildNodes().item(1);
			countsEncoded = ((n!=null)? n.getTextContent(): ERR);
			eventDescription+=(countsEncoded);
			// send the apt ems log message
			LOGGER.debug(String.format("Done encoding APT message: %s", eventDescription));
			// APT message goes out with event id 7040 and source "APT".
			logAPTEventWithASUP("APT:report:complete", eventDescription, reachableOntaps, 7040L, "APT");
			LOGGER.info(String.format("Done sending ems ICT and APT messages"));
			// A failing audit log is only logged, so the record files below are still rewritten.
			try {
				AuditLogger aLog = AuditLogger.getAuditLogger();
				aLog.log(AuditLabel.ACTION, AuditPriority.INFO, "EMS LOG for ICT and APT sent.");
			} catch (Exception e) {
				LOGGER.warn("Failed sending AuditLogger.log", e);
			}
			// reset to db files to their bare minimums
			removeChildren(ictDbAptEms);
			removeChildren(aptDbAptEms);
		}
		// update the databases
		Transformer writeFormer = TransformerFactory.newInstance().newTransformer();
		writeFormer.setErrorListener(new TransformErrorListener());
		writeFormer.setOutputProperty(OutputKeys.INDENT, "yes");
		StreamResult out = new StreamResult(emsIctDb);
		DOMSource writeSource = new DOMSource(dbIctDoc);
		writeFormer.transform(writeSource, out);
		out = new StreamResult(emsAptDb);
		writeSource = new DOMSource(dbAptDoc);
		writeFormer.transform(writeSource, out);
		LOGGER.info(String.format("Done updating ems and ict db files.[%s,%s]", PrecheckAssessmentFilesPath.EMS_ICT_DB
				, emsAptDbFileName));
	}
	
	// Adding IMT and FC ZOning eventDescription
	public String merge_IMT_FCZONING_EMS(String eventDescription){
		// Appends "FCZ:zone:cisco:brocade;" then "IMT:imported:restored;", each value defaulting
		// to "0", for example "...FCZ:3:4:1;IMT:2:0;". A missing file returns the input unchanged;
		// an exception is logged and returns whatever was appended before it.
		try {
			String emsAptDbFileName = PrecheckAssessmentFilesPath.APT_DB_NAME;
			File emsAptDb = new File(emsAptDbFileName);
			Document dbAptDoc = null;
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			builder.setErrorHandler(new BuilderErrorHandler());
			if(emsAptDb.exists()){
				dbAptDoc = builder.parse(emsAptDb);
				String zone_count = "0";
				String cisco_count = "0";
				String brocade_count= "0";
				// Only the first fc-zoning element is read; if a child name repeats, the last one
				// wins.
				if(dbAptDoc.getElementsByTagName("fc-zoning") != null && dbAptDoc.getElementsByTagName("fc-zoning").item(0)!=null){
					Node fc_zoning = dbAptDoc.getElementsByTagName("fc-zoning").item(0);
					NodeList list = fc_zoning.getChildNodes();
					for (int i = 0; i < list.getLength(); i++) {
						Node node = list.item(i);
						if ("zone-count".equals(node.getNodeName())) {
							zone_count = node.getTextContent();
						}else if("cisco-count".equals(node.getNodeName())){
							cisco_count = node.getTextContent();
						}else if("brocade-count".equals(node.getNodeName())){
							brocade_count = node.getTextContent();
						}
			    	}
				}
				eventDescription = eventDescription + String.format("FCZ:%s;", zone_count+":"+cisco_count+":"+brocade_count);
				LOGGER.debug(String.format("Done FCZ merging: %s", eventDescription));
				
				String imt_imported = "0";
				String imt_restored= "0";
				if(dbAptDoc.getElementsByTagName("imt") != null && dbAptDoc.getElementsByTagName("imt").item(0)!=null){
					Node imt = dbAptDoc.getElementsByTagName("imt").item(0);
					NodeList list = imt.getChildNodes();
					for (int i = 0; i < list.getLength(); i++) {
						Node node = list.item(i);
						if ("imt-imported".equals(node.getNodeName())) {
							imt_imported = node.getTextContent();
						}else if("imt-restored".equals(node.getNodeName())){
							imt_restored = node.getTextContent();
						}
			    	}
				}
				eventDescription = eventDescription + String.format("IMT:%s;", imt_imported+":"+imt_restored);
				LOGGER.debug(String.format("Done IMT merging: %s", eventDescription));
			}
			else{
				LOGGER.debug("File Doesnot exists "+emsAptDbFileName);
			}
		
		} catch (Exception e) {
			LOGGER.warn("Failed to merge FC Zoning and IMT feature in event Description. Exception: "+e.getLocalizedMessage());
		}
		return eventDescription;
	}
	
	//updating the number of times IMT function is called and also flag is for IMT_IMPORT and LUN DATA IMT_RESTORE
	@SuppressWarnings("null")
	public void update_IMT_IN_APT_EMS(String flag){
		// The flag is matched case-insensitively against "imt-imported" or "imt-restored", and
		// only that counter changes. A "0" or null value becomes "1", otherwise the number is
		// parsed and incremented, so "4" becomes "5". Any exception, including a non-numeric
		// value, is logged and leaves the file unwritten.
		try {
			
			String emsAptDbFileName = PrecheckAssessmentFilesPath.APT_DB_NAME;
			File emsAptDb = new File(emsAptDbFileName);
			Document dbAptDoc = null;
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			builder.setErrorHandler(new BuilderErrorHandler());
			// retrieve the db records apt
			if (emsAptDb.exists()) {
				try {
					dbAptDoc = builder.parse(emsAptDb);
				} catch (Exception e) {
					LOGGER.warn("EMS APT DB file corrupted, resetting to empty file. Exception: "+e.getLocalizedMessage());
					dbAptDoc = builder.parse(new InputSource(new StringReader(EMS_APT_XML)));
				}
			} else {
				emsAptDb.getParentFile().mkdirs();
				emsAptDb.createNewFile();
				dbAptDoc = builder.parse(new InputSource(new StringReader(EMS_APT_XML)));
			}
			
			// Only the first imt element is updated; when none exists, a new one starts with the
			// flagged counter at 1 and the other at 0.
			if(dbAptDoc.getElementsByTagName("imt") != null && dbAptDoc.getElementsByTagName("imt").item(0)!=null){
				Node imt = dbAptDoc.getElementsByTagName("imt").item(0);
				NodeList list = imt.getChildNodes();
				for (int i = 0; i < list.getLength(); i++) {
					String text = "";
					Node node = list.item(i);
					String nodeName = node.getNodeName();
					String nodeValue = node.getTextContent();
					if("imt-imported".equals(nodeName) && "imt-imported".equalsIgnoreCase(flag)){
						if(nodeValue!=null && !nodeValue.trim().equals("0")){
							nodeValue = new Integer(nodeValue).intValue() + 1 + "";
						}else{
							nodeValue = "1";
						}
						node.setTextContent(nodeValue);
					}else if("imt-restored".equals(nodeName) && "imt-restored".equalsIgnoreCase(flag)){
						if(nodeValue!=null && !nodeValue.trim().equals("0")){
							nodeValue = new Integer(nodeValue).intValue() + 1 + "";
						}else{
							nodeValue = "1";
						}
						node.setTextContent(nodeValue);
					}
				}
			}else{
				// The new imt goes under apt-records, so it is cleared together with the records
				// after a send in processEmsLogMsgs.
				Element imt = dbAptDoc.createElement("imt");
				Element imt_imported = dbAptDoc.createElement("imt-imported");
				Element imt_restored = dbAptDoc.createElement("imt-restored");
				
				if("imt-imported".equalsIgnoreCase(flag)){
					imt_imported.appendChild(dbAptDoc.createTextNode("1"));
					imt_restored.appendChild(dbAptDoc.createTextNode("0"));
				}else if("imt-restored".equalsIgnoreCase(flag)){
					imt_imported.appendChild(dbAptDoc.createTextNode("0"));
					imt_restored.appendChild(dbAptDoc.createTextNode("1"));
				}
				
				imt.appendChild(imt_imported);
				imt.appendChild(imt_restored);
				
				// append the new imt record to the apt database
				Node aptDbAptEms = dbAptDoc.getElementsByTagName("apt-records").item(0);
				aptDbAptEms.appendChild(imt);
				
			}
			// write the updated apt database
			Transformer writeFormer = TransformerFactory.newInstance().newTransformer();
			writeFormer.setErrorListener(new TransformErrorListener());
			writeFormer.setOutputProperty(OutputKeys.INDENT, "yes");
			StreamResult out = new StreamResult(emsAptDb);
			DOMSource writeSource = new DOMSource(dbAptDoc);
			writeFormer.transform(writeSource, out);
			LOGGER.info(String.format("Done updating IMT in ems db files.[%s]", PrecheckAssessmentFilesPath.APT_DB_NAME));
		}catch (Exception e) {
			LOGGER.warn(String.format("Failed to update IMT information in apt_ems.xml.[%s] , Error [%s]", PrecheckAssessmentFilesPath.APT_DB_NAME, e.getLocalizedMessage()));
		}
	}
	
	//<fc-zoning>
  // <zone-count>3</zone-count>
   // <cisco-count>4</cisco-count>
   // <brocade-count>1</brocade-count>
 // </fc-zoning>
	public void update_FCZ_IN_APT_EMS(int CISCO_COUNT,int BROCADE_COUNT){
		// Each call counts one zoning run by adding 1 to zone-count, and adds the given Cisco and
		// Brocade counts. For example, stored 3, 4, 1 with a call of (2, 0) becomes 4, 6, 1.
		// Exceptions are logged, not rethrown, and leave the file unwritten.
		try {
			
			String emsAptDbFileName = PrecheckAssessmentFilesPath.APT_DB_NAME;
			File emsAptDb = new File(emsAptDbFileName);
			Document dbAptDoc = null;
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			builder.setErrorHandler(new BuilderErrorHandler());
			// retrieve the db records apt
			if(emsAptDb.exists()){
				try {
					dbAptDoc = builder.parse(emsAptDb);
				} catch (Exception e) {
					LOGGER.warn("EMS APT DB file corrupted, resetting to empty file. Exception: "+e.getLocalizedMessage());
					dbAptDoc = builder.parse(new InputSource(new StringReader(EMS_APT_XML)));
				}
			}else {
				emsAptDb.getParentFile().mkdirs();
				emsAptDb.createNewFile();
				dbAptDoc = builder.parse(new InputSource(new StringReader(EMS_APT_XML)));
			}
			
			// Existing values are trimmed before parsing; a stored "0" is replaced outright rather
			// than added to, which gives the same sum.
			if(dbAptDoc.getElementsByTagName("fc-zoning") != null && dbAptDoc.getElementsByTagName("fc-zoning").item(0)!=null){
				Node imt = dbAptDoc.getElementsByTagName("fc-zoning").item(0);
				NodeList list = imt.getChildNodes();
				for (int i = 0; i < list.getLength(); i++) {
					String text = "";
					Node node = list.item(i);
					String nodeName = node.getNodeName();
					String nodeValue = node.getTextContent();
					if("zone-count".equals(nodeName)){
						if(nodeValue!=null && !nodeValue.trim().equals("0")){
							nodeValue = new Integer(nodeValue.trim()).intValue() + 1 + "";
						}else{
							nodeValue = "1";
						}
						node.setTextContent(nodeValue);
					}else if("cisco-count".equals(nodeName)){
						if(nodeValue!=null && !nodeValue.trim().equals("0")){
							nodeValue = new Integer(nodeValue.trim()).intValue() + CISCO_COUNT + "";
						}else{
							nodeValue = CISCO_COUNT+"";
						}
						node.setTextContent(nodeValue);
					}else if("brocade-count".equals(nodeName)){
						if(nodeValue!=null && !nodeValue.trim().equals("0")){
							nodeValue = new Integer(nodeValue.trim()).intValue() + BROCADE_COUNT + "";
						}else{
							nodeValue = BROCADE_COUNT+"";
						}
						node.setTextContent(nodeValue);
					}
				}
			}else{
				// A new element starts with zone-count 1, and any count that is not positive is
				// written as "0".
				Element fc_zoning = dbAptDoc.createElement("fc-zoning");
				Element zone_count = dbAptDoc.createElement("zone-count");
				Element cisco_count = dbAptDoc.createElement("cisco-count");
				Element brocade_count = dbAptDoc.createElement("brocade-count");
				
				zone_count.appendChild(dbAptDoc.createTextNode("1"));
				if(CISCO_COUNT>0){
					cisco_count.appendChild(dbAptDoc.createTextNode(CISCO_COUNT+""));
				}else{
					cisco_count.appendChild(dbAptDoc.createTextNode("0"));
				}
				
				if (BROCADE_COUNT > 0) {
					brocade_count.appendChild(dbAptDoc.createTextNode(BROCADE_COUNT + ""));
				} else {
					brocade_count.appendChild(dbAptDoc.createTextNode("0"));
				}
				fc_zoning.appendChild(zone_count);
				fc_zoning.appendChild(cisco_count);
				fc_zoning.appendChild(brocade_count);
				
				// append the new fc-zoning record to the apt database
				Node aptDbAptEms = dbAptDoc.getElementsByTagName("apt-records").item(0);
				aptDbAptEms.appendChild(fc_zoning);
			}
			// write the updated apt database
			Transformer writeFormer = TransformerFactory.newInstance().newTransformer();
			writeFormer.setErrorListener(new TransformErrorListener());
			writeFormer.setOutputProperty(OutputKeys.INDENT, "yes");
			StreamResult out = new StreamResult(emsAptDb);
			DOMSource writeSource = new DOMSource(dbAptDoc);
			writeFormer.transform(writeSource, out);
			LOGGER.info(String.format("Done updating IMT in ems db files.[%s]", PrecheckAssessmentFilesPath.APT_DB_NAME));
		}catch (Exception e) {
			LOGGER.warn(String.format("Failed to update FC Zoning information in apt_ems.xml.[%s] , Error [%s]", PrecheckAssessmentFilesPath.APT_DB_NAME, e.getLocalizedMessage()));
		}
	}


	/**
	 * Keeps a system only when it has credentials, its type is SystemType.ONTAP, it is not marked
	 * as an imported inventory, and validateHost returns true. A validateHost exception skips just
	 * that system, while failures from getAllSystems or getCredentials propagate.
	 */
	private List<String> getReachableOntaps(CredentialBank credBank) throws CredentialBankException {
		List<String> reachableOntaps = new ArrayList<String>();
		Collection<String> allSystems = credBank.getAllSystems();
		for (String system : allSystems) {
			Credentials sysCred = credBank.getCredentials(system);
			if (sysCred != null) {
				boolean isNonImportedOntap = sysCred.getSystemType() == SystemType.ONTAP && !sysCred.isImportInventory();
				if (isNonImportedOntap) {
					try {
						if (credBank.validateHost(system))
							reachableOntaps.add(system);
					} catch (CredentialBankException e) {
						LOGGER.debug(String.format("Controller [%s] not reachable. Skipping. [%s]", system,
								e.getLocalizedMessage()));
					}
				}
			}
		}
		return reachableOntaps; 
	}
	
	/**
	 * Concatenates every uuid's text in order: an empty list yields "", one uuid is returned as
	 * is, and two or more, such as "ab" and "cd", give shaHex("abcd").
	 */
	private String genNodeListUuid(NodeList uuidList) {
		String uuid = "";
		for (int i = 0; i < uuidList.getLength(); i++) {
			uuid+=uuidList.item(i).getTextContent();
		}
		String uuidHash = uuid; 
		if (uuidList.getLength() > 1) // since it was more than one, just take a hash
			uuidHash = genHash(uuid);
		return uuidHash;
	}
	/**
	 * SHA-1 hex of the string's UTF-8 bytes, used to combine several uuids.
	 */
	private String genHash(String inventoryXml) {
		String ret = DigestUtils.shaHex(inventoryXml);
		return ret;
	}
	/**
	 * Streams the file through SHA-1, so large inventories are not loaded into memory;
	 * try-with-resources closes the stream even if hashing throws.
	 */
	private String genHash(File inventoryFile) throws IOException {
		LOGGER.debug(String.format("Generating hash for inventory file size [%d]", inventoryFile.length()));
		String ret;
		try (FileInputStream fileStream = new FileInputStream(inventoryFile)) {
			ret = DigestUtils.shaHex(fileStream);
		}
		LOGGER.debug("Done with hash generating...");
		return ret;
	}
	/**
	 * Removes every child, text and whitespace nodes included, leaving the container element
	 * itself in place.
	 */
	private void removeChildren(Node node) {
		while (node.hasChildNodes())
			node.removeChild(node.getFirstChild());
	}

	/**
	 * Builds one request, with AutoSupport off and log level from AuditPriority.INFO, and reuses
	 * it for every target. If the local host name cannot be resolved, that is logged and the
	 * request goes out without a computer name. An empty list returns before any send; each target
	 * is sent separately, and one failure is logged without stopping the rest.
	 */
	@SuppressWarnings("deprecation")
	private void logAPTEventWithASUP(String category, String eventDescription, List<String> targetList,
			Long eventId,String eventSrc) {
		LOGGER.info("logAPTEventWithASUP (new): Posting the ems event to 7-mode system.");

		
		EmsAutosupportLogRequest emsAsupRequest = new EmsAutosupportLogRequest();
		emsAsupRequest.withAutoSupport(false);
		emsAsupRequest.withEventSource(eventSrc);
		emsAsupRequest.withAppVersion(VersionProperties.getVersionNumber());
		emsAsupRequest.withCategory(category);
		emsAsupRequest.withLogLevel(AuditPriority.INFO.getEmsLogLevel());
		emsAsupRequest.withEventId(eventId);
		emsAsupRequest.withEventDescription(eventDescription);
		
		try {
			emsAsupRequest.withComputerName(InetAddress.getLocalHost().getCanonicalHostName());
			LOGGER.debug("Computer name : '{}' ", InetAddress.getLocalHost().getCanonicalHostName());
		} catch (UnknownHostException e1) {
			LOGGER.error("logAPTEventWithASUP: Failed to get OTC server host name. Reason: " + e1.getMessage());
		}

		if (targetList.isEmpty()) {
			LOGGER.info("logAPTEventWithASUP: No ontap system available to post ems event with  7-mode system.");
			return;
		}

		for (String systemName : targetList) {
		
			try {
				ZapiRunner7Mode zapiRunner7Mode = new ZapiRunner7Mode(systemName, "");
				zapiRunner7Mode.executeZapi(emsAsupRequest);
				LOGGER.info("logAPTEventWithASUP: successfully posted the ems event to 7-mode system '{}'.",
						systemName);
			} catch (Exception e) {
				LOGGER.error(
						"logAPTEventWithASUP: Failed to post ems event to 7-Mode system. Reason: " + e.getMessage());
			}
		}
	}


}
