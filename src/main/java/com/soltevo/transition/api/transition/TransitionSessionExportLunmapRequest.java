/*
 * Carries the single input of the transition-session-export-lunmap call, the session name. It is
 * paired through APIRequest with TransitionSessionExportLunmapResponse, which names the same call
 * and error codes. The name setter is not marked @Optional, and equality and hashing depend on the
 * name alone.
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

@Api("transition-session-export-lunmap")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INAPPROPRIATE_SESSION_STATUS", "E_INTERNAL_ERROR",
        "E_INVALID_SESSION_NAME", "E_NO_ENTRY", "E_NO_LUNS"})
public class TransitionSessionExportLunmapRequest implements
        APIRequest<TransitionSessionExportLunmapResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String sessionName;

    @Input("session-name")
    @Type("string")
    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionName() {
        return this.sessionName;
    }

    public TransitionSessionExportLunmapRequest withSessionName(String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    // Two requests are equal exactly when their session names are equal strings or both null. The
    // name is compared as stored, so case and surrounding spaces count.
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionSessionExportLunmapRequest)) {
            return false;
        }
        TransitionSessionExportLunmapRequest that = (TransitionSessionExportLunmapRequest) obj;
        return new EqualsBuilder().append(this.sessionName, that.sessionName)
                .isEquals();
    }

    // Gives 629 for a null name, otherwise 629 plus the name's String hash.
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.sessionName)
                .toHashCode();
    }
}
