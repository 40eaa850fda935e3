package com.soltevo.transition.common.shared.session.utils;

/**
 * Status of a copy-based project within its state: precheck result or data copy state, as the
 * project file stores it.
 */
public enum TransitionSessionStatus {
    PRECHECKS_NOTRUNYET("precheck-not-run-yet"),
    PRECHECKS_PASSED("precheck-passed"),
    PRECHECKS_FAILED("precheck-failed"),
    COPY("copy"),
    COPY_BASELINE("copy-baseline"),
    COPY_UPDATE("copy-update"),
    COPY_PAUSE("copy-pause"),
    COPY_RESYNC("copy-resync"),
    COPY_BROKEN("copy-broken"),
    COPY_UNKNOWN("copy-unknown"),
    READ_WRITE("read-write"),
    ABORTED("aborted"),
    COMPLETED("completed"),
    DELETED("deleted");

    private String value;

    private TransitionSessionStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Matches exactly and with case, unlike the other lookups here: "precheck-passed" gives
     * PRECHECKS_PASSED, but "Precheck-Passed", a constant name or null gives null.
     */
    public static TransitionSessionStatus getSubstateFromValue(String value) {
        for (TransitionSessionStatus status : values()) {
            if (status.value.equals(value)) {
                return status;
            }
        }
        return null;
    }
}
