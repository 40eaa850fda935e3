/*
 * Empty reply for the add-cluster-mode-secondary call; it declares no outputs, so all instances
 * are equal and hash to one constant.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-session-add-cluster-mode-secondary-storage-system-info")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_DUPLICATE_ENTRY", "E_SESSION_NAME_DOES_NOT_EXIST"})
public class TransitionSessionAddClusterModeSecondaryStorageSystemInfoResponse implements APIResponse<TransitionSessionAddClusterModeSecondaryStorageSystemInfoRequest>, Serializable {
  private static final long serialVersionUID = 1L;
  // Past the identity and type checks the result is always true, since there are no fields to
  // compare.
  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof TransitionSessionAddClusterModeSecondaryStorageSystemInfoResponse)) {
      return false;
    }

    return true;
  }

  // Returns HashCodeBuilder's initial 17 for every instance, as no fields are appended.
  @Override
  public int hashCode() {
    return new HashCodeBuilder().toHashCode();
  }
}
