/*
 * Lists the aggregate pre-check errors treated as ignorable. Each has a numeric code, a string
 * alias, a readable description and an impact text. Errors can be looked up by alias or by code,
 * and isIgnorable reduces either lookup to a yes/no answer: a value is ignorable exactly when it
 * matches one of the constants. Adding a constant here therefore makes that error ignorable
 * everywhere these checks are used.
 */
package com.soltevo.transition.common.cft.utils;

import org.apache.commons.lang.StringUtils;

public enum TransitionCFTAggregateIgnorableErrors
{
    /**
     * Codes 20010 and 20011 must stay unique, because the numeric lookup returns the first match.
     * Both impact texts are empty strings.
     */
    E_CFT_ERROR_32BIT_SNAPSHOT(20010, "cft_error_32bit_snapshot", "The aggregate/volume has one or more 32-bit or mixed-format Snapshot copies associated with it. Transition not supported.", "")
    ,E_CFT_ERROR_DIRTY_FS(20011, "cft_error_dirty_fs", "Not a clean shutdown. Transition may result in data loss.", "")
    ;

    //Error code of the error
    private final long errorCode;
    //alias name of the error that is transformed
    private final String value;
    //readable general description of the error
    private final String readableString;
    //Impact on the transition
    private final String impactOfIgnoring;

    /**
     * The code arrives as an int and is widened to the long field, so codes outside the int range
     * cannot be declared here.
     */
    private TransitionCFTAggregateIgnorableErrors(int errorCode, String value, String readableString, String impactOfIgnoring)
    {
        this.errorCode=errorCode;
        this.value=value;
        this.readableString=readableString;
        this.impactOfIgnoring=impactOfIgnoring;
    }

    public long getErrorCode() {
        return errorCode;
    }
    public String getValue() {
        return value;
    }
    public String getReadableString() {
        return readableString;
    }
    public String getImpactOfIgnoring() {
        return impactOfIgnoring;
    }

    /**
     * Null-safe, case-sensitive match on the alias. For example, "cft_error_dirty_fs" gives
     * E_CFT_ERROR_DIRTY_FS, and null gives null.
     */
    public static TransitionCFTAggregateIgnorableErrors getEnum(String value)
    {
        TransitionCFTAggregateIgnorableErrors returnState = null;
        for (TransitionCFTAggregateIgnorableErrors state : TransitionCFTAggregateIgnorableErrors.values())
        {
            if (StringUtils.equals(value, state.getValue()))
            {
                returnState = state;
                break;
            }
        }
        return returnState;
    }

    /**
     * Exact numeric match. For example, 20010 gives E_CFT_ERROR_32BIT_SNAPSHOT, and 0 or any other
     * unlisted code gives null.
     */
    public static TransitionCFTAggregateIgnorableErrors getEnum(long errorCode)
    {
        TransitionCFTAggregateIgnorableErrors returnState = null;
        for (TransitionCFTAggregateIgnorableErrors state : TransitionCFTAggregateIgnorableErrors.values())
        {
            if (errorCode == state.getErrorCode())
            {
                returnState = state;
                break;
            }
        }
        return returnState;
    }

    public static boolean isIgnorable(final String value)
    {
        boolean isIgnorable = false;
        if (getEnum(value) != null)
        {
            isIgnorable = true;
        }
        return isIgnorable;
    }

    public static boolean isIgnorable(Long errorCode)
    {
        boolean isIgnorable = false;
        // A null code becomes 0, which matches no constant, so isIgnorable(null) returns false
        // instead of throwing on unboxing.
        final long errorCodelong = (errorCode == null) ? 0 : errorCode.longValue();
        if (getEnum(errorCodelong) != null)
        {
            isIgnorable = true;
        }
        return isIgnorable;
    }

}
