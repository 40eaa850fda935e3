/*
 * Holds the version-to-spellings map under one cdot property, so Jackson reads and writes it as a
 * single JSON object.
 */
package com.soltevo.transition.imtassessment.fields;

import java.util.Map;
import java.util.Set;

public class OntapOSJsonWrapper {
	
	private Map<String, Set<String>> cdot;

	public Map<String, Set<String>> getCdot() {
		return cdot;
	}

	public void setCdot(Map<String, Set<String>> cdot) {
		this.cdot = cdot;
	}
	
	@Override
	public String toString() {
		return cdot.toString();
	}

}
