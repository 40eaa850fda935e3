/*
 * Message keys for the transition CBT ignorable-errors commands, with a description and a summary
 * text for the group and for each of its add, remove, show and show-all subcommands. Each constant
 * carries a dotted property name; localize hands the constant and its arguments to MessageBundle,
 * and parseKey maps such a name back to its constant.
 */
package com.soltevo.transition.cli.handlers.transition.cbt.ignorableerrors;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/cli/handlers/transition/cbt/ignorableerrors/transition-ignorableerrors-messages")
public enum MsgKey implements MessageKey {
  TRANSITION_CBT_IGNORABLEERRORS_ADD_DESCRIPTION("transition.cbt.ignorableerrors.add.description"),
  TRANSITION_CBT_IGNORABLEERRORS_ADD_SUMMARY("transition.cbt.ignorableerrors.add.summary"),
  TRANSITION_CBT_IGNORABLEERRORS_DESCRIPTION("transition.cbt.ignorableerrors.description"),
  TRANSITION_CBT_IGNORABLEERRORS_REMOVE_DESCRIPTION("transition.cbt.ignorableerrors.remove.description"),
  TRANSITION_CBT_IGNORABLEERRORS_REMOVE_SUMMARY("transition.cbt.ignorableerrors.remove.summary"),
  /**
   * The property name spells this part show-all with a hyphen while the constant uses SHOW_ALL, so
   * parseKey matches only the hyphenated form.
   */
  TRANSITION_CBT_IGNORABLEERRORS_SHOW_ALL_DESCRIPTION("transition.cbt.ignorableerrors.show-all.description"),
  TRANSITION_CBT_IGNORABLEERRORS_SHOW_ALL_SUMMARY("transition.cbt.ignorableerrors.show-all.summary"),
  TRANSITION_CBT_IGNORABLEERRORS_SHOW_DESCRIPTION("transition.cbt.ignorableerrors.show.description"),
  TRANSITION_CBT_IGNORABLEERRORS_SHOW_SUMMARY("transition.cbt.ignorableerrors.show.summary"),
  TRANSITION_CBT_IGNORABLEERRORS_SUMMARY("transition.cbt.ignorableerrors.summary");
  private final String propertyName;

  private MsgKey(String propertyName) {
    this.propertyName = propertyName;
  }

  public String getPropertyName() {
    return propertyName;
  }

  public String localize(Object... params) {
    return MessageBundle.localizeMessage(this, params);
  }

  /**
   * For example parseKey("transition.cbt.ignorableerrors.show.summary") returns
   * TRANSITION_CBT_IGNORABLEERRORS_SHOW_SUMMARY; an unknown or null name throws
   * IllegalArgumentException.
   */
  public static MsgKey parseKey(String propertyName) {
    for (MsgKey testKey : values()) {
      if (testKey.propertyName.equals(propertyName)) {
        return testKey;
      }
    }
    throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name " + propertyName);
  }
}
