/*
 * Builds the wizard's main-menu screen from five items: a menu question, a session-name question,
 * a precheck block, a session-show block and a press-enter pause. The constructor registers them
 * in that order and makes the menu question the home item, so going home lands on the menu. The
 * screen gives a localized title. Instead of generic help, it prints the session name currently
 * held in the shared wizard context.
 */
package com.soltevo.transition.wizard.mainmenu;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.setup.wizard.precheck.BlockPrecheck;
import com.soltevo.transition.setup.wizard.questions.QPressEnterToContinue;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractScreen;
import com.soltevo.transition.wizard.framework.AbstractWizard;
import com.soltevo.transition.wizard.framework.MenuNavigator;
import com.soltevo.transition.wizard.framework.SimpleNavigator;
import com.soltevo.transition.wizard.sessionshow.BlockSessionShow;
import com.soltevo.transition.wizard.sessionshow.NBlockShowMainMenu;

import org.apache.commons.lang.StringUtils;

public class ScreenMainMenu extends AbstractScreen
{
  /**
   * Read each time help is drawn, so the printed name is the context's current session name, not
   * one captured at construction.
   */
  private static final transient WizardContext CONTEXT = WizardContext.getContext();

  public ScreenMainMenu(AbstractWizard wizard)
  {
    super(wizard, DisplayItemId.SCREEN_WIZARD_MAIN_MENU_ID.getCode());
    // Home navigation targets the menu question by its id.
    setHomeNavigator(new SimpleNavigator(DisplayItemId.QUESTION_WIZARD_MAIN_MENU_ID.getCode()));
    QWizardMainMenu mainMenu = new QWizardMainMenu(this);
    // The menu question is paired with a navigator built around that same question, so the next
    // item depends on the menu answer.
    addDisplayItem(mainMenu, new MenuNavigator(mainMenu));
    QSessionName sessionNameQ = new QSessionName(this);
    addDisplayItem(sessionNameQ);
    // The precheck and session-show blocks each carry their own navigator rather than a plain id.
    addDisplayItem(new BlockPrecheck(this), new NBlockPrecheck());
    addDisplayItem(new BlockSessionShow(this), new NBlockShowMainMenu());
    addDisplayItem(new QPressEnterToContinue(this, getDisplayItemId(), false));
  }

  @Override
  public String getTitle()
  {
    return MsgKey.SCREEN_WIZARD_MAIN_MENU_HEADER.localize();
  }
  

  @Override
  public String getGenericHelp()
  {
    // Since we draw the help text ourselves, the generic help for this
    // screen is blank.
    return "";
  }


  @Override
  public void displayHelp()
  {
    // isBlank treats null, empty and whitespace-only names alike, so no line is printed until a
    // session name is set.
    if (!StringUtils.isBlank(CONTEXT.getSessionName()))
    {
      ConsoleUtil.printMessage(MessageType.HIGHLIGHT, "Current session : " + CONTEXT.getSessionName());
    }
  }
}
