/*
 * Supplies the Infinispan cache that holds API iteration state, configured by two options: an
 * expiration lifespan and whether the cache is replicated. iteratorCache reads the current option
 * values and passes an override configuration to a shared cache manager; getOptions exposes both
 * options.
 */
package com.soltevo.transition.apihandler.util;

import com.google.common.collect.ImmutableSet;
import com.soltevo.transition.apihandler.MsgKey;
import com.soltevo.transition.common.exception.TransitionInternalException;
import com.soltevo.transition.common.option.Option;
import com.soltevo.transition.common.option.OptionProvider;
import com.soltevo.transition.common.option.OptionValueStore;
import com.soltevo.transition.common.option.TransitionOptionValueStore;

import java.io.Serializable;

import org.infinispan.Cache;
import org.joda.time.Duration;
import org.joda.time.Period;
import org.springframework.context.annotation.Configuration;

/**
 * Configuration for Infinispan caches related to API iterator objects.
 */
@Configuration("iteratorCacheConfiguration")
class CacheConfiguration implements OptionProvider {
    private static final String ITERATOR_CACHE_NAME = "iterator.api.cache";

    /**
     * The default lifespan is one hour, which reaches the cache's expiration setting as 3,600,000
     * ms.
     */
    private static final Option<Duration> ITERATION_TIMEOUT
            = Option.durationOption("api.iterator.timeout", MsgKey.OPTION_API_ITERATOR_TIMEOUT)
            .defaultValue(Period.hours(1).toStandardDuration());

    /**
     * Hidden option that defaults to true; when it is false, the cache is forced into LOCAL mode.
     */
    private static final Option<Boolean> API_REPLICATE_CACHES =
        Option.booleanOption("api.replicate.caches", MsgKey.OPTION_API_REPLICATE_CACHES)
        .defaultValue(true)
        .hidden();

    /**
     * Static, so every call initializes the iterator cache through this one manager.
     */
    private static InfinispanCacheManager cacheManager = new TransitionInfinispanCacheManager();

    /**
     * Returns the cache for API iterations.
     * @return Iterator cache
     */
    public static Cache<String, ApiIteration<? extends Serializable>> iteratorCache() throws TransitionInternalException {
        // The override is rebuilt on each call, so changed option values apply the next time the
        // cache is initialized.
        org.infinispan.config.Configuration configOverride = createCacheConfigurationOverride();
        return cacheManager.<String, ApiIteration<? extends Serializable>>initCache(ITERATOR_CACHE_NAME, configOverride);
    }

    private static org.infinispan.config.Configuration createCacheConfigurationOverride() throws TransitionInternalException {
        OptionValueStore optionStore = TransitionOptionValueStore.getOptionValueStore();
        org.infinispan.config.Configuration configOverride = new org.infinispan.config.Configuration();
        if (!API_REPLICATE_CACHES.get(optionStore)) {
            configOverride.setCacheMode(org.infinispan.config.Configuration.CacheMode.LOCAL);
        }
        // Entries expire this long after they are written; next() puts the iteration back, which
        // starts the lifespan again.
        configOverride.setExpirationLifespan(ITERATION_TIMEOUT.get(optionStore).getMillis());
        return configOverride;
    }

    public Iterable<Option<?>> getOptions() {
        return ImmutableSet.<Option<?>>of(ITERATION_TIMEOUT, API_REPLICATE_CACHES);
    }
}
