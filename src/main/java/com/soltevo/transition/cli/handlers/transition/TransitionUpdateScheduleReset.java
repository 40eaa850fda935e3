/*
 * Handles a hidden, deprecated command that resets the update schedule of a transition session. It
 * takes only the required session name and passes it, with this handler, to
 * TransitionCliHandlerUtil.updateScheduleReset, returning that call's CliResponse.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(deprecatedBy = "transition cbt update-schedule-reset",
        hidden = true)
public class TransitionUpdateScheduleReset extends TransitionZapiExecutingCliHandler {

    /**
     * No state is kept beyond what the base class holds from the context.
     */
    public TransitionUpdateScheduleReset(TransitionZapiExecutingCliContext context) {
        super(context);
    }

    /**
     * Reset update schedule on a given Transition
     */
    public CliResponse execute(
		  @CliOption(
            longName = "session-name",
            shortName = 's',
            required = true
        ) String sessionName) {

        return TransitionCliHandlerUtil.updateScheduleReset(sessionName, this);
    }
}
