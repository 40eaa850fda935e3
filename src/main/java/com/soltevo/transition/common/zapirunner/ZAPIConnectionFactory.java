/*
 * Builds ZAPI runners for filer targets from host, port, credentials, protocol and API family,
 * using collaborators injected by the container.
 */
package com.soltevo.transition.common.zapirunner;

import com.soltevo.autozapi.client.ZapiRunner;
import com.soltevo.autozapi.client.ZapiRunnerFactory;
import com.soltevo.autozapi.client.ZapiTarget;
import com.soltevo.autozapi.model.ApiFamily;
import com.soltevo.transition.common.option.OptionValueStore;

import javax.annotation.ManagedBean;
import javax.inject.Inject;
import javax.inject.Named;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * Factory object used to create ZAPI connection objects.
 */
@ManagedBean
public class ZAPIConnectionFactory {
    @Inject
    private OptionValueStore optionValueStore;

    @Inject
    private ZapiRunnerFactory zapiRunnerFactory;

    /**
     * Qualified by name so that this particular outbound socket factory is injected rather than
     * any other SSLSocketFactory bean.
     */
    @Inject
    @Named("hostOutboundSslSocketFactory")
    private SSLSocketFactory outboundSslSocketFactory;
    @Inject
    @Named("hostOutboundTrustManager")
    private HostnameVerifier outboundHostnameVerifier;

    /**
     * The injected SSL socket factory and hostname verifier are attached only for HTTPS. For any
     * other protocol both are passed as null.
     */
    public ZapiRunner createZAPIConnection(String hostName, String userName, String password,
            int port, ZapiTarget.Protocol protocol, ApiFamily apiFamily) {

        return zapiRunnerFactory.createZapiRunner(ZapiTarget.builder().withTargetType(ZapiTarget.TargetType.FILER)
                .withHost(hostName).withPort(port).withUserName(userName).withPassword(password)
                .useProtocol(protocol).withApiFamily(apiFamily)
                .withSslFactory(protocol == ZapiTarget.Protocol.HTTPS ? outboundSslSocketFactory : null)
                .withHostnameVerifier(protocol == ZapiTarget.Protocol.HTTPS ? outboundHostnameVerifier : null).build());
    }
}
