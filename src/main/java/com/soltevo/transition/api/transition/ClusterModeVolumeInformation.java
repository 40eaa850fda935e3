/*
 * Describes one volume by name, aggregate and state; name is the only setter without @Optional.
 * The setters and the chaining with-methods write the same fields, and equals and hashCode use all
 * three.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Internable;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Typedef("cluster-mode-volume-information")
public class ClusterModeVolumeInformation
	implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String aggregate;
	/**
	 * Stored as free text; nothing in this class limits it to a fixed set of values.
	 */
	private String cModeVolumeState;
	private String name;

	@Element("aggregate")
	@Type("string")
	@Optional
	public void setAggregate(String aggregate)
	{
		this.aggregate = aggregate;
	}
	
	public String getAggregate()
	{
		return this.aggregate;
	}

	public ClusterModeVolumeInformation withAggregate(String aggregate)
	{
		this.aggregate = aggregate;
		return this;
	}

	@Element("c-mode-volume-state")
	@Type("string")
	@Optional
	@Internable
	public void setCModeVolumeState(String cModeVolumeState)
	{
		this.cModeVolumeState = cModeVolumeState;
	}
	
	public String getCModeVolumeState()
	{
		return this.cModeVolumeState;
	}

	public ClusterModeVolumeInformation withCModeVolumeState(String cModeVolumeState)
	{
		this.cModeVolumeState = cModeVolumeState;
		return this;
	}

	@Element("name")
	@Type("string")
	public void setName(String name)
	{
		this.name = name;
	}
	
	public String getName()
	{
		return this.name;
	}

	public ClusterModeVolumeInformation withName(String name)
	{
		this.name = name;
		return this;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		if (!(obj instanceof ClusterModeVolumeInformation))
		{
			return false;
		}

		ClusterModeVolumeInformation rhs = (ClusterModeVolumeInformation) obj;
		// Two volumes with the same name but a different aggregate or state are unequal, since all
		// three fields take part.
		return new EqualsBuilder()
			.append(this.aggregate, rhs.aggregate)
			.append(this.cModeVolumeState, rhs.cModeVolumeState)
			.append(this.name, rhs.name)
     		.isEquals();
	}

	@Override
	public int hashCode()
	{
		// With every field null the hash is 17 * 37^3 = 861101; each non-null field adds its
		// String hash at its step.
		return new HashCodeBuilder()
			.append(this.aggregate)
			.append(this.cModeVolumeState)
			.append(this.name)
			.toHashCode();
	}
}
