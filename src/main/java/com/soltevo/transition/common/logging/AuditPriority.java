/*
 * Gives each audit priority three forms: the API string that fromAPIString accepts
 * case-insensitively, a short string that AuditLogger puts in the MDC, and the numeric level sent
 * with EMS events. For example, "Warning" parses to WARN, which is logged as "WARN" and sent with
 * EMS level 4. Unknown or null input throws IllegalArgumentException listing the accepted strings.
 */
package com.soltevo.transition.common.logging;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;

import java.util.List;

public enum AuditPriority {

  /*
   * Modelled on syslog levels.
   */
  NOTICE("notice", "NOTIC", 5L), INFO("information", "INFO", 6L), WARN("warning", "WARN", 4L), ERROR("error", "ERR", 3L), CRITICAL(
      "critical", "CRIC", 2L), EMERGENCY("emergency", "EMERG", 0L),
  ;

  private String apiString;
  private String logString;
  private long emsLoglevel;
  private static final List<String> API_STRINGS = Lists.newArrayList();
  static {
    for (AuditPriority p : AuditPriority.values()) {
      API_STRINGS.add(p.toAPIString());
    }
  }

  private AuditPriority(String apiString, String logString, long emsLogLevel) {
    this.apiString = apiString;
    this.logString = logString;
    this.emsLoglevel = emsLogLevel;
  }

  public static AuditPriority fromAPIString(String apiString) {
    for (AuditPriority priority : AuditPriority.values()) {
      if (priority.apiString.equalsIgnoreCase(apiString)) {
        return priority;
      }
    }
    throw new IllegalArgumentException(MsgKey.INVALID_AUDIT_PRIORITY.localize(apiString, Joiner.on(", ").join(API_STRINGS)));
  }

  public String toAPIString() {
    return this.apiString;
  }

  public long getEmsLogLevel() {
    return this.emsLoglevel;
  }

  public String toLogString() {
    return this.logString;
  }

}
