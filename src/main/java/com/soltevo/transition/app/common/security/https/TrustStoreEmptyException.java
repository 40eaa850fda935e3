package com.soltevo.transition.app.common.security.https;

import com.soltevo.transition.app.common.security.MsgKey;

import java.security.cert.CertificateException;

public class TrustStoreEmptyException extends CertificateException {
  public TrustStoreEmptyException() {
    // The message is localized from a message key when the exception is created.
    super(MsgKey.SECURITY_OUTBOUND_TRUST_STORE_EMPTY.localize());
  }
}
