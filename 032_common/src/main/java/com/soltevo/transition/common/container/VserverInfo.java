/*
 * Holds a Vserver name, the name of its root-volume aggregate, and two flags: whether it was
 * created and whether it is new. The two-argument constructor derives the new flag from the
 * aggregate name, so a non-blank aggregate marks a new Vserver. The shorter constructors pass
 * empty strings, so the flag stays false. Equality, hashing, ordering and the text form all use
 * the same four fields, so they agree with each other.
 */
package com.soltevo.transition.common.container;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * VserverInfo.java
 *
 * Represents a handle of a Vserver
 */
public class VserverInfo implements Comparable<VserverInfo> {

    private String vserverName;
    private String rootVolAggrName;
    /**
     * No constructor sets this, so it starts false everywhere; only setCreated changes it.
     */
    private boolean created;
    private boolean newVserver;

    public VserverInfo(String name, String rootVolAggr) {
        this.vserverName = name;
        this.rootVolAggrName = rootVolAggr;
        // isNotBlank treats null, empty and whitespace-only text as blank. For example, ("vs1", "
        // ") gives newVserver false, while ("vs1", "aggr1") gives true.
        this.newVserver = StringUtils.isNotBlank(rootVolAggr);
    }

    public VserverInfo(String name) {
        this(name, "");
    }

    public VserverInfo() {
        this("", "");
    }

    public void setVserverName(String vserverName) {
        this.vserverName = vserverName;
    }

    public String getVserverName() {
        return vserverName;
    }

    public void setRootVolAggrName(String rootVolAggrName) {
        this.rootVolAggrName = rootVolAggrName;
    }

    public String getRootVolAggrName() {
        return rootVolAggrName;
    }

    public void setCreated(boolean created) {
        this.created = created;
    }

    public boolean isCreated() {
        return this.created;
    }

    public boolean isNewVserver() {
        return newVserver;
    }

    /**
     * Overrides the value the constructor derived. Changing the aggregate later through
     * setRootVolAggrName does not update this flag.
     */
    public void setNewVserver(boolean newVserver) {
        this.newVserver = newVserver;
    }

    @Override
    public int compareTo(VserverInfo that) {

        // Compares in the order name, aggregate, created, new, and a later field decides only when
        // all earlier ones are equal. CompareToBuilder orders a null string before any non-null
        // one.
        return new CompareToBuilder().append(this.vserverName, that.vserverName)
                .append(this.rootVolAggrName, that.rootVolAggrName).append(this.created, that.created)
                .append(this.newVserver, that.newVserver).toComparison();
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEquals;

        if (obj == null) {
            isEquals = false;
        } else if (obj == this) {
            isEquals = true;
        } else if (obj instanceof VserverInfo) {
            VserverInfo that = (VserverInfo) obj;
            isEquals = new EqualsBuilder().append(this.vserverName, that.vserverName)
                    .append(this.rootVolAggrName, that.rootVolAggrName).append(this.created, that.created)
                    .append(this.newVserver, that.newVserver).isEquals();
        } else {
            isEquals = false;
        }

        return isEquals;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.vserverName).append(this.rootVolAggrName).append(this.created)
                .append(this.newVserver).toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("vserverName", this.vserverName)
                .append("rootvolumeAggrName", this.rootVolAggrName).append("created", this.created)
                .append("newVserver", this.newVserver).toString();
    }
}
