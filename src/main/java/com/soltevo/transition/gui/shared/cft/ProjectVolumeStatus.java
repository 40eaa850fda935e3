package com.soltevo.transition.gui.shared.cft;

/**
 * enum class for Project Volume Status
 * 
 *
 */
public enum ProjectVolumeStatus {
    RENAMED("renamed"), CREATED("created");

    private String targetVolumeStatus;

    private ProjectVolumeStatus(String targetVolumeStatus) {
        this.targetVolumeStatus = targetVolumeStatus;
    }

    /**
     * Returns the status of project volume.
     * 
     * @return
     */
    public String getTargetVolumeStatus() {
        return targetVolumeStatus;
    }
}
