/*
 * Shows a screen that gathers cluster-mode connection details through BlockInfoCMode, followed by
 * a CIFS access question, and then chooses where the wizard goes next. beforeExecute sets the
 * block's site type from the session type. beforeDisplayItemExecute decides, just before the block
 * runs, whether the host name is asked or taken from the shared context. After the screen,
 * afterExecute copies the host and admin name into the context. suggestNextDisplayItem either
 * opens the Vserver screen, opens the setup menu, or deletes the session when the user declines to
 * continue.
 */
package com.soltevo.transition.setup.wizard.infocmode;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.InfoCMode;
import com.soltevo.transition.setup.wizard.util.SiteType;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractDisplayItem;
import com.soltevo.transition.wizard.framework.AbstractScreen;
import com.soltevo.transition.wizard.framework.AbstractWizard;
import com.soltevo.transition.wizard.framework.SimpleNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;
import com.soltevo.transition.wizard.framework.exception.WizardExitException;

import org.apache.commons.lang.StringUtils;

/**
 * Screen used to collect Cluster mode creds.
 * 
 */
public class ScreenInfoCMode extends AbstractScreen {

    /**
     * WizardContext for the session.
     */
    private static final transient WizardContext CONTEXT = WizardContext.getContext();

    /**
     * Object of InfoCMode.
     */
    private final transient InfoCMode infoCMode;

    /**
     * Block to get theCModeCredentials.
     */
    private final transient BlockInfoCMode blockInfoCMode;

    /**
     * CIFS question.
     */
    private QLugCifsAccess7Mode lugCifsAccess7ModeQuestion;

    /**
     * The screen starts at the block, whose credential part must ask for a cluster management LIF.
     * The CIFS question is created with the block as its parent.
     */
    public ScreenInfoCMode(final AbstractWizard parent) {
        super(parent, DisplayItemId.SCREEN_INFO_CMODE_ID.getCode());

        setHomeNavigator(new SimpleNavigator(
                DisplayItemId.BLOCK_INFO_CMODE_ID.getCode()));

        infoCMode = new InfoCMode();
        blockInfoCMode = new BlockInfoCMode(this, infoCMode);
        blockInfoCMode.getCredCModeBlock().setRequiredClusterMgmtLif(true);
        // The block is paired with an NBlockInfoCMode navigator built on the same block.
        addDisplayItem(blockInfoCMode, new NBlockInfoCMode(blockInfoCMode));

        lugCifsAccess7ModeQuestion = new QLugCifsAccess7Mode(blockInfoCMode);
        addDisplayItem(lugCifsAccess7ModeQuestion);
    }

    public void beforeExecute() {

        // Only the session types "primary" and "secondary" change the site type; any other value
        // leaves the block's current setting.
        if (CONTEXT.getSessionType().equals("primary")) {
            blockInfoCMode.setSiteType(SiteType.PRIMARY);
        } else if (CONTEXT.getSessionType().equals(
                "secondary")) {
            blockInfoCMode.setSiteType(SiteType.SECONDARY);
        }
    }

    @Override
    public void beforeDisplayItemExecute(AbstractDisplayItem abstractDisplayItem) {
        // Acts only for the block item. With no Vserver chosen yet the host name is asked; with
        // one chosen, for example "vs1", the host name is preset from the context and not asked.
        if (abstractDisplayItem.getDisplayItemId() == blockInfoCMode.getDisplayItemId()) {
            if (StringUtils.isBlank(CONTEXT.getInfoCMode().getVserver())) {

                blockInfoCMode.getCredCModeBlock().setAskHostname(true);
            } else {
                blockInfoCMode.getCredCModeBlock().getCredInfo().setHostName(
                        CONTEXT.getInfoCMode().getHostName());
                blockInfoCMode.getCredCModeBlock().setAskHostname(false);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.soltevo.transition.wizard.framework.AbstractScreen#getTitle()
     */
    @Override
    public String getTitle() {
        return MsgKey.SCREEN_CMODE_INFO_HEADER.localize();
    }

    /*
     * (non-Javadoc)
     * @see com.soltevo.transition.wizard.framework.AbstractDisplayItem#afterExecute()
     */
    @Override
    public void afterExecute() throws WizardException {

        // Nothing is copied when the CIFS question says the session should not continue.
        if (lugCifsAccess7ModeQuestion.canContinueWithSession()) {

            CONTEXT.getInfoCMode().setHostName(infoCMode.getHostName());
            CONTEXT.getInfoCMode().setAdminName(infoCMode.getAdminName());

            // The info counts as saved in a session only when the context holds a non-blank
            // session name.
            if (StringUtils.isBlank(CONTEXT.getSessionName())) {
                CONTEXT.getInfoCMode().setInfoSavedInSession(false);
            } else {
                CONTEXT.getInfoCMode().setInfoSavedInSession(true);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.soltevo.transition.wizard.framework.AbstractScreen#suggestNextDisplayItem()
     */
    @Override
    public int suggestNextDisplayItem() throws WizardException {

        // Stays -1 if a Vserver is set, the session already has CMode volumes or LIFs, and the
        // setup menu is not active.
        int nextDisplayItem = -1;

        try {
            if (lugCifsAccess7ModeQuestion.canContinueWithSession()) {
                // Ask for the Vserver unless one is already selected and the
                // session already holds CMode volumes or LIFs
                if (StringUtils.isBlank(CONTEXT.getInfoCMode().getVserver())
                        || (CONTEXT.getVolStore().noCModeVolumesPresent() && CONTEXT
                                .getStoreInfoLIF().getSessionLifsList()
                                .isEmpty())) {

                    CONTEXT.createCModeZapiRunner(CONTEXT.getInfoCMode().getHostName(), null);
                    nextDisplayItem = DisplayItemId.SCREEN_CMODE_VSERVER_ID.getCode();
                } else {
                    // If some CMode volume already exists in session or some
                    // LIF already exists in session then skip
                    // vserver selection
                    if (CONTEXT.isSetupMenuActivated()) {
                        // The runner is bound to the saved Vserver before opening the setup main
                        // menu.
                        CONTEXT.createCModeZapiRunner(CONTEXT.getInfoCMode()
                                .getHostName(), CONTEXT.getInfoCMode()
                                .getVserver());
                        nextDisplayItem = DisplayItemId.SCREEN_SETUP_MAIN_MENU_ID.getCode();
                    }
                }
            } else {
                // If user selects not to continue delete current session from
                // the session table
                try {
                    // The session is deleted and the context reset before leaving; a session error
                    // ends the wizard with its message.
                    TransitionSession session = TransitionSession
                            .getTransitionSession(CONTEXT.getSessionName());
                    session.deleteTransitionSession();
                    CONTEXT.resetContext();
                } catch (TransitionSessionException e) {
                    throw new WizardExitException(e.getMessage(), e);
                }

                // Returns to the wizard main menu when it is active; otherwise the wizard exits.
                if (CONTEXT.isWizardMenuActivated()) {
                    nextDisplayItem = DisplayItemId.SCREEN_WIZARD_MAIN_MENU_ID.getCode();
                } else {
                    throw new WizardExitException();
                }
            }
            return nextDisplayItem;
        } catch (CredentialBankException e) {
            throw new WizardExitException(e.getMessage(), e);
        } catch (ZapiExecutionException e) {
            throw new WizardExitException(e.getMessage(), e);
        }
    }
}
