/*
 * Assembles the abort-session screen. It opens on a yes/no confirmation, which names the abort
 * item as its follow-up, and the abort is followed by a press-enter pause. When the screen
 * finishes, it always suggests the main menu as the next item.
 */
package com.soltevo.transition.wizard.sessionabort;

import com.soltevo.transition.setup.wizard.questions.QPressEnterToContinue;
import com.soltevo.transition.setup.wizard.questions.QYesOrNoQuestion;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractScreen;
import com.soltevo.transition.wizard.framework.AbstractWizard;
import com.soltevo.transition.wizard.framework.SimpleNavigator;

public class ScreenSessionAbort extends AbstractScreen{
	
	  public ScreenSessionAbort(AbstractWizard wizard)
	  {
	    super(wizard, DisplayItemId.SCREEN_ABORT_SESSION.getCode());
	    // The abort item moves to the press-enter prompt by id whether or not it sent a request.
	    addDisplayItem(new QSessionAbort(this), DisplayItemId.QUESTION_PRESS_ENTER_TO_CONTINUE.getCode());
	    addDisplayItem(new QPressEnterToContinue(this));
	    // The confirmation question is registered with the abort item's id as its follow-up.
	    addDisplayItem(new QYesOrNoQuestion(this, MsgKey.DO_YOU_WANT_TO_RUN_ABORT.localize(),
	      MsgKey.DO_YOU_WANT_TO_RUN_ABORT_HELP.localize(), DisplayItemId.QUESTION_ABORT_SESSION.getCode(), -1));
	    // Home is the yes/no question, so the screen opens on the confirmation even though that
	    // question is added last.
	    setHomeNavigator(new SimpleNavigator(DisplayItemId.QUESTION_YES_OR_NO.getCode()));
	  }

	  
	  @Override
	  public String getTitle()
	  {
	    return MsgKey.TITLE_ABORT_SESSION.localize();
	  }


	  @Override
	  public String getGenericHelp()
	  {
	    return "";
	  }

	  @Override
	  public int suggestNextDisplayItem()
	  {
	    return DisplayItemId.SCREEN_WIZARD_MAIN_MENU_ID.getCode();
	  }

}
