/*
 * Base class for transition operations: each subclass does its work in execute(), and the rest of
 * the class gives it access to the state of the current session. Nearly every accessor reads
 * through the one TransitionOperationsInfoCache passed to the constructor, then through its
 * SessionInfoCache or its session ONTAP info cache, so all operations built on the same cache see
 * the same job, session, ZAPI runners, volume maps and properties. On top of those lookups the
 * class maps 7-Mode paths to cluster paths, decides from session properties whether a
 * configuration area is skipped, and builds affected-resource and affected-object descriptors. It
 * also turns the stream manager off and on around work, and sorts session volumes by SnapLock
 * type.
 */
package com.soltevo.transition.operations;

import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.container.ClusterInfo;
import com.soltevo.transition.common.container.VserverInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.ProjectCreatedBy;
import com.soltevo.transition.common.shared.containers.CbtSnapLockCocClusterInfo;
import com.soltevo.transition.common.shared.containers.CbtSnapLockCocVolumeInfo;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.common.shared.utils.CDotVersionEnum;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.common.shared.utils.SnapLockType;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.util.SevenModeFilerContext;
import com.soltevo.transition.common.util.WaflUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedCDotResourceUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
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
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.exception.TransitionOperationInternalException;
import com.soltevo.transition.operations.result.container.generated.StreamManagementResultContainer;
import com.soltevo.transition.session.SessionInfoCache;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.FilerInfo;
import com.soltevo.transition.session.dal.SevenModeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.zapirunner.TransitionZapiRunners;
import com.soltevo.transition.streammanager.StreamManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public abstract class AbstractOp {

	/**
	 * The only per-instance state. Every delegating getter reads through it, so a null cache given
	 * to the constructor fails at the first getter call, not in the constructor. The private
	 * setter is called only from the constructor, so the cache stays the same for the life of the
	 * operation. Being transient, it is left out of Java serialization.
	 */
	private transient TransitionOperationsInfoCache operationsInfoCache; 

	/**
	 * Subclasses must pass the cache that holds the job and session this operation runs against.
	 */
	public AbstractOp(TransitionOperationsInfoCache operationsInfoCache) {
		setOperationsInfoCache(operationsInfoCache);
	}

	/**
	 * Main method to be implemented which will be called for each operation
	 * 
	 * @throws TransitionSessionException
	 * @throws TransitionOperationException 
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 * @throws JobManagerException
	 * @throws TransitionMessagesException
	 */
	public abstract void execute() throws TransitionSessionException,
			TransitionOperationException, CredentialBankException,
			ZapiExecutionException, JobManagerException, TransitionMessagesException;
			
	private void setOperationsInfoCache(TransitionOperationsInfoCache operationsInfoCache) {
		this.operationsInfoCache = operationsInfoCache;
	}

	public TransitionOperationsInfoCache getOperationsInfoCache() {
		return operationsInfoCache;
	}
	
	/**
	 * Records a result entry on the job from getJob(). A JobManagerException from the job is
	 * rethrown as TransitionOperationInternalException, so callers of this method never see the
	 * job manager's exception type.
	 */
	public void addResultEntry(ResultEntry resultEntry) throws TransitionOperationException {
		try {
			getJob().addResultEntry(resultEntry);
		} catch (JobManagerException e) {
			throw new TransitionOperationInternalException(e);
		}
	}
	
	/**
	 * Comes from the session info cache, not from the job, so it is the session the cache was
	 * built for.
	 */
	public TransitionSession getSession() {
		return getSessionInfoCache().getSession();
	}
	
	/**
	 * Final, so subclasses can't redirect results to another job handle. disableStreamManager
	 * prints to this job and terminates it.
	 */
	public final TransitionJobHandle getJob() {
		return getOperationsInfoCache().getJob();
	}

	public final TransitionZapiRunners getZapiRunners() {
		return getSessionInfoCache().getZapiRunners();
	}

    public final String getRealHostName7Mode() {
        return getSessionInfoCache().getRealHostName7Mode();
    }

    public final String getHostName7Mode() {
        return getSessionInfoCache().getHostName7Mode();
    }

    public final String getVfiler() {
		return getSessionInfoCache().getVfiler();
	}
	
	public final String getvFilerHostName7Mode() {
		return getSessionInfoCache().getvFilerHostName7Mode();
	}
	
	public final String getvFilerSystemName7Mode() {
		return getSessionInfoCache().getvFilerSystemName7Mode();
	}
	
	public final String getHostNameCMode() {
		return getSessionInfoCache().getHostNameCMode();
	}
	
    public String getVserverName() {
		return getSessionInfoCache().getVserverName();
	}
	
	public final String getvServerHostNameCMode() {
        return getSessionInfoCache().getvServerHostNameCMode();
    }
    
	public final String getvServerClusterNameCMode() {
		return getSessionInfoCache().getvServerClusterNameCMode();
	}
    
    public final String getClusterName() {
		return getSessionInfoCache().getClusterName();
	}

	/**
	 * Despite the name, this returns the cache's target secondary host to cluster name map.
	 */
	public final Map<String, String> getSessionClusterNamesMap() {
		return getSessionInfoCache().getTargetSecondaryHostClusterNamesMap();
	}
	
	/**
	 * Keyed by 7-Mode volume name, as the two path-translation methods below use it. Each value
	 * holds the matching cluster volume's name.
	 */
	public final Map<String, CmodeVolumeInfo> getVolumeMap() {
		return getSessionInfoCache().getVolumeMap();
	}
	
	/**
	 * A separate map in the session cache from getVolumeMap; the two getters read different cache
	 * fields.
	 */
	public final Map<String, CmodeVolumeInfo> getcModeVolumeMap() {
		return getSessionInfoCache().getcModeVolumeMap();
	}

	public final Map<String, SevenModeVolumeInfo> getSevenModeVolumeInfoMap() {
		return getSessionInfoCache().getSevenModeVolumeInfoMap();
	}

	public final Map<String, CbtSnapLockCocVolumeInfo> getSnaplockCocVolumeInfoMap() {
		return getSessionInfoCache().getSnaplockCocVolumeInfoMap();
	}

       public final CbtSnapLockCocClusterInfo getSnapLockCocClusterInfo() {
              return getSessionInfoCache().getSnapLockCocClusterInfo();
       }

       public final ProjectCreatedBy getProjectCreatedBy() {
              return getSessionInfoCache().getProjectCreatedBy();
       }

	/**
	 * Tells callers whether the session cache has volume map data yet, so the maps above can be
	 * read with that in mind.
	 */
	public boolean isVolumeMapInfoAdded() {
		return getSessionInfoCache().isVolumeMapInfoAdded();
	}

	public final Map<String, TransitionSessionProperty> getPropertyMap() {
		return getSessionInfoCache().getSessionPropertyMap();
	}
	/**
	 * <p>Get Cluster Path for 7 mode path.</p>
	 *
	 * @param path7Mode the path 7 mode
	 * @return the cluster path for 7 mode path
	 * @throws CredentialBankException the credential bank exception
	 * @throws ZapiExecutionException the zapi execution exception
	 */
	public String getClusterPathFor7ModePath(String path7Mode) throws CredentialBankException, ZapiExecutionException {
		
		// Starts from the input, so the path comes back unchanged when the volume has no entry in
		// getVolumeMap or when the cluster volume has no junction path (missing or empty).
		// Otherwise only the first match of the 7-Mode junction path is swapped for the cluster
		// junction path. Example: if the 7-Mode junction path comes out as /vol/vol1 and the
		// cluster junction path as /vol1_new, then /vol/vol1/qt1 becomes /vol1_new/qt1. The
		// junction map is fetched again from the cluster on every call; this method keeps no copy
		// of it.
		String clusterPath = path7Mode;		
		String volName7Mode = CommonUtil.getVolumeNameFromPath(path7Mode);
		CmodeVolumeInfo clusterVolumeInfo = getVolumeMap().get(volName7Mode);
		if(clusterVolumeInfo != null) {
			String volNameCMode = clusterVolumeInfo.getVolumeName();
			// This is the call that can throw the declared ZAPI and credential exceptions, and it
			// is reached only when the volume is mapped.
			Map<String, String> volumeJunctionPathMap = getOnTapWaflCModeOps().fetchVolJunctionPathMap(); 
			String clusterJunctionPath = volumeJunctionPathMap.get(volNameCMode);
			if(!StringUtils.isEmpty(clusterJunctionPath)) {
				String junctionPath7Mode = CommonUtil.getVolumeJunctionPath7Mode(volName7Mode);
				// replaceFirst reads its first argument as a regular expression, so the junction
				// path is quoted to match dots and other special characters literally.
				String junctionPath7mode = Pattern.quote(junctionPath7Mode);
				clusterPath = path7Mode.replaceFirst(junctionPath7mode, clusterJunctionPath);
			}
		}
		return clusterPath;
	}
	
	/**
	 * <p>Replace 7 mode volume with cluster volume.</p>
	 *
	 * @param path7Mode the path 7 mode
	 * @return the string
	 */
	public String replace7ModeVolumeWithClusterVolume(String path7Mode) {
		
		// Swaps only the volume name in the path and makes no cluster call, unlike
		// getClusterPathFor7ModePath. Example: when the extracted name is vol1 and it maps to a
		// cluster volume named vol1_c, /vol/vol1/q1 becomes /vol/vol1_c/q1. Unmapped volumes leave
		// the path as given.
		String clusterPath = path7Mode;		
		String volName7Mode = CommonUtil.getVolumeNameFromPath(path7Mode);
		CmodeVolumeInfo clusterVolumeInfo = getVolumeMap().get(volName7Mode);
		if(clusterVolumeInfo != null) {
			String volNameCMode = clusterVolumeInfo.getVolumeName();
			// Quoted so that characters in the volume name are matched literally by replaceFirst.
			String volName7mode = Pattern.quote(volName7Mode);
			clusterPath = path7Mode.replaceFirst(volName7mode, volNameCMode);
		}
		return clusterPath;
	}

	/**
	 * The ONTAP ops getters below each return the helper object held in the session info cache for
	 * one protocol or area and one system type (7-Mode controller, vFiler or cluster), so every
	 * operation shares the same helper instances.
	 */
	public final OnTapGeneric7ModeOps getOnTapGeneric7ModeOps() {
		return getSessionInfoCache().getOnTapGeneric7ModeOps();
	}
	
	public final OntapGeneric7ModeVfilerOps getOnTapGeneric7ModeVfilerOps() {
		return getSessionInfoCache().getOnTapGeneric7ModeVfilerOps();
	}
	
	public final OntapGeneric7ModeControllerOps getOnTapGeneric7ModeControllerOps() {
		return getSessionInfoCache().getOnTapGeneric7ModeControllerOps();
	}
	
	public final OnTapMetroCluster7ModeOps getOnTapMetroCluster7ModeOps() {
		return getSessionInfoCache().getOnTapMetroCluster7ModeOps();
	}

	public final OnTapMetroClusterCModeOps getOnTapMetroClusterCModeOps() {
		return getSessionInfoCache().getOnTapMetroClusterCModeOps();
	}

	public final OnTapGenericCModeOps getOnTapGenericCModeOps() {
		return getSessionInfoCache().getOnTapGenericCModeOps();
	}
	
	public final String getStorageSystemName7Mode() {
		return getSessionInfoCache().getStorageSystemName7Mode();
	}

	public final String getSessionName() {
		return getSessionInfoCache().getSessionName();
	}
	
	public final TransitionSessionType getType() {
		return getSessionInfoCache().getType();
	}

	public boolean isApplyConfig() {
		return getSessionInfoCache().isApplyConfig();
	}
	
	public final TransitionSessionState getState() {
		return getSessionInfoCache().getState();
	}

	public OnTapScon7ModeOps getOnTapScon7ModeOps() {
		return getSessionInfoCache().getOnTapScon7ModeOps();
	}

	public OnTapDpg7ModeOps getOnTapDpg7ModeOps() {
		return getSessionInfoCache().getOnTapDpg7ModeOps();
	}

	public OnTapWafl7ModeOps getOnTapWafl7ModeOps() {
		return getSessionInfoCache().getOnTapWafl7ModeOps();
	}
	
	public OnTapWafl7ModeVfilerOps getOnTapWafl7ModeVfilerOps() {
		return getSessionInfoCache().getOnTapWafl7ModeVfilerOps();
	}
	
	public OnTapWafl7ModeControllerOps getOnTapWafl7ModeControllerOps() {
		return getSessionInfoCache().getOnTapWafl7ModeControllerOps();
	}
	
	public OnTapNfs7ModeOps getOnTapNfs7ModeOps() {
		return getSessionInfoCache().getOnTapNfs7ModeOps();
	}

	public OnTapNfsCModeOps getOnTapNfsCModeOps() {
		return getSessionInfoCache().getOnTapNfsCModeOps();
	}

	public OnTapDpgCModeOps getOnTapDpgCModeOps() {
		return getSessionInfoCache().getOnTapDpgCModeOps();
	}

	public OnTapSconCModeOps getOnTapSconCModeOps() {
		return getSessionInfoCache().getOnTapSconCModeOps();
	}

	public OnTapWaflCModeOps getOnTapWaflCModeOps() {
		return getSessionInfoCache().getOnTapWaflCModeOps();
	}
	
	public OnTapCifs7ModeOps getOnTapCifs7ModeOps() {
		return getSessionInfoCache().getOnTapCifs7ModeOps();
	}
	
	public OnTapCifsCModeOps getOnTapCifsCModeOps() {
		return getSessionInfoCache().getOnTapCifsCModeOps();
	}
	
	public final OnTapNsCModeOps getOnTapNsCModeOps() {
		return getSessionInfoCache().getOnTapNsCModeOps();
	}

	/**
	 * The link every session-level getter goes through: operations cache, then its session info
	 * cache.
	 */
	public final SessionInfoCache getSessionInfoCache() {
		return getOperationsInfoCache().getSessionInfoCache();
	}

	/**
	 * <p>Gets the on tap san seven mode ops.</p>
	 *
	 * @return the on tap san seven mode ops
	 */
	public OnTapSan7ModeOps getOnTapSan7ModeOps() {
		return getSessionInfoCache().getOnTapSan7ModeOps();
	}

	/**
	 * <p>Gets the on tap san c mode ops.</p>
	 *
	 * @return the on tap san c mode ops
	 */
	public OnTapSanCModeOps getOnTapSanCModeOps() {
		return getSessionInfoCache().getOnTapSanCModeOps();
	}
	
	/**
	 * Gets the clustermode data ontap cluster information
	 * @return
	 */
	public ClusterInfo getClusterInfo()  {
		return getSessionInfoCache().getClusterInfo();
	}

	public boolean isClusterInfoAdded() {
		return getSessionInfoCache().isClusterInfoAdded();
	}
	
	/**
	 * Defaults to true when no cluster info is in the session, so the absence of cluster info is
	 * treated as SN_0. Otherwise it compares the cluster's generation.major.minor version string
	 * with the SN_0 constant.
	 */
	public boolean isSN0ClusteredDataOntap() {
		boolean isSN0Cluster = true;
		if(isClusterInfoAdded()) {
			isSN0Cluster = CDotVersionEnum.SN_0.getVersion().equals(getClusterInfo().getVersion().getGenerationMajorMinorVersion());
		}
		return isSN0Cluster;
	}

	/**
	 * Unlike isSN0ClusteredDataOntap, this defaults to false when cluster info is absent, so with
	 * no cluster info SN_0 is true and HN-or-later is false.
	 */
	public boolean isHNOrLaterClusteredDataOntap() {
		boolean isHNOrLaterCluster = false;
		if (isClusterInfoAdded()) {
			isHNOrLaterCluster = StorageSystemVersionUtils.isClusterHNorLaterRelease(getClusterInfo().getVersion());
		}
		return isHNOrLaterCluster;
	}

	/**
	 * Gets the clustermode vserver information
	 * @return
	 */
	public VserverInfo getVserverInfo() {
		return getSessionInfoCache().getVserverInfo();
	}

	public String getScheduleName() {
		return getSessionInfoCache().getScheduleName();
	}
    /***
     * @return the ipAddress of the Interface used for Snapmirror copy
     */
    public String getDataCopyIpAddress() {
        return getSessionInfoCache().getDataCopyIpAddress();
    }
    /***
     * @return the multipath ipAddress
     */
    public String getMultiPathIpAddress() {
        return getSessionInfoCache().getMultiPathIpAddress();
    }
    
    public FilerInfo getFilerInfo() {
		return getSessionInfoCache().getFilerInfo();
    }

	/**
	 * Gets the Ontap lif list
	 * 
	 * @return
	 */
	public Map<String, LifInfo> getCModeLifList() {
		return getSessionInfoCache().getCModeLifList();
	}

	/**
	 * Checks if is ontap lif info added
	 * 
	 * @return
	 */
	public boolean isCModeLifInfoAdded() {
		return getSessionInfoCache().isCModeLifInfoAdded();
	}

	public Map<String, ClusterInfo> getCModeSecondaryStorageInfoMap() {
		return getSessionInfoCache().getCModeSecondaryStorageInfoMap();
	}
	
	public Map<String, SevenModePrimaryInfo> getSevenModePrimaryStorageInfoMap() {
		
		return getSessionInfoCache().getSevenModePrimaryStorageInfoMap();
	}

	/**
	 * Read from the session ONTAP info cache rather than the session info cache, like the other
	 * volume-info and vserver getters and setters down to getSessionVserverVolsInfoMap.
	 */
	public Map<String, VolumeInfo> getTransCandidate7ModeVolsInfoMap() {
	    return getOperationsInfoCache().getSessionOnTapInfoCache().getTransCandidate7ModeVolsInfoMap();
	}
	
	/**
	 * isReadOnly7ModeVolume reads from this map, not from the transition-candidate map above.
	 */
	public Map<String, VolumeInfo> get7ModeFlexVolInfoMap() {
	    return getOperationsInfoCache().getSessionOnTapInfoCache().getFlexVols7ModeInfoMap();
	}
	/**
	 * Sets the all onTap flexvols to transition valid status 
	 * 
	 * @param all7ModeVolumesTransitionValid
	 */
	public void setAll7ModeVolumesTransitionValid(boolean all7ModeVolumesTransitionValid){
	    // Writes to shared cache state, so every later operation on the same cache sees the new
	    // flag.
	    getOperationsInfoCache().getSessionOnTapInfoCache().setAll7ModeVolumesTransitionValid(all7ModeVolumesTransitionValid);
	}
	
	/**
	 * Checks if are all onTap flexvols transitioned candidates
	 * 
	 * @return
	 */
	public boolean areAll7ModeVolumesTransCandidates(){
	  return getOperationsInfoCache().getSessionOnTapInfoCache().areAll7ModeVolumesTransCandidates();
	}
	
	/**
	 * Gets the cmode SVM info for transition mapped SVM 
	 */
      public com.soltevo.ontap.api.vserver.VserverInfo getSessionVserverInfo() {
              return getOperationsInfoCache().getSessionOnTapInfoCache().getSessionVserverInfo();
      }
      /**
       * Sets the cmode SVM info for transition mapped SVM 
       */
      public void setSessionVserverInfo(com.soltevo.ontap.api.vserver.VserverInfo vserverInfo) {
              // Replaces the SVM info held in the shared cache for all operations that use it.
              getOperationsInfoCache().getSessionOnTapInfoCache().setSessionVserverInfo(vserverInfo);
      }
	
	/**
	 * Gets the volumes info of the transition mapped SVM 
	 */
	public Map<String, VolumeAttributes> getSessionVserverVolsInfoMap() {
		return getOperationsInfoCache().getSessionOnTapInfoCache().getSessionVserverVolsInfoMap();
	}

	/**
	 * Return SnapMirror Path using Data copy interface
	 * @param vol7Mode
	 * @return
	 */
    public String getSnapMirrorPathForDataCopyIPAnd7ModeVolume(String vol7Mode){
    	// Builds ip:volume by plain concatenation. For example, data-copy address <ip> and vol1
    	// give <ip>:vol1. A null address comes out as the text null.
    	return (getDataCopyIpAddress() +":"+vol7Mode);
    }

    /**
     * Return ipAddress of interface owning the vFiler.
     * @return
     */
    public String getDataCopyIpAddressOwingvFiler(){
        return getOperationsInfoCache().getSessionInfoCache().getDataCopyIpAddressOwingvFiler();
    }

    /**
     * Generates 7Mode snapmirror source String to be used SnapMirror APIs based on the filer context.
     *
     * Structure of the path string is : <filer Name>:<volName> in case the volName belongs to a filer context
     * and <vFiler Name>:<volName> in case volName belongs to a vfiler context 
     *
     * @param vol7Mode
     * @param filerContext
     * @return
     */
    public String getSnapmirror7ModeSourceStringBasedOnFilerContext(String vol7Mode, SevenModeFilerContext filerContext){
        // Starts with the controller name. Only the VFILER context switches the prefix to the
        // vFiler name, so any other context, null included, keeps the controller form, such as
        // ctrl1:vol1 versus vf1:vol1.
        String path = getStorageSystemName7Mode()+":"+vol7Mode;
        if(filerContext == SevenModeFilerContext.VFILER){
            path = getVfiler()+":"+vol7Mode;
        }
        return path;
    }
    
  /**
	 * Disables the stream Manager.
   * In case of failure, writes to the job file and puts the job in terminated state.
   * 
	 * @throws TransitionMessagesException
	 * @throws TransitionSessionException
	 * @throws JobManagerException
	 */
	public void disableStreamManager() throws TransitionMessagesException,
			TransitionSessionException, JobManagerException {
		
		// Does nothing when disabling succeeds. On failure it records the failure in a result
		// container tagged with the session's migration type, then terminates the job.
		if (!StreamManager.disableStreamManager(getSession())) {
			StreamManagementResultContainer smRc = new StreamManagementResultContainer(getMigrationType());
			try {
				smRc.addResultEntry(StreamManagementResultContainer.ResultType.STREAM_MANAGER_DISABLE_FAILURE);
			} finally {
				// Printing in finally writes the container to the job output even if adding the
				// entry throws. In that case the exception still propagates and terminateJob is
				// skipped.
				smRc.print(getJob());
			}
			getJob().terminateJob();
		}
	}

	/**
	 * Unconditionally enables the stream manager.
	 * 
	 */
	public void enableStreamManager() {
			// Keyed by session name rather than by the session object that disableStreamManager
			// passes, and nothing here checks whether enabling succeeded.
			StreamManager.enableStreamManager(getSessionName());
	}

	/**
	 * Returns true, if the session has the given configuration ignore property set to true.
	 * For CFT migration, the cluster info, the vserver info and the vserver name must be present as well.
	 * Returns false, otherwise. 
	 * 
	 * @param configurationName
	 * @return
	 * @throws TransitionSessionException
	 */
	public boolean skipConfigurationTransition(String configurationName) throws TransitionSessionException{
		
		// Defaults to false, so a missing property means the configuration is transitioned. The
		// stored value must equal the lowercase text true exactly, so TRUE or a null value also
		// gives false.
		boolean skip = false;
		
		if(isCftMigration()){
			// For CFT sessions the property is honoured only once cluster info is added, vserver
			// info exists and the vserver name isn't blank; before that this returns false
			// whatever the property says.
			if(isClusterInfoAdded() && getVserverInfo() != null && StringUtils.isNotBlank(getVserverName()) && getPropertyMap().get(configurationName) != null){
				skip = StringUtils.equals(Boolean.TRUE.toString(), getPropertyMap().get(configurationName).getPropertyValue());
			}
		} else if(getPropertyMap().get(configurationName) != null){
			skip = StringUtils.equals(Boolean.TRUE.toString(), getPropertyMap().get(configurationName).getPropertyValue());
		}
		return skip;
	}

	/**
	 * Check if the CIFS configuration can be ignored or not.
	 * 
	 * @return
	 * @throws TransitionSessionException
	 */
	public boolean skipCifsConfigurationTransition() throws TransitionSessionException {
		
        // Starts at true and ANDs in every CIFS ignore property, so CIFS is skipped only when all
        // of them are set. An empty or null list also yields true. Example: three properties with
        // values true, true, false give false.
        boolean result = true;
		List<SessionPropertyNameEnums> cifsConfigIgnoreProperties = SessionPropertyNameEnums
				.getCifsConfigurationIgnoreEnums();
		// Check if all the cifs properties are to be ignored
		if (CollectionUtils.isNotEmpty(cifsConfigIgnoreProperties)) {
			for (SessionPropertyNameEnums cifsProperty : cifsConfigIgnoreProperties) {
				// The non-short-circuit &= means skipConfigurationTransition runs for every
				// property even after the result turns false.
				result &= skipConfigurationTransition(cifsProperty.getPropertyName());
			}
		}
		 
		return result;
	}
	
    /**
     * Check if the NFS configuration can be ignored or not.
     * 
     * @return
     * @throws TransitionSessionException
     */
	public boolean skipNfsConfigurationTransition() throws TransitionSessionException {

		// Same all-must-be-set rule as the CIFS check, applied to the NFS ignore properties; no
		// properties means skip.
		boolean result = true;
		List<SessionPropertyNameEnums> nfsConfigIgnoreProperties = SessionPropertyNameEnums
				.getNfsConfigurationIgnoreEnums();
		if (CollectionUtils.isNotEmpty(nfsConfigIgnoreProperties)) {
			for (SessionPropertyNameEnums nfsProperty : nfsConfigIgnoreProperties) {
				result &= skipConfigurationTransition(nfsProperty.getPropertyName());
			}
		}
			
		return result;
	}
	
	/**
     * Check if the SAN configuration can be ignored or not.
     * 
     * @return
     * @throws TransitionSessionException
     */
    public boolean skipSanConfigurationTransition() throws TransitionSessionException{
    
		// Same all-must-be-set rule applied to the SAN ignore properties; an empty list gives
		// true.
		boolean result = true;
		List<SessionPropertyNameEnums> sanConfigIgnoreProperties = SessionPropertyNameEnums
				.getSANConfigurationIgnoreEnums();
		if (CollectionUtils.isNotEmpty(sanConfigIgnoreProperties)) {
			for (SessionPropertyNameEnums sanProperty : sanConfigIgnoreProperties) {
				result &= skipConfigurationTransition(sanProperty.getPropertyName());
			}
		}
			
		return result;
    }

    /**
     * <p>Checks if is assessment flow.</p>
     *
     * @return true, if is assessment flow
     */
    public boolean isAssessmentFlow() {
        return getSessionInfoCache().isAssessmentFlow();
    }

    /**
     * <p>Checks if is migration flow.</p>
     *
     * @return true, if is migration flow
     */
    public boolean isMigrationFlow() {
        return getSessionInfoCache().isMigrationFlow();
    }

    /**
     * A fixed-size one-element list wrapping get7ModeVfilerAR; adding to or removing from it
     * fails.
     */
    public Collection<AffectedCommonResource> get7ModeVfilerARs() {
        
        return Arrays.asList(get7ModeVfilerAR());
    }

	/**
	 * Combines the 7-Mode storage system name, the real 7-Mode host name and the vFiler name into
	 * one controller-and-vFiler resource.
	 */
	public AffectedCommonResource get7ModeVfilerAR() {
        return AffectedResourceUtils.getControllerAndVfilerAR(getStorageSystemName7Mode(),
                getSessionInfoCache().getRealHostName7Mode(),getVfiler());
    }

	/**
	 * @return the 7-Mode controller/vFiler base affected resources
	 */
	public Collection<AffectedCommonResource> get7ModeBaseAffectedResources() {
		// Currently the same as get7ModeVfilerARs, so subclasses that override that method also
		// change this result.
		return get7ModeVfilerARs();
	}

	/**
	 * @return the 7-Mode controller/vFiler base affected resource
	 */
	public AffectedCommonResource get7ModeBaseAffectedResource() {
		return get7ModeVfilerAR();
	}

	/**
	 * The vFiler resource with the Target SVM entry from getSVMKeyMap added, so it needs cluster
	 * info present.
	 */
	public AffectedCommonResource get7ModeVfilerSvmAR() {
		return get7ModeVfilerAR().withKeyValuePair(getSVMKeyMap());
	}

    /**
     * Same resource as get7ModeVfilerAR() but with the caller's extra key/value pairs, whose
     * insertion order the LinkedHashMap type keeps.
     */
    public AffectedCommonResource get7ModeVfilerAR(LinkedHashMap<String, String> keyValuePairs) {
        return AffectedResourceUtils.getControllerAndVfilerAR(getStorageSystemName7Mode(),
                getSessionInfoCache().getRealHostName7Mode(), getVfiler(), keyValuePairs);
    }

    /**
     * Controller only, with no vFiler, tagged as a 7-Mode system.
     */
    public AffectedCommonResource get7ModeControllerAR() {
        return AffectedResourceUtils.getControllerAR(getStorageSystemName7Mode(), getSessionInfoCache().getRealHostName7Mode(),
            OnTapSystemType.SEVEN_MODE);
    }

	/**
	 * Reads the host name from the cache's cluster info directly, so this requires cluster info to
	 * be present in the session.
	 */
	public AffectedCommonResource getClusterSVMAR() {
        return AffectedCDotResourceUtils.getClusterSVMAR(getClusterName(),
                getSessionInfoCache().getClusterInfo().getHostName(),getVserverName());
    }
	
	public AffectedCommonResource getCocClusterSVMAR() {
        // Built from the SnapLock chain-of-custody cluster info rather than the session cluster.
        // That info must be present, and the cluster name is passed as empty.
        CbtSnapLockCocClusterInfo snapLockCocClusterInfo = getSessionInfoCache().getSnapLockCocClusterInfo();
	    return AffectedCDotResourceUtils.getClusterSVMAR(StringUtils.EMPTY,
                snapLockCocClusterInfo.getClusterHostName(), snapLockCocClusterInfo.getSvmName());
    }


	public AffectedObject getClusterSvmAO() {
		// A LinkedHashMap keeps the cluster name before the SVM name in the affected object.
		LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
		subAoMap.put(EObjectType.CLUSTER_NAME.getSingular(), getClusterName());
		subAoMap.put(EObjectType.SVM.getSingular(), getVserverName());
		return new AffectedObject(EObjectType.SVM, subAoMap);
	}

	public LinkedHashMap<String, String> get7ModeControllerVfilerKeyValueMap() {
		// Insertion order puts the controller first and then the vFiler unit.
		LinkedHashMap<String, String> kvMap = new LinkedHashMap<String, String>();
		kvMap.put(EObjectType.CONTROLLER_NAME_7MODE.getSingular(),
            getStorageSystemName7Mode());
		kvMap.put(EObjectType.VFILER_UNIT.getSingular(),
            getVfiler());
		return kvMap;
	}

	public AffectedCommonResource getClusterSVMAR(LinkedHashMap<String, String> keyValuePairs) {
        return AffectedCDotResourceUtils.getClusterSVMAR(getClusterName(),
            getSessionInfoCache().getClusterInfo().getHostName(), getVserverName(), keyValuePairs);
    }

	public AffectedCommonResource getClusterAR() {
		// Needs cluster info for the host name, like getClusterSVMAR.
		return AffectedCDotResourceUtils.getClusterAR(getClusterName(), getSessionInfoCache().getClusterInfo().getHostName());
	}

    public LinkedHashMap<String, String> getSVMKeyMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        // Formats cluster(host):svm, for example c1(h1):svm1 for cluster c1 on host h1 with
        // vserver svm1. This requires getClusterInfo() to be non-null.
        map.put("Target SVM", String.format("%s(%s):%s", getClusterName(), getClusterInfo().getHostName(), getVserverName()));
        return map;
    }
    
    /**
     * Gets the flexvol name vs aggregate name mapping if any for the sFiler respective trans candidate volumes
     * 
     * @return
     */
    public Map<String, String> getTransCandidateVolumeVsAggregateMap(){
    	return getOperationsInfoCache().getSessionOnTapInfoCache().getTransCandidateVolumeVsAggregateMap();
    }
    
    /**
	 * <p>Gets the C-Mode to 7-Mode volume names map from the session info cache.</p>
	 */
	public Map<String, String> getSessionCModeTo7ModeVolumeNamesMap(){
		return getOperationsInfoCache().getSessionInfoCache().getSessionCModeTo7ModeVolumeNamesMap();
	}
	
	public boolean isSnapLockVolumesAddedToSession() {
		return getOperationsInfoCache().getSessionInfoCache().isSnapLockVolumesAddedToSession();
	}
	
	public Map<SnapLockType, List<String>> getSnapLockVolumesInTheSession() {
		// A new map each call, always with both COMPLIANCE and ENTERPRISE keys, so callers can
		// read either list without a null check. Example: volumes a (COMPLIANCE), b (no SnapLock
		// type) and c (ENTERPRISE) give {COMPLIANCE=[a], ENTERPRISE=[c]}.
		Map<SnapLockType, List<String>> snapLockVolumesMap = new HashMap<SnapLockType, List<String>>();
		snapLockVolumesMap.put(SnapLockType.COMPLIANCE, new ArrayList<String>());
		snapLockVolumesMap.put(SnapLockType.ENTERPRISE, new ArrayList<String>());
		Map<String, SevenModeVolumeInfo> sevenModeVolumeInfoMap = getSevenModeVolumeInfoMap();
		if (MapUtils.isNotEmpty(sevenModeVolumeInfoMap)) {
			for (Map.Entry<String, SevenModeVolumeInfo> sevenModeVolumeInfoEntry : sevenModeVolumeInfoMap.entrySet()) {
				String volumeName7Mode = sevenModeVolumeInfoEntry.getKey();
				SnapLockType snapLockType = null;
				// Entries with a null volume info are treated as having no SnapLock type and are
				// left out of both lists.
				if(sevenModeVolumeInfoEntry.getValue() != null) {
					snapLockType = sevenModeVolumeInfoEntry.getValue().getSnapLockType();
				}
				if (snapLockType == SnapLockType.COMPLIANCE) {
					snapLockVolumesMap.get(SnapLockType.COMPLIANCE).add(volumeName7Mode);
				}
				if (snapLockType == SnapLockType.ENTERPRISE) {
					snapLockVolumesMap.get(SnapLockType.ENTERPRISE).add(volumeName7Mode);
				}
			}
		}
		return snapLockVolumesMap;
	}
    /**
     * Returns true if provided 7Mode volume name is found to be read-only owing to 
     * its 'raid_status' value.
     */
	public boolean isReadOnly7ModeVolume(String volumeName7Mode) {
		
		// Looks the name up in the 7-Mode flexvol info map. A volume missing from that map counts
		// as writable (false); otherwise WaflUtils decides from its raid status.
		boolean isReadOnly = false;
		VolumeInfo volumeInfo = get7ModeFlexVolInfoMap().get(volumeName7Mode);
		if (volumeInfo != null) {
			return WaflUtils.isReadOnly7ModeVolume(volumeInfo.getRaidStatus());
		}
		return isReadOnly;
	}

	/**
	 * Is Compliance And ReadOnly Volume for a 7Mode Volume
	 * @param volName7Mode
	 * @return
	 */
	public boolean isCBTComplianceAndReadOnlyVolume(String volName7Mode) {
		
		// True only for CBT sessions whose volume appears in the 7-Mode volume info map as
		// COMPLIANCE and is also found read-only in the flexvol info map; each of these checks has
		// to pass.
		boolean isCBTComplianceReadOnlyVolume = false;
		if (isCbtMigration()) {
			SevenModeVolumeInfo sevenModeInfo = getSevenModeVolumeInfoMap().get(volName7Mode);
			if (sevenModeInfo != null
					&& (SnapLockType.COMPLIANCE == sevenModeInfo.getSnapLockType())) {
				isCBTComplianceReadOnlyVolume = isReadOnly7ModeVolume(volName7Mode);
			}
		} else {
			// Return as false, since current workflow is not CBT Snaplock migration
			isCBTComplianceReadOnlyVolume = false;
		}
		return isCBTComplianceReadOnlyVolume;
	}
	
	public OnTapNameServicesCModeOps getOnTapNameServicesCModeOps() {
		return getSessionInfoCache().getOnTapNameServicesCModeOps();
	}
	
	public boolean isCbtMigration() {
	
		// Uses the field directly instead of getOperationsInfoCache(); both reach the same cache
		// object.
		return operationsInfoCache.getSessionInfoCache().isCbtMigration();
	}
	
	public boolean isCftMigration() {
		
		return operationsInfoCache.getSessionInfoCache().isCftMigration();
	}

	public MigrationType getMigrationType() {
	
		// Also used by disableStreamManager to tag its failure result container with the session's
		// migration type.
		return operationsInfoCache.getSessionInfoCache().getMigratonType();
	}
}
