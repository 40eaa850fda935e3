/*
 * Collects the NFS configuration of a 7-Mode vFiler, meaning its NFS options and optionally its
 * Kerberos realm, into a CTA JSON object, and records outcomes in a shared NFS result container.
 * execute decides among three paths: NFS transition is ignored by a session property, the
 * cluster-side check passes, or the check fails. Only a passing check sets the current job step
 * and gathers data; the configCollected flag is then set to true. Every path ends by saving the
 * CTA object. For an EXPORT in a CFT migration, the constructor loads the existing CTA JSON and
 * execute skips gathering options and Kerberos, so the loaded content is what gets saved back.
 * Kerberos gathering stores a realm only when one is found; otherwise it stores null.
 */
package com.soltevo.transition.operations.collect;

import com.soltevo.transition.common.constants.NfsConstants;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonVerificationUtils;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.NfsKerberosOptionsInfo;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.NfsResultContainer;
import com.soltevo.transition.operations.util.NfsKerberosInfo;
import com.soltevo.transition.operations.util.NfsOperationsHelper;
import com.soltevo.transition.operations.util.NfsSvmCollectCtaJsonUtils;
import com.soltevo.transition.operations.util.nfs.NfsUtils;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NfsSvmConfigCollectHandler extends AbstractOp {
    private static final Logger LOGGER = LoggerFactory.getLogger(NfsSvmConfigCollectHandler.class);

    /**
     * CtaJson Utility to save.
     */
    private transient NfsSvmCollectCtaJsonUtils ctaJson;

    /**
     * Helper instance to use.
     */
    private final transient NfsOperationsHelper helper;

    /**
     * Result container instance to use.
     */
    private final transient NfsResultContainer resultContainer;

    /**
     * The operation this handler is created for.
     */
    private final transient TransitionOperation operation;

    /***
     * Constructor for NFS Config Collection
     *
     * @param operationsInfoCache
     *            cache
     * @param resultContainer
     *            container with NFS results
     * @param operation
     *            operation
     * @throws TransitionSessionException
     *             sessionException
     * @throws TransitionOperationException
     *             operationException
     * @throws CredentialBankException
     *             credException
     * @throws TransitionMessagesException
     */
    public NfsSvmConfigCollectHandler(final TransitionOperationsInfoCache operationsInfoCache,
            final NfsResultContainer resultContainer, final TransitionOperation operation)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            TransitionMessagesException {
        // The base constructor runs first; the helper then receives this handler, the NFS precheck
        // messages and the operation, and is later used to look up the MSAD KDC realm.
        super(operationsInfoCache);
        this.resultContainer = resultContainer;
        this.operation = operation;
        this.helper = new NfsOperationsHelper(this,
                JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.NFS).getOperationalMessageObject(),
                operation);
        ctaJson = new NfsSvmCollectCtaJsonUtils(this.getSessionInfoCache());

        /*
         * For an EXPORT in a CFT migration, load the existing CTA json.
         */
        if (isCftMigration() && TransitionOperation.EXPORT == operation) {
            // Loading here, before execute, is what keeps earlier collected data in the object
            // that execute saves, because execute gathers nothing new for this same case.
            this.ctaJson.load();
        }

    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException {
        // The ignore property is checked first, so when it is set neither the cluster check nor
        // any ZAPI call is made.
        if (this.skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_NFS_TRANSITION.getPropertyName())) {
            LOGGER.error("NFS Configuration transition is configured to be ignored");
            ctaJson.setConfigCollected(false);
        } else if (canCollectNfsConfiguration()) {
            this.getJob().setCurrentStep(OperationStep.COLLECT_NFS_CONFIGURATION);
            // For a CFT export the flag is still set to true below, although nothing new is
            // gathered.
            if (this.isCftMigration() && TransitionOperation.EXPORT == this.operation) {
                LOGGER.error(
                        "Export Operation in the CFT workflow. NFS Options configuration are skipped during collection");
            } else {
                collectOptions();
                // Kerberos is only examined when the session asks for Kerberos transition;
                // otherwise the Kerberos field of the CTA object is left untouched.
                if (this.getSessionInfoCache().isTransitionKerberos()) {
                    collectKerberosInformation();
                }
            }
            this.ctaJson.setConfigCollected(true);
        } else {
            this.ctaJson.setConfigCollected(false);
        }

        // Saving happens on every path, so configCollected=false is persisted too.
        this.ctaJson.saveSvmCollectPojo();
    }

    /**
     * This method is to verify if NFS Configuration Transition can be performed
     * or not.
     *
     * @return boolean
     * @throws CredentialBankException
     *             Exception
     * @throws TransitionOperationException
     *             Exception
     */
    public boolean canCollectNfsConfiguration() throws CredentialBankException, TransitionOperationException {
        // Stays false unless the verification returns true, and also when it throws.
        boolean canCollect = false;
        try {
            if (CommonVerificationUtils.verifyCollectNfsConfiguration(this.getOnTapGeneric7ModeOps(), getVserverName(),
                    this.getOnTapGenericCModeOps())) {
                canCollect = true;
            }
        } catch (ZapiExecutionException e) {
            // The failure is recorded against the vFiler unit with the exception attached before
            // the job is terminated.
            resultContainer
                    .addResultEntry(NfsResultContainer.ResultType.NFS_COLLECT_CHECK_SERVICE_ZAPI_EXECUTION_EXCEPTION,
                            this.get7ModeControllerAR().withAffectedObject(new AffectedObject(
                                    EObjectType.VFILER_UNIT, this.getVfiler(), e)));
            this.getJob().terminateJob();
        }
        return canCollect;
    }

    private void collectOptions() throws CredentialBankException, TransitionSessionException,
            TransitionOperationException {
        List<AffectedObject> successOptions = new ArrayList<>();
        List<AffectedObject> failureOptions = new ArrayList<>();
        // Only options that are keys of the 7-Mode-to-Cluster map are read.
        for (String option : NfsConstants.OPTION_NFS_7TOC_MAP.keySet()) {
            try {
                // A fresh buffer per option keeps one option's value from being appended to the
                // next.
                StringBuffer optionValue = new StringBuffer();
                // When the getter returns false, the option goes into neither list and is not
                // stored.
                if (this.getOnTapGeneric7ModeOps().getOptionValue(option, optionValue, true, false)) {
                    ctaJson.addSevenModeOptionValue(option, optionValue.toString());
                    successOptions.add(AffectedObjectUtils
                            .get7ModeOptionValueAO(option, optionValue.toString()));
                }
            } catch (ZapiExecutionException e) {
                // One option's ZAPI failure does not stop the loop; the remaining options are
                // still read.
                failureOptions.add(new AffectedObject(EObjectType.OPTION_7MODE, option, e));
            }
        }

        if (CollectionUtils.isNotEmpty(successOptions)) {
            resultContainer.addResultEntry(NfsResultContainer.ResultType.NFS_OPTIONS_COLLECT_SUCCESS,
                    get7ModeVfilerAR().withAffectedObjects(successOptions));
        }

        // The failure entry carries as its corrective action the NFS management guide chosen by
        // the cluster version.
        if (CollectionUtils.isNotEmpty(failureOptions)) {
            resultContainer
                    .addResultEntry(NfsResultContainer.ResultType.NFS_OPTIONS_COLLECT_FAILURE,
                            get7ModeVfilerAR().withAffectedObjects(failureOptions))
                    .withCorrectiveActionOptions(
                            new Object[] { NfsUtils.getManagementGuideNFS(this.getClusterInfo().getVersion()) });

        }
    }

    /**
     * method to verify the NFS kerberos configuration on the 7-Mode source and
     * if conditions allows, it store the kerberos information in ctaJson.
     *
     * @throws CredentialBankException
     *             exception
     * @throws TransitionSessionException
     *             exception
     * @throws TransitionOperationException
     *             exception
     * @throws TransitionMessagesException
     */
    public void collectKerberosInformation()
            throws CredentialBankException, TransitionSessionException, TransitionOperationException,
            JobManagerException, TransitionMessagesException {
        // kerberosInfo reaches the CTA object only if collectSuccess ends up true; any other
        // outcome stores null.
        NfsKerberosInfo kerberosInfo = null;
        boolean collectSuccess = false;

        try {
            NfsKerberosOptionsInfo optionsInfo = this.getOnTapGeneric7ModeOps().getNfsKerberosOptionsInfo();

            // A null options object or Kerberos being disabled stores null and adds no result
            // entry.
            if (optionsInfo != null && optionsInfo.isKerberosEnabled()) {
                kerberosInfo = new NfsKerberosInfo();
                kerberosInfo.setEnabled(optionsInfo.isKerberosEnabled());
                // UNIX KDC takes precedence over MSAD KDC when both report as configured.
                if (optionsInfo.isUnixKDCConfigured()) {
                    kerberosInfo.setFileKeyTabEnabled(true);
                    collectSuccess = collectUNIXKDCRealm(kerberosInfo);
                } else if (optionsInfo.isMSADKDCConfigured()) {
                    kerberosInfo.setFileKeyTabEnabled(false);
                    String realmName = this.helper.getMsadKdcRealmName();
                    // A null or blank MSAD realm adds no result entry and leaves collectSuccess
                    // false, so null is stored.
                    if (null != realmName && !"".equals(realmName.trim())) {
                        kerberosInfo.setRealmName(realmName);
                        collectSuccess = true;
                        resultContainer
                                .addResultEntry(NfsResultContainer.ResultType.MSAD_KDC_COLLECT_SUCCESS,
                                        get7ModeControllerAR()
                                                .withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT)));
                    }
                }
            }
        } catch (ZapiExecutionException e) {
            // This also catches ZapiExecutionException thrown by collectUNIXKDCRealm; the realm is
            // then not stored.
            resultContainer
                    .addResultEntry(NfsResultContainer.ResultType.KERBEROS_STATUS_CHECK_ZAPI_EXECUTION_EXCEPTION,
                            this.get7ModeControllerAR().withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT,
                                    this.getVfiler(), e)))
                    .withCorrectiveActionOptions(new Object[] { NfsUtils.getManagementGuideNFS(
                            this.getClusterInfo().getVersion()) });
        }

        // On failure, null is written explicitly so that no partial Kerberos info is kept.
        if (collectSuccess) {
            this.ctaJson.setNfsKerberosInformation(kerberosInfo);
        } else {
            this.ctaJson.setNfsKerberosInformation(null);
        }
    }

    /**
     * method will collect unix KDC Realm name.
     *
     * @param kerberosInfo
     *            for unix KDC realm configuration infomation coming from
     *            7-mode.
     * @return boolean
     * @throws CredentialBankException
     *             exception.
     * @throws TransitionOperationException
     *             exception.
     * @throws ZapiExecutionException
     *             exception.
     */
    public boolean collectUNIXKDCRealm(NfsKerberosInfo kerberosInfo)
            throws CredentialBankException, TransitionOperationException, ZapiExecutionException {
        boolean collectSuccess = false;
        StringBuffer realmName = new StringBuffer();
        // The boolean result of the getter is not checked; success is decided only by whether the
        // buffer holds non-blank text.
        this.getOnTapGeneric7ModeOps().getOptionValue("nfs.kerberos.realm", realmName, true, false);
        // Whitespace-only text counts as missing, while a found realm is stored untrimmed.
        if (realmName != null && !realmName.toString().trim().isEmpty()) {
            kerberosInfo.setRealmName(realmName.toString());
            collectSuccess = true;
            resultContainer.addResultEntry(NfsResultContainer.ResultType.UNIX_KDC_COLLECT_SUCCESS,
                    get7ModeControllerAR().withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, this
                            .getVfiler())));
        } else {
            // A missing realm is reported as a failure with the version-specific management guide
            // as corrective action.
            resultContainer.addResultEntry(NfsResultContainer.ResultType.UNIX_KDC_COLLECT_FAILURE,
                    get7ModeControllerAR().withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, this
                            .getVfiler()))).withCorrectiveActionOptions(
                    new Object[] { NfsUtils.getManagementGuideNFS(this.getClusterInfo().getVersion()) });
        }
        // The return value drives collectKerberosInformation: true causes kerberosInfo, now
        // holding the realm, to be stored.
        return collectSuccess;
    }
}
