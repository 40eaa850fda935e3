/*
 * Wraps the single "session-name" input of the "transition-session-delete" call, and is paired
 * with TransitionSessionDeleteResponse through its generic type. The name can be assigned through
 * the annotated setter or the chaining with-method. Equality and hashing depend only on that name.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Api(value = "transition-session-delete")
@Status(value = StatusEnum.UNSUPPORTED)
@Errno(value = { "E_INAPPROPRIATE_SESSION_STATUS_FOR_DELETE", "E_INTERNAL_ERROR", "E_INVALID_SESSION_NAME",
                 "E_NO_ENTRY" })
public class TransitionSessionDeleteRequest implements APIRequest<TransitionSessionDeleteResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    // The only input; it stays null until assigned, and no check here rejects an empty or null
    // name.
    private String sessionName;

    @Input(value = "session-name")
    @Type(value = "string")
    public void setSessionName(final String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionName() {
        return sessionName;
    }

    // Performs the same assignment as the setter but returns this for chained construction.
    public TransitionSessionDeleteRequest withSessionName(final String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof TransitionSessionDeleteRequest)) {
            return false;
        }

        TransitionSessionDeleteRequest that = (TransitionSessionDeleteRequest) obj;

        // Two requests are equal when their names are equal or both null.
        return new EqualsBuilder().append(sessionName, that.sessionName).isEquals();
    }

    @Override
    public int hashCode() {
        // For a null name the hash is 17 * 37 = 629; otherwise it is 629 plus the name's hashCode.
        return new HashCodeBuilder().append(sessionName).toHashCode();
    }
}
