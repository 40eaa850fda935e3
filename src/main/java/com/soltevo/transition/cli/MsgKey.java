/*
 * Lists the message keys the command line uses. Each constant holds the dotted property name that
 * selects its text in the bundle named by the Bundle annotation. localize passes a constant and
 * its parameters to MessageBundle, and parseKey maps a property name back to its constant.
 */
package com.soltevo.transition.cli;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Enumeration to hold the message keys for the CLI messages.
 *
 */
@Bundle("com/soltevo/transition/cli/transition-cli-messages")
public enum MsgKey implements MessageKey {

    /**
     * A constant is tied to its text only through the string it holds. Renaming a constant leaves
     * its lookup unchanged, while editing the string changes which bundle entry it names.
     */
    ABORT_OP_SUMMARY_HELP("abort.op.summary.help"),

    BLOCKING_ERRORS_FAILED("blocking.errors.failed"),

    BLOCKING_ERRORS_PASSED("blocking.errors.passed"),

    CLI_DISABLED("cli.disabled"),

    COMPLETE_OP_SUMMARY_REVIEW_BEFORE_CLIENT_ACCESS(
            "complete.op.summary.review.before.client.access"),

    CUTOVER_OP_SUMMARY_REVIEW_BEFORE_CLIENT_ACCESS(
            "cutover.op.summary.review.before.client.access"),

    ERROR_MESSAGE("error.message"),

    FIX_ERRORS_RERUN_OPERATION("fix.errors.rerun.operation"),

    INFO_MSGS("info.msgs"),

    JOB_COMPLETE_DURATION("job.complete.duration"),

    NEXT_SUGGESTED_STEPS("next.suggested.steps"),

    OK_MSGS("ok.msgs"),

    OPERATION_CFT_FAILED("operation.cft.failed"),

    OPERATION_FAILED("operation.failed"),

    OPERATION_SUCCESSFULL("operation.successfull"),

    OPERATION_SUCCESSFULL_NOTIFICATIONS("operation.successfull.notifications"),

    OPERATION_SUCCESSFULL_WARNINGS("operation.successfull.warnings"),

    OPERATION_SUCCESSFULL_WARNINGS_NOTIFICATIONS(
            "operation.successfull.warnings.notifications"),

    /**
     * These property names contain invalidValue in mixed case, and parseKey compares
     * case-sensitively, so callers must pass the exact case.
     */
    PARSER_INVALID_VALUE_TRIGGER_DAILY("parser.invalidValue.trigger.daily"),

    PARSER_INVALID_VALUE_TRIGGER_HOURLY("parser.invalidValue.trigger.hourly"),

    PARSER_INVALID_VALUE_TRIGGER_MONTHLY(
            "parser.invalidValue.trigger.monthly"),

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

    SESSION_PROPERTIES_RESET_SUCCESS_MESSAGE(
            "session.properties.reset.success.message"),

    SESSION_PROPERTIES_SET_SUCCESS_MESSAGE(
            "session.properties.set.success.message"),

    SESSION_PROPERTY_RESET_SUCCESS_MESSAGE(
            "session.property.reset.success.message"),

    SESSION_PROPERTY_SET_SUCCESS_MESSAGE(
            "session.property.set.success.message"),

    SESSION_STATUS_COPY_COPYBASELINE_MESSAGE(
            "session.status.copy.copybaseline.message"),

    SESSION_STATUS_COPY_COPYUPDATE_MESSAGE(
            "session.status.copy.copyupdate.message"),

    SESSION_STATUS_COPY_PAUSE_MESSAGE("session.status.copy.pause.message"),

    SESSION_STATUS_PRECUTOVER_COPYUPDATE_MESSAGE(
            "session.status.precutover.copyupdate.message"),

    SESSION_STATUS_PRECUTOVER_READWRITE_MESSAGE(
            "session.status.precutover.readwrite.message"),

    START_SUGGESTION_COMPLETE("start.suggestion.complete"),

    START_SUGGESTION_PRECUTOVER("start.suggestion.precutover"),

    START_SUGGESTION_STATUS("start.suggestion.status"),

    SUCCESSFULLY_RESET_PROPERTIES_FOR_ALL_SVM(
            "successfully.reset.properties.for.all.svm"),

    SUCCESSFULLY_RESET_PROPERTIES_FOR_ONE_SVM(
            "successfully.reset.properties.for.one.svm"),

    SUCCESSFULLY_RESET_PROPERTY_FOR_ALL_SVM(
            "successfully.reset.property.for.all.svm"),

    SUCCESSFULLY_RESET_PROPERTY_FOR_ONE_SVM(
            "successfully.reset.property.for.one.svm"),

    SUCCESSFULLY_SET_PROPERTIES_FOR_ALL_SVM(
            "successfully.set.properties.for.all.svm"),

    SUCCESSFULLY_SET_PROPERTIES_FOR_ONE_SVM(
            "successfully.set.properties.for.one.svm"),

    SUCCESSFULLY_SET_PROPERTY_FOR_ALL_SVM(
            "successfully.set.property.for.all.svm"),

    SUCCESSFULLY_SET_PROPERTY_FOR_ONE_SVM(
            "successfully.set.property.for.one.svm"),

    VIEW_CFT_PROJECT_STATUS("view.cft.project.status"),

    VIEW_SESSION_STATUS("view.session.status"),

    /**
     * The semicolon after this last constant ends the list, so a new key added after it needs a
     * comma here instead.
     */
    WARNING_MSGS("warning.msgs");

    /**
     * Property name.
     */
    private final String propertyName;

    /**
     * Constructor.
     *
     * @param propertyName
     *            the property name
     */
    private MsgKey(String propertyName) {
        // Set once per constant when the enum is initialised; parseKey reads this field directly
        // rather than calling the getter.
        this.propertyName = propertyName;
    }

    /**
     * Method to get the property name.
     *
     * @return the propertyName;
     */
    @Override
    public String getPropertyName() {
        return propertyName;
    }

    /**
     * Returns the actual message string from the resource bundle.
     *
     *
     * @param params
     *            the params
     * @return the message string of the MsgKey
     */
    @Override
    public String localize(Object... params) {
        return MessageBundle.localizeMessage(this, params);
    }

    /**
     * Linear search in declaration order over values(), which returns a fresh array copy on each
     * call. If two constants ever shared a property name, the one declared first would be
     * returned.
     */
    public static MsgKey parseKey(String propertyName) {
        for (MsgKey testKey : values()) {
            // equals is called on the stored name, so a null argument matches nothing and reaches
            // the exception below instead of throwing NullPointerException here. For example,
            // parseKey("info.msgs") returns INFO_MSGS, while parseKey("INFO.MSGS") matches no
            // constant.
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }
        // An unmatched name ends in IllegalArgumentException rather than a null return, so callers
        // never get null back from parseKey.
        throw new IllegalArgumentException(
                "No enum found in " + MsgKey.class.getName()
                        + " for property name " + propertyName);
    }
}
