/*
 * Carries the single output of the transition-session-export-lunmap call, a file path string, and
 * is paired through APIResponse with TransitionSessionExportLunmapRequest. The path is only stored
 * and returned; nothing here reads, opens or checks the file it names.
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

@Api("transition-session-export-lunmap")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INAPPROPRIATE_SESSION_STATUS", "E_INTERNAL_ERROR",
        "E_INVALID_SESSION_NAME", "E_NO_ENTRY", "E_NO_LUNS"})
public class TransitionSessionExportLunmapResponse implements
        APIResponse<TransitionSessionExportLunmapRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    // Null until setFilePath or withFilePath runs. Both write this field, so the last call decides
    // the value.
    private String filePath;

    @Output("file-path")
    @Type("string")
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public TransitionSessionExportLunmapResponse withFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    // Responses are equal only when their paths are equal strings. Two spellings of the same file,
    // such as with and without a trailing slash, compare unequal.
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionSessionExportLunmapResponse)) {
            return false;
        }
        TransitionSessionExportLunmapResponse that = (TransitionSessionExportLunmapResponse) obj;
        return new EqualsBuilder().append(this.filePath, that.filePath)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.filePath)
                .toHashCode();
    }
}
