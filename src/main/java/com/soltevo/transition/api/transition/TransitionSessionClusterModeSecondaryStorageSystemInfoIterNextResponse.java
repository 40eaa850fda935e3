/*
 * Holds the result of one iter-next call: a batch of cluster-mode storage system info records plus
 * an integer records value. Fields are filled by setters or chained with-methods. getRecordList
 * and setRecordList expose the same list under generic names, so code that handles any iter-next
 * response reaches this batch without knowing the field. Equality and hashing use both fields.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.IterNextAPIResponse;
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

@Api("transition-session-cluster-mode-secondary-storage-system-info-iter-next")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionSessionClusterModeSecondaryStorageSystemInfoIterNextResponse
		implements IterNextAPIResponse<TransitionSessionClusterModeSecondaryStorageSystemInfoIterNextRequest, ClusterModeStorageSystemInfo>,
		Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Read and written by four accessors (the two with-methods, setClusterInfoRecords and
	 * setRecordList); the List overloads store the caller's list itself, not a copy, so later
	 * changes to that list show up here.
	 */
	private List<ClusterModeStorageSystemInfo> clusterInfoRecords;
	/**
	 * Set independently of the list; nothing in this class keeps it equal to the list's size.
	 */
	private Integer records;
	
	@Output("cluster-info-records")
	@Type("cluster-mode-storage-system-info[]")
	public void setClusterInfoRecords(List<ClusterModeStorageSystemInfo> clusterInfoRecords) {
		this.clusterInfoRecords = clusterInfoRecords;
	}
	
	public List<ClusterModeStorageSystemInfo> getClusterInfoRecords() {
		return this.clusterInfoRecords;
	}
	
	public TransitionSessionClusterModeSecondaryStorageSystemInfoIterNextResponse withClusterInfoRecords(List<ClusterModeStorageSystemInfo> clusterInfoRecords) {
		this.clusterInfoRecords = clusterInfoRecords;
		return this;
	}
	
	/**
	 * Copies the arguments into a new ArrayList, so the stored list can grow and is detached from
	 * the array; with no arguments it stores an empty list, but passing a null array throws
	 * NullPointerException inside Arrays.asList.
	 */
	public TransitionSessionClusterModeSecondaryStorageSystemInfoIterNextResponse withClusterInfoRecords(ClusterModeStorageSystemInfo... clusterInfoRecords) {
		this.clusterInfoRecords = new ArrayList<ClusterModeStorageSystemInfo>(Arrays.asList(clusterInfoRecords));
		return this;
	}
	
	@Output("records")
	@Type("integer")
	public void setRecords(Integer records) {
		this.records = records;
	}
	
	public Integer getRecords() {
		return this.records;
	}
	
	public TransitionSessionClusterModeSecondaryStorageSystemInfoIterNextResponse withRecords(Integer records) {
		this.records = records;
		return this;
	}
	
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof TransitionSessionClusterModeSecondaryStorageSystemInfoIterNextResponse)) {
			return false;
		}

		TransitionSessionClusterModeSecondaryStorageSystemInfoIterNextResponse rhs = (TransitionSessionClusterModeSecondaryStorageSystemInfoIterNextResponse) obj;
		// The list is compared with List.equals, so element order and each element's equals decide
		// the result.
		return new EqualsBuilder()
				.append(clusterInfoRecords, rhs.clusterInfoRecords)
				.append(records, rhs.records)
				.isEquals();
	}
	
	public int hashCode() {
		return new HashCodeBuilder()
				.append(clusterInfoRecords)
				.append(records)
				.toHashCode();
	}
	
	/**
	 * Returns the same list object as getClusterInfoRecords, not a copy.
	 */
	public List<ClusterModeStorageSystemInfo> getRecordList() {
		return getClusterInfoRecords();
	}
	
	/**
	 * Replaces only the list; the records value keeps whatever it held before.
	 */
	public void setRecordList(List<ClusterModeStorageSystemInfo> records) {
		setClusterInfoRecords(records);
	}
}
