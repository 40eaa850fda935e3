/*
 * Has HttpsManager generate a new server certificate from the request's key size, validity and
 * subject fields, and returns it as PEM. An existing certificate blocks generation with
 * E_CERTIFICATE_ALREADY_EXISTS unless force is set.
 */
package com.soltevo.transition.apihandler.ssl;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.ssl.SslServerCertGenerateRequest;
import com.soltevo.transition.api.ssl.SslServerCertGenerateResponse;
import com.soltevo.transition.apihandler.MsgKey;
import com.soltevo.transition.app.common.security.https.HttpsManager;
import com.soltevo.transition.common.security.SecurityUtils;

import java.security.cert.X509Certificate;

import javax.inject.Inject;

import org.joda.time.Period;

class SslServerCertGenerateHandler implements
    APIHandler<SslServerCertGenerateRequest, SslServerCertGenerateResponse> {

  @Inject private HttpsManager httpsManager;

  @Override
  public SslServerCertGenerateResponse handleRequest(SslServerCertGenerateRequest request) {
    // A null force counts as false, so only an explicit true replaces an existing certificate.
    if (!Boolean.TRUE.equals(request.isForce()) && httpsManager.getCertificate() != null) {
      throw new ApiExecutionException(ErrorEnum.E_CERTIFICATE_ALREADY_EXISTS.getCode(),
          MsgKey.CERTIFICATE_ALREADY_EXISTS.localize());
    }

    // Duration is a count of days, so 365 becomes Period.days(365); a missing duration is passed
    // as null and left to HttpsManager.
    X509Certificate certificate = httpsManager.generateCertificate(
        request.getKeySize(),
        request.getDuration() == null ? null : Period.days(request.getDuration().intValue()),
        request.getCountry(),
        request.getState(),
        request.getLocality(),
        request.getOrganization(),
        request.getOrganizationalUnit(),
        request.getCommonName(),
        request.getEmailAddress());

    return new SslServerCertGenerateResponse().withCertificate(SecurityUtils.toPEM(certificate));
  }

}
