package com.soltevo.transition.collect.config.sevenmode;

import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapNfs7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapScon7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapWafl7ModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * Class encapsulating the 7 mode zapi runners and ontap ops
 *
 */
public class ZapiRunnersCache {

    /** The zapi runner. */
    private final transient ZapiRunner7Mode zapiRunner;
    /** The system name. */
    private final transient String systemName;
    /** vFiler zapi runner map. */
    private final transient Map<String, ZapiRunner7Mode> vFilerZapiRunners = new HashMap<>();

    /** The generic ops 7 mode. */
    private final transient OnTapGeneric7ModeOps genericOps7Mode;
    /** The vFiler generic ops 7 mode map. */
    private final transient Map<String, OnTapGeneric7ModeOps> vFilerGenericOps7ModeMap = new HashMap<>();

    /** The wafl ops 7 mode. */
    private final transient OnTapWafl7ModeOps waflOps7Mode;
    /** The vFiler wafl ops 7 mode map. */
    private final transient Map<String, OnTapWafl7ModeOps> vFilerWaflOps7ModeMap = new HashMap<>();

    /** The dpg ops 7 mode. */
    private final transient OnTapDpg7ModeOpsFixed dpgOps7Mode;
    /** The vFiler dpg ops 7 mode map. */
    private final transient Map<String, OnTapDpg7ModeOpsFixed> vFilerDpgOps7ModeMap = new HashMap<>();

    /** The nfs ops 7 mode. */
    private final transient OnTapNfs7ModeOps nfsOps7Mode;
    /** The vFiler nfs ops 7 mode map. */
    private final transient Map<String, OnTapNfs7ModeOps> vFilerNfsOps7ModeMap = new HashMap<>();

    /** The scon ops 7 mode. */
    private final transient OnTapScon7ModeOps sconOps7Mode;
    /** The vFiler scon ops 7 mode map. */
    private final transient Map<String, OnTapScon7ModeOps> vFilerSconOps7ModeMap = new HashMap<>();

    /** The host. */
    private String host;

    /** The admin user. */
    private String adminUser;

    /** The password. */
    private String password;

    /**
     * Instantiates a new zapi runners cache.
     *
     * @param host      the host
     * @param adminUser the admin user
     * @param password  the password
     * @throws CredentialBankException the credential bank exception
     * @throws ZapiExecutionException
     */
    public ZapiRunnersCache(String host, String adminUser,
            String password) throws CredentialBankException, ZapiExecutionException {
        // Credentials are kept on the instance so create7ModeOpsForVFiler can later build runners
        // for the same host.
        this.host = host;
        this.adminUser = adminUser;
        this.password = password;
        // Credentials must be registered before the runner is built, since the runner is created
        // from the host name alone.
        CredentialBankFactory.getCredentialBank().addCredentials(host, adminUser, password);
        zapiRunner = new ZapiRunner7Mode(host);
        genericOps7Mode = new OnTapGeneric7ModeOps(zapiRunner);
        // This is a live call on the controller, so constructing the cache fails with
        // ZapiExecutionException if the system cannot be reached.
        systemName = genericOps7Mode.get7ModeSystemName();
        waflOps7Mode = new OnTapWafl7ModeOps(zapiRunner);
        // All ops objects share one runner, so they all talk to the same host with the same
        // credentials.
        dpgOps7Mode = new OnTapDpg7ModeOpsFixed(zapiRunner);
        nfsOps7Mode = new OnTapNfs7ModeOps(zapiRunner);
        sconOps7Mode = new OnTapScon7ModeOps(zapiRunner);
    }

    /**
     * Creates the Ops for vFilers.
     *
     * @param vFilerName the filer name
     * @throws CredentialBankException the credential bank exception
     * @throws ZapiExecutionException
     */
    public void create7ModeOpsForVFiler(String vFilerName) throws CredentialBankException, ZapiExecutionException {
        // Calling this twice with the same name replaces every entry for that vFiler with new
        // objects; the maps stay keyed identically.
        vFilerZapiRunners.put(vFilerName, new ZapiRunner7Mode(host, vFilerName));
        // Each ops object is built from the runner just stored, so all five maps point at the same
        // per-vFiler runner.
        vFilerGenericOps7ModeMap.put(vFilerName, new OnTapGeneric7ModeOps(vFilerZapiRunners.get(vFilerName)));
        vFilerWaflOps7ModeMap.put(vFilerName, new OnTapWafl7ModeOps(vFilerZapiRunners.get(vFilerName)));
        vFilerDpgOps7ModeMap.put(vFilerName, new OnTapDpg7ModeOpsFixed(vFilerZapiRunners.get(vFilerName)));
        vFilerNfsOps7ModeMap.put(vFilerName, new OnTapNfs7ModeOps(vFilerZapiRunners.get(vFilerName)));
        vFilerSconOps7ModeMap.put(vFilerName, new OnTapScon7ModeOps(vFilerZapiRunners.get(vFilerName)));
    }

    /**
     * Gets the zapi runner.
     *
     * @return the zapiRunner
     */
    public ZapiRunner7Mode getZapiRunner() {
        return zapiRunner;
    }

    /**
     * Gets the system name.
     *
     * @return system name
     */
    public String getSystemName() {
        return systemName;
    }

    /**
     * Gets the vFiler zapi runners.
     *
     * @return the vFilerZapiRunners
     */
    public Map<String, ZapiRunner7Mode> getvFilerZapiRunners() {
        // The live map is returned, so callers see vFilers added later and can change the cache
        // contents.
        return vFilerZapiRunners;
    }

    /**
     * Gets the generic ops 7 mode.
     *
     * @return the genericOps7Mode
     */
    public OnTapGeneric7ModeOps getGenericOps7Mode() {
        return genericOps7Mode;
    }

    /**
     * Gets the vFiler generic ops 7 mode map.
     *
     * @return the vFilerGenericOps7ModeMap
     */
    public Map<String, OnTapGeneric7ModeOps> getvFilerGenericOps7ModeMap() {
        return vFilerGenericOps7ModeMap;
    }

    /**
     * Gets the wafl ops 7 mode.
     *
     * @return the waflOps7Mode
     */
    public OnTapWafl7ModeOps getWaflOps7Mode() {
        return waflOps7Mode;
    }

    /**
     * Gets the vFiler wafl ops 7 mode map.
     *
     * @return the vFilerWaflOps7ModeMap
     */
    public Map<String, OnTapWafl7ModeOps> getvFilerWaflOps7ModeMap() {
        return vFilerWaflOps7ModeMap;
    }

    /**
     * Gets the dpg ops 7 mode.
     *
     * @return the dpgOps7Mode
     */
    public OnTapDpg7ModeOpsFixed getDpgOps7Mode() {
        return dpgOps7Mode;
    }

    /**
     * Gets the vFiler dpg ops 7 mode map.
     *
     * @return the vFilerDpgOps7ModeMap
     */
    public Map<String, OnTapDpg7ModeOpsFixed> getvFilerDpgOps7ModeMap() {
        return vFilerDpgOps7ModeMap;
    }

    /**
     * Gets the nfs ops 7 mode.
     *
     * @return the nfsOps7Mode
     */
    public OnTapNfs7ModeOps getNfsOps7Mode() {
        return nfsOps7Mode;
    }

    /**
     * Gets the vFiler nfs ops 7 mode map.
     *
     * @return the vFilerNfsOps7ModeMap
     */
    public Map<String, OnTapNfs7ModeOps> getvFilerNfsOps7ModeMap() {
        return vFilerNfsOps7ModeMap;
    }

    /**
     * Gets the scon ops 7 mode.
     *
     * @return the sconOps7Mode
     */
    public final OnTapScon7ModeOps getSconOps7Mode() {
        return sconOps7Mode;
    }

    /**
     * @return the host
     */
    public String getHost() {
        return host;
    }

    /**
     * @return the adminUser
     */
    public String getAdminUser() {
        return adminUser;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * @param host the host to set
     */
    public void setHost(String host) {
        // Changing host after construction affects only vFiler runners created afterwards; the
        // controller runner and system name keep the old host.
        this.host = host;
    }

    /**
     * @param adminUser the adminUser to set
     */
    public void setAdminUser(String adminUser) {
        this.adminUser = adminUser;
    }

    /**
     * @param password the password to set
     */
    public void setPassword(String password) {
        // The new password is not passed to the credential bank, so existing runners are
        // unaffected.
        this.password = password;
    }

}
