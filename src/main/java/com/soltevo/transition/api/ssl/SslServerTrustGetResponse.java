package com.soltevo.transition.api.ssl;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Return the certificate that is being used for verifying the trust of servers.
 * @return com.soltevo.transition.api.ssl.SslServerTrustGetResponse
 * @param certificate  PEM encoded string of X.509v3 certificate.
 */
@Api("ssl-server-trust-get")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_CERTIFICATE_DOES_NOT_EXIST")
public class SslServerTrustGetResponse implements APIResponse<SslServerTrustGetRequest>, Serializable {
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
    @Output("certificate")
    @Type("certificate")
    public void setCertificate(final String certificate) {
        // Output certificate, kept as raw PEM text.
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
     * A {@link SslServerTrustGetResponse} can have a PEM encoded string of X.509v3 certificate.
     *
     * @param certificate
     *            PEM encoded string of X.509v3 certificate.
     *
     * @return This {@link SslServerTrustGetResponse} object.
     */
    public SslServerTrustGetResponse withCertificate(final String certificate) {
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
        if (!(obj instanceof SslServerTrustGetResponse)) {
            return false;
        }

        final SslServerTrustGetResponse that = (SslServerTrustGetResponse)obj;
        // Compares only the certificate string.
        return new EqualsBuilder()
            .append(certificate, that.certificate)
            .isEquals();
    }

    @Override
    public int hashCode() {
        // Single-field hash, consistent with equals.
        HashCodeBuilder builder= new HashCodeBuilder();
        builder.append(certificate);
        return builder.toHashCode();
    }
}
