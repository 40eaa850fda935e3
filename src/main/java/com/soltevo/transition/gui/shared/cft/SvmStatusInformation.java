/*
 * Holds the state of one SVM as a plain serializable bean: a status enum with optional error text
 * and corrective action, plus name, type, display text, a selection flag and a protocol list.
 * Every setter stores its argument as given and every getter returns the stored reference, with no
 * validation or derived values between fields.
 */
package com.soltevo.transition.gui.shared.cft;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Data Container class to get Status of Svm
 * 
 *
 */
public class SvmStatusInformation implements Serializable {
    /**
     * Fixed version identifier for Java serialization; changing it makes previously serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = -8416696883995969581L;

    /* Enum which gets Svm Status */
    private SvmStatus svmStatus;

    /**
     * Both strings stay null until set; a SELECTABLE SVM need not carry either.
     */
    private String svmErrorMessage;
    private String svmCorrectiveAction;

    public SvmStatus getSvmStatus() {
        return svmStatus;
    }

    public void setSvmStatus(SvmStatus svmStatus) {
        this.svmStatus = svmStatus;
    }

    public String getSvmErrorMessage() {
        return svmErrorMessage;
    }

    public void setSvmErrorMessage(String svmErrorMessage) {
        this.svmErrorMessage = svmErrorMessage;
    }

    public String getSvmCorrectiveAction() {
        return svmCorrectiveAction;
    }

    public void setSvmCorrectiveAction(String svmCorrectiveAction) {
        this.svmCorrectiveAction = svmCorrectiveAction;
    }

    private String svmName;
    private String svmType;
    /**
     * Kept independently of svmStatus; setting one never updates the other.
     */
    private String displayStatus;
    /**
     * Defaults to false until setSelected is called.
     */
    private boolean selected;
    private ArrayList<String> allowedProtocols;

    public String getSvmName() {
        return svmName;
    }

    public void setSvmName(String svmName) {
        this.svmName = svmName;
    }

    public String getSvmType() {
        return svmType;
    }

    public void setSvmType(String svmType) {
        this.svmType = svmType;
    }

    public String getDisplayStatus() {
        return displayStatus;
    }

    public void setDisplayStatus(String displayStatus) {
        this.displayStatus = displayStatus;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns the held list itself, so changes the caller makes to it alter this object's state;
     * null until set.
     */
    public ArrayList<String> getAllowedProtocols() {
        return allowedProtocols;
    }

    public void setAllowedProtocols(ArrayList<String> allowedProtocols) {
        this.allowedProtocols = allowedProtocols;
    }
}
