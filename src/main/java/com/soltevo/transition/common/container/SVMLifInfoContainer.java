package com.soltevo.transition.common.container;

import com.soltevo.transition.common.util.LifInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class SVMLifInfoContainer. Container class for storing the lif information of an SVM.
 *
 */
public class SVMLifInfoContainer {

    /** The IP address map. IP address vs corresponding lif info */
    private Map<String, LifInfo> lifInfoMap;

    /**
     * Instantiates a new SVM lif info container.
     */
    public SVMLifInfoContainer() {
        setLifInfo(new HashMap<String, LifInfo>());
    }

    /**
     * Gets the lif info map.
     * @return the lif info map
     */
    public Map<String, LifInfo> getLifInfoMap() {
        return lifInfoMap;
    }

    /**
     * Sets the lif info.
     * @param lifINfoMap the lif INfo map
     */
    public void setLifInfo(Map<String, LifInfo> lifINfoMap) {
        this.lifInfoMap = lifINfoMap;
    }

    /**
     * Adds the sVM lif info.
     * @param lifInfo the lif info
     */
    public void addSVMLifInfo(LifInfo lifInfo) {
        if (getLifInfoMap() == null) {
            setLifInfo(new HashMap<String, LifInfo>());
        }
        // Keyed by IPv4 address, so a LIF with the same address replaces the earlier one.
        getLifInfoMap().put(lifInfo.getIpv4Address(), lifInfo);
    }

    /**
     * Retrieve sVM lif info.
     * @param ipAddress the ip address
     * @return the cft svm lif info
     */
    public LifInfo retrieveSVMLifInfo(String ipAddress) {
        LifInfo lifInfo = null;
        if (getLifInfoMap() != null) {
            lifInfo = getLifInfoMap().get(ipAddress);
        }
        return lifInfo;
    }

    /**
     * Removes the lif info.
     *
     * @param ipAddress the ip address
     */
    public void removeLifInfo(String ipAddress) {
        // Unlike the other methods, this has no null check and throws if the map was set to null.
        getLifInfoMap().remove(ipAddress);
    }


    /**
     * Save ipaddr created.
     *
     * @param ipAddress the ip address
     * @param created the created
     */
    public void saveIPAddrCreated(String ipAddress, boolean created) {
        if (getLifInfoMap() != null) {
            // An address with no entry is ignored silently.
            LifInfo lifInfo = getLifInfoMap().get(ipAddress);
            if (lifInfo != null) {
                lifInfo.setCreated(created);
            }
        }
    }
}
