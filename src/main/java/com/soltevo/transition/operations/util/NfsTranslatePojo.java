/*
 * Holds the output of translating NFS settings: CLI command strings, export rules, two
 * string-keyed maps of CLI requests, a list of volume mount requests, and an optional Kerberos
 * realm request with its own enabled flag. The constructor gives each collection an empty
 * instance, and only private setters can replace them, so those getters never return null. The
 * collections have no public add or set methods, so callers fill them through the returned
 * references, which are the object's own rather than copies. The realm request stays null and the
 * flag false until they are set.
 */
package com.soltevo.transition.operations.util;

import com.soltevo.ontap.api.kerberos.KerberosRealmCreateRequest;
import com.soltevo.ontap.api.nfs.ExportsRuleInfo2;
import com.soltevo.ontap.api.system.SystemCliRequest;
import com.soltevo.ontap.api.volume.VolumeMountRequest;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class NfsTranslatePojo {

    private List<String> translatedCModeCliCommands;

    private List<ExportsRuleInfo2> translatedExportsRuleList;

    private Map<String, SystemCliRequest> translatedSystemCliOptionsRequestsMap;
    /**
     * Its accessors add "Zapi" to the name while this field does not, so search by accessor name
     * when tracing its uses.
     */
    private Map<String, SystemCliRequest> translatedMiscCliOptionsRequests;

    /**
     * Despite the name, this holds a list of mount requests, not a map, and keeps the order in
     * which they are added.
     */
    private List<VolumeMountRequest> translatedCmodeVolJunctionPathMap;

    private KerberosRealmCreateRequest realmCreateRequest;
    private boolean kerberosEnabled;

    /**
     * The private setters are called only here, so each collection reference is fixed for the life
     * of the object.
     */
    public NfsTranslatePojo() {
        setTranslatedCModeCliCommands(new ArrayList<String>());
        setTranslatedExportsRuleList(new ArrayList<ExportsRuleInfo2>());
        // Both maps are Hashtables, which lock on each call and throw NullPointerException on a
        // null key or value, unlike HashMap.
        setTranslatedSystemCliOptionsZapiRequestsMap(new Hashtable<String,
            SystemCliRequest>());
        setTranslatedMiscCliOptionsZapiRequests(new Hashtable<String,
            SystemCliRequest>());
        setTranslatedCmodeVolJunctionPathMap(new ArrayList<VolumeMountRequest>());
    }

    private void setTranslatedCModeCliCommands(
        List<String> cModeCliCommands) {
        this.translatedCModeCliCommands = cModeCliCommands;
    }

    public List<String> getTranslatedCModeCliCommands() {
        return this.translatedCModeCliCommands;
    }

    private void setTranslatedExportsRuleList(
        List<ExportsRuleInfo2> translatedExportsRuleList) {
        this.translatedExportsRuleList = translatedExportsRuleList;
    }

    public List<ExportsRuleInfo2> getTranslatedExportsRuleList() {
        return this.translatedExportsRuleList;
    }

    private void setTranslatedSystemCliOptionsZapiRequestsMap(
        Map<String, SystemCliRequest> translatedApiRequestsMap) {
        this.translatedSystemCliOptionsRequestsMap =
            translatedApiRequestsMap;
    }

    public Map<String, SystemCliRequest>
    getTranslatedSystemCliOptionsZapiRequestsMap() {
        return this.translatedSystemCliOptionsRequestsMap;
    }

    private void setTranslatedMiscCliOptionsZapiRequests(
        Map<String, SystemCliRequest> translatedMiscCliRequests) {
        this.translatedMiscCliOptionsRequests = translatedMiscCliRequests;
    }

    public Map<String, SystemCliRequest>
    getTranslatedMiscCliOptionsZapiRequests() {
        return this.translatedMiscCliOptionsRequests;
    }

    private void setTranslatedCmodeVolJunctionPathMap(
        List<VolumeMountRequest> translatedCmodeVolJunctionPathMap) {
        this.translatedCmodeVolJunctionPathMap =
            translatedCmodeVolJunctionPathMap;
    }

    public List<VolumeMountRequest> getTranslatedCmodeVolJunctionPathMap() {
        return this.translatedCmodeVolJunctionPathMap;
    }

    /**
     * Nothing ties this to kerberosEnabled; the two are set separately, so a realm request can
     * exist while the flag is false.
     */
    public void setRealmCreateRequest(KerberosRealmCreateRequest realmCreateRequest) {
        this.realmCreateRequest = realmCreateRequest;

    }

    public KerberosRealmCreateRequest getRealmCreateRequest() {
        return realmCreateRequest;
    }

    public void setKerberosEnabled(boolean kerberosEnabled) {
        this.kerberosEnabled = kerberosEnabled;
    }

    public boolean isKerberosEnabled() {
        return kerberosEnabled;
    }
}
