/*
 * Builds the wizard screen for picking 7-Mode volumes: it starts at the volume block, whose
 * NBlockGetVolInfo navigator goes on to the precheck block or elsewhere, and the precheck block
 * follows with its own navigator. The precheck asks the user whether to skip it. When the screen
 * ends, its next step is the setup main menu while the setup menu is active, and the C-Mode
 * information screen otherwise.
 */
package com.soltevo.transition.setup.wizard.volume.sevenmode;

import com.soltevo.transition.setup.wizard.precheck.BlockPrecheck;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.setup.wizard.volume.MsgKey;
import com.soltevo.transition.wizard.framework.AbstractScreen;
import com.soltevo.transition.wizard.framework.AbstractWizard;
import com.soltevo.transition.wizard.framework.SimpleNavigator;

/**
 * Screen to prompt for input for 7-Mode volume identification, followed by an
 * optional precheck.
 */
public class ScreenGetSevenModeVolumeInfo extends AbstractScreen {
    private static final WizardContext CONTEXT = WizardContext.getContext();
    
    public ScreenGetSevenModeVolumeInfo(AbstractWizard wizard) {
        super(wizard, DisplayItemId.SCREEN_7MODE_VOLUME_ID.getCode());
        this.setHomeNavigator(new SimpleNavigator(
                DisplayItemId.BLOCK_7MODE_VOLUME_ID.getCode()));
        this.addDisplayItem(new BlockGetVolInfo(this),
                new NBlockGetVolInfo());
        // add precheck block
        BlockPrecheck precheck = new BlockPrecheck(this);
        // With this set the precheck block first asks the user whether to skip the precheck.
        precheck.setAskToSkipPrecheck(true);
        this.addDisplayItem(precheck, new NBlockPrecheck());
    }

    @Override
    public String getTitle() {
        return MsgKey.VOLUME_7MODE_SCREEN_TITLE.localize();
    }
    
    @Override
    public int suggestNextDisplayItem() {
        // The same setup-menu check as in NBlockGetVolInfo, so both lead back to the main menu
        // when the setup menu is active.
        int screenItemId = -1;
        if (CONTEXT.isSetupMenuActivated()) {
            screenItemId = DisplayItemId.SCREEN_SETUP_MAIN_MENU_ID.getCode();
        } else {
            screenItemId = DisplayItemId.SCREEN_INFO_CMODE_ID.getCode();
        }
        return screenItemId;
    }
}
