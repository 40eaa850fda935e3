package com.soltevo.transition.operations.cft.verify.utils;

/**
 * One shelf port and its cable. adjacentPortInfo describes the port at the other end of the cable,
 * as another DiskShelf.
 */
public class DiskShelf {
	private Integer shelfId;
	private String shelfModule;
	private String shelfType;
	private String attachedSerialNo;
	private String cableSerialNo;
	private String cableTechnology;
	private String connectorDesignator;
	private DiskShelf adjacentPortInfo;

	/**
	 * Every field except adjacentPortInfo is copied as given, nulls included. shelfId is an
	 * Integer, so it may be null.
	 */
	public static DiskShelf getDiskShelf(Integer shelfId, String shelfModule, String shelfType, String attachedSerialNo,
			String cableSerialNo, String cableTechnology, String connectorDesignator) {
		DiskShelf diskShelf = new DiskShelf();
		diskShelf.shelfId = shelfId;
		diskShelf.shelfModule = shelfModule;
		diskShelf.shelfType = shelfType;
		diskShelf.attachedSerialNo = attachedSerialNo;
		diskShelf.cableSerialNo = cableSerialNo;
		diskShelf.cableTechnology = cableTechnology;
		diskShelf.connectorDesignator = connectorDesignator;
		// A placeholder, not null, so callers can read the adjacent port without a null check. Its
		// own fields are all null and its own adjacentPortInfo is null, so the default chain stops
		// after one level.
		diskShelf.adjacentPortInfo = new DiskShelf();
		return diskShelf;
	}

	/**
	 * This builds through getDiskShelf first, so all other fields follow the same rules.
	 */
	public static DiskShelf getDiskShelfWithAdjacentPortInfo(Integer shelfId, String shelfModule, String shelfType,
			String attachedSerialNo, String cableSerialNo, String cableTechnology, String connectorDesignator,
			DiskShelf adjacentPortInfo) {

		DiskShelf diskShelf = getDiskShelf(shelfId, shelfModule, shelfType, attachedSerialNo, cableSerialNo,
				cableTechnology, connectorDesignator);
		// This replaces the placeholder set by getDiskShelf. A null argument is stored as given,
		// so getAdjacentPortInfo can then return null.
		diskShelf.adjacentPortInfo = adjacentPortInfo;
		return diskShelf;
	}

	/**
	 * @return the shelfId
	 */
	public Integer getShelfId() {
		return shelfId;
	}

	/**
	 * @param shelfId the shelfId to set
	 */
	public void setShelfId(Integer shelfId) {
		this.shelfId = shelfId;
	}

	/**
	 * @return the shelfModule
	 */
	public String getShelfModule() {
		return shelfModule;
	}

	/**
	 * @param shelfModule the shelfModule to set
	 */
	public void setShelfModule(String shelfModule) {
		this.shelfModule = shelfModule;
	}

	/**
	 * @return the shelfType
	 */
	public String getShelfType() {
		return shelfType;
	}

	/**
	 * @param shelfType the shelfType to set
	 */
	public void setShelfType(String shelfType) {
		this.shelfType = shelfType;
	}

	/**
	 * @return the attachedSerialNo
	 */
	public String getAttachedSerialNo() {
		return attachedSerialNo;
	}

	/**
	 * @param attachedSerialNo the attachedSerialNo to set
	 */
	public void setAttachedSerialNo(String attachedSerialNo) {
		this.attachedSerialNo = attachedSerialNo;
	}

	/**
	 * @return the cableSerialNo
	 */
	public String getCableSerialNo() {
		return cableSerialNo;
	}

	/**
	 * @param cableSerialNo the cableSerialNo to set
	 */
	public void setCableSerialNo(String cableSerialNo) {
		this.cableSerialNo = cableSerialNo;
	}

	/**
	 * @return the cableTechnology
	 */
	public String getCableTechnology() {
		return cableTechnology;
	}

	/**
	 * @param cableTechnology the cableTechnology to set
	 */
	public void setCableTechnology(String cableTechnology) {
		this.cableTechnology = cableTechnology;
	}

	/**
	 * @return the connectorDesignator
	 */
	public String getConnectorDesignator() {
		return connectorDesignator;
	}

	/**
	 * @param connectorDesignator the connectorDesignator to set
	 */
	public void setConnectorDesignator(String connectorDesignator) {
		this.connectorDesignator = connectorDesignator;
	}

	/**
	 * @return the adjacentPortInfo
	 */
	public DiskShelf getAdjacentPortInfo() {
		return adjacentPortInfo;
	}

	/**
	 * @param adjacentPortInfo the adjacentPortInfo to set
	 */
	public void setAdjacentPortInfo(DiskShelf adjacentPortInfo) {
		this.adjacentPortInfo = adjacentPortInfo;
	}

	@Override
	public String toString() {
		// This prints adjacentPortInfo through its own toString, so it recurses down the adjacency
		// chain. Two shelves that point at each other would recurse until the stack overflows.
		return "DiskShelf [\n shelfId = " + this.shelfId + ",\n shelfModule = " + this.shelfModule
				+ ",\n shelfModuleType = " + this.shelfType + ",\n attachedSerialNo = " + this.attachedSerialNo
				+ ", \n cableSerialNo = " + this.cableSerialNo + ", \n cableTechnology = " + this.cableTechnology
				+ ", \n connectorDesignator = " + this.connectorDesignator + "\n adjacentPortInfo = "
				+ this.adjacentPortInfo + "\n ]";
	}
}
