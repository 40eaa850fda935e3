package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionSessionPropertySetRequest;
import com.soltevo.transition.cli.util.SessionTableUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

/**
 * CLI handler that sets one session property; session name, property name and value are all
 * required options.
 */
@Cli
public class TransitionPropertySet extends TransitionZapiExecutingCliHandler {

    /**
     * Constructor.
     *
     * @param cliContext the context used by the handler for CLI operations
     */
    public TransitionPropertySet(final TransitionZapiExecutingCliContext cliContext) {

        super(cliContext);
    }

    /**
     * Execute the transition property set CLI.
     *
     * @param sessionName the name of the session
     * @param propertyName the name of the property to be set
     * @param propertyValue the desired value of the property
     * @return a response informing the user that the property has been set
     */
    public CliResponse execute(
            @CliOption(required = true, longName = "session-name", shortName = 's') final String sessionName,
            @CliOption(required = true, longName = "property-name", shortName = 'p') final String propertyName,
            @CliOption(required = true, longName = "property-value", shortName = 'v') final String propertyValue) {

        SimpleTextResponse cliResponse = new SimpleTextResponse();

        // The success message is appended only if this request returns normally, so a failed set
        // never prints a success line.
        executeZapiSilent(new TransitionSessionPropertySetRequest()
                .withSessionName(sessionName)
                .withPropertyName(propertyName)
                .withPropertyValue(propertyValue));

        // Set request executed without issue.  Print out a success message to CLI.
        String successMessage = SessionTableUtil.getSessionSetPropertySuccessMessage(propertyName, propertyValue);
        // Both the property name and the value are echoed back in the success message.
        return cliResponse.append(successMessage);
    }

}
