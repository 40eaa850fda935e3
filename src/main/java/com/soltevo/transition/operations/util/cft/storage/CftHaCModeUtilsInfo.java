package com.soltevo.transition.operations.util.cft.storage;

/**
 * HA related state of one cluster node saved by a CFT project: whether disk auto assign was
 * enabled on the node before the tool switched it off.
 */
public class CftHaCModeUtilsInfo {

    /**
     * Null means the earlier state was never recorded, which is not the same as false. Unboxing
     * must handle null.
     */
    private Boolean autoDiskAssignEnabled;

    public Boolean getAutoDiskAssignEnabled() {
        return autoDiskAssignEnabled;
    }

    public void setAutoDiskAssignEnabled(Boolean autoDiskAssignEnabled) {
        this.autoDiskAssignEnabled = autoDiskAssignEnabled;
    }
}
