/*
 * Recognises clustered ONTAP version strings in semicolon-separated text, either as enum constants
 * through fixed spellings or as raw trimmed strings. normalize does a case-insensitive exact
 * lookup in the static index, and extract and contains build on it. containscDot and extractcDot
 * bypass the enum and compare text directly. getcDots reads the version-to-spellings map from the
 * JSON file that OntapOSJson writes.
 */
package com.soltevo.transition.imtassessment.fields;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public enum OntapOS {
	
	cDOT_8_2_0("Clustered Data ONTAP 8.2","Clustered Data ONTAP 8.2.0",
				"Clustered Data ONTAP 8.2P4","cDOT 8.2","cDOT 8.2.0"), cDOT_8_2_1("Clustered Data ONTAP 8.2.1","cDOT 8.2.1"), cDOT_8_2_2("Clustered Data ONTAP 8.2.2","cDOT 8.2.2"),cDOT_8_2_3("Clustered Data ONTAP 8.2.3","cDOT 8.2.3"),cDOT_8_3_0("Clustered Data ONTAP 8.3.0","cDOT 8.3.0","Clustered Data ONTAP 8.3"); 
	
	private static final Map<String, OntapOS> index = new HashMap<String, OntapOS>(); 
	static {
		for(final OntapOS os : EnumSet.allOf(OntapOS.class))
			for(String s :os.patterns)
				index.put(s.trim().toLowerCase(), os);
			
			}	
	
	private String[] patterns; 
	
	/**
	 * Constructing OntapOSJson first runs its instance initializer, which fills its shared version
	 * lists; the returned map itself comes from the JSON file.
	 */
	public static Map<String, Set<String>> getcDots() {
		new OntapOSJson();
		return OntapOSJson.getCdots();
	}
	

	OntapOS(String... patterns) {this.patterns = patterns;}	
	
	/**
	 * 
	 * Ontap string
	 * 
	 */
	
	public static OntapOS normalize(String text) {
		
		if (StringUtils.isBlank(text)) return null; 
		
		return index.get(text.trim().toLowerCase());
	}
	
	/**
	 * 
	 * Ontap string -> OntapOS 
	 * 
	 */
	
	public static EnumSet<OntapOS> extract(String content){
		EnumSet<OntapOS> retVal = EnumSet.noneOf(OntapOS.class);
		
		if (StringUtils.isBlank(content)) return retVal;
		
		content = content.replaceAll("\\r|\\n", "");
		
		
		String[] parts = content.split(";");
		for(String s:parts) {
			// normalize trims each part, so spaces around semicolons are tolerated, but unknown
			// spellings are dropped without notice.
			OntapOS ontapOS = normalize(s);
		   if (ontapOS != null) retVal.add(ontapOS);
		}
		return retVal;
	}
	
	public static boolean contains(String content, Enum<OntapOS> ontapOS ){
		boolean retVal  = false;
			
		if(StringUtils.isBlank(content) || ontapOS == null)	return retVal;
			
			EnumSet<OntapOS> extractedList = extract(content);
			
			retVal = extractedList.contains(ontapOS);
			
			return retVal;
	   }
	
	
	
	/**
	 * Comparison is exact and case-sensitive on trimmed parts: "cDOT 8.2;x" matches a list holding
	 * "cDOT 8.2" but not one holding "cdot 8.2".
	 */
	public static boolean containscDot(String content, List<String> ontapOS ){
		boolean retVal  = false;
			
		if(StringUtils.isBlank(content) || ontapOS == null)	return retVal;
			
			List<String> extractedList = extractcDot(content);
			for(String os : ontapOS)
			if(extractedList.contains(os)){
				retVal = true;
				break;
			}
			return retVal;
	   }
	
	
	
	
	public static List<String> extractcDot(String content){
		List<String> retVal = new ArrayList<>();
		
		if (StringUtils.isBlank(content)) return retVal;
		
		content = content.replaceAll("\\r|\\n", "");
		
		
		String[] parts = content.split(";");
		for(String s:parts) {
		   // Every part is kept, including empty ones from doubled semicolons; split never yields
		   // null here.
		   if (s != null) retVal.add(s.trim());
		}
		return retVal;
	}
	
}
