/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.storagedisk;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code disk-aggregate-info}.
 */
@Typedef("disk-aggregate-info")
public class DiskAggregateInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String aggregateName;
    private String copyDestinationName;
    private String raidGroupName;
    private Boolean offline;
    private Boolean prefailed;
    private Boolean replacing;

    @Element("aggregate-name")
    @Type("string")
    @Optional
    public void setAggregateName(String aggregateName) {
        this.aggregateName = aggregateName;
    }

    public String getAggregateName() {
        return aggregateName;
    }

    public DiskAggregateInfo withAggregateName(String aggregateName) {
        this.aggregateName = aggregateName;
        return this;
    }

    @Element("copy-destination-name")
    @Type("string")
    @Optional
    public void setCopyDestinationName(String copyDestinationName) {
        this.copyDestinationName = copyDestinationName;
    }

    public String getCopyDestinationName() {
        return copyDestinationName;
    }

    public DiskAggregateInfo withCopyDestinationName(String copyDestinationName) {
        this.copyDestinationName = copyDestinationName;
        return this;
    }

    @Element("raid-group-name")
    @Type("string")
    @Optional
    public void setRaidGroupName(String raidGroupName) {
        this.raidGroupName = raidGroupName;
    }

    public String getRaidGroupName() {
        return raidGroupName;
    }

    public DiskAggregateInfo withRaidGroupName(String raidGroupName) {
        this.raidGroupName = raidGroupName;
        return this;
    }

    @Element("is-offline")
    @Type("boolean")
    @Optional
    public void setOffline(Boolean offline) {
        this.offline = offline;
    }

    public Boolean isOffline() {
        return offline;
    }

    public DiskAggregateInfo withOffline(Boolean offline) {
        this.offline = offline;
        return this;
    }

    @Element("is-prefailed")
    @Type("boolean")
    @Optional
    public void setPrefailed(Boolean prefailed) {
        this.prefailed = prefailed;
    }

    public Boolean isPrefailed() {
        return prefailed;
    }

    public DiskAggregateInfo withPrefailed(Boolean prefailed) {
        this.prefailed = prefailed;
        return this;
    }

    @Element("is-replacing")
    @Type("boolean")
    @Optional
    public void setReplacing(Boolean replacing) {
        this.replacing = replacing;
    }

    public Boolean isReplacing() {
        return replacing;
    }

    public DiskAggregateInfo withReplacing(Boolean replacing) {
        this.replacing = replacing;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DiskAggregateInfo)) {
            return false;
        }
        DiskAggregateInfo that = (DiskAggregateInfo) obj;
        return new EqualsBuilder().
            append(this.aggregateName, that.aggregateName).
            append(this.copyDestinationName, that.copyDestinationName).
            append(this.raidGroupName, that.raidGroupName).
            append(this.offline, that.offline).
            append(this.prefailed, that.prefailed).
            append(this.replacing, that.replacing).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.aggregateName).
            append(this.copyDestinationName).
            append(this.raidGroupName).
            append(this.offline).
            append(this.prefailed).
            append(this.replacing).
            toHashCode();
    }
}
