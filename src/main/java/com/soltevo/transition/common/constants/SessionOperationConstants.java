/*
 * Lists the six session operation names and checks whether a given string is one of them.
 */
package com.soltevo.transition.common.constants;

import org.apache.commons.lang.StringUtils;

public final class SessionOperationConstants {
    /* Constant Definitions */

    public static final String PRECHECK = "precheck";
    public static final String START = "start";
    public static final String COMPLETE = "complete";
    public static final String PAUSE = "pause";
    public static final String RESUME = "resume";
    public static final String ABORT = "abort";

    private SessionOperationConstants() {

    }

    /**
     * Returns true only when the argument equals one of the six names exactly, case included.
     * Null, a blank string or "Start" all give false, because String.equals returns false for each
     * of them.
     */
    public static boolean isValidSessionOperation(String sessionOperation) {
        boolean checkPassed = true;

        if (StringUtils.isBlank(sessionOperation)) {
            checkPassed = false;
        }

        checkPassed = PRECHECK.equals(sessionOperation) || START.equals(sessionOperation)
                || COMPLETE.equals(sessionOperation) || PAUSE.equals(sessionOperation)
                || RESUME.equals(sessionOperation) || ABORT.equals(sessionOperation);

        return checkPassed;
    }
}
