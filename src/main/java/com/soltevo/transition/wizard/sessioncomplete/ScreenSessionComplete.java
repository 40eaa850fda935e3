/*
 * Builds the session completion screen and, each time it is shown, decides which question follows
 * the opening yes-or-no prompt. The constructor registers the completion step, a press-enter
 * prompt, the mode question, both credential blocks and the yes-or-no question, and points home
 * navigation at that prompt. beforeExecute clears stored Kerberos credentials, copies the session
 * type into both blocks' site type, then aims the yes branch at a Kerberos credential block or
 * straight at the mode question. The fields hold values the questions collect, such as the safe
 * mode set by QSessionCompleteMode.
 */
package com.soltevo.transition.wizard.sessioncomplete;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.CommonVerificationUtils;
import com.soltevo.transition.common.util.NfsKerberosOptionsInfo;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.setup.wizard.questions.QPressEnterToContinue;
import com.soltevo.transition.setup.wizard.questions.QYesOrNoQuestion;
import com.soltevo.transition.setup.wizard.util.CredentialInfo;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.HostType;
import com.soltevo.transition.setup.wizard.util.SiteType;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractScreen;
import com.soltevo.transition.wizard.framework.AbstractWizard;
import com.soltevo.transition.wizard.framework.SimpleNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

public class ScreenSessionComplete extends AbstractScreen {

    /**
     * True when the mode question was answered "test".
     */
    private transient boolean safeMode;
    private transient CredentialInfo kerberosCreds;
    /**
     * Set only when a KDC branch in firstQuestionToAskAfterYesOrNoQuestion is taken.
     */
    private transient HostType kerberosCredsType;
    private transient String adServerIPAddress;

    /**
     * Shared wizard context, read for session type, system connections and the apply-config
     * setting.
     */
    private static final transient WizardContext CONTEXT = WizardContext
            .getContext();

    private final transient BlockADServerCredentials adServerCreds;
    private final transient BlockKRBServerCredentials krbServerCreds;
    /**
     * Kept as a field so beforeExecute can retarget its yes branch on every visit.
     */
    private final QYesOrNoQuestion yesOrNoQuestion;

    public ScreenSessionComplete(final AbstractWizard wizard) {
        super(wizard, DisplayItemId.SCREEN_COMPLETE_SESSION.getCode());

        addDisplayItem(new QSessionComplete(this),
                DisplayItemId.QUESTION_PRESS_ENTER_TO_CONTINUE.getCode());
        addDisplayItem(new QPressEnterToContinue(this));

        addDisplayItem(new QSessionCompleteMode(this));

        adServerCreds = new BlockADServerCredentials(this);
        krbServerCreds = new BlockKRBServerCredentials(this);
        addDisplayItem(adServerCreds);
        addDisplayItem(krbServerCreds);

        // The mode question id given here is only the starting target; beforeExecute replaces the
        // yes target with the result of firstQuestionToAskAfterYesOrNoQuestion.
        yesOrNoQuestion = new QYesOrNoQuestion(this,
                MsgKey.DO_YOU_WANT_TO_RUN_COMPLETE.localize(),
                DisplayItemId.QUESTION_COMPLETE_SESSION_MODE.getCode(), -1);
        addDisplayItem(yesOrNoQuestion);

        setHomeNavigator(new SimpleNavigator(
                DisplayItemId.QUESTION_YES_OR_NO.getCode()));
    }

    @Override
    public void beforeExecute() throws WizardException {
        // Cleared on each visit so no credentials from an earlier pass through this screen stay
        // stored.
        setKerberosCreds(null);

        // Any session type other than "primary" or "secondary" leaves the blocks' site type as it
        // was.
        if (CONTEXT.getSessionType().equals("primary")) {
            adServerCreds.setSiteType(SiteType.PRIMARY);
            krbServerCreds.setSiteType(SiteType.PRIMARY);
        } else if (CONTEXT.getSessionType().equals("secondary")) {
            adServerCreds.setSiteType(SiteType.SECONDARY);
            krbServerCreds.setSiteType(SiteType.SECONDARY);
        }
        yesOrNoQuestion.setYesNextItemId(firstQuestionToAskAfterYesOrNoQuestion());
    }

    /**
     * Returns the id of the first question after a yes answer. Kerberos credentials are requested
     * only when all of these hold: NFS configuration can be collected, Kerberos options exist and
     * are enabled, and configuration is to be applied. A UNIX KDC takes priority over an MSAD KDC.
     * Example: Kerberos enabled with both KDC kinds configured gives the Kerberos server block and
     * type KRBSERVER.
     */
    private int firstQuestionToAskAfterYesOrNoQuestion() throws WizardException {
        int firstQuestionToAsk = DisplayItemId.QUESTION_COMPLETE_SESSION_MODE.getCode();
        try {
            NfsKerberosOptionsInfo optionsInfo = CONTEXT.getOutBound7ModeOps()
                    .getNfsKerberosOptionsInfo();

            boolean canCollectNfsConfig = CommonVerificationUtils
                    .verifyCollectNfsConfiguration(
                    CONTEXT.getOutBound7ModeOps(),
                    CONTEXT.getInfoCMode().getVserver(),
                    CONTEXT.getOutBoundCModeOps());

            if (canCollectNfsConfig && optionsInfo != null
                    && optionsInfo.isKerberosEnabled()
                    && CONTEXT.isApplyConfig()) {
                if (optionsInfo.isUnixKDCConfigured()) {
                    firstQuestionToAsk = DisplayItemId.BLOCK_KRB_SERVER_CREDENTIALS_ID.getCode();
                    setKerberosCredsType(HostType.KRBSERVER);
                    LOGGER.info("UNIX KDC is configured on the 7-Mode system. Will be asking for UNIX KDC details.");
                } else if (optionsInfo.isMSADKDCConfigured()) {
                    firstQuestionToAsk = DisplayItemId.BLOCK_AD_SERVER_CREDENTIALS_ID.getCode();
                    setKerberosCredsType(HostType.ADSERVER);
                    LOGGER.info("MSAD KDC is configured on the 7-Mode system. Will be asking for MSAD KDC details.");
                }
            }

        } catch (CredentialBankException e) {
            // If either lookup fails, the matching handler gets the 7-Mode host name; unless it
            // throws, the default mode question id is returned.
            TransitionSetupWizardUtil.handle7ModeCredException(CONTEXT
                    .getInfo7Mode().getHostName(), e);
        } catch (ZapiExecutionException e) {
            TransitionSetupWizardUtil.handle7ModeException(CONTEXT
                    .getInfo7Mode().getHostName(), e);
        }
        return firstQuestionToAsk;
    }

    @Override
    public String getTitle() {
        return MsgKey.TITLE_COMPLETE_SESSION.localize();
    }

    @Override
    public String getGenericHelp() {
        return "";
    }

    @Override
    public int suggestNextDisplayItem() {
        // When the screen finishes, navigation suggests the main menu.
        return DisplayItemId.SCREEN_WIZARD_MAIN_MENU_ID.getCode();
    }

    public void setSafeMode(final boolean safeMode) {
        this.safeMode = safeMode;
    }

    public boolean isSafeMode() {
        return safeMode;
    }

    public void setKerberosCreds(final CredentialInfo creds) {
        this.kerberosCreds = creds;
    }

    public CredentialInfo getKerberosCreds() {
        return kerberosCreds;
    }

    public void setKerberosCredsType(HostType type) {
        kerberosCredsType = type;
    }

    public HostType getKerberosCredsType() {
        return kerberosCredsType;
    }

    public void setAdServerIPAddress(String adServerIPAddress) {
        this.adServerIPAddress = adServerIPAddress;
    }

    public String getAdServerIPAddress() {
        return adServerIPAddress;
    }
}
