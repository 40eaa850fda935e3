/*
 * Describes one volume for transition. It holds the volume's UUID and its 7-Mode and C-Mode names,
 * the aggregate it sits on by name and UUID, host, vfiler unit and SVM name, a
 * TransitionStatusInfo, and two flags that exclude it from transition or commit. It is a mutable
 * bean, and unlike the aggregate records here it does not implement Serializable. The positional
 * constructor fills only the naming, aggregate and status fields, so host, vfiler unit and SVM
 * name stay null until their setters run, and both flags start false.
 */
package com.soltevo.transition.common.shared.containers;

public class TransitionCFTVolumeInfo {
    private String volUUID;
    private String volName7Mode;
    private String volNameCMode;
    private String aggrUUID;
    private String hostName7Mode;
    private String vfilerUnit;
    private String svmName;

    private String aggrName7Mode;
    private TransitionStatusInfo transitionStatusInfo;
    private boolean ignoredForTransition;
    private boolean ignoredForCommit;

    /**
     * Leaves transitionStatusInfo null, so getTransitionStatusInfo returns null until the setter
     * is called.
     */
    public TransitionCFTVolumeInfo() {}

    /**
     * For both the volume and its aggregate the name comes before the UUID, the reverse of the
     * field order, so swapping two String arguments compiles without error.
     */
    public TransitionCFTVolumeInfo(String volName7Mode, String volUUID, String aggrName7Mode, String aggrUUID,
                                   String volNameCMode, TransitionStatusInfo transitionStatusInfo) {
        this.volName7Mode = volName7Mode;
        this.volUUID = volUUID;
        this.aggrName7Mode = aggrName7Mode;
        this.aggrUUID = aggrUUID;
        this.volNameCMode = volNameCMode;
        this.transitionStatusInfo = transitionStatusInfo;
    }

    public String getVolUUID() {
        return volUUID;
    }

    public void setVolUUID(String volUUID) {
        this.volUUID = volUUID;
    }

    public String getAggrUUID() {
        return aggrUUID;
    }

    public void setAggrUUID(String aggrUUID) {
        this.aggrUUID = aggrUUID;
    }

    public String getVolName7Mode() {
        return volName7Mode;
    }

    public void setVolName7Mode(String volName7Mode) {
        this.volName7Mode = volName7Mode;
    }

    public String getVolNameCMode() {
        return volNameCMode;
    }

    public void setVolNameCMode(String volNameCMode) {
        this.volNameCMode = volNameCMode;
    }

    public String getVfilerUnit() {
        return vfilerUnit;
    }

    public void setVfilerUnit(String vfilerUnit) {
        this.vfilerUnit = vfilerUnit;
    }

    public String getAggrName7Mode() {
        return aggrName7Mode;
    }

    public void setAggrName7Mode(String aggrName7Mode) {
        this.aggrName7Mode = aggrName7Mode;
    }

    public TransitionStatusInfo getTransitionStatusInfo() {
        return transitionStatusInfo;
    }

    public void setTransitionStatusInfo(TransitionStatusInfo transitionStatusInfo) {
        this.transitionStatusInfo = transitionStatusInfo;
    }

    public boolean isIgnoredForTransition() {
        return ignoredForTransition;
    }

    public void setIgnoredForTransition(boolean ignoredForTransition) {
        this.ignoredForTransition = ignoredForTransition;
    }

    public boolean isIgnoredForCommit() {
        return ignoredForCommit;
    }

    public void setIgnoredForCommit(boolean ignoredForCommit) {
        this.ignoredForCommit = ignoredForCommit;
    }

    public String getHostName7Mode() {
        return hostName7Mode;
    }

    public void setHostName7Mode(String hostName7Mode) {
        this.hostName7Mode = hostName7Mode;
    }

    public String getSvmName() {
        return svmName;
    }

    public void setSvmName(String svmName) {
        this.svmName = svmName;
    }
}
