package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.IterNextAPIRequest;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Represents a transition-ignorable-categories-get-iter-next request.
 */
@Api("transition-ignorable-categories-get-iter-next")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionIgnorableCategoriesGetIterNextRequest
   implements IterNextAPIRequest<TransitionIgnorableCategoriesGetIterNextResponse>, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed, so null leaves the maximum out of the request.
	 */
	private Integer maximum;

   /**
    * Gets the maximum element.
    *
    * @return The maximum element.
    */
   public Integer getMaximum() {
      return maximum;
   }

   /**
    * Sets the maximum element.
    *
    * @param maximum The maximum element.
    */
   @Input("maximum")
   @Type("integer")
   public void setMaximum(Integer maximum) {
      this.maximum = maximum;
   }

   /**
    * Sets the maximum element.
    *
    * @param maximum The maximum element.
    * @return The updated TransitionIgnorableCategoriesGetIterNextRequest instance.
    */
   public TransitionIgnorableCategoriesGetIterNextRequest withMaximum(Integer maximum) {
      this.maximum = maximum;
      return this;
   }

   /**
    * Tag from the iter-start response; the start response builds this request with that value.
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
   @Input("tag")
   @Type("string")
   public void setTag(String tag) {
      this.tag = tag;
   }

   /**
    * Sets the tag element.
    *
    * @param tag The tag element.
    * @return The updated TransitionIgnorableCategoriesGetIterNextRequest instance.
    */
   public TransitionIgnorableCategoriesGetIterNextRequest withTag(String tag) {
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

      if (obj instanceof TransitionIgnorableCategoriesGetIterNextRequest == false) {
         return false;
      }

      TransitionIgnorableCategoriesGetIterNextRequest that =
         (TransitionIgnorableCategoriesGetIterNextRequest) obj;
      // Requests with the same maximum and tag are equal; nulls on both sides match.
      return new EqualsBuilder().append(this.maximum, that.maximum).append(this.tag, that.tag)
               .isEquals();
   }

   /**
    * A utility method that returns a hash code for the current object.
    *
    * @return The hash code of the current object.
    */
   @Override
   public int hashCode() {
      // Hashes the same fields in the same order as equals.
      return new HashCodeBuilder().append(this.maximum).append(this.tag).toHashCode();
   }

}
