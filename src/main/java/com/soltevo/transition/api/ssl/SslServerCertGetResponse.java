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
 * Return the publicly signed certificate.
 * @return com.soltevo.transition.api.ssl.SslServerCertGetResponse
 * @param certificate  PEM encoded string of X.509v3 certificate.
 */
@Api("ssl-server-cert-get")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_CERTIFICATE_DOES_NOT_EXIST")
public class SslServerCertGetResponse implements APIResponse<SslServerCertGetRequest>, Serializable {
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
        // Raw PEM text of the returned certificate; null is possible if it was never set.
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
     * A {@link SslServerCertGetResponse} can have a PEM encoded string of X.509v3 certificate.
     *
     * @param certificate
     *            PEM encoded string of X.509v3 certificate.
     *
     * @return This {@link SslServerCertGetResponse} object.
     */
    public SslServerCertGetResponse withCertificate(final String certificate) {
        // Chaining form of setCertificate.
        this.certificate = certificate;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        // A subclass instance may also compare equal here.
        if (!(obj instanceof SslServerCertGetResponse)) {
            return false;
        }

        final SslServerCertGetResponse that = (SslServerCertGetResponse)obj;
        // Equal exactly when the certificate strings are equal, with null equal only to null.
        return new EqualsBuilder()
            .append(certificate, that.certificate)
            .isEquals();
    }

    @Override
    public int hashCode() {
        // Hash uses only the certificate, matching equals.
        HashCodeBuilder builder= new HashCodeBuilder();
        builder.append(certificate);
        return builder.toHashCode();
    }
}
