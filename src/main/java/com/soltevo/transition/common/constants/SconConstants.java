/*
 * Holds string and numeric constants for network configuration checks: protocol lists, port names
 * to ignore, address families, port types, roles, ipspaces and statuses, LIF limits and option
 * keys. The private constructor prevents instantiation. ELifRole maps each LIF role constant to
 * its lowercase text.
 */
package com.soltevo.transition.common.constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SconConstants {

	private SconConstants() {
	}

	/**
	 * EXCL_PROTOCOL_LIST and DEFAULT_PROTOCOL_LIST split the six entries of this list between
	 * them, three each with no overlap.
	 */
	public static final List<String> ALLOWED_PROTOCOL_LIST = new ArrayList<String>(
			Arrays.asList("nfs", "cifs", "fcache", "fcp", "iscsi", "none"));

	public static final List<String> EXCL_PROTOCOL_LIST = new ArrayList<String>(
			Arrays.asList("fcp", "iscsi", "none"));

	public static final List<String> DEFAULT_PROTOCOL_LIST = new ArrayList<String>(
			Arrays.asList("nfs", "cifs", "fcache"));

	/**
	 * Matching with List.contains is exact and case-sensitive, so a port name must equal "lo" or
	 * "losk" exactly to be ignored.
	 */
	public static final List<String> IGNORE_PORTS = new ArrayList<String>(
			Arrays.asList("lo", "losk"));

	public static final String DEFAULT_IPSPACE = "default-ipspace";
	public static final String INET = "inet";
	public static final String INET6 = "inet6";
	public static final String MANAGEMENT_PORT = "e0M";

	/**
	 * Each role's text equals the matching PORT_ROLE_ string where one exists, such as "data" and
	 * "intercluster". CLUSTER_MGMT has no PORT_ROLE_ counterpart.
	 */
	public enum ELifRole {
		UNDEF("undef"), CLUSTER("cluster"), DATA("data"), NODE_MGMT(
				"node_mgmt"), INTERCLUSTER("intercluster"), CLUSTER_MGMT(
				"cluster_mgmt");

		private final String name;

		private ELifRole(String name) {
			this.name = name;
		}

		public String getName() {
			return this.name;
		}
	}

	public static final String PORT_TYPE_PHYSICAL = "physical";
	public static final String PORT_TYPE_IFGROUP = "if_group";
	public static final String PORT_TYPE_VLAN = "vlan";

	public static final String PORT_TYPE_UNDEF = "undef";
	public static final String PORT_ROLE_UNDEF = "undef";
	public static final String PORT_ROLE_CLUSTER = "cluster";
	public static final String PORT_ROLE_DATA = "data";
	public static final String PORT_ROLE_NODE_MGMT = "node_mgmt";
	public static final String PORT_ROLE_INTER_CLUSTER = "intercluster";
	/**
	 * These ipspace names are capitalised, so PORT_IPSPACE_DEFAULT ("Default") and DEFAULT_IPSPACE
	 * ("default-ipspace") are different strings and never compare equal.
	 */
	public static final String PORT_IPSPACE_CLUSTER = "Cluster";
	public static final String PORT_IPSPACE_DEFAULT = "Default";

	/**
	 * For the later limits, the total LIF value exceeds the data LIF value by nine (265 versus
	 * 256).
	 */
	public static final int MAX_LIF_ON_NODE_SNX = 262;
	public static final int MAX_LIF_ON_NODE_FSX_OR_LATER = 265;
	public static final int MAX_DATA_LIF_ON_NODE_FSX_OR_LATER =  256;

	public static final String PORT_STATUS_UNDEF = "undef";
	public static final String PORT_STATUS_UP = "up";
	public static final String PORT_STATUS_DOWN = "down";

	public static final String OPTION_DATA_BLOCKED_NOT_EOM = "interface.blocked.mgmt_data_traffic";
	public static final String OPTION_INTERFACE_BLOCKED_SNAPMIRROR = "interface.blocked.snapmirror";

	public static final String LIF_STATUS_UP = "up";
	public static final String LIF_STATUS_DOWN = "down";
	public static final String LIF_STATUS_UNKNOWN = "unknown";

	public static final String IP_PING_INTERVAL = "ip.drd.ping_interval";
	public static final String IP_PING_RETRY = "ip.drd.ping_retry";

	public static final String TFTP_ENABLE = "tftpd.enable";
	public static final String SFTP_ENABLE = "sftp.enable";

	public static final String IP_FASTPATH_ENABLE = "ip.fastpath.enable";
	public static final String IP_ICMP_IGNORE_REDIRECT = "ip.icmp_ignore_redirect.enable";
	public static final String IP_MATCH_ANY_IFADDR = "ip.match_any_ifaddr";
	public static final String IP_PATH_MTU_DISCOVERY = "ip.path_mtu_discovery.enable";
	public static final String IP_TCP_NEWRENO = "ip.tcp.newreno.enable";
	public static final String IP_TCP_SACK = "ip.tcp.sack.enable";

	/**
	 * The list is built from the six IP option keys declared just above. Those keys are
	 * compile-time constants, so they are already set when the list initialises, and the ping,
	 * TFTP and SFTP keys are not included.
	 */
	public static final List<String> NODE_LEVEL_IP_OPTIONS = new ArrayList<String>(
			Arrays.asList(SconConstants.IP_FASTPATH_ENABLE,
					SconConstants.IP_ICMP_IGNORE_REDIRECT,
					SconConstants.IP_MATCH_ANY_IFADDR,
					SconConstants.IP_PATH_MTU_DISCOVERY,
					SconConstants.IP_TCP_NEWRENO, SconConstants.IP_TCP_SACK));
}
