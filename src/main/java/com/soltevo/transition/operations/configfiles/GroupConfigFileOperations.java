/*
 * Compares local groups parsed from 7-Mode /etc/group with the Unix groups that already exist on
 * the target vserver. preCheck adds a duplicate result for each conflicting group and leaves the
 * parsed data unchanged. collectData runs only for an NsCollectHandler: it reports conflicting
 * groups, removes them from the parsed group map, and stores what remains in the handler's CTA
 * JSON. Both methods fetch the existing groups page by page through getExistingCmodeGroups, and
 * each reloads the name-services message map on every call.
 */
package com.soltevo.transition.operations.configfiles;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.namemapping.NameMappingUnixGroupGetIterRequest;
import com.soltevo.ontap.api.namemapping.NameMappingUnixGroupGetIterResponse;
import com.soltevo.ontap.api.namemapping.UnixGroupInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.groups.GroupAttributes;
import com.soltevo.transition.file.parsers.groups.GroupConfigFileParser;
import com.soltevo.transition.file.parsers.groups.GroupFileData;
import com.soltevo.transition.file.parsers.util.CommonUtils;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.collect.NsCollectHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.util.NsCtaJson;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class for perfoming operations(like collect, pre-check..etc) on
 * provided local groups data
 */
public class GroupConfigFileOperations implements IConfigFileOperations {

  /**
   * Logger to log the messages w.r.t Group Config files
   */
  public static final Logger LOGGER = LoggerFactory.getLogger(GroupConfigFileOperations.class);

  /**
   * Map object which holds file types parser prechecks messages, details in
   * respective JSON files.
   */
  private transient Map<String, OperationalMessageInfo> parserMessageMap;
  
  /**
   * nameservices config file parser object for /etc/group, /etc/passwd shadow
   * file operations
   */
  private final transient GroupConfigFileParser fileParser;

  /**
   * Constructor for the GroupConfigFileOperations class
   *
   * @param fileParser the groups etc config file parser obtained from
   * filer dump transition package
   */
  public GroupConfigFileOperations(GroupConfigFileParser fileParser) {
    this.fileParser = fileParser;
  }

  /**
   * The target comparison runs only when the check is not limited to 7-Mode and the vserver
   * already existed or was created; otherwise a valid parse returns true with no entries.
   */
  @Override
  public boolean preCheck(AbstractOp transOp, boolean isSevenModeOnlyPrecheck)
      throws TransitionOperationException, CredentialBankException, TransitionSessionException, TransitionMessagesException {
    // The map is loaded before the precondition check, so a message-file error throws even when
    // transOp is null.
    parserMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.NAMESERVICES).getOperationalMessageObject();
    boolean isValid = true;
    if (transOp == null || !fileParser.isValid() || fileParser.getConfigData() == null) {
      isValid = false;
    } else {
      GroupFileData groupsData = fileParser.getConfigData();
      if (!isSevenModeOnlyPrecheck && SessionUtil.isPreExisingOrCreatedVserver(transOp.getVserverInfo())) {
        try {
          List<UnixGroupInfo> existingGroups = getExistingCmodeGroups(transOp);
          if (groupsData.getGroupsData() != null) {
            for (Map.Entry<String, GroupAttributes> entry : groupsData.getGroupsData().entrySet()) {
              GroupAttributes groupInfo = entry.getValue();
              // A false result from validateGroupData counts as a conflict; the options give the
              // file path, the 7-Mode host and "name gid", e.g. "staff 50".
              if (!CommonUtils.validateGroupData(existingGroups, groupInfo)) {
                transOp.addResultEntry(parserMessageMap.get("parser.precheck.group.config").getResultEntry("duplicate.entry")
                    .withMessageOptions(new Object[]{ConfigFileType.ETC_GROUP.getFilePath(), transOp.getSessionInfoCache().getVfiler7mHostNameWithString(),
                        groupInfo.getGroupName() + " " + groupInfo.getGuid()}));
              }
            }
          }
        } catch (ZapiExecutionException e) {
          // A ZAPI failure while fetching existing groups skips the comparison and still returns
          // true.
          transOp.addResultEntry(parserMessageMap.get("parser.precheck.group.config").getResultEntry("failure.zapi.exception")
              .withMessageOptions(new Object[]{e.getMessage()}));
          LOGGER.error("Problem getting the hosts configuration data for transition. Error Code : " + e.getErrorCode(), e);
        }
      }
    }
    return isValid;
  }

  @Override
  public void collectData(AbstractOp transOp)
      throws TransitionSessionException, TransitionOperationException, CredentialBankException, TransitionMessagesException {
    // Other operation types return here with no result entries and no data stored.
    if(!(transOp instanceof NsCollectHandler)){
      return;
    }
    parserMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.NAMESERVICES).getOperationalMessageObject();
    NsCtaJson ctaJson = ((NsCollectHandler)transOp).getCtaJson();
    if (transOp != null && fileParser.isValid() && fileParser.getConfigData() != null) {
      GroupFileData groupsData = fileParser.getConfigData();
      // Conflicts are checked only when cluster info is cached; without it every parsed group is
      // stored.
      if (transOp.getSessionInfoCache().getClusterInfo() != null) {
        try {
          List<UnixGroupInfo> existingGroups = getExistingCmodeGroups(transOp);
          if (groupsData.getGroupsData() != null) {
            Set<Map.Entry<String, GroupAttributes>> groupsSet = groupsData.getGroupsData().entrySet();
            Iterator<Map.Entry<String, GroupAttributes>> groupsIter = groupsSet.iterator();
            while (groupsIter.hasNext()) {
              Map.Entry<String, GroupAttributes> entry = groupsIter.next();
              GroupAttributes groupInfo = entry.getValue();
              if (!CommonUtils.validateGroupData(existingGroups, groupInfo)) {
                transOp.addResultEntry(parserMessageMap.get("parser.collect.group.config").getResultEntry("duplicate.entry")
                    .withMessageOptions(new Object[]{ConfigFileType.ETC_GROUP.getFilePath(), transOp.getSessionInfoCache().getVfiler7mHostNameWithString(),
                        groupInfo.getGroupName() + " " + groupInfo.getGuid()}));
                // Removing through the iterator avoids ConcurrentModificationException and deletes
                // the group from the map returned by getGroupsData, so it is left out of the
                // stored data.
                groupsIter.remove();
              }
            }
          }
        } catch (ZapiExecutionException e) {
          // The fetch fails before any group is removed, so all parsed groups are still stored
          // below.
          transOp.addResultEntry(parserMessageMap.get("parser.collect.group.config").getResultEntry("failure.zapi.exception")
              .withMessageOptions(new Object[]{e.getMessage()}));
          LOGGER.error("Problem getting the hosts configuration data for transition. Error Code : " + e.getErrorCode(), e);
        }
      }
      // Nothing is stored when the map is null or empty, e.g. when every group was removed as a
      // duplicate.
      if (groupsData.getGroupsData() != null && groupsData.getGroupsData().size() > 0) {
        ctaJson.setSevenModeGroupData(groupsData);
      }
    }
  }

  /**
   * Pages through the vserver's Unix groups: the first request carries no tag, each later one
   * carries the previous response's next tag, and the loop ends when that tag is null. With two
   * pages, two calls are made and both pages are merged. A page with a null attributes list adds
   * nothing.
   */
  private List<UnixGroupInfo> getExistingCmodeGroups(AbstractOp transOp) throws ZapiExecutionException, CredentialBankException {
    List<UnixGroupInfo> existingGroups = new ArrayList<UnixGroupInfo>();
    NameMappingUnixGroupGetIterResponse getIterResponse = null;
    do {
      NameMappingUnixGroupGetIterRequest getIterRequest = new NameMappingUnixGroupGetIterRequest();
      if (getIterResponse != null) {
        getIterRequest.setTag(getIterResponse.getNextTag());
      }
      // The request is cast to APIRequest and run in the vserver context of the target cluster.
      getIterResponse = (NameMappingUnixGroupGetIterResponse) transOp.getZapiRunners().executeCModeVserverizedZapi((APIRequest) getIterRequest);
      if (getIterResponse.getAttributesList() != null) {
        existingGroups.addAll(getIterResponse.getAttributesList());
      }
    } while (getIterResponse != null && getIterResponse.getNextTag() != null);
    return existingGroups;
  }
}
