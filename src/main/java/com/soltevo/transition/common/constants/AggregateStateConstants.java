package com.soltevo.transition.common.constants;

/**
 * States of an aggregate as reported by the storage system (aggregate state and RAID status).
 */
public enum AggregateStateConstants {

    /**
     * ONLINE
     */
    ONLINE("online"),
    /**
     * FAILED
     */
    FAILED("failed"),
    /**
     * PARTIAL
     */
    PARTIAL("partial"),
    /**
     * DEGRADED
     */
    DEGRADED("degraded");

    private final String stringValue;

    private AggregateStateConstants(String stringValue) {
        this.stringValue = stringValue;
    }

    /**
     * @return the state as the storage system reports it
     */
    public String getStringValue() {
        // Compare reported states with this value, not name(): "degraded" and "DEGRADED" differ
        // under equals.
        return stringValue;
    }
}
