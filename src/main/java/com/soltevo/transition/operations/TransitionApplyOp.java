package com.soltevo.transition.operations;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.util.PrecutoverMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.apply.CifsApplyHandler;
import com.soltevo.transition.operations.apply.NfsApplyHandler;
import com.soltevo.transition.operations.apply.NsApplyHandler;
import com.soltevo.transition.operations.apply.UsersAndGroupsApplyHandler;
import com.soltevo.transition.operations.apply.WaflApplyHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;

/**
 * @ingroup transitions
 * @file TransitionApplyOp.java
 *
 *       The Apply operation runs the apply handlers of the entities.
 */
public final class TransitionApplyOp extends AbstractOp {

    private final transient PrecutoverMode precutoverMode;

    /**
     * @param operationsInfoCache
     *            - operation info cache
     *
     * @throws TransitionSessionException
     *             Exception specific to function - Transition session
     * @throws TransitionOperationException
     *             Exception specific to function
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public TransitionApplyOp(final TransitionOperationsInfoCache operationsInfoCache) throws TransitionSessionException,
    TransitionOperationException, CredentialBankException,
    ZapiExecutionException {
        // All setup is done by AbstractOp; the precutover mode is the only state of its own.
        this(operationsInfoCache, null);
    }

    /**
     * @param operationsInfoCache
     *            - operation info cache
     * @param precutoverMode
     *            - the precutover mode the configuration is applied for (null outside precutover)
     *
     * @throws TransitionSessionException
     *             Exception specific to function - Transition session
     * @throws TransitionOperationException
     *             Exception specific to function
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public TransitionApplyOp(final TransitionOperationsInfoCache operationsInfoCache,
            final PrecutoverMode precutoverMode) throws TransitionSessionException,
    TransitionOperationException, CredentialBankException,
    ZapiExecutionException {
        super(operationsInfoCache);
        this.precutoverMode = precutoverMode;
    }

    /**
     * @return the precutover mode the configuration is applied for, or null outside precutover
     */
    public PrecutoverMode getPrecutoverMode() {
        return precutoverMode;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.soltevo.transition.operations.AbstractOp#execute()
     */
    @Override
    public void execute() throws TransitionSessionException,
    TransitionOperationException, CredentialBankException,
    ZapiExecutionException, TransitionMessagesException {

        // Configuration entities are applied only when config apply is enabled. Users and groups
        // and name services go first, then NFS, then CIFS, and this order should be kept.
        if (isApplyConfig()) {
            /* Execute handler for Users and Groups entities */
            final UsersAndGroupsApplyHandler usrGrpApplyHdlr = new UsersAndGroupsApplyHandler( getOperationsInfoCache());
            usrGrpApplyHdlr.execute();
            /* Execute handler for NS entity */
            final NsApplyHandler nsApplyHandler = new NsApplyHandler( getOperationsInfoCache());
            nsApplyHandler.execute();
            /* Execute handler for NFS entity */
            final NfsApplyHandler nfsApplyHdlr = new NfsApplyHandler( getOperationsInfoCache());
            nfsApplyHdlr.execute();
            /* Execute handler for CIFS entity */
            final CifsApplyHandler cifsApplyHandler = new CifsApplyHandler( getOperationsInfoCache());
            cifsApplyHandler.execute();
        }
        /* Execute handler for WAFL entity */
        final WaflApplyHandler waflApplyHdlr = new WaflApplyHandler( getOperationsInfoCache());
        // Any exception thrown by an earlier handler stops execute before this step runs.
        waflApplyHdlr.execute();
    }
}
