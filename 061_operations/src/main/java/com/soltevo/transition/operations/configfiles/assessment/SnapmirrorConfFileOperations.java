/*
 * Checks the parsed /etc/snapmirror.conf data before transition and records result entries on the
 * operation using messages from the DPG precheck file. The precheck fails only when the file could
 * not be parsed or has no config data. Otherwise it reports unparsable lines, and candidate 7-Mode
 * volumes whose relation sets a window size or compression, as result entries, and still returns
 * true. Data collection does nothing for this file.
 */
package com.soltevo.transition.operations.configfiles.assessment;

import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.json.parser.AssessmentJsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.file.parsers.snapmirror.EtcSnapmirrorConfData;
import com.soltevo.transition.file.parsers.snapmirror.SnapmirrorConfDataRecord;
import com.soltevo.transition.file.parsers.snapmirror.SnapmirrorConfFileParser;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.configfiles.IConfigFileOperations;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * 
 *         <pre>
 * Perform pre checks and other necessary operations on data obtained from /etc/snapmirror.conf
 * 
 * Known required files: /etc/snapmirror.conf
 * 
 *         </pre>
 */
public class SnapmirrorConfFileOperations implements IConfigFileOperations {

    public static final Logger LOGGER = LoggerFactory.getLogger(SnapmirrorConfFileOperations.class);

    // Member
    private final transient SnapmirrorConfFileParser fileParser;
    /**
     * Filled from the DPG message file on every preCheck call, so it is null until the first call.
     */
    private transient Map<String, OperationalMessageInfo> dpgOperationalMessageMap;

    /**
     * Constructor
     * 
     * @param fileParser parser holding the /etc/snapmirror.conf data
     */
    public SnapmirrorConfFileOperations(final SnapmirrorConfFileParser fileParser) {
        this.fileParser = fileParser;
    }

    @Override
    public boolean preCheck(final AbstractOp transOp, final boolean isSevenModeOnlyPrecheck) throws TransitionOperationException,
            CredentialBankException, TransitionSessionException, TransitionMessagesException {

        boolean isValid = true;
        // Loaded here rather than in the constructor, so each precheck run parses the DPG message
        // file again before any entry is built.
        dpgOperationalMessageMap = AssessmentJsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.DPG).getOperationalMessageObject();
        /**
         * Do pre-checks
         */

        // check if /etc/snapmirror.conf exists and is parsable
        if ((!fileParser.isValid()) || (fileParser.getConfigData() == null)) {
            // The parser's whole error list fills message option 0, and the entry is tied to the
            // 7-Mode vFiler resources because no single volume can be blamed.
            transOp.addResultEntry(dpgOperationalMessageMap.get("snapmirror.conf.file.parse").getResultEntry("failure")
                    .withMessageOptions(0, fileParser.getErrorList())
                    .withAffectedCommonResources(transOp.get7ModeVfilerARs()));
            isValid = false;
        } else {

            // Invalid lines are reported but leave isValid true, so a partly parsable file still
            // passes the precheck.
            if (CollectionUtils.isNotEmpty(fileParser.getInvalidEntries())) {
                // A set, so a malformed line that appears twice gives one affected object.
                final Collection<AffectedObject> affectedObjects = new HashSet<AffectedObject>();
                for (final String invalidEntry : fileParser.getInvalidEntries()) {
                    affectedObjects.add(new AffectedObject(EObjectType.ETC_SNAPMIRROR_CONF_INVALID_ENTRY, invalidEntry));
                }
                transOp.addResultEntry(dpgOperationalMessageMap
                        .get("snapmirror.conf.file.parse")
                        .getResultEntry("invalid.entries")
                        .withAffectedObjects(affectedObjects)
                        .withAffectedCommonResources(
                                AffectedResourceUtils.getConsolidatedResourceSpecificARs(transOp.get7ModeVfilerAR(), affectedObjects)));
            }

            final EtcSnapmirrorConfData confData = fileParser.getConfigData();
            final List<AffectedObject> affectedVolumes = new ArrayList<AffectedObject>();
            // Only transition-candidate volumes are looked at, and a relation is matched when its
            // key in the relations map equals the 7-Mode volume name exactly.
            for (final Map.Entry<String, VolumeInfo> volMapEntry : transOp.getTransCandidate7ModeVolsInfoMap().entrySet()) {
                final String vol7Mode = volMapEntry.getKey();
                if (confData.getRelationsData().containsKey(vol7Mode)) {
                    final SnapmirrorConfDataRecord confDataRecord = confData.getRelationsData().get(vol7Mode);
                    // A volume is flagged if its entry sets wsize to any value or turns
                    // compression on. An entry with neither is not flagged.
                    if ((confDataRecord.getArgWsize() != null) || confDataRecord.isArgCompresseion()) {
                        affectedVolumes.add(AffectedObjectUtils.get7ModeVolumeAO(vol7Mode));
                    }
                }
            }

            /**
             *  Take wsize and compression flag under consideration for pre-check failure
             * */
            if (CollectionUtils.isNotEmpty(affectedVolumes)) {
                // One entry lists every flagged volume, with resources resolved through the
                // candidate volume-to-aggregate map. isValid is not changed here either.
                transOp.addResultEntry(dpgOperationalMessageMap
                        .get("parser.snapmirror.config.arg")
                        .getResultEntry("failure")
                        .withAffectedObjects(affectedVolumes)
                        .withAffectedCommonResources(
                                AffectedResourceUtils.get7ModeVolumeARs(transOp.get7ModeVfilerAR(), affectedVolumes,
                                        transOp.getTransCandidateVolumeVsAggregateMap())));
            }

        }

        // False only in the unparsable or missing-data case above.
        return isValid;
    }

    /**
     * No data from /etc/snapmirror.conf is gathered for later steps.
     */
    @Override
    public void collectData(final AbstractOp transOp) throws TransitionSessionException {
    }
}
