package com.soltevo.transition.gui.util;

import java.util.regex.Pattern;

/**
 * Checks on host addresses read from the files the GUI imports.
 */
public final class ServerUtils {

	private static final Pattern IPV4 = Pattern
			.compile("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

	/** Letters, digits and hyphens in dot-separated labels of at most 63 characters. */
	private static final Pattern HOST_NAME = Pattern
			.compile("^(?=.{1,255}$)[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)*$");

	private ServerUtils() {
	}

	public static boolean validateIP(String address) {
		return address != null && IPV4.matcher(address.trim()).matches();
	}

	public static boolean validateHostName(String hostName) {
		// Null is rejected. After trimming, the whole name is 1 to 255 characters, and no label
		// starts or ends with a hyphen.
		return hostName != null && HOST_NAME.matcher(hostName.trim()).matches();
	}
}
