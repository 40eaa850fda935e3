package com.soltevo.transition.operations.start.util;

import com.soltevo.transition.common.util.OperationStatus;

/**
 * 
 * This class is part of transition plan : start-operations-log.json POJO. This
 * class shows information of the C-mode volume.
 * 
 *
 */
public final class CModeVolumeStartOperations {
    private transient OperationStatus volumeProtectionStatus;

    /**
     * New entries start as UNKNOWN, so neither helper below reports true until a status is set.
     */
    public CModeVolumeStartOperations() {
        setVpStatus(OperationStatus.UNKNOWN);
    }

    /**
     * Two setters exist; withVpStatus returns this for chaining.
     */
    public void setVpStatus(final OperationStatus volumeProtectionStatus) {
        this.volumeProtectionStatus = volumeProtectionStatus;
    }

    public CModeVolumeStartOperations withVpStatus(
            final OperationStatus volumeProtectionStatus) {
        this.volumeProtectionStatus = volumeProtectionStatus;
        return this;
    }

    public OperationStatus getVpStatus() {
        return volumeProtectionStatus;
    }

    /**
     * Helper method to find if protection for the volume is created by this
     * tool
     * @param cModeVolOperations
     * @return
     */
    public static boolean isProtectionCreatedByTool(
            CModeVolumeStartOperations cModeVolOperations) {
        // A null entry, meaning the volume has no recorded start operations, counts as not created
        // by the tool.
        return cModeVolOperations != null
                && cModeVolOperations.getVpStatus() == OperationStatus.SUCCESSFUL;
    }

    /**
     * Helper method to find if protection timed out in start for the volume is
     * created by this tool
     * 
     * @param cModeVolOperations
     * @return
     */
    public static boolean isProtectionTimedOutInStart(CModeVolumeStartOperations cModeVolOperations) {
        // Null is treated as not timed out, like the helper above.
        return cModeVolOperations != null
                && cModeVolOperations.getVpStatus() == OperationStatus.TIMED_OUT;
    }
}
