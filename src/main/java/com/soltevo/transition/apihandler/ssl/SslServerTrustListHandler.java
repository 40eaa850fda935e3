/*
 * Returns every outbound trusted certificate with its alias, sorted by alias in plain string
 * order, as built by getCertificateEntries in the base class.
 */
package com.soltevo.transition.apihandler.ssl;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.ssl.SslServerTrustListRequest;
import com.soltevo.transition.api.ssl.SslServerTrustListResponse;

class SslServerTrustListHandler extends AbstractSslTrustHandler implements
    APIHandler<SslServerTrustListRequest, SslServerTrustListResponse> {

  @Override
  public SslServerTrustListResponse handleRequest(SslServerTrustListRequest request) {
    return new SslServerTrustListResponse().withCertificateEntries(getCertificateEntries());
  }

}
