package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionSessionPropertyResetRequest;
import com.soltevo.transition.cli.util.SessionTableUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

/**
 * CLI handler that resets one named session property; both the session name and the property name
 * are required.
 */
@Cli
public class TransitionPropertyReset extends TransitionZapiExecutingCliHandler {

    /**
     * Constructor.
     *
     * @param cliContext the context used by the handler for CLI operations
     */
    public TransitionPropertyReset(final TransitionZapiExecutingCliContext cliContext) {

        super(cliContext);
    }

    /**
     * Execute the transition property reset CLI.
     *
     * @param sessionName the name of the session
     * @param propertyName the name of the property to be reset
     * @return a response informing the user that the property has been reset
     */
    public CliResponse execute(@CliOption(required = true, longName = "session-name",
                                          shortName = 's') final String sessionName,
                               @CliOption(required = true, longName = "property-name",
                                          shortName = 'p') final String propertyName) {

        SimpleTextResponse cliResponse = new SimpleTextResponse();

        // The success message is built only after this call returns normally; a failed request is
        // expected to leave this method before the message is appended.
        executeZapiSilent(new TransitionSessionPropertyResetRequest()
                          .withSessionName(sessionName)
                          .withPropertyName(propertyName));

        // Reset request executed without issue.  Print out a success message to CLI.
        String successMessage = SessionTableUtil.getSessionResetPropertySuccessMessage(propertyName);
        // The message names only the property, not the session.
        return cliResponse.append(successMessage);
    }
}
