/*
 * Updates the settings of an existing transition session. Besides the session name, it takes an
 * optional data-copy address, multipathing address, SVM name, cluster host name and SVM
 * root-volume aggregate. Setters copy each value into one modify request, which is sent through
 * executeZapiSilent. The call's result is not read, and an empty response is returned.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionSessionModifyRequest;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@DisabledCli
public class TransitionModify extends TransitionZapiExecutingCliHandler {

    public TransitionModify(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * Only the session name is required. Any option left out reaches its setter as null, and this
     * handler does not check or replace such values.
     */
    public CliResponse execute(@CliOption(shortName = 's', longName = "session-name", required = true) String sessionName,
                               @CliOption(shortName = 'c', longName = "data-copy-ipaddress") String snapmirrorDataCopyIpaddress,
                               @CliOption(shortName = 'm', longName = "multipathing-ipaddress") String multiPathIpAddress,
                               @CliOption(shortName = 'v', longName = "svm-name") String vserverName,
                               @CliOption(shortName = 'h', longName = "c-mode-host-name") String cModeHostName,
                               @CliOption(shortName = 'g', longName = "svm-rootvol-aggr") String rootVolAggr) {

        TransitionSessionModifyRequest transitionSessionModifyRequest = new TransitionSessionModifyRequest();
        transitionSessionModifyRequest.setSessionName(sessionName);
        transitionSessionModifyRequest.setDataCopyIpaddress(snapmirrorDataCopyIpaddress);
        transitionSessionModifyRequest.setMultipathingIpaddress(multiPathIpAddress);
        transitionSessionModifyRequest.setVserverName(vserverName);
        // The c-mode-host-name option fills the cluster-mode storage system host name field, and
        // svm-name fills the vserver name. Option names and request field names differ, so keep
        // this mapping in step when renaming either.
        transitionSessionModifyRequest.setClusterModeStorageSystemHostName(cModeHostName);
        transitionSessionModifyRequest.setVserverRootVolumeAggregate(rootVolAggr);

        executeZapiSilent(transitionSessionModifyRequest);
        return new SimpleTextResponse();
    }
}
