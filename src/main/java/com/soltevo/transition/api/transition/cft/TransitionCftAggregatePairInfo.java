package com.soltevo.transition.api.transition.cft;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Maps the "transition-cft-aggregate-pair-info" typedef: one 7-Mode aggregate, its name on the
 * cluster and its transition status.
 */
@Typedef("transition-cft-aggregate-pair-info")
public class TransitionCftAggregatePairInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String aggregateName7Mode;

    private String aggregateNameCMode;

    private String filer7ModeHostName;

    /**
     * Held by reference. The setter and withZapiCftTransitionStatus store the instance they are
     * given, so later changes to that object show through this pair.
     */
    private ZapiCftTransitionStatusInfo zapiCftTransitionStatus;

    public TransitionCftAggregatePairInfo() {
    }

    /**
     * Name of the 7-Mode aggregate.
     */
    @Element("aggregate-name-7-mode")
    @Type("string")
    @Optional
    public void setAggregateName7Mode(String aggregateName7Mode) {
        this.aggregateName7Mode = aggregateName7Mode;
    }

    public String getAggregateName7Mode() {
        return this.aggregateName7Mode;
    }

    public TransitionCftAggregatePairInfo withAggregateName7Mode(String aggregateName7Mode) {
        this.aggregateName7Mode = aggregateName7Mode;
        return this;
    }

    /**
     * Name of the aggregate on the cluster.
     */
    @Element("aggregate-name-cmode")
    @Type("string")
    @Optional
    public void setAggregateNameCMode(String aggregateNameCMode) {
        this.aggregateNameCMode = aggregateNameCMode;
    }

    public String getAggregateNameCMode() {
        return this.aggregateNameCMode;
    }

    public TransitionCftAggregatePairInfo withAggregateNameCMode(String aggregateNameCMode) {
        this.aggregateNameCMode = aggregateNameCMode;
        return this;
    }

    /**
     * Host name or IP address of the 7-Mode controller owning the aggregate.
     */
    @Element("filer-7-mode-host-name")
    @Type("string")
    @Optional
    public void setFiler7ModeHostName(String filer7ModeHostName) {
        this.filer7ModeHostName = filer7ModeHostName;
    }

    public String getFiler7ModeHostName() {
        return this.filer7ModeHostName;
    }

    public TransitionCftAggregatePairInfo withFiler7ModeHostName(String filer7ModeHostName) {
        this.filer7ModeHostName = filer7ModeHostName;
        return this;
    }

    /**
     * Transition status of the aggregate.
     */
    @Element("zapi-cft-transition-status")
    @Type("zapi-cft-transition-status-info")
    @Optional
    public void setZapiCftTransitionStatus(ZapiCftTransitionStatusInfo zapiCftTransitionStatus) {
        this.zapiCftTransitionStatus = zapiCftTransitionStatus;
    }

    public ZapiCftTransitionStatusInfo getZapiCftTransitionStatus() {
        return this.zapiCftTransitionStatus;
    }

    /**
     * Stores the given object itself, not a copy, and returns this for chaining.
     */
    public TransitionCftAggregatePairInfo withZapiCftTransitionStatus(ZapiCftTransitionStatusInfo zapiCftTransitionStatus) {
        this.zapiCftTransitionStatus = zapiCftTransitionStatus;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftAggregatePairInfo)) {
            return false;
        }
        TransitionCftAggregatePairInfo that = ((TransitionCftAggregatePairInfo) obj);
        // The nested status is compared through its own equals, so pair equality is only as fine
        // as ZapiCftTransitionStatusInfo defines it. hashCode must append the same four fields in
        // the same order.
        return new EqualsBuilder().append(this.aggregateName7Mode, that.aggregateName7Mode).append(this.aggregateNameCMode, that.aggregateNameCMode).append(this.filer7ModeHostName, that.filer7ModeHostName).append(this.zapiCftTransitionStatus, that.zapiCftTransitionStatus).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.aggregateName7Mode).append(this.aggregateNameCMode).append(this.filer7ModeHostName).append(this.zapiCftTransitionStatus).toHashCode();
    }

}
