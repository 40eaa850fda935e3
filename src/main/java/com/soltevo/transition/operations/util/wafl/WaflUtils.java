/*
 * Sets one snapshot policy on several volumes with a single modify call instead of one per volume.
 * It builds a query selecting the volumes by a comma-joined name and a separate attribute object
 * holding only the new policy, then returns the operations object's result unchanged.
 */
package com.soltevo.transition.operations.util.wafl;

import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeIdAttributes;
import com.soltevo.ontap.api.volume.VolumeModifyIterInfo;
import com.soltevo.ontap.api.volume.VolumeSnapshotAttributes;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.ontap.OnTapWaflCModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public final class WaflUtils {
	
	/**
	 * Private constructor keeps this static-only class from being instantiated.
	 */
	private WaflUtils() {
		
	}
	
	public static List<VolumeModifyIterInfo> applySnapShotPolicyToVolumes(final OnTapWaflCModeOps waflCmodeOps,
			final List<String> volumes, final String snapShotPolicy)
			throws CredentialBankException, ZapiExecutionException {

		final VolumeAttributes query = new VolumeAttributes();
		// Volume names are joined into one name match, so ["vol1","vol2"] becomes "vol1,vol2" and
		// a single query targets both.
		final VolumeIdAttributes idAttrs = new VolumeIdAttributes()
				.withName(StringUtils.join(volumes, ","));
		query.setVolumeIdAttributes(idAttrs);

		final VolumeAttributes volAttrs = new VolumeAttributes();
		final VolumeSnapshotAttributes snapShotAttrs = new VolumeSnapshotAttributes()
				.withSnapshotPolicy(snapShotPolicy);
		volAttrs.setVolumeSnapshotAttributes(snapShotAttrs);

		// Any credential or ZAPI failure propagates to the caller unhandled.
		return waflCmodeOps.modifyVolumeAttributes(volAttrs, query);
	}

}
