/*
 * Asks for a comma-separated list of IPv4 addresses, where an empty answer is accepted.
 * validateAnswer checks every non-blank entry, afterExecute rebuilds the shared selected-IP list
 * from the answer, and suggestNextDisplayItem moves on to the confirmation question only when that
 * list holds at least one entry.
 */
package com.soltevo.transition.setup.wizard.lif.includenew;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.util.CommonSconUtil;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.setup.wizard.lif.MsgKey;
import com.soltevo.transition.setup.wizard.lif.util.LifUtil;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;

/**
 * Question: Ask user for list of IPs to be taken over.
 *
 */
public final class QLifIncludeNew extends AbstractQuestion {

    /**
     * QLifIncludeNew constructor.
     *
     * @param parent AbstractDisplayItemList
     */
    public QLifIncludeNew(final AbstractDisplayItemList parent) {
        super(parent, DisplayItemId.QUESTION_LIF_INCLUDE_NEW.getCode());
        // With an empty answer, afterExecute leaves the list empty and suggestNextDisplayItem
        // returns -1, so the confirmation is skipped.
        setEmptyAnswerAllowed(true);
        setMultipleAnswersAllowed(true);
    }

    /**
     * getQuestion().
     *
     * @return String
     */
    @Override
    public String getQuestion() {
        ConsoleUtil.printNewLine();
        return MsgKey.QUESTION_INCLUDE_NEW_IP_LIST.localize();
    }

    /**
     * getHelp().
     *
     * @return String
     */
    @Override
    public String getHelp() {
        return MsgKey.HELP_INCLUDE_NEW_IP_LIST.localize();
    }

    @Override
    public boolean validateAnswer(final String ans) {
        boolean isValid = true;
        if (!ans.isEmpty()) {
            final String[] ipEntries = ans.split(",");
            for (final String ip : ipEntries) {
                if (!ip.trim().isEmpty() && !CommonSconUtil.isValidIPV4Address(ip.trim())) {
                    ConsoleUtil.printMessage(MessageType.ERROR, MsgKey.IPLIST_I_NOT_VALID.localize(ip.trim()));
                    isValid = false;
                }
            }
        }
        return isValid;
    }

    @Override
    public void afterExecute() {
        // Cleared first so the list reflects only the latest answer and does not build up when the
        // confirmation sends the user back here; entries are trimmed, blanks dropped and
        // duplicates kept.
        LifUtil.getUserSelectedIPAddressList().clear();
        if (!getAnswer().isEmpty()) {
            final String[] ipEntries = getAnswer().split(",");
            for (final String ipEntry : ipEntries) {
                if (!ipEntry.trim().isEmpty()) {
                    LifUtil.getUserSelectedIPAddressList().add(ipEntry.trim());
                }
            }
        }
    }

    @Override
    public int suggestNextDisplayItem() {
        int screenItemId = -1;
        if (!LifUtil.getUserSelectedIPAddressList().isEmpty()) {
            screenItemId = DisplayItemId.QUESTION_LIF_INCLUDE_NEW_CONFIRM.getCode();
        }
        return screenItemId;
    }
}
