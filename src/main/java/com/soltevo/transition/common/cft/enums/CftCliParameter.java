/*
 * Each constant names one command-line parameter and carries the human-readable description
 * returned by getParamDesc. The description is fixed by the constructor, and no setter exists, so
 * the text attached to each constant stays the same for the whole run.
 */
package com.soltevo.transition.common.cft.enums;

public enum CftCliParameter {

    PROJECT_NAME("Project name"),
    PROJECT_GROUP_NAME("Project Group Name"),
    CONTROLLER("7-Mode Storage Sysytem FQDN/IP address"),
    CLUSTER_HOST("FQDN/IP address of the cluster-management LIF"),
    CLUSTER_NODE("Target cluster node name"),
    SVM_NAME("SVM name"),
    PROPERTY_NAME("Property name"),
    PROPERTY_VALUE("Property value"),
    SOURCE_AGGREGATE("7-Mode Aggregate name"),
    IGNORE_VALUE("Ignore Value"),
    OUTPUT_FILE("Output file path"),
    SOURCE_VOLUME("7-Mode volume name");


    private String paramDesc;

    CftCliParameter(String paramDesc) {
        this.paramDesc = paramDesc;
    }

    public String getParamDesc() {
        return this.paramDesc;
    }
}
