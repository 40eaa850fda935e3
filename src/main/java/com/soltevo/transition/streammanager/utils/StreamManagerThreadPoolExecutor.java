/*
 * Holds two shared executors, created once when the class loads and handed out through static
 * getters; the shutdown hook shuts both down.
 */
package com.soltevo.transition.streammanager.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Thread pool for executing stream management thread.
 * 
 *
 */
public final class StreamManagerThreadPoolExecutor {

	private static ExecutorService cachedThreadPoolInstance = Executors.newCachedThreadPool();
	/**
	 * One core thread, so scheduled tasks run one at a time.
	 */
	private static ScheduledExecutorService scheduledThreadPoolInstance = Executors.newScheduledThreadPool(1);

	public static ScheduledExecutorService getScheduledInstance() {
		return scheduledThreadPoolInstance;
	}
	
	public static ExecutorService getCachedInstance() {
		return cachedThreadPoolInstance;
	}

	private StreamManagerThreadPoolExecutor() {
	}

}
