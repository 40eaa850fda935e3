/*
 * Carries the single output of the transition-session-volume-pair-get-info call, one
 * VolumePairInfo record, as a serializable response bean tied to
 * TransitionSessionVolumePairGetInfoRequest. The annotated setter, the getter and the chaining
 * with-method all read or write that one field. Equals and hashCode depend on that field alone.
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

@Api("transition-session-volume-pair-get-info")
@Status(StatusEnum.UNSUPPORTED)
@Errno({ "E_INTERNAL_ERROR", "E_INVALID_7MODE_VOLUME_NAME", "E_INVALID_SESSION_NAME", "E_NO_ENTRY" })
public class TransitionSessionVolumePairGetInfoResponse implements APIResponse<TransitionSessionVolumePairGetInfoRequest>, Serializable {
    private static final long serialVersionUID = 1L;
    private VolumePairInfo volumePairRecord;

    @Output("volume-pair-record")
    @Type("volume-pair-info")
    public void setVolumePairRecord(VolumePairInfo volumePairRecord) {
        this.volumePairRecord = volumePairRecord;
    }
    public VolumePairInfo getVolumePairRecord() {
        return volumePairRecord;
    }
    public TransitionSessionVolumePairGetInfoResponse withVolumePairRecord(VolumePairInfo volumePairRecord) {
        this.volumePairRecord = volumePairRecord;
        return this;
    }

    @Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof TransitionSessionVolumePairGetInfoResponse)) return false;
		TransitionSessionVolumePairGetInfoResponse that = (TransitionSessionVolumePairGetInfoResponse)obj;
		// The comparison is delegated to VolumePairInfo.equals through EqualsBuilder, so it goes
		// only as deep as that class's equals does. A response with no record equals another
		// response with no record.
		return new EqualsBuilder().append(this.volumePairRecord, that.volumePairRecord).isEquals();
	}
    @Override
    public int hashCode() {
        return new HashCodeBuilder()
        	.append(this.volumePairRecord)
        	.toHashCode();
    }

}
