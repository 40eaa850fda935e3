/*
 * Builds the start-session screen from five display items chained by id. The home navigator names
 * the confirmation question, which carries QSessionStart's id and -1. QSessionStart carries the
 * status question's id, a yes there returns QSessionShow's id, and QSessionShow carries the
 * press-enter id. The session-details item is reused from the show package. When the screen
 * finishes, it suggests the wizard main menu.
 */
package com.soltevo.transition.wizard.sessionstart;

import com.soltevo.transition.setup.wizard.questions.QPressEnterToContinue;
import com.soltevo.transition.setup.wizard.questions.QYesOrNoQuestion;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractScreen;
import com.soltevo.transition.wizard.framework.AbstractWizard;
import com.soltevo.transition.wizard.framework.SimpleNavigator;
import com.soltevo.transition.wizard.sessionshow.QSessionShow;

/**
 * Screen for starting session
 */
public class ScreenSessionStart extends AbstractScreen {
    /**
     * Creates a new screen
     * 
     * @param wizard The wizard that will contain this screen
     */
    public ScreenSessionStart(AbstractWizard wizard) {
        super(wizard, DisplayItemId.SCREEN_START_SESSION.getCode());

        addDisplayItem(new QWantToSeeSessionStatus(this));
        addDisplayItem(new QPressEnterToContinue(this));
        addDisplayItem(new QSessionShow(this), DisplayItemId.QUESTION_PRESS_ENTER_TO_CONTINUE
                .getCode());
        addDisplayItem(new QSessionStart(this), DisplayItemId.QUESTION_WANT_TO_SESSION_STATUS.getCode());
        // The prompt text is localized once, when the screen is constructed.
        addDisplayItem(new QYesOrNoQuestion(this, MsgKey.DO_YOU_WANT_TO_RUN_START.localize(),
                DisplayItemId.QUESTION_START_SESSION.getCode(), -1));
        setHomeNavigator(new SimpleNavigator(DisplayItemId.QUESTION_YES_OR_NO.getCode()));
        
    }

    /**
     * @{@inheritDoc
     */
    @Override
    public String getTitle() {
        return MsgKey.TITLE_START_SESSION.localize();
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
