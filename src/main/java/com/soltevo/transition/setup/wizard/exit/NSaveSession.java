package com.soltevo.transition.setup.wizard.exit;

import com.soltevo.transition.setup.wizard.questions.QSaveSession;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;
import com.soltevo.transition.wizard.framework.exception.WizardExitException;

/**
 * Navigator for the save session question of the exit screen.
 *
 * @see ScreenExit
 */
public class NSaveSession implements AbstractNavigator {

    private final transient QSaveSession saveQuestion;

    /**
     * Creates loop back navigator for the Save Session Question
     *
     * @param question Question handling to Loopback Save Session Question
     */
    NSaveSession(QSaveSession question) {
        this.saveQuestion = question;
    }

    /**
     * {@inheritDoc}
     *
     * @see com.soltevo.transition.wizard.framework.AbstractNavigator#suggestNextDisplayItem()
     */
    @Override
    public int suggestNextDisplayItem() throws WizardException {
        // Three outcomes: ask again on retry, end the wizard after a successful save, otherwise go
        // back to the setup main menu.
        int displayItem = -1;
        // Retry is checked before success, so a question reporting both is asked again.
        if (saveQuestion.isRetry()) {
            displayItem = DisplayItemId.QUESTION_SAVE_SESSION.getCode();
        } else if (saveQuestion.isSucceeded()) {
            // A successful save ends the wizard instead of naming a next item.
            throw new WizardExitException();
        } else {
            displayItem = DisplayItemId.SCREEN_SETUP_MAIN_MENU_ID.getCode();
        }
        return displayItem;
    }
}
