package com.soltevo.transition.gui.shared.cft;

import java.io.Serializable;

/**
 * Data Container class to get Status of Svm
 * 
 *
 */
public class SvmStatusInformation implements Serializable {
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

}
