package com.soltevo.transition.common.option;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Keys to be used for internationalized error messages.
 */
@Bundle("com/soltevo/transition/common/option/transition-common-option-messages")
public enum MsgKey implements MessageKey {

  // MUST BE UNIQUE PROPERTY NAMES.
  ATTEMPTED_CHANGE_OF_IMMMUTABLE_OPTION("attemptedChangeOfImmmutableOption"),

  DISABLED_VALUE("disabledValue"),

  ENABLED_VALUE("enabledValue"),

  INVALID_VALUE_CONSTRAINT_VIOLATED("invalidValue.constraintViolated"),

  INVALID_VALUE_CONVERSION_FAILED("invalidValue.conversionFailed"),

  INVALID_VALUE_CONVERSION_FAILED_ENUM("invalidValue.conversionFailed.enum"),

  INVALID_VALUE_IN_OPTION_STORE("invalidValue.inOptionStore"),

  NO_VALUE("noValue"),

  /**
   * Property names must match keys in the bundle named by the Bundle annotation.
   */
  TRANSITION_CREATING_OPTIONVALUESTORE_FAILED("transition.creating.optionvaluestore.failed"),

  YES_VALUE("yesValue"),;

  private final String propertyName;

  private MsgKey(String propertyName) {
    this.propertyName = propertyName;
  }

  public String getPropertyName() {
    return this.propertyName;
  }

  /**
   * Delegates to the shared message bundle, with params filling the message placeholders.
   */
  public String localize(Object... params) {
    return MessageBundle.localizeMessage(this, params);
  }

  /**
   * Parse a MsgKey object from string representation. This method will perform an O(n) lookup
   * for the message
   * key where n is number of messages in the map. This is a one-off method and should not be
   * used for normal execution.
   */
  public static MsgKey parseKey(String propertyName) {
    // Linear scan over all keys; it throws instead of returning null when no key matches.
    for (MsgKey testKey : MsgKey.values()) {
      if (testKey.propertyName.equals(propertyName)) { return testKey; }
    }
    throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName()
        + " for property name " + propertyName);
  }

}
