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
      acceptAll(request.getHostname(), request.getPort());
    }catch(Exception e){
      throw new ApiExecutionException(ErrorEnum.E_INTERNAL_ERROR.getCode(), e.getMessage(), e);
    }
    return new SslServerAcceptCertResponse();
  }

}
