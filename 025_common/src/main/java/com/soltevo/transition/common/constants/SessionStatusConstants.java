/*
 * Names the session states as capitalized strings, and the copy phases share a "Copy-" prefix.
 * Comparisons are case-sensitive, so COMPLETE here ("Complete") does not equal
 * SessionOperationConstants.COMPLETE ("complete").
 */
package com.soltevo.transition.common.constants;

/**
 * Session Status Constants
 * 
 */
public final class SessionStatusConstants {

    public static final String PREPARATION = "Preparation";
    public static final String ABORTED = "Aborted";
    public static final String CUTOVER = "Cutover";
    public static final String DELETE = "Delete";
    public static final String COMPLETE = "Complete";

    public static final String COPY_BASELINE = "Copy-baseline";
    public static final String COPY_UPDATE = "Copy-update";
    public static final String COPY_BROKEN = "Copy-broken";
    public static final String COPY_UNKNOWN = "Copy-unknown";
    public static final String COPY_PAUSE = "Copy-pause";

    private SessionStatusConstants() {

    }

}
