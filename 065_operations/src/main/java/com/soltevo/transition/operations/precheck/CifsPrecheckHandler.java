/*
 * Runs the CIFS prechecks for moving a 7-Mode vFiler's CIFS server to a cluster Vserver, and
 * records each outcome as a result entry whose text comes from the CIFS message map that execute
 * loads first. execute takes one of two paths: the local users and groups checks used before
 * cutover, or a gated chain of 7-Mode checks followed, on full prechecks, by the cluster checks.
 * The checks share state through fields: the 7-Mode and cluster CIFS configurations, the
 * transitioning share map, the cluster version flags set in the constructor and the EMS protocol
 * counters. Call order matters because later checks read fields that earlier ones fill. Most ZAPI
 * failures become result entries instead of thrown exceptions.
 */
package com.soltevo.transition.operations.precheck;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.cifs.CifsListConfigResponse;
import com.soltevo.ontap.api.cifs.CifsNbaliasNamesGetRequest;
import com.soltevo.ontap.api.cifs.CifsNbaliasNamesGetResponse;
import com.soltevo.ontap.api.cifs.CifsOptions;
import com.soltevo.ontap.api.cifs.CifsSecurity;
import com.soltevo.ontap.api.cifs.CifsServerConfig;
import com.soltevo.ontap.api.cifs.CifsShare;
import com.soltevo.ontap.api.cifs.CifsShareGetIterRequest;
import com.soltevo.ontap.api.cifs.CifsShareGetIterResponse;
import com.soltevo.ontap.api.cifs.CifsShareInfo;
import com.soltevo.ontap.api.cifs.CifsStatusRequest;
import com.soltevo.ontap.api.cifs.CifsStatusResponse;
import com.soltevo.ontap.api.fpolicy.FpolicyListInfoRequest;
import com.soltevo.ontap.api.fpolicy.FpolicyListInfoResponse;
import com.soltevo.ontap.api.options.OptionInfo;
import com.soltevo.ontap.api.qtree.QtreeInfo;
import com.soltevo.ontap.api.qtree.QtreeListRequest;
import com.soltevo.ontap.api.qtree.QtreeListResponse;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeCharmapGetRequest;
import com.soltevo.ontap.api.volume.VolumeCharmapGetResponse;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.common.OperationArea;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.constants.CifsConstants;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionInternalException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.ClusterLocalGroup;
import com.soltevo.transition.common.util.ClusterLocalUser;
import com.soltevo.transition.common.util.CommonSconUtil;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.FilerLocalGroup;
import com.soltevo.transition.common.util.FilerLocalGroupsInfo;
import com.soltevo.transition.common.util.FilerLocalUser;
import com.soltevo.transition.common.util.FilerLocalUsersInfo;
import com.soltevo.transition.common.util.Result;
import com.soltevo.transition.common.util.StorageSystemVersionUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectUtils;
import com.soltevo.transition.common.util.ontap.OnTapWaflCModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.ConfigFileParserFactory;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.IConfigFileParser;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.configfiles.ConfigFileOperationsFactory;
import com.soltevo.transition.operations.configfiles.IConfigFileOperations;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.util.CifsProtocolStats;
import com.soltevo.transition.operations.util.cifs.CifsSymlinkEntry;
import com.soltevo.transition.operations.util.cifs.CifsUsermapEntry;
import com.soltevo.transition.operations.util.cifs.CifsUtil;
import com.soltevo.transition.session.dal.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;
import com.soltevo.transition.session.zapirunner.TransitionZapiRunners;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All the CIFS checks needed for transitioning the CIFS server from 7-Mode to
 * Cluster-Mode has to be added here. All the Cluster-Mode prechecks also should
 * be added here. So that all the prechecks gets addressed from one place.
 * <p>
 * This class provides the precheck for the CIFS service. The following are the
 * checks that are being done<br/>
 * 1. CIFS license installed on 7-Mode system<br/>
 * 2. CIFS protocol allowed on 7-Mode vFiler<br/>
 * 3. CIFS service configuration on 7-Mode vFiler<br/>
 * 4. CIFS service running on 7-Mode vFiler<br/>
 * 5. check CIFS authentication method<br/>
 * 6. usermap support check<br/>
 * 7. symlink translation support<br/>
 * 8. CIFS share information<br/>
 * 9. transitioning filesystem's slag volume (and qtree)<br/>
 * 10. transitioning filesystem's volume charmap<br/>
 * 11. NetBIOS aliaes<br/>
 * 12. CIFS license on cluster<br/>
 * 13. CIFS service configuration on Data Servers<br/>
 * </p>
 */
public class CifsPrecheckHandler extends AbstractPrecheckOp {

    /**
     * Shared by all handler instances. It is used where a check ends without a result entry, such
     * as a null CIFS status, a skipped local users and groups property, a disabled vFiler audit or
     * a share ACL parse exception. It also keeps a debug trail of fpolicy ZAPI failures.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(CifsPrecheckHandler.class);
    /**
     * Message definitions keyed by check name. Each check calls get(key).getResultEntry(code) on
     * this map, so it must be loaded, which is the first step of execute, before any check method
     * runs.
     */
    private transient Map<String, OperationalMessageInfo> cifsOperationalMessageMap;
    /**
     * 7-Mode CIFS configuration stored by precheck7ModeCifsConfigured. The authentication method,
     * domain and cluster configured checks dereference it. The && chain in execute lets them run
     * only after it was found non-null.
     */
    private transient CifsListConfigResponse cifsServerConfig7Mode;
    /**
     * CIFS server configuration of the Vserver, fetched in doCModePrechecks. do7ToCPrechecks and
     * the checks it calls read it only after precheckCModeCifsConfigured found it non-null.
     */
    private transient CifsServerConfig cifsServerConfigCMode;
    /**
     * Transitioning 7-Mode shares keyed by share name. It starts empty and precheckShareInfo
     * replaces it. The machine account access check and the conflicting share check run later and
     * read it, so they see an empty map when no volume is transitioning or when the share fetch
     * failed.
     */
    private transient Map<String, CifsShareInfo> transitioningSharesInfoMap = new HashMap<String, CifsShareInfo>();

    /**
     * Computed during construction. Java runs field initializers after the superclass constructor
     * returns, so the base class state used by getHostName7Mode is already set. Only the 7-Mode
     * license check uses this value; the other 7-Mode checks call getvFilerHostName7Mode instead.
     */
    private final transient String hostName7Mode = getHostName7Mode();

    /**
     * EMS counters for share, home directory, user and group counts. execute creates a new one on
     * every call and registers it with the EMS stats holder when one exists.
     */
    private CifsProtocolStats cifsConfigInfo;

    /**
     * Cluster release flags. They stay false when no cluster information was added. The
     * release-dependent branches (slag, charmap, NetBIOS, force group, max users, LM level) then
     * fall through to their non-FS result codes.
     */
    private boolean isClusterFSorLater;
    private boolean isClusterFS1orLater;
    private boolean isClusterSNRelease;

    /**
     * Sets the three release flags from the cached cluster version, but only when cluster
     * information exists; without it all three keep their default false. The share checks test
     * isClusterFSorLater before isClusterSNRelease, so the FS wording wins whenever both are true.
     */
    public CifsPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject,
            boolean isSevenModeOnlyPrecheck, TransitionOperation operation) throws TransitionSessionException,
            TransitionOperationException, CredentialBankException {
        super(operationsInfoCache, optionsObject, isSevenModeOnlyPrecheck, operation);
        if (isClusterInfoAdded()) {
            this.isClusterFSorLater = StorageSystemVersionUtils.isClusterFSorLaterRelease(getSessionInfoCache()
                    .getClusterModeVersion());
            this.isClusterFS1orLater = StorageSystemVersionUtils.isClusterFS1orLaterRelease(getSessionInfoCache()
                    .getClusterModeVersion());
            this.isClusterSNRelease = StorageSystemVersionUtils.isClusterSNRelease(getSessionInfoCache()
                    .getClusterModeVersion());
        }
    }

    /**
     * Loads the CIFS messages and creates the counter holder, then branches. A precutover run does
     * only the local users and groups checks. Any other run first passes four 7-Mode gates. Then a
     * decision to skip CIFS configuration transition, or a failing authentication method, ends the
     * run. Past those gates it validates CIFS options and runs the 7-Mode checks and the
     * release-dependent 7-Mode check. On a full precheck that has node management information, it
     * also runs the cluster checks.
     */
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException {
        // This must come before every check, because each check reads its message templates from
        // this map.
        cifsOperationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CIFS)
                .getOperationalMessageObject();
        // A new holder on every execute call, so counters from an earlier run are not carried into
        // this one.
        cifsConfigInfo = new CifsProtocolStats();
        /**
         * Add the protocol stats holder to EMS Handler. This will be used for
         * EMS data updates.
         */
        if (getOperationsInfoCache().getEmsProtocolStats() != null) {
            // The EMS holder is optional; without it the counters are still filled but not
            // registered anywhere.
            getOperationsInfoCache().getEmsProtocolStats().addCounterToHolder(cifsConfigInfo);
        }
        // The precutover path sets no job step and runs none of the 7-Mode or cluster CIFS
        // configuration checks.
        if (isPrecutoverOp()) {
            completePrechecks();
        } else {
            getJob().setCurrentStep(OperationStep.PRECHECKS_CIFS);
            // The order of this chain matters, and && stops it at the first false.
            // precheck7ModeCifsConfigured stores the 7-Mode configuration that
            // precheckCifsAuthenticationMethod reads next, and it runs only after the license and
            // allowed-protocol checks passed. A null CIFS status stops the chain without adding
            // any running-state entry.
            if (precheck7ModeCifsLicense() && precheck7ModeCifsAllowed() && precheck7ModeCifsConfigured()
                    && precehck7ModeCifsRunning()) {
                /**
                 * If CIFS transition has to be skipped, then below code will
                 * not get executed
                 */
                if (!precheckSkipCifsConfigTransition() && precheckCifsAuthenticationMethod()) {
                    // Runs the generic option validation for the CIFS message file type.
                    // validateCifsConditionalOptions later validates chosen audit options again,
                    // only when their parent options are on.
                    getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.CIFS);
                    do7ModePrechecks();
                    /**
                     * Do 7-Mode checks that are specific to cluster facing
                     * releases but not on plain SN releases
                     */
                    do7ModePrechecksBasedOntargetVersion();
                    // A full precheck that lacks node management information skips
                    // doCModePrechecks entirely. None of its release-dependent entries, cluster
                    // license entries or cluster signing warning are then added.
                    if (isFullPrecheck()) {
                        // check if node management interface is added or not.
                        // If only vserver management interface is available
                        // cluster will be null
                        if (SessionUtil.isCModeInfoAdded(getClusterInfo())) {
                            doCModePrechecks();
                        }
                    }
                    // Response for generic warnings
                    if (isSevenModeOnlyPrecheck() || !isClusterInfoAdded()) {
                        // Not a Full precheck, hence warning
                        addResultEntry(cifsOperationalMessageMap.get("cifs.signing.enable.generic")
                                .getResultEntry("generic.warning")
                                .withCorrectiveActionOptions(CifsUtil.getManagementGuideCIFS(getSessionInfoCache().getClusterModeVersion())));
                        // When no cluster can be inspected, the restrict_anonymous comparison in
                        // precheckRestrictAnonymousOption cannot run. A generic warning naming the
                        // vFiler is added in its place, next to the generic signing warning above.
                        addResultEntry(cifsOperationalMessageMap.get("cifs.restrict_anonymous.precheck")
                                .getResultEntry("generic.warning").withDescriptionOptions(getvFilerHostName7Mode())
                                .withMessageOptions(getvFilerHostName7Mode()));
                    }
                }
            }
        }

    }

    /**
     * Precutover version of the local users and groups checks. Each step runs only if the previous
     * one returned true. Unlike doLocalUsersGroupsPrechecks, it has no SID equality, renamed
     * builtin, password or SID history step. The session property named by IGNORE_LUG_TRANSITION
     * skips all of them.
     */
    private void completePrechecks() throws CredentialBankException, TransitionOperationException,
            TransitionSessionException {
        if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_LUG_TRANSITION.getPropertyName())) {
            LOGGER.info("Ignoring the complete prechecks for Local Users and Groups as the session property is set to ignore");
        } else if (precheckVserverEligibleForLugTransition()) {
            if (precheckVserverLocalUsersGroups()) {
                if (precheckBuiltinGroupNameConflicts()) {
                    precheckWindowsServerReachability();
                }
            }
        }
    }

    /**
     * Runs the 7-Mode checks in a fixed order, each one whatever the outcome of the others.
     * precheckShareInfo must come before precheckMachineAccountAccess, because the latter reads
     * transitioningSharesInfoMap, which precheckShareInfo fills. The conflicting share check in
     * the later cluster phase reads the same map.
     */
    private void do7ModePrechecks() throws CredentialBankException, TransitionOperationException,
            TransitionSessionException, TransitionMessagesException {
        precheckUsermapEntries();
        precheckSymlinkTranslations();
        precheckShareInfo();
        precheckShareAcls();
        precheckMachineAccountAccess();
        precheckFpolicy();
        precheckLMCompatibilityLevel();
        validateCifsConditionalOptions();
        precheckFileSystemSectorSize();
    }

    /**
     * Always adds exactly one entry for the sector size topic. With cluster information, the
     * failure wording is chosen by isSN0ClusteredDataOntap: one code for SN0 and another for later
     * releases. Without cluster information it adds a generic warning instead.
     */
    private void precheckFileSystemSectorSize() throws TransitionOperationException {
        // If the cluster information is not added warning is issued
        // In case of node SN2 (isSN0ClusteredDataOntap() returns false)
        if (isClusterInfoAdded()) {
            if (isSN0ClusteredDataOntap()) {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.file.system.sector.size").getResultEntry(
                        "failure"));
            } else {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.file.system.sector.size").getResultEntry(
                        "failure.sn.x"));
            }
        } else {
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.file.system.sector.size").getResultEntry(
                    "generic.warning"));
        }
    }

    /**
     * Cluster-side checks, in this order: slag, vscan, allowed protocol for existing Vservers,
     * charmap, then NetBIOS aliases. Next, if the cluster has a CIFS license, it runs the audit
     * configuration check and, for existing Vservers, the CIFS server checks. If the Vserver's
     * CIFS server was not confirmed as configured, for any reason, the generic signing warning is
     * added at the end. The reasons are no license, a new Vserver, a ZAPI failure or a missing
     * server.
     */
    private void doCModePrechecks() throws CredentialBankException, TransitionOperationException,
            TransitionSessionException {
        precheckSlagSettings(this.isClusterFSorLater, this.isClusterFS1orLater);
        precheckVScanOption();
        boolean isCModeCifsConfigured = false;

        // Add this precheck only to the pre-existing vserver
        // For already created vserver
        if (SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
            // Only a Vserver that already exists or was created by the session is checked for CIFS
            // in its allowed protocols.
            precheckCifsProtocolAllowed();
        }

        // Validate characters settings
        precheckCharmapSettings(this.isClusterFSorLater);
        // Both this check and the charmap check query the 7-Mode vFiler; they sit in the cluster
        // phase only because their wording depends on the FS flag.
        precheckNetBiosAliases(this.isClusterFSorLater);
        // Without a cluster CIFS license, the audit and Vserver CIFS server checks are skipped,
        // but the closing signing warning is still added.
        if (precheckCModeCifsLicense()) {
            doAuditConfigPrecheck();
            // Add this precheck only to the pre-existing vserver
            // For already created vserver
            if (SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
                try {
                    // Stored in the field so that precheckCModeCifsConfigured and the
                    // do7ToCPrechecks checks can read it. It may be null, which the next call
                    // reports.
                    cifsServerConfigCMode = getOnTapCifsCModeOps().fetchCifsConfigInfo();
                    if (precheckCModeCifsConfigured()) {
                        do7ToCPrechecks();
                        isCModeCifsConfigured = true;
                    }
                } catch (ZapiExecutionException e) {
                    // A fetch failure leaves isCModeCifsConfigured false, so the generic signing
                    // warning below is still added after this error entry.
                    addResultEntry(cifsOperationalMessageMap
                            .get("cifs.precheck.config.cmode")
                            .getResultEntry("zapi.execution.exception")
                            .withDescriptionOptions(getVserverName())
                            .withMessageOptions(getVserverName(), e.getErrorCode(), e.getMessage()));
                }
            }
        }
        if (!isCModeCifsConfigured) {
            addResultEntry(cifsOperationalMessageMap.get("cifs.signing.enable.generic").getResultEntry("generic.warning")
                    .withCorrectiveActionOptions(CifsUtil.getManagementGuideCIFS(getSessionInfoCache().getClusterModeVersion())));
        }
    }

    /**
     * These checks compare the two CIFS servers and run only when both are in the same domain; a
     * mismatch has already produced a failure entry in precheckADDomain. The local users and
     * groups checks are skipped when the IGNORE_LUG_TRANSITION session property asks for it. The
     * signing check runs either way.
     */
    private void do7ToCPrechecks() throws CredentialBankException, TransitionOperationException,
            TransitionSessionException {
        if (precheckADDomain()) {
            precheckRestrictAnonymousOption();
            precheckConflicting7ModeCModeShares();
            precheckCModeCifsAdminStatus();
            if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_LUG_TRANSITION.getPropertyName())) {
                LOGGER.info("Ignoring the prechecks of Local users and groups as the property is set to ignore");
            } else {
                doLocalUsersGroupsPrechecks();
            }
            doCifsSigningPrecheck();

        }
    }

    /**
     * Returns true only when the 7-Mode license query reports CIFS as present. A ZAPI failure is
     * reported and counts as not passed, which stops the gate chain in execute before any other
     * CIFS check runs.
     */
    private boolean precheck7ModeCifsLicense() throws CredentialBankException, TransitionOperationException {
        boolean passed = false;
        try {
            if (getOnTapGeneric7ModeOps().is7ModeLicensePresent("cifs")) {
                passed = true;
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.license.7mode").getResultEntry("success")
                        .withDescriptionOptions(hostName7Mode).withMessageOptions(hostName7Mode));
            } else {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.license.7mode").getResultEntry("failure")
                        .withDescriptionOptions(hostName7Mode).withMessageOptions(hostName7Mode));
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.license.7mode")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(hostName7Mode)
                    .withMessageOptions(hostName7Mode, e.getErrorCode(), e.getMessage()));
        }
        return passed;
    }

    /**
     * Unlike the other gates, success adds no entry here. Only a disallowed protocol or a ZAPI
     * failure is reported, and both return false.
     */
    private boolean precheck7ModeCifsAllowed() throws CredentialBankException, TransitionOperationException {
        boolean allowed = false;
        try {
            if (getOnTapGeneric7ModeOps().isProtocolAllowed("cifs")) {
                allowed = true;
            } else {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.cifs.allowed.7mode").getResultEntry(
                        "not.allowed").withDescriptionOptions(getvFilerHostName7Mode()).withMessageOptions(
                        getvFilerHostName7Mode()));
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.cifs.allowed.7mode")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getvFilerHostName7Mode())
                    .withMessageOptions(getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
        }
        return allowed;
    }

    /**
     * Stores the 7-Mode CIFS configuration in the field as a side effect, and a null configuration
     * fails the gate. On a ZAPI failure the assignment does not happen and false is returned, so
     * no later reader of the field runs.
     */
    private boolean precheck7ModeCifsConfigured() throws CredentialBankException, TransitionOperationException {
        boolean passed = false;
        try {
            cifsServerConfig7Mode = getOnTapGeneric7ModeOps().cifsConfigInfo();
            if (cifsServerConfig7Mode == null) {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.config.7mode").getResultEntry("failure")
                        .withDescriptionOptions(getvFilerHostName7Mode()).withMessageOptions(getvFilerHostName7Mode()));

            } else {
                passed = true;
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.config.7mode").getResultEntry("success")
                        .withDescriptionOptions(getvFilerHostName7Mode()).withMessageOptions(getvFilerHostName7Mode()));
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.config.7mode")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getvFilerHostName7Mode())
                    .withMessageOptions(getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
        }
        return passed;
    }

    /**
     * Runs the CIFS status ZAPI in the vFiler's context. Only a status equal to STARTED, ignoring
     * case, passes, and any other string gives a failure entry. A null status returns false with
     * only a debug log.
     */
    private boolean precehck7ModeCifsRunning() throws CredentialBankException, TransitionOperationException {
        boolean passed = false;
        try {
            CifsStatusResponse statusRes = (CifsStatusResponse) getZapiRunners().getZapiRunner7Mode()
                    .executeVfilerizedZapi(new CifsStatusRequest());
            String status = statusRes.getStatus();
            if (status == null) {
                LOGGER.debug("Failed to determin if CIFS is running or not 7-Mode storage system '"
                        + getvFilerHostName7Mode() + "'. " + "NULL status string returned");
            } else if (status.equalsIgnoreCase("STARTED")) {
                passed = true;
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.running.7mode").getResultEntry("success")
                        .withDescriptionOptions(getvFilerHostName7Mode()).withMessageOptions(getvFilerHostName7Mode()));
            } else {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.running.7mode").getResultEntry("failure")
                        .withDescriptionOptions(getvFilerHostName7Mode()).withMessageOptions(getvFilerHostName7Mode()));
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.running.7mode")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getvFilerHostName7Mode())
                    .withMessageOptions(getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
        }
        return passed;
    }

    /**
     * Returns true when CifsUtil decides, from the 7-Mode generic and CIFS operations and the
     * candidate volume names, that the CIFS configuration transition should be skipped. That
     * outcome is reported with the success code and ends the CIFS checks in execute. A ZAPI
     * failure is reported and returns false, so execute goes on with the remaining checks.
     */
    private boolean precheckSkipCifsConfigTransition() throws CredentialBankException, TransitionOperationException {
        boolean skipCifsConfig = false;
        try {
            skipCifsConfig = CifsUtil.skipCifsConfigTransition(getOnTapGeneric7ModeOps(), getOnTapCifs7ModeOps(),
                    getTransCandidate7ModeVolsInfoMap().keySet());
            if (skipCifsConfig) {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.skip.cifsconfig").getResultEntry("success")
                        .withDescriptionOptions(getvFilerHostName7Mode()).withMessageOptions(getvFilerHostName7Mode()));
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.skip.cifsconfig")
                    .getResultEntry("zapi.execution.exception").withDescriptionOptions(getvFilerHostName7Mode())
                    .withMessageOptions(getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
        }
        return skipCifsConfig;
    }

    /**
     * Reads the authentication type from the 7-Mode configuration, which the gate chain in execute
     * has already shown to be non-null. The three types nt4, workgroup and passwd, matched
     * case-sensitively, fail. Any other value, including null, passes; for example ad passes and
     * lets option validation and the remaining checks run.
     */
    private boolean precheckCifsAuthenticationMethod() throws CredentialBankException, TransitionOperationException {
        boolean passed = false;
        String authType = cifsServerConfig7Mode.getAuthType();
        if ("nt4".equals(authType) || "workgroup".equals(authType) || "passwd".equals(authType)) {
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.auth.method").getResultEntry("failure")
                    .withDescriptionOptions(getvFilerHostName7Mode()).withMessageOptions(authType, getvFilerHostName7Mode())
                    .withCorrectiveActionOptions(getvFilerHostName7Mode()));
        } else {
            passed = true;
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.auth.method").getResultEntry("success")
                    .withDescriptionOptions(getvFilerHostName7Mode()).withMessageOptions(authType, getvFilerHostName7Mode()));

        }
        return passed;
    }

    /**
     * For each candidate 7-Mode volume, lists the volume's metadir slag directory through
     * diag-level CLI commands and looks for slag files. 0-F or 0-D marks the volume itself; a
     * qtree id in hexadecimal plus -F or -D marks a qtree in it. Affected volumes are gathered
     * into two sets and reported once per set, with codes chosen by the FS and FS1 flags. A ZAPI
     * failure on one volume is reported and the loop moves to the next volume.
     */
    private void precheckSlagSettings(Boolean isClusterFSorLater, Boolean isClusterFS1orLater)
            throws TransitionSessionException, CredentialBankException, TransitionOperationException {
        // One request object serves every volume; setVolume replaces the volume before each use
        // inside the loop.
        QtreeListRequest qtreeListRequest = new QtreeListRequest();
        Collection<AffectedObject> volsWithSlag = new HashSet<AffectedObject>();
        Collection<AffectedObject> volsQtreeWithSlag = new HashSet<AffectedObject>();
        for (Map.Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap().entrySet()) {
            String vol7Mode = volumeEntry.getKey();
            StringBuffer slagDir = new StringBuffer();
            // Example: volume vol1 gives the directory /vol/vol1/metadir/slag/.
            slagDir.append("/vol/" + vol7Mode + "/metadir/slag/");
            try {

                // The listing runs with wafl_metadata_visible at 1. The flag is read first and set
                // to 1 only if needed. After the listing it is set back to 0 only when this code
                // changed it, so a flag that was already on stays on.
                String flag = getZapiRunners().execute7ModeSystemCli("printflag wafl_metadata_visible", "diag").getCliOutput();
                boolean resetFlagAtEnd = false;
                // This is a substring test on the whole printflag output, so any 0 character in
                // that output triggers both the set and the later reset.
                if (flag.contains("0")) {
                    getZapiRunners().execute7ModeSystemCli("setflag wafl_metadata_visible 1", "diag").getCliOutput();
                    resetFlagAtEnd = true;
                }
                String lsOutput = getZapiRunners().execute7ModeSystemCli("ls " + slagDir, "diag").getCliOutput();
                if (resetFlagAtEnd) {
                    getZapiRunners().execute7ModeSystemCli("setflag wafl_metadata_visible 0", "diag").getCliOutput();
                }
                String slagFileF = "0-F";
                String slagFileD = "0-D";
                // A missing slag directory is recognized by this error text in the listing.
                // Neither the volume nor its qtrees are then checked for slag files.
                if (!lsOutput.contains("No such file or directory")) {
                    // for a volume; whole file names are matched, so "10-F" does not count as "0-F"
                    Set<String> lsEntries = new HashSet<String>(Arrays.asList(lsOutput.split("\\s+")));
                    // Splitting on whitespace turns the listing into a set of names. For example,
                    // output 0-F and 1a-D on separate lines yields the set {0-F, 1a-D}, which
                    // marks the volume here.
                    if (lsEntries.contains(slagFileF) || lsEntries.contains(slagFileD)) {
                        volsWithSlag.add(new AffectedObject(EObjectType.VOLS_7MODE_WITH_SLAG, vol7Mode));
                    }

                    // for a qtree under a volume
                    qtreeListRequest.setVolume(vol7Mode);
                    // Qtree ids come from the 7-Mode qtree list of this volume. Entries with a
                    // null or empty qtree name are skipped.
                    QtreeListResponse qtreeListResponse = (QtreeListResponse) getZapiRunners().execute7ModeZapi(
                            qtreeListRequest);
                    List<QtreeInfo> qtreeInfoList = qtreeListResponse.getQtrees();
                    for (QtreeInfo qtreeInfo : qtreeInfoList) {
                        if (qtreeInfo.getQtree() != null && !qtreeInfo.getQtree().isEmpty()) {
                            // Integer.toHexString gives lowercase hexadecimal. Qtree id 26 becomes
                            // 1a, so 1a-F or 1a-D in the listing marks it. The loop reuses
                            // slagFileF and slagFileD, overwriting the volume-level names checked
                            // above.
                            String slagFile = Integer.toHexString(qtreeInfo.getId());
                            slagFileF = slagFile + "-F";
                            slagFileD = slagFile + "-D";
                            if (lsEntries.contains(slagFileF) || lsEntries.contains(slagFileD)) {
                                // The affected object names the volume, not the qtree. Several
                                // qtrees with slag files in one volume therefore each add an
                                // object for the same volume name.
                                volsQtreeWithSlag.add(new AffectedObject(EObjectType.VOLS_7MODE_WITH_SLAG, vol7Mode));
                            }
                        }
                    }
                }
            } catch (ZapiExecutionException e) {
                addResultEntry(cifsOperationalMessageMap
                        .get("cifs.precheck.slag.volume")
                        .getResultEntry("zapi.execution.exception")
                        .withMessageOptions(vol7Mode, e.getErrorCode(), e.getMessage()));
            }
        }

        // Volume-level slag picks its code with the FS flag, while qtree-level slag below uses the
        // FS1 flag. Both flags are false without cluster information, which gives the plain
        // failure codes.
        if (!volsWithSlag.isEmpty()) {
            if (isClusterFSorLater) {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.slag.volume").getResultEntry("failure.fs.x")
                        .withAffectedObjects(volsWithSlag));
            } else {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.slag.volume").getResultEntry("failure")
                        .withAffectedObjects(volsWithSlag));
            }
        }

        if (!volsQtreeWithSlag.isEmpty()) {
            if (isClusterFS1orLater) {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.slag.qtree")
                        .getResultEntry("failure.fs.1.later").withAffectedObjects(volsQtreeWithSlag));
            } else {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.slag.qtree").getResultEntry("failure")
                        .withAffectedObjects(volsQtreeWithSlag));
            }
        }

    }

    /**
     * Queries each candidate volume's charmap on the vFiler. A non-null, non-empty charmap is a
     * failure; an empty or null one is a success. A ZAPI failure puts the volume in a third list
     * together with its exception. Each non-empty list adds one entry, so one run can add up to
     * three entries.
     */
    private void precheckCharmapSettings(Boolean isClusterFSorLater) throws TransitionSessionException,
            CredentialBankException, TransitionOperationException {
        // The request is reused; withVolume replaces the volume before each call in the loop.
        VolumeCharmapGetRequest charmapRequest = new VolumeCharmapGetRequest();
        Collection<AffectedObject> success = new ArrayList<AffectedObject>();
        Collection<AffectedObject> failure = new ArrayList<AffectedObject>();
        Collection<AffectedObject> failedToCheck = new ArrayList<AffectedObject>();
        for (Map.Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap().entrySet()) {
            String vol7Mode = volumeEntry.getKey();
            try {
                charmapRequest.withVolume(vol7Mode);
                String charmap = ((VolumeCharmapGetResponse) getZapiRunners().execute7ModeVfilerizedZapi(
                        charmapRequest)).getCharmap();
                if (charmap != null && !charmap.isEmpty()) {
                    failure.add(AffectedObjectUtils.get7ModeVolumeAO(vol7Mode));
                } else {
                    success.add(AffectedObjectUtils.get7ModeVolumeAO(vol7Mode));
                }
            } catch (ZapiExecutionException e) {
                failedToCheck.add(AffectedObjectUtils.get7ModeVolumeAO(vol7Mode, e));
            }
        }
        if (CollectionUtils.isNotEmpty(success)) {
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.charmap").getResultEntry("success")
                    .withAffectedObjects(success));
        }

        if (CollectionUtils.isNotEmpty(failure)) {
            if (isClusterFSorLater) {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.charmap").getResultEntry("failure.fs.x")
                        .withAffectedObjects(failure));
            } else {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.charmap").getResultEntry("failure")
                        .withAffectedObjects(failure));
            }
        }

        if (CollectionUtils.isNotEmpty(failedToCheck)) {
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.charmap").getResultEntry("zapi.execution.exception")
                    .withAffectedObjects(failedToCheck));
        }

    }

    /**
     * Fetches the NetBIOS alias names of the vFiler. CollectionUtils.isEmpty treats a null list
     * like an empty one, so both count as success. Any alias gives a failure whose code depends on
     * the FS flag.
     */
    private void precheckNetBiosAliases(Boolean isClusterFSorLater) throws TransitionSessionException,
            CredentialBankException, TransitionOperationException {
        try {
            CifsNbaliasNamesGetRequest nbiasRequest = new CifsNbaliasNamesGetRequest();
            List<String> netBiosAliases = ((CifsNbaliasNamesGetResponse) getZapiRunners().execute7ModeVfilerizedZapi(
                    nbiasRequest)).getNbaliasNames();
            if (CollectionUtils.isEmpty(netBiosAliases)) {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.netbios").getResultEntry("success")
                        .withDescriptionOptions(getvFilerHostName7Mode()).withMessageOptions(getvFilerHostName7Mode()));
            } else {
                if (isClusterFSorLater) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.netbios").getResultEntry("failure.fs.x")
                            .withDescriptionOptions(getvFilerHostName7Mode()).withMessageOptions(getvFilerHostName7Mode()));
                } else {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.netbios").getResultEntry("failure")
                            .withDescriptionOptions(getvFilerHostName7Mode()).withMessageOptions(getvFilerHostName7Mode()));
                }

            }
        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.netbios")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getvFilerHostName7Mode())
                    .withMessageOptions(getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * Reads and parses the vFiler's usermap through CifsUtil. One unsupported entry is enough for
     * a failure, and the scan stops at it. If every entry is supported, a success entry is added.
     * An empty usermap adds no entry at all, and a ZAPI failure is reported.
     */
    private void precheckUsermapEntries() throws TransitionSessionException, CredentialBankException,
            TransitionOperationException {
        try {
            List<CifsUsermapEntry> usermapList = CifsUtil.readAndParseCifsUsermap(getZapiRunners().getZapiRunner7Mode(),
                    getFilerInfo().getVFilerName());
            if (!usermapList.isEmpty()) {
                boolean foundUnsupportedEntry = false;
                for (CifsUsermapEntry usermapEntry : usermapList) {
                    if (!usermapEntry.supported) {
                        foundUnsupportedEntry = true;
                        break;
                    }
                }
                if (foundUnsupportedEntry) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.usermap").getResultEntry("failure")
                            .withDescriptionOptions(getvFilerHostName7Mode()).withMessageOptions(getvFilerHostName7Mode()));
                    return;
                }
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.usermap").getResultEntry("success")
                        .withDescriptionOptions(getvFilerHostName7Mode()));
                return;
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.usermap")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getvFilerHostName7Mode())
                    .withMessageOptions(getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));

        }
    }

    /**
     * Sorts the parsed symlink translation entries into three lists. The first holds invalid
     * entries. The second holds valid but unsupported ones. The third holds valid, supported
     * Map-format entries whose target volume is not in the selected volume map. The else-if chain
     * puts each entry into at most one list, and each non-empty list adds its own failure entry.
     * No success entry is added, even when all lists are empty.
     */
    private void precheckSymlinkTranslations() throws CredentialBankException, TransitionSessionException,
            TransitionOperationException {
        try {
            List<CifsSymlinkEntry> symlinkList = CifsUtil.readAndParseSymlinkTranslations(getZapiRunners()
                    .getZapiRunner7Mode(), getFilerInfo().getVFilerName());
            List<AffectedObject> invalidMapEntryList = new ArrayList<AffectedObject>();
            List<AffectedObject> unsupportedMapEntryList = new ArrayList<AffectedObject>();
            List<AffectedObject> volNotSelectedMapEntryList = new ArrayList<AffectedObject>();
            for (CifsSymlinkEntry symlinkEntry : symlinkList) {
                if (!symlinkEntry.valid) {
                    invalidMapEntryList.add(new AffectedObject(EObjectType.CIFS_MAP_ENTRY, symlinkEntry.entryAsIn7Mode));
                } else if (!symlinkEntry.supported) {
                    unsupportedMapEntryList.add(new AffectedObject(EObjectType.CIFS_MAP_ENTRY,
                            symlinkEntry.entryAsIn7Mode));
                } else {
                    // Map format is matched ignoring case. CommonUtil takes the target volume name
                    // from the entry's result path, and that name is looked up as a key of
                    // getVolumeMap.
                    if ("Map".equalsIgnoreCase(symlinkEntry.format)) {
                        // check for the volume selection
                        String volName7Mode = CommonUtil.getVolumeNameFromPath(symlinkEntry.result);
                        if (!getVolumeMap().containsKey(volName7Mode)) {
                            volNotSelectedMapEntryList.add(new AffectedObject(EObjectType.CIFS_MAP_ENTRY,
                                    symlinkEntry.entryAsIn7Mode));
                        }
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(invalidMapEntryList)) {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.symlink")
                        .getResultEntry("failure.invalid.entry").withDescriptionOptions(getvFilerHostName7Mode())
                        .withMessageOptions(getvFilerHostName7Mode()).withAffectedObjects(invalidMapEntryList));
            }
            if (CollectionUtils.isNotEmpty(unsupportedMapEntryList)) {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.symlink")
                        .getResultEntry("failure.unsupported.entry").withDescriptionOptions(getvFilerHostName7Mode())
                        .withMessageOptions(getvFilerHostName7Mode()).withAffectedObjects(unsupportedMapEntryList));
            }
            if (CollectionUtils.isNotEmpty(volNotSelectedMapEntryList)) {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.symlink")
                        .getResultEntry("failure.required.vol.not.selected").withDescriptionOptions(getvFilerHostName7Mode())
                        .withMessageOptions(getvFilerHostName7Mode()).withAffectedObjects(volNotSelectedMapEntryList));
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.symlink").getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getvFilerHostName7Mode())
                    .withMessageOptions(getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * Same pattern as the 7-Mode license check, but against the cluster. A true result is needed
     * before doCModePrechecks runs the audit and Vserver CIFS server checks. A missing license
     * gets a corrective action that names the cluster host.
     */
    private boolean precheckCModeCifsLicense() throws CredentialBankException, TransitionOperationException {
        boolean passed = false;
        try {
            if (getOnTapGenericCModeOps().isCModeLicensePresent("cifs")) {
                passed = true;
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.license.cmode").getResultEntry("success")
                        .withDescriptionOptions(getHostNameCMode()).withMessageOptions(getHostNameCMode()));
            } else {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.license.cmode").getResultEntry("failure")
                        .withDescriptionOptions(getHostNameCMode()).withMessageOptions(getHostNameCMode())
                        .withCorrectiveActionOptions(getHostNameCMode()));
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.license.cmode")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getHostNameCMode())
                    .withMessageOptions(getHostNameCMode(), e.getErrorCode(), e.getMessage()));
        }
        return passed;
    }

    /**
     * Reports whether the Vserver already has a CIFS server, using the configuration fetched just
     * before this call. A null configuration gives a warning whose corrective action carries the
     * Vserver name twice, the precutover operation name and the 7-Mode DNS domain name. That
     * domain name is read from the 7-Mode configuration that execute ensured exists.
     */
    private boolean precheckCModeCifsConfigured() throws TransitionOperationException, CredentialBankException,
            TransitionSessionException {
        boolean passed = false;
        String vserver = getVserverName();
        if (cifsServerConfigCMode == null) {
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.config.cmode")
                    .getResultEntry("failure.warning")
                    .withDescriptionOptions(vserver)
                    .withMessageOptions(vserver)
                    .withCorrectiveActionOptions(
                            vserver,
                            TransitionOperation.PRECUTOVER.getOperationString(),
                            vserver,
                            cifsServerConfig7Mode.getDnsDomainname()));
        } else {
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.config.cmode").getResultEntry("success")
                    .withDescriptionOptions(vserver).withMessageOptions(vserver));
            passed = true;
        }
        return passed;
    }

    /**
     * Compares the cluster CIFS server's administrative status with the exact lowercase string up.
     * Any other value, including null, is reported as a stopped server, with the Vserver name
     * twice in the corrective action.
     */
    private void precheckCModeCifsAdminStatus() throws TransitionOperationException {
        if ("up".equals(cifsServerConfigCMode.getAdministrativeStatus())) {
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.config.adminstatus.cmode")
                    .getResultEntry("success").withDescriptionOptions(getVserverName())
                    .withMessageOptions(getVserverName()));
        } else {
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.config.adminstatus.cmode")
                    .getResultEntry("cifs.server.stopped").withDescriptionOptions(getVserverName())
                    .withMessageOptions(getVserverName()).withCorrectiveActionOptions(getVserverName(), getVserverName()));
        }
    }

    /**
     * Checks whether the 7-Mode CIFS server uses Active Directory
     * authentication and the Cluster-Mode CIFS server is in the same domain
     * (DNS domain name and NetBIOS domain name).
     * 
     * @return true if both CIFS servers are in the same Active Directory
     *         domain, false otherwise
     * @throws TransitionOperationException
     */
    private boolean precheckADDomain() throws TransitionOperationException {
        // All four comparisons ignore case, and the && chain stops at the first mismatch. The
        // 7-Mode auth type must be ad and the cluster auth style domain. The 7-Mode DNS domain
        // must equal the cluster domain, and the 7-Mode NetBIOS domain must equal the cluster
        // domain workgroup. A failure's corrective action suggests the 7-Mode DNS domain for the
        // Vserver.
        boolean match = false;
        if ("ad".equalsIgnoreCase(cifsServerConfig7Mode.getAuthType())
                && cifsServerConfigCMode.getAuthStyle().equalsIgnoreCase("domain")
                && cifsServerConfig7Mode.getDnsDomainname().equalsIgnoreCase(cifsServerConfigCMode.getDomain())
                && cifsServerConfig7Mode.getNetbiosDomainname().equalsIgnoreCase(cifsServerConfigCMode.getDomainWorkgroup())) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.ad.domain")
                    .getResultEntry("success")
                    .withDescriptionOptions(getvFilerHostName7Mode(), getVserverName())
                    .withMessageOptions(getvFilerHostName7Mode(), getVserverName()));
            match = true;
        } else {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.ad.domain")
                    .getResultEntry("failure")
                    .withDescriptionOptions(getvFilerHostName7Mode(), getVserverName())
                    .withMessageOptions(getvFilerHostName7Mode(), getVserverName())
                    .withCorrectiveActionOptions(getVserverName(), cifsServerConfig7Mode.getDnsDomainname()));
            match = false;
        }
        return match;
    }

    /**
     * This precheck reports if shares already present on the Vserver have the
     * same share name as the transitioning 7-Mode shares.
     */
    private void precheckConflicting7ModeCModeShares() throws TransitionSessionException, CredentialBankException,
            TransitionOperationException {
        // Nothing is checked or reported when no shares are transitioning or when the Vserver is
        // new. Otherwise every Vserver share name is fetched page by page and intersected with the
        // transitioning share names.
        TransitionZapiRunners tz = getZapiRunners();
        List<String> cModeShares = new ArrayList<String>();
        if (!transitioningSharesInfoMap.isEmpty()) {
            List<String> conflictingShares = new ArrayList<String>(transitioningSharesInfoMap.keySet());
            if (SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
                CifsShareGetIterRequest getIterRequest = new CifsShareGetIterRequest();
                // setting the following desired attributes are essential to
                // retrive the share name attributes.
                CifsShare desiredAttributes = new CifsShare();
                desiredAttributes.setPath("dummypath");
                desiredAttributes.setShareName("dummy share");
                desiredAttributes.setVolume("dummy volume");

                getIterRequest.setDesiredAttributes(desiredAttributes);
                // Up to 1024 records per page; the loop below follows the next tags for the
                // remaining pages.
                getIterRequest.setMaxRecords(1024);
                CifsShareGetIterResponse getIterResponse;
                try {
                    getIterResponse = (CifsShareGetIterResponse) tz.executeCModeVserverizedZapi(getIterRequest);
                    // The do-while copies the current page's share names and sets the request tag
                    // to that page's next tag, then fetches again. The loop test reads the tag
                    // saved before that fetch, so the loop ends after a page whose next tag was
                    // null.
                    if (getIterResponse.getNumRecords() > 0) {
                        String nextTag;
                        do {
                            for (CifsShare cshare : getIterResponse.getAttributesList()) {
                                cModeShares.add(cshare.getShareName());
                            }
                            // update the iterator request to get the next set of
                            // records
                            nextTag = getIterResponse.getNextTag();
                            getIterRequest.setTag(nextTag);

                            // move the iterator
                            getIterResponse = (CifsShareGetIterResponse) tz.executeCModeVserverizedZapi(getIterRequest);
                        } while (nextTag != null);
                    }
                } catch (ZapiExecutionException e) {
                    // On a ZAPI failure, the names gathered so far are still intersected below, so
                    // a success or failure entry follows this error entry.
                    addResultEntry(cifsOperationalMessageMap
                            .get("cifs.precheck.sharename")
                            .getResultEntry("zapi.execution.failure")
                            .withMessageOptions(e.getErrorName(), e.getMessage()));
                }

                // retainAll keeps only the transitioning names that also appear in the Vserver
                // list, compared as exact, case-sensitive strings. Example: transitioning {data,
                // home} and Vserver {home, admin} leave {home}, which is reported as one affected
                // share.
                conflictingShares.retainAll(cModeShares);
                if (conflictingShares.isEmpty()) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.sharename").getResultEntry("success"));
                } else {
                    List<AffectedObject> shareList = new ArrayList<AffectedObject>();
                    for (String shareName : conflictingShares) {
                        shareList.add(new AffectedObject(EObjectType.CIFS_SHARE, shareName));
                    }
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.sharename").getResultEntry("failure")
                            .withAffectedObjects(shareList));
                }
            }
        }
    }

    /**
     * Reports whether vscan is enabled on the 7-Mode system.
     */
    private void precheckVScanOption() throws CredentialBankException, TransitionOperationException {
        // Reads the 7-Mode registry key options.vscan.enable. It is reported only when the read
        // returns true and the value is exactly on, with wording for SN0 or for later clusters.
        // Any other value, or a read that returns false, gives success.
        try {
            StringBuffer vscanValue = new StringBuffer();
            if (getOnTapGeneric7ModeOps().getRegKeyValue("options.vscan.enable", vscanValue, true, false)
                    && "on".equals(vscanValue.toString())) {

                // Check if SN0 or Non-SN0 (SN1, SN2...)
                if (getOnTapGenericCModeOps().isSN0ClusteredDataOntap()) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.vscan").getResultEntry("failure")
                            .withDescriptionOptions(getvFilerHostName7Mode()).withMessageOptions(getvFilerHostName7Mode()));
                } else {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.vscan")
                            .getResultEntry("failure_sn_1_or_later").withDescriptionOptions(getvFilerHostName7Mode())
                            .withMessageOptions(getvFilerHostName7Mode()));
                }
            } else {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.vscan").getResultEntry("success")
                        .withDescriptionOptions(getvFilerHostName7Mode()).withMessageOptions(getvFilerHostName7Mode()));
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.vscan")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getvFilerHostName7Mode())
                    .withMessageOptions(getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * look at the 7-mode system value for the option cifs.restrict_anonymous.
     * If this value is not equivalent to the value of the Cluster-Mode system's
     * equivalent option, then add a ResultEntry with the resultCode
     * cdot.has.lower.restriction.than.7mode or
     * cdot.has.higher.restriction.than.7mode based on the outcome of
     * comparisons to this precheck.
     * 
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    public void precheckRestrictAnonymousOption() throws CredentialBankException, TransitionOperationException {

        /**
         * If the Cluster-Mode system is at release prior to SN2, add the
         * resultCode cdot.is.pre.sn2 to the op warnings and exit.
         */

        try {
            // The 7-Mode option value is fetched first, even on clusters before SN2, where it goes
            // unused. On SN2 or later, CifsUtil maps the first CIFS options entry's string to a
            // 7-Mode number, and the two numbers are compared. A lower cluster number reports the
            // cluster string equivalent to the 7-Mode value, a higher one reports both values, and
            // equal numbers add nothing. Example: 7-Mode 2 against a cluster string that maps to 0
            // gives the lower-restriction entry.
            StringBuffer restrictAnonymous7ModeValue = new StringBuffer();
            getOnTapGeneric7ModeOps().getOptionValue("cifs.restrict_anonymous",
                    restrictAnonymous7ModeValue, true, false);
            if (StorageSystemVersionUtils.isClusterSN2orLaterRelease(getClusterInfo().getVersion())) {
                List<CifsOptions> cifsOptionsInfo = getOnTapCifsCModeOps().fetchCifsOptionsInfo();
                if (CollectionUtils.isNotEmpty(cifsOptionsInfo)) {
                    // only the first entry is considered
                    CifsOptions cifsOption = cifsOptionsInfo.get(0);
                    if (cifsOption != null) {
                        String restrictAnonymousCModeValue = cifsOption.getRestrictAnonymous();
                        // parseInt needs the 7-Mode option text to be a plain decimal integer.
                        int value7Mode = Integer.parseInt(restrictAnonymous7ModeValue.toString());
                        int valuecDot = CifsUtil
                                .getEquivalent7ModeNumberForTheCdotRestrictAnonymousString(restrictAnonymousCModeValue);
                        if (valuecDot < value7Mode) {
                            addResultEntry(cifsOperationalMessageMap
                                    .get("cifs.restrict_anonymous.precheck")
                                    .getResultEntry("cdot.has.lower.restriction.than.7mode")
                                    .withDescriptionOptions(getvFilerHostName7Mode())
                                    .withMessageOptions(
                                            value7Mode,
                                            getvFilerHostName7Mode(),
                                            getVserverName(),
                                            restrictAnonymousCModeValue,
                                            CifsUtil.getEquivalentCdotStringForThe7ModeRestrictAnonymousValue(value7Mode))
                                    .withCorrectiveActionOptions(getVserverName()));
                        } else if (valuecDot > value7Mode) {
                            addResultEntry(cifsOperationalMessageMap
                                    .get("cifs.restrict_anonymous.precheck")
                                    .getResultEntry("cdot.has.higher.restriction.than.7mode")
                                    .withDescriptionOptions(getvFilerHostName7Mode())
                                    .withMessageOptions(value7Mode, getvFilerHostName7Mode(), getVserverName(),
                                            restrictAnonymousCModeValue).withCorrectiveActionOptions(getVserverName()));
                        }
                    }
                }
            }

            else {
                // Clusters before SN2 get an entry that names the cluster's generation, major and
                // minor version, in place of a comparison.
                addResultEntry(cifsOperationalMessageMap
                        .get("cifs.restrict_anonymous.precheck")
                        .getResultEntry("cdot.is.pre.sn2")
                        .withDescriptionOptions(getvFilerHostName7Mode())
                        .withMessageOptions(getvFilerHostName7Mode(),
                                getClusterInfo().getVersion().getGenerationMajorMinorVersion()));

            }

        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.restrict_anonymous.precheck")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getvFilerHostName7Mode())
                    .withMessageOptions(e.getErrorCode(), e.getMessage()));
        }

    }

    /**
     * Fills transitioningSharesInfoMap with the 7-Mode shares that CifsUtil matches to the
     * candidate volumes. It then inspects each share's symlink strict security, force group and
     * max users settings. With no candidate volumes it returns early, which leaves the map empty
     * and skips the share count update. A share fetch failure is reported under the collect.config
     * message, and the count is then taken from the map as it stands.
     */
    private void precheckShareInfo() throws CredentialBankException, TransitionOperationException {
        if (getTransCandidate7ModeVolsInfoMap().isEmpty()) {
            return;
        }
        try {
            transitioningSharesInfoMap = CifsUtil.getTransitioningCifsShareInfo(getOnTapCifs7ModeOps()
                    .fetchCifsShareInfoMap(), getTransCandidate7ModeVolsInfoMap().keySet());
            if (MapUtils.isNotEmpty(transitioningSharesInfoMap)) {
                List<AffectedObject> symlinkSS = new ArrayList<AffectedObject>();
                List<AffectedObject> forceGroup = new ArrayList<AffectedObject>();
                List<AffectedObject> maxUsers = new ArrayList<AffectedObject>();
                List<AffectedObject> wideLinks = new ArrayList<AffectedObject>();

                // cifs.symlinks.enable comes from the options precheck. A missing option counts as
                // off, and on is matched ignoring case.
                OptionInfo symlinkOption = getOptionsPrecheck().getOption("cifs.symlinks.enable");
                boolean symlinksEnable = ((symlinkOption != null) && symlinkOption.getValue().equalsIgnoreCase(
                        "on"));
                Boolean retval;
                for (CifsShareInfo shareInfo : transitioningSharesInfoMap.values()) {
                    // The Boolean settings are tri-state, and null means the share did not report
                    // the setting, so it adds nothing. Strict security false and widelink true are
                    // collected. Max users counts only when it is non-null and non-zero, and force
                    // group only when its string is not blank.
                    retval = shareInfo.isSymlinkStrictSecurity();
                    if (retval != null) {
                        if (retval == false) {
                            symlinkSS.add(new AffectedObject(EObjectType.CIFS_SHARE, shareInfo.getShareName()));
                        }
                    }

                    retval = shareInfo.isWidelink();
                    if (retval != null) {
                        if (retval == true) {
                            wideLinks.add(new AffectedObject(EObjectType.CIFS_SHARE, shareInfo.getShareName()));
                        }
                    }

                    String forceGroupStr = shareInfo.getForcegroup();
                    if (StringUtils.isNotBlank(forceGroupStr)) {
                        forceGroup.add(new AffectedObject(EObjectType.CIFS_SHARE, shareInfo.getShareName()));
                    }

                    Long maxUsrs = shareInfo.getMaxusers();
                    if (maxUsrs != null) {
                        if (maxUsrs != 0) {
                            maxUsers.add(new AffectedObject(EObjectType.CIFS_SHARE, shareInfo.getShareName()));
                        }
                    }
                }// shares for loop

                // symlinkStrictSecurity
                if (symlinkSS.isEmpty()) {
                    // An empty strict security list still produces a success entry, so this topic
                    // is always reported once when any share is transitioning.
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.symlinkStrictSecurity").getResultEntry(
                            "success"));
                } else {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.symlinkStrictSecurity").getResultEntry(
                            "failure").withAffectedObjects(symlinkSS));
                }

                // wideLink and symlink
                if (symlinksEnable) {
                    // Added once for all shares when the global symlinks option is on, not once
                    // per share.
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.widelink").getResultEntry(
                            "symlink.is.enabled"));
                }

                // forceGroup
                if (forceGroup.isEmpty()) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.forcegroup").getResultEntry("success"));
                } else {
                    // Result code order: FS or later first, then an SN release, otherwise the
                    // 7-Mode wording. A run without cluster information also gets the 7-Mode
                    // wording, because both flags stay false.
                    if (isClusterFSorLater) {
                        addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.forcegroup")
                                .getResultEntry("failure.fs.x").withCorrectiveActionOptions(getVserverName())
                                .withAffectedObjects(forceGroup));
                    } else if (isClusterSNRelease) {
                        addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.forcegroup").getResultEntry("failure")
                                .withAffectedObjects(forceGroup));
                    } else {
                        addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.forcegroup")
                                .getResultEntry("failure.7mode").withAffectedObjects(forceGroup));
                    }
                }

                if (maxUsers.isEmpty()) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.maxusers").getResultEntry("success"));
                } else {
                    // Same order as for force group; here too, only the FS wording takes the
                    // Vserver name as a corrective action option.
                    if (isClusterFSorLater) {
                        addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.maxusers")
                                .getResultEntry("failure.fs.x").withCorrectiveActionOptions(getVserverName())
                                .withAffectedObjects(maxUsers));
                    } else if (isClusterSNRelease) {
                        addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.maxusers").getResultEntry("failure")
                                .withAffectedObjects(maxUsers));
                    } else {
                        addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.maxusers")
                                .getResultEntry("failure.7mode").withAffectedObjects(maxUsers));
                    }
                }
            }// shares not empty

        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.collect.config")
                    .getResultEntry("zapi.execution.exception.precheck.blocking.error")
                    .withDescriptionOptions("CIFS shares", getvFilerHostName7Mode())
                    .withMessageOptions("CIFS shares", getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
        }
        // Records the number of transitioning shares for EMS. The count is zero if the fetch
        // failed before the map was first replaced.
        cifsConfigInfo.setShares(transitioningSharesInfoMap.size());

    }

    /**
     * Parses the 7-Mode share configuration file and, if the parse is valid, runs the matching
     * file operations precheck, passing this handler. Parser errors are reported only when that
     * precheck returned true and the trimmed error text is non-empty. Every exception, checked or
     * unchecked, is logged and swallowed. A failure here therefore adds no entry and does not stop
     * the later checks.
     */
    private void precheckShareAcls() {
        // Verify share ACLs compatibility with the share config file parser
        try {
            IConfigFileParser fileParser = ConfigFileParserFactory.readAndParseFile(
                    ConfigFileType.ETC_CIFSCONFIG_SHARE_CFG, getOnTapGeneric7ModeOps(), this.getVfiler());

            if (fileParser.isValid()) {
                IConfigFileOperations fileOperations = ConfigFileOperationsFactory.getFileOperationsInstance(fileParser);
                boolean precheckValid = fileOperations.preCheck(this, false);

                if (precheckValid && fileParser.getErrorList() != null && !"".equals(fileParser.getErrorList().trim())) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.sharename")
                            .getResultEntry("file.parser.failure")
                            .withMessageOptions(fileParser.getErrorList().trim()));
                }
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Reads all registry values under options.cifsinternal.share.machineaccountaccess and looks up
     * each transitioning share's key, built from the lowercased share name. Example: share Data
     * maps to options.cifsinternal.share.machineaccountaccess.data, and the value off, compared
     * case-sensitively, means restricted. The first restricted share ends the scan with a failure;
     * no restricted share gives success. If either map is empty, no entry is added.
     */
    private void precheckMachineAccountAccess() throws CredentialBankException, TransitionOperationException {
        try {
            Map<String, String> regPairMap = getOnTapGeneric7ModeOps().fetchRegistryValues(
                    "options.cifsinternal.share.machineaccountaccess");
            boolean anyTransitioningShareWithMachineAccountAccessRestrictionFound = false;
            if (MapUtils.isNotEmpty(regPairMap) && MapUtils.isNotEmpty(transitioningSharesInfoMap)) {
                for (Map.Entry<String, CifsShareInfo> shareInfoEntry : transitioningSharesInfoMap.entrySet()) {
                    String option = "options.cifsinternal.share.machineaccountaccess." + shareInfoEntry.getKey().toLowerCase();
                    if (regPairMap.containsKey(option)) {
                        if ("off".equals(regPairMap.get(option))) {
                            anyTransitioningShareWithMachineAccountAccessRestrictionFound = true;
                            break;
                        }
                    }
                }
                if (anyTransitioningShareWithMachineAccountAccessRestrictionFound) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.machine.account.access").getResultEntry(
                            "failure"));
                } else {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.machine.account.access").getResultEntry(
                            "success"));
                }
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.machine.account.access")
                    .getResultEntry("zapi.execution.exception")
                    .withMessageOptions(e.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * Check if CIFS protocol is allowed on Vserver.
     */
    private boolean precheckCifsProtocolAllowed() throws TransitionOperationException, CredentialBankException,
            TransitionSessionException {
        // Asks the cluster whether cifs is in the Vserver's allowed protocols and reports success
        // or the not-added code. The corrective action of the not-added code carries the Vserver
        // name twice. A ZAPI failure is reported and returns false.
        boolean isAllowed = false;

        try {
            isAllowed = getOnTapGenericCModeOps().isProtocolAllowedOnVserver(getVserverName(),
                    "cifs");
            if (isAllowed) {
                addResultEntry(cifsOperationalMessageMap.get("cifs.allowed.protocols.check.cmode")
                        .getResultEntry("success").withDescriptionOptions(getVserverName())
                        .withMessageOptions(getVserverName()));
            } else {
                addResultEntry(cifsOperationalMessageMap.get("cifs.allowed.protocols.check.cmode")
                        .getResultEntry("cifs.not.added.to.allowed.protocols").withDescriptionOptions(getVserverName())
                        .withMessageOptions(getVserverName()).withCorrectiveActionOptions(getVserverName(), getVserverName()));
            }

        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.allowed.protocols.check.cmode")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getVserverName())
                    .withMessageOptions(getVserverName(), e.getErrorCode(), e.getMessage()));
        }

        return isAllowed;
    }

    /**
     * Treats fpolicy as configured when the list call returns a non-null policy list, even an
     * empty one. It also counts as configured when the call fails with a message containing
     * Malformed XML. Any other failure is reported as a generic exception, and since the flag
     * stays false, a success entry follows it. So every call ends with either a failure or a
     * success entry.
     */
    private void precheckFpolicy() throws TransitionOperationException, CredentialBankException {
        boolean isFpolicyConfigured = false;
        TransitionZapiRunners zr = getZapiRunners();
        FpolicyListInfoRequest infoReq = new FpolicyListInfoRequest();
        FpolicyListInfoResponse infoResponse = null;
        try {
            infoResponse = (FpolicyListInfoResponse) zr.execute7ModeVfilerizedZapi(infoReq);
            // The flag starts false, so this |= works as a plain assignment of the null test.
            isFpolicyConfigured |= infoResponse.getPolicies() != null;
        } catch (ZapiExecutionException e) {
            if (e.getLocalizedMessage().contains("Malformed XML")) {
                isFpolicyConfigured |= true;
            } else {
                addResultEntry(cifsOperationalMessageMap
                        .get("cifs.precheck.fpolicy")
                        .getResultEntry("generic.exception")
                        .withDescriptionOptions(getvFilerHostName7Mode())
                        .withMessageOptions(getvFilerHostName7Mode(), e.getMessage()));
            }
            LOGGER.debug("Failed to execute fpolicy-list-info zapi", e);
        }
        if (isFpolicyConfigured) {
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.fpolicy").getResultEntry("failure")
                    .withDescriptionOptions(getvFilerHostName7Mode()));
        } else {
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.fpolicy").getResultEntry("success")
                    .withDescriptionOptions(getvFilerHostName7Mode()));
        }
    }

    /**
     * Reads cifs.LMCompatibilityLevel from 7-Mode. For FS or later clusters, any non-blank level
     * is reported together with the cluster value that LM_COMPATIBILITY_7MODE_TO_CLUSTER_MAP holds
     * for it, and a blank level adds nothing. The other branch applies to every non-FS run,
     * including runs without cluster information.
     */
    private void precheckLMCompatibilityLevel() throws CredentialBankException, TransitionOperationException {
        /**
         * cifs.LMCompatibilityLevel - on FS or later releases the equivalent
         * cluster value is suggested; otherwise levels 1 (NTLM) and 5
         * (Kerberos) are reported and the other levels are only logged.
         */
        StringBuffer lmCompatibilityLevel = new StringBuffer();
        try {
            getOnTapGeneric7ModeOps().getOptionValue("cifs.LMCompatibilityLevel", lmCompatibilityLevel,
                    true, true);
            if (isClusterFSorLater) {
                if (StringUtils.isNotBlank(lmCompatibilityLevel.toString())) {
                    // Integer.valueOf needs a plain integer string. For example, 3 becomes the
                    // Integer key 3 for the map lookup, so the map must be keyed by Integer
                    // values.
                    int sevenModeLmCompatibilityValue = Integer.valueOf(lmCompatibilityLevel.toString());
                    String cmodeLmCompatibilityValue = (String) CifsConstants.LM_COMPATIBILITY_7MODE_TO_CLUSTER_MAP
                            .get(sevenModeLmCompatibilityValue);
                    addResultEntry(cifsOperationalMessageMap
                            .get("cifs.LMCompatibilityLevel.precheck")
                            .getResultEntry("failure.fs.x")
                            .withDescriptionOptions(getvFilerHostName7Mode())
                            .withMessageOptions(lmCompatibilityLevel.toString(), getvFilerHostName7Mode())
                            .withCorrectiveActionOptions(getVserverName(), cmodeLmCompatibilityValue));
                }
            } else {
                if ("1".equals(lmCompatibilityLevel.toString())) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.LMCompatibilityLevel.precheck")
                            .getResultEntry("ntlm").withDescriptionOptions(getvFilerHostName7Mode())
                            .withMessageOptions(getvFilerHostName7Mode()));
                } else if ("5".equals(lmCompatibilityLevel.toString())) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.LMCompatibilityLevel.precheck")
                            .getResultEntry("kerberos").withDescriptionOptions(getvFilerHostName7Mode())
                            .withMessageOptions(getvFilerHostName7Mode()));
                } else {
                    LOGGER.info("Successfully validated cifs.LMCompatibilityLevel"
                            + ". The level of this option is " + lmCompatibilityLevel.toString() + ".");
                }
            }

        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.LMCompatibilityLevel.precheck")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getvFilerHostName7Mode())
                    .withMessageOptions(getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * Two gates on the options precheck values, where a blank value counts as off. When
     * cifs.audit.enable is on, ignoring case, the five audit sub-options are validated. When
     * audit, audit nfs and file access events are all on, the nfs filter filename option is
     * validated as well. Example: audit on and nfs off validates only the five sub-options.
     */
    private void validateCifsConditionalOptions() throws CredentialBankException, TransitionMessagesException,
            TransitionOperationException, TransitionSessionException {
        /**
         * Validate the configuration of all the cifs options that are
         * applicable only if certain cifs top level options are enabled
         */

        // If any of the the below top level options are enabled, then validate
        // those options specifically

        List<String> cifsAuditOptions = new ArrayList<String>();
        cifsAuditOptions.add("cifs.audit.account_mgmt_events.enable");
        cifsAuditOptions.add("cifs.audit.liveview.enable");
        cifsAuditOptions.add("cifs.audit.file_access_events.enable");
        cifsAuditOptions.add("cifs.audit.logon_events.enable");
        cifsAuditOptions.add("cifs.audit.nfs.enable");

        // getOption is dereferenced directly, so the options precheck must know cifs.audit.enable,
        // cifs.audit.nfs.enable and cifs.audit.file_access_events.enable.
        String cifsAuditEnabled = getOptionsPrecheck().getOption("cifs.audit.enable").getValue();
        if (!(StringUtils.isBlank(cifsAuditEnabled))
                && cifsAuditEnabled.equalsIgnoreCase("on")) {
            // validate the options
            getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.CIFS, cifsAuditOptions);

        }

        List<String> cifsAuditNfsFilterFileOption = new ArrayList<String>();
        cifsAuditNfsFilterFileOption.add("cifs.audit.nfs.filter.filename");
        String cifsAuditNfsEnabled = getOptionsPrecheck().getOption("cifs.audit.nfs.enable").getValue();
        String cifsAuditFileAccessEventsEnabled = getOptionsPrecheck().getOption(
                "cifs.audit.file_access_events.enable").getValue();
        if (!(StringUtils.isBlank(cifsAuditEnabled))
                && cifsAuditEnabled.equalsIgnoreCase("on")
                && !(StringUtils.isBlank(cifsAuditNfsEnabled))
                && cifsAuditNfsEnabled.equalsIgnoreCase("on")
                && !(StringUtils.isBlank(cifsAuditFileAccessEventsEnabled))
                && cifsAuditFileAccessEventsEnabled.equalsIgnoreCase("on")) {
            // validate the options
            getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.CIFS, cifsAuditNfsFilterFileOption);

        }

    }

    /**
     * Gathers the 7-Mode home directory paths that CifsUtil finds transitionable for the candidate
     * volumes. This happens only when there is no cluster information or the cluster is before FS;
     * on FS or later nothing is collected or reported. A non-empty result adds one entry, with the
     * generic code when there is no cluster information, and stores the path count for EMS.
     */
    private void warningForNonAvailableFeaturesInCluster() throws TransitionOperationException,
            CredentialBankException {
        try {
            Collection<String> transitionablePaths = new ArrayList<String>();

            if (isClusterInfoAdded()) {
                if (!this.isClusterFSorLater) {
                    // home directory paths are reported only for releases
                    // before FS
                    transitionablePaths.addAll(CifsUtil.getTransitionableHomeDirectoryPaths(
                            getOnTapCifs7ModeOps().fetchHomeDirPathsList(), getTransCandidate7ModeVolsInfoMap().keySet()));
                }
            } else {
                transitionablePaths.addAll(CifsUtil.getTransitionableHomeDirectoryPaths(
                        getOnTapCifs7ModeOps().fetchHomeDirPathsList(), getTransCandidate7ModeVolsInfoMap().keySet()));
            }

            if (CollectionUtils.isNotEmpty(transitionablePaths)) {
                // If the cluster info is not added, then the version of this
                // check is considered as generic
                if (!isClusterInfoAdded()) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.homedir.showuser").getResultEntry(
                            "feature.not.in.cluster.generic"));
                    cifsConfigInfo.setHomeDirectories(transitionablePaths.size());
                } else {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.homedir.showuser").getResultEntry(
                            "feature.not.in.cluster"));
                    cifsConfigInfo.setHomeDirectories(transitionablePaths.size());
                }
            }

        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap.get("cifs.homedir.showuser").getResultEntry(
                    "zapi.execution.exception").withMessageOptions(e.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * Does the below precehck specific to CIFS Local users and groups
     * transition <br/>
     * 1. Checks if the vfiler and Vserver SIDs are same, which would mean
     * implicitly that the Users and groups on the vfiler and Vserver can be
     * same and needs no transition raising a FYI informing the same. <br/>
     * 2. Verify if the vserver has non builtin users/groups. <br/>
     * 3. Verify that local users and groups and local authentication are
     * enabled on the vserver. <br/>
     * 4. Verify that built group names do not conflict with 7-Mode builtin
     * group names, then check renamed builtin users/groups and the
     * reachability of the tool server. <br/>
     * 5. Check local user passwords and member SIDs of local groups.
     */
    public void doLocalUsersGroupsPrechecks() throws CredentialBankException, TransitionOperationException {
        // Its result gates nothing. When the SIDs are equal, it reports that here, and
        // precheckVserverEligibleForLugTransition repeats the same SID comparison. That method
        // then returns false, which skips every remaining step.
        precheckVFilerAndVserverSID();
        boolean vserverHasOnlyBuiltinGroups = precheckVserverEligibleForLugTransition();
        // The password and SID history checks depend only on eligibility. The local users and
        // groups, name conflict, renamed builtin and reachability checks form a chain in which
        // each one needs the previous one to pass.
        if (vserverHasOnlyBuiltinGroups) {
            if (precheckVserverLocalUsersGroups()) {
                boolean noConflicts = precheckBuiltinGroupNameConflicts();
                if (noConflicts) {
                    precheckVserverBuiltinGroupsRenamed();
                    precheckWindowsServerReachability();
                }
            }
            precheckLocalUsersPasswords();
            precheckCifsLocalGroupMembersSidsHistory();
        }
    }

    /**
     * Decides whether the audit saveas path from the session properties must be checked. It goes
     * ahead only when audit is enabled on the vFiler and the Vserver is pre-existing or created
     * and has no audit configuration yet. An existing configuration is reported as enabled or
     * disabled, and a new Vserver gets an entry that points to the path property. The check then
     * tests, in turn, that the path's volume is rw, online and has a junction path, and that the
     * path exists, reporting only the first problem found.
     */
    public void doAuditConfigPrecheck() throws CredentialBankException, TransitionOperationException {
        boolean proceedPrecheck = true;
        try {
            if (!getOnTapCifs7ModeOps().isAuditEnabledOnVfiler()) {
                LOGGER.info("Audit is disabled in the Vfiler " + getvFilerHostName7Mode());
                proceedPrecheck = false;
            }
        }

        catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.audit.config")
                    .getResultEntry("failure.fetching.from.vfiler")
                    .withDescriptionOptions(getVserverName())
                    .withMessageOptions(getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
            // A failure to read the vFiler audit state ends this check after its error entry; no
            // Vserver lookup follows.
            proceedPrecheck = false;
        }

        if (proceedPrecheck) {
            //Do further prechecks only if vserver is pre-existing or created
            if (SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
                try {
                    //Proceed further only if cifs audit configuration on vserver does not exist
                    if (getOnTapCifsCModeOps().isAuditConfiguredOnVserver()) {
                        // vserver already has cifs audit configuration, log the message and no need to proceed further
                        proceedPrecheck = false;
                        // An existing Vserver audit configuration is only reported, enabled or
                        // disabled. The disabled case adds a corrective action that refers to the
                        // CIFS management guide for the cluster version.
                        if (getOnTapCifsCModeOps().isAuditEnabledOnVserver()) {
                            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.audit.config")
                                    .getResultEntry("already.configured.enabled.in.vserver")
                                    .withDescriptionOptions(getVserverName()).withMessageOptions(getVserverName()));
                        } else {
                            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.audit.config")
                                    .getResultEntry("already.configured.disabled.in.vserver")
                                    .withDescriptionOptions(getVserverName())
                                    .withMessageOptions(getVserverName())
                                    .withCorrectiveActionOptions(CifsUtil.getManagementGuideCIFS(getSessionInfoCache().getClusterModeVersion())));

                        }

                    }
                }

                catch (ZapiExecutionException e) {
                    addResultEntry(cifsOperationalMessageMap
                            .get("cifs.precheck.audit.config")
                            .getResultEntry("failure.fetching.from.vserver")
                            .withDescriptionOptions(getVserverName())
                            .withMessageOptions(getVserverName(), e.getErrorCode(),
                                    e.getMessage()));
                    proceedPrecheck = false;
                }
            }

            else {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.audit.config").getResultEntry("new.vserver")
                        .withDescriptionOptions(getVserverName())
                        .withMessageOptions(getVserverName())
                        .withCorrectiveActionOptions(SessionPropertyNameEnums.CLUSTER_AUDIT_SAVEAS_PATH.getPropertyName(), getVserverName(), getVserverName()));
                proceedPrecheck = false;
            }
        }

        if (proceedPrecheck) {
            // The property map must hold an entry for CLUSTER_AUDIT_SAVEAS_PATH, because the
            // lookup result is cast and dereferenced directly.
            String saveasPath = ((TransitionSessionProperty) getPropertyMap().get(
                    SessionPropertyNameEnums.CLUSTER_AUDIT_SAVEAS_PATH.getPropertyName())).getPropertyValue();

            if (StringUtils.isBlank(saveasPath)) {
                addResultEntry(cifsOperationalMessageMap
                        .get("cifs.precheck.audit.config")
                        .getResultEntry("no.saveas.path")
                        .withDescriptionOptions(getVserverName())
                        .withMessageOptions(getVserverName())
                        .withCorrectiveActionOptions(SessionPropertyNameEnums.CLUSTER_AUDIT_SAVEAS_PATH.getPropertyName(),
                                getVserverName()));
            }

            else {
                String cmodeVol = null;
                try {
                    // split keeps a leading empty string and drops trailing ones, so element 2 is
                    // the second path component. Example: /vs1_root/audit/logs gives ["",
                    // vs1_root, audit, logs] and the volume audit. /audit gives only two elements
                    // and is reported as a missing path.
                    String[] saveasPathParts = saveasPath.split("/");
                    if (saveasPathParts.length < 3) {
                        addResultEntry(cifsOperationalMessageMap
                                .get("cifs.precheck.audit.config")
                                .getResultEntry("path.does.not.exist")
                                .withDescriptionOptions(getVserverName())
                                .withMessageOptions(saveasPath, getVserverName()));
                        // Returns at once, so no volume lookup is tried for a path this short.
                        return;
                    }
                    cmodeVol = saveasPathParts[2];

                    // The volume attributes are fetched through a new WAFL operations object built
                    // on the cluster ZAPI runner.
                    final OnTapWaflCModeOps waflCModeOps = new OnTapWaflCModeOps(getZapiRunners().getZapiRunnerCMode());
                    VolumeAttributes volAttrsCMode = waflCModeOps.fetchVserverVolAttrs(cmodeVol);
                    // The checks form an else-if chain, so at most one problem is reported. They
                    // test the rw type (ignoring case), then the online state, then a non-blank
                    // junction path, then whether the full path exists on the Vserver. A null
                    // attribute result is reported as a volume that does not exist.
                    if (volAttrsCMode != null) {
                        if (!"rw".equalsIgnoreCase(volAttrsCMode.getVolumeIdAttributes().getType())) {
                            addResultEntry(cifsOperationalMessageMap
                                    .get("cifs.precheck.audit.config")
                                    .getResultEntry("volume.not.rw")
                                    .withDescriptionOptions(getVserverName())
                                    .withMessageOptions(
                                            cmodeVol,
                                            saveasPath,
                                            SessionPropertyNameEnums.CLUSTER_AUDIT_SAVEAS_PATH.getPropertyName(),
                                            getVserverName(), cmodeVol));
                        }

                        else if (!"online".equalsIgnoreCase(volAttrsCMode.getVolumeStateAttributes().getState())) {
                            addResultEntry(cifsOperationalMessageMap
                                    .get("cifs.precheck.audit.config")
                                    .getResultEntry("volume.not.online")
                                    .withDescriptionOptions(getVserverName())
                                    .withMessageOptions(
                                            cmodeVol,
                                            volAttrsCMode.getVolumeStateAttributes().getState(),
                                            saveasPath,
                                            SessionPropertyNameEnums.CLUSTER_AUDIT_SAVEAS_PATH.getPropertyName(),
                                            getVserverName(), cmodeVol));
                        }
                        else if (StringUtils.isBlank(volAttrsCMode.getVolumeIdAttributes().getJunctionPath())) {
                            addResultEntry(cifsOperationalMessageMap
                                    .get("cifs.precheck.audit.config")
                                    .getResultEntry("volume.does.not.have.junction.path")
                                    .withDescriptionOptions(getVserverName())
                                    .withMessageOptions(
                                            cmodeVol,
                                            saveasPath,
                                            SessionPropertyNameEnums.CLUSTER_AUDIT_SAVEAS_PATH.getPropertyName(),
                                            getVserverName(), cmodeVol));
                        }
                        else if (!getOnTapGenericCModeOps().doesPathExistsOnVserver(saveasPath)) {
                            addResultEntry(cifsOperationalMessageMap
                                    .get("cifs.precheck.audit.config")
                                    .getResultEntry("path.does.not.exist")
                                    .withDescriptionOptions(getVserverName())
                                    .withMessageOptions(saveasPath, getVserverName()));
                        }
                    }

                    else {
                        addResultEntry(cifsOperationalMessageMap
                                .get("cifs.precheck.audit.config")
                                .getResultEntry("volume.does.not.exist")
                                .withDescriptionOptions(getVserverName())
                                .withMessageOptions(cmodeVol, saveasPath, getVserverName(),
                                        getVserverName()));
                    }
                }

                catch (ZapiExecutionException e) {
                    addResultEntry(cifsOperationalMessageMap
                            .get("cifs.precheck.audit.config")
                            .getResultEntry("failure.unable.to.verify.path")
                            .withDescriptionOptions(getVserverName())
                            .withMessageOptions(
                                    saveasPath, getVserverName(), e.getErrorCode(),
                                    e.getMessage()));
                }
            }
        }
    }

    /**
     * Checks whether the Vserver has only the builtin local users and groups,
     * when the vfiler and vserver CIFS server SIDs differ.
     * 
     * @return true if the vserver has only the builtin local users and groups
     *         else false
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private boolean precheckVserverEligibleForLugTransition() throws CredentialBankException,
            TransitionOperationException {
        // Runs only on clusters after SN0, and only when the two CIFS server SIDs differ;
        // otherwise it returns false without any entry. The Vserver counts as eligible only with
        // exactly four local groups and exactly one local user. Any other count adds a non-builtin
        // entry, worded for precutover or for the regular precheck, and returns false.
        boolean hasOnlyBuiltinGroups = false;
        try {
            if (!isSN0ClusteredDataOntap()) {
                if (!CifsUtil.areVfilerAndVserverCifsServerSIDsEqual(getOnTapCifs7ModeOps(), getOnTapCifsCModeOps())) {
                    Map<String, ClusterLocalGroup> localGroups = getOnTapCifsCModeOps().fetchCifsLocalGroupsInfoMap();
                    Map<String, ClusterLocalUser> localUsers = getOnTapCifsCModeOps().fetchCifsLocalUsersInfoMap();
                    if (localGroups.size() == 4 && localUsers.size() == 1) {
                        hasOnlyBuiltinGroups = true;
                    } else {
                        // Add the result to inform all the users that
                        // Vserver has non-builtin users and groups
                    	
                    	if(isPrecutoverOp()) {
                    		addResultEntry(cifsOperationalMessageMap.get("cifs.usersgroups.vserver.compatibility")
                                .getResultEntry("non.builtin.usersgroups.available.cutover")
                                .withDescriptionOptions(getVserverName())
                                .withMessageOptions(getVserverName())
                                .withCorrectiveActionOptions(getSessionName(), getVserverName(), getVserverName()));
                    	} else {
                    		addResultEntry(cifsOperationalMessageMap.get("cifs.usersgroups.vserver.compatibility")
                                    .getResultEntry("non.builtin.usersgroups.available")
                                    .withDescriptionOptions(getVserverName())
                                    .withMessageOptions(getVserverName())
                                    .withCorrectiveActionOptions(getSessionName(), getVserverName(), getVserverName()));
                    	}
                    }
                }
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.usersgroups.vserver.compatibility")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getVserverName())
                    .withMessageOptions(getVserverName(), e.getErrorCode(),
                            e.getMessage()));
        } catch (IOException e) {
            // I/O failures have no ZAPI error code, so 0 fills that slot of the message.
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.usersgroups.vserver.compatibility")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getVserverName())
                    .withMessageOptions(getVserverName(), 0, e.getMessage()));
        } catch (TransitionInternalException e) {
            // An internal exception becomes a blocking-error result that carries its code, message
            // and corrective action. The result is placed under the description and area of this
            // check's zapi.execution.exception message.
            Result result = new Result(String.valueOf(e.getErrorCode()), ResultEntry.Type.BLOCKING_ERROR,
                    e.getMessage(), e.getCorrectiveAction());
            String description = cifsOperationalMessageMap.get("cifs.usersgroups.vserver.compatibility")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getVserverName()).getDescription();
            OperationArea area = cifsOperationalMessageMap.get("cifs.usersgroups.vserver.compatibility")
                    .getResultEntry("zapi.execution.exception").getArea();
            ResultEntry resultEntry = new ResultEntry(description, result, area);
            this.addResultEntry(resultEntry);
        }
        return hasOnlyBuiltinGroups;
    }

    /**
     * Reports the builtin groups and the administrator user of the Vserver
     * whose names differ from the 7-Mode names for the same SID.
     */
    private void precheckVserverBuiltinGroupsRenamed() throws CredentialBankException, TransitionOperationException {
        // Compares builtin names for matching SIDs. Each cluster builtin group, stripped of its
        // BUILTIN prefix, is reported when 7-Mode has a group with the same SID under a different
        // name, compared case-sensitively. For users only the administrator is compared: the
        // Vserver administrator's name after the backslash, against the 7-Mode name for the CIFS
        // server administrator SID, ignoring case. Skipped on SN0 clusters.
        Collection<AffectedObject> renamedBuiltinGroups = new ArrayList<AffectedObject>();
        Collection<AffectedObject> renamedBuiltinUsers = new ArrayList<AffectedObject>();
        try {
            if (!isSN0ClusteredDataOntap()) {
                Map<String, String> builtin7ModeGroupsMap = getOnTapCifs7ModeOps().fetchBuiltinGroupNameToSidMap();
                Map<String, String> builtin7ModeUsersMap = getOnTapCifs7ModeOps().fetchBuiltinUserNameToSidMap();
                for (Map.Entry<String, String> builtinGroupEntry : getOnTapCifsCModeOps().fetchBuiltinGroupsSidMap()
                        .entrySet()) {
                    String groupName = builtinGroupEntry.getKey();
                    // The substring below starts 8 characters after BUILTIN begins, covering its
                    // seven letters plus the backslash. BUILTIN\Administrators gives
                    // Administrators, which is then compared with the 7-Mode name for the same
                    // SID.
                    String groupSid = builtinGroupEntry.getValue();
                    // strip the "BUILTIN\" prefix
                    String groupNameCMode = groupName.substring(groupName.indexOf("BUILTIN") + 8);
                    // A SID that has no 7-Mode builtin group is not reported; only renames of SIDs
                    // present on both sides count.
                    if (builtin7ModeGroupsMap.containsValue(groupSid)) {
                        String groupName7Mode = CommonUtil.getKeyForValue(builtin7ModeGroupsMap, groupSid);
                        if (!StringUtils.equals(groupName7Mode, groupNameCMode)) {
                            renamedBuiltinGroups.add(new AffectedObject(EObjectType.CIFS_GROUP_CMODE, groupName));
                        }
                    }
                }

                Map<String, String> builtinCModeUsersMap = getOnTapCifsCModeOps().fetchBuiltinUsersSidMap();
                String vserverAdminUserSid = getOnTapCifsCModeOps().fetchVserverAdministratorSid();
                if (!StringUtils.isEmpty(vserverAdminUserSid)) {
                    String userName = CommonUtil.getKeyForValue(builtinCModeUsersMap, vserverAdminUserSid);
                    if (!StringUtils.isEmpty(userName)) {
                        // Keeps the text after the first backslash, so a name such as
                        // VS1\Administrator gives Administrator. With no backslash, indexOf gives
                        // -1 and the whole name is kept.
                        String userNameCMode = userName.substring(userName.indexOf("\\") + 1);
                        String vfilerAdminUserSid = getOnTapCifs7ModeOps().fetchCIFSServerAdministratorSid();
                        // A vFiler administrator SID that is absent from the 7-Mode builtin user
                        // map ends the user comparison without an entry.
                        if (builtin7ModeUsersMap.containsValue(vfilerAdminUserSid)) {
                            String userName7Mode = CommonUtil.getKeyForValue(builtin7ModeUsersMap, vfilerAdminUserSid);
                            if (!StringUtils.equalsIgnoreCase(userName7Mode, userNameCMode)) {
                                renamedBuiltinUsers.add(new AffectedObject(EObjectType.CIFS_USER_CMODE, userName));
                            }
                        }
                    }
                }

                if (!renamedBuiltinGroups.isEmpty()) {
                    addResultEntry(cifsOperationalMessageMap
                            .get("cifs.usersgroups.rename")
                            .getResultEntry("groups.renamed")
                            .withDescriptionOptions(getVserverName(), getvFilerHostName7Mode())
                            .withMessageOptions(getVserverName(), getvFilerHostName7Mode())
                            .withAffectedObjects(renamedBuiltinGroups));
                }
                if (!renamedBuiltinUsers.isEmpty()) {
                    addResultEntry(cifsOperationalMessageMap
                            .get("cifs.usersgroups.rename")
                            .getResultEntry("users.renamed")
                            .withDescriptionOptions(getVserverName(), getvFilerHostName7Mode())
                            .withMessageOptions(getVserverName(), getvFilerHostName7Mode())
                            .withAffectedObjects(renamedBuiltinUsers));
                }
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.usersgroups.rename")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getVserverName(), getvFilerHostName7Mode())
                    .withMessageOptions(getVserverName(), getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
        } catch (IOException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.usersgroups.rename")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getVserverName(), getvFilerHostName7Mode())
                    .withMessageOptions(getVserverName(), getvFilerHostName7Mode(), 0, e.getMessage()));
        } catch (TransitionInternalException e) {
            // Same conversion as in the eligibility check: the internal exception becomes a
            // blocking error under this check's description and area.
            Result result = new Result(String.valueOf(e.getErrorCode()), ResultEntry.Type.BLOCKING_ERROR,
                    e.getMessage(), e.getCorrectiveAction());
            String description = cifsOperationalMessageMap.get("cifs.usersgroups.rename")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getVserverName(), getvFilerHostName7Mode()).getDescription();
            OperationArea area = cifsOperationalMessageMap.get("cifs.usersgroups.rename")
                    .getResultEntry("zapi.execution.exception").getArea();
            ResultEntry resultEntry = new ResultEntry(description, result, area);
            this.addResultEntry(resultEntry);
        }
    }

    /**
     * Checks if the vfiler and vserver CIFS server SIDs are same; if same, the
     * local users and groups need no transition.
     * 
     * @return true if vfiler and vserver cifs server SIDs are equal else false
     */
    private boolean precheckVFilerAndVserverSID() throws CredentialBankException, TransitionOperationException {
        // Returns true and adds an entry saying the local users and groups need no transition when
        // the cluster is past SN0 and both CIFS server SIDs match. On SN0 it returns false without
        // an entry. Its I/O catch uses a separate io.exception code that has no error code slot.
        boolean areSIDsEqual = false;
        try {
            if (!isSN0ClusteredDataOntap()
                    && CifsUtil.areVfilerAndVserverCifsServerSIDsEqual(getOnTapCifs7ModeOps(), getOnTapCifsCModeOps())) {
                areSIDsEqual = true;
                addResultEntry(cifsOperationalMessageMap
                        .get("cifs.usersgroups.transition")
                        .getResultEntry("ignore.config.transition")
                        .withDescriptionOptions(getvFilerHostName7Mode(), getVserverName())
                        .withMessageOptions(getVserverName(), getvFilerHostName7Mode(), getVserverName()));
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.usersgroups.transition")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getvFilerHostName7Mode(), getVserverName())
                    .withMessageOptions(getVserverName(), e.getErrorCode(), e.getMessage()));
        } catch (IOException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.usersgroups.transition")
                    .getResultEntry("io.exception")
                    .withDescriptionOptions(getvFilerHostName7Mode(), getVserverName())
                    .withMessageOptions(getVserverName(), e.getMessage()));
        } catch (TransitionInternalException e) {
            // An internal exception becomes a blocking-error result under this check's
            // zapi.execution.exception description and area.
            Result result = new Result(String.valueOf(e.getErrorCode()), ResultEntry.Type.BLOCKING_ERROR,
                    e.getMessage(), e.getCorrectiveAction());
            String description = cifsOperationalMessageMap.get("cifs.usersgroups.transition")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getvFilerHostName7Mode(), getVserverName()).getDescription();
            OperationArea area = cifsOperationalMessageMap.get("cifs.usersgroups.transition")
                    .getResultEntry("zapi.execution.exception").getArea();
            ResultEntry resultEntry = new ResultEntry(description, result, area);
            this.addResultEntry(resultEntry);
        }
        return areSIDsEqual;
    }

    /**
     * Password checks are skipped on SN0 clusters, which also skips the EMS user and group counts
     * set inside.
     */
    private void precheckLocalUsersPasswords() throws CredentialBankException, TransitionOperationException {
        if (!isSN0ClusteredDataOntap()) {
            precheckLocalUsersEmptyPassword();
        }
    }

    /**
     * Reports the 7-Mode local users that have no password or an empty
     * password.
     */
    private void precheckLocalUsersEmptyPassword() throws TransitionOperationException, CredentialBankException {
        // Classifies each 7-Mode local user. A blank hash means no password. A hash equal, as an
        // exact string including spacing, to the fixed value below means an empty password. Each
        // non-empty list adds one entry naming its users. Afterwards the 7-Mode local group and
        // user counts are stored for EMS, with the group count taken from a second fetch.
        try {
            List<AffectedObject> noPasswordUsers = new ArrayList<AffectedObject>();
            List<AffectedObject> emptyPasswordUsers = new ArrayList<AffectedObject>();
            FilerLocalUsersInfo localUsersInfo = getOnTapCifs7ModeOps().fetchLocalUsersInfo();
            if (localUsersInfo != null) {
                Map<String, FilerLocalUser> localUsersMap = localUsersInfo.getLclUserMap();
                if (MapUtils.isNotEmpty(localUsersMap)) {
                    for (Map.Entry<String, FilerLocalUser> userEntry : localUsersMap.entrySet()) {
                        FilerLocalUser localUser = userEntry.getValue();
                        if (StringUtils.isBlank(localUser.getPasswordHash())) {
                            noPasswordUsers.add(new AffectedObject(EObjectType.CIFS_USER_7MODE,
                                    localUser.getUserInfo().getName()));
                        } else if (StringUtils.equals("4f 01 64 11 ac 6a 8b 65 93 1e 15 7b ee 85 be 6d",
                                localUser.getPasswordHash())) {
                            // hash of an empty password
                            emptyPasswordUsers.add(new AffectedObject(EObjectType.CIFS_USER_7MODE,
                                    localUser.getUserInfo().getName()));
                        }
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(noPasswordUsers)) {
                addResultEntry(cifsOperationalMessageMap
                        .get("cifs.precheck.users.empty.password")
                        .getResultEntry("no.password")
                        .withDescriptionOptions(getvFilerHostName7Mode())
                        .withMessageOptions(getvFilerHostName7Mode(), getVserverName(), "cifsUser@1")
                        .withCorrectiveActionOptions(getVserverName(), getVserverName())
                        .withAffectedObjects(noPasswordUsers));
            }
            if (CollectionUtils.isNotEmpty(emptyPasswordUsers)) {
                addResultEntry(cifsOperationalMessageMap
                        .get("cifs.precheck.users.empty.password")
                        .getResultEntry("password.empty")
                        .withDescriptionOptions(getvFilerHostName7Mode())
                        .withMessageOptions(getVserverName(), "cifsUser@1")
                        .withAffectedObjects(emptyPasswordUsers));
            }
            // The user count is set only when the user info and its map exist; the group map from
            // the second fetch is used as returned.
            cifsConfigInfo.setGroups(getOnTapCifs7ModeOps().fetchLocalGroupsInfo().getLclGroupsMap().size());
            if (localUsersInfo != null && localUsersInfo.getLclUserMap() != null) {
                cifsConfigInfo.setUsers(localUsersInfo.getLclUserMap().size());
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.users.empty.password")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getvFilerHostName7Mode())
                    .withMessageOptions(getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
        } catch (IOException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.users.empty.password")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getvFilerHostName7Mode())
                    .withMessageOptions(getvFilerHostName7Mode(), 0, e.getMessage()));
        } catch (TransitionInternalException e) {
            // An internal exception becomes a blocking-error result under this check's
            // zapi.execution.exception description and area.
            Result result = new Result(String.valueOf(e.getErrorCode()), ResultEntry.Type.BLOCKING_ERROR,
                    e.getMessage(), e.getCorrectiveAction());
            String description = cifsOperationalMessageMap.get("cifs.precheck.users.empty.password")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getvFilerHostName7Mode()).getDescription();
            OperationArea area = cifsOperationalMessageMap.get("cifs.precheck.users.empty.password")
                    .getResultEntry("zapi.execution.exception").getArea();
            ResultEntry resultEntry = new ResultEntry(description, result, area);
            this.addResultEntry(resultEntry);
        }
    }

    /**
     * Checks that local users and groups and local user authentication are
     * enabled on the Vserver.
     * 
     * @return true if both are enabled else false
     */
    private boolean precheckVserverLocalUsersGroups() throws TransitionOperationException, CredentialBankException {
        // Only the first CIFS options entry is examined. Each of the two settings adds its own
        // failure entry when off, so one run can report both. With no options entries or a null
        // first entry, false is returned without any entry.
        boolean vserverLugEnabled = false;
        boolean vserverLocalUsersAuthEnabled = false;
        try {
            List<CifsOptions> cifsOptionsInfo = getOnTapCifsCModeOps().fetchCifsOptionsInfo();
            if (CollectionUtils.isNotEmpty(cifsOptionsInfo)) {
                CifsOptions cifsOption = cifsOptionsInfo.get(0);
                if (cifsOption != null) {
                    if (cifsOption.isLocalUsersAndGroupsEnabled()) {
                        vserverLugEnabled = true;
                    } else {
                        addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.local.users.groups.vserver")
                                .getResultEntry("failure").withDescriptionOptions(getVserverName())
                                .withMessageOptions(getVserverName())
                                .withCorrectiveActionOptions(getVserverName(), getVserverName()));
                    }
                    if (cifsOption.isLocalAuthEnabled()) {
                        vserverLocalUsersAuthEnabled = true;
                    } else {
                        addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.local.users.auth.vserver")
                                .getResultEntry("failure").withDescriptionOptions(getVserverName())
                                .withMessageOptions(getVserverName())
                                .withCorrectiveActionOptions(getVserverName(), getVserverName()));
                    }
                }
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.local.users.groups.vserver")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getVserverName())
                    .withMessageOptions(getVserverName(), e.getErrorCode(), e.getMessage()));
        }
        return vserverLugEnabled && vserverLocalUsersAuthEnabled;
    }

    /**
     * This precheck detects collisions when builtin group names from 7mode
     * conflict with builtin group names on the cluster.
     * 
     * if cDot group name = D & SID - x has been found, &7-Mode contains the same
     * SID but with group name E. and Also, cDot group name = E and SID = y. &
     * 7-Mode also contains another SID but with group name D.
     * 
     * Local groups cannot have the same SID present multiple times. So when
     * adding SID "x" with group name "D", it collides with SID "y"
     * 
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    public boolean precheckBuiltinGroupNameConflicts() throws CredentialBankException, TransitionOperationException {
        // Runs only on clusters after SN0 when the CIFS server SIDs differ. For each 7-Mode
        // builtin group it follows a chain: from a SID to the cluster group holding it, then from
        // that group's name to the 7-Mode SID under that name, and so on. The chain stops when a
        // name maps back to the same SID or has no counterpart. A chain that returns to a SID
        // already visited is a naming cycle and is reported.
        boolean noConflicts = true;
        try {
            if (!isSN0ClusteredDataOntap()) {
                if (!CifsUtil.areVfilerAndVserverCifsServerSIDsEqual(getOnTapCifs7ModeOps(), getOnTapCifsCModeOps())) {
                    Map<String, String> builtin7ModeGroupsMap = getOnTapCifs7ModeOps().fetchBuiltinGroupNameToSidMap();
                    Map<String, String> builtinCModeGroupsMap = getOnTapCifsCModeOps().fetchBuiltinGroupsSidMap();

                    List<AffectedObject> deadLockScenarioGroups = new ArrayList<AffectedObject>();
                    List<List<String>> deadLockCycles = new ArrayList<List<String>>();

                    for (Map.Entry<String, String> groupEntry7Mode : builtin7ModeGroupsMap.entrySet()) {
                        String groupSid7Mode = groupEntry7Mode.getValue();
                        List<String> sidList = new ArrayList<String>();
                        String sid = groupSid7Mode;
                        // Example: in 7-Mode, D has SID x and E has y, while the cluster has
                        // BUILTIN\E with x and BUILTIN\D with y. Starting at x, the cluster name
                        // is E and the 7-Mode SID of E is y, so y is added. The cluster name for y
                        // is D and the 7-Mode SID of D is x, which is already listed. The loop
                        // stops with sid x and list [x, y].
                        do {
                            sidList.add(sid);
                            String groupNameCMode = CommonUtil.getKeyForValue(builtinCModeGroupsMap, sid);
                            if (StringUtils.isNotEmpty(groupNameCMode)) {
                                groupNameCMode = groupNameCMode.substring(groupNameCMode
                                        .indexOf("BUILTIN") + 8);
                                String sid7Mode = builtin7ModeGroupsMap.get(groupNameCMode);
                                if (StringUtils.equals(sid7Mode, sid)) {
                                    // The same SID under the same name on both sides means no
                                    // rename, and the chain ends here.
                                    sid = "";
                                } else {
                                    // If the cluster name has no 7-Mode group, sid7Mode is null.
                                    // The loop test treats null as empty and ends the chain
                                    // without a cycle.
                                    sid = sid7Mode;
                                }
                            } else {
                                // No cluster builtin group holds this SID, so the chain cannot
                                // continue.
                                sid = "";
                            }
                        } while (StringUtils.isNotEmpty(sid) && !sidList.contains(sid));

                        // Only a non-empty SID that is already in the list marks a cycle. Chains
                        // that ended with an empty or null SID are not conflicts.
                        if (StringUtils.isNotEmpty(sid) && sidList.contains(sid)) {
                            StringBuffer deadLockCycle = new StringBuffer();

                            // Builds one readable line per cycle. For the example above it reads
                            // 7-Mode : BUILTIN\D -> Cluster : BUILTIN\E; 7-Mode : BUILTIN\E ->
                            // Cluster : BUILTIN\D.
                            for (String sid7Mode : sidList) {
                                String gName7Mode = "BUILTIN" + "\\"
                                        + CommonUtil.getKeyForValue(builtin7ModeGroupsMap, sid7Mode);
                                String gNameCMode = CommonUtil.getKeyForValue(builtinCModeGroupsMap, sid7Mode);
                                if (deadLockCycle.length() > 0) {
                                    deadLockCycle.append("; ");
                                }
                                deadLockCycle.append("7-Mode : " + gName7Mode + " -> Cluster : " + gNameCMode);
                            }

                            // The same cycle is found again from each of its groups; starting at y
                            // gives [y, x]. containsAll against the cycles already recorded keeps
                            // it from being reported twice.
                            boolean cycleAvailable = false;
                            for (List<String> detectedCycle : deadLockCycles) {
                                if (detectedCycle.containsAll(sidList)) {
                                    cycleAvailable = true;
                                    break;
                                }
                            }
                            if (!cycleAvailable) {
                                deadLockScenarioGroups.add(new AffectedObject(EObjectType.CIFS_GROUP_NAME_CONFLICTS,
                                        deadLockCycle.toString()));
                                deadLockCycles.add(sidList);
                            }
                        }
                    }

                    if (CollectionUtils.isNotEmpty(deadLockScenarioGroups)) {
                        addResultEntry(cifsOperationalMessageMap
                                .get("cifs.precheck.builtin.groups.conflicts")
                                .getResultEntry("groups.name.conflicts")
                                .withDescriptionOptions(getvFilerHostName7Mode(), getVserverName())
                                .withMessageOptions(getVserverName())
                                .withAffectedObjects(deadLockScenarioGroups));
                        // Any cycle makes the method return false. That stops the renamed builtin
                        // and reachability checks in doLocalUsersGroupsPrechecks, and the
                        // reachability check in completePrechecks.
                        noConflicts = false;
                    }

                }
            }

        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.builtin.groups.conflicts")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getvFilerHostName7Mode(), getVserverName())
                    .withMessageOptions(getvFilerHostName7Mode(), getVserverName(), e.getErrorCode(), e.getMessage()));
        } catch (IOException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.builtin.groups.conflicts")
                    .getResultEntry("io.exception")
                    .withDescriptionOptions(getvFilerHostName7Mode(), getVserverName())
                    .withMessageOptions(getvFilerHostName7Mode(), getVserverName(), e.getMessage()));
        } catch (TransitionInternalException e) {
            Result result = new Result(String.valueOf(e.getErrorCode()), ResultEntry.Type.BLOCKING_ERROR,
                    e.getMessage(), e.getCorrectiveAction());
            String description = cifsOperationalMessageMap.get("cifs.precheck.builtin.groups.conflicts")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getvFilerHostName7Mode(), getVserverName()).getDescription();
            OperationArea area = cifsOperationalMessageMap.get("cifs.precheck.builtin.groups.conflicts")
                    .getResultEntry("zapi.execution.exception").getArea();
            ResultEntry resultEntry = new ResultEntry(description, result, area);
            this.addResultEntry(resultEntry);
        }
        return noConflicts;
    }

    /**
     * Takes this system's IP address and asks the cluster, through the SCON operations, whether it
     * can ping that address. Only an unreachable address is reported. A blank or invalid address
     * gives a failed-to-resolve entry. The path of transition-tool.conf in the conf folder under
     * the etc directory appears in the corrective action of both entries.
     */
    private void precheckWindowsServerReachability() throws CredentialBankException, TransitionOperationException {
        String ipAddress = null;
        try {
            // The etc directory comes from the tool's option value store. The file object below is
            // used only for its path in messages and is not read here.
            File etcDir = (File) TransitionEnvironmentProperties.ETC_DIR.get(TransitionOptionValueStore.getOptionValueStore());
            File transitionConfFile = new File(new File(etcDir, "conf"), "transition-tool.conf");
            ipAddress = CommonUtil.getCurrentSystemIPAddress();
            if (StringUtils.isNotBlank(ipAddress) && CommonSconUtil.isValidIpAddress(ipAddress)) {
                boolean isPingable = getOnTapSconCModeOps().isIPAddressPingable(ipAddress);
                if (!isPingable) {
                    addResultEntry(cifsOperationalMessageMap
                            .get("cifs.precheck.lug.toolserver.reachable")
                            .getResultEntry("tool.not.reachable")
                            .withDescriptionOptions(getClusterInfo().getHostName())
                            .withMessageOptions(ipAddress, getClusterInfo().getHostName())
                            .withCorrectiveActionOptions(ipAddress, getClusterInfo().getHostName(), ipAddress, ipAddress,
                                    transitionConfFile.getPath()));
                }
            }

            else {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.lug.toolserver.reachable").getResultEntry(
                        "failed.to.resolve").withDescriptionOptions(getClusterInfo().getHostName())
                        .withCorrectiveActionOptions(transitionConfFile.getPath()));
            }
        } catch (IOException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.lug.toolserver.reachable")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getClusterInfo().getHostName())
                    .withMessageOptions(getClusterInfo().getHostName(), 0,
                            e.getMessage()));
        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.lug.toolserver.reachable")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getClusterInfo().getHostName())
                    .withMessageOptions(getClusterInfo().getHostName(), e.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * Returns the message map that execute loads; before execute has run, the field is still null.
     */
    public Map<String, OperationalMessageInfo> getOperationalMessageMap() {
        return cifsOperationalMessageMap;
    }

    /**
     * Looks at the first CIFS security entry of the Vserver and reports when signing is required
     * there. Otherwise, when the 7-Mode cifs.signing.enable option reads successfully as exactly
     * on, an entry reports that 7-Mode signs while the Vserver does not require it. An empty
     * security list reports nothing.
     */
    public void doCifsSigningPrecheck() throws CredentialBankException, TransitionOperationException {
        try {
            List<CifsSecurity> cifsSecurityList = getOnTapCifsCModeOps().fetchCifsSecurity();
            if (CollectionUtils.isNotEmpty(cifsSecurityList)) {
                if (cifsSecurityList.get(0).isSigningRequired()) {
                    addResultEntry(cifsOperationalMessageMap
                            .get("cifs.signing.enable")
                            .getResultEntry("in.vserver.signing.required.is.enabled")
                            .withDescriptionOptions(getVserverName())
                            .withMessageOptions(getVserverName(), getVserverName())
                            .withCorrectiveActionOptions(CifsUtil.getManagementGuideCIFS(getSessionInfoCache().getClusterModeVersion())));
                } else {
                    StringBuffer isSigningEnableIn7Mode = new StringBuffer();
                    if (getOnTapGeneric7ModeOps().getOptionValue("cifs.signing.enable",
                            isSigningEnableIn7Mode, true, false)) {
                        if ("on".equals(isSigningEnableIn7Mode.toString())) {
                            addResultEntry(cifsOperationalMessageMap
                                    .get("cifs.signing.enable")
                                    .getResultEntry("in.vserver.signing.required.is.disabled")
                                    .withDescriptionOptions(getVserverName())
                                    .withMessageOptions(getvFilerHostName7Mode(), getVserverName()));
                        }
                    }
                }
            }

        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.signing.enable")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getVserverName())
                    .withMessageOptions(getVserverName(), e.getErrorCode(), e.getMessage()));
        }

    }

    /**
     * Raise ONTAP version specific 7-mode prechecks
     * 
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    public void do7ModePrechecksBasedOntargetVersion() throws TransitionOperationException, CredentialBankException {
        // Delegates to the home directory check, whose own branches depend on the cluster release
        // and on whether cluster information exists.
        warningForNonAvailableFeaturesInCluster();
    }

    /**
     * Performs the precheck for CIFS local group member SIDs. Member SIDs that
     * are not of the CIFS server and that resolve to the same member name are
     * reported as possible SID History entries. Members whose name cannot be
     * resolved are reported separately.
     */
    public void precheckCifsLocalGroupMembersSidsHistory() throws CredentialBankException,
            TransitionOperationException {
        // For each 7-Mode local group with more than one member SID, resolves to names the members
        // whose SID prefix differs from the CIFS server SID. Names that cannot be resolved are
        // listed with their group and SID. Names that two or more SIDs resolve to are listed with
        // all of those SIDs. Each list adds one entry covering all groups.
        try {
            FilerLocalGroupsInfo localGroupsInfo = getOnTapCifs7ModeOps().fetchLocalGroupsInfo();
            Collection<AffectedObject> groupsWithHistorySids = new ArrayList<AffectedObject>();
            Collection<AffectedObject> membersWithBlankName = new ArrayList<AffectedObject>();

            for (Map.Entry<String, FilerLocalGroup> groupConfigEntry : localGroupsInfo.getLclGroupsMap().entrySet()) {
                FilerLocalGroup groupConfig = groupConfigEntry.getValue();
                // Groups with zero or one member SID are skipped entirely, so unresolved members
                // are looked for only in groups with at least two members.
                if (CollectionUtils.isNotEmpty(groupConfig.getMembersSids()) && groupConfig.getMembersSids().size() > 1) {
                    // The CIFS server SID is fetched again for each qualifying group.
                    String cifsSeverSid7Mode = getOnTapCifs7ModeOps().fetchCIFSServerSid();
                    Map<String, List<String>> memberNameToSidsMap = new HashMap<String, List<String>>();
                    for (String memberSid : groupConfig.getMembersSids()) {
                        // The prefix is the text before the last hyphen. S-1-5-21-1-2-3-1001 gives
                        // S-1-5-21-1-2-3; if that equals the 7-Mode CIFS server SID, the member
                        // belongs to the server and is skipped.
                        String userSidPrefix = StringUtils.substringBeforeLast(memberSid, "-");
                        if (!StringUtils.equals(cifsSeverSid7Mode, userSidPrefix)) {
                            String memberName = getOnTapCifs7ModeOps().fetchNameForSid(memberSid);
                            if (StringUtils.isBlank(memberName)) {
                                StringBuilder affectedObjectName = new StringBuilder();
                                affectedObjectName.append("[Local Group Name: " + groupConfig.getGroupInfo().getName()
                                        + ",");
                                affectedObjectName.append(" Member SID: " + memberSid + "]");
                                membersWithBlankName.add(new AffectedObject(EObjectType.CIFS_GROUP_7MODE,
                                        affectedObjectName.toString()));
                            } else {
                                // Groups the SIDs by resolved name, compared as exact strings; a
                                // name seen once is kept in a single-entry list.
                                List<String> memberSids = memberNameToSidsMap.get(memberName);
                                if (memberSids == null) {
                                    memberSids = new ArrayList<String>();
                                    memberNameToSidsMap.put(memberName, memberSids);
                                }
                                memberSids.add(memberSid);
                            }
                        }

                    }
                    for (Map.Entry<String, List<String>> memberNameToSidsEntry : memberNameToSidsMap.entrySet()) {
                        List<String> memberSids = memberNameToSidsMap.get(memberNameToSidsEntry.getKey());
                        // Only a name that two or more SIDs in the same group resolve to is
                        // reported. The SID list is formatted by CommonUtil.listToString with a
                        // semicolon argument, inside a bracketed text that also names the group
                        // and member.
                        if (CollectionUtils.isNotEmpty(memberSids) && memberSids.size() > 1) {
                            StringBuilder affectedObjectName = new StringBuilder();
                            affectedObjectName.append("[Local Group Name: " + groupConfig.getGroupInfo().getName()
                                    + ",");
                            affectedObjectName.append(" Member Name: " + memberNameToSidsEntry.getKey() + ",");
                            affectedObjectName.append(" SIDs:" + CommonUtil.listToString(memberSids, ";") + "]");

                            groupsWithHistorySids.add(new AffectedObject(EObjectType.CIFS_GROUP_7MODE, affectedObjectName
                                    .toString()));
                        }
                    }

                }

            }
            if (CollectionUtils.isNotEmpty(groupsWithHistorySids)) {
                addResultEntry(cifsOperationalMessageMap
                        .get("cifs.localusersgroups.precheck.sid.history")
                        .getResultEntry("failure")
                        .withDescriptionOptions(getvFilerHostName7Mode())
                        .withMessageOptions(getvFilerHostName7Mode())
                        .withCorrectiveActionOptions(getvFilerHostName7Mode())
                        .withAffectedObjects(groupsWithHistorySids));

            }

            if (CollectionUtils.isNotEmpty(membersWithBlankName)) {
                addResultEntry(cifsOperationalMessageMap.get("cifs.localusersgroups.precheck.sid.history")
                        .getResultEntry("member.name.blank").withDescriptionOptions(getvFilerHostName7Mode())
                        .withAffectedObjects(membersWithBlankName));

            }

        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.localusersgroups.precheck.sid.history")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getvFilerHostName7Mode())
                    .withMessageOptions(e.getErrorCode(), e.getMessage()));
        } catch (IOException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.localusersgroups.precheck.sid.history")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getvFilerHostName7Mode())
                    .withMessageOptions(0, e.getMessage()));
        } catch (TransitionInternalException e) {
            // An internal exception becomes a blocking-error result under this check's
            // zapi.execution.exception description and area.
            Result result = new Result(String.valueOf(e.getErrorCode()), ResultEntry.Type.BLOCKING_ERROR,
                    e.getMessage(), e.getCorrectiveAction());
            String description = cifsOperationalMessageMap.get("cifs.localusersgroups.precheck.sid.history")
                    .getResultEntry("zapi.execution.exception").withDescriptionOptions(getvFilerHostName7Mode())
                    .getDescription();
            OperationArea area = cifsOperationalMessageMap.get("cifs.localusersgroups.precheck.sid.history")
                    .getResultEntry("zapi.execution.exception").getArea();
            ResultEntry resultEntry = new ResultEntry(description, result, area);
            this.addResultEntry(resultEntry);
        }

    }

}
