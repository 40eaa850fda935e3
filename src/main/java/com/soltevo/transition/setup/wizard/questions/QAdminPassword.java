package com.soltevo.transition.setup.wizard.questions;

import com.soltevo.transition.setup.wizard.util.CredentialInfo;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractDisplayItem;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import org.apache.commons.lang.StringUtils;

/**
 * Asks, without echoing the input, for the password of the user held in the shared
 * CredentialInfo and stores it there. The IP address question follows when the parent holds one;
 * otherwise the parent's list ends here.
 */
public final class QAdminPassword extends AbstractQuestion {

    private transient CredentialInfo credentialInfo;

    public QAdminPassword(final AbstractDisplayItemList parent) {
        super(parent, DisplayItemId.QUESTION_ADMIN_PASSWORD_ID.getCode());
        // Marks the answer as sensitive so it is not echoed.
        setSensitive();
    }

    public void setCredentialInfo(final CredentialInfo credentialInfo) {
        this.credentialInfo = credentialInfo;
    }

    @Override
    public String getQuestion() throws WizardException {
        // defaultString keeps a missing name or host from showing as "null" in the prompt;
        // credentialInfo must be set before the question is shown.
        return MsgKey.ADMIN_PASSWORD_QUESTION.localize(StringUtils.defaultString(credentialInfo.getAdminName()),
                StringUtils.defaultString(credentialInfo.getHostName()));
    }

    @Override
    public String getHelp() throws WizardException {
        return MsgKey.ADMIN_PASSWORD_QUESTION_HELP.localize();
    }

    @Override
    public void afterExecute() {
        // Stores the answer in the shared credentials.
        credentialInfo.setPassword(getAnswer());
    }

    @Override
    public int suggestNextDisplayItem() {
        // The IP question is asked only when the parent list registers it.
        if (getParent().getDisplayItem(DisplayItemId.QUESTION_HOST_IP_ADDRESS_ID.getCode()) != null) {
            return DisplayItemId.QUESTION_HOST_IP_ADDRESS_ID.getCode();
        }
        // Ends the parent's list.
        return AbstractDisplayItem.INVALID_ITEM_ID;
    }

}
