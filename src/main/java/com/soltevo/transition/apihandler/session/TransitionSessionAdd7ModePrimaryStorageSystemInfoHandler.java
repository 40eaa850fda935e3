/*
 * Adds a 7-Mode primary storage system to a named TransitionSession. handleRequest fetches the
 * session, validates the request, and only then calls addSevenModePrimaryStorageInfo.
 * TransitionException subtypes go to ApiTransitionExceptionHandler, while an invalid system name
 * is raised directly as an ApiExecutionException carrying E_INVALID_7MODE_STORAGE_SYSTEM_NAME. A
 * main method sends one such request to a server on localhost.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.autozapi.client.ZapiTarget;
import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.api.transition.TransitionSessionAdd7ModePrimaryStorageSystemInfoRequest;
import com.soltevo.transition.api.transition.TransitionSessionAdd7ModePrimaryStorageSystemInfoResponse;
import com.soltevo.transition.apihandler.MsgKey;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.util.ValidationUtils;
import com.soltevo.transition.common.zapirunner.ZapiRunnerTransitionServer;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.ValidationUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionSessionAdd7ModePrimaryStorageSystemInfoHandler implements
    APIHandler<TransitionSessionAdd7ModePrimaryStorageSystemInfoRequest,
    TransitionSessionAdd7ModePrimaryStorageSystemInfoResponse> {
  private static final Logger LOGGER =
      LoggerFactory.getLogger(TransitionSessionAdd7ModePrimaryStorageSystemInfoHandler.class);

  @Override
  public TransitionSessionAdd7ModePrimaryStorageSystemInfoResponse
      handleRequest(TransitionSessionAdd7ModePrimaryStorageSystemInfoRequest request) {
    try {
      // The session is looked up before validation runs. A failed lookup is therefore reported
      // even when the request would also fail validation.
      TransitionSession session = TransitionSession.getTransitionSession(request.getSessionName());
      validateRequest(request);
      session.addSevenModePrimaryStorageInfo(request.getSevenModePrimary());
    } catch (TransitionException e) {
      ApiTransitionExceptionHandler.handleTransitionException(e);
    }
    return new TransitionSessionAdd7ModePrimaryStorageSystemInfoResponse();
  }

  private static void validateRequest(TransitionSessionAdd7ModePrimaryStorageSystemInfoRequest request)
      throws TransitionSessionException, CredentialBankException, ZapiExecutionException,
      TransitionOperationException, JobManagerException {
    // The session name is checked first. Then the management IP address field is checked as the
    // 7-Mode storage system name. The source host and the data-copy address are not validated
    // here.
    ValidationUtil.sessionValidateSessionName(request.getSessionName());
    
    if(!ValidationUtils.validateStorageSystem7ModeName(request.getSevenModePrimary().getManagementIpaddress())) {
      LOGGER.error("Invalid 7-Mode Storage system name: " + request.getSevenModePrimary().getManagementIpaddress());
      // This exception is not declared in the throws clause, so it is unchecked. It bypasses the
      // TransitionException catch in handleRequest and does not go through
      // ApiTransitionExceptionHandler. The localized message includes the rejected value.
      throw new ApiExecutionException(ErrorEnum.E_INVALID_7MODE_STORAGE_SYSTEM_NAME,
          MsgKey.APIHANDLER_INVALID_7MODE_STORAGE_SYSTEM_NAME.localize(request.getSevenModePrimary().getManagementIpaddress()));
    }
    
  }

  // Manual test harness: sends the request to a locally running server.
  public static void main(String... args)
      throws CredentialBankException, ZapiExecutionException {
    // Builds the same request shape that validateRequest inspects. The management address set here
    // is the value the server checks as the storage system name.
    String sessionName = "sec_010";
    SevenModePrimaryInfo sevenModePrimaryInfo = new SevenModePrimaryInfo()
    .withSourceHost("10.238.14.191")
    .withManagementIpaddress("10.238.14.191")
    .withDataCopyIpaddress("10.238.14.191");
    // Uses plain HTTP with the DFM target type. The empty string and the two numeric arguments are
    // passed to the ZapiRunnerTransitionServer constructor as given.
    ZapiRunnerTransitionServer server = new ZapiRunnerTransitionServer(ZapiTarget.builder()
        .useHttp()
        .withHost("localhost")
        .withPort(8088)
        .withTargetType(ZapiTarget.TargetType.DFM)
        .build()
        ,"",
        1000000000,
        100000000);
    // The result of executeZapi is not kept. A checked failure leaves main through its throws
    // clause.
    server.executeZapi((APIRequest) new TransitionSessionAdd7ModePrimaryStorageSystemInfoRequest()
        .withSessionName(sessionName)
        .withSevenModePrimary(sevenModePrimaryInfo));
  }

}
