package com.soltevo.transition.common.shared.cft.utils;

/**
 * Status of a storage system (or node) reached with the stored credentials. ERROR can carry the
 * message of the failure; being an enum constant, that message is shared by every holder of the
 * constant and is replaced by the next withErrorMessage call.
 */
public enum StorageSystemStatus {

    UP("up"), ERROR("error");

    private final String status;
    private String errorMessage;

    StorageSystemStatus(String status) {
        this.status = status;
    }

    /**
     * Changes the constant itself, so every later read of ERROR or UP, on any thread, sees this
     * message.
     */
    public StorageSystemStatus withErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    /**
     * @return the error message when one is set, otherwise the status name
     */
    public String getSystemStatusToString() {
        // Once withErrorMessage has been called, even UP returns that message; passing null
        // restores the status name.
        return errorMessage != null ? errorMessage : status;
    }

    @Override
    public String toString() {
        // Ignores the error message: always "up" or "error".
        return status;
    }
}
