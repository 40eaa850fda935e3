package com.soltevo.transition.operations.apply;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.exports.ExportPolicyCreateRequest;
import com.soltevo.ontap.api.exports.ExportRuleCreateRequest;
import com.soltevo.ontap.api.exports.ExportRuleInfo;
import com.soltevo.ontap.api.nfs.ExportsRuleInfo2;
import com.soltevo.ontap.api.nfs.NfsExportfsAppendRules2Request;
import com.soltevo.ontap.api.volume.VolumeModifyIterInfo;
import com.soltevo.transition.common.constants.NfsConstants;
import com.soltevo.transition.common.constants.NfsExportState;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.NfsResultContainer;
import com.soltevo.transition.operations.result.container.generated.NfsResultContainer.ResultType;
import com.soltevo.transition.operations.util.NfsVolumeTranslateCtaJsonUtils;
import com.soltevo.transition.operations.util.nfs.NfsUtils;
import com.soltevo.transition.operations.util.nfs.VolumeExportInfo;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class handles applying nfs config on clustered DOT.
 *
 */
public final class NfsVolumeConfigApplyHandler extends AbstractOp {
    /** Logger. */
    private static final Logger LOGGER = LoggerFactory.getLogger(NfsVolumeConfigApplyHandler.class);

    private final transient NfsVolumeTranslateCtaJsonUtils translateCtaJson;

    // Need to track the status of the Export Rules as following.
    // If an Export Rule is NEW, it means this Export Rule needs to be applied..applied ASAP.
    // If an Export Rule SUCCESS/FAILED, it means this rule is not anything more to be applied.
    // But, will be tracked by the volume available.
    // If an Export Rule is TIMEOUT, it means applying it timed out even at the smallest batch size.
    private final Map<String, String> exportRulesStatusMap = new HashMap<>();

    // Read only export policy that was applied to the vserver root volume.
    private transient String readOnlyExportPolicy;

    // Export all export path vs volume name map created.
    final Map<String, String> exportPathToVolNameMap = new HashMap<>();

    private final transient NfsResultContainer resultContainer;

    // if exports to be ignored.
    private boolean skipNfsExportTransition;

    /**
     * Constructor.
     * 
     * @param operationsInfoCacheArg {@link TransitionOperationsInfoCache}
     * @param nfsResultContainer {@link NfsResultContainer}
     * @throws TransitionSessionException Exception thrown while fetching transition session info.
     * @throws TransitionOperationException Exception thrown while fetching job status from jobs
     *         container.
     * @throws CredentialBankException Credential Bank exception
     * @throws TransitionMessagesException TMR messages exception
     */
    public NfsVolumeConfigApplyHandler(TransitionOperationsInfoCache operationsInfoCacheArg,
            NfsResultContainer nfsResultContainer) throws TransitionSessionException,
            TransitionOperationException, CredentialBankException, TransitionMessagesException {

        super(operationsInfoCacheArg);

        resultContainer = nfsResultContainer;
        translateCtaJson = new NfsVolumeTranslateCtaJsonUtils(getSessionInfoCache());
        translateCtaJson.loadVolumeTranslatePojo();

        skipNfsExportTransition = skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_NFS_EXPORTS_TRANSITION
                .getPropertyName());
    }

    /**
     * Steps run in a fixed order: exportVserverRootVolume may record readOnlyExportPolicy, and
     * applyReadOnlyOrNoAccessExports reuses that policy instead of creating another read-only one.
     */
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, JobManagerException, TransitionMessagesException {
        // The whole-NFS skip flag is read here on each run, while the exports-only skip flag was
        // read once in the constructor.
        if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_NFS_TRANSITION
                .getPropertyName())) {
            LOGGER.error("NFS Configuration transition is configured to be ignored");
        } else if (translateCtaJson.isConfigTranslated()) {
            if (skipNfsExportTransition) {
                LOGGER.error("NFS exports Configuration transition is configured to be ignored");
            } else if (translateCtaJson.isExportsConfigTranslated()) {
                // Nothing below runs unless NFS transition is enabled, the configuration was
                // translated, exports are not skipped and the exports themselves were translated.
                getJob().setCurrentStep(OperationStep.APPLY_NFS_CONFIGURATION);
                checkDefaultExportPolicy();
                applyExportRules();
                exportVserverRootVolume();
                applyReadOnlyOrNoAccessExports();
            }
        }
    }

    /**
     * Checks whether the root volume uses the 'default' export policy. If it does not, and every
     * transition candidate volume has a transitionable export, a new empty export policy is
     * created and applied to those volumes.
     * 
     * @throws TransitionOperationException Exception thrown while fetching svm or vserver creds
     * @throws CredentialBankException Credential Bank exception
     */
    private void checkDefaultExportPolicy() throws TransitionOperationException,
            CredentialBankException {
        // Any ZAPI failure while reading the root volume policy or creating and applying the empty
        // policy ends up as a single SVM-level result entry.
        try {
            // Retrieve policy name for root volume
            final String rootVolumeExportPolicy = NfsUtils.getVolumeExportPolicy(getSessionVserverInfo()
                    .getRootVolume(), getOnTapWaflCModeOps());

            if (StringUtils.isBlank(rootVolumeExportPolicy)) {
                LOGGER.error("Export policy of the root volume on the Vserver '"
                        + getVserverName() + " is empty");
            } else if (!StringUtils.equals(rootVolumeExportPolicy, "default")) {
                // Only volumes selected for transition whose export state is
                // EXPORTED_TRANSITIONABLE are counted; all other states are left out.
                final Map<String, VolumeExportInfo> volumeExportsInfo = translateCtaJson
                        .getTranslatedVolumeExportStateInfoMap();
                List<VolumeExportInfo> transitionableVolumeExports = new ArrayList<>();
                for (Entry<String, VolumeExportInfo> exportEntry : volumeExportsInfo.entrySet()) {
                    final VolumeExportInfo exportInfo = exportEntry.getValue();
                    if (getVolumeMap().containsKey(exportInfo.getVolumeName())
                            && NfsExportState.EXPORTED_TRANSITIONABLE == exportInfo
                                    .getExportState()) {
                        transitionableVolumeExports.add(exportInfo);
                    }
                }
                // The empty policy is applied only when the count of transitionable exports equals
                // the count of candidate volumes. For example, 5 candidates with 4 transitionable
                // exports means no empty policy is created at all.
                if (getTransCandidate7ModeVolsInfoMap().size() == transitionableVolumeExports.size()) {
                    createAndApplyEmptyExportPolicy(transitionableVolumeExports);
                }
            }
        } catch (ZapiExecutionException zee) {
            resultContainer
                    .addResultEntry(
                            ResultType.APPLY_EXPORT_VOLUMES_DEFAULT_ZAPI_EXECUTION_EXCEPTION_POLICY_CHECK,
                            getClusterAR().withAffectedObject(
                                    new AffectedObject(EObjectType.SVM, getVserverName(), zee)))
                    .withCorrectiveActionOptions(
                            NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
        }
    }

    /**
     * This method creates an empty export policy with no rules and applies it to the given
     * transitionable volumes.
     * 
     * @param transitionableVolumeExports Volumes which can be Eligible for export transition.
     * @throws TransitionOperationException Exception thrown while fetching vserver creds
     * @throws CredentialBankException Credential Bank exception
     */
    private void createAndApplyEmptyExportPolicy(
            List<VolumeExportInfo> transitionableVolumeExports)
            throws TransitionOperationException, CredentialBankException {
        try {
            // If "transition_exportpolicy" is already taken, createExportPolicy falls back to a
            // numbered name such as "transition_exportpolicy_0".
            final String defaultExportPolicy = createExportPolicy("transition_exportpolicy");

            if (StringUtils.isNotBlank(defaultExportPolicy)) {
                List<AffectedObject> successVolumes = new ArrayList<>();
                List<AffectedObject> failedVolumes = new ArrayList<>();
                applyExportPolicyToVolumes(transitionableVolumeExports, defaultExportPolicy,
                        successVolumes, failedVolumes);
                // Volumes that were updated successfully are not reported here; a result entry is
                // added only when some volumes failed.
                if (CollectionUtils.isNotEmpty(failedVolumes)) {
                    resultContainer
                            .addResultEntry(
                                    ResultType.APPLY_EXPORT_VOLUMES_DEFAULT_ZAPI_EXECUTION_EXCEPTION_POLICY_APPLY,
                                    getClusterSVMAR().withAffectedObjects(failedVolumes))
                            .withCorrectiveActionOptions(
                                    NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
                }
            }
        } catch (ZapiExecutionException zee) {
            resultContainer
                    .addResultEntry(
                            ResultType.APPLY_EXPORT_VOLUMES_DEFAULT_ZAPI_EXECUTION_EXCEPTION_POLICY_CREATE,
                            getClusterAR().withAffectedObject(
                                    new AffectedObject(EObjectType.SVM, getVserverName(), zee)))
                    .withCorrectiveActionOptions(
                            NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
        }
    }

    /**
     * Exports the vserver root volume. If the rules of the root volume's export policy already
     * allow NFS, nothing is changed; otherwise a read-only export policy is created and applied to
     * the root volume.
     * 
     * @return true if the existing export rules of the root volume already allow NFS
     * @throws TransitionOperationException Exception thrown while fetching vserver creds
     * @throws CredentialBankException Credential Bank exception
     */
    private boolean exportVserverRootVolume() throws CredentialBankException,
            TransitionOperationException {
        // The value is true only when the existing root policy already has a rule allowing NFS. It
        // stays false when a new read-only policy is created, even if that succeeds.
        boolean success = false;
        try {
            final String rootVolumeExportPolicy = NfsUtils.getVolumeExportPolicy(getSessionVserverInfo()
                    .getRootVolume(), getOnTapWaflCModeOps());
            if (StringUtils.isBlank(rootVolumeExportPolicy)) {
                LOGGER.error("Export policy of the root volume on the Vserver '"
                        + getVserverName() + " is empty");
            } else {
                final List<ExportRuleInfo> exportRules = getOnTapGenericCModeOps()
                        .fetchExportRules(rootVolumeExportPolicy);
                // When the existing rules already allow NFS, the root volume is left as is and
                // readOnlyExportPolicy stays unset, so the read-only volumes later get their own
                // new policy.
                if (NfsUtils.exportRulesAllowNfsProtocol(exportRules)) {
                    resultContainer.addResultEntry(
                            ResultType.NFS_CHECK_VSERVER_EXPORT_POLICY_POLICY_ALLOWS_READONLY_ACCESS,
                            getClusterAR().withAffectedObject(
                                    new AffectedObject(EObjectType.SVM, getVserverName())));
                    success = true;
                } else {
                    // Create and apply a read only export policy to root volume
                    createAndApplyVserverRootVolumeExportPolicy();
                }
            }
        } catch (ZapiExecutionException zee) {
            resultContainer.addResultEntry(
                    ResultType.NFS_CHECK_VSERVER_EXPORT_POLICY_APPLY_ZAPI_EXECUTION_EXCEPTION,
                    getClusterAR().withAffectedObject(
                            new AffectedObject(EObjectType.SVM, getVserverName(), zee)))
                    .withCorrectiveActionOptions(
                            NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
        }
        return success;
    }

    /**
     * Creates a export policy with read only permissions. Uses the transition read only export
     * policy name 'transition_readonly'. If this name already exists on the cluster, then append a
     * number to it.
     * 
     * @return final policy name i.e. the newly created readonly policy name
     * @throws CredentialBankException Credential Bank exception, eg. password is incorrect.
     * @throws TransitionOperationException TransitionOperationException
     * @throws ZapiExecutionException the failure in creating the rule
     */
    private String createExportPolicyWithReadOnlyPermissions() throws CredentialBankException,
            TransitionOperationException, ZapiExecutionException {
        // The read-only rule is added only after the policy name has been created, and it goes
        // into the name that was actually created, which may have a numeric suffix.
        final String exportPolicyName = createExportPolicy("transition_readonly");
        if (StringUtils.isNotBlank(exportPolicyName)) {
            createReadOnlyExportRuleForPolicy(exportPolicyName);
        }
        return exportPolicyName;
    }

    /**
     * Creates a export policy without any rules, i.e. with no access. Uses the transition no
     * access export policy name 'transition_noaccess'. If this name already exists on the cluster,
     * then append a number to it.
     * 
     * @return final policy name i.e. the newly created no access policy name
     * @throws CredentialBankException Credential Bank exception, eg. password is incorrect.
     * @throws TransitionOperationException TransitionOperationException
     * @throws ZapiExecutionException the failure in creating the policy
     */
    private String createExportPolicyWithNoPermissions() throws CredentialBankException,
            TransitionOperationException, ZapiExecutionException {
        // No rules are added to this policy, so none of the volumes it is applied to can be
        // reached.
        return createExportPolicy("transition_noaccess");
    }

    /**
     * Creates export policy for a given policy name. if export policy already exists then it finds
     * out the unique name of export policy and creates.
     * 
     * @param exportPolicyName actual export policy name
     * @return final policy name i.e. the newly created policy name
     * @throws CredentialBankException Credential Bank exception, eg. password is incorrect.
     * @throws TransitionOperationException TransitionOperationException
     * @throws ZapiExecutionException the failure in creating the policy
     */
    private String createExportPolicy(String exportPolicyName) throws CredentialBankException,
            TransitionOperationException, ZapiExecutionException {
        // The loop below leaves only through a successful create or a rethrown error, so a normal
        // return always gives back the name that was actually created.
        String createdPolicyName = null;
        String policyName = exportPolicyName;
        int policyIndex = 0;
        // Try to create the policy; while the name is taken, retry with
        // exportPolicyName + "_" + policyIndex.
        while (true) {
            try {
                final ExportPolicyCreateRequest policyCreateReq = new ExportPolicyCreateRequest()
                        .withPolicyName(policyName);
                // The request is vserverized, so policy names only need to be unique within the
                // session's vserver.
                getZapiRunners().getZapiRunnerCMode().executeVserverizedZapi(policyCreateReq);
                createdPolicyName = policyName;
                break;
            } catch (ZapiExecutionException zee) {
                // EDUPLICATEENTRY error occurs when the policy name specified
                // already exists, retry with another name.
                if (zee.getErrorCode() != ErrorEnum.EDUPLICATEENTRY.getCode()) {
                    // Any error other than a duplicate name is passed to the caller without
                    // further retries.
                    throw zee;
                } else { // start appending number to export policy name.
                    // The first retry uses suffix _0, then _1, and so on. For example, if both
                    // "transition_noaccess" and "transition_noaccess_0" exist, the result is
                    // "transition_noaccess_1". The loop keeps going for as long as the names it
                    // tries are reported as duplicates.
                    policyName = exportPolicyName + "_" + policyIndex;
                    policyIndex++;
                }
            }
        }
        return createdPolicyName;
    }

    /**
     * Create Read only export rule for a given export policy name.
     * 
     * @param policyName policy name for which rule needs to be created
     * @throws CredentialBankException Credential Bank exception, eg. password is incorrect.
     * @throws TransitionOperationException TransitionOperationException
     * @throws ZapiExecutionException the failure in creating the rule
     */
    private void createReadOnlyExportRuleForPolicy(String policyName)
            throws CredentialBankException, TransitionOperationException, ZapiExecutionException {
        // Rule allowing read only NFS access from any client, no write
        // access and no super user access.
        final ExportRuleCreateRequest ruleCreateReq = new ExportRuleCreateRequest()
                .withPolicyName(policyName)
                .withRuleIndex(1L)
                .withClientMatch("0.0.0.0/0")
                .withProtocol(Arrays.asList("nfs"))
                .withRoRule(Arrays.asList("any"))
                .withRwRule(Arrays.asList("never"))
                .withSuperUserSecurity(Arrays.asList("none"));
        getZapiRunners().getZapiRunnerCMode().executeVserverizedZapi(ruleCreateReq);
    }

    /**
     * Creates a read only export policy and applies it to the vserver root volume.
     */
    private void createAndApplyVserverRootVolumeExportPolicy() throws TransitionOperationException,
            CredentialBankException {
        try {
            final String exportPolicyCreated = createExportPolicyWithReadOnlyPermissions();
            // If creating the rule fails after the policy was created, the exception is caught
            // below and the policy is left without a rule. It is then neither applied nor
            // recorded.
            if (StringUtils.isNotBlank(exportPolicyCreated)) {
                final boolean success = applyExportPolicyVserverRootVolume(
                        getSessionVserverInfo().getRootVolume(), exportPolicyCreated);
                if (success) {
                    // The policy is recorded only after it was applied to the root volume, so
                    // applyExportPolicyForReadOnlyVolumes reuses only a policy that was applied.
                    readOnlyExportPolicy = exportPolicyCreated;
                }
            }
        } catch (ZapiExecutionException zee) {
            resultContainer
                    .addResultEntry(
                            ResultType.APPLY_ROOTVOLUME_EXPORT_READONLY_ZAPI_EXECUTION_EXCEPTION_POLICY_CREATE,
                            getClusterAR().withAffectedObject(
                                    new AffectedObject(EObjectType.SVM, getVserverName(), zee)))
                    .withCorrectiveActionOptions(
                            NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
        }
    }

    /**
     * Apply given readonly exportPolicy to vserver root volume.
     * 
     * @param rootVolume SVM root volume
     * @param exportPolicyName export policy name which was created
     * @return true if the export policy was successfully exported to the vserver root volume
     * @throws TransitionOperationException Exception thrown while fetching vserver creds
     * @throws CredentialBankException Credential Bank exception
     */
    private boolean applyExportPolicyVserverRootVolume(String rootVolume, String exportPolicyName)
            throws TransitionOperationException, CredentialBankException {
        boolean exportSuccess = false;
        // The LinkedHashMap keeps the keys in insertion order so the report shows them in this
        // order.
        final LinkedHashMap<String, String> rootVolDetails = new LinkedHashMap<>();
        rootVolDetails.put("Target SVM",
                getVserverName());
        rootVolDetails.put("SVM Root Volume", rootVolume);
        rootVolDetails
                .put("Export Policy", exportPolicyName);
        try {
            final List<VolumeModifyIterInfo> modifyFailedVolumes = NfsUtils
                    .applyExportPolicyToVolumes(getOnTapWaflCModeOps(),
                            Arrays.asList(rootVolume), exportPolicyName);
            if (CollectionUtils.isNotEmpty(modifyFailedVolumes)) {
                // Only the first failure entry is reported; a root volume modify request targets
                // just one volume. A null error code is reported as 0.
                final int errorCode = modifyFailedVolumes.get(0).getErrorCode() == null ? 0
                        : modifyFailedVolumes.get(0).getErrorCode().intValue();
                final String errorMessage = modifyFailedVolumes.get(0).getErrorMessage();
                resultContainer.addResultEntry(
                        ResultType.APPLY_ROOTVOLUME_EXPORT_READONLY_ZAPI_EXECUTION_EXCEPTION,
                        getClusterAR().withAffectedObject(
                                new AffectedObject(EObjectType.VOL_CMODE, rootVolDetails,
                                        new TransitionException(errorCode, errorMessage))))
                        .withCorrectiveActionOptions(
                                NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
            } else {
                resultContainer.addResultEntry(
                        ResultType.APPLY_ROOTVOLUME_EXPORT_READONLY_SUCCESS,
                        getClusterAR().withAffectedObject(
                                new AffectedObject(EObjectType.VOL_CMODE, rootVolDetails)));
                exportSuccess = true;
            }
        } catch (ZapiExecutionException zee) {
            resultContainer.addResultEntry(
                    ResultType.APPLY_ROOTVOLUME_EXPORT_READONLY_ZAPI_EXECUTION_EXCEPTION,
                    getClusterAR().withAffectedObject(
                            new AffectedObject(EObjectType.VOL_CMODE, rootVolDetails, zee)))
                    .withCorrectiveActionOptions(
                            NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
        }
        return exportSuccess;
    }

    /**
     * Apply the translated NFS export rules to the transitioned volumes, either as volume exports
     * or as volume/qtree exports depending on the cluster.
     *
     * @throws CredentialBankException Credential Bank exception
     * @throws TransitionOperationException TransitionOperationException
     * @throws TransitionSessionException TransitionSessionException
     * @throws TransitionMessagesException TransitionMessagesException
     * @throws JobManagerException JobManagerException
     */
    private void applyExportRules() throws CredentialBankException, TransitionOperationException,
            TransitionSessionException, JobManagerException, TransitionMessagesException {
        // The cluster type decides the path rewrite: whole volume junction paths here, volume or
        // qtree paths on other clusters.
        if (isSN0ClusteredDataOntap()) {
            applyVolumeExports();
        } else {
            applyVolumeQtreeExports();
        }
    }

    private void applyVolumeExports() throws CredentialBankException, TransitionOperationException {
        final List<ExportsRuleInfo2> exportRules = translateCtaJson.getTranslatedExportRulesList();
        if (CollectionUtils.isNotEmpty(exportRules)) {
            final Map<String, List<AffectedObject>> successExportPaths = new HashMap<>();
            final Map<String, List<AffectedObject>> failureExportPaths = new HashMap<>();
            try {
                // As in the qtree variant, rules for volumes not selected for transition are
                // removed from the list.
                final ListIterator<ExportsRuleInfo2> exportRulesIter = exportRules.listIterator();
                while (exportRulesIter.hasNext()) {
                    final ExportsRuleInfo2 exportRule = exportRulesIter.next();
                    final String sourceVolName = CommonUtil
                            .getVolumeNameFromPath(exportRule.getPathname());
                    if (!getVolumeMap().containsKey(sourceVolName)) {
                        exportRulesIter.remove();
                        continue;
                    }
                    final String targetVolName = getVolumeMap().get(sourceVolName).getVolumeName();
                    // The rule objects are changed in place, so after this loop the translated
                    // list holds cluster paths.
                    exportRule.setPathname(getClusterPathFor7ModePath(exportRule.getPathname()));
                    // This map is keyed by the rewritten cluster path, which is the pathname
                    // populateAffectedObjects looks entries up by.
                    exportPathToVolNameMap.put(exportRule.getPathname(), targetVolName);
                }
                applyExportRulesInBatches(exportRules, EObjectType.VOLUME_JUNCTION_PATH_CMODE,
                        successExportPaths, failureExportPaths);
            } catch (ZapiExecutionException zee) {
                // A ZAPI failure from the path loop marks every rule as failed. Because
                // populateAffectedObjects only records rules it can map to a volume, some rules
                // may not appear.
                populateAffectedObjects(exportRules, EObjectType.VOLUME_JUNCTION_PATH_CMODE,
                        failureExportPaths, zee);
            }
            if (MapUtils.isNotEmpty(successExportPaths)) {
                final List<AffectedObject> successExports = new ArrayList<>();
                for (Entry<String, List<AffectedObject>> volEntry : successExportPaths.entrySet()) {
                    final String volName = volEntry.getKey();
                    final List<AffectedObject> affectedExports = volEntry.getValue();
                    if (CollectionUtils.isNotEmpty(affectedExports)) {
                        // Only the first export path of each volume is reported, so a volume with
                        // several successful rules produces one report row.
                        final AffectedObject volExport = affectedExports.get(0);
                        final LinkedHashMap<String, String> exportDetails = new LinkedHashMap<>();
                        exportDetails.put("Target Volume Name",
                                volName);
                        exportDetails.put("Export Path",
                                volExport.getObjectName());
                        successExports.add(new AffectedObject(
                                volExport.getObjectType(), exportDetails));
                    }
                }
                resultContainer.addResultEntry(ResultType.APPLY_EXPORTRULES_SUCCESS,
                        getClusterSVMAR().withAffectedObjects(successExports));
            }
            if (MapUtils.isNotEmpty(failureExportPaths)) {
                final List<AffectedObject> failureExports = new ArrayList<>();
                for (Entry<String, List<AffectedObject>> volEntry : failureExportPaths.entrySet()) {
                    final String volName = volEntry.getKey();
                    final List<AffectedObject> affectedExports = volEntry.getValue();
                    if (CollectionUtils.isNotEmpty(affectedExports)) {
                        // As with successes, only the first failed export path of each volume is
                        // reported, together with its error code and message.
                        final AffectedObject volExport = affectedExports.get(0);
                        final LinkedHashMap<String, String> exportDetails = new LinkedHashMap<>();
                        exportDetails.put("Target Volume Name",
                                volName);
                        exportDetails.put("Export Path",
                                volExport.getObjectName());
                        failureExports.add(new AffectedObject(
                                volExport.getObjectType(), exportDetails, new TransitionException(
                                        volExport.getErrorCode(), volExport.getErrorMessage())));
                    }
                }
                resultContainer
                        .addResultEntry(ResultType.APPLY_EXPORTRULES_ZAPI_EXECUTION_EXCEPTION,
                                getClusterSVMAR().withAffectedObjects(failureExports))
                        .withCorrectiveActionOptions(
                                NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
            }
        }
    }

    private void applyVolumeQtreeExports() throws TransitionOperationException,
            CredentialBankException {
        final List<ExportsRuleInfo2> exportRules = translateCtaJson.getTranslatedExportRulesList();
        if (CollectionUtils.isNotEmpty(exportRules)) {
            final Map<String, List<AffectedObject>> successExportPaths = new HashMap<>();
            final Map<String, List<AffectedObject>> failureExportPaths = new HashMap<>();
            // A ListIterator is used so rules for unselected volumes can be removed while looping.
            // This also removes them from the list that translateCtaJson returned.
            final ListIterator<ExportsRuleInfo2> exportRulesIter = exportRules.listIterator();
            while (exportRulesIter.hasNext()) {
                final ExportsRuleInfo2 exportRule = exportRulesIter.next();
                final String sourceVolName = CommonUtil
                        .getVolumeNameFromPath(exportRule.getPathname());
                // Only if we have imported volumes then apply export rule for
                // it, otherwise don't.
                if (getVolumeMap().containsKey(sourceVolName)) {
                    final String targetVolName = getVolumeMap().get(sourceVolName).getVolumeName();
                    // The exportPathToVolNameMap entry must be added after the rewrite, because
                    // that entry is keyed by the rewritten cluster path.
                    exportRule.setPathname(replace7ModeVolumeWithClusterVolume(exportRule
                            .getPathname()));
                    exportPathToVolNameMap.put(exportRule.getPathname(), targetVolName);
                } else {
                    exportRulesIter.remove();
                }
            }
            applyExportRulesInBatches(exportRules, EObjectType.VOLUME_PATH_CMODE,
                    successExportPaths, failureExportPaths);
            if (MapUtils.isNotEmpty(successExportPaths)) {
                resultContainer.addResultEntry(ResultType.APPLY_EXPORTRULES_SUCCESS,
                        AffectedResourceUtils.getExportInfoACRsFromMap(getClusterSVMAR(),
                                successExportPaths));
            }
            if (MapUtils.isNotEmpty(failureExportPaths)) {
                resultContainer
                        .addResultEntry(ResultType.APPLY_EXPORTRULES_ZAPI_EXECUTION_EXCEPTION,
                                AffectedResourceUtils.getExportInfoACRsFromMap(getClusterSVMAR(),
                                        failureExportPaths))
                        .withCorrectiveActionOptions(
                                NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
            }
        }
    }

    /**
     * Sends the rules with append-rules ZAPI calls in batches. The batch size is taken from
     * EXPORT_RULES_APPLY_BATCH_SIZES, moving one step along the array each time a batch times out.
     * Every rule ends up SUCCESS, FAILED or TIMEOUT, and the loop stops once no rule is NEW any
     * more.
     */
    private void applyExportRulesInBatches(List<ExportsRuleInfo2> exportRules,
            EObjectType pathType, Map<String, List<AffectedObject>> successExportPaths,
            Map<String, List<AffectedObject>> failureExportPaths) {
        // Initially, all export rules are marked as NEW status.
        updateExportRulesStatus(exportRules, "NEW");
        // The index only moves forward: once a batch times out, every later batch uses the next
        // size in the array, even after a success.
        int batchSizeIndex = 0;
        List<ExportsRuleInfo2> batchExportRules = getExportRulesForNextBatch(exportRules,
                NfsConstants.EXPORT_RULES_APPLY_BATCH_SIZES[batchSizeIndex]);
        do {
            try {
                getZapiRunners().executeCModeVserverizedZapi(
                        new NfsExportfsAppendRules2Request().withRules(batchExportRules));
                // Successes are recorded before the status update. That order does not matter
                // here, because neither step throws.
                populateAffectedObjects(batchExportRules, pathType, successExportPaths, null);
                // in case of success mark all rules of current batch as
                // SUCCESS(it does
                // not need re-try)
                updateExportRulesStatus(batchExportRules, "SUCCESS");
                // if timeout occurs, re-try batch with smaller batch size.
            } catch (ZapiExecutionException e) {
                // The rules in a timed-out batch stay NEW, so the next call to
                // getExportRulesForNextBatch picks them up again at the next size in the array.
                if (ErrorEnum.EONTAPI_ETIMEDOUT.getCode() == e.getErrorCode()) {
                    // Exclude this batch and apply in lower batch size. If we
                    // are
                    // already at lowest batch size, give up by
                    // marking all as failure with ZEE.
                    if (batchSizeIndex < NfsConstants.EXPORT_RULES_APPLY_BATCH_SIZES.length - 1) {
                        batchSizeIndex++;
                    } else {
                        populateAffectedObjects(batchExportRules, pathType, failureExportPaths, e);
                        updateExportRulesStatus(batchExportRules,
                                "TIMEOUT");
                    }
                } else {
                    // Errors other than a timeout are not retried; the whole batch is marked
                    // FAILED with this error.
                    populateAffectedObjects(batchExportRules, pathType, failureExportPaths, e);
                    updateExportRulesStatus(batchExportRules,
                            "FAILED");
                }
            } catch (CredentialBankException e) {
                // A credential failure is handled like a timeout: retry with the next size, and
                // once the last size is reached, record the failure as a host API error and mark
                // the batch TIMEOUT.
                if (batchSizeIndex < NfsConstants.EXPORT_RULES_APPLY_BATCH_SIZES.length - 1) {
                    // Exclude this batch and apply in lower batch size
                    batchSizeIndex++;
                } else {
                    populateAffectedObjects(
                            batchExportRules,
                            pathType,
                            failureExportPaths,
                            new ZapiExecutionException(new ApiExecutionException(
                                    com.soltevo.transition.api.ErrorEnum.E_HOST_API_ERROR.getCode(),
                                    e.getMessage())));
                    updateExportRulesStatus(batchExportRules,
                            "TIMEOUT");
                }
            }
            // If we still have export rules, then determine next batch size.
            batchExportRules = getExportRulesForNextBatch(exportRules,
                    NfsConstants.EXPORT_RULES_APPLY_BATCH_SIZES[batchSizeIndex]);
        } while (CollectionUtils.isNotEmpty(batchExportRules));
    }

    /**
     * The status map is keyed by pathname, so rules that share a path also share one status entry,
     * and a later update overwrites an earlier one.
     */
    private void updateExportRulesStatus(List<ExportsRuleInfo2> exportRules, final String status) {
        if (CollectionUtils.isNotEmpty(exportRules)) {
            for (ExportsRuleInfo2 exportRule : exportRules) {
                exportRulesStatusMap.put(exportRule.getPathname(), status);
            }
        }
    }

    /**
     * Groups the affected paths by target volume name. When the exception is null, entries carry
     * no error; otherwise each entry carries the exception.
     */
    private void populateAffectedObjects(List<ExportsRuleInfo2> exportRules,
            EObjectType objectType, Map<String, List<AffectedObject>> exportPaths,
            ZapiExecutionException e) {
        if (e == null) {
            if (CollectionUtils.isNotEmpty(exportRules)) {
                for (ExportsRuleInfo2 exportRule : exportRules) {
                    // Lookups use the rule's current pathname against exportPathToVolNameMap;
                    // rules with no mapped volume are silently left out of the report.
                    final String volumeName = exportPathToVolNameMap.get(exportRule.getPathname());
                    // ZAPI can contain export path for volumes which are not
                    // selected for import
                    if (StringUtils.isNotBlank(volumeName)) {
                        List<AffectedObject> affectedExportPaths = exportPaths.get(volumeName);
                        if (affectedExportPaths == null) {
                            affectedExportPaths = new ArrayList<>();
                            exportPaths.put(volumeName, affectedExportPaths);
                        }
                        affectedExportPaths.add(new AffectedObject(objectType, exportRule
                                .getPathname()));
                    }
                }
            }
        } else {
            if (CollectionUtils.isNotEmpty(exportRules)) {
                for (ExportsRuleInfo2 exportRule : exportRules) {
                    final String volumeName = exportPathToVolNameMap.get(exportRule.getPathname());
                    // ZAPI can contain export path for volumes which are not
                    // selected for import
                    if (StringUtils.isNotBlank(volumeName)) {
                        List<AffectedObject> affectedExportPaths = exportPaths.get(volumeName);
                        if (affectedExportPaths == null) {
                            affectedExportPaths = new ArrayList<>();
                            exportPaths.put(volumeName, affectedExportPaths);
                        }
                        affectedExportPaths.add(new AffectedObject(objectType, exportRule
                                .getPathname(), e));
                    }
                }
            }
        }
    }

    /**
     * Find out the export rules to be applied as next batch: the export rules still in NEW status,
     * in their original order, up to the given batch size.
     * 
     * @param exportRules List of export rules can be in any order
     * @param batchSize Batch size
     * @return List of export rules for next batch.
     */
    private List<ExportsRuleInfo2> getExportRulesForNextBatch(List<ExportsRuleInfo2> exportRules,
            final int batchSize) {
        List<ExportsRuleInfo2> batchExportRules = new ArrayList<>();
        // The scan stops once the batch reaches batchSize. Only NEW rules are taken, in list
        // order, so rules already settled are skipped and never sent again.
        for (int index = 0; index < exportRules.size() && batchExportRules.size() != batchSize; index++) {
            final ExportsRuleInfo2 exportRule = exportRules.get(index);
            final String exportRuleStatus = exportRulesStatusMap.get(exportRule.getPathname());
            if (StringUtils.equals("NEW", exportRuleStatus)) {
                batchExportRules.add(exportRule);
            }
        }
        return batchExportRules;
    }

    /**
     * Apply readonly/no-access export policy to corresponding volumes
     * @throws TransitionOperationException Exception thrown while fetching vserver creds
     * @throws CredentialBankException Credential Bank exception
     */
    private void applyReadOnlyOrNoAccessExports() throws CredentialBankException,
            TransitionOperationException {
        final Map<String, VolumeExportInfo> volumeExportStateInfoMap = translateCtaJson
                .getTranslatedVolumeExportStateInfoMap();
        final List<VolumeExportInfo> unExportedReadOnlyVolumes = new ArrayList<>();
        final List<VolumeExportInfo> nonTransitionableVolumes = new ArrayList<>();
        final List<VolumeExportInfo> noAccessVolumes = new ArrayList<>();
        populateReadOnlyOrNoAccessVolumes(volumeExportStateInfoMap, unExportedReadOnlyVolumes,
                nonTransitionableVolumes, noAccessVolumes);
        // The read-only step runs first because it may reuse the root volume's policy; the
        // no-access step always creates its own policy.
        applyExportPolicyForReadOnlyVolumes(unExportedReadOnlyVolumes);
        applyExportPolicyForNoAccessVolumes(noAccessVolumes, nonTransitionableVolumes);
    }

    /**
     * This is to categorize volumes into unexported read-only ,failed volumes and noaccess volumes.
     * 
     * @param volumeExportStateInfoArg Map of volume name to export state info
     * @param unExportedReadOnlyVolumesArg unexported read only volumes which are read only
     * @param nonTransitionableVolumesArg failed volumes which cannot be transitioned
     * @param noAccessVolumesArg volumes which cannot be accessed
     */
    private void populateReadOnlyOrNoAccessVolumes(
            Map<String, VolumeExportInfo> volumeExportStateInfoArg,
            List<VolumeExportInfo> unExportedReadOnlyVolumesArg,
            List<VolumeExportInfo> nonTransitionableVolumesArg,
            List<VolumeExportInfo> noAccessVolumesArg) {
        if (MapUtils.isNotEmpty(volumeExportStateInfoArg)) {
            for (Entry<String, VolumeExportInfo> volumeInfoEntry : volumeExportStateInfoArg
                    .entrySet()) {
                final VolumeExportInfo volumeExportInfo = volumeInfoEntry.getValue();
                // consider only the volumes selected for transition
                if (getVolumeMap().containsKey(volumeExportInfo.getVolumeName())) {
                    // Among selected volumes, NOT_EXPORTED volumes with an exported sub-path get
                    // read-only access, and NOT_EXPORTED volumes without one get no access.
                    // EXPORTED_NOT_TRANSITIONABLE volumes also get no access.
                    // EXPORTED_TRANSITIONABLE volumes are left out here.
                    if (NfsExportState.NOT_EXPORTED == volumeExportInfo.getExportState()) {
                        if (volumeExportInfo.isSubPathExported()) {
                            unExportedReadOnlyVolumesArg.add(volumeExportInfo);
                        } else {
                            noAccessVolumesArg.add(volumeExportInfo);
                        }
                    } else if (NfsExportState.EXPORTED_NOT_TRANSITIONABLE == volumeExportInfo
                            .getExportState()) {
                        nonTransitionableVolumesArg.add(volumeExportInfo);
                    }
                }
            }
        }
    }

    /**
     * Applies export policy for all read only volumes.
     * 
     * @param unExportedReadOnlyVolumesArg unexported read only volumes which are read only
     * @throws TransitionOperationException Exception thrown while fetching vserver creds
     * @throws CredentialBankException Credential Bank exception
     */
    private void applyExportPolicyForReadOnlyVolumes(
            List<VolumeExportInfo> unExportedReadOnlyVolumesArg)
            throws TransitionOperationException, CredentialBankException {
        if (CollectionUtils.isNotEmpty(unExportedReadOnlyVolumesArg)) {
            try {
                String exportPolicyName = readOnlyExportPolicy;
                // Check if read-only policy was already created for vserver
                // root volume
                if (StringUtils.isBlank(readOnlyExportPolicy)) {
                    exportPolicyName = createExportPolicyWithReadOnlyPermissions();
                }
                if (StringUtils.isNotBlank(exportPolicyName)) {
                    List<AffectedObject> successVolumes = new ArrayList<>();
                    List<AffectedObject> failedVolumes = new ArrayList<>();
                    applyExportPolicyToVolumes(unExportedReadOnlyVolumesArg, exportPolicyName,
                            successVolumes, failedVolumes);
                    if (CollectionUtils.isNotEmpty(successVolumes)) {
                        resultContainer
                                .addResultEntry(
                                        ResultType.APPLY_EXPORT_VOLUMES_UNEXPORTED_READONLY_SUCCESS,
                                        getClusterSVMAR().withAffectedObjects(successVolumes))
                                .withCorrectiveActionOptions(
                                        NfsUtils.getManagementGuideNFS(getClusterInfo()
                                                .getVersion()));
                    }
                    if (CollectionUtils.isNotEmpty(failedVolumes)) {
                        resultContainer
                                .addResultEntry(
                                        ResultType.APPLY_EXPORT_VOLUMES_UNEXPORTED_READONLY_FAILURE,
                                        getClusterSVMAR().withAffectedObjects(failedVolumes))
                                .withCorrectiveActionOptions(
                                        NfsUtils.getManagementGuideNFS(getClusterInfo()
                                                .getVersion()));
                    }
                }
            } catch (ZapiExecutionException zee) {
                // A ZAPI failure here comes from creating the policy or its rule, so every
                // read-only volume is reported as failed with that error.
                if (CollectionUtils.isNotEmpty(unExportedReadOnlyVolumesArg)) {
                    final List<AffectedObject> affectedVolumes = new ArrayList<>();
                    final List<String> clusterVolumes = getClusterVolumes(unExportedReadOnlyVolumesArg);
                    for (String clusterVolume : clusterVolumes) {
                        affectedVolumes.add(new AffectedObject(EObjectType.VOL_CMODE,
                                clusterVolume, zee));
                    }
                    resultContainer
                            .addResultEntry(
                                    ResultType.APPLY_EXPORT_VOLUMES_UNEXPORTED_READONLY_FAILURE,
                                    getClusterSVMAR().withAffectedObjects(affectedVolumes))
                            .withCorrectiveActionOptions(
                                    NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
                }
            }
        }
    }

    /**
     * Applies export policy for all non transitionable and no access volumes.
     * 
     * @param noAccessVolumesArg volumes which cannot be accessed
     * @param nonTransitionableVolumesArg failed volumes which are not transitionable
     * @throws TransitionOperationException Exception thrown while fetching vserver creds
     * @throws CredentialBankException Credential Bank exception
     */
    private void applyExportPolicyForNoAccessVolumes(List<VolumeExportInfo> noAccessVolumesArg,
            List<VolumeExportInfo> nonTransitionableVolumesArg)
            throws TransitionOperationException, CredentialBankException {
        if (CollectionUtils.isNotEmpty(noAccessVolumesArg)
                || CollectionUtils.isNotEmpty(nonTransitionableVolumesArg)) {
            try {
                // A single no-access policy is created and shared by both the no-access volumes
                // and the non-transitionable volumes.
                final String exportPolicyName = createExportPolicyWithNoPermissions();
                if (StringUtils.isNotBlank(exportPolicyName)) {
                    if (CollectionUtils.isNotEmpty(noAccessVolumesArg)) {
                        final List<AffectedObject> successVolumes = new ArrayList<>();
                        final List<AffectedObject> failedVolumes = new ArrayList<>();
                        applyExportPolicyToVolumes(noAccessVolumesArg, exportPolicyName,
                                successVolumes, failedVolumes);
                        if (CollectionUtils.isNotEmpty(successVolumes)) {
                            resultContainer.addResultEntry(
                                    ResultType.APPLY_EXPORT_VOLUMES_NOACCESS_SUCCESS,
                                    getClusterSVMAR().withAffectedObjects(successVolumes));
                        }
                        if (CollectionUtils.isNotEmpty(failedVolumes)) {
                            resultContainer
                                    .addResultEntry(
                                            ResultType.APPLY_EXPORT_VOLUMES_NOACCESS_FAILURE,
                                            getClusterSVMAR().withAffectedObjects(failedVolumes))
                                    .withCorrectiveActionOptions(
                                            NfsUtils.getManagementGuideNFS(getClusterInfo()
                                                    .getVersion()));
                        }
                    }
                    if (CollectionUtils.isNotEmpty(nonTransitionableVolumesArg)) {
                        final List<AffectedObject> successVolumes = new ArrayList<>();
                        final List<AffectedObject> failedVolumes = new ArrayList<>();
                        applyExportPolicyToVolumes(nonTransitionableVolumesArg, exportPolicyName,
                                successVolumes, failedVolumes);
                        if (CollectionUtils.isNotEmpty(successVolumes)) {
                            resultContainer
                                    .addResultEntry(
                                            ResultType.APPLY_EXPORT_VOLUMES_NON_TRANSITIONABLE_NOACCESS_SUCCESS,
                                            getClusterSVMAR().withAffectedObjects(successVolumes))
                                    .withCorrectiveActionOptions(
                                            NfsUtils.getManagementGuideNFS(getClusterInfo()
                                                    .getVersion()));
                        }
                        if (CollectionUtils.isNotEmpty(failedVolumes)) {
                            resultContainer
                                    .addResultEntry(
                                            ResultType.APPLY_EXPORT_VOLUMES_NON_TRANSITIONABLE_NOACCESS_FAILURE,
                                            getClusterSVMAR().withAffectedObjects(failedVolumes))
                                    .withCorrectiveActionOptions(
                                            NfsUtils.getManagementGuideNFS(getClusterInfo()
                                                    .getVersion()));
                        }
                    }
                }
            } catch (ZapiExecutionException zee) {
                // A failure to create the policy is reported separately for each non-empty group,
                // with each volume tagged with the same error.
                if (CollectionUtils.isNotEmpty(noAccessVolumesArg)) {
                    final List<AffectedObject> affectedVolumes = new ArrayList<>();
                    final List<String> clusterVolumes = getClusterVolumes(noAccessVolumesArg);
                    for (String clusterVolume : clusterVolumes) {
                        affectedVolumes.add(new AffectedObject(EObjectType.VOL_CMODE,
                                clusterVolume, zee));
                    }
                    resultContainer
                            .addResultEntry(ResultType.APPLY_EXPORT_VOLUMES_NOACCESS_FAILURE,
                                    getClusterSVMAR().withAffectedObjects(affectedVolumes))
                            .withCorrectiveActionOptions(
                                    NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
                }
                if (CollectionUtils.isNotEmpty(nonTransitionableVolumesArg)) {
                    final List<AffectedObject> affectedVolumes = new ArrayList<>();
                    final List<String> clusterVolumes = getClusterVolumes(nonTransitionableVolumesArg);
                    for (String clusterVolume : clusterVolumes) {
                        affectedVolumes.add(new AffectedObject(EObjectType.VOL_CMODE,
                                clusterVolume, zee));
                    }
                    resultContainer
                            .addResultEntry(
                                    ResultType.APPLY_EXPORT_VOLUMES_NON_TRANSITIONABLE_NOACCESS_FAILURE,
                                    getClusterSVMAR().withAffectedObjects(affectedVolumes))
                            .withCorrectiveActionOptions(
                                    NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
                }
            }
        }
    }

    /**
     * Applies export policy to volumes provided.
     * 
     * @param volumeExportInfosArg Volumes to which need to apply export policy name
     * @param exportPolicyArg Export policy name
     * @param successExportsArg Affected objects for volumes
     * @param failedExportsArg Affected objects which has failures on volumes
     * @throws CredentialBankException Credential Bank exception
     * @throws TransitionOperationException TransitionOperationException
     */
    private void applyExportPolicyToVolumes(List<VolumeExportInfo> volumeExportInfosArg,
            String exportPolicyArg, List<AffectedObject> successExportsArg,
            List<AffectedObject> failedExportsArg) throws CredentialBankException,
            TransitionOperationException {

        // Only volumes found in the volume map are used; the names are cluster volume names. If
        // none match, nothing is sent and nothing is reported.
        final List<String> clusterVolumes = getClusterVolumes(volumeExportInfosArg);
        if (CollectionUtils.isNotEmpty(clusterVolumes)) {
            try {
                final List<VolumeModifyIterInfo> modifyFailedVolumes = NfsUtils
                        .applyExportPolicyToVolumes(getOnTapWaflCModeOps(), clusterVolumes,
                                exportPolicyArg);
                final List<String> modifyFailedVolumesList = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(modifyFailedVolumes)) {
                    for (VolumeModifyIterInfo volumeModifyInfo : modifyFailedVolumes) {
                        // When a failure entry has no volume key, it is reported with an empty
                        // name and is not added to modifyFailedVolumesList.
                        String failedVolumeName = "";
                        if (volumeModifyInfo.getVolumeKey() != null
                                && volumeModifyInfo.getVolumeKey().getVolumeIdAttributes() != null) {
                            failedVolumeName = volumeModifyInfo.getVolumeKey()
                                    .getVolumeIdAttributes().getName();
                            modifyFailedVolumesList.add(failedVolumeName);
                        }
                        failedExportsArg.add(new AffectedObject(EObjectType.VOL_CMODE,
                                failedVolumeName, new TransitionException(volumeModifyInfo
                                        .getErrorCode() == null ? 0 : volumeModifyInfo
                                        .getErrorCode().intValue(), volumeModifyInfo
                                        .getErrorMessage())));
                    }
                }
                // Success is worked out by elimination: a volume counts as successful if it is not
                // named in the failure list.
                for (String clusterVolume : clusterVolumes) {
                    if (!modifyFailedVolumesList.contains(clusterVolume)) {
                        successExportsArg.add(new AffectedObject(EObjectType.VOL_CMODE,
                                clusterVolume));
                    }
                }
            } catch (ZapiExecutionException e) {
                // If the whole modify call throws, every requested volume is counted as failed
                // with the same exception.
                for (String clusterVolume : clusterVolumes) {
                    failedExportsArg.add(new AffectedObject(EObjectType.VOL_CMODE, clusterVolume, e));
                }
            }
        }
    }

    /**
     * Returns the cluster volumes for the given volumes.
     * 
     * @param volumeExportInfos volume export information
     * @return the new volume names
     */
    private List<String> getClusterVolumes(final List<VolumeExportInfo> volumeExportInfos) {
        final List<String> clusterVolumes = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(volumeExportInfos)) {
            for (VolumeExportInfo volumeExportInfo : volumeExportInfos) {
                // Volumes that are not selected for transition have no entry in the map and are
                // skipped, so the result can be shorter than the input.
                final CmodeVolumeInfo clusterVolumeInfo = getVolumeMap().get(
                        volumeExportInfo.getVolumeName());
                if (clusterVolumeInfo != null) {
                    final String volumeName = clusterVolumeInfo.getVolumeName();
                    clusterVolumes.add(volumeName);
                }
            }
        }
        return clusterVolumes;
    }

}
