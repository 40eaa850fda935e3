package com.soltevo.transition.common.credbank;

import com.soltevo.autozapi.ApiException;
import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.autozapi.client.ApiAuthenticationException;
import com.soltevo.autozapi.client.ApiProtocolException;
import com.soltevo.autozapi.client.ApiTimeoutException;
import com.soltevo.autozapi.client.ZapiRunner;
import com.soltevo.autozapi.model.ApiFamily;
import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.security.SecurityLoginAccountInfo;
import com.soltevo.ontap.api.system.SystemGetVersionRequest;
import com.soltevo.ontap.api.system.SystemGetVersionResponse;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.credbank.exception.HostApiException;
import com.soltevo.transition.common.credbank.exception.HostAuthenticationException;
import com.soltevo.transition.common.credbank.exception.HostProtocolException;
import com.soltevo.transition.common.credbank.exception.HostTimeoutException;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerUtil;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Per-host store of credentials with reference counting. Each host maps to exactly one user.
 * Adding the same host and user again bumps the count, and removing an entry only drops it once
 * the count reaches one. Every access to the map is made inside synchronized(this), so callers
 * that lock on this instance serialize with it.
 */
public final class CredentialBank {
    private final static Logger LOGGER = LoggerFactory.getLogger(CredentialBank.class);

    /**
     * @return the outboundSslSocketFactory
     */
    public  SSLSocketFactory  getOutboundSslSocketFactory() {
        // May be null until the setter is called. Nothing in this class reads it.
        return outboundSslSocketFactory;
    }

    /**
     * @param outboundSslSocketFactory the outboundSslSocketFactory to set
     */
    public void setOutboundSslSocketFactory(SSLSocketFactory outboundSslSocketFactory) {
        this.outboundSslSocketFactory = outboundSslSocketFactory;
    }

    /**
     * @return the outboundHostnameVerifier
     */
    public HostnameVerifier getOutboundHostnameVerifier() {
        return outboundHostnameVerifier;
    }

    /**
     * @param outboundHostnameVerifier the outboundHostnameVerifier to set
     */
    public void setOutboundHostnameVerifier(HostnameVerifier outboundHostnameVerifier) {
        this.outboundHostnameVerifier = outboundHostnameVerifier;
    }

    /**
     * Keyed by host name. Any other spelling or IP address for the same host counts as a separate
     * entry.
     */
    private final transient Map<String, Credentials> bank =
        new Hashtable<String, Credentials>();

    private SSLSocketFactory outboundSslSocketFactory;

    private  HostnameVerifier outboundHostnameVerifier;


    /**
     * Gets the bank.
     *
     * @return the bank
     */
    public Map<String, Credentials> getBank() { return bank; }

    /**
     * Store credentials in bank. No password verification is done here, we assume the caller has
     * performed the verification if required. Note: if a duplicate hostname and user name is
     * added, the ref count of the existing entry is incremented and the credential object passed
     * in to the method replaces the one in the credential bank, keeping that ref count.
     *
     * @param hostName - Host name of host that the credentials will be used for.
     * @param userName - User name.
     * @param passwd - Password.
     * @throws CredentialBankException the credential bank exception
     */
    public void storeCredentials(String hostName, String userName, String passwd)
        throws CredentialBankException {
        addCredentials(hostName, userName, passwd, false);
    }

    /**
     * This method is used to add the credentials to the credential bank after validating the host
     * name, user name and password.
     *
     * @param hostName - Name of host to add to credential bank.
     * @param userName - User name to use.
     * @param passwd - Password.
     * @throws CredentialBankException the credential bank exception
     */
    public void addCredentials(String hostName, String userName, String passwd)
        throws CredentialBankException {
        addCredentials(hostName, userName, passwd, true);
    }

    /**
     * Add credentials to the bank.
     *
     * @param hostName - Name of host to add to credential bank.
     * @param userName - User name to use.
     * @param passwd - Password.
     * @param validate - If true, expects host plus credentials to be valid, validates and throws
     *        exception otherwise. If false, no validation occurs, credentials simply added.
     * @throws CredentialBankException the credential bank exception
     */
    public void addCredentials(String hostName, String userName, String passwd, boolean validate)
        throws CredentialBankException {
        addCredentials(hostName, new Credentials().withPasswd(passwd).withUserName(userName),
            validate);
    }

    /**
     * Add credentials to the bank.
     *
     * @param hostName - Name of host to add to credential bank.
     * @param credentials - credentials to add.
     * @param validate - If true, expects host plus credentials to be valid, validates and throws
     *        exception otherwise. If false, no validation occurs, credentials simply added.
     * @throws CredentialBankException the credential bank exception
     */
    public void addCredentials(String hostName, Credentials credentials, boolean validate)
        throws CredentialBankException {

        // Blank names are rejected before validation so that no remote call is made for them.
        if (StringUtils.isBlank(hostName))
            {
            throw new CredentialBankException(ErrorEnum.E_HOST_NAME_EMPTY.getCode(),
                MsgKey.CREDBANK_HOST_NAME_EMPTY.localize(""));
        }

        // Validation runs outside the lock because it makes a network call to the host. Two
        // concurrent adds for the same host can both pass validation, and the lock then decides
        // which one is stored first.
        if (validate)
            {
            validateAuthorization(hostName, credentials.getUserName(), credentials.getPasswd());
        }

        synchronized (this)
            {
            Credentials bankCred = bank.get(hostName);
            if (null == (bankCred))
                {
                // A new entry starts at a reference count of 1. This relies on a fresh Credentials
                // object starting at zero.
                bank.put(hostName, credentials);
                credentials.incrRefCnt();
                LOGGER.info("Added hostname='" + hostName + "' and user='" + credentials.getUserName()
                    + "' entry to the credential bank");
            }
            else
                {
                if (bankCred.getUserName().equals(credentials.getUserName()))
                    {
                    LOGGER.debug("Current ref count: " + bankCred.getRefCnt());
                    // The count is raised before modifyCredentials copies it onto the incoming
                    // object, so the new entry carries the incremented value.
                    bankCred.incrRefCnt();
                    try
                        {
                        // This cannot throw in practice, because the entry was just read under the
                        // same lock. The lock is reentrant, so the nested synchronized block does
                        // not deadlock.
                        modifyCredentials(hostName, credentials);
                    }
                    catch (CredentialBankException e)
                        {
                        LOGGER.error("Unexpected error", e);
                        return;
                    }
                    LOGGER.info(
                        "Incremented reference count for entry hostname='" + hostName + "' and user='"
                            + credentials.getUserName() + "'");
                }
                else
                    {
                    // A host is bound to a single user. A second user has to remove the existing
                    // entry first.
                    throw new CredentialBankException(
                        ErrorEnum.E_HOST_IS_PAIRED_WITH_DIFFERENT_USER.getCode(),
                        MsgKey.CREDBANK_HOST_HAS_CREDENTIALS.localize(hostName));
                }
            }
        }
    }

    /**
     * Add credentials to the bank. Validation will be performed and exception thrown if host+creds
     * don't authenticate.
     *
     * @param hostName - Name of host to add to credential bank.
     * @param credentials - credentials to add.
     * @throws CredentialBankException the credential bank exception
     */
    public void addCredentials(String hostName, Credentials credentials)
        throws CredentialBankException {
        addCredentials(hostName, credentials, true);
    }

    /**
     * Get the credentials for the passed in host. Note, No validation of password happens here,
     * assumes validation happened with first adding or modifying credentials.
     *
     * @param hostName - Host whose credentials will be retrieved.
     * @return - Credentials for the host or exception if not found.
     * @throws CredentialBankException the credential bank exception
     */
    public Credentials getCredentials(String hostName) throws CredentialBankException {
        Credentials bankCredentials;
        synchronized (this)
            {
            bankCredentials = bank.get(hostName);
            if (null == bankCredentials) {
                throw new CredentialBankException(ErrorEnum.E_NO_ENTRY.getCode(),
                    MsgKey.CREDBANK_HOST_NOT_FOUND.localize(hostName));
            }
        }
        // Returns the stored object itself, so changes the caller makes to it are visible in the
        // bank.
        return bankCredentials;
    }

    /**
     * Confirms entry in credential bank.
     *
     * @param hostName - Host whose credentials will be retrieved.
     * @return - True if host has credentials stored, false otherwise
     */
    public boolean doesHostHaveCredentials(String hostName) {
        synchronized (this)
            {
            boolean exists = true;
            Credentials bankCredentials = bank.get(hostName);
            if (null == bankCredentials) {
                exists = false;
            }
            return exists;
        }
    }

    /**
     * Modifies an existing credential entry after validating the new user name and password.
     *
     *
     * @param hostName - Name of the host whose credentials will be modified.
     * @param userName - Name of the user to validate.
     * @param passwd - Password to validate.
     * @return - Old updated credentials.
     * @throws CredentialBankException the credential bank exception
     */
    public Credentials modifyCredentials(String hostName, String userName, String passwd)
        throws CredentialBankException {

        validateAuthorization(hostName, userName, passwd);

        // Validation runs before any lookup. A host that has no entry is still contacted and only
        // then reported as not found.
        return modifyCredentials(hostName,
            new Credentials().withPasswd(passwd).withUserName(userName));
    }

    /**
     * Modifies an existing credential entry in the credential bank. The passed in credentials
     * replace the stored entry and take over its ref count. NO password validation will occur,
     * caller must perform that step if desired.
     *
     * @param hostName - Name of host to whose credentials will be modified.
     * @param credentials - New credentials to be paired with the host name.
     * @return - Old credentials.
     * @throws CredentialBankException the credential bank exception
     */
    public Credentials modifyCredentials(String hostName, Credentials credentials)
        throws CredentialBankException {

        LOGGER.debug("Current ref count: " + credentials.getRefCnt());
        Credentials bankCredentials;
        synchronized (this)
            {
            bankCredentials = bank.get(hostName);
            if (null == bankCredentials) {
                throw new CredentialBankException(ErrorEnum.E_NO_ENTRY.getCode(),
                    MsgKey.CREDBANK_HOST_NOT_FOUND.localize(hostName));
            }
            // The new object takes over the old reference count, so pending removeCredentials
            // calls still balance. For example, a count of 3 stays at 3 after a password change.
            credentials.setRefCount(bankCredentials.getRefCount());
            bank.put(hostName, credentials);
            LOGGER.info("modifyCredentials succeded. hostname: " + "'" + hostName
                + "' old username: " + "'" + bankCredentials.getUserName() + "'" + " new username: "
                + "'" + credentials.getUserName() + "'");
        }
        // Returns the entry that was replaced, not the new one.
        return bankCredentials;
    }

    /**
     * Removes the credential bank entry for the passed in host.
     *
     * @param hostName - Name of host whose credential bank entry will be removed.
     * @return the credentials
     * @throws CredentialBankException the credential bank exception
     */
    public Credentials removeCredentials(String hostName) throws CredentialBankException {

        Credentials credentials;
        synchronized (this)
            {
            credentials = bank.get(hostName);
            if (null == credentials)
                {
                throw new CredentialBankException(ErrorEnum.E_NO_ENTRY.getCode(),
                    MsgKey.CREDBANK_HOST_NOT_FOUND.localize(hostName));
            }
            LOGGER.debug("Current ref count: " + credentials.getRefCnt());
            // A count of 1 means this is the last holder, so the entry is removed instead of being
            // decremented to 0.
            if (credentials.getRefCnt() == 1)
                {
                bank.remove(hostName);
                LOGGER.info("Removed credential entry of host '" + hostName + "with user name '"
                    + credentials.getUserName() + "'.");
            }
            else
                {
                credentials.decrRefCnt();
                LOGGER.info("Decremented reference count for host '" + hostName
                    + "with user name '" + credentials.getUserName() + "'.");
            }
        }
        // Returned whether the entry was removed or only decremented.
        return credentials;
    }

    /**
     * One must use this api to check whether a host is valid or not.
     *
     * @param hostName - Name or IP address of host to validate.
     * @param userName - User name to set for ZAPI.
     * @param passwd - Password to set for ZAPI.
     * @return True if host validated, exception if not.
     * @throws HostAuthenticationException the host authentication exception
     * @throws HostTimeoutException the host timeout exception
     * @throws HostProtocolException the host protocol exception
     * @throws HostApiException the host api exception
     */
    public boolean validateHost(String hostName, String userName, String passwd)
        throws HostAuthenticationException, HostTimeoutException, HostProtocolException,
        HostApiException {

        // Always uses the clustered API family, whatever kind of host is being checked.
        ZapiRunner runner =
            ZapiRunnerUtil.createtZapiRunnerObject(hostName, userName, passwd, ApiFamily.ONTAP_C);

        try
            {
            // A successful version call is taken as proof that the host can be reached and the
            // login is accepted. The response itself is ignored.
            runner.run((APIRequest) new SystemGetVersionRequest());
        }
        catch (RuntimeException e)
            {
            // Always throws a checked Host* exception, so the return below is only reached when
            // the call succeeds.
            handleRunTimeException(hostName, e);
        }

        return true;
    }

    /**
     * Validate host authorization.
     *
     * @param hostName - Name or IP address of host to validate.
     * @param userName - User name to set for ZAPI.
     * @param passwd - Password to set for ZAPI.
     * @return True if host validated, exception if not.
     * @throws CredentialBankException the credential bank exception
     */
    public boolean validateAuthorization(String hostName, String userName, String passwd)
        throws CredentialBankException {

        boolean validCmodeRights = true;
        ZapiRunner runner =
            ZapiRunnerUtil.createtZapiRunnerObject(hostName, userName, passwd, ApiFamily.ONTAP_C);
        try
            {
            SystemGetVersionResponse sysVInfo = runner.run((APIRequest) new SystemGetVersionRequest());
            // Rights are checked only on clustered systems. A null or false clustered flag skips
            // the check, and the host is accepted on login alone.
            if ((sysVInfo.isClustered() != null) && (sysVInfo.isClustered()))
                {
                try
                    {
                    validCmodeRights = verifyCmodeRights(hostName, userName, runner);
                }
                catch (ZapiExecutionException e)
                    {
                    LOGGER.error(
                        "validateHost: '" + hostName + "' " + "validation failed. Reason: " + e.getMessage());
                    // HostApiException is a CredentialBankException, so this can leave through the
                    // declared throws clause.
                    throw new HostApiException(MsgKey.CREDBANK_UNEXPECTED_ERROR.localize(hostName), e);
                }
                if (!validCmodeRights)
                    {
                    throw new HostAuthenticationException(
                        MsgKey.CREDBANK_HOST_INSUFFICIENT_AUTHORIZATION.localize(userName));
                }
            }
        }
        catch (RuntimeException e)
            {
            // Only runtime exceptions from the runner are mapped here. The checked Host*
            // exceptions thrown above pass through unchanged.
            handleRunTimeException(hostName, e);
        }

        return true;
    }

    /**
     * Verifies the cmode credential rights. API-
     * security-login-account-get-iter is used to get the account information
     * of the user. If the account has admin role name and it is not locked
     * and has "console" , "ontapi" application name with
     * "password" as the authentication method then the rights verification is
     * success. The 2 application names available for user admin are "console"
     * and "ontapi", hence check if a admin user has it. The authentication
     * name password is used to avoid user accounts with hardware, keypair and
     * other authentication methods which doesn't support zapi access
     *
     * @param hostName the host name
     * @param userName the user name
     * @param runner the runner
     * @return true, if successful
     * @throws CredentialBankException the credential bank exception
     * @throws ZapiExecutionException if fetching the account information fails
     */
    private boolean verifyCmodeRights(String hostName, String userName, ZapiRunner runner)
        throws CredentialBankException, ZapiExecutionException {
        // Both applications must each have a qualifying account entry for the check to pass.
        List<String> mandatoryApplicationList = Arrays.asList("console", "ontapi");

        OnTapGenericCModeOps cModeOutboundOps =
            new OnTapGenericCModeOps(new ZapiRunnerCMode(runner, hostName));

        String adminVserverName = cModeOutboundOps.getClusterAdminVserverInfo().getVserverName();

        List<SecurityLoginAccountInfo> accountInfoList =
            cModeOutboundOps.fetchSecurityLoginAccountInfoList(userName, adminVserverName);

        int filteredResultCount = 0;

        // Counts entries rather than distinct applications. Two qualifying entries for the same
        // application would be counted twice and could make the size check pass without the other
        // application.
        for (SecurityLoginAccountInfo accountInfo : accountInfoList)
            {
            if (mandatoryApplicationList.contains(accountInfo.getApplication()))
                {
                if (!accountInfo.isLocked() && StringUtils.equals(accountInfo.getRoleName(), "admin")
                    && StringUtils.equals(accountInfo.getAuthenticationMethod(), "password"))
                    {
                    filteredResultCount += 1;
                }
            }
        }

        // For example, qualifying rows for console and ontapi give 2, which equals the list size,
        // so the result is true. A row for console only gives 1, so the result is false.
        return filteredResultCount == mandatoryApplicationList.size();
    }

    /**
     * Validates the host using the credentials stored for it in the credential bank.
     *
     * @param hostName - Name or IP address of host to validate.
     * @return True if host validated, exception if not.
     * @throws CredentialBankException the credential bank exception
     */
    public boolean validateHost(String hostName) throws CredentialBankException {

        Credentials credentials = getCredentials(hostName);

        // Throws CredentialBankException with E_NO_ENTRY when the host has no entry. The stored
        // password is used as it is, with no rights check.
        return validateHost(hostName, credentials.getUserName(), credentials.getPasswd());
    }

    /**
     * Log Error message if zapi call fails.
     * @param hostName
     * @param apiException
     */
    private void logHostValidationFailed(String hostName, ApiException apiException)
    {
        LOGGER.error("validateHost: '" + hostName + "' "
            + "validation failed. Reason: " + apiException.getMessage());
    }

    /**
     * Catalog type of exceptions thrown by zapi run method.
     *
     * @param hostName {@link String}
     * @param exception {@link RuntimeException}
     * @throws HostAuthenticationException the host authentication exception
     * @throws HostTimeoutException the host timeout exception
     * @throws HostProtocolException the host protocol exception
     * @throws HostApiException the host api exception
     */
    private void handleRunTimeException(String hostName, RuntimeException exception)
        throws HostAuthenticationException, HostTimeoutException, HostProtocolException,
        HostApiException {
        // The exception is rethrown so that catch ordering can sort it by type. The subclasses
        // must be caught before ApiException, or they would all map to the generic error.
        try
            {
            throw exception;
        }
        catch (ApiAuthenticationException e)
            {
            logHostValidationFailed(hostName, e);
            throw new HostAuthenticationException(
                MsgKey.CREDBANK_HOST_AUTHENTICATION_FAILED.localize(hostName), e);
        }
        catch (ApiTimeoutException e)
            {
            logHostValidationFailed(hostName, e);
            throw new HostTimeoutException(MsgKey.CREDBANK_HOST_TIME_OUT.localize(hostName), e);
        }
        catch (ApiProtocolException e)
            {
            logHostValidationFailed(hostName, e);
            throw new HostProtocolException(MsgKey.CREDBANK_HOST_NOT_REACHABLE.localize(hostName),
                e);
        }
        catch (ApiExecutionException e)
            {
            logHostValidationFailed(hostName, e);
            throw new HostApiException(MsgKey.CREDBANK_UNEXPECTED_ERROR.localize(hostName), e);
        }
        catch (ApiException e)
            {
            logHostValidationFailed(hostName, e);
            // Any RuntimeException that is not an ApiException escapes this method unchanged,
            // because none of these catches match it.
            throw new HostApiException(MsgKey.CREDBANK_UNEXPECTED_ERROR.localize(hostName), e);
        }
    }
}
