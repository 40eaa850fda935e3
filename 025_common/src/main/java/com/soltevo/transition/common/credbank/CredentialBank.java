package com.soltevo.transition.common.credbank;

import com.soltevo.autozapi.ApiException;
import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.autozapi.client.ApiAuthenticationException;
import com.soltevo.autozapi.client.ApiProtocolException;
import com.soltevo.autozapi.client.ApiTimeoutException;
import com.soltevo.autozapi.client.ZapiRunner;
import com.soltevo.autozapi.client.ZapiTarget;
import com.soltevo.common.util.StringUtils;
import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.system.SystemGetVersionRequest;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.credbank.exception.HostApiException;
import com.soltevo.transition.common.credbank.exception.HostAuthenticationException;
import com.soltevo.transition.common.credbank.exception.HostProtocolException;
import com.soltevo.transition.common.credbank.exception.HostTimeoutException;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.zapirunner.ZapiRunnerUtil;

import java.util.Hashtable;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Remembers hosts and their credentials, with a reference count per host entry. Passwords are
 * stored in plain text, since the credential bank has to hand them out again to log in to the
 * hosts.
 */
public final class CredentialBank {

    private static final Logger LOGGER = LoggerFactory.getLogger(CredentialBank.class);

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

    private final transient Map<String, Credentials> bank = new Hashtable<>();

    private SSLSocketFactory outboundSslSocketFactory;

    private HostnameVerifier outboundHostnameVerifier;

    public Map<java.lang.String, Credentials> getBank() {
        return bank;
    }

    /**
     * Adds or increases reference count of a credential entry. hostName: The unique host-name for
     * which the credentials should be stored. userName: User name which is
     * to be paired with the host. passwd: Password which should be associated with the provided
     * pair of host and user names. If an entry with the same hostName and userName was
     * added/created by this method previously without decreasing it's reference count, the
     * reference count is simply increased by one. If an entry with the same hostName, but different
     * userName was added/created by this method, invoking this method with that same hostName as
     * parameter returns an error.
     * @throws CredentialBankException if the host name is blank or the host is paired with a
     *         different user
     */
    public void addCredentials(String hostName, String userName, String passwd)
        throws CredentialBankException {
        addCredentials(hostName, new Credentials().withPasswd(passwd).withUserName(userName));
    }

    public void addCredentials(String hostName, Credentials credentials)
        throws CredentialBankException {
        if (StringUtils.isBlank(hostName)) {
            throw new CredentialBankException(ErrorEnum.E_HOST_NAME_EMPTY.getCode(),
                                              MsgKey.CREDBANK_HOST_NAME_EMPTY.localize(""));
        }
        // The check-then-put on the shared map must be atomic, otherwise two callers adding the
        // same new host could both see no entry and both store theirs.
        synchronized (this) {
            // A null host name passes the blank check only if isBlank treats null as blank;
            // Hashtable rejects null keys.
            Credentials bankCred = bank.get(hostName);
            if (null == bankCred) {
                bank.put(hostName, credentials);
                credentials.incrRefCnt();
                LOGGER.info("Added hostname='" + hostName + "' and user='"
                                + credentials.getUserName() + "' entry to the credential bank");
            } else {
                // A host maps to exactly one user name; a second user for the same host is
                // rejected and the count is left unchanged.
                if (!bankCred.getUserName().equals(credentials.getUserName())) {
                    throw new CredentialBankException(ErrorEnum.E_HOST_IS_PAIRED_WITH_DIFFERENT_USER.getCode(),
                                                      MsgKey.CREDBANK_HOST_HAS_CREDENTIALS.localize(hostName));
                }

                LOGGER.debug("Current ref count: " + bankCred.getRefCnt());
                // The increment lands on the stored entry before it is replaced; modifyCredentials
                // then copies that raised count onto the new object, so the count survives the
                // swap.
                bankCred.incrRefCnt();

                try {
                    // The entry is replaced with the caller's object, so a matching add also
                    // updates the stored password. Failure is only logged and the method returns
                    // quietly, but the count has already been raised.
                    modifyCredentials(hostName, credentials);
                } catch (CredentialBankException cb) {
                    LOGGER.error("Unexpected error", cb);
                    return;
                }
                LOGGER.info("Incremented reference count for entry hostname='" + hostName
                                + "' and user='" + credentials.getUserName() + "'");
            }
        }
    }

    /**
     * Returns the credentials stored for the given host.
     * @param hostName host to look up
     * @return Credentials stored for the host
     * @throws CredentialBankException if no entry exists for the host
     */
    public Credentials getCredentials(String hostName) throws CredentialBankException {

        // The same lock guards every read and write here, so a lookup sees either the old entry or
        // its full replacement.
        synchronized (this) {
            Credentials bankCredentials = bank.get(hostName);
            if (null == bankCredentials) {
                throw new CredentialBankException(ErrorEnum.E_NO_ENTRY.getCode(),
                                                  MsgKey.CREDBANK_HOST_NOT_FOUND.localize(hostName));
            }
            return bankCredentials;
        }
    }

    public boolean doesHostHaveCredentials(String hostName) {

        synchronized (this) {
            boolean exists = true;

            Credentials bankCredentials = bank.get(hostName);
            if (null == bankCredentials) {
                exists = false;
            }
            return exists;
        }
    }

    /**
     * Modifies username and password associated with givan hostName to the given username and
     * password. Returns old values under that same hostName.
     * @param hostName host whose entry is modified
     * @param userName new user name
     * @param passwd new password
     * @return Credentials previously stored for the host
     * @throws CredentialBankException if no entry exists for the host
     */
    public Credentials modifyCredentials(String hostName, String userName, String passwd)
        throws CredentialBankException {
        return modifyCredentials(hostName, new Credentials().withPasswd(passwd).withUserName(userName));
    }

    /**
     * Modifies username and password associated with givan hostName to the given username and
     * password. Returns old values under that same hostName.
     * @param hostName host whose entry is modified
     * @param credentials new credentials; they take over the reference count of the old entry
     * @return Credentials previously stored for the host
     * @throws CredentialBankException if no entry exists for the host
     */
    public Credentials modifyCredentials(String hostName, Credentials credentials)
        throws CredentialBankException {

        LOGGER.debug("Current ref count: " + credentials.getRefCnt());

        synchronized (this) {
            Credentials bankCredentials = bank.get(hostName);
            if (null == bankCredentials) {
                throw new CredentialBankException(ErrorEnum.E_NO_ENTRY.getCode(),
                                                  MsgKey.CREDBANK_HOST_NOT_FOUND.localize(hostName));
            } else {
                // The new object takes over the old reference count, so modifying credentials
                // never changes how many holders the host has.
                credentials.setRefCount(bankCredentials.getRefCount());
                bank.put(hostName, credentials);
                LOGGER.info("modifyCredentials succeded. hostname: '"
                                + hostName
                                + "' old username: '"
                                + bankCredentials.getUserName()
                                + "' new username: '" + credentials.getUserName() + "'");
            }
            // Returns the replaced entry, not the new one, as described above.
            return bankCredentials;
        }
    }

    public Credentials removeCredentials(String hostName) throws CredentialBankException {
        synchronized (this) {
            Credentials credentials = bank.get(hostName);
            if (null == credentials) {
                throw new CredentialBankException(ErrorEnum.E_NO_ENTRY.getCode(),
                                                  MsgKey.CREDBANK_HOST_NOT_FOUND.localize(hostName));
            }
            LOGGER.debug("Current ref count: " + credentials.getRefCnt());
            // A count of 1 means this is the last holder, so the entry is dropped instead of going
            // to zero. With count 3, two removals leave 1 and the third removes the entry.
            if (credentials.getRefCnt() == 1) {
                bank.remove(hostName);
                LOGGER.info("Removed credential entry of host '" + hostName + "with user name '"
                                + credentials.getUserName() + "'.");
            } else {
                credentials.decrRefCnt();
                LOGGER.info("Decremented reference count for host '" + hostName
                                + "with user name '" + credentials.getUserName() + "'.");
            }
            // Returns the entry even after it was removed from the map, so callers still get its
            // user and password.
            return credentials;
        }
    }

    public boolean validateHost(String hostName, String userName, String passwd)
        throws HostAuthenticationException,
        HostTimeoutException,
        HostProtocolException,
        HostApiException {

        ZapiRunner runner = null;
        LOGGER.info("optionValueStore injected value: " + TransitionOptionValueStore.getOptionValueStore());
        boolean httpsEnabled =
            TransitionEnvironmentProperties.ONTAP_HTTPS_ENABLED.get(TransitionOptionValueStore.getOptionValueStore()).booleanValue();
        boolean httpEnabled =
            TransitionEnvironmentProperties.ONTAP_HTTP_ENABLED.get(TransitionOptionValueStore.getOptionValueStore()).booleanValue();
        // Both protocols off leaves no way to reach the host, so validation fails before any
        // connection is tried.
        if ((httpsEnabled == false) && (httpEnabled == false)) {
            throw new RuntimeException("Neither HTTP or HTTPS enabled");
        }
        LOGGER.info("Trust store: outboundSslSocketFactory value >>> "
                        + outboundSslSocketFactory);
        LOGGER.info("Trust store: outboundHostnameVerifier value >>> "
                        + outboundHostnameVerifier);
        // HTTPS takes precedence when both are enabled; the socket factory and hostname verifier
        // apply only to HTTPS and are passed as null for HTTP.
        runner =
            ZapiRunnerUtil.getZapiRunnerFactory()
                .createZapiRunner(com.soltevo.autozapi.client.ZapiTarget.builder()
                                      .withHost(hostName)
                                      .withUserName(userName)
                                      .withPassword(passwd)
                                      .withTargetType(ZapiTarget.TargetType.FILER)
                                      .useProtocol(httpsEnabled ? ZapiTarget.Protocol.HTTPS
                                                       : ZapiTarget.Protocol.HTTP)
                                      .withSslFactory(httpsEnabled ? outboundSslSocketFactory
                                                          : null)
                                      .withHostnameVerifier(httpsEnabled ? outboundHostnameVerifier
                                                                : null).build())
                .withConnectTimeout((int) TransitionEnvironmentProperties.ONTAP_CONNECT_API_TIMEOUT.get(TransitionOptionValueStore.getOptionValueStore()).getMillis())
                .withReadTimeout((int) TransitionEnvironmentProperties.ONTAP_READ_API_TIMEOUT.get(TransitionOptionValueStore.getOptionValueStore()).getMillis());
        try {
            // A version request is a cheap call that needs a login, so success proves both that
            // the host is reachable and that the credentials are accepted.
            runner.run((APIRequest) new SystemGetVersionRequest());
            return true;
        } catch (ApiAuthenticationException auth) {
            logHostValidationFailed(hostName, auth);
            throw new HostAuthenticationException(MsgKey.CREDBANK_HOST_AUTHENTICATION_FAILED.localize(hostName),
                                                  auth);
        } catch (ApiTimeoutException timeout) {
            logHostValidationFailed(hostName, timeout);
            throw new HostTimeoutException(MsgKey.CREDBANK_HOST_TIME_OUT.localize(hostName),
                                           timeout);
        } catch (ApiProtocolException prot) {
            logHostValidationFailed(hostName, prot);
            throw new HostProtocolException(MsgKey.CREDBANK_HOST_NOT_REACHABLE.localize(hostName),
                                            prot);
        } catch (ApiExecutionException execut) {
            logHostValidationFailed(hostName, execut);
            throw new HostApiException(MsgKey.CREDBANK_UNEXPECTED_ERROR.localize(hostName),
                                       execut);
        } catch (ApiException ex) {
            logHostValidationFailed(hostName, ex);
            throw new HostApiException(MsgKey.CREDBANK_UNEXPECTED_ERROR.localize(hostName), ex);
        }
    }

    /**
     * Validates host with stored {@link Credentials}.
     * @param hostName identifies the host entry in the credential bank
     * @return true, when the stored credentials are accepted by the host.
     * @throws CredentialBankException if no credentials with given hostName found, or the
     *         validation fails.
     */
    public boolean validateHost(String hostName) throws CredentialBankException {
        // Throws CredentialBankException before any connection is tried when the host has no
        // entry.
        Credentials credentials = getCredentials(hostName);
        return validateHost(hostName, credentials.getUserName(), credentials.getPasswd());
    }

    private void logHostValidationFailed(String hostName, ApiException apiException) {
        LOGGER.error("validateHost: '" + hostName + "' validation failed. Reason: "
                         + apiException.getMessage());
    }
}
