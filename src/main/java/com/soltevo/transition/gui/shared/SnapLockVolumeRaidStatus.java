package com.soltevo.transition.gui.shared;

/**
 * Access state of a SnapLock volume on the cluster.
 */
public enum SnapLockVolumeRaidStatus {
    /**
     * Three fixed states. A null field on a holder is distinct from UNKNOWN.
     */
    READ_WRITE, READ_ONLY, UNKNOWN
}
