/*
 * Sets one named property of a transition session to a given value. All three options are required
 * and go into one set request through executeZapiSilent. The result is not read, and an empty
 * response is returned.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionSessionPropertySetRequest;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@DisabledCli
public class TransitionPropertySet extends TransitionZapiExecutingCliHandler {
	
	public TransitionPropertySet(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	public CliResponse execute(@CliOption(required = true, longName = "session-name", shortName = 's') String sessionName, 
			@CliOption(required = true, longName = "property-name", shortName = 'p') String propertyName, 
			@CliOption(required = true, longName = "property-value", shortName = 'v') String propertyValue) {

		// The value is passed on as the raw string from the command line; this handler does no
		// parsing or checking of it.
		executeZapiSilent(new TransitionSessionPropertySetRequest()
			.withSessionName(sessionName).withPropertyName(propertyName).withPropertyValue(propertyValue));
		
		return new SimpleTextResponse();
	}
}
