/*
 * Polls a transition job until it reaches a final status and shows its result entries on the
 * console. Entries are either streamed one by one as they arrive or drawn as a per-step progress
 * list followed by an optional detailed listing. showJobResults drives the polling loop, and each
 * poll calls handleDeltaResults, which fetches only the entries not yet seen, attaches their
 * affected resources and objects, and tallies them into a JobOpResultSummary. The step tracker
 * keeps the open step's text and per-type counts in static fields, and completes that step's line
 * when the next New-Step entry arrives or the job ends. The getFormatted* and getIndentedMessage
 * methods wrap text into fixed-width columns of a 120-character line.
 */
package com.soltevo.transition.cli.util;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.transition.api.transition.AffectedObject;
import com.soltevo.transition.api.transition.AffectedResource;
import com.soltevo.transition.api.transition.ErrorInformation;
import com.soltevo.transition.api.transition.Result;
import com.soltevo.transition.api.transition.SubAffectedObject;
import com.soltevo.transition.api.transition.TransitionJobInfo;
import com.soltevo.transition.api.transition.TransitionSessionJobStatusRequest;
import com.soltevo.transition.api.transition.TransitionSessionJobStatusResponse;
import com.soltevo.transition.api.transition.TransitionSessionResultentryObjectsIterEndRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultentryObjectsIterNextRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultentryObjectsIterNextResponse;
import com.soltevo.transition.api.transition.TransitionSessionResultentryObjectsIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultentryObjectsIterStartResponse;
import com.soltevo.transition.api.transition.TransitionSessionResultentryResourcesIterEndRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultentryResourcesIterNextRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultentryResourcesIterNextResponse;
import com.soltevo.transition.api.transition.TransitionSessionResultentryResourcesIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultentryResourcesIterStartResponse;
import com.soltevo.transition.api.transition.TransitionSessionResultsIterEndRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultsIterNextRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultsIterNextResponse;
import com.soltevo.transition.api.transition.TransitionSessionResultsIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultsIterStartResponse;
import com.soltevo.transition.cli.CurrentActiveJob;
import com.soltevo.transition.cli.MsgKey;
import com.soltevo.transition.common.TransitionEnvironmentDefaults;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionStatus;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.common.util.PrecutoverMode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerTransitionServer;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Has only static members. The step tracker's state (currentStep, the s* counters and
 * currentStepCount) lives in static fields, so it carries over between calls. showJobResults
 * resets currentStepCount when it starts and currentStep when its polling loop ends; the s*
 * counters are reset only by a New-Step entry.
 */
public final class JobOutputFormatter {
    
    /**
     * Width of the message-code column: the six-character literal gives 6, so codes are
     * left-padded to 6 columns in DESC_MSG_FORMAT.
     */
    private static final int ERROR_NUMBER_COLS = "BEXXXX".length();
    private static final int RESULT_TYPE_AREA_COLS = 25;
    private static final int RESULT_TYPE_COLS = 15;
    /**
     * Columns before the "> " marker of affected-object and affected-resource headings; the deeper
     * indents in the getFormattedMessageAffected* methods are built on top of it.
     */
    private static final int LEFT_MARGIN = 4; 
    private static final int ERR_CA_HEADING = 16;
    /**
     * Target line width. It is used directly by the affected-object and affected-resource
     * wrapping, and it is the base from which DESC_MSG_FORMAT_COL_LEN is derived.
     */
    private static final int NUMBER_OF_CHARS_PER_LINE = 120;
    
    /**
     * Text of the step whose progress line is open on screen. The DUMMY_STEP string means no step
     * is open, and then printLastStep prints nothing. processCurrentStepResult overwrites it from
     * every entry it handles, not only New-Step ones.
     */
    private static String currentStep = OperationStep.DUMMY_STEP.getOperationStepString();
    /**
     * Per-step tallies by message type for the open step. They are reset when a New-Step entry
     * arrives and are read by printLastStep to pick the step's status word and colour. Ok and
     * Informational entries both go into sInfos.
     */
    private static int sBlockingErrors = 0;
    private static int sWarnings=0;
    private static int sNotifications=0;
    private static int sInfos=0;
    
    /**
     * Message column of the first description line: 120 - 6 - 2 - 15 - 3 = 94. The 2 covers ": "
     * after the code, and the 3 covers " [" and "]" around the result type.
     */
    private static final int DESC_MSG_FORMAT_COL_LEN = NUMBER_OF_CHARS_PER_LINE - ERROR_NUMBER_COLS - 2 - RESULT_TYPE_COLS - 3;
    
    /**
     * Renders as "%-6s: %-94s [%-15s]", which is 6 + 2 + 94 + 2 + 15 + 1 = 120 columns when no
     * field overflows.
     */
    private static final String DESC_MSG_FORMAT = "%-" + ERROR_NUMBER_COLS + "s: %-" + DESC_MSG_FORMAT_COL_LEN + "s [%-" + RESULT_TYPE_COLS + "s]";
    
    private static final int DESC_MSG_FORMAT_NEXT_LINE_COL_LEN = 91;
    /**
     * Continuation lines of a wrapped description or message: four spaces of indent plus the text
     * padded to 91 columns, 95 in all.
     */
    private static final String DESC_MSG_FORMAT_NEXT_LINE = "    %-" + DESC_MSG_FORMAT_NEXT_LINE_COL_LEN + "s";

    private static final int COLON_HDR_MSG_FORMAT_HEADER_FORMAT_COL_LEN = 89;
    /**
     * Labelled first line "  > LABEL: text". The %-16s label width is only a minimum, so the 17-
     * to 20-character labels used with it overflow the field by their extra length.
     */
    private static final String ERR_MSG_FORMAT_HEADER = "  > %-" + ERR_CA_HEADING + "s: %-" + COLON_HDR_MSG_FORMAT_HEADER_FORMAT_COL_LEN + "s";
    
    /**
     * Wrap widths for the first line under each label: 89 minus the label length gives 72, 71 and
     * 69. For CORRECTIVE-ACTION the wrapped text therefore ends at 4 + 17 + 2 + 72 = 95 columns,
     * the same as a continuation line of ERR_MSG_FORMAT (4 + 91).
     */
    private static final int CA_MSG_FORMAT_HEADER_COL_LEN = COLON_HDR_MSG_FORMAT_HEADER_FORMAT_COL_LEN - "CORRECTIVE-ACTION".length();
    private static final int SV_MSG_FORMAT_HEADER_COL_LEN = COLON_HDR_MSG_FORMAT_HEADER_FORMAT_COL_LEN - "SUPPORTED-VERSIONS".length();
    private static final int USV_MSG_FORMAT_HEADER_COL_LEN = COLON_HDR_MSG_FORMAT_HEADER_FORMAT_COL_LEN - "UNSUPPORTED-VERSIONS".length();

    private static final int ERR_MSG_FORMAT_COL_LEN = 91;
    /**
     * Continuation lines of a labelled block, aligned under the "  > " marker with text padded to
     * 91 columns.
     */
    private static final String ERR_MSG_FORMAT = "  > %-" + ERR_MSG_FORMAT_COL_LEN + "s";
    

    /**
     * Final job statuses. Callers test them with String.contains, so a status counts as final when
     * it appears anywhere in this space-separated text.
     */
    private static final String JOB_STATUS_WAIT = "completed rejected aborted";
    /**
     * Summary counter line: the count right-aligned in 2 columns, two spaces, then the text, for
     * example 7 becomes " 7  " followed by the localized label.
     */
    private static final String COUNTER_MSG_FORMAT = "%2s  %s";

    private static final Logger LOGGER = LoggerFactory.getLogger(JobOutputFormatter.class);
    
    /**
     * Private so the class cannot be instantiated from outside; all entry points are static.
     */
    private JobOutputFormatter() {

    }
    
    
    /**
     * Layout of a step progress line: a 4-column step label, a 90-column step text and a 17-column
     * bracketed status.
     */
    private static int currentStepTextLength =4;
    private static int stepStatusLengh = 17;
    private static int stepMessageLength = 90;
    
    /**
     * 4 + 90 + 1 = 95. When a long step text pushes the status to its own line, "%-95s %-17s" puts
     * 96 characters before the status. This is the same column as in STEP_RESULTS_FORMAT, where 4,
     * a space, 90 and a space come before it.
     */
    private static int currentStepTextPlusMessageLength = currentStepTextLength+ stepMessageLength+1; // extra one is for one space
    
    /**
     * Number shown in the open step's label. printLastStep increments it after completing a step,
     * and showJobResults sets it back to 1 for each job.
     */
    private static int currentStepCount=1;

    /**
     * Completed step on one line. The label is "[" + count right-aligned in 2 + "]", 4 characters
     * in the 4-column cell; the status is "[" + status centred in 15 + "]", 17 characters in the
     * 17-column cell.
     */
    private static final String STEP_RESULTS_FORMAT = "%-" + currentStepTextLength+ "s %-" + stepMessageLength + "s %-" + stepStatusLengh + "s";
    /**
     * Step label followed by unpadded text. It is used for a step that has just started and for
     * long step texts whose status goes on the next line.
     */
    private static final String STEP_RESULTS_FORMAT_CURRENT = "%-" + currentStepTextLength + "s %s";
    private static final String STEP_RESULTS_FORMAT_NEW_LINE = "%-" + currentStepTextPlusMessageLength + "s %-" + stepStatusLengh + "s";
    

    
    /**
     * Non-streaming form: step progress lines while the job runs, then the summary and an offer of
     * the detailed listing.
     */
    public static JobOpResultSummary showJobResults(final ZapiRunnerTransitionServer zapiRunner, final String jobID, boolean verbose) throws CredentialBankException, ZapiExecutionException {
        return showJobResults(zapiRunner, jobID, verbose, false);
    }
    
    /**
     * Blocks until the job reports a final status or the polling thread is interrupted, then
     * prints the summary and numbered next steps. It returns the counts tallied from all fetched
     * entries. An ApiExecutionException from the server is printed and flagged on the returned
     * summary instead of being thrown.
     */
    public static JobOpResultSummary showJobResults(final ZapiRunnerTransitionServer zapiRunner, final String jobID, boolean verbose, boolean streaming) throws CredentialBankException, ZapiExecutionException {
        JobOpResultSummary resultSummary = new JobOpResultSummary();
        StringBuffer outputBuffer = new StringBuffer();
        String migrationType = "";
        // Buckets for the detailed listing, keyed by the exact message-type strings carried on
        // each Result. Entries whose type has no bucket, such as Ok, are still counted in the
        // summary but are not kept for the listing.
        Map<String, List<Result>> resultEntries = new HashMap<String, List<Result>>();
        
        resultEntries.put("Error", new ArrayList<Result>());
        resultEntries.put("Warning", new ArrayList<Result>());
        resultEntries.put("Notification", new ArrayList<Result>());
        resultEntries.put("Informational", new ArrayList<Result>());
        resultEntries.put("New-Step", new ArrayList<Result>());
        
        try {
            String jobStatus = null;
            // Pause before every status query, including the first, so the first poll happens one
            // interval after this call.
            long sleepInterval = TransitionEnvironmentDefaults.getJobPoolSleepInterval();
            TransitionSessionJobStatusResponse jobStatusResponse = null;
            // Count of result entries already fetched. It is passed as the skip count so each poll
            // asks the server only for entries beyond it.
            int retreivedRecords = 0;
            int deltaRecs = 0;
            // Step numbering restarts at 1 for each job, because the counter is static and would
            // otherwise continue from the previous job.
            currentStepCount=1;
            ConsoleUtil.printNewLine();
            ConsoleUtil.printMessage("Job with job-id '" + jobID + "' has started. \n");
            ConsoleUtil.printNewLine();
            
            do {
                try {
                    Thread.sleep(sleepInterval);
                    
                    TransitionSessionJobStatusRequest jobStatusRequest = new TransitionSessionJobStatusRequest().withJobId(jobID);
                    jobStatusResponse = zapiRunner.executeZapi(jobStatusRequest);
                    jobStatus = jobStatusResponse.getJobInfoRecord().getJobStatus();
                    jobStatusResponse.getJobInfoRecord().getLatestResultEntry();
                    
                    // Publishes the latest job record on every poll, so code reading
                    // CurrentActiveJob sees the status as of the most recent query.
                    CurrentActiveJob.setJobInfo(jobStatusResponse.getJobInfoRecord());
                    
                    migrationType = jobStatusResponse.getJobInfoRecord().getMigrationMethod();
                    // Fetches, tallies and displays any new entries. When the job is already
                    // final, it also completes the open step line before the loop exits.
                    deltaRecs = handleDeltaResults(zapiRunner, jobID, jobStatusResponse.getJobInfoRecord(), retreivedRecords, resultSummary, verbose, resultEntries, streaming);
                    

                    // A zero or negative result means nothing new arrived, for example when the
                    // server's entry count has not grown, so the skip count stays unchanged.
                    if (deltaRecs > 0) {
                        retreivedRecords = retreivedRecords + deltaRecs;
                    }
                    
                } catch (InterruptedException e) {
                    // An interrupt during the sleep stops polling at once. The job may still be
                    // running, so the status checked below may not be a final one.
                    LOGGER.error("JobOutputFormatter: Unexpected exception", e);
                    break;
                }
            } while (jobStatus == null || !JOB_STATUS_WAIT.contains(jobStatus));
            
            // Reset the current step so that no further step line is printed
            currentStep = OperationStep.DUMMY_STEP.getOperationStepString();
            
            // Summary output only happens for a final status. In streaming, non-verbose mode with
            // no Error, Warning or Notification entries, only the one-line success message is
            // printed and the method returns early. The summary's serious-warning and warning
            // counters hold the Warning and Notification counts respectively.
            if (JOB_STATUS_WAIT.contains(jobStatus)) { 
                // Job has finished
                if (!verbose && streaming && resultSummary.getErrorCount() == 0 && resultSummary.getSeriousWarningCount() == 0 && resultSummary.getWarningCount() == 0 ) {
                    // Only for "-verbose=false". This will change output only "Operation x was successful." as message
                    // irrespective of that if any informational messages are returned by executing operation
                    ConsoleUtil.printMessage(MsgKey.OPERATION_SUCCESSFULL.localize(jobStatusResponse.getJobInfoRecord().getOperationName()));
                    return resultSummary;
                }
                
                //Printing new line to add space between the progress bar and operation summary
                
                if (!streaming) {
                    // Separates the step progress lines from the operation summary; streamed
                    // output has no progress lines to separate.
                    ConsoleUtil.printNewLineBlind();
                }
                
                printOperationSummary(resultSummary, jobStatusResponse, migrationType);
                
                if (!streaming) {
                    ConsoleUtil.printNewLine();
                    // The detailed listing is offered only in non-streaming mode, because
                    // streaming already printed each entry in full as it arrived.
                    printResultEntries(resultEntries, verbose);
                }
                
                ConsoleUtil.printNewLine();
                
                // In streaming mode the helpers print straight to the console and this buffer
                // stays empty. Otherwise it collects the whole next-steps section so it is written
                // once, below.
                StringBuffer nextSteps = new StringBuffer(600);
                printColorMessage(ConsoleUtil.getUnderlinedText(MsgKey.NEXT_SUGGESTED_STEPS.localize(), '-'), nextSteps, streaming, ConsoleUtil.getColorCode(MessageType.HIGHLIGHT));

                // Success or failure is decided by the Error count alone; Warning and Notification
                // entries still lead to the success suggestions.
                if (resultSummary.getErrorCount() == 0) {
                    // Success scenario
                    prepareSuccessSummary(jobStatusResponse, nextSteps, streaming, migrationType);
                } else {
                    // Failure scenario
                    prepareFailureSummary(jobStatusResponse, nextSteps, streaming);
                    // Trailing blank line after the failure suggestions, added in buffered mode to
                    // the same buffer so it comes out in the single write below.
                    printNewLine(nextSteps,streaming);
                }
                
                ConsoleUtil.printMessage(nextSteps.toString());
            }
        } catch (ApiExecutionException e) {
            // The streaming flag is true here, so the message goes straight to the console and
            // outputBuffer receives nothing. The returned summary keeps whatever counts were
            // tallied before the failure.
            printColorMessage("Error(" + e.getErrorCode() + ") : " + e.getMessage() + "\n", outputBuffer, true, ConsoleUtil.getColorCode(MessageType.HIGHLIGHT));
            resultSummary.setExceptionOccured(true);
        }
        return resultSummary;
    }
    
    /**
     * Offers the detailed listing of kept entries and, when the user answers yes, prints them
     * grouped by type. The order is errors, warnings, notifications, then informational entries in
     * verbose mode only. New-Step entries are never listed.
     */
    private static void printResultEntries(Map<String, List<Result>> resultEntries, boolean verbose) {
        List<Result> errors = resultEntries.get("Error");
        List<Result> warnings = resultEntries.get("Warning");
        List<Result> notifications = resultEntries.get("Notification");
        List<Result> infos = resultEntries.get("Informational"); 
        
        boolean askDetailsQuestion = false;
        
        // Without verbose, informational entries are not shown, so they alone are no reason to
        // ask.
        if (!verbose) {
            if (!errors.isEmpty() || !warnings.isEmpty() || !notifications.isEmpty()) {
                askDetailsQuestion = true;
            }
        }
        
        if (verbose) {
            if (!errors.isEmpty() || !warnings.isEmpty() || !notifications.isEmpty() || !infos.isEmpty() ) {
                askDetailsQuestion = true;
            }
        }
        
        if (askDetailsQuestion) {
            String ans = " ";
            do {
                // Asks again until the answer is yes or no in any letter case; "yes" is passed to
                // readData as the suggested answer.
                ans = ConsoleUtil.readData(MsgKey.SEE_DETAILED_DESCRIPTION.localize(), "yes", false);
            } while (!"yes".equalsIgnoreCase(ans) && !"no".equalsIgnoreCase(ans));
                
            boolean prompted = false;
            
            if ("yes".equalsIgnoreCase(ans)) {
                prompted = true;
            }
            
            // Blank line between the prompt and what follows, whether or not the details are
            // printed.
            ConsoleUtil.printNewLineBlind();
            
            if (prompted) {
                //Adding up the contents to a string buffer, so that a write happens at the end
                StringBuffer outBuffer = new StringBuffer(600);
                
                if (!errors.isEmpty()) {
                    // Each group gets an underlined heading with its size, for example "3
                    // Errors:", in that type's colour, followed by each entry in full.
                    printColorMessage(ConsoleUtil.getUnderlinedText(errors.size() + " Errors:", '-'), outBuffer, false, ConsoleUtil.getColorCode(MessageType.ERROR));
                    
                    for (Result result : errors) {
                        printResultEntry(result, verbose, outBuffer, false, ConsoleUtil.getColorCode(MessageType.ERROR));
                    }
                }
                
                if (!warnings.isEmpty()) {
                    printColorMessage(ConsoleUtil.getUnderlinedText(warnings.size() + " Warnings:", '-'), outBuffer, false,  ConsoleUtil.getColorCode(MessageType.WARNING));
                    
                    for (Result result : warnings) {
                        printResultEntry(result, verbose, outBuffer, false, ConsoleUtil.getColorCode(MessageType.WARNING));
                    }
                }
                
                if (!notifications.isEmpty()) {
                    printColorMessage(ConsoleUtil.getUnderlinedText(notifications.size() + " Notifications:", '-'), outBuffer, false, ConsoleUtil.getColorCode(MessageType.NOTIFICATION));
                    
                    for (Result result : notifications) {
                        printResultEntry(result, verbose, outBuffer, false, ConsoleUtil.getColorCode(MessageType.NOTIFICATION));
                    } 
                }
                
                // The informational group is printed only in verbose mode, matching the condition
                // used above to decide whether to ask.
                if (!infos.isEmpty() && verbose) {
                    printColorMessage(ConsoleUtil.getUnderlinedText(infos.size() + " Informational:", '-'), outBuffer, false, ConsoleUtil.getColorCode(MessageType.INFORMATIONAL));
                    
                    for (Result result : infos) {
                        printResultEntry(result, verbose, outBuffer, false, ConsoleUtil.getColorCode(MessageType.INFORMATIONAL));
                    }
                }
                
                ConsoleUtil.printMessage(outBuffer.toString());
            }
        }
    } 
    
    
    /**
     * Streaming prints the message at once in the given colour. Buffered mode wraps it in the
     * colour code and the default colour code, then adds a newline, so the colour ends with the
     * message.
     */
    private static void printColorMessage(final String message, StringBuffer stringBuffer, boolean streaming, String ansiColorCode) {
        if (streaming) {
            ConsoleUtil.printMessage(message, ansiColorCode);
        } else {
            stringBuffer.append(ansiColorCode).append(message).append(ConsoleUtil.getColorCode(MessageType.DEFAULT)) ;
            stringBuffer.append('\n');
        }
    }
    
    /**
     * Same routing as printColorMessage, without any colour codes.
     */
    private static void printMessage(final String message, StringBuffer stringBuffer, boolean streaming) {
        if (streaming) {
            ConsoleUtil.printMessage(message);
        } else {
            stringBuffer.append(message) ;
            stringBuffer.append('\n');
        }
    }
    
    
    /**
     * Buffered mode ignores a null buffer. printResultEntryOnScreen passes null together with
     * streaming true, so it always takes the printing branch.
     */
    private static void printRawMessage(final String message, StringBuffer stringBuffer, boolean streaming) {
        if (streaming) {
            ConsoleUtil.printRawMessage(message);
        } else {
            if (stringBuffer != null) {
                stringBuffer.append(message) ;
                stringBuffer.append('\n');
            }
        }
    }
    
    /**
     * Streaming prints in the given colour. Buffered mode appends only the message and a newline,
     * without colour codes, and ignores a null buffer.
     */
    private static void printRawMessageWithColor(final String message, StringBuffer stringBuffer, boolean streaming, String ansiColorCode) {
        if (streaming) {
            ConsoleUtil.printRawMessage(message, ansiColorCode);
        } else {
            if (stringBuffer != null) {
                stringBuffer.append(message) ;
                stringBuffer.append('\n');
            }
        }
    }
    
    /**
     * Newline routed like the other helpers: printed now when streaming, otherwise appended to the
     * buffer.
     */
    private static void printNewLine(StringBuffer outputBuffer, boolean streaming) {
        if (streaming) {
            ConsoleUtil.printNewLine();
            } else {
            outputBuffer.append('\n');
        }
    }
    
    /**
     * Maps a result message-type string to its console colour. Any other string, such as New-Step
     * or null, gets the default colour.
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
     * Fetches the entries added since the last poll and processes each one: it attaches affected
     * data, stores it in its bucket, prints it or feeds the step tracker, and counts it in the
     * summary. It returns how many entries it processed, or zero or a negative number when none
     * were due. Example: the server reports 12 entries and 7 were fetched, so the iteration starts
     * with skip 7. If only 4 come back, 4 is returned and the next poll asks again from 11.
     */
    private static int handleDeltaResults(final ZapiRunnerTransitionServer zapiRunner, String jobID, TransitionJobInfo jobInfoRecord, 
            int retreivedRecords, JobOpResultSummary resultSummary, boolean verbose, Map<String, List<Result>> resultEntries, boolean streaming) throws CredentialBankException, ZapiExecutionException {
        // Number of entries the server holds that this display has not fetched yet; it is read
        // from the job record of the current poll.
        int delta = jobInfoRecord.getNumberOfResultEntries().intValue() - retreivedRecords;
        
        if (delta > 0) {
            TransitionSessionResultsIterStartRequest startRequest = new TransitionSessionResultsIterStartRequest();
            
            // The skip count makes the server iteration start after the entries already shown, so
            // no entry is processed twice.
            TransitionSessionResultsIterStartResponse startResponse = zapiRunner.executeZapi(startRequest.withJobId(jobID).withSkipCount((long)retreivedRecords));
            
            TransitionSessionResultsIterNextRequest nextRequest = new TransitionSessionResultsIterNextRequest();
            nextRequest.setTag(startResponse.getTag());
            // A single next call asks for as many records as the start call reported, so the whole
            // batch is expected in one response.
            nextRequest.setMaximum(startResponse.getRecords());
            
            TransitionSessionResultsIterNextResponse nextResponse = zapiRunner.executeZapi(nextRequest);

            TransitionSessionResultsIterEndRequest endRequest = new TransitionSessionResultsIterEndRequest();
            endRequest.setTag(startResponse.getTag());
            // The iteration is ended right after the one next call and before the entries are
            // processed, so the tag is not held open during the slower per-entry queries.
            zapiRunner.executeZapi(endRequest);

            // From here the return value counts the entries actually received, so the caller's
            // skip count advances only by what was processed.
            delta = 0;
            for (Result result : nextResponse.getResults()) {
                delta++;
                
                // Affected resources and objects are attached before the entry is stored or
                // printed, so both the streamed output and the later listing can show them.
                updateResultEntryAffectedResources(zapiRunner, jobInfoRecord, result);
                // Only the message types kept for the detailed listing are collected
                List<Result> entriesOfType = resultEntries.get(result.getMessageType());
                // A null list means the type has no bucket, for example Ok, and the entry is then
                // only counted below.
                if (entriesOfType != null) {
                    entriesOfType.add(result);
                }
                
                
                ConsoleUtil.waitIfInterrupted();
                
                // Streaming prints every entry except New-Step in full right away. Otherwise the
                // entry only updates the step progress line and waits in its bucket for the
                // listing.
                if (streaming) {
                    printResultEntryOnScreen(result, verbose, getColorCode(result.getMessageType()));
                } else {
                    processCurrentStepResult(result, streaming);
                }
                
                // Counter mapping: Warning entries go into the serious-warning count and
                // Notification entries into the warning count. printOperationSummary and the early
                // return in showJobResults rely on this. Other types, including New-Step, are not
                // counted.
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
        
        // Once the job is final, the step still open on screen is completed with its status. In
        // streaming mode printLastStep returns without printing.
        if (JOB_STATUS_WAIT.contains(jobInfoRecord.getJobStatus())) {
            printLastStep(currentStep,sBlockingErrors,sWarnings,sNotifications,sInfos, streaming);
        }
        
        // The value the caller adds to its skip count, but only when it is positive.
        return delta;
    }
    
    /**
     * Fills in the affected resources and objects of one entry by running a server-side iteration
     * for each kind the entry reports. Nothing is queried for an entry without a result-entry id
     * or with zero counts. The entry's lists are replaced only when at least one record was
     * collected.
     */
    private static void updateResultEntryAffectedResources(final ZapiRunnerTransitionServer zapiRunner, TransitionJobInfo jobInfo, Result resultEntry) throws CredentialBankException, ZapiExecutionException {
        
        if (StringUtils.isNotBlank(resultEntry.getResultentryId())) {
            List<AffectedResource> affectedResources = new ArrayList<AffectedResource>();
            List<AffectedObject> affectedObjects = new ArrayList<AffectedObject>();
            
            // A null or zero resource count skips the resource iteration, so entries without
            // resources cost no server call.
            if (resultEntry.getResourcesCount() != null && resultEntry.getResourcesCount() > 0) {
                TransitionSessionResultentryResourcesIterStartRequest startRequest = new TransitionSessionResultentryResourcesIterStartRequest();
                startRequest.setSessionName(jobInfo.getSessionName());
                startRequest.setMigrationType(jobInfo.getMigrationMethod());
                startRequest.setOperationName(jobInfo.getOperationName());
                startRequest.setJobId(jobInfo.getJobId());
                startRequest.setResultentryId(resultEntry.getResultentryId());
                
                TransitionSessionResultentryResourcesIterStartResponse startResponse = zapiRunner.executeZapi(startRequest);
                // Without a tag there is no iteration to read or end. With a tag, the end request
                // is sent even when the start reported zero records.
                if (startResponse != null && StringUtils.isNotBlank(startResponse.getTag())) {
                    if (startResponse.getRecords() != null && startResponse.getRecords() > 0) {
                        int numberOfRecords = startResponse.getRecords();
                        
                        // Reads pages until a next response reports zero records or no response
                        // comes back. Each page asks for up to the record count from the start
                        // response.
                        while (numberOfRecords > 0) {
                            TransitionSessionResultentryResourcesIterNextRequest nextRequest = new TransitionSessionResultentryResourcesIterNextRequest()
                                    .withTag(startResponse.getTag())
                                    .withMaximum(startResponse.getRecords());
                            
                            TransitionSessionResultentryResourcesIterNextResponse nextResponse = zapiRunner.executeZapi(nextRequest);
                            if (nextResponse != null) {
                                // The record count of this page controls the loop, so a page that
                                // reports zero records stops it even if more were expected.
                                numberOfRecords = nextResponse.getRecords();
                                
                                if (CollectionUtils.isNotEmpty(nextResponse.getAffectedResources())) {
                                    affectedResources.addAll(nextResponse.getAffectedResources());
                                }
                            } else {
                                numberOfRecords = 0;
                            }
                        }
                    }
                    
                    TransitionSessionResultentryResourcesIterEndRequest endRequest = new TransitionSessionResultentryResourcesIterEndRequest()
                            .withTag(startResponse.getTag());

                    zapiRunner.executeZapi(endRequest);
                }
            }
            
            // Same start, page and end sequence as for resources, for the entry's affected
            // objects.
            if (resultEntry.getObjectsCount() != null && resultEntry.getObjectsCount() > 0) {
                TransitionSessionResultentryObjectsIterStartRequest startRequest = new TransitionSessionResultentryObjectsIterStartRequest();
                startRequest.setSessionName(jobInfo.getSessionName());
                startRequest.setMigrationType(jobInfo.getMigrationMethod());
                startRequest.setOperationName(jobInfo.getOperationName());
                startRequest.setJobId(jobInfo.getJobId());
                startRequest.setResultentryId(resultEntry.getResultentryId());
                
                TransitionSessionResultentryObjectsIterStartResponse startResponse = zapiRunner.executeZapi(startRequest);
                if (startResponse != null && StringUtils.isNotBlank(startResponse.getTag())) {
                    if (startResponse.getRecords() != null && startResponse.getRecords() > 0) {
                        int numberOfRecords = startResponse.getRecords();
                        
                        while (numberOfRecords > 0) {
                            TransitionSessionResultentryObjectsIterNextRequest nextRequest = new TransitionSessionResultentryObjectsIterNextRequest()
                                    .withTag(startResponse.getTag())
                                    .withMaximum(startResponse.getRecords());
                            
                            TransitionSessionResultentryObjectsIterNextResponse nextResponse = zapiRunner.executeZapi(nextRequest);
                            if (nextResponse != null) {
                                numberOfRecords = nextResponse.getRecords();
                                
                                if (CollectionUtils.isNotEmpty(nextResponse.getAffectedObjects())) {
                                    affectedObjects.addAll(nextResponse.getAffectedObjects());
                                }
                            } else {
                                numberOfRecords = 0;
                            }
                        }
                    }
                    
                    TransitionSessionResultentryObjectsIterEndRequest endRequest = new TransitionSessionResultentryObjectsIterEndRequest()
                            .withTag(startResponse.getTag());

                    zapiRunner.executeZapi(endRequest);
                }
            }
            
            // An empty collection leaves whatever lists the entry already carried unchanged.
            if (CollectionUtils.isNotEmpty(affectedResources)) {
                resultEntry.setAffectedResources(affectedResources);
            }
            
            if (CollectionUtils.isNotEmpty(affectedObjects)) {
                resultEntry.setAffectedObjects(affectedObjects);
            }
        }
    }
    
    /**
     * Drives the non-streaming step progress display from one entry. A New-Step entry completes
     * the previous step line and opens a new one; every entry then adds to the open step's tally.
     * Trace: the first New-Step finds currentStep set to DUMMY_STEP, so nothing is completed and
     * "[ 1] text" is printed. The next New-Step reprints step 1 with its status, raises the count
     * to 2 and prints "[ 2] text".
     */
    private static void processCurrentStepResult(final Result result, boolean streaming){
        if(streaming){
            return;
        }
        
        // New-Step is compared with equals on the entry's type, so a null message type would throw
        // here.
        if (result.getMessageType().equals("New-Step")){
            // Completes the previous step using the counts gathered so far, before they are reset
            // below.
            printLastStep(currentStep,sBlockingErrors,sWarnings,sNotifications,sInfos, streaming);
            
            //Printing next step message
            String currentTextVerbose = result.getCurrentStep();
            // Prints the step label and text without a status. printLastStep later starts with a
            // carriage return and rewrites this same line with the status added.
            ConsoleUtil.printWithSystemOutPrint(String.format( STEP_RESULTS_FORMAT_CURRENT, "[" + ConsoleUtil.getRightAlignedText(getCurrentStepText(currentStepCount), currentStepTextLength-2) + "]",currentTextVerbose));
            
            
            
            // The new step starts with empty tallies. The New-Step entry itself matches none of
            // the types counted below.
            sInfos = 0;
            sNotifications = 0;
            sWarnings = 0;
            sBlockingErrors = 0;
        }
        if (result.getMessageType().equals("Error")) {
            sBlockingErrors++;
        }
        else if (result.getMessageType().equals("Warning")) {
            sWarnings++;
        }
        else if (result.getMessageType().equals("Notification")) {
            sNotifications++;
        }
        else if(result.getMessageType().equals("Informational") || result.getMessageType().equals("Ok")) {
            sInfos++;
        }
        
        // Every entry, not only New-Step, overwrites the open step's text, so the completed line
        // shows the step text of the last entry seen in that step.
        currentStep = result.getCurrentStep();

    }
    
    /**
     * Turns the step number into the text that getRightAlignedText pads into the label.
     */
    private static String getCurrentStepText(int currentStep){
        return String.valueOf(currentStep);
    }

    /**
     * Rewrites the open step's progress line with a status chosen from the counts. The status is
     * Errors if any errors, else Warnings, else Notifications, else Ok; the colour matches. It
     * then advances the step number. It prints nothing when streaming or when no step is open.
     */
    private static void printLastStep(String lastStep,int sBlockingErrors,int sWarnings,int sNotifications,int sInfos, boolean streaming){
        if (streaming) {
            return;
        }
        
        // The check reads the static currentStep rather than the lastStep argument. showJobResults
        // resets currentStep after polling so that no step line is completed twice.
        if(currentStep.equals(OperationStep.DUMMY_STEP.getOperationStepString())){
            return;
        }
        
        String ansiColorCode = ConsoleUtil.getColorCode(MessageType.OK);
        String status = "Informational";
        status = "Ok";
        // Later checks override earlier ones, which gives the precedence errors over warnings over
        // notifications over Ok; with all counts zero the status stays Ok.
        if(sInfos>0) {
            status =  "Ok";
            ansiColorCode = ConsoleUtil.getColorCode(MessageType.OK);
        }
        if(sNotifications>0) {
            status =  "Notifications";
            ansiColorCode = ConsoleUtil.getColorCode(MessageType.NOTIFICATION);
        }
        if(sWarnings>0){
            status =  "Warnings";
            ansiColorCode = ConsoleUtil.getColorCode(MessageType.WARNING);
        }
        if(sBlockingErrors>0){
            status =  "Errors";
            ansiColorCode = ConsoleUtil.getColorCode(MessageType.ERROR);
        }
        
        //Printing last step result message
        String nextTextVerbose = lastStep;
        // A text longer than the 90-column field is printed whole, and the status moves to a
        // second line aligned under the status column.
        if(nextTextVerbose.length() > stepMessageLength){
            
            // The carriage return moves to the start of the line printed by
            // processCurrentStepResult, so this output replaces it instead of adding a new line.
            ConsoleUtil.printWithAnsiOutPrintColor("\r" + String.format( STEP_RESULTS_FORMAT_CURRENT, "[" + ConsoleUtil.getRightAlignedText(getCurrentStepText(currentStepCount), currentStepTextLength-2) + "]",nextTextVerbose) , ansiColorCode);
            ConsoleUtil.printWithAnsiOutPrintColor(String.format(STEP_RESULTS_FORMAT_NEW_LINE, " ", "[" + ConsoleUtil.getCenteredText(status, stepStatusLengh-2) + "]" ), ansiColorCode );
        }else{
            // Short texts fit on one line of 4 + 1 + 90 + 1 + 17 = 113 columns, with the status
            // centred in 15 columns between brackets.
            ConsoleUtil.printWithAnsiOutPrintColor("\r" + String.format( STEP_RESULTS_FORMAT, "[" + ConsoleUtil.getRightAlignedText(getCurrentStepText(currentStepCount), currentStepTextLength-2) + "]" ,nextTextVerbose, "[" + ConsoleUtil.getCenteredText(status, stepStatusLengh-2) + "]" ), ansiColorCode );
        }

        // The next step label uses the advanced number, because processCurrentStepResult prints
        // the new label after this call.
        currentStepCount++;

    }
    
    /**
     * Streams one entry in full. New-Step entries are skipped, since they mark step boundaries and
     * have no details to show.
     */
    private static void printResultEntryOnScreen(final Result result, boolean verbose, String ansiColorCode) {
    	if(!(result.getMessageType().equals("New-Step"))){
    		printResultEntry(result, verbose, null, true, ansiColorCode);
    	}
    }
    
    /**
     * Writes one entry as its message block, then any corrective action, affected objects,
     * affected resources, supported versions and unsupported versions, then a blank line. Each
     * part is written only when present. Ok and Informational entries are written only in verbose
     * mode.
     */
    private static void printResultEntry(final Result result, boolean verbose,  StringBuffer stringBuffer, boolean streaming, String ansiColorCode) {
        // The type test ignores letter case, so "ok" or "INFORMATIONAL" are hidden in non-verbose
        // mode just like the exact strings.
        if (verbose || !("Informational".equalsIgnoreCase(result.getMessageType()) || "Ok".equalsIgnoreCase(result.getMessageType()))) {
            printRawMessage(getFormattedMessage(result, EMessageType.MESSAGE), stringBuffer, streaming);
            
            if (!StringUtils.isBlank(result.getCorrectiveAction())) {
                printRawMessage(getFormattedMessage(result, EMessageType.CORRECTIVE_ACTION), stringBuffer, streaming);
            } 
            
            if (CollectionUtils.isNotEmpty(result.getAffectedObjects())) {
                printRawMessage(getFormattedMessage(result, EMessageType.AFFECTED_OBJECTS), stringBuffer, streaming);
            }
            
             if (CollectionUtils.isNotEmpty(result.getAffectedResources())) {
                 printRawMessage(getFormattedMessage(result, EMessageType.AFFECTED_RESOURCES), stringBuffer, streaming);
             } 
             if (CollectionUtils.isNotEmpty(result.getSupportedVersions())) {
                 printRawMessage(getFormattedMessage(result, EMessageType.SUPPORTED_VERSIONS), stringBuffer, streaming);
             } 
             if (CollectionUtils.isNotEmpty(result.getUnsupportedVersions())) {
                 printRawMessage(getFormattedMessage(result, EMessageType.UNSUPPORTED_VERSIONS), stringBuffer, streaming);
             } 
             // The blank line separates consecutive entries both on screen and in the buffered
             // listing.
             printNewLine(stringBuffer, streaming);
        }
    }

    /**
     * Builds a sample Result with one affected resource added twice, four affected objects and
     * several error-information items of growing length. It prints the affected-resource
     * formatting to standard output, which exercises the nested indents and wrapping.
     */
    public static void main(String[] args) {
        Result result = new Result();
        result.setDescription("7-Mode system volume 'Payroll' is paired with the Vserver 'prim_vs_004' volume 'com.soltevo.transition.session.dal.CmodeVolumeInfo@cfaced[volumeName=Payroll,aggregate=aggr08,newVolume=true,created=true]'.");
        result.setMessage("7-Mode system volume 'Payroll' is paired with the Vserver 'prim_vs_004' volume 'com.soltevo.transition.session.dal.CmodeVolumeInfo@cfaced[volumeName=Payroll,aggregate=aggr08,newVolume=true,created=true]'.");
        result.setCorrectiveAction("7-Mode system volume 'Payroll' is paired with the Vserver 'prim_vs_004' volume 'com.soltevo.transition.session.dal.CmodeVolumeInfo@cfaced[volumeName=Payroll,aggregate=aggr08,newVolume=true,created=true]'.");
        result.setMessageType("Ok");
        
        List<AffectedResource> affectedResources = new ArrayList<AffectedResource>();
        List<AffectedObject> affectedObjects =  new ArrayList<AffectedObject>();

        AffectedResource affResource = new AffectedResource();
        affectedResources.add(affResource);
        affectedResources.add(affResource);
        // The same objects list is attached to the resource and then filled, and the resource is
        // set on the Result before its fields are set.
        affResource.setAffectedObjects(affectedObjects );

        AffectedObject affObject = new AffectedObject();
        AffectedObject affObjectWithSubShare = new AffectedObject();
        AffectedObject affObjectWithSubInfo = new AffectedObject();
        AffectedObject affObjectWithSubMismatch = new AffectedObject();
        affectedObjects.add(affObject);
        affectedObjects.add(affObjectWithSubInfo);
        affectedObjects.add(affObjectWithSubShare);
        affectedObjects.add(affObjectWithSubMismatch);
        
        result.setAffectedResources(affectedResources);
        affResource.setControllerName("controllerName");
        affResource.setControllerIpaddress("controllerIpaddress");
        affResource.setContainer("container");
        affResource.setNodeName("nodeName");
        affResource.setAggregate("aggregate");
        affResource.setErrorCode(98765L);
        affResource.setErrorMessage("Let me write an error message which will go beyond 2 lines, such that i can see the behavior of wrapping logic. Hope it would work fine. What do you think.");
        affResource.setLun("lun");
        affResource.setQtree("qtree");
        affResource.setResourceType("ResourceType1");
        List<String> resourceNames = new ArrayList<String>();
        resourceNames.add("resourceName5");
        resourceNames.add("resourceName7");
        resourceNames.add("resourceName9");
        affResource.setResourceNames(resourceNames );
        affResource.setVolume("volume");
        affResource.setType(OnTapSystemType.SEVEN_MODE.getonTapSystemTypeString());
        
        affObject.setErrorCode(12345L);
        affObject.setErrorMessage("This is just a dummy error message.");
        affObject.setObjectType(EObjectType.OPTION.getObjectNameSingular());
        affObject.setObjectName("enable custom-option -node n1o2d3e4 on");

        // Sub-objects carry serial numbers 1 to 4, which is the numbering the formatters require
        // when they look entries up by serial.
        List<SubAffectedObject> subAffectedObjectsShare = new ArrayList<SubAffectedObject>();
        affObjectWithSubShare.setObjectType(EObjectType.CIFS_SHARE.getObjectNameSingular());
        affObjectWithSubShare.setObjectName("share1");

        affObjectWithSubShare.setSubAffectedObjects(subAffectedObjectsShare );
        
        SubAffectedObject subaf01 = new SubAffectedObject();
        SubAffectedObject subaf02 = new SubAffectedObject();
        SubAffectedObject subaf03 = new SubAffectedObject();
        SubAffectedObject subaf04 = new SubAffectedObject();
        
        subaf01.setObjectSerialNo(1L);
        subaf01.setObjectName("Option1");
        subaf01.setObjectValue("value1");
        subAffectedObjectsShare.add(subaf01);
        
        subaf02.setObjectSerialNo(2L);
        subaf02.setObjectName("Option2");
        subaf02.setObjectValue("value2");
        subAffectedObjectsShare.add(subaf02);
        
        subaf03.setObjectSerialNo(3L);
        subaf03.setObjectName("Option3");
        subaf03.setObjectValue("value3");
        subAffectedObjectsShare.add(subaf03);
        
        subaf04.setObjectSerialNo(4L);
        subaf04.setObjectName("Option4");
        subaf04.setObjectValue("value4");
        subAffectedObjectsShare.add(subaf04);
        
        List<SubAffectedObject> subAffectedObjectsInfo = new ArrayList<SubAffectedObject>();
        affObjectWithSubInfo.setObjectType(EObjectType.DISK_INFO.getObjectNameSingular());
        affObjectWithSubInfo.setSubAffectedObjects(subAffectedObjectsInfo);
        
        SubAffectedObject subaf11 = new SubAffectedObject();
        SubAffectedObject subaf12 = new SubAffectedObject();
        SubAffectedObject subaf13 = new SubAffectedObject();
        SubAffectedObject subaf14 = new SubAffectedObject();
        
        subaf11.setObjectSerialNo(1L);
        subaf11.setObjectName("Disk Name");
        subaf11.setObjectValue("cDotDiskName");
        subAffectedObjectsInfo.add(subaf11);
        
        subaf12.setObjectSerialNo(2L);
        subaf12.setObjectName("Disk Uid");
        subaf12.setObjectValue("diskUid");
        subAffectedObjectsInfo.add(subaf12);
        
        subaf13.setObjectSerialNo(3L);
        subaf13.setObjectName("Current Owner");
        subaf13.setObjectValue("currentOwnerNode");
        subAffectedObjectsInfo.add(subaf13);
        
        subaf14.setObjectSerialNo(4L);
        subaf14.setObjectName("Expected Owner");
        subaf14.setObjectValue("targetNode");
        subAffectedObjectsInfo.add(subaf14);
        
        
        List<SubAffectedObject> subAffectedObjectsMismatch= new ArrayList<SubAffectedObject>();
        affObjectWithSubMismatch.setObjectType(EObjectType.DISK_INFO.getObjectNameSingular());
        affObjectWithSubMismatch.setSubAffectedObjects(subAffectedObjectsMismatch);
        
        SubAffectedObject subaf21 = new SubAffectedObject();
        SubAffectedObject subaf22 = new SubAffectedObject();
        
        subaf21.setObjectSerialNo(1L);
        subaf21.setObjectName("7-Mode Disk Name");
        subaf21.setObjectValue("diskName7Mode");
        subAffectedObjectsMismatch.add(subaf21);
        
        subaf22.setObjectSerialNo(2L);
        subaf22.setObjectName("Disk Uid");
        subaf22.setObjectValue("diskUid");
        subAffectedObjectsMismatch.add(subaf22);
        
        // Error items of increasing length, so some of them must wrap at the deepest error indent.
        List<ErrorInformation> errorInfoList= new ArrayList<ErrorInformation>();
        
        errorInfoList.add(new ErrorInformation().withErrorCode("12345").withErrorMessage("errorMessage").withCorrectiveAction("correctiveAction"));
        
        errorInfoList.add(new ErrorInformation().withErrorCode("12345").withErrorMessage("errorMessage errorMessage errorMessage")
                .withCorrectiveAction("correctiveAction correctiveAction correctiveAction"));
        
        errorInfoList.add(new ErrorInformation().withErrorCode("12345").withErrorMessage("errorMessage errorMessage errorMessage errorMessage errorMessage")
                .withCorrectiveAction("correctiveAction correctiveAction correctiveAction correctiveAction correctiveAction"));
        
        errorInfoList.add(new ErrorInformation().withErrorCode("12345").withErrorMessage("errorMessage errorMessage errorMessage errorMessage errorMessage errorMessage errorMessage")
                .withCorrectiveAction("correctiveAction correctiveAction correctiveAction correctiveAction correctiveAction correctiveAction correctiveAction"));
        
        errorInfoList.add(new ErrorInformation().withErrorCode("12345").withErrorMessage("errorMessage errorMessage errorMessage errorMessage errorMessage")
                .withCorrectiveAction("correctiveAction correctiveAction correctiveAction correctiveAction correctiveAction"));
        
        errorInfoList.add(new ErrorInformation().withErrorCode("12345").withErrorMessage("errorMessage errorMessage errorMessage")
                .withCorrectiveAction("correctiveAction correctiveAction correctiveAction"));
        
        errorInfoList.add(new ErrorInformation().withErrorCode("12345").withErrorMessage("errorMessage")
                .withCorrectiveAction("correctiveAction"));
        
        affObject.setErrorInformationList(errorInfoList);
        
        // Only the affected-resource form is printed. Each resource's objects and their error
        // items appear under its header.
        System.out.println(getFormattedMessage(result, EMessageType.AFFECTED_RESOURCES));
        
    }
    
    /**
     * Affected objects and affected resources get their nested, indented layout; every other type
     * goes through the column wrapping in getFormattedMessageGeneric.
     */
    private static String getFormattedMessage(final Result result, EMessageType messageType) {
        return (messageType == EMessageType.AFFECTED_RESOURCES) ? 
                getFormattedMessageAffectedResource(result) : 
                    (messageType == EMessageType.AFFECTED_OBJECTS) ?
                        getFormattedMessageAffectedObject(result) :
                            getFormattedMessageGeneric(result, messageType); 
    }
    
    /**
     * Renders the entry's object type as a "> " heading, then each affected object under ">> ",
     * then each of its error items under ">>> ". Each text is wrapped with getIndentedMessage to
     * the 120-column line.
     */
    private static String getFormattedMessageAffectedObject(final Result result) {
        StringBuffer buffer = new StringBuffer();
        
        final int columnWidth = NUMBER_OF_CHARS_PER_LINE;
        final String objectIndentSymbol = ">> ";
        final String errorIndentSymbol = ">>> ";

        // Indents are 4 + 3 = 7 for objects and 4 + 3 + 4 = 11 for error items. Each indent
        // includes its marker, so wrapped lines start under the text, not under the marker.
        int objectIndent = LEFT_MARGIN + objectIndentSymbol.length();
        int errorIndent = LEFT_MARGIN + objectIndentSymbol.length() + errorIndentSymbol.length();

        List<AffectedObject> affectedObjects = result.getAffectedObjects();
        
        if (CollectionUtils.isNotEmpty(affectedObjects)) {
            // The heading uses the entry's object type, at the 4-column margin.
            buffer.append(getIndentedMessage(result.getObjectType(), columnWidth, LEFT_MARGIN, "> "));
            
            if (CollectionUtils.isNotEmpty(affectedObjects)) {
                for (AffectedObject affectedObject : affectedObjects) {
                    String arObjects = getFormattedAffectedObjects(affectedObject);
                    
                    // Each object becomes one summary string (type, name, sub-values and error)
                    // and is wrapped as a unit.
                    buffer.append(getIndentedMessage(arObjects, columnWidth, objectIndent, objectIndentSymbol));
                
                    if (CollectionUtils.isNotEmpty(affectedObject.getErrorInformationList())) {
                        for (ErrorInformation errorInfo : affectedObject.getErrorInformationList()) {
                            String errorObject = getFormattedErrorObjects(errorInfo);
                            buffer.append(getIndentedMessage(errorObject, columnWidth, errorIndent, errorIndentSymbol));
                        }
                    }
                }
            }
        }
        
        // The trailing newline is appended even when there are no objects, so the result is never
        // empty.
        buffer.append("\n");
        
        return buffer.toString();
    }
    
    
    /**
     * Renders a three-level tree under the entry's object type. Each affected resource header goes
     * under ">> ", the resource's objects under ">>> ", and their error items under ">>>> ". Each
     * text is wrapped with getIndentedMessage.
     */
    private static String getFormattedMessageAffectedResource(final Result result) {
        StringBuffer buffer = new StringBuffer();
        
        final int columnWidth = NUMBER_OF_CHARS_PER_LINE;
        final String headerIndentSymbol = ">> ";
        final String objectIndentSymbol = ">>> ";
        final String errorIndentSymbol = ">>>> ";
        
        
        // Indents grow by each marker's length: 4 + 3 = 7, 4 + 3 + 4 = 11 and 4 + 3 + 4 + 5 = 16
        // columns.
        int headerIndent = LEFT_MARGIN + headerIndentSymbol.length();
        int objectIndent = LEFT_MARGIN + headerIndentSymbol.length() + objectIndentSymbol.length();
        int errorIndent = LEFT_MARGIN + headerIndentSymbol.length() + objectIndentSymbol.length() + errorIndentSymbol.length();

        if (CollectionUtils.isNotEmpty(result.getAffectedResources())) {
            buffer.append(getIndentedMessage(result.getObjectType(), columnWidth, LEFT_MARGIN, "> "));
            
            for (AffectedResource affectedResource : result.getAffectedResources()) {
                String arHeader = getAffectedResourceHeader(affectedResource);
                
                // The header line lists where the resource lives and any resource-level error code
                // and message.
                buffer.append(getIndentedMessage(arHeader, columnWidth, headerIndent, headerIndentSymbol));
                
                if (CollectionUtils.isNotEmpty(affectedResource.getAffectedObjects())) {
                    for (AffectedObject affectedObject : affectedResource.getAffectedObjects()) {
                        String arObjects = getFormattedAffectedObjects(affectedObject);
                        
                        buffer.append(getIndentedMessage(arObjects, columnWidth, objectIndent, objectIndentSymbol));
                    
                        if (CollectionUtils.isNotEmpty(affectedObject.getErrorInformationList())) {
                            for (ErrorInformation errorInfo : affectedObject.getErrorInformationList()) {
                                String errorObject = getFormattedErrorObjects(errorInfo);
                                buffer.append(getIndentedMessage(errorObject, columnWidth, errorIndent, errorIndentSymbol));
                            }
                        }
                    
                    }
                } 
            }
        }
        
        // As with affected objects, a newline is always appended, even for an entry with no
        // resources.
        buffer.append("\n");
        
        return buffer.toString();
    }
    
    /**
     * Word-wraps a message to columnWidth - indentWidth columns per line. The first line is
     * prefixed with indentString right-aligned in indentWidth columns, and later lines with
     * blanks. Example: width 120 and indent 11 give 109 columns. A 150-character message breaking
     * at a space at index 105 yields characters 0 to 104, then the rest from 106 on the next line.
     */
    private static String getIndentedMessage(final String message, int columnWidth, int indentWidth, String indentString) {
        StringBuffer stringBuffer = new StringBuffer(600);
        
        // Text width per line: everything after the indent, which includes the marker on the first
        // line.
        int msgWidth = columnWidth - indentWidth;
        int startIndex = 0;
        int endIndex = -1;
        int idealEndIndex = 0;
        
        do {
            if (startIndex != 0) {
                stringBuffer.append('\n');
            }
            
            // The ideal end is measured from the previous break rather than from the start of the
            // current line; before the first break it is simply the line width.
            idealEndIndex = ((endIndex == -1) ? msgWidth : (endIndex + msgWidth));
             
            // The remainder fits, or the message is blank, so the last line is written and the
            // loop ends. A blank message still produces the indent string and a padded line.
            if (StringUtils.isBlank(message) || message.substring(startIndex).length() < msgWidth) {
                if (startIndex == 0) {
                    // "%Ns" right-aligns the marker in the indent, so indent 7 with ">> " gives
                    // four spaces followed by ">> ".
                    stringBuffer.append(String.format("%" + indentWidth + "s", indentString));
                    stringBuffer.append(String.format("%-" + msgWidth + "s", message));
                } else {
                    // Continuation lines use blanks of the same width, so wrapped text lines up
                    // under the first line's text.
                    stringBuffer.append(String.format("%" + indentWidth + "s", ""));
                    stringBuffer.append(String.format("%-" + msgWidth + "s", message.substring(startIndex)));
                }
                
                break;
            }
            

            // Lines may break at a space, tab or newline.
            char[] spaceChars = { ' ', '\t', '\n' };
            int tempEndIndex = -1;
            
            // Takes the latest break character at or before the ideal end across all three kinds.
            // A break found before the current line start is replaced by any later one.
            for (char ch : spaceChars) {
                tempEndIndex = message.lastIndexOf(ch, idealEndIndex);
                
                if (tempEndIndex != -1) {
                    if(endIndex == -1 || endIndex < startIndex) { 
                        endIndex = tempEndIndex;
                    } else if (endIndex < tempEndIndex) {
                        endIndex = tempEndIndex;
                    }
                }

            }
            
        	// No usable break before the ideal end: the search runs forward from the ideal end
        	// instead, or falls back to the end of the message, so an unbreakable word makes a
        	// line longer than the width.
        	if(endIndex == -1 || endIndex < startIndex) {
        		for (char ch : spaceChars) {
                    tempEndIndex = message.indexOf(ch, idealEndIndex);
                   
                    if (tempEndIndex == -1) {
                    	endIndex = message.length() - 1;
                    } else {
    	    	        if(endIndex == -1 || endIndex < startIndex) { 
    	                    endIndex = tempEndIndex;
    	                } else if (endIndex > tempEndIndex) {
                            endIndex = tempEndIndex;
                        }
                    }
    	            
                }	
        	}
        	
            // A negative end means no break was set, and the rest of the message is written as one
            // line.
            if (endIndex < 0) {
                if (startIndex == 0) {
                    stringBuffer.append(String.format("%" + indentWidth + "s", indentString));
                    stringBuffer.append(String.format("%-" + msgWidth + "s", message.substring(startIndex)));
                } else {
                    stringBuffer.append(String.format("%" + indentWidth + "s", ""));
                    stringBuffer.append(String.format("%-" + msgWidth + "s", message.substring(startIndex)));
                }
            } else {
                if (startIndex == 0) {
                    stringBuffer.append(String.format("%" + indentWidth + "s", indentString));
                    stringBuffer.append(String.format("%-" + msgWidth + "s", message.substring(startIndex, endIndex)));
                } else {
                    stringBuffer.append(String.format("%" + indentWidth + "s", ""));
                    stringBuffer.append(String.format("%-" + msgWidth + "s", message.substring(startIndex, endIndex)));
                }
            } 
            
            // The next line starts after the break character, so the space or tab used for
            // wrapping is not printed.
            startIndex = endIndex + 1;
        } while (endIndex < message.length() && endIndex > 0);
        
        // Every call ends with a newline, so consecutive indented blocks stack line by line.
        stringBuffer.append("\n");
        return stringBuffer.toString();
    }
    
    /**
     * Builds a one-line, comma-separated description of where a resource lives. It gives the
     * controller or cluster and the container labels by system type, then node, aggregate, LUN,
     * qtree and volume when present, then sub-values and any error, for example "Node: n1,
     * Aggregate: a1, Volume: v1" after the system part.
     */
    private static String getAffectedResourceHeader(final AffectedResource affectedResource) {
        StringBuffer buffer = new StringBuffer(600);
        
        // The SEVEN_MODE system type uses its own controller and container labels. Any other type,
        // including null, uses the cluster and SVM labels.
        if (StringUtils.equals(affectedResource.getType(), OnTapSystemType.SEVEN_MODE.getonTapSystemTypeString())) {
            if (StringUtils.isNotBlank(affectedResource.getControllerName())) {
                buffer.append("7-Mode Storage System: " + affectedResource.getControllerName());
            } else if (StringUtils.isNotBlank(affectedResource.getControllerIpaddress())) {
                buffer.append("7-Mode Controller: " + affectedResource.getControllerIpaddress());
            }
            
            if (StringUtils.isNotBlank(affectedResource.getContainer())) {
                buffer.append(", ");
                buffer.append("vFiler Unit: " + affectedResource.getContainer());
            }
            
        } else {
            // The controller name is preferred; the IP address is used only when the name is
            // blank, and neither appears when both are blank.
            if (StringUtils.isNotBlank(affectedResource.getControllerName())) {
                buffer.append("Cluster: " + affectedResource.getControllerName());
            } else if (StringUtils.isNotBlank(affectedResource.getControllerIpaddress())) {
                buffer.append("Cluster: " + affectedResource.getControllerIpaddress());
            }
            
            if (StringUtils.isNotBlank(affectedResource.getContainer())) {
                buffer.append(", ");
                buffer.append("SVM: " + affectedResource.getContainer());
            }
        }
        
        // Each later part starts with ", ", so a missing earlier part does not join two values
        // without a separator.
        if (StringUtils.isNotBlank(affectedResource.getNodeName())) {
            buffer.append(", ");
            buffer.append("Node: " + affectedResource.getNodeName());
        }
        
        if (StringUtils.isNotEmpty(affectedResource.getAggregate())) {
            buffer.append(", ");
            buffer.append("Aggregate: " + affectedResource.getAggregate());
        }
        
        if (StringUtils.isNotEmpty(affectedResource.getLun())) {
            buffer.append(", ");
            buffer.append("LUN: " + affectedResource.getLun());
        }
        
        if (StringUtils.isNotEmpty(affectedResource.getQtree())) {
            buffer.append(", ");
            buffer.append("Qtree: " + affectedResource.getQtree());
        }
        
        if (StringUtils.isNotEmpty(affectedResource.getVolume())) {
            buffer.append(", ");
            buffer.append("Volume: " + affectedResource.getVolume());
        }
        
        if (!CollectionUtils.isEmpty(affectedResource.getSubAffectedObjects())) {
            // A separator is added before the sub-values only when something precedes them, so the
            // string never starts with ", " at this point.
            if (buffer.length() > 0) {
                buffer.append(", ");
            }

            // Sub-values are printed in serial-number order 1 to n, whatever their order in the
            // list. Every serial from 1 to the list size must be present, or the lookup returns
            // null and reading its name throws.
            int totalSubObjects = affectedResource.getSubAffectedObjects().size();
            
            for (int serial = 1; serial <= totalSubObjects; serial++) {
                if (serial != 1) {
                    buffer.append(", ");
                }
                
                SubAffectedObject subAO = getEntryForSerialNo(affectedResource.getSubAffectedObjects(), serial);
                buffer.append(subAO.getObjectName() + ": " + subAO.getObjectValue());
            }
        }
        
        // The error is shown only when both the code and the message are present.
        if (affectedResource.getErrorCode() != null && StringUtils.isNotEmpty(affectedResource.getErrorMessage())) {
            buffer.append(", ");
            buffer.append("Error Code: " + affectedResource.getErrorCode());
            buffer.append(", ");
            buffer.append("Error Message: " + affectedResource.getErrorMessage());
        }
        
        return buffer.toString();
    }
    
    /**
     * Summarises one affected object, for example "share: share1 {Option1: value1, Option2:
     * value2}" followed by ", Error Code: ..., Error Message: ..." when it has an error. The
     * sub-values follow the same serial-number rule as in getAffectedResourceHeader.
     */
    private static String getFormattedAffectedObjects(final AffectedObject affectedObject) {
        StringBuffer buffer = new StringBuffer(600);
        
        // With a blank name only "type: " is written; with a blank type neither type nor name
        // appears.
        if (StringUtils.isNotBlank(affectedObject.getObjectType())) {
            if (StringUtils.isNotBlank(affectedObject.getObjectName())) {
                buffer.append(affectedObject.getObjectType() + ": " + affectedObject.getObjectName() + " ");
            } else {
                buffer.append(affectedObject.getObjectType() + ": ");
            }
        }
        
        // Sub-values are grouped in braces and ordered by serial number, starting at 1.
        if (CollectionUtils.isNotEmpty(affectedObject.getSubAffectedObjects())) {
            buffer.append("{");
            int totalSubObjects = affectedObject.getSubAffectedObjects().size();
            
            for (int serial = 1; serial <= totalSubObjects; serial++) {
                if (serial != 1) {
                    buffer.append(", ");
                }
                
                SubAffectedObject subAO = getEntryForSerialNo(affectedObject.getSubAffectedObjects(), serial);
                buffer.append(subAO.getObjectName() + ": " + subAO.getObjectValue());
            }
            buffer.append("}");
        }
        
        // As for resources, the error needs both a code and a non-empty message to be shown.
        if (affectedObject.getErrorCode() != null && StringUtils.isNotEmpty(affectedObject.getErrorMessage())) {
            buffer.append(", ");
            buffer.append("Error Code: " + affectedObject.getErrorCode());
            buffer.append(", ");
            buffer.append("Error Message: " + affectedObject.getErrorMessage());
        }
        
        return buffer.toString();
    }
    
    /**
     * "Error Code: X, Error Message: Y", with ", Corrective Action: Z" appended only when a
     * corrective action is present. Code and message are written even when null.
     */
    private static String getFormattedErrorObjects(final ErrorInformation errorInfo) {
        StringBuffer buffer = new StringBuffer(600);
        
        buffer.append("Error Code: " + errorInfo.getErrorCode());
        buffer.append(", ");
        buffer.append("Error Message: " + errorInfo.getErrorMessage());

        if (StringUtils.isNotBlank(errorInfo.getCorrectiveAction())) {
            buffer.append(", ");
            buffer.append("Corrective Action: " + errorInfo.getCorrectiveAction());
        }
        
        return buffer.toString();
    }
    
    /**
     * Linear search for the sub-object with the given serial number. The stored Long is compared
     * by value with the int, and null is returned when no entry matches.
     */
    private static SubAffectedObject getEntryForSerialNo(List<SubAffectedObject> subAffectedObjects, int serialNo) {
        for (SubAffectedObject subAO : subAffectedObjects) {
            if (subAO.getObjectSerialNo().longValue() == serialNo) {
                return subAO;
            }
        }

        return null;
    }
    
    /**
     * Renders the description, message, corrective action or version list of an entry in column
     * layout. The first line carries the code and centred result type for description and message,
     * or a label for the others. Continuation lines are indented, and the text is wrapped at
     * spaces, tabs or newlines.
     */
    private static String getFormattedMessageGeneric(final Result result, EMessageType messageType) {
        StringBuffer stringBuffer = new StringBuffer(600);
        String message = null;
        
        // Chooses the text to render. Affected objects and resources leave it null, since
        // getFormattedMessage routes them elsewhere.
        switch (messageType) {
        case DESCRIPTION:
            message = result.getDescription();
            break;
        case MESSAGE:
            message = result.getMessage();
            break;
        case CORRECTIVE_ACTION:
            message = result.getCorrectiveAction();
            break;
        case AFFECTED_OBJECTS:
        case AFFECTED_RESOURCES:
            break;
        // Versions are joined with commas and no spaces inside braces, for example "{8.1,8.2}". A
        // null list gives an empty string.
        case SUPPORTED_VERSIONS:
            StringBuffer buffer1 = new StringBuffer();
            boolean firstFlag = true;
            if (result.getSupportedVersions() != null) {
                buffer1.append("{");
                for (String supportedVersion : result.getSupportedVersions()) {
                    if (firstFlag) {
                        firstFlag = false;
                    } else {
                        buffer1.append(",");
                    }
                    buffer1.append(supportedVersion);
                }
                buffer1.append("}");
            }
            message = buffer1.toString(); 
            break;
        case UNSUPPORTED_VERSIONS:
            StringBuffer buffer2 = new StringBuffer();
            boolean firstFlag2 = true;
            if (result.getUnsupportedVersions() != null) {
                buffer2.append("{");
                for (String unsupportedVersion : result.getUnsupportedVersions()) {
                    if (firstFlag2) {
                        firstFlag2 = false;
                    } else {
                        buffer2.append(",");
                    }
                    buffer2.append(unsupportedVersion);
                }
                buffer2.append("}");
            }
            message = buffer2.toString();
            break;
        default:
            assert(false);
            break;
        }
        
         
        // Wrapping state. colLength is the width allowed for the current line and changes after
        // the first line.
        int colLength = NUMBER_OF_CHARS_PER_LINE;
        int startIndex = 0;
        int endIndex = -1;
        boolean printResultTypeInNewLine = false;
        int idealEndIndex = 0;
        
        
        do {
            printResultTypeInNewLine = false;
            
            // First-line widths depend on what precedes the text: 94 after the code for a
            // description, 91 for a message, and 72, 71 or 69 after the three labels.
            if (startIndex == 0) {
            	if (messageType == EMessageType.DESCRIPTION) {
                    colLength = DESC_MSG_FORMAT_COL_LEN;
            	} else if (messageType == EMessageType.CORRECTIVE_ACTION) {
                    colLength = CA_MSG_FORMAT_HEADER_COL_LEN;
            	} else if (messageType == EMessageType.MESSAGE) {
            		colLength = DESC_MSG_FORMAT_NEXT_LINE_COL_LEN;
            	} else if (messageType == EMessageType.AFFECTED_OBJECTS || messageType == EMessageType.AFFECTED_RESOURCES) {
            		// the column length stays unchanged
            	} else if (messageType == EMessageType.SUPPORTED_VERSIONS) {
                    colLength = SV_MSG_FORMAT_HEADER_COL_LEN;
                } else if (messageType == EMessageType.UNSUPPORTED_VERSIONS) {
                    colLength = USV_MSG_FORMAT_HEADER_COL_LEN;
                }
            } else {
                // All continuation lines wrap at 91 columns, and each one begins with a newline.
                colLength = DESC_MSG_FORMAT_NEXT_LINE_COL_LEN;
                stringBuffer.append('\n');
            }
            
            // As in getIndentedMessage, the ideal end is counted from the previous break, not from
            // the start of the current line.
            idealEndIndex = ((endIndex == -1) ? colLength : (endIndex + colLength));
             
            // When the rest fits, the loop ends and the tail code below writes the remaining text;
            // it writes the whole message when no break was made.
            if (StringUtils.isBlank(message) || message.substring(startIndex).length() < colLength) {
                break;
            }
            
            char[] spaceChars = { ' ', '\t', '\n' };
            int tempEndIndex = -1;
            
            // Picks the latest space, tab or newline at or before the ideal end, discarding any
            // break that lies before the current line.
            for (char ch : spaceChars) {
                tempEndIndex = message.lastIndexOf(ch, idealEndIndex);
                
                if (tempEndIndex != -1) {
                    if(endIndex == -1 || endIndex < startIndex) { 
                        endIndex = tempEndIndex;
                    } else if (endIndex < tempEndIndex) {
                        endIndex = tempEndIndex;
                    }
                }

            }
            
        	// The forward search is used only when no break exists before the ideal end. For
        	// description and message first lines, the result type is then written on a line of
        	// its own.
        	if(endIndex == -1 || endIndex < startIndex) {
        		printResultTypeInNewLine = true;

        		for (char ch : spaceChars) {
                    tempEndIndex = message.indexOf(ch, idealEndIndex);
                   
                    if (tempEndIndex == -1) {
                    	endIndex = message.length() - 1;
                    } else {
    	    	        if(endIndex == -1 || endIndex < startIndex) { 
    	                    endIndex = tempEndIndex;
    	                } else if (endIndex > tempEndIndex) {
                            endIndex = tempEndIndex;
                        }
                    }
    	            
                }	
        	} 
        	
        	// Description first lines hold code, text and result type; later lines hold only
        	// indented text.
        	if (messageType == EMessageType.DESCRIPTION) {
                if (endIndex < 0) {
                    stringBuffer.append(result.getMessageCode() + ": " + message.substring(startIndex));
                    
                    if (startIndex == 0) {
                        stringBuffer.append('\n');
                        stringBuffer.append(String.format(DESC_MSG_FORMAT, "", StringUtils.center(result.getMessageType(), RESULT_TYPE_COLS)));
                    }
                } else {
                    // The first chunk is written as raw "code: text". On the first line, the
                    // result type is then written on a separate line with the code and text
                    // columns left blank.
                    if (printResultTypeInNewLine) {
                        stringBuffer.append(result.getMessageCode() + ": " + message.substring(startIndex, endIndex - 1));
                        
                        if (startIndex == 0) {
                            stringBuffer.append('\n');
                            stringBuffer.append(String.format(DESC_MSG_FORMAT, "", "", StringUtils.center(result.getMessageType(), RESULT_TYPE_COLS)));
                        }
                    } else {
                        // Normal first line: code padded to 6, text padded to 94, and the type
                        // centred in 15 between brackets. "Error" becomes five spaces, "Error",
                        // five spaces.
                        if (startIndex == 0) {
                            stringBuffer.append(String.format(DESC_MSG_FORMAT, result.getMessageCode(), message.substring(startIndex, endIndex),
                                    StringUtils.center(result.getMessageType(), RESULT_TYPE_COLS)));
                        } else {
                            // Later lines: four spaces and the chunk padded to 91 columns.
                            stringBuffer.append(String.format(DESC_MSG_FORMAT_NEXT_LINE, message.substring(startIndex, endIndex)));
                        }
                    }
                }
            } else if (messageType == EMessageType.MESSAGE) {
            	// Messages use the same layout rules as descriptions. Only the first-line wrap
            	// width differs, 91 instead of 94, so the text leaves 3 columns of its field
            	// blank.
            	if (endIndex < 0) {
                    stringBuffer.append(result.getMessageCode() + ": " + message.substring(startIndex));
                    
                    if (startIndex == 0) {
                        stringBuffer.append('\n');
                        stringBuffer.append(String.format(DESC_MSG_FORMAT, "", StringUtils.center(result.getMessageType(), RESULT_TYPE_COLS)));
                    }
                } else {
                    if (printResultTypeInNewLine) {
                        stringBuffer.append(result.getMessageCode() + ": " + message.substring(startIndex, endIndex - 1));
                        
                        if (startIndex == 0) {
                            stringBuffer.append('\n');
                            stringBuffer.append(String.format(DESC_MSG_FORMAT, "", "", StringUtils.center(result.getMessageType(), RESULT_TYPE_COLS)));
                        }
                    } else {
                        if (startIndex == 0) {
                            stringBuffer.append(String.format(DESC_MSG_FORMAT, result.getMessageCode(), message.substring(startIndex, endIndex),
                                    StringUtils.center(result.getMessageType(), RESULT_TYPE_COLS)));
                        } else {
                            stringBuffer.append(String.format(DESC_MSG_FORMAT_NEXT_LINE, message.substring(startIndex, endIndex)));
                        }
                    }
                }
        	} else if (messageType == EMessageType.CORRECTIVE_ACTION) {
                // The corrective action's first line carries the CORRECTIVE-ACTION label, and
                // later lines carry only the "  > " marker.
                if (endIndex < 0) {
                    if (startIndex == 0) {
                        stringBuffer.append(String.format(ERR_MSG_FORMAT_HEADER, "CORRECTIVE-ACTION", message.substring(startIndex)));
                    } else {
                        stringBuffer.append(String.format(ERR_MSG_FORMAT, message.substring(startIndex)));
                    }
                } else {
                    if (startIndex == 0) {
                        stringBuffer.append(String.format(ERR_MSG_FORMAT_HEADER, "CORRECTIVE-ACTION", message.substring(startIndex, endIndex)));
                    } else {
                        stringBuffer.append(String.format(ERR_MSG_FORMAT, message.substring(startIndex, endIndex)));
                    }
                }
            } else if (messageType == EMessageType.AFFECTED_OBJECTS || messageType == EMessageType.AFFECTED_RESOURCES) {
                // affected objects and resources have their own formatting
            } else if (messageType == EMessageType.SUPPORTED_VERSIONS) {
                if (endIndex < 0) {
                    if (startIndex == 0) {
                        stringBuffer.append(String.format(ERR_MSG_FORMAT_HEADER, "SUPPORTED-VERSIONS", message.substring(startIndex)));
                    } else {
                        stringBuffer.append(String.format(ERR_MSG_FORMAT, message.substring(startIndex)));
                    }
                } else {
                    if (startIndex == 0) {
                        stringBuffer.append(String.format(ERR_MSG_FORMAT_HEADER, "SUPPORTED-VERSIONS", message.substring(startIndex, endIndex)));
                    } else {
                        stringBuffer.append(String.format(ERR_MSG_FORMAT, message.substring(startIndex, endIndex)));
                    }
                }
            } else if (messageType == EMessageType.UNSUPPORTED_VERSIONS) {
                if (endIndex < 0) {
                    if (startIndex == 0) {
                        stringBuffer.append(String.format(ERR_MSG_FORMAT_HEADER, "UNSUPPORTED-VERSIONS", message.substring(startIndex)));
                    } else {
                        stringBuffer.append(String.format(ERR_MSG_FORMAT, message.substring(startIndex)));
                    }
                } else {
                    if (startIndex == 0) {
                        stringBuffer.append(String.format(ERR_MSG_FORMAT_HEADER, "UNSUPPORTED-VERSIONS", message.substring(startIndex, endIndex)));
                    } else {
                        stringBuffer.append(String.format(ERR_MSG_FORMAT, message.substring(startIndex, endIndex)));
                    }
                }
            } 
            
            // The next chunk starts after the break character, so the wrapping whitespace is
            // dropped.
            startIndex = endIndex + 1;
            
            // Wrapping stopped without a remaining tail to print
            if (endIndex >= message.length() || endIndex <= 0) {
                return stringBuffer.toString();
            }
        } while (true);
        
        // Writes the last piece left when the loop ended because the rest fit. At start 0 it is
        // the whole message in first-line form; otherwise the tail from startIndex in continuation
        // form.
        if (messageType == EMessageType.DESCRIPTION) {
            if (startIndex == 0) {
                // Single-line case: a description shorter than 94 columns comes out as one
                // 120-column line with code, text and type.
                stringBuffer.append(String.format(DESC_MSG_FORMAT, result.getMessageCode(),
                        message, StringUtils.center(result.getMessageType(), RESULT_TYPE_COLS)));
            } else {
                stringBuffer.append(String.format(DESC_MSG_FORMAT_NEXT_LINE, message.substring(startIndex)));
            }
        } else if (messageType == EMessageType.MESSAGE) {
        	if (startIndex == 0) {
                stringBuffer.append(String.format(DESC_MSG_FORMAT, result.getMessageCode(),
                        message, StringUtils.center(result.getMessageType(), RESULT_TYPE_COLS)));
            } else {
                stringBuffer.append(String.format(DESC_MSG_FORMAT_NEXT_LINE, message.substring(startIndex)));
            }
    	} else if (messageType == EMessageType.CORRECTIVE_ACTION) {
            // Short corrective actions fit on the labelled line; longer ones end with a
            // continuation line holding the rest.
            if (startIndex == 0) {
                stringBuffer.append(String.format(ERR_MSG_FORMAT_HEADER, "CORRECTIVE-ACTION", message));
            } else {
                stringBuffer.append(String.format(ERR_MSG_FORMAT, message.substring(startIndex)));
            }
        } else if (messageType == EMessageType.AFFECTED_OBJECTS || messageType == EMessageType.AFFECTED_RESOURCES) {
            // affected objects and resources have their own formatting
        } else if (messageType == EMessageType.SUPPORTED_VERSIONS) {
            if (startIndex == 0) {
                stringBuffer.append(String.format(ERR_MSG_FORMAT_HEADER, "SUPPORTED-VERSIONS", message));
            } else {
                stringBuffer.append(String.format(ERR_MSG_FORMAT, message.substring(startIndex)));
            }
        } else if (messageType == EMessageType.UNSUPPORTED_VERSIONS) {
            if (startIndex == 0) {
                stringBuffer.append(String.format(ERR_MSG_FORMAT_HEADER, "UNSUPPORTED-VERSIONS", message));
            } else {
                stringBuffer.append(String.format(ERR_MSG_FORMAT, message.substring(startIndex)));
            }
        } 
        
        return stringBuffer.toString();
        
    }

    /**
     * Prints the "Operation summary:" block: a headline chosen from the tallies, then one counter
     * line per non-empty category. The blocking-error line is printed even when there are none.
     */
    private static void printOperationSummary(JobOpResultSummary resultSummary, final TransitionSessionJobStatusResponse jobStatusResponse, String migrationType) {
        ConsoleUtil.printRawMessage(ConsoleUtil.getUnderlinedText("Operation summary:", '-'), ConsoleUtil.getColorCode(MessageType.HIGHLIGHT));
        
        String operation = jobStatusResponse.getJobInfoRecord().getOperationName();
        String sessionName = jobStatusResponse.getJobInfoRecord().getSessionName();
        
        // Without errors the headline says which kinds of warnings accompanied success: both,
        // Warning entries only, Notification entries only, or none.
        if (resultSummary.getErrorCount() == 0) {
            if (resultSummary.getSeriousWarningCount() > 0 && resultSummary.getWarningCount() > 0) {
                ConsoleUtil.printRawMessage(MsgKey.OPERATION_SUCCESSFULL_WARNINGS_NOTIFICATIONS.localize(operation), ConsoleUtil.getColorCode(MessageType.HIGHLIGHT));
            } else if (resultSummary.getSeriousWarningCount() > 0) {
                ConsoleUtil.printRawMessage(MsgKey.OPERATION_SUCCESSFULL_WARNINGS.localize(operation), ConsoleUtil.getColorCode(MessageType.HIGHLIGHT));
            } else if (resultSummary.getWarningCount() > 0) {
                ConsoleUtil.printRawMessage(MsgKey.OPERATION_SUCCESSFULL_NOTIFICATIONS.localize(operation), ConsoleUtil.getColorCode(MessageType.HIGHLIGHT));
            } else {
                ConsoleUtil.printRawMessage(MsgKey.OPERATION_SUCCESSFULL.localize(operation), ConsoleUtil.getColorCode(MessageType.HIGHLIGHT));
            }
        } else {
            // A failed operation's headline depends on the migration type: the CBT type gets one
            // message and every other type the other.
            if (StringUtils.equals(migrationType, MigrationType.CBT.getType())) {
                ConsoleUtil.printRawMessage(MsgKey.OPERATION_FAILED.localize(operation, sessionName), ConsoleUtil.getColorCode(MessageType.ERROR));
            } else {
                ConsoleUtil.printRawMessage(MsgKey.OPERATION_CFT_FAILED.localize(operation, sessionName), ConsoleUtil.getColorCode(MessageType.ERROR));
            }
        }
        
        ConsoleUtil.printNewLine();
        // The blocking-error line always appears, with its count: the failed text when errors
        // exist and the passed text when the count is zero.
        if (resultSummary.getErrorCount() > 0) {
            ConsoleUtil.printRawMessage(String.format(COUNTER_MSG_FORMAT, resultSummary.getErrorCount(), MsgKey.BLOCKING_ERRORS_FAILED.localize()),ConsoleUtil.getColorCode(MessageType.ERROR));
        } else {
            ConsoleUtil.printRawMessage(String.format(COUNTER_MSG_FORMAT, resultSummary.getErrorCount(), MsgKey.BLOCKING_ERRORS_PASSED.localize()), ConsoleUtil.getColorCode(MessageType.ERROR));
        }
        
        // Remaining counters appear only when non-zero, in the order serious warnings, warnings,
        // informational, then Ok.
        if (resultSummary.getSeriousWarningCount() > 0) {
            ConsoleUtil.printMessage(String.format(COUNTER_MSG_FORMAT, resultSummary.getSeriousWarningCount(), MsgKey.SERIOUS_WARNINGS.localize()),ConsoleUtil.getColorCode(MessageType.SERIOUS_WARNING));
        }
        
        if (resultSummary.getWarningCount() > 0) {
            ConsoleUtil.printMessage(String.format(COUNTER_MSG_FORMAT, resultSummary.getWarningCount(), MsgKey.WARNING_MSGS.localize()),ConsoleUtil.getColorCode(MessageType.NOTIFICATION));
        }
        
        if (resultSummary.getInfoCount() > 0) {
            ConsoleUtil.printMessage(String.format(COUNTER_MSG_FORMAT, resultSummary.getInfoCount(), MsgKey.INFO_MSGS.localize()),ConsoleUtil.getColorCode(MessageType.INFORMATIONAL));
        }
        
        if (resultSummary.getOkCount() > 0) {
            ConsoleUtil.printMessage(String.format(COUNTER_MSG_FORMAT, resultSummary.getOkCount(), MsgKey.OK_MSGS.localize()),ConsoleUtil.getColorCode(MessageType.OK));
        }        
    }
    
    /**
     * Writes the success suggestions. Item 1 points to the job results and item 2 to the session
     * or project status, depending on migration type. For the CBT type a known operation name adds
     * numbered items from 3 on and a blank line; other operations add nothing more.
     */
    private static void prepareSuccessSummary(final TransitionSessionJobStatusResponse jobStatusResponse, StringBuffer outputBuffer, boolean streaming, String migrationType) {
        printMessage("1. " + MsgKey.SEE_JOB_RESULTS.localize(jobStatusResponse.getJobInfoRecord().getJobId()),
                outputBuffer, streaming);
        
        // The CBT migration type gets the session-status suggestion; every other type gets the
        // project-status one.
        if (StringUtils.equals(migrationType, MigrationType.CBT.getType())) {
            printMessage("2. " + MsgKey.VIEW_SESSION_STATUS.localize(jobStatusResponse.getJobInfoRecord().getSessionName()),
                outputBuffer, streaming);
        } else {
            printMessage("2. " + MsgKey.VIEW_CFT_PROJECT_STATUS.localize(jobStatusResponse.getJobInfoRecord().getSessionName()),
                    outputBuffer, streaming);
        }
        
        String operation = jobStatusResponse.getJobInfoRecord().getOperationName();
        
        // Operation names are matched exactly and in lower case. A name not listed here gets
        // neither extra items nor the trailing blank line.
        if (StringUtils.equals(migrationType, MigrationType.CBT.getType())) {
            if ("precheck".equals(operation)) {
                printPrecheckOpSuccessSummary(jobStatusResponse, outputBuffer, streaming);
                printNewLine(outputBuffer, streaming);
            } else if ("start".equals(operation)) {
                printStartOpSuccessSummary(jobStatusResponse, outputBuffer, streaming);
                printNewLine(outputBuffer, streaming);
            } else if ("pause".equals(operation)) {
                printPauseOpSuccessSummary(jobStatusResponse, outputBuffer, streaming);
                printNewLine(outputBuffer, streaming);
            }  else if ("resume".equals(operation)) {
                printResumeOpSuccessSummary(jobStatusResponse, outputBuffer, streaming);
                printNewLine(outputBuffer, streaming);
            } else if ("precutover".equals(operation)) {
                printPrecutoverOpSuccessSummary(jobStatusResponse, outputBuffer, streaming);
                printNewLine(outputBuffer, streaming);
            } else if ("resync".equals(operation)) {
                printResyncOpSuccessSummary(jobStatusResponse, outputBuffer, streaming);
                printNewLine(outputBuffer, streaming);
            } else if ("cutover".equals(operation)) {
                printCutoverOpSuccessSummary(jobStatusResponse, outputBuffer, streaming);
                printNewLine(outputBuffer, streaming);
            } else if ("abort".equals(operation)) {
                printAbortOpSuccessSummary(jobStatusResponse, outputBuffer, streaming);
                printNewLine(outputBuffer, streaming);
            }            
        } else if (StringUtils.equals(migrationType, MigrationType.CBT.getType())) {
            // do nothing
        } 
    }
    
    /**
     * Numbering starts at 3 because items 1 and 2 were written by prepareSuccessSummary.
     */
    private static void printPrecheckOpSuccessSummary(final TransitionSessionJobStatusResponse jobStatusResponse, StringBuffer outputBuffer, boolean streaming) {
        int counter = 3;
        printMessage((counter++) + ". " + MsgKey.PRECHECK_OP_SUMMARY_REVIEW.localize(), outputBuffer, streaming);

        // The start suggestion appears only after a precheck of type "full"; other precheck types
        // get only item 3.
        if (jobStatusResponse.getJobInfoRecord().getPrecheckType().equals("full")) {
            printMessage((counter++)  + ". " + MsgKey.PRECHECK_OP_SUMMARY_START_SUGGESTION.localize(jobStatusResponse.getJobInfoRecord().getSessionName()), outputBuffer, streaming);
        }
    }
    
    /**
     * Suggests the next stage after start, naming the copy state and copy-update status together
     * with the session name.
     */
    private static void printStartOpSuccessSummary(final TransitionSessionJobStatusResponse jobStatusResponse, StringBuffer outputBuffer, boolean streaming) {
        int counter = 3;
        printMessage((counter++)  + ". " + MsgKey.START_SUGGESTION_PRECUTOVER.localize(TransitionSessionState.COPY.getValue(), TransitionSessionStatus.COPY_UPDATE.getValue(), jobStatusResponse.getJobInfoRecord().getSessionName()), outputBuffer, streaming);
    }
    
    /**
     * The suggestion depends on the job's precutover mode: read-write test mode points to resync,
     * and any other mode points to cutover.
     */
    private static void printPrecutoverOpSuccessSummary(final TransitionSessionJobStatusResponse jobStatusResponse, StringBuffer outputBuffer, boolean streaming) {
        int counter = 3;
        
        if (PrecutoverMode.isRWTestPrecutoverMode(PrecutoverMode.getPrecutoverModeConstant(jobStatusResponse.getJobInfoRecord().getPrecutoverMode()))) {
            printMessage((counter++)  + ". " + MsgKey.PRECUTOVER_SUGGESTION_RESYNC.localize(jobStatusResponse.getJobInfoRecord().getSessionName()), outputBuffer, streaming);
        } else {
            printMessage((counter++)  + ". " + MsgKey.PRECUTOVER_SUGGESTION_CUTOVER.localize(TransitionSessionState.PRECUTOVER.getValue(), TransitionSessionStatus.COPY_UPDATE.getValue(), jobStatusResponse.getJobInfoRecord().getSessionName()), outputBuffer, streaming);
        }
    }
    
    /**
     * After resync the suggestion names the precutover state and copy-update status, as after a
     * non-test precutover.
     */
    private static void printResyncOpSuccessSummary(final TransitionSessionJobStatusResponse jobStatusResponse, StringBuffer outputBuffer, boolean streaming) {
        int counter = 3;
        printMessage((counter++)  + ". " + MsgKey.RESYNC_SUGGESTION_CUTOVER.localize(TransitionSessionState.PRECUTOVER.getValue(), TransitionSessionStatus.COPY_UPDATE.getValue(), jobStatusResponse.getJobInfoRecord().getSessionName()), outputBuffer, streaming);
    }
    
    /**
     * After cutover a single item takes no parameters.
     */
    private static void printCutoverOpSuccessSummary(final TransitionSessionJobStatusResponse jobStatusResponse, StringBuffer outputBuffer, boolean streaming) {
        int counter = 3;
        printMessage((counter++)  + ". " + MsgKey.CUTOVER_OP_SUMMARY_REVIEW_BEFORE_CLIENT_ACCESS.localize(), outputBuffer, streaming);
    }
    
    
    /**
     * Suggests resuming the paused session, by name.
     */
    private static void printPauseOpSuccessSummary(final TransitionSessionJobStatusResponse jobStatusResponse, StringBuffer outputBuffer, boolean streaming) {
        int counter = 3;
        printMessage((counter++)  + ". " + MsgKey.PAUSE_OP_SUMMARY_RESUME_HELP.localize(jobStatusResponse.getJobInfoRecord().getSessionName()), outputBuffer, streaming);
    }
    
    /**
     * Suggestion after a resumed session, by session name.
     */
    private static void printResumeOpSuccessSummary(final TransitionSessionJobStatusResponse jobStatusResponse, StringBuffer outputBuffer, boolean streaming) {
        int counter = 3;
        printMessage((counter++)  + ". " + MsgKey.RESUME_OP_SUMMARY_RESUME_HELP.localize(jobStatusResponse.getJobInfoRecord().getSessionName()), outputBuffer, streaming);
    }
    
    /**
     * Item for after an abort, naming the session.
     */
    private static void printAbortOpSuccessSummary(final TransitionSessionJobStatusResponse jobStatusResponse, StringBuffer outputBuffer, boolean streaming) {
        int counter = 3;
        printMessage((counter++)  + ". " + MsgKey.ABORT_OP_SUMMARY_HELP.localize(jobStatusResponse.getJobInfoRecord().getSessionName()), outputBuffer, streaming);
    }
    
    
    /**
     * Writes the failure suggestions, numbered from 1 because no success items precede them: rerun
     * the operation after handling the errors, then see the job results.
     */
    private static void prepareFailureSummary(final TransitionSessionJobStatusResponse jobStatusResponse, StringBuffer outputBuffer, boolean streaming) {
        int counter = 1;
        
        final String operation = jobStatusResponse.getJobInfoRecord().getOperationName();
        
        // The operation name fills two placeholders in the localized text.
        printMessage((counter++) + ". " + MsgKey.FIX_ERRORS_RERUN_OPERATION.localize(operation, operation),
                outputBuffer, streaming);
        
        printMessage((counter++) + ". " + MsgKey.SEE_JOB_RESULTS.localize(jobStatusResponse.getJobInfoRecord().getJobId()),
                outputBuffer, streaming);
    }
    
    /**
     * Selects which part of a Result getFormattedMessage renders. AFFECTED_OBJECTS and
     * AFFECTED_RESOURCES have their own nested formatters; the rest go through the generic column
     * wrapping.
     */
    enum EMessageType {
        DESCRIPTION,
        MESSAGE,
        CORRECTIVE_ACTION,
        AFFECTED_OBJECTS,
        AFFECTED_RESOURCES,
        SUPPORTED_VERSIONS,
        UNSUPPORTED_VERSIONS
    }
}
