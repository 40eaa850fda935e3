/*
 * Collects a 7-Mode host name, admin user and password, then authenticates in afterExecute and
 * records whether the login is usable in authPassed. The three child questions all write into one
 * shared CredentialInfo, which beforeExecute hands to them and afterExecute reads back.
 * Credentials are first registered on the transition server and in the local credential bank. They
 * are then checked against the storage system: it must not be clustered, the host must pass
 * isPfilerIpAddress and an optional extra validator, and it may need to allow data copy. When a
 * check fails, the credentials are removed from both places again. NCredential7Mode reads
 * isAuthPassed to pick the next screen.
 */
package com.soltevo.transition.setup.wizard.info7mode;

import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.transition.TransitionCredentialsAddRequest;
import com.soltevo.transition.api.transition.TransitionCredentialsRemoveRequest;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.CommonVerificationUtils;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.common.util.SevenModeHostType;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapScon7ModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerTransitionServer;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.setup.wizard.questions.QAdminPassword;
import com.soltevo.transition.setup.wizard.questions.QAdminUserName;
import com.soltevo.transition.setup.wizard.questions.QHostName;
import com.soltevo.transition.setup.wizard.util.CredentialInfo;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.HostType;
import com.soltevo.transition.setup.wizard.util.SiteType;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractBlock;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.IValidator;
import com.soltevo.transition.wizard.framework.SimpleNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

/**
 * The credential block for 7-Mode storage system
 */
public class BlockCredential7Mode extends AbstractBlock {

    /**
     * Shared answer holder filled by the three child questions and read by afterExecute; the
     * enclosing BlockInfo7Mode may preset its host name.
     */
    private transient CredentialInfo credInfo = new CredentialInfo();
    private final transient QAdminUserName usernameQuestion;
    private final transient QAdminPassword passwordQuestion;
    private final transient QHostName hostNameQuestion = new QHostName(this);

    // Provide an IValidator if you want to use additional host name validation
    private IValidator hostNameValidator;

    private static final transient WizardContext CONTEXT = WizardContext.getContext();
    /**
     * Outcome of the last afterExecute; false until a login succeeds and reset to false by every
     * failing check.
     */
    private transient boolean authPassed;
    /**
     * When false, the wizard starts at the user name question and uses the host name already in
     * credInfo.
     */
    private boolean askHostname;
    /**
     * When true, afterExecute also verifies that the host may be used for data copy, not only
     * management.
     */
    private boolean hostUsedForDataCopy;

    /**
     * Constructor
     * 
     * @param screen
     *            AbstractDisplayItemList
     */
    public BlockCredential7Mode(final AbstractDisplayItemList screen) {
        super(screen, DisplayItemId.BLOCK_CREDENTIALS_7MODE_ID.getCode());

        // hostNameQuestion is created by its field initializer, which runs before this body, so it
        // can be configured here ahead of the other questions.
        hostNameQuestion.setHostType(HostType.SEVENMODE);

        usernameQuestion = new QAdminUserName(this);
        usernameQuestion.setHostType(HostType.SEVENMODE);
        passwordQuestion = new QAdminPassword(this);

        // Adding order fixes the display order: host name, then user name, then password.
        addDisplayItem(hostNameQuestion);
        addDisplayItem(usernameQuestion);
        addDisplayItem(passwordQuestion);

        authPassed = false;
        askHostname = false;
        // Must follow the creation of usernameQuestion, because setSiteType configures it and
        // would otherwise dereference null.
        setSiteType(SiteType.STANDALONE);

        hostUsedForDataCopy = true;
    }

    /**
     * Returns the credential info
     * 
     * @return CredentialInfo
     */
    public CredentialInfo getCredInfo() {
        return credInfo;
    }

    /**
     * Tells whether authentication passed or not
     * 
     * @return boolean
     */
    public boolean isAuthPassed() {
        return authPassed;
    }

    public void setAskHostname(final boolean askHostname) {
        this.askHostname = askHostname;
    }

    public final boolean isAskHostname() {
        return askHostname;
    }

    /**
     * Sets type of site whether source or target in HA case
     * 
     * @param siteType
     *            SiteType
     */
    public final void setSiteType(final SiteType siteType) {
        // The password question takes no site type; only the host name and user name questions are
        // told.
        hostNameQuestion.setSiteType(siteType);
        usernameQuestion.setSiteType(siteType);
    }

    /**
     * <ul>
     * <li>Configures home navigator depending on askHostname field</li>
     * <li>Passes credential info to child questions</li>
     * </ul>
     */
    public void beforeExecute() {
        // Chooses the first question of the block: the host name question with its default answer
        // cleared, or straight to the user name question.
        if (askHostname) {
            setHomeNavigator(new SimpleNavigator(DisplayItemId.QUESTION_HOST_NAME_ID.getCode()));
            hostNameQuestion.setDefaultAnswer(null);
        } else {
            setHomeNavigator(new SimpleNavigator(DisplayItemId.QUESTION_ADMIN_USERNAME_ID.getCode()));
        }
        // All three questions get the same CredentialInfo so their answers accumulate in one
        // object for afterExecute.
        hostNameQuestion.setCredentialInfo(credInfo);
        usernameQuestion.setCredentialInfo(credInfo);
        passwordQuestion.setCredentialInfo(credInfo);
    }

    /**
     * Do the authentication and save the credentials using the credential bank
     * 
     * @throws WizardException
     */
    public void afterExecute() throws WizardException {
        // Credentials are registered on the transition server first; a ZapiExecutionException from
        // here or later lands in the cleanup catch below.
        ZapiRunnerTransitionServer tsZapiRunner = CONTEXT.getTransitionZapiRunner();

        TransitionCredentialsAddRequest credHandler = new TransitionCredentialsAddRequest()
                .withHostName(credInfo.getHostName()).withUsername(credInfo.getAdminName())
                .withPassword(credInfo.getPassword());
        try {
            tsZapiRunner.executeZapi(credHandler);
            ZapiRunner7Mode localZapiRunner = null;
            StorageSystemVersion version = null;
            try {
                //add the credential to local jvm
                CredentialBankFactory.getCredentialBank().addCredentials(credInfo.getHostName(),
                        credInfo.getAdminName(), credInfo.getPassword());
                //get the storage system version
                localZapiRunner = new ZapiRunner7Mode(credInfo.getHostName());
                version = localZapiRunner.getStorageSystemVersion();
            }
            catch (CredentialBankException e) {
                // A failure of the local credential bank is reported through the shared wizard
                // helper instead of aborting the method here.
                TransitionSetupWizardUtil.handle7ModeCredException(credInfo.getHostName(), e);
            }
            version = localZapiRunner.getStorageSystemVersion();

            // A clustered system is rejected with the session-package NOT_7MODE_STORAGE_SYSTEM
            // message.
            if (version.isClustured()) {
                ConsoleUtil.printMessage(false, MessageType.ERROR,
                        com.soltevo.transition.session.util.MsgKey.NOT_7MODE_STORAGE_SYSTEM.localize(credInfo.getHostName()), true);
                authPassed = false;
            } else if (new OnTapGeneric7ModeOps(localZapiRunner).isPfilerIpAddress(credInfo
                    .getHostName())) {
                // The 120 is only the builder's starting capacity; the validator appends its error
                // text here.
                StringBuilder errorBuffer = new StringBuilder(120);

                // Without a custom validator the host name is accepted as is
                if (hostNameValidator == null) {
                    authPassed = true;
                } else if (hostNameValidator.validate(errorBuffer)) {
                    authPassed = true;
                } else {
                    authPassed = false;
                    ConsoleUtil.printMessage(MessageType.ERROR, errorBuffer.toString());
                }

                // Data copy is verified only for a host that has already passed, and only when the
                // block was told the host carries data copy.
                if (authPassed && hostUsedForDataCopy) {

                    try {
                        CommonVerificationUtils.verifyIfDataCopyAllowedWithHost(
                                new OnTapScon7ModeOps(localZapiRunner), credInfo.getHostName(),
                                SevenModeHostType.MANAGEMENT_AND_DATA_COPY_HOST);
                    }
                    catch (TransitionException e) {
                        // Only the management-only error code counts as a failed login; any other
                        // TransitionException is rethrown and reaches the outer catch clauses.
                        if (e.getErrorCode() == ErrorEnum.E_MANAGEMENT_ONLY_HOST_OR_IP.getCode()) {
                            // A management-only host can not be used to copy application data.
                            ConsoleUtil.printMessage(MessageType.ERROR, e.getMessage());
                            authPassed = false;
                        }
                        else {
                            // Any other error is unexpected here, rethrow it
                            throw e;
                        }
                    }
                }
            } else {
                authPassed = false;
                ConsoleUtil.printMessage(MessageType.ERROR,
                        MsgKey.NOT_PFILER_IPADDRESS.localize(credInfo.getHostName()));
            }
            // On failure the credentials just added are withdrawn from both the transition server
            // and the local bank, so a rejected login leaves nothing stored.
            if (authPassed) {
                ConsoleUtil.printMessage(MessageType.INFO, MsgKey.LOGIN_SUCCESSFULL.localize(
                        credInfo.getHostName(), credInfo.getAdminName()));
            } else {
                tsZapiRunner.executeZapi(new TransitionCredentialsRemoveRequest()
                        .withHostName(credInfo.getHostName()));
                CredentialBankFactory.getCredentialBank().removeCredentials(credInfo.getHostName());
            }
        } catch (ZapiExecutionException e) {
            // Cleanup after a ZAPI failure mirrors the failure branch above, but each removal is
            // wrapped separately so a failed removal neither hides the original error nor skips
            // the other removal.
            ConsoleUtil.printMessage(false, MessageType.ERROR, e.getMessage(), true);
            authPassed = false;
            try {
                tsZapiRunner.executeZapi(new TransitionCredentialsRemoveRequest()
                        .withHostName(credInfo.getHostName()));
            } catch (Exception removeError) {
                // The credentials may not have been added on the transition server
            }
            try {
                CredentialBankFactory.getCredentialBank().removeCredentials(credInfo.getHostName());
            } catch (Exception removeError) {
                // The credentials may not have been added to the local bank
            }
        } catch (TransitionException e) {
            // Other transition errors go to the shared handler; authPassed is not changed here.
            TransitionSetupWizardUtil.handleTCException(e);
        }

    }

    /**
     * Optional extra check applied only after the host passes isPfilerIpAddress; null means no
     * extra check.
     */
    public void setHostNameValidator(final IValidator hostNameValidator) {
        this.hostNameValidator = hostNameValidator;
    }
    
    public IValidator getHostNameValidator() {
        return hostNameValidator;
    }

    /**
     * @param hostUsedForDataCopy
     *            the hostUsedForDataCopy to set
     */
    public void setHostUsedForDataCopy(boolean hostUsedForDataCopy) {
        this.hostUsedForDataCopy = hostUsedForDataCopy;
    }

    /**
     * @return the hostUsedForDataCopy
     */
    public boolean isHostUsedForDataCopy() {
        return hostUsedForDataCopy;
    }

}
