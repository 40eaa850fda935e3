package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.IterNextAPIResponse;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Represents a transition-config-info-iter-next response.
 */
@Api("transition-config-info-iter-next")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionConfigInfoIterNextResponse
   implements
      IterNextAPIResponse<TransitionConfigInfoIterNextRequest, TransitionConfigInfo>,
      Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds one page of records; null when the reply carried no config-info-records element.
	 */
	private List<TransitionConfigInfo> configInfoRecords;

   /**
    * Gets the config-info-records element.
    *
    * @return The config-info-records element.
    */
   public List<TransitionConfigInfo> getConfigInfoRecords() {
      return configInfoRecords;
   }

   /**
    * Sets the config-info-records element.
    *
    * @param configInfoRecords The config-info-records element.
    */
   @Output("config-info-records")
   @Type("transition-config-info[]")
   public void setConfigInfoRecords(List<TransitionConfigInfo> configInfoRecords) {
      this.configInfoRecords = configInfoRecords;
   }

   /**
    * Sets the config-info-records element.
    *
    * @param configInfoRecords The config-info-records element.
    * @return The updated TransitionConfigInfoIterNextResponse instance.
    */
   public TransitionConfigInfoIterNextResponse withConfigInfoRecords(
      List<TransitionConfigInfo> configInfoRecords) {
      this.configInfoRecords = configInfoRecords;
      return this;
   }

   /**
    * Sets the config-info-records element.
    *
    * @param configInfoRecords The config-info-records element.
    * @return The updated TransitionConfigInfoIterNextResponse instance.
    */
   public TransitionConfigInfoIterNextResponse withConfigInfoRecords(
      TransitionConfigInfo ... configInfoRecords) {
      // A fresh ArrayList so the list can grow; a null array throws a NullPointerException.
      this.configInfoRecords =
         new ArrayList<TransitionConfigInfo>(Arrays.asList(configInfoRecords));
      return this;
   }

   /**
    * Boxed count from the reply; nothing here checks that it matches the list size.
    */
   private Integer records;

   /**
    * Gets the records element.
    *
    * @return The records element.
    */
   public Integer getRecords() {
      return records;
   }

   /**
    * Sets the records element.
    *
    * @param records The records element.
    */
   @Output("records")
   @Type("integer")
   public void setRecords(Integer records) {
      this.records = records;
   }

   /**
    * Sets the records element.
    *
    * @param records The records element.
    * @return The updated TransitionConfigInfoIterNextResponse instance.
    */
   public TransitionConfigInfoIterNextResponse withRecords(Integer records) {
      this.records = records;
      return this;
   }

   /**
    * A utility method that indicates if the input object is an identical copy of the current
    * object.
    *
    * @return true if the input object is equal to the current object.
    */
   @Override
   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      }

      if (obj instanceof TransitionConfigInfoIterNextResponse == false) {
         return false;
      }

      TransitionConfigInfoIterNextResponse that = (TransitionConfigInfoIterNextResponse) obj;
      // List equality is element by element and order-sensitive.
      return new EqualsBuilder().append(this.configInfoRecords, that.configInfoRecords)
               .append(this.records, that.records).isEquals();
   }

   /**
    * A utility method that returns a hash code for the current object.
    *
    * @return The hash code of the current object.
    */
   @Override
   public int hashCode() {
      return new HashCodeBuilder().append(this.configInfoRecords).append(this.records)
               .toHashCode();
   }

    /**
     * Generic accessor for the record list; it reads the same field as getConfigInfoRecords.
     */
    public List<TransitionConfigInfo> getRecordList() {
        return getConfigInfoRecords();
    }

    /**
     * Writes the same field as setConfigInfoRecords, so either path replaces the other's value.
     */
    public void setRecordList(List<TransitionConfigInfo> records) {
        setConfigInfoRecords(records);
    }
}
