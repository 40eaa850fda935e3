/*
 * Builds a JSON catalogue that maps each supported clustered ONTAP version to the OS spellings
 * found in a SAN support spreadsheet, and reads that catalogue back. Constructing an instance
 * seeds shared static version lists and an empty set per version. readExcell then walks the ONTAP
 * OS column of every sheet, extract keeps semicolon-separated entries that mention any version,
 * and createJson files each entry under one version and writes the map through the wrapper class.
 * getCdots reads the file independently of these steps.
 */
package com.soltevo.transition.imtassessment.fields;

import com.soltevo.transition.common.util.VersionUtils;
import com.soltevo.transition.imtassessment.util.IMTConstants.IMTSANSheet;
import com.soltevo.transition.imtassessment.util.TransitionImtConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OntapOSJson {
	
	
	
	private static final Logger logger = LoggerFactory.getLogger(OntapOSJson.class) ;  
	
	/**
	 * Uses indented output when writing and accepts comments when reading the catalogue.
	 */
	static final ObjectMapper mapper = new ObjectMapper().configure(SerializationConfig.Feature.INDENT_OUTPUT,true).configure(JsonParser.Feature.ALLOW_COMMENTS, true);
	
	private static final Set<IMTSANSheet> validIMTSANSheetHeader = EnumSet.allOf(IMTSANSheet.class); 
	
	/**
	 * Output path for createJson; getCdots reads from a separate path given by
	 * TransitionImtConstants.getOntapOsJson.
	 */
	private String ontapOsJsonFile = TransitionImtConstants.getOntapOsJsonForBuild();

	
	
	/**
	 * Regenerates the catalogue from a spreadsheet at a path relative to the working directory.
	 */
	public static void main(String[] args) {
		
		String IMTDataFilePath = "../transition-multicontroller-precheck/src/main/resources/Storage_Area_Network_(SAN).xls";
		
		new OntapOSJson().readExcell(IMTDataFilePath);
		
	}
	
	/**
	 * 
	 *  the supported cDot versions
	 */
	
	static List<String> cDotList = VersionUtils.getSupportedCDOTVersions();

	/**
	 * 
	 *  get the cDot versions of the format x.x for summing up cDots with 
	 *  different series, eg, 8.2 and 8.2.0
	 */
	
	static List<String> cDotWithZero_List= new ArrayList<>(); 
	/**
	 *  all cDot versions, together with the x.x form of those ending in .0
	 */
	
	static List<String> allcDotList = new ArrayList<>();
	
	/**
	 *  ontapOs is a map which at first is assigned with all cDots as key
	 */
	static Map<String, Set<String>> ontapOs = new HashMap<>();
	
	{
		// Runs on every construction: each version is appended to the static lists, and a version
		// ending in .0 also adds its two-part form, so 8.2.0 adds 8.2 to both cDotWithZero_List
		// and allcDotList.
		for(String cDot : cDotList) {
			allcDotList.add(cDot);
			if(cDot.endsWith(".0")) {
				cDotWithZero_List.add(cDot.substring(0,cDot.lastIndexOf(".0")));
				allcDotList.add(cDot.substring(0,cDot.lastIndexOf(".0")));
			}
			// Puts a fresh empty set under each version, which createJson later fills.
			ontapOs.put(cDot, new HashSet<String>());
		}
		
	}
	
	
	public OntapOSJson() {
	}
	public OntapOSJson(String ontapOsJsonFile) {
		this();
		this.ontapOsJsonFile = ontapOsJsonFile;
	}
	
	public boolean readExcell(String IMTDataFilePath) {

	      // A blank path returns false before any file is opened.
	      if(IMTDataFilePath == null || "".equals(IMTDataFilePath.trim())) {
	    	  logger.debug("Invalid IMT Data File Path specified :" + IMTDataFilePath);
	    	  return false;
	      }
	      FileInputStream inputStream = null;
	      HSSFWorkbook workbook;
	        try {
	            inputStream = new FileInputStream(IMTDataFilePath);
	            POIFSFileSystem poiFS = new POIFSFileSystem(inputStream);
	            // The workbook is built before the finally block closes the stream, and the sheet
	            // reads below use only the workbook.
	            workbook = new HSSFWorkbook(poiFS);
	        } catch (FileNotFoundException e) {
	        	logger.debug("File not found : " + IMTDataFilePath );
	        	e.printStackTrace();
	        	return false;
	        } catch (IOException e) {
	        	logger.debug("Error while reading file - Invalid File : " + IMTDataFilePath );
	        	e.printStackTrace();
	        	return false;
	        } finally {
	        	try {
					if(inputStream != null ) inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}	        
	        }
	        	Set<String> retVal = new HashSet<>();
	        	
	            for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
	            	HSSFSheet sheet = workbook.getSheetAt(i);
	            	// Skips rows 0 and 1, and a missing row ends the scan of that sheet.
	            	for(int j=2; j <= sheet.getLastRowNum();j++){
	            		HSSFRow row = sheet.getRow(j);
	            		if(row == null) break;
	            		
	            		if(row.getCell(IMTSANSheet.ONTAP_OS.getPosition()) != null)
	            		{
	            			String ontapOSCell = row.getCell(IMTSANSheet.ONTAP_OS.getPosition()).getStringCellValue();
	            			// The shared retVal set gathers matching entries from every sheet and
	            			// collapses duplicates.
	            			extract(ontapOSCell, retVal);
	            		}
	            	}
	            }
	        // The catalogue is written even when nothing matched, giving an empty set for every
	        // version.
	        createJson(retVal);
	        logger.debug("Completed parsing of IMT data file : " + IMTDataFilePath);
	        return true;
	      
	    }

	    public Set<String> extract(String content, Set<String> retVal){
			
			if (content == null || "".equals(content.trim())) return retVal;
			
			content = content.replaceAll("\\r|\\n", "");
			String[] parts = content.split(";");
			for(String s:parts) {
				
				// Entries are stored untrimmed, so the same text with different surrounding spaces
				// is kept twice until createJson trims it.
				if(retVal.contains(s)) continue;
			
			for(String cDot : allcDotList) {
				// Uses a plain substring test against full and two-part versions: "Clustered Data
				// ONTAP 8.2P4" is kept because it contains 8.2 when 8.2.0 is supported.
				if(s.contains(cDot))
					retVal.add(s);
			}
			}
									
			return retVal;
		}
	    
	    
	    public void createJson(Set<String> retVal) {
	    	Set<String> os =new HashSet<>();
			
	    	for(String val : retVal) {
	    		
	    		// Tries versions in cDotList order, and the first one contained in the value
	    		// claims it, so list order decides where a value naming several versions lands.
	    		for(String cDot : cDotList) {
	    			
	    			
	    			// The os check compares the trimmed value with the trimmed entries, so a
	    			// value is filed under one version only.
	    			if(val.contains(cDot) && !val.toLowerCase().contains("7-mode") && !os.contains(val.trim())) {
	    				Set<String> osSet = ontapOs.get(cDot);
	    				osSet.add(val.trim());
	    				ontapOs.put(cDot, osSet);
	    				os.add(val.trim());
	    			
	    		}
	    		
	    		
	    		}
	    		
	    		// This second pass catches values that name only the two-part form, such as 8.3
	    		// without 8.3.0, and files them under the .0 version key; values filed in the
	    		// first pass are skipped by the os check.
	    		for(String cDot : cDotWithZero_List) {
	    			if(val.contains(cDot) && !val.toLowerCase().contains("7-mode") && !os.contains(val.trim())) {
	    				Set<String> osSet = ontapOs.get(cDot+".0");
	    				osSet.add(val.trim());
	    				ontapOs.put(cDot+".0", osSet);
	    				os.add(val.trim());
	    			
	    		}
	    		
	    		}
	    	}
	    	
	    	OntapOSJsonWrapper ontapOSJsonWrapper = new OntapOSJsonWrapper();
	    	ontapOSJsonWrapper.setCdot(ontapOs);
			try {
				// Write failures are only printed, so readExcell still returns true.
				mapper.writeValue(new File(ontapOsJsonFile), ontapOSJsonWrapper);
				
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}


	/**
	 * Any read or mapping failure returns the empty map, so a caller cannot tell a missing file
	 * from a catalogue with no versions.
	 */
	public static Map<String, Set<String>> getCdots() {
		Map<String, Set<String>> cDotVersions = new HashMap<>();
		try {

			OntapOSJsonWrapper ontapOSJsonWrapper = mapper.readValue(new File(TransitionImtConstants.getOntapOsJson()), OntapOSJsonWrapper.class);
			cDotVersions = ontapOSJsonWrapper.getCdot();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	    
		return cDotVersions;
	    
		
	}
	

}
