package com.soltevo.transition.setup.wizard.util;

import com.soltevo.ontap.api.aggr.AggrAttributes;

import java.math.BigInteger;
import java.util.Comparator;

/**
 * Orders aggregates by available size, smallest first, so a sort puts the aggregate with the most
 * free space last.
 */
public final class AggrAttributeComparator implements
		Comparator<AggrAttributes> {

	/**
	 * Compares two aggriggate based on their size available attribute.
	 * 
	 * @param aggr1
	 *            Aggriggate1 to be compared.
	 * @param aggr2
	 *            Aggriggate2 to be compared.
	 * @return negative, zero or positive based on comparison of size available.
	 */
	@Override
	public int compare(AggrAttributes aggr1, AggrAttributes aggr2) {
		// A null space-attributes object or a null available size throws NullPointerException;
		// neither value is checked.
		BigInteger size1 = aggr1.getAggrSpaceAttributes().getSizeAvailable();
		BigInteger size2 = aggr2.getAggrSpaceAttributes().getSizeAvailable();
		return size1.compareTo(size2);
	}

}
