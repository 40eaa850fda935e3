/*
 * Input for adding cluster-mode secondary storage system info to a session. It pairs the session
 * name with a ClusterModeStorageSystemInfo bound to the wire field cluster-info-c-mode. Its @Errno
 * list adds a duplicate-entry code to the missing-session code. The reply type holds no fields,
 * and equality and hashing cover both inputs.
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

@Api("transition-session-add-cluster-mode-secondary-storage-system-info")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_DUPLICATE_ENTRY", "E_SESSION_NAME_DOES_NOT_EXIST"})
public class TransitionSessionAddClusterModeSecondaryStorageSystemInfoRequest implements APIRequest<TransitionSessionAddClusterModeSecondaryStorageSystemInfoResponse>, Serializable {
  private static final long serialVersionUID = 1L;
  private ClusterModeStorageSystemInfo clusterInfoCMode;
  private String sessionName;
  // Same structured type as the cluster info in the add-cluster-info request, under a different
  // wire name. The object is kept by reference, so later changes to it alter this request's hash.
  @Input("cluster-info-c-mode")
  @Type("cluster-mode-storage-system-info")
  public void setClusterInfoCMode(ClusterModeStorageSystemInfo clusterInfoCMode) {
    this.clusterInfoCMode = clusterInfoCMode;
  }

  public ClusterModeStorageSystemInfo getClusterInfoCMode() {
    return this.clusterInfoCMode;
  }

  public TransitionSessionAddClusterModeSecondaryStorageSystemInfoRequest withClusterInfoCMode(
      ClusterModeStorageSystemInfo clusterInfoCMode) {
    this.clusterInfoCMode = clusterInfoCMode;
    return this;
  }
  @Input("session-name")
  @Type("string")
  public void setSessionName(String sessionName) {
    this.sessionName = sessionName;
  }

  public String getSessionName() {
    return this.sessionName;
  }

  // Fluent setter that changes and returns this same instance. Reusing one request object for
  // several sessions therefore overwrites the earlier name.
  public TransitionSessionAddClusterModeSecondaryStorageSystemInfoRequest withSessionName(
      String sessionName) {
    this.sessionName = sessionName;
    return this;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof TransitionSessionAddClusterModeSecondaryStorageSystemInfoRequest)) {
      return false;
    }

    TransitionSessionAddClusterModeSecondaryStorageSystemInfoRequest that = (TransitionSessionAddClusterModeSecondaryStorageSystemInfoRequest)obj;
    // clusterInfoCMode is compared before sessionName; two nulls in the same field count as equal.
    return new EqualsBuilder()
            .append(this.clusterInfoCMode, that.clusterInfoCMode)
            .append(this.sessionName, that.sessionName)
            .isEquals();
  }

  @Override
  public int hashCode() {
    // Appends in the same order as equals, keeping hash and equality in step; both fields null
    // gives 23273.
    return new HashCodeBuilder()
            .append(this.clusterInfoCMode)
            .append(this.sessionName)
            .toHashCode();
  }
}
