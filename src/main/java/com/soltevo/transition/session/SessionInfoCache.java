/*
 * Holds, for one transition session, the 7-Mode and clustered ONTAP facts that later steps read
 * again and again: host, vFiler, SVM and cluster names, versions, volume and LIF maps, session
 * properties and the ONTAP operation sections. One constructor builds the cache from a CFT project
 * and is given ready-made ops objects. The other constructors build it from a stored CBT session:
 * they create the ops from the session's ZAPI runners and then call readAndInitialize, which
 * copies the stored data and queries the controllers. Both paths derive combined names such as
 * vfiler@host and vserver@cluster once, so callers read fields instead of repeating ZAPI calls.
 * Every ops getter delegates to the two ops objects, so those objects must be set before any
 * getter is used.
 */
package com.soltevo.transition.session;

import com.soltevo.ontap.api.cluster.ClusterIdentityGetRequest;
import com.soltevo.ontap.api.cluster.ClusterIdentityGetResponse;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.cft.project.TransitionCftLifMappingUtil;
import com.soltevo.transition.cft.project.TransitionCftPropertyUtil;
import com.soltevo.transition.cft.project.TransitionCftSVMInfoUtil;
import com.soltevo.transition.common.constants.ResourceStatusContstants;
import com.soltevo.transition.common.container.CftSVMInfo;
import com.soltevo.transition.common.container.ClusterInfo;
import com.soltevo.transition.common.container.VserverInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.ProjectCreatedBy;
import com.soltevo.transition.common.shared.cft.project.ClusterInformation;
import com.soltevo.transition.common.shared.cft.project.Controller7ModeInfo;
import com.soltevo.transition.common.shared.cft.project.NodeMappingInfo;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.containers.CbtSnapLockCocClusterInfo;
import com.soltevo.transition.common.shared.containers.CbtSnapLockCocVolumeInfo;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.SnapLockType;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.util.SevenModeFilerContext;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.util.ontap.ControllerStatus;
import com.soltevo.transition.common.util.ontap.OnTapCifs7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapCifsCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapDpg7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapDpgCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapMetroCluster7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapMetroClusterCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapNameServicesCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapNfs7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapNfsCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapNsCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapSan7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapSanCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapScon7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapSconCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapWafl7ModeControllerOps;
import com.soltevo.transition.common.util.ontap.OnTapWafl7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapWafl7ModeVfilerOps;
import com.soltevo.transition.common.util.ontap.OnTapWaflCModeOps;
import com.soltevo.transition.common.util.ontap.OntapGeneric7ModeControllerOps;
import com.soltevo.transition.common.util.ontap.OntapGeneric7ModeVfilerOps;
import com.soltevo.transition.common.util.ontap.OntapOps7Mode;
import com.soltevo.transition.common.util.ontap.OntapOpsCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.FilerInfo;
import com.soltevo.transition.session.dal.SevenModeVolumeInfo;
import com.soltevo.transition.session.dal.TransitionSessionFlow;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.snaplockcoc.TransitionCbtSnapLockCocUtil;
import com.soltevo.transition.session.util.SessionUtil;
import com.soltevo.transition.session.zapirunner.TransitionZapiRunners;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Final and without a no-argument constructor, so every instance comes from one of the CFT or CBT
 * constructors; after construction, callers read the state through getters and can overwrite much
 * of it through public setters.
 */
public final class SessionInfoCache {

	/**
	 * Creates the cache for a CFT project.
	 * 
	 * @param cftProject
	 */
	public SessionInfoCache(TransitionCFTProject cftProject, String primaryHostName, String targetVfilerName,
			String targetHostName, String targetVserverName, OntapOps7Mode ontapOps7Mode, OntapOpsCMode ontapOpscDot,
			ControllerStatus status) throws TransitionException {

		// The migration type and flow are set first; isCftMigration and isMigrationFlow answer
		// from them for the life of the cache.
		setMigratonType(MigrationType.CFT);
		setTransitionSessionFlow(TransitionSessionFlow.MIGRATION);
		// A CFT cache has no backing session, so getSession returns null and nothing on this path
		// reads from a session.
		this.session = null;

		// The session name is the project name, and it must be set before the SVM, property and
		// LIF lookups below, which are keyed by it together with the target SVM name.
		this.sessionName = cftProject.getProjectName();
		// The vFiler is stored before the runners are built because the TransitionZapiRunners
		// constructor receives the field, not the parameter.
		setVfiler(targetVfilerName);
		this.zapiRunners = new TransitionZapiRunners(primaryHostName, vfiler, targetHostName, targetVserverName);
		// Uses the caller's ops objects instead of building new ones from the runners; the
		// clustered ONTAP getters work only when a clustered ONTAP ops object was passed in.
		createZapiRunnersAndOps(ontapOps7Mode, ontapOpscDot);
		setSessionName(getSessionName());
		setSessionUuid(cftProject.getProjectUuid());
		// Always STANDALONE for a CFT project, so getType never reports PRIMARY or SECONDARY for
		// this cache.
		setType(TransitionSessionType.STANDALONE);
		// A CFT project has no session state, so getState returns null for this cache.
		setState(null);

		// CFT
		this.setCftProjectState(cftProject.getProjectState());
		this.cftNodeMappingInfoMap = cftProject.getNodeMappingInfoMap();
		// The project must hold 7-Mode controller info for the primary host, because its version,
		// its UUID and, when the controller is down, its name are read from it.
		Controller7ModeInfo controller7ModeInfo = cftProject.getController7ModeInfo(primaryHostName);

		FilerInfo filerInfo = new FilerInfo(primaryHostName, targetVfilerName,
				controller7ModeInfo.getVersion(), controller7ModeInfo.getControllerUuid());
		setFilerInfo(filerInfo);

		// A CFT project keeps no data copy or multipath address, so both stay null, and further
		// down the owning vFiler of the data copy address is left null instead of being queried.
		setDataCopyIpAddress(null);
		setMultiPathIpAddress(null);

		ClusterInformation cftClusterInfo = cftProject.getClusterInfo();

		// Cluster and SVM details are filled only when the project has cluster info and a
		// non-blank target SVM name; otherwise clusterInfo stays null, clusterInfoAdded stays
		// false and the clustered ONTAP block near the end is skipped.
		if ((cftClusterInfo != null) && StringUtils.isNotBlank(targetVserverName)) {
			ClusterInfo clusterInfo = new ClusterInfo();
			clusterInfo.setHostName(cftClusterInfo.getHostName());
			clusterInfo.setClusterUuid(cftClusterInfo.getClusterUuid());
			clusterInfo.setVersion(cftClusterInfo.getVersion());

			CftSVMInfo cftSVMInfo = TransitionCftSVMInfoUtil.getSvmInfo(sessionName, targetVserverName);
			VserverInfo vserverInfo = new VserverInfo(targetVserverName);
			// Maps the stored SVM status to the two flags read by doesVserverExists: NEW gives new
			// and not yet created, OK_CREATED gives new and created, and any other status marks an
			// SVM that already existed.
			if (cftSVMInfo.getSvmStatus() == ResourceStatusContstants.NEW) {
				vserverInfo.setNewVserver(true);
				vserverInfo.setCreated(false);
			} else if (cftSVMInfo.getSvmStatus() == ResourceStatusContstants.OK_CREATED) {
				vserverInfo.setNewVserver(true);
				vserverInfo.setCreated(true);
			} else {
				vserverInfo.setNewVserver(false);
				vserverInfo.setCreated(false);
			}
			vserverInfo.setRootVolAggrName(null);
			clusterInfo.setVserverInfo(vserverInfo);
			setClusterInfo(clusterInfo);

			setSessionPropertyMap(TransitionCftPropertyUtil.getPropertyMap(sessionName, targetVserverName));
			setCModeLifList(TransitionCftLifMappingUtil.getLifInfoMap(sessionName, targetVserverName));

			// LIF info counts as added only when SessionUtil accepts the fetched map; otherwise
			// the fetched map is replaced by an empty one and cModeLifInfoAdded stays false.
			if (SessionUtil.isLifInfoAdded(getCModeLifList())) {
				setCModeLifInfoAdded(true);
			} else {
				setCModeLifList(new HashMap<String, LifInfo>());
			}
		}

		// Checked outside the block, so the flag follows whatever getClusterInfo holds, including
		// null when the block was skipped.
		if (SessionUtil.isCModeInfoAdded(getClusterInfo())) {
			setClusterInfoAdded(true);
		}

		this.setScheduleName(null);
		// A CFT cache always applies configuration and keeps no schedule.
		this.setApplyConfig(true);
		// A CFT project keeps no per-volume SnapLock information.
		this.setSevenModeVolumeInfoMap(new HashMap<String, SevenModeVolumeInfo>());

		// For quick access.
		setHostName7Mode(getFilerInfo().getHostName());
		// The realHostName7Mode field has not been assigned on this path, so the filer host name
		// is always used here.
		setRealHostName7Mode(realHostName7Mode == null ? getFilerInfo().getHostName() : realHostName7Mode);
		setVfiler(getFilerInfo().getVFilerName());

		// Only a controller reported UP is queried over ZAPI; for any other status the names and
		// version come from the stored project data.
		if (status == ControllerStatus.UP) {
			setStorageSystemName7Mode(getOnTapGeneric7ModeOps().get7ModeSystemName());
			setIpAddress7ModeHost(CommonUtil.getAddressForHost(getHostName7Mode()));

			setSevenModeVersion(getOnTapGeneric7ModeOps().fetchStorageSystemVersion());
			// With MultiStore licensed, names are qualified with the vFiler, e.g. vFiler vf1 on
			// host filerA gives vf1@filerA. The owner of the data copy address is unknown here, so
			// it stays null while the context is set to PFILER.
			if (getOnTapGeneric7ModeOps().isMultistoreLicensed()) {
				this.multistoreEnabled = true;
				setvFilerHostName7Mode(getVfiler() + "@" + getHostName7Mode());
				setvFilerSystemName7Mode(getVfiler() + "@" + getStorageSystemName7Mode());
				setVfiler7mHostNameWithString(String.format("the vFiler unit '%s'", getVfiler()));
				setVfiler7mHostNameWithStringC(String.format("The vFiler unit '%s'", getVfiler()));
				setDataCopyIpAddressOwingvFiler(null);
				setDataCopyIPFilerContext(SevenModeFilerContext.PFILER);
			}

			else {
				// Without MultiStore the controller itself is the unit: the data copy address is
				// taken as owned by vfiler0, and the vFiler names collapse to the plain host and
				// system names.
				this.multistoreEnabled = false;
				setDataCopyIpAddressOwingvFiler("vfiler0");
				setDataCopyIPFilerContext(SevenModeFilerContext.PFILER);
				setvFilerHostName7Mode(getHostName7Mode());
				setvFilerSystemName7Mode(getStorageSystemName7Mode());
				setVfiler7mHostNameWithString(String.format("the 7-Mode storage system '%s'", getHostName7Mode()));
				setVfiler7mHostNameWithStringC(String.format("The 7-Mode storage system '%s'", getHostName7Mode()));
			}
		} else {
			// Offline path: no controller call is made, the system name and version come from the
			// project's controller info and the IP stays null. The names are always
			// vFiler-qualified, while multistoreEnabled keeps its default false and the filer
			// context is null.
			setStorageSystemName7Mode(controller7ModeInfo.getControllerName());
			setIpAddress7ModeHost(null);
			setSevenModeVersion(controller7ModeInfo.getVersion());
			setvFilerHostName7Mode(getVfiler() + "@" + getHostName7Mode());
			setvFilerSystemName7Mode(getVfiler() + "@" + getStorageSystemName7Mode());
			setVfiler7mHostNameWithString(String.format("the vFiler unit '%s'", getVfiler()));
			setVfiler7mHostNameWithStringC(String.format("The vFiler unit '%s'", getVfiler()));
			setDataCopyIpAddressOwingvFiler(null);
			setDataCopyIPFilerContext(null);
		}

		// Runs only when cluster info was built above. It asks the cluster for its name and
		// version through the generic clustered ONTAP ops and derives vserver@cluster and
		// vserver@host, e.g. svm1 on cluster c1 gives svm1@c1.
		if (SessionUtil.isCModeInfoAdded(getClusterInfo())) {
			setHostNameCMode(getClusterInfo().getHostName());
			setVserverInfo(getClusterInfo().getVserverInfo());
			setVserverName(getVserverInfo().getVserverName());

			setClusterName(getOnTapGenericCModeOps().getClusterName());
			setvServerClusterNameCMode(getVserverName() + "@" + getClusterName());
			setvServerHostNameCMode(getVserverName() + "@" + getHostNameCMode());
			setClusterModeVersion(getOnTapGenericCModeOps().getStorageSystemVersion());
		}

		// The secondary and primary storage maps are filled only for CBT PRIMARY and SECONDARY
		// sessions, so both are null for a CFT cache.
		this.setCModeSecondaryStorageInfoMap(null);
		this.setSevenModePrimaryStorageInfoMap(null);

	}

	/*
	 * CBT Session
	 */
	/**
	 * Creates the cache for a CBT session.
	 * 
	 * @param session
	 */
	public SessionInfoCache(TransitionSession session) throws CredentialBankException, TransitionSessionException,
			ZapiExecutionException {
		// Delegates with the session's own runners and no real host name, so readAndInitialize
		// uses the 7-Mode host name as the real host name.
		this(session, null, null);
	}

	/**
	 * Creates the cache for a CBT session.
	 * 
	 * @param session
	 * @param realHostName7Mode
	 */
	public SessionInfoCache(TransitionSession session, String realHostName7Mode)
			throws CredentialBankException, TransitionSessionException, ZapiExecutionException {
		// Delegates with the session's own runners but keeps the given real host name, which
		// readAndInitialize uses only when it is non-null.
		this(session, null, realHostName7Mode);
	}

	/**
	 * @param session
	 * @param transitionZapiRunnersObject
	 * @param realHostName7Mode
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 * @throws TransitionSessionException
	 */
	public SessionInfoCache(TransitionSession session, TransitionZapiRunners transitionZapiRunnersObject,
			String realHostName7Mode)
			throws CredentialBankException, TransitionSessionException, ZapiExecutionException {
		// The migration type is set before readAndInitialize runs; the flow is taken later from
		// the session itself.
		setMigratonType(MigrationType.CBT);
		this.session = session;
		setSessionName(session.getSessionName());
		// Runners supplied by the caller take precedence; with null, the session's runners are
		// reused.
		if (transitionZapiRunnersObject == null) {
			this.zapiRunners = session.getZapiRunners();
		} else {
			this.zapiRunners = transitionZapiRunnersObject;
		}
		// Must run before readAndInitialize, which calls the 7-Mode and clustered ONTAP ops built
		// here from the runners.
		createZapiRunnersAndOps();
		readAndInitialize(realHostName7Mode);
	}

	/**
	 * Reads all configuration parameters and initializes the cache.
	 * 
	 * @throws TransitionSessionException
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 */
	private void readAndInitialize(String realHostName7Mode)
			throws TransitionSessionException, ZapiExecutionException, CredentialBankException {

		// Copies the stored session data first, because the name derivation and ZAPI calls later
		// in this method read these fields.
		setSessionUuid(this.session.getUuid());
		setType(this.session.getType());
		setState(this.session.getState());
		setFilerInfo(this.session.getFilerInfo());
		setTransitionSessionFlow(this.session.getSessionFlow());
		// Both addresses come from the stored filer info, so filerInfo must already be set on the
		// line above.
		setDataCopyIpAddress(getFilerInfo().getDataCopyIpAddress());
		setMultiPathIpAddress(getFilerInfo().getAltIpAddress());
		setClusterInfo(this.session.getClusterInfo());

		// Each Added flag is only raised here, never lowered, so it keeps its default false when
		// SessionUtil rejects the stored data.
		if (SessionUtil.isCModeInfoAdded(getClusterInfo())) {
			setClusterInfoAdded(true);
		}
		setCModeLifList(this.session.getCModeLifList());
		if (SessionUtil.isLifInfoAdded(getCModeLifList())) {
			setCModeLifInfoAdded(true);
		}
		// setVolumeMap also rebuilds the index keyed by clustered ONTAP volume name that is held
		// in cModeVolumeMap.
		setVolumeMap(this.session.getVolumeMap());
		if (SessionUtil.isVolumePairInfoAdded(getVolumeMap())) {
			setVolumeMapInfoAdded(true);
		}
		setScheduleName(this.session.getScheduleName());
		setApplyConfig(this.session.isApplyConfig());
		setSevenModeVolumeInfoMap(this.session.getSevenModeVolumeInfoMap());
		setProjectCreatedBy(this.session.getProjectCreatedBy());

		// For quick access.
		setHostName7Mode(getFilerInfo().getHostName());
		// A real host name supplied by the caller wins; with null it falls back to the 7-Mode host
		// name, e.g. host filerA gives filerA.
		setRealHostName7Mode(realHostName7Mode == null ? getFilerInfo().getHostName() : realHostName7Mode);
		setVfiler(getFilerInfo().getVFilerName());

		// Unlike the CFT path, this path contacts the 7-Mode controller without checking its
		// status: the address lookup and the two ZAPI calls below run unconditionally, and nothing
		// here catches what they throw.
		setIpAddress7ModeHost(CommonUtil.getAddressForHost(getHostName7Mode()));

		setStorageSystemName7Mode(getOnTapGeneric7ModeOps().get7ModeSystemName());
		setSevenModeVersion(getOnTapGeneric7ModeOps().fetchStorageSystemVersion());

		// Here the controller is asked which vFiler owns the data copy address. An answer of
		// vfiler0 gives PFILER; any other answer, including null through the null-safe
		// StringUtils.equals, gives VFILER.
		if (getOnTapGeneric7ModeOps().isMultistoreLicensed()) {
			this.multistoreEnabled = true;
			setvFilerHostName7Mode(getVfiler() + "@" + getHostName7Mode());
			setvFilerSystemName7Mode(getVfiler() + "@" + getStorageSystemName7Mode());
			setVfiler7mHostNameWithString(String.format("the vFiler unit '%s'", getVfiler()));
			setVfiler7mHostNameWithStringC(String.format("The vFiler unit '%s'", getVfiler()));
			setDataCopyIpAddressOwingvFiler(getOnTapScon7ModeOps().fetchIPaddressOwnedVFiler(getDataCopyIpAddress()));
			if (StringUtils.equals("vfiler0", getDataCopyIpAddressOwingvFiler())) {
				setDataCopyIPFilerContext(SevenModeFilerContext.PFILER);
			} else {
				setDataCopyIPFilerContext(SevenModeFilerContext.VFILER);
			}
		} else {
			// Same as the CFT branch without MultiStore: vfiler0 owns the data copy address and
			// the names are left unqualified.
			this.multistoreEnabled = false;
			setDataCopyIpAddressOwingvFiler("vfiler0");
			setDataCopyIPFilerContext(SevenModeFilerContext.PFILER);
			setvFilerHostName7Mode(getHostName7Mode());
			setvFilerSystemName7Mode(getStorageSystemName7Mode());
			setVfiler7mHostNameWithString(String.format("the 7-Mode storage system '%s'", getHostName7Mode()));
			setVfiler7mHostNameWithStringC(String.format("The 7-Mode storage system '%s'", getHostName7Mode()));
		}

		if (SessionUtil.isCModeInfoAdded(getClusterInfo())) {
			setHostNameCMode(getClusterInfo().getHostName());
			setVserverInfo(getClusterInfo().getVserverInfo());
			setVserverName(getVserverInfo().getVserverName());

			// In the assessment flow the cluster name is not fetched; a placeholder
			// cluster name is used instead.
			if (session.isAssessmentFlow()) {
				// The stored cluster version is set on the generic clustered ONTAP ops before its
				// version is read below. clusterName stays unset in this flow, which also keeps
				// the primary's own cluster out of the secondary cluster name map.
				getOnTapGenericCModeOps().setStorageSystemVersion(session.getClusterInfo().getVersion());
				setvServerClusterNameCMode(getVserverName() + "@" + "dummyClusterName");
			} else {
				// Outside the assessment flow, the cluster name comes from a cluster identity ZAPI
				// call on the clustered ONTAP runner.
				setClusterName(getZapiRunners().executeCModeZapi(
						new ClusterIdentityGetRequest()).getAttributes().getClusterName());
				setvServerClusterNameCMode(getVserverName() + "@" + getClusterName());
			}

			setvServerHostNameCMode(getVserverName() + "@" + getHostNameCMode());
			setClusterModeVersion(getOnTapGenericCModeOps().getStorageSystemVersion());
		}

		// Only a PRIMARY session gets the secondary storage map and the host-to-cluster-name map;
		// the populate call must follow the cluster name lookup above because it reads
		// clusterName.
		if (getType() == TransitionSessionType.PRIMARY) {
			setCModeSecondaryStorageInfoMap(this.session.getCModeSecondaryStorageInfoMap());
			populateTargetSecondaryHostClusterNamesMap();
		}

		// Only a SECONDARY session gets the 7-Mode primary map; every other session type leaves
		// both maps null.
		if (getType() == TransitionSessionType.SECONDARY) {
			setSevenModePrimaryStorageInfoMap(this.session.getSevenModePrimaryStorageInfoMap());
		}

		setSessionPropertyMap(this.session.getPropertyMap());
		// SnapLock chain of custody data is looked up by session name, so the name set in the
		// constructor must already be in place.
		setSnaplockCocVolumeInfoMap(TransitionCbtSnapLockCocUtil.getSnapLockCocVolumeInfoMap(getSessionName()));
		setSnapLockCocClusterInfo(TransitionCbtSnapLockCocUtil.getSnapLockCocClusterInfo(getSessionName()));

	}

	/**
	 * initialize the target secondary host cluster names map for speeding up the lookups across routines
	 * 
	 * @throws ZapiExecutionException
	 * @throws TransitionSessionException
	 * @throws CredentialBankException
	 */
	private void populateTargetSecondaryHostClusterNamesMap()
			throws TransitionSessionException, ZapiExecutionException, CredentialBankException {
		// A fresh Hashtable is created on each call, so repeated calls replace the map instead of
		// merging into it. Hashtable rejects null keys and values, so a null host or cluster name
		// would throw NullPointerException.
		setTargetSecondaryHostClusterNamesMap(new Hashtable<String, String>());
		// The primary's own cluster goes in first, and only when its name is known; in the
		// assessment flow clusterName is never set, so the map then holds only the secondaries.
		if (SessionUtil.isCModeInfoAdded(getClusterInfo()) && getClusterName() != null) {
			getTargetSecondaryHostClusterNamesMap().put(getHostNameCMode(), getClusterName());
		}
		// One request object is reused for every secondary.
		ClusterIdentityGetRequest request = new ClusterIdentityGetRequest();
		// The secondary map is keyed by SVM name, which routes the ZAPI call, while the result map
		// is keyed by host name; two SVMs on the same host leave the cluster name of the one
		// iterated last. The loop expects the secondary map to be non-null.
		for (Map.Entry<String, ClusterInfo> entry : getCModeSecondaryStorageInfoMap().entrySet()) {
			String hostName = entry.getValue().getHostName();
			String vserverName = entry.getKey();
			// fetch the cluster name
			ClusterIdentityGetResponse response = getZapiRunners()
					.executeTargetSecondaryZapi(vserverName, request);
			String clusterName = response.getAttributes().getClusterName();
			getTargetSecondaryHostClusterNamesMap().put(hostName, clusterName);
		}
	}

	// Utility Methods///////////////////////////////

	public TransitionSession getSession() {
		return session;
	}

	/**
	 * False when no SVM info is cached; true when the SVM was created or was never marked new, so
	 * only a new SVM that is not yet created counts as missing. E.g. a CFT SVM in status NEW gives
	 * false, and OK_CREATED gives true.
	 */
	public boolean doesVserverExists() {
		return ((getVserverInfo() != null) && (getVserverInfo().isCreated() || !getVserverInfo().isNewVserver()));
	}

	public TransitionZapiRunners getZapiRunners() {
		return zapiRunners;
	}

	/**
	 * vfiler@host with MultiStore, or when the CFT controller is down; otherwise the plain host
	 * name.
	 */
	public String getvFilerHostName7Mode() {
		return vFilerHostName7Mode;
	}

	public void setvFilerHostName7Mode(String vFilerHostName7Mode) {
		this.vFilerHostName7Mode = vFilerHostName7Mode;
	}

	/**
	 * Same form as the host variant, but built from the 7-Mode system name instead of the host
	 * name.
	 */
	public String getvFilerSystemName7Mode() {
		return vFilerSystemName7Mode;
	}

	public void setvFilerSystemName7Mode(String vFilerSystemName7Mode) {
		this.vFilerSystemName7Mode = vFilerSystemName7Mode;
	}

	/**
	 * vserver@host of the cluster; null when no cluster info was added.
	 */
	public String getvServerHostNameCMode() {
		return vServerHostNameCMode;
	}

	public void setvServerHostNameCMode(String vServerHostNameCMode) {
		this.vServerHostNameCMode = vServerHostNameCMode;
	}

	/**
	 * vserver@cluster, using the fixed name set in the assessment flow instead of a fetched
	 * cluster name.
	 */
	public String getvServerClusterNameCMode() {
		return vServerClusterNameCMode;
	}

	public void setvServerClusterNameCMode(String vServerClusterNameCMode) {
		this.vServerClusterNameCMode = vServerClusterNameCMode;
	}

	public String getClusterName() {
		return clusterName;
	}

	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}

	public Map<String, String> getTargetSecondaryHostClusterNamesMap() {
		return targetSecondaryHostClusterNamesMap;
	}

	public void setTargetSecondaryHostClusterNamesMap(Map<String, String> targetSecondaryHostClusterNamesMap) {
		this.targetSecondaryHostClusterNamesMap = targetSecondaryHostClusterNamesMap;
	}

	/**
	 * Every ops getter delegates to the current ops objects, so it sees a replacement set through
	 * setOntapOps7Mode or setOntapOpsCDot, and it needs that object to be non-null.
	 */
	public OnTapGeneric7ModeOps getOnTapGeneric7ModeOps() {
		return getOntapOps7Mode().getOnTapGeneric7ModeOps();
	}

	public OnTapGenericCModeOps getOnTapGenericCModeOps() {
		return getOntapOpsCDot().getOnTapGenericCModeOps();
	}

	public String getStorageSystemName7Mode() {
		return storageSystemName7Mode;
	}

	public void setStorageSystemName7Mode(String storageSystemName7Mode) {
		this.storageSystemName7Mode = storageSystemName7Mode;
	}

	public OnTapScon7ModeOps getOnTapScon7ModeOps() {
		return getOntapOps7Mode().getOnTapScon7ModeOps();
	}

	public OnTapSconCModeOps getOnTapSconCModeOps() {
		return getOntapOpsCDot().getOnTapSconCModeOps();
	}

	public OnTapNfsCModeOps getOnTapNfsCModeOps() {
		return getOntapOpsCDot().getOnTapNfsCModeOps();
	}

	public OnTapMetroClusterCModeOps getOnTapMetroClusterCModeOps() {
		return getOntapOpsCDot().getOnTapMetroClusterCModeOps();
	}

	public OnTapDpgCModeOps getOnTapDpgCModeOps() {
		return getOntapOpsCDot().getOnTapDpgCModeOps();
	}

	/**
	 * Neither constructor sets this flag, so it stays false until a caller sets it.
	 */
	public boolean isSafeMode() {
		return safeMode;
	}

	public void setSafeMode(boolean safeMode) {
		this.safeMode = safeMode;
	}

	public void setIpAddress7ModeHost(String ipAddress7ModeHost) {
		this.ipAddress7ModeHost = ipAddress7ModeHost;
	}

	public String getIpAddress7ModeHost() {
		return ipAddress7ModeHost;
	}

	/**
	 * Like safeMode, this is never set by the constructors and defaults to false.
	 */
	public void setTransitionKerberos(boolean transitionKerberos) {
		this.transitionKerberos = transitionKerberos;
	}

	public boolean isTransitionKerberos() {
		return transitionKerberos;
	}

	public void setVserverInfo(VserverInfo vserverInfo) {
		this.vserverInfo = vserverInfo;
	}

	public VserverInfo getVserverInfo() {
		return vserverInfo;
	}

	public void setDataCopyIpAddress(String dataCopyIpAddress) {
		this.dataCopyIpAddress = dataCopyIpAddress;
	}

	public String getDataCopyIpAddressOwingvFiler() {
		return dataCopyIpAddressOwingvFiler;
	}

	public void setDataCopyIpAddressOwingvFiler(String dataCopyIpAddressOwingvFiler) {
		this.dataCopyIpAddressOwingvFiler = dataCopyIpAddressOwingvFiler;
	}

	public SevenModeFilerContext getDataCopyIPFilerContext() {
		return dataCopyIPFilerContext;
	}

	public void setDataCopyIPFilerContext(SevenModeFilerContext dataCopyIPFilerContext) {
		this.dataCopyIPFilerContext = dataCopyIPFilerContext;
	}

	public void setMultiPathIpAddress(String multiPathIpAddress) {
		this.multiPathIpAddress = multiPathIpAddress;
	}

	/**
	 * Gets the data copy ip address.
	 * 
	 * @return the data copy ip address
	 */
	public String getDataCopyIpAddress() {
		return dataCopyIpAddress;
	}

	/**
	 * Gets the multi path ip address.
	 * 
	 * @return the multi path ip address
	 */
	public String getMultiPathIpAddress() {
		return multiPathIpAddress;
	}

	/**
	 * @param filerInfo
	 *            the filerInfo to set
	 */
	public void setFilerInfo(FilerInfo filerInfo) {
		this.filerInfo = filerInfo;
	}

	/**
	 * @return the filerInfo
	 */
	public FilerInfo getFilerInfo() {
		return filerInfo;
	}

	/**
	 * @param clusterInfo
	 *            the clusterInfo to set
	 */
	public void setClusterInfo(ClusterInfo clusterInfo) {
		this.clusterInfo = clusterInfo;
	}

	/**
	 * @return the clusterInfo
	 */
	public ClusterInfo getClusterInfo() {
		return clusterInfo;
	}

	/**
	 * Sets the cluster info added.
	 * 
	 * @param clusterInfoAdded
	 *            the new cluster info added
	 */
	public void setClusterInfoAdded(boolean clusterInfoAdded) {
		this.clusterInfoAdded = clusterInfoAdded;
	}

	/**
	 * @param applyConfig
	 *            the applyConfig to set
	 */
	public void setApplyConfig(boolean applyConfig) {
		this.applyConfig = applyConfig;
	}

	/**
	 * Checks if is apply config.
	 *
	 * @return true, if is apply config
	 */
	public boolean isApplyConfig() {
		return applyConfig;
	}

	/**
	 * Checks if is cluster info added.
	 * 
	 * @return true, if is cluster info added
	 */
	public boolean isClusterInfoAdded() {
		return clusterInfoAdded;
	}

	/**
	 * Sets the schedule name.
	 * 
	 * @param scheduleName
	 *            the new schedule name
	 */
	public void setScheduleName(String scheduleName) {
		this.scheduleName = scheduleName;
	}

	/**
	 * Gets the schedule name.
	 * 
	 * @return the schedule name
	 */
	public String getScheduleName() {
		return scheduleName;
	}

	/**
	 * Sets the c mode lif list.
	 * 
	 * @param cModeLifList
	 *            the c mode lif list
	 */
	public void setCModeLifList(Map<String, LifInfo> cModeLifList) {
		this.cModeLifList = cModeLifList;
	}

	/**
	 * Gets the c mode lif list.
	 * 
	 * @return the c mode lif list
	 */
	public Map<String, LifInfo> getCModeLifList() {
		return cModeLifList;
	}

	/**
	 * Sets the c mode lif info added.
	 * 
	 * @param cModeLifInfoAdded
	 *            the new c mode lif info added
	 */
	public void setCModeLifInfoAdded(boolean cModeLifInfoAdded) {
		this.cModeLifInfoAdded = cModeLifInfoAdded;
	}

	/**
	 * Checks if is c mode lif info added.
	 * 
	 * @return true, if is c mode lif info added
	 */
	public boolean isCModeLifInfoAdded() {
		return cModeLifInfoAdded;
	}

	/**
	 * Gets the OnTapNfs7ModeOps
	 * 
	 * @return the onTapNfs7ModeOps
	 */
	public OnTapNfs7ModeOps getOnTapNfs7ModeOps() {
		return getOntapOps7Mode().getOnTapNfs7ModeOps();
	}

	/**
	 * Gets OnTapDpg7ModeOps
	 * 
	 * @return the onTapDpg7ModeOps
	 */
	public OnTapDpg7ModeOps getOnTapDpg7ModeOps() {
		return getOntapOps7Mode().getOnTapDpg7ModeOps();
	}

	/**
	 * Gets the OnTapWafl7ModeOps
	 * 
	 * @return the onTapWafl7ModeOps
	 */
	public OnTapWafl7ModeOps getOnTapWafl7ModeOps() {
		return getOntapOps7Mode().getOnTapWafl7ModeOps();
	}

	/**
	 * Gets the OnTapMetroCluster7ModeOps
	 * 
	 * @return the onTapMetroCluster7ModeOps
	 */
	public OnTapMetroCluster7ModeOps getOnTapMetroCluster7ModeOps() {
		return getOntapOps7Mode().getOnTapMetroCluster7ModeOps();
	}

	/**
	 * Gets the OnTapWafl7ModeVfilerOps
	 * 
	 * @return the onTapWafl7ModeVfilerOps
	 */
	public OnTapWafl7ModeVfilerOps getOnTapWafl7ModeVfilerOps() {
		return getOntapOps7Mode().getOnTapWafl7ModeVfilerOps();
	}

	/**
	 * Gets the OnTapWafl7ModeControllerOps
	 * 
	 * @return the onTapWafl7ModeControllerOps
	 */
	public OnTapWafl7ModeControllerOps getOnTapWafl7ModeControllerOps() {
		return getOntapOps7Mode().getOnTapWafl7ModeControllerOps();
	}

	/**
	 * Gets the OnTapWaflCModeOps
	 * 
	 * @return the onTapWaflCModeOps
	 */
	public OnTapWaflCModeOps getOnTapWaflCModeOps() {
		return getOntapOpsCDot().getOnTapWaflCModeOps();
	}

	/**
	 * Gets the onTapCifsCModeOps
	 * 
	 * @return the onTapCifsCModeOps
	 */
	public OnTapCifsCModeOps getOnTapCifsCModeOps() {
		return getOntapOpsCDot().getOnTapCifsCModeOps();
	}

	public String getSessionName() {
		return sessionName;
	}

	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}

	public TransitionSessionType getType() {
		return sessionType;
	}

	public TransitionSessionState getState() {
		return sessionState;
	}

	public void setType(TransitionSessionType sessionType) {
		this.sessionType = sessionType;
	}

	public void setState(TransitionSessionState sessionState) {
		this.sessionState = sessionState;
	}

	/**
	 * Gets the hostName 7-Mode
	 * 
	 * @return the hostName 7-Mode
	 */
	public String getHostName7Mode() {
		return hostName7Mode;
	}

	/**
	 * Sets the hostName 7-Mode
	 * 
	 * @param hostName7Mode
	 *            the hostName 7-Mode
	 */
	public void setHostName7Mode(String hostName7Mode) {
		this.hostName7Mode = hostName7Mode;
	}

	/**
	 * Gets the vFiler unit.
	 * 
	 * @return the vFiler unit
	 */
	public String getVfiler() {
		return vfiler;
	}

	/**
	 * Sets the vFiler
	 * 
	 * @param vFiler
	 *            the vFiler
	 */
	public void setVfiler(String vFiler) {
		this.vfiler = vFiler;
	}

	public String getHostNameCMode() {
		return hostNameCMode;
	}

	public void setHostNameCMode(String hostNameCMode) {
		this.hostNameCMode = hostNameCMode;
	}

	public String getVserverName() {
		return vserverName;
	}

	public void setVserverName(String vserver) {
		this.vserverName = vserver;
	}

	public Map<String, CmodeVolumeInfo> getVolumeMap() {
		return volumeMap;
	}

	/**
	 * Sets the volume map.
	 * 
	 * @param volumeMap
	 *            the volume map
	 */
	public void setVolumeMap(Map<String, CmodeVolumeInfo> volumeMap) {
		this.volumeMap = volumeMap;
		// Keeps the given map as it is and builds a second index keyed by clustered ONTAP volume
		// name, e.g. an entry vol1 -> info named vol1_c adds vol1_c -> the same info. Null values
		// are skipped, a null or empty map gives an empty index, and when two entries share a
		// clustered ONTAP name the one iterated last wins.
		Map<String, CmodeVolumeInfo> cModeNameToInfoMap = new HashMap<String, CmodeVolumeInfo>();
		if (MapUtils.isNotEmpty(volumeMap)) {
			for (CmodeVolumeInfo cModeInfo : volumeMap.values()) {
				if (cModeInfo != null) {
					cModeNameToInfoMap.put(cModeInfo.getVolumeName(), cModeInfo);
				}
			}
		}

		setcModeVolumeMap(cModeNameToInfoMap);
	}

	/**
	 * Gets the names of the session's clustered ONTAP volumes mapped to the names of their 7-Mode
	 * volumes; volume pairs with no clustered ONTAP volume are left out.
	 * 
	 * @return the clustered ONTAP to 7-Mode volume names map, empty when no volume is added
	 */
	public Map<String, String> getSessionCModeTo7ModeVolumeNamesMap() {
		// Swaps direction: each value's volume name becomes the key and the original key becomes
		// the value, so duplicate clustered ONTAP names keep the key iterated last. A new map is
		// built on every call, so changing the result does not touch the cache.
		Map<String, String> cModeTo7ModeVolumeNamesMap = new HashMap<String, String>();
		if (MapUtils.isNotEmpty(volumeMap)) {
			for (Map.Entry<String, CmodeVolumeInfo> volumeEntry : volumeMap.entrySet()) {
				if (volumeEntry.getValue() != null) {
					cModeTo7ModeVolumeNamesMap.put(volumeEntry.getValue().getVolumeName(), volumeEntry.getKey());
				}
			}
		}
		return cModeTo7ModeVolumeNamesMap;
	}

	/**
	 * Sets the volume map info added.
	 * 
	 * @param volumeMapInfoAdded
	 *            the new volume map info added
	 */
	public void setVolumeMapInfoAdded(boolean volumeMapInfoAdded) {
		this.volumeMapInfoAdded = volumeMapInfoAdded;
	}

	/**
	 * Checks if is volume map info added.
	 * 
	 * @return true, if is volume map info added
	 */
	public boolean isVolumeMapInfoAdded() {
		return volumeMapInfoAdded;
	}

	/**
	 * Sets the secondary storage info map.
	 * 
	 * @param cModeSecondaryStorageInfoMap
	 *            the secondary storage info map
	 */
	public void setCModeSecondaryStorageInfoMap(Map<String, ClusterInfo> cModeSecondaryStorageInfoMap) {
		this.cModeSecondaryStorageInfoMap = cModeSecondaryStorageInfoMap;
	}

	/**
	 * Gets the secondary storage info map.
	 * 
	 * @return the secondary storage info map
	 */
	public Map<String, ClusterInfo> getCModeSecondaryStorageInfoMap() {
		return cModeSecondaryStorageInfoMap;
	}

	/**
	 * Sets the primary storage info map.
	 * 
	 * @param sevenModePrimaryStorageInfoMap
	 *            the primary storage info map
	 */
	public void setSevenModePrimaryStorageInfoMap(Map<String, SevenModePrimaryInfo> sevenModePrimaryStorageInfoMap) {
		this.sevenModePrimaryStorageInfoMap = sevenModePrimaryStorageInfoMap;
	}

	/**
	 * Gets the primary storage info map.
	 * 
	 * @return the primary storage info map
	 */
	public Map<String, SevenModePrimaryInfo> getSevenModePrimaryStorageInfoMap() {
		return sevenModePrimaryStorageInfoMap;
	}

	/**
	 * Private setter: this phrase is derived only by the constructors, in lower case for use
	 * mid-sentence, while the C variant holds the capitalised form for the start of a sentence.
	 */
	private void setVfiler7mHostNameWithString(String vfiler7mHostNameWithString) {
		this.vfiler7mHostNameWithString = vfiler7mHostNameWithString;
	}

	public String getVfiler7mHostNameWithString() {
		return vfiler7mHostNameWithString;
	}

	private void setVfiler7mHostNameWithStringC(String vfiler7mHostNameWithStringC) {
		this.vfiler7mHostNameWithStringC = vfiler7mHostNameWithStringC;
	}

	public String getVfiler7mHostNameWithStringC() {
		return vfiler7mHostNameWithStringC;
	}

	/**
	 * Gets the OnTapCifs7ModeOps
	 * 
	 * @return the OnTapCifs7ModeOps
	 */
	public OnTapCifs7ModeOps getOnTapCifs7ModeOps() {
		return getOntapOps7Mode().getOnTapCifs7ModeOps();
	}

	/**
	 * Gets the onTapNsCModeOps section.
	 * 
	 * @return the onTapNsCModeOps
	 */
	public OnTapNsCModeOps getOnTapNsCModeOps() {
		return getOntapOpsCDot().getOnTapNsCModeOps();
	}

	public UUID getSessionUuid() {
		return sessionUuid;
	}

	/**
	 * Sets the session uuid.
	 * 
	 * @param sessionUuid
	 *            the new session uuid
	 */
	public void setSessionUuid(UUID sessionUuid) {
		this.sessionUuid = sessionUuid;
	}

	/**
	 * Sets the session property map.
	 * 
	 * @param sessionPropertyMap
	 *            the session property map
	 */
	public void setSessionPropertyMap(Map<String, TransitionSessionProperty> sessionPropertyMap) {
		this.sessionPropertyMap = sessionPropertyMap;

	}

	/**
	 * Gets the session property map.
	 * 
	 * @return the session property map
	 */
	public Map<String, TransitionSessionProperty> getSessionPropertyMap() {
		return sessionPropertyMap;
	}

	/**
	 * Sets the c mode version.
	 * 
	 * @param clusterModeVersion
	 *            the c mode version
	 */
	public void setClusterModeVersion(StorageSystemVersion clusterModeVersion) {
		this.clusterModeVersion = clusterModeVersion;
	}

	/**
	 * Gets the c mode version.
	 * 
	 * @return the c mode version
	 */
	public StorageSystemVersion getClusterModeVersion() {
		return clusterModeVersion;

	}

	/**
	 * Gets the OnTapSan7ModeOps
	 * 
	 * @return the OnTapSan7ModeOps
	 */
	public OnTapSan7ModeOps getOnTapSan7ModeOps() {
		return getOntapOps7Mode().getOnTapSan7ModeOps();
	}

	/**
	 * Gets the onTapSanCModeOps section.
	 * 
	 * @return the onTapSanCModeOps
	 */
	public OnTapSanCModeOps getOnTapSanCModeOps() {
		return getOntapOpsCDot().getOnTapSanCModeOps();
	}

	/**
	 * Gets the onTapNameServices CModeOps section.
	 * 
	 * @return the onTapNameServices CModeOps
	 */
	public OnTapNameServicesCModeOps getOnTapNameServicesCModeOps() {
		return getOntapOpsCDot().getOnTapNameServicesCModeOps();
	}

	/**
	 * Sets the Version 7-Mode
	 * 
	 * @param version7Mode
	 *            the Version 7-Mode
	 */
	public void setSevenModeVersion(StorageSystemVersion version7Mode) {
		this.sevenModeVersion = version7Mode;

	}

	/**
	 * Gets the version 7-Mode
	 * 
	 * @return the version 7-Mode
	 */
	public StorageSystemVersion getSevenModeVersion() {
		return sevenModeVersion;
	}

	public boolean isMultistoreEnabled() {
		return multistoreEnabled;
	}

	public String getRealHostName7Mode() {
		return realHostName7Mode;
	}

	public void setRealHostName7Mode(String realHostName7Mode) {
		this.realHostName7Mode = realHostName7Mode;
	}

	private TransitionSessionFlow getTransitionSessionFlow() {
		return transitionSessionFlow;
	}

	private void setTransitionSessionFlow(TransitionSessionFlow transitionSessionFlow) {
		this.transitionSessionFlow = transitionSessionFlow;
	}

	/**
	 * Both flow checks compare against the flow set at construction: MIGRATION for a CFT cache,
	 * and the stored session flow for a CBT cache.
	 */
	public boolean isMigrationFlow() {
		return (getTransitionSessionFlow() == TransitionSessionFlow.MIGRATION);
	}

	public boolean isAssessmentFlow() {
		return (getTransitionSessionFlow() == TransitionSessionFlow.ASSESSMENT);
	}

	public TransitionCFTProjectState getCftProjectState() {
		return cftProjectState;
	}

	public void setCftProjectState(TransitionCFTProjectState cftProjectState) {
		this.cftProjectState = cftProjectState;
	}

	public MigrationType getMigratonType() {
		return migratonType;
	}

	public void setMigratonType(MigrationType migratonType) {
		this.migratonType = migratonType;
	}

	/**
	 * Each constructor sets the type first, so a new cache starts with exactly one of these two
	 * checks true.
	 */
	public boolean isCbtMigration() {
		return (migratonType == MigrationType.CBT);
	}

	public boolean isCftMigration() {
		return (migratonType == MigrationType.CFT);
	}

	/**
	 * Builds new 7-Mode and clustered ONTAP ops around the runners' two ZAPI runners; the CBT
	 * constructor calls it after zapiRunners is set.
	 */
	private void createZapiRunnersAndOps() {
		this.setOntapOps7Mode(new OntapOps7Mode(zapiRunners.getZapiRunner7Mode()));
		this.setOntapOpsCDot(new OntapOpsCMode(zapiRunners.getZapiRunnerCMode()));
	}

	/**
	 * The 7-Mode ops object is stored even when null, while a null clustered ONTAP ops object
	 * keeps the field's current value.
	 */
	private void createZapiRunnersAndOps(OntapOps7Mode ontapOps7Mode, OntapOpsCMode ontapOpscDot) {
		this.setOntapOps7Mode(ontapOps7Mode);
		if (ontapOpscDot != null) {
			this.setOntapOpsCDot(ontapOpscDot);
		}
	}

	/**
	 * Answers false for every group, whatever the session holds.
	 */
	public boolean skipConfigurationTransition(String group) throws TransitionSessionException {
		return false;
	}

	public LinkedHashMap<String, String> getSVMKeyMap() {
		// LinkedHashMap keeps insertion order; the single entry maps the label to the current SVM
		// name, which is null when no cluster info was added.
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("Target SVM", getVserverName());
		return map;
	}

	public AffectedCommonResource get7ModeBaseAffectedResource() {
		// Combines the storage system name, the real host name and the vFiler, all set at
		// construction, into the base affected resource for the 7-Mode controller and vFiler.
		return AffectedResourceUtils.getControllerAndVfilerAR(getStorageSystemName7Mode(), getRealHostName7Mode(),
				getVfiler());
	}

	public Map<String, NodeMappingInfo> getCftNodeMappingInfoMap() {
		return cftNodeMappingInfoMap;
	}

	public OntapOps7Mode getOntapOps7Mode() {
		return ontapOps7Mode;
	}

	public void setOntapOps7Mode(OntapOps7Mode ontapOps7Mode) {
		this.ontapOps7Mode = ontapOps7Mode;
	}

	public OntapOpsCMode getOntapOpsCDot() {
		return ontapOpsCDot;
	}

	public void setOntapOpsCDot(OntapOpsCMode ontapOpsCDot) {
		this.ontapOpsCDot = ontapOpsCDot;
	}

	public OntapGeneric7ModeVfilerOps getOnTapGeneric7ModeVfilerOps() {
		return getOntapOps7Mode().getOnTapGeneric7ModeVfilerOps();
	}

	public OntapGeneric7ModeControllerOps getOnTapGeneric7ModeControllerOps() {
		return getOntapOps7Mode().getOnTapGeneric7ModeControllerOps();
	}

	public Map<String, CmodeVolumeInfo> getcModeVolumeMap() {
		return cModeVolumeMap;
	}

	public void setcModeVolumeMap(Map<String, CmodeVolumeInfo> cModeVolumeMap) {
		this.cModeVolumeMap = cModeVolumeMap;
	}

	// Fields////////////////

	private transient String sessionName;
	private transient TransitionSessionType sessionType;
	private transient TransitionSessionState sessionState;

	private transient TransitionCFTProjectState cftProjectState;
	/**
	 * Node mapping taken from the CFT project; it stays null for a CBT cache.
	 */
	private transient Map<String, NodeMappingInfo> cftNodeMappingInfoMap;
	private transient MigrationType migratonType;

	private FilerInfo filerInfo;
	private ClusterInfo clusterInfo;
	private transient boolean clusterInfoAdded;

	/**
	 * Stored volume pairs; each value carries the clustered ONTAP volume name, and the keys are
	 * what getSessionCModeTo7ModeVolumeNamesMap returns as values.
	 */
	private transient Map<String, CmodeVolumeInfo> volumeMap;
	/**
	 * Index derived by setVolumeMap and keyed by clustered ONTAP volume name; replacing volumeMap
	 * through setVolumeMap keeps the two in step.
	 */
	private transient Map<String, CmodeVolumeInfo> cModeVolumeMap;
	private transient boolean volumeMapInfoAdded;

	private transient String scheduleName;
	private transient Map<String, LifInfo> cModeLifList;
	private transient boolean cModeLifInfoAdded;

	private transient boolean safeMode;
	private transient boolean applyConfig;
	// information of secondary host if any
	// If this session is primary than this map would contain secondary storage
	// info
	private transient Map<String, ClusterInfo> cModeSecondaryStorageInfoMap;
	private transient StorageSystemVersion clusterModeVersion;

	// If this session is secondary than the primary storage info map would
	// contain the primary storage info
	private transient StorageSystemVersion sevenModeVersion;
	private transient Map<String, SevenModePrimaryInfo> sevenModePrimaryStorageInfoMap;

	private transient String hostName7Mode;
	private transient String vfiler;
	/**
	 * Real 7-Mode host name, defaulting to hostName7Mode when none is supplied; used for the
	 * affected resource object.
	 */
	private transient String realHostName7Mode;
	private transient String ipAddress7ModeHost;
	// Derived parameters
	private transient String vFilerHostName7Mode;
	private transient String vFilerSystemName7Mode;
	private transient String storageSystemName7Mode;
	private transient String vfiler7mHostNameWithString;
	private transient String vfiler7mHostNameWithStringC;
	/**
	 * Taken from the stored filer info on the CBT path and null on the CFT path.
	 */
	private transient String dataCopyIpAddress;
	/**
	 * vfiler0 without MultiStore, the controller's answer on the CBT path with MultiStore, and
	 * null on the CFT path with MultiStore or with a controller that is not UP.
	 */
	private transient String dataCopyIpAddressOwingvFiler;
	/**
	 * PFILER or VFILER according to the owner above; null only on the CFT path when the controller
	 * is not UP.
	 */
	private transient SevenModeFilerContext dataCopyIPFilerContext;

	private String multiPathIpAddress;
	private UUID sessionUuid;
	private transient String hostNameCMode;
	private transient String vserverName;
	private transient String vServerHostNameCMode;
	private transient String vServerClusterNameCMode;
	private transient String clusterName;
	private transient VserverInfo vserverInfo;
	/**
	 * Filled only for PRIMARY CBT sessions; otherwise null.
	 */
	private transient Map<String, String> targetSecondaryHostClusterNamesMap;

	// private variables
	private final transient TransitionSession session;
	/**
	 * Set in every constructor; on the CBT path the ops objects are built from it.
	 */
	private final transient TransitionZapiRunners zapiRunners;

	/** Ontap ops sections for 7-Mode and clustered ONTAP ***/
	private transient OntapOps7Mode ontapOps7Mode;
	private transient OntapOpsCMode ontapOpsCDot;

	private transient boolean transitionKerberos;

	private transient Map<String, TransitionSessionProperty> sessionPropertyMap;

	private transient TransitionSessionFlow transitionSessionFlow;

	/**
	 * True only when a UP controller on the CFT path, or any controller on the CBT path, reports
	 * MultiStore licensed; it stays false when a CFT controller is down.
	 */
	private transient boolean multistoreEnabled;

	/**
	 * SnapLock chain of custody volumes of a CBT session, keyed by volume name; null for a CFT
	 * cache.
	 */
	private transient Map<String, CbtSnapLockCocVolumeInfo> snaplockCocVolumeInfoMap;

	/**
	 * Cluster used for the SnapLock chain of custody of a CBT session; null for a CFT cache.
	 */
	private transient CbtSnapLockCocClusterInfo snapLockCocClusterInfo;

	public Map<String, CbtSnapLockCocVolumeInfo> getSnaplockCocVolumeInfoMap() {
		return snaplockCocVolumeInfoMap;
	}

	public void setSnaplockCocVolumeInfoMap(Map<String, CbtSnapLockCocVolumeInfo> snaplockCocVolumeInfoMap) {
		this.snaplockCocVolumeInfoMap = snaplockCocVolumeInfoMap;
	}

	public CbtSnapLockCocClusterInfo getSnapLockCocClusterInfo() {
		return snapLockCocClusterInfo;
	}

	public void setSnapLockCocClusterInfo(CbtSnapLockCocClusterInfo snapLockCocClusterInfo) {
		this.snapLockCocClusterInfo = snapLockCocClusterInfo;
	}

	/**
	 * 7-Mode volumes of a CBT session, keyed by 7-Mode volume name, with an entry for every volume of
	 * the session; empty for a CFT cache.
	 */
	private transient Map<String, SevenModeVolumeInfo> sevenModeVolumeInfoMap;

	/**
	 * Tool that created the CBT session; null for a CFT cache and for sessions stored before it was
	 * kept.
	 */
	private transient ProjectCreatedBy projectCreatedBy;

	public Map<String, SevenModeVolumeInfo> getSevenModeVolumeInfoMap() {
		return sevenModeVolumeInfoMap;
	}

	public void setSevenModeVolumeInfoMap(Map<String, SevenModeVolumeInfo> sevenModeVolumeInfoMap) {
		this.sevenModeVolumeInfoMap = sevenModeVolumeInfoMap;
	}

	/**
	 * Checks whether any volume of the session is a SnapLock (compliance or enterprise) volume.
	 *
	 * @return true, if at least one SnapLock volume was added to the session
	 */
	public boolean isSnapLockVolumesAddedToSession() {
		// Stops at the first COMPLIANCE or ENTERPRISE volume. Null entries and any other SnapLock
		// type are ignored, and a null or empty map, such as the one the CFT constructor sets,
		// gives false.
		if (MapUtils.isNotEmpty(getSevenModeVolumeInfoMap())) {
			for (SevenModeVolumeInfo volumeInfo : getSevenModeVolumeInfoMap().values()) {
				if (volumeInfo != null && (volumeInfo.getSnapLockType() == SnapLockType.COMPLIANCE
						|| volumeInfo.getSnapLockType() == SnapLockType.ENTERPRISE)) {
					return true;
				}
			}
		}
		return false;
	}

	public ProjectCreatedBy getProjectCreatedBy() {
		return projectCreatedBy;
	}

	public void setProjectCreatedBy(ProjectCreatedBy projectCreatedBy) {
		this.projectCreatedBy = projectCreatedBy;
	}

}
