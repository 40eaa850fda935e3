/*
 * Binds fixed message identifiers to property names in the resource bundle named by the @Bundle
 * annotation. Callers pass a constant's arguments through localize to
 * MessageBundle.localizeMessage, and parseKey turns a property name back into its constant.
 */
package com.soltevo.transition.cli;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * The annotation's path names the bundle these property names are read from, so any rename here
 * must match a key in that bundle.
 */
@Bundle("com/soltevo/transition/cli/transition-cli-messages")
public enum MsgKey implements MessageKey
   {
    ABORT_OP_SUMMARY_HELP("abort.op.summary.help"),
    BLOCKING_ERRORS_FAILED("blocking.errors.failed"),
    BLOCKING_ERRORS_PASSED("blocking.errors.passed"),
    CUTOVER_OP_SUMMARY_REVIEW_BEFORE_CLIENT_ACCESS("cutover.op.summary.review.before.client.access"),
    ERROR_MESSAGE("error.message"),
    FIX_ERRORS_RERUN_OPERATION("fix.errors.rerun.operation"),
    INFO_MSGS("info.msgs"),
    JOB_COMPLETE_DURATION("job.complete.duration"),
    NEXT_SUGGESTED_STEPS("next.suggested.steps"),
    OK_MSGS("ok.msgs"),
    OPERATION_FAILED("operation.failed"),
    /**
     * The spelling "successfull" here and in the next three names is part of the property name,
     * and parseKey matches it exactly.
     */
    OPERATION_SUCCESSFULL("operation.successfull"),
    OPERATION_SUCCESSFULL_NOTIFICATIONS("operation.successfull.notifications"),
    OPERATION_SUCCESSFULL_WARNINGS("operation.successfull.warnings"),
    OPERATION_SUCCESSFULL_WARNINGS_NOTIFICATIONS("operation.successfull.warnings.notifications"),
    /**
     * Property names are case-sensitive: parseKey needs "parser.invalidValue.trigger.daily"
     * exactly as written.
     */
    PARSER_INVALID_VALUE_TRIGGER_DAILY("parser.invalidValue.trigger.daily"),
    PARSER_INVALID_VALUE_TRIGGER_HOURLY("parser.invalidValue.trigger.hourly"),
    PARSER_INVALID_VALUE_TRIGGER_MONTHLY("parser.invalidValue.trigger.monthly"),
    PARSER_INVALID_VALUE_TRIGGER_WEEKLY("parser.invalidValue.trigger.weekly"),
    PAUSE_MESSAGE("pause.message"),
    PAUSE_OP_SUMMARY_RESUME_HELP("pause.op.summary.resume.help"),
    PRECHECK_OP_SUMMARY_REVIEW("precheck.op.summary.review"),
    PRECHECK_OP_SUMMARY_START_SUGGESTION("precheck.op.summary.start.suggestion"),
    PRECUTOVER_SUGGESTION_CUTOVER("precutover.suggestion.cutover"),
    PRECUTOVER_SUGGESTION_RESYNC("precutover.suggestion.resync"),
    RESUME_OP_SUMMARY_RESUME_HELP("resume.op.summary.resume.help"),
    RESYNC_SUGGESTION_CUTOVER("resync.suggestion.cutover"),
    SEE_DETAILED_DESCRIPTION("see.detailed.description"),
    SEE_JOB_RESULTS("see.job.results"),
    SERIOUS_WARNINGS("serious.warnings"),
    SESSION_STATUS_COPY_COPYBASELINE_MESSAGE("session.status.copy.copybaseline.message"),
    SESSION_STATUS_COPY_COPYUPDATE_MESSAGE("session.status.copy.copyupdate.message"),
    SESSION_STATUS_COPY_PAUSE_MESSAGE("session.status.copy.pause.message"),
    SESSION_STATUS_PRECUTOVER_COPYUPDATE_MESSAGE("session.status.precutover.copyupdate.message"),
    SESSION_STATUS_PRECUTOVER_READWRITE_MESSAGE("session.status.precutover.readwrite.message"),
    START_SUGGESTION_PRECUTOVER("start.suggestion.precutover"),
    VIEW_SESSION_STATUS("view.session.status"),
    WARNING_MSGS("warning.msgs");

    /**
     * Set once per constant by the constructor and used as the match target in parseKey.
     */
    private final String propertyName;

    private MsgKey(String propertyName)
                                 {
        this.propertyName = propertyName;
                                            }

    public String getPropertyName()
                                   {
        return propertyName;
                                                    }

    /**
     * Passes the constant and its varargs unchanged; a call with no arguments passes an empty
     * array.
     */
    public String localize(Object... params)
                                            {
        return MessageBundle.localizeMessage(this, params);
                                                                                }

    /**
     * Linear scan over all constants, comparing property names and not enum names:
     * parseKey("ok.msgs") returns OK_MSGS, while parseKey("OK_MSGS") matches nothing and throws.
     */
    public static MsgKey parseKey(final String propertyName)
                                                            {
        for (final MsgKey testKey : MsgKey.values())
                                                         {
            // Calling equals on the stored name means a null argument never matches, so null also
            // ends in the exception below.
            if (testKey.propertyName.equals(propertyName))
                                                          {
                return testKey;
                                 }
                                            }
        // The message carries the class name and the unmatched string, which prints as "null" for
        // a null argument.
        throw new IllegalArgumentException("No enum found in "
                                                                                + MsgKey.class.getName()
                                                                                + " for property name "
                                                                                + propertyName);
                                    }

}
