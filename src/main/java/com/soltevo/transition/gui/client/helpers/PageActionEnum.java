package com.soltevo.transition.gui.client.helpers;

/**
 * Why a page loads its data: first load or refresh.
 */
public enum PageActionEnum {
    /**
     * Pages get one of these two values; there is no third case to handle.
     */
    LOAD, REFRESH
}
