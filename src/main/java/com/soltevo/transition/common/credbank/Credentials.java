/*
 * Carries one host's login: username, password, a system type defaulting to ONTAP, an optional
 * ONTAP subtype and an import-inventory flag. Each with-method sets one field and returns the same
 * object, so calls chain on one instance and change it in place. Equality, hashing and ordering
 * look only at username and password, so two entries that differ only in type, subtype or flag
 * count as equal.
 */
package com.soltevo.transition.common.credbank;

import com.soltevo.transition.common.shared.utils.OnTapSystemType;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Contains a username, a password and a system type.
 *
 */
public class Credentials implements Comparable<Credentials> {

    private String userName;
    private String passwd;
    /**
     * Defaults to ONTAP, so an object built without withSystemType is validated and listed by the
     * bank as an ONTAP system.
     */
    private SystemType systemType = SystemType.ONTAP;
    /**
     * Stays null until set; the bank's validation fills it from the version the host reports.
     */
    private OnTapSystemType systemSubType;
    private boolean importInventory;

    public Credentials() {
    }

    public Credentials(String username, String password) {
        super();

        this.userName = username;
        this.passwd = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Credentials withUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public Credentials withPasswd(String passwd) {
        this.passwd = passwd;
        return this;
    }

    public SystemType getSystemType() {
        return systemType;
    }

    public void setSystemType(SystemType systemType) {
        this.systemType = systemType;
    }

    public Credentials withSystemType(SystemType systemType) {
        this.systemType = systemType;
        return this;
    }

    public OnTapSystemType getSystemSubType() {
        return systemSubType;
    }

    public void setSystemSubType(OnTapSystemType systemSubType) {
        this.systemSubType = systemSubType;
    }

    public Credentials withSystemSubType(OnTapSystemType systemSubType) {
        this.systemSubType = systemSubType;
        return this;
    }

    public boolean isImportInventory() {
        return importInventory;
    }

    public void setImportInventory(boolean importInventory) {
        this.importInventory = importInventory;
    }

    public Credentials withImportInventory(boolean importInventory) {
        this.importInventory = importInventory;
        return this;
    }

    @Override
    public int compareTo(Credentials rhs) {
        // Username decides first and password breaks ties. CompareToBuilder orders null before any
        // non-null value.
        return new CompareToBuilder()
                .append(this.userName, rhs.userName)
                .append(this.passwd, rhs.passwd)
                .toComparison();
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEquals = true;

        if (this == obj) {
            isEquals = true;
        } else if (obj == null) {
            isEquals = false;
        } else if (getClass() == obj.getClass()) {
            Credentials other = (Credentials) obj;

            isEquals = new EqualsBuilder()
                    .append(this.userName, other.userName)
                    .append(this.passwd, other.passwd).isEquals();
        } else {
            isEquals = false;
        }

        return isEquals;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.userName).append(this.passwd).toHashCode();
    }

    @Override
    public String toString() {
        // Appends only the username, so text built from this object does not include the password.
        return new ToStringBuilder(this).append(this.userName).toString();
    }
}
