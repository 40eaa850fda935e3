package com.soltevo.transition.common.util;

import com.soltevo.ontap.api.net.NetPortInfo;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * IP address, netmask and subnet helpers used when transitioning the network (SCON)
 * configuration.
 */
public final class CommonSconUtil {

    private static final Pattern IPV4_FORMAT = Pattern.compile("^(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})$");

    /** 7-Mode exports subnet forms: "addr/mask" and "[network] addr [netmask] mask". */
    private static final Pattern SLASH_SUBNET = Pattern.compile("^\\s*([^/\\s]+)\\s*/\\s*(\\S+)\\s*$");
    private static final Pattern BRACKET_SUBNET = Pattern.compile(
            "^\\s*\\[network\\]\\s*(\\S+)\\s*\\[netmask\\]\\s*(\\S+)\\s*$", Pattern.CASE_INSENSITIVE);

    /**
     * Kept in a long so shifts, inversion and +1 work on unsigned 32-bit values without sign or
     * overflow trouble.
     */
    private static final long IPV4_ALL_ONES = 0xFFFFFFFFL;

    private CommonSconUtil() {
    }

    /**
     * @return true when the text is four dot-separated groups of one to three digits; the range of
     *         the groups is not checked
     */
    public static boolean isValidIPV4AddressFormat(String ipAddress) {
        return ipAddress != null && IPV4_FORMAT.matcher(ipAddress.trim()).matches();
    }

    /**
     * @return true when the text has the IPv4 format and every group lies in 0..255
     */
    public static boolean isValidIPV4AddressRange(String ipAddress) {
        if (!isValidIPV4AddressFormat(ipAddress)) {
            return false;
        }
        Matcher matcher = IPV4_FORMAT.matcher(ipAddress.trim());
        // matches() has to be called before group(), or group() throws IllegalStateException. The
        // match is already known to succeed.
        matcher.matches();
        for (int i = 1; i <= 4; i++) {
            if (Integer.parseInt(matcher.group(i)) > 255) {
                return false;
            }
        }
        return true;
    }

    public static boolean isValidIPV4Address(String ipAddress) {
        return isValidIPV4AddressRange(ipAddress);
    }

    /**
     * @return true when the text is an IPv6 address (without a zone or prefix length)
     */
    public static boolean isValidIPV6Address(String ipAddress) {
        // The filter keeps host names out, so a text with a colon is only parsed as an IPv6
        // literal and is never looked up by name.
        if (StringUtils.isBlank(ipAddress) || ipAddress.indexOf(':') < 0
                || !ipAddress.trim().matches("[0-9a-fA-F:.]+")) {
            return false;
        }
        try {
            return InetAddress.getByName(ipAddress.trim()) instanceof Inet6Address;
        } catch (UnknownHostException e) {
            return false;
        }
    }

    public static boolean isValidIpAddress(String ipAddress) {
        return isValidIPV4Address(ipAddress) || isValidIPV6Address(ipAddress);
    }

    /**
     * @return true when the text is a dotted IPv4 netmask whose one bits are contiguous
     */
    public static boolean isValidIPV4NetMask(String netMask) {
        if (!isValidIPV4Address(netMask)) {
            return false;
        }
        long mask = ipToLong(netMask);
        long inverted = ~mask & IPV4_ALL_ONES;
        // contiguous ones followed by zeros: the inverted mask plus one is a power of two
        return ((inverted + 1) & inverted) == 0;
    }

    /**
     * @return the number of one bits of a dotted IPv4 netmask, or of a netmask given as a prefix
     *         length
     */
    public static int getIPV4NetMaskLength(String netMask) {
        // trimToNull is needed because commons-lang isNumeric treats "" as numeric. Blank input
        // goes on to the netmask check and throws instead.
        if (StringUtils.isNumeric(StringUtils.trimToNull(netMask))) {
            return Integer.parseInt(netMask.trim());
        }
        if (!isValidIPV4NetMask(netMask)) {
            throw new IllegalArgumentException("Invalid netmask: " + netMask);
        }
        return Long.bitCount(ipToLong(netMask));
    }

    /**
     * @return the dotted form of the low 32 bits of the value, e.g. 0xFFFFFF00 gives
     *         "255.255.255.0"
     */
    public static String longToIp(long value) {
        return ((value >> 24) & 0xFF) + "." + ((value >> 16) & 0xFF) + "." + ((value >> 8) & 0xFF) + "."
                + (value & 0xFF);
    }

    /**
     * @return the subnet (network address) of the IPv4 address under the netmask (dotted or a
     *         prefix length)
     */
    public static String getIPV4Subnet(String ipAddress, String netMask) {
        return longToIp(ipToLong(ipAddress) & maskToLong(netMask));
    }

    /**
     * @return the subnet of the address followed by "/" and the netmask length, e.g.
     *         "10.0.0.0/8"
     */
    public static String getSubnetAppendedWithMask(String ipAddress, String netMask) {
        return getIPV4Subnet(ipAddress, netMask) + "/" + getIPV4NetMaskLength(netMask);
    }

    /**
     * @return true when both IPv4 addresses lie in the same subnet under the netmask (dotted or a
     *         prefix length); invalid input gives false
     */
    public static boolean areBothInSameSubnet(String ipAddress1, String ipAddress2, String netMask) {
        if (!isValidIPV4Address(ipAddress1) || !isValidIPV4Address(ipAddress2)) {
            return false;
        }
        try {
            long mask = maskToLong(netMask);
            return (ipToLong(ipAddress1) & mask) == (ipToLong(ipAddress2) & mask);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * @return true when the IPv4 address can be a host address under the netmask: it is neither
     *         the network address nor the broadcast address of its subnet (masks of 31 and 32 bits
     *         have no such addresses)
     */
    public static boolean checkIpSubnetMask(String ipAddress, String netMask) {
        if (!isValidIPV4Address(ipAddress)) {
            return false;
        }
        long mask;
        try {
            mask = maskToLong(netMask);
        } catch (IllegalArgumentException e) {
            return false;
        }
        // With /31 and /32 every address is usable, so the network and broadcast test is skipped.
        if (Long.bitCount(mask) >= 31) {
            return true;
        }
        long hostPart = ipToLong(ipAddress) & ~mask & IPV4_ALL_ONES;
        return hostPart != 0 && hostPart != (~mask & IPV4_ALL_ONES);
    }

    /**
     * Converts a 7-Mode subnet ("addr/255.255.0.0" or "[network] addr [netmask] 255.255.0.0") to
     * the cluster form "addr/16". A subnet already given with a prefix length is returned in the
     * "addr/length" form.
     *
     * @throws IllegalArgumentException when the text is not a subnet, e.g. a host name
     */
    public static String getMaskedSubnet(String subnet) {
        if (subnet == null) {
            throw new IllegalArgumentException("No subnet given");
        }
        // The slash form needs a "/" and the bracket form has none, so at most one pattern can
        // match.
        Matcher matcher = BRACKET_SUBNET.matcher(subnet);
        if (!matcher.matches()) {
            matcher = SLASH_SUBNET.matcher(subnet);
            if (!matcher.matches()) {
                throw new IllegalArgumentException("Not a subnet: " + subnet);
            }
        }
        String address = matcher.group(1);
        String mask = matcher.group(2);
        // The address may also be IPv6. A host name such as "server/24" is rejected here.
        if (!isValidIpAddress(address)) {
            throw new IllegalArgumentException("Not a subnet: " + subnet);
        }
        // A numeric mask is kept as a prefix length; parseInt drops leading zeros, so "024"
        // becomes 24. The group is never empty because it matched \S+.
        if (StringUtils.isNumeric(mask)) {
            return address + "/" + Integer.parseInt(mask);
        }
        if (!isValidIPV4NetMask(mask)) {
            throw new IllegalArgumentException("Invalid netmask in subnet: " + subnet);
        }
        return address + "/" + getIPV4NetMaskLength(mask);
    }

    /**
     * @return true when the port is in the IPspace; a port that reports no IPspace belongs to the
     *         "Default" IPspace
     */
    public static boolean doesPortBelongsToIPspace(NetPortInfo portInfo, String ipspace) {
        if (portInfo == null) {
            return false;
        }
        // Both sides default, so a null or empty IPspace on either side equals "Default". The
        // comparison is case-sensitive.
        String portIpspace = StringUtils.defaultIfEmpty(portInfo.getIpspace(), "Default");
        return StringUtils.equals(portIpspace, StringUtils.defaultIfEmpty(ipspace, "Default"));
    }

    private static long ipToLong(String ipAddress) {
        if (!isValidIPV4Address(ipAddress)) {
            throw new IllegalArgumentException("Invalid IPv4 address: " + ipAddress);
        }
        long value = 0;
        for (String part : ipAddress.trim().split("\\.")) {
            // The address is validated first, so four groups of at most 255 fill exactly 32 bits.
            value = (value << 8) | Integer.parseInt(part);
        }
        return value;
    }

    private static long maskToLong(String netMask) {
        if (StringUtils.isNumeric(StringUtils.trimToNull(netMask))) {
            int length = Integer.parseInt(netMask.trim());
            // parseInt throws NumberFormatException, an IllegalArgumentException, for digit
            // strings beyond int range.
            if (length > 32) {
                throw new IllegalArgumentException("Invalid netmask length: " + netMask);
            }
            return length == 0 ? 0 : (IPV4_ALL_ONES << (32 - length)) & IPV4_ALL_ONES;
        }
        if (!isValidIPV4NetMask(netMask)) {
            throw new IllegalArgumentException("Invalid netmask: " + netMask);
        }
        return ipToLong(netMask);
    }
}
