package com.soltevo.transition.operations.util.nameservices;

import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.ontap.nameservices.LdapDnScope;
import com.soltevo.transition.operations.exception.TransitionOperationException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public final class NameServicesUtils {

    private NameServicesUtils() {
        // private constructor to hide implicit one
    }
    
    /**
     * This method will return the list containing LDAP domain information.
     *
     * @param optionValue
     *            option value as ";" separated multiple DNs.
     * @return list containing LDAP domain information.
     */
    public static List<LdapDomainInfo> getLdapDomainInfo(String optionValue) {
        // First split the input with ; separated multiple DNs
        List<String> ldapUserDN = CommonUtil.stringToList(optionValue, "[;]");
        return splitDnScopeValue(ldapUserDN, "[:]"); 
        // Each list entry is then split with delimiter :
    }
    
    /**
     * This method will return the list containing LDAP domain information.
     * 
     * @param dnList
     *            list containing DNs as <i>dnval:dnscope</i> format
     * @param delimRegex
     *            delimiter string to split each DN as regex
     * @return list containing ldap domain information. <br>
     *         If the scope is not specified by user, then this will add
     *         <br>
     *         <i>LdapDNScope.SUBTREE</i> as default.
     */
    private static List<LdapDomainInfo> splitDnScopeValue(List<String> dnList, String delimRegex) {
        List<LdapDomainInfo> dnScopeMap = new ArrayList<LdapDomainInfo>();
        LdapDomainInfo dnInfo = null;
        if (CollectionUtils.isNotEmpty(dnList)) {
            String[] dataArray = null;
            for (String dnEntry : dnList) {
                dataArray = dnEntry.split(delimRegex);
                // A DN wrapped in parentheses, such as "(dc=a)", has only its outer pair removed;
                // split uses ":" so a scope after the closing parenthesis still lands in the
                // second element.
                if (dataArray.length > 0 && StringUtils.isNotBlank(dataArray[0]) && dataArray[0].startsWith("(") && dataArray[0].endsWith(")")) {
                    dataArray[0] = dataArray[0].substring(1, dataArray[0].length() - 1);  
                }
               
                // String.split never returns an empty array for a non-empty input that has other
                // characters, so this branch only runs for an entry made only of delimiters.
                if(dataArray.length == 0) {
                    dnInfo = new LdapDomainInfo("", null);
                }
                
                // Entries with more than two parts, such as "a:b:c", leave dnInfo unchanged, so
                // the previous entry's info is added again; the first such entry in a list is
                // dropped.
                if (dataArray.length == 1) { // If no scope specified treat it as SUBTREE
                    dnInfo = new LdapDomainInfo(dataArray[0], LdapDnScope.SUBTREE);
                } else if (dataArray.length == 2) {
                    // An unrecognised scope string yields a null scope here; callers such as
                    // isSameScopeApplicableForAllDNs read null as SUBTREE.
                    dnInfo = new LdapDomainInfo(dataArray[0], getLdapDnScope(dataArray[1]));
                }
                if (dnInfo != null) {
                    dnScopeMap.add(dnInfo);
                }
            }
        }
        return dnScopeMap;
    }
    
    /**
     * This method returns DN list.
     * 
     * @param dnScopeList
     *            list containing Domain info
     * @return list contains DN list
     */
    public static List<String> getDomainList(List<LdapDomainInfo> dnScopeList) {
        List<String> dnList = new ArrayList<String>();
        for (LdapDomainInfo multDnInfo : dnScopeList) {
            dnList.add(multDnInfo.getDomainName());
        }
        return dnList;
    }

    /**
     * @param optionDnScopeList
     *            if not empty.
     * @return return true/false based scope is same for all dn's.
     */
    public static boolean isSameScopeApplicableForAllDNs(List<LdapDomainInfo> optionDnScopeList) {
        boolean isScopeSameForAllDNs = true;
        // The list must hold at least one entry; an empty list throws on get(0). A null scope
        // counts as SUBTREE, so null and SUBTREE entries compare equal.
        LdapDnScope firstDnScope = (optionDnScopeList.get(0).getScope() == null) ? LdapDnScope.SUBTREE : optionDnScopeList
                .get(0).getScope();
        for (LdapDomainInfo dnInfo : optionDnScopeList) {
            LdapDnScope dnScope = (dnInfo.getScope() == null) ? LdapDnScope.SUBTREE : dnInfo
                    .getScope();
            // Enum constants are singletons, so identity comparison is enough.
            if (dnScope != firstDnScope) {
                isScopeSameForAllDNs = false;
                break;
            }
        }
        return isScopeSameForAllDNs;
    }

    /**
     * This method will return the scope based on the string.
     * 
     * @param scope
     *            String name of the scope
     * @return return Scope. <br>
     *         If null scope then returns <i>SUBTREE</i>
     */
    private static LdapDnScope getLdapDnScope(String scope) {
        LdapDnScope dnScope = null;
        // Matching is exact and case-sensitive; only an empty string maps to the default, so
        // "subtree" in lower case would return null unless the enum value is spelled that way.
        if (StringUtils.isEmpty(scope)) {
            dnScope = LdapDnScope.SUBTREE;
        } else if (StringUtils.equals(scope, LdapDnScope.SUBTREE.getLdapDnScope())) {
            dnScope = LdapDnScope.SUBTREE;
        } else if (StringUtils.equals(scope, LdapDnScope.BASE.getLdapDnScope())) {
            dnScope = LdapDnScope.BASE;
        } else if (StringUtils.equals(scope, LdapDnScope.ONELEVEL.getLdapDnScope())) {
            dnScope = LdapDnScope.ONELEVEL;
        }
        return dnScope;
    }

    /**
     * Adds new DNS domains to the existing ones, up to six domains; domains beyond that are added to
     * extraDomains.
     */
    public static void updateDNSDomains(List<String> existingDomains, List<String> newDomains,
        List<AffectedObject> extraDomains) throws TransitionOperationException {
        // Null lists leave both lists untouched; extraDomains is never checked for null.
        if(newDomains == null || existingDomains == null){
            return;
        }
        List<AffectedObject> duplicateDomains = new ArrayList<AffectedObject>();
         for (String newDomain : newDomains) {
          if (existingDomains.contains(newDomain)) {
            duplicateDomains.add(new AffectedObject(EObjectType.DOMAIN, newDomain));
          } else {
            // The cap of six counts domains already present, so with six existing domains every
            // new one goes to extraDomains. Duplicates are skipped before the cap, so they never
            // use a slot.
            if (existingDomains.size() < 6) {
              existingDomains.add(newDomain);
            } else {
              extraDomains.add(new AffectedObject(EObjectType.DOMAIN, newDomain));
            }
          }
        }
     }

    /**
     * Adds new name servers to the existing ones, up to three servers; servers beyond that are added to
     * extraNameServers.
     */
    public static void updateDNSNameServers(List<String> existingNameServers,
        List<String> newNameServers, List<AffectedObject> extraNameServers)
        throws TransitionOperationException {
        List<AffectedObject> duplicateNameServers = new ArrayList<AffectedObject>();
        for (String nameServer : newNameServers) {
            if (existingNameServers.contains(nameServer)) {
                duplicateNameServers.add(new AffectedObject(EObjectType.NAME_SERVER, nameServer));
            } else {
                // Same scheme as domains with a cap of three, e.g. two existing servers and new
                // [x, y] keep x and report y as extra. Unlike updateDNSDomains, null lists are not
                // guarded here.
                if (existingNameServers.size() < 3) {
                    existingNameServers.add(nameServer);
                } else {
                    extraNameServers.add(new AffectedObject(EObjectType.NAME_SERVER, nameServer));
                }
            }
          }
    }
    
    
    /**
     * Builds a printable DNS configuration entry from the given values.
     */
    public static AffectedObject printableDnsEntries(List<String> domains, List<String> servers,
        String state,Integer timeOut,Integer attempts) {
        StringBuffer dataToprint = new StringBuffer();
        if (CollectionUtils.isNotEmpty(domains)) {
            dataToprint.append(String.format("DNS domain names: %s ;",
                com.soltevo.common.util.StringUtils.collectionToString(domains, ", ")));
        }
        if (CollectionUtils.isNotEmpty(servers)) {
            dataToprint.append(String.format("Name Servers: %s ;",
                com.soltevo.common.util.StringUtils.collectionToString(servers, ", ")));
        }
        if (StringUtils.isNotEmpty(state)) {
            dataToprint.append(String.format("DNS state: %s ;", state));
        }
        // A negative value, as well as null, leaves the field out of the printed entry.
        if (timeOut != null && timeOut > -1) {
            dataToprint.append(String.format("Timeout value: %d ;", timeOut));
         }
         if (attempts != null && attempts > -1) {
            dataToprint.append(String.format("Attempts: %d ", attempts));
         }
        return new AffectedObject(EObjectType.DNS_CONFIG, dataToprint.toString());
    }

}
