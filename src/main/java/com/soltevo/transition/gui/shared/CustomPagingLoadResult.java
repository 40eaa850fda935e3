/*
 * Serializable page of qtree results, holding the page's offset and a total size, plus an optional
 * LUN list that only the four-argument constructor sets.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.util.List;

public class CustomPagingLoadResult implements Serializable{

	private static final long serialVersionUID = -2348653901629369785L;
	
	private List<Qtree> dataList;
	private int offset;
	private int totalSize;
	
	/**
	 * Delegates with a null list, offset 0 and total size 500, so a default page reports 500 until
	 * setTotalSize changes it.
	 */
	public CustomPagingLoadResult() {
		this(null, 0, 500);
	}

	public CustomPagingLoadResult(List<Qtree> dataList, int offset, int totalSize) {
		this.dataList = dataList;
		this.offset = offset;
		this.totalSize = totalSize;
	}

	public List<Qtree> getDataList() {
		return dataList;
	}

	public void setDataList(List<Qtree> dataList) {
		this.dataList = dataList;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	private List<LunInformation> lunDataList;

	public CustomPagingLoadResult(List<Qtree> dataList, List<LunInformation> lunDataList, int offset, int totalSize) {
		this(dataList, offset, totalSize);
		this.lunDataList = lunDataList;
	}
}
