package com.soltevo.transition.setup.wizard.lif.modify;

import com.soltevo.transition.setup.wizard.lif.QLifModifyDefaultGatewayInfo;
import com.soltevo.transition.setup.wizard.lif.QLifModifyHomeNodeInfo;
import com.soltevo.transition.setup.wizard.lif.QLifModifyHomePortInfo;
import com.soltevo.transition.setup.wizard.lif.QLifModifyNetMaskInfo;
import com.soltevo.transition.setup.wizard.util.CModeLIF;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractBlock;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.SimpleNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.ArrayList;
import java.util.List;

/**
 * Wizard block that walks the user through modifying one or more LIFs, one IP at a time: list,
 * netmask, gateway, home node, home port, then confirm. The list and confirm questions share one
 * navigator that advances to the next IP.
 */
public final class BlockLIFModify extends AbstractBlock {

    /**
     * gateway question.
     */

    private final QLifModifyDefaultGatewayInfo gatewayQuestion;

    /**
     * netmask question.
     */
    private final QLifModifyNetMaskInfo netmaskQuestion;

    /**
     * home node question.
     */
    private final QLifModifyHomeNodeInfo homenodeQuestion;

    /**
     * home port question.
     */
    private final QLifModifyHomePortInfo homeportQuestion;

    /**
     * @return the gatewayQuestion
     */
    public QLifModifyDefaultGatewayInfo getGatewayQuestion() {
        return gatewayQuestion;
    }

    /**
     * @return the netmaskQuestion
     */
    public QLifModifyNetMaskInfo getNetmaskQuestion() {
        return netmaskQuestion;
    }

    /**
     * @return the homenodeQuestion
     */
    public QLifModifyHomeNodeInfo getHomenodeQuestion() {
        return homenodeQuestion;
    }

    /**
     * @return the homeportQuestion
     */
    public QLifModifyHomePortInfo getHomeportQuestion() {
        return homeportQuestion;
    }

    /**
     * navigator variable stores navigation rules of Modify
     * LIF Block.
     */
    private final NBlockLIFModify navigator;

    /**
     * @return Navigation instance for the Modify Block of LIF Phase
     */
    @Override
    public NBlockLIFModify getNavigator() {
        return navigator;
    }

    /**
     * List of IPs that needs to be modified by the user.
     */
    private  List<String> modifyForIPList ;

    /**
     * used to store current index in modifyForIPLIst.
     */
    private  int modifyIpsIndex ;

    /**
     * modifiedLIF stores CModeLIF that is being modified.
     */
    private CModeLIF modifiedLIF;


    /**
     * Constructor of Block Modify LIF.
     *
     * @param parent
     *            display item list to which this block belongs
     */


    public BlockLIFModify(final AbstractDisplayItemList parent) {
        // Only the netmask question is entered directly by NBlockLIFModify; the gateway, home node
        // and home port questions are reached in a fixed chain through their own navigators.
        super(parent, DisplayItemId.BLOCK_LIF_MODIFY.getCode());

        setHomeNavigator(new
                SimpleNavigator(DisplayItemId.QUESTION_LIF_MODIFY_LIST.getCode()));

        modifyForIPList = new ArrayList<String>();
        // -1 means no IP is in progress; the navigator increments before reading, so the first IP
        // handled is index 0.
        modifyIpsIndex = -1;

        // The questions must exist before the navigators are built, because every navigator reads
        // them through this block's getters.
        netmaskQuestion = new QLifModifyNetMaskInfo(this);
        gatewayQuestion = new QLifModifyDefaultGatewayInfo(this);
        homenodeQuestion = new QLifModifyHomeNodeInfo(this);
        homeportQuestion = new QLifModifyHomePortInfo(this);

        // One navigator instance is shared by the list and confirm questions, so both move on to
        // the next IP in the same way.
        navigator = new NBlockLIFModify(this);

        // List of IPS to be modified.
        addDisplayItem(new QLIFModifyCollectList(this), navigator);

        addDisplayItem(netmaskQuestion, new NLifModifyNetMaskInfo(this));
        addDisplayItem(gatewayQuestion, new NLifModifyDefaultGatewaynfo(this));
        addDisplayItem(homenodeQuestion, new NLifModifyHomeNodeinfo(this));
        addDisplayItem(homeportQuestion, new NLifModifyHomePortInfo(this));

        // After confirm, the shared navigator moves on to the next IP or ends the block with -1.
        addDisplayItem(new QLIFModifyConfirm(this), navigator);
    }

    public void beforeExecute() throws WizardException {
        // Each run of the block starts the IP walk over from the first entry.
        modifyIpsIndex = -1;
    }

    /**
     * @return the modifyForIPList
     */
    public List<String> getModifyForIPList() {
        return modifyForIPList;
    }

        /**
         * @param modifyForIPList the modifyForIPList to set
         */
    public void setModifyForIPList(final List<String> modifyForIPList) {
           // Replaces the list reference, so anything holding the old list will not see later
           // changes.
           this.modifyForIPList = modifyForIPList;
    }

    /**
     * @return the modifyIpsIndex
     */
    public int getModifyIpsIndex() {
        return modifyIpsIndex;
    }

    /**
     * @param modifyIpsIndex the modifyIpsIndex to set
     */
    public void setModifyIpsIndex(final int modifyIpsIndex) {
        // Navigators rely on this index lying inside modifyForIPList while a LIF is being edited.
        this.modifyIpsIndex = modifyIpsIndex;
    }

    /**
     * @return the modifiedLIF
     */
    public CModeLIF getModifiedLIF() {
        return modifiedLIF;
    }

    /**
     * @param modifiedLIF the modifiedLIF to set
     */
    public void setModifiedLIF(final CModeLIF modifiedLIF) {
        // Edits are made on this copy and written back to the auto-placement map only when the
        // user confirms.
        this.modifiedLIF = modifiedLIF;
    }

}
