package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Value type for the "seven-mode-primary-info" element. Setters carry the element mapping; the
 * with-methods set the same field and return this so calls can be chained. No field is checked, so
 * any of them may be null.
 */
@Typedef("seven-mode-primary-info")
public class SevenModePrimaryInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String dataCopyIpaddress;

	private String destinationHost;

	/**
	 * Holds whatever list the caller passed, not a copy, so later changes to that list show up
	 * here and in equals and hashCode.
	 */
	private List<String> destinationVolumesList;

	private String managementIpaddress;

	private String multipathingIpaddress;

	private String sourceHost;

	private List<String> sourceVolumesList;

	/**
	 * *description* Data IP address of the initiator storage system
	 *
	 * @param dataCopyIpaddress
	 */
	@Element("data-copy-ipaddress")
	@Type("string")
    public void setDataCopyIpaddress(String dataCopyIpaddress) {
        // Stored as given; no check is made that the text is a valid address.
        this.dataCopyIpaddress = dataCopyIpaddress;
    }

	/**
	 * *description* Data IP address of the initiator storage system
	 *
	 */
    public String getDataCopyIpaddress() {
        return this.dataCopyIpaddress;
    }

	/**
	 * *description* Data IP address of the initiator storage system
	 *
	 * @param dataCopyIpaddress
	 */
    public SevenModePrimaryInfo withDataCopyIpaddress(String dataCopyIpaddress) {
        this.dataCopyIpaddress = dataCopyIpaddress;
        return this;
    }

	/**
	 * *description* The destination host name
	 *
	 * @param destinationHost
	 */
	@Element("destination-host")
	@Type("string")
    @Optional
    public void setDestinationHost(String destinationHost) {
        this.destinationHost = destinationHost;
    }

	/**
	 * *description* The destination host name
	 *
	 */
    public String getDestinationHost() {
        return this.destinationHost;
    }

	/**
	 * *description* The destination host name
	 *
	 * @param destinationHost
	 */
    public SevenModePrimaryInfo withDestinationHost(String destinationHost) {
        this.destinationHost = destinationHost;
        return this;
    }

	/**
	 * *description* The Destination volume name
	 *
	 * @param destinationVolumesList
	 */
	@Element("destination-volumes-list")
	@Type("string[]")
    @Optional
    public void setDestinationVolumesList(List<String> destinationVolumesList) {
        // Keeps the caller's list itself; null is accepted and means the optional element is
        // absent.
        this.destinationVolumesList = destinationVolumesList;
    }

	/**
	 * *description* The Destination volume name
	 *
	 */
    public List<String> getDestinationVolumesList() {
        // Returns the stored list itself, so a caller that changes it also changes this object's
        // equality and hash.
        return this.destinationVolumesList;
    }

	/**
	 * *description* The Destination volume name
	 *
	 * @param destinationVolumesList
	 */
    public SevenModePrimaryInfo withDestinationVolumesList(List<String> destinationVolumesList) {
        this.destinationVolumesList = destinationVolumesList;
        return this;
    }

    /**
	 * *description* The Destination volume name
	 *
	 * @param destinationVolumesList
	 */
    public SevenModePrimaryInfo withDestinationVolumesList(String... destinationVolumesList) {
        // Copies the varargs into a new ArrayList, so the stored list can grow, unlike the
        // fixed-size view from Arrays.asList. A call with no arguments stores an empty list, not
        // null, which is not equal to an object whose list is null.
        this.destinationVolumesList = new ArrayList<String>(Arrays.asList(destinationVolumesList));
        return this;
    }

	/**
	 * *description* Management IP address of the initiator storage system
	 *
	 * @param managementIpaddress
	 */
	@Element("management-ipaddress")
	@Type("string")
    public void setManagementIpaddress(String managementIpaddress) {
        this.managementIpaddress = managementIpaddress;
    }

	/**
	 * *description* Management IP address of the initiator storage system
	 *
	 */
    public String getManagementIpaddress() {
        return this.managementIpaddress;
    }

	/**
	 * *description* Management IP address of the initiator storage system
	 *
	 * @param managementIpaddress
	 */
    public SevenModePrimaryInfo withManagementIpaddress(String managementIpaddress) {
        this.managementIpaddress = managementIpaddress;
        return this;
    }

	/**
	 * *description* Multipathing IP address of the initiator storage system
	 *
	 * @param multipathingIpaddress
	 */
	@Element("multipathing-ipaddress")
	@Type("string")
    @Optional
    public void setMultipathingIpaddress(String multipathingIpaddress) {
        this.multipathingIpaddress = multipathingIpaddress;
    }

	/**
	 * *description* Multipathing IP address of the initiator storage system
	 *
	 */
    public String getMultipathingIpaddress() {
        return this.multipathingIpaddress;
    }

	/**
	 * *description* Multipathing IP address of the initiator storage system
	 *
	 * @param multipathingIpaddress
	 */
    public SevenModePrimaryInfo withMultipathingIpaddress(String multipathingIpaddress) {
        this.multipathingIpaddress = multipathingIpaddress;
        return this;
    }

	/**
	 * *description* The host name
	 *
	 * @param sourceHost
	 */
	@Element("source-host")
	@Type("string")
    public void setSourceHost(String sourceHost) {
        this.sourceHost = sourceHost;
    }

	/**
	 * *description* The host name
	 *
	 */
    public String getSourceHost() {
        return this.sourceHost;
    }

	/**
	 * *description* The host name
	 *
	 * @param sourceHost
	 */
    public SevenModePrimaryInfo withSourceHost(String sourceHost) {
        this.sourceHost = sourceHost;
        return this;
    }

	/**
	 * *description* The source volume names
	 *
	 * @param sourceVolumesList
	 */
	@Element("source-volumes-list")
	@Type("string[]")
    @Optional
    public void setSourceVolumesList(List<String> sourceVolumesList) {
        // Keeps the caller's list itself, as the destination list does; null is accepted.
        this.sourceVolumesList = sourceVolumesList;
    }

	/**
	 * *description* The source volume names
	 *
	 */
    public List<String> getSourceVolumesList() {
        return this.sourceVolumesList;
    }

	/**
	 * *description* The source volume names
	 *
	 * @param sourceVolumesList
	 */
    public SevenModePrimaryInfo withSourceVolumesList(List<String> sourceVolumesList) {
        this.sourceVolumesList = sourceVolumesList;
        return this;
    }

    /**
	 * *description* The source volume names
	 *
	 * @param sourceVolumesList
	 */
    public SevenModePrimaryInfo withSourceVolumesList(String... sourceVolumesList) {
        // Copies into a resizable ArrayList; an empty call gives an empty list, which is not equal
        // to a null list.
        this.sourceVolumesList = new ArrayList<String>(Arrays.asList(sourceVolumesList));
        return this;
    }

	/**
	 * Checks for equality; two objects are considered equal iff they have identical attribute values.
	 *
	 */
    @Override
	public boolean equals(Object obj) {
	    if (obj == this) {
	        return true;
	    }

	    // instanceof also accepts subclasses and rejects null, so equals(null) is false.
	    if (!(obj instanceof SevenModePrimaryInfo)) {
	        return false;
	    }

	    SevenModePrimaryInfo that = (SevenModePrimaryInfo) obj;

	    // Lists compare by List.equals, so element order counts: two lists with the same names in
	    // another order are not equal.
	    return new EqualsBuilder()
	        .append(this.dataCopyIpaddress, that.dataCopyIpaddress)
	        .append(this.destinationHost, that.destinationHost)
	        .append(this.destinationVolumesList, that.destinationVolumesList)
	        .append(this.managementIpaddress, that.managementIpaddress)
	        .append(this.multipathingIpaddress, that.multipathingIpaddress)
	        .append(this.sourceHost, that.sourceHost)
	        .append(this.sourceVolumesList, that.sourceVolumesList)
	        .isEquals();
	}

	/**
	 * Generates a hash-code for the occurrence, based on attribute values.
	 *
	 */
    @Override
	public int hashCode() {
		// Must hash the same seven fields as equals, or equal objects could land in different hash
		// buckets.
		return new HashCodeBuilder()
			.append(this.dataCopyIpaddress)
			.append(this.destinationHost)
			.append(this.destinationVolumesList)
			.append(this.managementIpaddress)
			.append(this.multipathingIpaddress)
			.append(this.sourceHost)
			.append(this.sourceVolumesList)
			.toHashCode();
	}

}
