/*
 * Checked exception that carries only a caller-supplied message, so callers must declare or catch
 * it.
 */
package com.soltevo.transition.common.util.cft.exception;

public class CftMaintenanceModeTimeOutException extends Exception {

    private static final long serialVersionUID = -4254255699820213123L;

    public CftMaintenanceModeTimeOutException(String errorMessage) {
        super(errorMessage);
    }

}
