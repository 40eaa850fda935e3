/*
 * Submenu offering modify, add, remove and return, each routed to an NCmodeVolumeSubMenu built
 * with that item's number. Before display, modify and remove are enabled from the flags in the top
 * menu's volOperationsList. Those flags are written when QCmodeVolumeTopMenu builds its option-two
 * label, so the top menu's beforeExecute must have run first; otherwise get returns null and
 * booleanValue throws a NullPointerException.
 */
package com.soltevo.transition.setup.wizard.volume.clustermode;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.volume.MsgKey;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractMenu;
import com.soltevo.transition.wizard.framework.MenuItem;
import com.soltevo.transition.wizard.framework.exception.WizardException;

public class QCmodeVolumeSubMenu extends AbstractMenu {

    private final transient QCmodeVolumeTopMenu qVolTopMenu;

    public QCmodeVolumeSubMenu(AbstractDisplayItemList parent, QCmodeVolumeTopMenu volTopMenu) {
        super(parent, DisplayItemId.QUESTION_CMODE_VOLUME_SUB_MENU_ID.getCode());

        addMenuItem(new MenuItem(1, MsgKey.VOL_SUBMENU_ITEM_MODIFY.localize()),
                new NCmodeVolumeSubMenu(1));
        addMenuItem(new MenuItem(2, MsgKey.VOL_SUBMENU_ITEM_ADD.localize()),
                new NCmodeVolumeSubMenu(2));
        addMenuItem(new MenuItem(3, MsgKey.VOL_SUBMENU_ITEM_REMOVE.localize()),
                new NCmodeVolumeSubMenu(3));
        addMenuItem(new MenuItem(4, MsgKey.VOL_SUBMENU_ITEM_RETURN.localize()),
                new NCmodeVolumeSubMenu(4));
        this.qVolTopMenu = volTopMenu;

    }

    @Override
    public void beforeExecute() throws WizardException {
        // Item 1 follows the "Modify" flag and item 3 (remove) follows "Exclude"; both are false
        // when the session has no volume pairs. Items 2 and 4 are left as constructed.
        findMenuItem(1).setActive(qVolTopMenu.volOperationsList.get("Modify").booleanValue());
        findMenuItem(3).setActive(qVolTopMenu.volOperationsList.get("Exclude").booleanValue());
    }

    @Override
    public void afterExecute() throws WizardException {
        ConsoleUtil.printNewLine();
    }

    @Override
    public String getHelp() {
        return MsgKey.HELP_FOR_MENU.localize();
    }

}
