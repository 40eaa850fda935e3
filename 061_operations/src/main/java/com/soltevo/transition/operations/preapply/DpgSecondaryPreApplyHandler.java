/*
 * For secondary sessions only, creates on the cluster the cron job schedules held in the loaded
 * translation data for 7-Mode volumes, then saves that data. execute builds a MetroCluster helper
 * and the DPG message map, then createSevenToCModeSchedules walks the schedule/throttle map. For
 * each entry it picks a free schedule name with generateUniqueJobScheduleName, records the CLI
 * with the helper, runs the create request and marks the entry created. Per-volume successes and
 * failures become result entries, and then the translate data, the relations data and the helper
 * are persisted in that order.
 */
package com.soltevo.transition.operations.preapply;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.job.JobScheduleCronCreateRequest;
import com.soltevo.ontap.api.job.JobScheduleGetRequest;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.util.DpgCtaJson;
import com.soltevo.transition.operations.util.MetroClusterHelper;
import com.soltevo.transition.operations.util.SevenModeScheduleThrottleInfo;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CommonProjectPathUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

public class DpgSecondaryPreApplyHandler extends AbstractOp {

    /**
     * Assigned only in execute, so it is null until then; createSevenToCModeSchedules reads it and
     * so must run after that assignment.
     */
    private transient Map<String, OperationalMessageInfo> dpgOperationalMessageMap;
    private final transient DpgCtaJson dpgCtaJson;
    /**
     * Also assigned only in execute, before any schedule is created.
     */
    private transient MetroClusterHelper mccHelper;

    public DpgSecondaryPreApplyHandler(TransitionOperationsInfoCache operationsInfoCache) throws TransitionSessionException, TransitionOperationException, CredentialBankException, JobManagerException, TransitionMessagesException {
        super(operationsInfoCache);
        // The translation data is loaded here in the constructor, so the schedule map is ready
        // before execute runs.
        dpgCtaJson = new DpgCtaJson(getOperationsInfoCache().getSessionInfoCache());
        dpgCtaJson.loadTranslatePojo();
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException, JobManagerException, TransitionMessagesException {
        // Other session types do nothing, and nothing is saved or flushed.
        if (getType() == TransitionSessionType.SECONDARY) {
            mccHelper = new MetroClusterHelper(CommonProjectPathUtils.getCtaDir(getSessionInfoCache()));
            dpgOperationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.DPG).getOperationalMessageObject();
            createSevenToCModeSchedules();
            // Saving after the loop persists the scheduleCreated flags set for each entry.
            dpgCtaJson.saveTranslatePojo();
            dpgCtaJson.saveSevenToCRelationsPojo();
            mccHelper.flush();
        }
    }

    private void createSevenToCModeSchedules() throws CredentialBankException, TransitionOperationException {
        List<AffectedObject> successList = new ArrayList<>();
        List<AffectedObject> failedList = new ArrayList<>();

        for (Map.Entry<String, SevenModeScheduleThrottleInfo> entry : dpgCtaJson.getTranslatePojo().getSevenToCModeScheduleThrottleInfoMap().entrySet()) {
            JobScheduleCronCreateRequest cronReq;
            try {
                // Entries with no create request, or already marked created, are skipped, so a
                // rerun does not create the same schedule twice.
                if (entry.getValue().getJobScheduleCronCreateRequest() != null && !entry.getValue().isScheduleCreated()) {
                    String schedule = generateUniqueJobScheduleName(entry.getKey());
                    if (schedule != null) {
                        cronReq = entry.getValue().getJobScheduleCronCreateRequest().withJobScheduleName(schedule);
                        // The CLI is recorded before the request runs, so it is kept even when the
                        // create call fails.
                        mccHelper.saveCronJobCli(cronReq);
                        getZapiRunners().executeCModeZapi(cronReq);
                        entry.getValue().setScheduleCreated(true);
                        successList.add(AffectedObjectUtils.getCDOTVolumeAO(entry.getKey()));
                    }
                }
            } catch (ZapiExecutionException e) {
                // A ZapiExecutionException from either the name probe or the create call lands
                // here; the entry stays not created, its volume is reported as failed, and the
                // loop goes on to the next entry.
                entry.getValue().setScheduleCreated(false);
                failedList.add(AffectedObjectUtils.getCDOTVolumeAO(entry.getKey(), e));
            }
        }
        // All volumes with the same outcome share a single result entry under the same message
        // key.
        if (!CollectionUtils.isEmpty(successList)) {
            addResultEntry(
                dpgOperationalMessageMap
                    .get("create.diagonal.cron.schedule")
                    .getResultEntry("success")
                    .withAffectedObjects(successList));
        }
        if (!CollectionUtils.isEmpty(failedList)) {
            addResultEntry(
                dpgOperationalMessageMap
                    .get("create.diagonal.cron.schedule")
                    .getResultEntry("failure")
                    .withAffectedObjects(failedList));
        }
    }

    private String generateUniqueJobScheduleName(String sevenModeVol) throws CredentialBankException, TransitionOperationException, ZapiExecutionException {
        JobScheduleGetRequest jobScheduleGetRequest = new JobScheduleGetRequest();
        // The map key is the 7-Mode volume name; its value is cast to CmodeVolumeInfo to get the
        // cluster volume name.
        String volCMode = ((CmodeVolumeInfo) getVolumeMap().get(sevenModeVol)).getVolumeName();
        // With vserver vs1 and volume vol1 the candidates are sched_vs1_vol1_0, sched_vs1_vol1_1,
        // and so on.
        String scheduleName = "sched_" + getVserverName() + "_" + volCMode + "_%s";
        int uniqId = 0;
        String newName;
        // Probe increasing suffixes until the cluster reports the schedule does not exist
        while (true) {
            try {
                newName = String.format(scheduleName, uniqId);
                // A successful get means the name is already taken, so the suffix is increased.
                getZapiRunners().executeCModeZapi(jobScheduleGetRequest.withJobScheduleName(newName));
                uniqId++;
            } catch (ZapiExecutionException e) {
                // Only a not-found error ends the probe; any other error goes to the caller, which
                // reports that volume as failed.
                if (e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode()) {
                    return String.format(scheduleName, uniqId);
                } else {
                    throw e;
                }
            }
        }
    }
}
