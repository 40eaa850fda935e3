package com.soltevo.transition.setup.wizard.lif.includenew;

import com.soltevo.transition.setup.wizard.lif.QLifModifyDefaultGatewayInfo;
import com.soltevo.transition.setup.wizard.lif.QLifModifyNetMaskInfo;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractBlock;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.exception.WizardException;

/**
 * This block will collect the LIF details for new IP Addresses, that user has selected.
 *
 */
public final class BlockLIFDetailsForNewSelect extends AbstractBlock {

    /**
     * Index into the user-selected IP list of the IP whose details are being collected; -1 means
     * none yet, so the first increment by the navigator lands on 0.
     */
    private int newIpsIndex;
    private final QLifModifyDefaultGatewayInfo gatewayQuestion;
    private final QLifModifyNetMaskInfo netmaskQuestion;
    private final NBlockLIFDetailsForNewSelect navigator;

    /**
     * Creates a new instance of BlockLIFDetailsForNewSelect.
     *
     * @param parent AbstractDisplayItemList
     */
    public BlockLIFDetailsForNewSelect(final AbstractDisplayItemList parent) {
        super(parent, DisplayItemId.BLOCK_LIF_DETAILS_FOR_NEW_SELECT.getCode());

        // Starts before the first IP so the navigator's pre-increment yields index 0.
        this.newIpsIndex = -1;
        this.netmaskQuestion = new QLifModifyNetMaskInfo(this);
        this.gatewayQuestion = new QLifModifyDefaultGatewayInfo(this);


        this.navigator = new NBlockLIFDetailsForNewSelect(this);

        // Netmask comes first; its navigator hands the IP and netmask on to the gateway question.
        addDisplayItem(netmaskQuestion, new NLifNewIpNetMaskInfo(this));
        addDisplayItem(gatewayQuestion,  new NLifNewIpDefaultGatewaynfo(this));


    }

    /**
     * Before Execute.
     *
     * @throws WizardException
     */
    @Override
    public void beforeExecute() throws WizardException {
        // Reset on every entry so a revisit starts from the first selected IP again, then let the
        // navigator pick the first screen (or -1 when the list is empty).
        this.newIpsIndex = -1;
        setHomeDisplayItemId(navigator.suggestNextDisplayItem());
    }

    /**
     * getNewIpsIndex Method to get the index.
     *
     * @return int
     */
    public int getNewIpsIndex() {
        return newIpsIndex;
    }

    /**
     * setNewIpsIndex Method to set the index.
     *
     * @param newIpsIndex
     */
    public void setNewIpsIndex(final int newIpsIndex) {
        this.newIpsIndex = newIpsIndex;
    }

    /**
     * Method to get the Qlifmodifydefaultgateway question
     *
     * @return QLifModifyDefaultGatewayInfo
     */
    public QLifModifyDefaultGatewayInfo getGatewayQuestion() {
        return gatewayQuestion;
    }

    /**
     * Method to get the Qlifmodifynetmask question
     *
     * @return QLifModifyNetMaskInfo
     */
    public QLifModifyNetMaskInfo getNetmaskQuestion() {
        return netmaskQuestion;
    }

    @Override
    public NBlockLIFDetailsForNewSelect getNavigator() {
        return navigator;
    }
}
