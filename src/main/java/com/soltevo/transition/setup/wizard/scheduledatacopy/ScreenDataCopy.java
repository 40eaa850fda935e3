/*
 * Builds the data copy screen from three items: the schedule name question, the precheck block and
 * the change-session-details question. Each item is registered with the navigator that picks what
 * follows it. The screen is entered at the schedule name question. When the screen as a whole is
 * left, the shared context's wizard menu flag selects either the wizard main menu or the setup
 * main menu.
 */
package com.soltevo.transition.setup.wizard.scheduledatacopy;

import com.soltevo.transition.setup.wizard.datacopy.MsgKey;
import com.soltevo.transition.setup.wizard.precheck.BlockPrecheck;
import com.soltevo.transition.setup.wizard.precheck.QChangeSessionDetails;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractScreen;
import com.soltevo.transition.wizard.framework.AbstractWizard;
import com.soltevo.transition.wizard.framework.SimpleNavigator;

/**
 * SCREEN_DATA_COPY screen for Transition Setup Wizard.
 *
 */
public final class ScreenDataCopy extends AbstractScreen {
    // Reference to the wizard context
    private static final WizardContext CONTEXT = WizardContext.getContext();

    /**
     * Constructor and adding all transition-specific questions/displayItems and navigators.
     *
     * @param wizard
     *            Reference to the parent
     */
    public ScreenDataCopy(final AbstractWizard wizard) {
        super(wizard, DisplayItemId.SCREEN_DATA_COPY.getCode());

        // Home Navigator
        this.setHomeNavigator(new SimpleNavigator(DisplayItemId.QUESTION_SCHEDULE_NAME.getCode()));

        // Home : Q_SCHEDULE_NAME_ID
        this.addDisplayItem(new QScheduleName(this), new NScreenDataCopy());

        BlockPrecheck precheck = new BlockPrecheck(this);
        // The precheck block on this screen is set up to offer skipping the precheck.
        precheck.setAskToSkipPrecheck(true);
        final NBlockPrecheck nBlockPrecheck = new NBlockPrecheck(precheck);
        // Each item is registered together with the navigator consulted after it.
        this.addDisplayItem(precheck, nBlockPrecheck);

        QChangeSessionDetails changeDetailsQ = new QChangeSessionDetails(this);
        // The navigator keeps a reference to this question so that it can read the question's
        // yes-or-no answer.
        final NChangeSessionDetailsQ nChangeSessionDetails = new NChangeSessionDetailsQ(changeDetailsQ);
        this.addDisplayItem(changeDetailsQ, nChangeSessionDetails);

    }

    @Override
    public String getTitle() {
        return MsgKey.DATACOPY_SCREEN_TITLE.localize();
    }

    @Override
    public int suggestNextDisplayItem() {
        int nextItem = -1;

        // On leaving the screen, an active wizard menu takes priority; otherwise the setup main
        // menu follows.
        if (CONTEXT.isWizardMenuActivated()) {
            nextItem = DisplayItemId.SCREEN_WIZARD_MAIN_MENU_ID.getCode();
        } else {
            nextItem = DisplayItemId.SCREEN_SETUP_MAIN_MENU_ID.getCode();
        }

        return nextItem;
    }

}
