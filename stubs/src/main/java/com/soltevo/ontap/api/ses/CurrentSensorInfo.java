/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.ses;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code current-sensor-info}.
 */
@Typedef("current-sensor-info")
public class CurrentSensorInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer currentSensorNo;
    private String sensorCondition;
    private Boolean sensorError;
    private Boolean sensorNotInstalled;
    private String sensorReading;

    @Element("current-sensor-no")
    @Type("integer")
    @Optional
    public void setCurrentSensorNo(Integer currentSensorNo) {
        this.currentSensorNo = currentSensorNo;
    }

    public Integer getCurrentSensorNo() {
        return currentSensorNo;
    }

    public CurrentSensorInfo withCurrentSensorNo(Integer currentSensorNo) {
        this.currentSensorNo = currentSensorNo;
        return this;
    }

    @Element("sensor-condition")
    @Type("string")
    @Optional
    public void setSensorCondition(String sensorCondition) {
        this.sensorCondition = sensorCondition;
    }

    public String getSensorCondition() {
        return sensorCondition;
    }

    public CurrentSensorInfo withSensorCondition(String sensorCondition) {
        this.sensorCondition = sensorCondition;
        return this;
    }

    @Element("sensor-error")
    @Type("boolean")
    @Optional
    public void setSensorError(Boolean sensorError) {
        this.sensorError = sensorError;
    }

    public Boolean getSensorError() {
        return sensorError;
    }

    public CurrentSensorInfo withSensorError(Boolean sensorError) {
        this.sensorError = sensorError;
        return this;
    }

    @Element("sensor-not-installed")
    @Type("boolean")
    @Optional
    public void setSensorNotInstalled(Boolean sensorNotInstalled) {
        this.sensorNotInstalled = sensorNotInstalled;
    }

    public Boolean getSensorNotInstalled() {
        return sensorNotInstalled;
    }

    public CurrentSensorInfo withSensorNotInstalled(Boolean sensorNotInstalled) {
        this.sensorNotInstalled = sensorNotInstalled;
        return this;
    }

    @Element("sensor-reading")
    @Type("string")
    @Optional
    public void setSensorReading(String sensorReading) {
        this.sensorReading = sensorReading;
    }

    public String getSensorReading() {
        return sensorReading;
    }

    public CurrentSensorInfo withSensorReading(String sensorReading) {
        this.sensorReading = sensorReading;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CurrentSensorInfo)) {
            return false;
        }
        CurrentSensorInfo that = (CurrentSensorInfo) obj;
        return new EqualsBuilder().
            append(this.currentSensorNo, that.currentSensorNo).
            append(this.sensorCondition, that.sensorCondition).
            append(this.sensorError, that.sensorError).
            append(this.sensorNotInstalled, that.sensorNotInstalled).
            append(this.sensorReading, that.sensorReading).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.currentSensorNo).
            append(this.sensorCondition).
            append(this.sensorError).
            append(this.sensorNotInstalled).
            append(this.sensorReading).
            toHashCode();
    }
}
