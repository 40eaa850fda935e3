/*
 * Builds the top-level console wizard for transition sessions and decides which screen it opens
 * on. The constructor stores the wizard, the caller's session name and the runner in the
 * WizardContext returned by WizardContext.getContext(), then registers the screens. beforeExecute
 * later reads that stored name back to choose the home screen, so construction must come first.
 * Screens and navigators elsewhere read the same context. Exit requests are redirected to the exit
 * screen, and back handling is left to the base class.
 */
package com.soltevo.transition.wizard;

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
import com.soltevo.transition.wizard.sessionabort.ScreenSessionAbort;
import com.soltevo.transition.wizard.sessioncomplete.ScreenSessionComplete;
import com.soltevo.transition.wizard.sessionpause.ScreenSessionPause;
import com.soltevo.transition.wizard.sessionresume.ScreenSessionResume;
import com.soltevo.transition.wizard.sessionstart.ScreenSessionStart;

import org.apache.commons.lang.StringUtils;

public class TransitionWizard extends AbstractWizard {

    /**
     * Context obtained once through WizardContext.getContext(); every value set on it here is what
     * beforeExecute and the navigators read later.
     */
    private static final transient WizardContext CONTEXT = WizardContext.getContext();

    /**
     * The session name may be null or blank; beforeExecute treats either as "no session given" and
     * opens the main menu.
     */
    public TransitionWizard(final ZapiRunnerTransitionServer tsZapiRunner, final String sessionName, final boolean verbose) {
        super(DisplayItemId.TRANSITION_WIZARD_ID.getCode(), verbose);
        CONTEXT.setWizardMenuActivated(true);
        CONTEXT.setWizard(this);
        CONTEXT.setUserProvidedSessionName(sessionName);
        CONTEXT.setTransitionZapirRunner(tsZapiRunner);

        // The session screens and the main menu are added with the one-argument form, so no
        // navigator is supplied for them here, unlike the setup screens below.
        addDisplayItem(new ScreenSessionStart(this));
        addDisplayItem(new ScreenSessionPause(this));
        addDisplayItem(new ScreenSessionResume(this));
        addDisplayItem(new ScreenSessionComplete(this));
        addDisplayItem(new ScreenSessionAbort(this));
        addDisplayItem(new ScreenNewSession(this));

        addDisplayItem(new ScreenMainMenu(this));

        // Each setup screen gets its own new ExitNavigator instance. This includes the
        // existing-session screen, which beforeExecute may still choose as the home screen.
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
     * Picks the home screen. A blank name opens the main menu. Otherwise the session is looked up:
     * if found, the existing-session screen opens; error code E_SESSION_DOES_NOT_EXIST opens the
     * new-session screen; any other lookup error, or a credential failure, ends the wizard with
     * WizardExitException. Example: name "s1" with no such session on the server leads to the
     * new-session screen.
     */
    @Override
    public void beforeExecute() throws WizardExitException {
        if (StringUtils.isBlank(CONTEXT.getuserProvidedSessionName())) {
            setHomeDisplayItemId(DisplayItemId.SCREEN_WIZARD_MAIN_MENU_ID.getCode());
        } else {
            try {
                // The returned session info is discarded. The call serves only as an existence
                // check, and failure is signalled through exceptions.
                TransitionSetupWizardUtil.getSessionInfo(CONTEXT.getTransitionZapiRunner(), CONTEXT.getuserProvidedSessionName());
                setHomeNavigator(new SimpleNavigator(DisplayItemId.SCREEN_EXISTING_SESSION_ID.getCode()));
            } catch (final CredentialBankException e) {
                throw new WizardExitException(e.getMessage(), e);
            } catch (final ZapiExecutionException e) {
                if (e.getErrorCode() != ErrorEnum.E_SESSION_DOES_NOT_EXIST.getCode()) {
                    throw new WizardExitException(e.getMessage(), e);
                }
                setHomeNavigator(new SimpleNavigator(DisplayItemId.SCREEN_NEW_SESSION_ID.getCode()));
            }

        }
    }

    @Override
    public String getTitle() {
        return MsgKey.TRANSITION_WIZARD_TITLE.localize();
    }

    @Override
    public void displayGenericHelp() {
        // Help text from the base class is printed highlighted on the console rather than
        // returned.
        ConsoleUtil.printHighlighted(true, super.getGenericHelp(), false);
    }

    @Override
    public boolean handleBack() throws WizardException {
        return super.handleBack();
    }

    /**
     * Instead of ending the wizard directly, exit moves to the exit screen, and true reports the
     * request as handled.
     */
    @Override
    public boolean handleExit() throws WizardException {
        setNextDisplayItemId(DisplayItemId.SCREEN_EXIT_ID.getCode());
        return true;
    }
}
