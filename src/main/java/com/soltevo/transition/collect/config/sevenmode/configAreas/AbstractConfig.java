package com.soltevo.transition.collect.config.sevenmode.configAreas;

import com.soltevo.transition.collect.config.sevenmode.DataCollector;
import com.soltevo.transition.collect.config.sevenmode.ZapiRunnersCache;

import java.io.IOException;

/**
 * The Class AbstractConfig.
 */
public class AbstractConfig {

    /** The runners cache. */
    private final transient ZapiRunnersCache zapiRunnersCache;
    
    private final transient DataCollector dataCollector;

    /**
     * Instantiates a new abstract config.
     *
     * @param dataCollector the data collector
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public AbstractConfig(DataCollector dataCollector) throws IOException {
        // The cache is read once here, so a config object keeps the cache that existed when it was
        // constructed.
        this.zapiRunnersCache = dataCollector.getZapiRunnersCache();
        this.dataCollector = dataCollector;
    }

    /**
     * Gets the runners cache.
     *
     * @return the runnersCache
     */
    public ZapiRunnersCache getZapiRunnersCache() {
        return zapiRunnersCache;
    }

    /**
     * Gets the data collector.
     *
     * @return the data collector
     */
    public DataCollector getDataCollector() {
        return dataCollector;
    }
}
