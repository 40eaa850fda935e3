/*
 * Describes one SVM by name, root-volume aggregate, state and IPspace, as a mutable bean with an
 * annotated setter, a plain getter and a chaining with-method per field. Only the name setter
 * lacks @Optional. equals and hashCode read all four fields in one fixed order, so instances match
 * in hash-based collections exactly when every field, null or not, matches.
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

@Typedef(value = "vserver-information")
public class VserverInformation implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String rootVolumeAggregate;
	private String state;
	private String ipspace;

	@Element("name")
	@Type("string")
	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Returns this instance, not a copy, so new VserverInformation().withName(n).withIpspace(p)
	 * sets both fields on one object.
	 */
	public VserverInformation withName(String name) {
		this.name = name;
		return this;
	}

	@Element("root-volume-aggregate")
	@Type("string")
	@Optional
	public void setRootVolumeAggregate(String rootVolumeAggregate) {
		this.rootVolumeAggregate = rootVolumeAggregate;
	}

	public String getRootVolumeAggregate() {
		return this.rootVolumeAggregate;
	}

	public VserverInformation withRootVolumeAggregate(
			String rootVolumeAggregate) {
		this.rootVolumeAggregate = rootVolumeAggregate;
		return this;
	}

	@Element("state")
	@Type("string")
	@Optional
	@Internable
	public void setState(String state) {
		this.state = state;
	}

	public String getState() {
		return this.state;
	}

	public VserverInformation withState(String state) {
		this.state = state;
		return this;
	}

	/**
	 * IPspace of the SVM.
	 */
	@Element("ipspace")
	@Type("string")
	@Optional
	public void setIpspace(String ipspace) {
		this.ipspace = ipspace;
	}

	public String getIpspace() {
		return this.ipspace;
	}

	public VserverInformation withIpspace(String ipspace) {
		this.ipspace = ipspace;
		return this;
	}

	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof VserverInformation))
			return false;

		VserverInformation that = (VserverInformation) obj;
		return new EqualsBuilder().append(this.name, that.name)
				.append(this.rootVolumeAggregate, that.rootVolumeAggregate)
				.append(this.state, that.state)
				.append(this.ipspace, that.ipspace)
				.isEquals();
	}

	/**
	 * An instance with all four fields null hashes to 17*37^4 = 31860737, and two such instances
	 * are equal, since EqualsBuilder counts a pair of nulls as matching.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.name)
				.append(this.rootVolumeAggregate)
				.append(this.state)
				.append(this.ipspace)
				.toHashCode();
	}
}
