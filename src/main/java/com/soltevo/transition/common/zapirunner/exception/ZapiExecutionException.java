/*
 * Wraps an API execution failure as a transition exception, taking its error code and cause from
 * the wrapped exception and forwarding the message, localized message and error name to it.
 */
package com.soltevo.transition.common.zapirunner.exception;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.transition.common.exception.TransitionException;

public class ZapiExecutionException extends TransitionException {

    private final ApiExecutionException apiExecutionException;

    public ZapiExecutionException(ApiExecutionException apiExecutionException) {
        super(apiExecutionException.getErrorCode(), apiExecutionException);
        this.apiExecutionException = apiExecutionException;
    }

    @Override
    public String getMessage() {
        // A host hint is appended only when the wrapped code equals the API-not-found code;
        // otherwise the suffix is empty.
        String message = apiExecutionException.getErrorCode() == ErrorEnum.EAPINOTFOUND.getCode() ? " (May be you are executing on wrong Data ONTAP host)" : "";
        return apiExecutionException.getMessage() + message;
    }

    public String getErrorName() {
        return apiExecutionException.getErrorName();
    }

    @Override
    public String getLocalizedMessage() {
        // This forwards directly, so the localized message lacks the hint getMessage adds.
        return apiExecutionException.getLocalizedMessage();
    }
}
