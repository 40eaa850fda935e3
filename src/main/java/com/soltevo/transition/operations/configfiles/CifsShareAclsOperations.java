/*
 * Checks and enriches parsed 7-Mode CIFS share ACL data. preCheck walks every user ACL entry of
 * every share and flags shares whose Unix group name or user name parses as an integer, then
 * reports one success or one failure result listing those shares. collectData sends a "cifs
 * lookup" CLI command for each SID in the parsed data and writes each resolved name into the
 * parser's SID-to-name map. Both methods read the same parser config data, and both report through
 * the CIFS message map that the constructor loads once.
 */
package com.soltevo.transition.operations.configfiles;

import com.soltevo.ontap.api.cifs.AccessRightsInfo;
import com.soltevo.ontap.api.cifs.CifsShareAclInfo;
import com.soltevo.ontap.api.system.SystemCliRequest;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.shareacls.CifsShareAcls7Mode;
import com.soltevo.transition.file.parsers.shareacls.CifsShareAclsParser;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.zapirunner.TransitionZapiRunners;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class for perfoming operations like pre-check and data collection for CIFS
 * share acls file.
 */
public class CifsShareAclsOperations implements IConfigFileOperations {

  /**
   * Logger to log the messages w.r.t CIFS share ACLs
   */
  public static final Logger LOGGER = LoggerFactory.getLogger(CifsShareAclsOperations.class);

  /**
   * CIFS share ACLs file parser object
   */
  private final transient CifsShareAclsParser fileParser;

  /**
   * Map object which holds file types parser prechecks messages, details in
   * respective JSON files.
   */
  private transient Map<String, OperationalMessageInfo> cifsOperationalMessageMap;

  /**
   * Constructor for the CifsShareAclsoperations class
   *
   * @param fileParser
   */
  public CifsShareAclsOperations(CifsShareAclsParser fileParser) throws TransitionMessagesException {
    this.fileParser = fileParser;
    // The CIFS message JSON is parsed here, so building this object can throw
    // TransitionMessagesException before any check runs.
    cifsOperationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CIFS).getOperationalMessageObject();
  }

  /**
   * Method to perform pre-check for share ACLs in cbf file.
   */
  @Override
  public boolean preCheck(AbstractOp transOp, boolean isSevenModeOnlyPrecheck)
      throws TransitionOperationException, CredentialBankException,
      TransitionSessionException {
    // Only the preconditions below make this false; finding numeric ACL names adds a failure entry
    // but still returns true.
    boolean isValid = true;
    if (transOp == null || !fileParser.isValid() || fileParser.getConfigData() == null) {
      isValid = false;
    } else {
      CifsShareAcls7Mode shareAcls = fileParser.getConfigData();
      Map<String, CifsShareAclInfo> shAclsMap = shareAcls.getCifsShareName2SharesDataMap();
      // A HashSet holds the flagged shares, so whether a share with several numeric entries is
      // listed once depends on AffectedObject's equals and hashCode.
      Set<AffectedObject> shareNamesWithUnixUserGroupAcls = new HashSet<>();
      for (CifsShareAclInfo shAcl : shAclsMap.values()) {
        for (AccessRightsInfo rights : shAcl.getUserAclInfo()) {
          String name = rights.getUnixGroupName();
          if (StringUtils.isNotBlank(name)) {
            try {
              // parseInt serves only as a test: "100" or "-5" flags the share, while "staff" or
              // "3000000000" (outside the int range) throws and is ignored.
              Integer.parseInt(name);
              shareNamesWithUnixUserGroupAcls.add(new AffectedObject(EObjectType.CIFS_SHARE, shAcl.getShareName()));
            } catch (NumberFormatException ne) {
              //nothing todo here
            }
          }
          name = rights.getUserName();
          if (StringUtils.isNotBlank(name)) {
            try {
              Integer.parseInt(name);
              shareNamesWithUnixUserGroupAcls.add(new AffectedObject(EObjectType.CIFS_SHARE, shAcl.getShareName()));
            } catch (NumberFormatException ne) {
              //nothing todo here
            }
          }
        }
      }
      // Exactly one result entry is added per call, success when no share was flagged.
      if (shareNamesWithUnixUserGroupAcls.isEmpty()) {
        transOp.addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.UnixUserGroupACLs").getResultEntry("success"));
      } else {
        // The set is copied into a list to pass to withAffectedObjects, so the order follows
        // HashSet iteration.
        List<AffectedObject> shrLst = new ArrayList<>();
        shrLst.addAll(shareNamesWithUnixUserGroupAcls);
        transOp.addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.UnixUserGroupACLs").getResultEntry("failure").withAffectedObjects(shrLst));
      }
    }
    return isValid;
  }

  /**
   * Collecting data like resolving user sids in CIFS share acls
   *
   * @see com.soltevo.transition.operations.configfiles.IConfigFileOperations#collectData(com.soltevo.transition.operations.AbstractOp)
   */
  @Override
  public void collectData(AbstractOp transOp) throws TransitionSessionException,
      TransitionOperationException, CredentialBankException {
    CifsShareAcls7Mode shareAcls = fileParser.getConfigData();
    // The map is updated in place, so resolved names land in the parser's own config data.
    Map<String, String> sid2name = shareAcls.getSid2name();
    Set<String> cifsSIDs = shareAcls.getCifsSIDSet();
    TransitionZapiRunners zpRunner = transOp.getZapiRunners();
    for (String sid : cifsSIDs) {
      String command = "cifs lookup " + sid;
      String[] words = command.split("\\s+");
      List<String> args = new ArrayList<String>();
      SystemCliRequest scReq = new SystemCliRequest();
      for (String word : words) {
        args.add(word);
      }
      scReq.setArgs(args);
      try {
        // The command runs in the vfiler context of the 7-Mode system.
        SystemCliResponse cliResponse = zpRunner.execute7ModeVfilerizedSystemCli(command);
        String cliOutput = cliResponse.getCliOutput();
        if (!cliOutput.isEmpty()) {
          String[] tok = cliOutput.split("=");
          if (tok.length == 2) {
            sid2name.put(sid, tok[1].trim());
          }
        }
      } catch (ZapiExecutionException e) {
        // A failed lookup adds a failure entry and the loop continues with the next SID.
        LOGGER.debug("CifsShareAclsParser: collecData : Zapi Error: " + e.getMessage());
        transOp.addResultEntry(cifsOperationalMessageMap.get("cifs.collectdata.shareacls")
            .getResultEntry("failure").withMessageOptions(new Object[]{e.getMessage()}));
      }
    }
    // The success entry is added even when some lookups failed above.
    transOp.addResultEntry(cifsOperationalMessageMap.get("cifs.collectdata.shareacls").getResultEntry("success"));
  }
}
