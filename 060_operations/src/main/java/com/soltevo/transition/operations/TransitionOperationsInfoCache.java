/*
 * Bundles what every transition operation shares: the session, the job handle that tracks its
 * progress, and two caches. The constructor builds a SessionInfoCache from the session and an
 * empty SessionOnTapInfoCache once. The getters hand out those same instances, so ops and handlers
 * given this object read and fill one shared cache instead of each building their own.
 */
package com.soltevo.transition.operations;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.SessionInfoCache;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;

public class TransitionOperationsInfoCache { 
     
    private final transient TransitionSession session;

    private final transient TransitionJobHandle job;

    private final transient SessionInfoCache sessionInfoCache;

    private final transient SessionOnTapInfoCache sessionOnTapInfoCache;
    
    /**
     * @param session
     * @param job
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     */
    public TransitionOperationsInfoCache(TransitionSession session, TransitionJobHandle job)
            throws CredentialBankException, TransitionSessionException, ZapiExecutionException,
            TransitionOperationException {
        super();
        this.session = session;
        this.job = job;
        // Built eagerly here, so any exception from creating it propagates out of this constructor
        // before any operation can use this object.
        this.sessionInfoCache = new SessionInfoCache(session);
        this.sessionOnTapInfoCache = new SessionOnTapInfoCache();
    }

    public TransitionSession getSession() {
        return session;
    }

    public TransitionJobHandle getJob() {
        return job;
    }

    public SessionInfoCache getSessionInfoCache() {
        return this.sessionInfoCache;
    }

    /**
     * Returns the same instance on every call, so state added by one handler is visible to later
     * handlers that share this object.
     */
    public SessionOnTapInfoCache getSessionOnTapInfoCache() {
        return this.sessionOnTapInfoCache;
    }
}
