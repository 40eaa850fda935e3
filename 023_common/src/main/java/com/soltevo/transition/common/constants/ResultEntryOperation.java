package com.soltevo.transition.common.constants;

/**
 * Each constant pairs a check identifier with the summary text shown for it in assessment results.
 * The constants are grouped by the result category or subcategory they report under, and the
 * comment above a group names that category.
 */
public enum ResultEntryOperation {

    //The ResultEntryOperation names are grouped together under their respective ResultEntryCategory names or subcategories
   
	/** ReportEntryCategory Assessment Operation Errors*/
    PRECHECK_OPERATION_ERROR("Assessment Operation Error"),
    
    /**ResultEntryCategory 7-Mode Reachability **/
    PRECHECK_7MODE_REACHABLITY("7-Mode Reachablity"),

    /** ReportEntryCategory 7-Mode Data ONTAP Version **/
    PRECHECK_7MODE_VERSION("7-Mode Data ONTAP Version"),

    /** ReportEntryCategory 7-Mode vFiler Information. **/
    PRECHECK_7MODE_VFILER_EXISTANCE("7-Mode vFiler Existance"),
    /**
     * Reported together with PRECHECK_7MODE_VFILER_EXISTANCE under the vFiler information
     * category. Existence and state are kept as separate entries, so a result can name which of
     * the two checks produced it.
     */
    PRECHECK_7MODE_VFILER_STATE("7-Mode vFiler State"),

    /**ResultEntryCategory 7-Mode Volume Details**/
    PRECHECK_7MODE_COLLECT_VOLUME_DETAILS("7-Mode Volume Details"),
    /**Not ontap9 ready subcheck: 7-Mode Traditional Volume(s)**/
    PRECHECK_7MODE_TRADITIONAL_VOLUME("Traditional Volume"),      
    /**Not ontap9 ready subcheck: 7-Mode Volume(s) with Offline State **/
    PRECHECK_7MODE_OFFLINE_VOLUME("Offline Volume"),              
    /**Not ontap9 ready subcheck: 7-Mode Volume(s) with Restricted State**/
    PRECHECK_7MODE_RESTRICTED_VOLUME("Restricted Volume"),        
    /**Not ontap9 ready subcheck: 7-Mode Volume(s) with snaplock**/
    PRECHECK_7MODE_SNAPLOCK_VOLUME("Snaplock Volume"),            
    /**Not ontap9 ready subcheck: 7-Mode Volume(s) with unknown state or type**/
    PRECHECK_7MODE_UNKNOWN_VOLUME("Unknown Volume"),              
    /**Not ontap9 ready subcheck: 7-Mode Volume(s) with inconsistent state**/
    PRECHECK_7MODE_INCONSISTENT_VOLUME("Inconsistent Volume"),    
    /**Not ontap9 ready subcheck: 7-Mode Volume(s) that are File Guaranteed**/
    PRECHECK_7MODE_FILE_GUARANTEED_VOLUME("File Guaranteed Volume"), 
    /**Not ontap9 ready subcheck: 7-Mode Volume(s) with FlexCache Volumes**/
    PRECHECK_7MODE_FLEXCACHE_VOLUME("FlexCache Volume"), 
    /**Not ontap9 ready subcheck: 7-Mode Volume(s) requiring Directory Conversion**/
    PRECHECK_7MODE_DIR_CONVERSION("Non-Unicode Directory Conversion"),        
    
    /**ResultEntryCategory 7-Mode Volume Options **/
    PRECHECK_7MODE_COLLECT_VOLUME_OPTIONS("7-Mode Volume Options"),           
    /**ReportSubCategory no_i2p Option**/
    PRECHECK_7MODE_NOI2P_VOLUME_OPTION("no_i2p Option"), 
    /**ReportSubCategory nvfail Option**/
    PRECHECK_7MODE_NVFAIL_VOLUME_OPTION("nvfail Option"),
    /**Not ontap9 ready subcheck: Volume(s) that has the 'svo_enable' option (Cluster-Mode Vol Option is 'svo_enable_performance')**/
    PRECHECK_7MODE_SVO_VOLUME_OPTION("svo Option"),            
    
    /**ReportSubCategory 32-bit Volumes**/
    PRECHECK_7MODE_32BIT_VOLUMES("32-bit Volumes"),        
    /**
     * These entries have no comment of their own. They fall under the 32-bit volumes subcategory
     * above until the Qtree Information category begins.
     */
    PRECHECK_7MODE_32BIT_SNAPSHOT_VOLUMES("32-bit Snapshots"),         
    /**
     * The summary covers both deduplication and compression, so one result entry stands for either
     * feature.
     */
    PRECHECK_7MODE_COMPRESSION_VOLUME("Deduplication or Compression"),              
    /**
     * The summary text and the constant name describe the same check in different words. Match
     * results by the constant, not by the summary text.
     */
    PRECHECK_7MODE_QUOTA_QTREE_COMMA("Unsupported Quota Entries"),    
    /**
     * The summary is shown as written, so any change to it shows up directly in reports.
     */
    PRECHECK_7MODE_QTREE_OWNING_VFILER("Qtree Owning vFiler Unit"),   
    /**
     * Qtree SnapMirror and SnapVault are reported as separate operations, even though both deal
     * with replication relationships.
     */
    PRECHECK_7MODE_QSM("Qtree SnapMirror"),                        
    /**
     * This is the last entry before the Qtree Information category begins.
     */
    PRECHECK_7MODE_SNAPVAULT("SnapVault Relationships"),
    /** ResultEntryCategory Identify Snapshots, Quotas, Qtrees, etc.**/
    PRECHECK_7MODE_QTREE_INFO("Qtree Information"),  
    /** Not ontap9 ready subcheck: FlexClone Volumes**/
    PRECHECK_7MODE_FLEXCLONE_VOLUME("FlexClone Volumes"),
    
    
    
    /**Resultentry category CIFS**/
    
    /**ResultEntryCategory CIFS Symlink **/
    PRECHECK_7MODE_CIFS_SYMLINK("CIFS Symlink"),                      
    /**ResultEntryCategory CIFS Symlink Boundary **/
    PRECHECK_7MODE_CIFS_SHARE_BOUNDARY("CIFS Share Symlink Boundary"),             
    /**ResultEntryCategory CIFS LM Compatibility Level **/
    PRECHECK_7MODE_CIFS_LM_COMPATIBILITY_LEVEL("CIFS LM Authentication"),  
    /**ResultEntryCategory CIFS Share Force group **/
    PRECHECK_7MODE_CIFS_SHARE_FORCEGROUP("CIFS Share Forcegroup Attribute"),     
    /**Resultentry subcategory CIFS share with UNIX users or groups ACLs**/
    PRECHECK_7MODE_CIFS_SHARE_UNIX_USERS_GROUPS_ACLS("CIFS Share UNIX users or groups ACLs"),
    /**ResultEntryCategory CIFS share with show snapshot option **/
    PRECHECK_7MODE_CIFS_SHARE_SHOW_SNAPSHOT("CIFS Share Show Snapshot Attribute"),             
    /**ResultEntryCategory CIFS share ACL's with UNIX permissions **/
    PRECHECK_7MODE_CIFS_SHARE_ACLS_UNIX_PERMISSIONS("CIFS Share ACLs with UNIX permissions"),    
    /**ResultEntryCategory CIFS share maxusers option**/
    PRECHECK_7MODE_CIFS_SHARE_MAXUSERS("CIFS Share Maxusers Attribute"), 
    /** Not ontap9 ready sub  check: Volumes with Storage Level Access Guard**/
    PRECHECK_CDOT_CIFS_SLAG_VOLUME("Volumes with Storage Level Access Guard"),      
    /** Not ontap9 ready Check: Qtrees with Storage Level Access Guard**/
    PRECHECK_CDOT_CIFS_SLAG_QTREE("Qtrees with Storage Level Access Guard"),   
    /** ResultEntryCategory: Volumes with Character Mapping**/
    PRECHECK_CDOT_CIFS_CHARMAP("Volumes with character mapping"),    
    /** ResultEntryCategory: Virus Scan**/
    PRECHECK_CDOT_CIFS_VSCAN("Virus Scan"),               
    /**
     * The entries from here to the next comment carry no subcategory comment. They still belong to
     * the CIFS category that starts above.
     */
    PRECHECK_7MODE_CIFS_AUTHENTICATION("CIFS Server Authentication method"),      
    /**
     * The summary says the check is limited to widelink entries that involve qtrees.
     */
    PRECHECK_7MODE_CIFS_WIDELINK_ENTRIES("CIFS Widelink Entries with Qtrees"), 
    /**
     * The summary says only usermap entries with an unsupported configuration are reported.
     */
    PRECHECK_7MODE_CIFS_USERMAP_ENTRIES("CIFS Usermap Entries with Unsupported configuration"),   
    /**
     * The CDOT prefix is mixed in with 7MODE entries in the same category. The prefix does not
     * decide the grouping.
     */
    PRECHECK_CDOT_CIFS_NETBIOS_ALIASES("NetBIOS Aliases"),                  
    /**
     * The summary is the text shown to the user. The constant name is the key used in code.
     */
    PRECHECK_7MODE_CIFS_HOMEDIR_PATHS("CIFS Home directory paths"),             
    /**
     * These CIFS option checks each get their own operation, so every option can be reported on
     * its own.
     */
    PRECHECK_7MODE_CIFS_SHARE_ACCESS_RESTRICTION("CIFS Share Access Restriction"),            
    /**
     * Keep each summary unique within the CIFS group so the report rows can be told apart.
     */
    PRECHECK_7MODE_CIFS_SMB_SIGNING("CIFS SMB Signing"),                     
    /**
     * This is the second CDOT-prefixed entry inside the CIFS group.
     */
    PRECHECK_CDOT_CIFS_RESTRICT_ANONYMOUS("CIFS Restrict Anonymous"),           
    /**
     * The CIFS option checks continue below without separate subcategory comments.
     */
    PRECHECK_7MODE_CIFS_GPO("CIFS GPO Settings"),                            
    /**
     * Reported as its own CIFS result entry.
     */
    PRECHECK_7MODE_CIFS_BYPASS_TRAVERSE("CIFS Bypass Traverse Check"),             
    /**
     * The constant name mentions NFS root access, but the entry is listed under CIFS.
     */
    PRECHECK_7MODE_CIFS_NFS_ROOT_ACCESS("CIFS Ignore ACL for NFS root Access"),            
    /**
     * The check on user permissions and the check on group permissions (next entry) are reported
     * apart.
     */
    PRECHECK_7MODE_CIFS_PERM_CHECK("CIFS Permission Check"),                    
    /**
     * Group counterpart of PRECHECK_7MODE_CIFS_PERM_CHECK.
     */
    PRECHECK_7MODE_CIFS_PERM_CHECK_GID("CIFS Group Permission Check"),                
    /**
     * Reported as a separate CIFS entry.
     */
    PRECHECK_7MODE_CIFS_UNIX_SECURITY("CIFS Preserve UNIX Security"),              
    /**
     * Reported as a separate CIFS entry.
     */
    PRECHECK_7MODE_CIFS_SAVE_CASE("CIFS Save Case"),                      
    /**
     * Reported as a separate CIFS entry.
     */
    PRECHECK_7MODE_CIFS_SCOPE("CIFS Scope"),                             
    /**
     * This is the last entry before the Server Password Change subcategory comment.
     */
    PRECHECK_7MODE_CIFS_SMB2_CLIENT("CIFS SMB2 Client"),                      
    /**Result entry sub category:CIFS Server Password Change**/
    PRECHECK_7MODE_CIFS_PASSWD_PERIODIC_CHANGE("CIFS Server Password Change"),  
    /**
     * The summary names LDAP, but the entry sits in the CIFS group. The constant name keeps the
     * CIFS prefix.
     */
    PRECHECK_7MODE_CIFS_LDAP_USERMAP_LOOKUP("LDAP asymmetric Usermap Lookup"),       
    /**
     * Reported as a separate CIFS entry.
     */
    PRECHECK_7MODE_CIFS_SEARCH_DOMAINS("CIFS Search Domains"),
    /**Result entry sub category:CIFS Audit Management Events**/
    PRECHECK_7MODE_CIFS_AUDIT_MGMT_EVENTS("CIFS Audit Management Events"),      
    /**Result entry sub category:CIFS Audit Liveview**/    
    PRECHECK_7MODE_CIFS_AUDIT_LIVEVIEW("CIFS Audit Liveview"),   
    /**
     * The summary text is shown to users exactly as written here.
     */
    PRECHECK_7MODE_CIFS_HOMEDIRS_ADMIN("Adminsitrator Home directories Access"),     
    /**
     * The CIFS entries from here on carry no subcategory comments.
     */
    PRECHECK_7MODE_CIFS_GUEST_ACCOUNT("CIFS Guest Account"),   
    /**
     * Reported as a separate CIFS entry.
     */
    PRECHECK_7MODE_CIFS_FPOLICY("CIFS FPolicy"),                             
    /**
     * Reported as a separate CIFS entry.
     */
    PRECHECK_7MODE_CIFS_PROTOCOL("CIFS Protocol"),                          
    /**
     * Reported as a separate CIFS entry.
     */
    PRECHECK_7MODE_CIFS_LICENSE("CIFS License"),                            
    /**
     * The server configuration check and the server status check (next entry) are kept apart.
     */
    PRECHECK_7MODE_CIFS_SERVER_CONFIG("CIFS Server Configuration"),                
    /**
     * Reported as a separate CIFS entry.
     */
    PRECHECK_7MODE_CIFS_SERVER_STATUS("CIFS Server Status"),                
    /**
     * Reported as a separate CIFS entry.
     */
    PRECHECK_7MODE_CIFS_SMB_BRANCHCACHE("CIFS BranchCache"),                     
    /**
     * CIFS over IPv6 is separate from PRECHECK_7MODE_NFS_IPV6 and PRECHECK_7MODE_SCON_IP_V6.
     */
    PRECHECK_7MODE_CIFS_IPV6("CIFS over IPv6"),                                    
    /**
     * This entry and the next are NFS audit checks that keep the CIFS constant prefix.
     */
    PRECHECK_7MODE_CIFS_AUDIT_NFS_FILE("Filter file for NFS Auditing"),         
    /**
     * Reported as a separate entry.
     */
    PRECHECK_7MODE_CIFS_NFS_AUDIT("NFS Audit"),                                
    /**
     * Logon events and file access events (next entry) are audited and reported as separate
     * entries.
     */
    PRECHECK_7MODE_CIFS_AUDIT_LOGON_EVENTS("CIFS Audit Logon Events"),               
    /**
     * Reported as a separate CIFS audit entry.
     */
    PRECHECK_7MODE_CIFS_AUDIT_FILEACCESS("CIFS Audit File Access Events"),            
    /**
     * Reported as a separate CIFS entry.
     */
    PRECHECK_7MODE_CIFS_NETBIOS_OVER_TCP("NetBIOS over TCP"),                 
    /**
     * Reported as a separate CIFS entry.
     */
    PRECHECK_7MODE_CIFS_DUP_DETECTION("Duplicate CIFS sessions detection"),            
    /**
     * Reported as a separate CIFS entry.
     */
    PRECHECK_7MODE_CIFS_PER_CLIENT_STAT("CIFS per client statistics"),               
    /**
     * The summary spells out the limit being checked, so the constant name can stay short.
     */
    PRECHECK_7MODE_CIFS_MAX_MPX("Maximum number of CIFS requests per TCP connection"),            
    /**
     * This is the last 7MODE CIFS entry before the sector size subcategory.
     */
    PRECHECK_7MODE_CIFS_ADMIN_PRIV_MAP("Default mapping of users with NT administrative privilege"), 
    /**Result entry subcategory:CIFS File System Sector Size**/
    PRECHECK_CIFS_FILE_SYSTEM_SECTOR_SIZE("CIFS File System Sector Size"),                
    
    
    /**Resultentry category  SAN LUNs check **/
    /**Result entry sub category: SAN LUNs present check **/
    PRECHECK_7MODE_SAN_LUN_PRESENT("SAN LUNs Present"),                        
    /**
     * The SAN LUN entries from here on belong to the SAN LUNs category started above.
     */
    PRECHECK_7MODE_SAN_LUN_SHARE("LUN shared over NFS"),                          
    /**
     * Reported as a separate SAN entry.
     */
    PRECHECK_7MODE_SAN_LUN_OSTYPE("LUN OS Types"),                            
    /**
     * Reported as a separate SAN entry.
     */
    PRECHECK_7MODE_SAN_LUN_ATTRIBUTES("LUN Attributes"),                         
    /**
     * The summary names the snapshot backing as the condition being checked.
     */
    PRECHECK_7MODE_SAN_LUNCLONE("LUN clone backed by a snapshot"),                   
    /**
     * The summary text is shown exactly as written here.
     */
    PRECHECK_7MODE_SAN_PORTSET_BIND("Igroups bound to porset"),                      
    /**Result entry sub category:SnapManager or SnapDrive **/
    PRECHECK_7MODE_SNAPMANAGER_PRODUCT_USERS("Connected hosts running SnapDrive or SnapManager products"), 
                          
    
    /** Resulteentry category Meto Cluster check **/
    PRECHECK_7MODE_METROCLUSTER_CONFIGURATION("Metro Cluster Configuration"),  
    /**
     * Belongs to the Metro Cluster category that starts just above.
     */
    PRECHECK_7MODE_METROCLUSTER_SUBNET("Partner Node with a different subnet"),
    /**Result entry sub category: Configured preferred port to carry traffic**/
    PRECHECK_7MODE_METROCLUSTER_PREFERRED_PORT("Configured preferred port to carry traffic"),
    /**Result entry sub category: Unmirrored aggregate check**/
    PRECHECK_7MODE_METROCLUSTER_UNMIRRORED_AGGR("Unmirrored aggregate check"),  
    
    /**Resulteentry category  S-Con Miscellaneous Module Check **/
    /**Result entry sub category: IPV6 **/
    PRECHECK_7MODE_SCON_IP_V6("IP V6"),                            
    /**Result entry sub category: IP IPSec **/
    PRECHECK_7MODE_SCON_IP_IPSEC("IP IPSec"),                         
    /**Result entry sub category:RIP Status **/
    PRECHECK_7MODE_SCON_RIP_STATUS("RIP Status"),                       
    /**Result entry sub category: Virtual LAN **/
    PRECHECK_7MODE_SCON_VIRTUAL_LAN("Virtual LAN"),                        
    /**
     * Belongs to the S-Con miscellaneous category.
     */
    PRECHECK_7MODE_SCON_INTERFACE_GROUPS("Interface Groups"),                   
    /**Result entry sub category: VLAN Ifgroup **/
    PRECHECK_7MODE_SCON_VLAN_IFGROUP("VLAN Ifgroup"),                       
    /**Result entry sub category: Virutal IP **/
    PRECHECK_7MODE_SCON_VIRTUAL_IP("Virutal IP"),                         
    /**Result entry sub category: GVRP Check **/
    PRECHECK_7MODE_SCON_GVRP_CHECK("GVRP Check"),                       
    /**Result entry sub category: RTFO Check **/
    PRECHECK_7MODE_SCON_RTFO_CHECK("RTFO Check"),                       
    /**Result entry sub category: Ifgrps Second Level Check **/
    PRECHECK_7MODE_SCON_IFGRPS_SECOND_LEVEL_CHECK("Ifgrps Second Level Check"),
    /**Result entry sub category: TFTP Check **/
    PRECHECK_7MODE_SCON_TFTP_CHECK("TFTP Check"),                      
    /**Result entry sub category: SFTP Check **/
    PRECHECK_7MODE_SCON_SFTP_CHECK("SFTP Check"),                      
    /**
     * This is the last entry in the S-Con miscellaneous category.
     */
    PRECHECK_7MODE_SCON_IP_OPTIONS("7-Mode IP Options"),                         
    
    
    /**Resulteentry category  7-Mode DPG Configurations. **/
    
    /**Result entry sub category: Replication Throttle **/
    PRECHECK_7MODE_DPG_REPLICATION_THROTTLE("Replication Throttle"),               
    /**Result entry sub category: SnapMirror Window Size**/
    PRECHECK_7MODE_DPG_SNAPMIRROR_WINDOW_SIZE("SnapMirror Window Size"),            
    /**Result entry sub category: SnapMirror Check IP**/
    PRECHECK_7MODE_DPG_SNAPMIRROR_CHECK_IP("SnapMirror Check IP"),                
    /**Result entry sub category: SnapMirror Delayed Acks*/
    PRECHECK_7MODE_DPG_SNAPMIRROR_DELAYED_ACKS("SnapMirror Delayed Acks"),           
    /**
     * Belongs to the DPG configurations category.
     */
    PRECHECK_7MODE_DPG_SNAPMIRROR_VOLUME_LOCAL_NWK_BYPASS("SnapMirror Volume Local NWK Bypass"), 
    /**Result entry sub category: SnapMirror Check**/
    PRECHECK_7MODE_DPG_SNAPMIRROR("SnapMirror Check"),                       
    /**
     * The DPG checks continue here without subcategory comments.
     */
    PRECHECK_7MODE_DPG_SNAPMIRROR_LICENSE("SnapMirror License Check"),             
    /**
     * This DPG SnapVault check is separate from PRECHECK_7MODE_SNAPVAULT above.
     */
    PRECHECK_7MODE_DPG_SNAPVAULT("SnapVault Check"),                        
    /**
     * Reported as a separate DPG entry.
     */
    PRECHECK_7MODE_DPG_NDMP_CHECK("NDMP Check"),                            
    /**
     * The parsing of the conf file and the check of its config arguments (next entry) are reported
     * apart.
     */
    PRECHECK_7MODE_DPG_SNAPMIRROR_CONF_FILE_PARSE("SnapMirror Conf File Parsing"),    
    /**
     * This is the last DPG entry before SnapMirror Sync Schedule.
     */
    PRECHECK_7MODE_DPG_SNAPMIRROR_CONFIG_ARG("SnapMirror Config Arg Check"),        
    /**Result entry sub category:SnapMirror Sync Schedule**/    
    PRECHECK_7MODE_SNAPMIRROR_SYNC_SCHEDULE("SnapMirror Sync Schedule"),            
    
    /**Resulteentry category Version check**/
    PRECHECK_VERSION_CHECK("Version check"),                      
    
    /**Resulteentry category NFS check**/
    /**Result entry sub category: NFS License**/
    PRECHECK_7MODE_NFS_LICENSE("NFS License"),                           
    /**Result entry sub category: NFS Protocol**/
    PRECHECK_7MODE_NFS_ALLOW_PROTOCOL("NFS Protocol"),                        
    /**
     * The entries from here to the NS category belong to the NFS check category.
     */
    PRECHECK_7MODE_NFS_NETGROUP_STRICT("Netgroup strict verification"),           
    /**
     * Reported as a separate NFS entry.
     */
    PRECHECK_7MODE_NFS_SUBDOMAIN("NFS Subdomains"),                          
    /**
     * Sub-volume exports and sub-directory or file exports (next entry) are reported apart.
     */
    PRECHECK_7MODE_NFS_SUBVOLUME_EXPORTS("NFS Sub volume exports"),                 
    /**
     * Reported as a separate NFS entry.
     */
    PRECHECK_7MODE_NFS_SUB_DIRECTORY_EXPORTS("NFS Sub Directory/File Level exports"),        
    /**
     * Reported as a separate NFS entry.
     */
    PRECHECK_7MODE_NFS_EXPORTS_NEGATION("NFS Exports with Negation"),                
    /**
     * Reported as a separate NFS entry.
     */
    PRECHECK_7MODE_NFS_EXPORTS_SECURITY_STYLE("NFS Exports Security styles"),            
    /**
     * This is the general exports entry. The more specific export checks sit around it.
     */
    PRECHECK_7MODE_NFS_EXPORTS("NFS Exports"),                              
    /**
     * Reported as a separate NFS entry.
     */
    PRECHECK_7MODE_NFS_EXPORTS_ACTUAL_PATH("NFS Exports with Actual Paths"),               
    /**
     * Reported as a separate NFS entry.
     */
    PRECHECK_7MODE_NFS_NAMED_ATTRIBUTES("NFS Named Attributes"),                  
    /**
     * Reported as a separate NFS entry.
     */
    PRECHECK_7MODE_NFS_SHOWMOUNT("NFS showmount"),                             
    /**
     * Reported as a separate NFS entry.
     */
    PRECHECK_7MODE_NFS_EXPORTS_FENCING("NFS Exports Fencing"),                   
    /**
     * Reported as a separate NFS entry.
     */
    PRECHECK_7MODE_NFS_V4_MAX_ACES("NFSv4 Maximum ACEs in ACL"),                  
    /**
     * Reported as a separate NFS entry.
     */
    PRECHECK_7MODE_NFS_EXPORTS_ACCESS("NFS Exports Access Permissions"),             
    /**
     * Reported as a separate NFS entry.
     */
    PRECHECK_7MODE_NFS_WEB_NFS("NFS WebNFS"),                                 
    /**
     * Reported as a separate NFS entry.
     */
    PRECHECK_7MODE_NFS_PCNFSD("NFS PC-NFS protocol"),                          
    /**
     * Reported as a separate NFS entry.
     */
    PRECHECK_7MODE_NFS_RPCSEC_TRACE("NFS Tracing"),                         
    /**
     * Reported as a separate NFS entry.
     */
    PRECHECK_7MODE_NFS_AUTHSYS_EXTENDED_GROUPS("NFS Extended AUTH_SYS"),            
    /**
     * Reported as a separate NFS entry.
     */
    PRECHECK_7MODE_NFS_NLM_TRACE("NLM Tracing"),                              
    /**
     * The NLM, NSM and MOUNTD port checks each have a TCP entry and a UDP entry, six entries in
     * total.
     */
    PRECHECK_7MODE_NFS_NLM_TCP_PORT("NLM RPC Service TCP Port"),                  
    /**
     * UDP counterpart of PRECHECK_7MODE_NFS_NLM_TCP_PORT.
     */
    PRECHECK_7MODE_NFS_NLM_UDP_PORT("NLM RPC Service UDP Port"),                  
    /**
     * Reported as a separate NFS entry.
     */
    PRECHECK_7MODE_NFS_NSM_TCP_PORT("NSM RPC Service TCP Port"),                  
    /**
     * UDP counterpart of PRECHECK_7MODE_NFS_NSM_TCP_PORT.
     */
    PRECHECK_7MODE_NFS_NSM_UDP_PORT("NSM RPC Service UDP Port"),                  
    /**
     * Reported as a separate NFS entry.
     */
    PRECHECK_7MODE_NFS_MOUNTD_TCP_PORT("MOUNTD RPC Service TCP Port"),              
    /**
     * UDP counterpart of PRECHECK_7MODE_NFS_MOUNTD_TCP_PORT.
     */
    PRECHECK_7MODE_NFS_MOUNTD_UDP_PORT("MOUNTD RPC Service UDP Port"),              
    /**
     * The high watermark and low watermark (next entry) are reported as separate entries.
     */
    PRECHECK_7MODE_NFS_TX_FLOWCONTROL_HIGH_MARK("Tx flow control high watermark"),      
    /**
     * Low counterpart of PRECHECK_7MODE_NFS_TX_FLOWCONTROL_HIGH_MARK.
     */
    PRECHECK_7MODE_NFS_TX_FLOWCONTROL_LOW_MARK("Tx flow control low watermark"),       
    /**
     * Reported as a separate NFS entry.
     */
    PRECHECK_7MODE_NFS_MOUNTD_TRACE("Mount requests logging"),                     
    /**
     * Reported as a separate NFS entry.
     */
    PRECHECK_7MODE_NFS_BAD_CLIENT_RESET_TIME("NFS Bad client Reset time"),              
    /**
     * Reported as a separate NFS entry.
     */
    PRECHECK_7MODE_NFS_V4_SECURE_CALLBACK("NFSv4 Secure Callback"),                 
    /**
     * Reported as a separate NFS entry.
     */
    PRECHECK_7MODE_NFS_V4_ID_ALLOW_NUMERICS("NFSv4 Allow Numerics"),                 
    /**
     * The summary reads "Flow Control" while the constant name says SENDQ_MAX. Both refer to the
     * same entry.
     */
    PRECHECK_7MODE_NFS_SENDQ_MAX("NFS Flow Control"),                           
    /**
     * Reported as a separate NFS entry.
     */
    PRECHECK_7MODE_NFS_V3_DROP_CONN("NFS Connection Drop"),                     
    /**
     * Reported as a separate NFS entry.
     */
    PRECHECK_7MODE_NFS_V2_ENABLE("NFSv2 Enable"),                             
    /**
     * Reported as a separate NFS entry.
     */
    PRECHECK_7MODE_NFS_PERSISTENT_EXPORTS("NFS Persistent Exports"),                 
    /**
     * Reported as a separate NFS entry.
     */
    PRECHECK_7MODE_NFS_EXPORTS_IPV6("NFS Exports with IPv6 Addresses"),                
    /**
     * Reported as a separate NFS entry.
     */
    PRECHECK_7MODE_NFS_UNEXPORTED_VOLUMES("Unexported Volumes"),                   
    /**
     * Reported as a separate NFS entry.
     */
    PRECHECK_7MODE_NFS_QTREE_EXPORTS_BEHAVIOR_DIFFERENCE("NFS Qtree Exports Behavior Difference"),
    /**
     * Reported as a separate NFS entry.
     */
    PRECHECK_7MODE_NFS_IPV6("NFS over IPv6"),                                 
    /**
     * Reported as a separate NFS entry.
     */
    PRECHECK_7MODE_NFS_V4_ID_DOMAIN("NFSv4 Domain ID"),                           
    /**
     * Reported as a separate NFS entry.
     */
    PRECHECK_7MODE_NFS_PER_CLIENT_STATISTICS("NFS per Client Statistics"),               
    /**
     * Reported as a separate NFS entry.
     */
    PRECHECK_7MODE_NFS_V4_ACL_PRESERVE("NFSv4 ACL Preserve"),                      
    /**
     * This is the last entry before the NS check category.
     */
    PRECHECK_7MODE_FILE_MOVE_ACROSS_QTREES("File Move Across Qtrees"),               
    
    /**Resultentry category NS check**/
    PRECHECK_7MODE_NS_DATABASE_VALIDATION("Nameservices Database Validation"),
    /**
     * The entries up to the SNMP category belong to the NS check category.
     */
    PRECHECK_7MODE_NS_FILE_VALIDATION("Nameservices Config File Validation"),            
    /**
     * Reported as a separate NS entry.
     */
    PRECHECK_7MODE_NS_GROUP_FILE_CACHE("NIS Group File Caching"),                  
    /**
     * Reported as a separate NS entry.
     */
    PRECHECK_7MODE_NS_NIS_SERVERS("NIS Servers"),                             
    /**
     * Reported as a separate NS entry.
     */
    PRECHECK_7MODE_NS_NIS_CONFIGURATION("NIS Configuration"),                      
    /**
     * Reported as a separate NS entry.
     */
    PRECHECK_7MODE_NS_NSSWITCH_CONFIGURATION("Nsswitch Configuration"),                
    /**
     * Reported as a separate NS entry.
     */
    PRECHECK_7MODE_NS_NETGROUP_CONFIGURATION("Netgroup Configuration"),                
    /**
     * Reported as a separate NS entry.
     */
    PRECHECK_7MODE_NS_DNS_CONFIGURATION("DNS Configuration"),                       
    /**
     * Reported as a separate NS entry.
     */
    PRECHECK_7MODE_NS_LDAP_MULTI_DN("LDAP Multi DN option"),                      
    /**
     * Reported as a separate NS entry.
     */
    PRECHECK_7MODE_NS_LDAP_USERMAP("LDAP Usermap"),                           
    /**
     * Reported as a separate NS entry.
     */
    PRECHECK_7MODE_NS_DNS_CACHE("DNS Cache"),                               
    /**
     * Reported as a separate NS entry.
     */
    PRECHECK_7MODE_NS_DYNAMIC_DNS("Dynamic DNS"),                             
    /**
     * Reported as a separate NS entry.
     */
    PRECHECK_7MODE_NS_NETGROUP_DOMAIN_SEARCH("Netgroup Domain Search"),                
    /**
     * The summary mentions Netgroup, but the constant name is NIS_DOMAIN_NAME.
     */
    PRECHECK_7MODE_NS_NIS_DOMAIN_NAME("Netgroup NIS Domain Name"),                 
    /**
     * Reported as a separate NS entry.
     */
    PRECHECK_7MODE_NS_NIS_SLAVE("NIS Slave"),                                 
    /**
     * Reported as a separate NS entry.
     */
    PRECHECK_7MODE_NS_LDAP_SSL("LDAP SSL"),                                   
    /**
     * Reported as a separate NS entry.
     */
    PRECHECK_7MODE_NS_LDAP_SEALING_SIGNING("LDAP Sealing and Signing"),                
    /**
     * Reported as a separate NS entry.
     */
    PRECHECK_7MODE_NS_LDAP_CONFIGURATION("LDAP Configuration"),                    
    /**
     * This is the last NS entry.
     */
    PRECHECK_7MODE_NS_LDAP_PASSWD("LDAP Password"),                           
    
    /**Result entry category: SNMP Enable Check**/
    PRECHECK_7MODE_SNMP_ENABLE_CHECK("SNMP Enable"),
    
    /**Result entry subcategory: 7-Mode RBAC Role**/
    PRECHECK_7MODE_RBAC_ROLE("7-Mode RBAC Role"),
    

    /**
     * The semicolon ends the constant list. Add new constants above it.
     */
    ;
	
	/**
	 * Set once by the constructor and never reassigned in this code.
	 */
	private String summary;


  /**
   * Enum constructors are implicitly private. Each constant supplies its own summary.
   */
  private ResultEntryOperation(String summary) {
      this.summary = summary;
    }

  /**
   * Returns the summary string passed in for this constant.
   */
  public String getSummaryDescription() {
        return summary;
    }
}
