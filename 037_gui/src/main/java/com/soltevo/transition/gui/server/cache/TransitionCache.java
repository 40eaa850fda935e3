package com.soltevo.transition.gui.server.cache;

import com.opensymphony.oscache.base.Cache;
import com.opensymphony.oscache.base.NeedsRefreshException;
import com.opensymphony.oscache.general.GeneralCacheAdministrator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Process-wide holder of one OSCache cache, reached only through static methods; the single
 * instance exists only so its constructor builds that cache.
 */
public final class TransitionCache {
    /**
     * Declared before the cache field is used, so the constructor runs during class initialisation
     * and every static method sees a built cache.
     */
    private static TransitionCache       instance         = new TransitionCache();
    private final static Logger          logger           = LoggerFactory.getLogger(TransitionCache.class);
    // set by the constructor of the singleton instance above
    private static Cache                 applicationCache;

    private TransitionCache() {
        super();
        applicationCache = new GeneralCacheAdministrator().getCache();
    }

    public static Object getFromCache(String key) {
        Object content = null;
        try {
            content = applicationCache.getFromCache(key);
        }
        catch (NeedsRefreshException nre) {
            logger.error(nre.getMessage());
            try {
                applicationCache.putInCache(key, content);
            }
            catch (Exception ex) {
                // Releases the update lock if storing fails, so later readers of the key are not
                // left waiting.
                applicationCache.cancelUpdate(key);
            }
        }
        return content;
    }

    public static void putInCache(String key, Object content) {
        applicationCache.putInCache(key, content);
    }

    public static void flushEntry(String key) {
        applicationCache.flushEntry(key);
    }

    public static void removeEntry(String key) {
        applicationCache.removeEntry(key);
    }

    public static int getCapacity() {
        return applicationCache.getCapacity();
    }

    public static int getSize() {
        return applicationCache.getSize();
    }
}
