package com.soltevo.transition.common.zapirunner;

import com.soltevo.autozapi.client.ZapiTarget;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.util.ontap.OnTapDpg7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapDpgCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapSan7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapScon7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapSconCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapWafl7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapWaflCModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Caches one operations object and one ZAPI runner per key and type, so callers asking for the
 * same host, or the same host and vServer/vFiler, get the same instance. The getters,
 * removeInstanceFromAllCache and clearObjMap are synchronized on the class, and the HashMaps are
 * only read or changed inside those methods.
 */
public class ObjectUtil {

  // To make 7 mode object as singleton
  private static Map<String, OnTapGeneric7ModeOps> onTapGeneric7ModeOpsObjMap = new HashMap<String, OnTapGeneric7ModeOps>();
  // To make c mode object as singleton
  private static Map<String, OnTapGenericCModeOps> onTapGenericCModeOpsObjMap = new HashMap<String, OnTapGenericCModeOps>();
  // To make wafl 7 mode object as singleton
  private static Map<String, OnTapWafl7ModeOps> onTapWafl7ModeOpsObjMap = new HashMap<String, OnTapWafl7ModeOps>();
  // To make wafl c mode object as singleton
  private static Map<String, OnTapWaflCModeOps> onTapWaflCModeOpsObjMap = new HashMap<String, OnTapWaflCModeOps>();
  // To make dpg 7 mode objects as singleton
  // DPG - Data protection group
  // OPS - Operations
  private static Map<String, OnTapDpg7ModeOps> onTapDpg7ModeOpsObjMap = new HashMap<String, OnTapDpg7ModeOps>();
  // To make dpg c mode object as singleton
  private static Map<String, OnTapDpgCModeOps> onTapDpgCModeOpsObjMap = new HashMap<String, OnTapDpgCModeOps>();
  // To make scon 7 mode objects as singleton
  // SCON - Storage continuity
  private static Map<String, OnTapScon7ModeOps> onTapScon7ModeOpsObjMap = new HashMap<String, OnTapScon7ModeOps>();
  // To make scon c mode object as singleton
  private static Map<String, OnTapSconCModeOps> onTapSconCModeOpsObjMap = new HashMap<String, OnTapSconCModeOps>();
  // To make san 7 mode objects as singleton
  private static Map<String, OnTapSan7ModeOps> onTapSan7ModeOpsObjMap = new HashMap<String, OnTapSan7ModeOps>();
  // To make zapirunner7mode object as singleton
  private static Map<String, ZapiRunner7Mode> zapiRunner7modeObjMap = new HashMap<String, ZapiRunner7Mode>();
  // To make zapirunnercmode object as singleton
  private static Map<String, ZapiRunnerCMode> zapiRunnerCmodeObjMap = new HashMap<String, ZapiRunnerCMode>();
  // To make zapi runner for transition server as singleton
  private static ZapiRunnerTransitionServer zapiRunnerTransitionServer;
  private static final Logger logger = LoggerFactory.getLogger(ObjectUtil.class);

  /**
   * All members are static, so the class is never instantiated for use. The constructor is
   * protected rather than private, so subclasses can still be declared.
   */
  protected ObjectUtil() {
  }

  /**
   * Returns the managed instance of ONTAP Generic C mode Operation class using
   * the cluster name.
   *
   * @param clusterHost name of the c-mode cluster host
   * @return {@link OnTapGenericCModeOps}
   */
  public static synchronized OnTapGenericCModeOps getOntapGenericCModeOpsInstance(
      String clusterHost) {
    ZapiRunnerCMode zapiRunner;
    // A null get means the key is absent, because every put stores a freshly constructed, non-null
    // object. The check and the put both run under the class lock, so two threads cannot create
    // two instances for one key.
    if (null == onTapGenericCModeOpsObjMap.get(clusterHost)) {
      // The runner comes from the runner cache, so the Generic, Wafl, Dpg and Scon C-mode ops for
      // the same host all share one ZapiRunnerCMode. The nested synchronized call takes the same
      // class lock again, which Java allows.
      zapiRunner = getZapiRunnerCModeInstance(clusterHost);
      onTapGenericCModeOpsObjMap.put(clusterHost,
          new OnTapGenericCModeOps(zapiRunner));
    }
    return onTapGenericCModeOpsObjMap.get(clusterHost);
  }

  /**
   * Returns the managed instance of ONTAP Generic C mode Operation class using
   * the cluster name and vserver name.
   *
   * @param clusterHost The name of the c-mode cluster host
   * @param vServer The name of the vServer
   * @return {@link OnTapGenericCModeOps}
   */
  public static synchronized OnTapGenericCModeOps getOntapGenericCModeOpsInstance(
      String clusterHost, String vServer) {
    // The key is the plain concatenation with no separator. Host "c1" with vServer "vs1" is cached
    // under "c1vs1", in the same map as host-only keys such as "c1". A null vServer gives
    // "c1null".
    String key = clusterHost + vServer;
    ZapiRunnerCMode zapiRunner;
    if (null == onTapGenericCModeOpsObjMap.get(key)) {
      // The runner is looked up under the same concatenated key, so ops and runner for a
      // host/vServer pair are removed together by removeInstanceFromAllCache("c1vs1").
      zapiRunner = getZapiRunnerCModeInstance(clusterHost, vServer);
      onTapGenericCModeOpsObjMap.put(key, new OnTapGenericCModeOps(zapiRunner));
    }
    return onTapGenericCModeOpsObjMap.get(key);
  }

  /**
   * Returns the managed instance of ONTAP Wafl 7 mode Operation class using the
   * 7 mode host name.
   *
   * @param sevenModeHost name of the 7 mode host
   * @return {@link OnTapWafl7ModeOps}
   */
  public static synchronized OnTapWafl7ModeOps getOntapWafl7ModeOpsInstance(
      String sevenModeHost) {

    ZapiRunner7Mode zapiRunner;
    if (null == onTapWafl7ModeOpsObjMap.get(sevenModeHost)) {
      zapiRunner = getZapiRunner7ModeInstance(sevenModeHost);
      onTapWafl7ModeOpsObjMap.put(sevenModeHost, new OnTapWafl7ModeOps(zapiRunner));
    }

    return onTapWafl7ModeOpsObjMap.get(sevenModeHost);
  }

  /**
   * Returns the managed instance of ONTAP Wafl C mode Operation class using the
   * cluster name.
   *
   * @param clusterHost name of the c mode cluster host
   * @return {@link OnTapWaflCModeOps}
   */
  public static synchronized OnTapWaflCModeOps getOntapWaflCModeOpsInstance(String clusterHost) {

    ZapiRunnerCMode zapiRunner;
    if (null == onTapWaflCModeOpsObjMap.get(clusterHost)) {
      zapiRunner = getZapiRunnerCModeInstance(clusterHost);
      onTapWaflCModeOpsObjMap.put(clusterHost, new OnTapWaflCModeOps(zapiRunner));
    }

    return onTapWaflCModeOpsObjMap.get(clusterHost);
  }

  /**
   * Returns the managed instance of ONTAP Wafl C mode Operation class using the
   * cluster name and vserver name.
   *
   * @param clusterHost name of the c mode cluster host
   * @param vServer name of the vServer
   * @return {@link OnTapWaflCModeOps}
   */
  public static synchronized OnTapWaflCModeOps getOntapWaflCModeOpsInstance(String clusterHost,
      String vServer) {
    String key = clusterHost + vServer;
    ZapiRunnerCMode zapiRunner;
    if (null == onTapWaflCModeOpsObjMap.get(key)) {
      zapiRunner = getZapiRunnerCModeInstance(clusterHost, vServer);
      onTapWaflCModeOpsObjMap.put(key, new OnTapWaflCModeOps(zapiRunner));
    }

    return onTapWaflCModeOpsObjMap.get(key);
  }

  /**
   * Returns the managed instance of ONTAP Data Protection Group C mode
   * Operation class using the cluster name.
   *
   * @param clusterHost name of the c mode cluster host
   * @return {@link OnTapDpgCModeOps}
   */
  public static synchronized OnTapDpgCModeOps getOnTapDpgCModeOpsInstance(String clusterHost) {
    ZapiRunnerCMode zapiRunner;
    if (null == onTapDpgCModeOpsObjMap.get(clusterHost)) {
      zapiRunner = getZapiRunnerCModeInstance(clusterHost);
      onTapDpgCModeOpsObjMap.put(clusterHost, new OnTapDpgCModeOps(zapiRunner));
    }

    return onTapDpgCModeOpsObjMap.get(clusterHost);
  }

  /**
   * Returns the managed instance of ONTAP Data Protection Group C mode
   * Operation class using the cluster name and vserver name.
   *
   * @param clusterHost name of the c mode cluster host
   * @param vServer name of the vServer
   * @return {@link OnTapDpgCModeOps}
   */
  public static synchronized OnTapDpgCModeOps getOnTapDpgCModeOpsInstance(String clusterHost,
      String vServer) {
    String key = clusterHost + vServer;

    ZapiRunnerCMode zapiRunner;
    if (null == onTapDpgCModeOpsObjMap.get(key)) {
      zapiRunner = getZapiRunnerCModeInstance(clusterHost, vServer);
      onTapDpgCModeOpsObjMap.put(key, new OnTapDpgCModeOps(zapiRunner));
    }

    return onTapDpgCModeOpsObjMap.get(key);
  }

  /**
   * Returns the managed instance of ONTAP SCON C mode Operation class using the
   * cluster name.
   *
   * @param clusterHost name of the c mode cluster host
   * @return {@link OnTapSconCModeOps}
   */
  public static synchronized OnTapSconCModeOps getOnTapSconCModeOpsInstance(String clusterHost) {
    ZapiRunnerCMode zapiRunner;
    if (null == onTapSconCModeOpsObjMap.get(clusterHost)) {
      zapiRunner = getZapiRunnerCModeInstance(clusterHost);
      onTapSconCModeOpsObjMap.put(clusterHost, new OnTapSconCModeOps(zapiRunner));
    }
    return onTapSconCModeOpsObjMap.get(clusterHost);
  }

  /**
   * Returns the managed instance of ONTAP SCON C mode Operation class using the
   * cluster name and vserver name.
   *
   * @param clusterHost name of the c mode cluster host
   * @param vServer name of the vServer
   * @return {@link OnTapSconCModeOps}
   */
  public static synchronized OnTapSconCModeOps getOnTapSconCModeOpsInstance(String clusterHost,
      String vServer) {
    String key = clusterHost + vServer;
    ZapiRunnerCMode zapiRunner;
    if (null == onTapSconCModeOpsObjMap.get(key)) {
      zapiRunner = getZapiRunnerCModeInstance(clusterHost, vServer);
      onTapSconCModeOpsObjMap.put(key, new OnTapSconCModeOps(zapiRunner));
    }
    return onTapSconCModeOpsObjMap.get(key);
  }

  /**
   * Returns the managed instance of Zapi runner C mode Operation class using
   * the cluster name.
   *
   * @param clusterHost name of the c mode cluster host
   * @return {@link ZapiRunnerCMode}
   */
  public static synchronized ZapiRunnerCMode getZapiRunnerCModeInstance(String clusterHost) {

    // A host-only runner and a host/vServer runner are separate instances in the same map, even
    // when both use the same cluster host.
    if (null == zapiRunnerCmodeObjMap.get(clusterHost)) {
      zapiRunnerCmodeObjMap.put(clusterHost, new ZapiRunnerCMode(clusterHost));
    }
    return zapiRunnerCmodeObjMap.get(clusterHost);
  }

  /**
   * Returns the managed instance of Zapi runner C mode Operation class using
   * the cluster name and vserver name.
   *
   * @param clusterHost name of the c mode cluster host
   * @param vServer name of the vServer
   * @return {@link ZapiRunnerCMode}
   */
  public static synchronized ZapiRunnerCMode getZapiRunnerCModeInstance(String clusterHost,
      String vServer) {
    String key = clusterHost + vServer;
    // The runner is built with both names but stored under their concatenation. Callers and
    // removeInstanceFromAllCache must use that joined string to reach it.
    if (null == zapiRunnerCmodeObjMap.get(key)) {
      zapiRunnerCmodeObjMap.put(key, new ZapiRunnerCMode(clusterHost, vServer));
    }
    return zapiRunnerCmodeObjMap.get(key);
  }

  /**
   * Returns the managed instance of ONTAP Generic 7 mode Operation class using
   * the 7 mode host name. A cached instance has its 7-mode volume info cleared.
   *
   * @param sevenModeHost name of the 7 mode host
   * @return {@link OnTapGeneric7ModeOps}
   */
  public static synchronized OnTapGeneric7ModeOps getOntapGeneric7ModeOpsInstance(
      String sevenModeHost) {
    ZapiRunner7Mode zapiRunner;
    if (null == onTapGeneric7ModeOpsObjMap.get(sevenModeHost)) {
      zapiRunner = getZapiRunner7ModeInstance(sevenModeHost);
      onTapGeneric7ModeOpsObjMap.put(sevenModeHost, new OnTapGeneric7ModeOps(zapiRunner));
    } else {
      // Only a cached instance is cleared. This keeps 7-mode volume info gathered by an earlier
      // caller from being returned to this one. A newly built instance has nothing to clear.
      OnTapGeneric7ModeOps onTapGeneric7ModeOps = onTapGeneric7ModeOpsObjMap.get(sevenModeHost);
      onTapGeneric7ModeOps.clear7mVolumesInfo();
    }
    return onTapGeneric7ModeOpsObjMap.get(sevenModeHost);
  }

  /**
   * Returns the managed instance of ONTAP Generic 7 mode Operation class using
   * the 7 mode host name and vFiler name. A cached instance has its 7-mode
   * volume info cleared.
   *
   * @param sevenModeHost name of the 7 mode host
   * @param vFiler name of the Vfiler
   * @return {@link OnTapGeneric7ModeOps}
   */
  public static synchronized OnTapGeneric7ModeOps getOntapGeneric7ModeOpsInstance(
      String sevenModeHost, String vFiler) {
    String key = sevenModeHost + vFiler;
    ZapiRunner7Mode zapiRunner;
    if (null == onTapGeneric7ModeOpsObjMap.get(key)) {
      zapiRunner = getZapiRunner7ModeInstance(sevenModeHost, vFiler);
      onTapGeneric7ModeOpsObjMap.put(key, new OnTapGeneric7ModeOps(zapiRunner));
    } else {
      // Same clearing rule as the host-only overload, applied to the host+vFiler key, for example
      // "f1vf1".
      OnTapGeneric7ModeOps onTapGeneric7ModeOps = onTapGeneric7ModeOpsObjMap.get(key);
      onTapGeneric7ModeOps.clear7mVolumesInfo();
    }
    return onTapGeneric7ModeOpsObjMap.get(key);
  }

  /**
   * Returns the managed instance of ONTAP Generic 7 mode Operation class using
   * the 7 mode host name, without clearing the cached volume info.
   *
   * @param sevenModeHost name of the 7 mode host
   * @return {@link OnTapGeneric7ModeOps}
   */
  public static synchronized OnTapGeneric7ModeOps getOntapGeneric7ModeOpsInstanceWithOutCrear(
      String sevenModeHost) {

    ZapiRunner7Mode zapiRunner;
    // Returns the shared instance with its 7-mode volume info left intact. Callers that depend on
    // volume info loaded earlier must use this method and not getOntapGeneric7ModeOpsInstance,
    // which clears it.
    if (null == onTapGeneric7ModeOpsObjMap.get(sevenModeHost)) {
      zapiRunner = getZapiRunner7ModeInstance(sevenModeHost);
      onTapGeneric7ModeOpsObjMap.put(sevenModeHost, new OnTapGeneric7ModeOps(zapiRunner));
    }
    return onTapGeneric7ModeOpsObjMap.get(sevenModeHost);
  }


  /**
   * Returns the managed instance of ONTAP Data Protection Group 7 mode
   * Operation class using the 7 mode host name.
   *
   * @param sevenModeHost name of the 7 mode host
   * @return {@link OnTapDpg7ModeOps}
   */
  public static synchronized OnTapDpg7ModeOps getOnTapDpg7ModeOpsInstance(String sevenModeHost) {

    ZapiRunner7Mode zapiRunner;
    if (null == onTapDpg7ModeOpsObjMap.get(sevenModeHost)) {
      zapiRunner = getZapiRunner7ModeInstance(sevenModeHost);
      onTapDpg7ModeOpsObjMap.put(sevenModeHost, new OnTapDpg7ModeOps(zapiRunner));
    }

    return onTapDpg7ModeOpsObjMap.get(sevenModeHost);
  }

  /**
   * Returns the managed instance of ONTAP Data Protection Group 7 mode
   * Operation class using the 7 mode host name and vFiler name.
   *
   * @param sevenModeHost name of the 7 mode host
   * @param vFiler name of the Vfiler
   * @return {@link OnTapDpg7ModeOps}
   */
  public static synchronized OnTapDpg7ModeOps getOnTapDpg7ModeOpsInstance(String sevenModeHost,
      String vFiler) {

    String key = sevenModeHost + vFiler;

    ZapiRunner7Mode zapiRunner;
    if (null == onTapDpg7ModeOpsObjMap.get(key)) {
      zapiRunner = getZapiRunner7ModeInstance(sevenModeHost, vFiler);
      onTapDpg7ModeOpsObjMap.put(key, new OnTapDpg7ModeOps(zapiRunner));
    }
    return onTapDpg7ModeOpsObjMap.get(key);
  }

  /**
   * Returns the managed instance of ONTAP SCON 7 mode Operation class using
   * the 7 mode host name.
   *
   * @param sevenModeHost name of the 7 mode host
   * @return {@link OnTapScon7ModeOps}
   * @throws CredentialBankException if the credentials of the host cannot be read
   * @throws ZapiExecutionException if the host cannot be queried
   */
  public static synchronized OnTapScon7ModeOps getOnTapScon7ModeOpsInstance(String sevenModeHost)
      throws CredentialBankException, ZapiExecutionException {

    ZapiRunner7Mode zapiRunner;
    if (null == onTapScon7ModeOpsObjMap.get(sevenModeHost)) {
      zapiRunner = getZapiRunner7ModeInstance(sevenModeHost);
      onTapScon7ModeOpsObjMap.put(sevenModeHost, new OnTapScon7ModeOps(zapiRunner));
    }

    return onTapScon7ModeOpsObjMap.get(sevenModeHost);
  }

  /**
   * Returns the managed instance of ONTAP SCON 7 mode Operation class using
   * the 7 mode host name and vFiler name.
   *
   * @param sevenModeHost name of the 7 mode host
   * @param vFiler name of the Vfiler
   * @return {@link OnTapScon7ModeOps}
   * @throws CredentialBankException if the credentials of the host cannot be read
   * @throws ZapiExecutionException if the host cannot be queried
   */
  public static synchronized OnTapScon7ModeOps getOnTapScon7ModeOpsInstance(String sevenModeHost,
      String vFiler) throws CredentialBankException, ZapiExecutionException {

    String key = sevenModeHost + vFiler;

    ZapiRunner7Mode zapiRunner;
    if (null == onTapScon7ModeOpsObjMap.get(key)) {
      zapiRunner = getZapiRunner7ModeInstance(sevenModeHost, vFiler);
      onTapScon7ModeOpsObjMap.put(key, new OnTapScon7ModeOps(zapiRunner));
    }
    return onTapScon7ModeOpsObjMap.get(key);
  }

  /**
   * Returns the managed instance of SAN 7 mode Operation class using the 7 mode
   * host name and vFiler name.
   *
   * @param sevenModeHost name of the 7 mode host
   * @param vFiler name of the Vfiler
   * @return {@link OnTapSan7ModeOps}
   */
  public static synchronized OnTapSan7ModeOps getOnTapSan7ModeOpsInstance(String sevenModeHost,
      String vFiler) {

    // SAN 7-mode ops exist only per host/vFiler pair. Their runner is the same one that Generic,
    // Dpg and Scon 7-mode ops get for that pair.
    String key = sevenModeHost + vFiler;

    ZapiRunner7Mode zapiRunner;
    if (null == onTapSan7ModeOpsObjMap.get(key)) {
      zapiRunner = getZapiRunner7ModeInstance(sevenModeHost, vFiler);
      onTapSan7ModeOpsObjMap.put(key, new OnTapSan7ModeOps(zapiRunner));
    }
    return onTapSan7ModeOpsObjMap.get(key);
  }

  /**
   * Returns the managed instance of ZAPI runner 7 Mode Operation class using
   * the 7 mode host name
   *
   * @param sevenModeHost name of the 7 mode host
   * @return {@link ZapiRunner7Mode}
   */
  public static synchronized ZapiRunner7Mode getZapiRunner7ModeInstance(String sevenModeHost) {

    if (null == zapiRunner7modeObjMap.get(sevenModeHost)) {
      zapiRunner7modeObjMap.put(sevenModeHost, new ZapiRunner7Mode(sevenModeHost));
    }
    return zapiRunner7modeObjMap.get(sevenModeHost);
  }

  /**
   * Returns the managed instance of ZAPI runner 7 Mode Operation class using
   * the 7 mode host name and vFiler name.
   *
   * @param sevenModeHost name of the 7 mode host
   * @param vFiler name of the Vfiler
   * @return {@link ZapiRunner7Mode}
   */
  public static synchronized ZapiRunner7Mode getZapiRunner7ModeInstance(String sevenModeHost,
      String vFiler) {

    String key = sevenModeHost + vFiler;

    if (null == zapiRunner7modeObjMap.get(key)) {
      zapiRunner7modeObjMap.put(key, new ZapiRunner7Mode(sevenModeHost, vFiler));
    }
    return zapiRunner7modeObjMap.get(key);
  }

  /**
   * Removes the instances cached under the given key from all the caches.
   *
   * @param mapKey the cache key, a host name or a host name followed by a vServer or vFiler name
   */
  public static synchronized void removeInstanceFromAllCache(String mapKey) {
    // removing the corresponding objects on mapKey in all the HashMaps.

    if (onTapGeneric7ModeOpsObjMap.containsKey(mapKey)) {
      // The same key is removed from every map, ops and runners alike. The next getter for that
      // key builds a new runner and new ops. References already handed out stay usable but are no
      // longer shared with later callers. The transition server runner is not keyed and is never
      // removed here.
      onTapGeneric7ModeOpsObjMap.remove(mapKey);
    }
    if (onTapGenericCModeOpsObjMap.containsKey(mapKey)) {
      onTapGenericCModeOpsObjMap.remove(mapKey);
    }
    if (onTapWafl7ModeOpsObjMap.containsKey(mapKey)) {
      onTapWafl7ModeOpsObjMap.remove(mapKey);
    }
    if (onTapWaflCModeOpsObjMap.containsKey(mapKey)) {
      onTapWaflCModeOpsObjMap.remove(mapKey);
    }
    if (onTapDpg7ModeOpsObjMap.containsKey(mapKey)) {
      onTapDpg7ModeOpsObjMap.remove(mapKey);
    }
    if (onTapDpgCModeOpsObjMap.containsKey(mapKey)) {
      onTapDpgCModeOpsObjMap.remove(mapKey);
    }
    if (onTapScon7ModeOpsObjMap.containsKey(mapKey)) {
      onTapScon7ModeOpsObjMap.remove(mapKey);
    }
    if (onTapSconCModeOpsObjMap.containsKey(mapKey)) {
      onTapSconCModeOpsObjMap.remove(mapKey);
    }
    if (onTapSan7ModeOpsObjMap.containsKey(mapKey)) {
      onTapSan7ModeOpsObjMap.remove(mapKey);
    }
    if (zapiRunner7modeObjMap.containsKey(mapKey)) {
      zapiRunner7modeObjMap.remove(mapKey);
    }
    if (zapiRunnerCmodeObjMap.containsKey(mapKey)) {
      zapiRunnerCmodeObjMap.remove(mapKey);
    }


  }

  /**
   * This API clears all the object map
   */
  public static synchronized void clearObjMap() {
    // Clearing all the Maps.
    onTapDpg7ModeOpsObjMap.clear();
    // The transition server runner is kept in its own field, not in these maps, so it survives
    // this call.
    onTapDpgCModeOpsObjMap.clear();
    onTapGeneric7ModeOpsObjMap.clear();
    onTapGenericCModeOpsObjMap.clear();
    onTapScon7ModeOpsObjMap.clear();
    onTapSconCModeOpsObjMap.clear();
    onTapWaflCModeOpsObjMap.clear();
    onTapWafl7ModeOpsObjMap.clear();
    onTapSan7ModeOpsObjMap.clear();
    zapiRunner7modeObjMap.clear();
    zapiRunnerCmodeObjMap.clear();
  }



  /**
   * Returns the managed ZAPI runner for the transition server, creating it on
   * first use.
   *
   * @return {@link ZapiRunnerTransitionServer}
   */
  public static ZapiRunnerTransitionServer getZapiRunnerTransitionServer() {
    logger.debug("getZapiRunnerTransitionServer: "
        + "Returning zapi runner for transition server.");
    // Built on first use from the protocol and port options read at that moment. Later changes to
    // those options do not affect the cached runner.
    if (zapiRunnerTransitionServer == null) {
      zapiRunnerTransitionServer = createZapiRunnerTransitionServer();
    }
    return zapiRunnerTransitionServer;
  }

  private static ZapiRunnerTransitionServer createZapiRunnerTransitionServer() {
    // Only the exact value "https" or an empty or missing value selects HTTPS. Matching is
    // case-sensitive, so any other value, including "http" or "HTTPS", selects plain HTTP.
    String protocolToUse =
        TransitionEnvironmentProperties.CLIENT_USE_PROTOCOL
            .get(TransitionOptionValueStore.getOptionValueStore());
    int port;
    // This condition must stay identical to the one used to build the target below. Otherwise the
    // port would be picked for one scheme while the connection uses the other.
    if (StringUtils.isEmpty(protocolToUse)
        || StringUtils.equals("https", protocolToUse)) {
      port =
          TransitionEnvironmentProperties.TOOL_HTTPS_PORT
              .get(TransitionOptionValueStore.getOptionValueStore());
    } else {
      port =
          TransitionEnvironmentProperties.TOOL_HTTP_PORT
              .get(TransitionOptionValueStore.getOptionValueStore());
    }
    ZapiTarget zapiTarget = null;
    // Repeats the protocol test above, so the scheme always matches the port chosen there.
    if (StringUtils.isEmpty(protocolToUse)
        || StringUtils.equals("https", protocolToUse)) {
      zapiTarget = ZapiTarget.builder().withHost("127.0.0.1")
          .withTargetType(ZapiTarget.TargetType.FILER).withPort(port).useHttps()
          .withSslFactory(TlsSupport.CLIENT_SECURE_LOCALHOST_TLS_SOCKET_FACTORY)
          .withHostnameVerifier(TlsSupport.ACCEPT_ALL_HOSTNAME_VERIFIER).build();
    } else {
      // Plain HTTP target on the loopback address, using the HTTP port option chosen above.
      zapiTarget = ZapiTarget.builder().withHost("127.0.0.1")
          .withTargetType(ZapiTarget.TargetType.FILER).withPort(port).useHttp().build();
    }

    String intent = StringUtils.EMPTY;
    ZapiRunnerTransitionServer zapiRunnerTransitionServerRef =
        new ZapiRunnerTransitionServer(zapiTarget, intent, 10000000,
            10000000);
    return zapiRunnerTransitionServerRef;
  }
}
