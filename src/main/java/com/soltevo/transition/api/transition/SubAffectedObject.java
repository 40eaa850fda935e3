package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Maps the "sub-affected-object" typedef: one name/value detail of an affected object or
 * resource.
 */
@Typedef("sub-affected-object")
public class SubAffectedObject implements Serializable {

    private static final long serialVersionUID = 1L;

    private String objectName;

    /**
     * A boxed Long, so the serial number can be absent (null) rather than zero.
     */
    private Long objectSerialNo;

    private String objectValue;

    public SubAffectedObject() {
    }

    /**
     * Name (key) of the sub-object.
     */
    @Element("object-name")
    @Type("string")
    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getObjectName() {
        return this.objectName;
    }

    public SubAffectedObject withObjectName(String objectName) {
        this.objectName = objectName;
        return this;
    }

    /**
     * Position of the sub-object in its list, used to print the entries in order.
     */
    @Element("object-serial-no")
    @Type("integer")
    public void setObjectSerialNo(Long objectSerialNo) {
        this.objectSerialNo = objectSerialNo;
    }

    public Long getObjectSerialNo() {
        return this.objectSerialNo;
    }

    /**
     * Mutates this instance and returns it for chaining.
     */
    public SubAffectedObject withObjectSerialNo(Long objectSerialNo) {
        this.objectSerialNo = objectSerialNo;
        return this;
    }

    /**
     * Value of the sub-object.
     */
    @Element("object-value")
    @Type("string")
    public void setObjectValue(String objectValue) {
        this.objectValue = objectValue;
    }

    public String getObjectValue() {
        return this.objectValue;
    }

    public SubAffectedObject withObjectValue(String objectValue) {
        this.objectValue = objectValue;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SubAffectedObject)) {
            return false;
        }
        SubAffectedObject that = ((SubAffectedObject) obj);
        // All three fields take part, so two entries with the same name and value but different
        // serial numbers are not equal.
        return new EqualsBuilder().append(this.objectName, that.objectName).append(this.objectSerialNo, that.objectSerialNo).append(this.objectValue, that.objectValue).isEquals();
    }

    @Override
    public int hashCode() {
        // The append order fixes the hash and must stay in step with equals. Example with both
        // strings null and serial number 2: (629 * 37 + 2) * 37 = 861175.
        return new HashCodeBuilder().append(this.objectName).append(this.objectSerialNo).append(this.objectValue).toHashCode();
    }

}
