/*
 * Message keys for this package's localized text; each constant holds a property name that is
 * looked up in the bundle named by the Bundle annotation. localize hands the constant and its
 * parameters to MessageBundle, and parseKey maps a property name back to its constant.
 */
package com.soltevo.transition.operations.start.resources;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/** Message keys for com.soltevo.transition.operations.start.resources. */
@Bundle("com/soltevo/transition/operations/start/resources/transition-operations-start-resources-messages")
public enum MsgKey implements MessageKey {
    VSERVER_CREATE_COMMENT("vserver.create.comment");
  private final String propertyName;

  MsgKey(final String propertyName) {
    this.propertyName = propertyName;
  }

  @Override
  public String getPropertyName() {
    return propertyName;
  }

  @Override
  public String localize(Object... params) {
    return MessageBundle.localizeMessage(this, params);
  }

  /**
   * Scans every constant in turn; an unknown name, including null (equals returns false for it),
   * ends in IllegalArgumentException.
   */
  public static MsgKey parseKey(final String propertyName) {
    for (MsgKey testKey : MsgKey.values()) {
      if (testKey.propertyName.equals(propertyName)) {
        return testKey;
      }
    }
    throw new IllegalArgumentException(
        "No enum found in " + MsgKey.class.getName() + " for property name " + propertyName);
  }
}
