package com.soltevo.transition.common.json.parser;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Keys to be used for internationalized error messages.
 */
@Bundle("com/soltevo/transition/common/json/parser/transition-common-json-messages")
public enum MsgKey implements MessageKey {

  // MUST BE UNIQUE PROPERTY NAMES.
  FILE_NOT_FOUND("file.not.found"),

  JSON_MAPPING_FAILED("json.mapping.failed"),

  JSON_PARSE_EXCEPTION("json.parse.exception"),;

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
