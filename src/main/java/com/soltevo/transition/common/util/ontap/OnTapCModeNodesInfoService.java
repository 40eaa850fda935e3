package com.soltevo.transition.common.util.ontap;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;

import java.util.Map;

/**
 * Per-cluster failures are reported inside the returned objects rather than thrown.
 */
public interface OnTapCModeNodesInfoService {
   
    /**
     * This method collects individual node details and cluster ,
     * related details like cluster name, etc.,
     * @param clusterName
     */
    public OnTapCModeNodesInfo getCModeNodesInfoList(String clusterName);
    
    /**
     * This method gets the c-mode 
     * cluster name and node details.
     * @throws CredentialBankException 
     */
    public Map<String, OnTapCModeNodesInfo> getAllCModeNodesInfoMap() throws CredentialBankException;
}
