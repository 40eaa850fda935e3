/*
 * Adapts GUI requests to the transition session layer: each public method looks up or builds a
 * TransitionSession by name, calls into it or into the job, ZAPI and session utilities, and maps
 * the results into GUI transfer objects such as VolumeStatus, SubProject and
 * TransitionSessionBasicDetails. Most methods catch TransitionException and pass it to
 * TransitionGUIExceptionHandler, then return whatever default they had built so far. A typical
 * setup flow is createSession, addFiler, setClusterInfo, addVolume, addTargetVolume and
 * addLifToSession, followed by the precheck, start, pause, resume and complete job calls. Status
 * methods compare against the copy-status strings from SessionUtil to decide what progress and
 * size to report. The one instance field, a TransitionZapiAdapter, is shared by every method that
 * needs live volume, snapmirror or controller data.
 */
package com.soltevo.transition.gui.server.adapter;

import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.transition.ClusterModeLifInformation;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.api.transition.StorageSystemInfo7Mode;
import com.soltevo.transition.api.transition.VolumePairInfo;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.SevenModeHostType;
import com.soltevo.transition.common.util.ontap.OnTapWaflCModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.AggregateVolume;
import com.soltevo.transition.gui.shared.ControllerInfo;
import com.soltevo.transition.gui.shared.LifInformation;
import com.soltevo.transition.gui.shared.MigratedNetworkAddressInfo;
import com.soltevo.transition.gui.shared.PrimaryStorageInfo;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.TransitionConstant;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionSessionBasicDetails;
import com.soltevo.transition.gui.shared.Volume;
import com.soltevo.transition.gui.shared.VolumeStatus;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;
import com.soltevo.transition.jobmanager.CompleteJob;
import com.soltevo.transition.jobmanager.PauseJob;
import com.soltevo.transition.jobmanager.PrecheckJob;
import com.soltevo.transition.jobmanager.ResumeJob;
import com.soltevo.transition.jobmanager.StartJob;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.ClusterInfo;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.TransitionSessionStatus;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;
import com.soltevo.transition.session.util.ValidationUtil;
import com.soltevo.transition.session.util.VerificationUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * It is used for preparing global session
 */
public class TransitionAPIAdapter implements ITransitionAPIAdapter
{
	private static final Logger logger = LoggerFactory.getLogger(TransitionAPIAdapter.class);

	/**
	 * Shared ZAPI helper used for volume pair and snapmirror data, volume sizes, controller and
	 * vfiler details, and the volume list of a subproject; it is created once per adapter
	 * instance.
	 */
	TransitionZapiAdapter transitionZapiAdapter = new TransitionZapiAdapter();

	/**
	 * It is used for creating session
	 */
	@Override
	public TransitionSession createSession(final String sessionName, final String sessionType) throws TransitionGUIException
	{
		TransitionSession transitionSession = null;
		try
		{
			logger.info("Create Session:" + sessionName);
			// The session type string is first mapped by getTransitionSessionType, so a string
			// that matches none of the three constants reaches createTransitionSession as a null
			// type.
			transitionSession = TransitionSession.createTransitionSession(sessionName, getTransitionSessionType(sessionType));

		}
		catch (TransitionException transitionException)
		{
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}
		return transitionSession;
	}

	/**
	 * It is used for adding filer info in
	 * session
	 */
	@Override
	public TransitionSession addFiler(TransitionSession transitionSession, String hostName, String vFilerName) throws TransitionGUIException
	{

		try
		{

			// A blank or null vfiler name is replaced by "vfiler0" before use, so the runner, the
			// verification and the stored filer info all carry that name;
			// populateSubProjectDetails later treats "vfiler0" as the case with no vfiler to
			// resolve.
			if (StringUtils.isBlank(vFilerName))
			{
				vFilerName = "vfiler0";
			}

			// This runner exists only to let verify7ModeStorageSystemInfo query the host; it is
			// not stored in the session.
			ZapiRunner7Mode localZapiRunner = new ZapiRunner7Mode(hostName, vFilerName);
			logger.info("Set Filer Info for Session");
			StorageSystemInfo7Mode storageSystemInfo7Mode = new StorageSystemInfo7Mode();
			storageSystemInfo7Mode.setStorageSystemName(hostName);
			storageSystemInfo7Mode.setVfilerName(vFilerName);
			// Perform validation on the storage system details.
			VerificationUtil.verify7ModeStorageSystemInfo(localZapiRunner, storageSystemInfo7Mode, transitionSession.getType().toString(),
					SevenModeHostType.MANAGEMENT_AND_DATA_COPY_HOST);

			logger.debug("Validation success");

			// Filer info is written only after verification has returned without throwing, so a
			// host that fails validation never reaches the session; the third argument is passed
			// as an empty string.
			transitionSession.setFilerInfo(hostName, vFilerName, "");

		}
		catch (TransitionException transitionException)
		{
			// The management-only-host error is first reported with a localized message that names
			// the controller IP derived from hostName; the original exception is then handed to
			// the handler as well.
			if (transitionException.getErrorCode() == ErrorEnum.E_MANAGEMENT_ONLY_HOST_OR_IP.getCode())
			{
				TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(MsgKey.GUI_CONTROLLER_IP_INVALID
						.localize(TransitionAdapterUtil.getControllerIPAddress(hostName))));
			}
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);

		}
		return transitionSession;
	}

	/**
	 * It is used for adding volume in
	 * session
	 */
	@Override
	public TransitionSession addVolume(TransitionSession transitionSession, String originVolume) throws TransitionGUIException
	{
		try
		{
			logger.info("Associate volume to session");
			// The volume is added with an empty target name; the C-mode target and aggregate are
			// filled in later by addTargetVolume through modifyVolumePair.
			transitionSession.addVolumePair(originVolume, "");
		}
		catch (TransitionException transitionException)
		{
			// Both a missing 7-Mode volume and a volume outside the session's vfiler are reported
			// with the same vfiler-membership message naming the subproject, before the original
			// exception is also handled.
			if (transitionException.getErrorCode() == ErrorEnum.E_7MODE_VOLUME_NAME_DOES_NOT_EXIST.getCode()
					|| transitionException.getErrorCode() == ErrorEnum.E_VOLUME_DOES_NOT_BELONG_TO_VFILER.getCode())
			{
				TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(
						"All volumes in Subproject " + transitionSession.getSessionName() + " do not belong to the same vfiler"));
			}
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}
		return transitionSession;
	}

	/**
	 * It is used for adding Target Volumes in
	 * session
	 */
	@Override
	public String addTargetVolume(TransitionSession transSession, String originVolume, String targetVolume, String aggregate)
			throws TransitionGUIException
	{
		try
		{
			logger.info("Associate target volume to session");
			// Collision checking on the cluster runs only when cluster info is set, the session
			// uses an existing vserver rather than a new one, an aggregate is given and ZAPI
			// runners are available; otherwise the requested name is used unchanged.
			if ((null != transSession.getClusterInfo()) && !transSession.isNewVserver() && StringUtils.isNotBlank(aggregate)
					&& (null != transSession.getZapiRunners()))
			{
				OnTapWaflCModeOps waflCModeOps = new OnTapWaflCModeOps(transSession.getZapiRunners().getZapiRunnerCMode());
				if (null != waflCModeOps)
				{
					// A non-null attribute result means a volume with this name already exists on
					// the vserver.
					VolumeAttributes volAttrsCMode = waflCModeOps.fetchVserverVolAttrs(targetVolume);
					if (null != volAttrsCMode)
					{
						// volume name already taken
						int idx = 0;
						String newVolName = null;
						// Suffixes are tried from _0 upward, always appended to the original name
						// and not to the previous try. For example, if "vol1" and "vol1_0" both
						// exist and "vol1_1" does not, the loop stops with newVolName "vol1_1".
						do
						{
							newVolName = targetVolume + "_" + idx;
							volAttrsCMode = waflCModeOps.fetchVserverVolAttrs(newVolName);
							idx++;
						}
						while (null != volAttrsCMode);

						targetVolume = newVolName;
						logger.info("Target volume name:" + targetVolume);
					}
				}
			}
			// The pair is updated with the final name, which may be the renamed one, together with
			// the aggregate.
			transSession.modifyVolumePair(originVolume, targetVolume, aggregate);
		}
		catch (TransitionException transitionException)
		{
			logger.error("Error while adding target volume:" + transitionException.getMessage());
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}
		// The name actually stored is returned so the caller can show a renamed target volume to
		// the user.
		return targetVolume;
	}

	/**
	 * It will return session type based on
	 * form input
	 */
	@Override
	public TransitionSessionType getTransitionSessionType(String SessionType)
	{
		// Matching uses case-sensitive equals against the three constants; any other value returns
		// null, and a null argument throws NullPointerException.
		if (SessionType.equals(TransitionConstant.STANDALONE))
			return TransitionSessionType.STANDALONE;
		if (SessionType.equals(TransitionConstant.PRIMARY))
			return TransitionSessionType.PRIMARY;
		if (SessionType.equals(TransitionConstant.SECONDARY))
			return TransitionSessionType.SECONDARY;
		return null;
	}

	/**
	 * It is used for renaming session name
	 */
	@Override
	public TransitionSession renameSession(final String SessionFromName, final String SessionToName) throws TransitionGUIException
	{
		TransitionSession newSession = null;
		try
		{
			// The new name is validated before the stored session is loaded, so an invalid name
			// fails before renameTo is reached.
			ValidationUtil.sessionValidateSessionName(SessionToName);

			newSession = TransitionSession.getTransitionSession(SessionFromName);

			newSession.renameTo(SessionToName);
		}
		catch (TransitionException transitionException)
		{
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}
		return newSession;
	}

	/**
	 * It is used for DELETE transition session.
	 * 
	 * @param SessionName
	 * @throws TransitionGUIException
	 */
	public void deleteSession(String SessionName) throws TransitionGUIException
	{
		TransitionSession transSession = null;
		try
		{
			transSession = TransitionSession.getTransitionSession(SessionName);
			transSession.deleteTransitionSession();
		}
		catch (TransitionException transitionException)
		{
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}

	}

	/**
	 * Returns the boolean from TransitionSession.addLif; false is returned only when an exception
	 * was caught and the handler returned without throwing.
	 */
	@Override
	public Boolean addLifToSession(TransitionSession transitionSession, String ipv4Address, String netmask, String defaultGateway,
			String homeNode, String homePort) throws TransitionGUIException
	{

		try
		{
			logger.info("Add Lif:" + ipv4Address + "**" + netmask + "**" + defaultGateway + "**" + homeNode + "**" + homePort);

			return transitionSession.addLif(ipv4Address, netmask, defaultGateway, homeNode, homePort);
		}
		catch (TransitionException exception)
		{
			logger.error("Exception while adding LIF:" + exception.getMessage());
			TransitionGUIExceptionHandler.handleTransitionException(exception);
		}

		return false;
	}

	/**
	 * it is used for starting job for the
	 * session.
	 * 
	 * @param sessionName
	 * @throws TransitionGUIException
	 */
	public UUID startJob(String sessionName) throws TransitionGUIException
	{
		StartJob startJob = null;

		try
		{
			// Each job method builds its job object from the session name and returns the job's
			// unique id so the GUI can track that job.
			startJob = new StartJob(sessionName);
		}
		catch (TransitionException transitionException)
		{
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}

		return startJob.getJobInfo().getUniqueId();
	}

	/**
	 * it is used to resume job for the
	 * sessionName
	 * 
	 * @param sessionName
	 * @throws TransitionGUIException
	 */
	public UUID resumeJob(String sessionName) throws TransitionGUIException
	{
		ResumeJob resumeJob = null;

		try
		{
			resumeJob = new ResumeJob(sessionName);
		}
		catch (TransitionException transitionException)
		{
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}
		return resumeJob.getJobInfo().getUniqueId();

	}

	/**
	 * it is used for perform prechecks on
	 * specified session
	 * 
	 * @param sessionName
	 * @throws TransitionGUIException
	 */
	public UUID precheckJob(String sessionName) throws TransitionGUIException
	{
		PrecheckJob precheckJob = null;
		try
		{
			// The second constructor argument is passed as false here.
			precheckJob = new PrecheckJob(sessionName, false);
		}
		catch (TransitionException transitionException)
		{
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}

		return precheckJob.getJobInfo().getUniqueId();

	}

	/**
	 * it is used for pause job on specified
	 * session
	 * 
	 * @param sessionName
	 * @throws TransitionGUIException
	 */
	public UUID pauseJob(String sessionName) throws TransitionGUIException
	{
		PauseJob pauseJob = null;

		try
		{
			pauseJob = new PauseJob(sessionName);
		}
		catch (TransitionException transitionException)
		{
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}
		return pauseJob.getJobInfo().getUniqueId();

	}

	/**
	 * it is used for COMPLETED job
	 * 
	 * @param sessionName
	 * @throws TransitionGUIException
	 */
	public UUID compleJob(String sessionName) throws TransitionGUIException
	{
		CompleteJob completeJob = null;
		try
		{
			completeJob = new CompleteJob(sessionName);
		}
		catch (TransitionException transitionException)
		{
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}
		return completeJob.getJobInfo().getUniqueId();

	}

	/**
	 * It returns overall session status
	 * (COPY type).
	 * 
	 * @param sessionName
	 * @return String of status
	 * @throws TransitionGUIException
	 */
	public String getSessionCopyStatus(String sessionName) throws TransitionGUIException
	{

		// An empty string is returned if the session lookup fails and the handler returns.
		String sessionStatus = "";
		try
		{
			TransitionSession session = TransitionSession.getTransitionSession(sessionName);
			TransitionSessionStatus sessionStatusObj = session.getStatus();
			// populating session info
			if (sessionStatusObj == TransitionSessionStatus.COPY)
			{
				sessionStatus = SessionUtil.getSessionCopyStatus(session);
			}
			else
			{
				// displaying status based on session
				// status.
				sessionStatus = SessionUtil.getTransitionSessionStatusStr(sessionStatusObj);
			}
		}
		catch (TransitionException transitionException)
		{
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}
		logger.debug("Transition session '" + sessionName + "' status is : " + sessionStatus);
		return sessionStatus;
	}

	/**
	 * It used for set clusterinfo in
	 * TransitionSession.
	 * 
	 * @param transitionSessionName
	 * @param clusterName
	 * @param vServerName
	 * @throws TransitionGUIException
	 */
	@Override
	public void setClusterInfo(String transitionSessionName, String clusterName, String vServerName) throws TransitionGUIException
	{
		try
		{
			TransitionSession session = TransitionSession.getTransitionSession(transitionSessionName);
			// The first call on a session sets cluster info; later calls modify the existing entry
			// instead.
			if (null == session.getClusterInfo())
			{
				session.setClusterInfo(clusterName, vServerName);
			}
			else
			{
				session.modifyClusterInfo(clusterName, vServerName);
			}
		}
		catch (TransitionException transitionException)
		{
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}
	}

	/**
	 * set snapmirror schedulename in session
	 * object.
	 */
	@Override
	public boolean setScheduleName(String transitionSessionName, String scheduleName) throws TransitionGUIException
	{
		try
		{
			TransitionSession session = TransitionSession.getTransitionSession(transitionSessionName);
			session.setScheduleName(scheduleName);
		}
		catch (TransitionException transitionException)
		{
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);

		}
		return false;
	}

	/**
	 * Returns the LIF information of the session.
	 */
	public List<MigratedNetworkAddressInfo> getLifInfoList(String transitionSessionName) throws TransitionGUIException
	{
		// Each cluster-mode LIF is mapped field by field, with its IP address becoming the network
		// address and its home node becoming the destination node; an empty list is returned when
		// the session has no LIFs or the lookup fails.
		List<MigratedNetworkAddressInfo> lifInfoList = new ArrayList<MigratedNetworkAddressInfo>();
		try
		{
			TransitionSession sessionObj = TransitionSession.getTransitionSession(transitionSessionName);

			List<ClusterModeLifInformation> lifList = SessionUtil.getLifInfoList(sessionObj);
			logger.debug("Successfully retrieved LIF list of size" + lifList.size() + "for session: " + transitionSessionName);

			for (ClusterModeLifInformation lifInfoObj : lifList)
			{
				MigratedNetworkAddressInfo lifInfo = new MigratedNetworkAddressInfo();
				lifInfo.setNetworkAddress(lifInfoObj.getIpAddress());
				lifInfo.setDesNode(lifInfoObj.getHomeNode());
				lifInfo.setHomePort(lifInfoObj.getHomePort());
				lifInfo.setDefaultGateway(lifInfoObj.getDefaultGateway());
				lifInfo.setNetmask(lifInfoObj.getNetmask());
				lifInfoList.add(lifInfo);
			}

		}
		catch (TransitionException transitionException)
		{
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);

		}

		return lifInfoList;
	}

	/**
	 * It will get volume name and its
	 * corresponding relation shipstatus ,lastUpdate
	 * and progress found between origin and target
	 * volume
	 * 
	 * @param sessionName
	 * @throws TransitionGUIException
	 */
	public List<VolumeStatus> getVolumeSMStatus(String sessionName) throws TransitionGUIException
	{
		List<VolumeStatus> listOfVolumeSMStatus = new ArrayList<VolumeStatus>();

		try
		{
			TransitionSession sessionObj = TransitionSession.getTransitionSession(sessionName);
			// The copy status is computed once for the whole session and is applied to every
			// volume row; it also decides below which progress text is produced.
			String sessionStatus = SessionUtil.getSessionCopyStatus(sessionObj);

			// Pair info is fetched for every origin volume key in the session's volume map in a
			// single call.
			List<VolumePairInfo> volumePairList = transitionZapiAdapter.getVolumePairsInfo(sessionObj, sessionObj.getVolumeMap().keySet());
			String hostName7Mode = sessionObj.getHostName7Mode();
			String vFilerName = sessionObj.getVfiler();
			sessionObj.getHostNameCMode();
			sessionObj.getVserverName();
			
			for (VolumePairInfo volumePairInfoObj : volumePairList)
			{
				VolumeStatus volumeSMStatus = new VolumeStatus();
				volumeSMStatus.setStatus(sessionStatus);
				// The cast requires that the ZAPI adapter has filled each pair with a
				// GUITransitionSnapmirrorInfo.
				GUITransitionSnapmirrorInfo snapmirrorInfo = (GUITransitionSnapmirrorInfo) volumePairInfoObj.getSnapmirrorInfo();
				String volumeName = volumePairInfoObj.getVolume7Mode();
				volumeSMStatus.setVolumeName(volumeName);

				volumeSMStatus.setMirrorState(snapmirrorInfo.getMirrorState());
				volumeSMStatus.setRelationshipStatus(snapmirrorInfo.getRelationshipStatus());

				if (null != snapmirrorInfo.getSnapshotProgress())
				{
					// convert bytes to GiB
					BigDecimal divider = new BigDecimal(1.073741824E09);
					BigDecimal sizeInGB = new BigDecimal(snapmirrorInfo.getSnapshotProgress().longValue()).divide(divider).setScale(3,
							RoundingMode.FLOOR);
					Set<String> volumes = new HashSet<String>();
					volumes.add(volumeName);
					// The total size is looked up only for sessions that are neither aborted nor
					// completed, and only for this one volume.
					if (!TransitionAdapterUtil.isSessionAbortedorCompleted(sessionStatus))
					{
						BigDecimal totalVolumesSize = transitionZapiAdapter.getVolumeTotalSize(volumes, hostName7Mode, vFilerName);
						// During an update only the transferred amount is shown, such as "1.500g";
						// during a baseline the volume total is appended, such as "1.500g of
						// 10.0g". Any other status leaves progress unset.
						if (sessionStatus.equals("Copy-update"))
						{
							volumeSMStatus.setProgress(sizeInGB.toString() + "g");
						}
						else if (sessionStatus.equals("Copy-baseline"))
						{
							volumeSMStatus.setProgress(sizeInGB.toString() + "g of "
									+ totalVolumesSize.floatValue() + "g");
						}
					}

				}
				// The last transfer time and target volume name are set even when no snapshot
				// progress is reported.
				volumeSMStatus.setLastUpdate(snapmirrorInfo.getLastTransferEndTimestamp());
				// The target name is set only when C-mode volume info exists for the pair, so
				// volumes without an assigned target show none.
				if (null != volumePairInfoObj.getVolumeCModeInfo())
				{
					volumeSMStatus.setTargetVolumeName(volumePairInfoObj.getVolumeCModeInfo().getName());
				}
				listOfVolumeSMStatus.add(volumeSMStatus);
			}
		}
		catch (TransitionException exception)
		{
			TransitionGUIExceptionHandler.handleTransitionException(exception);
		}
		return listOfVolumeSMStatus;
	}

	/**
	 * It is used for details of Transition
	 * session.
	 * 
	 * @param sessionName
	 * @throws TransitionGUIException
	 */
	public TransitionSessionBasicDetails getTransitionSessionDetails(String sessionName) throws TransitionGUIException
	{
		TransitionSession session = null;
		TransitionSessionBasicDetails sessionBasicDetails = new TransitionSessionBasicDetails();
		try
		{
			session = TransitionSession.getTransitionSession(sessionName);
			logger.debug("Fetching basic details for session : " + sessionName);
			// Each optional session field is replaced by an empty string when null, so the details
			// object never carries null for cluster, vserver, vfiler, host or schedule.
			String clusterName = "";
			if (session.getClusterName() != null)
			{
				clusterName = session.getClusterName();
			}
			sessionBasicDetails.setClusterName(clusterName);

			String vserverName = "";
			if (session.getVserverName() != null)
			{
				vserverName = session.getVserverName();
			}
			sessionBasicDetails.setVserverName(vserverName);

			String vFilerName = "";
			if (session.getVfiler() != null)
			{
				vFilerName = session.getVfiler();
			}
			sessionBasicDetails.setvFilerName(vFilerName);

			String hostName7Mode = "";
			if (session.getHostName7Mode() != null)
			{
				hostName7Mode = session.getHostName7Mode();
			}
			sessionBasicDetails.setHostName7Mode(hostName7Mode);

			// The volume count is the size of the session's set of 7-Mode volumes.
			sessionBasicDetails.setNoOfVolume(session.get7ModeVolumes().size());

			String snapMirrorScheduleName = "";
			if (session.getScheduleName() != null)
			{
				snapMirrorScheduleName = session.getScheduleName();
			}
			sessionBasicDetails.setSnapMirrorScheduleName(snapMirrorScheduleName);

			String transitionSessionType = TransitionSessionType.STANDALONE.name();
			if (session.getType().name() != null)
			{
				transitionSessionType = session.getType().name();
			}
			sessionBasicDetails.setTransitionSessionType(transitionSessionType);
		}
		catch (TransitionException transitionException)
		{
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}

		return sessionBasicDetails;

	}

	/**
	 * It will give total volume size present on
	 * Session.
	 * 
	 * @param sessionName
	 * @throws TransitionGUIException
	 */
	public String getTotalMigrationSize(String sessionName) throws TransitionGUIException
	{
		TransitionSession session = null;
		String migrationSize = "";
		try
		{
			session = TransitionSession.getTransitionSession(sessionName);
			String sessionStatus = SessionUtil.getSessionCopyStatus(session);
			// Aborted or completed sessions get an empty size string; otherwise the total of all
			// 7-Mode volumes is shown with a "GB" suffix through its float value.
			if (!TransitionAdapterUtil.isSessionAbortedorCompleted(sessionStatus))
			{
				BigDecimal totalVolumesSize = transitionZapiAdapter.getVolumeTotalSize(session.get7ModeVolumes(), session.getHostName7Mode(),
						session.getVfiler());
				migrationSize = totalVolumesSize.floatValue() + "GB";
			}
		}
		catch (TransitionException transitionException)
		{
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}

		return migrationSize;
	}

	/**
	 * It is used for getting session object
	 * based on sessionName
	 * 
	 * @param sessionName
	 * @throws TransitionGUIException
	 */
	public TransitionSession getTransitionSession(String sessionName) throws TransitionGUIException
	{
		TransitionSession session = null;
		try
		{
			session = TransitionSession.getTransitionSession(sessionName);
		}
		catch (TransitionException transitionException)
		{
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}
		return session;

	}

	/**
	 * Formats a duration in seconds as days,
	 * hours, minutes and seconds
	 */
	public String getTimeInHHMMSS(long time)
	{
		// Each unit subtracts the larger units already taken. For 90061 seconds: day = 1, hours =
		// 25 - 24 = 1, minute = 1501 - 1500 = 1, second = 90061 - 90060 = 1, giving "1 Day 1 hours
		// 1 min 1 sec ".
		long day = time / (24 * 3600);
		long hours = time / 3600 - day * 24;

		long minute = time / 60 - (hours + day * 24) * 60;

		long second = time - (minute + (hours + day * 24) * 60) * 60;
		StringBuilder timeInhhmmdd = new StringBuilder();
		// Zero parts are left out and each appended part ends with a space; zero or negative input
		// returns an empty string.
		if (day > 0)
		{
			timeInhhmmdd.append(day).append(" Day ");
		}
		if (hours > 0)
		{
			timeInhhmmdd.append(hours).append(" hours ");
		}
		if (minute > 0)
		{
			timeInhhmmdd.append(minute).append(" min ");
		}
		if (second > 0)
		{
			timeInhhmmdd.append(second).append(" sec ");
		}
		return timeInhhmmdd.toString();

	}

	/**
	 * It is used for volume snapmirror details.
	 * 
	 * @param sessionName
	 * @param volumeName
	 * @throws TransitionGUIException
	 */
	public GUITransitionSnapmirrorInfo getVolumeSmDetails(String sessionName, String volumeName) throws TransitionGUIException
	{
		// A single-volume set is passed so the ZAPI call returns at most the pair for this volume;
		// null is returned when no pair is found.
		Set<String> volumeNames = new HashSet<String>();
		volumeNames.add(volumeName);
		GUITransitionSnapmirrorInfo snapmirrorInfo = null;
		try
		{
			TransitionSession sessionObj = TransitionSession.getTransitionSession(sessionName);
			List<VolumePairInfo> volumePairList = transitionZapiAdapter.getVolumePairsInfo(sessionObj, volumeNames);
			if (volumePairList.size() > 0)
			{
				snapmirrorInfo = (GUITransitionSnapmirrorInfo) volumePairList.get(0).getSnapmirrorInfo();
			}
		}
		catch (TransitionException exception)
		{
			TransitionGUIExceptionHandler.handleTransitionException(exception);

		}

		return snapmirrorInfo;
	}

	/**
	 * It is used to set value in Subproject
	 * object
	 * 
	 * @param transitionSessionName
	 * @param subproject
	 * @throws TransitionGUIException
	 */
	public void populateSubProjectDetails(String transitionSessionName, SubProject subproject) throws TransitionGUIException
	{
		TransitionSession session = null;
		try
		{
			session = TransitionSession.getTransitionSession(transitionSessionName);
			// The subproject type is taken from the session type's toString.
			subproject.setType(session.getType().toString());

			subproject.setClusterIp(TransitionAdapterUtil.getClusterIPAddress(session.getClusterName()));


			//Add a Filer Controller Info Structure to the Controller Info Object
			ControllerInfo controllerInfo = new ControllerInfo();
			// The controller address derived from the 7-Mode host name is used for every
			// controller and vfiler lookup below.
			final String controlleraddress = TransitionAdapterUtil.getControllerAddress(session.getHostName7Mode());

			//Fetch the 7-Mode Filer Information
			transitionZapiAdapter.getControllerInfo(controlleraddress, controllerInfo);

			//If the vFiler is not vFiler0 then the Value will present in the Session and show the Filer Information integrating with the VFiler where the GUI is connected to
			if(!session.getFilerInfo().getVFilerName().equals("vfiler0"))
			{

				String controllerAdressFromSM = session.getFilerInfo().getVFilerName();

				// When the stored value is a vfiler name, that name is selected and its IP
				// addresses are fetched from the controller.
				if(controllerInfo.isVfiler(controllerAdressFromSM))
				{
					controllerInfo.setSeletedVfiler(controllerAdressFromSM);
					List<String> vFiler = new ArrayList<String>();
					vFiler.add(controllerAdressFromSM);
					controllerInfo.setSelectedVfilerIPs(new ArrayList<String>(transitionZapiAdapter.fetch7ModeVfilerIPs(controlleraddress, vFiler)));

				}
				else if(controllerInfo.isVfilerIP(controllerAdressFromSM))
				{
					controllerInfo.setSeletedVfiler(transitionZapiAdapter.fetchVfilerNameByIP(controlleraddress, controllerAdressFromSM));
					List<String> vFiler = new ArrayList<String>();
					vFiler.add(controllerAdressFromSM);
					controllerInfo.setSelectedVfilerIPs(new ArrayList<String>(transitionZapiAdapter.fetch7ModeVfilerIPs(controlleraddress, vFiler)));
				}

				controllerInfo.setSeletedVfiler(session.getFilerInfo().getVFilerName());

			}



			subproject.setControllerInfo(controllerInfo);

			subproject.setClusterName(session.getClusterName());
			subproject.setFilerName(session.getHostName7Mode());
			subproject.setvServer(session.getVserverName());
			subproject.setvFilerName(session.getFilerInfo().getVFilerName());
			subproject.setScheduleName(session.getScheduleName());
			subproject.setControllerAddress(TransitionAdapterUtil.getControllerAddress(session.getHostName7Mode()));

			// LIFs, volumes and aggregate mappings are filled in after the basic fields; the
			// volume list call also receives the subproject.
			subproject.setLifInfos(getSubProjectLifInfoList(session));
			subproject.setVolumeList(getSubProjectVolumeInfoList(session, subproject));
			subproject.setAggregateVolumeList(getSubProjectAggrVolList(session, subproject));
		}
		catch (TransitionException transitionException)
		{
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}
	}

	/**
	 * Builds one entry per origin volume that has C-mode info, holding the origin name, target
	 * name and aggregate name; origin volumes whose map value is null are skipped.
	 */
	private List<AggregateVolume> getSubProjectAggrVolList(final TransitionSession session, final SubProject subproject)
			throws TransitionSessionException
	{
		ArrayList<AggregateVolume> aggrVolList = new ArrayList<AggregateVolume>();
		Map<String, CmodeVolumeInfo> volumeMap = session.getVolumeMap();
		if (null != volumeMap)
		{
			for (String originVolName : volumeMap.keySet())
			{
				CmodeVolumeInfo cmodeVolumeInfo = volumeMap.get(originVolName);
				if (null != cmodeVolumeInfo)
				{
					AggregateVolume aggregateVolume = new AggregateVolume();
					aggregateVolume.setOriginVolume(originVolName);
					aggregateVolume.setTargetVolume(cmodeVolumeInfo.getVolumeName());
					aggregateVolume.setName(cmodeVolumeInfo.getAggregate());
					aggrVolList.add(aggregateVolume);
				}
			}
		}
		return aggrVolList;
	}

	private List<Volume> getSubProjectVolumeInfoList(TransitionSession session, SubProject subproject)
			throws TransitionSessionException, TransitionGUIException
	{

		// Volume details are fetched live through the ZAPI adapter for all 7-Mode volumes of the
		// session on its host and vfiler.
		return transitionZapiAdapter.getVolumesInfo(session.get7ModeVolumes(), session.getHostName7Mode(), session.getVfiler(), subproject);
	}

	/**
	 * Maps the session's cluster-mode LIFs into the subproject's LifInformation type, with the IP
	 * address stored as the IPv4 address.
	 */
	private List<LifInformation> getSubProjectLifInfoList(TransitionSession session) throws TransitionGUIException
	{
		List<LifInformation> lifInfoList = new ArrayList<LifInformation>();
		try
		{
			List<ClusterModeLifInformation> lifList = SessionUtil.getLifInfoList(session);

			for (ClusterModeLifInformation lifInfoObj : lifList)
			{
				LifInformation lifInfo = new LifInformation();
				lifInfo.setIpv4Address(lifInfoObj.getIpAddress());
				lifInfo.setHomeNode(lifInfoObj.getHomeNode());
				lifInfo.setHomePort(lifInfoObj.getHomePort());
				lifInfo.setDefaultGateway(lifInfoObj.getDefaultGateway());
				lifInfo.setNetmask(lifInfoObj.getNetmask());
				lifInfoList.add(lifInfo);
			}

		}
		catch (TransitionException transitionException)
		{
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}

		return lifInfoList;
	}

	/**
	 * Support change in clusterName
	 * 
	 */
	@Override
	public boolean modifyClusterInfo(String transitionSessionName, String newClusterName, String vServerName) throws TransitionGUIException
	{
		// Returns true only when the new cluster name equals the old one ignoring case, meaning
		// LIFs were restored; false otherwise or when an exception is handled.
		boolean isClusterSame = false;
		try
		{
			TransitionSession session = TransitionSession.getTransitionSession(transitionSessionName);
			Set<String> volumeNames = session.get7ModeVolumes();
			// The old cluster name and LIF list are captured before the session is changed,
			// because the later comparison and the LIF restore both need the values from before
			// the change.
			String oldClusterName = session.getClusterInfo().getHostName();
			
			List<ClusterModeLifInformation> oldLifList = SessionUtil.getLifInfoList(session);

			// removing volume pairs
			for (String vol : volumeNames)
			{
				// All volume pairs and LIFs are removed before the cluster info is changed, and
				// the pairs are added back after it.
				session.removeVolumePair(vol);
			}

			// removing associated lif info
			removeLifInfoFromSession(session);
			// update new cluster info
			session.modifyClusterInfo(newClusterName, vServerName);
           
			// adding volumes pairs again
			for (String vol : volumeNames)
			{
				// Pairs are re-added with empty targets, so any target volume and aggregate chosen
				// earlier must be set again through addTargetVolume.
				session.addVolumePair(vol, "");
			}
			
			// adding lifinfo again
			if (oldClusterName.equalsIgnoreCase(newClusterName))
			{
				if (null != oldLifList)
				{
					for (ClusterModeLifInformation lif : oldLifList)
					{
						session.addLif(lif.getIpAddress(), lif.getNetmask(), lif.getDefaultGateway(), lif.getHomeNode(), lif.getHomePort());
					}
				}
				isClusterSame = true;
			}
		}
		catch (TransitionException transitionException)
		{
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}

		return isClusterSame;
	}


	/**
	 * Removes each LIF currently in the session, identified by its IP address.
	 */
	private void removeLifInfoFromSession(TransitionSession session) throws TransitionSessionException, TransitionGUIException
	{

		List<ClusterModeLifInformation> lifList = SessionUtil.getLifInfoList(session);

		for (ClusterModeLifInformation lifInfoObj : lifList)
		{
			session.removeLif(lifInfoObj.getIpAddress());
		}

	}

	/**
	 * This will check if cluster configured
	 * against a particular session
	 * 
	 * @param sessionName
	 * @throws TransitionGUIException
	 */
	public boolean isClusterConfigured(String sessionName) throws TransitionGUIException
	{
		try
		{
			TransitionSession session = TransitionSession.getTransitionSession(sessionName);
			ClusterInfo clusterInfo = session.getClusterInfo();

			// A session counts as unconfigured when it has no cluster info or its cluster host
			// name is null.
			if ((clusterInfo == null) || (clusterInfo.getHostName() == null))
			{
				return false;
			}

		}
		catch (TransitionSessionException transitionException)
		{
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}
		return true;

	}

	/**
	 * Acts only on secondary subprojects: it copies each primary host's source and destination
	 * volume lists into a map keyed by source host and stores that map in the HTTP session. Other
	 * types leave the HTTP session unchanged.
	 */
	public void setPrimaryInfoInToHttpSession(SubProject subProject, HttpSession httpSession)
	{
		if (TransitionConstant.SECONDARY.equalsIgnoreCase(subProject.getType()))
		{

			// getting secondary session object
			TransitionSession session;
			try
			{
				session = TransitionSession.getTransitionSession(subProject.getName());

				Map<String, SevenModePrimaryInfo> map = session.getSevenModePrimaryStorageInfoMap();

				Map<String, PrimaryStorageInfo> httpMap = new HashMap<String, PrimaryStorageInfo>();
				Iterator<Map.Entry<String, SevenModePrimaryInfo>> primaryStorageInfoMapIterator = map.entrySet().iterator();

				PrimaryStorageInfo info = null;

				while (primaryStorageInfoMapIterator.hasNext())
				{

					Map.Entry<String, SevenModePrimaryInfo> entry = primaryStorageInfoMapIterator.next();
					String sourceHost = entry.getKey();
					SevenModePrimaryInfo sevenModePrimaryInfo = entry.getValue();

					// A new PrimaryStorageInfo is made for each primary host, so hosts never share
					// volume lists.
					info = new PrimaryStorageInfo();
					info.getSourceVolumes().addAll(sevenModePrimaryInfo.getSourceVolumesList());
					info.getDestVolumes().addAll(sevenModePrimaryInfo.getDestinationVolumesList());
					httpMap.put(sourceHost, info);

				}
				httpSession.setAttribute(TransitionConstant.ATTR_PRIMARY_STORAGE_INFO, httpMap);
			}
			catch (TransitionSessionException e)
			{
				// On a session lookup failure the error is only logged and the attribute is not
				// set.
				logger.error("Error while creating session name : " + subProject.getName() + ":" + e.getMessage());
			}

		}

	}
}
