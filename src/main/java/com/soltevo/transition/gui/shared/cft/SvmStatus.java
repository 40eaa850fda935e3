/*
 * Lists the three states an SVM can have, each with a fixed display label that
 * getSvmStatusToString returns.
 */
package com.soltevo.transition.gui.shared.cft;

/**
 * Enum to get Status for Svm
 * 
 *
 */
public enum SvmStatus {
    
	SELECTABLE("Selectable"), NOT_SELECTABLE("Not selectable"), DELETED("Deleted");

    private String svmStatus;

    SvmStatus(String svmStatus) {
        this.svmStatus = svmStatus;
    }

	
    public String getSvmStatusToString() {
        return svmStatus;
    }
}
