package com.soltevo.transition.wizard.framework;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** An ExitNavigator always suggests INVALID_ITEM_ID, which terminates the wizard.
 * 
 */

public class ExitNavigator implements AbstractNavigator {

    // Logger Attribute
    public static final Logger LOGGER = LoggerFactory.getLogger(ExitNavigator.class);

    /* (non-Javadoc)
     * 
     * @see com.soltevo.transition.wizard.framework.AbstractNavigator#suggestNextDisplayItem() */
    @Override
    public int suggestNextDisplayItem() {
        // INVALID_ITEM_ID is the id the wizard uses to stop, so this navigator always ends the run.
        return AbstractDisplayItem.INVALID_ITEM_ID;
    }

}
