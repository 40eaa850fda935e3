/*
 * Screen that groups the cluster-mode volume steps: aggregate selection, the top menu,
 * accept/create, the submenu, and blocks for reading 7-mode volume info, modifying volumes and
 * excluding them. beforeExecute loads the session's volume pairs and picks where the screen
 * starts. It starts at the 7-mode volume block when there is no vserver or no session volumes, at
 * aggregate selection when autoplacement is required, and at the top menu otherwise. On leaving,
 * it goes to LIF configuration, or back to the setup main menu when that menu is active.
 */
package com.soltevo.transition.setup.wizard.volume.clustermode;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.setup.wizard.volume.MsgKey;
import com.soltevo.transition.setup.wizard.volume.clustermode.volumemodify.BlockCmodeVolumeModifyVolume;
import com.soltevo.transition.setup.wizard.volume.sevenmode.BlockGetVolInfo;
import com.soltevo.transition.wizard.framework.AbstractMenu;
import com.soltevo.transition.wizard.framework.AbstractScreen;
import com.soltevo.transition.wizard.framework.AbstractWizard;
import com.soltevo.transition.wizard.framework.MenuNavigator;
import com.soltevo.transition.wizard.framework.SimpleNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import org.apache.commons.lang.StringUtils;

public class ScreenCmodeVolumeInfo extends AbstractScreen {

    private final transient WizardContext wizardContext = WizardContext.getContext();

    public ScreenCmodeVolumeInfo(AbstractWizard wizard) {
        super(wizard, DisplayItemId.SCREEN_CMODE_VOLUME_ID.getCode());

        // Add the display items to the screen.
        addDisplayItem(new QCmodeAggrListSelection(this));
        // The same top menu instance is handed to the submenu, which reads its volOperationsList.
        QCmodeVolumeTopMenu volTopMenu = new QCmodeVolumeTopMenu(this);
        addDisplayItem(volTopMenu, new MenuNavigator(volTopMenu));
        addDisplayItem(new InfoCmodeVolumeAcceptCreate(this));
        AbstractMenu volSubMenu = new QCmodeVolumeSubMenu(this, volTopMenu);
        addDisplayItem(volSubMenu, new MenuNavigator(volSubMenu));
        // The volume-info block continues through an NBlock7modeVolumeAdd navigator, while the
        // modify and exclude blocks both return to the top menu.
        addDisplayItem(new BlockGetVolInfo(this), new NBlock7modeVolumeAdd());
        addDisplayItem(new BlockCmodeVolumeModifyVolume(this),
                DisplayItemId.QUESTION_CMODE_VOLUME_TOPMENU_ID.getCode());
        addDisplayItem(new BlockCmodeVolumeExclude(this),
                DisplayItemId.QUESTION_CMODE_VOLUME_TOPMENU_ID.getCode());
    }

    @Override
    public void beforeExecute() throws WizardException {
        WizardContext wContext = WizardContext.getContext();
        try {
            // Read the volume session information
            wContext.getVolStore().readVolPairInfoFromSession();
        } catch (TransitionException e1) {
            TransitionSetupWizardUtil.handleTCException(e1);
        }
        wContext.getVolStore().initExistingCModeVolAttributes();
        SimpleNavigator nextQuestion = new SimpleNavigator(
                DisplayItemId.QUESTION_CMODE_VOLUME_TOPMENU_ID.getCode());
        // isBlank treats a null, empty or whitespace-only vserver as missing.
        if (StringUtils.isBlank(wContext.getInfoCMode().getVserver())
                || !wContext.getVolStore().sessionHasVolumes()) {
            nextQuestion = new SimpleNavigator(DisplayItemId.BLOCK_7MODE_VOLUME_ID.getCode());
        } else {
            // Fetch volume information for the particular 7 Mode system .
            try {
                // Refreshes the volume list before the autoplacement check below; a fetch failure
                // requests a jump to the setup main menu.
                CmodeVolumeUtil.getInstance().readAllVFilerVolumeListInfo();
            } catch (ZapiExecutionException e) {
                LOGGER.debug("Failed to fetch volume Information from the filer.", e);
                ConsoleUtil.printMessage(MsgKey.FAILED_TO_FETCH_VOL_INFO.localize(WizardContext
                        .getContext().getInfo7Mode().getHostName()));
                jumpToDisplayItem(DisplayItemId.SCREEN_SETUP_MAIN_MENU_ID.getCode());
            } catch (CredentialBankException e) {
                TransitionSetupWizardUtil.handle7ModeCredException(WizardContext.getContext()
                        .getInfo7Mode().getHostName(), e);
            }
            // For example, with a vserver set, session volumes present and autoplacement required,
            // the screen starts at the aggregate selection question instead of the top menu.
            if (wContext.getVolStore().isAutoPlacementRequired()) {
                nextQuestion = new SimpleNavigator(
                        DisplayItemId.QUESTION_AGGR_LIST_FETCH_ID.getCode());
            }
        }
        // This is required to set the focus of wizard to correct screen.
        // If we dont have volume information present then we can ask user for
        // settings .
        setHomeNavigator(nextQuestion);
    }

    @Override
    public String getTitle() {
        return MsgKey.VOLUME_CMODE_SCREEN_TITLE.localize();
    }

    /**
     * If we want to show the setup menu again then only diplay the left over
     * part of setup and not the complete setup
     */
    @Override
    public int suggestNextDisplayItem() {
        // Defaults to LIF configuration; when the setup menu is active, the setup main menu is
        // shown again instead.
        int nextItem = DisplayItemId.SCREEN_LIF_CONFIG.getCode();
        if (wizardContext.isSetupMenuActivated()) {
            nextItem = DisplayItemId.SCREEN_SETUP_MAIN_MENU_ID.getCode();
        }
        return nextItem;
    }
}
