/*
 * CLI command that sets one property of a transition session to a given value: execute sends the
 * session name, property name and value, all required options, through the inherited
 * executeZapiSilent.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionSessionPropertySetRequest;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli
public class TransitionPropertySet extends TransitionZapiExecutingCliHandler {
  
  public TransitionPropertySet(final TransitionZapiExecutingCliContext cliContext) {
    super(cliContext);
  }
  
  public CliResponse execute(@CliOption(required = true, longName = "session-name", shortName = 's') String sessionName,
                             @CliOption(required = true, longName = "property-name", shortName = 'p') String propertyName,
                             @CliOption(required = true, longName = "property-value", shortName = 'v') String propertyValue) {
    
    executeZapiSilent(new TransitionSessionPropertySetRequest().withSessionName(sessionName)
                              .withPropertyName(propertyName)
                              .withPropertyValue(propertyValue));
    // Nothing from the call is read, so a completed set yields an empty response. The value is
    // passed on unchanged, with no checks in this handler.
    return new SimpleTextResponse();
    
  }
}
