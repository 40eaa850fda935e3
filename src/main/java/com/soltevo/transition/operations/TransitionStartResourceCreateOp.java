/*
 * Passes its execute call to a TransitionStartResourceCreateHandler built over the shared
 * operations info cache, with no checks, gating or job-status tests of its own. Any exception from
 * the handler ends the operation unchanged.
 */
package com.soltevo.transition.operations;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.start.resources.TransitionStartResourceCreateHandler;
import com.soltevo.transition.session.exception.TransitionSessionException;

public class TransitionStartResourceCreateOp extends AbstractOp {

	public TransitionStartResourceCreateOp(
			TransitionOperationsInfoCache operationsInfoCache)
			throws TransitionSessionException, TransitionOperationException,
			CredentialBankException, ZapiExecutionException {
		super(operationsInfoCache);
	}

	@Override
	public void execute() throws TransitionSessionException,
			TransitionOperationException, CredentialBankException,
			ZapiExecutionException, JobManagerException,
			TransitionMessagesException {

		// Because a fresh handler is made on each call, only the info cache carries state from
		// earlier operations into this one.
		final TransitionStartResourceCreateHandler handler = new TransitionStartResourceCreateHandler(
				this.getOperationsInfoCache());
		handler.execute();

	}
}
