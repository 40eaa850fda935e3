/*
 * Handles a hidden, deprecated command that sets a property of a transition session to a given
 * value. execute takes three required options: the session name, the property name and the
 * property value. It forwards them in that order, with this handler, to
 * TransitionCliHandlerUtil.setCBTProperty and returns its CliResponse unchanged.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

/**
 * Set a property for a transition.
 *
 */
@Cli(deprecatedBy = "transition cbt property-set",
        hidden = true)
public class TransitionPropertySet extends TransitionZapiExecutingCliHandler {

    public TransitionPropertySet(TransitionZapiExecutingCliContext context) {
        super(context);
    }

    /**
     * Set transition property.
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
            ) String propertyName,
    		  @CliOption(
                longName = "property-value",
                shortName = 'v',
                required = true
            ) String propertyValue) {

        // The value is forwarded as the raw String given on the command line, because this handler
        // does no parsing or checking of it.
        return TransitionCliHandlerUtil.setCBTProperty(sessionName, propertyName, propertyValue, this);
    }
}
