/*
 * CLI command that changes stored credentials for a host using two ZAPI calls in order. It first
 * runs a username lookup for the host. After prompting for a password, it sends a modify request
 * carrying the host, username, password and the hidden type and validate options. The lookup runs
 * before the prompt, so if that call throws, the user is never asked for a password. The lookup's
 * result is not read, and an empty text response is returned.
 */
package com.soltevo.transition.cli.handlers.transition.credentials;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionCredentialsGetUsernameRequest;
import com.soltevo.transition.api.transition.TransitionCredentialsModifyRequest;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

/**
 * Modifies the credentials for a storage system to access the host.
 * 
 */
@Cli
public class TransitionCredentialsModify extends TransitionZapiExecutingCliHandler {

	public TransitionCredentialsModify(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	/**
	 * The username sent in the modify request is the one given as an option, not the one the
	 * earlier lookup fetches.
	 */
	public CliResponse execute(@CliOption(shortName = 'h', longName = "host-name", required = true) String hostName,
			@CliOption(shortName = 'u', longName = "username", required = true) String username,
			@CliOption(shortName = 't', longName = "type", required = false, hidden = true) String type,
			@CliOption(shortName = 'v', longName = "validate", required = false, hidden = true, hasValue = true) Boolean validate) {

		// look up the stored username for the host
		TransitionCredentialsGetUsernameRequest requestUsername = new TransitionCredentialsGetUsernameRequest()
				.withHostName(hostName);

		// executes ZAPI call
		executeZapiSilent(requestUsername);

		// ask user for password through console
		String password = ConsoleUtil.readData(MsgKey.TRANSITION_CREDENTIALS_QUESTION_PASSWORD.localize(username,
				hostName), null, true);

		// instantiate ZAPI request and response
		TransitionCredentialsModifyRequest requestModify = new TransitionCredentialsModifyRequest();
		requestModify.setHostName(hostName);
		requestModify.setUsername(username);
		// The password is the value just read from the console prompt, which names the given
		// username and host.
		requestModify.setPassword(password);
		requestModify.setType(type);
		requestModify.setValidate(validate);

		// executes ZAPI call
		executeZapiSilent(requestModify);

		// finally show output
		return new SimpleTextResponse();
	}

}
