package com.soltevo.transition.common.util.ontap;

/**
 * Helper class to store interim results.
 */
class PrimarySecondaryDeduction {
    /**
     * Store the count of fan out for a given licence.
     */
    private int fanOutCount;

    /**
     * is 'true' if it was found to be secondary.
     */
    private boolean secondary;

    /**
     * @param fanOutCount fan out count to set
     */
    public void setFanOutCount(int fanOutCount) {
        // Plain holder with no checks; any int is accepted.
        this.fanOutCount = fanOutCount;
    }

    /**
     * @return the fanOutCount.
     */
    public int getFanOutCount() {
        return fanOutCount;
    }

    /**
     * @param secondary indicates whether it is secondary or not
     */
    public void setSecondary(boolean secondary) {
        // Defaults to false until set.
        this.secondary = secondary;
    }

    /**
     * @return true if it is secondary, otherwise false
     */
    public boolean isSecondary() {
        return secondary;
    }
}
