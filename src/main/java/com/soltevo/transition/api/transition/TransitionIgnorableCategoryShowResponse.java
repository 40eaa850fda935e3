/*
 * Response to transition-ignorable-category-show that carries the list of ignorable categories for
 * a TransitionIgnorableCategoryShowRequest. The list is set either as a list, which keeps the
 * caller's own object, or through the varargs with-method, which copies the items into a new
 * ArrayList. Equality and hashing go through the list, so they depend on element order and on the
 * elements' own equals and hashCode.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Api(value = "transition-ignorable-category-show")
@Status(value = StatusEnum.UNSUPPORTED)
public class TransitionIgnorableCategoryShowResponse
	implements APIResponse<TransitionIgnorableCategoryShowRequest>, Serializable {

	private static final long serialVersionUID = 1L;
	private List<TransitionIgnorableCategory> ignorableCategories;

	@Output("ignorable-categories")
	@Type("transition-ignorable-category[]")
	public void setIgnorableCategories(List<TransitionIgnorableCategory> ignorableCategories) {
		// Keeps the reference, not a copy, so later edits to the caller's list show up in this
		// response and change its hash.
		this.ignorableCategories = ignorableCategories;
	}
	public List<TransitionIgnorableCategory> getIgnorableCategories() {
		return ignorableCategories;
	}
	public TransitionIgnorableCategoryShowResponse withIgnorableCategories(List<TransitionIgnorableCategory> ignorableCategories) {
		this.ignorableCategories = ignorableCategories;
		return this;
	}

	public TransitionIgnorableCategoryShowResponse withIgnorableCategories(TransitionIgnorableCategory... ignorableCategories) {
		// Arrays.asList alone gives a fixed-size view backed by the array; wrapping it in an
		// ArrayList makes the list growable and detached from that array. With no arguments the
		// result is an empty list, not null.
		this.ignorableCategories = new ArrayList<TransitionIgnorableCategory>(Arrays.asList(ignorableCategories));
		return this;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof TransitionIgnorableCategoryShowResponse)) return false;
		TransitionIgnorableCategoryShowResponse that = (TransitionIgnorableCategoryShowResponse) obj;
		return new EqualsBuilder()
			.append(this.ignorableCategories, that.ignorableCategories)
			.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder()
			.append(this.ignorableCategories)
			.toHashCode();
	}

}
