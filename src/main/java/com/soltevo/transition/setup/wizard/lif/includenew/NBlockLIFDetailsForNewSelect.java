/*
 * Steps through the shared list of user-selected IP addresses one entry at a time, using the
 * owning block's index as a cursor. Each call moves the cursor forward; while it is inside the
 * list, it prints a header for that IP, hands the IP to the netmask question and routes to that
 * question. The gateway navigator calls back into this method after storing each IP's details, so
 * the loop runs until the list is used up, and then the list is cleared.
 */
package com.soltevo.transition.setup.wizard.lif.includenew;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.setup.wizard.lif.MsgKey;
import com.soltevo.transition.setup.wizard.lif.util.LifUtil;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractNavigator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Navigator : Collects LIF details of the newly selected IP Addresses, one at a time.
 *
 */
public class NBlockLIFDetailsForNewSelect implements AbstractNavigator {

    public static final Logger LOGGER = LoggerFactory.getLogger(NBlockLIFDetailsForNewSelect.class);
    private final transient BlockLIFDetailsForNewSelect lifNewIpsDetailsBlock;

    /**
     * NBlockLIFDetailsForNewSelect Constructor.
     *
     * @param lifNewIpsDetailsBlock BlockLIFDetailsForNewSelect
     */
    public NBlockLIFDetailsForNewSelect(final BlockLIFDetailsForNewSelect lifNewIpsDetailsBlock) {
        this.lifNewIpsDetailsBlock = lifNewIpsDetailsBlock;
    }

    /**
     * @return int
     *
     */
    @Override
    public int suggestNextDisplayItem() {
        int screenItemId;
        // The block's beforeExecute sets the index to -1 just before its first call, so the first
        // step lands on 0; with three selected IPs, calls give indexes 0, 1 and 2, and the fourth
        // call reaches 3 and leaves the loop.
        lifNewIpsDetailsBlock.setNewIpsIndex(lifNewIpsDetailsBlock.getNewIpsIndex() + 1);
        if (lifNewIpsDetailsBlock.getNewIpsIndex() < LifUtil.getUserSelectedIPAddressList().size()) {
            final String currentIp = LifUtil.getUserSelectedIPAddressList().get(lifNewIpsDetailsBlock.getNewIpsIndex());
            ConsoleUtil.printNewLine();
            ConsoleUtil.printMessage(MessageType.HIGHLIGHT, MsgKey.COLLECT_LIF_FOR_IP_ADDRESS_HEADER.localize(currentIp));
            lifNewIpsDetailsBlock.getNetmaskQuestion().setIpAddress(currentIp);
            screenItemId = DisplayItemId.QUESTION_LIF_MODIFY_NETMASK.getCode();
        } else {
            // Past the end, the shared list is emptied so these IPs do not carry into a later
            // pass, and -1 is returned instead of a question id.
            lifNewIpsDetailsBlock.setNewIpsIndex(0);
            LifUtil.getUserSelectedIPAddressList().clear();
            screenItemId = -1;

        }
        return screenItemId;
    }

}
