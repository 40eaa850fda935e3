package com.soltevo.transition.common.container;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class SVMInfoContainer. Container class for storing SVM info keyed by SVM name.
 *
 */
public class SVMInfoContainer {

    /** The svm info map. SVM name vs corresponding SVM info */
    private Map<String, CftSVMInfo> svmInfoMap;

    /**
     * Instantiates a new SVM info container.
     */
    public SVMInfoContainer() {
        setSvmInfoMap(new HashMap<String, CftSVMInfo>());
    }

    /**
     * Gets the svm info map.
     * @return the svm info map
     */
    public Map<String, CftSVMInfo> getSvmInfoMap() {
        return svmInfoMap;
    }

    /**
     * Sets the svm info map.
     * @param svmInfoMap the svm info map
     */
    public void setSvmInfoMap(Map<String, CftSVMInfo> svmInfoMap) {
        this.svmInfoMap = svmInfoMap;
    }

    /**
     * Adds the sVM info.
     * @param svmName the svm name
     * @param svmInfo the svm info
     */
    public void addSVMInfo(String svmName, CftSVMInfo svmInfo){
        // Recreates the map if it was set to null, and replaces any earlier info for the same svm
        // name.
        if (getSvmInfoMap() == null) {
            setSvmInfoMap(new HashMap<String, CftSVMInfo>());
        }
        getSvmInfoMap().put(svmName, svmInfo);
    }

    /**
     * Retrieve sVM info.
     * @param svmName the svm name
     * @return the cft svm info
     */
    public CftSVMInfo retrieveSVMInfo(String svmName) {
        // Returns null when the map is null or holds no entry for the name.
        CftSVMInfo info = null;
        if (getSvmInfoMap() != null) {
            info = getSvmInfoMap().get(svmName);
        }
        return info;
    }

    /**
     * Removes the sVM info.
     * @param svmName the svm name
     */
    public void removeSVMInfo(String svmName) {
        if (getSvmInfoMap() != null) {
            getSvmInfoMap().remove(svmName);
        }

    }
}
