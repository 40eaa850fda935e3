/*
 * Holds one aggregate's UUID, name, state, home owner ID and current owner ID as plain strings,
 * all fixed at construction and exposed only through getters.
 */
package com.soltevo.transition.common.shared.containers;

public class DBladeAggregateInfo {

	private final String aggrUUID;
	private final String aggrName;
	private final String aggrState;
	private final String homeOwnerId;
	private final String currentOwnerId;

	/**
	 * No argument is checked, so any of them may be null, and the getters return exactly what was
	 * passed in.
	 */
	public DBladeAggregateInfo(final String aggrUUID, final String aggrName, final String aggrState,
			final String homeOwnerId, final String currentOwnerId) {
		this.aggrUUID = aggrUUID;
		this.aggrName = aggrName;
		this.aggrState = aggrState;
		this.homeOwnerId = homeOwnerId;
		this.currentOwnerId = currentOwnerId;
	}

	public String getAggrUUID() {
		return aggrUUID;
	}

	public String getAggrName() {
		return aggrName;
	}

	public String getAggrState() {
		return aggrState;
	}

	public String getHomeOwnerId() {
		return homeOwnerId;
	}

	public String getCurrentOwnerId() {
		return currentOwnerId;
	}
}
