package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.cli.util.SessionTableUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.exception.TransitionException;

/**
 * CLI handler for reading session properties; propertyName may be null, in which case the table
 * covers every property of the session.
 */
@Cli
public class TransitionPropertyGet extends TransitionZapiExecutingCliHandler {

    /**
     * Constructor.
     *
     * @param cliContext the context used by the handler for CLI operations
     */
    public TransitionPropertyGet(final TransitionZapiExecutingCliContext cliContext) {

        super(cliContext);
    }

    /**
     * Execute the transition property get CLI.
     *
     * @param sessionName the name of the session to retrieve session properties for
     * @param propertyName the name of the property to retrieve information on, or null
     * to retrieve information for all session properties
     * @param interactive true if the command is run in interactive mode
     * @return a CliResponse object containing session property information
     */
    @SuppressWarnings("null")
    public CliResponse execute(@CliOption(required = true, longName = "session-name",
                                          shortName = 's') final String sessionName,
                               @CliOption(required = false, longName = "property-name",
                                          shortName = 'p') final String propertyName,
                               @CliOption(required = false, longName = "interactive",
                                          shortName = 'r', hasValue = true) final Boolean interactive) {

        SimpleTextResponse response = new SimpleTextResponse();

        // A TransitionException from building or printing the table goes to
        // handleTransitionCliException, and the response is returned either way, possibly still
        // empty.
        try {
            // The table is built in full before anything is appended to the response, so a failed
            // lookup prints no partial table.
            String sessionPropertyInfo =
                SessionTableUtil.getSessionPropertyTable(zapiRunner, sessionName, propertyName);

            // Print out session property information to CLI.
            SessionTableUtil.printMessage(response, sessionPropertyInfo, interactive);
        } catch (TransitionException te) {
            handleTransitionCliException(te);
        }

        return response;
    }

}
