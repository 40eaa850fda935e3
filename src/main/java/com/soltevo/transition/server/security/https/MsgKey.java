/*
 * Maps each HTTPS server option to the property name of its message in the bundle named by the
 * annotation. Each constant stores its dotted name at construction, and localize hands the
 * constant to the shared message bundle to get the text.
 */
package com.soltevo.transition.server.security.https;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Keys to be used for internationalized messages.
 */
@Bundle("com/soltevo/transition/server/security/https/transition-server-https-messages")
public enum MsgKey implements MessageKey {

  OPTION_CERT_GEN_DURATION_IN_DAYS("option.cert.gen.duration.in.days"),

  OPTION_CERT_GEN_KEY_ALGORITHM("option.cert.gen.key.algorithm"),

  OPTION_CERT_GEN_KEY_SIZE("option.cert.gen.key.size"),

  OPTION_COORDINATOR_TRUST_STORE_FILE("option.coordinator.trust.store.file"),

  OPTION_COORDINATOR_TRUST_STORE_PASSWORD_FILE("option.coordinator.trust.store.password.file"),

  OPTION_COORDINATOR_TRUST_STORE_TYPE("option.coordinator.trust.store.type"),

  OPTION_HTTPS_KEY_STORE_FILE("option.https.key.store.file"),

  OPTION_HTTPS_KEY_STORE_PASSWORD_FILE("option.https.key.store.password.file"),

  OPTION_HTTPS_KEY_STORE_TYPE("option.https.key.store.type"),

  /**
   * The lone semicolon ends the constant list, so a new key goes above it with its own trailing
   * comma.
   */
  ;

  private final String propertyName;

  private MsgKey(String propertyName) {
    this.propertyName = propertyName;
  }

  /**
   * Returns the name given at construction, such as "option.cert.gen.key.size" for
   * OPTION_CERT_GEN_KEY_SIZE.
   */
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
