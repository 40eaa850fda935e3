package com.soltevo.transition.api.ssl;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Typedef representing a certified entry with alias.
 */
@Typedef("certificate-entry")
public class CertificateEntry implements Serializable {
    /**
     * Serialization version uid.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The unique identifier for certificate entry.
     */
    private String alias;
    /**
     * PEM encoded string of X.509v3 certificate.
     */
    private String certificate;

    /**
     * The unique identifier for certificate entry.
     *
     * @param alias
     *            The unique identifier for certificate entry.
     */
    @Element("alias")
    @Type("string")
    public void setAlias(final String alias) {
        // Stored as given; null is accepted and is never checked or trimmed here.
        this.alias = alias;
    }

    /**
     * The unique identifier for certificate entry.
     *
     * @return The unique identifier for certificate entry.
     */
    public String getAlias() {
        return alias;
    }

    /**
     * A {@link CertificateEntry} can have a The unique identifier for certificate entry.
     *
     * @param alias
     *            The unique identifier for certificate entry.
     *
     * @return This {@link CertificateEntry} object.
     */
    public CertificateEntry withAlias(final String alias) {
        // Fluent twin of setAlias, returning this so calls can chain while a request or response
        // is being built.
        this.alias = alias;
        return this;
    }

    /**
     * PEM encoded string of X.509v3 certificate.
     *
     * @param certificate
     *            PEM encoded string of X.509v3 certificate.
     */
    @Element("certificate")
    @Type("certificate")
    public void setCertificate(final String certificate) {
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
     * A {@link CertificateEntry} can have a PEM encoded string of X.509v3 certificate.
     *
     * @param certificate
     *            PEM encoded string of X.509v3 certificate.
     *
     * @return This {@link CertificateEntry} object.
     */
    public CertificateEntry withCertificate(final String certificate) {
        // Same store as setCertificate, returned for chaining; the PEM text is kept exactly as
        // passed and is not parsed.
        this.certificate = certificate;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        // A subclass instance passes this test, so equality follows the fields below, not the
        // exact runtime class.
        if (!(obj instanceof CertificateEntry)) {
            return false;
        }

        final CertificateEntry that = (CertificateEntry)obj;
        // Two entries are equal only when alias and certificate both match; two nulls count as a
        // match.
        return new EqualsBuilder()
            .append(alias, that.alias)
            .append(certificate, that.certificate)
            .isEquals();
    }

    @Override
    public int hashCode() {
        // Must append the same fields as equals so that equal entries hash the same in sets and
        // maps.
        HashCodeBuilder builder= new HashCodeBuilder();
        builder.append(alias);
        builder.append(certificate);
        return builder.toHashCode();
    }
}
