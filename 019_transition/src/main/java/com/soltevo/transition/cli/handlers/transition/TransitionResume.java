/*
 * Resumes copying for a named transition session and then follows the job the server starts. The
 * request goes through executeZapiSilent. The response carries a job id, which showJobResults uses
 * to report on that job. The returned text response itself stays empty, and the interactive option
 * only shapes how the job is displayed.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionSessionResumeCopyRequest;
import com.soltevo.transition.api.transition.TransitionSessionResumeCopyResponse;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.util.CommonUtil;

@DisabledCli
public class TransitionResume extends TransitionZapiExecutingCliHandler {

	public TransitionResume(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	public CliResponse execute(
			@CliOption(required = true, longName = "session-name", shortName = 's') String sessionName,
			@CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive) {

		SimpleTextResponse cliResponse = new SimpleTextResponse();

		TransitionSessionResumeCopyRequest transitionSessionResumeCopyRequest = new TransitionSessionResumeCopyRequest()
				.withSessionName(sessionName);

		// The job id comes from this response, so the resume request must finish before
		// showJobResults can be called.
		TransitionSessionResumeCopyResponse response = executeZapiSilent(transitionSessionResumeCopyRequest);

		// The third argument is the negation of the interactive check. When
		// CommonUtil.isTrue(interactive, true) reports true, showJobResults receives false, and
		// the reverse also holds.
		showJobResults(response.getJobId(), true, !CommonUtil.isTrue(interactive, true));

		return cliResponse;
	}
}
