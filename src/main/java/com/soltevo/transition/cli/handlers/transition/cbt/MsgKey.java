/*
 * Maps each message constant to the exact property name looked up in the resource bundle named by
 * @Bundle, and converts in both directions. localize hands the constant and its arguments to
 * MessageBundle.localizeMessage, which can read the key back through getPropertyName. parseKey
 * turns a property-name string back into its constant. The only state is the property name each
 * constant holds, and it is fixed at construction.
 */
package com.soltevo.transition.cli.handlers.transition.cbt;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Every propertyName string below is resolved against the bundle at this classpath-style path.
 */
@Bundle("com/soltevo/transition/cli/handlers/transition/cbt/transition-cbt-messages")
public enum MsgKey implements MessageKey {
    TRANSITION_CBT_ABORT_DESCRIPTION("transition.cbt.abort.description"),
    TRANSITION_CBT_ABORT_SUMMARY("transition.cbt.abort.summary"),
    TRANSITION_CBT_ADD_CLUSTER_INFO_DESCRIPTION(
            "transition.cbt.add-cluster-info.description"),
    TRANSITION_CBT_ADD_CLUSTER_INFO_SUMMARY("transition.cbt.add-cluster-info.summary"),
    TRANSITION_CBT_ADD_PRIMARY_SEVEN_MODE_SYSTEM_DESCRIPTION(
            "transition.cbt.add-primary-seven-mode-system.description"),
    TRANSITION_CBT_ADD_PRIMARY_SEVEN_MODE_SYSTEM_SUMMARY(
            "transition.cbt.add-primary-seven-mode-system.summary"),
    TRANSITION_CBT_ADD_SECONDARY_CLUSTER_MODE_SYSTEM_DESCRIPTION(
            "transition.cbt.add-secondary-cluster-mode-system.description"),
    TRANSITION_CBT_ADD_SECONDARY_CLUSTER_MODE_SYSTEM_SUMMARY(
            "transition.cbt.add-secondary-cluster-mode-system.summary"),
    TRANSITION_CBT_CREATE_DESCRIPTION("transition.cbt.create.description"),
    TRANSITION_CBT_CREATE_SUMMARY("transition.cbt.create.summary"),
    TRANSITION_CBT_CUTOVER_DESCRIPTION("transition.cbt.cutover.description"),
    TRANSITION_CBT_CUTOVER_SUMMARY("transition.cbt.cutover.summary"),
    TRANSITION_CBT_DELETE_DESCRIPTION("transition.cbt.delete.description"),
    TRANSITION_CBT_DELETE_SUMMARY("transition.cbt.delete.summary"),
    TRANSITION_CBT_DESCRIPTION("transition.cbt.description"),
    TRANSITION_CBT_MODIFY_DESCRIPTION("transition.cbt.modify.description"),
    TRANSITION_CBT_MODIFY_SUMMARY("transition.cbt.modify.summary"),
    TRANSITION_CBT_PAUSE_DESCRIPTION("transition.cbt.pause.description"),
    TRANSITION_CBT_PAUSE_SUMMARY("transition.cbt.pause.summary"),
    TRANSITION_CBT_PRECHECK_DESCRIPTION("transition.cbt.precheck.description"),
    /**
     * Each string follows its constant's name in lower case, with dots and hyphens; for example,
     * TRANSITION_CBT_PRECHECK_OUTPUT maps to transition.cbt.precheck.output.
     */
    TRANSITION_CBT_PRECHECK_OUTPUT("transition.cbt.precheck.output"),
    TRANSITION_CBT_PRECHECK_SUMMARY("transition.cbt.precheck.summary"),
    TRANSITION_CBT_PRECUTOVER_DESCRIPTION("transition.cbt.precutover.description"),
    TRANSITION_CBT_PRECUTOVER_OUTPUT("transition.cbt.precutover.output"),
    TRANSITION_CBT_PRECUTOVER_SUMMARY("transition.cbt.precutover.summary"),
    TRANSITION_CBT_PROPERTY_GET_DESCRIPTION("transition.cbt.property-get.description"),
    TRANSITION_CBT_PROPERTY_GET_SUMMARY("transition.cbt.property-get.summary"),
    TRANSITION_CBT_PROPERTY_RESET_DESCRIPTION(
            "transition.cbt.property-reset.description"),
    TRANSITION_CBT_PROPERTY_RESET_SUMMARY("transition.cbt.property-reset.summary"),
    TRANSITION_CBT_PROPERTY_SET_DESCRIPTION("transition.cbt.property-set.description"),
    TRANSITION_CBT_PROPERTY_SET_SUMMARY("transition.cbt.property-set.summary"),
    TRANSITION_CBT_REMOVE_PRIMARY_SEVEN_MODE_SYSTEM_DESCRIPTION(
            "transition.cbt.remove-primary-seven-mode-system.description"),
    TRANSITION_CBT_REMOVE_PRIMARY_SEVEN_MODE_SYSTEM_SUMMARY(
            "transition.cbt.remove-primary-seven-mode-system.summary"),
    TRANSITION_CBT_REMOVE_SECONDARY_CLUSTER_MODE_SYSTEM_DESCRIPTION(
            "transition.cbt.remove-secondary-cluster-mode-system.description"),
    TRANSITION_CBT_REMOVE_SECONDARY_CLUSTER_MODE_SYSTEM_SUMMARY(
            "transition.cbt.remove-secondary-cluster-mode-system.summary"),
    TRANSITION_CBT_RESUME_DESCRIPTION("transition.cbt.resume.description"),
    TRANSITION_CBT_RESUME_SUMMARY("transition.cbt.resume.summary"),
    TRANSITION_CBT_RESYNC_DESCRIPTION("transition.cbt.resync.description"),
    TRANSITION_CBT_RESYNC_SUMMARY("transition.cbt.resync.summary"),
    TRANSITION_CBT_SHOW_PRIMARY_SEVEN_MODE_SYSTEMS_DESCRIPTION(
            "transition.cbt.show-primary-seven-mode-systems.description"),
    TRANSITION_CBT_SHOW_PRIMARY_SEVEN_MODE_SYSTEMS_SUMMARY(
            "transition.cbt.show-primary-seven-mode-systems.summary"),
    TRANSITION_CBT_SHOW_SECONDARY_CLUSTER_MODE_SYSTEMS_DESCRIPTION(
            "transition.cbt.show-secondary-cluster-mode-systems.description"),
    TRANSITION_CBT_SHOW_SECONDARY_CLUSTER_MODE_SYSTEMS_SUMMARY(
            "transition.cbt.show-secondary-cluster-mode-systems.summary"),
    TRANSITION_CBT_SHOW_DESCRIPTION("transition.cbt.show.description"),
    TRANSITION_CBT_SHOW_OUTPUT("transition.cbt.show.output"),
    TRANSITION_CBT_SHOW_SUMMARY("transition.cbt.show.summary"),
    TRANSITION_CBT_START_DESCRIPTION("transition.cbt.start.description"),
    TRANSITION_CBT_START_OUTPUT("transition.cbt.start.output"),
    TRANSITION_CBT_START_SUMMARY("transition.cbt.start.summary"),
    TRANSITION_CBT_SUMMARY("transition.cbt.summary"),
    TRANSITION_CBT_UPDATE_DESCRIPTION("transition.cbt.update.description"),
    TRANSITION_CBT_UPDATE_SUMMARY("transition.cbt.update.summary"),
    /**
     * Unlike every other key here, this one has no cbt segment, so parseKey matches it only as
     * transition.cutover.output.
     */
    TRANSITION_CUTOVER_OUTPUT("transition.cutover.output"),
    /**
     * The lone semicolon ends the constant list, so new constants can be added above it, each with
     * a trailing comma, without editing this line.
     */
    ;

    /**
     * Assigned once per constant and never changed; parseKey reads this field directly rather than
     * calling getPropertyName.
     */
    private final String propertyName;

    MsgKey(String propertyName) {
        this.propertyName = propertyName;
    }

    @Override
    public String getPropertyName() {
        return propertyName;
    }

    /**
     * Passes this constant and the caller's arguments through unchanged; any formatting of params
     * into the text happens inside MessageBundle.
     */
    @Override
    public String localize(Object... params) {
        return MessageBundle.localizeMessage(this, params);
    }

    /**
     * Linear search over values(), which returns a fresh array on each call, so every lookup makes
     * one pass over all constants. The match is exact and case-sensitive:
     * parseKey("transition.cbt.pause.summary") returns TRANSITION_CBT_PAUSE_SUMMARY, but
     * "Transition.cbt.pause.summary" matches nothing.
     */
    public static MsgKey parseKey(String propertyName) {
        for (MsgKey testKey : values()) {
            // The first equal name wins, so property strings must stay unique for the reverse
            // mapping to be one-to-one. A null argument never matches, because equals(null) is
            // false.
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }
        // Reached for null, empty or unknown names; the message shows the enum's class name and
        // the rejected string, printed as null for a null argument.
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName()
                + " for property name " + propertyName);
    }
}
