package com.soltevo.transition.common.util.ontap.malformedzapi.adapter;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Family;
import com.soltevo.common.zapi.annotation.Internable;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;
import com.soltevo.ontap.api.storageadapter.AdapterParallelScsiInfo;
import com.soltevo.ontap.api.storageadapter.AdapterSasInfo;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Bean filled by the ZAPI annotation mapper from an adapter-detail-info element; at most one of
 * the FC, parallel SCSI and SAS parts is expected to be set for a given adapter type.
 */
@Typedef("adapter-detail-info")
public class AdapterDetailInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Uses this package's AdapterFcInfo rather than the library type, while the SCSI and SAS parts
	 * still use the library classes.
	 */
	private AdapterFcInfo adapterFc;
	private String adapterName;
	private AdapterParallelScsiInfo adapterParallelScsi;
	private AdapterSasInfo adapterSas;
	private String adapterType;
	/**
	 * Only sent by the ontap-cluster family, so it stays null against other families.
	 */
	private String nodeName;

	/**
	 * Sets the [This class may be specified as null when the adapter is neither FC-AL, Ethernet, nor SAS. This is the information specific to an FC-AL adapter.]
	 * 
	 * @param adapterFc [This class may be specified as null when the adapter is neither FC-AL, Ethernet, nor SAS. This is the information specific to an FC-AL adapter.]
	 */
    @Element("adapter-fc")
    @Type("adapter-fc-info")
    @Optional
    public void setAdapterFc(AdapterFcInfo adapterFc) {
        this.adapterFc = adapterFc;
    }

	/**
	 * Gets the [This class may be specified as null when the adapter is neither FC-AL, Ethernet, nor SAS. This is the information specific to an FC-AL adapter.]
	 * 
	 * @return [This class may be specified as null when the adapter is neither FC-AL, Ethernet, nor SAS. This is the information specific to an FC-AL adapter.]
	 */
    public AdapterFcInfo getAdapterFc() {
        return adapterFc;
    }

    /**
     * Sets the [This class may be specified as null when the adapter is neither FC-AL, Ethernet, nor SAS. This is the information specific to an FC-AL adapter.]
     * 
     * @param adapterFc [This class may be specified as null when the adapter is neither FC-AL, Ethernet, nor SAS. This is the information specific to an FC-AL adapter.]
     * @return this with adapterFc set
     */
    public AdapterDetailInfo withAdapterFc(AdapterFcInfo adapterFc) {
        // Fluent setters mutate and return this instance rather than a copy, so a shared object
        // changes for every holder.
        this.adapterFc = adapterFc;
        return this;
    }

	/**
	 * Sets the [Adapter name]
	 * 
	 * @param adapterName [Adapter name]
	 */
    @Element("adapter-name")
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
    public AdapterDetailInfo withAdapterName(String adapterName) {
        this.adapterName = adapterName;
        return this;
    }

	/**
	 * Sets the [Information specific to a parallel SCSI adapter.]
	 * 
	 * @param adapterParallelScsi [Information specific to a parallel SCSI adapter.]
	 */
    @Element("adapter-parallel-scsi")
    @Type("adapter-parallel-scsi-info")
    @Optional
    public void setAdapterParallelScsi(
        AdapterParallelScsiInfo adapterParallelScsi) {
        this.adapterParallelScsi = adapterParallelScsi;
    }

	/**
	 * Gets the [Information specific to a parallel SCSI adapter.]
	 * 
	 * @return [Information specific to a parallel SCSI adapter.]
	 */
    public AdapterParallelScsiInfo getAdapterParallelScsi() {
        return adapterParallelScsi;
    }

    /**
     * Sets the [Information specific to a parallel SCSI adapter.]
     * 
     * @param adapterParallelScsi [Information specific to a parallel SCSI adapter.]
     * @return this with adapterParallelScsi set
     */
    public AdapterDetailInfo withAdapterParallelScsi(
        AdapterParallelScsiInfo adapterParallelScsi) {
        this.adapterParallelScsi = adapterParallelScsi;
        return this;
    }

	/**
	 * Sets the [This class may be specified as null when the adapter is neither FC-AL nor Ethernet. This is the information specific to an SAS adapter.]
	 * 
	 * @param adapterSas [This class may be specified as null when the adapter is neither FC-AL nor Ethernet. This is the information specific to an SAS adapter.]
	 */
    @Element("adapter-sas")
    @Type("adapter-sas-info")
    @Optional
    public void setAdapterSas(AdapterSasInfo adapterSas) {
        this.adapterSas = adapterSas;
    }

	/**
	 * Gets the [This class may be specified as null when the adapter is neither FC-AL nor Ethernet. This is the information specific to an SAS adapter.]
	 * 
	 * @return [This class may be specified as null when the adapter is neither FC-AL nor Ethernet. This is the information specific to an SAS adapter.]
	 */
    public AdapterSasInfo getAdapterSas() {
        return adapterSas;
    }

    /**
     * Sets the [This class may be specified as null when the adapter is neither FC-AL nor Ethernet. This is the information specific to an SAS adapter.]
     * 
     * @param adapterSas [This class may be specified as null when the adapter is neither FC-AL nor Ethernet. This is the information specific to an SAS adapter.]
     * @return this with adapterSas set
     */
    public AdapterDetailInfo withAdapterSas(AdapterSasInfo adapterSas) {
        this.adapterSas = adapterSas;
        return this;
    }

	/**
	 * Sets the [Type of adapter]
	 * 
	 * @param adapterType [Type of adapter]
	 */
    @Element("adapter-type")
    @Type("string")
    @Internable
    public void setAdapterType(String adapterType) {
        this.adapterType = adapterType;
    }

	/**
	 * Gets the [Type of adapter]
	 * 
	 * @return [Type of adapter]
	 */
    public String getAdapterType() {
        return adapterType;
    }

    /**
     * Sets the [Type of adapter]
     * 
     * @param adapterType [Type of adapter]
     * @return this with adapterType set
     */
    public AdapterDetailInfo withAdapterType(String adapterType) {
        this.adapterType = adapterType;
        return this;
    }

	/**
	 * Sets the [The node that owns this adapter.]
	 * 
	 * @param nodeName [The node that owns this adapter.]
	 */
    @Element("node-name")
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
    public AdapterDetailInfo withNodeName(String nodeName) {
        this.nodeName = nodeName;
        return this;
    }

    /**
     * Equality covers all six fields, with null equal to null, and must list the same fields as
     * hashCode so equal objects hash alike.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AdapterDetailInfo)) {
            return false;
        }
        AdapterDetailInfo that = (AdapterDetailInfo) obj;
        return new EqualsBuilder().
            append(this.adapterFc, that.adapterFc).
            append(this.adapterName, that.adapterName).
            append(this.adapterParallelScsi, that.adapterParallelScsi).
            append(this.adapterSas, that.adapterSas).
            append(this.adapterType, that.adapterType).
            append(this.nodeName, that.nodeName).
            isEquals();
    }

    /**
     * Field order here only affects the hash value; keep it in step with the fields used by
     * equals.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.adapterFc).
            append(this.adapterName).
            append(this.adapterParallelScsi).
            append(this.adapterSas).
            append(this.adapterType).
            append(this.nodeName).
            toHashCode();
    }
}
