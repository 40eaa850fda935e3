package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.IterStartAPIRequest;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Represents a transition-config-info-iter-start request.
 */
@Api("transition-config-info-iter-start")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_SESSION_NAME"})
public class TransitionConfigInfoIterStartRequest
   implements
      IterStartAPIRequest<TransitionConfigInfoIterStartResponse, TransitionConfigInfo>,
      Serializable {

	// Fixed at 1 so serialized requests stay readable while the single field is unchanged.
	private static final long serialVersionUID = 1L;

	// Names the session whose config info is iterated; it is the only input this request carries.
	private String sessionName;

   /**
    * Gets the session-name element.
    *
    * @return The session-name element.
    */
   public String getSessionName() {
      return sessionName;
   }

   /**
    * Sets the session-name element.
    *
    * @param sessionName The session-name element.
    */
   @Input("session-name")
   @Type("string")
   public void setSessionName(String sessionName) {
      // Stores the value unchecked; null or empty names go through unchanged.
      this.sessionName = sessionName;
   }

   /**
    * Sets the session-name element.
    *
    * @param sessionName The session-name element.
    * @return The updated TransitionConfigInfoIterStartRequest instance.
    */
   public TransitionConfigInfoIterStartRequest withSessionName(String sessionName) {
      this.sessionName = sessionName;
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

      if (obj instanceof TransitionConfigInfoIterStartRequest == false) {
         return false;
      }

      TransitionConfigInfoIterStartRequest that = (TransitionConfigInfoIterStartRequest) obj;
      // Equality rests on the session name alone, so two requests for one session are equal.
      return new EqualsBuilder().append(this.sessionName, that.sessionName).isEquals();
   }

   /**
    * A utility method that returns a hash code for the current object.
    *
    * @return The hash code of the current object.
    */
   @Override
   public int hashCode() {
      // Hashes only the session name, which matches equals.
      return new HashCodeBuilder().append(this.sessionName).toHashCode();
   }

}
