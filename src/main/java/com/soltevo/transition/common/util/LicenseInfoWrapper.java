/*
 * Reads a 7-Mode system's licenses once, at construction, and answers license questions from that
 * stored response without further ZAPI calls. The constructor asks the runner for the system
 * version. SIERRANEVADA systems get the license-v2 request and all others the license-list-info
 * request, and the licenseV2 flag records which response was stored. Each query method branches on
 * that flag, and the cluster queries check for IRONCITY first.
 */
package com.soltevo.transition.common.util;

import com.soltevo.ontap.api.license.LicenseInfo;
import com.soltevo.ontap.api.license.LicenseListInfoRequest;
import com.soltevo.ontap.api.license.LicenseListInfoResponse;
import com.soltevo.ontap.api.licensev2.LicenseV2Info;
import com.soltevo.ontap.api.licensev2.LicenseV2ListInfoRequest;
import com.soltevo.ontap.api.licensev2.LicenseV2ListInfoResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.shared.utils.OntapVersion;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class fetches the available licenses on a 7-Mode system using a single
 * ZAPI call and answers license queries from that result. Systems running
 * SIERRANEVADA are queried with the license-v2 ZAPI, all others with the
 * license-list-info ZAPI.
 *
 */
public class LicenseInfoWrapper {
    public static final Logger LOGGER = LoggerFactory.getLogger(LicenseInfoWrapper.class);

    /**
     * Exactly one of the two response fields is set, matching this flag; the other stays null for
     * the object's lifetime.
     */
    private final boolean licenseV2;
    private final transient ZapiRunner7Mode zapiRunner;

    private transient LicenseListInfoResponse licenseV1ListInfoResponse;
    private transient LicenseV2ListInfoResponse licenseV2ListInfoResponse;

    private final transient StorageSystemVersion storageSystemVersion;

    /**
     * Exceptions from the runner propagate, so a wrapper only exists once its response has been
     * fetched.
     */
    public LicenseInfoWrapper(final ZapiRunner7Mode zapiRunner7Mode) throws CredentialBankException,
            ZapiExecutionException {
        this.zapiRunner = zapiRunner7Mode;

        storageSystemVersion = zapiRunner.getStorageSystemVersion();

        if (storageSystemVersion.getOntapVersion() == OntapVersion.SIERRANEVADA) {
            this.licenseV2 = true;
            this.licenseV2ListInfoResponse = zapiRunner.executeZapi(new LicenseV2ListInfoRequest());
        } else {
            this.licenseV2 = false;
            this.licenseV1ListInfoResponse = zapiRunner.executeZapi(new LicenseListInfoRequest());
        }
    }

    public boolean isLicenseV2() {
        return this.licenseV2;
    }

    /**
     * On the v2 path, "multistore" counts as licensed without a lookup, and any other service
     * needs a matching package entry. On the v1 path, the service's entry must exist and report
     * itself licensed. Each outcome is logged at info level.
     */
    public boolean isLicensed(final String service) {
        boolean licensed = false;

        if (isLicenseV2()) {
            licensed = "multistore".equalsIgnoreCase(service)
                    || getLicenseV2Info(service) != null;
        } else {
            final LicenseInfo licenseV1Info = getLicenseInfoPreSn(service);

            licensed = (licenseV1Info != null && licenseV1Info.isLicensed());
        }

        if (licensed) {
            LOGGER.info(service + " service is licensed on the 7-Mode system.");
        } else {
            LOGGER.info(service + " service is not licensed on the 7-Mode system.");
        }

        return licensed;
    }

    /**
     * Always false for v2 responses. For v1, true when the service's entry exists and carries an
     * auto-enabled value, whatever that value is.
     */
    public boolean isAutoEnabledOptionPresent(final String service) {
        boolean present = false;

        if (isLicenseV2()) {
            present = false;
        } else {
            final LicenseInfo licenseV1Info = getLicenseInfoPreSn(service);
            present = (licenseV1Info != null) && (licenseV1Info.isAutoEnabled() != null);
        }

        return present;
    }

    public boolean isAutoEnabled(final String service) {
        boolean enabled = false;

        // The v2 path reports auto-enabled without consulting the stored response.
        if (isLicenseV2()) {
            enabled = true;
        } else {
            final LicenseInfo licenseV1Info = getLicenseInfoPreSn(service);
            // The null check comes before the unboxing, so an entry without an auto-enabled value
            // yields false instead of throwing.
            enabled = (licenseV1Info != null)
                    && (licenseV1Info.isAutoEnabled() != null)
                    && licenseV1Info.isAutoEnabled();
        }

        return enabled;
    }

    /**
     * Returns the first entry whose service name equals the argument, ignoring case, or null if
     * none does. service must not be null. Only called on the v1 path, where the v1 response is
     * set.
     */
    private LicenseInfo getLicenseInfoPreSn(final String service) {
        LicenseInfo licenseV1Info = null;
        final List<LicenseInfo> licenseList = licenseV1ListInfoResponse.getLicenses();

        for (Iterator<LicenseInfo> licenseIterator = licenseList.iterator(); licenseIterator.hasNext();) {
            final LicenseInfo license = licenseIterator.next();
            if (service.equalsIgnoreCase(license.getService())) {
                licenseV1Info = license;
                break;
            }
        }

        return licenseV1Info;
    }

    /**
     * Matches on the entry's ZAPI package rather than a service name, ignoring case, and returns
     * null when nothing matches.
     */
    private LicenseV2Info getLicenseV2Info(final String service) {
        LicenseV2Info licenseV2Info = null;

        for (LicenseV2Info license : licenseV2ListInfoResponse.getLicenses()) {
            if (service.equalsIgnoreCase(license.getZapiPackage())) {
                licenseV2Info = license;
                break;
            }
        }

        return licenseV2Info;
    }

    /**
     * v2 systems report true without a lookup; v1 systems check the "syncmirror_local" entry.
     */
    public boolean isSyncMirrorLocalLicensePresent() {
        boolean isLicensed = false;

        if (isLicenseV2()) {
            isLicensed = true;
        } else {
            isLicensed = isLicensed("syncmirror_local");
        }

        return isLicensed;
    }

    public boolean isClusterLicensePresent() {
        boolean isLicensed = false;

        // IRONCITY is not SIERRANEVADA, so this branch always uses the v1 lookup under the name
        // "cluster". Other v1 systems use "cf", and v2 systems report false.
        if (getStorageSystemVersion().getOntapVersion() == OntapVersion.IRONCITY) {
            isLicensed = isLicensed("cluster");
        } else if (!isLicenseV2()) {
            isLicensed = isLicensed("cf");
        }

        return isLicensed;
    }

    public boolean isClusterRemoteLicensePresent() {
        boolean isLicensed = false;

        // Same split as isClusterLicensePresent, using "cluster_remote" and "cf_remote".
        if (getStorageSystemVersion().getOntapVersion() == OntapVersion.IRONCITY) {
            isLicensed = isLicensed("cluster_remote");
        } else if (!isLicenseV2()) {
            isLicensed = isLicensed("cf_remote");
        }

        return isLicensed;
    }

    public StorageSystemVersion getStorageSystemVersion() {
        return storageSystemVersion;
    }
}
