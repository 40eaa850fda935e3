/*
 * Configures a Tomcat thread pool from the application's option store instead of Tomcat's own
 * settings. Each setting is read once, when the object is built, into a final field; the
 * constructor pushes those values into the StandardThreadExecutor setters, and the overridden
 * getters return the same fields, so reads through either route agree. Options changed after
 * construction do not reach an existing pool.
 */
package com.soltevo.transition.server;

import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.option.TransitionOptionValueStore;

import org.apache.catalina.core.StandardThreadExecutor;
import org.joda.time.Duration;

public class TransitionServerThreadExecutor extends StandardThreadExecutor {

    private final int threadPriority = TransitionEnvironmentProperties.SERVER_REQUEST_PRIORITY.get(
            TransitionOptionValueStore.getOptionValueStore());
    private final boolean daemon = TransitionEnvironmentProperties.SERVER_DAEMON.get(
            TransitionOptionValueStore.getOptionValueStore());
    private final String namePrefix = TransitionEnvironmentProperties.SERVER_REQUEST_THREAD_NAME_PREFIX.get(
            TransitionOptionValueStore.getOptionValueStore());
    private final int maxThreads = TransitionEnvironmentProperties.SERVER_MAX_SIMULTANEOUS_REQUESTS.get(
            TransitionOptionValueStore.getOptionValueStore());
    private final int minSpareThreads = TransitionEnvironmentProperties.SERVER_MIN_SPARE_THREADS.get(
            TransitionOptionValueStore.getOptionValueStore());
    /**
     * The option holds a Duration, converted to milliseconds; for example, 60 seconds becomes
     * 60000. Values above Integer.MAX_VALUE milliseconds, about 24.8 days, wrap when cast to int.
     */
    private final int maxIdleTime = (int) TransitionEnvironmentProperties.SERVER_REQUEST_MAX_IDLE_TIME.get(
            TransitionOptionValueStore.getOptionValueStore()).getMillis();
    private final int maxQueueSize = TransitionEnvironmentProperties.SERVER_MAX_REQUEST_QUEUE_SIZE.get(
            TransitionOptionValueStore.getOptionValueStore());
    private final boolean prestartminSpareThreads = TransitionEnvironmentProperties.SERVER_PRESTART_MIN_SPARE_THREADS.get(
            TransitionOptionValueStore.getOptionValueStore());
    /**
     * Kept as long milliseconds from the option's Duration, so no narrowing cast is needed here.
     */
    private final long threadRenewalDelay = TransitionEnvironmentProperties.SERVER_THREAD_RENEWAL_DELAY.get(
            TransitionOptionValueStore.getOptionValueStore()).getMillis();

    /**
     * Fixed pool name; the server registers one instance of this class with the Tomcat service,
     * and its connectors refer to that same instance.
     */
    private final String name = "executor";

    /**
     * Field initializers run before this body, so every setter receives a value already read from
     * the option store.
     */
    public TransitionServerThreadExecutor() {
        setThreadPriority(threadPriority);
        setDaemon(daemon);
        setNamePrefix(namePrefix);
        setMaxThreads(maxThreads);
        setMinSpareThreads(minSpareThreads);
        setMaxIdleTime(maxIdleTime);
        setMaxQueueSize(maxQueueSize);
        setPrestartminSpareThreads(prestartminSpareThreads);
        setThreadRenewalDelay(threadRenewalDelay);
        setName(name);
    }

    /**
     * Overridden to return the stored fields, so the values reported match what the constructor
     * set even if the superclass keeps its own copies.
     */
    @Override
    public int getThreadPriority() {
        return threadPriority;
    }

    @Override
    public boolean isDaemon() {
        return daemon;
    }

    @Override
    public String getNamePrefix() {
        return namePrefix;
    }

    @Override
    public int getMaxThreads() {
        return maxThreads;
    }

    @Override
    public int getMinSpareThreads() {
        return minSpareThreads;
    }

    @Override
    public int getMaxIdleTime() {
        return maxIdleTime;
    }

    @Override
    public int getMaxQueueSize() {
        return maxQueueSize;
    }

    @Override
    public boolean isPrestartminSpareThreads() {
        return prestartminSpareThreads;
    }

    @Override
    public long getThreadRenewalDelay() {
        return threadRenewalDelay;
    }

    @Override
    public String getName() {
        return name;
    }

}
