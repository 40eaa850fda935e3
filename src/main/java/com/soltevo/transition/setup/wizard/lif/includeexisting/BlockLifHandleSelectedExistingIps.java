/*
 * Asks for a default gateway for each selected existing IP whose origin details have none, and
 * stores each answer on that IP's auto-placed LIF. beforeExecute resets the shared index, prints
 * the IPs that lack a gateway, and takes its home item from the navigator. The navigator advances
 * the index and fills the gateway question for the next IP that needs one. After each answer,
 * afterDisplayItemExecute copies the gateway onto the auto-placement entry, and
 * suggestNextDisplayItem asks the navigator again to move on to the following IP.
 */
package com.soltevo.transition.setup.wizard.lif.includeexisting;

import com.soltevo.common.util.StringUtils;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.setup.wizard.lif.MsgKey;
import com.soltevo.transition.setup.wizard.lif.QLifModifyDefaultGatewayInfo;
import com.soltevo.transition.setup.wizard.lif.util.LifUtil;
import com.soltevo.transition.setup.wizard.util.CModeLIF;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractBlock;
import com.soltevo.transition.wizard.framework.AbstractDisplayItem;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.ArrayList;
import java.util.List;

public class BlockLifHandleSelectedExistingIps extends AbstractBlock {
	
    private final transient QLifModifyDefaultGatewayInfo qModifyGateway = new QLifModifyDefaultGatewayInfo(this);

    private final transient NBlockLifHandleSelectedExistingIps navigator = new NBlockLifHandleSelectedExistingIps(
        qModifyGateway
        ,this);

    /**
     * Position in the user-selected IP list. The navigator increments it before each use, so the
     * reset to -1 makes the first call read position 0.
     */
    private transient int selectedExistingIpsIndex = 0; 

    public BlockLifHandleSelectedExistingIps(final AbstractDisplayItemList parent){
        super(parent,DisplayItemId.BLOCK_LIF_HANDLE_SELECTED_EXISTING.getCode());
        addDisplayItem(qModifyGateway,navigator);
    }

    public void beforeExecute() throws WizardException{
        this.selectedExistingIpsIndex = -1;
        /* examine each selected existing IP */
        final List<String> ipsWithNoGateway = new ArrayList<String>();
        for(final String sevenModeIp : LifUtil.getUserSelectedIPAddressList()){
            final LifInfo sevenModeLifInfo = LifUtil.getOriginLifDetails().get(sevenModeIp);
            // Selected IPs that have no origin details are left out of this list.
            if(sevenModeLifInfo != null && StringUtils.isBlank(sevenModeLifInfo.getDefaultGateway())){
                ipsWithNoGateway.add(sevenModeIp);
            }
        }
            
        /* If all selected IPs have gateways, this block doesn't need to execute */
        if(ipsWithNoGateway.isEmpty()){
            this.setHomeDisplayItemId(-1);
        }
        else{
            /* print a list of IPs which don't have a default gateway */
            ConsoleUtil.printMessage(true,MessageType.HIGHLIGHT, MsgKey.LIF_COLLECT_DEFAULT_GATEWAY_7MODE_IPS.localize(),false);
            int counter = 1;
            for(final String ipAddress : ipsWithNoGateway){
                ConsoleUtil.printMessage(counter + ") " + ipAddress);
                counter++;
            }
            ConsoleUtil.printNewLine();
            // This first navigator call already advances the index to the first IP that needs a
            // gateway and loads that IP into the question.
            this.setHomeDisplayItemId(this.navigator.suggestNextDisplayItem());
        }
    }

    public void afterDisplayItemExecute(final AbstractDisplayItem di){
        if(di.equals(this.qModifyGateway)){
            /* associate default gateway with the auto-placed LIF */
            final CModeLIF autoLif = LifUtil.getAutoPlacementEntries().get(this.qModifyGateway.getIpAddress());
            // The gateway is stored on the entry keyed by the IP the navigator set on the
            // question. The navigator put that entry into the auto-placement map before asking.
            autoLif.setGateway(this.qModifyGateway.getDefaultGateway());
        }
    }


    public int suggestNextDisplayItem() throws WizardException{
        return this.navigator.suggestNextDisplayItem();
    }

    public int getSelectedExistingIpsIndex() {
        return selectedExistingIpsIndex;
    }

    public void setSelectedExistingIpsIndex(final int selectedExistingIpsIndex) {
        this.selectedExistingIpsIndex = selectedExistingIpsIndex;
    }
}
