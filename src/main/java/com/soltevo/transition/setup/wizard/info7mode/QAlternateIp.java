/*
 * Asks for an optional alternate IP address on the 7-Mode system. An empty answer is accepted
 * without any check. A non-empty answer is verified together with the data copy IP answer of the
 * parent BlockInfo7Mode by calling verifyMultiPathingIpAddress against the host in vfiler0
 * context. Each verification error is printed and makes validation fail.
 */
package com.soltevo.transition.setup.wizard.info7mode;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.CommonVerificationUtils;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.common.util.ontap.OnTapScon7ModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

public final class QAlternateIp extends AbstractQuestion {

    private final BlockInfo7Mode blockInfo7Mode;
    private static final WizardContext CONTEXT = WizardContext.getContext();

    /**
     * Constructor
     * 
     * @param parent
     *            BlockInfo7Mode
     */
    public QAlternateIp(final BlockInfo7Mode parent) {
        super(parent, DisplayItemId.QUESTION_ALTERNATE_IP_ID.getCode());
        blockInfo7Mode = parent;
        // An empty answer is valid, so the user can skip this question.
        setEmptyAnswerAllowed(true);
    }

    /**
     * messages in verbose mode
     */
    @Override
    public void beforeExecute() {
        // Verbose mode prints the help text before the prompt; otherwise only a blank line
        // separates it from earlier output.
        if (isVerbose()) {
            ConsoleUtil.printMessage(true, MsgKey.QUESTION_ALTERNATE_IP_HELP.localize(), false);
        } else {
            ConsoleUtil.printNewLine();
        }
    }

    @Override
    public String getQuestion() throws WizardException {
        return MsgKey.QUESTION_ALTERNATE_IP.localize();
    }

    @Override
    public String getHelp() {
        return MsgKey.QUESTION_ALTERNATE_IP_HELP.localize();
    }

    /**
     * Answer validation before clicking on next
     * 
     * @param ans
     *            String
     * @return boolean
     * @throws WizardException
     */
    @Override
    public boolean validateAnswer(final String ans) throws WizardException {
        boolean passed = true;

        // Only a non-empty answer is checked against the storage system; "" returns true without
        // contacting it.
        if (!ans.isEmpty()) {
            passed = validateVfiler();
        }
        return passed;
    }

    /**
     * Verifies the alternate IP address together with the data copy IP address
     * on the 7-Mode storage system
     * 
     * @return boolean
     * @throws WizardException
     */
    private boolean validateVfiler() throws WizardException {

        // Stays false unless verification completes, so any caught exception makes validation
        // fail.
        boolean passed = false;
        String filerHostName = (blockInfo7Mode.getCred7ModeBlock().getCredInfo().getHostName());
        try {
            // Read from the sibling data copy IP question; it is checked together with this
            // question's answer as a pair of addresses.
            String dataCopyIpAddress = blockInfo7Mode.getDataCopyIpaddress().getAnswer();

            // The runner is opened in the vfiler0 context of the authenticated host.
            ZapiRunner7Mode runner7Mode = new ZapiRunner7Mode(
                    filerHostName, "vfiler0");
            CommonVerificationUtils.verifyMultiPathingIpAddress(new OnTapScon7ModeOps(runner7Mode),
                    dataCopyIpAddress, getAnswer());

            passed = true;
        }
        catch (CredentialBankException e) {
            // Credential and ZAPI failures are reported through the shared wizard helpers, and
            // verification errors are printed as plain errors; all three leave passed false.
            TransitionSetupWizardUtil.handle7ModeCredException(filerHostName, e);
        }
        catch (ZapiExecutionException e) {
            TransitionSetupWizardUtil.handle7ModeException(filerHostName, e);
        }
        catch (TransitionException e) {
            ConsoleUtil.printMessage(MessageType.ERROR, e.getMessage());
        }
        return passed;
    }
}
