package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.IterEndAPIResponse;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Represents a transition-ignorable-categories-get-iter-end response.
 */
@Api("transition-ignorable-categories-get-iter-end")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionIgnorableCategoriesGetIterEndResponse
   implements IterEndAPIResponse<TransitionIgnorableCategoriesGetIterEndRequest>, Serializable {

	/**
	 * Fixed at 1; the class has no fields, so the serialized form carries only the type.
	 */
	private static final long serialVersionUID = 1L;

	/**
    * A utility method that indicates if the input object is an identical copy of the current object.
    *
    * @return true if the input object is equal to the current object.
    */
   @Override
   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      }

      if (obj instanceof TransitionIgnorableCategoriesGetIterEndResponse == false) {
         return false;
      }

      // With no fields, any two instances of this type compare equal.
      return true;
   }

   /**
    * A utility method that returns a hash code for the current object.
    *
    * @return The hash code of the current object.
    */
   @Override
   public int hashCode() {
      // A constant hash, consistent with equals treating all instances as equal.
      return new HashCodeBuilder().toHashCode();
   }

}
