/*
 * Stand-in for the in-house ZAPI library (com.soltevo.autozapi) the program was built with (not in
 * any registry): only the members that the program uses.
 */
package com.soltevo.autozapi.client;

import com.soltevo.autozapi.model.ApiFamily;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/** Where and how a {@link ZapiRunner} sends its requests: host, port, protocol, credentials, TLS setup. */
public final class ZapiTarget {

    /** The transport. */
    public enum Protocol {
        HTTP, HTTPS
    }

    /** The kind of server, which decides the URL path of the API. */
    public enum TargetType {
        /** A storage controller: {@code /servlets/XMLrequest_filer}. */
        FILER("/servlets/XMLrequest_filer"),
        /** A management server (the tool's own server): {@code /apis/XMLrequest}. */
        DFM("/apis/XMLrequest");

        private final String path;

        TargetType(final String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

    private final String host;
    private final Integer port;
    private final Protocol protocol;
    private final boolean insecure;
    private final TargetType targetType;
    private final ApiFamily apiFamily;
    private final String userName;
    private final String password;
    private final SSLSocketFactory sslSocketFactory;
    private final HostnameVerifier hostnameVerifier;

    private ZapiTarget(final Builder builder) {
        this.host = builder.host;
        this.port = builder.port;
        this.protocol = builder.protocol;
        this.insecure = builder.insecure;
        this.targetType = builder.targetType;
        this.apiFamily = builder.apiFamily;
        this.userName = builder.userName;
        this.password = builder.password;
        this.sslSocketFactory = builder.sslSocketFactory;
        this.hostnameVerifier = builder.hostnameVerifier;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getHost() {
        return host;
    }

    /** @return the port, or the protocol's default port when none was given */
    public int getPort() {
        if (port != null) {
            return port;
        }
        return protocol == Protocol.HTTP ? 80 : 443;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    /** @return true if any server certificate and host name are accepted */
    public boolean isInsecure() {
        return insecure;
    }

    public TargetType getTargetType() {
        return targetType;
    }

    public ApiFamily getApiFamily() {
        return apiFamily;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    @Override
    public String toString() {
        return protocol.name().toLowerCase() + "://" + (userName == null ? "" : userName + "@") + host + ":" + getPort()
                + targetType.getPath();
    }

    /** Builds a {@link ZapiTarget}; HTTPS, FILER and ONTAP_C unless told otherwise. */
    public static final class Builder {
        private String host;
        private Integer port;
        private Protocol protocol = Protocol.HTTPS;
        private boolean insecure;
        private TargetType targetType = TargetType.FILER;
        private ApiFamily apiFamily = ApiFamily.ONTAP_C;
        private String userName;
        private String password;
        private SSLSocketFactory sslSocketFactory;
        private HostnameVerifier hostnameVerifier;

        private Builder() {
        }

        public Builder withHost(final String host) {
            this.host = host;
            return this;
        }

        public Builder withPort(final Integer port) {
            this.port = port;
            return this;
        }

        public Builder withUserName(final String userName) {
            this.userName = userName;
            return this;
        }

        public Builder withPassword(final String password) {
            this.password = password;
            return this;
        }

        public Builder useHttp() {
            return useProtocol(Protocol.HTTP);
        }

        /** HTTPS that checks the server certificate (with the SSL factory and host name verifier given, if any). */
        public Builder useHttps() {
            return useProtocol(Protocol.HTTPS);
        }

        /** HTTPS that accepts any server certificate and host name. */
        public Builder useInsecureHttps() {
            this.protocol = Protocol.HTTPS;
            this.insecure = true;
            return this;
        }

        public Builder useProtocol(final Protocol protocol) {
            this.protocol = protocol;
            this.insecure = false;
            return this;
        }

        public Builder withTargetType(final TargetType targetType) {
            this.targetType = targetType;
            return this;
        }

        public Builder withApiFamily(final ApiFamily apiFamily) {
            this.apiFamily = apiFamily;
            return this;
        }

        public Builder withSslFactory(final SSLSocketFactory sslSocketFactory) {
            this.sslSocketFactory = sslSocketFactory;
            return this;
        }

        public Builder withHostnameVerifier(final HostnameVerifier hostnameVerifier) {
            this.hostnameVerifier = hostnameVerifier;
            return this;
        }

        public ZapiTarget build() {
            if (host == null || host.isEmpty()) {
                throw new IllegalStateException("ZapiTarget needs a host");
            }
            if (protocol == null) {
                protocol = Protocol.HTTPS;
            }
            if (targetType == null) {
                targetType = TargetType.FILER;
            }
            return new ZapiTarget(this);
        }
    }
}
