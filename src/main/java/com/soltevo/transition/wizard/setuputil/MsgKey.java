/*
 * Maps each message constant to its property name in the named bundle, localizes it through the
 * shared message bundle, and turns a property name back into its constant.
 */
package com.soltevo.transition.wizard.setuputil;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/wizard/setuputil/transition-wizard-setuputil-messages")
public enum MsgKey
  implements MessageKey
{
  ERROR_WITH_CLUSTER_MODE_SYSTEM("error.with.cluster.mode.system"), 
  ERROR_WITH_SEVEN_MODE_SYSTEM("error.with.seven.mode.system");
  
  private final String propertyName;
  
  private MsgKey(String theKey)
  {
    this.propertyName = theKey;
  }
  
  public String getPropertyName()
  {
    return this.propertyName;
  }
  
  public String localize(Object... args)
  {
    return MessageBundle.localizeMessage(this, args);
  }
  
  /**
   * Scans every constant and compares property names exactly and case-sensitively, so
   * "Error.with.seven.mode.system" matches nothing.
   */
  public static MsgKey parseKey(String toTest)
  {
    for (MsgKey testKey : values()) {
      if (testKey.propertyName.equals(toTest)) {
        return testKey;
      }
    }
    // Unknown names end here, null included, since equals(null) is false; callers never receive
    // null.
    throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name " + toTest);
  }
}
