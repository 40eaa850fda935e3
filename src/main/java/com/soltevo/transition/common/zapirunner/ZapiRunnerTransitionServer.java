package com.soltevo.transition.common.zapirunner;

import com.soltevo.autozapi.client.ZapiRunner;
import com.soltevo.autozapi.client.ZapiTarget;
import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.transition.common.VersionProperties;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.credbank.exception.HostApiException;
import com.soltevo.transition.common.credbank.exception.HostAuthenticationException;
import com.soltevo.transition.common.credbank.exception.HostProtocolException;
import com.soltevo.transition.common.credbank.exception.HostTimeoutException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class holds only the ZapiRunner related to transitionServer and common
 * methods related to it
 */
public class ZapiRunnerTransitionServer {

    /**
     * Built once in the constructor; every executeZapi call reuses this runner and its timeouts.
     */
    private final transient ZapiRunner zapiRunnerTransitionServer;
    private final transient ZapiTarget zapiTarget;
    private static final Logger LOGGER = LoggerFactory.getLogger(ZapiRunnerTransitionServer.class);

    /**
     * Constructor to create ZapiRunner for the given target.
     * 
     * @param zapiTarget
     *            Model for capturing API target details
     */
    public ZapiRunnerTransitionServer(final ZapiTarget zapiTarget, final String intent, final int readTimeOut,
            final int connectTimeOut) {
        this.zapiTarget = zapiTarget;
        // Uses the factory shared with ZapiRunnerUtil and tags the runner with the product name
        // and the caller's intent. The timeouts are passed through unchanged.
        zapiRunnerTransitionServer = ZapiRunnerUtil.getZapiRunnerFactory().createZapiRunner(zapiTarget)
                .withApplicationName(VersionProperties.getProductName())
                .withIntent(intent).withReadTimeout(readTimeOut).withConnectTimeout(connectTimeOut);
    }

    /**
     * @return the zapiTarget
     */
    public ZapiTarget getZapiTarget() {
        return zapiTarget;
    }

    /**
     * @return the ZapiRunner of the transition server
     */
    public ZapiRunner getZapiRunnerTransitionServer() {
        return zapiRunnerTransitionServer;
    }

    /**
     * Executes the given Zapi request on the transition server.
     * 
     * @param zapiRequest
     *            ZAPI request.
     * @return ZAPI response.
     * @throws CredentialBankException
     *             Credential bank exceptions.
     * @throws ZapiExecutionException
     *             exception from zapi execution.
     */
    public <S extends APIRequest<T>, T extends APIResponse<S>> T executeZapi(final S zapiRequest)
            throws CredentialBankException, ZapiExecutionException {
        // handleCredentialBankException always throws, so a null is never returned from the catch
        // path. ZapiExecutionException propagates unchanged.
        T response = null;
        try {
            response = ZapiRunnerUtil.executeZapi(getZapiRunnerTransitionServer(), zapiRequest);
        } catch (CredentialBankException exceptoin) {
            handleCredentialBankException(exceptoin);
        }
        return response;
    }

    /*
     * Method which maps the exceptions coming from Transition Server
     * connectivity and throws new type of exceptions to client.
     * 
     * @throws CredentialBankException
     */
    private void handleCredentialBankException(final CredentialBankException exception) throws CredentialBankException {

        // Each host exception is rethrown as the same type with a transition-server message naming
        // the product, and the original is kept as the cause.
        if (exception instanceof HostAuthenticationException) {
            throw new HostAuthenticationException(MsgKey.AUTHENTICATION_FAILED_WITH_TRANSITION_SERVER
                    .localize(VersionProperties.getProductName()), exception);
        } else if (exception instanceof HostTimeoutException) {
            throw new HostTimeoutException(MsgKey.TIMEOUT_WITH_TRANSITION_SERVER.localize(VersionProperties
                    .getProductName()), exception);
        } else if (exception instanceof HostProtocolException) {
            throw new HostProtocolException(MsgKey.PROTOCOL_ERROR_WITH_TRANSITION_SERVER.localize(VersionProperties
                    .getProductName()), exception);
        } else if (exception instanceof HostApiException) {
            throw new HostApiException(MsgKey.PROTOCOL_ERROR_WITH_TRANSITION_SERVER.localize(VersionProperties
                    .getProductName()), exception);
        } else {
            // Any other CredentialBankException is rethrown unchanged, without a transition-server
            // message.
            throw exception;
        }
    }
}
