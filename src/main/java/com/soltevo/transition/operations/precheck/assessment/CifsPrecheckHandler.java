/*
 * Runs the CIFS prechecks for moving a 7-Mode vFiler to a cluster. It queries the 7-Mode system
 * through ZAPI and CLI calls and records result entries keyed by message ids from the CIFS
 * messages file. execute() loads that message map, then runs five gate checks in a short-circuit
 * chain: license, protocol allowed, config present, service started and authentication type. Only
 * when all five pass does it go on to the option, share, file, volume and feature checks. Cluster
 * release flags cached by the constructor pick between message variants, and two fields filled by
 * early checks are read by later ones, so call order matters. Many checks catch
 * ZapiExecutionException and record it as a result entry instead of failing the run.
 */
package com.soltevo.transition.operations.precheck.assessment;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.cifs.CifsListConfigResponse;
import com.soltevo.ontap.api.cifs.CifsNbaliasNamesGetRequest;
import com.soltevo.ontap.api.cifs.CifsNbaliasNamesGetResponse;
import com.soltevo.ontap.api.cifs.CifsShareInfo;
import com.soltevo.ontap.api.cifs.CifsStatusRequest;
import com.soltevo.ontap.api.cifs.CifsStatusResponse;
import com.soltevo.ontap.api.fpolicy.FpolicyListInfoRequest;
import com.soltevo.ontap.api.fpolicy.FpolicyListInfoResponse;
import com.soltevo.ontap.api.options.OptionInfo;
import com.soltevo.ontap.api.qtree.QtreeInfo;
import com.soltevo.ontap.api.qtree.QtreeListRequest;
import com.soltevo.ontap.api.qtree.QtreeListResponse;
import com.soltevo.ontap.api.volume.VolumeCharmapGetRequest;
import com.soltevo.ontap.api.volume.VolumeCharmapGetResponse;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.common.constants.CifsConstants;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.PrecheckType;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionInternalException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.AssessmentJsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.FilerLocalGroup;
import com.soltevo.transition.common.util.FilerLocalGroupsInfo;
import com.soltevo.transition.common.util.FilerLocalUser;
import com.soltevo.transition.common.util.FilerLocalUsersInfo;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceCifsUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.util.ontap.UserNameFetchInfo;
import com.soltevo.transition.common.util.ontap.WellKnownUsersAndGroups;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.ConfigFileParserFactory;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.IConfigFileParser;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.configfiles.IConfigFileOperations;
import com.soltevo.transition.operations.configfiles.assessment.ConfigFileOperationsFactory;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.util.cifs.CifsSymlinkEntry;
import com.soltevo.transition.operations.util.cifs.CifsUsermapEntry;
import com.soltevo.transition.operations.util.cifs.CifsUtil;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.zapirunner.TransitionZapiRunners;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CifsPrecheckHandler extends AbstractPrecheckOp {
    /**
     * Used for the null CIFS status, fpolicy call failures, the informational LMCompatibilityLevel
     * line, share ACL parsing failures and stale member SIDs. None of these paths also adds a
     * result entry, except the fpolicy error that is not malformed XML.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(CifsPrecheckHandler.class);

    /**
     * This is loaded at the start of execute(). Every precheck looks up its message keys here, so
     * none may run before execute().
     */
    private transient Map<String, OperationalMessageInfo> cifsOperationalMessageMap;

    /**
     * Set by precheck7ModeCifsConfigured, and null before it runs or when the config call returns
     * null. execute, validateSearchDomainsOption and precheckCifsAuthenticationMethod call
     * getAuthType on it without a null test. They can do so only because the gate chain stops
     * before them whenever this field could be null.
     */
    private transient CifsListConfigResponse cifsServerConfig7Mode;

    /**
     * Starts empty, and is replaced by precheckShareInfo only when there are candidate volumes.
     * Later checks that see an empty map skip their share-based work.
     */
    private transient Map<String, CifsShareInfo> transitioningSharesInfoMap = new HashMap<String, CifsShareInfo>();

    /**
     * Each flag is computed once in the constructor from the session's cluster-mode version. The
     * checks read the flags to choose between message entries such as "failure.fs.x" and
     * "failure". precheckRestrictAnonymous, validateCifAuditConditionalOptions and
     * precheckLocalGroupMemberUnSupportedSids instead read getClusterInfo().getVersion() each time
     * they run.
     */
    private boolean isClusterFSorLater;
    private boolean isClusterFS1orLater;
    private boolean isClusterSNRelease;
    private boolean isClusterLBorLater;

    /**
     * The release flags are read only here, so they reflect the cluster version known when the
     * handler is built. Later changes to the session's cluster info do not reach them.
     */
    public CifsPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject,
            PrecheckType precheckType, TransitionOperation operation) throws TransitionSessionException,
            TransitionOperationException, CredentialBankException {
        super(operationsInfoCache, optionsObject, precheckType, operation);
        // The version flags keep their default of false when no cluster is added. Every branch
        // that tests them then takes its 7-Mode or earliest-release path.
        if (isClusterInfoAdded()) {
            isClusterFSorLater = StorageSystemVersionUtils.isClusterFSorLaterRelease(getSessionInfoCache()
                    .getClusterModeVersion());
            // isClusterSNRelease tests membership in the SN release family, not "SN or later". The
            // share checks therefore use it as the middle branch, after the FS-or-later test and
            // before the 7-Mode fallback.
            isClusterFS1orLater = StorageSystemVersionUtils.isClusterFS1orLaterRelease(getSessionInfoCache()
                    .getClusterModeVersion());
            isClusterSNRelease = StorageSystemVersionUtils.isClusterSNRelease(getSessionInfoCache()
                    .getClusterModeVersion());
            isClusterLBorLater = StorageSystemVersionUtils.isClusterLBorLaterRelease(getSessionInfoCache()
                    .getClusterModeVersion());
        }
    }

    /**
     * The gate checks are joined by &&, so each runs only if the one before returned true. The
     * first false skips every later check in this method, but result entries already added by
     * earlier gates stay in the results. Five gates and eleven further calls follow.
     * do7ModePrechecks nests ten more, the last of which adds one more check.
     */
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException {
        // The map is parsed again on every call to execute, replacing the one from any earlier
        // run. getOperationalMessageMap hands out this map to other code.
        cifsOperationalMessageMap = AssessmentJsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CIFS)
                .getOperationalMessageObject();
        getJob().setCurrentStep(OperationStep.PRECHECKS_CIFS);
        // Validate If CIFS protocol is licensed, allowed, configured and running
        if (precheck7ModeCifsLicense() && precheck7ModeCifsAllowed() && precheck7ModeCifsConfigured()
                && precehck7ModeCifsRunning() && precheckCifsAuthenticationMethod()) {
            // Runs the general validation of the CIFS option set once, after the gates.
            // validateSearchDomainsOption and validateCifAuditConditionalOptions later validate
            // further options by name through the overload that takes a list.
            getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.CIFS);
            // cifsServerConfig7Mode is non-null here because precheck7ModeCifsConfigured returned
            // true.
            if (org.apache.commons.lang.StringUtils.equalsIgnoreCase(cifsServerConfig7Mode.getAuthType(), "ad")) {
                // GPO precheck
                doGPOOptionPrechecks();
            }

            // Validate search domains option for AD
            validateSearchDomainsOption();

            // Generate warning if per-client stats option is enabled
            generateCifsPerClientStatsWarning();

            // This must run before precheckMachineAccountAccess reads transitioningSharesInfoMap,
            // because precheckShareInfo fills that map. Inside do7ModePrechecks, precheckShareInfo
            // is called first for this reason.
            do7ModePrechecks();

            // None of the checks from here on reads transitioningSharesInfoMap. Each one reads the
            // 7-Mode system, the options precheck or the cluster version on its own, so their
            // relative order does not affect their results.
            precheckSlagSettings();

            precheckCharmapSettings();

            precheckNetBiosAliases();

            precheckVScanOption();

            precheckRestrictAnonymous();

            precheckCifsSigning();

            warningForNonAvailableFeaturesInCluster();

            doCifsAdminPrivMapToRoot();

            if (isSN0ClusteredDataOntap()) {
            }
        }
    }

    /**
     * Method to run GPO happy path prechecks
     *
     * @throws TransitionOperationException
     */
    private void doGPOOptionPrechecks() throws CredentialBankException, TransitionOperationException {
        // getOptionValue writes the option's value into this buffer rather than returning it. If
        // nothing is written, the buffer stays empty, which the test below does not match as "on".
        StringBuffer sevenModeGpoStatus = new StringBuffer();
        try {
            // Precheck only the direct value of option set on 7-Mode volume
            getOnTapGeneric7ModeOps().getOptionValue("cifs.gpo.enable", sevenModeGpoStatus, true, false);
            // The comparison is exact and case-sensitive, so only the value "on" raises the GPO
            // result.
            if (StringUtils.equals(sevenModeGpoStatus.toString(), "on")) {
                // Without cluster info this flag is false, so a 7-Mode-only run with GPO on also
                // records the "failure.pre.fs" variant.
                if (isClusterFSorLater) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.gpo.option").getResultEntry(
                            "failure.post.fs").withAffectedCommonResources(get7ModeVfilerARs()));
                } else {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.gpo.option").getResultEntry(
                            "failure.pre.fs").withAffectedCommonResources(get7ModeVfilerARs()));
                }

            }
        } catch (ZapiExecutionException e) {
            // Unlike most error paths in this handler, the exception is attached to the affected
            // vFiler resource rather than passed as message options.
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.gpo.option")
                    .getResultEntry("zapi.execution.exception").withAffectedCommonResources(
                            get7ModeVfilerAR().withException(e)));
        }
    }

    /**
     * Method to run search domain happy path prechecks
     *
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     * @throws JobManagerException
     */
    private void validateSearchDomainsOption() throws TransitionMessagesException, CredentialBankException,
            TransitionOperationException, TransitionSessionException, JobManagerException {

        // Reads the auth type again from the config fetched by the gate check, so this method must
        // run after precheck7ModeCifsConfigured has set the field.
        String authType7Mode = cifsServerConfig7Mode.getAuthType();

        if (org.apache.commons.lang.StringUtils.equalsIgnoreCase("ad", authType7Mode)) {
            // Check cifs.search_domain option value
            List<String> searchDomainsOptin = new ArrayList<String>();

            // The list overload validates only the option names it is given. Here that is
            // cifs.search_domains, checked against the CIFS messages file only when the auth type
            // is "ad" in any letter case.
            searchDomainsOptin.add("cifs.search_domains");
            getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.CIFS, searchDomainsOptin);
        }
    }

    /**
     * Method to add warning for cifs per client stats option.
     *
     * @throws TransitionOperationException
     */
    private void generateCifsPerClientStatsWarning() throws TransitionOperationException {
        // The warning is added on every run that passes the gates, whatever the option's actual
        // value. The option itself is never read here.
        addResultEntry(cifsOperationalMessageMap.get("cifs.per_client_stats.enable.precheck").getResultEntry(
                "generic.warning"));
    }

    /**
     * @throws JobManagerException
     * @throws TransitionMessagesException
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void do7ModePrechecks() throws CredentialBankException, TransitionOperationException,
            TransitionSessionException, TransitionMessagesException, JobManagerException {
        // Check /etc/usermap.cfg entries
        precheckUsermapEntries();

        // Check /etc/symlink_translations entries
        precheckSymlinkTranslations();

        // Precheck share properties
        precheckShareInfo();

        // 7 Mode /etc/cifsconfig_share.cfg
        precheckShareAcls();

        // Machine Account Access
        precheckMachineAccountAccess();

        // Fpolicy configuration
        precheckFpolicy();

        // cifs.LMCompatibilityLevel option
        precheckLMCompatibilityLevel();

        // Runs after the share and fpolicy checks. When cifs.audit.enable is on, it adds
        // audit-event entries and validates more audit options through the options precheck.
        validateCifAuditConditionalOptions();

        precheckFileSystemSectorSize();

        // Runs last in this group, and its only check reads cifs.preserve_unix_security.
        do7ModeOnlyPrechecks();
    }

    /**
     * Method for prechecks that apply to the 7-Mode system only.
     *
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void do7ModeOnlyPrechecks() throws CredentialBankException, TransitionOperationException {

        doCifsPreserveUnixSecurityPrecheck();
    }

    /**
     * Adds a failure naming the vFiler when cifs.preserve_unix_security is not exactly "on", and
     * adds nothing when it is on. A ZAPI error is recorded under the same message key with the
     * vFiler name, error code and error message.
     */
    private void doCifsPreserveUnixSecurityPrecheck() throws CredentialBankException, TransitionOperationException {
        StringBuffer sevenModeUnixSecurity = new StringBuffer();

        try {
            // Precheck only the direct value of option set on 7-Mode volume
            getOnTapGeneric7ModeOps().getOptionValue("cifs.preserve_unix_security", sevenModeUnixSecurity, true, false);
            // Any value other than exactly "on", including an empty one, is reported as failure.
            boolean sevenModeUnixSecurityBoolean = StringUtils.equals(sevenModeUnixSecurity.toString(), "on");
            if (!sevenModeUnixSecurityBoolean) {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.preserve.unix.security")
                        .getResultEntry("failure.7mode.or.fs0.earlier")
                        .withMessageOptions(new Object[] { getvFilerSystemName7Mode() }));
            }
        } catch (ZapiExecutionException e) {
            // The error entry has message options but no affected resources, unlike the error
            // entries of the gate checks.
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.preserve.unix.security")
                    .getResultEntry("zapi.execution.exception")
                    .withMessageOptions(
                            new Object[] { getvFilerSystemName7Mode(), e.getErrorCode(), e.getMessage() }));
        }
    }

    /**
     * No cluster info gives a generic warning. With a cluster, the result depends on whether it is
     * SN0.
     */
    private void precheckFileSystemSectorSize() throws TransitionOperationException {
        // Always adds exactly one entry. No cluster gives "generic.warning", an SN0 cluster gives
        // "failure", and any other cluster gives "failure.sn.x". No value is read from the 7-Mode
        // system.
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
     * Method to validate if there is a CIFS license on 7-mode storage system
     *
     * @return
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private boolean precheck7ModeCifsLicense() throws CredentialBankException, TransitionOperationException {
        // Stays false on a ZAPI error. A license that cannot be read therefore stops the gate
        // chain in execute, the same as a missing license.
        boolean passed = false;

        try {
            // This gate names the storage system in its messages through
            // getStorageSystemName7Mode. The later gates use getvFilerSystemName7Mode instead.
            if (getOnTapGeneric7ModeOps().is7ModeLicensePresent("cifs")) {
                passed = true;
                addResultEntry(cifsOperationalMessageMap
                        .get("cifs.precheck.license.7mode")
                        .getResultEntry("success")
                        .withDescriptionOptions(new Object[] { getStorageSystemName7Mode() })
                        .withMessageOptions(new Object[] { getStorageSystemName7Mode() }));
            } else {
                addResultEntry(cifsOperationalMessageMap
                        .get("cifs.precheck.license.7mode")
                        .getResultEntry("failure")
                        .withDescriptionOptions(new Object[] { getStorageSystemName7Mode() })
                        .withMessageOptions(new Object[] { getStorageSystemName7Mode() }));
            }
        } catch (ZapiExecutionException e) {
            // The error entry carries the system name, the ZAPI error code and the message text,
            // and points its affected resources at the 7-Mode vFiler.
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.license.7mode")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(new Object[] { getStorageSystemName7Mode() })
                    .withMessageOptions(
                            new Object[] { getStorageSystemName7Mode(), e.getErrorCode(), e.getMessage() })
                    .withAffectedCommonResources(get7ModeVfilerARs()));
        }
        return passed;
    }

    /**
     * Second gate. Returns true only when isProtocolAllowed reports CIFS as allowed. Unlike the
     * license, config and running gates, a pass adds no success entry, so a passing run leaves no
     * result for this check.
     */
    private boolean precheck7ModeCifsAllowed() throws CredentialBankException, TransitionOperationException {
        boolean allowed = false;

        try {
            if (getOnTapGeneric7ModeOps().isProtocolAllowed("cifs")) {
                allowed = true;
            } else {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.cifs.allowed.7mode")
                        .getResultEntry("not.allowed")
                        .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                        .withMessageOptions(new Object[] { getvFilerSystemName7Mode() }));
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.cifs.allowed.7mode")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                    .withMessageOptions(
                            new Object[] { getvFilerSystemName7Mode(), e.getErrorCode(), e.getMessage() })
                    .withAffectedCommonResources(get7ModeVfilerARs()));
        }
        return allowed;
    }

    /**
     * Third gate. Fetches the CIFS server config into cifsServerConfig7Mode for later checks. A
     * null response or a ZAPI error returns false, and execute then stops before any code that
     * reads the field's auth type.
     */
    private boolean precheck7ModeCifsConfigured() throws CredentialBankException, TransitionOperationException {
        boolean passed = false;

        try {
            // The field is assigned before the null test, so it holds null after a null response.
            // After a ZAPI error it keeps whatever it held before, which is null on a first run.
            cifsServerConfig7Mode = getOnTapGeneric7ModeOps().cifsConfigInfo();
            if (cifsServerConfig7Mode == null) {
                addResultEntry(cifsOperationalMessageMap
                        .get("cifs.precheck.config.7mode")
                        .getResultEntry("failure")
                        .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                        .withMessageOptions(new Object[] { getvFilerSystemName7Mode() }));
            } else {
                passed = true;
                addResultEntry(cifsOperationalMessageMap
                        .get("cifs.precheck.config.7mode")
                        .getResultEntry("success")
                        .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                        .withMessageOptions(new Object[] { getvFilerSystemName7Mode() }));
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.config.7mode")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                    .withMessageOptions(
                            new Object[] { getvFilerSystemName7Mode(), e.getErrorCode(), e.getMessage() })
                    .withAffectedCommonResources(get7ModeVfilerARs()));
        }
        return passed;
    }

    /**
     * Fourth gate. Asks for the CIFS service status with a call scoped to the vFiler, and returns
     * true only for a "STARTED" status.
     */
    private boolean precehck7ModeCifsRunning() throws CredentialBankException, TransitionOperationException {
        boolean passed = false;
        try {
            // Both a ZAPI error and a non-started status add an entry and return false. The
            // null-status case in the comment below is the only path that returns false without an
            // entry.
            CifsStatusResponse statusRes = getZapiRunners().getZapiRunner7Mode()
                    .executeVfilerizedZapi(new CifsStatusRequest());
            String status = statusRes.getStatus();

            // A null status adds no result entry and returns false. execute() then stops the
            // remaining CIFS prechecks without reporting why.
            if (status == null) {
                LOGGER.debug("Failed to determin if CIFS is running or not 7-Mode storage system '"
                        + getvFilerSystemName7Mode() + "'. NULL status string returned");
            } else {
                // Only "STARTED", compared case-insensitively, counts as running.
                if (status.equalsIgnoreCase("STARTED")) {
                    passed = true;
                    addResultEntry(cifsOperationalMessageMap
                            .get("cifs.precheck.running.7mode")
                            .getResultEntry("success")
                            .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                            .withMessageOptions(new Object[] { getvFilerSystemName7Mode() }));
                } else {
                    addResultEntry(cifsOperationalMessageMap
                            .get("cifs.precheck.running.7mode")
                            .getResultEntry("failure")
                            .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                            .withMessageOptions(new Object[] { getvFilerSystemName7Mode() })
                            .withAffectedCommonResources(get7ModeVfilerARs()));
                }
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.running.7mode")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                    .withMessageOptions(
                            new Object[] { getvFilerSystemName7Mode(), e.getErrorCode(), e.getMessage() })
                    .withAffectedCommonResources(get7ModeVfilerARs()));
        }

        return passed;
    }

    /**
     * Fifth gate. Passes or fails on the auth type string alone and records one entry either way,
     * with the auth type as the first message option.
     */
    private boolean precheckCifsAuthenticationMethod() throws CredentialBankException, TransitionOperationException {

        boolean passed = false;

        // "nt4" and "passwd" are matched case-sensitively. Any other value, including null, takes
        // the success branch. For example "NT4" passes, while "nt4" fails.
        String authType = cifsServerConfig7Mode.getAuthType(); // cifsServerConfig7Mode
                                                               // !=
                                                               // null
                                                               // -
                                                               // verified
                                                               // in
                                                               // precheck7ModeCifsConfigured()

        if ("nt4".equals(authType) || "passwd".equals(authType)) {
            passed = false;
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.auth.method")
                    .getResultEntry("failure")
                    .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                    .withMessageOptions(new Object[] { authType, getvFilerSystemName7Mode() })
                    .withCorrectiveActionOptions(new Object[] { getvFilerSystemName7Mode() })
                    .withAffectedCommonResources(get7ModeVfilerARs()));
        } else {
            passed = true;
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.auth.method")
                    .getResultEntry("success")
                    .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                    .withMessageOptions(new Object[] { authType, getvFilerSystemName7Mode() }));
        }

        return passed;
    }

    /**
     * Method to check the slag directory of each transitioning volume for
     * slag files of the volume or of its qtrees
     *
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void precheckSlagSettings() throws TransitionSessionException, CredentialBankException,
            TransitionOperationException {
        // Slag files are named <id>-F or <id>-D, where id 0 is the volume
        // and the hex qtree id stands for a qtree

        QtreeListRequest qtreeListRequest = new QtreeListRequest();
        // Two separate collections are kept so that volume-level and qtree-level slag hits can be
        // reported under different message keys with different release rules.
        Collection<AffectedObject> volsWithSlag = new HashSet<AffectedObject>();
        Collection<AffectedObject> volsQtreeWithSlag = new HashSet<AffectedObject>();
        // Maps each volume name to the full paths of its qtrees that have slag files. This feeds
        // the volume-and-qtree affected resources of the qtree result.
        Map<String, List<String>> volVsQtreesWithSlagMap = new HashMap<String, List<String>>();

        // Each candidate volume is checked on its own. A ZAPI error on one volume is recorded for
        // that volume, and the loop carries on with the next.
        for (Map.Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap().entrySet()) {
            String vol7Mode = volumeEntry.getKey();
            StringBuffer slagDir = new StringBuffer();

            // For example, volume "vol1" gives the directory path "/vol/vol1/metadir/slag/", which
            // the ls command below lists.
            slagDir.append("/vol/" + vol7Mode + "/metadir/slag/");
            try {
                // Make metadata visible, list the slag directory and restore
                // the flag afterwards

                String flag = getZapiRunners().execute7ModeSystemCli("printflag wafl_metadata_visible", "diag")
                        .getCliOutput();
                // The flag is reset only if this method turned it on, so a system that already had
                // metadata visible keeps its setting. If the listing below throws, the reset is
                // skipped.
                boolean resetFlagAtEnd = false;
                // The flag is treated as off whenever the printflag output contains a "0"
                // anywhere.
                if (flag.contains("0")) {
                    getZapiRunners().execute7ModeSystemCli("setflag wafl_metadata_visible 1", "diag").getCliOutput();
                    resetFlagAtEnd = true;
                }
                // The listing runs at diag privilege, as do the flag commands around it.
                String lsOutput = getZapiRunners().execute7ModeSystemCli("ls " + slagDir, "diag").getCliOutput();

                if (resetFlagAtEnd) {
                    getZapiRunners().execute7ModeSystemCli("setflag wafl_metadata_visible 0", "diag").getCliOutput();
                }
                // Volume-level slag files always use id 0. These two names are reused below for
                // each qtree's hex id.
                String slagFileF = "0-F";
                String slagFileD = "0-D";

                // A missing slag directory means the volume has no slag files, so the qtree
                // listing is skipped for that volume.
                if (!lsOutput.contains("No such file or directory")) {

                    // Whole file names in the ls output are matched, so "10-F" does not count
                    // as "0-F".
                    Set<String> lsEntries = new HashSet<String>(Arrays.asList(lsOutput.split("\\s+")));
                    if (lsEntries.contains(slagFileF) || lsEntries.contains(slagFileD)) {
                        // Volume level slag files
                        volsWithSlag.add(new AffectedObject(EObjectType.VOLS_7MODE_WITH_SLAG, vol7Mode));
                    }
                    // Check slag files of each qtree by its hex id
                    qtreeListRequest.setVolume(vol7Mode);

                    // The same request object is reused for every volume, with only its volume
                    // name replaced before each call. This call is not scoped to the vFiler,
                    // unlike the charmap call.
                    QtreeListResponse qtreeListResponse = getZapiRunners().execute7ModeZapi(
                            qtreeListRequest);

                    List<QtreeInfo> qtreeInfoList = qtreeListResponse.getQtrees();
                    for (QtreeInfo qtreeInfo : qtreeInfoList) {
                        // Entries with a null or empty qtree name are skipped. That leaves only
                        // named qtrees to be matched by hex id.
                        if ((qtreeInfo.getQtree() != null) && !qtreeInfo.getQtree().isEmpty()) {
                            // The id is rendered in lowercase hex with no padding. For example,
                            // qtree id 26 gives "1a", which is matched as "1a-F" or "1a-D".
                            String slagFile = Integer.toHexString(qtreeInfo.getId());

                            slagFileF = slagFile + "-F";
                            slagFileD = slagFile + "-D";
                            if (lsEntries.contains(slagFileF) || lsEntries.contains(slagFileD)) {

                                // The set is keyed by the volume, so a volume appears once however
                                // many of its qtrees have slag files. The qtree paths are gathered
                                // per volume in the map below.
                                volsQtreeWithSlag.add(new AffectedObject(EObjectType.VOLS_7MODE_WITH_SLAG, vol7Mode));
                                // For example, qtrees q1 with id 1 and q2 with id 2 in vol1, both
                                // with slag files, give vol1 mapped to a list of two full qtree
                                // paths, in qtree-list order.
                                if (volVsQtreesWithSlagMap.containsKey(vol7Mode)) {
                                    volVsQtreesWithSlagMap.get(vol7Mode).add(
                                            CommonUtil.getFullQtreePath(vol7Mode, qtreeInfo.getQtree()));
                                } else {
                                    volVsQtreesWithSlagMap.put(vol7Mode, new ArrayList<String>(Arrays.asList(
                                            CommonUtil.getFullQtreePath(vol7Mode, qtreeInfo.getQtree()))));
                                }
                            }
                        }
                    }
                }

            } catch (ZapiExecutionException e) {
                // Any of the CLI calls or the qtree listing can land here. Hits already collected
                // for earlier volumes are kept and still reported after the loop.
                addResultEntry(cifsOperationalMessageMap
                        .get("cifs.precheck.slag.volume")
                        .getResultEntry("zapi.execution.exception")
                        .withMessageOptions(
                                new Object[] { vol7Mode, e.getErrorCode(), e.getMessage() })
                        .withAffectedCommonResources(
                                AffectedResourceUtils.get7ModeVolumeAR(get7ModeVfilerAR(), vol7Mode,
                                        getTransCandidateVolumeVsAggregateMap())));
            }
        }

        // The volume-level slag result is reported only when cluster info is present. A
        // 7-Mode-only run records nothing for it.
        if (!volsWithSlag.isEmpty()) {
            if (isClusterInfoAdded()) {
                if (isClusterFSorLater) {
                    addResultEntry(cifsOperationalMessageMap
                            .get("cifs.precheck.slag.volume")
                            .getResultEntry("failure.fs.x")
                            .withAffectedObjects(volsWithSlag)
                            .withAffectedCommonResources(
                                    AffectedResourceUtils.get7ModeVolumeARs(get7ModeVfilerAR(), volsWithSlag,
                                            getTransCandidateVolumeVsAggregateMap())));
                } else {
                    addResultEntry(cifsOperationalMessageMap
                            .get("cifs.precheck.slag.volume")
                            .getResultEntry("failure")
                            .withAffectedObjects(volsWithSlag)
                            .withAffectedCommonResources(
                                    AffectedResourceUtils.get7ModeVolumeARs(get7ModeVfilerAR(), volsWithSlag,
                                            getTransCandidateVolumeVsAggregateMap())));
                }
            }

        }

        // Unlike the volume-level result, the qtree result is reported even without cluster info.
        // In that case isClusterFS1orLater stays false, so the "failure" entry is used.
        if (!volsQtreeWithSlag.isEmpty()) {
            if (isClusterFS1orLater) {
                addResultEntry(cifsOperationalMessageMap
                        .get("cifs.precheck.slag.qtree")
                        .getResultEntry("failure.fs.1.later")
                        .withAffectedObjects(volsQtreeWithSlag)
                        .withAffectedCommonResources(
                                AffectedResourceUtils.get7ModeVolumeAndQtreeARs(get7ModeVfilerAR(),
                                        volVsQtreesWithSlagMap, getTransCandidateVolumeVsAggregateMap())));
            } else {
                addResultEntry(cifsOperationalMessageMap
                        .get("cifs.precheck.slag.qtree")
                        .getResultEntry("failure")
                        .withAffectedObjects(volsQtreeWithSlag)
                        .withAffectedCommonResources(
                                AffectedResourceUtils.get7ModeVolumeAndQtreeARs(get7ModeVfilerAR(),
                                        volVsQtreesWithSlagMap, getTransCandidateVolumeVsAggregateMap())));
            }
        }
    }

    /**
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     *
     */
    private void precheckCharmapSettings() throws TransitionSessionException, CredentialBankException,
            TransitionOperationException {
        // The request is created once and reused for every volume, so each iteration must set the
        // volume before the call.
        VolumeCharmapGetRequest charmapRequest = new VolumeCharmapGetRequest();
        // Every volume that is checked lands in exactly one of these three lists, depending on
        // whether its charmap is set, empty or unreadable.
        Collection<AffectedObject> success = new ArrayList<AffectedObject>();
        Collection<AffectedObject> failure = new ArrayList<AffectedObject>();
        Collection<AffectedObject> failedToCheck = new ArrayList<AffectedObject>();
        Map<String, TransitionException> failedToCheckWithException = new HashMap<String, TransitionException>();

        for (Map.Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap().entrySet()) {
            String vol7Mode = volumeEntry.getKey();

            try {
                // The request object is shared across iterations, with only the volume reset each
                // time.
                charmapRequest.withVolume(vol7Mode);

                // Unlike the qtree listing in precheckSlagSettings, this call is scoped to the
                // vFiler.
                VolumeCharmapGetResponse resp = getZapiRunners().execute7ModeVfilerizedZapi(
                        charmapRequest);
                String charmap = resp.getCharmap();

                // A non-empty charmap on a volume counts as a failure. A null or empty charmap
                // counts as success.
                if ((charmap != null) && !charmap.isEmpty()) {
                    failure.add(AffectedObjectUtils.get7ModeVolumeAO(vol7Mode));
                } else {
                    success.add(AffectedObjectUtils.get7ModeVolumeAO(vol7Mode));
                }
            } catch (ZapiExecutionException e) {
                // A failed volume is recorded in both collections. The list feeds the affected
                // objects and the map feeds the per-volume affected resources.
                failedToCheck.add(AffectedObjectUtils.get7ModeVolumeAO(vol7Mode, e));
                failedToCheckWithException.put(vol7Mode, e);
            }
        }

        // The success entry lists the volumes without a charmap and is added with or without
        // cluster info. One run can therefore record both a success and a failure entry, each for
        // different volumes.
        if (CollectionUtils.isNotEmpty(success)) {
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.charmap").getResultEntry("success")
                    .withAffectedObjects(success));
        }
        // Volumes with a charmap are collected in 7-Mode-only runs but not reported there.
        if (CollectionUtils.isNotEmpty(failure)) {
            // We need to add this failure only if we are in cluster mode. if we
            // are running with 7mode we shall not add this as an error
            if (isClusterInfoAdded()) {
                if (isClusterFSorLater) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.charmap")
                            .getResultEntry("failure.fs.x").withAffectedObjects(failure)
                            .withAffectedCommonResources(
                                    AffectedResourceUtils.get7ModeVolumeARs(get7ModeVfilerAR(), failure,
                                            getTransCandidateVolumeVsAggregateMap())));
                } else {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.charmap").getResultEntry("failure")
                            .withAffectedObjects(failure)
                            .withAffectedCommonResources(
                                    AffectedResourceUtils.get7ModeVolumeARs(get7ModeVfilerAR(), failure,
                                            getTransCandidateVolumeVsAggregateMap())));
                }
            }
        }
        // Volumes that could not be read are reported in every run, cluster or not. Their
        // exceptions travel in the map so that each affected resource carries its own error.
        if (CollectionUtils.isNotEmpty(failedToCheck)) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.charmap")
                    .getResultEntry("zapi.execution.exception")
                    .withAffectedObjects(failedToCheck)
                    .withAffectedCommonResources(
                            AffectedResourceUtils.get7ModeVolumeARs(get7ModeVfilerAR(), failedToCheckWithException,
                                    getTransCandidateVolumeVsAggregateMap())));
        }
    }

    /**
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     *
     */
    private void precheckNetBiosAliases() throws TransitionSessionException, CredentialBankException,
            TransitionOperationException {
        try {
            // Records one entry at most per run. Success is recorded when no aliases exist, a
            // release-specific failure when aliases exist and a cluster is added, and the error
            // entry on a ZAPI failure.
            CifsNbaliasNamesGetRequest nbiasRequest = new CifsNbaliasNamesGetRequest();
            // Only whether the list is empty matters. The alias names themselves are not put into
            // any result entry.
            List<String> netBiosAliases = getZapiRunners().execute7ModeVfilerizedZapi(
                    nbiasRequest).getNbaliasNames();
            // A null alias list is treated the same as an empty one.
            if (CollectionUtils.isEmpty(netBiosAliases)) {
                // There is no NetBios alias settings
                addResultEntry(cifsOperationalMessageMap
                        .get("cifs.precheck.netbios")
                        .getResultEntry("success")
                        .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                        .withMessageOptions(new Object[] { getvFilerSystemName7Mode() }));
            } else {
                // Aliases found without cluster info produce no result entry.
                if (isClusterInfoAdded()) {
                    if (isClusterFSorLater) {
                        addResultEntry(cifsOperationalMessageMap
                                .get("cifs.precheck.netbios")
                                .getResultEntry("failure.fs.x")
                                .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                                .withMessageOptions(new Object[] { getvFilerSystemName7Mode() })
                                .withAffectedCommonResources(
                                        get7ModeVfilerARs()));
                    } else {
                        addResultEntry(cifsOperationalMessageMap
                                .get("cifs.precheck.netbios")
                                .getResultEntry("failure")
                                .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                                .withMessageOptions(new Object[] { getvFilerSystemName7Mode() })
                                .withAffectedCommonResources(get7ModeVfilerARs()));
                    }

                }
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.netbios")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                    .withMessageOptions(
                            new Object[] { getvFilerSystemName7Mode(), e.getErrorCode(), e.getMessage() })
                    .withAffectedCommonResources(get7ModeVfilerARs()));
        }
    }

    /**
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     *
     */
    private void precheckUsermapEntries() throws TransitionSessionException, CredentialBankException,
            TransitionOperationException {
        try {
            // Reads and parses the vFiler's usermap file through the 7-Mode runner. Each parsed
            // entry carries a supported flag and the line as it appeared in the file.
            List<CifsUsermapEntry> usermapList = CifsUtil.readAndParseCifsUsermap(getZapiRunners()
                    .getZapiRunner7Mode(), getFilerInfo().getVFilerName());
            // An empty usermap adds no entry, not even a success.
            if (!usermapList.isEmpty()) {
                List<AffectedObject> unsupportedEntries = new ArrayList<AffectedObject>();
                for (CifsUsermapEntry usermapEntry : usermapList) {
                    if (!usermapEntry.supported) {
                        // The original line text is kept so the report can show the entry exactly
                        // as written in the file.
                        unsupportedEntries.add(new AffectedObject(EObjectType.CIFS_MAP_ENTRY, usermapEntry.actualLine));
                    }
                }

                if (CollectionUtils.isNotEmpty(unsupportedEntries)) {
                    // LB or later gets "failure.lb", and any earlier cluster, or no cluster at
                    // all, gets "failure". Both list the unsupported lines as resource-specific
                    // affected resources under the vFiler.
                    if (isClusterLBorLater) {
                        addResultEntry(cifsOperationalMessageMap
                                .get("cifs.precheck.usermap")
                                .getResultEntry("failure.lb")
                                .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                                .withMessageOptions(new Object[] { getvFilerSystemName7Mode() })
                                .withAffectedCommonResources(
                                        AffectedResourceUtils.getConsolidatedResourceSpecificARs(get7ModeVfilerAR(),
                                                unsupportedEntries)));
                    } else {
                        addResultEntry(cifsOperationalMessageMap
                                .get("cifs.precheck.usermap")
                                .getResultEntry("failure")
                                .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                                .withMessageOptions(new Object[] { getvFilerSystemName7Mode() })
                                .withAffectedCommonResources(
                                        AffectedResourceUtils.getConsolidatedResourceSpecificARs(get7ModeVfilerAR(),
                                                unsupportedEntries)));
                    }
                } else {
                    // The success entry fills only the description options. The failure entries
                    // also fill the message options.
                    addResultEntry(cifsOperationalMessageMap
                            .get("cifs.precheck.usermap")
                            .getResultEntry("success")
                            .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() }));
                }
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.usermap")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                    .withMessageOptions(
                            new Object[] { getvFilerSystemName7Mode(), e.getErrorCode(), e.getMessage() })
                    .withAffectedCommonResources(get7ModeVfilerARs()));
        }
    }

    /**
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     * @throws CredentialBankException
     *
     */
    private void precheckSymlinkTranslations() throws CredentialBankException, TransitionSessionException,
            TransitionOperationException {
        try {
            // Parses the vFiler's symlink translations file. Each entry carries valid and
            // supported flags, its format, its result path and its text as written in 7-Mode.
            List<CifsSymlinkEntry> symlinkList = CifsUtil.readAndParseSymlinkTranslations(getZapiRunners()
                    .getZapiRunner7Mode(), getFilerInfo().getVFilerName());
            // The three lists each feed a separate failure result under the
            // "cifs.precheck.symlink" key. No success entry is ever added by this method.
            List<AffectedObject> invalidMapEntryList = new ArrayList<AffectedObject>();
            List<AffectedObject> unsupportedMapEntryList = new ArrayList<AffectedObject>();
            List<AffectedObject> volNotSelectedMapEntryList = new ArrayList<AffectedObject>();

            // Each entry is sorted into one bucket only: invalid, unsupported, or a supported
            // "Map" entry whose target volume is not selected.
            for (CifsSymlinkEntry symlinkEntry : symlinkList) {
                if (symlinkEntry.valid) {
                    if (symlinkEntry.supported) {
                        // Only supported entries of format "Map", matched case-insensitively, have
                        // their target volume checked. Other supported formats are accepted
                        // without any check.
                        if ("Map".equalsIgnoreCase(symlinkEntry.format)) {
                            String volName7Mode = CommonUtil.getVolumeNameFromPath(symlinkEntry.result);
                            // The target volume is looked up by the volume name taken from the
                            // entry's result path.
                            if (!getVolumeMap().containsKey(volName7Mode)) {
                                volNotSelectedMapEntryList.add(new AffectedObject(EObjectType.CIFS_MAP_ENTRY,
                                        symlinkEntry.entryAsIn7Mode));
                            }
                        }
                    } else {
                        unsupportedMapEntryList.add(new AffectedObject(EObjectType.CIFS_MAP_ENTRY,
                                symlinkEntry.entryAsIn7Mode));
                    }
                } else {
                    invalidMapEntryList.add(new AffectedObject(EObjectType.CIFS_MAP_ENTRY, symlinkEntry.entryAsIn7Mode));
                }
            }

            // Invalid entries and entries whose volume is not selected are reported only in the
            // migration flow. Unsupported entries are reported in every flow.
            if (isMigrationFlow()) {
                if (CollectionUtils.isNotEmpty(invalidMapEntryList)) {
                    addResultEntry(cifsOperationalMessageMap
                            .get("cifs.precheck.symlink")
                            .getResultEntry("failure.invalid.entry")
                            .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                            .withMessageOptions(new Object[] { getvFilerSystemName7Mode() })
                            .withAffectedObjects(invalidMapEntryList));
                }

                if (CollectionUtils.isNotEmpty(volNotSelectedMapEntryList)) {
                    addResultEntry(cifsOperationalMessageMap
                            .get("cifs.precheck.symlink")
                            .getResultEntry("failure.required.vol.not.selected")
                            .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                            .withMessageOptions(new Object[] { getvFilerSystemName7Mode() })
                            .withAffectedObjects(volNotSelectedMapEntryList));
                }
            }

            // Only the unsupported entries get affected common resources as well as affected
            // objects. The two migration-only results carry affected objects alone.
            if (CollectionUtils.isNotEmpty(unsupportedMapEntryList)) {
                addResultEntry(cifsOperationalMessageMap
                        .get("cifs.precheck.symlink")
                        .getResultEntry("failure.unsupported.entry")
                        .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                        .withMessageOptions(new Object[] { getvFilerSystemName7Mode() })
                        .withAffectedObjects(unsupportedMapEntryList)
                        .withAffectedCommonResources(
                                AffectedResourceUtils.getConsolidatedResourceSpecificARs(get7ModeVfilerAR(),
                                        unsupportedMapEntryList)));
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.symlink")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                    .withMessageOptions(
                            new Object[] { getvFilerSystemName7Mode(), e.getErrorCode(), e.getMessage() })
                    .withAffectedCommonResources(get7ModeVfilerARs()));
        }
    }

    /**
     * @throws TransitionOperationException
     * @throws CredentialBankException
     *
     */
    private void doCifsAdminPrivMapToRoot() throws CredentialBankException, TransitionOperationException {
        // The option is read from the options precheck object, not through a ZAPI call made here,
        // and the method catches nothing.
        OptionInfo adminPrivToRootOption = getOptionsPrecheck().getOption("wafl.nt_admin_priv_map_to_root");
        // A missing option is treated as off.
        boolean adminPrivToRoot7Mode = (adminPrivToRootOption != null)
                && org.apache.commons.lang.StringUtils.equalsIgnoreCase("on", adminPrivToRootOption.getValue());

        // The result is raised only for clusters earlier than FS1, or when no cluster is added,
        // since the flag then defaults to false.
        if (!isClusterFS1orLater && adminPrivToRoot7Mode) {
            // Matching is case-insensitive, so "ON" also counts. The failure entry has no message
            // options and no affected resources.
            addResultEntry(cifsOperationalMessageMap.get("cifs.admin_priv_map_to_root.precheck").getResultEntry(
                    "failure.fs.0.or.earlier"));
        }
    }

    /**
     * Reads options.vscan.enable through getRegKeyValue, from the registry rather than the options
     * list. The failure path needs both the boolean result to be true and the value to be exactly
     * "on".
     */
    private void precheckVScanOption() throws CredentialBankException, TransitionOperationException {
        try {
            StringBuffer vscanValue = new StringBuffer();
            // Reports success when the registry key is absent or has any value other than exactly
            // "on".
            if (getOnTapGeneric7ModeOps().getRegKeyValue("options.vscan.enable", vscanValue, true, false)
                    && "on".equals(vscanValue.toString())) {
                // When vscan is on but no cluster is added, no entry is recorded.
                if (isClusterInfoAdded()) {
                    // The SN0 test here goes through the cluster-mode ops object, while
                    // precheckFileSystemSectorSize uses the inherited isSN0ClusteredDataOntap. SN0
                    // gets "failure", and later releases get "failure_sn_1_or_later".
                    if (getOnTapGenericCModeOps().isSN0ClusteredDataOntap()) {
                        addResultEntry(cifsOperationalMessageMap
                                .get("cifs.precheck.vscan")
                                .getResultEntry("failure")
                                .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                                .withMessageOptions(new Object[] { getvFilerSystemName7Mode() })
                                .withAffectedCommonResources(
                                        AffectedResourceUtils.get7ModeOptionARs(get7ModeVfilerAR(),
                                                "options.vscan.enable")));
                    } else {
                        addResultEntry(cifsOperationalMessageMap
                                .get("cifs.precheck.vscan")
                                .getResultEntry("failure_sn_1_or_later")
                                .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                                .withMessageOptions(new Object[] { getvFilerSystemName7Mode() })
                                .withAffectedCommonResources(
                                        AffectedResourceUtils.get7ModeOptionARs(get7ModeVfilerAR(),
                                                "options.vscan.enable")));
                    }
                }
            } else {
                addResultEntry(cifsOperationalMessageMap
                        .get("cifs.precheck.vscan")
                        .getResultEntry("success")
                        .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                        .withMessageOptions(new Object[] { getvFilerSystemName7Mode() }));
            }
        } catch (ZapiExecutionException e) {
            // Both the failure and error entries point their affected resources at the vscan
            // option of the 7-Mode vFiler.
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.vscan")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                    .withMessageOptions(
                            new Object[] { getvFilerSystemName7Mode(), e.getErrorCode(), e.getMessage() })
                    .withAffectedCommonResources(
                            AffectedResourceUtils.get7ModeOptionARs(get7ModeVfilerAR(), "options.vscan.enable")));
        }
    }

    /**
     * check for restrict_anonymous option in 7 mode depending on the cluster
     * version.
     *
     * @throws TransitionOperationException
     */

    private void precheckRestrictAnonymous() throws TransitionOperationException {
    	// The value of cifs.restrict_anonymous is never read. Only whether a cluster is added and
    	// its release decide which entry, if any, is recorded.
    	if(isClusterInfoAdded()) {
    		// The result entry named "cdot.is.pre.sn2" is added when the cluster is earlier than SN2.
    		// Clusters at SN2 or later get no entry.
    		if(!StorageSystemVersionUtils.isClusterSN2orLaterRelease(getClusterInfo().getVersion())) {
    				addResultEntry(cifsOperationalMessageMap.get("cifs.restrict_anonymous.precheck").getResultEntry("cdot.is.pre.sn2")
    				.withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
    				.withMessageOptions(new Object[] { getvFilerSystemName7Mode() })
    				.withAffectedCommonResources(AffectedResourceUtils.get7ModeOptionARs(get7ModeVfilerAR(), "cifs.restrict_anonymous")));
    		}
    	} else {
    		addResultEntry(cifsOperationalMessageMap
                    .get("cifs.restrict_anonymous.precheck")
                    .getResultEntry("generic.warning")
                    .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                    .withMessageOptions(new Object[] { getvFilerSystemName7Mode() }));
    	}
    }
    /**
     * Adds a warning for the CIFS signing option in 7 mode.
     *
     * @throws TransitionOperationException
     */
    private void precheckCifsSigning() throws TransitionOperationException, TransitionSessionException {
    	// With a cluster, the warning appears only in the assessment flow. Without a cluster, it
    	// always appears.
    	if(isClusterInfoAdded()) {
    		// The option value is not read. The same warning is recorded either way, and only the
    		// flow type and cluster presence decide whether it appears.
    		if(isAssessmentFlow()) {
    			addResultEntry(cifsOperationalMessageMap
                        .get("cifs.signing.enable.generic")
                        .getResultEntry("generic.warning")
                        .withAffectedCommonResources(AffectedResourceUtils.get7ModeOptionARs(get7ModeVfilerAR(), "cifs.signing.enable")));
    		}
    	}else {
    		// This is the same entry as the assessment branch, pointing at the cifs.signing.enable
    		// option of the vFiler.
    		addResultEntry(cifsOperationalMessageMap
                    .get("cifs.signing.enable.generic")
                    .getResultEntry("generic.warning")
                    .withAffectedCommonResources(AffectedResourceUtils.get7ModeOptionARs(get7ModeVfilerAR(), "cifs.signing.enable")));
    	}
    }

    /**
     * @throws CredentialBankException
     * @throws TransitionOperationException
     *
     */
    private void precheckShareInfo() throws CredentialBankException, TransitionOperationException {
        // Returning here leaves transitioningSharesInfoMap empty. precheckMachineAccountAccess
        // then finds no shares and records no entry at all.
        if (getTransCandidate7ModeVolsInfoMap().isEmpty()) {
            // if there is no transitionable volumes
            // precheck of share info is not necessary at all;
            return;
        }
        // If the share fetch throws, the assignment below never takes place and the map keeps its
        // empty default. The machine account check then adds nothing either.
        try {
            // Only shares on the candidate volumes are kept. Checks later in this run read the
            // result.
            transitioningSharesInfoMap = CifsUtil.getTransitioningCifsShareInfo(
                    getOnTapCifs7ModeOps().fetchCifsShareInfoMap(), getTransCandidate7ModeVolsInfoMap().keySet());

            // When no share sits on a candidate volume, no share result is recorded at all, not
            // even the force-group or max-users success entries.
            if (MapUtils.isNotEmpty(transitioningSharesInfoMap)) {
                List<AffectedObject> symlinkSS = new ArrayList<AffectedObject>();
                List<AffectedObject> forceGroup = new ArrayList<AffectedObject>();
                List<AffectedObject> maxUsers = new ArrayList<AffectedObject>();
                List<AffectedObject> wideLinks = new ArrayList<AffectedObject>();

                // Each map goes from the volume name taken from a share's mount point to the names
                // of its flagged shares. Each feeds the per-volume affected resources of its own
                // result.
                Map<String, Set<String>> volumeVsSymlinkShares = new HashMap<String, Set<String>>();
                Map<String, Set<String>> volumeVsForceGroupShares = new HashMap<String, Set<String>>();
                Map<String, Set<String>> volumeVsMaxUsersShares = new HashMap<String, Set<String>>();

                // The symlink option is read once for the whole method. It is used only for the
                // wide-link result after the loop, not per share.
                OptionInfo symlinkOption = getOptionsPrecheck().getOption("cifs.symlinks.enable");

                // getValue() is called without a null check, so an option whose value is null
                // would throw here.
                boolean symlinksEnable = (symlinkOption != null) && symlinkOption.getValue().equalsIgnoreCase("on");

                for (CifsShareInfo shareInfo : transitioningSharesInfoMap.values()) {
                    Boolean retval = shareInfo.isSymlinkStrictSecurity();
                    // Only an explicit false counts. A null value means the property is unset and
                    // is ignored.
                    if ((retval != null) && (retval.booleanValue() == false)) {
                        symlinkSS.add(new AffectedObject(EObjectType.CIFS_SHARE, shareInfo.getShareName()));
                        AffectedResourceCifsUtils.populateVolumeVsSharesMapForAffectedResources(volumeVsSymlinkShares,
                                CommonUtil.getVolumeNameFromPath(shareInfo.getMountPoint()), shareInfo.getShareName());
                    }

                    retval = shareInfo.isWidelink(); // 'wide_links' property
                                                     // can be null at this
                                                     // stage when there is no
                                                     // share info configured
                                                     // in case of negative
                                                     // cases.
                    if ((retval != null) && (retval.booleanValue() == true)) {
                        wideLinks.add(new AffectedObject(EObjectType.CIFS_SHARE, shareInfo.getShareName()));
                    }

                    // Force Group Check
                    if (StringUtils.isNotBlank(shareInfo.getForcegroup())) {
                        // Reached only for a force group with at least one non-whitespace
                        // character. isNotBlank treats a value of spaces alone as unset.
                        forceGroup.add(new AffectedObject(EObjectType.CIFS_SHARE, shareInfo.getShareName()));
                        AffectedResourceCifsUtils.populateVolumeVsSharesMapForAffectedResources(
                                volumeVsForceGroupShares,
                                CommonUtil.getVolumeNameFromPath(shareInfo.getMountPoint()), shareInfo.getShareName());
                    }

                    Long maxUsrs = shareInfo.getMaxusers();
                    // A non-null max-users limit other than zero marks the share.
                    if ((maxUsrs != null) && (maxUsrs.longValue() != 0)) {
                        maxUsers.add(new AffectedObject(EObjectType.CIFS_SHARE, shareInfo.getShareName()));
                        AffectedResourceCifsUtils.populateVolumeVsSharesMapForAffectedResources(volumeVsMaxUsersShares,
                                CommonUtil.getVolumeNameFromPath(shareInfo.getMountPoint()), shareInfo.getShareName());
                    }
                }

                // Symlink strict-security failures are recorded with or without cluster info and
                // have no release-specific variant.
                if (CollectionUtils.isNotEmpty(symlinkSS)) {
                    addResultEntry(cifsOperationalMessageMap
                            .get("cifs.precheck.symlinkStrictSecurity")
                            .getResultEntry("failure")
                            .withAffectedObjects(symlinkSS)
                            .withAffectedCommonResources(
                                    AffectedResourceCifsUtils.get7ModeCifsShareARs(get7ModeVfilerAR(),
                                            volumeVsSymlinkShares, getTransCandidateVolumeVsAggregateMap())));
                }

                // This depends on the global option, not on any share. It is reported at most
                // once, even when no share has wide links.
                if (symlinksEnable && !isClusterFS1orLater) {
                    addResultEntry(cifsOperationalMessageMap
                            .get("cifs.precheck.widelink")
                            .getResultEntry("symlink.is.enabled")
                            .withAffectedCommonResources(
                                    AffectedResourceUtils.get7ModeOptionARs(get7ModeVfilerAR(),
                                            "cifs.symlinks.enable")));
                }

                // Force group is tried in order: FS or later, then an SN release, then the 7-Mode
                // fallback used when neither flag is set.
                if (forceGroup.isEmpty()) {
                    // A run with shares but no force groups records a success entry with no
                    // affected objects.
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.forcegroup").getResultEntry("success"));
                } else {
                    if (isClusterFSorLater) {
                        addResultEntry(cifsOperationalMessageMap
                                .get("cifs.precheck.forcegroup")
                                .getResultEntry("failure.fs.x")
                                .withAffectedObjects(forceGroup)
                                .withCorrectiveActionOptions(new Object[] { getVserverName() })
                                .withAffectedCommonResources(
                                        AffectedResourceCifsUtils.get7ModeCifsShareARs(get7ModeVfilerAR(),
                                                volumeVsForceGroupShares, getTransCandidateVolumeVsAggregateMap())));
                    } else if (isClusterSNRelease) {
                        addResultEntry(cifsOperationalMessageMap
                                .get("cifs.precheck.forcegroup")
                                .getResultEntry("failure")
                                .withAffectedObjects(forceGroup)
                                .withAffectedCommonResources(
                                        AffectedResourceCifsUtils.get7ModeCifsShareARs(get7ModeVfilerAR(),
                                                volumeVsForceGroupShares, getTransCandidateVolumeVsAggregateMap())));
                    } else {
                        addResultEntry(cifsOperationalMessageMap
                                .get("cifs.precheck.forcegroup")
                                .getResultEntry("failure.7mode")
                                .withAffectedObjects(forceGroup)
                                .withAffectedCommonResources(
                                        AffectedResourceCifsUtils.get7ModeCifsShareARs(get7ModeVfilerAR(),
                                                volumeVsForceGroupShares, getTransCandidateVolumeVsAggregateMap())));
                    }
                }
                // Max-users results follow the same three-way release choice as force group. The
                // FS-or-later variant also passes the vserver name as a corrective-action option.
                if (maxUsers.isEmpty()) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.maxusers").getResultEntry("success"));
                } else {
                    if (isClusterFSorLater) {
                        addResultEntry(cifsOperationalMessageMap
                                .get("cifs.precheck.maxusers")
                                .getResultEntry("failure.fs.x")
                                .withCorrectiveActionOptions(new Object[] { getVserverName() })
                                .withAffectedObjects(maxUsers)
                                .withAffectedCommonResources(
                                        AffectedResourceCifsUtils.get7ModeCifsShareARs(get7ModeVfilerAR(),
                                                volumeVsMaxUsersShares, getTransCandidateVolumeVsAggregateMap())));
                    } else if (isClusterSNRelease) {
                        addResultEntry(cifsOperationalMessageMap
                                .get("cifs.precheck.maxusers")
                                .getResultEntry("failure")
                                .withAffectedObjects(maxUsers)
                                .withAffectedCommonResources(
                                        AffectedResourceCifsUtils.get7ModeCifsShareARs(get7ModeVfilerAR(),
                                                volumeVsMaxUsersShares, getTransCandidateVolumeVsAggregateMap())));
                    } else {
                        addResultEntry(cifsOperationalMessageMap
                                .get("cifs.precheck.maxusers")
                                .getResultEntry("failure.7mode")
                                .withAffectedObjects(maxUsers)
                                .withAffectedCommonResources(
                                        AffectedResourceCifsUtils.get7ModeCifsShareARs(get7ModeVfilerAR(),
                                                volumeVsMaxUsersShares, getTransCandidateVolumeVsAggregateMap())));
                    }
                }
            }
        } catch (ZapiExecutionException e) {
            // A failure to fetch shares is reported under the shared collect-config key as a
            // blocking precheck error.
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.collect.config")
                    .getResultEntry("zapi.execution.exception.precheck.blocking.error")
                    .withDescriptionOptions(new Object[] { "CIFS shares", getvFilerSystemName7Mode() })
                    .withMessageOptions(
                            new Object[] { "CIFS shares", getvFilerSystemName7Mode(), e.getErrorCode(),
                                    e.getMessage() }).withAffectedCommonResources(get7ModeVfilerARs()));
        }
    }

    /**
     * Precheck of the parsed /etc/cifsconfig_share.cfg file; failures are
     * only logged.
     */
    private void precheckShareAcls() {
        // Any exception from parsing or from the file operations is caught here and only logged,
        // so a failure in this check never stops the checks that follow it.
        try {
            // The file is read through the generic 7-Mode ops object for the current vFiler.
            IConfigFileParser fileParser = ConfigFileParserFactory.readAndParseFile(
                    ConfigFileType.ETC_CIFSCONFIG_SHARE_CFG, getOnTapGeneric7ModeOps(), getVfiler());
            // A file that does not parse as valid records nothing, neither success nor failure.
            if (fileParser.isValid()) {
                IConfigFileOperations fileOperations = ConfigFileOperationsFactory
                        .getFileOperationsInstance(fileParser);
                // This handler is passed to the file operations precheck. The boolean it returns
                // decides whether the parser errors below are reported.
                boolean precheckValid = fileOperations.preCheck(this, false);

                // The parser errors are reported only when the operations precheck passed and the
                // error text is not blank.
                if (precheckValid && fileParser.getErrorList() != null
                        && !("".equals(fileParser.getErrorList().trim()))) {
                    addResultEntry(cifsOperationalMessageMap
                            .get("cifs.precheck.sharename")
                            .getResultEntry("file.parser.failure")
                            .withMessageOptions(new Object[] { fileParser.getErrorList().trim() }));
                }
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * @throws CredentialBankException
     * @throws TransitionOperationException
     *
     */
    private void precheckMachineAccountAccess() throws CredentialBankException, TransitionOperationException {
        // Reads transitioningSharesInfoMap, so precheckShareInfo must already have run in this
        // execution. do7ModePrechecks calls it two steps earlier.
        try {
            List<AffectedObject> affectedShares = new ArrayList<AffectedObject>();
            if (MapUtils.isNotEmpty(transitioningSharesInfoMap)) {
                // Fetches every registry value under this prefix in one call. The loop then looks
                // up each share's full key name in the returned map.
                Map<String, String> regPairMap = getOnTapGeneric7ModeOps().fetchRegistryValues(
                        "options.cifsinternal.share.machineaccountaccess");
                // An empty registry map adds neither a success nor a failure entry.
                if (MapUtils.isNotEmpty(regPairMap)) {
                    Map<String, Set<String>> volumeVsAffectedShares = new HashMap<String, Set<String>>();
                    for (Map.Entry<String, CifsShareInfo> shareInfoEntry : transitioningSharesInfoMap.entrySet()) {
                        // Registry keys are built with the share name lowercased. For example,
                        // share "Docs" is looked up as
                        // options.cifsinternal.share.machineaccountaccess.docs.
                        String option = "options.cifsinternal.share.machineaccountaccess"
                                + "." + shareInfoEntry.getKey().toLowerCase();
                        if (regPairMap.containsKey(option)) {
                            // Only an exact "off" marks the share. A share with no key is left
                            // alone.
                            if ("off".equals(regPairMap.get(option))) {
                                affectedShares.add(new AffectedObject(EObjectType.CIFS_SHARE, shareInfoEntry.getKey()));
                                AffectedResourceCifsUtils.populateVolumeVsSharesMapForAffectedResources(
                                        volumeVsAffectedShares,
                                        CommonUtil.getVolumeNameFromPath(shareInfoEntry.getValue().getMountPoint()),
                                        shareInfoEntry.getKey());
                            }
                        }
                    }

                    // A success entry is recorded only when the registry map was non-empty and no
                    // share is marked off.
                    if (CollectionUtils.isNotEmpty(affectedShares)) {
                        addResultEntry(cifsOperationalMessageMap
                                .get("cifs.precheck.machine.account.access")
                                .getResultEntry("failure")
                                .withAffectedObjects(affectedShares)
                                .withAffectedCommonResources(
                                        AffectedResourceCifsUtils.get7ModeCifsShareARs(get7ModeVfilerAR(),
                                                volumeVsAffectedShares, getTransCandidateVolumeVsAggregateMap())));
                    } else {
                        addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.machine.account.access")
                                .getResultEntry("success"));
                    }
                }
            }
        } catch (ZapiExecutionException e) {
            // The error entry passes only the error code and message, not the vFiler name, unlike
            // most error entries in this handler.
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.machine.account.access")
                    .getResultEntry("zapi.execution.exception")
                    .withMessageOptions(new Object[] { e.getErrorCode(), e.getMessage() })
                    .withAffectedCommonResources(get7ModeVfilerARs()));
        }
    }

    /**
     * Method that checks whether fpolicy is configured on the 7-Mode
     * vFiler.
     *
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void precheckFpolicy() throws TransitionOperationException, CredentialBankException {

        boolean isFpolicyConfigured = false;
        // Exactly one of "failure" or "success" is recorded after the call, even when an error
        // entry was also added in the catch block.
        TransitionZapiRunners zr = getZapiRunners();

        FpolicyListInfoRequest infoReq = new FpolicyListInfoRequest();
        FpolicyListInfoResponse infoResponse = null;

        try {
            // The policy list call is scoped to the vFiler.
            infoResponse = zr.execute7ModeVfilerizedZapi(infoReq);

            // Any non-null policy list, even an empty one, counts as configured.
            isFpolicyConfigured |= (infoResponse.getPolicies() == null) ? false : true;
        } catch (ZapiExecutionException e) {
            // An error whose message contains "Malformed XML" is treated as configured. Any other
            // error is reported and leaves the flag false, so success is still added below.
            if (e.getLocalizedMessage().contains("Malformed XML")) {
                // A malformed response is treated as fpolicy being
                // configured.
                isFpolicyConfigured |= true;
            } else {
                // Other failures are reported with the error message.
                addResultEntry(cifsOperationalMessageMap
                        .get("cifs.precheck.fpolicy")
                        .getResultEntry("generic.exception")
                        .withDescriptionOptions(new Object[] { this.getvFilerSystemName7Mode() })
                        .withMessageOptions(new Object[] { this.getvFilerSystemName7Mode(), e.getMessage() })
                        .withAffectedCommonResources(get7ModeVfilerARs()));
            }

            // Both error branches, malformed XML or not, are logged at debug level with the stack
            // trace.
            LOGGER.debug("Failed to execute fpolicy-list-info zapi", e);
        }

        // The failure entry carries only description options and the vFiler resource. It lists no
        // policy names.
        if (isFpolicyConfigured) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.fpolicy")
                    .getResultEntry("failure")
                    .withDescriptionOptions(new Object[] { this.getvFilerSystemName7Mode() })
                    .withAffectedCommonResources(get7ModeVfilerARs()));
        } else {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.fpolicy")
                    .getResultEntry("success")
                    .withDescriptionOptions(new Object[] { this.getvFilerSystemName7Mode() }));
        }
    }

    /**
     * Precheck cifs.LMCompatibilityLevel option.
     *
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void precheckLMCompatibilityLevel() throws CredentialBankException, TransitionOperationException {
        // Filled by getOptionValue with the option value, or its default when the option is
        // absent, as the last argument requests.
        StringBuffer lmCompatibilityLevel = new StringBuffer();
        try {
            // If cifs.LMCompatibilityLevel option value is the same as
            // defaultValue, parser will remove the option.
            // In this case, we need fetch default value too.
            getOnTapGeneric7ModeOps().getOptionValue("cifs.LMCompatibilityLevel", lmCompatibilityLevel, true, true);

            // On FS or later, every non-blank level is reported as "failure.fs.x" with its mapped
            // cluster value. A blank value records nothing.
            if (isClusterFSorLater) {
                if (StringUtils.isNotBlank(lmCompatibilityLevel.toString())) {
                    // Integer.valueOf throws NumberFormatException on a non-numeric value, and
                    // that is not caught here. The boxed int is the key used in the mapping table.
                    int sevenModeLmCompatibilityValue = Integer.valueOf(lmCompatibilityLevel.toString());
                    // For example, a stored "3" is parsed to the key 3. The value mapped to it
                    // goes into the corrective-action options together with the vserver name.
                    String cmodeLmCompatibilityValue = CifsConstants.LM_COMPATIBILITY_7MODE_TO_CLUSTER_MAP
                            .get(sevenModeLmCompatibilityValue);
                    // This entry names the vFiler by host name through getvFilerHostName7Mode. The
                    // other LMCompatibilityLevel entries use the system name.
                    addResultEntry(cifsOperationalMessageMap
                            .get("cifs.LMCompatibilityLevel.precheck")
                            .getResultEntry("failure.fs.x")
                            .withDescriptionOptions(new Object[] { this.getvFilerHostName7Mode() })
                            .withMessageOptions(
                                    new Object[] { lmCompatibilityLevel.toString(), this.getvFilerHostName7Mode() })
                            .withAffectedCommonResources(
                                    AffectedResourceUtils
                                            .get7ModeOptionARs(get7ModeVfilerAR(), "cifs.LMCompatibilityLevel"))
                            .withCorrectiveActionOptions(new Object[] { getVserverName(), cmodeLmCompatibilityValue }));
                }
            } else {
                // Only levels "1" and "5" produce entries on pre-FS clusters. Any other level is
                // only logged.
                if ("1".equals(lmCompatibilityLevel.toString())) {
                    addResultEntry(cifsOperationalMessageMap
                            .get("cifs.LMCompatibilityLevel.precheck")
                            .getResultEntry("ntlm")
                            .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                            .withMessageOptions(new Object[] { getvFilerSystemName7Mode() })
                            .withAffectedCommonResources(
                                    AffectedResourceUtils
                                            .get7ModeOptionARs(get7ModeVfilerAR(), "cifs.LMCompatibilityLevel")));
                } else if ("5".equals(lmCompatibilityLevel.toString())) {
                    addResultEntry(cifsOperationalMessageMap
                            .get("cifs.LMCompatibilityLevel.precheck")
                            .getResultEntry("kerberos")
                            .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                            .withMessageOptions(new Object[] { getvFilerSystemName7Mode() })
                            .withAffectedCommonResources(
                                    AffectedResourceUtils
                                            .get7ModeOptionARs(get7ModeVfilerAR(), "cifs.LMCompatibilityLevel")));
                } else {
                    LOGGER.info("Successfully validated cifs.LMCompatibilityLevel. The level of this option is "
                            + lmCompatibilityLevel.toString() + ".");
                }
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.LMCompatibilityLevel.precheck")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                    .withMessageOptions(
                            new Object[] { getvFilerSystemName7Mode(), e.getErrorCode(), e.getMessage() })
                    .withAffectedCommonResources(
                            AffectedResourceUtils.get7ModeOptionARs(get7ModeVfilerAR(),
                                    "cifs.LMCompatibilityLevel")));
        }
    }

    /**
     * Prechecks related to cifs.audit.file_access_events,
     * cifs.audit.logon_events and cifs.audit.account_mgmt_events when CIFS
     * auditing is enabled.
     *
     * @throws CredentialBankException
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws TransitionMessagesException
     * @throws JobManagerException
     */
    private void validateCifAuditConditionalOptions() throws CredentialBankException, TransitionMessagesException,
            TransitionOperationException, TransitionSessionException, JobManagerException {
        // getOption(...).getValue() assumes the option exists. A missing option would throw
        // NullPointerException here and in the reads below.
        String cifsAuditEnabled = getOptionsPrecheck().getOption("cifs.audit.enable").getValue();
        // The test is case-insensitive, so "ON" or "On" also enable auditing. Every other value,
        // blank included, turns off all the audit checks below.
        boolean isCifsAuditEnabled = StringUtils.isNotBlank(cifsAuditEnabled)
                && cifsAuditEnabled.equalsIgnoreCase("on");

        if (isCifsAuditEnabled) {
            // getClusterInfo() is dereferenced whenever audit is on, so this path needs cluster
            // info present.
            StorageSystemVersion clusterVersion = getClusterInfo().getVersion();

            String cifsAuditFileAccessEventsEnabled = getOptionsPrecheck()
                    .getOption("cifs.audit.file_access_events." + "enable").getValue();
            boolean isCifsAuditFileAccessEventsEnabled = StringUtils.isNotBlank(cifsAuditFileAccessEventsEnabled)
                    && cifsAuditFileAccessEventsEnabled.equalsIgnoreCase("on");

            String cifsAuditLogonOffEventsEnabled = getOptionsPrecheck()
                    .getOption("cifs.audit.logon_events." + "enable").getValue();
            boolean isCifsAuditLogonOffEventsEnabled = StringUtils.isNotBlank(cifsAuditLogonOffEventsEnabled)
                    && cifsAuditLogonOffEventsEnabled.equalsIgnoreCase("on");

            String cifsAuditMgmtEventsEnabled = getOptionsPrecheck()
                    .getOption("cifs.audit.account_mgmt_events." + "enable").getValue();
            boolean isCifsAuditMgmtEventsEnabled = StringUtils.isNotBlank(cifsAuditMgmtEventsEnabled)
                    && cifsAuditMgmtEventsEnabled.equalsIgnoreCase("on");

            // "cifs.audit.enable" is ON for SN.0
            if (StorageSystemVersionUtils.isClusterSN0Release(clusterVersion)) {
                // One of these two entries is recorded whenever auditing is on, in addition to any
                // event-specific entries further down.
                addResultEntry(cifsOperationalMessageMap.get("cifs.audit.events").getResultEntry(
                        "sn.0.cifs.audit.enable.on")
                        .withAffectedCommonResources(get7ModeVfilerARs()));
            } else {
                // Cluster Mode Version is not SN.0
                addResultEntry(cifsOperationalMessageMap.get("cifs.audit.events").getResultEntry(
                        "sn.1.or.later.cifs.audit.enable.on")
                        .withAffectedCommonResources(get7ModeVfilerARs()));
            }

            // The release branches are exclusive, tried as SN, then FS, then LB or later. Each has
            // its own set of event options that must not all be off.
            if (StorageSystemVersionUtils.isClusterSNRelease(clusterVersion)) {
                if (!isCifsAuditFileAccessEventsEnabled) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.audit.events").getResultEntry(
                            "sn.x.cifs.audit.file_access_events.enable.off")
                            .withAffectedCommonResources(get7ModeVfilerARs()));
                }
            } else if (StorageSystemVersionUtils.isClusterFSRelease(clusterVersion)) {
                if (!isCifsAuditFileAccessEventsEnabled && !isCifsAuditLogonOffEventsEnabled) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.audit.events").getResultEntry(
                            "fs.x.cifs.audit.file_access_and_logon_events.enable.both.off")
                            .withAffectedCommonResources(get7ModeVfilerARs()));
                }
            } else if (StorageSystemVersionUtils.isClusterLBorLaterRelease(clusterVersion)) {
                // For an LB-or-later cluster, a failure is recorded only when all three event
                // options are off. Any one of them on is enough to avoid it.
                if (!isCifsAuditFileAccessEventsEnabled && !isCifsAuditLogonOffEventsEnabled
                        && !isCifsAuditMgmtEventsEnabled) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.audit.events").getResultEntry(
                            "lb.cifs.audit.file_access_and_logon_and_account_mgmt_events.enable.all.off")
                            .withAffectedCommonResources(get7ModeVfilerARs()));
                }
            }
            // "cifs.audit.logon_events.enable" is ON
            if (isCifsAuditLogonOffEventsEnabled) {
                if (StorageSystemVersionUtils.isClusterSNRelease(clusterVersion)) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.audit.events").getResultEntry(
                            "sn.x.cifs.logon.events.enable.on")
                            .withAffectedCommonResources(get7ModeVfilerARs()));
                }
            }

            // "cifs.audit.account_mgmt_events.enable" is ON
            if (isCifsAuditMgmtEventsEnabled) {
                // For example, an FS cluster with file access off, logon on and account management
                // on records no entry from the release block above, since logon is on. The SN-only
                // logon block adds nothing, and this block adds the pre-LB entry.
                if (StorageSystemVersionUtils.isClusterSNRelease(clusterVersion)
                        || StorageSystemVersionUtils.isClusterFSRelease(clusterVersion)) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.audit.events").getResultEntry(
                            "pre.lb.cifs.account_mgmt_events.enable.on")
                            .withAffectedCommonResources(get7ModeVfilerARs()));
                }
            }
            // Validates the liveview and NFS audit options by name. This happens only when
            // auditing is on.
            List<String> cifsAuditOptions = new ArrayList<String>();
            cifsAuditOptions.add("cifs.audit.liveview.enable");
            cifsAuditOptions.add("cifs.audit.nfs.enable");
            getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.CIFS, cifsAuditOptions);

            // cifs.audit.nfs.enable
            List<String> cifsAuditNfsFilterFileOption = new ArrayList<String>();
            cifsAuditNfsFilterFileOption.add("cifs.audit.nfs.filter.filename");
            // The NFS audit value is read again from the options precheck after validation, and is
            // compared case-insensitively against "on".
            String cifsAuditNfsEnabled = getOptionsPrecheck().getOption("cifs.audit.nfs.enable").getValue();
            boolean isCifsAuditNfsEnabled = StringUtils.isNotBlank(cifsAuditNfsEnabled)
                    && cifsAuditNfsEnabled.equalsIgnoreCase("on");
            // The filter-filename option is validated only when both NFS auditing and file access
            // events are on.
            if (isCifsAuditNfsEnabled) {
                // 'cifs.audit.file_access_events.enable' is set
                if (isCifsAuditFileAccessEventsEnabled) {
                    getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.CIFS, cifsAuditNfsFilterFileOption);
                }
            }
        }
    }

    /**
     * @throws CredentialBankException
     * @throws TransitionOperationException
     *
     */
    private void warningForNonAvailableFeaturesInCluster() throws TransitionOperationException,
                            CredentialBankException {
        // A ZAPI error from fetching the home directory paths is recorded under the same
        // "cifs.homedir.showuser" key used for the warnings.
        try {
            Collection<String> transitionablePaths = new ArrayList<String>();
            if (isClusterInfoAdded()) {
                // With a cluster at FS or later, no home directory paths are gathered and nothing
                // is reported.
                if (!isClusterFSorLater) {
                    transitionablePaths.addAll(CifsUtil.getTransitionableHomeDirectoryPaths(
                            getOnTapCifs7ModeOps().fetchHomeDirPathsList(), getTransCandidate7ModeVolsInfoMap()
                                    .keySet()));
                }
            } else {
                transitionablePaths.addAll(CifsUtil.getTransitionableHomeDirectoryPaths(
                        getOnTapCifs7ModeOps().fetchHomeDirPathsList(), getTransCandidate7ModeVolsInfoMap()
                                .keySet()));
            }
            // Only home directory paths on candidate volumes count. For example, paths /vol/v1/a,
            // /vol/v1/b and /vol/v2/c give the volume list v1, v2.
            if (CollectionUtils.isNotEmpty(transitionablePaths)) {
                List<String> affectedVolumes = new ArrayList<String>();
                for (String path : transitionablePaths) {
                    String volumeName = CommonUtil.getVolumeNameFromPath(path);
                    // The list is deduplicated by hand, so each volume is reported once, in the
                    // order first seen.
                    if (!affectedVolumes.contains(volumeName)) {
                        affectedVolumes.add(volumeName);
                    }
                }
                // Without cluster info the generic variant is recorded. With a pre-FS cluster, the
                // cluster-specific variant is recorded.
                if (!isClusterInfoAdded()) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.homedir.showuser").getResultEntry(
                            "feature.not.in.cluster.generic").withAffectedCommonResources(
                            AffectedResourceUtils.get7ModeVolumeARs(get7ModeVfilerAR(), affectedVolumes,
                                    getTransCandidateVolumeVsAggregateMap())));
                } else {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.homedir.showuser")
                            .getResultEntry("feature.not.in.cluster")
                            .withAffectedCommonResources(
                                    AffectedResourceUtils.get7ModeVolumeARs(get7ModeVfilerAR(), affectedVolumes,
                                            getTransCandidateVolumeVsAggregateMap())));
                }
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.homedir.showuser")
                    .getResultEntry("zapi.execution.exception")
                    .withMessageOptions(new Object[] { e.getErrorCode(), e.getMessage() })
                    .withAffectedCommonResources(get7ModeVfilerARs()));
        }
    }

    /**
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     *
     */
    private void doLocalUsersGroupsPrechecks() throws CredentialBankException,
                            TransitionOperationException, TransitionSessionException {
        // Runs the empty-password check before the group SID checks. The two record their results
        // independently.
        precheckLocalUsersEmptyPassword();

        precheckLocalGroupMemberShipSids();
    }

    /**
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void precheckLocalUsersEmptyPassword() throws TransitionOperationException, CredentialBankException {
        // Two separate lists keep users with no stored hash apart from users whose stored hash
        // matches the fixed value below. Each list feeds its own result name.
        try {
            List<AffectedObject> noPasswordUsers = new ArrayList<AffectedObject>();
            List<AffectedObject> emptyPasswordUsers = new ArrayList<AffectedObject>();

            // Fetches the vFiler's local users. This fetch can throw any of the four exception
            // types caught below.
            FilerLocalUsersInfo localUsersInfo = getOnTapCifs7ModeOps().fetchLocalUsersInfo();

            // A null user info or an empty user map records no entry, not even a success.
            if (localUsersInfo != null) {
                Map<String, FilerLocalUser> localUsersMap = localUsersInfo.getLclUserMap();

                if (MapUtils.isNotEmpty(localUsersMap)) {
                    for (Map.Entry<String, FilerLocalUser> userEntry : localUsersMap.entrySet()) {
                        FilerLocalUser localUser = userEntry.getValue();
                        // A blank hash means no password is set. That case is kept apart from the
                        // stored hash matched below.
                        if (StringUtils.isBlank(localUser.getPasswordHash())) {
                            noPasswordUsers.add(new AffectedObject(EObjectType.CIFS_USER_7MODE, localUser
                                    .getUserInfo().getName()));
                        } else if (StringUtils.equals("4f 01 64 11 ac 6a 8b 65 93 1e 15 7b ee 85 be 6d",
                                localUser.getPasswordHash())) {
                            // Hash stored for a user with an empty password
                            emptyPasswordUsers.add(new AffectedObject(EObjectType.CIFS_USER_7MODE, localUser
                                    .getUserInfo().getName()));
                        }
                    }
                }
            }

            // Each list, when non-empty, records its own entry with the users attached as affected
            // objects of the vFiler resource.
            if (CollectionUtils.isNotEmpty(noPasswordUsers)) {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.users.empty.password").getResultEntry(
                        "no.password")
                        .withAffectedCommonResources(get7ModeVfilerAR().withAffectedObjects(noPasswordUsers)));
            }
            if (CollectionUtils.isNotEmpty(emptyPasswordUsers)) {
                addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.users.empty.password").getResultEntry(
                        "password.empty")
                        .withAffectedCommonResources(get7ModeVfilerAR().withAffectedObjects(emptyPasswordUsers)));
            }
        } catch (ZapiExecutionException e) {
            // Each catch maps one failure type to its own result name. An IOException shares the
            // ZAPI result name but carries only the message text.
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.users.empty.password").getResultEntry(
                    "zapi.execution.exception")
                    .withAffectedCommonResources(get7ModeVfilerAR().withException(e)));
        } catch (IOException e) {
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.users.empty.password").getResultEntry(
                    "zapi.execution.exception")
                    .withAffectedCommonResources(get7ModeVfilerAR().withErrorMessage(e.getMessage())));
        } catch (TransitionInternalException e) {
            // The exception's corrective action is passed through as a corrective-action option.
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.users.empty.password")
                    .getResultEntry("transition.exception")
                    .withAffectedCommonResources(get7ModeVfilerAR().withErrorMessage(e.getMessage()))
                    .withCorrectiveActionOptions(new Object[] { e.getCorrectiveAction() }));
        } catch (java.util.NoSuchElementException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.users.empty.password")
                    .getResultEntry("no.such.element.exception")
                    .withAffectedCommonResources(get7ModeVfilerAR()));
        }
    }

    /**
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void precheckLocalGroupMemberShipSids() throws CredentialBankException, TransitionOperationException {
        // Both group checks share one fetch of the local groups. A failure of that fetch skips
        // both of them.
        try {
            // Unsupported-SID results are recorded before the server SID is fetched. If that fetch
            // fails, those results remain.
            FilerLocalGroupsInfo localGroupsInfo = getOnTapCifs7ModeOps().fetchLocalGroupsInfo();
            precheckLocalGroupMemberUnSupportedSids(localGroupsInfo);
            String cifsSeverSid7Mode = getOnTapCifs7ModeOps().fetchCIFSServerSid();
            precheckCifsLocalGroupMembersSidsHistory(localGroupsInfo, cifsSeverSid7Mode);
        } catch (ZapiExecutionException e) {
            // Errors from either group check, or from the server SID fetch, are recorded under the
            // SID-history key.
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.local.users.groups.precheck.sid.history")
                    .getResultEntry("zapi.execution.exception")
                    .withAffectedCommonResources(get7ModeVfilerAR().withException(e)));
        } catch (IOException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.local.users.groups.precheck.sid.history")
                    .getResultEntry("zapi.execution.exception")
                    .withAffectedCommonResources(get7ModeVfilerAR().withErrorMessage(e.getMessage())));
        } catch (TransitionInternalException e) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.local.users.groups.precheck.sid.history")
                    .getResultEntry("transition.exception")
                    .withAffectedCommonResources(get7ModeVfilerAR().withErrorMessage(e.getMessage()))
                    .withCorrectiveActionOptions(new Object[] { e.getCorrectiveAction() }));
        } catch (java.util.NoSuchElementException e) {
            // This branch reports under the empty-password key with a local-group result name.
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.precheck.users.empty.password")
                    .getResultEntry("no.such.element.local.group.exception")
                    .withAffectedCommonResources(get7ModeVfilerAR()));
        }
    }

    /**
     * Method to precheck if there are multiple members in a local group and
     * these members are logically same i.e. these sids have same leaf user
     * name.
     *
     * @param localGroupsInfo
     * @param cifsSeverSid7Mode
     */
    private void precheckCifsLocalGroupMembersSidsHistory(FilerLocalGroupsInfo localGroupsInfo,
            String cifsSeverSid7Mode) throws CredentialBankException, TransitionOperationException {

        // The three lists feed three separate result names. A group can show up in more than one
        // list when its members fail in different ways.
        Collection<AffectedObject> groupsWithHistorySids = new ArrayList<AffectedObject>();
        Collection<AffectedObject> membersWithInvalidCharacter = new ArrayList<AffectedObject>();
        Collection<AffectedObject> failedToResolveSIDsAOs = new ArrayList<AffectedObject>();

        // Detect members that are logically same but different sids
        for (Map.Entry<String, FilerLocalGroup> groupConfigEntry : localGroupsInfo.getLclGroupsMap().entrySet()) {
            FilerLocalGroup groupConfig = groupConfigEntry.getValue();
            if (CollectionUtils.isNotEmpty(groupConfig.getMembersSids())) {
                // A group needs at least two member SIDs before two of them can resolve to the
                // same name.
                if (groupConfig.getMembersSids().size() > 1) {
                    Map<String, List<String>> memberNameToSidsMap = new HashMap<String, List<String>>();
                    for (String memberSid : groupConfig.getMembersSids()) {
                        try {
                            // Skip sids of local users of the cifs server,
                            // i.e. sids prefixed with the cifs server's sid
                            String userSidPrefix = org.apache.commons.lang.StringUtils.substringBeforeLast(memberSid,
                                    "-");
                            // For example, member SID "S-1-5-21-1-2-3-1001" gives the prefix
                            // "S-1-5-21-1-2-3". It is skipped when that prefix equals the server
                            // SID. A SID with no "-" is compared whole, since substringBeforeLast
                            // then returns it unchanged.
                            if (!org.apache.commons.lang.StringUtils.equals(cifsSeverSid7Mode, userSidPrefix)) {
                                UserNameFetchInfo memberInfo = getOnTapCifs7ModeOps().fetchNameInfoForSid(memberSid);
                                // Each non-local member SID is resolved to a name with its own
                                // call. A group with many members therefore makes one call per
                                // member.
                                switch (memberInfo.getStatus()) {
                                case FETCHED:
                                    String userName = memberInfo.getUserName();
                                    // Builds a map from each resolved name to its SIDs. For
                                    // example, SIDs A and B that both resolve to "bob" give "bob"
                                    // mapped to [A, B].
                                    List<String> memberSids = memberNameToSidsMap.get(userName);
                                    if (memberSids == null) {
                                        memberNameToSidsMap.put(userName, new ArrayList<String>());
                                    }
                                    memberNameToSidsMap.get(userName).add(memberSid);
                                    break;
                                // Stale SIDs are only logged and never reported.
                                case STALE:
                                    LOGGER.debug("Skipping the check for Member SID: " + memberSid + " Reason : "
                                            + memberInfo.getErrorInfo());
                                    break;
                                // The fetch error text is wrapped in a TransitionException with
                                // code 0 and attached to the affected object for this group and
                                // SID.
                                case FAILED_TO_FETCH:
                                    String cifsGroup7Mode = String.format("%s: %s, %s: %s;",
                                            EObjectType.CIFS_LOCAL_GROUP_NAME.getSingular(),
                                            groupConfig.getGroupInfo().getName(),
                                            EObjectType.CIFS_MEMBER_SID.getSingular(), memberSid);
                                    failedToResolveSIDsAOs.add(new AffectedObject(EObjectType.CIFS_GROUP_7MODE,
                                            cifsGroup7Mode, new TransitionException(0, memberInfo.getErrorInfo())));
                                    break;
                                }
                            }
                        } catch (ZapiExecutionException exception) {
                            // A ZAPI error for one member is recorded for that group and SID, and
                            // the loop goes on with the next member.
                            String cifsGroup7Mode = String.format("%s: %s, %s: %s;",
                                    EObjectType.CIFS_LOCAL_GROUP_NAME.getSingular(),
                                    groupConfig.getGroupInfo().getName(),
                                    EObjectType.CIFS_MEMBER_SID.getSingular(), memberSid);
                            failedToResolveSIDsAOs.add(new AffectedObject(EObjectType.CIFS_GROUP_7MODE, cifsGroup7Mode,
                                    exception));

                        } catch (java.util.NoSuchElementException e) {
                            // A NoSuchElementException while resolving one member is recorded in
                            // membersWithInvalidCharacter, and the loop goes on.
                            String cifsGroup7Mode = String.format("%s: %s, %s: %s;",
                                    EObjectType.CIFS_LOCAL_GROUP_NAME.getSingular(),
                                    groupConfig.getGroupInfo().getName(),
                                    EObjectType.CIFS_MEMBER_SID.getSingular(), memberSid);
                            membersWithInvalidCharacter
                                    .add(new AffectedObject(EObjectType.CIFS_GROUP_7MODE, cifsGroup7Mode));
                        }
                    }

                    // Check members that has same member name but different set
                    // of sids
                    for (Map.Entry<String, List<String>> memberNameToSidsEntry : memberNameToSidsMap.entrySet()) {
                        List<String> memberSids = memberNameToSidsMap.get(memberNameToSidsEntry.getKey());
                        if (CollectionUtils.isNotEmpty(memberSids)) {
                            // Two or more SIDs resolving to one name mark the group. For example,
                            // user "bob" mapped to SIDs A and B is shown as "[A;B]".
                            if (memberSids.size() > 1) {
                                String cifsGroup7Mode = String
                                        .format("%s: %s, %s: %s, %s: [%s];",
                                                EObjectType.CIFS_LOCAL_GROUP_NAME.getSingular(), groupConfig
                                                        .getGroupInfo().getName(),
                                                EObjectType.CIFS_MEMBER_NAME.getSingular(),
                                                memberNameToSidsEntry.getKey(),
                                                EObjectType.CIFS_MEMBER_SID.getPlural(),
                                                CommonUtil.listToString(memberSids, ";"));
                                groupsWithHistorySids.add(new AffectedObject(EObjectType.CIFS_GROUP_7MODE, cifsGroup7Mode));

                            }
                        }
                    }
                }
            }
        }

        // The three results are recorded independently, each only when its list is non-empty. None
        // of them is a success entry.
        if (CollectionUtils.isNotEmpty(groupsWithHistorySids)) {
            addResultEntry(cifsOperationalMessageMap.get("cifs.local.users.groups.precheck.sid.history")
                    .getResultEntry("failure")
                    .withAffectedCommonResources(get7ModeVfilerAR().withAffectedObjects(groupsWithHistorySids)));
        }

        if (CollectionUtils.isNotEmpty(failedToResolveSIDsAOs)) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.local.users.groups.precheck.sid.history")
                    .getResultEntry("zapi.execution.exception.fetch.name.for.sid")
                    .withAffectedCommonResources(get7ModeVfilerAR().withAffectedObjects(failedToResolveSIDsAOs)));
        }

        if (CollectionUtils.isNotEmpty(membersWithInvalidCharacter)) {
            addResultEntry(cifsOperationalMessageMap
                    .get("cifs.local.users.groups.precheck.sid.history")
                    .getResultEntry("no.such.element.local.or.domain.user.exception")
                    .withAffectedCommonResources(get7ModeVfilerAR().withAffectedObjects(membersWithInvalidCharacter)));
        }

    }

    /**
     * Method to precheck members of the local groups whose sids are not
     * supported for transition.
     *
     * @param localGroupsInfo
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void precheckLocalGroupMemberUnSupportedSids(FilerLocalGroupsInfo localGroupsInfo)
            throws CredentialBankException, TransitionOperationException {
        // Gathers one affected object per unsupported member across all groups. For example, a
        // group with two unsupported SIDs contributes two entries.
        Collection<AffectedObject> memberSidsNotSupported = new ArrayList<AffectedObject>();
        // Which SIDs are unsupported depends on the cluster version, so this also needs cluster
        // info.
        Map<String, String> notSupportedSidsForTransitionMap = WellKnownUsersAndGroups
                .getMapOfNotSupportedSids(getClusterInfo().getVersion());
        // Groups whose member SID list is null or empty are skipped.
        for (Map.Entry<String, FilerLocalGroup> groupConfigEntry : localGroupsInfo.getLclGroupsMap().entrySet()) {
            FilerLocalGroup groupConfig = groupConfigEntry.getValue();
            if (CollectionUtils.isNotEmpty(groupConfig.getMembersSids())) {
                // Check members against the sids not supported for transition
                for (String memberSid : groupConfig.getMembersSids()) {
                    // Matching is an exact string comparison against the map keys. The map value
                    // supplies the member name for the report.
                    if (notSupportedSidsForTransitionMap.containsKey(memberSid)) {
                        String cifsGroup7Mode = String
                                .format("%s: %s, %s: %s, %s: %s;",
                                        EObjectType.CIFS_LOCAL_GROUP_NAME.getSingular(), groupConfig.getGroupInfo()
                                                .getName(),
                                        EObjectType.CIFS_MEMBER_NAME.getSingular(),
                                        notSupportedSidsForTransitionMap.get(memberSid),
                                        EObjectType.CIFS_MEMBER_SID.getSingular(), memberSid);
                        memberSidsNotSupported
                                .add(new AffectedObject(EObjectType.CIFS_GROUP_7MODE, cifsGroup7Mode));
                    }
                }

            }
        }

        // A single failure entry lists every unsupported member under the vFiler resource. Nothing
        // is recorded when none are found.
        if (CollectionUtils.isNotEmpty(memberSidsNotSupported)) {
            addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.local.groups.unsupported.sid")
                    .getResultEntry("failure")
                    .withAffectedCommonResources(get7ModeVfilerAR().withAffectedObjects(memberSidsNotSupported)));
        }

    }

    /**
     * The handler exposes its message map, which is null until execute() has run.
     */
    public Map<String, OperationalMessageInfo> getOperationalMessageMap() {
        // Returns the field itself, not a copy, so a caller sees the map loaded by the latest
        // execute.
        return cifsOperationalMessageMap;
    }
}
