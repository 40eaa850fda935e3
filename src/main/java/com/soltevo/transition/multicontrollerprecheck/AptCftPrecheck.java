/*
 * Runs copy-free transition assessment prechecks for many 7-Mode controllers from one discovery
 * inventory and writes all results into a single XML file. runPrechecks replays the inventory
 * through ZapiReplay, which exposes each controller on a local port, and registers credentials for
 * every localhost:port. getHaPairs then reads system info over those ports and splits the
 * controllers into HA pairs and unpaired ones. Each unpaired controller gets a fixed blocking
 * result, while each pair is assessed by runPrecheckJob through a temporary project and precheck
 * job. Every result list passes through updateAptTypes and marshalResults into that pair's
 * precheck_job element, after which replayed addresses are mapped back to controller names,
 * credentials and the group are removed, and the document is saved.
 */
package com.soltevo.transition.multicontrollerprecheck;

import com.soltevo.ontap.api.system.SystemGetInfoRequest;
import com.soltevo.ontap.api.system.SystemGetInfoResponse;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.cft.project.TransitionCFTProjectUtil;
import com.soltevo.transition.common.OperationArea;
import com.soltevo.transition.common.cft.utils.TransitionCFTProjectType;
import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.Result;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.group.TransitionProjectGroupUtil;
import com.soltevo.transition.jobmanager.CftAssessmentPrecheckJob;
import com.soltevo.transition.jobmanager.JobInfo;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.session.dal.TransitionSessionFlow;
import com.soltevo.transition.zapireplay.ZapiReplay;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.collections.bidimap.DualHashBidiMap;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stateless apart from the shared project group and the fixed project name, so pairs are assessed
 * strictly one after another inside a single runPrechecks call.
 */
public class AptCftPrecheck {

    /**
     * Group name shared by runPrecheckJob, which creates the group, and runPrechecks, which
     * removes it at the end.
     */
    private static final String APT_CFT_GROUPNAME = "apt_cft_groupname";
    private static final Logger LOGGER = LoggerFactory.getLogger(AptCftPrecheck.class);
    /**
     * Passed as the group's description when runPrecheckJob has to create the group.
     */
    private static final String GROUP_DESCRIPTION = "apt_cft_groupdescription";

    /**
     * For use in Multi-Controller mode. 
     * Groups the controllers discovered during discovery in HA pairs or otherwise, and runs the CFT Assessment precheck jobs and collects the results.
     * Writes the results to the given file, one precheck_job element per HA pair or unpaired controller.
     * 
     * @param targetsToPrecheck The machine names/IP addresses of the controllers to run the precheck on.
     * @param mergedInv The discovery inventory of the source controllers.
     * @param targetCdotVersion The target cDOT version.
     * @param cftPrechecksResultFile The file to store the results.
     * @throws Exception if the result file cannot be written
     */
    public void runPrechecks(List<String> targetsToPrecheck, String mergedInv, String targetCdotVersion,
            String cftPrechecksResultFile) throws Exception {

        LOGGER.info("CFT Prechecks starting for {} targets. $Change: 3622590 $.", targetsToPrecheck.size());

        // set up XML containers
        Document outDoc = genXmlDoc();
        // Output shape: root, then sevenmtt_cft carrying the target version, then precheck_jobs,
        // with one precheck_job child per pair or unpaired controller.
        Element rootElem = outDoc.createElement("netapp");
        outDoc.appendChild(rootElem);
        Element sevenmttElem = outDoc.createElement("sevenmtt_cft");
        sevenmttElem.setAttribute("targetversion", targetCdotVersion);
        rootElem.appendChild(sevenmttElem);

        // ZapiReplay the controllers
        ZapiReplay zr = new ZapiReplay();
        // The returned map keys are local replay ports and the values are the controller names or
        // addresses from targetsToPrecheck; every later step reaches a controller as "localhost:"
        // plus its port.
        Map<Integer, String> portVsControllerNameMap = zr.serve(mergedInv, targetsToPrecheck);

        // Add the credentials.
        CredentialBank credBank = CredentialBankFactory.getCredentialBank();
        for (Integer iPort : portVsControllerNameMap.keySet()) {
            String hostName = "localhost:" + iPort;
            try {
                // Failures are only logged, so a controller without credentials is still queried
                // later and fails there instead.
                credBank.addCredentials(hostName, "zapireplay", "zapireplay");
            } catch (Exception e) {
                LOGGER.warn("Failed adding credentials for zapireplayed controller {}. Exception: {} ", hostName,
                        e.getLocalizedMessage());
            }
        }

        Element precheckJobs = outDoc.createElement("precheck_jobs");
        sevenmttElem.appendChild(precheckJobs);

        // get HA pairs and then run CFT Assessment precheck jobs on the HA pairs.
        Map<String, String> unPaired = new TreeMap<>();
        // Filled by getHaPairs with controller name to system name, and read back when a project
        // cannot be created so the affected resources carry both values.
        Map<String, String> controllerIPvsDetailsMap = new HashMap<>();
        // getHaPairs also fills unPaired and controllerIPvsDetailsMap as side effects, so both
        // maps must exist before this call.
        Map<String, String> haPairs = getHaPairs(portVsControllerNameMap, unPaired, controllerIPvsDetailsMap);

        // An unpaired controller is never assessed; it gets one blocking HA result built here
        // without contacting the replay server again.
        for (Entry<String, String> unPair : unPaired.entrySet()) {
            Element precheckJobElem = outDoc.createElement("precheck_job");
            precheckJobs.appendChild(precheckJobElem);
            precheckJobElem.setAttribute("controller_a", unPair.getKey());

            ResultEntry rE = new ResultEntry();
            Result r = new Result();
            r.setMessage(
                    "The source 7-Mode controllers are not in HA configuration. Only 7-Mode controllers that are in HA configuration are supported for Copy-Free Transition.");
            // The code, type and corrective action are fixed values, so the same entry is produced
            // for every unpaired controller.
            r.setCode("52110");
            r.setType(ResultEntry.Type.BLOCKING_ERROR);
            r.setCorrectiveAction(
                    "For configuring the 7-Mode controllers as an HA pair, refer to Data ONTAP High Availability and MetroCluster Configuration Guide For 7-Mode.");

            Collection<AffectedCommonResource> affectedResources = new ArrayList<AffectedCommonResource>();
            AffectedCommonResource af = new AffectedCommonResource();
            af.setControllerIpAddress(unPair.getKey());
            af.setControllerName(unPair.getValue());
            affectedResources.add(af);
            r.setAffectedCommonResources(affectedResources);
            rE.setArea(OperationArea.HA);
            rE.setDescription("Checking HA configurations.");
            rE.setResult(r);

            List<ResultEntry> lRe = new ArrayList<>();
            lRe.add(rE);

            // Copies the message, corrective action and type into the empty apt fields before
            // marshalling, matching the treatment of job results.
            updateAptTypes(lRe);
            marshalResults(lRe, precheckJobElem);
        }

        for (Entry<String, String> haPair : haPairs.entrySet()) {
            Element precheckJobElem = outDoc.createElement("precheck_job");
            precheckJobs.appendChild(precheckJobElem);
            precheckJobElem.setAttribute("controller_a", haPair.getKey());
            precheckJobElem.setAttribute("controller_b", haPair.getValue());

            // Errors inside runPrecheckJob are logged and swallowed, so one failing pair leaves an
            // element with no result_entries and the loop continues.
            runPrecheckJob(haPair, portVsControllerNameMap, precheckJobElem, controllerIPvsDetailsMap);
        } // for

        // replace the replayed host addresses with the controller names
        XPath xPath = XPathFactory.newInstance().newXPath();
        // Results and affected resources refer to controllers by their replay address. Each
        // controllerIpAddress text is compared with every "localhost:" plus port, and a match is
        // replaced by the target name; for example, "localhost:5001" becomes the target that serve
        // mapped to port 5001, and text matching no port is left unchanged.
        NodeList ipAddrList = (NodeList) xPath.compile("//controllerIpAddress").evaluate(outDoc,
                XPathConstants.NODESET);
        for (int i = 0; i < ipAddrList.getLength(); i++) {
            Node n = ipAddrList.item(i);
            String replayedAddress = n.getTextContent();
            for (Entry<Integer, String> e : portVsControllerNameMap.entrySet()) {
                String key = "localhost:" + e.getKey();
                if (replayedAddress.equals(key)) {
                    n.setTextContent(e.getValue());
                }
            }
        }

        // remove credentials
        for (Integer iPort : portVsControllerNameMap.keySet()) {
            // Mirrors the registration loop so no replay credentials stay in the bank; failures
            // are only logged.
            String hostName = "localhost:" + iPort;
            try {
                credBank.removeCredentials(hostName);
            } catch (Exception e) {
                LOGGER.warn("Failed removing credentials for zapireplayed controller {}. Exception: {} ", hostName,
                        e.getLocalizedMessage());
            }
        }

        // remove groups
        try {
            // Cleanup failures are logged and ignored, so the result file is still written.
            if (TransitionProjectGroupUtil.getGroup(APT_CFT_GROUPNAME) != null) {
                TransitionProjectGroupUtil.removeGroup(APT_CFT_GROUPNAME);
            }
        } catch (Exception e) {
            LOGGER.warn("Failed removing cft project group. Continuing.", e);
        }

        // store XML
        try {
            genXmlFile(cftPrechecksResultFile, outDoc);
        } catch (Exception e) {
            LOGGER.error("Failed writing the XML result file. Exception: ", e);
            // Writing the file is the only failure here that reaches the caller.
            throw e;
        }

    } // runPrechecks

    /**
     * Pairs controllers by matching one controller's system name against another's partner system
     * name, and returns a map from one controller of each pair to its partner. Controllers whose
     * system info could not be read appear in neither the pairs nor upPaired.
     */
    private Map<String, String> getHaPairs(Map<Integer, String> portControllerMap, Map<String, String> upPaired,
            Map<String, String> controllerIPvsDetailsMap) {
        Map<String, String> retMap = new TreeMap<>();
        // Keyed by the target name, not the port, so the pair map and later lookups use target
        // names; a TreeMap keeps the scan order sorted and repeatable.
        Map<String, SystemGetInfoResponse> ipInfoMap = new TreeMap<>();
        OnTapGeneric7ModeOps ops = null;
        String hostName = "localhost:";
        for (Entry<Integer, String> eN : portControllerMap.entrySet()) {
            try {
                hostName = "localhost:" + eN.getKey();
                ops = new OnTapGeneric7ModeOps(hostName, "vfiler0");
                // Uses the vfiler0 context over the replayed port; a failure drops only this
                // controller, which then takes no part in pairing.
                SystemGetInfoResponse sysInfo = ops.getZapiRunner().executeZapi(new SystemGetInfoRequest());
                ipInfoMap.put(eN.getValue(), sysInfo);
            } catch (Exception e) {
                LOGGER.error("Failed getting system info from: {}. {}.", hostName, e.getLocalizedMessage());
            }
        }
        // Example: A has system sysA with partner sysB, and B has system sysB with partner sysA.
        // For A, B's partner equals sysA, so A→B is stored. For B, A's partner equals sysB, but A
        // is already a key, so nothing is added. The result holds one entry per pair.
        for (Entry<String, SystemGetInfoResponse> eR : ipInfoMap.entrySet()) {
            String systemName = eR.getValue().getSystemInfo().getSystemName();
            for (Entry<String, SystemGetInfoResponse> eP : ipInfoMap.entrySet()) {
                String partnerName = eP.getValue().getSystemInfo().getPartnerSystemName();
                if (systemName.equals(partnerName)) {
                    String systemIp = eR.getKey();
                    String partnerIp = eP.getKey();
                    if (!retMap.containsKey(partnerIp)) {
                        retMap.put(systemIp, partnerIp);
                    }
                    // Only the first controller naming this system as partner is used.
                    break;
                }
            }
        }

        for (Entry<String, SystemGetInfoResponse> eR : ipInfoMap.entrySet()) {
            controllerIPvsDetailsMap.put(eR.getKey(), eR.getValue().getSystemInfo().getSystemName());
            // A controller that is neither a key nor a value in the pair map becomes unpaired; for
            // example, C with partner sysX is unpaired when no controller has system name sysX.
            if (!retMap.keySet().contains(eR.getKey()) && !retMap.values().contains(eR.getKey())) {
                upPaired.put(eR.getKey(), eR.getValue().getSystemInfo().getSystemName());
            }
        }

        return retMap;
    }

    /**
     * Makes sure the group exists, replaces any earlier project named apt_cft_project with a new
     * assessment project for the pair, runs its precheck job until it ends, and marshals the
     * results into precheckJobElem. Every exception is caught and logged, so a failure affects
     * only this pair.
     */
    private void runPrecheckJob(Entry<String, String> haPair, Map<Integer, String> portVsControllerNameMap,
            Element precheckJobElem, Map<String, String> controllerIPvsDetailsMap) {

        try {

            // create group
            try {
                // The group is added only when getGroup throws; a normal return, even null, leaves
                // it as it is.
                TransitionProjectGroupUtil.getGroup(APT_CFT_GROUPNAME);
            } catch (Exception e) {
                TransitionProjectGroupUtil.addGroup(APT_CFT_GROUPNAME, GROUP_DESCRIPTION);
            }

            // create project
            TransitionCFTProjectType projectType = TransitionCFTProjectType.HA_STANDALONE;
            String projectName = "apt_cft_project";

            // remove project (if any)
            TransitionCFTProject cftProject = null;
            try {
                // Deletes projects under the fixed name until the lookup throws or returns null.
                // The new project is created only in the catch, that is, only when the lookup
                // throws.
                while((cftProject = TransitionCFTProject.getTransitionCFTProject("apt_cft_project")) != null) {
                    cftProject.deleteProject();
                } //while
            } catch (Exception e) { // Project no longer present. Continuing
                // Inverts port to name into name to port; this needs the target names to be
                // unique, since each pair member's port is found through the inverted map.
                Map<String, Integer> bMap = new DualHashBidiMap(portVsControllerNameMap).inverseBidiMap();
                // A pair member with no port in the map gives "localhost:null" here.
                String zrPortA = "localhost:" + bMap.get(haPair.getKey());
                String zrPortB = "localhost:" + bMap.get(haPair.getValue());

                LOGGER.info(String.format("Creating project for HA Pair: %s,%s, replayed at: %s,%s", haPair.getKey(),
                        haPair.getValue(), zrPortA, zrPortB));

                // create and transition to assessment session the APT/CFT project
                createCftProject(projectType, projectName, zrPortA, zrPortB, precheckJobElem, haPair, controllerIPvsDetailsMap);
            }//catch

            // Re-reads the project under the fixed name so the job works on the project that now
            // exists.
            cftProject = TransitionCFTProject.getTransitionCFTProject("apt_cft_project");

            // create CFT project job execution type
            CftAssessmentPrecheckJob cftPrecheckJob = new CftAssessmentPrecheckJob(cftProject);

            // execute CFT project job execution type
            String cftPrecheckJobId = cftPrecheckJob.getUniqueId().toString();

            LOGGER.info("Created job id: " + cftPrecheckJobId);
            // A failure to start is only logged; the polling below still runs and depends on what
            // getJobStatus reports for the id.
            try {
                JobUtil.executeJob(cftPrecheckJob);
            } catch (Exception e) {
                LOGGER.error("Failed to execute cft precheck job", e);
            }
            // check for job completion
            try {
                JobInfo.JobStatus status;
                do {
                    // Polls once per second until the status is COMPLETED, or stops early on
                    // ABORTED, REJECTED or CRASHED. Any other status keeps the loop running, and
                    // there is no time limit.
                    Thread.sleep(1000);
                    status = JobUtil.getJobStatus(cftPrecheckJobId);

                    // checking for jobs in aborted, rejected or crashed state
                    if ((status == JobInfo.JobStatus.ABORTED) || (status == JobInfo.JobStatus.REJECTED) || (status == JobInfo.JobStatus.CRASHED)) {
                        LOGGER.error("The job '" + cftPrecheckJobId + "' execution was not successful '" + status + "'");
                        break;
                    }
                } // while job still running
                while (status != JobInfo.JobStatus.COMPLETED);
            } catch (Exception e) {
                LOGGER.error("Failed polling for job completion. ", e);
            }

            // get results
            List<ResultEntry> resultList = cftPrecheckJob.getJobResultList();
            // Results are read even when the job ended abnormally, so the element holds whatever
            // the job recorded.
            updateAptTypes(resultList);
            marshalResults(resultList, precheckJobElem);

            // remove CFT Assessment project
            try {
                // The project is deleted even after a failed job, so the next pair can reuse the
                // fixed name.
                cftProject.deleteProject();
            } catch (Exception e) {
                LOGGER.warn("Failed removing CFT Assessment project. Continuing...", e);
            }

            LOGGER.info(String.format("Done with project for HA Pair: %s,%s. Result count: %d", haPair.getKey(),
                    haPair.getValue(), resultList.size()));
        } catch (Exception e) {
            LOGGER.error("Failed running cft precheck job. Exception: ", e);
        }
    }

    private void createCftProject(TransitionCFTProjectType projectType, String projectName, String zrPortA,
            String zrPortB, Element precheckJobElem, Entry<String, String> haPair, Map<String, String> controllerIPvsDetailsMap) throws TransitionException, PropertyException, JAXBException {
    
        try {
            TransitionCFTProjectUtil.createTransitionProject(projectName, projectType, zrPortA, zrPortB,
                    APT_CFT_GROUPNAME, TransitionSessionFlow.ASSESSMENT);
        } catch (TransitionException e) {
            // Writes a blocking result for the pair into its element before rethrowing, so the
            // failure is recorded in the file even though runPrecheckJob then logs and abandons
            // this pair.
            addResultEntryForProjectCreationFailure(precheckJobElem, haPair, controllerIPvsDetailsMap, e);
            throw e;
        }

    } //createCftProject
    
    private void addResultEntryForProjectCreationFailure(Element precheckJobElem, Entry<String, String> haPair,
            Map<String, String> controllerIPvsDetailsMap, TransitionException e) throws PropertyException, JAXBException {

        // Looks up both pair members' system names in controllerIPvsDetailsMap and attaches the
        // exception to each one as a 7-Mode resource.
        AffectedCommonResource acr1 = new AffectedCommonResource(controllerIPvsDetailsMap.get(haPair.getKey()), haPair.getKey(), OnTapSystemType.SEVEN_MODE).withException(e);
        AffectedCommonResource acr2 = new AffectedCommonResource(controllerIPvsDetailsMap.get(haPair.getValue()), haPair.getValue(), OnTapSystemType.SEVEN_MODE).withException(e);

        // Create ResultEntry
        Result result = new Result();
        result.setMessage("Failed to perform Copy-Free Transition assessment on the 7-Mode controller.");
        result.setCode("59999");
        result.setType(ResultEntry.Type.BLOCKING_ERROR);
        result.setCorrectiveAction("Fix the error and rerun the operation. If issue persists, contact technical support.");
        result.setAffectedCommonResources(Arrays.asList(acr1, acr2));

        ResultEntry resultEntry = new ResultEntry();
        resultEntry.setArea(OperationArea.HA);
        resultEntry.setDescription("Checking HA configurations.");
        resultEntry.setResult(result);

        // Fixed-size list holding one entry, which is enough because updateAptTypes and
        // marshalResults only iterate over it.
        List<ResultEntry> resultEntries = Arrays.asList(resultEntry);
        updateAptTypes(resultEntries);
        marshalResults(resultEntries, precheckJobElem);

    } // addResultEntryForProjectCreationFailure
      

    /**
     * Fills each result's apt summary and detail message, apt summary and detail corrective
     * action, and apt type from the general message, corrective action and type. A value is copied
     * only when the apt field is empty and the source is not, so values already set by a check are
     * kept. Null and empty strings count alike through StringUtils.
     */
    private void updateAptTypes(List<ResultEntry> resultList) {

        for (ResultEntry rE : resultList) {
            Result r = rE.getResult();

            String s = r.getAptDetailCorrectiveAction();
            String t = r.getCorrectiveAction();
            // For example, a corrective action "X" with an empty detail action sets the detail
            // action to "X"; if the detail action is already "Y", it stays "Y".
            if (StringUtils.isEmpty(s) && StringUtils.isNotEmpty(t)) {
                r.setAptDetailCorrectiveAction(t);
            }

            s = r.getAptDetailMessage();
            t = r.getMessage();
            if (StringUtils.isEmpty(s) && StringUtils.isNotEmpty(t)) {
                r.setAptDetailMessage(t);
            }

            s = r.getAptSummaryCorrectiveAction();
            t = r.getCorrectiveAction();
            if (StringUtils.isEmpty(s) && StringUtils.isNotEmpty(t)) {
                r.setAptSummaryCorrectiveAction(t);
            }

            s = r.getAptSummaryMessage();
            t = r.getMessage();
            if (StringUtils.isEmpty(s) && StringUtils.isNotEmpty(t)) {
                r.setAptSummaryMessage(t);
            }

            // Type fields are enums and are checked against null only.
            ResultEntry.Type sT = r.getAptType();
            ResultEntry.Type tT = r.getType();
            if (sT == null && tT != null) {
                r.setAptType(tT);
            }
        }
    }

    /**
     * Marshals every entry into one result_entries element and then attaches it to
     * precheckJobElem; an empty list still adds an empty result_entries element.
     */
    private void marshalResults(List<ResultEntry> resultList, Element precheckJobElem)
            throws JAXBException, PropertyException {

        // A new JAXB context is built on every call, once per precheck_job element.
        JAXBContext jaxbContext = JAXBContext.newInstance(ResultEntry.class);
        Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
        jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        Element marshaled = precheckJobElem.getOwnerDocument().createElement("result_entries");
        for (ResultEntry r : resultList) {
            // Marshalling into a DOM node appends each entry as a child of the element.
            jaxbMarshaller.marshal(r, marshaled);
        }
        precheckJobElem.appendChild(marshaled);

    }

    /**
     * Builds an empty DOM document that is not validating and loads no DTDs. If setup throws, the
     * error is logged and null is returned.
     */
    private Document genXmlDoc() {

        DocumentBuilder db = null;
        Document outputDoc = null;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setValidating(false);
            dbf.setNamespaceAware(true);
            // Turns off namespace handling at the SAX feature level even though namespace
            // awareness is turned on above.
            dbf.setFeature("http://xml.org/sax/features/namespaces", false);
            dbf.setFeature("http://xml.org/sax/features/validation", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-dtd-grammar", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            db = dbf.newDocumentBuilder();

            // Create a new Document that will be used for output
            outputDoc = db.newDocument();

            // Marks the document as standalone so the written XML declaration states it.
            outputDoc.setXmlStandalone(true);
        } catch (Exception e) {
            LOGGER.error("Failed during XML infrastructure initialization. Exception: ", e);
        }

        return outputDoc;
    }

    /**
     * Serialises the DOM with indentation to the given path, creating or overwriting the file.
     */
    private void genXmlFile(String xmlOutput, Document outputDoc)
            throws TransformerFactoryConfigurationError, TransformerConfigurationException, FileNotFoundException,
            TransformerException, IOException {
        // store XML
        TransformerFactory tFactory = TransformerFactory.newInstance();

        Transformer transformer = tFactory.newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        // Apache-specific output property that sets the indent to two spaces; the standard INDENT
        // property does not set the amount.
        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
        StreamResult result = new StreamResult(new FileOutputStream(xmlOutput));
        DOMSource outputDom = new DOMSource(outputDoc);
        transformer.transform(outputDom, result);
        // The stream is closed only after a successful transform.
        result.getOutputStream().close();
    }

}
