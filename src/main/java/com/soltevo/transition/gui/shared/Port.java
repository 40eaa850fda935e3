/*
 * Serializable holder for a port's name, speed and IP space, each a plain string with a getter and
 * setter and no checks, so an unset value reads as null.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;

public class Port implements Serializable {

    private static final long serialVersionUID = 2116526069645085702L;
    private String portName;
    /**
     * Kept as text, so no unit or parsing is applied here.
     */
    private String speed;
    private String ipSpace;

    
    public String getPortName() {
        return portName;
    }
    public void setPortName(String portName) {
        this.portName = portName;
    }
    public String getSpeed() {
        return speed;
    }
    public void setSpeed(String speed) {
        this.speed = speed;
    }
    public String getIpSpace() {
        return ipSpace;
    }
    public void setIpSpace(String ipSpace) {
        this.ipSpace = ipSpace;
    }
    
    

}
