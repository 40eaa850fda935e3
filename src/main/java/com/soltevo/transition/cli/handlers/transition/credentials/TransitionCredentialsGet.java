/*
 * Shows the username stored for a host. It sends a get-username request with the host name, then
 * appends one localized line built from the host name and the returned username. The command is
 * hidden.
 */
package com.soltevo.transition.cli.handlers.transition.credentials;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionCredentialsGetUsernameRequest;
import com.soltevo.transition.api.transition.TransitionCredentialsGetUsernameResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(hidden = true)
public class TransitionCredentialsGet extends TransitionZapiExecutingCliHandler {

    public TransitionCredentialsGet(final TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    @SuppressWarnings("checkstyle:MissingJavadocMethod")
    public CliResponse execute(@CliOption(shortName = 'h', longName = "host-name",
        required = true) String hostName) {

        TransitionCredentialsGetUsernameRequest transitionCredentialsGetUsernameRequest = new TransitionCredentialsGetUsernameRequest();
        transitionCredentialsGetUsernameRequest.setHostName(hostName);

        SimpleTextResponse cliResponse = new SimpleTextResponse();
        // The returned username goes straight into the output line. This appended line is the only
        // text the command adds to its response.
        TransitionCredentialsGetUsernameResponse response = executeZapiSilent(transitionCredentialsGetUsernameRequest);
        cliResponse.appendLine(MsgKey.TRANSITION_CREDENTIALS_GET_OUTPUT.localize(hostName, response.getUsername()));

        return cliResponse;
    }
}
