/*
 * Lists the three session types and checks whether a given string is one of them.
 */
package com.soltevo.transition.common.constants;

import org.apache.commons.lang.StringUtils;

public final class SessionTypeConstants {
    /* Constant Definitions */

    public static final String PRIMARY = "primary";
    public static final String SECONDARY = "secondary";
    public static final String STANDALONE = "standalone";

    private SessionTypeConstants() {

    }

    /**
     * Returns true only for an exact, case-sensitive match with primary, secondary or standalone;
     * null, a blank string or "Primary" give false.
     */
    public static boolean isValidSessionType(String sessionType) {
        boolean checkPassed = true;

        if (StringUtils.isBlank(sessionType)) {
            checkPassed = false;
        }

        checkPassed = PRIMARY.equals(sessionType) || SECONDARY.equals(sessionType)
                || STANDALONE.equals(sessionType);

        return checkPassed;
    }
}
