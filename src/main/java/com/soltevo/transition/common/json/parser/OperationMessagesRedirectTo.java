package com.soltevo.transition.common.json.parser;

/**
 * Enum to define file to write the recorded messages to
 */
public enum OperationMessagesRedirectTo {
  /**
   * JSON is the default that Result falls back to when no target or a null target is given.
   */
  JSON,
  LOG;
}
