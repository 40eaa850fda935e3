package com.soltevo.transition.operations.objectcounters;

import com.soltevo.transition.session.SessionInfoCache;

/**
 * Per-operation holder for the counts of configuration objects that an operation on the session
 * finds. One is built with each {@link com.soltevo.transition.operations.TransitionOperationsInfoCache}.
 */
public class ConfigurationObjectsUtil {

    /**
     * The session whose configuration objects are counted; it is fixed for the life of this
     * holder.
     */
    private final transient SessionInfoCache sessionInfoCache;

    private final transient boolean countsLoaded;

    /**
     * Created empty with the holder and never replaced. Every caller of getSanConfigInfo updates
     * this one instance, so counts from different steps meet here.
     */
    private final transient ConfigurationObjectsCount sanConfigInfo = new ConfigurationObjectsCount();

    /**
     * @param sessionInfoCache the session the counted objects belong to
     * @param countsLoaded whether counts already gathered for the session are taken over (the
     *        operations info cache passes false)
     */
    public ConfigurationObjectsUtil(final SessionInfoCache sessionInfoCache, final boolean countsLoaded) {
        this.sessionInfoCache = sessionInfoCache;
        this.countsLoaded = countsLoaded;
    }

    /** @return the counts of the SAN objects (LUNs, LUN mappings, igroups, initiators) the operation found */
    public ConfigurationObjectsCount getSanConfigInfo() {
        return sanConfigInfo;
    }
}
