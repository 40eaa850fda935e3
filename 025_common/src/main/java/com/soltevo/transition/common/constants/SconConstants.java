/*
 * Holds the fixed strings shared by the network and interface code: protocol lists, port names,
 * port types, roles and statuses, LIF statuses, option names and the ELifRole enum. Matching
 * against these values with String.equals is case-sensitive, so "e0M" and "e0m" count as different
 * ports.
 */
package com.soltevo.transition.common.constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * SCON constants
 * 
 */
public final class SconConstants {
    /* Constant Definitions */

    private SconConstants() {

    }

    /**
     * The six allowed protocols split into two groups with no overlap: EXCL_PROTOCOL_LIST holds
     * fcp, iscsi and none, and DEFAULT_PROTOCOL_LIST holds nfs, cifs and fcache.
     */
    public static final List<String> ALLOWED_PROTOCOL_LIST = new ArrayList<String>(
            Arrays.asList("nfs", "cifs", "fcache", "fcp", "iscsi", "none"));

    public static final List<String> EXCL_PROTOCOL_LIST = new ArrayList<String>(
            Arrays.asList("fcp", "iscsi", "none"));

    public static final List<String> DEFAULT_PROTOCOL_LIST = new ArrayList<String>(
            Arrays.asList("nfs", "cifs", "fcache"));

    public static final List<String> IGNORE_PORTS = new ArrayList<String>(
            Arrays.asList("lo", "losk"));

    public static final String DEFAULT_IPSPACE = "default-ipspace";

    public static final String INET = "inet";
    public static final String INET6 = "inet6";

    public static final String MANAGEMENT_PORT = "e0M";

    public static final String PORT_TYPE_PHYSICAL = "physical";
    public static final String PORT_TYPE_IFGROUP = "if_group";
    public static final String PORT_TYPE_VLAN = "vlan";
    /**
     * PORT_TYPE_UNDEF, PORT_ROLE_UNDEF and PORT_STATUS_UNDEF all hold "undef", so a bare "undef"
     * string does not show which of the three categories it came from.
     */
    public static final String PORT_TYPE_UNDEF = "undef";

    public static final String PORT_ROLE_UNDEF = "undef";
    public static final String PORT_ROLE_CLUSTER = "cluster";
    public static final String PORT_ROLE_DATA = "data";
    public static final String PORT_ROLE_NODE_MGMT = "node_mgmt";
    public static final String PORT_ROLE_INTER_CLUSTER = "intercluster";

    public static final String PORT_STATUS_UNDEF = "undef";
    public static final String PORT_STATUS_UP = "up";
    public static final String PORT_STATUS_DOWN = "down";

    public static final String OPTION_DATA_BLOCKED_NOT_EOM = "interface.blocked.mgmt_data_traffic";
    
    public static final String LIF_STATUS_UP = "up";
    public static final String LIF_STATUS_DOWN = "down";
    public static final String LIF_STATUS_UNKNOWN = "unknown";

    public static final String IP_PING_INTERVAL = "ip.drd.ping_interval";
    public static final String IP_PING_RETRY = "ip.drd.ping_retry";

    public static final String TFTP_ENABLE = "tftpd.enable";
    public static final String SFTP_ENABLE = "sftp.enable";

    /**
     * Carries the same lowercase strings as the PORT_ROLE constants, plus cluster_mgmt. getName
     * returns that string, while the built-in name() returns the constant identifier, so
     * NODE_MGMT.name() is "NODE_MGMT" but NODE_MGMT.getName() is "node_mgmt".
     */
    public static enum ELifRole {
        UNDEF("undef"), CLUSTER("cluster"), DATA("data"), NODE_MGMT("node_mgmt"), INTERCLUSTER(
                "intercluster"), CLUSTER_MGMT("cluster_mgmt");

        private final String name;

        private ELifRole(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
