package com.soltevo.transition.streammanager.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shutdown hook that will release resources and attempt to stop stream management operations.
 * 
 *
 */
public class StreamManagementShutdownHook extends Thread {

    private static final Logger LOGGER = LoggerFactory.getLogger(StreamManagementShutdownHook.class);

    /**
     * Will allow Stream Management thread to complete operations.
     */
    
    @Override
    public void run() {
        // This runs only once the hook is registered with the JVM runtime, and it runs during JVM
        // exit.
        LOGGER.info("Shutting down Stream Management Thread Pool Executors");
        // Both pools only stop accepting new work; tasks already queued or running may finish, and
        // the hook does not wait for them.
        StreamManagerThreadPoolExecutor.getCachedInstance().shutdown();
        StreamManagerThreadPoolExecutor.getScheduledInstance().shutdown();
    }
    
}
