/*
 * Binds the options of the cbt create command and forwards all eleven values, plus this handler,
 * to TransitionCliHandlerUtil.createCBTProject. It returns that response unchanged and does no
 * validation of its own beyond the required flags declared on the options.
 */
package com.soltevo.transition.cli.handlers.transition.cbt;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli
public class TransitionCbtCreate extends TransitionZapiExecutingCliHandler {

    public TransitionCbtCreate(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * Only project name, project type, 7-mode host name and data-copy address are required; the
     * other seven options may be null. In this command -r binds svm-rootvol-aggr and -g binds
     * group-name, whereas modify uses -g for the root-volume aggregate.
     */
    public CliResponse execute(@CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
            @CliOption(required = true, longName = "project-type", shortName = 't') String projectType,
            @CliOption(required = true, longName = "7-mode-host-name", shortName = 'n') String sevenModeHostName,
            @CliOption(required = true, longName = "data-copy-ipaddress", shortName = 'c') String snapmirrorDataCopyIpaddress,
            @CliOption(required = false, longName = "vfiler", shortName = 'f') String vFiler,
            @CliOption(required = false, longName = "multipathing-ipaddress", shortName = 'm') String multiPathIpAddress,
            @CliOption(required = false, longName = "c-mode-host-name", shortName = 'h') String cModeHostName,
            @CliOption(required = false, longName = "svm-name", shortName = 'v') String cModeVserverName,
            @CliOption(required = false, longName = "svm-rootvol-aggr", shortName = 'r') String rootVolAggr,
            @CliOption(required = false, longName = "ip-space", shortName = 'i') String ipSpace,
            @CliOption(required = false, longName = "group-name", shortName = 'g') String groupName
    ) {

        // Argument order mirrors the option order above, with this handler appended last as
        // context.
        return TransitionCliHandlerUtil.createCBTProject(projectName, projectType, sevenModeHostName,
                snapmirrorDataCopyIpaddress, vFiler, multiPathIpAddress, cModeHostName,
                cModeVserverName, rootVolAggr, ipSpace, groupName, this);
    }
}
