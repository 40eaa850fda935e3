/*
 * Creates self-signed certificates with fresh key pairs, turns a certificate and its private key
 * into a PKCS#10 certification request, and issues certificates from such requests signed by
 * another key pair. Key algorithm, signature algorithm, key size and default validity are options
 * read through the injected option store on every call. The shared SecureRandom feeds key
 * generation, serial numbers and self-signing. A pair from generateCertificate can go to
 * createCertificationRequest, and sign checks that request and returns a certificate whose issuer
 * is the signing pair. Requested extensions are carried over except the three the issuer sets
 * itself.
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
import org.bouncycastle.jce.PKCS10CertificationRequest;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.bouncycastle.x509.extension.AuthorityKeyIdentifierStructure;
import org.bouncycastle.x509.extension.SubjectKeyIdentifierStructure;
import org.joda.time.DateTime;
import org.joda.time.Period;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ManagedBean
public class CertificateManagerImpl implements OptionProvider, CertificateManager {

  private static final Logger LOGGER = LoggerFactory.getLogger(CertificateManagerImpl.class);


  /**
   * Key algorithm handed to KeyPairGenerator.getInstance; it is read from the store on each call,
   * so a new value applies to the next certificate.
   */
  private static final Option<String> CERTIFICATE_KEY_ALGORITHM = Option.stringOption("certGen.keyAlgorithm",
      MsgKey.OPTION_CERT_GEN_KEY_ALGORITHM)
      .defaultValue("RSA")
      .dynamic()
      .hidden();


  /**
   * Used only for self-signed certificates, because sign takes its algorithm from the request. The
   * default pairs with the RSA key default, so changing one option without the other makes
   * generation fail.
   */
  private static final Option<String> CERTIFICATE_SIGNATURE_ALGORITHM = Option.stringOption("certGen.signatureAlgorithm",
      MsgKey.OPTION_CERT_GEN_KEY_ALGORITHM)
      .defaultValue("SHA256WITHRSA")
      .dynamic()
      .hidden();


  private static final Option<Integer> CERTIFICATE_KEY_SIZE = Option.intOption("certGen.keySize",
      MsgKey.OPTION_CERT_GEN_KEY_SIZE)
      .defaultValue(2048)
      .dynamic()
      .withConstraint(new ValidationOptionConstraintMetadata<Integer>() {

        private static final long serialVersionUID = 1L;

        @Override
        @Min(512)
        public Integer getValue() {
          return null;
        }
      });


  /**
   * Fallback validity for both generateCertificate and sign when the caller passes a null Period;
   * it must be at least one day.
   */
  private static final Option<Integer> CERTIFICATE_DURATION_IN_DAYS = Option.intOption("certGen.durationInDays",
      MsgKey.OPTION_CERT_GEN_DURATION_IN_DAYS)
      .defaultValue(365)
      .dynamic()
      .withConstraint(Constraints.minOne());


  /**
   * One source of randomness shared by key generation, serial numbers and signing.
   */
  @Inject
  private SecureRandom secureRandom;


  /**
   * Every option is read from this store at call time rather than cached in fields.
   */
  @Inject
  private OptionValueStore optionValueStore;


  /**
   * The same name is used as issuer and subject, and the certificate is signed with the private
   * key of the pair it certifies, so it is self-signed. Null keySize or validity fall back to the
   * options, null name parts are left out of the name, and a blank email adds no alternative name.
   * A missing algorithm yields null instead of an exception; the other checked failures are
   * rethrown unchecked.
   */
  @Override
  public CertKeyPair generateCertificate(Number keySize, Period validity, String countryRegionName,
      String stateProvinceName, String cityLocalityName, String organizationName,
      String organizationalUnitName, String commonName, String emailAddress) {
    try {
      KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(CERTIFICATE_KEY_ALGORITHM.get(optionValueStore));

      // A non-integer Number is truncated by intValue, for example 4096.0 becomes 4096. Null uses
      // the option value, 2048 by default.
      keyPairGenerator.initialize(keySize == null ? CERTIFICATE_KEY_SIZE.get(optionValueStore) : keySize.intValue(),
          secureRandom);
      KeyPair keyPair = keyPairGenerator.generateKeyPair();

      DateTime notBefore = new DateTime();
      // With null validity and the default option, notBefore is now and notAfter is 365 days
      // later.
      DateTime notAfter = notBefore.plus(validity == null
          ? Period.days(CERTIFICATE_DURATION_IN_DAYS.get(optionValueStore))
          : validity);

      X500Principal distinguishedName =
          new X500Principal(buildDistinguishedName(countryRegionName, stateProvinceName, cityLocalityName,
              organizationName, organizationalUnitName, commonName));

      X509V3CertificateGenerator certificateGenerator = new X509V3CertificateGenerator();
      // nextLong may be negative, and abs keeps the serial non-negative, for example -42 becomes
      // 42. Converting to BigInteger before abs also covers Long.MIN_VALUE, which Math.abs would
      // leave negative.
      certificateGenerator.setSerialNumber(BigInteger.valueOf(secureRandom.nextLong()).abs());
      certificateGenerator.setNotBefore(notBefore.toDate());
      certificateGenerator.setNotAfter(notAfter.toDate());
      certificateGenerator.setIssuerDN(distinguishedName);
      certificateGenerator.setSubjectDN(distinguishedName);
      certificateGenerator.setSignatureAlgorithm(CERTIFICATE_SIGNATURE_ALGORITHM.get(optionValueStore));
      certificateGenerator.setPublicKey(keyPair.getPublic());

      if (!StringUtils.isBlank(emailAddress)) {
        // The email becomes an rfc822Name entry in a non-critical subject alternative name
        // extension.
        DERSequence subjectAlternativeNames = new DERSequence(new GeneralName(GeneralName.rfc822Name, emailAddress));
        certificateGenerator.addExtension(X509Extensions.SubjectAlternativeName, false, subjectAlternativeNames);
      }

      X509Certificate certificate = certificateGenerator.generate(keyPair.getPrivate(), secureRandom);

      return new CertKeyPair(keyPair.getPrivate(), certificate);
    } catch (InvalidKeyException e) {
      throw new RuntimeException(e);
    } catch (NoSuchAlgorithmException e) {
      return null;
    } catch (SignatureException e) {
      throw new RuntimeException(e);
    } catch (CertificateException e) {
      throw new RuntimeException(e);
    }
  }


  /**
   * LinkedHashMap keeps the order C, ST, L, O, OU, CN in the result. For example, country "US",
   * organization "Team, A", common name "host" and the rest null give "C=US, O=Team\, A, CN=host".
   */
  private String buildDistinguishedName(String countryRegionName, String stateProvinceName, String cityLocalityName,
      String organizationName, String organizationalUnitName, String commonName) {
    Map<String, String> entries = Maps.newLinkedHashMap();
    putIfValueNotNull(entries, "C", countryRegionName);
    putIfValueNotNull(entries, "ST", stateProvinceName);
    putIfValueNotNull(entries, "L", cityLocalityName);
    putIfValueNotNull(entries, "O", organizationName);
    putIfValueNotNull(entries, "OU", organizationalUnitName);
    putIfValueNotNull(entries, "CN", commonName);

    return Joiner.on(", ").withKeyValueSeparator("=").join(entries);
  }


  private void putIfValueNotNull(Map<String, String> entries, String key, String value) {
    if (value != null) {
      // Only null is skipped, and an empty value is kept. Escaping stops a comma or plus sign
      // inside a value from splitting it into extra name parts.
      entries.put(key, Rdn.escapeValue(value));
    }
  }


  /**
   * The request carries the certificate's subject and public key and is signed with the pair's
   * private key, using the certificate's signature algorithm name. Any subject alternative names
   * are copied into an extensionRequest attribute, which sign later reads back. With none, the
   * attributes stay null.
   */
  public PKCS10CertificationRequest createCertificationRequest(CertKeyPair certKeyPair) {
    try {
      PrivateKey privateKey = certKeyPair.getPrivateKey();
      X509Certificate certificate = certKeyPair.getCertificate();

      Collection<List<?>> subjectAlternativeNames = certificate.getSubjectAlternativeNames();
      DERSet attributes = null;
      if (!CollectionUtils.isEmpty(subjectAlternativeNames)) {
        List<GeneralName> generalNames = Lists.newArrayList();

        for (List<?> subjectAlternativeName : subjectAlternativeNames) {
          // Each entry from getSubjectAlternativeNames is a list whose first element is the
          // Integer name tag and whose second is a String or a DER-encoded byte array. Values of
          // any other type are dropped.
          Integer type = (Integer) subjectAlternativeName.get(0);
          Object value = subjectAlternativeName.get(1);

          if (value instanceof String) {
            generalNames.add(new GeneralName(type, (String) value));
          } else if (value instanceof byte[]) {
            generalNames.add(new GeneralName(type, new DEROctetString((byte[]) value)));
          }
        }

        DERSequence subjectAltName = new DERSequence(generalNames.toArray(new ASN1Encodable[generalNames.size()]));
        Hashtable<DERObjectIdentifier, X509Extension> extensionTable = new Hashtable<DERObjectIdentifier, X509Extension>();
        // The extension value is the DER sequence wrapped in an octet string, marked non-critical.
        extensionTable.put(X509Extensions.SubjectAlternativeName, new X509Extension(false, new DEROctetString(subjectAltName)));
        X509Extensions extensions = new X509Extensions(extensionTable);
        attributes = new DERSet(new Attribute(PKCSObjectIdentifiers.pkcs_9_at_extensionRequest, new DERSet(extensions)));
      }

      return new PKCS10CertificationRequest(certificate.getSigAlgName(), certificate.getSubjectX500Principal(),
          certificate.getPublicKey(), attributes, privateKey);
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
    }
  }


  /**
   * The request's own signature is checked first, and a failing check throws
   * IllegalArgumentException before anything is built. A null validity falls back to the duration
   * option, as in generateCertificate.
   */
  public X509Certificate sign(PKCS10CertificationRequest request, Period validity, CertKeyPair signingCertKeyPair) {
    try {
      if (!request.verify()) {
        throw new IllegalArgumentException("Certification request signature does not verify");
      }

      DateTime notBefore = new DateTime();
      DateTime notAfter = notBefore.plus(validity == null
          ? Period.days(CERTIFICATE_DURATION_IN_DAYS.get(optionValueStore))
          : validity);

      X509V3CertificateGenerator certificateGenerator = new X509V3CertificateGenerator();
      certificateGenerator.setSerialNumber(BigInteger.valueOf(secureRandom.nextLong()).abs());
      certificateGenerator.setNotBefore(notBefore.toDate());
      certificateGenerator.setNotAfter(notAfter.toDate());
      // The issuer is the signer's subject. Together with the authority key identifier below, this
      // ties the new certificate to the signing certificate.
      certificateGenerator.setIssuerDN(signingCertKeyPair.getCertificate().getSubjectX500Principal());
      certificateGenerator.setSubjectDN(request.getCertificationRequestInfo().getSubject());
      // The algorithm comes from the request, while signing uses the signer's private key, so that
      // key has to be of a type this algorithm accepts.
      certificateGenerator.setSignatureAlgorithm(request.getSignatureAlgorithm().getObjectId().toString());
      certificateGenerator.setPublicKey(request.getPublicKey());

      certificateGenerator.addExtension(X509Extensions.AuthorityKeyIdentifier, false,
          new AuthorityKeyIdentifierStructure(signingCertKeyPair.getCertificate()));
      certificateGenerator.addExtension(X509Extensions.SubjectKeyIdentifier, false,
          new SubjectKeyIdentifierStructure(request.getPublicKey()));
      // The critical basic constraints extension marks the issued certificate as not being a CA.
      certificateGenerator.addExtension(X509Extensions.BasicConstraints, true,
          new BasicConstraints(false));

      // copy the extensions requested in the CSR into the issued certificate, except those set by the issuer above
      ASN1Set attributes = request.getCertificationRequestInfo().getAttributes();
      // The null check in the loop condition covers requests that carry no attribute set.
      for (int i = 0; attributes != null && i != attributes.size(); i++) {
        Attribute attr = Attribute.getInstance(attributes.getObjectAt(i));
        if (attr.getAttrType().equals(PKCSObjectIdentifiers.pkcs_9_at_extensionRequest)) {
          X509Extensions extensions =
              X509Extensions.getInstance(attr.getAttrValues().getObjectAt(0));
          Enumeration<DERObjectIdentifier> e = extensions.oids();
          while (e.hasMoreElements()) {
            DERObjectIdentifier oid = e.nextElement();
            // Skipping these keeps the issuer-set values above as the only ones for those OIDs.
            if (isIssuerControlledExtension(oid)) {
              continue;
            }
            X509Extension ext = extensions.getExtension(oid);
            // The raw extension bytes and the criticality flag are copied as the request gave
            // them.
            certificateGenerator.addExtension(oid, ext.isCritical(), ext.getValue().getOctets());
          }
        }
      }

      // The certificate is signed by the signing pair's private key, not by the requester's key.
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
    }
  }


  /**
   * Matches exactly the three extensions that sign adds itself.
   */
  private static boolean isIssuerControlledExtension(DERObjectIdentifier oid) {
    return X509Extensions.BasicConstraints.equals(oid)
        || X509Extensions.AuthorityKeyIdentifier.equals(oid)
        || X509Extensions.SubjectKeyIdentifier.equals(oid);
  }


  @Override
  public Iterable<Option<?>> getOptions() {
    // These three options are published; the duration option is read directly by this class.
    return ImmutableSet.of(
        CERTIFICATE_KEY_ALGORITHM,
        CERTIFICATE_KEY_SIZE,
        CERTIFICATE_SIGNATURE_ALGORITHM);
  }
}
