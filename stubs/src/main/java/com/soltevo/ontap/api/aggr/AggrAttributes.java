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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code aggr-attributes}.
 */
@Typedef("aggr-attributes")
public class AggrAttributes implements Serializable {

    private static final long serialVersionUID = 1L;

    private AggrFsAttributes aggrFsAttributes;
    private AggrOwnershipAttributes aggrOwnershipAttributes;
    private AggrRaidAttributes aggrRaidAttributes;
    private AggrSpaceAttributes aggrSpaceAttributes;
    private String aggregateName;
    private String aggregateUuid;
    private List<String> nodes;
    private Boolean transitionOutOfSpace;

    @Element("aggr-fs-attributes")
    @Type("aggr-fs-attributes")
    @Optional
    public void setAggrFsAttributes(AggrFsAttributes aggrFsAttributes) {
        this.aggrFsAttributes = aggrFsAttributes;
    }

    public AggrFsAttributes getAggrFsAttributes() {
        return aggrFsAttributes;
    }

    public AggrAttributes withAggrFsAttributes(AggrFsAttributes aggrFsAttributes) {
        this.aggrFsAttributes = aggrFsAttributes;
        return this;
    }

    @Element("aggr-ownership-attributes")
    @Type("aggr-ownership-attributes")
    @Optional
    public void setAggrOwnershipAttributes(AggrOwnershipAttributes aggrOwnershipAttributes) {
        this.aggrOwnershipAttributes = aggrOwnershipAttributes;
    }

    public AggrOwnershipAttributes getAggrOwnershipAttributes() {
        return aggrOwnershipAttributes;
    }

    public AggrAttributes withAggrOwnershipAttributes(AggrOwnershipAttributes aggrOwnershipAttributes) {
        this.aggrOwnershipAttributes = aggrOwnershipAttributes;
        return this;
    }

    @Element("aggr-raid-attributes")
    @Type("aggr-raid-attributes")
    @Optional
    public void setAggrRaidAttributes(AggrRaidAttributes aggrRaidAttributes) {
        this.aggrRaidAttributes = aggrRaidAttributes;
    }

    public AggrRaidAttributes getAggrRaidAttributes() {
        return aggrRaidAttributes;
    }

    public AggrAttributes withAggrRaidAttributes(AggrRaidAttributes aggrRaidAttributes) {
        this.aggrRaidAttributes = aggrRaidAttributes;
        return this;
    }

    @Element("aggr-space-attributes")
    @Type("aggr-space-attributes")
    @Optional
    public void setAggrSpaceAttributes(AggrSpaceAttributes aggrSpaceAttributes) {
        this.aggrSpaceAttributes = aggrSpaceAttributes;
    }

    public AggrSpaceAttributes getAggrSpaceAttributes() {
        return aggrSpaceAttributes;
    }

    public AggrAttributes withAggrSpaceAttributes(AggrSpaceAttributes aggrSpaceAttributes) {
        this.aggrSpaceAttributes = aggrSpaceAttributes;
        return this;
    }

    @Element("aggregate-name")
    @Type("string")
    @Optional
    public void setAggregateName(String aggregateName) {
        this.aggregateName = aggregateName;
    }

    public String getAggregateName() {
        return aggregateName;
    }

    public AggrAttributes withAggregateName(String aggregateName) {
        this.aggregateName = aggregateName;
        return this;
    }

    @Element("aggregate-uuid")
    @Type("string")
    @Optional
    public void setAggregateUuid(String aggregateUuid) {
        this.aggregateUuid = aggregateUuid;
    }

    public String getAggregateUuid() {
        return aggregateUuid;
    }

    public AggrAttributes withAggregateUuid(String aggregateUuid) {
        this.aggregateUuid = aggregateUuid;
        return this;
    }

    @Element("nodes")
    @Type("string[]")
    @Optional
    public void setNodes(List<String> nodes) {
        this.nodes = nodes;
    }

    public List<String> getNodes() {
        return nodes;
    }

    public AggrAttributes withNodes(List<String> nodes) {
        this.nodes = nodes;
        return this;
    }

    public AggrAttributes withNodes(String... nodes) {
        this.nodes = new ArrayList<String>(Arrays.asList(nodes));
        return this;
    }

    @Element("is-transition-out-of-space")
    @Type("boolean")
    @Optional
    public void setTransitionOutOfSpace(Boolean transitionOutOfSpace) {
        this.transitionOutOfSpace = transitionOutOfSpace;
    }

    public Boolean isTransitionOutOfSpace() {
        return transitionOutOfSpace;
    }

    public AggrAttributes withTransitionOutOfSpace(Boolean transitionOutOfSpace) {
        this.transitionOutOfSpace = transitionOutOfSpace;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AggrAttributes)) {
            return false;
        }
        AggrAttributes that = (AggrAttributes) obj;
        return new EqualsBuilder().
            append(this.aggrFsAttributes, that.aggrFsAttributes).
            append(this.aggrOwnershipAttributes, that.aggrOwnershipAttributes).
            append(this.aggrRaidAttributes, that.aggrRaidAttributes).
            append(this.aggrSpaceAttributes, that.aggrSpaceAttributes).
            append(this.aggregateName, that.aggregateName).
            append(this.aggregateUuid, that.aggregateUuid).
            append(this.nodes, that.nodes).
            append(this.transitionOutOfSpace, that.transitionOutOfSpace).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.aggrFsAttributes).
            append(this.aggrOwnershipAttributes).
            append(this.aggrRaidAttributes).
            append(this.aggrSpaceAttributes).
            append(this.aggregateName).
            append(this.aggregateUuid).
            append(this.nodes).
            append(this.transitionOutOfSpace).
            toHashCode();
    }
}
