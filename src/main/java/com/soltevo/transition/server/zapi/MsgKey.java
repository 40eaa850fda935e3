package com.soltevo.transition.server.zapi;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Keys to be used for internationalized messages.
 */
@Bundle("com/soltevo/transition/server/zapi/transition-server-zapi-messages")
public enum MsgKey implements MessageKey {

  MALFORMED_API_REQUEST("malformed.api.request"),

  OPTION_API_LOGGING_FULL("option.api.logging.full"),

  ;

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

}
