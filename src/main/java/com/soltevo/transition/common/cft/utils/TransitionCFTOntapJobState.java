/*
 * Represents the job states reported as lower-case strings. It maps a state string to its constant
 * and decides whether a state string means the job has finished.
 */
package com.soltevo.transition.common.cft.utils;

import org.apache.commons.lang.StringUtils;

public enum TransitionCFTOntapJobState {
    INITIAL("initial"),
    QUEUED("queued"),
    RUNNING("running"),
    WAITING("waiting"),
    PAUSING("pausing"),
    PAUSED("paused"),
    QUITTING("quitting"),
    SUCCESS("success"),
    FAILURE("failure"),
    RESCHEDULE("reschedule"),
    ERROR("error"),
    QUIT("quit"),
    DEAD("dead"),
    UNKNOWN("unknown"),
    RESTART("restart"),
    DORMANT("dormant");
    
    private final String value;
    
    private TransitionCFTOntapJobState(String value) {
        this.value = value;
    }
    
    public String getStringValue() {
        return value;
    }
    
    /**
     * Null-safe, case-sensitive match. For example, "paused" gives PAUSED, while "PAUSED" or null
     * gives null.
     */
    public static TransitionCFTOntapJobState getEnum(String value) {
        TransitionCFTOntapJobState returnState = null;
        for (TransitionCFTOntapJobState state : values()) {
            if (StringUtils.equals(value, state.getStringValue())) {
                returnState = state;
                break;
            }
        }
        return returnState;
    }
    
    /**
     * Six strings count as terminal: success, failure, quit, error, dead and unknown. Any other
     * listed state, such as running, reschedule, restart or dormant, returns false, and so do null
     * and any unlisted string.
     */
    public static boolean isTerminalState(String jobState) {
        boolean isTerminal = false;
        if ((StringUtils.equals(SUCCESS.getStringValue(), jobState)) || 
                (StringUtils.equals(FAILURE.getStringValue(), jobState)) || 
                (StringUtils.equals(QUIT.getStringValue(), jobState)) || 
                (StringUtils.equals(ERROR.getStringValue(), jobState)) || 
                (StringUtils.equals(DEAD.getStringValue(), jobState)) ||
                (StringUtils.equals(UNKNOWN.getStringValue(), jobState))) {
            isTerminal = true;
        }
        return isTerminal;
    }

}
