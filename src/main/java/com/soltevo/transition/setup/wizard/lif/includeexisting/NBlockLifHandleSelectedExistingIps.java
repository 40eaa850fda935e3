package com.soltevo.transition.setup.wizard.lif.includeexisting;

import com.soltevo.common.util.StringUtils;
import com.soltevo.transition.setup.wizard.lif.QLifModifyDefaultGatewayInfo;
import com.soltevo.transition.setup.wizard.lif.util.LifUtil;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

/**
 * Moves through the user-selected IPs and stops at the next one whose suggested auto-placement has
 * no gateway.
 */
public class NBlockLifHandleSelectedExistingIps implements AbstractNavigator {

    final QLifModifyDefaultGatewayInfo qGateWay;
    final BlockLifHandleSelectedExistingIps handleExisingIpBlock;

    public NBlockLifHandleSelectedExistingIps(final QLifModifyDefaultGatewayInfo qGateway,
        final BlockLifHandleSelectedExistingIps block) {
        this.qGateWay = qGateway;
        this.handleExisingIpBlock = block;
    }

    /**
     * This will suggest the next display item which will ask the default gateway for an existing IP, which
     * doesn't already have the default gateway populated
     */

    @Override
    public int suggestNextDisplayItem() throws WizardException {
        int nextItem = -1;
        /* increment index */
		this.handleExisingIpBlock.setSelectedExistingIpsIndex(this.handleExisingIpBlock.getSelectedExistingIpsIndex() + 1);
        /* continue only while selected IPs remain */
        if(LifUtil.getUserSelectedIPAddressList().size() > this.handleExisingIpBlock.getSelectedExistingIpsIndex()){
            final String ipAddress = LifUtil.getUserSelectedIPAddressList().get(this.handleExisingIpBlock.getSelectedExistingIpsIndex());
            // Every IP it passes gets a new auto-placement entry, including those whose gateway
            // question is then skipped.
            LifUtil.getAutoPlacementEntries().put(ipAddress, LifUtil.suggestAutoPlacementForIP(ipAddress));
            /* if the IP already has a gateway, don't ask for it */
            if(!StringUtils.isBlank(LifUtil.getAutoPlacementEntries().get(ipAddress).getGateway())){
                // Recursion moves on to the next IP. Its depth grows with the number of IPs in a
                // row that already have gateways.
                return this.suggestNextDisplayItem();
            }
            this.qGateWay.setIpAddress(ipAddress);
            this.qGateWay.setNetmask(LifUtil.getOriginLifDetails().get(ipAddress).getNetmask());
            // The earlier answer is cleared so the gateway of one IP is not offered for the next.
            this.qGateWay.setDefaultGateway(null);
            nextItem = DisplayItemId.QUESTION_LIF_MODIFY_DEFAULT_GATEWAY.getCode();
        }
        // -1 ends the block once the index runs past the last selected IP.
        return nextItem;
    }
}
