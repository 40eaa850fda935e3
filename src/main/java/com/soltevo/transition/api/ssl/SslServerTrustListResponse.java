package com.soltevo.transition.api.ssl;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Return the list of all certified entries.
 * @return com.soltevo.transition.api.ssl.SslServerTrustListResponse
 * @param certificateEntries   List of Certificate entries
 */
@Api("ssl-server-trust-list")
@Status(StatusEnum.UNSUPPORTED)
public class SslServerTrustListResponse implements APIResponse<SslServerTrustListRequest>, Serializable {
    /**
     * Serialization version uid.
     */
    private static final long serialVersionUID = 1L;
    /**
     * List of Certificate entries
     */
    private List<CertificateEntry> certificateEntries;

    /**
     * List of Certificate entries
     *
     * @param certificateEntries
     *            List of Certificate entries
     */
    @Output("certificate-entries")
    @Type("certificate-entry[]")
    public void setCertificateEntries(final List<CertificateEntry> certificateEntries) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show through
        // this response.
        this.certificateEntries = certificateEntries;
    }

    /**
     * List of Certificate entries
     *
     * @return List of Certificate entries
     */
    public List<CertificateEntry> getCertificateEntries() {
        // Returns the stored list directly, or null if nothing was set.
        return certificateEntries;
    }

    /**
     * A {@link SslServerTrustListResponse} can have a List of Certificate entries
     *
     * @param certificateEntries
     *            List of Certificate entries
     *
     * @return This {@link SslServerTrustListResponse} object.
     */
    public SslServerTrustListResponse withCertificateEntries(final List<CertificateEntry> certificateEntries) {
        // Also stores the reference as given, without copying.
        this.certificateEntries = certificateEntries;
        return this;
    }

    /**
     * A {@link SslServerTrustListResponse} can have a List of Certificate entries
     *
     * @param certificateEntries
     *            List of Certificate entries
     *
     * @return This {@link SslServerTrustListResponse} object.
     */
    public SslServerTrustListResponse withCertificateEntries(final CertificateEntry... certificateEntries) {
        // Wraps the varargs in a new ArrayList so the result can grow; a plain Arrays.asList view
        // is fixed in size. No arguments give an empty list, and a null array throws.
        this.certificateEntries = new ArrayList<CertificateEntry>(Arrays.asList(certificateEntries));
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof SslServerTrustListResponse)) {
            return false;
        }

        final SslServerTrustListResponse that = (SslServerTrustListResponse)obj;
        // Lists compare element by element and in order, so the same entries in a different order
        // are unequal.
        return new EqualsBuilder()
            .append(certificateEntries, that.certificateEntries)
            .isEquals();
    }

    @Override
    public int hashCode() {
        // Hash depends on list order and contents, matching equals.
        HashCodeBuilder builder= new HashCodeBuilder();
        builder.append(certificateEntries);
        return builder.toHashCode();
    }
}
