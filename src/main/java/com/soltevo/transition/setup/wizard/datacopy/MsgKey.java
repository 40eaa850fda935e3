/*
 * Enumerates the localizable message keys for the data copy schedule screen. They cover the title,
 * normal and verbose help, the scheduling question, and the notices shown while fetching cron
 * schedules from a cluster or when none is found. They also cover errors for invalid or missing
 * schedule names. Each constant carries a property name looked up in the bundle named by @Bundle,
 * and localize passes the constant and its arguments to MessageBundle. parseKey scans values() for
 * an exact, case-sensitive property name and throws IllegalArgumentException when none matches.
 */
package com.soltevo.transition.setup.wizard.datacopy;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/setup/wizard/datacopy/transition-setup-wizard-datacopy-messages")
public enum MsgKey implements MessageKey {
    CRON_SCHEDULE_TABLE_DESCRIPTION("cron.schedule.table.description"),
    DATACOPY_SCREEN_TITLE("datacopy.screen.title"),
    ERROR_INVALID_SCHEDULE_NAME("error.invalid.schedule.name"),
    ERROR_SCHEDULE_DOES_NOT_EXIST("error.schedule.does.not.exist"),
    FETCHING_CRON_SCHEDULE_FROM_CLUSTER("fetching.cron.schedule.from.cluster"),
    HELP_SCHEDULE_DATA_COPY("help.schedule.data.copy"),
    HELP_SCHEDULE_DATA_COPY_VERBOSE("help.schedule.data.copy.verbose"),
    INFO_SCHEDULE_EXISTS("info.schedule.exists"),
    NO_CRON_SCHEDULE_FOUND("no.cron.schedule.found"),
    QUESTION_SCHEDULE_DATA_COPY("question.schedule.data.copy");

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
