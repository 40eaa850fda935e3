/*
 * Shows the new IPs that remain after filtering and asks yes or no whether to keep them. The
 * answer decides between going back to the IP-list question, going on to the per-IP details block,
 * or ending. beforeExecute prunes the shared list through three LifUtil checks before printing it,
 * and getQuestion and getHelp switch wording when nothing is left. repeatQuestion carries the
 * decision from afterExecute to suggestNextDisplayItem, so the first must run before the second.
 */
package com.soltevo.transition.setup.wizard.lif.includenew;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.setup.wizard.lif.MsgKey;
import com.soltevo.transition.setup.wizard.lif.util.LifUtil;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Question : allow user to modify entered IP Addresses to be takeover.
 *
 */
public final class QLifIncludeNewConfirm extends AbstractQuestion {

    /**
     * Set only in afterExecute and read only in suggestNextDisplayItem; true sends the user back
     * to the IP-list question.
     */
    private transient boolean repeatQuestion;

    /**
     * Creates a new instance of QLifIncludeNewConfirm.
     *
     * @param parent AbstractDisplayItemList
     */
    public QLifIncludeNewConfirm(final AbstractDisplayItemList parent) {
        super(parent, DisplayItemId.QUESTION_LIF_INCLUDE_NEW_CONFIRM.getCode());
        setValidAnswers(new ArrayList<>(Arrays.asList(new String[] {"yes", "no" })));
    }

    /**
     * Method to get the Question.
     *
     * @return String
     */
    @Override
    public String getQuestion() {
        String question;
        setDefaultAnswer("yes");
        question = MsgKey.INCLUDE_IP_CONFIRMATION.localize();
        // If the checks in beforeExecute left the list empty, the prompt asks about reselecting
        // rather than confirming.
        if (LifUtil.getUserSelectedIPAddressList().isEmpty()) {
            question = MsgKey.QUESTION_RESELECT_IP.localize();
        }

        return question;
    }

    /**
     * getHelp().
     *
     * @return String
     */
    @Override
    public String getHelp() {
        String help;

        help = MsgKey.INCLUDE_IP_CONFIRMATION_HELP.localize();
        if (LifUtil.getUserSelectedIPAddressList().isEmpty()) {
            help = MsgKey.HELP_RESELECT_IP.localize();
        }
        return help;
    }

    @Override
    public void beforeExecute() throws WizardException {
        // Each check runs and is stored separately rather than joined with ||, so a true from an
        // earlier one does not skip the later ones.
        final boolean alreadySelectedDiscarded = LifUtil.handleAlreadySelectedIPs();
        final boolean existingOnOriginDiscarded = LifUtil.handleExistingIPsInNewSelection();
        final boolean onOtherVserverDiscarded = LifUtil.handleIPExistingOnOtherVS();
        if (!LifUtil.getUserSelectedIPAddressList().isEmpty()) {
            ConsoleUtil.printNewLine();
            ConsoleUtil.printMessage(MsgKey.IP_INCLUDE_SELECTED.localize());
            int count = 1;
            for (final String ip : LifUtil.getUserSelectedIPAddressList()) {
                ConsoleUtil.printMessage(count++ + ") " + ip);
            }
            ConsoleUtil.printNewLine();
        } else if (alreadySelectedDiscarded || existingOnOriginDiscarded || onOtherVserverDiscarded) {
            ConsoleUtil.printNewLine();
        }
    }

    @Override
    public void afterExecute() throws WizardException {
        // Matched case-insensitively. "yes" with an empty list repeats, "yes" with IPs runs the
        // same-vserver check and continues, "no" with an empty list ends, and "no" with IPs
        // repeats so the user can enter the list again.
        if ("Yes".equalsIgnoreCase(getAnswer())) {
            if (LifUtil.getUserSelectedIPAddressList().isEmpty()) {
                ConsoleUtil.printNewLine();
                repeatQuestion = true;
            } else {
                LifUtil.handleLifsExistingOnSameVS();
                repeatQuestion = false;
            }
        } else if (LifUtil.getUserSelectedIPAddressList().isEmpty()) {
            repeatQuestion = false;
        } else {
            ConsoleUtil.printNewLine();
            repeatQuestion = true;
        }
    }

    @Override
    public int suggestNextDisplayItem() {
        int screenItemId = -1;
        // For example, "yes" with two IPs left routes to the details block, whose beforeExecute
        // starts the per-IP loop; with an empty list and no repeat, -1 is returned.
        if (repeatQuestion) {
            screenItemId = DisplayItemId.QUESTION_LIF_INCLUDE_NEW.getCode();
        } else if (!LifUtil.getUserSelectedIPAddressList().isEmpty()) {
            screenItemId = DisplayItemId.BLOCK_LIF_DETAILS_FOR_NEW_SELECT.getCode();
        }
        return screenItemId;
    }
}
