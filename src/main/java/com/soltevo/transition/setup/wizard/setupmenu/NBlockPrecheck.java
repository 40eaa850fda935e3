package com.soltevo.transition.setup.wizard.setupmenu;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractNavigator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * If user selects precheck option, navigate to main menu only upon completion.
 * 
 * 
 */
public class NBlockPrecheck implements AbstractNavigator {

    public static final Logger LOGGER = LoggerFactory.getLogger(NBlockPrecheck.class);

    /**
     * Always routes back to the setup main menu screen, whatever the precheck outcome.
     */
    @Override
    public int suggestNextDisplayItem() {
        return DisplayItemId.SCREEN_SETUP_MAIN_MENU_ID.getCode();
    }
}
