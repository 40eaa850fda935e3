/*
 * Holds one object, identified by an EObjectType and a name, together with an optional error code
 * and message saying what went wrong with it. Identity is the type and name pair alone: compareTo,
 * hashCode and equals all read only those two fields, so two instances that differ only in error
 * code or message are equal and sort together. Values can be filled in through the constructors,
 * plain setters, or chained with-methods that change this instance and return it.
 */
package com.soltevo.transition.common.util;

import com.soltevo.transition.common.exception.TransitionException;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Affected Object
 *
 */
public class AffectedObject implements Comparable<AffectedObject> {

	private EObjectType objectType;
	private String objectName;
	private int errorCode;
	private String errorMessage;

	public AffectedObject() {
		super();
	}

	public AffectedObject(final EObjectType objectType, final String objectName) {
		super();
		this.objectType = objectType;
		this.objectName = objectName;
	}

	/**
	 * Copies the code and message out of the exception; a null exception throws
	 * NullPointerException before any field is assigned.
	 */
	public AffectedObject(final EObjectType objectType, final String objectName, final TransitionException transitionException) {
		this(objectType, objectName, transitionException.getErrorCode(), transitionException.getMessage());
	}

	public AffectedObject(final EObjectType objectType, final String objectName, final int errorCode, final String errorMessage) {
		super();
		this.objectType = objectType;
		this.objectName = objectName;
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public AffectedObject withObjectType(final EObjectType objectType) {
		this.objectType = objectType;
		return this;
	}

	public void setObjectType(final EObjectType objectType) {
		this.objectType = objectType;
	}

	public EObjectType getObjectType() {
		return objectType;
	}

	public AffectedObject withObjectName(final String objectName) {
		this.objectName = objectName;
		return this;
	}

	public void setObjectName(final String objectName) {
		this.objectName = objectName;
	}

	public String getObjectName() {
		return objectName;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(final int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(final String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public AffectedObject withErrorCode(final int errorCode) {
		setErrorCode(errorCode);
		return this;
	}

	public AffectedObject withErrorMessage(final String errorMessage) {
		setErrorMessage(errorMessage);
		return this;
	}

	@Override
	public int compareTo(final AffectedObject affectedObject) {
		// Orders by object type first and then by name, and CompareToBuilder places a null field
		// before a non-null one. For example, two objects of the same type named "a" and "b" sort
		// as "a" then "b".
		return new CompareToBuilder().append(objectType, affectedObject.objectType).append(objectName, affectedObject.objectName).toComparison();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(objectType).append(objectName).toHashCode();
	}

	@Override
	public boolean equals(final Object obj) {
		boolean isEquals = true;
		if (this == obj) {
			isEquals = true;
		} else if (obj == null) {
			isEquals = false;
		} else if (getClass() == obj.getClass()) {
			final AffectedObject other = (AffectedObject) obj;
			isEquals = new EqualsBuilder().append(this.objectType, other.objectType).append(this.objectName, other.objectName).isEquals();
		} else {
			isEquals = false;
		}
		return isEquals;
	}

	@Override
	public String toString() {
		StringBuilder string = new StringBuilder(100);
		// Only type and name are printed, the same fields that decide equality.
		string.append("ObjectType=" + objectType);
		string.append(" ObjectName=" + objectName);
		return string.toString();
	}

}
