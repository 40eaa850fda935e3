package com.soltevo.transition.apihandler.audit;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.audit.AuditLogAddEntryRequest;
import com.soltevo.transition.api.audit.AuditLogAddEntryResponse;
import com.soltevo.transition.common.VersionProperties;
import com.soltevo.transition.common.logging.AuditLabel;
import com.soltevo.transition.common.logging.AuditLogger;
import com.soltevo.transition.common.logging.AuditPriority;
import com.soltevo.transition.common.logging.AuditProtocol;

import java.util.Map;

import org.slf4j.MDC;

class AuditLogAddEntryHandler implements APIHandler<AuditLogAddEntryRequest, AuditLogAddEntryResponse> {
  
  private static AuditLogger auditLogger = AuditLogger.getAuditLogger();
  
  /**
   * {@inheritDoc}
   */
  @Override
  public AuditLogAddEntryResponse handleRequest(AuditLogAddEntryRequest request) {
    // MDC put is attached to the thread, not the request, but it might still be useful to have
    // the service, client IP, and interface type available for any log work related to the API
    // call
    // While wrapping the code in this structure is a bit bloated, it does ensure any added MDC puts
    // are also cleared at the end of the function, on success or failure.
    Map<String, String> oldMDC = MDC.getCopyOfContextMap();
    // The previous MDC map is restored in the finally block, so keys added here never leak into
    // later work on the same pooled thread, whether logging succeeds or throws.
    try {
      MDC.put("app", VersionProperties.getProductName());
      if (request.getAuditIpAddress() != null) {
        MDC.put("ipaddr", request.getAuditIpAddress());
      }
      // An unrecognised interface string is rejected as invalid input before anything is logged,
      // so no audit entry is written for it.
      MDC.put("proto", parseProtocol(request.getAuditInterface()));
      logMessage(request);
      return new AuditLogAddEntryResponse();
    } finally {
      // A null copy means the thread had no context before this call, so everything is cleared
      // instead of restoring an empty map.
      if (oldMDC == null) {
        MDC.clear();
      } else {
        MDC.setContextMap(oldMDC);
      }
    }
  }
  
  private void logMessage(AuditLogAddEntryRequest request) {
    auditLogger.log(parseLabel(request.getAuditType()), parsePriority(request.getAuditPriority()),
        request.getAuditMessage());
  }
  
  /**
   * Unknown priority or label strings from the API become E_INVALID_INPUT errors carrying the
   * original message, rather than an unchecked IllegalArgumentException.
   */
  private AuditPriority parsePriority(String zapiPriority) {
    try {
      return AuditPriority.fromAPIString(zapiPriority);
    } catch (IllegalArgumentException e) {
      throw new ApiExecutionException(ErrorEnum.E_INVALID_INPUT.getCode(), e.getMessage(), e);
    }
  }
  
  private AuditLabel parseLabel(String zapiLabel) {
    try {
      return AuditLabel.fromAPIString(zapiLabel);
    } catch (IllegalArgumentException e) {
      throw new ApiExecutionException(ErrorEnum.E_INVALID_INPUT.getCode(), e.getMessage(), e);
    }
  }
  
  private String parseProtocol(String zapiProtocol) {
    try {
      return AuditProtocol.fromAPIString(zapiProtocol).toString();
    } catch (IllegalArgumentException e) {
      throw new ApiExecutionException(ErrorEnum.E_INVALID_INPUT.getCode(), e.getMessage(), e);
    }
  }
  
}
