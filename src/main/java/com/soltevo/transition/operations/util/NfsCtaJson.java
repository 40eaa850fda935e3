package com.soltevo.transition.operations.util;

import com.soltevo.ontap.api.kerberos.KerberosRealmCreateRequest;
import com.soltevo.ontap.api.nfs.ExportsRuleInfo2;
import com.soltevo.ontap.api.system.SystemCliRequest;
import com.soltevo.ontap.api.volume.VolumeMountRequest;
import com.soltevo.transition.operations.exception.TransitionOperationInternalException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;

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
 * Keeps the NFS collect and translate pojos of one session and moves them to and from json files
 * in the session's cta directory.
 */
public class NfsCtaJson {
    /**
     * One mapper is shared by every instance; each read and write locks on it so none run at the
     * same time.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper().configure(
            SerializationConfig.Feature.INDENT_OUTPUT, true).configure(
            JsonParser.Feature.ALLOW_COMMENTS, true);
    private static final Logger LOGGER = LoggerFactory
            .getLogger(NfsCtaJson.class);

    private static final String NFS_COLLECT_JSON_FILE_NAME = "nfs-collect.json";
    private static final String NFS_TRANSLATE_JSON_FILE_NAME = "nfs-translate.json";

    private final transient TransitionSession session;
    private transient NfsTranslatePojo translatePojo;
    private transient NfsCollectPojo collectPojo;

    /**
     * Constructs the pojo
     * 
     * @param session
     *            the session
     * @throws TransitionOperationInternalException
     *             a transition operation failed
     * @throws TransitionSessionException
     *             session failed
     */
    public NfsCtaJson(TransitionSession session)
            throws TransitionOperationInternalException,
            TransitionSessionException {
        // Both pojos always start empty; nothing is read from disk until a load method is called.
        this.session = session;
        createCollectPojo();
        createTranslatePojo();
    }

    /**
     * Adds a seven mode option value to the collect POJO
     * 
     * @param optionName
     * @param optionValue
     * @return originalOptionValue
     */
    public String addSevenModeOptionValue(String optionName, String optionValue) {
        // Returns the value the option had before, or null if it was new; the Hashtable throws on
        // a null name or value.
        return collectPojo.getCollectedSevenModeOptionValueMap().put(
                optionName, optionValue);
    }

    /**
     * Gets a value for an option
     * @param optionName the options name to retrieve
     * @return the set value for the option.
     */
    public String getSevenModeOptionValue(String optionName) {
        return collectPojo.getCollectedSevenModeOptionValueMap().get(optionName);
    }

    /**
     * Get the collected options map.
     * @return Map of 7-mode options and values
     */
    public Map<String,String> getCollectedSevenModeOptionsMap() {
        // The live map is returned, so caller changes go into the next saved collect file.
        return collectPojo.getCollectedSevenModeOptionValueMap();
    }
    
    /**
     * Adds an exports rule info object to the collect pojo.
     * @param nfsExportRuleInfo the export rule
     */
    public void addSevenModeExportRule(ExportsRuleInfo2 nfsExportRuleInfo) {
        collectPojo.getCollectedExportsRuleList().add(nfsExportRuleInfo);
    }

    /**
     * Adds a list of exports rule info objects to the collect pojo.
     * @param nfsExportRules the export rule list.
     */
    public void addSevenModeExportRulesList(List<ExportsRuleInfo2> nfsExportRules) {
        // Appends to the current rules; a null list throws and nothing replaces earlier entries.
        collectPojo.getCollectedExportsRuleList().addAll(nfsExportRules);
    }

    /**
     * Gets a referenced object
     * @return the referenced object of exports rule info list.
     */
    public List<ExportsRuleInfo2> getCollectedSevenModeExportsRuleInfoList() {
        return collectPojo.getCollectedExportsRuleList();
    }

    /**
     * Adds a volume to junction path entry to the collect pojo.
     * @param volume the volume
     * @param junctionPath the junction path of the volume
     * @return the original entry.
     */
    public String addCmodeVolJunctionPathEntry(String volume, String junctionPath) {
        // Returns the junction path the volume had before, or null; a null volume or path throws.
        return collectPojo.getCollectedCmodeVolJunPathMap().put(volume, junctionPath);
    }
    
    /**
     * Get the collected volume to junction path entries.
     * @return the volume to junction path entries.
     */
    public Map<String,String> getCollectedCmodeVolJunctionPathEntries() {
        return collectPojo.getCollectedCmodeVolJunPathMap();
    }
    
    /**
     * Sets the kerberos information of the 7-mode
     * 
     * @param kerberosInfo
     */
    public void setNfsKerberosInformation(NfsKerberosInfo kerberosInfo) {
        // Collect data; it is written only when saveCollectPojo or saveAll runs.
        collectPojo.setNfsKerberos(kerberosInfo);
    }

    /**
     * Gets the NFS Kerberos
     * 
     * @return nfs kerberos information
     */
    public NfsKerberosInfo getNfsKerberosInformation() {
        return collectPojo.getNfsKerberos();
    }
    
    /**
     * Sets the Collect Operation status
     * 
     * @param configCollect
     */
    public void setConfigCollected(boolean configCollect) {
        collectPojo.setConfigCollected(configCollect);
    }

    /**
     * Gets the collect status
     * 
     * @return configCollected
     */
    public boolean isConfigCollected() {
        // Reads the pojo currently held, so after loadCollectPojo it gives the saved flag, before
        // it always false.
        return collectPojo.isConfigCollected();
    }

    /**
     * Adds the translated export rules.
     * @param exportsRuleInfo the exports rule.
     */
    public void addTranslatedExportsRule(ExportsRuleInfo2 exportsRuleInfo) {
        this.translatePojo.getTranslatedExportsRuleList().add(exportsRuleInfo);
    }
    
    /**
     * Adds a translated list of export rules.
     * @param exportsRuleInfo the exports rule.
     */
    public void addTranslatedExportsRulesList(
            List<ExportsRuleInfo2> exportsRuleInfo) {
        this.translatePojo.getTranslatedExportsRuleList().addAll(exportsRuleInfo);
    }

    /**
     * Gets the translated export rules intent
     * 
     * @return exportsRuleInfoList
     */
    public List<ExportsRuleInfo2> getTranslatedExportRulesList() {
        return this.translatePojo.getTranslatedExportsRuleList();
    }

    /**
     * Set a Flag to check if Krb5 ( creating default krb5 realm in CMode ) is needed
     * 
     * @param isKerberosEnabled
     */
    public void setKerberosEnabled(boolean isKerberosEnabled) {
        this.translatePojo.setKerberosEnabled(isKerberosEnabled);
    }

    /**
     * Gets the Flag to check if Kerberos is enabled on translate pojo.
     * 
     * @return whether kerberos is enabled
     */
    public boolean getKerberosEnabled() {
        return this.translatePojo.isKerberosEnabled();
    }

    /**
     * Set the kerberos realm to be created for Cmode
     * 
     * @param krealmCreateRequest
     *            kerberosRealmCreate request
     */
    public void setKerberosRealmCreateRequest(
            KerberosRealmCreateRequest krealmCreateRequest) {
        this.translatePojo.setRealmCreateRequest(krealmCreateRequest);
    }

    /**
     * Get the kerberos realm to be created for Cmode
     * 
     * @return kerberosRealmCreate request
     */
    public KerberosRealmCreateRequest getKerberosRealmCreateRequest() {
        return this.translatePojo.getRealmCreateRequest();
    }

    /**
     * Stores a CLI Options ZAPI request
     * @param key the key to store the request into.
     * @param request the zapi request for the option.
     */
    public void addTranslatedSystemCliOptionsZapiRequest(String key,
            SystemCliRequest request) {
        // A second request under the same key replaces the first.
        this.translatePojo.getTranslatedSystemCliOptionsZapiRequestsMap().put(key,
                request);
    }
    
    /**
     * Gets the map of translated system cli options zapi
     * @return the map of translated cli options to zapi.
     */
    public Map<String,SystemCliRequest> getTranslatedSystemCliOptionsZapiRequestsMap() {
        return this.translatePojo.getTranslatedSystemCliOptionsZapiRequestsMap();
    }
    
    /**
     * Stores the misc CLI Options ZAPI request
     * @param key the key to store the option and value under.
     * @param request the translated zapi request
     */
    public void addTranslatedMiscSystemCliOptionsZapiRequest(String key,
            SystemCliRequest request) {
        // Kept apart from the main options map; the same key can be in both maps without clashing.
        this.translatePojo.getTranslatedMiscCliOptionsZapiRequests().put(key, request);
    }
    
    /**
     * Gets the misc map of translated system cli options zapi
     * @return the map of translated cli options to zapi.
     */
    public Map<String,SystemCliRequest> getTranslatedMiscSystemCliOptionsZapiRequests() {
        return this.translatePojo.getTranslatedMiscCliOptionsZapiRequests();
    }
    
    /**
     * Adds an CMode VolumeMountRequest ( representative of a junction path mount-point ) 
     * to the list of requests for translating.
     * @param mountRequest the mount request.
     */
    public boolean addTranslatedCmodeVolJunctionPathEntry(
            VolumeMountRequest mountRequest) {
        // Despite the Map name this is a list: duplicates are kept and the call returns the list's
        // add result.
        return this.translatePojo.getTranslatedCmodeVolJunctionPathMap().add(mountRequest);
    }
    
    /**
     * Returns the list of CMode VolumeMountRequests ( representative of a junction path mount-point ) 
     * to be executed in translate phase.
     * @return the list of vol mount requests.
     */
    public List<VolumeMountRequest> getTranslatedCmodeVolJunctionPathEntries() {
        return this.translatePojo.getTranslatedCmodeVolJunctionPathMap();
    }

    /**
     * Creates a collect pojo
     */
    private void createCollectPojo() {
        collectPojo = new NfsCollectPojo();
    }

    /**
     * Creates a translate pojo
     */
    private void createTranslatePojo() {
        translatePojo = new NfsTranslatePojo();
    }

    /**
     * Loads a collect pojo
     * 
     * @return the pojo that was loaded
     * @throws TransitionOperationInternalException
     *             a transition operation failed
     * @throws TransitionSessionException
     *             session failed
     */
    public NfsCollectPojo loadCollectPojo()
            throws TransitionOperationInternalException,
            TransitionSessionException {
        try {
            synchronized (MAPPER) {
                // The read result replaces the field; references taken earlier from the getters
                // still point at the old collections.
                collectPojo = MAPPER.readValue(getNfsCollectFile(),
                        NfsCollectPojo.class);

            }
            return collectPojo;
        } catch (IOException e) {
            // A missing file or bad json is logged and thrown as
            // TransitionOperationInternalException, and the old pojo stays.
            LOGGER.error("Error while loading pojo", e);
            throw new TransitionOperationInternalException(e);
        }

    }

    /**
     * Saves a collect pojo
     * 
     * @throws TransitionOperationInternalException
     *             a transition operation failed
     * @throws TransitionSessionException
     *             session failed
     */
    public void saveCollectPojo() throws TransitionOperationInternalException,
            TransitionSessionException {
        try {
            synchronized (MAPPER) {
                // The whole file is overwritten with the current state on each save.
                MAPPER.writeValue(getNfsCollectFile(), collectPojo);
            }
        } catch (IOException e) {
            LOGGER.error("Error while saving pojo", e);
            throw new TransitionOperationInternalException(e);
        }
    }

    /**
     * Loads a translate pojo
     * 
     * @return the pojo loaded
     * @throws TransitionOperationInternalException
     *             a transition operation failed
     * @throws TransitionSessionException
     *             session failed
     */
    public NfsTranslatePojo loadTranslatePojo()
            throws TransitionOperationInternalException,
            TransitionSessionException {
        try {
            synchronized (MAPPER) {
                translatePojo = MAPPER.readValue(getNfsTranslateFile(),
                        NfsTranslatePojo.class);

            }
            return translatePojo;
        } catch (IOException e) {
            LOGGER.error("Error while loading pojo", e);
            throw new TransitionOperationInternalException(e);
        }
    }

    /**
     * Saves the translate pojo
     * 
     * @throws TransitionOperationInternalException
     *             a transition operation failed
     * @throws TransitionSessionException
     *             session failed
     */
    public void saveTranslatePojo() throws TransitionOperationInternalException,
            TransitionSessionException {
        try {
            synchronized (MAPPER) {
                MAPPER.writeValue(getNfsTranslateFile(), translatePojo);
            }
        } catch (IOException e) {
            LOGGER.error("Error while saving pojo", e);
            throw new TransitionOperationInternalException(e);
        }
    }
    
    /**
     * Saves all the json files
     * 
     * @throws TransitionOperationInternalException
     *             a transition operation failed
     * @throws TransitionSessionException
     *             session failed
     */
    public void saveAll() throws TransitionOperationInternalException,
        TransitionSessionException {
            // If the collect save throws, the translate file is not written.
            saveCollectPojo();
            saveTranslatePojo();
    }
    
    public void loadAll() throws TransitionOperationInternalException,
        TransitionSessionException {
            // Both files must exist; a missing one makes this throw, and a translate failure
            // leaves the newly loaded collect pojo in place.
            loadCollectPojo();
            loadTranslatePojo();
    }

    /**
     * Gets the path to the collect file
     * 
     * @return the path to the collect file
     * @throws TransitionSessionException
     *             session failed
     */
    private File getNfsCollectFile() throws TransitionSessionException {
        // The path is built from the session each call, so it follows the session's current cta
        // directory.
        return new File(session.getCtaDir(), NFS_COLLECT_JSON_FILE_NAME);
    }

    /**
     * Gets the path to the translate file
     * 
     * @return the path to the translate file
     * @throws TransitionSessionException
     *             session failed
     */
    private File getNfsTranslateFile() throws TransitionSessionException {
        return new File(session.getCtaDir(), NFS_TRANSLATE_JSON_FILE_NAME);
    }
    
    /**
     * Deletes Nfs Collect File
     * @throws TransitionSessionException
     */
    public void deleteNfsCollectFile() throws TransitionSessionException {
        // The result of delete is ignored, so a file that cannot be removed stays without any
        // error.
        if ( getNfsCollectFile().exists() )
            getNfsCollectFile().delete();
    }
    
    /**
     * Deletes Nfs Translate File
     * @throws TransitionSessionException
     */
    public void deleteNfsTranslateFile() throws TransitionSessionException {
        // Only the file is removed; the translate pojo held in memory is unchanged and a later
        // save writes it again.
        if ( getNfsTranslateFile().exists() )
            getNfsTranslateFile().delete();
    }
}
