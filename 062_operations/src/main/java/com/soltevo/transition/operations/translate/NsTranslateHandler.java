/*
 * Translates 7-Mode name-service settings (NIS, DNS, LDAP options, /etc/resolv.conf, /etc/hosts
 * and the name-service switch) into cluster-mode request objects for the target SVM. The
 * constructor loads the collected data into an NsCtaJson. execute then runs each translation in a
 * fixed order, skipping any that a session property disables or that has no collected data. Each
 * translation reads from and writes back into that same NsCtaJson and marks itself translated.
 * LDAP cases that cannot be carried over exactly are added to the shared result container as
 * warnings. Finally the translated data is saved.
 */
package com.soltevo.transition.operations.translate;

import com.soltevo.ontap.api.ldap.LdapClientCreateRequest;
import com.soltevo.ontap.api.ldap.LdapClientModifyRequest;
import com.soltevo.ontap.api.ldap.LdapClientSchemaModifyRequest;
import com.soltevo.ontap.api.ldap.LdapConfigCreateRequest;
import com.soltevo.ontap.api.nameservice.NameserviceNsswitchModifyRequest;
import com.soltevo.ontap.api.net.NetDnsCreateRequest;
import com.soltevo.ontap.api.net.NetHostsCreateRequest;
import com.soltevo.ontap.api.nis.NisDomainConfigInfo;
import com.soltevo.ontap.api.vserver.VserverModifyRequest;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.ontap.nameservices.LdapDnScope;
import com.soltevo.transition.file.parsers.hosts.HostAttributes;
import com.soltevo.transition.file.parsers.hosts.HostsFileData;
import com.soltevo.transition.file.parsers.resolvconf.ResolverConfigurationFileData;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.NameservicesResultContainer;
import com.soltevo.transition.operations.util.NsCtaJson;
import com.soltevo.transition.operations.util.nameservices.LdapDomainInfo;
import com.soltevo.transition.operations.util.nameservices.NameServicesUtils;
import com.soltevo.transition.operations.util.nfs.NfsUtils;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles NIS, LDAP 7-Mode options transformation to cDOT.
 *
 *
 */

public final class NsTranslateHandler extends AbstractOp {

  /**
   * Shared source and sink for every translation step: it supplies the collected 7-Mode data and
   * receives each translated request before execute saves it.
   */
  private final transient NsCtaJson ctaJson;
  private static final Logger LOGGER = LoggerFactory.getLogger(NsTranslateHandler.class);
  /**
   * Pattern used to split the space-separated ldap.servers and ldap.servers.preferred values.
   */
  private static final String LDAP_SERVERS_DELIM_REGEX = "[ ]";
  /**
   * Pattern used to split the comma-separated nis.servers value.
   */
  private static final String NIS_SERVERS_DELIM_REGEX = "[,]";
  /**
   * Receives the LDAP multi-DN and scope warnings produced while building the LDAP client request.
   */
  private final transient NameservicesResultContainer resultContainer;

  /**
   * NsTranslateHandler Constructor.
   *
   * @param operationsInfoCache operations info cache.
   * @param resultContainer name services result container.
   * @throws TransitionSessionException TransitionSession Exception
   * @throws TransitionOperationException TransitionOperation Exception
   * @throws CredentialBankException CredentialBank Exception
   */
  public NsTranslateHandler(final TransitionOperationsInfoCache operationsInfoCache, NameservicesResultContainer resultContainer)
      throws TransitionSessionException, TransitionOperationException, CredentialBankException, TransitionMessagesException {
    super(operationsInfoCache);
    // The collected data must be loaded here, before execute, because every getter used later
    // reads from it.
    ctaJson = new NsCtaJson(getSessionInfoCache());
    ctaJson.loadCollectPojo();
    this.resultContainer = resultContainer;
  }

  /**
   * Method which transforms Nameservices to C-Mode specific details.
   *
   * @throws TransitionSessionException TransitionSession Exception
   * @throws TransitionOperationException TransitionOperation Exception
   * @throws CredentialBankException CredentialBank Exception
   * @throws TransitionMessagesException TransitionMessages Exception
   */

  @Override
  public void execute()
      throws TransitionMessagesException, TransitionSessionException, TransitionOperationException, CredentialBankException {

    // 1. Checking whether the NIS, DNS, LDAP, /etc/hosts and /etc/resolv.conf data collected from the 7mode filer.

    // NIS, DNS, LDAP collection data in ontap 7-mode
    final Map<String, String> nisOptionsMap = ctaJson.getSevenModeNisOptionMap();
    Map<String, String> dnsOptionsMap = ctaJson.getSevenModeDnsOptionMap();
    Map<String, String> ldapOptionsMap = ctaJson.getSevenModeLdapOptionMap();
    ResolverConfigurationFileData resolvConfigData = ctaJson.getSevenModeResolverConfigData();

    // Start with NIS configuration translation
    if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_NS_NIS_TRANSITION.getPropertyName())) {
      LOGGER.info("NIS configuration CTA is ignored as the project property is set to ignore");
    } else if (ctaJson.isNisConfigCollected()) {
      // createNISRequest returns null when its preconditions fail, so a null request can be stored
      // here while the flag is still set to true.
      ctaJson.setTranslatedCmodeNisDomainConfigRequest(createNISRequest(nisOptionsMap));
      ctaJson.setNisConfigTranslated(true);
    }

    // Start with DNS configuration translation

    if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_NS_DNS_TRANSITION.getPropertyName())) {
      LOGGER.info("DNS configuration CTA is ignored as the project property is set to ignore");
    } else if (ctaJson.isDnsConfigCollected()) {
      translateDNSConfiguration(dnsOptionsMap, resolvConfigData);
      ctaJson.setDnsConfigTranslated(true);
    }

    // Start with LDAP configuration translation
    if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_NS_LDAP_TRANSITION.getPropertyName())) {
      LOGGER.info("LDAP configuration CTA is ignored as the project property is set to ignore");
    } else if (ctaJson.isLdapConfigCollected()) {
      translateLDAPConfiguration(ldapOptionsMap);
      ctaJson.setLdapConfigTranslated(true);
    }


    // Start with /etc/hosts Configuration data translation
    if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_NS_ETC_HOST_TRANSITION.getPropertyName())) {
      LOGGER.info("HOSTS configuration CTA is ignored as the project property is set to ignore");
    } else if (ctaJson.isEtcHostConfigCollected()) {
      translateHostsFileData();
      ctaJson.setEtcHostConfigTranslated(true);
    }

    // Start with NSSwitch Configuration data translation
    if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_NS_NSSWITCH_TRANSITION.getPropertyName())) {
      LOGGER.info("NSSWITCH configuration CTA is ignored as the project property is set to ignore");
    } else if (ctaJson.isNsSwitchConfigCollected()) {
      translateSwitchConfigData();
      ctaJson.setNsSwitchConfigTranslated(true);
    }

    // Start with Netgroups Configuration data translation
    if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_NETGROUPS_TRANSITION.getPropertyName())) {
      LOGGER.info("Netgroups configuration CTA is ignored as the session property is set to ignore");
    } else if (ctaJson.isNetGroupConfigCollected()) {
      // No request is built for netgroups; only the translated flag is recorded.
      ctaJson.setNetGroupConfigTranslated(true);
    }

    // All 7-Mode configuration translation complete.
    ctaJson.saveTranslatePojo();
  }

  /**
   * Copies all LDAP options into the translated data, then builds the config, client and schema
   * requests only when LDAP is enabled and has a server list or an AD domain.
   */
  private void translateLDAPConfiguration(Map<String, String> ldapOptionsMap) throws TransitionOperationException {

    // Populate ldap options under each svm in the translated cta file
    ctaJson.setTranslatedLdapOptionsMap(ldapOptionsMap);
    // These three values come from ctaJson's own 7-Mode option lookup, not from the map parameter.
    // The request builders below read the map.
    String ldapADdomain = ctaJson.getSevenModeLdapOptionValue("ldap.ADdomain");
    String ldapServer = ctaJson.getSevenModeLdapOptionValue("ldap.servers");
    String ldapEnable = ctaJson.getSevenModeLdapOptionValue("ldap.enable");

    // LDAP should be enabled and atleast one of ldap.servers or ldap.ADdomain should exist in
    // order to translate LDAP configuration.
    if (StringUtils.equalsIgnoreCase("on", ldapEnable)
        && (StringUtils.isNotBlank(ldapServer) || StringUtils.isNotBlank(ldapADdomain))) {
      // The client request must be built after the map is stored. Building it may also store an
      // LdapClientModifyRequest and add warnings to the result container.
      ctaJson.setTranslatedCmodeLdapConfigCreateRequest(createLdapConfigCreateRequest(ldapOptionsMap));
      ctaJson.setTranslatedCmodeLdapClienCreateRequest(createLdapClientCreateRequest(ldapOptionsMap));
      ctaJson.setTranslatedCmodeLdapClientSchemaModifyRequest(createLdapClientSchemaModifyRequest(ldapOptionsMap));
    }
  }

  /**
   * Builds a DNS create request only when DNS is on, resolv.conf lists at least one nameserver,
   * and a domain comes from dns.domainname or from resolv.conf domains.
   */
  private void translateDNSConfiguration(Map<String, String> dnsOptionsMap, ResolverConfigurationFileData resolvConfigData)
      throws TransitionOperationException, CredentialBankException {

    // If "dns.enable" is ON (from 7-mode) and the NameServers (from resolv conf)
    // list is empty then no DNS configuration is translated.

    String dnsEnableValue = dnsOptionsMap.get("dns.enable");
    String dnsDomainNameValue = dnsOptionsMap.get("dns.domainname");
    List<String> dnsNameServers = null;
    List<String> dnsSearchDomains = null;

    // With no resolv.conf data both lists stay null, so the isNotEmpty check below fails and
    // nothing is stored.
    if (resolvConfigData != null) {
      dnsNameServers = resolvConfigData.getNameServers();
      dnsSearchDomains = resolvConfigData.getDomains();
    }

    // If "dns.enable" is "on", /etc/resolv.conf has a nameserver and
    // a domain name or search domain is available.
    if (StringUtils.equals("on", dnsEnableValue) && CollectionUtils.isNotEmpty(dnsNameServers)
        && (StringUtils.isNotEmpty(dnsDomainNameValue) || CollectionUtils.isNotEmpty(dnsSearchDomains))) {
      ctaJson.setTranslatedCmodeDnsCreateRequest(createDNSRequest(dnsOptionsMap, resolvConfigData));
    }
  }

  /**
   * Copies each ldap.nssmap attribute and objectClass option, plus the usermap windowsaccount
   * option, into the schema request one-to-one. Absent keys give null fields.
   */
  private LdapClientSchemaModifyRequest createLdapClientSchemaModifyRequest(Map<String, String> optionsMap) {
    LdapClientSchemaModifyRequest createReq = new LdapClientSchemaModifyRequest();
    createReq.setGecosAttribute(optionsMap.get("ldap.nssmap.attribute.gecos"));
    createReq.setGidNumberAttribute(optionsMap.get("ldap.nssmap.attribute.gidNumber"));
    createReq.setCnGroupAttribute(optionsMap.get("ldap.nssmap.attribute.groupname"));
    createReq.setHomeDirectoryAttribute(optionsMap.get("ldap.nssmap.attribute.homeDirectory"));
    createReq.setLoginShellAttribute(optionsMap.get("ldap.nssmap.attribute.loginShell"));
    createReq.setMemberNisNetgroupAttribute(optionsMap.get("ldap.nssmap.attribute.memberNisNetgroup"));
    createReq.setMemberUidAttribute(optionsMap.get("ldap.nssmap.attribute.memberUid"));
    createReq.setCnNetgroupAttribute(optionsMap.get("ldap.nssmap.attribute.netgroupname"));
    createReq.setNisNetgroupTripleAttribute(optionsMap.get("ldap.nssmap.attribute.nisNetgroupTriple"));
    createReq.setUidAttribute(optionsMap.get("ldap.nssmap.attribute.uid"));
    createReq.setUidNumberAttribute(optionsMap.get("ldap.nssmap.attribute.uidNumber"));
    createReq.setUserPasswordAttribute(optionsMap.get("ldap.nssmap.attribute.userPassword"));
    createReq.setNisNetgroupObjectClass(optionsMap.get("ldap.nssmap.objectClass.nisNetgroup"));
    createReq.setPosixAccountObjectClass(optionsMap.get("ldap.nssmap.objectClass.posixAccount"));
    createReq.setPosixGroupObjectClass(optionsMap.get("ldap.nssmap.objectClass.posixGroup"));
    createReq.setWindowsAccountAttribute(optionsMap.get("ldap.usermap.attribute.windowsaccount"));
    // The comment names the 7-Mode vFiler host. The schema name matches the one set on the client
    // request, so the two stay linked.
    createReq.setComment("Transition from ".concat(getvFilerHostName7Mode()));
    createReq.setSchema("<Transition: Auto Generate>");
    return createReq;
  }

  /**
   * Builds the LDAP client request in stages: servers or AD domain, base DN and per-database DNs
   * with scopes, then version-limited multi-DN warnings, then bind, port, preferred servers and
   * timeout.
   */
  private LdapClientCreateRequest createLdapClientCreateRequest(Map<String, String> optionsMap) throws TransitionOperationException {
    // Warning buckets: a multi-DN ldap.base on an older cluster, a per-database multi-DN dropped
    // because a base DN exists, one trimmed because no base exists, and options whose DNs have
    // mixed scopes.
    List<AffectedObject> sn1OrEarlierMultiDnBaseOption = new ArrayList<>();
    List<AffectedObject> sn1OrEarlierMultiDnWithBase = new ArrayList<>();
    List<AffectedObject> sn1OrEarlierMultiDnWithoutBase = new ArrayList<>();
    List<AffectedObject> differentScopeOptions = new ArrayList<>();

    // Identifies the target SVM in the vFiler-level warnings below.
    LinkedHashMap<String, String> vserverDetails = new LinkedHashMap<>();
    vserverDetails.put("Target SVM", getVserverName());
    LdapClientCreateRequest createReq = new LdapClientCreateRequest();
    String adDomain = optionsMap.get("ldap.ADdomain");
    String value;
    List<String> ldapServers;
    // Without an AD domain the servers go straight onto the create request. With one, the client
    // binds as the CIFS server and any listed servers go into a separate modify request stored in
    // ctaJson.
    if (StringUtils.isBlank(adDomain)) {
      value = optionsMap.get("ldap.servers");
      ldapServers = CommonUtil.stringToList(value, LDAP_SERVERS_DELIM_REGEX);
      // The server list setter depends on the cluster release, so the same list is placed in one
      // of two request fields.
      if (isHNOrLaterClusteredDataOntap()) {
        createReq.setLdapServers(ldapServers);
      } else {
        createReq.setServers(ldapServers);
      }
    } else {
      createReq.setAdDomain(adDomain);
      createReq.setBindAsCifsServer(true);
      value = optionsMap.get("ldap.servers");
      ldapServers = CommonUtil.stringToList(value, LDAP_SERVERS_DELIM_REGEX);

      if (CollectionUtils.isNotEmpty(ldapServers)) {
        LdapClientModifyRequest modifyRequest = new LdapClientModifyRequest();
        if (isHNOrLaterClusteredDataOntap()) {
          modifyRequest.setLdapServers(ldapServers);
        } else {
          modifyRequest.setServers(ldapServers);
        }
        ctaJson.setTranslatedCmodeLdapClientModifyRequest(modifyRequest);
      }
    }
    // Records whether ldap.base yielded any DN. That decides whether extra per-database DNs on an
    // older cluster are dropped or trimmed.
    boolean isBaseDnBlank = false;
    String baseDomainName = null;
    boolean isClusterSN2orLaterRelease =
        StorageSystemVersionUtils.isClusterSN2orLaterRelease(getClusterInfo().getVersion());
    value = optionsMap.get("ldap.base");
    List<LdapDomainInfo> baseMultiDnInfo = NameServicesUtils.getLdapDomainInfo(value);
    if (CollectionUtils.isNotEmpty(baseMultiDnInfo)) {
      String searchDomain = "base";
      baseDomainName = baseMultiDnInfo.get(0).getDomainName();
      // On a cluster older than the isClusterSN2orLaterRelease check, only one base DN is kept.
      // For example, two DNs in ldap.base become the first one, and a warning records the full
      // value.
      if (!isClusterSN2orLaterRelease && baseMultiDnInfo.size() > 1) {
        // Use only the first domain entry and report the rest as a warning
        baseMultiDnInfo = baseMultiDnInfo.subList(0, 1);
        LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<>();
        subAffectedObjects.put("7-Mode vFiler", getVfiler());
        subAffectedObjects.put("7-Mode Option", "ldap.base");
        subAffectedObjects.put("LDAP Database", "base");
        subAffectedObjects.put("Search Domains", value);
        subAffectedObjects.put("First Search Domain(Used On SVM)", baseDomainName);
        subAffectedObjects.put("Target SVM", getVserverName());
        sn1OrEarlierMultiDnBaseOption.add(new AffectedObject(EObjectType.OPTION_7MODE, subAffectedObjects));
      }
      // Sets the base DN string and, when every DN shares one scope, the base scope.
      translateLdapDomainAndScope(createReq, baseMultiDnInfo, "ldap.base", value, searchDomain,
          differentScopeOptions);
    } else {
      isBaseDnBlank = true;
    }

    // HashMap iteration order is unspecified, so the order in which these three options are
    // processed, and their warnings are appended, is not fixed.
    Map<String, String> multiDnOptions = new HashMap<>();
    multiDnOptions.put("ldap.base.passwd", "user");
    multiDnOptions.put("ldap.base.group", "group");
    multiDnOptions.put("ldap.base.netgroup", "netgroup");

    for (Map.Entry<String, String> ldapOptionEntry : multiDnOptions.entrySet()) {
      String option = ldapOptionEntry.getKey();
      final String searchDomain = ldapOptionEntry.getValue();
      value = optionsMap.get(option);
      List<LdapDomainInfo> multiDnInfo = NameServicesUtils.getLdapDomainInfo(value);
      if (CollectionUtils.isNotEmpty(multiDnInfo)) {
        List<AffectedObject> affectedSvms = new ArrayList<>();
        affectedSvms.add(new AffectedObject(EObjectType.SVM, getVserverName()));
        // On an older cluster with a base DN present, a multi-DN value for this database is not
        // translated at all. The continue skips translateLdapDomainAndScope, leaving that DN and
        // scope unset.
        if (!isClusterSN2orLaterRelease && !isBaseDnBlank && multiDnInfo.size() > 1) {
          // We will not translate this multi-Dn information to cDOT. add this warning in to response json
          LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<>();
          subAffectedObjects.put("7-Mode Option", option);
          subAffectedObjects.put("LDAP Database", searchDomain);
          subAffectedObjects.put("Search Domains", value);
          subAffectedObjects.put("LDAP Base Search Domain(Used on SVM)", baseDomainName);
          sn1OrEarlierMultiDnWithBase.add(new AffectedObject(EObjectType.OPTION_7MODE, subAffectedObjects));
          continue;
        } else if (!isClusterSN2orLaterRelease && isBaseDnBlank && multiDnInfo.size() > 1) {
          multiDnInfo = multiDnInfo.subList(0, 1);
          LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<>();
          subAffectedObjects.put("7-Mode Option", option);
          subAffectedObjects.put("LDAP Database", searchDomain);
          subAffectedObjects.put("Search Domains", value);
          subAffectedObjects.put("First Search Domain(Used on SVM)", multiDnInfo.get(0).getDomainName());
          sn1OrEarlierMultiDnWithoutBase.add(new AffectedObject(EObjectType.OPTION_7MODE, subAffectedObjects));
        }
        translateLdapDomainAndScope(createReq, multiDnInfo, option, value, searchDomain, differentScopeOptions);
      }
    }
    // Each non-empty warning bucket becomes one result entry listing its affected objects, with
    // the NFS management guide for the cluster version as the corrective action.
    if (CollectionUtils.isNotEmpty(sn1OrEarlierMultiDnBaseOption)) {
      resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_LDAP_MULTIDN_SEARCH_FAILURE_SINGLE_BASE_DN_APPLY,
          get7ModeControllerAR().withAffectedObjects(sn1OrEarlierMultiDnBaseOption))
          .withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
    }

    if (CollectionUtils.isNotEmpty(sn1OrEarlierMultiDnWithBase)) {
      resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_LDAP_MULTIDN_SEARCH_FAILURE_DEFAULT_LDAP_BASE_APPLY,
          get7ModeVfilerAR(vserverDetails).withAffectedObjects(sn1OrEarlierMultiDnWithBase))
          .withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
    }
    if (CollectionUtils.isNotEmpty(sn1OrEarlierMultiDnWithoutBase)) {
      resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_LDAP_MULTIDN_SEARCH_FAILURE_SINGLE_DN_APPLY,
          get7ModeVfilerAR(vserverDetails).withAffectedObjects(sn1OrEarlierMultiDnWithoutBase))
          .withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
    }
    if (CollectionUtils.isNotEmpty(differentScopeOptions)) {
      resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_LDAP_MULTIDN_SEARCH_FAILURE_SN2_DIFFERENT_SCOPE,
          get7ModeVfilerAR(vserverDetails).withAffectedObjects(differentScopeOptions))
          .withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
    }

    createReq.setMinBindLevel(optionsMap.get("ldap.minimum_bind_level"));
    createReq.setBindDn(optionsMap.get("ldap.name"));

    value = optionsMap.get("ldap.port");
    // Integer.parseInt throws NumberFormatException if ldap.port is missing or not numeric.
    createReq.setTcpPort(Integer.parseInt(value));

    value = optionsMap.get("ldap.servers.preferred");
    List<String> prefAdServers = CommonUtil.stringToList(value, LDAP_SERVERS_DELIM_REGEX);
    createReq.setPreferredAdServers(prefAdServers);

    value = optionsMap.get("ldap.timeout");
    // ldap.timeout has the same parsing rule as ldap.port.
    int timeOut = Integer.parseInt(value);
    // timeout is capped at 10.
    if (timeOut > 10) {
      timeOut = 10;
    }
    createReq.setQueryTimeout(timeOut);
    createReq.setSchema("<Transition: Auto Generate>");
    return createReq;
  }

  /**
   * Only the enabled flag is translated. The comparison is case-sensitive, so only lowercase "on"
   * gives true.
   */
  private LdapConfigCreateRequest createLdapConfigCreateRequest(Map<String, String> ldapOptionsMap) {
    LdapConfigCreateRequest createReq = new LdapConfigCreateRequest();
    String value = ldapOptionsMap.get("ldap.enable");
    createReq.setClientEnabled("on".equals(value));
    return createReq;
  }

  /**
   * Returns null unless NIS is "on", the domain name is non-blank and at most 64 characters, and
   * the server list is non-blank and not "*".
   */
  private NisDomainConfigInfo createNISRequest(Map<String, String> nisOptionsMap) {
    String nisDomainNameVal = nisOptionsMap.get("nis.domainname");
    String nisServersVal = nisOptionsMap.get("nis.servers");
    boolean nisEnable = "on".equals(nisOptionsMap.get("nis.enable"));
    NisDomainConfigInfo createRequest = null;
    if (nisEnable && StringUtils.isNotBlank(nisDomainNameVal) && StringUtils.isNotBlank(nisServersVal)
        && !StringUtils.equals("*", nisServersVal)
        && nisDomainNameVal.length() <= 64) {

      createRequest = new NisDomainConfigInfo();
      // The request is only built when nisEnable is true, so active is always true here.
      createRequest.setActive(nisEnable);
      createRequest.setNisDomain(nisDomainNameVal);
      String value = nisServersVal;
      List<String> nisServers = CommonUtil.stringToList(value, NIS_SERVERS_DELIM_REGEX);
      // Newer clusters take the servers through setNisFqdn, older ones through setNisServers. For
      // example, "nis1,nis2" gives [nis1, nis2].
      if (isHNOrLaterClusteredDataOntap()) {
        createRequest.setNisFqdn(nisServers);
      } else {
        createRequest.setNisServers(nisServers);
      }
    }
    return createRequest;
  }

  /**
   * The caller has already checked that resolvConfigData is non-null and has nameservers, which
   * the unguarded getDomains loop relies on.
   */
  private NetDnsCreateRequest createDNSRequest(Map<String, String> dnsOptionsMap, ResolverConfigurationFileData resolvConfigData)
      throws TransitionOperationException, CredentialBankException {
    NetDnsCreateRequest createRequest = new NetDnsCreateRequest();
    List<String> domainsList = new ArrayList<>();

    String dnsDomainNameValue = dnsOptionsMap.get("dns.domainname");
    String dnsEnableValue = dnsOptionsMap.get("dns.enable");
    // A missing or empty dns.enable counts as "off", so the state becomes "disabled".
    dnsEnableValue = StringUtils.isEmpty(dnsEnableValue) ? "off" : dnsEnableValue;
    createRequest.setDnsState("on".equals(dnsEnableValue)
        ? "enabled"
        : "disabled");

    // set 1st preference to /etc/rc dns.domainname if exists
    if (StringUtils.isNotEmpty(dnsDomainNameValue) && !domainsList.contains(dnsDomainNameValue)) {
      domainsList.add(dnsDomainNameValue);
    }

    // next preference to /etc/resolv.conf's domain entries
    for (String domain : resolvConfigData.getDomains()) {
      if (!domainsList.contains(domain)) {
        domainsList.add(domain);
      }
    }

    // if we have domains set them
    if (domainsList != null && domainsList.size() > 0) {
      createRequest.withDomains(domainsList);
    }

    List<String> nameServers = resolvConfigData.getNameServers();
    if (nameServers != null && nameServers.size() > 0) {
      createRequest.withNameServers(nameServers);
    }
    // set more options we gathered
    if (resolvConfigData.getTimeOut() > -1) {
      createRequest.setTimeout((int) (long) Long.valueOf(resolvConfigData.getTimeOut()));
    }

    if (resolvConfigData.getAttempts() > -1) {
      createRequest.setAttempts(resolvConfigData.getAttempts());
    }
    return createRequest;
  }

  /**
   * One hosts create request per parsed entry, with aliases set only when there is at least one.
   * With no hosts data an empty list is stored.
   */
  private void translateHostsFileData() throws TransitionSessionException, TransitionOperationException {

    HostsFileData hostsData = ctaJson.getSevenModeHostsData();
    List<NetHostsCreateRequest> hostsCreateRequests = new ArrayList<>();

    if (hostsData != null && hostsData.getHostsData() != null) {
      for (Map.Entry<String, HostAttributes> entry : hostsData.getHostsData().entrySet()) {
        HostAttributes hostInfo = entry.getValue();
        NetHostsCreateRequest hostsCreateRequest = new NetHostsCreateRequest();
        hostsCreateRequest.setHostname(hostInfo.getHostName());
        hostsCreateRequest.setHostIpAddress(hostInfo.getIpAddress());
        if (hostInfo.getAliases() != null && hostInfo.getAliases().size() > 0) {
          hostsCreateRequest.setAliases(hostInfo.getAliases());
        }
        hostsCreateRequests.add(hostsCreateRequest);
      }
    }
    ctaJson.setTranslatedCmodeHostsCreateRequest(hostsCreateRequests);
  }

  private void translateSwitchConfigData() throws TransitionSessionException, TransitionOperationException {

    // Newer clusters get one nsswitch modify request per database. Older ones get a single vserver
    // modify request carrying the whole switch list.
    if (StorageSystemVersionUtils.isClusterFSorLaterRelease(getSessionInfoCache().getClusterModeVersion())) {
      Map<String, NameserviceNsswitchModifyRequest> translatedNsSwitchConfigInfo = new HashMap<>();
      Map<String, List<String>> collectedNsSwitchConfigInfo = ctaJson.getSevenModeFSSwitchConfigData();
      if (MapUtils.isNotEmpty(collectedNsSwitchConfigInfo)) {
        for (Map.Entry<String, List<String>> entry : collectedNsSwitchConfigInfo.entrySet()) {
          String database = entry.getKey();
          List<String> collectedSources = entry.getValue();
          // Databases with no sources are left out. The map is stored only when collected data
          // exists, otherwise nothing is set.
          if (CollectionUtils.isNotEmpty(collectedSources)) {
            NameserviceNsswitchModifyRequest nssModifyRequest = new NameserviceNsswitchModifyRequest();
            nssModifyRequest.setNameserviceDatabase(database);
            nssModifyRequest.setNameserviceSources(collectedSources);
            translatedNsSwitchConfigInfo.put(database, nssModifyRequest);
          }
        }
        ctaJson.setTranslatedCmodeNsswitchModifyRequest(translatedNsSwitchConfigInfo);
      }
    } else {
      List<String> servicesList = ctaJson.getSevenModeSwitchConfigData();
      VserverModifyRequest modifyRequest = null;
      if (CollectionUtils.isNotEmpty(servicesList)) {
        modifyRequest = new VserverModifyRequest();
        modifyRequest.setNameServerSwitch(servicesList);
        modifyRequest.setVserverName(getVserverName());
      }
      // Stored even when null, which happens when no switch services were collected.
      ctaJson.setTranslatedCmodeVserverModifyRequest(modifyRequest);
    }
  }

  /**
   * Maps an option name to the matching DN field. Any other option name leaves the request
   * unchanged.
   */
  private static void setLdapDomains(LdapClientCreateRequest createReq, String domainListStr, String option) {
    if (StringUtils.equals(option, "ldap.base")) {
      createReq.setBaseDn(domainListStr);
    } else if (StringUtils.equals(option, "ldap.base.passwd")) {
      createReq.setUserDn(domainListStr);
    } else if (StringUtils.equals(option, "ldap.base.group")) {
      createReq.setGroupDn(domainListStr);
    } else if (StringUtils.equals(option, "ldap.base.netgroup")) {
      createReq.setNetgroupDn(domainListStr);
    }
  }

  /**
   * Same option-to-field mapping as setLdapDomains, but for the search scope.
   */
  private static void setLdapScope(LdapClientCreateRequest createReq, String scope, String option) {
    if (StringUtils.equals(option, "ldap.base")) {
      createReq.setBaseScope(scope);
    } else if (StringUtils.equals(option, "ldap.base.passwd")) {
      createReq.setUserScope(scope);
    } else if (StringUtils.equals(option, "ldap.base.group")) {
      createReq.setGroupScope(scope);
    } else if (StringUtils.equals(option, "ldap.base.netgroup")) {
      createReq.setNetgroupScope(scope);
    }
  }

  private void translateLdapDomainAndScope(LdapClientCreateRequest createReq, List<LdapDomainInfo> multiDnInfo, String option,
      String optionValue, String searchDomain, List<AffectedObject> differentScopeOptions) throws TransitionOperationException {
    String ldapDomainStr = CommonUtil.listToString(NameServicesUtils.getDomainList(multiDnInfo), "\u003B");
    setLdapDomains(createReq, ldapDomainStr, option);
    // A scope is set only when every DN shares one scope, taken from the first entry. A null scope
    // leaves the field unset.
    if (NameServicesUtils.isSameScopeApplicableForAllDNs(multiDnInfo)) {
      LdapDnScope dnScope = multiDnInfo.get(0).getScope();
      if (dnScope != null) {
        setLdapScope(createReq, dnScope.toString(), option);
      }
    } else {
      // Transition will not be able to translate the scope in this case so populate info res
      LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<>();
      subAffectedObjects.put("7-Mode Option", option);
      subAffectedObjects.put("LDAP Database", searchDomain);
      subAffectedObjects.put("Search Domains", optionValue);
      differentScopeOptions.add(new AffectedObject(EObjectType.LDAP_SEARCH_DOMAIN, subAffectedObjects));
    }
  }
}
