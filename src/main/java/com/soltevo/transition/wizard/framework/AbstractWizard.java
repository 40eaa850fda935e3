package com.soltevo.transition.wizard.framework;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.wizard.framework.exception.WizardException;
import com.soltevo.transition.wizard.framework.exception.WizardExitException;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AbstractWizard is the base class for all wizards. A wizard is a list of display items shown with a title.
 */

public abstract class AbstractWizard extends AbstractDisplayItemList {

    public static final Logger LOGGER = LoggerFactory.getLogger(AbstractWizard.class);

    /** Constructor for an AbstractWizard.
     * 
     * @param screenItemId int
     * @param verbose      boolean 
     */
    public AbstractWizard(int screenItemId, boolean verbose) {
        super(screenItemId, verbose);
    }

    /** Run a wizard, calling beforeExecute, execute and afterExecute; an exit exception is logged and its message shown.
     * 
     * @throws WizardException WizardException
**/
    public final void run() throws WizardException {

        try {
            // afterExecute is skipped if execute throws; only WizardExitException is caught here,
            // so other WizardExceptions reach the caller.
            beforeExecute();
            execute();
            afterExecute();


        } catch (WizardExitException e) {
            // The exception is always logged, but shown to the user only when its message is not
            // blank.
            LOGGER.error(e.getMessage(), e);
            if (!StringUtils.isBlank(e.getMessage())) {
                ConsoleUtil.printMessage(MessageType.ERROR, e.getMessage());
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.soltevo.transition.wizard.framework.AbstractDisplayItemList#getGenericHelp()
     */
    @Override
    public final String getGenericHelp() {
        return MsgKey.WIZARD_CAN_TYPE_BACK_EXIT_HELP_ANY_TIME.localize();
    }

    /* (non-Javadoc)
     * 
     * @see com.soltevo.transition.wizard.framework.AbstractDisplayItem#displayTitle() */
    @Override
    public void displayTitle() {
        ConsoleUtil.printHighlighted(false, getTitle(), false);

    }

    /* (non-Javadoc)
     * 
     * @see com.soltevo.transition.wizard.framework.AbstractDisplayItemList#handleBack() */
    @Override
    public boolean handleBack() throws WizardException {
        // On the wizard itself, back and exit both end it with INVALID_ITEM_ID yet return true, unlike a
        // screen's exit.
        setNextDisplayItemId(AbstractDisplayItem.INVALID_ITEM_ID);
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.soltevo.transition.wizard.framework.AbstractDisplayItemList#handleExit()
     */

    @Override
    public boolean handleExit() throws WizardException {
        setNextDisplayItemId(AbstractDisplayItem.INVALID_ITEM_ID);
        return true;
    }

}
