/*
 * Exposes a hidden, deprecated command that changes settings of an existing copy-based session. It
 * passes the session name, the changeable addresses, the SVM, the host, the root-volume aggregate
 * and the IP space to TransitionCliHandlerUtil.modifyCBTProject, with this handler as context.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(hidden=true,deprecatedBy="transition cbt modify")
public class TransitionModify extends TransitionZapiExecutingCliHandler {

    public TransitionModify(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * Only session-name is required. Every other option may be absent and is forwarded regardless,
     * so the helper receives null for any setting the user did not give. Here 'g' means
     * svm-rootvol-aggr, whereas in TransitionCreate 'g' means group-name.
     */
    public CliResponse execute(@CliOption(shortName = 's', longName = "session-name", required = true) String sessionName,
            @CliOption(shortName = 'c', longName = "data-copy-ipaddress") String snapmirrorDataCopyIpaddress,
            @CliOption(shortName = 'm', longName = "multipathing-ipaddress") String snapmirrorMultipathingIpaddress,
            @CliOption(shortName = 'v', longName = "svm-name") String cModeVserverName,
            @CliOption(shortName = 'h', longName = "c-mode-host-name") String cModeHostName,
            @CliOption(shortName = 'g', longName = "svm-rootvol-aggr") String rootVolAggr,
            @CliOption(required = false, longName = "ip-space", shortName = 'i') String ipSpace) {
        // The SVM name comes before the host name in this call, which is the reverse of
        // createCBTProject. Both are Strings, so a swap would compile silently.
        return TransitionCliHandlerUtil.modifyCBTProject(sessionName, snapmirrorDataCopyIpaddress, snapmirrorMultipathingIpaddress, cModeVserverName, cModeHostName,
                rootVolAggr, ipSpace, this);
    }
}
