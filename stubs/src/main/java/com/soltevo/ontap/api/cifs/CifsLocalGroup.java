/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.cifs;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code cifs-local-group}.
 */
@Typedef("cifs-local-group")
public class CifsLocalGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private String groupName;

    @Element("group-name")
    @Type("string")
    @Optional
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public CifsLocalGroup withGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CifsLocalGroup)) {
            return false;
        }
        CifsLocalGroup that = (CifsLocalGroup) obj;
        return new EqualsBuilder().
            append(this.groupName, that.groupName).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.groupName).
            toHashCode();
    }
}
