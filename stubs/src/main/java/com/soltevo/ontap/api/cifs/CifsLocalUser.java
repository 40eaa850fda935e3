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
 * The ZAPI typedef {@code cifs-local-user}.
 */
@Typedef("cifs-local-user")
public class CifsLocalUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userName;

    @Element("user-name")
    @Type("string")
    @Optional
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public CifsLocalUser withUserName(String userName) {
        this.userName = userName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CifsLocalUser)) {
            return false;
        }
        CifsLocalUser that = (CifsLocalUser) obj;
        return new EqualsBuilder().
            append(this.userName, that.userName).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.userName).
            toHashCode();
    }
}
