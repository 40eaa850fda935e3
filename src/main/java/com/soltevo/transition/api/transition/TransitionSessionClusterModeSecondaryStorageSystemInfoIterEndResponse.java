/*
 * Empty reply to the iter-end call for cluster-mode secondary storage system info; with no
 * outputs, all instances are equal and share one hash.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.IterEndAPIResponse;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-session-cluster-mode-secondary-storage-system-info-iter-end")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionSessionClusterModeSecondaryStorageSystemInfoIterEndResponse implements IterEndAPIResponse<TransitionSessionClusterModeSecondaryStorageSystemInfoIterEndRequest>, Serializable {
  private static final long serialVersionUID = 1L;
  /**
   * Only the identity and instanceof checks run; any instance of this class equals any other, and
   * null gives false.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof TransitionSessionClusterModeSecondaryStorageSystemInfoIterEndResponse)) {
      return false;
    }

    return true;
  }

  /**
   * Nothing is appended, so every instance returns HashCodeBuilder's initial value 17.
   */
  @Override
  public int hashCode() {
    return new HashCodeBuilder().toHashCode();
  }
}
