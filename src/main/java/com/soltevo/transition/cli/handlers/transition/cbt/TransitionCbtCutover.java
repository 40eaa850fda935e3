/*
 * Binds the cbt cutover options and forwards them, with this handler, to
 * TransitionCliHandlerUtil.startCutover. The response is returned unchanged.
 */
package com.soltevo.transition.cli.handlers.transition.cbt;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli
public class TransitionCbtCutover extends TransitionZapiExecutingCliHandler {

    public TransitionCbtCutover(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * Only project-name sets required. The three Long tuning values (-t, -c, -x) and the two boxed
     * Booleans (-r interactive, -o offline-source-volumes, both taking a value) may each be null
     * and are passed on as they are.
     */
    public CliResponse execute(@CliOption(longName = "project-name", shortName = 'p', required = true) String projectName,
            @CliOption(longName = "available-transfers-percentage", shortName = 't') Long streamsPercentage,
            @CliOption(longName = "max-cap-concurrent-transfers", shortName = 'c') Long streamsMaxCap,
            @CliOption(longName = "snapmirror-throttle", shortName = 'x') Long snapmirrorThrottle,
            @CliOption(longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive,
            @CliOption(longName = "offline-source-volumes", shortName = 'o', hasValue = true) Boolean offlineSourceVolumes) {
        return TransitionCliHandlerUtil.startCutover(projectName, streamsPercentage,
                streamsMaxCap, snapmirrorThrottle, interactive, offlineSourceVolumes, this);
    }
}
