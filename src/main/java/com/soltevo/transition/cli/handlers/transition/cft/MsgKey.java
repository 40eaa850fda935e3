/*
 * Names the localized text used by the transition cft commands: each constant holds a property
 * name that MessageBundle resolves from the resource bundle named in @Bundle. Handlers call
 * localize with their arguments, for example the project name for the *_OUTPUT messages and an
 * empty string for the prompt messages. parseKey performs the reverse lookup, from a property name
 * back to its constant.
 */
package com.soltevo.transition.cli.handlers.transition.cft;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/cli/handlers/transition/cft/transition-messages")
public enum MsgKey implements MessageKey {

    // Apply-svm-config command help messages
    TRANSITION_CFT_APPLY_SVM_CONFIG_DESCRIPTION("transition.cft.apply-svm-config.description"),
    TRANSITION_CFT_APPLY_SVM_CONFIG_OUTPUT("transition.cft.apply-svm-config.output"),
    TRANSITION_CFT_APPLY_SVM_CONFIG_SUMMARY("transition.cft.apply-svm-config.summary"),

    // Commit command help messages
    TRANSITION_CFT_COMMIT_DESCRIPTION("transition.cft.commit.description"),
    TRANSITION_CFT_COMMIT_OUTPUT("transition.cft.commit.output"),
    TRANSITION_CFT_COMMIT_PROMPT_CONFIRMATION("transition.cft.commit.prompt.confirmation"),
    TRANSITION_CFT_COMMIT_SUMMARY("transition.cft.commit.summary"),

    // Create command help messages
    TRANSITION_CFT_CREATE_DESCRIPTION("transition.cft.create.description"),
    TRANSITION_CFT_CREATE_SUMMARY("transition.cft.create.summary"),

    // Delete command help messages
    TRANSITION_CFT_DELETE_DESCRIPTION("transition.cft.delete.description"),
    TRANSITION_CFT_DELETE_PROMPT_CONFIRMATION("transition.cft.delete.prompt.confirmation"),
    TRANSITION_CFT_DELETE_SUMMARY("transition.cft.delete.summary"),

    // Common help message
    TRANSITION_CFT_DESCRIPTION("transition.cft.description"),

    // Import command help messages
    TRANSITION_CFT_IMPORT_DESCRIPTION("transition.cft.import.description"),
    TRANSITION_CFT_IMPORT_OUTPUT("transition.cft.import.output"),
    TRANSITION_CFT_IMPORT_SUMMARY("transition.cft.import.summary"),

    // Precheck command help messages
    TRANSITION_CFT_PRECHECK_DESCRIPTION("transition.cft.precheck.description"),
    TRANSITION_CFT_PRECHECK_OUTPUT("transition.cft.precheck.output"),
    TRANSITION_CFT_PRECHECK_SUMMARY("transition.cft.precheck.summary"),

    // Property-reset command help messages
    TRANSITION_CFT_PROPERTY_RESET_DESCRIPTION("transition.cft.property-reset.description"),
    TRANSITION_CFT_PROPERTY_RESET_SUMMARY("transition.cft.property-reset.summary"),

    // Property-set command help messages
    TRANSITION_CFT_PROPERTY_SET_DESCRIPTION("transition.cft.property-set.description"),
    TRANSITION_CFT_PROPERTY_SET_SUMMARY("transition.cft.property-set.summary"),

    // Property-show command help messages
    TRANSITION_CFT_PROPERTY_SHOW_DESCRIPTION("transition.cft.property-show.description"),
    TRANSITION_CFT_PROPERTY_SHOW_SUMMARY("transition.cft.property-show.summary"),

    // Show command help messages
    TRANSITION_CFT_SHOW_DESCRIPTION("transition.cft.show.description"),
    TRANSITION_CFT_SHOW_SUMMARY("transition.cft.show.summary"),

    // Start command help messages
    TRANSITION_CFT_START_DESCRIPTION("transition.cft.start.description"),
    TRANSITION_CFT_START_OUTPUT("transition.cft.start.output"),
    TRANSITION_CFT_START_PROMPT_CONFIRMATION("transition.cft.start.prompt.confirmation"),
    TRANSITION_CFT_START_SUMMARY("transition.cft.start.summary"),

    // Common help message
    TRANSITION_CFT_SUMMARY("transition.cft.summary"),

    // Verify-cabling command help messages
    TRANSITION_CFT_VERIFY_CABLING_DESCRIPTION("transition.cft.verify-cabling.description"),
    TRANSITION_CFT_VERIFY_CABLING_OUTPUT("transition.cft.verify-cabling.output"),
    TRANSITION_CFT_VERIFY_CABLING_SUMMARY("transition.cft.verify-cabling.summary");

    /**
     * Holds the dotted bundle key, such as transition.cft.commit.output, rather than the
     * constant's own name; parseKey and getPropertyName both read it.
     */
    private final String propertyName;

    private MsgKey(String msgKey) {
        this.propertyName = msgKey;
    }

    /**
     * Satisfies MessageKey by exposing the bundle key, which is the string MessageBundle needs to
     * find the message text.
     */
    @Override
    public String getPropertyName() {
        return propertyName;
    }

    /**
     * Forwards this key and every argument unchanged to MessageBundle.localizeMessage, so
     * placeholder filling and bundle loading happen there, not in the enum.
     */
    @Override
    public String localize(Object... args) {
        return MessageBundle.localizeMessage(this, args);
    }

    /**
     * Scans the constants in declaration order and returns the first whose property name matches
     * exactly. parseKey("transition.cft.commit.output") returns TRANSITION_CFT_COMMIT_OUTPUT,
     * while parseKey("TRANSITION_CFT_COMMIT_OUTPUT") throws, because constant names are never
     * compared.
     */
    public static MsgKey parseKey(String propertyName) {
        for (MsgKey testKey : MsgKey.values()) {
            // The call is made on the stored name, so a null argument does not fail here; it
            // matches no constant and falls through to the exception.
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }
        // Reached when no constant matches, including null or empty input, and the message names
        // both the enum class and the rejected string.
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() +
                                           " for property name " + propertyName);
    }
}
