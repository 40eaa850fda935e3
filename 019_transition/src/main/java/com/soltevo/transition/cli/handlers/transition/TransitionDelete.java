/*
 * Deletes a transition session by name with a single delete request, then answers with one blank
 * line. Unlike most handlers here, it extends ZapiExecutingCliHandler and calls zapiRunner.run
 * directly rather than executeZapiSilent.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.autocli.zapi.ZapiExecutingCliContext;
import com.soltevo.autocli.zapi.ZapiExecutingCliHandler;
import com.soltevo.transition.api.transition.TransitionSessionDeleteRequest;
import com.soltevo.transition.cli.util.DisabledCli;

@DisabledCli
public class TransitionDelete extends ZapiExecutingCliHandler {
    public TransitionDelete(ZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    public com.soltevo.autocli.output.CliResponse execute(@CliOption(shortName = 's', longName = "session-name", required = true) String sessionName) {
        TransitionSessionDeleteRequest transitionSessionDeleteRequest = new TransitionSessionDeleteRequest();
        transitionSessionDeleteRequest.setSessionName(sessionName);

        // Whatever run returns is discarded. The blank line below is added only once run has
        // returned without throwing.
        zapiRunner.run(transitionSessionDeleteRequest);

        SimpleTextResponse cliResponse = new SimpleTextResponse();
        cliResponse.appendLine("", new Object[0]);
        return cliResponse;
    }
}
