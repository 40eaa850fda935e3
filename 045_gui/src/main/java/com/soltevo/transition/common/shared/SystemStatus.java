package com.soltevo.transition.common.shared;

/**
 * State of a system in the inventory: reachable with its credentials, imported from a file, or in error.
 */
public enum SystemStatus {
    READY, UP, UP_AND_RUNNING, IMPORTED, ERROR
}
