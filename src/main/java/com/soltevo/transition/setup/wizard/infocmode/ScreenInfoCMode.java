/*
 * Screen holding a BlockInfoCMode with the cluster management interface check turned on. Before
 * running, it sets the site type from the session type and decides whether the host name must be
 * asked, based on whether a vserver is already known. Afterwards it copies the host and admin name
 * into the context's InfoCMode. It then creates a cluster runner and picks the next screen.
 */
package com.soltevo.transition.setup.wizard.infocmode;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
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

public class ScreenInfoCMode extends AbstractScreen {
    private static final transient WizardContext CONTEXT = WizardContext
            .getContext();
    private final transient InfoCMode infoCMode;
    private final transient BlockInfoCMode blockInfoCMode;

    public ScreenInfoCMode(AbstractWizard wizard) {
        super(wizard, DisplayItemId.SCREEN_INFO_CMODE_ID.getCode());
        this.setHomeNavigator(new SimpleNavigator(
                DisplayItemId.BLOCK_INFO_CMODE_ID.getCode()));
        this.infoCMode = new InfoCMode();
        this.blockInfoCMode = new BlockInfoCMode(this, this.infoCMode);
        // Turns on the cluster management interface check, so the host name saved by this screen
        // may be replaced by such an interface's address.
        this.blockInfoCMode.getCredCModeBlock().setRequiredClusterMgmtLif(true);
        this.addDisplayItem(blockInfoCMode);
    }

    @Override
    public void beforeExecute() {
        // Any other session type leaves the site type as it was, STANDALONE unless set earlier.
        if (CONTEXT.getSessionType().equals("primary")) {
            this.blockInfoCMode.setSiteType(SiteType.PRIMARY);
        } else if (CONTEXT.getSessionType().equals(
                "secondary")) {
            this.blockInfoCMode.setSiteType(SiteType.SECONDARY);
        }
    }
    @Override
    public void beforeDisplayItemExecute(AbstractDisplayItem abstractDisplayItem) {
        // Only the info block needs this setup; other items pass through unchanged.
        if (abstractDisplayItem.getDisplayItemId() == blockInfoCMode.getDisplayItemId()) {
            // With no vserver yet (null, empty or whitespace), the host name is asked. Otherwise
            // the context's host is reused and only the user name and password are asked.
            if (StringUtils.isBlank(CONTEXT.getInfoCMode().getVserver())) {
                this.blockInfoCMode.getCredCModeBlock().setAskHostname(true);
            } else {
                this.blockInfoCMode.getCredCModeBlock().getCredInfo().setHostName(CONTEXT.getInfoCMode().getHostName());
                this.blockInfoCMode.getCredCModeBlock().setAskHostname(false);
            }
        }
    }
    @Override
    public String getTitle() {
        return  MsgKey.SCREEN_CMODE_INFO_HEADER.localize();
    }

    @Override
    public void afterExecute() throws WizardException {
        // The context receives the checked host name, which may differ from what the user typed.
        CONTEXT.getInfoCMode().setHostName(infoCMode.getHostName());
        CONTEXT.getInfoCMode().setAdminName(infoCMode.getAdminName());
        // Marked as saved in a session only when a session name is set.
        if (StringUtils.isBlank(CONTEXT.getSessionName())) {
            CONTEXT.getInfoCMode().setInfoSavedInSession(false);
        } else {
            CONTEXT.getInfoCMode().setInfoSavedInSession(true);
        }
    }

    @Override
    public int suggestNextDisplayItem() throws WizardException {
        int nextDisplayItem = -1;
        try {
            // Goes to the vserver screen when no vserver is known, or when no cluster-mode volumes
            // and no session interfaces exist. The runner is then created without a vserver.
            if (StringUtils.isBlank(CONTEXT.getInfoCMode().getVserver()) || (CONTEXT
                    .getVolStore().noCModeVolumesPresent() && CONTEXT.getStoreInfoLIF().getSessionLifsList().isEmpty())) {
                CONTEXT.createCModeZapiRunner(CONTEXT.getInfoCMode()
                        .getHostName(), null);
                nextDisplayItem = DisplayItemId.SCREEN_CMODE_VSERVER_ID
                        .getCode();
            } else {
                // With a vserver known, the runner is scoped to it and the main menu follows only
                // if the setup menu is active; otherwise -1 is returned.
                if (CONTEXT.isSetupMenuActivated()) {
                    CONTEXT.createCModeZapiRunner(CONTEXT.getInfoCMode()
                            .getHostName(), CONTEXT.getInfoCMode()
                            .getVserver());
                    nextDisplayItem = DisplayItemId.SCREEN_SETUP_MAIN_MENU_ID
                            .getCode();
                }
            }
            return nextDisplayItem;
        }
        catch (CredentialBankException e) {
            throw new WizardExitException(e.getMessage(), e);
        }
        catch (ZapiExecutionException e) {
            throw new WizardExitException(e.getMessage(), e);
        }
    }

}
