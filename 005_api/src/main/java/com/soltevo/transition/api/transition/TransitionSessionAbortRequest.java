/*
 * Carries the one input of the transition-session-abort call, a session name, which the framework
 * reads through the annotated setter. The generic parameter ties it to
 * TransitionSessionAbortResponse. Equality and hashing both rest on that single field.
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

@Api("transition-session-abort")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_SESSION_NAME_DOES_NOT_EXIST")
public class TransitionSessionAbortRequest implements APIRequest<TransitionSessionAbortResponse>, Serializable {
  private static final long serialVersionUID = 1L;
  private String sessionName;
  /**
   * Binds the wire field session-name with declared type string; nothing is validated, so a null
   * or empty name is stored as given.
   */
  @Input("session-name")
  @Type("string")
  public void setSessionName(String sessionName) {
    this.sessionName = sessionName;
  }

  public String getSessionName() {
    return this.sessionName;
  }

  public TransitionSessionAbortRequest withSessionName(String sessionName) {
    this.sessionName = sessionName;
    return this;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof TransitionSessionAbortRequest)) {
      return false;
    }

    TransitionSessionAbortRequest that = (TransitionSessionAbortRequest)obj;
    return new EqualsBuilder()
            .append(this.sessionName, that.sessionName)
            .isEquals();
  }

  /**
   * Uses HashCodeBuilder's default seeds, so a null sessionName hashes to 17 × 37 = 629. Changing
   * the name after the object is stored in a hash set changes its hash.
   */
  @Override
  public int hashCode() {
    return new HashCodeBuilder()
            .append(this.sessionName)
            .toHashCode();
  }
}
