/*
 * Carries the "required-cluster-mode-systems" output of the cluster-mode primary storage system
 * list call, as a list of ClusterModeSecondaryInfo elements. It is paired with the matching
 * request through its generic type. A list can be assigned directly, or elements passed one by one
 * to a varargs with-method that copies them into a new list. equals and hashCode both rest on that
 * list.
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Api(value = "transition-session-get-required-cluster-mode-primary-storage-system-info-list")
@Status(value = StatusEnum.UNSUPPORTED)
@Errno(value = { "E_INTERNAL_ERROR" })
public class TransitionSessionGetRequiredClusterModePrimaryStorageSystemInfoListResponse implements
                                                                       APIResponse<TransitionSessionGetRequiredClusterModePrimaryStorageSystemInfoListRequest>,
                                                                       Serializable {

    private static final long serialVersionUID = 1L;

    // Null until assigned; callers reading it must handle that case because the getter returns the
    // field unchanged.
    private List<ClusterModeSecondaryInfo> requiredClusterModeSystems;

    @Output(value = "required-cluster-mode-systems")
    @Type(value = "cluster-mode-secondary-info[]")
    public void setRequiredClusterModeSystems(final List<ClusterModeSecondaryInfo> requiredClusterModeSystems) {
        // Keeps the caller's reference rather than copying, so the response and the caller share
        // one list.
        this.requiredClusterModeSystems = requiredClusterModeSystems;
    }

    public List<ClusterModeSecondaryInfo> getRequiredClusterModeSystems() {
        return requiredClusterModeSystems;
    }

    // Same shared-reference assignment as the setter, returning this for chaining.
    public TransitionSessionGetRequiredClusterModePrimaryStorageSystemInfoListResponse withRequiredClusterModeSystems(final List<ClusterModeSecondaryInfo> requiredClusterModeSystems) {
        this.requiredClusterModeSystems = requiredClusterModeSystems;
        return this;
    }

    // Builds a new ArrayList from the arguments, so the stored list can grow and is detached from
    // the argument array. Passing no elements stores an empty list, and a null array throws
    // NullPointerException.
    public TransitionSessionGetRequiredClusterModePrimaryStorageSystemInfoListResponse withRequiredClusterModeSystems(final ClusterModeSecondaryInfo ... requiredClusterModeSystems) {
        this.requiredClusterModeSystems = new ArrayList<ClusterModeSecondaryInfo>(Arrays.asList(requiredClusterModeSystems));
        return this;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof TransitionSessionGetRequiredClusterModePrimaryStorageSystemInfoListResponse)) {
            return false;
        }

        TransitionSessionGetRequiredClusterModePrimaryStorageSystemInfoListResponse that = 
                        (TransitionSessionGetRequiredClusterModePrimaryStorageSystemInfoListResponse) obj;

        // Delegates to List.equals, which is order-sensitive and relies on each element's own
        // equals.
        return new EqualsBuilder().append(requiredClusterModeSystems, that.requiredClusterModeSystems).isEquals();
    }

    @Override
    public int hashCode() {
        // Follows the same single field as equals; a null list hashes to 629.
        return new HashCodeBuilder().append(requiredClusterModeSystems).toHashCode();
    }
}
