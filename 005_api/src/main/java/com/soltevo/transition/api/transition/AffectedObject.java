package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Internable;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Pairs an object name with its type; both fields take part in equality and hashing.
 */
@Typedef("affected-object")
public class AffectedObject
	implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String objectName;
	private String objectType;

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

	/**
	 * Marked internable, so the type value is expected to repeat across many instances.
	 */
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

	/**
	 * Mutates and returns this instance, so chained calls build a single object.
	 */
	public AffectedObject withObjectType(String objectType)
	{
		this.objectType = objectType;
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
		// Equality and hashing use the same fields in the same order, keeping equal objects on
		// equal hash codes.
		return new EqualsBuilder()
			.append(this.objectName, rhs.objectName)
			.append(this.objectType, rhs.objectType)
     		.isEquals();
	}

	@Override
	public int hashCode()
	{
		return new HashCodeBuilder()
			.append(this.objectName)
			.append(this.objectType)
			.toHashCode();
	}

}
