/*
 * Holder pairing one cluster's per-node details with its credential-bank entry, which carries the
 * cluster name, address, status and any error message.
 */
package com.soltevo.transition.common.util.ontap;

import com.soltevo.transition.common.util.ontap.cft.CredBankDetails;

import java.util.List;

public class OnTapCModeNodesInfo {
    /**
     * When built by the service this is never null; it is empty if the cluster itself could not be
     * reached.
     */
    private transient List<OnTapCModeNodeInfo> nodesInfoList;
    private transient CredBankDetails credBankDetails; 
    public List<OnTapCModeNodeInfo> getNodesInfoList() {
        return nodesInfoList;
    }
    public void setNodesInfoList(List<OnTapCModeNodeInfo> nodesInfoList) {
        this.nodesInfoList = nodesInfoList;
    }
    public CredBankDetails getCredBankDetails() {
        return credBankDetails;
    }
    public void setCredBankDetails(CredBankDetails credBankDetails) {
        this.credBankDetails = credBankDetails;
    }

}
