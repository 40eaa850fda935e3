/*
 * CLI command that reads one property of a transition session: execute sends a request carrying
 * the session and property names through the inherited executeZapiSilent and prints the returned
 * value as a single line.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionSessionPropertyGetRequest;
import com.soltevo.transition.api.transition.TransitionSessionPropertyGetResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli
public class TransitionPropertyGet extends TransitionZapiExecutingCliHandler {
  
  public TransitionPropertyGet(final TransitionZapiExecutingCliContext cliContext) {
    super(cliContext);
  }
  
  public CliResponse execute(@CliOption(required = true, longName = "session-name", shortName = 's') String sessionName,
                             @CliOption(required = true, longName = "property-name", shortName = 'p') String propertyName) {
    
    final TransitionSessionPropertyGetResponse response = executeZapiSilent(new TransitionSessionPropertyGetRequest().withSessionName(sessionName)
                                                                                    .withPropertyName(propertyName));
    // The value is printed exactly as the response returns it, with no label or session name, so
    // the command's whole output is that one value.
    return new SimpleTextResponse().appendLine(response.getPropertyValue());
    
  }
}
