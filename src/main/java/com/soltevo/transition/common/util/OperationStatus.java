/*
 * Lists operation states, each with display text from getValue that can differ from its name; for
 * example, SUCCESSFUL yields "Success".
 */
package com.soltevo.transition.common.util;

public enum OperationStatus {
	EMPTY (""),
	UNKNOWN ("Unknown"),
	INITIATED ("Initiated"),
	PRE_EXISTING ("Pre-Existing"),
	SUCCESSFUL("Success"),
	FAILED("Failed"),
	TIMED_OUT("Timed Out");
   
    private String operationStatus;

    private OperationStatus(String operationStatus) {
        this.operationStatus = operationStatus;
    }
    
    public String getValue() {
    	return operationStatus;
    }
}
