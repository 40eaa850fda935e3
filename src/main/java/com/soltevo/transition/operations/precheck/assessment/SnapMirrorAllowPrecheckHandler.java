/*
 * Checks whether a 7-Mode system will accept SnapMirror transfers from the cluster nodes that host
 * the session's volumes, and whether those nodes' LIFs and the 7-Mode data-copy address can reach
 * each other. execute starts the work only for a full precheck. precheckSnapMirrorAllow runs once
 * for the data-copy system and, for secondary sessions, once more for each origin primary. Each
 * run reads the snapmirror.access option, or the /etc/snapmirror.allow file when access is legacy,
 * then resolves the allowed hosts and finds the nodes. It sorts problem nodes into four instance
 * lists, and addResultEntries turns each non-empty list into one result entry, so the lists must
 * be filled before reporting and cleared before the next run.
 */
package com.soltevo.transition.operations.precheck.assessment;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.net.NetInterfaceInfo;
import com.soltevo.ontap.api.net.NetPingRequest;
import com.soltevo.ontap.api.net.NetResolveRequest;
import com.soltevo.ontap.api.net.NetResolveResponse;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.SevenModeFilerContext;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.net.util.SubnetUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Prechecks the snapmirror.access, snapmirror.checkip.enable and snapmirror.allow
 * settings of the 7-Mode system against the intercluster LIFs of the nodes that
 * host the cluster-mode volumes. Reports nodes without intercluster LIFs, nodes
 * whose intercluster LIFs are not allowed or not reachable from the 7-Mode
 * system, and nodes whose intercluster LIFs cannot reach the 7-Mode system. If
 * no hosts are allowed at all, only that is reported.
 */
public final class SnapMirrorAllowPrecheckHandler extends AbstractPrecheckOp {

    private static final Logger LOGGER = LoggerFactory.getLogger(SnapMirrorAllowPrecheckHandler.class);
    /**
     * Message catalogue from the caller; every result entry is looked up under
     * "dpg.precheck.snapmirror.allow" and then by a result key such as "none.allowed".
     */
    private final transient Map<String, OperationalMessageInfo> dpgOperationalMessageMap;

    /**
     * Nodes whose LIF set from getNodeLifsMap is empty; reported together as one entry with the
     * nodes as affected objects.
     */
    private final transient List<AffectedObject> nodesWithNoICLifsConfigured = new ArrayList<>();
    /**
     * Nodes with at least one allowed LIF where a ping from the 7-Mode system failed for every
     * allowed LIF.
     */
    private final transient List<AffectedObject> allNodeICLifsNotReachableFrom7Mode = new ArrayList<>();
    /**
     * Nodes with LIFs of which none passes the snapmirror.access or snapmirror.allow matching;
     * legacy mode with checkip off never adds here.
     */
    private final transient List<AffectedObject> allICLifsOfNodeNotAllowedToHaveVsm = new ArrayList<>();
    /**
     * Nodes where some allowed LIF answered the 7-Mode ping, but no such LIF could reach the
     * 7-Mode data-copy address in the other direction.
     */
    private final transient List<AffectedObject> sevenModeNotReachableFromAllICsOfNode = new ArrayList<>();

    public SnapMirrorAllowPrecheckHandler(final AbstractPrecheckOp prechckOp,
            final Map<String, OperationalMessageInfo> dpgOperationalMessageMap)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        // The wrapped precheck op supplies the session state read through the inherited getters
        // (volume map, zapi runners, session cache).
        super(prechckOp);
        this.dpgOperationalMessageMap = dpgOperationalMessageMap;
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException {
        // Quick prechecks skip this check entirely and add no result entries.
        if (isFullPrecheck()) {
            do7ToCPrechecks();
        }
    }

    private void do7ToCPrechecks()
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        precheckSnapMirrorAllow();
    }

    private void precheckSnapMirrorAllow()
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        // The first run uses the session's own data-copy system in the filer context recorded in
        // the session cache.
        precheckSnapMirrorAllow(getOnTapGeneric7ModeOps(), getDataCopyIpAddress(), getVserverName(),
                getSessionInfoCache().getDataCopyIPFilerContext());
        // Secondary sessions also need each origin primary to allow the cluster, so the same check
        // repeats per primary. Each of those runs uses a runner built for that primary and always
        // uses the vFiler context.
        if (getType() == TransitionSessionType.SECONDARY) {
            for (final Map.Entry<String, SevenModePrimaryInfo> entry : getSevenModePrimaryStorageInfoMap().entrySet()) {
                final OnTapGeneric7ModeOps genericOps7Mode = new OnTapGeneric7ModeOps(
                        getZapiRunners().getOriginPrimaryZapirunner(entry.getValue()));
                precheckSnapMirrorAllow(genericOps7Mode, entry.getValue().getDataCopyIpaddress(), getVserverName(),
                        SevenModeFilerContext.VFILER);
            }
        }
    }

    private void precheckSnapMirrorAllow(final OnTapGeneric7ModeOps onTapGeneric7ModeOps,
            final String sevenModeHostOrIpForDataCopy, final String vserverName,
            final SevenModeFilerContext filerContext)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {

        // Clearing here keeps nodes found for one 7-Mode system out of the entries reported for
        // the next system in a secondary session.
        nodesWithNoICLifsConfigured.clear();
        allNodeICLifsNotReachableFrom7Mode.clear();
        allICLifsOfNodeNotAllowedToHaveVsm.clear();
        sevenModeNotReachableFromAllICsOfNode.clear();


        final ZapiRunner7Mode zapiRunner7Mode = onTapGeneric7ModeOps.getZapiRunner();
        // Used only in the message text; it stays the runner's host name unless the context is
        // VFILER, when the vFiler host name replaces it below.
        String vFilerHostName7Mode = zapiRunner7Mode.getHostname();
        boolean isSnapMirrorAccessIsLegacy = false;
        String snapimrrorCheckIpEnableoptionValue = null;

        try {
            if (SevenModeFilerContext.VFILER == filerContext) {
                vFilerHostName7Mode = zapiRunner7Mode.getVfilerHostName();
            }
            String smAccessValue = "";
            final StringBuffer smAccessValueBuffer = new StringBuffer();
            onTapGeneric7ModeOps.getOptionValue(filerContext, "snapmirror.access", smAccessValueBuffer);
            smAccessValue = smAccessValueBuffer.toString();
            // Whitespace is stripped only for classification, so "host = *" compares as "host=*"
            // and counts as all hosts allowed. The unstripped value is still what
            // parseSnapMirrorAccess parses and what the none.allowed message shows.
            final String smAccessValueSpacesRemoved = smAccessValue.replaceAll("\\s", "");
            boolean noHostsAllowed = false;
            boolean areAllHostsAllowed = false;
            List<String> vsmAllowedHostsOn7Mode = new ArrayList<>();

            // The branches are checked in order, so a value such as "*" or "none" never reaches
            // the host-list parser.
            if (areAllhostAllowed(smAccessValueSpacesRemoved)) {
                areAllHostsAllowed = true;
            } else if (areNoHostsAllowed(smAccessValueSpacesRemoved)) {
                noHostsAllowed = true;
            } else if ("legacy".equals(smAccessValueSpacesRemoved)) {
                // legacy access: the allowed hosts are listed in /etc/snapmirror.allow
                isSnapMirrorAccessIsLegacy = true;
                parseSnapMirroAllow(onTapGeneric7ModeOps, filerContext, vsmAllowedHostsOn7Mode);
            } else {
                parseSnapMirrorAccess(smAccessValue, vsmAllowedHostsOn7Mode);
            }

            // When nothing is allowed, only this one entry is reported and no node, LIF or
            // reachability work is done for this system.
            if (noHostsAllowed) {
                addResultEntry(dpgOperationalMessageMap.get("dpg.precheck.snapmirror.allow").getResultEntry("none.allowed")
                        .withDescriptionOptions(new Object[]{getVserverName(), vFilerHostName7Mode})
                        .withMessageOptions(new Object[]{vFilerHostName7Mode, smAccessValue})
                        .withCorrectiveActionOptions(new Object[]{getVserverName(),
                                vFilerHostName7Mode, vFilerHostName7Mode, vFilerHostName7Mode}));

            } else {

                Set<String> vsmAllowedResolvedIps = new HashSet<>();

                // With all hosts allowed there is nothing to resolve, so the set stays empty and
                // LIF matching never consults it.
                if (!areAllHostsAllowed) {
                    vsmAllowedResolvedIps.addAll(getResolvedIpAddressesOfAllowedHosts(zapiRunner7Mode, vsmAllowedHostsOn7Mode, filerContext));
                }

                // Read even when access is not legacy; only the legacy branches and the legacy
                // result entries act on it.
                snapimrrorCheckIpEnableoptionValue = readSnapMirrorCheckIpEnableOption(onTapGeneric7ModeOps, filerContext);

                final Set<String> nodes = getNodesForClusterModeVolumes();
                // With no nodes there is no LIF lookup, but addResultEntries still runs and may
                // report only the vserver.not.added entry.
                if (!nodes.isEmpty()) {
                    final Map<String, Set<NetInterfaceInfo>> nodeLifMap = getSessionInfoCache().getOnTapSconCModeOps()
                            .getNodeLifsMap(nodes);
                    for (final String nodeName : nodeLifMap.keySet()) {
                        // Each node's LIF set goes through allow matching and then reachability;
                        // results accumulate in the four instance lists.
                        handleNodeInterClusterLifs(zapiRunner7Mode, sevenModeHostOrIpForDataCopy, filerContext,
                                areAllHostsAllowed, nodeName, vserverName, vsmAllowedResolvedIps, vsmAllowedHostsOn7Mode,
                                nodeLifMap.get(nodeName), isSnapMirrorAccessIsLegacy,
                                snapimrrorCheckIpEnableoptionValue);
                    }
                }


                // Reporting runs after every node is classified, because each entry lists all
                // affected nodes at once.
                addResultEntries(vFilerHostName7Mode, sevenModeHostOrIpForDataCopy, isSnapMirrorAccessIsLegacy,
                        areAllHostsAllowed, vsmAllowedHostsOn7Mode, vserverName, snapimrrorCheckIpEnableoptionValue);
            }
        } catch (ZapiExecutionException e) {
            // Any ZAPI failure while reading options or the allow file, or while looking up nodes,
            // skips reporting for this system. Nodes already collected are dropped, and only this
            // error entry is added.
            addResultEntry(dpgOperationalMessageMap.get("dpg.precheck.snapmirror.allow").getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(new Object[]{getVserverName(), getvFilerHostName7Mode()})
                    .withMessageOptions(new Object[]{getVserverName(), getvFilerHostName7Mode(), e.getErrorCode(),
                            e.getMessage()}));
        }
    }

    /**
     * Returns the option value, or "off" when getOptionValue reports the option as not found. For
     * example, a system that lacks the option yields "off", so the legacy checks then match by
     * vserver name.
     */
    private String readSnapMirrorCheckIpEnableOption(OnTapGeneric7ModeOps onTapGeneric7ModeOps, final SevenModeFilerContext filerContext) throws CredentialBankException, ZapiExecutionException {
        StringBuffer optionValue = new StringBuffer();
        boolean found = onTapGeneric7ModeOps.getOptionValue(filerContext, "snapmirror.checkip.enable", optionValue);
        if (!found) {
            optionValue.append("off");
        }
        return optionValue.toString();
    }

    /**
     * Classifies one node's LIFs. A node without LIFs is only recorded as such. Otherwise the LIFs
     * allowed by the 7-Mode settings are collected, and only those go on to the ping checks.
     */
    private void handleNodeInterClusterLifs(final ZapiRunner7Mode zapiRunner7Mode,
                                            final String sevenModeHostOrIpForDataCopy,
                                            final SevenModeFilerContext filerContext,
                                            final boolean areAllHostsAllowed, final String nodeName,
                                            final String vserverName, final Set<String> vsmAllowedResolvedIps,
                                            final List<String> vsmAllowedHostsOn7Mode,
                                            final Set<NetInterfaceInfo> interClusterLifsOnNode,
                                            final boolean isSnapMirrorAccessIsLegacy,
                                            final String snapimrrorCheckIpEnableoptionValue)
            throws CredentialBankException, ZapiExecutionException {
        if (interClusterLifsOnNode.isEmpty()) {
            nodesWithNoICLifsConfigured.add(new AffectedObject(EObjectType.NODE, nodeName));
        } else {

            Set<NetInterfaceInfo> vsmAllowedICLifs = new HashSet<>();

            // In legacy mode with checkip off, entries are compared as names. The whole node is
            // allowed only if the vserver name itself appears in snapmirror.allow. If it does not,
            // the node is not recorded here, because addResultEntries reports the missing vserver
            // once on its own.
            if (isSnapMirrorAccessIsLegacy) {
                if (StringUtils.equals("off", snapimrrorCheckIpEnableoptionValue)) {
                    if (vsmAllowedHostsOn7Mode.contains(vserverName)) {
                        vsmAllowedICLifs.addAll(interClusterLifsOnNode);
                    }
                } else {
                    // In legacy mode with checkip on, a LIF passes only if its address equals an
                    // address resolved from a snapmirror.allow entry; CIDR entries are not matched
                    // as subnets here.
                    vsmAllowedICLifs.addAll(getHostAllowedInSnapmirrorAllowHosts(vsmAllowedResolvedIps,
                            interClusterLifsOnNode));
                    if (vsmAllowedICLifs.isEmpty()) {
                        allICLifsOfNodeNotAllowedToHaveVsm.add(new AffectedObject(EObjectType.NODE, nodeName));
                    }
                }
            } else {
                if (areAllHostsAllowed) {

                    vsmAllowedICLifs.addAll(interClusterLifsOnNode);

                } else {
                    // A LIF passes if it falls in a CIDR entry of snapmirror.access or equals a
                    // resolved address of any entry.
                    vsmAllowedICLifs.addAll(getAllowedInSnapmirrorAccessHosts(vsmAllowedHostsOn7Mode,
                            vsmAllowedResolvedIps, interClusterLifsOnNode));
                }

                if (vsmAllowedICLifs.isEmpty()) {
                    allICLifsOfNodeNotAllowedToHaveVsm.add(new AffectedObject(EObjectType.NODE, nodeName));
                }
            }

            // Nodes with no allowed LIF skip the pings, so one node lands in at most one of the
            // not-allowed or not-reachable lists in a run.
            if (!vsmAllowedICLifs.isEmpty()) {
                doICLifReachabilityChecks(zapiRunner7Mode, sevenModeHostOrIpForDataCopy, filerContext, vsmAllowedICLifs,
                        nodeName);
            }

        }
    }

    /**
     * Runs two stages. First the 7-Mode system pings each allowed LIF. Then only the LIFs that
     * answered are asked to reach the 7-Mode data-copy address. A node fails the first stage only
     * if every LIF failed, and fails the second only if every reachable LIF failed.
     */
    private void doICLifReachabilityChecks(final ZapiRunner7Mode zapiRunner7Mode,
                                           final String sevenModeHostOrIpForDataCopy,
                                           final SevenModeFilerContext filerContext,
                                           final Set<NetInterfaceInfo> vsmAllowedICLifs, final String nodeName)
            throws CredentialBankException {
        final Set<NetInterfaceInfo> reachableICsFrom7Mode = getNodeICsReachableFrom7Mode(zapiRunner7Mode, filerContext,
                vsmAllowedICLifs);
        if (reachableICsFrom7Mode.isEmpty()) {
            allNodeICLifsNotReachableFrom7Mode.add(new AffectedObject(EObjectType.NODE, nodeName));
        } else {
            final Set<NetInterfaceInfo> icsThatCanPing7ModeHost = getICsThatCanPing7ModeHost(
                    sevenModeHostOrIpForDataCopy, reachableICsFrom7Mode);
            if (icsThatCanPing7ModeHost.isEmpty()) {
                sevenModeNotReachableFromAllICsOfNode.add(new AffectedObject(EObjectType.NODE, nodeName));
            }
        }
    }

    /**
     * Turns each non-empty list into one result entry, picking the message key from the access
     * mode so the corrective action names the right setting. Order of the calls sets the order of
     * the entries.
     */
    private void addResultEntries(final String vFilerHostName7Mode, final String sevenModeHostOrIpForDataCopy,
                                  final boolean isSnapMirrorAccessIsLegacy, final boolean areAllHostsAllowed,
                                  final List<String> vsmAllowedHostsOn7Mode, final String vserverName,
                                  final String snapimrrorCheckIpEnableoptionValue) throws TransitionOperationException {


        if (!nodesWithNoICLifsConfigured.isEmpty()) {

            // Legacy with checkip off asks only to create LIFs, since name-based matching needs no
            // LIF addresses in the allow file. Legacy with checkip on also asks to add them to
            // snapmirror.allow.
            if (isSnapMirrorAccessIsLegacy) {
                if (StringUtils.equals("off", snapimrrorCheckIpEnableoptionValue)) {
                    addResultEntry(dpgOperationalMessageMap.get("dpg.precheck.snapmirror.allow")
                            .getResultEntry("no.intercluster.lifs.on.node.create").withDescriptionOptions(new Object[]{getVserverName(),
                                    vFilerHostName7Mode}).withAffectedObjects(nodesWithNoICLifsConfigured));
                } else {
                    addResultEntry(dpgOperationalMessageMap.get("dpg.precheck.snapmirror.allow")
                            .getResultEntry("no.intercluster.lifs.on.node.create.and.add.to.snapmirror.allow")
                            .withDescriptionOptions(new Object[]{getVserverName(), vFilerHostName7Mode})
                            .withCorrectiveActionOptions(new Object[]{vFilerHostName7Mode}).withAffectedObjects(nodesWithNoICLifsConfigured));
                }
            } else {
                // When all hosts are allowed, only creating LIFs is needed. Otherwise the new LIF
                // addresses must also be added to snapmirror.access.
                if (areAllHostsAllowed) {
                    addResultEntry(dpgOperationalMessageMap.get("dpg.precheck.snapmirror.allow")
                            .getResultEntry("no.intercluster.lifs.on.node.create").withDescriptionOptions(new Object[]{getVserverName(),
                                    vFilerHostName7Mode}).withAffectedObjects(nodesWithNoICLifsConfigured));
                } else {
                    addResultEntry(dpgOperationalMessageMap.get("dpg.precheck.snapmirror.allow")
                            .getResultEntry("no.intercluster.lifs.on.node.create.and.add.to.snapmirror.access")
                            .withDescriptionOptions(new Object[]{getVserverName(), vFilerHostName7Mode})
                            .withCorrectiveActionOptions(new Object[]{vFilerHostName7Mode}).withAffectedObjects(nodesWithNoICLifsConfigured));
                }
            }

        }

        // Reported independently of the node lists, so it appears even when no nodes were found
        // for the volumes.
        if (isSnapMirrorAccessIsLegacy) {
            if (StringUtils.equals("off", snapimrrorCheckIpEnableoptionValue)) {
                if (!vsmAllowedHostsOn7Mode.contains(vserverName)) {
                    addResultEntry(
                            dpgOperationalMessageMap.get("dpg.precheck.snapmirror.allow")
                                    .getResultEntry("vserver.not.added.to.snapmirrr.allow").withDescriptionOptions(
                                            new Object[]{getVserverName(), vFilerHostName7Mode})
                                    .withMessageOptions(new Object[]{getVserverName(), vFilerHostName7Mode}).withCorrectiveActionOptions(
                                            new Object[]{getVserverName(), vFilerHostName7Mode}));
                }
            }

        }

        // The message key names snapmirror.allow or snapmirror.access to match where the allowed
        // hosts were read from.
        if (!allICLifsOfNodeNotAllowedToHaveVsm.isEmpty()) {
            if (isSnapMirrorAccessIsLegacy) {
                addResultEntry(
                        dpgOperationalMessageMap.get("dpg.precheck.snapmirror.allow")
                                .getResultEntry("ic.lifs.not.added.to.snapmirror.allow")
                                .withDescriptionOptions(new Object[]{getVserverName(), vFilerHostName7Mode})
                                .withMessageOptions(new Object[]{vFilerHostName7Mode}).withCorrectiveActionOptions(new Object[]{vFilerHostName7Mode})
                                .withAffectedObjects(allICLifsOfNodeNotAllowedToHaveVsm));
            } else {
                addResultEntry(
                        dpgOperationalMessageMap.get("dpg.precheck.snapmirror.allow")
                                .getResultEntry("ic.lifs.not.added.to.snapmirror.access")
                                .withDescriptionOptions(new Object[]{getVserverName(), vFilerHostName7Mode})
                                .withMessageOptions(new Object[]{vFilerHostName7Mode}).withCorrectiveActionOptions(new Object[]{vFilerHostName7Mode})
                                .withAffectedObjects(allICLifsOfNodeNotAllowedToHaveVsm));
            }
        }

        if (!allNodeICLifsNotReachableFrom7Mode.isEmpty()) {
            addResultEntry(
                    dpgOperationalMessageMap.get("dpg.precheck.snapmirror.allow")
                            .getResultEntry("none.of.ic.lifs.reachable")
                            .withDescriptionOptions(new Object[]{getVserverName(), vFilerHostName7Mode})
                            .withMessageOptions(new Object[]{vFilerHostName7Mode}).withCorrectiveActionOptions(new Object[]{vFilerHostName7Mode})
                            .withAffectedObjects(allNodeICLifsNotReachableFrom7Mode));
        }

        // Unlike the other entries, the message and corrective action show the data-copy host or
        // IP rather than the 7-Mode host name.
        if (!sevenModeNotReachableFromAllICsOfNode.isEmpty()) {
            addResultEntry(
                    dpgOperationalMessageMap.get("dpg.precheck.snapmirror.allow")
                            .getResultEntry("seven.mode.not.reachable.from.ics")
                            .withDescriptionOptions(new Object[]{getVserverName(), vFilerHostName7Mode})
                            .withMessageOptions(new Object[]{sevenModeHostOrIpForDataCopy})
                            .withCorrectiveActionOptions(new Object[]{sevenModeHostOrIpForDataCopy})
                            .withAffectedObjects(sevenModeNotReachableFromAllICsOfNode));
        }

    }

    /**
     * Asks the cluster to reach the 7-Mode address from each LIF. A call that returns without a
     * ZapiExecutionException counts as reachable. A failing LIF is logged and left out, so one bad
     * LIF does not stop the others.
     */
    private Set<NetInterfaceInfo> getICsThatCanPing7ModeHost(final String sevenModeHostOrIpForDataCopy,
            final Set<NetInterfaceInfo> reachableICsFrom7Mode)
            throws CredentialBankException {
        final Set<NetInterfaceInfo> icsThatCanPing7Mode = new HashSet<>();
        for (final NetInterfaceInfo lif : reachableICsFrom7Mode) {
            try {
                getSessionInfoCache().getOnTapSconCModeOps().isHostReachable(lif.getInterfaceName(), lif.getVserver(),
                        sevenModeHostOrIpForDataCopy);
                icsThatCanPing7Mode.add(lif);
            } catch (final ZapiExecutionException e) {
                LOGGER.error(e.getMessage(), e);
            }
        }

        return icsThatCanPing7Mode;
    }

    /**
     * Pings each LIF address from the 7-Mode system, through the vFiler when the context is
     * VFILER. A ping that throws ZapiExecutionException marks that LIF unreachable and is only
     * logged.
     */
    private Set<NetInterfaceInfo> getNodeICsReachableFrom7Mode(final ZapiRunner7Mode zapiRunner7Mode,
            final SevenModeFilerContext filerContext, final Set<NetInterfaceInfo> allowedICLifs)
            throws CredentialBankException {
        final Set<NetInterfaceInfo> reachableICLifs = new HashSet<>();
        final NetPingRequest pingReq = new NetPingRequest();
        // A single request object is reused, with the address set again before each ping.
        for (final NetInterfaceInfo vsmAllowedNodeIcLif : allowedICLifs) {
            try {

                if (SevenModeFilerContext.VFILER == filerContext) {
                    zapiRunner7Mode.executeVfilerizedZapi(
                            (APIRequest) pingReq.withHostNameOrIpAddress(vsmAllowedNodeIcLif.getAddress()));

                } else {
                    zapiRunner7Mode.executeZapi((APIRequest) pingReq.withHostNameOrIpAddress(vsmAllowedNodeIcLif.getAddress()));
                }

                reachableICLifs.add(vsmAllowedNodeIcLif);
            } catch (final ZapiExecutionException e) {
                LOGGER.error(e.getMessage(), e);
            }
        }
        return reachableICLifs;
    }

    private Set<NetInterfaceInfo> getAllowedInSnapmirrorAccessHosts(final List<String> vsmAllowedHosts,
            final Set<String> vsmAllowedResolvedIps, final Set<NetInterfaceInfo> interClusterLifsOnNode) {
        final Set<NetInterfaceInfo> allowedICLIFsOfNode = new HashSet<>();
        for (final NetInterfaceInfo icLif : interClusterLifsOnNode) {
            final String icIpAddress = icLif.getAddress();
            boolean passed = false;

            // entries in CIDR notation are matched as subnets
            for (final String allowedHost : vsmAllowedHosts) {
                // Plain host names and addresses have no "/" and are matched only through the
                // resolved IP set.
                if (!allowedHost.contains("/")) {
                    continue;
                }

                try {
                    final SubnetUtils subnetUtils = new SubnetUtils(allowedHost);

                    if (subnetUtils.getInfo().isInRange(icIpAddress)) {
                        passed = true;
                        break;
                    }
                } catch (final IllegalArgumentException e) {
                    // A malformed CIDR entry is logged and skipped, so the LIF can still pass on a
                    // later entry or on the resolved IPs.
                    LOGGER.info(allowedHost + "is not a valid subnet");
                }

            }

            if (!passed) {
                passed = vsmAllowedResolvedIps.contains(icIpAddress);
            }

            if (passed) {
                allowedICLIFsOfNode.add(icLif);
            }

        }
        return allowedICLIFsOfNode;
    }

    private Set<NetInterfaceInfo> getHostAllowedInSnapmirrorAllowHosts(final Set<String> vsmAllowedResolvedIps,
            final Set<NetInterfaceInfo> interClusterLifsOnNode)
            throws CredentialBankException, ZapiExecutionException {

        final Set<NetInterfaceInfo> allowedICLIFsOfNode = new HashSet<>();

        for (final NetInterfaceInfo icLif : interClusterLifsOnNode) {
            if (vsmAllowedResolvedIps.contains(icLif.getAddress())) {
                allowedICLIFsOfNode.add(icLif);
            }
        }

        return allowedICLIFsOfNode;
    }

    /**
     * Resolves each allowed entry on the 7-Mode side and returns the union of all addresses. A
     * physical filer context uses a plain call; any other context goes through the vFiler. An
     * entry that fails to resolve is logged and contributes nothing, and CIDR entries are sent as
     * well.
     */
    private Set<String> getResolvedIpAddressesOfAllowedHosts(final ZapiRunner7Mode zapiRunner7Mode,
            final List<String> vsmAllowedHosts, final SevenModeFilerContext filerContext)
            throws CredentialBankException {
        final Set<String> resolvedIps = new HashSet<>();
        NetResolveResponse res = null;
        final NetResolveRequest resolveReq = new NetResolveRequest();
        for (final String allowedHost : vsmAllowedHosts) {
            // Reset each pass so a failed call cannot leave the previous host's response in place.
            res = null;
            try {
                resolveReq.withHostName(allowedHost);

                if (SevenModeFilerContext.PFILER == filerContext) {
                    res = (NetResolveResponse) zapiRunner7Mode.executeZapi((APIRequest) resolveReq);
                } else {
                    res = (NetResolveResponse) zapiRunner7Mode.executeVfilerizedZapi((APIRequest) resolveReq);
                }

                // A null response or an empty address list adds nothing for that host.
                if ((res != null) && !CollectionUtils.isEmpty(res.getIpAddresses())) {
                    resolvedIps.addAll(res.getIpAddresses());
                }
            } catch (final ZapiExecutionException e) {
                LOGGER.error(e.getMessage(), e);
            }
        }

        return resolvedIps;
    }

    /**
     * Collects the nodes that host the session's volumes. Existing volumes are mapped to nodes by
     * name. New volumes not yet created have no node, so their aggregates are mapped to nodes
     * instead. The result is the union, and empty if the volume map is null or empty.
     */
    private Set<String> getNodesForClusterModeVolumes() throws CredentialBankException, ZapiExecutionException {
        final Set<String> cModeVolumes = new HashSet<>();
        final Set<String> yetToCreateVolAggrs = new HashSet<>();

        final Set<String> nodes = new HashSet<>();

        if (getVolumeMap() != null) {
            for (final Map.Entry<String, CmodeVolumeInfo> entry : getVolumeMap().entrySet()) {
                final CmodeVolumeInfo volInfoCMode = entry.getValue();
                if (volInfoCMode != null) {
                    // A volume counts as pending only when it is both new and not yet created;
                    // every other non-null entry is looked up by name.
                    if (!volInfoCMode.isCreated() && volInfoCMode.isNewVolume()) {
                        yetToCreateVolAggrs.add(volInfoCMode.getAggregate());
                    } else {
                        cModeVolumes.add(volInfoCMode.getVolumeName());
                    }
                }
            }
        }

        if (!cModeVolumes.isEmpty()) {
            final Map<String, Set<String>> volNodeMap = getOnTapWaflCModeOps().getVolumeNodeMap(cModeVolumes);

            if (volNodeMap != null) {
                for (final Map.Entry<String, Set<String>> entry : volNodeMap.entrySet()) {
                    final Set<String> nodesList = entry.getValue();
                    nodes.addAll(nodesList);
                }
            }
        }

        if (!yetToCreateVolAggrs.isEmpty()) {
            final Set<String> nodesForAggrs = getOnTapGenericCModeOps().getNodesForAggrs(yetToCreateVolAggrs);
            if (nodesForAggrs != null) {
                nodes.addAll(nodesForAggrs);
            }
        }

        return nodes;
    }

    private void parseSnapMirroAllow(OnTapGeneric7ModeOps onTapGeneric7ModeOps, SevenModeFilerContext vFilerContext, List<String> allowedHosts) throws CredentialBankException, ZapiExecutionException {
        String fileOuput = "";
        if (SevenModeFilerContext.VFILER == vFilerContext) {
            fileOuput = onTapGeneric7ModeOps.readFileContents("/etc/snapmirror.allow", onTapGeneric7ModeOps.getZapiRunner().getVfiler());
        } else {
            fileOuput = onTapGeneric7ModeOps.readPfilerFileContents("/etc/snapmirror.allow");
        }

        if (!StringUtils.isBlank(fileOuput)) {

            final StringTokenizer tokenizer = new StringTokenizer(fileOuput, "\n");
            while (tokenizer.hasMoreTokens()) {
                final String token = tokenizer.nextToken().trim();
                // Only lines whose trimmed text starts with "#" are skipped; a "#" later in a line
                // stays part of the entry.
                if (token.startsWith("#")) {
                    continue;
                }
                if (!allowedHosts.contains(token)) {
                    allowedHosts.add(token);
                }
            }

        }

    }

    /**
     * Splits the option on "=" and, after each "host" token, splits the following token on commas.
     * For example, "host=a, b" gives tokens "host" and "a, b", which yields [a, b]. Unlike the
     * allow-file parser, duplicates are kept.
     */
    private void parseSnapMirrorAccess(final String data, final List<String> allowedHosts) {
        if (StringUtils.isBlank(data)) {
            return;
        }
        final StringTokenizer tokenizer = new StringTokenizer(data, "=");
        while (tokenizer.hasMoreTokens()) {
            final String token = tokenizer.nextToken().trim();
            // The countTokens guard stops a trailing "host" with nothing after it from calling
            // nextToken past the end.
            if ((tokenizer.countTokens() >= 1) && "host".equals(token.trim())) {
                final String hostIps = tokenizer.nextToken().trim();
                final StringTokenizer hostTokenizer = new StringTokenizer(hostIps, ",");
                while (hostTokenizer.hasMoreTokens()) {
                    allowedHosts.add(hostTokenizer.nextToken().trim());
                }
            }
        }
    }

    /**
     * Expects the whitespace-stripped value; "all", "host=*" and "*" all mean every host may pull
     * data.
     */
    private boolean areAllhostAllowed(final String smAccessValue) {
        boolean allowed = false;
        if (("all".equals(smAccessValue)) || ("host=*".equals(smAccessValue)) || ("*".equals(smAccessValue))) {
            allowed = true;
        }
        return allowed;
    }

    /**
     * Expects the whitespace-stripped value; only the exact strings "none" and "hosts=-" mean no
     * host is allowed.
     */
    private boolean areNoHostsAllowed(final String smAccessValue) {
        boolean notAllowed = false;
        if (("none".equals(smAccessValue)) || ("hosts=-".equals(smAccessValue))) {
            notAllowed = true;
        }
        return notAllowed;
    }
}
