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
 * Return the certificate request for signing by the specified certificate authority.
 * @return com.soltevo.transition.api.ssl.SslServerCertRequestResponse
 * @param certificateRequest   Certificate signing request in PKCS#10 format.
 */
@Api("ssl-server-cert-request")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_CERTIFICATE_DOES_NOT_EXIST")
public class SslServerCertRequestResponse implements APIResponse<SslServerCertRequestRequest>, Serializable {
    /**
     * Serialization version uid.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Certificate signing request in PKCS#10 format.
     */
    private String certificateRequest;

    /**
     * Certificate signing request in PKCS#10 format.
     *
     * @param certificateRequest
     *            Certificate signing request in PKCS#10 format.
     */
    @Output("certificate-request")
    @Type("string")
    public void setCertificateRequest(final String certificateRequest) {
        // Wire type is string, not certificate, since the value is a PKCS#10 request rather than
        // an X.509 certificate.
        this.certificateRequest = certificateRequest;
    }

    /**
     * Certificate signing request in PKCS#10 format.
     *
     * @return Certificate signing request in PKCS#10 format.
     */
    public String getCertificateRequest() {
        return certificateRequest;
    }

    /**
     * A {@link SslServerCertRequestResponse} can have a Certificate signing request in PKCS#10 format.
     *
     * @param certificateRequest
     *            Certificate signing request in PKCS#10 format.
     *
     * @return This {@link SslServerCertRequestResponse} object.
     */
    public SslServerCertRequestResponse withCertificateRequest(final String certificateRequest) {
        // Chaining form of setCertificateRequest.
        this.certificateRequest = certificateRequest;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        // Subclass instances pass this check too.
        if (!(obj instanceof SslServerCertRequestResponse)) {
            return false;
        }

        final SslServerCertRequestResponse that = (SslServerCertRequestResponse)obj;
        // Compares the request text exactly, character for character.
        return new EqualsBuilder()
            .append(certificateRequest, that.certificateRequest)
            .isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the single field, keeping hashCode in step with equals.
        HashCodeBuilder builder= new HashCodeBuilder();
        builder.append(certificateRequest);
        return builder.toHashCode();
    }
}
