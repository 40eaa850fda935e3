/*
 * Holds one session's stream management state: the allowed flag, the operation queues, and the
 * Future and runnable of the most recently submitted task.
 */
package com.soltevo.transition.streammanager;

import java.util.concurrent.Future;

class StreamManagementInMemoryInformation {
    private transient Boolean streamManagementAllowed;
    /**
     * Built in the constructor and never replaced, since there is no setter; disabling empties it
     * in place.
     */
    private transient StreamManagementQueue streamManagementQueue;
    /**
     * Set together with sessionRunnable at each submission and null until the first one.
     */
    private transient Future<?> future;
    private transient SessionStreamManager sessionRunnable;

    public Future<?> getFuture() {
        return future;
    }

    public void setFuture(Future<?> future) {
        this.future = future;
    }

    public Boolean isStreamManagementAllowed() {
        return streamManagementAllowed;
    }

    public void setStreamManagementAllowed(Boolean streamManagementAllowed) {
        this.streamManagementAllowed = streamManagementAllowed;
    }

    public StreamManagementQueue getStreamManagementQueue() {
        return streamManagementQueue;
    }

    public void setSessionRunnable(SessionStreamManager sessionRunnable) {
        this.sessionRunnable = sessionRunnable;
    }

    public SessionStreamManager getSessionRunnable() {
        return sessionRunnable;
    }

    public StreamManagementInMemoryInformation(Boolean streamManagementAllowed)
    {
        this.streamManagementAllowed = streamManagementAllowed;
        this.streamManagementQueue = new StreamManagementQueue();
    }

}
