/*
 * Mutable holder for one cluster node: its system details, CF status response, name, status and
 * error text, all filled through setters and read back through getters.
 */
package com.soltevo.transition.common.util.ontap;

import com.soltevo.ontap.api.cf.CfStatusResponse;
import com.soltevo.ontap.api.system.NodeDetailsInfo;
import com.soltevo.transition.common.shared.cft.utils.StorageSystemStatus;

/**
 * This is node information holder POJO
 *
 */
public class OnTapCModeNodeInfo {
    
       private transient NodeDetailsInfo nodeDetailsInfo;
       /**
        * Starts as ERROR, so a node whose lookups never complete reports failure; the service sets
        * UP only after both node queries succeed.
        */
       private transient StorageSystemStatus nodeStatusEnum = StorageSystemStatus.ERROR;
       /**
        * Holds the CF status response fetched for this node; stays null if that call fails.
        */
       private transient CfStatusResponse cfDetails;
       private transient String nodeName;
       /**
        * Set by the service when a node lookup fails; stays null after success.
        */
       private transient String errorMessage;
       
    public NodeDetailsInfo getNodeDetailsInfo() {
        return nodeDetailsInfo;
    }
    
    public void setNodeDetailsInfo(NodeDetailsInfo nodeDetailsInfo) {
        this.nodeDetailsInfo = nodeDetailsInfo;
    }
    
    public StorageSystemStatus getNodeStatusEnum() {
        return nodeStatusEnum;
    }
    
    public void setNodeStatusEnum(StorageSystemStatus nodeStatusEnum) {
        this.nodeStatusEnum = nodeStatusEnum;
    }
    public CfStatusResponse getCfDetails() {
        return cfDetails;
    }
    public void setCfDetails(CfStatusResponse cfDetails) {
        this.cfDetails = cfDetails;
    }
    public String getNodeName() {
        return nodeName;
    }
    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }
    public String getErrorMessage() {
        return errorMessage;
    }
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

}
