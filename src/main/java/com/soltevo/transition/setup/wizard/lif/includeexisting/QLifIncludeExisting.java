/*
 * Lets the user pick, from the origin IPs not yet selected, which ones to carry into the
 * transition, as a comma-separated list that may be empty. The question text and valid answers are
 * rebuilt on every display from the origin LIF details; when there are no details, or nothing is
 * left to pick, only Enter is accepted. validateAnswer rejects picks that match the session's
 * 7-Mode host address or sit on home port e0M. afterExecute replaces the global selected-IP list
 * with the answer, and navigation goes to the confirmation only when that list is non-empty.
 */
package com.soltevo.transition.setup.wizard.lif.includeexisting;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.setup.wizard.lif.MsgKey;
import com.soltevo.transition.setup.wizard.lif.util.LifUtil;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.ArrayList;
import java.util.List;

public final class QLifIncludeExisting extends AbstractQuestion {

    private transient List<String> validAnswers = new ArrayList<String>();
    private static final WizardContext WIZARD_CONTEXT = WizardContext.getContext();

    public QLifIncludeExisting(final AbstractDisplayItemList parent) {
        super(parent, DisplayItemId.QUESTION_LIF_INCLUDE_EXISTING.getCode());
    }

    /**
     * This question shows the users the origin IPs not yet selected and
     * allows them to select IPs.
     * 
     * @return question string
     */
    public String getQuestion() {
        this.setEmptyAnswerAllowed(true);
        this.setMultipleAnswersAllowed(true);
        this.setShowValidAnswers(false);

        final StringBuffer question = new StringBuffer();
        final String filerString = WizardContext.getContext().getInfo7Mode().getVfilerAndSystemName();
        validAnswers.clear();
        if (LifUtil.getOriginLifDetails().isEmpty()) {
            question.append(MsgKey.LIF_INFO_NOT_FOUND.localize(filerString));
            // With no origin details there is nothing to choose, so the valid-answer list stays
            // empty and only Enter is allowed.
            this.setOnlyEnterAllowed(true);
        }
        else {
            validAnswers = LifUtil.getUnselectedOriginIPs();
            if (validAnswers.isEmpty()) {
                question.append(MsgKey.ALL_LIFS_SELECTED.localize(filerString));
                this.setOnlyEnterAllowed(true);
            }
            else {
                // The table is printed before the prompt so the user sees the candidate IPs while
                // answering.
                LifUtil.printShowIPListTable(validAnswers);
                ConsoleUtil.printNewLine();
                question.append(MsgKey.QUESTION_INCLUDE_EXISTING_IP_LIST.localize());
            }
        }
        this.setValidAnswers(validAnswers);

        return question.toString();
    }

    public String getHelp() {
        return MsgKey.HELP_INCLUDE_EXISTING_IP_LIST.localize();
    }

    /**
     * 
     * Rejects the answer if the user has selected the session's 7-Mode host IP or a management IP,
     * so that the user re-enters it
     * 
     * @throws WizardException
     */
    @Override
    public boolean validateAnswer( final String ans) throws WizardException {
        boolean passed = true;
        // An empty answer skips every check and passes, in line with the empty answer being
        // allowed.
        if (!getAnswer().isEmpty()) {
            final String[] answers = getAnswer().split(",");
					// The host name is resolved once before the loop, so every answer is compared
					// with the same address.
					String sessionHostIp = CommonUtil.getAddressForHost(WIZARD_CONTEXT.getInfo7Mode().getHostName());
                for (String answer : answers) {
                	LifInfo lifInfo = LifUtil.getOriginLifDetails().get(answer);
						if (sessionHostIp.equals( lifInfo.getIpv4Address() )) {
							ConsoleUtil.printMessage(true, MessageType.ERROR,
							MsgKey.SESSION_7MODE_HOST_CAN_NOT_BE_TRANSITION.localize(sessionHostIp), false);
							// The loop keeps going after a failure, so every bad pick is reported
							// in one pass.
							passed = false;
                    }
						else if (lifInfo.getHomePort().equalsIgnoreCase("e0M")) {
							ConsoleUtil.printMessage(true, MessageType.ERROR,
								MsgKey.MANAGMENT_IP_CAN_NOT_TRANSITION.localize(answer), false);
                        passed = false;
                    }
                }
            }
        return passed;
    }

    public void afterExecute() {
        // Cleared first so that the list reflects only the latest answer; an empty answer leaves
        // it empty.
        LifUtil.getUserSelectedIPAddressList().clear();
        if (!getAnswer().isEmpty()) {
            final String[] answers = getAnswer().split(",");
            for (final String answer : answers) {
                LifUtil.getUserSelectedIPAddressList().add(answer);
            }
        }
    }

    public int suggestNextDisplayItem() {
        int screenItemId = -1;

        // An empty selection returns -1 and skips the confirmation.
        if (!LifUtil.getUserSelectedIPAddressList().isEmpty()) {
            screenItemId = DisplayItemId.QUESTION_LIF_INCLUDE_EXISTING_CONFIRM.getCode();
        }
        return screenItemId;
    }
}
