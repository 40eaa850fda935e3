/*
 * CLI command that starts a named transition session: execute sends a start request carrying the
 * session name and the no-precheck option through the inherited executeZapiSilent. It then follows
 * the resulting job with the inherited showJobResults under the start timeout.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionSessionStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionStartResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.TransitionEnvironmentDefaults;
import com.soltevo.transition.common.util.CommonUtil;

@Cli
public class TransitionStart extends TransitionZapiExecutingCliHandler {
  
  public TransitionStart(final TransitionZapiExecutingCliContext cliContext) {
    super(cliContext);
  }
  
  public CliResponse execute(@CliOption(required = true, longName = "session-name", shortName = 's') String sessionName,
                             @CliOption(required = false, longName = "no-precheck", shortName = 'n') final Boolean noPrecheck,
                             @CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) final Boolean interactive) {
    
    SimpleTextResponse cliResponse = new SimpleTextResponse();
    // noPrecheck is a boxed Boolean and is passed on without a default, unlike interactive, which
    // goes through CommonUtil.isTrue.
    final TransitionSessionStartResponse response = executeZapiSilent(new TransitionSessionStartRequest().withSessionName(sessionName)
                                                                              .withNoPrecheck(noPrecheck));
    // As in the other job commands, the final argument negates CommonUtil.isTrue on interactive
    // with fallback true, and the returned response stays empty.
    showJobResults(response.getJobId(), TransitionEnvironmentDefaults.getJobStartTimeout(), true, !CommonUtil.isTrue(interactive, true));
    return cliResponse;
    
  }
  
}
