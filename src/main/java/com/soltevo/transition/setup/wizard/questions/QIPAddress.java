package com.soltevo.transition.setup.wizard.questions;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.util.CommonSconUtil;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.setup.wizard.util.CredentialInfo;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.HostType;
import com.soltevo.transition.setup.wizard.util.SiteType;
import com.soltevo.transition.wizard.framework.AbstractDisplayItem;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import org.apache.commons.lang.StringUtils;

/**
 * Asks for the IP address of the host held in the shared CredentialInfo and stores it there; it
 * is the last question of its parent's list.
 */
public final class QIPAddress extends AbstractQuestion {

    private transient HostType hostType;
    private transient CredentialInfo credentialInfo;

    public QIPAddress(final AbstractDisplayItemList parent) {
        super(parent, DisplayItemId.QUESTION_HOST_IP_ADDRESS_ID.getCode());
    }

    public void setHostType(final HostType hostType) {
        this.hostType = hostType;
    }

    public void setCredentialInfo(final CredentialInfo credentialInfo) {
        this.credentialInfo = credentialInfo;
    }

    @Override
    public String getQuestion() throws WizardException {
        // Always STANDALONE, so the IP prompt never carries site wording.
        return MsgKey.IP_ADDRESS_QUESTION.localize(QHostName.describeHost(hostType, SiteType.STANDALONE),
                StringUtils.defaultString(credentialInfo.getHostName()));
    }

    @Override
    public String getHelp() throws WizardException {
        return MsgKey.IP_ADDRESS_QUESTION_HELP.localize();
    }

    @Override
    public boolean validateAnswer(final String answer) {
        // Unlike the host name question, only an IP address is accepted here; a host name is
        // rejected.
        if (CommonSconUtil.isValidIpAddress(answer)) {
            return true;
        }
        // Shows the rejected input with the error.
        ConsoleUtil.printMessage(MessageType.ERROR, MsgKey.INVALID_IP_ADDRESS.localize(answer));
        return false;
    }

    @Override
    public void afterExecute() {
        // Stored beside the host name in the shared credentials.
        credentialInfo.setIpAddress(getAnswer());
    }

    @Override
    public int suggestNextDisplayItem() {
        // Always ends the parent's list.
        return AbstractDisplayItem.INVALID_ITEM_ID;
    }

}
