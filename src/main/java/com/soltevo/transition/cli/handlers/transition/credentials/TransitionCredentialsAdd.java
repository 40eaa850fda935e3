/*
 * CLI command that stores login credentials for a host. It prompts on the console for the password
 * and packs it into an add request with the host name, username and the hidden type and validate
 * options. The request is sent through the inherited executeZapiSilent. Nothing from the response
 * is printed, and an empty text response is returned.
 */
package com.soltevo.transition.cli.handlers.transition.credentials;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionCredentialsAddRequest;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

/**
 * Adds the credentials for a storage system to access the host.
 * 
 */
@Cli
public class TransitionCredentialsAdd extends TransitionZapiExecutingCliHandler {

	public TransitionCredentialsAdd(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	/**
	 * type and validate are hidden options. validate takes an explicit value. Both are copied into
	 * the request unchanged.
	 */
	public CliResponse execute(@CliOption(shortName = 'h', longName = "host-name", required = true) String hostName,
			@CliOption(shortName = 'u', longName = "username", required = true) String username,
			@CliOption(shortName = 't', longName = "type", required = false, hidden = true) String type,
			@CliOption(shortName = 'v', longName = "validate", required = false, hidden = true, hasValue = true) Boolean validate) {

		// ask user for password through console
		String password = ConsoleUtil.readData(MsgKey.TRANSITION_CREDENTIALS_QUESTION_PASSWORD.localize(username,
				hostName), null, true);

		// instantiate ZAPI request and response
		TransitionCredentialsAddRequest request = new TransitionCredentialsAddRequest();
		request.setHostName(hostName);
		request.setUsername(username);
		// The password comes only from the console prompt, which names the given username and
		// host, and never from a command-line option.
		request.setPassword(password);
		request.setType(type);
		request.setValidate(validate);
		// Created empty, and nothing is ever appended to it, so the command adds no text of its
		// own on success.
		SimpleTextResponse cliResponse = new SimpleTextResponse();

		// execute ZAPI call
		executeZapiSilent(request);

		// finally show output
		return cliResponse;
	}

}
