package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.transition.api.transition.ClusterModeStorageSystemInfo;
import com.soltevo.transition.api.transition.StorageSystemInfo7Mode;
import com.soltevo.transition.api.transition.TransitionSessionCreateRequest;
import com.soltevo.transition.api.transition.VserverInformation;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

import org.apache.commons.lang.StringUtils;

/**
 * Defines the {@code transition create} command line
 */
@Cli
public class TransitionCreate extends TransitionZapiExecutingCliHandler {

    public TransitionCreate(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }


    /**
     * @param sessionName                      - The session name.
     * @param sessionType                      - Type of the session profile.
     * @param sevenModeHostName                - The name of the host to be copied
     * @param snapmirrorDataCopyIpaddress      - IP address to be used for data copy
     * @param vFiler                           - Name of the vFiler to be copied.
     * @param multiPathIpAddress               - Data copy alternate interface IP address
     * @param cModeHostName                    - Name of the storage host on which transition will be performed.
     * @param cModeVserverName                 - Name of the vserver on ONTAP cluster
     * @param rootVolAggr                      - Aggregate where root volume will be created of a vserver
     * @param scheduleName                     - Name of the schedule to be assigned to the session.
     * @param applyConfig                      Defines whether or not to transition the configuration
     * @return                                 an empty text response
     */
    public CliResponse execute(

            @CliOption(
                    required = true,
                    longName = "session-name",
                    shortName = 's')
            String sessionName,

            @CliOption(
                    required = true,
                    longName = "session-type",
                    shortName = 't')
            String sessionType,

            @CliOption(
                    required = true,
                    longName = "7-mode-host-name",
                    shortName = 'n')
            String sevenModeHostName,

            @CliOption(
                    required = true,
                    longName = "data-copy-ipaddress",
                    shortName = 'c')
            String snapmirrorDataCopyIpaddress,

            @CliOption(
                    required = false,
                    longName = "vfiler",
                    shortName = 'f')
            String vFiler,

            @CliOption(
                    required = false,
                    longName = "multipathing-ipaddress",
                    shortName = 'm')
            String multiPathIpAddress,

            @CliOption(
                    required = false,
                    longName = "c-mode-host-name",
                    shortName = 'h')
            String cModeHostName,

            @CliOption(
                    required = false,
                    longName = "c-mode-vserver-name",
                    shortName = 'v')
            String cModeVserverName,

            @CliOption(
                    required = false,
                    longName = "vserver-rootvol-aggr",
                    shortName = 'g')
            String rootVolAggr,

            @CliOption(
                    required = false,
                    longName = "schedule-name",
                    shortName = 'd')
            String scheduleName,

            @CliOption(
                    required = false,
                    longName = "apply-config",
                    shortName = 'a',
                    hasValue = true)
            Boolean applyConfig)
    {
        SimpleTextResponse cliResponse = new SimpleTextResponse();

        ClusterModeStorageSystemInfo clusterModeStorageSystemInfo = null;

        // A vserver name made only of spaces counts as not given.
        boolean vserverProvided = !StringUtils.isBlank(cModeVserverName);

        // A host given as an empty string still counts as given here, because only null is
        // checked, while the vserver is checked for blank.
        if (cModeHostName != null) {
            // Host and vserver have to be given together; a host alone is refused here.
            if (!vserverProvided) {
                throw new ApiExecutionException(
                        -1,
                        com.soltevo.transition.cli.handlers.transition.errors.MsgKey.TRANSITION_CREATE_ERROR_NO_VSERVER_SPECIFIED.localize());
            } else {
                VserverInformation vserverInformation =
                        new VserverInformation()
                                .withName(cModeVserverName)
                                .withRootVolumeAggregate(rootVolAggr);

                // The cluster info is only built when both host and vserver are present, and it
                // stays null when neither is given.
                clusterModeStorageSystemInfo = new ClusterModeStorageSystemInfo()
                                        .withHostName(cModeHostName)
                                        .withVserverInfo(vserverInformation);
            }
        } else if(vserverProvided) {
            // A vserver alone is refused as well; both checks run before any request is sent.
            throw new ApiExecutionException(
                    -1,
                    com.soltevo.transition.cli.handlers.transition.errors.MsgKey.TRANSITION_CREATE_ERROR_NO_CMODE_HOST_SPECIFIED.localize());
        }

        StorageSystemInfo7Mode storageSystemInfo7Mode = new StorageSystemInfo7Mode()
                .withStorageSystemName(sevenModeHostName)
                .withDataCopyIpaddress(snapmirrorDataCopyIpaddress)
                .withVfilerName(vFiler)
                .withAlternateIp(multiPathIpAddress);

        // applyConfig may be null when the option is left out, and it is passed on without a
        // default.
        TransitionSessionCreateRequest request = new TransitionSessionCreateRequest()
                .withApplyConfig(applyConfig)
                .withClusterInfoCMode(clusterModeStorageSystemInfo)
                .withFilerInfo7Mode(storageSystemInfo7Mode)
                .withScheduleName(scheduleName)
                .withSessionName(sessionName)
                .withSessionType(sessionType);

        // Creating a session starts no job, so there is nothing to wait on and only the empty
        // response is returned.
        executeZapiSilent(request);

        return cliResponse;
    }
}
