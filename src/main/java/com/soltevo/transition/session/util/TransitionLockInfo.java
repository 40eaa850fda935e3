package com.soltevo.transition.session.util;

import com.soltevo.transition.common.shared.utils.TransitionOperation;

import java.util.UUID;

/**
 * This class provides information for the lock acquired on a 7 Mode Controller or cluster
 * while a session operation is in progress.
 * 
 */
public class TransitionLockInfo {

    /**
     * Fields are final and set only in the constructor, so a lock record never changes after
     * creation. Re-locking replaces the whole record.
     */
    private final transient String sessionName;
    private final transient TransitionOperation transitionOperation;
    private final transient UUID jobUUID;
    /**
     * This is only recorded for reporting. The lock map does not compare it, so the same thread
     * gets no reentrant access.
     */
    private final transient long threadId;

    /**
     * 
     * @param sessionName
     * @param operationName
     * @param jobUUID
     * @param threadId
     */
    public TransitionLockInfo(String sessionName, TransitionOperation operationName, UUID jobUUID,
            long threadId) {
        this.sessionName = sessionName;
        this.transitionOperation = operationName;
        this.jobUUID = jobUUID;
        this.threadId = threadId;

    }

    /**
     * Returns the session name of the Session which has acquired the lock.
     * 
     * @return session name.
     */
    public String getSessionName() {
        return sessionName;
    }

    /**
     * 
     * Returns the operation currently being executed by the Session which has the lock on the
     * Storage System.
     * 
     * @return session operation.
     */
    public TransitionOperation getSessionOperation() {
        return transitionOperation;
    }

    /**
     * 
     * return the transitionJob UUID for the TransitionJob which has acquired the lock.
     * 
     * @return job UUID.
     */
    public UUID getJobUUID() {
        return this.jobUUID;
    }

    /**
     * return the thread id for the thread which has acquired the lock on the storage system.
     * 
     * @return thread id.
     */
    public long getThreadId() {
        return this.threadId;
    }

}
