/*
 * Holds the reply to 'transition-session-schedule-add', whose single output is a 'response'
 * string, and is typed as the response to TransitionSessionScheduleAddRequest. The string is
 * written through the @Output-annotated setter or the chaining withResponse, and it is the only
 * field that equals and hashCode read.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <p>Element: &lt;transition-session-schedule-add&gt;
 *           &lt;response&gt;[string]&lt;/response&gt;
 *           &lt;/transition-session-schedule-add&gt;
 *           <br/>Description: Add a schedule for transition session.</p>
 */
@Api("transition-session-schedule-add")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_DUPLICATE_ENTRY", "E_INTERNAL_ERROR", "E_INVALID_SESSION_NAME",
        "E_MAXUMUM_SCHEDULE_LIMIT_REACHED", "E_NO_ENTRY", "E_OPERATION_NOT_ALLOWED_IN_CURRENT_SESSION_STATE"})
public class TransitionSessionScheduleAddResponse implements APIResponse<TransitionSessionScheduleAddRequest>, Serializable {

    /**
     * <p>Output parameter 'response'.</p>
     *
     * <p>Response.</p>
     */
    private String response;

    // Stores the reply text as given; nothing here parses it or checks it against the error codes
    // listed on the class.
    @Output("response")
    @Type("string")
    public void setResponse(String response) {
        this.response = response;
    }

    public String getResponse() {
        return this.response;
    }

    // Same assignment as setResponse, returning this for chaining.
    public TransitionSessionScheduleAddResponse withResponse(String response) {
        this.response = response;
        return this;
    }

    private static final long serialVersionUID = 1L;

    // Equal exactly when the response strings are equal, null matching only null.
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof TransitionSessionScheduleAddResponse)) return false;
        TransitionSessionScheduleAddResponse rhs = (TransitionSessionScheduleAddResponse)obj;
        return new EqualsBuilder()
            .append(response, rhs.response)
            .isEquals();
    }

    // A null response hashes to 629 (17*37); otherwise the string's hash is added to 629.
    public int hashCode() {
        return new HashCodeBuilder()
            .append(response)
            .toHashCode();
    }
}
