package com.soltevo.transition.streammanager.exception;

/**
 * Thrown by a session stream manager run when its thread has been interrupted, so that the run
 * stops at the next check instead of issuing more transfers.
 */
@SuppressWarnings("serial")
public class SessionThreadInterruptedException extends Exception {

    /**
     * Fixed message, so every interrupt is reported in the same words.
     */
    public SessionThreadInterruptedException() {
        super("The session stream manager thread was interrupted.");
    }
}
