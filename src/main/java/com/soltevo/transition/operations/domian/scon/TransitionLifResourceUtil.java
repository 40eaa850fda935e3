package com.soltevo.transition.operations.domian.scon;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.file.FileTruncateFileRequest;
import com.soltevo.ontap.api.file.FileWriteFileRequest;
import com.soltevo.ontap.api.file.FileWriteFileResponse;
import com.soltevo.ontap.api.net.NetInterfaceCreateRequest;
import com.soltevo.ontap.api.net.NetInterfaceCreateResponse;
import com.soltevo.ontap.api.net.NetInterfaceGetRequest;
import com.soltevo.ontap.api.net.NetInterfaceInfo;
import com.soltevo.ontap.api.net.NetInterfaceModifyRequest;
import com.soltevo.ontap.api.net.NetVsRoutesInfo;
import com.soltevo.ontap.api.net.RoutingGroupRouteInfo;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.transition.cft.project.TransitionCftLifMappingUtil;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.FailureDetails;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.ConfigFileParserFactory;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.IConfigFileParser;
import com.soltevo.transition.file.parsers.hosts.HostsFileData;
import com.soltevo.transition.file.parsers.util.CommonUtils;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.complete.resources.MsgKey;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.CompleteResourcesResultContainer;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This util class has methods of updating the IP address states of cMode in transition.
 *
 */
public class TransitionLifResourceUtil {

    private static final Logger          LOGGER      = LoggerFactory.getLogger(TransitionLifResourceUtil.class);

    /**
     * Operation context behind every cluster and 7-Mode call, the session flags, the SVM and
     * vFiler names and the affected-resource objects used for results. It is set once in the
     * constructor and shared by all methods.
     */
    private final transient AbstractOp   abstractOp;

    /**
     * Prefix for generated LIF names, which getNextAvailableLif turns into dataLif_0, dataLif_1
     * and so on by appending an underscore and the counter.
     */
    private static final String          LIF_BASE_NAME = "dataLif";

    /**
     * Next numeric suffix that getNextAvailableLif will probe. It only grows and is kept per
     * instance. Example: if dataLif_0 and dataLif_1 exist, the first search stops at 2. After
     * dataLif_2 is created, the next search probes 2, finds it taken and returns dataLif_3 without
     * probing 0 and 1 again.
     */
    private transient int                counter     = 0;


    /**
     * Constructor.
     *
     * @param abstractOp
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    public TransitionLifResourceUtil(AbstractOp abstractOp) throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        // Only stores the operation. No remote call is made until one of the methods runs.
        this.abstractOp = abstractOp;
    }

    /**
     * Unconfigure 7Mode IP and bring up the lif on the Vserver
     *
     * @param transitioning7ModeIPList
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     * @throws CredentialBankException
     */
    public void unconfigure7ModeLifAndBringUpOnVserver(List<LifInfo> transitioning7ModeIPList, CompleteResourcesResultContainer resultContainer) throws CredentialBankException, TransitionOperationException, TransitionSessionException {

        // Outcome lists for the loop below. For each address, the cluster side ends in at most one
        // of deleted-outside, fetch-failure, bring-up success or bring-up failure. Under CBT the
        // 7-Mode side also ends in success or failure. Alias lines found in /etc/rc can add
        // entries to the last list as well.
        List<AffectedObject> clusterLifDeletedOutside = new ArrayList<AffectedObject>();
        List<AffectedObject> unableToFetchClusterLifDetails = new ArrayList<AffectedObject>();
        List<AffectedObject> successBringUpObject = new ArrayList<AffectedObject>();
        List<AffectedObject> failureBringUpObject = new ArrayList<AffectedObject>();
        List<AffectedObject> successUnconfigureObject = new ArrayList<AffectedObject>();
        List<AffectedObject> failureUnconfigureObject = new ArrayList<AffectedObject>();
        List<AffectedObject> aliasUnconfigureFromETCRC = new ArrayList<AffectedObject>();

        // The version is read once per call and selects how a LIF is found: by address within the
        // SVM's IPspace when the check is true, and by address alone otherwise.
        boolean isFsOrLater = StorageSystemVersionUtils.isClusterFSorLaterRelease(abstractOp.getSessionInfoCache().getClusterModeVersion());
        String svmIPSpace = abstractOp.getSessionVserverInfo().getIpspace();

        // Addresses are processed in list order. A failure on one address is recorded and the loop
        // moves on, so one bad address never stops the others.
        for (LifInfo lifInfo : transitioning7ModeIPList) {

            String ipv4Address = lifInfo.getIpv4Address();

            // Stays true for non-CBT migrations, which skip the 7-Mode step and go straight to
            // bring-up.
            boolean bringUpLifs = true;

            // Only CBT migration unconfigures the address on 7-Mode here. If that step fails, the
            // LIF is not brought up, so the address is not left active on both systems. A failed
            // /etc/rc update after the address went down is reported, but the LIF is brought up.
            if (abstractOp.isCbtMigration()) {

                // A fresh FailureDetails per address keeps one address's error code and message
                // from carrying over to the next.
                FailureDetails failureUnconfigureDetails = new FailureDetails();
                bringUpLifs = unconfigure7ModeIpAddress(ipv4Address, failureUnconfigureDetails, aliasUnconfigureFromETCRC);
                // Success needs both a downed address and no recorded message. Example: the
                // address goes down but the /etc/rc rewrite fails. The method returns true with a
                // message set, so the address is listed as a failure while the cluster LIF is
                // still looked up.
                if (bringUpLifs && failureUnconfigureDetails.getErrorMessage() == null) {
                    successUnconfigureObject.add(new AffectedObject(EObjectType.LIF, ipv4Address));
                }
                else {
                    failureUnconfigureObject.add(new AffectedObject(EObjectType.LIF, ipv4Address, failureUnconfigureDetails));
                }
            }

            if (bringUpLifs) {
                try {
                    NetInterfaceInfo info = null;
                    if (isFsOrLater) {
                        // Any ZapiExecutionException thrown by either lookup goes to the catch
                        // below and is counted as a fetch failure, not as a missing LIF.
                        info = abstractOp.getSessionInfoCache().getOnTapSconCModeOps().fetchLifInfoFromIPSpace(svmIPSpace, ipv4Address);
                    }
                    else {
                        info = abstractOp.getSessionInfoCache().getOnTapSconCModeOps().fetchLifInfoForIpAddressForSNx(ipv4Address);
                    }

                    // A null lookup result means no LIF on the cluster holds this address, so the
                    // tool-configured LIF is reported as deleted outside the tool.
                    if (info == null) {
                        clusterLifDeletedOutside.add(new AffectedObject(EObjectType.IP_ADDRESS, ipv4Address));
                    }
                    else {
                        // A LIF holding the address under a different vserver than the one
                        // recorded in lifInfo is reported the same way as a missing one and is not
                        // modified.
                        if (StringUtils.equals(info.getVserver(), lifInfo.getContainingVserver())) {
                            bringUpLifOnVserver(lifInfo, info, successBringUpObject, failureBringUpObject);
                        }
                        else {
                            clusterLifDeletedOutside.add(new AffectedObject(EObjectType.IP_ADDRESS, ipv4Address));
                        }
                    }
                }
                catch (ZapiExecutionException e) {
                    // The exception is kept with the address. Because the lookup failed, no
                    // bring-up is attempted for it.
                    unableToFetchClusterLifDetails.add(new AffectedObject(EObjectType.IP_ADDRESS, ipv4Address).withException(e));
                }
            }
        }

        // 7-Mode outcomes are reported against the vFiler resource and cluster outcomes against
        // the SVM resource. A list left empty adds no entry.
        if (CollectionUtils.isNotEmpty(successUnconfigureObject)) {
            AffectedCommonResource acr = abstractOp.get7ModeVfilerAR();
            acr.withAffectedObjects(successUnconfigureObject);
            resultContainer.getResultTypes();
            resultContainer.addResultEntry(CompleteResourcesResultContainer.ResultType.COMPLETE_RESOURCES_DISABLE_7MODE_IP_SUCCESS, acr);
        }

        if (CollectionUtils.isNotEmpty(successBringUpObject)) {
            AffectedCommonResource acr = abstractOp.getClusterSVMAR();
            acr.withAffectedObjects(successBringUpObject);
            resultContainer.getResultTypes();
            resultContainer.addResultEntry(CompleteResourcesResultContainer.ResultType.COMPLETE_RESOURCES_BRING_UP_LIF_SUCCESS, acr);
        }

        if (CollectionUtils.isNotEmpty(unableToFetchClusterLifDetails)) {
            AffectedCommonResource acr = abstractOp.getClusterSVMAR();
            acr.withAffectedObjects(unableToFetchClusterLifDetails);
            resultContainer.getResultTypes();
            resultContainer.addResultEntry(CompleteResourcesResultContainer.ResultType.COMPLETE_RESOURCES_CHECK_IF_TOOL_CONFIGURED_IP_EXIST_FAILURE_ZAPI_EXCEPTION, acr);
        }

        if (CollectionUtils.isNotEmpty(clusterLifDeletedOutside)) {
            AffectedCommonResource acr = abstractOp.getClusterSVMAR();
            acr.withAffectedObjects(clusterLifDeletedOutside);
            resultContainer.getResultTypes();
            resultContainer.addResultEntry(CompleteResourcesResultContainer.ResultType.COMPLETE_RESOURCES_CHECK_IF_TOOL_CONFIGURED_IP_EXIST_DELETED_OUTSIDE_TOOL, acr);
        }

        if (CollectionUtils.isNotEmpty(failureBringUpObject)) {
            AffectedCommonResource acr = abstractOp.getClusterSVMAR();
            acr.withAffectedObjects(failureBringUpObject);
            resultContainer.getResultTypes();
            resultContainer.addResultEntry(CompleteResourcesResultContainer.ResultType.COMPLETE_RESOURCES_BRING_UP_LIF_FAILURE_ZAPI_EXCEPTION, acr);
        }

        if (CollectionUtils.isNotEmpty(failureUnconfigureObject)) {
            AffectedCommonResource acr = abstractOp.get7ModeVfilerAR();
            acr.withAffectedObjects(failureUnconfigureObject);
            resultContainer.getResultTypes();
            resultContainer.addResultEntry(CompleteResourcesResultContainer.ResultType.COMPLETE_RESOURCES_DISABLE_7MODE_IP_FAILURE, acr);
        }

        // Holds alias lines from /etc/rc that matched the address but had no "alias" keyword, each
        // with its original text. They are reported under a result type that marks them as
        // ignored.
        if (CollectionUtils.isNotEmpty(aliasUnconfigureFromETCRC)) {
            AffectedCommonResource acr = abstractOp.get7ModeVfilerAR();
            acr.withAffectedObjects(aliasUnconfigureFromETCRC);
            resultContainer.getResultTypes();
            resultContainer.addResultEntry(CompleteResourcesResultContainer.ResultType.COMPLETE_RESOURCES_UPDATE_PERSISTENT_ALIAS_FAILURE_INVALID_COMMAND_IGNORE, acr);
        }

    }


    /**
     * Returns true once the live address is down on 7-Mode, even if the later /etc/rc step fails
     * or throws. failureDetails is written only when something failed. A ZAPI error supplies both
     * code and message, while an IOException supplies only its message and leaves the code at 0.
     */
    private boolean unconfigure7ModeIpAddress(String ipAddress, FailureDetails failureDetails, List<AffectedObject> aliasUnconfigureFromETCRC) throws CredentialBankException, TransitionOperationException, TransitionSessionException {

        boolean success = true;
        boolean unconfigured = false;
        String errorMessage = null;
        int errorCode = 0;
        try {

            // The address is removed first, and /etc/rc is edited only after the CLI reports
            // nothing. This keeps the file untouched when the live change did not happen.
            SystemCliResponse response = abstractOp.getOnTapScon7ModeOps().unconfigureIPAddress(ipAddress);
            // Empty CLI output is the only success signal. Any other text, trimmed, becomes the
            // error message, and unconfigured stays false, so the caller will not bring the LIF
            // up.
            if ("".equals(response.getCliOutput())) {
                unconfigured = true;
                // A ZapiExecutionException or IOException thrown in here lands in the catches
                // below, after unconfigured was already set. The caller therefore still sees true,
                // with the exception message recorded.
                boolean removeSuccess = removeIpAddressPersistently(ipAddress, aliasUnconfigureFromETCRC);
                if (!removeSuccess) {
                    success = false;
                    // The message is localized with the address and the 7-Mode host name.
                    errorMessage = MsgKey.COMPLETE_UPDATE_IPADDRESS_PERSISTENT_ERROR.localize(ipAddress, abstractOp.getHostName7Mode());
                }
            }
            else {
                success = false;
                errorMessage = response.getCliOutput().trim();
            }
        }
        catch (ZapiExecutionException e) {
            success = false;
            errorMessage = e.getMessage();
            errorCode = e.getErrorCode();
            LOGGER.error("Exception while trying to remove the IP Address", e);
        }
        catch (IOException e) {
            success = false;
            errorMessage = e.getMessage();
            LOGGER.error("Exception while trying to remove the IP Address", e);
        }

        // FailureDetails is filled in only on failure. On success it is left as the caller passed
        // it. The result tells whether the live address went down, even if /etc/rc was not updated.
        if (!success) {
            failureDetails.setErrorCode(errorCode);
            failureDetails.setErrorMessage(errorMessage);
        }

        return unconfigured;
    }


    /**
     * Sets the found LIF administratively up unless it already reports "up". The modify request
     * names the operation's SVM from abstractOp, not the vserver on netInterfaceInfo. The LIF name
     * recorded in either outcome list comes from the lookup result.
     */
    private void bringUpLifOnVserver(LifInfo lifInfo, NetInterfaceInfo netInterfaceInfo, List<AffectedObject> successBringUpObject, List<AffectedObject> failureBringUpObject) throws TransitionSessionException, CredentialBankException, TransitionOperationException {

        String lifStatus = netInterfaceInfo.getAdministrativeStatus();
        String lifName = netInterfaceInfo.getInterfaceName();

        try {
            // The status is compared exactly with the lowercase string "up", so a null or
            // differently written status also triggers a modify call.
            if (!("up".equals(lifStatus))) {
                NetInterfaceModifyRequest lifModifyReq = new NetInterfaceModifyRequest().withVserver(abstractOp.getVserverName()).withInterfaceName(netInterfaceInfo.getInterfaceName()).withAdministrativeStatus("up");
                abstractOp.getZapiRunners().executeCModeZapi(lifModifyReq);
            }
            // Also reached when no modify was needed, so a LIF that was already up counts as a
            // successful bring-up.
            successBringUpObject.add(createLIFAO(lifInfo, lifName));
        }
        catch (ZapiExecutionException e) {
            // Only the modify call can throw here, and its exception is attached to the entry,
            // which also carries the LIF name.
            failureBringUpObject.add(createLIFAO(lifInfo, lifName).withException(e));
        }
    }


    /**
     * Bring up existing Lifs
     *
     * @param ipListToBringUp
     * @param resultContainer
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     */
    void bringUpExistingLifsOnVserver(List<LifInfo> ipListToBringUp, CompleteResourcesResultContainer resultContainer) throws CredentialBankException, TransitionOperationException, TransitionSessionException {

        // Unlike the unconfigure path, no 7-Mode step runs and the found LIF's vserver is not
        // compared. A missing LIF is reported as not configured instead of deleted outside the
        // tool.
        List<AffectedObject> affectedObjectsForSuccessBringingUp = new ArrayList<AffectedObject>();
        List<AffectedObject> affectedObjectsForFailureBringingUp = new ArrayList<AffectedObject>();
        List<AffectedObject> affectedObjectsForExistingIpDoesNotExistOnVserver = new ArrayList<AffectedObject>();
        List<AffectedObject> affectedObjectsForZapiExcepions = new ArrayList<AffectedObject>();

        // As in the unconfigure path, the version check decides between an IPspace-scoped lookup
        // and an address-only lookup.
        boolean isFsOrLater = StorageSystemVersionUtils.isClusterFSorLaterRelease(abstractOp.getSessionInfoCache().getClusterModeVersion());
        String svmIPSpace = abstractOp.getSessionVserverInfo().getIpspace();

        for (LifInfo lifInfo : ipListToBringUp) {
            String ipAddress = lifInfo.getIpv4Address();
            try {
                NetInterfaceInfo info = null;

                if (isFsOrLater) {
                    info = abstractOp.getSessionInfoCache().getOnTapSconCModeOps().fetchLifInfoFromIPSpace(svmIPSpace, ipAddress);
                }
                else {
                    info = abstractOp.getSessionInfoCache().getOnTapSconCModeOps().fetchLifInfoForIpAddressForSNx(ipAddress);
                }

                // No LIF holds the address. It is reported without a LIF name, and continue skips
                // the bring-up.
                if (info == null) {
                    affectedObjectsForExistingIpDoesNotExistOnVserver.add(createLIFAO(lifInfo));
                    continue;
                }

                // Success and failure of the modify are sorted into the two lists by
                // bringUpLifOnVserver itself.
                bringUpLifOnVserver(lifInfo, info, affectedObjectsForSuccessBringingUp, affectedObjectsForFailureBringingUp);

            }
            catch (ZapiExecutionException e) {
                // Only lookup failures reach this catch, because bringUpLifOnVserver handles its
                // own ZAPI errors.
                affectedObjectsForZapiExcepions.add(createLIFAO(lifInfo).withException(e));
            }
        }

        // One entry per non-empty list, all against the SVM resource. They are added in a fixed
        // order: success, bring-up failure, not configured, then lookup failure.
        if (!CollectionUtils.isEmpty(affectedObjectsForSuccessBringingUp)) {
            AffectedCommonResource acr = abstractOp.getClusterSVMAR();
            acr.withAffectedObjects(affectedObjectsForSuccessBringingUp);
            resultContainer.getResultTypes();
            resultContainer.addResultEntry(CompleteResourcesResultContainer.ResultType.COMPLETE_RESOURCES_BRING_UP_LIF_SUCCESS, acr);
        }

        if (!CollectionUtils.isEmpty(affectedObjectsForFailureBringingUp)) {
            AffectedCommonResource acr = abstractOp.getClusterSVMAR();
            acr.withAffectedObjects(affectedObjectsForFailureBringingUp);
            resultContainer.getResultTypes();
            resultContainer.addResultEntry(CompleteResourcesResultContainer.ResultType.COMPLETE_RESOURCES_BRING_UP_LIF_FAILURE_ZAPI_EXCEPTION, acr);
        }

        if (!CollectionUtils.isEmpty(affectedObjectsForExistingIpDoesNotExistOnVserver)) {
            AffectedCommonResource acr = abstractOp.getClusterSVMAR();
            acr.withAffectedObjects(affectedObjectsForExistingIpDoesNotExistOnVserver);
            resultContainer.getResultTypes();
            resultContainer.addResultEntry(CompleteResourcesResultContainer.ResultType.COMPLETE_RESOURCES_CHECK_IF_IP_CONFIGURED_FAILURE_NOT_CONFIGURED, acr);
        }

        if (!CollectionUtils.isEmpty(affectedObjectsForZapiExcepions)) {
            AffectedCommonResource acr = abstractOp.getClusterSVMAR();
            acr.withAffectedObjects(affectedObjectsForZapiExcepions);
            resultContainer.getResultTypes();
            resultContainer.addResultEntry(CompleteResourcesResultContainer.ResultType.COMPLETE_RESOURCES_CHECK_IF_IP_CONFIGURED_FAILURE_ZAPI_EXCEPTION, acr);
        }
    }


    /**
     * Create Lifs and their default routes
     *
     * @param lifInfoMapToBeCreated
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    void createLifsOnVserver(Map<String, LifInfo> lifInfoMapToBeCreated, CompleteResourcesResultContainer resultContainer) throws TransitionSessionException, CredentialBankException, TransitionOperationException {

        // Routes are gathered while LIFs are handled and created only afterwards. Within one call
        // only one of these two holders gets filled, because prepareForRoutesList picks it by the
        // same version check for every address.
        Set<String> fsOrLaterGateways = new HashSet<String>();
        Map<String, Set<String>> routeGroupToGatewaysMap = new HashMap<String, Set<String>>();

        // Each gateway ends up in a set, so a gateway shared by many LIFs is routed only once per
        // call, or once per routing group on older clusters.
        createLifsOnVserverLocal(lifInfoMapToBeCreated, resultContainer, fsOrLaterGateways, routeGroupToGatewaysMap);
        handleRoutes(fsOrLaterGateways, routeGroupToGatewaysMap, resultContainer);
    }


    /**
     * For each address the lookup result and the created flag choose one outcome. Flagged and
     * missing means deleted outside the tool. Flagged and present means created earlier by the
     * tool, and its route is queued again. Not flagged and missing means create it now. Not
     * flagged and present means created outside the tool, and no route is queued.
     */
    private void createLifsOnVserverLocal(Map<String, LifInfo> lifInfoMap, CompleteResourcesResultContainer resultContainer, Set<String> fsOrLaterGateways, Map<String, Set<String>> routeGroupToGatewaysMap)
            throws CredentialBankException, TransitionSessionException, TransitionOperationException {

        List<AffectedObject> successCreateUpLifs = new ArrayList<AffectedObject>();
        List<AffectedObject> successCreateDownLifs = new ArrayList<AffectedObject>();
        List<AffectedObject> failureCreateUpLifs = new ArrayList<AffectedObject>();
        List<AffectedObject> failureCreateDownLifs = new ArrayList<AffectedObject>();
        List<AffectedObject> unableToFindIfAlreadyCreated = new ArrayList<AffectedObject>();
        List<AffectedObject> alreadyCreatedByTool = new ArrayList<AffectedObject>();
        List<AffectedObject> toolCreatedLifsDeleted = new ArrayList<AffectedObject>();
        List<AffectedObject> createdOutsideTool = new ArrayList<AffectedObject>();

        boolean isFsOrLater = StorageSystemVersionUtils.isClusterFSorLaterRelease(abstractOp.getSessionInfoCache().getClusterModeVersion());

        // Map keys are the IP addresses and the values hold the LIF settings. Entries are
        // processed in the map's iteration order.
        for (Map.Entry<String, LifInfo> entry : lifInfoMap.entrySet()) {
            String ipAddress = entry.getKey();
            LifInfo lifInfo = entry.getValue();

            // An address still in use on 7-Mode gets its LIF created down, and one no longer there
            // is created up. The chosen state also picks which success or failure list the address
            // lands in.
            final boolean createInUpState = !lifInfo.isExistingOn7Mode();
            try {
                NetInterfaceInfo networkInterfaceInfo = null;

                if (isFsOrLater) {
                    // The SVM IPspace is read again for every entry in this branch.
                    String svmIPSpace = abstractOp.getSessionVserverInfo().getIpspace();
                    networkInterfaceInfo = abstractOp.getSessionInfoCache().getOnTapSconCModeOps().fetchLifInfoFromIPSpace(svmIPSpace, ipAddress);
                }
                else {
                    networkInterfaceInfo = abstractOp.getSessionInfoCache().getOnTapSconCModeOps().fetchLifInfoForIpAddressForSNx(ipAddress);
                }

                if (lifInfo.isCreated()) {
                    if (networkInterfaceInfo == null) {
                        // The address was marked as created by the tool, but no LIF holds it now.
                        // No route is queued for it.
                        toolCreatedLifsDeleted.add(createLIFAO(lifInfo));
                        continue;
                    }

                    alreadyCreatedByTool.add(createLIFAO(lifInfo, networkInterfaceInfo.getInterfaceName()));
                    // collecting routes to create
                    prepareForRoutesList(isFsOrLater, fsOrLaterGateways, routeGroupToGatewaysMap, lifInfo, networkInterfaceInfo);
                    continue;
                }

                if (networkInterfaceInfo == null) {
                    try {
                        // Only a successful create reaches the route step. The routing group read
                        // there, on older clusters, comes from the record returned by the create
                        // call.
                        NetInterfaceInfo netInterfaceInfo = createSVMLIF(lifInfo, createInUpState);
                        prepareForRoutesList(isFsOrLater, fsOrLaterGateways, routeGroupToGatewaysMap, lifInfo, netInterfaceInfo);
                        final String lifName = netInterfaceInfo.getInterfaceName();
                        if (createInUpState) {
                            successCreateUpLifs.add(createLIFAO(lifInfo, lifName));
                        }
                        else {
                            successCreateDownLifs.add(createLIFAO(lifInfo, lifName));
                        }
                    }
                    catch (ZapiExecutionException e) {
                        // A ZapiExecutionException from the name probe or the create itself lands
                        // here, sorted by the intended state. The created marks are left unset, so
                        // a later run will try again.
                        if (createInUpState) {
                            failureCreateUpLifs.add(createLIFAO(lifInfo).withException(e));
                        }
                        else {
                            failureCreateDownLifs.add(createLIFAO(lifInfo).withException(e));
                        }
                    }
                }
                else {
                    // Someone else's LIF already holds the address. It is left alone and reported
                    // with its name.
                    createdOutsideTool.add(createLIFAO(lifInfo, networkInterfaceInfo.getInterfaceName()));
                }
            }
            catch (ZapiExecutionException e1) {
                // The lookup failed, so nothing is created and no route is queued for this
                // address.
                unableToFindIfAlreadyCreated.add(createLIFAO(lifInfo).withException(e1));
            }
        }

        handleIPAddressCreationResultEntries(resultContainer, successCreateUpLifs, successCreateDownLifs, failureCreateUpLifs, failureCreateDownLifs, unableToFindIfAlreadyCreated, alreadyCreatedByTool,
                toolCreatedLifsDeleted, createdOutsideTool);
    }


    /**
     * When the version check is true, gateways go into one flat set. Otherwise they are grouped by
     * the LIF's routing group. Example with symbolic values: two LIFs in group G with gateway gw1
     * and one in G with gw2 give G→{gw1, gw2}, and the repeated gw1 collapses.
     */
    private void prepareForRoutesList(boolean isFsOrLater, Set<String> fsOrLaterGateways, Map<String, Set<String>> routeGroupToGatewaysMap, LifInfo lifInfo, NetInterfaceInfo info) {

        if (isFsOrLater) {
            fsOrLaterGateways.add(lifInfo.getDefaultGateway());
        }
        else {
            String routingGroupName = info.getRoutingGroupName();
            // The gateway set for a routing group is created the first time that group is seen.
            if (!routeGroupToGatewaysMap.containsKey(routingGroupName)) {
                routeGroupToGatewaysMap.put(routingGroupName, new HashSet<String>());
            }
            routeGroupToGatewaysMap.get(routingGroupName).add(lifInfo.getDefaultGateway());
        }
    }


    /**
     * Order matters here. A free name is found first, then the LIF is created with its record
     * returned, and only after the create call returns is the address marked as created. The mark
     * goes to the session under CBT, to the CFT LIF mapping otherwise, and in both cases to the
     * operation's cluster LIF list. If the name probe or the create throws, none of the marks are
     * set.
     */
    private NetInterfaceInfo createSVMLIF(LifInfo lifInfo, boolean createInUpState) throws CredentialBankException, ZapiExecutionException, TransitionSessionException {

        NetInterfaceCreateRequest createRequest = new NetInterfaceCreateRequest();
        final String ipAddress = lifInfo.getIpv4Address();
        String lifName = getNextAvailableLif();

        createRequest.setAddress(lifInfo.getIpv4Address());
        // The administrative state is set at creation, so no later modify is needed for down-state
        // LIFs.
        createRequest.setAdministrativeStatus(createInUpState ? "up" : "down");
        createRequest.setHomeNode(lifInfo.getHomeNode());
        createRequest.setHomePort(lifInfo.getHomePort());
        createRequest.setInterfaceName(lifName);
        createRequest.setNetmask(lifInfo.getNetmask());
        createRequest.setRole("data");
        createRequest.setVserver(abstractOp.getVserverName());
        // The returned record is needed because callers read the new interface name and routing
        // group from it.
        createRequest.setReturnRecord(true);
        NetInterfaceCreateResponse response = abstractOp.getZapiRunners().executeCModeZapi(createRequest);
        NetInterfaceInfo netInterfaceInfo = response.getResult();

        if (abstractOp.isCbtMigration()) {
            abstractOp.getSession().setIPAddrCreated(ipAddress, true);
        }
        else {
            TransitionCftLifMappingUtil.setIPAddrCreated(abstractOp.getSessionName(), abstractOp.getVserverName(), ipAddress, true);
        }

        // This expects the address to be a key of the operation's cluster LIF list. The in-memory
        // flag is what later calls check through LifInfo.isCreated.
        abstractOp.getCModeLifList().get(ipAddress).setCreated(true);

        return netInterfaceInfo;
    }


    /**
     * Adds one SVM entry per non-empty outcome list in a fixed order. The tool-created check comes
     * first, then up and down creations, failures, deleted and outside-created LIFs, and lookup
     * failures last.
     */
    private void handleIPAddressCreationResultEntries(CompleteResourcesResultContainer resultContainer, List<AffectedObject> successCreateUpLifs, List<AffectedObject> successCreateDownLifs,
            List<AffectedObject> failureCreateUpLifs, List<AffectedObject> failureCreateDownLifs, List<AffectedObject> unableToFindIfAlreadyCreated, List<AffectedObject> alreadyCreatedByTool,
            List<AffectedObject> toolCreatedLifsDeleted, List<AffectedObject> createdOutsideTool) throws TransitionOperationException {

        resultContainer.getResultTypes();
        if (!CollectionUtils.isEmpty(alreadyCreatedByTool)) {
            AffectedCommonResource acr = abstractOp.getClusterSVMAR();
            acr.withAffectedObjects(alreadyCreatedByTool);
            resultContainer.addResultEntry(CompleteResourcesResultContainer.ResultType.COMPLETE_RESOURCES_CHECK_IF_TOOL_CONFIGURED_IP_EXIST_ALREADY_CONFIGURED_BY_TOOL, acr);
        }

        if (!CollectionUtils.isEmpty(successCreateUpLifs)) {
            AffectedCommonResource acr = abstractOp.getClusterSVMAR();
            acr.withAffectedObjects(successCreateUpLifs);
            resultContainer.addResultEntry(CompleteResourcesResultContainer.ResultType.COMPLETE_RESOURCES_CREATE_LIF_WITH_UP_STATE_SUCCESS, acr);
        }

        if (!CollectionUtils.isEmpty(successCreateDownLifs)) {
            AffectedCommonResource acr = abstractOp.getClusterSVMAR();
            acr.withAffectedObjects(successCreateDownLifs);
            resultContainer.addResultEntry(CompleteResourcesResultContainer.ResultType.COMPLETE_RESOURCES_CREATE_LIF_WITH_DOWN_STATE_SUCCESS, acr);
        }

        if (!CollectionUtils.isEmpty(failureCreateUpLifs)) {
            AffectedCommonResource acr = abstractOp.getClusterSVMAR();
            acr.withAffectedObjects(failureCreateUpLifs);
            resultContainer.addResultEntry(CompleteResourcesResultContainer.ResultType.COMPLETE_RESOURCES_CREATE_LIF_WITH_UP_STATE_FAILURE_ZAPI_EXCEPTION, acr);
        }

        if (!CollectionUtils.isEmpty(failureCreateDownLifs)) {
            AffectedCommonResource acr = abstractOp.getClusterSVMAR();
            acr.withAffectedObjects(failureCreateDownLifs);
            resultContainer.addResultEntry(CompleteResourcesResultContainer.ResultType.COMPLETE_RESOURCES_CREATE_LIF_WITH_DOWN_STATE_FAILURE_ZAPI_EXCEPTION, acr);
        }

        // This uses the same deleted-outside result type as the unconfigure path.
        if (!CollectionUtils.isEmpty(toolCreatedLifsDeleted)) {
            AffectedCommonResource acr = abstractOp.getClusterSVMAR();
            acr.withAffectedObjects(toolCreatedLifsDeleted);
            resultContainer.addResultEntry(CompleteResourcesResultContainer.ResultType.COMPLETE_RESOURCES_CHECK_IF_TOOL_CONFIGURED_IP_EXIST_DELETED_OUTSIDE_TOOL, acr);
        }

        if (!CollectionUtils.isEmpty(createdOutsideTool)) {
            AffectedCommonResource acr = abstractOp.getClusterSVMAR();
            acr.withAffectedObjects(createdOutsideTool);
            resultContainer.addResultEntry(CompleteResourcesResultContainer.ResultType.COMPLETE_RESOURCES_CHECK_IF_IP_ALREADY_CONFIGURED_CREATED_OUTSIDE_TOOL, acr);
        }

        if (!CollectionUtils.isEmpty(unableToFindIfAlreadyCreated)) {
            AffectedCommonResource acr = abstractOp.getClusterSVMAR();
            acr.withAffectedObjects(unableToFindIfAlreadyCreated);
            resultContainer.addResultEntry(CompleteResourcesResultContainer.ResultType.COMPLETE_RESOURCES_CHECK_IF_IP_ALREADY_CONFIGURED_FAILURE_ZAPI_EXCEPTION, acr);
        }
    }


    // creates the route
    private void handleRoutes(Set<String> fsOrLaterGateways, Map<String, Set<String>> routeGroupToGatewaysMap, CompleteResourcesResultContainer resultContainer) throws CredentialBankException, TransitionOperationException {

        // Both route paths fill the same five lists, so their outcomes are merged into one set of
        // result entries. The different-gateway list is filled only by the routing-group path.
        List<AffectedObject> routeCreateSuccessList = new ArrayList<AffectedObject>();
        List<AffectedObject> routeCreateFailureList = new ArrayList<AffectedObject>();
        List<AffectedObject> routeAlreadyExistList = new ArrayList<AffectedObject>();
        List<AffectedObject> routeExistWithDifferentGatewayList = new ArrayList<AffectedObject>();
        List<AffectedObject> routeUnableToFindInfoList = new ArrayList<AffectedObject>();

        if (CollectionUtils.isNotEmpty(fsOrLaterGateways)) {
            handleRoutesForFSorLater(fsOrLaterGateways, routeCreateSuccessList, routeCreateFailureList, routeAlreadyExistList, routeUnableToFindInfoList);
        }

        if (MapUtils.isNotEmpty(routeGroupToGatewaysMap)) {
            handleRoutesForSN(routeGroupToGatewaysMap, routeCreateSuccessList, routeCreateFailureList, routeAlreadyExistList, routeExistWithDifferentGatewayList, routeUnableToFindInfoList);
        }

        printRouteAOs(resultContainer, routeCreateSuccessList, routeCreateFailureList, routeAlreadyExistList, routeExistWithDifferentGatewayList, routeUnableToFindInfoList);
    }


    /**
     * Adds each non-empty route list as one entry. For failures, the result type is chosen by
     * reading the cluster version again. Lookup failures are reported against the cluster
     * resource, not the SVM.
     */
    private void printRouteAOs(CompleteResourcesResultContainer resultContainer, List<AffectedObject> routeCreateSuccessList, List<AffectedObject> routeCreateFailureList, List<AffectedObject> routeAlreadyExistList,
            List<AffectedObject> routeExistWithDifferentGatewayList, List<AffectedObject> routeUnableToFindInfoList) {
        resultContainer.getResultTypes();
        if (CollectionUtils.isNotEmpty(routeCreateSuccessList)) {
            AffectedCommonResource acr = abstractOp.getClusterSVMAR();
            acr.withAffectedObjects(routeCreateSuccessList);
            resultContainer.addResultEntry(CompleteResourcesResultContainer.ResultType.COMPLETE_RESOURCES_CREATE_DEFAULT_ROUTE_SUCCESS, acr);
        }

        if (CollectionUtils.isNotEmpty(routeAlreadyExistList)) {
            AffectedCommonResource acr = abstractOp.getClusterSVMAR();
            acr.withAffectedObjects(routeAlreadyExistList);
            resultContainer.addResultEntry(CompleteResourcesResultContainer.ResultType.COMPLETE_RESOURCES_CREATE_DEFAULT_ROUTE_ROUTE_ALREADY_EXISTS, acr);
        }

        if (CollectionUtils.isNotEmpty(routeCreateFailureList)) {
            AffectedCommonResource acr = abstractOp.getClusterSVMAR();
            acr.withAffectedObjects(routeCreateFailureList);
            boolean isFsOrLater = StorageSystemVersionUtils.isClusterFSorLaterRelease((abstractOp.getSessionInfoCache().getClusterModeVersion()));
            if (isFsOrLater) {
                resultContainer.addResultEntry(CompleteResourcesResultContainer.ResultType.COMPLETE_RESOURCES_CREATE_DEFAULT_ROUTE_FAILURE_ZAPI_EXCEPTION_FS_OR_LATER, acr);
            }
            else {
                resultContainer.addResultEntry(CompleteResourcesResultContainer.ResultType.COMPLETE_RESOURCES_CREATE_DEFAULT_ROUTE_FAILURE_ZAPI_EXCEPTION_SN, acr);
            }
        }

        if (!CollectionUtils.isEmpty(routeExistWithDifferentGatewayList)) {
            AffectedCommonResource acr = abstractOp.getClusterSVMAR();
            acr.withAffectedObjects(routeExistWithDifferentGatewayList);
            resultContainer.addResultEntry(CompleteResourcesResultContainer.ResultType.COMPLETE_RESOURCES_CREATE_DEFAULT_ROUTE_ROUTE_EXISTS_WITH_DIFFERENT_GATEWAY, acr);
        }

        if (CollectionUtils.isNotEmpty(routeUnableToFindInfoList)) {
            AffectedCommonResource acr = abstractOp.getClusterAR();
            acr.withAffectedObjects(routeUnableToFindInfoList);
            resultContainer.addResultEntry(CompleteResourcesResultContainer.ResultType.COMPLETE_RESOURCES_CREATE_DEFAULT_ROUTE_FAILURE_ZAPI_EXCEPTION_WHILE_GET_ROUTE_INFO, acr);
        }
    }


    /**
     * Builds a LIF entry without a LIF name, for cases where no interface was found or created.
     */
    public static AffectedObject createLIFAO(LifInfo lifInfo) {
        return createLIFAO(lifInfo, null);
    }


    /**
     * The LinkedHashMap keeps the keys in insertion order, so the LIF name, when not blank, comes
     * first, followed by the address, netmask, home node, home port and gateway.
     */
    private static AffectedObject createLIFAO(LifInfo lifInfo, String lifName) {
        AffectedObject affectedObject = new AffectedObject(EObjectType.LIF);
        LinkedHashMap<String, String> subItems = new LinkedHashMap<String, String>();
        if (StringUtils.isNotBlank(lifName)) {
            subItems.put("LIF Name", lifName);
        }
        subItems.put("IP Address", lifInfo.getIpv4Address());
        subItems.put("Netmask", lifInfo.getNetmask());
        subItems.put("Home Node", lifInfo.getHomeNode());
        subItems.put("Home Port", lifInfo.getHomePort());
        subItems.put("Default Gateway", lifInfo.getDefaultGateway());
        affectedObject.setSubAffectedObjectsMap(subItems);
        return affectedObject;
    }


    private AffectedObject createRoutingGroupAO(String routingGroup, String defaultGateway) {
        return createRoutingGroupAO(routingGroup, defaultGateway, null);
    }


    /**
     * The gateway is the entry's value and the routing group is its only sub-item. The exception
     * is attached only when one is given.
     */
    private AffectedObject createRoutingGroupAO(String routingGroup, String defaultGateway, ZapiExecutionException e) {
        AffectedObject affectedObject = new AffectedObject(EObjectType.DEFAULT_GATEWAY, defaultGateway);

        LinkedHashMap<String, String> subItems = new LinkedHashMap<String, String>();
        subItems.put("Routing Group", routingGroup);

        affectedObject.setSubAffectedObjectsMap(subItems);

        if (e != null) {
            affectedObject.withException(e);
        }
        return affectedObject;
    }


    private void handleRoutesForFSorLater(Set<String> defaultGateways, List<AffectedObject> routeCreateSuccessList, List<AffectedObject> routeCreateFailureList, List<AffectedObject> routeAlreadyExistList,
            List<AffectedObject> routeUnableToFindInfoList) throws CredentialBankException, TransitionOperationException {

        try {

            Map<String, NetVsRoutesInfo> routes = abstractOp.getSessionInfoCache().getOnTapSconCModeOps().fetchSVMNetRoutesFSOrLater("0.0.0.0/0");

            for (String defaultGateway : defaultGateways) {
                if (routes.containsKey(defaultGateway)) {
                    routeAlreadyExistList.add(new AffectedObject(EObjectType.DEFAULT_GATEWAY, defaultGateway));
                }
                else {
                    try {
                        // A failure here affects only this gateway. The loop goes on with the
                        // rest.
                        abstractOp.getSessionInfoCache().getOnTapSconCModeOps().createRouteFSOrLater("0.0.0.0/0", defaultGateway);
                        routeCreateSuccessList.add(new AffectedObject(EObjectType.DEFAULT_GATEWAY, defaultGateway));
                    }
                    catch (ZapiExecutionException e) {
                        routeCreateFailureList.add(new AffectedObject(EObjectType.DEFAULT_GATEWAY, defaultGateway, e));
                    }
                }
            }

        }
        catch (ZapiExecutionException e) {
            routeUnableToFindInfoList.add(new AffectedObject(EObjectType.SVM, abstractOp.getVserverName(), e));
        }
    }


    /**
     * Each gateway re-reads the group's single default route before acting. Example with a set
     * G→{gw1, gw2}: on the first gateway no route exists, so it is created. On the second, the
     * fetched route names the first gateway, so the second is listed as existing with a different
     * gateway. Which gateway goes first depends on the HashSet's iteration order.
     */
    private void handleRoutesForSN(Map<String, Set<String>> routeGroupToGatewaysMap, List<AffectedObject> routeCreateSuccessList, List<AffectedObject> routeCreateFailureList, List<AffectedObject> routeAlreadyExistList,
            List<AffectedObject> routeExistWithDifferentGatewayList, List<AffectedObject> routeUnableToFindInfoList) throws CredentialBankException, TransitionOperationException {

        for (Map.Entry<String, Set<String>> routeGroupEntry : routeGroupToGatewaysMap.entrySet()) {
            String routingGroup = routeGroupEntry.getKey();
            Set<String> defaultGateways = routeGroupEntry.getValue();
            if (CollectionUtils.isNotEmpty(defaultGateways)) {
                for (String defaultGateway : defaultGateways) {
                    try {

                        RoutingGroupRouteInfo routeInfo = abstractOp.getSessionInfoCache().getOnTapSconCModeOps().fetchRoutingGroupRouteInfo(routingGroup, "0.0.0.0/0");
                        if (routeInfo == null) {
                            try {
                                abstractOp.getSessionInfoCache().getOnTapSconCModeOps().createRoute(routingGroup, "0.0.0.0/0", defaultGateway, abstractOp.getVserverName());
                                routeCreateSuccessList.add(createRoutingGroupAO(routingGroup, defaultGateway));
                            }
                            catch (ZapiExecutionException e1) {
                                routeCreateFailureList.add(createRoutingGroupAO(routingGroup, defaultGateway, e1));
                            }
                        }
                        else if (routeInfo.getGatewayAddress().equals(defaultGateway)) {
                            routeAlreadyExistList.add(createRoutingGroupAO(routingGroup, defaultGateway));
                        }
                        else {
                            routeExistWithDifferentGatewayList.add(createRoutingGroupAO(routingGroup, defaultGateway));
                        }
                    }
                    catch (ZapiExecutionException e) {
                        // A failed route lookup is recorded with its group and gateway. The other
                        // gateways still get their own lookups.
                        routeUnableToFindInfoList.add(createRoutingGroupAO(routingGroup, defaultGateway, e));
                    }

                }
            }
        }
    }


    /**
     * Probes dataLif_<counter> with a vserver-scoped get. A found name advances the counter, and
     * an object-not-found error ends the search with that name. Any other error is rethrown and
     * leaves the counter as it was. The counter is not advanced on return, so the next search
     * begins by probing the returned name.
     */
    private String getNextAvailableLif() throws CredentialBankException, ZapiExecutionException {
        String lifName = "dummyLif";
        NetInterfaceGetRequest req = new NetInterfaceGetRequest();
        while (true) {
            lifName = LIF_BASE_NAME + "_" + counter;
            // The same request object is reused, and only its interface name changes between
            // probes.
            req.withInterfaceName(lifName);
            try {
                abstractOp.getZapiRunners().executeCModeVserverizedZapi(req);
                counter++;
            }
            catch (ZapiExecutionException e) {
                // Only this one error code means the name is free. Every other failure propagates
                // to createSVMLIF's caller.
                if (e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode())
                    break;
                throw e;
            }
        }
        return lifName;
    }


    /**
     * This method modifies the /etc/rc file on the 7Mode setup and removes the entry for the ipaddress that was given as an input.
     *
     * @param ipAddress
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     * @throws IOException
     */
    private boolean removeIpAddressPersistently(String ipAddress, List<AffectedObject> aliasUnconfigureFromETCRC) throws ZapiExecutionException, CredentialBankException, TransitionOperationException,
            TransitionSessionException, IOException {

        // The 7-Mode record supplies the home port used to pick ifconfig lines. The primary check
        // decides which token holds a host name and whether a matching line is dropped (alias) or
        // edited (primary).
        LifInfo lifInfo7Mode = abstractOp.getOnTapScon7ModeOps().getIPAddressInfo(ipAddress);

        boolean isAlias = !abstractOp.getOnTapScon7ModeOps().isPrimaryIpAddress(ipAddress);

        boolean success = true;
        // The file is read through the 7-Mode CLI. If the output contains "No such file or
        // directory", nothing is written and true is returned.
        SystemCliResponse response = abstractOp.getZapiRunners().execute7ModeSystemCli("rdfile /etc/rc\n");
        String fileOutput = response.getCliOutput();
        if (!fileOutput.contains("No such file or directory")) {
            StringBuffer updatedFileData = new StringBuffer();
            BufferedReader bufferReader = new BufferedReader(new StringReader(fileOutput));

            String command = null;
            String hostname = null;
            HostsFileData hostsData = null;
            try {
                // Parsed /etc/hosts data lets host names in /etc/rc lines be turned into addresses
                // before matching. If the file is missing, empty data is used and names pass
                // through unresolved.
                IConfigFileParser hostFileParser = ConfigFileParserFactory.readAndParseFile(ConfigFileType.ETC_HOSTS, abstractOp.getOnTapGeneric7ModeOps(), abstractOp.getVfiler());
                hostsData = (HostsFileData) hostFileParser.getConfigData();
            }
            catch (FileNotFoundException e) {
                LOGGER.error("Hosts file not found on the vFiler");
                hostsData = new HostsFileData();
            }
            // The address is matched only as a whole token, so a longer address that begins with
            // the same characters does not match.
            Pattern ipPattern = Pattern.compile("(?<![0-9.])" + Pattern.quote(ipAddress) + "(?![0-9.])");
            // Each line goes through three steps: record the host name, resolve host names to
            // addresses in a working copy, then match that copy against the port and address.
            while ((command = bufferReader.readLine()) != null) {

                String commandBuffer = command;
                // The second space-separated token becomes the host name for the lines that
                // follow. For example, "hostname filer1" records filer1.
                if (commandBuffer.startsWith("hostname")) {
                    String[] hostNameData = commandBuffer.split("[ ]");
                    hostname = hostNameData[1];
                }
                else if (hostsData != null) {
                    String hostString = null;
                    // A backtick `hostname` token is expanded first, and the host string runs from
                    // the first occurrence of the host name to the next space. For example, with
                    // filer1 recorded, "ifconfig e0a `hostname`-e0a" gives the host string
                    // "filer1-e0a".
                    if (hostname != null && commandBuffer.contains("`hostname`")) {
                        commandBuffer = commandBuffer.replace("`hostname`", hostname);
                        int hostStringStartIndex = commandBuffer.indexOf(hostname);
                        int hostStringEndIndex = commandBuffer.indexOf(" ", hostStringStartIndex);
                        if (hostStringEndIndex < 0) {
                            hostStringEndIndex = commandBuffer.length();
                        }
                        hostString = commandBuffer.substring(hostStringStartIndex, hostStringEndIndex);
                    }
                    else if (commandBuffer.startsWith("ifconfig")) {

                        // Splitting is on single spaces. In "ifconfig e0a alias name" the host
                        // name sits at index 3, and in "ifconfig e0a name" it sits at index 2.
                        // Doubled spaces create empty tokens and shift these positions.
                        String[] commandData = commandBuffer.split("[ ]");
                        if (isAlias && commandData.length > 3) {
                            if (CommonUtils.isValidHostName(commandData[3])) {
                                hostString = commandData[3];
                            }
                        }
                        else if (!isAlias && commandData.length > 2) {
                            if (CommonUtils.isValidHostName(commandData[2])) {
                                hostString = commandData[2];
                            }
                        }
                    }
                    // A host string found in the hosts data is replaced by its address everywhere
                    // in the working copy, so a name-based line can still match the address below.
                    String hostIP = hostsData.getIPAddress(hostString);
                    if (hostIP != null) {
                        commandBuffer = commandBuffer.replace(hostString, hostIP);
                    }
                }

                // A line matches only if the resolved copy contains "ifconfig " followed by the
                // home port and also holds the address as a whole token. Lines matched for an
                // alias append nothing, so they disappear from the rebuilt file.
                if (commandBuffer.contains("ifconfig " + lifInfo7Mode.getHomePort()) && ipPattern.matcher(commandBuffer).find()) {
                    if (isAlias) {
                        // the line is dropped; a command without "alias" is reported
                        if (!commandBuffer.contains("alias")) {
                            AffectedObject affectedOjbect = new AffectedObject(EObjectType.LIF, ipAddress);
                            LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<String, String>();
                            linkedHashMap.put("Command", command);
                            affectedOjbect.setSubAffectedObjectsMap(linkedHashMap);
                            aliasUnconfigureFromETCRC.add(affectedOjbect);
                        }
                    }
                    else {
                        // The address is removed only where it stands as a whole token.
                        String updatedCommand = ipPattern.matcher(commandBuffer).replaceAll("");
                        // A remainder of 12 characters or fewer after trimming is dropped. For
                        // example, "ifconfig e0a" is exactly 12 characters and is removed. Longer
                        // remainders are written in their resolved form.
                        if (updatedCommand.trim().length() > 12) {
                            updatedFileData.append(updatedCommand).append('\n');
                        }
                    }
                }
                else { // the IP is not removed. writing the same data as is to the file
                    // Unmatched lines are written as originally read, not in their host-resolved
                    // form.
                    updatedFileData.append(command).append('\n');
                }

            }
            // The path is built from the physical filer's root volume name. For example, a root
            // volume vol0 gives /vol/vol0/etc/rc. The file is truncated before the rewrite.
            StringBuilder rcFilePath = new StringBuilder("/vol/");
            rcFilePath.append(abstractOp.getOnTapGeneric7ModeOps().getPfilerRootVolumeName()).append("/etc/rc");
            FileTruncateFileRequest truncateReq = new FileTruncateFileRequest().withPath(rcFilePath.toString());
            abstractOp.getZapiRunners().execute7ModeZapi(truncateReq);

            // The write API takes the file body as a hex string, so each byte of the rebuilt text
            // is printed as two hex digits. For example, the bytes of "ab\n"
            // (0x61 0x62 0x0a) become "61620a".
            FileWriteFileRequest writeReq = new FileWriteFileRequest().withData(Hex.encodeHexString(updatedFileData.toString().getBytes())).withOverwrite(true)
                    .withPath(rcFilePath.toString()).withOffset(0L);
            // resp stays null if the write throws. The finally block then restores the original
            // text before the exception propagates to unconfigure7ModeIpAddress.
            FileWriteFileResponse resp = null;
            try {
                resp = abstractOp.getZapiRunners().execute7ModeZapi(writeReq);
            }
            finally {
                // If the write does not complete, the original contents are written back.
                if ((resp == null) || (resp.getLength().intValue() <= 0)) {
                    restoreRcFile(rcFilePath.toString(), fileOutput);
                }
            }
            // A write that returns no positive length is treated as a failure, after the original
            // text has been restored.
            if ((resp == null) || (resp.getLength().intValue() <= 0)) {
                success = false;
            }

        }
        return success;
    }


    /**
     * Writes the text read earlier back to the path, hex-encoded, at offset 0 with overwrite. Any
     * exception is logged and swallowed, so the caller's own exception or false result is what
     * gets reported.
     */
    private void restoreRcFile(String rcFilePath, String originalData) {
        try {
            FileWriteFileRequest restoreReq = new FileWriteFileRequest().withData(Hex.encodeHexString(originalData.getBytes())).withOverwrite(true).withPath(rcFilePath).withOffset(0L);
            abstractOp.getZapiRunners().execute7ModeZapi(restoreReq);
        }
        catch (Exception e) {
            LOGGER.error("Unable to write back the original /etc/rc contents", e);
        }
    }

}
