/*
 * Shows the edited LIF copy, asks whether to apply it, and on yes stores it back in the
 * auto-placement entries with an operation set. beforeExecute runs first to capture the IP and
 * print the copy as a table. afterExecute picks MODIFY, ADD or AUTO_PLACEMENT_FAILED from the
 * LIF's attributes and session state. The block registers its own navigator for this question, so
 * the next IP follows whatever the answer is.
 */
package com.soltevo.transition.setup.wizard.lif.modify;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.setup.wizard.lif.MsgKey;
import com.soltevo.transition.setup.wizard.lif.util.LifUtil;
import com.soltevo.transition.setup.wizard.util.CModeLIF;
import com.soltevo.transition.setup.wizard.util.CmodeVolumeStore;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class QLIFModifyConfirm extends AbstractQuestion {

    /**
     * currentIP stores the current IP under modification.
     *
     */
    private transient String currentIP;


    /**
     * parent block instance.
     */
    private final transient BlockLIFModify blockLifModify;

    /**
     * constructor.
     * @param blockLifModify : set the displayItem blockLifModify
     */
    public QLIFModifyConfirm(final BlockLIFModify blockLifModify) {
        super(blockLifModify, DisplayItemId.QUESTION_LIF_MODIFY_CONFIRM
                .getCode());
        setValidAnswers(
                new ArrayList<String>(Arrays.asList("yes", "no")));
        this.blockLifModify = blockLifModify;
    }

    public String getQuestion() {
        ConsoleUtil.printNewLine();
        return MsgKey.MODIFY_IP_CONFIRMATION.localize(currentIP);
    }

    public String getHelp() {
        return MsgKey.MODIFY_IP_CONFIRMATION_HELP.localize();
    }

    public void beforeExecute() throws WizardException {
        setDefaultAnswer("yes");
        // currentIP is read here so that getQuestion and afterExecute both use the IP of the LIF
        // that is shown. The prompt defaults to yes.
        currentIP = blockLifModify.getModifiedLIF().getIpAddress();
        ConsoleUtil.printMessage(true,
                MsgKey.MODIFY_PARAMETER_SHOW.localize(),
                false);
        final List<CModeLIF> list = new ArrayList<CModeLIF>();
        list.add(blockLifModify.getModifiedLIF());
        LifUtil.printLIFConfigTable(list);
    }

    public void afterExecute() throws WizardException {
        if ("yes".equalsIgnoreCase(getAnswer())) {
            final CModeLIF cModeLIF = blockLifModify.getModifiedLIF();
            // A LIF that lacks any attribute is marked AUTO_PLACEMENT_FAILED. One that has all
            // attributes becomes MODIFY if its IP already exists on the session, and ADD
            // otherwise.
            if (LifUtil.doesLifHaveAllAttributes(cModeLIF)) {
                if (LifUtil.doesLifExistOnSession(currentIP)) {
                    blockLifModify.getModifiedLIF().setOperation(
                            CmodeVolumeStore.OPERATION.MODIFY);
                } else {
                    blockLifModify.getModifiedLIF().setOperation(
                            CmodeVolumeStore.OPERATION.ADD);
                }
            } else {
                blockLifModify.getModifiedLIF().setOperation(
                        CmodeVolumeStore.OPERATION.AUTO_PLACEMENT_FAILED);
            }
            ConsoleUtil.printMessage(true,
                    MessageType.INFO,
                    MsgKey.IP_MODIFIED.localize(currentIP),
                    false);
            // Putting the copy under its IP replaces the earlier map entry, so later lookups and
            // tables see the edited values. On any answer other than yes nothing is stored, and
            // the copy is replaced when the next IP starts.
            LifUtil.getAutoPlacementEntries().put(currentIP, blockLifModify.getModifiedLIF());
        }
    }

}
