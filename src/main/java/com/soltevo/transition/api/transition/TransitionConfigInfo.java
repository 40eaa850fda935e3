package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Internable;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Represents a transition-config-info element.
 */

@Typedef("transition-config-info")
public class TransitionConfigInfo implements Serializable {
   
	/**
	 * Fixed at 1 so serialized instances stay readable while the field set is unchanged; adding or
	 * removing fields alters the stream form.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Boolean, so null means the element was absent from the reply, distinct from false.
	 */
	private Boolean configurationInScope;

   /**
    * Gets the Configuration-in-scope element.
    *
    * @return The Configuration-in-scope element.
    */
   public Boolean isConfigurationInScope() {
      // Returns null when the element was never set; unboxing the result directly would throw a
      // NullPointerException.
      return configurationInScope;
   }

   /**
    * Sets the Configuration-in-scope element.
    *
    * @param configurationInScope The Configuration-in-scope element.
    */
   @Element("Configuration-in-scope")
   @Type("bool")
   public void setConfigurationInScope(Boolean configurationInScope) {
      this.configurationInScope = configurationInScope;
   }

   /**
    * Sets the Configuration-in-scope element.
    *
    * @param configurationInScope The Configuration-in-scope element.
    * @return The updated TransitionConfigInfo instance.
    */
   public TransitionConfigInfo withConfigurationInScope(Boolean configurationInScope) {
      this.configurationInScope = configurationInScope;
      return this;
   }

   private Boolean configured7mode;

   /**
    * Gets the Configured-7Mode element.
    *
    * @return The Configured-7Mode element.
    */
   public Boolean isConfigured7mode() {
      return configured7mode;
   }

   /**
    * Sets the Configured-7Mode element.
    *
    * @param configured7mode The Configured-7Mode element.
    */
   @Element("Configured-7Mode")
   @Type("bool")
   public void setConfigured7mode(Boolean configured7mode) {
      this.configured7mode = configured7mode;
   }

   /**
    * Sets the Configured-7Mode element.
    *
    * @param configured7mode The Configured-7Mode element.
    * @return The updated TransitionConfigInfo instance.
    */
   public TransitionConfigInfo withConfigured7mode(Boolean configured7mode) {
      this.configured7mode = configured7mode;
      return this;
   }

   /**
    * The list passed in is stored by reference, so later changes by the caller show through this
    * object and its hash code.
    */
   private List<TransitionConfigElement> configElements;

   /**
    * Gets the config-elements element.
    *
    * @return The config-elements element.
    */
   public List<TransitionConfigElement> getConfigElements() {
      return configElements;
   }

   /**
    * Sets the config-elements element.
    *
    * @param configElements The config-elements element.
    */
   @Element("config-elements")
   @Type("transition-config-element[]")
   public void setConfigElements(List<TransitionConfigElement> configElements) {
      this.configElements = configElements;
   }

   /**
    * Sets the config-elements element.
    *
    * @param configElements The config-elements element.
    * @return The updated TransitionConfigInfo instance.
    */
   public TransitionConfigInfo withConfigElements(List<TransitionConfigElement> configElements) {
      // Keeps the caller's list itself, unlike the varargs overload below, which builds a fresh
      // list.
      this.configElements = configElements;
      return this;
   }

   /**
    * Sets the config-elements element.
    *
    * @param configElements The config-elements element.
    * @return The updated TransitionConfigInfo instance.
    */
   public TransitionConfigInfo withConfigElements(TransitionConfigElement ... configElements) {
      // Copies into a new ArrayList so the result can grow; Arrays.asList alone gives a fixed-size
      // view over the varargs array. Passing a null array throws a NullPointerException.
      this.configElements = new ArrayList<TransitionConfigElement>(Arrays.asList(configElements));
      return this;
   }

   private String featureDescription;

   /**
    * Gets the feature-description element.
    *
    * @return The feature-description element.
    */
   public String getFeatureDescription() {
      return featureDescription;
   }

   /**
    * Sets the feature-description element.
    *
    * @param featureDescription The feature-description element.
    */
   @Element("feature-description")
   @Type("string")
   public void setFeatureDescription(String featureDescription) {
      this.featureDescription = featureDescription;
   }

   /**
    * Sets the feature-description element.
    *
    * @param featureDescription The feature-description element.
    * @return The updated TransitionConfigInfo instance.
    */
   public TransitionConfigInfo withFeatureDescription(String featureDescription) {
      this.featureDescription = featureDescription;
      return this;
   }

   private String featureName;

   /**
    * Gets the feature-name element.
    *
    * @return The feature-name element.
    */
   public String getFeatureName() {
      return featureName;
   }

   /**
    * Sets the feature-name element.
    *
    * @param featureName The feature-name element.
    */
   @Element("feature-name")
   @Type("string")
   public void setFeatureName(String featureName) {
      this.featureName = featureName;
   }

   /**
    * Sets the feature-name element.
    *
    * @param featureName The feature-name element.
    * @return The updated TransitionConfigInfo instance.
    */
   public TransitionConfigInfo withFeatureName(String featureName) {
      this.featureName = featureName;
      return this;
   }

   /**
    * The only field here marked Internable, so equal feature-type strings may be shared between
    * records.
    */
   private String featureType;

   /**
    * Gets the feature-type element.
    *
    * @return The feature-type element.
    */
   public String getFeatureType() {
      return featureType;
   }

   /**
    * Sets the feature-type element.
    *
    * @param featureType The feature-type element.
    */
   @Element("feature-type")
   @Type("string")
   @Internable
   public void setFeatureType(String featureType) {
      this.featureType = featureType;
   }

   /**
    * Sets the feature-type element.
    *
    * @param featureType The feature-type element.
    * @return The updated TransitionConfigInfo instance.
    */
   public TransitionConfigInfo withFeatureType(String featureType) {
      this.featureType = featureType;
      return this;
   }

   private Boolean transition;

   /**
    * Gets the transition element.
    *
    * @return The transition element.
    */
   public Boolean isTransition() {
      return transition;
   }

   /**
    * Sets the transition element.
    *
    * @param transition The transition element.
    */
   @Element("transition")
   @Type("bool")
   public void setTransition(Boolean transition) {
      this.transition = transition;
   }

   /**
    * Sets the transition element.
    *
    * @param transition The transition element.
    * @return The updated TransitionConfigInfo instance.
    */
   public TransitionConfigInfo withTransition(Boolean transition) {
      this.transition = transition;
      return this;
   }

   /**
    * A utility method that indicates if the input object is an identical copy of the current object.
    *
    * @return true if the input object is equal to the current object.
    */
   @Override
   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      }

      // An instanceof test, so a subclass instance can compare equal to this class while the
      // reverse check may differ.
      if (obj instanceof TransitionConfigInfo == false) {
         return false;
      }

      TransitionConfigInfo that = (TransitionConfigInfo) obj;
      // Compares all seven fields in a fixed order; the list compares element by element, so order
      // inside config-elements matters. Two nulls count as equal.
      return new EqualsBuilder().append(this.configurationInScope, that.configurationInScope)
               .append(this.configured7mode, that.configured7mode).append(this.configElements, that.configElements)
               .append(this.featureDescription, that.featureDescription).append(this.featureName, that.featureName)
               .append(this.featureType, that.featureType).append(this.transition, that.transition).isEquals();
   }

   /**
    * A utility method that returns a hash code for the current object.
    *
    * @return The hash code of the current object.
    */
   @Override
   public int hashCode() {
      // Uses the same seven fields as equals, keeping equal objects on equal hash codes; any field
      // added to one must be added to the other.
      return new HashCodeBuilder()
               .append(this.configurationInScope)
               .append(this.configured7mode)
               .append(this.configElements)
               .append(this.featureDescription)
               .append(this.featureName)
               .append(this.featureType)
               .append(this.transition)
               .toHashCode();
   }

}
