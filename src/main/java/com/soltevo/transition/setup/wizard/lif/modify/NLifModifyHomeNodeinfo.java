/*
 * Runs after the home node question and prepares the home port question for the same LIF. The IP
 * comes from the block's current index. The netmask and home node come from the answers already
 * given, and the vserver and home port come from the LIF copy being modified.
 */
package com.soltevo.transition.setup.wizard.lif.modify;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

public class NLifModifyHomeNodeinfo implements AbstractNavigator {
    /**
     * parent block.
     */
    private final BlockLIFModify blockLifModify;

    /**
     * @param blockLifModify the block to set
     */
    public NLifModifyHomeNodeinfo(final BlockLIFModify blockLifModify) {
        this.blockLifModify = blockLifModify;
    }

    @Override
    public int suggestNextDisplayItem() throws WizardException {
        final String currentIp = blockLifModify.getModifyForIPList()
                .get(blockLifModify.getModifyIpsIndex());

        blockLifModify.getHomeportQuestion().setIpAddress(currentIp);
        blockLifModify.getHomeportQuestion().setNetmask(
                blockLifModify.getNetmaskQuestion().getNetmask());
        blockLifModify.getHomeportQuestion().setVserver(
                blockLifModify.getModifiedLIF().getVserverName());
        // The home node is taken from the question's answer rather than the LIF copy, so the port
        // question sees the node just chosen and not the old one.
        blockLifModify.getHomeportQuestion().setHomeNode(
                blockLifModify.getHomenodeQuestion().getHomeNode());
        blockLifModify.getHomeportQuestion().setHomeport(
                blockLifModify.getModifiedLIF().getHomePort());
        return DisplayItemId.QUESTION_LIF_MODIFY_HOME_PORT.getCode();
    }
}
