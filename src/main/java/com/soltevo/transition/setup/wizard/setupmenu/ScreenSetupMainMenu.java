/*
 * Assembles the setup main menu screen from four display items, each with its follow-up: the setup
 * menu, navigated by a MenuNavigator over it; the save-session question and the precheck block,
 * both returning to this screen; and the session show block. Before running it sets where home
 * navigation leads, and afterwards it suggests the wizard main menu only when the setup menu was
 * opened from the main wizard.
 */
package com.soltevo.transition.setup.wizard.setupmenu;

import com.soltevo.transition.setup.wizard.precheck.BlockPrecheck;
import com.soltevo.transition.setup.wizard.questions.QSaveSession;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractScreen;
import com.soltevo.transition.wizard.framework.AbstractWizard;
import com.soltevo.transition.wizard.framework.MenuNavigator;
import com.soltevo.transition.wizard.framework.SimpleNavigator;
import com.soltevo.transition.wizard.sessionshow.BlockSessionShow;
import com.soltevo.transition.wizard.sessionshow.NBlockShowSetupMenu;

public class ScreenSetupMainMenu extends AbstractScreen {

    private static final transient WizardContext CONTEXT = WizardContext.getContext();

    public ScreenSetupMainMenu(AbstractWizard wizard) {
        super(wizard, DisplayItemId.SCREEN_SETUP_MAIN_MENU_ID.getCode());

        QSetupMenu mainMenu = new QSetupMenu(this);
        addDisplayItem(mainMenu, new MenuNavigator(mainMenu));

        addDisplayItem(new QSaveSession(this), DisplayItemId.SCREEN_SETUP_MAIN_MENU_ID.getCode());
        addDisplayItem(new BlockPrecheck(this), new NBlockPrecheck());
        addDisplayItem(new BlockSessionShow(this), new NBlockShowSetupMenu());
    }

    @Override
    public void beforeExecute() {
        // home navigation asks to save the session if it is temporary
        if (CONTEXT.isTemporarySession()) {
            // A temporary session is sent to the save-session question first; a saved one goes
            // straight back to the setup menu question.
            setHomeNavigator(new SimpleNavigator(DisplayItemId.QUESTION_SAVE_SESSION.getCode()));
        }
        else {
            setHomeDisplayItemId(DisplayItemId.QUESTION_SETUP_MAIN_MENU_ID.getCode());
        }
    }

    @Override
    public String getTitle() {
        return MsgKey.SCREEN_MAIN_MENU_HEADER.localize();
    }

    @Override
    public int suggestNextDisplayItem() {
        // Stays -1 when the setup menu was started on its own rather than from the wizard main
        // menu.
        int nextItem = -1;
        if (CONTEXT.isWizardMenuActivated()) {
            nextItem = DisplayItemId.SCREEN_WIZARD_MAIN_MENU_ID.getCode();
        }
        return nextItem;
    }
}
