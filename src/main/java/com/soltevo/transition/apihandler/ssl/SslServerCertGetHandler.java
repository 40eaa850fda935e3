/*
 * Returns the host's current server certificate from HttpsManager as PEM. If no certificate is
 * present, it fails with E_CERTIFICATE_DOES_NOT_EXIST.
 */
package com.soltevo.transition.apihandler.ssl;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.ssl.SslServerCertGetRequest;
import com.soltevo.transition.api.ssl.SslServerCertGetResponse;
import com.soltevo.transition.apihandler.MsgKey;
import com.soltevo.transition.app.common.security.https.HttpsManager;
import com.soltevo.transition.common.security.SecurityUtils;

import java.security.cert.X509Certificate;

import javax.inject.Inject;

class SslServerCertGetHandler implements APIHandler<SslServerCertGetRequest, SslServerCertGetResponse> {

  @Inject private HttpsManager httpsManager;

  @Override
  public SslServerCertGetResponse handleRequest(SslServerCertGetRequest request) {
    X509Certificate certificate = httpsManager.getCertificate();
    // A null result is reported as an error rather than as an empty response, so callers always
    // get either a certificate or an exception.
    if (certificate == null) {
      throw new ApiExecutionException(
          ErrorEnum.E_CERTIFICATE_DOES_NOT_EXIST, MsgKey.SECURITY_CERTIFICATE_DOES_NOT_EXIST.localize());
    }

    return new SslServerCertGetResponse().withCertificate(SecurityUtils.toPEM(certificate));
  }

}
