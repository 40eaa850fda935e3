package com.soltevo.transition.api.ssl;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Range;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Generate a server certificate and return the signed public certificate.
 * @param commonName   Common Name (CN) of the server.
 * @param country  Certificate: Country.
 * @param duration Certificate: Duration.
 * @param emailAddress Certificate: Email Address.
 * @param force    Force Generate Certificate.
 * @param keySize  Certificate: Key Size.
 * @param locality Certificate: Locality.
 * @param organization Certificate: Owner.
 * @param organizationalUnit   Certificate: Organization Unit.
 * @param state    Certificate: State.
 * @return com.soltevo.transition.api.ssl.SslServerCertGenerateResponse
 */
@Api("ssl-server-cert-generate")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_CERTIFICATE_ALREADY_EXISTS")
public class SslServerCertGenerateRequest implements APIRequest<SslServerCertGenerateResponse>, Serializable {
    /**
     * Serialization version uid.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Common Name (CN) of the server.
     */
    private String commonName;
    /**
     * Certificate: Country.
     */
    private String country;
    /**
     * Certificate: Duration.
     */
    private Long duration;
    /**
     * Certificate: Email Address.
     */
    private String emailAddress;
    /**
     * Force Generate Certificate.
     */
    private Boolean force;
    /**
     * Certificate: Key Size.
     */
    private Long keySize;
    /**
     * Certificate: Locality.
     */
    private String locality;
    /**
     * Certificate: Owner.
     */
    private String organization;
    /**
     * Certificate: Organization Unit.
     */
    private String organizationalUnit;
    /**
     * Certificate: State.
     */
    private String state;

    /**
     * Common Name (CN) of the server.
     *
     * @param commonName
     *            Common Name (CN) of the server.
     */
    @Input("common-name")
    @Type("string")
    public void setCommonName(final String commonName) {
        // Common name is the one input here not marked optional; this setter still accepts null
        // without complaint.
        this.commonName = commonName;
    }

    /**
     * Common Name (CN) of the server.
     *
     * @return Common Name (CN) of the server.
     */
    public String getCommonName() {
        return commonName;
    }

    /**
     * A {@link SslServerCertGenerateRequest} can have a Common Name (CN) of the server.
     *
     * @param commonName
     *            Common Name (CN) of the server.
     *
     * @return This {@link SslServerCertGenerateRequest} object.
     */
    public SslServerCertGenerateRequest withCommonName(final String commonName) {
        this.commonName = commonName;
        return this;
    }

    /**
     * Certificate: Country.
     *
     * @param country
     *            Certificate: Country.
     */
    @Input("country")
    @Type("string")
    @Optional
    public void setCountry(final String country) {
        // Optional: null means the country field was left out of the request.
        this.country = country;
    }

    /**
     * Certificate: Country.
     *
     * @return Certificate: Country.
     */
    public String getCountry() {
        return country;
    }

    /**
     * A {@link SslServerCertGenerateRequest} can have a Certificate: Country.
     *
     * @param country
     *            Certificate: Country.
     *
     * @return This {@link SslServerCertGenerateRequest} object.
     */
    public SslServerCertGenerateRequest withCountry(final String country) {
        this.country = country;
        return this;
    }

    /**
     * Certificate: Duration.
     *
     * @param duration
     *            Certificate: Duration.
     */
    @Input("duration")
    @Type("integer")
    @Optional
    @Range(min = "1",
    max = "2^32-1")
    public void setDuration(final Long duration) {
        // Stored without a range check; any value outside 1..2^32-1 is only rejected where the
        // annotation is enforced.
        this.duration = duration;
    }

    /**
     * Certificate: Duration.
     *
     * @return Certificate: Duration.
     */
    public Long getDuration() {
        return duration;
    }

    /**
     * A {@link SslServerCertGenerateRequest} can have a Certificate: Duration.
     *
     * @param duration
     *            Certificate: Duration.
     *
     * @return This {@link SslServerCertGenerateRequest} object.
     */
    public SslServerCertGenerateRequest withDuration(final Long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Certificate: Email Address.
     *
     * @param emailAddress
     *            Certificate: Email Address.
     */
    @Input("email-address")
    @Type("string")
    @Optional
    public void setEmailAddress(final String emailAddress) {
        // Optional; stored as given with no format check on the address.
        this.emailAddress = emailAddress;
    }

    /**
     * Certificate: Email Address.
     *
     * @return Certificate: Email Address.
     */
    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * A {@link SslServerCertGenerateRequest} can have a Certificate: Email Address.
     *
     * @param emailAddress
     *            Certificate: Email Address.
     *
     * @return This {@link SslServerCertGenerateRequest} object.
     */
    public SslServerCertGenerateRequest withEmailAddress(final String emailAddress) {
        this.emailAddress = emailAddress;
        return this;
    }

    /**
     * Force Generate Certificate.
     *
     * @param force
     *            Force Generate Certificate.
     */
    @Input("force")
    @Type("boolean")
    @Optional
    public void setForce(final Boolean force) {
        // Boxed Boolean, so a force flag can be true, false or left unset as null.
        this.force = force;
    }

    /**
     * Force Generate Certificate.
     *
     * @return Force Generate Certificate.
     */
    public Boolean isForce() {
        return force;
    }

    /**
     * A {@link SslServerCertGenerateRequest} can have a Force Generate Certificate.
     *
     * @param force
     *            Force Generate Certificate.
     *
     * @return This {@link SslServerCertGenerateRequest} object.
     */
    public SslServerCertGenerateRequest withForce(final Boolean force) {
        // Chaining form of setForce; passing null leaves force unset.
        this.force = force;
        return this;
    }

    /**
     * Certificate: Key Size.
     *
     * @param keySize
     *            Certificate: Key Size.
     */
    @Input("key-size")
    @Type("integer")
    @Optional
    public void setKeySize(final Long keySize) {
        // Optional key size, stored as Long with no range annotation and no check here.
        this.keySize = keySize;
    }

    /**
     * Certificate: Key Size.
     *
     * @return Certificate: Key Size.
     */
    public Long getKeySize() {
        return keySize;
    }

    /**
     * A {@link SslServerCertGenerateRequest} can have a Certificate: Key Size.
     *
     * @param keySize
     *            Certificate: Key Size.
     *
     * @return This {@link SslServerCertGenerateRequest} object.
     */
    public SslServerCertGenerateRequest withKeySize(final Long keySize) {
        this.keySize = keySize;
        return this;
    }

    /**
     * Certificate: Locality.
     *
     * @param locality
     *            Certificate: Locality.
     */
    @Input("locality")
    @Type("string")
    @Optional
    public void setLocality(final String locality) {
        // Optional locality, stored as given.
        this.locality = locality;
    }

    /**
     * Certificate: Locality.
     *
     * @return Certificate: Locality.
     */
    public String getLocality() {
        return locality;
    }

    /**
     * A {@link SslServerCertGenerateRequest} can have a Certificate: Locality.
     *
     * @param locality
     *            Certificate: Locality.
     *
     * @return This {@link SslServerCertGenerateRequest} object.
     */
    public SslServerCertGenerateRequest withLocality(final String locality) {
        this.locality = locality;
        return this;
    }

    /**
     * Certificate: Owner.
     *
     * @param organization
     *            Certificate: Owner.
     */
    @Input("organization")
    @Type("string")
    @Optional
    public void setOrganization(final String organization) {
        // Optional organization, stored as given.
        this.organization = organization;
    }

    /**
     * Certificate: Owner.
     *
     * @return Certificate: Owner.
     */
    public String getOrganization() {
        return organization;
    }

    /**
     * A {@link SslServerCertGenerateRequest} can have a Certificate: Owner.
     *
     * @param organization
     *            Certificate: Owner.
     *
     * @return This {@link SslServerCertGenerateRequest} object.
     */
    public SslServerCertGenerateRequest withOrganization(final String organization) {
        this.organization = organization;
        return this;
    }

    /**
     * Certificate: Organization Unit.
     *
     * @param organizationalUnit
     *            Certificate: Organization Unit.
     */
    @Input("organizational-unit")
    @Type("string")
    @Optional
    public void setOrganizationalUnit(final String organizationalUnit) {
        // Optional organizational unit, stored as given.
        this.organizationalUnit = organizationalUnit;
    }

    /**
     * Certificate: Organization Unit.
     *
     * @return Certificate: Organization Unit.
     */
    public String getOrganizationalUnit() {
        return organizationalUnit;
    }

    /**
     * A {@link SslServerCertGenerateRequest} can have a Certificate: Organization Unit.
     *
     * @param organizationalUnit
     *            Certificate: Organization Unit.
     *
     * @return This {@link SslServerCertGenerateRequest} object.
     */
    public SslServerCertGenerateRequest withOrganizationalUnit(final String organizationalUnit) {
        this.organizationalUnit = organizationalUnit;
        return this;
    }

    /**
     * Certificate: State.
     *
     * @param state
     *            Certificate: State.
     */
    @Input("state")
    @Type("string")
    @Optional
    public void setState(final String state) {
        // Optional state, stored as given.
        this.state = state;
    }

    /**
     * Certificate: State.
     *
     * @return Certificate: State.
     */
    public String getState() {
        return state;
    }

    /**
     * A {@link SslServerCertGenerateRequest} can have a Certificate: State.
     *
     * @param state
     *            Certificate: State.
     *
     * @return This {@link SslServerCertGenerateRequest} object.
     */
    public SslServerCertGenerateRequest withState(final String state) {
        this.state = state;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof SslServerCertGenerateRequest)) {
            return false;
        }

        final SslServerCertGenerateRequest that = (SslServerCertGenerateRequest)obj;
        // All ten inputs take part, so two requests that differ only in force or duration are
        // unequal. Null fields match only nulls.
        return new EqualsBuilder()
            .append(commonName, that.commonName)
            .append(country, that.country)
            .append(duration, that.duration)
            .append(emailAddress, that.emailAddress)
            .append(force, that.force)
            .append(keySize, that.keySize)
            .append(locality, that.locality)
            .append(organization, that.organization)
            .append(organizationalUnit, that.organizationalUnit)
            .append(state, that.state)
            .isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields as equals. A field added to one method must be added to the
        // other too.
        HashCodeBuilder builder= new HashCodeBuilder();
        builder.append(commonName);
        builder.append(country);
        builder.append(duration);
        builder.append(emailAddress);
        builder.append(force);
        builder.append(keySize);
        builder.append(locality);
        builder.append(organization);
        builder.append(organizationalUnit);
        builder.append(state);
        return builder.toHashCode();
    }
}
