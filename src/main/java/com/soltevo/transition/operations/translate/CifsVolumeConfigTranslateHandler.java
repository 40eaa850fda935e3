package com.soltevo.transition.operations.translate;

import com.soltevo.common.util.CollectionUtils;
import com.soltevo.ontap.api.cifs.AccessRightsInfo;
import com.soltevo.ontap.api.cifs.CifsHomeDirectorySearchPathAddRequest;
import com.soltevo.ontap.api.cifs.CifsShareAccessControlCreateRequest;
import com.soltevo.ontap.api.cifs.CifsShareAclInfo;
import com.soltevo.ontap.api.cifs.CifsShareCreateRequest;
import com.soltevo.ontap.api.cifs.CifsShareInfo;
import com.soltevo.ontap.api.cifs.CifsSymlinkCreateRequest;
import com.soltevo.transition.common.constants.CifsConstants;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.CifsResultContainer;
import com.soltevo.transition.operations.util.cifs.CifsCtaUtil;
import com.soltevo.transition.operations.util.cifs.CifsSymlinkEntry;
import com.soltevo.transition.operations.util.cifs.CifsVolumeCollectPojo;
import com.soltevo.transition.operations.util.cifs.CifsVolumeTranslatePojo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CifsVolumeConfigTranslateHandler extends AbstractOp {
  final CifsResultContainer resultContainer;
  public static final Logger LOGGER = LoggerFactory.getLogger(CifsVolumeConfigTranslateHandler.class);

  private static final String OPLOCKS = "oplocks";
  private static final String SHOWSNAPSHOT = "showsnapshot";
  private static final String BROWSABLE = "browsable";
  private static final String CHANGENOTIFY = "changenotify";
  private static final String ACCESS_BASED_ENUM = "access_based_enumeration";

  /**
   * Static and filled on every execute; repeated puts of the same keys leave the map unchanged.
   */
  private static final Map<String, String> MAP_CACHING_7_TO_C = new HashMap<>();

  private transient CifsVolumeTranslatePojo cifsVolumeTranslateInfo;
  private transient CifsVolumeCollectPojo cifsVolumeCollectInfo;
  private final transient List<String> shareExcludeList = Arrays.asList("HOME", "ETC$", "C$");

  public CifsVolumeConfigTranslateHandler(TransitionOperationsInfoCache operationsInfoCache, CifsResultContainer resultContainer)
      throws TransitionSessionException, TransitionOperationException, CredentialBankException {
    super(operationsInfoCache);
    this.resultContainer = resultContainer;
  }

  private void initializeMaps() throws TransitionMessagesException {
    MAP_CACHING_7_TO_C.put("no_caching", "none");
    MAP_CACHING_7_TO_C.put("auto_document_caching", "documents");
    MAP_CACHING_7_TO_C.put("auto_program_caching", "programs");
  }

  @Override
  public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
        TransitionMessagesException {
    initializeMaps();
    this.cifsVolumeCollectInfo = CifsCtaUtil.retriveCifsVolumeCollectConfig(getSessionInfoCache());
    this.cifsVolumeTranslateInfo = new CifsVolumeTranslatePojo();

    // Ensure CIFS volume translation is allowed
    if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_CIFS_TRANSITION.getPropertyName())) {
      LOGGER.debug("Ignoring CIFS volume configuration translation");
      cifsVolumeTranslateInfo.setConfigTranslated(false);
    } else if (cifsVolumeCollectInfo.canCollectConfig()) {
      // Symlinks are translated before shares, ACLs and home directories; the flag is set true
      // only after all four steps return without throwing.
      translateSymlinkTranslations();
      translateShareConfig();
      translateShareAclsConfig();
      translateHomeDirPaths();
      cifsVolumeTranslateInfo.setConfigTranslated(true);
    } else {
      cifsVolumeTranslateInfo.setConfigTranslated(false);
    }
    // The translate result is stored even when translation is skipped or not collectable, so later
    // steps always find an entry with the flag set.
    CifsCtaUtil.storeCifsVolumeTranslateConfig(getSessionInfoCache(), cifsVolumeTranslateInfo);
  }

  /**
   * Method to translate the Share details collected from the 7-Mode system
   * to share create requests for the cluster-mode system.
   *
   * @throws TransitionOperationException
   */
  private void translateShareConfig() throws TransitionOperationException {
    List<CifsShareInfo> shareInfoList = this.cifsVolumeCollectInfo.getCifsSharesConfig().getCifsShareInfo();
    List<CifsShareCreateRequest> createShareReqList = this.cifsVolumeTranslateInfo.getSharesCreateReqList();
    if (CollectionUtils.isEmpty(shareInfoList)) {
      LOGGER.debug("No CIFS share information collected to translated it.");
    } else {
      for (CifsShareInfo shareInfo : shareInfoList) {
        CifsShareCreateRequest shareCreateReq = new CifsShareCreateRequest();

        shareCreateReq.setShareName(shareInfo.getShareName());
        shareCreateReq.setPath(shareInfo.getMountPoint());

        if (shareInfo.getDescription() != null && !shareInfo.getDescription().isEmpty()) {
          shareCreateReq.setComment(shareInfo.getDescription());
        }

        // - set symlink option: "enable" when cifs.symlinks.enable is on, otherwise "hide"
        List<String> symlinkProp = new ArrayList<>();
        if (StringUtils.equals("on",
              this.cifsVolumeCollectInfo.getOptionsConfig().getCollectedCifsOptionsValuesMap().get("cifs.symlinks.enable"))) {
          symlinkProp.add("enable");
        } else {
          symlinkProp.add("hide");
        }
        shareCreateReq.setSymlinkProperties(symlinkProp);

        if (shareInfo.getUmask() != null) {
          // The collected umask is a number whose octal digits are re-read as a decimal int, so 18
          // (octal 22) becomes 22; a single umask sets both directory and file umask and takes
          // precedence over the separate ones.
          shareCreateReq.setDirUmask(Integer.parseInt(Long.toOctalString(shareInfo.getUmask().longValue())));
          shareCreateReq.setFileUmask(Integer.parseInt(Long.toOctalString(shareInfo.getUmask().longValue())));
        } else {
          if (shareInfo.getDirUmask() != null) {
            shareCreateReq.setDirUmask(Integer.parseInt(Long.toOctalString(shareInfo.getDirUmask().longValue())));
          }
          if (shareInfo.getFileUmask() != null) {
            shareCreateReq.setFileUmask(Integer.parseInt(Long.toOctalString(shareInfo.getFileUmask().longValue())));
          }
        }

        // Caching values outside the three known 7-Mode names leave the offline-files mode unset
        // rather than failing.
        if (StringUtils.isNotBlank(shareInfo.getCaching()) && MAP_CACHING_7_TO_C.containsKey(shareInfo.getCaching())) {
          shareCreateReq.setOfflineFilesMode(MAP_CACHING_7_TO_C.get(shareInfo.getCaching()));
        }

        List<String> shareProperties = new ArrayList<>();
        if (StringUtils.equals("on",
              this.cifsVolumeCollectInfo.getOptionsConfig().getCollectedCifsOptionsValuesMap().get("cifs.enable_share_browsing")) && (
              shareInfo.isBrowse() == null || shareInfo.isBrowse())) {
          shareProperties.add(BROWSABLE);
        }

        if (StringUtils.equals("on",
              this.cifsVolumeCollectInfo.getOptionsConfig().getCollectedCifsOptionsValuesMap().get("cifs.oplocks.enable"))) {
          shareProperties.add(OPLOCKS);
        }

        if (StringUtils.equals("on",
              this.cifsVolumeCollectInfo.getOptionsConfig().getCollectedCifsOptionsValuesMap().get("cifs.show_snapshot"))) {
          shareProperties.add(SHOWSNAPSHOT);
        }

        // Change notify is always set on the share
        shareProperties.add(CHANGENOTIFY);

        // Access-based enumeration on the share
        if (shareInfo.isAccessBasedEnum() != null && shareInfo.isAccessBasedEnum()) {
          shareProperties.add(ACCESS_BASED_ENUM);
        }

        shareCreateReq.setShareProperties(shareProperties);

        createShareReqList.add(shareCreateReq);
      }

      if (!this.cifsVolumeTranslateInfo.getSharesCreateReqList().isEmpty()) {
        LOGGER.debug("Successfully translated the 7-Mode CIFS shares configuration to the cluster configuration.");
      }
    }
  }

  private void translateShareAclsConfig() throws TransitionOperationException {
    Map<String, CifsShareAclInfo> shareAclsData = this.cifsVolumeCollectInfo.getCifsShareName2SharesDataMap();

    // If there is a list of ACLs, then translate them
    if (!MapUtils.isEmpty(shareAclsData)) {
      Map<String, String> permissionMap = new HashMap<>();
      permissionMap.put("No Access", "no_access");
      permissionMap.put("Read", "read");
      permissionMap.put("Change", "change");
      permissionMap.put("Full Control", "full_control");

      List<CifsShareAccessControlCreateRequest> shareAcls = new ArrayList<>();
      Map<String, String> sid2name = this.cifsVolumeCollectInfo.getSid2name();

      // Get the CIFS server name so we can strip it off
      String cifsServer = this.cifsVolumeCollectInfo.getCifsConfig7Mode().getNetbiosServername().trim();

      for (Map.Entry<String, CifsShareAclInfo> entry : shareAclsData.entrySet()) {
        String shareName = entry.getKey();

        // Skip the shares that are part of the exclude list
        if (this.shareExcludeList.contains(shareName)) {
          continue;
        }

        // If this share's data is null or there are no ACLs to translate, then move onto the next one
        if ((entry.getValue() == null) || CollectionUtils.isEmpty(entry.getValue().getUserAclInfo())) {
          continue;
        }

        // Loop through each ACL to translate it
        for (AccessRightsInfo acl : entry.getValue().getUserAclInfo()) {
          // We never translate UNIX style permissions, so skip them
          if (!CifsConstants.UNIX_STYLE_PERM_LIST.contains(acl.getAccessRights())) {
            CifsShareAccessControlCreateRequest aclCreateReq = new CifsShareAccessControlCreateRequest();

            aclCreateReq.setShare(shareName);
            // Rights missing from permissionMap leave the permission null here; the S-NONE branch
            // is the only one that overwrites it.
            aclCreateReq.setPermission(permissionMap.get(acl.getAccessRights()));

            String cifsUserName = acl.getUserName();

            if (cifsUserName != null) {

              // If it is SID, need to get the domain name
              if (cifsUserName.startsWith("S-")) {

                // S-NONE is the one SID not looked up: only the "nosd" right produces an entry,
                // full control for everyone, and any other right on it is logged and skipped.
                if (cifsUserName.equals("S-NONE")) {
                  // "S-NONE" with "nosd" rights is translated to full control for "everyone"
                  if (acl.getAccessRights().equals("nosd")) {
                    aclCreateReq.setUserOrGroup("everyone");
                    aclCreateReq.setPermission("full_control");
                    shareAcls.add(aclCreateReq);
                  } else {
                    LOGGER.debug(
                          String.format(
                                "ACL for user \"S-NONE\" for share \"%s\" on 7-Mode will not be translated to cluster mode as its value is \"%s\".",
                                shareName, acl.getAccessRights()));
                  }
                } else {
                  String domainUser = sid2name.get(cifsUserName);
                  if (domainUser != null) {
                    cifsUserName = domainUser;
                    String[] tok = domainUser.split("\\\\");
                    if (tok.length > 1) {
                      // Strip off the domain if it matches the server name
                      if (tok[0].trim().equalsIgnoreCase(cifsServer)) {
                        cifsUserName = tok[1];
                      }
                      aclCreateReq.setUserOrGroup(cifsUserName);
                      shareAcls.add(aclCreateReq);
                    }
                  }
                }
              } else {
                // In the event that the user name is actually a GID, then do *not* add it to the list
                try {
                  // Try casting the username to an int
                  Integer.parseInt(cifsUserName);
                } catch (NumberFormatException ne) {
                  // If the username is *not* an int, then add it
                  aclCreateReq.setUserOrGroup(cifsUserName);
                  shareAcls.add(aclCreateReq);
                }
              }
            }
          }
        }
      }
      this.cifsVolumeTranslateInfo.getShareAcls().addAll(shareAcls);
      LOGGER.debug("Successfully translated CIFS share-level ACLs from the 7-Mode storage system to the SVM.");
    }
  }

  private void translateHomeDirPaths() throws TransitionOperationException {
    List<String> homeDirPathList = this.cifsVolumeCollectInfo.getHomeDirCondig().getHomeDirPaths();

    if (CollectionUtils.isEmpty(homeDirPathList)) {
      LOGGER.debug("No home-directory paths collected to translate.");
    } else {
      List<CifsHomeDirectorySearchPathAddRequest> req = this.cifsVolumeTranslateInfo.getHomeDirAddReqs();
      for (String path : homeDirPathList) {
        req.add(new CifsHomeDirectorySearchPathAddRequest().withPath(path));
      }
      LOGGER.debug("Successfully translated the 7-Mode CIFS home-directories configuration to the cluster configuration.");
      // All home shares share this one property list instance.
      List<String> shareProperties = new ArrayList<>();
      shareProperties.add(OPLOCKS);
      shareProperties.add(BROWSABLE);
      shareProperties.add(CHANGENOTIFY);
      shareProperties.add("homedirectory");

      String homeDirNameStyle = this.cifsVolumeCollectInfo.getOptionsConfig().getCollectedCifsOptionsValuesMap()
            .get("cifs.home_dir_namestyle");

      List<CifsShareCreateRequest> createHomeShareReqList = this.cifsVolumeTranslateInfo.getHomeSharesTransCreateReqList();
      // A missing or blank name style and "ntname" both give the default set of five home shares;
      // any unrecognized style adds the search paths but no home shares.
      if (StringUtils.isBlank(homeDirNameStyle) || homeDirNameStyle.equals("ntname")) {
        // 1) default style (blank)
        // 2) "ntname" is alias for default style
        createHomeShareReqList.add(new CifsShareCreateRequest().withShareName("%w").withPath("%w").withShareProperties(shareProperties));
        createHomeShareReqList.add(new CifsShareCreateRequest().withShareName("~%w").withPath("%w").withShareProperties(shareProperties));
        createHomeShareReqList.add(new CifsShareCreateRequest().withShareName("~").withPath("%w").withShareProperties(shareProperties));
        createHomeShareReqList.add(new CifsShareCreateRequest().withShareName("CIFS.HOMEDIR").withPath("%w").withShareProperties(shareProperties));
        createHomeShareReqList.add(new CifsShareCreateRequest().withShareName("~CIFS.HOMEDIR").withPath("%w").withShareProperties(shareProperties));
      } else if ("hidden".equals(homeDirNameStyle)) {
        // hidden style: the user's home share name ends with '$'
        createHomeShareReqList.add(new CifsShareCreateRequest().withShareName("%w$").withPath("%w").withShareProperties(shareProperties));
        createHomeShareReqList.add(new CifsShareCreateRequest().withShareName("~").withPath("%w").withShareProperties(shareProperties));
        createHomeShareReqList.add(new CifsShareCreateRequest().withShareName("CIFS.HOMEDIR").withPath("%w").withShareProperties(shareProperties));
        createHomeShareReqList.add(new CifsShareCreateRequest().withShareName("~CIFS.HOMEDIR").withPath("%w").withShareProperties(shareProperties));
      } else if ("domain".equals(homeDirNameStyle)) {
        // domain style: the domain name is used as a path component
        createHomeShareReqList.add(new CifsShareCreateRequest().withShareName("~%d~%w").withPath("%d/%w").withShareProperties(shareProperties));
        createHomeShareReqList.add(new CifsShareCreateRequest().withShareName("~").withPath("%d/%w").withShareProperties(shareProperties));
        createHomeShareReqList.add(new CifsShareCreateRequest().withShareName("CIFS.HOMEDIR").withPath("%d/%w").withShareProperties(shareProperties));
        createHomeShareReqList.add(new CifsShareCreateRequest().withShareName("~CIFS.HOMEDIR").withPath("%d/%w").withShareProperties(shareProperties));
      } else if ("mapped".equals(homeDirNameStyle)) {
        // mapped style: the path uses the user's mapped name
        createHomeShareReqList.add(new CifsShareCreateRequest().withShareName("%w").withPath("%u").withShareProperties(shareProperties));
        createHomeShareReqList.add(new CifsShareCreateRequest().withShareName("~").withPath("%u").withShareProperties(shareProperties));
        createHomeShareReqList.add(new CifsShareCreateRequest().withShareName("CIFS.HOMEDIR").withPath("%u").withShareProperties(shareProperties));
        createHomeShareReqList.add(new CifsShareCreateRequest().withShareName("~CIFS.HOMEDIR").withPath("%u").withShareProperties(shareProperties));
      }
    }
  }

  /**
   * Method to translate the symlinks collected from the 7-Mode system to
   * symlink create requests for the cluster-mode system.
   *
   * @throws TransitionOperationException
   */
  private void translateSymlinkTranslations() throws TransitionOperationException {
    List<CifsSymlinkEntry> symlinkEntryList = this.cifsVolumeCollectInfo.getSymlinkListConfig();

    if (CollectionUtils.isEmpty(symlinkEntryList)) {
      LOGGER.debug("No symlink entries collected to translate.");
    } else {
      // If there are symlinks to translate, loop through each one...
      for (CifsSymlinkEntry symlinkEntry : this.cifsVolumeCollectInfo.getSymlinkListConfig()) {
        boolean symlinkValid = true;

        CifsSymlinkCreateRequest symlinkCreateReq = new CifsSymlinkCreateRequest();

        // Split the template on wildcards
        String[] tokens = symlinkEntry.template.split("[*]");

        // Only handle symlinks where the unix path doesn't have a wildcard
        if (tokens.length == 1) {
          symlinkCreateReq.withUnixPath(tokens[0]);

          // - Parse Widelinks
          if ("Widelink".equalsIgnoreCase(symlinkEntry.format)) {
            // The result value will be in the form of '\\<server>\<share>' so split on the back-slash
            tokens = symlinkEntry.result.split("\\\\");

            // There has to be at least 5 tokens: 0 empty, 1 empty, 2 server name, 3 share name and 4+ path
            if (tokens.length >= 5) {
              // Build up the symlink info based on the discovered value
              symlinkCreateReq.withCifsServer(tokens[2]);
              symlinkCreateReq.withShareName(tokens[3]);

              // Build up the CIFS path from the formatted result
              StringBuffer cifsPath = new StringBuffer();
              cifsPath.append('/'); // prepend a slash for the start of the path
              // The last token is left out of the path, so for a result split into server, share,
              // "dir" and "file" the path is "/dir/"; with exactly five tokens the path is just
              // "/".
              for (int i = 4; i < tokens.length - 1; i++) {
                cifsPath.append(tokens[i]);
                cifsPath.append('/');
              }
              symlinkCreateReq.withCifsPath(cifsPath.toString());
            } else {
              symlinkValid = false;
            }

            // - Parse mapped symlinks
          } else if ("Map".equalsIgnoreCase(symlinkEntry.format)) {
            // Ensure the volume name matches with one of the transitioned volumes
            String volName7Mode = CommonUtil.getVolumeNameFromPath(symlinkEntry.result);

            // A mapped symlink is kept only if the 7-Mode volume named in its target is among the
            // volumes being transitioned.
            if (getVolumeMap().containsKey(volName7Mode)) {
              symlinkCreateReq.withCifsPath(symlinkEntry.result);
            } else {
              symlinkValid = false;
            }
          }
        } else {
          symlinkValid = false;
        }
        // If the symlink is valid, add it to the list
        if (symlinkValid) {
          // Set the combined locality of the symlink
          if ("Widelink".equalsIgnoreCase(symlinkEntry.format)) {
            symlinkCreateReq.withLocality("widelink");
          } else if ("Map".equalsIgnoreCase(symlinkEntry.format)) {
            symlinkCreateReq.withLocality("map");
            // Remove the back-slashes from the paths if there are any
            symlinkCreateReq.withUnixPath(symlinkCreateReq.getUnixPath().replace("\\", ""));
            symlinkCreateReq.withCifsPath(symlinkCreateReq.getCifsPath().replace("\\", ""));
          }

          this.cifsVolumeTranslateInfo.getSymlinkCreateReqList().add(symlinkCreateReq);
        }
      }
    }
    // Logs when any symlink request exists, which can include ones added before this call.
    if (!this.cifsVolumeTranslateInfo.getSymlinkCreateReqList().isEmpty()) {
      LOGGER.debug("Successfully translated the 7-Mode CIFS symlink configuration to the cluster configuration.");
    }
  }
}
