/*
 * Keeps the name-service settings for one session in two in-memory objects, one for values
 * collected from the source and one for the requests translated from them. Each object is saved as
 * an indented JSON file in the session's CTA directory. The constructor starts both objects empty
 * without touching disk; loadAll or a single load method replaces them with the file contents, and
 * saveAll or a single save method writes them back. Every other method reads or sets a value on
 * one of the two objects. As a result, values set before a load are lost, and objects or maps
 * fetched before a load still point at the replaced instance.
 */
package com.soltevo.transition.operations.util;

import com.soltevo.ontap.api.ldap.LdapClientCreateRequest;
import com.soltevo.ontap.api.ldap.LdapClientSchemaModifyRequest;
import com.soltevo.ontap.api.ldap.LdapConfigCreateRequest;
import com.soltevo.ontap.api.namemapping.NameMappingUnixGroupAddUserRequest;
import com.soltevo.ontap.api.namemapping.NameMappingUnixGroupCreateRequest;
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

public class NsCtaJson {
    /**
     * Shared by all instances. INDENT_OUTPUT makes the saved files readable, and ALLOW_COMMENTS
     * lets loads accept files that contain JavaScript-style comments.
     */
    private static final ObjectMapper MAPPER =
        new ObjectMapper().configure(SerializationConfig.Feature.INDENT_OUTPUT, true).configure(JsonParser.Feature.ALLOW_COMMENTS,
            true);
    private static final Logger LOGGER = LoggerFactory.getLogger(NfsCtaJson.class);
    /**
     * Both file names are fixed, so one CTA directory holds at most one pair of these files.
     */
    private static final String NS_COLLECT_JSON_FILE_NAME = "ns-collect.json";
    private static final String NS_TRANSLATE_JSON_FILE_NAME = "ns-translate.json";

    /**
     * Used only to find the CTA directory, which is looked up again each time a file path is
     * built.
     */
    private final transient SessionInfoCache sessionInfoCache;

    private transient NsTranslatePojo translatePojo;
    private transient NsCollectPojo collectPojo;

    /**
     * Declares checked exceptions but does no I/O; the files are read only when a load method is
     * called.
     */
    public NsCtaJson(SessionInfoCache sessionInfoCache)
        throws TransitionOperationInternalException,
        TransitionSessionException {
        this.sessionInfoCache = sessionInfoCache;
        createCollectPojo();
        createTranslatePojo();
    }

    /**
     * Returns the value previously stored for the option, or null if there was none. For example,
     * adding option "x" with "on" and then with "off" returns null, then "on".
     */
    public String addSevenModeOptionValue(String option, String value) {
        return collectPojo.getCollectedSevenModeOptionValueMap().put(option,
            value);
    }

    public String getSevenModeOptionValue(String option) {
        return collectPojo.getCollectedSevenModeOptionValueMap().get(option);
    }

    /**
     * Returns the live map, not a copy; changes made through it are what saveCollectPojo writes,
     * until a load replaces collectPojo.
     */
    public Map<String, String> getCollectedSevenModeOptionsMap() {
        return collectPojo.getCollectedSevenModeOptionValueMap();
    }

    public void setSevenModeResolverConfigData(
        ResolverConfigurationFileData value) {
        collectPojo.setResolverConfigData(value);
    }

    public ResolverConfigurationFileData getSevenModeResolverConfigData() {
        return collectPojo.getResolverConfigData();
    }

    public void setSevenModeHostsData(HostsFileData value) {
        collectPojo.setHostsData(value);
    }

    public HostsFileData getSevenModeHostsData() {
        return collectPojo.getHostsData();
    }

    public void setSevenModeGroupData(GroupFileData value) {
        collectPojo.setGroupsData(value);
    }

    public GroupFileData getSevenModeGroupData() {
        return collectPojo.getGroupsData();
    }

    public void setSevenModeSwitchConfigData(List<String> value) {
        collectPojo.setSwitchConfigData(value);
    }

    public List<String> getSevenModeSwitchConfigData() {
        return collectPojo.getSwitchConfigData();
    }

    /**
     * The setters and getters from here to the end of this group pass straight through to the
     * translate object; their values reach disk only through saveTranslatePojo or saveAll.
     */
    public void setTranslatedCmodeNisDomainConfigRequest(NisDomainConfigInfo createRequest) {
        translatePojo.setTranslatedCmodeNisDomainConfigRequest(createRequest);
    }

    public void setTranslatedCmodeDnsCreateRequest(NetDnsCreateRequest createRequest) {
        translatePojo.setTranslatedCmodeDnsCreateRequest(createRequest);
    }

    public void
    setTranslatedCmodeLdapConfigCreateRequest(LdapConfigCreateRequest createRequest) {
        translatePojo.setTranslatedCmodeLdapConfigCreateRequest(createRequest);
    }

    public void
    setTranslatedCmodeLdapClienCreateRequest(LdapClientCreateRequest createRequest) {
        translatePojo.setTranslatedCmodeLdapClienCreateRequest(createRequest);
    }

    public void
    setTranslatedCmodeLdapClientSchemaModifyRequest(LdapClientSchemaModifyRequest createRequest) {
        translatePojo.setTranslatedCmodeLdapClientSchemaModifyRequest(createRequest);
    }

    public void setTranslatedCmodeLdapUserMapAttributeRequest(String createRequest) {
        translatePojo.setTranslatedCmodeLdapUserMapAttributeRequest(createRequest);
    }

    public NisDomainConfigInfo getTranslatedCmodeNisDomainConfigRequest() {
        return translatePojo.getTranslatedCmodeNisDomainConfigRequest();
    }

    public LdapConfigCreateRequest
    getTranslatedCmodeLdapConfigCreateRequest() {
        return translatePojo.getTranslatedCmodeLdapConfigCreateRequest();
    }

    public LdapClientCreateRequest getTranslatedCmodeLdapClienCreateRequest() {
        return translatePojo.getTranslatedCmodeLdapClienCreateRequest();
    }

    public LdapClientSchemaModifyRequest
    getTranslatedCmodeLdapClientSchemaModifyRequest() {
        return translatePojo.getTranslatedCmodeLdapClientSchemaModifyRequest();
    }

    public String getTranslatedCmodeLdapUserMapAttributeRequest() {
        return translatePojo.getTranslatedCmodeLdapUserMapAttributeRequest();
    }

    public NetDnsCreateRequest getTranslatedCmodeDnsCreateRequest() {
        return translatePojo.getTranslatedCmodeDnsCreateRequest();
    }

    public void setTranslatedCmodeHostsCreateRequest(List<NetHostsCreateRequest> createRequest) {
        translatePojo.setTranslatedCmodeHostsCreateRequest(createRequest);
    }

    public List<NetHostsCreateRequest>
    getTranslatedCmodeHostsCreateRequest() {
        return translatePojo.getTranslatedCmodeHostsCreateRequest();
    }

    public void setTranslatedCmodeGroupCreateRequest(List<NameMappingUnixGroupCreateRequest> createRequest) {
        translatePojo.setTranslatedCmodeGroupCreateRequest(createRequest);
    }

    public List<NameMappingUnixGroupCreateRequest>
    getTranslatedCmodeGroupCreateRequest() {
        return translatePojo.getTranslatedCmodeGroupCreateRequest();
    }

    public void setTranslatedCmodeGroupAddUserRequest(List<NameMappingUnixGroupAddUserRequest> createRequest) {
        translatePojo.setTranslatedCmodeGroupAddUserRequest(createRequest);
    }

    public List<NameMappingUnixGroupAddUserRequest>
    getTranslatedCmodeGroupAddUserRequest() {
        return translatePojo.getTranslatedCmodeGroupAddUserRequest();
    }

    public void
    setTranslatedCmodeVserverModifyRequest(VserverModifyRequest modifyRequest) {
        translatePojo.setTranslatedCmodeVserverModifyRequest(modifyRequest);
    }

    public VserverModifyRequest getTranslatedCmodeVserverModifyRequest() {
        return
            translatePojo.getTranslatedCmodeVserverModifyRequest();
    }

    /**
     * Replaces collectPojo with an empty object; only the constructor calls it.
     */
    private void createCollectPojo() {
        collectPojo = new NsCollectPojo();
    }

    private void createTranslatePojo() {
        translatePojo = new NsTranslatePojo();
    }

    /**
     * Reads the whole file into a new object and swaps it in. If reading fails, the field keeps
     * its earlier object, and the IOException, including one for a missing file, is logged and
     * wrapped. A TransitionSessionException from building the path passes through unwrapped.
     */
    public NsCollectPojo loadCollectPojo()
        throws TransitionOperationInternalException,
        TransitionSessionException {
        try {
            // The lock is the static mapper, so loads and saves of both files, from every
            // instance, run one at a time.
            synchronized (MAPPER) {
                collectPojo = MAPPER.readValue(getNsCollectFile(),
                    NsCollectPojo.class);
            }
            // Returns the object now held in the field, so the caller and this class share the
            // same instance.
            return collectPojo;
        } catch (IOException e) {
            LOGGER.error("Error while loading pojo", e);
            throw new TransitionOperationInternalException(e);
        }
    }

    /**
     * Overwrites the file with the current object, and Jackson writes null fields as JSON nulls by
     * default. If the CTA directory does not exist, the write fails with an IOException, which is
     * then wrapped.
     */
    public void saveCollectPojo() throws TransitionOperationInternalException,
        TransitionSessionException {
        try {
            synchronized (MAPPER) {
                MAPPER.writeValue(getNsCollectFile(), collectPojo);
            }
        } catch (IOException e) {
            LOGGER.error("Error while saving pojo", e);
            throw new TransitionOperationInternalException(e);
        }
    }

    /**
     * Works like loadCollectPojo on ns-translate.json; a failure leaves translatePojo unchanged.
     */
    public NsTranslatePojo loadTranslatePojo()
        throws TransitionOperationInternalException,
        TransitionSessionException {
        try {
            synchronized (MAPPER) {
                translatePojo = MAPPER.readValue(getNsTranslateFile(),
                    NsTranslatePojo.class);
            }
            return translatePojo;
        } catch (IOException e) {
            LOGGER.error("Error while loading pojo", e);
            throw new TransitionOperationInternalException(e);
        }
    }

    /**
     * Works like saveCollectPojo on ns-translate.json, under the same lock.
     */
    public void saveTranslatePojo() throws TransitionOperationInternalException,
        TransitionSessionException {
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
     * Saves the collect file before the translate file. If the first save throws, the translate
     * file is not written, so the two files can then come from different moments.
     */
    public void saveAll() throws TransitionOperationInternalException,
    TransitionSessionException {
        saveCollectPojo();
        saveTranslatePojo();
    }

    /**
     * Loads in the same order, so a failure on the translate file leaves the collect object
     * already replaced.
     */
    public void loadAll() throws TransitionOperationInternalException,
    TransitionSessionException {
        loadCollectPojo();
        loadTranslatePojo();
    }

    /**
     * The path is rebuilt on each call, in the CTA directory of the project (and, for a copy-free
     * transition, of the vFiler).
     */
    private File getNsCollectFile() throws TransitionSessionException {
        return new File(CommonProjectPathUtils.getCtaDir(sessionInfoCache), NS_COLLECT_JSON_FILE_NAME);
    }

    /**
     * Built the same way as getNsCollectFile, so both files sit side by side in the same
     * directory.
     */
    private File getNsTranslateFile() throws TransitionSessionException {
        return new File(CommonProjectPathUtils.getCtaDir(sessionInfoCache), NS_TRANSLATE_JSON_FILE_NAME);
    }
}
