/*
 * Handles a hidden, deprecated command that sets the update schedule of a transition session to a
 * named schedule. The session name and the schedule name, given by update-schedule, are both
 * required. They are forwarded with this handler to TransitionCliHandlerUtil.updateScheduleSet,
 * whose CliResponse is returned.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(deprecatedBy = "transition cbt update-schedule-set",
        hidden = true)
public class TransitionUpdateScheduleSet extends TransitionZapiExecutingCliHandler {

    public TransitionUpdateScheduleSet(TransitionZapiExecutingCliContext context) {
        super(context);
    }

    /**
     * Change the update schedule on a given CBT
     */
    public CliResponse execute(
		  @CliOption(
            longName = "session-name",
            shortName = 's',
            required = true
        ) String sessionName,
		  @CliOption(
            longName = "update-schedule",
            shortName = 'u',
            required = true
        ) String scheduleName) {

        // The schedule is passed by name only, and this handler does not check that it exists.
        return TransitionCliHandlerUtil.updateScheduleSet(sessionName, scheduleName, this);
    }
}
