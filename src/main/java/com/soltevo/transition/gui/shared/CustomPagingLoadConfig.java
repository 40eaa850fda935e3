package com.soltevo.transition.gui.shared;

import java.io.Serializable;

/**
 * The page of a grid the client asks for: offset, page size and sort order.
 */
public class CustomPagingLoadConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * No setters exist, so offset and limit are fixed once built. Neither is range-checked, and
	 * the no-arg constructor leaves both at 0.
	 */
	private int offset;
	private int limit;
	private String sortField;
	/**
	 * A plain string that nothing in this class validates.
	 */
	private String sortDirection;

	public CustomPagingLoadConfig() {
	}

	public CustomPagingLoadConfig(int offset, int limit, String sortField, String sortDirection) {
		this.offset = offset;
		this.limit = limit;
		this.sortField = sortField;
		this.sortDirection = sortDirection;
	}

	public int getOffset() {
		return offset;
	}

	public int getLimit() {
		return limit;
	}

	public String getSortField() {
		return sortField;
	}

	public String getSortDirection() {
		return sortDirection;
	}
}
