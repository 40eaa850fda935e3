/*
 * Base class for transition operations: it holds one TransitionOperationsInfoCache given at
 * construction and exposes that cache's contents through delegating accessors, leaving subclasses
 * to implement execute. Most accessors go through getSessionInfoCache, which fetches the session
 * cache from the operations cache, so operations built on the same operations cache read the same
 * session names, maps, flags and ONTAP helper objects. The job comes straight from the operations
 * cache. The 7-Mode candidate volume and session vserver accessors go through its session ONTAP
 * info cache, and the two setters there write into that cache rather than into the operation.
 * addResultEntry records outcomes on the job, and replace7VolWithCVolNameInPath uses the volume
 * map to rewrite paths.
 */
package com.soltevo.transition.operations;

import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.util.ontap.OnTapCifsCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapDpg7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapDpgCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapNfsCModeOps;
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
import com.soltevo.transition.session.dal.LifInfo;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.dal.VserverInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.zapirunner.TransitionZapiRunners;

import java.util.Map;

/**
 * Abstract Base Transition Operation Class
 *
 */
public abstract class AbstractOp {

  /**
   * a cache of all the information needed to perform transition operation(s)
   */
  private transient TransitionOperationsInfoCache operationsInfoCache;

  /**
   * public constructor
   * 
   * @param operationsInfoCache
   * @throws TransitionSessionException
   * @throws CredentialBankException
   * @throws TransitionOperationException
   * @throws ZapiExecutionException
   */
  public AbstractOp(TransitionOperationsInfoCache operationsInfoCache)
      throws TransitionSessionException, CredentialBankException,
      TransitionOperationException, ZapiExecutionException {
    // The cache is stored through the private setter without any check. A null cache is accepted
    // here and only fails with a NullPointerException when an accessor first dereferences it. The
    // checked exceptions declared here are not thrown by this body, but subclass constructors
    // calling super must still declare or handle them.
    setOperationsInfoCache(operationsInfoCache);
  }

  /**
   * execute the operation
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

  /**
   * Private and only called from the constructor, so the cache cannot be replaced after
   * construction. The field is transient, so Java serialization leaves it out, and nothing here
   * can restore it on a deserialized operation.
   */
  private void setOperationsInfoCache(
      TransitionOperationsInfoCache operationsInfoCache) {
    this.operationsInfoCache = operationsInfoCache;
  }

  /**
   * getOperationsInfoCache
   * 
   * @return operationsInfoCache
   */
  public TransitionOperationsInfoCache getOperationsInfoCache() {
    // Every other accessor reaches its data through this cache, so the operation reads only what
    // the cache holds.
    return this.operationsInfoCache;
  }

  /**
   * add the passed result entry to the list of result entries in the job
   * 
   * @param resultEntry
   * @throws TransitionOperationException
   */
  public void addResultEntry(ResultEntry resultEntry)
      throws TransitionOperationException {
    // Delegates to the job held by the operations cache. A JobManagerException is rethrown wrapped
    // in TransitionOperationInternalException, so callers only handle the
    // TransitionOperationException this method declares.
    try {
      getJob().addResultEntry(resultEntry);
    } catch (JobManagerException e) {
      throw new TransitionOperationInternalException(e);
    }
  }

  /**
   * getSession
   * 
   * @return session
   */
  public TransitionSession getSession() {
    return getSessionInfoCache().getSession();
  }

  /**
   * getJob
   * 
   * @return job
   */
  public final TransitionJobHandle getJob() {
    // Read from the operations cache directly rather than from the session cache, so operations
    // sharing that cache add their results to one job.
    return getOperationsInfoCache().getJob();
  }

  /**
   * getZapiRunners
   * 
   * @return zapiRunners
   */
  public final TransitionZapiRunners getZapiRunners() {
    return getSessionInfoCache().getZapiRunners();
  }

  /**
   * getHostName7Mode
   * 
   * @return hostName7Mode
   */
  public final String getHostName7Mode() {
    return getSessionInfoCache().getHostName7Mode();
  }

  /**
   * getVfiler
   * 
   * @return vfiler
   */
  public final String getVfiler() {
    return getSessionInfoCache().getVfiler();
  }

  /**
   * getvFilerHostName7Mode
   * 
   * @return vfilerHostName7Mode
   */
  public final String getvFilerHostName7Mode() {
    return getSessionInfoCache().getvFilerHostName7Mode();
  }

  /**
   * getvFilerSystemName7Mode
   * 
   * @return vFilerSystemName7Mode
   */
  public final String getvFilerSystemName7Mode() {
    return getSessionInfoCache().getvFilerSystemName7Mode();
  }

  /**
   * getHostNameCMode
   * 
   * @return hostNameCMode
   */
  public final String getHostNameCMode() {
    return getSessionInfoCache().getHostNameCMode();
  }

  /**
   * getVserverName
   * 
   * @return vserverName
   */
  public String getVserverName() {
    // Unlike the neighbouring host and cluster name getters, this one is not final and may be
    // overridden.
    return getSessionInfoCache().getVserverName();
  }

  /**
   * getvServerHostNameCMode
   * 
   * @return vServerHostNameCMode
   */
  public final String getvServerHostNameCMode() {
    return getSessionInfoCache().getvServerHostNameCMode();
  }

  /**
   * getvServerClusterNameCMode
   * 
   * @return vServerClusterNameCMode
   */
  public final String getvServerClusterNameCMode() {
    return getSessionInfoCache().getvServerClusterNameCMode();
  }

  /**
   * getClusterName
   * 
   * @return clusterName
   */
  public final String getClusterName() {
    return getSessionInfoCache().getClusterName();
  }

  /**
   * getting the session cluster names map
   * 
   * @return target secondary host cluster names map
   */
  public final Map<String, String> getSessionClusterNamesMap() {
    // Despite the method name, the map returned is the session cache's target secondary host
    // cluster names map.
    return getSessionInfoCache().getTargetSecondaryHostClusterNamesMap();
  }

  /**
   * getVolumeMap
   * 
   * @return volumeMap
   */
  public final Map<String, CmodeVolumeInfo> getVolumeMap() {
    // replace7VolWithCVolNameInPath looks up this map with the volume name taken from a 7-Mode
    // path and reads the C-Mode volume name from the matching value.
    return getSessionInfoCache().getVolumeMap();
  }

  /**
   * isVolumeMapInfoAdded
   * 
   * @return volume info added or not
   */
  public boolean isVolumeMapInfoAdded() {
    return getSessionInfoCache().isVolumeMapInfoAdded();
  }

  /**
   * getOnTapGeneric7ModeOps
   * 
   * @return onTapGeneric7ModeOps
   */
  public final OnTapGeneric7ModeOps getOnTapGeneric7ModeOps() {
    return getSessionInfoCache().getOnTapGeneric7ModeOps();
  }

  /**
   * getOnTapGenericCModeOps
   * 
   * @return onTapGenericCModeOps
   */
  public final OnTapGenericCModeOps getOnTapGenericCModeOps() {
    return getSessionInfoCache().getOnTapGenericCModeOps();
  }

  /**
   * getStorageSystemName7Mode
   * 
   * @return storageSystemName7Mode
   */
  public final String getStorageSystemName7Mode() {
    return getSessionInfoCache().getStorageSystemName7Mode();
  }

  /**
   * get session name
   * 
   * @return session name
   */
  public final String getSessionName() {
    return getSessionInfoCache().getSessionName();
  }

  /**
   * get the session type
   * 
   * @return session type
   */
  public final TransitionSessionType getType() {
    return getSessionInfoCache().getType();
  }

  /**
   * getOnTapScon7ModeOps
   * 
   * @return onTapScon7ModeOps
   */
  public OnTapScon7ModeOps getOnTapScon7ModeOps() {
    // The ONTAP helper getters from here down are not final, unlike the two generic ones above, so
    // a subclass may substitute its own helpers.
    return getSessionInfoCache().getOnTapScon7ModeOps();
  }

  /**
   * getOnTapDpg7ModeOps
   * 
   * @return onTapDpg7ModeOps
   */
  public OnTapDpg7ModeOps getOnTapDpg7ModeOps() {
    return getSessionInfoCache().getOnTapDpg7ModeOps();
  }

  /**
   * getOnTapWafl7ModeOps
   * 
   * @return onTapWafl7ModeOps
   */
  public OnTapWafl7ModeOps getOnTapWafl7ModeOps() {
    return getSessionInfoCache().getOnTapWafl7ModeOps();
  }

  /**
   * getOnTapNfsCModeOps
   * 
   * @return onTapNfsCModeOps
   */
  public OnTapNfsCModeOps getOnTapNfsCModeOps() {
    return getSessionInfoCache().getOnTapNfsCModeOps();
  }

  /**
   * getOnTapDpgCModeOps
   * 
   * @return onTapDpgCModeOps
   */
  public OnTapDpgCModeOps getOnTapDpgCModeOps() {
    return getSessionInfoCache().getOnTapDpgCModeOps();
  }

  /**
   * getOnTapSconCModeOps
   * 
   * @return onTapSconCModeOps
   */
  public OnTapSconCModeOps getOnTapSconCModeOps() {
    return getSessionInfoCache().getOnTapSconCModeOps();
  }

  /**
   * getOnTapWaflCModeOps
   * 
   * @return onTapWaflCModeOps
   */
  public OnTapWaflCModeOps getOnTapWaflCModeOps() {
    return getSessionInfoCache().getOnTapWaflCModeOps();
  }

  /**
   * getOnTapCifsCModeOps
   * 
   * @return onTapCifsCModeOps
   */
  public OnTapCifsCModeOps getOnTapCifsCModeOps() {
    return getSessionInfoCache().getOnTapCifsCModeOps();
  }

  /**
   * getSessionInfoCache
   * 
   * @return sessionInfoCache
   */
  public final SessionInfoCache getSessionInfoCache() {
    // Every session accessor above passes through here. The method is final, so a subclass cannot
    // redirect that path.
    return getOperationsInfoCache().getSessionInfoCache();
  }

  // replaces the 7-Mode VolumeName with corresponding CMode VolumeName
  // NOTE: path is expected to be of the format /vol/<7mode_vol_name>....
  protected String replace7VolWithCVolNameInPath(String path) {
    // Splitting on "/" leaves an empty first token for the leading slash, so index 2 holds the
    // 7-Mode volume name; "/vol/vol1/dir" splits into "", "vol", "vol1", "dir". A null path throws
    // NullPointerException here.
    String[] tokens = path.split("/");
    String retPath = path;
    // Paths with fewer than three tokens have no volume name and are returned unchanged; "/vol"
    // splits into only "" and "vol".
    if (tokens.length >= 3) {
      CmodeVolumeInfo newVolInfo = getVolumeMap().get(tokens[2]);
      // A volume with no entry in the map leaves the path exactly as given.
      if (newVolInfo != null) {
        tokens[2] = newVolInfo.getVolumeName();

        // Rebuilds from index 1 because index 0 is the empty string before the leading slash, and
        // prefixing each later token with "/" restores it. With "vol1" mapped to a volume named
        // "cv1", "/vol/vol1/dir" becomes "/vol/cv1/dir". A path without a leading slash would lose
        // its first segment here, so the path must start with "/".
        StringBuffer sbuf = new StringBuffer();
        for (int i = 1; i < tokens.length; i++) {
          sbuf.append("/").append(tokens[i]);
        }
        // String.split drops trailing empty tokens, so a mapped "/vol/vol1/" comes back as
        // "/vol/cv1" without its trailing slash. Empty tokens inside the path are kept, so a
        // doubled slash in the middle survives.
        retPath = sbuf.toString();
      }
    }
    return retPath;
  }

  /**
   * get the applyConfig
   * 
   * @return session applyConfig
   */
  public boolean isApplyConfig() {
    return getSessionInfoCache().isApplyConfig();
  }

  public ClusterInfo getClusterInfo() {
    return getSessionInfoCache().getClusterInfo();
  }

  /**
   * isClusterInfoAdded
   * 
   * @return true or false
   */
  public boolean isClusterInfoAdded() {
    return getSessionInfoCache().isClusterInfoAdded();
  }

  public VserverInfo getVserverInfo() {
    return getSessionInfoCache().getVserverInfo();
  }

  public String getScheduleName() {
    return getSessionInfoCache().getScheduleName();
  }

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

  /**
   * The 7-Mode transition candidate volumes come from the session ONTAP info cache, a different
   * store from the session cache used by the accessors above.
   */
  public Map<String, VolumeInfo> getTransCandidate7ModeVolsInfoMap() {
    return getOperationsInfoCache().getSessionOnTapInfoCache()
        .getTransCandidate7ModeVolsInfoMap();
  }

  /**
   * Writes into the session ONTAP info cache reached through the operations cache, not into this
   * object, so operations holding the same operations cache reach the same value.
   */
  public void setAll7ModeVolumesTransitionValid(
      boolean all7ModeVolumesTransitionValid) {
    getOperationsInfoCache().getSessionOnTapInfoCache()
        .setAll7ModeVolumesTransitionValid(all7ModeVolumesTransitionValid);
  }

  public boolean areAll7ModeVolumesTransCandidates() {
    return getOperationsInfoCache().getSessionOnTapInfoCache()
        .areAll7ModeVolumesTransCandidates();
  }

  /**
   * @return the sessionVserverInfo
   */
  public com.soltevo.ontap.api.vserver.VserverInfo getSessionVserverInfo() {
    // Returns the ONTAP API vserver type. It is written fully qualified because the imported
    // VserverInfo returned by getVserverInfo is the session dal class with the same simple name.
    return getOperationsInfoCache().getSessionOnTapInfoCache()
        .getSessionVserverInfo();
  }

  /**
   * @param sessionVserverInfo
   *          the sessionVserverInfo to set
   */
  public void setSessionVserverInfo(
      com.soltevo.ontap.api.vserver.VserverInfo sessionVserverInfo) {
    getOperationsInfoCache().getSessionOnTapInfoCache()
        .setSessionVserverInfo(sessionVserverInfo);
  }

  /**
   * Values here are the ONTAP API VolumeAttributes from the session ONTAP info cache, unlike
   * getVolumeMap, whose values are CmodeVolumeInfo from the session cache.
   */
  public Map<String, VolumeAttributes> getSessionVserverVolsInfoMap() {
    return getOperationsInfoCache().getSessionOnTapInfoCache()
        .getSessionVserverVolsInfoMap();
  }
}
