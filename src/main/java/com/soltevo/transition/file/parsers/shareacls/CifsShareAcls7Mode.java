/*
 * Collects parsed CIFS share records into lookup maps keyed by mount path and by share name, and
 * gathers each ACL entry whose trimmed user name starts with "S-" into a set. addShareAcls fills
 * the three share maps together, so one call keeps them in step. The name2sid and sid2name maps
 * are only handed out through their getters and are not filled in this class.
 */
package com.soltevo.transition.file.parsers.shareacls;

import com.soltevo.ontap.api.cifs.AccessRightsInfo;
import com.soltevo.ontap.api.cifs.CifsShareAclInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class CifsShareAcls7Mode {
    private final transient Map<String, String> cifsMountPath2ShareNameMap = new HashMap<>();
    private final transient Map<String, CifsShareAclInfo> cifsShareName2SharesDataMap = new HashMap<>();
    private final transient Map<String, String> cifsShareName2MountPathMap = new HashMap<>();
    /**
     * Filled by callers through getName2sid and getSid2name, never by addShareAcls.
     */
    private final transient Map<String,String> name2sid = new HashMap<>();
    private final transient Map<String,String> sid2name = new HashMap<>();
    private final transient Set<String> cifsSIDSet = new HashSet<>();

    public Map<String, String> getCifsMountPath2ShareNameMap() {
        return cifsMountPath2ShareNameMap;
    }

    public Map<String, CifsShareAclInfo> getCifsShareName2SharesDataMap() {
        return cifsShareName2SharesDataMap;
    }

    public Map<String, String> getCifsShareName2MountPathMap() {
        return cifsShareName2MountPathMap;
    }

    public Map<String, String> getName2sid() {
        return name2sid;
    }

    public Map<String, String> getSid2name() {
        return sid2name;
    }

    public Set<String> getCifsSIDSet() {
        return cifsSIDSet;
    }

    /**
     * A later call with the same share name or mount path replaces the earlier value in that map,
     * so the three maps agree only while both keys are unique.
     */
    public void addShareAcls(CifsShareAclInfo shareInfo, String mountPath) {
        String shareName = shareInfo.getShareName();
        cifsMountPath2ShareNameMap.put(mountPath, shareName);
        cifsShareName2SharesDataMap.put(shareName, shareInfo);
        cifsShareName2MountPathMap.put(shareName, mountPath);
        // The ACL list must be non-null; the parser always sets a fresh list before adding
        // entries.
        for(AccessRightsInfo rights : shareInfo.getUserAclInfo() ) {
            if ( StringUtils.isNotBlank(rights.getUserName()) ) {
                String sid = rights.getUserName().trim();
                // A name such as " S-1-5-32 " trims to "S-1-5-32" and is added; a plain account
                // name or a blank user name is skipped.
                if ( sid.startsWith("S-") ) {
                    cifsSIDSet.add(sid);
                }
            }
        }
    }
}
