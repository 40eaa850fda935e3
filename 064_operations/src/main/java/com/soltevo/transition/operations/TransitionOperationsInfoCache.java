/*
 * Bundles the context that operations share: the transition session, its job handle, a
 * SessionInfoCache built from the session, and a SessionOnTapInfoCache. The two constructors
 * differ only in how the SessionInfoCache is created. The second one also passes a 7-Mode host
 * name through.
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
     * Builds the SessionInfoCache from the session alone. Any exception from its construction
     * propagates, so no partly built cache is returned.
     */
    public TransitionOperationsInfoCache(final TransitionSession session, final TransitionJobHandle job)
        throws CredentialBankException, TransitionSessionException, ZapiExecutionException, TransitionOperationException {
        this.session = session;
        this.job = job;
        this.sessionInfoCache = new SessionInfoCache(session);
        // Each cache gets its own new SessionOnTapInfoCache; no other instance of this class
        // shares it.
        this.sessionOnTapInfoCache = new SessionOnTapInfoCache();
    }

    /**
     * Same as the two-argument form except that realHostName7Mode is handed to the
     * SessionInfoCache constructor.
     */
    public TransitionOperationsInfoCache(final TransitionSession session, final TransitionJobHandle job, final String realHostName7Mode)
        throws CredentialBankException, TransitionSessionException, ZapiExecutionException, TransitionOperationException {
        this.session = session;
        this.job = job;
        this.sessionInfoCache = new SessionInfoCache(session, realHostName7Mode);
        this.sessionOnTapInfoCache = new SessionOnTapInfoCache();
    }

    public TransitionSession getSession() {
        return this.session;
    }

    public TransitionJobHandle getJob() {
        return this.job;
    }

    public SessionInfoCache getSessionInfoCache() {
        return this.sessionInfoCache;
    }

    /**
     * Returns the instance created in the constructor, so every caller of this cache sees the same
     * object.
     */
    public SessionOnTapInfoCache getSessionOnTapInfoCache() {
        return this.sessionOnTapInfoCache;
    }

}
