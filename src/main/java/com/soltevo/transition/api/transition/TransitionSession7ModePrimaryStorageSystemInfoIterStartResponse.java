/*
 * Result of starting an iteration over 7-mode primary storage system info: a record count plus a
 * tag naming the iteration. The tag is the state shared with later calls: both factory methods
 * copy it into a new next or end request. A caller therefore starts here, pages with the next
 * request and closes with the end request. Equality and hashing combine records and tag.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.IterEndAPIRequest;
import com.soltevo.common.zapi.annotation.IterNextAPIRequest;
import com.soltevo.common.zapi.annotation.IterStartAPIResponse;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-session-7-mode-primary-storage-system-info-iter-start")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_SESSION_NAME_DOES_NOT_EXIST")
public class TransitionSession7ModePrimaryStorageSystemInfoIterStartResponse implements IterStartAPIResponse<TransitionSession7ModePrimaryStorageSystemInfoIterStartRequest>, Serializable {
  private static final long serialVersionUID = 1L;
  /**
   * Boxed Integer, so an absent count stays null rather than defaulting to zero.
   */
  private Integer records;
  /**
   * Opaque handle, never inspected here; it is passed unchanged into the next and end requests.
   */
  private String tag;
  @Output("records")
  @Type("integer")
  public void setRecords(Integer records) {
    this.records = records;
  }

  public Integer getRecords() {
    return this.records;
  }

  public TransitionSession7ModePrimaryStorageSystemInfoIterStartResponse withRecords(
      Integer records) {
    this.records = records;
    return this;
  }
  @Output("tag")
  @Type("string")
  public void setTag(String tag) {
    this.tag = tag;
  }

  public String getTag() {
    return this.tag;
  }

  public TransitionSession7ModePrimaryStorageSystemInfoIterStartResponse withTag(String tag) {
    this.tag = tag;
    return this;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof TransitionSession7ModePrimaryStorageSystemInfoIterStartResponse)) {
      return false;
    }

    TransitionSession7ModePrimaryStorageSystemInfoIterStartResponse that = (TransitionSession7ModePrimaryStorageSystemInfoIterStartResponse)obj;
    // Compares records before tag. EqualsBuilder skips later comparisons once one differs, and two
    // null values count as equal.
    return new EqualsBuilder()
            .append(this.records, that.records)
            .append(this.tag, that.tag)
            .isEquals();
  }

  @Override
  public int hashCode() {
    return new HashCodeBuilder()
            .append(this.records)
            .append(this.tag)
            .toHashCode();
  }

  /**
   * Builds a fresh next request on each call, carrying the current tag; if the tag was never set,
   * the request carries null.
   */
  public IterNextAPIRequest<?> createIterNextRequest() {
    return new TransitionSession7ModePrimaryStorageSystemInfoIterNextRequest().withTag(this.tag);
  }
  /**
   * Same hand-off as for the next request. Set the tag before calling either factory, because a
   * later setTag does not reach requests already built.
   */
  public IterEndAPIRequest<?> createIterEndRequest() {
    return new TransitionSession7ModePrimaryStorageSystemInfoIterEndRequest().withTag(this.tag);
  }
}
