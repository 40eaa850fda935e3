/*
 * Exposes a hidden, deprecated command that starts cutover for a session. It forwards the
 * transfer-tuning limits and two boxed flags to TransitionCliHandlerUtil.startCutover, with this
 * handler as context, and returns the helper's response.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(hidden=true,deprecatedBy="transition cbt cutover")
public class TransitionCutover extends TransitionZapiExecutingCliHandler {
    public TransitionCutover(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * Only session-name is marked required. The three Long limits and two Boolean flags are boxed,
     * so each can be passed to the helper as null when omitted. Here 'x' is the throttle, while in
     * the precutover command 'x' is the KDC server address.
     */
    public CliResponse execute(@CliOption(longName = "session-name", shortName = 's', required = true) String sessionName,
            @CliOption(longName = "available-transfers-percentage", shortName = 't') Long streamsPercentage,
            @CliOption(longName = "max-cap-concurrent-transfers", shortName = 'c') Long streamsMaxCap,
            @CliOption(longName = "snapmirror-throttle", shortName = 'x') Long snapmirrorThrottle,
            @CliOption(longName = "interactive", shortName = 'r', hasValue = true) Boolean isUserResponseRequired,
            @CliOption(longName = "offline-source-volumes", shortName = 'o', hasValue = true) Boolean offlineSourceFlexVols) {
        // The three Long limits are positional and share one type, so reordering them would
        // compile but mix up percentage, cap and throttle.
        return TransitionCliHandlerUtil.startCutover(sessionName, streamsPercentage, 
                streamsMaxCap, snapmirrorThrottle, isUserResponseRequired, offlineSourceFlexVols, this);
    }
}
