/*
 * Runs the CIFS prechecks for moving a 7-Mode storage system (or vFiler) to a cluster vserver, and
 * records a result entry for each outcome through addResultEntry. execute loads the CIFS message
 * map and then runs gate checks in a chain: license, protocol allowed, configured, running and
 * authentication method. The 7-Mode checks run only when every gate passes, and the cluster-side
 * checks run only on a full precheck with cluster info added. The methods share state through
 * fields: the 7-Mode and cluster CIFS configs, the share names collected from 7-Mode, and the
 * local user and group sources. For that reason the 7-Mode steps must run before the
 * 7-Mode-to-cluster comparisons.
 */
package com.soltevo.transition.operations.precheck;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.cifs.CifsListConfigResponse;
import com.soltevo.ontap.api.cifs.CifsLocalGroup;
import com.soltevo.ontap.api.cifs.CifsLocalUser;
import com.soltevo.ontap.api.cifs.CifsNbaliasNamesGetRequest;
import com.soltevo.ontap.api.cifs.CifsNbaliasNamesGetResponse;
import com.soltevo.ontap.api.cifs.CifsServerConfig;
import com.soltevo.ontap.api.cifs.CifsShare;
import com.soltevo.ontap.api.cifs.CifsShareGetIterRequest;
import com.soltevo.ontap.api.cifs.CifsShareGetIterResponse;
import com.soltevo.ontap.api.cifs.CifsShareInfo;
import com.soltevo.ontap.api.cifs.CifsShareListIterEndRequest;
import com.soltevo.ontap.api.cifs.CifsShareListIterNextRequest;
import com.soltevo.ontap.api.cifs.CifsShareListIterNextResponse;
import com.soltevo.ontap.api.cifs.CifsShareListIterStartRequest;
import com.soltevo.ontap.api.cifs.CifsShareListIterStartResponse;
import com.soltevo.ontap.api.cifs.CifsStatusRequest;
import com.soltevo.ontap.api.cifs.CifsStatusResponse;
import com.soltevo.ontap.api.fpolicy.FpolicyListInfoRequest;
import com.soltevo.ontap.api.fpolicy.FpolicyListInfoResponse;
import com.soltevo.ontap.api.options.OptionInfo;
import com.soltevo.ontap.api.qtree.QtreeInfo;
import com.soltevo.ontap.api.qtree.QtreeListRequest;
import com.soltevo.ontap.api.qtree.QtreeListResponse;
import com.soltevo.ontap.api.useradmin.UseradminGroupInfo;
import com.soltevo.ontap.api.useradmin.UseradminUserInfo;
import com.soltevo.ontap.api.volume.VolumeCharmapGetRequest;
import com.soltevo.ontap.api.volume.VolumeCharmapGetResponse;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.ConfigFileParserFactory;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.IConfigFileParser;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.complete.precheck.CifsCompletePrecheck;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.configfiles.ConfigFileOperationsFactory;
import com.soltevo.transition.operations.configfiles.IConfigFileOperations;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.result.container.generated.CifsResultContainer;
import com.soltevo.transition.operations.util.UserConfigCloud7Mode;
import com.soltevo.transition.operations.util.UserConfigCloudCMode;
import com.soltevo.transition.operations.util.cifs.CifsSymlinkEntry;
import com.soltevo.transition.operations.util.cifs.CifsUsermapEntry;
import com.soltevo.transition.operations.util.cifs.CifsUtil;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;
import com.soltevo.transition.session.zapirunner.TransitionZapiRunners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CifsPrecheckHandler extends AbstractPrecheckOp {

    /**
     * Public and static, so other classes can log under this handler's category.
     */
    public final static Logger LOGGER = LoggerFactory.getLogger(CifsPrecheckHandler.class);

    /** basic fileds to support cifs prechecks */
    private transient Map<String, OperationalMessageInfo> cifsOperationalMessageMap;
    /** CIFS config from 7-Mode */
    private transient CifsListConfigResponse cifsServerConfig7Mode;
    /** This the cifs config for the vserver. */
    private transient CifsServerConfig cifsServerConfigCMode;
    /** this is the collection of shares those would be migrated to C-Mode */
    private final transient List<String> transitioningShares = new ArrayList<>();
    /**
     * Evaluated as a field initializer, which runs after the superclass constructor has finished.
     * Because of that ordering, getHostName7Mode can rely on state the superclass has set up.
     */
    private final transient String hostName7Mode = getHostName7Mode();
    /**
     * Created in do7ToCPrechecks just before the group and user checks, and null until then. While
     * these fields are null, the get*CifsUsers/Groups helpers return false without fetching
     * anything.
     */
    private transient UserConfigCloud7Mode cg7mode;
    private transient UserConfigCloudCMode cgCmode;
    /**
     * Keyed by the lower-cased bare account name, with any domain prefix removed. The map is
     * rebuilt on each call to precheckCifsUsers; the group map below follows the same rule.
     */
    private transient Map<String, CifsLocalUser> cifsUserName2AttribMapCMode;
    private transient Map<String, CifsLocalGroup> cifsGrpName2AttribMapCMode;

    /**
     * Passes every argument to AbstractPrecheckOp and keeps nothing itself. All checks read their
     * context, such as the job, the vFiler, the vserver and the ZAPI runners, through inherited
     * getters.
     */
    public CifsPrecheckHandler(final TransitionOperationsInfoCache operationsInfoCache,
            final OptionsPrecheck optionsObject, final boolean isSevenModeOnlyPrecheck,
            final TransitionOperation operation)
                    throws TransitionSessionException, TransitionOperationException, CredentialBankException, ZapiExecutionException {
        super(operationsInfoCache, optionsObject, isSevenModeOnlyPrecheck, operation);
    }

    /**
     * Creates the handler for callers that collect the results in a {@link CifsResultContainer}. This handler
     * adds its result entries to the job itself (through addResultEntry), so the container is left as it is.
     */
    public CifsPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject,
            boolean sevenModeOnlyPrecheck, CifsResultContainer resultContainer, TransitionOperation operation)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        super(operationsInfoCache, optionsObject, sevenModeOnlyPrecheck, operation);
    }

    /**
     * On precutover, CifsCompletePrecheck receives this handler and the method returns at once, so
     * no step or message map is set here. Otherwise the message map must be loaded before any
     * precheck runs, because every check looks up its message by key in that map.
     */
    @Override
    /**
     * Start the cifs precheck
     *
     */
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException {

        // At precutover no options object is given: the precutover CIFS checks run, which also
        // collect the CIFS configuration.
        if (isPrecutoverOp()) {
            new CifsCompletePrecheck(this).validate();
            return;
        }
        // Sets the job step before any result entry is added, so the entries that follow are
        // recorded under the CIFS precheck step.
        getJob().setCurrentStep(OperationStep.PRECHECKS_CIFS);
        // Each check later asks this map for its message by a dotted key, such as
        // "cifs.precheck.vscan", and then picks a result entry such as "success", "failure" or
        // "zapi.execution.fail".
        cifsOperationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CIFS).getOperationalMessageObject();

        /* license, allowed, configured, running, authentication method checks */
        if (precheck7ModeCifsLicense() && precheck7ModeCifsAllowed() && precheck7ModeCifsConfigured()
                && precehck7ModeCifsRunning() && precheckCifsAuthenticationMethod()) {
            // Reached only when all five gates return true; && stops at the first false. That
            // short-circuit matters: precheckCifsAuthenticationMethod reads cifsServerConfig7Mode,
            // which is non-null only when precheck7ModeCifsConfigured has passed.
            getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.CIFS);
            do7ModePrechecks();
            // Checks on the cluster side need both a full precheck (not a 7-Mode-only one) and
            // cluster information in the session.
            if (isFullPrecheck() && SessionUtil.isCModeInfoAdded(getClusterInfo())) {
                doCModePrechecks();
            }
        }
    }

    /**
     * Each check adds its own result entries and handles its ZAPI failures itself, so one failing
     * check does not stop the ones after it.
     */
    private void do7ModePrechecks()
            throws CredentialBankException, TransitionOperationException, TransitionSessionException {
        precheckSlagSettings();
        precheckCharmapSettings();
        precheckNetBiosAliases();
        precheckUsermapEntries();
        precheckSymlinkTranslations();

        precheckVScanOption();
        // Besides reporting share settings, this step fills transitioningShares. precheckShares
        // reads that list later in the cluster-side checks.
        precheckShareInfo();
        precheckShareAcls();
        precheckFpolicy();
        precheckLMCompatibilityLevel();
    }

    /**
     * Runs as nested gates: cluster CIFS license, then vserver existence, then fetching the CIFS
     * config, then the configured check. The protocol-allowed result is recorded but does not
     * block the steps that follow.
     */
    private void doCModePrechecks()
            throws CredentialBankException, TransitionOperationException, TransitionSessionException {
        if (precheckCModeCifsLicense()) {
            if (SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
                precheckCifsProtocolAllowed();
                try {
                    // Sets the cluster CIFS config that precheckCModeCifsConfigured,
                    // precheckADDomain and precheckCModeCifsAdminStatus read. A ZAPI failure here
                    // skips every one of those checks and records a zapi.execution.fail entry
                    // under the cluster config message.
                    cifsServerConfigCMode = getOnTapCifsCModeOps().fetchCifsConfigInfo();

                    if (precheckCModeCifsConfigured()) {
                        do7ToCPrechecks();
                    }
                } catch (ZapiExecutionException e) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.config.cmode")
                            .getResultEntry("zapi.execution.fail")
                            .withDescriptionOptions(getVserverName())
                            .withMessageOptions(e.getErrorCode(),e.getMessage()));
                }
            }
        }
    }

    /**
     * The share, group, user and admin-status checks run only when the 7-Mode and cluster AD
     * domain settings match.
     */
    private void do7ToCPrechecks()
            throws CredentialBankException, TransitionOperationException, TransitionSessionException {
        if (precheckADDomain()) {
            precheckShares();
            // The user-config sources are built here, after the domain check passes, so earlier
            // steps cannot see them.
            cg7mode = new UserConfigCloud7Mode(this);
            cgCmode = new UserConfigCloudCMode(this);
            precheckCifsGroups();
            precheckCifsUsers();
            precheckCModeCifsAdminStatus();
        }
    }

    /**
     * A conflict is a 7-Mode local user whose name, lower-cased, matches the bare name of a
     * cluster local user. For example, the 7-Mode user "Admin1" clashes with the cluster user
     * "CORP\admin1". All conflicts go into one failure entry, and when there are none, no entry is
     * added.
     */
    private void precheckCifsUsers() throws CredentialBankException, TransitionOperationException {
        // Both fetches must succeed. A failed fetch has already recorded its own ZAPI entry, and
        // the comparison is skipped.
        if (get7ModeCifsUsers() && getCModeCifsUsers()) {
            cifsUserName2AttribMapCMode = new HashMap<>();

            for (CifsLocalUser clu : cgCmode.getCifsUsers()) {
                // Convert the domain\\username into username
                final String[] tok = clu.getUserName().split("\\\\");
                final String name = tok.length > 1 ? tok[1] : tok[0];
                // User names are compared case-insensitively
                cifsUserName2AttribMapCMode.put(name.toLowerCase(), clu);
            }
            // The original 7-Mode spelling is used for the affected object, while the lookup key
            // is lower-cased. The same user seen twice would be listed twice.
            List<AffectedObject> cifsUserConflicts = new ArrayList<>();
            for (UseradminUserInfo uui : cg7mode.getCifsUsers()) {
                if (cifsUserName2AttribMapCMode.get(uui.getName().toLowerCase()) != null) {
                    cifsUserConflicts.add(new AffectedObject(EObjectType.ADMIN_USER, uui.getName()));
                }
            }
            if (!cifsUserConflicts.isEmpty()) {
                String vserver = getVserverName();
                addResultEntry(cifsOperationalMessageMap.get("cifs.admin.user.precheck")
                        .getResultEntry("failure").withDescriptionOptions(vserver).withMessageOptions(vserver)
                        .withAffectedObjects(cifsUserConflicts));
            }
        }
    }

    /**
     * Works like precheckCifsUsers, but over local groups, and reports conflicts under the group
     * message with ADMIN_GROUP objects. Names are matched case-insensitively after the domain
     * prefix is removed.
     */
    private void precheckCifsGroups() throws CredentialBankException, TransitionOperationException {
        if (get7ModeCifsGroups() && getCModeCifsGroups()) {
            cifsGrpName2AttribMapCMode = new HashMap<>();
            for (CifsLocalGroup clg : cgCmode.getCifsGroups()) { // Convert the domain \\groupname
                // into groupname
                final String[] tok = clg.getGroupName().split("\\\\");
                final String name = tok.length > 1 ? tok[1] : tok[0];
                cifsGrpName2AttribMapCMode.put(name.toLowerCase(), clg);
            }
            List<AffectedObject> cifsGroupConflicts = new ArrayList<>();
            for (UseradminGroupInfo ugi : cg7mode.getCifsGroups()) {
                if (cifsGrpName2AttribMapCMode.get(ugi.getName().toLowerCase()) != null) {
                    cifsGroupConflicts.add(new AffectedObject(EObjectType.ADMIN_GROUP, ugi.getName()));
                }
            }
            if (!cifsGroupConflicts.isEmpty()) {
                String vserver = getVserverName();
                addResultEntry(cifsOperationalMessageMap.get("cifs.admin.group.precheck")
                        .getResultEntry("failure").withDescriptionOptions(vserver).withMessageOptions(vserver)
                        .withAffectedObjects(cifsGroupConflicts));
            }
        }
    }

    /**
     * Returns true only when the fetch completes. A ZAPI failure is recorded against the vFiler
     * host and logged, and false is returned, so the caller skips its comparison; the three fetch
     * helpers below work the same way.
     */
    private boolean get7ModeCifsGroups() throws CredentialBankException, TransitionOperationException {
        boolean success = false;
        if (cg7mode != null) {
            try {
                cg7mode.fetchCifsLocalGroups();
                success = true;
            } catch (ZapiExecutionException e) {
                addResultEntry(cifsOperationalMessageMap.get("users.groups.precheck.7mode")
                        .getResultEntry("zapi.execution.exception")
                        .withDescriptionOptions("cifs local groups", getvFilerHostName7Mode())
                        .withMessageOptions("cifs local groups", e.getErrorCode(), e.getMessage()));
                LOGGER.error("Exception while trying to retrieve the cifs groups data from 7-Mode",e);
            }
        }
        return success;
    }

    private boolean get7ModeCifsUsers() throws CredentialBankException, TransitionOperationException {
        boolean success = false;
        if (cg7mode != null) {
            try {
                cg7mode.fetchCifsLocalUsers();
                success = true;
            } catch (ZapiExecutionException e) {
                addResultEntry(cifsOperationalMessageMap.get("users.groups.precheck.7mode")
                        .getResultEntry("zapi.execution.exception")
                        .withDescriptionOptions("cifs local users", getvFilerHostName7Mode())
                        .withMessageOptions("cifs local users", e.getErrorCode(), e.getMessage()));
                LOGGER.error("Exception while trying to retrieve the cifs users data from 7-Mode",e);
            }
        }
        return success;
    }

    /**
     * Cluster-side failures are reported with the vserver name rather than the 7-Mode host, under
     * the cluster users/groups message.
     */
    private boolean getCModeCifsGroups() throws CredentialBankException, TransitionOperationException {
        boolean success = false;
        if (cgCmode != null) {
            try {
                cgCmode.fetchCifsUserGroups();
                success = true;
            } catch (ZapiExecutionException e) {
                addResultEntry(cifsOperationalMessageMap.get("users.groups.precheck.cmode")
                        .getResultEntry("zapi.execution.exception")
                        .withDescriptionOptions("cifs user groups", getVserverName())
                        .withMessageOptions("cifs user groups", e.getErrorCode(), e.getMessage()));
                LOGGER.error("Error getting the Local groups from the Cluster-Mode", e);
            }
        }
        return success;
    }

    private boolean getCModeCifsUsers() throws CredentialBankException, TransitionOperationException {
        boolean success = false;
        if (cgCmode != null) {
            try {
                cgCmode.fetchCifsUsers();
                success = true;
            } catch (ZapiExecutionException e) {
                addResultEntry(cifsOperationalMessageMap.get("users.groups.precheck.cmode")
                        .getResultEntry("zapi.execution.exception")
                        .withDescriptionOptions("cifs local users", getVserverName())
                        .withMessageOptions("cifs local users", e.getErrorCode(), e.getMessage()));
                LOGGER.error("Error getting the Local users from the Cluster-Mode", e);
            }
        }
        return success;
    }

    /**
     * checks in the 7-Mode whether the the cifs license is present in the source
     *
     * @return boolean value of cifs license precheck
     */
    private boolean precheck7ModeCifsLicense() throws CredentialBankException, TransitionOperationException {
        boolean passed = false;
        try {
            // The cached 7-Mode host name is used here, while most other 7-Mode checks call
            // getvFilerHostName7Mode. A ZAPI failure returns false, which stops the whole gate
            // chain in execute.
            if (getOnTapGeneric7ModeOps().is7ModeLicensePresent("cifs")) {
                passed = true;
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.license.7mode")
                        .getResultEntry("success").withDescriptionOptions(hostName7Mode)
                        .withMessageOptions(hostName7Mode));
            } else {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.license.7mode")
                        .getResultEntry("failure").withDescriptionOptions(hostName7Mode)
                        .withMessageOptions(hostName7Mode));
            }

        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.license.7mode")
                    .getResultEntry("zapi.execution.fail").withDescriptionOptions(hostName7Mode)
                    .withMessageOptions(e.getErrorCode(), e.getMessage()));
            LOGGER.trace(CommonUtil.getStackTrace(e));
        }
        return passed;
    }

    /**
     * checks in the 7-Mode whether the the CIFS is allowed in source
     *
     * @return boolean value of cifs allowed precheck
     */
    private boolean precheck7ModeCifsAllowed() throws CredentialBankException, TransitionOperationException {
        boolean allowed = false;
        try {
            // Only the not-allowed and failure cases add an entry; a passing check adds nothing.
            if (getOnTapGeneric7ModeOps().isProtocolAllowed("cifs")) {
                allowed = true;
            } else {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.cifs.allowed.7mode")
                        .getResultEntry("not.allowed")
                        .withDescriptionOptions(getvFilerHostName7Mode())
                        .withMessageOptions(getvFilerHostName7Mode()));
            }

        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.cifs.allowed.7mode")
                    .getResultEntry("zapi.execution.fail")
                    .withDescriptionOptions(getvFilerHostName7Mode())
                    .withMessageOptions(getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
            LOGGER.trace(CommonUtil.getStackTrace(e));
        }
        return allowed;
    }

    /**
     * checks in the 7-Mode whether the CIFS is configured
     *
     * @return boolean value of cifs configured precheck
     */
    private boolean precheck7ModeCifsConfigured() throws CredentialBankException, TransitionOperationException {
        boolean passed = false;
        try {
            // Stored in a field because later checks read it: the auth method check, the cluster
            // configured corrective action and the AD domain comparison. A null response counts as
            // CIFS not configured.
            cifsServerConfig7Mode = getOnTapGeneric7ModeOps().cifsConfigInfo();
            if (cifsServerConfig7Mode == null) {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.config.7mode")
                        .getResultEntry("failure")
                        .withDescriptionOptions(getvFilerHostName7Mode())
                        .withMessageOptions(getvFilerHostName7Mode()));
            } else {
                passed = true;
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.config.7mode")
                        .getResultEntry("success")
                        .withDescriptionOptions(getvFilerHostName7Mode())
                        .withMessageOptions(getvFilerHostName7Mode()));
            }

        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.config.7mode")
                    .getResultEntry("zapi.execution.fail").withDescriptionOptions(getvFilerHostName7Mode())
                    .withMessageOptions(e.getErrorCode(), e.getMessage()));
            LOGGER.trace(CommonUtil.getStackTrace(e));
        }
        return passed;
    }

    /**
     * checks in the 7-Mode if the CIFS is running
     *
     * @return boolean result of whether the cifs is running or not
     */
    private boolean precehck7ModeCifsRunning() throws CredentialBankException, TransitionOperationException {
        boolean passed = false;
        try {
            // Runs vFiler-scoped, so the status is the status of the selected vFiler.
            CifsStatusResponse statusRes = getZapiRunners().getZapiRunner7Mode()
                    .executeVfilerizedZapi(new CifsStatusRequest());
            String status = statusRes.getStatus();
            // A null status is only logged at debug level, and no result entry is added. The
            // method returns false, which stops the gate chain in execute.
            if (status == null) {
                LOGGER.debug(new StringBuilder()
                        .append("Failed to determin if CIFS is running or not 7-Mode storage system '")
                        .append(getvFilerHostName7Mode()).append("'. ")
                        .append("NULL status string returned").toString());
            } else if (status.equalsIgnoreCase("STARTED")) {
                passed = true;
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.running.7mode")
                        .getResultEntry("success").withDescriptionOptions(getvFilerHostName7Mode())
                        .withMessageOptions(getvFilerHostName7Mode()));
            } else {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.running.7mode")
                        .getResultEntry("failure").withDescriptionOptions(getvFilerHostName7Mode())
                        .withMessageOptions(getvFilerHostName7Mode()));
            }

        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.running.7mode")
                    .getResultEntry("zapi.execution.fail").withDescriptionOptions(getvFilerHostName7Mode())
                    .withMessageOptions(getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
        }
        return passed;
    }

    /**
     * checks in the 7-Mode if the CIFS authentication method is at proper state
     *
     * @return boolean value of whether cifs authentication method is proper or
     *         not.
     */
    private boolean precheckCifsAuthenticationMethod() throws CredentialBankException, TransitionOperationException {
        boolean passed = false;
        // This check runs only after precheck7ModeCifsConfigured has set a non-null config.
        String authType = cifsServerConfig7Mode.getAuthType();
        // The auth types "nt4", "workgroup" and "passwd" fail and get a corrective action. Any
        // other value passes, including an authType that is null.
        if ("nt4".equals(authType) || "workgroup".equals(authType) || "passwd".equals(authType)) {
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.auth.method")
                    .getResultEntry("failure").withDescriptionOptions(getvFilerHostName7Mode())
                    .withMessageOptions(authType, getvFilerHostName7Mode(), authType)
                    .withCorrectiveActionOptions(getvFilerHostName7Mode()));
        } else {
            passed = true;
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.auth.method")
                    .getResultEntry("success").withDescriptionOptions(getvFilerHostName7Mode())
                    .withMessageOptions(authType, getvFilerHostName7Mode(), authType));
        }
        return passed;
    }

    /**
     * Check whether slag files are present on the volumes and qtrees coming from
     * 7-Mode. slag files ending with "D" or "F" are reported as failures.
     */
    private void precheckSlagSettings()
            throws TransitionSessionException, CredentialBankException, TransitionOperationException {
        // One request object is reused for every volume; setVolume changes its target on each
        // pass.
        QtreeListRequest qtreeListRequest = new QtreeListRequest();

        // Iterate through volume list and get all qtrees on each volume
        for (Map.Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap().entrySet()) {
            // Get volume name
            String vol7Mode = volumeEntry.getKey();
            // For volume "vol1" the directory listed is "/vol/vol1/metadir/slag/".
            StringBuffer slagDir = new StringBuffer();
            // Setting up query for volume slag file
            slagDir.append("/vol/" + vol7Mode + "/metadir/slag/");
            try {
                /*
                 * look for volume slag files with extension "F" or "D". the operation needs
                 * elevated privilege
                 */
                String flag = getZapiRunners().execute7ModeSystemCli("printflag wafl_metadata_visible", "diag")
                        .getCliOutput();
                // The listing needs the diag-level flag that makes metadata visible. When
                // printflag output contains "0", the flag is turned on for the listing and turned
                // off again afterwards, so its earlier state is restored.
                boolean resetFlagAtEnd = false;
                if (flag.contains("0")) {
                    // set flag to visible metadata
                    getZapiRunners().execute7ModeSystemCli("setflag wafl_metadata_visible 1", "diag").getCliOutput();
                    resetFlagAtEnd = true;
                }

                // print out list of slag files that if any has extension "F" or "D"
                String lsOutput = getZapiRunners().execute7ModeSystemCli("ls " + slagDir, "diag").getCliOutput();

                if (resetFlagAtEnd) {
                    // reset flag to invisible metadata
                    getZapiRunners().execute7ModeSystemCli("setflag wafl_metadata_visible 0", "diag").getCliOutput();
                }

                // Volume-level slag files are named with qtree id 0, so the volume test looks for
                // "0-F" or "0-D" in the listing, not preceded by another hex digit.
                String slagFileF = "0-F";
                String slagFileD = "0-D";

                // A missing slag directory gives a success entry under the general slag message,
                // and the qtree checks for that volume are skipped.
                if (lsOutput.contains("No such file or directory")) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.slag")
                            .getResultEntry("success").withDescriptionOptions(vol7Mode)
                            .withMessageOptions(vol7Mode));
                    // No slag directory on volume. No need to check qtrees
                    continue;
                } else if (containsSlagFile(lsOutput, slagFileF) || containsSlagFile(lsOutput, slagFileD)) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.slag.volume")
                            .getResultEntry("failure").withDescriptionOptions(vol7Mode)
                            .withMessageOptions(vol7Mode));
                } else {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.slag.volume")
                            .getResultEntry("success").withDescriptionOptions(vol7Mode)
                            .withMessageOptions(vol7Mode));
                }

                // Do the exact same thing on all qtrees on volume
                qtreeListRequest.setVolume(vol7Mode);
                // Qtree slag files are searched for in the same ls output taken for the volume, so
                // only one listing is made per volume.
                QtreeListResponse qtreeListResponse = getZapiRunners()
                        .execute7ModeZapi(qtreeListRequest);
                List<QtreeInfo> qtreeInfoList = qtreeListResponse.getQtrees();
                for (QtreeInfo qtreeInfo : qtreeInfoList) {
                    // Entries with a null qtree name are skipped as well as empty ones.
                    if (qtreeInfo.getQtree() != null && !qtreeInfo.getQtree().isEmpty()) {
                        String qtree = qtreeInfo.getQtree();
                        // The qtree id is written in lower-case hex. For example, id 26 becomes
                        // "1a", so the names searched for are "1a-F" and "1a-D".
                        String slagFile = Integer.toHexString(qtreeInfo.getId());
                        slagFileF = slagFile + "-F";
                        slagFileD = slagFile + "-D";

                        // If ls output doesn't contain slag files for qtree
                        // with "F" or "D" extension, success
                        if (containsSlagFile(lsOutput, slagFileF) || containsSlagFile(lsOutput, slagFileD)) {
                            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.slag.qtree")
                                    .getResultEntry("failure").withDescriptionOptions(qtree, vol7Mode)
                                    .withMessageOptions(qtree, vol7Mode));
                        } else {
                            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.slag.qtree")
                                    .getResultEntry("success").withDescriptionOptions(qtree, vol7Mode)
                                    .withMessageOptions(qtree, vol7Mode));
                        }
                    }
                    // Entries with an empty qtree name are skipped
                }
            } catch (ZapiExecutionException e) {
                // A ZAPI failure anywhere in the volume's steps records one failure entry for that
                // volume, and the loop goes on to the next volume.
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.slag.volume")
                        .getResultEntry("zapi.execution.fail")
                        .withDescriptionOptions(vol7Mode)
                        .withMessageOptions(e.getErrorCode(), e.getMessage()));
            }
        }

    }

    /**
     * The lookbehind keeps a match from starting in the middle of a longer hex id. For example,
     * "0-F" does not match inside "10-F", but it does match at the start of "0-F" or after a
     * space. The name is quoted, so it is matched literally.
     */
    private static boolean containsSlagFile(final String lsOutput, final String slagFile) {
        return Pattern.compile("(?<![0-9a-fA-F])" + Pattern.quote(slagFile)).matcher(lsOutput).find();
    }

    /**
     * Check whether the CIFS native character mapping table setting exists on any
     * of the volumes
     */
    private void precheckCharmapSettings()
            throws TransitionSessionException, CredentialBankException, TransitionOperationException {
        // Reused across volumes; withVolume sets the target volume before each call.
        final VolumeCharmapGetRequest charmapRequest = new VolumeCharmapGetRequest();
        for (Map.Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap().entrySet()) {
            // Get volume name
            String vol7Mode = volumeEntry.getKey();
            final String charmap;
            try {

                // A null or empty charmap means the volume has none and passes. Any other value
                // fails, with the volume name given to the corrective action.
                charmapRequest.withVolume(vol7Mode);
                charmap = getZapiRunners().execute7ModeVfilerizedZapi(charmapRequest).getCharmap();

                /*
                 * Check the charmap is null or empty, which means the vol doesn't have a
                 * charmap.
                 */
                if (null != charmap && !charmap.isEmpty()) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.charmap")
                            .getResultEntry("failure").withDescriptionOptions(vol7Mode)
                            .withMessageOptions(vol7Mode)
                            .withCorrectiveActionOptions(vol7Mode));
                } else {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.charmap")
                            .getResultEntry("success").withDescriptionOptions(vol7Mode)
                            .withMessageOptions(vol7Mode));
                }
            } catch (ZapiExecutionException e) {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.charmap")
                        .getResultEntry("zapi.execution.fail")
                        .withDescriptionOptions(vol7Mode)
                        .withMessageOptions(e.getErrorCode(), e.getMessage()));
            }
        }
    }

    /**
     * Check whether there are any NetBIOS aliases related configuration
     */
    private void precheckNetBiosAliases()
            throws TransitionSessionException, CredentialBankException, TransitionOperationException {
        try {
            CifsNbaliasNamesGetRequest nbiasRequest = new CifsNbaliasNamesGetRequest();
            // Runs vFiler-scoped. A null list and an empty list both count as having no aliases,
            // because CollectionUtils.isEmpty treats them alike.
            final List<String> netBiosAliases = getZapiRunners().execute7ModeVfilerizedZapi(nbiasRequest)
                    .getNbaliasNames();

            // Add success result entry if no nas name is configured
            if (CollectionUtils.isEmpty(netBiosAliases)) {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.netbios")
                        .getResultEntry("success").withDescriptionOptions(getvFilerHostName7Mode())
                        .withMessageOptions(getvFilerHostName7Mode()));
            } else {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.netbios")
                        .getResultEntry("failure")
                        .withDescriptionOptions(getvFilerHostName7Mode())
                        .withMessageOptions(getvFilerHostName7Mode()));
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.netbios")
                    .getResultEntry("zapi.execution.fail")
                    .withDescriptionOptions(getvFilerHostName7Mode())
                    .withMessageOptions(e.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * Fails when at least one parsed usermap entry is marked unsupported; the loop stops at the
     * first such entry. When every entry is supported, a success entry without message options is
     * added. When the parsed list is empty, no entry is added at all.
     */
    private void precheckUsermapEntries()
            throws TransitionSessionException, CredentialBankException, TransitionOperationException {
        try {
            List<CifsUsermapEntry> usermapList = CifsUtil
                    .readAndParseCifsUsermap(getZapiRunners().getZapiRunner7Mode(), getFilerInfo().getVFilerName());

            if (!usermapList.isEmpty()) {
                boolean foundUnsupportedEntry = false;
                for (CifsUsermapEntry usermapEntry : usermapList) {
                    if (!usermapEntry.supported) {
                        foundUnsupportedEntry = true;
                        break;
                    }
                }
                if (foundUnsupportedEntry) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.usermap")
                            .getResultEntry("failure")
                            .withDescriptionOptions(getvFilerHostName7Mode())
                            .withMessageOptions(getvFilerHostName7Mode()));
                    return;
                }
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.usermap")
                        .getResultEntry("success").withDescriptionOptions(getvFilerHostName7Mode()));
                return;
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.usermap")
                    .getResultEntry("zapi.execution.fail")
                    .withDescriptionOptions(getvFilerHostName7Mode())
                    .withMessageOptions(e.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * Works like the usermap check but over symlink translation entries, with one difference: an
     * empty list still adds a success entry, because unsupEntr stays false.
     */
    private void precheckSymlinkTranslations()
            throws CredentialBankException, TransitionSessionException, TransitionOperationException {
        try {
            boolean unsupEntr = false;
            List<CifsSymlinkEntry> symlinkList = CifsUtil
                    .readAndParseSymlinkTranslations(getZapiRunners().getZapiRunner7Mode(), getFilerInfo().getVFilerName());

            if (!symlinkList.isEmpty()) {
                for (CifsSymlinkEntry symlink : symlinkList) {
                    if (!symlink.supported) {
                        unsupEntr = true;
                        break;
                    }
                }
            }

            if (unsupEntr) {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.symlink")
                        .getResultEntry("failure").withDescriptionOptions(getvFilerHostName7Mode())
                        .withMessageOptions(getvFilerHostName7Mode()));
            } else {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.symlink")
                        .getResultEntry("success").withDescriptionOptions(getvFilerHostName7Mode()));
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.symlink")
                    .getResultEntry("zapi.execution.fail")
                    .withDescriptionOptions(getvFilerHostName7Mode())
                    .withMessageOptions(e.getErrorCode(), e.getMessage()));
        }
    }

    private boolean precheckCModeCifsLicense() throws CredentialBankException, TransitionOperationException {
        boolean passed = false;
        try {
            // The license name is passed in upper case here, while the 7-Mode license check passes
            // "cifs".
            if (getOnTapGenericCModeOps().isCModeLicensePresent("CIFS")) {
                passed = true;
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.license.cmode")
                        .getResultEntry("success").withDescriptionOptions(getHostNameCMode())
                        .withMessageOptions(getHostNameCMode()));
            } else {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.license.cmode")
                        .getResultEntry("failure").withDescriptionOptions(getHostNameCMode())
                        .withMessageOptions(getHostNameCMode())
                        .withCorrectiveActionOptions(getHostNameCMode()));
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.license.cmode")
                    .getResultEntry("zapi.execution.fail").withDescriptionOptions(getHostNameCMode())
                    .withMessageOptions(e.getErrorCode(), e.getMessage()));
        }
        return passed;
    }

    private boolean precheckCModeCifsConfigured()
            throws TransitionOperationException, CredentialBankException, TransitionSessionException {
        boolean passed = false;
        String vserver = getVserverName();
        // When no cluster CIFS config exists, a warning is raised. The corrective action names the
        // vserver and the 7-Mode DNS domain, which shows which domain the vserver's CIFS server
        // would have to join.
        if (cifsServerConfigCMode == null) {
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.config.cmode")
                    .getResultEntry("failure.warning").withDescriptionOptions(vserver)
                    .withMessageOptions(vserver)
                    .withCorrectiveActionOptions(vserver, cifsServerConfig7Mode.getDnsDomainname()));
        } else {
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.config.cmode")
                    .getResultEntry("success").withDescriptionOptions(vserver)
                    .withMessageOptions(vserver));
            passed = true;

        }
        return passed;
    }

    private void precheckCModeCifsAdminStatus() throws TransitionOperationException {
        // Compared case-sensitively with "up"; any other value, null included, gives a warning
        // with corrective action. This check is reached only after precheckCModeCifsConfigured has
        // confirmed the config is non-null.
        if ("up".equals(cifsServerConfigCMode.getAdministrativeStatus())) {
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.config.adminstatus.cmode")
                    .getResultEntry("success").withDescriptionOptions(getVserverName())
                    .withMessageOptions(getVserverName()));
        } else {
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.config.adminstatus.cmode")
                    .getResultEntry("failure.warning").withDescriptionOptions(getVserverName())
                    .withMessageOptions(getVserverName())
                    .withCorrectiveActionOptions(getVserverName(), getVserverName()));
        }
    }

    private boolean precheckADDomain() throws TransitionOperationException {
        boolean match = false;
        // All four conditions must hold: 7-Mode auth type "ad", cluster auth style "domain", equal
        // DNS domain and cluster domain, and equal NetBIOS domain and cluster workgroup. Every
        // comparison ignores case.
        if ("ad".equalsIgnoreCase(cifsServerConfig7Mode.getAuthType())
                && cifsServerConfigCMode.getAuthStyle().equalsIgnoreCase("domain")
                && cifsServerConfig7Mode.getDnsDomainname().equalsIgnoreCase(cifsServerConfigCMode.getDomain())
                && cifsServerConfig7Mode.getNetbiosDomainname().equalsIgnoreCase(cifsServerConfigCMode.getDomainWorkgroup())) {
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.ad.domain")
                    .getResultEntry("success").withDescriptionOptions(getvFilerHostName7Mode(), getVserverName())
                    .withMessageOptions(getvFilerHostName7Mode(), getVserverName()));
            match = true;
        } else {
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.ad.domain")
                    .getResultEntry("failure").withDescriptionOptions(getvFilerHostName7Mode(), getVserverName())
                    .withMessageOptions(getvFilerHostName7Mode(), getVserverName())
                    .withCorrectiveActionOptions(getVserverName(), cifsServerConfig7Mode.getDnsDomainname()));
            match = false;
        }
        return match;
    }

    /**
     * Reports 7-Mode share names, taken from precheckShareInfo, that already exist as share names
     * on the vserver. When precheckShareInfo found no transitioning shares, no entry is added.
     */
    private void precheckShares() throws TransitionSessionException, CredentialBankException, TransitionOperationException {
        final TransitionZapiRunners tz = getZapiRunners();
        List<String> cModeShares = new ArrayList<String>();

        if (!transitioningShares.isEmpty()) {
            // A copy is made so that retainAll below shrinks only the copy and leaves
            // transitioningShares unchanged.
            final List<String> conflictingShares = new ArrayList<String>(transitioningShares);
            OperationalMessageInfo mInfo = cifsOperationalMessageMap.get("cifs.precheck.sharename");
            if (SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
                CifsShareGetIterRequest getIterRequest = new CifsShareGetIterRequest();
                final CifsShare desiredAttributes = new CifsShare();
                // request only the path, share name and volume attributes
                desiredAttributes.setPath("dummypath");
                desiredAttributes.setShareName("dummy share");
                desiredAttributes.setVolume("dummy volume");
                getIterRequest.setDesiredAttributes(desiredAttributes);
                // The shares are read in pages of up to 1024 records.
                getIterRequest.setMaxRecords(1024);
                try {
                    CifsShareGetIterResponse getIterResponse = tz.executeCModeVserverizedZapi(getIterRequest);
                    if (getIterResponse.getNumRecords() > 0) {
                        // Each pass adds the current page's share names and then requests the page
                        // for the next tag. The loop ends once the tag read from a page is null.
                        while (true) {
                            for (final CifsShare cshare : getIterResponse.getAttributesList()) {
                                cModeShares.add(cshare.getShareName());
                            }
                            final String nextTag = getIterResponse.getNextTag();
                            getIterRequest.setTag(nextTag);
                            getIterResponse = tz.executeCModeVserverizedZapi(getIterRequest);
                            if (nextTag == null) {
                                break;
                            }
                        }
                    }
                } catch (ZapiExecutionException e) {
                    addResultEntry(mInfo.getResultEntry("zapi.execution.failure")
                            .withMessageOptions(e.getErrorName(), e.getMessage()));
                    LOGGER.debug(e.getMessage(), e);
                }
                // Keeps only the names found on both sides. List.retainAll uses equals, so the
                // match is case-sensitive: "Data" and "data" do not conflict. After a ZAPI
                // failure, whatever names were collected before the failure are still compared.
                conflictingShares.retainAll(cModeShares);
                if (conflictingShares.isEmpty()) {
                    addResultEntry(mInfo.getResultEntry("success"));
                } else {
                    List<AffectedObject> shareList = new ArrayList<AffectedObject>();
                    for (String shareName : conflictingShares) {
                        // Add CIFS_SHARE EObjectTypes here
                        shareList.add(new AffectedObject(EObjectType.CIFS_SHARE, shareName));
                    }
                    addResultEntry(mInfo.getResultEntry("failure").withAffectedObjects(shareList));
                }
            }
        }
    }

    private void precheckVScanOption() throws CredentialBankException, TransitionOperationException {
        try {
            StringBuffer vscanValue = new StringBuffer();
            // Fails only when the lookup returns true and the value is exactly "on". A false
            // lookup or any other value counts as success.
            if (getOnTapGeneric7ModeOps().getRegKeyValue("options.vscan.enable", vscanValue, true, false)
                    && "on".equals(vscanValue.toString())) {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.vscan")
                        .getResultEntry("failure").withDescriptionOptions(getvFilerHostName7Mode())
                        .withMessageOptions(getvFilerHostName7Mode()));
            } else {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.vscan")
                        .getResultEntry("success").withDescriptionOptions(getvFilerHostName7Mode())
                        .withMessageOptions(getvFilerHostName7Mode()));
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.vscan")
                    .getResultEntry("zapi.execution.fail")
                    .withDescriptionOptions(getvFilerHostName7Mode())
                    .withMessageOptions(e.getErrorCode(), e.getMessage()));
        }
    }
    /*
     * This method collects the CIFS share infos from the filer and stores the
     * transitioning share names. It then reports ABE, symlink strict security,
     * widelink, forcegroup and maxusers settings on the transitioning shares.
     */

    private void precheckShareInfo() throws CredentialBankException, TransitionOperationException {

        // With no candidate volumes there are no shares to check, so transitioningShares stays
        // empty and no share entries are added.
        if (getTransCandidate7ModeVolsInfoMap().isEmpty()) {
            return;
        }
        final TransitionZapiRunners zr = getZapiRunners();
        try {
            // Lists shares in three calls: start gives a tag and a record count, next asks for
            // that many records in one call, and end releases the tag. The response from next is
            // read only after end.
            final CifsShareListIterStartResponse sharesListStartRes = zr.execute7ModeVfilerizedZapi(new CifsShareListIterStartRequest());
            final CifsShareListIterNextRequest shareListNextReq = new CifsShareListIterNextRequest().withTag(sharesListStartRes.getTag())
                    .withMaximum(sharesListStartRes.getRecords());

            final CifsShareListIterNextResponse sharesListNextRes = zr.execute7ModeVfilerizedZapi(shareListNextReq);

            zr.execute7ModeVfilerizedZapi(new CifsShareListIterEndRequest().withTag(sharesListStartRes.getTag()));

            // With zero records, none of the five share result entries is added.
            if (sharesListNextRes.getRecords() > 0) {
                CifsShareInfo shareInfo;
                List<AffectedObject> abe = new ArrayList<>();
                List<AffectedObject> symlinkSS = new ArrayList<>();
                List<AffectedObject> forceGroup = new ArrayList<>();
                List<AffectedObject> maxUsers = new ArrayList<>();
                List<AffectedObject> wideLinks = new ArrayList<>();

                Boolean retval;
                // The wide-link result depends on the 7-Mode option cifs.symlinks.enable; when the
                // option is missing, it counts as off.
                final OptionInfo symlinkOption = getOptionsPrecheck().getOption("cifs.symlinks.enable");
                boolean symlinksEnable = symlinkOption != null && symlinkOption.getValue().equalsIgnoreCase("on");
                for (CifsShareInfo shareInfos : sharesListNextRes.getCifsShares()) {
                    shareInfo = shareInfos;
                    String mountPath = shareInfo.getMountPoint();
                    // For "/vol/vol1/dir" the split gives ["", "vol", "vol1", "dir"], so tokens[2]
                    // is the volume name "vol1". A path such as "/vol" gives only two tokens and
                    // is skipped.
                    String[] tokens = mountPath.split("/");
                    if (tokens.length < 3) {
                        // ignore shares whose path has no volume component
                        continue;
                    }
                    // Only shares on transitioning volumes are recorded and checked.
                    if (!(getTransCandidate7ModeVolsInfoMap().containsKey(tokens[2]))) {
                        continue;
                    }
                    // Names collected here are what precheckShares compares against the vserver's
                    // existing shares.
                    transitioningShares.add(shareInfo.getShareName());
                    retval = shareInfo.isAccessBasedEnum();
                    // Each flag is a Boolean that may be null. The null test comes first so that
                    // unboxing never fails, and a null flag is simply not reported.
                    if (null != retval && retval) {
                        abe.add(new AffectedObject(EObjectType.CIFS_SHARE, shareInfo.getShareName()));
                    }

                    retval = shareInfo.isSymlinkStrictSecurity();
                    // For this flag, false is the reported case: shares with symlink strict
                    // security off are listed.
                    if (null != retval && !retval) {
                        symlinkSS.add(new AffectedObject(EObjectType.CIFS_SHARE, shareInfo.getShareName()));
                    }
                    // check if there is any widelinks on share object in 7-Mode and if "cifs
                    // .symlinks.enable" is "on"
                    retval = shareInfo.isWidelink();
                    if (null != retval && retval) {
                        wideLinks.add(new AffectedObject(EObjectType.CIFS_SHARE, shareInfo.getShareName()));
                    }
                    if (StringUtils.isNotBlank(shareInfo.getForcegroup())) {
                        forceGroup.add(new AffectedObject(EObjectType.CIFS_SHARE, shareInfo.getShareName()));
                    }
                    Long maxUsrs = shareInfo.getMaxusers();
                    // A null maxusers or a value of 0 is not reported; any other value is.
                    if (null != maxUsrs && maxUsrs != 0) {
                        maxUsers.add(new AffectedObject(EObjectType.CIFS_SHARE, shareInfo.getShareName()));
                    }
                }

                // Add prechecck for ABE Enabled option.
                if (abe.isEmpty()) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.ABE")
                            .getResultEntry("success"));
                } else {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.ABE")
                            .getResultEntry("failure").withAffectedObjects(abe));
                }

                // Add precheck for symlink strict security
                if (symlinkSS.isEmpty()) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.symlinkStrictSecurity")
                            .getResultEntry("success"));
                } else {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.symlinkStrictSecurity")
                            .getResultEntry("failure").withAffectedObjects(symlinkSS));
                }
                // Add precheck for widelink
                if (symlinksEnable && !wideLinks.isEmpty()) {
                    // Wide links fail only when cifs.symlinks.enable is on. When it is off, a
                    // success entry is added even if shares have wide links.
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.widelink").getResultEntry("failure").withAffectedObjects(wideLinks));
                } else {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.widelink").getResultEntry("success"));
                }
                // Add precheck for forcegroup
                if (forceGroup.isEmpty()) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.forcegroup").getResultEntry("success"));
                } else {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.forcegroup").getResultEntry("failure").withAffectedObjects(forceGroup));
                }

                // Add precheck for maxusers
                if (maxUsers.isEmpty()) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.maxusers").getResultEntry("success"));
                } else {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.maxusers").getResultEntry("failure").withAffectedObjects(maxUsers));
                }
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap.get("cifs.collect.config")
                    .getResultEntry("zapi.execution.fail.serious.warning")
                    .withDescriptionOptions("CIFS shares", getvFilerHostName7Mode())
                    .withMessageOptions("CIFS shares", getvFilerHostName7Mode(), e.getMessage()));
            LOGGER.debug(e.getMessage(), e);
        }
    }

    /*
     * This method is used to find if any unusual cases of acls on the shares
     * exist.
     */
    private void precheckShareAcls() {
        try {
            // Reads and parses the 7-Mode share configuration file for the current vFiler. Any
            // exception thrown in this method is only logged, so a read or parse failure adds no
            // result entry.
            IConfigFileParser fileParser = ConfigFileParserFactory.readAndParseFile(ConfigFileType.ETC_CIFSCONFIG_SHARE_CFG, getOnTapGeneric7ModeOps(), getVfiler());

            if (fileParser.isValid()) {
                IConfigFileOperations fileOperations = ConfigFileOperationsFactory.getFileOperationsInstance(fileParser);
                // The file operations run their own precheck against this handler. The parser's
                // error list is reported only when that precheck returns true.
                boolean precheckValid = fileOperations.preCheck(this, false);
                if (precheckValid) {
                    // A non-blank error list is trimmed and reported as one failure under the
                    // share-name message.
                    if (fileParser.getErrorList() != null && !"".equals(fileParser.getErrorList().trim())) {
                        addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.sharename")
                                .getResultEntry("failure")
                                .withDescriptionOptions(getvFilerHostName7Mode())
                                .withMessageOptions(fileParser.getErrorList().trim()));
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    private boolean precheckCifsProtocolAllowed() throws TransitionOperationException, CredentialBankException, TransitionSessionException {
        boolean isAllowed = false;
        try {
            // The result is recorded as success or a warning, but doCModePrechecks ignores the
            // return value, so the cluster checks go on either way.
            isAllowed = getOnTapGenericCModeOps().isProtocolAllowedOnVserver(getVserverName(), "cifs");
            if (isAllowed) {
                addResultEntry(cifsOperationalMessageMap.get("cifs.allowed.protocols.check.cmode")
                        .getResultEntry("success").withDescriptionOptions(getVserverName())
                        .withMessageOptions(getVserverName()));
            } else {
                addResultEntry(cifsOperationalMessageMap.get("cifs.allowed.protocols.check.cmode")
                        .getResultEntry("failure.warning").withDescriptionOptions(getVserverName())
                        .withMessageOptions(getVserverName())
                        .withCorrectiveActionOptions(getVserverName(), getVserverName()));
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap.get("cifs.allowed.protocols.check.cmode")
                    .getResultEntry("zapi.execution.fail").withDescriptionOptions(getVserverName())
                    .withMessageOptions(e.getErrorCode(), e.getMessage()));
        }
        return isAllowed;
    }

    /**
     * Add the precheck result for fpolicy.
     *
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void precheckFpolicy() throws TransitionOperationException, CredentialBankException {
        boolean isFpolicyConfigured = false;
        OperationalMessageInfo fpolicyMsgMap = cifsOperationalMessageMap.get("cifs.precheck.fpolicy");

        final TransitionZapiRunners zr = getZapiRunners();
        final FpolicyListInfoRequest infoReq = new FpolicyListInfoRequest();
        FpolicyListInfoResponse infoResponse = null;
        try {
            infoResponse = zr.execute7ModeVfilerizedZapi(infoReq);
            // Any non-null policy list, even an empty one, counts as fpolicy configured.
            isFpolicyConfigured |= infoResponse.getPolicies() != null;
        } catch (ZapiExecutionException e) {
            // An exception whose message contains "Malformed XML" counts as fpolicy configured.
            // Other exceptions record the generic exception entry and leave the flag false.
            if (e.getLocalizedMessage().contains("Malformed XML")) {
                // A malformed response is treated as fpolicy being configured
                isFpolicyConfigured |= true;
            } else {
                addResultEntry(fpolicyMsgMap.getResultEntry("generic.exception").withDescriptionOptions(getvFilerHostName7Mode()).withMessageOptions("get a list of existing policies", e.getMessage()));
            }
            LOGGER.debug("Failed to execute fpolicy-list-info zapi", e);
        }
        // Exactly one of failure or success is added after the call, based only on the flag.
        if (isFpolicyConfigured) {
            // Failure Result Entry
            addResultEntry(fpolicyMsgMap.getResultEntry("failure").withDescriptionOptions(getvFilerHostName7Mode()));
        } else {
            // Success add Result Entry.
            addResultEntry(fpolicyMsgMap.getResultEntry("success").withDescriptionOptions(getvFilerHostName7Mode()));
        }
    }

    private void precheckLMCompatibilityLevel() throws CredentialBankException, TransitionOperationException {
        StringBuffer lmCompatibilityLevel = new StringBuffer();
        OperationalMessageInfo lmCompatibilityMsgMap = cifsOperationalMessageMap.get("cifs.LMCompatibilityLevel.precheck");
        try {
            // The option value is written into the buffer. Level "1" adds the ntlm entry, "5" adds
            // the kerberos entry, and any other value, an empty buffer included, is only logged,
            // with no result entry.
            getOnTapGeneric7ModeOps().getOptionValue("cifs.LMCompatibilityLevel", lmCompatibilityLevel, true, true);
            if ("1".equals(lmCompatibilityLevel.toString())) {
                addResultEntry(lmCompatibilityMsgMap.getResultEntry("ntlm")
                        .withDescriptionOptions(getvFilerHostName7Mode())
                        .withMessageOptions(getvFilerHostName7Mode()));
            } else if ("5".equals(lmCompatibilityLevel.toString())) {
                addResultEntry(lmCompatibilityMsgMap.getResultEntry("kerberos")
                        .withDescriptionOptions(getvFilerHostName7Mode())
                        .withMessageOptions(getvFilerHostName7Mode()));
            } else {
                LOGGER.info("Successfully validated cifs.LMCompatibilityLevel. The level of this option is "
                                + lmCompatibilityLevel.toString() + ".");
            }
        } catch (final ZapiExecutionException e) {
            addResultEntry(lmCompatibilityMsgMap.getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getvFilerHostName7Mode())
                    .withMessageOptions(e.getErrorCode(), e.getMessage()));
        }
    }

}
