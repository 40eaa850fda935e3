package com.soltevo.transition.api.ssl;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Accept the server certificate of the specified hostname even if the certificate chain is not verified successfully.
 * @param hostname  Host name to fetch SSL certificate from.
 * @param port  Port number to connect to.
 * @return com.soltevo.transition.api.ssl.SslServerAcceptCertResponse
 */
@Api("ssl-server-accept-cert")
@Status(StatusEnum.UNSUPPORTED)
public class SslServerAcceptCertRequest implements APIRequest<SslServerAcceptCertResponse>, Serializable {
    /**
     * Serialization version uid.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Host name to fetch SSL certificate from.
     */
    private String hostname;
    /**
     * Port number to connect to.
     */
    private Long port;

    /**
     * Host name to fetch SSL certificate from.
     *
     * @param hostname
     *            Host name to fetch SSL certificate from.
     */
    @Input("hostname")
    @Type("string")
    public void setHostname(final String hostname) {
        // No check on the host name here; an empty or null value is stored as is.
        this.hostname = hostname;
    }

    /**
     * Host name to fetch SSL certificate from.
     *
     * @return Host name to fetch SSL certificate from.
     */
    public String getHostname() {
        return hostname;
    }

    /**
     * A {@link SslServerAcceptCertRequest} can have a Host name to fetch SSL certificate from.
     *
     * @param hostname
     *            Host name to fetch SSL certificate from.
     *
     * @return This {@link SslServerAcceptCertRequest} object.
     */
    public SslServerAcceptCertRequest withHostname(final String hostname) {
        this.hostname = hostname;
        return this;
    }

    /**
     * Port number to connect to.
     *
     * @param port
     *            Port number to connect to.
     */
    @Input("port")
    @Type("integer")
    @Optional
    public void setPort(final Long port) {
        // Port is optional, so null means no port was given. The wire type is integer, but it is
        // held as Long.
        this.port = port;
    }

    /**
     * Port number to connect to.
     *
     * @return Port number to connect to.
     */
    public Long getPort() {
        return port;
    }

    /**
     * A {@link SslServerAcceptCertRequest} can have a Port number to connect to.
     *
     * @param port
     *            Port number to connect to.
     *
     * @return This {@link SslServerAcceptCertRequest} object.
     */
    public SslServerAcceptCertRequest withPort(final Long port) {
        // Chaining form of setPort; a null argument clears the port.
        this.port = port;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        // Uses instanceof, so a subclass can compare equal when its hostname and port match.
        if (!(obj instanceof SslServerAcceptCertRequest)) {
            return false;
        }

        final SslServerAcceptCertRequest that = (SslServerAcceptCertRequest)obj;
        // Compares hostname and port; a null port equals only another null port.
        return new EqualsBuilder()
            .append(hostname, that.hostname)
            .append(port, that.port)
            .isEquals();
    }

    @Override
    public int hashCode() {
        // Appends the same two fields, in the same order, as equals, keeping hashCode consistent
        // with it.
        HashCodeBuilder builder= new HashCodeBuilder();
        builder.append(hostname);
        builder.append(port);
        return builder.toHashCode();
    }
}
