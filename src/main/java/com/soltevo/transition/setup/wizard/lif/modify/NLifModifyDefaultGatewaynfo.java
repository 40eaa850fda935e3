/*
 * Runs after the default gateway question of the modify block and prepares the home node question
 * for the same LIF. It passes on the IP at the block's current index, the netmask already
 * answered, and the vserver and home node held on the LIF copy being modified.
 */
package com.soltevo.transition.setup.wizard.lif.modify;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

public class NLifModifyDefaultGatewaynfo implements AbstractNavigator {
     /**
     * parent block.
     */
    private final BlockLIFModify blockLifModify;

    /**
     * @param blockLifModify the block to set
     */
    public NLifModifyDefaultGatewaynfo(final BlockLIFModify blockLifModify) {
        this.blockLifModify = blockLifModify;
    }

    @Override
    public int suggestNextDisplayItem() throws WizardException {

        // The block's navigator set this index before the netmask question was shown, so it still
        // names the IP being edited.
        final String currentIp = blockLifModify.getModifyForIPList()
                .get(blockLifModify.getModifyIpsIndex());

        blockLifModify.getHomenodeQuestion().setIpAddress(currentIp);
        blockLifModify.getHomenodeQuestion().setNetmask(
                blockLifModify.getNetmaskQuestion().getNetmask());
        blockLifModify.getHomenodeQuestion().setVserver(
                blockLifModify.getModifiedLIF().getVserverName());
        blockLifModify.getHomenodeQuestion().setHomeNode(
                blockLifModify.getModifiedLIF().getHomeNode());

        return DisplayItemId.QUESTION_LIF_MODIFY_HOME_NODE.getCode();
    }
}
