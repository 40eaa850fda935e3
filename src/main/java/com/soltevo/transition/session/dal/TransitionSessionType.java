package com.soltevo.transition.session.dal;

/**
 * This enumeration represents the various types of a transition session.
 * 
 * 
 */
public enum TransitionSessionType {

    /**
     * Represents standalone type of transition session.
     */
    STANDALONE("standalone"),

    /**
     * Represents primary type of transition session.
     */
    PRIMARY("primary"),

    /**
     * Represents secondary type of transition session.
     */
    SECONDARY("secondary");

    /**
     * This holds the lowercase name of the type. The public setter can change it for every user of
     * the constant.
     */
    private String sessionTypeString;

    /**
     * Constructor.
     * 
     * @param sessionTypeString
     *            session type string.
     */
    private TransitionSessionType(String sessionTypeString) {
        // The setter is used, so this value is not final.
        this.setSessionTypeString(sessionTypeString);
    }

    /**
     * Returns session type string.
     * 
     * @return Returns the sessionTypeString.
     */
    public String getSessionTypeString() {
        return sessionTypeString;
    }

    /**
     * Sets the session type string.
     * 
     * @param sessionTypeString
     *            The sessionTypeString to set.
     */
    public void setSessionTypeString(String sessionTypeString) {
        this.sessionTypeString = sessionTypeString;
    }

}
