/*
 * Static helpers build ZAPI runners for storage hosts and send requests through them, turning
 * client library failures into this program's exception types. createtZapiRunnerObject reads the
 * host's credentials and the protocol settings, then passes them to createZAPIConnection.
 * createZAPIConnection builds the runner from the shared factory and sets timeouts from the option
 * store. executeSystemCli sends a command as a system-cli request, and getStorageSystemVersion
 * sends two requests and merges both answers into one StorageSystemVersion. Every request goes
 * through executeZapi, so the exception mapping lives in one place.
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
 * Utility or helper class for ZapiRunner.
 */
public final class ZapiRunnerUtil {

    /**
     * Created once when the class loads, and shared by every runner built here and by callers of
     * getZapiRunnerFactory.
     */
    private static final ZapiRunnerFactory ZAPI_RUNNER_FACTORY = new ZapiRunnerFactory();

    private ZapiRunnerUtil() {
        // Utility class.
    }

    /**
     * Method return the ZapiRunnerFactory instance.
     * 
     * @return instance of ZapiRunnerFactory.
     */
    public static ZapiRunnerFactory getZapiRunnerFactory() {
        // Returns the shared instance, so runners that callers such as ZapiRunnerTransitionServer
        // build come from the same factory as those built in this class.
        return ZAPI_RUNNER_FACTORY;
    }

    /**
     * Executes system-cli Zapi on given host.
     * 
     * @param zapiRunner
     *            ZAPI runner.
     * @param cmd
     *            System-cli command.
     * @return SystemCliResponse.
     * @throws CredentialBankException
     *             Credential bank exceptions.
     * @throws ZapiExecutionException
     *             exception from zapi execution.
     */
    public static SystemCliResponse executeSystemCli(final ZapiRunner zapiRunner, final String cmd)
            throws CredentialBankException, ZapiExecutionException {
        // A null privilege makes the three-argument overload leave the request's privilege unset.
        return executeSystemCli(zapiRunner, cmd, null);
    }

    /**
     * Executes system-cli Zapi on given host.
     * 
     * @param zapiRunner
     *            ZAPI runner.
     * @param cmd
     *            System-cli command.
     * @param privilege
     *            system-cli command privilege.
     * @return SystemCliResponse.
     * @throws CredentialBankException
     *             Credential bank exceptions.
     * @throws ZapiExecutionException
     *             exception from zapi execution.
     */
    public static SystemCliResponse executeSystemCli(final ZapiRunner zapiRunner, final String cmd,
            final String privilege) throws CredentialBankException, ZapiExecutionException {
        // Splitting on runs of whitespace gives one argument per word, e.g. "volume show -fields
        // size" becomes [volume, show, -fields, size]. Leading whitespace yields an empty first
        // element, which is passed on as it is.
        final String[] words = cmd.split("\\s+");
        final List<String> args = new ArrayList<>();
        final SystemCliRequest scReq = new SystemCliRequest();

        for (final String word : words) {
            args.add(word);
        }

        scReq.setArgs(args);
        // A null privilege and an empty privilege both mean no privilege is set on the request.
        if (privilege != null && !privilege.isEmpty()) {
            scReq.withPriv(privilege);
        }

        // The generic bounds tie the response type to the request, so a SystemCliRequest yields a
        // SystemCliResponse with no cast.
        return executeZapi(zapiRunner, scReq);
    }

    /**
     * Executes Zapi.
     * 
     * @param zapiRunner
     *            ZAPI runner.
     * @param zapiRequest
     *            ZAPI request.
     * @throws ZapiExecutionException
     *             ZAPI execution exception.
     */
    static <S extends APIRequest<T>, T extends APIResponse<S>> T executeZapi(final ZapiRunner zapiRunner,
            final S zapiRequest) throws CredentialBankException, ZapiExecutionException {
        // ApiException is caught last, so each more specific type listed above it is matched first
        // and gets its own wrapper. Only other ApiException failures become HostApiException.
        // ZapiRunnerTransitionServer checks for these Host exception types to replace their
        // messages.
        try {
            return zapiRunner.run(zapiRequest);
        } catch (ApiAuthenticationException e) {
            throw new HostAuthenticationException(e);
        } catch (ApiTimeoutException e) {
            throw new HostTimeoutException(e);
        } catch (ApiExecutionException e) {
            throw new ZapiExecutionException(e);
        } catch (ApiProtocolException e) {
            throw new HostProtocolException(e);
        } catch (ApiException e) {
            throw new HostApiException(e);
        }
    }

    /**
     * Get ZAPI connection.
     * 
     * @param filerName
     *            filer name.
     * @param apiFamily
     *            ZAPI family.
     * @return ZapiRunner object.
     * @throws CredentialBankException
     *             Credential bank exception.
     */
    public static ZapiRunner createtZapiRunnerObject(final String filerName, final ApiFamily apiFamily)
            throws CredentialBankException {
        // The option store supplies both protocol flags and the port that goes with the chosen
        // protocol.
        final OptionValueStore optionValueStore = TransitionOptionValueStore.getOptionValueStore();

        // Get credentials for filer from bank.
        final Credentials cred = CredentialBankFactory.getCredentialBank().getCredentials(filerName);

        // Credentials were looked up under the same filerName that becomes the target host, so the
        // bank entry must use that exact name.
        final boolean httpsEnabled = TransitionEnvironmentProperties.ONTAP_HTTPS_ENABLED.get(optionValueStore);
        final boolean httpEnabled = TransitionEnvironmentProperties.ONTAP_HTTP_ENABLED.get(optionValueStore);
        // With both flags true, HTTPS is used, and HTTP is used only when HTTPS is disabled. With
        // neither flag set, an unchecked RuntimeException is thrown rather than a declared
        // exception.
        if (!httpsEnabled && !httpEnabled) {
            throw new RuntimeException("Neither https or http enabled.");
        }

        // The port and the protocol are picked by the same httpsEnabled test, so they always
        // match. For example, httpsEnabled false and httpEnabled true gives ONTAP_HTTP_PORT with
        // Protocol.HTTP.
        return createZAPIConnection(filerName, cred.getUserName(), cred.getPasswd(), httpsEnabled ? TransitionEnvironmentProperties.ONTAP_HTTPS_PORT
                .get(optionValueStore) : TransitionEnvironmentProperties.ONTAP_HTTP_PORT.get(optionValueStore),
                httpsEnabled ? ZapiTarget.Protocol.HTTPS : ZapiTarget.Protocol.HTTP, apiFamily);
    }

    /**
     * Get storage system version.
     * 
     * @param zapiRunner
     *            ZAPI runner.
     * @return Storage system version.
     * @throws CredentialBankException
     *             Credential bank exception.
     * @throws ZapiExecutionException
     *             ZAPI execution exception.
     */
    public static StorageSystemVersion getStorageSystemVersion(final ZapiRunner zapiRunner)
            throws CredentialBankException, ZapiExecutionException {
        // Both requests go through executeZapi, so a failure in either one ends the method with
        // the mapped exception, and no partial version is returned.
        final SystemGetVersionResponse response = executeZapi(zapiRunner, new SystemGetVersionRequest());
        StorageSystemVersion version = null;

        version = new StorageSystemVersion();
        // The raw version string is stored for every system. The tuple fields are filled only when
        // isClustered is non-null and true, so a null answer counts as not clustered instead of
        // being unboxed.
        version.setVersion(response.getVersion());

        // Check if it is cluster version 
        if (response.isClustered() != null && response.isClustered()) {
            version.setClustured(true);
            version.setGeneration(response.getVersionTuple().getGeneration());
            version.setMajorVersion(response.getVersionTuple().getMajor());
            version.setMinorVersion(response.getVersionTuple().getMinor());
            // Joins the tuple values just stored with dots, e.g. generation 8, major 3, minor 1
            // gives "8.3.1".
            version.setGenerationMajorMinorVersion(version.getGeneration().toString() + "."
                    + version.getMajorVersion().toString() + "." + version.getMinorVersion().toString());
        } else {
            // Non-clustered systems leave generation, major, minor and the dotted string unset.
            version.setClustured(false);
        }

        // Get version from ONTAPI.
        SystemGetOntapiVersionResponse ontapiVersionResponse = executeZapi(zapiRunner,
                new SystemGetOntapiVersionRequest());

        // The ONTAPI numbers come from the second request, separate from the system version above,
        // and the minor number selects the OntapVersion below.
        version.setOntapMajorVersion(ontapiVersionResponse.getMajorVersion());
        version.setOntapMinorVersion(ontapiVersionResponse.getMinorVersion());

        // Check if the ONTAP version is not null and from that identify ontap version
        if (version.getOntapMinorVersion() != null) {
            // Only the ONTAPI minor number is used, and the major number is not checked. For
            // example, minor 18 gives BOILERMAKER, 20 gives SIERRANEVADA, and any value outside 12
            // to 20 gives UNSUPPORTED. A null minor leaves the ontap version unset.
            switch (version.getOntapMinorVersion()) {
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
                version.setOntapVersion(OntapVersion.SIERRANEVADA);
                break;

            default:
                version.setOntapVersion(OntapVersion.UNSUPPORTED);
                break;
            }
        }

        // The whole SystemGetVersionResponse is kept on the result, so callers can read fields not
        // copied above.
        version.setVersionResponse(response);

        return version;
    }

    /**
     * Create ZAPI connection.
     * 
     * @param hostName
     *            host name or IP.
     * @param userName
     *            User name.
     * @param password
     *            password.
     * @param port
     *            HTTP/HTTPS port.
     * @param protocol
     *            protocol, HTTP/HTTPS.
     * @param apiFamily
     *            API family.
     * @return ZAPI Runner.
     */
    private static ZapiRunner createZAPIConnection(final String hostName, final String userName,
            final String password, final int port, final ZapiTarget.Protocol protocol, final ApiFamily apiFamily) {
        // Both branches set the same host, port, credentials, API family, FILER target type and
        // timeouts. They differ only in the transport call: useInsecureHttps or useHttp.
        final OptionValueStore optionValueStore = TransitionOptionValueStore.getOptionValueStore();
        ZapiRunner zapiRunner = null;

        if (protocol == ZapiTarget.Protocol.HTTPS) {
            // Each timeout is read from the option store, converted to milliseconds and cast to
            // int for the runner.
            zapiRunner = ZAPI_RUNNER_FACTORY.createZapiRunner(ZapiTarget.builder().withTargetType(ZapiTarget.TargetType.FILER)
                    .withHost(hostName).withPort(port).withUserName(userName).withPassword(password).useInsecureHttps()
                    .withApiFamily(apiFamily).withTargetType(ZapiTarget.TargetType.FILER).build())
                    .withReadTimeout((int) TransitionEnvironmentProperties.ONTAP_READ_API_TIMEOUT
                            .get(optionValueStore).getMillis())
                    .withConnectTimeout((int) TransitionEnvironmentProperties.ONTAP_CONNECT_API_TIMEOUT
                            .get(optionValueStore).getMillis());
        } else {
            zapiRunner = ZAPI_RUNNER_FACTORY.createZapiRunner(ZapiTarget.builder().withTargetType(ZapiTarget.TargetType.FILER)
                    .withHost(hostName).withPort(port).withUserName(userName).withPassword(password)
                    .withApiFamily(apiFamily).withTargetType(ZapiTarget.TargetType.FILER).useHttp().build())
                    .withReadTimeout((int) TransitionEnvironmentProperties.ONTAP_READ_API_TIMEOUT
                            .get(optionValueStore).getMillis())
                    .withConnectTimeout((int) TransitionEnvironmentProperties.ONTAP_CONNECT_API_TIMEOUT
                            .get(optionValueStore).getMillis());
        }

        return zapiRunner;
    }
}
