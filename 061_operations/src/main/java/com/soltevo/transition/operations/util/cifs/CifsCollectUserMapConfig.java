/*
 * Holds the collected CIFS usermap entries in one list that callers fill through the returned live
 * reference.
 */
package com.soltevo.transition.operations.util.cifs;

import java.util.ArrayList;
import java.util.List;

public class CifsCollectUserMapConfig {

	private final transient List<CifsUsermapEntry> usermapEntryList = new ArrayList<CifsUsermapEntry>();

	public List<CifsUsermapEntry> getUsermapEntryList() {

		return this.usermapEntryList;

	}

}
