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

/**
 * Represents a transition-config-info-iter-start response.
 */
@Api("transition-config-info-iter-start")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_SESSION_NAME"})
public class TransitionConfigInfoIterStartResponse
   implements IterStartAPIResponse<TransitionConfigInfoIterStartRequest>, Serializable {

	private static final long serialVersionUID = 1L;

	// Boxed total reported by the start reply; null when absent.
	private Integer records;

   /**
    * Gets the records element.
    *
    * @return The records element.
    */
   public Integer getRecords() {
      return records;
   }

   /**
    * Sets the records element.
    *
    * @param records The records element.
    */
   @Output("records")
   @Type("integer")
   public void setRecords(Integer records) {
      this.records = records;
   }

   /**
    * Sets the records element.
    *
    * @param records The records element.
    * @return The updated TransitionConfigInfoIterStartResponse instance.
    */
   public TransitionConfigInfoIterStartResponse withRecords(Integer records) {
      this.records = records;
      return this;
   }

   // Iteration tag from the start reply; later next and end requests depend on it.
   private String tag;

   /**
    * Gets the tag element.
    *
    * @return The tag element.
    */
   public String getTag() {
      return tag;
   }

   /**
    * Sets the tag element.
    *
    * @param tag The tag element.
    */
   @Output("tag")
   @Type("string")
   public void setTag(String tag) {
      this.tag = tag;
   }

   /**
    * Sets the tag element.
    *
    * @param tag The tag element.
    * @return The updated TransitionConfigInfoIterStartResponse instance.
    */
   public TransitionConfigInfoIterStartResponse withTag(String tag) {
      this.tag = tag;
      return this;
   }

   /**
    * A utility method that indicates if the input object is an identical copy of the current
    * object.
    *
    * @return true if the input object is equal to the current object.
    */
   @Override
   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      }

      if (obj instanceof TransitionConfigInfoIterStartResponse == false) {
         return false;
      }

      TransitionConfigInfoIterStartResponse that = (TransitionConfigInfoIterStartResponse) obj;
      // Equal when both records and tag match, nulls included.
      return new EqualsBuilder().append(this.records, that.records).append(this.tag, that.tag)
               .isEquals();
   }

   /**
    * A utility method that returns a hash code for the current object.
    *
    * @return The hash code of the current object.
    */
   @Override
   public int hashCode() {
      return new HashCodeBuilder().append(this.records).append(this.tag).toHashCode();
   }

    // Copies only the tag into the next request and leaves maximum null; a null tag here yields a
    // request with no tag.
    public IterNextAPIRequest<?> createIterNextRequest()
    {
        return new TransitionConfigInfoIterNextRequest().withTag(tag);
    }

    // Closes the iteration opened by this reply; it uses the same tag as the next requests.
    public IterEndAPIRequest<?> createIterEndRequest()
    {
        return new TransitionConfigInfoIterEndRequest().withTag(tag);
    }
}
