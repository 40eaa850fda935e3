package com.soltevo.transition.setup.wizard.questions;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.util.CommonSconUtil;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.setup.wizard.util.CredentialInfo;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.HostType;
import com.soltevo.transition.setup.wizard.util.SiteType;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

/**
 * Asks for the host name or IP address of a host and stores it in the shared CredentialInfo; the
 * user name question follows.
 */
public final class QHostName extends AbstractQuestion {

    private transient HostType hostType;
    /**
     * STANDALONE adds no site wording unless the caller sets another site.
     */
    private transient SiteType siteType = SiteType.STANDALONE;
    /**
     * Must be set before afterExecute, which writes the host name into it.
     */
    private transient CredentialInfo credentialInfo;

    public QHostName(final AbstractDisplayItemList parent) {
        super(parent, DisplayItemId.QUESTION_HOST_NAME_ID.getCode());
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
    public String getQuestion() throws WizardException {
        return MsgKey.HOST_NAME_QUESTION.localize(describeHost(hostType, siteType));
    }

    @Override
    public String getHelp() throws WizardException {
        return MsgKey.HOST_NAME_QUESTION_HELP.localize(describeHost(hostType, siteType));
    }

    @Override
    public boolean validateAnswer(final String answer) {
        // Either a host name or an IPv4/IPv6 address is accepted.
        if (CommonUtil.isValidHostname(answer) || CommonSconUtil.isValidIpAddress(answer)) {
            return true;
        }
        // Echoes the rejected input so the user sees what failed.
        ConsoleUtil.printMessage(MessageType.ERROR, MsgKey.INVALID_HOST_NAME.localize(answer));
        return false;
    }

    @Override
    public void afterExecute() {
        credentialInfo.setHostName(getAnswer());
    }

    @Override
    public int suggestNextDisplayItem() {
        return DisplayItemId.QUESTION_ADMIN_USERNAME_ID.getCode();
    }

    /**
     * Describes a host for the credential questions, e.g. "primary 7-Mode storage system" or
     * "Microsoft Kereberos server".
     *
     * @param hostType the kind of host; null when not set
     * @param siteType the site the host belongs to; null or STANDALONE adds no site
     * @return the description
     */
    static String describeHost(final HostType hostType, final SiteType siteType) {
        // A null host type gives an empty label instead of failing.
        final String label = hostType == null ? "" : hostType.getHostType();
        String description;
        // Only AD and Kerberos servers are described as servers; every other type, including null,
        // is described as a storage system.
        if (hostType == HostType.ADSERVER || hostType == HostType.KRBSERVER) {
            description = MsgKey.SERVER_DESCRIPTION.localize(label);
        } else {
            description = MsgKey.STORAGE_SYSTEM_DESCRIPTION.localize(label);
        }
        // The site wording wraps the description already built; null and STANDALONE leave it
        // unchanged.
        if (siteType == SiteType.PRIMARY) {
            description = MsgKey.PRIMARY_SITE_DESCRIPTION.localize(description);
        } else if (siteType == SiteType.SECONDARY) {
            description = MsgKey.SECONDARY_SITE_DESCRIPTION.localize(description);
        } else if (siteType == SiteType.PRIMARY_IN_SECONDARY) {
            description = MsgKey.PRIMARY_IN_SECONDARY_SITE_DESCRIPTION.localize(description);
        }
        // Trims the outer spaces the message templates leave, e.g. around an empty label.
        return description.trim();
    }

}
