/*
 * Runs target-cluster checks on the LIFs of a batch of transition sessions and files each kind of
 * failure into the session or generic precheck result container. executePrechecks walks the
 * sessions twice. The first pass groups new, not yet created LIFs by home node and port
 * (processLifs) and checks every LIF address against the cluster (lifPrechecks). Node and port
 * existence is then queried once per grouped node and port, and a second pass checks the IPspace
 * or role of the ports that were found. Findings build up in this instance's lists and maps and
 * reach the result container only through addToResultContainer at the end.
 */
package com.soltevo.transition.operations.precheck;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.net.NetInterfaceInfo;
import com.soltevo.ontap.api.net.NetPortInfo;
import com.soltevo.ontap.api.system.NodeDetailsInfo;
import com.soltevo.ontap.api.system.SystemNodeGetRequest;
import com.soltevo.ontap.api.vserver.VserverInfo;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonSconUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.util.ontap.OntapOpsCMode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.domian.scon.TransitionLifResourceUtil;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.GenericPrecheckResultContainer;
import com.soltevo.transition.operations.result.container.generated.SessionPrecheckResultContainer;
import com.soltevo.transition.operations.util.SconProtocolStats;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * This helper class performs precheck on SCSC Interface
 */
public class SessionCommonLifPrecheckHelper {

    /**
     * Holds cluster LIF details node wise. First key is node name second key port name,
     * final value is LifInfo list
     */
    private final transient Map<String, Map<String, List<LifInfo>>> clusterNodePortLifListMap =
                                                    new HashMap<String, Map<String, List<LifInfo>>>();

    /**
     * Holds ports which has at least one SCON LIF assigned. First key is node name, second key is port name value
     * NetPortInfo
     */
    private final transient Map<String, Map<String, NetPortInfo>> existingNodePortListMap =
                                                    new HashMap<String, Map<String, NetPortInfo>>();

    // Following Affected CommonResources kept separated so that each precheck failure type is added in its own
    // screen rather than single screen for all. Various precheck failures are added only if there are at least one
    // LIF is present in that category
    private final transient List<AffectedCommonResource> newLifExistsOnOntapAffectedObjects =
            new ArrayList<AffectedCommonResource>();
    /**
     * Collects per-session resources whose new, uncreated LIF addresses answered a ping; filled
     * through checkPing.
     */
    private final transient List<AffectedCommonResource> newLifsArePingableAffectedObjects =
            new ArrayList<AffectedCommonResource>();
    /**
     * Collects per-session resources listing pre-existing LIF addresses that were not found on the
     * session Vserver.
     */
    private final transient List<AffectedCommonResource> lifIsNotOnSessionVserverAffectedObjects =
            new ArrayList<AffectedCommonResource>();
    /**
     * Collects per-session resources listing LIF addresses created for the session that are no
     * longer on the session Vserver.
     */
    private final transient List<AffectedCommonResource> createdLifIsNotOnSessionVserverAffectedObjects =
            new ArrayList<AffectedCommonResource>();
    /**
     * Collects per-session resources for which the ping call itself failed with a ZAPI error
     * rather than giving an answer.
     */
    private final transient List<AffectedCommonResource> newLifsFailedPingAffectedObjects =
            new ArrayList<AffectedCommonResource>();
    /**
     * One entry per session whose address lookups threw a ZAPI error; that entry carries all of
     * that session's LIFs and the exception.
     */
    private final transient List<AffectedCommonResource> failedToFetchLIFDetails =
            new ArrayList<AffectedCommonResource>();
    // To hold the SCON counters of current session
    private SconProtocolStats sconConfigInfo;
    /**
     * Sessions to check, kept by reference from the constructor; both passes in executePrechecks
     * iterate this same list.
     */
    private final transient List<AbstractPrecheckOp> sessionPrecheckOps;
    /**
     * Receives every session-level failure type in addToResultContainer; it is written to, never
     * read.
     */
    private final transient SessionPrecheckResultContainer sessionPrecheckResultContainer;
    /**
     * Receives only the failure for a precheck session that has no cluster-mode LIFs.
     */
    private final transient GenericPrecheckResultContainer genericPrecheckResultContainer;
    /**
     * Nodes whose lookup failed with an object-not-found or invalid-input code, each carrying the
     * LIFs homed there.
     */
    private final transient List<AffectedCommonResource> notExistingNodes =
            new ArrayList<AffectedCommonResource>();
    /**
     * Nodes whose lookup failed with any other ZAPI error code; the exception is attached to the
     * resource.
     */
    private final transient List<AffectedCommonResource> failedToCheckNodes =
            new ArrayList<AffectedCommonResource>();
    /**
     * Node and port pairs where the node exists but its port list has no entry for the port name.
     */
    private final transient List<AffectedCommonResource> noExistingPortsOnNode =
            new ArrayList<AffectedCommonResource>();
    /**
     * Node and port pairs where fetching the node's ports threw a ZAPI error.
     */
    private final transient List<AffectedCommonResource> failedToCheckPortsOnNode =
            new ArrayList<AffectedCommonResource>();

    /**
     * Keyed by node name, then port name, so each mismatching port gets one resource, and every
     * LIF homed on it from any session is added to that resource.
     */
    private final transient Map<String, Map<String, AffectedCommonResource>> nodeSvmIpSpaceMismatch =
            new HashMap<String, Map<String, AffectedCommonResource>>();
    /**
     * Same node-then-port keying as the IPspace map, used for ports whose role is not "data" on
     * releases where the IPspace check is not applied.
     */
    private final transient Map<String, Map<String, AffectedCommonResource>> targetPortRoleMismatch =
            new HashMap<String, Map<String, AffectedCommonResource>>();

    /**
     * Initializes the SCSC Interface Precheck helper class with the prechecks list and result container.
     *
     * @param inSessionPrechecks
     *            list of session prechecks
     * @param inSessionPrecheckResultContainer
     *            precheck result container
     * @param inGenericPrecheckResultContainer
     *            generic checks result container
     * @param inPrecheck
     *            parent precheck operation
     * @throws TransitionSessionException
     *             TransitionSessionException
     * @throws TransitionOperationException
     *             TransitionOperationException
     * @throws CredentialBankException
     *             CredentialBankException
     */
    public SessionCommonLifPrecheckHelper(final List<AbstractPrecheckOp> inSessionPrechecks,
            final SessionPrecheckResultContainer inSessionPrecheckResultContainer,
            final GenericPrecheckResultContainer inGenericPrecheckResultContainer,
            final TransitionOperation inPrecheck)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        // The list and containers are kept by reference, so results land in the caller's
        // containers and later changes to the list are seen here.
        sessionPrecheckOps = inSessionPrechecks;
        sessionPrecheckResultContainer = inSessionPrecheckResultContainer;
        genericPrecheckResultContainer = inGenericPrecheckResultContainer;

    }

    /**
     * Executes the various prechecks on LIF information involved in transition
     *
     * @throws TransitionSessionException
     *             internal exception
     * @throws TransitionOperationException
     *             transition operation exception
     * @throws CredentialBankException
     *             credential bank exception
     * @throws JobManagerException
     *             job manager related exception
     * @throws TransitionMessagesException
     *             transition message exception
     */
    public void executePrechecks() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, JobManagerException, TransitionMessagesException {

        // With a null or empty session list nothing runs and no result entry is added, not even an
        // empty one.
        if (CollectionUtils.isNotEmpty(sessionPrecheckOps)) {
            // The ONTAP ops handle and cluster name are taken from the first session that has
            // LIFs, and that one handle serves the node and port checks of every session.
            OntapOpsCMode ontapOpsCMode = null;
            String clusterName = null;
            // Process info for all precheck operations
            for (AbstractPrecheckOp sessionPrecheckOp : sessionPrecheckOps) {
                // initialize counter for each session
                sconConfigInfo = new SconProtocolStats();
                // The counter holder is optional; when the cache has no EMS stats, the counts are
                // still made but registered nowhere.
                if (sessionPrecheckOp.getOperationsInfoCache().getEmsProtocolStats() != null
                        ) {
                    sessionPrecheckOp.getOperationsInfoCache().getEmsProtocolStats()
                            .addCounterToHolder(sconConfigInfo);
                }

                // Sessions without cluster-mode info, or that are not full prechecks, are skipped
                // in this first pass entirely.
                if (SessionUtil.isCModeInfoAdded(sessionPrecheckOp.getClusterInfo())
                        && sessionPrecheckOp.isFullPrecheck()) {
                    sessionPrecheckOp.getJob().setCurrentStep(OperationStep.PRECHECKS_RESOURCE_CMODE_LIFS);

                    // clusterModeLifMap will be empty in case we are fetching the details for an already cut over
                    // session in which case we skip precheck for that Vserver
                    Map<String, LifInfo> sessionLifs = sessionPrecheckOp.getCModeLifList();
                    // An empty LIF map on a precheck op is reported as a generic failure. On other
                    // operations an empty map is skipped silently.
                    if (sessionPrecheckOp.isPrecheckOp() && MapUtils.isEmpty(sessionLifs)) {

                        genericPrecheckResultContainer.addResultEntry(GenericPrecheckResultContainer.ResultType.
                                GENERIC_PRECHECK_LIF_INFO_ADDED_FAILURE,
                                sessionPrecheckOp.getClusterSVMAR());
                    }
                    // Both processLifs and lifPrechecks run only here, so the node/port map is
                    // non-empty only after ontapOpsCMode and clusterName have been set.
                    if (MapUtils.isNotEmpty(sessionLifs)) {
                        if (ontapOpsCMode == null) {
                            ontapOpsCMode = sessionPrecheckOp.getSessionInfoCache().getOntapOpsCDot();
                        }
                        if (clusterName == null) {
                            clusterName = sessionPrecheckOp.getClusterName();
                        }

                        // Grouping must happen before the cluster-wide node and port checks below,
                        // which read the grouped map once for all sessions.
                        processLifs(sessionPrecheckOp);

                        // perform the LIF prechecks
                        lifPrechecks(sessionPrecheckOp);

                    }

                }

            }

            if (MapUtils.isNotEmpty(clusterNodePortLifListMap)) {
                // Safe from a null handle because the map can only be non-empty after a session
                // with LIFs set ontapOpsCMode above.
                clusterNodePortChecks(ontapOpsCMode, clusterName);
            }
            // Discovery of existing and missing ports is done now; check the IPspace or role of the ports
            // which exist on the target cluster
            if (MapUtils.isNotEmpty(existingNodePortListMap)) {
                // Second pass over every session with cluster-mode info. Unlike the first pass, it
                // does not test isFullPrecheck or whether a LIF is new, so any LIF homed on a port
                // that was found gets checked.
                for (AbstractPrecheckOp sessionPrecheckOp : sessionPrecheckOps) {
                    if (SessionUtil.isCModeInfoAdded(sessionPrecheckOp.getClusterInfo())) {
                        Map<String, LifInfo> sessionLifs = sessionPrecheckOp.getCModeLifList();
                        if (MapUtils.isNotEmpty(sessionLifs)) {

                            for (Entry<String, LifInfo> lifEntry : sessionLifs.entrySet()) {
                                // Lookup is by the LIF's home node and port; LIFs on nodes or
                                // ports that were missing or failed to fetch have no entry and are
                                // skipped here.
                                String nodeName = lifEntry.getValue().getHomeNode();
                                String portName = lifEntry.getValue().getHomePort();

                                if (existingNodePortListMap.containsKey(nodeName)) {
                                    Map<String, NetPortInfo> portInfoMap = existingNodePortListMap.get(nodeName);
                                    if (portInfoMap.containsKey(portName)) {
                                        // now we have the port details so add the mismatching LIFs to affected
                                        // Objects list
                                        NetPortInfo portInfo = portInfoMap.get(portName);
                                        // The version test picks the check: on releases it
                                        // accepts, the port must belong to the SVM's IPspace;
                                        // otherwise the port role must be "data".
                                        if (StorageSystemVersionUtils
                                                .isClusterFSorLaterRelease(sessionPrecheckOp.getSessionInfoCache()
                                                        .getClusterModeVersion())) {

                                            VserverInfo vserverInfo =
                                                    sessionPrecheckOp.getSessionVserverInfo();
                                            // Without Vserver info the SVM is assumed to be in the
                                            // "Default" IPspace, matching the fallback used in
                                            // lifPrechecks.
                                            String svmIPSpace = "Default";
                                            if (vserverInfo != null) {
                                                svmIPSpace = vserverInfo.getIpspace();
                                            }

                                            if (!CommonSconUtil.doesPortBelongsToIPspace(portInfo, svmIPSpace)) {
                                                if (!nodeSvmIpSpaceMismatch.containsKey(nodeName)) {
                                                    nodeSvmIpSpaceMismatch.put(nodeName,
                                                            new HashMap<String, AffectedCommonResource>());
                                                }
                                                // The first LIF found on a mismatching port creates
                                                // the resource, using that LIF's session cluster
                                                // resource. Example: LIFs from sessions A and B both
                                                // homed on node n1 port e0a give one resource made
                                                // from A, holding two LIF objects.
                                                if (!nodeSvmIpSpaceMismatch.get(nodeName).
                                                        containsKey(portName)) {
                                                    AffectedCommonResource acr =
                                                            sessionPrecheckOp.getClusterAR();
                                                    acr.setNodeName(nodeName);

                                                    LinkedHashMap<String, String>
                                                            keyValuePair =
                                                            new LinkedHashMap
                                                                    <String, String>();
                                                    keyValuePair.put("Port Name", portName);
                                                    keyValuePair.put("Port IPspace",
                                                            portInfo.getIpspace());

                                                    acr.setKeyValuePair(keyValuePair);
                                                    nodeSvmIpSpaceMismatch.get(nodeName).put(portName, acr);
                                                }
                                                // Each LIF object also records the SVM's IPspace,
                                                // because LIFs of different sessions on the same
                                                // port may expect different IPspaces.
                                                AffectedObject ao =
                                                        TransitionLifResourceUtil
                                                        .createLIFAO(lifEntry.getValue());
                                                ao.getSubAffectedObjectsMap().put("SVM IPspace", svmIPSpace);
                                                nodeSvmIpSpaceMismatch.get(nodeName).get(portName).
                                                        addAffectedObject(ao);
                                            }
                                        } else {
                                            // The role is compared to the exact string "data"; a
                                            // null role counts as a mismatch.
                                            if (!StringUtils.equals(portInfo.getRole(),
                                                    "data")) {
                                                if (!targetPortRoleMismatch.containsKey(nodeName)) {
                                                    targetPortRoleMismatch.put(nodeName, new HashMap
                                                            <String, AffectedCommonResource>());
                                                }

                                                // Built once per node and port, as for the IPspace
                                                // case, so the port's role shows once while all its
                                                // LIFs are listed under it.
                                                if (!targetPortRoleMismatch.get(nodeName).
                                                        containsKey(portName)) {
                                                    AffectedCommonResource acr =
                                                            sessionPrecheckOp.getClusterAR();
                                                    acr.setNodeName(nodeName);

                                                    LinkedHashMap<String, String>
                                                            keyValuePair =
                                                            new LinkedHashMap
                                                                    <String, String>();
                                                    keyValuePair.put("Port Name", portName);
                                                    keyValuePair.put("Port role",
                                                            portInfo.getRole());

                                                    acr.setKeyValuePair(keyValuePair);
                                                    targetPortRoleMismatch.get(nodeName).
                                                            put(portName, acr);
                                                }
                                                targetPortRoleMismatch.get(nodeName).get(portName).
                                                        addAffectedObject(TransitionLifResourceUtil
                                                        .createLIFAO(lifEntry.getValue()));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Results are published once, after both passes, so entries from all sessions are
            // merged per failure type.
            addToResultContainer();
        }

    }

    /**
     * Adds one result entry per non-empty collection, in this fixed order, so each failure type
     * gets its own screen. Empty collections add nothing.
     */
    private void addToResultContainer() {
        // Node failures come first. A node that failed never had its ports checked, so it never
        // appears in the port lists below.
        if (CollectionUtils.isNotEmpty(notExistingNodes)) {
            sessionPrecheckResultContainer
                    .addResultEntry(SessionPrecheckResultContainer.ResultType.
                            SESSION_PRECHECK_NEW_LIF_NODE_EXISTENCE_FAILURE,
                            notExistingNodes);
        }
        if (CollectionUtils.isNotEmpty(failedToCheckNodes)) {
            sessionPrecheckResultContainer
                    .addResultEntry(SessionPrecheckResultContainer.ResultType.
                            SESSION_PRECHECK_NEW_LIF_NODE_EXISTENCE_FAILURE_UNEXPECTED_ERROR,
                            failedToCheckNodes);
        }

        if (CollectionUtils.isNotEmpty(noExistingPortsOnNode)) {
            sessionPrecheckResultContainer
                    .addResultEntry(SessionPrecheckResultContainer.ResultType.
                            SESSION_PRECHECK_NEW_LIF_PORT_EXISTENCE_FAILURE,
                            noExistingPortsOnNode);
        }
        if (CollectionUtils.isNotEmpty(failedToCheckPortsOnNode)) {
            sessionPrecheckResultContainer
                    .addResultEntry(SessionPrecheckResultContainer.ResultType.
                            SESSION_PRECHECK_NEW_LIF_PORT_EXISTENCE_FAILURE_UNEXPECTED_ERROR,
                            failedToCheckPortsOnNode);
        }

        // The two-level map is flattened into a list. The outer and inner maps are hash maps, so
        // resources appear in no defined node or port order.
        if (MapUtils.isNotEmpty(nodeSvmIpSpaceMismatch)) {
            List<AffectedCommonResource> nodeSvmIpSpaceMismatchList =
                    new ArrayList<AffectedCommonResource>();
            for (Entry<String, Map<String, AffectedCommonResource>> nodeEntry
                    : nodeSvmIpSpaceMismatch.entrySet()) {
                Map<String, AffectedCommonResource> portACRMap = nodeEntry.getValue();

                nodeSvmIpSpaceMismatchList.addAll(portACRMap.values());
            }

            sessionPrecheckResultContainer.addResultEntry(
                    SessionPrecheckResultContainer.ResultType.
                            SESSION_PRECHECK_PORT_IPSPACE_FAILURE_NOT_IN_VSERVER_IPSPACE,
                    nodeSvmIpSpaceMismatchList);
        }
        // Flattened in the same way as the IPspace map, with no defined order.
        if (MapUtils.isNotEmpty(targetPortRoleMismatch)) {
            List<AffectedCommonResource> targetPortRoleMismatchList =
                    new ArrayList<AffectedCommonResource>();
            for (Entry<String, Map<String, AffectedCommonResource>> nodeEntry
                    : targetPortRoleMismatch.entrySet()) {
                Map<String, AffectedCommonResource> portACRMap = nodeEntry.getValue();

                targetPortRoleMismatchList.addAll(portACRMap.values());
            }

            sessionPrecheckResultContainer.addResultEntry(
                    SessionPrecheckResultContainer.ResultType.
                            SESSION_PRECHECK_NEW_LIF_DATA_PORT_FAILURE_NOT_DATA_PORT,
                    targetPortRoleMismatchList);
        }
        // The per-LIF lists below each hold at most one resource per session, added by
        // lifPrechecks only when that resource has affected objects.
        if (CollectionUtils.isNotEmpty(newLifExistsOnOntapAffectedObjects)) {
            sessionPrecheckResultContainer
                    .addResultEntry(
                            SessionPrecheckResultContainer.ResultType.SESSION_PRECHECK_NEW_LIF_PRESENT_ON_CLUSTER_FAILURE,
                            newLifExistsOnOntapAffectedObjects);
        }
        if (CollectionUtils.isNotEmpty(newLifsArePingableAffectedObjects)) {
            sessionPrecheckResultContainer.addResultEntry(
                    SessionPrecheckResultContainer.ResultType.SESSION_PRECHECK_NEW_LIF_PING_CHECK_FAILURE,
                    newLifsArePingableAffectedObjects);
        }
        if (CollectionUtils.isNotEmpty(lifIsNotOnSessionVserverAffectedObjects)) {
            sessionPrecheckResultContainer.addResultEntry(
                    SessionPrecheckResultContainer.ResultType.SESSION_PRECHECK_LIF_EXIST_ON_SESSION_VSERVER_FAILURE,
                    lifIsNotOnSessionVserverAffectedObjects);
        }
        if (CollectionUtils.isNotEmpty(newLifsFailedPingAffectedObjects)) {
            sessionPrecheckResultContainer.addResultEntry(
                    SessionPrecheckResultContainer.ResultType.SESSION_PRECHECK_NEW_LIF_PING_CHECK_FAILURE_UNEXPECTED_ERROR,
                    newLifsFailedPingAffectedObjects);
        }
        // Sessions whose LIF details could not be fetched land here instead of in the per-LIF
        // failure lists above, since lifPrechecks drops its partial buckets for them.
        if (CollectionUtils.isNotEmpty(failedToFetchLIFDetails)) {
            sessionPrecheckResultContainer.addResultEntry(
                    SessionPrecheckResultContainer.ResultType.SESSION_PRECHECK_COLLECT_LIF_INFO_FAILURE_ZAPI_EXCEPTION,
                    failedToFetchLIFDetails);
        }
        if (CollectionUtils.isNotEmpty(createdLifIsNotOnSessionVserverAffectedObjects)) {
            sessionPrecheckResultContainer.addResultEntry(
                    SessionPrecheckResultContainer.ResultType
                            .SESSION_PRECHECK_LIF_EXIST_ON_SESSION_VSERVER_FAILURE_TOOL_LIF_DELETE,
                    createdLifIsNotOnSessionVserverAffectedObjects);
        }

    }

    /**
     * Only LIFs that are new and not yet created are grouped. Existing and already created LIFs
     * need no node or port check, because nothing will be created for them.
     */
    private void processLifs(final AbstractPrecheckOp inSessionPrecheckOp) throws TransitionSessionException {
        // Group the new, not yet created LIFs by home node and home port for node and port discovery
        for (Entry<String, LifInfo> entry : inSessionPrecheckOp.getCModeLifList()
                .entrySet()) {

            if (entry.getValue().isNewLif() && !entry.getValue().isCreated()) {

                // Builds node, then port, then LIF list, creating each level on first use.
                // Example: LIFs x and y on n1/e0a and z on n1/e0b give {n1: {e0a: [x, y], e0b:
                // [z]}}.
                if (clusterNodePortLifListMap.containsKey(entry.getValue().getHomeNode())) {
                    Map<String, List<LifInfo>> portLifInfoMap =
                            clusterNodePortLifListMap.get(entry.getValue().getHomeNode());

                    if (portLifInfoMap.containsKey(entry.getValue().getHomePort())) {
                        portLifInfoMap.get(entry.getValue().getHomePort()).add(entry.getValue());
                    } else {
                        List<LifInfo> lifInfos = new ArrayList<LifInfo>();
                        lifInfos.add(entry.getValue());
                        portLifInfoMap.put(entry.getValue().getHomePort(), lifInfos);
                    }
                } else {
                    Map<String, List<LifInfo>> portLifInfoMap =
                            new HashMap<String, List<LifInfo>>();
                    List<LifInfo> lifInfos = new ArrayList<LifInfo>();
                    lifInfos.add(entry.getValue());
                    portLifInfoMap.put(entry.getValue().getHomePort(), lifInfos);
                    clusterNodePortLifListMap.put(entry.getValue().getHomeNode(), portLifInfoMap);
                }

            }

        }

    }

    /**
     * Ports of a node are checked only if the node lookup passed, so a missing node yields one
     * node failure instead of a failure for each of its ports.
     */
    private void clusterNodePortChecks(final OntapOpsCMode inOntapOpsCMode, final String inClusterName)
            throws CredentialBankException, TransitionOperationException {
        for (Entry<String, Map<String, List<LifInfo>>> nodeEntry : clusterNodePortLifListMap
                .entrySet()) {
            // The port map is passed along so a failed node resource can list every LIF homed on
            // any of its ports.
            if (checkNodeName(inOntapOpsCMode, inClusterName, nodeEntry.getKey(), nodeEntry.getValue())) {

                for (Entry<String, List<LifInfo>> portEntry : nodeEntry.getValue().entrySet()) {
                    checkPortName(inOntapOpsCMode, inClusterName, nodeEntry.getKey(),
                            portEntry.getKey(), portEntry.getValue());
                }
            }
        }

    }

    /**
     * Returns true when the node lookup succeeds. Any ZAPI failure returns false, after the node
     * and all its LIFs are added to exactly one of the two node failure lists.
     */
    private boolean checkNodeName(final OntapOpsCMode inOntapOpsCMode, final String inClusterName,
            final String inNodeName,
            final Map<String, List<LifInfo>> inportMap)
            throws CredentialBankException, TransitionOperationException {
        boolean passed = true;
        try {
            ZapiRunnerCMode zapiRunnerCMode = inOntapOpsCMode.getZapiRunner();
            // Queries the node by name, asking only for the node attribute; the response is not
            // read. Success alone is taken as proof that the node exists.
            zapiRunnerCMode.executeZapi((APIRequest) new SystemNodeGetRequest().withDesiredAttributes(
                                        new NodeDetailsInfo().withNode("node"))
                                       .withNode(inNodeName));
        } catch (ZapiExecutionException e) {
            passed = false;
            AffectedCommonResource acr = new AffectedCommonResource(inClusterName,
                    inOntapOpsCMode.getHostName(), OnTapSystemType.C_MODE);
            acr.setNodeName(inNodeName);
            for (Entry<String, List<LifInfo>> portEntry : inportMap.entrySet()) {
                for (LifInfo lifInfo : portEntry.getValue()) {
                    AffectedObject ao =
                            TransitionLifResourceUtil
                                    .createLIFAO(lifInfo);
                    acr.addAffectedObject(ao);
                }
            }
            // Not-found and invalid-input codes are taken to mean the node does not exist. Any
            // other code is an unexpected error and keeps the exception for display.
            if (e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode() || e.getErrorCode() ==
                    ErrorEnum.EINVALIDINPUTERROR.getCode()) {
                notExistingNodes.add(acr);
            } else {
                acr.withException(e);
                failedToCheckNodes.add(acr);
            }
        }

        return passed;
    }

    /**
     * Each call fetches the whole port list of the node, so a node with three grouped ports is
     * queried three times.
     */
    private void checkPortName(final OntapOpsCMode inOntapOpsCMode, final String inClusterName,
            final String inNodeName,
            final String inPortName, final List<LifInfo> inLifInfoList)
            throws CredentialBankException, TransitionOperationException {

        // The resource and its LIF list are built before the ZAPI call, so the missing-port and
        // fetch-error cases share the same content.
        AffectedCommonResource acr = new AffectedCommonResource(inClusterName,
                inOntapOpsCMode.getHostName(), OnTapSystemType.C_MODE);
        acr.setNodeName(inNodeName);
        LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<String, String>();
        keyValuePair.put("Port Name", inPortName);
        acr.setKeyValuePair(keyValuePair);

        for (LifInfo lifInfo : inLifInfoList) {
            acr.addAffectedObject(TransitionLifResourceUtil
                    .createLIFAO(lifInfo));
        }
        try {
            Map<String, NetPortInfo> portInfoMap = inOntapOpsCMode.getOnTapSconCModeOps()
                                                    .fetchPortsInfoMapOnNode(inNodeName);
            NetPortInfo portInfo = portInfoMap.get(inPortName);
            // A successful fetch without this port name is a missing-port failure and is not
            // remembered for the later IPspace or role check.
            if (portInfo == null) {
                noExistingPortsOnNode.add(acr);
            } else {
                // Only ports that were found are recorded, and this map is what lets
                // executePrechecks run its second pass.
                if (!existingNodePortListMap.containsKey(inNodeName)) {
                    existingNodePortListMap.put(inNodeName, new HashMap<String, NetPortInfo>());
                }
                existingNodePortListMap.get(inNodeName).put(inPortName, portInfo);
            }
        } catch (ZapiExecutionException e) {
            acr.withException(e);
            failedToCheckPortsOnNode.add(acr);
        }

    }

    // Following prechecks are performed on all LIFs
    // Ensure that the LIFs are on the session Vserver
    // Ensure that the new LIFs are not already present on the cluster
    // Ensure that the new LIFs are not pingable
    private void lifPrechecks(final AbstractPrecheckOp inSessionPrecheckOp)
             throws TransitionSessionException, CredentialBankException, TransitionOperationException {
        // The cluster resource is used only when a lookup throws; it then reports every LIF of the
        // session together.
        AffectedCommonResource clusterSvm = inSessionPrecheckOp.getClusterAR();
        try {
            VserverInfo vserverInfo = inSessionPrecheckOp.getSessionVserverInfo();

            // "Default" is used when the session has no Vserver info; on newer releases this
            // IPspace scopes the address lookup.
            String svmIPSpace = "Default";
            if (vserverInfo != null) {
                svmIPSpace = vserverInfo.getIpspace();
            }
            // Five buckets, one per failure type, fill up during the loop and are published only
            // if non-empty afterwards.
            AffectedCommonResource lifNotOnSessionVserver = inSessionPrecheckOp.getClusterSVMAR();
            AffectedCommonResource createdLifNotOnSessionVserver = inSessionPrecheckOp.getClusterSVMAR();
            AffectedCommonResource newLifExistsOnOntap = inSessionPrecheckOp.getClusterAR();
            AffectedCommonResource newLifPingFailed = inSessionPrecheckOp.getClusterAR();
            AffectedCommonResource newLifPingFailedZapiFailure = inSessionPrecheckOp.getClusterAR();

            for (Entry<String, LifInfo> entry : inSessionPrecheckOp.getCModeLifList()
                    .entrySet()) {

                String ipAddress = entry.getKey();
                // Newer releases look the address up within the SVM's IPspace using the map key.
                // Older releases look up by the LIF's IPv4 address with a call that does not take
                // an IPspace.
                if (StorageSystemVersionUtils.isClusterFSorLaterRelease(inSessionPrecheckOp
                                .getSessionInfoCache().getClusterModeVersion())) {

                    NetInterfaceInfo lifInfoMapForIpSpace =
                            inSessionPrecheckOp.getOnTapSconCModeOps().fetchLifInfoFromIPSpace(svmIPSpace,
                                    ipAddress);

                    // Go for LIF precheck
                    lifPrecheck(entry, lifInfoMapForIpSpace, inSessionPrecheckOp,
                            createdLifNotOnSessionVserver, lifNotOnSessionVserver, newLifExistsOnOntap, newLifPingFailed,
                            newLifPingFailedZapiFailure);

                } else {
                    // Get the LIF info for the particular IP address and
                    // proceed for the LIF precheck
                    LifInfo lifInfo = entry.getValue();
                    // A null result means the address is not on the cluster, which lifPrecheck
                    // reads as "not found".
                    NetInterfaceInfo netInterfaceInfo =
                            inSessionPrecheckOp.getOnTapSconCModeOps().fetchLifInfoForIpAddressForSNx(
                                    lifInfo.getIpv4Address());
                    lifPrecheck(entry, netInterfaceInfo, inSessionPrecheckOp,
                            createdLifNotOnSessionVserver, lifNotOnSessionVserver, newLifExistsOnOntap, newLifPingFailed,
                            newLifPingFailedZapiFailure);

                }
            }

            // Buckets are added only after the loop finishes. If a lookup throws partway, none of
            // this session's buckets is published and the catch below reports the whole session.
            if (CollectionUtils.isNotEmpty(createdLifNotOnSessionVserver.getAffectedObjects())) {
                createdLifIsNotOnSessionVserverAffectedObjects.add(createdLifNotOnSessionVserver);
            }
            if (CollectionUtils.isNotEmpty(lifNotOnSessionVserver.getAffectedObjects())) {
                lifIsNotOnSessionVserverAffectedObjects.add(lifNotOnSessionVserver);
            }
            if (CollectionUtils.isNotEmpty(newLifExistsOnOntap.getAffectedObjects())) {
                newLifExistsOnOntapAffectedObjects.add(newLifExistsOnOntap);
            }
            if (CollectionUtils.isNotEmpty(newLifPingFailed.getAffectedObjects())) {
                newLifsArePingableAffectedObjects.add(newLifPingFailed);
            }
            if (CollectionUtils.isNotEmpty(newLifPingFailedZapiFailure.getAffectedObjects())) {
                newLifsFailedPingAffectedObjects.add(newLifPingFailedZapiFailure);
            }

        } catch (ZapiExecutionException e) {
            // couldn't fetch the LIF details from the cluster, so all LIFs of the session are affected
            for (Entry<String, LifInfo> entry : inSessionPrecheckOp.getCModeLifList()
                    .entrySet()) {
                // Every LIF of the session is listed, including ones already checked before the
                // failure, since the partial results are discarded.
                clusterSvm.addAffectedObject(TransitionLifResourceUtil
                        .createLIFAO(entry.getValue()));
            }
            clusterSvm.withException(e);
            failedToFetchLIFDetails.add(clusterSvm);
        }

    }

    private void lifPrecheck(final Entry<String, LifInfo> inEntry, final NetInterfaceInfo inNetInterfaceInfo,
            final AbstractPrecheckOp inSessionPrecheckOp,
            final AffectedCommonResource inCreatedLifNotOnSessionVserver,
            final AffectedCommonResource inLifNotOnSessionVserver,
            final AffectedCommonResource inNewLifExistsOnOntap,
            final AffectedCommonResource inNewLifPingFailed,
            final AffectedCommonResource inNewLifPingFailedZapiFailure
            ) throws TransitionSessionException,
                    TransitionOperationException, CredentialBankException, ZapiExecutionException {

        // "Found" means only that the lookup returned an interface for the address; which Vserver
        // owns it is checked later, depending on the LIF kind.
        boolean ipAddrFoundOnCluster = false;
        if (inNetInterfaceInfo != null) {
            ipAddrFoundOnCluster = true;
        }
        // Sorts each LIF into one of three kinds: new and created, new and not yet created, or
        // existing before the session. Each kind has its own check and failure bucket.
        if (inEntry.getValue().isNewLif()) {
            // Counts every new address, whether or not it was created, in the current session's
            // counter.
            sconConfigInfo.incrementNewIpAddresses();
            if (inEntry.getValue().isCreated()) {
                // A LIF created for the session must still be present on the
                // session Vserver, otherwise it is a precheck failure
                createdLifChecks(ipAddrFoundOnCluster, inEntry, inNetInterfaceInfo,
                        inSessionPrecheckOp, inCreatedLifNotOnSessionVserver);
            } else {
                // If the ipaddress is found on the cluster then that
                // poses a problem so precheck failure
                newLifNotCreatedChecks(ipAddrFoundOnCluster, inEntry, inSessionPrecheckOp,
                        inNewLifExistsOnOntap, inNewLifPingFailed,
                        inNewLifPingFailedZapiFailure);
            }
        } else {
            // Lifs present before the session creation
            sconConfigInfo.incrementIpAddresses();
            // Pre-existing LIFs must be on the session Vserver. Lacking that, they go to the
            // pre-existing bucket, which is kept apart from the created-LIF bucket.
            preExistingLifChecks(ipAddrFoundOnCluster, inEntry, inNetInterfaceInfo,
                    inSessionPrecheckOp,
                    inLifNotOnSessionVserver);
        }
    }

    // If the LIF is present on the cluster and is already on the
    // vserver just ignore it, else add it to the list since we
    // created that LIF and it is not under the vserver now.
    private void createdLifChecks(final boolean inIpAddrFoundOnCluster, final Entry<String, LifInfo> inEntry,
            final NetInterfaceInfo inNetInterfaceInfo,
            final AbstractPrecheckOp inSessionPrecheckOp,
            final AffectedCommonResource inCreatedLifNotOnSessionVserver) throws TransitionSessionException,
            TransitionOperationException, CredentialBankException, ZapiExecutionException {
        // Passes only if the address was found and its Vserver name equals the session's Vserver
        // exactly. Not found, or found on another Vserver, both add the address as a failure.
        boolean existsOnSVM = false;
        if (inIpAddrFoundOnCluster && inSessionPrecheckOp.getVserverName()
                .equals(inNetInterfaceInfo.getVserver())) {
            existsOnSVM = true;
        }
        if (!existsOnSVM) {
            inCreatedLifNotOnSessionVserver.addAffectedObject(new AffectedObject(EObjectType.IP_ADDRESS,
                    inEntry.getKey()));
        }
    }

    private void preExistingLifChecks(final boolean inIpAddrFoundOnCluster, final Entry<String, LifInfo> inEntry,
            final NetInterfaceInfo inNetInterfaceInfo,
            final AbstractPrecheckOp inSessionPrecheckOp,
            final AffectedCommonResource inLifNotOnSessionVserver) throws TransitionSessionException,
            TransitionOperationException, CredentialBankException, ZapiExecutionException {
        // Same rule as for created LIFs: found, with a Vserver name equal to the session's. Only
        // the target bucket differs.
        boolean existsOnSVM = false;
        if (inIpAddrFoundOnCluster && inSessionPrecheckOp.getVserverName()
                .equals(inNetInterfaceInfo.getVserver())) {
            existsOnSVM = true;
        }

        if (!existsOnSVM) {
            inLifNotOnSessionVserver.addAffectedObject(new AffectedObject(EObjectType.IP_ADDRESS,
                    inEntry.getKey()));
        }
    }

    // A new LIF that is not yet created must not already exist on the cluster
    // and must not be pingable.
    private void newLifNotCreatedChecks(final boolean inIpAddrFoundOnCluster, final Entry<String, LifInfo> inEntry,
            final AbstractPrecheckOp inSessionPrecheckOp,
            final AffectedCommonResource inNewLifExistsOnOntap,
            final AffectedCommonResource inNewLifPingFailed,
            final AffectedCommonResource inNewLifPingFailedZapiFailure)
            throws TransitionOperationException, CredentialBankException, ZapiExecutionException {

        // A new address that already exists anywhere in the lookup scope is a conflict; its
        // Vserver does not matter here, and no ping is tried.
        if (inIpAddrFoundOnCluster) {
            inNewLifExistsOnOntap.addAffectedObject(new AffectedObject(EObjectType.IP_ADDRESS
                    , inEntry.getKey()));

        } else {
            // Addresses existing on 7-Mode are skipped, the ping check
            // is done only for the other addresses
            if (!inEntry.getValue().isExistingOn7Mode()) {
                // Only new addresses not found on the cluster and not flagged as existing on
                // 7-Mode are pinged.
                checkPing(inEntry.getKey(), inSessionPrecheckOp, inNewLifPingFailed,
                        inNewLifPingFailedZapiFailure);
            }

        }
    }

    private void checkPing(final String inIpAddr, final AbstractPrecheckOp inSessionPrecheckOp,
            final AffectedCommonResource inNewLifPingFailed,
            final AffectedCommonResource inNewLifPingFailedZapiFailure)
            throws CredentialBankException, TransitionOperationException {
        try {
            // A reply means the address is already in use on the network, so it is recorded as a
            // ping failure.
            if (inSessionPrecheckOp.getSessionInfoCache().getOnTapSconCModeOps()
                    .isIPAddressPingable(inIpAddr)) {
                inNewLifPingFailed.addAffectedObject(new AffectedObject(
                        EObjectType.IP_ADDRESS, inIpAddr));
            }
        } catch (ZapiExecutionException e) {
            // A ZAPI error is caught here instead of being thrown, so one failed ping only marks
            // that address and does not stop the session's other checks.
            inNewLifPingFailedZapiFailure.withException(e)
                    .withAffectedObject(new AffectedObject(
                            EObjectType.IP_ADDRESS, inIpAddr));
        }
    }
}
