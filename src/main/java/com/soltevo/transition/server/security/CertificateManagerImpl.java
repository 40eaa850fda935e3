/*
 * Creates self-signed X.509 certificates, turns a certificate and its key into a PKCS#10
 * certification request, and issues end-entity certificates by signing such requests with another
 * certificate's key, all through Bouncy Castle. Key algorithm, key size, signature algorithm and
 * default validity are read from the injected OptionValueStore on each call rather than cached. A
 * typical chain is generateCertificate producing a CertKeyPair, createCertificationRequest
 * carrying that certificate's subject alternative names into a request, and sign copying the
 * requested extensions into the issued certificate. The injected SecureRandom feeds key
 * generation, serial numbers and self-signing.
 */
package com.soltevo.transition.server.security;

import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.common.util.StringUtils;
import com.soltevo.transition.common.option.Constraints;
import com.soltevo.transition.common.option.Option;
import com.soltevo.transition.common.option.OptionProvider;
import com.soltevo.transition.common.option.OptionValueStore;
import com.soltevo.transition.common.option.ValidationOptionConstraintMetadata;
import com.soltevo.transition.common.security.CertKeyPair;
import com.soltevo.transition.common.security.CertificateManager;
import com.soltevo.transition.server.security.https.MsgKey;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.annotation.ManagedBean;
import javax.inject.Inject;
import javax.naming.ldap.Rdn;
import javax.security.auth.x500.X500Principal;
import javax.validation.constraints.Min;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.Attribute;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.X509Extension;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.bouncycastle.jce.PKCS10CertificationRequest;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.bouncycastle.x509.extension.AuthorityKeyIdentifierStructure;
import org.joda.time.DateTime;
import org.joda.time.Period;

/**
 * Both injected fields must be set before generateCertificate or sign is called, since those
 * methods read options and randomness from them; createCertificationRequest uses neither.
 */
@ManagedBean
public class CertificateManagerImpl implements OptionProvider, CertificateManager{
    /*
     * Certificate options
     */
	private static final Option<String> CERTIFICATE_KEY_ALGORITHM =
        Option.stringOption("certGen.keyAlgorithm", MsgKey.OPTION_CERT_GEN_KEY_ALGORITHM)
            .defaultValue("RSA")
            .dynamic()
            .hidden();
    /**
     * Passed by name to the certificate generator, so it has to suit the key algorithm option; the
     * default SHA256WITHRSA fits the default RSA keys.
     */
    private static final Option<String> CERTIFICATE_SIGNATURE_ALGORITHM =
        Option.stringOption("certGen.signatureAlgorithm", MsgKey.OPTION_CERT_GEN_KEY_ALGORITHM)
            .defaultValue("SHA256WITHRSA")
            .dynamic()
            .hidden();
    
    //Default is 2048.
    private static final Option<Integer> CERTIFICATE_KEY_SIZE =
        Option.intOption("certGen.keySize", MsgKey.OPTION_CERT_GEN_KEY_SIZE)
            .defaultValue(2048)
            .dynamic()
            .withConstraint(new ValidationOptionConstraintMetadata<Integer>() {
				private static final long serialVersionUID = 1L;

				// The lower bound of 512 bits is carried by the @Min annotation on this method,
				// not by the value the method returns.
				@Override
                @Min(512)
                public Integer getValue() {
                    return null;
                }
            });
    /**
     * Used by both generateCertificate and sign whenever the caller passes no Period;
     * Constraints.minOne() keeps it at one day or more.
     */
    private static final Option<Integer> CERTIFICATE_DURATION_IN_DAYS =
        Option.intOption("certGen.durationInDays", MsgKey.OPTION_CERT_GEN_DURATION_IN_DAYS)
            .defaultValue(365)
            .dynamic()
            .withConstraint(Constraints.minOne());
    
    /*
     * Dependencies
     */
    @Inject private SecureRandom secureRandom;
    /**
     * Each Option.get call reads the current value from here, so a changed option applies to the
     * next certificate without rebuilding this bean.
     */
    @Inject private OptionValueStore optionValueStore;

    /*
     * Implementation
     */
    /**
     * Generates a self-signed certificate. The certificate signature is generated with the private key.
     * @param keySize If null, a default key size is used.
     * @param validity If null, a default duration is used.
     * @param emailAddress The subject alternative name.
     * @return The CertKeyPair, or null if the requested algorithm is not on the system.
     */
    @Override
    public CertKeyPair generateCertificate(
            Number keySize,
            Period validity,
            String countryRegionName,
            String stateProvinceName,
            String cityLocalityName,
            String organizationName,
            String organizationalUnitName,
            String commonName,
            String emailAddress
            ) {
        try {
            // An unknown algorithm name throws NoSuchAlgorithmException here, which the catch
            // below turns into a null result.
            KeyPairGenerator keyPairGenerator =
                KeyPairGenerator.getInstance(CERTIFICATE_KEY_ALGORITHM.get(optionValueStore));
            // A null keySize falls back to the option, 2048 by default; a non-integer Number is
            // truncated by intValue, so 3072.9 becomes 3072.
            keyPairGenerator.initialize(keySize == null ? CERTIFICATE_KEY_SIZE.get(optionValueStore) : keySize.intValue(),
                                        secureRandom);
            KeyPair keyPair = keyPairGenerator.generateKeyPair();
            
            DateTime notBefore = new DateTime();
            // With validity null and the default option, notAfter is 365 days after notBefore; a
            // given Period such as Period.months(6) is added instead.
            DateTime notAfter = notBefore.plus(validity == null ? Period.days(CERTIFICATE_DURATION_IN_DAYS.get(optionValueStore)) : validity);
            X500Principal distinguishedName =
                new X500Principal(
                    buildDistinguishedName(
                        countryRegionName, stateProvinceName, cityLocalityName, organizationName, organizationalUnitName, commonName));
            X509V3CertificateGenerator certificateGenerator = new X509V3CertificateGenerator();
            // nextLong can be negative, so the value is widened to BigInteger before abs; a draw
            // of -5 gives serial 5, and Long.MIN_VALUE becomes 2^63 instead of staying negative.
            certificateGenerator.setSerialNumber(BigInteger.valueOf(secureRandom.nextLong()).abs());
            certificateGenerator.setNotBefore(notBefore.toDate());
            certificateGenerator.setNotAfter(notAfter.toDate());
            //We want a self signed certificate. Issuer is subject!
            certificateGenerator.setIssuerDN(distinguishedName);
            certificateGenerator.setSubjectDN(distinguishedName);
            // Read at call time like the key algorithm, so the two options must be changed
            // together.
            certificateGenerator.setSignatureAlgorithm(CERTIFICATE_SIGNATURE_ALGORITHM.get(optionValueStore));
            certificateGenerator.setPublicKey(keyPair.getPublic());
            
            // A null, empty or blank address adds no extension; otherwise the address becomes a
            // single non-critical rfc822Name alternative name.
            if (!StringUtils.isBlank(emailAddress)) {
                DERSequence subjectAlternativeNames =
                    new DERSequence(new GeneralName(GeneralName.rfc822Name, emailAddress));
                certificateGenerator.addExtension(X509Extensions.SubjectAlternativeName, false, subjectAlternativeNames);
            }
            // Signing with the new key pair's own private key is what makes the certificate
            // self-signed.
            X509Certificate certificate = certificateGenerator.generate(keyPair.getPrivate(), secureRandom);
            
            // The returned pair is the only holder of the private key; it is not stored in this
            // bean.
            return new CertKeyPair(keyPair.getPrivate(), certificate);
        } catch (InvalidKeyException e) {
            throw new RuntimeException(e);
        } catch (NoSuchAlgorithmException e) {
            // Only a missing algorithm yields null; every other checked failure below is rethrown
            // unchecked.
            return null;
        } catch (SignatureException e) {
            throw new RuntimeException(e);
        } catch (CertificateException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A null field is left out entirely, so with only commonName "a,b" the result is "CN=a\,b";
     * with all six null it is an empty string.
     */
    private String buildDistinguishedName(String countryRegionName, String stateProvinceName, String cityLocalityName,
            String organizationName, String organizationalUnitName, String commonName) {
        // A linked map keeps the order C, ST, L, O, OU, CN in the string; for example "C=US,
        // O=Acme, CN=host". Values are escaped, so a comma or equals sign inside a value
        // stays part of that value.
        Map<String, String> entries = Maps.newLinkedHashMap();
        putIfValueNotNull(entries, "C", countryRegionName);
        putIfValueNotNull(entries, "ST", stateProvinceName);
        putIfValueNotNull(entries, "L", cityLocalityName);
        putIfValueNotNull(entries, "O", organizationName);
        putIfValueNotNull(entries, "OU", organizationalUnitName);
        putIfValueNotNull(entries, "CN", commonName);
        return Joiner.on(", ").withKeyValueSeparator("=").join(entries);
    }
    
    /**
     * Only null is skipped; an empty string is kept and escaped, producing an entry such as "C=".
     */
    private void putIfValueNotNull(Map<String, String> entries, String key, String value) {
        if (value != null) {
            entries.put(key, Rdn.escapeValue(value));
        }
    }

    /**
     * Subject, public key and signature algorithm all come from the given certificate, and the
     * request is signed with the pair's private key, so the two must belong together.
     */
    public PKCS10CertificationRequest createCertificationRequest(
            CertKeyPair certKeyPair) {
        try {
            PrivateKey privateKey = certKeyPair.getPrivateKey();
            X509Certificate certificate = certKeyPair.getCertificate();
            //Digging out the subject alternative names to place it in the
            //certification request
            Collection<List<?>> subjectAlternativeNames = certificate.getSubjectAlternativeNames();
            // Stays null when the certificate has no alternative names, and the request is then
            // built without attributes.
            DERSet attributes = null;
            if (!CollectionUtils.isEmpty(subjectAlternativeNames)) {
                List<GeneralName> generalNames = Lists.newArrayList();
                for (List<?> subjectAlternativeName : subjectAlternativeNames) {
                    // Each entry from getSubjectAlternativeNames is a two-element list: the
                    // GeneralName tag as an Integer, then the value as a String or byte array.
                    Integer type = (Integer) subjectAlternativeName.get(0);
                    Object value = subjectAlternativeName.get(1);
                    if (value instanceof String) {
                        generalNames.add(new GeneralName(type, (String) value));
                    } else if (value instanceof byte[]) {
                        // Byte-array values are wrapped in an octet string; values of any other
                        // type are skipped silently.
                        generalNames.add(new GeneralName(type, new DEROctetString((byte[]) value)));
                    }
                }
                DERSequence subjectAltName =
                    new DERSequence(generalNames.toArray(new ASN1Encodable[generalNames.size()]));
                //Generating a collection of extensions for the certification request
                Hashtable<ASN1ObjectIdentifier, X509Extension> extensionTable = new Hashtable<ASN1ObjectIdentifier, X509Extension>();
                // The table holds only the subject alternative name, marked non-critical, under
                // the extension request attribute that sign later reads back.
                extensionTable.put(
                    X509Extensions.SubjectAlternativeName,
                    new X509Extension(false, // non-critical
                                      new DEROctetString(subjectAltName)));
                X509Extensions extensions = new X509Extensions(extensionTable);
                
                //Assembling the list of attributes to enrich the certification request
                attributes =
                    new DERSet(new Attribute(PKCSObjectIdentifiers.pkcs_9_at_extensionRequest,
                                             new DERSet(extensions)));
            }
            // getSigAlgName gives the algorithm name of the certificate's own signature, so the
            // request is signed the same way the certificate was.
            PKCS10CertificationRequest certificationRequest =
                    new PKCS10CertificationRequest(certificate.getSigAlgName(),
                                                   certificate.getSubjectX500Principal(),
                                                   certificate.getPublicKey(),
                                                   attributes,
                                                   privateKey);
            return certificationRequest;
        } catch (InvalidKeyException e) {
            throw new RuntimeException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (SignatureException e) {
            throw new RuntimeException(e);
        } catch (CertificateException e) {
            throw new RuntimeException(e);
        } catch (NoSuchProviderException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Issuer comes from the signing certificate's subject; subject, public key and signature
     * algorithm come from the request, and the result is signed with the signing pair's private
     * key.
     */
    public X509Certificate sign(PKCS10CertificationRequest request,
            Period validity, CertKeyPair signingCertKeyPair) {
        try {
            DateTime notBefore = new DateTime();
            // Same validity rule as generateCertificate: a null Period means the duration option
            // in days from now.
            DateTime notAfter = notBefore.plus(validity == null ? Period.days(CERTIFICATE_DURATION_IN_DAYS.get(optionValueStore)) : validity);
            X509V3CertificateGenerator certificateGenerator = new X509V3CertificateGenerator();
            certificateGenerator.setSerialNumber(BigInteger.valueOf(secureRandom.nextLong()).abs());
            certificateGenerator.setNotBefore(notBefore.toDate());
            certificateGenerator.setNotAfter(notAfter.toDate());
            // The signing certificate must be the one whose private key is in signingCertKeyPair,
            // or the issuer name and key identifier will not match the signature.
            certificateGenerator.setIssuerDN(signingCertKeyPair.getCertificate().getSubjectX500Principal());
            certificateGenerator.setSubjectDN(new X500Principal(request.getCertificationRequestInfo().getSubject().getEncoded()));
            // The request's algorithm is set by its dotted OID string rather than a name, so the
            // issued certificate uses the same signature algorithm as the request.
            certificateGenerator.setSignatureAlgorithm(request.getSignatureAlgorithm().getAlgorithm().toString());
            certificateGenerator.setPublicKey(request.getPublicKey());
            
            //Now let's add the extensions required.
            certificateGenerator.addExtension(
                X509Extensions.AuthorityKeyIdentifier,
                false, // non-critical
                new AuthorityKeyIdentifierStructure(signingCertKeyPair.getCertificate()));
            // The subject key identifier is derived from the requested public key, while the
            // authority key identifier above comes from the signing certificate.
            JcaX509ExtensionUtils extUtils =  new JcaX509ExtensionUtils();
            certificateGenerator.addExtension(
                X509Extensions.SubjectKeyIdentifier,
                false,
                extUtils.createSubjectKeyIdentifier(request.getPublicKey()));
            // Marked critical with cA false, so the issued certificate cannot act as an issuer for
            // others.
            certificateGenerator.addExtension(
                X509Extensions.BasicConstraints,
                true, // critical
                new BasicConstraints(false)); // is not a certification authority certificate
            
            ASN1Set attributes = request.getCertificationRequestInfo().getAttributes();
            // The null test sits in the loop condition, so a request without attributes skips the
            // copy and keeps only the three extensions added above.
            for (int i = 0; attributes != null && i != attributes.size(); i++) {
                Attribute attr = Attribute.getInstance(attributes.getObjectAt(i));
                //Copy all requested extensions (subject alternative names and any others) over to the certificate.
                if (attr.getAttrType().equals(PKCSObjectIdentifiers.pkcs_9_at_extensionRequest)) {
                    // Only the first value of each extension request attribute is read.
                    X509Extensions extensions = X509Extensions.getInstance(attr.getAttrValues().getObjectAt(0));
                    
                    Enumeration<DERObjectIdentifier> e = extensions.oids();
                    while (e.hasMoreElements())
                    {
                        DERObjectIdentifier oid = e.nextElement();
                        X509Extension ext = extensions.getExtension(oid);
                        // Each requested extension keeps its criticality and its raw encoded
                        // value, so the subject alternative names built by
                        // createCertificationRequest reach the certificate unchanged.
                        certificateGenerator.addExtension(oid, ext.isCritical(), ext.getValue().getOctets());
                    }
                }
            }
            
            // Unlike generateCertificate, no SecureRandom is passed here, so the generator
            // supplies its own randomness for signing.
            return certificateGenerator.generate(signingCertKeyPair.getPrivateKey());
        } catch (InvalidKeyException e) {
            throw new RuntimeException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (SignatureException e) {
            throw new RuntimeException(e);
        } catch (CertificateException e) {
            throw new RuntimeException(e);
        } catch (NoSuchProviderException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    
    /*
     * OptionProvider implementation
     */
    public Iterable<Option<?>> getOptions() {
        // Publishes the key algorithm, key size and signature algorithm options to whatever
        // collects OptionProvider instances.
        return ImmutableSet.<Option<?>> of(CERTIFICATE_KEY_ALGORITHM, CERTIFICATE_KEY_SIZE, CERTIFICATE_SIGNATURE_ALGORITHM);
    }
}
