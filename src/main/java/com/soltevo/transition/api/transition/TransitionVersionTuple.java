/*
 * Carries a version as three string parts, generation, major and minor, in a mutable bean. Each
 * part has an annotated setter, a getter and a with-method that returns the same instance for
 * chaining. Equality and hashing compare the parts as text, so "1" and "01" count as different
 * versions.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Typedef(value = "transition-version-tuple")
public class TransitionVersionTuple implements Serializable {
	private static final long serialVersionUID = 1L;
	private String generation;
	private String major;
	private String minor;

	@Element("generation")
	@Type("string")
	public void setGeneration(String generation) {
		this.generation = generation;
	}

	public String getGeneration() {
		return this.generation;
	}

	public TransitionVersionTuple withGeneration(String generation) {
		this.generation = generation;
		return this;
	}

	@Element("major")
	@Type("string")
	public void setMajor(String major) {
		this.major = major;
	}

	public String getMajor() {
		return this.major;
	}

	public TransitionVersionTuple withMajor(String major) {
		this.major = major;
		return this;
	}

	@Element("minor")
	@Type("string")
	public void setMinor(String minor) {
		this.minor = minor;
	}

	public String getMinor() {
		return this.minor;
	}

	public TransitionVersionTuple withMinor(String minor) {
		this.minor = minor;
		return this;
	}

	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof TransitionVersionTuple))
			return false;

		TransitionVersionTuple that = (TransitionVersionTuple) obj;
		return new EqualsBuilder().append(this.generation, that.generation)
				.append(this.major, that.major)
				.append(this.minor, that.minor)
				.isEquals();
	}

	/**
	 * Appends fields in the same order as equals, so equal tuples always hash alike; with every
	 * part null the result is 17*37^3 = 861101.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.generation)
				.append(this.major)
				.append(this.minor)
				.toHashCode();
	}
}
