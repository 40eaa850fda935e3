/*
 * Collects a host name, a username and the hidden type and validate options from the command line,
 * then prompts on the console for the password. It sends all five values in one credentials-add
 * request through the inherited silent request execution. The command is registered as hidden. It
 * returns an empty text response, so on success it prints nothing of its own.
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

@Cli(hidden = true)
public class TransitionCredentialsAdd extends TransitionZapiExecutingCliHandler {

    public TransitionCredentialsAdd(final TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    @SuppressWarnings("checkstyle:MissingJavadocMethod")
    public CliResponse execute(@CliOption(shortName = 'h', longName = "host-name", required = true) String hostName,
        @CliOption(shortName = 'u', longName = "username", required = true) String username,
        @CliOption(shortName = 't', longName = "type", required = false, hidden = true) String type,
        @CliOption(shortName = 'v', longName = "validate", required = false, hidden = true,
            hasValue = true) Boolean validate) {

        // The password is read only after the options are parsed. The prompt is localized with the
        // username and host name, and no command-line option carries the password.
        final String password = ConsoleUtil.readData(MsgKey.TRANSITION_CREDENTIALS_QUESTION_PASSWORD.localize(
            username, hostName), null, true);

        TransitionCredentialsAddRequest request = new TransitionCredentialsAddRequest();
        request.setHostName(hostName);
        request.setUsername(username);
        request.setPassword(password);
        request.setType(type);
        // Type and validate are optional, so either may still be null when the request is sent.
        request.setValidate(validate);

        SimpleTextResponse cliResponse = new SimpleTextResponse();
        executeZapiSilent(request);
        return cliResponse;
    }
}
