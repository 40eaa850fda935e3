/*
 * Enum of message keys, each constant tied to one property name in the resource bundle named by
 * the annotation. localize hands the constant and its arguments to MessageBundle, and parseKey
 * maps a property name back to its constant. The enum holds no state beyond each constant's fixed
 * property name.
 */
package com.soltevo.transition.operations.nfs;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/operations/nfs/transition-operations-nfs-messages")
public enum MsgKey implements MessageKey {

    /**
     * Property names should stay unique. parseKey returns the first constant with a matching name,
     * so a duplicate name would hide the later constant.
     */
    ALL_NFS_MODIFY_TRANSLATED_CLI("all.nfs.modify.translated.cli"),
    ALL_NFS_MODIFY_TRANSLATED_CLI_WITHOUT_ZAPICLIS("all.nfs.modify.translated.cli.without.zapiclis"),
    NFS_DEFAULT_WIN_USER_ZAPI_AVAILABLE("nfs.default.win.user.zapi.available"),
    NFS_IPV6_ENABLE("nfs.ipv6.enable"),
    NFS_MOUNT_ROOTONLY("nfs.mount_rootonly"),
    NFS_PER_CLIENT_STATS_ENABLE("nfs.per_client_stats.enable"),
    NFS_PNFS_DISABLE("nfs.pnfs.disable"),
    NFS_RESPONSE_TRACE("nfs.response.trace"),
    NFS_RESPONSE_TRIGGER("nfs.response.trigger"),
    NFS_RPCSEC_CTX_HIGH_ZAPI_AVAILABLE("nfs.rpcsec.ctx.high.zapi.available"),
    NFS_RPCSEC_CTX_IDLE_ZAPI_AVAILABLE("nfs.rpcsec.ctx.idle.zapi.available"),
    NFS_TCP_ENABLE("nfs.tcp.enable"),
    NFS_TCP_XFERSIZE("nfs.tcp.xfersize"),
    NFS_UDP_ENABLE("nfs.udp.enable"),
    NFS_UDP_XFERSIZE("nfs.udp.xfersize"),
    NFS_V3_ENABLE_ZAPI_AVAILABLE("nfs.v3.enable.zapi.available"),
    NFS_V4_ACL_ENABLE_ZAPI_AVAILABLE("nfs.v4.acl.enable.zapi.available"),
    NFS_V4_ACL_MAX_ACES("nfs.v4.acl.max.aces"),
    NFS_V4_ENABLE_ZAPI_AVAILABLE("nfs.v4.enable.zapi.available"),
    NFS_V4_ID_DOMAIN_ZAPI_AVAILABLE("nfs.v4.id.domain.zapi.available"),
    NFS_V4_READ_DELEGATION_ZAPI_AVAILABLE("nfs.v4.read_delegation.zapi.available"),
    NFS_V4_REPLY_DROP("nfs.v4.reply_drop"),
    NFS_V4_SNAPSHOT_ACTIVE_FSID_ENABLE_ZAPI_AVAILABLE("nfs.v4.snapshot.active.fsid.enable.zapi.available"),
    NFS_V4_WRITE_DELEGATION_ZAPI_AVAILABLE("nfs.v4.write_delegation.zapi.available"),
    NFS_VSTORAGE_ENABLE_ZAPI_AVAILABLE("nfs.vstorage.enable.zapi.available");

    private final String propertyName;

    private MsgKey(String propertyName) {
        this.propertyName = propertyName;
    }

    /* (non-Javadoc)
     * @see com.soltevo.common.logging.MessageKey#getPropertyName()
     */
    @Override
    public String getPropertyName() {
        return this.propertyName;
    }

    /* (non-Javadoc)
     * @see com.soltevo.common.logging.MessageKey#localize(java.lang.Object[])
     */
    @Override
    public String localize(Object... params) {
        // Lookup and formatting are left to MessageBundle; the enum passes only itself as the key.
        return MessageBundle.localizeMessage(this, params);
    }

    /**
     * Linear, case-sensitive search over all constants. For example, "nfs.tcp.enable" gives
     * NFS_TCP_ENABLE, while "NFS.TCP.ENABLE" or null matches nothing and throws
     * IllegalArgumentException. It never returns null.
     */
    public static MsgKey parseKey(String propertyName) {
        for (MsgKey testKey : MsgKey.values()) {
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName()
                                           + " for property name " + propertyName);
    }
}
