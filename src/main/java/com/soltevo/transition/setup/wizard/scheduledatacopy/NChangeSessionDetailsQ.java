/*
 * Routes the wizard after the change-session-details question. A yes answer returns to the setup
 * main menu. Any other answer goes to the wizard main menu if that menu is active, and otherwise
 * ends navigation by throwing WizardExitException.
 */
package com.soltevo.transition.setup.wizard.scheduledatacopy;

import com.soltevo.transition.setup.wizard.precheck.QChangeSessionDetails;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardExitException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Navigator that moves to the next node either one of the home screens or exit the wizard
 *
 */
public class NChangeSessionDetailsQ implements AbstractNavigator {
    public static final Logger LOGGER = LoggerFactory.getLogger(NChangeSessionDetailsQ.class);

    private static final WizardContext CONTEXT = WizardContext.getContext();

    private final transient QChangeSessionDetails changeDetails;

    /**
     * Navigator after change session details node
     *
     * @param changeDetails
     *            {@link QChangeSessionDetails} node
     */
    public NChangeSessionDetailsQ(final QChangeSessionDetails changeDetails) {
        this.changeDetails = changeDetails;
    }

    @Override
    public int suggestNextDisplayItem() throws WizardExitException {
        int nextItem = -1;

        // This is a case-insensitive match on the question's stored answer; a null answer falls
        // into the else branch.
        if ("yes".equalsIgnoreCase(this.changeDetails.getAnswer())) {
            nextItem = DisplayItemId.SCREEN_SETUP_MAIN_MENU_ID.getCode();
        } else {
            // When the wizard menu flag is off, no id is returned and the exit exception
            // propagates to the caller.
            if (!CONTEXT.isWizardMenuActivated()) {
                throw new WizardExitException();
            }

            nextItem = DisplayItemId.SCREEN_WIZARD_MAIN_MENU_ID.getCode();
        }

        return nextItem;
    }
}
