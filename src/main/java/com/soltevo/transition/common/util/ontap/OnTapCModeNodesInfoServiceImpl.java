/*
 * Collects node information for storage clusters through API calls. For one cluster it opens a
 * runner, reads the cluster name, lists the nodes and, for each node, fetches system details and
 * CF status, recording a status per node and per cluster. Credential-bank and API execution
 * failures are caught and stored as localized messages rather than thrown, so the caller receives
 * a result object with status left at ERROR. The all-clusters method repeats this for each device
 * name the credential bank lists, keyed by that name.
 */
package com.soltevo.transition.common.util.ontap;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.cf.CfStatusRequest;
import com.soltevo.ontap.api.cf.CfStatusResponse;
import com.soltevo.transition.common.MsgKey;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.shared.cft.utils.StorageSystemStatus;
import com.soltevo.transition.common.util.ontap.cft.CredBankDetails;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnTapCModeNodesInfoServiceImpl implements OnTapCModeNodesInfoService {
    /*
     * (non-Javadoc)
     * 
     * @see com.soltevo.transition.common.util.ontap.
     * OnTapCModeNodesInfoService#getCModeNodesInfoList()
     */
    @Override
    public OnTapCModeNodesInfo getCModeNodesInfoList(String clusterName) {
        OnTapCModeNodesInfo onTapCModeNodesInfo = new OnTapCModeNodesInfo();
        List<OnTapCModeNodeInfo> onTapCModeNodeInfoList = new ArrayList<OnTapCModeNodeInfo>();
        CredBankDetails credBankDetails = new CredBankDetails();
        List<String> nodeList = null;
        try {

            credBankDetails.setSystemIP(clusterName);
            // Set to ERROR before any remote call so that a failure at any later step leaves the
            // cluster marked failed.
            credBankDetails.setStatus(StorageSystemStatus.ERROR);
            ZapiRunnerCMode zapiRunnerCMode = new ZapiRunnerCMode(clusterName);
            OnTapGenericCModeOps genericCModeOps = new OnTapGenericCModeOps(zapiRunnerCMode);
            credBankDetails.setSystemName(genericCModeOps.getClusterName());
            // Node-level failures are caught inside addNodeDetailsInfo, so one bad node does not
            // stop the loop and the cluster can still end UP.
            nodeList = genericCModeOps.fetchNodes();
            for (String nodeName : nodeList) {
                onTapCModeNodeInfoList.add(addNodeDetailsInfo(genericCModeOps, zapiRunnerCMode, nodeName));
            }
            credBankDetails.setStatus(StorageSystemStatus.UP);
        } catch (CredentialBankException e) {
            // Reached only when opening the runner, reading the cluster name or listing nodes
            // fails, so the node list stays empty and the name may be unset.
            credBankDetails.setErrorMessage(MsgKey.CFT_CLUSTER_COMMUNICATION_FAILED.localize(clusterName, e.getMessage()));
        } catch (ZapiExecutionException e) {
            credBankDetails.setErrorMessage(MsgKey.CFT_CLUSTER_COMMUNICATION_FAILED.localize(clusterName, e.getMessage()));
        }

        onTapCModeNodesInfo.setCredBankDetails(credBankDetails);
        onTapCModeNodesInfo.setNodesInfoList(onTapCModeNodeInfoList);
        return onTapCModeNodesInfo;
    }

    
    /**
     * This method adds the node details like system details and CF Details.
     * @param genericCModeOps
     * @param zapiRunnerCMode
     * @param nodeName
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    private OnTapCModeNodeInfo addNodeDetailsInfo(OnTapGenericCModeOps genericCModeOps, ZapiRunnerCMode zapiRunnerCMode, String nodeName) throws CredentialBankException, ZapiExecutionException{
        // Status keeps its ERROR default unless both node calls succeed; if details succeed but
        // the CF call fails, the fetched details stay on the object.
        OnTapCModeNodeInfo onTapCModeNodeInfo = new OnTapCModeNodeInfo();
        onTapCModeNodeInfo.setNodeName(nodeName);
        try{
                onTapCModeNodeInfo.setNodeDetailsInfo(genericCModeOps.fetchNodeInfo(nodeName));
                // CF status is requested through the same cluster runner, scoped to this node by
                // name.
                onTapCModeNodeInfo.setCfDetails((CfStatusResponse) zapiRunnerCMode.executeZapi((APIRequest) new CfStatusRequest().withNode(nodeName)));
                onTapCModeNodeInfo.setNodeStatusEnum(StorageSystemStatus.UP);
        }catch(CredentialBankException credBankException){
                // The error text is kept on the node, not on the shared ERROR constant.
                onTapCModeNodeInfo.setNodeStatusEnum(StorageSystemStatus.ERROR);
                onTapCModeNodeInfo.setErrorMessage(MsgKey.CFT_NODE_DETAILS_FAILED.localize(nodeName,credBankException.getMessage()));
        }catch(ZapiExecutionException zapiExecutionException){
                onTapCModeNodeInfo.setNodeStatusEnum(StorageSystemStatus.ERROR);
                onTapCModeNodeInfo.setErrorMessage(MsgKey.CFT_NODE_DETAILS_FAILED.localize(nodeName,zapiExecutionException.getMessage()));
        }
        return onTapCModeNodeInfo;
    }


    @Override
    public Map<String, OnTapCModeNodesInfo> getAllCModeNodesInfoMap() throws CredentialBankException {
        Map<String, OnTapCModeNodesInfo> onTapCModeNodeInfoMap = new HashMap<String , OnTapCModeNodesInfo>();
        // A CredentialBankException while reading the device list propagates to the caller;
        // per-cluster failures are instead captured inside each map value.
        Collection<String> cModeDeviceList = CredentialBankFactory.getCredentialBank().getAllCModeDeviceList();
        for(String cModeDevice : cModeDeviceList){
            // Clusters are probed one after another; a repeated device name would overwrite the
            // earlier entry in the map.
            onTapCModeNodeInfoMap.put(cModeDevice, getCModeNodesInfoList(cModeDevice));            
        }
        
        return onTapCModeNodeInfoMap;
    }
}
