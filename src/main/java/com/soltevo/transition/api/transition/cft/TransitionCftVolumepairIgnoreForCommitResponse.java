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
 * Response for "transition-cft-volumepair-ignore-for-commit".
 */
@Api("transition-cft-volumepair-ignore-for-commit")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_INPUT", "E_SESSION_DOES_NOT_EXIST"})
public class TransitionCftVolumepairIgnoreForCommitResponse implements APIResponse<TransitionCftVolumepairIgnoreForCommitRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    // The only output is a free-text message. Nothing in this class reads its content, so callers
    // should not parse it to decide success.
    private String response;

    public TransitionCftVolumepairIgnoreForCommitResponse() {
    }

    /**
     * Message telling the result of the call.
     */
    @Output("response")
    @Type("string")
    public void setResponse(String response) {
        // Any text is stored as given, null included.
        this.response = response;
    }

    public String getResponse() {
        return this.response;
    }

    public TransitionCftVolumepairIgnoreForCommitResponse withResponse(String response) {
        this.response = response;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftVolumepairIgnoreForCommitResponse)) {
            return false;
        }
        TransitionCftVolumepairIgnoreForCommitResponse that = ((TransitionCftVolumepairIgnoreForCommitResponse) obj);
        // Equality compares the message text exactly, so results that differ only in wording are
        // unequal.
        return new EqualsBuilder().append(this.response, that.response).isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the single field equals uses.
        return new HashCodeBuilder().append(this.response).toHashCode();
    }

}
