package com.soltevo.transition.common.container;

import com.soltevo.transition.common.constants.ResourceStatusContstants;

/**
 * The Class CftSVMInfo. Container class for maintaining svm level information.
 *
 */
public class CftSVMInfo {

    private transient com.soltevo.ontap.api.vserver.VserverInfo vserverInfo;

    /**
     * Null when the no-argument constructor is used, until setSvmStatus is called.
     */
    private transient ResourceStatusContstants svmStatus;

    /**
     * Keeps "Default" unless vserver info is given, in which case it takes the vserver's ipspace,
     * which may be null.
     */
    private transient String ipSpace = "Default";

    /**
     * Instantiates a new cft svm info.
     */
    public CftSVMInfo() {
        this(null, null);
    }

    /**
     * Instantiates a new cft svm info.
     *
     * @param vserverInfo the vserver info
     * @param svmStatus the svm status
     */
    public CftSVMInfo(com.soltevo.ontap.api.vserver.VserverInfo vserverInfo, ResourceStatusContstants svmStatus) {
        this.setVserverInfo(vserverInfo);
        this.setSvmStatus(svmStatus);
        if (getVserverInfo() != null) {
            // Only runs when vserver info was passed; otherwise the "Default" ipspace stays.
            setIpSpace(vserverInfo.getIpspace());
        }
    }

    /**
     * Gets the vserver info.
     * @return the vserver info
     */
    public com.soltevo.ontap.api.vserver.VserverInfo getVserverInfo() {
        return vserverInfo;
    }

    /**
     * Sets the vserver info.
     * @param vserverInfo the vserver info
     */
    private void setVserverInfo(com.soltevo.ontap.api.vserver.VserverInfo vserverInfo) {
        this.vserverInfo = vserverInfo;
    }

    /**
     * Adds the vserver info.
     * @param vserverInfo the vserver info
     */
    public void addVserverInfo(com.soltevo.ontap.api.vserver.VserverInfo vserverInfo) {
        this.vserverInfo = vserverInfo;
        // Overwrites the ipspace even if it was set by hand, and throws NullPointerException when
        // vserverInfo is null.
        setIpSpace(vserverInfo.getIpspace());
    }

    /**
     * Gets the svm status.
     * @return the svm status
     */
    public ResourceStatusContstants getSvmStatus() {
        return svmStatus;
    }

    /**
     * Sets the svm status.
     * @param svmStatus the svm status
     */
    public void setSvmStatus(ResourceStatusContstants svmStatus) {
        this.svmStatus = svmStatus;
    }

    /**
     * Gets the ip space.
     *
     * @return the ipSpace
     */
    public String getIpSpace() {
        return ipSpace;
    }

    /**
     * Sets the ip space.
     *
     * @param ipSpace the ipSpace to set
     */
    public void setIpSpace(String ipSpace) {
        this.ipSpace = ipSpace;
    }
}
