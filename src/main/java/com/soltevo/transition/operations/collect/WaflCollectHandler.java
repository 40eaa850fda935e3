/*
 * Gathers WAFL settings from a 7-Mode storage system for the volumes in the transition volume map.
 * It collects quota entries, snapshot schedules and volume info into one WaflCollectPojo, which
 * execute stores in the session once all three steps have run. execute loads the WAFL message map
 * first, and each collect step reads that map to build its result entries, so the steps depend on
 * that order. Quota collection pages through the quota entry list and fetches each entry's limits.
 * For user quotas it resolves SIDs and UIDs to names, using a quota report cached per volume for
 * full comma-joined targets. Most ZAPI failures are turned into failure result entries instead of
 * being thrown.
 */
package com.soltevo.transition.operations.collect;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.nameservice.NameserviceMapUidToUserNameRequest;
import com.soltevo.ontap.api.nameservice.NameserviceMapUidToUserNameResponse;
import com.soltevo.ontap.api.quota.QuotaEntry;
import com.soltevo.ontap.api.quota.QuotaGetEntryRequest;
import com.soltevo.ontap.api.quota.QuotaGetEntryResponse;
import com.soltevo.ontap.api.quota.QuotaInfo;
import com.soltevo.ontap.api.quota.QuotaListEntriesIterEndRequest;
import com.soltevo.ontap.api.quota.QuotaListEntriesIterNextRequest;
import com.soltevo.ontap.api.quota.QuotaListEntriesIterNextResponse;
import com.soltevo.ontap.api.quota.QuotaListEntriesIterStartRequest;
import com.soltevo.ontap.api.quota.QuotaListEntriesIterStartResponse;
import com.soltevo.ontap.api.quota.QuotaReportIterEndRequest;
import com.soltevo.ontap.api.quota.QuotaReportIterNextRequest;
import com.soltevo.ontap.api.quota.QuotaReportIterNextResponse;
import com.soltevo.ontap.api.quota.QuotaReportIterStartRequest;
import com.soltevo.ontap.api.quota.QuotaReportIterStartResponse;
import com.soltevo.ontap.api.quota.QuotaStatusRequest;
import com.soltevo.ontap.api.quota.QuotaStatusResponse;
import com.soltevo.ontap.api.snapshot.SnapshotGetScheduleRequest;
import com.soltevo.ontap.api.snapshot.SnapshotGetScheduleResponse;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.ontap.OntapVersion;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.result.container.generated.WaflResultContainer;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.util.QuotaGetEntryIcBrRequest;
import com.soltevo.transition.operations.util.QuotaGetEntryIcBrResponse;
import com.soltevo.transition.operations.util.WaflCTAUtils;
import com.soltevo.transition.operations.util.WaflCollectPojo;
import com.soltevo.transition.operations.util.WaflQuotaConfigInfo7Mode;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class WaflCollectHandler extends AbstractOp {
    /**
     * Filled at the start of execute and read by every collect method through
     * get(...).getResultEntry(...), so the collect methods work only after execute has set it;
     * transient keeps it out of Java serialization.
     */
    private transient Map<String, OperationalMessageInfo> waflOperationalMessageMap;

    /**
     * Set of all quota entries in Filer fetched during Quota CTA collect for a volume, when quota entry is of the type user and there are Multiple comma
     * separated quota target entries
     */
    private Map<String, Set<QuotaInfo>> fetchedQuotaReportEntries = new HashMap<>();

    /**
     * Create Logger
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(WaflCollectHandler.class);

    /**
     * This is the Constructor for WaflCollectHandler class
     *
     * @param operationsInfoCache
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public WaflCollectHandler(final TransitionOperationsInfoCache operationsInfoCache) throws TransitionSessionException,
            TransitionOperationException, CredentialBankException, ZapiExecutionException {
        super(operationsInfoCache);
    }

    /**
     * Creates the handler for callers that collect the results in a {@link WaflResultContainer}. This handler
     * adds its result entries to the job itself (through addResultEntry), so the container is left as it is.
     */
    public WaflCollectHandler(final TransitionOperationsInfoCache operationsInfoCache,
            final WaflResultContainer resultContainer)
            throws TransitionSessionException, CredentialBankException, TransitionOperationException {
        super(operationsInfoCache);
    }

    /**
     * Runs the three collect steps in a fixed order into one shared pojo; the pojo is stored only
     * if none of them throws, so an exception escaping any step leaves nothing stored for this
     * run.
     */
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            TransitionMessagesException {
        // Must come first, because each collect step builds its result entries from this map and
        // would fail on a null map otherwise.
        this.waflOperationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.WAFL).getOperationalMessageObject();
        final WaflCollectPojo waflCtaConfigInfo = new WaflCollectPojo();
        collectQuotaConfig(waflCtaConfigInfo);
        collectSnapshotSchedules(waflCtaConfigInfo);
        collectSpaceResInfo(waflCtaConfigInfo);
        WaflCTAUtils.storeWaflCollectConfig(getSession(), waflCtaConfigInfo);
    }

    /**
     * This method is to Collect and Store Quota Configuration info
     *
     * @param waflCtaConfigInfo
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void collectQuotaConfig(final WaflCollectPojo waflCtaConfigInfo) throws TransitionSessionException,
            TransitionOperationException, CredentialBankException {
        try {
            String quotaType;
            String quotaTarget;

            // Selects the request type below: for IRONCITY or BOILERMAKER, entries are read with
            // QuotaGetEntryIcBrRequest and copied into a QuotaGetEntryResponse, so the rest of the
            // loop handles a single response type.
            boolean isIcBr = getZapiRunners().getZapiRunner7Mode().getStorageSystemVersion().getOntapVersion().equals(OntapVersion.IRONCITY)
                    || getZapiRunners().getZapiRunner7Mode().getStorageSystemVersion().getOntapVersion().equals(OntapVersion.BOILERMAKER);

            // Iteration proceeds only when the start call returns a non-blank tag and a record
            // count; otherwise no quota entries are collected and no quota result entry is added.
            final QuotaListEntriesIterStartResponse iterStartRes = getZapiRunners()
                    .execute7ModeVfilerizedZapi(new QuotaListEntriesIterStartRequest());
            if (iterStartRes != null && !StringUtils.isBlank(iterStartRes.getTag()) && iterStartRes.getRecords() != null) {
                // Every next call reuses the start tag and asks for up to the record count
                // reported by the start call.
                final QuotaListEntriesIterNextRequest iterNextReq = new QuotaListEntriesIterNextRequest().withMaximum(iterStartRes.getRecords())
                        .withTag(iterStartRes.getTag());
                QuotaListEntriesIterNextResponse iterNextRes;
                // Entries on volumes outside the transition volume map are skipped without any
                // result entry.
                final Set<String> volList7Mode = this.getVolumeMap().keySet();
                // Pages are read until a next call reports zero records, after which the end
                // request below releases the tag.
                do {
                    iterNextRes = getZapiRunners().execute7ModeVfilerizedZapi(iterNextReq);

                    final List<QuotaEntry> quotaEntryList = iterNextRes.getRecordList();
                    if (quotaEntryList != null) {
                        for (final QuotaEntry quotaEntry : quotaEntryList) {
                            final String volName = quotaEntry.getVolume();
                            final String qtree = quotaEntry.getQtree();
                            quotaType = quotaEntry.getQuotaType();
                            quotaTarget = quotaEntry.getQuotaTarget();

                            if (volList7Mode.contains(quotaEntry.getVolume())) {
                                // Chooses the message family: a null or empty qtree reports under
                                // "wafl.collect.quota.volume" with the volume name, anything else
                                // under "wafl.collect.quota.qtree" with qtree and volume.
                                boolean qtreeEmpty = true;
                                if (qtree != null && !qtree.isEmpty()) {
                                    qtreeEmpty = false;
                                }
                                // Entries the list already flags with a quota error are not
                                // fetched; the else branch reports them as "corrupted" instead.
                                if (quotaEntry.getQuotaError() == null) {
                                    final WaflQuotaConfigInfo7Mode quotaConfig = new WaflQuotaConfigInfo7Mode();
                                    QuotaStatusResponse quotaStatusRes;

                                    // A ZapiExecutionException from the entry fetch, user-name
                                    // resolution or status call is caught per entry. That entry
                                    // gets a failure result and is left out of the quota list,
                                    // while the loop moves on to the next entry.
                                    try {
                                        // Don't collect quotaEntries of type tree that contains ","
                                        if ("tree".equals(quotaType) && quotaTarget.contains(",")) {
                                            LOGGER.info("Quota target \"" + quotaTarget + "\" contains comma. Ignoring it for transition");
                                            // Skips the status call, the result entry and the list
                                            // add, so such a tree entry leaves no trace except
                                            // this log line.
                                            continue;
                                        }
                                        QuotaGetEntryResponse quotaEntryRes = null;

                                        if (isIcBr) {
                                            QuotaGetEntryIcBrRequest icBrReq = new QuotaGetEntryIcBrRequest().withQuotaType(quotaType)
                                                    .withQuotaTarget(quotaTarget).withVolume(volName).withQtree(qtree);
                                            QuotaGetEntryIcBrResponse icbrRes = getZapiRunners()
                                                    .execute7ModeVfilerizedZapi(icBrReq);
                                            if (icbrRes != null) {
                                                quotaEntryRes = new QuotaGetEntryResponse().withDiskLimit(icbrRes.getDiskLimit())
                                                        .withFileLimit(icbrRes.getFileLimit()).withQuotaError(icbrRes.getQuotaError())
                                                        .withSoftDiskLimit(icbrRes.getSoftDiskLimit()).withSoftFileLimit(icbrRes.getSoftFileLimit())
                                                        .withThreshold(icbrRes.getThreshold());
                                                // performUserMapping is copied only for user quotas;
                                                // other types keep whatever default
                                                // QuotaGetEntryResponse has.
                                                if (quotaType.equals("user")) {
                                                    quotaEntryRes.setPerformUserMapping(icbrRes.getPerformUserMapping());
                                                }
                                            }

                                        } else {
                                            final QuotaGetEntryRequest quotaEntryReq = new QuotaGetEntryRequest().withQuotaType(quotaType)
                                                    .withQuotaTarget(quotaTarget).withVolume(volName).withQtree(qtree);
                                            quotaEntryRes = getZapiRunners().execute7ModeVfilerizedZapi(quotaEntryReq);
                                        }

                                        // When no entry response came back, quotaConfig gets only
                                        // the enabled flag below, yet it is still added to the
                                        // list and reported as success.
                                        if (quotaEntryRes != null) {
                                            quotaConfig.setVolume(volName);
                                            quotaConfig.setQtree(qtree);
                                            quotaConfig.setQuotaType(quotaType);
                                            // For non-user types the listed target comes back
                                            // unchanged; for user types it may be widened from the
                                            // quota report and have SIDs and UIDs replaced by
                                            // names.
                                            quotaConfig.setQuotaTarget(fetchProperQuotaTargetForQuotaTypeUser(quotaEntry,
                                                    quotaEntryRes.isPerformUserMapping()));
                                            quotaConfig.setQuota7Mode(quotaEntryRes);
                                        }

                                        // Status is queried once per quota entry, so a volume with
                                        // several entries is queried several times; only an exact
                                        // "on" marks quotas as enabled.
                                        final QuotaStatusRequest quotaStatusReq = new QuotaStatusRequest().withVolume(volName);
                                        quotaStatusRes = getZapiRunners().execute7ModeVfilerizedZapi(quotaStatusReq);
                                        if ("on".equals(quotaStatusRes.getStatus())) {
                                            quotaConfig.setQuotaEnabled(true);
                                        } else {
                                            quotaConfig.setQuotaEnabled(false);
                                        }

                                        if (qtreeEmpty) {
                                            // Success
                                            this.addResultEntry(this.waflOperationalMessageMap.get("wafl.collect.quota.volume").getResultEntry("success")
                                                    .withDescriptionOptions(new Object[]{volName})
                                                    .withMessageOptions(new Object[]{volName, quotaType, quotaTarget}));
                                        } else {
                                            // Success
                                            this.addResultEntry(this.waflOperationalMessageMap.get("wafl.collect.quota.qtree").getResultEntry("success")
                                                    .withDescriptionOptions(new Object[]{qtree, volName})
                                                    .withMessageOptions(new Object[]{qtree, volName, quotaType, quotaTarget}));
                                        }

                                        // Reached only after the success entry is added; an
                                        // exception in any earlier step of this try skips the add.
                                        waflCtaConfigInfo.getQuotaList7Mode().add(quotaConfig);
                                    } catch (ZapiExecutionException e) {
                                        // Failed to collect quota
                                        if (qtreeEmpty) {
                                            this.addResultEntry(this.waflOperationalMessageMap.get("wafl.collect.quota.volume").getResultEntry("failure")
                                                    .withDescriptionOptions(new Object[]{volName})
                                                    .withMessageOptions(new Object[]{volName, quotaType, quotaTarget, e.getErrorCode(), e.getMessage()})
                                                    .withCorrectiveActionOptions(new Object[]{volName}));
                                        } else {
                                            this.addResultEntry(this.waflOperationalMessageMap.get("wafl.collect.quota.qtree").getResultEntry("failure")
                                                    .withDescriptionOptions(new Object[]{qtree, volName})
                                                    .withMessageOptions(new Object[]{qtree, volName, quotaType, quotaTarget, e.getErrorCode(), e.getMessage()})
                                                    .withCorrectiveActionOptions(new Object[]{qtree, volName}));
                                        }
                                    }
                                } else {
                                    // An erroneous entry missing its type or target produces no
                                    // result entry at all.
                                    if (quotaType != null && quotaTarget != null) {
                                        if (qtreeEmpty) {
                                            LOGGER.debug("Quota configuration for volume \"" + volName + "\" contains a error in it");
                                            this.addResultEntry(this.waflOperationalMessageMap.get("wafl.collect.quota.volume").getResultEntry("corrupted")
                                                    .withDescriptionOptions(new Object[]{volName})
                                                    .withMessageOptions(new Object[]{volName, quotaType, quotaTarget, quotaEntry.getQuotaError().getReason(),
                                                            quotaEntry.getQuotaError().getDetail()})
                                                    .withCorrectiveActionOptions(new Object[]{volName}));
                                        } else {
                                            LOGGER.debug("Quota configuration for qtree '" + qtree + "' on volume '" + volName + "' contains a error in it");
                                            this.addResultEntry(this.waflOperationalMessageMap.get("wafl.collect.quota.qtree").getResultEntry("corrupted")
                                                    .withDescriptionOptions(new Object[]{qtree, volName})
                                                    .withMessageOptions(new Object[]{qtree, volName, quotaType, quotaTarget,
                                                            quotaEntry.getQuotaError().getReason(), quotaEntry.getQuotaError().getDetail()})
                                                    .withCorrectiveActionOptions(new Object[]{qtree, volName}));
                                        }

                                    }
                                }
                            }
                        }
                    }
                } while (iterNextRes.getRecords() != 0);
                // Releases the iteration tag after the last page has been read.
                getZapiRunners().execute7ModeVfilerizedZapi(new QuotaListEntriesIterEndRequest().withTag(iterStartRes.getTag()));
            }

        } catch (ZapiExecutionException e) {
            // Failed to collect quota
            this.addResultEntry(this.waflOperationalMessageMap.get("wafl.collect.quota").getResultEntry("failure")
                    .withMessageOptions(new Object[]{e.getErrorCode(), e.getMessage()}));
        }

    }

    /**
     * This method resolves the quota target of a user quota, mapping SIDs and UIDs to user names
     *
     * @param quotaEntry
     * @param performUserMapping : whether user has to be mapped to username or not
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    private String fetchProperQuotaTargetForQuotaTypeUser(QuotaEntry quotaEntry, Boolean performUserMapping)
            throws CredentialBankException, ZapiExecutionException {
        // Quotas of any type other than "user" return the listed target untouched.
        String properQuotaTargets = quotaEntry.getQuotaTarget();
        if (StringUtils.equals(quotaEntry.getQuotaType(), "user")) {
            // With mapping on, the single listed target is first replaced by the full comma list
            // from the quota report. For example, "1001" becomes "1001,1002" if the report has a
            // user entry on the same qtree with that target.
            if (performUserMapping) {
                properQuotaTargets = fetchQuotaTargetInfoFromFiler(quotaEntry);
            }

            // Each comma-separated part is resolved on its own and rejoined in the same order; a
            // part that cannot be resolved keeps its original text, including any surrounding
            // spaces.
            String[] quotaTargetEntries = properQuotaTargets.split(",");
            List<String> resolvedUserNames = new ArrayList<>();
            for (String quotaTargetEntry : quotaTargetEntries) {
                String userName = quotaTargetEntry;
                // A trimmed part starting with "S-" is treated as a SID and looked up with the
                // "cifs lookup" CLI command; any other part falls through to the numeric check.
                if (quotaTargetEntry.trim().matches("S-(.*)$")) {
                    SystemCliResponse cliResponse = getZapiRunners().execute7ModeVfilerizedSystemCli("cifs lookup " + quotaTargetEntry.trim());
                    if (cliResponse != null && cliResponse.getCliOutput() != null) {
                        String cliResult = cliResponse.getCliOutput();
                        // Output without "name =" leaves the part unchanged. Otherwise the output
                        // is cut to begin at the first "name =", and the regex takes the rest of
                        // that line, since "." stops at line breaks. For example, "...name =
                        // alice\n..." yields "alice".
                        if (cliResult.contains("name =")) {
                            if (!cliResult.startsWith("name =")) {
                                cliResult = cliResult.substring(cliResult.indexOf("name ="));
                            }

                            Pattern pattern = Pattern.compile("^name = (.*)");
                            Matcher matcher = pattern.matcher(cliResult);
                            if (matcher.find()) {
                                userName = matcher.group(1).trim();
                            }
                        }
                    }
                } else {
                    // A purely numeric part is taken as a UID and mapped to a user name with the
                    // nameservice call; a non-numeric, non-SID part, such as a name, stays as it
                    // is.
                    if (StringUtils.isNumeric(quotaTargetEntry.trim())) {
                        NameserviceMapUidToUserNameRequest mapRequest = new NameserviceMapUidToUserNameRequest().withUid(Long.parseLong(quotaTargetEntry.trim()));
                        NameserviceMapUidToUserNameResponse mapResponse = getZapiRunners()
                                .execute7ModeVfilerizedZapi(mapRequest);
                        if (mapResponse != null) {
                            // The returned user replaces the UID whenever a response object
                            // exists, whatever its user field holds.
                            userName = mapResponse.getUser();
                        }
                    }
                }
                resolvedUserNames.add(userName);
            }

            if (!CollectionUtils.isEmpty(resolvedUserNames)) {
                properQuotaTargets = StringUtils.join(resolvedUserNames, ",");
            }
        }
        return properQuotaTargets;
    }

    /**
     * Finds the quota report entry on the same qtree and of the same type whose comma-split target
     * list contains this entry's target exactly, and returns that report entry's full target. If
     * nothing matches, the listed target is returned. Matching is exact and untrimmed, so " bob"
     * in a report list does not match "bob".
     */
    private String fetchQuotaTargetInfoFromFiler(QuotaEntry quotaEntry) throws CredentialBankException, ZapiExecutionException {
        String quotaTargets = quotaEntry.getQuotaTarget();
        // Only targets without a comma are looked up in the quota report. A target already
        // holding a comma is returned exactly as listed.
        if (!quotaTargets.contains(",")) {
            // The report for a volume is read at most once per handler; later calls for the same
            // volume use the cached set.
            if (!this.fetchedQuotaReportEntries.containsKey(quotaEntry.getVolume())) {
                final QuotaReportIterStartResponse reportStartRes = getZapiRunners()
                        .execute7ModeVfilerizedZapi(new QuotaReportIterStartRequest().withVolume(quotaEntry.getVolume()));

                // Pages with the same tag and page size pattern as the quota entry list, asking
                // for up to the record count from the start call.
                final QuotaReportIterNextRequest reportNextReq = new QuotaReportIterNextRequest().withMaximum(reportStartRes.getRecords())
                        .withTag(reportStartRes.getTag());

                QuotaReportIterNextResponse reportNextRes = null;

                Set<QuotaInfo> quotaInfoSet = new HashSet<>();
                // Pages are merged into a set until a next call reports zero records, so report
                // entries that are equal as QuotaInfo values collapse into one.
                do {
                    reportNextRes = getZapiRunners().execute7ModeVfilerizedZapi(reportNextReq);
                    if (reportNextRes != null) {
                        if (!CollectionUtils.isEmpty(reportNextRes.getQuotas())) {
                            quotaInfoSet.addAll(reportNextRes.getQuotas());
                        }
                    }
                } while (reportNextRes.getRecords() != 0);

                // The tag is released and the merged report cached before searching it, so the
                // search below always finds a set for this volume.
                getZapiRunners().execute7ModeVfilerizedZapi(new QuotaReportIterEndRequest().withTag(reportStartRes.getTag()));
                this.fetchedQuotaReportEntries.put(quotaEntry.getVolume(), quotaInfoSet);
            }

            // The first match ends the search. Because the set is a HashSet, its iteration order
            // is not fixed, so when several report entries contain the target, which one is
            // returned is not determined. For example, "alice" on qtree "q1" matching a user entry
            // "alice,bob" on "q1" gives "alice,bob".
            for (QuotaInfo quotaInfo : this.fetchedQuotaReportEntries.get(quotaEntry.getVolume())) {
                if (StringUtils.equals(quotaInfo.getQtree(), quotaEntry.getQtree())
                        && StringUtils.equals(quotaInfo.getQuotaType(), quotaEntry.getQuotaType())) {
                    final List<String> listOfUsers = Arrays.asList(quotaInfo.getQuotaTarget().split(","));
                    if (listOfUsers.contains(quotaEntry.getQuotaTarget())) {
                        quotaTargets = quotaInfo.getQuotaTarget();
                        break;
                    }
                }
            }
        }
        return quotaTargets;
    }

    /**
     * This method is to Collect and Store Snapshot schedules info
     *
     * @param waflCtaConfigInfo
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void collectSnapshotSchedules(final WaflCollectPojo waflCtaConfigInfo) throws TransitionSessionException, TransitionOperationException,
            CredentialBankException {
        // A single request object is reused, with only its volume reset on each pass, so every
        // call carries the current volume name.
        final SnapshotGetScheduleRequest scheduleRequest = new SnapshotGetScheduleRequest();
        Collection<AffectedObject> snapshotCollectedVols = new ArrayList<>();
        String volName7Mode;
        String volNameCMode;

        // Each key is a 7-Mode volume name; the C-mode name from the value is used only in the
        // failure entry's corrective action. The call here goes through execute7ModeZapi, not the
        // vfilerized variant used for quotas.
        for (final Map.Entry<String, CmodeVolumeInfo> entry : getVolumeMap().entrySet()) {
            volName7Mode = entry.getKey();
            volNameCMode = entry.getValue().getVolumeName();
            scheduleRequest.setVolume(volName7Mode);

            try {
                SnapshotGetScheduleResponse scheduleResponse = getZapiRunners().execute7ModeZapi(scheduleRequest);

                // A schedule whose weeks, days, hours and minutes are all null or zero counts as
                // no schedule. It is neither stored nor listed as affected.
                if ((scheduleResponse.getWeeks() == null || scheduleResponse.getWeeks() == 0)
                        && (scheduleResponse.getDays() == null || scheduleResponse.getDays() == 0)
                        && (scheduleResponse.getHours() == null || scheduleResponse.getHours() == 0)
                        && (scheduleResponse.getMinutes() == null || scheduleResponse.getMinutes() == 0)) {
                    LOGGER.info("No snapshot schedule for 7-Mode volume " + volName7Mode);
                } else {
                    // Stored keyed by 7-Mode volume name, and the volume is listed as affected in
                    // the shared success entry.
                    waflCtaConfigInfo.getSnapShotSchList7Mode().put(volName7Mode, scheduleResponse);
                    snapshotCollectedVols.add(new AffectedObject(EObjectType.VOL_7MODE, volName7Mode));
                }
            } catch (ZapiExecutionException e) {
                // A failure is reported per volume and the loop continues, so other volumes can
                // still be collected and appear in the success entry.
                this.addResultEntry(this.waflOperationalMessageMap.get("wafl.collect.snapshot.schedule").getResultEntry("failure")
                        .withDescriptionOptions(new Object[]{getvFilerHostName7Mode()})
                        .withMessageOptions(new Object[]{volName7Mode, getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()})
                        .withCorrectiveActionOptions(new Object[]{volNameCMode}));
            }
        }

        // A single success entry covers all volumes with a non-zero schedule; if none had one, or
        // all failed, no success entry is added.
        if (!snapshotCollectedVols.isEmpty()) {
            // Success
            this.addResultEntry(this.waflOperationalMessageMap.get("wafl.collect.snapshot.schedule").getResultEntry("success")
                    .withDescriptionOptions(new Object[]{getvFilerHostName7Mode()})
                    .withMessageOptions(new Object[]{getvFilerHostName7Mode()})
                    .withAffectedObjects(snapshotCollectedVols));
        }
    }

    /**
     * Makes no ZAPI calls: for each mapped volume it copies the VolumeInfo already cached by
     * getTransCandidate7ModeVolsInfoMap into the pojo and lists the volume as affected.
     */
    private void collectSpaceResInfo(final WaflCollectPojo waflCtaConfigInfo) throws TransitionSessionException, TransitionOperationException,
            CredentialBankException {
        Collection<AffectedObject> spaceResCollectedVols = new ArrayList<>();

        for (final Map.Entry<String, CmodeVolumeInfo> entry : getVolumeMap().entrySet()) {
            String volName7Mode = entry.getKey();
            // Looked up by the 7-Mode name, the same key used by the volume map.
            VolumeInfo volumeInfo = getTransCandidate7ModeVolsInfoMap().get(volName7Mode);

            waflCtaConfigInfo.getVolListInfo7Mode().add(volumeInfo);
            // Every mapped volume is listed as affected, without checking the fetched info.
            spaceResCollectedVols.add(new AffectedObject(EObjectType.VOL_7MODE, volName7Mode));
        }

        // A success entry is added whenever the volume map has at least one volume; an empty map
        // adds no entry.
        if (!CollectionUtils.isEmpty(spaceResCollectedVols)) {
            // Success
            this.addResultEntry(this.waflOperationalMessageMap.get("wafl.collect.space.res").getResultEntry("success")
                    .withDescriptionOptions(new Object[]{getvFilerHostName7Mode()}).withMessageOptions(new Object[]{getvFilerHostName7Mode()})
                    .withAffectedObjects(spaceResCollectedVols));

        }
    }
}
