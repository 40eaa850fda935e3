package com.soltevo.transition.jobmanager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shutdown hook that shuts down the transition thread pool executor
 * when the JVM exits.
 *
 */
public class TransitionShutdownHook extends Thread {
    private static final Logger LOGGER = LoggerFactory.getLogger(TransitionShutdownHook.class);

    /*
     * (non-Javadoc)
     * @see java.lang.Thread#run()
     */
    @Override
    public void run() {
        LOGGER.info("Shutting down Transition Thread Pool Executor");
        // Uses the pool's single instance; running as a JVM shutdown hook, it stops new jobs from
        // being accepted while the JVM exits.
        TransitionThreadPoolExecutor.getInstance().shutdown();
    }
}
