/*
 * Turns an inventory XML file and an optional precheck assessment file into ICT and APT EMS event
 * messages and posts them to the reachable ONTAP controllers. The inventory is run through an XSL
 * template, and the resulting records are stamped with a SHA-1 of the inventory file. Each record
 * is appended to one of two XML database files on disk, which are created or reset as needed. When
 * at least one controller validates, each database is transformed into a message, condensed into
 * an event description string and posted, and then its accumulated records are cleared. Both
 * databases are always rewritten at the end, so records keep accumulating across runs while no
 * controller is reachable.
 */
package com.soltevo.transition.multicontrollerprecheck;

import com.soltevo.ontap.api.ems.EmsAutosupportLogRequest;
import com.soltevo.transition.common.VersionProperties;
import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.Credentials;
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

public class APTEmsHandler {

    private static final String ERR = "-1";

    /**
     * Empty ICT database skeleton, parsed when the ICT database file is missing or fails to parse;
     * its ict-records element is where new records are appended.
     */
    private static final String EMS_ICT_XML =
        "<?xml version=\"1.0\" encoding=\"utf-8\"?><netapp><ict-apt-ems><ict-records></ict-records></ict-apt-ems></netapp>";
    /**
     * Empty APT database skeleton with the same role for the APT database file; records are
     * appended under apt-records.
     */
    private static final String EMS_APT_XML =
        "<?xml version=\"1.0\" encoding=\"utf-8\"?><netapp><ict-apt-ems><apt-records></apt-records></ict-apt-ems></netapp>";

    private static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(APTEmsHandler.class);

    public Document prepareEmsEventDescriptionRecords(String inventoryXml, String assessmentXml) {
        Document ret = null;

        return ret;
    }

    /**
     * Steps run strictly in order: transform, stamp, merge into the databases, send, clear, write
     * back. Any exception thrown before the final write propagates and leaves both database files
     * on disk as they were.
     */
    public void processEmsLogMsgs(CredentialBank credBank, String inventoryXml, String assessmentXml) throws Exception {
        LOGGER.debug(String.format("generating ems log records and msgs from inventory xml: [%s] and assessment xml: [%s]", inventoryXml,
            assessmentXml));
        XslTransformHandler xH = new XslTransformHandler();
        Map<String, String> argMap = new HashMap<String, String>();
        File precheckXMLFile = new File(assessmentXml);
        // A missing precheck file is only logged, and the transform then runs without the
        // precheck_xml parameter.
        if (precheckXMLFile.exists()) {
            argMap.put("precheck_xml", precheckXMLFile.toURI().toString());
        } else {
            LOGGER.error("Precheck xml file not existing: " + assessmentXml);
        }
        // Every ".xml" in the path is replaced, e.g. /data/inv.xml becomes
        // /data/inv_ems_xform.xml, which is the file parsed just below.
        String transformedXml = inventoryXml.replace(".xml", "_ems_xform.xml");
        xH.transformXml(inventoryXml, argMap, PrecheckAssessmentFilesPath.EMS_LOG_RECORDS_TEMPLATE, transformedXml);
        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        // no external entities or DTDs are resolved while parsing
        builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        builderFactory.setExpandEntityReferences(false);
        DocumentBuilder builder = builderFactory.newDocumentBuilder();
        builder.setErrorHandler(new BuilderErrorHandler());
        Document currentDoc = builder.parse(new File(transformedXml));
        LOGGER.debug("Done with ems record transformations...");

        // add a uuid element inside the ict-record and apt-record nodes
        // this uuid is the hash of the inventory xml
        String hash = genHash(new File(inventoryXml));
        // A single uuid element is built here; the APT record receives a deep clone because a DOM
        // node can have only one parent.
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
        // Only the first ict-record and first apt-record are used; if either is absent, item(0) is
        // null and appendChild throws a NullPointerException.
        NodeList ictRecords = currentDoc.getElementsByTagName("ict-record");
        Node ictRecord = ictRecords.item(0);
        ictRecord.appendChild(uuidNode);
        NodeList aptRecords = currentDoc.getElementsByTagName("apt-record");
        Node aptRecord = aptRecords.item(0);
        aptRecord.appendChild(uuidNode.cloneNode(true));
        LOGGER.debug("Done with ems records modifications...");
        // update transformedDocument to the sub models
        // use the knowledge that there is one entry each for ict-record and
        // apt-record under
        // ict-records and apt-records separately
        // read in the ems ict db xml
        File emsIctDb = new File(PrecheckAssessmentFilesPath.EMS_ICT_DB);
        Document dbIctDoc = null;
        if (emsIctDb.exists()) {
            try {
                // An unparsable database file is replaced in memory by the empty skeleton, so its
                // old records are lost once the file is rewritten at the end.
                dbIctDoc = builder.parse(emsIctDb);
            } catch (Exception e) {
                LOGGER.warn("EMS ICT DB file corrupted, resetting to empty file. Exception: " + e.getLocalizedMessage());
                dbIctDoc = builder.parse(new org.xml.sax.InputSource(new StringReader(EMS_ICT_XML)));
            }
        } else {
            // Only an empty file is created here; its real content is written by the final
            // serialization.
            emsIctDb.getParentFile().mkdirs();
            emsIctDb.createNewFile();
            dbIctDoc = builder.parse(new org.xml.sax.InputSource(new StringReader(EMS_ICT_XML)));
        }

        String emsAptDbFileName = PrecheckAssessmentFilesPath.APT_DB_NAME;
        File emsAptDb = new File(emsAptDbFileName);
        Document dbAptDoc = null;
        if (emsAptDb.exists()) {
            try {
                dbAptDoc = builder.parse(emsAptDb);
            } catch (Exception e) {
                LOGGER.warn("EMS APT DB file corrupted, resetting to empty file. Exception: " + e.getLocalizedMessage());
                dbAptDoc = builder.parse(new org.xml.sax.InputSource(new StringReader(EMS_APT_XML)));
            }
        } else {
            emsAptDb.getParentFile().mkdirs();
            emsAptDb.createNewFile();
            dbAptDoc = builder.parse(new org.xml.sax.InputSource(new StringReader(EMS_APT_XML)));
        }
        // importNode is required because a node from the transformed document cannot be appended
        // directly to another document; each run adds one record to each database.
        Node ictDbAptEms = dbIctDoc.getElementsByTagName("ict-records").item(0);
        Node importedIct = dbIctDoc.importNode(ictRecord, true);
        ictDbAptEms.appendChild(importedIct);
        Node aptDbAptEms = dbAptDoc.getElementsByTagName("apt-records").item(0);
        Node importedApt = dbAptDoc.importNode(aptRecord, true);
        aptDbAptEms.appendChild(importedApt);
        LOGGER.debug("Done with preparing ict and apt db records...");
        // now
        // read in
        // the
        // ems.xsl
        // and
        // transform
        // the
        // ems
        // db
        // files
        // to
        // get
        // the
        // log
        // message.
        credBank.getAllSystems();
        List<String> reachableOntaps = getReachableOntaps(credBank);
        if (reachableOntaps.isEmpty()) {
            LOGGER.debug("No reachable controlllers found in inventory. Skipping ems log message sending...");
        } else {
            // The message template is applied to the whole database document, so a single message
            // covers every accumulated record.
            Source emsLogMsgTemplate = new StreamSource(new File(PrecheckAssessmentFilesPath.EMS_LOG_MSG_TEMPLATE));
            // writing into memory first to prevent changes to db file
            // (so we don't have to rewrite it) if there is an error in one
            // of these transforms.
            Transformer transformer = TransformerFactory.newInstance().newTransformer(emsLogMsgTemplate);
            transformer.setErrorListener(new TransformErrorListener());
            DOMSource transformSource = new DOMSource(dbIctDoc);
            Document emsIctMsgDoc = builder.newDocument();
            Result transformResult = new DOMResult(emsIctMsgDoc);
            transformer.transform(transformSource, transformResult);
            LOGGER.debug(String.format("EMS ICT msg in memory pre-final: %s", ZapiReplayServer.nodeToString(emsIctMsgDoc)));
            // Hash the concat'd elements of the uuid node set. This is done
            // here rather than at the time of ems record creation because
            // there may be multiple system-info records in a single
            // inventory ems db file.
            NodeList uuidList = emsIctMsgDoc.getElementsByTagName("uuid");
            String uuidHash = genNodeListUuid(uuidList);
            String eventDescription = String.format("Session=%s;", uuidHash);
            Node n = emsIctMsgDoc.getElementsByTagName("elapsed-time-sec").item(0);
            // Long.decode also accepts hex ("0x1F") and leading-zero octal; a missing element
            // counts as 0 seconds.
            Long elapsedTimeSec = n != null ? Long.decode(n.getTextContent()) : 0L;
            // only HH:mm:ss, not days, weeks, months, etc.
            eventDescription += String.format("T=%s;", DurationFormatUtils.formatDuration(elapsedTimeSec * 1000, "HH:mm:ss"));
            n = emsIctMsgDoc.getElementsByTagName("counts-encoded").item(0);
            // Missing parts contribute the literal "-1" with no separator, e.g.
            // "Session=ab12;T=00:00:05;-1".
            String countsEncoded = n != null ? n.getTextContent() : "-1";
            eventDescription += countsEncoded;
            n = emsIctMsgDoc.getElementsByTagName("hosts-encoded").item(0);
            String hostsEncoded = n != null ? n.getTextContent() : "-1";
            eventDescription += hostsEncoded;
            LOGGER.debug(String.format("Done encoding ict message: %s", eventDescription));
            // ICT report uses event id 7010 and source "ICT"; per-system posting failures do not
            // reach this method.
            logAPTEventWithASUP("ICT:report:invcollect", eventDescription, reachableOntaps, 7010L, "ICT");
            // APT
            transformSource = new DOMSource(dbAptDoc);
            Document emsAptMsgDoc = builder.newDocument();
            transformResult = new DOMResult(emsAptMsgDoc);
            // reset returns the transformer to its freshly created state, so the same compiled
            // template can be reused for the APT database.
            transformer.reset();
            transformer.transform(transformSource, transformResult);
            LOGGER.debug(String.format("APT ems msg in memory pre-final: %s", ZapiReplayServer.nodeToString(emsAptMsgDoc)));
            uuidList = emsAptMsgDoc.getElementsByTagName("uuid");
            uuidHash = genNodeListUuid(uuidList);
            eventDescription = String.format("Session=%s;", uuidHash);
            n = emsAptMsgDoc.getElementsByTagName("elapsed-time-sec").item(0);
            elapsedTimeSec = n != null ? Long.decode(n.getTextContent()) : 0L;
            eventDescription += String.format("T=%s;", DurationFormatUtils.formatDuration(elapsedTimeSec * 1000, "HH:mm:ss"));

            n = emsAptMsgDoc.getElementsByTagName("counts-encoded").item(0);
            countsEncoded = n != null ? n.getTextContent() : "-1";
            eventDescription += countsEncoded;

            // Both assessment-encoded and imt-encoded must exist, or item(0) is null and a
            // NullPointerException propagates; only a missing child falls back to "-1".
            n = emsAptMsgDoc.getElementsByTagName("assessment-encoded").item(0).getChildNodes().item(0);
            countsEncoded = n != null ? n.getTextContent() : "-1";
            eventDescription += countsEncoded;

            // Children are appended interleaved: assessment child 0, imt child 0, then assessment
            // child 1, imt child 1. Whitespace text nodes emitted by the template would count as
            // children.
            n = emsAptMsgDoc.getElementsByTagName("imt-encoded").item(0).getChildNodes().item(0);
            countsEncoded = n != null ? n.getTextContent() : "-1";
            eventDescription += countsEncoded;

            n = emsAptMsgDoc.getElementsByTagName("assessment-encoded").item(0).getChildNodes().item(1);
            countsEncoded = n != null ? n.getTextContent() : "-1";
            eventDescription += countsEncoded;

            n = emsAptMsgDoc.getElementsByTagName("imt-encoded").item(0).getChildNodes().item(1);
            countsEncoded = n != null ? n.getTextContent() : "-1";
            eventDescription += countsEncoded;
            LOGGER.debug(String.format("Done encoding APT message: %s", eventDescription));

            // APT report uses event id 7020 and source "APT".
            logAPTEventWithASUP("APT:report:complete", eventDescription, reachableOntaps, 7020L, "APT");
            // Only update the ems db file when we've not had an error
            // above.
            LOGGER.info(String.format("Done sending ems ICT and APT messages"));
            // Audit logging failures are only logged, so they cannot prevent the database records
            // from being cleared.
            try {
                AuditLogger aLog = AuditLogger.getAuditLogger();
                aLog.log(AuditLabel.ACTION, AuditPriority.INFO, "EMS LOG for ICT and APT sent.");
            } catch (Exception e) {
                LOGGER.warn("Failed sending AuditLogger.log", e);
            }

            // Records are cleared once both messages have been built and posted, even if every
            // post failed, because posting errors are swallowed per system.
            removeChildren(ictDbAptEms);
            removeChildren(aptDbAptEms);
        }
        // An identity transformer serializes both in-memory databases back to their files with
        // indentation. When no controller was reachable, the newly appended records are kept for a
        // later run.
        Transformer writeFormer = TransformerFactory.newInstance().newTransformer();
        writeFormer.setErrorListener(new TransformErrorListener());
        writeFormer.setOutputProperty(OutputKeys.INDENT, "yes");
        StreamResult out = new StreamResult(emsIctDb);
        DOMSource writeSource = new DOMSource(dbIctDoc);
        writeFormer.transform(writeSource, out);
        out = new StreamResult(emsAptDb);
        writeSource = new DOMSource(dbAptDoc);
        writeFormer.transform(writeSource, out);
        LOGGER.info(
            String.format("Done updating ems and ict db files.[%s,%s]", PrecheckAssessmentFilesPath.EMS_ICT_DB, emsAptDbFileName));
    }

    /**
     * Finds the ontap systems in the credential bank that are not import-only inventories and whose host
     * validates.
     *
     * @param credBank the credential bank holding the systems
     * @return a list of ontap names that are reachable
     * @throws CredentialBankException if the systems or their credentials cannot be read
     */
    private List<String> getReachableOntaps(CredentialBank credBank) throws CredentialBankException {
        List<String> reachableOntaps = new ArrayList<String>();
        Collection<String> allSystems = credBank.getAllSystems();
        // Exceptions from getAllSystems or getCredentials propagate to the caller; only a
        // validateHost failure is caught, and it just skips that system.
        for (String system : allSystems) {
            Credentials sysCred = credBank.getCredentials(system);
            if (sysCred == null) {
                continue;
            }
            // Only systems of type "ontap" that are not import-only inventories are probed for
            // reachability.
            boolean b = "ontap".equals(sysCred.getSystemType()) && !sysCred.isImportInventory();
            if (b) {
                try {
                    if (credBank.validateHost(system)) {
                        reachableOntaps.add(system);
                    }
                } catch (CredentialBankException e) {
                    LOGGER.debug(String.format("Controller [%s] not reachable. Skipping. [%s]", system, e.getLocalizedMessage()));
                }
            }
        }
        return reachableOntaps;
    }

    /**
     * Concatenates the text of all uuid elements. A single uuid, already a SHA-1 hex string, is
     * returned unchanged; two or more are hashed again, e.g. "aa…" + "bb…" becomes
     * SHA-1("aa…bb…"); an empty list yields "".
     */
    private String genNodeListUuid(NodeList uuidList) {
        String uuid = "";
        for (int i = 0; i < uuidList.getLength(); i++) {
            uuid += uuidList.item(i).getTextContent();
        }
        String uuidHash = uuid;
        if (uuidList.getLength() > 1) {
            uuidHash = genHash(uuid);
        }
        return uuidHash;
    }

    /**
     * Returns the SHA-1 of the string's UTF-8 bytes as 40 lowercase hex characters; it is used to
     * combine several record uuids.
     */
    private String genHash(String inventoryXml) {
        String ret = DigestUtils.shaHex(inventoryXml);
        return ret;
    }

    /**
     * Streams the file through the digest rather than reading it into memory; try-with-resources
     * closes the stream even when hashing fails.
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
     * Repeatedly removes the first child until none remain, emptying the records container while
     * keeping the container element itself.
     */
    private void removeChildren(Node node) {
        while (node.hasChildNodes()) {
            node.removeChild(node.getFirstChild());
        }
    }

    /**
     * One request object is built once and sent unchanged to every target. Failures are logged per
     * system and the loop continues, so this method never throws because of posting.
     */
    private void logAPTEventWithASUP(String category, String eventDescription, List<String> targetList, Long eventId, String eventSrc) {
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
            // If the local host name cannot be resolved, the computer name is left unset and the
            // event is still sent.
            emsAsupRequest.withComputerName(InetAddress.getLocalHost().getCanonicalHostName());
            LOGGER.debug("Computer name : '{}' ", InetAddress.getLocalHost().getCanonicalHostName());
        } catch (UnknownHostException e1) {
            LOGGER.error("logAPTEventWithASUP: Failed to get OTC server host name. Reason: " + e1.getMessage());
        }

        // Guards direct calls; processEmsLogMsgs already skips sending when the list is empty.
        if (targetList.isEmpty()) {
            LOGGER.info("logAPTEventWithASUP: No ontap system available to post ems event with  7-mode system.");
            return;
        }
        for (String systemName : targetList) {
            try {
                ZapiRunner7Mode zapiRunner7Mode = new ZapiRunner7Mode(systemName, "");
                zapiRunner7Mode.executeZapi(emsAsupRequest);
                LOGGER.info("logAPTEventWithASUP: successfully posted the ems event to 7-mode system '{}'.", systemName);
            } catch (Exception e) {
                LOGGER.error("logAPTEventWithASUP: Failed to post ems event to 7-Mode system. Reason: " + e.getMessage());
            }
        }
    }
}
