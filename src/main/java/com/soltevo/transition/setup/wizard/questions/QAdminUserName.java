package com.soltevo.transition.setup.wizard.questions;

import com.soltevo.transition.setup.wizard.util.CredentialInfo;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.HostType;
import com.soltevo.transition.setup.wizard.util.SiteType;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import org.apache.commons.lang.StringUtils;

/**
 * Asks for the administrator user name of the host held in the shared CredentialInfo and stores
 * the answer there; the password question follows.
 */
public final class QAdminUserName extends AbstractQuestion {

    /**
     * Left null, the host is described with an empty label.
     */
    private transient HostType hostType;
    /**
     * STANDALONE means no site wording is added to the description.
     */
    private transient SiteType siteType = SiteType.STANDALONE;
    /**
     * Must be set before the question runs, since every step below reads it.
     */
    private transient CredentialInfo credentialInfo;

    public QAdminUserName(final AbstractDisplayItemList parent) {
        super(parent, DisplayItemId.QUESTION_ADMIN_USERNAME_ID.getCode());
    }

    public void setHostType(final HostType hostType) {
        this.hostType = hostType;
    }

    public void setSiteType(final SiteType siteType) {
        this.siteType = siteType;
    }

    public void setCredentialInfo(final CredentialInfo credentialInfo) {
        this.credentialInfo = credentialInfo;
    }

    @Override
    public void beforeExecute() {
        // A user name already known for the host (e.g. from an existing session) is offered as
        // the default.
        if (!StringUtils.isBlank(credentialInfo.getAdminName())) {
            setDefaultAnswer(credentialInfo.getAdminName());
        }
    }

    @Override
    public String getQuestion() throws WizardException {
        // Same host description as the host name question, so both prompts name the host alike.
        return MsgKey.ADMIN_USER_NAME_QUESTION.localize(QHostName.describeHost(hostType, siteType),
                StringUtils.defaultString(credentialInfo.getHostName()));
    }

    @Override
    public String getHelp() throws WizardException {
        // A missing host name appears as empty text, not "null".
        return MsgKey.ADMIN_USER_NAME_QUESTION_HELP.localize(StringUtils.defaultString(credentialInfo.getHostName()));
    }

    @Override
    public void afterExecute() {
        credentialInfo.setAdminName(getAnswer());
    }

    @Override
    public int suggestNextDisplayItem() {
        // The password question always follows.
        return DisplayItemId.QUESTION_ADMIN_PASSWORD_ID.getCode();
    }

}
