/*
 * Decides where the wizard goes after the Cluster-Mode credential block. If authentication passed,
 * it creates the Cluster-Mode ZAPI runner in the shared WizardContext from the stored host and
 * vserver, then chooses the next block by session type. Secondary sessions go to the 7-Mode
 * credentials block for secondary sessions, and primary sessions go to the Cluster-Mode
 * credentials block for primary sessions. Failed authentication returns to the same Cluster-Mode
 * credential block.
 */
package com.soltevo.transition.setup.wizard.oldsession;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.setup.wizard.infocmode.BlockCredentialCMode;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;
import com.soltevo.transition.wizard.framework.exception.WizardExitException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to navigate only during first time credential.
 * <p>
 * Creates the Cluster-Mode ZAPI runner once authentication has passed
 * and moves on according to the session type.
 * </p>
 */
public class NCredentialCMode implements AbstractNavigator {
    public static final Logger LOGGER = LoggerFactory.getLogger(NCredentialCMode.class);

    private static final transient WizardContext CONTEXT = WizardContext.getContext();
    private final transient BlockCredentialCMode blockCModeCreds;

    /**
     * Parameterized constructor
     *
     * @param block from where navigating
     */
    public NCredentialCMode(final BlockCredentialCMode block) {
        blockCModeCreds = block;
    }

    /**
     * {@inheritDoc}
     * @see com.soltevo.transition.wizard.framework.AbstractNavigator#suggestNextDisplayItem()
     */
    @Override
    public int suggestNextDisplayItem() throws WizardException {
        // Remains -1 when the runner is created but neither session-type check returns true.
        int nextQuestion = -1;
        if (blockCModeCreds.isAuthPassed()) {
            // The session-type choice sits inside the try, so if runner creation throws, no next
            // item is chosen, and both exception types become a WizardExitException that keeps the
            // original as its cause.
            try {
                CONTEXT.createCModeZapiRunner(CONTEXT.getInfoCMode().getHostName(), CONTEXT.getInfoCMode().getVserver());
                LOGGER.debug("wizard.main.NCredentialCMode : Created Cluster-Mode ZAPI runner");
                ConsoleUtil.printNewLine();
                // Secondary is tested first, so if both checks returned true the secondary target
                // would win.
                if(CONTEXT.isSecondarySesssion()) {
                    nextQuestion = DisplayItemId.BLOCK_MAIN_SECONDARY_7MODE_CREDENTIALS.getCode();
                } else if(CONTEXT.isPrimarySesssion()) {
                nextQuestion = DisplayItemId.BLOCK_MAIN_PRIMARY_CMODE_CREDENTIALS.getCode();
                }
            } catch (CredentialBankException e) {
                throw new WizardExitException(e.getMessage(), e);
            } catch (ZapiExecutionException e) {
                throw new WizardExitException(e.getMessage(), e);
            }
        } else {
            nextQuestion = DisplayItemId.BLOCK_CREDENTIALS_CMODE_ID.getCode();
        }
        return nextQuestion;
    }
}
