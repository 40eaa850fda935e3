/*
 * Groups three long values, a streams percentage, a stream cap and a throttle. The constructor
 * sets them together and the setters change them one at a time. Nothing is checked, so zero or
 * negative values are stored as given.
 */
package com.soltevo.transition.common.util;

public class OperationStreamManagementInfo {
	private long streamsPercentage;
	private long streamsMaxCap;
	private long throttle;
	
	public OperationStreamManagementInfo(long streamsPercentage, long streamsMaxCap, long throttle) {
		this.streamsPercentage= streamsPercentage;
		this.streamsMaxCap = streamsMaxCap;
		this.throttle = throttle;
	}

	public long getStreamsPercentage() {
		return streamsPercentage;
	}

	public void setStreamsPercentage(long streamsPercentage) {
		this.streamsPercentage = streamsPercentage;
	}

	public long getStreamsMaxCap() {
		return streamsMaxCap;
	}

	public void setStreamsMaxCap(long streamsMaxCap) {
		this.streamsMaxCap = streamsMaxCap;
	}

	public long getThrottle() {
		return throttle;
	}

	public void setThrottle(long throttle) {
		this.throttle = throttle;
	}
}
