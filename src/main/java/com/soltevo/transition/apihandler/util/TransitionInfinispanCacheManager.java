/*
 * Wraps a single Infinispan embedded cache manager and hands out named caches from it. Each
 * constructor builds the manager from one of three sources: defaults, a default cache
 * configuration, or a global plus default configuration.
 */
package com.soltevo.transition.apihandler.util;

import org.infinispan.Cache;
import org.infinispan.config.Configuration;
import org.infinispan.config.GlobalConfiguration;
import org.infinispan.manager.DefaultCacheManager;
import org.infinispan.manager.EmbeddedCacheManager;

class TransitionInfinispanCacheManager implements InfinispanCacheManager
{
	private EmbeddedCacheManager	embeddedCacheManager;
	
	TransitionInfinispanCacheManager()
	{
		embeddedCacheManager = new DefaultCacheManager();
	}
	
	TransitionInfinispanCacheManager(Configuration defaultConfiguration)
	{
		embeddedCacheManager = new DefaultCacheManager(defaultConfiguration);
	}
	
	TransitionInfinispanCacheManager(GlobalConfiguration globalConfiguration, Configuration defaultConfiguration)
	{
		embeddedCacheManager = new DefaultCacheManager(globalConfiguration, defaultConfiguration);
	}

	@Override
	public <K, V> Cache<K, V> initCache(String cacheName)
	{
		return embeddedCacheManager.getCache(cacheName);
	}

	@Override
	public <K, V> Cache<K, V> initCache(String cacheName, Configuration configuration)
	{
		// Defining the configuration first makes getCache create the named cache with it instead
		// of the manager's default configuration.
		embeddedCacheManager.defineConfiguration(cacheName, configuration);
		return embeddedCacheManager.getCache(cacheName);
	}
}
