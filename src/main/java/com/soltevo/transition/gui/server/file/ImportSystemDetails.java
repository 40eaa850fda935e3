package com.soltevo.transition.gui.server.file;

import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.option.OptionValueStore;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.SupportedSystem;
import com.soltevo.transition.gui.shared.SystemDetails;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.util.ServerUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * This is the class to extract systems details which includes host name, status and credentials from
 * a valid collect-xml and collect-txt file.
 * 
 */
public class ImportSystemDetails {

	private static final String COMMAND_SYSTEMS_VALIDATE_PATTERN = "^([a-zA-Z].*[^:])://([[\\w-].\\\\w]+)[:]?(.*)@([\\w].*)"; //$NON-NLS-1$
	private static final Logger logger = LoggerFactory.getLogger(ImportSystemDetails.class);
	/**
	 * Loaded from the context class loader, so the schema must be on the classpath under this
	 * name.
	 */
	final String xsdPath = "schema.xsd";
	
	/**
     * Methods adds all the system details from a txt file to ArrayList<Map<String, String>>
     * @param filename
     * @throws TransitionGUIException 
     */
    public List<Map<String, String>> getSystemDetailsFromTextFile(String filename) throws TransitionGUIException	{
    	FileReader inputFile;
		BufferedReader bufferReader;
		String line;
		List<Map<String, String>> systemDetailsList = new ArrayList<Map<String, String>>();
		try{ 					
    		inputFile = new FileReader(filename);
		
			bufferReader = new BufferedReader(inputFile);
			while ((line = bufferReader.readLine()) != null)   {
              // Lines are trimmed before parsing, so surrounding spaces never make a line invalid.
              if(!line.trim().isEmpty()){
				  systemDetailsList.add(parseCommandParts(line.trim()));
			  }
			}

			// Closed only on the normal path; an exception while reading leaves the reader open.
			bufferReader.close();
    	} catch (Exception e) {
    		TransitionGUIExceptionHandler.logStackTrace(e); 		
    		TransitionGUIExceptionHandler.handleGenericException(new TransitionGUIException(MsgKey.GUI_DATAFILE_READ_ERROR.localize(e.getMessage())));
    	}
    	return systemDetailsList;
	}	
    
  /**
   * Features 1) validates the ip address/hostname 2) creates a Map for each system 
   * having System type, Host Name, IP Address, and Status(if it is valid or invalid)
   * @param command
   * @return Map<String, String> (map of system details)
   */
    private Map<String, String> parseCommandParts(String command) {
    	logger.info("parseCommandParts(): Parsing command");
    	
    	SupportedSystem supportedSystem = SupportedSystem.ONTAP;
		Pattern r = Pattern.compile(COMMAND_SYSTEMS_VALIDATE_PATTERN);
		Matcher matcher = r.matcher(command);
		Map<String, String> systemDetailsMap = new HashMap<String, String>();

		// 4 groups are present and parsing is needed for them.
		if (matcher.find()) {
			// The pattern has four groups, so this is true whenever find() succeeds.
			if (matcher.groupCount() == 4) {
				String hostType = matcher.group(1);
				String username = matcher.group(2);			
				String password = matcher.group(3);
				String hostname = matcher.group(4);
				// The result is used only to decide validity; the map stores the lower-cased text
				// as typed.
				supportedSystem=supportedSystem.existAsSystemType(hostType.toLowerCase());				
				OptionValueStore optionValueStore=TransitionOptionValueStore.getOptionValueStore();
				//get the status of the apt.aix.powervm feature
				boolean apt_aix_powervm_assessment_enabled = TransitionEnvironmentProperties.APT_AIX_POWERVM_ASSESSMENT_ENABLED.get(optionValueStore);
				//Excluding aix and powervm systems type discovery support according to feature status
				if(!apt_aix_powervm_assessment_enabled && (SupportedSystem.AIX==supportedSystem|| SupportedSystem.POWERVM==supportedSystem)){
						// With the feature off, AIX and PowerVM lines become invalid even when the
						// host is well formed.
						supportedSystem=null;
				}
				// Group 1 always matches at least one character, so this check never skips the
				// put.
				if(hostType!=null)
				systemDetailsMap.put("SystemType", hostType.toLowerCase());
				systemDetailsMap.put("UserName", username);
				systemDetailsMap.put("Password", password);
				systemDetailsMap.put("Status", "Valid");

				if (null != supportedSystem) {					
			       // An IP is tried first, so a dotted numeric address is stored as "IPAddress",
			       // never "HostName".
			       if (ServerUtils.validateIP(hostname)) {
					    	 systemDetailsMap.put("IPAddress", hostname);
			         } else if (ServerUtils.validateHostName(hostname)) {
			        	 systemDetailsMap.put("HostName", hostname);
			         }else {
			    		 return invalidSystemDetailsMap(command);
			         }
			       // The address the system is added under, as the import of the systems reads it.
			       systemDetailsMap.put("systemAddress", hostname);
			      logger.info("parseCommandParts(): Parsing command completed for '{}'", hostname);
				  return systemDetailsMap;
				}
			} 
		}
		return invalidSystemDetailsMap(command);
	} 
   
	/**
	 * Creates a map of invalid system details
	 * @param command
	 * @return Map<String, String>
	 */
	private Map<String, String> invalidSystemDetailsMap(final String command) {
		logger.info("invalidSystemDetailsMap(): Invalid command");
		Map<String, String> systemDetailsMap = new HashMap<String, String>();
		systemDetailsMap.put("Status", "Invalid");
		systemDetailsMap.put("Invalid_pattern", command);
		return systemDetailsMap;
	}

	/**
	 * this is the main method which parses the entire xml and returns a list of SystemDetails to
	 * the GUI service which then passes it to the actual view (s - view)
	 * @param filename
	 * @throws TransitionGUIException 
	 */
	public List<SystemDetails> getSystemDetailsFromInventoryXMLFile(String filename) throws TransitionGUIException {
		ImportInventorySAXHandler saxHandler = null;

		try {
			InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(xsdPath);			
			Source schemaSource = new StreamSource(in);
			String language = "http://www.w3.org/2001/XMLSchema";
			SchemaFactory factory = SchemaFactory.newInstance(language);
			Schema schema = factory.newSchema(schemaSource);
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// Validation is done by the attached schema; setValidating(false) only turns off DTD
			// validation.
			spf.setSchema(schema);
			spf.setValidating(false);
			// Do not resolve external entities from the imported file
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			XMLReader reader = null;					
			SAXParser parser = spf.newSAXParser();			
			reader = parser.getXMLReader();
			saxHandler = new ImportInventorySAXHandler();
			reader.setContentHandler(saxHandler);
			reader.setErrorHandler(new ImportInventorySAXErrorHandler());
			// The file name is used as a system ID, so it may be a path or a URI.
			InputSource is = new InputSource(filename);
			reader.parse(is);
			}
			
		catch (FileNotFoundException e) {
			e.printStackTrace();
			logger.error("getSystemDetailsFromInventoryXMLFile :  Exception -'{}'", e.getMessage());
			TransitionGUIExceptionHandler.handleGenericException(new TransitionGUIException(MsgKey.GUI_XMLFILE_PARSE_ERROR.localize(e.getMessage())));
		} catch (SAXException e) {
				TransitionGUIExceptionHandler.logStackTrace(e);
				logger.error("getSystemDetailsFromInventoryXMLFile :  Exception -'{}'", e.getMessage());
				TransitionGUIExceptionHandler.handleGenericException(new TransitionGUIException(MsgKey.GUI_XML_INVALID_COLLECTXML_FILE.localize()));
			
			} catch (ParserConfigurationException e) {
			TransitionGUIExceptionHandler.logStackTrace(e);	
			logger.error("getSystemDetailsFromInventoryXMLFile :  Exception -'{}'", e.getMessage());
			TransitionGUIExceptionHandler.handleGenericException(new TransitionGUIException(MsgKey.GUI_XMLFILE_PARSE_ERROR.localize(e.getMessage())));
			} catch (IOException e) {
			logger.error("getSystemDetailsFromInventoryXMLFile :  Exception -'{}'", e.getMessage());
			TransitionGUIExceptionHandler.handleGenericException(new TransitionGUIException(MsgKey.GUI_XML_INVALID_COLLECTXML_FILE.localize()));
		}

		if (saxHandler != null) {
			return saxHandler.getParsedSystemDetails();
		}
		return null;
	}
}
