/*
 * Navigator for the create option. It checks that a session may be created, resets the shared
 * wizard context, and moves to the new-session screen.
 */
package com.soltevo.transition.wizard.mainmenu;

import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.VerificationUtil;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NNewSession implements AbstractNavigator {

    public static final Logger LOGGER = LoggerFactory.getLogger(NNewSession.class);

    private static final transient WizardContext CONTEXT = WizardContext.getContext();

    @Override
    public int suggestNextDisplayItem() throws WizardException {
        try {
            VerificationUtil.verifySessionCanBeCreated();
        } catch (final TransitionSessionException e) {
            // If handleTCException returns instead of throwing, the flow still goes on to reset
            // the context and open the new-session screen.
            TransitionSetupWizardUtil.handleTCException(e);

        }

        // Runs only after the check. If handleTCException throws, this reset is skipped and the
        // context is left as it was.
        CONTEXT.resetContext();
        return DisplayItemId.SCREEN_NEW_SESSION_ID.getCode();
    }
}
