/*
 * Holds protocol counter objects and concatenates the EMS segment of each one into a single
 * string.
 */
package com.soltevo.transition.operations.util;

import java.util.HashSet;

public class EmsProtocolStats implements EmsProtocolStatsInterface {
	
	// <Proto>:<Volumes/Shares-Users-Groups/Exports-vols>,<proto type>,count;
	// CIFS:5,10,3,2;NFS:5,5,2;	
	HashSet<EmsProtocolStatsInterface> counterObject = new HashSet<EmsProtocolStatsInterface>();
	
	public void addCounterToHolder(EmsProtocolStatsInterface emsCounter){
		counterObject.add(emsCounter);
	}
	
	
	public String toEmsString(){		
		StringBuffer buffer = new StringBuffer();
		// HashSet iteration order is unspecified, so the order of segments in the result can vary.
		// An object added twice is kept once.
		for (EmsProtocolStatsInterface c:counterObject){
			buffer.append(c.toEmsString());
		}
		return buffer.toString();
	}

	
}
