/*
 * Deletes the stored credentials for one host by sending a remove request that carries only the
 * host name; no username or password is asked for. The command is hidden and returns an empty text
 * response, printing nothing of its own.
 */
package com.soltevo.transition.cli.handlers.transition.credentials;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionCredentialsRemoveRequest;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(hidden = true)
public class TransitionCredentialsRemove extends TransitionZapiExecutingCliHandler {

    public TransitionCredentialsRemove(final TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    @SuppressWarnings("checkstyle:MissingJavadocMethod")
    public CliResponse execute(@CliOption(shortName = 'h', longName = "host-name", required = true) String hostName) {

        TransitionCredentialsRemoveRequest transitionCredentialsRemoveRequest = new TransitionCredentialsRemoveRequest();
        transitionCredentialsRemoveRequest.setHostName(hostName);

        SimpleTextResponse cliResponse = new SimpleTextResponse();
        // The call's result is not kept, and the empty response is returned once the call
        // completes.
        executeZapiSilent(transitionCredentialsRemoveRequest);
        return cliResponse;
    }
}
