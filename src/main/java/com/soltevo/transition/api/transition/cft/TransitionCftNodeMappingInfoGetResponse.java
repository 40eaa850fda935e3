package com.soltevo.transition.api.transition.cft;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Response for "transition-cft-node-mapping-info-get".
 */
@Api("transition-cft-node-mapping-info-get")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_INPUT", "E_SESSION_DOES_NOT_EXIST"})
public class TransitionCftNodeMappingInfoGetResponse implements APIResponse<TransitionCftNodeMappingInfoGetRequest>, Serializable {

    // Kept fixed so serialized responses stay readable after fields are added; a field missing
    // from an older stream reads back as null.
    private static final long serialVersionUID = 1L;

    // Null when the element is absent. Null and an empty list are different values to equals and
    // hashCode.
    private List<TransitionCftNodeMappingInfo> nodeMappingInfoRecords;

    public TransitionCftNodeMappingInfoGetResponse() {
    }

    /**
     * 7-Mode controller to cluster node mapping.
     */
    @Output("node-mapping-info-records")
    @Type("transition-cft-node-mapping-info[]")
    @Optional
    public void setNodeMappingInfoRecords(List<TransitionCftNodeMappingInfo> nodeMappingInfoRecords) {
        this.nodeMappingInfoRecords = nodeMappingInfoRecords;
    }

    public List<TransitionCftNodeMappingInfo> getNodeMappingInfoRecords() {
        return this.nodeMappingInfoRecords;
    }

    // Stores the caller's list itself, so later changes to that list show up in this response.
    public TransitionCftNodeMappingInfoGetResponse withNodeMappingInfoRecords(List<TransitionCftNodeMappingInfo> nodeMappingInfoRecords) {
        this.nodeMappingInfoRecords = nodeMappingInfoRecords;
        return this;
    }

    // Copies into a new ArrayList, so the result can grow. No arguments gives an empty list, not
    // null; a null array throws NullPointerException.
    public TransitionCftNodeMappingInfoGetResponse withNodeMappingInfoRecords(TransitionCftNodeMappingInfo... nodeMappingInfoRecords) {
        this.nodeMappingInfoRecords = new ArrayList<>(Arrays.asList(nodeMappingInfoRecords));
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftNodeMappingInfoGetResponse)) {
            return false;
        }
        TransitionCftNodeMappingInfoGetResponse that = ((TransitionCftNodeMappingInfoGetResponse) obj);
        // List equality depends on order: the same records in another order make two responses
        // unequal.
        return new EqualsBuilder().append(this.nodeMappingInfoRecords, that.nodeMappingInfoRecords).isEquals();
    }

    @Override
    public int hashCode() {
        // Must append the same fields as equals, or equal responses could hash differently.
        return new HashCodeBuilder().append(this.nodeMappingInfoRecords).toHashCode();
    }

}
