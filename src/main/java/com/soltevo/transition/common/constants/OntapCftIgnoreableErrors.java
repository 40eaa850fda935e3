package com.soltevo.transition.common.constants;

/**
 * Errors of the clustered storage system that a Copy-Free Transition request may ask it to ignore.
 */
public enum OntapCftIgnoreableErrors {

    /**
     * Commit aggregates that are not online.
     */
    COMMIT_IGNORE_AGGR_NOT_ONLINE("aggr-not-online");

    private final String stringValue;

    private OntapCftIgnoreableErrors(String stringValue) {
        this.stringValue = stringValue;
    }

    /**
     * @return the error name as the storage system expects it in the ignore-errors list
     */
    public String getStringValue() {
        // Use this, not name(): the constant name COMMIT_IGNORE_AGGR_NOT_ONLINE does not match
        // "aggr-not-online".
        return stringValue;
    }
}
