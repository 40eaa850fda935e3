/*
 * CLI command that asks the transition API to precheck a named session, optionally limited to the
 * 7-mode side. It then follows the job the request starts and finally prints a localized
 * confirmation naming the session. The request goes out through the inherited executeZapiSilent,
 * and the job id it returns is handed to the inherited showJobResults together with the precheck
 * timeout.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionSessionPrecheckRequest;
import com.soltevo.transition.api.transition.TransitionSessionPrecheckResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.TransitionEnvironmentDefaults;
import com.soltevo.transition.common.util.CommonUtil;

@Cli
public class TransitionPrecheck extends TransitionZapiExecutingCliHandler {
  
  public TransitionPrecheck(final TransitionZapiExecutingCliContext cliContext) {
    super(cliContext);
  }
  
  public CliResponse execute(@CliOption(required = true, longName = "session-name", shortName = 's') String sessionName,
                             @CliOption(required = false, longName = "seven-mode-only", shortName = 'p') boolean sevenModeOnly,
                             @CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive) {
    
    SimpleTextResponse cliResponse = new SimpleTextResponse();
    final TransitionSessionPrecheckResponse response = executeZapiSilent(new TransitionSessionPrecheckRequest().withSessionName(sessionName)
                                                                                 .withSevenModeOnly(sevenModeOnly));
    // The last argument is the negation of CommonUtil.isTrue on the interactive option, with true
    // as the fallback value that call is given. The confirmation below is appended only after
    // showJobResults returns, so it follows the job output.
    showJobResults(response.getJobId(), TransitionEnvironmentDefaults.getJobPrecheckTimeout(), true, !CommonUtil.isTrue(interactive, true));
    cliResponse.appendLine(MsgKey.TRANSITION_PRECHECK_OUTPUT.localize(sessionName));
    return cliResponse;
    
  }
  
}
