package com.soltevo.transition.common.shared;

/**
 * State of a system in the inventory: reachable with its credentials, imported from a file, or in error.
 */
public enum SystemStatus {
    /**
     * getStatus gives the display text, e.g. UP_AND_RUNNING gives "Up and running"; this enum has
     * no lookup from that text.
     */
    READY("Ready"), UP("Up"), UP_AND_RUNNING("Up and running"), IMPORTED("Imported"), ERROR("Error");

    private String status;

    private SystemStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
