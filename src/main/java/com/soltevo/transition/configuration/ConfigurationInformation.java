package com.soltevo.transition.configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is represented a model which contains the configuration information to migrate from 7mode to Cmode cluster.
 * 
 */
public class ConfigurationInformation {

    /** configuration feature Name */
    private String featureName;

    /** type of the Configuration feature */
    private String featureType;
    /** featureDescription */
    private String featureDescription;

    /** configuration Is Configured in 7 mode system */
    private boolean configured7Mode;

    /** configuration in Scope of Session */
    private boolean inScopeOfSession;

    /** configuration Will Transition */
    private boolean willTransition;

    /** list of ConfigurationElement */
    private List<ConfigurationElement> configElements;

    /**
     * Constructor for Configuration Information Model.
     * @param featureName
     *            the featureName to set
     * @param featureType
     *            the featureType to set
     * @param featureDescription
     *            to set
     * @param configured7Mode
     *            the configured7Mode to set
     * @param inScopeOfSession
     *            the inScopeOfSession to set
     * @param willTransition
     *            the willTransition to set
     */
    public ConfigurationInformation(String featureName, String featureType, String featureDescription,
            boolean configured7Mode, boolean inScopeOfSession, boolean willTransition) {
        // Only this constructor creates the element list; the no-argument one leaves it null.
        super();
        this.featureName = featureName;
        this.featureType = featureType;
        this.featureDescription = featureDescription;
        this.configured7Mode = configured7Mode;
        this.inScopeOfSession = inScopeOfSession;
        this.willTransition = willTransition;
        // Starting with an empty list lets callers add elements straight away through
        // getConfigElements.
        this.configElements = new ArrayList<ConfigurationElement>();
    }

    /**
     * Instantiates a new configuration information.
     */
    public ConfigurationInformation() {
        // The no-argument form is what the JSON mapper uses to rebuild the object, so
        // configElements stays null until a setter fills it; readers must allow for a null list.
        super();
    }

    /**
     * @return the featureName
     */
    public String getFeatureName() {
        return featureName;
    }

    /**
     * @param featureName
     *            the featureName to set
     */
    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    /**
     * @return the featureType
     */
    public String getFeatureType() {
        return featureType;
    }

    /**
     * @param featureType
     *            the featureType to set
     */
    public void setFeatureType(String featureType) {
        this.featureType = featureType;
    }

    /**
     * @return featureDescription
     */
    public String getFeatureDescription() {
        return featureDescription;
    }

    /**
     * @param featureDescription
     *            the feature Description to set
     */
    public void setFeatureDescription(String featureDescription) {
        this.featureDescription = featureDescription;
    }

    /**
     * @return the configured7Mode
     */
    public boolean isConfigured7Mode() {
        return configured7Mode;
    }

    /**
     * @param configured7Mode
     *            the configured7Mode to set
     */
    public void setConfigured7Mode(boolean configured7Mode) {
        this.configured7Mode = configured7Mode;
    }

    /**
     * @return the inScopeOfSession
     */
    public boolean isInScopeOfSession() {
        return inScopeOfSession;
    }

    /**
     * @param inScopeOfSession
     *            the inScopeOfSession to set
     */
    public void setInScopeOfSession(boolean inScopeOfSession) {
        this.inScopeOfSession = inScopeOfSession;
    }

    /**
     * @return the willTransition
     */
    public boolean isWillTransition() {
        return willTransition;
    }

    /**
     * @param willTransition
     *            the willTransition to set
     */
    public void setWillTransition(boolean willTransition) {
        this.willTransition = willTransition;
    }

    /**
     * @return the configElements
     */
    public List<ConfigurationElement> getConfigElements() {
        // The live list is returned, so adding to it changes this object directly; it is null
        // after the no-argument constructor unless set.
        return configElements;
    }

    /**
     * @param configElements
     *            the configElements to set
     */
    public void setConfigElements(List<ConfigurationElement> configElements) {
        // The list is kept by reference; passing null leaves no elements, and
        // getTransitionConfigInfo then gives this feature no element list at all.
        this.configElements = configElements;
    }
}
