/*
 * Response half of the cifs-share-list-iter-next call, holding the page of PreSnCifsShareInfo
 * records returned under cifs-shares together with the records count. getRecordList and
 * setRecordList are thin aliases for the cifs-shares accessors, so generic iteration code and the
 * annotated setter share one field. The count and the list are stored separately, and nothing here
 * keeps records equal to the list size.
 */
package com.soltevo.transition.common.util.pre.sn.cifs;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Family;
import com.soltevo.common.zapi.annotation.IterNextAPIResponse;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Range;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("cifs-share-list-iter-next")
@Family({"ontap-c","vfiler"})
@Status(StatusEnum.PUBLIC)
public class PreSnCifsShareListIterNextResponse implements IterNextAPIResponse<PreSnCifsShareListIterNextRequest, PreSnCifsShareInfo>, Serializable  { 

	private static final long serialVersionUID = 1L;

	private List<PreSnCifsShareInfo> cifsShares;
	
	private Integer records;

	@Output("cifs-shares")
	@Type("cifs-share-info[]")
	public void setCifsShares(List<PreSnCifsShareInfo> cifsShares) {
		// Stores the caller's list by reference, without copying it.
		this.cifsShares = cifsShares;
	}
	
	public List<PreSnCifsShareInfo> getCifsShares() {
		return this.cifsShares;
	}
	

	
	public PreSnCifsShareListIterNextResponse withCifsShares(List<PreSnCifsShareInfo> cifsShares) {
		this.cifsShares = cifsShares;
		return this;
	}
	
	// Copies the varargs into a new ArrayList, so the result can grow and is not tied to the array
	// passed in. Called with no arguments, it yields an empty list rather than null.
	public PreSnCifsShareListIterNextResponse withCifsShares(PreSnCifsShareInfo...cifsShares) {
	    this.cifsShares = new ArrayList<PreSnCifsShareInfo>(Arrays.asList(cifsShares));
	    return this;
	}
	
	// The declared range is an annotation only; the setter itself stores any Integer, including
	// null or a negative value.
	@Output("records")
	@Type("integer")
	@Range(min="0", max="2^32-1")
	public void setRecords(Integer records) {
		this.records = records;
	}
	
	public Integer getRecords() {
		return this.records;
	}
	
	public PreSnCifsShareListIterNextResponse withRecords(Integer records) {
		this.records = records;
		return this;
	}

	
	@Override
	public boolean equals(Object obj) {
		if(obj == this) {
			return true;
		}
		if(!(obj instanceof PreSnCifsShareListIterNextResponse)) { 
			return false;
		}
		PreSnCifsShareListIterNextResponse that = (PreSnCifsShareListIterNextResponse) obj;
		// Both the list and the count take part, so two responses with equal share lists but
		// different records values are unequal.
		return new EqualsBuilder().append(this.cifsShares, that.cifsShares).append(this.records, that.records).isEquals();
	}
	
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(this.cifsShares).append(this.records).toHashCode();
	}
	

	public List<PreSnCifsShareInfo> getRecordList() {
		return getCifsShares();
	}

	// The parameter is named records, but it replaces cifsShares and leaves the records count
	// field untouched.
	public void setRecordList(List<PreSnCifsShareInfo> records) {
		setCifsShares(records);
	}

}
