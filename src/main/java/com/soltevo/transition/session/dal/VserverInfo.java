package com.soltevo.transition.session.dal;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * This class encapsulates the information of the C-mode Vserver during transition-start command.
 *
 */
public class VserverInfo implements Comparable<VserverInfo> {

    // Vserver name to be associated with the transition session.
    private String vserverName;

    // root vol aggregate name for the vserver.
    private String rootVolAggrName;

    // <tt>true</tt> once this vserver has been created as part of transition-start command; <tt>false</tt> otherwise.
    private boolean created;

    // whether it is newly created vserver or pre-created vserver.
    private boolean newVserver;

    /**
     * Constructor.
     *
     * @param vserverName
     *            name of the vserver created
     * @param rootVolAggrName
     *            name of the aggregate on which root volume of this vserver is configured or will be created on
     */
    public VserverInfo(String vserverName, String rootVolAggrName) {
        this.vserverName = vserverName;
        this.rootVolAggrName = rootVolAggrName;
        // newVserver is true only for a non-blank root volume aggregate. For example, "aggr0"
        // gives true, and "" or null gives false. setRootVolAggrName does not recompute it.
        this.newVserver = StringUtils.isNotBlank(rootVolAggrName);
    }

    /**
     * Constructor.
     *
     * @param vserverName
     *            name of the vserver created
     */
    public VserverInfo(String vserverName) {
        // With no aggregate, the vserver counts as pre-created.
        this(vserverName, "");
    }

    /**
     * No argument constructor.
     */
    public VserverInfo() {
        // Both names are empty, and both flags start false.
        this("", "");
    }

    /**
     * Sets vserver name.
     *
     * @param vserverName
     *            vserver name
     */
    public void setVserverName(String vserverName) {
        this.vserverName = vserverName;
    }

    /**
     * Returns vserver name.
     *
     * @return vserver name
     */
    public String getVserverName() {
        return vserverName;
    }

    /**
     * Sets root volume aggregate name.
     *
     * @param rootVolAggrName
     *            root volume aggregate name
     */
    public void setRootVolAggrName(String rootVolAggrName) {
        this.rootVolAggrName = rootVolAggrName;
    }

    /**
     * Returns root volume aggregate name.
     *
     * @return root volume aggregate name
     */
    public String getRootVolAggrName() {
        return rootVolAggrName;
    }

    /**
     * Sets whether this vserver has been created as part of transition-start command.
     *
     * @param isCreated isCreated value to set
     */
    public void setCreated(boolean isCreated) {
        this.created = isCreated;
    }

    /**
     * Returns <tt>false</tt> as long as this vserver has not been created as part of transition-start command;
     * <tt>true</tt> otherwise.
     *
     * @return <tt>false</tt> or <tt>true</tt>
     */
    public boolean isCreated() {
        return this.created;
    }

    /**
     * Returns whether it is newly created vserver or pre-created vserver.
     *
     * @return <tt>true</tt> if the vserver is created newly.
     */
    public boolean isNewVserver() {
        return newVserver;
    }

    /**
     * Sets whether it is newly created vserver or pre-created vserver.
     *
     * @param newVserver
     *            flag to set.
     */
    public void setNewVserver(boolean newVserver) {
        this.newVserver = newVserver;
    }

    @Override
    public int compareTo(VserverInfo rhs) {
        // Ordering is by name, aggregate, the created flag, then newVserver. compareTo returns 0
        // exactly when equals is true.
        return new CompareToBuilder().append(this.vserverName, rhs.vserverName)
                .append(this.rootVolAggrName, rhs.rootVolAggrName).append(this.created, rhs.created)
                .append(this.newVserver, rhs.newVserver).toComparison();
    }

    @Override
    public boolean equals(Object obj) {

        boolean isEquals;

        if (obj == null) {
            isEquals = false;
        } else if (obj == this) {
            isEquals = true;
        } else if (obj instanceof VserverInfo) {
            final VserverInfo rhs = (VserverInfo) obj;
            // The created and newVserver flags take part in equality, and so in ClusterInfo's
            // equality too.
            isEquals = new EqualsBuilder().append(this.vserverName, rhs.vserverName)
                    .append(this.rootVolAggrName, rhs.rootVolAggrName).append(this.created, rhs.created)
                    .append(this.newVserver, rhs.newVserver).isEquals();
        } else {
            isEquals = false;
        }

        return isEquals;
    }

    @Override
    public int hashCode() {
        // This hashes the same fields as equals. Flipping created on an instance stored in a
        // hashed collection changes its bucket.
        return new HashCodeBuilder().append(this.vserverName).append(this.rootVolAggrName).append(this.created)
                .append(this.newVserver).toHashCode();
    }

    @Override
    public String toString() {
        // The label "rootvolumeAggrName" does not match the field name, so anything reading these
        // strings must use the label as written here.
        return new ToStringBuilder(this).append("vserverName", vserverName)
                .append("rootvolumeAggrName", this.rootVolAggrName).append("created", this.created)
                .append("newVserver", this.newVserver).toString();
    }
}
