/*
 * Names the channel an audited action came through, and AuditLogger reads its MDC_KEY entry when
 * building the Windows event text. fromAPIString matches case-insensitively. Unlike the label and
 * priority lookups, it maps null to LOG instead of failing, while any other unknown string throws
 * IllegalArgumentException listing the accepted strings.
 */
package com.soltevo.transition.common.logging;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;

import java.util.List;

public enum AuditProtocol {

  API("api"), CMD("command"), WEB("web"), LOG("log"),
  ;

  public static final String MDC_KEY = "proto";

  private final String apiString;
  private static final List<String> API_STRINGS = Lists.newArrayList();

  static {
    for (AuditProtocol p : AuditProtocol.values()) {
      API_STRINGS.add(p.toAPIString());
    }
  }

  private AuditProtocol(String protocol) {
    this.apiString = protocol;
  }

  public static AuditProtocol fromAPIString(String apiString) {
    if (apiString == null) { return AuditProtocol.LOG; }
    for (AuditProtocol p : AuditProtocol.values()) {
      if (p.apiString.equalsIgnoreCase(apiString)) {
        return p;
      }
    }
    throw new IllegalArgumentException(MsgKey.INVALID_AUDIT_PROTOCOL
        .localize(apiString, Joiner.on(", ").join(API_STRINGS)));
  }

  public String toAPIString() {
    return this.apiString;
  }

}
