/*
 * Closes an iteration over cluster-mode secondary storage system info. Its only input is the
 * iteration tag, bound to the wire field tag, and the only listed error is E_INVALID_TAG. Equality
 * and hashing use the tag alone.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.IterEndAPIRequest;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-session-cluster-mode-secondary-storage-system-info-iter-end")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionSessionClusterModeSecondaryStorageSystemInfoIterEndRequest implements IterEndAPIRequest<TransitionSessionClusterModeSecondaryStorageSystemInfoIterEndResponse>, Serializable {
  private static final long serialVersionUID = 1L;
  /**
   * The tag alone identifies which iteration ends. A null or empty tag is stored and sent
   * unchanged.
   */
  private String tag;
  @Input("tag")
  @Type("string")
  public void setTag(String tag) {
    this.tag = tag;
  }

  public String getTag() {
    return this.tag;
  }

  /**
   * Called with the tag from an iter-start response when building the end request in one step, as
   * the 7-mode start response does with its own end request.
   */
  public TransitionSessionClusterModeSecondaryStorageSystemInfoIterEndRequest withTag(String tag) {
    this.tag = tag;
    return this;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof TransitionSessionClusterModeSecondaryStorageSystemInfoIterEndRequest)) {
      return false;
    }

    TransitionSessionClusterModeSecondaryStorageSystemInfoIterEndRequest that = (TransitionSessionClusterModeSecondaryStorageSystemInfoIterEndRequest)obj;
    // Two end requests with equal tags, or both null, compare equal.
    return new EqualsBuilder()
            .append(this.tag, that.tag)
            .isEquals();
  }

  @Override
  public int hashCode() {
    // A null tag hashes to 17 × 37 = 629.
    return new HashCodeBuilder()
            .append(this.tag)
            .toHashCode();
  }
}
