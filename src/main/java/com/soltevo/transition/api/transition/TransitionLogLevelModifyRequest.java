/*
 * Request for the log-level change call, holding one nullable log-level string marked as an input
 * element. The getter, the plain setter and the chaining with-method all read or write that one
 * field, and equality and hashing depend on it alone.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Internable;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-log-level-modify")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INTERNAL_ERROR")
public class TransitionLogLevelModifyRequest implements APIRequest<TransitionLogLevelModifyResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Starts null, and nothing here checks the value, so any string, whether empty or null, is
     * stored as given.
     */
    private String logLevel;

    public TransitionLogLevelModifyRequest() {
    }

    /**
     * Change back-end Logging Level
     * @param logLevel Change back-end Logging Level
     */
    @Input("log-level")
    @Type("string")
    @Internable
    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    /**
     * Change back-end Logging Level
     * @return
     *     Change back-end Logging Level
     */
    public String getLogLevel() {
        return this.logLevel;
    }

    /**
     * Change back-end Logging Level
     * @param logLevel Change back-end Logging Level
     */
    public TransitionLogLevelModifyRequest withLogLevel(String logLevel) {
        // Writes into this instance and returns it, so new
        // TransitionLogLevelModifyRequest().withLogLevel("debug") builds and fills one object in a
        // single expression.
        this.logLevel = logLevel;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionLogLevelModifyRequest)) {
            return false;
        }
        TransitionLogLevelModifyRequest that = ((TransitionLogLevelModifyRequest) obj);
        // Two requests are equal when both levels are null or when the strings match exactly.
        return new EqualsBuilder().append(this.logLevel, that.logLevel).isEquals();
    }

    @Override
    public int hashCode() {
        // A null level hashes to 17 * 37 = 629, and equal requests always share a hash because
        // both methods use the same single field.
        return new HashCodeBuilder().append(this.logLevel).toHashCode();
    }

}
