/*
 * Lists three kinds of source system, each carrying a fixed display label returned by
 * getSourceSystemTypeToString.
 */
package com.soltevo.transition.gui.shared;

public enum SourceSystemType {

	HAPAIR ("HA Pair"),
	STORAGECONTROLLER ("Storage Controller"),
	UNKNOWN ("Unknown");
	
	private String sourceSystemType;
	
	private SourceSystemType(String sourceSystemType){
		this.sourceSystemType = sourceSystemType; 
	} 
	
	public String getSourceSystemTypeToString(){
		return this.sourceSystemType;
	}
}
