/*
 * Replaces the stored credentials for a host in two calls. First it issues a get-username request
 * for the host name. Then it prompts for a password and sends a modify request carrying the host
 * name, username, password, type and validate flag. The command is hidden and returns an empty
 * text response.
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

@Cli(hidden = true)
public class TransitionCredentialsModify extends TransitionZapiExecutingCliHandler {

    public TransitionCredentialsModify(final TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    @SuppressWarnings("checkstyle:MissingJavadocMethod")
    public CliResponse execute(@CliOption(shortName = 'h', longName = "host-name", required = true) String hostName,
        @CliOption(shortName = 'u', longName = "username", required = true) String username,
        @CliOption(shortName = 't', longName = "type", required = false, hidden = true) String type,
        @CliOption(shortName = 'v', longName = "validate", required = false, hidden = true,
            hasValue = true) Boolean validate) {

        // The username lookup runs before the password prompt, and its result is discarded. If
        // this call throws, the user is never asked for a password and no modify request is sent.
        executeZapiSilent(new TransitionCredentialsGetUsernameRequest().withHostName(hostName));
        // This uses the same localized prompt as the add command, built from the username and host
        // name given on the command line.
        final String password = ConsoleUtil.readData(MsgKey.TRANSITION_CREDENTIALS_QUESTION_PASSWORD.localize(
            username, hostName), null, true);

        TransitionCredentialsModifyRequest request = new TransitionCredentialsModifyRequest();
        request.setHostName(hostName);
        request.setUsername(username);
        request.setPassword(password);
        request.setType(type);
        request.setValidate(validate);

        // Type and validate are optional and may be null here.
        executeZapiSilent(request);
        return new SimpleTextResponse();
    }
}
