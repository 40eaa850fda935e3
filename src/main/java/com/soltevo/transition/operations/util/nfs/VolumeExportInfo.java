/*
 * Holds the NFS export settings of one volume, plus a list of QtreeExportInfo entries for its
 * qtrees. The full constructor copies the given qtree entries into a new ArrayList of its own.
 * setQtreeExportsInfo keeps a non-empty list by reference.
 */
package com.soltevo.transition.operations.util.nfs;

import com.soltevo.transition.common.constants.NfsExportState;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Volume Export Info contains the volume export properties like export path,
 * export state. It also contains qtree export properties.
 *
 */
public class VolumeExportInfo {

	private String volumeName;
	private String exportPath;
	private NfsExportState exportState;
	private boolean subPathExported;
	private List<QtreeExportInfo> qtreeExportsInfo;

	/**
	 * Leaves qtreeExportsInfo null, so getQtreeExportsInfo returns null until setQtreeExportsInfo
	 * is called.
	 */
	public VolumeExportInfo() {
	}

	public VolumeExportInfo(String volumeName, String exportPath, NfsExportState exportState, boolean isSubPathExported,
			List<QtreeExportInfo> qtreeExportsInfo) {
		this.volumeName = volumeName;
		this.exportPath = exportPath;
		this.exportState = exportState;
		this.subPathExported = isSubPathExported;
		// The list is always created here, so after this constructor getQtreeExportsInfo never
		// returns null; a null or empty argument leaves it empty.
		this.qtreeExportsInfo = new ArrayList<>();
		if (CollectionUtils.isNotEmpty(qtreeExportsInfo)) {
			this.qtreeExportsInfo.addAll(qtreeExportsInfo);
		}
	}

	public void setVolumeName(String volumeName) {
		this.volumeName = volumeName;
	}

	public String getVolumeName() {
		return volumeName;
	}

	public void setExportState(NfsExportState exportState) {
		this.exportState = exportState;
	}

	public NfsExportState getExportState() {
		return exportState;
	}

	public void setExportPath(String exportPath) {
		this.exportPath = exportPath;
	}

	public String getExportPath() {
		return exportPath;
	}

	public void setSubPathExported(boolean isSubPathExported) {
		this.subPathExported = isSubPathExported;
	}

	public boolean isSubPathExported() {
		return subPathExported;
	}

	/**
	 * Returns the held list itself, so changes the caller makes to it change this object.
	 */
	public List<QtreeExportInfo> getQtreeExportsInfo() {
		return qtreeExportsInfo;
	}

	public void setQtreeExportsInfo(List<QtreeExportInfo> qtreeExportsInfo) {
		// For a null or empty argument this fresh empty list stays; otherwise it is replaced and
		// the caller's own list is held, so later changes to that list show here.
		this.qtreeExportsInfo = new ArrayList<>();
		if (CollectionUtils.isNotEmpty(qtreeExportsInfo)) {
			this.qtreeExportsInfo = qtreeExportsInfo;
		}
	}
}
