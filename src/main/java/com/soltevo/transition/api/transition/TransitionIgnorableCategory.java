/*
 * A serializable value that holds one ignorable category name and its description, and it is the
 * element type of the show response's list. Setters and chainable with-methods write the same two
 * fields that equals and hashCode read, so an instance changed while it sits in a hash set or map
 * can no longer be found there.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Typedef(value = "transition-ignorable-category")
public class TransitionIgnorableCategory implements Serializable {
	private static final long serialVersionUID = 1L;
	private String category;
	private String description;

	@Element("category")
	@Type("string")
	public void setCategory(String category) {
		this.category = category;
	}
	public String getCategory() {
		return category;
	}
	/**
	 * Returns this so calls chain, for example new
	 * TransitionIgnorableCategory().withCategory(c).withDescription(d).
	 */
	public TransitionIgnorableCategory withCategory(String category) {
		this.category = category;
		return this;
	}

	@Element("description")
	@Type("string")
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}
	public TransitionIgnorableCategory withDescription(String description) {
		this.description = description;
		return this;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof TransitionIgnorableCategory)) return false;
		TransitionIgnorableCategory that = (TransitionIgnorableCategory) obj;
		// A pair of nulls counts as equal for a field, so two instances with nothing set are
		// equal.
		return new EqualsBuilder()
			.append(this.category, that.category)
			.append(this.description, that.description)
			.isEquals();
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares, so equal objects always get equal
		// hashes.
		return new HashCodeBuilder()
			.append(this.category)
			.append(this.description)
			.toHashCode();
	}

}
