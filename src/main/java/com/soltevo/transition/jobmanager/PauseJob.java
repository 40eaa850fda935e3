/*
 * Runs the pause operation for a CBT session as a job. A job is either created for a session name
 * or rebuilt from a stored id, and a rebuilt job must have PAUSE as its stored operation. execute
 * first checks the session's state and substate. It then either runs TransitionPauseOp or adds a
 * failure result that names the states in which a pause is allowed.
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
import com.soltevo.transition.jobmanager.exception.JobManagerInvalidJobTypeException;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.TransitionPauseOp;
import com.soltevo.transition.operations.pause.EPauseOption;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionOperationsUtil;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PauseJob extends AbstractCBTJob {
    private static final Logger LOGGER = LoggerFactory.getLogger(PauseJob.class);
    
    public PauseJob(String tranSessionName) throws JobManagerException, TransitionMessagesException, TransitionSessionException {
        super(tranSessionName, TransitionOperation.PAUSE);
    }
    
    public PauseJob(UUID jobId) throws JobManagerException, TransitionMessagesException {
        super(jobId.toString());

		// A stored job of another operation is rejected with JobManagerInvalidJobTypeException,
		// which getJob turns into JobManagerInternalException.
		if (jobInfo.getTransitionOp() != TransitionOperation.PAUSE) {
			throw new JobManagerInvalidJobTypeException(MsgKey.JOBMANAGER_INVALID_JOB_TYPE.localize(jobInfo.getTransitionOp(), TransitionOperation.PAUSE));
		}
		// The total of two steps is set only on this reload path; the session-name constructor
		// leaves the total to its superclass.
		getJobInfo().setTotalSteps(2);

	}

    @Override
	public void execute() {               
		TransitionSession session = null;
		try {
			// The step is set before the session is loaded, so the job already shows the prechecks
			// step if loading fails.
			this.setCurrentStep(OperationStep.PAUSE_PRECHECKS);        
			session = TransitionSession.getTransitionSession(jobInfo.getSessionName());
			setSession(session);
			TransitionSessionSubstate sessionSubstate = SessionUtil.getSessionSubstate(session);
			// Both state and substate decide. The failure message below gives COPY or PRECUTOVER,
			// each with any substate, as the allowed states.
			if(SessionOperationsUtil.isPauseAllowed(session.getState(), sessionSubstate)) {
				TransitionPauseOp pauseOp = new TransitionPauseOp(new TransitionOperationsInfoCache(session, this), EPauseOption.FOR_PAUSE);
				// The operation is registered on the job before execute runs it.
				setOperation(pauseOp);
				pauseOp.execute();                                   
			} else {
	            // No exception is thrown when a pause is not allowed. Instead the job gets a
	            // failure entry with the session name, the current state and status, the allowed
	            // states and the operation name.
	            addResultEntry(getJobMessagesReadFromJson().get("job.check.session.status").getResultEntry("failure").
	            		withDescriptionOptions(jobInfo.getSessionName()).
	            		withMessageOptions(SessionUtil.buildStateWithStatusForMessage(session.getState(), sessionSubstate), 
	            				SessionUtil.buildStateWithStatusForMessage(TransitionSessionState.COPY, TransitionSessionSubstate.COPY_ANY) + " or "+ 
	            				SessionUtil.buildStateWithStatusForMessage(TransitionSessionState.PRECUTOVER, TransitionSessionSubstate.COPY_ANY), 
	            				SessionUtil.getTransitionOperationStr(this.getTransitionOperation())));
			}
		}catch (TransitionException e) {
			LOGGER.error("Unexpected error", e);
			// Errors are logged at error level and then passed to the inherited handler.
			handleTransitionException(e);
		}
   }
        
}
