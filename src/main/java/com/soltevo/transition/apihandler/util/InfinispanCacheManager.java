package com.soltevo.transition.apihandler.util;

import org.infinispan.Cache;
import org.infinispan.config.Configuration;

/**
 * Provides initialization services for Infinispan caches.
 */

public interface InfinispanCacheManager {
    /**
     * Initializes the cache that corresponds to the cacheName input to
     * this method, applying the given configuration overrides.
     * @param cacheName The name of the cache whose properties will be
     *        set.
     * @param transitionCacheProperties Configuration values that override
     *        the cache defaults.
     * @return The cache that corresponds to the cacheName input to this
     *        method.
     */
    <K, V> Cache<K, V> initCache(String cacheName, Configuration transitionCacheProperties);

    <K, V> Cache<K, V> initCache(String cacheName);
}
