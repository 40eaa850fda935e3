/*
 * Holds one result record of a transition call in nine nullable fields: a list of affected
 * objects, several text fields and a time stamp. Each field can be set through its annotated
 * setter or through a with-method that writes the same field and returns this same instance, so a
 * chain such as new Result().withMessage(m).withMessageCode(c) fills one object. Nothing validates
 * or defaults a field, and each getter returns null until a value is set. equals and hashCode read
 * all nine fields, so changing a Result after putting it in a hash-based collection makes lookups
 * miss it.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Internable;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Typedef("result")
public class Result
	implements Serializable
{
	/**
	 * Declared explicitly so the stream identifier does not change when the class does; while it
	 * stays 1, a stream that lacks a field reads that field back as null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Kept by reference, not copied, so later changes the caller makes to the list show through
	 * getAffectedObjects, equals and hashCode.
	 */
	private List<AffectedObject> affectedObjects;
	private String correctiveAction;
	private String currentStep;
	private String description;
	private String message;
	private String messageCode;
	private String messageType;
	private String sessionName;
	/**
	 * Boxed, so an unset time stamp is null, and unboxing it into a long without a check throws
	 * NullPointerException.
	 */
	private Long timeStampMillis;

	@Element("affected-objects")
	@Type("affected-object[]")
	public void setAffectedObjects(List<AffectedObject> affectedObjects)
	{
		this.affectedObjects = affectedObjects;
	}
	
	public List<AffectedObject> getAffectedObjects()
	{
		return this.affectedObjects;
	}

	public Result withAffectedObjects(List<AffectedObject> affectedObjects)
	{
		this.affectedObjects = affectedObjects;
		return this;
	}

	public Result withAffectedObjects(AffectedObject... affectedObjects)
	{
		// Copies the arguments into a new ArrayList, so the list can grow and does not follow
		// later writes to a passed array; a call with no arguments stores an empty list, not null.
		this.affectedObjects = new ArrayList<AffectedObject>(Arrays.asList(affectedObjects));
		return this;
	}

	@Element("corrective-action")
	@Type("string")
	public void setCorrectiveAction(String correctiveAction)
	{
		this.correctiveAction = correctiveAction;
	}
	
	public String getCorrectiveAction()
	{
		return this.correctiveAction;
	}

	public Result withCorrectiveAction(String correctiveAction)
	{
		this.correctiveAction = correctiveAction;
		return this;
	}

	@Element("current-step")
	@Type("string")
	public void setCurrentStep(String currentStep)
	{
		this.currentStep = currentStep;
	}
	
	public String getCurrentStep()
	{
		return this.currentStep;
	}

	public Result withCurrentStep(String currentStep)
	{
		this.currentStep = currentStep;
		return this;
	}

	@Element("description")
	@Type("string")
	public void setDescription(String description)
	{
		this.description = description;
	}
	
	public String getDescription()
	{
		return this.description;
	}

	public Result withDescription(String description)
	{
		this.description = description;
		return this;
	}

	@Element("message")
	@Type("string")
	public void setMessage(String message)
	{
		this.message = message;
	}
	
	public String getMessage()
	{
		return this.message;
	}

	public Result withMessage(String message)
	{
		this.message = message;
		return this;
	}

	@Element("message-code")
	@Type("string")
	public void setMessageCode(String messageCode)
	{
		this.messageCode = messageCode;
	}
	
	public String getMessageCode()
	{
		return this.messageCode;
	}

	public Result withMessageCode(String messageCode)
	{
		this.messageCode = messageCode;
		return this;
	}

	@Element("message-type")
	@Type("string")
	@Internable
	public void setMessageType(String messageType)
	{
		this.messageType = messageType;
	}
	
	public String getMessageType()
	{
		return this.messageType;
	}

	public Result withMessageType(String messageType)
	{
		this.messageType = messageType;
		return this;
	}

	@Element("session-name")
	@Type("string")
	public void setSessionName(String sessionName)
	{
		this.sessionName = sessionName;
	}
	
	public String getSessionName()
	{
		return this.sessionName;
	}

	public Result withSessionName(String sessionName)
	{
		this.sessionName = sessionName;
		return this;
	}

	@Element("time-stamp-millis")
	@Type("integer")
	public void setTimeStampMillis(Long timeStampMillis)
	{
		this.timeStampMillis = timeStampMillis;
	}
	
	public Long getTimeStampMillis()
	{
		return this.timeStampMillis;
	}

	public Result withTimeStampMillis(Long timeStampMillis)
	{
		this.timeStampMillis = timeStampMillis;
		return this;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		// Uses instanceof rather than comparing classes, so a subclass instance with the same
		// field values compares equal.
		if (!(obj instanceof Result))
		{
			return false;
		}

		Result rhs = (Result) obj;
		// Compares field by field and stops at the first mismatch; two nulls match, null against a
		// value does not, and the list goes through List.equals, so the same affected objects in
		// another order make two results unequal.
		return new EqualsBuilder()
			.append(this.affectedObjects, rhs.affectedObjects)
			.append(this.correctiveAction, rhs.correctiveAction)
			.append(this.currentStep, rhs.currentStep)
			.append(this.description, rhs.description)
			.append(this.message, rhs.message)
			.append(this.messageCode, rhs.messageCode)
			.append(this.messageType, rhs.messageType)
			.append(this.sessionName, rhs.sessionName)
			.append(this.timeStampMillis, rhs.timeStampMillis)
     		.isEquals();
	}

	@Override
	public int hashCode()
	{
		// Starts at 17 and, for each field, multiplies by 37 and adds the field's hash, adding
		// nothing for null; a Result with every field null hashes to 17 * 37^9 in wrapping int
		// arithmetic.
		return new HashCodeBuilder()
			.append(this.affectedObjects)
			.append(this.correctiveAction)
			.append(this.currentStep)
			.append(this.description)
			.append(this.message)
			.append(this.messageCode)
			.append(this.messageType)
			.append(this.sessionName)
			.append(this.timeStampMillis)
			.toHashCode();
	}
}
