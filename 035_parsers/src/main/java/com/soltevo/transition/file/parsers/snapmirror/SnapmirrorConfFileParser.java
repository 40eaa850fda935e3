/*
 * Turns the text of a snapmirror.conf file into an EtcSnapmirrorConfData, one line at a time. Each
 * line that is not blank and not a comment has its whitespace collapsed, then is sorted as one of
 * four kinds. A relationship line (seven tokens) is stored under its destination volume. A sync or
 * semi-sync line is dropped without a log. A connection line (name=mode(pair)(pair)) is stored
 * under its name. Anything else is logged and skipped. Any exception during parseData discards all
 * parsed data, clears the valid flag and fills the error text, so read getConfigData, isValid and
 * getErrorList only after parseData.
 */
package com.soltevo.transition.file.parsers.snapmirror;

import com.soltevo.ontap.api.snapmirror.AddressPair;
import com.soltevo.ontap.api.snapmirror.SnapmirrorConnectionInfo;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.IConfigFileParser;
import com.soltevo.transition.file.parsers.exceptions.InvalidFileEntryException;

import java.io.BufferedReader;
import java.io.StringReader;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * This Class parses the data of the snapmirror.conf file.
 *
 */

public class SnapmirrorConfFileParser implements IConfigFileParser{

	// Logger instance.
	public static final Logger LOGGER = LoggerFactory.getLogger(SnapmirrorConfFileParser.class) ;
		
	/**
	 * Set to a fresh object at the start of each parseData call. It is null before the first call
	 * and after a failed one.
	 */
	private transient  EtcSnapmirrorConfData snapmirrorConfData ; 	
	/**
	 * Only ever set to false, so after one failed parse this instance keeps reporting the file as
	 * invalid.
	 */
	private transient boolean isValidFile = true;
	private transient String errorList ;
	

    /**
	 * Method to get parsed snapmirror configuration data.
	 * @return EtcSnapmirrorConfData
	 */
	@Override
	public  EtcSnapmirrorConfData getConfigData( ){
		return this.snapmirrorConfData ;
	}
	
    /**
	 * UnsupportedOperationException.
	 * @return never returns
	 */
	@Override
	public Object getConfigData(Object obj) {
		throw new UnsupportedOperationException();
	}
	

	/**
	 * Method to parse the snapmirror configuration  file data.
	 * @param obj the file content as a String
	 */
	@Override
	public void parseData(Object obj) {
		 StringBuffer errors = new StringBuffer();
		try
		{
            // A non-String argument throws ClassCastException. A null one makes the reader fail.
            // Both are caught below and mark the file invalid.
            String fileConfigData = (String)obj ;
			this.snapmirrorConfData = new EtcSnapmirrorConfData();
			
			BufferedReader br = new BufferedReader(new StringReader( fileConfigData ));
	        String snapmirrorConfig = null;
	        while ((snapmirrorConfig = br.readLine()) != null) {
	        	// Collapsing runs of whitespace lets a split on a single space give one token per
	        	// field. For example, "fs1:vol1   fs2:vol2 - * * * *" gives seven tokens.
	        	String formattedSnapmirrorConfig = snapmirrorConfig.trim().replaceAll("\\s+", " ");
        		if(!formattedSnapmirrorConfig.startsWith("#") && !"".equals(formattedSnapmirrorConfig.trim())){
	        		String[]  relationshipData = formattedSnapmirrorConfig.split("[ ]");
	        		// For example, "c1=multi(a,b)(c,d)" gives ["c1", "multi(a,b)(c,d)"]. A
	        		// relationship line whose argument field holds key=value pairs also contains
	        		// "=", so the relationship test runs first.
	        		String[]  connectionData = formattedSnapmirrorConfig.split("=");
	        		if(isValidRelationshipEntry(relationshipData)){
	        			// The unmodified line is passed on, so log messages show the entry as
	        			// written.
	        			populateEntry(relationshipData,snapmirrorConfig) ;
	        		}else if ( isValidSyncRelationshipEntry(relationshipData) ) {
	        		    // ignore all sync entries silently
	        		}else if(isValidConnectionEntry(connectionData)){
	        			populateEntry(connectionData,snapmirrorConfig) ;
	        		}else{
	        			LOGGER.error("Ignoring the invalid snapmirror.conf entry: " + snapmirrorConfig) ;
	        		}
        		}
	        }
			
		}
		catch(Exception e)
		{
			this.isValidFile = false;
			this.snapmirrorConfData = null;
			LOGGER.error("Invalid "+ ConfigFileType.ETC_SNAPMIRROR_CONF.getFilePath() + " file specified for transition."
					+ " Reason : "+e.getMessage(),e);
			 errors =
			        new StringBuffer().append( "Unexpected exception occurred while parsing file : "+e.getMessage() );
		}
		
		// Empty after a successful parse. Holds the exception message after a failure.
		this.errorList = errors.toString();
        
		
	}
	
	/**
	 * A connection needs exactly one "=", and its value must contain "(", ")" and ",".
	 */
	private boolean isValidConnectionEntry(String[] connectionData) {
		return connectionData.length == 2 
				&& connectionData[1].contains(")") && connectionData[1].contains("(") && connectionData[1].contains(",");
	}

	/**
	 * Method to populate snapmirror.conf entries.
	 * @param recordTokens
	 * @param snapmirrorConfigEntry
	 * @throws InvalidFileEntryException 
	 */
	private void populateEntry(String[] recordTokens, String snapmirrorConfigEntry) throws InvalidFileEntryException {
		// Repeats the test made in parseData. Relationship entries have seven tokens and
		// connection entries two, so at most one branch applies.
		if(isValidRelationshipEntry(recordTokens)){
			SnapmirrorConfDataRecord confDataRecord = new SnapmirrorConfDataRecord();
			confDataRecord.setSourcePath(recordTokens[0]);
			confDataRecord.setDestPath(recordTokens[1]);
			// Only system:volume destinations are kept. A later entry for the same destination
			// volume replaces the earlier record.
			if(populateDestVolume(recordTokens[1],confDataRecord)){
				// Only the argument field is read; the remaining four schedule tokens are not
				// stored here.
				populateArguments(recordTokens[2],confDataRecord);				
				snapmirrorConfData.getRelationsData().put(confDataRecord.getDestVolume(),confDataRecord);
			}
		}else if(isValidConnectionEntry(recordTokens)){
			String connectionName ="";
			String connectionMode ="";
			boolean isAddrPair1Valid = false;
			boolean isAddrPair2Valid = false;
			AddressPair addressPair1 = null ;
			AddressPair addressPair2 = null;
			
			if(recordTokens.length > 1){				
				connectionName = recordTokens[0].trim();
				// For example, "multi(srcA,dstA)(srcB,dstB)" splits into "multi", "srcA,dstA)" and
				// "srcB,dstB)".
				String[] connectionValueTokens = recordTokens[1].split("\\(");				
				if(connectionValueTokens.length >= 2){
					// When nothing comes before the first "(", the mode defaults to multi. Any
					// mode other than multi or failover rejects the entry.
					connectionMode = (org.apache.commons.lang.StringUtils.isEmpty(connectionValueTokens[0].trim())) ? "multi" : connectionValueTokens[0].trim();
					if(!connectionMode.equals("multi") && !connectionMode.equals("failover")){						
						LOGGER.error("Ignoring the invalid snapmirror.conf entry: " + snapmirrorConfigEntry) ;
						return;
					}
					
					String[] addrPair1Details = connectionValueTokens[1].split(",");
					// From "srcA,dstA)" the source is "srcA", and splitting "dstA)" on ")" leaves
					// "dstA".
					if(addrPair1Details.length == 2){
						addressPair1	= new AddressPair();
						addressPair1.setSourceAddr(addrPair1Details[0].trim());
						String[] dest1Tokens = addrPair1Details[1].split("\\)");
						addressPair1.setDestinationAddr(dest1Tokens[0].trim());
						isAddrPair1Valid = true;
					}
					
					// The second pair is optional, so leaving it out still counts as valid. If it
					// is present but does not split into two parts, the whole entry is rejected.
					// Any third pair is not read.
					if(connectionValueTokens.length > 2){
						String[] addrPair2Details = connectionValueTokens[2].split(",");
						if(addrPair2Details.length == 2){
							addressPair2	= new AddressPair();
							String[] addr2Tokens = connectionValueTokens[2].split(",");
							addressPair2.setSourceAddr(addr2Tokens[0].trim());
							String[] dest2Tokens = addr2Tokens[1].split("\\)");
							addressPair2.setDestinationAddr(dest2Tokens[0].trim());
							isAddrPair2Valid = true;
						}
					}else{
						isAddrPair2Valid = true;
					}		
				}				
			}
			
			if(StringUtils.isNotBlank(connectionName) && StringUtils.isNotBlank(connectionMode) && isAddrPair1Valid && isAddrPair2Valid){
				SnapmirrorConnectionInfo connectionInfo = new SnapmirrorConnectionInfo();
				connectionInfo.setName(connectionName);
				connectionInfo.setMode(connectionMode);				
				connectionInfo.setAddressPair1(addressPair1);
				connectionInfo.setAddressPair2(addressPair2);
				// Keyed by name, so a later connection with the same name overwrites the earlier
				// one.
				this.snapmirrorConfData.getConnectionsData().put(connectionInfo.getName(), connectionInfo);
			}else{
				LOGGER.error("Ignoring the invalid snapmirror.conf entry: " + snapmirrorConfigEntry) ;
			}		
		}
	}

	/**
	 * Method to populate Destination volume details.
	 * @param rawDestination as string
	 * @param confDataRecord
	 * @return true if destination volume entry is valid , else false
	 */
	private boolean populateDestVolume(String rawDestination, SnapmirrorConfDataRecord confDataRecord) {
		if(rawDestination.contains("/")){
			// destinations with a path below the volume (system:volume/qtree) are skipped
			return false;
		}
		// "fs2:vol2" yields the volume "vol2". Input with no colon or with more than one colon is
		// rejected.
		String[] destTokens = rawDestination.split(":");
		if(2 == destTokens.length){			
			confDataRecord.setDestVolume(destTokens[1].trim());
			return true;
		}
		return false;
	}

	/**
	 * Method to populate argument details.
	 * @param argumentsToken
	 * @param confDataRecord
	 */
	private void populateArguments(String argumentsToken,SnapmirrorConfDataRecord confDataRecord)
	{
		 // For example, "kbs=2000,restart=always" gives two pairs. A token without exactly one
		 // "=", such as "-", is skipped.
		 String[] keyValueTokens = argumentsToken.split(",");
		 for(String keyValueToken : keyValueTokens){
			 String[] keyValue = keyValueToken.split("=");
			 if(2 == keyValue.length){				 
				 switch (SnapmirrorConfDataRecord.EValidArgs.fromName(keyValue[0])) {
					case WSIZE:
						// A non-numeric wsize throws NumberFormatException. This escapes to
						// parseData's catch and invalidates the whole file.
						confDataRecord.setArgWsize(Long.parseLong(keyValue[1]));
						break;
					case RESTART:
						confDataRecord.setArgRestart(SnapmirrorConfDataRecord.ERestart.fromString(keyValue[1]));
						break;
					case COMPRESSION:
						boolean argCompresseion = false;
						// Only the exact value "enable" turns compression on; any other value sets
						// it to false.
						if(keyValue[1].equals("enable")){
							argCompresseion = true;
						}
						confDataRecord.setArgCompresseion(argCompresseion);
						break;
					case CKSUM:						
						confDataRecord.setArgCksum(SnapmirrorConfDataRecord.ECksum.fromString(keyValue[1]));
						break;	
					case CONNECTION_MODE:						
						confDataRecord.setArgConnectionMode(SnapmirrorConfDataRecord.EConnectionMode.fromString(keyValue[1]));
						break;
				 default:
						break;
				}
			 }
		 }
	}	
	
	/**
	 * Method which returns the status of the configuration file.
	 * @return boolean
	 */
	@Override
	public boolean isValid()
	{
		return this.isValidFile;
	}

	/**
	 * Checks whether the tokens form a relationship entry.
	 * @param configData
	 * @return true if the entry has seven tokens
	 * @throws InvalidFileEntryException
	 */
	private boolean isValidRelationshipEntry(String[] configData) throws InvalidFileEntryException {
		return 7 == configData.length;
	}
	
	/**
	 * Checks whether the tokens form a sync or semi-sync relationship entry.
	 * @param configData
	 * @return true if the entry is a sync or semi-sync relationship
	 */
	private boolean isValidSyncRelationshipEntry(String[] configData) {
		// Sync entries have four tokens, with "sync" or "semi-sync" in the fourth position where a
		// schedule would otherwise be.
		return 4 == configData.length && ( "sync".equals( configData[3] ) || "semi-sync".equals( configData[3] ) );
	}

	@Override
	public String getErrorList() {		
		return this.errorList;
	}

	@Override
	public ConfigFileType getType()
	{
		return ConfigFileType.ETC_SNAPMIRROR_CONF;
	}
	
	
}
