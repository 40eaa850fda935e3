/*
 * Runs the pre-cutover checks for the complete operation, sharing the wrapped operation's info
 * cache and validating CIFS settings only when configuration is being applied.
 */
package com.soltevo.transition.operations.complete.precheck;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.complete.SnapmirrorHelper;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;

public class PrecutoverPrecheck extends AbstractOp{
	/**
	 * Operation whose context the CIFS precheck is built on.
	 */
	private AbstractOp abstractOp;
	private final transient SnapmirrorHelper snapmirrorHelper;
	public PrecutoverPrecheck(final AbstractOp abstractOp, final SnapmirrorHelper snapmirrorHelper) throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        // Reuses the wrapped operation's cache, so both operations read the same cached operation
        // info.
        super(abstractOp.getOperationsInfoCache());
        this.abstractOp = abstractOp;
        this.snapmirrorHelper = snapmirrorHelper;
	}

	/**
	 * Nothing is checked when isApplyConfig returns false.
	 */
	@Override
	public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException, JobManagerException, TransitionMessagesException {
		
		//validate CIFS operations
		if(this.isApplyConfig()) {
			// Built on the wrapped operation rather than on this instance.
			final CifsCompletePrecheck cifsPrecheck = new CifsCompletePrecheck(this.abstractOp);
			cifsPrecheck.validate();
		}
		
		
	}

}
