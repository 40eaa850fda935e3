/*
 * Maps free-text multipath driver descriptions onto enum constants and grades a host's driver
 * against a support matrix. Plain constants carry text patterns, while ranked constants are each
 * defined as an exact set of plain ones. The static block indexes both kinds. extract splits
 * semicolon-separated text and resolves each part either by an exact pattern, or by collecting the
 * patterns that appear as whole words and mapping that set to a ranked constant. assessMPIO runs
 * extract on three inputs, compares the results and keeps the highest rank per driver family to
 * build a recommendation and a status string.
 */
package com.soltevo.transition.imtassessment.fields;

import com.soltevo.transition.imtassessment.util.InventoryConstants.SANHosts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public enum MPIODriver {
	
	/**
	 * Plain constants carry only text patterns, with rank 0 and no components, and any casing of a
	 * pattern maps to them.
	 */
	VMWARE("VMware"),
	DISTRIBUTED("Distributed"),
	WITH("with"),
	ESX("ESX"),
	DATA_ONTAP("Data ONTAP"),
	DSM("DSM"),
	_4_0("4.0"),
	_4_0_1("4.0.1"),_4_1("4.1"),_4_1P1("4.1P1"),
	MICROSOFT("Microsoft"),
	RHEL("Red Hat","RHEL"),DM("Device Mapper"),
	/**
	 * Ranked constants carry no patterns and are reached only through their exact component set.
	 * Rank divided by 10 picks the family slot in assessMPIO (1 to 4 give 0, 10 gives 1, 20 gives
	 * 2, 30 gives 3), and within a slot the higher rank counts as newer.
	 */
	NETAPP_DSM_4_0(1, DATA_ONTAP,DSM,_4_0),//1
	NETAPP_DSM_4_0_1(2, DATA_ONTAP,DSM,_4_0_1),
	NETAPP_DSM_4_1(3, DATA_ONTAP,DSM,_4_1),
	NETAPP_DSM_4_1P1(4, DATA_ONTAP,DSM,_4_1P1),
	VMWARE_M(10, VMWARE,DISTRIBUTED,WITH,ESX),//10
	MICROSOFT_DSM(20, MICROSOFT,DSM),
	RHEL_DM(30, RHEL, DM);


	private String[] patterns; 
	private int rank;
	private MPIODriver[] mpioDrivers;

	/**
	 * Maps each lower-cased, trimmed pattern to its constant; a pattern repeated across constants
	 * would keep the one declared last.
	 */
	private static final Map<String, MPIODriver> index = new HashMap<String, MPIODriver>(); 
	/**
	 * Maps each ranked constant to its component set; plain constants are left out because their
	 * set is empty.
	 */
	private static final EnumMap<MPIODriver,EnumSet<MPIODriver>> indexKeys = new EnumMap<MPIODriver,EnumSet<MPIODriver>>(MPIODriver.class); 
	
	static {

		for(final MPIODriver mpio : EnumSet.allOf(MPIODriver.class))
			{
			for(String s :mpio.patterns)
				index.put(s.trim().toLowerCase(), mpio);
			EnumSet<MPIODriver> mpioDriverKeys = EnumSet.noneOf(MPIODriver.class);
			for(MPIODriver mpioDriver :mpio.mpioDrivers)
				mpioDriverKeys.add(mpioDriver);
			if(!mpioDriverKeys.isEmpty())	indexKeys.put(mpio, mpioDriverKeys);
			
			}
		}	

	/**
	 * Used by plain constants; the empty component array lets the static block loop over it
	 * without a null check.
	 */
	MPIODriver(String... patterns) {
		this.mpioDrivers = new MPIODriver[0];
		this.patterns = patterns;
	}	
	MPIODriver(int rank,MPIODriver... mpioDrivers) {
		this.patterns = new String[0];
		this.rank = rank;
		this.mpioDrivers = mpioDrivers;
	}
	/**
	 * 
	 * <drvier text>-->MPIODrivers
	 * 
	 */
	public static MPIODriver normalize(String text) {
		// Matching is exact after trimming and lower-casing, so extra inner spaces or extra words
		// give null.
		if (StringUtils.isBlank(text)) return null; 
		return index.get(text.trim().toLowerCase());
	}
	
	private static MPIODriver normalize(EnumSet<MPIODriver> mpioDrivers) {
		MPIODriver retVal = null; 
		if (mpioDrivers == null || mpioDrivers.isEmpty()) return retVal; 
		// EnumMap iterates in declaration order, so if two ranked constants shared a component set
		// the one declared first would win.
		for(Map.Entry<MPIODriver,EnumSet<MPIODriver>> e :  indexKeys.entrySet())
			{
				// The two containsAll checks amount to set equality: {DATA_ONTAP, DSM, _4_1} gives
				// NETAPP_DSM_4_1, while a superset that also holds MICROSOFT gives null.
				if(e.getValue().containsAll(mpioDrivers) && mpioDrivers.containsAll(e.getValue())){
					retVal = e.getKey();
					break;
		}
			}
	   
	return retVal;
	}
	
	
	/**
	 * Puts the cleaned text of each resolved part into resultMap, keyed by its constant, so
	 * resultMap must be non-null whenever content has a resolvable part.
	 */
	public static EnumSet<MPIODriver> extract(String content, EnumMap<MPIODriver,String> resultMap){
		EnumSet<MPIODriver> retVal = EnumSet.noneOf(MPIODriver.class);
		
		MPIODriver pMPIODriver  =null;
		
		if (StringUtils.isBlank(content)) return retVal;
		
		// Line breaks are removed without inserting a space, so words split across lines run
		// together.
		content = content.replaceAll("\\r|\\n", "");
		
		String[] parts = content.split(";");
		for(String part:parts) {
			part = part.trim();
			part = part.replaceAll("\\s+"," ");
			MPIODriver mpioDriver = MPIODriver.normalize(part);
		    if (mpioDriver != null) {
		    	retVal.add(mpioDriver);
		    	resultMap.put(mpioDriver,part);
		    	// An exact match returns at once with that one constant, and later parts are not
		    	// examined.
		    	return retVal;
		    }
			
		    // Padding both the part and each key with a space makes matching whole-word: for "Data
		    // ONTAP DSM 4.1P1", " 4.1 " is not found in " 4.1p1 " because P follows, so only
		    // _4_1P1 is collected among the version keys.
		    String paddedS1 = StringUtils.center(part,part.length()+2," ");
			EnumSet<MPIODriver> mpioDrivers =  EnumSet.noneOf(MPIODriver.class);
			/*
			 * searching each driver against mpio content
			 */
			for(String key:index.keySet()){
				String paddedS2 = StringUtils.center(key,key.length()+2," ");
				if(StringUtils.containsIgnoreCase(paddedS1, paddedS2))
					mpioDrivers.add(index.get(key));
			}
			
			/*
			 * substitute the matched subcomponents with the composite driver
			 */
			pMPIODriver = MPIODriver.normalize(mpioDrivers);
			// A part whose matched words form no exact component set contributes nothing.
			if(pMPIODriver != null) {
				retVal.add(pMPIODriver);
				resultMap.put(pMPIODriver,part);
			   }
		    }
		return retVal;
		}
	
	/**
	 * Returns the joined recommendation under IMT_MPIO_DRIVER and a status under
	 * MPIO_ASSESSMENT_COLOR. Later checks overwrite the status in order, so the blank-collected
	 * case has the last word.
	 */
	static public EnumMap<SANHosts, String> assessMPIO(String collectedMPIOContent, String imtMPIOContent,String latestMPIO, String mpioAssessColor) {
		 
		 EnumMap<SANHosts, String> resultMap = new EnumMap<SANHosts, String>(SANHosts.class);
		 
		 EnumMap<MPIODriver,String> collectedMPIOContentMap=  new EnumMap<MPIODriver,String>(MPIODriver.class);
		 EnumMap<MPIODriver,String> imtMPIOContentMap=  new EnumMap<MPIODriver,String>(MPIODriver.class);
		 EnumMap<MPIODriver,String> latestMPIOMap=  new EnumMap<MPIODriver,String>(MPIODriver.class);
		 
		 String MPIOAssess = "Unsupported";
		 MPIODriver[] latestListAr = new MPIODriver[4];
		 String latestMPIORecommendation="";
		 
		 // A non-blank mpioAssessColor replaces the default, but a later passing check still
		 // overwrites it.
		 if(!StringUtils.isBlank(mpioAssessColor)) MPIOAssess = mpioAssessColor;
		 
		 EnumSet<MPIODriver> collectedMPIOContentSet = extract(collectedMPIOContent,collectedMPIOContentMap);
		 EnumSet<MPIODriver> imtMPIOContentSet  = extract(imtMPIOContent,imtMPIOContentMap);
		 EnumSet<MPIODriver> latestMPIOSet  = extract(latestMPIO,latestMPIOMap);
		 
		 collectedMPIOContentSet.removeAll(Collections.singleton(null));
		 imtMPIOContentSet.removeAll(Collections.singleton(null));
		 latestMPIOSet.removeAll(Collections.singleton(null));
		 /*
		  * check if mpio supported
		  */
		if(!collectedMPIOContentSet.isEmpty()) {
	    	  if(!imtMPIOContentSet.isEmpty()) {
	    		  	// Supported requires every collected driver to appear among the matrix
	    		  	// drivers; extra matrix drivers do not matter.
	    		  	if(imtMPIOContentSet.containsAll(collectedMPIOContentSet)) 
	    		  		MPIOAssess = "Supported";
	    	  }
		}
		

		/*
		 *  Determine the latest mpio drivers
		 *  merge imt and latest mpio drivers, weed out the lower versions.
		 */

		EnumSet<MPIODriver> mergedIMTLatestSet =  EnumSet.noneOf(MPIODriver.class); 

		// Merges the matrix and latest drivers so that each family slot picks the highest rank
		// across both.
		mergedIMTLatestSet.addAll(latestMPIOSet);
		mergedIMTLatestSet.addAll(imtMPIOContentSet);

		for(MPIODriver mpioDriver: mergedIMTLatestSet) {
			
			// Slot 0 also takes any plain constant produced by an exact pattern match, since its
			// rank is 0; a ranked driver iterated later replaces it. For example, NETAPP_DSM_4_0
			// (rank 1) and NETAPP_DSM_4_1 (rank 3) both land in slot 0, and only the latter stays.
			int pos = mpioDriver.rank/10;
			MPIODriver listElement  = null;
			
			listElement = latestListAr[pos];
			
			// On a tie, the driver already in the slot is kept.
			if(listElement != null && listElement.rank >= mpioDriver.rank) continue;
				
			latestListAr[pos] = mpioDriver;
		}
		/*
		 * Placing the latest mpio into a list from 
		 * the array in consideration to the null values
		 */
		ArrayList<MPIODriver> latestList = new ArrayList<MPIODriver>(Arrays.asList(latestListAr));
		// Drops empty family slots so that the containment check and the text join see only chosen
		// drivers.
		latestList.removeAll(Collections.singleton(null));
		
		 if(!collectedMPIOContentSet.isEmpty()){
			 if(!latestList.isEmpty()){
			  	// Supported; Latest requires every collected driver to be the top-ranked member of
			  	// its family.
			  	if(latestList.containsAll(collectedMPIOContentSet))
			  		MPIOAssess = "Supported; Latest";
			    	
			    }
		  }
		 for(MPIODriver tMPIODr: latestList) {
			 // Prefers text from the matrix input over text from the latest input for the same
			 // driver.
			 String tContent = imtMPIOContentMap.get(tMPIODr); 
			 if(StringUtils.isBlank(tContent))
				 tContent = latestMPIOMap.get(tMPIODr);
			 if(StringUtils.isBlank(tContent)) continue;
			 // Joins parts with semicolons and no spaces, the same separator extract splits on.
			 if(!StringUtils.isBlank(latestMPIORecommendation)) latestMPIORecommendation = latestMPIORecommendation + ";";
			 latestMPIORecommendation= latestMPIORecommendation + tContent;
		 }
		
		// Blank collected text overrides both outputs, whatever the earlier checks decided.
		if(StringUtils.isBlank(collectedMPIOContent)) {
			 latestMPIORecommendation = "Not Applicable";
			 MPIOAssess = "MPIO driver information not available for assessment";
		}
		
		 resultMap.put(SANHosts.IMT_MPIO_DRIVER, latestMPIORecommendation);
		 resultMap.put(SANHosts.MPIO_ASSESSMENT_COLOR, MPIOAssess);
		 
		 return resultMap;
       }
	
	
}
