package com.soltevo.transition.common.security;

import com.google.common.collect.Lists;
import com.soltevo.transition.common.MsgKey;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.SystemUtils;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.PEMWriter;

/**
 *
 *         Various cryptography helper methods.
 */
public final class SecurityUtils {

    static {
        // Adding the provider only when missing avoids registering it twice when several class
        // loaders or callers run this.
        if (null == Security.getProvider(BouncyCastleProvider.PROVIDER_NAME)) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }

    /**
     * Utility class so no need to instantiate.
     */
    private SecurityUtils() {

    }

    /**
     * Simple method to convert an input array of objects to PEM formatting.
     *
     * @param objects
     *            objects to write
     * @return PEM formatted string
     */
    public static String toPEM(Object... objects) {
        // Null or empty input gives null, not an empty string.
        if (objects == null || objects.length == 0) {
            return null;
        }
        PEMWriter pemWriter = null;
        try {
            final StringWriter stringWriter = new StringWriter();
            pemWriter = new PEMWriter(stringWriter);
            for (final Object object : objects) {
                pemWriter.writeObject(object);
            }
            // Flushing before reading the buffer ensures the last object has been written out.
            pemWriter.flush();
            return stringWriter.toString();
        } catch (final IOException e) {
            throw new RuntimeException(e);
        } finally {
            IOUtils.closeQuietly(pemWriter);
        }
    }

    /**
     * Generics based method to convert a PEM formatted text string to an
     * Object.
     *
     * @param pemFormattedString
     * @return Object object deserialized
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromPEM(String pemFormattedString) {
        // Unlike listFromPEM, a null string here is an error rather than a null result.
        if (pemFormattedString == null) {
            throw new RuntimeException(MsgKey.SECURITY_PEM_FORMAT_ERROR.localize());
        }
        PEMParser reader = null;
        try {
            reader = new PEMParser(new StringReader(pemFormattedString));
            // The cast is not checked here; a wrong type only fails where the caller uses the
            // result.
            Object read = reader.readObject();
            // The parser gives certificates as holders; callers take them as X509Certificate.
            if (read instanceof X509CertificateHolder) {
                read = new JcaX509CertificateConverter().getCertificate((X509CertificateHolder) read);
            }
            final T object = (T) read;
            // A null object means no PEM block was found in the text, which is reported as a
            // format error.
            if (object != null) {
                return object;
            } else {
                throw new RuntimeException(MsgKey.SECURITY_PEM_FORMAT_ERROR.localize());
            }
        } catch (final IOException | CertificateException e) {
            throw new RuntimeException(e);
        } finally {
            IOUtils.closeQuietly(reader);
        }
    }

    /**
     * Generics based method to convert a PEM formatted text string to a list of
     * Objects.
     *
     * @param pemFormattedString
     * @return list of deserialized objects
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> listFromPEM(String pemFormattedString) {
        // Null input gives null, while text without any PEM block gives an empty list.
        if (pemFormattedString == null) {
            return null;
        }
        final List<T> list = Lists.newArrayList();
        PEMParser reader = null;
        try {
            reader = new PEMParser(new StringReader(pemFormattedString));
            Object object = null;
            // Reading goes on until the parser returns null, so every block in the text is
            // collected in order.
            while ((object = reader.readObject()) != null) {
                // The parser gives certificates as holders; callers take them as X509Certificate.
                if (object instanceof X509CertificateHolder) {
                    object = new JcaX509CertificateConverter().getCertificate((X509CertificateHolder) object);
                }
                list.add((T) object);
            }
            return list;
        } catch (final IOException | CertificateException e) {
            throw new RuntimeException(e);
        } finally {
            IOUtils.closeQuietly(reader);
        }
    }

    /**
     * Computes the certificate fingerprint with the given digest algorithm as
     * colon-separated upper-case hex pairs.
     */
    public static String getFingerprint(X509Certificate certificate, String digestAlgorithmName) {
        try {
            byte[] fingerprintBytes = MessageDigest.getInstance(digestAlgorithmName).digest(
                    certificate.getEncoded());
            // False selects upper-case hex digits.
            char[] fingerprintChars = Hex.encodeHex(fingerprintBytes, false);
            StringBuilder fingerprintStringBuilder = new StringBuilder();
            for (int i = 0; i < fingerprintChars.length; i++) {
                // A colon goes before every even index after the first, so bytes 0xAB 0x01 give
                // "AB:01".
                if (i != 0 && i % 2 == 0) {
                    fingerprintStringBuilder.append(':');
                }
                fingerprintStringBuilder.append(fingerprintChars[i]);
            }
            return fingerprintStringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (CertificateEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static String toDetailsString(X509Certificate certificate) {
        StringBuilder outputBuilder = new StringBuilder();
        outputBuilder.append(certificate.toString());
        outputBuilder.append(MsgKey.SECURITY_CERTIFICATE_DETAILS_FINGER_PRINTS.localize());
        outputBuilder.append(SystemUtils.LINE_SEPARATOR);
        // The name is right-aligned in six characters and each line ends with the platform line
        // separator.
        outputBuilder.append(String.format("     %6s: %s%n", "MD5",
                getFingerprint(certificate, "MD5")));
        outputBuilder.append(String.format("     %6s: %s%n", "SHA1",
                getFingerprint(certificate, "SHA1")));
        return outputBuilder.toString();
    }

    /**
     * No-op; the {@link BouncyCastleProvider} is registered by the static
     * initializer of this class.
     */
    public static void registerBouncyCastleProviderIfNecessary() {
    }

}
