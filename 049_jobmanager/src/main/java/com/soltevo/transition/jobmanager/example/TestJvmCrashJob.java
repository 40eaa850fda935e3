package com.soltevo.transition.jobmanager.example;

import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.jobmanager.AbstractJob;
import com.soltevo.transition.jobmanager.exception.JobDoesNotExistException;
import com.soltevo.transition.jobmanager.exception.JobManagerInternalException;
import com.soltevo.transition.session.dal.TransitionOperation;

/**
 * This is the test job created for testing job manager. In jUnit, the job submitted will be an instance 
 * of this class.
 * This job never finishes; it loops forever.
 */
public class TestJvmCrashJob extends AbstractJob {

	public TestJvmCrashJob(String tranSessionName, TransitionOperation tranOperation)
			throws JobManagerInternalException, JobDoesNotExistException, TransitionMessagesException {
		super(tranSessionName,tranOperation);
	}

	@Override
	public void execute() {
		
		while (true) {        
		}
	}
}
