package com.soltevo.transition.operations.precheck;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.aggr.AggrInfo;
import com.soltevo.ontap.api.qtree.QtreeInfo;
import com.soltevo.ontap.api.qtree.QtreeListRequest;
import com.soltevo.ontap.api.qtree.QtreeListResponse;
import com.soltevo.ontap.api.quota.QuotaEntry;
import com.soltevo.ontap.api.quota.QuotaListEntriesIterEndRequest;
import com.soltevo.ontap.api.quota.QuotaListEntriesIterNextRequest;
import com.soltevo.ontap.api.quota.QuotaListEntriesIterNextResponse;
import com.soltevo.ontap.api.quota.QuotaListEntriesIterStartRequest;
import com.soltevo.ontap.api.quota.QuotaListEntriesIterStartResponse;
import com.soltevo.ontap.api.snapmirror.SnapmirrorStatusInfo;
import com.soltevo.ontap.api.snapshot.SnapshotListInfoRequest;
import com.soltevo.ontap.api.snapshot.SnapshotListInfoResponse;
import com.soltevo.ontap.api.snapvault.SnapvaultStatusInfo;
import com.soltevo.ontap.api.volume.CloneChildInfo;
import com.soltevo.ontap.api.volume.CloneParentInfo;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.volume.VolumeOptionInfo;
import com.soltevo.ontap.api.volume.VolumeOptionsListInfoRequest;
import com.soltevo.ontap.api.volume.VolumeOptionsListInfoResponse;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.shared.utils.OntapVersion;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.result.container.generated.WaflResultContainer;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is responsible for handling pre checks related to Wafl operations.
 *
 */
public final class WaflPrecheckHandler extends AbstractPrecheckOp
{
    /**
     * Shared by all handlers of this class; it is used only for the MetroCluster informational
     * message.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(WaflPrecheckHandler.class);

    /**
     * Filled in execute() before any check runs. Every check reads it, so calling a check before
     * execute() fails with a null map.
     */
    private transient Map<String, OperationalMessageInfo> waflOperationalMessageMap;

    /**
     * These four lists are fields rather than locals because precheckQTreeQsmInfo and
     * precheckQTreeSnapvaultInfo fill them per volume, and checkQTreeInfo reports them once after
     * the loop. They are never cleared, so running execute() twice on one instance would report
     * volumes twice.
     */
    private final transient List<AffectedObject> affectedSourceQtreeVols = new ArrayList<>();
    private final transient List<AffectedObject> affectedDestQtreeVols = new ArrayList<>();
    private final transient List<AffectedObject> snapvaultSourceQtreeVolumes = new ArrayList<>();
    private final transient List<AffectedObject> snapvaultDestQtreeVolumes = new ArrayList<>();

    /**
     * Class constructor
     *
     * @param operationsInfoCache {@link TransitionOperationsInfoCache}
     * @param optionsObject {@link OptionsPrecheck}
     * @param isSevenModeOnlyPrecheck if true then it executes 7-mode precheck
     *            operation
     * @param operation {@link TransitionOperation}
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws TransitionOperationException
     */
    public WaflPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject,
            boolean isSevenModeOnlyPrecheck, TransitionOperation operation) throws TransitionSessionException,
            CredentialBankException, ZapiExecutionException, TransitionOperationException {
        super(operationsInfoCache, optionsObject, isSevenModeOnlyPrecheck, operation);
    }

    /**
     * Creates the handler for callers that collect the results in a {@link WaflResultContainer}. This handler
     * adds its result entries to the job itself (through addResultEntry), so the container is left as it is.
     */
    public WaflPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject,
            boolean sevenModeOnlyPrecheck, WaflResultContainer resultContainer, TransitionOperation operation)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        super(operationsInfoCache, optionsObject, sevenModeOnlyPrecheck, operation);
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException
    {
        // The step is set before the message file is parsed and before the empty-candidate return,
        // so the job reports this step even when no volume is checked.
        getJob().setCurrentStep(OperationStep.PRECHECKS_WAFL);

        // Parse JSON message file
        waflOperationalMessageMap =
                JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.WAFL).getOperationalMessageObject();

        // Only execute precheck if there are some candidate volumes
        if (MapUtils.isEmpty(getTransCandidate7ModeVolsInfoMap()))
        {
            // With no candidate volumes the method returns before any precheck runs, and no result
            // entries at all are added.
            return;
        }

        // validate volume options for "no_i2p", "nvfail", and "svo_enable"
        checkVolOptions();

        // Validate that clones and their parent volume are both part of
        // transitioning candidates.
        checkCloneVolumes();

        // preCheck QSM Break
        checkQTreeInfo();

        // precheck Quota (QTarget comma (,))
        checkQuotaInfo();

        // precheck 255 snapshot list for volumes
        check7ModeVolSnapshotCount();

        // MetroCluster configuration check
        precheck7ModeMetroClusterConfig();
    }

    /**
     * Populate the quota target, quota type and quota volume
     *
     * @param quotaTarget {@link String}
     * @param quotaType {@link String}
     * @param quotaVolume {@link String}
     * @return {@link AffectedObject}
     */
    private AffectedObject populateInValidQuotaTargets(String quotaTarget, String quotaType, String quotaVolume) {
        // Result text is built as "\"<target> <type> <volume>\"", for example "\"/vol/v1/q1,q2
        // tree v1\"".
        return new AffectedObject(EObjectType.QUOTA_7MODE_UNSUPPORTED, String.format("\"%s %s %s\"", quotaTarget,
                quotaType, quotaVolume));
    }

    /**
     * Call the zapi to fetch and check valid quotatarget AND type AND Volume
     *
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void checkQuotaInfo() throws CredentialBankException, TransitionOperationException {
        // invalid quota entries in format:-> "quotaTarget quotaType quotaVolume"
        Collection<AffectedObject> invalidEntries = new ArrayList<>();

        // Set Volume list
        Set<String> volList7Mode = getVolumeMap().keySet();

        try {
            QuotaListEntriesIterStartResponse iterStartRes = getZapiRunners()
                    .execute7ModeVfilerizedZapi(new QuotaListEntriesIterStartRequest());
            // Paging needs both a non-blank tag and a record count. If either is missing, the
            // check ends silently, with no success or failure entry.
            if (iterStartRes != null && !StringUtils.isBlank(iterStartRes.getTag())
                    && iterStartRes.getRecords() != null) {
                // The record count from the start response is reused as the page size, so each
                // next call asks for at most that many entries.
                QuotaListEntriesIterNextRequest iterNextReq =
                        new QuotaListEntriesIterNextRequest().withMaximum(iterStartRes.getRecords()).withTag(
                                iterStartRes.getTag());
                // Seeded with zero records so the variable is never null before the first call;
                // the loop body always replaces it with the real response before the while
                // condition is read.
                QuotaListEntriesIterNextResponse iterNextRes = new QuotaListEntriesIterNextResponse().withRecords(0);
                do {
                    iterNextRes =
                            getZapiRunners().execute7ModeVfilerizedZapi(iterNextReq);

                    // if there are some quota reports
                    List<QuotaEntry> quotaEntryList = iterNextRes.getRecordList();
                    if (quotaEntryList != null) {
                        for (QuotaEntry quotaEntry : quotaEntryList) {
                            String quotaType = quotaEntry.getQuotaType();
                            String quotaTarget = quotaEntry.getQuotaTarget();
                            String quotaVolume = quotaEntry.getVolume();
                            // Only tree-type quotas on volumes in the session's volume map are
                            // judged. A target such as "/vol/v1/q1,/vol/v1/q2" on a volume in the
                            // map is reported, while the same target on any other volume is
                            // ignored. quotaTarget is assumed non-null here once the first two
                            // tests pass.
                            if (volList7Mode.contains(quotaVolume) && "tree".equals(quotaType)
                                    && quotaTarget.contains(",")) {
                                // Each bad entry is reported as one quoted string, "target type
                                // volume", built by populateInValidQuotaTargets.
                                invalidEntries.add(populateInValidQuotaTargets(quotaTarget, quotaType, quotaVolume));
                            }
                        }
                    }
                    // Looping condition
                } while (iterNextRes.getRecords().intValue() != 0);
                // The iterator is ended with the same tag that started it, and only after paging
                // finishes. An exception thrown while paging skips this call, so the tag is not
                // ended on that path.
                getZapiRunners().execute7ModeVfilerizedZapi(
                        new QuotaListEntriesIterEndRequest().withTag(iterStartRes.getTag()));

                // precheck failure
                if (!CollectionUtils.isEmpty(invalidEntries)) {
                    // Let's declare failure
                    addResultEntry(waflOperationalMessageMap.get("wafl.quota.policy.precheck") // NOSONAR
                            .getResultEntry("failure") // NOSONAR
                            .withAffectedObjects(invalidEntries));
                }
            }
        } catch (ZapiExecutionException e) {
            // A ZAPI error at any point, whether start, next or end, abandons the whole quota scan
            // and records one failure that carries the error code and message.
            addResultEntry(waflOperationalMessageMap.get("wafl.quota.policy.precheck") // NOSONAR
                    .getResultEntry("failure.zapi") // NOSONAR
                    .withMessageOptions(e.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * Validate volume options for "no_i2p", "nvfail", and "svo_enable".
     * Basically, following are considered failure case:
     * <ul>
     * <li>i. any of 7-mode volumes have "nvfail" option set to "on"</li>
     * <li>ii. any of 7-mode volumes have "svo_enable" option set to "on"</li>
     * <li>iii. any of 7-mode volumes have "no_i2p" option set to "on"</li>
     * </ul>
     *
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     */
    private void checkVolOptions() throws TransitionOperationException, CredentialBankException,
            TransitionSessionException {
        // Lists of 7-mode volumes with "no_i2p" option set to "on" and
        // otherwise
        List<AffectedObject> noI2pOnVolumes = new ArrayList<>();
        // The off lists drive the success entries. A volume whose option list lacks an option
        // appears in neither list for it.
        List<AffectedObject> noI2pOffVolumes = new ArrayList<>();
        // Lists of 7-mode volumes with "nvfail" option set to "on" and
        // otherwise
        List<AffectedObject> nvFailOnVolumes = new ArrayList<>();
        List<AffectedObject> nvFailOffVolumes = new ArrayList<>();
        // Lists of 7-mode volumes with "svo_enable" option set to "on" and
        // otherwise
        List<AffectedObject> svoOnVolumes = new ArrayList<>();
        List<AffectedObject> svoOffVolumes = new ArrayList<>();

        // Iterate over 7-mode volumes
        for (Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap().entrySet()) {
            // get 7-mode volume info
            String volName7Mode = volumeEntry.getKey();
            // get list of volume options
            List<VolumeOptionInfo> volOptions = getVolumeOptions(volName7Mode);
            // Iterate over volume options
            for (Iterator<VolumeOptionInfo> volOptionsInfo = volOptions.iterator(); volOptionsInfo.hasNext();) {
                VolumeOptionInfo volOptionInfo = volOptionsInfo.next();
                // Each option is matched by exact, case-sensitive name and value. Any value other
                // than "on", including "off" or any other string, counts as the passing case. A
                // null name or value would throw.
                if (volOptionInfo.getName().equals("no_i2p")) {
                    if (volOptionInfo.getValue().equals("on")) {
                        // A volume lands in at most one of the on/off lists per option, provided
                        // the option appears only once in the option list.
                        noI2pOnVolumes.add(new AffectedObject(EObjectType.VOL, volName7Mode));
                    } else {
                        noI2pOffVolumes.add(new AffectedObject(EObjectType.VOL, volName7Mode));
                    }
                }
                if (volOptionInfo.getName().equals("nvfail")) {
                    if (volOptionInfo.getValue().equals("on")) {
                        nvFailOnVolumes.add(new AffectedObject(EObjectType.VOL, volName7Mode));
                    } else {
                        nvFailOffVolumes.add(new AffectedObject(EObjectType.VOL, volName7Mode));
                    }
                }
                if (volOptionInfo.getName().equals("svo_enable")) {
                    if (volOptionInfo.getValue().equals("on")) {
                        svoOnVolumes.add(new AffectedObject(EObjectType.VOL, volName7Mode));
                    } else {
                        svoOffVolumes.add(new AffectedObject(EObjectType.VOL, volName7Mode));
                    }

                }
            }
        }
        // Check any 7Mode volume found which has no_i2p/nvfail/svo_enable
        // options set to "on".
        addResultEntries(noI2pOnVolumes, noI2pOffVolumes, nvFailOnVolumes, nvFailOffVolumes, svoOnVolumes,
                svoOffVolumes);
    }

    /**
     * Validate that clones and their parent volume are both part of
     * transitioning candidates.
     *
     * @throws TransitionOperationException
     */
    private void checkCloneVolumes() throws TransitionOperationException
    {
        List<AffectedObject> parentsWithNotAllClonesAddedToSession = new ArrayList<>();
        List<AffectedObject> clonesWithNoParentsAddedTOSession = new ArrayList<>();
        // This flag turns true for any non-blank clone child or parent name on any candidate. It
        // then adds a failure saying clone relationships are not carried over, even when both
        // sides are in the session.
        boolean parentOrCloneInSession = false;

        // Volume list
        Set<String> vols7Mode = getVolumeMap().keySet();

        // Iterate the 7mode volume
        for (Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap().entrySet()) {
            // get volume name in 7-mode
            String vol7Mode = volumeEntry.getKey();

            // Returns VolumeInfo object
            VolumeInfo volInfo7Mode = volumeEntry.getValue();

            // Get list of children names
            List<CloneChildInfo> cloneChilderns = volInfo7Mode.getCloneChildren();

            // Add name to parentsWithNotAllClonesAddedToSession, if any of them
            // not part of transitioning candidates
            if (!CollectionUtils.isEmpty(cloneChilderns)) {
                for (CloneChildInfo cloneChild : cloneChilderns) {
                    String cloneChildName = cloneChild.getCloneChildName();
                    if (!StringUtils.isBlank(cloneChildName)) {
                        parentOrCloneInSession = true;
                        // Blank child names are skipped entirely. They neither set the flag nor
                        // mark the parent.
                        if (!vols7Mode.contains(cloneChildName)) {
                            parentsWithNotAllClonesAddedToSession.add(new AffectedObject(EObjectType.VOL, vol7Mode));
                            // One missing clone is enough to list the parent, and the break keeps
                            // that parent from being listed more than once.
                            break;
                        }
                    }
                }
            }

            // Returns list of parents names
            List<CloneParentInfo> cloneParents = volInfo7Mode.getCloneParent();
            // Add name to clonesWithNoParentsAddedTOSession, if any of them not
            // part of transitioning candidates
            if (!CollectionUtils.isEmpty(cloneParents)) {
                for (CloneParentInfo cloneParent : cloneParents) {
                    String cloneParentName = cloneParent.getParentVolumeName();

                    if (!StringUtils.isBlank(cloneParentName)) {
                        parentOrCloneInSession = true;
                        if (!vols7Mode.contains(cloneParentName)) {
                            clonesWithNoParentsAddedTOSession.add(new AffectedObject(EObjectType.VOL, vol7Mode));
                            // Likewise, a clone is listed once at most, however many of its
                            // parents are missing.
                            break;
                        }
                    }
                }
            }
        }
        // If there is a clone or a parent, clone relationships are not
        // transitioned: add failure entry
        if (parentOrCloneInSession) {
            // This message lookup has no null guard. If the key is missing from the WAFL message
            // file, this line throws.
            addResultEntry(waflOperationalMessageMap //
                    .get("wafl.precheck.clone.parent.relationships.not.transitioned")
                    .getResultEntry("failure"));
        }
        // check parentVolumes and clonesVolumes are not empty
        if (!CollectionUtils.isEmpty(parentsWithNotAllClonesAddedToSession)) {
            // Parents without children: Add it as failure
            addResultEntry(waflOperationalMessageMap //
                    .get("wafl.precheck.clones.not.added") //
                    .getResultEntry("failure") //
                    .withAffectedObjects(parentsWithNotAllClonesAddedToSession));
        }

        if (!CollectionUtils.isEmpty(clonesWithNoParentsAddedTOSession)) {
            // Clones without parents: Add it as failure
            addResultEntry(waflOperationalMessageMap //
                    .get("wafl.precheck.parent.not.added") //
                    .getResultEntry("failure") //
                    .withAffectedObjects(clonesWithNoParentsAddedTOSession));
        }

    }

    /**
     * This method is responsible for fetching 7-mode volume options using ZAPI
     * call. On failure it updates result entry map using
     * {@link #addResultEntry(ResultEntry)}.
     *
     * @param volumeName 7-mode volume name {@link String}
     *
     * @return list of {@link VolumeOptionInfo} containing volume options
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private List<VolumeOptionInfo> getVolumeOptions(String volumeName) throws TransitionOperationException,
            CredentialBankException
    {
        // create list of volume options
        List<VolumeOptionInfo> volOptions = new ArrayList<>();
        try
        {
            // Create 7-mode zapi to fetch volume options
            VolumeOptionsListInfoRequest volOptRequest = new VolumeOptionsListInfoRequest();
            volOptRequest.setVolume(volumeName);
            // Execute 7-mode zapi
            VolumeOptionsListInfoResponse volOptResponse =
                    getZapiRunners().execute7ModeZapi(volOptRequest);
            // Retrieve list of volume options
            volOptions = volOptResponse.getOptions();

        } catch (ZapiExecutionException e)
        {
            // This failure is recorded and then swallowed, so the options check carries on with
            // the remaining volumes.
            addResultEntry(waflOperationalMessageMap.get("wafl.precheck.voloption.info.read") // NOSONAR
                    .getResultEntry("failure") // NOSONAR
                    .withDescriptionOptions(volumeName) //
                    .withMessageOptions(volumeName, e.getErrorCode(), e.getMessage()));
        }
        // return list of volume options
        return volOptions;
    }

    /**
     * This method is responsible to add result entry during volume options
     * precheck.
     *
     * @param noI2pOnVolumes volume list where no_i2p option is set to "on"
     * @param noI2pOffVolumes volume list where no_i2p option is set to "off"
     * @param nvFailOnVolumes volume list where nvfail option is set to "on"
     * @param nvFailOffVolumes volume list where nvfail option is set to "off"
     * @param svoOnVolumes volume list where svo_enable option is set to on"
     * @param svoOffVolumes volume list where svo_enable option is set to off"
     * @throws TransitionOperationException
     */
    private void addResultEntries(List<AffectedObject> noI2pOnVolumes, List<AffectedObject> noI2pOffVolumes,
            List<AffectedObject> nvFailOnVolumes, List<AffectedObject> nvFailOffVolumes,
            List<AffectedObject> svoOnVolumes, List<AffectedObject> svoOffVolumes) throws TransitionOperationException
    {
        // No i2p
        if (!noI2pOnVolumes.isEmpty())
        {
            // The corrective action for no_i2p is filled in with the session name.
            addResultEntry(waflOperationalMessageMap.get("wafl.precheck.noi2p")//
                    .getResultEntry("failure")//
                    .withCorrectiveActionOptions(getSessionName())//
                    .withAffectedObjects(noI2pOnVolumes));
        }
        // Success and failure entries can both be added for the same option when some volumes are
        // on and others are off.
        if (!noI2pOffVolumes.isEmpty())
        {
            addResultEntry(waflOperationalMessageMap.get("wafl.precheck.noi2p")//
                    .getResultEntry("success")//
                    .withAffectedObjects(noI2pOffVolumes));
        }
        // nvfail
        if (!nvFailOnVolumes.isEmpty())
        {
            addResultEntry(waflOperationalMessageMap.get("wafl.precheck.nvfail")//
                    .getResultEntry("failure")//
                    .withAffectedObjects(nvFailOnVolumes));
        }
        if (!nvFailOffVolumes.isEmpty())
        {
            addResultEntry(waflOperationalMessageMap.get("wafl.precheck.nvfail")//
                    .getResultEntry("success")//
                    .withAffectedObjects(nvFailOffVolumes));
        }
        // svo_enable
        if (!svoOnVolumes.isEmpty())
        {
            addResultEntry(waflOperationalMessageMap.get("wafl.precheck.snapvalidator")//
                    .getResultEntry("failure")//
                    .withAffectedObjects(svoOnVolumes));
        }
        if (!svoOffVolumes.isEmpty())
        {
            addResultEntry(waflOperationalMessageMap.get("wafl.precheck.snapvalidator")//
                    .getResultEntry("success")//
                    .withAffectedObjects(svoOffVolumes));
        }
    }

    /**
     * Fetches the qtrees of each candidate volume and prechecks their owning
     * vFiler, QSM and SnapVault relationships.
     *
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */

    private void checkQTreeInfo() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException
    {
        // Create 7M QTree list zapi
        QtreeListRequest qtreeListRequest = new QtreeListRequest();
        // Iterate over 7-mode volumes
        for (Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap().entrySet()) {
            // set the listed information in VolumeInfo
            VolumeInfo volInfo = volumeEntry.getValue();
            // get 7-mode volume name
            String volumeName = volInfo.getName();
            try {
                // set volume name in QTree Zapi
                qtreeListRequest.setVolume(volumeName);
                // execute zapi
                QtreeListResponse qtreeListResponse =
                        getZapiRunners().execute7ModeZapi(qtreeListRequest);
                // get the QTree list
                List<QtreeInfo> qtreeInfoList = qtreeListResponse.getQtrees();
                // Volumes with no qtrees add no entries. Their QSM, SnapVault and vFiler checks
                // are skipped.
                if (!CollectionUtils.isEmpty(qtreeInfoList)) {
                    // validate 7-mode & global vFiler
                    if (getVfiler().equals("vfiler0") && getOnTapGeneric7ModeOps().isMultistoreLicensed()) {
                        precheckQTreeOwningVfilerInfo(volInfo, qtreeInfoList);
                    }

                    // precheck QTree ie. QSM
                    try {
                        // QSM and SnapVault errors are caught separately, so a failure in one
                        // still lets the other run for the same volume. Each ZAPI error adds its
                        // own entry per volume.
                        precheckQTreeQsmInfo(volInfo, qtreeInfoList);
                    } catch (ZapiExecutionException e) {
                        addResultEntry(waflOperationalMessageMap.get("wafl.precheck.qsmbreak") // NOSONAR
                                .getResultEntry("zapi.execution.fail") // NOSONAR
                                       .withMessageOptions(e.getErrorCode(), e.getMessage()));
                    }

                    try {
                        precheckQTreeSnapvaultInfo(volInfo, qtreeInfoList);
                    } catch (ZapiExecutionException e) {
                        addResultEntry(waflOperationalMessageMap.get("snapvault.check") // NOSONAR
                                .getResultEntry("zapi.failure")
                                .withMessageOptions(e.getErrorCode(), e.getMessage()));
                    }
                }
            } catch (ZapiExecutionException e) {
                // A failed qtree listing records a per-volume read failure, and the loop continues
                // with the next candidate.
                addResultEntry(waflOperationalMessageMap.get("wafl.precheck.qtree.info.read") //
                        .getResultEntry("failure")
                        .withDescriptionOptions(volumeName)
                        .withMessageOptions(volumeName, e.getErrorCode(), e.getMessage()));
            }
        }

        // At this point we have list of volumes where QTree break may be
        // encountered as source or destination or
        // reject, issue add result.

        // Qsm(snapmirror)
        if (!affectedSourceQtreeVols.isEmpty()) {
            addResultEntry(waflOperationalMessageMap.get("wafl.precheck.qsmbreak") // NOSONAR
                    .getResultEntry("failure.source.qsm") // NOSONAR
                    .withAffectedObjects(affectedSourceQtreeVols));
        }

        if (!affectedDestQtreeVols.isEmpty()) {
            addResultEntry(waflOperationalMessageMap.get("wafl.precheck.qsmbreak") // NOSONAR
                    .getResultEntry("failure.dest.qsm") // NOSONAR
                    .withAffectedObjects(affectedDestQtreeVols));
        }

        // Snapvault
        if (!snapvaultSourceQtreeVolumes.isEmpty()) {
            addResultEntry(waflOperationalMessageMap.get("snapvault.check") // NOSONAR
                    .getResultEntry("source.qtrees") // NOSONAR
                    .withAffectedObjects(snapvaultSourceQtreeVolumes));
        }

        if (!snapvaultDestQtreeVolumes.isEmpty()) {
            addResultEntry(waflOperationalMessageMap.get("snapvault.check") // NOSONAR
                    .getResultEntry("destination.qtrees") // NOSONAR
                    .withAffectedObjects(snapvaultDestQtreeVolumes));
        }

    }

    /**
     * If QTrees are enabled on a volume, its info is fetched via 7-mode
     * qtree-list ZAPI. This information about a QTree is then stored using
     * QtreeInfo object type. This method uses the properties of QtreeInfo
     * object to check if the qtrees on a volume and owning vfiler matches. If
     * found different, pre-checks fail.
     *
     * @param volInfo Volume information
     * @param qtreeInfoList List of Qtree for given volume
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     */
    private void precheckQTreeOwningVfilerInfo(VolumeInfo volInfo, List<QtreeInfo> qtreeInfoList)
            throws TransitionSessionException, TransitionOperationException
    {
        List<AffectedObject> affectedObjects = new ArrayList<>();
        String volumeName = volInfo.getName();

        // The reported vFiler name is the session's vFiler, not the volume's owner, which is the
        // value actually compared.
        String vfilerName = getFilerInfo().getVFilerName();
        String filer7Mode = volInfo.getOwningVfiler();
        // Success or failure is reported only when at least one qtree has a non-blank name. A list
        // holding only the blank volume-root entry adds nothing.
        boolean atLeastOneQtreeExists = false;

        for (int iter = 0; iter < qtreeInfoList.size(); iter++) {
            QtreeInfo qtreeInfo = qtreeInfoList.get(iter);
            if (!StringUtils.isBlank(qtreeInfo.getQtree())) {
                atLeastOneQtreeExists = true;
                // Mismatches are counted only when both owners are known. A null on either side is
                // treated as a match.
                if ((filer7Mode != null) && (qtreeInfo.getOwningVfiler() != null)
                        && (!StringUtils.equals(qtreeInfo.getOwningVfiler(), filer7Mode))) {
                    affectedObjects.add(new AffectedObject(EObjectType.QTREE, qtreeInfo.getQtree()));
                }
            }
        }

        if (atLeastOneQtreeExists) {
            // Add result entry for this precheck
            if (affectedObjects.isEmpty()) {
                addResultEntry(waflOperationalMessageMap.get("wafl.precheck.qtreeowningvfiler") // NOSONAR
                        .getResultEntry("success") // NOSONAR
                        .withDescriptionOptions(volumeName, vfilerName) //
                        .withMessageOptions(volumeName, vfilerName));
            } else {
                addResultEntry(waflOperationalMessageMap.get("wafl.precheck.qtreeowningvfiler") // NOSONAR
                        .getResultEntry("failure") // NOSONAR
                        .withDescriptionOptions(volumeName, vfilerName) //
                        .withMessageOptions(volumeName, vfilerName) //
                        .withCorrectiveActionOptions(getSessionName(), volumeName) //
                        .withAffectedObjects(affectedObjects));
            }
        }
    }

    /**
     * QTree is supported only if no SnapMirror relations are found originating
     * and/or terminating on this volume. However it is allowed if SnapMirror
     * relation is originating and/or terminating on the QTree level. This
     * method retrieves the SnapMirror relation originating and/or terminating
     * on the QTree and returns result accordingly.
     *
     * @param volInfo Volume information
     * @param qtreeInfoList List of Qtree for given volume
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    private void precheckQTreeQsmInfo(VolumeInfo volInfo, List<QtreeInfo> qtreeInfoList) //NOSONAR
            throws TransitionOperationException, CredentialBankException, ZapiExecutionException
    {
        boolean qtreesActionAsSource = false;
        boolean qtressActionAsDest = false;
        String volumeName = volInfo.getName();

        // Iterate over QTree list related to the volume
        for (QtreeInfo qtreeInfo : qtreeInfoList) {
            // Once both directions are found, the rest of the qtrees are skipped. Each direction's
            // lookup also stops after its first hit, which saves ZAPI calls.
            if (qtreesActionAsSource && qtressActionAsDest) {
                break;
            }

            // Get the QTree path
            // Qtree path would be /vol/oldVol/qt1
            if (!StringUtils.isBlank(qtreeInfo.getQtree())) {
                // The path is built as "/vol/<volume>/<qtree>", for example "/vol/v1/qt1".
                String qtreePath = "/vol/" + volumeName + "/" + qtreeInfo.getQtree();

                // check if qtrees are part of SnapMirror
                if (!qtreesActionAsSource
                        && !CollectionUtils.isEmpty(getOnTapDpg7ModeOps().fetchSnapmirrorSourceRelations(qtreePath))) {
                    qtreesActionAsSource = true;
                }

                if (!qtressActionAsDest) {
                    SnapmirrorStatusInfo destRelation =
                            getOnTapDpg7ModeOps().fetchSnapmirrorDestinationRelation(qtreePath);
                    if (destRelation != null) {
                        // A destination relation in "broken-off" state does not block transition.
                        // Any other state, including null, counts as active.
                        if (!"broken-off".equals(destRelation.getState())) {
                            qtressActionAsDest = true;
                        }
                    }
                }
            }
        }

        // Add volume to result if qtree breaks at source
        if (qtreesActionAsSource) {
            // Each volume is added at most once per direction for each call.
            affectedSourceQtreeVols.add(new AffectedObject(EObjectType.VOL, volumeName));
        }

        // Add volume to result if qtree breaks at destination
        if (qtressActionAsDest) {
            affectedDestQtreeVols.add(new AffectedObject(EObjectType.VOL, volumeName));
        }
    }

    /**
     * QTree is supported only if no SnapVault relations are found originating
     * and/or terminating on this volume. However it is allowed if SnapVault
     * relation is originating and/or terminating on the QTree level. If
     * transitioning volume have QTree and does not have QTree SnapVault
     * relations then pre-check success else failure.
     *
     * @param volInfo Volume information
     * @param qtreeInfoList List of Qtree for given volume
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    private void precheckQTreeSnapvaultInfo(VolumeInfo volInfo, List<QtreeInfo> qtreeInfoList) //NOSONAR
            throws TransitionOperationException, CredentialBankException, ZapiExecutionException
    {
        boolean hasSourceQtrees = false;
        boolean hasDestQtrees = false;
        String volumeName = volInfo.getName();

        // Iterate over QTree list related to the volume
        for (QtreeInfo qtreeInfo : qtreeInfoList) {
            if (hasSourceQtrees && hasDestQtrees) {
                break;
            }

            // Get the QTree path
            // Qtree path would be /vol/oldVol/qt1
            if (!StringUtils.isBlank(qtreeInfo.getQtree())) {
                String locationName = "/vol/" + volumeName + "/" + qtreeInfo.getQtree();

                if (!hasSourceQtrees) {
                    List<SnapvaultStatusInfo> sourceRelations =
                            getOnTapDpg7ModeOps().fetchSnapvaultSourceRelations(locationName);
                    // As with QSM, any SnapVault source relation counts, while a destination
                    // counts only if it is not "broken-off".
                    if (!CollectionUtils.isEmpty(sourceRelations)) {
                        hasSourceQtrees = true;
                    }
                }

                if (!hasDestQtrees) {
                    SnapvaultStatusInfo destinationRelation =
                            getOnTapDpg7ModeOps().fetchSnapvaultDestinationRelation(locationName);
                    if (destinationRelation != null) {
                        if (!"broken-off".equals(destinationRelation.getState())) {
                            hasDestQtrees = true;
                        }
                    }
                }
            }
        }

        // Add volume to result if qtree breaks at source
        if (hasSourceQtrees) {
            snapvaultSourceQtreeVolumes.add(new AffectedObject(EObjectType.VOL, volInfo.getName()));
        }

        // Add volume to result if qtree breaks at destination
        if (hasDestQtrees) {
            snapvaultDestQtreeVolumes.add(new AffectedObject(EObjectType.VOL, volInfo.getName()));
        }
    }

    /**
     * Call the zapi to fetch the snapshot list and pre check for failure
     *
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void check7ModeVolSnapshotCount() throws CredentialBankException, TransitionOperationException
    {
        // The request object is reused for every volume, and withVolume overwrites the volume each
        // iteration.
        SnapshotListInfoRequest snapShotReq = new SnapshotListInfoRequest();
        List<AffectedObject> affectedVols = new ArrayList<>();

        // Iterate for each volume which are part of transitioning candidates
        for (Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap().entrySet())
        {
            String volName7Mode = volumeEntry.getKey();
            snapShotReq.withVolume(volName7Mode);

            try
            {
                SnapshotListInfoResponse snapShotRes =
                        getZapiRunners().execute7ModeZapi(snapShotReq);
                // A null response or a null snapshot list is treated as passing, with no entry
                // added.
                if (snapShotRes != null && snapShotRes.getSnapshots() != null)
                {
                    // The limit is inclusive. A volume with exactly 255 snapshots already fails,
                    // while 254 passes.
                    if (snapShotRes.getSnapshots().size() >= 255)
                    {
                        affectedVols.add(new AffectedObject(EObjectType.VOL, volName7Mode));
                    }
                }
            } catch (ZapiExecutionException e)
            {
                // A read error is recorded per volume and the scan continues. Such a volume is
                // neither failed nor passed on its count.
                addResultEntry(waflOperationalMessageMap.get("wafl.precheck.snapshot.count") // NOSONAR
                        .getResultEntry("zapi.execution.fail")
                        .withDescriptionOptions(255)
                        .withMessageOptions(volName7Mode, e.getErrorCode(), e.getMessage()));
            }
        }

        // Add result entry if any of source is not verified as part of this
        // precheck
        if (!affectedVols.isEmpty()) {
            addResultEntry(waflOperationalMessageMap.get("wafl.precheck.snapshot.count") // NOSONAR
                    .getResultEntry("failure") // NOSONAR
                    .withDescriptionOptions(255)
                    .withMessageOptions(255)
                    .withAffectedObjects(affectedVols));
        }

    }

    /**
     * Precheck to validate if the metro cluster configuration is enabled, on
     * the 7-mode systems.
     *
     */
    private void precheck7ModeMetroClusterConfig() throws CredentialBankException, TransitionOperationException
    {
        // check storage system version
        try {
            // A version-lookup error is caught by the outer handler and skips both branches. The
            // license reads in the else branch are also covered only by that outer handler.
            if (OntapVersion.SIERRANEVADA == getOnTapGeneric7ModeOps().getStorageSystemVersion().getOntapVersion()) {
                // for Sierra systems
                try {
                    // The option value is written into this buffer by the call. Only the exact
                    // value "on" fails; an empty buffer passes.
                    StringBuffer cfRemoteMirrorEnabled = new StringBuffer();
                    getOnTapGeneric7ModeOps().getPFilerOptionValue(
                            "cf.remote_syncmirror.enable", cfRemoteMirrorEnabled);

                    if (StringUtils.equals("on", cfRemoteMirrorEnabled.toString())) {
                        addResultEntry(waflOperationalMessageMap.get("metro.cluster.check") // NOSONAR
                                .getResultEntry("failure")); // NOSONAR
                    }

                } catch (ZapiExecutionException e) {
                    addResultEntry(waflOperationalMessageMap.get("metro.cluster.check") // NOSONAR
                            .getResultEntry("zapi.execution.exception.option")
                            .withMessageOptions("cf.remote_syncmirror.enable",
                                    e.getErrorCode(), e.getMessage()));
                }
            } else {
                // for other 7-mode systems: check licenses and mirrored
                // aggregates
                boolean isSyncMirrorLicensePresent =
                        getOnTapGeneric7ModeOps().getLicenseInfoWrapper().isSyncMirrorLocalLicensePresent();
                boolean isClusterLicensePresent =
                        getOnTapGeneric7ModeOps().getLicenseInfoWrapper().isClusterLicensePresent();
                boolean isClusterRemoteLicensePresent =
                        getOnTapGeneric7ModeOps().getLicenseInfoWrapper().isClusterRemoteLicensePresent();

                try
                {
                    // Aggregates are fetched only when all three licenses are present. Lacking any
                    // one of them passes silently, with no entry added.
                    if (isSyncMirrorLicensePresent && isClusterLicensePresent && isClusterRemoteLicensePresent)
                    {
                        Map<String, AggrInfo> aggrMap = getOnTapWafl7ModeOps().fetchAggregatesInfoMap();
                        boolean isAggrMirrored = false;
                        for (Entry<String, AggrInfo> aggrEntry : aggrMap.entrySet()) {
                            AggrInfo aggrInfo = aggrEntry.getValue();
                            // Null aggregate entries are skipped. The first mirrored aggregate is
                            // enough to fail the check.
                            if (aggrInfo != null && "mirrored".equals(aggrInfo.getMirrorStatus())) {
                                isAggrMirrored = true;
                                break;
                            }
                        }
                        if (isAggrMirrored) {
                            addResultEntry(waflOperationalMessageMap.get("metro.cluster.check") // NOSONAR
                                    .getResultEntry("failure")); // NOSONAR

                        } else {
                            // No success entry exists for this path; the pass is only logged.
                            LOGGER.info("Metro Cluster Check : None of the aggregates are in mirrored state.");
                        }
                    }

                } catch (ZapiExecutionException e) {
                    addResultEntry(waflOperationalMessageMap.get("metro.cluster.check") // NOSONAR
                            .getResultEntry("zapi.execution.exception")
                            .withMessageOptions(e.getErrorCode(), e.getMessage()));
                }
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(waflOperationalMessageMap.get("metro.cluster.check") // NOSONAR
                    .getResultEntry("zapi.execution.exception.storage.system").withMessageOptions(e.getErrorCode(),
                            e.getMessage()));
        }
    }
}
