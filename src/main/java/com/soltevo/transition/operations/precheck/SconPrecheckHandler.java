/*
 * Runs the SCON prechecks on the 7-Mode system and the C-Mode cluster of a transition session, and
 * records each finding as a result entry on the job. execute first loads the SCON message
 * catalogue into a shared map, then picks a path by operation: COMPLETE and PRECUTOVER run the
 * address-conflict, primary-IP alias and node LIF capacity checks, while every other operation
 * runs the 7-Mode checks, plus the node capacity check for a full precheck with C-Mode info in the
 * session. Each check queries a system through the inherited ops and runners and turns the outcome
 * into an entry looked up by a catalogue key and a result name. The map must be loaded before any
 * check runs, because every check reads it.
 */
package com.soltevo.transition.operations.precheck;

import com.soltevo.common.util.CollectionUtils;
import com.soltevo.ontap.api.net.InterfaceConfigInfo;
import com.soltevo.ontap.api.net.NetConfigGetActiveRequest;
import com.soltevo.ontap.api.net.NetConfigGetActiveResponse;
import com.soltevo.ontap.api.net.NetIfconfigGetRequest;
import com.soltevo.ontap.api.net.NetIfconfigGetResponse;
import com.soltevo.ontap.api.net.NetInterfaceInfo;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.ontap.api.vfiler.VfilerInfo;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.result.container.generated.SconResultContainer;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.StringTokenizer;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no state of its own apart from the message map, so each check reads its inputs from the
 * inherited session cache, filer info and ops objects, and reports only through addResultEntry.
 */
public final class SconPrecheckHandler extends AbstractPrecheckOp {
    /**
     * Catalogue of SCON messages keyed by check name, such as "rip.status". It stays null until
     * execute fills it, so no check method may be called before execute.
     */
    private transient Map<String, OperationalMessageInfo> sconOperationalMessageMap;

    private static final Logger LOGGER = LoggerFactory.getLogger(SconPrecheckHandler.class);

    /**
     * Passes every argument straight to the superclass; unlike the other constructor it also
     * declares ZapiExecutionException.
     */
    public SconPrecheckHandler(
            TransitionOperationsInfoCache operationsInfoCache,
            OptionsPrecheck optionsObject,
            boolean isSevenModeOnlyPrecheck,
            TransitionOperation operation)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            ZapiExecutionException {
        super(operationsInfoCache, optionsObject, isSevenModeOnlyPrecheck, operation);
    }

    /**
     * Creates the handler for callers that collect the results in a {@link SconResultContainer}. This handler
     * adds its result entries to the job itself (through addResultEntry), so the container is left as it is.
     */
    public SconPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject,
            boolean sevenModeOnlyPrecheck, SconResultContainer resultContainer, TransitionOperation operation)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        super(operationsInfoCache, optionsObject, sevenModeOnlyPrecheck, operation);
    }

    @Override
    public void execute()
            throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            ZapiExecutionException, JobManagerException, TransitionMessagesException {

        // Loaded on every execute call, before the branch below, because both paths and every
        // check they reach look up their result entries in this map.
        this.sconOperationalMessageMap =
                JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.SCON).getOperationalMessageObject();

        // COMPLETE and PRECUTOVER (which passes no options object) run their own smaller set of
        // checks: address conflicts, primary-IP aliases and node capacity. Every other operation
        // runs the 7-Mode checks.
        if (getOperation() == TransitionOperation.COMPLETE || getOperation() == TransitionOperation.PRECUTOVER) {
            doCompletePrecheck();
        }
        else {

            // 7 Mode SCON precheck
            getJob().setCurrentStep(OperationStep.PRECHECKS_SCON);
            // Runs for every operation other than COMPLETE and PRECUTOVER, including PRECHECK.
            sevenModePrecheck();
            // The node capacity check needs C-Mode LIF data and a C-Mode ops connection, so it is
            // skipped for a 7-Mode-only precheck or when the session has no C-Mode info yet.
            if (this.isFullPrecheck() && SessionUtil.isCModeInfoAdded(getClusterInfo())) {
                // 7 to C SCON precheck
                sevenToCPrecheck();
            }
        }
    }

    /**
     * The options check runs first; the remaining checks are independent of one another, and each
     * adds its own entries, so a failure in one does not stop the others unless it throws out of
     * this method.
     */
    private void sevenModePrecheck()
            throws TransitionSessionException, CredentialBankException, TransitionOperationException,
            ZapiExecutionException, TransitionMessagesException, JobManagerException {
        sevenModeOptionsPrecheck();
        checkRoutedStatus();
        checkVlansAndIfgroups();
        checkVipNetworkInterface();
        checkVfilerIpSpace();
        checkGVRPConfiguration();
        checkRTFOConfiguration();
        checkSecondLevelIfgrp();
        checkTFTPServerConfigEnabled();
        checkSFTPServerConfigEnabled();
        checkSession7ModeHostIpAddresses();
        do7ModePrimaryIPPrechecks();
    }

    /**
     * Counts, per C-Mode home node, the session LIFs that are new and not yet created, and
     * compares that count with how many data LIFs the node can still take. LIFs that already exist
     * or were already created are left out because they do not use up any more capacity.
     */
    private void checkCmodeNodeLifCapacity()
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException,
            TransitionOperationException {
        Map<String, LifInfo> lifsInSession = this.getSessionInfoCache().getCModeLifList();
        List<AffectedObject> affectedObjects = new ArrayList<>();
        Map<String, List<AffectedObject>> nodeLifMap = new HashMap<>();
        for (LifInfo lifInfo : lifsInSession.values()) {

            // Groups the pending LIFs by home node, keyed by the node name, each entry holding the
            // LIF's IPv4 address as an affected object.
            if (lifInfo.isNewLif() && !lifInfo.isCreated()) {
                if (nodeLifMap.containsKey(lifInfo.getHomeNode())) {
                    nodeLifMap.get(lifInfo.getHomeNode()).add(new AffectedObject(EObjectType.LIF, lifInfo.getIpv4Address()));
                }
                else {
                    List<AffectedObject> affectedLifs = new ArrayList<>();
                    affectedLifs.add(new AffectedObject(EObjectType.LIF, lifInfo.getIpv4Address()));
                    nodeLifMap.put(lifInfo.getHomeNode(), affectedLifs);
                }
            }
        }

        for (String node : nodeLifMap.keySet()) {
            // One query to the cluster per distinct node, not per LIF.
            int creatableLifsOnNode = this.getOnTapSconCModeOps().getNumberOfCreatableDataLifsOnNode(node);
            int newLifsOnNode = nodeLifMap.get(node).size();

            // A node with no room left gets the generic message naming only the node, whatever the
            // number of pending LIFs.
            if (creatableLifsOnNode == 0) {
                affectedObjects = new ArrayList<>(nodeLifMap.get(node));
                addResultEntry(sconOperationalMessageMap.get("check.cmode.lif.count").getResultEntry("failure.generic")
                        .withMessageOptions(new Object[] { node }).withAffectedObjects(affectedObjects));
            }
            else {
                // Example: node N with 3 pending LIFs and room for 2 gets failure.specific with
                // options {N, 3, 2}; with room for 3 or more, no entry is added, so a passing node
                // leaves no trace in the results.
                if (newLifsOnNode > creatableLifsOnNode) {
                    affectedObjects = new ArrayList<>(nodeLifMap.get(node));
                    addResultEntry(
                            sconOperationalMessageMap.get("check.cmode.lif.count").getResultEntry("failure.specific")
                                    .withMessageOptions(new Object[] { node, newLifsOnNode, creatableLifsOnNode })
                                    .withAffectedObjects(affectedObjects));
                }
            }

        }
    }

    /**
     * Only the capacity check runs here; the same check also runs on the COMPLETE and PRECUTOVER
     * path.
     */
    private void sevenToCPrecheck()
            throws TransitionSessionException, CredentialBankException, TransitionOperationException,
            ZapiExecutionException {
        checkCmodeNodeLifCapacity();
    }

    private void sevenModeOptionsPrecheck()
            throws TransitionSessionException, CredentialBankException, TransitionOperationException,
            TransitionMessagesException, JobManagerException {
        // Validation is done by the options object against the SCON catalogue; this handler adds
        // nothing of its own for this step.
        this.getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.SCON);
    }

    /**
     * Reports RIP as enabled only if some line of the "routed status" output equals "RIP snooping
     * is on" exactly; any other output, including an empty one, is reported as disabled.
     */
    private void checkRoutedStatus() throws TransitionOperationException, CredentialBankException, ZapiExecutionException {

        boolean flag = false;
        SystemCliResponse sysCliResponse = this.getZapiRunners().execute7ModeSystemCli("routed status");

        // Splitting on newline means a line ending in a carriage return or trailing space is not
        // an exact match.
        StringTokenizer tokens = new StringTokenizer(sysCliResponse.getCliOutput(), "\n");
        while (tokens.hasMoreTokens()) {
            if (tokens.nextElement().toString().equals("RIP snooping is on")) {
                flag = true;
                break;
            }
        }

        // Exactly one of the two rip.status entries is added on each call, so this check always
        // leaves an entry.
        if (flag) {
            addResultEntry(sconOperationalMessageMap.get("rip.status").getResultEntry("enabled"));
        }
        else {
            addResultEntry(sconOperationalMessageMap.get("rip.status").getResultEntry("disabled"));
        }
    }


    /**
     * Applies only when the session targets a vFiler other than vfiler0; for vfiler0 nothing is
     * checked or reported.
     */
    private void checkVfilerIpSpace()
            throws CredentialBankException, TransitionSessionException, ZapiExecutionException,
            TransitionOperationException {
        if (!"vfiler0".equals(this.getFilerInfo().getVFilerName())) {
            VfilerInfo vFilerInfo = this.getOnTapGeneric7ModeOps().fetchVFilerInfo();

            // A null vFiler record adds no entry; only a vFiler whose IP space is not
            // "default-ipspace" is reported, with the vFiler name and its IP space as message
            // options.
            if (vFilerInfo != null && !StringUtils.equals(vFilerInfo.getIpspace(), "default-ipspace")) {
                addResultEntry(sconOperationalMessageMap.get("vfiler.ipspace").getResultEntry("failure")
                        .withDescriptionOptions(new Object[] { this.getVfiler() })
                        .withMessageOptions(new Object[] { this.getVfiler(), vFilerInfo.getIpspace() }));
            }

        }
    }


    /**
     * Treats any non-empty output of "ifconfig vip" as a configured virtual interface; null or
     * empty output counts as not configured, and one of the two entries is added either way.
     */
    private void checkVipNetworkInterface()
            throws CredentialBankException, TransitionOperationException, ZapiExecutionException {

        SystemCliResponse res = this.getZapiRunners().execute7ModeSystemCli("ifconfig vip");

        if (res.getCliOutput() != null && !res.getCliOutput().isEmpty()) {
            addResultEntry(sconOperationalMessageMap.get("virtual.ip").getResultEntry("configured")
                    .withMessageOptions(new Object[] { this.getHostName7Mode() }));
        }
        else {
            addResultEntry(sconOperationalMessageMap.get("virtual.ip").getResultEntry("not.configured")
                    .withMessageOptions(new Object[] { this.getHostName7Mode() }));
        }
    }

    /**
     * Reports VLAN and interface-group presence as two separate entries, each either configured or
     * not configured.
     */
    private void checkVlansAndIfgroups()
            throws TransitionOperationException, CredentialBankException, ZapiExecutionException {
        boolean isVlanConfigured = false;
        boolean isIfgrpConfigured = false;


        try {
            // The active net config is tried first because one call answers both questions.
            NetConfigGetActiveResponse response = this.getOnTapScon7ModeOps().fetch7ModeNetConfigGetActiveInfo(new NetConfigGetActiveRequest());

            // A non-empty ifgrp or VLAN list in that config marks it as configured; an empty or
            // null list leaves the flag false.
            if (response != null && response.getNetConfigInfo() != null) {

                if (!CollectionUtils.isEmpty(response.getNetConfigInfo().getIfgrps())) {
                    isIfgrpConfigured = true;
                }

                if (!CollectionUtils.isEmpty(response.getNetConfigInfo().getVlans())) {
                    isVlanConfigured = true;
                }
            }
            else {
                // Falls back to two separate queries only when the active config, or its info, is
                // missing.
                isIfgrpConfigured = this.getOnTapScon7ModeOps().isIfgrpConfigured();
                isVlanConfigured = this.getOnTapScon7ModeOps().isVlanConfigured();
            }
            if (isVlanConfigured) {
                LOGGER.debug("Virtual LANs were found to be configured on the 7-Mode storage system.");
                addResultEntry(sconOperationalMessageMap.get("virtual.lan").getResultEntry("configured")
                        .withMessageOptions(new Object[] { this.getHostName7Mode() }));
            }
            else {
                addResultEntry(sconOperationalMessageMap.get("virtual.lan").getResultEntry("not.configured")
                        .withMessageOptions(new Object[] { this.getHostName7Mode() }));
            }

            if (isIfgrpConfigured) {
                LOGGER.debug("Interface groups were found to be configured on the 7-Mode storage system.");
                addResultEntry(sconOperationalMessageMap.get("interface.groups").getResultEntry("configured")
                        .withMessageOptions(new Object[] { this.getHostName7Mode() }));
            }
            else {
                addResultEntry(sconOperationalMessageMap.get("interface.groups").getResultEntry("not.configured")
                        .withMessageOptions(new Object[] { this.getHostName7Mode() }));
            }


        } catch (ZapiExecutionException e) {
            LOGGER.debug(e.getMessage(), e);

            addResultEntry(sconOperationalMessageMap.get("vlan.ifgroup").getResultEntry("failure")
                    .withDescriptionOptions(new Object[] { this.getHostName7Mode() })
                    .withMessageOptions(new Object[] { this.getHostName7Mode() })
                    .withCorrectiveActionOptions(new Object[] { this.getHostNameCMode() }));
        }
    }

    /**
     * Flags a session LIF whose IP address is the same as the address the session uses to reach
     * the 7-Mode host. An empty LIF list returns at once with no entry.
     */
    private void checkSession7ModeHostIpAddresses()
            throws TransitionSessionException, CredentialBankException, TransitionOperationException {

        if (MapUtils.isEmpty(this.getCModeLifList())) {
            return;
        }

        String ipAddress = this.getSessionInfoCache().getIpAddress7ModeHost();

        for (Entry<String, LifInfo> entry : this.getCModeLifList().entrySet()) {
            // LIF map keys are IP addresses; a null host address matches no key, so nothing is
            // reported in that case.
            if (entry.getKey().equals(ipAddress)) {
                addResultEntry(sconOperationalMessageMap.get("ip.7mode.session.host.check")
                        .getResultEntry("duplicate.ip").withDescriptionOptions(new Object[] { ipAddress })
                        .withMessageOptions(new Object[] { ipAddress }));
            }
        }
    }


    /**
     * Check order for COMPLETE and PRECUTOVER: address conflicts first, then primary-IP aliases,
     * then node capacity. A ZAPI failure inside the first two is handled within them, so all three
     * run.
     */
    private void doCompletePrecheck()
            throws TransitionSessionException, CredentialBankException, TransitionOperationException,
            ZapiExecutionException {
        doClusterLifUpFor7ModeLifs();
        do7ModePrimaryIPPrechecks();
        checkCmodeNodeLifCapacity();
    }


    /**
     * Collects every session LIF that already exists on the cluster, is administratively up there,
     * and whose address is still a primary address or alias on some 7-Mode interface, meaning the
     * address would be live on both systems. All matches go into one aggregated failure entry.
     */
    private void doClusterLifUpFor7ModeLifs()
            throws CredentialBankException, TransitionSessionException, TransitionOperationException {

        List<AffectedObject> lifNodes = new ArrayList<>();
        NetIfconfigGetRequest req = new NetIfconfigGetRequest();

        for (Entry<String, LifInfo> lifInfo : this.getCModeLifList().entrySet()) {

            // LIFs that are neither pre-existing nor created have no cluster object to look up, so
            // they are skipped.
            if (SessionUtil.isPreExisingOrCreatedCModeLif(lifInfo.getValue())) {
                try {
                    NetInterfaceInfo lifInfoCMode = getSessionInfoCache().getOnTapSconCModeOps()
                            .fetchLifInfoForIpAddress(lifInfo.getKey());
                    if (lifInfoCMode != null && "up".equals(lifInfoCMode.getAdministrativeStatus())) {

                        // The 7-Mode ifconfig is fetched again for each qualifying LIF, reusing
                        // the same empty request object.
                        NetIfconfigGetResponse res =
                                this.getZapiRunners().execute7ModeZapi(req);

                        if (res != null && res.getInterfaceConfigInfo() != null) {
                            for (InterfaceConfigInfo ipInfo : res.getInterfaceConfigInfo()) {

                                // A match needs both the LIF address and the interface's primary
                                // address to be non-null; it then passes on an exact primary
                                // match, or when the interface has aliases and isAlias accepts the
                                // address. The first matching interface ends the scan for that
                                // LIF, so a LIF is listed at most once.
                                if (ipInfo.getV4PrimaryAddress() != null && lifInfoCMode.getAddress() != null &&
                                        (lifInfoCMode.getAddress().equals(ipInfo.getV4PrimaryAddress().getAddress()) ||
                                        (ipInfo.getAliases() != null && this.getOnTapScon7ModeOps().isAlias(ipInfo,
                                                lifInfoCMode.getAddress())))) {
                                    // The session key, the LIF's IP address, is stored with type
                                    // NODE.
                                    lifNodes.add(new AffectedObject(EObjectType.NODE, lifInfo.getKey()));
                                    break;
                                }
                            }
                        }
                    }
                } catch (ZapiExecutionException e) {
                    LOGGER.error("Exception while executing ZAPI" + e);
                }
            }
        }

        // No entry is added when no conflict is found.
        if (!lifNodes.isEmpty()) {
            addResultEntry(sconOperationalMessageMap.get("scon.address.check").getResultEntry("failure")
                    .withAffectedObjects(lifNodes));
        }

    }

    /**
     * For each session IP that is a 7-Mode primary address, checks its aliases and sorts the IP
     * into one of three findings, which addAliasResultEntries then reports. COMPLETE in safe mode
     * skips the whole check.
     */
    private void do7ModePrimaryIPPrechecks()
            throws TransitionOperationException, TransitionSessionException, CredentialBankException {

        if (this.getOperation() == TransitionOperation.COMPLETE && getSessionInfoCache().isSafeMode()) {
            return;
        }

        try {
            Map<String, LifInfo> sessionLifMap = this.getCModeLifList();

            // An empty or null session LIF map gives no findings and no entries.
            if (!MapUtils.isEmpty(sessionLifMap)) {

                List<AffectedObject> affectedIpsNotOwnedByVfiler = new ArrayList<>();
                List<AffectedObject> affectedIpsNotAliasesIncluded = new ArrayList<>();
                // Only the last primary IP found to have the 7-Mode host address as an alias is
                // kept; earlier ones are overwritten.
                String primaryIpWith7ModeHostAlias = null;

                for (Entry<String, LifInfo> lifInfo : sessionLifMap.entrySet()) {

                    String ipAddress = lifInfo.getKey();

                    if (this.getOnTapScon7ModeOps().isPrimaryIpAddress(ipAddress)) {
                        List<String> aliases = this.getOnTapScon7ModeOps().getAliasAddresses(ipAddress);
                        boolean ownedBySamevFiler = true;

                        // A primary whose aliases include the host address is recorded for that
                        // message and skips the ownership and inclusion checks.
                        if (aliases.contains(getSessionInfoCache().getIpAddress7ModeHost())) {
                            primaryIpWith7ModeHostAlias = ipAddress;
                            continue;
                        }

                        // Without a MultiStore license, ownedBySamevFiler stays true, so the check
                        // goes straight to alias inclusion.
                        if (this.getOnTapGeneric7ModeOps().isMultistoreLicensed()) {
                            ownedBySamevFiler = doesSevenModePrimaryAliasesOwnedBySameVFiler(
                                    ipAddress, aliases, this.getOnTapScon7ModeOps().fetchvFilerLifInfoMap());
                        }

                        if (ownedBySamevFiler) {
                            // Example: primary P with aliases A and B, where only A is in the
                            // session, lands in the not-included list; if A and B are both in the
                            // session, P produces no finding.
                            if (!doesSevenModePrimaryAllAlisesAddedToSession(ipAddress, aliases, sessionLifMap)) {
                                affectedIpsNotAliasesIncluded.add(new AffectedObject(EObjectType.LIF, ipAddress));
                            }
                        }
                        else {
                            affectedIpsNotOwnedByVfiler.add(new AffectedObject(EObjectType.LIF, ipAddress));
                        }
                    }
                }
                // Called even when all three findings are empty; it then adds nothing.
                addAliasResultEntries(primaryIpWith7ModeHostAlias, affectedIpsNotOwnedByVfiler,
                        affectedIpsNotAliasesIncluded);
            }
        } catch (ZapiExecutionException e) {
            if (this.getOperation() == TransitionOperation.PRECHECK) {
                addResultEntry(sconOperationalMessageMap.get("seven.primary.ip.aliases.checks.precheck")
                        .getResultEntry("failure").withMessageOptions(new Object[] { e.getErrorCode(), e.getMessage() }));
            }
            else if (getOperation() == TransitionOperation.COMPLETE) {
                addResultEntry(sconOperationalMessageMap.get("seven.primary.ip.aliases.checks.complete")
                        .getResultEntry("failure").withMessageOptions(new Object[] { e.getErrorCode(), e.getMessage() }));
            }
        }
    }

    /**
     * Turns the three findings into at most three entries, using the precheck catalogue key under
     * PRECHECK and the complete key under COMPLETE. Under any other operation, PRECUTOVER
     * included, findings are collected but nothing is added.
     */
    private void addAliasResultEntries(String primaryIpWith7ModeHostAlias,
            List<AffectedObject> affectedIpsNotOwnedByVfiler, List<AffectedObject> affectedIpsNotAliasesIncluded)
            throws TransitionOperationException {

        // The host-alias finding names the same primary IP twice in the corrective action, around
        // the session name.
        if (!StringUtils.isBlank(primaryIpWith7ModeHostAlias)) {
            if (this.getOperation() == TransitionOperation.PRECHECK) {
                addResultEntry(sconOperationalMessageMap.get("seven.primary.ip.aliases.checks.precheck")
                        .getResultEntry("failure.hostname.name.is.alias.normal.precheck")
                        .withMessageOptions(new Object[] { primaryIpWith7ModeHostAlias })
                        .withCorrectiveActionOptions(new Object[] { primaryIpWith7ModeHostAlias, this.getSessionName(),
                                primaryIpWith7ModeHostAlias }));
            }
            else if (this.getOperation() == TransitionOperation.COMPLETE) {
                addResultEntry(sconOperationalMessageMap.get("seven.primary.ip.aliases.checks.complete")
                        .getResultEntry("failure.hostname.name.is.alias.complete.precheck")
                        .withMessageOptions(new Object[] { primaryIpWith7ModeHostAlias })
                        .withCorrectiveActionOptions(new Object[] { primaryIpWith7ModeHostAlias, this.getSessionName(),
                                primaryIpWith7ModeHostAlias }));
            }
        }

        // Vfiler ownership failures name the session's vFiler in the message and list the
        // offending primary IPs as affected objects.
        if (!affectedIpsNotOwnedByVfiler.isEmpty()) {
            if (this.getOperation() == TransitionOperation.PRECHECK) {
                addResultEntry(sconOperationalMessageMap.get("seven.primary.ip.aliases.checks.precheck")
                        .getResultEntry("failure.aliases.owned.vfiler.normal.precheck")
                        .withMessageOptions(new Object[] { this.getVfiler() })
                        .withCorrectiveActionOptions(new Object[] { this.getSessionName() })
                        .withAffectedObjects(affectedIpsNotOwnedByVfiler));
            }
            else if (this.getOperation() == TransitionOperation.COMPLETE) {
                addResultEntry(sconOperationalMessageMap.get("seven.primary.ip.aliases.checks.complete")
                        .getResultEntry("failure.aliases.owned.vfiler.complete.precheck")
                        .withMessageOptions(new Object[] { this.getVfiler() })
                        .withCorrectiveActionOptions(new Object[] { this.getSessionName() })
                        .withAffectedObjects(affectedIpsNotOwnedByVfiler));
            }
        }

        // The message takes no options; the affected primary IPs are listed as affected objects
        // instead.
        if (!affectedIpsNotAliasesIncluded.isEmpty()) {
            if (this.getOperation() == TransitionOperation.PRECHECK) {
                addResultEntry(sconOperationalMessageMap.get("seven.primary.ip.aliases.checks.precheck")
                        .getResultEntry("failure.aliases.included.normal.precheck").withMessageOptions(new Object[] {})
                        .withCorrectiveActionOptions(new Object[] { this.getSessionName() })
                        .withAffectedObjects(affectedIpsNotAliasesIncluded));
            }
            else if (this.getOperation() == TransitionOperation.COMPLETE) {
                addResultEntry(sconOperationalMessageMap.get("seven.primary.ip.aliases.checks.complete")
                        .getResultEntry("failure.aliases.included.complete.precheck").withMessageOptions(new Object[] {})
                        .withCorrectiveActionOptions(new Object[] { this.getSessionName() })
                        .withAffectedObjects(affectedIpsNotAliasesIncluded));
            }
        }
    }

    /**
     * This method checks whether the 7-Mode primary IP and its aliases are owned by same 7-Mode vfiler.
     *
     * @param primaryAddress
     *            The primary IP address.
     * @param aliases
     *            The aliases to the primary IP address.
     * @return {@code true} if primary and the aliases are owned by the same vfiler. Returns {@code false} otherwise.
     * @throws TransitionSessionException
     *             If a specific exception occurs while accessing the session.
     * @throws CredentialBankException
     *             If a specific exception occurs while accessing the credentials.
     * @throws TransitionOperationException
     *             If a specific exception occurs while executing the operation.
     * @throws ZapiExecutionException
     *             If a specific exception returned from ZAPI execution.
     */
    private boolean doesSevenModePrimaryAliasesOwnedBySameVFiler(
            String primaryAddress, List<String> aliases,
            Map<String, com.soltevo.transition.common.util.LifInfo> vFilerLifInfoMap)
            throws TransitionSessionException, CredentialBankException, TransitionOperationException,
            ZapiExecutionException {

        boolean passed = true;

        // Only the aliases are looked up in the vFiler LIF map; an empty alias list passes, and
        // the first missing alias ends the loop with false.
        for (String alias : aliases) {
            if (!vFilerLifInfoMap.containsKey(alias)) {
                passed = false;
                break;
            }
        }
        return passed;
    }

    /**
     * This method checks whether all the 7-Mode primary IP aliases were added to the current session.
     *
     * @param primaryAddress
     *            The primary IP address.
     * @param aliases
     *            The aliases to the primary IP address.
     * @return {@code true} if all the primary IP aliases were added to the current session. Returns {@code false}
     *         otherwise.
     * @throws TransitionSessionException
     *             If a specific exception occurs while accessing the session.
     * @throws CredentialBankException
     *             If a specific exception occurs while accessing the credentials.
     * @throws TransitionOperationException
     *             If a specific exception occurs while executing the operation.
     */
    private boolean doesSevenModePrimaryAllAlisesAddedToSession(
            String primaryAddress, List<String> aliases, Map<String, LifInfo> ipsInSession)
            throws TransitionSessionException, CredentialBankException, TransitionOperationException {

        boolean passed = true;

        // Same rule as the ownership check, but against the session's LIF map: an empty alias list
        // passes, and the first alias not in the session gives false.
        for (String alias : aliases) {
            if (!ipsInSession.containsKey(alias)) {
                passed = false;
                break;
            }
        }
        return passed;
    }

    /**
     * Adds a failure entry only when GVRP is reported enabled; a disabled result adds nothing, and
     * a ZAPI failure adds a zapi.failure entry carrying the error code and message.
     */
    private void checkGVRPConfiguration()
            throws CredentialBankException, TransitionOperationException {
        try {
            if (this.getOnTapScon7ModeOps().isGvrpEnabled()) {
                addResultEntry(sconOperationalMessageMap.get("gvrp.check").getResultEntry("failure")
                        .withDescriptionOptions(new Object[] { this.getvFilerHostName7Mode() }));
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(sconOperationalMessageMap.get("gvrp.check").getResultEntry("zapi.failure")
                    .withMessageOptions(new Object[] { e.getErrorCode(), e.getMessage() }));
        }
    }

    /**
     * Reads the two ip.drd ping options into buffers and fails the check if either one comes back
     * non-empty, whatever its value.
     */
    private void checkRTFOConfiguration()
            throws CredentialBankException, TransitionOperationException {
        try {
            StringBuffer pingInterval = new StringBuffer();
            StringBuffer pingRetry = new StringBuffer();

            this.getOnTapGeneric7ModeOps().getOptionValue("ip.drd.ping_interval", pingInterval, false, false);
            this.getOnTapGeneric7ModeOps().getOptionValue("ip.drd.ping_retry", pingRetry, false, false);

            // A value of any kind counts, so setting either option alone is enough to add the
            // failure entry.
            if (!StringUtils.isEmpty(pingInterval.toString()) || !StringUtils.isEmpty(pingRetry.toString())) {
                addResultEntry(sconOperationalMessageMap.get("rtfo.check").getResultEntry("failure")
                        .withDescriptionOptions(new Object[] { this.getvFilerHostName7Mode() }));
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(sconOperationalMessageMap.get("rtfo.check").getResultEntry("zapi.failure")
                    .withMessageOptions(new Object[] { e.getErrorCode(), e.getMessage() }));
        }

    }

    /**
     * Like the GVRP check: an entry only on a positive answer or on a ZAPI failure.
     */
    private void checkSecondLevelIfgrp() throws CredentialBankException, TransitionOperationException {

        try {
            if (this.getOnTapScon7ModeOps().areSecondLevelIfgrpsConfigured()) {
                addResultEntry(sconOperationalMessageMap.get("ifgrps.second.level.check").getResultEntry("failure")
                        .withDescriptionOptions(new Object[] { this.getvFilerHostName7Mode() }));
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(sconOperationalMessageMap.get("ifgrps.second.level.check").getResultEntry("zapi.failure")
                    .withMessageOptions(new Object[] { e.getErrorCode(), e.getMessage() }));
        }

    }

    /**
     * Fails only when tftpd.enable reads exactly "on"; any other value, including an empty one,
     * passes.
     */
    private void checkTFTPServerConfigEnabled()
            throws CredentialBankException, TransitionOperationException {

        boolean isTftpServerEnabled = false;

        try {
            StringBuffer tftpEnabled = new StringBuffer();

            this.getOnTapGeneric7ModeOps().getOptionValue("tftpd.enable", tftpEnabled, false, false);

            isTftpServerEnabled = "on".equals(tftpEnabled.toString());
        } catch (ZapiExecutionException e) {
            addResultEntry(sconOperationalMessageMap.get("tftp.check").getResultEntry("zapi.failure")
                    .withDescriptionOptions(new Object[] { this.getvFilerHostName7Mode() })
                    .withMessageOptions(new Object[] { e.getErrorCode(), e.getMessage() }));
        }

        if (isTftpServerEnabled) {
            addResultEntry(sconOperationalMessageMap.get("tftp.check").getResultEntry("failure")
                    .withDescriptionOptions(new Object[] { this.getvFilerHostName7Mode() }));
        }
    }

    /**
     * Same shape as the TFTP check, but reads sftp.enable through the vFiler-only option lookup.
     */
    private void checkSFTPServerConfigEnabled()
            throws CredentialBankException, TransitionOperationException {

        boolean isSftpServerEnabled = false;

        try {
            StringBuffer sftpEnabled = new StringBuffer();

            this.getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("sftp.enable", sftpEnabled);

            // Only the exact value "on" counts as enabled, so "off", an empty buffer or any other
            // text adds no failure entry.
            isSftpServerEnabled = "on".equals(sftpEnabled.toString());
        } catch (ZapiExecutionException e) {
            addResultEntry(sconOperationalMessageMap.get("sftp.check").getResultEntry("zapi.failure")
                    .withDescriptionOptions(new Object[] { this.getvFilerHostName7Mode() })
                    .withMessageOptions(new Object[] { e.getErrorCode(), e.getMessage() }));
        }

        // The flag is set only when the lookup succeeded, so at most one of the two sftp.check
        // entries is added per call.
        if (isSftpServerEnabled) {
            addResultEntry(sconOperationalMessageMap.get("sftp.check").getResultEntry("failure")
                    .withDescriptionOptions(new Object[] { this.getvFilerHostName7Mode() }));
        }
    }


}
