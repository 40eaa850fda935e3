/*
 * CLI command that resumes copying for a named transition session: execute sends the resume
 * request through the inherited executeZapiSilent and passes the job id it returns, with the
 * resume timeout, to the inherited showJobResults.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionSessionResumeCopyRequest;
import com.soltevo.transition.api.transition.TransitionSessionResumeCopyResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.TransitionEnvironmentDefaults;
import com.soltevo.transition.common.util.CommonUtil;

@Cli
public class TransitionResume extends TransitionZapiExecutingCliHandler {
  
  public TransitionResume(final TransitionZapiExecutingCliContext cliContext) {
    super(cliContext);
  }
  
  public CliResponse execute(@CliOption(required = true, longName = "session-name", shortName = 's') String sessionName,
                             @CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) final Boolean interactive) {
    
    SimpleTextResponse cliResponse = new SimpleTextResponse();
    final TransitionSessionResumeCopyResponse response = executeZapiSilent(new TransitionSessionResumeCopyRequest().withSessionName(sessionName));
    // The last argument negates CommonUtil.isTrue on the interactive option, with true as its
    // fallback. The response built at the start is never filled, so all visible output comes from
    // showJobResults.
    showJobResults(response.getJobId(), TransitionEnvironmentDefaults.getJobResumeTimeout(), true, !CommonUtil.isTrue(interactive, true));
    return cliResponse;
    
  }
}
