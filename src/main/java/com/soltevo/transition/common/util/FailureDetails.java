package com.soltevo.transition.common.util;

import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import org.apache.commons.lang.StringUtils;

/**
 * This class provides details about the failure occurred in the transition tool.
 */
public class FailureDetails {

    // This value contains the Error Code of failed response.
    // 0 is provided as default code if it doesn't have a valid one. Provide 0 in
    // case no error code is provided.
    private long errorCode;

    // This is the Error message for the ZAPI call fails.
    // Provide localized message.
    private String errorMessage;

    /**
     * It is a default constructor for the class {@code FailureDetails}
     */
    public FailureDetails() {
        super();
    }

    /**
     *
     * @param errorCode error code of the failure
     * @param errorMessage error message of the failure
     */
    public FailureDetails(long errorCode, String errorMessage) {
        super();
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     *
     * @param exception ZapiExecutionException
     */
    public FailureDetails(ZapiExecutionException exception) {
        super();
        // The exception's code and message are copied as they are. A code of 0 is later treated as
        // "no code".
        this.errorCode = exception.getErrorCode();
        this.errorMessage = exception.getMessage();
    }

    /**
     *
     * @param errorCode {@link FailureDetails#errorCode}
     */
    public FailureDetails withErrorCode(Integer errorCode) {
        // A null Integer throws NullPointerException on unboxing. The int value is widened to the
        // long field.
        this.errorCode = errorCode.intValue();
        return this;
    }

    /**
     * @param errorCode the errorCode to set
     */
    public void setErrorCode(Integer errorCode) {
        // Auto-unboxing here also throws NullPointerException for a null argument.
        this.errorCode = errorCode;
    }

    /**
     * @return the errorCode
     */
    public long getErrorCode() {
        return errorCode;
    }

    /**
     * @param errorMessage {@link FailureDetails#errorMessage}
     */
    public FailureDetails withErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    /**
     * @param errorMessage the errorMessage to set
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * @return the errorMessage
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
	public String toString() {

        StringBuilder sb = new StringBuilder(100);

        // A code of 0 is omitted, and so is a blank message. For example, code 13005 with message
        // "Volume offline" gives " Error Code: 13005 Reason: Volume offline" with a leading space,
        // while neither gives an empty string.
        if (errorCode != 0) {
            sb.append(" Error Code: ").append(errorCode);
        }

        if (StringUtils.isNotBlank(errorMessage)) {
            sb.append(" Reason: ").append(errorMessage);
        }
        return sb.toString();
    }
}
