package com.soltevo.transition.api.ssl;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Used to set the specified certificate as the active SSL server certificate.
 * @param certificate  PEM encoded string of X.509v3 certificate.
 * @return com.soltevo.transition.api.ssl.SslServerCertSetResponse
 */
@Api("ssl-server-cert-set")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_CERTIFICATE_DOES_NOT_EXIST")
public class SslServerCertSetRequest implements APIRequest<SslServerCertSetResponse>, Serializable {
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
        // Required input with no optional annotation; the PEM text is not validated here.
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
     * A {@link SslServerCertSetRequest} can have a PEM encoded string of X.509v3 certificate.
     *
     * @param certificate
     *            PEM encoded string of X.509v3 certificate.
     *
     * @return This {@link SslServerCertSetRequest} object.
     */
    public SslServerCertSetRequest withCertificate(final String certificate) {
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
        if (!(obj instanceof SslServerCertSetRequest)) {
            return false;
        }

        final SslServerCertSetRequest that = (SslServerCertSetRequest)obj;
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
