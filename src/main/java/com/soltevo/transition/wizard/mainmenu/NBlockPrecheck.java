/*
 * Navigator that sends the wizard back to the main menu every time it is asked for the next item.
 */
package com.soltevo.transition.wizard.mainmenu;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractNavigator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NBlockPrecheck implements AbstractNavigator {

    public static final Logger LOGGER = LoggerFactory.getLogger(NBlockPrecheck.class);

    @Override
    public int suggestNextDisplayItem() {

        return DisplayItemId.SCREEN_WIZARD_MAIN_MENU_ID.getCode();
    }

}
