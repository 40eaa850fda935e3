/*
 * Binds each export message constant to a property name in the bundle named by @Bundle, and
 * localizes it on request. parseKey is the reverse path from a property name back to a constant,
 * and localize hands the constant and its arguments to MessageBundle.
 */
package com.soltevo.transition.cli.handlers.transition.cft.export;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle(value = "com/soltevo/transition/cli/handlers/transition/cft/export/transition-export-messages")
public enum MsgKey implements MessageKey{
  TRANSITION_CFT_EXPORT_DESCRIPTION("transition.cft.export.description"),
  TRANSITION_CFT_EXPORT_LUNMAP_DESCRIPTION("transition.cft.export.lunmap.description"),
  TRANSITION_CFT_EXPORT_LUNMAP_SUMMARY("transition.cft.export.lunmap.summary"),
  TRANSITION_CFT_EXPORT_SUMMARY("transition.cft.export.summary");

  private final String propertyName;

  private MsgKey(String propertyName) {
    this.propertyName = propertyName;
  }

  @Override
  public String getPropertyName() {
    return propertyName;
  }

  @Override
  public String localize(Object ... params) {
    return MessageBundle.localizeMessage(this, params);
  }

  /**
   * Linear exact-match search, case-sensitive; unknown or null names raise
   * IllegalArgumentException that names this enum class and the missing property.
   */
  public static MsgKey parseKey(String propertyName) {
    for (MsgKey testKey : values()) {
      if (testKey.propertyName.equals(propertyName)) {
        return testKey;
      }
    }
    throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() +  " for property name " + propertyName);
  }
}
