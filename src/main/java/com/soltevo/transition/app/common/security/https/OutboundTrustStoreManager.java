/*
 * Adds, reads, lists and deletes certificates in an outbound trust store, and assigns new entries
 * aliases of the form client_N. The next N is one more than the highest N among the existing
 * matching aliases. Every checked key-store exception is rethrown as ApiExecutionException.
 */
package com.soltevo.transition.app.common.security.https;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.transition.common.security.KeyStoreWrapper;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OutboundTrustStoreManager {
  private static final String ENTRY_ALIAS_PREFIX = "client_";
  /**
   * The match must cover the whole alias, so names such as client_x or myclient_3 are ignored when
   * numbering.
   */
  private static final Pattern ENTRY_ALIAS_PATTERN = Pattern.compile(ENTRY_ALIAS_PREFIX + "(\\d+)");
  private final KeyStoreWrapper outboundTrustStore;
  private final OutboundTrustStoreType outboundTrustStoreType;

  enum OutboundTrustStoreType {
    HOST,
    LDAP,
    AUTOSUPPORT
  }

  public OutboundTrustStoreManager(final KeyStoreWrapper outboundTrustStore, final OutboundTrustStoreType outboundTrustStoreType) {
    this.outboundTrustStore = outboundTrustStore;
    this.outboundTrustStoreType = outboundTrustStoreType;
  }

  static OutboundTrustStoreManager createManager(final KeyStoreWrapper outboundTrustStore, final OutboundTrustStoreType outboundTrustStoreType) {
    return new OutboundTrustStoreManager(outboundTrustStore, outboundTrustStoreType);
  }

  /**
   * Synchronized so that choosing the alias and storing the entry happen together with respect to
   * other adds on this manager; without that, two adds could pick the same alias.
   */
  public synchronized String addCertificate(final X509Certificate certificate) {
    try {
      final String alias = getNextAlias();
      outboundTrustStore.setCertificateEntry(alias, certificate);
      return alias;
    } catch (KeyStoreException e) {
      throw new ApiExecutionException(e);
    } catch (NoSuchAlgorithmException e) {
      throw new ApiExecutionException(e);
    } catch (CertificateException e) {
      throw new ApiExecutionException(e);
    } catch (IOException e) {
      throw new ApiExecutionException(e);
    }
  }

  private synchronized String getNextAlias() {
    try {
      // An empty store, or one with no matching aliases, gives client_1.
      long maxAliasIndex = 0;
      for (final Enumeration<String> e = outboundTrustStore.aliases(); e.hasMoreElements(); ) {
        final String alias = e.nextElement();
        final Long entryIndex = getEntryIndex(alias);
        if (entryIndex != null) {
          // For example, aliases client_1, client_3 and root give a maximum of 3, so the next
          // alias is client_4; gaps left by deletions are not reused.
          maxAliasIndex = Math.max(entryIndex, maxAliasIndex);
        }
      }
      return getEntryAlias(maxAliasIndex + 1);
    } catch (KeyStoreException e) {
      throw new ApiExecutionException(e);
    }
  }

  private Long getEntryIndex(final String alias) {
    final Matcher matcher = ENTRY_ALIAS_PATTERN.matcher(alias);
    // Long.valueOf throws NumberFormatException for a digit run too large for a long, and that
    // exception is not caught here.
    return matcher.matches() ? Long.valueOf(matcher.group(1)) : null;
  }

  private String getEntryAlias(final long index) {
    return ENTRY_ALIAS_PREFIX + Long.toString(index);
  }

  public X509Certificate getCertificate(final String alias) {
    try {
      return (X509Certificate) outboundTrustStore.getCertificate(alias);
    } catch (KeyStoreException e) {
      throw new ApiExecutionException(e);
    }
  }

  public Enumeration<String> getCertificateAliases() {
    try {
      return outboundTrustStore.aliases();
    } catch (KeyStoreException e) {
      throw new ApiExecutionException(e);
    }
  }

  public void deleteCertificate(final String alias) {
    try {
      outboundTrustStore.deleteEntry(alias);
    } catch (KeyStoreException e) {
      throw new ApiExecutionException(e);
    } catch (NoSuchAlgorithmException e) {
      throw new ApiExecutionException(e);
    } catch (CertificateException e) {
      throw new ApiExecutionException(e);
    } catch (IOException e) {
      throw new ApiExecutionException(e);
    }
  }
}
