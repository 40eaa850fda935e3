package com.soltevo.transition.common.container;

import com.soltevo.transition.common.util.LifInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class CftLifInfoContainer. Container class for storing the lif information of a CFT project, per SVM.
 *
 */
public class CftLifInfoContainer {

    /** The SVM info map. SVM name vs the lif info of that SVM */
    private Map<String, SVMLifInfoContainer> svmInfoMap;

    /**
     * Instantiates a new, empty CFT lif info container.
     */
    public CftLifInfoContainer() {
        // Starts with an empty map, so getSvmInfoMap is non-null until setSvmInfoMap(null) is
        // called.
        setSvmInfoMap(new HashMap<String, SVMLifInfoContainer>());
    }

    /**
     * Gets the SVM info map.
     * @return the SVM info map
     */
    public Map<String, SVMLifInfoContainer> getSvmInfoMap() {
        return svmInfoMap;
    }

    /**
     * Sets the SVM info map.
     * @param svmInfoMap the SVM info map
     */
    public void setSvmInfoMap(Map<String, SVMLifInfoContainer> svmInfoMap) {
        this.svmInfoMap = svmInfoMap;
    }

    /**
     * Creates an empty lif container for the SVM, replacing any lif information already held for it.
     * @param svmName the svm name
     */
    public void initializeLifMappingContainer(String svmName) {
        if (getSvmInfoMap() == null) {
            setSvmInfoMap(new HashMap<String, SVMLifInfoContainer>());
        }
        // put replaces the entry, so any lif info already held for this SVM is dropped.
        getSvmInfoMap().put(svmName, new SVMLifInfoContainer());
    }

    /**
     * Adds the lif info under the SVM that contains it; a lif with the same IP address in that SVM is
     * replaced. The SVM entry is created on first use.
     * @param lifInfo the lif info
     */
    public void addtLifInfo(LifInfo lifInfo) {
        if (getSvmInfoMap() == null) {
            setSvmInfoMap(new HashMap<String, SVMLifInfoContainer>());
        }
        // lifInfo must not be null. The SVM key comes from the lif itself; a null containing
        // vserver becomes a null key, which HashMap allows.
        String svmName = lifInfo.getContainingVserver();
        if (getSvmInfoMap().get(svmName) == null) {
            getSvmInfoMap().put(svmName, new SVMLifInfoContainer());
        }
        getSvmInfoMap().get(svmName).addSVMLifInfo(lifInfo);
    }

    /**
     * Save ipaddr created. An unknown SVM or address is ignored silently.
     * @param svmName the svm name
     * @param ipAddress the ip address
     * @param created the created
     */
    public void saveIPAddrCreated(String svmName, String ipAddress, boolean created) {
        SVMLifInfoContainer svmLifInfoContainer = retrieveSVMLifInfoContainer(svmName);
        if (svmLifInfoContainer != null) {
            svmLifInfoContainer.saveIPAddrCreated(ipAddress, created);
        }
    }

    /**
     * Removes the lif info. An unknown SVM is ignored silently.
     * @param svmName the svm name
     * @param ipAddress the ip address
     */
    public void removeLifInfo(String svmName, String ipAddress) {
        SVMLifInfoContainer svmLifInfoContainer = retrieveSVMLifInfoContainer(svmName);
        // Skipped when the SVM is unknown or has no lif map.
        if (svmLifInfoContainer != null && svmLifInfoContainer.getLifInfoMap() != null) {
            svmLifInfoContainer.removeLifInfo(ipAddress);
        }
    }

    /**
     * Removes the SVM's entry with its lif info, as the SVM leaves the project's mappings.
     * @param svmName the svm name
     */
    public void clearSVMLifInfo(String svmName) {
        if (getSvmInfoMap() != null) {
            // Removing an unknown SVM does nothing.
            getSvmInfoMap().remove(svmName);
        }
    }

    /**
     * Retrieve the lif container of the SVM.
     * @param svmName the svm name
     * @return the SVM lif info container, or null when the SVM is unknown
     */
    private SVMLifInfoContainer retrieveSVMLifInfoContainer(String svmName) {
        // Stays null when the map is null or holds no entry for the SVM; every caller checks for
        // this.
        SVMLifInfoContainer svmLifInfoContainer = null;
        if (getSvmInfoMap() != null) {
            svmLifInfoContainer = getSvmInfoMap().get(svmName);
        }
        return svmLifInfoContainer;
    }
}
