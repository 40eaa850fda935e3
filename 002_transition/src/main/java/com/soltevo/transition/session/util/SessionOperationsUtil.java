package com.soltevo.transition.session.util;

import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.ontap.dpg.SnapMirrorState;
import com.soltevo.transition.common.util.ontap.dpg.SnapMirrorStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * This class contains the gate level operations for session operations based on session state and
 * substate.
 * 
 */
public final class SessionOperationsUtil {
    private SessionOperationsUtil() {
    }

    /**
     * Is the precheck operation allowed based on the session state provided.
     * 
     * @param state Session State
     * @return True, if the precheck operation is allowed on the state provided.
     */
    public static boolean isPrecheckAllowed(TransitionSessionState state) {
        // Constant-first equals makes a null state yield false rather than throw.
        return TransitionSessionState.PREPARATION.equals(state);
    }

    /**
     * Is the start operation allowed based on the session state and substate provided.
     * 
     * @param state Session State.
     * @param substate Session SubState.
     * @return True, if start operation is allowed on the transition session based on the session
     *         state and substate.
     */
    public static boolean isStartAllowed(TransitionSessionState state,
            TransitionSessionSubstate substate) {
        boolean stateIsPreparation = TransitionSessionState.PREPARATION.equals(state);
        boolean stateIsCopy = TransitionSessionState.COPY.equals(state);
        boolean substateIsPreparing = TransitionSessionSubstate.PREPARING.equals(substate);

        // Start is allowed from any PREPARATION substate, but from COPY only while still
        // PREPARING, so a start that failed part way can be retried. A null state or substate
        // yields false.
        return stateIsPreparation || (stateIsCopy && substateIsPreparing);
    }

    /**
     * Is the precutover operation allowed based on the session state and substate provided.
     * 
     * @param state Session State.
     * @param substate Session SubState.
     * @return True, if precutover operation is allowed on the transition session based on the
     *         session state and substate.
     */
    public static boolean isPrecutoverAllowed(TransitionSessionState state,
            TransitionSessionSubstate substate) {

        // Precutover is permitted from COPY only once the substate has reached COPY_UPDATE. The
        // PRECUTOVER/PREPARING branch lets a precutover that stopped part way be re-run.
        boolean stateIsCopy = TransitionSessionState.COPY.equals(state);
        boolean substateIsCopyUpdate = TransitionSessionSubstate.COPY_UPDATE.equals(substate);

        boolean stateIsPrecutover = TransitionSessionState.PRECUTOVER.equals(state);
        boolean substateIsPreparing = TransitionSessionSubstate.PREPARING.equals(substate);

        // From Copy/Copy Update : OR
        // From Precutover/Preparing (fails in between)
        return (stateIsCopy && substateIsCopyUpdate)
                || (stateIsPrecutover && substateIsPreparing);
    }

    /**
     * Is the cutover operation allowed based on the session state and substate provided.
     * 
     * @param state Session State.
     * @param substate Session SubState.
     * @return True, if cutover operation is allowed on the transition session based on the session
     *         state and substate.
     */
    public static boolean isCutoverAllowed(TransitionSessionState state,
            TransitionSessionSubstate substate) {
        // Any CUTOVER substate qualifies, so a cutover that stopped part way can be retried
        // whatever substate it reached. From PRECUTOVER it is only allowed at COPY_UPDATE.
        boolean stateIsCutover = TransitionSessionState.CUTOVER.equals(state);
        boolean stateIsPrecutover = TransitionSessionState.PRECUTOVER.equals(state);
        boolean substateIsCopyUpdate = TransitionSessionSubstate.COPY_UPDATE.equals(substate);

        // From Precutover/Copy Update : OR
        // Cutover (fails in between)
        return stateIsCutover || (stateIsPrecutover && substateIsCopyUpdate);
    }

    /**
     * Is the resync operation allowed on the provided transition session state and substate.
     * 
     * @param state Session State.
     * @param substate Session SubState.
     * @return True, if resync is allowed based on session state and status.
     */
    public static boolean isResyncAllowed(TransitionSessionState state,
            TransitionSessionSubstate substate) {
        // Resync is only allowed in PRECUTOVER with READ_WRITE substate, which isPauseAllowed and
        // isResumeAllowed both exclude.
        boolean stateIsPrecutover = TransitionSessionState.PRECUTOVER.equals(state);
        boolean substateIsReadwrite = TransitionSessionSubstate.READ_WRITE.equals(substate);

        // From Precutover/READ_WRITE
        return stateIsPrecutover && substateIsReadwrite;
    }

    /**
     * Is the update operation allowed based on the transition session state and substate.
     * 
     * @param state Session State.
     * @param substate Session SubState.
     * @return True, if update transfer is allowed return true else false.
     */
    public static boolean isUpdateAllowed(TransitionSessionState state,
            TransitionSessionSubstate substate) {
        boolean updateAllowed = false;
        boolean stateIsCopy = TransitionSessionState.COPY.equals(state);
        boolean stateIsPrecutover = TransitionSessionState.PRECUTOVER.equals(state);
        boolean substateIsUpdate = TransitionSessionSubstate.COPY_UPDATE.equals(substate);

        // The same COPY_UPDATE substate is accepted under both COPY and PRECUTOVER. Any other
        // pair, including nulls, leaves the result false.
        if ((stateIsCopy || stateIsPrecutover) && substateIsUpdate) {
            updateAllowed = true;
        }

        return updateAllowed;
    }

    /**
     * Is the pause operation allowed on the transition session based on the session state and
     * substate provided.
     * 
     * @param state Session State.
     * @param substate Session SubState.
     * @return True, if pause operation is allowed on the transition session based on the session
     *         state and substate provided.
     */
    public static boolean isPauseAllowed(TransitionSessionState state,
            TransitionSessionSubstate substate) {

        // A null substate counts as neither PREPARING nor READ_WRITE, so COPY or PRECUTOVER with a
        // null substate allows pause.
        boolean stateIsCopy = TransitionSessionState.COPY.equals(state);
        boolean stateIsPrecutover = TransitionSessionState.PRECUTOVER.equals(state);
        boolean substateIsPreparing = TransitionSessionSubstate.PREPARING.equals(substate);
        boolean substateIsReadwrite = TransitionSessionSubstate.READ_WRITE.equals(substate);

        // From Copy but not from Preparing
        // From Precutover but not from Preparing/Readwrite
        return (stateIsCopy && !substateIsPreparing)
                || (stateIsPrecutover && !substateIsPreparing && !substateIsReadwrite);
    }

    /**
     * Is resume operation allowed on the transition session based on the session state and sub
     * state.
     * 
     * @param state Session State.
     * @param substate Session SubState.
     * @return True, if resume operation is allowed on the transition session based on the session
     *         state and substate provided.
     */
    public static boolean isResumeAllowed(TransitionSessionState state,
            TransitionSessionSubstate substate) {

        // This uses the same rule as isPauseAllowed, so any state that can be paused can also be
        // resumed. Changing one without the other makes them disagree.
        boolean stateIsCopy = TransitionSessionState.COPY.equals(state);
        boolean stateIsPrecutover = TransitionSessionState.PRECUTOVER.equals(state);
        boolean substateIsPreparing = TransitionSessionSubstate.PREPARING.equals(substate);
        boolean substateIsReadwrite = TransitionSessionSubstate.READ_WRITE.equals(substate);

        // From Copy but not from Preparing
        // From Precutover but not from Preparing/Readwrite
        return (stateIsCopy && !substateIsPreparing)
                || (stateIsPrecutover && !substateIsPreparing && !substateIsReadwrite);
    }

    /**
     * Abort is allowed in any substate of the three in-flight states. A null state yields false.
     */
    public static boolean isAbortAllowed(TransitionSessionState state) {
        return TransitionSessionState.COPY.equals(state)
                || TransitionSessionState.PRECUTOVER.equals(state)
                || TransitionSessionState.CUTOVER.equals(state);
    }

    /**
     * Delete is limited to states with no copy in flight, which are the states abort does not
     * cover.
     */
    public static boolean isDeleteAllowed(TransitionSessionState state) {
        return TransitionSessionState.PREPARATION.equals(state)
                || TransitionSessionState.ABORTED.equals(state)
                || TransitionSessionState.COMPLETED.equals(state);
    }

    /**
     * Retrieve the list of allowed snapmirror states for precutover.
     * 
     * @param state Session State
     * @return list of allowed snapmirror states.
     * 
     */
    public static List<SnapMirrorState> getSnapmirrorStateAllowedForPrecutover(
            TransitionSessionState state) {
        // A new mutable list is returned on each call, so callers may change it without affecting
        // later calls.
        List<SnapMirrorState> smStateAllowedForPrecutover = new ArrayList<SnapMirrorState>();

        // Switching on a null state throws NullPointerException, unlike the equals-based checks
        // above. Any state other than COPY or PRECUTOVER gets an empty list.
        switch (state) {
        case COPY:
            smStateAllowedForPrecutover.add(SnapMirrorState.SNAPMIRRORED);
            break;
        case PRECUTOVER:
            smStateAllowedForPrecutover.add(SnapMirrorState.SNAPMIRRORED);
            // BROKENOFF is accepted once the session is already in PRECUTOVER, presumably covering
            // a relationship broken by an earlier precutover attempt.
            smStateAllowedForPrecutover.add(SnapMirrorState.BROKENOFF);
            break;
        default:
            break;
        }
        return smStateAllowedForPrecutover;
    }

    /**
     * Retrieve the list of allowed snapmirror status for precutover.
     * 
     * @return list of allowed snapmirror status.
     * 
     */
    public static List<SnapMirrorStatus> getSnapmirrorStatusAllowedForPrecutover() {
        // Unlike the state lists, the allowed statuses do not depend on session state.
        List<SnapMirrorStatus> smStatusAllowedForPrecutover = new ArrayList<SnapMirrorStatus>();

        smStatusAllowedForPrecutover.add(SnapMirrorStatus.IDLE);
        smStatusAllowedForPrecutover.add(SnapMirrorStatus.TRANSFERRING);
        return smStatusAllowedForPrecutover;
    }

    /**
     * Retrieve the list of allowed snapmirror state for cutover.
     * 
     * @param state Session State
     * @return list of allowed snapmirror states.
     * 
     */
    public static List<SnapMirrorState> getSnapmirrorStateAllowedForCutover(
            TransitionSessionState state) {
        List<SnapMirrorState> smStateAllowedForCutover = new ArrayList<SnapMirrorState>();

        // A null state throws NullPointerException here as well. Any state other than PRECUTOVER
        // or CUTOVER gets an empty list.
        switch (state) {
        case PRECUTOVER:
            smStateAllowedForCutover.add(SnapMirrorState.SNAPMIRRORED);
            break;
        case CUTOVER:
            smStateAllowedForCutover.add(SnapMirrorState.SNAPMIRRORED);
            // BROKENOFF is only accepted when already in CUTOVER, so a cutover that stopped part
            // way can be retried.
            smStateAllowedForCutover.add(SnapMirrorState.BROKENOFF);
            break;
        default:
            break;
        }
        return smStateAllowedForCutover;
    }

    /**
     * Retrieve the list of allowed snapmirror status for cutover.
     * 
     * @return list of allowed snapmirror status.
     * 
     */
    public static List<SnapMirrorStatus> getSnapmirrorStatusAllowedForCutover() {
        List<SnapMirrorStatus> smStatusAllowedForCutover = new ArrayList<SnapMirrorStatus>();

        smStatusAllowedForCutover.add(SnapMirrorStatus.IDLE);
        smStatusAllowedForCutover.add(SnapMirrorStatus.TRANSFERRING);
        return smStatusAllowedForCutover;
    }

    /**
     * Returns the list of Valid SnapMirror states based on the Transition Session Operation.
     * 
     * @param operationName
     * @param state
     * @return List of String
     */
    public static List<String> getValidSMstateForOperation(TransitionOperation operationName,
            TransitionSessionState state) {
        // Any operation other than PRECUTOVER or CUTOVER keeps this empty list, so the result is
        // an empty list rather than null. A null operationName throws at the switch.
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
        for (SnapMirrorState smPermittedEntry : smPermittedStates) {
            // The values are converted to their string form through getSnapMirrorState, so callers
            // compare strings, not enum values.
            smPermittedStateStr.add(smPermittedEntry.getSnapMirrorState());
        }
        return smPermittedStateStr;
    }

    /**
     * Returns the list of Valid SnapMirror status based on the Transition Session Operation.
     * 
     * @param operationName
     * @return List of String
     */
    public static List<String> getValidSMstatusForOperation(TransitionOperation operationName) {
        List<SnapMirrorStatus> smPermittedStatus = new ArrayList<SnapMirrorStatus>();
        List<String> smPermittedStatusStr = new ArrayList<String>();

        // A null operationName throws NullPointerException. Any operation other than PRECUTOVER or
        // CUTOVER returns an empty list.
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
        for (SnapMirrorStatus smPermittedEntry : smPermittedStatus) {
            smPermittedStatusStr.add(smPermittedEntry.getSnapMirrorStatus());
        }
        return smPermittedStatusStr;
    }

}
