package com.soltevo.transition.setup.wizard.volume.sevenmode;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import org.apache.commons.lang.StringUtils;

/**
 * A navigator to decide next step after 7-Mode volume identification. If no
 * Vserver is known yet, the next step is
 * {@link DisplayItemId#BLOCK_PRECHECK}, otherwise
 * {@link DisplayItemId#SCREEN_LIF_CONFIG}. NOTE: In case the setup menu is
 * active, this block shall navigate to
 * {@link DisplayItemId#SCREEN_SETUP_MAIN_MENU_ID}
 * 
 * @see DisplayItemId#SCREEN_SETUP_MAIN_MENU_ID
 */
public class NBlockGetVolInfo implements AbstractNavigator {

    private static final WizardContext WIZARD_CONTEXT = WizardContext
            .getContext();

    @Override
    public int suggestNextDisplayItem() throws WizardException {
        // Every branch below assigns a value, so the initial -1 is never what gets returned.
        int screenItemId = -1;
        // The setup menu check comes first, so an active menu always wins over the Vserver check.
        if (WIZARD_CONTEXT.isSetupMenuActivated()) {
            screenItemId = DisplayItemId.SCREEN_SETUP_MAIN_MENU_ID.getCode();
        } else {
            // A blank Vserver name, whether null, empty or whitespace, means no Vserver is known
            // yet, so the precheck block runs before any LIF configuration.
            if (StringUtils.isBlank(WIZARD_CONTEXT.getInfoCMode().getVserver())) {
                screenItemId = DisplayItemId.BLOCK_PRECHECK.getCode();
            } else {
                screenItemId = DisplayItemId.SCREEN_LIF_CONFIG.getCode();
            }
        }
        return screenItemId;
    }

}
