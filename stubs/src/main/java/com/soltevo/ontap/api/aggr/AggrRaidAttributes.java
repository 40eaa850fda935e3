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
 * The ZAPI typedef {@code aggr-raid-attributes}.
 */
@Typedef("aggr-raid-attributes")
public class AggrRaidAttributes implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<PlexAttributes> plexes;
    private String raidStatus;
    private String state;
    private Boolean composite;

    @Element("plexes")
    @Type("plex-attributes[]")
    @Optional
    public void setPlexes(List<PlexAttributes> plexes) {
        this.plexes = plexes;
    }

    public List<PlexAttributes> getPlexes() {
        return plexes;
    }

    public AggrRaidAttributes withPlexes(List<PlexAttributes> plexes) {
        this.plexes = plexes;
        return this;
    }

    @Element("raid-status")
    @Type("string")
    @Optional
    public void setRaidStatus(String raidStatus) {
        this.raidStatus = raidStatus;
    }

    public String getRaidStatus() {
        return raidStatus;
    }

    public AggrRaidAttributes withRaidStatus(String raidStatus) {
        this.raidStatus = raidStatus;
        return this;
    }

    @Element("state")
    @Type("string")
    @Optional
    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public AggrRaidAttributes withState(String state) {
        this.state = state;
        return this;
    }

    @Element("is-composite")
    @Type("boolean")
    @Optional
    public void setComposite(Boolean composite) {
        this.composite = composite;
    }

    public Boolean isComposite() {
        return composite;
    }

    public AggrRaidAttributes withComposite(Boolean composite) {
        this.composite = composite;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AggrRaidAttributes)) {
            return false;
        }
        AggrRaidAttributes that = (AggrRaidAttributes) obj;
        return new EqualsBuilder().
            append(this.plexes, that.plexes).
            append(this.raidStatus, that.raidStatus).
            append(this.state, that.state).
            append(this.composite, that.composite).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.plexes).
            append(this.raidStatus).
            append(this.state).
            append(this.composite).
            toHashCode();
    }
}
