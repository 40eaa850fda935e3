/*
 * Gathers the precheck messages of one volume on a host. Each addMsg bumps a per-severity count
 * and a per-category, per-severity count. It also raises severity whenever the new message's
 * severity comes later in the enum's declaration order, so severity starts at INFO and never goes
 * down. SiteStats reads severity and msgCatMap when the volume is added.
 */
package com.soltevo.transition.multicontrollerprecheck;

import com.soltevo.transition.multicontrollerprecheck.Message.Severity;

import java.util.HashMap;

class Volume implements Comparable<Volume> {
	final String host;
	final String name;
	Severity severity;
	private HashMap<Severity, Integer> msgTypeMap;

	public Volume(String hostIN, String nameIN) {
		host = hostIN;
		name = nameIN;
		msgTypeMap = new HashMap<>();
		severity = Severity.INFO;
	}

	HashMap<String, HashMap<Severity, Integer>> msgCatMap = new HashMap<>();

	@Override
	public int compareTo(Volume o) {
		// Put worst on top
		// ok, then alphabet
		int ret = o.severity.compareTo(severity);
		if (ret == 0) {
			ret = name.compareTo(o.name);
		}
		return ret;
	}

	public void addMsg(Severity severityIN, String categoryIN) {
		Integer val = msgTypeMap.get(severityIN);
		if (val == null) {
			val = new Integer(0);
		}
		Integer previousCount = val;
		val = val + 1;
		msgTypeMap.put(severityIN, val);

		if (severityIN.compareTo(severity) > 0) {
			severity = severityIN;
		}

		HashMap<Severity, Integer> severityCounts = msgCatMap.get(categoryIN);
		if (severityCounts == null) {
			severityCounts = new HashMap<>();
			msgCatMap.put(categoryIN, severityCounts);
		}
		val = severityCounts.get(severityIN);
		if (val == null) {
			val = new Integer(0);
		}
		Integer previousCategoryCount = val;
		val = val + 1;
		severityCounts.put(severityIN, val);
	}
}
