package com.soltevo.transition.gui.util;

import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.ontap.OnTapDpg7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapDpgCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapScon7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapSconCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapWaflCModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility methods to instantiate and retrieve objects under a session. <br>
 * Instance are created one per source Host.
 */

public class ObjectUtil {
	// One per source ONTAP
	private static Map<String, OnTapGenericCModeOps> onTapGenericCModeOpsObjMap = new HashMap<String, OnTapGenericCModeOps>();
	private static Map<String, OnTapWaflCModeOps> onTapWaflCModeOpsObjMap = new HashMap<String, OnTapWaflCModeOps>();
	private static Map<String, OnTapDpgCModeOps> onTapDpgCModeOpsObjMap = new HashMap<String, OnTapDpgCModeOps>();
	private static Map<String, OnTapSconCModeOps> onTapSconCModeOpsObjMap = new HashMap<String, OnTapSconCModeOps>();
	private static Map<String, ZapiRunnerCMode> zapiRunnerCmodeObjMap = new HashMap<String, ZapiRunnerCMode>();
	private static Map<String, OnTapGeneric7ModeOps> onTapGeneric7ModeOpsObjMap = new HashMap<String, OnTapGeneric7ModeOps>();
	private static Map<String, OnTapDpg7ModeOps> onTapDpg7ModeOpsObjMap = new HashMap<String, OnTapDpg7ModeOps>();
	private static Map<String, OnTapScon7ModeOps> onTapScon7ModeOpsObjMap = new HashMap<String, OnTapScon7ModeOps>();
	private static Map<String, ZapiRunner7Mode> zapiRunner7modeObjMap = new HashMap<String, ZapiRunner7Mode>();

	/**
	 * All public accessors are static synchronized and lock the class, so the nested calls to the
	 * ZAPI runner getters re-enter the same lock and a lookup and its put happen as one step.
	 */
	private static final Logger logger = LoggerFactory.getLogger(ObjectUtil.class);

	protected ObjectUtil() {

	}

	/**
	 * Instantiated once per session and return OntapGenericCModeOps Object.<br>
	 * OnTapGenericCModeOps mapped to source IP. <br>
	 * 
	 * @return OnTapGenericCModeOps {@link OnTapGenericCModeOps}
	 * @throws TransitionGUIException
	 */
	public synchronized static OnTapGenericCModeOps getOntapGenericCModeOpsInstance(String clusterHost)
			throws TransitionGUIException {

		// The entry is created only when the lookup yields null, so later calls for the same host
		// return the same instance built on the cached runner.
		if (null == onTapGenericCModeOpsObjMap.get(clusterHost)) {

			// The ops object and the runner are cached under the same key, so both share one
			// connection object for that host.
			ZapiRunnerCMode zapiRunner = getZapiRunnerCModeInstance(clusterHost);

			onTapGenericCModeOpsObjMap.put(clusterHost, new OnTapGenericCModeOps(zapiRunner));
		}
		// If runner creation failed and the handler returned without throwing, the runner is null
		// here and the ops object is built around it.
		return onTapGenericCModeOpsObjMap.get(clusterHost);
	}

	/**
	 * Returns instance of OnTAPGeneric c-modeOps object {@link OnTapGenericCModeOps}
	 * stored in {@link #onTapGenericCModeOpsObjMap} object map with key
	 * {@code (clusterHost + vServer)}. The instance is created if no instance is
	 * already present in the {@link #onTapGenericCModeOpsObjMap}.
	 * <br>
	 * <br>
	 * The method uses {@link #getZapiRunnerCModeInstance(String, String)} method to
	 * get {@link ZapiRunnerCMode} instance and send it to constructor of
	 * {@link OnTapGenericCModeOps}.
	 * 
	 * @param clusterHost - IP of the cluster
	 * @param vServer     - name of the vServer
	 * @return {@link OnTapGenericCModeOps}
	 * @throws TransitionGUIException
	 */
	public synchronized static OnTapGenericCModeOps getOntapGenericCModeOpsInstance(String clusterHost, String vServer)
			throws TransitionGUIException {
		// The key is the plain concatenation of host and vServer. A null vServer becomes the text
		// "null" in the key and does not match the host-only entry.
		String key = clusterHost + vServer;
		if (null == onTapGenericCModeOpsObjMap.get(key)) {
			// This uses the vServer-aware runner, cached under the same combined key, rather than
			// the host-only runner.
			ZapiRunnerCMode zapiRunner = getZapiRunnerCModeInstance(clusterHost, vServer);
			onTapGenericCModeOpsObjMap.put(key, new OnTapGenericCModeOps(zapiRunner));
		}
		return onTapGenericCModeOpsObjMap.get(key);
	}

	/**
	 * Instantiated once per session and return OnTapWaflCModeOps Object.<br>
	 * OnTapWaflCModeOps mapped to source IP. <br>
	 * 
	 * @return {@link OnTapWaflCModeOps}
	 * @throws TransitionGUIException
	 */
	public synchronized static OnTapWaflCModeOps getOntapWaflCModeOpsInstance(String clusterHost)
			throws TransitionGUIException {
		if (null == onTapWaflCModeOpsObjMap.get(clusterHost)) {

			ZapiRunnerCMode zapiRunner = getZapiRunnerCModeInstance(clusterHost);
			onTapWaflCModeOpsObjMap.put(clusterHost, new OnTapWaflCModeOps(zapiRunner));
		}
		return onTapWaflCModeOpsObjMap.get(clusterHost);
	}

	/**
	 * Returns instance of {@link OnTapWaflCModeOps} object stored in
	 * {@link #onTapWaflCModeOpsObjMap}. The key used for storing instance is
	 * {@code (clusterHost + vServer)} The instance is created if no instance is
	 * already present in the {@link #onTapWaflCModeOpsObjMap}.
	 *
	 * @param clusterHost - IP of cluster
	 * @param vServer     - name of the vServer
	 * @return {@link OnTapWaflCModeOps}
	 * @throws TransitionGUIException
	 */
	public synchronized static OnTapWaflCModeOps getOntapWaflCModeOpsInstance(String clusterHost, String vServer)
			throws TransitionGUIException {
		String key = clusterHost + vServer;
		if (null == onTapWaflCModeOpsObjMap.get(key)) {
			ZapiRunnerCMode zapiRunner = getZapiRunnerCModeInstance(clusterHost, vServer);
			onTapWaflCModeOpsObjMap.put(key, new OnTapWaflCModeOps(zapiRunner));
		}
		return onTapWaflCModeOpsObjMap.get(key);
	}

	/**
	 * Instantiated once per session and return getOnTapDpgCModeOps Object.<br>
	 * getOnTapDpgCModeOps mapped to source IP. <br>
	 * 
	 * @return {@link OnTapDpgCModeOps}
	 * @throws TransitionGUIException
	 */
	public synchronized static OnTapDpgCModeOps getOnTapDpgCModeOpsInstance(String clusterHost)
			throws TransitionGUIException {
		if (null == onTapDpgCModeOpsObjMap.get(clusterHost)) {
			ZapiRunnerCMode zapiRunner = getZapiRunnerCModeInstance(clusterHost);
			onTapDpgCModeOpsObjMap.put(clusterHost, new OnTapDpgCModeOps(zapiRunner));
		}
		return onTapDpgCModeOpsObjMap.get(clusterHost);
	}

	/**
	 * Returns instance of {@link OnTapDpgCModeOps} object stored in
	 * {@link #onTapDpgCModeOpsObjMap}. The key used for storing instance is
	 * {@code (clusterHost + vServer)} The instance is created if no instance is
	 * already present in the {@link #onTapDpgCModeOpsObjMap}.
	 *
	 * @param clusterHost - IP of cluster
	 * @param vServer     - name of the vServer
	 * @return {@link OnTapDpgCModeOps}
	 * @throws TransitionGUIException
	 */
	public synchronized static OnTapDpgCModeOps getOnTapDpgCModeOpsInstance(String clusterHost, String vServer)
			throws TransitionGUIException {
		String key = clusterHost + vServer;
		if (null == onTapDpgCModeOpsObjMap.get(key)) {
			ZapiRunnerCMode zapiRunner = getZapiRunnerCModeInstance(clusterHost, vServer);
			onTapDpgCModeOpsObjMap.put(key, new OnTapDpgCModeOps(zapiRunner));
		}
		return onTapDpgCModeOpsObjMap.get(key);
	}

	/**
	 * Instantiated once per session and return getOnTapSconCModeOps Object.<br>
	 * getOnTapSconCModeOps mapped to source IP. <br>
	 * 
	 * @return {@link OnTapSconCModeOps}
	 * @throws TransitionGUIException
	 */
	public synchronized static OnTapSconCModeOps getOnTapSconCModeOpsInstance(String clusterHost)
			throws TransitionGUIException {
		if (null == onTapSconCModeOpsObjMap.get(clusterHost)) {
			ZapiRunnerCMode zapiRunner = getZapiRunnerCModeInstance(clusterHost);
			onTapSconCModeOpsObjMap.put(clusterHost, new OnTapSconCModeOps(zapiRunner));
		}
		return onTapSconCModeOpsObjMap.get(clusterHost);
	}

	/**
	 * Returns instance of {@link OnTapSconCModeOps} object stored in
	 * {@link #onTapSconCModeOpsObjMap}. The key used for storing instance is
	 * {@code (clusterHost + vServer)} The instance is created if no instance is
	 * already present in the {@link #onTapSconCModeOpsObjMap}.
	 *
	 * @param clusterHost - IP of cluster
	 * @param vServer     - name of the vServer
	 * @return {@link OnTapSconCModeOps}
	 * @throws TransitionGUIException
	 */
	public synchronized static OnTapSconCModeOps getOnTapSconCModeOpsInstance(String clusterHost, String vServer)
			throws TransitionGUIException {
		String key = clusterHost + vServer;
		if (null == onTapSconCModeOpsObjMap.get(key)) {
			ZapiRunnerCMode zapiRunner = getZapiRunnerCModeInstance(clusterHost, vServer);
			onTapSconCModeOpsObjMap.put(key, new OnTapSconCModeOps(zapiRunner));
		}
		return onTapSconCModeOpsObjMap.get(key);
	}

	/**
	 * Instantiated once per session and return zapi runner c-mode object.<br>
	 * getZapiRunnerCMode mapped to source IP. <br>
	 * 
	 * @param clusterHost - Cluster IP
	 * @return {@link ZapiRunnerCMode}
	 * @throws TransitionGUIException
	 */
	public synchronized static ZapiRunnerCMode getZapiRunnerCModeInstance(String clusterHost)
			throws TransitionGUIException {
		// If the runner constructor throws, nothing is stored, so the next call tries the
		// connection again instead of caching the failure.
		if (null == zapiRunnerCmodeObjMap.get(clusterHost)) {
			try {
				zapiRunnerCmodeObjMap.put(clusterHost, new ZapiRunnerCMode(clusterHost));
			} catch (TransitionException e) {
				logger.error("Error occured while executing getZapiRunnerCModeInstance: '{}' ",
						e.getLocalizedMessage());
				// The exception is passed to the GUI handler. If that returns normally, the get
				// below finds no entry and this method returns null.
				TransitionGUIExceptionHandler.handleTransitionException(e);
			}
		}
		// This lookup is repeated rather than returning the new object, so it also covers the path
		// where an entry already existed.
		return zapiRunnerCmodeObjMap.get(clusterHost);
	}

	/**
	 * Returns instance of {@link ZapiRunnerCMode} object stored in
	 * {@link ObjectUtil#zapiRunnerCmodeObjMap}. The key used for storing instance
	 * is {@code (clusterHost + vServer)} The instance is created if no instance is
	 * already present in the {@link #zapiRunnerCmodeObjMap}.
	 *
	 * @param clusterHost - IP of cluster
	 * @param vServer     - name of the vServer
	 * @return {@link ZapiRunnerCMode}
	 * @throws TransitionGUIException
	 */
	public synchronized static ZapiRunnerCMode getZapiRunnerCModeInstance(String clusterHost, String vServer)
			throws TransitionGUIException {
		String key = clusterHost + vServer;
		if (null == zapiRunnerCmodeObjMap.get(key)) {
			try {
				// The runner is constructed with host and vServer separately, while the map stores
				// it under their concatenation.
				zapiRunnerCmodeObjMap.put(key, new ZapiRunnerCMode(clusterHost, vServer));
			} catch (TransitionException e) {
				logger.error("Error occured while executing getZapiRunnerCModeInstance: '{}' ",
						e.getLocalizedMessage());
				TransitionGUIExceptionHandler.handleTransitionException(e);
			}
		}
		return zapiRunnerCmodeObjMap.get(key);
	}

	/**
	 * Instantiated once per session and return {@link OnTapGeneric7ModeOps} Object.
	 * OnTapGeneric7ModeOps mapped to source IP. <br>
	 * <br>
	 * Note: when an instance already exists, its map of 7-mode volume objects
	 * (<i>fetch7mVolumesInfo()</i>) is cleared with
	 * {@link #clear7ModeVolumeInfoMap(String)} <br>
	 *
	 * 
	 * @return {@link OnTapGeneric7ModeOps} OnTapGeneric7ModeOps
	 * @throws TransitionGUIException
	 */
	public synchronized static OnTapGeneric7ModeOps getOntapGeneric7ModeOpsInstance(String sevenModeHost)
			throws TransitionGUIException {

		// A first call creates the ops object. A later call for the same host instead empties its
		// cached 7-mode volume info, so callers see freshly fetched volume data.
		if (null == onTapGeneric7ModeOpsObjMap.get(sevenModeHost)) {
			// The runner is obtained before the try block, so a runner failure goes through the
			// runner getter's own handler.
			ZapiRunner7Mode zapiRunner = getZapiRunner7ModeInstance(sevenModeHost);
			try {
				onTapGeneric7ModeOpsObjMap.put(sevenModeHost, new OnTapGeneric7ModeOps(zapiRunner));
			} catch (TransitionException e) {
				logger.error("Error occured while executing getOntapGeneric7ModeOpsInstance: '{}' ",
						e.getLocalizedMessage());
				TransitionGUIExceptionHandler.handleTransitionException(e);
			}
		} else {
			// This branch runs only when an entry exists, which is the precondition for
			// clear7ModeVolumeInfoMap.
			clear7ModeVolumeInfoMap(sevenModeHost);
		}
		return onTapGeneric7ModeOpsObjMap.get(sevenModeHost);
	}

	/**
	 * Returns instance of OnTAPGeneric7-modeOps object {@link OnTapGeneric7ModeOps}
	 * stored in {@link #onTapGeneric7ModeOpsObjMap} object map with key
	 * {@code (sevenModeHost + vFiler)}. The instance is created if no instance is
	 * already present in the {@link #onTapGeneric7ModeOpsObjMap}.
	 * <br>
	 * <br>
	 * The method uses {@link #getZapiRunner7ModeInstance(String, String)} method to
	 * get {@link ZapiRunner7Mode} instance and send it to constructor of
	 * {@link OnTapGeneric7ModeOps}.
	 * 
	 * @param sevenModeHost
	 * @param vFiler
	 * @return {@link OnTapGeneric7ModeOps}
	 * @throws TransitionGUIException
	 */

	public synchronized static OnTapGeneric7ModeOps getOntapGeneric7ModeOpsInstance(String sevenModeHost,
			String vFiler) throws TransitionGUIException {
		String key = sevenModeHost + vFiler;
		if (null == onTapGeneric7ModeOpsObjMap.get(key)) {

			ZapiRunner7Mode zapiRunner = getZapiRunner7ModeInstance(sevenModeHost, vFiler);
			try {
				onTapGeneric7ModeOpsObjMap.put(key, new OnTapGeneric7ModeOps(zapiRunner));
			} catch (TransitionException e) {
				logger.error("Error occured while executing getOntapGeneric7ModeOpsInstance: '{}' ",
						e.getLocalizedMessage());
				TransitionGUIExceptionHandler.handleTransitionException(e);
			}
		} else {
			// The clear uses the combined key, so it affects only the vFiler-specific instance and
			// not the host-only one.
			clear7ModeVolumeInfoMap(key);
		}
		return onTapGeneric7ModeOpsObjMap.get(key);
	}

	/**
	 * Instantiated once per session and return {@link OnTapGeneric7ModeOps} Object.
	 * OnTapGeneric7ModeOps mapped to source IP. <br>
	 * <br>
	 * This method is to get instance of OnTapGeneric7ModeOps only. To also clear the
	 * map <i>fetch7mVolumesInfo()</i> use
	 * {@link #getOntapGeneric7ModeOpsInstance(String)} instead of this method.
	 *
	 * 
	 * @return {@link OnTapGeneric7ModeOps} OnTapGeneric7ModeOps
	 * @throws TransitionGUIException
	 */
	public synchronized static OnTapGeneric7ModeOps getOntapGeneric7ModeOpsInstanceWithOutCrear(String sevenModeHost)
			throws TransitionGUIException {

		// Unlike getOntapGeneric7ModeOpsInstance, an existing instance is returned as is, keeping
		// any volume info it already holds.
		if (null == onTapGeneric7ModeOpsObjMap.get(sevenModeHost)) {
			ZapiRunner7Mode zapiRunner = getZapiRunner7ModeInstance(sevenModeHost);
			try {
				onTapGeneric7ModeOpsObjMap.put(sevenModeHost, new OnTapGeneric7ModeOps(zapiRunner));
			} catch (TransitionException e) {
				logger.error("Error occured while executing getOntapGeneric7ModeOpsInstanceWithOutCrear: '{}' ",
						e.getLocalizedMessage());
				TransitionGUIExceptionHandler.handleTransitionException(e);
			}
		}
		return onTapGeneric7ModeOpsObjMap.get(sevenModeHost);
	}

	/**
	 * Precondition: an entry for the key exists, because the result of get is dereferenced
	 * directly. A TransitionException from fetching volume info is only logged, so the caller
	 * still receives the instance.
	 */
	private static void clear7ModeVolumeInfoMap(String key) throws TransitionGUIException {
		try {
			// This clears the collection returned by fetch7mVolumesInfo in place.
			onTapGeneric7ModeOpsObjMap.get(key).fetch7mVolumesInfo().clear();
		} catch (TransitionException e) {
			TransitionGUIExceptionHandler.logTransitionException(e);
		}

	}

	/**
	 * Instantiated once per session and return OnTapDpg7ModeOps Object.<br>
	 * OnTapDpg7ModeOps mapped to source IP. <br>
	 * 
	 * @param sevenModeHost
	 * @return OnTapDpg7ModeOps
	 * @throws TransitionGUIException
	 */
	public synchronized static OnTapDpg7ModeOps getOnTapDpg7ModeOpsInstance(String sevenModeHost)
			throws TransitionGUIException {
		if (null == onTapDpg7ModeOpsObjMap.get(sevenModeHost)) {
			ZapiRunner7Mode zapiRunner = getZapiRunner7ModeInstance(sevenModeHost);
			try {
				onTapDpg7ModeOpsObjMap.put(sevenModeHost, new OnTapDpg7ModeOps(zapiRunner));
			} catch (TransitionException e) {
				logger.error("Error occured while executing getOnTapDpg7ModeOpsInstance: '{}' ",
						e.getLocalizedMessage());
				TransitionGUIExceptionHandler.handleTransitionException(e);
			}
		}
		return onTapDpg7ModeOpsObjMap.get(sevenModeHost);
	}

	/**
	 * Returns instance of {@link OnTapDpg7ModeOps} object stored in
	 * {@link #onTapDpg7ModeOpsObjMap}. The key used for storing instance is
	 * {@code (sevenModeHost + vFiler)} The instance is created if no instance is
	 * already present in the {@link #onTapDpg7ModeOpsObjMap}.
	 *
	 * @param sevenModeHost - IP of the 7-mode host
	 * @param vFiler        - name of the vFiler
	 * @return {@link OnTapDpg7ModeOps}
	 * @throws TransitionGUIException
	 */
	public synchronized static OnTapDpg7ModeOps getOnTapDpg7ModeOpsInstance(String sevenModeHost, String vFiler)
			throws TransitionGUIException {
		String key = sevenModeHost + vFiler;
		if (null == onTapDpg7ModeOpsObjMap.get(key)) {
			ZapiRunner7Mode zapiRunner = getZapiRunner7ModeInstance(sevenModeHost, vFiler);
			try {
				onTapDpg7ModeOpsObjMap.put(key, new OnTapDpg7ModeOps(zapiRunner));
			} catch (TransitionException e) {
				logger.error("Error occured while executing getOnTapDpg7ModeOpsInstance: '{}' ",
						e.getLocalizedMessage());
				TransitionGUIExceptionHandler.handleTransitionException(e);
			}
		}
		return onTapDpg7ModeOpsObjMap.get(key);
	}

	/**
	 * Instantiated once per session and return OnTapScon7ModeOps Object.<br>
	 * OnTapScon7ModeOps mapped to source IP. <br>
	 * 
	 * @param sevenModeHost
	 * @return OnTapScon7ModeOps
	 * @throws TransitionGUIException
	 */
	public synchronized static OnTapScon7ModeOps getOnTapScon7ModeOpsInstance(String sevenModeHost)
			throws TransitionGUIException {
		if (null == onTapScon7ModeOpsObjMap.get(sevenModeHost)) {
			ZapiRunner7Mode zapiRunner = getZapiRunner7ModeInstance(sevenModeHost);
			try {
				onTapScon7ModeOpsObjMap.put(sevenModeHost, new OnTapScon7ModeOps(zapiRunner));
			} catch (TransitionException e) {
				logger.error("Error occured while executing getOnTapScon7ModeOpsInstance: '{}' ",
						e.getLocalizedMessage());
				TransitionGUIExceptionHandler.handleTransitionException(e);
			}
		}
		return onTapScon7ModeOpsObjMap.get(sevenModeHost);
	}

	/**
	 * Returns instance of {@link OnTapScon7ModeOps} object stored in
	 * {@link #onTapScon7ModeOpsObjMap}. The key used for storing instance is
	 * {@code (sevenModeHost + vFiler)} The instance is created if no instance is
	 * already present in the {@link #onTapScon7ModeOpsObjMap}.
	 *
	 * @param sevenModeHost - IP of the 7-mode host
	 * @param vFiler        - name of the vFiler
	 * @return {@link OnTapScon7ModeOps}
	 * @throws TransitionGUIException
	 */
	public synchronized static OnTapScon7ModeOps getOnTapScon7ModeOpsInstance(String sevenModeHost, String vFiler)
			throws TransitionGUIException {
		String key = sevenModeHost + vFiler;
		if (null == onTapScon7ModeOpsObjMap.get(key)) {
			ZapiRunner7Mode zapiRunner = getZapiRunner7ModeInstance(sevenModeHost, vFiler);
			try {
				onTapScon7ModeOpsObjMap.put(key, new OnTapScon7ModeOps(zapiRunner));
			} catch (TransitionException e) {
				logger.error("Error occured while executing getOnTapScon7ModeOpsInstance: '{}' ",
						e.getLocalizedMessage());
				TransitionGUIExceptionHandler.handleTransitionException(e);
			}
		}
		return onTapScon7ModeOpsObjMap.get(key);
	}

	/**
	 * Instantiated once per session and return getZapiRunner7Mode Object.<br>
	 * getZapiRunner7Mode mapped to source IP. <br>
	 * 
	 * @return {@link ZapiRunner7Mode}
	 * @throws TransitionGUIException
	 */
	public synchronized static ZapiRunner7Mode getZapiRunner7ModeInstance(String sevenModeHost)
			throws TransitionGUIException {
		if (null == zapiRunner7modeObjMap.get(sevenModeHost)) {
			try {
				zapiRunner7modeObjMap.put(sevenModeHost, new ZapiRunner7Mode(sevenModeHost));
			} catch (TransitionException e) {
				logger.error("Error occured while executing getZapiRunner7ModeInstance: '{}' ",
						e.getLocalizedMessage());
				TransitionGUIExceptionHandler.handleTransitionException(e);
			}
		}
		return zapiRunner7modeObjMap.get(sevenModeHost);
	}

	/**
	 * Remove Zapi Runner instance from {@link #zapiRunner7modeObjMap}
	 * 
	 * @param sevenModeHost
	 */
	public static synchronized void removeZapiRunner7ModeInstanceFromCache(String sevenModeHost) {
		// These removals match only the exact key given, so entries stored under host plus vFiler
		// stay cached unless the concatenated key is passed.
		if (zapiRunner7modeObjMap.containsKey(sevenModeHost)) {
			zapiRunner7modeObjMap.remove(sevenModeHost);
		}
	}

	/**
	 * Remove OnTapGeneric7Mode Ops instance from
	 * {@link #onTapGeneric7ModeOpsObjMap}
	 * 
	 * @param sevenModeHost
	 */
	public static synchronized void removeOnTapGeneric7ModeOpsInstanceFromCache(String sevenModeHost) {
		// This removes only the generic 7-mode ops entry. A runner cached under the same key stays
		// and is reused by the next instance.
		if (onTapGeneric7ModeOpsObjMap.containsKey(sevenModeHost)) {
			onTapGeneric7ModeOpsObjMap.remove(sevenModeHost);
		}

	}

	/**
	 * Remove Zapi Runner C-mode instance from {@link #zapiRunnerCmodeObjMap}
	 * 
	 * @param cModeHost
	 */
	public static synchronized void removeZapiRunnerCModeInstanceFromCache(String cModeHost) {
		// Ops objects built on this runner stay cached and keep the old runner after its removal.
		if (zapiRunnerCmodeObjMap.containsKey(cModeHost)) {
			zapiRunnerCmodeObjMap.remove(cModeHost);
		}

	}

	/**
	 * Remove OnTapGeneric C-mode instance from
	 * {@link #onTapGenericCModeOpsObjMap}
	 * 
	 * @param cModeHost
	 */
	public static synchronized void removeOnTapGenericCModeOpsInstanceFromCache(String cModeHost) {
		if (onTapGenericCModeOpsObjMap.containsKey(cModeHost)) {
			onTapGenericCModeOpsObjMap.remove(cModeHost);
		}
	}

	/**
	 * Instantiated once per session and return ZapiRunner7Mode Object.<br>
	 * ZapiRunner7Mode mapped to source vFiler.<br>
	 * 
	 * @param sevenModeHost
	 * @param vFiler
	 * @return ZapiRunner7Mode
	 * @throws TransitionGUIException
	 */
	public synchronized static ZapiRunner7Mode getZapiRunner7ModeInstance(String sevenModeHost, String vFiler)
			throws TransitionGUIException {
		String key = sevenModeHost + vFiler;
		if (null == zapiRunner7modeObjMap.get(key)) {
			try {
				zapiRunner7modeObjMap.put(key, new ZapiRunner7Mode(sevenModeHost, vFiler));
			} catch (TransitionException e) {
				logger.error("Error occured while executing getZapiRunner7ModeInstance: '{}' ",
						e.getLocalizedMessage());
				TransitionGUIExceptionHandler.handleTransitionException(e);
			}
		}
		return zapiRunner7modeObjMap.get(key);
	}

	/**
	 * Remove instance of from all cache map. <br>
	 * Cache Maps are :-<br>
	 * {@link #onTapGenericCModeOpsObjMap}, {@link #onTapWaflCModeOpsObjMap},
	 * {@link #onTapDpgCModeOpsObjMap}, {@link #onTapSconCModeOpsObjMap},
	 * {@link #zapiRunnerCmodeObjMap}, {@link #onTapGeneric7ModeOpsObjMap},
	 * {@link #onTapDpg7ModeOpsObjMap}, {@link #onTapScon7ModeOpsObjMap},
	 * {@link #zapiRunner7modeObjMap}.
	 * 
	 * @param mapKey
	 */
	public synchronized static void removeInstanceFromAllCache(String mapKey) {
		// One key is removed from every map, both 7-mode and C-mode, because host strings share
		// the same key space across all of them. A key missing from a map is skipped.
		if (onTapGenericCModeOpsObjMap.containsKey(mapKey)) {
			onTapGenericCModeOpsObjMap.remove(mapKey);
		}
		if (onTapWaflCModeOpsObjMap.containsKey(mapKey)) {
			onTapWaflCModeOpsObjMap.remove(mapKey);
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
	 * Clear all the cache maps. <br>
	 * Closer look at method {@link #removeInstanceFromAllCache(String)}.
	 */
	public synchronized static void clearObjMap() {
		// This clears every entry, including those under combined host and vServer/vFiler keys
		// that removeInstanceFromAllCache reaches only by their exact key.
		onTapDpg7ModeOpsObjMap.clear();
		onTapDpgCModeOpsObjMap.clear();
		onTapGeneric7ModeOpsObjMap.clear();
		onTapScon7ModeOpsObjMap.clear();
		onTapGenericCModeOpsObjMap.clear();
		onTapSconCModeOpsObjMap.clear();
		onTapWaflCModeOpsObjMap.clear();
		zapiRunner7modeObjMap.clear();
		zapiRunnerCmodeObjMap.clear();
	}

}
