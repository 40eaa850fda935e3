/*
 * Builds the resume screen from three display items linked by id. The home navigator is given the
 * confirmation question's id. The confirmation question carries the resume question's id and -1.
 * The resume question carries the press-enter id. When the screen finishes, it suggests the wizard
 * main menu.
 */
package com.soltevo.transition.wizard.sessionresume;

import com.soltevo.transition.setup.wizard.questions.QPressEnterToContinue;
import com.soltevo.transition.setup.wizard.questions.QYesOrNoQuestion;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractScreen;
import com.soltevo.transition.wizard.framework.AbstractWizard;
import com.soltevo.transition.wizard.framework.SimpleNavigator;

/**
 * Screen for resuming session
 */
public class ScreenSessionResume extends AbstractScreen {
    /**
     * Creates a new screen
     * 
     * @param wizard The wizard that will contain this screen
     */
    public ScreenSessionResume(AbstractWizard wizard) {
        super(wizard, DisplayItemId.SCREEN_RESUME_SESSION.getCode());

        addDisplayItem(new QSessionResume(this),
                DisplayItemId.QUESTION_PRESS_ENTER_TO_CONTINUE.getCode());
        // Added without a linked id, unlike the two items around it.
        addDisplayItem(new QPressEnterToContinue(this));
        addDisplayItem(new QYesOrNoQuestion(this, MsgKey.DO_YOU_WANT_TO_RUN_RESUME.localize(),
                DisplayItemId.QUESTION_RESUME_SESSION.getCode(), -1));
        setHomeNavigator(new SimpleNavigator(DisplayItemId.QUESTION_YES_OR_NO.getCode()));
        
    }

    /**
     * @{@inheritDoc
     */
    @Override
    public String getTitle() {
        return MsgKey.TITLE_RESUME_SESSION.localize();
    }
    
    /**
     * @{@inheritDoc
     */
    @Override
    public String getGenericHelp() {
        // Returns an empty string rather than null, so this screen offers no generic help text.
        return "";
    }

    /**
     * @{@inheritDoc
     */
    @Override
    public int suggestNextDisplayItem() {
        return DisplayItemId.SCREEN_WIZARD_MAIN_MENU_ID.getCode();
    }
}
