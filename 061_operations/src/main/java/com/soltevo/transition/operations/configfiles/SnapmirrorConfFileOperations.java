/*
 * Checks snapmirror.conf for the 7-Mode volumes being transitioned and reports relations that use
 * the wsize or compression arguments. preCheck takes the result container from a
 * DpgPrecheckHandler, looks up each candidate volume name in the parsed relations data and gathers
 * the flagged paths into one result entry. A failed parse or missing config data instead records a
 * parse failure on the vfiler and makes preCheck return false. collectData does nothing.
 */
package com.soltevo.transition.operations.configfiles;

import com.soltevo.common.util.StringUtils;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.file.parsers.snapmirror.EtcSnapmirrorConfData;
import com.soltevo.transition.file.parsers.snapmirror.SnapmirrorConfDataRecord;
import com.soltevo.transition.file.parsers.snapmirror.SnapmirrorConfFileParser;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.precheck.DpgPrecheckHandler;
import com.soltevo.transition.operations.result.container.generated.DpgResultContainer;
import com.soltevo.transition.operations.result.container.generated.DpgResultContainer.ResultType;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SnapmirrorConfFileOperations implements IConfigFileOperations {
	public static final Logger LOGGER = LoggerFactory.getLogger(SnapmirrorConfFileOperations.class);
	/**
	 * Supplies validity, the error list and the relations data keyed by 7-Mode volume name.
	 */
	private final transient SnapmirrorConfFileParser fileParser;

	//Result Container
	private transient DpgResultContainer dpgResultContainer; 


	/**
	 * Names written into the "Unsupported Parameters" value of each flagged relation.
	 */
	private static final String WSIZE = "wsize";
	private static final String COMPRESSION="compression";

	public SnapmirrorConfFileOperations(final SnapmirrorConfFileParser fileParser) {
		this.fileParser = fileParser;
	}

	/**
	 * transOp must be a DpgPrecheckHandler or the cast fails. Returns false only on a parse
	 * failure or missing config data; flagged arguments still return true.
	 */
	@Override
	public boolean preCheck(final AbstractOp transOp, final boolean isSevenModeOnlyPrecheck)
			throws TransitionOperationException, CredentialBankException, TransitionSessionException,
			TransitionMessagesException {
		boolean isValid =true;
		dpgResultContainer =((DpgPrecheckHandler)transOp).getResultContainer();
		if(fileParser.isValid() && fileParser.getConfigData()!=null){
			final EtcSnapmirrorConfData confData = fileParser.getConfigData();
			final List<AffectedObject> affectedPathAO = new ArrayList<>();

			// The candidate map keys are used as lookup keys into the relations data, so a volume
			// is checked only when both use the same name string.
			for(final Entry<String,VolumeInfo> volMapEntry:transOp.getTransCandidate7ModeVolsInfoMap().entrySet()){
				final String vol7Mode = volMapEntry.getKey();
				if(confData.getRelationsData().containsKey(vol7Mode)){
					final SnapmirrorConfDataRecord confDataRecord = confData.getRelationsData().get(vol7Mode);
					// Relations without wsize and without compression are skipped and add nothing.
					if(confDataRecord.getArgWsize() !=null || confDataRecord.isArgCompresseion()){
						final LinkedHashMap<String,String> subAffectedAO = new LinkedHashMap<>();
						subAffectedAO.put("Source SnapMirror Path", confDataRecord.getSourcePath());
						subAffectedAO.put("Destination SnapMirror Path", confDataRecord.getDestPath());
						// Starts empty so the compression step can tell whether wsize was already
						// written.
						String unsupptdParameter  =new String();

						if(confDataRecord.getArgWsize() !=null)
							unsupptdParameter =WSIZE;
						// Gives "wsize", "compression" or, when both are set, "wsize,compression".
						if(confDataRecord.isArgCompresseion()){
							if(StringUtils.isEmpty(unsupptdParameter)){
								unsupptdParameter =COMPRESSION;
							}
							else{
								unsupptdParameter= unsupptdParameter+ ","+ COMPRESSION;
							}
						}
						subAffectedAO.put("Unsupported Parameters",unsupptdParameter );
						affectedPathAO.add(new AffectedObject(EObjectType.SNAPMIRROR_DESTINATION,subAffectedAO));
					}
				}

			}
			// One result entry covers every flagged relation; nothing is added when none were
			// found.
			if(CollectionUtils.isNotEmpty(affectedPathAO))
				dpgResultContainer.addResultEntry(ResultType.PARSER_SNAPMIRROR_CONFIG_ARG_FAILURE,
					transOp.get7ModeVfilerAR().withAffectedObjects(affectedPathAO));
		}
		else{
			// The vfiler entry carries error code 0 and the parser's error list.
			final AffectedObject vfilerAO = new AffectedObject(EObjectType.VFILER_UNIT, transOp.getVfiler());
			vfilerAO.withErrorCode(0)
			.withErrorMessage(fileParser.getErrorList());
			dpgResultContainer.addResultEntry(ResultType.SNAPMIRROR_CONF_FILE_PARSE_FAILURE,
					transOp.get7ModeControllerAR().
					withAffectedObject(vfilerAO));
			isValid=false;
		}
		
		return isValid;
	}

	/**
	 * Intentionally a no-op; this file contributes nothing during collection.
	 */
	@Override
	public void collectData(final AbstractOp transOp) throws TransitionSessionException {
	}

}
