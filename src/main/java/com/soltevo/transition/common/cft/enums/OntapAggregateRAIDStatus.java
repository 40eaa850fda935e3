/*
 * Lists aggregate RAID states, each with the lower-case string form read through
 * getRaidStatusAsString.
 */
package com.soltevo.transition.common.cft.enums;

public enum OntapAggregateRAIDStatus {

    RECONSTRUCT("reconstruct"),
    IRONING("ironing"),
    COPYING("copying"),
    GROWING("growing"),
    DEGRADED("degraded"),
    FOREIGN("foreign");

    private String raidStatusAsString;

    private OntapAggregateRAIDStatus(String raidStatusAsString) {
        this.raidStatusAsString = raidStatusAsString;
    }

    /**
     * @return the raidStatusAsString
     */
    public String getRaidStatusAsString() {
        return raidStatusAsString;
    }

    /**
     * @param raidStatusAsString the raidStatusAsString to set
     */
    public void setRaidStatusAsString(String raidStatusAsString) {
        // Enum constants are singletons, so a call here changes the string seen by every user of
        // that constant from then on.
        this.raidStatusAsString = raidStatusAsString;
    }

}
