package com.soltevo.transition.configuration;

/**
 * The Class ConfigurationElement.
 */
public class ConfigurationElement {

    /** 7mode ConfigElement name. */
    private String elementName7Mode;

    /** Cmode ConfigElement name. */
    private String elementNameCMode;

    /** 7mode Value. */
    private String value7Mode;

    /** Cmode Value. */
    private String valueCMode;

    /** Will transition if true */
    private boolean willTransition;

    /** Transition result */
    private boolean transitionResult;

    /**
     * Instantiates a new configuration element.
     * @param elementName7Mode
     *            the element name7 mode
     * @param elementNameCMode
     *            the element name c mode
     * @param willTransition
     *            the will transition
     * @param transitionResult
     *            the transition result
     * @param value7Mode
     *            the value7 mode
     * @param valueCMode
     *            the value c mode
     */
    public ConfigurationElement(String elementName7Mode, String elementNameCMode, boolean willTransition,
            boolean transitionResult, String value7Mode, String valueCMode) {
        // All six values are stored as given; names and values may be null, and no check ties
        // willTransition to transitionResult.
        super();
        this.elementName7Mode = elementName7Mode;
        this.elementNameCMode = elementNameCMode;
        // willTransition says whether this element is meant to move across, while transitionResult
        // holds the outcome, so the two are kept apart.
        this.willTransition = willTransition;
        this.transitionResult = transitionResult;
        this.value7Mode = value7Mode;
        this.valueCMode = valueCMode;
    }

    /**
     * @return the elementName7Mode
     */
    public String getElementName7Mode() {
        return elementName7Mode;
    }

    /**
     * @param elementName7Mode
     *            the elementName7Mode to set
     */
    public void setElementName7Mode(String elementName7Mode) {
        this.elementName7Mode = elementName7Mode;
    }

    /**
     * @return the elementNameCMode
     */
    public String getElementNameCMode() {
        return elementNameCMode;
    }

    /**
     * @param elementNameCMode
     *            the elementNameCMode to set
     */
    public void setElementNameCMode(String elementNameCMode) {
        this.elementNameCMode = elementNameCMode;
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
        // Changing the planned transition flag does not reset transitionResult; callers keep the
        // two consistent themselves.
        this.willTransition = willTransition;
    }

    /**
     * @return the transitionResult
     */
    public boolean isTransitionResult() {
        return transitionResult;
    }

    /**
     * @param transitionResult
     *            the transitionResult to set
     */
    public void setTransitionResult(boolean transitionResult) {
        // Recording a result does not set willTransition, so an element can carry a result while
        // marked not to transition.
        this.transitionResult = transitionResult;
    }

    /**
     * @return the value7Mode
     */
    public String getValue7Mode() {
        return value7Mode;
    }

    /**
     * @param value7Mode
     *            the value7Mode to set
     */
    public void setValue7Mode(String value7Mode) {
        this.value7Mode = value7Mode;
    }

    /**
     * @return the valueCMode
     */
    public String getValueCMode() {
        return valueCMode;
    }

    /**
     * @param valueCMode
     *            the valueCMode to set
     */
    public void setValueCMode(String valueCMode) {
        this.valueCMode = valueCMode;
    }

}
