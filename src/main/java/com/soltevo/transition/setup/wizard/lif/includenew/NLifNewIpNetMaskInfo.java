/*
 * Runs after the netmask answer for the current IP, copies that IP and netmask into the gateway
 * question, and always routes to the gateway question next.
 */
package com.soltevo.transition.setup.wizard.lif.includenew;

import com.soltevo.transition.setup.wizard.lif.util.LifUtil;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

/**
 * Navigator : Passes the collected NetMask of the current new IP on to the gateway question.
 *
 *
 */
public class NLifNewIpNetMaskInfo implements AbstractNavigator {
    private final BlockLIFDetailsForNewSelect blockLifNewIps;

    /**
     * NLifNewIpNetMaskInfo Constructor.
     *
     * @param blockLifNewIps
     */
    public NLifNewIpNetMaskInfo(final BlockLIFDetailsForNewSelect blockLifNewIps) {
        this.blockLifNewIps = blockLifNewIps;
    }

    /**
     * @return int
     * @throws WizardException
     *
     */
    @Override
    public int suggestNextDisplayItem() throws WizardException {
        final String currentIp = LifUtil.getUserSelectedIPAddressList().get(blockLifNewIps.getNewIpsIndex());
        // Both values must be in place before the gateway question is shown, and this navigator is
        // where the shown code sets them on it.
        blockLifNewIps.getGatewayQuestion().setIpAddress(currentIp);
        blockLifNewIps.getGatewayQuestion().setNetmask(blockLifNewIps.getNetmaskQuestion().getNetmask());

        return DisplayItemId.QUESTION_LIF_MODIFY_DEFAULT_GATEWAY.getCode();
    }

}
