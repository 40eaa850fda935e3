/*
 * Checks the SnapMirror schedule of the destination of each 7-Mode to 7-Mode relation and reports
 * failures on the operation's job. The constructor loads the operational messages for the complete
 * phase and takes the job from the given operation, so both must be available before any check
 * runs. check7to7RelationSchedules builds a host:volume destination for each relation, lets
 * checkSnapmirrorSchedules sort it into one of two lists, and then adds at most one failure result
 * entry per list.
 */
package com.soltevo.transition.operations.util;

import com.soltevo.ontap.api.snapmirror.SnapmirrorScheduleInfo;
import com.soltevo.ontap.api.snapmirror.SnapmirrorSyncScheduleInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.complete.SevenToSevenRelationInfo;
import com.soltevo.transition.operations.complete.SevenToSevenRelations;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class SnapmirrorChecks {

	private transient Map<String, OperationalMessageInfo> operationalMessageMap;
	private final transient TransitionJobHandle job;
	private final transient AbstractOp abstractOp;

	public SnapmirrorChecks(final AbstractOp abstractOp) throws TransitionMessagesException {
		this.operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.COMPLETE)
				.getOperationalMessageObject();
		this.abstractOp = abstractOp;
		this.job = abstractOp.getJob();
	}

	public void check7to7RelationSchedules(final SevenToSevenRelations sevenToSevenRelations)
			throws CredentialBankException, ZapiExecutionException, JobManagerException {
		List<AffectedObject> schedulesUnavailable = new ArrayList<>();
		List<AffectedObject> syncSchedules = new ArrayList<>();

		// Relations with a null info are skipped; two relations with the same destination are
		// fetched and listed twice.
		for (Map.Entry<String, SevenToSevenRelationInfo> relationEntry : sevenToSevenRelations.entrySet()) {

			final SevenToSevenRelationInfo relationInfo = relationEntry.getValue();
			if (relationInfo != null) {
				// For host "filer1" and volume "vol1" the destination becomes "filer1:vol1".
				final String destination = relationInfo.getDest7ModeHost() + ":" + relationInfo.getDest7ModeVolume();
				checkSnapmirrorSchedules(destination, schedulesUnavailable, syncSchedules);
			}
		}

		// display all the failure details in a single result entry
		if (!schedulesUnavailable.isEmpty()) {
			// One entry lists all affected destinations, with the vFiler host name as its
			// description option; nothing is added for an empty list.
			job.addResultEntry(operationalMessageMap.get("secondary.snapmirror.schedules.check").getResultEntry("failure")
					.withDescriptionOptions(abstractOp.getvFilerHostName7Mode()).withAffectedObjects(schedulesUnavailable));
		}
		if (!syncSchedules.isEmpty()) {
			job.addResultEntry(operationalMessageMap.get("secondary.snapmirror.sync.schedules.check")
					.getResultEntry("failure").withDescriptionOptions(abstractOp.getvFilerHostName7Mode())
					.withAffectedObjects(syncSchedules));
		}
	}

	private void checkSnapmirrorSchedules(final String destLocation, final List<AffectedObject> schedulesUnavailable,
			final List<AffectedObject> syncSchedules) throws CredentialBankException, ZapiExecutionException {
		if (!StringUtils.isEmpty(destLocation)) {
			final SnapmirrorScheduleInfo schedule = abstractOp.getOnTapDpg7ModeOps()
					.fetchSnapmirrorSchedule(destLocation);
			// No regular schedule: a sync schedule without an error puts the destination in the
			// sync list, while a missing sync schedule or one carrying an error counts it as
			// unavailable.
			if (schedule == null) {
				final SnapmirrorSyncScheduleInfo syncSchedule = abstractOp.getOnTapDpg7ModeOps()
						.fetchSnapmirrorSyncSchedule(destLocation);
				if (syncSchedule != null && syncSchedule.getSnapmirrorError() == null) {
					syncSchedules.add(new AffectedObject(EObjectType.SNAPMIRROR_DESTINATION, destLocation));
				} else {
					schedulesUnavailable.add(new AffectedObject(EObjectType.SNAPMIRROR_DESTINATION, destLocation));
				}
			} else if (schedule.getSnapmirrorError() != null) {
				schedulesUnavailable.add(new AffectedObject(EObjectType.SNAPMIRROR_DESTINATION, destLocation));
			}
		}
	}
}
