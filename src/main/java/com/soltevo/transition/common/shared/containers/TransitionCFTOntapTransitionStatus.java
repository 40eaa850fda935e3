/*
 * Lists the states an aggregate or volume passes through across transition, commit and revert,
 * each with a lowercase stored value, a display label and a numeric id. getEnum maps a stored
 * string back to its constant. The static predicates group constants by phase, so callers can ask
 * whether an item is still untransitioned, eligible for commit, already committed, in revert or at
 * rest. Each predicate compares with ==, so a null argument gives false rather than throwing.
 */
package com.soltevo.transition.common.shared.containers;

public enum TransitionCFTOntapTransitionStatus {
    /**
     * Ids run from 1 to 14 in declaration order, with 0 reserved for the blank status; the first
     * constructor argument is the string getEnum matches against.
     */
    TRANSITION_NOT_ATTEMPTED("transition_not_attempted","Transition not attempted", 1L),
    UN_TRANSITIONED("untransitioned", "Untransitioned", 2L),
    IN_TRANSITION("in_transition", "Transition in progress", 3L),
    DBLADE_TRANSITIONED("dblade_transitioned", "Partially transitioned", 4L),
    TRANSITION_COMPLETE("transition_complete", "Transition successful", 5L),
    TRANSITION_FAILED("transition_failed", "Transition failed",6L),

    IN_COMMIT("in_commit","Commit in progress", 7L),
    DBLADE_COMMITTED("dblade_committed","Partially committed", 8L),
    COMMIT_COMPLETE("commit_complete", "Commit successful", 9L),
    COMMIT_FAILED("commit_failed","Commit failed", 10L),

    IN_REVERT("in_revert","Rollback in progress", 11L),
    DBLADE_REVERTED("dblade_reverted","Partially reverted", 12L),
    REVERT_COMPLETE("revert_complete","Rollback successful", 13L),
    REVERT_FAILED("revert_failed","Revert failed", 14L),

    EMPTY_STATUS("","", 0L);

    private final String value;
    private final String readableStatus;
    private final Long id;

    private TransitionCFTOntapTransitionStatus(String value, String readableStatus, Long id){
        this.value = value;
        this.readableStatus = readableStatus;
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public String getStringValue(){
        return this.value;
    }

    public String getReadableStatus(){
        return this.readableStatus;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose stored value equals
     * the argument exactly, so matching is case-sensitive: "in_commit" yields IN_COMMIT, but
     * "IN_COMMIT" yields null. An unknown string returns null, and a null argument throws
     * NullPointerException because equals is called on it.
     */
    public static TransitionCFTOntapTransitionStatus getEnum(String value){
        TransitionCFTOntapTransitionStatus returnState = null;

        for(TransitionCFTOntapTransitionStatus state: TransitionCFTOntapTransitionStatus.values() ){
            if(value.equals(state.getStringValue())){
                returnState = state;
                break;
            }
        }

        return  returnState;
    }

    /**
     * This method returns true if the passed aggregate transition status is among the statuses
     * that indicate that the aggregate / volume are untransitioned
     */
    public static boolean isUntransitioned(final TransitionCFTOntapTransitionStatus aggrTransitionStatus) {
        // A failed or partial transition still counts as untransitioned; TRANSITION_COMPLETE and
        // every commit or revert state return false.
        if ((aggrTransitionStatus == TransitionCFTOntapTransitionStatus.TRANSITION_NOT_ATTEMPTED)
                || (aggrTransitionStatus == TransitionCFTOntapTransitionStatus.UN_TRANSITIONED)
                || (aggrTransitionStatus == TransitionCFTOntapTransitionStatus.IN_TRANSITION)
                || (aggrTransitionStatus == TransitionCFTOntapTransitionStatus.DBLADE_TRANSITIONED)
                || (aggrTransitionStatus == TransitionCFTOntapTransitionStatus.TRANSITION_FAILED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This method returns true if the passed aggregate transition status is among the statuses
     * that indicate that the aggregate / volume revert has been attempted
     */
    public static boolean isRevertAttempted(final TransitionCFTOntapTransitionStatus aggrTransitionStatus) {
        // Any revert state counts, whether in progress, partial, complete or failed, so a failed
        // revert still reports true.
        if ((aggrTransitionStatus == TransitionCFTOntapTransitionStatus.IN_REVERT)
                || (aggrTransitionStatus == TransitionCFTOntapTransitionStatus.DBLADE_REVERTED)
                || (aggrTransitionStatus == TransitionCFTOntapTransitionStatus.REVERT_COMPLETE)
                || (aggrTransitionStatus == TransitionCFTOntapTransitionStatus.REVERT_FAILED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This method returns true if the passed aggregate transition status is transition complete or in_commit, dblade_committed or commit_failed
     */
    public static boolean isCommitEligible(final TransitionCFTOntapTransitionStatus aggrTransitionStatus) {
        // Eligibility starts at TRANSITION_COMPLETE and also covers in-progress, partial and
        // failed commits; COMMIT_COMPLETE is excluded and is checked separately by
        // isAlreadyCommitted.
        if ((aggrTransitionStatus == TransitionCFTOntapTransitionStatus.IN_COMMIT)
                || (aggrTransitionStatus == TransitionCFTOntapTransitionStatus.DBLADE_COMMITTED)
                || (aggrTransitionStatus == TransitionCFTOntapTransitionStatus.COMMIT_FAILED)
                || (aggrTransitionStatus == TransitionCFTOntapTransitionStatus.TRANSITION_COMPLETE)) {
            return true;
        } else {
            return false;
        }
    }


    public static boolean isAlreadyCommitted(TransitionCFTOntapTransitionStatus aggrTxnStatus) {
        if (aggrTxnStatus == TransitionCFTOntapTransitionStatus.COMMIT_COMPLETE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only the three successful completion states are terminal; failed and partial DBLADE states
     * return false, and so does null through the explicit check.
     */
    public static boolean isInTerminalState(TransitionCFTOntapTransitionStatus state) {
        boolean isTerminalState = false;

        if (state == null) {
            isTerminalState = false;
        } else if ((state == TransitionCFTOntapTransitionStatus.TRANSITION_COMPLETE)
                || (state == TransitionCFTOntapTransitionStatus.COMMIT_COMPLETE)
                || (state == TransitionCFTOntapTransitionStatus.REVERT_COMPLETE)) {
            isTerminalState = true;
        }

        return isTerminalState;
    }
}
