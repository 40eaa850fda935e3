/*
 * Names the security-related messages. Each constant pairs with a property key in the bundle named
 * by the Bundle annotation, and localize turns a constant and its arguments into text.
 */
package com.soltevo.transition.app.common.security;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Keys to be used for internationalized messages.
 */
@Bundle("com/soltevo/transition/app/common/security/transition-security-messages")
public enum MsgKey implements MessageKey {

  OPTION_HOST_CERTIFICATE_EXPIRES_SOON("option.host.certificate.expires.soon"),

  OPTION_HOST_TRUST_STORE_FILE("option.host.trust.store.file"),

  OPTION_HOST_TRUST_STORE_PASSWORD_FILE("option.host.trust.store.password.file"),

  OPTION_HOST_TRUST_STORE_TYPE("option.host.trust.store.type"),

  OPTION_HOST_VERIFY_CERTIFICATES("option.host.verify.certificates"),

  OPTION_HOST_VERIFY_HOSTNAMES("option.host.verify.hostnames"),

  SECURITY_OUTBOUND_TRUST_STORE_EMPTY("security.outbound.trust.store.empty"),

  /**
   * The lone semicolon ends the constant list, so a new key goes above it with a trailing comma.
   */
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
