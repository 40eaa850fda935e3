/*
 * Decides where the wizard goes after the 7-Mode credential block. When the block reports that
 * authentication passed, it creates the 7-Mode ZAPI runner in the shared WizardContext from the
 * stored host and vFiler names, then moves on to the Cluster-Mode credential block if a vserver is
 * set. When authentication failed, it sends the user back to the same 7-Mode block.
 */
package com.soltevo.transition.setup.wizard.oldsession;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.setup.wizard.info7mode.BlockCredential7Mode;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;
import com.soltevo.transition.wizard.framework.exception.WizardExitException;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to navigate only during first time credential.
 */
public class NCredential7Mode implements AbstractNavigator {

    public static final Logger LOGGER = LoggerFactory.getLogger(NCredential7Mode.class);

    private static final transient WizardContext CONTEXT = WizardContext.getContext();
    private final transient BlockCredential7Mode block7ModeCreds;

    /**
     * Parameterized constructor
     *
     * @param block from where navigating
     */
    public NCredential7Mode(final BlockCredential7Mode block) {
        block7ModeCreds = block;
    }

    /**
     * {@inheritDoc}
     * @see com.soltevo.transition.wizard.framework.AbstractNavigator#suggestNextDisplayItem()
     */
    @Override
    public int suggestNextDisplayItem() throws WizardException {
        // Stays -1 when authentication passed but the Cluster-Mode vserver is blank.
        int nextQuestion = -1;
        if (block7ModeCreds.isAuthPassed()) {
            // Credential-bank and ZAPI failures are both rethrown as WizardExitException with the
            // original as cause, so a runner that cannot be built stops navigation with an
            // exception instead of a next item id.
            try {
                CONTEXT.create7ModeZapiRunner(CONTEXT.getInfo7Mode().getHostName(), CONTEXT.getInfo7Mode().getVfilerName());
                LOGGER.debug("wizard.main.NCredential7Mode.suggestNextDisplayItem : Created 7-Mode ZAPI runner");
            } catch (CredentialBankException e) {
                throw new WizardExitException(e.getMessage(), e);
            } catch (ZapiExecutionException e) {
                throw new WizardExitException(e.getMessage(), e);
            }
            // A null, empty or whitespace-only vserver counts as blank here, and in that case no
            // new line is printed.
            if (!StringUtils.isBlank(CONTEXT.getInfoCMode().getVserver())) {
                ConsoleUtil.printNewLine();
                nextQuestion = DisplayItemId.BLOCK_CREDENTIALS_CMODE_ID.getCode();
            }
        } else {
            nextQuestion = DisplayItemId.BLOCK_CREDENTIALS_7MODE_ID.getCode();
        }
        return nextQuestion;
    }
}
