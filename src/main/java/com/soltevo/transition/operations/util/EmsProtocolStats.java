package com.soltevo.transition.operations.util;

import java.util.LinkedHashSet;

/**
 * EmsProtocolStats class is implemented to maintain Counter objects which will
 * help to form EMS message. Details of counter objects will be maintained
 * inside counterObject object and logic to Append details required to send to
 * EMS in {@code toEmsString} will deal with forming of message.
 */

public class EmsProtocolStats implements EmsProtocolStatsInterface {

	/**
	 * A LinkedHashSet keeps counters in the order they were added and drops a counter added twice,
	 * so each one appears once in the message.
	 */
	LinkedHashSet<EmsProtocolStatsInterface> counterObject = new LinkedHashSet<EmsProtocolStatsInterface>();

	/**
	 * Method: addCounterToHolder. This method will add counter object which needs
	 * to send to EMS
	 * 
	 * @param emsCounter
	 *            the counter object to add
	 */

	public void addCounterToHolder(EmsProtocolStatsInterface emsCounter) {
		counterObject.add(emsCounter);
	}

	/**
	 * Method: toEmsString.
	 * 
	 * @return {@code java.lang.String} string containing details which needs to send to EMS server
	 */
	@Override
	public String toEmsString() {
		// The output is each counter's string joined in insertion order with no separator; an
		// empty holder gives an empty string.
		StringBuffer buffer = new StringBuffer();
		for (EmsProtocolStatsInterface c : counterObject) {
			buffer.append(c.toEmsString());
		}
		return buffer.toString();
	}
}
