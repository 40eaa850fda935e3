package com.soltevo.transition.operations.complete;

/**
 * This enum holds information of state of the snapmirror relationship of seven mode primary to cluster mode secondary relation
 */
public enum PrimarySnapmirrorRelationState {

    /**
     * Each constant carries a human-readable description, which getMessage returns. The constant
     * names describe the state of the diagonal relation from a 7-Mode primary to a Cluster mode
     * secondary.
     */
    DIAGONAL_EXISTS("7-Mode primary volume to Cluster mode secondary diagonal relationship exists."),
    DIAGONAL_BROKEN("7-Mode primary volume to Cluster mode secondary diagonal relationship is broken."),
    DIAGONAL_DELETED("7-Mode primary volume to Cluster mode secondary diagonal relationship is deleted."),
    /**
     * The CTOC states describe the relation between the Cluster mode primary and its secondary,
     * not the diagonal one.
     */
    BROKEN_CTOC("Cluster mode primary to secondary relationship is broken."),
    CTOC_SNAPMIRRORED("Cluster mode primary to secondary relationship is in snapmirrored state"),
    CTOC_CREATED("Cluster mode primary to secondary relationship is created."),
    /**
     * These two cover relations whose source does not match what is expected, and relations
     * that could not be read at all.
     */
    UNEXPECTED_SOURCE("Unexpected source detected for the relationship."),
    READ_FAILED("Failed to read the snapmirror relationship information."),
    /**
     * An operation on the relationship failed, so the later steps leave it alone.
     */
    FAILED("An operation on the snapmirror relationship failed.");

    /**
     * @param msg description of the state
     */
    PrimarySnapmirrorRelationState(String msg) {
        this.message = msg;
    }

    private final String message;

    /**
     * @return the message value
     */
    public String getMessage() {
        return message;
    }


}
