/*
 * Holds static lookup tables from Windows security identifier (SID) strings to display names,
 * filled once by the static initializer when the class is first loaded. The general table covers
 * built-in principals, BUILTIN aliases and domain-relative entries, while two small tables list
 * built-in groups for the Vserver and vFiler sides. getMapOfNotSupportedSids copies the general
 * table and strips the Vserver keys from the copy. All three maps are public, mutable HashMaps
 * shared by every caller, so a put or remove made anywhere changes what later lookups and later
 * calls of that method see.
 */
package com.soltevo.transition.common.util.ontap;

import com.soltevo.transition.common.shared.utils.StorageSystemVersion;

import java.util.HashMap;
import java.util.Map;

/**
 * Final class with a private constructor, so it has no instances and all use goes through its
 * static members.
 */
public final class WellKnownUsersAndGroups {

  private WellKnownUsersAndGroups() {

  }

  /**
   * Keys are SID strings and values are names, matched by exact string equality. Placeholder keys
   * such as "S-1-5-5-X-Y" or the "domain" entries therefore match only that literal text, not a
   * SID carrying real numbers.
   */
  public static final Map<String, String> WELLKNOWN_GROUPSID_TO_GROUP_MAP = new HashMap<>();
  /**
   * Exclusion set for getMapOfNotSupportedSids: every key here is removed from the copy of the
   * general table.
   */
  public static final Map<String, String> VSERVER_BUILTIN_GROUPSID_TO_GROUP_MAP = new HashMap<>();
  /**
   * Same four groups as the Vserver table plus Replicators (552) and Guests (546), six entries in
   * all.
   */
  public static final Map<String, String> VFILER_BUILTIN_GROUPSID_TO_GROUP_MAP = new HashMap<>();

  static {

    /* Built-in Security Principals
     *
     * The following table shows built-in security principals and their well-known security identifiers.
     */

    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-0"           , "Null Authority");
    // HashMap.put overwrites silently on a repeated key, so each SID may appear only once or the
    // later name wins. Names may repeat: S-1-5-15 and S-1-5-17 both map to "This Organization",
    // and S-1-5-19 and S-1-5-20 both to "NT Authority".
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-0-0"         , "Nobody");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-1"           , "World Authority");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-1-0"         , "Everyone");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-2-0"         , "Local");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-2-1"         , "Console Logon");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-3"           , "Creator Authority");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-3-0"         , "Creator Owner");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-3-2"         , "Creator Owner Server");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-3-3"         , "Creator Group Server");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-3-4"         , "Owner Rights");
    // Placement among the S-1-3 entries has no effect, since a HashMap keeps no insertion order.
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-80-0"      , "All Services");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-4"           , "Non-unique Authority");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5"           , "NT Authority");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-1"         , "Dialup");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-2"         , "Network");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-3"         , "Batch");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-4"         , "Interactive");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-5-X-Y"     , "Logon Session");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-6"         , "Service");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-7"         , "Anonymous");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-8"         , "Proxy");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-9"         , "Enterprise Domain Controllers");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-10"        , "Principal Self");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-11"        , "Authenticated Users");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-12"        , "Restricted Code");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-13"        , "Terminal Server Users");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-14"        , "Remote Interactive Logon");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-15"        , "This Organization");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-17"        , "This Organization");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-18"        , "Local System");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-19"        , "NT Authority");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-20"        , "NT Authority");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-544"    , "Administrators");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-545"    , "Users");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-546"    , "Guests");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-547"    , "Power Users");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-548"    , "Account Operators");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-549"    , "Server Operators");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-550"    , "Print Operators");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-551"    , "Backup Operators");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-552"    , "Replicators");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-64-10"     , "NTLM Authentication");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-64-14"     , "SChannel Authentication");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-64-21"     , "Digest Authentication");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-80"        , "NT Service");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-16-0"        , "Untrusted Mandatory Level");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-16-4096"     , "Low Mandatory Level");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-16-8192"     , "Medium Mandatory Level");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-16-8448"     , "Medium Plus Mandatory Level");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-16-12288"    , "High Mandatory Level");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-16-16384"    , "System Mandatory Level");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-16-20480"    , "Protected Process Mandatory Level");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-16-28672"    , "Secure Process Mandatory Level");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-554"    , "BUILTIN\\Pre-Windows 2000 Compatible Access");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-555"    , "BUILTIN\\Remote Desktop Users");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-556"    , "BUILTIN\\Network Configuration Operators");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-557"    , "BUILTIN\\Incoming Forest Trust Builders");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-558"    , "BUILTIN\\Performance Monitor Users");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-559"    , "BUILTIN\\Performance Log Users");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-560"    , "BUILTIN\\Windows Authorization Access Group");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-561"    , "BUILTIN\\Terminal Server License Servers");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-562"    , "BUILTIN\\Distributed COM Users");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-569"    , "Cryptographic Operators");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-573"    , "BUILTIN\\Event Log Readers");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-574"    , "BUILTIN\\Certificate Service DCOM Access");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-575"    , "BUILTIN\\RDS Remote Access Servers");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-576"    , "BUILTIN\\RDS Endpoint Servers");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-577"    , "BUILTIN\\RDS Management Servers");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-578"    , "BUILTIN\\Hyper-V Administrators");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-579"    , "BUILTIN\\Access Control Assistance Operators");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-580"    , "BUILTIN\\Remote Management Users");

    // Domain-relative entries keep the word "domain" inside the key in place of a domain
    // identifier, so a real domain SID such as S-1-5-21-…-500 is not found by a plain get.
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-21domain-500"    ,"Administrator");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-21domain-501"    ,"Guest");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-21domain-502"    ,"KRBTGT");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-21domain-512"    ,"Domain Admins");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-21domain-513"    ,"Domain Users");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-21domain-514"    ,"Domain Guests");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-21domain-515"    ,"Domain Computers");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-21domain-516"    ,"Domain Controllers");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-21domain-517"    ,"Cert Publishers");
    // Here the placeholder is "root domain" with an embedded space, giving the key "S-1-5-21root
    // domain-518".
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-21root domain-518","Schema Admins");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-21root domain-519","Enterprise Admins");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-21domain-520"    ,"Group Policy Creator Owners");
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-21domain-553"    ,"RAS and IAS Servers");
    // The concatenation yields exactly "S-1-5- 21domain -498", with a space after "S-1-5-" and
    // before "-498"; a lookup must use that same spacing.
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-" +
        " 21domain " +
        "-498"   ,"Enterprise Read-only Domain Controllers");
    // Concatenates to "S-1-5- 21domain -521", spaced the same way as the -498 key.
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-" +
        " 21domain " +
        "-521"   ,"Read-only Domain Controllers");
    // Key is "S-1-5-21 domain -571", with spaces on both sides of "domain" but none after
    // "S-1-5-".
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-21 domain -571",
        "Allowed RODC Password Replication Group");
    // Concatenates to "S-1-5- 21 domain -572", which has three embedded spaces.
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-" +
        " 21 domain -572"  ,"Denied RODC Password Replication Group");
    // Unlike the other domain entries, this key has a hyphen between "21" and "domain".
    WELLKNOWN_GROUPSID_TO_GROUP_MAP.put("S-1-5-21-domain-522"   ,"Cloneable Domain Controllers");

    // All four keys also exist in the general table, so removing them there drops exactly four
    // entries.
    VSERVER_BUILTIN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-544" ,"Administrators");
    VSERVER_BUILTIN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-547",  "Power Users");
    VSERVER_BUILTIN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-551"  ,"Backup Operators");
    VSERVER_BUILTIN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-545", "Users");

    // Values match the general table's names for the same SIDs.
    VFILER_BUILTIN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-544" ,"Administrators");
    VFILER_BUILTIN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-547",  "Power Users");
    VFILER_BUILTIN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-551"  ,"Backup Operators");
    VFILER_BUILTIN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-545", "Users");
    VFILER_BUILTIN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-552", "Replicators");
    VFILER_BUILTIN_GROUPSID_TO_GROUP_MAP.put("S-1-5-32-546", "Guests");

  }

  /**
   * The well-known SIDs, with their names, that a member of a 7-Mode local group cannot have on the cluster:
   * every well-known SID except the Vserver's own built-in groups. The table is the same for every clustered
   * ONTAP version the tool transitions to.
   *
   * @param clusterVersion version of the target cluster
   * @return a new map from SID to name
   */
  public static Map<String, String> getMapOfNotSupportedSids(final StorageSystemVersion clusterVersion) {
    // Copying first keeps the shared static table intact when keys are removed below.
    final Map<String, String> notSupported = new HashMap<>(WELLKNOWN_GROUPSID_TO_GROUP_MAP);
    // Removing from the keySet view deletes the whole entries from the copy. For example,
    // "S-1-5-32-544" goes, while "S-1-5-32-546" (Guests) stays because the Vserver table lacks it.
    // clusterVersion is not read, so every version gets the same result.
    notSupported.keySet().removeAll(VSERVER_BUILTIN_GROUPSID_TO_GROUP_MAP.keySet());
    // A new map is built on each call, so the caller may change it without affecting other callers
    // or the static tables.
    return notSupported;
  }
}
