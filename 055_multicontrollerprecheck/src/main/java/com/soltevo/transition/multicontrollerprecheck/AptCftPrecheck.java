/*
 * Runs Copy-Free Transition assessment prechecks against 7-Mode controllers served by a ZAPI
 * replay of a merged inventory, and writes all findings to one XML file. runPrechecks starts the
 * replay and registers each replayed localhost port in the credential bank. getHaPairs then reads
 * system info from every port and matches partners, splitting controllers into HA pairs and
 * unpaired ones. Each unpaired controller gets a blocking result directly, while each pair goes
 * through runPrecheckJob, which rebuilds a shared project, runs the assessment job, waits for it
 * and marshals its results. updateAptTypes is applied before every marshalResults call, and at the
 * end replay addresses are rewritten to controller names, credentials and the group are removed,
 * and genXmlFile writes the document.
 */
package com.soltevo.transition.multicontrollerprecheck;

import com.soltevo.ontap.api.system.SystemGetInfoRequest;
import com.soltevo.ontap.api.system.SystemGetInfoResponse;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.cft.project.TransitionCFTProjectUtil;
import com.soltevo.transition.common.OperationArea;
import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.job.ResultEntry.Type;
import com.soltevo.transition.common.shared.ProjectCreatedBy;
import com.soltevo.transition.common.cft.utils.TransitionCFTProjectType;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.Result;
import com.soltevo.transition.common.util.VersionUtils;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.group.TransitionProjectGroupUtil;
import com.soltevo.transition.jobmanager.CftAssessmentPrecheckJob;
import com.soltevo.transition.jobmanager.JobInfo.JobStatus;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.session.dal.TransitionSessionFlow;
import com.soltevo.transition.zapireplay.ZapiReplay;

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
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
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
 * The group name and the per-pair project name are fixed constants, so the HA pairs of a run are
 * processed one after another, each reusing the same project name.
 */
public class AptCftPrecheck {

  /**
   * Every assessment project is created in this group; runPrechecks removes the group once all
   * pairs are done.
   */
  private static final String APT_CFT_GROUPNAME = "apt_cft_groupname";
  private static final Logger LOGGER = LoggerFactory.getLogger(AptCftPrecheck.class);
  /**
   * Used only as the description when runPrecheckJob has to create the group.
   */
  private static final String GROUP_DESCRIPTION = "apt_cft_groupdescription";

  /**
   * targetsToPrecheck and mergedInv go to the replay, targetCdotVersion is written as an attribute
   * and parsed for each pair, and cftPrechecksResultFile receives the XML; per-controller failures
   * are logged and skipped, and only a failure to write the file is rethrown.
   */
  public void runPrechecks(List<String> targetsToPrecheck, String mergedInv, String targetCdotVersion, String cftPrechecksResultFile)
      throws Exception {

    LOGGER.info("CFT Prechecks starting for {} targets. $Change: 6405210 $.", targetsToPrecheck.size());

    Document outDoc = genXmlDoc();

    // The output nests as netapp, sevenmtt_cft (with targetversion), precheck_jobs, then one
    // precheck_job per unpaired controller or HA pair, each holding a result_entries element.
    Element rootElem = outDoc.createElement("netapp");
    outDoc.appendChild(rootElem);

    Element sevenmttElem = outDoc.createElement("sevenmtt_cft");
    sevenmttElem.setAttribute("targetversion", targetCdotVersion);
    rootElem.appendChild(sevenmttElem);

    // Starting Zapi replay with targets to check.
    ZapiReplay zr = new ZapiReplay();
    // The returned map goes from local port to controller name; each replayed controller is
    // reachable as localhost:port, and these names are the controller keys used by every map
    // below.
    Map<Integer, String> portVsControllerNameMap = zr.serve(mergedInv, targetsToPrecheck);

    CredentialBank credBank = CredentialBankFactory.getCredentialBank();
    for (Integer iPort : portVsControllerNameMap.keySet()) {
      String hostName = "localhost:" + iPort;
      try {
        // All replayed controllers share one fixed credential; a failure is only logged, so a
        // later system-info call on that port may fail and drop the controller from the results.
        credBank.addOntapSystemWithValidation(hostName, "zapireplay", "zapireplay");
      } catch (Exception e) {
        LOGGER.warn("Failed adding credentials for zapireplayed controller {}. Exception: {} ", hostName, e.getLocalizedMessage());
      }
    }

    Element precheckJobs = outDoc.createElement("precheck_jobs");
    sevenmttElem.appendChild(precheckJobs);


    // unPaired is a TreeMap so the unpaired entries are written sorted by controller key;
    // controllerIPvsDetailsMap maps each key to its system name and is filled by getHaPairs.
    Map<String, String> unPaired = new TreeMap<String, String>();
    Map<String, String> controllerIPvsDetailsMap = new HashMap<String, String>();

    // Get pairs from ZAPI replays info.
    Map<String, String> haPairs = getHaPairs(portVsControllerNameMap, unPaired, controllerIPvsDetailsMap);

    // No job runs for an unpaired controller; its precheck_job gets only controller_a and a single
    // HA blocking result built here.
    for (Entry<String, String> unPair : unPaired.entrySet()) {

      Element precheckJobElem = outDoc.createElement("precheck_job");
      precheckJobs.appendChild(precheckJobElem);

      // Setting attributes at the container.
      precheckJobElem.setAttribute("controller_a", unPair.getKey());
      ResultEntry resultEntry = new ResultEntry();

      Result result = new Result();
      result.setMessage(
          "Either the source 7-Mode controller is not in HA configuration or the partner controller"
              + " is not selected for the assessment. Only 7-Mode controllers that are in HA configuration"
              + " are supported for Copy-Free Transition.");
      result.setCode("52110");
      result.setType(Type.BLOCKING_ERROR);
      result
          .setCorrectiveAction("Make sure that you have selected both the 7-Mode controllers of the HA configuration."
              + " For configuring the 7-Mode controllers as an HA pair, refer to Data ONTAP High Availability and MetroCluster"
              + " Configuration Guide For 7-Mode.");



      Collection<AffectedCommonResource> affectedResources = new ArrayList<>();
      AffectedCommonResource affected = new AffectedCommonResource();
      // The controller key is stored as the address, so it also goes through the address rewrite
      // near the end of this method.
      affected.setControllerIpAddress(unPair.getKey());
      affected.setControllerName(unPair.getValue());
      affectedResources.add(affected);

      result.setAffectedCommonResources(affectedResources);

      resultEntry.setArea(OperationArea.HA);
      resultEntry.setDescription("Checking HA configurations.");
      resultEntry.setResult(result);

      List<ResultEntry> resultEntries = new ArrayList<>();
      resultEntries.add(resultEntry);

      // Fills the empty apt_ fields from the plain message, corrective action and type before they
      // are marshalled.
      updateAptTypes(resultEntries);

      marshalResults(resultEntries, precheckJobElem);

    }

    // For each HA pair
    for (Entry<String, String> haPair : haPairs.entrySet()) {

      Element precheckJobElem = outDoc.createElement("precheck_job");
      precheckJobs.appendChild(precheckJobElem);

      // Setting attributes at the container.
      precheckJobElem.setAttribute("controller_a", haPair.getKey());
      precheckJobElem.setAttribute("controller_b", haPair.getValue());


      // runPrecheckJob catches all of its own exceptions, so one failing pair leaves its element
      // without job results and the loop moves to the next pair.
      runPrecheckJob(haPair, portVsControllerNameMap, precheckJobElem, controllerIPvsDetailsMap, targetCdotVersion);

    }

    // replace replayed controller addresses with the original controller names in the result
    XPath xPath = XPathFactory.newInstance().newXPath();
    // The XPath finds every controllerIpAddress element in the document, i.e. those marshalled
    // from affected resources; a text equal to a replay address such as localhost:9001 is replaced
    // by the name the replay mapped to port 9001, and any other text is left as is.
    NodeList ipAddrList = (NodeList) xPath.compile("//controllerIpAddress").evaluate(outDoc, XPathConstants.NODESET);
    for (int i = 0; i < ipAddrList.getLength(); i++) {
      Node node = ipAddrList.item(i);
      String nodeText = node.getTextContent();
      for (Entry<Integer, String> e : portVsControllerNameMap.entrySet()) {
        String key = "localhost:" + e.getKey();
        if (nodeText.equals(key)) {
          node.setTextContent(e.getValue());
        }
      }
    }

    // cleanup on exit
    for (Integer iPort : portVsControllerNameMap.keySet()) {
      String hostName = "localhost:" + iPort;
      try {
        credBank.removeCredentials(hostName);
      } catch (Exception e) {
        LOGGER.warn("Failed removing credentials for zapireplayed controller {}. Exception: {} ", hostName, e.getLocalizedMessage());
      }
    }
    try {
      // remove groups
      if (TransitionProjectGroupUtil.getGroup(APT_CFT_GROUPNAME) != null) {
        TransitionProjectGroupUtil.removeGroup(APT_CFT_GROUPNAME);
      }
    } catch (Exception e) {
      LOGGER.warn("Failed removing cft project group. Continuing.", e);
    }

    try {
      // The write error is logged and rethrown, so the caller sees it.
      genXmlFile(cftPrechecksResultFile, outDoc);
    } catch (Exception e) {
      LOGGER.error("Failed writing the XML result file. Exception: ", e);
      throw e;
    }
  }

  /**
   * Returns each HA pair once, as one controller key mapped to its partner's key; both sides are
   * controller names from the replay map, not host addresses.
   */
  private Map<String, String> getHaPairs(Map<Integer, String> portControllerMap, Map<String, String> upPaired,
      Map<String, String> controllerIPvsDetailsMap) {

    Map<String, String> retMap = new TreeMap<String, String>();

    Map<String, SystemGetInfoResponse> ipInfoMap = new TreeMap<String, SystemGetInfoResponse>();

    OnTapGeneric7ModeOps ops = null;
    // Declared outside the try so the catch can log which port failed.
    String hostName = "localhost:";
    // ipInfoMap is controller address : zapi sysgetinfo.
    for (Entry<Integer, String> controllerEntry : portControllerMap.entrySet()) {

      try {
        hostName = "localhost:" + controllerEntry.getKey();
        // Operations are bound to the vfiler0 context of the replayed controller.
        ops = new OnTapGeneric7ModeOps(hostName, "vfiler0");

        SystemGetInfoResponse sysInfo = ops.getZapiRunner().executeZapi(new SystemGetInfoRequest());

        // A controller whose system-info call fails is left out of ipInfoMap and so appears
        // neither as paired nor as unpaired.
        ipInfoMap.put(controllerEntry.getValue(), sysInfo);
      } catch (Exception e) {
        LOGGER.error("Failed getting system info from: {}. {}.", hostName, e.getLocalizedMessage());
      }

    }

    // compare
    for (Entry<String, SystemGetInfoResponse> ipEntry : ipInfoMap.entrySet()) {
      String systemName = ipEntry.getValue().getSystemInfo().getSystemName();
      for (Entry<String, SystemGetInfoResponse> partnerEntry : ipInfoMap.entrySet()) {
        String partnerName = partnerEntry.getValue().getSystemInfo().getPartnerSystemName();
        if (systemName.equals(partnerName)) {
          // match found, get the controller addresses
          String systemIp = ipEntry.getKey();
          String partnerIp = partnerEntry.getKey();

          if (!retMap.containsKey(partnerIp)) {
            retMap.put(systemIp, partnerIp);
          }
          // Only the first match in key order is taken, even if several controllers name A as
          // their partner.
          break;
        }
      }
    }

    // Lets populate the unpaired list.
    for (Entry<String, SystemGetInfoResponse> ipEntry : ipInfoMap.entrySet()) {
      controllerIPvsDetailsMap.put(ipEntry.getKey(), ipEntry.getValue().getSystemInfo().getSystemName());
      if (!(retMap.keySet().contains(ipEntry.getKey()) || retMap.values().contains(ipEntry.getKey()))) {
        upPaired.put(ipEntry.getKey(), ipEntry.getValue().getSystemInfo().getSystemName());
      }
    }

    return retMap;
  }

  /**
   * Reports into precheckJobElem for one pair and never throws; every failure ends in the outer
   * catch and is logged.
   */
  private void runPrecheckJob(Entry<String, String> haPair, Map<Integer, String> portVsControllerNameMap, Element precheckJobElem,
      Map<String, String> controllerIPvsDetailsMap, String targetCdotVersionString) {
    try {
      // A group lookup that throws is taken to mean the group does not exist, and the group is
      // created.
      try {
        // make sure group exists, create it if it doesn't.
        TransitionProjectGroupUtil.getGroup(APT_CFT_GROUPNAME);
      } catch (Exception e) {
        TransitionProjectGroupUtil.addGroup(APT_CFT_GROUPNAME, GROUP_DESCRIPTION);
      }

      TransitionCFTProjectType projectType = TransitionCFTProjectType.HA_STANDALONE;
      String projectName = "apt_cft_project";

      try {
        // if project by same name exists, delete.
        TransitionCFTProject cftProject = null;
        // Deletes projects with this name until the lookup returns null, so a stale project from
        // an earlier pair or run is removed first.
        while ((cftProject = TransitionCFTProject.getTransitionCFTProject(projectName)) != null) {
          TransitionCFTProjectUtil.deleteProject(cftProject.getProjectName());
        }

      } catch (Exception e) {
        // the project lookup failed, so create the project.
        Map<String, Integer> bMap = new DualHashBidiMap(portVsControllerNameMap).inverseBidiMap();

        // If the pair was served at ports 9001 and 9002, the project is created against
        // localhost:9001 and localhost:9002, the hosts registered in the credential bank earlier.
        String zrPortA = "localhost:" + bMap.get(haPair.getKey());
        String zrPortB = "localhost:" + bMap.get(haPair.getValue());

        LOGGER.info(String.format("Creating project for HA Pair: %s,%s, replayed at: %s,%s", haPair.getKey(), haPair.getValue(), zrPortA,
            zrPortB));

        // create
        createCftProject(projectType, projectName, zrPortA, zrPortB, precheckJobElem, haPair, controllerIPvsDetailsMap);
      }

      // The project is read back by name, so the job runs on the stored project.
      TransitionCFTProject cftProject = TransitionCFTProject.getTransitionCFTProject(projectName);

      // parametrize the version.
      StorageSystemVersion targetStorageSystemVersion =
          VersionUtils.populateStorageSystemVersion(targetCdotVersionString, true);

      // run.
      CftAssessmentPrecheckJob cftPrecheckJob = new CftAssessmentPrecheckJob(cftProject);
      cftPrecheckJob.setTargetStorageSystemVersion(targetStorageSystemVersion);
      String cftPrecheckJobId = cftPrecheckJob.getUniqueId().toString();
      LOGGER.info("Created job id: " + cftPrecheckJobId);

      // Executing the cft precheck job
      try {
        // An execution failure is only logged; polling below still runs and the job's result list
        // is still read.
        JobUtil.executeJob(cftPrecheckJob);
      } catch (final Exception e) {
        LOGGER.error("Failed to execute cft precheck job", e);
      }

      // Status is checked once a second until COMPLETED, stopping early on ABORTED, REJECTED or
      // CRASHED; any other status keeps the loop going with no time limit, and an exception while
      // waiting or reading the status simply ends the wait.
      try {
        JobStatus status;
        do {
          Thread.sleep(1000);
          status = JobUtil.getJobStatus(cftPrecheckJobId);
          if (status == JobStatus.ABORTED ||
              status == JobStatus.REJECTED ||
              status == JobStatus.CRASHED) {

            LOGGER.error("The job '" +
                cftPrecheckJobId + "' execution was not successful '" +
                status + "'");
            break;
          }
        } while (status != JobStatus.COMPLETED);
      } catch (Exception e) {
        LOGGER.error("Failed polling for job completion. ", e);
      }


      // Results are read whatever the final status was, so an unsuccessful job still contributes
      // the entries it holds.
      List<ResultEntry> resultList = cftPrecheckJob.getJobResultList();

      // populate the apt types, aka the old trans apt values.
      updateAptTypes(resultList);

      marshalResults(resultList, precheckJobElem);

      // Deleting the project after each pair keeps the shared project name free for the next pair.
      try {
        TransitionCFTProjectUtil.deleteProject(cftProject.getProjectName());
      } catch (Exception e) {
        LOGGER.warn("Failed removing CFT Assessment project. Continuing...", e);
      }

      LOGGER.info(String.format("Done with project for HA Pair: %s,%s. Result count: %d", haPair.getKey(),
          haPair.getValue(), resultList.size()));

    } catch (Exception e) {
      LOGGER.error("Failed running cft precheck job. Exception: ", e);
    }
  }

  /**
   * Just a little helper method to deal with project creation.
   */
  private void createCftProject(TransitionCFTProjectType projectType, String projectName, String zrPortA, String zrPortB,
      Element precheckJobElem, Entry<String, String> haPair, Map<String, String> controllerIPvsDetailsMap)
          throws TransitionException, JAXBException {
    // On a TransitionException a blocking result for both controllers is added to the pair's
    // element before the exception is rethrown, so the file records why the pair has no job
    // results.
    try {
      TransitionCFTProjectUtil.createTransitionProject(projectName, projectType, zrPortA, zrPortB,
          APT_CFT_GROUPNAME, TransitionSessionFlow.ASSESSMENT, ProjectCreatedBy.GUI);
    } catch (TransitionException e) {

      addResultEntryForProjectCreationFailure(precheckJobElem, haPair, controllerIPvsDetailsMap, e);

      throw e;
    }
  }

  /**
   * If creating a project fails, adds a result to indicate what happened. For this
   * particular failure type there are two affected common resources as it is an HA configuration.
   * 
   * @throws JAXBException if marshalling the result fails
   */
  private void addResultEntryForProjectCreationFailure(Element precheckJobElem, Entry<String, String> haPair,
      Map<String, String> controllerIPvsDetailsMap,
      TransitionException e)
          throws JAXBException {
    // add common result for an inability to create a project.
    AffectedCommonResource acr1 = new AffectedCommonResource(controllerIPvsDetailsMap.get(haPair.getKey()), haPair.getKey(),
        OnTapSystemType.SEVEN_MODE).withException(e);

    AffectedCommonResource acr2 = new AffectedCommonResource(controllerIPvsDetailsMap.get(haPair.getValue()), haPair.getValue(),
        OnTapSystemType.SEVEN_MODE).withException(e);

    Result result = new Result();
    result
        .setMessage("Failed to perform Copy-Free Transition assessment on the 7-Mode controller.");
    result.setCode("59999");
    result.setType(Type.BLOCKING_ERROR);
    result.setCorrectiveAction("Fix the error and rerun the operation. If issue persists, contact"
        + " technical support.");

    result.setAffectedCommonResources(Arrays.asList(acr1, acr2));

    ResultEntry resultEntry = new ResultEntry();
    resultEntry.setArea(OperationArea.HA);
    resultEntry.setDescription("Checking HA configurations.");
    resultEntry.setResult(result);

    // convert & marshal.
    List<ResultEntry> resultEntries = Arrays.asList(resultEntry);

    updateAptTypes(resultEntries);

    marshalResults(resultEntries, precheckJobElem);
  }

  /**
   * Copies the plain message, corrective action and type values into the empty apt_ fields.
   * 
   * @param resultList the list of result entries.
   */
  private void updateAptTypes(List<ResultEntry> resultList) {

    // Each apt_ field is set only when it is empty and its source is not, so values already set by
    // the job are kept and a second pass changes nothing; e.g. message "m" with an empty apt
    // summary message gives an apt summary message of "m", while an apt detail message "d" stays
    // "d". Both apt corrective-action fields draw on the same corrective action, and both apt
    // message fields on the same message.
    for (ResultEntry resultEntry : resultList) {

      Result result = resultEntry.getResult();
      String currentValue = result.getAptDetailCorrectiveAction();
      String fallbackValue = result.getCorrectiveAction();
      if (StringUtils.isEmpty(currentValue) && StringUtils.isNotEmpty(fallbackValue)) {
        result.setAptDetailCorrectiveAction(fallbackValue);
      }

      currentValue = result.getAptDetailMessage();
      fallbackValue = result.getMessage();
      if (StringUtils.isEmpty(currentValue) && StringUtils.isNotEmpty(fallbackValue)) {
        result.setAptDetailMessage(fallbackValue);
      }

      currentValue = result.getAptSummaryCorrectiveAction();
      fallbackValue = result.getCorrectiveAction();
      if (StringUtils.isEmpty(currentValue) && StringUtils.isNotEmpty(fallbackValue)) {
        result.setAptSummaryCorrectiveAction(fallbackValue);
      }

      currentValue = result.getAptSummaryMessage();
      fallbackValue = result.getMessage();
      if (StringUtils.isEmpty(currentValue) && StringUtils.isNotEmpty(fallbackValue)) {
        result.setAptSummaryMessage(fallbackValue);
      }

      // The apt type is filled only when it is null, so a type already set is never overwritten.
      ResultEntry.Type aptType = result.getAptType();
      ResultEntry.Type type = result.getType();
      if (aptType == null && type != null) {
        result.setAptType(type);
      }
    }
  }

  /**
   * Marshals every entry as a child of a new result_entries element and attaches it only after all
   * entries succeed; an empty list still yields an empty result_entries element, and a marshalling
   * error leaves the job element unchanged.
   */
  private void marshalResults(List<ResultEntry> resultList, Element precheckJobElem) throws JAXBException {


    // Lets marshal result entries in 'precheckJobElem'
    JAXBContext jaxbContext = JAXBContext.newInstance(ResultEntry.class);
    Marshaller jaxbMarshaller = jaxbContext.createMarshaller();

    // output pretty printed
    jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

    Element marshaled = precheckJobElem.getOwnerDocument().createElement("result_entries");

    for (ResultEntry entry : resultList) {
      jaxbMarshaller.marshal(entry, marshaled);
    }

    precheckJobElem.appendChild(marshaled);
  }

  /**
   * Just generates the base document object to be used during result processing. All that remains
   * is to create nodes.
   * 
   * @return A Document object upon which nodes can be created/appended.
   */
  private Document genXmlDoc() {
    // Returns null if the factory cannot be configured, after logging the error; the builder is
    // used only to create an empty document, never to parse input, so the DTD and validation
    // settings do not affect the output.
    DocumentBuilder db = null;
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
      LOGGER.error("Failed during XML infrastructure initialization. Exception: ", e);
    }

    return outputDoc;
  }

  /**
   * Writes the document through an identity transform with indentation of two spaces, replacing
   * any existing file at xmlOutput.
   */
  private void genXmlFile(String xmlOutput, Document outputDoc) throws TransformerException, IOException {

    TransformerFactory tFactory = TransformerFactory.newInstance();
    Transformer transformer = tFactory.newTransformer();
    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
    transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");

    StreamResult result = new StreamResult(new FileOutputStream(xmlOutput));
    DOMSource outputDom = new DOMSource(outputDoc);
    transformer.transform(outputDom, result);

    // The stream is closed only after the transform returns normally.
    result.getOutputStream().close();
  }

}
