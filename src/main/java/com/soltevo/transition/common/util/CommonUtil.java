package com.soltevo.transition.common.util;

import com.soltevo.transition.common.constants.VolumeMountPolicy;
import com.soltevo.transition.common.util.ontap.SystemTimeInformation;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.UnknownHostException;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * Small helpers shared by the server, CLI, wizard and operations: collections and strings, 7-Mode
 * paths, dates and times, and host name / address look-ups.
 */
public final class CommonUtil {

    /** Time allowed for a reachability check, in milliseconds. */
    private static final int REACHABILITY_TIMEOUT_MILLIS = 5000;

    /**
     * Formatted with Locale.ENGLISH so day and month names do not follow the default locale. The
     * zone is the JVM default.
     */
    private static final String READABLE_DATE_FORMAT = "EEE MMM dd HH:mm:ss zzz yyyy";

    /** RFC 1123 host name: dot-separated labels of letters, digits and inner hyphens. */
    private static final Pattern HOSTNAME_PATTERN = Pattern.compile(
            "^(?=.{1,253}$)([a-zA-Z0-9]([a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)(\\.[a-zA-Z0-9]([a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)*\\.?$");

    private CommonUtil() {
    }

    /**
     * @return the value, or defaultValue when the value is null
     */
    public static boolean isTrue(Boolean value, boolean defaultValue) {
        return value == null ? defaultValue : value.booleanValue();
    }

    /**
     * @return true when the collection is null or empty
     */
    public static boolean isEmtyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * @return true when the string is null or empty
     */
    public static boolean isEmptyString(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Joins the elements with ", "; a null or empty collection gives an empty string.
     */
    public static String listToString(Collection<?> list) {
        return listToString(list, ", ");
    }

    /**
     * Joins the elements with the separator; a null or empty collection gives an empty string.
     */
    public static String listToString(Collection<?> list, String separator) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        // StringUtils.join writes null elements as empty text, so [a, null] gives "a, ".
        return StringUtils.join(list, separator);
    }

    /**
     * @return the elements trimmed, in order; a null array gives an empty list
     */
    public static List<String> getArrayAsListAfterTrim(String[] values) {
        List<String> list = new ArrayList<String>();
        if (values != null) {
            for (String value : values) {
                // Null elements stay null, so the list has the same size and order as the array.
                list.add(value == null ? null : value.trim());
            }
        }
        return list;
    }

    /**
     * Splits the value on the delimiter regular expression, trimming each part and dropping empty
     * ones; a blank value gives an empty list.
     */
    public static List<String> stringToList(String value, String delimiterRegex) {
        List<String> list = new ArrayList<String>();
        if (StringUtils.isNotBlank(value)) {
            // The delimiter is a regular expression, so "." or "|" must be escaped to be taken
            // literally.
            for (String part : value.split(delimiterRegex)) {
                if (StringUtils.isNotBlank(part)) {
                    list.add(part.trim());
                }
            }
        }
        return list;
    }

    /**
     * @return the first key mapped to the value, or null when there is none
     */
    public static <K, V> K getKeyForValue(Map<K, V> map, V value) {
        if (map != null) {
            for (Map.Entry<K, V> entry : map.entrySet()) {
                // Null-safe comparison. With several matching keys, the map's iteration order
                // decides which is returned.
                if (entry.getValue() == null ? value == null : entry.getValue().equals(value)) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    public static String getStackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        // A null throwable throws NullPointerException.
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * Escapes '%' characters so the text can be used as a format string: "50%" becomes "50%%".
     * Null stays null.
     */
    public static String getPrintableString(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("%", "%%");
    }

    /**
     * Prints each entry of a job result list on standard output.
     */
    public static void pritJobResults(Collection<?> results) {
        if (results != null) {
            for (Object result : results) {
                System.out.println(result);
            }
        }
    }

    /**
     * @return the number of bytes of the data in the given encoding
     */
    public static int getEncodedByteLength(String data, String encoding) throws UnsupportedEncodingException {
        return data == null ? 0 : data.getBytes(encoding).length;
    }

    /**
     * @return the data after a round trip through the given encoding, so characters it cannot
     *         represent are replaced
     */
    public static String getEncodedString(String data, String encoding) throws UnsupportedEncodingException {
        // Unlike getPrintableString, null gives "" here. An unknown encoding name throws
        // UnsupportedEncodingException.
        return data == null ? "" : new String(data.getBytes(encoding), encoding);
    }

    /**
     * @return the volume name of a 7-Mode path: "vol1" for "/vol/vol1/qtree1" or "/vol/vol1"; a
     *         path without the "/vol/" prefix gives its first component
     */
    public static String getVolumeNameFromPath(String path) {
        if (StringUtils.isBlank(path)) {
            return path;
        }
        // Only one leading slash is removed. "/etc/exports" gives "etc", and "vol1/q1" gives
        // "vol1".
        String remaining = StringUtils.removeStart(path.trim(), "/");
        if (remaining.startsWith("vol/")) {
            remaining = remaining.substring("vol/".length());
        }
        int slash = remaining.indexOf('/');
        return slash < 0 ? remaining : remaining.substring(0, slash);
    }

    /**
     * @return the full 7-Mode path of a qtree, "/vol/volume/qtree"
     */
    public static String getFullQtreePath(String volumeName, String qtreeName) {
        return "/vol/" + volumeName + "/" + qtreeName;
    }

    /**
     * @return the junction path of a 7-Mode volume, "/vol/volume"
     */
    public static String getVolumeJunctionPath7Mode(String volumeName7Mode) {
        return "/vol/" + volumeName7Mode;
    }

    /**
     * Junction path of a transitioned volume for a {@link VolumeMountPolicy} value: "/vol/vol7" to
     * keep the 7-Mode path, "/vol7" for the 7-Mode volume name, "/volC" for the cluster volume
     * name. An unknown or blank policy keeps the 7-Mode path.
     */
    public static String getVolumeJunctionPathCMode(String volumeName7Mode, String volumeNameCMode,
            String mountPolicy) {
        // Any policy other than the two below, null included, falls through to the 7-Mode path.
        VolumeMountPolicy policy = VolumeMountPolicy.getMountPolicyByValue(mountPolicy);
        if (policy == VolumeMountPolicy.MOUNT_USING_7MODE_VOLUME_NAMES) {
            return "/" + volumeName7Mode;
        } else if (policy == VolumeMountPolicy.MOUNT_USING_CLUSTER_VOLUME_NAMES) {
            return "/" + volumeNameCMode;
        }
        return getVolumeJunctionPath7Mode(volumeName7Mode);
    }

    /**
     * Compares two controller system ids, ignoring surrounding blanks, case and leading zeros
     * ("0151700000" and "151700000" are the same id). Null ids never match.
     */
    public static boolean compareControllerSystemIds(String systemId1, String systemId2) {
        if (systemId1 == null || systemId2 == null) {
            return false;
        }
        return normalizeSystemId(systemId1).equalsIgnoreCase(normalizeSystemId(systemId2));
    }

    private static String normalizeSystemId(String systemId) {
        String id = StringUtils.stripStart(systemId.trim(), "0");
        // All-zero ids strip to "", so they become "0" and "000" equals "0".
        return id.isEmpty() ? "0" : id;
    }

    /**
     * @return the time in the local format "EEE MMM dd HH:mm:ss zzz yyyy", or "-" when it is null
     *         or not positive
     */
    public static String getReadableDate(Long timeMillis) {
        if (timeMillis == null || timeMillis <= 0) {
            return "-";
        }
        // A new formatter on each call, because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(READABLE_DATE_FORMAT, Locale.ENGLISH).format(new Date(timeMillis));
    }

    /**
     * @return a duration given in seconds as "hours:minutes:seconds", e.g. "26:03:09"; text that is
     *         not a whole number of seconds is returned unchanged
     */
    public static String getReadableTime(String seconds) {
        if (seconds == null || !seconds.trim().matches("\\d+")) {
            return seconds;
        }
        long totalSeconds = Long.parseLong(seconds.trim());
        // 93789 seconds gives "26:03:09"; hours do not wrap at 24. More than 19 digits makes
        // parseLong throw NumberFormatException.
        return String.format("%d:%02d:%02d", totalSeconds / 3600, (totalSeconds % 3600) / 60, totalSeconds % 60);
    }

    /**
     * @return a calendar set to the date and time read from the controller, or the current time
     *         when no time information is given
     */
    public static Calendar getCalendarTime(SystemTimeInformation timeInformation) {
        Calendar calendar = Calendar.getInstance();
        // A year of 0 or less is taken as no time read, and the current time is kept.
        if (timeInformation != null && timeInformation.getYear() > 0) {
            // clear() drops the current milliseconds and zone offsets so only the controller's
            // fields remain.
            calendar.clear();
            calendar.set(Calendar.YEAR, timeInformation.getYear());
            // Calendar months start at 0, which matches the index into getShortMonths (Jan is 0).
            calendar.set(Calendar.MONTH, getMonth(timeInformation.getMonth()));
            calendar.set(Calendar.DAY_OF_MONTH, timeInformation.getDate());
            // Negative hour, minute or second values are clamped to 0. The day is not clamped, and
            // the lenient Calendar rolls it over, e.g. day 0 becomes the last day of the previous
            // month.
            calendar.set(Calendar.HOUR_OF_DAY, Math.max(timeInformation.getHour(), 0));
            calendar.set(Calendar.MINUTE, Math.max(timeInformation.getMinutes(), 0));
            calendar.set(Calendar.SECOND, Math.max(timeInformation.getSeconds(), 0));
        }
        return calendar;
    }

    private static int getMonth(String month) {
        String[] shortMonths = DateFormatSymbols.getInstance(Locale.ENGLISH).getShortMonths();
        for (int i = 0; i < shortMonths.length; i++) {
            // getShortMonths ends with an empty entry. Skipping it matters because every text
            // starts with "". "January" matches "Jan". A null month matches nothing and throws.
            if (StringUtils.isNotEmpty(shortMonths[i]) && StringUtils.startsWithIgnoreCase(month, shortMonths[i])) {
                return i;
            }
        }
        throw new IllegalArgumentException("Unknown month: " + month);
    }

    /**
     * @return true when the time lies strictly after the start and strictly before the end
     */
    public static boolean isTimeInBetweenStartAndEndTime(Calendar time, Calendar startTime, Calendar endTime) {
        // A time equal to the start or the end gives false.
        return time.after(startTime) && time.before(endTime);
    }

    /**
     * @return true when the name is a valid RFC 1123 host name
     */
    public static boolean isValidHostname(String hostName) {
        return hostName != null && HOSTNAME_PATTERN.matcher(hostName).matches();
    }

    /**
     * @return the IP address the host name resolves to, or the given name when it cannot be
     *         resolved
     */
    public static String getAddressForHost(String hostName) {
        if (StringUtils.isBlank(hostName)) {
            return hostName;
        }
        try {
            return getIPAddressFromHostName(hostName);
        } catch (UnknownHostException e) {
            return hostName;
        }
    }

    public static String getIPAddressFromHostName(String hostName) throws UnknownHostException {
        // May perform a DNS look-up. An IP literal is only parsed.
        return InetAddress.getByName(hostName).getHostAddress();
    }

    /**
     * @return the host name of the address, or null when it cannot be resolved to a name
     */
    public static String getHostNameFromIPAddress(String ipAddress) {
        try {
            InetAddress address = InetAddress.getByName(ipAddress);
            String hostName = address.getCanonicalHostName();
            // getCanonicalHostName returns the address text when reverse resolution fails, so
            // equal text means no name was found.
            return hostName.equals(address.getHostAddress()) ? null : hostName;
        } catch (UnknownHostException e) {
            return null;
        }
    }

    /**
     * @return the IP address of this host, or null when it cannot be found
     */
    public static String getCurrentSystemIPAddress() {
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            return null;
        }
    }

    /**
     * @return true when the host name or address answers within the reachability timeout
     * @throws IOException when the name cannot be resolved or the network fails
     */
    public static boolean isFqdnReachable(String hostNameOrAddress) throws IOException {
        // isReachable may fall back to a TCP probe when ICMP is not permitted, so false can mean
        // blocked rather than down.
        return InetAddress.getByName(hostNameOrAddress).isReachable(REACHABILITY_TIMEOUT_MILLIS);
    }

    /**
     * @return true when a server socket can be bound to the port on all local addresses, as the server binds it
     *         (connections of an earlier run that are still closing do not hold the port)
     */
    public static boolean isPortAvailable(int port) {
        try (ServerSocket socket = new ServerSocket()) {
            // Set before bind, where the option takes effect.
            socket.setReuseAddress(true);
            // A wildcard bind on all addresses. Port 0 binds any free port and gives true. A port
            // outside 0..65535 throws IllegalArgumentException, which is not caught.
            socket.bind(new InetSocketAddress(port));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Two volume languages are compatible when both are unset or they name the same language,
     * ignoring case.
     */
    public static boolean checkLangCompatibility(String language1, String language2) {
        if (StringUtils.isBlank(language1) || StringUtils.isBlank(language2)) {
            // One blank and one set language are incompatible; two blank ones are compatible.
            return StringUtils.isBlank(language1) && StringUtils.isBlank(language2);
        }
        return language1.trim().equalsIgnoreCase(language2.trim());
    }
}
