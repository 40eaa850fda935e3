/*
 * Runs the LIF prechecks for a transition session on the cluster side and turns what it finds into
 * result entries. execute loads the message catalogs, groups the session's new LIFs by home node
 * and home port, and checks that each home node exists on the cluster. It then looks up every
 * session LIF by IPv4 address and files the problem LIFs into failure lists held in instance
 * fields. The checks fill those lists, and execute reports each non-empty list as one result entry
 * only after all checks have run. None of the cluster checks run for a 7-Mode-only precheck.
 */
package com.soltevo.transition.operations.precheck.assessment;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.net.NetInterfaceGetIterRequest;
import com.soltevo.ontap.api.net.NetInterfaceGetIterResponse;
import com.soltevo.ontap.api.net.NetInterfaceInfo;
import com.soltevo.ontap.api.system.NodeDetailsInfo;
import com.soltevo.ontap.api.system.SystemNodeGetRequest;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.PrecheckType;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.AssessmentJsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;

/**
 * Implementation class for performing LIF specific prechecks for precheck only
 * and full precheck invocations.
 */
public class SessionLifPrecheck extends AbstractPrecheckOp {
  /**
   * Filled only by processLifs with new LIFs, as home node to home port to LIFs;
   * clusterNodePortChecks walks it and nothing in this class clears it.
   */
  private final transient Map<String, Map<String, List<LifInfo>>> clusterNodePortLifListMap = new HashMap<>();
  /**
   * Set at the start of execute and read by checkNodeName and the reporting steps, so every helper
   * that reports must run after execute has loaded it.
   */
  private transient Map<String, OperationalMessageInfo> operationalMessageMap;
  /**
   * Each affected-object list gathers the LIFs that fail one check, and execute reports each
   * non-empty list as a single entry whatever its size.
   */
  private final transient List<AffectedObject> newVserverExistingLifAffectedObjects = new ArrayList<>();
  private final transient List<AffectedObject> createdLifNotExistOnOntapAffectedObjects = new ArrayList<>();
  private final transient List<AffectedObject> newLifExistsOnOntapAffectedObjects = new ArrayList<>();
  private final transient List<AffectedObject> upLifsPresentOnFilerAffectedObjects = new ArrayList<>();
  private final transient List<AffectedObject> newLifsArePingableAffectedObjects = new ArrayList<>();
  private final transient List<AffectedObject> lifIsNotOnSessionVserverAffectedObjects = new ArrayList<>();
  /**
   * Holds addresses whose ping call threw a ZAPI error; they are reported under the ping-check
   * message with its unexpected-error entry.
   */
  private final transient List<AffectedObject> newLifsFailedPingAffectedObjects = new ArrayList<AffectedObject>();
  /**
   * Holds addresses whose net-interface lookup, or a check that follows it, threw a ZAPI error;
   * the lookup loop records the address and carries on with the next LIF.
   */
  private final transient List<AffectedObject> failedToFetchLIFDetails = new ArrayList<AffectedObject>();

  /**
   * {@inheritDoc}
   */
  public SessionLifPrecheck(final TransitionOperationsInfoCache operationsInfoCache,
      final OptionsPrecheck optionsObject, final PrecheckType precheckType, final TransitionOperation operation)
      throws TransitionSessionException, TransitionOperationException, CredentialBankException {
    super(operationsInfoCache, optionsObject, precheckType, operation);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
      JobManagerException, TransitionMessagesException {
    // Session messages are kept in a field because the private helpers and the reporting steps
    // look up keys in them.
    operationalMessageMap =
        AssessmentJsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.SESSION_PRECHECK)
            .getOperationalMessageObject();
    // Generic messages are needed only here, for the missing-LIF entry below.
    Map<String, OperationalMessageInfo> genericMessageMap =
        AssessmentJsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.GENERIC_PRECHECK)
            .getOperationalMessageObject();

    if (!isSevenModeOnlyPrecheck()) {
      setCurrentStep(OperationStep.PRECHECKS_RESOURCE_CMODE_LIFS);

      Map<String, LifInfo> sessionLis = getCModeLifList();

      // A missing LIF list is reported only for a precheck-only run, but the checks below are
      // skipped whenever the list is empty, whatever the run type.
      if (isPrecheckOp() && MapUtils.isEmpty(sessionLis)) {
        addResultEntry(genericMessageMap.get("generic.precheck.lif.info.added").getResultEntry("failure")
            .withDescriptionOptions(getSessionName()).withMessageOptions(getSessionName()));
      }

      // Order matters: processLifs must fill clusterNodePortLifListMap before
      // clusterNodePortChecks reads it. lifPrechecks does not use that map and fetches the LIF
      // list again itself.
      if (SessionUtil.isCModeInfoAdded(getClusterInfo()) && !MapUtils.isEmpty(sessionLis)) {
        processLifs();

        clusterNodePortChecks();

        lifPrechecks();
      }
    }

    // Reporting runs after every check, so each list is complete here; with the checks skipped,
    // all lists are empty and no LIF entries are added.
    if (!getNewVserverExistingLifAffectedObjects().isEmpty()) {
      addResultEntry(operationalMessageMap.get("session.precheck.lif.marked.existing.on.new.vserver")
          .getResultEntry("failure").withDescriptionOptions(getVserverName()).withMessageOptions(getVserverName())
          .withAffectedObjects(getNewVserverExistingLifAffectedObjects()));
    }

    if (!getCreatedLifNotExistOnOntapAffectedObjects().isEmpty()) {
      addResultEntry(operationalMessageMap.get("session.precheck.lif.present.on.cluster").getResultEntry("failure")
          .withDescriptionOptions(getVserverName()).withMessageOptions(getVserverName())
          .withAffectedObjects(getCreatedLifNotExistOnOntapAffectedObjects()));
    }

    if (!getNewLifExistsOnOntapAffectedObjects().isEmpty()) {
      addResultEntry(operationalMessageMap.get("session.precheck.new.lif.present.on.cluster")
          .getResultEntry("failure").withAffectedObjects(getNewLifExistsOnOntapAffectedObjects()));
    }

    // The vserver name also fills the corrective-action text for this entry.
    if (!getUpLifsPresentOnFilerAffectedObjects().isEmpty()) {
      addResultEntry(
          operationalMessageMap.get("session.precheck.lif.exist.on.7mode.with.admin.up").getResultEntry("failure")
              .withDescriptionOptions(getVserverName()).withMessageOptions(getVserverName())
              .withCorrectiveActionOptions(getVserverName())
              .withAffectedObjects(getUpLifsPresentOnFilerAffectedObjects()));
    }

    if (!getNewLifsArePingableAffectedObjects().isEmpty()) {
      addResultEntry(operationalMessageMap.get("session.precheck.new.lif.ping.check").getResultEntry("failure")
          .withAffectedObjects(getNewLifsArePingableAffectedObjects()));
    }

    if (!getLifIsNotOnSessionVserverAffectedObjects().isEmpty()) {
      addResultEntry(operationalMessageMap.get("session.precheck.lif.exist.on.session.vserver").getResultEntry("failure")
          .withDescriptionOptions(getVserverName()).withMessageOptions(getVserverName())
          .withAffectedObjects(getLifIsNotOnSessionVserverAffectedObjects()));
    }

    // This uses the same message key as the pingable check but a different result entry, which
    // separates a failed ping call from a successful ping.
    if (CollectionUtils.isNotEmpty(newLifsFailedPingAffectedObjects)) {
      addResultEntry(operationalMessageMap.get("session.precheck.new.lif.ping.check")
          .getResultEntry("failure.unexpected.error").withAffectedObjects(newLifsFailedPingAffectedObjects));
    }

    if (CollectionUtils.isNotEmpty(failedToFetchLIFDetails)) {
      addResultEntry(operationalMessageMap.get("session.precheck.collect.lif.info")
          .getResultEntry("failure.zapi.exception").withAffectedObjects(failedToFetchLIFDetails));
    }
  }

  /*
   * This function populates the clusterNodePortLifListMap. The map will
   * contain details on all of the node, port pairs and the corresponding
   * new LIFs.
   */
  private void processLifs() throws TransitionSessionException {
    // Build clusterNodePortLifListMap in the form
    // home node => (home port => list of new LIFs on that port).
    for (Entry<String, LifInfo> entry : getCModeLifList().entrySet()) {
      // Only new LIFs are added to the map
      if (entry.getValue().isNewLif()) {
        /*
         * If the node already exists in clusterNodePortLifListMap.
         * 
         */
        if (clusterNodePortLifListMap.containsKey(entry.getValue().getHomeNode())) {
          /*
           * Fetch LifListMap for the clusterNode entry.getValue().getHomeNode()
           * which is used as key in this clusterNodePortLifListMap
           */
          Map<String, List<LifInfo>> portLifInfoMap = clusterNodePortLifListMap.get(entry.getValue().getHomeNode());
          /*
           * if the port already exists in the portLifInfoMap, then
           * add the LIF to the List of LIFs for this port.
           */
          if (portLifInfoMap.containsKey(entry.getValue().getHomePort())) {
            portLifInfoMap.get(entry.getValue().getHomePort()).add(entry.getValue());
          } else {
            // If the port does not exist, create the a new port entry and
            // add LIF details to the List of LIFs.
            List<LifInfo> lifInfos = new ArrayList<>();
            lifInfos.add(entry.getValue());
            portLifInfoMap.put(entry.getValue().getHomePort(), lifInfos);
          }
        } else {
          // The node is a new node for clusterNodePortLifListMap
          // so create entries for node, port and LIF.
          Map<String, List<LifInfo>> portLifInfoMap = new HashMap<>();
          List<LifInfo> lifInfos = new ArrayList<>();
          lifInfos.add(entry.getValue());
          portLifInfoMap.put(entry.getValue().getHomePort(), lifInfos);
          // Example: new LIFs A (node n1, port e0a), B (n1, e0a) and C (n2, e0b) give {n1: {e0a:
          // [A, B]}, n2: {e0b: [C]}}. A node that has only existing LIFs never appears, so it is
          // never checked.
          clusterNodePortLifListMap.put(entry.getValue().getHomeNode(), portLifInfoMap);
        }
      }
    }
  }

  /**
   * Perform clusterNodePortLifListMap map's node checks to make sure
   * that each node exists on the cluster, then the port checks for existing nodes.
   * 
   * @throws CredentialBankException
   * @throws TransitionOperationException
   */
  private void clusterNodePortChecks() throws CredentialBankException, TransitionOperationException {
    // The node-existence call runs once per node, and the port loop runs only for nodes that pass.
    // checkPortName has an empty body, so the loop only builds affected-object lists.
    for (Entry<String, Map<String, List<LifInfo>>> nodeEntry : clusterNodePortLifListMap.entrySet()) {
      // For a node failure, every new LIF under that node on any port is listed as affected.
      if (checkNodeName(nodeEntry.getKey(), getNodeAffectedObjects(nodeEntry))) {
        for (Entry<String, List<LifInfo>> portEntry : nodeEntry.getValue().entrySet()) {
          checkPortName(portEntry.getKey(), nodeEntry.getKey(), getPortAffectedObjects(portEntry));
        }
      }
    }
  }

  /**
   * A node passes if the system-node-get call returns without a ZapiExecutionException, and the
   * response is not read. On failure the result entry is added at once rather than through a list.
   * Other exception types propagate to the caller.
   */
  private boolean checkNodeName(final String nodeName, final List<AffectedObject> affectedObjects)
      throws CredentialBankException, TransitionOperationException {
    boolean passed = true;
    try {
      // Only the node attribute is requested, since the check rests only on whether the call
      // throws.
      getZapiRunners().executeCModeZapi(
          new SystemNodeGetRequest().withDesiredAttributes(new NodeDetailsInfo().withNode("node"))
              .withNode(nodeName));
    } catch (ZapiExecutionException e) {
      passed = false;

      // Not-found and invalid-input codes mean the node name is unknown and give the plain failure
      // entry. Any other code gives the unexpected-error entry, with the code and message in its
      // text.
      if (e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode()
          || e.getErrorCode() == ErrorEnum.EINVALIDINPUTERROR.getCode()) {
        addResultEntry(operationalMessageMap.get("session.precheck.new.lif.node.existence").getResultEntry("failure")
            .withDescriptionOptions(nodeName).withMessageOptions(nodeName).withAffectedObjects(affectedObjects));
      } else {
        addResultEntry(operationalMessageMap.get("session.precheck.new.lif.node.existence")
            .getResultEntry("failure.unexpected.error").withDescriptionOptions(nodeName)
            .withMessageOptions(nodeName, e.getErrorCode(), e.getMessage()).withAffectedObjects(affectedObjects));
      }
    }
    return passed;
  }

  /**
   * The flattened order follows HashMap iteration over ports, so it is not defined.
   */
  private List<AffectedObject> getNodeAffectedObjects(final Entry<String, Map<String, List<LifInfo>>> nodeEntry) {
    List<AffectedObject> affectedObjects = new ArrayList<>();
    for (Entry<String, List<LifInfo>> portEntry : nodeEntry.getValue().entrySet()) {
      affectedObjects.addAll(getPortAffectedObjects(portEntry));
    }

    return affectedObjects;
  }

  // No port check is performed.
  private void checkPortName(final String portName, final String nodeName, final List<AffectedObject> affectedObjects)
      throws CredentialBankException, TransitionOperationException {
  }

  /**
   * Affected LIFs here are named by their IPv4 address, while lifPrechecks names them by the LIF
   * map key.
   */
  private List<AffectedObject> getPortAffectedObjects(final Entry<String, List<LifInfo>> portEntry) {
    List<AffectedObject> affectedObjects = new ArrayList<>();
    for (LifInfo lifInfo : portEntry.getValue()) {
      affectedObjects.add(new AffectedObject(EObjectType.LIF, lifInfo.getIpv4Address()));
    }
    return affectedObjects;
  }

  /**
   * For each session LIF, this queries the cluster's interfaces by address and sends the LIF, by
   * new/existing and created state, to the check that fills the matching failure list.
   */
  private void lifPrechecks() throws TransitionSessionException, CredentialBankException, TransitionOperationException {
    // The same request and query instances are passed on every iteration, each time with the
    // current LIF's address.
    NetInterfaceGetIterRequest netInterfaceGetIterRequest = new NetInterfaceGetIterRequest();
    NetInterfaceInfo netInterfaceInfoQuery = new NetInterfaceInfo();

    // The address, status, home node and port, netmask, interface name and vserver are requested,
    // but only vserver, interface name and administrative status are read later.
    NetInterfaceInfo desiredNetInterfaceInfo =
        new NetInterfaceInfo().withAddress("").withAdministrativeStatus("").withHomeNode("").withHomePort("")
            .withNetmask("").withInterfaceName("").withVserver("");

    for (Entry<String, LifInfo> entry : getCModeLifList().entrySet()) {
      NetInterfaceGetIterResponse getIterResponse = null;
      try {
        getIterResponse =
            getZapiRunners().executeCModeZapi(
                netInterfaceGetIterRequest.withDesiredAttributes(desiredNetInterfaceInfo).withQuery(
                    netInterfaceInfoQuery.withAddress(entry.getValue().getIpv4Address())));

        // Only exactly one record counts as found, so zero records and more than one record both
        // take the not-found branches.
        boolean ipAddrFoundOnCluster = getIterResponse.getNumRecords().intValue() == 1;
        // New and created goes to createdLifChecks, and new but not created goes to
        // newLifNotCreatedChecks. An existing LIF on a new, not-yet-created vserver is flagged,
        // and any other existing LIF is checked as if created.
        if (entry.getValue().isNewLif()) {
          if (entry.getValue().isCreated()) {
            createdLifChecks(ipAddrFoundOnCluster, entry, getIterResponse);
          } else {
            newLifNotCreatedChecks(ipAddrFoundOnCluster, entry);
          }
        } else {
          // LIF is set as existing.

          /*
           * For new not yet created vserver,marking a LIF
           * as existing is
           * unsupported.
           */
          if (SessionUtil.isNewNotYetCreatedVserver(getVserverInfo())) {
            getNewVserverExistingLifAffectedObjects().add(new AffectedObject(EObjectType.LIF, entry.getKey()));
          } else {
            createdLifChecks(ipAddrFoundOnCluster, entry, getIterResponse);
          }
        }
      } catch (ZapiExecutionException e) {
        // This also catches ZapiExecutionException thrown from the nested checks, so one address's
        // failure never stops the loop.
        failedToFetchLIFDetails.add(AffectedObjectUtils.getCDOTIpAO(entry.getKey(), e));
      }
    }
  }

  /**
   * A found address is checked for its vserver and its presence on the filer. An address that is
   * not found goes to the created-but-missing list.
   */
  private void createdLifChecks(final boolean ipAddrFoundOnCluster, final Entry<String, LifInfo> entry,
      final NetInterfaceGetIterResponse getIterResponse) throws TransitionSessionException,
      TransitionOperationException, CredentialBankException, ZapiExecutionException {

    if (ipAddrFoundOnCluster) {
      // Only the first record's vserver is compared, which is the only record, since found means
      // exactly one.
      if (!getVserverName().equals(getIterResponse.getAttributesList().get(0).getVserver())) {
        getLifIsNotOnSessionVserverAffectedObjects().add(new AffectedObject(EObjectType.LIF, entry.getKey()));
      }
      // This runs even when the vserver differs, so one LIF can land in two failure lists.
      checkIpAddressPresenseInFiler(entry.getKey(), getIterResponse);
    } else {
      getCreatedLifNotExistOnOntapAffectedObjects().add(new AffectedObject(EObjectType.LIF, entry.getKey()));
    }
  }

  /**
   * An uncreated new LIF whose address already exists on the cluster is a conflict. If the address
   * is on neither the cluster nor the 7-Mode vfiler, it must not answer a ping, and a LIF whose
   * address is still on the vfiler skips the ping.
   */
  private void newLifNotCreatedChecks(final boolean ipAddrFoundOnCluster, final Entry<String, LifInfo> entry)
      throws TransitionOperationException, CredentialBankException, ZapiExecutionException {
    if (ipAddrFoundOnCluster) {
      getNewLifExistsOnOntapAffectedObjects().add(new AffectedObject(EObjectType.LIF, entry.getKey()));
    } else {
      if (!getOnTapScon7ModeOps().isThisIpPresentInVfiler(entry.getKey())) {
        checkPing(entry.getKey());
      }
    }
  }

  private void checkIpAddressPresenseInFiler(final String ipAddr, final NetInterfaceGetIterResponse getIterResponse)
      throws TransitionOperationException, CredentialBankException, ZapiExecutionException {
    String affectedObject =
        String.format("%s(%s)", ipAddr, getIterResponse.getAttributesList().get(0).getInterfaceName());

    // Only a LIF that is administratively up (case-insensitive match) and whose address is also
    // still present on the vfiler is reported.
    if ("up".equalsIgnoreCase(getIterResponse.getAttributesList().get(0).getAdministrativeStatus())) {
      // Verify if IP address is present on filer.
      if (getOnTapScon7ModeOps().isThisIpPresentInVfiler(ipAddr)) {
        getUpLifsPresentOnFilerAffectedObjects().add(new AffectedObject(EObjectType.LIF, affectedObject));
      }
    }
  }

  private void checkPing(final String ipAddr) throws CredentialBankException, TransitionOperationException {
    try {
      // An address that answers means something already uses it, so it is recorded as a failure.
      if (getSessionInfoCache().getOnTapSconCModeOps().isIPAddressPingable(ipAddr)) {
        getNewLifsArePingableAffectedObjects().add(new AffectedObject(EObjectType.LIF, ipAddr));
      }
    } catch (ZapiExecutionException e) {
      // A failed ping call is recorded, not propagated, so the remaining LIFs are still checked.
      newLifsFailedPingAffectedObjects.add(AffectedObjectUtils.getCDOTIpAO(ipAddr, e));
    }
  }

  /**
   * Each getter returns the field's list itself, so anything a caller adds appears in what execute
   * reports.
   */
  public List<AffectedObject> getNewVserverExistingLifAffectedObjects() {
    return newVserverExistingLifAffectedObjects;
  }

  public List<AffectedObject> getCreatedLifNotExistOnOntapAffectedObjects() {
    return createdLifNotExistOnOntapAffectedObjects;
  }

  public List<AffectedObject> getNewLifExistsOnOntapAffectedObjects() {
    return newLifExistsOnOntapAffectedObjects;
  }

  public List<AffectedObject> getUpLifsPresentOnFilerAffectedObjects() {
    return upLifsPresentOnFilerAffectedObjects;
  }

  public List<AffectedObject> getNewLifsArePingableAffectedObjects() {
    return newLifsArePingableAffectedObjects;
  }

  public Map<String, Map<String, List<LifInfo>>> getClusterNodePortLifListMap() {
    return clusterNodePortLifListMap;
  }

  public List<AffectedObject> getLifIsNotOnSessionVserverAffectedObjects() {
    return lifIsNotOnSessionVserverAffectedObjects;
  }

}
