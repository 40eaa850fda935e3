package com.soltevo.transition.common.shared;

/**
 * Whether a system is being added or its details modified.
 */
public enum SystemAction {
    /**
     * Carried in SystemDetails, so one value object serves both the add and the modify flow.
     */
    ADD, MODIFY
}
