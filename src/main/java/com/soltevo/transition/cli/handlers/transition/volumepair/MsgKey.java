package com.soltevo.transition.cli.handlers.transition.volumepair;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * An enumeration of keys for all logged messages and descriptions referenced in
 * the command handler implementations.
 *
 * Property names in the properties file for each enumeration value is also
 * provided in the enumeration itself.
 */
@Bundle("com/soltevo/transition/cli/handlers/transition/volumepair/transition-volumepair-messages")
public enum MsgKey implements MessageKey {
  /**
   * Property names here repeat some used by CliMsgKey, but they resolve against this enum's own
   * bundle, so the same name can carry different text in each.
   */
  TRANSITION_VOLUMEPAIR_ADD_DESCRIPTION("transition.volumepair.add.description"),
  TRANSITION_VOLUMEPAIR_ADD_SUMMARY("transition.volumepair.add.summary"),
  TRANSITION_VOLUMEPAIR_DESCRIPTION("transition.volumepair.description"),
  TRANSITION_VOLUMEPAIR_MODIFY_DESCRIPTION("transition.volumepair.modify.description"),
  TRANSITION_VOLUMEPAIR_MODIFY_SUMMARY("transition.volumepair.modify.summary"),
  TRANSITION_VOLUMEPAIR_REMOVE_DESCRIPTION("transition.volumepair.remove.description"),
  TRANSITION_VOLUMEPAIR_REMOVE_SUMMARY("transition.volumepair.remove.summary"),
  TRANSITION_VOLUMEPAIR_SHOW_DESCRIPTION("transition.volumepair.show.description"),
  TRANSITION_VOLUMEPAIR_SHOW_SUMMARY("transition.volumepair.show.summary"),
  TRANSITION_VOLUMEPAIR_SUMMARY("transition.volumepair.summary");


  private final String propertyName;

  /**
   * Constructor used by enumeration to instantiate each enumeration value.
   */
  private MsgKey(String propertyName) {
    this.propertyName = propertyName;
  }

  /**
   * Returns the properties case identifier used in the properties file for the
   * given message.
   */
  public String getPropertyName() {
    return propertyName;
  }

  /**
   * Convenience method that will localize this message using the
   * {@link MessageBundle}.
   */
  public String localize(Object... args) {
    // Localization uses the bundle set by @Bundle on this enum and not the one on CliMsgKey.
    return MessageBundle.localizeMessage(this, args);
  }

  /**
   * Looks up the enumeration value given a {@link MessageKey} property case
   * identifier.
   */
  public static MsgKey parseKey(String propertyName) {
    // Lookup is by property string, not by enum name. Renaming a constant is harmless, but
    // changing its string breaks callers that parse the old one.
    for (MsgKey testKey : MsgKey.values()) {
      if (testKey.propertyName.equals(propertyName)) {
        return testKey;
      }
    }
    // Thrown for any name without an exact match, including null, because equals is called on the
    // stored name and never on the argument.
    throw new IllegalArgumentException(
        "No enum found in " + MsgKey.class.getName() + " for property name " + propertyName);
  }
}
