/*
 * Manages the systems (storage systems, Windows, Linux and VMware hosts) that the GUI lists,
 * keeping a credential bank and a shared cache in step. Adding a system resolves its address,
 * checks whether it is used in projects, replaces its credential-bank entry, and turns each
 * failure into a status on the object. It then writes that object to the cache according to its
 * action. getSystemDetails later connects by type through the matching adapter and refreshes the
 * cache. It relies on the host already having credentials, so a system must be added first. The
 * remove, modify and import paths loop over lists and feed each entry through these same steps.
 * All shared state lives in the credential bank, reached through the ZAPI adapter, and in the
 * cache, reached through static helpers; this class keeps only its three adapters.
 */
package com.soltevo.transition.gui.bo;

import com.google.inject.Inject;
import com.soltevo.autozapi.client.ApiProtocolException;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.common.credbank.Credentials;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.credbank.exception.HostApiException;
import com.soltevo.transition.common.credbank.exception.HostAuthenticationException;
import com.soltevo.transition.common.credbank.exception.HostProtocolException;
import com.soltevo.transition.common.credbank.exception.HostTimeoutException;
import com.soltevo.transition.common.util.VersionUtils;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.server.adapter.TransitionLinuxAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionWMIAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.server.cache.TransitionCache;
import com.soltevo.transition.gui.server.file.ImportSystemDetails;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.Controller;
import com.soltevo.transition.gui.shared.SystemAction;
import com.soltevo.transition.gui.shared.SystemDetails;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.util.ObjectUtil;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no system state of its own: every read and write goes through the injected adapters or the
 * static TransitionAdapterUtil and TransitionCache helpers.
 */
public class SystemDetailsBO {

    /**
     * Substring searched for in a CredentialBankException message to tell an unreachable host
     * apart from rejected credentials.
     */
    private static final String TIMED_OUT = "timed out";
    /**
     * Empty credentials passed by importInventoryCollectXML, because XML entries reach
     * addSystemDetails without a user name or password.
     */
    private static final String NO_USER_NAME = "";
    private static final String NO_PASSWORD = "";
    private static final Logger logger = LoggerFactory.getLogger(SystemDetailsBO.class);

    private TransitionZapiAdapter transitionZapiAdapter;
    private TransitionLinuxAdapter transitionLinuxAdapter;
    private TransitionWMIAdapter transitionWMIAdapter;
    /**
     * Substring of a TransitionGUIException message that removeSystemsDetails treats as "kept
     * because used in projects", collecting that system for the caller.
     */
    private final String CANT_DELETE = "cannot be deleted";

    /**
     * Guice supplies the three adapters; the Windows and Linux adapters are only used by
     * getSystemDetails, everything else goes through the ZAPI adapter.
     */
    @Inject
    public SystemDetailsBO(TransitionZapiAdapter transitionZapiAdapter, TransitionLinuxAdapter transitionLinuxAdapter,
            TransitionWMIAdapter transitionWMIAdapter) {
        this.transitionZapiAdapter = transitionZapiAdapter;
        this.transitionLinuxAdapter = transitionLinuxAdapter;
        this.transitionWMIAdapter = transitionWMIAdapter;
    }

    /**
     * This method is responsible for adding System details to Credential Bank using Transition Zapi adapter.
     * 
     * @param systemDetails
     *            Object that needs be added to Credential Bank
     * @param userName
     * @param password
     * @param validate
     * @return added system information
     * @throws TransitionGUIException
     */
    public SystemDetails addSystemDetails(SystemDetails systemDetails, String userName, String password,
            boolean validate, boolean importedFromXmlFile, boolean importFromTxtFile) throws TransitionGUIException {
        logger.info("addSystemDetails: Adding system details to credential bank.");
        // Stays null when neither address nor name is set, and the blank check below then ends the
        // call with SYSTEM_NOTREACHBLE.
        String systemAddress = null;
        try {
            // An explicit address wins; otherwise the name is resolved and written back, so the
            // cache and credential bank calls below are keyed by the address.
            if (systemDetails.getSystemAddress() != null) {
                systemAddress = systemDetails.getSystemAddress();
            } else if (systemDetails.getSystemName() != null) {
                systemAddress = transitionZapiAdapter.getIpAddress(systemDetails.getSystemName());
                systemDetails.setSystemAddress(systemAddress);
            }

            // The short type key (for example "ontap") is what the credential bank receives, while
            // the object itself stores the description looked up from that key.
            String systemType = TransitionAdapterUtil.getSystemType(systemDetails.getSystemType());
            systemDetails
                    .setSystemType(TransitionAdapterUtil.getSystemTypesWithDescription().get(systemType));
            // Unresolvable systems skip the credential bank and are cached whatever their action;
            // the early return keeps the action-based caching at the end from adding them a second
            // time.
            if (StringUtils.isBlank(systemAddress)) {
                systemDetails.setStatus(SystemDetails.Status.SYSTEM_NOTREACHBLE);
                systemDetails.setSystemAddress(null);
                TransitionAdapterUtil.addSystemDetailsToCache(systemDetails);
                return systemDetails;
            }
            // Reset so that only a positive project check below marks the system as used in
            // migration.
            systemDetails.setUsedInMigration(false);
            // Systems participating in projects are not re-added during a modify operation or an import.
            if (SystemAction.MODIFY == systemDetails.getSystemAction() || importFromTxtFile || importedFromXmlFile) {
                // A system used in projects keeps its existing credentials: the cached status and
                // type are copied in and the call returns before the credential bank and before
                // the cache update at the end.
                boolean usedInProjects = transitionZapiAdapter.isOntapSystemUsedInProjects(systemAddress);
                systemDetails.setUsedInMigration(usedInProjects);
                if (usedInProjects) {
                    SystemDetails systemDetailsFromCache = getSystemDetailsFromCache(systemAddress);
                    if (systemDetailsFromCache != null) {
                        systemDetails.setStatus(systemDetailsFromCache.getStatus());
                        systemDetails.setSystemType(systemDetailsFromCache.getSystemType());
                    }
                    return systemDetails;
                }
                // XML entries carry no credentials, so an imported storage system's controller or
                // cluster is moved to the non-added cache with a credentials-missing status.
                if (importedFromXmlFile) {
                    // Mark the controller/cluster of an imported system as missing credentials
                    updateSystemDetailsInMigration(systemDetails);
                }
            }

            // The old entry is removed before adding so that re-adding an existing address
            // replaces it; if addCredBank then throws, the address is left with no entry from this
            // call.
            transitionZapiAdapter.removeCredBank(systemAddress);
            transitionZapiAdapter.addCredBank(systemAddress, userName, password, systemType, validate,
                    importedFromXmlFile);
            logger.info("addSystemDetails(): Added system details to credential bank.");

        } catch (ApiProtocolException e) {
            removeCredentialsDuringModifyOperation(systemDetails);
            systemDetails.setStatus(SystemDetails.Status.SYSTEM_NOTREACHBLE);
        } catch (HostProtocolException e) {
            removeCredentialsDuringModifyOperation(systemDetails);
            systemDetails.setStatus(SystemDetails.Status.INVALID_PROTOCOL);
        } catch (HostTimeoutException e) {
            removeCredentialsDuringModifyOperation(systemDetails);
            systemDetails.setStatus(SystemDetails.Status.SYSTEM_NOTREACHBLE);
        } catch (CredentialBankException e) {
            removeCredentialsDuringModifyOperation(systemDetails);
            // A credential-bank error whose message contains "timed out" means the host did not
            // answer; any other credential-bank error is taken as bad credentials.
            if ((e != null) && (e.getMessage().contains(TIMED_OUT))) {
                systemDetails.setStatus(SystemDetails.Status.SYSTEM_NOTREACHBLE);
            } else {
                systemDetails.setStatus(SystemDetails.Status.INVALID_CREDEBTIALS);
            }
        } catch (Exception exception) {
            // Unexpected errors only mark the system NOTREADY and are logged; unlike the cases
            // above, credentials are not removed.
            systemDetails.setStatus(SystemDetails.Status.NOTREADY);
            TransitionGUIExceptionHandler.logTransitionException(exception);
        }
        // Runs after both success and failure, so a failed system still appears in the list with
        // its error status; ADD appends, MODIFY updates and moves the storage controller or
        // cluster to the non-added cache, and a null or other action leaves the cache untouched.
        if ((systemDetails.getSystemAction() != null) && (SystemAction.ADD == systemDetails.getSystemAction())) {
            TransitionAdapterUtil.addSystemDetailsToCache(systemDetails);
        } else if ((systemDetails.getSystemAction() != null) && (SystemAction.MODIFY == systemDetails.getSystemAction())) {
            TransitionAdapterUtil.updateSystemDetailsInCache(systemDetails);
            updateSystemDetailsInMigration(systemDetails);
        }
        return systemDetails;
    }

    /**
     * Only a MODIFY removes credentials; for ADD or import the entry stays as addCredBank left it.
     */
    private void removeCredentialsDuringModifyOperation(SystemDetails systemDetails) {
        if (SystemAction.MODIFY == systemDetails.getSystemAction()) {
            removeSystemFromCredBank(systemDetails);
        }
    }

    /**
     * This method is responsible to collect all systems from cache.
     * 
     * @return all available systems
     * @throws TransitionGUIException
     */
    @SuppressWarnings("unchecked")
    public List<SystemDetails> getAllSystems() throws TransitionGUIException {
        logger.info("getAllSystems: Collecting availbale systems.");
        // The cached list is copied into a new list, so callers can add or remove entries without
        // changing the cached list itself; the elements are the same objects.
        List<SystemDetails> systemDetails = new ArrayList<SystemDetails>();
        systemDetails.addAll((List<SystemDetails>) TransitionCache.getFromCache("SystemsKey"));
        logger.info("getAllSystems: Collected availbale systems.");
        return systemDetails;
    }

    /**
     * Linear search that matches the given address against each cached system's address or name;
     * the first match is returned, and a null address or no match returns null.
     */
    private SystemDetails getSystemDetailsFromCache(String systemAddress) throws TransitionGUIException {
        List<SystemDetails> systemDetailsListFromCache = getAllSystems();

        for (SystemDetails systemDetails : systemDetailsListFromCache) {
            if (systemAddress != null
                    && ((systemDetails.getSystemAddress() != null && systemAddress.equals(systemDetails
                            .getSystemAddress())) || ((systemDetails.getSystemName() != null && systemAddress
                            .equals(systemDetails.getSystemName()))))) {
                return systemDetails;
            }
        }
        return null;
    }

    /**
     * 
     * This method will responsible for remove details of a System from Credential Bank using Transition Zapi adapter.
     * 
     * @param inventoryCollectDetails
     *            Objects that need be removed from Credential Bank
     * @return the systems that could not be removed because they are used in projects
     * @throws TransitionGUIException
     */
    public List<SystemDetails> removeSystemsDetails(List<SystemDetails> inventoryCollectDetails)
            throws TransitionGUIException {
        // Systems are handled one by one, each in its own try, so one failure does not stop the
        // rest of the list.
        logger.info("removeSystemsDetails: Removing system details.");
        List<SystemDetails> usedInProjectSystemDetails = new ArrayList<SystemDetails>();
        if (inventoryCollectDetails != null) {
            for (SystemDetails systemDetails : inventoryCollectDetails) {
                try {
                    // Storage systems go through the project check in
                    // removeOntapSystemsFromCredBank; all other types are removed from the
                    // credential bank and cache straight away.
                    if ("ontap".equalsIgnoreCase(TransitionAdapterUtil
                            .getSystemType(systemDetails.getSystemType()))) {
                        removeOntapSystemsFromCredBank(systemDetails);

                    } else {
                        removeSystemFromCredBank(systemDetails);
                        TransitionAdapterUtil.removeSystemDetailsFromCache(systemDetails);
                    }
                } catch (TransitionGUIException e) {
                    // A "cannot be deleted" message marks a system used in projects: it is
                    // collected for the caller and its cache entries stay.
                    if (e.getMessage().contains(CANT_DELETE)) {
                        usedInProjectSystemDetails.add(systemDetails);
                    } else {
                        // Any other failure still purges the system from the cache, and for
                        // storage systems also its added and non-added controller and cluster
                        // entries, whatever happened in the credential bank.
                        TransitionAdapterUtil.removeSystemDetailsFromCache(systemDetails);
                        if ("ontap".equalsIgnoreCase(TransitionAdapterUtil
                                .getSystemType(systemDetails.getSystemType()))) {
                            TransitionAdapterUtil.removeClusterObjectFromCache(systemDetails.getSystemAddress());
                            TransitionAdapterUtil.removeNonAddedClusterObjectFromCache(systemDetails.getSystemAddress());
                            TransitionAdapterUtil.removeControllerObjectFromCache(systemDetails.getSystemAddress());
                            TransitionAdapterUtil.removeNonAddedControllerObjectFromCache(systemDetails
                                    .getSystemAddress());
                        }
                    }
                    TransitionGUIExceptionHandler.logStackTrace(e);
                }
            }
        }
        logger.info("removeSystemsDetails: Removed system details.");
        return usedInProjectSystemDetails;
    }

    /**
     * This method will be used for removing ONTAP system (cDOT/7Mode) from Credential Bank.
     * 
     * @param systemDetails
     *            Object that needs be removed from Credential Bank
     * @throws TransitionGUIException
     */
    private void removeOntapSystemsFromCredBank(SystemDetails systemDetails) throws TransitionGUIException {
        // Falls back from address to name; with both empty the storage type is queried with an
        // empty string.
        String systemAddress = "";
        if (!StringUtils.isEmpty(systemDetails.getSystemAddress())) {
            systemAddress = systemDetails.getSystemAddress();
        } else if (!StringUtils.isEmpty(systemDetails.getSystemName())) {
            systemAddress = systemDetails.getSystemName();
        }
        try {
            // Only the exact string "7Mode" selects the 7-Mode path; any other value, including
            // null, is handled as a cluster.
            String storageSystemType = transitionZapiAdapter.getStorageSystemType(systemAddress);
            if ((storageSystemType != null) && "7Mode".equals(storageSystemType)) {
                // 7Mode system
                if (validateFor7ModeSystemUsedInMigration(systemDetails.getSystemAddress())) {
                    removeSystemFromCredBank(systemDetails);
                    TransitionAdapterUtil.removeSystemDetailsFromCache(systemDetails);
                    TransitionAdapterUtil.removeNonAddedControllerObjectFromCache(systemDetails.getSystemAddress());
                    TransitionAdapterUtil.removeControllerObjectFromCache(systemDetails.getSystemAddress());
                }
            } else {
                // cDOT system
                if (validateForCdotUsedInMigration(systemDetails.getSystemAddress())) {
                    removeSystemFromCredBank(systemDetails);
                    TransitionAdapterUtil.removeSystemDetailsFromCache(systemDetails);
                    TransitionAdapterUtil.removeClusterObjectFromCache(systemDetails.getSystemAddress());
                    TransitionAdapterUtil.removeNonAddedClusterObjectFromCache(systemDetails.getSystemAddress());
                }
            }
        } catch (TransitionGUIException exception) {
            // On failure both checks are re-run with the fallback address; if either throws, its
            // exception replaces the original one, otherwise the original is rethrown.
            validateFor7ModeSystemUsedInMigration(systemAddress);
            validateForCdotUsedInMigration(systemAddress);
            throw exception;
        }
    }

    private boolean validateFor7ModeSystemUsedInMigration(String systemAddress) throws TransitionGUIException {
        // Both checks look up the controller UID cached for the address; the 7-Mode one asks
        // whether the controller may be deleted, the cluster one whether the cluster may be
        // deleted.
        String uid = TransitionAdapterUtil.getControllerUidFrmCache(systemAddress);
        return TransitionAdapterUtil.canControllerBeDeleted(systemAddress, uid);
    }

    private boolean validateForCdotUsedInMigration(String systemAddress) throws TransitionGUIException {
        String uid = TransitionAdapterUtil.getControllerUidFrmCache(systemAddress);
        return TransitionAdapterUtil.canClusterBeDeleted(systemAddress, uid);
    }

    /**
     * This method moves the controller/cluster of an ONTAP system to the non-added cache with a credentials-missing
     * status.
     * 
     * @param systemDetails
     */
    private void updateSystemDetailsInMigration(SystemDetails systemDetails) {
        // Only storage systems have controller or cluster entries to move; for every other type
        // this is a no-op.
        if (!"ontap".equalsIgnoreCase(TransitionAdapterUtil.getSystemType(systemDetails
                .getSystemType()))) {
            return;
        }
        try {
            Controller controller = TransitionAdapterUtil.getController(systemDetails.getSystemAddress());
            // An entry without an IP address is left where it is; otherwise it is taken out of the
            // added cache, given the localized credentials-missing status and put into the
            // non-added cache.
            if ((controller != null) && (controller.getIpAddress() != null)) {
                TransitionAdapterUtil.removeControllerObjectFromCache(systemDetails.getSystemAddress());
                controller.setStatus(MsgKey.GUI_CREDENTIALSMISSING.localize(""));
                TransitionAdapterUtil.AddNonAddedControllerObjectToCache(controller);
            }
            Cluster cluster = TransitionAdapterUtil.getClusterObject(systemDetails.getSystemAddress());
            if ((cluster != null) && (cluster.getIpAddress() != null)) {
                TransitionAdapterUtil.removeClusterObjectFromCache(systemDetails.getSystemAddress());
                cluster.setStatus(MsgKey.GUI_CREDENTIALSMISSING.localize(""));
                TransitionAdapterUtil.addNonAddedClusterObjectToCache(cluster);
            }
        } catch (TransitionGUIException e) {
            TransitionGUIExceptionHandler.logStackTrace(e);
        }
    }

    /**
     * This method will be used to remove system (Windows or Linux or cDOT or 7Mode) from Credential Bank
     * 
     * @param systemDetails
     *            Object that needs be removed from Credential Bank
     */
    private void removeSystemFromCredBank(SystemDetails systemDetails) {
        // The address is preferred and the name used as a fallback; with both blank nothing is
        // removed.
        if (!StringUtils.isBlank(systemDetails.getSystemAddress())) {
            transitionZapiAdapter.removeCredential(systemDetails.getSystemAddress());
        } else if (!StringUtils.isBlank(systemDetails.getSystemName())) {
            transitionZapiAdapter.removeCredential(systemDetails.getSystemName());
        }
    }

    /**
     * This method will return System details by connecting to the system. This System may be either Windows system
     * or Linux system or cDOT or 7Mode.
     * 
     * @param systemDetails
     * @return
     */
    public SystemDetails getSystemDetails(SystemDetails systemDetails) {
        logger.info("getSystemDetaisl(): Collect system details.");
        // A status left by an earlier failure or by an import is returned unchanged, with no
        // connection attempt and no cache update.
        if ((SystemDetails.Status.UNSUPPORTED == systemDetails.getStatus())
                || (SystemDetails.Status.SYSTEM_NOTREACHBLE == systemDetails.getStatus())
                || (SystemDetails.Status.INVALID_PROTOCOL == systemDetails.getStatus())
                || (SystemDetails.Status.NOTREADY == systemDetails.getStatus())
                || (SystemDetails.Status.IMPORTED == systemDetails.getStatus())) {
            return systemDetails;
        }

        // Without stored credentials the system is marked INVALID_CREDEBTIALS, and a type outside
        // the supported set UNSUPPORTED_TYPE; both return before the cache is touched.
        if (((SystemDetails.Status.SYSTEM_NOTREACHBLE != systemDetails.getStatus()) && !transitionZapiAdapter
                .doesHostHaveCredentials(systemDetails.getSystemAddress()))) {
            systemDetails.setStatus(SystemDetails.Status.INVALID_CREDEBTIALS);
            return systemDetails;
        } else if (!TransitionAdapterUtil.validateForAPTSupportedSystemType(systemDetails.getSystemType())) {
            systemDetails.setStatus(SystemDetails.Status.UNSUPPORTED_TYPE);
            return systemDetails;
        }

        String systemType = TransitionAdapterUtil.getSystemType(systemDetails.getSystemType());
        systemDetails.setSystemType(TransitionAdapterUtil.getSystemTypesWithDescription().get(systemType));
        // The Windows and Linux adapters return an object that replaces the local reference, while
        // the storage path fills in the same object; any other type passes through unchanged but
        // is still cached.
        if ("windows".equals(systemType)) {
            systemDetails = transitionWMIAdapter.getWindowsSystemDetails(systemDetails);
        } else if ("linux".equals(systemType)
                || "vmware".equals(systemType)) {
            systemDetails = transitionLinuxAdapter.getLinuxSystemDetails(systemDetails);
        } else if ("ontap".equals(systemType)) {
            fetchOntapSystemDetails(systemDetails);
        }

        logger.info("getSystemDetails(): Collected system details.");
        // The cache gets the final object, including any failure status set inside
        // fetchOntapSystemDetails.
        TransitionAdapterUtil.updateSystemDetailsInCache(systemDetails);
        return systemDetails;
    }

    /**
     * This method will populate the complete details for cDOT or 7Mode in cache and will be used to show these details
     * on UI
     * 
     * @param systemDetails
     */
    private void fetchOntapSystemDetails(SystemDetails systemDetails) {
        try {
            // Model and version are cleared first, so a failed fetch leaves them blank instead of
            // showing old values.
            systemDetails.setSystemModel("");
            systemDetails.setSystemVersion("");
            String storageSystemType = transitionZapiAdapter.getStorageSystemType(systemDetails.getSystemAddress());
            if ((storageSystemType != null) && "7Mode".equals(storageSystemType)) {
                // 7Mode
                Credentials credentials = TransitionAdapterUtil.getCredentials(systemDetails.getSystemAddress());

                // Per-address 7-Mode instances held by ObjectUtil are dropped before the
                // controller is fetched.
                ObjectUtil.removeZapiRunner7ModeInstanceFromCache(systemDetails.getSystemAddress());
                ObjectUtil.removeOnTapGeneric7ModeOpsInstanceFromCache(systemDetails.getSystemAddress());

                Controller controllerObj = transitionZapiAdapter.getControllerObject(systemDetails.getSystemAddress(),
                        credentials.getUserName(), credentials.getPasswd());
                // The cached controller is replaced by the freshly fetched one under its IP
                // address; the system then takes the controller's address, model, host name and OS
                // version.
                TransitionAdapterUtil.removeControllerObjectFromCache(controllerObj.getIpAddress());
                TransitionAdapterUtil.AddControllerObjectToCache(controllerObj);

                if (controllerObj != null) {
                    systemDetails.setStatus(SystemDetails.Status.READY);
                    systemDetails.setSystemAddress(controllerObj.getControllerAddress());
                    systemDetails.setSystemModel(controllerObj.getModel());
                    systemDetails.setSystemName(controllerObj.getHostName());
                    systemDetails.setSystemVersion(controllerObj.getOs());
                }
            } else {
                // cDOT
                Credentials credentials = TransitionAdapterUtil.getCredentials(systemDetails.getSystemAddress());

                ObjectUtil.removeZapiRunnerCModeInstanceFromCache(systemDetails.getSystemAddress());
                ObjectUtil.removeOnTapGenericCModeOpsInstanceFromCache(systemDetails.getSystemAddress());

                // Same flow for a cluster, with its own per-address instances dropped first; a
                // null cluster leaves the status as it was and the fields blank.
                Cluster clusterObj = transitionZapiAdapter.getClusterObject(systemDetails.getSystemAddress(),
                        credentials.getUserName(), credentials.getPasswd());
                if (clusterObj != null) {
                    try {
                        // A failed version check is logged and marks the system unsupported. The
                        // cluster is then not re-cached, but the details below are still set.
                        transitionZapiAdapter.validateOntapVersion(clusterObj.getIpAddress());
                        TransitionAdapterUtil.removeClusterObjectFromCache(clusterObj.getIpAddress());
                        TransitionAdapterUtil.addClusterObjectToCache(clusterObj);
                        systemDetails.setStatus(SystemDetails.Status.READY);
                    } catch (TransitionGUIException exception) {
                        TransitionGUIExceptionHandler.logStackTrace(exception);
                        systemDetails.setStatus(SystemDetails.Status.UNSUPPORTED);
                    }
                    // These run whether or not the version check passed, so an unsupported cluster
                    // still shows its address, name and OS version, with the model kept blank.
                    systemDetails.setSystemAddress(clusterObj.getClusterAddress());
                    systemDetails.setSystemName(clusterObj.getClusterName());
                    systemDetails.setSystemVersion(clusterObj.getOs());
                    systemDetails.setSystemModel("");
                }
            }
        } catch (ApiProtocolException e) {
            systemDetails.setStatus(SystemDetails.Status.SYSTEM_NOTREACHBLE);
            TransitionGUIExceptionHandler.logTransitionException(e);
        } catch (HostProtocolException e) {
            systemDetails.setStatus(SystemDetails.Status.INVALID_PROTOCOL);
            TransitionGUIExceptionHandler.logTransitionException(e);
        } catch (HostTimeoutException e) {
            systemDetails.setStatus(SystemDetails.Status.SYSTEM_NOTREACHBLE);
            TransitionGUIExceptionHandler.logTransitionException(e);
        } catch (HostApiException e) {
            systemDetails.setStatus(SystemDetails.Status.SYSTEM_NOTREACHBLE);
            TransitionGUIExceptionHandler.logTransitionException(e);
        } catch (HostAuthenticationException e) {
            systemDetails.setStatus(SystemDetails.Status.INVALID_CREDEBTIALS);
            TransitionGUIExceptionHandler.logTransitionException(e);
        } catch (CredentialBankException e) {
            systemDetails.setStatus(SystemDetails.Status.INVALID_CREDEBTIALS);
            TransitionGUIExceptionHandler.logTransitionException(e);
        } catch (TransitionGUIException e) {
            // A GUI exception carrying the host-authentication error code means invalid
            // credentials; any other GUI exception is treated as not reachable.
            if ((e != null) && (e.getErrorCode() == ErrorEnum.E_HOST_AUTHENTICATION_FAILED.getCode())) {
                systemDetails.setStatus(SystemDetails.Status.INVALID_CREDEBTIALS);
            } else {
                systemDetails.setStatus(SystemDetails.Status.SYSTEM_NOTREACHBLE);
            }
            TransitionGUIExceptionHandler.logTransitionException(e);
        } catch (Exception e) {
            // Anything not caught above leaves the system NOTREADY.
            systemDetails.setStatus(SystemDetails.Status.NOTREADY);
            TransitionGUIExceptionHandler.logTransitionException(e);
        }
    }

    /**
     * This method will modify the details of a System in Credential Bank using Transition Zapi adapter.
     * 
     * @param inventoryCollectDetails
     *            Objects that need be modified in Credential Bank
     * @param userName
     * @param password
     * @return the given systems with updated status
     * @throws TransitionGUIException
     */
    public List<SystemDetails> modifySystemsDetails(List<SystemDetails> inventoryCollectDetails, String userName,
            String password) throws TransitionGUIException {
        logger.info("modifySystemsDetails(): Update system details.");
        // A null list is returned as null without any work.
        if (inventoryCollectDetails != null) {
            for (SystemDetails systemDetails : inventoryCollectDetails) {
                try {
                    String systemType = TransitionAdapterUtil.getSystemType(systemDetails.getSystemType());
                    if ("ontap".equalsIgnoreCase(systemType)) {
                        // A storage system used in projects is skipped: it gets its cached status,
                        // its credentials stay as they are, and continue also skips the cache
                        // update below.
                        boolean usedInProjects = findOntapSystemUsedInProjects(systemDetails);
                        if (usedInProjects) {
                            continue;
                        }
                    }
                    // Credentials are replaced with validate false, then getSystemDetails
                    // reconnects with them to set the real status and update the cache.
                    transitionZapiAdapter.modifyCredential(systemDetails.getSystemAddress(), userName, password,
                            systemType, false);
                    getSystemDetails(systemDetails);
                } catch (ApiProtocolException e) {
                    systemDetails.setStatus(SystemDetails.Status.SYSTEM_NOTREACHBLE);
                    TransitionGUIExceptionHandler.logTransitionException(e);
                } catch (HostProtocolException e) {
                    systemDetails.setStatus(SystemDetails.Status.INVALID_PROTOCOL);
                    TransitionGUIExceptionHandler.logTransitionException(e);
                } catch (HostTimeoutException e) {
                    systemDetails.setStatus(SystemDetails.Status.SYSTEM_NOTREACHBLE);
                    TransitionGUIExceptionHandler.logTransitionException(e);
                } catch (HostApiException e) {
                    systemDetails.setStatus(SystemDetails.Status.SYSTEM_NOTREACHBLE);
                    TransitionGUIExceptionHandler.logTransitionException(e);
                } catch (HostAuthenticationException e) {
                    // Credential failures also move a storage system's controller or cluster to
                    // the non-added cache with a credentials-missing status.
                    systemDetails.setStatus(SystemDetails.Status.INVALID_CREDEBTIALS);
                    updateSystemDetailsInMigration(systemDetails);
                    TransitionGUIExceptionHandler.logTransitionException(e);
                } catch (CredentialBankException e) {
                    systemDetails.setStatus(SystemDetails.Status.INVALID_CREDEBTIALS);
                    updateSystemDetailsInMigration(systemDetails);
                    TransitionGUIExceptionHandler.logTransitionException(e);
                } catch (Exception e) {
                    systemDetails.setStatus(SystemDetails.Status.NOTREADY);
                    TransitionGUIExceptionHandler.logTransitionException(e);
                }
                // Every system not skipped is written to the cache, so a failure status set in the
                // catch blocks above shows up; after a success this repeats the update
                // getSystemDetails already made.
                TransitionAdapterUtil.updateSystemDetailsInCache(systemDetails);
            }
        }
        logger.info("modifySystemsDetails(): Updated system details.");
        // The same list is returned, with its entries changed in place.
        return inventoryCollectDetails;
    }

    /**
     * This method will be used to get all system details from specified file. Invalid entries are returned as read;
     * valid entries are de-duplicated and added to the Credential Bank. It contains all critical information required
     * for making connection with the system (Windows or Linux or cDOT or 7Mode)
     * 
     * @param filename
     *            file that contains all the details of that needs to be imported
     * @return systemDetailsList List of imported systems
     * @throws TransitionGUIException
     */
    public List<SystemDetails> getSystemDetailsFromImportFile(String filename) throws TransitionGUIException {
        logger.info("getSystemDetailsFromImportFile(): Import system details from file '{}'.", filename);
        List<SystemDetails> systemDetailsList = new ArrayList<SystemDetails>();
        // Each parsed row is a map keyed by column name; every row becomes a new object with the
        // ADD action.
        ImportSystemDetails importDataFromFile = new ImportSystemDetails();
        List<Map<String, String>> systemDetailsMapList = importDataFromFile.getSystemDetailsFromTextFile(filename);
        for (Map<String, String> systemDetailsMap : systemDetailsMapList) {

            SystemDetails systemDetails = new SystemDetails();

            systemDetails.setSystemName(systemDetailsMap.get("HostName"));
            systemDetails.setSystemAddress(systemDetailsMap.get("IPAddress"));
            systemDetails.setSystemType(systemDetailsMap.get("SystemType"));
            systemDetails.setInvalidPattern(systemDetailsMap.get("Invalid_pattern"));
            systemDetails.setSystemAction(SystemAction.ADD);
            String userName = systemDetailsMap.get("UserName");
            String passWord = systemDetailsMap.get("Password");

            if (systemDetailsMap.get("Status") != null
                    && !"Invalid".equalsIgnoreCase(systemDetailsMap
                            .get("Status"))) {
                // Frame system details object and add System Details to credential bank
                SystemDetails systemDetailsRef = removeDuplicateSystemDetails(systemDetailsList, systemDetails,
                        userName, passWord);
                // Null only for a row with neither name nor address; such a row is dropped and
                // does not appear in the result at all.
                if (systemDetailsRef != null) {
                    systemDetailsList.add(addSystemDetails(systemDetailsRef, userName, passWord, false, false, true));
                }
            } else {
                systemDetailsList.add(systemDetails);
            }
        }
        logger.info("getSystemDetailsFromImportFile(): Imported system details from file '{}'.", filename);
        return systemDetailsList;
    }

    /**
     * Matches on equal non-null names or equal non-null addresses and removes every match from the
     * list in place; invalid rows already in the list can be removed too.
     */
    private SystemDetails removeDuplicateSystemDetails(List<SystemDetails> systemDetailsList,
            SystemDetails systemDetails, String userName, String passWord) throws TransitionGUIException {
        if (systemDetails.getSystemName() == null && systemDetails.getSystemAddress() == null) {
            return null;
        }
        if ((systemDetailsList != null) && (systemDetailsList.size() > 0)) {
            Iterator<SystemDetails> systemDetailsItr = systemDetailsList.iterator();
            while (systemDetailsItr.hasNext()) {
                SystemDetails systemDetailsFromList = systemDetailsItr.next();
                if (((systemDetailsFromList.getSystemName() != null && systemDetails.getSystemName() != null) && (systemDetailsFromList
                        .getSystemName().equals(systemDetails.getSystemName())))
                        || ((systemDetailsFromList.getSystemAddress() != null && systemDetails.getSystemAddress() != null) && (systemDetailsFromList
                                .getSystemAddress().equals(systemDetails.getSystemAddress())))) {
                    logger.debug(
                            "getSystemDetailsFromImportFile(): Duplicate entry exists on importing file host name:'{}' IP Address '{}'.",
                            systemDetails.getSystemName(), systemDetails.getSystemAddress());
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that removing from the list inside this loop would raise.
                    systemDetailsItr.remove();
                }
            }
        }
        // Returns the same object it was given, not a copy, once earlier duplicates are gone.
        return systemDetails;
    }

    public List<SystemDetails> importInventoryCollectXML(String filename) throws TransitionGUIException {
        List<SystemDetails> systemDetailsList = new ArrayList<SystemDetails>();
        ImportSystemDetails importSystemDetails = new ImportSystemDetails();
        List<SystemDetails> systemDetailsListFromXml = importSystemDetails.getSystemDetailsFromInventoryXMLFile(filename);
        // An empty parse result is passed to handleGenericException; if that returns, the loop has
        // nothing to add and an empty list is returned.
        if (systemDetailsListFromXml != null && systemDetailsListFromXml.isEmpty()) {
            TransitionGUIExceptionHandler.handleGenericException(new TransitionGUIException(
                    MsgKey.GUI_XML_INVALID_COLLECTXML_FILE.localize()));
        }
        for (SystemDetails systemDetails : systemDetailsListFromXml) {
            // Entries without an invalid pattern are added with empty credentials, no validation
            // and the XML-import flag set; the rest are returned as read.
            if (systemDetails.getInvalidPattern() == null) {
                systemDetailsList.add(addSystemDetails(systemDetails, NO_USER_NAME, NO_PASSWORD, false, true, false));
            } else {
                systemDetailsList.add(systemDetails);
            }
        }
        return systemDetailsList;
    }

    private boolean findOntapSystemUsedInProjects(SystemDetails systemDetails) throws TransitionGUIException {
        // Sets the migration flag and copies the cached status whether or not the system is used,
        // so a system that goes on to be modified starts with its cached status.
        boolean usedInProjects = transitionZapiAdapter.isOntapSystemUsedInProjects(systemDetails.getSystemAddress());
        systemDetails.setUsedInMigration(usedInProjects);
        SystemDetails systemDetailsFromCache = getSystemDetailsFromCache(systemDetails.getSystemAddress());
        if (systemDetailsFromCache != null) {
            systemDetails.setStatus(systemDetailsFromCache.getStatus());
        }
        return usedInProjects;
    }

    public List<String> getcDOTVersion() throws TransitionGUIException {
        List<String> supportedVersionList = VersionUtils.getSupportedCDOTVersions();
        // Sorts the list in place in reverse String order, not numeric order: for "9.10" and "9.9"
        // the result is "9.9" then "9.10".
        Collections.sort(supportedVersionList, Collections.reverseOrder());
        return supportedVersionList;
    }
}
