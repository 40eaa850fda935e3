/*
 * Holds one current sensor's readings as a serializable bean whose setters carry annotations
 * naming each element, its declared type, its range and whether it is optional. Every field has a
 * plain setter, a getter, and a with-method that sets the field and returns this for chaining.
 * equals and hashCode both cover the same five fields.
 */
package com.soltevo.transition.common.util.ontap.malformedzapi.shelf;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Internable;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Range;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * ConverterUtils reads all five fields of this type when it builds a CurrentSensorInfo.
 */
@Typedef("current-sensor-list")
public class RRCurrentSensorList implements Serializable {
  private static final long serialVersionUID = 1L;
  /**
   * Its setter declares a range of 1 to 20, but the setter itself stores whatever value it is
   * given without checking it.
   */
  private Integer currentSensorNo;
  /**
   * Both flags are Boolean objects, so they stay null until set, and their is-getters then return
   * null rather than false.
   */
  private Boolean sensorError;
  private Boolean sensorNotInstalled;
  private String sensorCondition;
  private String sensorReading;

  @Element("current-sensor-no")
  @Type("integer")
  @Range(min = "1", max = "20")
  public void setCurrentSensorNo(Integer currentSensorNo) {
    this.currentSensorNo = currentSensorNo;
  }

  public Integer getCurrentSensorNo() {
    return this.currentSensorNo;
  }

  /**
   * Has the same effect as the setter but returns this, so several fields can be set in one
   * chained expression, for example withCurrentSensorNo(3).withSensorError(false).
   */
  public RRCurrentSensorList withCurrentSensorNo(Integer currentSensorNo) {
    this.currentSensorNo = currentSensorNo;
    return this;
  }

  @Element("is-sensor-error")
  @Type("boolean")
  @Optional
  public void setSensorError(Boolean sensorError) {
    this.sensorError = sensorError;
  }

  public Boolean isSensorError() {
    return this.sensorError;
  }

  public RRCurrentSensorList withSensorError(Boolean sensorError) {
    this.sensorError = sensorError;
    return this;
  }

  @Element("is-sensor-not-installed")
  @Type("boolean")
  @Optional
  public void setSensorNotInstalled(Boolean sensorNotInstalled) {
    this.sensorNotInstalled = sensorNotInstalled;
  }

  public Boolean isSensorNotInstalled() {
    return this.sensorNotInstalled;
  }

  public RRCurrentSensorList withSensorNotInstalled(Boolean sensorNotInstalled) {
    this.sensorNotInstalled = sensorNotInstalled;
    return this;
  }

  @Element("sensor-condition")
  @Type("string")
  @Optional
  @Internable
  public void setSensorCondition(String sensorCondition) {
    this.sensorCondition = sensorCondition;
  }

  public String getSensorCondition() {
    return this.sensorCondition;
  }

  public RRCurrentSensorList withSensorCondition(String sensorCondition) {
    this.sensorCondition = sensorCondition;
    return this;
  }

  @Element("sensor-reading")
  @Type("string")
  @Optional
  public void setSensorReading(String sensorReading) {
    this.sensorReading = sensorReading;
  }

  public String getSensorReading() {
    return this.sensorReading;
  }

  public RRCurrentSensorList withSensorReading(String sensorReading) {
    this.sensorReading = sensorReading;
    return this;
  }

  /**
   * Compares all five fields with EqualsBuilder, which treats two nulls as equal; the instanceof
   * check also rejects null and lets subclass instances compare equal.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof RRCurrentSensorList)) {
      return false;
    }
    RRCurrentSensorList that = (RRCurrentSensorList) obj;
    return new EqualsBuilder().append(this.currentSensorNo, that.currentSensorNo)
        .append(this.sensorError, that.sensorError)
        .append(this.sensorNotInstalled, that.sensorNotInstalled)
        .append(this.sensorCondition, that.sensorCondition)
        .append(this.sensorReading, that.sensorReading).isEquals();
  }

  /**
   * Appends the same five fields in the same order as equals, so objects that are equal always
   * produce the same hash.
   */
  @Override
  public int hashCode() {
    return new HashCodeBuilder().append(this.currentSensorNo).append(this.sensorError)
        .append(this.sensorNotInstalled).append(this.sensorCondition).append(this.sensorReading)
        .toHashCode();
  }
}
