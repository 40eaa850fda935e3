/*
 * Holds a vserver name, a root-volume aggregate name and three flags: created, new-vserver and an
 * unrelated ipspace value. The new-vserver flag is worked out once in the main constructor from
 * whether an aggregate name was given, and the other constructors pass an empty aggregate.
 * Equality, hashing, ordering and toString cover the name, the aggregate and the two booleans, but
 * never the ipspace.
 */
package com.soltevo.transition.common.container;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class VserverInfo implements Comparable<VserverInfo>
{
    private String vserverName;

    private String rootVolAggrName;

    private boolean created;

    /**
     * Derived at construction but independent afterwards. setRootVolAggrName does not recompute
     * it, and only setNewVserver changes it.
     */
    private boolean newVserver;

    private String ipspace;

    public VserverInfo(String vserverName, String rootVolAggrName)
    {
        this.vserverName = vserverName;
        this.rootVolAggrName = rootVolAggrName;
        // isNotBlank is false for null, empty or whitespace-only input. So ("vs1", "aggr1") gives
        // true, while ("vs1", "") or ("vs1", null) gives false.
        this.newVserver = StringUtils.isNotBlank(rootVolAggrName);
    }

    /***************************************************************************
     * 
     * @param vserverName
     */
    public VserverInfo(String vserverName)
    {
        // An empty aggregate name, so the vserver is not flagged as new.
        this(vserverName, "");
    }

    public VserverInfo()
    {
        this("", "");
    }

    public void setVserverName(String vserverName)
    {
        this.vserverName = vserverName;
    }

    public String getVserverName()
    {
        return vserverName;
    }

    public void setRootVolAggrName(String rootVolAggrName)
    {
        this.rootVolAggrName = rootVolAggrName;
    }

    public String getRootVolAggrName()
    {
        return rootVolAggrName;
    }

    public void setCreated(boolean created)
    {
        this.created = created;
    }

    public boolean isCreated()
    {
        return created;
    }

    public String getIpspace()
    {
        return ipspace;
    }

    public void setIpspace(String ipspace)
    {
        this.ipspace = ipspace;
    }

    public boolean isNewVserver()
    {
        return newVserver;
    }

    public void setNewVserver(boolean newVserver)
    {
        this.newVserver = newVserver;
    }

    @Override
    public int compareTo(VserverInfo rhs)
    {
        // Orders by name, then aggregate, then created, then newVserver. For the booleans, false
        // sorts before true.
        return new CompareToBuilder().append(this.vserverName, rhs.vserverName)
                .append(this.rootVolAggrName, rhs.rootVolAggrName).append(this.created, rhs.created)
                .append(this.newVserver, rhs.newVserver).toComparison();
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean isEquals = false;

        if (obj == null)
        {
            isEquals = false;
        }
        else if (obj == this)
        {
            isEquals = true;
        }
        else if (obj instanceof VserverInfo)
        {
            VserverInfo rhs = (VserverInfo) obj;
            isEquals = new EqualsBuilder().append(this.vserverName, rhs.vserverName)
                    .append(this.rootVolAggrName, rhs.rootVolAggrName).append(this.created, rhs.created)
                    .append(this.newVserver, rhs.newVserver).isEquals();
        }
        else
        {
            isEquals = false;
        }

        return isEquals;
    }

    @Override
    public int hashCode()
    {
        // Mirrors the four fields used by equals. The ipspace is left out of all three methods, so
        // it never affects lookups.
        return new HashCodeBuilder().append(this.vserverName).append(this.rootVolAggrName).append(this.created)
                .append(this.newVserver).toHashCode();
    }

    @Override
    public String toString()
    {
        return new ToStringBuilder(this).append("vserverName", this.vserverName)
                .append("rootvolumeAggrName", this.rootVolAggrName).append("created", this.created)
                .append("newVserver", newVserver).toString();
    }
}
