/*
 * Hidden, deprecated CLI command that shows the schedules of a transition session, taking an
 * optional schedule name, and returns the result as a text response.
 */
package com.soltevo.transition.cli.handlers.transition.schedule;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.exception.TransitionException;

@Cli(deprecatedBy = "transition cbt schedule show", hidden = true)
public class TransitionScheduleShow extends TransitionZapiExecutingCliHandler {

    public TransitionScheduleShow(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * scheduleName and interactive are optional and are passed to showSchedule as given. The call
     * receives the handler's inherited zapiRunner rather than the handler itself.
     */
    public CliResponse execute(@CliOption(shortName = 's', longName = "session-name", required = true) String sessionName,
            @CliOption(shortName = 'n', longName = "schedule-name") String scheduleName,
            @CliOption(required = false, longName = "interactive", shortName = 'r',
            hasValue = true) Boolean interactive) {
        // Starts as an empty response so that the method still returns a non-null response when
        // showSchedule throws a TransitionException and handleTransitionCliException returns
        // normally.
        SimpleTextResponse cliResponse = new SimpleTextResponse();
        try {
            cliResponse = TransitionCliHandlerUtil.showSchedule(sessionName, scheduleName, interactive, zapiRunner);
        } catch (TransitionException e) {
            handleTransitionCliException(e);
        }
        return cliResponse;
    }
}
