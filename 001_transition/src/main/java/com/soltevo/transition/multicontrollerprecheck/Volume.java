/*
 * Records the check messages reported for one volume on one host. It keeps counts per severity,
 * both overall and per category, and tracks the worst severity seen, starting from INFO. Instances
 * sort with the worst severity first and then by name.
 */
package com.soltevo.transition.multicontrollerprecheck;

import java.util.HashMap;

class Volume implements Comparable<Volume> {
	final String host, name;
	Message.Severity severity;

	public Volume(String hostIN, String nameIN) {
		this.host = hostIN;
		this.name = nameIN;
		msgTypeMap = new HashMap<Message.Severity, Integer>();
		severity = Message.Severity.INFO;
	}

	private HashMap<Message.Severity, Integer> msgTypeMap;
	HashMap<String, HashMap<Message.Severity, Integer>> msgCatMap = new HashMap<String, HashMap<Message.Severity, Integer>>();
	
	@Override
	public int compareTo(Volume o) {
		// The operands are swapped so that a higher-ordinal (worse) severity sorts first. Ties
		// fall back to ascending name, so two ERROR volumes "a" and "b" give a before b.
		int ret = o.severity.compareTo(severity);
		if (ret == 0)
			ret = name.compareTo(o.name);

		return ret;
	}

	public void addMsg(Message.Severity severityIN, String categoryIN) {
		// add to severity -> count map
		Integer val = msgTypeMap.get(severityIN);
		if (val == null) {
			val = new Integer(0);
		}
		val = val + 1;
		msgTypeMap.put(severityIN, val);
		// update volume severity to the worst seen
		if (severityIN.compareTo(severity) > 0) {
			severity = severityIN;
		}
		// update category -> severity counts
		HashMap<Message.Severity, Integer> m = msgCatMap.get(categoryIN);
		// The inner map for a category is created on first use, so a category appears only once it
		// has received a message.
		if (m == null) {
			m = new HashMap<Message.Severity, Integer>();
			msgCatMap.put(categoryIN, m);
		}
		val = m.get(severityIN);
		if (val == null) {
			val = new Integer(0);
		}
		val = val + 1;
		m.put(severityIN, val);
	}
	public Message.Severity getSeverity() {
		return this.severity;
	}




}
