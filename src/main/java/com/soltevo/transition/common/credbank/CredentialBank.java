/*
 * Keeps login credentials per host name in an in-memory map and mirrors that map to a JSON file in
 * the data directory. After injection, the container calls load to read the file and decrypt the
 * saved passwords back into memory. Every successful add of a new host, modify and remove then
 * rewrites the whole file through save, encrypting each password on the way out. When validation
 * is requested for ONTAP entries, the host is logged in to through OntapZapiRunner first, the
 * clustered or 7-mode subtype is recorded, and clustered hosts must pass an admin-rights check.
 * The device lists are built from those recorded subtypes.
 */
package com.soltevo.transition.common.credbank;

import com.soltevo.ontap.api.security.SecurityLoginAccountInfo;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.credbank.exception.HostApiException;
import com.soltevo.transition.common.credbank.exception.HostAuthenticationException;
import com.soltevo.transition.common.encryption.EncryptionProvider;
import com.soltevo.transition.common.option.OptionValueStore;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.zapirunner.OntapZapiRunner;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CredentialBank {

    private static final Logger LOGGER = LoggerFactory.getLogger(CredentialBank.class);

    /**
     * The SSLSocketFactory instance for outbound connections
     */
    private SSLSocketFactory outboundSslSocketFactory;

    /**
     * The HostnameVerifier instance for outbound connections
     */
    private HostnameVerifier outboundHostnameVerifier;

    /**
     * Keyed by the host name exactly as given, so different spellings of one host are separate
     * entries. Hashtable throws NullPointerException for a null key in get, put and remove, so a
     * null host name fails that way rather than with a bank error.
     */
    private final transient Map<String, Credentials> bank = new Hashtable<>();

    /**
     * Name of the file under the data directory that keeps the bank across restarts, passwords encrypted.
     */
    private static final String BANK_FILE_NAME = "credential-bank.json";

    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Inject
    private EncryptionProvider encryptionProvider;

    @Inject
    private OptionValueStore optionValueStore;

    /**
     * Reads the bank that an earlier run of the server saved.
     */
    @PostConstruct
    synchronized void load() throws IOException {
        File bankFile = getBankFile();
        if (bankFile.exists()) {
            // Reads the whole file as a host-to-Credentials map. A malformed file makes load throw
            // IOException, which fails the bean's initialisation.
            Map<String, Credentials> saved = MAPPER.readValue(bankFile, new TypeReference<Map<String, Credentials>>() {
            });
            for (Entry<String, Credentials> entry : saved.entrySet()) {
                // The file holds encrypted passwords, so each one is decrypted in place before its
                // entry joins the bank.
                entry.getValue().setPasswd(encryptionProvider.decrypt(entry.getValue().getPasswd()));
                this.bank.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Writes the bank to the data directory, passwords encrypted. A bank that was not made by the server's
     * container (no encryption provider) is kept in memory only.
     */
    private void save() throws CredentialBankException {
        if (encryptionProvider == null) {
            return;
        }
        // Builds a separate map instead of encrypting in place. The live bank keeps plaintext
        // passwords, and only the copy written to disk carries ciphertext.
        Map<String, Credentials> saved = new Hashtable<>();
        for (Entry<String, Credentials> entry : this.bank.entrySet()) {
            Credentials credentials = entry.getValue();
            // Copies all five fields of the entry into a new object, swapping the password for its
            // encrypted form.
            saved.put(entry.getKey(), new Credentials(credentials.getUserName(), encryptionProvider.encrypt(credentials.getPasswd()))
                    .withSystemType(credentials.getSystemType())
                    .withSystemSubType(credentials.getSystemSubType())
                    .withImportInventory(credentials.isImportInventory()));
        }
        File bankFile = getBankFile();
        try {
            // Creates the data directory on first use. The result of mkdirs is ignored, so a
            // directory that cannot be made surfaces as the IOException from writeValue.
            bankFile.getParentFile().mkdirs();
            MAPPER.writeValue(bankFile, saved);
        } catch (IOException e) {
            // The in-memory change made before save is not rolled back, so after this exception
            // memory and file differ until the next successful save.
            throw new CredentialBankException(ErrorEnum.E_INTERNAL_ERROR.getCode(), e.getMessage(), e);
        }
    }

    private File getBankFile() {
        // The directory is looked up through the option store on each call, not cached, so load
        // and save follow the current DATA_DIR value.
        return new File(TransitionEnvironmentProperties.DATA_DIR.get(optionValueStore), BANK_FILE_NAME);
    }

    /**
     * Only stored and returned: no method of the bank uses this factory or the hostname verifier.
     */
    public SSLSocketFactory getOutboundSslSocketFactory() {
        return outboundSslSocketFactory;
    }

    public void setOutboundSslSocketFactory(SSLSocketFactory outboundSslSocketFactory) {
        this.outboundSslSocketFactory = outboundSslSocketFactory;
    }

    public HostnameVerifier getOutboundHostnameVerifier() {
        return outboundHostnameVerifier;
    }

    public void setOutboundHostnameVerifier(HostnameVerifier outboundHostnameVerifier) {
        this.outboundHostnameVerifier = outboundHostnameVerifier;
    }

    /**
     * Returns the live map, not a copy. Entries put or removed through it reach the file only when
     * a later add, modify or remove calls save.
     */
    public Map<String, Credentials> getBank() {
        return this.bank;
    }

    /**
     * New Credentials default to the ONTAP type, so with validate true this path always logs in to
     * the host before storing.
     */
    public void addCredentials(String hostName, String userName, String passwd) throws CredentialBankException {
        addCredentials(hostName,
                new Credentials()
                        .withPasswd(passwd)
                        .withUserName(userName),
                true);
    }

    public void addCredentials(String hostName, Credentials credentials) throws CredentialBankException {
        addCredentials(hostName, credentials, true);
    }

    public void addCredentials(String hostName, Credentials credentials, boolean validate) throws CredentialBankException {
        // Checked before taking the lock. Null, empty and whitespace-only names are rejected here
        // with the host-name-empty error.
        if (StringUtils.isBlank(hostName)) {
            throw new CredentialBankException(ErrorEnum.E_HOST_NAME_EMPTY.getCode(),
                    MsgKey.CREDBANK_HOST_NAME_EMPTY.localize(""));

        }
        // Lookup and insert share one lock, so two threads adding the same new host cannot both
        // take the insert branch.
        synchronized (this) {

            Credentials bankCred = this.bank.get(hostName);
            if (null == bankCred) {
                // Only ONTAP entries are checked against the host; other system types are stored
                // as given, whatever validate says.
                if (validate && SystemType.ONTAP == credentials.getSystemType()) {
                    // A failed login or rights check throws here, before anything is stored. On
                    // success it also writes the subtype and type into credentials, so those
                    // values reach the bank.
                    validateAuthorization(hostName, credentials);
                }
                // Entries stored through this method never hold a null password; null becomes the
                // empty string.
                if (credentials.getPasswd() == null) {
                    credentials.setPasswd("");
                }
                // The caller's own object is stored. Later changes the caller makes to it show up
                // in memory but are not saved.
                this.bank.put(hostName, credentials);
                save();
                LOGGER.info("Added hostname='" + hostName + "' and user='" + credentials.getUserName() + "' entry to the credential bank");
            } else {
                LOGGER.info("Hostname='" + hostName + "' already exists in credential bank. Modifying existing entry in the credential bank");
                // modifyCredentials repeats the lookup and validation under the same lock. Java
                // monitors are reentrant, so taking the lock again here does not block.
                modifyCredentials(hostName, credentials, validate);
            }
        }
    }

    /**
     * Adds (or replaces) the credentials of an ONTAP system after logging in to it with them.
     */
    public void addOntapSystemWithValidation(String hostName, String userName, String passwd)
            throws CredentialBankException {
        addCredentials(hostName, new Credentials(userName, passwd).withSystemType(SystemType.ONTAP), true);
    }

    /**
     * Adds (or replaces) the credentials of an ONTAP system as given, without contacting it.
     */
    public void addOntapSystemWithNoValidation(String hostName, Credentials credentials)
            throws CredentialBankException {
        // withSystemType changes the caller's object and returns it, so the caller's Credentials
        // becomes ONTAP too. With no validation no subtype is set, so unless the caller set one,
        // this host appears in neither device list.
        addCredentials(hostName, credentials.withSystemType(SystemType.ONTAP), false);
    }

    /**
     * Returns the stored object itself, so edits to it change the bank entry in memory without a
     * save.
     */
    public Credentials getCredentials(String hostName) throws CredentialBankException {
        Credentials bankCredentials;
        synchronized (this) {
            bankCredentials = this.bank.get(hostName);
            if (null == bankCredentials) {
                throw new CredentialBankException(ErrorEnum.E_NO_ENTRY.getCode(),
                        MsgKey.CREDBANK_HOST_NOT_FOUND.localize(hostName));
            }
        }
        return bankCredentials;
    }

    public Credentials getCredentials(String hostName, String hostType) throws CredentialBankException {
        Credentials bankCredentials;
        synchronized (this) {
            bankCredentials = this.bank.get(hostName);
            if (null == bankCredentials) {
                throw new CredentialBankException(ErrorEnum.E_NO_ENTRY.getCode(),
                        MsgKey.CREDBANK_HOST_NOT_FOUND.localize(hostName));
            }
            // Compares hostType with the enum's lower-case string form, for example "linux". An
            // entry of another type, or of no type, gets the same not-found error as a missing
            // host.
            if (bankCredentials != null && (bankCredentials.getSystemType() == null
                    || !hostType.equals(bankCredentials.getSystemType().getSystemTypeString()))) {
                throw new CredentialBankException(ErrorEnum.E_NO_ENTRY.getCode(),
                        MsgKey.CREDBANK_HOST_NOT_FOUND.localize(hostName));
            }
        }
        return bankCredentials;
    }

    public Collection<String> getAllSystems() throws CredentialBankException {
        Collection<String> bankCredentials;
        synchronized (this) {
            // keySet is a live view backed by the bank, not a snapshot. Later adds and removes
            // show through the returned collection, and removing a key from it removes that host
            // from memory.
            bankCredentials = this.bank.keySet();
            if (null == bankCredentials) {
                throw new CredentialBankException(ErrorEnum.E_NO_ENTRY.getCode(),
                        MsgKey.CREDBANK_HOST_NOT_FOUND.localize(""));
            }
        }
        return bankCredentials;
    }

    /**
     * A null host name throws NullPointerException from Hashtable.get instead of returning false.
     */
    public boolean doesHostHaveCredentials(String hostName) {

        synchronized (this) {
            boolean exists = true;
            Credentials bankCredentials = this.bank.get(hostName);
            if (null == bankCredentials) {
                exists = false;
            }

            return exists;
        }
    }

    /**
     * Builds ONTAP-typed credentials and always validates them. Unlike the add overload, an absent
     * host fails with the not-found error instead of being added.
     */
    public Credentials modifyCredentials(String hostName, String userName, String passwd) throws CredentialBankException {
        Credentials credentials = new Credentials()
                .withPasswd(passwd)
                .withUserName(userName);

        return modifyCredentials(hostName, credentials, true);
    }

    public Credentials modifyCredentials(String hostName, Credentials credentials) throws CredentialBankException {

        return modifyCredentials(hostName, credentials, true);
    }

    /**
     * Modifies an existing credential set with new values. Only modifies the host
     * provided; if the host does not exist the credentials will not be added to the bank.
     *
     * @param hostName    The IP address or hostname as identifies the host
     * @param credentials The credentials
     * @param validate    Whether ONTAP credentials are validated against the host first
     * @return The old credential set
     * @throws CredentialBankException
     */
    public Credentials modifyCredentials(String hostName, Credentials credentials, boolean validate)
            throws CredentialBankException {
        Credentials bankCredentials;
        synchronized (this) {
            bankCredentials = this.bank.get(hostName);
            if (null == bankCredentials) {
                throw new CredentialBankException(ErrorEnum.E_NO_ENTRY.getCode(),
                        MsgKey.CREDBANK_HOST_NOT_FOUND.localize(hostName));
            }

            if (validate && SystemType.ONTAP == credentials.getSystemType()) {
                validateAuthorization(hostName, credentials);
            }
            if (credentials.getPasswd() == null) {
                credentials.setPasswd("");
            }
            // The new object replaces the old one as a whole. Fields the caller left unset, such
            // as the import flag, are not carried over from the old entry.
            this.bank.put(hostName, credentials);
            save();
            LOGGER.info("modifyCredentials succeded. hostname: '" + hostName + "' "
                    + "old username: '" + bankCredentials.getUserName() + "' "
                    + "new username: '" + credentials.getUserName() + "'");
        }
        // The replaced entry is returned still holding its plaintext password, so callers can
        // compare old and new values.
        return bankCredentials;
    }

    public Credentials removeCredentials(String hostName) throws CredentialBankException {
        Credentials credentials;
        synchronized (this) {

            credentials = this.bank.get(hostName);
            if (null == credentials) {
                throw new CredentialBankException(ErrorEnum.E_NO_ENTRY.getCode(),
                        MsgKey.CREDBANK_HOST_NOT_FOUND.localize(hostName));
            }

            // Removed from memory before save. If save throws, the host is gone from memory but
            // still in the file, and the next load brings it back.
            this.bank.remove(hostName);
            save();
            LOGGER.info("Removed credential entry of host '" + hostName + "with user name '" + credentials.getUserName() + "'.");

        }
        return credentials;
    }

    /**
     * Attempts to authenticate a system against ONTAP API..
     *
     * @param hostName   The IP address or hostname as identifies the host; this field may not be empty or blank
     * @param userName   The remote system username
     * @param passwd     The remote system password
     * @return true
     * @throws CredentialBankException
     */
    public boolean validateHost(String hostName, String userName, String passwd) throws CredentialBankException {
        try {
            // Success means only that the OntapZapiRunner constructor returned without throwing
            // ZapiExecutionException. The runner is discarded, and no rights check or bank update
            // happens.
            new OntapZapiRunner(hostName, userName, passwd);

        } catch (ZapiExecutionException e) {
            throw new HostApiException(MsgKey.CREDBANK_UNEXPECTED_ERROR.localize(hostName), e);
        }
        return true;
    }

    /**
     * Attempts to authenticate and authorise (ontap) system with given credentials.
     *
     * @param hostName   The IP address or hostname as identifies the host; this field may not be empty or blank
     * @param credentials   The credentials
     * @return true on success.
     * @throws CredentialBankException
     */
    public boolean validateAuthorization(String hostName, Credentials credentials) throws CredentialBankException {

        try {
            // Any ZapiExecutionException raised outside the nested C-mode block ends in the outer
            // catch as HostApiException.
            OntapZapiRunner ontapZapiRunner = new OntapZapiRunner(hostName, credentials.getUserName(), credentials.getPasswd());

            // The version decides the subtype below. A null reply fails validation before any
            // subtype is set.
            StorageSystemVersion storageSystemVersion = ontapZapiRunner.getStorageSystemVersion();
            if (storageSystemVersion == null) {
                LOGGER.error("validateHost: '" + hostName + "' " + "validation failed. "
                        + "Reason: Empty version response");
                throw new HostApiException(MsgKey.CREDBANK_UNEXPECTED_ERROR.localize(hostName));
            }
            //Determine if the system is 7-mode or C-mode
            if (storageSystemVersion.isClustured()) {
                // Device is C-mode
                credentials.setSystemSubType(OnTapSystemType.C_MODE);

                try {
                    if (!verifyCmodeRights(hostName, credentials.getUserName(), ontapZapiRunner)) {
                        // Missing rights raise HostAuthenticationException, while ZAPI failures
                        // become HostApiException, so callers see two distinct exception types.
                        throw new HostAuthenticationException(MsgKey.CREDBANK_HOST_INSUFFICIENT_AUTHORIZATION.localize(credentials.getUserName()));
                    }
                } catch (ZapiExecutionException e) {
                    LOGGER.error("validateHost: '" + hostName + "' " + "validation failed. "
                            + "Reason: " + e.getMessage());
                    throw new HostApiException(MsgKey.CREDBANK_UNEXPECTED_ERROR.localize(hostName), e);
                }
            } else {
                // Device is 7-mode
                credentials.setSystemSubType(OnTapSystemType.SEVEN_MODE);
            }
        } catch (ZapiExecutionException e) {
            throw new HostApiException(MsgKey.CREDBANK_UNEXPECTED_ERROR.localize(hostName), e);
        }

        // Reached only when every check passed. Add and modify call this only for ONTAP entries,
        // so for them the type is unchanged; a direct caller gets the type set to ONTAP.
        credentials.setSystemType(SystemType.ONTAP);
        return true;
    }

    private boolean verifyCmodeRights(String hostName,
                                      String userName,
                                      OntapZapiRunner ontapZapiRunner) throws CredentialBankException, ZapiExecutionException {
        // When the environment allows non-admin cluster roles, no account lookup is made and any
        // user passes.
        if (TransitionEnvironmentProperties.getInstance().isAllowNonAdminClusterRoleEnabled()) {
            return true;
        } else {

            // The user needs a qualifying login for each of these two applications.
            List<String> mandatoryApplicationList = Arrays.asList("console", "ontapi");
            OnTapGenericCModeOps cModeOutboundOps = new OnTapGenericCModeOps(new ZapiRunnerCMode(ontapZapiRunner, hostName));
            // The account lookup below is made for this user against the cluster's admin Vserver
            // name, read here.
            String adminVserverName = cModeOutboundOps.getClusterAdminVserverInfo().getVserverName();

            List<SecurityLoginAccountInfo> accountInfoList =
                    cModeOutboundOps.fetchSecurityLoginAccountInfoList(userName, adminVserverName);

            int filteredResultCount = 0;

            for (SecurityLoginAccountInfo accountInfo : accountInfoList) {
                if (mandatoryApplicationList.contains(accountInfo.getApplication())
                        && !accountInfo.isLocked()
                        && StringUtils.equals(accountInfo.getRoleName(), "admin")
                        && StringUtils.equals(accountInfo.getAuthenticationMethod(), "password")) {
                    filteredResultCount++;
                }
            }

            // Passes only when the number of matching accounts equals the list size, 2. For
            // example, unlocked admin password logins for console and ontapi count 2 and pass; if
            // the ontapi login is locked, the count is 1 and the check fails.
            return filteredResultCount == mandatoryApplicationList.size();
        }
    }


    /**
     * Attempts to authenticate a system against ONTAP API after retrieving the stored username and
     * password.
     * <p/>
     *
     * @param hostName The IP address or hostname as identifies the host; this field may not be empty or blank
     * @return the validation result
     * @throws CredentialBankException
     */
    public boolean validateHost(String hostName) throws CredentialBankException {
        // The stored credentials are read first, so an unknown host fails with the not-found error
        // before any connection is tried. Only the login is tested, not the admin rights.
        Credentials credentials = getCredentials(hostName);
        return validateHost(hostName, credentials.getUserName(), credentials.getPasswd());
    }

    public List<String> get7ModeDevicesFrmCredBank() {

        // Keeps hosts typed ONTAP whose subtype validation recorded as 7-mode. Entries never
        // validated have no subtype and are left out.
        List<String> deviceList = new ArrayList<>();
        for (Entry<String, Credentials> device : this.bank.entrySet()) {
            if ((device.getValue().getSystemType() == SystemType.ONTAP)
                    && (OnTapSystemType.SEVEN_MODE == device.getValue().getSystemSubType())) {
                deviceList.add(device.getKey());
            }

        }
        return deviceList;
    }

    public List<String> getAllCModeDeviceList() {
        List<String> cModeDeviceList;
        synchronized (this) {
            // The list is built fresh under the lock, so the caller gets a snapshot that later
            // bank changes do not affect.
            cModeDeviceList = new ArrayList<>();
            Collection<Entry<String, Credentials>> bankCredentials = this.bank.entrySet();
            for (Iterator<Entry<String, Credentials>> iterator = bankCredentials.iterator(); iterator.hasNext(); ) {
                Entry<String, Credentials> entrySet = iterator.next();
                // Requires both the ONTAP type and the C-mode subtype. Since an entry has a single
                // subtype, a host appears in at most one of the two device lists.
                if ((SystemType.ONTAP == entrySet.getValue().getSystemType()) && (OnTapSystemType.C_MODE == entrySet.getValue().getSystemSubType())) {
                    cModeDeviceList.add(entrySet.getKey());
                }

            }

        }
        return cModeDeviceList;
    }
}
