package com.soltevo.transition.jobmanager.example;

import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.jobmanager.AbstractCBTJob;
import com.soltevo.transition.session.exception.TransitionSessionException;

/**
 * This is the test job created for testing job manager. In jUnit, the job submitted will be an instance 
 * of this class.
 * This job never finishes; it loops forever.
 */
public class TestJvmCrashJob extends AbstractCBTJob {

	public TestJvmCrashJob(String tranSessionName, TransitionOperation tranOperation)
			throws JobManagerException, TransitionMessagesException, TransitionSessionException {
		super(tranSessionName,tranOperation);
	}

	@Override
	public void execute() {
		
		// The empty loop never checks for interruption, so interrupting or cancelling the worker
		// thread does not end this job, and the thread stays busy.
		while (true) {        
		}
	}
}
