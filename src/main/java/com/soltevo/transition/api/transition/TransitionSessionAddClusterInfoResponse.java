/*
 * Empty reply for transition-session-add-cluster-info; with no outputs, every instance equals
 * every other and all share one hash.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-session-add-cluster-info")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_CLUSTER_INFO_ALREADY_EXIST", "E_HOST_AUTHENTICATION_FAILED", "E_SESSION_NAME_DOES_NOT_EXIST"})
public class TransitionSessionAddClusterInfoResponse implements APIResponse<TransitionSessionAddClusterInfoRequest>, Serializable {
  private static final long serialVersionUID = 1L;
  // Only the identity and instanceof checks matter; past them the answer is always true, and null
  // gives false.
  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof TransitionSessionAddClusterInfoResponse)) {
      return false;
    }

    return true;
  }

  // Nothing is appended, so the result is HashCodeBuilder's starting value 17 for all instances.
  @Override
  public int hashCode() {
    return new HashCodeBuilder().toHashCode();
  }
}
