/*
 * Value object pairing a 7-Mode system name and a cluster-mode system name with a set of switch
 * names, with equality and hashing over all three fields. hashCode and equals treat null fields
 * the same way, so two instances with the same values, nulls included, are equal and hash alike.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.util.Set;

/**
 * Class to hold host-switch zoning details of FC SAN LUN in subproject
 */
public class FCZoningDetails implements Serializable {

    private static final long serialVersionUID = 5548741473842706488L;
    private String sevenModeSystem;
    private Set<String> switches;
    private String clusterModeSystem;

    public FCZoningDetails() {
        super();
    }

    /**
     * @return the sevenModeSystem
     */
    public String getSevenModeSystem() {
        return sevenModeSystem;
    }

    /**
     * @param sevenModeSystem
     *            the sevenModeSystem to set
     */
    public void setSevenModeSystem(String sevenModeSystem) {
        this.sevenModeSystem = sevenModeSystem;
    }

    /**
     * @return the switches
     */
    public Set<String> getSwitches() {
        return switches;
    }

    /**
     * @param switches
     *            the switches to set
     */
    public void setSwitches(Set<String> switches) {
        // Stores the caller's set itself with no copy, so later changes to that set show up here
        // and change hashCode.
        this.switches = switches;
    }

    /**
     * @return the clusterModeSystem
     */
    public String getClusterModeSystem() {
        return clusterModeSystem;
    }

    /**
     * @param clusterModeSystem
     *            the clusterModeSystem to set
     */
    public void setClusterModeSystem(String clusterModeSystem) {
        this.clusterModeSystem = clusterModeSystem;
    }

    @Override
    public int hashCode() {
        // Folds the three fields in order with multiplier 31 and counts null as 0; with every
        // field null the result is 31*(31*(31*1+0)+0)+0 = 29791. The value changes whenever a
        // field or the set's contents change, so an instance used as a hash key must not be
        // altered while it is stored.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((clusterModeSystem == null) ? 0 : clusterModeSystem.hashCode());
        result = prime * result + ((sevenModeSystem == null) ? 0 : sevenModeSystem.hashCode());
        result = prime * result + ((switches == null) ? 0 : switches.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        FCZoningDetails other = (FCZoningDetails) obj;
        // Each field is compared null-safely, so both null counts as equal, and the sets match by
        // content under Set.equals regardless of order.
        if (clusterModeSystem == null) {
            if (other.clusterModeSystem != null) {
                return false;
            }
        } else if (!clusterModeSystem.equals(other.clusterModeSystem)) {
            return false;
        }
        if (sevenModeSystem == null) {
            if (other.sevenModeSystem != null) {
                return false;
            }
        } else if (!sevenModeSystem.equals(other.sevenModeSystem)) {
            return false;
        }
        if (switches == null) {
            if (other.switches != null) {
                return false;
            }
        } else if (!switches.equals(other.switches)) {
            return false;
        }
        return true;
    }

}
