/*
 * Holds the output of the storage-adapter-get-adapter-info call as a list of AdapterDetailInfo.
 * The annotations bind that list to the "adapter-details" output element. The generic parameter
 * ties this response to StorageAdapterGetAdapterInfoRequest. Equality and hashing depend only on
 * that list.
 */
package com.soltevo.transition.common.util.ontap.malformedzapi.adapter;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Family;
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

@Api("storage-adapter-get-adapter-info")
@Family({"ontap-c", "ontap-cluster", "ontap-d"})
@Status(StatusEnum.PUBLIC)
public class StorageAdapterGetAdapterInfoResponse implements APIResponse<StorageAdapterGetAdapterInfoRequest>, Serializable {

	private static final long serialVersionUID = 1L;
	
	// Stays null until a setter runs. The setters store the caller's list reference, so later
	// changes to that list show up here.
	private List<AdapterDetailInfo> adapterDetails;

	/**
	 * Sets the adapter details.
	 * 
	 * @param adapterDetails the adapter details
	 */
    @Output("adapter-details")
    @Type("adapter-detail-info[]")
    public void setAdapterDetails(List<AdapterDetailInfo> adapterDetails) {
        this.adapterDetails = adapterDetails;
    }

	/**
	 * Gets the adapter details.
	 * 
	 * @return the adapter details
	 */
    public List<AdapterDetailInfo> getAdapterDetails() {
        return adapterDetails;
    }

    /**
     * Sets the adapter details.
     * 
     * @param adapterDetails the adapter details
     * @return this with adapterDetails set
     */
    public StorageAdapterGetAdapterInfoResponse withAdapterDetails(List<AdapterDetailInfo> adapterDetails) {
        this.adapterDetails = adapterDetails;
        return this;
    }

    /**
     * Sets the adapter details.
     * 
     * @param adapterDetails the adapter details
     * @return this with the adapterDetails set
     */
    public StorageAdapterGetAdapterInfoResponse withAdapterDetails(AdapterDetailInfo... adapterDetails) {
        // Copying into a new ArrayList makes the list resizable, unlike the fixed-size view from
        // Arrays.asList. For example, withAdapterDetails(a, b) yields a two-element list, and a
        // call with no arguments yields an empty one.
        this.adapterDetails = new ArrayList<AdapterDetailInfo>(Arrays.asList(adapterDetails));
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof StorageAdapterGetAdapterInfoResponse)) {
            return false;
        }
        StorageAdapterGetAdapterInfoResponse that = (StorageAdapterGetAdapterInfoResponse) obj;
        // The lists are compared with List.equals, element by element in order, so the same
        // details in a different order are unequal. Two null lists count as equal.
        return new EqualsBuilder().
            append(this.adapterDetails, that.adapterDetails).
            isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal responses get equal hash
        // codes.
        return new HashCodeBuilder().
            append(this.adapterDetails).
            toHashCode();
    }
}
