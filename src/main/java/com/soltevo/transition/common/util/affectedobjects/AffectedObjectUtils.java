package com.soltevo.transition.common.util.affectedobjects;

import com.soltevo.ontap.api.exports.ExportRuleInfo;
import com.soltevo.ontap.api.ldap.LdapClientCreateRequest;
import com.soltevo.ontap.api.nis.NisDomainConfigInfo;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.FailureDetails;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * A set of helper methods for creating instances of {@link AffectedObject} for different
 * transition objects.
 */
public final class AffectedObjectUtils {

    /**
     * Private constructor
     */
    private AffectedObjectUtils () {
    	// does nothing
	}

    
    /**
     * Returns an instance of {@link AffectedObject} for the given Clustered Data Ontap volume.
     *
     * @param volume
     *                    Clustered Data Ontap Volume Name
     * @return volume affected object
     */
    public static AffectedObject getCDOTVolumeAO (String volume) {
        return new AffectedObject(EObjectType.VOL_CMODE, volume);
    }

     /**
     * Returns an instance of {@link AffectedObject} for the given Clustered Data Ontap Volume
     * Name.
     *
     * @param volume
     *                    Clustered Data Ontap Volume Name
     * @return volume affected object
     */
    public static AffectedObject getCDOTVolumeAO (String volume, ZapiExecutionException exception) {
        return AffectedObjectUtils.getCDOTVolumeAO(volume, new FailureDetails(exception));
    }

    /**
     * Returns an instance of {@link AffectedObject} for the given Clustered Data Ontap Volume
     * Name.
     *
     * @param volume
     *                    Clustered Data Ontap Volume Name
     * @param failureDetails
     *                    {@link FailureDetails}
     * @return volume affected object
     */
    public static AffectedObject getCDOTVolumeAO (String volume,
                                                  FailureDetails failureDetails) {
        /**
         * Initial buffer size larger than the default size of 16.
         */
        final StringBuffer volumeAffectedObject = new StringBuffer(30);

        // With null failure details only the bare volume name is stored, without the "Clustered
        // Data ONTAP Volume: " prefix, so the text matches the single-argument overload.
        if (failureDetails != null) {
            volumeAffectedObject.append("Clustered Data ONTAP Volume: ").append(volume);
            // The failure details are appended through their toString form, separated from the
            // volume by a single space.
            volumeAffectedObject.append(" ").append(failureDetails);

        } else {
            volumeAffectedObject.append(volume);
        }

        return new AffectedObject(EObjectType.VOL_CMODE, volumeAffectedObject.toString());
    }
    /**
    * Returns an instance of {@link AffectedObject} for the given Clustered Data Ontap Volume
    * Name.
    *
    * @param volume
    *                    Clustered Data Ontap Volume Name
    * @param message
    *                    reason for volume impact
    * @return volume affected object
    */
    public static AffectedObject getCDOTVolumeAO (String volume, String message) {
        // A null volume or message is appended as the text "null", because StringBuffer.append
        // writes "null" for a null reference.
        return new AffectedObject(EObjectType.VOL_CMODE,
                                        new StringBuffer("Clustered Data ONTAP Volume: ").append(volume)
                                                .append(" ").append(message).toString());
    }


    /**
     * Returns an instance of {@link AffectedObject} for the given cDOT volume junction path.
     *
     * @param vol7Mode
     *                Volume Name for 7-Mode
     * @param volCMode
     *                Volume Name for Clustered Data Ontap
     * @param junctionPath
     *                Junction Path for the volume
     * @return cDOT volume junction path affected object
     */
    public static AffectedObject getCDOTVolumeJunctionPathAO (String vol7Mode, String volCMode,
                                                              String junctionPath) {
        // The keys are the types' singular display names, inserted in the order 7-Mode volume,
        // cDOT volume, junction path. If two of those names were equal, the later put would
        // overwrite the earlier entry.
        final LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();

        subAoMap.put(EObjectType.VOL_7MODE.getObjectNameSingular(), vol7Mode);
        subAoMap.put(EObjectType.VOL_CMODE.getObjectNameSingular(), volCMode);
        subAoMap.put(EObjectType.JUNCTION_PATH.getObjectNameSingular(), junctionPath);
        return new AffectedObject(EObjectType.VOLUME_JUNCTION_PATH_CMODE, subAoMap);

    }

    /**
     * Returns an instance of {@link AffectedObject} for the given 7-Mode Volume Name.
     *
     * @param volume
     *                    A 7-Mode Volume Name
     * @return Volume Name Affected Object
     */
    public static AffectedObject get7ModeVolumeAO (String volume) {
        return new AffectedObject(EObjectType.VOL_7MODE, volume);
    }

     /**
     * Returns an instance of {@link AffectedObject} for the given 7-Mode Volume Name.
     *
     * @param volume
     *                    A 7-Mode Volume Name
     * @return Volume Name Affected Object
     */
    public static AffectedObject get7ModeVolumeAO (String volume, ZapiExecutionException exception) {
        return AffectedObjectUtils.get7ModeVolumeAO(volume, new FailureDetails(exception));
    }
    
    /**
     * Returns an instance of {@link AffectedObject} for the given 7-Mode Volume Name and Exception
     * object.
     *
     * @param volume
     *                    A 7-Mode Volume Name
     * @return Volume Name Affected Object
     */
    public static AffectedObject get7ModeVolumeExceptionAO (String volume, ZapiExecutionException exception) {
        return new AffectedObject(EObjectType.VOL_7MODE, volume, exception);
    }

    /**
     * Returns an instance of {@link AffectedObject} for the given Clustered Data Ontap Volume
     * Name, message describing it's impact and exception.
     *
     * @param volume
     *                    Clustered Data Ontap Volume Name
     * @param message
     *                    reason for volume impact
     * @return volume affected object
     */
    public static AffectedObject getCDOTVolumeAO (String volume, String message,
                                                  ZapiExecutionException exception) {
        // The output format is "Clustered Data ONTAP Volume: <volume> <message> <failure
        // details>", with each part separated by a single space.
        return new AffectedObject(EObjectType.VOL_CMODE,
                                        new StringBuffer("Clustered Data ONTAP Volume: ").append(volume)
                                                .append(" ").append(message).append(" ")
                                                .append(new FailureDetails(exception)).toString());
    }

    /**
     * Returns an instance of {@link AffectedObject} for the given 7-Mode Volume Name and
     * {@link FailureDetails} object.
     *
     * @param volume
     *            A 7-Mode Volume Name
     * @param failureDetails
     *            {@link FailureDetails} object
     * @return Volume Name Affected Object
     */
    public static AffectedObject get7ModeVolumeAO (String volume, FailureDetails failureDetails) {
        // Unlike the cDOT overload, null failure details are not special-cased here; they are
        // appended as the text "null".
        return new AffectedObject(EObjectType.VOL_7MODE, new StringBuffer("7-Mode Volume: ").append(
                                                                                                          volume)
                                                                 .append(" ").append(failureDetails)
                                                                 .toString());
    }

    /**
     * Returns an instance of {@link AffectedObject} for the given 7-Mode and Clustered Data Ontap
     * Volume.
     *
     * @param vol7Mode
     *                    A 7-Mode Volume Name
     * @param volCmode
     *                    Clustered Data Ontap Volume Name
     * @return A 7-Mode and Clustered Data Ontap volume pair affected object
     */
    public static AffectedObject getVolumePairAO (final String vol7Mode, final String volCmode) {
        // The overloads without an exception pass an empty FailureDetails, so the text still ends
        // with a space followed by that object's string form.
        return AffectedObjectUtils.getVolumePairAO(vol7Mode, volCmode, new FailureDetails());
    }

    /**
     * Returns an instance of {@link AffectedObject} for the given 7-Mode and Clustered Data Ontap
     * Volume.
     *
     * @param vol7Mode
     *                    A 7-Mode Volume Name
     * @param volCmode
     *                    Clustered Data Ontap Volume Name
     * @param exception
     *                    An exception thrown when this volume impacted
     * @return A 7-Mode and Clustered Data Ontap volume pair affected object
     */
    public static AffectedObject getVolumePairAO (final String vol7Mode, final String volCmode,
                                                  final ZapiExecutionException exception) {
        return AffectedObjectUtils.getVolumePairAO(vol7Mode, volCmode, new FailureDetails(exception));
    }

    /**
     * Returns an instance of {@link AffectedObject} for the given 7-Mode and Clustered Data Ontap
     * Volume.
     *
     * @param vol7Mode
     *                    A 7-Mode Volume Name
     * @param volCmode
     *                    Clustered Data Ontap Volume Name
     * @param failureDetails
     *                    {@link FailureDetails} object
     * @return A 7-Mode and Clustered Data Ontap volume pair affected object
     */
    public static AffectedObject getVolumePairAO (final String vol7Mode, final String volCmode,
                                                  final FailureDetails failureDetails) {
        // The output format is "7-Mode volume: <vol> Clustered Data ONTAP volume: <vol>
        // <details>". The object is typed as SNAPMIRROR_LOCATION, not as a volume type.
        return new AffectedObject(EObjectType.SNAPMIRROR_LOCATION, new StringBuffer(
                                                                                            "7-Mode volume: ").append(
                                                                                                                      vol7Mode)
                                                                           .append(" ").append(
                                                                                               "Clustered Data ONTAP volume: ").append(
                                                                                                                                       volCmode)
                                                                           .append(" ").append(
                                                                                               failureDetails)
                                                                           .toString());
    }

    /**
     * Returns an instance of {@link AffectedObject} for the given IP Address.
     *
     * @param ipAddress
     *                    IP Address
     * @return IP Address Affected Object
     */
    public static AffectedObject get7ModeIpAO (String ipAddress) {
        return AffectedObjectUtils.get7ModeIpAO(ipAddress, new FailureDetails());
    }

    /**
     * Returns an instance of {@link AffectedObject} for the given IP Address.
     *
     * @param ipAddress
     *                    IP Address
     * @param exception
     *                    An architecture specific (ZAPI, REST, etc.) exception object
     * @return IP Address Affected Object
     */
    public static AffectedObject get7ModeIpAO (String ipAddress,
                                               final ZapiExecutionException exception) {
        return AffectedObjectUtils.get7ModeIpAO(ipAddress, new FailureDetails(exception));
    }

    /**
     * Returns an instance of {@link AffectedObject} for the given IP Address.
     *
     * @param ipAddress
     *                    IP Address
     * @param failureDetails
     *                    {@link FailureDetails}
     * @return IP Address Affected Object
     */
    public static AffectedObject get7ModeIpAO (final String ipAddress,
                                               final FailureDetails failureDetails) {
        // 7-Mode and cDOT IP addresses produce identical objects, both of type LIF and both with
        // the "IP Address: " prefix, so the two cannot be told apart afterwards.
        return new AffectedObject(EObjectType.LIF, new StringBuffer("IP Address: ").append(
                                                                                                  ipAddress)
                                                           .append(" ").append(failureDetails)
                                                           .toString());
    }

    /**
     * Returns an instance of {@link AffectedObject} for the given IP Address.
     *
     * @param ipAddress
     *                    IP Address
     * @return IP Address Affected Object
     */
    public static AffectedObject getCDOTIpAO (String ipAddress) {
        return AffectedObjectUtils.getCDOTIpAO(ipAddress, new FailureDetails());
    }

    /**
     * Returns an instance of {@link AffectedObject} for the given IP Address.
     *
     * @param ipAddress
     *                    IP Address
     * @param exception
     *                    An architecture specific (ZAPI, REST, etc.) exception object
     * @return IP Address Affected Object
     */
    public static AffectedObject getCDOTIpAO (String ipAddress, final ZapiExecutionException exception) {
        return AffectedObjectUtils.getCDOTIpAO(ipAddress, new FailureDetails(exception));
    }

    /**
     * Returns an instance of {@link AffectedObject} for the given IP Address.
     *
     * @param ipAddress
     *                    IP Address
     * @param failureDetails
     *                    {@link FailureDetails}
     * @return IP Address Affected Object
     */
    public static AffectedObject getCDOTIpAO (final String ipAddress,
                                              final FailureDetails failureDetails) {
        return new AffectedObject(EObjectType.LIF, new StringBuffer("IP Address: ").append(
                                                                                                   ipAddress)
                                                           .append(" ").append(failureDetails)
                                                           .toString());
    }

    /**
     * Returns an instance of {@link AffectedObject} for the given Snapmirror source location.
     *
     * @param smSource
     *                    The Snapmirror source location
     * @param exception
     *                    An architecture specific (ZAPI, REST, etc.) exception object
     * @return SM source location Affected Object
     */
    public static AffectedObject getSMSourceLocationAO (String smSource,
                                                        final ZapiExecutionException exception) {
        return AffectedObjectUtils.getSMSourceLocationAO(smSource, new FailureDetails(exception));
    }

    /**
     * Returns an instance of {@link AffectedObject} for the given Snapmirror source location.
     *
     * @param smSource
     *                    The Snapmirror source location
     * @param failureDetails
     *                    {@link FailureDetails}
     * @return SM source location Affected Object
     */
    public static AffectedObject getSMSourceLocationAO (final String smSource,
                                                        final FailureDetails failureDetails) {
        return new AffectedObject(EObjectType.SNAPMIRROR_LOCATION, new StringBuffer(
                                                                                            "SnapMirror source location: ").append(
                                                                                                                                   smSource)
                                                                           .append(" ").append(
                                                                                               failureDetails)
                                                                           .toString());
    }

    /**
     * Returns an instance of {@link AffectedObject} for the given Snapmirror destination location.
     *
     * @param destLocation
     *                    Snapmirror destination location.
     *
     * @param unexpectedSource
     *                    Unexpected source location
     * @return SM destination location Affected Object
     */
    public static AffectedObject getSMUnexpectedSourceAO (final String destLocation, final String unexpectedSource) {
        // The output format is "Destination: <dest> Unexpected source: <src>"; this text carries
        // no failure details.
        return new AffectedObject(EObjectType.SNAPMIRROR_LOCATION, new StringBuffer("Destination: ")
        .append(destLocation).append(" Unexpected source: ").append(unexpectedSource).toString());
    }

    /**
     * Returns an instance of {@link AffectedObject} for the given Snapmirror destination location.
     *
     * @param destLocation
     *                    Snapmirror destination location.
     * @return SM destination location Affected Object
     */
    public static AffectedObject getSMDestinationLocationAO (String destLocation) {
        return AffectedObjectUtils.getSMDestinationLocationAO(destLocation, new FailureDetails());
    }

    /**
     * Returns an instance of {@link AffectedObject} for the given Snapmirror destination location.
     *
     * @param destLocation
     *                    Snapmirror destination location.
     * @param exception
     *                    An architecture specific (ZAPI, REST, etc.) exception object
     * @return SM destination location Affected Object
     */
    public static AffectedObject getSMDestinationLocationAO (String destLocation,
                                                             final ZapiExecutionException exception) {
        return AffectedObjectUtils.getSMDestinationLocationAO(destLocation,
                                                              new FailureDetails(exception));
    }

    /**
     * Returns an instance of {@link AffectedObject} for the given Snapmirror destination location.
     *
     * @param destLocation
     *                    Snapmirror destination location.
     * @param failureDetails
     *                    {@link FailureDetails}
     * @return SM destination location Affected Object
     */
    public static AffectedObject getSMDestinationLocationAO (final String destLocation,
                                                             final FailureDetails failureDetails) {
        return new AffectedObject(EObjectType.SNAPMIRROR_LOCATION, new StringBuffer("Destination: ").append(
                                                                                                                     destLocation)
                                                                           .append(" ").append(
                                                                                               failureDetails)
                                                                           .toString());
    }

    /**
     * Returns an instance of {@link AffectedObject} for the given source and destination path.
     *
     * @param srcPath
     *                    Source path
     * @param destPath
     *                    Destination path
     * @return source and destination pair affected object
     */
    public static AffectedObject getSMPairAO (final String srcPath, final String destPath) {
        return AffectedObjectUtils.getSMPairAO(srcPath, destPath, new FailureDetails());
    }

    /**
     * Returns an instance of {@link AffectedObject} for the given source and destination path.
     *
     * @param srcPath
     *                    Source path
     * @param destPath
     *                    Destination path
     * @param exception
     *                    An architecture specific (ZAPI, REST, etc.) exception object
     * @return source and destination pair affected object
     */
    public static AffectedObject getSMPairAO (final String srcPath, final String destPath,
                                              final ZapiExecutionException exception) {
        return AffectedObjectUtils.getSMPairAO(srcPath, destPath, new FailureDetails(exception));
    }

    /**
     * Returns an instance of {@link AffectedObject} for the given source and destination path.
     *
     * @param srcPath
     *                    Source path
     * @param destPath
     *                    Destination path
     * @param failureDetails
     *                    {@link FailureDetails}
     * @return source and destination pair affected object
     */
    public static AffectedObject getSMPairAO (final String srcPath, final String destPath,
                                              final FailureDetails failureDetails) {
        return new AffectedObject(EObjectType.SNAPMIRROR_LOCATION, new StringBuffer("Source: ").append(
                                                                                                       srcPath)
                                                                           .append(" ").append(
                                                                                               "Destination: ").append(
                                                                                                                       destPath)
                                                                           .append(" ").append(
                                                                                               failureDetails)
                                                                           .toString());
    }

    /**
     * Returns an instance of {@link AffectedObject} for the given source storage system, source
     * volume, destination cluster, destination vserver and destination volume.
     *
     * @param srcHostName
     *                    Source Storage System Host Name
     * @param srcVfilerName
     *                    Source vFiler Name
     * @param srcVolume
     *                    Source Volume Name
     * @param destClusterName
     *                    Destination Cluster Name
     * @param destVserverName
     *                    Destination vServer Name
     * @param destVolumeCMode
     *                    Destination Volume Name
     * @return source and destination pair affected object
     */
    public static AffectedObject getSMPairAO (final String srcHostName, final String srcVfilerName,
                                              final String srcVolume,
                                              final String destClusterName,
                                              final String destVserverName,
                                              final String destVolumeCMode) {
        return AffectedObjectUtils.getSMPairAO(srcHostName, srcVfilerName, srcVolume,
                                               destClusterName, destVserverName, destVolumeCMode,
                                               new FailureDetails());
    }

    /**
     * Returns an instance of {@link AffectedObject} for the given source storage system, source
     * volume, destination cluster, destination vserver and destination volume.
     *
     * @param srcHostName
     *                    Source Storage System Host Name
     * @param srcVfilerName
     *                    Source vFiler Name
     * @param srcVolume
     *                    Source Volume Name
     * @param destClusterName
     *                    Destination Cluster Name
     * @param destVserverName
     *                    Destination vServer Name
     * @param destVolumeCMode
     *                    Destination Volume Name
     * @param exception
     *                    An architecture specific (ZAPI, REST, etc.) exception object
     * @return source and destination pair affected object
     */
    public static AffectedObject getSMPairAO (final String srcHostName, final String srcVfilerName,
                                              final String srcVolume,
                                              final String destClusterName,
                                              final String destVserverName,
                                              final String destVolumeCMode,
                                              final ZapiExecutionException exception) {
        return AffectedObjectUtils.getSMPairAO(srcHostName, srcVfilerName, srcVolume,
                                               destClusterName, destVserverName, destVolumeCMode,
                                               new FailureDetails(exception));
    }

    /**
     * Returns an instance of {@link AffectedObject} for the given source storage system, source
     * volume, destination cluster, destination vserver and destination volume.
     *
     * @param srcHostName
     *                    Source Storage System Host Name
     * @param srcVfilerName
     *                    Source vFiler Name
     * @param srcVolume
     *                    Source Volume Name
     * @param destClusterName
     *                    Destination Cluster Name
     * @param destVserverName
     *                    Destination vServer Name
     * @param destVolumeCMode
     *                    Destination Volume Name
     * @param failureDetails
     *                    {@link FailureDetails}
     * @return source and destination pair affected object
     */
    public static AffectedObject getSMPairAO (final String srcHostName, final String srcVfilerName,
                                              final String srcVolume,
                                              final String destClusterName,
                                              final String destVserverName,
                                              final String destVolumeCMode,
                                              final FailureDetails failureDetails) {
        return new AffectedObject(EObjectType.SNAPMIRROR_LOCATION, new StringBuffer("Source: ").append(
                                                                                                       srcHostName)
                                                                           .append("://").append(
                                                                                                 srcVfilerName)
                                                                           .append("/").append(
                                                                                               srcVolume)
                                                                           .append(" ").append(
                                                                                               "Destination: ").append(
                                                                                                                       destClusterName)
                                                                           .append("://").append(
                                                                                                 destVserverName)
                                                                           .append("/").append(
                                                                                               destVolumeCMode)
                                                                           .append(" ").append(
                                                                                               failureDetails)
                                                                           .toString());
    }

    /**
     * Generates and returns a collection of {@link AffectedObject}, one for each object name
     * in the given list, all of the given type.
     *
     * @param objectType
     *            - The 'EObjectType' to be set
     * @param objectList
     *            - The list of objects.
     * @return A collection of AffectedObjects for the given object names
     */
    public static Collection<AffectedObject> generateAffectedObjectCollection (
                                                                               final EObjectType objectType,
                                                                               final Collection<String> objectList) {

        // The result is always a new list that holds one entry per input name, with duplicates and
        // order preserved. A null input list throws NullPointerException.
        final Collection<AffectedObject> affectedObjectList = new ArrayList<AffectedObject>();

        for (final String objectName : objectList) {

            affectedObjectList.add(new AffectedObject(objectType, objectName));
        }

        return affectedObjectList;
    }

    /**
     * Returns an instance of {@link AffectedObject} for the DNS configuration
     *
     * @param vFilerName 7-Mode VFiler name
     * @param dnsNameServers to get configured DNS servers on 7-Mode VFiler
     * @param dnsSearchDomains to get configured DNS Search domains on 7-Mode VFiler
     * @param dnsDomainName to get configured DNS domain name on 7-Mode VFiler
     * @return instance of {@link AffectedObject} for the DNS configuration
     */
    public static AffectedObject getDNSConfigurationAO (final String vFilerName, final List<String> dnsNameServers, final List<String> dnsSearchDomains, final String dnsDomainName) {
        // A LinkedHashMap keeps the keys in insertion order, so the vFiler name always comes
        // first, followed by servers and then domains when they are present.
        final LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<String, String>();
        subAffectedObjects.put("vFiler Name", vFilerName);
        // The DNS Servers key is left out entirely when the list is null or empty, rather than
        // being stored with an empty value.
        if (CollectionUtils.isNotEmpty(dnsNameServers)) {
            subAffectedObjects.put("DNS Servers", StringUtils.join(dnsNameServers, ','));
        }

        // The domain name and the search domains are merged into one comma-separated value. For
        // example, the name "a.com" and search domains [b.com, c.com] give "a.com,b.com,c.com";
        // with no domain name the result is just "b.com,c.com".
        final StringBuffer domainStrBuffer = new StringBuffer();
        if (StringUtils.isNotEmpty(dnsDomainName)) {
            domainStrBuffer.append(dnsDomainName);
        }
        if (CollectionUtils.isNotEmpty(dnsSearchDomains)) {
            // A comma is added only when something has already been written, so the value never
            // starts with a comma.
            if (StringUtils.isNotBlank(domainStrBuffer.toString())) {
                domainStrBuffer.append(',');
            }
            domainStrBuffer.append(StringUtils.join(dnsSearchDomains, ','));
        }
        // The DNS Domains key is added only when at least one domain exists; a buffer holding only
        // whitespace also counts as empty.
        if (StringUtils.isNotBlank(domainStrBuffer.toString())) {
            subAffectedObjects.put("DNS Domains", domainStrBuffer.toString());
        }

        return new AffectedObject(EObjectType.DNS_CONFIG, subAffectedObjects);
    }

     /**
     * Returns an instance of {@link AffectedObject} for the given 7-Mode Volume Name and
     * Qtree Name
     * @param volume
     *                    A 7-Mode Volume Name
     * @param qtreeName
     *                  7-Mode Qtree Name
     * @return Volume Name Affected Object
     */
    public static AffectedObject get7ModeVolumeQtreeAO (final String volume, final String qtreeName) {

        String finalQtreeName = qtreeName;

        // A null or empty qtree name is stored as "-" so that the row always has a value.
        if (StringUtils.isEmpty(qtreeName)) {
            finalQtreeName = "-";
        }
        final AffectedObject result = new AffectedObject(EObjectType.VOL_7MODE,
                volume);

        final LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<String, String>();

        subAffectedObjects.put("7-Mode Qtree", finalQtreeName);
        // The qtree is carried in the sub-object map, while the volume stays as the object's name.
        result.setSubAffectedObjectsMap(subAffectedObjects);

        return result;

    }

     /**
     * Returns an instance of {@link AffectedObject} for the given Clustered Data Ontap Volume Name
     * and Qtree Name
     * @param volume
     *                    Clustered Data Ontap Volume Name
     * @param qtreeName
     *                  Clustered Data Ontap Qtree Name
     * @param e
     *                  exception, may be null
     * @return Volume Name Affected Object
     */
    public static AffectedObject getCDOTVolumeQtreeAo (final String volume,
                                                       final String qtreeName,
                                                       final TransitionException e) {

        String finalQtreeName = qtreeName;

        if (StringUtils.isEmpty(qtreeName)) {
            finalQtreeName = "-";
        }
        final AffectedObject result = new AffectedObject(EObjectType.VOL_CMODE, volume);

        final LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<String, String>();

        // The key spelling "CLustered" is part of the displayed label.
        subAffectedObjects.put("CLustered Data ONTAP Qtree", finalQtreeName);
        result.setSubAffectedObjectsMap(subAffectedObjects);

        // A null exception leaves the object without error data.
        if (e != null) {
            result.withException(e);
        }

        return result;

    }

     /**
     * Returns an instance of {@link AffectedObject} for the given 7-Mode export path and
     * its target export path
     * @param exportPath7Mode
     *                    7-Mode export path
     * @param clusterExportPath
     *                  Target export path
     * @return Export path pair affected object
     */
    public static AffectedObject getSourceExportPathToTargetExportPathAo (final String exportPath7Mode,
                                                                          final String clusterExportPath) {

        // The no-argument constructor is used, so this object carries no object type and no name,
        // only the two-path map.
        final AffectedObject result = new AffectedObject();

        final LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<String, String>();

        subAffectedObjects.put("7-Mode Path", exportPath7Mode);
        subAffectedObjects.put("Target Path", clusterExportPath);
        result.setSubAffectedObjectsMap(subAffectedObjects);

        return result;

    }

     /**
     * Returns an instance of {@link AffectedObject} for the given {@link ExportRuleInfo}
     * corresponding to a cdot export policy rule
     * @param exportRule
     *                  cdot export policy rule
     * @param e
     *                  exception, may be null
     * @return Export policy rule affected object
     */
    public static AffectedObject getExportRulesAffectedObject (final ExportRuleInfo exportRule,
                                                               final TransitionException e) {

    	// Only the first element of the RO, RW and superuser rule lists is shown; an empty list
    	// throws IndexOutOfBoundsException, and a null rule index or a null list throws
    	// NullPointerException.
    	final LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<String, String>();

        // The rule index must not be null, because toString is called on it directly.
        subAffectedObjects.put("Index", exportRule.getRuleIndex().toString());
        subAffectedObjects.put("Client Match", exportRule.getClientMatch());
        subAffectedObjects.put("RO Access Rule", exportRule.getRoRule().get(0));
        subAffectedObjects.put("RW Access Rule", exportRule.getRwRule().get(0));
        subAffectedObjects.put("Superuser Access Rule", exportRule.getSuperUserSecurity().get(0));
        subAffectedObjects.put("Anonymous User ID", exportRule.getAnonymousUserId());

        // The LinkedHashMap keeps insertion order, so the columns appear as Index, Client Match,
        // RO, RW, Superuser, Anonymous User ID.
        final AffectedObject resultAo = new AffectedObject(EObjectType.EXPORT_RULE_CMODE, subAffectedObjects);

        if (e != null) {
            resultAo.withException(e);
        }

        return resultAo;

    }

     /**
     * Returns an instance of {@link AffectedObject} for the DNS configuration in Clustered Data ONTAP
     * @param vserverName
     *                   VServer Name
     * @param domains
     *                  DNS Domain names
     * @param servers
     *                  DNS Servers
     * @param state
     *                  DNS state of the SVM
     * @param timeOut
     *                  Timeout values for DNS
     * @param attempts
     *                  Attempt values for DNS
     *
     * @return Affected Object for DNS configuration
     */
    public static AffectedObject getDNSConfigurationAO (final String vserverName,
                                                        final List<String> domains,
                                                        final List<String> servers,
                                                        final String state,
                                                        final Integer timeOut,
                                                        final Integer attempts) {
        // Unlike the 7-Mode variant, every key is always present, so the rows keep a fixed shape;
        // null timeout and attempt values are shown as "-" and a null state as an empty string.
        final LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<String, String>();
        subAffectedObjects.put("Target SVM", vserverName);
        subAffectedObjects.put("DNS Domains", CommonUtil.listToString(domains));
        subAffectedObjects.put("DNS Servers", CommonUtil.listToString(servers));
        subAffectedObjects.put("DNS State", StringUtils.defaultString(state));
        subAffectedObjects.put("Timeout", (timeOut == null) ? "-" : String.valueOf(timeOut));
        subAffectedObjects.put("Attempts", (attempts == null) ? "-" : String.valueOf(attempts));

        return new AffectedObject(EObjectType.DNS_CONFIG, subAffectedObjects);
    }

    /**
     * Adds the object only if no element of the collection already has the same object type and
     * object name; other fields such as failure details or sub-objects play no part in the match.
     * A null collection or a null object makes this a no-op, and null elements in the collection
     * are skipped rather than compared.
     */
    public static void addAffectedObject(final Collection<AffectedObject> affectedObjects, final AffectedObject affectedObject) {
        if (affectedObjects == null || affectedObject == null) {
            return;
        }

        boolean available = false;

        for (final AffectedObject object : affectedObjects) {
            if (object == null) {
                continue;
            }

            // Object types are compared by reference, which is exact for enum constants.
            // StringUtils.equals treats two null names as equal, so a second unnamed object of the
            // same type is not added.
            if (object.getObjectType() == affectedObject.getObjectType() &&
                    StringUtils.equals(object.getObjectName(), affectedObject.getObjectName())) {
                available = true;
                break;
            }
        }

        // The scan is linear, so adding n objects one by one costs O(n²) comparisons; a large
        // collection makes this the slow path.
        if (!available) {
            affectedObjects.add(affectedObject);
        }
    }

    /**
     * A missing volume key gets a new list; a null volume name is used as a key if the map accepts
     * it. A null map makes the method a no-op.
     */
    public static void addAffectedObjectToListForVolumeSnapshotMap(final Map<String, List<AffectedObject>> map, final String volumeName, final String snapshotName) {
        if(map == null) {
            return;
        }

        if (!map.containsKey(volumeName)) {
            map.put(volumeName, new ArrayList<AffectedObject>());
        }
        
        map.get(volumeName).add(new AffectedObject(EObjectType.VOLUME_7MODE_SNAPSHOT, snapshotName));
    }

    /**
     * Utility method to add an affected object into a list which is mapped to a key of type String in "map" parameter
     */
    public static void addAffectedObjectToListForKeyMap(final Map<String, List<AffectedObject>> map, final String key, 
            final EObjectType type, final String object) {
        addAffectedObjectToListForKeyMap(map, key, new AffectedObject(type, object));
    }
    
    /**
     * The same logic as the snapshot variant, but duplicates are not checked, so repeated calls
     * add repeated entries.
     */
    public static void addAffectedObjectToListForKeyMap(final Map<String, List<AffectedObject>> map, final String key, final AffectedObject affectedObject) {
        if(map == null) {
            return;
        }

        if (!map.containsKey(key)) {
            map.put(key, new ArrayList<AffectedObject>());
        }

        map.get(key).add(affectedObject);
    }

    /**
     * Will scan the collection of path {@link AffectedObject}s and will return a new collection that
     * contains an AO of {@link EObjectType#VOL_7MODE} for the volume of each path
     * @param pathAOs path affected objects
     * @return the 7-Mode volume affected objects
     */
    public static Collection<AffectedObject> get7ModeVolumeAOsFromPathAOs(final Collection<AffectedObject> pathAOs) {

        // A HashSet drops duplicates, so several paths on the same volume give one volume entry,
        // but only if AffectedObject defines equals and hashCode; the result has no defined order.
        final Collection<AffectedObject> affectedObjects = new HashSet<AffectedObject>();

        // A null or empty input gives an empty set rather than null.
        if (CollectionUtils.isNotEmpty(pathAOs)) {

            for (final AffectedObject affectedObject : pathAOs) {

                // Each path's object name is reduced to its volume name, so every input is
                // expected to carry a path as its object name.
                affectedObjects.add(AffectedObjectUtils.get7ModeVolumeAO(CommonUtil.getVolumeNameFromPath(affectedObject.getObjectName())));

            }

        }

        return affectedObjects;

    }

    /**
     * Returns an instance of {@link AffectedObject} for the given NIS domain information in Clustered Data Ontap vserver
     * @param vserverName Cluster Data Ontap vserver
     * @param domainInfo NIS domain information of the vserver
     * @param exception exception
     * @return NIS domain configuration affected object
     */
    public static AffectedObject getNisConfigurationAO (final String vserverName, final NisDomainConfigInfo domainInfo, final ZapiExecutionException exception) {
        AffectedObject result = null;
        LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<String, String>();

        subAffectedObjects.put("Target SVM", vserverName);
        // A null domainInfo throws NullPointerException; only the exception argument may be null.
        subAffectedObjects.put("NIS Domain", domainInfo.getNisDomain());
        subAffectedObjects.put("NIS Servers", CommonUtil.listToString(domainInfo.getNisServers()));

        // The exception is passed to the constructor only when it is present, so the two
        // constructors split the null and non-null cases.
        if(exception == null) {
            result = new AffectedObject(EObjectType.NIS_CONFIG, subAffectedObjects);
        } else {
            result = new AffectedObject(EObjectType.NIS_CONFIG, subAffectedObjects, exception);
        }

        return result;
    }

    /**
     * Returns an instance of {@link AffectedObject} for the given NIS domain information in Clustered Data Ontap vserver
     * @param vserverName Cluster Data Ontap vserver
     * @param domainInfo NIS domain information of the vserver
     * @return NIS domain configuration affected object
     */
    public static AffectedObject getNisConfigurationAO (final String vserverName, final NisDomainConfigInfo domainInfo) {
        return getNisConfigurationAO(vserverName, domainInfo, null);
    }

    /**
     * Returns List of information for the given LdapClientCreateRequest
     *
     * @param ldapCreateRequest LDAP client creation request
     * @return List of LDAP client config options affected objects
     */
    public static List<AffectedObject> getLdapClientConfigAOs ( final LdapClientCreateRequest ldapCreateRequest) {
        // The list always has 16 entries in a fixed order, each of them a single option/value row.
        // A null request throws NullPointerException.
        List<AffectedObject> ldapConfigOptions = new ArrayList<AffectedObject>();
        ldapConfigOptions.add(getLdapClientConfigOptionAO("LDAP Client Configuration Name", StringUtils.defaultString(ldapCreateRequest.getLdapClientConfig())));
        ldapConfigOptions.add(getLdapClientConfigOptionAO("LDAP Schema Name", StringUtils.defaultString(ldapCreateRequest.getSchema())));
        ldapConfigOptions.add(getLdapClientConfigOptionAO("LDAP Servers", CommonUtil.listToString(ldapCreateRequest.getServers())));
        ldapConfigOptions.add(getLdapClientConfigOptionAO("LDAP AD Domain", StringUtils.defaultString(ldapCreateRequest.getAdDomain())));
        // A null Boolean or null Integer becomes an empty string rather than "null".
        ldapConfigOptions.add(getLdapClientConfigOptionAO("LDAP Bind As CIFS Server",
                                                          (ldapCreateRequest.isBindAsCifsServer() == null ? "" : Boolean.toString(ldapCreateRequest.isBindAsCifsServer()))));


        ldapConfigOptions.add(getLdapClientConfigOptionAO("Search Domains(Base LDAP Database)", StringUtils.defaultString(ldapCreateRequest.getBaseDn())));
        ldapConfigOptions.add(getLdapClientConfigOptionAO("Search Domain Scope(Base LDAP Database)", StringUtils.defaultString(ldapCreateRequest.getBaseScope())));

        ldapConfigOptions.add(getLdapClientConfigOptionAO("Search Domains(Group LDAP Database)", StringUtils.defaultString(ldapCreateRequest.getGroupDn())));
        ldapConfigOptions.add(getLdapClientConfigOptionAO("Search Domain Scope(Group LDAP Database)", StringUtils.defaultString(ldapCreateRequest.getGroupScope())));


        ldapConfigOptions.add(getLdapClientConfigOptionAO("Search Domains(Netgroup LDAP Database)", StringUtils.defaultString(ldapCreateRequest.getNetgroupDn())));
        ldapConfigOptions.add(getLdapClientConfigOptionAO("Search Domain Scope(Netgroup LDAP Database)", StringUtils.defaultString(ldapCreateRequest.getNetgroupScope())));

        ldapConfigOptions.add(getLdapClientConfigOptionAO("Search Domains(User LDAP Database)", StringUtils.defaultString(ldapCreateRequest.getUserDn())));
        ldapConfigOptions.add(getLdapClientConfigOptionAO("Search Domain Scope(User LDAP Database)", StringUtils.defaultString(ldapCreateRequest.getUserScope())));

        ldapConfigOptions.add(getLdapClientConfigOptionAO("Minimum Bind Level", StringUtils.defaultString(ldapCreateRequest.getMinBindLevel())));
        ldapConfigOptions.add(getLdapClientConfigOptionAO("Bind Domain", StringUtils.defaultString(ldapCreateRequest.getBindDn())));
        ldapConfigOptions.add(getLdapClientConfigOptionAO("TCP Port", (ldapCreateRequest.getTcpPort() == null ? "" : String.valueOf(ldapCreateRequest.getTcpPort()))));
        ldapConfigOptions.add(getLdapClientConfigOptionAO("Prefered AD Servers", CommonUtil.listToString(ldapCreateRequest.getPreferredAdServers())));

        ldapConfigOptions.add(getLdapClientConfigOptionAO("Query Timeout",
                                                          (ldapCreateRequest.getQueryTimeout() == null ? "" : String.valueOf(ldapCreateRequest.getQueryTimeout()))));

        return ldapConfigOptions;
    }

    public static AffectedObject getLdapClientConfigOptionAO(final String optionName, final String optionValue) {
        LinkedHashMap<String, String> optionValuesMap = new LinkedHashMap<String, String>();
        optionValuesMap.put("Option Name", optionName);
        // Blank values, including whitespace-only ones, are normalized to an empty string; a null
        // optionValue is also stored as "".
        optionValuesMap.put("Option Value", (StringUtils.isBlank(optionValue) ? "" : optionValue));

        return new AffectedObject(EObjectType.LDAP_OPTION, optionValuesMap);
    }

    /**
     * Returns an instance of {@link AffectedObject} for the given 7-Mode Disk Shelf changes.
     *
     * @param currentId
     *                    7-Mode Current Disk Shelf Id.
     * @param newId
     *                    7-Mode New Disk Shelf Id.
     * @return 7-Mode Disk Shelf Id Affected Object
     */
    public static AffectedObject get7ModeDiskShelfIdAOs(Integer currentId, Integer newId) {
        // A null id is appended as the text "null".
        return new AffectedObject(EObjectType.DISK_SHELF_ID_7MODE, new StringBuffer("7-Mode Current Disk Shelf Id: ")
                .append(currentId).append(", ").append("7-Mode New Disk Shelf Id: ").append(newId).toString());
    }

    /**
     * Returns an instance of {@link AffectedObject} for the given 7-Mode Disk Shelf changes.
     *
     * @param currentId
     *                    7-Mode Current Disk Shelf Id.
     * @param newId
     *                    7-Mode New Disk Shelf Id.
     * @param errorMessage
     *                    Error message
     * @return 7-Mode Disk Shelf Id Affected Object
     */
    public static AffectedObject get7ModeDiskShelfIdAOs(Integer currentId, Integer newId, String errorMessage) {
        return new AffectedObject(EObjectType.DISK_SHELF_ID_7MODE, new StringBuffer("7-Mode Current Disk Shelf Id: ")
                .append(currentId)
                .append(", ")
                .append("7-Mode New Disk Shelf Id: ")
                .append(newId)
                .append(", Error: ")
                .append(errorMessage).toString());
    }

   /**
     * Returns an instance of {@link AffectedObject} for the given 7-Mode option.
     *
     * @param optionName
     *                    7-Mode option name.
     * @param optionValue
     *                    7-Mode option value.
     * @return 7-Mode option Affected Object
     */
    public static AffectedObject get7ModeOptionValueAO(String optionName, String optionValue) {
        LinkedHashMap<String, String> optionDetails = new LinkedHashMap<String, String>();
        optionDetails.put("Option Name", optionName);
        optionDetails.put("Option Value", optionValue);
        return new AffectedObject(EObjectType.OPTION_7MODE, optionDetails);
    }

   /**
     * Returns an instance of {@link AffectedObject} for the given 7-Mode option, with the error
     * code and message of the given exception if any.
     *
     * @param optionName
     *                    7-Mode option name.
     * @param optionValue
     *                    7-Mode option value.
     * @param exception
     *                    exception, may be null
     * @return 7-Mode option Affected Object
     */
    public static AffectedObject get7ModeOptionValueAO(String optionName, String optionValue,
            TransitionException exception) {
        // The base object is built first, and the error fields are set only when an exception is
        // given; otherwise the result is the same as the two-argument overload.
        AffectedObject affectedOptionAO = get7ModeOptionValueAO(optionName, optionValue);

        if (exception != null) {
            affectedOptionAO.setErrorCode(exception.getErrorCode());
            // The error message comes from getMessage, which may be null.
            affectedOptionAO.setErrorMessage(exception.getMessage());
        }

        return affectedOptionAO;
    }
}
