/*
 * Names the four audit label kinds, each with a lowercase API string that fromAPIString matches
 * without regard to case. An unknown or null string raises IllegalArgumentException whose
 * localized message lists the accepted strings, gathered in declaration order by the static block.
 */
package com.soltevo.transition.common.logging;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;

import java.util.List;

public enum AuditLabel {

  IN("input"),
  OUT("output"),
  ERR("error"),
  ACTION("action"),
  ;

  private String apiString;
  private static final List<String> API_STRINGS = Lists.newArrayList();
  static {
    for (AuditLabel l : AuditLabel.values()) {
      API_STRINGS.add(l.toAPIString());
    }
  }

  private AuditLabel(String apiLabel) {
    this.apiString = apiLabel;
  }

  public static AuditLabel fromAPIString(String apiString) {
    for (AuditLabel label : AuditLabel.values()) {
      if (label.apiString.equalsIgnoreCase(apiString)) {
        return label;
      }
    }
    throw new IllegalArgumentException(MsgKey.INVALID_AUDIT_LABEL.localize(apiString, Joiner.on(", ").join(API_STRINGS)));
  }

  public String toAPIString() {
    return this.apiString;
  }

}
