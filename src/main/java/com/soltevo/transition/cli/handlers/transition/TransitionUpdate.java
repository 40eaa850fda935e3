/*
 * Handles a hidden, deprecated command that updates the execution parameters of a transition
 * session. Only the session name is required. The available-transfers percentage, the
 * concurrent-transfer cap, the snapmirror-throttle value and the interactive flag are optional.
 * execute forwards all five values, with this handler, to TransitionCliHandlerUtil.update and
 * returns its CliResponse.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(deprecatedBy = "transition cbt update",
        hidden = true)
public class TransitionUpdate extends TransitionZapiExecutingCliHandler {

    public TransitionUpdate(TransitionZapiExecutingCliContext context) {
        super(context);
    }

    /**
     * Update CBT execution parameters
     */
    public CliResponse execute(
        @CliOption(
            longName = "session-name",
            shortName = 's',
            required = true
        ) String sessionName,
        @CliOption(
            longName = "available-transfers-percentage",
            shortName = 't'
        ) Long streamsPercentage,
        @CliOption(
            longName = "max-cap-concurrent-transfers",
            shortName = 'c'
        ) Long streamsMaxCap,
        @CliOption(
            longName = "snapmirror-throttle",
            shortName = 'x'
        ) Long snapmirrorThrottle,
        @CliOption(
            longName = "interactive",
            shortName = 'r',
            hasValue = true
        ) Boolean interactive) {

        // The numeric options are boxed Longs with no range checks here. An option left out can
        // reach the utility as null, and any value given is passed on as typed.
        return TransitionCliHandlerUtil.update(sessionName, streamsPercentage, streamsMaxCap, snapmirrorThrottle,
            interactive, this);
    }
}
