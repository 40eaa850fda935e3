package com.soltevo.transition.session.zapirunner;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.common.container.ClusterInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.Hashtable;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class holds the {@link ZapiRunnerCMode} and {@link ZapiRunner7Mode}
 * objects for the given host names and vServers and executes APIs and
 * system-cli commands on them.
 */
public class TransitionZapiRunners {

  /**
   * Each runner field stays null unless the constructor that ran set it; every execute method
   * calls through the field directly, so calling the wrong family of methods raises
   * NullPointerException.
   */
  private static final Logger LOGGER = LoggerFactory.getLogger(TransitionZapiRunners.class);

  /**
   * Transient, so a deserialized instance has all four runners null until it is rebuilt from a
   * session or host names.
   */
  private transient ZapiRunner7Mode zapiRunner7Mode;
  private transient ZapiRunnerCMode zapiRunnerCMode;
  /**
   * Keyed by secondary SVM name, and only built for PRIMARY sessions that have a secondary map.
   */
  private transient Map<String, ZapiRunnerCMode> targetSecondaryZapiRunners;
  /**
   * Keyed by each primary's data copy IP address, and only built for SECONDARY sessions that have
   * a primary map.
   */
  private transient Map<String, ZapiRunner7Mode> originPrimaryZapiRunners;

  /**
   * Creates the new {@link TransitionZapiRunners} object.
   *
   * @param sessionObject the valid session object.
   * @throws TransitionSessionException the {@link TransitionSessionException}
   *           exception.
   */
  public TransitionZapiRunners(TransitionSession sessionObject) throws TransitionSessionException,
      ZapiExecutionException {
    // The 7-Mode runner exists only when the session has filer info; a session with only cluster
    // info leaves it null.
    if (sessionObject.getFilerInfo() != null) {
      zapiRunner7Mode = new ZapiRunner7Mode(sessionObject.getFilerInfo().getHostName(), sessionObject.getFilerInfo()
          .getVFilerName());
    }
    if (sessionObject.getClusterInfo() != null) {
      zapiRunnerCMode = new ZapiRunnerCMode(sessionObject.getClusterInfo().getHostName(), sessionObject
          .getClusterInfo().getVserverInfo().getVserverName());
    }
    // The type check and the null check must both pass; otherwise originPrimaryZapiRunners stays
    // null, and the origin lookups and execute methods throw NullPointerException.
    if ((sessionObject.getType() == TransitionSessionType.SECONDARY)
        && (sessionObject.getSevenModePrimaryStorageInfoMap() != null)) {
      originPrimaryZapiRunners = new Hashtable<>();
      // Keys come from the data copy IP, not the management IP: the runner connects to the
      // management address, but callers find it by data copy address. Two primaries sharing a data
      // copy IP keep only the last runner.
      for (SevenModePrimaryInfo primary7ModeFilerInfo : sessionObject.getSevenModePrimaryStorageInfoMap().values()) {
        String managementIp = primary7ModeFilerInfo.getManagementIpaddress();
        String sourceVfiler = primary7ModeFilerInfo.getDataCopyIpaddressOwningVfiler();
        originPrimaryZapiRunners.put(primary7ModeFilerInfo.getDataCopyIpaddress(), new ZapiRunner7Mode(managementIp,
            sourceVfiler));
      }
    }
    // Mirror of the SECONDARY case; an empty map yields an empty, non-null map, while a null map
    // leaves the field null.
    if ((sessionObject.getType() == TransitionSessionType.PRIMARY)
        && (sessionObject.getCModeSecondaryStorageInfoMap() != null)) {
      targetSecondaryZapiRunners = new Hashtable<>();
      for (Map.Entry<String, ClusterInfo> secondaryEntry : sessionObject.getCModeSecondaryStorageInfoMap().entrySet()) {
        String secVserver = secondaryEntry.getKey();
        String secHost = secondaryEntry.getValue().getHostName();
        // The map key and the runner's SVM are the same string, so lookup by SVM name returns a
        // runner bound to that SVM on its host.
        targetSecondaryZapiRunners.put(secVserver, new ZapiRunnerCMode(secHost, secVserver));
      }
    }
  }

  /**
   * Creates the new {@link TransitionZapiRunners} object.
   *
   * @param controller7Mode the 7-Mode storage controller.
   * @param vFilerUnit the vfiler unit, pass null for physical storage.
   * @param controllerCDot the CDOT storage controller.
   * @param svmName the SVM unit.
   */
  public TransitionZapiRunners(String controller7Mode, String vFilerUnit, String controllerCDot, String svmName) {
    // Both runners are always created here, while the secondary and primary maps stay null.
    zapiRunner7Mode = new ZapiRunner7Mode(controller7Mode, vFilerUnit);
    zapiRunnerCMode = new ZapiRunnerCMode(controllerCDot, svmName);
  }

  /**
   * Creates the new {@link TransitionZapiRunners} object.
   *
   * @param controller7Mode the 7-Mode storage controller.
   * @param vFilerUnit the vfiler unit, pass null for physical storage.
   */
  public TransitionZapiRunners(String controller7Mode, String vFilerUnit) {
    zapiRunner7Mode = new ZapiRunner7Mode(controller7Mode, vFilerUnit);
    // Only the 7-Mode side exists; any CMode call on this instance throws NullPointerException.
    zapiRunnerCMode = null;
  }

  /**
   * Gets the {@link ZapiRunner7Mode} instance.
   *
   * @return {@link ZapiRunner7Mode} instance.
   */
  public ZapiRunner7Mode getZapiRunner7Mode() {
    return zapiRunner7Mode;
  }

  /**
   * Gets the {@link ZapiRunnerCMode} instance.
   *
   * @return {@link ZapiRunnerCMode} instance.
   */
  public ZapiRunnerCMode getZapiRunnerCMode() {
    return zapiRunnerCMode;
  }

  /**
   * Gets the map of origin primary {@link ZapiRunner7Mode} instances with key as
   * primary's data copy IP address and value as {@link ZapiRunner7Mode} instance.
   *
   * @return map of {@link ZapiRunner7Mode} instances.
   */
  public Map<String, ZapiRunner7Mode> getOriginPrimaryZapirunners() {
    // Returns the live internal map, which may be null. Changes made through it affect later
    // lookups.
    return originPrimaryZapiRunners;
  }

  /**
   * Gets the map of target secondary {@link ZapiRunnerCMode} instances with key as
   * secondary SVM and value as {@link ZapiRunnerCMode} instance.
   *
   * @return map of {@link ZapiRunnerCMode} instances.
   */
  public Map<String, ZapiRunnerCMode> getTargetSecondaryZapirunners() {
    return targetSecondaryZapiRunners;
  }

  /**
   * Gets the origin primary {@link ZapiRunner7Mode} instance for the given primary info.
   *
   * @param sevenModePrimaryInfo the origin primary info
   * @return {@link ZapiRunner7Mode} instance corresponding to the given primary otherwise null.
   */
  public ZapiRunner7Mode getOriginPrimaryZapirunner(SevenModePrimaryInfo sevenModePrimaryInfo) {
    // Throws NullPointerException if the map was never built; returns null when the primary's data
    // copy IP has no runner.
    return originPrimaryZapiRunners.get(sevenModePrimaryInfo.getDataCopyIpaddress());
  }

  /**
   * Gets the origin primary {@link ZapiRunner7Mode} instance for the given data copy IP address.
   *
   * @param dataCopyIPAddress the primary's data copy IP address
   * @return {@link ZapiRunner7Mode} instance corresponding to the given primary otherwise null.
   */
  public ZapiRunner7Mode getOriginPrimaryZapirunner(String dataCopyIPAddress) {
    return originPrimaryZapiRunners.get(dataCopyIPAddress);
  }

  /**
   * Gets the target secondary {@link ZapiRunnerCMode} instance for the given secondary SVM.
   *
   * @param secondaryVserver the target secondary SVM
   * @return {@link ZapiRunnerCMode} instance corresponding to the given secondary otherwise null.
   */
  public ZapiRunnerCMode getTargetSecondaryZapirunner(String secondaryVserver) {
    // Lookup is by SVM name; returns null for an unknown SVM and throws NullPointerException if
    // the map was never built.
    return targetSecondaryZapiRunners.get(secondaryVserver);
  }

  /**
   * Executes the given API on origin primary storage with given host name.
   *
   * @param hostname the host name
   * @param zapiRequest the {@link APIRequest} object which exposes a string representation of specific
   *          {@link APIResponse} object.
   * @param <T> a generic {@link APIResponse} object.
   * @param <S> a generic {@link APIRequest} object.
   * @return the instance of API {@link APIResponse}.
   * @throws CredentialBankException the {@link CredentialBankException} exception.
   * @throws ZapiExecutionException the {@link ZapiExecutionException} exception.
   */
  @SuppressWarnings("unchecked")
  public <S extends APIRequest<T>, T extends APIResponse<S>> T executeOriginPrimaryZapi(String hostname, S zapiRequest)
      throws CredentialBankException, ZapiExecutionException {
    // Despite the parameter name, the key must be the primary's data copy IP address, because the
    // map is keyed that way. An unknown key makes get return null and throws NullPointerException.
    return originPrimaryZapiRunners.get(hostname).executeZapi(zapiRequest);
  }

  /**
   * Executes the given API on origin primary storage with given host name.
   *
   * @param hostname the host name
   * @param zapiRequest the {@link APIRequest} object which exposes a string representation of specific
   *          {@link APIResponse} object.
   * @param <T> a generic {@link APIResponse} object.
   * @param <S> a generic {@link APIRequest} object.
   * @return the instance of API {@link APIResponse}.
   * @throws CredentialBankException the {@link CredentialBankException} exception.
   * @throws ZapiExecutionException the {@link ZapiExecutionException} exception.
   */
  @SuppressWarnings("unchecked")
  public <S extends APIRequest<T>, T extends APIResponse<S>> T executeOriginPrimaryVfilerizedZapi(String hostname,
      S zapiRequest) throws CredentialBankException, ZapiExecutionException {
    // Same keying as executeOriginPrimaryZapi, but the call runs in the context of the primary's
    // owning vfiler.
    return originPrimaryZapiRunners.get(hostname).executeVfilerizedZapi(zapiRequest);
  }
  
  /**
   * Executes the given API on target secondary storage with given SVM name.
   *
   * @param secondaryVserver the secondary SVM
   * @param zapiRequest the {@link APIRequest} object which exposes a string representation of specific
   *          {@link APIResponse} object.
   * @param <T> a generic {@link APIResponse} object.
   * @param <S> a generic {@link APIRequest} object.
   * @return the instance of API {@link APIResponse}.
   * @throws CredentialBankException the {@link CredentialBankException} exception.
   * @throws ZapiExecutionException the {@link ZapiExecutionException} exception.
   */
  @SuppressWarnings("unchecked")
  public <S extends APIRequest<T>, T extends APIResponse<S>> T executeTargetSecondaryZapi(String secondaryVserver,
      S zapiRequest) throws CredentialBankException, ZapiExecutionException {
    // An unknown SVM gives a null runner and a NullPointerException, not a ZapiExecutionException.
    return targetSecondaryZapiRunners.get(secondaryVserver).executeZapi(zapiRequest);
  }

  /**
   * Executes the given API on target secondary storage with given SVM name.
   *
   * @param secondaryVserver the secondary SVM
   * @param zapiRequest the {@link APIRequest} object which exposes a string representation of specific
   *          {@link APIResponse} object.
   * @param <T> a generic {@link APIResponse} object.
   * @param <S> a generic {@link APIRequest} object.
   * @return the instance of API {@link APIResponse}.
   * @throws CredentialBankException the {@link CredentialBankException} exception.
   * @throws ZapiExecutionException the {@link ZapiExecutionException} exception.
   */
  @SuppressWarnings("unchecked")
  public <S extends APIRequest<T>, T extends APIResponse<S>> T executeTargetSecondaryVserverizedZapi(String secondaryVserver,
      S zapiRequest) throws CredentialBankException, ZapiExecutionException {
    // Vserverized variant: runs in the context of the SVM the runner was built with, which is also
    // the map key.
    return targetSecondaryZapiRunners.get(secondaryVserver).executeVserverizedZapi(zapiRequest);
  }
  
  /**
   * Executes the given API on 7-Mode filer with given credentials.
   *
   * @param zapiRequest the {@link APIRequest} object which exposes a string representation of specific
   *          {@link APIResponse} object.
   * @param <T> a generic {@link APIResponse} object.
   * @param <S> a generic {@link APIRequest} object.
   * @return the instance of API {@link APIResponse}.
   * @throws CredentialBankException the {@link CredentialBankException} exception.
   * @throws ZapiExecutionException the {@link ZapiExecutionException} exception.
   */
  @SuppressWarnings("unchecked")
  public <S extends APIRequest<T>, T extends APIResponse<S>> T execute7ModeZapi(S zapiRequest)
      throws CredentialBankException, ZapiExecutionException {
    // Unchecked cast: the runner's result is trusted to match T through the request's type
    // binding.
    return zapiRunner7Mode.executeZapi(zapiRequest);
  }

  /**
   * Executes the given API on 7-Mode filer with given credentials.
   *
   * @param zapiRequest the {@link APIRequest} object which exposes a string representation of specific
   *          {@link APIResponse} object.
   * @param <T> a generic {@link APIResponse} object.
   * @param <S> a generic {@link APIRequest} object.
   * @return the instance of API {@link APIResponse}.
   * @throws CredentialBankException the {@link CredentialBankException} exception.
   * @throws ZapiExecutionException the {@link ZapiExecutionException} exception.
   */
  @SuppressWarnings("unchecked")
  public <S extends APIRequest<T>, T extends APIResponse<S>> T execute7ModeVfilerizedZapi(S zapiRequest)
      throws CredentialBankException, ZapiExecutionException {
    // Runs under the vfiler given at construction; with a null vfiler, behavior is up to the
    // runner.
    return zapiRunner7Mode.executeVfilerizedZapi(zapiRequest);
  }
  
  /**
   * Executes the given API on CDOT cluster.
   *
   * @param zapiRequest the {@link APIRequest} object which exposes a string representation of specific
   *          {@link APIResponse} object.
   * @param <T> a generic {@link APIResponse} object.
   * @param <S> a generic {@link APIRequest} object.
   * @return the instance of API {@link APIResponse}.
   * @throws CredentialBankException the {@link CredentialBankException} exception.
   * @throws ZapiExecutionException the {@link ZapiExecutionException} exception.
   */
  @SuppressWarnings("unchecked")
  public <S extends APIRequest<T>, T extends APIResponse<S>> T executeCModeZapi(S zapiRequest)
      throws CredentialBankException, ZapiExecutionException {
    // Runs at cluster scope, without the SVM context, unlike executeCModeVserverizedZapi.
    return zapiRunnerCMode.executeZapi(zapiRequest);
  }

  /**
   * Executes the given API on CDOT SVM.
   *
   * @param zapiRequest the {@link APIRequest} object which exposes a string representation of specific
   *          {@link APIResponse} object.
   * @param <T> a generic {@link APIResponse} object.
   * @param <S> a generic {@link APIRequest} object.
   * @return the instance of API {@link APIResponse}.
   * @throws CredentialBankException the {@link CredentialBankException} exception.
   * @throws ZapiExecutionException the {@link ZapiExecutionException} exception.
   */
  @SuppressWarnings("unchecked")
  public <S extends APIRequest<T>, T extends APIResponse<S>> T executeCModeVserverizedZapi(S zapiRequest)
      throws CredentialBankException, ZapiExecutionException {
    return zapiRunnerCMode.executeVserverizedZapi(zapiRequest);
  }
  
 /**
   * Executes the given 7-Mode system-cli on 7-Mode filer with given credentials.
   *
   * @param cmd the command to be executed.
   * @return the instance of {@link SystemCliResponse}.
   * @throws CredentialBankException the {@link CredentialBankException} exception.
   * @throws ZapiExecutionException the {@link ZapiExecutionException} exception.
   */
  public SystemCliResponse execute7ModeSystemCli(String cmd) throws CredentialBankException, ZapiExecutionException {
    return zapiRunner7Mode.executeSystemCli(cmd);
  }

  /**
   * Executes the given 7-Mode system-cli on 7-Mode filer with given credentials.
   *
   * @param cmd the command to be executed.
   * @param privilege the privilege string, pass null for default.
   * @return the instance of {@link SystemCliResponse}.
   * @throws CredentialBankException the {@link CredentialBankException} exception.
   * @throws ZapiExecutionException the {@link ZapiExecutionException} exception.
   */
  public SystemCliResponse execute7ModeSystemCli(String cmd, String privilege) throws CredentialBankException,
      ZapiExecutionException {
    // The privilege is passed straight to the runner; null selects its default, per this method's
    // contract.
    return zapiRunner7Mode.executeSystemCli(cmd, privilege);
  }

  /**
   * Executes the given 7-Mode system-cli on 7-Mode filer with given credentials.
   *
   * @param cmd the command to be executed.
   * @return the instance of {@link SystemCliResponse}.
   * @throws CredentialBankException the {@link CredentialBankException} exception.
   * @throws ZapiExecutionException the {@link ZapiExecutionException} exception.
   */
  public SystemCliResponse execute7ModeVfilerizedSystemCli(String cmd) throws CredentialBankException, ZapiExecutionException {
    // Like execute7ModeSystemCli, but runs in the vfiler context.
    return zapiRunner7Mode.executeVfilerizedSystemCli(cmd);
  }
  
  /**
   * Executes the given CDOT system-cli on CDOT cluster with given credentials.
   *
   * @param cmd the command to be executed.
   * @return the instance of {@link SystemCliResponse}.
   * @throws CredentialBankException the {@link CredentialBankException} exception.
   * @throws ZapiExecutionException the {@link ZapiExecutionException} exception.
   */
  public SystemCliResponse executeCModeSystemCli(String cmd) throws CredentialBankException, ZapiExecutionException {
    // Throws NullPointerException when the instance was built without a cluster side.
    return zapiRunnerCMode.executeSystemCli(cmd);
  }

  /**
   * Executes the given CDOT system-cli on CDOT cluster with given credentials.
   *
   * @param cmd the command to be executed.
   * @param privilege the privilege string, pass null for default.
   * @return the instance of {@link SystemCliResponse}.
   * @throws CredentialBankException the {@link CredentialBankException} exception.
   * @throws ZapiExecutionException the {@link ZapiExecutionException} exception.
   */
  public SystemCliResponse executeCModeSystemCli(String cmd, String privilege) throws CredentialBankException,
      ZapiExecutionException {
    return zapiRunnerCMode.executeSystemCli(cmd, privilege);
  }
}
