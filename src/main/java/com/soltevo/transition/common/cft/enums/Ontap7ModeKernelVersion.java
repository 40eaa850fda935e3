/*
 * Pairs each supported 7-Mode kernel version constant with the fixed identifier string returned by
 * getVersionString.
 */
package com.soltevo.transition.common.cft.enums;

public enum Ontap7ModeKernelVersion {
    
    ONTAP_7MODE_8_1("kern_vers_8_1"),
    ONTAP_7MODE_8_2("kern_vers_8_2");
    
    private String versionString;
    
    Ontap7ModeKernelVersion(String versionString) {
        this.versionString = versionString;
    }
    
    public String getVersionString() {
        return versionString;
    }

}
