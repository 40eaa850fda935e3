package com.soltevo.transition.common.container;

import com.soltevo.transition.api.transition.TransitionSessionProperty;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * The Class CftPropertyContainer. This class acts as a data container
 * for managing entries for svm level properties.
 *
 */
public class CftPropertyContainer {

    /** The cft project property map. SVM name vs corresponding level property map */
    private transient Map<String, CftSVMPropertyContainer> cftProjectPropertyMap = new HashMap<String, CftSVMPropertyContainer>();

    /**
     * Gets the cft project property map.
     * @return the cft project property map
     */
    public Map<String, CftSVMPropertyContainer> getCftProjectPropertyMap() {
        // The live map is returned, not a copy, so callers that change it change this container.
        return cftProjectPropertyMap;
    }

    /**
     * Sets the cft project property map.
     * @param cftProjectPropertyMap the cft project property map
     */
    public void setCftProjectPropertyMap(Map<String, CftSVMPropertyContainer> cftProjectPropertyMap) {
        this.cftProjectPropertyMap = cftProjectPropertyMap;
    }

    /**
     * Initialize property map. Method to initialize the property map with default values.
     * @param svmName the svm name
     */
    public void initializePropertyMap(String svmName) {
        // initialize only if map does not exist for the svm name
        if (!getCftProjectPropertyMap().containsKey(svmName)) {
            // The entry is put before it is initialized, so an exception thrown while loading
            // defaults leaves an entry that was never initialized.
            getCftProjectPropertyMap().put(svmName, new CftSVMPropertyContainer());
            getCftProjectPropertyMap().get(svmName).initializePropertyMap();
        }
    }

    /**
     * Save property. Save the values of a property for a particular svm level,
     * or for all svms when no svm name is given.
     * @param svmName the svm name
     * @param propertyName the property name
     * @param propertyValue the property value
     */
    public void saveProperty(String svmName, String propertyName, String propertyValue) {
        // A null or empty svm name means the value is written to every SVM already in the map.
        if (StringUtils.isNotEmpty(svmName)) {
            if (getCftProjectPropertyMap().containsKey(svmName)) {
                // An unknown svm name is ignored rather than given a new entry, so
                // initializePropertyMap must run first.
                getCftProjectPropertyMap().get(svmName).saveProperty(propertyName, propertyValue);
            }
        } else {
            for (String key : getCftProjectPropertyMap().keySet()) {
                getCftProjectPropertyMap().get(key).saveProperty(propertyName, propertyValue);
            }
        }
    }

    /**
     * Reset property. Reset the value of a property to its default value for a particular property name.
     *
     * @param svmName the svm name
     * @param propertyName the property name
     */
    public void resetProperty(String svmName, String propertyName) {
        // Same rule as saveProperty: a null or empty svm name resets the property for every SVM in
        // the map.
        if (StringUtils.isNotEmpty(svmName)) {
            if (getCftProjectPropertyMap().containsKey(svmName)) {
                getCftProjectPropertyMap().get(svmName).resetProperty(propertyName);
            }
        } else {
            for (String key : getCftProjectPropertyMap().keySet()) {
                getCftProjectPropertyMap().get(key).resetProperty(propertyName);
            }
        }
    }

    /**
     * Retrieve property. Retrieve property value for a particular svm level.
     * @param svmName the svm name
     * @param propertyName the property name
     * @return the transition session property
     */
    public TransitionSessionProperty retrieveProperty(String svmName, String propertyName) {
        // Null is returned both for an unknown SVM and for a property name the SVM does not hold.
        TransitionSessionProperty propertyValue = null;
        if (getCftProjectPropertyMap().containsKey(svmName)) {
            propertyValue = getCftProjectPropertyMap().get(svmName).retrieveProperty(propertyName);
        }
        return propertyValue;
    }


    /**
     * Retrieve property map. Retrieve the property map for a particular svm.
     * @param svmName the svm name
     * @return the map
     */
    public Map<String, TransitionSessionProperty> retrievePropertyMap(String svmName) {
        // Returns null for an unknown SVM, and the returned map is the SVM's own live map.
        Map<String, TransitionSessionProperty> map = null;
        if (getCftProjectPropertyMap().containsKey(svmName)) {
            map = getCftProjectPropertyMap().get(svmName).retrievePropertyMap();
        }
        return map;
    }

    /**
     * Retrieve property map.
     *
     * @return the map
     */
    public Map<String, Map<String, TransitionSessionProperty>> retrievePropertyMap() {
        // The outer map is new, but each inner map is the SVM's live map, so changing an inner map
        // changes this container.
        Map<String, Map<String, TransitionSessionProperty>> map = new HashMap<String, Map<String, TransitionSessionProperty>>();
        for (Map.Entry<String, CftSVMPropertyContainer> entry : getCftProjectPropertyMap().entrySet()) {
            map.put(entry.getKey(), entry.getValue().retrievePropertyMap());
        }
        return map;
    }

    /**
     * Removes the property map entry.
     *
     * @param svmName the svm name
     */
    public void removePropertyMap(String svmName) {
        // Removing an SVM also drops all of its saved property values, and a later
        // initializePropertyMap call starts it again from the defaults.
        getCftProjectPropertyMap().remove(svmName);
    }
}
