package com.soltevo.transition.api.transition.cft;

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
 * Response for "transition-cft-property-set".
 */
@Api("transition-cft-property-set")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_INPUT", "E_SESSION_DOES_NOT_EXIST"})
public class TransitionCftPropertySetResponse implements APIResponse<TransitionCftPropertySetRequest>, Serializable {

    // Kept at 1 so serialized responses stay readable after compatible edits; change it only on
    // incompatible field changes.
    private static final long serialVersionUID = 1L;

    private String response;

    public TransitionCftPropertySetResponse() {
    }

    /**
     * Message telling the result of the call.
     */
    @Output("response")
    @Type("string")
    public void setResponse(String response) {
        this.response = response;
    }

    public String getResponse() {
        return this.response;
    }

    // Returns this so the call can be chained after construction.
    public TransitionCftPropertySetResponse withResponse(String response) {
        this.response = response;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftPropertySetResponse)) {
            return false;
        }
        TransitionCftPropertySetResponse that = ((TransitionCftPropertySetResponse) obj);
        // Equality rests only on the message. Two responses whose message is null are equal.
        return new EqualsBuilder().append(this.response, that.response).isEquals();
    }

    @Override
    public int hashCode() {
        // Appends the same single field as equals, so equal responses always hash alike.
        return new HashCodeBuilder().append(this.response).toHashCode();
    }

}
