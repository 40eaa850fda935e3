package com.soltevo.transition.operations.complete;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.PrecutoverMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionApplyOp;
import com.soltevo.transition.operations.TransitionCollectOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.TransitionTranslateOp;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class to help the Complete operation execute the collect, translate
 * and apply operations.
 */
public class CTAHelper {

    /**
     * The Logger.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(CTAHelper.class);

    /**
     * The job.
     */
    private final transient TransitionJobHandle job;

    /**
     * The operations info cache.
     */
    private final transient TransitionOperationsInfoCache opCache;

    /**
     * Creates the helper.
     * 
     * @param abstractOp
     *        the operation
     * @throws TransitionMessagesException
     *         the exception
     */
    public CTAHelper(final AbstractOp abstractOp) throws TransitionMessagesException {

        // The job handle is shared with the calling operation, so the success checks below reflect
        // results from every step of the run, not only the step just executed.
        this.job = abstractOp.getJob();
        this.opCache = abstractOp.getOperationsInfoCache();

    }

    /**
     * Creates the helper for the given transition operation.
     *
     * @param abstractOp
     *        the operation
     * @param operation
     *        the transition operation the collect, translate and apply steps run for
     * @throws TransitionMessagesException
     *         the exception
     */
    public CTAHelper(final AbstractOp abstractOp, final TransitionOperation operation)
            throws TransitionMessagesException {
        this(abstractOp);
        LOGGER.debug("Collect, translate and apply helper created for the {} operation", operation);
    }

    /**
     * @throws TransitionSessionException
     *         the exception
     * @throws TransitionOperationException
     *         the exception
     * @throws CredentialBankException
     *         the exception
     * @throws JobManagerException
     *         the exception
     * @throws TransitionMessagesException
     *         the exception
     * @return success
     */
    boolean collect() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException, ZapiExecutionException {
        TransitionCollectOp collectOp = new TransitionCollectOp(opCache);
        collectOp.execute();

        // A fresh collect operation is built on each call from the shared cache; true means no
        // failure has been recorded on the job so far, which can include failures from before this
        // call.
        return job.isJobSuccessSoFar();
    }

    /**
     * @throws TransitionSessionException
     *         the exception
     * @throws TransitionOperationException
     *         the exception
     * @throws CredentialBankException
     *         the exception
     * @throws JobManagerException
     *         the exception
     * @throws TransitionMessagesException
     *         the exception
     * @return success
     */
    boolean translate() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException, ZapiExecutionException {
        TransitionTranslateOp translateOp = new TransitionTranslateOp(opCache);
        translateOp.execute();

        // Same rule as collect: the result is the job's cumulative status after translate, not
        // only translate's own result.
        return job.isJobSuccessSoFar();
    }

    /**
     * @param precutoverMode
     *        the precutover mode
     * @throws TransitionSessionException
     *         the exception
     * @throws TransitionOperationException
     *         the exception
     * @throws CredentialBankException
     *         the exception
     * @throws JobManagerException
     *         the exception
     * @throws TransitionMessagesException
     *         the exception
     * @return success
     */
    boolean apply(final PrecutoverMode precutoverMode) throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, JobManagerException, TransitionMessagesException, ZapiExecutionException {
        // The precutover mode is passed straight to the apply operation; the return value is again
        // the job's cumulative status.
        TransitionApplyOp applyOP = new TransitionApplyOp(opCache, precutoverMode);
        applyOP.execute();

        return job.isJobSuccessSoFar();
    }
}
