/*
 * Looks up one outbound trusted certificate by alias and returns it as PEM; an unknown alias fails
 * with E_CERTIFICATE_DOES_NOT_EXIST from the base class.
 */
package com.soltevo.transition.apihandler.ssl;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.ssl.SslServerTrustGetRequest;
import com.soltevo.transition.api.ssl.SslServerTrustGetResponse;

class SslServerTrustGetHandler extends AbstractSslTrustHandler implements
    APIHandler<SslServerTrustGetRequest, SslServerTrustGetResponse> {

  @Override
  public SslServerTrustGetResponse handleRequest(SslServerTrustGetRequest request) {
    return new SslServerTrustGetResponse().withCertificate(getCertificate(request.getAlias()));
  }

}
