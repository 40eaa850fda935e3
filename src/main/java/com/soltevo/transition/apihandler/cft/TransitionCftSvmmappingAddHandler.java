/*
 * Adds an SVM mapping to a CFT project and gives each 7-Mode volume of the vFiler a default cDOT
 * volume name. handleRequest validates the SVM type and runs verifyRequest, which checks the
 * controller, cluster, vFiler status, existing mapping and SVM. It then reads the vFiler's 7-Mode
 * volumes. For an EXISTING SVM it also reads the volume names already on that SVM so that
 * generated names avoid them; for other types there is nothing to avoid. namePairGenerator builds
 * one TransitionCFTVolumeInfo per source volume UUID, filled by prepareVolumeEntry. The project
 * records the SVM mapping before each pair is added through TransitionCftVolumeMappingUtil.
 */
package com.soltevo.transition.apihandler.cft;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.api.transition.cft.TransitionCftSvmmappingAddRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftSvmmappingAddResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.cft.project.TransitionCftVolumeMappingUtil;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.GenericTransitionPropertiesEnum;
import com.soltevo.transition.common.shared.containers.TransitionCFTOntapTransitionStatus;
import com.soltevo.transition.common.shared.containers.TransitionCFTVolumeInfo;
import com.soltevo.transition.common.shared.containers.TransitionStatusInfo;
import com.soltevo.transition.common.constants.ResourceStatusContstants;
import com.soltevo.transition.common.shared.utils.ResourceStatusEnum;
import com.soltevo.transition.common.util.SVMType;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapWaflCModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.operations.util.cft.VolumeTransitionUtils;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CftValidationUtil;
import com.soltevo.transition.session.util.CftVerificationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handler for adding SVM to the project.
 */
public class TransitionCftSvmmappingAddHandler
        implements APIHandler<TransitionCftSvmmappingAddRequest, TransitionCftSvmmappingAddResponse> {

    /**
     * Length to which a cleaned name is cut in the second pass of namePairGenerator before "_" and
     * a counter are appended. 197 plus the underscore plus up to five counter digits stays within
     * 203.
     */
    private static final int VOLUMELENGTHCHECK = 197;

    /**
     * Longest cleaned name the first pass keeps without a suffix. Longer names fall to the second
     * pass, where they are truncated to VOLUMELENGTHCHECK.
     */
    private static final int MAXVOLLENGTHINCDOT = 203;

    private static final Logger LOGGER = LoggerFactory.getLogger(TransitionCftSvmmappingAddHandler.class);

    @Override
    public TransitionCftSvmmappingAddResponse handleRequest(TransitionCftSvmmappingAddRequest request) {

        // Default to vfiler0 when no vfiler name is given
        String vFilerName = StringUtils.isBlank(request.getVfilerName()) ? "vfiler0" : request.getVfilerName();

        try {
            validateRequest(request);

            TransitionCFTProject cftProject = TransitionCFTProject.getTransitionCFTProject(request.getProjectName());
            verifyRequest(request, cftProject);
            // This runner is built with the vFiler name, unlike the one in verifyRequest, which
            // takes only the host name.
            ZapiRunner7Mode zapiRunner7Mode = new ZapiRunner7Mode(request.getFiler7ModeHostName(), vFilerName);
            // get volume List
            Map<String, VolumeInfo> volume7ModeMap = new OnTapGeneric7ModeOps(zapiRunner7Mode)
                    .refreshAndFetch7mVolumesInfo(GenericTransitionPropertiesEnum.EXCLUDE_UNKNOWN_VOLUMES);

            // Parsed from the CLI value. The mapping stored below turns it back into its CLI value
            // to obtain the ResourceStatusContstants entry.
            ResourceStatusEnum svmStatusContstant = ResourceStatusEnum.getEnumFromCliValue(request.getSvmType());

            HashMap<String, TransitionCFTVolumeInfo> volumePairMap;
            // Only the EXISTING type contacts the cluster: its current volume names are reserved
            // so suggested names do not collide with them. Other types pass an empty set, so only
            // clashes among the source volumes themselves are avoided.
            if (request.getSvmType().equals(ResourceStatusEnum.EXISTING.getCliValue())) {
                ZapiRunnerCMode zapiRunnerCMode = new ZapiRunnerCMode(cftProject.getClusterInfo().getHostName(),
                        request.getSvmName());

                // Only the keys of the vserver volume map are used, as the set of names already
                // taken on the SVM.
                Set<String> volumeCModeSet = new OnTapWaflCModeOps(zapiRunnerCMode).fetchVserverVolInfoMap().keySet();

                volumePairMap = namePairGenerator(request.getFiler7ModeHostName(), vFilerName, request.getSvmName(),
                        volume7ModeMap, volumeCModeSet);
            } else {
                volumePairMap = namePairGenerator(request.getFiler7ModeHostName(), vFilerName, request.getSvmName(),
                        volume7ModeMap, new HashSet<String>());

            }

            // Record the SVM mapping in the project
            cftProject.setSVMMapping(request.getFiler7ModeHostName(), vFilerName, request.getSvmName(),
                    ResourceStatusContstants.getEnum(svmStatusContstant.getCliValue()));

            // Pairs are added one by one under the source volume UUID keys that namePairGenerator
            // produced.
            for (Map.Entry<String, TransitionCFTVolumeInfo> entry : volumePairMap.entrySet()) {
                TransitionCftVolumeMappingUtil.addVolumePair(request.getProjectName(), request.getFiler7ModeHostName(),
                        entry.getKey(), entry.getValue());
            }
            LOGGER.info(MsgKey.SUCCESSFULLY_ADDED_SVM_MAPPING.localize(request.getFiler7ModeHostName(), vFilerName,
                    request.getSvmName(), request.getProjectName()));

        } catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }

        // The same localized message that was logged is returned to the caller.
        return new TransitionCftSvmmappingAddResponse()
                .withResponse(MsgKey.SUCCESSFULLY_ADDED_SVM_MAPPING.localize(request.getFiler7ModeHostName(), vFilerName,
                        request.getSvmName(), request.getProjectName()));
    }

    /**
     * Prepares the DS with default pairing.
     */
    private TransitionCFTVolumeInfo prepareVolumeEntry(String hostName7Mode, String vFilerName, String svmName,
            Map.Entry<String, VolumeInfo> entry, String suggestedcDOTVolume) {
        // The 7-Mode name and volume details come from the map entry; the cDOT name is whatever
        // the caller chose.
        String volName7Mode = entry.getKey();
        VolumeInfo volumeInfo = entry.getValue();

        TransitionCFTVolumeInfo volumePairEntry = new TransitionCFTVolumeInfo();
        volumePairEntry.setVolName7Mode(volName7Mode);
        volumePairEntry.setVolNameCMode(suggestedcDOTVolume);
        volumePairEntry.setVolUUID(volumeInfo.getUuid());
        volumePairEntry.setVfilerUnit(vFilerName);
        volumePairEntry.setHostName7Mode(hostName7Mode);
        volumePairEntry.setSvmName(svmName);
        // The aggregate UUID is left null, while the 7-Mode aggregate name is filled from the
        // volume's containing aggregate.
        volumePairEntry.setAggrUUID(null);
        volumePairEntry.setAggrName7Mode(volumeInfo.getContainingAggregate());
        // Every new pair starts with the status TRANSITION_NOT_ATTEMPTED.
        volumePairEntry.setTransitionStatusInfo(
                new TransitionStatusInfo(TransitionCFTOntapTransitionStatus.TRANSITION_NOT_ATTEMPTED));
        return volumePairEntry;
    }

    /**
     * Method to generate pair of source volume to dest volume.
     * @return HashMap<volume uuid of source vol> -> TransitionCFTVolumeInfo of the corresponding pair.
     */
    private HashMap<String, TransitionCFTVolumeInfo> namePairGenerator(String hostName7Mode, String vFilerName,
            String svmName, Map<String, VolumeInfo> volume7ModeMap, Set<String> volumeClusterModeSet) {

        HashMap<String, TransitionCFTVolumeInfo> volumePairMap = new HashMap<>();

        // Holds the cDOT names handed out so far across both passes, so neither pass reuses a
        // name.
        List<String> alreadyConsumedVolNames = new ArrayList<>();

        // First pass: a source volume whose cleaned name is at most 203 characters and not yet
        // taken keeps that name with no suffix. If two source names clean to "x", whichever the
        // map yields first gets "x" and the other is left to the second pass.
        for (Map.Entry<String, VolumeInfo> sourceVolEntry : volume7ModeMap.entrySet()) {
            String suggestedcDOTVolume = VolumeTransitionUtils
                    .replaceInvalidCharactersInVolName(sourceVolEntry.getKey());
            // Names that are too long, already on the cluster or already given out in this pass are
            // skipped here; of two source names that clean to the same string only the first is kept.
            if (suggestedcDOTVolume.length() > MAXVOLLENGTHINCDOT || volumeClusterModeSet.contains(suggestedcDOTVolume)
                    || alreadyConsumedVolNames.contains(suggestedcDOTVolume))
                continue;
            volumePairMap.put(sourceVolEntry.getValue().getUuid(),
                    prepareVolumeEntry(hostName7Mode, vFilerName, svmName, sourceVolEntry, suggestedcDOTVolume));
            alreadyConsumedVolNames.add(suggestedcDOTVolume);

        }

        // Second pass: any volume whose UUID was not paired in the first pass gets a name with a
        // numeric suffix.
        for (Map.Entry<String, VolumeInfo> sourceVolEntry : volume7ModeMap.entrySet()) {
            String volName7Mode = sourceVolEntry.getKey();

            VolumeInfo volumeInfo = sourceVolEntry.getValue();

            if (volumePairMap.containsKey(volumeInfo.getUuid())) {
                continue;
            }

            // Cleaned again because the first pass kept no cleaned name for skipped volumes.
            String validatedvolName7Mode = VolumeTransitionUtils.replaceInvalidCharactersInVolName(volName7Mode);
            // Example: a 250-character cleaned name is cut to 197 characters, giving a
            // 199-character "name_0".
            if (validatedvolName7Mode.length() > VOLUMELENGTHCHECK) {
                validatedvolName7Mode = validatedvolName7Mode.substring(0, VOLUMELENGTHCHECK);
            }

            // The counter starts at 0 and rises until the name is neither on the cluster nor
            // already given out. If "x_0" and "x_1" are taken, the volume gets "x_2". A bare "x"
            // kept in the first pass does not block "x_0".
            long counter = 0;
            String suggestedcDOTName = validatedvolName7Mode + "_" + counter;
            while (volumeClusterModeSet.contains(suggestedcDOTName)
                    || alreadyConsumedVolNames.contains(suggestedcDOTName)) {
                counter++;
                suggestedcDOTName = validatedvolName7Mode + "_" + counter;
            }

            TransitionCFTVolumeInfo volumePairEntry = prepareVolumeEntry(hostName7Mode, vFilerName, svmName,
                    sourceVolEntry, suggestedcDOTName);
            volumePairMap.put(volumeInfo.getUuid(), volumePairEntry);
            // Recording the name stops a later volume whose name truncates or cleans to the same
            // base from getting the same suffix.
            alreadyConsumedVolNames.add(suggestedcDOTName);
        }
        return volumePairMap;

    }

    /**
     * Only the SVM type is checked here; the other request fields are checked against the project
     * and live systems in verifyRequest.
     */
    private void validateRequest(TransitionCftSvmmappingAddRequest request) throws TransitionSessionException {
        // Validate SVM Type
        CftValidationUtil.validateSVMType(request.getSvmType());
    }

    private void verifyRequest(TransitionCftSvmmappingAddRequest request, TransitionCFTProject cftProject)
            throws TransitionException {
        // Checks run in order: the controller belongs to the project, cluster information is
        // present, the vFiler status is checked, the SVM is not already mapped, and the SVM is
        // checked on the cluster for the requested type.
        CftVerificationUtil.verify7ModeControllerInProject(cftProject, request.getFiler7ModeHostName());
        // Runs before the cluster host name is read from the project's cluster info, both below
        // and in handleRequest.
        CftVerificationUtil.verifyClusterInformationAddedToProject(cftProject);

        OnTapGeneric7ModeOps outBound7ModeOps = new OnTapGeneric7ModeOps(
                new ZapiRunner7Mode(request.getFiler7ModeHostName()));
        // Receives the vFiler name exactly as given in the request, not the vfiler0 default
        // applied in handleRequest.
        CftVerificationUtil.validateVfilerStatus(outBound7ModeOps, request.getVfilerName());

        CftVerificationUtil.verifySVMIsAlreadyMapped(cftProject, request.getFiler7ModeHostName(),
                request.getVfilerName(), request.getSvmName());

        String hostNamecDOT = cftProject.getClusterInfo().getHostName();
        OnTapGenericCModeOps genericCDotOps = new OnTapGenericCModeOps(new ZapiRunnerCMode(hostNamecDOT));
        CftVerificationUtil.verifySVM(genericCDotOps, request.getSvmName(),
                SVMType.getSVMType(request.getSvmType()));
    }
}
