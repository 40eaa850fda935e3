/*
 * Stateless navigator that always sends the wizard to the setup main menu screen, ignoring any
 * earlier answers.
 */
package com.soltevo.transition.wizard.sessionshow;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

/**
 * Navigator from show session block to setup menu screen
 */
public class NBlockShowSetupMenu implements AbstractNavigator {
    /**
     * @{@inheritDoc
     */
    @Override
    public int suggestNextDisplayItem() throws WizardException {
        // The code is read from the shared DisplayItemId table on each call.
        return DisplayItemId.SCREEN_SETUP_MAIN_MENU_ID.getCode();
    }
}
