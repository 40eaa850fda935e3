/*
 * Runs after the netmask question and prepares the default gateway question for the same LIF. It
 * passes the IP at the block's current index, the netmask just answered and the gateway held on
 * the LIF copy being modified.
 */
package com.soltevo.transition.setup.wizard.lif.modify;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

public class NLifModifyNetMaskInfo implements AbstractNavigator {
    /**
     * parent block.
     */
    private final BlockLIFModify blockLifModify;

    /**
     * constructor.
     *
     * @param blockLifModify
     *            the block to set
     */
    public NLifModifyNetMaskInfo(final BlockLIFModify blockLifModify) {
        this.blockLifModify = blockLifModify;
    }

    @Override
    public int suggestNextDisplayItem() throws WizardException {

        final String currentIp = blockLifModify.getModifyForIPList()
                .get(blockLifModify.getModifyIpsIndex());

        blockLifModify.getGatewayQuestion().setIpAddress(currentIp);
        blockLifModify.getGatewayQuestion().setNetmask(
                blockLifModify.getNetmaskQuestion().getNetmask());
        // The LIF copy's gateway is only the starting value here; it is written back onto the copy
        // after the home port question.
        blockLifModify.getGatewayQuestion().setDefaultGateway(
                blockLifModify.getModifiedLIF().getGateway());

        return DisplayItemId.QUESTION_LIF_MODIFY_DEFAULT_GATEWAY.getCode();
    }
}
