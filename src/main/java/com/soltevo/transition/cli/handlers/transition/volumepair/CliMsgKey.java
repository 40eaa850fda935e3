package com.soltevo.transition.cli.handlers.transition.volumepair;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * An enumeration of keys for all CLI messages referenced in the command tree.
 *
 * Property names in the properties file for each enumeration value is also
 * provided in the enumeration itself.
 */
@Bundle("com/soltevo/transition/cli/handlers/transition/volumepair/transition-volumepair-generated-messages")
public enum CliMsgKey implements MessageKey {

  TRANSITION_VOLUMEPAIR_DESCRIPTION("transition.volumepair.description"),
  TRANSITION_VOLUMEPAIR_REMOVE_DESCRIPTION("transition.volumepair.remove.description"),
  TRANSITION_VOLUMEPAIR_REMOVE_OUTPUT("transition.volumepair.remove.output"),
  TRANSITION_VOLUMEPAIR_REMOVE_SUMMARY("transition.volumepair.remove.summary"),
  TRANSITION_VOLUMEPAIR_SUMMARY("transition.volumepair.summary");


  private final String propertyName;

  /**
   * Constructor used by enumeration to instantiate each enumeration value.
   */
  private CliMsgKey(String propertyName) {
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
    // The arguments fill placeholders in the bundle text. The number of arguments passed has to
    // fit the message.
    return MessageBundle.localizeMessage(this, args);
  }

  /**
   * Looks up the enumeration value given a {@link MessageKey} property case
   * identifier.
   */
  public static CliMsgKey parseKey(String propertyName) {
    // Linear scan over all values. The match is exact and case-sensitive, so a null or unknown
    // name always falls through to the exception.
    for (CliMsgKey testKey : CliMsgKey.values()) {
      if (testKey.propertyName.equals(propertyName)) {
        return testKey;
      }
    }
    // An unmatched name fails loudly instead of returning null, so callers never need a null
    // check.
    throw new IllegalArgumentException(
        "No enum found in " + CliMsgKey.class.getName() + " for property name " + propertyName);
  }
}
