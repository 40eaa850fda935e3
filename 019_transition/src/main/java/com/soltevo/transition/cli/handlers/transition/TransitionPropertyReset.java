/*
 * Resets one named property of a transition session, sending the session and property names in a
 * single reset request through executeZapiSilent. Nothing is read from the call's result, and an
 * empty response is returned, so a successful reset prints nothing.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionSessionPropertyResetRequest;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@DisabledCli
public class TransitionPropertyReset extends TransitionZapiExecutingCliHandler {
	
	public TransitionPropertyReset(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	public CliResponse execute(@CliOption(required = true, longName = "session-name", shortName = 's') String sessionName, 
			@CliOption(required = true, longName = "property-name", shortName = 'p') String propertyName) {

		// Unlike the set command, this request takes no value, only the two names.
		executeZapiSilent(new TransitionSessionPropertyResetRequest()
			.withSessionName(sessionName).withPropertyName(propertyName));

		return new SimpleTextResponse();
	}
}
