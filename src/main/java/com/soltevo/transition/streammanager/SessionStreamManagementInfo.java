/*
 * Keeps a static map from session name to per-session stream management state, plus the operations
 * that start, stop and inspect each session's task. Creating, reading, removing and pruning
 * entries lock the map itself, while starting and stopping are done by callers holding the
 * per-session entry's lock. Stopping cancels the task's Future with interruption, then polls until
 * both the Future and the runnable report completion or 20 seconds pass. Disabling turns the
 * allowed flag off before stopping, and back on if the task would not stop.
 */
package com.soltevo.transition.streammanager;

import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.information.TransitionSessionInMememoryInformation;
import com.soltevo.transition.streammanager.utils.StreamManagerThreadPoolExecutor;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class SessionStreamManagementInfo {
    private static final Logger LOGGER = LoggerFactory.getLogger(SessionStreamManagementInfo.class);

    /**
     * Keyed by session name; each value is created with allowed set to true and is reused across
     * scheduling passes until pruned or removed.
     */
    private static Map<String, StreamManagementInMemoryInformation> streamManagementDataMap = new ConcurrentHashMap<String, StreamManagementInMemoryInformation>();

    private SessionStreamManagementInfo(){
    }

    /**
     * Returns true when there was no task to stop or the task finished within the wait; false
     * means it may still be running and must not be replaced.
     */
    public static Boolean terminateAndWait(StreamManagementInMemoryInformation inMemoryInformation) {
        SessionStreamManagementInfo.terminateCurrentSessionStreamManagement(inMemoryInformation);
        return waitForSessionStreamManagementToComplete(inMemoryInformation);
    }

    public static Boolean waitForSessionStreamManagementToComplete(StreamManagementInMemoryInformation inMemoryInformation) {
        Boolean terminated = true;
        Future<?> future = inMemoryInformation.getFuture();
        // With no Future recorded the session never had a task submitted, and the result stays
        // true.
        if (future != null) {
            long startTime = System.currentTimeMillis();
            long currentTime;
            // Poll for up to 20 seconds for the thread to finish
            do {
                // Both checks are needed: a cancelled Future reports done at once, while the
                // runnable's own completion flag shows whether its thread has actually finished.
                if (future.isDone() && inMemoryInformation.getSessionRunnable().isThreadExecutionCompleted())
                {
                    return terminated;
                }

                currentTime = System.currentTimeMillis();
            } while ((currentTime - startTime) <= 20000L);
            terminated = false;
            LOGGER.error(new StringBuilder().append("Fail to disable the stream manager. future.isDone() = ").append(future.isDone()).append(". ").append("getSessionRunnable().isThreadExecutionCompleted() : ").append(inMemoryInformation.getSessionRunnable().isThreadExecutionCompleted()).toString());
        }

        return terminated;
    }

    public static void terminateCurrentSessionStreamManagement(StreamManagementInMemoryInformation inMemoryInformation) {

        Future<?> future = inMemoryInformation.getFuture();
        if (future != null)
        {
            // Cancelling with true interrupts the running thread; a false result is only logged
            // when the Future is not done, since a finished task cannot be cancelled.
            Boolean cancelled = future.cancel(true);
            if (!cancelled)
            {
                if (!future.isDone())
                {
                    LOGGER.error("Failed to initiate the graceful termination of Session Stream Manager thread for the session: " + inMemoryInformation);
                }
            }
        }
    }

    public static boolean isSessionStreamManagementStillRunning(StreamManagementInMemoryInformation inMemoryInformation) {
        Boolean running = false;
        Future<?> ssmFuture = inMemoryInformation.getFuture();
        // A task counts as running only while its Future exists and is not done; a cancelled
        // Future counts as done even while its thread is still finishing.
        if ((ssmFuture != null) && (!ssmFuture.isDone()))
        {
            running = true;
        }
        return running;
    }

    public static void submitSessionStreamManagementThread(String sessionName, StreamManagementInMemoryInformation inMemoryInformation)
    {
        SessionStreamManager sessionRunnable = new SessionStreamManager(sessionName);
        Future<?> future = StreamManagerThreadPoolExecutor.getCachedInstance().submit(sessionRunnable);
        inMemoryInformation.setFuture(future);
        inMemoryInformation.setSessionRunnable(sessionRunnable);

    }

    public static StreamManagementInMemoryInformation getInMemoryInformation(String sessionName) {
        StreamManagementInMemoryInformation information;
        synchronized(streamManagementDataMap)
        {
            information = streamManagementDataMap.get(sessionName);
        }
        return information;
    }

    public static void removeInMemoryInformation(String sessionName) {

        synchronized(streamManagementDataMap)
        {
            if (streamManagementDataMap.containsKey(sessionName))
                streamManagementDataMap.remove(sessionName);
        }

    }

    public static void createInMemoryInformation(String sessionName) {
        synchronized(streamManagementDataMap)
        {
            // The null check under the map lock keeps an existing entry, with its queue and task,
            // from being replaced by a second caller.
            if (streamManagementDataMap.get(sessionName) == null)
            {
                streamManagementDataMap.put(sessionName, new StreamManagementInMemoryInformation(true));
            }
        }
    }

    public static void clearObsoleteInMemoryInformation() {
        synchronized(streamManagementDataMap)
        {
            // Entries whose name is not in the returned active list are removed along with their
            // queues; their Futures are not cancelled here.
            List<String> activeSessions = TransitionSessionInMememoryInformation.filterActiveSessions(streamManagementDataMap.keySet());
            Iterator<Map.Entry<String, StreamManagementInMemoryInformation>> iterator = streamManagementDataMap.entrySet().iterator();
            while(iterator.hasNext())
            {
                Map.Entry<String,StreamManagementInMemoryInformation> entry = iterator.next();
                if (!activeSessions.contains(entry.getKey()))
                {
                    iterator.remove();
                }
            }
        }
    }

    public static boolean disableStreamManager(TransitionSession sessionInfo) throws TransitionSessionException {

        boolean disabled = true;

        String sessionName = sessionInfo.getSessionName();

        // Reads the map once without locking it; an entry removed concurrently reads as null and
        // is treated as a session with no stream management data.
        StreamManagementInMemoryInformation inMemoryInformation = streamManagementDataMap.get(sessionName);
        if (inMemoryInformation != null)
        {
            synchronized (inMemoryInformation) {
                // Clearing the flag first means the master pass and forced triggers, which check
                // it under the same lock, skip submitting once this lock is released.
                inMemoryInformation.setStreamManagementAllowed(false);
                disabled = SessionStreamManagementInfo.terminateAndWait(inMemoryInformation);
                if (disabled)
                {
                    // Queues are emptied only after the task has stopped; if it would not stop,
                    // the flag is restored and the queues are left intact.
                    inMemoryInformation.getStreamManagementQueue().clearQueues();
                }
                else {
                    inMemoryInformation.setStreamManagementAllowed(true);
                }
            }
        }
        return disabled;
    }

    public static void enableStreamManager(String sessionName) {
        synchronized (streamManagementDataMap) {
            // Only an existing entry is changed; a session without one gets an allowed entry from
            // createInMemoryInformation.
            if (streamManagementDataMap.containsKey(sessionName)) {
                StreamManagementInMemoryInformation inMemoryInformation = streamManagementDataMap.get(sessionName);
                inMemoryInformation.setStreamManagementAllowed(true);
            }
        }
    }

}
