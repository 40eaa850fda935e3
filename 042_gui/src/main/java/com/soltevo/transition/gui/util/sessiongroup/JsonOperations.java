/*
 * Persists UserGroups as indented JSON in Group.json under the configured etc directory.
 * loadGroups first makes sure the file exists and holds at least an empty group set, then reads
 * it; writeGroups overwrites the whole file. Both share one static ObjectMapper and synchronize on
 * it. Both turn Jackson and I/O failures into SessionGroupOperationException messages.
 */
package com.soltevo.transition.gui.util.sessiongroup;

import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.option.TransitionOptionValueStore;

import java.io.File;
import java.io.IOException;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

public class JsonOperations {

    /**
     * The file location is resolved from the ETC_DIR option each time an instance is constructed.
     */
    File etcFile = (File)TransitionEnvironmentProperties.ETC_DIR.get(TransitionOptionValueStore.getOptionValueStore());
    final File jsonFile = new File(etcFile,"Group.json");
    /**
     * ALLOW_COMMENTS lets readValue accept comments in the file.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
    .configure(SerializationConfig.Feature.INDENT_OUTPUT, true)
    .configure(JsonParser.Feature.ALLOW_COMMENTS,true);
    
    /**
     * Function to load groups from Transition JSON file as JAVA class UserGroups
     * @return UserGroups
     * @throws SessionGroupOperationException
     */
    public UserGroups loadGroups() throws SessionGroupOperationException {
    	UserGroups userGroups = new UserGroups();
        try {
        	 // An empty or newly created file is first filled with an empty UserGroups, because
        	 // reading zero bytes would fail rather than return no groups.
        	 if (jsonFile.exists() && jsonFile.length()==0){
                 writeGroups(userGroups);
        	 }
        	 else if(!(jsonFile.exists())){
                 jsonFile.createNewFile();
                 writeGroups(userGroups);
             }
             synchronized (MAPPER) {
                 userGroups = MAPPER.readValue(jsonFile, UserGroups.class);
			}
            return userGroups;
		} catch (JsonParseException e) {
			throw new SessionGroupOperationException(
					"Unable to fetch data. Reason:Project data is corrupted");
		} catch (JsonMappingException e) {
			throw new SessionGroupOperationException(
					"Unable to fetch data. Reason:Project data is corrupted");
		} catch (IOException e) {
			throw new SessionGroupOperationException(
					"Unable to fetch data. Reason:Project data is missing");
		}
    }
    
    /**
     * Function to write groups from JAVA class UserGroups to Transition JSON file 
     * @param userGroups UserGroups
     * @throws SessionGroupOperationException
     */
    public void writeGroups(final UserGroups userGroups) throws SessionGroupOperationException {
              try {
            	  synchronized (MAPPER) {
                  	// writeValue replaces the file's entire content, so callers pass back the
                  	// complete UserGroups they loaded.
                  	MAPPER.writeValue(jsonFile, userGroups);
  				}
      		} catch (JsonGenerationException e) {
    			throw new SessionGroupOperationException(
    					"Unable to fetch data. Reason:Project data is corrupted");
    		} catch (JsonMappingException e) {
    			throw new SessionGroupOperationException(
    					"Unable to fetch data. Reason:Project data is corrupted");
    		} catch (IOException e) {
    			throw new SessionGroupOperationException(
    					"Unable to fetch data. Reason:Project data is missing");
    		}
        
    }
    
 
}
