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
 * Generate a server certificate and return the signed public certificate.
 * @return com.soltevo.transition.api.ssl.SslServerCertGenerateResponse
 * @param certificate  PEM encoded string of X.509v3 certificate.
 */
@Api("ssl-server-cert-generate")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_CERTIFICATE_ALREADY_EXISTS")
public class SslServerCertGenerateResponse implements APIResponse<SslServerCertGenerateRequest>, Serializable {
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
        // The certificate returned for the generate call, kept as the raw PEM string.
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
     * A {@link SslServerCertGenerateResponse} can have a PEM encoded string of X.509v3 certificate.
     *
     * @param certificate
     *            PEM encoded string of X.509v3 certificate.
     *
     * @return This {@link SslServerCertGenerateResponse} object.
     */
    public SslServerCertGenerateResponse withCertificate(final String certificate) {
        // Chaining form of setCertificate for building a response.
        this.certificate = certificate;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        // Subclass instances pass this check as well.
        if (!(obj instanceof SslServerCertGenerateResponse)) {
            return false;
        }

        final SslServerCertGenerateResponse that = (SslServerCertGenerateResponse)obj;
        // Equality rests only on the certificate text, so two PEM strings that differ only in
        // whitespace are unequal.
        return new EqualsBuilder()
            .append(certificate, that.certificate)
            .isEquals();
    }

    @Override
    public int hashCode() {
        // Single-field hash that matches equals.
        HashCodeBuilder builder= new HashCodeBuilder();
        builder.append(certificate);
        return builder.toHashCode();
    }
}
