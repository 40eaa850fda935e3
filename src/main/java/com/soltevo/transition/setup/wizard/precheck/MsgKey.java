/*
 * Lists the precheck screen's localizable messages, each bound to a property name in the bundle
 * named by the @Bundle annotation. Text is produced through MessageBundle, and parseKey maps a
 * property name back to its constant.
 */
package com.soltevo.transition.setup.wizard.precheck;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Precheck related localizable strings.
 */
@Bundle(value = "com/soltevo/transition/setup/wizard/precheck/transition-setup-wizard-precheck-messages")
public enum MsgKey implements MessageKey
{
    BLOCKING_ERRORS_COUNT("blocking.errors.count"),
    BLOCKING_ERRORS_HEADER("blocking.errors.header"),
    HELP_CHANGE_SESSION_DETAILS("help.change.session.details"),
    HELP_QUESTION_SKIP_PRECHECK("help.question.skip.precheck"),
    INFOS_COUNT("infos.count"),
    JOB_RESULT_SUMMARY("job.result.summary"),
    MESSAGE_7M_CM_PRECHECK("message.7m.cm.precheck"),
    MESSAGE_7MODE_PRECHECK("message.7mode.precheck"),
    MESSAGE_7MODE_RESULT_SUMMARY("message.7mode.result.summary"),
    MESSAGE_FOR_DETAIL_PRECHECK_REPORT("message.for.detail.precheck.report"),
    MESSAGE_FOR_JOB_RESULT("message.for.job.result"),
    MESSAGE_FOR_JOB_STATUS("message.for.job.status"),
    MESSAGE_FULL_RESULT_SUMMARY("message.full.result.summary"),
    MESSAGE_PRECHECK_TIMEOUT("message.precheck.timeout"),
    MESSAGE_RUN_SESSION_START_WHEN_READY("message.run.session.start.when.ready"),
    MESSAGE_STARTING_7MODE_PRECHECK("message.starting.7mode.precheck"),
    MESSAGE_STARTING_FULL_PRECHECK("message.starting.full.precheck"),
    OKS_COUNT("oks.count"),
    PRECHECK_SCREEN_HEADER("precheck.screen.header"),
    QUESTION_CHANGE_SESSION_DETAILS("question.change.session.details"),
    QUESTION_SKIP_7MODE_PRECHECK("question.skip.7mode.precheck"),
    QUESTION_SKIP_FULL_PRECHECK("question.skip.full.precheck"),
    RUNNING_PRECHECK_FOR_SESSION("running.precheck.for.session"),
    SERIOUS_WARNINGS_COUNT("serious.warnings.count"),
    SERIOUS_WARNINGS_HEADER("serious.warnings.header"),
    WARNINGS_COUNT("warnings.count"),
    WARNINGS_HEADER("warnings.header");

    /**
     * Key looked up in the bundle, for example "oks.count" for OKS_COUNT.
     */
    private final String propertyName;

    private MsgKey(String propertyName)
    {
        this.propertyName = propertyName;
    }

    @Override
    public String getPropertyName()
    {
        return propertyName;
    }

    /**
     * The varargs are passed straight to MessageBundle as message arguments, as in
     * MESSAGE_STARTING_FULL_PRECHECK.localize(sessionName) in QPrecheckJob.
     */
    @Override
    public String localize(Object... params)
    {
        return MessageBundle.localizeMessage(this, params);
    }

    /**
     * Get MsgKey by the property name.
     *
     * @param propertyName
     *            - property name
     * @return MsgKey
     */
    public static MsgKey parseKey(String propertyName)
    {
        // Linear scan over all constants with a case-sensitive exact match, so
        // parseKey("oks.count") returns OKS_COUNT but "OKS.COUNT" matches nothing.
        for (MsgKey testKey : MsgKey.values())
        {
            if (testKey.getPropertyName().equals(propertyName))
            {
                return testKey;
            }
        }
        // Reached when no constant matches, including a null name, since equals(null) is false for
        // every key.
        throw new IllegalArgumentException("No enum found in " +
            MsgKey.class.getName() + " for property name " + propertyName);
    }

}
