/*
 * Navigator for the credential block: it returns the block's own id while authentication has not
 * passed, sending the wizard back into it.
 */
package com.soltevo.transition.setup.wizard.infocmode;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NCredentialCMode implements AbstractNavigator {
    public static final Logger LOGGER =
            LoggerFactory.getLogger(NCredentialCMode.class);
   
    private final transient BlockCredentialCMode blockCModeCreds;

    public NCredentialCMode(BlockCredentialCMode block) {
        this.blockCModeCreds = block;
    }

    @Override
    public int suggestNextDisplayItem() throws WizardException {
        // Stays -1 once authentication has passed, so no next item is suggested from here.
        int nextQuestion = -1;
        if (!blockCModeCreds.isAuthPassed()) {
            nextQuestion = DisplayItemId.BLOCK_CREDENTIALS_CMODE_ID.getCode();
        }
        return nextQuestion;
    }
}
