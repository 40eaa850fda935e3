/*
 * Response to the log-level read call, carrying one nullable log-level string tagged as an output
 * element; equals and hashCode depend on that one string alone.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Internable;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-log-level-get")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INTERNAL_ERROR")
public class TransitionLogLevelGetResponse implements APIResponse<TransitionLogLevelGetRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set; a response with a null level equals any other response whose level is also
     * null.
     */
    private String logLevel;

    /**
     * Log verbosity value.
     * @param logLevel Log verbosity value.
     */
    @Output("log-level")
    @Type("string")
    @Internable
    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    /**
     * Log verbosity value.
     * @return Log verbosity value.
     */
    public String getLogLevel() {
        return this.logLevel;
    }

    /**
     * Log verbosity value.
     * @param logLevel Log verbosity value.
     */
    public TransitionLogLevelGetResponse withLogLevel(String logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionLogLevelGetResponse)) {
            return false;
        }
        TransitionLogLevelGetResponse that = ((TransitionLogLevelGetResponse) obj);
        // EqualsBuilder treats two null levels as equal and otherwise compares the strings with
        // String.equals, so case matters: "debug" and "DEBUG" differ.
        return new EqualsBuilder().append(this.logLevel, that.logLevel).isEquals();
    }

    @Override
    public int hashCode() {
        // The hash is 17 times 37 plus the string's hash, or 629 when the level is null; for "a"
        // it is 629 + 97 = 726.
        return new HashCodeBuilder().append(this.logLevel).toHashCode();
    }

}
