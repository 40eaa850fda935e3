package com.soltevo.transition.operations.util.cifs;

import com.soltevo.ontap.api.cifs.CifsShareInfo;
import com.soltevo.ontap.api.qtree.QtreeInfo;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionInternalException;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.FilerLocalGroup;
import com.soltevo.transition.common.util.FilerLocalUser;
import com.soltevo.transition.common.util.ontap.OnTapCifs7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapCifsCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.session.SessionInfoCache;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.SystemUtils;

/**
 * Utility class for CIFS functionality.
 */

public final class CifsUtil {
    public static final transient String WINUNIX = "win_unix";
    public static final transient String UNIXWIN = "unix_win";
    public static final String CIFS_AUDIT_CONFIG = "CIFS audit";
    public static final String PREF_DC_CONFIG = "CIFS preferred Domain-Controller";
    public static final String CIFS_SHARES_CONFIG = "CIFS shares";
    public static final String USER_MAP_CONFIG = "CIFS user-mapping";
    public static final String HOME_DIR_CONFIG = "CIFS home-directories";
    public static final String SYMLINK_CONFIG = "CIFS symlink translations";
    public static final String VSCAN_CONFIG = "CIFS virus scan";
    public static final String GPO_CONFIG = "CIFS gpo";
    public static final String SMB2_CONFIG = "CIFS smb2";
    public static final String SMB2_SIGNING_CONFIG = "CIFS smb2 signing";
    public static final String WINS_SERVERS_CONFIG = "CIFS win servers";
    public static final String EXE_PERMS_CONFIG = "CIFS grant implicit exe permissions";
    public static final String DEFAUL_UNIX_USER = "default unix user";
    public static final String DEFAUL_NT_USER = "default nt user";

    public static final String VSCAN_ENANLED_MESSAGE = "Virus scanning is enabled.";
    public static final String LIST_OF_EXT_TO_SCAN_MESSAGE = "List of extensions to scan:";
    public static final String ERR_LIST_OF_EXT_TO_SCAN_MESSAGE = "Extensions-to-scan list is empty.";
    public static final String LIST_OF_EXT_NOT_TO_SCAN_MESSAGE = "List of extensions not to scan:";
    public static final String ERR_LIST_OF_EXT_NOT_TO_SCAN_MESSAGE = "Extensions-not-to-scan list is empty.";
    public static final String MANAGEMENT_GUIDE_CIFS_SN_O = " For more information, refer to the Clustered Data ONTAP File Access and Protocols Management Guide.";

    public static final String MANAGEMENT_GUIDE_CIFS_SN1_OR_LATER =
            " For more information, refer to the Clustered Data ONTAP File Access Management Guide for CIFS.";

    /**
     * Constructor
     */
    private CifsUtil() {

    }

    /**
     * Reads the /etc/symlink.translations file from a 7-Mode system and parses the entries to get NAS symlink translations for the same.
     * 
     * @param zapiRunner
     * @param vfiler
     * @return List of symlink translation entries
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public static List<CifsSymlinkEntry> readAndParseSymlinkTranslations(ZapiRunner7Mode zapiRunner, String vfiler)
            throws CredentialBankException, ZapiExecutionException {
        List<CifsSymlinkEntry> symlinkList = new ArrayList<CifsSymlinkEntry>();
        String fileOutput = new OnTapGeneric7ModeOps(zapiRunner).readFileContents("/etc/symlink.translations", vfiler);
        if (!(fileOutput == null || fileOutput.isEmpty())) {
            StringTokenizer tokenizer = new StringTokenizer(fileOutput, "\n");
            while (tokenizer.hasMoreTokens()) {
                boolean valid = true;
                boolean supported = true;
                String type = null;
                String template = "";
                String qtree = "";
                String result = "";
                String line = tokenizer.nextToken().trim();
                if (line.startsWith("#")) {
                    // ignore this line and continue
                    continue;
                } else if (StringUtils.isBlank(line)) {
                    // ignore this line and continue
                    continue;
                }
                // The type is the text up to the first space or tab. The rest of the line,
                // trimmed, is what the Widelink and Map branches parse.
                type = line.split("\\s")[0];

                String remainingPartOfLine = line.substring(type.length()).trim();

                if ("Widelink".equalsIgnoreCase(type)) {
                    // Splits on the double backslash that opens the UNC target. Exactly one such
                    // split is required, and the text after it becomes the result with its leading
                    // double backslash restored.
                    String[] splittedLine = remainingPartOfLine.split("[\\\\][\\\\]");
                    if (splittedLine.length == 2 && StringUtils.isNotBlank(splittedLine[0]) && StringUtils.isNotBlank(splittedLine[1])) {
                        result = "\\\\" + splittedLine[1].trim();
                        remainingPartOfLine = splittedLine[0].trim();
                        // Splitting "\\server\share\x" on single backslashes gives "", "",
                        // "server", "share", "x". Fewer than five parts means the target has less
                        // than server, share and one path part, and the entry is marked invalid.
                        String[] splittedResult = result.split("\\\\");
                        if (splittedResult.length < 5) {
                            valid = false;
                        }
                    } else {
                        valid = false;
                    }
                    if (valid) {
                        // A template@qtree form stays valid but is marked unsupported. A bare
                        // template is both valid and supported. Anything else around the '@' makes
                        // the entry invalid.
                        splittedLine = remainingPartOfLine.split("@");
                        if (splittedLine.length == 2 && StringUtils.isNotBlank(splittedLine[0]) && StringUtils.isNotBlank(splittedLine[1])) {
                            supported = false;
                            template = splittedLine[0].trim();
                            qtree = splittedLine[1].trim();
                        } else if (splittedLine.length == 1 && StringUtils.isNotBlank(splittedLine[0])) {
                            template = splittedLine[0].trim();
                        } else {
                            valid = false;
                        }
                    }
                } else if ("Map".equalsIgnoreCase(type)) {
                    // In Map entries any '@' makes the line invalid, so a qtree-qualified Map is
                    // never accepted.
                    if (remainingPartOfLine.contains("@")) {
                        valid = false;
                    } else {
                        String[] splittedLine = remainingPartOfLine.split("\\s");
                        if (splittedLine.length > 1) {

                            // The template may contain spaces. Words are joined until the first
                            // word that starts with '/', and everything from there on becomes the
                            // result. If no word starts with '/', the result is empty and the
                            // entry fails the /vol/ check below.
                            int currentIndex = 0;
                            template = splittedLine[currentIndex];
                            currentIndex++;
                            while (currentIndex < splittedLine.length) {
                                if (splittedLine[currentIndex].startsWith("/")) {
                                    break;
                                }
                                template += (" " + splittedLine[currentIndex]);
                                currentIndex++;
                            }
                            result = remainingPartOfLine.substring(template.length()).trim();

                            template = template.trim();
                            if (result.startsWith("/vol/") && result.endsWith("/*") && result.length() > "/vol//*".length()) {
                                // Filters invalid mappings.
                                valid = true;
                            } else {
                                valid = false;
                            }
                        } else {
                            valid = false;
                        }
                    }
                } else {
                    valid = false;
                }

                if (valid) {
                    // Check whether this is valid scenario
                    if (!template.endsWith("/*")) {
                        valid = false;
                    }
                }

                // Every non-comment, non-blank line produces an entry, including invalid and
                // unknown types. Callers must check the valid and supported flags rather than
                // assume the list contains only usable entries.
                symlinkList.add(new CifsSymlinkEntry(type, template, qtree, result, valid, supported, line.trim()));
            }
        }
        return symlinkList;
    }

    /**
     * Reads the /etc/usermap.cfg file from a 7-Mode system and parses the entries to get User Mapping entry info.
     * 
     * @param zapiRunner
     * @param vfiler
     * @return List of User Mapping entries
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public static List<CifsUsermapEntry> readAndParseCifsUsermap(ZapiRunner7Mode zapiRunner, String vfiler)
            throws CredentialBankException, ZapiExecutionException {
        List<CifsUsermapEntry> usermapList = new ArrayList<CifsUsermapEntry>();
        String fileOutput = new OnTapGeneric7ModeOps(zapiRunner).readFileContents("/etc/usermap.cfg", vfiler);
        if (!(fileOutput == null || fileOutput.isEmpty())) {
            StringTokenizer tokenizer = new StringTokenizer(fileOutput, "\n");
            while (tokenizer.hasMoreTokens()) {
                String line = tokenizer.nextToken().trim();
                if (StringUtils.isBlank(line) || line.startsWith("#")) {
                    // ignore this line and continue
                    continue;
                }
                // Drops a trailing comment. split always returns at least one element, so
                // firstSplit[0] exists even when the line has no '#'.
                String[] firstSplit = line.split("#");
                if (firstSplit != null) {
                    line = firstSplit[0].trim().replaceAll("\\s+", " ");
                    CifsUsermapEntry usermapEntry = new CifsUsermapEntry();
                    usermapEntry.actualLine = line;
                    usermapEntry.supported = true;

                    // Operators are tried in the order <=, ==, =>. The first one that splits the
                    // line into exactly two parts wins, and lines that match none are skipped.
                    String[] tokens = line.split("<=");
                    if (tokens.length == 2) {
                        usermapEntry.mapper = "<=";
                    } else {
                        tokens = line.split("==");
                        if (tokens.length == 2) {
                            usermapEntry.mapper = "==";
                        } else {
                            tokens = line.split("=>");
                            if (tokens.length == 2) {
                                usermapEntry.mapper = "=>";
                            }
                        }
                    }
                    if (usermapEntry.mapper == null || usermapEntry.mapper.isEmpty()) {
                        continue;
                    }
                    usermapEntry.winEntry = tokens[0].trim();
                    usermapEntry.unixEntry = tokens[1].trim();

                    // The raw sides are stored first, then parsed. A host prefix on either side
                    // ("host:") marks the entry unsupported.
                    parseWinUsermapEntry(tokens[0], usermapEntry);
                    parseUnixUsermapEntry(tokens[1], usermapEntry);
                    usermapList.add(usermapEntry);

                }
            }
        }
        return usermapList;
    }

    /**
     * This method parses the windows entry of user mapping config.
     * 
     * @param winString
     *            the winString
     * @param usermapEntry
     *            the usermapEntry
     */
    private static void parseWinUsermapEntry(String winString, CifsUsermapEntry usermapEntry) {
        String[] tokens = winString.split(":");
        String domainUser;
        if (tokens.length == 2) {
            usermapEntry.winHost = tokens[0].trim();
            usermapEntry.supported = false;
            domainUser = tokens[1];
        } else {
            domainUser = tokens[0];
        }

        tokens = domainUser.split("\\\\");
        if (tokens.length == 2) {
            usermapEntry.winDomain = tokens[0].trim();
            usermapEntry.winUser = tokens[1].trim();
        } else {
            usermapEntry.winUser = tokens[0].trim();
        }
    }

    /**
     * This method parses the unix entry of user mapping config.
     * 
     * @param unixString
     *            the unixString
     * @param usermapEntry
     *            the usermapEntry
     */
    private static void parseUnixUsermapEntry(String unixString, CifsUsermapEntry usermapEntry) {
        String[] tokens = unixString.split(":");
        if (tokens.length == 2) {
            usermapEntry.unixHost = tokens[0].trim();
            usermapEntry.supported = false;
            usermapEntry.unixUser = tokens[1].trim();
        } else {
            usermapEntry.unixUser = tokens[0].trim();
        }
    }

    /**
     * Reads the vscan config from a 7-Mode system and parses the entries to get vscan configurations.
     * 
     * @param zapiRunner
     * @param vfiler
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public static VscanDetails readAndParseVscan(ZapiRunner7Mode zapiRunner, boolean vfiler)
            throws CredentialBankException, ZapiExecutionException {
        VscanDetails vscanDetails = new VscanDetails();
        String vscanOutput;

        if (vfiler) {
            vscanOutput = zapiRunner.executeVfilerizedSystemCli("vscan").getCliOutput();
        } else {
            vscanOutput = zapiRunner.executeSystemCli("vscan").getCliOutput();
        }

        boolean foundIncExtString = false;
        boolean foundExcExtString = false;
        boolean foundVscanEnanleString = false;

        // Each marker line is recognized only once. The line after a marker holds the extension
        // list, unless it is the matching "list is empty" message.
        String[] tokens = vscanOutput.split("\n");
        for (int i = 0; i < tokens.length; i++) {
            String token = tokens[i].trim();

            if (!(foundVscanEnanleString) && token.equalsIgnoreCase(""
                    + VSCAN_ENANLED_MESSAGE)) {
                vscanDetails.setVscanEnanled(true);
                foundVscanEnanleString = true;
            } else if (!(foundIncExtString)
                    && token.equalsIgnoreCase("" + LIST_OF_EXT_TO_SCAN_MESSAGE)) {
                foundIncExtString = true;
                // Reads the next line with no bounds check. A marker on the last line of the
                // output throws ArrayIndexOutOfBoundsException.
                String extToScan = tokens[i + 1].trim();
                if (!extToScan.equalsIgnoreCase(""
                        + ERR_LIST_OF_EXT_TO_SCAN_MESSAGE)) {
                    vscanDetails.extIncludeString = extToScan;
                }
            } else if (!(foundExcExtString)
                    && token.equalsIgnoreCase("" + LIST_OF_EXT_NOT_TO_SCAN_MESSAGE)) {
                foundExcExtString = true;
                String extNotToScan = tokens[i + 1].trim();
                // The exclude list uses contains while the include list uses an exact match, so
                // any line with the empty-list text inside it is dropped.
                if (!(extNotToScan.contains(""
                        + ERR_LIST_OF_EXT_NOT_TO_SCAN_MESSAGE))) {
                    vscanDetails.extExcludeString = extNotToScan;
                }
            }
        }

        return vscanDetails;
    }

    /**
     * From all CIFS shares gets the CIFS share information for only transitioning volumes
     * 
     * @param allSharesInfo
     *            the CIFs shares info
     * @param transitioningVolList
     *            the transitioning volume list
     * @return a Map of cifs share name and corresponding cifs share information
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws ZapiExecutionException
     *             the ZapiExecutionException
     */
    public static Map<String, CifsShareInfo> getTransitioningCifsShareInfo(Map<String, CifsShareInfo> allSharesInfo,
            Collection<String> transitioningVolList) throws CredentialBankException, ZapiExecutionException {
        Map<String, CifsShareInfo> transitioningSharesInfo = new HashMap<String, CifsShareInfo>();
        if (!MapUtils.isEmpty(allSharesInfo) && !(CollectionUtils.isEmpty(transitioningVolList))) {
            for (Entry<String, CifsShareInfo> cifsShareInfoEntry : allSharesInfo.entrySet()) {
                String mountPath = cifsShareInfoEntry.getValue().getMountPoint();
                // A share is kept only when the volume part of its mount point is in the session's
                // volume list.
                if (transitioningVolList.contains(CommonUtil.getVolumeNameFromPath(mountPath))) {
                    transitioningSharesInfo.put(cifsShareInfoEntry.getKey(), cifsShareInfoEntry.getValue());
                }
            }
        }
        return transitioningSharesInfo;
    }

    /**
     * Gets the home-directory paths which can be transitioned for the session
     * 
     * @param allHomeDirectoryPaths
     *            the paths configured as home-directory in the source
     * @param transitioningVolList
     *            the list of volumes which are to be transitioned in the session
     * @return the list of home-directory paths which lie on transitioning volumes
     */
    public static List<String> getTransitionableHomeDirectoryPaths(Collection<String> allHomeDirectoryPaths,
            Collection<String> transitioningVolList) {
        List<String> transitionablePaths = new ArrayList<String>();
        if (CollectionUtils.isNotEmpty(allHomeDirectoryPaths) && CollectionUtils.isNotEmpty(transitioningVolList)) {
            for (String homeDirPath : allHomeDirectoryPaths) {
                if (transitioningVolList.contains(CommonUtil.getVolumeNameFromPath(homeDirPath))) {
                    transitionablePaths.add(homeDirPath);
                }
            }
        }
        return transitionablePaths;
    }

    /**
     * Checks whether the CIFS servers in a vfiler and vserver are in the same domain by comparing the CIFS server SIDs
     * 
     * @param cifs7ModeOps
     *            the cifs7ModeOps for the source vfiler
     * @param cifsCModeOps
     *            the cifsCModeOps for the destination Vserver
     * @return true, if the SIDs of the CIFS servers are the same; false otherwise
     * @throws CredentialBankException
     *             the CredentialBankException
     * @throws ZapiExecutionException
     *             the ZapiExecutionException
     * @throws IOException
     *             the IOException
     * @throws TransitionInternalException
     *             the TransitionInternalException
     */
    public static boolean areVfilerAndVserverCifsServerSIDsEqual(OnTapCifs7ModeOps cifs7ModeOps,
            OnTapCifsCModeOps cifsCModeOps)
            throws CredentialBankException, ZapiExecutionException, IOException, TransitionInternalException {
        String vfilerSID = cifs7ModeOps.fetchCIFSServerSid();
        String vserverSID = cifsCModeOps.fetchVserverDomainSid();
        return StringUtils.equals(vfilerSID, vserverSID);
    }

    /**
     * This method returns the Url for downloading the given LUG file.
     * 
     * @param cache
     *            the SessionInfoCache cache
     * @param fileName
     *            the fileName
     * @return the url
     * @throws IOException
     *             the IOException
     */
    public static String getCifsLugFileUrl(SessionInfoCache cache, String fileName) throws IOException {
        // The CBT path omits the host name, vfiler name and UUID segment. The other migration type
        // joins all three with no separator into a single directory name.
        StringBuffer url = new StringBuffer(30);
        String systemIpAddress = CommonUtil.getCurrentSystemIPAddress();
        if (StringUtils.isNotEmpty(systemIpAddress)) {
            // Assumes the stored option value is an Integer. A null value would throw on unboxing.
            int httpPort = TransitionEnvironmentProperties.TOOL_HTTP_PORT.get(TransitionOptionValueStore.getOptionValueStore());
            if (cache.getMigratonType() == MigrationType.CBT) {
                url.append("http://").append(systemIpAddress).append(":").append(httpPort).append("/general-services/").append(cache.getSessionName())
                        .append("/").append(fileName);
            } else {
                url.append("http://").append(systemIpAddress).append(":").append(httpPort).append("/general-services/")
                        .append(cache.getSessionName()).append("/").append(cache.getFilerInfo().getHostName())
                        .append(cache.getFilerInfo().getVFilerName()).append(cache.getFilerInfo().getFilerUuid())
                        .append("/").append(fileName);
            }
            return url.toString();
        } else {
            throw new IOException("Failed to fetch the IP address of the 7-Mode Transition Tool server");
        }
    }

    /**
     * This method fetches the byte[] from bytesData from offset to the byte before the delimiter character.
     * 
     * @param bytesData
     * @param offset
     * @param del
     * @return
     */
    public static byte[] fetchDataBytes(byte[] bytesData, int offset, char del) {
        int charIndex = -1;
        byte[] data = null;

        if (offset < bytesData.length) {
            for (charIndex = offset; charIndex < bytesData.length; charIndex++) {
                byte dataByte = bytesData[charIndex];
                char dataChar = (char) dataByte;
                if (dataChar == del) {
                    break;
                }
            }
            // The check charIndex > 0 also returns null when offset is 0 and the very first byte
            // is the delimiter. At any later offset, a delimiter found right at offset gives an
            // empty array.
            if (charIndex > 0 && charIndex < bytesData.length) {
                data = Arrays.copyOfRange(bytesData, offset, charIndex);
            }
        }
        return data;
    }

    /**
     * This method extract data from userRecordBytes at the specified valueIndex.
     * 
     * @param userRecordBytes
     * @param valueIndex
     * @return
     * @throws UnsupportedEncodingException
     */
    public static String getLugDataFromDetails(byte[] userRecordBytes, int valueIndex) throws UnsupportedEncodingException {
        String value = null;
        String valueString = null;
        int byteIndex = 0;
        int loopIndex = -1;
        for (loopIndex = 1; loopIndex <= valueIndex && byteIndex < userRecordBytes.length; loopIndex++) {
            byte[] lengthBytes = fetchDataBytes(userRecordBytes, byteIndex, ',');
            if (lengthBytes != null) {
                String lengthStr = new String(lengthBytes, "UTF-8");
                int length = Integer.parseInt(lengthStr);
                // Skips the length digits and the comma after them, so byteIndex points at the
                // first value byte.
                byteIndex += lengthBytes.length + 1;
                // The length is counted in bytes, not characters, so multi-byte UTF-8 values are
                // cut by their encoded size. If the length runs past the end of the array,
                // copyOfRange pads the result with zero bytes.
                byte[] valueBytes = Arrays.copyOfRange(userRecordBytes, byteIndex, byteIndex + length);
                valueString = new String(valueBytes, "UTF-8");
                // Skips the value and the comma that ends it. When lengthBytes is null the index
                // does not move, and the loop stops only through the loop counter.
                byteIndex += valueBytes.length + 1;
            }
        }
        // The loop counter equals valueIndex + 1 only if every field up to the requested one was
        // visited. An early stop because the bytes ran out leaves it lower, and null is returned.
        if (loopIndex == (valueIndex + 1) && (StringUtils.isNotEmpty(valueString))) {
            value = valueString;
        }
        return value;
    }

    /**
     * Returns the group name from the SID of the group
     * 
     * @param localGroupsInfo
     *            the pre-fetched list of local groups on the source filer
     * @param groupSid
     *            the SID of the group to be identified
     * @return the group Name
     */
    public static String getGroupNameFromSid(Map<String, FilerLocalGroup> localGroupsInfo, String groupSid) {
        String groupName = null;

        if (MapUtils.isNotEmpty(localGroupsInfo)) {
            // Linear scan. When several groups share a SID, the first one in the map's iteration
            // order is returned. Null is returned when nothing matches.
            Iterator<Entry<String, FilerLocalGroup>> entryIterator = localGroupsInfo.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Entry<String, FilerLocalGroup> groupEntry = entryIterator.next();
                String name = groupEntry.getKey();
                FilerLocalGroup groupInfo = groupEntry.getValue();
                if (groupInfo != null && StringUtils.equals(groupInfo.getSid(), groupSid)) {
                    groupName = name;
                    break;
                }
            }
        }
        return groupName;
    }

    /**
     * Returns the user name from the SID of the user.
     * 
     * @param localUsersInfo
     *            the pre-fetched list of local users on the source filer
     * @param userSid
     *            the SID of the user to be identified
     * @return the user name
     */
    public static String getUserNameFromSid(Map<String, FilerLocalUser> localUsersInfo, String userSid) {
        String userName = null;

        if (MapUtils.isNotEmpty(localUsersInfo)) {
            Iterator<Entry<String, FilerLocalUser>> entryIterator = localUsersInfo.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Entry<String, FilerLocalUser> userEntry = entryIterator.next();
                String name = userEntry.getKey();
                FilerLocalUser userInfo = userEntry.getValue();
                if (userInfo != null && StringUtils.equals(userInfo.getSid(), userSid)) {
                    userName = name;
                    break;
                }
            }
        }
        return userName;
    }

    /**
     * Gets the lug7z executable path.
     * 
     * @return the lug7z executable path.
     */
    public static String get7zaExecutablePath() {
        String lug7zPath = null;
        // On Windows the bundled <install>/bin/7z/7za is used. Elsewhere the bare name is resolved
        // through the PATH.
        if (SystemUtils.IS_OS_WINDOWS) {
            File path7zDir = new File(new File(TransitionEnvironmentProperties.INSTALL_DIR.get(TransitionOptionValueStore.getOptionValueStore()), "bin"), "7z");
            File lug7zExecutable = new File(path7zDir, "7za");
            lug7zPath = lug7zExecutable.getPath();
        } else {
            lug7zPath = "7za";
        }
        return lug7zPath;
    }

    /**
     * Checks whether the cifs configuration can be skipped for the session being transitioned.
     * 
     * @param generic7ModeOps
     *            the OnTapGeneric7ModeOps object for fetching volume information from source filer.
     * @param cifs7ModeOps
     *            the OnTapCifs7ModeOps object for fetching CIFS shares and home-directory information from source filer.
     * @param sessionVolumes
     *            the volumes being transitioned in the session
     * @return true if the CIFS configuration can be given a miss; false otherwise
     * @throws CredentialBankException
     *             the CredentialBankException
     * @throws ZapiExecutionException
     *             the ZapiExecutionException
     */
    public static boolean skipCifsConfigTransition(OnTapGeneric7ModeOps generic7ModeOps, OnTapCifs7ModeOps cifs7ModeOps,
            Set<String> sessionVolumes) throws CredentialBankException, ZapiExecutionException {
        boolean canSkip = false;
        Map<String, List<QtreeInfo>> volumeQtreesMap = generic7ModeOps.fetchVolumesQtreesMap(sessionVolumes);
        boolean allVolumesQtreesAreUnixStyle = true;
        // The break only leaves the current volume's qtree loop, while the remaining volumes are
        // still scanned. The flag stays false once cleared, so the result is still correct.
        for (Entry<String, List<QtreeInfo>> volumeQtreesEntry : volumeQtreesMap.entrySet()) {
            List<QtreeInfo> qtreesList = volumeQtreesEntry.getValue();
            for (QtreeInfo qtreeInfo : qtreesList) {
                if (!StringUtils.equals("unix", qtreeInfo.getSecurityStyle())) {
                    allVolumesQtreesAreUnixStyle = false;
                    break;
                }
            }
        }
        // CIFS config can be skipped only if every qtree is unix-style, no share sits on a session
        // volume, and no home-directory path does. The more expensive share and home-directory
        // fetches run only after the qtree check passes.
        if (allVolumesQtreesAreUnixStyle) {
            Map<String, CifsShareInfo> cifsSharesInfo = getTransitioningCifsShareInfo(cifs7ModeOps.fetchCifsShareInfoMap(),
                    sessionVolumes);
            if (MapUtils.isEmpty(cifsSharesInfo)) {
                Collection<String> cifsHomeDirPaths = getTransitionableHomeDirectoryPaths(cifs7ModeOps.fetchHomeDirPathsList(), sessionVolumes);
                if (CollectionUtils.isEmpty(cifsHomeDirPaths)) {
                    canSkip = true;
                }
            }
        }
        return canSkip;
    }

    /**
     * Gets the version sensitive management guide text
     * 
     * @param version
     * @return
     */
    public static String getManagementGuideCIFS(StorageSystemVersion version) {
        // A null version returns an empty string so the guide text can be appended
        // unconditionally.
        if (version == null) {
            return "";
        }
        if (StorageSystemVersionUtils.isClusterSN0Release(version)) {
            return MANAGEMENT_GUIDE_CIFS_SN_O;
        }
        return MANAGEMENT_GUIDE_CIFS_SN1_OR_LATER;
    }

    /**
     * Gets the equivalent 7-Mode 'restrict_anonymous' value for a cDOT 'restrict-anonymous' string
     * 
     * @param restriction
     * @return
     */
    public static int getEquivalent7ModeNumberForTheCdotRestrictAnonymousString(String restriction) {
        int result = 0;
        if (StringUtils.isNotEmpty(restriction)) {
            // Any string other than the two known values maps to 2, and null or empty maps to 0.
            result = StringUtils.equals(restriction, "no_restriction")
                    ? 0 : (StringUtils.equals(restriction, "no_enumeration")
                            ? 1 : 2);
        }
        return result;
    }

    /**
     * Gets the equivalent cDOT 'restrict-anonymous' string for a 7-Mode 'restrict_anonymous' value
     * 
     * @param restriction
     * @return
     */
    public static String getEquivalentCdotStringForThe7ModeRestrictAnonymousValue(int restriction) {
        // Inverse of the method above. Any value other than 0 or 1, including negatives, maps to
        // "no_access".
        return restriction == 0 ? "no_restriction"
                : (restriction == 1 ? "no_enumeration"
                        : "no_access");
    }
}
