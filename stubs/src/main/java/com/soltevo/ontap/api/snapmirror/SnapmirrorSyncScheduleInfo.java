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

/**
 * The ZAPI typedef {@code snapmirror-sync-schedule-info}.
 */
@Typedef("snapmirror-sync-schedule-info")
public class SnapmirrorSyncScheduleInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String destinationLocation;
    private SnapmirrorError snapmirrorError;
    private String sourceLocation;

    @Element("destination-location")
    @Type("string")
    @Optional
    public void setDestinationLocation(String destinationLocation) {
        this.destinationLocation = destinationLocation;
    }

    public String getDestinationLocation() {
        return destinationLocation;
    }

    public SnapmirrorSyncScheduleInfo withDestinationLocation(String destinationLocation) {
        this.destinationLocation = destinationLocation;
        return this;
    }

    @Element("snapmirror-error")
    @Type("snapmirror-error")
    @Optional
    public void setSnapmirrorError(SnapmirrorError snapmirrorError) {
        this.snapmirrorError = snapmirrorError;
    }

    public SnapmirrorError getSnapmirrorError() {
        return snapmirrorError;
    }

    public SnapmirrorSyncScheduleInfo withSnapmirrorError(SnapmirrorError snapmirrorError) {
        this.snapmirrorError = snapmirrorError;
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

    public SnapmirrorSyncScheduleInfo withSourceLocation(String sourceLocation) {
        this.sourceLocation = sourceLocation;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SnapmirrorSyncScheduleInfo)) {
            return false;
        }
        SnapmirrorSyncScheduleInfo that = (SnapmirrorSyncScheduleInfo) obj;
        return new EqualsBuilder().
            append(this.destinationLocation, that.destinationLocation).
            append(this.snapmirrorError, that.snapmirrorError).
            append(this.sourceLocation, that.sourceLocation).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.destinationLocation).
            append(this.snapmirrorError).
            append(this.sourceLocation).
            toHashCode();
    }
}
