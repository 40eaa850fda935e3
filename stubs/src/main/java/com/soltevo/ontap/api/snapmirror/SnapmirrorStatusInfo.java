/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.snapmirror;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.joda.time.DateTime;

/**
 * The ZAPI typedef {@code snapmirror-status-info}.
 */
@Typedef("snapmirror-status-info")
public class SnapmirrorStatusInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String destinationLocation;
    private DateTime lagTime;
    private String sourceLocation;
    private String state;
    private String status;

    @Element("destination-location")
    @Type("string")
    @Optional
    public void setDestinationLocation(String destinationLocation) {
        this.destinationLocation = destinationLocation;
    }

    public String getDestinationLocation() {
        return destinationLocation;
    }

    public SnapmirrorStatusInfo withDestinationLocation(String destinationLocation) {
        this.destinationLocation = destinationLocation;
        return this;
    }

    @Element("lag-time")
    @Type("integer")
    @Optional
    public void setLagTime(DateTime lagTime) {
        this.lagTime = lagTime;
    }

    public DateTime getLagTime() {
        return lagTime;
    }

    public SnapmirrorStatusInfo withLagTime(DateTime lagTime) {
        this.lagTime = lagTime;
        return this;
    }

    @Element("source-location")
    @Type("string")
    @Optional
    public void setSourceLocation(String sourceLocation) {
        this.sourceLocation = sourceLocation;
    }

    public String getSourceLocation() {
        return sourceLocation;
    }

    public SnapmirrorStatusInfo withSourceLocation(String sourceLocation) {
        this.sourceLocation = sourceLocation;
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

    public SnapmirrorStatusInfo withState(String state) {
        this.state = state;
        return this;
    }

    @Element("status")
    @Type("string")
    @Optional
    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public SnapmirrorStatusInfo withStatus(String status) {
        this.status = status;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SnapmirrorStatusInfo)) {
            return false;
        }
        SnapmirrorStatusInfo that = (SnapmirrorStatusInfo) obj;
        return new EqualsBuilder().
            append(this.destinationLocation, that.destinationLocation).
            append(this.lagTime, that.lagTime).
            append(this.sourceLocation, that.sourceLocation).
            append(this.state, that.state).
            append(this.status, that.status).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.destinationLocation).
            append(this.lagTime).
            append(this.sourceLocation).
            append(this.state).
            append(this.status).
            toHashCode();
    }
}
