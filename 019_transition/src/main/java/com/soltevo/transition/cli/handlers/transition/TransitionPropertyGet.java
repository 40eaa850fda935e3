/*
 * Reads one named property of a transition session and returns its value as the only line of the
 * response. Both the session name and the property name are required. The request goes through
 * executeZapiSilent, and the value is taken from getPropertyValue.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionSessionPropertyGetRequest;
import com.soltevo.transition.api.transition.TransitionSessionPropertyGetResponse;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@DisabledCli
public class TransitionPropertyGet extends TransitionZapiExecutingCliHandler {
	
	public TransitionPropertyGet(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	public CliResponse execute(@CliOption(required = true, longName = "session-name", shortName = 's') String sessionName, 
			@CliOption(required = true, longName = "property-name", shortName = 'p') String propertyName) {
		TransitionSessionPropertyGetResponse response = executeZapiSilent(new TransitionSessionPropertyGetRequest()
				.withSessionName(sessionName).withPropertyName(propertyName));
		
		// The result of appendLine, chained on a fresh response, is what this method returns.
		return new SimpleTextResponse().appendLine(response.getPropertyValue());
	}
}
