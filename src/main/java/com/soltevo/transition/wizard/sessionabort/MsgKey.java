/*
 * Lists the localizable message keys for the session-abort screens, each tied to a property name
 * in the annotated bundle. Localization delegates to MessageBundle, and parseKey maps a property
 * name back to its constant.
 */
package com.soltevo.transition.wizard.sessionabort;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/wizard/sessionabort/transition-wizard-sessionabort-messages")
public enum MsgKey implements MessageKey
{
  // Do not change the alphabetical order!
  DO_YOU_WANT_TO_RUN_ABORT("do.you.want.to.run.abort"),
  DO_YOU_WANT_TO_RUN_ABORT_HELP("do.you.want.to.run.abort.help"),
  HELP_ABORT_SESSION("help.abort.session"),
  RUNNING_ABORT_OPERATION("running.abort.operation"),
  TITLE_ABORT_SESSION("title.abort.session"),
  WRONG_SESSION_STATUS("wrong.session.status"),
  ;

  /**
   * Bundle property for this constant; each constant's value is distinct, which parseKey relies on
   * to return a single match.
   */
  private final String propertyName;

  private MsgKey(String propertyName)
  {
    this.propertyName = propertyName;
  }

  @Override
  public String getPropertyName()
  {
    return propertyName;
  }

  @Override
  public String localize(Object... params)
  {
    return MessageBundle.localizeMessage(this, params);
  }

  /**
   * Linear scan over all constants with an exact, case-sensitive match, so "Help.abort.session"
   * finds nothing. A null argument never matches, because equals(null) is false.
   */
  public static MsgKey parseKey(String propertyName)
  {
    for (MsgKey testKey : MsgKey.values())
    {
      if (testKey.propertyName.equals(propertyName))
      {
        return testKey;
      }
    }

    // Reached only when no constant matches; the message includes the enum class and the rejected
    // name.
    throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName()
      + " for property name " + propertyName);
  }

}
