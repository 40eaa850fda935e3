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
 * The ZAPI typedef {@code plex-info}.
 */
@Typedef("plex-info")
public class PlexInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<RaidGroupInfo> raidGroups;

    @Element("raid-groups")
    @Type("raid-group-info[]")
    @Optional
    public void setRaidGroups(List<RaidGroupInfo> raidGroups) {
        this.raidGroups = raidGroups;
    }

    public List<RaidGroupInfo> getRaidGroups() {
        return raidGroups;
    }

    public PlexInfo withRaidGroups(List<RaidGroupInfo> raidGroups) {
        this.raidGroups = raidGroups;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PlexInfo)) {
            return false;
        }
        PlexInfo that = (PlexInfo) obj;
        return new EqualsBuilder().
            append(this.raidGroups, that.raidGroups).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.raidGroups).
            toHashCode();
    }
}
