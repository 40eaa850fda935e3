/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.aggr;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code plex-attributes}.
 */
@Typedef("plex-attributes")
public class PlexAttributes implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<RaidgroupAttributes> raidgroups;

    @Element("raidgroups")
    @Type("raidgroup-attributes[]")
    @Optional
    public void setRaidgroups(List<RaidgroupAttributes> raidgroups) {
        this.raidgroups = raidgroups;
    }

    public List<RaidgroupAttributes> getRaidgroups() {
        return raidgroups;
    }

    public PlexAttributes withRaidgroups(List<RaidgroupAttributes> raidgroups) {
        this.raidgroups = raidgroups;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PlexAttributes)) {
            return false;
        }
        PlexAttributes that = (PlexAttributes) obj;
        return new EqualsBuilder().
            append(this.raidgroups, that.raidgroups).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.raidgroups).
            toHashCode();
    }
}
