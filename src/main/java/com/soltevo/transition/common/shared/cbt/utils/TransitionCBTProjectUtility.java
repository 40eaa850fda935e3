package com.soltevo.transition.common.shared.cbt.utils;

import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static state/status predicates that decide which copy-based project operations apply at each transition stage.
 */
public final class TransitionCBTProjectUtility {

    /**
     * Static utility; not meant to be instantiated.
     */
    private TransitionCBTProjectUtility() {
    }

    /**
     * Same rule as the copy-free projects': the state must be a key of the map, and its list (null for any status)
     * must hold the status.
     */
    public static boolean isAllowedOperation(final TransitionSessionState projectState,
            final TransitionSessionStatus projectStatus,
            final Map<TransitionSessionState, List<TransitionSessionStatus>> stateAndStatusMap) {
        // A null map, or a state that is not a key, denies the operation. A null list under a
        // present key allows every status, even a null one.
        boolean allowed = false;
        if (stateAndStatusMap != null && stateAndStatusMap.containsKey(projectState)) {
            final List<TransitionSessionStatus> allowedStatus = stateAndStatusMap.get(projectState);
            if (allowedStatus == null || allowedStatus.contains(projectStatus)) {
                allowed = true;
            }
        }
        return allowed;
    }

    /**
     * The planned configuration can be changed as long as the project is not aborted, completed or deleted, with
     * any status: the states in which the project's edit menu offers it.
     */
    public static Map<TransitionSessionState, List<TransitionSessionStatus>> getConfigPlanningApplicableStateAndStatus() {
        // A new mutable map on each call, so a caller may change it without affecting others; any
        // state not put here denies config planning.
        final Map<TransitionSessionState, List<TransitionSessionStatus>> stateAndStatusMap =
            new HashMap<TransitionSessionState, List<TransitionSessionStatus>>();
        // null means every status of this state is allowed.
        stateAndStatusMap.put(TransitionSessionState.PREPARATION, null);
        stateAndStatusMap.put(TransitionSessionState.COPY, null);
        stateAndStatusMap.put(TransitionSessionState.PRECUTOVER, null);
        stateAndStatusMap.put(TransitionSessionState.CUTOVER, null);
        return stateAndStatusMap;
    }
}
