/*
 * Collects the 7-Mode SnapMirror schedule of each secondary volume into a CTA JSON object and
 * reports per-volume outcomes as result entries. execute runs the collection first and then saves
 * both the collect object and the 7-to-C relations object, so anything put into the schedule map
 * during collection reaches the saved output. Collection only does work when the handler type is
 * SECONDARY. There, the origin-primary helper is initialised first, and each volume is sorted into
 * a success, failure, not-available or sync-schedule list. The messages for the lists come from
 * the DPG precheck message file loaded in the constructor.
 */
package com.soltevo.transition.operations.collect;

import com.soltevo.ontap.api.snapmirror.SnapmirrorScheduleInfo;
import com.soltevo.ontap.api.snapmirror.SnapmirrorSyncScheduleInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.FailureDetails;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.complete.SecondaryRequiredOriginPrimaryInfo;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.util.DpgCtaJson;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DpgCollectHandler extends AbstractOp {

    public static final Logger LOGGER = LoggerFactory.getLogger(DpgCollectHandler.class);

    /**
     * Owns the collect object whose seven-to-seven schedule map is filled per volume and later
     * written out by execute.
     */
    private final DpgCtaJson ctaJson;

    private final SecondaryRequiredOriginPrimaryInfo secondaryRequiredOriginPrimaryInfo;

    /**
     * Message groups parsed from the DPG precheck file, keyed by group name; this class reads the
     * "schedule.throttle.seven.to.seven" and "collect.seven.to.seven.relations" groups.
     */
    private transient Map<String, OperationalMessageInfo> dpgOperationalMessageMap;

    public DpgCollectHandler(final TransitionOperationsInfoCache operationsInfoCache)
            throws TransitionSessionException,
            CredentialBankException,
            TransitionOperationException,
            JobManagerException,
            TransitionMessagesException {

        super(operationsInfoCache);
        // Built with a reference to this handler and the PRECUTOVER operation; its init() is
        // deferred to collectScheduleThrottle, which must call it before any per-volume source
        // check.
        this.secondaryRequiredOriginPrimaryInfo = new SecondaryRequiredOriginPrimaryInfo(this, TransitionOperation.PRECUTOVER);
        this.ctaJson = new DpgCtaJson(this.getSessionInfoCache());
        this.dpgOperationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.DPG).getOperationalMessageObject();
    }

    @Override
    public void execute()
            throws TransitionSessionException,
            TransitionOperationException,
            CredentialBankException,
            JobManagerException,
            TransitionMessagesException {
        // Collection must precede both saves, because the saves write the schedule map that
        // collection fills; the saves run whichever branch the switch took.
        this.collectScheduleThrottle();
        //Save dpg info
        ctaJson.saveCollectPojo();
        ctaJson.saveSevenToCRelationsPojo();
    }

    private void collectScheduleThrottle() throws TransitionSessionException, CredentialBankException, TransitionOperationException,
            JobManagerException, TransitionMessagesException {

        switch (this.getType()) {
        case SECONDARY:
            try {
                // init() runs before the loop because collectSevenToSevenScheduleThrottle asks
                // this helper, per volume, whether a 7-Mode source was provided.
                this.secondaryRequiredOriginPrimaryInfo.init();
                final List<AffectedObject> successList = new ArrayList<>();
                final List<AffectedObject> failureList = new ArrayList<>();
                final List<AffectedObject> notAvailableList = new ArrayList<>();
                final List<AffectedObject> syncScheduleList = new ArrayList<>();
                for (final Map.Entry<String, CmodeVolumeInfo> entry: this.getVolumeMap().entrySet()) {
                    final String vol7Mode = entry.getKey();
                    collectSevenToSevenScheduleThrottle(vol7Mode, successList, failureList, notAvailableList, syncScheduleList);
                }
                // Only a full match yields the single "success.all" entry: with 4 volumes, 4
                // successes gives success.all, while 3 successes and 1 sync-schedule volume gives
                // separate "success" and "sync.schedule" entries. Volumes skipped for lack of a
                // source are in no list, so they also prevent success.all. An empty volume map
                // gives 0 == 0 and reports success.all.
                if (CollectionUtils.size(successList) == CollectionUtils.size(this.getVolumeMap())) {
                    addResultEntry(this.dpgOperationalMessageMap.get("schedule.throttle.seven.to.seven")
                            .getResultEntry("success.all"));
                } else {
                    if (CollectionUtils.isNotEmpty(successList)) {
                        addResultEntry(this.dpgOperationalMessageMap.get("schedule.throttle.seven.to.seven")
                                .getResultEntry("success")
                                .withAffectedObjects(successList));
                    }
                    if (CollectionUtils.isNotEmpty(failureList)) {
                        addResultEntry(this.dpgOperationalMessageMap.get("schedule.throttle.seven.to.seven")
                                .getResultEntry("failure")
                                .withAffectedObjects(failureList));
                    }
                    if (CollectionUtils.isNotEmpty(notAvailableList)) {
                        addResultEntry(this.dpgOperationalMessageMap.get("schedule.throttle.seven.to.seven")
                                .getResultEntry("not.available")
                                .withAffectedObjects(notAvailableList));
                    }
                    if (CollectionUtils.isNotEmpty(syncScheduleList)) {
                        addResultEntry(this.dpgOperationalMessageMap.get("schedule.throttle.seven.to.seven")
                                .getResultEntry("sync.schedule")
                                .withAffectedObjects(syncScheduleList));
                    }
                }
            } catch (final ZapiExecutionException e) {
                // Per-volume ZAPI failures are caught inside collectSevenToSevenScheduleThrottle,
                // so this catch sees the ones raised by init() or the loop setup; it reports the
                // error code and message and then terminates the job.
                addResultEntry(this.dpgOperationalMessageMap.get("collect.seven.to.seven.relations")
                        .getResultEntry("zapi.execution.exception")
                        .withMessageOptions(new Object[] { e.getErrorCode(), e.getMessage() }));
                this.getJob().terminateJob();
            }
            break;
        default:
            break;
        }
    }

    private void collectSevenToSevenScheduleThrottle(final String destVol7Mode, final List<AffectedObject> successList,
            final List<AffectedObject> failureList, final List<AffectedObject> notAvailableList,
            final List<AffectedObject> syncScheduleList)
                    throws TransitionSessionException, TransitionOperationException, CredentialBankException {

        // Volumes with no provided 7-Mode source are left out of every list and get no schedule
        // entry.
        if (!this.secondaryRequiredOriginPrimaryInfo.isSevenModeSourceProvided(destVol7Mode)) {
            return;
        }

        // The destination is written as storage-system:volume, for example "filerA:vol1", and this
        // string is compared with the destination returned in the schedule.
        final String destinationLocation = this.getStorageSystemName7Mode() + ":" + destVol7Mode;
        try {
            final SnapmirrorScheduleInfo snapmirrorScheduleInfo =
                    this.getOnTapDpg7ModeOps().fetchSnapmirrorSchedule(destinationLocation);
            if (snapmirrorScheduleInfo != null) {
                // A schedule counts as success only if it has no error and its destination equals
                // either "filerA:vol1" or the filer's host name. A schedule with no error and a
                // different destination matches neither branch, so that volume lands in no list.
                if ((snapmirrorScheduleInfo.getSnapmirrorError() == null) && ((destinationLocation
                        .equals(snapmirrorScheduleInfo.getDestinationLocation()))
                        || (this.getFilerInfo().getHostName().equals(snapmirrorScheduleInfo.getDestinationLocation())))) {

                    successList.add(AffectedObjectUtils.get7ModeVolumeAO(destVol7Mode));
                    ctaJson.getCollectPojo().getSevenToSevenModeScheduleMap().put(destVol7Mode, snapmirrorScheduleInfo);
                } else if (snapmirrorScheduleInfo.getSnapmirrorError() != null) {
                    // This exact registry reason is treated as "no schedule exists", which puts
                    // the volume in the not-available list rather than the failure list.
                    if (StringUtils.equals(snapmirrorScheduleInfo.getSnapmirrorError().getReason(),
                            "Unable to get schedule from the registry.")) {
                        notAvailableList.add(AffectedObjectUtils.get7ModeVolumeAO(destVol7Mode));
                    } else {
                        // The failure text joins the reason and the error number: reason "Busy"
                        // with errno 13 becomes "Busy. Errno: 13".
                        final String errorMessage = snapmirrorScheduleInfo.getSnapmirrorError().getReason() + ". Errno: "
                                + snapmirrorScheduleInfo.getSnapmirrorError().getErrno();
                        failureList.add(AffectedObjectUtils.get7ModeVolumeAO(destVol7Mode,
                                new FailureDetails(0L, errorMessage)));
                    }
                }
            } else {
                // With no regular schedule, the sync-schedule lookup is tried next; a null result
                // there marks the volume not available.
                final SnapmirrorSyncScheduleInfo scheduleInfo =
                        this.getOnTapDpg7ModeOps().fetchSnapmirrorSyncSchedule(destinationLocation);
                if (scheduleInfo == null) {
                    notAvailableList.add(AffectedObjectUtils.get7ModeVolumeAO(destVol7Mode));
                } else if (scheduleInfo.getSnapmirrorError() == null) {
                    // A sync relation has no cron-style schedule of its own, so a synthetic one is
                    // stored in the same schedule map with the relation's source and destination.
                    final SnapmirrorScheduleInfo fiveMinSchedule = new SnapmirrorScheduleInfo();
                    fiveMinSchedule.setSourceLocation(scheduleInfo.getSourceLocation());
                    fiveMinSchedule.setDestinationLocation(scheduleInfo.getDestinationLocation());
                    fiveMinSchedule.setDaysOfMonth("*");
                    fiveMinSchedule.setDaysOfWeek("*");
                    fiveMinSchedule.setHours("*");
                    // In range/step notation, "0-55/5" runs at minutes 0, 5, 10 and so on up to
                    // 55, which is 12 times an hour, every hour and every day.
                    fiveMinSchedule.setMinutes("0-55/5");

                    syncScheduleList.add(AffectedObjectUtils.get7ModeVolumeAO(destVol7Mode));
                    ctaJson.getCollectPojo().getSevenToSevenModeScheduleMap().put(destVol7Mode, fiveMinSchedule);
                }
            }
        } catch (final ZapiExecutionException e) {
            // A ZAPI failure for one volume is recorded against that volume, and the loop in
            // collectScheduleThrottle goes on to the next volume.
            failureList.add(AffectedObjectUtils.get7ModeVolumeAO(destVol7Mode, e));
        }
    }

    public DpgCtaJson getCtaJson() {
        return ctaJson;
    }
}
