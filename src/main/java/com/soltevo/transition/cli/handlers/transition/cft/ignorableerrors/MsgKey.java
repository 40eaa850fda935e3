/*
 * Binds each ignorable-errors message constant to a property name in the bundle named by @Bundle.
 * The add, remove, show and show-all commands each have a summary key and a description key, and
 * the group has one more pair; parseKey maps a property name back to its constant and localize
 * formats the text with MessageBundle.
 */
package com.soltevo.transition.cli.handlers.transition.cft.ignorableerrors;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle(value = "com/soltevo/transition/cli/handlers/transition/cft/ignorableerrors/transition-ignorableerrors-messages")
public enum MsgKey implements MessageKey{
  TRANSITION_CFT_IGNORABLEERRORS_ADD_DESCRIPTION("transition.cft.ignorableerrors.add.description"),
  TRANSITION_CFT_IGNORABLEERRORS_ADD_SUMMARY("transition.cft.ignorableerrors.add.summary"),
  TRANSITION_CFT_IGNORABLEERRORS_DESCRIPTION("transition.cft.ignorableerrors.description"),
  TRANSITION_CFT_IGNORABLEERRORS_REMOVE_DESCRIPTION("transition.cft.ignorableerrors.remove.description"),
  TRANSITION_CFT_IGNORABLEERRORS_REMOVE_SUMMARY("transition.cft.ignorableerrors.remove.summary"),
  /**
   * Property names are not the constant names lowercased: here the word pair is joined by a
   * hyphen, so "transition.cft.ignorableerrors.show-all.description" is the text that parses to
   * TRANSITION_CFT_IGNORABLEERRORS_SHOW_ALL_DESCRIPTION.
   */
  TRANSITION_CFT_IGNORABLEERRORS_SHOW_ALL_DESCRIPTION("transition.cft.ignorableerrors.show-all.description"),
  TRANSITION_CFT_IGNORABLEERRORS_SHOW_ALL_SUMMARY("transition.cft.ignorableerrors.show-all.summary"),
  TRANSITION_CFT_IGNORABLEERRORS_SHOW_DESCRIPTION("transition.cft.ignorableerrors.show.description"),
  TRANSITION_CFT_IGNORABLEERRORS_SHOW_SUMMARY("transition.cft.ignorableerrors.show.summary"),
  TRANSITION_CFT_IGNORABLEERRORS_SUMMARY("transition.cft.ignorableerrors.summary");

  /**
   * The one piece of state each constant carries; getPropertyName and parseKey both read it, so it
   * must stay unique for parseKey to find a single constant.
   */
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
   * The first constant whose property name equals the argument is returned; with no match, or with
   * null, an IllegalArgumentException is thrown.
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
