package com.soltevo.transition.common;

/**
 * The area of the tool an operation result entry belongs to.
 */
public enum OperationArea {

    GENERIC("Generic"),
    GENERIC_CMODE("Generic Clustered Data ONTAP"),
    OPERATION("Operation"),
    HA("HA"),
    DATA_PROTECTION("Data Protection");

    private final String operationArea;

    private OperationArea(String operationArea) {
        this.operationArea = operationArea;
    }

    /**
     * @return the descriptive name of the area
     */
    public String getOperationArea() {
        // Display text that differs from name(): GENERIC_CMODE reads "Generic Clustered Data
        // ONTAP".
        return operationArea;
    }
}
