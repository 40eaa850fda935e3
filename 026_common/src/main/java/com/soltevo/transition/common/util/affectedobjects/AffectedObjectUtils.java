package com.soltevo.transition.common.util.affectedobjects;

import com.soltevo.ontap.api.exports.ExportRuleInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.FailureDetails;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * This utility will help to create {@link AffectedObject} as per {@link EObjectType} type and its
 * variable
 */
public final class AffectedObjectUtils
{
    /**
     * A private constructor prevents instantiation, because every member of this class is static.
     */
    private AffectedObjectUtils()
    {
        // NOP...
    }

    /**
     * This method will build {@link AffectedObject} object for clustered ONTAP volume
     * 
     * @param volume
     * @return
     */
    public static AffectedObject getCDOTVolumeAO(final String volume)
    {
        // Only the bare volume name is stored, with no "Clustered Data ONTAP Volume:" prefix.
        return new AffectedObject(EObjectType.VOL_CMODE, volume);
    }

    /**
     * This method will build {@link AffectedObject} object for clustered ONTAP volume with
     * {@link ZapiExecutionException}
     * 
     * @param volume
     * @param exception
     * @return
     */
    public static AffectedObject getCDOTVolumeAO(final String volume,
                                                 final ZapiExecutionException exception)
    {
        return getCDOTVolumeAO(volume, new FailureDetails(exception));
    }

    /**
     * This method will build {@link AffectedObject} object for clustered ONTAP volume with
     * {@link FailureDetails}
     * 
     * @param volume
     * @param failureDetails
     * @return
     */
    public static AffectedObject getCDOTVolumeAO(final String volume,
                                                 final FailureDetails failureDetails)
    {
        // A non-null failureDetails produces "Clustered Data ONTAP Volume: vol1 <details>". A null
        // one produces only the bare volume name, with no prefix, so the two cases do not share a
        // format. The initial capacity of 30 is only a sizing hint; the buffer grows as needed.
        final StringBuffer volumeAffectedObject = new StringBuffer(30);
        // This method is the only volume builder here that checks failureDetails for null. The
        // other FailureDetails overloads pass a null straight to StringBuffer.append, which writes
        // the text "null".
        if (failureDetails != null) {
            volumeAffectedObject.append("Clustered Data ONTAP Volume: ").append(volume);
            volumeAffectedObject.append(" ").append(failureDetails);
        }
        else
            volumeAffectedObject.append(volume);
        return new AffectedObject(EObjectType.VOL_CMODE, volumeAffectedObject.toString());
    }

    /**
     * @param volume
     * @param message
     * @return
     */
    public static AffectedObject getCDOTVolumeAO(final String volume, final String message)
    {
        // A null message is appended as the text "null"; there is no null check as in the
        // FailureDetails overload.
        return new AffectedObject(EObjectType.VOL_CMODE, new StringBuffer(
                "Clustered Data ONTAP Volume: ").append(volume).append(" ").append(message)
                .toString());
    }

    /**
     * This will build clustered ontap volume junction path affected object as below:
     * 
     * <pre>
     * Clustered Data ONTAP Volume: {clusteredVolume} Junction Path: {junctionPath}
     * </pre>
     * 
     * @param clusteredVolume
     * @param junctionPath
     * @return
     */
    public static AffectedObject getCDOTVolumeJunctionPathAO(final String clusteredVolume,
                                                             final String junctionPath)
    {
        return new AffectedObject(EObjectType.VOL_CMODE, new StringBuffer(
                "Clustered Data ONTAP Volume: ").append(clusteredVolume).append(
                " Junction Path: ").append(junctionPath).toString());
    }

    /**
     * This method will build {@link AffectedObject} object for 7-mode volume
     * 
     * @param volume
     * @return
     */
    public static AffectedObject get7ModeVolumeAO(final String volume)
    {
        // Only the bare name is stored here; the prefixed form comes from the FailureDetails
        // overload.
        return new AffectedObject(EObjectType.VOL_7MODE, volume);
    }

    /**
     * This method will build {@link AffectedObject} object for 7-mode volume with
     * {@link ZapiExecutionException}
     * 
     * @param volume
     * @param exception
     * @return
     */
    public static AffectedObject get7ModeVolumeAO(final String volume,
                                                  final ZapiExecutionException exception)
    {
        // The exception is wrapped in FailureDetails and rendered as text into the name, e.g.
        // "7-Mode Volume: vol1 Error [...] ...".
        return get7ModeVolumeAO(volume, new FailureDetails(exception));
    }

    /**
     * This method will build {@link AffectedObject} object for 7-mode volume with
     * {@link ZapiExecutionException}
     * 
     * @param volume
     * @param exception
     * @return
     */
    public static AffectedObject get7ModeVolumeExceptionAO(final String volume,
                                                           final ZapiExecutionException exception)
    {
        // The exception is handed to the AffectedObject constructor unchanged instead of being
        // rendered into the name. This differs from get7ModeVolumeAO with an exception, which
        // formats it into the object name.
        return new AffectedObject(EObjectType.VOL_7MODE, volume, exception);
    }

    /**
     * This method will build {@link AffectedObject} object for clustered ONTAP volume with variable
     * message and {@link ZapiExecutionException}, built as below
     * 
     * <pre>
     *      Clustered Data ONTAP Volume: volume-name Message
     * </pre>
     * 
     * @param volume
     * @param message
     * @param exception
     * @return
     */
    public static AffectedObject getCDOTVolumeAO(final String volume,
                                                 final String message,
                                                 final ZapiExecutionException exception)
    {
        // A FailureDetails is always built from the exception and appended after the message,
        // separated by single spaces.
        return new AffectedObject(EObjectType.VOL_CMODE, new StringBuffer(
                "Clustered Data ONTAP Volume: ").append(volume).append(" ").append(message)
                .append(" ").append(new FailureDetails(exception)).toString());
    }

    /**
     * This method will build {@link AffectedObject} object for volume and its required space for
     * SAN volumes
     * 
     * @param volumeName
     * @param spaceRequired
     * @return
     */
    public static AffectedObject getSANVolFullAO(final String volumeName,
                                                 final long spaceRequired)
    {
        // No space is added between the number and "MB". For example, vol1 with 512 gives "vol1
        // requires at least 512MB free space.". The object type is VOL_7MODE even though it
        // describes a SAN space requirement.
        return new AffectedObject(EObjectType.VOL_7MODE, new StringBuffer()
                                  .append(volumeName)
                                  .append(" ")
                                  .append("requires at least")
                                  .append(" ")
                                  .append(spaceRequired)
                                  .append("MB free space.")
                                  .toString());
    }

    /**
     * This method will build {@link AffectedObject} object for 7-mode volume and qtree name.
     * 
     * <pre>
     * 7-Mode Volume: vol1 7-Mode Qtree: qt1
     * </pre>
     * 
     * @param volume
     * @param qtreeName
     * @return {@link AffectedObject}
     */
    public static AffectedObject get7ModeVolumeQtreeAO(final String volume, String qtreeName)
    {
        // A null or empty qtree name is shown as "-", so the text always has a value after "7-Mode
        // Qtree:".
        qtreeName = StringUtils.isEmpty(qtreeName) ? "-" : qtreeName;
        return new AffectedObject(EObjectType.VOL_7MODE, new StringBuffer(
                "7-Mode Volume: ").append(volume).append(" ").append(
                "7-Mode Qtree: ").append(qtreeName).toString());
    }

    /**
     * This method will build {@link AffectedObject} object for source export path to target export
     * path.
     * 
     * <pre>
     * Export Policy: policy1 7-Mode Path: /vol/vol1 Target Path:/cluster_name:/vs/vol/vol1
     * </pre>
     * 
     * @param exportPolicy
     * @param exportPath7Mode
     * @param clusterExportPath
     * @param failureDetails
     * @return {@link AffectedObject}
     */
    public static AffectedObject getSourceExportPathToTargetExportPathAo(final String exportPolicy,
                                                                         final String exportPath7Mode,
                                                                         final String clusterExportPath,
                                                                         final FailureDetails failureDetails)
    {
        StringBuffer stringBuffer = new StringBuffer("Export Policy: ")
                                    .append(exportPolicy)
                                    .append(" ")
                                    .append("7-Mode Path: ")
                                    .append(exportPath7Mode)
                                    .append(" ")
                                    .append("Target Path:")
                                    .append(clusterExportPath);
        // Failure details are added only when given. No separator is inserted, so the details text
        // follows the target path directly, e.g. "...Target Path:/x/vol1<details>".
        if (failureDetails != null) {
            stringBuffer.append(failureDetails);
        }
        return new AffectedObject(EObjectType.EXPORT_POLICY, stringBuffer.toString());
    }

    /**
     * This method will build {@link AffectedObject} object for clustered ontap volume and qtree
     * name. It will create {@link AffectedObject} message as below:
     * 
     * <pre>
     * Export Policy: policy1 Clustered Data ONTAP Volume: clv1 Clustered Data ONTAP Qtree:qt1
     * Scripts Failed To Execute volume-export-policy-get-iter for Clustered Data ONTAP Volume
     * [clv1] and Clustered Data ONTAP Qtree [qt1]
     * </pre>
     * 
     * @param exportPolicy
     * @param volumeName
     * @param qtreeName
     * @param failureDetails
     * @return {@link AffectedObject}
     */
    public static AffectedObject getCDOTExportPolicyAO(final String exportPolicy,
                                                       final String volumeName,
                                                       final String qtreeName,
                                                       final FailureDetails failureDetails)
    {
        // A null or empty qtree name becomes "-", as in the 7-Mode qtree builder. There is no
        // space after "Qtree:", so this produces "Clustered Data ONTAP Qtree:-".
        final String finalQtreeName = StringUtils.isEmpty(qtreeName) ? "-" : qtreeName;
        StringBuffer stringBuffer = new StringBuffer("Export Policy: ")
                                    .append(exportPolicy)
                                    .append(" ")
                                    .append("Clustered Data ONTAP Volume: ")
                                    .append(volumeName)
                                    .append(" ")
                                    .append("Clustered Data ONTAP Qtree:")
                                    .append(finalQtreeName);
        // Same rule as the export path builder: the details follow the qtree name with no space
        // between them.
        if (failureDetails != null) {
            stringBuffer.append(failureDetails);
        }
        return new AffectedObject(EObjectType.EXPORT_POLICY, stringBuffer.toString());
    }

    /**
     * @param exportPolicy
     * @param exportRule
     * @param failureDetail
     * @return {@link AffectedObject}
     */
    public static AffectedObject getCDOTExportRuleAO(final String exportPolicy,
                                                     final ExportRuleInfo exportRule,
                                                     final FailureDetails failureDetail)
    {
        // exportRule must not be null, because its getters are called directly. A null field from
        // a getter is written as the text "null".
        final StringBuffer stringBuffer = new StringBuffer("Export Policy: ").append(exportPolicy)
                                          .append(" Rule Index: ")
                                          .append(exportRule.getRuleIndex())
                                          .append(" Client: ")
                                          .append(exportRule.getClientMatch())
                                          .append(" RO Access Rule: ")
                                          .append(exportRule.getRoRule())
                                          .append(" RW Access Rule: ")
                                          .append(exportRule.getRwRule())
                                          .append(" Superuser Access Rule: ")
                                          .append(exportRule.getSuperUserSecurity())
                                          .append(" Anonymous User ID: ")
                                          .append(exportRule.getAnonymousUserId());
        // The details follow the anonymous user id directly, with no separating space.
        if (failureDetail != null) {
            stringBuffer.append(failureDetail);
        }
        return new AffectedObject(EObjectType.EXPORT_POLICY, stringBuffer.toString());
    }

    /**
     * This method will build {@link AffectedObject} object for 7-mode volume.
     * 
     * Example :
     * 
     * <pre>
     * "7-Mode Volume: vol1 Error [9961] Insufficient privileges
     * </pre>
     * 
     * @param volumeName
     * @param failureDetails
     * @return
     */
    public static AffectedObject get7ModeVolumeAO(final String volumeName,
                                                  final FailureDetails failureDetails)
    {
        // Always prefixed with "7-Mode Volume: " and followed by a space and the details. A null
        // failureDetails is written as "null", not omitted.
        return new AffectedObject(EObjectType.VOL_7MODE, new StringBuffer(
                "7-Mode Volume: ").append(volumeName).append(" ")
                .append(failureDetails).toString());
    }

    /**
     * This method will build {@link AffectedObject} object for 7-Mode volume and Clustered Data
     * ONTAP Volume.
     * 
     * @param vol7Mode
     * @param volCmode
     * @return
     */
    public static AffectedObject getVolumePairAO(final String vol7Mode, final String volCmode)
    {
        // Delegates with a freshly built FailureDetails rather than null, so the text always ends
        // with a space followed by that object's text.
        return getVolumePairAO(vol7Mode, volCmode, new FailureDetails());
    }

    /**
     * This method will build {@link AffectedObject} object for 7-Mode volume and Clustered Data
     * ONTAP Volume.
     * 
     * @param vol7Mode
     * @param volCmode
     * @param exception
     * @return
     */
    public static AffectedObject getVolumePairAO(final String vol7Mode,
                                                 final String volCmode,
                                                 final ZapiExecutionException exception)
    {
        return getVolumePairAO(vol7Mode, volCmode, new FailureDetails(exception));
    }

    /**
     * Gets the volume pair ao.
     * 
     * @param vol7Mode the vol7 mode
     * @param volCmode the vol cmode
     * @param failureDetails the failure details
     * @return the volume pair ao
     */
    public static AffectedObject getVolumePairAO(final String vol7Mode,
                                                 final String volCmode,
                                                 final FailureDetails failureDetails)
    {
        // The type is SNAPMIRROR_LOCATION, the same as the SnapMirror builders, not a volume type.
        // The labels use a lowercase "volume", unlike the other volume builders.
        return new AffectedObject(EObjectType.SNAPMIRROR_LOCATION, new StringBuffer(
                "7-Mode volume: ").append(vol7Mode).append(" ")
                .append("Clustered Data ONTAP volume: ").append(volCmode).append(" ")
                .append(failureDetails).toString());
    }

    /**
     * This method will build {@link AffectedObject} object for nfs option.
     * 
     * @param nfsOption
     * @param exception
     * @return
     */
    public static AffectedObject getNfsOptionAO(final String nfsOption,
                                                final ZapiExecutionException exception)
    {
        return getNfsOptionAO(nfsOption, new FailureDetails(exception));
    }

    /**
     * This method will build {@link AffectedObject} object for Nfs option {@link FailureDetails}
     * 
     * @param nfsOption
     * @param failureDetails
     * @return
     */
    public static AffectedObject getNfsOptionAO(final String nfsOption,
                                                final FailureDetails failureDetails)
    {
        // The format is "NFS option: <opt> <details>". A null failureDetails appears as "null".
        return new AffectedObject(EObjectType.NFS_OPTION, new StringBuffer(
                "NFS option: ").append(nfsOption).append(" ").append(failureDetails).toString());
    }

    /**
     * This method will build {@link AffectedObject} object for 7-Mode Option and
     * {@link FailureDetails}
     * 
     * @param option7Mode
     * @param failureDetails
     * @return
     */
    public static AffectedObject get7ModeOptionAO(final String option7Mode,
                                                  final FailureDetails failureDetails)
    {
        // The format is "7-Mode option: <opt> <details>", of type OPTION_7MODE.
        return new AffectedObject(EObjectType.OPTION_7MODE, new StringBuffer(
                "7-Mode option: ").append(option7Mode).append(" ")
                .append(failureDetails).toString());
    }

    /**
     * This method will build {@link AffectedObject} object for 7-Mode Option.
     * 
     * @param option7Mode
     * @param exception
     * @return
     */
    public static AffectedObject get7ModeOptionAO(final String option7Mode,
                                                  final ZapiExecutionException exception)
    {
        return get7ModeOptionAO(option7Mode, new FailureDetails(exception));
    }

    /**
     * This method will build {@link AffectedObject} object for nfs option and nfs option value with
     * FailureDetails.
     * 
     * @param nfsOption
     * @param optionValue
     * @param failureDetails
     * @return
     */
    public static AffectedObject getNfsOptionValueAO(final String nfsOption,
                                                     final String optionValue,
                                                     final FailureDetails failureDetails)
    {
        final StringBuffer nfsStringBuffer = new StringBuffer("NFS option: ").append(nfsOption)
                                             .append(' ')
                                             .append("Option Value: ")
                                             .append(optionValue);
        // Unlike the export builders, this one puts a single space before the failure details,
        // e.g. "NFS option: opt Option Value: on <details>".
        if (failureDetails != null) {
            nfsStringBuffer.append(' ').append(failureDetails);
        }
        return new AffectedObject(EObjectType.NFS_OPTION, nfsStringBuffer.toString());
    }

    /**
     * This method will build {@link AffectedObject} object for 7-mode ip address.
     * 
     * @param ipAddress
     * @return
     */
    public static AffectedObject get7ModeIpAO(final String ipAddress)
    {
        // Uses a default FailureDetails so that all three overloads share one format: "IP Address:
        // <ip> <details>".
        return get7ModeIpAO(ipAddress, new FailureDetails());
    }

    /**
     * This method will build {@link AffectedObject} object for 7-mode ip address and
     * {@link ZapiExecutionException}
     * 
     * @param ipAddress
     * @param exception
     * @return
     */
    public static AffectedObject get7ModeIpAO(final String ipAddress,
                                              final ZapiExecutionException exception)
    {
        return get7ModeIpAO(ipAddress, new FailureDetails(exception));
    }

    /**
     * This method will build {@link AffectedObject} object for 7-mode ip address and
     * {@link FailureDetails}
     * 
     * @param ipAddress
     * @param failureDetails
     * @return
     */
    public static AffectedObject get7ModeIpAO(final String ipAddress,
                                              final FailureDetails failureDetails)
    {
        // The 7-Mode and clustered IP builders produce identical text and the same LIF type, so
        // the resulting objects cannot be told apart by their content.
        return new AffectedObject(EObjectType.LIF, new StringBuffer("IP Address: ").append(
                ipAddress).append(" ").append(failureDetails).toString());
    }

    /**
     * This method will build {@link AffectedObject} object for clustered ONTAP ip address.
     * 
     * @param ipAddress
     * @return
     */
    public static AffectedObject getCDOTIpAO(final String ipAddress)
    {
        return getCDOTIpAO(ipAddress, new FailureDetails());
    }

    /**
     * This method will build {@link AffectedObject} object for clustered ONTAP ip address and
     * {@link ZapiExecutionException}
     * 
     * @param ipAddress
     * @param exception
     * @return
     */
    public static AffectedObject getCDOTIpAO(final String ipAddress,
                                             final ZapiExecutionException exception)
    {
        return getCDOTIpAO(ipAddress, new FailureDetails(exception));
    }

    /**
     * This method will build {@link AffectedObject} object for clustered ONTAP ip address with
     * {@link FailureDetails}
     * 
     * @param ipAddress
     * @param failureDetails
     * @return
     */
    public static AffectedObject getCDOTIpAO(final String ipAddress,
                                             final FailureDetails failureDetails)
    {
        // Same output as get7ModeIpAO. The two differ only in which family of callers uses them.
        return new AffectedObject(EObjectType.LIF, new StringBuffer("IP Address: ").append(
                ipAddress).append(" ").append(failureDetails).toString());
    }

    /**
     * @param smSource
     * @param exception
     * @return
     */
    public static AffectedObject getSMSourceLocationAO(final String smSource,
                                                       final ZapiExecutionException exception)
    {
        return getSMSourceLocationAO(smSource, new FailureDetails(exception));
    }

    /**
     * @param smSource
     * @param failureDetails
     * @return
     */
    public static AffectedObject getSMSourceLocationAO(final String smSource,
                                                       final FailureDetails failureDetails)
    {
        // The format is "SnapMirror source location: <src> <details>".
        return new AffectedObject(EObjectType.SNAPMIRROR_LOCATION, new StringBuffer(
                "SnapMirror source location: ").append(smSource).append(" ").append(failureDetails)
                .toString());
    }

    /**
     * This method will create Unexpected Source Affected Object for snapmirror destination location
     * 
     * @param destLocation
     * @param unexpectedSource
     * @return
     */
    public static AffectedObject getSMUnexpectedSourceAO(final String destLocation,
                                                         final String unexpectedSource)
    {
        // No failure details are appended; only the destination and the unexpected source name
        // appear.
        return new AffectedObject(EObjectType.SNAPMIRROR_LOCATION, new StringBuffer(
                "Destination: ").append(destLocation).append(" Unexpected source: ").append(
                unexpectedSource).toString());
    }

    /**
     * @param destLocation
     * @return the SMDestinationLocationAO
     */
    public static AffectedObject getSMDestinationLocationAO(final String destLocation)
    {
        // Delegates with a default FailureDetails, so the text always carries a trailing details
        // part.
        return getSMDestinationLocationAO(destLocation, new FailureDetails());
    }

    /**
     * @param destLocation
     * @param exception
     * @return the SMDestinationLocationAO
     */
    public static AffectedObject getSMDestinationLocationAO(final String destLocation,
                                                            final ZapiExecutionException exception)
    {
        return getSMDestinationLocationAO(destLocation, new FailureDetails(exception));
    }

    /**
     * @param destLocation
     * @param failureDetails
     * @return the SMDestinationLocationAO
     */
    public static AffectedObject getSMDestinationLocationAO(final String destLocation,
                                                            final FailureDetails failureDetails)
    {
        // The format is "Destination: <dest> <details>", with the same prefix as the
        // unexpected-source builder.
        return new AffectedObject(EObjectType.SNAPMIRROR_LOCATION, new StringBuffer(
                "Destination: ").append(destLocation).append(" ").append(failureDetails).toString());
    }

    /**
     * @param srcPath
     * @param destPath
     * @return Affected Object
     */
    public static AffectedObject getSMPairAO(final String srcPath, final String destPath)
    {
        // Delegates with a default FailureDetails so that every pair builder ends with a details
        // part.
        return getSMPairAO(srcPath, destPath, new FailureDetails());
    }

    /**
     * @param srcPath
     * @param destPath
     * @param exception
     * @return Affected Object
     */
    public static AffectedObject getSMPairAO(final String srcPath,
                                             final String destPath,
                                             final ZapiExecutionException exception)
    {
        return getSMPairAO(srcPath, destPath, new FailureDetails(exception));
    }

    /**
     * @param srcPath
     * @param destPath
     * @param failureDetails
     * @return
     */
    public static AffectedObject getSMPairAO(final String srcPath,
                                             final String destPath,
                                             final FailureDetails failureDetails)
    {
        // The format is "Source: <src> Destination: <dest> <details>", with single spaces between
        // the parts.
        return new AffectedObject(EObjectType.SNAPMIRROR_LOCATION, new StringBuffer(
                "Source: ").append(srcPath).append(" ").append("Destination: ").append(destPath)
                .append(" ").append(failureDetails).toString());
    }

    /**
     * This method will build {@link AffectedObject} object for SM pairs in detail
     * 
     * <pre>
     * Source: srcHostName://srcVfilerName/srcVolume
     * Destination: destClusterName://destVserverName/destVolume
     * </pre>
     * 
     * @param srcHostName
     * @param srcVfilerName
     * @param srcVolume
     * @param destClusterName
     * @param destVserverName
     * @param destVolumeCMode
     * @return
     */
    public static AffectedObject getSMPairAO(final String srcHostName,
                                             final String srcVfilerName,
                                             final String srcVolume,
                                             final String destClusterName,
                                             final String destVserverName,
                                             final String destVolumeCMode)
    {
        // Uses a default FailureDetails, as the other no-exception overloads do.
        return getSMPairAO(srcHostName, srcVfilerName, srcVolume, destClusterName, destVserverName,
                destVolumeCMode, new FailureDetails());
    }

    /**
     * This method will build {@link AffectedObject} object for SM pairs in detail with
     * {@link ZapiExecutionException}
     * 
     * <pre>
     * Source: srcHostName://srcVfilerName/srcVolume
     * Destination: destClusterName://destVserverName/destVolume
     * </pre>
     * 
     * @param srcHostName
     * @param srcVfilerName
     * @param srcVolume
     * @param destClusterName
     * @param destVserverName
     * @param destVolumeCMode
     * @param exception
     * @return
     */
    public static AffectedObject getSMPairAO(final String srcHostName,
                                             final String srcVfilerName,
                                             final String srcVolume,
                                             final String destClusterName,
                                             final String destVserverName,
                                             final String destVolumeCMode,
                                             final ZapiExecutionException exception)
    {
        return getSMPairAO(srcHostName, srcVfilerName, srcVolume, destClusterName, destVserverName,
                destVolumeCMode, new FailureDetails(exception));
    }

    /**
     * This method will build {@link AffectedObject} object for SM pairs in detail with
     * {@link FailureDetails}
     * 
     * <pre>
     * Source: srcHostName://srcVfilerName/srcVolume
     * Destination: destClusterName://destVserverName/destVolume
     * </pre>
     * 
     * @param srcHostName
     * @param srcVfilerName
     * @param srcVolume
     * @param destClusterName
     * @param destVserverName
     * @param destVolumeCMode
     * @param failureDetails
     * @return
     */
    public static AffectedObject getSMPairAO(final String srcHostName,
                                             final String srcVfilerName,
                                             final String srcVolume,
                                             final String destClusterName,
                                             final String destVserverName,
                                             final String destVolumeCMode,
                                             final FailureDetails failureDetails)
    {
        return new AffectedObject(EObjectType.SNAPMIRROR_LOCATION, new StringBuffer(
                "Source: ").append(srcHostName).append("://")
                .append(srcVfilerName).append("/").append(srcVolume).append(" ").append(
                        "Destination: ").append(destClusterName)
                .append("://").append(destVserverName).append("/").append(destVolumeCMode).append(
                        " ").append(failureDetails).toString());
    }

    /**
     * This method will build {@link AffectedObject} for 7mode s2s snapmirror relations
     * 
     * <pre>
     *      Primary 7-Mode Host : Host1 Primary Volume : vol1 Secondary 7-Mode Host : Host2 Secondary Volume : vol11
     * </pre>
     * 
     * @param primaryHostName
     * @param primaryVolumeName
     * @param secondaryHostName
     * @param secondaryVolumeName
     * @return
     */
    public static AffectedObject getSMRelationInfoAO(final String primaryHostName,
                                                     final String primaryVolumeName,
                                                     final String secondaryHostName,
                                                     final String secondaryVolumeName)
    {
        // No failure details are included. Each label is followed by " : " with spaces on both
        // sides.
        return new AffectedObject(EObjectType.SNAPMIRROR_7_TO7_RELATIONSHIP, new StringBuffer(
                "Primary 7-Mode Host : ").append(primaryHostName).append(" Primary Volume : ")
                .append(primaryVolumeName).append(" Secondary 7-Mode Host : ").append(
                        secondaryHostName).append(" Secondary Volume : ").append(
                        secondaryVolumeName).toString());
    }

    /**
     * 
     * This method returns AffectedObject Collection Generated from List of Strings and
     * corresponding AffectedObject_Type
     * 
     * @param objectType
     * @param objectList
     * @return
     */
    public static Collection<AffectedObject> generateAffectedObjectCollection(final EObjectType objectType,
                                                                              final Collection<String> objectList)
    {
        final Collection<AffectedObject> affectedObjectList = new ArrayList<AffectedObject>();
        // A null objectList fails with a NullPointerException in the for-each loop. Every name
        // becomes its own object, duplicates included, in iteration order.
        for (String objectName : objectList)
            affectedObjectList.add(new AffectedObject(objectType, objectName));

        return affectedObjectList;
    }

    /**
     * This method will build a list of Affected Object Type DNS_CONFIG
     * 
     * @param dnsNameServers
     * @param dnsSearchDomains
     * @param dnsDomainName
     * @return
     */
    public static List<AffectedObject> getDNSConfigurationAO(final List<String> dnsNameServers,
                                                             final List<String> dnsSearchDomains,
                                                             final String dnsDomainName)
    {
        final List<AffectedObject> optionsCollected = new ArrayList<AffectedObject>();
        // Add DNS Servers to Affected Object
        if (CollectionUtils.isNotEmpty(dnsNameServers))
            optionsCollected.add(new AffectedObject().withObjectName(
                    "DNS Servers = " + StringUtils.join(dnsNameServers, ','))
                    .withObjectType(EObjectType.DNS_CONFIG));
        // Copy All domains search and DNS domain to Affected Object
        final StringBuffer domainStrBuffer = new StringBuffer();
        // isNotEmpty accepts a whitespace-only name, so such a value is copied into the buffer.
        // The blank checks below decide whether it is used.
        if (StringUtils.isNotEmpty(dnsDomainName))
            domainStrBuffer.append(dnsDomainName);
        if (CollectionUtils.isNotEmpty(dnsSearchDomains)) {
            // A comma is added only when a domain name is already in the buffer. For example,
            // domain "a.com" with search list ["b.com","c.com"] gives "DNS Domains =
            // a.com,b.com,c.com". Search domains alone give "DNS Domains = b.com,c.com". The check
            // uses isNotBlank, so a whitespace-only domain name gets no comma after it.
            if (StringUtils.isNotBlank(domainStrBuffer.toString()))
                domainStrBuffer.append(',');
            domainStrBuffer.append(StringUtils.join(dnsSearchDomains, ','));
        }

        // This skips the entry when nothing usable was collected, including when the only input
        // was a whitespace-only domain name. So the returned list can hold zero, one or two
        // DNS_CONFIG objects. It is empty when both lists are null or empty and the domain name is
        // empty.
        if (StringUtils.isNotBlank(domainStrBuffer.toString()))
            optionsCollected.add(new AffectedObject().withObjectName(
                    "DNS Domains = " + domainStrBuffer.toString()).withObjectType(
                    EObjectType.DNS_CONFIG));
        // returns list
        return optionsCollected;
    }

    /**
     * This will add {@link AffectedObject} to collection after checking the existing list for previously added
     * object.
     * 
     * @param affectedObjects
     * @param affectedObject
     */
    public static void addAffectedObject(final Collection<AffectedObject> affectedObjects,
                                         final AffectedObject affectedObject)
    {
        // A null collection or a null object is silently ignored rather than raising an error.
        if (affectedObjects == null || affectedObject == null)
            return;

        // Two objects count as duplicates when their types are identical and their names are
        // equal. StringUtils.equals treats two null names as equal. The check is a linear scan, so
        // each call costs O(n) in the collection size.
        boolean available = false;
        for (AffectedObject object : affectedObjects) {
            // Null entries already in the collection are skipped, not compared.
            if (object == null)
                continue;

            if (object.getObjectType() == affectedObject.getObjectType() &&
                StringUtils.equals(object.getObjectName(), affectedObject.getObjectName())) {
                available = true;
                break;
            }
        }

        // The object is added only when no match was found, so the first object added for a type
        // and name is the one kept.
        if (!available)
            affectedObjects.add(affectedObject);
    }

    /**
     * This will save {@link AffectedObject} against each <code>volumeName</code> in a map.
     * 
     * @param map
     * @param volumeName
     * @param snapshotName
     */
    public static void addAffectedObjectToListForVolumeSnapshotMap(final Map<String, List<AffectedObject>> map,
                                                                   final String volumeName,
                                                                   final String snapshotName)
    {
        // A null map makes this a no-op. Whether a null volumeName is accepted depends on the Map
        // implementation passed in.
        if (map == null)
            return;

        // The list for a volume is created the first time that volume is seen. Later snapshots are
        // appended to it without any duplicate check, so the same snapshot name added twice
        // appears twice.
        if (!map.containsKey(volumeName))
            map.put(volumeName, new ArrayList<AffectedObject>());

        map.get(volumeName).add(
                new AffectedObject(EObjectType.VOLUME_7MODE_SNAPSHOT, snapshotName));
    }

    /**
     * This will save {@link AffectedObject} against each unique <code>key</code> in a map.
     * 
     * @param map
     * @param key
     * @param type
     * @param objectName
     */
    public static void addAffectedObjectToListForKeyMap(final Map<String, List<AffectedObject>> map,
                                                        final String key,
                                                        final EObjectType type,
                                                        final String objectName)
    {
        addAffectedObjectToListForKeyMap(map, key, new AffectedObject(type, objectName));
    }

    /**
     * This will save {@link AffectedObject} against each key in a map.
     * 
     * @param map
     * @param key
     * @param affectedObject
     */
    public static void addAffectedObjectToListForKeyMap(final Map<String, List<AffectedObject>> map,
                                                        final String key,
                                                        final AffectedObject affectedObject)
    {
        // A null map makes this a no-op.
        if (map == null)
            return;

        // Same create-then-append rule as the snapshot map. Entries under one key are never
        // de-duplicated, and a null affectedObject is stored as given.
        if (!map.containsKey(key))
            map.put(key, new ArrayList<AffectedObject>());

        map.get(key).add(affectedObject);
    }

    /**
     * This method retrieves all volume affected objects from the provided list of mounted path
     * affected objects.
     * 
     * @param pathAOs
     * @return
     */
    public static Collection<AffectedObject> get7ModeVolumeAOsFromPathAOs(final Collection<AffectedObject> pathAOs)
    {
        // The result is a HashSet, so the iteration order of pathAOs is not preserved in it.
        final Collection<AffectedObject> affectedObjects = new HashSet<AffectedObject>();
        // A null or empty input returns an empty set rather than null.
        if (CollectionUtils.isNotEmpty(pathAOs)) {
            // Each path is reduced to its volume name, then wrapped using the FailureDetails
            // overload of get7ModeVolumeAO. The result therefore has the form "7-Mode Volume:
            // <name> " followed by the text of a default FailureDetails.
            for (AffectedObject affectedObject : pathAOs)
                affectedObjects.add(get7ModeVolumeAO(CommonUtil.getVolumeNameFromPath(affectedObject.getObjectName())));
        }
        return affectedObjects;
    }

    /**
     * This Method returns {@link AffectedObject} for the given Name Switch Database record and source list.
     * This includes Exception
     * 
     * @param database
     * @param sourceOrder
     * @param e
     * @return
     */
    public static AffectedObject getNsswitchDatabaseAO(String database,
                                                       List<String> sourceOrder, ZapiExecutionException e)
    {
        // The exception must not be null; e.getErrorCode() is called on it unconditionally. Unlike
        // the builders that wrap the exception in FailureDetails, this one writes the error code
        // and message itself.
        return new AffectedObject(
                EObjectType.NS_SWITCH_DB_ENTRY,
                new StringBuffer("Database: ")
                        .append(database)
                        .append(" 7-Mode lookup order: ")
                        .append(CommonUtil.listToString(sourceOrder))
                        .append(" Error Code: ")
                        .append(e.getErrorCode())
                        .append(" Error Message: ")
                        .append(e.getMessage()).toString());
    }

    /**
     * This Method returns {@link AffectedObject} for the given Name Switch Database record and source
     * list
     * 
     * @param database
     * @param sourceOrder
     * @return
     */
    public static AffectedObject getNsswitchDatabaseAO(String database, List<String> sourceOrder)
    {
        // Without an exception the label reads "Lookup order", whereas the overload above reads
        // "7-Mode lookup order".
        return new AffectedObject(
                EObjectType.NS_SWITCH_DB_ENTRY,
                new StringBuffer("Database: ")
                        .append(database)
                        .append(" Lookup order: ")
                        .append(CommonUtil.listToString(sourceOrder)).toString());
    }
}
