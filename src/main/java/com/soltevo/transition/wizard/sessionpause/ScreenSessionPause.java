/*
 * Builds the pause session screen. Navigation starts at a yes-or-no question asking whether to run
 * the pause, and the pause step is registered with the press-enter prompt's id. After the screen
 * ends, the main menu is suggested.
 */
package com.soltevo.transition.wizard.sessionpause;

import com.soltevo.transition.setup.wizard.questions.QPressEnterToContinue;
import com.soltevo.transition.setup.wizard.questions.QYesOrNoQuestion;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractScreen;
import com.soltevo.transition.wizard.framework.AbstractWizard;
import com.soltevo.transition.wizard.framework.SimpleNavigator;

//SCREEN_PAUSE_SESSION
public class ScreenSessionPause extends AbstractScreen{
	
	
	    public ScreenSessionPause(AbstractWizard wizard) {
		        super(wizard, DisplayItemId.SCREEN_PAUSE_SESSION.getCode());

		        addDisplayItem(new QSessionPause(this), DisplayItemId.QUESTION_PRESS_ENTER_TO_CONTINUE.getCode());
		        addDisplayItem(new QPressEnterToContinue(this));
		        // The third argument is the pause step's id, the same slot the completion screen
		        // later retargets with setYesNextItemId.
		        addDisplayItem(new QYesOrNoQuestion(
				                this, MsgKey.DO_YOU_WANT_TO_RUN_PAUSE.localize(), DisplayItemId.QUESTION_PAUSE_SESSION.getCode(), -1));

		        setHomeNavigator(new SimpleNavigator(DisplayItemId.QUESTION_YES_OR_NO.getCode()));
        }

    @Override
    public String getTitle() {
        return MsgKey.TITLE_PAUSE_SESSION.localize();
    }

    @Override
    public String getGenericHelp() {
        // No generic help text is offered for this screen.
        return "";
    }

    @Override
    public int suggestNextDisplayItem() {
        return DisplayItemId.SCREEN_WIZARD_MAIN_MENU_ID.getCode();
    }

}
