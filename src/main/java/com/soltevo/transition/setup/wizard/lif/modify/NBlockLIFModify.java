package com.soltevo.transition.setup.wizard.lif.modify;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.setup.wizard.lif.MsgKey;
import com.soltevo.transition.setup.wizard.lif.util.LifUtil;
import com.soltevo.transition.setup.wizard.util.CModeLIF;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractNavigator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shared navigator that either starts the next IP in the list or ends the block once every IP has
 * been handled.
 */
public class NBlockLIFModify implements AbstractNavigator {
    /**
     * Logger of this class.
     */

    public static final Logger LOGGER = LoggerFactory
            .getLogger(NBlockLIFModify.class);

    /**
     * transient instances of parent block.
     */
    private final transient BlockLIFModify lifModifyBlock;

    /**
     * @param lifModifyBlock the parent block
     */
    public NBlockLIFModify(final BlockLIFModify lifModifyBlock) {
        this.lifModifyBlock = lifModifyBlock;
    }

    /**
     * suggestNextDisplayItem from navigator which increments the
     * ModifyIpsIndex of the block and checks if any more IPs are there
     * in modifyForIPList. If so:
     * 1) printNewline
     * 2) print header
     * 3) creates a new CModeLIF copy of the selected entry (setModifiedLIF)
     * 4) sets IP address and netmask on the netmask question
     * Otherwise it resets the index and clears modifyForIPList.
     *
     * @return id of next display item, -1 when all IPs are done.
     */
    @Override

    public int suggestNextDisplayItem() {
        final int screenItemId;
        // Increments before checking, so starting from -1 the first call uses index 0; with two
        // IPs, calls return netmask, netmask, then -1.
        lifModifyBlock.setModifyIpsIndex(lifModifyBlock.getModifyIpsIndex() + 1);
        if (lifModifyBlock.getModifyIpsIndex()
                < lifModifyBlock.getModifyForIPList().size()) {
            final String currentIp = lifModifyBlock.getModifyForIPList()
                    .get(lifModifyBlock.getModifyIpsIndex());
            ConsoleUtil.printNewLine();
            ConsoleUtil.printMessage(MessageType.HIGHLIGHT,
                    MsgKey.MODIFY_LIF_FOR_IP_ADDRESS_HEADER.localize(currentIp));

            // Copying the entry keeps declined edits out of the map. An IP with no map entry
            // passes null to the CModeLIF constructor.
            lifModifyBlock.setModifiedLIF(new CModeLIF(LifUtil
                    .getAutoPlacementEntries().get(currentIp)));

            lifModifyBlock.getNetmaskQuestion().setIpAddress(currentIp);
            lifModifyBlock.getNetmaskQuestion().setNetmask(
                    lifModifyBlock.getModifiedLIF().getNetMask());
            screenItemId = DisplayItemId.QUESTION_LIF_MODIFY_NETMASK.getCode();
        } else {
            // Resetting here means a later run of the block starts from an empty list at index -1.
            lifModifyBlock.setModifyIpsIndex(-1);
            lifModifyBlock.getModifyForIPList().clear();
            screenItemId = -1;
        }
        return screenItemId;
    }
}
