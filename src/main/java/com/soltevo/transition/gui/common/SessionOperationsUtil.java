package com.soltevo.transition.gui.common;

import java.util.List;

/**
 * The session state and substate have a dictated relationship, additionally, the volume
 * substate accompanies those. There is a need to check the corresponding states to allow
 * applicability of sub project operations.
 */
public final class SessionOperationsUtil {
    /**
     * This class holds only static helpers and is never instantiated.
     */
    private SessionOperationsUtil() {
    }

    /**
     * Checks whether the sub project precheck is allowed.
     * @param state - session state.
     * @return could be pre checked if true.
     */
    public static boolean isPrecheckAllowed(final TransitionSessionState state) {
        // The constant goes first, so a null state yields false instead of throwing.
        return TransitionSessionState.PREPARATION.equals(state);
    }

    /**
     * Checks whether the sub project precheck is completed.
     * @param state - session state.
     * @return pre check completed if true.
     */
    public static boolean isPrecheckCompleted(final TransitionSessionState state) {
        // Every state other than preparation, including null and the terminal states, counts as
        // prechecked.
        return !isPrecheckAllowed(state);
    }

    /**
     * Checks whether the sub project start baseline transfer is allowed.
     * @param state - session state.
     * @param substate - session substate.
     * @param isPrecheckPassed - if the pre check was passed.
     * @return session can be started if true.
     */
    public static boolean isStartAllowed(final TransitionSessionState state,
                                         final TransitionSessionSubstate substate,
                                         final boolean isPrecheckPassed) {
        final boolean stateIsPreparation = TransitionSessionState.PREPARATION.equals(state);
        final boolean stateIsCopy = TransitionSessionState.COPY.equals(state);
        final boolean substateIsPreparing = TransitionSessionSubstate.PREPARING.equals(substate);
        final boolean substateIsCopyFailed = TransitionSessionSubstate.COPY_FAILED.equals(substate);
        // Start is allowed in three cases: a passed precheck while still in preparation, a copy
        // that is still preparing, or a retry after a copy failure in either preparation or copy.
        // The && binds tighter than ||, so each case stands alone, and a copy failure ignores the
        // precheck flag.
        return isPrecheckPassed && stateIsPreparation
            || stateIsCopy && substateIsPreparing
            || (stateIsPreparation || stateIsCopy) && substateIsCopyFailed;
    }

    /**
     * Checks whether the sub project baseline transfer is started.
     * @param state - session state.
     * @param substate - session substate.
     * @param volumeSMSubStateList - volume state machine sub state list.
     * @return baseline transfer is started if true.
     */
    public static boolean isBaselineInprogress(final TransitionSessionState state,
                                               final TransitionSessionSubstate substate,
                                               final List<TransitionSessionSubstate> volumeSMSubStateList) {
        final boolean stateIsCopy = TransitionSessionState.COPY.equals(state);
        final boolean substateIsCopyBaseLine = TransitionSessionSubstate.COPY_BASELINE.equals(substate);
        // A null volume list counts as no volume at baseline, so the result is false.
        final boolean listContainsBaseline = volumeSMSubStateList != null ? volumeSMSubStateList.contains(
            TransitionSessionSubstate.COPY_BASELINE) : false;
        return stateIsCopy && substateIsCopyBaseLine && listContainsBaseline;
    }

    /**
     * Checks whether the sub project baseline transfer is paused.
     * @param state - session state.
     * @param substate - session substate.
     * @param volumeSMSubStateList - volume state machine sub state list.
     * @return baseline transfer is paused if true.
     */
    public static boolean isBaselinePaused(final TransitionSessionState state,
                                           final TransitionSessionSubstate substate,
                                           final List<TransitionSessionSubstate> volumeSMSubStateList) {
        final boolean stateIsCopy = TransitionSessionState.COPY.equals(state);
        final boolean substateIsCopyPause = TransitionSessionSubstate.COPY_PAUSE.equals(substate);
        final boolean listContainsBaseline = volumeSMSubStateList != null ? volumeSMSubStateList.contains(
            TransitionSessionSubstate.COPY_BASELINE) : false;
        return stateIsCopy && substateIsCopyPause && listContainsBaseline;
    }

    /**
     * Checks whether the sub project baseline transfer is completed taking multiple states into account.
     * @param state - session state.
     * @param substate - session substate.
     * @param volumeSMSubStateList - volume state machine sub state list.
     * @return baseline transfer is completed if true.
     */
    public static boolean isBaselineCompleted(final TransitionSessionState state,
                                              final TransitionSessionSubstate substate,
                                              final List<TransitionSessionSubstate> volumeSMSubStateList) {
        final boolean stateIsComplete = TransitionSessionState.COMPLETED.equals(state);
        final boolean stateIsCutover = TransitionSessionState.CUTOVER.equals(state);
        final boolean stateIsPrecutover = TransitionSessionState.PRECUTOVER.equals(state);
        final boolean stateIsCopy = TransitionSessionState.COPY.equals(state);
        final boolean substateIsCopyUpdate = TransitionSessionSubstate.COPY_UPDATE.equals(substate);
        final boolean substateIsCopyPause = TransitionSessionSubstate.COPY_PAUSE.equals(substate);
        final boolean substateIsPrecutoverFailed =
            TransitionSessionSubstate.PRECUTOVER_FAILED.equals(substate);
        // Every state after copy counts as baseline done. Within copy, an update, a failed
        // precutover, or a pause where all volumes are in update all count too. A pause with any
        // volume still at baseline does not count, and that case is reported by isBaselinePaused
        // instead.
        return stateIsComplete || stateIsCutover || stateIsPrecutover
            || stateIsCopy && substateIsCopyUpdate
            || stateIsCopy && substateIsCopyPause && areAllVolumesInUpdate(volumeSMSubStateList)
            || stateIsCopy && substateIsPrecutoverFailed;
    }

    /**
     * checks if all the Volumes are in Update state.
     * @param volumeSMSubStateList - volume state machine sub state list.
     * @return true if all Volumes are in Update state, else false.
     */
    private static boolean areAllVolumesInUpdate(final List<TransitionSessionSubstate> volumeSMSubStateList) {
        // The list holds distinct substates, so a single copy-update entry means all volumes are in update.
        if (null != volumeSMSubStateList
                && volumeSMSubStateList.size() == 1
                && volumeSMSubStateList.contains(TransitionSessionSubstate.COPY_UPDATE)) {
            return true;
        }
        return false;
    }

    /**
     * Checks whether the sub project baseline transfer failed.
     * @param state                - session state.
     * @param substate             - session substate.
     * @param volumeSMSubStateList - volume state machine sub state list.
     * @return baseline failed if true.
     */
    public static boolean isBaselineFailed(final TransitionSessionState state,
                                           final TransitionSessionSubstate substate,
                                           final List<TransitionSessionSubstate> volumeSMSubStateList) {
        final boolean stateIsCopy = TransitionSessionState.COPY.equals(state);
        final boolean substateIsCopyBroken = TransitionSessionSubstate.COPY_BROKEN.equals(substate);
        final boolean substateIsCopyUnknown = TransitionSessionSubstate.COPY_UNKNOWN.equals(substate);
        final boolean substateIsCopyFailed = TransitionSessionSubstate.COPY_FAILED.equals(substate);
        final boolean listContainsBaseline = volumeSMSubStateList != null ?volumeSMSubStateList.contains(
                TransitionSessionSubstate.COPY_BASELINE) : false;
        // An unknown or failed substate in copy fails regardless of the volume list. A broken
        // substate counts only when some volume is still at baseline, which keeps it apart from
        // isIncrementalTransferFailed.
        return stateIsCopy && (substateIsCopyUnknown || substateIsCopyFailed)
                || listContainsBaseline && stateIsCopy && substateIsCopyBroken;
    }

    /**
     * Checks whether the sub project incremental transfer is in progress.
     * @param state - session state.
     * @param substate - session substate.
     * @param volumeSMSubStateList - volume state machine sub state list.
     * @return incremental transfer is in progress if true.
     */
    public static boolean isIncrementalTransferInProgress(final TransitionSessionState state,
                                                          final TransitionSessionSubstate substate, final List<TransitionSessionSubstate> volumeSMSubStateList) {
        final boolean stateIsCopy = TransitionSessionState.COPY.equals(state);
        final boolean stateIsPrecutover = TransitionSessionState.PRECUTOVER.equals(state);
        final boolean substateIsCopyUpdate = TransitionSessionSubstate.COPY_UPDATE.equals(substate);
        final boolean substateIsCopyResync = TransitionSessionSubstate.COPY_RESYNC.equals(substate);
        final boolean substateIsCopyBaseline = TransitionSessionSubstate.COPY_BASELINE.equals(substate);
        // A null volume list counts as no volume in update, so the result is false.
        final boolean listContainsUpdate = volumeSMSubStateList != null ? volumeSMSubStateList.contains(
            TransitionSessionSubstate.COPY_UPDATE) : false;
        // Baseline and resync substates also count as incremental progress once at least one
        // volume reports an update.
        return (stateIsCopy || stateIsPrecutover) && (substateIsCopyUpdate || substateIsCopyResync || substateIsCopyBaseline)
            && listContainsUpdate;
    }

    /**
     * Checks whether the sub project incremental transfer is paused.
     * @param state - session state.
     * @param substate - session substate.
     * @param volumeSMSubStateList - volume state machine sub state list.
     * @return incremental transfer is paused if true.
     */
    public static boolean isIncrementalTransferPaused(final TransitionSessionState state,
                                                      final TransitionSessionSubstate substate, final List<TransitionSessionSubstate> volumeSMSubStateList) {
        final boolean stateIsCopy = TransitionSessionState.COPY.equals(state);
        final boolean stateIsPrecutover = TransitionSessionState.PRECUTOVER.equals(state);
        final boolean substateIsCopyPause = TransitionSessionSubstate.COPY_PAUSE.equals(substate);
        final boolean listContainsUpdate = volumeSMSubStateList != null ? volumeSMSubStateList.contains(
                TransitionSessionSubstate.COPY_UPDATE) : false;
        return (stateIsCopy || stateIsPrecutover) && substateIsCopyPause && listContainsUpdate;
    }

    /**
     * Checks whether the sub project incremental transfer is completed.
     * @param state - session state.
     * @param substate - session substate.
     * @return incremental transfer is completed if true.
     */
    public static boolean isIncrementalTransferCompleted(final TransitionSessionState state,
                                                         final TransitionSessionSubstate substate) {
        // The substate is ignored, and only the completed state counts.
        final boolean stateIsComplete = TransitionSessionState.COMPLETED.equals(state);
        return stateIsComplete;
    }

    /**
     * Checks whether the sub project incremental transfer is failed.
     * @param state                - session state.
     * @param substate             - session substate.
     * @param volumeSMSubStateList - volume state machine sub state list.
     * @return incremental transfer is failed if true.
     */
    public static boolean isIncrementalTransferFailed(final TransitionSessionState state,
                                                      final TransitionSessionSubstate substate, final List<TransitionSessionSubstate> volumeSMSubStateList) {
        final boolean stateIsCopy = TransitionSessionState.COPY.equals(state);
        final boolean stateIsPrecutover = TransitionSessionState.PRECUTOVER.equals(state);
        final boolean substateIsCopyBroken = TransitionSessionSubstate.COPY_BROKEN.equals(substate);
        final boolean substateIsCopyUnknown = TransitionSessionSubstate.COPY_UNKNOWN.equals(substate);
        final boolean listContainsUpdate = volumeSMSubStateList != null ? volumeSMSubStateList.contains(
                TransitionSessionSubstate.COPY_UPDATE) : false;
        // An unknown copy fails in either copy or precutover. A broken copy counts as an
        // incremental failure in copy only when some volume is in update, and always counts in
        // precutover. The same broken substate in copy with a volume at baseline is reported by
        // isBaselineFailed instead.
        return substateIsCopyUnknown && (stateIsCopy || stateIsPrecutover)
                || listContainsUpdate
                && stateIsCopy && substateIsCopyBroken
                || stateIsPrecutover && substateIsCopyBroken;
    }

    /**
     * Checks whether the sub project precutover is allowed.
     * @param state - session state.
     * @param substate - session substate.
     * @return sub project precutover allowed if true.
     */
    public static boolean isPrecutoverAllowed(final TransitionSessionState state,
                                              final TransitionSessionSubstate substate) {
        final boolean stateIsCopy = TransitionSessionState.COPY.equals(state);
        final boolean substateIsCopyUpdate = TransitionSessionSubstate.COPY_UPDATE.equals(substate);
        final boolean stateIsPrecutover = TransitionSessionState.PRECUTOVER.equals(state);
        final boolean substateIsPreparing = TransitionSessionSubstate.PREPARING.equals(substate);
        final boolean substateIsPrecutoverFailed =
                TransitionSessionSubstate.PRECUTOVER_FAILED.equals(substate);
        // A failed precutover substate allows precutover whatever the state is, because it is not
        // paired with a state check.
        return stateIsCopy && substateIsCopyUpdate || stateIsPrecutover && substateIsPreparing
                || substateIsPrecutoverFailed;
    }

    /**
     * Checks whether the sub project precutover is in progress.
     * @param state - session state.
     * @param substate - session substate.
     * @return sub project precutover is in progress.
     */
    public static boolean isPreCutoverInprogress(final TransitionSessionState state,
                                                 final TransitionSessionSubstate substate) {
        final boolean stateIsPrecutover = TransitionSessionState.PRECUTOVER.equals(state);
        final boolean substateIsPreparing = TransitionSessionSubstate.PREPARING.equals(substate);
        final boolean substateIsCopyBaseline = TransitionSessionSubstate.COPY_BASELINE.equals(substate);
        final boolean substateIsPreCutOverRW = TransitionSessionSubstate.READ_WRITE.equals(substate);
        final boolean substateIsCopyResync = TransitionSessionSubstate.COPY_RESYNC.equals(substate);
        return stateIsPrecutover
            && (substateIsPreparing || substateIsCopyBaseline || substateIsPreCutOverRW
                || substateIsCopyResync);
    }

    /**
     * Checks whether the sub project precutover is paused.
     * @param state - session state.
     * @param substate - session substate.
     * @return sub project precutover paused is true.
     */
    public static boolean isPreCutoverPaused(final TransitionSessionState state, final TransitionSessionSubstate substate) {
        final boolean stateIsPrecutover = TransitionSessionState.PRECUTOVER.equals(state);
        final boolean substateIsCopyBroken = TransitionSessionSubstate.COPY_BROKEN.equals(substate);
        final boolean substateIsCopyUnknow = TransitionSessionSubstate.COPY_UNKNOWN.equals(substate);
        return stateIsPrecutover && (substateIsCopyBroken || substateIsCopyUnknow);
    }

    /**
     * Checks whether the sub project precutover is completed.
     * @param state - session state.
     * @param substate - session substate.
     * @return sub project precutover completed.
     */
    public static boolean isPreCutoverCompleted(final TransitionSessionState state,
                                                final TransitionSessionSubstate substate) {
        final boolean stateIsComplete = TransitionSessionState.COMPLETED.equals(state);
        final boolean stateIsCutover = TransitionSessionState.CUTOVER.equals(state);
        final boolean stateIsPrecutover = TransitionSessionState.PRECUTOVER.equals(state);
        final boolean substateIsCopyUpdate = TransitionSessionSubstate.COPY_UPDATE.equals(substate);
        final boolean substateIsCutoverFailed = TransitionSessionSubstate.CUTOVER_FAILED.equals(substate);
        final boolean substateIsCutoverPaused = TransitionSessionSubstate.COPY_PAUSE.equals(substate);
        // The update, cutover-failed and pause substates mean precutover finished; a broken copy
        // is reported by isPreCutoverFailed instead.
        return stateIsComplete || stateIsCutover
                || stateIsPrecutover
                && (substateIsCopyUpdate || substateIsCutoverFailed || substateIsCutoverPaused);
    }

    /**
     * Checks whether the sub project precutover is failed.
     * @param state - session state.
     * @param substate - session substate.
     * @return sub project precutover is failed.
     */
    public static boolean isPreCutoverFailed(final TransitionSessionState state,
                                             final TransitionSessionSubstate substate) {
        final boolean stateIsPreCutover = TransitionSessionState.PRECUTOVER.equals(state);
        final boolean substateIsCopyBroken = TransitionSessionSubstate.COPY_BROKEN.equals(substate);
        final boolean substateIsCopyUnknown = TransitionSessionSubstate.COPY_UNKNOWN.equals(substate);
        final boolean substateIsPrecutoverFailed = TransitionSessionSubstate.PRECUTOVER_FAILED.equals(substate);
        return stateIsPreCutover && (substateIsCopyBroken || substateIsCopyUnknown || substateIsPrecutoverFailed);
    }

    /**
     * Checks whether the sub project is aborted.
     * @param state - session state.
     * @return sub project is aborted.
     */
    public static boolean isSubProjectAborted(final TransitionSessionState state) {
        final boolean subSprojectIsAborted = TransitionSessionState.ABORTED.equals(state);
        return subSprojectIsAborted;
    }

    /**
     * Checks whether the sub project is completed, aborted or deleted.
     * @param state - session state.
     * @return sub project is either completed, aborted or deleted if true.
     */
    public static boolean isSubProjectCompletedAbortedDeleted(final TransitionSessionState state) {
        final boolean stateIsCompleted = TransitionSessionState.COMPLETED.equals(state);
        final boolean stateIsAborted = TransitionSessionState.ABORTED.equals(state);
        final boolean stateIsDeleted = TransitionSessionState.DELETED.equals(state);
        return stateIsCompleted || stateIsAborted || stateIsDeleted;
    }

    /**
     * Checks whether the sub project cutover is allowed.
     * @param state - session state.
     * @param substate - session substate.
     * @return cutover allowed if true.
     */
    public static boolean isCutoverAllowed(final TransitionSessionState state,
                                           final TransitionSessionSubstate substate) {
        final boolean stateIsCutover = TransitionSessionState.CUTOVER.equals(state);
        final boolean stateIsPrecutover = TransitionSessionState.PRECUTOVER.equals(state);
        final boolean substateIsCopyUpdate = TransitionSessionSubstate.COPY_UPDATE.equals(substate);
        return stateIsCutover || stateIsPrecutover && substateIsCopyUpdate;
    }

    /**
     * Checks whether the sub project resync is allowed.
     * @param state    - session state.
     * @param substate - session substate.
     * @return sub project resync is allowed if true.
     */
    public static boolean isResyncAllowed(final TransitionSessionState state, final TransitionSessionSubstate substate) {
        final boolean stateIsPrecutover = TransitionSessionState.PRECUTOVER.equals(state);
        final boolean substateIsReadwrite = TransitionSessionSubstate.READ_WRITE.equals(substate);
        return stateIsPrecutover && substateIsReadwrite;
    }

    /**
     * Check if the subsession is in cutover state.
     *
     * @param state - session state.
     * @return true if in cutover state.
     */
    public static boolean isSubProjectInCutover(final TransitionSessionState state) {
        final boolean stateIsCutover = TransitionSessionState.CUTOVER.equals(state);
        return stateIsCutover;
    }

    /**
     * Check if Cutover is failed.
     * @param state    - session state.
     * @param subState - session sub state.
     * @return true if cutover is failed.
     */
    public static boolean isSubProjectCutoverFailed(final TransitionSessionState state,
                                                    final TransitionSessionSubstate subState) {
        final boolean stateIsCutover = TransitionSessionState.CUTOVER.equals(state);
        final boolean subStateIsCutoverFailed = TransitionSessionSubstate.CUTOVER_FAILED.equals(subState);
        return stateIsCutover && subStateIsCutoverFailed;
    }

    /**
     * Checks if update operation is allowed.
     * @param state    - session state.
     * @param substate - session sub state.
     * @return true is the update is allowed.
     */
    public static boolean isUpdateAllowed(final TransitionSessionState state,
                                          final TransitionSessionSubstate substate) {
        final boolean stateIsCopy = TransitionSessionState.COPY.equals(state);
        final boolean stateIsPrecutover = TransitionSessionState.PRECUTOVER.equals(state);
        final boolean substateIsPreparing = TransitionSessionSubstate.PREPARING.equals(substate);
        final boolean substateIsReadwrite = TransitionSessionSubstate.READ_WRITE.equals(substate);
        final boolean substateIsCopyResync = TransitionSessionSubstate.COPY_RESYNC.equals(substate);
        final boolean substateIsBaseline = TransitionSessionSubstate.COPY_BASELINE.equals(substate);
        final boolean substateIsCopyPause = TransitionSessionSubstate.COPY_PAUSE.equals(substate);
        final boolean substateIsCopyUpdatePause = TransitionSessionSubstate.COPY_UPDATE_PAUSE.equals(substate);
        final boolean substateIsPrecutoverFailed =
                TransitionSessionSubstate.PRECUTOVER_FAILED.equals(substate);
        // These paused or failed substates block update in every state, so they are checked before
        // the state test.
        if (substateIsCopyPause || substateIsCopyUpdatePause || substateIsPrecutoverFailed) {
            return false;
        } else {
            // In copy, update is blocked while preparing or at baseline. In precutover, it is also
            // blocked in read-write and resync.
            return stateIsCopy && !substateIsPreparing && !substateIsBaseline
                    || stateIsPrecutover && !substateIsPreparing && !substateIsReadwrite
                    && !substateIsCopyResync;
        }
    }

    /**
     * Checks if sub project is in completed state.
     * @param state - session state.
     * @return - true if the state is completed.
     */
    public static boolean isSubProjectCompleted(final TransitionSessionState state) {
        final boolean stateIsCompleted = TransitionSessionState.COMPLETED.equals(state);
        return stateIsCompleted;
    }

    /**
     * Checks if pause operation is allowed.
     * @param state    - session state.
     * @param substate - session sub state.
     * @return - true if it can be paused.
     */
    public static boolean isPauseAllowed(final TransitionSessionState state,
                                         final TransitionSessionSubstate substate) {
        final boolean stateIsCopy = TransitionSessionState.COPY.equals(state);
        final boolean stateIsPrecutover = TransitionSessionState.PRECUTOVER.equals(state);
        final boolean substateIsPreparing = TransitionSessionSubstate.PREPARING.equals(substate);
        final boolean substateIsReadwrite = TransitionSessionSubstate.READ_WRITE.equals(substate);
        final boolean substateIsIsCopyPause = TransitionSessionSubstate.COPY_PAUSE.equals(substate);
        final boolean substateIsIsCopyResync = TransitionSessionSubstate.COPY_RESYNC.equals(substate);
        final boolean substateIsCopyUpdatePause = TransitionSessionSubstate.COPY_UPDATE_PAUSE.equals(substate);
        final boolean substateIsPrecutoverFailed =
                TransitionSessionSubstate.PRECUTOVER_FAILED.equals(substate);
        // The && binds tighter than ||. Because a substate equal to COPY_UPDATE_PAUSE can never
        // also be PREPARING, the !substateIsPreparing part never changes the result.
        if (substateIsIsCopyPause || substateIsCopyUpdatePause && !substateIsPreparing
                || substateIsIsCopyResync || substateIsPrecutoverFailed) {
            return false;
        } else {
            // In precutover, pause is blocked while preparing and in read-write. In copy, only
            // preparing blocks it.
            return stateIsCopy && !substateIsPreparing
                    || stateIsPrecutover && !substateIsPreparing && !substateIsReadwrite;
        }
    }

    /**
     * Checks if the transfer is paused.
     *
     * @param state    - session state.
     * @param substate - session sub state.
     * @return - returns true if it can be resumed. 
     */
    public static boolean isResumeAllowed(final TransitionSessionState state, final TransitionSessionSubstate substate) {
        final boolean substateIsIsCopyPause = TransitionSessionSubstate.COPY_PAUSE.equals(substate);
        final boolean substateAborted = TransitionSessionState.ABORTED.equals(state);
        final boolean substateIsCopyUpdatePause = TransitionSessionSubstate.COPY_UPDATE_PAUSE.equals(substate);
        // Only an aborted state blocks resume. A paused substate in any other state, including
        // null, allows it.
        return !substateAborted && (substateIsIsCopyPause || substateIsCopyUpdatePause);
    }

    /**
     * Checks if abort can be allowed.
     * @param state - session state.
     * @return - true if abort is allowed.
     */
    public static boolean isAbortAllowed(final TransitionSessionState state) {
        return TransitionSessionState.COPY.equals(state)
                || TransitionSessionState.PRECUTOVER.equals(state)
                || TransitionSessionState.CUTOVER.equals(state);
    }

    /**
     * Checks delete operation is allowed.
     * @param state - session state.
     * @return - true if it can be deleted.
     */
    public static boolean isDeleteAllowed(final TransitionSessionState state) {
        return TransitionSessionState.PREPARATION.equals(state)
                || TransitionSessionState.ABORTED.equals(state)
                || TransitionSessionState.COMPLETED.equals(state);
    }

    /**
     * Checks if add/modify Lif operation is allowed.
     * @param state - session state.
     * @param substate - session substate or volume smsubstate.
     * @return true is operation is allowed.
     */
    public static boolean isAddModifyLifAllowed(final TransitionSessionState state,
                                                final TransitionSessionSubstate substate) {
        final boolean stateIsTerminalState =
            SessionOperationsUtil.isSubProjectCompletedAbortedDeleted(state);
        final boolean stateIsPrecutover =
            TransitionSessionState.PRECUTOVER.equals(state);
        final boolean stateIsCutover =
            TransitionSessionState.CUTOVER.equals(state);
        final boolean substateIsPrecutoverFailed =
            TransitionSessionSubstate.PRECUTOVER_FAILED.equals(substate);
        // A failed precutover permits LIF changes even in the precutover state, which the rule
        // below would otherwise reject.
        if (substateIsPrecutoverFailed) {
            return true;
        }
        // LIF changes are allowed only outside the terminal states, precutover and cutover.
        return !stateIsTerminalState && !stateIsPrecutover && !stateIsCutover;
    }

    /**
     * Checks if Create, modify or remove operations on a Schedule is allowed.
     * @param state - session state.
     * @return true if operation is allowed.
     */
    public static boolean isCreateModifyRemoveScheduleAllowed(final TransitionSessionState state) {
        // A null state is not terminal, so schedule changes are allowed for it.
        return !isSubProjectCompletedAbortedDeleted(state);
    }

    /**
     * Checks if transition is started.
     * @param state - session state.
     * @return true if the transition has started.
     */
    public static boolean isTransitionInProgress(final TransitionSessionState state) {
        final boolean stateIsPreparation = TransitionSessionState.PREPARATION.equals(state);
        final boolean stateIsTerminalState = isSubProjectCompletedAbortedDeleted(state);
        // Null counts as in progress because it is neither preparation nor terminal.
        return !stateIsPreparation && !stateIsTerminalState;
    }

    /**
     * Checks whether no more operations can run on the project: it is aborted or completed.
     * @param state - project state, as the dashboard summaries carry it.
     * @return project is in a terminal state if true.
     */
    public static boolean isProjectInTerminalState(
        final com.soltevo.transition.common.shared.session.utils.TransitionSessionState state) {
        return com.soltevo.transition.common.shared.session.utils.TransitionSessionState.ABORTED.equals(state)
            || com.soltevo.transition.common.shared.session.utils.TransitionSessionState.COMPLETED.equals(state);
    }
}
