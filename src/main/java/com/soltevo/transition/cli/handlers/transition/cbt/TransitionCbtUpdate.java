/*
 * Handles a CLI command that forwards a project name, three optional numeric settings and an
 * optional interactive flag, with this handler, to TransitionCliHandlerUtil.update and returns its
 * response.
 */
package com.soltevo.transition.cli.handlers.transition.cbt;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli
public class TransitionCbtUpdate extends TransitionZapiExecutingCliHandler
{
    public TransitionCbtUpdate(TransitionZapiExecutingCliContext cliContext)
    {
        super(cliContext);
    }

    /**
     * Only project-name is marked required. Parameter names differ from option names:
     * --available-transfers-percentage arrives as streamsPercentage and
     * --max-cap-concurrent-transfers as streamsMaxCap.
     */
    public CliResponse execute(
            @CliOption(longName = "project-name", shortName = 'p', required = true) String projectName,
            @CliOption(longName = "available-transfers-percentage", shortName = 't') Long streamsPercentage,
            @CliOption(longName = "max-cap-concurrent-transfers", shortName = 'c') Long streamsMaxCap,
            @CliOption(longName = "snapmirror-throttle", shortName = 'x') Long snapmirrorThrottle,
            @CliOption(longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive)
    {
        // Arguments are positional, so their order must match the helper's parameters: percentage,
        // cap, throttle, then interactive.
        return TransitionCliHandlerUtil.update(
                projectName,
                streamsPercentage,
                streamsMaxCap,
                snapmirrorThrottle,
                interactive,
                this);
    }
}
