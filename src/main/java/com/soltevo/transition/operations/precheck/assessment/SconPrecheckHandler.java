/*
 * Runs a set of network prechecks against a 7-Mode storage system and, where configured, the
 * target cluster, and records each outcome as a result entry. execute first loads the message
 * definitions for the SCON precheck file into sconOperationalMessageMap, which every check then
 * reads by key. A precutover run does three checks: it looks for 7-Mode addresses that are already
 * up on the cluster, checks primary IP aliases, and checks node LIF capacity. Any other run sets
 * the job step, validates options, runs the 7-Mode CLI, option and API checks, and may then run
 * the cluster LIF capacity check. Most checks catch ZapiExecutionException and turn it into a
 * result entry, so one failing call does not stop the checks after it.
 */
package com.soltevo.transition.operations.precheck.assessment;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.net.InterfaceConfigInfo;
import com.soltevo.ontap.api.net.NetConfigGetActiveRequest;
import com.soltevo.ontap.api.net.NetConfigGetActiveResponse;
import com.soltevo.ontap.api.net.NetIfconfigGetRequest;
import com.soltevo.ontap.api.net.NetIfconfigGetResponse;
import com.soltevo.ontap.api.net.NetInterfaceInfo;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.ontap.api.vfiler.VfilerInfo;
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
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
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
import java.util.StringTokenizer;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Class for performing SCON precheck related operations.
 */
public final class SconPrecheckHandler extends AbstractPrecheckOp {

    /**
     * Message definitions keyed by check id, such as "rip.status" or "gvrp.check". It is filled at
     * the start of execute, so every check must run after that. A key missing from the parsed file
     * makes get return null, and the chained getResultEntry call then throws NullPointerException.
     * Being transient, the field is skipped by Java serialization.
     */
    private transient Map<String, OperationalMessageInfo> sconOperationalMessageMap;

    /**
     * Passes every argument to the superclass and adds no state of its own. The message map stays
     * null until execute runs.
     */
    public SconPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject,
                               PrecheckType precheckType, TransitionOperation operation)
                                       throws TransitionSessionException, TransitionOperationException,
                                       CredentialBankException {
        super(operationsInfoCache, optionsObject, precheckType, operation);
    }

    /**
     * Chooses between the precutover checks and the 7-Mode checks. Exceptions other than
     * ZapiExecutionException are not caught by the checks, so they abort the remaining checks and
     * reach the caller.
     */
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
                                 JobManagerException, TransitionMessagesException {
        // The file is parsed on every call and before either branch, because both branches read
        // the map.
        this.sconOperationalMessageMap =
                                   AssessmentJsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.SCON)
                                                                .getOperationalMessageObject();
        // The precutover branch does not set a job step. Only the other branch records
        // PRECHECKS_SCON.
        if (isPrecutoverOp()) {
            doCompletePrecheck();
        } else {
            getJob().setCurrentStep(OperationStep.PRECHECKS_SCON);
            sevenModePrecheck();
            // The cluster-side capacity check needs cluster details in the session and a migration
            // flow. If either is missing, only the 7-Mode checks run.
            if (isClusterInfoAdded() && isMigrationFlow()) {
                sevenToCPrecheck();
            }
        }
    }

    /**
     * Runs the 7-Mode checks in a fixed order. Options are validated first, and since its
     * exceptions are not caught here, a validation failure skips every check after it. Each of the
     * other eight common checks records its own entries independently.
     */
    private void sevenModePrecheck()
            throws TransitionSessionException, CredentialBankException, TransitionOperationException,
            TransitionMessagesException, JobManagerException {
        sevenModeOptionsPrecheck();
        checkRoutedStatus();
        checkVlansAndIfgroups();
        checkVipNetworkInterface();
        checkGVRPConfiguration();
        checkRTFOConfiguration();
        checkSecondLevelIfgrp();
        checkTFTPServerConfigEnabled();
        checkSFTPServerConfigEnabled();

        // The three migration-only checks compare the session's chosen addresses with the 7-Mode
        // host address and vFiler setup. The primary-IP check is also reused by the precutover
        // flow.
        if (isMigrationFlow()) {
            checkVfilerIpSpace();
            checkSession7ModeHostIpAddresses();
            do7ModePrimaryIPPrechecks();
        }
    }

    /**
     * Checks whether each cluster node can hold the new LIFs planned for it. Session LIFs that are
     * new and not yet created are grouped by home node, and the node's count of creatable data
     * LIFs is fetched. For example, 3 pending LIFs against 2 creatable gives failure.specific with
     * (node, 3, 2). Any count against 0 creatable gives failure.generic, and 3 pending against 5
     * creatable gives no entry. A ZapiExecutionException for one node records an entry and moves
     * on to the next node.
     */
    private void checkCmodeNodeLifCapacity()
            throws TransitionSessionException, CredentialBankException, TransitionOperationException {

        Map<String, LifInfo> lifsInSession = getSession().getCModeLifList();
        List<AffectedObject> affectedObjects = new ArrayList<>();
        Map<String, List<AffectedObject>> nodeLifMap = new HashMap<String, List<AffectedObject>>();
        // Only the map values are read. LIFs that already exist or were already created are
        // skipped, so only LIFs still to be made count against capacity.
        for (LifInfo lifInfo : lifsInSession.values()) {
            if (lifInfo.isNewLif() && !lifInfo.isCreated()) {
                // Groups by home node, and each LIF is identified by its IPv4 address. A node key
                // only appears once it has at least one LIF, so every list has at least one
                // element.
                if (nodeLifMap.containsKey(lifInfo.getHomeNode())) {
                    nodeLifMap.get(lifInfo.getHomeNode()).add(new AffectedObject(EObjectType.LIF, lifInfo.getIpv4Address()));
                } else {
                    List<AffectedObject> affectedLifs = new ArrayList<AffectedObject>();
                    affectedLifs.add(new AffectedObject(EObjectType.LIF, lifInfo.getIpv4Address()));
                    nodeLifMap.put(lifInfo.getHomeNode(), affectedLifs);
                }
            }
        }

        // HashMap iteration order is unspecified, so the per-node entries may appear in any order.
        for (String node : nodeLifMap.keySet()) {
            try {
                int creatableLifsOnNode = getOnTapSconCModeOps().getNumberOfCreatableDataLifsOnNode(node);
                int newLifsOnNode = nodeLifMap.get(node).size();

                // A new list is made for each node, so an entry added for an earlier node keeps
                // its own LIFs.
                affectedObjects = new ArrayList<>(nodeLifMap.get(node));

                // The zero test comes first, so a node with no capacity always gets the generic
                // message rather than the specific count comparison.
                if (creatableLifsOnNode == 0) {
                    addResultEntry(sconOperationalMessageMap.get("check.cmode.lif.count")
                                                            .getResultEntry("failure.generic")
                                                            .withMessageOptions(node).withAffectedObjects(affectedObjects));
                } else if (newLifsOnNode > creatableLifsOnNode) {
                    addResultEntry(sconOperationalMessageMap.get("check.cmode.lif.count")
                                                            .getResultEntry("failure.specific")
                                                            .withMessageOptions(node, newLifsOnNode, creatableLifsOnNode)
                                                            .withAffectedObjects(affectedObjects));
                }
            } catch (ZapiExecutionException e) {
                addResultEntry(sconOperationalMessageMap.get("check.cmode.lif.count")
                                                        .getResultEntry("zapi.execution.exception")
                                                        .withMessageOptions(node, e.getErrorCode(), e.getMessage()));
            }
        }
    }

    /**
     * Holds the checks that need both the 7-Mode system and the cluster. Currently that is only
     * the node LIF capacity check.
     */
    private void sevenToCPrecheck()
            throws TransitionSessionException, CredentialBankException, TransitionOperationException {
        checkCmodeNodeLifCapacity();
    }

    /**
     * Validation reads its messages from the same SCON file type. Its exceptions propagate, which
     * ends sevenModePrecheck early.
     */
    private void sevenModeOptionsPrecheck()
            throws TransitionSessionException, CredentialBankException, TransitionOperationException,
            TransitionMessagesException, JobManagerException {

        getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.SCON);
    }

    /**
     * Runs "routed status" on the 7-Mode CLI and splits the output into lines on newline
     * characters. The flag is set only when one line equals "RIP snooping is on" exactly, so a
     * line with trailing spaces or a carriage return would not match. Unlike most checks here, it
     * records an entry in both outcomes, enabled or disabled.
     */
    private void checkRoutedStatus() throws TransitionOperationException, CredentialBankException {
        final String routedStatusCommand = "routed status";
        boolean flag = false;

        try {
            SystemCliResponse sysCliResponse = getZapiRunners().execute7ModeSystemCli(routedStatusCommand);
            StringTokenizer tokens = new StringTokenizer(sysCliResponse.getCliOutput(), "\n");

            while (tokens.hasMoreTokens()) {
                // nextElement returns Object, so toString is needed to compare the token.
                // StringTokenizer never returns empty tokens, so blank lines are skipped.
                if (tokens.nextElement().toString().equals("RIP snooping is on")) {
                    flag = true;
                    break;
                }
            }

            if (flag) {
                addResultEntry(sconOperationalMessageMap.get("rip.status")
                                                        .getResultEntry("enabled")
                                                        .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
            } else {
                addResultEntry(sconOperationalMessageMap.get("rip.status")
                                                        .getResultEntry("disabled"));
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(sconOperationalMessageMap.get("rip.status")
                                                    .getResultEntry("zapi.execution.exception")
                                                    .withMessageOptions(getStorageSystemName7Mode(), e.getErrorCode(),
                                                                        e.getMessage())
                                                    .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
        }
    }

    /**
     * Flags a vFiler whose IP space is not "default-ipspace". It is skipped entirely for vfiler0.
     */
    private void checkVfilerIpSpace() throws CredentialBankException, TransitionSessionException,
                                      TransitionOperationException {
        try {
            // The constant-first equals is null-safe, so a null vFiler name is treated like any
            // non-vfiler0 name and the lookup goes ahead.
            if (!"vfiler0".equals(getFilerInfo().getVFilerName())) {
                VfilerInfo vFilerInfo = getOnTapGeneric7ModeOps().fetchVFilerInfo();
                // A null VfilerInfo records nothing. StringUtils.equals is null-safe, so a null IP
                // space counts as different from the default and fails, with null in the message.
                if (vFilerInfo != null && !StringUtils.equals(vFilerInfo.getIpspace(), "default-ipspace")) {
                    addResultEntry(sconOperationalMessageMap.get("vfiler.ipspace")
                                                            .getResultEntry("failure")
                                                            .withDescriptionOptions(getVfiler())
                                                            .withMessageOptions(getVfiler(), vFilerInfo.getIpspace()));
                }
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(sconOperationalMessageMap.get("vfiler.ipspace")
                                                    .getResultEntry("zapi.execution.exception")
                                                    .withDescriptionOptions(getVfiler())
                                                    .withMessageOptions(getVfiler(), e.getErrorCode(), e.getMessage()));
        }

    }

    /**
     * Runs "ifconfig vip" on the 7-Mode CLI. Null or empty output records not.configured using the
     * host name. Any non-empty output is treated as configured and is reported with the storage
     * system name and base affected resources.
     */
    private void checkVipNetworkInterface() throws CredentialBankException, TransitionOperationException {
        try {
            SystemCliResponse res = getZapiRunners().execute7ModeSystemCli("ifconfig vip");

            if (res.getCliOutput() == null || res.getCliOutput().isEmpty()) {
                addResultEntry(sconOperationalMessageMap.get("virtual.ip")
                                                        .getResultEntry("not.configured")
                                                        .withMessageOptions(getHostName7Mode()));
            } else {
                addResultEntry(sconOperationalMessageMap.get("virtual.ip")
                                                        .getResultEntry("configured")
                                                        .withMessageOptions(getStorageSystemName7Mode())
                                                        .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(sconOperationalMessageMap.get("virtual.ip")
                                                    .getResultEntry("zapi.execution.exception")
                                                    .withMessageOptions(getStorageSystemName7Mode(), e.getErrorCode(),
                                                                        e.getMessage())
                                                    .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
        }
    }

    /**
     * Decides separately whether VLANs and interface groups exist, and records exactly one entry
     * for each. The active network config answer is tried first. Only when that response or its
     * config info is null does it fall back to the two per-feature queries.
     */
    private void checkVlansAndIfgroups() throws TransitionOperationException, CredentialBankException {
        boolean isVlanConfigured = false;
        boolean isIfgrpConfigured = false;
        try {
            NetConfigGetActiveResponse response =
                                                getOnTapScon7ModeOps().fetch7ModeNetConfigGetActiveInfo(new NetConfigGetActiveRequest());
            // A non-null config with empty or null lists means not configured, and in that case
            // the fallback queries are not run.
            if (response != null && response.getNetConfigInfo() != null) {
                if (CollectionUtils.isNotEmpty(response.getNetConfigInfo().getIfgrps())) {
                    isIfgrpConfigured = true;
                }
                if (CollectionUtils.isNotEmpty(response.getNetConfigInfo().getVlans())) {
                    isVlanConfigured = true;
                }
            } else {
                isIfgrpConfigured = getOnTapScon7ModeOps().isIfgrpConfigured();
                isVlanConfigured = getOnTapScon7ModeOps().isVlanConfigured();
            }

            if (isVlanConfigured) {
                addResultEntry(sconOperationalMessageMap.get("virtual.lan")
                                                        .getResultEntry("configured")
                                                        .withMessageOptions(getStorageSystemName7Mode())
                                                        .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
            } else {
                addResultEntry(sconOperationalMessageMap.get("virtual.lan")
                                                        .getResultEntry("not.configured")
                                                        .withMessageOptions(getHostName7Mode()));
            }

            if (isIfgrpConfigured) {
                addResultEntry(sconOperationalMessageMap.get("interface.groups")
                                                        .getResultEntry("configured")
                                                        .withMessageOptions(getStorageSystemName7Mode())
                                                        .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
            } else {
                addResultEntry(sconOperationalMessageMap.get("interface.groups")
                                                        .getResultEntry("not.configured")
                                                        .withMessageOptions(getHostName7Mode()));
            }

        } catch (ZapiExecutionException e) {
            // A ZapiExecutionException from any of the lookups skips both per-feature entries. It
            // records one combined "vlan.ifgroup" entry instead.
            addResultEntry(sconOperationalMessageMap.get("vlan.ifgroup")
                                                    .getResultEntry("zapi.execution.exception")
                                                    .withDescriptionOptions(getStorageSystemName7Mode())
                                                    .withMessageOptions(getStorageSystemName7Mode(), e.getErrorCode(),
                                                                        e.getMessage())
                                                    .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
        }
    }

    /**
     * Records an entry when the 7-Mode host's own address is among the session's transition
     * addresses, which are the keys of the LIF map. Map keys are unique, so at most one entry
     * results. A null host address never matches, because equals(null) is false.
     */
    private void checkSession7ModeHostIpAddresses() throws TransitionSessionException, CredentialBankException,
                                                    TransitionOperationException {
        if (!MapUtils.isEmpty(getCModeLifList())) {
            String ipAddress = getSessionInfoCache().getIpAddress7ModeHost();
            for (Map.Entry<String, LifInfo> entry : getCModeLifList().entrySet()) {
                if (entry.getKey().equals(ipAddress)) {
                    addResultEntry(sconOperationalMessageMap.get("ip.7mode.session.host.check")
                                                            .getResultEntry("session.ip.included.for.transition")
                                                            .withDescriptionOptions(ipAddress)
                                                            .withMessageOptions(ipAddress));
                }
            }
        }
    }

    /**
     * Runs the precutover checks in order: addresses already up on both sides, primary IP aliases,
     * then node LIF capacity.
     */
    private void doCompletePrecheck() throws TransitionSessionException, CredentialBankException,
                                      TransitionOperationException {
        doClusterLifUpFor7ModeLifs();
        do7ModePrimaryIPPrechecks();
        checkCmodeNodeLifCapacity();
    }

    /**
     * Finds session LIFs that already exist or were created on the cluster, are administratively
     * up there, and still carry the same address on the 7-Mode system. The 7-Mode address can be
     * either an interface's primary IPv4 address or one of its aliases. The interface names of the
     * matches are collected into a single failure entry. The same empty ifconfig request is
     * reused, and the 7-Mode ifconfig call is made again for each LIF that is up.
     */
    private void doClusterLifUpFor7ModeLifs()
            throws CredentialBankException, TransitionSessionException, TransitionOperationException {

        List<AffectedObject> lifNames = new ArrayList<AffectedObject>();
        NetIfconfigGetRequest req = new NetIfconfigGetRequest();

        // The map key is the session IP address, which is used to look up the cluster LIF.
        for (Map.Entry<String, LifInfo> lifInfo : getCModeLifList().entrySet()) {
            if (SessionUtil.isPreExisingOrCreatedCModeLif(lifInfo.getValue())) {
                try {
                    NetInterfaceInfo lifInfoCMode =
                                                  getSessionInfoCache().getOnTapSconCModeOps().fetchLifInfoForIpAddress(lifInfo.getKey());
                    if (lifInfoCMode != null
                            && "up".equals(lifInfoCMode.getAdministrativeStatus())) {
                        NetIfconfigGetResponse res =
                                                   (NetIfconfigGetResponse) getZapiRunners().execute7ModeZapi((APIRequest) req);
                        if (res != null && res.getInterfaceConfigInfo() != null) {
                            for (InterfaceConfigInfo ipInfo : res.getInterfaceConfigInfo()) {
                                // Interfaces without a primary IPv4 address are skipped. If the
                                // cluster LIF has no address, every interface is skipped and the
                                // LIF is never collected.
                                if (ipInfo.getV4PrimaryAddress() == null || lifInfoCMode.getAddress() == null) {
                                    continue;
                                }

                                // Aliases are checked only when the interface has an alias list.
                                // The break stops at the first matching interface, so each LIF is
                                // added at most once.
                                if (lifInfoCMode.getAddress().equals(ipInfo.getV4PrimaryAddress().getAddress())
                                        || (ipInfo.getAliases() != null && getOnTapScon7ModeOps().isAlias(ipInfo,
                                                                                                          lifInfoCMode.getAddress()))) {
                                    lifNames.add(new AffectedObject(EObjectType.LIF, lifInfoCMode.getInterfaceName()));
                                    break;
                                }
                            }
                        }
                    }
                } catch (ZapiExecutionException e) {
                    // A failure for one LIF records an error entry and the loop goes on to the
                    // remaining LIFs.
                    addResultEntry(sconOperationalMessageMap.get("scon.address.check")
                                                            .getResultEntry("zapi.execution.exception")
                                                            .withMessageOptions(e.getErrorCode(), e.getMessage()));
                }
            }
        }
        // All matches are reported together in one entry, and the corrective action names the
        // vserver.
        if (CollectionUtils.isNotEmpty(lifNames)) {
            addResultEntry(sconOperationalMessageMap.get("scon.address.check")
                                                    .getResultEntry("failure")
                                                    .withCorrectiveActionOptions(getVserverName())
                                                    .withAffectedObjects(lifNames));
        }
    }

    /**
     * For each session address that is a 7-Mode primary address, other than the host's own
     * address, it checks that address's aliases. Example: primary P has aliases A1 and A2, is
     * owned by the vFiler, and the session holds P and A1 only. P then goes into the
     * not-all-aliases-included list. If the host address is itself one of P's aliases, P is
     * recorded for that message instead and its other checks are skipped.
     */
    private void do7ModePrimaryIPPrechecks()
            throws TransitionOperationException, TransitionSessionException, CredentialBankException {
        try {
            Map<String, LifInfo> sessionLifMap = getCModeLifList();
            if (!MapUtils.isEmpty(sessionLifMap)) {

                List<AffectedObject> affectedIpsNotOwnedByVfiler = new ArrayList<AffectedObject>();
                List<AffectedObject> affectedIpsNotAliasesIncluded = new ArrayList<AffectedObject>();
                // Only the last primary with the host address as an alias is kept, because each
                // match overwrites the earlier one.
                String primaryIpWith7ModeHostAlias = null;
                boolean ownedBySamevFiler;
                for (Map.Entry<String, LifInfo> lifInfo : sessionLifMap.entrySet()) {
                    // Reset for each address, so a false result from an earlier address does not
                    // carry over.
                    ownedBySamevFiler = true;
                    String ipAddress = lifInfo.getKey();
                    if (getOnTapScon7ModeOps().isPrimaryIpAddress(ipAddress)
                            && !ipAddress.equals(getSessionInfoCache().getIpAddress7ModeHost())) {
                        List<String> aliases = getOnTapScon7ModeOps().getAliasAddresses(ipAddress);
                        if (aliases.contains(getSessionInfoCache().getIpAddress7ModeHost())) {
                            primaryIpWith7ModeHostAlias = ipAddress;
                            continue;
                        }

                        // When isMultistoreLicensed returns false, ownership is not checked and
                        // stays true. The vFiler LIF map is fetched again for each primary address
                        // that reaches this point.
                        if (getOnTapGeneric7ModeOps().isMultistoreLicensed()) {
                            ownedBySamevFiler = doesSevenModePrimaryAliasesOwnedBySameVFiler(ipAddress,
                                                                                             aliases,
                                                                                             getOnTapScon7ModeOps().fetchvFilerLifInfoMap());
                        }
                        // The alias-inclusion check runs only for owned addresses. Addresses that
                        // are not owned are reported only under the ownership message.
                        if (ownedBySamevFiler) {
                            if (!doesSevenModePrimaryAllAlisesAddedToSession(ipAddress, aliases, sessionLifMap)) {
                                affectedIpsNotAliasesIncluded.add(new AffectedObject(EObjectType.LIF, ipAddress));
                            }
                        } else {
                            affectedIpsNotOwnedByVfiler.add(new AffectedObject(EObjectType.LIF, ipAddress));
                        }
                    }
                }

                // Entries are added only after the loop, so a ZapiExecutionException partway
                // through drops everything collected so far. Only the single failure entry is
                // recorded in that case.
                addAliasResultEntries(primaryIpWith7ModeHostAlias, affectedIpsNotOwnedByVfiler,
                                      affectedIpsNotAliasesIncluded);
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(sconOperationalMessageMap.get("seven.primary.ip.aliases.checks")
                                                    .getResultEntry("failure")
                                                    .withMessageOptions(e.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * Adds up to three independent entries: host address used as an alias, aliases not owned by
     * the vFiler, and aliases missing from the session. Empty inputs add nothing.
     */
    private void addAliasResultEntries(String primaryIpWith7ModeHostAlias,
                                       List<AffectedObject> affectedIpsNotOwnedByVfiler,
                                       List<AffectedObject> affectedIpsNotAliasesIncluded)
                                                                                       throws TransitionOperationException {
        // isBlank treats null, which means no such primary was found, the same as an empty string.
        if (!StringUtils.isBlank(primaryIpWith7ModeHostAlias)) {
            addResultEntry(sconOperationalMessageMap.get("seven.primary.ip.aliases.checks")
                                                    .getResultEntry("failure.hostname.name.is.alias.precheck")
                                                    .withMessageOptions(primaryIpWith7ModeHostAlias)
                                                    .withCorrectiveActionOptions(primaryIpWith7ModeHostAlias));
        }

        if (!affectedIpsNotOwnedByVfiler.isEmpty()) {
            addResultEntry(sconOperationalMessageMap.get("seven.primary.ip.aliases.checks")
                                                    .getResultEntry("failure.aliases.owned.vfiler.precheck")
                                                    .withMessageOptions(getVfiler())
                                                    .withAffectedObjects(affectedIpsNotOwnedByVfiler));
        }

        if (!affectedIpsNotAliasesIncluded.isEmpty()) {
            addResultEntry(sconOperationalMessageMap.get("seven.primary.ip.aliases.checks")
                                                    .getResultEntry("failure.aliases.included.precheck")
                                                    .withAffectedObjects(affectedIpsNotAliasesIncluded));
        }
    }

    /**
     * Returns true only if every alias is a key of vFilerLifInfoMap, and stops at the first alias
     * that is missing. An empty alias list returns true.
     */
    private boolean doesSevenModePrimaryAliasesOwnedBySameVFiler(final String primaryAddress,
                                                                 final List<String> aliases,
                                                                 final Map<String, LifInfo> vFilerLifInfoMap)
                                                                                                             throws TransitionSessionException,
                                                                                                             CredentialBankException,
                                                                                                             TransitionOperationException,
                                                                                                             ZapiExecutionException {
        boolean passed = true;
        for (String alias : aliases) {
            if (!vFilerLifInfoMap.containsKey(alias)) {
                passed = false;
                break;
            }
        }
        return passed;
    }

    /**
     * Returns true only if every alias is also a session address, checked against the map keys,
     * and stops at the first one that is missing. An empty alias list returns true.
     */
    private boolean doesSevenModePrimaryAllAlisesAddedToSession(final String primaryAddress,
                                                                final List<String> aliases,
                                                                final Map<String, LifInfo> ipsInSession)
                                                                                                        throws TransitionSessionException,
                                                                                                        CredentialBankException,
                                                                                                        TransitionOperationException {
        boolean passed = true;
        for (String alias : aliases) {
            if (!ipsInSession.containsKey(alias)) {
                passed = false;
                break;
            }
        }
        return passed;
    }

    /**
     * Records a failure only when GVRP is reported enabled. When it is disabled, no entry is
     * written.
     */
    private void checkGVRPConfiguration() throws CredentialBankException, TransitionOperationException {

        try {
            if (getOnTapScon7ModeOps().isGvrpEnabled()) {
                addResultEntry(sconOperationalMessageMap.get("gvrp.check")
                                                        .getResultEntry("failure")
                                                        .withDescriptionOptions(getvFilerSystemName7Mode())
                                                        .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(sconOperationalMessageMap.get("gvrp.check")
                                                    .getResultEntry("zapi.failure")
                                                    .withDescriptionOptions(getvFilerSystemName7Mode())
                                                    .withMessageOptions(e.getErrorCode(), e.getMessage())
                                                    .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
        }
    }

    /**
     * Reads two 7-Mode options into buffers and records a failure if either comes back non-empty.
     * Only emptiness is tested, so any returned value, even zero, counts. For example, a ping
     * interval value with an empty ping retry still fails.
     */
    private void checkRTFOConfiguration() throws CredentialBankException, TransitionOperationException {
        try {
            StringBuffer pingInterval = new StringBuffer();
            StringBuffer pingRetry = new StringBuffer();
            getOnTapGeneric7ModeOps().getOptionValue("ip.drd.ping_interval", pingInterval, false, false);
            getOnTapGeneric7ModeOps().getOptionValue("ip.drd.ping_retry", pingRetry, false, false);

            if (!StringUtils.isEmpty(pingInterval.toString()) || !StringUtils.isEmpty(pingRetry.toString())) {
                addResultEntry(sconOperationalMessageMap.get("rtfo.check")
                                                        .getResultEntry("failure")
                                                        .withDescriptionOptions(getvFilerSystemName7Mode())
                                                        .with7ModeAffectedResources(get7ModeBaseAffectedResources()));

            }
        } catch (ZapiExecutionException e) {
            addResultEntry(sconOperationalMessageMap.get("rtfo.check")
                                                    .getResultEntry("zapi.failure")
                                                    .withDescriptionOptions(getvFilerSystemName7Mode())
                                                    .withMessageOptions(e.getErrorCode(), e.getMessage())
                                                    .with7ModeAffectedResources(get7ModeBaseAffectedResources()));

        }
    }

    /**
     * Records a failure only when second-level interface groups are reported. Otherwise it writes
     * nothing.
     */
    private void checkSecondLevelIfgrp() throws CredentialBankException, TransitionOperationException {

        try {
            if (getOnTapScon7ModeOps().areSecondLevelIfgrpsConfigured()) {
                addResultEntry(sconOperationalMessageMap.get("ifgrps.second.level.check")
                                                        .getResultEntry("failure")
                                                        .withDescriptionOptions(getvFilerSystemName7Mode())
                                                        .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(sconOperationalMessageMap.get("ifgrps.second.level.check")
                                                    .getResultEntry("zapi.failure")
                                                    .withDescriptionOptions(getvFilerSystemName7Mode())
                                                    .withMessageOptions(e.getErrorCode(), e.getMessage())
                                                    .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
        }
    }

    /**
     * Treats TFTP as enabled only when the option reads exactly "on", so "off", "ON" or an empty
     * value records nothing. On a ZapiExecutionException the flag stays false, so only the
     * zapi.failure entry is written and never both entries. Affected resources are built from the
     * base resource plus the option name.
     */
    private void checkTFTPServerConfigEnabled() throws CredentialBankException, TransitionOperationException {
        boolean isTftpServerEnabled = false;
        try {
            StringBuffer tftpEnabled = new StringBuffer();
            getOnTapGeneric7ModeOps().getOptionValue("tftpd.enable", tftpEnabled, false, false);
            isTftpServerEnabled = "on".equals(tftpEnabled.toString());
        } catch (ZapiExecutionException e) {
            addResultEntry(sconOperationalMessageMap.get("tftp.check")
                                                    .getResultEntry("zapi.failure")
                                                    .withDescriptionOptions(getvFilerSystemName7Mode())
                                                    .withMessageOptions(e.getErrorCode(), e.getMessage())
                                                    .with7ModeAffectedResources(AffectedResourceUtils.get7ModeOptionARs(get7ModeBaseAffectedResource(),
                                                                                                                        "tftpd.enable")));
        }

        if (isTftpServerEnabled) {
            addResultEntry(sconOperationalMessageMap.get("tftp.check")
                                                    .getResultEntry("failure")
                                                    .withDescriptionOptions(getvFilerSystemName7Mode())
                                                    .with7ModeAffectedResources(AffectedResourceUtils.get7ModeOptionARs(get7ModeBaseAffectedResource(),
                                                                                                                        "tftpd.enable")));
        }
    }

    /**
     * Works like the TFTP check, but reads the option through the vFiler-only lookup. Only an
     * exact "on" is treated as enabled, and a lookup failure records only the zapi.failure entry.
     */
    private void checkSFTPServerConfigEnabled() throws CredentialBankException, TransitionOperationException {
        boolean isSftpServerEnabled = false;
        try {
            StringBuffer sftpEnabled = new StringBuffer();
            getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("sftp.enable", sftpEnabled);
            isSftpServerEnabled = "on".equals(sftpEnabled.toString());
        } catch (ZapiExecutionException e) {
            addResultEntry(sconOperationalMessageMap.get("sftp.check")
                                                    .getResultEntry("zapi.failure")
                                                    .withDescriptionOptions(getvFilerSystemName7Mode())
                                                    .withMessageOptions(e.getErrorCode(), e.getMessage())
                                                    .with7ModeAffectedResources(AffectedResourceUtils.get7ModeOptionARs(get7ModeBaseAffectedResource(),
                                                                                                                        "sftp.enable")));
        }

        if (isSftpServerEnabled) {
            addResultEntry(sconOperationalMessageMap.get("sftp.check")
                                                    .getResultEntry("failure")
                                                    .withDescriptionOptions(getvFilerSystemName7Mode())
                                                    .with7ModeAffectedResources(AffectedResourceUtils.get7ModeOptionARs(get7ModeBaseAffectedResource(),
                                                                                                                        "sftp.enable")));
        }
    }
}
