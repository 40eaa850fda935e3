/*
 * Modifies a volume pair in a transition session: execute rejects an aggregate given without a
 * C-mode volume name, then builds C-mode details from the two optional values and sends them with
 * the session and 7-Mode volume names in one modify request through executeZapiSilent. The reply
 * is not read, and a new SimpleTextResponse with nothing appended is returned.
 */
package com.soltevo.transition.cli.handlers.transition.volumepair;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.transition.api.transition.ClusterModeVolumeInformation;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairModifyRequest;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

import org.apache.commons.lang.StringUtils;

@DisabledCli
public class TransitionVolumepairModify extends TransitionZapiExecutingCliHandler {

	public TransitionVolumepairModify(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	public CliResponse execute(@CliOption(shortName = 's', longName = "session-name", required = true) String sessionName,
			@CliOption(shortName = 'v', longName = "volume-name-7-mode", required = true) String volumeName7Mode,
			@CliOption(shortName = 'c', longName = "volume-name-c-mode") String volumeNameCMode,
			@CliOption(shortName = 'g', longName = "aggregate-name") String aggregateName) {

		// Blank counts as absent, so aggregate "aggr1" with C-mode name "  " throws with code -1
		// before any request is made; a C-mode name alone passes.
		if (!StringUtils.isBlank(aggregateName) && StringUtils.isBlank(volumeNameCMode)) { throw new ApiExecutionException(-1, "[volume-name-c-mode] must be " + "specified along with the [aggregate-name]."); }
		// Unlike the add handler, the details object is created in every case, holding null or
		// blank fields when neither option is given.
		ClusterModeVolumeInformation clusterModeVolumeInformation = new ClusterModeVolumeInformation().withName(volumeNameCMode).withAggregate(aggregateName);
		TransitionSessionVolumePairModifyRequest transitionSessionVolumePairModifyRequest = new TransitionSessionVolumePairModifyRequest().withSessionName(sessionName).withVolumeName7Mode(volumeName7Mode).withVolumeCModeInfo(clusterModeVolumeInformation);
		executeZapiSilent(transitionSessionVolumePairModifyRequest);

		return new SimpleTextResponse();
	}
}
