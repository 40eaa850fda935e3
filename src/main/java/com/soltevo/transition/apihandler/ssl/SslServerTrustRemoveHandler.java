/*
 * Deletes an outbound trusted certificate by alias, failing with E_CERTIFICATE_DOES_NOT_EXIST if
 * it is absent, then rebuilds the trust manager.
 */
package com.soltevo.transition.apihandler.ssl;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.ssl.SslServerTrustRemoveRequest;
import com.soltevo.transition.api.ssl.SslServerTrustRemoveResponse;

class SslServerTrustRemoveHandler extends AbstractSslTrustHandler implements
    APIHandler<SslServerTrustRemoveRequest, SslServerTrustRemoveResponse> {

  @Override
  public SslServerTrustRemoveResponse handleRequest(SslServerTrustRemoveRequest request) {
    deleteCertificate(request.getAlias());
    return new SslServerTrustRemoveResponse();
  }

}
