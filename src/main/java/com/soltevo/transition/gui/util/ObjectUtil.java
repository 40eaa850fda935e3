package com.soltevo.transition.gui.util;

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
import com.soltevo.transition.common.zapirunner.TlsSupport;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerTransitionServer;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static per-host caches of ZAPI runners and ONTAP ops objects. Every getter and remover is
 * synchronized on the class, so one lock guards all maps, and so is clearObjMap;
 * getZapiRunnerTransitionServer is not synchronized and can race with them.
 */
public class ObjectUtil {

	// Maintaining the Object instance's map for the OnTapGenericCModeOps classes
	private static Map<String, OnTapGenericCModeOps> onTapGenericCModeOpsObjMap = new HashMap<String, OnTapGenericCModeOps>();
	// Maintaining the Object instance's map for the OnTapWaflCModeOps classes
	private static Map<String, OnTapWaflCModeOps> onTapWaflCModeOpsObjMap = new HashMap<String, OnTapWaflCModeOps>();
	private static Map<String, OnTapWafl7ModeOps> onTapWafl7ModeOpsObjMap = new HashMap<String, OnTapWafl7ModeOps>();
	private static Map<String, OnTapDpgCModeOps> onTapDpgCModeOpsObjMap = new HashMap<String, OnTapDpgCModeOps>();
	private static Map<String, OnTapSconCModeOps> onTapSconCModeOpsObjMap = new HashMap<String, OnTapSconCModeOps>();
	private static Map<String, ZapiRunnerCMode> zapiRunnerCmodeObjMap = new HashMap<String, ZapiRunnerCMode>();
	// Maintaining object instance's map for 7mode info objects
	private static Map<String, OnTapGeneric7ModeOps> onTapGeneric7ModeOpsObjMap = new HashMap<String, OnTapGeneric7ModeOps>();
	private static Map<String, OnTapDpg7ModeOps> onTapDpg7ModeOpsObjMap = new HashMap<String, OnTapDpg7ModeOps>();
	private static Map<String, OnTapScon7ModeOps> onTapScon7ModeOpsObjMap = new HashMap<String, OnTapScon7ModeOps>();
	private static Map<String, ZapiRunner7Mode> zapiRunner7modeObjMap = new HashMap<String, ZapiRunner7Mode>();
	private static Map<String, OnTapSan7ModeOps> onTapSan7ModeOpsObjMap = new HashMap<String, OnTapSan7ModeOps>();
	private static ZapiRunnerTransitionServer zapiRunnerTransitionServer;

	/**
	 * Protected rather than private, so subclasses can still be created.
	 */
	protected ObjectUtil() {
		// prevent Instantiations
	}

	private static final Logger logger = LoggerFactory.getLogger(ObjectUtil.class);

	/**
	 * Get the singleton instance of OnTapGenericCModeOps
	 */
	public static synchronized OnTapGenericCModeOps getOntapGenericCModeOpsInstance(String clusterHost)
			throws TransitionGUIException {
		// check if the instance is already cached
		if (null == onTapGenericCModeOpsObjMap.get(clusterHost)) {
			// Getting the ZapiRunner Instance to create OnTapGenericCModeOps
			// object
			ZapiRunnerCMode zapiRunner = getZapiRunnerCModeInstance(clusterHost);
			// The ops object wraps the cached runner for the same host, so both share one
			// connection setup.
			onTapGenericCModeOpsObjMap.put(clusterHost, new OnTapGenericCModeOps(zapiRunner));
		}
		return onTapGenericCModeOpsObjMap.get(clusterHost);
	}

	/**
	 * Get the singleton instance of OnTapGenericCModeOps
	 * 
	 * @throws TransitionGUIException
	 */
	public static synchronized OnTapGenericCModeOps getOntapGenericCModeOpsInstance(String clusterHost, String vServer)
			throws TransitionGUIException {
		// check if the instance is already cached
		String key = clusterHost + vServer;
		if (null == onTapGenericCModeOpsObjMap.get(key)) {
			// Getting the ZapiRunner Instance to create OnTapGenericCModeOps
			// object
			ZapiRunnerCMode zapiRunner = getZapiRunnerCModeInstance(clusterHost, vServer);
			onTapGenericCModeOpsObjMap.put(key, new OnTapGenericCModeOps(zapiRunner));
		}
		return onTapGenericCModeOpsObjMap.get(key);
	}

	/**
	 * Get the singleton instance of OnTapWafl7ModeOps
	 */
	public static synchronized OnTapWafl7ModeOps getOntapWafl7ModeOpsInstance(String sevenModeHost)
			throws TransitionGUIException {
		// check if the instance is already cached
		if (null == onTapWafl7ModeOpsObjMap.get(sevenModeHost)) {
			// Getting the ZapiRunner7Mode Instance to creat OnTapWafl7ModeOps
			// object
			ZapiRunner7Mode zapiRunner = getZapiRunner7ModeInstance(sevenModeHost);
			onTapWafl7ModeOpsObjMap.put(sevenModeHost, new OnTapWafl7ModeOps(zapiRunner));
		}
		return onTapWafl7ModeOpsObjMap.get(sevenModeHost);
	}

	/**
	 * Get the singleton instance of OnTapWaflCModeOps
	 */
	public static synchronized OnTapWaflCModeOps getOntapWaflCModeOpsInstance(String clusterHost)
			throws TransitionGUIException {
		// check if the instance is already cached
		if (null == onTapWaflCModeOpsObjMap.get(clusterHost)) {
			// Getting the ZapiRunnerCMode Instance to creat OnTapWaflCModeOps
			// object
			ZapiRunnerCMode zapiRunner = getZapiRunnerCModeInstance(clusterHost);
			onTapWaflCModeOpsObjMap.put(clusterHost, new OnTapWaflCModeOps(zapiRunner));
		}
		return onTapWaflCModeOpsObjMap.get(clusterHost);
	}

	/**
	 * Get the singleton instance of OnTapWaflCModeOps
	 */
	public static synchronized OnTapWaflCModeOps getOntapWaflCModeOpsInstance(String clusterHost, String vServer)
			throws TransitionGUIException {
		// check if the instance is already cached
		String key = clusterHost + vServer;
		if (null == onTapWaflCModeOpsObjMap.get(key)) {
			// Getting the ZapiRunnerCMode Instance to creat OnTapWaflCModeOps
			// object
			ZapiRunnerCMode zapiRunner = getZapiRunnerCModeInstance(clusterHost, vServer);
			onTapWaflCModeOpsObjMap.put(key, new OnTapWaflCModeOps(zapiRunner));
		}
		return onTapWaflCModeOpsObjMap.get(key);
	}

	public static synchronized OnTapDpgCModeOps getOnTapDpgCModeOpsInstance(String clusterHost)
			throws TransitionGUIException {
		// check if the instance is already cached
		if (null == onTapDpgCModeOpsObjMap.get(clusterHost)) {
			// Getting the ZapiRunnerCMode Instance to creat OnTapDpgCModeOps
			// object
			ZapiRunnerCMode zapiRunner = getZapiRunnerCModeInstance(clusterHost);
			onTapDpgCModeOpsObjMap.put(clusterHost, new OnTapDpgCModeOps(zapiRunner));
		}
		return onTapDpgCModeOpsObjMap.get(clusterHost);
	}

	public static synchronized OnTapDpgCModeOps getOnTapDpgCModeOpsInstance(String clusterHost, String vServer)
			throws TransitionGUIException {
		// check if the instance is already cached
		String key = clusterHost + vServer;
		if (null == onTapDpgCModeOpsObjMap.get(key)) {
			// Getting the ZapiRunnerCMode Instance to creat OnTapDpgCModeOps
			// object
			ZapiRunnerCMode zapiRunner = getZapiRunnerCModeInstance(clusterHost, vServer);
			onTapDpgCModeOpsObjMap.put(key, new OnTapDpgCModeOps(zapiRunner));
		}
		return onTapDpgCModeOpsObjMap.get(key);
	}

	public static synchronized OnTapSconCModeOps getOnTapSconCModeOpsInstance(String clusterHost)
			throws TransitionGUIException {
		// check if the instance is already cached
		if (null == onTapSconCModeOpsObjMap.get(clusterHost)) {
			// Getting the ZapiRunnerCMode Instance to creat OnTapSconCModeOps
			// object
			ZapiRunnerCMode zapiRunner = getZapiRunnerCModeInstance(clusterHost);
			onTapSconCModeOpsObjMap.put(clusterHost, new OnTapSconCModeOps(zapiRunner));
		}
		return onTapSconCModeOpsObjMap.get(clusterHost);
	}

	public static synchronized OnTapSconCModeOps getOnTapSconCModeOpsInstance(String clusterHost, String vServer)
			throws TransitionGUIException {
		// check if the instance is already cached
		String key = clusterHost + vServer;
		if (null == onTapSconCModeOpsObjMap.get(key)) {
			// Getting the ZapiRunnerCMode Instance to creat OnTapSconCModeOps
			// object
			ZapiRunnerCMode zapiRunner = getZapiRunnerCModeInstance(clusterHost, vServer);
			onTapSconCModeOpsObjMap.put(key, new OnTapSconCModeOps(zapiRunner));
		}
		return onTapSconCModeOpsObjMap.get(key);
	}

	/**
	 * Get the singleton instance of ZapiRunnerCMode
	 */
	public static synchronized ZapiRunnerCMode getZapiRunnerCModeInstance(String clusterHost)
			throws TransitionGUIException {
		// check if ZapiRunner is in clustermap
		if (null == zapiRunnerCmodeObjMap.get(clusterHost)) {
			// A new runner is created only on a cache miss; later calls with the same host return
			// the same instance.
			zapiRunnerCmodeObjMap.put(clusterHost, new ZapiRunnerCMode(clusterHost));
		}
		return zapiRunnerCmodeObjMap.get(clusterHost);
	}

	/**
	 * Get the singleton instance of ZapiRunnerCMode
	 * 
	 * @throws TransitionGUIException
	 */
	public static synchronized ZapiRunnerCMode getZapiRunnerCModeInstance(String clusterHost, String vServer)
			throws TransitionGUIException {
		// check if ZapiRunner is in clustermap
		String key = clusterHost + vServer;
		if (null == zapiRunnerCmodeObjMap.get(key)) {
			// The two-argument runner is stored under host+vServer, separate from the host-only
			// entry for the same cluster.
			zapiRunnerCmodeObjMap.put(key, new ZapiRunnerCMode(clusterHost, vServer));
		}
		return zapiRunnerCmodeObjMap.get(key);
	}

	/**
	 * Get the singleton instance of OnTapGeneric7ModeOps
	 * 
	 * @throws TransitionGUIException
	 */
	public static synchronized OnTapGeneric7ModeOps getOntapGeneric7ModeOpsInstance(String sevenModeHost)
			throws TransitionGUIException {
		if (null == onTapGeneric7ModeOpsObjMap.get(sevenModeHost)) {
			// Getting the ZapiRunner7Mode Instance to creat
			// OnTapGeneric7ModeOps object
			ZapiRunner7Mode zapiRunner = getZapiRunner7ModeInstance(sevenModeHost);
			// First call creates the object; later calls through this getter clear its cached
			// volume info before returning it.
			onTapGeneric7ModeOpsObjMap.put(sevenModeHost, new OnTapGeneric7ModeOps(zapiRunner));
		} else {
			// clear previously fetched volumes info
			onTapGeneric7ModeOpsObjMap.get(sevenModeHost).clear7mVolumesInfo();
		}
		return onTapGeneric7ModeOpsObjMap.get(sevenModeHost);
	}

	/**
	 * Get the singleton instance of OnTapGeneric7ModeOps
	 * 
	 * @throws TransitionGUIException
	 */
	public static synchronized OnTapGeneric7ModeOps getOntapGeneric7ModeOpsInstance(String sevenModeHost, String vFiler)
			throws TransitionGUIException {
		String key = sevenModeHost + vFiler;
		if (null == onTapGeneric7ModeOpsObjMap.get(key)) {
			// Getting the ZapiRunner7Mode Instance to creat
			// OnTapGeneric7ModeOps object
			ZapiRunner7Mode zapiRunner = getZapiRunner7ModeInstance(sevenModeHost, vFiler);
			onTapGeneric7ModeOpsObjMap.put(key, new OnTapGeneric7ModeOps(zapiRunner));
		} else {
			// clear previously fetched volumes info
			onTapGeneric7ModeOpsObjMap.get(key).clear7mVolumesInfo();
		}
		// Unlike the single-host getter's behaviour elsewhere, this shared instance is reset on
		// each call, so callers see fresh volume info.
		return onTapGeneric7ModeOpsObjMap.get(key);
	}

	/**
	 * Get the singleton instance of OnTapGeneric7ModeOps without clearing
	 * previously fetched volumes info
	 * 
	 * @throws TransitionGUIException
	 */
	public static synchronized OnTapGeneric7ModeOps getOntapGeneric7ModeOpsInstanceWithOutCrear(String sevenModeHost)
			throws TransitionGUIException {
		// Same as getOntapGeneric7ModeOpsInstance but keeps previously fetched volume info on a
		// cache hit.
		if (null == onTapGeneric7ModeOpsObjMap.get(sevenModeHost)) {
			// Getting the ZapiRunner7Mode Instance to creat
			// OnTapGeneric7ModeOps object
			ZapiRunner7Mode zapiRunner = getZapiRunner7ModeInstance(sevenModeHost);
			onTapGeneric7ModeOpsObjMap.put(sevenModeHost, new OnTapGeneric7ModeOps(zapiRunner));
		}
		return onTapGeneric7ModeOpsObjMap.get(sevenModeHost);
	}

	/**
	 * Get the singleton instance of onTapDpg7ModeOps
	 * 
	 * @throws TransitionGUIException
	 */
	public static synchronized OnTapDpg7ModeOps getOnTapDpg7ModeOpsInstance(String sevenModeHost)
			throws TransitionGUIException {
		if (null == onTapDpg7ModeOpsObjMap.get(sevenModeHost)) {
			// Getting the ZapiRunner7Mode Instance to creat
			// onTapDpg7ModeOps object
			ZapiRunner7Mode zapiRunner = getZapiRunner7ModeInstance(sevenModeHost);
			onTapDpg7ModeOpsObjMap.put(sevenModeHost, new OnTapDpg7ModeOps(zapiRunner));
		}
		return onTapDpg7ModeOpsObjMap.get(sevenModeHost);
	}

	/**
	 * Get the singleton instance of onTapDpg7ModeOps
	 * 
	 * @throws TransitionGUIException
	 */
	public static synchronized OnTapDpg7ModeOps getOnTapDpg7ModeOpsInstance(String sevenModeHost, String vFiler)
			throws TransitionGUIException {
		String key = sevenModeHost + vFiler;
		if (null == onTapDpg7ModeOpsObjMap.get(key)) {
			// Getting the ZapiRunner7Mode Instance to creat
			// onTapDpg7ModeOps object
			ZapiRunner7Mode zapiRunner = getZapiRunner7ModeInstance(sevenModeHost, vFiler);
			onTapDpg7ModeOpsObjMap.put(key, new OnTapDpg7ModeOps(zapiRunner));
		}
		return onTapDpg7ModeOpsObjMap.get(key);
	}

	/**
	 * Get the singleton instance of OnTapScon7ModeOps
	 * 
	 * @throws TransitionGUIException
	 */
	public static synchronized OnTapScon7ModeOps getOnTapScon7ModeOpsInstance(String sevenModeHost)
			throws TransitionGUIException {
		if (null == onTapScon7ModeOpsObjMap.get(sevenModeHost)) {
			// Getting the ZapiRunner7Mode Instance to creat
			// onTapScon7ModeOps object
			ZapiRunner7Mode zapiRunner = getZapiRunner7ModeInstance(sevenModeHost);
			onTapScon7ModeOpsObjMap.put(sevenModeHost, new OnTapScon7ModeOps(zapiRunner));
		}
		return onTapScon7ModeOpsObjMap.get(sevenModeHost);
	}

	/**
	 * Get the singleton instance of OnTapScon7ModeOps
	 * 
	 * @throws TransitionGUIException
	 */
	public static synchronized OnTapScon7ModeOps getOnTapScon7ModeOpsInstance(String sevenModeHost, String vFiler)
			throws TransitionGUIException {
		String key = sevenModeHost + vFiler;
		if (null == onTapScon7ModeOpsObjMap.get(key)) {
			// Getting the ZapiRunner7Mode Instance to creat
			// onTapScon7ModeOps object
			ZapiRunner7Mode zapiRunner = getZapiRunner7ModeInstance(sevenModeHost, vFiler);
			onTapScon7ModeOpsObjMap.put(key, new OnTapScon7ModeOps(zapiRunner));
		}
		return onTapScon7ModeOpsObjMap.get(key);
	}

	/**
	 * Get the singleton instance of OnTapSan7ModeOps
	 * 
	 * @throws TransitionGUIException
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public static synchronized OnTapSan7ModeOps getOnTapSan7ModeOpsInstance(String sevenModeHost, String vFiler)
			throws TransitionGUIException, CredentialBankException, ZapiExecutionException {
		String key = sevenModeHost + vFiler;
		if (null == onTapSan7ModeOpsObjMap.get(key)) {
			// Getting the ZapiRunner7Mode Instance to creat
			// OnTapSan7ModeOps object
			ZapiRunner7Mode zapiRunner = getZapiRunner7ModeInstance(sevenModeHost, vFiler);
			// onTapSan7ModeOpsObjMap is never emptied by removeInstanceFromAllCache or
			// clearObjMap, so these entries outlive the other caches.
			onTapSan7ModeOpsObjMap.put(key, new OnTapSan7ModeOps(zapiRunner));
		}
		return onTapSan7ModeOpsObjMap.get(key);
	}

	/**
	 * Get the singleton instance of 7Mode ZapiRunner
	 * 
	 * @throws TransitionGUIException
	 */
	public static synchronized ZapiRunner7Mode getZapiRunner7ModeInstance(String sevenModeHost)
			throws TransitionGUIException {
		// check if ZapiRunner is in sevenModemap
		if (null == zapiRunner7modeObjMap.get(sevenModeHost)) {
			zapiRunner7modeObjMap.put(sevenModeHost, new ZapiRunner7Mode(sevenModeHost));
		}
		return zapiRunner7modeObjMap.get(sevenModeHost);
	}

	/**
	 * Removes the cached entry for the given key from "zapiRunner7modeObjMap"
	 * 
	 * @param sevenModeHost
	 *            Hostname or IP address of the 7-Mode Filer
	 */
	public static synchronized void removeZapiRunner7ModeInstanceFromCache(String sevenModeHost) {
		// Removes only the runner; ops objects already built on it stay cached and keep using it.
		if (zapiRunner7modeObjMap.containsKey(sevenModeHost)) {
			zapiRunner7modeObjMap.remove(sevenModeHost);
		}
	}

	/**
	 * Removes the cached entry for the given key from "onTapGeneric7ModeOpsObjMap"
	 * 
	 * @param sevenModeHost
	 *            Hostname or IP address of the 7-Mode Filer
	 */
	public static synchronized void removeOnTapGeneric7ModeOpsInstanceFromCache(String sevenModeHost) {
		if (onTapGeneric7ModeOpsObjMap.containsKey(sevenModeHost)) {
			onTapGeneric7ModeOpsObjMap.remove(sevenModeHost);
		}
	}

	/**
	 * Removes the cached entry for the given key from "zapiRunnerCmodeObjMap"
	 * 
	 * @param cModeHost
	 *            Hostname or IP address of the C-Mode Filer
	 */
	public static synchronized void removeZapiRunnerCModeInstanceFromCache(String cModeHost) {
		if (zapiRunnerCmodeObjMap.containsKey(cModeHost)) {
			zapiRunnerCmodeObjMap.remove(cModeHost);
		}
	}

	/**
	 * Removes the cached entry for the given key from "onTapGenericCModeOpsObjMap"
	 * 
	 * @param cModeHost
	 *            Hostname or IP address of the C-Mode Filer
	 */
	public static synchronized void removeOnTapGenericCModeOpsInstanceFromCache(String cModeHost) {
		if (onTapGenericCModeOpsObjMap.containsKey(cModeHost)) {
			onTapGenericCModeOpsObjMap.remove(cModeHost);
		}
	}

	/**
	 * Get the cached ZapiRunner7Mode for the given 7-Mode host and vFiler
	 * 
	 * @param sevenModeHost
	 *            IP Address of 7Mode
	 * @param vFiler
	 *            name of VFiler
	 * @throws TransitionGUIException
	 * 
	 * @return ZapiRunner7Mode object stored under host + vFiler
	 */
	public static synchronized ZapiRunner7Mode getZapiRunner7ModeInstance(String sevenModeHost, String vFiler)
			throws TransitionGUIException {
		// Same delimiter-free key as the other host+vFiler caches, so removal must use the
		// identical concatenation.
		String key = sevenModeHost + vFiler;
		// check if ZapiRunner is in sevenModemap
		if (null == zapiRunner7modeObjMap.get(key)) {
			zapiRunner7modeObjMap.put(key, new ZapiRunner7Mode(sevenModeHost, vFiler));
		}
		return zapiRunner7modeObjMap.get(key);
	}

	/**
	 * Removes the instances stored under the given key from all caches
	 * 
	 * @param mapKey
	 *            IP of filer
	 * 
	 */
	public static synchronized void removeInstanceFromAllCache(String mapKey) {

		// Removes only entries stored under exactly mapKey; host+vServer or host+vFiler entries
		// for the same filer remain.
		if (onTapGenericCModeOpsObjMap.containsKey(mapKey)) {
			onTapGenericCModeOpsObjMap.remove(mapKey);
		}
		if (onTapWaflCModeOpsObjMap.containsKey(mapKey)) {
			onTapWaflCModeOpsObjMap.remove(mapKey);
		}
		if (onTapWafl7ModeOpsObjMap.containsKey(mapKey)) {
			onTapWafl7ModeOpsObjMap.remove(mapKey);
		}
		if (onTapDpgCModeOpsObjMap.containsKey(mapKey)) {
			onTapDpgCModeOpsObjMap.remove(mapKey);
		}
		if (onTapSconCModeOpsObjMap.containsKey(mapKey)) {
			onTapSconCModeOpsObjMap.remove(mapKey);
		}
		if (zapiRunnerCmodeObjMap.containsKey(mapKey)) {
			zapiRunnerCmodeObjMap.remove(mapKey);
		}
		if (onTapGeneric7ModeOpsObjMap.containsKey(mapKey)) {
			onTapGeneric7ModeOpsObjMap.remove(mapKey);
		}
		if (onTapDpg7ModeOpsObjMap.containsKey(mapKey)) {
			onTapDpg7ModeOpsObjMap.remove(mapKey);
		}
		if (onTapScon7ModeOpsObjMap.containsKey(mapKey)) {
			onTapScon7ModeOpsObjMap.remove(mapKey);
		}
		if (zapiRunner7modeObjMap.containsKey(mapKey)) {
			zapiRunner7modeObjMap.remove(mapKey);
		}
	}

	/**
	 * Empties all caches except onTapSan7ModeOpsObjMap and the transition-server runner, under
	 * the same lock as the getters.
	 */
	public static synchronized void clearObjMap() {
		onTapDpg7ModeOpsObjMap.clear();
		onTapDpgCModeOpsObjMap.clear();
		onTapGeneric7ModeOpsObjMap.clear();
		onTapScon7ModeOpsObjMap.clear();
		onTapGenericCModeOpsObjMap.clear();
		onTapSconCModeOpsObjMap.clear();
		onTapWaflCModeOpsObjMap.clear();
		zapiRunner7modeObjMap.clear();
		zapiRunnerCmodeObjMap.clear();
		onTapWafl7ModeOpsObjMap.clear();
	}

	/**
	 * This method returns the Zapi runner for transition server
	 * 
	 * @return the cached zapi runner for the transition server
	 */
	public static ZapiRunnerTransitionServer getZapiRunnerTransitionServer() {
		logger.debug("getZapiRunnerTransitionServer: Returning zapi runner for transition server.");
		// Lazily created once and then reused; a change in protocol or port settings after that is
		// not picked up.
		if (zapiRunnerTransitionServer == null) {
			zapiRunnerTransitionServer = createZapiRunnerTransitionServer();
		}
		return zapiRunnerTransitionServer;
	}

	/**
	 * This method createZapi runner instance for transition server using
	 * properties.
	 * 
	 * @return a new zapi runner for the local transition server
	 */
	private static ZapiRunnerTransitionServer createZapiRunnerTransitionServer() {
		// get port to be used based on protocol
		String protocolToUse = TransitionEnvironmentProperties.CLIENT_USE_PROTOCOL.get(TransitionOptionValueStore.getOptionValueStore());
		int port;
		// An empty or missing protocol counts as https, so only an explicit other value selects
		// the HTTP port.
		if (StringUtils.isEmpty(protocolToUse) || StringUtils.equals("https", protocolToUse)) {
			port = TransitionEnvironmentProperties.TOOL_HTTPS_PORT.get(TransitionOptionValueStore.getOptionValueStore());
		} else {
			port = TransitionEnvironmentProperties.TOOL_HTTP_PORT.get(TransitionOptionValueStore.getOptionValueStore());
		}

		ZapiTarget zapiTarget = null;

		// build zapitarget
		if (StringUtils.isEmpty(protocolToUse) || StringUtils.equals("https", protocolToUse)) {
			// Always targets the local host; https uses the TLS factory and accepts any hostname.
			zapiTarget = ZapiTarget.builder().withHost("127.0.0.1")
					.withTargetType(ZapiTarget.TargetType.FILER).withPort(port).useHttps()
					.withSslFactory(TlsSupport.CLIENT_SECURE_TLS_SOCKET_FACTORY)
					.withHostnameVerifier(TlsSupport.ACCEPT_ALL_HOSTNAME_VERIFIER).build();
		} else {
			zapiTarget = ZapiTarget.builder().withHost("127.0.0.1")
					.withTargetType(ZapiTarget.TargetType.FILER).withPort(port).useHttp().build();
		}

		// Empty intent string with connection and read timeouts of 10,000,000 each.
		String intent = "";
		// create a zapi runner with very long connection and read timeouts
		ZapiRunnerTransitionServer zapiRunnerTransitionServerRef = new ZapiRunnerTransitionServer(zapiTarget, intent,
				10000000, 10000000);

		return zapiRunnerTransitionServerRef;
	}

}
