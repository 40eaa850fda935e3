package com.soltevo.transition.jobmanager;

import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.OperationStreamManagementInfo;
import com.soltevo.transition.common.util.ontap.OnTapDpgCModeOps;
import com.soltevo.transition.jobmanager.exception.JobManagerInvalidJobTypeException;
import com.soltevo.transition.operations.TransitionCutover7ModeResourceUpdateOp;
import com.soltevo.transition.operations.TransitionCutoverOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.util.dpg.SnapMirrorOperationsUtil;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionOperationsUtil;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.UUID;

/**
 * The Class CutoverJob.
 */
public class CutoverJob extends AbstractCBTJob {

	/** Flag to determine if we need to offline source volumes at cutover. */
	private boolean offlineSourceVolumes;

	/**
	 * transient object describing the operation stream management info.
	 */
	private transient OperationStreamManagementInfo operationStreamManagementInfo;

	/**
	 * Creates new CutoverJob job.
	 * 
	 * @param tranSessionName
	 *            the tran session name
	 * @param operationStreamManagementInfo
	 *            the operation stream management info
	 * @param offlineSourceVolumes
	 *            the flag to offline source volume
	 * 
	 * @throws JobManagerException
	 *             the job manager exception
	 * @throws TransitionMessagesException
	 * @throws TransitionSessionException
	 */
	public CutoverJob(final String tranSessionName,
			OperationStreamManagementInfo operationStreamManagementInfo,
			boolean offlineSourceVolumes) throws JobManagerException,
			TransitionMessagesException, TransitionSessionException {
		// New jobs are always typed CUTOVER.
		super(tranSessionName, TransitionOperation.CUTOVER);
		// This field is transient, so a job reloaded by UUID does not have it.
		this.operationStreamManagementInfo = operationStreamManagementInfo;
		this.offlineSourceVolumes = offlineSourceVolumes;
	}

	/**
	 * Creates new CutoverJob job from a UUID (if already existed)
	 * 
	 * @param jobId
	 *            the UUID which identifies this job object
	 * @throws JobManagerException
	 *             the job manager exception
	 * @throws TransitionMessagesException
	 */
	public CutoverJob(final UUID jobId) throws JobManagerException,
			TransitionMessagesException {
		// Loads stored job info. The type check below rejects a job id that belongs to another
		// operation.
		super(jobId.toString());

		// Validate if the job type is 'CUTOVER' else throw an exception
		if (jobInfo.getTransitionOp() != TransitionOperation.CUTOVER) {
			throw new JobManagerInvalidJobTypeException(
					MsgKey.JOBMANAGER_INVALID_JOB_TYPE
							.localize(jobInfo.getTransitionOp(),
									TransitionOperation.CUTOVER));
		}
	}

	/**
	 * Contains the actual logic for the cutover operation.
	 */
	@Override
	public void execute() {
		// Every failure is either recorded as a result entry or handed to
		// handleTransitionException. None escapes execute.
		try {
			TransitionSession session = TransitionSession
					.getTransitionSession(jobInfo.getSessionName());
			// The session must be set before the step count, because getCutoverTotalSteps reads
			// cluster info through getSession().
			setSession(session);
			getJobInfo().setTotalSteps(getCutoverTotalSteps(session));
			setCurrentStep(OperationStep.CUTOVER_PRECHECKS);
			TransitionOperationsInfoCache operationsInfoCache = new TransitionOperationsInfoCache(
					session, this);
			OnTapDpgCModeOps dpgCModeOps = operationsInfoCache
					.getSessionInfoCache().getOnTapDpgCModeOps();
			TransitionSessionSubstate sessionSubstate = SessionUtil
					.getSessionSubstate(session, dpgCModeOps);
			// Refuses to cut over unless the session state and substate allow it. The message
			// quotes PRECUTOVER with COPY_UPDATE as the expected state.
			if (!SessionOperationsUtil.isCutoverAllowed(session.getState(),
					sessionSubstate)) {
				addResultEntry(
						getJobMessagesReadFromJson()
								.get("job.check.session.status")
								.getResultEntry("failure")
								.withDescriptionOptions(
										new Object[] { jobInfo
												.getSessionName() })
								.withMessageOptions(
										new Object[] {
												SessionUtil
														.buildStateWithStatusForMessage(
																session.getState(),
																sessionSubstate),
												SessionUtil
														.buildStateWithStatusForMessage(
																TransitionSessionState.PRECUTOVER,
																TransitionSessionSubstate.COPY_UPDATE),
												SessionUtil
														.getTransitionOperationStr(getTransitionOperation()) }));
				// Returns with only the failure entry recorded. The session state stays as it was.
				return;
			}

			// Check for SnapMirror States and take appropriate action.
			SnapMirrorOperationsUtil.snapMirrorStateStatusCheck(this, session,
					dpgCModeOps, TransitionOperation.CUTOVER);

			// The SnapMirror check records its failures on this job instead of throwing.
			if (!isJobSuccessSoFar()) {
				return;
			}

			// Create and execute the cutover operation.
			TransitionCutoverOp cutoverOp = new TransitionCutoverOp(
					operationsInfoCache, operationStreamManagementInfo);
			setOperation(cutoverOp);
			cutoverOp.execute();

			// The 7-mode resource update runs only after a cutover with no failures, and reuses
			// the cutover op's cache.
			if (isJobSuccessSoFar()) {
				TransitionCutover7ModeResourceUpdateOp resourceUpdateOp = new TransitionCutover7ModeResourceUpdateOp(
						cutoverOp.getOperationsInfoCache(),
						isOfflineSourceVolumes());
				resourceUpdateOp.execute();
			}

			// The session is marked COMPLETED only when every earlier step succeeded.
			if (isJobSuccessSoFar()) {
				session.setState(TransitionSessionState.COMPLETED);
			}

		} catch (TransitionException e) {
			handleTransitionException(e);
		}
	}

	/**
	 * Counts the cutover steps that apply to the session, out of nine.
	 */
	public int getCutoverTotalSteps(TransitionSession session)
			throws TransitionSessionException {
		// Starts from nine and subtracts the steps that do not apply. Example: an older cluster
		// release (1), a standalone session (2), no 7-mode LIF added (1) and no offlining (1) give
		// 9 - 5 = 4.
		int stepsToExclude = 0;

		if (!StorageSystemVersionUtils.isClusterFSorLaterRelease(getSession()
				.getClusterInfo().getVersion())) {
			stepsToExclude++;
		}
		// Standalone sessions skip two steps. Other session types skip one.
		if (session.getType() == TransitionSessionType.STANDALONE) {
			stepsToExclude++;
			stepsToExclude++;
		} else {
			stepsToExclude++;
		}
		if (!SessionUtil.isAny7ModeLifAdded(session)) {
			stepsToExclude++;
		}
		if (!isOfflineSourceVolumes()) {
			stepsToExclude++;
		}
		return 9 - stepsToExclude;
	}

	/**
	 * @return the offlineSourceVolumes
	 */
	public boolean isOfflineSourceVolumes() {
		return offlineSourceVolumes;
	}
}
