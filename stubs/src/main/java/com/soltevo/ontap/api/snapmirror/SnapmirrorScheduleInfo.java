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
 * The ZAPI typedef {@code snapmirror-schedule-info}.
 */
@Typedef("snapmirror-schedule-info")
public class SnapmirrorScheduleInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String daysOfMonth;
    private String daysOfWeek;
    private String destinationLocation;
    private String hours;
    private Long maxTransferRate;
    private String minutes;
    private SnapmirrorError snapmirrorError;
    private String sourceLocation;

    @Element("days-of-month")
    @Type("string")
    @Optional
    public void setDaysOfMonth(String daysOfMonth) {
        this.daysOfMonth = daysOfMonth;
    }

    public String getDaysOfMonth() {
        return daysOfMonth;
    }

    public SnapmirrorScheduleInfo withDaysOfMonth(String daysOfMonth) {
        this.daysOfMonth = daysOfMonth;
        return this;
    }

    @Element("days-of-week")
    @Type("string")
    @Optional
    public void setDaysOfWeek(String daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    public String getDaysOfWeek() {
        return daysOfWeek;
    }

    public SnapmirrorScheduleInfo withDaysOfWeek(String daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
        return this;
    }

    @Element("destination-location")
    @Type("string")
    @Optional
    public void setDestinationLocation(String destinationLocation) {
        this.destinationLocation = destinationLocation;
    }

    public String getDestinationLocation() {
        return destinationLocation;
    }

    public SnapmirrorScheduleInfo withDestinationLocation(String destinationLocation) {
        this.destinationLocation = destinationLocation;
        return this;
    }

    @Element("hours")
    @Type("string")
    @Optional
    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getHours() {
        return hours;
    }

    public SnapmirrorScheduleInfo withHours(String hours) {
        this.hours = hours;
        return this;
    }

    @Element("max-transfer-rate")
    @Type("integer")
    @Optional
    public void setMaxTransferRate(Long maxTransferRate) {
        this.maxTransferRate = maxTransferRate;
    }

    public Long getMaxTransferRate() {
        return maxTransferRate;
    }

    public SnapmirrorScheduleInfo withMaxTransferRate(Long maxTransferRate) {
        this.maxTransferRate = maxTransferRate;
        return this;
    }

    @Element("minutes")
    @Type("string")
    @Optional
    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public String getMinutes() {
        return minutes;
    }

    public SnapmirrorScheduleInfo withMinutes(String minutes) {
        this.minutes = minutes;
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

    public SnapmirrorScheduleInfo withSnapmirrorError(SnapmirrorError snapmirrorError) {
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

    public SnapmirrorScheduleInfo withSourceLocation(String sourceLocation) {
        this.sourceLocation = sourceLocation;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SnapmirrorScheduleInfo)) {
            return false;
        }
        SnapmirrorScheduleInfo that = (SnapmirrorScheduleInfo) obj;
        return new EqualsBuilder().
            append(this.daysOfMonth, that.daysOfMonth).
            append(this.daysOfWeek, that.daysOfWeek).
            append(this.destinationLocation, that.destinationLocation).
            append(this.hours, that.hours).
            append(this.maxTransferRate, that.maxTransferRate).
            append(this.minutes, that.minutes).
            append(this.snapmirrorError, that.snapmirrorError).
            append(this.sourceLocation, that.sourceLocation).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.daysOfMonth).
            append(this.daysOfWeek).
            append(this.destinationLocation).
            append(this.hours).
            append(this.maxTransferRate).
            append(this.minutes).
            append(this.snapmirrorError).
            append(this.sourceLocation).
            toHashCode();
    }
}
