/*
 * Sends a refresh-project-cache request that takes no options and returns the server's response
 * text followed by a newline. It is the only handler in this package whose execute method has no
 * parameters.
 */
package com.soltevo.transition.cli.handlers.transition.cft;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftRefreshProjectCacheRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftRefreshProjectCacheResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(hidden = true)
public class TransitionCftRefreshProjectCache extends TransitionZapiExecutingCliHandler {

    public TransitionCftRefreshProjectCache(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    public CliResponse execute() {

        SimpleTextResponse cliResponse = new SimpleTextResponse();

        // The request is sent with no fields set, because the command has no options to copy into
        // it.
        TransitionCftRefreshProjectCacheRequest request = new TransitionCftRefreshProjectCacheRequest();

        TransitionCftRefreshProjectCacheResponse zapiResponse = executeZapiSilent(request);
        // No cast is written; the returned text is exactly getResponse plus a newline.
        return cliResponse.append(zapiResponse.getResponse() + "\n");
    }
}
