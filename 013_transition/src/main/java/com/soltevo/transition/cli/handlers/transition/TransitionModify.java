package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionSessionModifyRequest;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

/**
 * Defines the {@code transition modify} command line
 */
@Cli
public class TransitionModify extends TransitionZapiExecutingCliHandler {

	public TransitionModify(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	/**
	 * @param sessionName							The name of session to be modified
	 * @param snapmirrorDataCopyIpaddress			The IP Address to be used for data copy
	 * @param multiPathIpAddress					Data copy alternate interface 
	 * IP address, used for multipathing of the data copy
	 * @param vserverName							Name of the vserver on ONTAP cluster
	 * @param applyConfig							   Defines whether or not to transition the configuration
	 * @param scheduleName							Name of the schedule to be assigned to the session.
	 * @param cModeHostName							Name of the storage host on which transition will be performed.
	 * @param rootVolAggr							Aggregate where root volume will be created of a vserver
	 * @return										an empty text response
	 */
	public CliResponse execute(
			@CliOption(shortName='s', longName="session-name", required=true)
			String sessionName,

			@CliOption(shortName='c', longName="data-copy-ipaddress")
			String snapmirrorDataCopyIpaddress,

			@CliOption(shortName='m', longName="multipathing-ipaddress")
			String multiPathIpAddress,

            @CliOption(shortName='v', longName="vserver-name")
			String vserverName,

			@CliOption(shortName='a', longName="apply-config", hasValue=true)
			Boolean applyConfig,

			@CliOption(shortName='d', longName="schedule-name")
			String scheduleName,

			@CliOption(shortName='h', longName="c-mode-host-name")
			String cModeHostName,

			@CliOption(shortName='g', longName="vserver-rootvol-aggr")
			String rootVolAggr
		)
	{

		// Every option except the session name is optional and is set even when null, so what a
		// null field means is left to the server.
		TransitionSessionModifyRequest transitionSessionModifyRequest = new TransitionSessionModifyRequest();
		transitionSessionModifyRequest.setSessionName(sessionName);
		transitionSessionModifyRequest.setDataCopyIpaddress(snapmirrorDataCopyIpaddress);
		transitionSessionModifyRequest.setMultipathingIpaddress(multiPathIpAddress);
		transitionSessionModifyRequest.setVserverName(vserverName);
		transitionSessionModifyRequest.setApplyConfig(applyConfig);
		transitionSessionModifyRequest.setScheduleName(scheduleName);
		transitionSessionModifyRequest.setClusterModeStorageSystemHostName(cModeHostName);
		transitionSessionModifyRequest.setVserverRootVolumeAggregate(rootVolAggr);

		// Modify starts no job, so the call returns right after the request with an empty
		// response.
		executeZapiSilent(transitionSessionModifyRequest);
		return new SimpleTextResponse();
	}

}
