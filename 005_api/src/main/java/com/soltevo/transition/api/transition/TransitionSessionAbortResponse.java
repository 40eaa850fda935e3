/*
 * Holds the output of transition-session-abort: one job identifier, filled through the @Output
 * setter. The generic parameter links it back to TransitionSessionAbortRequest, and equality and
 * hashing use only that identifier.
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

@Api("transition-session-abort")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_SESSION_NAME_DOES_NOT_EXIST")
public class TransitionSessionAbortResponse implements APIResponse<TransitionSessionAbortRequest>, Serializable {
  private static final long serialVersionUID = 1L;
  private String jobId;
  /**
   * Maps the job-id output field onto jobId; nothing checks the value, so null stays null.
   */
  @Output("job-id")
  @Type("string")
  public void setJobId(String jobId) {
    this.jobId = jobId;
  }

  public String getJobId() {
    return this.jobId;
  }

  /**
   * Fluent form of the setter; it changes this instance and returns it, so chained calls all act
   * on the same object.
   */
  public TransitionSessionAbortResponse withJobId(String jobId) {
    this.jobId = jobId;
    return this;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof TransitionSessionAbortResponse)) {
      return false;
    }

    TransitionSessionAbortResponse that = (TransitionSessionAbortResponse)obj;
    return new EqualsBuilder()
            .append(this.jobId, that.jobId)
            .isEquals();
  }

  /**
   * Two responses whose job ids are equal, or both null, hash alike, because EqualsBuilder and
   * HashCodeBuilder treat null the same way.
   */
  @Override
  public int hashCode() {
    return new HashCodeBuilder()
            .append(this.jobId)
            .toHashCode();
  }
}
