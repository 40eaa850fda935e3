/*
 * Holds a volume name and the vserver it belongs to as two mutable strings; the constructor takes
 * the volume first and the vserver second.
 */
package com.soltevo.transition.operations.complete;

public class VserverVolumePair {
    private String vserver;
    private String volume;

    public VserverVolumePair(String volume, String vserver) {
        this.vserver = vserver;
        this.volume = volume;
    }

    public void setVserver(String vserver) {
        this.vserver = vserver;
    }

    public String getVserver() {
        return vserver;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getVolume() {
        return volume;
    }
}
