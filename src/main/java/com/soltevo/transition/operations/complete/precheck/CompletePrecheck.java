/*
 * Runs the prechecks of a complete operation as an operation of its own, built on the complete
 * handler's operations info cache.
 */
package com.soltevo.transition.operations.complete.precheck;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.complete.TransitionCompleteHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;

/**
 * Responsible for executing the prechecks for complete operation.
 *
 */
public class CompletePrecheck extends AbstractOp {

    /**
     * Passed to each precheck instead of this object, so their result entries land on the handler.
     */
    private TransitionCompleteHandler completeHandler;

    /**
     * Constructor.
     *
     * @param opType the complete handler
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     * @throws ZapiExecutionException
     */
    public CompletePrecheck(TransitionCompleteHandler opType) throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, ZapiExecutionException {

        // Shares the handler's operations info cache, so both operations see the same session and
        // cluster context.
        super(opType.getOperationsInfoCache());
        this.completeHandler = opType;
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException, ZapiExecutionException,
            JobManagerException, TransitionMessagesException {

        // The DPG session copy check always runs first, and the CIFS check runs only when
        // isApplyConfig() is true, whatever the DPG check returned.
        DpgCompletePrecheck dpgPrecheck = new DpgCompletePrecheck(completeHandler);
        dpgPrecheck.validate();

        if (isApplyConfig()) {
            CifsCompletePrecheck cifsPrecheck = new CifsCompletePrecheck(completeHandler);
            cifsPrecheck.validate();
        }

    }
}
