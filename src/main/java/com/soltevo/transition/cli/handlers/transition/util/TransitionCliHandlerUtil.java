package com.soltevo.transition.cli.handlers.transition.util;

import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.autozapi.client.ZapiRunner;
import com.soltevo.transition.api.transition.ClusterModeLifInformation;
import com.soltevo.transition.api.transition.ClusterModeStorageSystemInfo;
import com.soltevo.transition.api.transition.ClusterModeVolumeInformation;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.api.transition.StorageSystemInfo7Mode;
import com.soltevo.transition.api.transition.TransitionIgnorableCategory;
import com.soltevo.transition.api.transition.TransitionIgnorableCategoryAddRequest;
import com.soltevo.transition.api.transition.TransitionIgnorableCategoryRemoveRequest;
import com.soltevo.transition.api.transition.TransitionIgnorableCategoryShowRequest;
import com.soltevo.transition.api.transition.TransitionIgnorableCategoryShowResponse;
import com.soltevo.transition.api.transition.TransitionSessionAbortRequest;
import com.soltevo.transition.api.transition.TransitionSessionAbortResponse;
import com.soltevo.transition.api.transition.TransitionSessionAdd7ModePrimaryStorageSystemInfoRequest;
import com.soltevo.transition.api.transition.TransitionSessionAddClusterInfoRequest;
import com.soltevo.transition.api.transition.TransitionSessionAddClusterModeSecondaryStorageSystemInfoRequest;
import com.soltevo.transition.api.transition.TransitionSessionCreateRequest;
import com.soltevo.transition.api.transition.TransitionSessionCutoverRequest;
import com.soltevo.transition.api.transition.TransitionSessionCutoverResponse;
import com.soltevo.transition.api.transition.TransitionSessionDeleteRequest;
import com.soltevo.transition.api.transition.TransitionSessionExportLunmapRequest;
import com.soltevo.transition.api.transition.TransitionSessionExportLunmapResponse;
import com.soltevo.transition.api.transition.TransitionSessionLifAddRequest;
import com.soltevo.transition.api.transition.TransitionSessionLifModifyRequest;
import com.soltevo.transition.api.transition.TransitionSessionLifRemoveRequest;
import com.soltevo.transition.api.transition.TransitionSessionModifyRequest;
import com.soltevo.transition.api.transition.TransitionSessionPauseCopyRequest;
import com.soltevo.transition.api.transition.TransitionSessionPauseCopyResponse;
import com.soltevo.transition.api.transition.TransitionSessionPrecheckRequest;
import com.soltevo.transition.api.transition.TransitionSessionPrecheckResponse;
import com.soltevo.transition.api.transition.TransitionSessionPrecutoverRequest;
import com.soltevo.transition.api.transition.TransitionSessionPrecutoverResponse;
import com.soltevo.transition.api.transition.TransitionSessionPropertyResetRequest;
import com.soltevo.transition.api.transition.TransitionSessionPropertySetRequest;
import com.soltevo.transition.api.transition.TransitionSessionRemove7ModePrimaryStorageSystemInfoRequest;
import com.soltevo.transition.api.transition.TransitionSessionRemoveClusterModeSecondaryStorageSystemInfoRequest;
import com.soltevo.transition.api.transition.TransitionSessionResumeCopyRequest;
import com.soltevo.transition.api.transition.TransitionSessionResumeCopyResponse;
import com.soltevo.transition.api.transition.TransitionSessionResyncRequest;
import com.soltevo.transition.api.transition.TransitionSessionResyncResponse;
import com.soltevo.transition.api.transition.TransitionSessionScheduleAddRequest;
import com.soltevo.transition.api.transition.TransitionSessionScheduleAddResponse;
import com.soltevo.transition.api.transition.TransitionSessionScheduleModifyRequest;
import com.soltevo.transition.api.transition.TransitionSessionScheduleModifyResponse;
import com.soltevo.transition.api.transition.TransitionSessionScheduleRemoveRequest;
import com.soltevo.transition.api.transition.TransitionSessionScheduleRemoveResponse;
import com.soltevo.transition.api.transition.TransitionSessionStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionStartResponse;
import com.soltevo.transition.api.transition.TransitionSessionUpdateRequest;
import com.soltevo.transition.api.transition.TransitionSessionUpdateResponse;
import com.soltevo.transition.api.transition.TransitionSessionUpdateScheduleResetRequest;
import com.soltevo.transition.api.transition.TransitionSessionUpdateScheduleSetRequest;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairAddRequest;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairModifyRequest;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairRemoveRequest;
import com.soltevo.transition.api.transition.VserverInformation;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cli.handlers.transition.cbt.errors.MsgKey;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.cli.util.SessionTableUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.ProjectCreatedBy;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.common.zapirunner.ZapiRunnerTransitionServer;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;

/**
 * This is a utility class for transition actions.
 *
 */
public final class TransitionCliHandlerUtil {

    /**
     * Static helpers only; the private constructor keeps the class from being instantiated.
     */
    private TransitionCliHandlerUtil() {
    }

    /**
     * Aborts project
     * 
     * @param projectName - The name of the project to be aborted.
     * @param interactive - interactive or not
     * @return response
     */
    public static SimpleTextResponse abortProject(String projectName, Boolean interactive,
            TransitionZapiExecutingCliHandler cliHandler) {
        // This response is returned empty. All visible output for the abort comes from
        // showJobResults.
        SimpleTextResponse cliResponse = new SimpleTextResponse();

        TransitionSessionAbortRequest request = new TransitionSessionAbortRequest().withSessionName(projectName);
        // The cast assumes executeZapiSilent returns the response type that matches the request. A
        // different type would fail here with a ClassCastException before any job output is shown.
        TransitionSessionAbortResponse response = cliHandler.executeZapiSilent(request);
        // The third argument is the negation of interactive, and a null interactive counts as
        // true, so a null flag gives the same output as an interactive run. The same expression
        // appears in every method that waits on a job.
        cliHandler.showJobResults(response.getJobId(), true, CommonUtil.isTrue(interactive, true) ? false : true);
        return cliResponse;
    }

    /**
     * Add cluster mode storage system information to the project.
     * 
     * @param projectName - The name of the project for which the cluster mode
     *            system information is to set.
     * @param cModeHostName - The host name of the cluster.
     * @param cModeVserverName - The name of the vserver.
     * @param aggr - The aggregate to be used to create the vserver root volume.
     * @param ipSpace - The IP space in which the vserver LIFs of the vserver being
     *            transitioned should be created.
     * @return SimpleTextResponse
     */
    public static SimpleTextResponse addClusterInfo(String projectName, String cModeHostName, String cModeVserverName,
            String aggr, String ipSpace, TransitionZapiExecutingCliHandler cliHandler) {
        SimpleTextResponse textResponse = new SimpleTextResponse();

        // The vserver root aggregate and the IP space go inside VserverInformation, not on the
        // cluster info. Null values are passed through unchanged.
        cliHandler.executeZapiSilent(new TransitionSessionAddClusterInfoRequest().withSessionName(projectName)
                .withCModeClusterInfo(new ClusterModeStorageSystemInfo().withHostName(cModeHostName)
                        .withVserverInfo(new VserverInformation().withName(cModeVserverName)
                                .withRootVolumeAggregate(aggr).withIpspace(ipSpace))));
        return textResponse;
    }

    /**
     * Add 7-Mode Filer data to the project.
     * 
     * @param projectName - The name of the project for which the 7-Mode Filer is
     *            to be added.
     * @param sevenModeSnapmirrorSourceHost - The name of the source system to be
     *            used in SnapMirror relationships.
     * @param filerIpAddress - The management IP address of the 7-Mode Filer.
     * @param snapmirrorDataCopyIpaddress - The IP address to be used for
     *            SnapMirror replication between source and destination.
     * @param snapmirrorMultipathingIpaddress - The IP address to be used for
     *            SnapMirror replication between source and destination in case
     *            Multipathing is enabled.
     * @return SimpleTextResponse
     */
    public static SimpleTextResponse addPrimarySevenModeSystem(String projectName, String sevenModeSnapmirrorSourceHost,
            String filerIpAddress, String snapmirrorDataCopyIpaddress, String snapmirrorMultipathingIpaddress,
            TransitionZapiExecutingCliHandler cliHandler) {
        SimpleTextResponse simpleResponse = new SimpleTextResponse();

        // All four addresses are passed as given, with no blank or null check here, so a missing
        // multipathing address reaches the server as null.
        cliHandler.executeZapiSilent(
                new TransitionSessionAdd7ModePrimaryStorageSystemInfoRequest().withSessionName(projectName)
                        .withSevenModePrimary(new SevenModePrimaryInfo().withManagementIpaddress(filerIpAddress)
                                .withSourceHost(sevenModeSnapmirrorSourceHost)
                                .withDataCopyIpaddress(snapmirrorDataCopyIpaddress)
                                .withMultipathingIpaddress(snapmirrorMultipathingIpaddress)));
        return simpleResponse;
    }

    /**
     * Add a secondary cluster mode system.
     * 
     * @param projectName - The project name to which the cluster-mode system has
     *            to be linked.
     * @param cModeHostName - The host name of the cluster.
     * @param cModeVserverName - The name of the cluster-mode vserver.
     * @return SimpleTextResponse
     */
    public static SimpleTextResponse addSecondaryClusterModeSystem(String projectName, String cModeHostName,
            String cModeVserverName, TransitionZapiExecutingCliHandler cliHandler) {
        SimpleTextResponse textResponse = new SimpleTextResponse();

        // Only the host name and vserver name are set. Unlike addClusterInfo, no aggregate or IP
        // space is sent for a secondary system.
        cliHandler.executeZapiSilent(new TransitionSessionAddClusterModeSecondaryStorageSystemInfoRequest()
                .withSessionName(projectName).withClusterInfoCMode(new ClusterModeStorageSystemInfo()
                        .withHostName(cModeHostName).withVserverInfo(new VserverInformation().withName(cModeVserverName))));
        return textResponse;
    }

    /**
     * Creates a CBT project.
     *
     * @param projectName - The name of the CBT project.
     * @param sevenModeHostName - The 7-Mode source system name.
     * @param snapmirrorDataCopyIpaddress - The IP address of the 7-Mode source
     *            system that the cluster network interface will use to sync data
     *            between source and destination.
     * @param vFiler - The vFiler unit name if the vFiler-unit is being
     *            transitioned.
     * @param multiPathIpAddress - The IP address to be used in case of volume
     *            copy if Multipathing is enabled.
     * @param cModeHostName - The name of the host in cluster-mode.
     * @param cModeVserverName - The name of the vserver to be used.
     * @param rootVolAggr - In case the vserver have to be created with a cluster,
     *            this parameter represents the aggregate on which the vserver root
     *            volume has to be created.
     * @param ipSpace - In case the vserver have to be created with a cluster,
     *            this can be used to set the desired IP space
     *
     */
    public static SimpleTextResponse createCBTProject(String projectName, String projectType, String sevenModeHostName,
            String snapmirrorDataCopyIpaddress, String vFiler, String multiPathIpAddress, String cModeHostName,
            String cModeVserverName, String rootVolAggr, String ipSpace, String groupName, TransitionZapiExecutingCliHandler cliHandler) {

        SimpleTextResponse cliResponse = new SimpleTextResponse();

        ClusterModeStorageSystemInfo clusterModeStorageSystemInfo = null;
        // A vserver name counts as provided only if it is not blank, so "" and "  " behave like
        // null. The host name itself is checked only against null.
        boolean vserverProvided = !StringUtils.isBlank(cModeVserverName);
        boolean rootAggreagteProvided = !StringUtils.isBlank(rootVolAggr);
        boolean ipSpaceProvided = !StringUtils.isBlank(ipSpace);

        // Just to make sure that vserver is specified whenever hostname is mentioned
        if (cModeHostName == null) {
            if (vserverProvided) {
                // The code -1 goes into ApiExecutionException together with the localized message.
                // The same pair is used for every validation failure in this class.
                throw new ApiExecutionException(-1,
                        MsgKey.TRANSITION_CBT_CREATE_ERROR_NO_CMODE_HOST_SPECIFIED.localize());
            }
        } else if (!vserverProvided) {
            throw new ApiExecutionException(-1,
                    MsgKey.TRANSITION_CBT_CREATE_ERROR_NO_VSERVER_SPECIFIED.localize());
        } else {
            // The aggregate and IP space may be null here. They are attached to the vserver
            // unchanged.
            VserverInformation vserverInformation = new VserverInformation().withName(cModeVserverName)
                    .withRootVolumeAggregate(rootVolAggr).withIpspace(ipSpace);
            clusterModeStorageSystemInfo = new ClusterModeStorageSystemInfo().withHostName(cModeHostName)
                    .withVserverInfo(vserverInformation);
        }

        // Just to make sure that aggregate and ip space are not specified If vserver
        // not specified
        if (!vserverProvided && rootAggreagteProvided) {
            throw new ApiExecutionException(-1,
                    MsgKey.TRANSITION_CBT_CREATE_ERROR_NO_VSERVER_SPECIFIED_FOR_AGGREGATE.localize());

        } else if (!vserverProvided && ipSpaceProvided) {
            throw new ApiExecutionException(-1,
                    MsgKey.TRANSITION_CBT_CREATE_ERROR_NO_VSERVER_SPECIFIED_FOR_IPSPSACE.localize());
        }

        // The 7-Mode info is always built, even when every 7-Mode argument is null.
        StorageSystemInfo7Mode storageSystemInfo7Mode = new StorageSystemInfo7Mode()
                .withStorageSystemName(sevenModeHostName)
                .withDataCopyIpaddress(snapmirrorDataCopyIpaddress).withVfilerName(vFiler)
                .withAlternateIp(multiPathIpAddress);

        TransitionSessionCreateRequest request = new TransitionSessionCreateRequest()
                .withClusterInfoCMode(clusterModeStorageSystemInfo).withFilerInfo7Mode(storageSystemInfo7Mode)
                .withSessionName(projectName).withSessionType(projectType).withGroupName(groupName).withSessionCreatedBy(ProjectCreatedBy.CLI.getValue());

        // The request is sent only after all validation has passed, so a rejected call makes no
        // server request.
        cliHandler.executeZapiSilent(request);

        return cliResponse;
    }

    /**
     * Begins cutover stage for the project
     * 
     * @param projectName - The name of the project for which the cutover is to be
     *            performed.
     * @param streamsPercentage - This parameter specifies the number of transfer
     *            update streams as a percentage of as many transfer streams as
     *            possible based on the available throughput.
     * @param streamsMaxCap - This parameter specifies upper cap for number of
     *            streams requested.
     * @param snapmirrorThrottle - Maximum transfer rate that the source system uses
     *            to transfer data to the destination during the project update in or
     *            during cutover.
     * @param interactive - interactive flag
     * @param offlineSourceVolumes - Whether the source volumes are taken offline.
     * @return SimpleTextResponse
     */
    public static SimpleTextResponse startCutover(String projectName, Long streamsPercentage, Long streamsMaxCap,
            Long snapmirrorThrottle, Boolean interactive, Boolean offlineSourceVolumes, TransitionZapiExecutingCliHandler cliHandler) {
        SimpleTextResponse cliResponse = new SimpleTextResponse();

        // Throttle, stream percentage, stream cap and the offline flag may each be null. They are
        // passed through without defaults.
        TransitionSessionCutoverResponse response = cliHandler
                .executeZapiSilent(new TransitionSessionCutoverRequest().withSessionName(projectName)
                        .withSnapmirrorThrottle(snapmirrorThrottle).withStreamsPercentage(streamsPercentage)
                        .withStreamsMaxCap(streamsMaxCap).withOfflineSourceVolumes(offlineSourceVolumes));
        cliHandler.showJobResults(response.getJobId(), true, CommonUtil.isTrue(interactive, true) ? false : true);
        return cliResponse;
    }

    /**
     * Deletes the CBT project
     *
     * @param projectName
     */
    public static SimpleTextResponse deleteCBTProject(String projectName, ZapiRunner zapiRunner) {

        // This method uses a plain ZapiRunner instead of the CLI handler, so no job output is
        // printed. The command produces only the blank line added below.
        TransitionSessionDeleteRequest transitionSessionDeleteRequest = new TransitionSessionDeleteRequest();
        transitionSessionDeleteRequest.setSessionName(projectName);

        zapiRunner.run(transitionSessionDeleteRequest);

        SimpleTextResponse cliResponse = new SimpleTextResponse();
        // One empty line is written as the whole output of a successful delete.
        cliResponse.appendLine("", new Object[0]);
        return cliResponse;

    }

    /**
     * Modifies the given properties of a CBT project
     *
     * @param projectName
     * @param snapmirrorDataCopyIpaddress
     * @param multiPathIpAddress
     * @param vserverName
     * @param cModeHostName
     * @param rootVolAggr
     * @param ipSpace
     */
    public static SimpleTextResponse modifyCBTProject(String projectName, String snapmirrorDataCopyIpaddress,
            String multiPathIpAddress, String vserverName, String cModeHostName, String rootVolAggr, String ipSpace, TransitionZapiExecutingCliHandler cliHandler) {

        // Every field is set even when null, so the request carries exactly the arguments given.
        // Which fields are left unchanged is decided by the server.
        TransitionSessionModifyRequest transitionSessionModifyRequest = new TransitionSessionModifyRequest();
        transitionSessionModifyRequest.setSessionName(projectName);
        transitionSessionModifyRequest.setDataCopyIpaddress(snapmirrorDataCopyIpaddress);
        transitionSessionModifyRequest.setMultipathingIpaddress(multiPathIpAddress);
        transitionSessionModifyRequest.setVserverName(vserverName);
        transitionSessionModifyRequest.setClusterModeStorageSystemHostName(cModeHostName);
        transitionSessionModifyRequest.setVserverRootVolumeAggregate(rootVolAggr);
        transitionSessionModifyRequest.setIpspace(ipSpace);

        cliHandler.executeZapiSilent(transitionSessionModifyRequest);
        // The modify produces no CLI output of its own.
        return new SimpleTextResponse();

    }

    /**
     * Pauses the project
     * 
     * @param projectName - The name of the project to be paused.
     * @param interactive - interactive or not
     * @return SimpleTextResponse
     */
    public static SimpleTextResponse pause(String projectName, Boolean interactive, TransitionZapiExecutingCliHandler cliHandler) {
        SimpleTextResponse cliResponse = new SimpleTextResponse();

        TransitionSessionPauseCopyResponse response = cliHandler
                .executeZapiSilent(new TransitionSessionPauseCopyRequest().withSessionName(projectName));
        cliHandler.showJobResults(response.getJobId(), true, CommonUtil.isTrue(interactive, true) ? false : true);
        return cliResponse;
    }

    /**
     * Does the precheck for CBT
     * 
     * @param projectName - The name of the project for which the precheck is to be
     *            performed.
     * @param sevenModeOnly - Precheck only the 7-Mode Volume information.
     * @param interactive - Interactive or not
     * @return SimpleTextResponse
     */
    public static SimpleTextResponse doCBTPrecheck(String projectName, boolean sevenModeOnly, Boolean interactive, TransitionZapiExecutingCliHandler cliHandler) {
        SimpleTextResponse cliResponse = new SimpleTextResponse();

        // sevenModeOnly is a primitive, so it is always sent as true or false, never null.
        TransitionSessionPrecheckResponse response = cliHandler
                .executeZapiSilent(new TransitionSessionPrecheckRequest().withSessionName(projectName)
                        .withSevenModeOnly(sevenModeOnly));

        cliHandler.showJobResults(response.getJobId(), true, CommonUtil.isTrue(interactive, true) ? false : true);
        // The precheck summary line is appended only after showJobResults returns. It uses a
        // MsgKey from a different package from the one imported, hence the fully qualified name.
        cliResponse.appendLine(
                com.soltevo.transition.cli.handlers.transition.cbt.MsgKey.TRANSITION_CBT_PRECHECK_OUTPUT.localize(projectName));
        return cliResponse;
    }

    /**
     * Starts precutover for CBT
     * 
     * @param projectName - The name of the project to be precutover.
     * @param mode - The precutover mode.
     * @param streamsPercentage - This parameter specifies the number of transfer
     *            update streams as a percentage of as many transfer streams as
     *            possible based on the available throughput.
     * @param streamsMaxCap - This parameter specifies upper cap for number of
     *            streams requested.
     * @param snapmirrorThrottle - Maximum transfer rate that the source system uses
     *            to transfer data to the destination during the project update in
     *            or during cutover.
     * @param adServerHostName - The host name of the Active Directory server
     *            which has to be joined to the vserver during cutover.
     * @param adServerIpAddress - The IP address of the Active Directory server
     *            entity.
     * @param adServerUserName - the user name of the Active Directory.
     * @param adServerPassword - The password of the Active Directory.
     * @param krbServerIpAddress - The IP address of the designated domain
     *            controller.
     * @param krbServerUserName - The user name of the Domain Controller.
     * @param krbServerPassword - The password of the Domain Controller.
     * @param interactive - interactive or not
     * @return SimpleTextResponse
     */
    public static SimpleTextResponse startPrecutover(String projectName, String mode, Long streamsPercentage,
            Long streamsMaxCap, Long snapmirrorThrottle, String adServerHostName, String adServerIpAddress,
            String adServerUserName, String adServerPassword, String krbServerIpAddress, String krbServerUserName,
            String krbServerPassword, Boolean interactive, TransitionZapiExecutingCliHandler cliHandler) {
        SimpleTextResponse cliResponse = new SimpleTextResponse();

        // The AD and Kerberos user names and passwords are copied onto the request as given. This
        // method does not print or store them.
        TransitionSessionPrecutoverResponse response = cliHandler
                .executeZapiSilent(new TransitionSessionPrecutoverRequest().withSessionName(projectName)
                        .withSnapmirrorThrottle(snapmirrorThrottle).withStreamsPercentage(streamsPercentage)
                        .withStreamsMaxCap(streamsMaxCap).withMode(mode).withAdServerHostname(adServerHostName)
                        .withAdServerIpAddress(adServerIpAddress).withAdServerUsername(adServerUserName)
                        .withAdServerPassword(adServerPassword).withKrbServerIpAddress(krbServerIpAddress)
                        .withKrbServerUsername(krbServerUserName).withKrbServerPassword(krbServerPassword));

        cliHandler.showJobResults(response.getJobId(), true, CommonUtil.isTrue(interactive, true) ? false : true);
        return cliResponse;
    }

    /**
     * Gets a particular property for a CBT project
     *
     * @param projectName
     * @param propertyName
     * @param interactive
     * @param zapiRunner
     * @return SimpleTextResponse
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    public static SimpleTextResponse getCBTProperty(String projectName, String propertyName, Boolean interactive,
            ZapiRunnerTransitionServer zapiRunner) throws CredentialBankException, ZapiExecutionException {
        SimpleTextResponse response = new SimpleTextResponse();
        // The property table is built from the server through SessionTableUtil. A null property
        // name is passed on, and how it is handled there decides what is shown.
        String sessionPropertyInfo = SessionTableUtil.getSessionPropertyTable(zapiRunner, projectName, propertyName);
        // printMessage receives the raw Boolean interactive, unlike the job methods, which convert
        // it with CommonUtil.isTrue.
        SessionTableUtil.printMessage(response, sessionPropertyInfo, interactive);
        return response;
    }

    /**
     * Resets a cbt property
     * 
     * @param projectName - Name of project to be used.
     * @param propertyName - Property to be reset.
     */
    public static SimpleTextResponse resetCBTProperty(String projectName, String propertyName, TransitionZapiExecutingCliHandler cliHandler) {
        SimpleTextResponse cliResponse = new SimpleTextResponse();

        // The success message is built only after the reset call returns. If the call throws, no
        // message is appended.
        cliHandler.executeZapiSilent(new TransitionSessionPropertyResetRequest().withSessionName(projectName)
                .withPropertyName(propertyName));
        String successMessage = SessionTableUtil.getSessionResetPropertySuccessMessage(propertyName);
        return cliResponse.append(successMessage);
    }

    /**
     * Sets a property for the CBT migration project.
     * 
     * @param projectName - Name of project to be used.
     * @param propertyName - The name of the property to be modified.
     * @param propertyValue - The value for the property.
     */
    public static SimpleTextResponse setCBTProperty(String projectName, String propertyName, String propertyValue, TransitionZapiExecutingCliHandler cliHandler) {
        SimpleTextResponse cliResponse = new SimpleTextResponse();

        // The set call must succeed before the success message naming the property and value is
        // produced.
        cliHandler.executeZapiSilent(new TransitionSessionPropertySetRequest().withSessionName(projectName)
                .withPropertyName(propertyName).withPropertyValue(propertyValue));
        String successMessage = SessionTableUtil.getSessionSetPropertySuccessMessage(propertyName, propertyValue);
        return cliResponse.append(successMessage);
    }

    /**
     * Remove a 7-Mode Filer from a migration project.
     * 
     * @param projectName - The name of the project from which the 7-Mode Filer is
     *            to be removed.
     * @param destVserver - The 7-Mode SnapMirror source host to be removed.
     * @return SimpleTextResponse
     */
    public static SimpleTextResponse removePrimarySevenModeSystem(String projectName, String destVserver, TransitionZapiExecutingCliHandler cliHandler) {
        // The parameter named destVserver is sent as the 7-Mode SnapMirror source host.
        cliHandler.executeZapiSilent(new TransitionSessionRemove7ModePrimaryStorageSystemInfoRequest()
                .withSessionName(projectName).withSevenModeSnapmirrorSourceHost(destVserver));
        return new SimpleTextResponse();
    }

    /**
     * Remove a cluster mode system.
     * 
     * @param projectName - The project name to which the cluster-mode system has
     *            to be unlinked.
     * @param vserver - The vserver name.
     * @return SimpleTextResponse
     */
    public static SimpleTextResponse removeSecondaryClusterModeSystem(String projectName, String vserver, TransitionZapiExecutingCliHandler cliHandler) {
        SimpleTextResponse textResponse = new SimpleTextResponse();

        // The vserver string is sent as the secondary vserver, identifying which linked
        // cluster-mode system to remove.
        cliHandler.executeZapiSilent(new TransitionSessionRemoveClusterModeSecondaryStorageSystemInfoRequest()
                .withSessionName(projectName).withSecondaryVserver(vserver));

        return textResponse;
    }

    /**
     * Resume migration of remaining volumes which are paused.
     * 
     * @param projectName - The name of the project to be resumed.
     * @param interactive - interactive or not
     * @return SimpleTextResponse
     */
    public static SimpleTextResponse resume(String projectName, Boolean interactive, TransitionZapiExecutingCliHandler cliHandler) {
        SimpleTextResponse cliResponse = new SimpleTextResponse();

        TransitionSessionResumeCopyResponse response = cliHandler
                .executeZapiSilent(new TransitionSessionResumeCopyRequest().withSessionName(projectName));
        cliHandler.showJobResults(response.getJobId(), true, CommonUtil.isTrue(interactive, true) ? false : true);
        return cliResponse;
    }

    /**
     * Resync project's volumes which have migrated.
     * 
     * @param projectName - The name of the project for which the volumes are to be
     *            resynced.
     * @param interactive - interactive or not
     * @return SimpleTextResponse
     */
    public static SimpleTextResponse resync(String projectName, Boolean interactive, TransitionZapiExecutingCliHandler cliHandler) {
        SimpleTextResponse cliResponse = new SimpleTextResponse();

        TransitionSessionResyncResponse response = cliHandler
                .executeZapiSilent(new TransitionSessionResyncRequest().withSessionName(projectName));
        cliHandler.showJobResults(response.getJobId(), true, CommonUtil.isTrue(interactive, true) ? false : true);
        return cliResponse;
    }

    /**
     * If project name is provided, shows information about it. If not, lists all
     * projects.
     * 
     * @param projectName - The name of the project for which the information is to
     *            be displayed.
     * @param interactive - interactive or not
     * @return SimpleTextResponse containing information about the project
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    public static SimpleTextResponse show(String projectName, Boolean interactive, ZapiRunnerTransitionServer zapiRunner)
            throws CredentialBankException, ZapiExecutionException {
        SimpleTextResponse cliResponse = new SimpleTextResponse();

        // Only null lists all projects. An empty project name takes the single-project branch.
        if (projectName == null) {
            // In the list branch the table is printed directly and cliResponse is returned empty.
            // The interactive flag is converted here, with null counting as true.
            SessionTableUtil.printSessionsInfoTable(zapiRunner, CommonUtil.isTrue(interactive, true));
        } else {
            // The single-project output is framed by newlines, while the list output has none.
            cliResponse.append("\n");
            SessionTableUtil.printMessage(cliResponse, SessionTableUtil.getSessionInfoData(zapiRunner, projectName),
                    interactive);
            cliResponse.append("\n");
        }
        return cliResponse;
    }

    /**
     * List all primary 7-Mode Filers involved in the project.
     * 
     * @param projectName - The name of the project for which the 7-Mode system
     *            list has to be displayed.
     * @return SimpleTextResponse : List of 7-Mode Filers
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    public static SimpleTextResponse showPrimarySevenModeSystems(String projectName,
            ZapiRunnerTransitionServer zapiRunner) throws CredentialBankException, ZapiExecutionException {

        SimpleTextResponse cliResponse = new SimpleTextResponse();
        // The table is surrounded by newline strings in the returned response instead of being
        // printed directly.
        cliResponse.append("\n");
        cliResponse.append(SessionTableUtil.getPrimary7ModeTable(zapiRunner, projectName));
        cliResponse.append("\n");
        return cliResponse;
    }

    /**
     * List all secondary cluster-mode systems involved in the project.
     * 
     * @param projectName - The name of the project for which the cluster mode
     *            system has to be displayed.
     * @return SimpleTextResponse : List of cluster-mode systems
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    public static SimpleTextResponse showSecondaryClusterModeSystems(String projectName,
            ZapiRunnerTransitionServer zapiRunner) throws CredentialBankException, ZapiExecutionException {

        SimpleTextResponse cliResponse = new SimpleTextResponse();
        cliResponse.append("\n");
        cliResponse.append(SessionTableUtil.getSecondaryCModeTable(zapiRunner, projectName));
        cliResponse.append("\n");
        return cliResponse;
    }

    /**
     * Starts a Copy-based Transition project
     * 
     * @param projectName - The name of the project to be started
     * @param noPrecheck - Do not carry out precheck and immediately start the
     *            project.
     * @param interactive - interactive or not
     * @return SimpleTextResponse
     */
    public static SimpleTextResponse start(String projectName, Boolean noPrecheck, Boolean interactive, TransitionZapiExecutingCliHandler cliHandler) {
        SimpleTextResponse cliResponse = new SimpleTextResponse();

        // noPrecheck is a Boolean and may be null, and it is passed through unchanged.
        TransitionSessionStartResponse response = cliHandler.executeZapiSilent(
                new TransitionSessionStartRequest().withSessionName(projectName).withNoPrecheck(noPrecheck));
        cliHandler.showJobResults(response.getJobId(), true, CommonUtil.isTrue(interactive, true) ? false : true);

        return cliResponse;
    }

    /**
     * Update the project.
     * 
     * @param projectName - The name of the project for which the update is to be
     *            performed.
     * @param streamsPercentage - This parameter specifies the number of transfer
     *            update streams as a percentage of as many transfer streams as
     *            possible based on the available throughput.
     * @param streamsMaxCap - This parameter specifies upper cap for number of
     *            streams requested.
     * @param snapmirrorThrottle - Maximum transfer rate that the source system uses
     *            to transfer data to the destination during the project update in
     *            or during cutover.
     * @param interactive - interactive or not
     * @return SimpleTextResponse
     */
    public static SimpleTextResponse update(String projectName, Long streamsPercentage, Long streamsMaxCap,
            Long snapmirrorThrottle, Boolean interactive, TransitionZapiExecutingCliHandler cliHandler) {
        SimpleTextResponse cliResponse = new SimpleTextResponse();

        // Update sends the same throttle and stream settings as cutover, minus the offline-source
        // flag.
        TransitionSessionUpdateResponse response = cliHandler.executeZapiSilent(
                new TransitionSessionUpdateRequest().withSessionName(projectName)
                        .withSnapmirrorThrottle(snapmirrorThrottle).withStreamsPercentage(streamsPercentage)
                        .withStreamsMaxCap(streamsMaxCap));
        cliHandler.showJobResults(response.getJobId(), true, CommonUtil.isTrue(interactive, true) ? false : true);
        return cliResponse;
    }

    /**
     * Resets the update schedule of the project
     *
     * @param projectName
     */
    public static SimpleTextResponse updateScheduleReset(String projectName, TransitionZapiExecutingCliHandler cliHandler)
    {
        SimpleTextResponse cliResponse = new SimpleTextResponse();
        // A reset needs only the session name.
        TransitionSessionUpdateScheduleResetRequest updateRequest = new TransitionSessionUpdateScheduleResetRequest()
                .withSessionName(projectName);
        cliHandler.executeZapiSilent(updateRequest);
        return cliResponse;

    }

    /**
     * Move to updating properties according to a schedule.
     * 
     * @param projectName
     * @param scheduleName
     */
    public static SimpleTextResponse updateScheduleSet(String projectName, String scheduleName, TransitionZapiExecutingCliHandler cliHandler)
    {
        SimpleTextResponse cliResponse = new SimpleTextResponse();
        // The schedule name is set before the session name. The order has no effect because each
        // is an independent field.
        TransitionSessionUpdateScheduleSetRequest updateRequest = new TransitionSessionUpdateScheduleSetRequest()
                .withScheduleName(scheduleName).withSessionName(projectName);
        cliHandler.executeZapiSilent(updateRequest);
        return cliResponse;
    }

    /**
     * Asks the server to export the session's LUN map, then copies the server-reported file path
     * to outputFilename on the local file system.
     */
    public static SimpleTextResponse exportLunMap(String projectName, String outputFilename, TransitionZapiExecutingCliHandler cliHandler) {

        SimpleTextResponse cliResponse = new SimpleTextResponse();

        TransitionSessionExportLunmapResponse response = cliHandler
                .executeZapiSilent(new TransitionSessionExportLunmapRequest().withSessionName(projectName));

        // Copy the exported LUN map file to the desired destination
        try {
            // The server returns a local file path. If getFilePath returns null, the File
            // constructor throws a NullPointerException that the IOException handler does not
            // catch.
            File source = new File(response.getFilePath());
            File destination = new File(outputFilename);
            // An empty destination file is created first when it is missing. copyFile then
            // overwrites it, including any existing file at that path.
            if (!destination.exists()) {
                destination.createNewFile();
            }
            FileUtils.copyFile(source, destination);
        } catch (IOException e) {
            return cliResponse.append("Failed to copy the file to destination %s", outputFilename);
        }

        // This success message is reached only when the copy finishes without an IOException.
        return cliResponse.append("Successfully exported the LUN mapping information to the file %s \n", outputFilename);
    }

    public static SimpleTextResponse addLif(String projectName, String ipAddress, String netmask,
            String defaultGateway, String homePort, String homeNode, TransitionZapiExecutingCliHandler cliHandler) {

        // Every LIF field is copied as given. Modify builds the same structure, so both methods
        // send the same full set of fields.
        ClusterModeLifInformation lifInformation = new ClusterModeLifInformation()
                .withDefaultGateway(defaultGateway).withHomeNode(homeNode).withHomePort(homePort)
                .withIpAddress(ipAddress).withNetmask(netmask);
        TransitionSessionLifAddRequest transitionSessionLifAddRequest = new TransitionSessionLifAddRequest()
                .withSessionName(projectName).withLifInfo(lifInformation);

        cliHandler.executeZapiSilent(transitionSessionLifAddRequest);
        return new SimpleTextResponse();
    }

    public static SimpleTextResponse modifyLif(String projectName, String ipAddress, String netmask,
            String defaultGateway, String homePort, String homeNode, TransitionZapiExecutingCliHandler cliHandler) {

        ClusterModeLifInformation lifInformation = new ClusterModeLifInformation()
                .withDefaultGateway(defaultGateway).withHomeNode(homeNode).withHomePort(homePort)
                .withIpAddress(ipAddress).withNetmask(netmask);

        TransitionSessionLifModifyRequest transitionSessionLifModifyRequest = new TransitionSessionLifModifyRequest()
                .withSessionName(projectName).withLifInfo(lifInformation);

        cliHandler.executeZapiSilent(transitionSessionLifModifyRequest);
        return new SimpleTextResponse();
    }

    /**
     * Like deleteCBTProject, this uses a plain ZapiRunner and outputs only a blank line. The LIF
     * is identified by its IP address alone.
     */
    public static SimpleTextResponse removeLif(String projectName, String ipAddress, ZapiRunner zapiRunner) {
        TransitionSessionLifRemoveRequest transitionSessionLifRemoveRequest = new TransitionSessionLifRemoveRequest();
        transitionSessionLifRemoveRequest.setSessionName(projectName);
        transitionSessionLifRemoveRequest.setIpAddress(ipAddress);

        zapiRunner.run(transitionSessionLifRemoveRequest);

        SimpleTextResponse cliResponse = new SimpleTextResponse();
        cliResponse.appendLine("");

        return cliResponse;
    }

    /**
     * List the LIF information.
     * 
     * @param projectName - The name of the project for which the information is to
     *            be displayed.
     * @param ipAddr - The ip address of the lif of the desired project to be
     *            displayed if lif-information is to be displayed. Not used if not
     *            required.
     * @param interactive
     * @return SimpleTextResponse
     */
    public static SimpleTextResponse showLif(String projectName, String ipAddr, Boolean interactive,
            ZapiRunnerTransitionServer zapiRunner) {
        SimpleTextResponse cliResponse = new SimpleTextResponse();

        // TransitionException from building the table goes to the shared API handler instead of
        // propagating. If the handler returns, the response may be empty.
        try {
            SessionTableUtil.printMessage(cliResponse,
                    SessionTableUtil.getLifInfoTable(zapiRunner, projectName, ipAddr), interactive);
        } catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }
        return cliResponse;
    }

    /**
     * Adds a schedule to the CBT project
     *
     * @param projectName
     * @param scheduleName
     * @param daysRange
     * @param startTime
     * @param duration
     * @param updateFrequency
     * @param streamsPercentage
     * @param streamsMaxCap
     * @param sessionSnapmirrorThrottle
     * @return SimpleTextResponse
     */
    public static SimpleTextResponse addSchedule(String projectName, String scheduleName, String daysRange,
                                                 String startTime, String duration, String updateFrequency, Long streamsPercentage,
                                                 Long streamsMaxCap, Integer sessionSnapmirrorThrottle, TransitionZapiExecutingCliHandler cliHandler) {

        TransitionSessionScheduleAddRequest addRequest = new TransitionSessionScheduleAddRequest();
        addRequest.setSessionName(projectName);
        addRequest.setScheduleName(scheduleName);
        addRequest.setDaysRange(daysRange);
        addRequest.setStartTime(startTime);
        addRequest.setDuration(duration);
        addRequest.setUpdateFrequency(updateFrequency);
        addRequest.setStreamsPercentage(streamsPercentage);
        addRequest.setStreamsMaxCap(streamsMaxCap);
        // A null throttle becomes -1. Otherwise the Integer is widened through intValue to a long.
        // For example, 500 becomes 500L, and null becomes -1L.
        Long throttle = (sessionSnapmirrorThrottle == null) ? -1L : sessionSnapmirrorThrottle.intValue();
        addRequest.setSessionSnapmirrorThrottle(throttle);

        TransitionSessionScheduleAddResponse addResponse = cliHandler
                .executeZapiSilent(addRequest);

        // Print the message returned by the server, if any.
        if (StringUtils.isNotBlank(addResponse.getResponse())) {
            ConsoleUtil.printMessage(MessageType.INFO, addResponse.getResponse());
        }
        return new SimpleTextResponse();
    }

    public static SimpleTextResponse modifySchedule(String projectName, String scheduleName, String daysRange,
            String startTime, String duration, String updateFrequency, Long streamsPercentage, Long streamsMaxCap,
            Long sessionSnapmirrorThrottle,
            TransitionZapiExecutingCliHandler cliHandler) {

        // The schedule fields are always set even when null. The three numeric settings are set
        // only when given, so unset ones stay at the request defaults.
        TransitionSessionScheduleModifyRequest modifyRequest = new TransitionSessionScheduleModifyRequest();
        modifyRequest.setSessionName(projectName);
        modifyRequest.setScheduleName(scheduleName);
        modifyRequest.setDaysRange(daysRange);
        modifyRequest.setStartTime(startTime);
        modifyRequest.setDuration(duration);
        modifyRequest.setUpdateFrequency(updateFrequency);

        if (streamsPercentage != null) {
            modifyRequest.setStreamsPercentage(streamsPercentage);
        }

        if (streamsMaxCap != null) {
            modifyRequest.setStreamsMaxCap(streamsMaxCap);
        }

        if (sessionSnapmirrorThrottle != null) {
            modifyRequest.setSessionSnapmirrorThrottle(sessionSnapmirrorThrottle);
        }

        TransitionSessionScheduleModifyResponse modifyResponse = cliHandler.executeZapiSilent(modifyRequest);

        // Print the message returned by the server as a warning, if any.
        if (StringUtils.isNotBlank(modifyResponse.getResponse())) {
            ConsoleUtil.printMessage(MessageType.WARNING, modifyResponse.getResponse());
        }
        return new SimpleTextResponse();
    }

    public static SimpleTextResponse removeSchedule(String projectName, String scheduleName, TransitionZapiExecutingCliHandler cliHandler) {
        TransitionSessionScheduleRemoveRequest removeRequest = new TransitionSessionScheduleRemoveRequest();
        removeRequest.setScheduleName(scheduleName);
        removeRequest.setSessionName(projectName);

        // The remove response text, if any, is printed directly to the console as a warning. The
        // CLI response itself is empty.
        TransitionSessionScheduleRemoveResponse removeResponse = cliHandler.executeZapiSilent(removeRequest);

        // Print the message returned by the server as a warning, if any.
        if (StringUtils.isNotBlank(removeResponse.getResponse())) {
            ConsoleUtil.printMessage(MessageType.WARNING, removeResponse.getResponse());
        }
        return new SimpleTextResponse();
    }

    public static SimpleTextResponse showSchedule(String projectName, String scheduleName, Boolean interactive,
            ZapiRunnerTransitionServer zapiRunner) throws CredentialBankException, ZapiExecutionException {
        SimpleTextResponse cliResponse = new SimpleTextResponse();
        SessionTableUtil.printMessage(cliResponse,
                SessionTableUtil.getSchedulesInfoTable(zapiRunner, projectName, scheduleName), interactive);
        return cliResponse;
    }

    /**
     * Add volume pair to the project
     * 
     * @param projectName - The name of the project for which the volumes has to be
     *            added.
     * @param volumeName7Mode - The name of the 7-Mode volume.
     * @param volumeNameCMode - The name of the cluster-mode volume. This is an
     *            optional parameter.
     * @param aggregateName - The name of the cluster-mode aggregate. This is an
     *            optional parameter.
     * @param isTransitionAsStandalone - Flag that controls transitioning the volume
     *            as a standalone volume.
     * @return SimpleTextResponse
     */
    public static SimpleTextResponse addVolumePair(String projectName, String volumeName7Mode, String volumeNameCMode,
            String aggregateName, Boolean isTransitionAsStandalone, TransitionZapiExecutingCliHandler cliHandler) {

        // Stays null when no cluster-mode volume name is given, so the request omits the
        // cluster-mode volume info.
        ClusterModeVolumeInformation clusterModeVolumeInformation = null;

        // The aggregate can only be given together with the cluster-mode volume name
        if (StringUtils.isBlank(volumeNameCMode)) {
            if (!StringUtils.isBlank(aggregateName)) {
                throw new ApiExecutionException(-1,
                        "[volume-name-c-mode] must be provided along with the [aggregate-name].");
            }
        } else {
            clusterModeVolumeInformation = new ClusterModeVolumeInformation().withName(volumeNameCMode)
                    .withAggregate(aggregateName);
        }

        TransitionSessionVolumePairAddRequest transitionSessionVolumePairAddRequest = new TransitionSessionVolumePairAddRequest()
                .withSessionName(projectName).withVolumeName7Mode(volumeName7Mode)
                .withVolumeCModeInfo(clusterModeVolumeInformation)
                .withTransitionAsStandalone(isTransitionAsStandalone);

        cliHandler.executeZapiSilent(transitionSessionVolumePairAddRequest);
        return new SimpleTextResponse();
    }

    public static SimpleTextResponse modifyVolumePair(String projectName, String volumeName7Mode,
            String volumeNameCMode, String aggregateName, TransitionZapiExecutingCliHandler cliHandler) {

        // The aggregate can only be given together with the cluster-mode volume name
        if (!StringUtils.isBlank(aggregateName) && StringUtils.isBlank(volumeNameCMode)) {
            throw new ApiExecutionException(-1,
                    "[volume-name-c-mode] must be specified along with the [aggregate-name].");
        }

        // With both values null this still sends an empty ClusterModeVolumeInformation instead of
        // omitting it.
        ClusterModeVolumeInformation clusterModeVolumeInformation = new ClusterModeVolumeInformation()
                .withName(volumeNameCMode).withAggregate(aggregateName);

        TransitionSessionVolumePairModifyRequest transitionSessionVolumePairModifyRequest = new TransitionSessionVolumePairModifyRequest()
                .withSessionName(projectName).withVolumeName7Mode(volumeName7Mode)
                .withVolumeCModeInfo(clusterModeVolumeInformation);

        cliHandler.executeZapiSilent(transitionSessionVolumePairModifyRequest);
        return new SimpleTextResponse();
    }

    public static SimpleTextResponse removeVolumePair(String projectName, String volumeName7Mode,
            ZapiRunner zapiRunner) {
        TransitionSessionVolumePairRemoveRequest transitionSessionVolumePairRemoveRequest = new TransitionSessionVolumePairRemoveRequest();
        transitionSessionVolumePairRemoveRequest.setSessionName(projectName);
        transitionSessionVolumePairRemoveRequest.setVolumeName7Mode(volumeName7Mode);

        // Removal runs through a plain ZapiRunner. The only output is a blank line.
        zapiRunner.run(transitionSessionVolumePairRemoveRequest);

        SimpleTextResponse cliResponse = new SimpleTextResponse();
        cliResponse.appendLine("");

        return cliResponse;
    }

    /**
     * List volumes.
     * 
     * @param projectName - The name of the project for which the information is to
     *            be displayed.
     * @param vol7mode - The 7-Mode volume name of the desired project to be
     *            displayed if volume-pair-information is to be displayed.
     * @return SimpleTextResponse
     */
    public static SimpleTextResponse showVolumePair(String projectName, String vol7mode, Boolean interactive,
            ZapiRunnerTransitionServer zapiRunner) throws CredentialBankException, ZapiExecutionException {
        SimpleTextResponse cliResponse = new SimpleTextResponse();
        SessionTableUtil.printMessage(cliResponse,
                SessionTableUtil.getVolumeInfoTable(zapiRunner, projectName, vol7mode), interactive);
        return cliResponse;
    }

    public static SimpleTextResponse addIgnorableErrorForProject(String projectName, String category, TransitionZapiExecutingCliHandler cliHandler) {
        SimpleTextResponse cliResponse = new SimpleTextResponse();
        // Ignorable categories are stored per project and per migration method. These helpers
        // always use the CBT short name.
        TransitionIgnorableCategoryAddRequest request = new TransitionIgnorableCategoryAddRequest()
                .withCategory(category).withMigrationMethod(MigrationType.CBT.getShortName())
                .withProjectName(projectName);
        cliHandler.executeZapiSilent(request);
        return cliResponse;
    }

    public static SimpleTextResponse removeIgnorableErrorFromProject(String projectName, String category, TransitionZapiExecutingCliHandler cliHandler) {
        SimpleTextResponse cliResponse = new SimpleTextResponse();
        TransitionIgnorableCategoryRemoveRequest request = new TransitionIgnorableCategoryRemoveRequest()
                .withCategory(category).withMigrationMethod(MigrationType.CBT.getShortName())
                .withProjectName(projectName);
        cliHandler.executeZapiSilent(request);
        return cliResponse;
    }

    public static SimpleTextResponse showIgnorableErrorsForProject(String projectName, Boolean interactive, TransitionZapiExecutingCliHandler cliHandler) {
        SimpleTextResponse cliResponse = new SimpleTextResponse();
        // The server returns the category list and the table is formatted locally. Remove and add
        // use the same project and method keys.
        TransitionIgnorableCategoryShowRequest request = new TransitionIgnorableCategoryShowRequest()
                .withProjectName(projectName).withMigrationMethod(MigrationType.CBT.getShortName());
        TransitionIgnorableCategoryShowResponse response = cliHandler
                .executeZapiSilent(request);
        SessionTableUtil.printMessage(cliResponse,
                SessionTableUtil.getIgnorableCategoriesTable(response.getIgnorableCategories()), interactive);
        return cliResponse;
    }

    public static SimpleTextResponse showAllIgnorableErrors(Boolean interactive,
            ZapiRunnerTransitionServer zapiRunner) throws CredentialBankException, ZapiExecutionException {
        SimpleTextResponse cliResponse = new SimpleTextResponse();
        cliResponse.append("\n");
        // Lists the CBT categories for every project, not just one, framed by newlines.
        List<TransitionIgnorableCategory> ignorableCategories = SessionTableUtil.getAllIgnorableCategories(zapiRunner,
                MigrationType.CBT);
        SessionTableUtil.printMessage(cliResponse, SessionTableUtil.getIgnorableCategoriesTable(ignorableCategories),
                interactive);
        cliResponse.append("\n");
        return cliResponse;
    }
}
