/*
 * Holds the error message and corrective action text for the source side and the target side of
 * one volume mapping, as four independent strings. They have plain getters and setters, no
 * validation, and each stays null until set. The class is Serializable so it can travel with the
 * rest of the mapping data.
 */
package com.soltevo.transition.gui.shared.cft;

import java.io.Serializable;

/**
 * Data Container Class to Store Relevant Error Message for source and target volume of a project.
 * 
 *
 */
public class MappedVolumeUnitStatus implements Serializable {
    /**
     * Fixed serialization version; once it changes, instances written with the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = -697393971886236263L;

    /**
     * The source and target pairs are set separately, so one side can carry a message while the
     * other side stays null.
     */
    private String sourceErrorMessage;
    private String sourceCorrectiveAction;
    private String targetErrorMessage;
    private String targetCorrectiveAction;

    public String getSourceErrorMessage() {
        return sourceErrorMessage;
    }

    public void setSourceErrorMessage(String sourceErrorMessage) {
        this.sourceErrorMessage = sourceErrorMessage;
    }

    public String getSourceCorrectiveAction() {
        return sourceCorrectiveAction;
    }

    public void setSourceCorrectiveAction(String sourceCorrectiveAction) {
        this.sourceCorrectiveAction = sourceCorrectiveAction;
    }

    public String getTargetErrorMessage() {
        return targetErrorMessage;
    }

    public void setTargetErrorMessage(String targetErrorMessage) {
        this.targetErrorMessage = targetErrorMessage;
    }

    public String getTargetCorrectiveAction() {
        return targetCorrectiveAction;
    }

    public void setTargetCorrectiveAction(String targetCorrectiveAction) {
        this.targetCorrectiveAction = targetCorrectiveAction;
    }

}
