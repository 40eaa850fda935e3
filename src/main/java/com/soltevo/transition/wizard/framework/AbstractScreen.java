package com.soltevo.transition.wizard.framework;

import com.soltevo.transition.wizard.framework.exception.WizardException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** AbstractScreen represents the base class for all screens within a wizard. It is a list of DisplayItems and handles the common back/exit navigation.
 * 
 */

public abstract class AbstractScreen extends AbstractDisplayItemList {

    public static final Logger LOGGER = LoggerFactory.getLogger(AbstractScreen.class);

    /** Constructor for an AbstractScreen, which could be a screen in a Wizard
     * 
     * @param wizard        AbstractWizard
     * @param displayItemId int
     */
    public AbstractScreen(AbstractWizard wizard, int displayItemId) {
        super(wizard, displayItemId);

    }

    /* (non-Javadoc)
     * 
     * @see com.soltevo.transition.wizard.framework.AbstractDisplayItemList#handleBack() */
    @Override
    public boolean handleBack() throws WizardException {
        // Back on a screen jumps to whatever the home navigator suggests next, and true lets the
        // wizard continue.
        setNextDisplayItemId(getHomeNavigator().suggestNextDisplayItem());
        return true;
    }

    /* (non-Javadoc)
     * 
     * @see com.soltevo.transition.wizard.framework.AbstractDisplayItemList#handleExit() */
    @Override
    public boolean handleExit() throws WizardException {
        // INVALID_ITEM_ID is the id used to end the wizard; false reports exit as not handled here.
        setNextDisplayItemId(AbstractDisplayItem.INVALID_ITEM_ID);
        return false;
    }

    /* (non-Javadoc)
     * 
     * @see com.soltevo.transition.wizard.framework.AbstractDisplayItem#getParent() */
    @Override
    public AbstractWizard getParent() {
        return (AbstractWizard) super.getParent();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.soltevo.transition.wizard.framework.AbstractDisplayItemList#getGenericHelp()
     */
    @Override
    public String getGenericHelp() {
        return MsgKey.CAN_TYPE_BACK_EXIT_HELP_ANY_TIME.localize();
    }

}
