/*
 * Holds the per-operation context that every operation and precheck handler reads: the session,
 * the job handle, the session info cache, a fresh OnTap info cache and a configuration-objects
 * helper. Each constructor sets up the same set of members, differing only in how the session info
 * cache is obtained: it is passed in, built from the session, or built from the session plus a
 * 7-Mode host name. EMS protocol statistics are optional and can be set at construction or later.
 */
package com.soltevo.transition.operations;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.objectcounters.ConfigurationObjectsUtil;
import com.soltevo.transition.operations.util.EmsProtocolStats;
import com.soltevo.transition.session.SessionInfoCache;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;

public class TransitionOperationsInfoCache {
    /**
     * Null when the cache was built from an existing SessionInfoCache, so callers of getSession
     * must allow for that.
     */
    private final transient TransitionSession session;
    private final transient TransitionJobHandle job;
    private final transient SessionInfoCache sessionInfoCache;
    private final transient SessionOnTapInfoCache sessionOnTapInfoCache;

    /**
     * Stays null unless the EMS-stats constructor or setEmsProtocolstats supplies it.
     */
    private EmsProtocolStats emsProtocolInfo;
    private ConfigurationObjectsUtil configurationObjectsInfo;

    /**
     * Reuses the caller's session info cache instead of building one, leaving the session null.
     */
    public TransitionOperationsInfoCache(final SessionInfoCache sessionInfoCache, final TransitionJobHandle job)
            throws CredentialBankException, TransitionSessionException, ZapiExecutionException,
            TransitionOperationException {
        this.session = null;
        this.job = job;
        this.sessionInfoCache = sessionInfoCache;
        this.sessionOnTapInfoCache = new SessionOnTapInfoCache();
        // Every constructor builds this helper from the session info cache with the flag set to
        // false; setConfigurationObjectsInfo can replace it later.
        this.configurationObjectsInfo = new ConfigurationObjectsUtil(this.sessionInfoCache, false);
    }

    public TransitionOperationsInfoCache(final TransitionSession session, final TransitionJobHandle job)
            throws CredentialBankException, TransitionSessionException, ZapiExecutionException,
            TransitionOperationException {
        this.session = session;
        this.job = job;
        this.sessionInfoCache = new SessionInfoCache(session);
        this.sessionOnTapInfoCache = new SessionOnTapInfoCache();
        this.configurationObjectsInfo = new ConfigurationObjectsUtil(this.sessionInfoCache, false);
    }

    /**
     * Passes the given 7-Mode host name into the SessionInfoCache constructor; the other
     * constructors do not take one.
     */
    public TransitionOperationsInfoCache(final TransitionSession session, final TransitionJobHandle job,
            final String realHostName7Mode) throws CredentialBankException, TransitionSessionException,
            ZapiExecutionException, TransitionOperationException {
        this.session = session;
        this.job = job;
        this.sessionInfoCache = new SessionInfoCache(session, realHostName7Mode);
        this.sessionOnTapInfoCache = new SessionOnTapInfoCache();
        this.configurationObjectsInfo = new ConfigurationObjectsUtil(this.sessionInfoCache, false);
    }

    public TransitionOperationsInfoCache(final TransitionSession session, final TransitionJobHandle job,
            final EmsProtocolStats emsProtocolInfo) throws CredentialBankException, TransitionSessionException,
            ZapiExecutionException, TransitionOperationException {
        // Delegates all other setup to the two-argument constructor, so the session info cache and
        // helpers are built exactly as there.
        this(session, job);

        this.emsProtocolInfo = emsProtocolInfo;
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

    public SessionOnTapInfoCache getSessionOnTapInfoCache() {
        return this.sessionOnTapInfoCache;
    }

    public EmsProtocolStats getEmsProtocolStats() {
        return this.emsProtocolInfo;
    }

    public void setEmsProtocolstats(final EmsProtocolStats emsProtocolInfo) {
        this.emsProtocolInfo = emsProtocolInfo;
    }

    public ConfigurationObjectsUtil getConfigurationObjectsInfo() {
        return this.configurationObjectsInfo;
    }

    /**
     * Replaces the helper for every later reader of this cache, because all operations share one
     * cache instance.
     */
    public void setConfigurationObjectsInfo(final ConfigurationObjectsUtil configurationObjectsInfo) {
        this.configurationObjectsInfo = configurationObjectsInfo;
    }

}
