/*
 * Prompts for a LIF's home port on the already chosen home node and offers the candidate ports as
 * valid answers. beforeExecute pre-fills the current homeport as the default. When LifUtil reports
 * placement feasible, it takes the ports cached for the LIF's address, netmask and home node.
 * Otherwise, or when that list is empty, it uses the keys of the port map that the cluster-mode
 * operations return for data LIF creation on homeNode. afterExecute stores the chosen answer in
 * homeport. ipAddress, netmask and homeNode must all be set before the question runs.
 */
package com.soltevo.transition.setup.wizard.lif;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.setup.wizard.lif.util.LifUtil;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.ArrayList;
import java.util.List;

public final class QLifModifyHomePortInfo extends AbstractQuestion {

    private String ipAddress;
    private String netmask;
    private String homeNode;
    private String vserver;
    /**
     * The current home port seeds the default answer and receives the user's selection.
     */
    private String homeport;

    public QLifModifyHomePortInfo(AbstractDisplayItemList parent) {
        super(parent, DisplayItemId.QUESTION_LIF_MODIFY_HOME_PORT.getCode());
        // Shows the valid answers so that the port list built in beforeExecute is visible to the
        // user.
        setShowValidAnswers(true);
    }

    @Override
    public String getQuestion() {
        return MsgKey.QUESTION_MODIFY_HOME_PORT.localize();
    }

    @Override
    public String getHelp() {
        return MsgKey.HELP_MODIFY_HOME_PORT.localize();
    }

    @Override
    public void afterExecute() throws WizardException {
        setHomeport(getAnswer());
    }

    @Override
    public void beforeExecute() throws WizardException {
        setDefaultAnswer(getHomeport());

        // Every lookup that can throw runs before anything is added, so after a handled failure
        // this list is empty and the previous valid answers remain.
        List<String> listOfPorts = new ArrayList<String>();
        try {
            if (LifUtil.isPlacementFeasible(getIpAddress(), getNetmask())) {
                listOfPorts.addAll(LifUtil.getPortListFromCache(
                        getIpAddress(), getNetmask(), getHomeNode()));
            }
            if (listOfPorts.isEmpty()) {
                // Only the map's keys become answers, so each port name appears once and the map's
                // values are not used here.
                listOfPorts.addAll(WizardContext.getContext()
                        .getOnTapSconCModeOps()
                        .fetchPortsInfoMapOnNodeForDataLifCreation(homeNode)
                        .keySet());
            }
        } catch (CredentialBankException e) {
            // These handlers read the ipAddress field directly, which holds the same value that
            // getIpAddress returns.
            TransitionSetupWizardUtil.handleClusterModeCredException(
                    ipAddress, e);
        } catch (ZapiExecutionException e) {
            TransitionSetupWizardUtil.handleClusterModeException(
                    ipAddress, e);
        }

        // Valid answers are replaced only when at least one port was found.
        if (!listOfPorts.isEmpty()) {
            setValidAnswers(listOfPorts);
        }
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getNetmask() {
        return netmask;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public String getHomeNode() {
        return homeNode;
    }

    public void setHomeNode(String homeNode) {
        this.homeNode = homeNode;
    }

    public String getVserver() {
        return vserver;
    }

    public void setVserver(String vserver) {
        this.vserver = vserver;
    }

    public String getHomeport() {
        return homeport;
    }

    public void setHomeport(String homeport) {
        this.homeport = homeport;
    }
}
