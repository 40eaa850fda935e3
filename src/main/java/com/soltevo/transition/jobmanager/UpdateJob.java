/*
 * Runs a session's update operation as a managed job. A new job is built from a session name and
 * stream-management info, while an existing job is reloaded by id and rejected unless its stored
 * operation is UPDATE. On execution the job loads the session and sets its step count and precheck
 * step. It runs the update only if the session's state and substate allow it, and otherwise
 * records a failure result.
 */
package com.soltevo.transition.jobmanager;

import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.OperationStreamManagementInfo;
import com.soltevo.transition.common.util.ontap.OnTapDpgCModeOps;
import com.soltevo.transition.jobmanager.exception.JobManagerInvalidJobTypeException;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.TransitionUpdateOp;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionOperationsUtil;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.UUID;

public class UpdateJob extends AbstractCBTJob {

	/**
	 * Handed to the update operation. It is transient, so it is not serialized with the job, and
	 * the id-based constructor never sets it.
	 */
	private transient OperationStreamManagementInfo operationStreamManagementInfo;


	public UpdateJob(String tranSessionName,
			OperationStreamManagementInfo operationStreamManagementInfo)
					throws JobManagerException, TransitionMessagesException, TransitionSessionException {
		super(tranSessionName, TransitionOperation.UPDATE);
		this.operationStreamManagementInfo = operationStreamManagementInfo;

	}

	public UpdateJob(UUID jobId) throws JobManagerException, TransitionMessagesException {
		super(jobId.toString());
		// A stored job of another type, such as COPY, fails here with an invalid-job-type message
		// naming both operations.
		if (jobInfo.getTransitionOp() != TransitionOperation.UPDATE) {
			throw new JobManagerInvalidJobTypeException(MsgKey.JOBMANAGER_INVALID_JOB_TYPE.localize(
					jobInfo.getTransitionOp(), TransitionOperation.UPDATE));
		}
	}

	@Override
	public void execute() {
		try {
			// gets the session and set the session in the job
			TransitionSession session = TransitionSession.getTransitionSession(jobInfo.getSessionName());
			this.setSession(session);
			// set the total steps for this job
			this.getJobInfo().setTotalSteps(getUpdateTotalSteps(session));
			this.setCurrentStep(OperationStep.UPDATE_PRECHECKS);
			// The cache receives both the session and this job, so the session is attached to the
			// job before this point.
			TransitionOperationsInfoCache operationsInfoCache = new TransitionOperationsInfoCache(session, this);
			OnTapDpgCModeOps dpgCModeOps = operationsInfoCache.getSessionInfoCache().getOnTapDpgCModeOps();
			// The substate is derived from the dpgCModeOps held in the cache, so the cache is
			// built before the update check.
			TransitionSessionSubstate sessionSubstate = SessionUtil.getSessionSubstate(session, dpgCModeOps);
			if (SessionOperationsUtil.isUpdateAllowed(session.getState(), sessionSubstate)) {
				TransitionUpdateOp updateOp = new TransitionUpdateOp(operationsInfoCache, operationStreamManagementInfo);
				this.setOperation(updateOp);

				updateOp.execute();
			} else {
				// The message options carry the current state with status, then the allowed states
				// (COPY or PRECUTOVER, each with COPY_UPDATE), then the operation name.
				this.addResultEntry(getJobMessagesReadFromJson()
						.get("job.check.session.status").getResultEntry("failure")
						.withDescriptionOptions(new Object[] { jobInfo.getSessionName() })
						.withMessageOptions(new Object[] { SessionUtil.buildStateWithStatusForMessage(
								session.getState(), sessionSubstate), SessionUtil.buildStateWithStatusForMessage(
										TransitionSessionState.COPY, TransitionSessionSubstate.COPY_UPDATE) + " or "
										+ SessionUtil.buildStateWithStatusForMessage(TransitionSessionState.PRECUTOVER,
												TransitionSessionSubstate.COPY_UPDATE), SessionUtil
										.getTransitionOperationStr(getTransitionOperation()) }));

			}

		} catch (TransitionException e) {
			// Any TransitionException from loading, prechecks or the update run goes to the
			// inherited handler instead of propagating.
			handleTransitionException(e);
		}
	}

	/**
	 * Because stepsToExclude is 0, the result is 2 - 0 = 2 for any session.
	 */
	public int getUpdateTotalSteps(TransitionSession session) throws TransitionSessionException {
		int stepsToExclude = 0;
		return (2 - stepsToExclude);
	}
}
