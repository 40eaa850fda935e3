/*
 * Parses a PEM certificate from the request and installs it through HttpsManager as the host's
 * server certificate, returning an empty response on success. Parse failures are reported as
 * E_INVALID_INPUT with the parser's message.
 */
package com.soltevo.transition.apihandler.ssl;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.ssl.SslServerCertSetRequest;
import com.soltevo.transition.api.ssl.SslServerCertSetResponse;
import com.soltevo.transition.apihandler.MsgKey;
import com.soltevo.transition.app.common.security.https.HttpsManager;
import com.soltevo.transition.common.security.SecurityUtils;

import java.security.cert.X509Certificate;

import javax.inject.Inject;

class SslServerCertSetHandler implements APIHandler<SslServerCertSetRequest, SslServerCertSetResponse> {

  @Inject private HttpsManager httpsManager;

  @Override
  public SslServerCertSetResponse handleRequest(SslServerCertSetRequest request) {
    X509Certificate certificate = null;
    try {
      // A parse error, or a ClassCastException when the PEM holds something other than an X.509
      // certificate, is reported as invalid input, and nothing is installed.
      certificate = (X509Certificate) SecurityUtils.fromPEM(request.getCertificate());
    } catch (RuntimeException e) {
      throw new ApiExecutionException(ErrorEnum.E_INVALID_INPUT.getCode(),
          MsgKey.SSL_PARSE_CERTIFICATE_ERROR.localize(e.getMessage()), e);
    }

    httpsManager.setCertificate(certificate);

    return new SslServerCertSetResponse();
  }

}
