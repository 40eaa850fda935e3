/*
 * Chooses where the wizard goes once the precheck block finishes. It goes to the wizard main menu
 * when the shared context says that menu is active, and to the setup main menu otherwise.
 */
package com.soltevo.transition.setup.wizard.scheduledatacopy;

import com.soltevo.transition.setup.wizard.precheck.BlockPrecheck;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardExitException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NBlockPrecheck implements AbstractNavigator {
    public static final Logger LOGGER = LoggerFactory.getLogger(NBlockPrecheck.class);

    /**
     * The shared wizard context is obtained once, when the class loads; its menu flag drives the
     * routing below.
     */
    public static final WizardContext CONTEXT = WizardContext.getContext();

    private final transient BlockPrecheck precheck;

    /**
     * Navigator after the precheck block.
     * 
     * @param precheck
     *            {@link BlockPrecheck}
     */
    public NBlockPrecheck(final BlockPrecheck precheck) {
        this.precheck = precheck;
    }

    @Override
    public int suggestNextDisplayItem() throws WizardExitException {
        // The setup main menu is the default, and an active wizard menu flag overrides it.
        int nextItem = DisplayItemId.SCREEN_SETUP_MAIN_MENU_ID.getCode();

        if (CONTEXT.isWizardMenuActivated()) {
            nextItem = DisplayItemId.SCREEN_WIZARD_MAIN_MENU_ID.getCode();
        }

        return nextItem;
    }

}
