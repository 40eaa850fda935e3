/*
 * Stateless navigator that always sends the wizard to the main menu screen, whatever answers came
 * before it.
 */
package com.soltevo.transition.wizard.sessionshow;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

/**
 * Navigator from show session block to main menu screen
 */
public class NBlockShowMainMenu implements AbstractNavigator {
    /**
     * @{@inheritDoc
     */
    @Override
    public int suggestNextDisplayItem() throws WizardException {
        // The code is read from the shared DisplayItemId table on each call.
        return DisplayItemId.SCREEN_WIZARD_MAIN_MENU_ID.getCode();
    }
}
