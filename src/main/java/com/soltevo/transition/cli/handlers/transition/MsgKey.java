/*
 * Lists the message keys for the transition commands and ties each constant to a property name in
 * a single bundle. localize passes the constant and its parameters to
 * MessageBundle.localizeMessage, and parseKey maps a property name back to its constant. Most
 * names follow "transition.<command>.<part>", where part is description, summary or output; for
 * example, TRANSITION_CREATE_SUMMARY maps to "transition.create.summary". A few, such as
 * TRANSITION_DESCRIPTION and TRANSITION_SUMMARY, leave out the command part.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Bundle path attached to this enum through the Bundle annotation; it is the same for every
 * constant.
 */
@Bundle("com/soltevo/transition/cli/handlers/transition/transition-messages")
public enum MsgKey implements MessageKey {
   /**
    * Constants appear in ascending order of their property names. Most commands have a DESCRIPTION
    * and a SUMMARY key, and some, such as start, show and precheck, also have an OUTPUT key.
    * Adding a key means adding a constant here with its property name.
    */
   TRANSITION_ABORT_DESCRIPTION("transition.abort.description"),
   TRANSITION_ABORT_SUMMARY("transition.abort.summary"),
   TRANSITION_ADD_CLUSTER_INFO_DESCRIPTION("transition.add-cluster-info.description"),
   TRANSITION_ADD_CLUSTER_INFO_SUMMARY("transition.add-cluster-info.summary"),
   TRANSITION_ADD_PRIMARY_SEVEN_MODE_SYSTEM_DESCRIPTION("transition.add-primary-seven-mode-system.description"),
   TRANSITION_ADD_PRIMARY_SEVEN_MODE_SYSTEM_SUMMARY("transition.add-primary-seven-mode-system.summary"),
   TRANSITION_ADD_SECONDARY_CLUSTER_MODE_SYSTEM_DESCRIPTION("transition.add-secondary-cluster-mode-system.description"),
   TRANSITION_ADD_SECONDARY_CLUSTER_MODE_SYSTEM_SUMMARY("transition.add-secondary-cluster-mode-system.summary"),
   TRANSITION_BUNDLE_TOOL_LOGS_DESCRIPTION("transition.bundle-tool-logs.description"),
   TRANSITION_BUNDLE_TOOL_LOGS_SUMMARY("transition.bundle-tool-logs.summary"),
   TRANSITION_COLLECTCONFIG_SEVENMODE_DESCRIPTION("transition.collectconfig-sevenmode.description"),
   TRANSITION_COLLECTCONFIG_SEVENMODE_SUMMARY("transition.collectconfig-sevenmode.summary"),
   TRANSITION_CREATE_DESCRIPTION("transition.create.description"),
   TRANSITION_CREATE_SUMMARY("transition.create.summary"),
   TRANSITION_CUTOVER_DESCRIPTION("transition.cutover.description"),
   TRANSITION_CUTOVER_OUTPUT("transition.cutover.output"),
   TRANSITION_CUTOVER_SUMMARY("transition.cutover.summary"),
   TRANSITION_DELETE_DESCRIPTION("transition.delete.description"),
   TRANSITION_DELETE_SUMMARY("transition.delete.summary"),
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
   TRANSITION_PRECUTOVER_DESCRIPTION("transition.precutover.description"),
   TRANSITION_PRECUTOVER_OUTPUT("transition.precutover.output"),
   TRANSITION_PRECUTOVER_SUMMARY("transition.precutover.summary"),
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
   TRANSITION_RESYNC_DESCRIPTION("transition.resync.description"),
   TRANSITION_RESYNC_SUMMARY("transition.resync.summary"),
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
   TRANSITION_UPDATE_DESCRIPTION("transition.update.description"),
   TRANSITION_UPDATE_SUMMARY("transition.update.summary"),
   TRANSITION_VERSION_DESCRIPTION("transition.version.description"),
   TRANSITION_VERSION_SUMMARY("transition.version.summary"),
   /**
    * The wizard entry has a single key, with no description or summary pair.
    */
   TRANSITION_WIZARD_DEPRECATED("transition.wizard.deprecated");

   /**
    * Set once by the constructor. It is the value returned by getPropertyName and the value
    * parseKey compares against.
    */
   private final String propertyName;

   private MsgKey(String propertyName) {
      this.propertyName = propertyName;
   }

   /**
    * Returns the bundle key; for example, "transition.abort.summary" for TRANSITION_ABORT_SUMMARY.
    */
   @Override
   public String getPropertyName() {
      return propertyName;
   }

   /**
    * Forwards this constant and the parameters, unchanged and in order, to
    * MessageBundle.localizeMessage and returns its result.
    */
   @Override
   public String localize(Object... params) {
      return MessageBundle.localizeMessage(this, params);
   }

   /**
    * Reverse of getPropertyName: "transition.create.summary" returns TRANSITION_CREATE_SUMMARY.
    */
   public static MsgKey parseKey(String propertyName) {
      // Linear scan over values(), which builds a new array on each call, so the cost grows with
      // the number of keys.
      for (MsgKey testKey : MsgKey.values()) {
         // The match is exact and case-sensitive. A null argument matches no constant, because
         // equals(null) is false, and ends in the exception below.
         if (testKey.propertyName.equals(propertyName)) {
            return testKey;
         }
      }
      // An unknown name fails with IllegalArgumentException naming this enum and the input; null
      // is never returned.
      throw new IllegalArgumentException("No enum found in "
            + MsgKey.class.getName() + " for property name " + propertyName);
   }
}
