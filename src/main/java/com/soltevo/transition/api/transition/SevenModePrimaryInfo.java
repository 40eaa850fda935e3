/*
 * Holds connection details as a mutable bean: source and destination host names, management,
 * data-copy and multipathing address strings, the vfiler owning the data-copy address, and source
 * and destination volume name lists. Each property has an annotated setter, a getter and a
 * with-method that returns this for chaining, all sharing one field. For the two lists, the list
 * overloads keep the caller's object, while the varargs overloads copy into a new ArrayList.
 * equals and hashCode compare all eight fields.
 */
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

@Typedef("seven-mode-primary-info")
public class SevenModePrimaryInfo implements Serializable {

    /**
     * Fixed serialization identifier. A new field needs matching entries in both equals and
     * hashCode, since both name every field by hand.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The address fields are plain strings; nothing here parses them or checks that they form
     * valid IP addresses.
     */
    private String dataCopyIpaddress;
    private String dataCopyIpaddressOwningVfiler;
    private String destinationHost;
    /**
     * The two volume lists are separate fields. Nothing ties their lengths together or pairs their
     * entries, and either may be null.
     */
    private List<String> destinationVolumesList;
    private String managementIpaddress;
    private String multipathingIpaddress;
    private String sourceHost;
    private List<String> sourceVolumesList;

    @Element("data-copy-ipaddress")
    @Type("string")
    public void setDataCopyIpaddress(final String dataCopyIpaddress) {
        this.dataCopyIpaddress = dataCopyIpaddress;
    }

    public String getDataCopyIpaddress() {
        return this.dataCopyIpaddress;
    }

    public SevenModePrimaryInfo withDataCopyIpaddress(final String dataCopyIpaddress) {
        this.dataCopyIpaddress = dataCopyIpaddress;
        return this;
    }

    @Element("data-copy-ipaddress-owning-vfiler")
    @Type("string")
    @Optional
    public void setDataCopyIpaddressOwningVfiler(final String dataCopyIpaddressOwningVfiler) {
        this.dataCopyIpaddressOwningVfiler = dataCopyIpaddressOwningVfiler;
    }

    public String getDataCopyIpaddressOwningVfiler() {
        return this.dataCopyIpaddressOwningVfiler;
    }

    public SevenModePrimaryInfo withDataCopyIpaddressOwningVfiler(final String dataCopyIpaddressOwningVfiler) {
        this.dataCopyIpaddressOwningVfiler = dataCopyIpaddressOwningVfiler;
        return this;
    }

    @Element("destination-host")
    @Type("string")
    @Optional
    public void setDestinationHost(final String destinationHost) {
        this.destinationHost = destinationHost;
    }

    public String getDestinationHost() {
        return this.destinationHost;
    }

    public SevenModePrimaryInfo withDestinationHost(final String destinationHost) {
        this.destinationHost = destinationHost;
        return this;
    }

    @Element("destination-volumes-list")
    @Type("string[]")
    @Optional
    public void setDestinationVolumesList(final List<String> destinationVolumesList) {
        this.destinationVolumesList = destinationVolumesList;
    }

    public List<String> getDestinationVolumesList() {
        return this.destinationVolumesList;
    }

    /**
     * Stores the given list reference itself, so later edits by the caller show through, and a
     * null list stays null.
     */
    public SevenModePrimaryInfo withDestinationVolumesList(final List<String> destinationVolumesList) {
        this.destinationVolumesList = destinationVolumesList;
        return this;
    }

    /**
     * Copies the array into a fresh ArrayList, so the stored list is resizable and detached from
     * the array. With no arguments the list is empty; a null array throws NullPointerException
     * from Arrays.asList.
     */
    public SevenModePrimaryInfo withDestinationVolumesList(final String... destinationVolumesList) {
        this.destinationVolumesList = new ArrayList<String>(Arrays.asList(destinationVolumesList));
        return this;
    }

    @Element("management-ipaddress")
    @Type("string")
    public void setManagementIpaddress(final String managementIpaddress) {
        this.managementIpaddress = managementIpaddress;
    }

    public String getManagementIpaddress() {
        return this.managementIpaddress;
    }

    public SevenModePrimaryInfo withManagementIpaddress(final String managementIpaddress) {
        this.managementIpaddress = managementIpaddress;
        return this;
    }

    @Element("multipathing-ipaddress")
    @Type("string")
    @Optional
    public void setMultipathingIpaddress(final String multipathingIpaddress) {
        this.multipathingIpaddress = multipathingIpaddress;
    }

    public String getMultipathingIpaddress() {
        return this.multipathingIpaddress;
    }

    public SevenModePrimaryInfo withMultipathingIpaddress(final String multipathingIpaddress) {
        this.multipathingIpaddress = multipathingIpaddress;
        return this;
    }

    @Element("source-host")
    @Type("string")
    public void setSourceHost(final String sourceHost) {
        this.sourceHost = sourceHost;
    }

    public String getSourceHost() {
        return this.sourceHost;
    }

    public SevenModePrimaryInfo withSourceHost(final String sourceHost) {
        this.sourceHost = sourceHost;
        return this;
    }

    @Element("source-volumes-list")
    @Type("string[]")
    @Optional
    public void setSourceVolumesList(final List<String> sourceVolumesList) {
        this.sourceVolumesList = sourceVolumesList;
    }

    public List<String> getSourceVolumesList() {
        return this.sourceVolumesList;
    }

    public SevenModePrimaryInfo withSourceVolumesList(final List<String> sourceVolumesList) {
        this.sourceVolumesList = sourceVolumesList;
        return this;
    }

    public SevenModePrimaryInfo withSourceVolumesList(final String... sourceVolumesList) {
        // Same copying rule as the destination varargs overload. Setting one list never changes
        // the other.
        this.sourceVolumesList = new ArrayList<String>(Arrays.asList(sourceVolumesList));
        return this;
    }

    @Override
    public boolean equals(final Object obj) {
        // The identity check returns at once without comparing fields.
        if (obj == this) {
            return true;
        }
        // instanceof rejects null and unrelated types, so equals(null) is false.
        if (!(obj instanceof SevenModePrimaryInfo)) {
            return false;
        }
        final SevenModePrimaryInfo that = (SevenModePrimaryInfo) obj;
        // EqualsBuilder treats two nulls as equal and otherwise calls equals. The volume lists are
        // compared in order, so the same names in a different order make the objects unequal.
        return new EqualsBuilder().append(this.dataCopyIpaddress, that.dataCopyIpaddress)
                .append(this.dataCopyIpaddressOwningVfiler, that.dataCopyIpaddressOwningVfiler)
                .append(this.destinationHost, that.destinationHost)
                .append(this.destinationVolumesList, that.destinationVolumesList)
                .append(this.managementIpaddress, that.managementIpaddress)
                .append(this.multipathingIpaddress, that.multipathingIpaddress)
                .append(this.sourceHost, that.sourceHost)
                .append(this.sourceVolumesList, that.sourceVolumesList).isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields as equals, in the same order, keeping equal objects at
        // equal hash codes. A null field adds a fixed contribution instead of failing.
        return new HashCodeBuilder().append(this.dataCopyIpaddress).append(this.dataCopyIpaddressOwningVfiler)
                .append(this.destinationHost).append(this.destinationVolumesList).append(this.managementIpaddress)
                .append(this.multipathingIpaddress).append(this.sourceHost).append(this.sourceVolumesList)
                .toHashCode();
    }

}
