/*
 * Collects a 7-Mode host name, admin user name and password through three questions that all write
 * into one shared CredentialInfo, then verifies them once the questions have run. beforeExecute
 * must run before the questions, because it picks the starting question and hands each question
 * the shared object. afterExecute then registers the credentials with the transition server and
 * the local credential bank, connects to the host, and sets authPassed. Authentication passes only
 * if the system is not clustered, its address is a pfiler address, and the optional host name
 * validator accepts it. On any failed check, the credentials are removed from both stores again.
 */
package com.soltevo.transition.setup.wizard.info7mode;

import com.soltevo.transition.api.transition.TransitionCredentialsAddRequest;
import com.soltevo.transition.api.transition.TransitionCredentialsRemoveRequest;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.common.util.StorageSystemVersion;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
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
 * Block used to get user credentials and store it in credential bank. Credential
 * will be collected for few other questions.No screens will be printed for
 * this, check all other questions to see the questions which will be answered
 * by this.
 * 
 */
public class BlockCredential7Mode extends AbstractBlock {
    /**
     * Credentials info of host, admin user and password for the host.
     */
    private transient CredentialInfo credInfo;

    /**
     * Question for username.
     */
    private final transient QAdminUserName usernameQuestion;

    /**
     * Question for password.
     */
    private final transient QAdminPassword passwordQuestion;

    /**
     * Question for filer name.
     */
    private final transient QHostName hostNameQuestion;

    /**
     * Hostname validator.
     */
    private IValidator hostNameValidator;

    /**
     * Transition Wizard's context.
     */
    private static final transient WizardContext CONTEXT = WizardContext.getContext();

    /**
     * authentication to 7Mode box is passed or not.
     */
    private transient boolean authPassed;

    /**
     * If set, Hostname will be asked.
     */
    private boolean askHostname;

    /**
     * Constructor.
     * 
     * @param parent parent screen
     */
    public BlockCredential7Mode(final AbstractDisplayItemList parent) {
        // Registers this block under the 7-Mode credentials id so that navigators and parents can
        // address it by that code.
        super(parent, DisplayItemId.BLOCK_CREDENTIALS_7MODE_ID.getCode());
        // Created once and kept for the life of the block, so callers can preset the host name
        // before the questions run.
        credInfo = new CredentialInfo();
        hostNameQuestion = new QHostName(this);
        hostNameQuestion.setHostType(HostType.SEVENMODE);
        usernameQuestion = new QAdminUserName(this);
        usernameQuestion.setHostType(HostType.SEVENMODE);
        passwordQuestion = new QAdminPassword(this);
        // Questions are added in host name, user name, password order; beforeExecute decides
        // whether the flow starts at the first or the second of them.
        addDisplayItem(hostNameQuestion);
        addDisplayItem(usernameQuestion);
        addDisplayItem(passwordQuestion);
        authPassed = false;
        askHostname = false;
        // Standalone is the default; callers may change it later through setSiteType.
        setSiteType(SiteType.STANDALONE);
    }

    /**
     * @return the credInfo
     */
    public CredentialInfo getCredInfo() {
        // Returns the same instance the questions fill in, so values set here by other items are
        // seen by the questions and by afterExecute.
        return credInfo;
    }

    /**
     * See if authentication of 7Mode box is passed or not.
     * 
     * @return true if passed
     */
    public boolean isAuthPassed() {
        // Stays false until afterExecute completes every check; any failed check or ZAPI error
        // sets it back to false.
        return authPassed;
    }

    /**
     * @param askHostname the askHostname to set
     */
    public void setAskHostname(final boolean askHostname) {
        this.askHostname = askHostname;
    }

    /**
     * @return the askHostname
     */
    public final boolean isAskHostname() {
        return askHostname;
    }

    /**
     * Set the site type on the host name and username questions.
     */
    public final void setSiteType(final SiteType siteType) {
        // Only the host name and user name questions take a site type; the password question is
        // left unchanged.
        hostNameQuestion.setSiteType(siteType);
        usernameQuestion.setSiteType(siteType);
    }

    /*
     * (non-Javadoc)
     * @see com.soltevo.transition.wizard.framework.AbstractDisplayItem#beforeExecute()
     */
    @Override
    public void beforeExecute() {
        // When the host name is asked, its default answer is cleared before asking; otherwise the
        // flow starts at the user name, so the host name must already be in credInfo.
        if (askHostname) {
            setHomeNavigator(new SimpleNavigator(
                    DisplayItemId.QUESTION_HOST_NAME_ID.getCode()));
            hostNameQuestion.setDefaultAnswer(null);
        } else {
            setHomeNavigator(new SimpleNavigator(
                    DisplayItemId.QUESTION_ADMIN_USERNAME_ID.getCode()));
        }
        // Every question gets the same credInfo, so their answers collect in the one object that
        // afterExecute reads.
        hostNameQuestion.setCredentialInfo(credInfo);
        usernameQuestion.setCredentialInfo(credInfo);
        passwordQuestion.setCredentialInfo(credInfo);
    }

    /*
     * (non-Javadoc)
     * @see com.soltevo.transition.wizard.framework.AbstractDisplayItem#afterExecute()
     */
    @Override
    public void afterExecute() throws WizardException {
        ZapiRunnerTransitionServer tsZapiRunner = CONTEXT.getTransitionZapiRunner();
        TransitionCredentialsAddRequest credHandler =
                new TransitionCredentialsAddRequest()
                        .withHostName(credInfo.getHostName())
                        .withUsername(credInfo.getAdminName())
                        .withPassword(credInfo.getPassword());
        try {
            // The transition server gets the credentials first; a ZapiExecutionException here
            // skips the credential bank, prints the error and leaves authPassed false.
            tsZapiRunner.executeZapi(credHandler);
            ZapiRunner7Mode localZapiRunner = null;
            StorageSystemVersion version = null;
            
            // adding the credentials to credential bank
            try {
                // The bank entry is added before the 7-Mode runner is built for the same host;
                // bank errors go to handle7ModeCredException.
                CredentialBankFactory.getCredentialBank().addCredentials(credInfo.getHostName(),
                        credInfo.getAdminName(), credInfo.getPassword());
                localZapiRunner = new ZapiRunner7Mode(credInfo.getHostName());
                version = localZapiRunner.getStorageSystemVersion();
            } catch (CredentialBankException e) {
                TransitionSetupWizardUtil.handle7ModeCredException(credInfo.getHostName(), e);
            }
            
            // checking whether the system is 7mode or not and whether the host is a pfiler address
            version = localZapiRunner.getStorageSystemVersion();
            // A clustered system is rejected with an error naming the host.
            if (version.isClustured()) {
                ConsoleUtil.printMessage(false, MessageType.ERROR,
                        com.soltevo.transition.session.util.MsgKey.NOT_7MODE_STORAGE_SYSTEM
                                .localize(new Object[] {credInfo.getHostName()}), true);
                authPassed = false;
            } else if ((new OnTapGeneric7ModeOps(localZapiRunner)).isPfilerIpAddress(credInfo.getHostName())) {
                StringBuilder errorBuffer = new StringBuilder(120);
                // With no validator set, passing the pfiler check is enough; otherwise the
                // validator decides and fills errorBuffer with the message to print.
                if (hostNameValidator == null) {
                    authPassed = true;
                } else if (hostNameValidator.validate(errorBuffer)) {
                    authPassed = true;
                } else {
                    authPassed = false;
                    ConsoleUtil.printMessage(MessageType.ERROR, errorBuffer.toString());
                }
            } else {
                authPassed = false;
                ConsoleUtil.printMessage(MessageType.ERROR, MsgKey.NOT_PFILER_IPADDRESS
                        .localize(credInfo.getHostName()));
            }
            // On failure the credentials are removed from the server and the bank, so rejected
            // credentials are not left stored.
            if (authPassed) {
                ConsoleUtil.printMessage(MessageType.INFO, MsgKey.LOGIN_SUCCESSFULL
                        .localize(credInfo.getHostName(), credInfo.getAdminName()));
            } else {
                tsZapiRunner.executeZapi(new TransitionCredentialsRemoveRequest().withHostName(credInfo.getHostName()));
                CredentialBankFactory.getCredentialBank().removeCredentials(credInfo.getHostName());
            }
        } catch (ZapiExecutionException e) {
            // A ZAPI error from any call above only prints its message and marks authentication
            // failed; other transition errors go to handleTCException.
            ConsoleUtil.printMessage(false, MessageType.ERROR, e.getMessage(), true);
            authPassed = false;
        } catch (TransitionException e) {
            TransitionSetupWizardUtil.handleTCException(e);
        }
    }

    /**
     * @param hostNameValidator the hostNameValidator to set
     */
    public void setHostNameValidator(final IValidator hostNameValidator) {
        // The validator is consulted only after the host has passed the clustered and pfiler
        // checks.
        this.hostNameValidator = hostNameValidator;
    }

    /**
     * @return the hostNameValidator
     */
    public IValidator getHostNameValidator() {
        return hostNameValidator;
    }
}
