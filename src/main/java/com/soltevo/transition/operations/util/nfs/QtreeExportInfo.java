/*
 * Holds the NFS export settings of one qtree: the volume it belongs to, the qtree name, the export
 * path, the export state and whether a sub path is exported. It is a mutable bean that is filled
 * either through the full constructor or through the setters, and no field is checked, so any of
 * the object values may be null.
 */
package com.soltevo.transition.operations.util.nfs;

import com.soltevo.transition.common.constants.NfsExportState;

/**
 * Qtree Export Info contains qtree properties like export path, export state,
 * sub path exported or not , volume name.
 *
 */
public class QtreeExportInfo {

	private String volumeName;
	private String qtreeName;
	private String exportPath;
	private NfsExportState exportState;
	private boolean subPathExported;

    /**
     * Leaves every object field null and subPathExported false until the setters fill them.
     */
    public QtreeExportInfo() {
    }

    /**
     * Stores each argument as given, without checks; isSubPathExported goes into the
     * subPathExported field.
     */
    public QtreeExportInfo(String volumeName, String qtreeName, String exportPath, NfsExportState exportState,
			boolean isSubPathExported) {
		this.volumeName = volumeName;
		this.qtreeName = qtreeName;
		this.exportPath = exportPath;
		this.exportState = exportState;
		this.subPathExported = isSubPathExported;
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

	public void setQtreeName(String qtreeName) {
		this.qtreeName = qtreeName;
	}

	public String getQtreeName() {
		return qtreeName;
	}

	public void setExportPath(String exportPath) {
		this.exportPath = exportPath;
	}

	public String getExportPath() {
		return exportPath;
	}

	public void setSubPathExported(boolean subPathExported) {
		this.subPathExported = subPathExported;
	}

	public boolean isSubPathExported() {
		return subPathExported;
	}
}
