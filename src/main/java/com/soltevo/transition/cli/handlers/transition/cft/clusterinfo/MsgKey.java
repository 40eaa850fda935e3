/*
 * Binds each clusterinfo message constant to a property name in the resource bundle named by
 * @Bundle, and turns a constant into localized text. Callers either use a constant directly or
 * recover one from its property name with parseKey, then pass any format arguments to localize.
 */
package com.soltevo.transition.cli.handlers.transition.cft.clusterinfo;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle(value = "com/soltevo/transition/cli/handlers/transition/cft/clusterinfo/transition-messages")
public enum MsgKey implements MessageKey{
  TRANSITION_CFT_CLUSTERINFO_ADD_DESCRIPTION("transition.cft.clusterinfo.add.description"),
  TRANSITION_CFT_CLUSTERINFO_ADD_SUMMARY("transition.cft.clusterinfo.add.summary"),
  TRANSITION_CFT_CLUSTERINFO_DESCRIPTION("transition.cft.clusterinfo.description"),
  TRANSITION_CFT_CLUSTERINFO_SUMMARY("transition.cft.clusterinfo.summary");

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
   * Scans values() in declaration order and compares property names exactly, so case matters; a
   * name with no match, null included, throws IllegalArgumentException instead of returning null.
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
