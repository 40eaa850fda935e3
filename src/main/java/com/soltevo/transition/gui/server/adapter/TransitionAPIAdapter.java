/*
 * Connects the GUI server layer to the transition session API. Most public methods either receive
 * a TransitionSession or load one by name, then call one or more session operations. Any
 * TransitionException they raise is logged and passed to
 * TransitionGUIExceptionHandler.handleTransitionException. Subproject setup follows the session's
 * own order: createSession builds the session, addFiler verifies and attaches the 7-Mode
 * controller, addVolume registers each source volume with an empty target, and addTargetVolume
 * later fills that target in through modifyVolumePair. Where a method returns a value after
 * calling the handler, callers receive that value (null, false, "" or a fresh DTO) only if the
 * handler returns instead of throwing.
 */
package com.soltevo.transition.gui.server.adapter;

import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.transition.ClusterModeLifInformation;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.api.transition.StorageSystemInfo7Mode;
import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.container.ClusterInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.ProjectCreatedBy;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.util.CifsAuditConfigUtil;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.util.SevenModeHostType;
import com.soltevo.transition.common.util.ontap.OnTapCifs7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapCifsCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapWaflCModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.CbtProjectVolume7ModeInfo;
import com.soltevo.transition.gui.shared.LifInformation;
import com.soltevo.transition.gui.shared.PrimaryStorageInfo;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionSessionBasicDetails;
import com.soltevo.transition.gui.shared.TransitionState;
import com.soltevo.transition.gui.util.ObjectUtil;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.SevenModeVolumeInfo;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.information.TransitionSessionInMememoryInformation;
import com.soltevo.transition.session.util.SessionUtil;
import com.soltevo.transition.session.util.ValidationUtil;
import com.soltevo.transition.session.util.VerificationUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpSession;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class responsible to make calls to different
 * <code>Transition Session APIs.</code>
 * This class implements the <code>ITransitionAPIAdapter</code> interface.
 * 
 * The methods of <code>TransitionAPIAdapter</code> work as follows
 * 1. create session - based on the type of session created will return
 * a appropriate session of ontap transition project api
 */
public class TransitionAPIAdapter implements ITransitionAPIAdapter {

	private static final Logger logger = LoggerFactory.getLogger(TransitionAPIAdapter.class);
	/**
	 * The only instance field; just getTotalMigrationSize uses it, to add up the sizes of the
	 * session's 7-Mode volumes through ZAPI calls.
	 */
	TransitionZapiAdapter transitionZapiAdapter = new TransitionZapiAdapter();
	/**
	 * Length to which an over-long target volume name is cut in addTargetVolume before the numeric
	 * suffix is added. The cut applies only when base plus "_" plus index exceeds 203 characters,
	 * so a 210-character name tried with index 4 becomes its first 190 characters plus "_4", 192
	 * characters in all.
	 */
	public static final transient int TRUNCATE_LENGTH = 190;

	/**
	 * @param sessionName
	 *            - Name of the session that needs to be created
	 * @param sessionType
	 *            - Type of the session
	 * @return The created transitionSession object
	 * @throws TransitionGUIException
	 */
	@Override
	public TransitionSession createSession(String sessionName, String sessionType) throws TransitionGUIException {
		// Stays null if creation fails, so a caller sees null only when the exception handler
		// returns instead of throwing.
		TransitionSession transitionSession = null;
		try {
			logger.info("Create Session:'{} and session type: '{}", sessionName, sessionType);
			// The type string is mapped by getTransitionSessionType, which yields null for
			// anything other than exactly "STANDALONE", "PRIMARY" or "SECONDARY"; that null is
			// passed to the session factory as it is.
			transitionSession = TransitionSession.createTransitionSession(sessionName,
					getTransitionSessionType(sessionType));
			// Records ProjectCreatedBy.GUI as the creator on the newly built session before it is
			// returned.
			transitionSession.setProjectCreatedBy(ProjectCreatedBy.GUI);
		} catch (TransitionException transitionException) {
			logger.error("Error occured while executing createSession: '{}' ",
					transitionException.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}
		return transitionSession;
	}

	/**
	 * Attaches a 7-Mode controller and vFiler to the session, but only after verifying them
	 * through ZAPI. The same session object is returned; its filer info is not set if verification
	 * fails and the handler returns.
	 */
	@Override
	public TransitionSession addFiler(TransitionSession transitionSession, String hostName, String vFilerName)
			throws TransitionGUIException {
		try {
			// A blank or null vFiler name is replaced by "vfiler0" before the runner is built and
			// before the filer info is stored, so addFiler(s, "ctrl1", "") stores vFiler
			// "vfiler0".
			if (StringUtils.isBlank(vFilerName)) {
				vFilerName = "vfiler0";
			}
			// This runner targets the given host and vFiler and is used only for the verification
			// call below.
			ZapiRunner7Mode localZapiRunner = ObjectUtil.getZapiRunner7ModeInstance(hostName, vFilerName);
			logger.debug("addFiler :Set Filer Info for Session : filerName :'{} and vfilerName: '{}", hostName,
					vFilerName);
			StorageSystemInfo7Mode storageSystemInfo7Mode = new StorageSystemInfo7Mode();
			storageSystemInfo7Mode.setStorageSystemName(hostName);
			storageSystemInfo7Mode.setVfilerName(vFilerName);
			// The session type and the host-type argument are passed to the verifier. Any failure
			// raises a TransitionException, so setFilerInfo below runs only for a host that
			// passed.
			VerificationUtil.verify7ModeStorageSystemInfo(localZapiRunner, storageSystemInfo7Mode,
					transitionSession.getType().toString(), SevenModeHostType.MANAGEMENT_ONLY_HOST);
			logger.debug("7-Mode system info validation success");
			// getTransitionSessionDetails later reads this third value back through
			// getAltIpAddress as the multipath IP, which is empty at this point.
			transitionSession.setFilerInfo(hostName, vFilerName, ""); // Set an
																		// empty
																		// data
																		// Alt.
																		// IP
		} catch (TransitionException transitionException) {
			// A management-only host error is reported with a localized message naming the
			// controller IP resolved from the host name. If that handler call returns, the generic
			// handling below still runs for the original exception.
			if (transitionException.getErrorCode() == ErrorEnum.E_MANAGEMENT_ONLY_HOST_OR_IP.getCode()) {
				TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(MsgKey.GUI_CONTROLLER_IP_INVALID.localize(TransitionAdapterUtil.getControllerIPAddress(hostName))));
			}
			logger.error("Error occured while executing addFiler: '{}' ", transitionException.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}
		return transitionSession;
	}

	/**
	 * Registers a 7-Mode source volume in the session with an empty target name; addTargetVolume
	 * supplies the target and aggregate afterwards.
	 */
	@Override
	public TransitionSession addVolume(TransitionSession transitionSession, String originVolume)
			throws TransitionGUIException {
		try {
			logger.debug("addVolume : Associate volume to session : originVolume ; '{}", originVolume);
			transitionSession.addVolumePair(originVolume, "");
		} catch (TransitionException transitionException) {
			// A missing 7-Mode volume and a volume belonging to another vFiler both produce the
			// same localized message, which names the session rather than the volume.
			if (transitionException.getErrorCode() == ErrorEnum.E_7MODE_VOLUME_NAME_DOES_NOT_EXIST.getCode()
					|| transitionException.getErrorCode() == ErrorEnum.E_VOLUME_DOES_NOT_BELONG_TO_VFILER.getCode()) {
				TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(MsgKey.GUI_VOLUME_DOES_NOT_BELONG_TO_SAME_VFILER.localize(transitionSession.getSessionName())));
			}
			logger.error("Error occured while executing addVolume: '{}' ", transitionException.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}
		return transitionSession;
	}

	/**
	 * Stores the target volume and aggregate for a source volume that was already added. Returns
	 * the name actually chosen, which differs from the requested one when that name is already
	 * taken on the SVM.
	 */
	@Override
	public String addTargetVolume(TransitionSession transSession, String originVolume, String targetVolume,
			String aggregate, String buttonName, String hasTargetVolumeRenamedByUser) throws TransitionGUIException {
		try {
			logger.debug("addTargetVolume : Associate target volume to session :targetVolume : '{}", targetVolume);
			// If the target volume already exists on the SVM, pick a free name with a numeric suffix
			if (null != transSession.getClusterInfo() && !transSession.isNewVserver()
					&& StringUtils.isNotBlank(aggregate) && null != transSession.getZapiRunners()) {
				OnTapWaflCModeOps waflCModeOps = ObjectUtil.getOntapWaflCModeOpsInstance(
						transSession.getHostNameCMode(), transSession.getVserverName());
				if (null != waflCModeOps) {
					// A non-null result means a volume with the requested name already exists on
					// the SVM, which starts the search for a free suffixed name.
					VolumeAttributes volAttrsCMode = waflCModeOps.directFetchVserverVolAttrs(targetVolume);
					if (null != volAttrsCMode) {
						// Forcing the flag to "no" changes the guard below: when buttonName is
						// "next", modifyVolumePair is then skipped and the suffixed name is only
						// returned to the caller.
						hasTargetVolumeRenamedByUser = "no";
						int idx = 0;
						String newVolName = null;
						// Tries targetVolume_0, targetVolume_1 and so on, one ZAPI lookup each,
						// until a name is not found on the SVM. For example, with "vol1" and
						// "vol1_0" taken and "vol1_1" free, the loop ends with "vol1_1".
						do {
							newVolName = targetVolume + "_" + idx;
							// Avoid being too long: cut the base name and keep the suffix
							if (newVolName.length() > 203) {
								newVolName = targetVolume
										.substring(0, TransitionAPIAdapter.TRUNCATE_LENGTH) + "_" + idx;
							}
							volAttrsCMode = waflCModeOps.directFetchVserverVolAttrs(newVolName);
							idx++;
						} while (null != volAttrsCMode);
						targetVolume = newVolName;
					}
				}
			}
			/*
			 * The check for next button avoids duplicate volume entries when a
			 * user clicks on next after backing out from the summary page.
			 */
			if (!"next".equalsIgnoreCase(buttonName)
					|| !"no".equalsIgnoreCase(hasTargetVolumeRenamedByUser)) {
				transSession.modifyVolumePair(originVolume, targetVolume, aggregate);
				logger.debug("Added Target volume :'{}' into session:", targetVolume);
			}

		} catch (TransitionException transitionException) {
			logger.error("Error while adding target volume: '{}' ", transitionException.getMessage());
			// A duplicate-entry error is reported with a message naming the target volume (after
			// any suffixing) and the session. For other codes, or if that handler returns, the
			// generic handler below is used.
			if (transitionException.getErrorCode() == ErrorEnum.E_DUPLICATE_ENTRY.getCode()) {
				TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(MsgKey.APIHANDLER_SESSION_DUPLICATE_TARGET_VOL.localize(targetVolume,
						transSession.getSessionName())));
			}
			logger.error("Error occured while executing addTargetVolume: '{}' ", transitionException.getMessage());
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}
		// Returned even after a handled failure, so the caller gets the possibly suffixed name
		// whether or not it was stored.
		return targetVolume;
	}

	/**
	 * 
	 * @param sessionType
	 *            - Transition session type name
	 * @return - The corresponding Transition session type
	 */
	@Override
	public TransitionSessionType getTransitionSessionType(String sessionType) {
		TransitionSessionType type = null;
		// Matching is exact and case-sensitive, so "primary" or any other string leaves the type
		// null; a null argument throws NullPointerException from equals.
		if (sessionType.equals("STANDALONE")) {
			type = TransitionSessionType.STANDALONE;
		} else if (sessionType.equals("PRIMARY")) {
			type = TransitionSessionType.PRIMARY;
		} else if (sessionType.equals("SECONDARY")) {
			type = TransitionSessionType.SECONDARY;
		}
		logger.debug("getTransitionSessionType : Returns the appropriate session type : '{}", type);
		return type;
	}

	/**
	 * @param sessionFromName
	 *            - Old name of session
	 * @param sessionToName
	 *            - New name of session
	 * @return session - Session with new name
	 * @throws TransitionGUIException
	 */
	@Override
	public TransitionSession renameSession(String sessionFromName, String sessionToName)
			throws TransitionGUIException {
		// Remains null if the new name is rejected or the lookup fails and the handler returns.
		TransitionSession newSession = null;

		logger.info("renameSession: Renames the session from '{}' to '{}'", sessionFromName, sessionToName);

		try {
			// The new name is validated before the session is loaded, so a rejected name stops the
			// method before anything is renamed.
			ValidationUtil.sessionValidateSessionName(sessionToName);
			newSession = TransitionSession.getTransitionSession(sessionFromName);
			// The loaded session object is renamed in place and then returned, so the caller holds
			// it under its new name.
			newSession.renameTo(sessionToName);
		} catch (TransitionException transitionException) {
			logger.error("Error occured while executing renameSession: '{}' ",
					transitionException.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}

		return newSession;
	}

	/**
	 * @param sessionName
	 *            - Name of session
	 */
	public void deleteSession(String sessionName) throws TransitionGUIException {
		TransitionSession transSession = null;
		try {
			// The session is loaded by name and then deleted through its own method; the info log
			// is written only after the deletion call returns.
			transSession = TransitionSession.getTransitionSession(sessionName);
			transSession.deleteTransitionSession();
			logger.info("deleteSession: Deletes the session: '{}'", sessionName);
		} catch (TransitionException transitionException) {
			logger.error("Error occured while executing deleteSession: '{}' ",
					transitionException.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}

	}

	/**
	 * Adds the Lif information to the session
	 * 
	 * @param transitionSession
	 * @param ipv4Address
	 * @param netmask
	 * @param defaultGateway
	 * @param homeNode
	 * @param homePort
	 * @return result of adding the full Lif information, false if it failed
	 * @throws TransitionGUIException
	 */
	@Override
	public Boolean addLifToSession(TransitionSession transitionSession, String ipv4Address, String netmask,
			String defaultGateway, String homeNode, String homePort) throws TransitionGUIException {
		try {
			logger.info("addLifToSession :ipvAddress: '{}', netmask : '{}' ", ipv4Address, netmask);
			logger.info("defaultGateway : '{}',homeNode : '{}' ", defaultGateway, homeNode);

			// Returns the session's own result for adding a LIF with every attribute filled in.
			return transitionSession.addLif(new LifInfo(ipv4Address, netmask, defaultGateway, homeNode, homePort));
		} catch (TransitionException exception) {
			logger.error("Error occured while executing addLifToSession: '{}' ", exception.getLocalizedMessage());
			// When the session reports E_LIF_ATTRIBUTES_PROVIDED, addLif is retried with only the
			// IPv4 address and all other attributes null. The retry's result is discarded, and the
			// method still returns false.
			if (exception.getErrorCode() == ErrorEnum.E_LIF_ATTRIBUTES_PROVIDED.getCode()) {
				try {
					logger.warn("Warning while adding lif to session: '{}' ", exception.getLocalizedMessage());
					transitionSession.addLif(new LifInfo(ipv4Address, null, null, null, null));
				} catch (TransitionSessionException e) {
					TransitionGUIExceptionHandler.handleTransitionException(e);
				} catch (CredentialBankException e) {
					TransitionGUIExceptionHandler.handleTransitionException(e);
				} catch (ZapiExecutionException e) {
					TransitionGUIExceptionHandler.handleTransitionException(e);
				}
			} else {
				TransitionGUIExceptionHandler.handleTransitionException(exception);
			}
			return false;
		}
	}

	/**
	 * This method is used to add the Lif in session
	 * 
	 * @param transitionSession
	 * @param ipv4Address
	 * @param netmask
	 * @param defaultGateway
	 * @param homeNode
	 * @param homePort
	 * @param subproject
	 * @return result of adding the full Lif information, false if it failed
	 * @throws TransitionGUIException
	 */
	@Override
	public Boolean addLifToSession(TransitionSession transitionSession, String ipv4Address, String netmask,
			String defaultGateway, String homeNode, String homePort, SubProject subproject)
			throws TransitionGUIException {
		// Same flow as the overload without a subproject; in addition, the fallback path records
		// the address in the subproject's LIF list.
		try {
			logger.info("addLifToSession :ipvAddress: '{}', netmask : '{}' ", ipv4Address, netmask);
			logger.info("defaultGateway : '{}',homeNode : '{}' ", defaultGateway, homeNode);
			return transitionSession.addLif(new LifInfo(ipv4Address, netmask, defaultGateway, homeNode, homePort));
		} catch (TransitionException exception) {
			logger.error("Error occured while executing addLifToSession: '{}' ", exception.getLocalizedMessage());
			if (exception.getErrorCode() == ErrorEnum.E_LIF_ATTRIBUTES_PROVIDED.getCode()) {
				try {
					logger.warn("Warning while adding lif to session:'{}' ", exception.getLocalizedMessage());
					transitionSession.addLif(new LifInfo(ipv4Address, null, null, null, null));
				} catch (TransitionSessionException e) {
					TransitionGUIExceptionHandler.handleTransitionException(e);
				} catch (CredentialBankException e) {
					TransitionGUIExceptionHandler.handleTransitionException(e);
				} catch (ZapiExecutionException e) {
					TransitionGUIExceptionHandler.handleTransitionException(e);
				}
				// After the IP-only retry, a LifInformation carrying just the IPv4 address is
				// appended to the subproject's list. This happens even if the retry failed and its
				// handler returned, and no check for duplicates is made.
				LifInformation lif = new LifInformation();
				lif.setIpv4Address(ipv4Address);
				subproject.getLifInfos().add(lif);
			} else {
				TransitionGUIExceptionHandler.handleTransitionException(exception);
			}
			return false;
		}
	}

	/**
	 * Return the state of the session
	 * 
	 * @param sessionName
	 *            - Name of session
	 * @return 	returns the state and sub state for sessionName
	 * @throws TransitionGUIException
	 */
	public TransitionState getTransitionSessionState(String sessionName) throws TransitionGUIException {

		// A fresh state object is returned even when the lookup fails and the handler returns; its
		// fields then keep their defaults.
		TransitionState transiitonState = new TransitionState();

		logger.info("getTransitionSessionState : Gets the session copy status for subproject-'{}'", sessionName);

		try {
			TransitionSession session = TransitionSession.getTransitionSession(sessionName);
			// Both state and sub-state are translated from session values to GUI values by
			// TransitionAdapterUtil, each from the same loaded session.
			transiitonState.setSessionState(
					TransitionAdapterUtil.convertTrasitionSessionStateToGUISessionState(session));
			transiitonState.setSessionSubState(
					TransitionAdapterUtil.convertTrasitionSessionSubStateToGUISessionSubState(session));
		} catch (TransitionException transitionException) {
			logger.error("Error occured while executing getSessionCopyStatus: '{}' ",
					transitionException.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}

		logger.debug("Transition State is : '{}' and SubState is : '{}'", transiitonState.getSessionState(),
				transiitonState.getSessionSubState());

		return transiitonState;
	}

	/**
	 * @param transitionSessionName
	 *            - Name of session
	 * @param clusterName
	 *            - Name of cluster to be associated with transition session
	 * @param vServerName
	 *            - Name of vServer to be associated with transition session
	 * @throws TransitionGUIException
	 */
	@Override
	public void setClusterInfo(String transitionSessionName, String clusterName, String vServerName)
			throws TransitionGUIException {
		try {
			TransitionSession session = TransitionSession.getTransitionSession(transitionSessionName);
			logger.debug(
					"setClusterInfo : Setting or modifying cluster info in session: clusterName :'{} and SVM Name : '{}",clusterName,vServerName);
			// The first call on a session sets its cluster info; later calls, for example after
			// the user changes the cluster or SVM, modify the existing info instead.
			if (null == session.getClusterInfo()) {
				session.setClusterInfo(clusterName, vServerName);
			} else {
				// After the session is created if the cluster/cifs server is
				// modified,"ModifyCluster info API is called for the same
				session.modifyClusterInfo(clusterName, vServerName);
			}
		} catch (TransitionException transitionException) {
			logger.error("Error occured while executing setClusterInfo: '{}' ",
					transitionException.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}
	}

	/**
	 * 
	 * @param transitionSessionName
	 *            - Name of session
	 * @param scheduleName
	 *            - Name of schedule
	 * @return boolean - if schedule name is modified after create session.
	 * @throws TransitionGUIException
	 */
	@Override
	public boolean setScheduleName(String transitionSessionName, String scheduleName) throws TransitionGUIException {
		boolean isModified = false;
		try {
			TransitionSession session = TransitionSession.getTransitionSession(transitionSessionName);
			logger.debug("setScheduleName : Setting schedule name :'{}'",scheduleName);
			// isModified becomes true only when a schedule was already set and differs from the
			// new one by case-sensitive equals. For example, null to "daily" returns false,
			// "daily" to "hourly" returns true, and "daily" to "daily" returns false.
			if (null != session.getScheduleName()) {
				if (!(session.getScheduleName().equals(scheduleName))) {
					isModified = true;
				}
			}
			// The new name is stored in every successful case, including when it equals the
			// current one.
			session.setScheduleName(scheduleName);
		} catch (TransitionException transitionException) {
			logger.error("Error occured while executing setScheduleName: '{}' ",
					transitionException.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}
		return isModified;
	}

	/**
	 * @param sessionName
	 *            - Name of session
	 * @return - basic details of the session
	 * @throws TransitionGUIException
	 */
	public TransitionSessionBasicDetails getTransitionSessionDetails(String sessionName)
			throws TransitionGUIException {
		TransitionSession session = null;
		// If the lookup fails, the DTO's fields keep their defaults; below, null session values
		// are stored as empty strings.
		TransitionSessionBasicDetails sessionBasicDetails = new TransitionSessionBasicDetails();

		logger.debug("getTransitionSessionDetails :Fetch transition session details for subproject- '{}' ",sessionName);

		try {
			session = TransitionSession.getTransitionSession(sessionName);

			logger.debug("Fetching basic details for session : '{} ", sessionName);
			// getClusterName returns "" on error, so a blank cluster name falls back to the
			// session's C-mode host name.
			String clusterName = getClusterName(session);
			if (StringUtils.isBlank(clusterName)) {
				sessionBasicDetails.setClusterName(session.getHostNameCMode());
			} else {
				sessionBasicDetails.setClusterName(clusterName);
			}

			String vserverName = "";
			if (session.getVserverName() != null) {
				vserverName = session.getVserverName();
			}
			sessionBasicDetails.setVserverName(vserverName);

			String vFilerName = "";
			if (session.getVfiler() != null) {
				vFilerName = session.getVfiler();
			}

			sessionBasicDetails.setvFilerName(vFilerName);

			String hostName7Mode = "";
			if (session.getHostName7Mode() != null) {
				hostName7Mode = session.getHostName7Mode();
			}

			sessionBasicDetails.setHostName7Mode(hostName7Mode);

			// Counts the 7-Mode volumes currently paired in the session.
			sessionBasicDetails.setNoOfVolume(session.get7ModeVolumes().size());

			String snapMirrorScheduleName = "";
			if (session.getScheduleName() != null) {
				snapMirrorScheduleName = session.getScheduleName();
			}

			sessionBasicDetails.setSnapMirrorScheduleName(snapMirrorScheduleName);

			// STANDALONE is the default value, replaced by the session's own type name.
			String transitionSessionType = TransitionSessionType.STANDALONE.name();
			if (session.getType().name() != null) {
				transitionSessionType = session.getType().name();
			}
			sessionBasicDetails.setTransitionSessionType(transitionSessionType);

			//Add DatCopy and Alternative IP addresses
			if (null != session.getFilerInfo()) {
				sessionBasicDetails.setDataCopyIP(session.getFilerInfo().getDataCopyIpAddress());
				sessionBasicDetails.setMultiPathIp(session.getFilerInfo().getAltIpAddress());
			}

		} catch (TransitionException transitionException) {
			logger.error("Error occured while executing getTransitionSessionDetails: '{}' ",
					transitionException.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}

		return sessionBasicDetails;
	}

	/**
	 * @param session
	 *            - transition session
	 * @return - name of cluster
	 */
	public String getClusterName(TransitionSession session) {
		// Errors are logged with their stack trace and turned into "", so this method never passes
		// a TransitionException on to its callers.
		try {
			logger.debug("getClusterName : Fetches cluster name from session");
			return session.getClusterName();
		} catch (TransitionException e) {
			TransitionGUIExceptionHandler.logStackTrace(e);
		}
		return "";
	}

	/**
	 * 
	 * @param sessionName
	 *            - Name of session
	 * @return- volume size
	 * @throws TransitionGUIException
	 */
	public String getTotalMigrationSize(String sessionName) throws TransitionGUIException {

		TransitionSession session = null;
		// Stays "" for aborted or completed sessions, and when a ZAPI call fails with an empty
		// message.
		String migrationSize = "";
		logger.debug("getTotalMigrationSize : Returns total volume size to be migrated for session :'{}",sessionName);
		try {
			session = TransitionSession.getTransitionSession(sessionName);
			String hostName7Mode = session.getHostName7Mode();
			String vFilerName = session.getVfiler();
			// The state is turned into its string form because TransitionAdapterUtil checks for
			// aborted and completed sessions using that string.
			String sessionState = SessionUtil.getTransitionSessionStateStr(session.getState());
			BigDecimal totalVolumesSize;
			if (!TransitionAdapterUtil.isSessionAbortedorCompleted(sessionState)) {
				// Adds up the sizes of all 7-Mode volumes in the session through ZAPI calls on the
				// session's controller and vFiler.
				totalVolumesSize = transitionZapiAdapter
						.getVolumeTotalSize(session.get7ModeVolumes(), hostName7Mode, vFilerName);
				// Uses floatValue and appends "GB" without converting units, so a total of 12.50
				// becomes "12.5GB".
				migrationSize = totalVolumesSize.floatValue() + "GB";
			}
		} catch (TransitionGUIException exception) {
			if (!"".equals(exception.getMessage())) {
				TransitionGUIExceptionHandler.logStackTrace(exception);
				throw (exception);
			} else {
				logger.error("Exception : Empty message exception thrown on making zapi call '{}' ",
						exception.getMessage());
			}
		}

		catch (TransitionException transitionException) {
			// Any other transition error goes to the common handler, leaving migrationSize at ""
			// if that handler returns.
			logger.error("Error occured while executing getTotalMigrationSize: '{}' ",
					transitionException.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}

		return migrationSize;
	}

	/**
	 * @param sessionName
	 *            - Name of session
	 * @return - TransitionSession object
	 * @throws TransitionGUIException
	 */
	public TransitionSession getTransitionSession(String sessionName) throws TransitionGUIException {
		// Stays null only if the lookup fails and the handler returns. Several methods in this
		// class call this method so that lookup errors are converted in one place.
		TransitionSession session = null;
		try {
			logger.debug("getTransitionSession : Retrieves session details : '{}'", sessionName);
			session = TransitionSession.getTransitionSession(sessionName);
		} catch (TransitionException transitionException) {
			logger.error("Error occured while executing getTransitionSession: '{}' ",
					transitionException.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}
		return session;
	}

	/**
	 * @param time
	 *            - time in seconds to be converted
	 * @return- time as days, hours, minutes and seconds
	 */
	public String getTimeInHHMMSS(long time) {
		logger.trace("getTimeInHHMMSS : Returns time in HHMMSS format");
		// Each component is what remains after the larger units are removed. For 90061 seconds:
		// day = 1, hours = 25 - 24 = 1, minute = 1501 - 1500 = 1, and second = 90061 - 90060 = 1,
		// giving "1 Day 1 hours 1 min 1 sec ".
		long day = time / (3600 * 24);
		long hours = (time / 3600) - (day * 24);
		long minute = (time / 60) - ((hours + (day * 24)) * 60);
		long second = time - (((minute + (hours + (day * 24)) * 60)) * 60);

		// Zero components are left out, so 3600 gives "1 hours " and 0 gives "", and the output
		// keeps a trailing space. Negative input also gives "", because integer division truncates
		// toward zero and every component is then zero or negative.
		StringBuilder timeInhhmmdd = new StringBuilder();
		if (day > 0) {
			timeInhhmmdd.append(day);
			timeInhhmmdd.append(" Day ");
		}

		if (hours > 0) {
			timeInhhmmdd.append(hours);
			timeInhhmmdd.append(" hours ");
		}

		if (minute > 0) {
			timeInhhmmdd.append(minute);
			timeInhhmmdd.append(" min ");
		}

		if (second > 0) {
			timeInhhmmdd.append(second);
			timeInhhmmdd.append(" sec ");
		}
		return timeInhhmmdd.toString();
	}

	/**
	 * This method rollback the changes made in the transition session if the
	 * migrate request API call fails
	 * 
	 * @param session
	 * @param volumeMap
	 * @param oldLifList
	 * @throws TransitionGUIException
	 */
	public void rollbackChanges(TransitionSession session, Map<String, CmodeVolumeInfo> volumeMap,
			List<ClusterModeLifInformation> oldLifList) throws TransitionGUIException {
		try {
			// Restores the volume pairs and LIFs saved before a failed migrate request; each
			// volumeMap entry maps a 7-Mode volume name to its saved C-mode volume info.
			Iterator<Map.Entry<String, CmodeVolumeInfo>> it = volumeMap.entrySet().iterator();
			logger.info("rollbackChanges : Changes are rollbacked when issue is found while modifying cluster info in session :'{}'",session.getSessionName());
			while (it.hasNext()) {
				Map.Entry<String, CmodeVolumeInfo> entry = it.next();
				String sevenModeVolume = entry.getKey();
				CmodeVolumeInfo cModeVolumeInfo = entry.getValue();
				String cModeVolumeName = "";
				String cModeVolumeAggr = "";
				// A null value restores the pair with an empty target name and an empty aggregate.
				if (null != cModeVolumeInfo) {
					cModeVolumeName = cModeVolumeInfo.getVolumeName();
					cModeVolumeAggr = cModeVolumeInfo.getAggregate();
				}
				// Only volumes no longer in the session are re-added, so pairs that are still
				// present keep their current target and aggregate.
				if (!session.hasSevenModeVolume(sevenModeVolume)) {
					session.addVolumePair(sevenModeVolume, cModeVolumeName, cModeVolumeAggr);
				}
			}
			// LIFs are matched by IP address; an address already in the session keeps its current
			// attributes and is not overwritten by the saved ones.
			for (ClusterModeLifInformation lif : oldLifList) {
				if (!session.hasCmodeLIf(lif.getIpAddress())) {
					session.addLif(new LifInfo(lif.getIpAddress(), lif.getNetmask(), lif.getDefaultGateway(),
							lif.getHomeNode(), lif.getHomePort()));
				}
			}
		} catch (TransitionException transitionException) {
			logger.error("Error occured while executing rollbackChanges: '{}' ",
					transitionException.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}
	}

	/**
	 * This method remove the Lif information stored in session
	 * @param session
	 * @throws TransitionSessionException
	 * @throws TransitionGUIException
	 */
	@Override
	public void removeLifInfoFromSession(TransitionSession session)
			throws TransitionSessionException, TransitionGUIException {

		// The list is read first, and each LIF is then removed by its IP address. Session
		// exceptions reach the caller directly instead of going through the GUI handler.
		List<ClusterModeLifInformation> lifList = SessionUtil.getLifInfoList(session);
		logger.info("removeLifInfoFromSession :  Removes all the migrating lif info from session :'{}'",session.getSessionName());
		for (ClusterModeLifInformation lifInfoObj : lifList) {
			session.removeLif(lifInfoObj.getIpAddress());
		}

	}

	/**
	 * @param sessionName
	 *            - Name of session
	 * @return boolean
	 * @throws TransitionGUIException
	 */
	public boolean isClusterConfigured(String sessionName) throws TransitionGUIException {

		try {
			TransitionSession session = TransitionSession.getTransitionSession(sessionName);
			logger.debug("isClusterConfigured : Checks if cluster is configured for subproject-'{}' ",sessionName);
			ClusterInfo clusterInfo = session.getClusterInfo();
			// The cluster counts as configured when cluster info exists and has a host name. True
			// is also returned if the lookup failed and the handler returned, and only
			// TransitionSessionException is caught here.
			if (clusterInfo == null || clusterInfo.getHostName() == null) {
				return false;
			}
		} catch (TransitionSessionException transitionException) {
			logger.error("Error occured while executing isClusterConfigured: '{}' ",
					transitionException.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}
		return true;
	}

	/**
	 * Sets the primary storage info of a secondary subproject into http session
	 * 
	 * @param subProject
	 *            - subproject
	 * @param httpSession
	 *            - http session
	 */
	public void setPrimaryInfoInToHttpSession(SubProject subProject, HttpSession httpSession) {
		// Only SECONDARY subprojects, compared case-insensitively, are handled; for any other type
		// the HTTP session is left untouched.
		if ("SECONDARY".equalsIgnoreCase(subProject.getType())) {
			try {
				logger.debug("setPrimaryInfoInToHttpSession : Sets the primary info in to http session for subproject : '{}'", subProject.getName());
				TransitionSession session = TransitionSession.getTransitionSession(subProject.getName());
				Map<String, SevenModePrimaryInfo> map = session.getSevenModePrimaryStorageInfoMap();
				// The GUI map is keyed by 7-Mode source host, and each value holds that host's
				// source and destination volume lists, added into new PrimaryStorageInfo objects.
				Map<String, PrimaryStorageInfo> httpMap = new HashMap<String, PrimaryStorageInfo>();
				Iterator<Map.Entry<String, SevenModePrimaryInfo>> primaryStorageInfoMapIterator = map.entrySet().iterator();
				PrimaryStorageInfo info = null;
				while (primaryStorageInfoMapIterator.hasNext()) {
					Map.Entry<String, SevenModePrimaryInfo> entry = primaryStorageInfoMapIterator.next();
					String sourceHost = entry.getKey();
					SevenModePrimaryInfo sevenModePrimaryInfo = entry.getValue();
					info = new PrimaryStorageInfo();
					info.getSourceVolumes().addAll(sevenModePrimaryInfo.getSourceVolumesList());
					info.getDestVolumes().addAll(sevenModePrimaryInfo.getDestinationVolumesList());
					httpMap.put(sourceHost, info);
				}
				// Replaces any previous "primaryStorageInfos" attribute. On a lookup or read error
				// this line is not reached: the error is only logged and the old attribute stays.
				httpSession.setAttribute("primaryStorageInfos", httpMap);
			} catch (TransitionException e) {
				logger.error("Error while creating session name : '{}' : '{}' ", subProject.getName(),
						e.getMessage());
			}
		}
	}

	/**
	 * This method removes the lif from the session
	 */
	@Override
	public LifInfo removeLifFromSession(TransitionSession transitionSession, String ipv4Address)
			throws TransitionGUIException {
		try {
			logger.info("removeLifFromSession : Removes LIF information from the session :'{}'",ipv4Address);   
			// Returns the LifInfo the session reports as removed, or null if removal failed and
			// the handler returned.
			return transitionSession.removeLif(ipv4Address);
		} catch (TransitionSessionException transitionException) {
			logger.error("Error occured while executing removeLifFromSession: '{}' ",
					transitionException.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}
		return null;
	}

	/**
	 * This method modify the LIF information in transition session
	 * 
	 * @param transitionSession
	 * @param iPv4Address
	 * @param netmask
	 * @param defaultGateway
	 * @param homeNode
	 * @param homePort
	 * @return result of the modification, false if it failed
	 * @throws TransitionGUIException
	 */
	@Override
	public Boolean modifyLIFInSession(TransitionSession transitionSession, String iPv4Address, String netmask,
			String defaultGateway, String homeNode, String homePort) throws TransitionGUIException {
		try {
			logger.info("modifyLIFInSession : Modify LIF information in the session: ipv4Address: '{}'",iPv4Address);
			// Passes a LifInfo built from these values to the session and returns its result. Each
			// of the three checked exception types is logged and handed to the common handler,
			// after which false is returned.
			return transitionSession
					.modifyLif(new LifInfo(iPv4Address, netmask, defaultGateway, homeNode, homePort));
		} catch (TransitionSessionException transitionSessionException) {
			logger.error("Error occured while executing modifyLIFInSession: '{}' ",
					transitionSessionException.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(transitionSessionException);
		} catch (CredentialBankException credentialBankException) {
			logger.error("Error occured while executing modifyLIFInSession: '{}' ",
					credentialBankException.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(credentialBankException);
		} catch (ZapiExecutionException zapiExecutionException) {
			logger.error("Error occured while executing modifyLIFInSession: '{}' ",
					zapiExecutionException.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(zapiExecutionException);
		}
		return false;
	}

	/**
	 * This method checks if the session can be created for the controller
	 */
	public boolean canCreateSessionWithController(String controllerAddress, String type)
			throws TransitionGUIException {
		// An unrecognised type string maps to null; in that case no check is made and true is
		// returned.
		TransitionSessionType sessionType = getTransitionSessionType(type);
		boolean canCreateSession = true;
		logger.debug("canCreateSessionWithController : Checks if the session can be created for controller: '{}'.",controllerAddress);
		if (sessionType != null) {
			try {
				// Asks the in-memory session information whether a session of this type can be
				// created with the given 7-Mode controller address.
				canCreateSession = TransitionSessionInMememoryInformation
						.canCreateSessionWith7modeController(controllerAddress, sessionType);
			} catch (CredentialBankException e) {
				logger.error("Error while verifying if new subproject can be created with :'{}' : '{}' ",
						controllerAddress, e.getMessage());
				logger.error("Error occured while executing maxControllerLimitReached: '{}' ", e.getLocalizedMessage());
				TransitionGUIExceptionHandler.handleTransitionException(e);
			} catch (ZapiExecutionException e) {
				logger.error("Error while verifying if new subproject can be created with : '{}' : '{}' ",
						controllerAddress, e.getMessage());
				logger.error("Error occured while executing maxControllerLimitReached: '{}' ", e.getLocalizedMessage());
				TransitionGUIExceptionHandler.handleTransitionException(e);
			}
		}
		return canCreateSession;
	}

	/**
	 * Cluster limit is no longer checked; always returns false
	 */
	@Override
	public boolean maxClusterLimitReached(String clusterAddress, String subProjectName) throws TransitionGUIException {
		logger.debug("maxClusterLimitReached : Cluster limit relaxed now,no checks required");
		return false;

	}

	/**
	 * Returns true if audit configuration can be transitioned.
	 *
	 * @param subprojectName the input parameter subprojectName
	 * @param cluster the input parameter cluster
	 * @param vServer the input parameter vServer
	 * @return true, if is audit config to be transitioned
	 * @throws TransitionGUIException Generic Exception for Transition related activities
	 */
	@Override
	public boolean isAuditConfigToBeTransitioned(String subprojectName, String cluster, String vServer)
			throws TransitionGUIException {
		try {
			// Uses this adapter's getTransitionSession, so a failed lookup has already been
			// converted there.
			TransitionSession session = getTransitionSession(subprojectName);
			logger.debug("isAuditConfigToBeTransitioned : Checks if audit path is set to SVM for subproject " + subprojectName
					+ " with cluster " + cluster + " and SVM" + vServer);
			// The 7-Mode runner comes from the host and vFiler stored in the session, while the
			// C-mode runner uses the cluster and SVM passed in, which need not match the session's
			// own cluster info. Both 7-Mode ops objects share one runner.
			ZapiRunner7Mode zapiRunner7Mode = ObjectUtil.getZapiRunner7ModeInstance(session.getHostName7Mode(),
					session.getVfiler());
			ZapiRunnerCMode zapiRunnerCMode = ObjectUtil.getZapiRunnerCModeInstance(cluster, vServer);
			OnTapGeneric7ModeOps generic7ModeOps = new OnTapGeneric7ModeOps(zapiRunner7Mode);
			OnTapCifs7ModeOps cifs7ModeOps = new OnTapCifs7ModeOps(zapiRunner7Mode);
			OnTapCifsCModeOps cifsCModeOps = new OnTapCifsCModeOps(zapiRunnerCMode);
			CifsAuditConfigUtil cifsAuditConfigUtil = new CifsAuditConfigUtil(generic7ModeOps, cifs7ModeOps,
					cifsCModeOps);
			// The answer comes from CifsAuditConfigUtil, built from the 7-Mode generic and CIFS
			// operations and the C-mode CIFS operations.
			return cifsAuditConfigUtil.isAuditConfigToBeTransitioned();
		} catch (TransitionException e) {
			logger.error("Error occured while executing isAuditConfigToBeTransitioned: '{}' ", e.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(e);
		}
		return false;
	}

	/**
	 * Gets the property set in the transition session.
	 */
	public TransitionSessionProperty getSessionProperty(String subprojectName, SessionPropertyNameEnums sessionPropertyName)
			throws TransitionGUIException {
		try {
			logger.debug("getSessionProperty: Gets the getSessionProperty that is set in transition session : '{}' SessionPropertyNameEnums : '{}" ,subprojectName,sessionPropertyName.getPropertyName());
			TransitionSession session = getTransitionSession(subprojectName);
			// The lookup key is the enum's property name string; both branches below return the
			// same value, which is null when the property is absent.
			TransitionSessionProperty property = getProperty(session, sessionPropertyName.getPropertyName());
			if (null == property) {
				return null;
			} else {
				return property;
			}
		} catch (TransitionException e) {
			logger.error("Error occured while executing getVServerAuditPath: '{}' ", e.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(e);
		}
		return null;
	}

	/**
	 * Sets the value of an existing property in the transition session.
	 */
	public void setSessionProperty(String subprojectName, SessionPropertyNameEnums sessionPropertyName,String sessionPropertyValue) throws TransitionGUIException {
		try {
			logger.debug("setSessionProperty: Set the SessionProperty into transition session  Value: '{}' : SessionPropertyNameEnums : '{}'" ,sessionPropertyValue,sessionPropertyName.getPropertyName());
			TransitionSession session = getTransitionSession(subprojectName);
			TransitionSessionProperty property = getProperty(session, sessionPropertyName.getPropertyName());
			// Only properties already in the session's map are updated. A name that is not present
			// is silently ignored, and no new property is created.
			if (null != property) {
				session.setProperty(property.getPropertyName(), sessionPropertyValue);
			}
		} catch (TransitionException e) {
			logger.error("Error occured while executing setSessionProperty: '{}' ", e.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(e);
		}
	}

	@Override
	public TransitionSessionProperty getProperty(TransitionSession session, String propertyName)
			throws TransitionSessionException {
		TransitionSessionProperty sessionProperty = null;
		// A session with no property map yields null, as does a name missing from the map.
		Map<String, TransitionSessionProperty> propertyMap = session.getPropertyMap();
		if (null != propertyMap) {
			sessionProperty = propertyMap.get(propertyName);
		}
		return sessionProperty;
	}

	/**
	 * @param session
	 *            - object of session
	 * @return list of lifs
	 */

	@Override
	public List<ClusterModeLifInformation> getLifInfoList(TransitionSession session)
			throws TransitionSessionException {
		// Delegates to SessionUtil; exceptions are not converted to GUI exceptions here.
		List<ClusterModeLifInformation> lifList = SessionUtil.getLifInfoList(session);
		return lifList;
	}

	/**
	 * @param session
	 *            - object of session
	 * @return set of volumes
	 */
	@Override
	public Set<String> get7ModeVolumes(TransitionSession session) throws TransitionSessionException {
		return session.get7ModeVolumes();

	}

	/**
	 * @param session
	 *            - object of session
	 * @return cluster host name
	 */
	@Override
	public String getClusterInfo(TransitionSession session) throws TransitionSessionException {
		// Reads the host name directly from the cluster info, so call it only once cluster info is
		// set, for example after isClusterConfigured returns true.
		return session.getClusterInfo().getHostName();
	}

	/**
	 * @param session
	 *            - object of session
	 * @param clusterName
	 *            - name of cluster
	 * @param vServerName
	 *            - name of SVM
	 * @throws TransitionException 
	 */
	@Override
	public void modifyClusterInfo(TransitionSession session, String clusterName, String vServerName) throws TransitionException {
		// Unlike setClusterInfo, this always modifies the existing info and lets
		// TransitionException reach the caller.
		session.modifyClusterInfo(clusterName, vServerName);

	}

	/**
	 * @param session
	 *            - object of session
	 * @param propertyName
	 *            - name of property to reset
	 */
	@Override
	public void resetProperty(TransitionSession session, String propertyName) throws TransitionSessionException {
		session.resetProperty(propertyName);

	}

	/**
	 * @param session
	 *            - object of session
	 * @param vol
	 *            - 7 mode volume name
	 * @param targetVol
	 *            - target volume name
	 */
	@Override
	public void addVolumePair(TransitionSession session, String vol, String targetVol)
			throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
		// Uses the two-argument form with no aggregate; checked exceptions reach the caller
		// unconverted.
		session.addVolumePair(vol, targetVol);

	}

	/**
	 * @param session
	 *            - object of session
	 * @param ipAddress
	 *            - lif ip address
	 * @param netmask
	 *            - lif netmask
	 */
	@Override
	public void addLif(TransitionSession session, String ipAddress, String netmask, String defaultGateway,
			String homeNode, String homePort)
					throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
		// Adds the LIF built from the separate values without the IP-only fallback that
		// addLifToSession uses.
		session.addLif(new LifInfo(ipAddress, netmask, defaultGateway, homeNode, homePort));

	}

	/**
	 * @param sessionObj
	 *            - object of session
	 * @return state of the session as string
	 */
	public String getSessionStatus(TransitionSession sessionObj) throws TransitionSessionException {
		// Converts the session's state to the string form that TransitionAdapterUtil's
		// aborted-or-completed check works with.
		return SessionUtil.getTransitionSessionStateStr(sessionObj.getState());
	}

	/**
	 * @param sessionName
	 *            - name of session
	 * @return active schedule name, or null for aborted or completed sessions
	 */
	public String getCurrentActiveSchedule(String sessionName) throws TransitionGUIException {
		logger.debug("getCurrentActiveSchedule: Fetching active schedule for the session: '{}'.", sessionName);
		String activeSchedule = null;
		TransitionSession transitionSession;
		// The lookup happens outside the try, so any lookup error has already been handled inside
		// getTransitionSession.
		transitionSession = getTransitionSession(sessionName);

		try {
			/*
			 * Populate active schedule only for sessions which are neither
			 * aborted nor completed. For all the other cases active schedule
			 * is set to null by default
			 */
			if (transitionSession.getState() != TransitionSessionState.ABORTED
					&& transitionSession.getState() != TransitionSessionState.COMPLETED) {
				activeSchedule = transitionSession.getCurrentStreamManagementScheduleName();
			}
		} catch (TransitionException e) {
			TransitionGUIExceptionHandler.handleTransitionException(e);
		}

		logger.debug(
				"getCurrentActiveSchedule: Successfully fetched active schedule for the session: '{}'. Active schedule: '{}'.",
				sessionName, activeSchedule);
		return activeSchedule;
	}

	/**
	 * Converts the session's 7-Mode volume info map into GUI rows, each holding the volume name,
	 * its getVolumeSMType value and its SnapLock type. A null or empty map gives an empty list,
	 * and row order follows the map's iteration order.
	 */
	public List<CbtProjectVolume7ModeInfo> getSevenModeVolumeInfoList(TransitionSession session) throws TransitionSessionException {
		final List<CbtProjectVolume7ModeInfo> sevenModeVolumeInfoList = new ArrayList<>();
		final Map<String, SevenModeVolumeInfo> sevenModeVolumeInfoMap = session.getSevenModeVolumeInfoMap();
		if (MapUtils.isNotEmpty(sevenModeVolumeInfoMap)) {
			for (final Map.Entry<String, SevenModeVolumeInfo> entry : sevenModeVolumeInfoMap.entrySet()) {
				final SevenModeVolumeInfo volumeInfo = entry.getValue();
				final CbtProjectVolume7ModeInfo sevenModeVolumeInfo = new CbtProjectVolume7ModeInfo(entry.getKey(), volumeInfo.getVolumeSMType(), volumeInfo.getSnapLockType());
				sevenModeVolumeInfoList.add(sevenModeVolumeInfo);
			}
		}
		return sevenModeVolumeInfoList;
	}
}
