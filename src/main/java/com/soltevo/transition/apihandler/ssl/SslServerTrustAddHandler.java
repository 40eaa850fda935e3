/*
 * Adds a PEM certificate to the outbound trust store through the shared base class and returns the
 * alias under which the store manager saved it.
 */
package com.soltevo.transition.apihandler.ssl;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.ssl.SslServerTrustAddRequest;
import com.soltevo.transition.api.ssl.SslServerTrustAddResponse;

class SslServerTrustAddHandler extends AbstractSslTrustHandler implements
    APIHandler<SslServerTrustAddRequest, SslServerTrustAddResponse> {

  @Override
  public SslServerTrustAddResponse handleRequest(SslServerTrustAddRequest request) {
    return new SslServerTrustAddResponse().withAlias(addCertificate(request.getCertificate()));
  }

}
