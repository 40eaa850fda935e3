/*
 * Prompts for a LIF netmask and rejects a mask that is malformed or that would put the LIF's
 * address into a subnet listed as a cluster subnet. The caller sets ipAddress and the current
 * netmask. beforeExecute offers that netmask as the default, validateAnswer checks each entry, and
 * afterExecute stores the accepted mask for the caller to read.
 */
package com.soltevo.transition.setup.wizard.lif;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.util.CommonSconUtil;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.setup.wizard.lif.util.LifUtil;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

public final class QLifModifyNetMaskInfo extends AbstractQuestion {

    private String ipAddress;
    private String netmask;

    public QLifModifyNetMaskInfo(AbstractDisplayItemList parent) {
        super(parent, DisplayItemId.QUESTION_LIF_MODIFY_NETMASK.getCode());
    }

    @Override
    public String getQuestion() {
        return MsgKey.QUESTION_MODIFY_NETMASK.localize();
    }

    @Override
    public String getHelp() {
        return MsgKey.HELP_MODIFY_NETMASK.localize();
    }

    @Override
    public boolean validateAnswer(String ans) {

        boolean isValid = CommonSconUtil.isValidIPV4NetMask(ans);

        if (isValid) {
            // The LIF address stays fixed while the mask varies, so the same address can land in a
            // different subnet for each mask tried. A well-formed mask is still refused when the
            // resulting subnet appears in the cluster subnet list.
            if (LifUtil.getClusterSubnetList().contains(
                    CommonSconUtil.getIPV4Subnet(getIpAddress(), ans))) {
                // This message is printed at INFO level, unlike the format error, but the answer
                // still fails validation.
                ConsoleUtil.printMessage(MessageType.INFO,
                        MsgKey.DATA_LIF_IN_CLUSTER_SUBNET.localize(ans));
                isValid = false;
            }
        } else {
            ConsoleUtil.printMessage(MessageType.ERROR,
                    MsgKey.INVALID_NETMASK_ENTERED.localize(ans));
        }
        return isValid;
    }

    @Override
    public void beforeExecute() throws WizardException {
        setDefaultAnswer(getNetmask());
    }

    @Override
    public void afterExecute() throws WizardException {

        setNetmask(getAnswer());
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public String getNetmask() {
        return netmask;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }
}
