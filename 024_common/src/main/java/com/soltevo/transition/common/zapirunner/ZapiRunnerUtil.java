/*
 * Builds ZAPI runners for a storage host and wraps request execution so that client-library
 * exceptions surface as this project's credential-bank or execution exceptions. Connection
 * settings (protocol switches, ports, read and connect timeouts) are read from the transition
 * option store on every creation call, so changed options apply to the next runner built.
 * Credentials come either from the credential bank by host name or straight from the caller. All
 * the CLI and version helpers funnel through executeZapi, which does the exception translation.
 * getStorageSystemVersion issues two requests in sequence on one runner and merges both answers
 * into a StorageSystemVersion.
 */
package com.soltevo.transition.common.zapirunner;

import com.soltevo.autozapi.ApiException;
import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.autozapi.client.ApiAuthenticationException;
import com.soltevo.autozapi.client.ApiProtocolException;
import com.soltevo.autozapi.client.ApiTimeoutException;
import com.soltevo.autozapi.client.ZapiRunner;
import com.soltevo.autozapi.client.ZapiRunnerFactory;
import com.soltevo.autozapi.client.ZapiTarget;
import com.soltevo.autozapi.model.ApiFamily;
import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.ontap.api.system.SystemCliRequest;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.ontap.api.system.SystemGetOntapiVersionRequest;
import com.soltevo.ontap.api.system.SystemGetOntapiVersionResponse;
import com.soltevo.ontap.api.system.SystemGetVersionRequest;
import com.soltevo.ontap.api.system.SystemGetVersionResponse;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.Credentials;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.credbank.exception.HostApiException;
import com.soltevo.transition.common.credbank.exception.HostAuthenticationException;
import com.soltevo.transition.common.credbank.exception.HostProtocolException;
import com.soltevo.transition.common.credbank.exception.HostTimeoutException;
import com.soltevo.transition.common.option.OptionValueStore;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.util.StorageSystemVersion;
import com.soltevo.transition.common.util.ontap.OntapVersion;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helper holder with no instance state beyond the single shared runner factory.
 */
public final class ZapiRunnerUtil
{
    private ZapiRunnerUtil()
    { // To stop instantiation
    }

    /**
     * One factory instance is shared by every runner this class creates and by callers of
     * getZapiRunnerFactory.
     */
    private static final ZapiRunnerFactory ZAPI_RUNNER_FACTORY = new ZapiRunnerFactory();

    public static ZapiRunnerFactory getZapiRunnerFactory()
    {
        return ZAPI_RUNNER_FACTORY;
    }

    /**
     * Execute a SystemCliRequest with the specified command.
     * 
     * @param cmd
     *            The command to run. Must be space delimited command line
     *            arguments (single or multiple spaces between arguments)
     * @return The SystemCliResponse object.
     * @throws ZapiExecutionException
     * 
     */
    public static SystemCliResponse executeSystemCli(final ZapiRunner zapiRunner, final String cmd)
            throws CredentialBankException, ZapiExecutionException
    {
        return executeSystemCli(zapiRunner, cmd, null);
    }

    public static SystemCliResponse executeSystemCli(final ZapiRunner zapiRunner, final List<String> args)
            throws CredentialBankException, ZapiExecutionException
    {
        return executeSystemCli(zapiRunner, args, null);
    }

    /**
     * Tokenises cmd on runs of whitespace, so "volume show  -vserver vs1" becomes the four args
     * volume, show, -vserver, vs1. Trailing whitespace yields no token, but leading whitespace
     * gives an empty first argument, and a null cmd throws before any request is built.
     */
    public static SystemCliResponse executeSystemCli(final ZapiRunner zapiRunner, String cmd, String privilege)
            throws CredentialBankException, ZapiExecutionException
    {
        String words[] = cmd.split("\\s+");
        List<String> args = new ArrayList<String>();
        SystemCliRequest scReq = new SystemCliRequest();
        for (String word : words)
        {
            args.add(word);
        }
        scReq.setArgs(args);

        // A null or empty privilege leaves the request's privilege unset rather than sending a
        // blank value.
        if (privilege != null && !privilege.isEmpty())
        {
            scReq.withPriv(privilege);
        }

        return executeZapi(zapiRunner, scReq);
    }

    /**
     * Passes the caller's list to the request as given, with no splitting or trimming, so each
     * element must already be one argument.
     */
    public static SystemCliResponse executeSystemCli(final ZapiRunner zapiRunner, final List<String> args,
            String privilege) throws CredentialBankException, ZapiExecutionException
    {
        SystemCliRequest scReq = new SystemCliRequest();
        scReq.setArgs(args);

        if (privilege != null && !privilege.isEmpty())
        {
            scReq.withPriv(privilege);
        }

        return executeZapi(zapiRunner, scReq);
    }

    /**
     * Executes the ZAPI request and returns the response.
     * 
     * @param zapiRequest
     * @return ZAPI Response
     */
    @SuppressWarnings("unchecked")
    static <S extends APIRequest<T>, T extends APIResponse<S>> T executeZapi(final ZapiRunner zapiRunner, final S zapiRequest)
            throws CredentialBankException, ZapiExecutionException
    {
        try
        {
            return (T) zapiRunner.run(zapiRequest);
        }
        catch (final ApiAuthenticationException e)
        {
            throw new HostAuthenticationException(e);
        }
        catch (final ApiTimeoutException e)
        {
            throw new HostTimeoutException(e);
        }
        catch (final ApiExecutionException e)
        {
            throw new ZapiExecutionException(e);
        }
        catch (final ApiProtocolException e)
        {
            throw new HostProtocolException(e);
        }
        catch (final ApiException e)
        {
            throw new HostApiException(e);
        }
    }

    /**
     * Looks up the host's credentials before checking the protocol options, so a credential-bank
     * failure is reported even when both protocols are disabled.
     */
    public static ZapiRunner createtZapiRunnerObject(String filerName, ApiFamily apiFamily) throws CredentialBankException
    {
        final OptionValueStore optionValueStore = TransitionOptionValueStore.getOptionValueStore();
        Credentials cred = CredentialBankFactory.getCredentialBank().getCredentials(filerName);

        boolean httpsEnabled = TransitionEnvironmentProperties.ONTAP_HTTPS_ENABLED.get(optionValueStore);
        boolean httpEnabled = TransitionEnvironmentProperties.ONTAP_HTTP_ENABLED.get(optionValueStore);

        // With both protocol options off no connection can be built, so this fails with an
        // unchecked exception instead of a CredentialBankException.
        if (!httpsEnabled && !httpEnabled)
        {
            throw new RuntimeException("Neither https or http enabled.");
        }

        // HTTPS wins whenever it is enabled, and the port is taken from the option that matches
        // the chosen protocol; only when HTTPS is off are the HTTP port and protocol used.
        return createZAPIConnection(filerName, cred.getUserName(), cred.getPasswd(),
                httpsEnabled ? TransitionEnvironmentProperties.ONTAP_HTTPS_PORT.get(optionValueStore)
                        : TransitionEnvironmentProperties.ONTAP_HTTP_PORT.get(optionValueStore),
                httpsEnabled ? ZapiTarget.Protocol.HTTPS : ZapiTarget.Protocol.HTTP, apiFamily);
    }

    /**
     * Same protocol and port selection as the credential-bank variant, but uses the supplied user
     * name and password and declares no checked exception.
     */
    public static ZapiRunner createtZapiRunnerObject(String filerName, String userName, String password,
            ApiFamily apiFamily)
    {
        final OptionValueStore optionValueStore = TransitionOptionValueStore.getOptionValueStore();
        boolean httpsEnabled = TransitionEnvironmentProperties.ONTAP_HTTPS_ENABLED.get(optionValueStore);
        boolean httpEnabled = TransitionEnvironmentProperties.ONTAP_HTTP_ENABLED.get(optionValueStore);

        if (!httpsEnabled && !httpEnabled)
        {
            throw new RuntimeException("Neither https or http enabled.");
        }

        // Check and return a ZAPI connection / object that can be used to
        // communicate with a NetApp filer

        ZapiTarget.Protocol protocol = httpsEnabled ? ZapiTarget.Protocol.HTTPS : ZapiTarget.Protocol.HTTP;
        int port = httpsEnabled ? TransitionEnvironmentProperties.ONTAP_HTTPS_PORT.get(optionValueStore)
                : TransitionEnvironmentProperties.ONTAP_HTTP_PORT.get(optionValueStore);

        return createZAPIConnection(filerName, userName, password, port, protocol, apiFamily);
    }

    /**
     * Sends a version request and then a separate API-version request on the same runner; if the
     * second one fails, the caller gets that exception and none of the data already gathered.
     */
    public static StorageSystemVersion getStorageSystemVersion(final ZapiRunner zapiRunner)
            throws CredentialBankException, ZapiExecutionException
    {
        SystemGetVersionResponse response = executeZapi(zapiRunner, new SystemGetVersionRequest());

        StorageSystemVersion version = new StorageSystemVersion();
        version.setVersion(response.getVersion());

        // isClustered returns a Boolean, so null is checked first and treated like false; only the
        // clustered path reads the version tuple.
        if (response.isClustered() != null && response.isClustered())
        {
            version.setClustured(true);
            version.setGeneration(response.getVersionTuple().getGeneration());
            version.setMajorVersion(response.getVersionTuple().getMajor());
            version.setMinorVersion(response.getVersionTuple().getMinor());
            // Joins generation, major and minor with dots, so a tuple of 9, 1, 0 gives "9.1.0".
            version.setGenerationMajorMinorVersion(version.getGeneration().toString() + "."
                    + version.getMajorVersion().toString() + "." +
                    version.getMinorVersion().toString());
        }
        else
        {
            version.setClustured(false);
        }

        SystemGetOntapiVersionResponse ontapiVersionResponse = executeZapi(zapiRunner,
                new SystemGetOntapiVersionRequest());

        version.setOntapMajorVersion(ontapiVersionResponse.getMajorVersion());
        version.setOntapMinorVersion(ontapiVersionResponse.getMinorVersion());

        // When the API response has no minor version, the OntapVersion field stays unset instead
        // of becoming UNSUPPORTED.
        if (version.getOntapMinorVersion() != null)
        {
            // Picks the enum from the API minor version alone; for example 18 maps to BOILERMAKER,
            // 20 to SIERRANEVADA, and any value not listed, such as 11 or 22, to UNSUPPORTED.
            switch (version.getOntapMinorVersion())
            {
                case 12:
                case 14:
                case 16:
                    version.setOntapVersion(OntapVersion.IRONCITY);
                    break;

                case 13:
                case 18:
                    version.setOntapVersion(OntapVersion.BOILERMAKER);
                    break;

                case 15:
                case 17:
                case 19:
                    version.setOntapVersion(OntapVersion.ROLLINGROCK);
                    break;

                case 20:
                case 21:
                    version.setOntapVersion(OntapVersion.SIERRANEVADA);
                    break;

                default:
                    version.setOntapVersion(OntapVersion.UNSUPPORTED);
                    break;
            }
        }

        // Keeps the raw version response so callers can read fields not copied into the summary
        // above.
        version.setVersionResponse(response);
        return version;
    }

    // ZAPI Connection against NetApp Filer
    private static ZapiRunner createZAPIConnection(String hostName, String userName, String password, int port,
            ZapiTarget.Protocol protocol, ApiFamily apiFamily)
    {
        // Timeout values are read fresh from the option store for each runner, converted to
        // milliseconds and narrowed to int for the runner's setters.
        final OptionValueStore optionValueStore = TransitionOptionValueStore.getOptionValueStore();
        ZapiRunner zapiRunner = null;

        // The HTTPS branch builds its target with useInsecureHttps, and the other branch with
        // useHttp; apart from that, both set the same host, port, credentials, API family, target
        // type and timeouts.
        if (protocol == ZapiTarget.Protocol.HTTPS)
        {

            // The factory returns the runner, and each with call configures the timeouts on it
            // before it is handed back.
            zapiRunner = ZAPI_RUNNER_FACTORY
                    .createZapiRunner(
                            ZapiTarget.builder().withHost(hostName).withPort(port).withUserName(userName)
                                    .withPassword(password)
                                    .useInsecureHttps().withApiFamily(apiFamily).withTargetType(ZapiTarget.TargetType.FILER)
                                    .build())
                    .withReadTimeout(
                            (int) TransitionEnvironmentProperties.ONTAP_READ_API_TIMEOUT.get(optionValueStore).getMillis())
                    .withConnectTimeout(
                            (int) TransitionEnvironmentProperties.ONTAP_CONNECT_API_TIMEOUT.get(optionValueStore).getMillis());
        }
        else
        {
            zapiRunner = ZAPI_RUNNER_FACTORY
                    .createZapiRunner(
                            ZapiTarget.builder().withTargetType(ZapiTarget.TargetType.FILER).withHost(hostName).withPort(port)
                                    .withUserName(userName).withPassword(password).withApiFamily(apiFamily)
                                    .withTargetType(ZapiTarget.TargetType.FILER).useHttp().build())
                    .withReadTimeout(
                            (int) TransitionEnvironmentProperties.ONTAP_READ_API_TIMEOUT.get(optionValueStore).getMillis())
                    .withConnectTimeout(
                            (int) TransitionEnvironmentProperties.ONTAP_CONNECT_API_TIMEOUT.get(optionValueStore).getMillis());
        }

        return zapiRunner;
    }

}
