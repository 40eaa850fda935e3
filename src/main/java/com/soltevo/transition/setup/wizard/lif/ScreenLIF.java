/*
 * Builds the LIF configuration screen as an ordered set of display items, each item paired with a
 * navigator that picks what follows it. The vserver-missing notice leads back to the main setup
 * menu, and the include-existing block leads to the include-new block. The include-new block uses
 * a navigator built around that same block, the new-LIF details block leads to the LIF menu block,
 * and the menu block is added without a navigator. LIF information is loaded from the session
 * before the screen runs.
 */
package com.soltevo.transition.setup.wizard.lif;

import com.soltevo.transition.setup.wizard.lif.includeexisting.BlockLIFIncludeExisting;
import com.soltevo.transition.setup.wizard.lif.includenew.BlockLIFDetailsForNewSelect;
import com.soltevo.transition.setup.wizard.lif.includenew.BlockLIFIncludeNew;
import com.soltevo.transition.setup.wizard.lif.util.LifUtil;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractScreen;
import com.soltevo.transition.wizard.framework.AbstractWizard;
import com.soltevo.transition.wizard.framework.SimpleNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

public final class ScreenLIF extends AbstractScreen {

    public ScreenLIF(AbstractWizard wizard) {
        super(wizard, DisplayItemId.SCREEN_LIF_CONFIG.getCode());
        setHomeNavigator(new NScreenLIFHomeNavigator());

        addDisplayItem(new QLifExitNoVserverInfo(this), new SimpleNavigator(
                DisplayItemId.SCREEN_SETUP_MAIN_MENU_ID.getCode()));

        addDisplayItem(new BlockLIFIncludeExisting(this), new SimpleNavigator(
                DisplayItemId.BLOCK_LIF_INCLUDE_NEW.getCode()));

        BlockLIFIncludeNew blockLIFIncludeNew = new BlockLIFIncludeNew(this);
        // The navigator receives this exact block instance, so it decides the next item from the
        // same object the screen displays.
        addDisplayItem(blockLIFIncludeNew,
                new NBlockLIFSelectWhenTableIsEmpty(blockLIFIncludeNew));

        addDisplayItem(new BlockLIFDetailsForNewSelect(this),
                new SimpleNavigator(DisplayItemId.BLOCK_LIF_MENU.getCode()));

        addDisplayItem(new BlockLIFMenu(this));
    }

    @Override
    public void beforeExecute() throws WizardException {
        // The screen loads LIF information from the session each time it is executed, before its
        // items run.
        LifUtil.readLifInfoFromSession();
    }

    @Override
    public String getTitle() {
        return MsgKey.LIF_SCREEN_HEADER.localize();
    }
}
