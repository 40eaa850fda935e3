/*
 * Enumerates the message keys of the CLI's message bundle, whose resource path is given by
 * @Bundle; each constant holds the property name looked up in that bundle. localize hands the
 * constant and its parameters to MessageBundle to build the text, and parseKey maps a property
 * name back to its constant.
 */
package com.soltevo.transition.cli;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/cli/transition-cli-messages")
public enum MsgKey implements MessageKey
{	
    ABORT_OP_SUMMARY_HELP("abort.op.summary.help"),
    BLOCKING_ERRORS_FAILED("blocking.errors.failed"),
    BLOCKING_ERRORS_PASSED("blocking.errors.passed"),
    COMPLETE_OP_SUMMARY_REVIEW_BEFORE_CLIENT_ACCESS("complete.op.summary.review.before.client.access"),
    ERROR_MESSAGE("error.message"),
    FIX_ERRORS_RERUN_OPERATION("fix.errors.rerun.operation"),
    INFO_MSGS("info.msgs"),
    JOB_COMPLETE_DURATION("job.complete.duration"),
    NEXT_SUGGESTED_STEPS("next.suggested.steps"),
    OK_MSGS("ok.msgs"),
    OPERATION_FAILED("operation.failed"),
    OPERATION_SUCCESSFULL("operation.successfull"),
    OPERATION_SUCCESSFULL_NOTIFICATIONS("operation.successfull.notifications"),
    OPERATION_SUCCESSFULL_WARNINGS("operation.successfull.warnings"),
    OPERATION_SUCCESSFULL_WARNINGS_NOTIFICATIONS("operation.successfull.warnings.notifications"),
    PARSER_INVALID_VALUE_TRIGGER_DAILY("parser.invalidValue.trigger.daily"),
    PARSER_INVALID_VALUE_TRIGGER_HOURLY("parser.invalidValue.trigger.hourly"),
    PARSER_INVALID_VALUE_TRIGGER_MONTHLY("parser.invalidValue.trigger.monthly"),
    PARSER_INVALID_VALUE_TRIGGER_WEEKLY("parser.invalidValue.trigger.weekly"),
    PAUSE_MESSAGE("pause.message"),
    PAUSE_OP_SUMMARY_RESUME_HELP("pause.op.summary.resume.help"),
    PRECHECK_OP_SUMMARY_REVIEW("precheck.op.summary.review"),
    PRECHECK_OP_SUMMARY_START_SUGGESTION("precheck.op.summary.start.suggestion"),
    RESUME_OP_SUMMARY_RESUME_HELP("resume.op.summary.resume.help"),
    SEE_DETAILED_DESCRIPTION("see.detailed.description"),
    SEE_JOB_RESULTS("see.job.results"),
    SERIOUS_WARNINGS("serious.warnings"),
    SESSION_STATUS_COPYBASELINE_MESSAGE("session.status.copybaseline.message"),
    SESSION_STATUS_COPYUPDATE_MESSAGE("session.status.copyupdate.message"),
    START_SUGGESTION_COMPLETE("start.suggestion.complete"),
    START_SUGGESTION_STATUS("start.suggestion.status"),
    WARNING_MSGS("warning.msgs");
	
	/**
	 * Dotted key as written in the bundle; it differs from the constant name, e.g.
	 * PARSER_INVALID_VALUE_TRIGGER_DAILY maps to parser.invalidValue.trigger.daily, so it cannot
	 * be derived from name().
	 */
	private final String propertyName;

	MsgKey(String propertyName)
	{
		this.propertyName = propertyName;
	}

	public String getPropertyName()
	{
		return propertyName;
	}
	
	/**
	 * Parameters are passed on unchanged to MessageBundle, which produces the localized text for
	 * this key.
	 */
	public String localize(Object... params) {
		return MessageBundle.localizeMessage(this, params);
	}
	
	public static MsgKey parseKey(String propertyName)
	{
		// Linear, case-sensitive scan over all constants; an unknown name, or null since equals
		// never matches null, ends in IllegalArgumentException rather than a null result.
		for (MsgKey testKey : values())
		{
			if (testKey.propertyName.equals(propertyName))
			{
				return testKey;
			}
		}
		throw new IllegalArgumentException("No enum found in "  + MsgKey.class.getName() + " for property name " + propertyName);
	}	
}
