/*
 * Reads name-service settings from a cluster through the shared ZapiRunnerCMode and keeps each
 * result in a field so later calls can reuse it. The nsswitch and LDAP lists use vserver-scoped
 * calls, while the Unix user and group limits use the plain executeZapi call. Each getter checks
 * its own cache first and fills it on its first call, so the getters can be called in any order. A
 * cache that ends up empty or null is fetched again on the next call. The lists returned are the
 * cached lists themselves, so a caller that changes them changes the cache.
 */
package com.soltevo.transition.common.util.ontap;

import com.soltevo.ontap.api.ldap.LdapConfig;
import com.soltevo.ontap.api.ldap.LdapConfigGetIterRequest;
import com.soltevo.ontap.api.ldap.LdapConfigGetIterResponse;
import com.soltevo.ontap.api.namemapping.NameServiceUnixGroupLimitsGetRequest;
import com.soltevo.ontap.api.namemapping.NameServiceUnixGroupLimitsGetResponse;
import com.soltevo.ontap.api.namemapping.NameServiceUnixGroupLimitsInfo;
import com.soltevo.ontap.api.namemapping.NameServiceUnixUserLimitsGetRequest;
import com.soltevo.ontap.api.namemapping.NameServiceUnixUserLimitsGetResponse;
import com.soltevo.ontap.api.namemapping.NameServiceUnixUserLimitsInfo;
import com.soltevo.ontap.api.nameservice.NameserviceNsswitchGetIterRequest;
import com.soltevo.ontap.api.nameservice.NameserviceNsswitchGetIterResponse;
import com.soltevo.ontap.api.nameservice.NamserviceNsswitchConfigInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class OnTapNameServicesCModeOps {
  public OnTapNameServicesCModeOps(ZapiRunnerCMode zapiRunner) {
    this.zapiRunner = zapiRunner;
  }

  public List<NamserviceNsswitchConfigInfo> getNsswitchConfigInfoList()
      throws CredentialBankException, ZapiExecutionException {
    // The cache counts as unfilled while it is empty, so a vserver with no nsswitch entries is
    // queried again on every call.
    if (CollectionUtils.isEmpty(nsSwitchConfigInfoList)) {
      // One request is sent without a tag, and the attributes list of its response is appended
      // only when both the response and the list are present.
      NameserviceNsswitchGetIterRequest nssGetIterRequest =
          (NameserviceNsswitchGetIterRequest) new NameserviceNsswitchGetIterRequest();
      NameserviceNsswitchGetIterResponse nssGetIterResponce =
          (NameserviceNsswitchGetIterResponse) zapiRunner
              .executeVserverizedZapi(nssGetIterRequest);
      if ((nssGetIterResponce != null)
          && (nssGetIterResponce.getAttributesList() != null)) {
        nsSwitchConfigInfoList.addAll(nssGetIterResponce.getAttributesList());
      }
    }
    return nsSwitchConfigInfoList;
  }

  public NameServiceUnixUserLimitsInfo fetchUnixUserLimits()
      throws CredentialBankException, ZapiExecutionException {
    // Null means not yet fetched; if the response carries no attributes the field stays null and
    // the next call sends the request again.
    if (clusterUnixUserLimits == null) {
      NameServiceUnixUserLimitsGetRequest request =
          (NameServiceUnixUserLimitsGetRequest) new NameServiceUnixUserLimitsGetRequest();
      NameServiceUnixUserLimitsGetResponse unixUserResponse =
          (NameServiceUnixUserLimitsGetResponse) zapiRunner.executeZapi(request);
      clusterUnixUserLimits = unixUserResponse.getAttributes();
    }
    return clusterUnixUserLimits;
  }

  public NameServiceUnixGroupLimitsInfo fetchUnixGroupLimits()
      throws CredentialBankException, ZapiExecutionException {
    // Same caching rule as the user limits: null means not fetched, and a null attributes result
    // leads to a fresh request next time.
    if (clusterUnixGroupLimits == null) {
      NameServiceUnixGroupLimitsGetRequest request =
          (NameServiceUnixGroupLimitsGetRequest) new NameServiceUnixGroupLimitsGetRequest();
      NameServiceUnixGroupLimitsGetResponse unixGroupResponse =
          (NameServiceUnixGroupLimitsGetResponse) zapiRunner.executeZapi(request);
      clusterUnixGroupLimits = unixGroupResponse.getAttributes();
    }
    return clusterUnixGroupLimits;
  }

  public List<LdapConfig> fetchLdapConfigInfoList()
      throws CredentialBankException, ZapiExecutionException {
    if (CollectionUtils.isEmpty(ldapConfigInfoList)) {
      LdapConfigGetIterRequest request = new LdapConfigGetIterRequest();
      // A null tag asks for the first page; each response's next tag is passed back through
      // withTag to request the following page, until the tag is blank.
      String zapiTag = null;
      do {
        LdapConfigGetIterResponse response = (LdapConfigGetIterResponse) zapiRunner
            .executeVserverizedZapi(request.withTag(zapiTag));
        // A null response ends paging by clearing the tag.
        if (response == null) {
          zapiTag = null;
        } else {
          zapiTag = response.getNextTag();
          // Pages with an empty or null attributes list add nothing but still pass on their next
          // tag.
          if (CollectionUtils.isNotEmpty(response.getAttributesList())) {
            ldapConfigInfoList.addAll(response.getAttributesList());
          }
        }
      } while (StringUtils.isNotBlank(zapiTag));
    }
    return ldapConfigInfoList;
  }

  private final transient ZapiRunnerCMode zapiRunner;

  private transient List<NamserviceNsswitchConfigInfo> nsSwitchConfigInfoList =
      new ArrayList<NamserviceNsswitchConfigInfo>();
  private transient NameServiceUnixUserLimitsInfo clusterUnixUserLimits;
  private transient NameServiceUnixGroupLimitsInfo clusterUnixGroupLimits;
  /**
   * Package-visible and final, so the list object is never replaced; fetchLdapConfigInfoList only
   * appends to it.
   */
  final List<LdapConfig> ldapConfigInfoList = new ArrayList<LdapConfig>();
}
