package com.soltevo.transition.session.util;

import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectStatus;

/**
 * Util for CFT project operation validations
 */

public final class CftProjectOperationsUtil {
    
    /**
     * Static helpers only, so the constructor is private.
     */
    private CftProjectOperationsUtil() {}

    /**
     * Verify if Precheck operation is allowed for the current project state.
     * Currently performs no checks.
     * 
     * @param transitionCFTProjectState - current state of the project.
     * @param status - current status of the project.
     */
    public static void verifyIfPrecheckAllowed(TransitionCFTProjectState transitionCFTProjectState, TransitionCFTProjectStatus status) {
    }

    /**
     * Verify if Prepare operation is allowed for the current project state.
     * Currently performs no checks.
     * 
     * @param transitionCFTProjectState - current state of the project.
     * @param status - current status of the project.
     */
    public static void verifyIfPrepareAllowed(TransitionCFTProjectState transitionCFTProjectState, TransitionCFTProjectStatus status) {
    }
    
    /**
     * Verify if Import operation is allowed for the current project state.
     * Currently performs no checks.
     * 
     * @param transitionCFTProjectState - current state of the project.
     * @param status - current status of the project.
     */
    public static void verifyIfImportAllowed(TransitionCFTProjectState transitionCFTProjectState, TransitionCFTProjectStatus status) {
    }
}
