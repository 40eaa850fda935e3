/*
 * Handles a hidden, deprecated command that shows information on ongoing transitions. Unlike the
 * forwarding handlers, execute calls TransitionCliHandlerUtil.show with the base class's
 * zapiRunner rather than with the handler. It catches TransitionException itself and passes it to
 * handleTransitionCliException. The session name is optional here, so it may be null.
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

@Cli(deprecatedBy = "transition cbt show",
        hidden = true)
public class TransitionShow extends TransitionZapiExecutingCliHandler {

    public TransitionShow(TransitionZapiExecutingCliContext context) {
        super(context);
    }

    /**
     * Show information for ongoing transitions.
     */
    public CliResponse execute(
    		  @CliOption(
                longName = "session-name",
                shortName = 's',
                required = false
            ) String sessionName,
    		  @CliOption(
                longName = "interactive",
                shortName = 'r',
                hasValue = true,
                required = false
            ) Boolean interactive) {

        // The response is created before the try so that one exists even when show throws. If the
        // exception handler then returns normally, this freshly constructed response is what the
        // caller gets.
        SimpleTextResponse response = new SimpleTextResponse();
        try {
            response = TransitionCliHandlerUtil.show(sessionName, interactive, this.zapiRunner);
        } catch (TransitionException exception) {
            this.handleTransitionCliException(exception);
        }

        return response;
    }
}
