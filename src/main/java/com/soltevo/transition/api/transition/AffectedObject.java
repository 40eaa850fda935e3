/*
 * Describes one object touched by a transition operation: its name and type, an error code, an
 * error message and a list of error details, and a list of sub-affected objects. A Result holds a
 * list of these objects, and each one can carry its own list of sub-affected objects. The
 * annotated setters and the chaining with-methods write the same fields. Only the four error and
 * sub-object setters are marked @Optional, and name and type are not. equals and hashCode cover
 * all six fields.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Internable;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Typedef("affected-object")
public class AffectedObject
	implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String objectName;
	private String objectType;
	private Long errorCode;
	/**
	 * Stored by reference, like subAffectedObjects; unlike Result, this class has no varargs
	 * with-method, so callers must pass a List they built themselves.
	 */
	private List<ErrorInformation> errorInformationList;
	private String errorMessage;
	private List<SubAffectedObject> subAffectedObjects;

	@Element("object-name")
	@Type("string")
	public void setObjectName(String objectName)
	{
		this.objectName = objectName;
	}
	
	public String getObjectName()
	{
		return this.objectName;
	}

	public AffectedObject withObjectName(String objectName)
	{
		this.objectName = objectName;
		return this;
	}

	@Element("object-type")
	@Type("string")
	@Internable
	public void setObjectType(String objectType)
	{
		this.objectType = objectType;
	}
	
	public String getObjectType()
	{
		return this.objectType;
	}

	public AffectedObject withObjectType(String objectType)
	{
		this.objectType = objectType;
		return this;
	}

	/**
	 * Code of the error reported for the object, if any.
	 */
	@Element("error-code")
	@Type("integer")
	@Optional
	public void setErrorCode(Long errorCode) {
		// Stays null when no code was reported, so reading it into a primitive long needs a null
		// check or throws NullPointerException.
		this.errorCode = errorCode;
	}

	public Long getErrorCode() {
		return this.errorCode;
	}

	public AffectedObject withErrorCode(Long errorCode) {
		this.errorCode = errorCode;
		return this;
	}

	/**
	 * Errors reported for the object.
	 */
	@Element("error-information-list")
	@Type("error-information[]")
	@Optional
	public void setErrorInformationList(List<ErrorInformation> errorInformationList) {
		this.errorInformationList = errorInformationList;
	}

	public List<ErrorInformation> getErrorInformationList() {
		return this.errorInformationList;
	}

	public AffectedObject withErrorInformationList(List<ErrorInformation> errorInformationList) {
		this.errorInformationList = errorInformationList;
		return this;
	}

	/**
	 * Message of the error reported for the object, if any.
	 */
	@Element("error-message")
	@Type("string")
	@Optional
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return this.errorMessage;
	}

	public AffectedObject withErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
		return this;
	}

	/**
	 * Name/value details of the object.
	 */
	@Element("sub-affected-objects")
	@Type("sub-affected-object[]")
	@Optional
	public void setSubAffectedObjects(List<SubAffectedObject> subAffectedObjects) {
		this.subAffectedObjects = subAffectedObjects;
	}

	public List<SubAffectedObject> getSubAffectedObjects() {
		return this.subAffectedObjects;
	}

	public AffectedObject withSubAffectedObjects(List<SubAffectedObject> subAffectedObjects) {
		this.subAffectedObjects = subAffectedObjects;
		return this;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		if (!(obj instanceof AffectedObject))
		{
			return false;
		}

		AffectedObject rhs = (AffectedObject) obj;
		// Each list is compared with List.equals, so equality depends on its elements and their
		// order; errorCode is compared by Long value, so two separately boxed 5L values still
		// match.
		return new EqualsBuilder()
			.append(this.objectName, rhs.objectName)
			.append(this.objectType, rhs.objectType)
			.append(this.errorCode, rhs.errorCode)
			.append(this.errorInformationList, rhs.errorInformationList)
			.append(this.errorMessage, rhs.errorMessage)
			.append(this.subAffectedObjects, rhs.subAffectedObjects)
     		.isEquals();
	}

	@Override
	public int hashCode()
	{
		// Hashes the same six fields as equals, so equal objects get equal hashes; changing either
		// list after putting the object in a hash-based collection changes its hash and makes
		// lookups miss it.
		return new HashCodeBuilder()
			.append(this.objectName)
			.append(this.objectType)
			.append(this.errorCode)
			.append(this.errorInformationList)
			.append(this.errorMessage)
			.append(this.subAffectedObjects)
			.toHashCode();
	}

}
