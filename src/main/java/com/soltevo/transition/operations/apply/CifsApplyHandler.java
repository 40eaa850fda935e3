/*
 * Applies an already translated CIFS configuration to a clustered storage vserver through
 * vserver-scoped ZAPI calls, and records a result entry for every outcome. execute first loads the
 * CIFS message templates and the translated configuration. If the configuration was translated, it
 * runs a fixed sequence of steps: export rules, preferred domain controllers, name mappings,
 * symlinks, CIFS options, shares, share ACLs and home-directory search paths. Two pieces of state
 * link the steps. The failed-share lists filled while shares are created are read by the ACL step,
 * so shares must be applied before ACLs. The name-mapping position counters are seeded from the
 * vserver's existing mappings and then advanced as mappings are created. ZAPI failures in these
 * steps are turned into failure or already-exists result entries rather than thrown.
 */
package com.soltevo.transition.operations.apply;

import com.soltevo.common.util.CollectionUtils;
import com.soltevo.ontap.api.cifs.CifsDomainPreferredDcAddRequest;
import com.soltevo.ontap.api.cifs.CifsHomeDirectorySearchPathAddRequest;
import com.soltevo.ontap.api.cifs.CifsOptionsModifyRequest;
import com.soltevo.ontap.api.cifs.CifsSecurityModifyRequest;
import com.soltevo.ontap.api.cifs.CifsShareAccessControlCreateRequest;
import com.soltevo.ontap.api.cifs.CifsShareAccessControlDeleteRequest;
import com.soltevo.ontap.api.cifs.CifsShareCreateRequest;
import com.soltevo.ontap.api.cifs.CifsSymlinkCreateRequest;
import com.soltevo.ontap.api.exports.ExportRuleCreateRequest;
import com.soltevo.ontap.api.exports.ExportRuleInfo;
import com.soltevo.ontap.api.gpo.GpoModifyRequest;
import com.soltevo.ontap.api.namemapping.NameMappingCreateRequest;
import com.soltevo.ontap.api.namemapping.NameMappingGetIterRequest;
import com.soltevo.ontap.api.namemapping.NameMappingGetIterResponse;
import com.soltevo.ontap.api.namemapping.NameMappingInfo;
import com.soltevo.ontap.api.vserver.VserverInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.util.cifs.CifsCtaUtil;
import com.soltevo.transition.operations.util.cifs.CifsTranslatePojo;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.zapirunner.TransitionZapiRunners;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Relies on helpers inherited from AbstractOp for ZAPI runners, the session, the vserver name and
 * result collection; addResultEntry is the only way outcomes leave this class.
 */
public class CifsApplyHandler extends AbstractOp {

    public static final Logger LOGGER = LoggerFactory.getLogger(CifsApplyHandler.class);

    /**
     * Message templates keyed by message id, such as "cifs.apply.share". This is null until
     * execute fills it, and every apply method dereferences it, so none of them may run before
     * execute.
     */
    private transient Map<String, OperationalMessageInfo> cifsOperationalMessageMap;
    /**
     * Translated configuration read from the session in execute. It supplies every request list
     * the apply steps send.
     */
    private transient CifsTranslatePojo cifsTranslateInfo;

    /**
     * Names of shares whose create call failed with a duplicate-entry message. applyShare adds to
     * it and applyShareAclsConfig reads it, to skip those shares' ACL work and report them once.
     */
    private final transient List<String> failedDuplicateShares = new ArrayList<>();
    /**
     * Names of shares whose create call failed for any other reason. It is kept apart from the
     * duplicate list so the ACL step can report the two groups under different messages.
     */
    private final transient List<String> failedCreateShares = new ArrayList<>();

    /**
     * Next position to use for a win_unix name mapping. getNextAvailableStartPos raises it to one
     * past the highest existing position, and it is incremented after each successful create.
     */
    private transient Integer winUnixPos;
    /**
     * Same as the win_unix counter but for unix_win mappings; the two directions are numbered
     * independently.
     */
    private transient Integer unixWinPos;

    /**
     * @param operationsInfoCache
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public CifsApplyHandler(final TransitionOperationsInfoCache operationsInfoCache) throws TransitionSessionException,
            TransitionOperationException, CredentialBankException, ZapiExecutionException {
        super(operationsInfoCache);
        // Both counters start at 1, so on a vserver with no existing mappings the first mapping of
        // each direction is created at position 1.
        this.winUnixPos = 1;
        this.unixWinPos = 1;
    }

    @Override
    public void execute() throws TransitionSessionException, CredentialBankException, ZapiExecutionException,
            TransitionOperationException, TransitionMessagesException {
        // Loaded before any step because every result entry is built from a template in this map.
        this.cifsOperationalMessageMap =
                JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CIFS).getOperationalMessageObject();
        // If the translated configuration is not marked as translated, nothing below runs and no
        // result entries are added.
        this.cifsTranslateInfo = CifsCtaUtil.retriveCifsTranslateConfig(getSession());
        // send translations to CM
        if (this.cifsTranslateInfo.isConfigTranslated()) {
        	// Order matters: applyShareConfig fills the failed-share lists that
        	// applyShareAclsConfig consults, so shares must be created before ACLs.
        	createExportRules();
            applyPrefdcConfig();
            applyCifsUsermapConfig();
            applySymlinkTranslations();
            applyCifsOptions();
            applyShareConfig();
            applyShareAclsConfig();
            applyHomeDirPaths();
        }
    }

    /**
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void applyPrefdcConfig() throws CredentialBankException, TransitionOperationException {
        // A null or empty list makes this step add no result entry at all.
        List<CifsDomainPreferredDcAddRequest> prefdcRequestList = this.cifsTranslateInfo.getPerfDcAddReqs();
        try {
            if (!CollectionUtils.isEmpty(prefdcRequestList)) {
                for (CifsDomainPreferredDcAddRequest predDcRequest : prefdcRequestList) {
                    // The catch sits outside the loop, so the first failing request stops the
                    // remaining ones and yields a single failure entry. The success entry is added
                    // once, only after every request has succeeded.
                    getZapiRunners().executeCModeVserverizedZapi(predDcRequest);
                }
                addResultEntry(this.cifsOperationalMessageMap.get("cifs.apply.config")
                        .getResultEntry("success")
                        .withDescriptionOptions(
                                new Object[] {"preferred Domain-Controller", getVserverName()})
                        .withMessageOptions(
                                new Object[] {"preferred Domain-Controller", getVserverName()}));
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(this.cifsOperationalMessageMap.get("cifs.apply.config")
                    .getResultEntry("failure")
                    .withDescriptionOptions(
                            new Object[] {"preferred Domain-Controller", getVserverName()})
                    .withMessageOptions(
                            new Object[] {"preferred Domain-Controller", getVserverName(), e.getMessage()}));
        }
    }

    /**
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void applyShareConfig() throws CredentialBankException, TransitionOperationException {

        // Regular shares are created first and then home-directory shares. Failures from both feed
        // the same failed-share lists read by the ACL step.
        for (CifsShareCreateRequest shareCreateReq : this.cifsTranslateInfo.getSharesCreateReqList()) {
            applyShare(shareCreateReq);
        }
        for (CifsShareCreateRequest homeShareCreateReq : this.cifsTranslateInfo.getHomeSharesTransCreateReqList()) {
            applyShare(homeShareCreateReq);
        }
    }

    /**
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void
            applyCifsUsermapConfig() throws CredentialBankException, TransitionOperationException {
        CifsTranslatePojo nameMapTransConfig = this.cifsTranslateInfo;
        // Holds the position used for the current mapping so that the result message can report
        // it.
        Integer position = null;
        try {
        	// Seeds the two position counters from the vserver's existing mappings. If that lookup
        	// throws, no mapping is created and only the generic failure entry below is recorded.
        	getNextAvailableStartPos();
            if (!nameMapTransConfig.getUsermapTransConfig().getNamemapCreateListReq().isEmpty()) {
                for (NameMappingCreateRequest nameMapReq : this.cifsTranslateInfo.getUsermapTransConfig()
                        .getNamemapCreateListReq()) {
                    String pattern = nameMapReq.getPattern();
                    String replacement = nameMapReq.getReplacement();
                    String direction = nameMapReq.getDirection();
                    // The position is captured before the counter is incremented, so the message
                    // shows the slot actually used.
                    position = direction.equals("win_unix") ? this.winUnixPos : this.unixWinPos;
                    try {
                    	// Example: if existing win_unix mappings sit at positions 1 and 3, the
                    	// counter is 4, so the first new win_unix mapping goes to 4 and the next
                    	// to 5.
                    	if (direction.equals("win_unix")) {
                        	getZapiRunners().executeCModeVserverizedZapi(
                                nameMapReq.withPosition(this.winUnixPos));
                        	// The counter advances only after a successful call. A failed create
                        	// leaves the slot free for the next mapping in the same direction.
                        	this.winUnixPos++;
                    	} else if (direction.equals("unix_win")) {
                            getZapiRunners().executeCModeVserverizedZapi(nameMapReq.withPosition(this.unixWinPos));
                        	this.unixWinPos++;
                    	}
                        addResultEntry(this.cifsOperationalMessageMap.get("cifs.apply.namemap")
                                .getResultEntry("success")
                                .withDescriptionOptions(
                                        new Object[] {pattern, replacement, direction, position, getVserverName()})
                                .withMessageOptions(
                                        new Object[] {pattern, replacement, direction, position, getVserverName()}));
                    } catch (ZapiExecutionException e) {
                        // The try is per mapping, so one failure does not stop the others. An
                        // error message containing "already exists" gets its own entry instead of
                        // a plain failure.
                        if (e.getMessage().contains("already exists")) {
                            addResultEntry(this.cifsOperationalMessageMap
                                    .get("cifs.apply.namemap")
                                    .getResultEntry("namemap.already.exists")
                                    .withDescriptionOptions(
                                            new Object[] {pattern, replacement, direction, position, getVserverName()})
                                    .withMessageOptions(
                                            new Object[] {pattern, replacement, direction, position, getVserverName()}));
                        } else {
                            addResultEntry(this.cifsOperationalMessageMap
                                    .get("cifs.apply.namemap")
                                    .getResultEntry("failure")
                                    .withDescriptionOptions(
                                            new Object[] {pattern, replacement, direction, position, getVserverName()})
                                    .withMessageOptions(
                                            new Object[] {pattern, replacement, direction, position, getVserverName(),
                                                    e.getMessage()}));
                        }
                    }
                }
            }
        } catch (ZapiExecutionException e) {
            // Reached only when getNextAvailableStartPos fails, because create failures are caught
            // inside the loop.
            addResultEntry(this.cifsOperationalMessageMap.get("cifs.apply.namemap.generic.message")
                    .getResultEntry("failure")
                    .withDescriptionOptions(
                            new Object[] {getVserverName()}).withMessageOptions(
                            new Object[] {getVserverName(), e.getMessage()}));
        }

    }

    /**
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void applyHomeDirPaths() throws CredentialBankException, TransitionOperationException {
        // Each path is added independently; a failure for one path is recorded and the loop moves
        // on to the next.
        for (CifsHomeDirectorySearchPathAddRequest homeDirReq : this.cifsTranslateInfo.getHomeDirAddReqs()) {
            String path = homeDirReq.getPath();
            try {
                getZapiRunners().executeCModeVserverizedZapi(homeDirReq);
                addResultEntry(this.cifsOperationalMessageMap.get("cifs.apply.homedir")
                        .getResultEntry("success")
                        .withDescriptionOptions(
                                new Object[] {path, getVserverName()}).withMessageOptions(
                                new Object[] {path, getVserverName()}));
            } catch (ZapiExecutionException e) {
                // A message containing "duplicate entry" marks a path the vserver already has, and
                // it is reported as such rather than as a failure.
                if (e.getMessage().contains("duplicate entry")) {
                    addResultEntry(this.cifsOperationalMessageMap.get("cifs.apply.homedir")
                            .getResultEntry("homedir.already.exists")
                            .withDescriptionOptions(
                                    new Object[] {path, getVserverName()}).withMessageOptions(
                                    new Object[] {path, getVserverName()}));
                } else {
                    addResultEntry(this.cifsOperationalMessageMap.get("cifs.apply.homedir")
                            .getResultEntry("failure").withDescriptionOptions(
                                    new Object[] {path, getVserverName()}).withMessageOptions(
                                    new Object[] {path, getVserverName(), e.getMessage()}));

                }
            }
        }
    }

    /**
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void applySymlinkTranslations() throws CredentialBankException, TransitionOperationException {
        // Each symlink is created independently and reported by its Unix path; failures do not
        // stop the loop.
        for (CifsSymlinkCreateRequest symlinkCreateReq : this.cifsTranslateInfo.getSymlinkCreateReqList()) {
            String path = symlinkCreateReq.getUnixPath();

            try {
                getZapiRunners().executeCModeVserverizedZapi(symlinkCreateReq);
                addResultEntry(this.cifsOperationalMessageMap.get("cifs.apply.symlink")
                        .getResultEntry("success")
                        .withDescriptionOptions(
                                new Object[] {path, getVserverName()}).withMessageOptions(
                                new Object[] {path, getVserverName()}));
            } catch (ZapiExecutionException e) {
                // Uses the same "duplicate entry" text match as the home-directory step to tell an
                // existing symlink from a real failure.
                if (e.getMessage().contains("duplicate entry")) {
                    addResultEntry(this.cifsOperationalMessageMap.get("cifs.apply.symlink")
                            .getResultEntry("symlink.already.exists")
                            .withDescriptionOptions(
                                    new Object[] {path, getVserverName()}).withMessageOptions(
                                    new Object[] {path, getVserverName()}));
                } else {
                    addResultEntry(this.cifsOperationalMessageMap.get("cifs.apply.symlink")
                            .getResultEntry("failure").withDescriptionOptions(
                                    new Object[] {path, getVserverName()}).withMessageOptions(
                                    new Object[] {path, getVserverName(), e.getMessage()}));
                }
            }
        }
    }

    /**
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void applyCifsOptions() throws CredentialBankException, TransitionOperationException {
        // This method applies three independent settings, GPO, CIFS options and signing, each
        // skipped when its request is null. A failure in one does not prevent the others.
        GpoModifyRequest gpoModifyReq = this.cifsTranslateInfo.getOptionsTransConfig().getGpoModifyReq();
        // This try covers only the GPO request, so a GPO failure still lets the options and
        // security requests run.
        try {
            if (gpoModifyReq != null) {
                getZapiRunners().executeCModeVserverizedZapi(gpoModifyReq);
                addResultEntry(this.cifsOperationalMessageMap.get("cifs.apply.config")
                        .getResultEntry("success")
                        .withDescriptionOptions(
                                new Object[] {"CIFS gpo", getVserverName()})
                        .withMessageOptions(
                                new Object[] {"CIFS gpo", getVserverName()}));

            }
        } catch (ZapiExecutionException e) {
            addResultEntry(this.cifsOperationalMessageMap.get("cifs.apply.config")
                    .getResultEntry("failure")
                    .withDescriptionOptions(
                            new Object[] {"CIFS gpo", getVserverName()})
                    .withMessageOptions(
                            new Object[] {"CIFS gpo", getVserverName(), e.getMessage()}));
        }

        // The translated option list is attached as affected objects to both the success and the
        // failure entry, so the report names which options were involved.
        CifsOptionsModifyRequest optionsModifyReq = this.cifsTranslateInfo.getOptionsTransConfig().getCifsOptions();
        List<AffectedObject> cifsOptionParams = this.cifsTranslateInfo.getOptionsTransConfig().getCifsOptionList();
        if (optionsModifyReq != null) {
            try {
                getZapiRunners().executeCModeVserverizedZapi(optionsModifyReq);
                addResultEntry(this.cifsOperationalMessageMap.get("cifs.apply.option")
                        .getResultEntry("success").withDescriptionOptions(getVserverName())
                        .withMessageOptions(getVserverName()).withAffectedObjects(cifsOptionParams));
            } catch (ZapiExecutionException e) {
                // Unlike most failure entries here, this one also carries the ZAPI error code in
                // its message options.
                addResultEntry(this.cifsOperationalMessageMap.get("cifs.apply.option")
                        .getResultEntry("zapi.execution.exception")
                        .withDescriptionOptions(getVserverName())
                        .withMessageOptions(getVserverName(), e.getErrorCode(), e.getMessage())
                        .withAffectedObjects(cifsOptionParams));
            }
        }

        // The security request comes from the top level of the translated configuration rather
        // than from the options configuration, and it is reported under the is-signing-required
        // label.
        CifsSecurityModifyRequest cifsSecurity = this.cifsTranslateInfo.getCifsSecurity();
        if (cifsSecurity != null) {
            try {
                getZapiRunners().executeCModeVserverizedZapi(cifsSecurity);
                addResultEntry(this.cifsOperationalMessageMap.get("cifs.apply.config")
                        .getResultEntry("success")
                        .withDescriptionOptions(
                                new Object[] {"is-signing-required", getVserverName()})
                        .withMessageOptions(
                                new Object[] {"is-signing-required", getVserverName()}));

            } catch (ZapiExecutionException e) {
                addResultEntry(this.cifsOperationalMessageMap.get("cifs.apply.config")
                        .getResultEntry("failure")
                        .withDescriptionOptions(
                                new Object[] {"is-signing-required", getVserverName()})
                        .withMessageOptions(
                                new Object[] {"is-signing-required", getVserverName(),
                                        e.getMessage()}));
            }
        }
    }

    /**
     * @param shareCreateReq
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void applyShare(final CifsShareCreateRequest shareCreateReq) throws CredentialBankException,
            TransitionOperationException {
        // Name and path are read before the call so that both outcomes can report them.
        String shareName = shareCreateReq.getShareName();
        String sharePath = shareCreateReq.getPath();
        try {
            getZapiRunners().executeCModeVserverizedZapi(shareCreateReq);
            addResultEntry(this.cifsOperationalMessageMap.get("cifs.apply.share")
                    .getResultEntry("success")
                    .withDescriptionOptions(
                            new Object[] {shareName, sharePath, getVserverName()})
                    .withMessageOptions(
                            new Object[] {shareName, sharePath, getVserverName()}));
        } catch (ZapiExecutionException e) {
            // The match is case-sensitive and expects "Duplicate entry." with a capital D and a
            // period, unlike the lowercase text checked in the home-directory and symlink steps.
            if (e.getMessage().contains("Duplicate entry.")) {
                // Recording the name here makes applyShareAclsConfig skip this share's default-ACL
                // delete and its ACL creates, and list it under duplicate shares.
                this.failedDuplicateShares.add(shareCreateReq.getShareName());
                addResultEntry(this.cifsOperationalMessageMap.get("cifs.apply.share")
                        .getResultEntry("share.already.exists")
                        .withDescriptionOptions(new Object[] {shareName, sharePath, getVserverName()})
                        .withMessageOptions(new Object[] {shareName, sharePath, getVserverName()}));
            } else {
                // Any other failure puts the share in the create-failure list, which the ACL step
                // reports separately.
                this.failedCreateShares.add(shareCreateReq.getShareName());
                addResultEntry(this.cifsOperationalMessageMap.get("cifs.apply.share")
                        .getResultEntry("failure")
                        .withDescriptionOptions(new Object[] {shareName, sharePath, getVserverName()}).withMessageOptions(
                                new Object[] {shareName, sharePath, getVserverName(), e.getMessage()}));
            }
        }
    }

    /**
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void applyShareAclsConfig() throws TransitionOperationException, CredentialBankException {
        // The runners are fetched once and reused for every delete and create call below.
        TransitionZapiRunners zapiRunners = getZapiRunners();

        // Only the regular share list is walked here, not the home-share list. Shares in either
        // failed list are skipped, so the delete is attempted only on shares this run created.
        if (!CollectionUtils.isEmpty(this.cifsTranslateInfo.getSharesCreateReqList())) {
            for (CifsShareCreateRequest shareCreateRequest : this.cifsTranslateInfo.getSharesCreateReqList()) {
                if ((!this.failedDuplicateShares.contains(shareCreateRequest.getShareName()) && (!this.failedCreateShares
                        .contains(shareCreateRequest.getShareName())))) {
                    // Removes the Everyone entry from each newly created share before the
                    // translated ACLs are added in the next block.
                    CifsShareAccessControlDeleteRequest defaultAclDeleteReq =
                            new CifsShareAccessControlDeleteRequest()
                                    .withShare(shareCreateRequest.getShareName()).withUserOrGroup("Everyone");
                    try {
                        zapiRunners.executeCModeVserverizedZapi(defaultAclDeleteReq);
                    } catch (ZapiExecutionException e) {
                        // A failed delete is recorded with a corrective action naming the share
                        // and vserver, and processing continues with the next share.
                        addResultEntry(this.cifsOperationalMessageMap.get("cifs.delete.default.acls")
                                .getResultEntry("failed.delete.default.acl")
                                .withDescriptionOptions(shareCreateRequest.getShareName())
                                .withMessageOptions(
                                        shareCreateRequest.getShareName(), e.getErrorCode(), e.getMessage())
                                .withCorrectiveActionOptions(shareCreateRequest.getShareName(), getVserverName(),
                                        shareCreateRequest.getShareName()));
                    }
                }
            }
        }

        // An empty or null ACL list skips ACL creation and both summary entries.
        if (!CollectionUtils.isEmpty(this.cifsTranslateInfo.getShareAcls())) {
            // ACLs that belong to failed shares are gathered into these sets instead of being
            // reported one by one, so a share with several ACLs appears in a single summary entry.
            Set<AffectedObject> dupShareNameSet = new HashSet<AffectedObject>();
            Set<AffectedObject> failedShareNameSet = new HashSet<AffectedObject>();
            for (CifsShareAccessControlCreateRequest aclsCreateReq : this.cifsTranslateInfo.getShareAcls()) {
                String shareName = aclsCreateReq.getShare();
                // The duplicate list is checked before the create-failure list. A name in both
                // would be reported only as a duplicate.
                if (this.failedDuplicateShares.contains(shareName)) {
                    dupShareNameSet.add(new AffectedObject(EObjectType.CIFS_SHARE, shareName));
                    continue;
                } else if (this.failedCreateShares.contains(shareName)) {
                    failedShareNameSet.add(new AffectedObject(EObjectType.CIFS_SHARE, shareName));
                    continue;
                }
                String userName = aclsCreateReq.getUserOrGroup();
                try {
                    zapiRunners.executeCModeVserverizedZapi(aclsCreateReq);
                    addResultEntry(this.cifsOperationalMessageMap.get("cifs.apply.shareacls")
                            .getResultEntry("success")
                            .withMessageOptions(new Object[] {userName, shareName}));
                } catch (ZapiExecutionException e) {
                    // The failure message uses the exception's toString rather than getMessage,
                    // and the corrective action carries the user, permission and share needed to
                    // retry by hand.
                    addResultEntry(this.cifsOperationalMessageMap.get("cifs.apply.shareacls")
                            .getResultEntry("failure").withMessageOptions(
                                    new Object[] {userName, shareName, e.toString()}).withCorrectiveActionOptions(
                                    new Object[] {getVserverName(), userName, aclsCreateReq.getPermission(), shareName}));

                }
            }

            // One summary entry is added per non-empty category, after all ACLs have been
            // processed.
            if (!dupShareNameSet.isEmpty()) {
                List<AffectedObject> shareList = new ArrayList<AffectedObject>(dupShareNameSet);
                addResultEntry(this.cifsOperationalMessageMap.get("cifs.apply.shareacls")
                        .getResultEntry("duplicate.shares").withAffectedObjects(shareList));
            }
            if (!failedShareNameSet.isEmpty()) {
                List<AffectedObject> shareList = new ArrayList<AffectedObject>(failedShareNameSet);
                addResultEntry(this.cifsOperationalMessageMap.get("cifs.apply.shareacls")
                        .getResultEntry("failed.share.create").withAffectedObjects(shareList));
            }
        }
    }

    /**
     * 
     * method to get the next available start position
     * 
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    private void
            getNextAvailableStartPos() throws CredentialBankException, ZapiExecutionException {
        // Walks every page of existing name mappings and raises each direction's counter to one
        // past the highest position found, so new mappings are placed after existing ones.
        NameMappingGetIterResponse nameMapGetRes;
        NameMappingGetIterRequest nameMapGetReq = new NameMappingGetIterRequest();
        // The first request is sent without a tag. Each response's next tag is fed back until the
        // response returns none, which ends the paging.
        do {
            nameMapGetRes =
                    getZapiRunners().executeCModeVserverizedZapi(nameMapGetReq);
            // A page with a null attribute list is skipped but still advances the tag.
            if (nameMapGetRes.getAttributesList() != null) {
                for (NameMappingInfo nameMapInfo : nameMapGetRes.getAttributesList()) {
                    String direction = nameMapInfo.getDirection();
                    Integer pos = nameMapInfo.getPosition();
                    if (direction.equals("win_unix")) {
                        // Example: with the counter at 1 and an existing mapping at position 2,
                        // the counter becomes 3. A later mapping at position 1 leaves it
                        // unchanged.
                        if (pos >= this.winUnixPos) {
                            this.winUnixPos = pos + 1;
                        }
                    } else if (direction.equals("unix_win")) {
                        if (pos >= this.unixWinPos) {
                            this.unixWinPos = pos + 1;
                        }
                    }
                }
            }
            nameMapGetReq.setTag(nameMapGetRes.getNextTag());
        } while (nameMapGetRes.getNextTag() != null);
    }

    /**
     * Ensures export rules of volumes do not break the CIFS Protocol access of the source system.
     * If export rules only allow NFS access, then CIFS clients will be unable to access the data in the CPN clustered system through the CIFS Protocol.
     * @throws TransitionOperationException 
     * @throws CredentialBankException 
     */
    private void createExportRules() throws CredentialBankException, TransitionOperationException {
    	// Holds the policy names already confirmed or made to allow CIFS. It is shared by the root
    	// volume and every moved volume, so a policy used by several volumes is checked or changed
    	// only once per run.
    	Set<String> cifsAllowedRules = new HashSet<String>();
    	
		// Check if root volume's export rules allow CIFS
		try {
			// Failure to read vserver or root-volume information is only logged. The moved volumes
			// below are still processed.
			VserverInfo vserverInfo = getSessionVserverInfo();
        	String rootVolCMode = vserverInfo.getRootVolume();
        	// A blank root volume name or a blank policy name is logged and adds no result entry.
        	if (StringUtils.isBlank(rootVolCMode)) {
        		LOGGER.error("Root volume of the Vserver " 
        				+ this.getVserverName() + " is empty");
        	} else {
        		String policyName = getOnTapWaflCModeOps().fetchVserverVolAttrs(rootVolCMode)
        				.getVolumeExportAttributes().getPolicy();
        		if (StringUtils.isBlank(policyName)) {
        			LOGGER.error("Volume " + rootVolCMode + " does not have export-policy");
        		} else {
        			addExportRuleForVolume(rootVolCMode, policyName, cifsAllowedRules);
        		}
        	}
		} catch (ZapiExecutionException e1) {
			LOGGER.error("Failed to fetch information about the vserver " + this.getVserverName());
		}

		// Check export rules for volumes moved
		for (Map.Entry<String, CmodeVolumeInfo> volPair : getVolumeMap().entrySet()) {
			String volCMode = volPair.getValue().getVolumeName();
			String policyName = 
        			getSessionVserverVolsInfoMap().get(volCMode)
        			.getVolumeExportAttributes().getPolicy();
			
        	// A volume without a policy is logged only; no rule is added and no result entry is
        	// recorded for it.
        	if (StringUtils.isBlank(policyName)) {
        		LOGGER.error("Volume " + volCMode + " does not have export-policy");
        	} else {
        		addExportRuleForVolume(volCMode, policyName, cifsAllowedRules);  
        	}
        }
	}

	/**
	 * For one volume, ensures its export policy has a rule that admits CIFS clients, and records
	 * whether the rule already existed, was created or could not be handled.
	 */
	private void addExportRuleForVolume(String volCMode, String policyName, Set<String> cifsAllowedRules)
			throws CredentialBankException, TransitionOperationException {
		// A policy handled earlier in this run is reported as already allowing CIFS without any
		// ZAPI call.
		if (cifsAllowedRules.contains(policyName)) {
			addResultEntry(this.cifsOperationalMessageMap
			.get("cifs.apply.export.rule")
			.getResultEntry("rule.already.exists")
			.withDescriptionOptions(
					new Object[] {policyName, volCMode})
			.withMessageOptions(
					new Object[] {policyName, volCMode}));
		} else {
			try {
                List<ExportRuleInfo> exportRules =
                        getOnTapGenericCModeOps().fetchExportRules(policyName);
                // If an existing rule already passes the CIFS check, the policy is remembered and
                // no rule is created.
                if (exportRulesAllowCifsProtocol(exportRules)) {
        			cifsAllowedRules.add(policyName);
        			addResultEntry(this.cifsOperationalMessageMap
        			.get("cifs.apply.export.rule")
        			.getResultEntry("rule.already.exists")
        			.withDescriptionOptions(
        					new Object[] {policyName, volCMode})
        			.withMessageOptions(
        					new Object[] {policyName, volCMode}));
                } else {
                	try {
                		// The new rule matches all IPv4 clients with read-only and read-write
                		// rules of "any" and protocol "cifs", which is exactly the shape that
                		// exportRulesAllowCifsProtocol accepts.
                		ExportRuleCreateRequest ruleCreateReq = new ExportRuleCreateRequest()
                			.withPolicyName(policyName)
                			.withClientMatch("0.0.0.0/0")
                			.withRoRule(Arrays.asList("any"))
                			.withRwRule(Arrays.asList("any"))
                			.withProtocol(Arrays.asList("cifs"));
                		// This call goes through the clustered-mode runner directly instead of the
                		// executeCModeVserverizedZapi helper used elsewhere in this class.
                		getZapiRunners().getZapiRunnerCMode().executeVserverizedZapi(ruleCreateReq);
            			// The policy is added to the set only after the create succeeds. If the
            			// create fails, a later volume using the same policy tries again.
            			cifsAllowedRules.add(policyName);
                		addResultEntry(this.cifsOperationalMessageMap
                                .get("cifs.apply.export.rule")
                                .getResultEntry("success")
                                .withDescriptionOptions(
                                        new Object[] { policyName, volCMode })
                                .withMessageOptions(
                                        new Object[] { policyName, volCMode }));
                	} catch (ZapiExecutionException e) {
                		addResultEntry(this.cifsOperationalMessageMap
                			.get("cifs.apply.export.rule")
                			.getResultEntry("failure")
                			.withDescriptionOptions(
                                new Object[] { policyName, volCMode })
                            .withMessageOptions(
                                new Object[] { policyName, volCMode, e.getErrorCode(), e.getMessage() })
                            .withCorrectiveActionOptions(
                            	new Object[] { policyName, volCMode, getVserverName(), policyName }));
                	}
                }
            } catch (ZapiExecutionException e) {
            	// Reading the policy's rules failed, so the policy is left out of the set. This is
            	// reported under a separate read message id, and its message omits the volume
            	// name.
            	addResultEntry(this.cifsOperationalMessageMap
            			.get("cifs.read.export.rule")
            			.getResultEntry("failure")
            			.withDescriptionOptions(
                                new Object[] { policyName, volCMode })
                            .withMessageOptions(
                                new Object[] { policyName, e.getErrorCode(), e.getMessage() })
                            .withCorrectiveActionOptions(
                            	new Object[] { policyName, volCMode, getVserverName(), policyName }));
            }
		}
	}
	
	/**
	 * Given a list of export rules, check if any rule allows the CIFS Protocol
	 * 
	 * @param exportRules
	 * @return
	 */
	private boolean exportRulesAllowCifsProtocol(List<ExportRuleInfo> exportRules) {
		boolean passed = false;
		if (exportRules != null) {
            for (ExportRuleInfo exportRuleInfo : exportRules) {

                // Each list is joined with commas and then searched as a substring. For example,
                // protocol [nfs, cifs] becomes "nfs,cifs", which contains "cifs", so the rule
                // passes.
                String roRule = CollectionUtils.collectionToString(exportRuleInfo.getRoRule(), ",");
                String rwRule = CollectionUtils.collectionToString(exportRuleInfo.getRwRule(), ",");
                String protocol = CollectionUtils.collectionToString(exportRuleInfo.getProtocol(), ",");
                if (exportRuleInfo.getClientMatch().equalsIgnoreCase("0.0.0.0/0") && 
                		roRule.contains("any") && rwRule.contains("any") && 
                		(protocol.contains("cifs") || protocol.contains("any"))) {
                	passed = true;
                	// The search stops at the first passing rule; the remaining rules are not
                	// examined.
                	break;
                }
            }
		}
		return passed;
	}

}
