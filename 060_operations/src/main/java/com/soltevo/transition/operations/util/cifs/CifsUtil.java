/*
 * Reads two 7-Mode CIFS configuration files and the vscan command output over ZAPI, and turns them
 * into plain entry objects. The symlink and usermap readers each build an OnTapGeneric7ModeOps
 * over the caller's ZapiRunner7Mode and fetch a fixed /etc file for the given vfiler. They split
 * the file into lines, skip '#' comment lines and parse each remaining line into a
 * CifsSymlinkEntry or CifsUsermapEntry, clearing supported for the forms they flag, such as a
 * qtree or host qualifier. The vscan reader scans CLI output for the message lines held in the
 * constants here. No state is kept between calls, and the class cannot be instantiated.
 */
package com.soltevo.transition.operations.util.cifs;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public final class CifsUtil {

    public static final transient String WINUNIX = "win_unix";
    public static final transient String UNIXWIN = "unix_win";
    public static final String PREF_DC_CONFIG = "preferred Domain-Controller";
    public static final String CIFS_SHARES_CONFIG = "CIFS shares";
    public static final String USER_MAP_CONFIG = "user-map";
    public static final String HOME_DIR_CONFIG = "home directory";
    public static final String SYMLINK_CONFIG = "symlink translations";
    public static final String VSCAN_CONFIG = "virus scan";
    public static final String SYMLINK_OPTION = "cifs.symlinks.enable";
    public static final String ADMIN_PRIV_MAP_TO_ROOT_OPTION = "wafl.nt_admin_priv_map_to_root";
    public static final String CIFS_HOME_DIR_STYLE_OPTION = "cifs.home_dir_namestyle";
    public static final String DEFAULT_UNIX_USER_OPTION = "wafl.default_unix_user";
    public static final String DRFAULT_NT_USER_OPTION = "wafl.default_nt_user";
    public static final String GPO_OPTION = "cifs.gpo.enable";
    public static final String GPO_CONFIG = "CIFS gpo";
    public static final String SMB2_OPTION = "cifs.smb2.enable";
    public static final String SMB2_CONFIG = "CIFS smb2";
    public static final String SMB2_SIGNING_OPTION = "cifs.smb2.signing.enable";
    public static final String SMB2_SMB2_SIGNING_REQUIRED = "cifs.smb2.signing.required";
    public static final String SMB2_SIGNING_CONFIG = "CIFS smb2 signing";
    public static final String WINS_SERVERS_OPTION = "cifs.wins_servers";
    public static final String WINS_SERVERS_CONFIG = "CIFS win servers";
    public static final String EXE_PERMS_OPTION = "cifs.grant_implicit_exe_perms";
    public static final String EXE_PERMS_CONFIG = "CIFS grant implicit exe permissions";
    public static final String OPLOCKS_OPTION = "cifs.oplocks.enable";
    public static final String SHOW_SNAPSHOT_OPTION = "cifs.show_snapshot";
    public static final String DEFAUL_UNIX_USER = "default unix user";
    public static final String DEFAUL_NT_USER = "default nt user";
    /**
     * These are the exact lines readAndParseVscan matches in vscan output. The two ERR_ lines
     * stand in place of a list when that list is empty, and the parser then leaves the matching
     * VscanDetails string null.
     */
    public static final String VSCAN_ENANLED_MESSAGE = "Virus scanning is enabled.";
    public static final String LIST_OF_EXT_TO_SCAN_MESSAGE = "List of extensions to scan:";
    public static final String ERR_LIST_OF_EXT_TO_SCAN_MESSAGE = "Extensions-to-scan list is empty.";
    public static final String LIST_OF_EXT_NOT_TO_SCAN_MESSAGE = "List of extensions not to scan:";
    public static final String ERR_LIST_OF_EXT_NOT_TO_SCAN_MESSAGE = "Extensions-not-to-scan list is empty.";

    private CifsUtil() {
    }

    /**
     * Returns one entry per translation line that has at least three whitespace-separated fields;
     * comment lines and shorter lines are dropped, so the list may be empty but is never null.
     * Exceptions from the file read are not caught here.
     */
    public static List<CifsSymlinkEntry> readAndParseSymlinkTranslations(
            ZapiRunner7Mode zapiRunner, String vfiler) throws
            CredentialBankException, ZapiExecutionException {
        List<CifsSymlinkEntry> symlinkList = new ArrayList<>();
        OnTapGeneric7ModeOps onTapGeneric7ModeOps = new OnTapGeneric7ModeOps(
                zapiRunner);
        String file = "/etc/symlink.translations";

        String fileOutput = onTapGeneric7ModeOps.readFileContents(file, vfiler);

        // A null or empty read yields an empty list rather than an error.
        if (fileOutput != null && !fileOutput.isEmpty()) {
            // StringTokenizer never returns empty tokens, so runs of newlines produce no blank
            // lines. A line of only spaces trims to an empty string, and the length check below
            // drops it.
            StringTokenizer tokenizer = new StringTokenizer(fileOutput, "\n");

            while (tokenizer.hasMoreTokens()) {
                String line = tokenizer.nextToken();
                line = line.trim();

                //check if its comment
                if (line.startsWith("#")) {
                    //skip
                    continue;
                }
                // Splits on runs of whitespace, so several spaces or tabs act as one separator.
                String[] tokens = line.split("\\s+");

                if (tokens.length < 3) {
                    continue;
                }

                CifsSymlinkEntry symlink = new CifsSymlinkEntry();
                symlink.format = tokens[0];

                // Only the exact, case-sensitive format word Widelink starts out supported; any
                // other format, including lowercase widelink, is marked unsupported.
                if ("Widelink".equals(tokens[0])) {
                    symlink.supported = true;
                } else {
                    symlink.supported = false;
                }

                symlink.template = tokens[1];
                int resultStartIndex = 2;

                if (tokens[2].startsWith("@")) {
                    symlink.qtree = tokens[2];//partially supported
                    symlink.supported = false;
                    resultStartIndex = 3;
                }

                StringBuffer resultString = new StringBuffer();

                for (int i = resultStartIndex; i < tokens.length; i++) {

                    if (!resultString.toString().isEmpty()) {
                        resultString.append(' ');
                    }

                    resultString.append(tokens[i]);
                }

                symlink.result = resultString.toString();

                symlinkList.add(symlink);
            }
        }

        return symlinkList;
    }

    /**
     * Parses /etc/usermap.cfg for the vfiler into one entry per line that holds a recognised
     * direction operator; other lines are dropped, and the list is never null.
     */
    public static List<CifsUsermapEntry> readAndParseCifsUsermap(
            ZapiRunner7Mode zapiRunner, String vfiler
    ) throws CredentialBankException, ZapiExecutionException {
        List<CifsUsermapEntry> usermapList = new ArrayList<>();
        OnTapGeneric7ModeOps onTapGeneric7ModeOps = new OnTapGeneric7ModeOps(
                zapiRunner);
        String file = "/etc/usermap.cfg";

        String fileOutput = onTapGeneric7ModeOps.readFileContents(file, vfiler);

        if (fileOutput != null && !fileOutput.isEmpty()) {
            StringTokenizer tokenizer = new StringTokenizer(fileOutput, "\n");

            while (tokenizer.hasMoreTokens()) {
                String line = tokenizer.nextToken();
                line = line.trim();
                //check if its comment

                if (line.startsWith("#")) {
                    //skip
                    continue;
                }

                CifsUsermapEntry usermapEntry = new CifsUsermapEntry();
                // Starts supported; the side parsers below clear it when either side carries a
                // host qualifier.
                usermapEntry.supported = true; //means supported

                // Operators are tried in the order <=, ==, =>, and one is accepted only when
                // splitting on it gives exactly two parts. "DOM\joe => root" gives one part on <=
                // and on ==, then two on =>, so mapper is =>. A line with an operator twice, or
                // with nothing after it (split drops trailing empty parts), falls through to the
                // next operator.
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

                // No operator matched, which also covers blank lines, so the line is skipped.
                if (usermapEntry.mapper == null
                        || usermapEntry.mapper.isEmpty()) {
                    continue;
                }

                // The trimmed sides are kept whole, while the helpers get the untrimmed sides and
                // trim each part themselves.
                usermapEntry.winEntry = tokens[0].trim();
                usermapEntry.unixEntry = tokens[1].trim();
                //win entry
                parseWinUsermapEntry(tokens[0], usermapEntry);
                //unix entry
                parseUnixUsermapEntry(tokens[1], usermapEntry);
                usermapList.add(usermapEntry);
            }
        }

        return usermapList;
    }

    /**
     * Splits the Windows side on ':' into an optional host and the rest, then on a backslash into
     * an optional domain and the user. "pc1:DOM\joe" gives winHost pc1, winDomain DOM and winUser
     * joe, and marks the entry unsupported; "joe" sets only winUser. With more than one ':' or
     * backslash, only the text before the first one is used.
     */
    private static void parseWinUsermapEntry(
            String winString, CifsUsermapEntry usermapEntry) {
        String[] winTokens = winString.split(":");
        String domainUser;

        if (winTokens.length == 2) {
            usermapEntry.winHost = winTokens[0].trim();
            usermapEntry.supported = false;
            domainUser = winTokens[1];
        } else {
            domainUser = winTokens[0];
        }

        winTokens = domainUser.split("\\\\");

        if (winTokens.length == 2) {
            usermapEntry.winDomain = winTokens[0].trim();
            usermapEntry.winUser = winTokens[1].trim();
        } else {
            usermapEntry.winUser = winTokens[0].trim();
        }
    }

    /**
     * The Unix side follows the same host rule: "host:root" sets unixHost host and unixUser root
     * and clears supported, while a plain "root" sets only unixUser.
     */
    private static void parseUnixUsermapEntry(
            String unixString, CifsUsermapEntry usermapEntry) {
        String[] unixTokens = unixString.split(":");

        if (unixTokens.length == 2) {
            usermapEntry.unixHost = unixTokens[0].trim();
            usermapEntry.supported = false;
            usermapEntry.unixUser = unixTokens[1].trim();
        } else {
            usermapEntry.unixUser = unixTokens[0].trim();
        }
    }

    /**
     * Runs the vscan CLI command and fills a VscanDetails with the enabled flag and the raw
     * include and exclude extension strings; the lists in VscanDetails are not touched here.
     */
    public static VscanDetails readAndParseVscan(
            ZapiRunner7Mode zapiRunner, boolean vfiler)
            throws CredentialBankException,
            ZapiExecutionException {
        VscanDetails vscanDetails = new VscanDetails();
        String vscanOutput;

        // The flag chooses the vfilerized CLI call over the plain system call; it carries no
        // vfiler name.
        if (vfiler) {
            vscanOutput = zapiRunner.executeVfilerizedSystemCli(
                    "vscan").getCliOutput();
        } else {
            vscanOutput = zapiRunner.executeSystemCli("vscan").getCliOutput();
        }

        // Each flag lets its message count only at its first occurrence, so a repeated header
        // later in the output is ignored.
        boolean foundIncExtString = false;
        boolean foundExcExtString = false;
        boolean foundVscanEnanleString = false;
        String[] tokens = vscanOutput.split("\n");

        for (int i = 0; i < tokens.length; i++) {
            String token = tokens[i];
            token = token.trim();

            if (!foundVscanEnanleString && token.equalsIgnoreCase(
                    VSCAN_ENANLED_MESSAGE)) {
                vscanDetails.setVscanEnanled(true);
                foundVscanEnanleString = true;
                continue;
            }

            if (!foundIncExtString && token.equalsIgnoreCase(
                    LIST_OF_EXT_TO_SCAN_MESSAGE)) {
                foundIncExtString = true;

                // The list is read from the line right after the header. It is compared to the
                // empty-list message ignoring case, and on a match extIncludeString stays null.
                String extToScan = tokens[i + 1].trim();

                if (!extToScan.equalsIgnoreCase(
                        ERR_LIST_OF_EXT_TO_SCAN_MESSAGE)) {
                    vscanDetails.extIncludeString = extToScan;
                }

                continue;
            }

            if (!foundExcExtString && token.equalsIgnoreCase(
                    LIST_OF_EXT_NOT_TO_SCAN_MESSAGE)) {
                foundExcExtString = true;

                String extNotToScan = tokens[i + 1].trim();

                // Unlike the include case, this test is a case-sensitive substring match, so any
                // line that contains the empty-list message leaves extExcludeString null.
                if (!extNotToScan.contains(
                        ERR_LIST_OF_EXT_NOT_TO_SCAN_MESSAGE)) {
                    vscanDetails.extExcludeString = extNotToScan;
                }

            }
        }

        return vscanDetails;
    }
}
