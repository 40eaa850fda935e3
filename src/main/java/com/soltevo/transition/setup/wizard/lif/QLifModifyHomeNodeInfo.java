/*
 * Prompts for the home node of a LIF and offers the candidate nodes as the list of valid answers.
 * beforeExecute first pre-fills the current homeNode as the default. When LifUtil reports
 * placement feasible, it takes the nodes cached for the LIF's address and netmask; otherwise, or
 * when that yields nothing, it falls back to the nodes fetched from the outbound cluster-mode
 * operations. afterExecute copies the chosen answer into homeNode. The caller must set ipAddress
 * and netmask first, because both lookups and both error handlers use them.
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

public final class QLifModifyHomeNodeInfo extends AbstractQuestion {

    private String ipAddress;
    private String netmask;
    private String homeNode;
    private String vserver;

    public QLifModifyHomeNodeInfo(AbstractDisplayItemList parent) {
        super(parent, DisplayItemId.QUESTION_LIF_MODIFY_HOME_NODE.getCode());
        // Shows the valid answers so that the node list built in beforeExecute is visible to the
        // user.
        setShowValidAnswers(true);
    }

    @Override
    public String getQuestion() {
        return MsgKey.QUESTION_MODIFY_HOME_NODE.localize();
    }

    @Override
    public String getHelp() {
        return MsgKey.HELP_MODIFY_HOME_NODE.localize();
    }

    @Override
    public void afterExecute() throws WizardException {
        setHomeNode(getAnswer());
    }

    @Override
    public void beforeExecute() throws WizardException {
        setDefaultAnswer(getHomeNode());

        // If any lookup throws, nothing has been added to this list yet. After the handler
        // returns, the list is therefore empty and the valid answers stay unchanged.
        List<String> listOfNodes = new ArrayList<String>();
        try {
            if (LifUtil.isPlacementFeasible(getIpAddress(), getNetmask())) {
                listOfNodes.addAll(LifUtil.getNodeListFromCache(
                        getIpAddress(), getNetmask()));
            }
            // A non-empty cache result always wins. The cluster query runs only when placement is
            // not feasible or the cache had no nodes for this address and netmask.
            if (listOfNodes.isEmpty()) {
                listOfNodes.addAll(WizardContext.getContext()
                        .getOutBoundCModeOps().fetchNodes());
            }
        } catch (CredentialBankException e) {
            // Credential and ZAPI failures go to shared handlers together with the LIF address
            // instead of leaving this method directly.
            TransitionSetupWizardUtil.handleClusterModeCredException(
                    getIpAddress(), e);
        } catch (ZapiExecutionException e) {
            TransitionSetupWizardUtil.handleClusterModeException(
                    getIpAddress(), e);
        }
        // Only a non-empty list replaces the valid answers; otherwise whatever was set earlier is
        // kept.
        if (!listOfNodes.isEmpty()) {
            setValidAnswers(listOfNodes);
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
}
