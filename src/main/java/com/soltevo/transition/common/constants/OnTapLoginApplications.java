/*
 * Two C-mode login application names, console and ontapi, held as static strings in a class that
 * cannot be instantiated.
 */
package com.soltevo.transition.common.constants;

/**
 * OnTap storage device login applications.
 */
public final class OnTapLoginApplications {

    private OnTapLoginApplications() {
    }

    public static final String C_MODE_LOGIN_APPLICATION_CONSOLE = "console";
    public static final String C_MODE_LOGIN_APPLICATION_ONTAPI = "ontapi";

}
