/*
 * Asks HttpsManager to create a PKCS#10 certification request and returns it PEM-encoded in the
 * response.
 */
package com.soltevo.transition.apihandler.ssl;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.ssl.SslServerCertRequestRequest;
import com.soltevo.transition.api.ssl.SslServerCertRequestResponse;
import com.soltevo.transition.app.common.security.https.HttpsManager;
import com.soltevo.transition.common.security.SecurityUtils;

import javax.inject.Inject;

import org.bouncycastle.jce.PKCS10CertificationRequest;

class SslServerCertRequestHandler implements
    APIHandler<SslServerCertRequestRequest, SslServerCertRequestResponse> {

  @Inject private HttpsManager httpsManager;

  @Override
  public SslServerCertRequestResponse handleRequest(SslServerCertRequestRequest request) {
    PKCS10CertificationRequest certificateRequest = httpsManager.createCertificationRequest();
    // Converted to PEM text, so the response carries a string rather than the BouncyCastle object.
    return new SslServerCertRequestResponse().withCertificateRequest(SecurityUtils.toPEM(certificateRequest));
  }

}
