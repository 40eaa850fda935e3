/*
 * Fetches the status record of one job by id and renders it as a label and value block. The
 * job-status request goes through executeZapiSilent, and the job info record is read from the
 * response. Seven rows are formatted into a buffer, which becomes the single line of the returned
 * response.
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

@Cli(hidden = true)
public class TransitionJobStatus extends TransitionZapiExecutingCliHandler {
	
	public TransitionJobStatus(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	public CliResponse execute(@CliOption(required = true,longName = "job-id",shortName = 'j')String jobID) {
		SimpleTextResponse cliResponse = new SimpleTextResponse();
		
		TransitionSessionJobStatusResponse response =
		 executeZapiSilent(new TransitionSessionJobStatusRequest().withJobId(jobID));
		
		// Each row right-aligns its label in 20 characters and pads its value on the right to 80,
		// then ends the row. For example, "Job Id" (6 characters) gets 14 leading spaces, then " :
		// " and the id.
		String format = "%20s : %-80s\n";
		StringBuffer outputBuffer = new StringBuffer();
		// The leading newline puts a blank line above the first row.
		outputBuffer.append('\n');
		
		TransitionJobInfo jobRecord = response.getJobInfoRecord();
		outputBuffer.append(String.format(format, "Job Id", jobID));
		outputBuffer.append(String.format(format, "Migration Method",
				jobRecord.getMigrationMethod()));
		outputBuffer.append(String.format(format, "Job Type", jobRecord.getOperationName()));
		outputBuffer.append(String.format(format, "Job Status", jobRecord.getJobStatus()));
		outputBuffer.append(String.format(format, "Operation Status", jobRecord
				.getOperationStatus()));
		// Start and end times come from the record in milliseconds and are turned into text by
		// CommonUtil.getReadableDate before formatting.
		outputBuffer.append(String.format(format, "Start Time", CommonUtil
				.getReadableDate(jobRecord.getStartTimeMillis())));
		outputBuffer.append(String.format(format, "End Time", CommonUtil
				.getReadableDate(jobRecord.getEndTimeMillis())));
		cliResponse.appendLine(outputBuffer.toString());
		
		return cliResponse;
	}
}
