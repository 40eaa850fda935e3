/*
 * Hidden, deprecated CLI command that removes one schedule, named by session and schedule name,
 * from a transition session. Both options are required and go straight to
 * TransitionCliHandlerUtil.removeSchedule with this handler, and its response is returned as is.
 */
package com.soltevo.transition.cli.handlers.transition.schedule;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(deprecatedBy = "transition cbt schedule remove", hidden = true)
public class TransitionScheduleRemove extends TransitionZapiExecutingCliHandler {

    public TransitionScheduleRemove(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    public CliResponse execute(@CliOption(shortName = 's', longName = "session-name", required = true) String sessionName,
            @CliOption(shortName = 'n', longName = "schedule-name", required = true) String scheduleName) {
        return TransitionCliHandlerUtil.removeSchedule(sessionName, scheduleName, this);
    }
}
