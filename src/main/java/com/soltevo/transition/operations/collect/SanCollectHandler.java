/*
 * Gathers SAN configuration for the session's volumes from the 7-Mode origin and saves it to the
 * session. execute loads the SAN message definitions, creates empty maps and hands them to a
 * SanCollectPojo, then runs its steps in a fixed order: find the LUN paths of each volume, find
 * the initiator groups each LUN path is mapped to, read LUN details keyed by serial number for
 * volumes being transitioned, and work out from the initiator group types whether FCP and iSCSI
 * are in use. The first two steps record per-object success and failure as result entries through
 * addResultEntry.
 */
package com.soltevo.transition.operations.collect;

import com.soltevo.ontap.api.igroup.InitiatorGroupInfo;
import com.soltevo.ontap.api.lun.LunInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.ontap.OnTapSan7ModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.util.san.SanCollectPojo;
import com.soltevo.transition.operations.util.san.SanCtaUtil;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class SanCollectHandler.
 */
public class SanCollectHandler extends AbstractOp {

    /** The Constant LOGGER. */
    public static final Logger LOGGER = LoggerFactory.getLogger(SanCollectHandler.class);

    /** The san operational message map. */
    private transient Map<String, OperationalMessageInfo> sanOperationalMessageMap;

    /** The san7 mode ops. */
    private final transient OnTapSan7ModeOps san7ModeOps;

    /** SAN Collect POJO */
    private transient SanCollectPojo sanCollectInfo;

    /** Vol2LUN Path Map */
    private transient Map<String, List<String>> vol2LunPath;

    /** igroup name to igroup info map */
    private transient Map<String, InitiatorGroupInfo> iGroups;

    /** LUN to iGroups map */
    private transient Map<String, List<InitiatorGroupInfo>> lunMap;

    /** The session vol map. */
    private final transient Map<String, CmodeVolumeInfo> sessionVolMap = getVolumeMap();

    /** The origin host name. */
    private final transient String originHostName = getvFilerHostName7Mode();

    /** The LUN Serial to LUN Info Map. */
    private transient Map<String, LunInfo> lunSerial2LunInfoMap;

    /**
     * SAN Collect Handler Constructor
     * 
     * @param operationsInfoCache operationsInfoCache
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    public SanCollectHandler(TransitionOperationsInfoCache operationsInfoCache) throws TransitionSessionException,
            CredentialBankException, TransitionOperationException {
        super(operationsInfoCache);
        // Every ZAPI fetch in this handler goes through this one ops object, taken from the
        // session info cache.
        this.san7ModeOps = operationsInfoCache.getSessionInfoCache().getOnTapSan7ModeOps();
    }

    /**
     * Execute SAN Collect Data
     * 
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws JobManagerException
     * @throws TransitionMessagesException
     */
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException {

        // Loaded before any collect step, because each step looks up its result entries here by
        // the keys "san.collectdata.luninfo" and "san.collectdata.lunmap".
        sanOperationalMessageMap =
                JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.SAN).getOperationalMessageObject();

        // Fresh maps on every execute, so a second run does not carry over entries from an earlier
        // one.
        vol2LunPath = new HashMap<>();
        iGroups = new HashMap<>();
        lunMap = new HashMap<>();
        lunSerial2LunInfoMap = new HashMap<>();
        // The maps are created and passed to the pojo before the collect steps add entries to
        // them; vol2LunPath is not passed in and is replaced inside collectLunInfo.
        sanCollectInfo = new SanCollectPojo(iGroups, lunMap, lunSerial2LunInfoMap);

        // Order matters: the next two steps iterate vol2LunPath, which collectLunInfo fills, and
        // inferTransitioningProtocols reads iGroups, which collectLunMap fills.
        collectLunInfo();
        collectLunMap();
        collectLunSerial2LunInfoMap();

        inferTransitioningProtocols();

        // Runs only after all steps, so the stored config includes the protocol flags.
        SanCtaUtil.storeSanCollectConfig(getSession(), sanCollectInfo);
    }

    /**
     * Method to infer the LUN Protocols to be transitioned
     */
    private void inferTransitioningProtocols() {
        // Both flags start false, so with no initiator groups neither protocol is reported
        // present.
        boolean iSCSILunsPresent = false;
        boolean fcpLunsPresent = false;

        Set<String> initiatorTypes = new HashSet<>();

        for (InitiatorGroupInfo igrp : iGroups.values()) {
            initiatorTypes.add(igrp.getInitiatorGroupType());
        }

        // A "mixed" group counts for both protocols; for example, types {"fcp", "mixed"} give FCP
        // true and iSCSI true, while {"iscsi"} gives only iSCSI.
        if (initiatorTypes.contains("mixed")) {
            fcpLunsPresent = iSCSILunsPresent = true;
        }
        if (initiatorTypes.contains("fcp")) {
            fcpLunsPresent = true;
        }
        if (initiatorTypes.contains("iscsi")) {
            iSCSILunsPresent = true;
        }

        sanCollectInfo.setFCPpresent(fcpLunsPresent);
        sanCollectInfo.setiSCSIpresent(iSCSILunsPresent);
    }

    /**
     * Collect SAN LUN Info
     * 
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void collectLunInfo() throws CredentialBankException, TransitionOperationException {

        List<AffectedObject> goodVols = new ArrayList<>();
        List<AffectedObject> badVols = new ArrayList<>();

        // Hold the error from the single batched fetch; if it succeeds, any volume missing from
        // its result is reported with code 0 and a null reason.
        int zapiErrorCode = 0;
        String zapiErrorMsg = null;

        // With no session volumes no result entries are added and vol2LunPath stays empty, so the
        // later steps do nothing.
        if (!sessionVolMap.isEmpty()) {
            try {
                // One batched call for all session volume names; if it throws, vol2LunPath keeps
                // the empty map from execute and every volume lands in badVols.
                vol2LunPath = san7ModeOps.fetchLunPathForVolumes(new ArrayList<>(sessionVolMap.keySet()));
            } catch (ZapiExecutionException e) {
                zapiErrorCode = e.getErrorCode();
                zapiErrorMsg = e.getMessage();
            }
            for (String vol : sessionVolMap.keySet()) {
                // A volume counts as good only if the returned map has a key for it, even if its
                // list of LUN paths is empty.
                if (vol2LunPath.containsKey(vol)) {
                    goodVols.add(new AffectedObject(EObjectType.LUN_INFO, vol));
                } else {
                    badVols.add(new AffectedObject(EObjectType.LUN_INFO, "[Volume: " + vol + ", Error Code: "
                            + zapiErrorCode + ", Reason: " + zapiErrorMsg + "]"));
                }
            }
            // Failures are added before successes, so both entries can appear for one run.
            if (!badVols.isEmpty()) {
                addResultEntry(sanOperationalMessageMap.get("san.collectdata.luninfo").getResultEntry(
                        "zapi.execution.exception").withAffectedObjects(badVols));
            }
            if (!goodVols.isEmpty()) {
                addResultEntry(sanOperationalMessageMap.get("san.collectdata.luninfo").getResultEntry("success")
                        .withAffectedObjects(goodVols));
            }
        }
    }

    /**
     * Map Luns to initiator group objects and collect the initiator groups by name.
     * 
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void collectLunMap() throws CredentialBankException, TransitionOperationException {

        List<AffectedObject> goodLuns = new ArrayList<>();
        List<AffectedObject> badLuns = new ArrayList<>();

        // Each LUN path is fetched separately, so one failing path does not stop the others.
        if (CollectionUtils.isNotEmpty(vol2LunPath.keySet())) {
            for (Map.Entry<String, List<String>> entry : vol2LunPath.entrySet()) {
                if (CollectionUtils.isNotEmpty(entry.getValue())) {
                    for (String lunPath : entry.getValue()) {
                        try {
                            List<InitiatorGroupInfo> iGrps = san7ModeOps.fetchLunMap(lunPath);
                            // Keyed by LUN path; a path listed under two volumes would be fetched
                            // twice and keep the later result.
                            lunMap.put(lunPath, iGrps);
                            for (InitiatorGroupInfo iGrp : iGrps) {
                                // Keyed by igroup name, so a group mapped to several LUNs is kept
                                // once, as the object seen last.
                                iGroups.put(iGrp.getInitiatorGroupName(), iGrp);
                            }
                            goodLuns.add(new AffectedObject(EObjectType.LUN_MAP, lunPath));
                        } catch (ZapiExecutionException e) {
                            badLuns.add(new AffectedObject(EObjectType.LUN_MAP, lunPath));
                            // A failed path is logged at debug level only and reported through
                            // badLuns; its LUN gets no lunMap entry.
                            LOGGER.debug(e.getMessage(), e);
                        }
                    }
                }
            }
        }
        if (!badLuns.isEmpty()) {
            // Both lunmap entries take the origin host name as a description option.
            addResultEntry(sanOperationalMessageMap.get("san.collectdata.lunmap").getResultEntry(
                    "zapi.execution.exception").withDescriptionOptions(originHostName).withAffectedObjects(badLuns));
        }
        if (!goodLuns.isEmpty()) {
            addResultEntry(sanOperationalMessageMap.get("san.collectdata.lunmap").getResultEntry("success")
                    .withDescriptionOptions(originHostName).withAffectedObjects(goodLuns));
        }
    }

    /**
     * Map LUN serial number to LUN Info
     * 
     * @throws CredentialBankException
     */
    private void collectLunSerial2LunInfoMap() throws CredentialBankException {
        if (CollectionUtils.isNotEmpty(vol2LunPath.keySet())) {
            for (Map.Entry<String, List<String>> entry : vol2LunPath.entrySet()) {
                // Only fetch LUN info if volume is being transitioned.
                if (getTransCandidate7ModeVolsInfoMap().containsKey(entry.getKey())) {
                    if (CollectionUtils.isNotEmpty(entry.getValue())) {
                        try {
                            // One batched call per transitioning volume, covering all of its LUN
                            // paths at once.
                            Map<String, LunInfo> path2LunInfo = san7ModeOps.fetchLunInfoForLunPaths(entry.getValue());
                            for (String path : path2LunInfo.keySet()) {
                                // Keyed by serial number, so two LUNs reporting the same serial
                                // leave only the one stored last.
                                lunSerial2LunInfoMap.put(path2LunInfo.get(path).getSerialNumber(),
                                        path2LunInfo.get(path));
                            }
                        } catch (ZapiExecutionException e) {
                            // A failure here skips that volume's LUNs with only a debug log and
                            // adds no result entry, unlike the two earlier steps.
                            LOGGER.debug(e.getMessage(), e);
                        }
                    }
                }
            }
        }
    }
}
