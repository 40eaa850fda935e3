package com.soltevo.transition.common.container;

import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.util.ProjectPropertyUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class CftSVMPropertyContainer. This class acts as a container class for managing the properties of a
 * particular SVM level.
 *
 */
public class CftSVMPropertyContainer {

    /** The svm property map. property name vs corresponding session property values */
    private transient Map<String, TransitionSessionProperty> svmPropertyMap = new HashMap<String, TransitionSessionProperty>();

    /**
     * Gets the svm property map.
     *
     * @return the svm property map
     */
    public Map<String, TransitionSessionProperty> getSvmPropertyMap() {
        return svmPropertyMap;
    }

    /**
     * Sets the svm property map.
     *
     * @param svmPropertyMap the svm property map
     */
    public void setSvmPropertyMap(Map<String, TransitionSessionProperty> svmPropertyMap) {
        this.svmPropertyMap = svmPropertyMap;
    }

    /**
     * Initialize property map. Method to initialize the property map with the named properties.
     */
    public void initializePropertyMap() {
        // Replaces the whole map, so any values saved earlier for this SVM are lost.
        setSvmPropertyMap(ProjectPropertyUtils.getNamePopulatedPropertyMap());
    }

    /**
     * Save property. Save the corresponding value of the particular property.
     *
     * @param propertyName the property name
     * @param propertyValue the property value
     */
    public void saveProperty(String propertyName, String propertyValue) {
        if (getSvmPropertyMap() != null) {
            // Only properties present in the map are updated; an unknown name is ignored silently
            // and nothing is added.
            if (getSvmPropertyMap().get(propertyName) != null) {
                getSvmPropertyMap().get(propertyName).setPropertyValue(propertyValue);
            }
        }
    }

    /**
     * Reset property. Method to reset the value of a property.
     *
     * @param propertyName the property name
     */
    public void resetProperty(String propertyName) {
        if (getSvmPropertyMap() != null) {
            if (getSvmPropertyMap().get(propertyName) != null) {
                // The enum is looked up only for names present in the map; if getEnumConstant
                // returns null for such a name, the next line throws NullPointerException.
                SessionPropertyNameEnums property = SessionPropertyNameEnums.getEnumConstant(propertyName);
                getSvmPropertyMap().get(propertyName).setPropertyValue(property.getPropertydefaultValue());
            }
        }
    }

    /**
     * Retrieve property. Retrieve the session property value for a particular property name.
     *
     * @param propertyName the property name
     * @return the transition session property
     */
    public TransitionSessionProperty retrieveProperty(String propertyName) {
        TransitionSessionProperty propertyValue = null;
        if (getSvmPropertyMap() != null) {
            if (getSvmPropertyMap().get(propertyName) != null) {
                propertyValue = getSvmPropertyMap().get(propertyName);
            }
        }
        return propertyValue;
    }


    /**
     * Retrieve property map. Retrieve the property map for a particular svm level.
     *
     * @return the property map
     */
    public Map<String, TransitionSessionProperty> retrievePropertyMap() {
        // Returns the live map, so changes made by the caller change the stored values.
        return getSvmPropertyMap();
    }
}
