/*
 * Handles the accept-certificate request by fetching the certificate chain a given server presents
 * over TLS and adding every certificate in it to the outbound trust store. The port defaults to
 * 443 when omitted, and any failure is rethrown as an internal-error ApiExecutionException.
 */
package com.soltevo.transition.apihandler.ssl;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.ssl.SslServerAcceptCertRequest;
import com.soltevo.transition.api.ssl.SslServerAcceptCertResponse;

class SslServerAcceptCertHandler extends AbstractSslTrustHandler implements
    APIHandler<SslServerAcceptCertRequest, SslServerAcceptCertResponse> {

  @Override
  public SslServerAcceptCertResponse handleRequest(SslServerAcceptCertRequest request) {
    try{
      // port is optional; without it the host is reached on the HTTPS port 443
      acceptAll(request.getHostname(), request.getPort() == null ? 443 : request.getPort().intValue());
    }catch(Exception e){
      throw new ApiExecutionException(ErrorEnum.E_INTERNAL_ERROR.getCode(), e.getMessage(), e);
    }
    return new SslServerAcceptCertResponse();
  }

}
