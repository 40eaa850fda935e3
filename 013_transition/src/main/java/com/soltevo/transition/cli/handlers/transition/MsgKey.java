/*
 * Maps each message used by the transition command handlers to a property name, and ties the enum
 * to the message resource named in the @Bundle annotation. Callers pick a constant and call
 * localize, which hands the constant itself and any parameters to MessageBundle.localizeMessage.
 * The constant's property name is what getPropertyName reports, and what parseKey matches when
 * turning a string back into a constant. Each constant's name is fixed when the enum is
 * initialised and never changes.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/cli/handlers/transition/transition-messages")
public enum MsgKey implements MessageKey
{

    /**
     * Each constant name is its property name upper-cased, with dots and hyphens turned into
     * underscores; for example "transition.add-cluster-info.summary" becomes
     * TRANSITION_ADD_CLUSTER_INFO_SUMMARY. Following that pattern makes the constant for a given
     * property name easy to find.
     */
    TRANSITION_ABORT_DESCRIPTION("transition.abort.description"),
    TRANSITION_ABORT_SUMMARY("transition.abort.summary"),
    TRANSITION_ADD_CLUSTER_INFO_DESCRIPTION("transition.add-cluster-info.description"),
    TRANSITION_ADD_CLUSTER_INFO_SUMMARY("transition.add-cluster-info.summary"),
    TRANSITION_ADD_PRIMARY_SEVEN_MODE_SYSTEM_DESCRIPTION("transition.add-primary-seven-mode-system.description"),
    TRANSITION_ADD_PRIMARY_SEVEN_MODE_SYSTEM_SUMMARY("transition.add-primary-seven-mode-system.summary"),
    TRANSITION_ADD_SECONDARY_CLUSTER_MODE_SYSTEM_DESCRIPTION("transition.add-secondary-cluster-mode-system.description"),
    TRANSITION_ADD_SECONDARY_CLUSTER_MODE_SYSTEM_SUMMARY("transition.add-secondary-cluster-mode-system.summary"),
    TRANSITION_COLLECTCONFIG_SEVENMODE_DESCRIPTION("transition.collectconfig-sevenmode.description"),
    TRANSITION_COLLECTCONFIG_SEVENMODE_SUMMARY("transition.collectconfig-sevenmode.summary"),
    TRANSITION_COMPLETE_DESCRIPTION("transition.complete.description"),
    TRANSITION_COMPLETE_OUTPUT("transition.complete.output"),
    TRANSITION_COMPLETE_SUMMARY("transition.complete.summary"),
    TRANSITION_CREATE_DESCRIPTION("transition.create.description"),
    TRANSITION_CREATE_SUMMARY("transition.create.summary"),
    TRANSITION_DESCRIPTION("transition.description"),
    TRANSITION_JOB_RESULTS_DESCRIPTION("transition.job-results.description"),
    TRANSITION_JOB_RESULTS_OUTPUT("transition.job-results.output"),
    TRANSITION_JOB_RESULTS_SUMMARY("transition.job-results.summary"),
    TRANSITION_JOB_STATUS_DESCRIPTION("transition.job-status.description"),
    TRANSITION_JOB_STATUS_OUTPUT("transition.job-status.output"),
    TRANSITION_JOB_STATUS_SUMMARY("transition.job-status.summary"),
    TRANSITION_JOBS_DESCRIPTION("transition.jobs.description"),
    TRANSITION_JOBS_SUMMARY("transition.jobs.summary"),
    TRANSITION_MENU_DESCRIPTION("transition.menu.description"),
    TRANSITION_MENU_SUMMARY("transition.menu.summary"),
    TRANSITION_MODIFY_DESCRIPTION("transition.modify.description"),
    TRANSITION_MODIFY_SUMMARY("transition.modify.summary"),
    TRANSITION_PAUSE_DESCRIPTION("transition.pause.description"),
    TRANSITION_PAUSE_SUMMARY("transition.pause.summary"),
    TRANSITION_PRECHECK_DESCRIPTION("transition.precheck.description"),
    TRANSITION_PRECHECK_OUTPUT("transition.precheck.output"),
    TRANSITION_PRECHECK_SUMMARY("transition.precheck.summary"),
    TRANSITION_PROPERTY_GET_DESCRIPTION("transition.property-get.description"),
    TRANSITION_PROPERTY_GET_SUMMARY("transition.property-get.summary"),
    TRANSITION_PROPERTY_RESET_DESCRIPTION("transition.property-reset.description"),
    TRANSITION_PROPERTY_RESET_SUMMARY("transition.property-reset.summary"),
    TRANSITION_PROPERTY_SET_DESCRIPTION("transition.property-set.description"),
    TRANSITION_PROPERTY_SET_SUMMARY("transition.property-set.summary"),
    TRANSITION_REMOVE_PRIMARY_SEVEN_MODE_SYSTEM_DESCRIPTION("transition.remove-primary-seven-mode-system.description"),
    TRANSITION_REMOVE_PRIMARY_SEVEN_MODE_SYSTEM_SUMMARY("transition.remove-primary-seven-mode-system.summary"),
    TRANSITION_REMOVE_SECONDARY_CLUSTER_MODE_SYSTEM_DESCRIPTION("transition.remove-secondary-cluster-mode-system.description"),
    TRANSITION_REMOVE_SECONDARY_CLUSTER_MODE_SYSTEM_SUMMARY("transition.remove-secondary-cluster-mode-system.summary"),
    TRANSITION_RESUME_DESCRIPTION("transition.resume.description"),
    TRANSITION_RESUME_SUMMARY("transition.resume.summary"),
    TRANSITION_SETUP_DESCRIPTION("transition.setup.description"),
    TRANSITION_SETUP_SUMMARY("transition.setup.summary"),
    TRANSITION_SHOW_PRIMARY_SEVEN_MODE_SYSTEMS_DESCRIPTION("transition.show-primary-seven-mode-systems.description"),
    TRANSITION_SHOW_PRIMARY_SEVEN_MODE_SYSTEMS_SUMMARY("transition.show-primary-seven-mode-systems.summary"),
    TRANSITION_SHOW_SECONDARY_CLUSTER_MODE_SYSTEMS_DESCRIPTION("transition.show-secondary-cluster-mode-systems.description"),
    TRANSITION_SHOW_SECONDARY_CLUSTER_MODE_SYSTEMS_SUMMARY("transition.show-secondary-cluster-mode-systems.summary"),
    TRANSITION_SHOW_DESCRIPTION("transition.show.description"),
    TRANSITION_SHOW_OUTPUT("transition.show.output"),
    TRANSITION_SHOW_SUMMARY("transition.show.summary"),
    TRANSITION_START_DESCRIPTION("transition.start.description"),
    TRANSITION_START_OUTPUT("transition.start.output"),
    TRANSITION_START_SUMMARY("transition.start.summary"),
    TRANSITION_SUMMARY("transition.summary"),
    TRANSITION_VERSION_DESCRIPTION("transition.version.description"),
    TRANSITION_VERSION_SUMMARY("transition.version.summary");
    
    /**
     * Set once in the constructor; parseKey reads this field directly rather than calling
     * getPropertyName.
     */
    private final String propertyName;

    private MsgKey(String propertyName)
    {
        this.propertyName = propertyName;
    }

    @Override
    public String getPropertyName()
    {
        return propertyName;
    }

    /**
     * This method does not format the parameters itself; it passes the constant, not just its
     * property name, to MessageBundle.localizeMessage.
     */
    @Override
    public String localize(Object... params)
    {
        return MessageBundle.localizeMessage(this, params);
    }

    /**
     * Converts a property name into its corresponding Enum property 
     * @param propertyName the name
     * @return the enum
     */
    public static MsgKey parseKey(String propertyName)
    {
        // Each call scans a fresh copy of values() in declaration order, so the cost grows with
        // the number of constants. A string matching the 13th entry,
        // "transition.complete.summary", takes 13 comparisons.
        for (MsgKey testKey : MsgKey.values()) {
            // The comparison is exact and case-sensitive. Every stored name is a non-null literal,
            // so a null argument makes equals return false for each constant and ends in the
            // exception below, not a NullPointerException.
            if (testKey.propertyName.equals(propertyName)) {
                // The property names listed above are all distinct, so at most one constant can
                // match, and declaration order never changes which one is returned.
                return testKey;
            }
        }
        // Reached for any string that names no constant, including null. The message gives the
        // enum's fully qualified class name and the string that failed.
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name " + propertyName);
    }
}
