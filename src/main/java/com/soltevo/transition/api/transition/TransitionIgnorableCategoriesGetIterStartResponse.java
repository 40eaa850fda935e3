package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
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
 * Represents a transition-ignorable-categories-get-iter-start response.
 */
@Api("transition-ignorable-categories-get-iter-start")
@Status(StatusEnum.UNSUPPORTED)
public class TransitionIgnorableCategoriesGetIterStartResponse
   implements IterStartAPIResponse<TransitionIgnorableCategoriesGetIterStartRequest>, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed total from the start reply; null when absent.
	 */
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
    * @return The updated TransitionIgnorableCategoriesGetIterStartResponse instance.
    */
   public TransitionIgnorableCategoriesGetIterStartResponse withRecords(Integer records) {
      this.records = records;
      return this;
   }

   /**
    * Tag for this iteration; the next and end requests built below reuse it.
    */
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
    * @return The updated TransitionIgnorableCategoriesGetIterStartResponse instance.
    */
   public TransitionIgnorableCategoriesGetIterStartResponse withTag(String tag) {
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

      if (obj instanceof TransitionIgnorableCategoriesGetIterStartResponse == false) {
         return false;
      }

      TransitionIgnorableCategoriesGetIterStartResponse that =
         (TransitionIgnorableCategoriesGetIterStartResponse) obj;
      // Equal when records and tag both match, nulls included.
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

    /**
     * Copies only the tag into the next request and leaves maximum null.
     */
    public IterNextAPIRequest<?> createIterNextRequest()
    {
        return new TransitionIgnorableCategoriesGetIterNextRequest().withTag(tag);
    }

    /**
     * Ends the iteration with the same tag that the next requests use.
     */
    public IterEndAPIRequest<?> createIterEndRequest()
    {
        return new TransitionIgnorableCategoriesGetIterEndRequest().withTag(tag);
    }
}
