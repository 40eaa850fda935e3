/*
 * Routes the wizard after the schedule name question, using the shared context's setup menu flag.
 */
package com.soltevo.transition.setup.wizard.scheduledatacopy;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractNavigator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Navigator after the schedule name question; moves to the setup main menu or to the precheck block.
 *
 */
public class NScreenDataCopy implements AbstractNavigator {
    public static final Logger LOGGER = LoggerFactory.getLogger(NScreenDataCopy.class);

    /**
     * The context is fetched once, at class load.
     */
    private static final WizardContext CONTEXT = WizardContext.getContext();

    /**
     * Navigator constructor.
     */
    public NScreenDataCopy() {
    }

    @Override
    public int suggestNextDisplayItem() {
        int nextItem = -1;

        // With the setup menu active, the screen returns straight to the setup main menu and the
        // precheck block is not reached; otherwise the precheck block runs next.
        if (CONTEXT.isSetupMenuActivated()) {
            nextItem = DisplayItemId.SCREEN_SETUP_MAIN_MENU_ID.getCode();
        } else {
            nextItem = DisplayItemId.BLOCK_PRECHECK.getCode();
        }

        return nextItem;
    }

}
