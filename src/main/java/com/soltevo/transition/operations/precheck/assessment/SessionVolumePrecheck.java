/*
 * Runs session prechecks on the pairing of source 7-Mode volumes to cluster-mode volumes and on
 * the cluster aggregates those volumes target. execute loads two message maps, then runs only the
 * volume-map checks for operations other than PRECHECK and START, or the full chain on a full
 * precheck. In the chain, volumeMapPrechecks fills the session vserver volume map that
 * checkAggregateCompatibility reads, and initializeNewVolAggrMap must run before
 * populateSizeToNewVolAggrMap because the second reads the per-aggregate entries the first
 * creates. Most findings are gathered in the instance collections and become result entries in
 * addResultEntries at the end; the limit, size and API-error checks add entries directly.
 */
package com.soltevo.transition.operations.precheck.assessment;

import static com.soltevo.transition.common.json.parser.JsonMessagesFileTypes.GENERIC_PRECHECK;
import static com.soltevo.transition.common.json.parser.JsonMessagesFileTypes.SESSION_PRECHECK;
import static com.soltevo.transition.common.util.EObjectType.AGGR;
import static com.soltevo.transition.common.util.EObjectType.VOL;
import static com.soltevo.transition.common.util.EObjectType.VOL_CMODE;

import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.ontap.api.aggr.AggrInfo;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.PrecheckType;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.AssessmentJsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.SimpleDataConverter;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.container.VserverInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Keeps the findings of one run in its instance collections, so each collection is reported once
 * by addResultEntries after all checks have filled it.
 */
public class SessionVolumePrecheck extends AbstractPrecheckOp {

    /**
     * Volumes marked as existing (not new) while the session's vserver is new; such a pairing
     * cannot be satisfied.
     */
    private final List<AffectedObject> newVserverExistingVolumesList = new ArrayList<AffectedObject>();// session.precheck.existing.volume.on.new.vserver

    /**
     * New volumes not yet created whose names are already present on the session vserver, which
     * would clash on creation.
     */
    private final List<AffectedObject> newVolumeExistingOnOntap = new ArrayList<AffectedObject>();// session.precheck.new.volume.existence

    /**
     * Volumes that should be on the vserver (marked created, or existing on an existing vserver)
     * but were not found there.
     */
    private final List<AffectedObject> createdVolNotExistingOnOntap = new ArrayList<AffectedObject>();// session.precheck.volume.existing.on.session.vserver

    /**
     * Found volumes whose state is not "online"; filled only when the operation is PRECHECK.
     */
    private final List<AffectedObject> cmodeVolumesNotOnline = new ArrayList<AffectedObject>();// session.precheck.vserver.volume.online

    /**
     * Held in a set, unlike the volume lists, because several volumes can lead to the same
     * aggregate being checked.
     */
    private final Set<AffectedObject> cModeAggregateOffline = new HashSet<AffectedObject>();// session.precheck.aggr.status

    private final Set<AffectedObject> cModeNonExistingAggregates = new HashSet<AffectedObject>();// session.precheck.aggr.existence

    /**
     * Aggregates not in the session vserver's aggregate list; filled only when that list is
     * non-empty.
     */
    private final List<AffectedObject> aggrsNotPresentInAggrList = new ArrayList<AffectedObject>();// session.check.aggr.list

    /**
     * Loaded at the start of execute; every check looks up its message by key here, so no check
     * may run before execute sets it.
     */
    private transient Map<String, OperationalMessageInfo> operationalMessageMap;

    private transient Map<String, OperationalMessageInfo> genericMessageMap;

    /**
     * Filled by initializeNewVolAggrMap with the new, not yet created volumes per target
     * aggregate, then given their summed source sizes by populateSizeToNewVolAggrMap.
     */
    private final Map<String, AggrVolumeInfo> aggrVolumeListMap = new HashMap<String, AggrVolumeInfo>();// aggregate name -> new cmode
    // volumes to be created on it

    public SessionVolumePrecheck(final TransitionOperationsInfoCache operationsInfoCache, final OptionsPrecheck optionsObject, final PrecheckType precheckType,
            final TransitionOperation operation) throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        super(operationsInfoCache, optionsObject, precheckType, operation);
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException, JobManagerException,
            TransitionMessagesException {
        // Both message files are parsed on every call, so entries always come from the current
        // message definitions.
        operationalMessageMap = AssessmentJsonMessagesWrapper.parsePrecheckFile(SESSION_PRECHECK).getOperationalMessageObject();
        genericMessageMap = AssessmentJsonMessagesWrapper.parsePrecheckFile(GENERIC_PRECHECK).getOperationalMessageObject();

        // Any operation other than PRECHECK and START gets only the volume-map checks, whether or
        // not the precheck is full.
        if ((getOperation() != TransitionOperation.PRECHECK) && (getOperation() != TransitionOperation.START)) {
            volumeMapPrechecks();
        } else {
            // only checked on full precheck
            if (isFullPrecheck()) {

                setCurrentStep(OperationStep.PRECHECKS_RESOURCE_CMODE_VOLUMES);
                // With no pair info at all, one failure is added and nothing else in this branch
                // runs; with pair info that is incomplete, a failure is added but the checks still
                // run for the pairs present.
                if (SessionUtil.isVolumePairInfoAdded(getVolumeMap())) {
                    if (!SessionUtil.isVolumePairInfoComplete(getVolumeMap())) {
                        addResultEntry(genericMessageMap.get("generic.precheck.all.cmode.volumes.added").getResultEntry("failure")
                                .withDescriptionOptions(getSessionName()).withMessageOptions(getSessionName())
                                .withCorrectiveActionOptions(getSessionName()));
                    }

                    // if cmode info is added
                    if (SessionUtil.isCModeInfoAdded(getClusterInfo())) {
                        // Order matters: the volume-map pass fills the session vserver volume map
                        // used later by checkAggregateCompatibility, and the aggregate map must
                        // exist and hold sizes before aggrChecks and checkAggregateCompatibility
                        // read it.
                        volumeMapPrechecks();
                        initializeNewVolAggrMap();
                        populateSizeToNewVolAggrMap();
                        aggrChecks();
                        // The limit is queried from the session vserver, so it is only checked
                        // when that vserver already exists or has been created.
                        if (SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
                            checkVserverMaxVolumeLimit();
                        }
                        checkAggregateCompatibility();
                    }
                } else {
                    addResultEntry(genericMessageMap.get("generic.precheck.cmode.volumes.added").getResultEntry("failure")
                            .withDescriptionOptions(getSessionName()).withMessageOptions(getSessionName())
                            .withCorrectiveActionOptions(getSessionName()));
                }
            }
        }

        // check for result entries
        addResultEntries();
    }

    /**
     * Turns each non-empty finding collection into one failure entry that lists all its affected
     * objects; empty collections add nothing, so a clean run adds no entries here.
     */
    private void addResultEntries() throws TransitionOperationException {
        // new volume existence check
        if (!getNewVolumeExistingOnOntap().isEmpty()) {
            // Reported per vserver, with the clashing new volume names as affected objects.
            addResultEntry(operationalMessageMap.get("session.precheck.new.volume.existence").getResultEntry("failure")
                    .withDescriptionOptions(getVserverName()).withMessageOptions(getVserverName()).withAffectedObjects(getNewVolumeExistingOnOntap()));
        }

        if (!getNewVserverExistingVolumesList().isEmpty()) {
            addResultEntry(operationalMessageMap.get("session.precheck.existing.volume.on.new.vserver").getResultEntry("failure")
                    .withDescriptionOptions(getVserverName()).withMessageOptions(getVserverName()).withAffectedObjects(getNewVserverExistingVolumesList()));
        }

        if (!getCreatedVolNotExistingOnOntap().isEmpty()) {
            addResultEntry(operationalMessageMap.get("session.precheck.volume.existing.on.session.vserver").getResultEntry("failure")
                    .withDescriptionOptions(getVserverName()).withMessageOptions(getVserverName()).withAffectedObjects(getCreatedVolNotExistingOnOntap()));
        }
        // vserver volume online check
        if (!getCmodeVolumesNotOnline().isEmpty()) {
            addResultEntry(operationalMessageMap.get("session.precheck.vserver.volume.online").getResultEntry("failure")
                    .withDescriptionOptions(getVserverName()).withMessageOptions(getVserverName()).withCorrectiveActionOptions(getVserverName())
                    .withAffectedObjects(getCmodeVolumesNotOnline()));
        }

        // aggregate existence check
        if (!getNonExistingcModeAggregate().isEmpty()) {
            // Unlike the others, this entry takes the cluster name as its message option, since a
            // missing aggregate belongs to the cluster rather than the vserver.
            addResultEntry(operationalMessageMap.get("session.precheck.aggr.existence").getResultEntry("failure").withMessageOptions(getClusterName())
                    .withAffectedObjects(cModeNonExistingAggregates));
        }

        // aggregate offline
        if (!getcModeAggregateOffline().isEmpty()) {
            addResultEntry(operationalMessageMap.get("session.precheck.aggr.status").getResultEntry("failure").withAffectedObjects(getcModeAggregateOffline()));
        }

        // aggr not present in aggr list
        if (!aggrsNotPresentInAggrList.isEmpty()) {
            // Only the corrective action takes the vserver name; the affected objects name the
            // aggregates missing from its list.
            addResultEntry(operationalMessageMap.get("session.check.aggr.list").getResultEntry("failure").withCorrectiveActionOptions(getVserverName())
                    .withAffectedObjects(aggrsNotPresentInAggrList));
        }
    }

    /**
     * Checks that creating the pending new volumes will not exceed the vserver's maximum volume
     * count; on an API error it adds a failure and terminates the job.
     */
    private void checkVserverMaxVolumeLimit() throws CredentialBankException, TransitionOperationException, TransitionSessionException {
        try {
            // Collects every paired volume that is new and not yet created; these are the volumes
            // the vserver still has to take.
            List<AffectedObject> affectedObjects = new ArrayList<AffectedObject>();
            for (Entry<String, CmodeVolumeInfo> entry : getVolumeMap().entrySet()) {
                if (SessionUtil.isNewNotYetCreatedCModeVolume(entry.getValue())) {
                    affectedObjects.add(new AffectedObject(EObjectType.VOL, entry.getValue().getVolumeName()));
                }
            }

            // With no pending volumes the cluster is never queried, so this check costs nothing
            // when everything is already created.
            if (!affectedObjects.isEmpty()) {
                // execute only if there are cmode volumes not created yet
                final Map<String, VolumeAttributes> vserverVolInfoMap = getOnTapWaflCModeOps().fetchVserverVolInfoMap();

                // Headroom is limit minus current volume count minus pending count; for example
                // limit 500, 498 existing and 3 pending gives -1, a failure whose corrective
                // action reports 501 volumes, while exactly reaching the limit gives 0 and passes.
                Integer maxVolLimit = getOnTapGenericCModeOps().fetchVserverMaxVolLimit(getSessionVserverInfo());
                // check vserver max volume limit
                Integer volLimit = maxVolLimit - vserverVolInfoMap.size() - affectedObjects.size();

                if (volLimit < 0) {

                    addResultEntry(operationalMessageMap.get("session.precheck.vserver.vol.limit").getResultEntry("failure")
                            .withDescriptionOptions(getVserverName()).withMessageOptions(maxVolLimit, getVserverName())
                            .withCorrectiveActionOptions(getVserverName(), Integer.toString(vserverVolInfoMap.size() + affectedObjects.size()))
                            .withAffectedObjects(affectedObjects));
                }
            }
        } catch (ZapiExecutionException e) {
            // Any API failure while reading volumes or the limit stops the whole job, since the
            // remaining checks rely on the same cluster calls.
            addResultEntry(operationalMessageMap.get("session.precheck.get.cmode.volumes.info").getResultEntry("failure.zapi.exception")
                    .withDescriptionOptions(getVserverName())
                    .withMessageOptions(new Object[] {getVserverName(), e.getErrorCode(), e.getMessage()}));
            getJob().terminateJob();
        }
    }

    /**
     * Groups the new, not yet created volumes by the aggregate named in their pairing; already
     * existing or created volumes are left out because they need no new space.
     */
    private void initializeNewVolAggrMap() throws TransitionSessionException, CredentialBankException, TransitionOperationException {

        for (Entry<String, CmodeVolumeInfo> entry : getVolumeMap().entrySet()) {
            CmodeVolumeInfo cModeVolInfo = entry.getValue();

            if (SessionUtil.isNewNotYetCreatedCModeVolume(cModeVolInfo)) {
                // The first volume for an aggregate creates its entry, later ones append to it, so
                // each aggregate has exactly one entry.
                if (getAggrVolumeListMap().containsKey(cModeVolInfo.getAggregate())) {
                    AggrVolumeInfo aggrVolumeInfo = getAggrVolumeListMap().get(cModeVolInfo.getAggregate());
                    aggrVolumeInfo.getCmodeVolumeInfos().add(cModeVolInfo);
                } else {
                    AggrVolumeInfo aggrVolumeInfo = new AggrVolumeInfo();
                    aggrVolumeInfo.getCmodeVolumeInfos().add(cModeVolInfo);
                    getAggrVolumeListMap().put(cModeVolInfo.getAggregate(), aggrVolumeInfo);
                }
            }
        }
    }

    /**
     * Adds each pending volume's 7-Mode source size to its target aggregate's needed size; for
     * example 100 GiB and 50 GiB sources aimed at the same aggregate give it 150 GiB.
     */
    private void populateSizeToNewVolAggrMap() throws TransitionSessionException, CredentialBankException, TransitionOperationException {

        for (Entry<String, CmodeVolumeInfo> entry : getVolumeMap().entrySet()) {
            String volName7Mode = entry.getKey();
            CmodeVolumeInfo cModeVolInfo = entry.getValue();
            try {
                if (SessionUtil.isNewNotYetCreatedCModeVolume(cModeVolInfo)) {
                    // Uses the same predicate as initializeNewVolAggrMap, so the entry for this
                    // aggregate is always present here.
                    AggrVolumeInfo aggrVolumeInfo = getAggrVolumeListMap().get(cModeVolInfo.getAggregate());
                    VolumeInfo volumeInfo = getTransCandidate7ModeVolsInfoMap().get(volName7Mode);
                    // A source volume absent from the candidate map adds nothing, so the total can
                    // understate the need rather than fail.
                    if (volumeInfo != null) {
                        aggrVolumeInfo.setMinSizeNeeded(aggrVolumeInfo.getMinSizeNeeded() + getOnTapGeneric7ModeOps().get7ModeVolSize(volumeInfo).longValue());
                    }
                }
            } catch (ZapiExecutionException e) {

                // The catch sits inside the loop and names the failing source volume and its
                // vFiler in the entry before the job is terminated.
                addResultEntry(operationalMessageMap.get("session.precheck.volume.size").getResultEntry("zapi.execution.exception")
                        .withDescriptionOptions(volName7Mode, getvFilerHostName7Mode())
                        .withMessageOptions(new Object[] {volName7Mode, getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()}));
                getJob().terminateJob();
            }
        }
    }

    /**
     * This method collects the extra space needed on 64 bit cmode aggregates for volumes coming from 32 bit 7-Mode aggregates and
     * checks whether those aggregates have enough space
     *
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void checkAggregateCompatibility() throws TransitionSessionException, CredentialBankException, TransitionOperationException {

        // This map will represent the total extra space needed in the aggregate
        Map<String, AggrVolumeInfo> cmodeAggr32to64BitVolumesMap = new HashMap<String, AggrVolumeInfo>();
        // A single API failure anywhere in this loop skips doAggregateCompatibilityChecks
        // entirely, reports one failure and terminates the job.
        try {
            for (Entry<String, CmodeVolumeInfo> entry : getVolumeMap().entrySet()) {

                String volName7Mode = entry.getKey();
                CmodeVolumeInfo cModeVolInfo = entry.getValue();

                // Unpaired source volumes have a null value and are skipped.
                if (cModeVolInfo != null) {

                    final VolumeInfo volumeInfo7Mode = getTransCandidate7ModeVolsInfoMap().get(volName7Mode);
                    if (volumeInfo7Mode != null) {
                        final AggrInfo aggrInfo7Mode = getOnTapWafl7ModeOps().fetchAggregateInfo(volumeInfo7Mode.getContainingAggregate());

                        if (aggrInfo7Mode != null) {

                            // The target aggregate comes from the pairing for pending volumes, but
                            // from the volume's actual containing aggregate for existing or
                            // created ones.
                            AggrAttributes aggrInfoCMode = null;
                            // If the ONTAP source volume is mapped to a new volume that is not yet created.
                            if (SessionUtil.isNewNotYetCreatedCModeVolume(cModeVolInfo)) {
                                aggrInfoCMode = getOnTapWaflCModeOps().fetchAggregateInfo(cModeVolInfo.getAggregate());
                            }
                            // OR if the ONTAP source volume is mapped to an existing Cmode volume or its created by the tool.
                            else {
                                // Filled by volumeMapPrechecks; a volume not found there leaves
                                // aggrInfoCMode null and is skipped.
                                final Map<String, VolumeAttributes> cModeVolAttrsMap = getSessionVserverVolsInfoMap();
                                final VolumeAttributes cmodeVolAttrs = cModeVolAttrsMap.get(cModeVolInfo.getVolumeName());
                                if (cmodeVolAttrs != null) {
                                    aggrInfoCMode = getOnTapWaflCModeOps()
                                            .fetchAggregateInfo(cmodeVolAttrs.getVolumeIdAttributes().getContainingAggregateName());
                                }
                            }

                            if (aggrInfoCMode != null) {
                                final String aggr7ModeBlockType = aggrInfo7Mode.getBlockType();
                                final String aggrCModeBlockType = aggrInfoCMode.getAggrFsAttributes().getBlockType();

                                // We shall check for aggregate compatibility only if the source aggregate in ONTAP is 32 bit and
                                // the target one is 64 bit
                                if ("32_bit".equals(aggr7ModeBlockType) && "64_bit".equals(aggrCModeBlockType)) {
                                    long sevenModeVolSize = getOnTapGeneric7ModeOps().get7ModeVolSize(volumeInfo7Mode).longValue();
                                    // extra space needed: 5% of the source volume size
                                    long extraSpaceRequired = new Double(Math.ceil(sevenModeVolSize * 0.05)).longValue();

                                    // Adding a new entry to the map with extra space needed for the ONTAP source volume
                                    // If there are multiple ONTAP source volumes mapping to the same aggregate, the extra space needed should to added
                                    if (cmodeAggr32to64BitVolumesMap.containsKey(aggrInfoCMode.getAggregateName())) {
                                        AggrVolumeInfo aggrVolumeInfo = cmodeAggr32to64BitVolumesMap.get(aggrInfoCMode.getAggregateName());
                                        aggrVolumeInfo.getCmodeVolumeInfos().add(cModeVolInfo);
                                        aggrVolumeInfo.setMinSizeNeeded(aggrVolumeInfo.getMinSizeNeeded() + extraSpaceRequired);
                                    } else {
                                        AggrVolumeInfo aggrVolumeInfo = new AggrVolumeInfo();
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

            // Runs only when every lookup above succeeded.
            doAggregateCompatibilityChecks(cmodeAggr32to64BitVolumesMap);

        } catch (ZapiExecutionException e) {
            addResultEntry(operationalMessageMap.get("aggregate.extra.space.check").getResultEntry("zapi.execution.exception")
                    .withMessageOptions(new Object[] {e.getErrorCode(), e.getMessage()}));
            getJob().terminateJob();
        }
    }

    /**
     * This method checks whether the aggregates have enough space to accommodate the newly created volumes as well as the extra space
     */
    private void doAggregateCompatibilityChecks(Map<String, AggrVolumeInfo> cmodeAggr32to64BitVolumesMap)
            throws CredentialBankException, TransitionOperationException, TransitionSessionException {

        // For each aggregate receiving 32-to-64-bit volumes, compares free space with the extra
        // space plus the new-volume total on the same aggregate.
        for (Entry<String, AggrVolumeInfo> entry : cmodeAggr32to64BitVolumesMap.entrySet()) {

            String aggrName = entry.getKey();
            AggrVolumeInfo extraSpaceAggrInfo = entry.getValue();
            try {

                AggrAttributes aggrAttrs = getOnTapWaflCModeOps().fetchAggregateInfo(aggrName);
                // Null when no pending volumes target this aggregate, in which case only the extra
                // space counts.
                AggrVolumeInfo newVolsAggrInfo = getAggrVolumeListMap().get(aggrName);

                // Calculating the total space required on the aggregate considering the extra space requirement as well as the space required by new cmode
                // volumes
                long totalSpaceRequired = extraSpaceAggrInfo.getMinSizeNeeded();
                long newVolsSpaceRequired = 0;
                if (newVolsAggrInfo != null) {
                    newVolsSpaceRequired = newVolsAggrInfo.getMinSizeNeeded();
                    totalSpaceRequired += newVolsSpaceRequired;
                }

                // For example extra 5 GiB plus 150 GiB of new volumes needs 155 GiB, so an
                // aggregate with 120 GiB free fails; the message reports total, new-volume and
                // extra figures separately.
                if (aggrAttrs.getAggrSpaceAttributes().getSizeAvailable().longValue() < totalSpaceRequired) {
                    List<AffectedObject> affectedVols = new ArrayList<AffectedObject>();
                    // Affected objects are only the volumes that contributed extra space, not the
                    // new volumes counted in the total.
                    for (CmodeVolumeInfo cmodeVolInfo : extraSpaceAggrInfo.getCmodeVolumeInfos()) {
                        affectedVols.add(new AffectedObject(VOL_CMODE, cmodeVolInfo.getVolumeName()));
                    }
                    addResultEntry(operationalMessageMap.get("aggregate.extra.space.check").getResultEntry("failure")
                            .withMessageOptions(aggrName, convertToHumanReadable(totalSpaceRequired),
                                    convertToHumanReadable(newVolsSpaceRequired),
                                    convertToHumanReadable(extraSpaceAggrInfo.getMinSizeNeeded()))
                            .withCorrectiveActionOptions(aggrName, convertToHumanReadable(totalSpaceRequired)).withAffectedObjects(affectedVols));
                }
            } catch (ZapiExecutionException e) {
                // An API failure for one aggregate is reported against that aggregate and the loop
                // continues with the next one; the job is not terminated here.
                addResultEntry(operationalMessageMap.get("aggregate.extra.space.check").getResultEntry("aggr.zapi.execution.exception")
                        .withMessageOptions(new Object[] {aggrName, e.getErrorCode(), e.getMessage()}));

            }
        }

    }

    /**
     * Runs checkAggregate once for each aggregate that has pending new volumes.
     */
    private void aggrChecks() throws CredentialBankException, TransitionSessionException, TransitionOperationException {
        for (Entry<String, AggrVolumeInfo> entry : getAggrVolumeListMap().entrySet()) {
            checkAggregate(entry);
        }
    }

    /**
     * Each pending volume on the aggregate is listed so that a space failure names the volumes
     * that need it.
     */
    private void checkAggregate(Entry<String, AggrVolumeInfo> aggrEntry) throws CredentialBankException, TransitionSessionException, TransitionOperationException {

        List<AffectedObject> affectedObjects = new ArrayList<AffectedObject>();
        for (CmodeVolumeInfo cmodeVol : aggrEntry.getValue().getCmodeVolumeInfos()) {
            affectedObjects.add(new AffectedObject().withObjectName(cmodeVol.getVolumeName()).withObjectType(VOL));
        }

        try {
            AggrAttributes aggrAttrs = getOnTapWaflCModeOps().fetchAggregateInfo(aggrEntry.getKey());
            // Short-circuit order matters: existence comes first because the status and size
            // checks read aggrAttrs, and a failed check stops later ones, so a missing aggregate
            // is never also reported offline or short of space.
            if (checkAggregateExistence(aggrAttrs, aggrEntry.getKey()) && checkAggrList(aggrEntry.getKey()) && checkAggregateStatus(aggrAttrs, aggrEntry.getKey())) {
                checkAggregateSize(aggrAttrs, aggrEntry.getKey(), aggrEntry.getValue(), affectedObjects);
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(operationalMessageMap.get("session.precheck.aggr.space.for.new.volume").getResultEntry("failure.zapi.exception")
                    .withDescriptionOptions(aggrEntry.getKey())
                    .withMessageOptions(new Object[] {aggrEntry.getKey(), e.getErrorCode(), e.getMessage()}));
        }

    }

    /**
     * Returns false and records the aggregate only when the vserver exists or was created, has a
     * non-empty aggregate list, and that list lacks the name; an empty or absent list restricts
     * nothing here.
     */
    private boolean checkAggrList(final String aggr) throws CredentialBankException, ZapiExecutionException, TransitionSessionException {
        boolean checkPassed = true;

        VserverInfo vserverInfo = getVserverInfo();

        if (SessionUtil.isPreExisingOrCreatedVserver(vserverInfo)) {
            List<String> aggrList = getSessionVserverInfo().getAggrList();

            if (!CollectionUtils.isEmpty(aggrList)) {
                if (!aggrList.contains(aggr)) {
                    aggrsNotPresentInAggrList.add(new AffectedObject().withObjectType(AGGR).withObjectName(aggr));
                    checkPassed = false;
                }
            }
        }
        return checkPassed;
    }

    /**
     * A null result from the aggregate lookup is the only sign of absence; the name is recorded
     * and false returned.
     */
    private boolean checkAggregateExistence(AggrAttributes aggrAttrs, String aggrName) throws TransitionOperationException {
        boolean exists = true;
        if (aggrAttrs == null) {
            cModeNonExistingAggregates.add(new AffectedObject().withObjectType(AGGR).withObjectName(aggrName));
            exists = false;
        }

        return exists;
    }

    /**
     * The comparison with "online" is case-sensitive here, while the volume state check in
     * createdVolChecks ignores case.
     */
    private boolean checkAggregateStatus(AggrAttributes aggrAttrs, String aggrName) {
        boolean isOnline = true;
        if (!"online".equals(aggrAttrs.getAggrRaidAttributes().getState())) {
            cModeAggregateOffline.add(new AffectedObject().withObjectType(AGGR).withObjectName(aggrName));
            isOnline = false;
        }

        return isOnline;
    }

    /**
     * Compares free space with the summed source sizes of the pending volumes; the 5% extra for
     * 32-to-64-bit moves is checked separately in doAggregateCompatibilityChecks.
     */
    private void checkAggregateSize(AggrAttributes aggrAttrs, String aggrName, AggrVolumeInfo aggrInfo, List<AffectedObject> affectedVols)
            throws TransitionOperationException {

        long availableSpace = aggrAttrs.getAggrSpaceAttributes().getSizeAvailable().longValue();
        if (availableSpace < aggrInfo.getMinSizeNeeded()) {
            addResultEntry(operationalMessageMap.get("session.precheck.aggr.space.for.new.volume").getResultEntry("failure")
                    .withDescriptionOptions(aggrName).withMessageOptions(aggrName, convertToHumanReadable(aggrInfo.getMinSizeNeeded()))
                    .withCorrectiveActionOptions(aggrName).withAffectedObjects(affectedVols));

        }
    }

    /**
     * Passes the byte count through its decimal string into a BigInteger for SimpleDataConverter
     * to format.
     */
    private String convertToHumanReadable(long size) {
        return new SimpleDataConverter(new BigInteger("" + size)).convertToPrintableFormat();
    }

    /**
     * Sorts every paired volume into the finding lists by whether it is new, created or existing
     * and whether the vserver holds it; an API error adds a failure and terminates the job.
     */
    private void volumeMapPrechecks() throws TransitionSessionException, CredentialBankException, TransitionOperationException {
        try {
            final VserverInfo vserverInfo = getVserverInfo();

            Map<String, VolumeAttributes> vserverVolInfoMap = new HashMap<String, VolumeAttributes>();

            // The vserver's volumes are fetched only once and only when there is a vserver to
            // query and at least one pair; otherwise the map stays empty.
            if (SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo()) && SessionUtil.isAtLeastOneCModeVolumePaired(getVolumeMap())) {
                vserverVolInfoMap = getOnTapWaflCModeOps().fetchVserverVolInfoMap();
            }

            for (Entry<String, CmodeVolumeInfo> entry : getVolumeMap().entrySet()) {

                // A null value marks a source volume without a pairing; it is skipped.
                if (entry.getValue() == null) {
                    continue;
                }

                String volNameCMode = entry.getValue().getVolumeName();

                boolean isVolFoundOnCluster = false;

                VolumeAttributes volAttrs = null;

                // On a new vserver nothing is looked up, so every volume counts as not found and
                // new volumes can never be reported as clashing.
                if (SessionUtil.isPreExisingOrCreatedVserver(vserverInfo)) {

                    volAttrs = vserverVolInfoMap.get(volNameCMode);

                    if (volAttrs == null) {
                        isVolFoundOnCluster = false;
                    } else {
                        isVolFoundOnCluster = true;
                        // existing or tool-created cmode volumes are added to the session vserver volume map

                        if (SessionUtil.isPreExisingOrCreatedCModeVolume(entry.getValue())) {
                            // Existing or already created volumes are recorded for
                            // checkAggregateCompatibility to find their containing aggregate.
                            getSessionVserverVolsInfoMap().put(volNameCMode, volAttrs);
                        } else {
                            // populate created flag for added cmode volumes

                            String toolVolumeComment = String.format("%s : %s : %s : %s", getSessionName(), getHostName7Mode(), getVfiler(), entry.getKey());
                            String volumeComment = volAttrs.getVolumeIdAttributes().getComment();
                            // If the volume has been created with the tool's comment.
                            if (StringUtils.equals(volumeComment, toolVolumeComment)) {
                                // Marking the volume created both in the session and in this
                                // entry, before the isCreated test below, sends it to
                                // createdVolChecks in this same pass instead of being reported as
                                // a name clash.
                                getSession().setVolumeCreated(entry.getKey(), true);
                                entry.getValue().setCreated(true);
                                getSessionVserverVolsInfoMap().put(volNameCMode, volAttrs);
                            }
                        }
                    }
                }

                // New and created volumes must exist on the cluster; new volumes not yet created
                // must not; existing volumes are invalid on a new vserver and must exist on an
                // existing one.
                if (entry.getValue().isNewVolume()) {
                    if (entry.getValue().isCreated()) {
                        createdVolChecks(isVolFoundOnCluster, entry, volAttrs);
                    } else {
                        newVolNotCreatedChecks(isVolFoundOnCluster, entry);
                    }

                } else {// volume existing
                    if (vserverInfo.isNewVserver()) {
                        // existing volume on a new vserver
                        getNewVserverExistingVolumesList().add(new AffectedObject(VOL, volNameCMode));
                    } else {// existing vserver
                        createdVolChecks(isVolFoundOnCluster, entry, volAttrs);
                    }
                }
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(operationalMessageMap.get("session.precheck.get.cmode.volumes.info").getResultEntry("failure.zapi.exception")
                    .withDescriptionOptions(getVserverName())
                    .withMessageOptions(new Object[] {getVserverName(), e.getErrorCode(), e.getMessage()}));
            getJob().terminateJob();
        }

    }

    /**
     * For a found volume, reads its containing aggregate and records it if missing or, only when
     * present, if not online; a volume not found is recorded as missing. volAttrs is non-null
     * whenever isVolFoundOnCluster is true.
     */
    private void createdVolChecks(boolean isVolFoundOnCluster, Entry<String, CmodeVolumeInfo> entry, VolumeAttributes volAttrs)
            throws TransitionOperationException, CredentialBankException, ZapiExecutionException {
        if (isVolFoundOnCluster) {
            // get aggregate info (to check status and existence)
            String aggrName = volAttrs.getVolumeIdAttributes().getContainingAggregateName();
            AggrAttributes aggrAttrs = getOnTapWaflCModeOps().fetchAggregateInfo(aggrName);
            if (checkAggregateExistence(aggrAttrs, aggrName)) {
                checkAggregateStatus(aggrAttrs, aggrName);
            }

            // check volume state during precheck operation
            if (getOperation() == TransitionOperation.PRECHECK) {
                if (!"online".equalsIgnoreCase(volAttrs.getVolumeStateAttributes().getState())) {
                    getCmodeVolumesNotOnline().add(new AffectedObject(VOL_CMODE, entry.getValue().getVolumeName()));
                }
            }
        } else {
            getCreatedVolNotExistingOnOntap().add(new AffectedObject(VOL, entry.getValue().getVolumeName()));
        }
    }

    /**
     * A pending new volume whose name is already on the vserver is recorded; otherwise nothing is
     * done.
     */
    private void newVolNotCreatedChecks(boolean isVolFoundOnCluster, Entry<String, CmodeVolumeInfo> entry) throws TransitionOperationException {
        if (isVolFoundOnCluster) {
            getNewVolumeExistingOnOntap().add(new AffectedObject(VOL, entry.getValue().getVolumeName()));
        }
    }

    /**
     * The getters return the live collections, so additions through them change what
     * addResultEntries reports.
     */
    public List<AffectedObject> getNewVserverExistingVolumesList() {
        return newVserverExistingVolumesList;
    }

    public List<AffectedObject> getCmodeVolumesNotOnline() {
        return cmodeVolumesNotOnline;
    }

    public List<AffectedObject> getNewVolumeExistingOnOntap() {
        return newVolumeExistingOnOntap;
    }

    public List<AffectedObject> getCreatedVolNotExistingOnOntap() {
        return createdVolNotExistingOnOntap;
    }

    public Set<AffectedObject> getNonExistingcModeAggregate() {
        return cModeNonExistingAggregates;
    }

    public Set<AffectedObject> getcModeAggregateOffline() {
        return cModeAggregateOffline;
    }

    public Map<String, AggrVolumeInfo> getAggrVolumeListMap() {
        return aggrVolumeListMap;
    }

}
