/*
 * Confirms the existing IPs chosen for inclusion and routes the wizard: back to the selection
 * question, on to the block that handles the selected IPs, or to -1. beforeExecute first calls
 * LifUtil to handle selected IPs that exist on another vserver, then lists the selection. When the
 * selection is empty, the question and help switch to the reselect wording.
 */
package com.soltevo.transition.setup.wizard.lif.includeexisting;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.setup.wizard.lif.MsgKey;
import com.soltevo.transition.setup.wizard.lif.util.LifUtil;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.ArrayList;
import java.util.Arrays;

public final class QLifIncludeExistingConfirm extends AbstractQuestion {
    private final BlockLIFIncludeExisting parent;

    public QLifIncludeExistingConfirm(final BlockLIFIncludeExisting parent) {
        super(parent, DisplayItemId.QUESTION_LIF_INCLUDE_EXISTING_CONFIRM.getCode());
        setValidAnswers(new ArrayList<String>(Arrays.asList("yes", "no")));
        this.parent = parent;
    }

    public String getQuestion() {
        String question;
        this.setDefaultAnswer("yes");
        question = MsgKey.INCLUDE_IP_CONFIRMATION.localize();
        // An empty selection swaps the confirmation prompt for the reselect prompt.
        if (LifUtil.getUserSelectedIPAddressList().isEmpty()) {
            question = MsgKey.QUESTION_RESELECT_IP.localize();
        }

        return question;
    }

    public String getHelp() {
        String help = MsgKey.INCLUDE_IP_CONFIRMATION_HELP.localize();
        if (LifUtil.getUserSelectedIPAddressList().isEmpty()) {
            help = MsgKey.HELP_RESELECT_IP.localize();
        }
        return help;
    }

    public void beforeExecute() throws WizardException {
        // First handle selected IPs that exist on another vserver
        LifUtil.handleIPExistingOnOtherVS();

        if (!LifUtil.getUserSelectedIPAddressList().isEmpty()) {
            int count = 1;
            ConsoleUtil.printNewLine();
            ConsoleUtil.printMessage(MsgKey.IP_INCLUDE_SELECTED.localize());
            for (final String ip : LifUtil.getUserSelectedIPAddressList()) {
                ConsoleUtil.printMessage((count++) + ") " + ip);
            }
            ConsoleUtil.printNewLine();

        }

    }

    public int suggestNextDisplayItem() throws WizardException {
        int screenItemId = -1;
        ConsoleUtil.printNewLine();
        // Yes with an empty selection goes back to the selection question. Yes with IPs goes
        // through same-vserver handling, then to the handling block if any IPs remain, otherwise
        // -1. No with IPs goes back to the selection question. No with an empty selection gives
        // -1.
        if ("yes".equalsIgnoreCase(getAnswer())) {
            if (LifUtil.getUserSelectedIPAddressList().isEmpty()) {
                screenItemId = DisplayItemId.QUESTION_LIF_INCLUDE_EXISTING.getCode();
            }
            else {

                // Emptiness is checked again after this call, because the routing depends on what
                // it leaves in the selection.
                LifUtil.handleLifsExistingOnSameVS();

                if (!LifUtil.getUserSelectedIPAddressList().isEmpty()) {
                    // Continue with the block handling the selected IPs
                    screenItemId = DisplayItemId.BLOCK_LIF_HANDLE_SELECTED_EXISTING.getCode();

                }
            }

        }
        else {
            if (!LifUtil.getUserSelectedIPAddressList().isEmpty()) {
                screenItemId = DisplayItemId.QUESTION_LIF_INCLUDE_EXISTING.getCode();
            }
        }
        return screenItemId;
    }

}
