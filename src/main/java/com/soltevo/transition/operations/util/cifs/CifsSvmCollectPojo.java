/*
 * Carries the CIFS configuration gathered for one SVM: a collect switch, the domain name, the
 * 7-Mode or clustered server configuration, and holders for preferred domain controllers, usermap
 * entries, options and audit settings. The holders start as fresh empty objects, so a step can
 * fill them through the getters without calling a setter first. A separate boolean per area
 * records whether it was collected, so a holder left empty can be told apart from one never
 * filled.
 */
package com.soltevo.transition.operations.util.cifs;

import com.soltevo.ontap.api.cifs.CifsListConfigResponse;
import com.soltevo.ontap.api.cifs.CifsServerConfig;

import java.util.ArrayList;
import java.util.List;

public class CifsSvmCollectPojo {

  /**
   * Both canCollectConfig and isCollectConfig return this field; it stays false until
   * setCollectConfig is called.
   */
  private boolean collectConfig;
  private String cifsDomainName;
  /**
   * Either or both of the 7-Mode response and the clustered server configuration may be set;
   * nothing here ties them together or checks which is present, and both start null.
   */
  private CifsListConfigResponse cifsConfig7Mode;
  private CifsServerConfig cifsServerConfigCMode;
  /**
   * These holders are created with the object, so their getters return non-null objects unless a
   * setter is passed null; because they are transient, serializers that honour the keyword leave
   * them out, unlike the fields above.
   */
  private transient CifsCollectPrefDcConfig cifsPrefDcConfig = new CifsCollectPrefDcConfig();
  private transient CifsCollectUserMapConfig userMapConfig = new CifsCollectUserMapConfig();
  private transient CifsCollectOptionsConfig optionsConfig = new CifsCollectOptionsConfig();
  private transient CifsCollectAuditConfig auditInfo = new CifsCollectAuditConfig();
  /**
   * Also transient, so it is left out along with the holders above; it stays false until
   * setTransitionLug is called.
   */
  private transient boolean transitionLug;
  /**
   * Widelink entries of the 7-Mode symlink translations; callers add to the live list.
   */
  private final List<CifsSymlinkEntry> widelinkListConfig = new ArrayList<CifsSymlinkEntry>();
  /**
   * Whether each part of the configuration was collected; all false until set.
   */
  private boolean prefDcConfigCollected;
  private boolean lugConfigCollected;
  private boolean usermapConfigCollected;
  private boolean optionsConfigCollected;
  private boolean auditConfigCollected;
  private boolean widelinksCollected;

  public boolean canCollectConfig() {
    return this.collectConfig;
  }

  public boolean isCollectConfig() {
    return collectConfig;
  }

  public void setCollectConfig(boolean collectConfig) {
    this.collectConfig = collectConfig;
  }

  public CifsListConfigResponse getCifsConfig7Mode() {
    return cifsConfig7Mode;
  }

  public void setCifsConfig7Mode(CifsListConfigResponse cifsConfig7Mode) {
    this.cifsConfig7Mode = cifsConfig7Mode;
  }

  public void setCifsDomainName(String cifsDomainName) {
    this.cifsDomainName = cifsDomainName;
  }

  public String getCifsDomainName() {
    return this.cifsDomainName;
  }

  public CifsCollectPrefDcConfig getCifsPrefDcConfig() {
    return cifsPrefDcConfig;
  }

  public void setCifsPrefDcConfig(CifsCollectPrefDcConfig cifsPrefDcConfig) {
    this.cifsPrefDcConfig = cifsPrefDcConfig;
  }

  public CifsCollectUserMapConfig getUserMapConfig() {
    return userMapConfig;
  }

  public void setUserMapConfig(CifsCollectUserMapConfig userMapConfig) {
    this.userMapConfig = userMapConfig;
  }

  public CifsCollectOptionsConfig getOptionsConfig() {
    return optionsConfig;
  }

  public void setOptionsConfig(CifsCollectOptionsConfig optionsConfig) {
    this.optionsConfig = optionsConfig;
  }

  /**
   * The value passed as the cluster configuration is stored in cifsServerConfigCMode and returned
   * by getCifsServerConfigCMode.
   */
  public void setCifsServerConfigCMode(CifsServerConfig cifsServerConfigCluster) {
    this.cifsServerConfigCMode = cifsServerConfigCluster;
  }

  public CifsServerConfig getCifsServerConfigCMode() {
    return cifsServerConfigCMode;
  }

  public void setAuditInfo(CifsCollectAuditConfig auditInfo) {
    this.auditInfo = auditInfo;
  }

  public CifsCollectAuditConfig getAuditInfo() {
    return this.auditInfo;
  }

  public void setTransitionLug(boolean transitionLug) {
    this.transitionLug = transitionLug;
  }

  public boolean isTransitionLug() {
    return transitionLug;
  }

  public List<CifsSymlinkEntry> getWidelinkListConfig() {
    return widelinkListConfig;
  }

  /**
   * Each flag getter and setter only reads or writes its own field; setting a flag does not check
   * that the matching holder holds any data.
   */
  public boolean isPrefDcConfigCollected() {
    return prefDcConfigCollected;
  }

  public void setPrefDcConfigCollected(boolean prefDcConfigCollected) {
    this.prefDcConfigCollected = prefDcConfigCollected;
  }

  public boolean isLugConfigCollected() {
    return lugConfigCollected;
  }

  public void setLugConfigCollected(boolean lugConfigCollected) {
    this.lugConfigCollected = lugConfigCollected;
  }

  public boolean isUsermapConfigCollected() {
    return usermapConfigCollected;
  }

  public void setUsermapConfigCollected(boolean usermapConfigCollected) {
    this.usermapConfigCollected = usermapConfigCollected;
  }

  public boolean isOptionsConfigCollected() {
    return optionsConfigCollected;
  }

  public void setOptionsConfigCollected(boolean optionsConfigCollected) {
    this.optionsConfigCollected = optionsConfigCollected;
  }

  public boolean isAuditConfigCollected() {
    return auditConfigCollected;
  }

  public void setAuditConfigCollected(boolean auditConfigCollected) {
    this.auditConfigCollected = auditConfigCollected;
  }

  public boolean isWidelinksCollected() {
    return widelinksCollected;
  }

  public void setWidelinksCollected(boolean widelinksCollected) {
    this.widelinksCollected = widelinksCollected;
  }

}
