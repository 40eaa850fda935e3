package com.soltevo.transition.session.util;

import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate;
import com.soltevo.transition.common.shared.utils.SnapLockCocStatus;
import com.soltevo.transition.common.util.ontap.dpg.SnapMirrorState;
import com.soltevo.transition.common.util.ontap.dpg.SnapMirrorStatus;
import com.soltevo.transition.common.shared.utils.TransitionOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * A utility class for Session operations processing. The possible operations on a session are copy, precutover,
 * cutover, delete, update, pause, resume, abort, resync.
 *
 */
public final class SessionOperationsUtil {
    /**
     * Private constructor to prevent instantiation.
     */
    private SessionOperationsUtil() {
    }

    /**
     * Check whether the session pre-check is allowed on the session based on the current session state.
     * 
     * @param state The state of the session for which this operation is used.
     * @return Whether Precheck is allowed in the current session state or not.
     */
    public static boolean isPrecheckAllowed(TransitionSessionState state) {
        // Only a session still in PREPARATION may be prechecked; every other state, and null,
        // returns false.
        return TransitionSessionState.PREPARATION.equals(state);
    }

    /**
     * Check whether the session copy is allowed on the session based on the current session state and session substate.
     * 
     * @param state The state of the session for which this operation is used.
     * @param substate The substate of the session for which this operation is used.
     * @return Whether Copy is allowed in the current session state and substate or not.
     */
    public static boolean isStartAllowed(TransitionSessionState state, TransitionSessionSubstate substate) {
        // Starts false, so any state or substate not named below, including null, refuses the
        // copy.
        boolean allowed = false;
        boolean stateIsPreparation = TransitionSessionState.PREPARATION.equals(state);
        boolean stateIsCopy = TransitionSessionState.COPY.equals(state);
        boolean substateIsPreparing = TransitionSessionSubstate.PREPARING.equals(substate);

        // Copy is allowed if state is PREPARATION or if state is COPY and substate is PREPARING
        if (stateIsPreparation || (stateIsCopy && substateIsPreparing)) {
            allowed = true;
        }
        return allowed;
    }

    /**
     * Check whether the session precutover is allowed on the session based on the current session state and session
     * substate.
     * 
     * @param state The state of the session for which this operation is used.
     * @param substate The substate of the session for which this operation is used.
     * @return Whether Precutover is allowed in the current session state and substate or not.
     */
    public static boolean isPrecutoverAllowed(TransitionSessionState state, TransitionSessionSubstate substate) {
        // Starts false; a null state or substate matches none of the checks and refuses
        // precutover.
        boolean allowed = false;
        boolean stateIsCopy = TransitionSessionState.COPY.equals(state);
        boolean substateIsCopyUpdate = TransitionSessionSubstate.COPY_UPDATE.equals(substate);
        boolean stateIsPrecutover = TransitionSessionState.PRECUTOVER.equals(state);
        boolean substateIsPreparing = TransitionSessionSubstate.PREPARING.equals(substate);

        // Precutover is allowed if state is COPY and substate is COPY_UPDATE or if state is PRECUTOVER and substate is
        // PREPARING
        if ((stateIsCopy && substateIsCopyUpdate) || (stateIsPrecutover && substateIsPreparing)) {
            allowed = true;
        }
        return allowed;
    }

    /**
     * Check whether the session cutover is allowed on the session based on the current session state and session
     * substate.
     * 
     * @param state The state of the session for which this operation is used.
     * @param substate The substate of the session for which this operation is used.
     * @return Whether Cutover is allowed in the current session state and substate or not.
     */
    public static boolean isCutoverAllowed(TransitionSessionState state, TransitionSessionSubstate substate) {
        // Starts false; a null state matches neither branch and refuses cutover.
        boolean allowed = false;
        boolean stateIsCutover = TransitionSessionState.CUTOVER.equals(state);
        boolean stateIsPrecutover = TransitionSessionState.PRECUTOVER.equals(state);
        boolean substateIsCopyUpdate = TransitionSessionSubstate.COPY_UPDATE.equals(substate);

        // Cutover is allowed if state is CUTOVER or if state is PRECUTOVER and substate is COPY_UPDATE
        if (stateIsCutover || (stateIsPrecutover && substateIsCopyUpdate)) {
            allowed = true;
        }
        return allowed;
    }

    /**
     * Check whether the session resync is allowed on the session based on the current session state and session
     * substate.
     * 
     * @param state The state of the session for which this operation is used.
     * @param substate The substate of the session for which this operation is used.
     * @return Whether Resync is allowed in the current session state and substate or not.
     */
    public static boolean isResyncAllowed(TransitionSessionState state, TransitionSessionSubstate substate) {
        // Resync needs both PRECUTOVER and READ_WRITE; every other pair, including nulls, returns
        // false.
        boolean allowed = false;
        boolean stateIsPrecutover = TransitionSessionState.PRECUTOVER.equals(state);
        boolean substateIsReadwrite = TransitionSessionSubstate.READ_WRITE.equals(substate);

        // Resync is allowed if state is PRECUTOVER and substate is READ_WRITE
        if (stateIsPrecutover && substateIsReadwrite) {
            allowed = true;
        }
        return allowed;
    }

    /**
     * Check whether the session update is allowed on the session based on the current session state and session
     * substate.
     * 
     * @param state The state of the session for which this operation is used.
     * @param substate The substate of the session for which this operation is used.
     * @return Whether Update is allowed in the current session state and substate or not.
     */
    public static boolean isUpdateAllowed(TransitionSessionState state, TransitionSessionSubstate substate) {
        // The state alone is not enough: both COPY and PRECUTOVER also need the COPY_UPDATE
        // substate.
        boolean allowed = false;
        boolean stateIsCopy = TransitionSessionState.COPY.equals(state);
        boolean stateIsPrecutover = TransitionSessionState.PRECUTOVER.equals(state);
        boolean substateIsUpdate = TransitionSessionSubstate.COPY_UPDATE.equals(substate);

        // Update is allowed if state COPY OR PRECUTOVER and substate COPY_UPDATE
        if ((stateIsCopy || stateIsPrecutover) && substateIsUpdate) {
            allowed = true;
        }
        return allowed;
    }

    /**
     * Check whether the session pause is allowed on the session based on the current session state and session substate.
     * 
     * @param state The state of the session for which this operation is used.
     * @param substate The substate of the session for which this operation is used.
     * @return Whether Pause is allowed in the current session state and substate or not.
     */
    public static boolean isPauseAllowed(TransitionSessionState state, TransitionSessionSubstate substate) {
        // These rules are kept the same as in isResumeAllowed, so a session that can be paused can
        // also be resumed.
        boolean allowed = false;
        boolean stateIsCopy = TransitionSessionState.COPY.equals(state);
        boolean stateIsPrecutover = TransitionSessionState.PRECUTOVER.equals(state);
        boolean substateIsPreparing = TransitionSessionSubstate.PREPARING.equals(substate);
        boolean substateIsReadwrite = TransitionSessionSubstate.READ_WRITE.equals(substate);

        /*
         * Pause is allowed if state COPY and not substate PREPARING OR state PRECUTOVER and not substate PREPARING and
         * not READ_WRITE
         */
        if ((stateIsCopy && !substateIsPreparing) || (stateIsPrecutover && !substateIsPreparing && !substateIsReadwrite)) {
            allowed = true;
        }
        return allowed;
    }

    /**
     * Check whether the session resume is allowed on the session based on the current session state and session
     * substate.
     * 
     * @param state The state of the session for which this operation is used.
     * @param substate The substate of the session for which this operation is used.
     * @return Whether Resume is allowed in the current session state and substate or not.
     */
    public static boolean isResumeAllowed(TransitionSessionState state, TransitionSessionSubstate substate) {
        // Same rules as isPauseAllowed; a change to one will break the match unless the other is
        // changed too.
        boolean allowed = false;
        boolean stateIsCopy = TransitionSessionState.COPY.equals(state);
        boolean stateIsPrecutover = TransitionSessionState.PRECUTOVER.equals(state);
        boolean substateIsPreparing = TransitionSessionSubstate.PREPARING.equals(substate);
        boolean substateIsReadwrite = TransitionSessionSubstate.READ_WRITE.equals(substate);

        /*
         * Resume is allowed if state COPY and not substate PREPARING OR state PRECUTOVER and not substate PREPARING and
         * not READ_WRITE
         */
        if ((stateIsCopy && !substateIsPreparing) || (stateIsPrecutover && !substateIsPreparing && !substateIsReadwrite)) {
            allowed = true;
        }
        return allowed;
    }

    /**
     * Check whether the session abort is allowed on the session based on the current session state.
     * 
     * @param state The state of the session for which this operation is used.
     * @return Whether Abort is allowed in the current session state or not.
     */
    public static boolean isAbortAllowed(TransitionSessionState state) {
        // Only sessions already past PREPARATION and not yet finished can be aborted; PREPARATION,
        // ABORTED, COMPLETED and null return false.
        boolean allowed = false;

        // Abort is allowed if state COPY or PRECUTOVER or CUTOVER
        if (TransitionSessionState.COPY.equals(state) || TransitionSessionState.PRECUTOVER.equals(state)
                || TransitionSessionState.CUTOVER.equals(state)) {
            allowed = true;
        }
        return allowed;
    }

    /**
     * Check whether the session delete is allowed on the session based on the current session state.
     * 
     * @param state The state of the session for which this operation is used.
     * @return Whether Delete is allowed in the current session state or not.
     */
    public static boolean isDeleteAllowed(TransitionSessionState state) {
        // Delete is limited to states where no transfer runs: not yet started, aborted or
        // completed. The set has no state in common with isAbortAllowed.
        boolean allowed = false;

        // Delete is allowed if state PREPARATION or ABORTED or COMPLETED
        if (TransitionSessionState.PREPARATION.equals(state) || TransitionSessionState.ABORTED.equals(state)
                || TransitionSessionState.COMPLETED.equals(state)) {
            allowed = true;
        }
        return allowed;
    }

    /**
     * Check whether the SnapLock chain of custody operation is allowed on the session. It runs on a
     * completed session whose SnapLock chain of custody has not completed yet.
     * 
     * @param state The state of the session for which this operation is used.
     * @param snapLockCocStatus The overall SnapLock chain of custody status of the session.
     * @return Whether SnapLock chain of custody is allowed in the current session state or not.
     */
    public static boolean isSnapLockCocAllowed(TransitionSessionState state, SnapLockCocStatus snapLockCocStatus) {
        return TransitionSessionState.COMPLETED.equals(state) && !SnapLockCocStatus.COMPLETED.equals(snapLockCocStatus);
    }

    /**
     * Check whether no more operations can run on a session without SnapLock chain of custody
     * volumes: it is aborted or completed.
     * 
     * @param state The state of the session.
     * @return Whether the session is in a terminal state.
     */
    public static boolean isProjectInTerminalState(TransitionSessionState state) {
        return isProjectInTerminalState(state, false, null);
    }

    /**
     * Check whether no more operations can run on the session: it is aborted, or it is completed and
     * has no SnapLock chain of custody left to do.
     * 
     * @param state The state of the session.
     * @param hasSnapLockCocVolumes Whether the session has SnapLock chain of custody volumes.
     * @param snapLockCocStatus The overall SnapLock chain of custody status of the session.
     * @return Whether the session is in a terminal state.
     */
    public static boolean isProjectInTerminalState(TransitionSessionState state, boolean hasSnapLockCocVolumes,
            SnapLockCocStatus snapLockCocStatus) {
        boolean terminal = false;
        if (TransitionSessionState.ABORTED.equals(state)) {
            terminal = true;
        } else if (TransitionSessionState.COMPLETED.equals(state)) {
            terminal = !hasSnapLockCocVolumes || SnapLockCocStatus.COMPLETED.equals(snapLockCocStatus);
        }
        return terminal;
    }

    /**
     * Returns list of possible snapmirror state for precutover.
     * 
     * @param state The state for which to return list of possible snapmirror state allowed for precutover.
     * @return The list of SnapMirrorState allowed for precutover.
     */
    public static List<SnapMirrorState> getSnapmirrorStateAllowedForPrecutover(TransitionSessionState state) {
        // A new list is built on each call, so callers may change it freely.
        List<SnapMirrorState> smStateAllowedForPrecutover = new ArrayList<SnapMirrorState>();
        // state must not be null: a switch on a null enum throws NullPointerException. Any other
        // state falls to default and returns an empty list.
        switch (state) {
            case COPY:
                // possible snapmirror states : SnapMirrored
                smStateAllowedForPrecutover.add(SnapMirrorState.SNAPMIRRORED);
                break;

            // When precutover is run again, the SnapMirror relationship may already be broken off,
            // so BROKENOFF is also accepted.
            case PRECUTOVER:
                // possible snapmirror states: SnapMirrored, brokenoff
                smStateAllowedForPrecutover.add(SnapMirrorState.SNAPMIRRORED);
                smStateAllowedForPrecutover.add(SnapMirrorState.BROKENOFF);
                break;

            default:
                break;
        }
        return smStateAllowedForPrecutover;
    }

    /**
     * Returns list of possible snapmirror status for precutover.
     * 
     * @return The list of SnapMirrorStatus allowed for precutover.
     */
    public static List<SnapMirrorStatus> getSnapmirrorStatusAllowedForPrecutover() {
        // The result does not depend on the session state; both IDLE and TRANSFERRING are
        // accepted.
        List<SnapMirrorStatus> smStatusAllowedForPrecutover = new ArrayList<SnapMirrorStatus>();
        // possible SnapMirror statuses for Precutover: Idle, Transferring
        smStatusAllowedForPrecutover.add(SnapMirrorStatus.IDLE);
        smStatusAllowedForPrecutover.add(SnapMirrorStatus.TRANSFERRING);
        return smStatusAllowedForPrecutover;
    }

    /**
     * Returns list of possible snapmirror state for cutover.
     * 
     * @param state The state for which to return list of possible snapmirror state allowed for cutover.
     * @return The list of SnapMirrorState allowed for cutover.
     */
    public static List<SnapMirrorState> getSnapmirrorStateAllowedForCutover(TransitionSessionState state) {
        List<SnapMirrorState> smStateAllowedForCutover = new ArrayList<SnapMirrorState>();
        // state must not be null, or the switch throws NullPointerException. States other than
        // PRECUTOVER and CUTOVER get an empty list.
        switch (state) {
            case PRECUTOVER:
                // possible snapmirror states : SnapMirrored
                smStateAllowedForCutover.add(SnapMirrorState.SNAPMIRRORED);
                break;

            // When cutover is run again, the relationship may already be broken off, so BROKENOFF
            // is accepted alongside SNAPMIRRORED.
            case CUTOVER:
                // possible snapmirror states : SnapMirrored, brokenoff
                smStateAllowedForCutover.add(SnapMirrorState.SNAPMIRRORED);
                smStateAllowedForCutover.add(SnapMirrorState.BROKENOFF);
                break;

            default:
                break;
        }
        return smStateAllowedForCutover;
    }

    /**
     * Returns list of possible snapmirror status for cutover.
     * 
     * @return The list of SnapMirrorStatus allowed for cutover.
     */
    public static List<SnapMirrorStatus> getSnapmirrorStatusAllowedForCutover() {
        List<SnapMirrorStatus> smStatusAllowedForCutover = new ArrayList<SnapMirrorStatus>();
        // possible SnapMirror statuses for cutover: Idle, Transferring
        smStatusAllowedForCutover.add(SnapMirrorStatus.IDLE);
        smStatusAllowedForCutover.add(SnapMirrorStatus.TRANSFERRING);
        return smStatusAllowedForCutover;
    }

    /**
     * Returns list of valid snapmirror states for precutover and cutover operations.
     * 
     * @param operationName The session operation to return the permitted states of.
     * @param state The state of the session for which this operation is used.
     * @return The list of permitted snapmirror state string for operation.
     */
    public static List<String> getValidSMstateForOperation(TransitionOperation operationName,
            TransitionSessionState state) {
        // Starts empty, so an operation other than PRECUTOVER or CUTOVER gives an empty list. A
        // null operationName throws NullPointerException in the switch.
        List<SnapMirrorState> smPermittedStates = new ArrayList<SnapMirrorState>();
        List<String> smPermittedStateStr = new ArrayList<String>();
        switch (operationName) {
            case PRECUTOVER:
                smPermittedStates = getSnapmirrorStateAllowedForPrecutover(state);
                break;
            case CUTOVER:
                smPermittedStates = getSnapmirrorStateAllowedForCutover(state);
                break;
            default:
                break;
        }

        // Converts each enum value to its string form, keeping the order of the helper's list. For
        // example, PRECUTOVER in state PRECUTOVER gives two strings: SNAPMIRRORED first, then
        // BROKENOFF.
        for (SnapMirrorState smPermittedEntry : smPermittedStates) {
            smPermittedStateStr.add(smPermittedEntry.getSnapMirrorState());
        }
        return smPermittedStateStr;
    }

    /**
     * Returns list of valid snapmirror status for precutover and cutover operations.
     * 
     * @param operationName The session operation to return the permitted status of.
     * @return The list of permitted snapmirror status string for operation.
     */
    public static List<String> getValidSMstatusForOperation(TransitionOperation operationName) {
        // Starts empty; operations other than PRECUTOVER and CUTOVER give no permitted statuses. A
        // null operationName throws NullPointerException.
        List<SnapMirrorStatus> smPermittedStatus = new ArrayList<SnapMirrorStatus>();
        List<String> smPermittedStatusStr = new ArrayList<String>();
        switch (operationName) {
            case PRECUTOVER:
                smPermittedStatus = getSnapmirrorStatusAllowedForPrecutover();
                break;
            case CUTOVER:
                smPermittedStatus = getSnapmirrorStatusAllowedForCutover();
                break;
            default:
                break;
        }

        // Both supported operations give the same two strings, in the order IDLE then
        // TRANSFERRING.
        for (SnapMirrorStatus smPermittedEntry : smPermittedStatus) {
            smPermittedStatusStr.add(smPermittedEntry.getSnapMirrorStatus());
        }
        return smPermittedStatusStr;
    }
}
