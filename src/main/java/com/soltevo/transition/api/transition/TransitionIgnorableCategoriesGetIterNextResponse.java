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
 * Represents a transition-ignorable-categories-get-iter-next response.
 */
@Api("transition-ignorable-categories-get-iter-next")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionIgnorableCategoriesGetIterNextResponse
   implements
      IterNextAPIResponse<TransitionIgnorableCategoriesGetIterNextRequest, TransitionIgnorableCategory>,
      Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * One page of categories, stored by reference; null when the element was absent.
	 */
	private List<TransitionIgnorableCategory> ignorableCategories;

   /**
    * Gets the ignorable-categories element.
    *
    * @return The ignorable-categories element.
    */
   public List<TransitionIgnorableCategory> getIgnorableCategories() {
      return ignorableCategories;
   }

   /**
    * Sets the ignorable-categories element.
    *
    * @param ignorableCategories The ignorable-categories element.
    */
   @Output("ignorable-categories")
   @Type("transition-ignorable-category[]")
   public void setIgnorableCategories(List<TransitionIgnorableCategory> ignorableCategories) {
      this.ignorableCategories = ignorableCategories;
   }

   /**
    * Sets the ignorable-categories element.
    *
    * @param ignorableCategories The ignorable-categories element.
    * @return The updated TransitionIgnorableCategoriesGetIterNextResponse instance.
    */
   public TransitionIgnorableCategoriesGetIterNextResponse withIgnorableCategories(
      List<TransitionIgnorableCategory> ignorableCategories) {
      this.ignorableCategories = ignorableCategories;
      return this;
   }

   /**
    * Sets the ignorable-categories element.
    *
    * @param ignorableCategories The ignorable-categories element.
    * @return The updated TransitionIgnorableCategoriesGetIterNextResponse instance.
    */
   public TransitionIgnorableCategoriesGetIterNextResponse withIgnorableCategories(
      TransitionIgnorableCategory ... ignorableCategories) {
      // A fresh ArrayList so the list can grow; a null array throws a NullPointerException.
      this.ignorableCategories =
         new ArrayList<TransitionIgnorableCategory>(Arrays.asList(ignorableCategories));
      return this;
   }

   /**
    * Boxed count from the reply; nothing here ties it to the list size.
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
    * @return The updated TransitionIgnorableCategoriesGetIterNextResponse instance.
    */
   public TransitionIgnorableCategoriesGetIterNextResponse withRecords(Integer records) {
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

      if (obj instanceof TransitionIgnorableCategoriesGetIterNextResponse == false) {
         return false;
      }

      TransitionIgnorableCategoriesGetIterNextResponse that =
         (TransitionIgnorableCategoriesGetIterNextResponse) obj;
      // List equality depends on element order.
      return new EqualsBuilder().append(this.ignorableCategories, that.ignorableCategories)
               .append(this.records, that.records).isEquals();
   }

   /**
    * A utility method that returns a hash code for the current object.
    *
    * @return The hash code of the current object.
    */
   @Override
   public int hashCode() {
      return new HashCodeBuilder().append(this.ignorableCategories).append(this.records).toHashCode();
   }

    /**
     * Generic accessor for the record list; it reads the same field as getIgnorableCategories.
     */
    public List<TransitionIgnorableCategory> getRecordList() {
        return getIgnorableCategories();
    }
    /**
     * Writes the same field as setIgnorableCategories, so either path replaces the other's value.
     */
    public void setRecordList(List<TransitionIgnorableCategory> records) {
        setIgnorableCategories(records);
    }
}
