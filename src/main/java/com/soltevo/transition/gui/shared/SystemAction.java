package com.soltevo.transition.gui.shared;

/**
 * Whether a system (or LIF) is being added or modified.
 */
public enum SystemAction {
    /**
     * Only these two actions exist. SystemDetails holds one, which is null until set.
     */
    ADD, MODIFY
}
