/*
 * Adds a volume pair to a transition session: execute takes the required session name and 7-Mode
 * volume name plus an optional C-mode volume and aggregate, checks that they agree, and sends one
 * volume-pair add request through executeZapiSilent. The reply is not read, and a new
 * SimpleTextResponse with nothing appended is returned.
 */
package com.soltevo.transition.cli.handlers.transition.volumepair;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.transition.api.transition.ClusterModeVolumeInformation;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairAddRequest;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

import org.apache.commons.lang.StringUtils;

@DisabledCli
public class TransitionVolumepairAdd extends TransitionZapiExecutingCliHandler {

	public TransitionVolumepairAdd(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	public CliResponse execute(@CliOption(shortName = 's', longName = "session-name", required = true) String sessionName,
			@CliOption(shortName = 'v', longName = "volume-name-7-mode", required = true) String volumeName7Mode,
			@CliOption(shortName = 'c', longName = "volume-name-c-mode") String volumeNameCMode,
			@CliOption(shortName = 'g', longName = "aggregate-name") String aggregateName) {

		// Stays null when no C-mode volume name is given, so the request then carries no C-mode
		// details.
		ClusterModeVolumeInformation clusterModeVolumeInformation = null;

		// Three cases: no C-mode name and no aggregate leaves the details null; an aggregate
		// without a C-mode name is rejected; a C-mode name builds the details with the aggregate,
		// which may itself be blank or null.
		if (StringUtils.isBlank(volumeNameCMode)) {
			// The error with code -1 is raised before any request is built, so nothing is sent for
			// this input.
			if (!StringUtils.isBlank(aggregateName)) { throw new ApiExecutionException(-1, "[volume-name-c-mode] must be provided " + "along with the [aggregate-name]."); }
		}
		else {
			clusterModeVolumeInformation = new ClusterModeVolumeInformation().withName(volumeNameCMode).withAggregate(aggregateName);
		}

		TransitionSessionVolumePairAddRequest transitionSessionVolumePairAddRequest = new TransitionSessionVolumePairAddRequest().withSessionName(sessionName).withVolumeName7Mode(volumeName7Mode).withVolumeCModeInfo(clusterModeVolumeInformation);
		executeZapiSilent(transitionSessionVolumePairAddRequest);

		return new SimpleTextResponse();
	}
}
