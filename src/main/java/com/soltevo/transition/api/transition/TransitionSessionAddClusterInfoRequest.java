/*
 * Input for adding cluster-mode cluster info to a transition session: a
 * ClusterModeStorageSystemInfo object and the session name. Its @Errno list names three codes,
 * adding existing cluster info and host authentication failure to the missing-session case. The
 * reply type, TransitionSessionAddClusterInfoResponse, carries no data. Equality and hashing cover
 * both fields.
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

@Api("transition-session-add-cluster-info")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_CLUSTER_INFO_ALREADY_EXIST", "E_HOST_AUTHENTICATION_FAILED", "E_SESSION_NAME_DOES_NOT_EXIST"})
public class TransitionSessionAddClusterInfoRequest implements APIRequest<TransitionSessionAddClusterInfoResponse>, Serializable {
  private static final long serialVersionUID = 1L;
  private ClusterModeStorageSystemInfo cModeClusterInfo;
  private String sessionName;
  // Binds the wire field c-mode-cluster-info with the structured type
  // cluster-mode-storage-system-info. The object is stored by reference, without copying or
  // checks.
  @Input("c-mode-cluster-info")
  @Type("cluster-mode-storage-system-info")
  public void setCModeClusterInfo(ClusterModeStorageSystemInfo cModeClusterInfo) {
    this.cModeClusterInfo = cModeClusterInfo;
  }

  public ClusterModeStorageSystemInfo getCModeClusterInfo() {
    return this.cModeClusterInfo;
  }

  public TransitionSessionAddClusterInfoRequest withCModeClusterInfo(
      ClusterModeStorageSystemInfo cModeClusterInfo) {
    this.cModeClusterInfo = cModeClusterInfo;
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

  // Returns this, so a request can be built in one chain, for example new
  // TransitionSessionAddClusterInfoRequest().withSessionName(name).withCModeClusterInfo(info).
  public TransitionSessionAddClusterInfoRequest withSessionName(String sessionName) {
    this.sessionName = sessionName;
    return this;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof TransitionSessionAddClusterInfoRequest)) {
      return false;
    }

    TransitionSessionAddClusterInfoRequest that = (TransitionSessionAddClusterInfoRequest)obj;
    // cModeClusterInfo is compared first, using ClusterModeStorageSystemInfo's equals; sessionName
    // is compared only if that matched.
    return new EqualsBuilder()
            .append(this.cModeClusterInfo, that.cModeClusterInfo)
            .append(this.sessionName, that.sessionName)
            .isEquals();
  }

  @Override
  public int hashCode() {
    // Same field order as equals; with both fields null the hash is 17 × 37 × 37 = 23273.
    return new HashCodeBuilder()
            .append(this.cModeClusterInfo)
            .append(this.sessionName)
            .toHashCode();
  }
}
