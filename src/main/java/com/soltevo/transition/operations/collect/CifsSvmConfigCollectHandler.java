/*
 * Gathers the CIFS settings of a 7-Mode vFiler and its target SVM into one CifsSvmCollectPojo,
 * reports each outcome to a CifsResultContainer, and saves the pojo in the session cache for later
 * steps. execute first calls collectCifsServerConfiguration, which checks the license, the allowed
 * protocol and the running status, and records both server configs. Only when that returns true do
 * the other collectors run: preferred DCs, widelinks, user mapping, options, audit, and local
 * users and groups. Each is skipped when its session ignore property is set. Local users and
 * groups are written as a length-prefixed text file, then packed by an external 7za process into a
 * password-protected archive.
 */
package com.soltevo.transition.operations.collect;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.cifs.CifsListConfigResponse;
import com.soltevo.ontap.api.cifs.CifsServerConfig;
import com.soltevo.ontap.api.cifs.CifsStatusRequest;
import com.soltevo.ontap.api.cifs.CifsStatusResponse;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionInternalException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.FilerLocalGroup;
import com.soltevo.transition.common.util.FilerLocalGroupsInfo;
import com.soltevo.transition.common.util.FilerLocalUser;
import com.soltevo.transition.common.util.FilerLocalUsersInfo;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectCifsUtils;
import com.soltevo.transition.common.util.ontap.OnTapWaflCModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.CifsResultContainer;
import com.soltevo.transition.operations.result.container.generated.GenericZapiExceptionResultContainer;
import com.soltevo.transition.operations.util.cifs.CifsCollectPredcEntryConfig;
import com.soltevo.transition.operations.util.cifs.CifsCtaUtil;
import com.soltevo.transition.operations.util.cifs.CifsSvmCollectPojo;
import com.soltevo.transition.operations.util.cifs.CifsSymlinkEntry;
import com.soltevo.transition.operations.util.cifs.CifsUsermapEntry;
import com.soltevo.transition.operations.util.cifs.CifsUtil;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CommonProjectPathUtils;
import com.soltevo.transition.session.util.SessionUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Stack;
import java.util.StringTokenizer;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Collects the CIFS configuration of the 7-Mode vFiler and the target SVM
 * needed for transition, including the CIFS local users and local groups.
 *
 */
public class CifsSvmConfigCollectHandler extends AbstractOp {

	/**
	 * Shared sink for every success, warning and failure entry that the collectors in this class
	 * produce; the caller owns and reads it after execute returns.
	 */
	final CifsResultContainer resultContainer;

    public static final Logger LOGGER = LoggerFactory
            .getLogger(CifsSvmConfigCollectHandler.class);

    /**
     * Accumulates everything collected and is written to the session cache at the end of execute;
     * the constructor may replace the fresh instance with one loaded from that cache.
     */
    private transient CifsSvmCollectPojo cifsSvmCollectInfo;

    /**
     * Read together with isCftMigration() in both the constructor and execute to decide whether
     * the detailed collection steps run or a stored pojo is reused.
     */
    private final transient TransitionOperation operation;

    // Password of the encrypted 7z archive holding the local users and groups
    private static final String LUG_PASSWORK = "<lug-archive-password>";

    /**
     * Starts from an empty pojo, except for a CFT migration during EXPORT, where the pojo stored
     * by an earlier run is loaded from the session cache. In that case execute refreshes only the
     * server configs and the collectConfig flag, and the areas collected before (options, usermap,
     * audit and so on) survive into the re-stored pojo.
     */
    public CifsSvmConfigCollectHandler(
            final TransitionOperationsInfoCache operationsInfoCache,
            final CifsResultContainer cifsResultContainer,
            final TransitionOperation operation)
                    throws TransitionSessionException, CredentialBankException,
                    TransitionOperationException {
        super(operationsInfoCache);
        resultContainer = cifsResultContainer;
        cifsSvmCollectInfo = new CifsSvmCollectPojo();
        // The test uses the operation parameter because the field is assigned only afterwards.
        if ( isCftMigration() && TransitionOperation.EXPORT == operation) {
        	cifsSvmCollectInfo = CifsCtaUtil.retriveCifsSvmCollectConfig(getSessionInfoCache());
        }
        this.operation = operation;
    }

    /**
     * Pre-process the existing CIFS server creation.
     *
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws JobManagerException
     * @throws TransitionMessagesException
     */
    @Override
    public void execute() throws TransitionSessionException,
            TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException {

        // If CIFS Config transition is set to ignore, don't collect anything
        if (skipCifsConfigurationTransition()) {
            // The collectConfig flag set next is still persisted by the store call at the end of
            // execute, so later stages see the area as not collected rather than finding no pojo.
            LOGGER.error(
                    "Ingoring CIFS SVM configuration collect as CIFS is configured to be ignored for transition");
            this.cifsSvmCollectInfo.setCollectConfig(false);
        } else if (collectCifsServerConfiguration()) {

            // In a CFT EXPORT run this whole block is skipped and the pojo loaded by the
            // constructor keeps its earlier results; only collectCifsServerConfiguration ran again
            // to refresh both server configs.
            if ( !isCftMigration() || TransitionOperation.EXPORT != operation ) {
	            // Marks the job's progress before any per-area collector adds result entries.
	            getJob().setCurrentStep(OperationStep.COLLECT_CIFS_CONFIGURATION);
	            // These two lists are filled by collectOptionConfig, through both the user-mapping
	            // and the options collectors, and become at most one success and one failure entry
	            // at the end of this block.
	            Collection<AffectedObject> cifsCollectedOptions = new ArrayList<AffectedObject>();
	            Collection<AffectedObject> cifsFailedCollectOptions = new ArrayList<AffectedObject>();

	            // If CIFS PREF DC transition is set to ignore, don't collect anything
	            if (skipConfigurationTransition(
	                    SessionPropertyNameEnums.IGNORE_CIFS_PREFDC_TRANSITION
	                            .getPropertyName())) {
	                LOGGER.debug( "CIFS Pref DC Configuration is configured to be ignored for transition. Skipping the collect configuration" );
	            } else if ( cifsSvmCollectInfo.getCifsConfig7Mode().getAuthType()
	                    .equalsIgnoreCase( "ad" ) ) {
	                // getCifsConfig7Mode() is set here, because collectCifsServerConfiguration
	                // returns true only after storing it. The match on "ad" ignores case, so "AD"
	                // also takes this branch.
	                collectPrefdcConfig();
	                // The flag records that collection was attempted; it is set even when the CLI
	                // call failed or no domain had any controller listed.
	                cifsSvmCollectInfo.setPrefDcConfigCollected( true );
	            } else {
	                cifsSvmCollectInfo.setPrefDcConfigCollected( false );
	            }

	            // If CIFS WIDELINKS transition is set to ignore, don't collect anything
	            if (skipConfigurationTransition(
	                    SessionPropertyNameEnums.IGNORE_CIFS_WIDELINKS_TRANSITION
	                            .getPropertyName())) {
	                LOGGER.debug( "CIFS Widelinks Configuration is configured to be ignored for transition. Skipping the collect configuration" );
	            } else {
	                // Unlike the other areas, the widelink flag is set inside
	                // collectWidelinkConfig and only when the symlink file was read and parsed
	                // without an exception.
	                collectWidelinkConfig();
	            }

	            // If CIFS USER MAP Config transition is set to ignore, don't collect anything
	            if (skipConfigurationTransition(
	                    SessionPropertyNameEnums.IGNORE_CIFS_NAME_MAPPING_TRANSITION
	                            .getPropertyName())) {
	                LOGGER.debug( "CIFS User Mapping configuration is configured to be ignored for transition. Skipping the collect configuration" );
	            } else {
	                collectCifsUserMappingConfig( cifsCollectedOptions,
	                        cifsFailedCollectOptions );
	                // Set to true even when reading /etc/usermap.cfg failed, since
	                // collectCifsUserMappingConfig records such failures as result entries rather
	                // than throwing them.
	                cifsSvmCollectInfo.setUsermapConfigCollected( true );
	            }

	            // If CIFS OPTIONS Config transition is set to ignore, don't collect anything
	            if (skipConfigurationTransition(
	                    SessionPropertyNameEnums.IGNORE_CIFS_OPTIONS_TRANSITION
	                            .getPropertyName())) {
	                LOGGER.debug( "CIFS Options Configuration is configured to be ignored for transition. Skipping the collect configuration" );
	            } else {
	                collectCifsOptionsConfig( cifsCollectedOptions,
	                        cifsFailedCollectOptions );
	                cifsSvmCollectInfo.setOptionsConfigCollected( true );
	            }

	            // If CIFS AUDIT Config transition is set to ignore, don't collect anything
	            if (skipConfigurationTransition(
	                    SessionPropertyNameEnums.IGNORE_CIFS_AUDIT_TRANSITION
	                            .getPropertyName())) {
	                LOGGER.debug( "CIFS Audit Configuration is configured to be ignored for transition. Skipping the collect configuration" );
	            } else {
	                collectCifsAuditConfig();
	                cifsSvmCollectInfo.setAuditConfigCollected( true );
	            }

	            // If CIFS Local Users & Groups transition is set to ignore, don't collect anything
	            if (skipConfigurationTransition(
	                    SessionPropertyNameEnums.IGNORE_LUG_TRANSITION
	                            .getPropertyName())) {
	                LOGGER.info(
	                        "CIFS Local Users and groups CTA is ignored as the project property is set to ingore.");
	            } else {
	                // collectLocalUsersAndGroups sets its own flag, and to true only when the
	                // encrypted archive was produced.
	                collectLocalUsersAndGroups();
	            }

	            // All options gathered by the user-mapping and options collectors are reported as
	            // one entry against the vFiler, not one entry per option.
	            if ( !cifsCollectedOptions.isEmpty() ) {
	                resultContainer.addResultEntry(
	                        CifsResultContainer.ResultType.CIFS_COLLECT_OPTION_SUCCESS,
	                        get7ModeVfilerAR()
	                                .withAffectedObjects( cifsCollectedOptions ) );
	            }
	            if ( !cifsFailedCollectOptions.isEmpty() ) {
	                resultContainer.addResultEntry(
	                        CifsResultContainer.ResultType.CIFS_COLLECT_OPTION_ZAPI_EXECUTION_EXCEPTION,
	                        get7ModeVfilerAR().withAffectedObjects(
	                                cifsFailedCollectOptions ) );
	            }
            }
            // Reached for the CFT export path too, because the server-level collection succeeded
            // even though the detailed steps were skipped.
            cifsSvmCollectInfo.setCollectConfig( true );
        } else {
            cifsSvmCollectInfo.setCollectConfig( false );

        }
        // Every branch of execute reaches this store, including the ignore and not-collectable
        // branches, so a pojo with collectConfig set either way is always left in the session
        // cache.
        CifsCtaUtil.storeCifsSvmCollectConfig( getSessionInfoCache(),
                cifsSvmCollectInfo );

    }

    /**
     * Collect Cifs Server configuration. To get the actual CIFS configuration on the 7-Mode
     * system, we first need to confirm that the CIFS license is installed and
     * supported on the 7-Mode storage system and that the CIFS protocol is
     * allowed (protocol.allowed.cifs). If all this is true, then we need to fetch
     * the CIFS server configuration.
     *
     * @return boolean
     * @throws CredentialBankException
     */
    private boolean collectCifsServerConfiguration()
            throws CredentialBankException {
        // Stays false unless the license is present, the protocol is allowed, the config read is
        // non-null and the status string equals STARTED ignoring case; every other outcome,
        // including a caught ZAPI failure before that point, returns false.
        boolean canCollect = false;

        try {

            // Both checks are made through the 7-Mode generic ops; either one false skips the
            // config and status reads entirely.
            boolean cifsLicense7ModePresent = getOnTapGeneric7ModeOps()
                    .is7ModeLicensePresent( "cifs" );
            boolean cifsAllowed7Mode = getOnTapGeneric7ModeOps()
                    .isProtocolAllowed( "cifs" );

            if ( cifsLicense7ModePresent && cifsAllowed7Mode ) {
                // Fetch the CIFS server configuration.
                CifsListConfigResponse cifsServerConfig7Mode = getOnTapGeneric7ModeOps()
                        .cifsConfigInfo();

                if ( cifsServerConfig7Mode != null ) {

                    // The status comes from a vFiler-scoped ZAPI call, so it reflects the CIFS
                    // service of this vFiler rather than of the whole controller.
                    CifsStatusResponse statusRes = (CifsStatusResponse) getZapiRunners()
                            .getZapiRunner7Mode().executeVfilerizedZapi(
                                    (APIRequest) new CifsStatusRequest() );
                    String status = statusRes.getStatus();
                    // A null status counts as not running and is only logged at debug level, so
                    // execute takes its collectConfig(false) branch.
                    if ( status == null ) {
                        LOGGER.debug(
                                "Failed to determin if CIFS is running or not 7-Mode storage system '"
                                        + getvFilerHostName7Mode()
                                        + "'. NULL status string returned" );
                    } else if ( status.equalsIgnoreCase( "STARTED" ) ) {
                        // Collect the CIFS options and the other config
                        // parameters as well.
                        canCollect = true;
                        // Any status other than STARTED leaves canCollect false and stores neither
                        // config, so no detailed collector runs.
                        cifsSvmCollectInfo
                                .setCifsConfig7Mode(cifsServerConfig7Mode);

                        // If this C-Mode fetch throws a ZapiExecutionException, canCollect is
                        // already true and the catch below swallows the error. The method then
                        // returns true with the 7-Mode config stored but no C-Mode server config.
                        CifsServerConfig cifsServerConfigCMode = getOnTapCifsCModeOps()
                                .fetchCifsConfigInfo();
                        cifsSvmCollectInfo
                                .setCifsServerConfigCMode(cifsServerConfigCMode);
                    }
                }
            }
        } catch (ZapiExecutionException ze) {
            // Intended not to handle exceptions from 7-Mode ZAPIs so that we
            // don't record the exception here.
        }

        // The boolean, not an exception, is how execute learns whether the detailed collection may
        // proceed.
        return canCollect;
    }

    /**
     * Collect CIFS's preferred domain controller configuration.To get the
     * actual CIFS prefdc configuration.
     *
     * @throws CredentialBankException
     * @throws TransitionOperationException
     *
     */
    private void collectPrefdcConfig() throws CredentialBankException,
            TransitionOperationException {
        // Gets one report row for each domain that ends up with at least one preferred DC; the
        // pojo receives the same domains in the same order.
        List<AffectedObject> affectedObjects = new ArrayList<AffectedObject>();

        try {
            // Runs the prefdc CLI command in the vFiler context and parses its printed text rather
            // than a structured reply.
            String prefDcString = getZapiRunners()
                    .execute7ModeVfilerizedSystemCli( "cifs prefdc print" ).getCliOutput();
            // StringTokenizer drops empty lines, so blank lines in the CLI output do not count
            // toward the size check below.
            StringTokenizer tokenizer = new StringTokenizer( prefDcString,
                    "\n" );
            // At least three non-empty lines are required: the skipped header, one domain line and
            // one controller line. With two or fewer, nothing is parsed and the "no configuration
            // found" message is logged.
            if ( tokenizer.countTokens() > 2 ) {
                // Skip the first line of the output.
                tokenizer.nextToken();

                // Holds the domain currently being filled. It is flushed into the pojo when the
                // next domain header appears, and once more after the loop for the last domain.
                CifsCollectPredcEntryConfig domainInfo = null;
                while ( tokenizer.hasMoreTokens() ) {
                    String token = tokenizer.nextToken();
                    // A token ending with ':' is the name of a domain
                    if ( token.endsWith( ":" ) ) {
                        // A domain whose header is followed by no usable controller lines is
                        // dropped here and never reported.
                        if ( domainInfo != null && CollectionUtils
                                .isNotEmpty( domainInfo.getPrefDcs() ) ) {
                            cifsSvmCollectInfo.getCifsPrefDcConfig()
                                    .getPrefDcs().add( domainInfo );
                            affectedObjects.add( getPreferredDomainControllerAO(
                                    domainInfo ) );
                        }
                        domainInfo = new CifsCollectPredcEntryConfig();
                        // Removes only the trailing colon, so "corp.example:" becomes the domain
                        // "corp.example".
                        domainInfo
                                .setDomain( token.substring( 0,
                                        token.length() - 1 ) );
                    } else {
                        /*
                         * Not a domain name, so this line is a domain
                         * controller entry. Split it on spaces and take the
                         * second token, which is the domain controller.
                         */
                        if ( domainInfo != null ) {
                            // Splitting on a single space means a line such as "1. dc01" gives
                            // ["1.", "dc01"] and adds "dc01"; a line with leading or doubled
                            // spaces gives more than two tokens and is ignored.
                            String[] tokens = token.split( " " );
                            if ( tokens.length == 2 ) {
                                // Controller lines seen before any domain header are skipped
                                // because domainInfo is still null then.
                                domainInfo.getPrefDcs().add( tokens[1] );
                            }
                        }
                    }
                }
                // Flushes the last domain, which no following header would otherwise add.
                if ( domainInfo != null
                        && CollectionUtils.isNotEmpty( domainInfo.getPrefDcs() ) ) {
                    cifsSvmCollectInfo.getCifsPrefDcConfig().getPrefDcs()
                            .add( domainInfo );
                    affectedObjects
                            .add( getPreferredDomainControllerAO( domainInfo ) );
                }
            }

            if ( CollectionUtils.isEmpty( affectedObjects ) ) {
                LOGGER.info(
                        "No CIFS preferred domain controller configuration found on the 7-Mode storage system" );
            } else {
                resultContainer.addResultEntry(
                        CifsResultContainer.ResultType.CIFS_COLLECT_PREF_DC_SUCCESS,
                        get7ModeVfilerAR().withAffectedObjects(
                                affectedObjects ) );
            }
        } catch (ZapiExecutionException e) {
            // The CLI call is the only step in the try that throws ZapiExecutionException, so a
            // failure here means no domain was added to the pojo.
            resultContainer.addResultEntry(
                    CifsResultContainer.ResultType.CIFS_COLLECT_PREF_DC_ZAPI_EXECUTION_EXCEPTION,
                    get7ModeControllerAR()
                            .withAffectedObject( new AffectedObject(
                                    EObjectType.VFILER_UNIT, getVfiler(), e ) ) );
        }
    }

    /**
     * Turns one parsed domain into a report row; LinkedHashMap keeps "Domain FQDN" before "Domain
     * Controllers", and the controllers are joined with commas, e.g. "dc01,dc02".
     */
    private AffectedObject getPreferredDomainControllerAO(
            CifsCollectPredcEntryConfig domainInfo) {
        LinkedHashMap<String, String> affectedDomainControllerObjectMap = new LinkedHashMap<String, String>();
        affectedDomainControllerObjectMap.put( "Domain FQDN",
                domainInfo.getDomain() );
        affectedDomainControllerObjectMap.put( "Domain Controllers",
                CommonUtil.listToString( domainInfo.getPrefDcs(), "," ) );
        return new AffectedObject(
                EObjectType.CIFS_PREDC_CONFIG,
                affectedDomainControllerObjectMap );
    }

    /**
     *
     * Collect CIFS's widelink configuration
     *
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws TransitionOperationException
     *
     */
    private void collectWidelinkConfig() throws TransitionSessionException,
            CredentialBankException, TransitionOperationException {

        try {
            // Reads and parses the vFiler's symlink translations through the 7-Mode ZAPI runner; a
            // parse problem surfaces as NoSuchElementException, which is caught below.
            List<CifsSymlinkEntry> symlinkList = CifsUtil
                    .readAndParseSymlinkTranslations( getZapiRunners()
                            .getZapiRunner7Mode(), getFilerInfo().getVFilerName() );
            List<AffectedObject> collectedWidelinks = new ArrayList<AffectedObject>();
            List<CifsSymlinkEntry> widelinks = new ArrayList<CifsSymlinkEntry>();

            // An empty file is not an error: nothing is reported, but the widelinks flag is still
            // set to true below.
            if ( symlinkList.isEmpty() ) {
                LOGGER.info(
                        "No symlink configuration found on the 7-Mode storage system" );

            } else {
                // An entry is kept only when it is supported, valid and has the format "Widelink"
                // in any case; every other symlink format is ignored without a report entry.
                for ( CifsSymlinkEntry symlink : symlinkList ) {
                    if ( symlink.supported ) {
                        if ( symlink.valid ) {
                            if ( StringUtils.equalsIgnoreCase( "Widelink",
                                    symlink.format ) ) {
                                widelinks.add( symlink );
                                // The report row is built from the same fields, format, template,
                                // qtree and result, that the kept entry carries into the pojo.
                                collectedWidelinks.add(
                                        AffectedObjectCifsUtils.populateSymlinkConfigAO(
                                                symlink.format,
                                                symlink.template, symlink.qtree,
                                                symlink.result ) );
                            }
                        }
                    }
                }
            }
            // The pojo list is extended and the success entry added only when at least one
            // widelink was found.
            if ( CollectionUtils.isNotEmpty( widelinks ) ) {
                cifsSvmCollectInfo.getWidelinkListConfig().addAll( widelinks );
                resultContainer.addResultEntry(
                        CifsResultContainer.ResultType.CIFS_COLLECT_SYMLINK_SUCCESS_WIDELINK,
                        get7ModeVfilerAR()
                                .withAffectedObjects( collectedWidelinks ) );
            }
            // Reached only when no exception was thrown; both catch branches leave the widelinks
            // flag unchanged.
            cifsSvmCollectInfo.setWidelinksCollected( true );
        } catch (ZapiExecutionException e){
            // A ZAPI failure is reported against the 7-Mode controller with the vFiler as affected
            // object and the exception attached.
            resultContainer.addResultEntry(
                    CifsResultContainer.ResultType.CIFS_COLLECT_SYMLINK_ZAPI_EXECUTION_EXCEPTION,
                    get7ModeControllerAR()
                            .withAffectedObject( new AffectedObject(
                                    EObjectType.VFILER_UNIT, getVfiler(), e ) ) );
        } catch (NoSuchElementException e) {
            // A parse failure is reported as a file-parsing error naming the symlink translations
            // file, not as a ZAPI error.
            resultContainer.addResultEntry(
                    GenericZapiExceptionResultContainer.ResultType.FILE_PARSING_NO_SUCH_ELEMENT_EXCEPTION,
                    get7ModeVfilerAR().withAffectedObject( new AffectedObject(
                            EObjectType.AFFECTED_FILES,
                            "/etc/symlink.translations" ) ) );
        }

    }

    /**
     * Collect CIFS's user mapping configuration of widows name to unix users
     * and unix users to windows users
     *
     * @param cifsFailedCollectOptions
     * @param cifsCollectedOptions
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws TransitionOperationException
     *
     */
    private void collectCifsUserMappingConfig(
            Collection<AffectedObject> cifsCollectedOptions,
            Collection<AffectedObject> cifsFailedCollectOptions)
                    throws TransitionSessionException,
                    CredentialBankException, TransitionOperationException {

        try {
            List<AffectedObject> successResultEntryList = new ArrayList<AffectedObject>();
            // Reads and parses the vFiler's usermap file; only entries flagged supported are
            // copied into the pojo and reported.
            List<CifsUsermapEntry> usermapList = CifsUtil
                    .readAndParseCifsUsermap( getZapiRunners()
                            .getZapiRunner7Mode(), getFilerInfo().getVFilerName() );

            // An empty or null parse result adds nothing and produces no success entry.
            if ( CollectionUtils.isNotEmpty( usermapList ) ) {
                for ( CifsUsermapEntry usermapEntry : usermapList ) {
                    if ( usermapEntry.supported ) {
                        cifsSvmCollectInfo.getUserMapConfig().getUsermapEntryList()
                                .add( usermapEntry );
                        // Each kept entry becomes one report row, collected in
                        // successResultEntryList so that a single success entry covers them all.
                        populateUserMappingConfigAO( usermapEntry,
                                successResultEntryList );
                    }
                }
            }
            if ( CollectionUtils.isNotEmpty( successResultEntryList ) ) {
                resultContainer.addResultEntry(
                        CifsResultContainer.ResultType.CIFS_COLLECT_USER_MAPPING_SUCCESS,
                        get7ModeVfilerAR()
                                .withAffectedObjects( successResultEntryList ) );
            }
        } catch ( ZapiExecutionException e ) {
            // ZAPI and parse failures are reported here and not rethrown, so the option reads
            // below still run.
            resultContainer.addResultEntry(
                    CifsResultContainer.ResultType.CIFS_COLLECT_USER_MAPPING_ZAPI_EXECUTION_EXCEPTION,
                    get7ModeControllerAR()
                            .withAffectedObject( new AffectedObject(
                                    EObjectType.VFILER_UNIT, getVfiler(), e ) ) );
        } catch ( NoSuchElementException e ) {
            resultContainer.addResultEntry(
                    GenericZapiExceptionResultContainer.ResultType.FILE_PARSING_NO_SUCH_ELEMENT_EXCEPTION,
                    get7ModeVfilerAR().withAffectedObject( new AffectedObject(
                            EObjectType.AFFECTED_FILES, "/etc/usermap.cfg" ) ) );
        }

        // The two wafl options are read whether or not the usermap file could be parsed, and are
        // read in the vFiler context (vfiler true, fallback false).
        StringBuffer waflUnixUser = new StringBuffer();
        if ( collectOptionConfig( "wafl.default_unix_user", waflUnixUser, true,
                false, cifsCollectedOptions, cifsFailedCollectOptions ) ) {
            // The raw option text is stored unchanged as the default Unix user.
            cifsSvmCollectInfo.getUserMapConfig()
                    .setWaflDefaultUnixUser( waflUnixUser.toString() );
        }

        StringBuffer waflNtAdmin = new StringBuffer();
        if ( collectOptionConfig( "wafl.nt_admin_priv_map_to_root",
                waflNtAdmin, true, false, cifsCollectedOptions,
                cifsFailedCollectOptions ) ) {
            // Only "on" in any case maps to true, so "ON" gives true, while "off", an empty value
            // or any other text gives false.
            String adminToRoot7ModeOptionValue = StringUtils
                    .equalsIgnoreCase( "on", waflNtAdmin.toString() ) ? "on"
                            : "off";
            cifsSvmCollectInfo.getUserMapConfig().setWaflNtAdminPrivMapToRoot(
                    "on".equals( adminToRoot7ModeOptionValue ) );
        }
    }

    /**
     * Adds one report row per usermap entry with the Windows name, the mapping direction and the
     * Unix name, in that column order.
     */
    private void populateUserMappingConfigAO(
            CifsUsermapEntry usermapEntry,
            List<AffectedObject> successResultEntryList) {
        LinkedHashMap<String, String> affectedUserMapObjectMap = new LinkedHashMap<String, String>();
        affectedUserMapObjectMap.put( "Windows User Name",
                usermapEntry.winEntry );
        affectedUserMapObjectMap.put( "Direction",
                usermapEntry.mapper );
        affectedUserMapObjectMap
                .put( "Unix User Name", usermapEntry.unixEntry );
        successResultEntryList.add( new AffectedObject(
                EObjectType.CIFS_USER_7MODE,
                affectedUserMapObjectMap ) );
    }

    /**
     * Re-usable function to collect an option's configuration value and
     * record it as collected or failed.
     *
     * @param optionName
     * @param optionValue
     * @param vfiler
     * @param fallback
     * @param cifsCollectedOptions
     * @param cifsFailedCollectOptions
     *
     * @return boolean
     * @throws TransitionOperationException
     * @throws CredentialBankException
     *
     */
    public boolean collectOptionConfig(String optionName,
            StringBuffer optionValue, boolean vfiler, boolean fallback,
            Collection<AffectedObject> cifsCollectedOptions,
            Collection<AffectedObject> cifsFailedCollectOptions)
                    throws TransitionOperationException,
                    CredentialBankException {

        // Returns true only when getOptionValue reports success; in that case the caller's buffer
        // holds the value and a success row with name and value is added. A ZAPI failure adds a
        // failure row with only the name plus the exception and returns false. A plain false
        // result adds no row at all.
        boolean collected = false;

        try {
            // The vfiler and fallback flags are passed straight through to the generic 7-Mode ops,
            // which decide where the option is read from.
            if ( getOnTapGeneric7ModeOps().getOptionValue( optionName,
                    optionValue, vfiler, fallback ) ) {
                collected = true;

                LinkedHashMap<String, String> affectedOptionConfigObjectMap = new LinkedHashMap<String, String>();
                affectedOptionConfigObjectMap.put( "Option Name", optionName );
                affectedOptionConfigObjectMap.put( "Option Value",
                        optionValue.toString() );
                cifsCollectedOptions.add( new AffectedObject(
                        EObjectType.CIFS_OPTION,
                        affectedOptionConfigObjectMap ) );
            }
        } catch ( ZapiExecutionException e ) {
            // The failure row leaves out "Option Value" because no value was read.
            LinkedHashMap<String, String> affectedOptionConfigObjectMap = new LinkedHashMap<String, String>();
            affectedOptionConfigObjectMap.put( "Option Name", optionName );
            cifsFailedCollectOptions.add( new AffectedObject(
                    EObjectType.CIFS_OPTION, affectedOptionConfigObjectMap,
                    e ) );
        }
        return collected;
    }

    /**
     * Collect CIFS's audit configuration information
     *
     * @throws TransitionOperationException
     * @throws CredentialBankException
     *
     */
    private void collectCifsAuditConfig() throws TransitionOperationException,
            CredentialBankException {
        // Filled by the autosave-limit read and parsed as a long only on the full success path at
        // the end of this method.
        StringBuffer auditAutosaveFileLimit = new StringBuffer();
        // Starts true but is replaced by the vFiler audit-enabled check; if auditing is disabled
        // on the vFiler nothing else in this method runs and no result entry is added.
        boolean proceedCollection = true;

        try {
            proceedCollection = getOnTapCifs7ModeOps()
                    .isAuditEnabledOnVfiler();
            if ( proceedCollection ) {
                // proceedCollection is overwritten by each later option read, so only the result
                // of the last read (file_access_events), together with the autosave limit read,
                // decides whether the vserver checks run.
                boolean autosaveLimitCollected = getOnTapGeneric7ModeOps()
                        .getVFilerOnlyOptionValue(
                                "cifs.audit.autosave.file.limit",
                                auditAutosaveFileLimit );

                // Each event flag is read with getVFilerOnlyOptionValue, so only the vFiler's own
                // value is used.
                StringBuffer auditLogonEventsEnable = new StringBuffer();
                proceedCollection = getOnTapGeneric7ModeOps()
                        .getVFilerOnlyOptionValue(
                                "cifs.audit.logon_events.enable",
                                auditLogonEventsEnable );
                String auditLogonEventsEnableString = auditLogonEventsEnable
                        .toString();
                // A blank value or anything other than "on" in any case is stored as disabled.
                boolean isCifsAuditLogonEventsEnabled = ( StringUtils
                        .isNotBlank( auditLogonEventsEnableString )
                        && auditLogonEventsEnableString
                                .equalsIgnoreCase( "on" ) ) ? true : false;
                cifsSvmCollectInfo.getAuditInfo()
                        .setCifsAuditLogonEventsEnabled(
                                isCifsAuditLogonEventsEnabled );

                StringBuffer auditAccountMgmtEventsEnable = new StringBuffer();
                proceedCollection = getOnTapGeneric7ModeOps()
                        .getVFilerOnlyOptionValue(
                                "cifs.audit.account_mgmt_events.enable",
                                auditAccountMgmtEventsEnable );
                String auditAccountMgmtEventsEnableStr = auditAccountMgmtEventsEnable
                        .toString();
                boolean isAuditAccountMgmtEventsEnabled = ( StringUtils
                        .isNotBlank( auditAccountMgmtEventsEnableStr )
                        && auditAccountMgmtEventsEnableStr
                                .equalsIgnoreCase( "on" ) ) ? true : false;
                cifsSvmCollectInfo.getAuditInfo()
                        .setCifsAuditAccountMgmtEventsEnabled(
                                isAuditAccountMgmtEventsEnabled );

                StringBuffer auditFileAccessEventsEnable = new StringBuffer();
                // Both the file-access read and the autosave-limit read must succeed for the
                // vserver checks and the save path checks to run.
                proceedCollection = getOnTapGeneric7ModeOps()
                        .getVFilerOnlyOptionValue(
                                "cifs.audit.file_access_events.enable",
                                auditFileAccessEventsEnable ) && autosaveLimitCollected;
                String auditFileAccessEventsEnableString = auditFileAccessEventsEnable
                        .toString();
                boolean isCifsAuditFileAccessEventsEnabled = ( StringUtils
                        .isNotBlank( auditFileAccessEventsEnableString )
                        && auditFileAccessEventsEnableString
                                .equalsIgnoreCase( "on" ) ) ? true : false;
                cifsSvmCollectInfo.getAuditInfo()
                        .setCifsAuditFileAccessEventsEnabled(
                                isCifsAuditFileAccessEventsEnabled );
            }
        } catch ( ZapiExecutionException e ) {
            // A vFiler read failure is reported and ends the collection, since proceedCollection
            // becomes false and both later blocks are skipped.
            resultContainer.addResultEntry(
                    CifsResultContainer.ResultType.CIFS_COLLECT_AUDIT_CONFIG_FAILURE_FETCHING_FROM_VFILER,
                    get7ModeControllerAR()
                            .withAffectedObject( new AffectedObject(
                                    EObjectType.VFILER_UNIT, getVfiler(), e ) ) );
            proceedCollection = false;
        }

        try {
            // If auditing is already configured on the target vserver, the 7-Mode audit settings
            // are not carried over; only a report of whether it is enabled or disabled there is
            // added.
            if ( proceedCollection && getOnTapCifsCModeOps()
                    .isAuditConfiguredOnVserver() ) {
                // Cleared before the enabled check, so neither report branch leads on to the save
                // path checks.
                proceedCollection = false;
                if ( getOnTapCifsCModeOps().isAuditEnabledOnVserver() ) {
                    // If it is already enabled on the c mode vserver then just
                    // just put the information in the report so that customer
                    // can be informed.
                    resultContainer.addResultEntry(
                            CifsResultContainer.ResultType.CIFS_COLLECT_AUDIT_CONFIG_ALREADY_CONFIGURED_ENABLED_IN_VSERVER,
                            getClusterAR().withAffectedObject(
                                    new AffectedObject( EObjectType.SVM,
                                            getVserverName() ) ) );
                } else {
                    // Already configured but disabled on the c mode vserver;
                    // report it.
                    resultContainer.addResultEntry(
                            CifsResultContainer.ResultType.CIFS_COLLECT_AUDIT_CONFIG_ALREADY_CONFIGURED_DISABLED_IN_VSERVER,
                            getClusterAR().withAffectedObject(
                                    new AffectedObject( EObjectType.SVM,
                                            getVserverName() ) ) );
                }
            }
        } catch ( ZapiExecutionException e ) {
            // A vserver query failure is reported against the cluster and also stops the save path
            // checks.
            resultContainer.addResultEntry(
                    CifsResultContainer.ResultType.CIFS_COLLECT_AUDIT_CONFIG_FAILURE_FETCHING_FROM_VSERVER,
                    getClusterAR().withAffectedObject(
                            new AffectedObject( EObjectType.SVM,
                                    getVserverName(), e ) ) );
            proceedCollection = false;
        }

        if ( proceedCollection ) {
            // The target save path comes from the session property CLUSTER_AUDIT_SAVEAS_PATH
            // rather than from the 7-Mode system.
            TransitionSessionProperty existingAuditSavePathProperty = getPropertyMap()
                    .get( SessionPropertyNameEnums.CLUSTER_AUDIT_SAVEAS_PATH
                            .getPropertyName() );
            String saveasPath = existingAuditSavePathProperty
                    .getPropertyValue();
            // A blank path is reported once and nothing is stored in the pojo's audit info beyond
            // the three event flags.
            if ( StringUtils.isBlank( saveasPath ) ) {
                resultContainer.addResultEntry(
                        CifsResultContainer.ResultType.CIFS_COLLECT_AUDIT_CONFIG_NO_SAVEAS_PATH,
                        getClusterAR().withAffectedObject(
                                new AffectedObject( EObjectType.SVM,
                                        getVserverName() ) ) );
            } else {
                try {
                    // The path is expected as /vol/<volume>/...; "/vol/cifs_rpt/exports" splits
                    // into ["", "vol", "cifs_rpt", "exports"], so index 2 gives the volume
                    // "cifs_rpt".
                    String cmodeVol = saveasPath.split( "/" )[2];
                    // A fresh C-Mode WAFL ops object is made on the C-Mode ZAPI runner just to
                    // look up the volume attributes.
                    OnTapWaflCModeOps waflCModeOps = new OnTapWaflCModeOps(
                            getZapiRunners().getZapiRunnerCMode() );
                    VolumeAttributes volAttrsCMode = waflCModeOps
                            .fetchVserverVolAttrs( cmodeVol );
                    // The checks run in a fixed order: volume exists, type rw, state online,
                    // junction path present, path exists on the vserver. The first one that fails
                    // decides the single report entry.
                    if ( volAttrsCMode == null ) {
                        LinkedHashMap<String, String> affectedAuditConfigObjectMap = new LinkedHashMap<String, String>();
                        affectedAuditConfigObjectMap.put( "Target SVM",
                                getVserverName() );
                        affectedAuditConfigObjectMap.put( "Target Audit Path",
                                saveasPath );
                        affectedAuditConfigObjectMap.put( "Target Volume Name",
                                cmodeVol );
                        resultContainer.addResultEntry(
                                CifsResultContainer.ResultType.CIFS_COLLECT_AUDIT_CONFIG_VOLUME_DOES_NOT_EXIST,
                                getClusterAR().withAffectedObject(
                                        new AffectedObject( EObjectType.SVM,
                                                affectedAuditConfigObjectMap ) ) );
                    } else if ( !"rw".equalsIgnoreCase(
                            volAttrsCMode.getVolumeIdAttributes().getType() ) ) {
                        LinkedHashMap<String, String> affectedAuditConfigObjectMap = new LinkedHashMap<String, String>();
                        affectedAuditConfigObjectMap.put( "Target SVM",
                                getVserverName() );
                        affectedAuditConfigObjectMap.put( "Target Audit Path",
                                saveasPath );
                        affectedAuditConfigObjectMap.put( "Target Volume Name",
                                cmodeVol );
                        AffectedObject affectedObject = new AffectedObject(
                                EObjectType.CIFS_AUDIT_CONFIG,
                                affectedAuditConfigObjectMap );
                        resultContainer.addResultEntry(
                                CifsResultContainer.ResultType.CIFS_COLLECT_AUDIT_CONFIG_VOLUME_NOT_RW,
                                getClusterAR()
                                        .withAffectedObject( affectedObject ) );
                    } else if ( !"online".equalsIgnoreCase( volAttrsCMode
                            .getVolumeStateAttributes().getState() ) ) {
                        LinkedHashMap<String, String> affectedAuditConfigObjectMap = new LinkedHashMap<String, String>();
                        affectedAuditConfigObjectMap.put( "Target SVM",
                                getVserverName() );
                        affectedAuditConfigObjectMap.put( "Target Audit Path",
                                saveasPath );
                        affectedAuditConfigObjectMap.put( "Target Volume Name",
                                cmodeVol );
                        affectedAuditConfigObjectMap.put(
                                "Target Volume State",
                                volAttrsCMode.getVolumeStateAttributes()
                                        .getState() );
                        AffectedObject affectedObject = new AffectedObject(
                                EObjectType.CIFS_AUDIT_CONFIG,
                                affectedAuditConfigObjectMap );
                        resultContainer.addResultEntry(
                                CifsResultContainer.ResultType.CIFS_COLLECT_AUDIT_CONFIG_VOLUME_NOT_ONLINE,
                                getClusterAR()
                                        .withAffectedObject( affectedObject ) );
                    } else if ( StringUtils.isBlank( volAttrsCMode
                            .getVolumeIdAttributes().getJunctionPath() ) ) {
                        LinkedHashMap<String, String> affectedAuditConfigObjectMap = new LinkedHashMap<String, String>();
                        affectedAuditConfigObjectMap.put( "Target SVM",
                                getVserverName() );
                        affectedAuditConfigObjectMap.put( "Target Audit Path",
                                saveasPath );
                        affectedAuditConfigObjectMap.put( "Target Volume Name",
                                cmodeVol );
                        AffectedObject affectedObject = new AffectedObject(
                                EObjectType.CIFS_AUDIT_CONFIG,
                                affectedAuditConfigObjectMap );
                        resultContainer.addResultEntry(
                                CifsResultContainer.ResultType.CIFS_COLLECT_AUDIT_CONFIG_VOLUME_DOES_NOT_HAVE_JUNCTION_PATH,
                                getClusterAR()
                                        .withAffectedObject( affectedObject ) );
                    } else if ( getOnTapGenericCModeOps()
                            .doesPathExistsOnVserver( saveasPath ) ) {
                        // * Example: consider /vol/cifs_rpt/exports as the
                        // transition path in 7-Mode that has to be
                        // configure in C-mode
                        // * cifs_rpt is volume. /cifs_rpt volume is Path on
                        // which will be actually mounted,
                        // * exports is qtree and /cifs_rpt/exports is file path
                        // which will be exposed in c-mode
                        // for transit/audit path configuration.
                        // * /exports is qtree. saveasPath = /vol/cifs_rpt/exports
                        // * cmodeVolJunctionPath = /cifs_rpt
                        // * destination = /cifs_rpt/exports
                        String cmodeVolJunctionPath = volAttrsCMode
                                .getVolumeIdAttributes().getJunctionPath();
                        // The "/vol/<volume>" prefix is replaced by the junction path. With
                        // junction "/cifs_rpt" and saveasPath "/vol/cifs_rpt/exports", substring(5
                        // + 8 = 13) gives "/exports", so destination is "/cifs_rpt/exports".
                        String destination = cmodeVolJunctionPath + saveasPath
                                .substring( "/vol/".length()
                                        + cmodeVol.length() );
                        cifsSvmCollectInfo.getAuditInfo()
                                .setCifsAuditSaveas( destination );
                        // parseLong throws NumberFormatException if the autosave limit option came
                        // back empty or non-numeric. A failed vFiler option read stops collection
                        // before this point.
                        cifsSvmCollectInfo.getAuditInfo()
                                .setCifsAuditAutosaveFileLimit( Long
                                        .parseLong( auditAutosaveFileLimit
                                                .toString() ) );
                        // Only this branch marks the audit config as collected; every other
                        // outcome leaves the audit info without a save path or limit.
                        cifsSvmCollectInfo.getAuditInfo()
                                .setAuditConfigCollected( true );
                        LinkedHashMap<String, String> affectedAuditConfigObjectMap = new LinkedHashMap<String, String>();
                        affectedAuditConfigObjectMap.put( "Source Vfiler",
                                getVfiler() );
                        affectedAuditConfigObjectMap.put(
                                "Audit Auto Save File Limit",
                                auditAutosaveFileLimit.toString() );
                        affectedAuditConfigObjectMap.put( "Target SVM",
                                getVserverName() );
                        affectedAuditConfigObjectMap.put( "Target Audit Path",
                                destination );
                        AffectedObject affectedObject = new AffectedObject(
                                EObjectType.CIFS_AUDIT_CONFIG,
                                affectedAuditConfigObjectMap );
                        // The success row carries the source vFiler, the autosave limit as text,
                        // the target SVM and the converted destination path.
                        resultContainer.addResultEntry(
                                CifsResultContainer.ResultType.CIFS_COLLECT_AUDIT_CONFIG_SUCCESS,
                                get7ModeControllerAR()
                                        .withAffectedObject( affectedObject ) );
                    } else {
                        LinkedHashMap<String, String> affectedAuditConfigObjectMap = new LinkedHashMap<String, String>();
                        affectedAuditConfigObjectMap.put( "Target SVM",
                                getVserverName() );
                        affectedAuditConfigObjectMap.put( "Target Audit Path",
                                saveasPath );
                        affectedAuditConfigObjectMap.put( "Target Volume Name",
                                cmodeVol );
                        AffectedObject affectedObject = new AffectedObject(
                                EObjectType.CIFS_AUDIT_CONFIG,
                                affectedAuditConfigObjectMap );
                        resultContainer.addResultEntry(
                                CifsResultContainer.ResultType.CIFS_COLLECT_AUDIT_CONFIG_PATH_DOES_NOT_EXIST,
                                getClusterAR()
                                        .withAffectedObject( affectedObject ) );
                    }
                } catch ( ZapiExecutionException e ) {
                    // A ZAPI failure during any of the volume or path lookups is reported with the
                    // original save path, because no destination has been derived yet.
                    LinkedHashMap<String, String> affectedAuditConfigObjectMap = new LinkedHashMap<String, String>();
                    affectedAuditConfigObjectMap.put( "Target SVM",
                            getVserverName() );
                    affectedAuditConfigObjectMap.put( "Target Audit Path",
                            saveasPath );
                    AffectedObject affectedObject = new AffectedObject(
                            EObjectType.CIFS_AUDIT_CONFIG,
                            affectedAuditConfigObjectMap, e );
                    resultContainer.addResultEntry(
                            CifsResultContainer.ResultType.CIFS_COLLECT_AUDIT_CONFIG_FAILURE_UNABLE_TO_VERIFY_PATH,
                            getClusterAR()
                                    .withAffectedObject( affectedObject ) );
                }
            }
        }
    }

    /**
     * Collect CIFS's option configuration information
     *
     * @param cifsCollectedOptions
     * @param cifsFailedCollectOptions
     * @throws TransitionOperationException
     * @throws CredentialBankException
     *
     */
    private void collectCifsOptionsConfig(
            Collection<AffectedObject> cifsCollectedOptions,
            Collection<AffectedObject> cifsFailedCollectOptions)
                    throws CredentialBankException,
                    TransitionOperationException {

        // First get the options that are related to AD, then get the common
        // options.
        if ( StringUtils.equals( cifsSvmCollectInfo.getCifsConfig7Mode()
                .getAuthType(), "ad" ) ) {

            // The group policy option is read only when the 7-Mode auth type is exactly "ad"; for
            // other auth types it is neither read nor reported.
            StringBuffer gpoEnable = new StringBuffer();
            if ( collectOptionConfig( "cifs.gpo.enable",
                    gpoEnable, true, false, cifsCollectedOptions,
                    cifsFailedCollectOptions ) ) {

                // The test is case-sensitive, so a value of "on" is stored as "on" and every other
                // value, including "ON", is stored as "off".
                String gpoSevenModeOptionValue = StringUtils.equals( "on",
                        gpoEnable.toString() ) ? "on" : "off";
                cifsSvmCollectInfo.getOptionsConfig()
                        .getCollectedCifsOptionsValuesMap().put(
                                "cifs.gpo.enable",
                                gpoSevenModeOptionValue );
            }
        }

        // Each option below follows the same pattern: collectOptionConfig reports it, and on
        // success a normalised or raw value goes into the pojo's option map under the 7-Mode
        // option name.
        StringBuffer smb2Enable = new StringBuffer();
        if ( collectOptionConfig( "cifs.smb2.enable",
                smb2Enable, true, false, cifsCollectedOptions,
                cifsFailedCollectOptions ) ) {
            // Normalised to exactly "on" or "off" with the same case-sensitive test as the group
            // policy option.
            String smb2SevenModeOptionValue = StringUtils.equals( "on",
                    smb2Enable.toString() ) ? "on" : "off";
            cifsSvmCollectInfo.getOptionsConfig()
                    .getCollectedCifsOptionsValuesMap().put(
                            "cifs.smb2.enable",
                            smb2SevenModeOptionValue );
        }

        StringBuffer smb2SigningReq = new StringBuffer();
        if ( collectOptionConfig(
                "cifs.smb2.signing.required",
                smb2SigningReq, true, false, cifsCollectedOptions,
                cifsFailedCollectOptions ) ) {
            // Normalised the same way, so anything but "on" is kept as "off".
            String smb2SigningSevenModeOptionValue = StringUtils.equals( "on",
                    smb2SigningReq.toString() ) ? "on" : "off";
            cifsSvmCollectInfo.getOptionsConfig()
                    .getCollectedCifsOptionsValuesMap().put(
                            "cifs.smb2.signing.required",
                            smb2SigningSevenModeOptionValue );
        }

        // The WINS server list is stored as returned, without normalisation.
        StringBuffer winsServers = new StringBuffer();
        if ( collectOptionConfig( "cifs.wins_servers",
                winsServers, true, false, cifsCollectedOptions,
                cifsFailedCollectOptions ) ) {
            cifsSvmCollectInfo.getOptionsConfig()
                    .getCollectedCifsOptionsValuesMap().put(
                            "cifs.wins_servers",
                            winsServers.toString() );
        }

        StringBuffer exePerms = new StringBuffer();
        if ( collectOptionConfig(
                "cifs.grant_implicit_exe_perms",
                exePerms, true, false, cifsCollectedOptions,
                cifsFailedCollectOptions ) ) {
            // Normalised to "on" or "off" like the other on/off options.
            String exePermsSevenModeOptionValue = StringUtils.equals( "on",
                    exePerms.toString() ) ? "on" : "off";
            cifsSvmCollectInfo.getOptionsConfig()
                    .getCollectedCifsOptionsValuesMap()
                    .put( "cifs.grant_implicit_exe_perms",
                            exePermsSevenModeOptionValue );
        }

        StringBuffer restrictAnonymous = new StringBuffer();
        if ( collectOptionConfig(
                "cifs.restrict_anonymous",
                restrictAnonymous, true, false, cifsCollectedOptions,
                cifsFailedCollectOptions ) ) {
            // Stored as the raw returned value, since this option is not a plain on/off switch in
            // this code.
            cifsSvmCollectInfo.getOptionsConfig()
                    .getCollectedCifsOptionsValuesMap().put(
                            "cifs.restrict_anonymous",
                            restrictAnonymous.toString() );
        }
    }

    /**
     * This function collects the local users and groups information of the
     * 7-Mode storage system and generates a file in a format that can be
     * re-played on a C-Mode storage system.
     *
     * @throws CredentialBankException
     * @throws TransitionOperationException
     *
     */
    private void collectLocalUsersAndGroups()
            throws TransitionOperationException, CredentialBankException {
        // Nothing is collected, and the LUG flag is left unchanged, when isSN0ClusteredDataOntap()
        // returns true.
        if ( !isSN0ClusteredDataOntap() ) {
            try {
                // When the vFiler and SVM CIFS servers share a SID, no file is built; for a CBT
                // migration a report entry also tells the user the local users and groups are not
                // transitioned.
                if ( CifsUtil.areVfilerAndVserverCifsServerSIDsEqual(
                        getOnTapCifs7ModeOps(), getOnTapCifsCModeOps() ) ) {
                    if ( isCbtMigration() ) {
                        LinkedHashMap<String, String> affectedUsersAndGroupObjectMap = new LinkedHashMap<String, String>();
                        affectedUsersAndGroupObjectMap.put( "Target SVM",
                                getVserverName() );
                        affectedUsersAndGroupObjectMap.put( "Source Vfiler",
                                getVfiler() );
                        AffectedObject affectedObject = new AffectedObject(
                                EObjectType.CIFS_AUDIT_CONFIG,
                                affectedUsersAndGroupObjectMap );

                        resultContainer.addResultEntry(
                                CifsResultContainer.ResultType.CIFS_USERSGROUPS_TRANSITION_IGNORE_CONFIG_TRANSITION,
                                get7ModeControllerAR()
                                        .withAffectedObject( affectedObject ) );
                    }
                    // The vFiler and the SVM CIFS servers have the same SID,
                    // so the CIFS local users and groups are not transitioned.
                    cifsSvmCollectInfo.setLugConfigCollected( false );
                } else {
                    // The session LUG directory is created if missing; a failed mkdir is only
                    // logged, and the later file write then fails and is reported by
                    // createLugClearTextFile.
                    File sessionLugPath = CommonProjectPathUtils
                            .getSessionLugPath( getSessionInfoCache() );
                    if ( !sessionLugPath.exists() ) {
                        if ( !sessionLugPath.mkdir() ) {
                            LOGGER.error(
                                    "Failed to create LUG diretory under project CTA folder." );
                        }
                    }
                    // Both files share the session LUG directory; the text file is the input to
                    // 7za and the archive is the output.
                    File lugTextFile = new File( sessionLugPath, "lug.txt" );
                    File lug7zFile = new File( sessionLugPath, "lug.7z" );
                    String lugTextPath = lugTextFile.getPath();
                    String lug7zPath = lug7zFile.getPath();
                    // Stays false unless every input below is present and both the text file and
                    // the archive were created.
                    boolean canTransitionLug = false;

                    // Requires the CIFS SID, the local users and groups info,
                    // the CIFS server name and both builtin groups maps
                    String vfilerCifsServerSid = getOnTapCifs7ModeOps()
                            .fetchCIFSServerSid();
                    // The local users, local groups and 7-Mode builtin group map all come from the
                    // 7-Mode CIFS ops; a ZAPI failure in any of them jumps to the catch below.
                    FilerLocalUsersInfo localUsersInfo = getOnTapCifs7ModeOps()
                            .fetchLocalUsersInfo();
                    FilerLocalGroupsInfo localGroupsInfo = getOnTapCifs7ModeOps()
                            .fetchLocalGroupsInfo();
                    Map<String, String> builtin7ModeGroupsMap = getOnTapCifs7ModeOps()
                            .fetchBuiltinGroupNameToSidMap();
                    // Assumes collectCifsServerConfiguration stored the C-Mode server config; its
                    // server name prefixes every user and non-builtin group name in the file.
                    String vserverCifsServerName = cifsSvmCollectInfo
                            .getCifsServerConfigCMode().getCifsServer();
                    // Returns null after reporting a ZAPI failure, which fails the isNotEmpty
                    // check below, so no file is written.
                    Map<String, String> builtinCModeGroupsMap = fetchClusterBuiltinGroupsMap();
                    // If any input is missing or empty, no file is built, no success entry is
                    // added and the LUG flag stays as it was.
                    if ( localUsersInfo != null && localGroupsInfo != null
                            && StringUtils.isNotEmpty( vfilerCifsServerSid )
                            && StringUtils.isNotEmpty( vserverCifsServerName )
                            && MapUtils.isNotEmpty( builtinCModeGroupsMap )
                            && MapUtils.isNotEmpty( builtin7ModeGroupsMap ) ) {

                        // Format version of local users and groups file
                        StringBuffer data = new StringBuffer();
                        // The header uses the same count-comma-value-comma shape as
                        // getDelimitedLengthAndData, since "v1.0" is 4 characters; the SID field
                        // then follows on the same line, giving "4,v1.0,<len>,<sid>," and a
                        // newline.
                        data.append( "4,v1.0," );

                        // CIFS SID in local users and groups file
                        data.append( getDelimitedLengthAndData(
                                vfilerCifsServerSid ) ).append( "\n" );

                        // CIFS users in local users and groups file
                        final String usersRecordType = "1";
                        // Records are written in three blocks: users (type 1), then groups (type
                        // 2), then memberships (type 3), which refer by SID to the users and
                        // groups written before them.
                        populateCifsLocalUsersData( usersRecordType, localUsersInfo,
                                data, vserverCifsServerName );

                        // Builtin and non-builtin CIFS groups in local users
                        // and groups file
                        final String groupsRecordType = "2";
                        populateCifsLocalGroupsData( groupsRecordType,
                                localGroupsInfo, data, vserverCifsServerName,
                                builtin7ModeGroupsMap, builtinCModeGroupsMap );

                        // CIFS group memebers information in local users and groups file
                        final String membershipsRecordType = "3";
                        populateCifsLocalGroupMembershipsData( membershipsRecordType,
                                localGroupsInfo, data );

                        // Create the text file and from it the encrypted 7z
                        // file containing the CIFS local users and groups
                        // configuration; the text file is removed once the
                        // 7z file has been created
                        if ( createLugClearTextFile( data, lugTextPath )
                                && createLugEncryptedFile( sessionLugPath,
                                        lugTextPath, lug7zPath ) ) {
                            // The clear-text file is deleted only after both the write and the
                            // encryption succeeded.
                            canTransitionLug = true;
                            FileUtils.deleteQuietly( lugTextFile );
                        }
                    }

                    if (canTransitionLug) {
                        // Only here does the pojo's LUG flag become true; every failure path
                        // leaves it unchanged.
                        this.cifsSvmCollectInfo.setLugConfigCollected( canTransitionLug );
                        resultContainer.addResultEntry(
                                CifsResultContainer.ResultType.CIFS_LOCALUSERSGROUPS_COLLECT_SUCCESS,
                                get7ModeControllerAR().withAffectedObject(
                                        new AffectedObject( EObjectType.VFILER_UNIT,
                                                getVfiler() ) ) );
                    }
                }
            } catch ( ZapiExecutionException e ) {
                // ZAPI failures from any of the fetches above are reported against the 7-Mode
                // controller with the exception attached.
                resultContainer.addResultEntry(
                        CifsResultContainer.ResultType.CIFS_LOCALUSERSGROUPS_COLLECT_ZAPI_EXECUTION_EXCEPTION,
                        get7ModeControllerAR()
                                .withAffectedObject( new AffectedObject(
                                        EObjectType.VFILER_UNIT, getVfiler(),
                                        e ) ) );
            } catch ( IOException e ) {
                // I/O failures, including UnsupportedEncodingException from the field encoding,
                // use the same result type but carry code 0 and the message text instead of the
                // exception.
                resultContainer.addResultEntry(
                        CifsResultContainer.ResultType.CIFS_LOCALUSERSGROUPS_COLLECT_ZAPI_EXECUTION_EXCEPTION,
                        get7ModeControllerAR()
                                .withAffectedObject( new AffectedObject(
                                        EObjectType.VFILER_UNIT, getVfiler(), 0,
                                        e.getMessage() ) ) );
            } catch ( TransitionInternalException e ) {
                // The internal exception's message and its corrective action are joined into a
                // single message string.
                resultContainer.addResultEntry(
                        CifsResultContainer.ResultType.CIFS_LOCALUSERSGROUPS_COLLECT_ZAPI_EXECUTION_EXCEPTION,
                        get7ModeControllerAR()
                                .withAffectedObject( new AffectedObject(
                                        EObjectType.VFILER_UNIT, getVfiler(), 0,
                                        e.getMessage() + "Corrective Action: "
                                                + e.getCorrectiveAction() ) ) );
            } catch ( NoSuchElementException e ) {
                // A NoSuchElementException from the fetches has its own result type and carries no
                // message.
                resultContainer.addResultEntry(
                        CifsResultContainer.ResultType.CIFS_LOCALUSERSGROUPS_COLLECT_NO_SUCH_ELEMENT_EXCEPTION,
                        get7ModeControllerAR().withAffectedObject(
                                new AffectedObject( EObjectType.VFILER_UNIT,
                                        getVfiler() ) ) );
            }
        }
    }

    /**
     * Writes one line per user with six fields, each via getDelimitedLengthAndData: record type,
     * SID, qualified name, full name, comment and password hash. With server "SVM1" and user
     * "Alice", the name field is "SVM1\alice", which is 10 characters, so it is written as
     * "10,SVM1\alice,".
     */
    private void populateCifsLocalUsersData(String recordType, FilerLocalUsersInfo localUsersInfo, StringBuffer data, String vserverCifsServerName)
            throws UnsupportedEncodingException, TransitionOperationException {
        // Users info
        final String defaultPassword = "71 f2 50 14 2b 91 0e 3f e0 57 0b e3 f1 3c b5 13";
        // A hash equal to this value is replaced by defaultPassword in the loop below, but unlike
        // a blank hash it adds no report row.
        final String validPassword = "4f 01 64 11 ac 6a 8b 65 93 1e 15 7b ee 85 be 6d";
        // Users written with the default hash because they had none; reported once, together,
        // after the loop.
        List<AffectedObject> noPasswordUsers = new ArrayList<>();
        // Lines are written in the map's iteration order; nothing here sorts the users.
        for ( Map.Entry<String, FilerLocalUser> userConfigEntry : localUsersInfo
                .getLclUserMap().entrySet() ) {
            FilerLocalUser userConfig = userConfigEntry.getValue();
            // record type
            data.append( getDelimitedLengthAndData( recordType ) );
            // SID
            String sid = userConfig.getSid();
            data.append( getDelimitedLengthAndData( sid ) );
            // name
            final String name = vserverCifsServerName + "\\" + userConfig.getUserInfo().getName().toLowerCase();
            data.append( getDelimitedLengthAndData( name ) );
            // full name
            String fullName = userConfig.getUserInfo().getFullName();
            data.append( getDelimitedLengthAndData( fullName ) );
            // comment
            String comment = userConfig.getUserInfo().getComment();
            data.append( getDelimitedLengthAndData( comment ) );
            // password
            String passwordHex = userConfig.getPasswordHash();
            // A blank hash is replaced by defaultPassword so the password field is never empty,
            // and the user is listed for the report.
            if ( StringUtils.isBlank( passwordHex ) ) {
                // Users without a password hash get the default password hash
                passwordHex = defaultPassword;
                LinkedHashMap<String, String> affectedUsersAndGroupObjectMap = new LinkedHashMap<String, String>();
                affectedUsersAndGroupObjectMap.put( "User Name", userConfig.getUserInfo().getName() );
                affectedUsersAndGroupObjectMap.put( "Full Name", fullName );
                // The report row shows the hash that was actually written for that user.
                affectedUsersAndGroupObjectMap.put( "Default Password", passwordHex );
                noPasswordUsers.add( new AffectedObject( EObjectType.CIFS_USER_7MODE, affectedUsersAndGroupObjectMap ) );
            } else if (StringUtils.equals( validPassword, passwordHex )) {
                // convert special password to default password.
                passwordHex = defaultPassword;
            }
            // The password field is the last field on the line, followed by the newline that ends
            // the record.
            data.append( getDelimitedLengthAndData( passwordHex) );
            data.append( "\n" );
        }
        // All users without a hash go into a single precheck entry tagged with the target SVM, not
        // one entry per user.
        if(CollectionUtils.isNotEmpty( noPasswordUsers )) {
            LinkedHashMap<String, String> affectedUsersAndGroupObjectMap = new LinkedHashMap<String, String>();
            affectedUsersAndGroupObjectMap.put( "Target SVM", getVserverName() );
            resultContainer.addResultEntry( CifsResultContainer.ResultType.CIFS_PRECHECK_USERS_EMPTY_PASSWORD_NO_PASSWORD,
                    get7ModeVfilerAR( affectedUsersAndGroupObjectMap ).withAffectedObjects( noPasswordUsers ) );
        }
    }

    /**
     * Writes builtin groups first, in the dependency order from fetchReorderedBuiltinGroups and
     * named "BUILTIN\<name>", then every non-builtin group named "<server>\<name>"; group lines
     * have four fields and no password.
     */
    private void populateCifsLocalGroupsData(String recordType, FilerLocalGroupsInfo localGroupsInfo, StringBuffer data,
            String vserverCifsServerName, Map<String, String> builtin7ModeGroupsMap,
            Map<String, String> builtinCModeGroupsMap) throws UnsupportedEncodingException {
        // builtin groups info
        List<FilerLocalGroup> builtinLocalGroups = fetchReorderedBuiltinGroups( localGroupsInfo,
                builtin7ModeGroupsMap,
                builtinCModeGroupsMap );
        // Only builtin groups that fetchReorderedBuiltinGroups could match by name are written;
        // the second loop skips every builtin group, so an unmatched builtin group appears in no
        // group line.
        for ( FilerLocalGroup groupConfig : builtinLocalGroups ) {
            // record type
            data.append( getDelimitedLengthAndData( recordType ) );
            // SID
            String sid = groupConfig.getSid();
            data.append( getDelimitedLengthAndData( sid ) );
            // name
            String name = groupConfig.getGroupInfo().getName();
            // Lower-cases the name, so "Administrators" becomes "BUILTIN\administrators".
            name = "BUILTIN\\" + name.toLowerCase();
            data.append( getDelimitedLengthAndData( name ) );
            // comment
            String comment = groupConfig.getGroupInfo().getComment();
            data.append( getDelimitedLengthAndData( comment ) );
            data.append( "\n" );
        }

        // Non-builtin groups info
        for ( Map.Entry<String, FilerLocalGroup> groupConfigEntry : localGroupsInfo
                .getLclGroupsMap().entrySet() ) {
            FilerLocalGroup groupConfig = groupConfigEntry.getValue();
            // Builtin groups were already written in dependency order above, so they are skipped
            // here to avoid writing them twice.
            if ( !groupConfig.isBuiltIn() ) {
                // record type
                data.append( getDelimitedLengthAndData( recordType ) );
                // SID
                String sid = groupConfig.getSid();
                data.append( getDelimitedLengthAndData( sid ) );
                // name
                String name = groupConfig.getGroupInfo().getName();
                // Non-builtin groups are qualified with the SVM's CIFS server name, the same
                // prefix used for users.
                name = vserverCifsServerName + "\\" + name
                        .toLowerCase();
                data.append( getDelimitedLengthAndData( name ) );
                // comment
                String comment = groupConfig.getGroupInfo().getComment();
                data.append( getDelimitedLengthAndData( comment ) );
                data.append( "\n" );
            }
        }
    }

    /**
     * Populate the group memberships
     * @param recordType
     * @param localGroupsInfo
     * @param data
     * @throws UnsupportedEncodingException
     */
    private void populateCifsLocalGroupMembershipsData(String recordType, FilerLocalGroupsInfo localGroupsInfo, StringBuffer data)
            throws UnsupportedEncodingException {
        // Writes one type-3 line per group and member pair, for builtin and non-builtin groups
        // alike; a group with no members writes nothing, and one with two members writes two lines
        // "1,3,<len>,<group sid>,<len>,<member sid>,".
        for ( Map.Entry<String, FilerLocalGroup> groupConfigEntry : localGroupsInfo
                .getLclGroupsMap().entrySet() ) {
            FilerLocalGroup groupConfig = groupConfigEntry.getValue();
            String groupSid = groupConfig.getSid();
            for ( String userSid : groupConfig.getMembersSids() ) {
                data.append( getDelimitedLengthAndData( recordType ) );
                data.append( getDelimitedLengthAndData( groupSid ) );
                data.append( getDelimitedLengthAndData( userSid ) );
                data.append( "\n" );
            }
        }
    }
    /**
     * Reorder the builtin group entries based on dependency rules required by
     * clustered Data ONTAP CIFS servers
     *
     * @param localGroupsInfo
     * @param builtin7ModeGroupsMap
     * @param builtinCModeGroupsMap
     * @return
     */
    private List<FilerLocalGroup> fetchReorderedBuiltinGroups(
            FilerLocalGroupsInfo localGroupsInfo,
            Map<String, String> builtin7ModeGroupsMap,
            Map<String, String> builtinCModeGroupsMap) {
        // retrieve reordered builtin list group
        List<FilerLocalGroup> builtinOrderedGroups = new ArrayList<FilerLocalGroup>();
        List<String> orderedSids = new ArrayList<String>();

        // SIDs dependency map contains a key and value pair - key depends on the value.
        // Create a dependency map based on sid dependency
        Map<String, String> sidDependencyMap = new HashMap<String, String>();
        // Each 7-Mode builtin group is looked up in the C-Mode map under "BUILTIN\<name>". A
        // matching name with a different SID makes the 7-Mode SID depend on the C-Mode SID; an
        // equal SID or no match means no dependency.
        for ( Map.Entry<String, String> groupEntry7Mode : builtin7ModeGroupsMap.entrySet() ) {
            String groupName7Mode = "BUILTIN\\"
                    + groupEntry7Mode
                    .getKey();
            String groupSid7Mode = groupEntry7Mode.getValue();
            if ( builtinCModeGroupsMap.containsKey( groupName7Mode ) ) {
                String groupSidCMode = builtinCModeGroupsMap.get( groupName7Mode );
                if ( StringUtils.equals( groupSid7Mode, groupSidCMode ) ) {
                    // groupSid7Mode depends on null object
                    sidDependencyMap.put( groupSid7Mode, null );
                } else {
                    // groupSid7Mode depends groupSidCMode
                    sidDependencyMap.put( groupSid7Mode, groupSidCMode );
                }
            } else {
                // groupSid7Mode depends on null object
                sidDependencyMap.put( groupSid7Mode, null );
            }
        }

        // (HashMap -keys) into ordered list
        for ( Map.Entry<String, String> sidDependency : sidDependencyMap.entrySet() ) {
            // Follows the chain from each key until a blank value and pushes each SID, so popping
            // yields the deepest dependency first. If the 7-Mode SID S1 maps to the C-Mode SID S2,
            // and S2 is not itself a key, the stack is [S1, S2] and orderedSids gets S2, then S1.
            if ( !orderedSids.contains( sidDependency.getKey() ) ) {
                Stack<String> sidList = new Stack<String>();
                String groupSid7Mode = sidDependency.getKey();
                do {
                    sidList.push( groupSid7Mode );
                    groupSid7Mode = sidDependencyMap.get( groupSid7Mode );
                } while (StringUtils.isNotBlank( groupSid7Mode ));

                while (CollectionUtils.isNotEmpty( sidList )) {
                    String sid = sidList.pop();
                    // A SID already placed by an earlier chain is not added again, so each SID
                    // appears once, at its first position.
                    if ( !orderedSids.contains( sid ) ) {
                        orderedSids.add( sid );
                    }
                }
            }
        }

        // Re-order builtin groups into local users & groups model based on
        // sorted SIDs dependency list
        for ( String sid : orderedSids ) {
            // Maps each ordered SID back to its 7-Mode builtin group name and then to the local
            // group with that name. A SID that only appears as a C-Mode dependency, or a name with
            // no local group, is skipped.
            String groupName = CommonUtil.getKeyForValue( builtin7ModeGroupsMap,
                    sid );
            // The local groups map is looked up by the bare 7-Mode builtin group name, so its keys
            // must use the same name form as builtin7ModeGroupsMap.
            Map<String, FilerLocalGroup> localGroupsMap = localGroupsInfo
                    .getLclGroupsMap();
            FilerLocalGroup localGroup = localGroupsMap.get( groupName );
            if ( localGroup != null ) {
                builtinOrderedGroups.add( localGroup );
            }
        }
        // Holds only builtin groups that both appear in the 7-Mode builtin map and exist as local
        // groups, ordered so that dependencies come first.
        return builtinOrderedGroups;
    }

    /**
     * Write the clear text file
     *
     * @param data
     * @param lugTextPath
     * @throws TransitionOperationException
     */
    private boolean createLugClearTextFile(StringBuffer data, String lugTextPath)
            throws TransitionOperationException {
        // Returns true only if the whole buffer was written and the writer closed without an
        // IOException.
        boolean success = false;
        File lugPath = new File( lugTextPath );
        try {
            // FileWriter replaces any earlier lug.txt, so a rerun does not append to old data.
            FileWriter file = new FileWriter( lugPath );
            final Writer writer = new BufferedWriter( file );
            writer.write( data.toString() );
            writer.close();
            success = true;
        } catch (IOException e) {
            // On failure, any partial file is deleted, then a result entry and a log line are
            // recorded. The false return stops collectLocalUsersAndGroups from starting the
            // encryption, because its && short-circuits.
            File lugTextFile = new File( lugTextPath );
            if ( lugTextFile.exists() ) {
                lugTextFile.delete();
            }
            resultContainer.addResultEntry(
                    CifsResultContainer.ResultType.CIFS_LOCALUSERSGROUPS_COLLECT_ZAPI_EXECUTION_EXCEPTION,
                    get7ModeControllerAR().withAffectedObject( new AffectedObject(
                            EObjectType.VFILER_UNIT, getVfiler(), 0,
                            e.getMessage() ) ) );
            LOGGER.error(
                    "Failed to write the CIFS local users and groups information collected from the 7-Mode storage system '"
                            + getvFilerHostName7Mode()
                            + "' to the file '"
                            + lugPath.getPath()
                            + "'. Reason: " + e.getMessage(),
                    e );
        }
        return success;
    }

    private Map<String, String> fetchClusterBuiltinGroupsMap()
            throws CredentialBankException, TransitionOperationException {
        // Stays null when the C-Mode ZAPI call fails; the caller treats null as a missing input
        // and writes no file.
        Map<String, String> builtinCModeGroupsMap = null;
        try {
            builtinCModeGroupsMap = getOnTapCifsCModeOps()
                    .fetchBuiltinGroupsSidMap();
        } catch (ZapiExecutionException e) {
            resultContainer.addResultEntry(
                    CifsResultContainer.ResultType.CIFS_LOCALUSERSGROUPS_COLLECT_CMODE_BUILTIN_GROUPS_ZAPI_EXECUTION_EXCEPTION,
                    getClusterAR()
                            .withAffectedObject( new AffectedObject(
                                    EObjectType.SVM, getVserverName(), e ) ) );

        }
        return builtinCModeGroupsMap;
    }

    /**
     * Creates encrypted file '7z'
     *
     * @param sessionLugPath
     * @param lugTextPath
     * @param lug7zPath
     *
     * @return
     * @throws TransitionOperationException
     */
    private boolean createLugEncryptedFile(File sessionLugPath,
            String lugTextPath, String lug7zPath)
            throws TransitionOperationException {
        // Chooses the Windows or the Unix routine by the running OS. IOException and
        // InterruptedException from process handling become report entries and a false return
        // rather than propagating.
        boolean success = false;
        try {
            if ( SystemUtils.IS_OS_WINDOWS ) {
                success = createLugEncryptFileInWindows( sessionLugPath,
                        lugTextPath, lug7zPath );
            } else {
                success = createLugEncryptFileInUnix( sessionLugPath,
                        lugTextPath, lug7zPath );
            }
        } catch (IOException e) {
            resultContainer.addResultEntry(
                    CifsResultContainer.ResultType.CIFS_LOCALUSERSGROUPS_COLLECT_ZAPI_EXECUTION_EXCEPTION,
                    get7ModeControllerAR()
                            .withAffectedObject( new AffectedObject(
                                    EObjectType.VFILER_UNIT, getVfiler(), 0,
                                    e.getMessage() ) ) );
            LOGGER.error(
                    "Failed to encrypt the CIFS local users and groups information collected from the 7-Mode storage system '"
                            + getvFilerHostName7Mode() + "'. Reason: "
                            + e.getMessage(),
                    e );
        } catch (InterruptedException e) {
            resultContainer.addResultEntry(
                    CifsResultContainer.ResultType.CIFS_LOCALUSERSGROUPS_COLLECT_ZAPI_EXECUTION_EXCEPTION,
                    get7ModeControllerAR()
                            .withAffectedObject( new AffectedObject(
                                    EObjectType.VFILER_UNIT, getVfiler(), 0,
                                    e.getMessage() ) ) );
            LOGGER.error(
                    "Failed to encrypt the CIFS local users and groups information collected from the 7-Mode storage system '"
                            + getvFilerHostName7Mode() + "'. Reason: "
                            + e.getMessage(),
                    e );
        }
        return success;
    }

    private boolean createLugEncryptFileInUnix(File sessionLugPath,
            String lugTextPath, String lug7zPath)
            throws TransitionOperationException, InterruptedException,
            IOException {
        boolean success = false;
        String password = LUG_PASSWORK;
        // The 7za arguments mean: add to an archive (a), 7z format (-t7z), compression level 5
        // (-mx=5), LZMA method (-m0=LZMA), and the archive password (-p); they are followed by the
        // archive path and then the input text file.
        List<String> cmdArgs = new ArrayList<String>(
                Arrays.asList( CifsUtil.get7zaExecutablePath(), "a", "-t7z", "-mx=5",
                        "-m0=LZMA", "-p" + password, lug7zPath, lugTextPath ) );
        // The archive password is masked in the log
        LOGGER.debug(
                "Command arguments to be executed for LUG encryption : "
                        + CommonUtil.listToString( cmdArgs ).replace( password, "******" ) );
        // Arguments go to ProcessBuilder as a list, so paths with spaces need no quoting on this
        // path.
        ProcessBuilder processBuilder = new ProcessBuilder( cmdArgs );
        Process encryptProcess = processBuilder.start();
        // Blocks until 7za exits; only its exit code is examined.
        int encryptStatus = encryptProcess.waitFor();
        // If process not exited normally create a result
        // container entry.
        if ( encryptStatus == 0 ) {
            success = true;
        } else {
            resultContainer.addResultEntry(
                    CifsResultContainer.ResultType.CIFS_LOCALUSERSGROUPS_COLLECT_ZAPI_EXECUTION_EXCEPTION,
                    get7ModeControllerAR().withAffectedObject(
                            new AffectedObject( EObjectType.VFILER_UNIT,
                                    getVfiler(), 0,
                                    "Failed to encrypt the CIFS local users and groups information collected" ) ) );
        }
        return success;
    }

    private boolean createLugEncryptFileInWindows(File sessionLugPath,
            String lugTextPath, String lug7zPath)
            throws InterruptedException, IOException,
            TransitionOperationException {
        // On Windows the archive is first built in a session temp directory and then copied into
        // the session LUG directory. If no temp directory is available, the user instead gets a
        // report with the full 7za command to run by hand.
        boolean success = false;
        final String lugFileName = "lug.7z";
        String password = LUG_PASSWORK;
        File tempFilePath = SessionUtil.getSessionLugTempDirectoryPath( getSessionName() );
        LOGGER.debug(
                "Project temporary directory for encrypted LUG file : "
                        + ( tempFilePath == null ? "" : tempFilePath.getPath() ) );
        // With no temp directory, 7za is not run at all; the method returns false after adding the
        // manual-command report.
        if ( tempFilePath == null ) {
            StringBuffer command = new StringBuffer();
            // Paths in the reported command are wrapped in double quotes so it can be pasted into
            // a Windows shell as is.
            command.append( "\"" + CifsUtil.get7zaExecutablePath() + "\""
                    + " a -t7z -mx=5 -m0=LZMA -p" + password
                    + " \"<destination-path-on-system>\\"
                    + lugFileName
                    + "\" \"" + lugTextPath
                    + "\"" );
            LinkedHashMap<String, String> affectedUsersAndGroupObjectMap = new LinkedHashMap<String, String>();
            affectedUsersAndGroupObjectMap.put( "Windows Command",
                    command.toString() );
            affectedUsersAndGroupObjectMap.put( "Tool Data Folder",
                    sessionLugPath.getPath() );
            AffectedObject affectedObject = new AffectedObject(
                    EObjectType.VFILER_UNIT, getVfiler(),
                    affectedUsersAndGroupObjectMap );
            resultContainer.addResultEntry(
                    CifsResultContainer.ResultType.CIFS_LOCALUSERSGROUPS_COLLECT_WINDOWS_COMMON_APP_FOLDER_NOT_FOUND,
                    get7ModeControllerAR().withAffectedObject( affectedObject ) );
        } else {
            // Any old temp archive is deleted first because 7za's "a" command adds to an existing
            // archive instead of starting a new one.
            File temp7zFile = new File( tempFilePath, lugFileName );
            temp7zFile.delete();
            List<String> cmdArgs = new ArrayList<String>(
                    Arrays.asList( CifsUtil.get7zaExecutablePath(), "a", "-t7z", "-mx=5",
                            "-m0=LZMA", "-p" + password, temp7zFile.getPath(),
                            lugTextPath ) );
            // The archive password is masked in the log
            LOGGER.debug(
                    "Command arguments to be executed for LUG encryption : "
                            + CommonUtil.listToString( cmdArgs, " " ).replace( password, "******" ) );
            ProcessBuilder processBuilder = new ProcessBuilder( cmdArgs );
            Process encryptProcess = processBuilder.start();
            int encryptStatus = encryptProcess.waitFor();
            // If process exited normally then copy the output to the file.
            // Else create an error log for what happened.
            if ( encryptStatus == 0 && temp7zFile.exists() ) {
                // The copy keeps the name lug.7z, the same name as lug7zPath, which is why the
                // next check looks for that path; the original file date is not preserved.
                FileUtils.copyFileToDirectory( temp7zFile, sessionLugPath,
                        false );
                // A copy that left no regular file at lug7zPath is reported with both the temp
                // archive location and the target folder, so the user can copy it by hand.
                if ( new File( lug7zPath ).isFile() ) {
                    success = true;
                } else {
                    LinkedHashMap<String, String> affectedUsersAndGroupObjectMap = new LinkedHashMap<String, String>();
                    affectedUsersAndGroupObjectMap.put(
                            "CIFS Local Users and Groups File",
                            temp7zFile.getPath() );
                    affectedUsersAndGroupObjectMap.put( "Tool Data Folder",
                            sessionLugPath.getPath() );
                    AffectedObject affectedObject = new AffectedObject(
                            EObjectType.VFILER_UNIT, getVfiler(),
                            affectedUsersAndGroupObjectMap );
                    resultContainer.addResultEntry(
                            CifsResultContainer.ResultType.CIFS_LOCALUSERSGROUPS_COLLECT_ENCRYPT_FILE_COPY_FAILED,
                            get7ModeControllerAR()
                                    .withAffectedObject( affectedObject ) );
                }
            } else {
                // When 7za fails or leaves no archive, the same manual command as in the
                // no-temp-directory case is reported, this time under the encryption-failed result
                // type.
                StringBuffer command = new StringBuffer();
                command.append( "\"" + CifsUtil.get7zaExecutablePath() + "\""
                        + " a -t7z -mx=5 -m0=LZMA -p" + password
                        + " \"<destination-path-on-system>\\"
                        + lugFileName + "\" \"" + lugTextPath
                        + "\"" );

                LinkedHashMap<String, String> affectedUsersAndGroupObjectMap = new LinkedHashMap<String, String>();
                affectedUsersAndGroupObjectMap.put( "Windows Command",
                        command.toString() );
                affectedUsersAndGroupObjectMap.put( "Tool Data Folder",
                        sessionLugPath.getPath() );
                AffectedObject affectedObject = new AffectedObject(
                        EObjectType.VFILER_UNIT, getVfiler(),
                        affectedUsersAndGroupObjectMap );
                resultContainer.addResultEntry(
                        CifsResultContainer.ResultType.CIFS_LOCALUSERSGROUPS_COLLECT_ENCRYPT_FILE_FAILED,
                        get7ModeControllerAR().withAffectedObject( affectedObject ) );
            }
        }
        return success;
    }

    /**
     * This function returns the input data's length in decimal and its utf encoded value
     * delimited by a , . For example, for a input string abc, it will
     * return 3,abc,
     *
     * @param data
     * @throws UnsupportedEncodingException
     */
    public String getDelimitedLengthAndData(String data)
            throws UnsupportedEncodingException {

        // Every field in the LUG file is written through here, so each one has the form count,
        // comma, value, comma. The count comes from CommonUtil.getEncodedByteLength with UTF-8,
        // and the value from CommonUtil.getEncodedString with the same charset.
        StringBuilder returnValue = new StringBuilder();
        returnValue.append( CommonUtil.getEncodedByteLength( data, "UTF-8" ) );
        returnValue.append( "," );
        returnValue.append( CommonUtil.getEncodedString( data, "UTF-8" ) );
        returnValue.append( "," );

        return returnValue.toString();
    }
}
