package com.soltevo.transition.gui.server.adapter;

import com.soltevo.ontap.api.snapmirror.DestinationInfo;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetStatusRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetStatusResponse;
import com.soltevo.ontap.api.snapmirror.SnapmirrorListDestinationsRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorListDestinationsResponse;
import com.soltevo.ontap.api.snapmirror.SnapmirrorStatusInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.ontap.OnTapDpg7ModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class ControllerSnapMirrorRelationShip.
 *
 */
public final class ControllerSnapMirrorRelationShip {

    /**
     * The constant SnapMirror source location invalid state
     */
    private static final String INVALID_SM_STATUS = "-";

    /* Source:destination maps. */
    /**
     * The Constant smSourceRelationMap.
     */
    final private Map<String, List<String>> smSourceRelationMap = new HashMap<String, List<String>>();

    /**
     * The Constant smDestRelationMap.
     */
    final private Map<String, List<String>> smDestRelationMap = new HashMap<String, List<String>>();

    /**
     * The Constant smSourceRelationMap_temp.
     */
    final private Map<String, List<String>> smSourceRelationMap_temp = new HashMap<String, List<String>>();

    private static final Logger logger = LoggerFactory.getLogger(ControllerSnapMirrorRelationShip.class);

    /**
     * Instantiates a new controller snap mirror relation ship.
     *
     * @param sevenModeRunner the seven mode runner
     * @param zappiRunner the zappi runner
     * @throws TransitionGUIException the transition gui exception
     */
    public ControllerSnapMirrorRelationShip(OnTapDpg7ModeOps sevenModeRunner, ZapiRunner7Mode zappiRunner) throws TransitionGUIException {
        // This stays empty if the fetch throws and the handler returns, so the loop below then
        // adds nothing.
        List<SnapmirrorStatusInfo> snapMirrorStatus =  new ArrayList<SnapmirrorStatusInfo>();

        logger.info("Fetching controller all Snapmirror relations : filer: '{}' vFiler : '{}'",zappiRunner.getHostname(),zappiRunner.getVfiler());
        try {
            snapMirrorStatus = sevenModeRunner.refreshAndFetchSnapMirrorRelations();
        } catch (CredentialBankException e) {
            logger.error("Error in fectching SM relations :'{}'",e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        } catch (ZapiExecutionException e) {
            logger.error("Error in fectching SM relations :'{}'",e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
        for (SnapmirrorStatusInfo sm : snapMirrorStatus) {
            final String source = sm.getSourceLocation();
            final String dest = sm.getDestinationLocation();
            // Broken-off relationships and the "-" source placeholder are excluded. Every
            // remaining pair is recorded in both directions, so each destination maps back to its
            // sources. A source appearing twice gets its destination list appended twice; lists
            // are not de-duplicated.
            if(!"broken-off".equals(sm.getState()) && ! source.equals(INVALID_SM_STATUS )) {
                if (smSourceRelationMap.containsKey(source)) {
                    smSourceRelationMap.get(source).add(dest);
                } else {
                    final List<String> destinations = new ArrayList<String>();
                    destinations.add(dest);
                    smSourceRelationMap.put(source, destinations);
                }
                if (smDestRelationMap.containsKey(dest)) {
                    smDestRelationMap.get(dest).add(source);
                } else {
                    final List<String> sources = new ArrayList<String>();
                    sources.add(source);
                    smDestRelationMap.put(dest, sources);
                }
            }
        }

        logger.info("Executing 'snapmirror_list_destination' ZAPI on filer : '{}' vfiler:'{}'",zappiRunner.getHostname(),zappiRunner.getVfiler());
        SnapmirrorListDestinationsRequest destinationInfo = new SnapmirrorListDestinationsRequest();
        try {
            SnapmirrorListDestinationsResponse response = zappiRunner.executeZapi(destinationInfo);
            List<DestinationInfo> destinationInfoList = response.getDestinations();
            List<DestinationInfo> vfilerDestinationInfoList = null;
            // The vfilerized query runs only for a named vfiler other than vfiler0, and its
            // results are appended to the first reply's list.
            if(null != zappiRunner.getVfiler() && !"vfiler0".equals(zappiRunner.getVfiler())) {
                response = zappiRunner.executeVfilerizedZapi(destinationInfo);
                vfilerDestinationInfoList = response.getDestinations();
            }
            if(null != vfilerDestinationInfoList) {
                destinationInfoList.addAll(vfilerDestinationInfoList);
            }
            logger.info("'snapmirror_list_destination' ZAPI returned {} number of destination",destinationInfoList.size());

            for (DestinationInfo info : destinationInfoList) {
                final String source = info.getSourceLocation();
                final String dest = info.getDestinationLocation();
                //Ignore clone destinations and destinations containing "->"
                if( dest.contains("[clone")){
                    continue;
                }

                if(dest.contains("->")) {
                    continue;
                }

                if (smSourceRelationMap_temp.containsKey(source)) {
                    smSourceRelationMap_temp.get(source).add(dest);
                } else {
                    // A source of "-" never creates a new entry. It could only be added to an
                    // existing key, and no such key is ever created.
                    if(!source.equals(INVALID_SM_STATUS)){
                        final List<String> destinations = new ArrayList<String>();
                        destinations.add(dest);
                        smSourceRelationMap_temp.put(source, destinations);
                    }
                }
            }

        } catch (CredentialBankException e) {
            // Unlike the status fetch, a failure here only logs and returns, so both maps keep
            // what the first pass built.
            logger.warn("Error in fectching SM relations :",e.getLocalizedMessage());
            return;
        } catch (ZapiExecutionException e) {
            logger.warn("Error in fectching SM relations :",e.getLocalizedMessage());
            return;
        }
        // Only sources seen by the destination listing but missing from the status-based map are
        // rechecked; each is re-queried by status and its list of destinations is pruned.
        List<String> diffList = TransitionAdapterUtil.getSourceMapDiffernce(smSourceRelationMap_temp,smSourceRelationMap);
        List<String> statusDestinations = new ArrayList<String>();
        for(String key : diffList){
            statusDestinations.clear();
            final SnapmirrorGetStatusRequest request = new SnapmirrorGetStatusRequest();

            final SnapmirrorGetStatusResponse response;
            if(null != key && key.contains(":")) {
                // Keys are "controller:volume" built from the listing, so the part after the first
                // colon is the volume path passed to the status query. A key such as
                // "filer1:/vol/v1" sends "/vol/v1"; a key with no colon is skipped.
                request.setLocation((key.split(":"))[1]);
            } else {
                continue;
            }
            try {
                logger.info("Executing 'snapmirror_get_Status' ZAPI on filer : '{}' vfiler:'{}'",zappiRunner.getHostname(),zappiRunner.getVfiler());
                response = zappiRunner.executeZapi(request);
                final List<SnapmirrorStatusInfo> diffSnapMirrorStatus = response.getSnapmirrorStatus();
                if (null != diffSnapMirrorStatus) {
                    logger.info("'snapmirror_get_Status' ZAPI returned {} number of status",diffSnapMirrorStatus.size());
                    for (SnapmirrorStatusInfo smInfo : diffSnapMirrorStatus) {
                        // The destinations of the status reply for a single location are collected,
                        // and the filter matches the constructor's first pass: broken-off entries and
                        // the "-" source are dropped.
                        if (!"broken-off".equals(smInfo.getState()) && !smInfo.getSourceLocation().equals(INVALID_SM_STATUS)) {
                            statusDestinations.add(smInfo.getDestinationLocation());
                        }
                    }
                }
                // If no live relationship came back for this source, it is removed entirely, so it
                // cannot survive into the final source map.
                if(statusDestinations.isEmpty()){
                    smSourceRelationMap_temp.remove(key);
                    continue;
                }
                final List<String> destList = smSourceRelationMap_temp.get(key);
                // The destination list is copied before pruning so that the list being iterated is
                // not changed during the loop.
                List<String> keptDestinations = new ArrayList<String>(destList);
                if(null != destList) {
                    for (final String destination : destList) {
                        // A listed destination is kept only when it appears among the names
                        // returned by the status query for this key; all others are removed from
                        // the copy.
                        if (!statusDestinations.contains(destination)) {
                            keptDestinations.remove(destination);
                        }
                    }
                smSourceRelationMap_temp.put(key,keptDestinations);
                }

            } catch (CredentialBankException e) {
                logger.warn("Error in fectching SM relations :",e.getLocalizedMessage());
                return;
            } catch (ZapiExecutionException e) {
                logger.warn("Error in fectching SM relations :",e.getLocalizedMessage());
                return;
            }
        }
        // The source map is replaced by the checked listing map only when every query above
        // succeeded. Any earlier return leaves the status-based source map as it was. The
        // destination map is never replaced.
        smSourceRelationMap.clear();
        smSourceRelationMap.putAll(smSourceRelationMap_temp);
    }

    /**
     * Build key which has controller name and volume name.
     *
     * @param prefix the prefix
     * @param suffix the suffix
     * @return the string
     */
    private String buildKey(final String prefix, final String suffix) {
        return prefix + ":" + suffix;
    }

    /**
     * Is primary and secondary volume is true or false
     *
     * @param keyList the controller name list
     * @param volName the volume name
     * @return true, if is primary and secondary
     */
    boolean isPrimaryAndSecondary(final List<String> keyList, final String volName) {
        // Returns true when a volume on any of the listed controllers is both a source and a
        // destination of some relationship.
        for (final String location : keyList) {
            final String key = buildKey(location, volName);
            if (smSourceRelationMap.containsKey(key) && smDestRelationMap.containsKey(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get the snap mirror destination relation of a volume.
     *
     * @param keyList the controller name list
     * @param volName the volume name
     * @return the dest sm relations
     */
    List<String> getDestSMRelations(final List<String> keyList, final String volName) {
        // Collects destinations across all listed controllers. The result is empty when no key
        // matches, and it may contain duplicates.
        final List<String> destRelations = new ArrayList<String>();
        for (final String location : keyList) {
            final String key = buildKey(location, volName);
            if (smSourceRelationMap.containsKey(key)) {
                destRelations.addAll(smSourceRelationMap.get(key));
            }
        }
        return destRelations;
    }

    /**
     * Get Source-destination volumes map.
     *
     * @return the sm source relation map
     */
    public Map<String, List<String>> getSmSourceRelationMap() {
        // The live internal map is returned, so changes by the caller affect later lookups.
        return smSourceRelationMap;
    }

    /**
     * Get destination-source volumes map.
     *
     * @return the sm dest relation map
     */
    public Map<String, List<String>> getSmDestRelationMap() {
        return smDestRelationMap;
    }

    /**
     * Get the snap mirror source relation of a volume.
     *
     * @param keyList the controller name list
     * @param volName the volume name
     * @return the source sm relations
     */
    List<String> getSourceSMRelations(final List<String> keyList, final String volName) {
        final List<String> srcRelations = new ArrayList<String>();
        for (final String location : keyList) {
            final String key = buildKey(location, volName);
            if (smDestRelationMap.containsKey(key)) {
                srcRelations.addAll(smDestRelationMap.get(key));
            }
        }
        return srcRelations;
    }

    /**
     * Get destination QSM relations of a volume.
     *
     * @param qsmSerch the text to search for in destination locations
     * @return true, if any destination location contains the text
     */
    boolean doesVolumeHasQSMDestinations(String qsmSerch) {
        // This is a substring test on destination keys, so a short search text can match unrelated
        // locations.
        for(String key : smDestRelationMap.keySet()){
            if(key.contains(qsmSerch)){
                return true;
            }
        }
        return false;
    }

    /**
     * Get source QSM relations of a volume.
     *
     * @param qsmSerch the text to search for in source locations
     * @return true, if any source location contains the text
     */
    boolean doesVolumeHasQSMSources(String qsmSerch) {
        for(String key : smSourceRelationMap.keySet()){
            if(key.contains(qsmSerch)){
                return true;
            }
        }
        return false;
    }

    /**
     * The controller prefixes of the SnapMirror locations ("controller:volume") of a volume.
     */
    private List<String> getLocationsOfVolume(final String volName) {
        final List<String> locations = new ArrayList<String>();
        final Set<String> keys = new HashSet<String>(smSourceRelationMap.keySet());
        keys.addAll(smDestRelationMap.keySet());
        for (final String key : keys) {
            if (key.endsWith(":" + volName)) {
                locations.add(key.substring(0, key.length() - volName.length() - 1));
            }
        }
        return locations;
    }

    public boolean isPrimaryAndSecondary(final String volName) {
        return isPrimaryAndSecondary(getLocationsOfVolume(volName), volName);
    }

    public List<String> getDestSMRelations(final String volName) {
        return getDestSMRelations(getLocationsOfVolume(volName), volName);
    }

    /**
     * @return the first source location of the volume, or null
     */
    public String getSourceSMRelation(final String volName) {
        final List<String> srcRelations = getSourceSMRelations(getLocationsOfVolume(volName), volName);
        return srcRelations.isEmpty() ? null : srcRelations.get(0);
    }
}
