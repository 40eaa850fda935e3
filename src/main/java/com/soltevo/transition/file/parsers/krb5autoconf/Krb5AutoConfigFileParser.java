package com.soltevo.transition.file.parsers.krb5autoconf;

import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.IConfigFileParser;
import com.soltevo.transition.file.parsers.exceptions.InvalidFileEntryException;

import java.io.BufferedReader;
import java.io.StringReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Krb5AutoConfigFileParser is responsible for parsing the '/etc/krb5auto.conf*' unix file.
 * The krb5auto.conf file is a configuration file for Kerberos. Only the realm specified in the 
 * "default_realm" entry is picked up from the file.
 */
public class Krb5AutoConfigFileParser implements IConfigFileParser
{
	// Logger instance
	public static final Logger LOGGER = LoggerFactory.getLogger(Krb5AutoConfigFileParser.class);

	// Krb5AutoConfigFileParser currently handles the realm configuration specified in the configuration file. 
	// The Java class Krb5AutoFileData currently holds the realm specified in krb5auto config file.
	private transient Krb5AutoFileData krb5Data;
	
	// Flag to hold the status of the file. If the flag status is false, it implies the parsing error.
	private transient boolean isValidFile = true;
	
	// Holds the errors encountered during the parsing of the file content.
	private transient String errorList;

	/**
	 * A default constructor to be provided for the parser.
	 */
	public Krb5AutoConfigFileParser()
	{
	}
	
	/**
     * Returns the Krb5AutoFileData instance holding the content of the /etc/krb5auto.conf* file
     */
    public Krb5AutoFileData getConfigData()
    {
    	return krb5Data;
    }
    
	/**
     * Returns the content of the /etc/krb5auto.conf* file parsed based on the key passed.
     * The current implementation of the method simply throws exception of type UnsupportedOperationException
     */
    public Object getConfigData(Object key)
    {
    	throw new UnsupportedOperationException();
    }
	
	/**
	 * Parses the Data from the /etc/krb5auto.conf* config file
	 * 
	 * The config file is parsed and the kerberos default realm is 
	 * retrieved from the file.
	 */
	public void parseData(Object fileData)
	{
		// isValid only turns false when an unexpected exception escapes; per-line entry errors go
		// to the error list and leave the file valid.
		boolean isValid = true;
		StringBuffer errors =  new StringBuffer();

		try
		{
			// A non-String argument throws ClassCastException here, which the outer catch reports
			// as an unexpected error.
			String fileConfigData = (String)fileData;
			// A fresh data holder per call, so a realm from an earlier parse never carries over.
			krb5Data = new Krb5AutoFileData();
			BufferedReader br = new BufferedReader(new StringReader(fileConfigData));
			String hostConfig = null;
			int lineNumber = 0;
			while((hostConfig = br.readLine()) != null)
			{
				try
				{
					lineNumber++;
					// Only lines whose first non-blank character is '#' are skipped; a trailing
					// '#' comment stays part of the entry.
					if(!hostConfig.trim().startsWith("#"))
					{
						// Runs of whitespace collapse to one space, so "default_realm   =   X" and
						// "default_realm=X" are handled alike.
						String formattedConfig = hostConfig.trim().replaceAll("\\s+", " ");
						if(!"".equals(formattedConfig))
						{
							// If not a valid KERBEROS realm setting, 
							// do not include it in the collection for migrating.
							// Add the entry to the errorlist
							if(isValidKrb5AutoFileEntry(formattedConfig))
							{
								// if is of default_realm's entry, set the default realm
								// Entry Format : default_realm = <realmName>
								//                ->      0           1
								// The realmName is separated by '=' from default_realm
								if(formattedConfig.contains("default_realm"))
								{
									// A line with more than one '=' splits into three or more
									// parts and is ignored. For example, "default_realm =
									// EXAMPLE.COM" splits into "default_realm " and "
									// EXAMPLE.COM".
									String[] realmData = formattedConfig.split("[=]");
									if(realmData.length == 2)
									{
										String realmName = realmData[1];
										// A blank value never replaces a realm already read; a
										// later non-blank default_realm line overrides an earlier
										// one.
										if(realmName != null && !"".equals(realmName.trim()))
										{
											krb5Data.setRealmName(realmName.trim());
										}
									}
								}
							}
							else
							{
								// Caught by the per-line handler below, so an invalid line is
								// recorded and parsing goes on with the next line.
								throw new InvalidFileEntryException("Invalid entry specified at line " + lineNumber);
							}
						}
					}
				}
				catch(InvalidFileEntryException ife)
				{
					errors.append(ife.getMessage()).append(" [Line Number : " + lineNumber + "]").append("\n");
				}
			}
		}
		catch(Exception e)
	    {
	    	isValid = false;
	    	// On an unexpected failure no partial data is exposed; getConfigData returns null.
	    	krb5Data = null;
	    	errors = new StringBuffer().append("Unexpected Error. Reason: " + e.getMessage());
	    	LOGGER.error("Invalid " + ConfigFileType.ETC_KRB5AUTO_CONF.getFilePath() + " file specified for transition. Reason : " + e.getMessage());
	    }
		// isValidFile is never reset to true, so one failed parse leaves this instance invalid for
		// later calls.
		if(!isValid)
		{
			isValidFile = false;
		}
		errorList = errors.toString();
	}
	
	/**
	 * Returns the validity of the file
	 */
	public boolean isValid()
	{
		return isValidFile;
	}
	
	/**
	 * Returns the errors seen during the parsing of the 
	 * content of the /etc/krb5auto.conf* file
	 */
	public String getErrorList()
	{
		return errorList;
	}
	
	/**
	 * Verify valid krb5auto.conf entries
	 * @param entry
	 * @return
	 */
	public boolean isValidKrb5AutoFileEntry(String entry)
	{
		// Every entry is accepted, so the else branch in parseData is never taken.
		boolean isValid = true;
		//Validation not needed as part of current implementation
		return isValid;
	}

	/* (non-Javadoc)
	 * @see com.soltevo.transition.file.parsers.IConfigFileParser#getType()
	 */
	@Override
	public ConfigFileType getType() {
		return ConfigFileType.ETC_KRB5AUTO_CONF;
	}
}
