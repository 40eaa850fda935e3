/*
 * Looks up one transition job by id and renders its details as an aligned key/value block. It
 * sends a TransitionSessionJobStatusRequest through executeZapiSilent, reads the job info record
 * from the reply and formats seven labelled lines into the returned SimpleTextResponse.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionJobInfo;
import com.soltevo.transition.api.transition.TransitionSessionJobStatusRequest;
import com.soltevo.transition.api.transition.TransitionSessionJobStatusResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.util.CommonUtil;

@Cli
public class TransitionJobStatus extends TransitionZapiExecutingCliHandler {

    public TransitionJobStatus(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }
    
    public CliResponse execute(@CliOption(required = true, longName = "job-id", shortName = 'j') String jobID) {
    	SimpleTextResponse cliResponse = new SimpleTextResponse();
    	
    	// The id is sent exactly as typed, without any local validation.
    	TransitionSessionJobStatusResponse response = executeZapiSilent(new TransitionSessionJobStatusRequest()
                .withJobId(jobID));
        
    	// Right-aligns each label in 20 columns and left-pads each value to 80. For example, "Job
    	// Id" is 6 characters, so it gets 14 leading spaces before " : ".
    	String format = "%20s : %-80s\n";
    	StringBuffer outputBuffer = new StringBuffer();

    	// The leading newline separates the block from whatever the console printed before it.
    	outputBuffer.append('\n');
        TransitionJobInfo jobRecord = response.getJobInfoRecord();
        
        // Job Id echoes the caller's input rather than a field from the record, so it shows even
        // if the server returns a different id.
        outputBuffer.append(String.format(format, "Job Id", jobID));
        outputBuffer.append(String.format(format, "Migration Method", jobRecord.getMigrationMethod()));
        outputBuffer.append(String.format(format, "Job Type", jobRecord.getOperationName()));
        outputBuffer.append(String.format(format, "Job Status", jobRecord.getJobStatus()));
        outputBuffer.append(String.format(format, "Operation Status", jobRecord.getOperationStatus()));
        // Start and end are millisecond timestamps turned into text by CommonUtil.getReadableDate,
        // so how an unset end time appears depends on that method.
        outputBuffer.append(String.format(format, "Start Time", CommonUtil.getReadableDate(jobRecord.getStartTimeMillis())));
        outputBuffer.append(String.format(format, "End Time", CommonUtil.getReadableDate(jobRecord.getEndTimeMillis())));
    	
        // The buffer already ends with a newline from the format, and appendLine adds its own line
        // break on top of that.
        cliResponse.appendLine(outputBuffer.toString());
        return cliResponse;
    }
}
