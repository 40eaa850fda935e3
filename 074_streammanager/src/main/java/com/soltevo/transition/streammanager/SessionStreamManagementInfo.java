package com.soltevo.transition.streammanager;

import com.soltevo.transition.cache.TransitionCBTProjectCacheUtils;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.streammanager.utils.StreamManagerThreadPoolExecutor;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SessionStreamManagementInfo class is a means to manage StreamManagementInMemoryInformation data per session.
 */
final class SessionStreamManagementInfo {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(SessionStreamManagementInfo.class);
    private static Map<String, StreamManagementInMemoryInformation> streamManagementDataMap =
            new ConcurrentHashMap<String, StreamManagementInMemoryInformation>();
    
    private SessionStreamManagementInfo() {
    }

    /**
     * Terminate the current session stream management thread and wait for it to finish.
     * 
     * @param inMemoryInformation
     * @return true -> terminated.
     */
    public static Boolean terminateAndWait(StreamManagementInMemoryInformation inMemoryInformation) {
       terminateCurrentSessionStreamManagement(inMemoryInformation);
       return waitForSessionStreamManagementToComplete(inMemoryInformation);   
    }
    
    /**
     * Monitor session stream management for certain period of time if it is completed.
     * 
     * @param inMemoryInformation
     * @return true if it completed within the timeout.
     */
    public static Boolean waitForSessionStreamManagementToComplete(StreamManagementInMemoryInformation inMemoryInformation) {
        // Boxed Boolean; callers that unbox it get true when there was nothing to wait for.
        Boolean terminated = true;
        Future<?> future = inMemoryInformation.getFuture();
        if (future != null) {
            long startTime = System.currentTimeMillis();
            long currentTime;
            do {
                // Make sure both the future is complete and the runnable thread has exited before returning success.
                // Note that future.isDone() can return true when it is cancelled.
                if (future.isDone() && inMemoryInformation.getSessionRunnable().isThreadExecutionCompleted()) {
                    return terminated;
                }
                currentTime = System.currentTimeMillis();
            } while (currentTime - startTime <= 20000L);
            terminated = false;
            LOGGER.error("Fail to disable the stream manager. future.isDone() = " + future.isDone() 
                    + ". getSessionRunnable().isThreadExecutionCompleted() : " 
                    + inMemoryInformation.getSessionRunnable().isThreadExecutionCompleted());
        }
        // Returns true when no future was ever submitted, so a session that never started counts
        // as terminated.
        return terminated;
    }

    /**
     * Terminate the current session stream management thread.
     * 
     * @param inMemoryInformation
     */
    public static void terminateCurrentSessionStreamManagement(StreamManagementInMemoryInformation inMemoryInformation) {
        Future<?> future = inMemoryInformation.getFuture();
        if (future != null) {
            // Passing true interrupts the running thread; cancel returns false when the task has
            // already completed, which is only an error if the future is still not done.
            Boolean cancelled = future.cancel(true);
            if (!cancelled && !future.isDone()) {
                LOGGER.error("Failed to initiate the graceful termination of Project Stream Manager thread for the project: " + inMemoryInformation);
            }
        }
    }

    /** 
     * See if the thread is still running
     * 
     * @param inMemoryInformation
     * @return Return true if the current task is not complete yet.
     */
    public static boolean isSessionStreamManagementStillRunning(StreamManagementInMemoryInformation inMemoryInformation) {
        Boolean running = false;
        Future<?> ssmFuture = inMemoryInformation.getFuture();
        // A null future means nothing was ever submitted, which counts as not running.
        if (ssmFuture != null && !ssmFuture.isDone()) {
            running = true;
        }
        return running;
    }

    /**
     * Submit the thread to the Executor service and store the returned future object in the in-memory information. 
     * 
     * @param sessionName
     * @param inMemoryInformation
     */
    public static void submitSessionStreamManagementThread(String sessionName,
            StreamManagementInMemoryInformation inMemoryInformation) {
        SessionStreamManager sessionRunnable = new SessionStreamManager(sessionName);
        Future<?> future = StreamManagerThreadPoolExecutor.getCachedInstance().submit(sessionRunnable);
        // The future is stored before the runnable, so a waiter that sees the future may briefly
        // find getSessionRunnable() not yet set.
        inMemoryInformation.setFuture(future);
        inMemoryInformation.setSessionRunnable(sessionRunnable);
    }
    
    /**
     * Manage in memory data per streamManager per session
     */
    public static StreamManagementInMemoryInformation getInMemoryInformation(String sessionName) {
        synchronized (streamManagementDataMap) {
            return streamManagementDataMap.get(sessionName);
        }
    }
    public static void removeInMemoryInformation(String sessionName) {
        synchronized (streamManagementDataMap) {
            if (streamManagementDataMap.containsKey(sessionName)) {
                streamManagementDataMap.remove(sessionName);
            }
        }
    }
    public static void createInMemoryInformation(String sessionName) {
        synchronized (streamManagementDataMap) {
            // Only creates an entry when none exists, so an existing entry keeps its state and its
            // future.
            if (streamManagementDataMap.get(sessionName) == null) {
                streamManagementDataMap.put(sessionName, new StreamManagementInMemoryInformation(true));
            }
        }
    }
    /**
     * Remove obsolete entries from the streamManagementDataMap with sessionNames that are no longer valid
     */
    public static void clearObsoleteInMemoryInformation() {
        synchronized (streamManagementDataMap) {
            // Keys are checked against the active sessions in one pass while the lock is held, so
            // entries created during the sweep cannot be removed by mistake.
            List<String> activeSessions = TransitionCBTProjectCacheUtils.filterActiveSessions(streamManagementDataMap.keySet());
            Iterator<Map.Entry<String, StreamManagementInMemoryInformation>> iter = streamManagementDataMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, StreamManagementInMemoryInformation> entry = iter.next();              
                if (!activeSessions.contains(entry.getKey())) {
                    // Removing through the iterator is the supported way to drop entries while
                    // iterating.
                    iter.remove();
                }
            }
        }
    }
    
    /**
     * Disable stream manager per session :
     *    1) Disable the stream mgmt so no one can leverage it any more
     *      2) Terminate the current running stream mgmt
     *      3) Clear the queue
     * 
     * @return true if it is successfully disabled or the session has no stream management data
     * @throws TransitionSessionException
     *
     */
    public static boolean disableStreamManager(TransitionSession sessionInfo) throws TransitionSessionException {
        /* Disable the StreamManager for the session */
        boolean disabled = true;
        String sessionName = sessionInfo.getSessionName();
        // The entry is read once outside the map lock; an entry removed concurrently reads as
        // null and is treated as a session with no stream management data.
        StreamManagementInMemoryInformation inMemoryInformation = streamManagementDataMap.get(sessionName);
        if (inMemoryInformation != null) {
            // Locking the per-session entry keeps disable calls for the same session from
            // interleaving; the whole wait of up to 20 seconds runs while this lock is held.
            synchronized (inMemoryInformation) {
                inMemoryInformation.setStreamManagementAllowed(false);
                /*
                 * Wait to see if the thread is fully terminated. if successful return true
                 * where as if the thread is still running then return false.
                 */
                disabled = terminateAndWait(inMemoryInformation);
                if (disabled) {
                    /* Clear the queues for the session */
                    inMemoryInformation.getStreamManagementQueue().clearQueues();
                } else {
                    // Termination did not finish within the wait, so the thread may still be
                    // running; streaming is allowed again and the queues are left intact rather
                    // than cleared under a live thread.
                    inMemoryInformation.setStreamManagementAllowed(true);
                }
            }
        }
        return disabled;
    }
    
    /**
     * Enable stream manager per session
     * 
     * @param sessionName
     */
    public static void enableStreamManager(String sessionName) {
        synchronized (streamManagementDataMap) {
            if (streamManagementDataMap.containsKey(sessionName)) {
                // Only an existing entry is re-enabled; unknown session names are ignored.
                streamManagementDataMap.get(sessionName).setStreamManagementAllowed(true);
            }
        }
    }
         
}
