package com.soltevo.transition.operations.precheck;

import com.soltevo.common.util.CollectionUtils;
import com.soltevo.common.util.StringUtils;
import com.soltevo.ontap.api.options.OptionsGetRequest;
import com.soltevo.ontap.api.options.OptionsGetResponse;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.NfsKerberosOptionsInfo;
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
import com.soltevo.transition.operations.result.container.generated.NfsResultContainer;
import com.soltevo.transition.operations.util.NfsOperationsHelper;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.io.IOException;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NfsPrecheckHandler extends
        AbstractPrecheckOp {

    private final transient NfsOperationsHelper nfsOperationsHelper;
    /**
     * Message definitions are loaded per handler instance, and every result entry below looks up
     * its key here; a missing key would cause a NullPointerException.
     */
    private final transient Map<String, OperationalMessageInfo> nfsOperationalMessageMap =
            JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.NFS).getOperationalMessageObject();

    private static final Logger LOGGER = LoggerFactory.getLogger(NfsPrecheckHandler.class);

    public NfsPrecheckHandler(final TransitionOperationsInfoCache operationsInfoCache,
            final OptionsPrecheck optionsObject, final boolean is7ModeOnlyPrecheck, final TransitionOperation operation)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            ZapiExecutionException, TransitionMessagesException {
        super(operationsInfoCache, optionsObject, is7ModeOnlyPrecheck, operation);
        // The helper receives this handler so that its result entries go to the same precheck
        // result list.
        this.nfsOperationsHelper = new NfsOperationsHelper(this, nfsOperationalMessageMap, this.isSevenModeOnlyPrecheck(),
                TransitionOperation.PRECHECK);
    }

    /**
     * Creates the handler for callers that collect the results in a {@link NfsResultContainer}. This handler
     * adds its result entries to the job itself (through addResultEntry), so the container is left as it is.
     */
    public NfsPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject,
            boolean sevenModeOnlyPrecheck, NfsResultContainer resultContainer, TransitionOperation operation)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException, ZapiExecutionException, TransitionMessagesException {
        this(operationsInfoCache, optionsObject, sevenModeOnlyPrecheck, operation);
    }

    @Override
    public void execute() throws TransitionOperationException, TransitionSessionException, CredentialBankException,
            JobManagerException, TransitionMessagesException, ZapiExecutionException {

        // Set prechecks - NFS operation as current job step.
        getJob().setCurrentStep(OperationStep.PRECHCKS_NFS);

        // check the junction path is valid or not
        if (this.isFullPrecheck() && SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
            // Runs before the license and protocol checks, so junction paths are validated even
            // when NFS prechecks are skipped.
            precheckJunctionPaths();
        }

        // NFS prechecks run only if the NFS license is valid and the NFS
        // protocol is allowed on the filer/vfiler
        final boolean isNFSEnabled = this.nfsOperationsHelper.checkNfs7ModeLicense();

        // Short-circuit: the 7-mode protocol check, which can add a "not.allowed" entry, runs only
        // when the NFS license is valid.
        if (isNFSEnabled && precheck7ModeNfsProtocolAllowed()) {

            // Validate the options selected by user.
            getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.NFS);

            // These generic warnings are added unconditionally on every run that reaches this
            // point.
            this.genericNetGroupWarning();

            // Add generic sub domain warning
            this.genericSubDomainWarning();

            // Named attributes warning, only if nfs.v4.enable is on
            this.genericNamedAttributesWarning();

            // Warning for showmount option not being maintained
            this.genericShowMountWarning();

            // Warning for limits to be maintained if necessary
            this.genericLimitsWarning();

            // Exports fence file removal message
            this.genericExportsFencingWarning();

            // Warning for nfs.v4.acl.max.aces below the expected value
            this.genericMaxAcesWarning();

            // Check if in-memory and persistent rules have netgroups or sub domains
            this.nfsOperationsHelper.checkPersistentAndInMemoryRules();
            // Runs in both full and 7-mode-only prechecks.
            this.nfsOperationsHelper.exportRulesPrecheck();

            if (this.isFullPrecheck()) {

                // We need following checks only in full precheck
                this.checkPNfs();

                // C-mode checks also require a valid C-mode NFS license.
                if (this.nfsOperationsHelper.checkNfsCModeLicense()) {
                    this.doCModePrechecks();
                }
            }

            // Kerberos checks run for 7-mode-only prechecks as well as full prechecks.
            precheckKerberosInfo();
        }

    }

    /**
     * Checks that every volume path selected by the user has a matching junction-path.
     *
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     * @throws JobManagerException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    private void precheckJunctionPaths() throws TransitionOperationException, TransitionSessionException,
            JobManagerException, CredentialBankException, ZapiExecutionException {

        Map<String, CmodeVolumeInfo> volumeMap;
        volumeMap = getVolumeMap();

        // A null or empty volume map means there are no junction paths to check.
        if (!CollectionUtils.isEmpty(volumeMap)) {

            for (Map.Entry<String, CmodeVolumeInfo> entry : volumeMap.entrySet()) {
                // Entries with no C-mode volume info are skipped.
                if (entry.getValue() != null) {
                    // fetch actual junction path
                    this.nfsOperationsHelper.verifyJunctionPath(
                            this.nfsOperationsHelper.getActualJunctionPath7Mode(entry.getKey()), entry.getKey(),
                            entry.getValue().getVolumeName(), true);
                }
            }
        }

    }

    /**
     * For 7mode netgroups will work with vfiler operation, not with filer operation.
     *
     * @throws TransitionOperationException
     */
    private void genericNetGroupWarning() throws TransitionOperationException {
        this.addResultEntry(this.nfsOperationalMessageMap.get("netgroup").getResultEntry(
                "generic.warning"));
    }

    /**
     * Sub-domains are not supported, so add a generic warning.
     *
     * @throws TransitionOperationException
     */
    private void genericSubDomainWarning() throws TransitionOperationException {
        this.addResultEntry(this.nfsOperationalMessageMap.get("subdomain").getResultEntry(
                "generic.warning"));
    }

    /**
     * Named attributes warning, added only if nfs.v4.enable is on.
     *
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void genericNamedAttributesWarning() throws TransitionOperationException, CredentialBankException {
        // Buffer receives the option value; the capacity is only an initial size hint.
        final StringBuffer nfsv4Enable = new StringBuffer(5);
        try {
            this.getOnTapGeneric7ModeOps().getOptionValue("nfs.v4.enable", nfsv4Enable, true, false);

            // Only the exact lowercase value "on" triggers the warning; "On" or any other value is
            // treated as off.
            if (!StringUtils.isEmpty(nfsv4Enable.toString()) && "on".equals(nfsv4Enable.toString())) {
                this.addResultEntry(this.nfsOperationalMessageMap.get("named.attributes")
                        .getResultEntry("generic.warning"));
            }
        } catch (final ZapiExecutionException e) {
            // A ZAPI failure becomes a reported result rather than aborting the remaining
            // prechecks.
            this.addResultEntry(this.nfsOperationalMessageMap.get("named.attributes")
                    .getResultEntry("zapi.execution.fail")
                    .withMessageOptions(e.getErrorCode(), e.getMessage()));
        }

    }

    /**
     * Adds a warning that 7mode 'showmount' option values, if they need to be maintained, must be checked.
     *
     * @throws TransitionOperationException
     */
    private void genericShowMountWarning() throws TransitionOperationException {
        this.addResultEntry(this.nfsOperationalMessageMap.get("showmount").getResultEntry(
                "generic.warning"));
    }

    /**
     * Adds a warning that 7mode 'limits' option values, if they need to be maintained, must be checked.
     *
     * @throws TransitionOperationException
     */
    private void genericLimitsWarning() throws TransitionOperationException {
        this.addResultEntry(this.nfsOperationalMessageMap.get("limits").getResultEntry(
                "generic.warning"));
    }

    /**
     * 7mode exports files with fencing rules should be cleaned up prior to transition. Add generic warning.
     *
     * @throws TransitionOperationException
     */
    private void genericExportsFencingWarning() throws TransitionOperationException {
        this.addResultEntry(this.nfsOperationalMessageMap.get("exports.fencing").getResultEntry(
                "generic.warning"));
    }

    /**
     * Warns if the 7mode option nfs.v4.acl.max.aces is below 192.
     *
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void genericMaxAcesWarning() throws TransitionOperationException, CredentialBankException {
        // Read from the vFiler only, so the warning names the vFiler host.
        final StringBuffer nfsMaxAces = new StringBuffer(5);
        try {
            this.getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("nfs.v4.acl.max.aces", nfsMaxAces);

            // An empty option value skips the warning; a non-numeric value makes Integer.valueOf
            // throw NumberFormatException, which the ZapiExecutionException handler does not
            // catch.
            if (!StringUtils.isEmpty(nfsMaxAces.toString())
                    && Integer.valueOf(nfsMaxAces.toString()) < 192) {
                this.addResultEntry(this.nfsOperationalMessageMap.get("nfs.v4.max.aces")
                        .getResultEntry("generic.warning")
                        .withDescriptionOptions(this.getvFilerHostName7Mode())
                        .withMessageOptions(nfsMaxAces.toString(), 192)
                        .withCorrectiveActionOptions(192, this.getvFilerHostName7Mode(),
                                192, this.getVserverName()));
            }
        } catch (final ZapiExecutionException e) {
            this.addResultEntry(this.nfsOperationalMessageMap.get("nfs.v4.max.aces")
                    .getResultEntry("zapi.execution.fail")
                    .withMessageOptions(e.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * pNFS check: if nfs.v4.snapshot.active.fsid.enable is off, pnfs is enabled.
     *
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     */
    private void checkPNfs() throws TransitionSessionException, CredentialBankException,
            TransitionOperationException {
        // A blank Vserver name skips the pNFS check entirely and adds no result entry.
        if (!StringUtils.isBlank(this.getVserverName())) {
            try {
                final OptionsGetRequest opGetRequest = new OptionsGetRequest()
                        .withName("nfs.v4.snapshot.active.fsid.enable");
                final OptionsGetResponse response = this.getZapiRunners().execute7ModeZapi(opGetRequest);

                // The fetched option value is complemented first, so "disabled" here corresponds
                // to the fsid option being on; only that case is reported as a pNFS warning.
                if ("disabled".equals(NfsOperationsHelper.getComplementOnOffValue(response.getValue()))) {
                    this.addResultEntry(this.nfsOperationalMessageMap
                            .get("pnfs.check").getResultEntry(
                                    "generic.warning").withDescriptionOptions(this.getVserverName())
                            .withMessageOptions(this.getVserverName()));

                } else {
                    this.addResultEntry(this.nfsOperationalMessageMap
                            .get("pnfs.check").getResultEntry("success")
                            .withDescriptionOptions(this.getVserverName()).withMessageOptions(this.getVserverName()));
                }
            } catch (final ZapiExecutionException e) {
                this.addResultEntry(this.nfsOperationalMessageMap
                        .get("pnfs.check").getResultEntry(
                                "unexpected.error").withDescriptionOptions(this.getVserverName())
                        .withMessageOptions(e.getErrorName()));
                // Stack trace only at trace level; the error name alone goes into the result.
                LOGGER.trace(CommonUtil.getStackTrace(e));
            }
        }
    }

    /**
     *
     * checks if NFS Kerberos options are enabled and then executes the appropriate NIS or MSAD KDC configurations
     *
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     * @throws TransitionMessagesException
     */
    public void precheckKerberosInfo() throws CredentialBankException, TransitionOperationException,
            TransitionSessionException, TransitionMessagesException {

        NfsKerberosOptionsInfo nfsKrbOptionInfo = null;

        try {
            nfsKrbOptionInfo = this.getOnTapGeneric7ModeOps().getNfsKerberosOptionsInfo();
        } catch (final ZapiExecutionException e) {
            LOGGER.error("Error while trying to retrieve the Kerberos Options Information", e);
            // Dont do anything. Just continue with the other pre-checks.
        }

        // A failed Kerberos lookup leaves this null, so the Kerberos checks are skipped silently
        // rather than aborting the NFS prechecks.
        if (nfsKrbOptionInfo != null && nfsKrbOptionInfo.isKerberosEnabled()) {
            // UNIX KDC takes precedence; the MSAD check runs only when no UNIX KDC is configured.
            if (nfsKrbOptionInfo.isUnixKDCConfigured()) {
                this.precheckUNIXKDCConfiguration();
            } else if (nfsKrbOptionInfo.isMSADKDCConfigured()) {
                this.precheckMSADKDCConfiguration();
            }
        }
    }

    /**
     * pre-check for NIS/Unix Kerberos KDC Configuration
     *
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     */
    public void precheckUNIXKDCConfiguration() throws CredentialBankException, TransitionOperationException,
            TransitionSessionException {
        final StringBuffer realmName = new StringBuffer();

        try {
            this.getOnTapGeneric7ModeOps().getOptionValue("nfs.kerberos.realm", realmName, true, false);
        } catch (final ZapiExecutionException e) {
            LOGGER.error("Error while reading the option value for option 'nfs.kerberos.realm'", e);
            // Don't abort the pre-check on this error; just log it and
            // continue with the other pre-checks.
        }

        // A failed option read leaves the buffer empty, so it is reported as a Kerberos precheck
        // failure.
        if (realmName != null && !("".equals(realmName.toString().trim()))) {
            this.addResultEntry(this.nfsOperationalMessageMap.get("krb.precheck")
                    .getResultEntry("success")
                    .withMessageOptions(this.getFilerInfo().getHostName()));
        } else {
            this.addResultEntry(this.nfsOperationalMessageMap.get("krb.precheck")
                    .getResultEntry("failure"));
        }

    }

    /**
     * pre-check for Microsoft Active Directory (MSAD) Kerberos KDC Configuration ie. checks if the '/etc/krb5auto.conf'
     * file is valid
     *
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     * @throws TransitionMessagesException
     */
    public void precheckMSADKDCConfiguration() throws CredentialBankException, TransitionOperationException,
            TransitionSessionException, TransitionMessagesException {
        try {
            final IConfigFileParser fileParser = ConfigFileParserFactory.readAndParseFile(
                    ConfigFileType.ETC_KRB5AUTO_CONF, this.getOnTapGeneric7ModeOps(), this.getFilerInfo().getVFilerName());

            if (fileParser.isValid()) { // parsing successful
                final IConfigFileOperations fileOperations = ConfigFileOperationsFactory
                        .getFileOperationsInstance(fileParser);

                // A failed file-operations precheck adds no success entry here; any failure
                // entries are left to preCheck itself.
                if (fileOperations.preCheck(this, this.isSevenModeOnlyPrecheck())) {
                    this.addResultEntry(this.nfsOperationalMessageMap.get("krb5.precheck")
                            .getResultEntry("success")
                            .withDescriptionOptions(ConfigFileType.ETC_KRB5AUTO_CONF.getFilePath()));
                }
            } else {
                // A parse that is invalid but has a null or blank error list adds no result entry
                // at all.
                if (fileParser.getErrorList() != null && !("".equals(fileParser.getErrorList().trim()))) {
                    this.addResultEntry(this.nfsOperationalMessageMap.get("krb5.precheck")
                            .getResultEntry("failure")
                            .withDescriptionOptions(ConfigFileType.ETC_KRB5AUTO_CONF.getFilePath())
                            .withMessageOptions(ConfigFileType.ETC_KRB5AUTO_CONF.getFilePath(),
                                    fileParser.getErrorList()));
                }
            }
        } catch (final IOException e) {
            // Read and ZAPI failures both report the file path and message as a krb5 failure and
            // let the precheck continue.
            this.addResultEntry(this.nfsOperationalMessageMap.get("krb5.precheck")
                    .getResultEntry("failure")
                    .withDescriptionOptions(ConfigFileType.ETC_KRB5AUTO_CONF.getFilePath())
                    .withMessageOptions(ConfigFileType.ETC_KRB5AUTO_CONF.getFilePath(), e.getMessage()));
            LOGGER.trace(CommonUtil.getStackTrace(e));
        } catch (final ZapiExecutionException e) {
            this.addResultEntry(this.nfsOperationalMessageMap.get("krb5.precheck")
                    .getResultEntry("failure")
                    .withDescriptionOptions(ConfigFileType.ETC_KRB5AUTO_CONF.getFilePath())
                    .withMessageOptions(ConfigFileType.ETC_KRB5AUTO_CONF.getFilePath(), e.getMessage()));
            LOGGER.trace(CommonUtil.getStackTrace(e));
        }
    }

    /**
     * Execute prechecks on C-mode: whether the Vserver allows NFS and whether its volume directories are accessible.
     *
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws JobManagerException
     * @throws TransitionSessionException
     */
    private void doCModePrechecks() throws TransitionOperationException, CredentialBankException,
            TransitionSessionException, JobManagerException {
        // Checks on c-mode
        if (SessionUtil.isCModeInfoAdded(this.getClusterInfo())
                && SessionUtil.isPreExisingOrCreatedVserver(this.getVserverInfo())) {

            // For precheck selected Vserver check if NFS protocol is allowed
            this.precheckCModeNfsProtocolAllowed();
            // Precheck for accessible volume directories
            this.nfsOperationsHelper.precheckVserverVolDir();

        }
    }

    /**
     * Check if target node allows NFS protocol.
     *
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     * @throws JobManagerException
     */
    private void precheckCModeNfsProtocolAllowed() throws TransitionOperationException, CredentialBankException,
            TransitionSessionException, JobManagerException {
        if (this.nfsOperationsHelper.checkNfsProtocolAllowedCMode()) {
            this.addResultEntry(this.nfsOperationalMessageMap
                    .get("precheck.allowed.protocols.cmode")
                    .getResultEntry("success")
                    .withDescriptionOptions(this.getVserverName(), this.getHostNameCMode())
                    .withMessageOptions(this.getVserverName(), this.getHostNameCMode()));

        } else {
            this.addResultEntry(this.nfsOperationalMessageMap
                    .get("precheck.allowed.protocols.cmode")
                    .getResultEntry("failure")
                    .withDescriptionOptions(this.getVserverName(), this.getHostNameCMode())
                    .withMessageOptions(this.getVserverName(), this.getHostNameCMode())
                    .withCorrectiveActionOptions(this.getVserverName(), this.getVserverName()));

        }
    }

    /**
     * Check if nfs is allowed protocol on vfiler instance or not
     *
     * @return true if nfs is allowed
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private boolean precheck7ModeNfsProtocolAllowed() throws CredentialBankException,
            TransitionOperationException {
        // Stays false on a ZAPI error, so NFS prechecks are skipped after reporting the exception.
        boolean isAllowed = false;
        try {
            if (this.getOnTapGeneric7ModeOps().isProtocolAllowed("nfs")) {
                isAllowed = true;
            } else {
                this.addResultEntry(this.nfsOperationalMessageMap.get("precheck.nfs.allowed.7mode")
                        .getResultEntry("not.allowed")
                        .withDescriptionOptions(this.getvFilerHostName7Mode())
                        .withMessageOptions(this.getvFilerHostName7Mode()));
            }
        } catch (final ZapiExecutionException e) {
            this.addResultEntry(this.nfsOperationalMessageMap.get("precheck.nfs.allowed.7mode")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(this.getvFilerHostName7Mode())
                    .withMessageOptions(this.getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
        }
        return isAllowed;
    }
}
