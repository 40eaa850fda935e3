/*
 * Cluster-mode volume top menu. Its items lead to the accept/create info item, the volume submenu,
 * the aggregate selection question, or the -1 target. beforeExecute first places new volumes onto
 * aggregates automatically, unless the skip flag is set, and prints the resulting placement. It
 * then enables Accept only when unsaved volume pairs exist and rebuilds the labels for items 2 and
 * 4. While building the item 2 label, generateOptionTwo fills the public volOperationsList that
 * QCmodeVolumeSubMenu reads to enable its own items.
 */
package com.soltevo.transition.setup.wizard.volume.clustermode;

import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.setup.wizard.util.CmodeVolumeStore;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.setup.wizard.util.VolumeInfoStore;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.setup.wizard.volume.MsgKey;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractMenu;
import com.soltevo.transition.wizard.framework.MenuItem;
import com.soltevo.transition.wizard.framework.SimpleNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.util.StringUtils;

public class QCmodeVolumeTopMenu extends AbstractMenu {

    private final transient WizardContext wizardContext = WizardContext.getContext();

    /**
     * Holds the keys "Include", "Exclude" and "Modify". It is rewritten on every beforeExecute and
     * read directly by QCmodeVolumeSubMenu.
     */
    public Map<String, Boolean> volOperationsList = new HashMap<String, Boolean>();

    public QCmodeVolumeTopMenu(AbstractDisplayItemList parent) {
        super(parent, DisplayItemId.QUESTION_CMODE_VOLUME_TOPMENU_ID.getCode());
        addMenuItem(new MenuItem(1, MsgKey.VOL_MENU_ITEM_ACCEPT.localize()),
                DisplayItemId.INFO_CMODE_VOLUME_ACCEPT_CREATE_ID.getCode());
        addMenuItem(new MenuItem(2, MsgKey.VOL_MENU_ITEM_MODIFY.localize()),
                DisplayItemId.QUESTION_CMODE_VOLUME_SUB_MENU_ID.getCode());
        addMenuItem(new MenuItem(3, MsgKey.VOL_SUBMENU_ITEM_ADD_AGGR.localize()),
                new SimpleNavigator(DisplayItemId.QUESTION_AGGR_LIST_FETCH_ID.getCode()));
        addMenuItem(new MenuItem(4, MsgKey.VOL_MENU_ITEM_SKIP_MAIN_MENU.localize()), -1);
    }

    @Override
    public void beforeExecute() throws WizardException {
        VolumeInfoStore volStore = WizardContext.getContext().getVolStore();
        CmodeVolumeUtil volumeUtil = CmodeVolumeUtil.getInstance();
        // The skip flag bypasses autoplacement for one visit only, because it is reset to false
        // after this block.
        if (!volumeUtil.isSkipAutoplacement()) {
            try {
                // Sizes are updated first, then attributes are generated for the new volumes, and
                // placement runs only over the list that getVolListForPlacement returns.
                volumeUtil.updateSizeForNewCModeVolumesInAutoPlacementVolPairMap();
                if (volStore.isAutoPlacementRequired()) {
                    volumeUtil.generateAttributesForNewCModeVols();
                    List<VolumeInfo> volList = volumeUtil.getVolListForPlacement();
                    // An empty or null placement list skips the placement call.
                    if (!CollectionUtils.isEmpty(volList)) {
                        volumeUtil.cModeVolumeAggrAutoPlacement(volList);
                    }
                }
            } catch (ZapiExecutionException e) {
                LOGGER.debug("Failed to fetch volume Information from the filer.", e);
                ConsoleUtil.printMessage("Failed to fetch the volume information from "
                        + WizardContext.getContext().getInfo7Mode().getHostName());
                // A fetch failure reports the host from getInfo7Mode and requests a jump to the
                // setup main menu; a credential failure goes to the 7-mode credential handler.
                jumpToDisplayItem(DisplayItemId.SCREEN_SETUP_MAIN_MENU_ID.getCode());
            } catch (CredentialBankException e) {
                LOGGER.error("Credential Bank Exception: ", e);
                TransitionSetupWizardUtil.handle7ModeCredException(WizardContext.getContext()
                        .getInfo7Mode().getHostName(), e);
            }

        }
        // Reset SkipAutoPlacement to false so that next time autoplacement is
        // done.
        volumeUtil.setSkipAutoplacement(false);
        // Prints the placement whether or not autoplacement ran in this visit.
        volumeUtil.displayVolumePlacement(volStore.getAutoPlacementVolPairMap());
        findMenuItem(1).setActive(wizardContext.getVolStore().unSavedVolumePairInfoExists());
        // Building this label also refreshes volOperationsList, before the submenu can read it.
        findMenuItem(2).setLabel(generateOptionTwo());
        // Item 4 is labelled as a return to the main menu when the setup menu is active, and as a
        // skip to the next step otherwise.
        if (wizardContext.isSetupMenuActivated()) {
            findMenuItem(4).setLabel(MsgKey.VOL_MENU_ITEM_SKIP_MAIN_MENU.localize());
        } else {

            findMenuItem(4).setLabel(MsgKey.VOL_MENU_ITEM_SKIP_NEXT_STEP.localize());
        }
    }

    /**
     * An empty pair map gives only "Include" and sets Exclude and Modify to false. A non-empty map
     * gives ["Include", "exclude", "or modify"], which is joined into "Include,exclude,or modify"
     * for the message, and sets both flags to true.
     */
    private String generateOptionTwo() {
        Map<String, CmodeVolumeStore> volPairMap = wizardContext.getVolStore()
                .getAutoPlacementVolPairMap();
        List<String> strList = new ArrayList<String>();

        volOperationsList.put("Include", true);
        strList.add("Include");
        if (volPairMap.isEmpty()) {
            volOperationsList.put("Exclude", false);
        } else {
            volOperationsList.put("Exclude", true);
            strList.add("exclude");
        }
        if (volPairMap.isEmpty()) {
            volOperationsList.put("Modify", false);
        } else {
            volOperationsList.put("Modify", true);
            strList.add("or modify");
        }

        return MsgKey.INCLUDE_EXCLUDE_MODIFY_VOLS.localize(StringUtils
                .collectionToDelimitedString(strList, ","));

    }

    @Override
    public void afterExecute() throws WizardException {
        String answer = getAnswer();
        // Prints a separating blank line only for items 1 and 2.
        if (answer.contentEquals("1") || answer.contentEquals("2")) {
            ConsoleUtil.printNewLine();
        }
    }

    @Override
    public String getHelp() {
        return MsgKey.HELP_FOR_MENU.localize();
    }
}
