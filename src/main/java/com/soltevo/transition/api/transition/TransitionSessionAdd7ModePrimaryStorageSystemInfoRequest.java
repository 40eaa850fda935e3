/*
 * Input for adding 7-mode primary storage system info to a named transition session. It holds the
 * session name and a SevenModePrimaryInfo object, each bound to a wire field by its annotated
 * setter. The paired response class holds no fields. Equality and hashing cover both fields.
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

@Api("transition-session-add-7-mode-primary-storage-system-info")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_SESSION_NAME_DOES_NOT_EXIST")
public class TransitionSessionAdd7ModePrimaryStorageSystemInfoRequest implements APIRequest<TransitionSessionAdd7ModePrimaryStorageSystemInfoResponse>, Serializable {
  private static final long serialVersionUID = 1L;
  private String sessionName;
  private SevenModePrimaryInfo sevenModePrimary;
  @Input("session-name")
  @Type("string")
  public void setSessionName(String sessionName) {
    this.sessionName = sessionName;
  }

  public String getSessionName() {
    return this.sessionName;
  }

  public TransitionSessionAdd7ModePrimaryStorageSystemInfoRequest withSessionName(
      String sessionName) {
    this.sessionName = sessionName;
    return this;
  }
  /**
   * Declared with the structured wire type seven-mode-primary-info. The object is kept by
   * reference, so later changes to it show through this request and affect its hash.
   */
  @Input("seven-mode-primary")
  @Type("seven-mode-primary-info")
  public void setSevenModePrimary(SevenModePrimaryInfo sevenModePrimary) {
    this.sevenModePrimary = sevenModePrimary;
  }

  public SevenModePrimaryInfo getSevenModePrimary() {
    return this.sevenModePrimary;
  }

  public TransitionSessionAdd7ModePrimaryStorageSystemInfoRequest withSevenModePrimary(
      SevenModePrimaryInfo sevenModePrimary) {
    this.sevenModePrimary = sevenModePrimary;
    return this;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof TransitionSessionAdd7ModePrimaryStorageSystemInfoRequest)) {
      return false;
    }

    TransitionSessionAdd7ModePrimaryStorageSystemInfoRequest that = (TransitionSessionAdd7ModePrimaryStorageSystemInfoRequest)obj;
    // Whether sevenModePrimary matches depends on SevenModePrimaryInfo's own equals, which
    // EqualsBuilder calls once its identity and null checks pass.
    return new EqualsBuilder()
            .append(this.sessionName, that.sessionName)
            .append(this.sevenModePrimary, that.sevenModePrimary)
            .isEquals();
  }

  @Override
  public int hashCode() {
    // Appends fields in the same order as equals, so equal requests hash alike; with both fields
    // null the hash is 17 × 37 × 37 = 23273.
    return new HashCodeBuilder()
            .append(this.sessionName)
            .append(this.sevenModePrimary)
            .toHashCode();
  }
}
