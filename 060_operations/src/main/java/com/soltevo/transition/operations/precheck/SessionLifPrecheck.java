/*
 * Validates the cluster LIFs set for a transition session and turns each problem into a precheck
 * result entry. execute loads the message catalogs and then, unless only 7-Mode is being checked,
 * runs three steps in order when cluster info and LIFs exist: processLifs groups new LIFs by home
 * node and port, clusterNodePortChecks confirms each node and port on the cluster, and
 * lifPrechecks looks up each LIF address on the cluster and sorts problems into six
 * affected-object lists. Node, port, ZAPI and ping errors are reported as they happen, while each
 * non-empty list is reported afterwards as one failure entry naming all its LIFs.
 */
package com.soltevo.transition.operations.precheck;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.net.NetInterfaceGetIterRequest;
import com.soltevo.ontap.api.net.NetInterfaceGetIterResponse;
import com.soltevo.ontap.api.net.NetInterfaceInfo;
import com.soltevo.ontap.api.net.NetPortInfo;
import com.soltevo.ontap.api.system.NodeDetailsInfo;
import com.soltevo.ontap.api.system.SystemNodeGetRequest;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.session.dal.LifInfo;
import com.soltevo.transition.session.dal.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 
 * This class is responsible for performing precheck LIF validations
 * 
 */
public class SessionLifPrecheck extends AbstractPrecheckOp {

    /**
     * Home node name mapped to home port name mapped to the new LIFs on that port; filled by
     * processLifs and walked by clusterNodePortChecks, so it stays empty until execute reaches the
     * cluster branch.
     */
    private final transient Map<String, Map<String, List<LifInfo>>> clusterNodePortLifListMap = new HashMap<String, Map<String, List<LifInfo>>>();
    /**
     * Session precheck message catalog, assigned at the start of execute; every helper below looks
     * up its entries here, so no helper may run before execute sets it.
     */
    private transient Map<String, OperationalMessageInfo> operationalMessageMap;

    /**
     * Each of these lists gathers LIFs with one kind of problem during lifPrechecks, and execute
     * turns each non-empty list into a single failure entry carrying all of them as affected
     * objects.
     */
    private final transient List<AffectedObject> newVserverExistingLifAffectedObjects = new ArrayList<AffectedObject>();
    private final transient List<AffectedObject> createdLifNotExistOnOntapAffectedObjects = new ArrayList<AffectedObject>();
    private final transient List<AffectedObject> newLifExistsOnOntapAffectedObjects = new ArrayList<AffectedObject>();
    private final transient List<AffectedObject> upLifsPresentOnFilerAffectedObjects = new ArrayList<AffectedObject>();
    private final transient List<AffectedObject> newLifsArePingableAffectedObjects = new ArrayList<AffectedObject>();
    private final transient List<AffectedObject> lifIsNotOnSessionVserverAffectedObjects = new ArrayList<AffectedObject>();


    /**
     * Passes everything to the base precheck; no LIF work happens until execute is called.
     */
    public SessionLifPrecheck(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject, boolean isSevenModeOnlyPrecheck, TransitionOperation operation) throws TransitionSessionException, TransitionOperationException, CredentialBankException, ZapiExecutionException {
        super(operationsInfoCache, optionsObject, isSevenModeOnlyPrecheck, operation);
    }

    /**
     * Responsible for making API calls and filling up the fields with corresponding information. </br> <b>Apis
     * Invoked:</b> </br>
     * <ul>
     * <li>{@link SystemNodeGetRequest} system-node-get</li>
     * <li>{@link NetInterfaceGetIterRequest} net-interface-get-iter</li>
     * </ul>
     */
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            ZapiExecutionException, JobManagerException, TransitionMessagesException {

        // Both catalogs are parsed before any check runs because the failure entries built below
        // are templates from them, filled with the session or vserver name through the
        // with...Options calls.
        operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.SESSION_PRECHECK).getOperationalMessageObject();
        final Map<String, OperationalMessageInfo> genericMessageMap = JsonMessagesWrapper.parsePrecheckFile(
                JsonMessagesFileTypes.GENERIC_PRECHECK).getOperationalMessageObject();

        // With a 7-Mode-only precheck the whole cluster branch is skipped, so the lists stay empty
        // and the result blocks after it add nothing.
        if (!isSevenModeOnlyPrecheck()) {
            // If cluster information doesn't exist in configuration file, skip this validation
            setCurrentStep(OperationStep.PRECHECKS_RESOURCE_CMODE_LIFS);

            final Map<String, LifInfo> sessionLis = getCModeLifList();
            // An empty LIF list is reported only for a precheck operation; either way the checks
            // below are skipped for it by the non-empty test on the next condition.
            if (isPrecheckOp() && MapUtils.isEmpty(sessionLis)) {

                addResultEntry(genericMessageMap.get("generic.precheck.lif.info.added").getResultEntry("failure")
                        .withDescriptionOptions(new Object[]{getSessionName()})
                        .withMessageOptions(new Object[]{getSessionName()}));
            }

            // The three calls must keep this order: clusterNodePortChecks reads the map that
            // processLifs builds, and lifPrechecks fills the lists that the blocks below report.
            if (SessionUtil.isCModeInfoAdded(getClusterInfo()) && !MapUtils.isEmpty(sessionLis)) {
                processLifs();
                clusterNodePortChecks();
                lifPrechecks();
            }
        }

        // These blocks run after all checks, so each kind of LIF problem yields at most one entry,
        // added after any per-node, per-port or ZAPI entries raised during the checks.
        if (!getNewVserverExistingLifAffectedObjects().isEmpty()) {
            addResultEntry(operationalMessageMap.get("session.precheck.lif.marked.existing.on.new.vserver").getResultEntry(
                    "failure").withDescriptionOptions(new Object[]{getVserverName()})
                    .withMessageOptions(new Object[]{getVserverName()})
                    .withCorrectiveActionOptions(new Object[]{getSessionName()})
                    .withAffectedObjects(getNewVserverExistingLifAffectedObjects()));
        }

        if (!getCreatedLifNotExistOnOntapAffectedObjects().isEmpty()) {
            addResultEntry(operationalMessageMap.get("session.precheck.lif.present.on.cluster").getResultEntry(
                    "failure").withCorrectiveActionOptions(new Object[]{getSessionName()})
                    .withAffectedObjects(getCreatedLifNotExistOnOntapAffectedObjects()));
        }

        if (!getNewLifExistsOnOntapAffectedObjects().isEmpty()) {
            addResultEntry(operationalMessageMap.get("session.precheck.new.lif.present.on.cluster").getResultEntry(
                    "failure").withCorrectiveActionOptions(new Object[]{getSessionName()})
                    .withAffectedObjects(getNewLifExistsOnOntapAffectedObjects()));
        }

        // Unlike the other list-based entries, this one fills its corrective action with the
        // vserver name rather than the session name.
        if (!getUpLifsPresentOnFilerAffectedObjects().isEmpty()) {
            addResultEntry(operationalMessageMap.get("session.precheck.lif.exist.on.7mode.with.admin.up").getResultEntry(
                    "failure").withCorrectiveActionOptions(new Object[]{getVserverName()})
                    .withAffectedObjects(getUpLifsPresentOnFilerAffectedObjects()));
        }

        if (!getNewLifsArePingableAffectedObjects().isEmpty()) {
            addResultEntry(operationalMessageMap.get("session.precheck.new.lif.ping.check").getResultEntry(
                    "failure")
                    .withCorrectiveActionOptions(new Object[]{getSessionName()})
                    .withAffectedObjects(getNewLifsArePingableAffectedObjects()));
        }

        if (!getLifIsNotOnSessionVserverAffectedObjects().isEmpty()) {
            addResultEntry(operationalMessageMap.get("session.precheck.lif.exist.on.session.vserver").getResultEntry(
                    "failure").withDescriptionOptions(new Object[]{getVserverName()})
                    .withMessageOptions(new Object[]{getVserverName()})
                    .withCorrectiveActionOptions(new Object[]{getSessionName()})
                    .withAffectedObjects(getLifIsNotOnSessionVserverAffectedObjects()));
        }
    }

    /**
     * Processes the LIFS and constructs appropriate structure
     */
    private void processLifs() throws TransitionSessionException {
        // Only LIFs marked new are grouped, under their home node and then their home port. For
        // example, new LIFs X and Y homed on port P of node N plus Z on port Q of N give {N: {P:
        // [X, Y], Q: [Z]}}; LIFs that are not new never reach the node and port checks.
        for (Entry<String, LifInfo> entry : getCModeLifList().entrySet()) {
            if (entry.getValue().isNewLif()) {
                // The first LIF seen for a node creates that node's port map and list; later ones
                // for the same node and port are appended to the existing list.
                if (clusterNodePortLifListMap.containsKey(entry.getValue().getHomeNode())) {
                    final Map<String, List<LifInfo>> portLifInfoMap = clusterNodePortLifListMap.get(entry.getValue()
                            .getHomeNode());
                    if (portLifInfoMap.containsKey(entry.getValue().getHomePort())) {
                        portLifInfoMap.get(entry.getValue().getHomePort()).add(entry.getValue());
                    } else {
                        final List<LifInfo> lifInfos = new ArrayList<LifInfo>();
                        lifInfos.add(entry.getValue());
                        portLifInfoMap.put(entry.getValue().getHomePort(), lifInfos);
                    }

                } else {
                    final Map<String, List<LifInfo>> portLifInfoMap = new HashMap<String, List<LifInfo>>();
                    final List<LifInfo> lifInfos = new ArrayList<LifInfo>();
                    lifInfos.add(entry.getValue());
                    portLifInfoMap.put(entry.getValue().getHomePort(), lifInfos);
                    clusterNodePortLifListMap.put(entry.getValue().getHomeNode(), portLifInfoMap);
                }
            }
        }
    }

    /**
     * Checks if the ports specified in the configuration file is valid.
     * 
     * @throws TransitionOperationException
     */
    private void clusterNodePortChecks() throws CredentialBankException, TransitionOperationException {
        // A node that fails its check has none of its ports checked, so one bad node name yields
        // one node entry rather than an entry per port.
        for (Entry<String, Map<String, List<LifInfo>>> nodeEntry : clusterNodePortLifListMap.entrySet()) {
            // The node's affected objects are every LIF under all its ports, so the node failure
            // entry lists all LIFs that depend on that node.
            if (checkNodeName(nodeEntry.getKey(), getNodeAffectedObjects(nodeEntry))) {
                for (Entry<String, List<LifInfo>> portEntry : nodeEntry.getValue().entrySet()) {
                    checkPortName(portEntry.getKey(), nodeEntry.getKey(), getPortAffectedObjects(portEntry));
                }
            }
        }
    }

    /**
     * Checks if the node name specified is valid
     */
    private boolean checkNodeName(String nodeName, List<AffectedObject> affectedObjects) throws CredentialBankException, TransitionOperationException {
        // Returns true only when the node lookup succeeds; the response itself is ignored because
        // success alone shows the node exists.
        boolean passed = true;
        try {
            // The desired attributes ask for just the node field, keeping the reply small since
            // only success or failure matters here.
            getZapiRunners().executeCModeZapi(new SystemNodeGetRequest().withDesiredAttributes(
                    new NodeDetailsInfo().withNode("node"))
                    .withNode(nodeName));
        } catch (ZapiExecutionException e) {
            passed = false;
            // Object-not-found or invalid-input errors mean the configured node name is wrong and
            // get the plain failure with a corrective action; any other ZAPI error is reported as
            // unexpected with its message and without a corrective action.
            if (e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode()
                    || e.getErrorCode() == ErrorEnum.EINVALIDINPUTERROR.getCode()) {

                addResultEntry(operationalMessageMap.get("session.precheck.new.lif.node.existence").getResultEntry(
                        "failure")
                        .withDescriptionOptions(new Object[]{nodeName})
                        .withMessageOptions(new Object[]{nodeName})
                        .withCorrectiveActionOptions(new Object[]{getSessionName()})
                        .withAffectedObjects(affectedObjects));
            } else {

                addResultEntry(operationalMessageMap.get("session.precheck.new.lif.node.existence").getResultEntry(
                        "failure.unexpected.error")
                        .withDescriptionOptions(new Object[]{nodeName})
                        .withMessageOptions(new Object[]{nodeName, e.getMessage()})
                        .withAffectedObjects(affectedObjects));
            }
        }
        return passed;
    }

    /**
     * Flattens the LIFs of all ports on one node into one list of LIF affected objects keyed by
     * IPv4 address, built through getPortAffectedObjects.
     */
    private List<AffectedObject> getNodeAffectedObjects(Entry<String, Map<String, List<LifInfo>>> nodeEntry) {
        List<AffectedObject> affectedObjects = new ArrayList<>();
        for (Entry<String, List<LifInfo>> portEntry : nodeEntry.getValue().entrySet()) {
            affectedObjects.addAll(getPortAffectedObjects(portEntry));
        }
        return affectedObjects;
    }

    /**
     * Checks if the port name specified is valid
     * 
     * @throws TransitionOperationException
     */
    private void checkPortName(String portName, String nodeName, List<AffectedObject> affectedObjects)
            throws CredentialBankException, TransitionOperationException {
        try {
            // The port map for the node is fetched again for every port checked, and the port is
            // then looked up by name in it.
            final NetPortInfo portInfo = getOnTapSconCModeOps()
                    .fetchPortsInfoMapOnNode(nodeName).get(portName);

            // A missing port gives the existence failure; a port that exists but whose role is not
            // "data" gives the data-port failure. StringUtils.equals handles a null role, which
            // counts as not data.
            if (portInfo == null) {

                addResultEntry(operationalMessageMap.get("session.precheck.new.lif.port.existence").getResultEntry(
                        "failure").withDescriptionOptions(new Object[]{portName, nodeName})
                        .withMessageOptions(new Object[]{portName, nodeName})
                        .withCorrectiveActionOptions(new Object[]{getSessionName()})
                        .withAffectedObjects(affectedObjects));
            } else if (!StringUtils.equals(portInfo.getRole(), "data")) {
                addResultEntry(operationalMessageMap.get("session.precheck.new.lif.data.port").getResultEntry(
                        "failure.not.data.port")
                        .withDescriptionOptions(new Object[]{portName, nodeName})
                        .withMessageOptions(new Object[]{portName, nodeName})
                        .withCorrectiveActionOptions(new Object[]{getSessionName()})
                        .withAffectedObjects(affectedObjects));
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(operationalMessageMap.get("session.precheck.new.lif.port.existence").getResultEntry(
                    "failure.unexpected.error")
                    .withDescriptionOptions(new Object[]{portName, nodeName})
                    .withMessageOptions(new Object[]{portName, e.getMessage()})
                    .withAffectedObjects(affectedObjects));
        }

    }
    /**
     * Builds one LIF affected object per LIF on the port, named by its IPv4 address.
     */
    private List<AffectedObject> getPortAffectedObjects(Entry<String, List<LifInfo>> portEntry) {
        List<AffectedObject> affectedObjects = new ArrayList<>();
        for (LifInfo lifInfo : portEntry.getValue()) {
            affectedObjects.add(new AffectedObject(EObjectType.LIF, lifInfo.getIpv4Address()));
        }
        return affectedObjects;
    }
    /**
     * Checks lif related prechecks
     * 
     * @throws TransitionOperationException
     */
    private void lifPrechecks() throws TransitionSessionException, CredentialBankException, TransitionOperationException {

        // The request and query objects are built once and reused; each pass sets the query
        // address to the current LIF's IPv4 address before the call, so the query never carries an
        // address from an earlier LIF.
        final NetInterfaceGetIterRequest netInterfaceGetIterRequest = new NetInterfaceGetIterRequest();
        final NetInterfaceInfo netInterfaceInfoQuery = new NetInterfaceInfo();
        // Names the attributes wanted in each returned record, which later code reads: vserver,
        // administrative status and interface name.
        final NetInterfaceInfo desiredNetInterfaceInfo = new NetInterfaceInfo()
                .withAddress("").withAdministrativeStatus("")
                .withHomeNode("").withHomePort("")
                .withNetmask("").withInterfaceName("")
                .withVserver("");

        // Unlike processLifs, this loop covers every session LIF, new or not, and sends each down
        // one of four paths chosen by whether it is new, whether it is created and whether the
        // vserver is new.
        for (Entry<String, LifInfo> entry : getCModeLifList().entrySet()) {

            NetInterfaceGetIterResponse getIterResponse = null;
            try {
                getIterResponse = getZapiRunners().executeCModeZapi(
                        netInterfaceGetIterRequest.withDesiredAttributes(desiredNetInterfaceInfo)
                                .withQuery(netInterfaceInfoQuery.withAddress(entry.getValue().getIpv4Address())));

                // The address counts as found only when exactly one record comes back; zero
                // records, or for instance two, both give false, so createdLifChecks reads the
                // first record only after a single match.
                final boolean ipAddrFoundOnCluster = getIterResponse.getNumRecords().intValue() == 1;
                if (entry.getValue().isNewLif()) {
                    if (entry.getValue().isCreated()) {
                        createdLifChecks(ipAddrFoundOnCluster, entry, getIterResponse);
                    } else { // if lif not created
                        newLifNotCreatedChecks(ipAddrFoundOnCluster, entry);
                    }
                } else { // if old lif
                    // A LIF that is not new cannot belong to a new vserver, so it is flagged
                    // without any further check on its cluster record.
                    if (getVserverInfo().isNewVserver()) { // if new vserver
                        getNewVserverExistingLifAffectedObjects().add(new AffectedObject(EObjectType.LIF, entry.getKey()));
                    } else { // if existing vserver
                        createdLifChecks(ipAddrFoundOnCluster, entry, getIterResponse);
                    }
                }
            } catch (ZapiExecutionException e) {

                addResultEntry(operationalMessageMap.get("session.precheck.collect.lif.info").getResultEntry(
                        "failure.zapi.exception")
                        .withDescriptionOptions(new Object[]{entry.getKey()})
                        .withMessageOptions(new Object[]{entry.getKey(), e.getMessage()}));
                // The first ZAPI failure stops the loop, so later LIFs go unchecked, while LIFs
                // already put in the lists are still reported by execute.
                break;
            }
        }
    }

    /**
     * Handles LIFs expected to exist on the cluster: a match on a vserver other than the session's
     * is flagged, the admin-up check follows any match, and a missing address goes to the
     * not-exist list.
     */
    private void createdLifChecks(boolean ipAddrFoundOnCluster, Entry<String, LifInfo> entry, NetInterfaceGetIterResponse getIterResponse) throws TransitionSessionException, TransitionOperationException, CredentialBankException, ZapiExecutionException {
        if (ipAddrFoundOnCluster) {
            // The session vserver name is compared with the vserver of the single matching record;
            // a mismatch still lets the vfiler check below run.
            if (!getVserverName().equals(
                    getIterResponse.getAttributesList().get(0).getVserver())) {

                getLifIsNotOnSessionVserverAffectedObjects().add(new AffectedObject(EObjectType.LIF, entry.getKey()));
            }
            checkIpAddressPresenseInFiler(entry.getKey(), getIterResponse);
        } else { // if lif not found on cluster

            getCreatedLifNotExistOnOntapAffectedObjects().add(new AffectedObject(EObjectType.LIF, entry.getKey()));
        }
    }

    /**
     * For new LIFs not yet created, finding the address already on the cluster is a conflict; if
     * it is absent from both the cluster and the vfiler, a ping checks whether something else
     * answers on it.
     */
    private void newLifNotCreatedChecks(boolean lifFoundOnCluster, Entry<String, LifInfo> entry) throws TransitionOperationException, CredentialBankException, ZapiExecutionException {
        if (lifFoundOnCluster) {

            getNewLifExistsOnOntapAffectedObjects().add(new AffectedObject(EObjectType.LIF, entry.getKey()));
        } else if (!getOnTapScon7ModeOps().isThisIpPresentInVfiler(entry.getKey())) {
            checkPing(entry.getKey());
        }
    }

    /**
     * Records the LIF when it is administratively up on the cluster while its IP address is still present on the
     * vFiler
     * 
     * @param ipAddr
     * @param getIterResponse
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void checkIpAddressPresenseInFiler(String ipAddr, NetInterfaceGetIterResponse getIterResponse) throws TransitionOperationException, CredentialBankException, ZapiExecutionException {
        // The label joins the address and cluster interface name, e.g. address A on interface L
        // gives "A(L)". Reading record zero relies on the caller having seen exactly one record.
        String affectedObject = String.format("%s(%s)", ipAddr, getIterResponse.getAttributesList().get(0).getInterfaceName());

        // The status test ignores case, so "UP" and "up" both match; a LIF that is not up is never
        // flagged here, whatever the vfiler holds.
        if ("up".equalsIgnoreCase(getIterResponse.getAttributesList().get(0).getAdministrativeStatus())) {

            if (getOnTapScon7ModeOps().isThisIpPresentInVfiler(ipAddr)) {
                getUpLifsPresentOnFilerAffectedObjects().add(new AffectedObject(EObjectType.LIF, affectedObject));
            }
        }
    }

    /**
     * A LIF whose address answers a ping is flagged; when the ping call itself fails, an
     * unexpected-error entry is added instead and the LIF is not put on the list.
     */
    private void checkPing(String ipAddr) throws CredentialBankException, TransitionOperationException {
        try {
            if (getSessionInfoCache().getOnTapSconCModeOps().isIPAddressPingable(ipAddr)) {
                getNewLifsArePingableAffectedObjects().add(new AffectedObject(EObjectType.LIF, ipAddr));
            }
        } catch (ZapiExecutionException e) {

            addResultEntry(operationalMessageMap.get("session.precheck.new.lif.ping.check").getResultEntry(
                    "failure.unexpected.error")
                    .withMessageOptions(new Object[]{ipAddr, e.getMessage()}));
        }
    }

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

    /**
     * Returns the field itself, not a copy, so callers see and can change the grouping that
     * processLifs built.
     */
    public Map<String, Map<String, List<LifInfo>>> getClusterNodePortLifListMap() {
        return clusterNodePortLifListMap;
    }

    public List<AffectedObject> getLifIsNotOnSessionVserverAffectedObjects() {
        return lifIsNotOnSessionVserverAffectedObjects;
    }

}
