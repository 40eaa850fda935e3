package com.soltevo.transition.common.credbank;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Basic credentials storage. Part of credential bank. Read more in
 * {@link CredentialBank}
 * 
 */
public class Credentials implements Comparable<Credentials> {
    private String userName;

    private String passwd;

    private int refCount;

    /**
     * @return userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName userName to set
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @param userName userName to set
     * @return this itself (builder-pattern)
     */
    public Credentials withUserName(String userName) {
        this.userName = userName;
        return this;
    }

    /**
     * @return passwd
     */
    public String getPasswd() {
        return passwd;
    }

    /**
     * @param passwd passwd to set
     */
    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    /**
     * @param passwd passwd to set
     * @return this instance (builder pattern)
     */
    public Credentials withPasswd(String passwd) {
        this.passwd = passwd;
        return this;
    }

    /**
     * These methods are not synchronized themselves; CredentialBank calls them only while holding
     * its own lock.
     */
    public int incrRefCnt() {
        return ++refCount;
    }

    public int decrRefCnt() {
        return --refCount;
    }

    public int getRefCnt() {
        return getRefCount();
    }

    /**
     * @return refCount
     */
    public int getRefCount() {
        return refCount;
    }

    /**
     * @param refCount refCount to set
     */
    public void setRefCount(int refCount) {
        this.refCount = refCount;
    }

    @Override
    public int compareTo(Credentials rhs) {
        // Only user name and password take part; the reference count is ignored, so entries with
        // different counts compare equal, matching equals and hashCode.
        return new CompareToBuilder().append(userName, rhs.userName).append(passwd, rhs.passwd)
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
            isEquals = new EqualsBuilder().append(userName, other.userName)
                .append(passwd, other.passwd).isEquals();
        } else {
            isEquals = false;
        }
        return isEquals;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(userName).append(passwd).toHashCode();
    }

    @Override
    public String toString() {
        // Only the user name is included, so the password never appears in log lines that print
        // this object.
        return new ToStringBuilder(this).append(userName).toString();
    }
}
