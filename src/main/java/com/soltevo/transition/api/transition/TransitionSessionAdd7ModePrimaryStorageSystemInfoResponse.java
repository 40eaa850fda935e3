/*
 * Empty reply for the add-7-mode-primary call; it declares no outputs, so all instances are equal
 * and share one hash.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-session-add-7-mode-primary-storage-system-info")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_SESSION_NAME_DOES_NOT_EXIST")
public class TransitionSessionAdd7ModePrimaryStorageSystemInfoResponse implements APIResponse<TransitionSessionAdd7ModePrimaryStorageSystemInfoRequest>, Serializable {
  private static final long serialVersionUID = 1L;
  /**
   * Any instance of this class equals any other; null fails the instanceof test and gives false.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof TransitionSessionAdd7ModePrimaryStorageSystemInfoResponse)) {
      return false;
    }

    return true;
  }

  /**
   * With nothing appended, HashCodeBuilder returns its initial value 17 for every instance, which
   * stays consistent with equals.
   */
  @Override
  public int hashCode() {
    return new HashCodeBuilder().toHashCode();
  }
}
