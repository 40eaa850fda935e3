/*
 * Keeps name-service data for a transition session in two in-memory objects and moves each to and
 * from its own JSON file in the session's CTA directory. The collect object holds the NIS, DNS and
 * LDAP option maps and the parsed resolver, hosts, group and switch data; the translate object
 * holds the translated requests. The constructor only creates fresh objects and reads nothing, and
 * nothing reaches disk until a save method runs. Every accessor forwards to whichever object a
 * field holds at call time, so callers load, then read or change values, then save. All file reads
 * and writes go through one static mapper and lock on it.
 */
package com.soltevo.transition.operations.util;

import com.soltevo.ontap.api.ldap.LdapClientCreateRequest;
import com.soltevo.ontap.api.ldap.LdapClientModifyRequest;
import com.soltevo.ontap.api.ldap.LdapClientSchemaModifyRequest;
import com.soltevo.ontap.api.ldap.LdapConfigCreateRequest;
import com.soltevo.ontap.api.namemapping.NameMappingUnixGroupAddUserRequest;
import com.soltevo.ontap.api.namemapping.NameMappingUnixGroupCreateRequest;
import com.soltevo.ontap.api.nameservice.NameserviceNsswitchModifyRequest;
import com.soltevo.ontap.api.net.NetDnsCreateRequest;
import com.soltevo.ontap.api.net.NetHostsCreateRequest;
import com.soltevo.ontap.api.nis.NisDomainConfigInfo;
import com.soltevo.ontap.api.vserver.VserverModifyRequest;
import com.soltevo.transition.file.parsers.groups.GroupFileData;
import com.soltevo.transition.file.parsers.hosts.HostsFileData;
import com.soltevo.transition.file.parsers.resolvconf.ResolverConfigurationFileData;
import com.soltevo.transition.operations.exception.TransitionOperationInternalException;
import com.soltevo.transition.session.SessionInfoCache;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CommonProjectPathUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JSON helper to load and save ns-collect.json and ns-translate.json.
 *
 * @see NsCollectPojo
 * @see NsTranslatePojo
 *
 */
@SuppressWarnings("deprecation")
public class NsCtaJson {

    /**
     * One mapper serves every instance. Output is written indented, and input may contain
     * comments, so files edited by hand with comments still parse. Each use below locks on this
     * object, so JSON file I/O runs one call at a time across all instances and both files.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper().configure(SerializationConfig.Feature.INDENT_OUTPUT, true).configure(JsonParser.Feature.ALLOW_COMMENTS, true);
    private static final Logger LOGGER = LoggerFactory.getLogger(NsCtaJson.class);

    private static final String NS_COLLECT_JSON_FILE_NAME = "ns-collect.json";

    private static final String NS_TRANSLATE_JSON_FILE_NAME = "ns-translate.json";
    /**
     * Each file lookup passes this cache to CommonProjectPathUtils.getCtaDir again instead of
     * keeping a resolved path.
     */
    private final transient SessionInfoCache sessionInfoCache;
    /** Used to persist translated name service data. */
    private transient NsTranslatePojo translatePojo;

    /** Used to persist name service data. */
    private transient NsCollectPojo collectPojo;

    /**
     * Initialize the pojos.
     *
     * @throws TransitionOperationInternalException
     *             when a internal error has occurred.
     * @throws TransitionSessionException
     *             when we cannot access the CTA directory.
     */
    public NsCtaJson(final SessionInfoCache sessionInfoCache) throws TransitionOperationInternalException, TransitionSessionException {
        // This cache must be set first, since both file paths are resolved from it on every load
        // and save.
        this.sessionInfoCache = sessionInfoCache;
        // Calling saveAll before any load writes these freshly constructed objects over files
        // already on disk.
        createCollectPojo();
        createTranslatePojo();
    }

    /**
     * Returns the value previously stored for the option, or null if there was none, as Map.put
     * does. The DNS and LDAP variants below behave the same way.
     */
    public String addSevenModeNisOptionValue(final String option, final String value) {
        return collectPojo.getNisOptionsValueMap().put(option, value);
    }

    /**
     * @return the sevenModeNisOptionMap
     */
    public Map<String, String> getSevenModeNisOptionMap() {
        // Returns the map obtained from the collect object held right now. A later load swaps in a
        // new object, and maps fetched before that load do not follow the swap.
        return collectPojo.getNisOptionsValueMap();
    }

    public String getSevenModeNisOptionValue(final String option) {
        return collectPojo.getNisOptionsValueMap().get(option);
    }

    public String addSevenModeDnsOptionValue(final String option, final String value) {
        return collectPojo.getDnsOptionsValueMap().put(option, value);
    }

    /**
     * @return the sevenModeDnsOptionMap
     */
    public Map<String, String> getSevenModeDnsOptionMap() {
        return collectPojo.getDnsOptionsValueMap();
    }

    public String getSevenModeDnsOptionValue(final String option) {
        return collectPojo.getDnsOptionsValueMap().get(option);
    }

    public String addSevenModeLdapOptionValue(final String option, final String value) {
        return collectPojo.getLdapOptionsValueMap().put(option, value);
    }

    /**
     * @return the sevenModeLdapOptionMap
     */
    public Map<String, String> getSevenModeLdapOptionMap() {
        return collectPojo.getLdapOptionsValueMap();
    }

    public String getSevenModeLdapOptionValue(final String option) {
        return collectPojo.getLdapOptionsValueMap().get(option);
    }

    public void setSevenModeResolverConfigData(final ResolverConfigurationFileData value) {
        collectPojo.setResolverConfigData(value);
    }

    public ResolverConfigurationFileData getSevenModeResolverConfigData() {
        return collectPojo.getResolverConfigData();
    }

    public void setSevenModeHostsData(final HostsFileData value) {
        collectPojo.setHostsData(value);
    }

    public HostsFileData getSevenModeHostsData() {
        return collectPojo.getHostsData();
    }

    public void setSevenModeGroupData(final GroupFileData value) {
        collectPojo.setGroupsData(value);
    }

    public GroupFileData getSevenModeGroupData() {
        return collectPojo.getGroupsData();
    }

    public void setSevenModeSwitchConfigData(final List<String> value) {
        collectPojo.setSwitchConfigData(value);
    }

    public List<String> getSevenModeSwitchConfigData() {
        return collectPojo.getSwitchConfigData();
    }

    public void setSevenModeFSSwitchConfigData(final Map<String, List<String>> value) {
        collectPojo.setFsSwitchConfigData(value);
    }

    public Map<String, List<String>> getSevenModeFSSwitchConfigData() {
        return collectPojo.getFsSwitchConfigData();
    }

    /**
     * The translated setters change only the in-memory translate object. Values set here are lost
     * if loadTranslatePojo or loadAll runs before a save.
     */
    public void setTranslatedCmodeNisDomainConfigRequest(final NisDomainConfigInfo createRequest) {
        translatePojo.setTranslatedCmodeNisDomainConfigRequest(createRequest);
    }

    public void setTranslatedCmodeDnsCreateRequest(final NetDnsCreateRequest createRequest) {
        translatePojo.setTranslatedCmodeDnsCreateRequest(createRequest);
    }

    public void setTranslatedCmodeLdapConfigCreateRequest(final LdapConfigCreateRequest createRequest) {
        translatePojo.setTranslatedCmodeLdapConfigCreateRequest(createRequest);
    }

    public void setTranslatedCmodeLdapClienCreateRequest(final LdapClientCreateRequest createRequest) {
        translatePojo.setTranslatedCmodeLdapClienCreateRequest(createRequest);
    }

    public void setTranslatedCmodeLdapClientModifyRequest(final LdapClientModifyRequest modifyRequest) {
        translatePojo.setTranslatedCmodeLdapClientModifyRequest(modifyRequest);
    }

    public void setTranslatedCmodeLdapClientSchemaModifyRequest(final LdapClientSchemaModifyRequest createRequest) {
        translatePojo.setTranslatedCmodeLdapClientSchemaModifyRequest(createRequest);
    }

    public void setTranslatedCmodeLdapUserMapAttributeRequest(final String createRequest) {
        translatePojo.setTranslatedCmodeLdapUserMapAttributeRequest(createRequest);
    }

    public void setTranslatedLdapOptionsMap(final Map<String, String> ldapOptionsValueMap) {
        translatePojo.setLdapOptionsValueMap(ldapOptionsValueMap);
    }

    public NisDomainConfigInfo getTranslatedCmodeNisDomainConfigRequest() {
        return translatePojo.getTranslatedCmodeNisDomainConfigRequest();
    }

    public LdapConfigCreateRequest getTranslatedCmodeLdapConfigCreateRequest() {
        return translatePojo.getTranslatedCmodeLdapConfigCreateRequest();
    }

    public LdapClientCreateRequest getTranslatedCmodeLdapClienCreateRequest() {
        return translatePojo.getTranslatedCmodeLdapClienCreateRequest();
    }

    public LdapClientModifyRequest getTranslatedCmodeLdapClientModifyRequest() {
        return translatePojo.getTranslatedCmodeLdapClientModifyRequest();
    }

    public LdapClientSchemaModifyRequest getTranslatedCmodeLdapClientSchemaModifyRequest() {
        return translatePojo.getTranslatedCmodeLdapClientSchemaModifyRequest();
    }

    public Map<String, String> getTranslatedLdapOptionsValueMap() {
        return translatePojo.getLdapOptionsValueMap();
    }

    public String getTranslatedCmodeLdapUserMapAttributeRequest() {
        return translatePojo.getTranslatedCmodeLdapUserMapAttributeRequest();
    }

    public NetDnsCreateRequest getTranslatedCmodeDnsCreateRequest() {
        return translatePojo.getTranslatedCmodeDnsCreateRequest();
    }

    public void setTranslatedCmodeHostsCreateRequest(final List<NetHostsCreateRequest> createRequest) {
        translatePojo.setTranslatedCmodeHostsCreateRequest(createRequest);
    }

    public List<NetHostsCreateRequest> getTranslatedCmodeHostsCreateRequest() {
        return translatePojo.getTranslatedCmodeHostsCreateRequest();
    }

    public void setTranslatedCmodeGroupCreateRequest(final List<NameMappingUnixGroupCreateRequest> createRequest) {
        translatePojo.setTranslatedCmodeGroupCreateRequest(createRequest);
    }

    public List<NameMappingUnixGroupCreateRequest> getTranslatedCmodeGroupCreateRequest() {
        return translatePojo.getTranslatedCmodeGroupCreateRequest();
    }

    public void setTranslatedCmodeGroupAddUserRequest(final List<NameMappingUnixGroupAddUserRequest> createRequest) {
        translatePojo.setTranslatedCmodeGroupAddUserRequest(createRequest);
    }

    public List<NameMappingUnixGroupAddUserRequest> getTranslatedCmodeGroupAddUserRequest() {
        return translatePojo.getTranslatedCmodeGroupAddUserRequest();
    }

    public void setTranslatedCmodeVserverModifyRequest(final VserverModifyRequest modifyRequest) {
        translatePojo.setTranslatedCmodeVserverModifyRequest(modifyRequest);
    }

    public VserverModifyRequest getTranslatedCmodeVserverModifyRequest() {
        return translatePojo.getTranslatedCmodeVserverModifyRequest();
    }

    public void setTranslatedCmodeNsswitchModifyRequest(final Map<String, NameserviceNsswitchModifyRequest> nssModifyRequest) {
        translatePojo.setTranslatedCmodeNsswitchModifyRequest(nssModifyRequest);
    }

    public Map<String, NameserviceNsswitchModifyRequest> getTranslatedCmodeNsswitchModifyRequest() {
        return translatePojo.getTranslatedCmodeNsswitchModifyRequest();
    }

    /**
     * Runs only from the constructor. The load methods swap in parsed objects rather than filling
     * these ones.
     */
    private void createCollectPojo() {
        collectPojo = new NsCollectPojo();
    }

    private void createTranslatePojo() {
        translatePojo = new NsTranslatePojo();
    }

    /**
     * Loads the ns-collect.json from the CTA directory.
     *
     * @throws TransitionOperationInternalException
     *             when a internal error has occurred.
     * @throws TransitionSessionException
     *             when we cannot access the CTA directory.
     */
    public NsCollectPojo loadCollectPojo() throws TransitionOperationInternalException, TransitionSessionException {
        try {
            // The file path is resolved inside the lock. A TransitionSessionException from the CTA
            // lookup is not an IOException, so it passes straight to the caller without being
            // logged or wrapped.
            synchronized (MAPPER) {
                // The field is assigned only if parsing succeeds. A missing file or malformed JSON
                // makes readValue throw, which leaves the previous object in place, and the
                // IOException is logged and rethrown wrapped.
                collectPojo = MAPPER.readValue(getNsCollectFile(), NsCollectPojo.class);
            }
            // Returns the object the field now holds, so changes made through the result show up
            // in later accessor calls and saves.
            return collectPojo;
        } catch (IOException e) {
            LOGGER.error("Error while loading pojo", e);
            throw new TransitionOperationInternalException(e);
        }
    }

    /**
     * Save the ns-collect.json to the CTA directory.
     *
     * @throws TransitionOperationInternalException
     *             when a internal error has occurred.
     * @throws TransitionSessionException
     *             when we cannot access the CTA directory.
     */
    public void saveCollectPojo() throws TransitionOperationInternalException, TransitionSessionException {
        try {
            synchronized (MAPPER) {
                // Serializes the object held now as indented JSON, replacing any existing file at
                // that path.
                MAPPER.writeValue(getNsCollectFile(), collectPojo);
            }
        } catch (IOException e) {
            LOGGER.error("Error while saving pojo", e);
            throw new TransitionOperationInternalException(e);
        }
    }

    /**
     * Loads the ns-translate.json from the CTA directory.
     *
     * @throws TransitionOperationInternalException
     *             when a internal error has occurred.
     * @throws TransitionSessionException
     *             when we cannot access the CTA directory.
     */
    public NsTranslatePojo loadTranslatePojo() throws TransitionOperationInternalException, TransitionSessionException {
        try {
            synchronized (MAPPER) {
                // As with the collect file, the field changes only when the translate file parses
                // without error.
                translatePojo = MAPPER.readValue(getNsTranslateFile(), NsTranslatePojo.class);
            }
            return translatePojo;
        } catch (IOException e) {
            LOGGER.error("Error while loading pojo", e);
            throw new TransitionOperationInternalException(e);
        }
    }

    /**
     * Save the ns-translate.json to the CTA directory.
     *
     * @throws TransitionOperationInternalException
     *             when a internal error has occurred.
     * @throws TransitionSessionException
     *             when we cannot access the CTA directory.
     */
    public void saveTranslatePojo() throws TransitionOperationInternalException, TransitionSessionException {
        try {
            synchronized (MAPPER) {
                MAPPER.writeValue(getNsTranslateFile(), translatePojo);
            }
        } catch (IOException e) {
            LOGGER.error("Error while saving pojo", e);
            throw new TransitionOperationInternalException(e);
        }
    }

    /**
     * Save the ns-collect.json, and then save the ns-translate.json, to the CTA directory.
     *
     * @throws TransitionOperationInternalException
     *             when a internal error has occurred.
     * @throws TransitionSessionException
     *             when we cannot access the CTA directory.
     */
    public void saveAll() throws TransitionOperationInternalException, TransitionSessionException {
        // Order matters on failure. If the collect save throws, the translate file is not written,
        // and the two files can then hold data from different points in the session.
        saveCollectPojo();
        saveTranslatePojo();
    }

    /**
     * Loads both the ns-collect.json file and ns-translate.json file.
     *
     * @throws TransitionOperationInternalException
     *             when a internal error has occurred.
     * @throws TransitionSessionException
     *             when we cannot access the CTA directory.
     */
    public void loadAll() throws TransitionOperationInternalException, TransitionSessionException {
        // If the collect load throws, the translate file is never read and the old translate
        // object stays. If only the second load fails, a newly loaded collect object sits beside
        // the old translate object.
        loadCollectPojo();
        loadTranslatePojo();
    }

    /**
     * Returns the File Object for the ns-collect.json.
     *
     * @return the File Object for the ns-collect.json.
     * @throws TransitionSessionException
     *             when we cannot access the CTA directory.
     */
    private File getNsCollectFile() throws TransitionSessionException {
        // Builds a new File on each call from the directory getCtaDir reports at that moment.
        return new File(CommonProjectPathUtils.getCtaDir(sessionInfoCache), NS_COLLECT_JSON_FILE_NAME);
    }

    /**
     * Returns the File Object for the ns-translate.json file.
     *
     * @return the File Object for the ns-translate.json file.
     * @throws TransitionSessionException
     *             when we cannot access the CTA directory.
     */
    private File getNsTranslateFile() throws TransitionSessionException {
        return new File(CommonProjectPathUtils.getCtaDir(sessionInfoCache), NS_TRANSLATE_JSON_FILE_NAME);
    }
}
