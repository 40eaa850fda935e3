/*
 * Flags transition-candidate 7-Mode volumes whose snapmirror.conf relation record sets a window
 * size or compression, by adding one failure result entry to the operation. preCheck runs only for
 * a DpgPrecheckHandler operation whose parser already holds config data: it loads the DPG
 * assessment messages, walks the candidate volume map, looks up each volume in the parsed
 * relations data and collects matches. collectData does nothing, so the parser must be filled
 * before preCheck is called.
 */
package com.soltevo.transition.operations.configfiles.assessment;

import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.json.parser.AssessmentJsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.file.parsers.snapmirror.EtcSnapmirrorConfData;
import com.soltevo.transition.file.parsers.snapmirror.SnapmirrorConfDataRecord;
import com.soltevo.transition.file.parsers.snapmirror.SnapmirrorConfFileParser;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.configfiles.IConfigFileOperations;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.precheck.assessment.DpgPrecheckHandler;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides operations related to /etc/snapmirror.conf file.
 */
public class SnapmirrorConfFileOperations implements IConfigFileOperations {
	public static final Logger LOGGER = LoggerFactory.getLogger(SnapmirrorConfFileOperations.class);
	/**
	 * Reloaded from the DPG assessment precheck file on each preCheck call that gets past the
	 * guard, so it is only read after that load.
	 */
	private transient Map<String, OperationalMessageInfo> parserMessageMap;
	/**
	 * Source of the parsed snapmirror.conf data; a null config makes preCheck skip the check.
	 */
	private final transient SnapmirrorConfFileParser fileParser;

	/**
	 * Creates a new object with specified parameters.
	 * 
	 * @param fileParser
	 *            Instance of @{@link SnapmirrorConfFileParser}.
	 */
	public SnapmirrorConfFileOperations(SnapmirrorConfFileParser fileParser) {
		this.fileParser = fileParser;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean preCheck(AbstractOp transOp, boolean isSevenModeOnlyPrecheck) throws TransitionOperationException, CredentialBankException, TransitionSessionException, TransitionMessagesException {
		if (transOp instanceof DpgPrecheckHandler && transOp != null && fileParser.getConfigData() != null) {

			parserMessageMap = AssessmentJsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.DPG).getOperationalMessageObject();
			EtcSnapmirrorConfData confData = fileParser.getConfigData();
			Map<String, VolumeInfo> volMap = transOp.getTransCandidate7ModeVolsInfoMap();
			List<AffectedObject> affectedVolumes = new ArrayList<>();

			for (Map.Entry<String, VolumeInfo> volMapEntry : volMap.entrySet()) {

				String vol7Mode = volMapEntry.getKey();
				// Relations data is keyed by 7-Mode volume name, so candidate volumes without a
				// relation record are skipped.
				if (confData.getRelationsData().containsKey(vol7Mode)) {
					SnapmirrorConfDataRecord confDataRecord = confData.getRelationsData().get(vol7Mode);
					// Either argument alone is enough: a non-null window size or the compression
					// flag set.
					if (confDataRecord.getArgWsize() != null || confDataRecord.isArgCompresseion()) {
						affectedVolumes.add(AffectedObjectUtils.get7ModeVolumeAO(vol7Mode));
					}
				}

			}

			// One entry covers all flagged volumes together, and no entry is added when none
			// matched.
			if (CollectionUtils.isNotEmpty(affectedVolumes)) {
				// Affected resources are built from the flagged volumes and the candidate
				// volume-to-aggregate map.
				transOp.addResultEntry(parserMessageMap.get("parser.snapmirror.config.arg").getResultEntry("failure").withAffectedObjects(affectedVolumes)
						.with7ModeAffectedResources(AffectedResourceUtils.get7ModeVolumeARs(transOp.get7ModeBaseAffectedResource(), affectedVolumes,
								transOp.getTransCandidateVolumeVsAggregateMap())));
			}

			// Returns true once the check has run, even if no volume was flagged.
			return true;
		}

		// False means the check was skipped for this operation.
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void collectData(AbstractOp transOp) throws TransitionSessionException {
	}

}
