/*
 * Holds the translated C-mode requests for name services: DNS, NIS, LDAP config, client and
 * schema, hosts entries, UNIX groups and their users, vserver changes and nsswitch settings. Each
 * field has one setter that stores the given reference and one getter that returns it, with no
 * checks or copying. One part of the program can fill the sections it has translated and another
 * can read them back in any order. Any section never set reads as null.
 */
package com.soltevo.transition.operations.util;

import com.soltevo.ontap.api.ldap.LdapClientCreateRequest;
import com.soltevo.ontap.api.ldap.LdapClientSchemaModifyRequest;
import com.soltevo.ontap.api.ldap.LdapConfigCreateRequest;
import com.soltevo.ontap.api.namemapping.NameMappingUnixGroupAddUserRequest;
import com.soltevo.ontap.api.namemapping.NameMappingUnixGroupCreateRequest;
import com.soltevo.ontap.api.nameservice.NameserviceNsswitchModifyRequest;
import com.soltevo.ontap.api.net.NetDnsCreateRequest;
import com.soltevo.ontap.api.net.NetHostsCreateRequest;
import com.soltevo.ontap.api.nis.NisDomainConfigInfo;
import com.soltevo.ontap.api.vserver.VserverModifyRequest;

import java.util.List;
import java.util.Map;

/**
 * There is only the default constructor, so every field starts null. A caller must check for null
 * on any section that may not have been translated, because the getter simply returns the last
 * value set.
 */
public class NsTranslatePojo {
	
	/*
	 * CMode create request data. 
	 */
	private NetDnsCreateRequest translatedCmodeDnsCreateRequest;
	/**
	 * Unlike the other single entries, this one holds an info object rather than a create or
	 * modify request, but it is stored and returned the same way.
	 */
	private NisDomainConfigInfo translatedCmodeNisDomainConfigRequest;
	private LdapConfigCreateRequest translatedCmodeLdapConfigCreateRequest;
	private LdapClientCreateRequest translatedCmodeLdapClienCreateRequest;
	private LdapClientSchemaModifyRequest translatedCmodeLdapClientSchemaModifyRequest;
	/**
	 * Kept as a plain String, not a request object, so the value passes through without being
	 * parsed or checked.
	 */
	private String translatedCmodeLdapUserMapAttributeRequest;
	/**
	 * The lists are kept by reference. Items the caller adds or removes after calling the setter
	 * are seen by later getter calls, and the getter hands out the same list for callers to
	 * change.
	 */
	private List<NetHostsCreateRequest> translatedCmodeHostsCreateRequest;
	private List<NameMappingUnixGroupAddUserRequest> translatedCmodeGroupAddUserRequest;
	private List<NameMappingUnixGroupCreateRequest> translatedCmodeGroupCreateRequest;
	private VserverModifyRequest translatedCmodeVserverModifyRequest;
	/**
	 * The map keys are whatever strings the setter's caller used. A lookup with any other key gets
	 * null from Map.get.
	 */
	private Map<String, NameserviceNsswitchModifyRequest> translatedCmodeNsswitchModifyRequest;
	
	public void setTranslatedCmodeDnsCreateRequest(NetDnsCreateRequest netDnsCreateRequest) {
			this.translatedCmodeDnsCreateRequest = netDnsCreateRequest;
	}

	public NetDnsCreateRequest getTranslatedCmodeDnsCreateRequest() {
		return translatedCmodeDnsCreateRequest;		
	}
	
	/**
	 * Stores the argument in the LDAP config field whatever the parameter is called. A later call
	 * replaces the earlier value instead of merging with it.
	 */
	public void setTranslatedCmodeLdapConfigCreateRequest(LdapConfigCreateRequest netDnsCreateRequest) {
			this.translatedCmodeLdapConfigCreateRequest = netDnsCreateRequest;
	}

	public LdapConfigCreateRequest getTranslatedCmodeLdapConfigCreateRequest() {
		return translatedCmodeLdapConfigCreateRequest;		
	}
	
	public void setTranslatedCmodeLdapClienCreateRequest(LdapClientCreateRequest netDnsCreateRequest) {
			this.translatedCmodeLdapClienCreateRequest = netDnsCreateRequest;
	}

	public LdapClientCreateRequest getTranslatedCmodeLdapClienCreateRequest() {
		return translatedCmodeLdapClienCreateRequest;		
	}
	
	public void setTranslatedCmodeLdapClientSchemaModifyRequest(LdapClientSchemaModifyRequest netDnsCreateRequest) {
			this.translatedCmodeLdapClientSchemaModifyRequest = netDnsCreateRequest;
	}

	public LdapClientSchemaModifyRequest getTranslatedCmodeLdapClientSchemaModifyRequest() {
		return translatedCmodeLdapClientSchemaModifyRequest;		
	}	

	public void setTranslatedCmodeLdapUserMapAttributeRequest(String netDnsCreateRequest) {
			this.translatedCmodeLdapUserMapAttributeRequest = netDnsCreateRequest;
	}

	public String getTranslatedCmodeLdapUserMapAttributeRequest() {
		return translatedCmodeLdapUserMapAttributeRequest;		
	}		
	
	/**
	 * Passing null clears this section, so a later reader treats it as not translated.
	 */
	public void setTranslatedCmodeNisDomainConfigRequest(NisDomainConfigInfo nisDomainConfigInfo) {
			this.translatedCmodeNisDomainConfigRequest = nisDomainConfigInfo;
	}

	public NisDomainConfigInfo getTranslatedCmodeNisDomainConfigRequest() {
		return translatedCmodeNisDomainConfigRequest;		
	}
	
	public void setTranslatedCmodeHostsCreateRequest(List<NetHostsCreateRequest> netHostsCreateRequest) {
			this.translatedCmodeHostsCreateRequest = netHostsCreateRequest;
	}

	public List<NetHostsCreateRequest> getTranslatedCmodeHostsCreateRequest() {
		return translatedCmodeHostsCreateRequest;		
	}
	
	public void setTranslatedCmodeGroupCreateRequest(List<NameMappingUnixGroupCreateRequest> nameMappingUnixGroupCreateRequest) {
			this.translatedCmodeGroupCreateRequest = nameMappingUnixGroupCreateRequest;
	}

	public List<NameMappingUnixGroupCreateRequest> getTranslatedCmodeGroupCreateRequest() {
		return translatedCmodeGroupCreateRequest;		
	}	
	
	public void setTranslatedCmodeGroupAddUserRequest(List<NameMappingUnixGroupAddUserRequest> nameMappingUnixGroupAddUserRequest) {
			this.translatedCmodeGroupAddUserRequest = nameMappingUnixGroupAddUserRequest;
	}

	public List<NameMappingUnixGroupAddUserRequest> getTranslatedCmodeGroupAddUserRequest() {
		return translatedCmodeGroupAddUserRequest;		
	}
	
	public void setTranslatedCmodeVserverModifyRequest(VserverModifyRequest vserverModifyRequest) {
			this.translatedCmodeVserverModifyRequest = vserverModifyRequest;
	}

	public VserverModifyRequest getTranslatedCmodeVserverModifyRequest() {
		return translatedCmodeVserverModifyRequest;		
	}	

	/**
	 * Replaces the whole map in one step. Entries from an earlier map are not kept or merged, so
	 * all nsswitch entries must be put in the map before or after this call, not spread across
	 * calls.
	 */
	public void setTranslatedCmodeNsswitchModifyRequest(Map<String, NameserviceNsswitchModifyRequest> nsswitchModifyRequest) {
			this.translatedCmodeNsswitchModifyRequest = nsswitchModifyRequest;
	}

	public Map<String, NameserviceNsswitchModifyRequest> getTranslatedCmodeNsswitchModifyRequest() {
		return translatedCmodeNsswitchModifyRequest;		
	}		
}
