/*
 * CLI command that resets one named property of a transition session by sending a reset request
 * through the inherited executeZapiSilent.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionSessionPropertyResetRequest;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli
public class TransitionPropertyReset extends TransitionZapiExecutingCliHandler {
  
  public TransitionPropertyReset(final TransitionZapiExecutingCliContext cliContext) {
    super(cliContext);
  }
  
  public CliResponse execute(@CliOption(required = true, longName = "session-name", shortName = 's') String sessionName,
                             @CliOption(required = true, longName = "property-name", shortName = 'p') String propertyName) {
    
    executeZapiSilent(new TransitionSessionPropertyResetRequest().withSessionName(sessionName).withPropertyName(propertyName));
    // Nothing from the call is read, so a completed reset yields an empty response with no text.
    return new SimpleTextResponse();
    
  }
}
