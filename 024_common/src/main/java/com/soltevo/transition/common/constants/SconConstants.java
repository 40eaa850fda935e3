/*
 * Networking constants for ports and LIFs: export-rule protocol lists, port types, roles and
 * statuses, option names, and an enum of LIF roles that pairs each constant with its lowercase
 * text. The private constructor keeps the class static-only.
 */
package com.soltevo.transition.common.constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SconConstants {

    private SconConstants() {}

    //export rule protocols
    public static final List<String> ALLOWED_PROTOCOL_LIST = new ArrayList<>(Arrays.asList("nfs", "cifs", "fcache", "fcp", "iscsi", "none"));
    /**
     * ALLOWED_PROTOCOL_LIST is exactly DEFAULT_PROTOCOL_LIST plus this list, three names plus
     * three names giving six.
     */
    public static final List<String> EXCL_PROTOCOL_LIST = new ArrayList<>(Arrays.asList("fcp", "iscsi", "none"));
    public static final List<String> DEFAULT_PROTOCOL_LIST = new ArrayList<>(Arrays.asList("nfs", "cifs", "fcache"));


    /**
     * Only these two exact names are listed; a List membership check uses equals, so a name with a
     * suffix would not match.
     */
    public static final List<String> IGNORE_PORTS = new ArrayList<>(Arrays.asList("lo", "losk"));

    public static final String DEFAULT_IPSPACE = "default-ipspace";
    public static final String INET = "inet";
    public static final String INET6 = "inet6";
    public static final String MANAGEMENT_PORT = "e0M";
    public static final String PORT_TYPE_PHYSICAL = "physical";
    public static final String PORT_TYPE_IFGROUP = "if_group";
    public static final String PORT_TYPE_VLAN = "vlan";
    public static final String PORT_TYPE_UNDEF = "undef";

    // LIF constants
    public static final String PORT_ROLE_UNDEF = "undef";
    /**
     * These strings equal ELifRole's text for its first five roles; ELifRole also has
     * cluster_mgmt, which has no PORT_ROLE constant here.
     */
    public static final String PORT_ROLE_CLUSTER = "cluster";
    public static final String PORT_ROLE_DATA = "data";
    public static final String PORT_ROLE_NODE_MGMT = "node_mgmt";
    public static final String PORT_ROLE_INTER_CLUSTER = "intercluster";
    public static final String PORT_STATUS_UNDEF = "undef";
    public static final String PORT_STATUS_UP = "up";
    public static final String PORT_STATUS_DOWN = "down";

    public static final String OPTION_DATA_BLOCKED_NOT_EOM = "interface.blocked.mgmt_data_traffic";
    public static final String OPTION_INTERFACE_BLOCKED_SNAPMIRROR = "interface.blocked.snapmirror";

    // LIF status values
    public static final String LIF_STATUS_UP = "up";
    public static final String LIF_STATUS_DOWN = "down";
    public static final String LIF_STATUS_UNKNOWN = "unknown";

    // ping settings
    public static final String IP_PING_INTERVAL = "ip.drd.ping_interval";
    public static final String IP_PING_RETRY = "ip.drd.ping_retry";

    // used for the tftp settings
    public static final String TFTP_ENABLE = "tftpd.enable";

    // used for the sftp settings
    public static final String SFTP_ENABLE = "sftp.enable";

    // Defines LIF Role types
    public static enum ELifRole {
        /**
         * getName returns the lowercase text while the built-in name() still returns the constant
         * name. For example, NODE_MGMT.getName() is node_mgmt but name() is NODE_MGMT.
         */
        UNDEF("undef"), CLUSTER("cluster"), DATA("data"), NODE_MGMT("node_mgmt"), INTERCLUSTER("intercluster"), CLUSTER_MGMT("cluster_mgmt");

        /**
         * This private field is separate from Enum's own name, and it leaves the final name()
         * method unchanged.
         */
        private final String name;

        ELifRole(final String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }
    }

}
