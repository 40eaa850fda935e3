/*
 * Answers licensing questions for a 7-Mode storage system from one license listing that is fetched
 * when the object is built. The constructor reads the system version. SIERRANEVADA selects the V2
 * scheme and runs the V2 list request; any other version runs the V1 list request. Only the
 * matching response field is filled. Every later query branches on the stored flag and scans that
 * cached response, matching names without regard to case, so no query contacts the system again.
 * Several queries return fixed answers under V2.
 */
package com.soltevo.transition.common.util;

import com.soltevo.ontap.api.license.LicenseInfo;
import com.soltevo.ontap.api.license.LicenseListInfoRequest;
import com.soltevo.ontap.api.license.LicenseListInfoResponse;
import com.soltevo.ontap.api.licensev2.LicenseV2Info;
import com.soltevo.ontap.api.licensev2.LicenseV2ListInfoRequest;
import com.soltevo.ontap.api.licensev2.LicenseV2ListInfoResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.ontap.OntapVersion;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenseInfoWrapper {
  public static final Logger LOGGER = LoggerFactory.getLogger(LicenseInfoWrapper.class);

  private final transient ZapiRunner7Mode zapiRunner;
  private final transient StorageSystemVersion storageSystemVersion;
  /**
   * Fixes which of the two response fields is non-null, so each private lookup must only be
   * reached under its own branch of this flag.
   */
  private final boolean licenseV2;
  private transient LicenseListInfoResponse licenseV1ListInfoResponse;
  private transient LicenseV2ListInfoResponse licenseV2ListInfoResponse;

  public LicenseInfoWrapper(final ZapiRunner7Mode zapiRunner7Mode)
      throws CredentialBankException, ZapiExecutionException {
    this.zapiRunner = zapiRunner7Mode;
    this.storageSystemVersion = this.zapiRunner.getStorageSystemVersion();
    if (this.storageSystemVersion
        .getOntapVersion() == OntapVersion.SIERRANEVADA) { // license scheme is decided by the
                                                           // ontap version
      licenseV2 = true;
      this.licenseV2ListInfoResponse =
          (LicenseV2ListInfoResponse) zapiRunner.executeZapi(new LicenseV2ListInfoRequest());
    } else {
      licenseV2 = false;
      this.licenseV1ListInfoResponse =
          (LicenseListInfoResponse) zapiRunner.executeZapi(new LicenseListInfoRequest());
    }

  }

  public boolean isLicenseV2() {
    return licenseV2;
  }

  public boolean isLicensed(final String service) {
    boolean licensed = false;
    if (isLicenseV2()) {
      // Under V2, "multistore" counts as licensed without a lookup; any other service counts as
      // licensed when an entry with that package name exists, whatever the entry holds.
      licensed = "multistore".equalsIgnoreCase(service) || (getLicenseV2Info(service) != null);
    } else {
      final LicenseInfo licenseV1Info = getLicenseInfoPreSn(service);
      // Under V1 the entry must both exist and report itself licensed; a service with no entry
      // gives false.
      licensed = (licenseV1Info != null) && licenseV1Info.isLicensed();
    }
    return licensed;
  }

  public boolean isAutoEnabledOptionPresent(final String service) {
    boolean present = false;
    if (isLicenseV2()) {
      // V2 listings are not asked about auto-enable, so the option is reported absent.
      present = false;
    } else {
      final LicenseInfo licenseV1Info = getLicenseInfoPreSn(service);
      present = (licenseV1Info != null) && (licenseV1Info.isAutoEnabled() != null);
    }
    return present;
  }

  /*
   * V2 licenses do not have vfiler, hence returning true from here
   */
  public boolean isAutoEnabled(final String service) {
    boolean enabled = false;
    if (isLicenseV2()) {
      enabled = true;
    } else {
      final LicenseInfo licenseV1Info = getLicenseInfoPreSn(service);
      // The null check comes before the unboxing in the last term, so an entry whose auto-enabled
      // value is null gives false instead of throwing.
      enabled =
          (licenseV1Info != null) && (licenseV1Info.isAutoEnabled() != null)
              && licenseV1Info.isAutoEnabled();
    }
    return enabled;
  }

  private LicenseInfo getLicenseInfoPreSn(final String service) {
    LicenseInfo licenseV1Info = null;
    // Returns the first entry whose service name matches without regard to case, or null if none
    // does; service must be non-null because it is the receiver of equalsIgnoreCase.
    final List<LicenseInfo> licenseList = this.licenseV1ListInfoResponse.getLicenses();
    final Iterator<LicenseInfo> licenseIterator = licenseList.iterator();
    while (licenseIterator.hasNext()) {
      final LicenseInfo license = licenseIterator.next();
      if (service.equalsIgnoreCase(license.getService())) {
        licenseV1Info = license;
        break;
      }
    }
    return licenseV1Info;
  }

  private LicenseV2Info getLicenseV2Info(final String service) {
    LicenseV2Info licenseV2Info = null;
    for (final LicenseV2Info license : this.licenseV2ListInfoResponse.getLicenses()) {
      // Matches on the package name rather than a service field, first match wins, null when
      // nothing matches.
      if (service.equalsIgnoreCase(license.getZapiPackage())) {
        licenseV2Info = license;
        break;
      }
    }
    return licenseV2Info;
  }

  public boolean isSyncMirrorLocalLicensePresent() {
    boolean isLicensed = false;
    if (isLicenseV2()) {
      isLicensed =
          true; /* V2 licenses have no syncmirror license to query, so returning true */
    } else {
      isLicensed = isLicensed("syncmirror_local");
    }
    return isLicensed;
  }

  /*
   * Iron City reports the "cluster" license; other non-V2 releases report "cf".
   */
  public boolean isClusterLicensePresent() {
    boolean isLicensed = false;
    // IRONCITY is tested before the V2 flag, and because only SIERRANEVADA sets that flag,
    // IRONCITY always queries the V1 name "cluster". Any other V1 release queries "cf". A V2
    // system fails both tests and reports false.
    if (this.getStorageSystemVersion().getOntapVersion() == OntapVersion.IRONCITY) {
      isLicensed = isLicensed("cluster");
    } else if (!this.isLicenseV2()) {
      isLicensed = isLicensed("cf");
    }
    return isLicensed;
  }

  /*
   * Iron City reports the "cluster_remote" license; other non-V2 releases report "cf_remote".
   */
  public boolean isClusterRemoteLicensePresent() {
    boolean isLicensed = false;
    // Same branching as the local cluster check: "cluster_remote" on IRONCITY, "cf_remote" on
    // other V1 releases, false under V2.
    if (this.getStorageSystemVersion().getOntapVersion() == OntapVersion.IRONCITY) {
      isLicensed = isLicensed("cluster_remote");
    } else if (!this.isLicenseV2()) {
      isLicensed = isLicensed("cf_remote");
    }
    return isLicensed;
  }

  public StorageSystemVersion getStorageSystemVersion() {
    return storageSystemVersion;
  }
}
