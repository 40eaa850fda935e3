/*
 * Reads the users and groups gathered by the collect step from a JSON file in the session's CTA
 * directory and turns four categories (CIFS local groups, CIFS local users, UNIX groups, UNIX
 * users) into ONTAP create requests. The constructor fixes a description suffix naming the 7-Mode
 * source, which execute appends to group comments, CIFS user comments and UNIX full names. execute
 * builds each category in turn, records a success result entry for each non-empty one, then writes
 * the translate pojo to a JSON file beside the collect file. Both file accesses go through one
 * static mapper under its own lock.
 */
package com.soltevo.transition.operations.translate;

import com.soltevo.ontap.api.cifs.CifsLocalGroupCreateRequest;
import com.soltevo.ontap.api.cifs.CifsLocalUserCreateRequest;
import com.soltevo.ontap.api.namemapping.NameMappingUnixGroupCreateRequest;
import com.soltevo.ontap.api.namemapping.NameMappingUnixUserCreateRequest;
import com.soltevo.ontap.api.useradmin.UseradminGroupInfo;
import com.soltevo.ontap.api.useradmin.UseradminUserInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.groups.GroupAttributes;
import com.soltevo.transition.file.parsers.passwds.UserAttributes;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.exception.TransitionOperationInternalException;
import com.soltevo.transition.operations.util.UsersAndGroupsCollectPojo;
import com.soltevo.transition.operations.util.UsersAndGroupsTranslatePojo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CommonProjectPathUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is a Users And Groups translate operation. It reads the collected users and groups and translates them into
 * CIFS local and UNIX name mapping create requests understood by ONTAP.
 * 
 * @see AbstractOp
 */
public class UsersAndGroupsTranslateHandler extends AbstractOp {
    public static final Logger LOGGER = LoggerFactory.getLogger(UsersAndGroupsTranslateHandler.class);

    /**
     * This shared mapper is only used inside synchronized(MAPPER) blocks, which serializes all
     * reads and writes across handler instances.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper().configure(
            SerializationConfig.Feature.INDENT_OUTPUT, true).
            configure(JsonParser.Feature.ALLOW_COMMENTS, true);

    /**
     * Holds the translated lists. It starts empty for each handler, execute fills only the
     * non-empty categories, and it is then written out as a whole.
     */
    private final transient UsersAndGroupsTranslatePojo usrGrpTransPojo;

    /**
     * Output file name, resolved against the same CTA directory the collect file is read from.
     */
    public static final String TRANSLATE_POJO_NAME = "UsersAndGroups-translate-config.json";

    /**
     * Starts as the fixed prefix; the constructor appends the source name once, so it is final in
     * effect after construction.
     */
    private transient String descriptionSuffix = " - Transitioned from ";

    /**
     * Create an instance of {@link UsersAndGroupsTranslateHandler}.
     * 
     * @param operationsInfoCache
     *            {@link TransitionOperationsInfoCache}
     * @throws TransitionSessionException
     *             If there is an exception in session.
     * @throws TransitionOperationException
     *             If there is an exception in operation.
     * @throws CredentialBankException
     *             If there is an exception in credential bank.
     * @throws ZapiExecutionException
     *             if there is exception while executing ZAPI.
     */
    public UsersAndGroupsTranslateHandler(TransitionOperationsInfoCache operationsInfoCache)
            throws TransitionSessionException,
            TransitionOperationException, CredentialBankException, ZapiExecutionException {
        super(operationsInfoCache);

        // For the default vfiler the suffix names only the host. For example, " - Transitioned
        // from host1" versus " - Transitioned from vf1@host1".
        if (getVfiler().equals("vfiler0")) {
            descriptionSuffix = descriptionSuffix + getHostName7Mode();
        } else {
            descriptionSuffix = descriptionSuffix + getVfiler() + "@" + getHostName7Mode();
        }

        // Created after the suffix is set; nothing reads the pojo before execute.
        this.usrGrpTransPojo = new UsersAndGroupsTranslatePojo();

    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
    TransitionMessagesException {

        // Each list collects one category and is handed to the translate pojo only when its source
        // category is non-empty.
        final List<CifsLocalGroupCreateRequest> cifsGroups = new ArrayList<CifsLocalGroupCreateRequest>();
        final List<CifsLocalUserCreateRequest> cifsUsers = new ArrayList<CifsLocalUserCreateRequest>();
        final List<NameMappingUnixGroupCreateRequest> unixGroups = new ArrayList<NameMappingUnixGroupCreateRequest>();
        final List<NameMappingUnixUserCreateRequest> unixUsers = new ArrayList<NameMappingUnixUserCreateRequest>();

        // Each "users.groups.translate" lookup below assumes this key exists in the CIFS messages,
        // otherwise a NullPointerException follows.
        final Map<String, OperationalMessageInfo> cifsOperationalMessageMap = JsonMessagesWrapper
                .parsePrecheckFile(JsonMessagesFileTypes.CIFS).getOperationalMessageObject();

        // The collect file must already exist in the CTA directory; any read or parse IOException
        // is logged and rethrown as an internal exception before any request is built.
        UsersAndGroupsCollectPojo usrGrpPojo = null;
        try {
            synchronized (MAPPER) {
                final File fName = new File(CommonProjectPathUtils.getCtaDir(getSessionInfoCache()), "UsersAndGroups-collect-config.json");
                // ALLOW_COMMENTS is set on this mapper, so the collect file may contain JSON
                // comments.
                usrGrpPojo = MAPPER.readValue(fName, UsersAndGroupsCollectPojo.class);
            }
        } catch (final IOException e) {
            LOGGER.error("Error while loading pojo", e);
            throw new TransitionOperationInternalException(e);
        }

        // A category's setter is called only when collected entries exist, so empty categories
        // keep the pojo's defaults.
        if (!CommonUtil.isEmtyList(usrGrpPojo.getTransitioningUserAdminGroups())) {
            for (UseradminGroupInfo gInfo : usrGrpPojo.getTransitioningUserAdminGroups()) {
                CifsLocalGroupCreateRequest clg = new CifsLocalGroupCreateRequest();
                // A null group comment gives an empty description with no suffix, while a comment
                // "Admins" gives "Admins - Transitioned from host1" for the default vfiler.
                cifsGroups.add(clg.withGroupName(gInfo.getName())
                        .withDescription(
                                (gInfo.getComment() == null ? "" : gInfo.getComment()
                                        + descriptionSuffix))
                                        .withReturnRecord(false));
            }
            // Because the list is built from a non-empty source, the check below holds whenever
            // this branch runs.
            this.usrGrpTransPojo.setCifsGroups(cifsGroups);

            if (!CommonUtil.isEmtyList(cifsGroups)) {
                // The message option fills the category name into the shared success message, here
                // "cifs groups".
                addResultEntry(cifsOperationalMessageMap.get("users.groups.translate")
                        .getResultEntry("success")
                        .withMessageOptions(new Object[] { "cifs groups" }));
            }
        }

        // CIFS users follow the same pattern as groups, but the description always appends the
        // suffix to the comment without a null check.
        if (!CommonUtil.isEmtyList(usrGrpPojo.getTransitioningUserAdminUsers())) {
            for (UseradminUserInfo uInfo : usrGrpPojo.getTransitioningUserAdminUsers()) {
                CifsLocalUserCreateRequest clu = new CifsLocalUserCreateRequest();
                // Every translated user is created enabled with the same literal password string;
                // no password is carried over from the collected data.
                cifsUsers.add(clu.withUserName(uInfo.getName())
                        .withDescription(uInfo.getComment() + descriptionSuffix)
                        .withAccountDisabled(false)
                        .withUserPassword("auto generated"));
            }

            this.usrGrpTransPojo.setCifsUsers(cifsUsers);
            if (!CommonUtil.isEmtyList(cifsUsers)) {
                addResultEntry(cifsOperationalMessageMap.get("users.groups.translate")
                        .getResultEntry("success")
                        .withMessageOptions(new Object[] { "cifs users" }));
            }
        }

        // UNIX groups carry a name and a numeric group ID taken from the collected group
        // attributes.
        if (!CommonUtil.isEmtyList(usrGrpPojo.getTransitioningUnixGroups())) {
            for (GroupAttributes gInfo : usrGrpPojo.getTransitioningUnixGroups()) {
                NameMappingUnixGroupCreateRequest unixGrp = new NameMappingUnixGroupCreateRequest();
                // The collected ID is converted with Long.valueOf; a value it cannot convert
                // aborts execute before the translate file is written.
                unixGroups.add(unixGrp.withGroupName(gInfo.getGroupName())
                        .withGroupId(Long.valueOf(gInfo.getGuid())));
            }

            this.usrGrpTransPojo.setUnixGroups(unixGroups);
            if (!CommonUtil.isEmtyList(unixGroups)) {
                addResultEntry(cifsOperationalMessageMap.get("users.groups.translate")
                        .getResultEntry("success").withMessageOptions(new Object[] { "unix groups" }));
            }
        }

        // UNIX users need user ID and group ID both converted to Long, and the suffix is appended
        // to the full name, for example "Jo - Transitioned from vf1@host1".
        if (!CommonUtil.isEmtyList(usrGrpPojo.getTransitioningUnixUsers())) {
            for (UserAttributes uInfo : usrGrpPojo.getTransitioningUnixUsers()) {
                NameMappingUnixUserCreateRequest unixUsr = new NameMappingUnixUserCreateRequest();
                unixUsers.add(unixUsr.withUserName(uInfo.getUserName()).withUserId(Long.valueOf(uInfo.getUserId())).
                        withGroupId(Long.valueOf(uInfo.getGroupId())).
                        withFullName(uInfo.getUserFullName() + descriptionSuffix));
            }

            this.usrGrpTransPojo.setUnixUsers(unixUsers);
            if (!CommonUtil.isEmtyList(unixUsers)) {
                addResultEntry(cifsOperationalMessageMap.get("users.groups.translate")
                        .getResultEntry("success").withMessageOptions(new Object[] { "unix users" }));
            }
        }
        // This write happens only after all four categories are built, so a parse failure above
        // leaves no new translate file.
        final File pojoFile = new File(CommonProjectPathUtils.getCtaDir(getSessionInfoCache()), TRANSLATE_POJO_NAME);
        // Uses the same lock as the read, so no two handlers use the shared mapper at once.
        try {
            synchronized (MAPPER) {
                MAPPER.writeValue(pojoFile, usrGrpTransPojo);
            }
        } catch (final IOException e) {
            // A write failure is logged and rethrown as an internal exception; result entries
            // already added remain on the handler.
            LOGGER.error("Error while saving pojo", e);
            throw new TransitionOperationInternalException(e);
        }
    }
}
