package com.soltevo.transition.setup.wizard.questions;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/setup/wizard/questions/transition-setup-wizard-questions-messages")
public enum MsgKey implements MessageKey {

    ADMIN_PASSWORD_QUESTION("admin.password.question"),
    ADMIN_PASSWORD_QUESTION_HELP("admin.password.question.help"),
    ADMIN_USER_NAME_QUESTION("admin.user.name.question"),
    ADMIN_USER_NAME_QUESTION_HELP("admin.user.name.question.help"),
    HOST_NAME_QUESTION("host.name.question"),
    HOST_NAME_QUESTION_HELP("host.name.question.help"),
    INVALID_HOST_NAME("invalid.host.name"),
    INVALID_IP_ADDRESS("invalid.ip.address"),
    IP_ADDRESS_QUESTION("ip.address.question"),
    IP_ADDRESS_QUESTION_HELP("ip.address.question.help"),
    PRIMARY_IN_SECONDARY_SITE_DESCRIPTION("primary.in.secondary.site.description"),
    PRIMARY_SITE_DESCRIPTION("primary.site.description"),
    SAVE_SESSION_QUESTION("save.session.question"),
    SAVE_SESSION_QUESTION_HELP("save.session.question.help"),
    SECONDARY_SITE_DESCRIPTION("secondary.site.description"),
    SERVER_DESCRIPTION("server.description"),
    SESSION_SAVED("session.saved"),
    STORAGE_SYSTEM_DESCRIPTION("storage.system.description");

    private final String propertyName;

    MsgKey(final String propertyName) {
        this.propertyName = propertyName;
    }

    @Override
    public String getPropertyName() {
        return propertyName;
    }

    @Override
    public String localize(final Object... params) {
        return MessageBundle.localizeMessage(this, params);
    }

    public static MsgKey parseKey(final String propertyName) {
        for (MsgKey testKey : MsgKey.values()) {
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }
        throw new IllegalArgumentException(
                "No enum found in " + MsgKey.class.getName() + " for property name "
                        + propertyName);
    }
}
