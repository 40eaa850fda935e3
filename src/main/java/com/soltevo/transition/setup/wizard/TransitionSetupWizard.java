/*
 * Builds the console setup wizard and chooses where it starts. The constructor stores the wizard,
 * the session name and the ZAPI runner in the shared WizardContext singleton, then registers the
 * screens. beforeExecute then picks the home screen before the framework runs the wizard. A blank
 * session name starts at the new-session screen. A name the server recognizes starts at the
 * existing-session screen, and a name the server reports as missing falls back to new-session. Any
 * other lookup failure aborts the wizard with WizardExitException. Exit requests are sent to the
 * exit screen rather than ending the wizard at once.
 */
package com.soltevo.transition.setup.wizard;

import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.ZapiRunnerTransitionServer;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.setup.wizard.exit.ScreenExit;
import com.soltevo.transition.setup.wizard.info7mode.ScreenInfo7Mode;
import com.soltevo.transition.setup.wizard.infocmode.ScreenInfoCMode;
import com.soltevo.transition.setup.wizard.lif.ScreenLIF;
import com.soltevo.transition.setup.wizard.newsession.ScreenNewSession;
import com.soltevo.transition.setup.wizard.oldsession.ScreenExistingSession;
import com.soltevo.transition.setup.wizard.scheduledatacopy.ScreenDataCopy;
import com.soltevo.transition.setup.wizard.setupmenu.ScreenSetupMainMenu;
import com.soltevo.transition.setup.wizard.snapmirrorinfo.ScreenSnapmirrorSourcesInfo;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.setup.wizard.volume.clustermode.ScreenCmodeVolumeInfo;
import com.soltevo.transition.setup.wizard.volume.sevenmode.ScreenGetSevenModeVolumeInfo;
import com.soltevo.transition.setup.wizard.vserver.ScreenCmodeVserverInfo;
import com.soltevo.transition.wizard.framework.AbstractWizard;
import com.soltevo.transition.wizard.framework.ExitNavigator;
import com.soltevo.transition.wizard.framework.SimpleNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;
import com.soltevo.transition.wizard.framework.exception.WizardExitException;
import com.soltevo.transition.wizard.mainmenu.ScreenMainMenu;

import org.apache.commons.lang.StringUtils;

public class TransitionSetupWizard extends AbstractWizard {

    /**
     * Process-wide context shared with the screens, so the session name and runner set here are
     * the ones beforeExecute and the screens read later.
     */
    private static final transient WizardContext CONTEXT = WizardContext.getContext();

    /**
     * Instantiates a new Transition setup wizard.
     *
     * @param tsZapiRunner TransitionServer ZapiRunner
     * @param sessionName User provided session name
     * @param verbose Verbose flag
     */
    public TransitionSetupWizard(ZapiRunnerTransitionServer tsZapiRunner, String sessionName,
            boolean verbose) {
        // Hands the wizard's own display id and the verbose flag to the framework base class.
        super(DisplayItemId.SETUP_WIZARD_ID.getCode(), verbose);
        // The context is filled before any screen is created, so every screen built below already
        // sees this wizard, the session name and the runner.
        CONTEXT.setWizard(this);
        CONTEXT.setUserProvidedSessionName(sessionName);
        CONTEXT.setTransitionZapirRunner(tsZapiRunner);
        // The new-session and main-menu screens keep the framework's default navigator; every
        // later screen is paired with an ExitNavigator.
        addDisplayItem(new ScreenNewSession(this));
        addDisplayItem(new ScreenMainMenu(this));
        addDisplayItem(new ScreenSnapmirrorSourcesInfo(this), new ExitNavigator());
        addDisplayItem(new ScreenExistingSession(this), new ExitNavigator());
        addDisplayItem(new ScreenInfo7Mode(this), new ExitNavigator());
        addDisplayItem(new ScreenInfoCMode(this), new ExitNavigator());
        addDisplayItem(new ScreenLIF(this), new ExitNavigator());
        addDisplayItem(new ScreenDataCopy(this), new ExitNavigator());
        addDisplayItem(new ScreenSetupMainMenu(this), new ExitNavigator());
        addDisplayItem(new ScreenGetSevenModeVolumeInfo(this), new ExitNavigator());
        addDisplayItem(new ScreenCmodeVolumeInfo(this), new ExitNavigator());
        addDisplayItem(new ScreenCmodeVserverInfo(this), new ExitNavigator());
        addDisplayItem(new ScreenExit(this), new ExitNavigator());
    }

    /**
     * Based on user input of session name either new session or existing session screen will be
     * home screen for Transition Wizard.
     */
    public void beforeExecute() throws WizardExitException {
        // Blank covers null, empty and whitespace-only names, so a name of "  " also starts at the
        // new-session screen.
        if (StringUtils.isBlank(CONTEXT.getuserProvidedSessionName())) {
            this.setHomeDisplayItemId(DisplayItemId.SCREEN_NEW_SESSION_ID.getCode());
        } else {
            try {
                // Called only to check that the session exists on the server; its return value is
                // ignored, and returning normally selects the existing-session screen.
                TransitionSetupWizardUtil.getSessionInfo(CONTEXT.getTransitionZapiRunner(),
                        CONTEXT.getuserProvidedSessionName());
                this.setHomeNavigator(
                        new SimpleNavigator(DisplayItemId.SCREEN_EXISTING_SESSION_ID.getCode()));
            } catch (final CredentialBankException e) {
                // Credential-bank failures end the wizard and keep the original message and cause.
                throw new WizardExitException(e.getMessage(), e);
            } catch (ZapiExecutionException e) {
                // Only the session-does-not-exist error code is tolerated; any other ZAPI error
                // ends the wizard.
                if (e.getErrorCode() != ErrorEnum.E_SESSION_DOES_NOT_EXIST.getCode()) {
                    throw new WizardExitException(e.getMessage(), e);
                }
                // An unknown session name is treated as a request to create a new session.
                this.setHomeNavigator(
                        new SimpleNavigator(DisplayItemId.SCREEN_NEW_SESSION_ID.getCode()));
            }
        }
    }

    /**
     * The getTitle method.
     *
     * @return the title of the wizard for display purposes
     * @see AbstractWizard#getTitle()
     */
    @Override
    public String getTitle() {

        return MsgKey.TRANSITION_SETUP_WIZARD_TITLE.localize();
    }

    /**
     * The displayGenericHelp method.
     *
     * @see AbstractWizard#displayGenericHelp()
     */
    @Override
    public void displayGenericHelp() {

        ConsoleUtil.printHighlighted(true, super.getGenericHelp(), false);
    }

    /**
     * Handler for the back action.
     *
     * @throws WizardException see WizardException.
     * @return the boolean
     */
    @Override
    public boolean handleBack() throws WizardException {

        return super.handleBack();
    }

    /**
     * Handles exit of the wizard by moving to the exit screen.
     *
     * @return true, if successful
     * @throws WizardException the wizard exception
     */
    @Override
    public boolean handleExit() throws WizardException {

        // Instead of leaving, the wizard jumps to the exit screen, which either ends at once or
        // asks whether to save a temporary session.
        this.setNextDisplayItemId(DisplayItemId.SCREEN_EXIT_ID.getCode());
        // return true so we run last display item of this wizard
        return true;
    }
}
