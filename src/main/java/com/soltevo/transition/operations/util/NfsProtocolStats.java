/*
 * Counts NFS exports at volume and qtree level and unique exports, and renders the counts as one
 * EMS segment.
 */
package com.soltevo.transition.operations.util;

public class NfsProtocolStats implements EmsProtocolStatsInterface  {
	
	private int exportAtVolume = 0;
	private int exportAtQtree = 0;
	private int uniqueExport = 0;
	
	public void incrementExportAtVolume(){
		exportAtVolume++;
	}
	
	public void setExportAtVolume(int exportAtVolume) {
		this.exportAtVolume = exportAtVolume;
	}
	
	public void incrementExportAtQtree(){
		exportAtQtree++;
	}
	
	public void setExportAtQtree(int exportAtQtree) {
		this.exportAtQtree = exportAtQtree;
	}
	
	/**
	 * Unlike the other counts, uniqueExport has no setter and only grows by increments.
	 */
	public void incrementUniqueExport(){
		uniqueExport++;
	}
	
	public String toEmsString(){
		StringBuffer buffer = new StringBuffer();
		// The output order is volume, qtree, then unique. For example, 5, 5 and 2 give NFS:5,5,2;.
		buffer.append("NFS:").append(exportAtVolume).append(",").append(exportAtQtree).append(",").append(uniqueExport).append(";");
		return buffer.toString();
	}
	

}
