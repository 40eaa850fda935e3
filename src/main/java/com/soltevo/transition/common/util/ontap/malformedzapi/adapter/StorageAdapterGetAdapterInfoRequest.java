package com.soltevo.transition.common.util.ontap.malformedzapi.adapter;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Family;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Request for the storage-adapter-get-adapter-info API, paired with
 * StorageAdapterGetAdapterInfoResponse through the APIRequest type parameter.
 */
@Api("storage-adapter-get-adapter-info")
@Family({"ontap-c", "ontap-cluster", "ontap-d"})
@Status(StatusEnum.PUBLIC)
public class StorageAdapterGetAdapterInfoRequest implements APIRequest<StorageAdapterGetAdapterInfoResponse>, Serializable {

	private static final long serialVersionUID = 1L;
	
	// Required input, since it has no @Optional mark, unlike nodeName.
	private String adapterName;
	// Optional input, mapped only for the ontap-cluster family; left null, it is not sent.
	private String nodeName;

	/**
	 * Sets the [Adapter name]
	 * 
	 * @param adapterName [Adapter name]
	 */
    @Input("adapter-name")
    @Type("string")
    public void setAdapterName(String adapterName) {
        this.adapterName = adapterName;
    }

	/**
	 * Gets the [Adapter name]
	 * 
	 * @return [Adapter name]
	 */
    public String getAdapterName() {
        return adapterName;
    }

    /**
     * Sets the [Adapter name]
     * 
     * @param adapterName [Adapter name]
     * @return this with adapterName set
     */
    public StorageAdapterGetAdapterInfoRequest withAdapterName(String adapterName) {
        this.adapterName = adapterName;
        return this;
    }

	/**
	 * Sets the [The node that owns this adapter.]
	 * 
	 * @param nodeName [The node that owns this adapter.]
	 */
    @Input("node-name")
    @Type("string")
    @Optional
    @Family("ontap-cluster")
    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

	/**
	 * Gets the [The node that owns this adapter.]
	 * 
	 * @return [The node that owns this adapter.]
	 */
    public String getNodeName() {
        return nodeName;
    }

    /**
     * Sets the [The node that owns this adapter.]
     * 
     * @param nodeName [The node that owns this adapter.]
     * @return this with nodeName set
     */
    public StorageAdapterGetAdapterInfoRequest withNodeName(String nodeName) {
        this.nodeName = nodeName;
        return this;
    }

    // Two requests are equal when both inputs are equal, with null matching null, so a request can
    // serve as a map key only while it stays unchanged.
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof StorageAdapterGetAdapterInfoRequest)) {
            return false;
        }
        StorageAdapterGetAdapterInfoRequest that = (StorageAdapterGetAdapterInfoRequest) obj;
        return new EqualsBuilder().
            append(this.adapterName, that.adapterName).
            append(this.nodeName, that.nodeName).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.adapterName).
            append(this.nodeName).
            toHashCode();
    }
}
