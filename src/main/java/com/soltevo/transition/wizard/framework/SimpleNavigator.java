package com.soltevo.transition.wizard.framework;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**  A SimpleNavigator always suggests the same display item to show next. 
 * 
 */

public class SimpleNavigator implements AbstractNavigator {

    // Logger Attribute
    public static final Logger LOGGER = LoggerFactory.getLogger(SimpleNavigator.class);

    private final transient int screenItemId;

    /** Constructor for an SimpleNavigator
     * @param screenItem AbstractDisplayItem Screen item to show next.
     */

    public SimpleNavigator(AbstractDisplayItem screenItem) {
        // The id is captured now; later changes to the item's id are not followed.
        this.screenItemId = screenItem.getDisplayItemId();
    }
    /** Constructor for an SimpleNavigator
     * @param screenItemId int Screen item to show next.
     */
    public SimpleNavigator(int screenItemId) {
        this.screenItemId = screenItemId;
    }

    /* (non-Javadoc)
     * 
     * @see com.soltevo.transition.wizard.framework.AbstractNavigator#suggestNextDisplayItem() */
    @Override
    public int suggestNextDisplayItem() {
        // Fixed target: the same id is returned on every call, whatever the user answered.
        return this.screenItemId;
    }
}
