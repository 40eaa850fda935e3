/*
 * Parses the text of the CIFS share config file line by line. Each "cifs shares -add" line starts
 * a new CifsShareAclInfo, and the "cifs access" lines after it add ACL entries to that share. A
 * finished share is handed to CifsShareAcls7Mode together with its mount path when the next share
 * starts or the input ends. Any exception stops the parse, marks the file invalid and puts the
 * message into the error list, which stays null until parseData has run.
 */
package com.soltevo.transition.file.parsers.shareacls;

import com.soltevo.ontap.api.cifs.AccessRightsInfo;
import com.soltevo.ontap.api.cifs.CifsShareAclInfo;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.IConfigFileParser;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CifsShareAclsParser implements IConfigFileParser{
    private final transient CifsShareAcls7Mode shareAcls;
    public static final Logger LOGGER = LoggerFactory.getLogger(CifsShareAclsParser.class);
    /**
     * Starts true and is only ever set to false, so a parser that failed once stays invalid.
     */
    private transient boolean isValidFile = true;
    private transient String errorList;

    public CifsShareAclsParser() {
        shareAcls = new CifsShareAcls7Mode();
    }

    @Override
    public CifsShareAcls7Mode getConfigData() {
        return shareAcls;
    }

    @Override
    public Object getConfigData(final Object key) {
        // Keyed lookup is not supported; this always returns null.
        return null;
    }

    @Override
    public void parseData(final Object configData) {
        final StringBuffer errors = new StringBuffer();
        try {
            // The share being built, null until the first add line; mountPath belongs to it.
            CifsShareAclInfo shareInfo = null;
            String mountPath = null;
            // Non-String input throws ClassCastException here, which the catch below turns into an
            // invalid file.
            final String fileConfigData = (String) configData;
            BufferedReader bufferReader = new BufferedReader(new StringReader(fileConfigData));
            String cifsconfigline;
            while ((cifsconfigline = bufferReader.readLine()) != null) {
                if ( cifsconfigline.trim().startsWith("#") ) {
                    LOGGER.info("Found comment line in /etc/cifsconfig_share.cfg");
                    continue;
                }
                // Splitting on double quotes, the line cifs shares -add "data" "/vol/v1" gives
                // tokens[0] "cifs shares -add ", tokens[1] "data", tokens[2] " ", tokens[3]
                // "/vol/v1". A line with fewer than two quotes yields under three tokens and is
                // ignored.
                String tokens[] = cifsconfigline.split("\"");
                if ( tokens.length >= 3 ) {
                    if ( tokens[0].startsWith("cifs shares -add") ) {
                        // Store the previous share before this line replaces it.
                        if ( shareInfo != null ) {
                            shareAcls.addShareAcls(shareInfo, mountPath);
                        }
                        shareInfo = new CifsShareAclInfo();
                        shareInfo.setShareName(tokens[1]);
                        mountPath = tokens[3];
                        shareInfo.setUserAclInfo(new ArrayList<>());
                    }
                    else if ( tokens[0].startsWith("cifs access") ) {
                        String[] tok = tokens[2].trim().split("\\s+");
                        if ( tok.length >= 1 ) {
                            // Group form: tok[1] is the group and tok[2] onward are rights joined
                            // by single spaces, so "-g staff Full Control" gives group "staff" and
                            // rights "Full Control".
                            if ( tok[0].startsWith("-g") ) {
                                AccessRightsInfo accRights = new AccessRightsInfo();
                                String rights = null;
                                if ( tok.length >= 2 ) {
                                    if ( tok.length >= 3 ) {
                                        rights = tok[2];
                                        for ( int i =3;i< tok.length; i++ ) {
                                            rights += " " + tok[i];
                                        }
                                    }
                                    else {
                                        // Rights may instead be quoted, as in -g staff "Full
                                        // Control", where tokens[2] is " -g staff " and tokens[3]
                                        // holds the rights.
                                        if ( tokens.length >= 4 ) {
                                            rights = tokens[3];
                                        }
                                    }
                                    // An entry with a blank name or no rights is dropped without
                                    // an error.
                                    if ( !StringUtils.isBlank(tok[1]) && !StringUtils.isBlank(rights) ) {
                                        accRights.setUnixGroupName(tok[1]);
                                        accRights.setAccessRights(rights);
                                        shareInfo.getUserAclInfo().add(accRights);
                                    }
                                }
                            }
                            else {
                                // User form: tok[0] is the user or SID, and the rest of the line,
                                // or a quoted fourth token, gives the rights.
                                String rights = null;
                                if ( tok.length >= 2 ) {
                                    rights = tok[1];
                                    for ( int i = 2;i< tok.length; i++ ) {
                                        rights += " " + tok[i];
                                    }
                                }
                                else {
                                    if ( tokens.length >= 4 ) {
                                        rights = tokens[3];
                                    }
                                }
                                if ( !StringUtils.isBlank(tok[0]) && !StringUtils.isBlank(rights) ) {
                                    AccessRightsInfo accRights = new AccessRightsInfo();
                                    accRights.setUserName(tok[0]);
                                    accRights.setAccessRights(rights);
                                    shareInfo.getUserAclInfo().add(accRights);
                                }
                            }
                        }
                    }
                }
            }
            // Store the last share, which no following add line would flush.
            if ( shareInfo != null ) {
                shareAcls.addShareAcls(shareInfo, mountPath);
            }
        } catch (Exception e) {
            isValidFile = false;
            errors.append("Unexpected Error. Reason: ");
            errors.append(e.getMessage());
            LOGGER.error("Invalid " + ConfigFileType.ETC_CIFSCONFIG_SHARE_CFG.getFilePath() + " file specified for transition. Reason : " + e.getMessage());
        }
        // Set on every run; it is empty when no exception occurred.
        errorList = errors.toString();
    }

    @Override
    public boolean isValid() {
        return isValidFile;
    }

    @Override
    public String getErrorList() {
        return errorList;
    }

    @Override
    public ConfigFileType getType() {
        return ConfigFileType.ETC_CIFSCONFIG_SHARE_CFG;
    }
}
