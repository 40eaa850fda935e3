/*
 * Wraps the vserver block in a screen: navigation starts at BlockCmodeVserverInfo, which is
 * registered with an ExitNavigator, and the screen supplies title and help text.
 */
package com.soltevo.transition.setup.wizard.vserver;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractScreen;
import com.soltevo.transition.wizard.framework.AbstractWizard;
import com.soltevo.transition.wizard.framework.ExitNavigator;
import com.soltevo.transition.wizard.framework.SimpleNavigator;

/**
 * Screen that holds the Vserver information on Cluster Mode.
 *
 */
public class ScreenCmodeVserverInfo extends AbstractScreen {
  private static final transient WizardContext CONTEXT = WizardContext.getContext();

  /**
   * Constructor
   *
   * @param wizard
   *            the parent wizard
   */
  public ScreenCmodeVserverInfo(final AbstractWizard wizard) {
    super(wizard, DisplayItemId.SCREEN_CMODE_VSERVER_ID.getCode());
    // The home navigator names the id of the block added on the next line.
    this.setHomeNavigator(new SimpleNavigator(DisplayItemId.BLOCK_CMODE_VSERVER_ID.getCode()));
    this.addDisplayItem(new BlockCmodeVserverInfo(this), new ExitNavigator());
  }

  @Override
  public String getHelp() {
    // Help text exists only in verbose mode; otherwise an empty string is returned.
    final StringBuffer help = new StringBuffer();

    if (isVerbose()) {
      help.append(MsgKey.HELP_VSERVER_VERBOSE.localize());
    }

    return help.toString();
  }

  @Override
  public String getTitle() {
    return MsgKey.SCREEN_CMODE_VSERVER_TITLE.localize();
  }
}
