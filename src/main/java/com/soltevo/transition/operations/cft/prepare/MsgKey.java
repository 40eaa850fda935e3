package com.soltevo.transition.operations.cft.prepare;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Each constant's property name must exist in this bundle, or localize cannot resolve its message.
 */
@Bundle("com/soltevo/transition/operations/cft/prepare/transition-operations-cft-prepare-messages")
public enum MsgKey implements MessageKey {
    LOADER_PROMPT_TIME_OUT("loader.prompt.time.out"),
    MAINTENANCE_MODE_PROMPT_TIME_OUT("maintenance.mode.prompt.time.out"),
    ONTAP_CONSOLE_COMMAND_EXECUTION_FAILED("ontap.console.command.execution.failed"),
    REBOOT_FAILED_CA("reboot.failed.ca"),
    SP_CONNECT_FAILED("sp.connect.failed");

    private final String propertyName;

    MsgKey(String propertyName) {
        this.propertyName = propertyName;
    }

    @Override
    public String getPropertyName() {
        return propertyName;
    }

    @Override
    public String localize(Object... params) {
        // Fills the bundle message for this key with params in order.
        return MessageBundle.localizeMessage(this, params);
    }

    /**
     * Reverse lookup from a bundle property name to its key by linear scan; an unknown name or
     * null throws IllegalArgumentException instead of returning null.
     */
    public static MsgKey parseKey(String propertyName) {
        for (MsgKey testKey : MsgKey.values()) {
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name " + propertyName);
    }
}
