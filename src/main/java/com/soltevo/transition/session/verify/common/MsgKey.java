/*
 * Message keys shared by verification checks, each tied to a property key in the bundle named by
 * @Bundle. localize passes the constant and its arguments to MessageBundle.localizeMessage.
 * parseKey scans the three constants for an exactly equal key and throws IllegalArgumentException
 * when none matches, including for null.
 */
package com.soltevo.transition.session.verify.common;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Define common message keys.
 */
@Bundle("com/soltevo/transition/session/verify/common/transition-session-verify-common-messages")
public enum MsgKey implements MessageKey {
  CBT_OR_CFT_PROJECT_DOES_NOT_EXIST("cbt.or.cft.project.does.not.exist"),
  PROJECT_ALREADY_EXISTS("project.already.exists"),
  PROJECT_GROUP_DOES_NOT_EXISTS("project.group.does.not.exists");

  private final String propertyName;

  MsgKey(String propertyName) {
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

  public static MsgKey parseKey(String propertyName) {
    for (MsgKey testKey : MsgKey.values()) {
      // The first match wins, so each key must be unique to be reachable.
      if (testKey.propertyName.equals(propertyName)) {
        return testKey;
      }
    }
    throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name " + propertyName);
  }
}
