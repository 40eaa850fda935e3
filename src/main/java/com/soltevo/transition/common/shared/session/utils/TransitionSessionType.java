package com.soltevo.transition.common.shared.session.utils;

/**
 * Types of a copy-based transition subproject (session).
 */
public enum TransitionSessionType {

    /**
     * Same strings as VolumeTransitionType; this enum has no lookup by string.
     */
    STANDALONE("standalone"), PRIMARY("primary"), SECONDARY("secondary");

    private final String sessionTypeString;

    TransitionSessionType(String sessionTypeString) {
        this.sessionTypeString = sessionTypeString;
    }

    public String getSessionTypeString() {
        return sessionTypeString;
    }
}
