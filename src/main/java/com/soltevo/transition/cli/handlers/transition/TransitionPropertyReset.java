/*
 * Handles a hidden, deprecated command that resets a named property of a transition session to its
 * default. The annotation points users at the replacement command. execute only forwards the
 * session and property names, with this handler, to TransitionCliHandlerUtil.resetCBTProperty and
 * returns that call's CliResponse unchanged.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

/**
 * Reset a property to its default value for a transition.
 *
 */
@Cli(deprecatedBy = "transition cbt property-reset",
        hidden = true)
public class TransitionPropertyReset extends TransitionZapiExecutingCliHandler {

    /**
     * The context goes to the shared handler base class; this class keeps no state of its own.
     */
    public TransitionPropertyReset(TransitionZapiExecutingCliContext context) {
        super(context);
    }

    /**
     * Reset transition property.
     */
    public CliResponse execute(
    		  @CliOption(
                longName = "session-name",
                shortName = 's',
                required = true
            ) String sessionName,
    		  @CliOption(
               longName = "property-name",
               shortName = 'p',
               required = true
            ) String propertyName) {

        return TransitionCliHandlerUtil.resetCBTProperty(sessionName, propertyName, this);
    }
}
