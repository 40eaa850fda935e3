/*
 * Validates a migration session's volume mapping, in which each 7-mode source volume is paired
 * with a target cluster volume. It checks whether each target exists and is online, duplicate
 * target names, the target aggregates' existence, state, aggregate list membership, composite flag
 * and free space, the SVM volume limit, and extra space for 32-bit to 64-bit upgrades. execute
 * fixes the order: volumeMapPrechecks fills aggrVolListMap and the failure collections and can
 * mark volumes as created. initializeNewVolAggrMap then groups not-yet-created volumes by planned
 * aggregate, populateSizeToNewVolAggrMap sums their sizes, and the aggregate checks read those
 * sums. Most findings are collected in instance fields, and addResultEntries turns each non-empty
 * one into a single result entry at the end; other checks write entries directly, and several
 * cluster-call failures also terminate the job.
 */
package com.soltevo.transition.operations.precheck;

import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.ontap.api.aggr.AggrInfo;
import com.soltevo.ontap.api.aggr.AggrRaidAttributes;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.container.VserverInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.SimpleDataConverter;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.result.container.generated.GenericPrecheckResultContainer;
import com.soltevo.transition.operations.result.container.generated.SessionPrecheckResultContainer;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Nothing in this class clears its lists, sets or maps, so findings build up in the instance and a
 * second execute call would report both runs.
 */
public class SessionVolumePrecheck extends AbstractPrecheckOp {

    /**
     * Target volumes mapped with the existing-volume option while the session SVM is new.
     */
    private final List<AffectedObject> newVserverExistingVolumesList = new ArrayList<AffectedObject>();
    /**
     * New, not-yet-created target volumes whose name is already present on the session SVM.
     */
    private final List<AffectedObject> newVolumeExistingOnOntap = new ArrayList<AffectedObject>();
    /**
     * One entry per 7-mode volume whose target name is shared with at least one other mapped
     * 7-mode volume, each holding the source and target names.
     */
    private final List<AffectedObject> duplicateTargetVolumesInProject = new ArrayList<AffectedObject>();
    /**
     * Volumes marked created, or mapped with the existing-volume option on an existing SVM, whose
     * target name was not found among the SVM's volumes.
     */
    private final List<AffectedObject> createdVolNotExistingOnOntap = new ArrayList<AffectedObject>();
    /**
     * Found target volumes whose state is not online; filled only when the operation is PRECHECK.
     */
    private final List<AffectedObject> cmodeVolumesNotOnline = new ArrayList<AffectedObject>();
    /**
     * A set, because several volumes can lead to the same aggregate being added; repeats collapse
     * only as far as AffectedObject equality allows.
     */
    private final Set<AffectedObject> cModeAggregateOffline = new HashSet<AffectedObject>();
    /**
     * Aggregates whose attribute lookup returned null, filled by checkAggregateExistence from both
     * aggrChecks and createdVolChecks.
     */
    private final Set<AffectedObject> cModeNonExistingAggregates = new HashSet<AffectedObject>();
    /**
     * Planned aggregates that are missing from a non-empty aggregate list of a pre-existing or
     * session-created SVM.
     */
    private final List<AffectedObject> aggrsNotPresentInAggrList = new ArrayList<AffectedObject>();
    /**
     * Keyed by planned aggregate name; each value holds the not-yet-created volumes planned there
     * and, after populateSizeToNewVolAggrMap, their summed minimum size.
     */
    private final Map<String, AggrVolumeInfo> aggrNewVolumeListMap = new HashMap<String, AggrVolumeInfo>();
    /**
     * Aggregate name to target volume names, filled by addAggrAndVolToMap during
     * volumeMapPrechecks; its keys are the aggregates that validateCompositeAggregate inspects.
     */
    private final Map<String, List<String>> aggrVolListMap = new HashMap<String, List<String>>();
    /**
     * Receives only the two pairing-completeness failures from execute; every other finding goes
     * to sessionResultContainer.
     */
    final GenericPrecheckResultContainer genericResultContainer;
    final SessionPrecheckResultContainer sessionResultContainer;

    /**
     * Constructor
     *
     * @param operationsInfoCache
     *            operationsCache
     * @param optionsObject
     *            optionsObject
     * @param isSevenModeOnlyPrecheck
     *            prechecks only 7mode
     * @param operation
     *            Transition Operation
     * @param genericResultContainer
     *            generic result container
     * @param sessionResultContainer
     *            session specific result container
     * @throws TransitionSessionException
     *             if error occurred when loading session
     * @throws TransitionOperationException
     *             if error occurred when loading Transition Operation
     * @throws CredentialBankException
     *             if error occurred when loading credential bank
     */
    public SessionVolumePrecheck(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject, boolean isSevenModeOnlyPrecheck, TransitionOperation operation,
            final GenericPrecheckResultContainer genericResultContainer, final SessionPrecheckResultContainer sessionResultContainer)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        super(operationsInfoCache, optionsObject, isSevenModeOnlyPrecheck, operation);
        this.genericResultContainer = genericResultContainer;
        this.sessionResultContainer = sessionResultContainer;
    }

    /**
     * Only PRECHECK and START with a full precheck run the aggregate, size and limit checks; any
     * other operation runs just the mapping checks, and every path ends by flushing the collected
     * findings.
     */
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException, JobManagerException, TransitionMessagesException {
        if (this.getOperation() == TransitionOperation.PRECHECK || this.getOperation() == TransitionOperation.START) {
            if (this.isFullPrecheck()) {
                this.setCurrentStep(OperationStep.PRECHECKS_RESOURCE_CMODE_VOLUMES);

                // With no volume pair info at all, only the generic failure is recorded and no
                // cluster checks run.
                if (SessionUtil.isVolumePairInfoAdded(this.getVolumeMap())) {
                    // An incomplete pairing is reported but does not stop the checks below.
                    if (!SessionUtil.isVolumePairInfoComplete(this.getVolumeMap())) {
                        this.genericResultContainer.addResultEntry(GenericPrecheckResultContainer.ResultType.GENERIC_PRECHECK_ALL_CMODE_VOLUMES_ADDED_FAILURE);
                    }
                    // Every following step queries the cluster, so all of them are skipped without
                    // cluster info.
                    if (SessionUtil.isCModeInfoAdded(this.getClusterInfo())) {
                        // Runs first because it fills aggrVolListMap and the session SVM volume
                        // map, and it can flag a volume as created, which changes the
                        // not-yet-created filters used below.
                        this.volumeMapPrechecks();
                        this.initializeNewVolAggrMap();
                        // Must follow initializeNewVolAggrMap: it looks up each not-yet-created
                        // volume's aggregate in that map and adds to the existing entry without
                        // creating one.
                        this.populateSizeToNewVolAggrMap();
                        // Needs the summed sizes from the step above, because checkAggregateSize
                        // compares them with free space.
                        this.aggrChecks();
                        this.validateCompositeAggregate();
                        // The limit check is skipped for an SVM that is neither pre-existing nor
                        // created by the session.
                        if (SessionUtil.isPreExisingOrCreatedVserver(this.getVserverInfo())) {
                            this.checkVserverMaxVolumeLimit();
                        }
                        // Reads the per-aggregate new-volume sizes and the session SVM volume map
                        // that earlier steps filled.
                        this.checkAggregateCompatibility();
                    }
                } else {
                    this.genericResultContainer.addResultEntry(GenericPrecheckResultContainer.ResultType.GENERIC_PRECHECK_CMODE_VOLUMES_ADDED_FAILURE);
                }
            }
        } else {
            // For other operations only the mapping checks run, and their collected findings are
            // still flushed below.
            this.volumeMapPrechecks();
        }
        this.addResultEntries();
    }

    /**
     * Turns each non-empty collected list or set into one result entry carrying all its affected
     * objects under the cluster/SVM result; an empty collection adds nothing, and entries are
     * added in the order written here.
     */
    private void addResultEntries() throws TransitionOperationException {

        if (CollectionUtils.isNotEmpty(this.getNewVolumeExistingOnOntap())) {
            this.sessionResultContainer.addResultEntry(SessionPrecheckResultContainer.ResultType.SESSION_PRECHECK_NEW_VOLUME_EXISTENCE_FAILURE, this.getClusterSVMAR().withAffectedObjects(this.getNewVolumeExistingOnOntap()));
        }

        if (CollectionUtils.isNotEmpty(this.duplicateTargetVolumesInProject)) {
            this.sessionResultContainer.addResultEntry(SessionPrecheckResultContainer.ResultType.SESSION_PRECHECK_DUPLICATE_VOLUME_PROJECT_EXISTENCE_FAILURE,
                    this.getClusterSVMAR().withAffectedObjects(this.duplicateTargetVolumesInProject));
        }

        if (CollectionUtils.isNotEmpty(this.getNewVserverExistingVolumesList())) {
            this.sessionResultContainer.addResultEntry(SessionPrecheckResultContainer.ResultType.SESSION_PRECHECK_EXISTING_VOLUME_ON_NEW_VSERVER_FAILURE,
                    this.getClusterSVMAR().withAffectedObjects(this.getNewVserverExistingVolumesList()));
        }

        if (CollectionUtils.isNotEmpty(this.getCreatedVolNotExistingOnOntap())) {
            this.sessionResultContainer.addResultEntry(SessionPrecheckResultContainer.ResultType.SESSION_PRECHECK_VOLUME_EXISTING_ON_SESSION_VSERVER_FAILURE,
                    this.getClusterSVMAR().withAffectedObjects(this.getCreatedVolNotExistingOnOntap()));
        }

        if (CollectionUtils.isNotEmpty(this.getCmodeVolumesNotOnline())) {
            this.sessionResultContainer.addResultEntry(SessionPrecheckResultContainer.ResultType.SESSION_PRECHECK_VSERVER_VOLUME_ONLINE_FAILURE,
                    this.getClusterSVMAR().withAffectedObjects(this.getCmodeVolumesNotOnline()));
        }

        if (CollectionUtils.isNotEmpty(this.getNonExistingcModeAggregate())) {
            this.sessionResultContainer.addResultEntry(SessionPrecheckResultContainer.ResultType.SESSION_PRECHECK_AGGR_EXISTENCE_FAILURE,
                    this.getClusterSVMAR().withAffectedObjects(this.cModeNonExistingAggregates));
        }

        if (CollectionUtils.isNotEmpty(this.getcModeAggregateOffline())) {
            this.sessionResultContainer.addResultEntry(SessionPrecheckResultContainer.ResultType.SESSION_PRECHECK_AGGR_STATUS_FAILURE, this.getClusterSVMAR().withAffectedObjects(this.getcModeAggregateOffline()));
        }

        if (CollectionUtils.isNotEmpty(this.aggrsNotPresentInAggrList)) {
            this.sessionResultContainer.addResultEntry(SessionPrecheckResultContainer.ResultType.SESSION_CHECK_AGGR_LIST_FAILURE, this.getClusterSVMAR().withAffectedObjects(this.aggrsNotPresentInAggrList));
        }

    }

    /**
     * Counts the not-yet-created volumes and fails when the SVM's current volumes plus these
     * exceed its maximum. For example, a limit of 500 with 498 existing volumes and 3 new ones
     * gives 500 - 498 - 3 = -1, so the check fails and reports 501 as the required limit; with 2
     * new volumes the result is 0 and the check passes.
     */
    private void checkVserverMaxVolumeLimit() throws CredentialBankException, TransitionOperationException, TransitionSessionException {
        try {
            List<AffectedObject> affectedObjects = new ArrayList<AffectedObject>();

            for (Entry<String, CmodeVolumeInfo> entry : this.getVolumeMap().entrySet()) {
                if (SessionUtil.isNewNotYetCreatedCModeVolume(entry.getValue())) {
                    affectedObjects.add(new AffectedObject(EObjectType.VOL, entry.getValue().getVolumeName()));
                }
            }

            // The cluster is queried only when there is at least one volume still to create.
            if (!affectedObjects.isEmpty()) {
                // The size of this map is used as the SVM's current volume count.
                final Map<String, VolumeAttributes> vserverVolInfoMap = this.getOnTapWaflCModeOps().fetchVserverVolInfoMap();
                final Integer maxVolLimit = this.getOnTapGenericCModeOps().fetchVserverMaxVolLimit(this.getSessionVserverInfo());
                final Integer volLimit = maxVolLimit - vserverVolInfoMap.size() - affectedObjects.size();

                if (volLimit < 0) {
                    LinkedHashMap<String, String> subAoList = new LinkedHashMap<String, String>();
                    subAoList.put("Volume limit", Integer.toString(maxVolLimit));
                    subAoList.put("Required Volume limit", Integer.toString(vserverVolInfoMap.size() + affectedObjects.size()));
                    final AffectedObject svmAO = new AffectedObject(EObjectType.SVM, this.getVserverName(), subAoList);
                    this.sessionResultContainer.addResultEntry(SessionPrecheckResultContainer.ResultType.SESSION_PRECHECK_VSERVER_VOL_LIMIT_FAILURE, this.getClusterAR().withAffectedObject(svmAO));
                }
            }
        } catch (final ZapiExecutionException e) {
            // A failed cluster call is reported against the SVM and ends the job instead of
            // skipping the check.
            this.sessionResultContainer.addResultEntry(SessionPrecheckResultContainer.ResultType.SESSION_PRECHECK_GET_CMODE_VOLUMES_INFO_FAILURE_ZAPI_EXCEPTION,
                    this.getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, this.getVserverName())).withException(e));
            this.getJob().terminateJob();
        }
    }

    /**
     * Groups not-yet-created volumes by planned aggregate; for example, two new volumes planned on
     * aggr1 give one entry holding both. The entry's size starts at the AggrVolumeInfo default and
     * is summed later.
     */
    private void initializeNewVolAggrMap() throws TransitionSessionException, CredentialBankException, TransitionOperationException {
        for (final Entry<String, CmodeVolumeInfo> entry : this.getVolumeMap().entrySet()) {
            final CmodeVolumeInfo cModeVolInfo = entry.getValue();
            // only new volumes that are not yet created
            if (SessionUtil.isNewNotYetCreatedCModeVolume(cModeVolInfo)) {
                if (this.getAggrNewVolumeListMap().containsKey(cModeVolInfo.getAggregate())) {
                    final AggrVolumeInfo aggrVolumeInfo = this.getAggrNewVolumeListMap().get(cModeVolInfo.getAggregate());
                    aggrVolumeInfo.getCmodeVolumeInfos().add(cModeVolInfo);
                } else {
                    final AggrVolumeInfo aggrVolumeInfo = new AggrVolumeInfo();
                    aggrVolumeInfo.getCmodeVolumeInfos().add(cModeVolInfo);
                    this.getAggrNewVolumeListMap().put(cModeVolInfo.getAggregate(), aggrVolumeInfo);
                }
            }
        }
    }

    /**
     * Adds, for each not-yet-created volume, its 7-mode source's space to the planned aggregate's
     * minimum. When the space reserve is "none" the used size is added, otherwise the full volume
     * size: a thin source using 40 GB of 100 GB plus a reserved 50 GB source on the same aggregate
     * need 90 GB. A volume with no source info adds nothing.
     */
    private void populateSizeToNewVolAggrMap() throws TransitionSessionException, CredentialBankException, TransitionOperationException {
        for (final Entry<String, CmodeVolumeInfo> entry : this.getVolumeMap().entrySet()) {
            final String volName7Mode = entry.getKey();
            final CmodeVolumeInfo cModeVolInfo = entry.getValue();
            try {
                // Add the size if volume is a new volume
                // that is not yet created.
                if (SessionUtil.isNewNotYetCreatedCModeVolume(cModeVolInfo)) {
                    final AggrVolumeInfo aggrVolumeInfo = this.getAggrNewVolumeListMap().get(cModeVolInfo.getAggregate());
                    final VolumeInfo volumeInfo = this.getTransCandidate7ModeVolsInfoMap().get(volName7Mode);
                    if (volumeInfo != null) {
                        if (volumeInfo.getSpaceReserve().equals("none")) {
                            aggrVolumeInfo.setMinSizeNeeded(aggrVolumeInfo.getMinSizeNeeded() + this.getOnTapWafl7ModeOps().get7modeVolUsedSize(volumeInfo));
                        } else {
                            aggrVolumeInfo.setMinSizeNeeded(aggrVolumeInfo.getMinSizeNeeded() + this.getOnTapGeneric7ModeOps().get7ModeVolSize(volumeInfo));
                        }
                    }
                }
            } catch (final ZapiExecutionException e) {
                // The catch is inside the loop, so the failure is tied to this 7-mode volume and
                // the loop moves on to the next entry once terminateJob returns.
                this.sessionResultContainer.addResultEntry(SessionPrecheckResultContainer.ResultType.SESSION_PRECHECK_VOLUME_SIZE_ZAPI_EXECUTION_EXCEPTION,
                        this.getClusterAR().withAffectedObject(new AffectedObject(EObjectType.VOL_7MODE, volName7Mode)).withException(e));
                this.getJob().terminateJob();
            }
        }
    }

    /**
     * Collects, per target aggregate, the extra space needed when a volume moves from a 32-bit
     * 7-mode aggregate to a 64-bit cluster aggregate. A not-yet-created volume uses its planned
     * aggregate, and any other volume uses the containing aggregate recorded in the session SVM
     * volume map during volumeMapPrechecks. Volumes without source or aggregate info are skipped,
     * and one failed cluster call abandons the whole check and terminates the job.
     */
    private void checkAggregateCompatibility() throws TransitionSessionException, CredentialBankException, TransitionOperationException {
        final Map<String, AggrVolumeInfo> cmodeAggr32to64BitVolumesMap = new HashMap<String, AggrVolumeInfo>();
        try {
            for (final Entry<String, CmodeVolumeInfo> entry : this.getVolumeMap().entrySet()) {
                final String volName7Mode = entry.getKey();
                final CmodeVolumeInfo cModeVolInfo = entry.getValue();

                if (cModeVolInfo != null) {
                    final VolumeInfo volumeInfo7Mode = this.getTransCandidate7ModeVolsInfoMap().get(volName7Mode);

                    if (volumeInfo7Mode != null) {
                        final AggrInfo aggrInfo7Mode = this.getOnTapWafl7ModeOps().fetchAggregateInfo(volumeInfo7Mode.getContainingAggregate());
                        if (aggrInfo7Mode != null) {
                            AggrAttributes aggrInfoCMode = null;
                            if (SessionUtil.isNewNotYetCreatedCModeVolume(cModeVolInfo)) {
                                // Planned aggregate, since the volume does not exist on the
                                // cluster yet.
                                aggrInfoCMode = this.getOnTapWaflCModeOps().fetchAggregateInfo(cModeVolInfo.getAggregate());

                            } else {
                                // Only volumes that volumeMapPrechecks stored here can be
                                // resolved; any other found volume has no aggregate and is
                                // skipped.
                                final Map<String, VolumeAttributes> cModeVolAttrsMap = this.getSessionVserverVolsInfoMap();
                                final VolumeAttributes cmodeVolAttrs = cModeVolAttrsMap.get(cModeVolInfo.getVolumeName());
                                if (cmodeVolAttrs != null) {
                                    aggrInfoCMode = this.getOnTapWaflCModeOps().fetchAggregateInfo(cmodeVolAttrs.getVolumeIdAttributes().getContainingAggregateName());
                                }
                            }
                            if (aggrInfoCMode != null) {
                                final String aggr7ModeBlockType = aggrInfo7Mode.getBlockType();
                                final String aggrCModeBlockType = aggrInfoCMode.getAggrFsAttributes().getBlockType();
                                // Only the 32-bit to 64-bit pairing needs extra space; every other
                                // combination adds nothing.
                                if ("32_bit".equals(aggr7ModeBlockType) && "64_bit".equals(aggrCModeBlockType)) {
                                    long sevenModeVolSize = this.getOnTapGeneric7ModeOps().get7ModeVolSize(volumeInfo7Mode);
                                    // Without space reservation, use
                                    // used-size of the 7-mode volume.
                                    if (StringUtils.equals(volumeInfo7Mode.getSpaceReserve(), "none")) {
                                        // StringUtils.equals is null-safe here, so a missing space
                                        // reserve keeps the full volume size.
                                        sevenModeVolSize = this.getOnTapWafl7ModeOps().get7modeVolUsedSize(volumeInfo7Mode);
                                    }
                                    // 5 percent of the 7-mode volume size
                                    // is required as extra space during
                                    // upgrade.
                                    final long extraSpaceRequired = new Double(Math.ceil(0.05 * sevenModeVolSize)).longValue();
                                    // Volumes on the same target aggregate add their extra space
                                    // into one entry.
                                    if (cmodeAggr32to64BitVolumesMap.containsKey(aggrInfoCMode.getAggregateName())) {
                                        final AggrVolumeInfo aggrVolumeInfo = cmodeAggr32to64BitVolumesMap.get(aggrInfoCMode.getAggregateName());
                                        aggrVolumeInfo.getCmodeVolumeInfos().add(cModeVolInfo);
                                        aggrVolumeInfo.setMinSizeNeeded(aggrVolumeInfo.getMinSizeNeeded() + extraSpaceRequired);
                                    } else {
                                        final AggrVolumeInfo aggrVolumeInfo = new AggrVolumeInfo();
                                        aggrVolumeInfo.getCmodeVolumeInfos().add(cModeVolInfo);
                                        aggrVolumeInfo.setMinSizeNeeded(aggrVolumeInfo.getMinSizeNeeded() + extraSpaceRequired);
                                        cmodeAggr32to64BitVolumesMap.put(aggrInfoCMode.getAggregateName(), aggrVolumeInfo);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Runs only after every volume is classified, so each aggregate is checked once
            // against its full total.
            this.doAggregateCompatibilityChecks(cmodeAggr32to64BitVolumesMap);
        } catch (final ZapiExecutionException e) {
            this.sessionResultContainer.addResultEntry(SessionPrecheckResultContainer.ResultType.AGGREGATE_EXTRA_SPACE_CHECK_ZAPI_EXECUTION_EXCEPTION, this.getClusterSVMAR().withException(e));
            this.getJob().terminateJob();
        }
    }

    /**
     * For each aggregate that needs upgrade space, adds the space for new volumes planned on it
     * and compares the total with the aggregate's available size. For example, 100 GB available, 5
     * GB of upgrade space and 98 GB of new volumes gives 103 GB, so the check fails. A failed
     * lookup is collected per aggregate and does not terminate the job.
     */
    private void doAggregateCompatibilityChecks(Map<String, AggrVolumeInfo> cmodeAggr32to64BitVolumesMap) throws CredentialBankException, TransitionOperationException, TransitionSessionException {
        final List<AffectedObject> aggrAOs = new ArrayList<AffectedObject>();
        final List<AffectedObject> failedAOs = new ArrayList<AffectedObject>();
        for (final Entry<String, AggrVolumeInfo> entry : cmodeAggr32to64BitVolumesMap.entrySet()) {
            final String aggrName = entry.getKey();
            final AggrVolumeInfo extraSpaceAggrInfo = entry.getValue();
            try {
                final AggrAttributes aggrAttrs = this.getOnTapWaflCModeOps().fetchAggregateInfo(aggrName);
                final AggrVolumeInfo newVolsAggrInfo = this.getAggrNewVolumeListMap().get(aggrName);
                // Starts from the upgrade extra; new-volume space is added only when new volumes
                // are planned on this aggregate.
                long totalSpaceRequired = extraSpaceAggrInfo.getMinSizeNeeded();
                if (newVolsAggrInfo != null) {
                    totalSpaceRequired += newVolsAggrInfo.getMinSizeNeeded();
                }
                // Strict comparison: available space equal to the total passes.
                if (aggrAttrs.getAggrSpaceAttributes().getSizeAvailable() < totalSpaceRequired) {
                    final List<AffectedObject> affectedVols = new ArrayList<AffectedObject>();
                    for (final CmodeVolumeInfo cmodeVolInfo : extraSpaceAggrInfo.getCmodeVolumeInfos()) {
                        affectedVols.add(new AffectedObject(EObjectType.VOL_CMODE, cmodeVolInfo.getVolumeName()));
                    }
                    final LinkedHashMap<String, String> subAoList = new LinkedHashMap<String, String>();
                    subAoList.put("Total Space Required", this.convertToHumanReadable(totalSpaceRequired));
                    // Reported as zero when no new volumes are planned on this aggregate.
                    subAoList.put("Space Required For Creating New Volumes", this.convertToHumanReadable(newVolsAggrInfo != null ? newVolsAggrInfo.getMinSizeNeeded() : 0L));
                    subAoList.put("Space Required For Updrade", this.convertToHumanReadable(extraSpaceAggrInfo.getMinSizeNeeded()));
                    final AffectedObject aggrAO = new AffectedObject(EObjectType.AGGR_CMODE, aggrName, subAoList);
                    aggrAOs.add(aggrAO);
                }
            } catch (final ZapiExecutionException e) {
                failedAOs.add(new AffectedObject(EObjectType.AGGR_CMODE, aggrName).withException(e));
            }
        }
        if (CollectionUtils.isNotEmpty(aggrAOs)) {
            this.sessionResultContainer.addResultEntry(SessionPrecheckResultContainer.ResultType.AGGREGATE_EXTRA_SPACE_CHECK_FAILURE, this.getClusterSVMAR().withAffectedObjects(aggrAOs));
        }
        if (CollectionUtils.isNotEmpty(failedAOs)) {
            // Lookup failures are reported together, against the cluster rather than the SVM.
            this.sessionResultContainer.addResultEntry(SessionPrecheckResultContainer.ResultType.AGGREGATE_EXTRA_SPACE_CHECK_AGGR_ZAPI_EXECUTION_EXCEPTION, this.getClusterAR().withAffectedObjects(failedAOs));
        }
    }

    /**
     * Fails every aggregate holding a mapped target volume, planned or actual, that reports itself
     * composite. Missing RAID attributes or a null composite flag count as not composite, because
     * BooleanUtils.isTrue returns false for null. An aggregate whose lookup returns null is
     * skipped here, and lookup failures are collected and reported without ending the job.
     */
    private void validateCompositeAggregate() throws CredentialBankException, TransitionSessionException, TransitionOperationException {
        final List<AffectedObject> affectedAggrList = new ArrayList<AffectedObject>();
        final List<AffectedObject> afectedAggrExceptionList = new ArrayList<AffectedObject>();
        for (final Entry<String, List<String>> entrySet : this.aggrVolListMap.entrySet()) {
            final String aggrName = entrySet.getKey();
            try {
                final AggrAttributes aggrAttrs = this.getOnTapWaflCModeOps().fetchAggregateInfo(aggrName);
                if (aggrAttrs != null) {
                    final AggrRaidAttributes aggrRaidAttributes = aggrAttrs.getAggrRaidAttributes();
                    final boolean isCompositeAggregate = aggrRaidAttributes != null && BooleanUtils.isTrue(aggrRaidAttributes.isComposite());
                    if (isCompositeAggregate) {
                        affectedAggrList.add(new AffectedObject(EObjectType.AGGR_CMODE, aggrName));
                    }
                }

            } catch (final ZapiExecutionException e) {
                afectedAggrExceptionList.add(new AffectedObject(EObjectType.AGGR_CMODE, aggrName).withException(e));
            }
        }
        if (CollectionUtils.isNotEmpty(affectedAggrList)) {
            this.sessionResultContainer.addResultEntry(SessionPrecheckResultContainer.ResultType.SESSION_PRECHECK_COMPOSITE_AGGR_VALIDATION_FAILURE, this.getClusterAR().withAffectedObjects(affectedAggrList));
        }
        if (CollectionUtils.isNotEmpty(afectedAggrExceptionList)) {
            this.sessionResultContainer.addResultEntry(SessionPrecheckResultContainer.ResultType.SESSION_PRECHECK_COMPOSITE_AGGR_VALIDATION_FAILURE_EXCEPTION,
                    this.getClusterAR().withAffectedObjects(afectedAggrExceptionList));
        }

    }

    /**
     * Covers only aggregates planned for not-yet-created volumes; aggregates of found volumes are
     * checked in createdVolChecks.
     */
    private void aggrChecks() throws CredentialBankException, TransitionSessionException, TransitionOperationException {
        for (final Entry<String, AggrVolumeInfo> entry : this.getAggrNewVolumeListMap().entrySet()) {
            this.checkAggregate(entry);
        }
    }

    /**
     * The short-circuit order matters: existence comes first because the status and size checks
     * dereference the attributes. The list check comes before status, and the size check runs only
     * when all three pass. For example, a missing aggregate records only an existence failure.
     */
    private void checkAggregate(Map.Entry<String, AggrVolumeInfo> aggrEntry) throws CredentialBankException, TransitionSessionException, TransitionOperationException {

        try {
            final String aggrName = aggrEntry.getKey();
            final AggrAttributes aggrAttrs = this.getOnTapWaflCModeOps().fetchAggregateInfo(aggrName);

            if (this.checkAggregateExistence(aggrAttrs, aggrName) && this.checkAggrList(aggrName) && this.checkAggregateStatus(aggrAttrs, aggrName)) {
                this.checkAggregateSize(aggrAttrs, aggrName, aggrEntry.getValue());
            }
        } catch (final ZapiExecutionException e) {
            // The failure is recorded for this aggregate only; the job continues with the next
            // aggregate.
            this.sessionResultContainer.addResultEntry(SessionPrecheckResultContainer.ResultType.SESSION_PRECHECK_AGGR_SPACE_FOR_NEW_VOLUME_FAILURE_ZAPI_EXCEPTION,
                    this.getClusterAR().withAffectedObject(new AffectedObject(EObjectType.AGGR_CMODE, aggrEntry.getKey())).withException(e));
        }
    }

    /**
     * Passes when the SVM is neither pre-existing nor session-created, or when its aggregate list
     * is null or empty. CollectionUtils.isEmpty treats both as empty, so no restriction applies.
     */
    private boolean checkAggrList(String aggr) throws CredentialBankException, ZapiExecutionException, TransitionSessionException {

        boolean checkPassed = true;
        final VserverInfo vserverInfo = this.getVserverInfo();

        // If vserver is not pre-existing Skip the check.
        if (SessionUtil.isPreExisingOrCreatedVserver(vserverInfo)) {
            final List<String> aggrList = this.getSessionVserverInfo().getAggrList();
            if (!CollectionUtils.isEmpty(aggrList)) {
                if (!aggrList.contains(aggr)) {
                    this.aggrsNotPresentInAggrList.add(new AffectedObject().withObjectType(EObjectType.AGGR_CMODE).withObjectName(aggr));
                    checkPassed = false;
                }
            }
        }
        return checkPassed;
    }

    private boolean checkAggregateExistence(AggrAttributes aggrAttrs, String aggrName) throws TransitionOperationException {
        boolean exists = true;
        // A null lookup result is how a missing aggregate shows up here.
        if (aggrAttrs == null) {
            this.cModeNonExistingAggregates.add(new AffectedObject().withObjectType(EObjectType.AGGR_CMODE).withObjectName(aggrName));
            exists = false;
        }
        return exists;
    }

    private boolean checkAggregateStatus(AggrAttributes aggrAttrs, String aggrName) {
        boolean isOnline = true;
        // The comparison is case-sensitive, unlike the volume-state check in createdVolChecks.
        if (!"online".equals(aggrAttrs.getAggrRaidAttributes().getState())) {
            this.cModeAggregateOffline.add(new AffectedObject().withObjectType(EObjectType.AGGR_CMODE).withObjectName(aggrName));
            isOnline = false;
        }
        return isOnline;
    }

    /**
     * Compares available free space with the summed minimum for the planned new volumes. With 50
     * GB free and 60 GB needed it records a failure listing the aggregate, both sizes and the
     * comma-joined target volume names as key-value pairs instead of affected objects.
     */
    private void checkAggregateSize(AggrAttributes aggrAttrs, String aggrName, AggrVolumeInfo aggrInfo) throws TransitionOperationException {
        final long availableAggrFreeSpace = aggrAttrs.getAggrSpaceAttributes().getSizeAvailable();
        if (availableAggrFreeSpace < aggrInfo.getMinSizeNeeded()) {
            final List<String> affecectedVolumes = new ArrayList<String>();
            for (final CmodeVolumeInfo cmodeVol : aggrInfo.getCmodeVolumeInfos()) {
                affecectedVolumes.add(cmodeVol.getVolumeName());
            }
            final LinkedHashMap<String, String> subKeyMap = new LinkedHashMap<String, String>();
            subKeyMap.put(EObjectType.AGGR_CMODE.getSingular(), aggrName);
            subKeyMap.put("Available Aggregate Free Space", this.convertToHumanReadable(availableAggrFreeSpace));
            subKeyMap.put("Required Aggregate Free Space", this.convertToHumanReadable(aggrInfo.getMinSizeNeeded()));
            subKeyMap.put("Target Volumes", StringUtils.join(affecectedVolumes, ", "));
            this.sessionResultContainer.addResultEntry(SessionPrecheckResultContainer.ResultType.SESSION_PRECHECK_AGGR_SPACE_FOR_NEW_VOLUME_FAILURE, this.getClusterAR().withKeyValuePair(subKeyMap));
        }
    }

    private String convertToHumanReadable(long size) {
        // Passes the long through its decimal string, because the converter takes a BigInteger.
        return new SimpleDataConverter(new BigInteger("" + size)).convertToPrintableFormat();
    }

    /**
     * Classifies every selected mapping against the session SVM's volumes on the cluster and
     * records aggregate membership for later checks. A found volume that is neither pre-existing
     * nor session-created is claimed when its comment equals the tool's format, which marks it
     * created. Any failed cluster call stops the whole method, records the failure and terminates
     * the job.
     */
    private void volumeMapPrechecks() throws TransitionSessionException, CredentialBankException, TransitionOperationException {
        try {
            VolumeAttributes volAttrs;
            final VserverInfo vserverInfo = this.getVserverInfo();
            // Defaults to empty so that, when the SVM's volumes are not fetched, every lookup
            // misses and volumes count as not found.
            Map<String, VolumeAttributes> vserverVolInfoMap = new HashMap<String, VolumeAttributes>();

            final Map<String, CmodeVolumeInfo> volumeMap = this.getVolumeMap();
            // Fetch volumes of Vserver
            if (SessionUtil.isPreExisingOrCreatedVserver(this.getVserverInfo()) && SessionUtil.isAtLeastOneCModeVolumePaired(volumeMap)) {
                vserverVolInfoMap = this.getOnTapWaflCModeOps().fetchVserverVolInfoMap();
            }

            final Map<String, List<String>> cModeTo7ModeMapping = new HashMap<String, List<String>>();

            for (final Entry<String, CmodeVolumeInfo> entry : volumeMap.entrySet()) {
                // Stays false for a new SVM, where nothing is looked up.
                boolean isVolFoundOnCluster;
                // Skip check if volume is not selected for migration
                if (entry.getValue() == null) {
                    continue;
                }

                final String volName7Mode = entry.getKey();
                final CmodeVolumeInfo cmodeVolumeInfo = entry.getValue();
                final String volNameCMode = cmodeVolumeInfo.getVolumeName();

                // Reset for each entry so one volume's lookup result never carries over to the
                // next.
                isVolFoundOnCluster = false;
                volAttrs = null;

                // If vserver already exists on cluster all the volumes need
                // to be fetched and checked
                if (SessionUtil.isPreExisingOrCreatedVserver(vserverInfo)) {
                    volAttrs = vserverVolInfoMap.get(volNameCMode);
                    if (volAttrs == null) {
                        isVolFoundOnCluster = false;
                        // Cluster doesn't contain the Volume. Add to map
                        // since it will be considered for aggregate map
                        if (SessionUtil.isNewNotYetCreatedCModeVolume(entry.getValue())) {
                            // A created or existing-option volume that is missing gets no
                            // aggregate entry; it is reported through createdVolChecks instead.
                            this.addAggrAndVolToMap(cmodeVolumeInfo.getAggregate(), volNameCMode);
                        }
                    } else {
                        isVolFoundOnCluster = true;
                        // Cluster contains the Volume.
                        // Compare the comment only if the volume
                        // is NOT pre-existing or NOT already created by
                        // the session.
                        if (SessionUtil.isPreExisingOrCreatedCModeVolume(entry.getValue())) {
                            // Add to vserver volume map
                            this.getSessionVserverVolsInfoMap().put(volNameCMode, volAttrs);
                            // Recorded by its real containing aggregate, which
                            // checkAggregateCompatibility later reads back from this map.
                            this.addAggrAndVolToMap(volAttrs.getVolumeIdAttributes().getContainingAggregateName(), volNameCMode);
                        } else {
                            // For example, session "s1", host "h1", vFiler "vf0" and source "vol1"
                            // give "s1 : h1 : vf0 : vol1".
                            final String toolVolumeComment = String.format("%s : %s : %s : %s", this.getSessionName(), this.getHostName7Mode(), this.getVfiler(), volName7Mode);
                            final String volumeComment = volAttrs.getVolumeIdAttributes().getComment();

                            // Migration tool matches both comment and volume
                            // name.
                            if (StringUtils.equals(volumeComment, toolVolumeComment)) {
                                // The session flag persists the claim, and setting the entry flag
                                // makes the classification below run createdVolChecks for this
                                // volume in the same pass.
                                this.getSession().setVolumeCreated(volName7Mode, true);
                                this.addAggrAndVolToMap(volAttrs.getVolumeIdAttributes().getContainingAggregateName(), volNameCMode);
                                entry.getValue().setCreated(true);
                                this.getSessionVserverVolsInfoMap().put(volNameCMode, volAttrs);
                            } else {
                                // Volume comment differs from the tool's
                                // comment, consider the planned aggregate
                                // for the space check
                                this.addAggrAndVolToMap(cmodeVolumeInfo.getAggregate(), volNameCMode);
                            }
                        }
                    }

                    // Vserver is new add all the volume names to
                    // aggregate lists
                } else {
                    this.addAggrAndVolToMap(cmodeVolumeInfo.getAggregate(), volNameCMode);
                }

                // New and created, or existing-option on an existing SVM, must be present and
                // online. New and not created must be absent. The existing-volume option on a new
                // SVM is always a failure.
                if (entry.getValue().isNewVolume()) {
                    if (entry.getValue().isCreated()) {
                        this.createdVolChecks(isVolFoundOnCluster, entry, volAttrs);
                    } else {
                        this.newVolNotCreatedChecks(isVolFoundOnCluster, entry);
                    }
                } else // option used was existingVolume
                {
                    if (vserverInfo.isNewVserver()) {
                        this.getNewVserverExistingVolumesList().add(new AffectedObject(EObjectType.VOL_CMODE, volNameCMode));
                    } else {
                        this.createdVolChecks(isVolFoundOnCluster, entry, volAttrs);
                    }
                }

                // validate duplicate cmode volume across the session to be
                // created
                if (StringUtils.isNotBlank(volNameCMode)) {
                    this.populateDuplicateCModeVolInSession(volName7Mode, volNameCMode, cModeTo7ModeMapping);
                }
            }

            // Each target name mapped from more than one source adds one entry per source: vol1
            // and vol2 both mapped to "tgt" give two entries.
            if (MapUtils.isNotEmpty(cModeTo7ModeMapping)) {
                final Set<String> cModeVolumes = cModeTo7ModeMapping.keySet();
                for (final String cModeVolume : cModeVolumes) {
                    final List<String> duplicateVolumes = cModeTo7ModeMapping.get(cModeVolume);
                    if (duplicateVolumes.size() > 1) {
                        for (final String duplicateVolume : duplicateVolumes) {
                            final LinkedHashMap<String, String> affectedVolumeMap = new LinkedHashMap<String, String>();
                            affectedVolumeMap.put(EObjectType.VOL_7MODE.getObjectNameSingular(), duplicateVolume);
                            affectedVolumeMap.put(EObjectType.VOL_CMODE.getObjectNameSingular(), cModeVolume);
                            this.duplicateTargetVolumesInProject.add(new AffectedObject(EObjectType.VOL_CMODE, affectedVolumeMap));
                        }
                    }
                }
            }
        } catch (final ZapiExecutionException e) {
            this.sessionResultContainer.addResultEntry(SessionPrecheckResultContainer.ResultType.SESSION_PRECHECK_GET_CMODE_VOLUMES_INFO_FAILURE_ZAPI_EXCEPTION, this.getClusterSVMAR().withException(e));
            this.getJob().terminateJob();
        }
    }

    /**
     * Builds a map from target name to the list of 7-mode sources, adding sources in iteration
     * order.
     */
    private void populateDuplicateCModeVolInSession(String sevenModeVol, String volNameCMode, Map<String, List<String>> cModeTo7ModeMapping) {
        if (!cModeTo7ModeMapping.containsKey(volNameCMode)) {
            final List<String> duplicateVolumes = new ArrayList<String>();
            duplicateVolumes.add(sevenModeVol);
            cModeTo7ModeMapping.put(volNameCMode, duplicateVolumes);
        } else {
            final List<String> sevenModeVolumes = cModeTo7ModeMapping.get(volNameCMode);
            sevenModeVolumes.add(sevenModeVol);
        }
    }

    /**
     * For a found volume, records aggregate problems in the shared sets, and during PRECHECK also
     * records a volume that is not online. A volume that was not found is recorded as missing.
     */
    private void createdVolChecks(boolean isVolFoundOnCluster, Map.Entry<String, CmodeVolumeInfo> entry, VolumeAttributes volAttrs) throws TransitionOperationException, CredentialBankException,
            ZapiExecutionException {
        if (isVolFoundOnCluster) {
            // Verify if state is online only if operation is precheck and
            // for display later on
            final String aggrName = volAttrs.getVolumeIdAttributes().getContainingAggregateName();
            final AggrAttributes aggrAttrs = this.getOnTapWaflCModeOps().fetchAggregateInfo(aggrName);
            // The results of these two checks are only collected. The status check runs only when
            // the aggregate exists, because checkAggregateStatus dereferences aggrAttrs.
            if (this.checkAggregateExistence(aggrAttrs, aggrName)) {
                this.checkAggregateStatus(aggrAttrs, aggrName);
            }
            // Volume state is only checked for PRECHECK, so START does not report offline volumes
            // from here.
            if ((this.getOperation() == TransitionOperation.PRECHECK) && !"online".equalsIgnoreCase(volAttrs.getVolumeStateAttributes().getState())) {
                this.getCmodeVolumesNotOnline().add(new AffectedObject(EObjectType.VOL_CMODE, entry.getValue().getVolumeName()));
            }
        } else {
            this.getCreatedVolNotExistingOnOntap().add(new AffectedObject(EObjectType.VOL_CMODE, entry.getValue().getVolumeName()));
        }

    }

    /**
     * A new volume not yet created must not already exist; a found name is a collision.
     */
    private void newVolNotCreatedChecks(boolean isVolFoundOnCluster, Map.Entry<String, CmodeVolumeInfo> entry) throws TransitionOperationException {
        if (isVolFoundOnCluster) {
            this.getNewVolumeExistingOnOntap().add(new AffectedObject(EObjectType.VOL_CMODE, entry.getValue().getVolumeName()));
        }
    }

    /**
     * Creates the aggregate's list on first use; repeated calls with the same pair add the volume
     * name again.
     */
    private void addAggrAndVolToMap(String aggrName, String volCModeName) {
        if (this.aggrVolListMap.get(aggrName) == null) {
            this.aggrVolListMap.put(aggrName, new ArrayList<String>());
        }

        this.aggrVolListMap.get(aggrName).add(volCModeName);
    }

    /**
     * Accessors
     */

    public List<AffectedObject> getNewVserverExistingVolumesList() {
        // The accessors return the internal collections themselves, not copies, so changes by a
        // caller alter what addResultEntries reports.
        return this.newVserverExistingVolumesList;
    }

    public List<AffectedObject> getCmodeVolumesNotOnline() {
        return this.cmodeVolumesNotOnline;
    }

    public List<AffectedObject> getNewVolumeExistingOnOntap() {
        return this.newVolumeExistingOnOntap;
    }

    public List<AffectedObject> getDuplicateTargetVolumesInProject() {
        return this.duplicateTargetVolumesInProject;
    }

    public List<AffectedObject> getCreatedVolNotExistingOnOntap() {
        return this.createdVolNotExistingOnOntap;
    }

    public Set<AffectedObject> getNonExistingcModeAggregate() {
        return this.cModeNonExistingAggregates;
    }

    public Set<AffectedObject> getcModeAggregateOffline() {
        return this.cModeAggregateOffline;
    }

    public Map<String, AggrVolumeInfo> getAggrNewVolumeListMap() {
        // Also the path this class itself uses to read and fill the per-aggregate new-volume map.
        return this.aggrNewVolumeListMap;
    }
}
