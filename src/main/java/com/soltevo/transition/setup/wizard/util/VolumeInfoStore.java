package com.soltevo.transition.setup.wizard.util;

import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.api.transition.ClusterModeVolumeInformation;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairAddRequest;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairInfoIterEndRequest;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairInfoIterNextRequest;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairInfoIterNextResponse;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairInfoIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairInfoIterStartResponse;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairModifyRequest;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairRemoveRequest;
import com.soltevo.transition.api.transition.VolumePairInfo;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.common.zapirunner.ZapiRunnerTransitionServer;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.setup.wizard.volume.MsgKey;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VolumeInfoStore {
    private static final Logger LOGGER = LoggerFactory.getLogger(VolumeInfoStore.class);

    /**
     * Map of 7mode volume name to the corresponding cluster mode information. CmodeVolumeStore will
     * be filled only for those 7 mode volumes which have either been added to the session or are about to
     * be added to the sessions.
     *
     * This Map is used for user discovered auto placement only.
     */
    public final transient Map<String, CmodeVolumeStore> autoPlacementVolPairMap;

    /**
     * Map of 7mode volume name to the corresponding cluster mode information. CmodeVolumeStore will
     * be filled only for those 7 mode volumes which have only been added to the session.
     */
    public final transient Map<String, CmodeVolumeStore> sessionVolPairMap;

    /**
     * Set of cluster mode aggregates selected during volume pair creation.
     */
    private final transient Set<String> selectedAggrList;

    /**
     * Cluster mode aggregates valid for transition, as fetched by fetchTransitionValidAggregates.
     */
    private final transient Map<String, AggrAttributes> aggrMap;

    /**
     * List of 7mode volumes selected by the user for addition to the transition
     * session via provisioning selection wizard
     */
    private transient List<String> selected7ModeVolumes;
    private final transient WizardContext wizardContext;
    private transient Map<String, String> volLangMap;
    private transient Map<String, String> volSnapMap;

    public VolumeInfoStore(final WizardContext wizardContext) {
        this.autoPlacementVolPairMap = new HashMap<>();
        this.sessionVolPairMap = new HashMap<>();
        this.aggrMap = new HashMap<>();
        this.selectedAggrList = new HashSet<>();
        this.wizardContext = wizardContext;
        this.selected7ModeVolumes = new ArrayList<>();
    }

    public Map<String, CmodeVolumeStore> getAutoPlacementVolPairMap() {
        return this.autoPlacementVolPairMap;
    }

    public Map<String, CmodeVolumeStore> getSessionVolPairMap() {
        return this.sessionVolPairMap;
    }

    /**
     * Return a map of all the cluster mode aggregates which match the
     * criteria for data transition.
     *
     * a) Aggregate is online and
     * b) Aggregate is not a system aggregate and
     * c) This aggregate belongs to the vserver.
     */
    public Map<String, AggrAttributes> fetchTransitionValidAggregates(final boolean refresh) throws CredentialBankException, ZapiExecutionException {
        // The vserver aggregate list is fetched before aggrMap is cleared. If the later aggregate
        // info fetch throws, aggrMap is left empty.
        final Set<String> transitionAggregateList = new HashSet<>(wizardContext.getOutBoundCModeOps().refreshAndFetchVserverAggrList());
        this.aggrMap.clear();
        final Map<String, AggrAttributes> aggrAttrListInfoMap = wizardContext.getOnTapWaflCModeOps().refreshAndFetchCModeAggrInfoMap();
        // An empty vserver aggregate list turns off the vserver membership check, so every online
        // non-root aggregate is accepted.
        final boolean isAggrListEmpty = CollectionUtils.isEmpty(transitionAggregateList);
        for (final Map.Entry<String, AggrAttributes> entry : aggrAttrListInfoMap.entrySet()) {
            final AggrAttributes aggrAttr = entry.getValue();
            // If the vserver aggregate list is not empty only then check if it belongs to the Vserver.
            if (aggrAttr.getAggrRaidAttributes().getState().equals("online")
                    && !wizardContext.getOutBoundCModeOps().isRootAggregate(entry.getValue().getAggregateName())
                    && (isAggrListEmpty || transitionAggregateList.contains(aggrAttr.getAggregateName()))) {
                this.aggrMap.put(entry.getKey(), aggrAttr);
            }
        }
        // Returns the shared aggrMap itself, so callers see later refreshes and any changes they
        // make affect this store.
        return this.aggrMap;
    }

    public Set<String> getSelectedAggrList() {
        return this.selectedAggrList;
    }

    public Map<String, AggrAttributes> getAggrMap() {
        return this.aggrMap;
    }

    /**
     * Store the selected 7mode volumes.
     *
     * @param vols7Mode - the list of 7mode volumes selected by the
     * user for migration
     */
    public void setSelected7ModeVolumes(final List<String> vols7Mode) {
        // Null is turned into an empty list so commitSelected7ModeVolumes can always iterate. A
        // non-null list is kept by reference, not copied.
        if (vols7Mode == null) {
            this.selected7ModeVolumes = new ArrayList<>();
        } else {
            this.selected7ModeVolumes = vols7Mode;
        }
    }

    /**
     * Retrieve the selected 7mode volumes.
     *
     * @return the list of 7mode volumes selected by the user for migration
     */
    public List<String> getSelected7ModeVolumes() {
        return this.selected7ModeVolumes;
    }

    /**
     * Add previously selected 7mode volumes to the transition session.
     *
     * @return boolean True if there were no problems adding 7mode volumes
     * to the transition session
     *
     * @throws WizardException
     */
    public boolean commitSelected7ModeVolumes() throws WizardException {
        boolean passed = true;

        final ZapiRunnerTransitionServer zapiRunnerTS = wizardContext.getTransitionZapiRunner();
        final String sessionName = wizardContext.getSessionName();
        final TransitionSessionVolumePairAddRequest request = new TransitionSessionVolumePairAddRequest();

        for (final String volName : selected7ModeVolumes) {
            try {
                // Asks the server rather than the local maps, so a volume already in the session
                // is skipped even when the maps are stale.
                if (!sessionHas7mVolume(volName)) { // Will prevent double adding
                    zapiRunnerTS.executeZapi(request.withSessionName(sessionName).withVolumeName7Mode(volName));
                    // Null marks a 7-mode volume that is in the session but has no cluster mode
                    // target yet.
                    this.getSessionVolPairMap().put(volName, null);
                    this.getAutoPlacementVolPairMap().put(volName, null);
                }
            } catch (CredentialBankException e) {
                // A failure on one volume does not stop the loop; the rest are still tried and the
                // method returns false if any failed.
                passed = false;
                TransitionSetupWizardUtil.handleTCException(e);
            } catch (ZapiExecutionException e) {
                passed = false;
                ConsoleUtil.printMessage(true, MessageType.ERROR,
                        MsgKey.ADD_7MODE_VOL_TO_SESSION_FAILED.localize(volName, e.getMessage()), false);
            }
        }
        return passed;
    }

    /**
     * Check if the transition session has the specified 7-mode volume.
     *
     * @param volName - The name of the volume to check. This should be
     * a 7-mode volume name.
     * @return boolean True if the session has the named 7-mode volume
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    private boolean sessionHas7mVolume(final String volName) throws CredentialBankException, ZapiExecutionException {
        boolean result = false;
        final ZapiRunnerTransitionServer zapiRunnerTS = wizardContext.getTransitionZapiRunner();
        assert null != zapiRunnerTS;

        final String sessionName = wizardContext.getSessionName();
        assert null != sessionName;

        final TransitionSessionVolumePairInfoIterStartRequest startVolPairRequest = new TransitionSessionVolumePairInfoIterStartRequest();
        final TransitionSessionVolumePairInfoIterNextRequest nextVolPairRequest = new TransitionSessionVolumePairInfoIterNextRequest();
        final TransitionSessionVolumePairInfoIterEndRequest endVolPairRequest = new TransitionSessionVolumePairInfoIterEndRequest();

        // Lists all pairs in the session with one iter-next sized to the record count. The
        // iterator is ended before the records are scanned, since the reply is already held
        // locally. This costs three server calls per checked volume.
        final TransitionSessionVolumePairInfoIterStartResponse startVolPairResponse = zapiRunnerTS.executeZapi(startVolPairRequest.withSessionName(sessionName));
        nextVolPairRequest.setTag(startVolPairResponse.getTag());
        nextVolPairRequest.setMaximum(startVolPairResponse.getRecords());
        final TransitionSessionVolumePairInfoIterNextResponse nextVolPairResponse = zapiRunnerTS.executeZapi(nextVolPairRequest);
        endVolPairRequest.setTag(startVolPairResponse.getTag());
        zapiRunnerTS.executeZapi(endVolPairRequest);

        for (final VolumePairInfo volp : nextVolPairResponse.getRecordList()) {
            if (volp.getVolume7Mode().contentEquals(volName)) {
                result = true;
                break;
            }
        }

        return result;
    }

    public boolean sessionHasVolumes() {
        boolean result = true;
        // Entries with a null value count as volumes, so a session holding only 7-mode volumes
        // with no target still returns true.
        if (this.getSessionVolPairMap() == null || this.getSessionVolPairMap().isEmpty()) {
            result = false;
        }
        return result;
    }

    /**
     * Returns the 7-mode volumes whose names are not yet keys in the session map, whether or not
     * they have a cluster mode target.
     */
    public List<VolumeInfo> filterExistingSessionVols() throws CredentialBankException, ZapiExecutionException {
        final List<VolumeInfo> result = new ArrayList<>();
        final Map<String, VolumeInfo> volumesInfo = wizardContext.getOutBound7ModeOps().fetch7mVolumesInfo();
        for (Map.Entry<String, VolumeInfo> entry : volumesInfo.entrySet()) {
            if (!this.getSessionVolPairMap().containsKey(entry.getKey())) {
                result.add(volumesInfo.get(entry.getKey()));
            }
        }
        return result;
    }

    /**
     * Takes the first element after sortAggrBySize, which sorts the caller's list in place. An
     * empty or null list gives an empty string.
     */
    public String getMaxFreeSizeAggr(final List<AggrAttributes> aggrAttrList) {
        String result = "";
        if (!CollectionUtils.isEmpty(aggrAttrList)) {
            result = sortAggrBySize(aggrAttrList).get(0).getAggregateName();
        }
        return result;
    }

    /**
     * Sorts the given list in place and then reverses it, giving the comparator's order from
     * largest to smallest. Elements that compare equal also end up reversed. The same list object
     * is returned.
     */
    public List<VolumeInfo> sortVolumeBySize(final List<VolumeInfo> volInfoList) {
        Collections.sort(volInfoList, new VolumeInfoComparator());
        Collections.reverse(volInfoList);
        return volInfoList;
    }

    /**
     * Sorts in place and then reverses, so the first element is the largest under
     * AggrAttributeComparator. The caller's list is changed.
     */
    public List<AggrAttributes> sortAggrBySize(final List<AggrAttributes> aggrList) {
        Collections.sort(aggrList, new AggrAttributeComparator());
        Collections.reverse(aggrList);
        return aggrList;
    }
    /**
     * Function that check if there is any new volume pair information available which still has to be
     * persisted on the server
     * @returns True if new volume pair information is available which requires auto placement for volume pairs
     */
    public boolean isAutoPlacementRequired() {
        boolean hasCModeVolInfo = false;
        for (Map.Entry<String, CmodeVolumeStore> entry : this.wizardContext.getVolStore().getAutoPlacementVolPairMap().entrySet()) {
            final CmodeVolumeStore cModeInfo = entry.getValue();
            if (cModeInfo == null || cModeInfo.getOperation() != CmodeVolumeStore.OPERATION.NOP) {
                hasCModeVolInfo = true;
                break;
            }
        }
        return hasCModeVolInfo;
    }

    /**
     * Counts only null entries and the ADD and MODIFY operations as unsaved. Any other non-NOP
     * operation is not counted, unlike in isAutoPlacementRequired.
     */
    public boolean unSavedVolumePairInfoExists() {
        boolean result = false;
        for (Map.Entry<String, CmodeVolumeStore> entry : this.wizardContext.getVolStore().getAutoPlacementVolPairMap().entrySet()) {
            final CmodeVolumeStore cModeInfo = entry.getValue();
            if (cModeInfo == null || cModeInfo.getOperation().equals(CmodeVolumeStore.OPERATION.ADD) || cModeInfo.getOperation().equals(CmodeVolumeStore.OPERATION.MODIFY)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public void setVolLangMap(final Map<String, String> volLangMap) {
        this.volLangMap = volLangMap;
    }

    public Map<String, String> getVolLangMap() {
        return volLangMap;
    }

    public void setVolSnapMap(final Map<String, String> volSnapMap) {
        this.volSnapMap = volSnapMap;
    }

    public Map<String, String> getVolSnapMap() {
        return volSnapMap;
    }

    /**
     * Only pairs whose target volume already exists or has been created are queried. Null and
     * planned-only entries are skipped.
     */
    public void initExistingCModeVolAttributes() {
        try {
            // A credential or ZAPI exception ends the whole loop, leaving later pairs unfilled; it
            // is only logged.
            for (Map.Entry<String, CmodeVolumeStore> volPair : this.getAutoPlacementVolPairMap().entrySet()) {
                if (volPair.getValue() == null) {
                    continue;
                }
                final CmodeVolumeStore cmodeVol = volPair.getValue();
                if (!cmodeVol.isExistingVolume() && !cmodeVol.isVolumeCreated()) {
                    continue;
                }
                final String targetVolName = cmodeVol.getVolumeName();
                final VolumeAttributes targetVol = wizardContext.getOnTapWaflCModeOps().fetchVserverVolAttrs(targetVolName);

                // A missing volume or missing attributes only record an error message on the pair;
                // the loop goes on with the next one.
                if (targetVol == null) {
                    cmodeVol.setErrorMessage(MsgKey.FAILED_TO_FETCH_CMODE_VOLINFO.localize(cmodeVol.getVolumeName(),
                        wizardContext.getInfoCMode().getVserver(), cmodeVol.getVolumeName()));
                    continue;
                }
                if ((targetVol.getVolumeSpaceAttributes() == null || targetVol.getVolumeIdAttributes() == null)) {
                    cmodeVol.setErrorMessage(MsgKey.FAILED_TO_FETCH_CMODE_VOLINFO.localize(cmodeVol.getVolumeName(),
                        wizardContext.getInfoCMode().getVserver(), cmodeVol.getVolumeName()));
                } else {
                    // The size goes through its string form to build a BigInteger, whatever
                    // numeric type the API returns.
                    cmodeVol.setSize(new BigInteger(targetVol.getVolumeSpaceAttributes().getSize().toString()));
                    cmodeVol.setAggregate(targetVol.getVolumeIdAttributes().getContainingAggregateName());
                    // Each target's containing aggregate is added to selectedAggrList. Being a
                    // set, it holds each aggregate once even if several volumes share it.
                    this.selectedAggrList.add(targetVol.getVolumeIdAttributes().getContainingAggregateName());
                }
            }
        } catch (CredentialBankException e) {
            LOGGER.error("Credential Bank Exception: ", e);
        } catch (ZapiExecutionException e) {
            LOGGER.error("ZapiExecution Exception: ", e);
        }
    }

    /**
     * Function that check if the input cluster mode volume name is already used in an existing
     * volume pair.
     */
    public boolean isCModeVolumeNameUsed(final String volumeCMode) {
        boolean passed = false;
        for (Map.Entry<String, CmodeVolumeStore> entry : this.wizardContext.getVolStore().getAutoPlacementVolPairMap().entrySet()) {
            final CmodeVolumeStore cModeInfo = entry.getValue();
            // Null entries have no target volume and are skipped, so only pairs with a chosen
            // cluster mode name can match.
            if (cModeInfo != null && cModeInfo.getVolumeName().equals(volumeCMode)) {
                passed = true;
                break;
            }
        }
        return passed;
    }

    /**
     * Function that returns true if the specified volume pair information exists in the CLI.
     * The volume pair information is in the autoPlacement volume pair only.
     * @param vol7Mode the name of the 7 Mode Volume
     * @param aggr the name of the cluster mode aggregate
     * @param volCMode the name of the cluster mode Volume
     */
    public boolean entryExitsInVolumePairMap(final String vol7Mode, final String volCMode, final String aggr) {
        boolean passed = false;
        for (Map.Entry<String, CmodeVolumeStore> entry : this.wizardContext.getVolStore().getAutoPlacementVolPairMap().entrySet()) {
            final CmodeVolumeStore cModeInfo = entry.getValue();
            // All three of the 7-mode key, cluster mode name and aggregate must match the same
            // entry.
            if (cModeInfo != null && vol7Mode.equals(entry.getKey()) && volCMode.equals(cModeInfo.getVolumeName()) && aggr.equals(cModeInfo.getAggregate())) {
                passed = true;
                break;
            }
        }
        return passed;
    }

    /**
     * Function that read the volume pair information from the server.
     */
    public void readVolPairInfoFromSession() throws CredentialBankException, ZapiExecutionException {
        final ZapiRunnerTransitionServer zapiRunnerTS = wizardContext.getTransitionZapiRunner();
        final String sessionName = wizardContext.getSessionName();

        final TransitionSessionVolumePairInfoIterStartRequest startVolPairRequest = new TransitionSessionVolumePairInfoIterStartRequest();
        final TransitionSessionVolumePairInfoIterNextRequest nextVolPairRequest = new TransitionSessionVolumePairInfoIterNextRequest();
        final TransitionSessionVolumePairInfoIterEndRequest endVolPairRequest = new TransitionSessionVolumePairInfoIterEndRequest();

        final TransitionSessionVolumePairInfoIterStartResponse startVolPairResponse = zapiRunnerTS.executeZapi(startVolPairRequest.withSessionName(sessionName));
        nextVolPairRequest.setTag(startVolPairResponse.getTag());
        // The whole record count from the iter-start reply is requested in one iter-next call, so
        // one page holds every pair in the session.
        nextVolPairRequest.setMaximum(startVolPairResponse.getRecords());
        final TransitionSessionVolumePairInfoIterNextResponse nextVolPairResponse = zapiRunnerTS.executeZapi(nextVolPairRequest);
        endVolPairRequest.setTag(startVolPairResponse.getTag());
        zapiRunnerTS.executeZapi(endVolPairRequest);

        // Both maps are cleared only after all three iterator calls succeed, so a failed server
        // call leaves the previous local state intact.
        this.wizardContext.getVolStore().getSessionVolPairMap().clear();
        this.wizardContext.getVolStore().getAutoPlacementVolPairMap().clear();

        for (VolumePairInfo volp : nextVolPairResponse.getRecordList()) {
            // A pair with no cluster mode info is stored with a null value in both maps; the other
            // methods read null as "7-mode volume added, target not yet chosen".
            if (volp.getVolumeCModeInfo() == null) {
                this.wizardContext.getVolStore().getSessionVolPairMap().put(volp.getVolume7Mode(), null);
                this.wizardContext.getVolStore().getAutoPlacementVolPairMap().put(volp.getVolume7Mode(), null);
                // We do not have entries in the volume map for these 7mode volumes
                continue;
            }
            final ClusterModeVolumeInformation cModeVolInfo = volp.getVolumeCModeInfo();
            // Size is set to zero here because the session record gives no size;
            // initExistingCModeVolAttributes fills the real size later for existing or created
            // volumes.
            final CmodeVolumeStore volInfoCMode = new CmodeVolumeStore(cModeVolInfo.getName(), cModeVolInfo.getAggregate(), BigInteger.ZERO,
                cModeVolInfo.getCModeVolumeState(), CmodeVolumeStore.OPERATION.NOP);
            this.wizardContext.getVolStore().getSessionVolPairMap().put(volp.getVolume7Mode(), volInfoCMode);
            // The auto placement map gets the object returned by getNewInstance rather than the
            // same one stored in the session map, so wizard edits in auto placement can be
            // compared against the last persisted state.
            this.wizardContext.getVolStore().getAutoPlacementVolPairMap().put(volp.getVolume7Mode(), CmodeVolumeStore.getNewInstance(volInfoCMode));
        }
    }

    /**
     * Function that returns true if no volume pair in the session map has persisted
     * cluster mode volume information.
     */
    public boolean noCModeVolumesPresent() {
        // An empty session map, or one holding only null or non-NOP entries, returns true.
        boolean noCModeVols = true;
        for (Map.Entry<String, CmodeVolumeStore> entry : this.wizardContext.getVolStore().getSessionVolPairMap().entrySet()) {
            final CmodeVolumeStore cModeInfo = entry.getValue();
            if (cModeInfo != null && cModeInfo.getOperation() == CmodeVolumeStore.OPERATION.NOP) {
                noCModeVols = false;
                break;
            }
        }
        return noCModeVols;
    }

    /**
     * Returns true only if the auto placement map is not empty and every entry in it
     * has persisted cluster mode volume information.
     */
    public boolean isVolPairInfoComplete() {
        boolean hasCModeVolInfo = true;
        // An empty auto placement map counts as incomplete, so it returns false rather than true
        // for an empty map.
        if (!this.wizardContext.getVolStore().getAutoPlacementVolPairMap().isEmpty()) {
            for (final Map.Entry<String, CmodeVolumeStore> entry : this.wizardContext.getVolStore().getAutoPlacementVolPairMap().entrySet()) {
                final CmodeVolumeStore cModeInfo = entry.getValue();
                if (cModeInfo == null || !(cModeInfo.getOperation() == CmodeVolumeStore.OPERATION.NOP)) {
                    hasCModeVolInfo = false;
                    break;
                }
            }
        } else {
            hasCModeVolInfo = false;
        }
        return hasCModeVolInfo;
    }


    /**
     * Add volume pair information pointed to by the specified volume7Mode key in the
     * autoPlacementVolPairMap to the transition session.
     *
     * Mark all the affected objects as NOP on successful addition.
     *
     * @params volume7Mode Name of the 7mode volume whose record to persist
     *
     * @throws WizardException
     */
    public boolean addVolumePairToSession(final String volume7Mode) throws WizardException {
        boolean passed = false;
        final CmodeVolumeStore volInfoCMode = this.getAutoPlacementVolPairMap().get(volume7Mode);
        final ZapiRunnerTransitionServer zapiRunnerTS = wizardContext.getTransitionZapiRunner();
        final String sessionName = wizardContext.getSessionName();
        final TransitionSessionVolumePairAddRequest addRequest = new TransitionSessionVolumePairAddRequest().withSessionName(sessionName);

        /**
         * Making an individual zapi call to persist a new volume pair information or modified volume pair information
         * to the session.
         */
        try {
            // The operation is marked NOP and copied into the session map only after the server
            // call succeeds. On failure the entry keeps its pending operation and the method
            // returns false.
            zapiRunnerTS.executeZapi(addRequest.withVolumeName7Mode(volume7Mode).withVolumeCModeInfo(volInfoCMode.getVolInfoCMode()));
            passed = true;

            volInfoCMode.setOperation(CmodeVolumeStore.OPERATION.NOP);
            this.getSessionVolPairMap().put(volume7Mode, CmodeVolumeStore.getNewInstance(volInfoCMode));
        } catch (CredentialBankException e) {
            TransitionSetupWizardUtil.handleTCException(e);
        } catch (ZapiExecutionException e) {
            LOGGER.error("Nobody using it till now. Add proper message later");
        }
        return passed;
    }

    /**
     * Add modified volume pair information pointed to by the specified volume7Mode key in the
     * autoPlacementVolPairMap to the transition session.
     *
     * Mark all the affected objects as NOP on successful addition.
     *
     * @params volume7Mode Name of the 7mode volume whose record to persist
     *
     * @throws WizardException
     */
    public boolean modifyVolumePairInSession(final String volume7Mode) throws WizardException {
        boolean passed = false;
        final CmodeVolumeStore volInfoCMode = this.getAutoPlacementVolPairMap().get(volume7Mode);
        final ZapiRunnerTransitionServer zapiRunnerTS = wizardContext.getTransitionZapiRunner();
        final String sessionName = wizardContext.getSessionName();
        final TransitionSessionVolumePairModifyRequest modifyRequest = new TransitionSessionVolumePairModifyRequest().withSessionName(sessionName);

        try {
            // The local state is updated only after the server accepts the change; on failure both
            // maps stay as they were.
            zapiRunnerTS.executeZapi(modifyRequest.withVolumeName7Mode(volume7Mode).withVolumeCModeInfo(volInfoCMode.getVolInfoCMode()));
            volInfoCMode.setOperation(CmodeVolumeStore.OPERATION.NOP);
            this.getSessionVolPairMap().put(volume7Mode, CmodeVolumeStore.getNewInstance(volInfoCMode));
            passed = true;
            ConsoleUtil.printMessage(MessageType.INFO, MsgKey.SUCCESS_MODIFY_VOLUME_PAIR.localize(volume7Mode, volInfoCMode.getVolumeName()));
        } catch (CredentialBankException e) {
            TransitionSetupWizardUtil.handleTCException(e);
        } catch (ZapiExecutionException e) {
            ConsoleUtil.printMessage(MessageType.ERROR, MsgKey.ERROR_FAILED_TO_MODIFY_VOLUME_PAIR.localize(volume7Mode, volInfoCMode.getVolumeName(), e.getMessage()));
        }
        return passed;
    }

    /**
     * Remove the volume pair information for the specified volume from the session.
     *
     * @params volume7Mode Name of the 7mode volume whose record to remove
     *
     * @throws WizardException
     */
    public boolean excludeVolumePairFromSession(final String volume7Mode) throws WizardException {
        boolean passed = false;
        final ZapiRunnerTransitionServer zapiRunnerTS = wizardContext.getTransitionZapiRunner();
        final String sessionName = wizardContext.getSessionName();

        final TransitionSessionVolumePairRemoveRequest removeRequest = new TransitionSessionVolumePairRemoveRequest().withSessionName(sessionName);
        try {
            // Both local maps are changed only after the server remove succeeds.
            zapiRunnerTS.executeZapi(removeRequest.withVolumeName7Mode(volume7Mode));
            this.getAutoPlacementVolPairMap().remove(volume7Mode);
            this.getSessionVolPairMap().remove(volume7Mode);
            passed = true;
            ConsoleUtil.printMessage(MessageType.INFO, MsgKey.SUCCESS_REMOVE_VOLUME_PAIR.localize(volume7Mode));
        } catch (CredentialBankException e) {
            TransitionSetupWizardUtil.handleTCException(e);
        } catch (ZapiExecutionException e) {
            ConsoleUtil.printMessage(MessageType.ERROR, MsgKey.ERROR_FAILED_TO_REMOVE_VOLUME_PAIR.localize(volume7Mode, e.getMessage()));
        }
        return passed;
    }

    /**
     * Remove the volume pair information for the specified volume from the session,
     * then add the 7mode volume back to the session without cluster mode information.
     *
     * @params volume7Mode Name of the 7mode volume whose record to remove
     *
     * @throws WizardException
     */
    public boolean removeClusterModeVolumeInfo(final String volume7Mode, boolean isVerbose) throws WizardException {
        boolean passed = false;
        final ZapiRunnerTransitionServer zapiRunnerTS = wizardContext.getTransitionZapiRunner();
        final String sessionName = wizardContext.getSessionName();

        final TransitionSessionVolumePairRemoveRequest removeRequest = new TransitionSessionVolumePairRemoveRequest().withSessionName(sessionName);
        final TransitionSessionVolumePairAddRequest addRequest = new TransitionSessionVolumePairAddRequest().withSessionName(sessionName);

        try {
            // Remove and then add again is how the cluster mode info is dropped while keeping the
            // 7-mode volume in the session. If the add fails after the remove succeeded, the
            // volume is gone from both the session and the local maps.
            zapiRunnerTS.executeZapi(removeRequest.withVolumeName7Mode(volume7Mode));
            this.getAutoPlacementVolPairMap().remove(volume7Mode);
            this.getSessionVolPairMap().remove(volume7Mode);
            zapiRunnerTS.executeZapi(addRequest.withVolumeName7Mode(volume7Mode));
            // The volume is put back with null values, the same form readVolPairInfoFromSession
            // uses for a volume with no target.
            this.wizardContext.getVolStore().getAutoPlacementVolPairMap().put(volume7Mode, null);
            this.wizardContext.getVolStore().getSessionVolPairMap().put(volume7Mode, null);
            passed = true;
            if (isVerbose) {
                ConsoleUtil.printMessage(MessageType.INFO, MsgKey.SUCCESS_REMOVED_CLUSTER_MODE_VOL_FOR_7_MODE_VOL.localize(volume7Mode));
            }

        } catch (CredentialBankException e) {
            TransitionSetupWizardUtil.handleTCException(e);
        } catch (ZapiExecutionException e) {
            ConsoleUtil.printMessage(MessageType.ERROR, MsgKey.ERROR_FAILED_TO_REMOVE_VOLUME_PAIR.localize(volume7Mode, e.getMessage()));
        }
        return passed;
    }
}
