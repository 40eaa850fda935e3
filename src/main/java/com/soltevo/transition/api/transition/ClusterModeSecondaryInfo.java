/*
 * Holds a destination vserver name, a seven-mode primary name, and two lists of volume names, one
 * for source and one for destination. Each list can be set from a List, which is kept by
 * reference, or from varargs, which are copied into a new ArrayList. Each of the other fields has
 * a setter and a chaining with-method. No setter carries @Optional. equals and hashCode cover all
 * four fields, comparing the lists element by element in order.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Typedef("cluster-mode-secondary-info")
public class ClusterModeSecondaryInfo
	implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Nothing here ties this list's length or order to sourceVolumesList; any matching of entries
	 * by position is left to the code that builds and reads the object.
	 */
	private List<String> destinationVolumesList;
	private String destinationVserver;
	private String sevenModePrimary;
	private List<String> sourceVolumesList;

	@Element("destination-volumes-list")
	@Type("string[]")
	public void setDestinationVolumesList(List<String> destinationVolumesList)
	{
		this.destinationVolumesList = destinationVolumesList;
	}
	
	public List<String> getDestinationVolumesList()
	{
		return this.destinationVolumesList;
	}

	public ClusterModeSecondaryInfo withDestinationVolumesList(List<String> destinationVolumesList)
	{
		this.destinationVolumesList = destinationVolumesList;
		return this;
	}

	public ClusterModeSecondaryInfo withDestinationVolumesList(String... destinationVolumesList)
	{
		// withDestinationVolumesList("a", "b") stores a new two-element ArrayList that later
		// writes to a passed array do not reach; a call with no arguments stores an empty list.
		this.destinationVolumesList = new ArrayList<String>(Arrays.asList(destinationVolumesList));
		return this;
	}

	@Element("destination-vserver")
	@Type("string")
	public void setDestinationVserver(String destinationVserver)
	{
		this.destinationVserver = destinationVserver;
	}
	
	public String getDestinationVserver()
	{
		return this.destinationVserver;
	}

	public ClusterModeSecondaryInfo withDestinationVserver(String destinationVserver)
	{
		this.destinationVserver = destinationVserver;
		return this;
	}

	@Element("seven-mode-primary")
	@Type("string")
	public void setSevenModePrimary(String sevenModePrimary)
	{
		this.sevenModePrimary = sevenModePrimary;
	}
	
	public String getSevenModePrimary()
	{
		return this.sevenModePrimary;
	}

	public ClusterModeSecondaryInfo withSevenModePrimary(String sevenModePrimary)
	{
		this.sevenModePrimary = sevenModePrimary;
		return this;
	}

	@Element("source-volumes-list")
	@Type("string[]")
	public void setSourceVolumesList(List<String> sourceVolumesList)
	{
		this.sourceVolumesList = sourceVolumesList;
	}
	
	public List<String> getSourceVolumesList()
	{
		return this.sourceVolumesList;
	}

	public ClusterModeSecondaryInfo withSourceVolumesList(List<String> sourceVolumesList)
	{
		this.sourceVolumesList = sourceVolumesList;
		return this;
	}

	public ClusterModeSecondaryInfo withSourceVolumesList(String... sourceVolumesList)
	{
		// Same copying as the destination overload; with no arguments the field becomes an empty
		// list rather than null.
		this.sourceVolumesList = new ArrayList<String>(Arrays.asList(sourceVolumesList));
		return this;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		if (!(obj instanceof ClusterModeSecondaryInfo))
		{
			return false;
		}

		ClusterModeSecondaryInfo rhs = (ClusterModeSecondaryInfo) obj;
		// Swapping the source and destination lists between two otherwise equal objects makes them
		// unequal, since each list is compared only with its counterpart and in order.
		return new EqualsBuilder()
			.append(this.destinationVolumesList, rhs.destinationVolumesList)
			.append(this.destinationVserver, rhs.destinationVserver)
			.append(this.sevenModePrimary, rhs.sevenModePrimary)
			.append(this.sourceVolumesList, rhs.sourceVolumesList)
     		.isEquals();
	}

	@Override
	public int hashCode()
	{
		// Hashes the same four fields in the same order as equals; a list's hash comes from
		// List.hashCode, so reordering its volume names changes the result.
		return new HashCodeBuilder()
			.append(this.destinationVolumesList)
			.append(this.destinationVserver)
			.append(this.sevenModePrimary)
			.append(this.sourceVolumesList)
			.toHashCode();
	}
}
