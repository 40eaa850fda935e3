/*
 * Prompts for a LIF's default gateway and accepts it only when it is a valid IPv4 address in the
 * same subnet as the LIF's own address. The caller sets ipAddress, netmask and the current
 * defaultGateway before the question runs. beforeExecute offers that gateway as the default
 * answer, validateAnswer checks each typed value, and afterExecute writes the accepted answer back
 * into defaultGateway for the caller to read.
 */
package com.soltevo.transition.setup.wizard.lif;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.util.CommonSconUtil;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

public final class QLifModifyDefaultGatewayInfo extends AbstractQuestion {

    /**
     * The LIF's address and netmask are set by the caller and together define the subnet that the
     * gateway must share.
     */
    private String ipAddress;
    private String netmask;
    private String defaultGateway;

    public QLifModifyDefaultGatewayInfo(AbstractDisplayItemList parent) {
        super(parent, DisplayItemId.QUESTION_LIF_MODIFY_DEFAULT_GATEWAY
                .getCode());
    }

    @Override
    public String getQuestion() {
        return MsgKey.QUESTION_DEFAULT_GATEWAY.localize(getIpAddress());
    }

    @Override
    public String getHelp() {
        return MsgKey.HELP_DEFAULT_GATEWAY.localize();
    }

    @Override
    public boolean validateAnswer(String ans) {

        boolean passed = CommonSconUtil.isValidIPV4Address(ans);
        if (passed) {

            if (!CommonSconUtil.getIPV4Subnet(getIpAddress(), getNetmask())
                    .equals(CommonSconUtil.getIPV4Subnet(ans, getNetmask()))) {
                ConsoleUtil
                        .printMessage(
                                MessageType.ERROR,
                                "Default gateway should be in the subnet '"
                                        + CommonSconUtil.getIPV4Subnet(
                                                getIpAddress(), getNetmask())
                                        + "'.");
                passed = false;
            }

        } else {
            // A malformed answer prints the localized invalid-address message instead, so the
            // subnet check never runs on a string that is not an IPv4 address.
            ConsoleUtil.printMessage(MessageType.ERROR,
                    MsgKey.IPLIST_I_NOT_VALID.localize(ans));
        }

        return passed;
    }

    @Override
    public void beforeExecute() throws WizardException {

        setDefaultAnswer(getDefaultGateway());
    }

    @Override
    public void afterExecute() throws WizardException {

        // The accepted answer replaces the stored gateway, so the next run of this question offers
        // it as the default.
        setDefaultGateway(getAnswer());
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getDefaultGateway() {
        return defaultGateway;
    }

    public void setDefaultGateway(String defaultGateway) {
        this.defaultGateway = defaultGateway;
    }

    public String getNetmask() {
        return netmask;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }
}
