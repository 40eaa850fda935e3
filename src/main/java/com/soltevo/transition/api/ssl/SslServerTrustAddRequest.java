package com.soltevo.transition.api.ssl;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Used to add the specified certificate as the trusted certificate used for verifying other servers.
 * @param certificate  PEM encoded string of X.509v3 certificate.
 * @return com.soltevo.transition.api.ssl.SslServerTrustAddResponse
 */
@Api("ssl-server-trust-add")
@Status(StatusEnum.UNSUPPORTED)
public class SslServerTrustAddRequest implements APIRequest<SslServerTrustAddResponse>, Serializable {
    /**
     * Serialization version uid.
     */
    private static final long serialVersionUID = 1L;
    /**
     * PEM encoded string of X.509v3 certificate.
     */
    private String certificate;

    /**
     * PEM encoded string of X.509v3 certificate.
     *
     * @param certificate
     *            PEM encoded string of X.509v3 certificate.
     */
    @Input("certificate")
    @Type("certificate")
    public void setCertificate(final String certificate) {
        // Required certificate input, stored as the raw PEM string.
        this.certificate = certificate;
    }

    /**
     * PEM encoded string of X.509v3 certificate.
     *
     * @return PEM encoded string of X.509v3 certificate.
     */
    public String getCertificate() {
        return certificate;
    }

    /**
     * A {@link SslServerTrustAddRequest} can have a PEM encoded string of X.509v3 certificate.
     *
     * @param certificate
     *            PEM encoded string of X.509v3 certificate.
     *
     * @return This {@link SslServerTrustAddRequest} object.
     */
    public SslServerTrustAddRequest withCertificate(final String certificate) {
        // Chaining form of setCertificate.
        this.certificate = certificate;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        // Subclass instances may also compare equal.
        if (!(obj instanceof SslServerTrustAddRequest)) {
            return false;
        }

        final SslServerTrustAddRequest that = (SslServerTrustAddRequest)obj;
        // Equality is on the certificate string alone.
        return new EqualsBuilder()
            .append(certificate, that.certificate)
            .isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the certificate, matching equals.
        HashCodeBuilder builder= new HashCodeBuilder();
        builder.append(certificate);
        return builder.toHashCode();
    }
}
