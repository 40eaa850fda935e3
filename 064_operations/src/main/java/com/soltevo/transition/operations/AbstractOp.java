package com.soltevo.transition.operations;

import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.util.AffectedResource7Mode;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.util.SevenModeFilerContext;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.util.ontap.OnTapCifs7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapCifsCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapDpg7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapDpgCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapMetroCluster7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapMetroClusterCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapNfs7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapNfsCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapNsCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapSan7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapScon7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapSconCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapWafl7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapWaflCModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.exception.TransitionOperationInternalException;
import com.soltevo.transition.session.SessionInfoCache;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.ClusterInfo;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.FilerInfo;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.dal.VserverInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.zapirunner.TransitionZapiRunners;
import com.soltevo.transition.streammanager.StreamManager;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Base for transition operations. Every session, job and ONTAP helper getter delegates through the
 * operations info cache, so that cache must be set before any getter runs; each call re-reads it
 * rather than holding its own copy.
 */
public abstract class AbstractOp {

	// transient so all operation can be serialized without this being serialized
	private transient TransitionOperationsInfoCache operationsInfoCache;

	/**
	 * The execute method runs the program logic for this operation.
	 * 
	 * @throws TransitionOperationException
	 *             Thrown if the operation encounters an error while executing.
	 * @throws TransitionMessagesException
	 * @throws CredentialBankException
	 * @throws JobManagerException
	 */
	public abstract void execute() throws TransitionSessionException, TransitionOperationException,
			CredentialBankException, JobManagerException, TransitionMessagesException;

	/**
	 * The cache is stored as given with no null check; a null cache only fails later, at the first
	 * getter that reaches through it.
	 */
	public AbstractOp(TransitionOperationsInfoCache operationsInfoCache) throws TransitionSessionException,
			CredentialBankException, TransitionOperationException {
		setOperationsInfoCache(operationsInfoCache);
	}

	private void setOperationsInfoCache(TransitionOperationsInfoCache operationsInfoCache) {
		this.operationsInfoCache = operationsInfoCache;
	}

	public TransitionOperationsInfoCache getOperationsInfoCache() {
		return operationsInfoCache;
	}

	/**
	 * Adds the specified result entry to the job. This entry may contain
	 * information that is useful to the user.
	 * 
	 * @param resultEntry
	 *            The result entry to be added.
	 * @throws TransitionOperationException
	 *             Thrown in case of job manager exception.
	 */
	public void addResultEntry(ResultEntry resultEntry) throws TransitionOperationException {
		// Job manager failures are rewrapped as an internal operation exception so callers handle
		// a single exception family.
		try {
			getJob().addResultEntry(resultEntry);
		} catch (JobManagerException e) {
			throw new TransitionOperationInternalException(e);
		}
	}

	public TransitionSession getSession() {
		return getSessionInfoCache().getSession();
	}

	/**
	 * Returns the TransitionJobHandle for this operation.
	 * 
	 * @return The TransitionJobHandle for this operation.
	 */
	public final TransitionJobHandle getJob() {
		return getOperationsInfoCache().getJob();
	}

	/**
	 * Returns the TransitionZapiRunners for this operation.
	 * 
	 * @return The TransitionZapiRunners for this operation.
	 */
	public final TransitionZapiRunners getZapiRunners() {
		return getSessionInfoCache().getZapiRunners();
	}

	/**
	 * Returns the real hostName7Mode for the session.
	 * 
	 * @return The real hostName7Mode for the session.
	 */
	public final String getRealHostName7Mode() {
		return getSessionInfoCache().getRealHostName7Mode();
	}

	/**
	 * Returns the hostName7Mode for the session.
	 * 
	 * @return The hostName7Mode for the session.
	 */
	public final String getHostName7Mode() {
		return getSessionInfoCache().getHostName7Mode();
	}

	/**
	 * Returns the vFiler for the session.
	 * 
	 * @return The filer for the session.
	 */
	public final String getVfiler() {
		return getSessionInfoCache().getVfiler();
	}

	/**
	 * Returns the vFiler hostName7Mode for the session.
	 * 
	 * @return The vFiler hostName7Mode for the session.
	 */
	public final String getvFilerHostName7Mode() {
		return getSessionInfoCache().getvFilerHostName7Mode();
	}

	/**
	 * Returns the system name for the source filer.
	 * 
	 * @return The system name for the source filer.
	 */
	public final String getvFilerSystemName7Mode() {
		return getSessionInfoCache().getvFilerSystemName7Mode();
	}

	/**
	 * Returns the hostNameCMode for session
	 * 
	 * @return Returns the hostNameCMode.
	 */
	public final String getHostNameCMode() {
		return getSessionInfoCache().getHostNameCMode();
	}

	/**
	 * Returns the vserverCMode for session
	 * 
	 * @return Returns the vserverCMode.
	 */
	public String getVserverName() {
		return getSessionInfoCache().getVserverName();
	}

	/**
	 * Returns the vServerHostNameCMode for session
	 * 
	 * @return Returns the vServerHostNameCMode.
	 */
	public final String getvServerHostNameCMode() {
		return getSessionInfoCache().getvServerHostNameCMode();
	}

	/**
	 * Returns the vServerClusterNameCMode for session
	 * 
	 * @return Returns the vServerClusterNameCMode.
	 */
	public final String getvServerClusterNameCMode() {
		return getSessionInfoCache().getvServerClusterNameCMode();
	}

	/**
	 * Returns the clusterName for session
	 * 
	 * @return Returns the clusterName.
	 */
	public final String getClusterName() {
		return getSessionInfoCache().getClusterName();
	}

	/**
	 * Returns the sessionClusterNamesMap for session
	 * 
	 * @return sessionClusterNamesMap.
	 */
	public final Map<String, String> getSessionClusterNamesMap() {
		return getSessionInfoCache().getTargetSecondaryHostClusterNamesMap();
	}

	/**
	 * Returns the volumeMap for session
	 * 
	 * @return volumeMap.
	 */
	public final Map<String, CmodeVolumeInfo> getVolumeMap() {
		return getSessionInfoCache().getVolumeMap();
	}

	/**
	 * Gets the status of volumeMapInfoAdded attribute - true if the volume map
	 * info is loaded else false.
	 * 
	 * @return volumeMapInfoAdded attribute.
	 */
	public boolean isVolumeMapInfoAdded() {
		return getSessionInfoCache().isVolumeMapInfoAdded();
	}

	/**
	 * Returns the propertyMap for session
	 * 
	 * @return propertyMap.
	 */
	public final Map<String, TransitionSessionProperty> getPropertyMap() {
		return getSessionInfoCache().getSessionPropertyMap();
	}

	/**
	 * Returns Cluster mode path for given 7 mode path.
	 * 
	 * @param path7Mode
	 *            7 mode path
	 * @return cluster level path
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public String getClusterPathFor7ModePath(String path7Mode) throws CredentialBankException, ZapiExecutionException {
		// Starts as the input so that an unmapped volume or a volume without a cluster junction
		// path returns the 7-Mode path unchanged.
		String clusterPath = path7Mode;
		String volName7Mode = CommonUtil.getVolumeNameFromPath(path7Mode);
		CmodeVolumeInfo clusterVolumeInfo = getVolumeMap().get(volName7Mode);
		if (clusterVolumeInfo != null) {
			String volNameCMode = clusterVolumeInfo.getVolumeName();
			// The junction path map is fetched from the cluster on every call, so each call costs
			// a remote request; cache the result in the caller when looping over many paths.
			Map<String, String> volumeJunctionPathMap = getOnTapWaflCModeOps().fetchVolJunctionPathMap();
			String clusterJunctionPath = volumeJunctionPathMap.get(volNameCMode);
			// An empty or missing junction path (for example an unmounted volume) leaves the path
			// as it is rather than producing a path with an empty prefix.
			if (!StringUtils.isEmpty(clusterJunctionPath)) {
				String junctionPath7Mode = CommonUtil.getVolumeJunctionPath7Mode(volName7Mode);
				// replaceFirst treats the 7-Mode junction path as a regular expression, and only
				// the first match is swapped for the cluster junction path.
				clusterPath = path7Mode.replaceFirst(junctionPath7Mode, clusterJunctionPath);
			}
		}
		return clusterPath;
	}

	/**
	 * Renames only the volume segment, keeping the rest of the path; unmapped volumes return the
	 * input unchanged.
	 */
	public String replace7ModeVolumeWithClusterVolume(String path7Mode) {
		String clusterPath = path7Mode;
		String volName7Mode = CommonUtil.getVolumeNameFromPath(path7Mode);
		CmodeVolumeInfo clusterVolumeInfo = getVolumeMap().get(volName7Mode);
		if (clusterVolumeInfo != null) {
			String volNameCMode = clusterVolumeInfo.getVolumeName();
			// replaceFirst takes volName7Mode as a regex and swaps its first occurrence anywhere
			// in the string, which may be earlier than the volume segment when the name also
			// appears as a substring before it.
			clusterPath = path7Mode.replaceFirst(volName7Mode, volNameCMode);
		}
		return clusterPath;
	}

	/**
	 * Returns the onTapGeneric7ModeOps for session
	 * 
	 * @return onTapGeneric7ModeOps.
	 */
	public final OnTapGeneric7ModeOps getOnTapGeneric7ModeOps() {
		return getSessionInfoCache().getOnTapGeneric7ModeOps();
	}

	/**
	 * Returns the onTapMetroCluster7ModeOps for session
	 * 
	 * @return onTapMetroCluster7ModeOps.
	 */
	public final OnTapMetroCluster7ModeOps getOnTapMetroCluster7ModeOps() {
		return getSessionInfoCache().getOnTapMetroCluster7ModeOps();
	}

	/**
	 * Returns the onTapMetroClusterCModeOps for session
	 * 
	 * @return onTapMetroClusterCModeOps.
	 */
	public final OnTapMetroClusterCModeOps getOnTapMetroClusterCModeOps() {
		return getSessionInfoCache().getOnTapMetroClusterCModeOps();
	}

	/**
	 * Returns the onTapGenericCModeOps for session
	 * 
	 * @return onTapGenericCModeOps.
	 */
	public final OnTapGenericCModeOps getOnTapGenericCModeOps() {
		return getSessionInfoCache().getOnTapGenericCModeOps();
	}

	/**
	 * Returns the storageSystemName7Mode for session
	 * 
	 * @return storageSystemName7Mode.
	 */
	public final String getStorageSystemName7Mode() {
		return getSessionInfoCache().getStorageSystemName7Mode();
	}

	/**
	 * Returns the sessionName for session
	 * 
	 * @return sessionName.
	 */
	public final String getSessionName() {
		return getSessionInfoCache().getSessionName();
	}

	/**
	 * Returns the type for session
	 * 
	 * @return type.
	 */
	public final TransitionSessionType getType() {
		return getSessionInfoCache().getType();
	}

	/**
	 * Returns the state for session
	 * 
	 * @return state.
	 */
	public final TransitionSessionState getState() {
		return getSessionInfoCache().getState();
	}

	/**
	 * Returns the onTapScon7ModeOps
	 * 
	 * @return onTapScon7ModeOps
	 */
	public OnTapScon7ModeOps getOnTapScon7ModeOps() {
		return getSessionInfoCache().getOnTapScon7ModeOps();
	}

	public OnTapDpg7ModeOps getOnTapDpg7ModeOps() {
		return getSessionInfoCache().getOnTapDpg7ModeOps();
	}

	/**
	 * Returns the onTapWafl7ModeOps
	 * 
	 * @return onTapWafl7ModeOps
	 */
	public OnTapWafl7ModeOps getOnTapWafl7ModeOps() {
		return getSessionInfoCache().getOnTapWafl7ModeOps();
	}

	public OnTapNfs7ModeOps getOnTapNfs7ModeOps() {
		return getSessionInfoCache().getOnTapNfs7ModeOps();
	}

	public OnTapNfsCModeOps getOnTapNfsCModeOps() {
		return getSessionInfoCache().getOnTapNfsCModeOps();
	}

	/**
	 * Returns the onTapDpgCModeOps
	 * 
	 * @return onTapDpgCModeOps
	 */
	public OnTapDpgCModeOps getOnTapDpgCModeOps() {
		return getSessionInfoCache().getOnTapDpgCModeOps();
	}

	/**
	 * Returns the onTapSconCModeOps
	 * 
	 * @return onTapSconCModeOps
	 */
	public OnTapSconCModeOps getOnTapSconCModeOps() {
		return getSessionInfoCache().getOnTapSconCModeOps();
	}

	/**
	 * Returns the onTapWaflCModeOps
	 * 
	 * @return onTapWaflCModeOps
	 */
	public OnTapWaflCModeOps getOnTapWaflCModeOps() {
		return getSessionInfoCache().getOnTapWaflCModeOps();
	}

	public OnTapCifs7ModeOps getOnTapCifs7ModeOps() {
		return getSessionInfoCache().getOnTapCifs7ModeOps();
	}

	public OnTapCifsCModeOps getOnTapCifsCModeOps() {
		return getSessionInfoCache().getOnTapCifsCModeOps();
	}

	/**
	 * Returns the onTapNsCMode for session
	 * 
	 * @return onTapNsCMode.
	 */
	public final OnTapNsCModeOps getOnTapNsCModeOps() {
		return getSessionInfoCache().getOnTapNsCModeOps();
	}

	/**
	 * Returns the sessionInfo for this operation.
	 * 
	 * @return SessionInfoCache The sessionInfo for this operation.
	 */
	public final SessionInfoCache getSessionInfoCache() {
		return getOperationsInfoCache().getSessionInfoCache();
	}

	public OnTapSan7ModeOps getOnTapSan7ModeOps() {
		return getSessionInfoCache().getOnTapSan7ModeOps();
	}

	public boolean isApplyConfig() {
		return getSessionInfoCache().isApplyConfig();
	}

	/**
	 * Gets the ClusterInfo
	 * 
	 * @return clusterInfo
	 */
	public ClusterInfo getClusterInfo() {
		return getSessionInfoCache().getClusterInfo();
	}

	/**
	 * Checks whether clusterInfo property is added and populated for the
	 * session
	 * 
	 * @return clusterInfoAdded to accept the status of the same
	 */
	public boolean isClusterInfoAdded() {
		return getSessionInfoCache().isClusterInfoAdded();
	}

	/**
	 * Returns whether the cluster is running SN0 data ontap or not
	 * 
	 * @return isSN0Cluster
	 */
	public boolean isSN0ClusteredDataOntap() {
		// Defaults to true when cluster info has not been loaded yet, so callers take the 8.2.0
		// code path until the version is known.
		boolean isSN0Cluster = true;
		if (isClusterInfoAdded()) {
			// Compares only generation.major.minor, so any 8.2.0 patch level counts as a match.
			isSN0Cluster = "8.2.0".equals(getClusterInfo().getVersion()
					.getGenerationMajorMinorVersion());
		}
		return isSN0Cluster;
	}

	/**
	 * Gets the vserverInfo
	 * 
	 * @return vserverInfo
	 */
	public VserverInfo getVserverInfo() {
		return getSessionInfoCache().getVserverInfo();
	}

	/**
	 * Gets the schedule name
	 * 
	 * @return scheduleName
	 */
	public String getScheduleName() {
		return getSessionInfoCache().getScheduleName();
	}

	/**
	 * Method to get the dataCopyIpAddress for the session
	 * 
	 * @return dataCopyIpAddress
	 */
	public String getDataCopyIpAddress() {
		return getSessionInfoCache().getDataCopyIpAddress();
	}

	/**
	 * Method to get the multiPathIpAddress for the session
	 * 
	 * @return multiPathIpAddress
	 */
	public String getMultiPathIpAddress() {
		return getSessionInfoCache().getMultiPathIpAddress();
	}

	public FilerInfo getFilerInfo() {
		return getSessionInfoCache().getFilerInfo();
	}

	public Map<String, LifInfo> getCModeLifList() {
		return getSessionInfoCache().getCModeLifList();
	}

	public boolean isCModeLifInfoAdded() {
		return getSessionInfoCache().isCModeLifInfoAdded();
	}

	public Map<String, ClusterInfo> getCModeSecondaryStorageInfoMap() {
		return getSessionInfoCache().getCModeSecondaryStorageInfoMap();
	}

	public Map<String, SevenModePrimaryInfo> getSevenModePrimaryStorageInfoMap() {
		return getSessionInfoCache().getSevenModePrimaryStorageInfoMap();
	}

	public Map<String, VolumeInfo> getTransCandidate7ModeVolsInfoMap() {
		return getOperationsInfoCache().getSessionOnTapInfoCache().getTransCandidate7ModeVolsInfoMap();
	}

	/**
	 * Set the status of all 7-Mode volumes which can be transitioned or not.
	 * 
	 * @param all7ModeVolumesTransitionValid
	 *            boolean flag
	 */
	public void setAll7ModeVolumesTransitionValid(boolean all7ModeVolumesTransitionValid) {
		getOperationsInfoCache().getSessionOnTapInfoCache()
				.setAll7ModeVolumesTransitionValid(all7ModeVolumesTransitionValid);
	}

	/**
	 * Returns if all 7-Mode volumes can be transitioned or not
	 * 
	 * @return boolean flag indicating if all 7-Mode volumes can be transitioned
	 *         or not.
	 */
	public boolean areAll7ModeVolumesTransCandidates() {
		return getOperationsInfoCache().getSessionOnTapInfoCache().areAll7ModeVolumesTransCandidates();
	}

	public com.soltevo.ontap.api.vserver.VserverInfo getSessionVserverInfo() {
		return getOperationsInfoCache().getSessionOnTapInfoCache().getSessionVserverInfo();
	}

	public void setSessionVserverInfo(com.soltevo.ontap.api.vserver.VserverInfo vserverInfo) {
		getOperationsInfoCache().getSessionOnTapInfoCache().setSessionVserverInfo(vserverInfo);
	}

	public Map<String, VolumeAttributes> getSessionVserverVolsInfoMap() {
		return getOperationsInfoCache().getSessionOnTapInfoCache().getSessionVserverVolsInfoMap();
	}

	/**
	 * Returns 7Mode volume path for snapmirror operation.
	 */
	public String getSnapMirrorPathForDataCopyIPAnd7ModeVolume(String vol7Mode) {
		return getDataCopyIpAddress() + ":" + vol7Mode;
	}

	public String getDataCopyIpAddressOwingvFiler() {
		return getOperationsInfoCache().getSessionInfoCache().getDataCopyIpAddressOwingvFiler();
	}

	/**
	 * Get only 7mode volume path for Snapmirror where storage system path will
	 * be included based on filer context.
	 * 
	 * @param vol7Mode
	 * @param filerContext
	 * @return path String
	 */
	public String getSnapmirror7ModeSourceStringBasedOnFilerContext(String vol7Mode, SevenModeFilerContext filerContext) {
		// Defaults to the controller's system name; only the VFILER context switches the prefix to
		// the vFiler name.
		String path = (getStorageSystemName7Mode() + ":" + vol7Mode);

		if (filerContext == SevenModeFilerContext.VFILER) {
			path = getVfiler() + ":" + vol7Mode;
		}
		return path;
	}

	/**
	 * Disables stream manager for the session. if failed to disable, it logs a
	 * result entry and terminates the job.
	 * 
	 * @throws TransitionMessagesException
	 * @throws TransitionOperationException
	 * @throws TransitionSessionException
	 */
	public void disableStreamManager() throws TransitionOperationException, TransitionMessagesException,
			TransitionSessionException {
		// The job is terminated only when disabling fails, after the failure entry has been
		// recorded so the user sees why.
		if (!StreamManager.disableStreamManager(getSession())) {
			Map<String, OperationalMessageInfo> streamManagementMessageMap = JsonMessagesWrapper.parsePrecheckFile(
					JsonMessagesFileTypes.STREAM_MANAGEMENT).getOperationalMessageObject();
			// Assumes the stream management message file contains the "stream.manager.disable"
			// key; if it is absent this line throws NullPointerException.
			addResultEntry(streamManagementMessageMap.get("stream.manager.disable").getResultEntry("failure"));
			getJob().terminateJob();
		}
	}

	/**
	 * Enables stream manager for the session.
	 */
	public void enableStreamManager() {
		StreamManager.enableStreamManager(getSessionName());
	}

	/**
	 * Method checks whether the configuration property of the session is set
	 * to "true". Returns true if so, else false.
	 * 
	 * @param configurationName
	 *            - Configuration need to be checked
	 * @return True / False
	 * @throws TransitionSessionException
	 */
	public boolean skipConfigurationTransition(String configurationName) throws TransitionSessionException {
		// True only for the exact string "true"; a null or any other value, including "TRUE",
		// means the configuration is not skipped.
		return StringUtils.equals(Boolean.TRUE.toString(), getSession().getProperty(configurationName));
	}

	/**
	 * Returns true if assessment flow else return false
	 * 
	 * @return
	 */
	public boolean isAssessmentFlow() {
		return getSessionInfoCache().isAssessmentFlow();
	}
	
	/**
	 * Returns true if Migration flow else return false
	 * 
	 * @return
	 */
	public boolean isMigrationFlow() {
		return getSessionInfoCache().isMigrationFlow();
	}
	
	/**
	 * 
	 * @return Controller filer affected resource
	 */
	public Collection<AffectedResource7Mode> get7ModeBaseAffectedResources() {
		// A single-element list wrapping the controller/vFiler resource; Arrays.asList makes it
		// fixed-size, so add and remove throw.
		return Arrays.asList(get7ModeBaseAffectedResource());
	}

	/**
	 * 
	 * @return Controller filer affected resource
	 */
	public AffectedResource7Mode get7ModeBaseAffectedResource() {
		// Passes the real 7-Mode host name along with the system name, so both identities are
		// recorded on the resource.
		return AffectedResourceUtils.getControllerAndVfilerAR(getStorageSystemName7Mode(),
				getSessionInfoCache().getRealHostName7Mode(), getVfiler());
	}
	
	/**
	 * @return the transCandidateVolumeVsAggregateMap
	 */
	public Map<String, String> getTransCandidateVolumeVsAggregateMap() {
		return getOperationsInfoCache().getSessionOnTapInfoCache().getTransCandidateVolumeVsAggregateMap();
	}
}
