/*
 * Runs the network prechecks for a 7-Mode transition. It queries the 7-Mode system through CLI
 * commands, API calls and option reads inherited from AbstractPrecheckOp, and records each finding
 * as a typed entry in the shared SconResultContainer. Conditions that pass are only logged.
 * execute chooses one of two paths: a pre-cutover copy-based run only checks session LIFs,
 * primary-IP aliases and cluster node LIF capacity, while every other run does the full 7-Mode
 * sequence and may add the cluster-side capacity check. Most checks catch their own
 * ZapiExecutionException and record it as a result, so one failed call does not stop the checks
 * after it.
 */
package com.soltevo.transition.operations.precheck;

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
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.result.container.generated.SconResultContainer;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SconPrecheckHandler extends AbstractPrecheckOp {

    /**
     * Every add helper below writes into this container, and so does SconPrecheckCommonHelper.
     * Because the caller supplies it, the results collect in the caller's container rather than in
     * one this class owns.
     */
    private final SconResultContainer resultContainer;
    public static final Logger LOGGER = LoggerFactory.getLogger(SconPrecheckHandler.class);

    public SconPrecheckHandler(TransitionOperationsInfoCache opsInfoCache, OptionsPrecheck options,
            boolean isSevenModeOnlyPrecheck, SconResultContainer sconResultContainer, TransitionOperation operation)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        // The base class receives the cache, options, 7-Mode-only flag and operation; this class
        // only keeps the result container.
        super(opsInfoCache, options, isSevenModeOnlyPrecheck, operation);
        this.resultContainer = sconResultContainer;
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, JobManagerException, TransitionMessagesException {

        // The step is set before any check runs, so the job shows this stage while the checks
        // below are in progress.
        getJob().setCurrentStep(OperationStep.PRECHECKS_SCON);

        // Pre-cutover of a copy-based transition runs only a selected set of checks.
        if (isCbtMigration() && isPrecutoverOp()) {
            // This path skips option validation and all the 7-Mode configuration checks in
            // sevenModePrecheck.
            doCompletePrecheck();
        } else {
            sevenModePrecheck();
            // The cluster-side check needs both a full precheck and cluster info already added to
            // the session. A 7-Mode-only precheck therefore stops after sevenModePrecheck.
            if (isFullPrecheck() && SessionUtil.isCModeInfoAdded(getClusterInfo())) {
                sevenToCPrecheck();
            }
        }
    }

    /**
     * Prechecks for seven mode
     */
    private void sevenModePrecheck() throws TransitionSessionException, CredentialBankException,
            TransitionOperationException, TransitionMessagesException, JobManagerException {

        // Option validation is not wrapped in a try block here. If it throws
        // TransitionMessagesException or JobManagerException, none of the network checks below
        // run.
        sevenModeOptionsPrecheck();
        checkRoutedStatus();
        checkVlansAndIfgroups();
        checkVipNetworkInterface();
        // When isCftMigration is true, three checks are skipped: the vFiler IP space check here
        // and the two session-IP checks at the end.
        if (!isCftMigration()) {
            checkVfilerIpSpace();
        }
        // The checks that follow share no state except the result container. Each one adds its own
        // entries independently of the others.
        checkGVRPConfiguration();
        checkRTFOConfiguration();
        checkSecondLevelIfgrp();
        checkTFTPServerConfigEnabled();
        checkSFTPServerConfigEnabled();

        if (!isCftMigration()) {
            // Check for the 7-Mode host IP among the lifs in the session.
            checkSession7ModeHostIpAddresses();

            do7ModePrimaryIPPrechecks();
        }

    }

    /**
     * Prechecks for seven to cluster mode
     *
     * @throws TransitionSessionException
     */
    private void sevenToCPrecheck() throws TransitionSessionException, CredentialBankException,
            TransitionOperationException {
        // Non-copy-based runs record nothing at this stage.
        if (isCbtMigration()) {
            checkCmodeNodeLifCapacity();
        }
    }

    private void checkCmodeNodeLifCapacity() throws TransitionSessionException,
            CredentialBankException, TransitionOperationException {
        // The helper takes a list of precheck operations, so this handler is wrapped in a
        // one-element list. The helper's results go into the same container as this class's
        // results.
        List<AbstractPrecheckOp> sessionPrecheckOps = new ArrayList<>();
        sessionPrecheckOps.add(this);
        SconPrecheckCommonHelper sconCommonHelper = new SconPrecheckCommonHelper(sessionPrecheckOps, resultContainer,
                getOperation());
        sconCommonHelper.execute();
    }

    private void sevenModeOptionsPrecheck() throws TransitionSessionException,
            CredentialBankException, TransitionOperationException, TransitionMessagesException, JobManagerException {
        // Validates all the SCON options.
        getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.SCON, resultContainer);
    }

    private void checkRoutedStatus() throws TransitionOperationException, CredentialBankException {
        // The flag becomes true when any line of the CLI output matches exactly.
        boolean flag = false;
        try {
            SystemCliResponse sysCliResponse = getZapiRunners().execute7ModeSystemCli("routed status");
            // The output is split on "\n" only. A line ending in "\r" or carrying trailing spaces
            // would not equal the expected text.
            StringTokenizer tokens = new StringTokenizer(sysCliResponse.getCliOutput(), "\n");
            while (tokens.hasMoreTokens()) {
                // Example: output "RIP snooping is on\nother" matches on its first token, so the
                // loop breaks and RIP_STATUS_ENABLED is recorded.
                if (tokens.nextElement().toString().equals("RIP snooping is on")) {
                    flag = true;
                    break;
                }
            }
            if (flag) {
                add7ModeControllerResultEntry(SconResultContainer.ResultType.RIP_STATUS_ENABLED);
            } else {
                LOGGER.info("Routing Information Protocol(RIP) is disabled.");

            }
        } catch (ZapiExecutionException e) {
            add7ModeControllerResultEntry(SconResultContainer.ResultType.RIP_STATUS_ZAPI_EXECUTION_EXCEPTION, e);
        }
    }

    private void checkVfilerIpSpace() throws CredentialBankException, TransitionSessionException,
    TransitionOperationException {
        try {
            // vfiler0 is not checked.
            if (!"vfiler0".equals(getFilerInfo().getVFilerName())) {
                VfilerInfo vFilerInfo = getOnTapGeneric7ModeOps().fetchVFilerInfo();
                // A null VfilerInfo records nothing. StringUtils.equals is null-safe, so a null
                // ipspace compares unequal to "default-ipspace" and produces a failure entry whose
                // IPSpace value is null.
                if (vFilerInfo != null && !StringUtils.equals(vFilerInfo.getIpspace(), "default-ipspace")) {
                    LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
                    linkedHashMap.put("IPSpace", vFilerInfo.getIpspace());
                    addVfilerResultEntry(SconResultContainer.ResultType.VFILER_IPSPACE_FAILURE, linkedHashMap);
                }
            }
        } catch (ZapiExecutionException e) {
            addVfilerResultEntry(SconResultContainer.ResultType.VFILER_IPSPACE_ZAPI_EXECUTION_EXCEPTION, e);
        }
    }

    private void checkVipNetworkInterface() throws CredentialBankException, TransitionOperationException {
        try {
            SystemCliResponse res = getZapiRunners().execute7ModeSystemCli("ifconfig vip");
            // Exactly one of these two entries is always recorded. Null or empty output means
            // NOT_CONFIGURED; any other output, even whitespace alone, means CONFIGURED.
            if (res.getCliOutput() == null || res.getCliOutput().isEmpty()) {
                add7ModeControllerResultEntry(SconResultContainer.ResultType.VIRTUAL_IP_NOT_CONFIGURED);
            }
            else {
                add7ModeControllerResultEntry(SconResultContainer.ResultType.VIRTUAL_IP_CONFIGURED);
            }

        } catch (ZapiExecutionException e) {
            add7ModeControllerResultEntry(SconResultContainer.ResultType.VIRTUAL_IP_ZAPI_EXECUTION_EXCEPTION, e);
        }
    }

    private void checkVlansAndIfgroups() throws TransitionOperationException, CredentialBankException {
        boolean isVlanConfigured = false;
        boolean isIfgrpConfigured = false;
        try {

            // Check using net-config-get-active.
            NetConfigGetActiveResponse response = getOnTapScon7ModeOps()
                    .fetch7ModeNetConfigGetActiveInfo(new NetConfigGetActiveRequest());
            if (response != null && response.getNetConfigInfo() != null) {
                // An empty or null ifgrp or VLAN list in a non-null response counts as not
                // configured and does not trigger the fallback.
                if (!CollectionUtils.isEmpty(response.getNetConfigInfo().getIfgrps())) {
                    isIfgrpConfigured = true;
                }
                if (!CollectionUtils.isEmpty(response.getNetConfigInfo().getVlans())) {
                    isVlanConfigured = true;
                }
            } else {
                // Fall back to the individual checks.
                isIfgrpConfigured = getOnTapScon7ModeOps().isIfgrpConfigured();
                isVlanConfigured = getOnTapScon7ModeOps().isVlanConfigured();
            }
            // The VLAN and interface-group results are recorded independently, so one run can
            // report both.
            if (isVlanConfigured) {
                add7ModeControllerResultEntry(SconResultContainer.ResultType.VIRTUAL_LAN_CONFIGURED);

            } else {
                LOGGER.info("VLANs are not configured on the 7-Mode storage system" + getHostName7Mode());

            }
            if (isIfgrpConfigured) {
                add7ModeControllerResultEntry(SconResultContainer.ResultType.INTERFACE_GROUPS_CONFIGURED);
            } else {
                LOGGER.info("The interface groups are not configured on the 7-Mode storage system "
                        + getHostName7Mode());

            }
        } catch (ZapiExecutionException e) {
            add7ModeControllerResultEntry(SconResultContainer.ResultType.VLAN_IFGROUP_ZAPI_EXECUTION_EXCEPTION, e);
        }
    }

    private void checkSession7ModeHostIpAddresses() throws TransitionSessionException,
            CredentialBankException, TransitionOperationException {
        // The session LIF map is keyed by IP address. This check only asks whether the 7-Mode
        // host's own address is one of those keys.
        if (!MapUtils.isEmpty(getCModeLifList())) {
            String ipAddress = getSessionInfoCache().getIpAddress7ModeHost();
            for (Map.Entry<String, LifInfo> entry : getCModeLifList().entrySet()) {
                if (entry.getKey().equals(ipAddress)) {

                    LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
                    linkedHashMap.put("IP address", ipAddress);
                    add7ModeControllerResultEntry(
                            SconResultContainer.ResultType.IP_7MODE_SESSION_HOST_CHECK_SESSION_IP_INCLUDED_FOR_TRANSITION,
                            linkedHashMap);
                }
            }
        }
    }

    private void doCompletePrecheck() throws TransitionSessionException, CredentialBankException,
            TransitionOperationException {
        // On the pre-cutover path the checks run in a fixed order: the LIF up-state check, then
        // the primary-IP alias checks, then cluster node LIF capacity.
        doClusterLifUpFor7ModeLifs();
        do7ModePrimaryIPPrechecks();
        checkCmodeNodeLifCapacity();
    }

    private void doClusterLifUpFor7ModeLifs() throws CredentialBankException,
            TransitionSessionException, TransitionOperationException {
        // This list collects the cluster interface names of LIFs whose address is still active on
        // the 7-Mode side. All of them are reported together in a single entry after the loop.
        List<AffectedObject> lifNames = new ArrayList<>();
        // One request object is built once and reused for every 7-Mode ifconfig call inside the
        // loop.
        NetIfconfigGetRequest req = new NetIfconfigGetRequest();

        for (Map.Entry<String, LifInfo> lifInfo : getCModeLifList().entrySet()) {

            // Only session LIFs that are pre-existing or created on the cluster are examined; all
            // others are skipped.
            if (SessionUtil.isPreExisingOrCreatedCModeLif(lifInfo.getValue())) {
                try {
                    NetInterfaceInfo lifInfoCMode = getSessionInfoCache().getOnTapSconCModeOps()
                            .fetchLifInfoForIpAddressForSNx(lifInfo.getKey());

                    // A LIF that is missing on the cluster or not administratively "up" is skipped
                    // without querying the 7-Mode side.
                    if (lifInfoCMode != null && "up".equals(lifInfoCMode.getAdministrativeStatus())) {

                        NetIfconfigGetResponse res = (NetIfconfigGetResponse) getZapiRunners()
                                .execute7ModeZapi((APIRequest) req);
                        if (res != null && res.getInterfaceConfigInfo() != null) {
                            for (InterfaceConfigInfo ipInfo : res.getInterfaceConfigInfo()) {
                                // A LIF matches when its cluster address equals an interface's
                                // IPv4 primary address, or when it is one of that interface's
                                // aliases. Interfaces with no primary address are skipped.
                                if (ipInfo.getV4PrimaryAddress() != null && lifInfoCMode.getAddress() != null
                                        && (lifInfoCMode.getAddress().equals(ipInfo.getV4PrimaryAddress().getAddress())
                                                || (ipInfo.getAliases() != null && getOnTapScon7ModeOps()
                                                        .isAlias(ipInfo, lifInfoCMode.getAddress())))) {

                                    lifNames.add(
                                            new AffectedObject(EObjectType.LIF, lifInfoCMode.getInterfaceName()));
                                    // The loop stops at the first matching interface, so each
                                    // cluster LIF is added to the list at most once.
                                    break;
                                }
                            }
                        }
                    }

                } catch (ZapiExecutionException e) {
                    // A failure here is recorded per LIF with the SVM name attached, and the loop
                    // moves on. Several failing LIFs therefore produce several entries.
                    addVfilerSvmResultEntry(SconResultContainer.ResultType.SCON_ADDRESS_CHECK_ZAPI_EXECUTION_EXCEPTION,
                            e);
                }
            }
        }
        // Example: if two up LIFs, lif1 and lif2, still match 7-Mode addresses, one
        // SCON_ADDRESS_CHECK_FAILURE entry lists both.
        if (CollectionUtils.isNotEmpty(lifNames)) {
            add7ModeControllerResultEntry(SconResultContainer.ResultType.SCON_ADDRESS_CHECK_FAILURE,
                    lifNames);
        }
    }

    private void do7ModePrimaryIPPrechecks() throws TransitionOperationException, TransitionSessionException,
            CredentialBankException {
        try {
            // The session LIF map is keyed by IP address. Its keys are used as candidate 7-Mode
            // primary addresses and are also used to check whether aliases are included in the
            // session.
            Map<String, LifInfo> sessionLifMap = getCModeLifList();

            if (!MapUtils.isEmpty(sessionLifMap)) {
                List<AffectedObject> affectedIpsNotOwnedByVfiler = new ArrayList<>();
                List<AffectedObject> affectedIpsNotAliasesIncluded = new ArrayList<>();
                // Only the last primary IP found with the host address as an alias is kept, so at
                // most one host-alias entry is reported.
                String primaryIpWith7ModeHostAlias = null;

                for (Map.Entry<String, LifInfo> lifInfo : sessionLifMap.entrySet()) {
                    String ipAddress = lifInfo.getKey();
                    // Addresses that are not 7-Mode primaries, and the 7-Mode host's own address,
                    // are never checked.
                    if (getOnTapScon7ModeOps().isPrimaryIpAddress(ipAddress)
                            && !ipAddress.equals(getSessionInfoCache().getIpAddress7ModeHost())) {

                        List<String> aliases = getOnTapScon7ModeOps().getAliasAddresses(ipAddress);
                        boolean ownedBySamevFiler = true;

                        // A primary whose aliases include the host address is reported through
                        // primaryIpWith7ModeHostAlias only. Its ownership and inclusion checks are
                        // skipped.
                        if (aliases.contains(getSessionInfoCache().getIpAddress7ModeHost())) {
                            primaryIpWith7ModeHostAlias = ipAddress;
                            continue;
                        }
                        // Ownership is only checked when MultiStore is licensed; otherwise every
                        // alias counts as owned. The vFiler LIF map is fetched again for each
                        // primary IP that reaches this point.
                        if (getOnTapGeneric7ModeOps().isMultistoreLicensed()) {
                            ownedBySamevFiler = doesSevenModePrimaryAliasesOwnedBySameVFiler(ipAddress, aliases,
                                    getOnTapScon7ModeOps().fetchvFilerLifInfoMap());
                        }
                        if (ownedBySamevFiler) {
                            if (!doesSevenModePrimaryAllAlisesAddedToSession(ipAddress, aliases, sessionLifMap)) {
                                affectedIpsNotAliasesIncluded.add(new AffectedObject(EObjectType.LIF, ipAddress));
                            }
                        } else {
                            affectedIpsNotOwnedByVfiler.add(new AffectedObject(EObjectType.LIF, ipAddress));
                        }
                    }
                }

                // The lists are reported only after the loop finishes, so every affected IP for
                // each kind of failure lands in a single entry.
                addAliasResultEntries(primaryIpWith7ModeHostAlias, affectedIpsNotOwnedByVfiler,
                        affectedIpsNotAliasesIncluded);
            }
        } catch (ZapiExecutionException e) {
            // Any failed call inside the loop abandons the rest of it. Nothing collected so far is
            // reported, and only this failure entry is recorded.
            add7ModeControllerResultEntry(SconResultContainer.ResultType.SEVEN_PRIMARY_IP_ALIASES_CHECKS_FAILURE, e);

        }
    }

    private void addAliasResultEntries(String primaryIpWith7ModeHostAlias,
            List<AffectedObject> affectedIpsNotOwnedByVfiler, List<AffectedObject> affectedIpsNotAliasesIncluded)
            throws TransitionOperationException {
        // This adds up to three entries. The host-alias case is scoped to the controller, and the
        // two alias-list cases are scoped to the vFiler.
        if (!StringUtils.isBlank(primaryIpWith7ModeHostAlias)) {
            LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<>();
            subAffectedObjects.put("IP Address", primaryIpWith7ModeHostAlias);
            add7ModeControllerResultEntry(
                    SconResultContainer.ResultType.SEVEN_PRIMARY_IP_ALIASES_CHECKS_FAILURE_HOSTNAME_NAME_IS_ALIAS_PRECHECK,
                    subAffectedObjects);
        }
        if (!affectedIpsNotOwnedByVfiler.isEmpty()) {
            addVfilerResultEntry(
                    SconResultContainer.ResultType.SEVEN_PRIMARY_IP_ALIASES_CHECKS_FAILURE_ALIASES_OWNED_VFILER_PRECHECK,
                    affectedIpsNotOwnedByVfiler);
        }
        if (!affectedIpsNotAliasesIncluded.isEmpty()) {
            addVfilerResultEntry(
                    SconResultContainer.ResultType.SEVEN_PRIMARY_IP_ALIASES_CHECKS_FAILURE_ALIASES_INCLUDED_PRECHECK,
                    affectedIpsNotAliasesIncluded);
        }
    }

    private boolean doesSevenModePrimaryAliasesOwnedBySameVFiler(String primaryAddress, List<String> aliases,
            Map<String, LifInfo> vFilerLifInfoMap)
                    throws TransitionSessionException, CredentialBankException, TransitionOperationException,
                    ZapiExecutionException {
        // The result is true only if every alias is a key of the vFiler LIF map. An empty alias
        // list returns true.
        boolean passed = true;

        // The loop stops at the first missing alias, because one miss already decides the result.
        for (String alias : aliases) {
            if (!vFilerLifInfoMap.containsKey(alias)) {
                passed = false;
                break;
            }
        }

        return passed;
    }

    private boolean doesSevenModePrimaryAllAlisesAddedToSession(String primaryAddress, List<String> aliases,
            Map<String, LifInfo> ipsInSession)
                    throws TransitionSessionException, CredentialBankException, TransitionOperationException {
        // The result is true only if every alias is an IP key in the session map. For example,
        // aliases [a, b] with only a in the session return false.
        boolean passed = true;
        for (String alias : aliases) {
            if (!ipsInSession.containsKey(alias)) {
                passed = false;
                break;
            }
        }

        return passed;
    }

    // Check if the GVRP is enabled
    private void checkGVRPConfiguration() throws CredentialBankException, TransitionOperationException {
        try {
            if (getOnTapScon7ModeOps().isGvrpEnabled()) {
                add7ModeControllerResultEntry(SconResultContainer.ResultType.GVRP_CHECK_FAILURE);
            }
        } catch (ZapiExecutionException e) {
            add7ModeControllerResultEntry(SconResultContainer.ResultType.GVRP_CHECK_ZAPI_FAILURE, e);
        }
    }

    // Check if RTFO is enabled.
    private void checkRTFOConfiguration() throws CredentialBankException, TransitionOperationException {
        try {
            // getOptionValue fills the supplied buffers. A buffer stays empty if the option yields
            // no value.
            StringBuffer pingInterval = new StringBuffer();
            StringBuffer pingRetry = new StringBuffer();
            getOnTapGeneric7ModeOps().getOptionValue("ip.drd.ping_interval", pingInterval, false, false);
            getOnTapGeneric7ModeOps().getOptionValue("ip.drd.ping_retry", pingRetry, false, false);
            // Only whether a value is present matters; the values themselves are not read. A
            // non-empty value in either option triggers RTFO_CHECK_FAILURE.
            if (!StringUtils.isEmpty(pingInterval.toString()) || !StringUtils.isEmpty(pingRetry.toString())) {
                add7ModeControllerResultEntry(SconResultContainer.ResultType.RTFO_CHECK_FAILURE);
            }
        } catch (ZapiExecutionException e) {
            add7ModeControllerResultEntry(SconResultContainer.ResultType.RTFO_CHECK_ZAPI_FAILURE, e);
        }
    }

    private void checkSecondLevelIfgrp() throws CredentialBankException, TransitionOperationException {
        try {
            if (getOnTapScon7ModeOps().areSecondLevelIfgrpsConfigured()) {
                add7ModeControllerResultEntry(SconResultContainer.ResultType.IFGRPS_SECOND_LEVEL_CHECK_FAILURE);
            }
        } catch (ZapiExecutionException e) {
            add7ModeControllerResultEntry(SconResultContainer.ResultType.IFGRPS_SECOND_LEVEL_CHECK_ZAPI_FAILURE, e);
        }
    }

    private void checkTFTPServerConfigEnabled() throws CredentialBankException, TransitionOperationException {
        boolean isTftpServerEnabled = false;
        try {
            StringBuffer tftpEnabled = new StringBuffer();
            getOnTapGeneric7ModeOps().getOptionValue("tftpd.enable", tftpEnabled, false, false);
            // Only the exact string "on" enables TFTP. "ON" or "on " counts as disabled.
            isTftpServerEnabled = "on".equals(tftpEnabled.toString());
        } catch (ZapiExecutionException e) {
            add7ModeControllerResultEntry(SconResultContainer.ResultType.TFTP_CHECK_ZAPI_FAILURE, e);
        }
        // After a failed option read the flag stays false, so that case records only the ZAPI
        // failure entry and never TFTP_CHECK_FAILURE.
        if (isTftpServerEnabled) {
            add7ModeControllerResultEntry(SconResultContainer.ResultType.TFTP_CHECK_FAILURE);
        }
    }

    private void checkSFTPServerConfigEnabled() throws CredentialBankException, TransitionOperationException {
        boolean isSftpServerEnabled = false;
        // The vFiler object is built before the try block, so both the failure entry and the
        // ZAPI-error entry name the vFiler even though they are scoped to the controller.
        AffectedObject vfilerAffectedObject = new AffectedObject(EObjectType.VFILER_UNIT, getVfiler());
        try {
            StringBuffer sftpEnabled = new StringBuffer();
            getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("sftp.enable", sftpEnabled);
            // As with TFTP, only the exact value "on" counts as enabled, and a failed read leaves
            // the flag false.
            isSftpServerEnabled = "on".equals(sftpEnabled.toString());
        } catch (ZapiExecutionException e) {
            add7ModeControllerResultEntry(SconResultContainer.ResultType.SFTP_CHECK_ZAPI_FAILURE, vfilerAffectedObject,
                    e);
        }
        if (isSftpServerEnabled) {
            add7ModeControllerResultEntry(SconResultContainer.ResultType.SFTP_CHECK_FAILURE, vfilerAffectedObject);
        }
    }

    /*
     * Add result methods to add the result to the result container
     */

    private void addVfilerResultEntry(SconResultContainer.ResultType resultType,
            Collection<AffectedObject> affectedObjects) {
        // This builds a vFiler-scoped result from the base class and attaches the affected
        // objects.
        resultContainer.addResultEntry(resultType, get7ModeVfilerAR().withAffectedObjects(affectedObjects));
    }

    private void add7ModeControllerResultEntry(SconResultContainer.ResultType resultType) {
        // This builds a controller-scoped result from the base class with no extra detail.
        resultContainer.addResultEntry(resultType, get7ModeControllerAR());
    }

    private void add7ModeControllerResultEntry(SconResultContainer.ResultType resultType,
            LinkedHashMap<String, String> linkedHashMap) {
        // Key-value pairs keep their insertion order because a LinkedHashMap is passed.
        resultContainer.addResultEntry(resultType, get7ModeControllerAR().withKeyValuePair(linkedHashMap));
    }

    private void add7ModeControllerResultEntry(SconResultContainer.ResultType resultType,
            Collection<AffectedObject> affectedObjects) {
        resultContainer.addResultEntry(resultType, get7ModeControllerAR().withAffectedObjects(affectedObjects));
    }

    private void add7ModeControllerResultEntry(SconResultContainer.ResultType resultType,
            AffectedObject affectedObject) {
        resultContainer.addResultEntry(resultType, get7ModeControllerAR().withAffectedObject(affectedObject));
    }

    private void add7ModeControllerResultEntry(SconResultContainer.ResultType resultType,
            ZapiExecutionException e) {
        resultContainer.addResultEntry(resultType, get7ModeControllerAR().withException(e));
    }

    private void add7ModeControllerResultEntry(SconResultContainer.ResultType resultType,
            AffectedObject affectedObject, ZapiExecutionException e) {
        // The exception and the affected object are both chained onto one controller-scoped
        // result.
        resultContainer.addResultEntry(resultType,
                get7ModeControllerAR().withException(e).withAffectedObject(affectedObject));
    }

    private void addVfilerResultEntry(SconResultContainer.ResultType resultType, ZapiExecutionException e) {
        resultContainer.addResultEntry(resultType, get7ModeVfilerAR().withException(e));
    }

    private void addVfilerResultEntry(SconResultContainer.ResultType resultType, LinkedHashMap<String, String> linkedHashMap) {
        resultContainer.addResultEntry(resultType, get7ModeVfilerAR().withKeyValuePair(linkedHashMap));
    }

    private void addVfilerSvmResultEntry(SconResultContainer.ResultType resultType, ZapiExecutionException e) {
        // The SVM key-value pair is attached before the exception, so the error entry names the
        // SVM.
        resultContainer.addResultEntry(resultType, get7ModeVfilerAR().withKeyValuePair(getSvmSubAcr())
                .withException(e));
    }

    private LinkedHashMap<String, String> getSvmSubAcr() {
        LinkedHashMap<String, String> subAcr = new LinkedHashMap<>();
        // There is a single key, the singular display name of the SVM type, mapped to the current
        // vserver name.
        subAcr.put(EObjectType.SVM.getSingular(), getVserverName());
        return subAcr;
    }

}
