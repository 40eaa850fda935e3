/*
 * Collects the 7-Mode NFS export configuration for the session's volumes and records it through
 * the CTA JSON helper and the result container. execute reads the session's ignore properties and
 * a verification call to decide whether collection runs, and always saves the collected data at
 * the end. Export collection takes one of two paths: whole-volume rules only, or whole-volume
 * rules plus sub-volume rules for existing qtrees. Both paths fetch the volume-to-qtree map and
 * the persistent export rules, keep rules for volumes in getVolumeMap, filter them through
 * helper.exportRulesPrecheck and record the survivors. Both paths then compute an export state for
 * every volume and qtree.
 */
package com.soltevo.transition.operations.collect;

import com.soltevo.ontap.api.nfs.ExportsRuleInfo2;
import com.soltevo.ontap.api.qtree.QtreeInfo;
import com.soltevo.transition.common.constants.NfsExportState;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.CommonVerificationUtils;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.PathNameProperties;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectNfsUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.NfsResultContainer;
import com.soltevo.transition.operations.util.NfsOperationsHelper;
import com.soltevo.transition.operations.util.NfsVolumeCollectCtaJsonUtils;
import com.soltevo.transition.operations.util.nfs.NfsUtils;
import com.soltevo.transition.operations.util.nfs.QtreeExportInfo;
import com.soltevo.transition.operations.util.nfs.VolumeExportInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NfsVolumeConfigCollectHandler extends AbstractOp {

    private static final Logger LOGGER = LoggerFactory.getLogger(NfsVolumeConfigCollectHandler.class);

    /**
     * Accumulates the collection flags, the transitionable rule list and the per-volume export
     * state map; all of it is written to storage only by the save call at the end of execute.
     */
    private final transient NfsVolumeCollectCtaJsonUtils ctaJson;
    /**
     * Built with this handler and the same result container, so entries it adds land next to the
     * ones added here; it supplies the rule precheck and the qtree existence test.
     */
    private final transient NfsOperationsHelper helper;
    private final transient NfsResultContainer resultContainer;
    /**
     * Read once from the session in the constructor; execute consults it only after the NFS-wide
     * ignore check and the verification check have both allowed collection.
     */
    private boolean skipNfsExportTransition;


    public NfsVolumeConfigCollectHandler(TransitionOperationsInfoCache operationsInfoCache, NfsResultContainer resultContainer)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException, TransitionMessagesException {
        super(operationsInfoCache);
        this.resultContainer = resultContainer;
        this.helper = new NfsOperationsHelper(this, resultContainer, false);
        this.ctaJson = new NfsVolumeCollectCtaJsonUtils(getSessionInfoCache());
        this.skipNfsExportTransition = skipConfigurationTransition(
                        SessionPropertyNameEnums.IGNORE_NFS_EXPORTS_TRANSITION.getPropertyName());
    }

    /**
     * Execute collection operation.
     *
     */
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException {

        // The NFS-wide ignore property is checked first, so when it is set the export-only ignore
        // flag is never consulted and nothing is collected.
        if (skipConfigurationTransition(
                        SessionPropertyNameEnums.IGNORE_NFS_TRANSITION.getPropertyName())) {
            LOGGER.error("NFS Configuration transition is configured to be ignored");
            ctaJson.setConfigCollected(false);
        }
        else if (canCollectNfsConfiguration()) {
            // When only exports are ignored, the configuration is still marked collected but the
            // exports-collected flag is left unset.
            if (skipNfsExportTransition) {
                LOGGER.error("NFS export Configuration transition is configured to be ignored");
            }
            else {
                getJob().setCurrentStep(OperationStep.COLLECT_NFS_CONFIGURATION);
                collectExportRules();
                // The collect methods record ZAPI exceptions as result entries instead of
                // rethrowing them, so this flag is also set when such a failure happened during
                // collection.
                ctaJson.setExportsConfigCollected(true);
            }
            ctaJson.setConfigCollected(true);
        }
        else {
            ctaJson.setConfigCollected(false);
        }

        // Runs after every branch, so the collected flags are persisted whether collection ran,
        // was skipped by configuration or was refused by verification.
        ctaJson.saveVolumeCollectPojo();
    }

    /**
     * Returns true only when CommonVerificationUtils accepts the 7-Mode and clustered operations
     * for this vserver. A ZAPI failure records an error entry against the vFiler, terminates the
     * job and returns false.
     */
    public boolean canCollectNfsConfiguration() throws CredentialBankException, TransitionOperationException {
        boolean canCollect = false;

        try {
            if (CommonVerificationUtils.verifyCollectNfsConfiguration(getOnTapGeneric7ModeOps(), getVserverName(),
                    getOnTapGenericCModeOps())) {
                canCollect = true;
            }
        }
        catch (ZapiExecutionException e) {
            resultContainer.addResultEntry(NfsResultContainer.ResultType.NFS_COLLECT_CHECK_SERVICE_ZAPI_EXECUTION_EXCEPTION,
                    get7ModeControllerAR().withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, getVfiler(), e)));
            // skip the migration since no need to continue with the remaining
            // steps
            getJob().terminateJob();
        }
        // terminateJob does not end this method; the false result sends execute to its last
        // branch, which marks the configuration as not collected.
        return canCollect;
    }

    private void collectExportRules()
            throws TransitionOperationException, CredentialBankException, TransitionSessionException, JobManagerException,
            TransitionMessagesException {
        // The true branch collects only whole-volume exports; the false branch also keeps
        // sub-volume exports on qtrees.
        if (isSN0ClusteredDataOntap()) {
            collectVolumeExports();
        }
        else {
            collectVolumeQtreeExports();
        }
    }

    /**
     * Collects only rules whose path is a whole volume. The qtree map is still fetched because the
     * state pass reports the export state of every qtree.
     */
    private void collectVolumeExports()
            throws TransitionOperationException, CredentialBankException, TransitionSessionException, JobManagerException {
        List<ExportsRuleInfo2> volumeExportRules = new ArrayList<ExportsRuleInfo2>();
        try {
            Map<String, List<QtreeInfo>> volumeQtreesMap = getOnTapGeneric7ModeOps()
                    .fetchVolumesQtreesMap(getVolumeMap().keySet());

            // The unfiltered list is kept for the state pass, which tests against all rules. For
            // example, a rule for /vol/vol1/q1 is not collected here but still marks qtree q1 as
            // exported and not transitionable.
            List<ExportsRuleInfo2> exportRules = getOnTapNfs7ModeOps().fetchPresistentExporRulesInfo();
            for (ExportsRuleInfo2 exportRule : exportRules) {
                PathNameProperties properties = new PathNameProperties(NfsUtils.getActualPathname(exportRule));
                String volumeName = properties.getVolumeName();
                // Rules whose path yields a blank volume name, or a volume missing from the
                // session's volume map, are dropped. For example, a rule on /vol/vol9 is dropped
                // when the map holds only vol1.
                if (!StringUtils.isBlank(volumeName) && getVolumeMap().containsKey(volumeName)) {
                    // only whole-volume exports are collected here
                    if (!properties.isSubVolumePath()) {
                        volumeExportRules.add(exportRule);
                    }
                }
            }

            // Only the rules returned by the precheck are stored in the CTA data and reported as
            // successful; the state pass uses this list to tell transitionable exports from the
            // rest.
            List<ExportsRuleInfo2> transitionableExportRules = helper.exportRulesPrecheck(volumeExportRules);

            // With no transitionable rules, no success entry is added, but the export state is
            // still computed below.
            if (!transitionableExportRules.isEmpty()) {
                ctaJson.addSevenModeExportRulesList(transitionableExportRules);
                List<AffectedObject> successExportRules = new ArrayList<AffectedObject>();
                for (ExportsRuleInfo2 exportRule : transitionableExportRules) {
                    successExportRules.add(AffectedObjectNfsUtils.getExportInfoAO(exportRule));
                }
                resultContainer.addResultEntry(NfsResultContainer.ResultType.NFS_COLLECT_EXPORT_RULES_SUCCESS,
                        get7ModeVfilerAR().withAffectedObjects(successExportRules));
            }

            collectVolumeQtreeExportsStateInformation(volumeQtreesMap, exportRules, transitionableExportRules);

        }
        catch (ZapiExecutionException e) {
            // A failure in either fetch or later lands here after at most one error entry, so the
            // state map is not set on this path.
            resultContainer.addResultEntry(NfsResultContainer.ResultType.NFS_COLLECT_EXPORT_RULES_ZAPI_EXECUTION_EXCEPTION,
                    get7ModeControllerAR().withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, getVfiler(), e)));
        }
    }

    /**
     * Collects whole-volume rules plus sub-volume rules, and reports the successes grouped by
     * volume.
     */
    private void collectVolumeQtreeExports()
            throws TransitionOperationException, CredentialBankException, TransitionSessionException, JobManagerException {
        List<ExportsRuleInfo2> volumeQtreeExportRules = new ArrayList<ExportsRuleInfo2>();
        try {
            Map<String, List<QtreeInfo>> volumeQtreesMap = getOnTapGeneric7ModeOps()
                    .fetchVolumesQtreesMap(getVolumeMap().keySet());

            List<ExportsRuleInfo2> exportRules = getOnTapNfs7ModeOps().fetchPresistentExporRulesInfo();
            for (ExportsRuleInfo2 exportRule : exportRules) {
                PathNameProperties properties = new PathNameProperties(NfsUtils.getActualPathname(exportRule));
                String volumeName = properties.getVolumeName();
                if (!StringUtils.isBlank(volumeName) && getVolumeMap().containsKey(volumeName)) {
                    if (properties.isSubVolumePath()) {
                        // sub-volume exports are kept only for supported paths of existing qtrees
                        if (properties.isSupportedSubVolumePath()
                                && helper.doesQtreeExists(volumeName, properties.getSubVolumeName(), volumeQtreesMap)) {
                            volumeQtreeExportRules.add(exportRule);
                        }
                    }
                    else {
                        volumeQtreeExportRules.add(exportRule);
                    }
                }
            }

            List<ExportsRuleInfo2> transitionableExportRules = helper.exportRulesPrecheck(volumeQtreeExportRules);

            if (!transitionableExportRules.isEmpty()) {
                ctaJson.addSevenModeExportRulesList(transitionableExportRules);
                // Success entries are grouped by the volume taken from each rule's path. For
                // example, rules on /vol/vol1, /vol/vol1/q1 and /vol/vol2 give vol1 two entries
                // and vol2 one.
                Map<String, List<AffectedObject>> successExportRules = new HashMap<String, List<AffectedObject>>();

                for (ExportsRuleInfo2 exportRule : transitionableExportRules) {
                    // Grouping reads getPathname, while the filter above used
                    // NfsUtils.getActualPathname.
                    String exportPath = exportRule.getPathname();
                    String volumeName = CommonUtil.getVolumeNameFromPath(exportPath);
                    List<AffectedObject> affectedExports = successExportRules.get(volumeName);
                    if (affectedExports == null) {
                        affectedExports = new ArrayList<AffectedObject>();
                        successExportRules.put(volumeName, affectedExports);
                    }
                    affectedExports.add(AffectedObjectNfsUtils.getExportInfoAO(exportRule));
                }

                resultContainer.addResultEntry(NfsResultContainer.ResultType.NFS_COLLECT_EXPORT_RULES_SUCCESS,
                        AffectedResourceUtils.getExportInfoACRsFromMap(get7ModeVfilerAR(), successExportRules));
            }

            collectVolumeQtreeExportsStateInformation(volumeQtreesMap, exportRules, transitionableExportRules);

        }
        catch (ZapiExecutionException e) {
            resultContainer.addResultEntry(NfsResultContainer.ResultType.NFS_COLLECT_EXPORT_RULES_ZAPI_EXECUTION_EXCEPTION,
                    get7ModeControllerAR().withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, getVfiler(), e)));
        }
    }

    /**
     * For each volume in the qtree map, and for each named qtree, sets the state to NOT_EXPORTED
     * when no rule in the full list matches the exact path. Otherwise the state is
     * EXPORTED_TRANSITIONABLE when a transitionable rule matches and EXPORTED_NOT_TRANSITIONABLE
     * when none does. Whether any path beneath is exported is stored separately. Every volume key
     * gets an entry, even one with no exports or qtrees.
     */
    private void collectVolumeQtreeExportsStateInformation(Map<String, List<QtreeInfo>> volumeQtreesMap,
            List<ExportsRuleInfo2> exportRules, List<ExportsRuleInfo2> transitionableRules)
            throws CredentialBankException {
        Map<String, VolumeExportInfo> volumeExportStateInfoMap = new HashMap<String, VolumeExportInfo>();

        for (Map.Entry<String, List<QtreeInfo>> volumeQtreesEntry : volumeQtreesMap.entrySet()) {
            String volumeName = volumeQtreesEntry.getKey();
            // Paths are built in the /vol/<name> form, so vol1 gives /vol/vol1 and its qtree q1
            // gives /vol/vol1/q1; the NfsUtils checks compare rules against these strings.
            String volumeExportPath = "/vol/" + volumeName;

            boolean isVolumeSubPathExported = NfsUtils.isSubPathExportAvailable(exportRules, volumeExportPath);
            NfsExportState volumeExportState = NfsExportState.NOT_EXPORTED;
            if (NfsUtils.isExportAvailableForPath(exportRules, volumeExportPath)) {
                if (NfsUtils.isExportAvailableForPath(transitionableRules, volumeExportPath)) {
                    volumeExportState = NfsExportState.EXPORTED_TRANSITIONABLE;
                }
                else {
                    volumeExportState = NfsExportState.EXPORTED_NOT_TRANSITIONABLE;
                }
            }
            else {
                volumeExportState = NfsExportState.NOT_EXPORTED;
            }

            List<QtreeExportInfo> volumeQtreesExportInfo = new ArrayList<QtreeExportInfo>();
            List<QtreeInfo> qtrees = volumeQtreesEntry.getValue();
            for (QtreeInfo qtree : qtrees) {
                String qtreeName = qtree.getQtree();
                // Qtree entries with a blank name get no entry of their own.
                if (StringUtils.isNotBlank(qtreeName)) {
                    String qtreeExportPath = "/vol/" + volumeName + "/" + qtreeName;
                    boolean isSubQtreePathExported = NfsUtils.isSubPathExportAvailable(exportRules, qtreeExportPath);
                    NfsExportState qtreeExportState = NfsExportState.NOT_EXPORTED;
                    if (NfsUtils.isExportAvailableForPath(exportRules, qtreeExportPath)) {
                        if (NfsUtils.isExportAvailableForPath(transitionableRules, qtreeExportPath)) {
                            qtreeExportState = NfsExportState.EXPORTED_TRANSITIONABLE;
                        }
                        else {
                            qtreeExportState = NfsExportState.EXPORTED_NOT_TRANSITIONABLE;
                        }
                    }
                    else {
                        qtreeExportState = NfsExportState.NOT_EXPORTED;
                    }
                    volumeQtreesExportInfo.add(new QtreeExportInfo(volumeName, qtreeName, qtreeExportPath, qtreeExportState,
                            isSubQtreePathExported));
                }
            }

            VolumeExportInfo volumeExportInfo = new VolumeExportInfo(volumeName, volumeExportPath, volumeExportState,
                    isVolumeSubPathExported, volumeQtreesExportInfo);
            volumeExportStateInfoMap.put(volumeName, volumeExportInfo);
        }

        // The new map is handed to the CTA helper only after every volume has been classified.
        ctaJson.setCollectedVolumeExportsStateInfoMap(volumeExportStateInfoMap);
    }
}
