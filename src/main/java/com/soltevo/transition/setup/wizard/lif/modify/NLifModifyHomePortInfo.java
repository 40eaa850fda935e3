/*
 * Runs after the last edit question and decides whether the LIF copy goes on to confirmation. It
 * writes every answer back onto the copy and asks LifUtil whether anything changed. It then either
 * moves to the confirm question, or reports that there is nothing to modify and lets the block's
 * navigator move on to the next IP.
 */
package com.soltevo.transition.setup.wizard.lif.modify;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.setup.wizard.lif.MsgKey;
import com.soltevo.transition.setup.wizard.lif.util.LifUtil;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NLifModifyHomePortInfo implements AbstractNavigator {
    /**
     * Logger of this class.
     */

    public static final Logger LOGGER = LoggerFactory
            .getLogger(NLifModifyHomePortInfo.class);

     /**
     * transient instances of parent block.
     */
    private final transient BlockLIFModify lifModifyBlock;

    /**
     * @param lifModifyBlock the parent block
     */
    public NLifModifyHomePortInfo(final BlockLIFModify lifModifyBlock) {
        this.lifModifyBlock = lifModifyBlock;
    }

    @Override
    public int suggestNextDisplayItem() throws WizardException {
        int screenItemId = -1;
        // Answers are copied onto the LIF copy here and not after each question, so the change
        // check below sees all four values together.
        lifModifyBlock.getModifiedLIF().setNetMask(
                lifModifyBlock.getNetmaskQuestion().getNetmask());
        lifModifyBlock.getModifiedLIF().setGateway(
                lifModifyBlock.getGatewayQuestion().getDefaultGateway());

        lifModifyBlock.getModifiedLIF().setHomeNode(
                lifModifyBlock.getHomenodeQuestion().getHomeNode());
        lifModifyBlock.getModifiedLIF().setHomePort(
                lifModifyBlock.getHomeportQuestion().getHomeport());

        if (LifUtil.areAnyParametersModified(lifModifyBlock.getModifiedLIF())) {
            screenItemId = DisplayItemId.QUESTION_LIF_MODIFY_CONFIRM.getCode();
        } else {
            ConsoleUtil.printMessage(MessageType.INFO,
                    MsgKey.NOTHING_TO_MODIFY.localize(
                            lifModifyBlock.getModifiedLIF().getIpAddress()));
            // Delegating to the block's navigator advances the IP index, so an unchanged LIF skips
            // confirmation. After the last IP that navigator returns -1 and clears the list.
            screenItemId = lifModifyBlock.getNavigator().suggestNextDisplayItem();
        }
        return screenItemId;
    }
}
