/*
 * Connects to one 7-Mode storage system and keeps the objects used to query it, plus a separate
 * set for each vFiler. The constructor registers the host and credentials with the credential bank
 * and builds one ZapiRunner7Mode for the host. It then reads the system name through the generic
 * ops and wraps that same runner in the WAFL, DPG, NFS and SCON ops. create7ModeOpsForVFiler later
 * fills six maps, keyed by vFiler name, with a runner scoped to that vFiler and ops built on it. A
 * vFiler must go through create7ModeOpsForVFiler before it is looked up in the getter maps, or the
 * lookup returns null.
 */
package com.soltevo.transition.collect.config.sevenmode;

import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.ontap.OnTapDpg7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapNfs7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapScon7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapWafl7ModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.HashMap;
import java.util.Map;

public class ZapiRunnersCache {

    /**
     * Host-level runner shared by all five host-level ops objects; none of them is scoped to a
     * vFiler.
     */
    private final transient ZapiRunner7Mode zapiRunner;
    private final transient String systemName;
    /**
     * Runners for each vFiler. Every key here also appears in the five vFiler ops maps below,
     * because create7ModeOpsForVFiler writes all six maps for the same name.
     */
    private final transient Map<String, ZapiRunner7Mode> vFilerZapiRunners = new HashMap<>();
    private final transient OnTapGeneric7ModeOps genericOps7Mode;
    private final transient Map<String, OnTapGeneric7ModeOps> vFilerGenericOps7ModeMap = new HashMap<>();
    private final transient OnTapWafl7ModeOps waflOps7Mode;
    private final transient Map<String, OnTapWafl7ModeOps> vFilerWaflOps7ModeMap = new HashMap<>();
    private final transient OnTapDpg7ModeOps dpgOps7Mode;
    private final transient Map<String, OnTapDpg7ModeOps> vFilerDpgOps7ModeMap = new HashMap<>();
    private final transient OnTapNfs7ModeOps nfsOps7Mode;
    private final transient Map<String, OnTapNfs7ModeOps> vFilerNfsOps7ModeMap = new HashMap<>();
    private final transient OnTapScon7ModeOps sconOps7Mode;
    private final transient Map<String, OnTapScon7ModeOps> vFilerSconOps7ModeMap = new HashMap<>();
    /**
     * Connection settings kept as given. Unlike the fields above they are not final, so the
     * setters can replace them after construction.
     */
    private String host;
    private String adminUser;
    private String password;

    /**
     * Order matters: the credentials are registered first, and the system name is read only after
     * genericOps7Mode exists, since the query goes through that object. If any step throws, the
     * exception propagates and no cache is built.
     */
    public ZapiRunnersCache(String host, String adminUser, String password)
            throws CredentialBankException, ZapiExecutionException {
        this.host = host;
        this.adminUser = adminUser;
        this.password = password;

        CredentialBankFactory.getCredentialBank().addOntapSystemWithValidation(host, adminUser, password);
        zapiRunner = new ZapiRunner7Mode(host);
        genericOps7Mode = new OnTapGeneric7ModeOps(zapiRunner);
        // Fetched once here and never refreshed, so getSystemName returns the name seen at
        // construction.
        systemName = genericOps7Mode.get7ModeSystemName();
        waflOps7Mode = new OnTapWafl7ModeOps(zapiRunner);
        dpgOps7Mode = new OnTapDpg7ModeOps(zapiRunner);
        nfsOps7Mode = new OnTapNfs7ModeOps(zapiRunner);
        sconOps7Mode = new OnTapScon7ModeOps(zapiRunner);
    }

    /**
     * Builds one runner scoped to the current host and vFilerName, then wraps it in each of the
     * five ops types, so all ops for a vFiler share it. Because the current value of host is read
     * here, a setHost call made earlier changes which host new vFiler runners target. Calling
     * again with the same name replaces every entry for that name with new objects.
     */
    public void create7ModeOpsForVFiler(String vFilerName) {
        vFilerZapiRunners.put(vFilerName, new ZapiRunner7Mode(host, vFilerName));
        // The runner is read back from the map just written rather than kept in a local, so each
        // get returns the instance put just above.
        vFilerGenericOps7ModeMap.put(vFilerName, new OnTapGeneric7ModeOps(vFilerZapiRunners.get(vFilerName)));
        vFilerWaflOps7ModeMap.put(vFilerName, new OnTapWafl7ModeOps(vFilerZapiRunners.get(vFilerName)));
        vFilerDpgOps7ModeMap.put(vFilerName, new OnTapDpg7ModeOps(vFilerZapiRunners.get(vFilerName)));
        vFilerNfsOps7ModeMap.put(vFilerName, new OnTapNfs7ModeOps(vFilerZapiRunners.get(vFilerName)));
        vFilerSconOps7ModeMap.put(vFilerName, new OnTapScon7ModeOps(vFilerZapiRunners.get(vFilerName)));
    }

    public ZapiRunner7Mode getZapiRunner() {
        return zapiRunner;
    }

    public String getSystemName() {
        return systemName;
    }

    /**
     * Returns the live map, not a copy, so changes a caller makes show up in this cache; the other
     * map getters behave the same way.
     */
    public Map<String, ZapiRunner7Mode> getvFilerZapiRunners() {
        return vFilerZapiRunners;
    }

    public OnTapGeneric7ModeOps getGenericOps7Mode() {
        return genericOps7Mode;
    }

    public Map<String, OnTapGeneric7ModeOps> getvFilerGenericOps7ModeMap() {
        return vFilerGenericOps7ModeMap;
    }

    public OnTapWafl7ModeOps getWaflOps7Mode() {
        return waflOps7Mode;
    }

    public Map<String, OnTapWafl7ModeOps> getvFilerWaflOps7ModeMap() {
        return vFilerWaflOps7ModeMap;
    }

    public OnTapDpg7ModeOps getDpgOps7Mode() {
        return dpgOps7Mode;
    }

    public Map<String, OnTapDpg7ModeOps> getvFilerDpgOps7ModeMap() {
        return vFilerDpgOps7ModeMap;
    }

    public OnTapNfs7ModeOps getNfsOps7Mode() {
        return nfsOps7Mode;
    }

    public Map<String, OnTapNfs7ModeOps> getvFilerNfsOps7ModeMap() {
        return vFilerNfsOps7ModeMap;
    }

    public final OnTapScon7ModeOps getSconOps7Mode() {
        return sconOps7Mode;
    }

    public String getHost() {
        return host;
    }

    public String getAdminUser() {
        return adminUser;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Changes only the stored field. The host-level runner and ops built in the constructor keep
     * the host they were created with.
     */
    public void setHost(String host) {
        this.host = host;
    }

    public void setAdminUser(String adminUser) {
        this.adminUser = adminUser;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
