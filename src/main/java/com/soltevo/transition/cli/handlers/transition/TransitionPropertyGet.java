/*
 * Exposes a hidden, deprecated command that reads properties of a copy-based session. It delegates
 * to TransitionCliHandlerUtil.getCBTProperty with the inherited zapiRunner and returns the text
 * response that helper builds, catching TransitionException locally.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.exception.TransitionException;

@Cli(hidden=true,deprecatedBy="transition cbt property-get")
public class TransitionPropertyGet extends TransitionZapiExecutingCliHandler {
    public TransitionPropertyGet(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * property-name is optional and is forwarded even when absent. How a missing name is treated
     * is decided by getCBTProperty.
     */
    public CliResponse execute(@CliOption(required = true, longName = "session-name", shortName = 's') String sessionName,
            @CliOption(required = false, longName = "property-name", shortName = 'p') String propertyName,
            @CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean isUserResponseRequired) {
        // The response starts as null so that the return statement compiles even when the helper
        // throws.
        SimpleTextResponse response = null;

        try {
            response = TransitionCliHandlerUtil.getCBTProperty(sessionName, propertyName, isUserResponseRequired, zapiRunner);
        } catch (TransitionException exception) {
            // If getCBTProperty throws, response stays null. That null is what the method returns,
            // provided the inherited handler returns normally.
            handleTransitionCliException(exception);
        }

        return response;
    }

}
