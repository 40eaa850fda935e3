package com.soltevo.transition.setup.wizard.vserver;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Message keys for the wizard convert to cluster vserver block messages.
 *
 */
@Bundle("com/soltevo/transition/setup/wizard/vserver/transition-setup-wizard-vserver-messages")
public enum MsgKey implements MessageKey {
  /**
   * Each constant maps to a key in the bundle named above; renaming a string here breaks lookup
   * unless the properties file changes too.
   */
  ERROR_AGGR_NOT_PRESENT_ON_CLUSTER("error.aggr.not.present.on.cluster"),
  FETCHING_VSERVER_INFO("fetching.vserver.info"),
  HELP_ROOT_VOL_AGGR("help.root.vol.aggr"),
  HELP_VSERVER("help.vserver"),
  HELP_VSERVER_VERBOSE("help.vserver.verbose"),
  INFO_FETCHING_AGGR_INFO("info.fetching.aggr.info"),
  INFO_NO_DATA_VSERVERS_FOUND("info.no.data.vservers.found"),
  LIST_OF_AGGRS("list.of.aggrs"),
  LIST_OF_VSERVERS("list.of.vservers"),
  NO_VALID_AGGRS("no.valid.aggrs"),
  QUESTION_ROOT_VOL_AGGR("question.root.vol.aggr"),
  QUESTION_VSERVER_CREATION_DOES_NOT_HAVE_DATAVSERVER("question.vserver.creation.does.not.have.datavserver"),
  QUESTION_VSERVER_CREATION_DOES_NOT_HAVE_DATAVSERVER_VERBOSE("question.vserver.creation.does.not.have.datavserver.verbose"),
  QUESTION_VSERVER_CREATION_HAS_DATAVSERVER("question.vserver.creation.has.datavserver"),
  QUESTION_VSERVER_CREATION_HAS_DATAVSERVER_VERBOSE("question.vserver.creation.has.datavserver.verbose"),
  RESELECT_TARGET_VSERVER("reselect.target.vserver"),
  SCREEN_CMODE_VSERVER_TITLE("screen.cmode.vserver.title"),
  SESSION_ADDED_CLUSTER_MODE_INFO("session.added.cluster.mode.info"),
  SESSION_MODIFY_VSERVER_INFO("session.modify.vserver.info"),  
  YOU_SELECTED_EXISTING_VSERVER("you.selected.existing.vserver"),
  YOU_SELECTED_NEW_VSERVER("you.selected.new.vserver");


  /** Message key as it appears in the properties bundle. */
  private final String propertyName;

  // Private constructor, no arbitrary instantiation.
  // CHECKSTYLE:OFF
  private MsgKey(String propertyName) {
    this.propertyName = propertyName;
  }

  // CHECKSTYLE:ON

  public String getPropertyName() {
    return propertyName;
  }

  /**
   * Params fill the placeholders of the bundle message in order, so callers must pass them in the
   * order the text expects.
   */
  public String localize(Object... params) {
    return MessageBundle.localizeMessage(this, params);
  }

  /**
   * Convert the message key name from the properties file to the
   * matching enum.
   *
   * @param propertyName  name of the message key as it appears in the properties bundle
   * @return  matching enum
   * @throws IllegalArgumentException if given name does not map to an enum
   */
  public static MsgKey parseKey(String propertyName) {
    // Linear scan over all constants; the first match wins, so property names should stay unique.
    for (MsgKey testKey : values()) {
      if (testKey.propertyName.equals(propertyName)) {
        return testKey;
      }
    }
    // Unknown or null names fail here rather than returning null.
    throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName()
        + " for property name " + propertyName);
  }
}
