/*
 * Polls a transition job until it reaches a final status or stays idle for the CLI timeout, and
 * renders its result entries on the console. Each poll in showJobResults calls handleDeltaResults,
 * which pages only the not-yet-seen results through the start, next and end iterator calls. It
 * sorts them into per-type lists and feeds the JobOpResultSummary counters. It then either prints
 * each entry at once (streaming) or drives a one-line-per-step progress display through
 * processCurrentStepResult and printLastStep, whose state lives in static fields shared by every
 * call. After the loop it prints an operation summary, the detailed entries if the user agrees at
 * a yes/no prompt, and numbered next-step hints; when no final status was seen it prints a timeout
 * hint list instead.
 */
package com.soltevo.transition.cli.util;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.transition.api.transition.AffectedObject;
import com.soltevo.transition.api.transition.Result;
import com.soltevo.transition.api.transition.TransitionJobInfo;
import com.soltevo.transition.api.transition.TransitionSessionJobStatusRequest;
import com.soltevo.transition.api.transition.TransitionSessionJobStatusResponse;
import com.soltevo.transition.api.transition.TransitionSessionResultsIterEndRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultsIterNextRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultsIterNextResponse;
import com.soltevo.transition.api.transition.TransitionSessionResultsIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultsIterStartResponse;
import com.soltevo.transition.cli.CurrentActiveJob;
import com.soltevo.transition.cli.MsgKey;
import com.soltevo.transition.common.TransitionEnvironmentDefaults;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.OperationStepMessages;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.common.zapirunner.ZapiRunnerTransitionServer;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no instance state: every method is static, and the progress display keeps its state in the
 * static fields below, which are reset only in the places noted where they change.
 */
public final class JobOutputFormatter {
    private static final Logger LOGGER = LoggerFactory.getLogger(JobOutputFormatter.class);

    private JobOutputFormatter() {
    }

    /**
     * Width of the message-code column at the start of a description's first line.
     */
    private static final int ERROR_NUMBER_COLS = 5;
    /**
     * Width kept free on the right of continuation and detail lines; it is subtracted from the
     * line width in the derived widths below.
     */
    private static final int RESULT_TYPE_AREA_COLS = 25;
    private static final int RESULT_TYPE_COLS = 15;
    private static final int LEFT_MARGIN = 4;
    /**
     * Width of the label in detail header lines; "AFFECTED-OBJECTS" is exactly 16 characters.
     */
    private static final int ERR_CA_HEADING = 16;
    /**
     * Target console line width from which every wrap width below is derived.
     */
    private static final int NUMBER_OF_CHARS_PER_LINE = 120;

    /**
     * Step whose progress line is currently open; the dummy value means no step line is pending,
     * and printLastStep checks for it before printing anything.
     */
    private static String currentStep = OperationStep.DUMMY_STEP.toString();
    /**
     * Per-step tallies of Error, Warning, Notification and Informational-or-Ok results, filled by
     * processCurrentStepResult and reset on each New-Step result.
     */
    private static int sBlockingErrors = 0;
    private static int sWarnings = 0;
    private static int sNotifications = 0;
    private static int sInfos = 0;

    /**
     * Width of the description text on its first line: 120 - 5 - 2 - 15 - 3 = 95, leaving room for
     * the code, ": ", " [" and "]" around the type tag.
     */
    private static final int DESC_MSG_FORMAT_COL_LEN = (
        NUMBER_OF_CHARS_PER_LINE
            - ERROR_NUMBER_COLS
            - 2
            - RESULT_TYPE_COLS
    ) - 3;
    /**
     * Expands to "%-5s: %-95s [%-15s]", exactly 5 + 2 + 95 + 2 + 15 + 1 = 120 characters; for code
     * "E1", a 60-character text and type "Error", StringUtils.center pads "Error" with five spaces
     * on each side to fill the 15 columns.
     */
    private static final String DESC_MSG_FORMAT = "%-" + ERROR_NUMBER_COLS + "s: %-" + DESC_MSG_FORMAT_COL_LEN + "s [%-"
        + RESULT_TYPE_COLS + "s]";
    /**
     * Continuation width 120 - 4 - 25 = 91, used by the 4-space indented description continuation
     * lines.
     */
    private static final int DESC_MSG_FORMAT_NEXT_LINE_COL_LEN = (
        NUMBER_OF_CHARS_PER_LINE - LEFT_MARGIN - RESULT_TYPE_AREA_COLS
    );
    private static final String DESC_MSG_FORMAT_NEXT_LINE = "    %-" + DESC_MSG_FORMAT_NEXT_LINE_COL_LEN + "s";
    /**
     * 120 - 4 - 25 - 2 = 89 columns for the text after a "  > LABEL: " header.
     */
    private static final int COLON_HDR_MSG_FORMAT_HEADER_FORMAT_COL_LEN =
        NUMBER_OF_CHARS_PER_LINE - LEFT_MARGIN - RESULT_TYPE_AREA_COLS - 2;
    /**
     * Expands to "  > %-16s: %-89s" and is used for the first corrective-action and
     * affected-objects line.
     */
    private static final String ERR_MSG_FORMAT_HEADER =
        "  > %-" + ERR_CA_HEADING + "s: %-" + COLON_HDR_MSG_FORMAT_HEADER_FORMAT_COL_LEN + "s";
    /**
     * getFormattedMessage wraps the first corrective-action line at 89 - 17 = 72 characters.
     */
    private static final int CA_MSG_FORMAT_HEADER_COL_LEN =
        (COLON_HDR_MSG_FORMAT_HEADER_FORMAT_COL_LEN - "CORRECTIVE-ACTION".length());
    /**
     * Likewise 89 - 16 = 73 characters for the first affected-objects line.
     */
    private static final int AO_MSG_FORMAT_HEADER_COL_LEN =
        (COLON_HDR_MSG_FORMAT_HEADER_FORMAT_COL_LEN - "AFFECTED-OBJECTS".length());
    /**
     * 91 columns, the width of error message lines and of every continuation line of the
     * non-description parts.
     */
    private static final int ERR_MSG_FORMAT_COL_LEN = (NUMBER_OF_CHARS_PER_LINE - LEFT_MARGIN - RESULT_TYPE_AREA_COLS);
    /**
     * Expands to "  > %-91s".
     */
    private static final String ERR_MSG_FORMAT = "  > %-" + ERR_MSG_FORMAT_COL_LEN + "s";
    /**
     * Final job statuses; the checks use String.contains, so a status matches when it occurs
     * anywhere in this space-separated text, for example "aborted".
     */
    private static final String JOB_STATUS_WAIT = "completed rejected aborted";

    /**
     * Right-aligns a count in two columns ahead of its label, so 3 becomes " 3  " followed by the
     * text.
     */
    private static final String COUNTER_MSG_FORMAT = "%2s  %s";

    //- ------------------------------------- PRINT CURRENT STEP INFORMATION --------------------------------------- */

    // Width of the step counter column
    private static int currentStepTextLenght = 7;
    // Width of the step status column
    private static int stepStatusLengh = 17;
    // Width of the step description column
    private static int stepMessageLength = 90;

    // Width of the step counter plus description columns
    private static int currentStepTextPlusMessageLength = currentStepTextLenght + stepMessageLength + 1;

    /**
     * 1-based number shown in the "[n/total]" step counter, reset at the start of showJobResults
     * and advanced by printLastStep. The one-line step format "%-7s %-90s %-17s" and the overflow
     * format "%-98s %-17s" both put 99 characters before the status, so wrapped and unwrapped
     * statuses line up.
     */
    private static int currentStepCount = 1;

    // Used to format a finished step on one line
    private static final String STEP_RESULTS_FORMAT  =
        "%-" + currentStepTextLenght + "s %-" + stepMessageLength + "s %-" + stepStatusLengh + "s";

    // Used to  format the current step
    private static final String STEP_RESULTS_FORMAT_CURRENT  =
        "%-" + currentStepTextLenght + "s" + " %s";

    // Used to format the status on its own line when the description is too long
    private static final String STEP_RESULTS_FORMAT_NEW_LINE  =
        "%-" + currentStepTextPlusMessageLength + "s %-" + stepStatusLengh + "s";

    /**
     * Delegates with streaming off, so results are buffered and shown only after the job ends.
     */
    public static JobOpResultSummary showJobResults(
        ZapiRunnerTransitionServer zapiRunner, String jobID, long cliTimeout, boolean verbose
    ) throws CredentialBankException, ZapiExecutionException {
        return showJobResults(zapiRunner, jobID, cliTimeout, verbose, false);
    }

    /**
     * Returns the summary counters, with timedOut set when polling ends without a final status and
     * exceptionOccured set when an ApiExecutionException is caught. CredentialBankException and
     * ZapiExecutionException from the server calls reach the caller unhandled.
     */
    public static JobOpResultSummary showJobResults(
        ZapiRunnerTransitionServer zapiRunner, String jobID, long cliTimeout, boolean verbose, boolean streaming
    ) throws CredentialBankException, ZapiExecutionException {
        JobOpResultSummary resultSummary = new JobOpResultSummary();
        StringBuffer outputBuffer = new StringBuffer();

        // One list per message type, filled by handleDeltaResults; types without a key here, such
        // as "Ok", are counted in the summary but not listed. printResultEntries reads every list
        // except "New-Step".
        Map<String, List<Result>> resultEntries = new HashMap<String, List<Result>>();
        resultEntries.put("Error", new ArrayList<Result>());
        resultEntries.put("Warning", new ArrayList<Result>());
        resultEntries.put("Notification", new ArrayList<Result>());
        resultEntries.put("Informational", new ArrayList<Result>());
        resultEntries.put("New-Step", new ArrayList<Result>());

        try {
            // Holds the latest status poll; the code after the loop reads it for the summary and
            // hint texts.
            TransitionSessionJobStatusResponse jobStatusResponse = null;
            TransitionSessionJobStatusRequest jobStatusRequest = new TransitionSessionJobStatusRequest().withJobId
                (jobID);
            String jobStatus = null;

            // Wait between polls; elapsedTime grows in steps of this value and is compared with
            // cliTimeout in the same unit.
            long sleepInterval = TransitionEnvironmentDefaults.getJobPoolSleepInterval();
            long elapsedTime = 0;
            // Number of result entries already fetched; handleDeltaResults uses it as the skip
            // count, so each poll fetches only new entries.
            int retreivedRecords = 0;
            int deltaRecs = 0;

            //INITIALIZE THE CURRENT STEP COUNTER
            currentStepCount = 1;

            // The step counter was just reset to 1, but the per-step tallies are reset only when
            // the first New-Step result arrives.
            ConsoleUtil.printNewLine();
            do { // run the loop atleast once and then check for job status completion
                try {
                    // The sleep comes before every poll, including the first, so the earliest
                    // status check happens one interval after the call.
                    Thread.sleep(sleepInterval);

                    jobStatusResponse =
                        zapiRunner.executeZapi(jobStatusRequest);

                    // jobStatus decides when the loop ends; the job info is also stored in
                    // CurrentActiveJob on every poll.
                    jobStatus = jobStatusResponse.getJobInfoRecord().getJobStatus();
                    jobStatusResponse.getJobInfoRecord().getLatestResultEntry();
                    CurrentActiveJob.setJobInfo(jobStatusResponse.getJobInfoRecord());

                    // get delta records if any
                    deltaRecs = handleDeltaResults(
                        zapiRunner, jobID, jobStatusResponse.getJobInfoRecord(), retreivedRecords,
                        resultSummary, verbose, resultEntries, streaming
                    );

                    // The timeout measures idle time, not total time, because any poll with new
                    // entries resets it. With an interval of 2000 and a cliTimeout of 10000, five
                    // polls in a row without new entries end the loop (elapsed 2000, 4000, 6000,
                    // 8000, 10000).
                    if (deltaRecs > 0) {
                        elapsedTime = 0; // reset elapsedtime if there is any delta
                        retreivedRecords = retreivedRecords + deltaRecs;
                    } else {
                        elapsedTime = elapsedTime + sleepInterval;
                    }
                } catch (InterruptedException ie) {
                    // An interrupted sleep ends polling with whatever status was read last.
                    LOGGER.error("JobOutputFormatter: Unexpected exception", ie);
                    break; // break out of loop
                }
            } while (
                (elapsedTime < cliTimeout) &&
                    !((jobStatus != null) && (JOB_STATUS_WAIT.contains(jobStatus)))
            );

            // Set the current step as dummy so that no further step line gets printed
            currentStep = OperationStep.DUMMY_STEP.toString();

            // Reached either with a final status or, after the idle timeout or an interrupt, with
            // a non-final one.
            if (JOB_STATUS_WAIT.contains(jobStatus)) { // while loop terminated because of job
                // status - either 'completed',
                // 'rejected' or 'aborted'
                if (!verbose && streaming && resultSummary.getErrorCount() == 0
                    && resultSummary.getSeriousWarningCount() == 0 && resultSummary.getWarningCount() == 0) {
                    ConsoleUtil.printMessage(
                        MsgKey.OPERATION_SUCCESSFULL.localize(
                            jobStatusResponse.getJobInfoRecord().getOperationName()
                        )
                    );
                    return resultSummary;
                }

                // Buffered mode adds blank lines and the detailed entry listing; in streaming mode
                // every entry was already printed as it arrived.
                if (!streaming) {
                    ConsoleUtil.printNewLineBlind();
                }
                // print the result summary
                printOperationSummary(resultSummary, jobStatusResponse);
                if (!streaming) {
                    ConsoleUtil.printNewLine();
                    printResultEntries(resultEntries, verbose); // print all the errors/warnings/notifications/infos
                }
                ConsoleUtil.printNewLine();
                // and now prepare for the 'next suggested steps' section
                StringBuffer nextSteps = new StringBuffer(600);
                printColorMessage(
                    ConsoleUtil.getUnderlinedText(
                        MsgKey.NEXT_SUGGESTED_STEPS.localize(),
                        '-'
                    ),
                    nextSteps,
                    streaming,
                    ConsoleUtil.getColorCode(MessageType.HIGHLIGHT)
                );
                // Only errors switch to the failure hints; warnings and notifications still get
                // the success hints.
                if (resultSummary.getErrorCount() == 0) { // print next summary steps
                    prepareSuccessSummary(jobStatusResponse, nextSteps, streaming);
                } else { // errors occurred
                    prepareFailureSummary(jobStatusResponse, nextSteps, streaming);
                    printNewLine(nextSteps, streaming);
                }

                ConsoleUtil.printMessage(nextSteps.toString());
            } else { // jobStatus did not match any of the final values
                // Non-final status: prints the timeout hints and flags the summary as timed out
                // instead of showing any results.
                ConsoleUtil.printNewLine();
                ConsoleUtil.printNewLineBlind();
                StringBuffer timeOutSummary = new StringBuffer(600);
                printColorMessage(
                    ConsoleUtil.getUnderlinedText(
                        MsgKey.NEXT_SUGGESTED_STEPS.localize(),
                        '-'
                    ),
                    timeOutSummary,
                    streaming,
                    ConsoleUtil.getColorCode(MessageType.HIGHLIGHT)
                );
                prepareTimeOutSummary(jobStatusResponse, timeOutSummary, streaming);
                ConsoleUtil.printMessage(timeOutSummary.toString());
                resultSummary.setTimedOut(true);
            }
        } catch (ApiExecutionException ae) {
            // Passing streaming as true writes the error straight to the console whatever mode the
            // caller asked for.
            printColorMessage(
                "Error(" + ae.getErrorCode() + ") : " + ae.getMessage() + "\n",
                outputBuffer,
                true,
                ConsoleUtil.getColorCode(MessageType.HIGHLIGHT)
            );
            resultSummary.setExceptionOccured(true);
        }

        return resultSummary;
    }

    /**
     * Builds a numbered list: the timeout note, then the job-status and job-results commands for
     * this job ID.
     */
    private static void prepareTimeOutSummary(
        TransitionSessionJobStatusResponse jobStatusResponse,
        StringBuffer timeOutSummary,
        boolean streaming
    ) {
        String jobID = jobStatusResponse.getJobInfoRecord().getJobId();
        StringBuffer text = new StringBuffer(NUMBER_OF_CHARS_PER_LINE);
        int counter = 1;
        text.append(counter++ + ". Timeout on waiting for completing this operation");
        // Running time is shown only when a start time is known; a start 95,500 ms before now
        // prints 95 seconds, since the long division by 1000 truncates.
        if (jobStatusResponse.getJobInfoRecord().getStartTimeMillis() > 0L) {
            text.append(
                " which has been running for the past "
                    + ((new GregorianCalendar().getTimeInMillis() -
                    jobStatusResponse.getJobInfoRecord().getStartTimeMillis()) / 1000L)
                    + " seconds"
            );
        }
        text.append('.');
        printMessage(text.toString(), timeOutSummary, streaming);
        printMessage(
            counter++ + ". Use 'transition job-status -j " + jobID + "' to check the status of this operations.",
            timeOutSummary, streaming
        );
        printMessage(
            counter++ + ". Use 'transition job-results -j " + jobID + "' to see the results of this operations.",
            timeOutSummary, streaming
        );
    }

    /**
     * Asks whether to show details, then prints errors, warnings, notifications and, when verbose,
     * informational entries, each under an underlined heading with its count.
     */
    private static void printResultEntries(
        Map<String, List<Result>> resultEntries,
        boolean verbose
    ) {
        List<Result> errors = resultEntries.get("Error");
        List<Result> warnings = resultEntries.get("Warning");
        List<Result> notifications = resultEntries.get("Notification");
        List<Result> infos = resultEntries.get("Informational");
        boolean askDetailsQuestion = false;
        // Without verbose, informational entries alone do not trigger the prompt, because they
        // would not be printed anyway.
        if (!verbose && (!errors.isEmpty() || !warnings.isEmpty() || !notifications.isEmpty())) {
            askDetailsQuestion = true;
        }
        if (verbose && (!errors.isEmpty() || !warnings.isEmpty() || !notifications.isEmpty() || !infos.isEmpty())) {
            askDetailsQuestion = true;
        }

        if (askDetailsQuestion) {
            String ans = " ";
            // Asks again until the answer is "yes" or "no" in any letter case.
            while (!"yes".equalsIgnoreCase(ans) && !"no".equalsIgnoreCase(ans)) {
                ans = ConsoleUtil.readData(
                    MsgKey.SEE_DETAILED_DESCRIPTION.localize(),
                    "yes", false
                );
            }
            boolean prompted = false;
            if ("yes".equalsIgnoreCase(ans)) {
                prompted = true;
            }
            ConsoleUtil.printNewLineBlind();
            if (prompted) {
                // Every section goes into one buffer that is printed at the end, so the listing
                // appears as a single block.
                StringBuffer outBuffer = new StringBuffer(600);
                if (!errors.isEmpty()) { // print the errors
                    printColorMessage(
                        ConsoleUtil.getUnderlinedText(
                            errors.size() + " Errors:",
                            '-'
                        ),
                        outBuffer,
                        false,
                        ConsoleUtil.getColorCode(MessageType.ERROR)
                    );
                    for (Result result : errors) {
                        // Streaming false together with this buffer makes printResultEntry append
                        // the entry instead of printing it.
                        printResultEntry(result, verbose, outBuffer, false, ConsoleUtil.getColorCode(MessageType.ERROR));
                    }
                }
                if (!warnings.isEmpty()) { // print the warnings
                    printColorMessage(
                        ConsoleUtil.getUnderlinedText(
                            warnings.size() + " Warnings:",
                            '-'
                        ),
                        outBuffer,
                        false,
                        ConsoleUtil.getColorCode(MessageType.WARNING)
                    );
                    for (Result result : warnings) {
                        printResultEntry(
                            result, verbose, outBuffer, false, ConsoleUtil.getColorCode(MessageType.WARNING)
                        );
                    }
                }
                if (!notifications.isEmpty()) { // print the notifications
                    printColorMessage(
                        ConsoleUtil.getUnderlinedText(
                            notifications.size() + " Notifications:",
                            '-'
                        ),
                        outBuffer,
                        false,
                        ConsoleUtil.getColorCode(MessageType.NOTIFICATION)
                    );
                    for (Result result : notifications) {
                        printResultEntry(
                            result, verbose, outBuffer, false, ConsoleUtil.getColorCode(MessageType.NOTIFICATION)
                        );
                    }
                }
                // Informational entries are listed only when verbose; printResultEntry would also
                // drop them without verbose.
                if (!infos.isEmpty() && verbose) { // print only if verbose
                    printColorMessage(
                        ConsoleUtil.getUnderlinedText(
                            infos.size() + " Informational:",
                            '-'
                        ),
                        outBuffer,
                        false,
                        ConsoleUtil.getColorCode(MessageType.INFORMATIONAL)
                    );
                    for (Result result : infos) {
                        printResultEntry(
                            result, verbose, outBuffer, false, ConsoleUtil.getColorCode(MessageType.INFORMATIONAL)
                        );
                    }
                }
                ConsoleUtil.printMessage(outBuffer.toString());
            }
        }
    } // end of method

    /**
     * Streaming prints the coloured message at once. Buffered mode writes the colour code, the
     * message and the default-colour code, then a newline, so each message fills one line and its
     * colour ends with it.
     */
    private static void printColorMessage(
        String message,
        StringBuffer stringBuffer,
        boolean streaming,
        String ansiColorCode
    ) {
        if (streaming) {
            ConsoleUtil.printMessage(message, ansiColorCode);
        } else {
            stringBuffer.append(ansiColorCode).append(message).append(
                ConsoleUtil.getColorCode(MessageType.DEFAULT)
            );
            stringBuffer.append('\n');
        }
    }

    /**
     * Same split without colour codes; in buffered mode the buffer has to be non-null.
     */
    private static void printMessage(String message, StringBuffer stringBuffer, boolean streaming) {
        if (streaming) {
            ConsoleUtil.printMessage(message);
        } else {
            stringBuffer.append(message);
            stringBuffer.append('\n');
        }
    }

    /**
     * Unlike printMessage, a null buffer is accepted in buffered mode and the message is then
     * dropped; printResultEntryOnScreen passes null together with streaming true.
     */
    private static void printRawMessage(String message, StringBuffer stringBuffer, boolean streaming) {
        if (streaming) {
            ConsoleUtil.printRawMessage(message);
        } else {
            if (stringBuffer != null) {
                stringBuffer.append(message);
                stringBuffer.append('\n');
            }
        }
    }

    /**
     * In buffered mode the colour code is not written, only the message and a newline.
     */
    private static void printRawMessageWithColor(
        String message, StringBuffer stringBuffer, boolean streaming, String ansiColorCode
    ) {
        if (streaming) {
            ConsoleUtil.printRawMessage(message, ansiColorCode);
        } else {
            if (stringBuffer != null) {
                stringBuffer.append(message);
                stringBuffer.append('\n');
            }
        }
    }

    /**
     * Newline counterpart of printMessage; there is no null check, so buffered callers must supply
     * a buffer.
     */
    private static void printNewLine(StringBuffer outputBuffer, boolean streaming) {
        if (streaming) {
            ConsoleUtil.printNewLine();
        } else {
            outputBuffer.append('\n');
        }
    }

    /**
     * Maps a result type to its console colour; any other type, including "New-Step", gets the
     * default colour.
     */
    private static String getColorCode(String resultType) {
        String ansiColorCode = ConsoleUtil.getColorCode(MessageType.DEFAULT);
        if ("Ok".equals(resultType)) {
            ansiColorCode = ConsoleUtil.getColorCode(MessageType.OK);
        } else if ("Error".equals(resultType)) {
            ansiColorCode = ConsoleUtil.getColorCode(MessageType.ERROR);
        } else if ("Warning".equals(resultType)) {
            ansiColorCode = ConsoleUtil.getColorCode(MessageType.WARNING);
        } else if ("Informational".equals(resultType)) {
            ansiColorCode = ConsoleUtil.getColorCode(MessageType.INFORMATIONAL);
        } else if ("Notification".equals(resultType)) {
            ansiColorCode = ConsoleUtil.getColorCode(MessageType.NOTIFICATION);
        }
        return ansiColorCode;
    }

    /**
     * Fetches the entries added since the last poll and returns how many arrived. When the job's
     * entry count minus retreivedRecords is positive, the iterator is started with that skip
     * count, read once using the record count the start call reports, and closed with the same
     * tag. The value returned is then the number of results actually read. A zero or negative
     * difference is returned unchanged, and the caller treats it as an idle poll.
     */
    private static int handleDeltaResults(
        ZapiRunnerTransitionServer zapiRunner,
        String jobID,
        TransitionJobInfo jobInfoRecord,
        int retreivedRecords,
        JobOpResultSummary resultSummary,
        boolean verbose,
        Map<String, List<Result>> resultEntries,
        boolean streaming
    ) throws CredentialBankException, ZapiExecutionException {
        // For example, 12 entries on the server and 9 already retrieved give 3 new ones, fetched
        // by skipping the first 9.
        int delta = jobInfoRecord.getNumberOfResultEntries().intValue() - retreivedRecords;

        Long totalSteps = jobInfoRecord.getTotalSteps();

        if (delta > 0) {
            // we have some delta records.
            TransitionSessionResultsIterStartRequest startRequest =
                new TransitionSessionResultsIterStartRequest();
            TransitionSessionResultsIterStartResponse startResponse =
                zapiRunner.executeZapi(
                    startRequest.withJobId(jobID).withSkipCount((long) retreivedRecords)
                );
            // now call the iter-next zapi
            TransitionSessionResultsIterNextRequest nextRequest =
                new TransitionSessionResultsIterNextRequest();
            // The tag ties the next and end calls to the iterator opened by the start call.
            nextRequest.setTag(startResponse.getTag());
            // prepare to use the start response object as input to the iter-next zapi
            nextRequest.setMaximum(startResponse.getRecords());

            TransitionSessionResultsIterNextResponse nextResponse =
                zapiRunner.executeZapi(nextRequest);

            // for the responseRecords, call the iter-end zapi
            TransitionSessionResultsIterEndRequest endRequest = new TransitionSessionResultsIterEndRequest();
            // The iterator is closed before the results are processed; they are already held in
            // nextResponse.
            endRequest.setTag(startResponse.getTag());
            zapiRunner.executeZapi(endRequest);
            // end-zapis invoked
            delta = 0; // for nextRecords we retreived 'x' records

            // now print the nextRecords details on the screen
            for (Result result : nextResponse.getResults()) {
                // delta is recounted from the returned results, so the caller advances its skip
                // count by what was actually read.
                delta++;
                // push this to appropriate list
                List<Result> entries = resultEntries.get(result.getMessageType());
                // Types without a list in the map are skipped here but still counted below.
                if (entries != null) {
                    entries.add(result);
                }

                ConsoleUtil.waitIfInterrupted(); // check if system interruption has happened
                // and now print the result
                if (streaming) {
                    // Streaming prints each entry in full at once; buffered mode only updates the
                    // step progress line and leaves the entries in the lists for
                    // printResultEntries.
                    printResultEntryOnScreen(result, verbose, getColorCode(result.getMessageType()));
                } else {
                    processCurrentStepResult(result, streaming, totalSteps);
                }

                // "Warning" results count as serious warnings and "Notification" results as
                // warnings; printOperationSummary and the early-return check in showJobResults
                // read the counters with this meaning.
                if ("Ok".equals(result.getMessageType())) {
                    resultSummary.incOkCount();
                } else if ("Error".equals(result.getMessageType())) {
                    resultSummary.incErrorCount();
                } else if ("Warning".equals(result.getMessageType())) {
                    resultSummary.incSeriousWarningCount();
                } else if ("Informational".equals(result.getMessageType())) {
                    resultSummary.incInfoCount();
                } else if ("Notification".equals(result.getMessageType())) {
                    resultSummary.incWarningCount();
                }
            }
        }


        // On a final status the open step line is completed here, since no further New-Step result
        // will arrive to close it; printLastStep does nothing in streaming mode.
        if (JOB_STATUS_WAIT.contains(jobInfoRecord.getJobStatus())) {
            // Print the last step if the job has finished
            printLastStep(
                currentStep, sBlockingErrors, sWarnings, sNotifications, sInfos, streaming, totalSteps
            );
        }
        return delta;
    }

    /**
     * Drives the buffered progress display: a New-Step result closes the previous step's line and
     * opens one for the new step, and every other result adds to the tallies that decide the
     * closing status.
     */
    private static void processCurrentStepResult(Result result, boolean streaming, Long totalSteps) {

        if (streaming) {
            // Returns before currentStep is updated, so streaming leaves the step state untouched.
            return;
        } else {
            if (result.getMessageType().equals("New-Step")) {
                // On the first New-Step of a run currentStep is still the dummy, so this prints
                // nothing.
                printLastStep(
                    currentStep, sBlockingErrors, sWarnings, sNotifications, sInfos, streaming, totalSteps
                );
                // Get the message
                String currentTextVerbose =
                    OperationStepMessages.SESSION_STEP_MESSAGE_MAP.get(result.getCurrentStep());

                // Prints "[n/total] text" with no status yet; printLastStep later rewrites this
                // line from its start with a leading "\r" and adds the status.
                ConsoleUtil.printWithSystemOutPrint(
                    String.format(
                        STEP_RESULTS_FORMAT_CURRENT,
                        "[" +
                            ConsoleUtil.getCenteredText(
                                getCurrentStepText(
                                    currentStepCount,
                                    totalSteps
                                ),
                                currentStepTextLenght - 2
                            ) + "]",
                        currentTextVerbose
                    )
                );

                //RESET
                sBlockingErrors = 0;
                // The tallies start over for the new step only after the previous step has been
                // printed with its own counts.
                sNotifications = 0;
                sInfos = 0;
                sWarnings = 0;
            }

            // The New-Step result itself matches none of these types, so it is not tallied; Ok and
            // Informational share one tally.
            if (result.getMessageType().equals("Error")) {
                sBlockingErrors += 1;
            } else if (result.getMessageType().equals("Warning")) {
                sWarnings += 1;
            } else if (result.getMessageType().equals("Notification")) {
                sNotifications += 1;
            } else if (result.getMessageType().equals("Informational") || result.getMessageType().equals("Ok")) {
                sInfos += 1;
            }

        }

        // Update the last step
        currentStep = result.getCurrentStep();
    }

    /**
     * Builds the counter text; step 3 of 12 gives "3/12".
     */
    private static String getCurrentStepText(int currentStep, Long totalSteps) {
        return currentStep + "/" + totalSteps;
    }

    /**
     * Completes the open step line with a status chosen by precedence: Errors over Warnings over
     * Notifications over Ok. For example, 0 errors, 2 warnings and 1 notification give "Warnings"
     * in the warning colour. The tallies arrive as parameters that shadow the static fields of the
     * same names, while the dummy-step guard reads the static currentStep field.
     */
    private static void printLastStep(
        String lastStep, int sBlockingErrors,
        int sWarnings, int sNotifications, int sInfos, boolean streaming, Long totalSteps) {
        String ansiColorCode;
        String nextTextVerbose;
        String status;

        if (streaming) {
            return;
        }

        // Nothing to print while still at the initial dummy step
        if (!currentStep.equals(OperationStep.DUMMY_STEP.toString())) {

            // Ok is the status of a step with no results or only Ok and Informational ones.
            ansiColorCode = ConsoleUtil.getColorCode(MessageType.OK);

            status = "Informational";
            // Get the status for this step
            status = "Ok";

            if (sInfos > 0) {
                status = "Ok";
                ansiColorCode = ConsoleUtil.getColorCode(MessageType.OK);
            }

            if (sNotifications > 0) {
                status = "Notifications";
                ansiColorCode = ConsoleUtil.getColorCode(MessageType.NOTIFICATION);
            }

            if (sWarnings > 0) {
                status = "Warnings";
                ansiColorCode = ConsoleUtil.getColorCode(MessageType.WARNING);
            }

            if (sBlockingErrors > 0) {
                status = "Errors";
                ansiColorCode = ConsoleUtil.getColorCode(MessageType.ERROR);
            }

            // A step text longer than the 90-column field is printed as the full step line,
            // followed by the status alone on the next line in the same column the one-line form
            // uses.
            nextTextVerbose = OperationStepMessages.SESSION_STEP_MESSAGE_MAP.get(lastStep);

            //Check if it fits in one line or two lines
            if (nextTextVerbose.length() > stepMessageLength) {

                //If it doesn't fit on the line, print two lines
                ConsoleUtil.printWithAnsiOutPrintColor(
                    "\r" + String.format(
                        STEP_RESULTS_FORMAT_CURRENT,
                        "[" +
                            ConsoleUtil.getCenteredText(
                                getCurrentStepText(
                                    currentStepCount,
                                    totalSteps
                                ),
                                currentStepTextLenght - 2
                            ) + "]",
                        nextTextVerbose
                    ), ansiColorCode
                );
                // The blank first argument is padded to 98 columns, so the status starts where the
                // one-line format puts it.
                ConsoleUtil.printWithAnsiOutPrintColor(
                    String.format(
                        STEP_RESULTS_FORMAT_NEW_LINE,
                        " ",
                        "[" + ConsoleUtil.getCenteredText(status, stepStatusLengh - 2) + "]"
                    ), ansiColorCode
                );

            } else {
                // Overwrite the current step line with the step and its status

                ConsoleUtil.printWithAnsiOutPrintColor(
                    "\r" + String.format(
                        STEP_RESULTS_FORMAT,
                        "[" +
                            ConsoleUtil.getCenteredText(
                                getCurrentStepText(
                                    currentStepCount,
                                    totalSteps
                                ),
                                currentStepTextLenght - 2
                            ) + "]",
                        nextTextVerbose,
                        "[" + ConsoleUtil.getCenteredText(status, stepStatusLengh - 2) + "]"
                    ),
                    ansiColorCode
                );
            }

            // Advanced only after a line is completed. The first New-Step therefore shows 1, and
            // each later one shows the number of finished steps plus one.
            currentStepCount += 1;

        }
    }

    /**
     * Streaming path; New-Step markers are not printed as entries.
     */
    private static void printResultEntryOnScreen(Result result, boolean verbose, String ansiColorCode) {
        if (!result.getMessageType().equals("New-Step")) {
            printResultEntry(result, verbose, null, true, ansiColorCode);
        }
    }

    /**
     * Prints an entry as its description line, its message lines, then corrective-action and
     * affected-objects lines when present, followed by a blank line. Without verbose,
     * Informational and Ok entries are skipped, matched ignoring case.
     */
    private static void printResultEntry(
        Result result, boolean verbose, StringBuffer stringBuffer, boolean streaming, String ansiColorCode
    ) {
        if (!verbose) {
            if ("Informational".equalsIgnoreCase(result.getMessageType()) ||
                "Ok".equalsIgnoreCase(result.getMessageType())
            ) {
                return;
            }
        }
        printRawMessage(getFormattedMessage(result, EMessageType.DESCRIPTION), stringBuffer, streaming);
        printRawMessage(getFormattedMessage(result, EMessageType.ERROR), stringBuffer, streaming);

        if (!StringUtils.isBlank(result.getCorrectiveAction())) {
            printRawMessage(
                getFormattedMessage(result, EMessageType.CORRECTIVE_ACTION),
                stringBuffer,
                streaming
            );
        }

        // A null list and an empty list both skip the affected-objects line.
        if ((result.getAffectedObjects() != null) && !result.getAffectedObjects().isEmpty()) {
            printRawMessage(
                getFormattedMessage(result, EMessageType.AFFECTED_OBJECTS),
                stringBuffer,
                streaming
            );
        }
        printNewLine(stringBuffer, streaming);
    } // end of the print entry method


    /**
     * Formats the error part of one sample result whose text is longer than a line, which runs the
     * wrapping loop; the formatted string is discarded.
     */
    public static void main(String[] args) {
        Result result = new Result();
        result.setDescription(
            "7-Mode system volume 'Payroll' is paired with the Vserver 'prim_vs_004' volume "
                + "'com.soltevo.transition.session.dal.CmodeVolumeInfo@cfaced[volumeName=Payroll,aggregate=aggr08,"
                + "newVolume=true,created=true]'."
        );
        result.setMessage(
            "7-Mode system volume 'Payroll' is paired with the Vserver 'prim_vs_004' volume "
                + "'com.soltevo.transition.session.dal.CmodeVolumeInfo@cfaced[volumeName=Payroll,aggregate=aggr08,"
                + "newVolume=true,created=true]'."
        );
        result.setCorrectiveAction(
            "7-Mode system volume 'Payroll' is paired with the Vserver 'prim_vs_004' volume "
                + "'com.soltevo.transition.session.dal.CmodeVolumeInfo@cfaced[volumeName=Payroll,aggregate=aggr08,"
                + "newVolume=true,created=true]'."
        );
        result.setMessageType("Ok");
        getFormattedMessage(result, EMessageType.ERROR);
    }

    /**
     * Word-wraps one part of a result into fixed-width lines and returns them joined by newlines,
     * with no trailing newline. The first line is 95 wide for the description, 91 for the message,
     * 72 for the corrective action and 73 for the affected objects; later lines are 91. A
     * 150-character message whose last space within 91 is at index 88 gives a first line of
     * characters 0 to 87, then the remaining 61 characters fit on a second line.
     */
    private static String getFormattedMessage(
        Result result, EMessageType messageType
    ) {
        StringBuffer stringBuffer = new StringBuffer(600);
        String message = null;
        switch (messageType) {
            case DESCRIPTION:
                message = result.getDescription();
                break;
            case ERROR:
                message = result.getMessage();
                break;
            case CORRECTIVE_ACTION:
                message = result.getCorrectiveAction();
                break;
            case AFFECTED_OBJECTS:
                // Affected objects become "{ a , b }"; a null list gives an empty string.
                StringBuffer buffer = new StringBuffer();
                boolean first = true;
                if (result.getAffectedObjects() != null) {
                    buffer.append("{ ");
                    for (AffectedObject affectedObject : result.getAffectedObjects()) {
                        if (first) {
                            first = false;
                        } else {
                            buffer.append(" , ");
                        }
                        buffer.append(affectedObject.getObjectName());
                    }
                    buffer.append(" }");
                }
                message = buffer.toString();
                break;
            default:
                assert false;
                break;
        }

        // Each loop pass emits one line: startIndex marks the start of the unprinted text, and
        // endIndex the whitespace where the previous line was cut, or -1 before the first cut.
        int colLength = NUMBER_OF_CHARS_PER_LINE;
        int startIndex = 0;
        int endIndex = -1; // lastindex of the message
        boolean printResultTypeInNewLine = false;
        int idealEndIndex = 0;

        do {
            // by default we would try to print the result type in the same line as the first line of the
            // description
            printResultTypeInNewLine = false;
            if (startIndex == 0) { // first pass
                if (messageType == EMessageType.DESCRIPTION) {
                    colLength = DESC_MSG_FORMAT_COL_LEN;
                } else if (messageType == EMessageType.CORRECTIVE_ACTION) {
                    colLength = CA_MSG_FORMAT_HEADER_COL_LEN;
                } else if (messageType == EMessageType.ERROR) {
                    colLength = ERR_MSG_FORMAT_COL_LEN;
                } else if (messageType == EMessageType.AFFECTED_OBJECTS) {
                    colLength = AO_MSG_FORMAT_HEADER_COL_LEN;
                }
            } else {
                // Continuation lines use the 91-column width for every part and are separated from
                // the previous line by a newline.
                colLength = ERR_MSG_FORMAT_COL_LEN; // same size
                stringBuffer.append('\n');
            }

            // The window ends colLength characters past the previous cut; a cut at 88 with width
            // 91 gives an ideal end of 179.
            idealEndIndex = (endIndex == -1) ? (colLength) : (endIndex + colLength);
            // When the rest fits, it is formatted as one line and the loop ends; a blank message
            // also ends here, after a single line.
            if (StringUtils.isBlank(message) || (message.substring(startIndex).length() < colLength)) {
                // print the remaining of the message
                if (messageType == EMessageType.DESCRIPTION) {
                    if (startIndex == 0) {
                        stringBuffer.append(
                            String.format(
                                DESC_MSG_FORMAT,
                                result.getMessageCode(),
                                message,
                                StringUtils.center(result.getMessageType(), RESULT_TYPE_COLS)
                            )
                        );
                    } else {
                        stringBuffer.append(String.format(DESC_MSG_FORMAT_NEXT_LINE, message.substring(startIndex)));
                    }
                } else if (messageType == EMessageType.ERROR) {
                    if (startIndex == 0) {
                        stringBuffer.append(String.format(ERR_MSG_FORMAT, message));
                    } else {
                        stringBuffer.append(String.format(ERR_MSG_FORMAT, message.substring(startIndex)));
                    }
                } else if (messageType == EMessageType.CORRECTIVE_ACTION) {
                    if (startIndex == 0) {
                        stringBuffer.append(
                            String.format(ERR_MSG_FORMAT_HEADER, "CORRECTIVE-ACTION", message)
                        );
                    } else {
                        stringBuffer.append(
                            String.format(
                                ERR_MSG_FORMAT,
                                message.substring(startIndex)
                            )
                        );
                    }
                } else if (messageType == EMessageType.AFFECTED_OBJECTS) {
                    if (startIndex == 0) {
                        stringBuffer.append(String.format(ERR_MSG_FORMAT_HEADER, "AFFECTED-OBJECTS", message));
                    } else {
                        stringBuffer.append(String.format(ERR_MSG_FORMAT, message.substring(startIndex)));
                    }
                }
                break;
            }
            // cut message into multiple parts
            {
                // get the 'last' occurence of a blank space before the 'idealEndIndex' position
                char[] spaceChars = {' ', '\t', '\n'};
                // Looks backward from the window end for a space, tab or newline to cut at,
                // keeping the furthest one found within the unprinted text.
                int candidateEndIndex = -1;
                for (char ch : spaceChars) {
                    candidateEndIndex = message.lastIndexOf(ch, idealEndIndex);
                    if (candidateEndIndex != -1) {
                        if ((endIndex != -1) && (endIndex >= startIndex)) {
                            if (endIndex < candidateEndIndex) {
                                endIndex = candidateEndIndex;
                            }
                        } else {
                            endIndex = candidateEndIndex;
                        }
                    }
                }

                // we would prefer to print result type (i.e. descriptionType) within the same line
                if ((endIndex == -1) || (endIndex < startIndex)) {
                    // No whitespace inside the window: the cut moves forward to whitespace after
                    // the window, or to the last character when that search finds none, and a
                    // description's type tag is then put on a line of its own.
                    printResultTypeInNewLine = true;

                    for (char ch : spaceChars) {
                        candidateEndIndex = message.indexOf(ch, idealEndIndex); // get the first occurrence of one of the  space characters - this
                        // is for the case when there is only one word between the last
                        // occurrence of any other character to the last 'idealEndIndex' position
                        if (candidateEndIndex == -1) {
                            endIndex = message.length() - 1;
                        } else if ((endIndex != -1) && (endIndex >= startIndex)) {
                            if (endIndex > candidateEndIndex) {
                                endIndex = candidateEndIndex;
                            }
                        } else {
                            endIndex = candidateEndIndex;
                        }
                    }
                }

                // Formats the cut segment like the single-line cases above, but ends it at
                // endIndex.
                if (messageType == EMessageType.DESCRIPTION) {
                    if (endIndex < 0) {
                        stringBuffer.append(
                            result.getMessageCode() + ": " +
                                message.substring(startIndex)
                        );
                        if (startIndex == 0) {
                            stringBuffer.append('\n');
                            stringBuffer.append(
                                String.format(
                                    DESC_MSG_FORMAT,
                                    "", StringUtils.center(result.getMessageType(), RESULT_TYPE_COLS)
                                )
                            );
                        }
                    } else {
                        // When the first line overruns, the description is written unpadded after
                        // its code, and the type tag goes on the next line in the type column.
                        if (printResultTypeInNewLine) {
                            stringBuffer.append(
                                result.getMessageCode() + ": " + message.substring(startIndex, endIndex - 1)
                            );
                            if (startIndex == 0) {
                                stringBuffer.append('\n');
                                stringBuffer.append(
                                    String.format(
                                        DESC_MSG_FORMAT,
                                        "", "", StringUtils.center(result.getMessageType(), RESULT_TYPE_COLS)
                                    )
                                );
                            }
                        } else {
                            // Normal cut: the first line carries the code, the text and the type
                            // tag; later lines are indented 4 spaces by DESC_MSG_FORMAT_NEXT_LINE.
                            if (startIndex == 0) {
                                stringBuffer.append(
                                    String.format(
                                        DESC_MSG_FORMAT,
                                        result.getMessageCode(),
                                        message.substring(startIndex, endIndex),
                                        StringUtils.center(result.getMessageType(), RESULT_TYPE_COLS)
                                    )
                                );
                            } else {
                                stringBuffer.append(
                                    String.format(
                                        DESC_MSG_FORMAT_NEXT_LINE,
                                        message.substring(startIndex, endIndex)
                                    )
                                );
                            }
                        }
                    }
                } else if (messageType == EMessageType.ERROR) {
                    if (endIndex < 0) {
                        if (startIndex == 0) {
                            stringBuffer.append(String.format(ERR_MSG_FORMAT, message.substring(startIndex)));
                        } else {
                            stringBuffer.append(String.format(ERR_MSG_FORMAT, message.substring(startIndex)));
                        }
                    } else {
                        if (startIndex == 0) {
                            stringBuffer.append(
                                String.format(
                                    ERR_MSG_FORMAT,
                                    message.substring(startIndex, endIndex)
                                )
                            );
                        } else {
                            stringBuffer.append(
                                String.format(
                                    ERR_MSG_FORMAT,
                                    message.substring(startIndex, endIndex)
                                )
                            );
                        }
                    }
                } else if (messageType == EMessageType.CORRECTIVE_ACTION) {
                    if (endIndex < 0) {
                        if (startIndex == 0) {
                            stringBuffer.append(
                                String.format(
                                    ERR_MSG_FORMAT_HEADER,
                                    "CORRECTIVE-ACTION",
                                    message.substring(startIndex)
                                )
                            );
                        } else {
                            stringBuffer.append(
                                String.format(
                                    ERR_MSG_FORMAT,
                                    message.substring(startIndex)
                                )
                            );
                        }
                    } else {
                        if (startIndex == 0) {
                            stringBuffer.append(
                                String.format(
                                    ERR_MSG_FORMAT_HEADER,
                                    "CORRECTIVE-ACTION",
                                    message.substring(startIndex, endIndex)
                                )
                            );
                        } else {
                            stringBuffer.append(
                                String.format(
                                    ERR_MSG_FORMAT,
                                    message.substring(startIndex, endIndex)
                                )
                            );
                        }
                    }
                } else if (messageType == EMessageType.AFFECTED_OBJECTS) {
                    if (endIndex < 0) {
                        if (startIndex == 0) {
                            stringBuffer.append(
                                String.format(
                                    ERR_MSG_FORMAT_HEADER,
                                    "AFFECTED-OBJECTS",
                                    message.substring(startIndex)
                                )
                            );
                        } else {
                            stringBuffer.append(String.format(ERR_MSG_FORMAT, message.substring(startIndex)));
                        }
                    } else {
                        if (startIndex == 0) {
                            stringBuffer.append(
                                String.format(
                                    ERR_MSG_FORMAT_HEADER,
                                    "AFFECTED-OBJECTS",
                                    message.substring(startIndex, endIndex)
                                )
                            );
                        } else {
                            stringBuffer.append(
                                String.format(
                                    ERR_MSG_FORMAT,
                                    message.substring(startIndex, endIndex)
                                )
                            );
                        }
                    }
                }
                // Skips the whitespace at the cut so the next line does not start with it; the
                // loop goes on while endIndex is positive and inside the message.
                startIndex = endIndex + 1;
            }
        } while ((endIndex < message.length()) && (endIndex > 0));

        return stringBuffer.toString();
    }

    /**
     * Prints straight to the console in both modes: a headline chosen from the counters, then one
     * count line per type. The blocking-error line is always printed, with its failed or passed
     * message; the other lines appear only when their count is above zero. Without errors, serious
     * warnings plus warnings give the warnings-and-notifications headline, either one alone gives
     * its matching headline, and neither gives plain success. Any error gives the failed headline
     * with the session name.
     */
    private static void printOperationSummary(
        JobOpResultSummary resultSummary,
        TransitionSessionJobStatusResponse jobStatusResponse
    ) {
        ConsoleUtil.printRawMessage(
            ConsoleUtil.getUnderlinedText(
                "Operation summary:",
                '-'
            ),
            ConsoleUtil.getColorCode(MessageType.HIGHLIGHT)
        );
        String operation = jobStatusResponse.getJobInfoRecord().getOperationName();
        String sessionName = jobStatusResponse.getJobInfoRecord().getSessionName();
        if (resultSummary.getErrorCount() == 0) {
            if ((resultSummary.getSeriousWarningCount() > 0) &&
                (resultSummary.getWarningCount() > 0)
            ) {
                ConsoleUtil.printRawMessage(
                    MsgKey.OPERATION_SUCCESSFULL_WARNINGS_NOTIFICATIONS.localize(operation),
                    ConsoleUtil.getColorCode(MessageType.HIGHLIGHT)
                );
            } else if (resultSummary.getSeriousWarningCount() > 0) {
                ConsoleUtil.printRawMessage(
                    MsgKey.OPERATION_SUCCESSFULL_WARNINGS.localize(operation),
                    ConsoleUtil.getColorCode(MessageType.HIGHLIGHT)
                );
            } else if (resultSummary.getWarningCount() > 0) {
                ConsoleUtil.printRawMessage(
                    MsgKey.OPERATION_SUCCESSFULL_NOTIFICATIONS.localize(operation),
                    ConsoleUtil.getColorCode(MessageType.HIGHLIGHT)
                );
            } else {
                ConsoleUtil.printRawMessage(
                    MsgKey.OPERATION_SUCCESSFULL.localize(operation),
                    ConsoleUtil.getColorCode(MessageType.HIGHLIGHT)
                );
            }
        } else {
            // errors occurred
            ConsoleUtil.printRawMessage(
                MsgKey.OPERATION_FAILED.localize(operation, sessionName),
                ConsoleUtil.getColorCode(MessageType.ERROR)
            );
        }
        ConsoleUtil.printNewLine();
        if (resultSummary.getErrorCount() > 0) {
            ConsoleUtil.printRawMessage(
                String.format(
                    COUNTER_MSG_FORMAT,
                    resultSummary.getErrorCount(),
                    MsgKey.BLOCKING_ERRORS_FAILED.localize()
                ),
                ConsoleUtil.getColorCode(MessageType.ERROR)
            );
        } else {
            ConsoleUtil.printRawMessage(
                String.format(
                    COUNTER_MSG_FORMAT,
                    resultSummary.getErrorCount(),
                    MsgKey.BLOCKING_ERRORS_PASSED.localize()
                ),
                ConsoleUtil.getColorCode(MessageType.ERROR)
            );
        }
        // This line counts "Warning" results in the serious-warning colour; the next line counts
        // "Notification" results under the warnings message.
        if (resultSummary.getSeriousWarningCount() > 0) {
            ConsoleUtil.printMessage(
                String.format(
                    COUNTER_MSG_FORMAT,
                    resultSummary.getSeriousWarningCount(),
                    MsgKey.SERIOUS_WARNINGS.localize()
                ),
                ConsoleUtil.getColorCode(MessageType.SERIOUS_WARNING)
            );
        }
        if (resultSummary.getWarningCount() > 0) {
            ConsoleUtil.printMessage(
                String.format(
                    COUNTER_MSG_FORMAT,
                    resultSummary.getWarningCount(),
                    MsgKey.WARNING_MSGS.localize()
                ),
                ConsoleUtil.getColorCode(MessageType.NOTIFICATION)
            );
        }
        if (resultSummary.getInfoCount() > 0) {
            ConsoleUtil.printMessage(
                String.format(
                    COUNTER_MSG_FORMAT,
                    resultSummary.getInfoCount(),
                    MsgKey.INFO_MSGS.localize()
                ),
                ConsoleUtil.getColorCode(MessageType.INFORMATIONAL)
            );
        }
        if (resultSummary.getOkCount() > 0) {
            ConsoleUtil.printMessage(
                String.format(
                    COUNTER_MSG_FORMAT,
                    resultSummary.getOkCount(),
                    MsgKey.OK_MSGS.localize()
                ),
                ConsoleUtil.getColorCode(MessageType.OK)
            );
        }
    }

    /**
     * This method gives the summary to the user in the case of job execution being successful
     */
    private static void prepareSuccessSummary(
        TransitionSessionJobStatusResponse jobStatusResponse,
        StringBuffer outputBuffer,
        boolean streaming
    ) {
        // Item 1, the job-results hint, is shared by every operation, and the operation-specific
        // helpers continue numbering at 2. An operation name not listed below gets only item 1 and
        // no trailing blank line.
        printMessage(
            "1. " + MsgKey.SEE_JOB_RESULTS.localize(
                jobStatusResponse.getJobInfoRecord().getJobId()
            ), outputBuffer, streaming
        ); // this line is
        // printed by default.
        String operation = jobStatusResponse.getJobInfoRecord().getOperationName();
        if ("precheck".equals(operation)) {
            printPrecheckOpSuccessSummary(jobStatusResponse, outputBuffer, streaming);
            printNewLine(outputBuffer, streaming);
        } else if ("start".equals(operation)) {
            printStartOpSuccessSummary(jobStatusResponse, outputBuffer, streaming);
            printNewLine(outputBuffer, streaming);
        } else if ("pause".equals(operation)) {
            printPauseOpSuccessSummary(jobStatusResponse, outputBuffer, streaming);
            printNewLine(outputBuffer, streaming);
        } else if ("resume".equals(operation)) {
            printResumeOpSuccessSummary(jobStatusResponse, outputBuffer, streaming);
            printNewLine(outputBuffer, streaming);
        } else if ("complete".equals(operation)) {
            printCompleteOpSuccessSummary(jobStatusResponse, outputBuffer, streaming);
            printNewLine(outputBuffer, streaming);
        } else if ("abort".equals(operation)) {
            printAbortOpSuccessSummary(jobStatusResponse, outputBuffer, streaming);
            printNewLine(outputBuffer, streaming);
        }
    } // end of method

    /**
     * Prints the review result summary of the operation 'precheck' in the case of no error
     */
    private static void printPrecheckOpSuccessSummary(
        TransitionSessionJobStatusResponse jobStatusResponse,
        StringBuffer outputBuffer,
        boolean streaming
    ) {
        int counter = 2;
        printMessage(counter++ + ". " + MsgKey.PRECHECK_OP_SUMMARY_REVIEW.localize(), outputBuffer, streaming);
        // The start suggestion is added only after a "full" precheck.
        if (jobStatusResponse.getJobInfoRecord().getPrecheckType().equals("full")) {
            printMessage(
                counter++ + ". " + MsgKey.PRECHECK_OP_SUMMARY_START_SUGGESTION.localize(
                    "Start data copy",  // suggestedCmdName
                    jobStatusResponse.getJobInfoRecord().getSessionName()
                ), outputBuffer, streaming
            );
        }
    } // end of method

    /**
     * Prints the review result summary of the operation 'start' in the case of no error
     */
    private static void printStartOpSuccessSummary(
        TransitionSessionJobStatusResponse jobStatusResponse,
        StringBuffer outputBuffer,
        boolean streaming
    ) {
        // Numbering starts at 2 because prepareSuccessSummary already printed item 1.
        int counter = 2;
        printMessage(
            counter++ + ". " + MsgKey.START_SUGGESTION_STATUS.localize(
                "View session status",
                jobStatusResponse.getJobInfoRecord().getJobId()
            ), outputBuffer, streaming
        );
        printMessage(
            counter++ + ". " + MsgKey.START_SUGGESTION_COMPLETE.localize(
                "Copy-update", "Start cut-over",
                jobStatusResponse.getJobInfoRecord().getSessionName()
            ), outputBuffer, streaming
        );
    } // end of method

    /**
     * Prints the review result summary of the operation 'complete' in the case of no error
     */
    private static void printCompleteOpSuccessSummary(
        TransitionSessionJobStatusResponse jobStatusResponse,
        StringBuffer outputBuffer,
        boolean streaming
    ) {
        int counter = 2;
        printMessage(
            counter++ + ". " + MsgKey.COMPLETE_OP_SUMMARY_REVIEW_BEFORE_CLIENT_ACCESS.localize(),
            outputBuffer,
            streaming
        );

    } // end of method

    /**
     * Prints the review result summary of the operation 'pause' in the case of no error
     */
    private static void printPauseOpSuccessSummary(
        TransitionSessionJobStatusResponse jobStatusResponse,
        StringBuffer outputBuffer,
        boolean streaming
    ) {
        int counter = 2;

        printMessage(
            counter++ + ". " + MsgKey.PAUSE_OP_SUMMARY_RESUME_HELP.localize(
                "Resume data copy", // suggestedCmdName for the resume operation
                jobStatusResponse.getJobInfoRecord().getSessionName()
            ), outputBuffer, streaming
        );
    } // end of method

    /**
     * Prints the review result summary of the operation 'resume' in the case of no error
     */
    private static void printResumeOpSuccessSummary(
        TransitionSessionJobStatusResponse jobStatusResponse,
        StringBuffer outputBuffer,
        boolean streaming
    ) {
        int counter = 2;

        printMessage(
            counter++ + ". " + MsgKey.RESUME_OP_SUMMARY_RESUME_HELP.localize(
                "Pause data copy", // suggestedCmdName for the pause operation
                jobStatusResponse.getJobInfoRecord().getSessionName()
            ), outputBuffer, streaming
        );
    } // end of method

    /**
     * Prints the review result summary of the operation 'abort' in the case of no error
     */
    private static void printAbortOpSuccessSummary(
        TransitionSessionJobStatusResponse jobStatusResponse,
        StringBuffer outputBuffer,
        boolean streaming
    ) {
        int counter = 2;

        printMessage(
            counter++ + ". " + MsgKey.ABORT_OP_SUMMARY_HELP.localize(
                jobStatusResponse.getJobInfoRecord().getSessionName()
            ), outputBuffer, streaming
        );
    } // end of method

    /**
     * This method gives the summary to the user in the case of job execution being unsuccessful
     */
    private static void prepareFailureSummary(
        TransitionSessionJobStatusResponse jobStatusResponse,
        StringBuffer outputBuffer,
        boolean streaming
    ) {
        // Failure hints are numbered from 1 here, because prepareSuccessSummary's shared item is
        // not printed on this path; the operation name fills both placeholders of the localized
        // message.
        int counter = 1;
        String operation = jobStatusResponse.getJobInfoRecord().getOperationName();
        printMessage(counter++ + ". " + MsgKey.FIX_ERRORS_RERUN_OPERATION.localize(operation, operation), outputBuffer,
            streaming
        );
        printMessage(
            counter++ + ". " + MsgKey.SEE_JOB_RESULTS.localize(
                jobStatusResponse.getJobInfoRecord().getJobId()
            ), outputBuffer, streaming
        );
    } // end of method

    // ---------------------------------------------------------------- inner classes -------------------
    enum EMessageType {
        /**
         * Selects which part of a result getFormattedMessage formats, which decides its first-line
         * width and its header label.
         */
        DESCRIPTION,
        ERROR,
        CORRECTIVE_ACTION,
        AFFECTED_OBJECTS
    }
    // ---------------------------------------------------------------- end of inner classes -------------------
}
