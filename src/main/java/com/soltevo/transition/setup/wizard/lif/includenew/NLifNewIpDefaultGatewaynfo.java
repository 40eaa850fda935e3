/*
 * Stores the netmask and gateway answers for the IP at the block's current index, records an
 * auto-placement entry for it, and then hands control back to the block navigator to move to the
 * next IP.
 */
package com.soltevo.transition.setup.wizard.lif.includenew;

import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.setup.wizard.lif.util.LifUtil;
import com.soltevo.transition.wizard.framework.AbstractNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

/**
 * Navigator : Saves the gate way and netmask information in a data structure and moves on to the next IP.
 *
 */
public class NLifNewIpDefaultGatewaynfo implements AbstractNavigator {

    private final BlockLIFDetailsForNewSelect blockLifNewIps;

    /**
     * NLifNewIpDefaultGatewaynfo constructor.
     *
     * @param blockLifNewIps
     */
    public NLifNewIpDefaultGatewaynfo(final BlockLIFDetailsForNewSelect blockLifNewIps) {
        this.blockLifNewIps = blockLifNewIps;
    }

    /**
     * @return int
     * @throws WizardException
     *
     */
    @Override
    public int suggestNextDisplayItem() throws WizardException {

        // The index was set by the block navigator before the netmask question and must still
        // point at the same IP, since both answers are filed under this key.
        final String currentIP = LifUtil.getUserSelectedIPAddressList().get(blockLifNewIps.getNewIpsIndex());
        final LifInfo lifInfo = new LifInfo();
        lifInfo.setNetmask(blockLifNewIps.getNetmaskQuestion().getNetmask());
        lifInfo.setDefaultGateway(blockLifNewIps.getGatewayQuestion().getDefaultGateway());
        // Keyed by the IP string, so an IP entered twice overwrites its earlier details instead of
        // adding a second entry.
        LifUtil.getNewLifDetails().put(currentIP, lifInfo);

        LifUtil.getAutoPlacementEntries().put(currentIP, LifUtil.suggestAutoPlacementForIP(currentIP));
        // The block navigator advances the index, so this returns either the netmask question for
        // the next IP or the end of the list.
        return blockLifNewIps.getNavigator().suggestNextDisplayItem();
    }

}
