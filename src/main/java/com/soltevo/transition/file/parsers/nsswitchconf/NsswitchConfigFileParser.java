package com.soltevo.transition.file.parsers.nsswitchconf;

import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.IConfigFileParser;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * NsswitchConfigFileParser is responsible for parsing the '/etc/nsswitch.conf' unix file
 * The nsswitch.conf file is a configuration file that specifies how various parts of 
 * the operating system obtain certain kinds of information. 
 * 
 * Each line starts with the database, followed by ':' and the types of source. 
 * Result conditions such as [NOTFOUND=return] may appear between the sources.
 * The following is an example of the nsswitch.conf file. 
 * netgroup:	          ldap		nis	files
 * group:		      nis 	  [NOTFOUND=return] files
 * passwd:	          nis 	  [NOTFOUND=return] files
 * hosts:	          dns nis [NOTFOUND=return] files
 * The supported database types are "netgroup", "hosts", "passwd", and "group". 
 * The valid source types are "files", "db", "nis", "dns", "cache", "compact" and "ldap".
 *
 */
public class NsswitchConfigFileParser implements IConfigFileParser
{
	// Logger instance
	public static final Logger LOGGER = LoggerFactory.getLogger(NsswitchConfigFileParser.class);

	// Java class NsswitchConfigurationFileData currently holds
	// a map of databases and the different sources for each database. 
	// The different sources will be appended to a list.
	private transient NsswitchConfigurationFileData switchConfigData;
	
	// Flag to hold the status of the file. If the flag status is false, it implies the parsing error.
	private transient boolean isValidFile = true;

	// Holds the errors encountered during the parsing of the file content.
	private transient String errorList;
	
	// A collection to hold the invalid entries of the nsswitch.conf file
	private final transient Collection<String> invalidEntries = new HashSet<String>();
	
	// A collection to hold the unsupported databases
	private final transient Collection<String> unsupportedDataBases = new HashSet<String>();
	
	// A collection to hold the full database entry having unsupported database and its service types
	private final transient Collection<String> unsupportedDataBaseEntries = new HashSet<String>();
	
	// A collection to hold the unsupported service types at db level
	private final transient Collection<String> unsupportedSources = new HashSet<String>();
	
	// A collection to hold the entry having unsupported service types
	private final transient Collection<String> unsupportedSourceEntries = new HashSet<String>();
	
	// A collection to hold the database entries using the DNS source for a database other than hosts
	private final transient Collection<String> unsupportedSourceForDbEntries = new HashSet<String>();
	
	/**
	 * A default constructor to be provided for the parser. 
	 */
	public NsswitchConfigFileParser()
	{
	}
	
	/**
     * Returns the NsswitchConfigurationFileData instance holding the content of the /etc/nsswitch.conf file
     */
    public NsswitchConfigurationFileData getConfigData()
    {
    	return switchConfigData;
    }
    
	/**
     * Returns the content of the /etc/nsswitch.conf file parsed based on the key passed.
     * The current implementation of the method simply throws exception of type UnsupportedOperationException
     */
    public Object getConfigData(Object key)
    {
    	throw new UnsupportedOperationException();
    }
    
	/**
	 * Parses the Data from the nsswitch.conf config file
	 * 
	 * The config file is read line by line and each line is checked for comments, 
	 * databases and associated services
	 * If its a valid entry( i.e. both database and its service are supported), 
	 * we are considering it for actual migration by including it in the switchconfigdata object.
	 * In case the database is already present, 
	 * we are replacing the existing entry.
	 */
	public void parseData(Object fileData)
	{
		// Reset on each call, unlike the other parsers. The collections of invalid and unsupported
		// entries are never cleared, so they accumulate across calls.
		isValidFile = true;
		StringBuffer errors =  new StringBuffer();
		
		try
		{
			String fileConfigData = (String)fileData;
			switchConfigData = new NsswitchConfigurationFileData();
			BufferedReader br = new BufferedReader(new StringReader(fileConfigData));
			String resolverConfig = null;
			while((resolverConfig = br.readLine()) != null)
			{
				String formattedResolverConfig = resolverConfig.trim().replaceAll("\\s+", " ");
				// ignoring strings starting with #s
				if(!formattedResolverConfig.startsWith("#") && !StringUtils.isEmpty(formattedResolverConfig.trim()))
				{
					// Returns null unless the line has exactly one ':'. Such lines are recorded as
					// invalid with their raw text.
					String[] dbConfigData = getConfigEntryDataArray(formattedResolverConfig.trim());
					if(dbConfigData == null)
					{
						invalidEntries.add(resolverConfig);
						continue;
					}
					// for each entry store the service lists in order as they exist in the configuration file
					if(isValidSwitchConfigFileEntry(resolverConfig, dbConfigData))
					{
						// A later line for the same database replaces the earlier one rather than
						// appending to it.
						if(switchConfigData.isDuplicate(dbConfigData[0]))
						{
							// if its repeated, then remove the existing key value pair.
							switchConfigData.remove(dbConfigData[0]);
						}
						for(int index = 1; index < dbConfigData.length; index++)
						{
							String serviceConfig = dbConfigData[index];
							// Result conditions such as [NOTFOUND=return] are dropped; only the
							// sources are stored, in file order.
							if(serviceConfig != null && !isValidResultCondition(serviceConfig))
							{
								// The stored value is the source's mode name, so "files" is stored
								// as "file".
								switchConfigData.addService(dbConfigData[0], NsswitchConfigurationData.Source.getSource(serviceConfig).getCModeName());
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			isValidFile = false;
			switchConfigData = null;
			errors = new StringBuffer().append("Unexpected Error. Reason: " + e.getMessage());
			LOGGER.error("Invalid " + ConfigFileType.ETC_NSSWITCH_CONF.getFilePath() + " file specified for transition. Reason : " + e.getMessage());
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
	 * Valid switch config file entry is of the format database: service
	 * Check for the presence of database in the configuartion file.
	 * Further, check whether the specified service is supported or not.
	 * @param resolverConfig
	 * @param configData
	 * @return
	 */
	private boolean isValidSwitchConfigFileEntry(String resolverConfig, String[] configData)
	{
		boolean isValidEntry = true;
		boolean isDataBaseSupported = false;
		boolean isDnsServiceUnsupported = false;
		// Collected per line and merged into the instance sets only when the database is supported
		// and the entry is valid.
		Set<String> localUnsupportedSources = new HashSet<String>();
		
		if(configData != null && NsswitchConfigurationData.Database.isValidDatabase(configData[0]))
		{
			NsswitchConfigurationData.Database database = NsswitchConfigurationData.Database.getDatabase(configData[0]);
			if(database.isSupported())
			{
				isDataBaseSupported = true;
			}
			for(int index = 1; index < configData.length; index++)
			{
				if(configData[index] != null && NsswitchConfigurationData.Source.isValidSource(configData[index]))
				{
					NsswitchConfigurationData.Source source = NsswitchConfigurationData.Source.getSource(configData[index]);
					if(!source.isSupported())
					{
						localUnsupportedSources.add(configData[index]);
					}
					else
					{
						// dns is accepted only for hosts; for any other database the line is
						// recorded in unsupportedSourceForDbEntries and not migrated.
						if (!NsswitchConfigurationData.Database.HOSTS.getDatabaseName().equals(database.getDatabaseName()) 
								&& NsswitchConfigurationData.Source.DNS.getSourceName().equals(source.getSourceName())) 
						{
							isDnsServiceUnsupported = true;
						}
					}
				}
				else
				{
					if(configData[index] != null && isValidResultCondition(configData[index]))
					{
						LOGGER.info("Found result condition " + configData[index] + " in the database " + configData[0]);
					}
					else
					{
						// An unknown token makes the whole line invalid, so none of its sources
						// are migrated.
						isValidEntry = false;
						break;
					}
				}
			}
		}
		else
		{
			isValidEntry = false;
		}
		
		// true only for a supported database whose sources are all supported and dns-compatible;
		// every rejected case records the line in some collection.
		boolean isSupportedEntry = false;
		
		if(isValidEntry)
		{
			if(isDataBaseSupported)
			{
				if(localUnsupportedSources.isEmpty())
				{
					if(!isDnsServiceUnsupported) 
					{
						isSupportedEntry = true;
					}
				}
				else
				{
					unsupportedSources.addAll(localUnsupportedSources);
					unsupportedSourceEntries.add(resolverConfig);
				}
				if(isDnsServiceUnsupported)
				{
					unsupportedSourceForDbEntries.add(resolverConfig);
				}
			}
			else
			{
				unsupportedDataBases.add(configData[0]);
				unsupportedDataBaseEntries.add(resolverConfig);
			}
		}
		else
		{
			invalidEntries.add(resolverConfig);
		}
		
		return isSupportedEntry;
	}
	
	private boolean isValidResultCondition(String condition)
	{
		// The status and action are matched case-sensitively exactly as listed, with no spaces
		// inside the brackets.
		return condition.matches("[\\[](NOTFOUND|SUCCESS|!NOTFOUND|!SUCCESS|UNAVAIL|!UNAVAIL|TRYAGAIN|!TRYAGAIN)[=](continue|return)[\\]]");
	}
	/**
	 * Returns the errors seen during the parsing of the 
	 * content of the /etc/nsswitch.conf file
	 */
	public String getErrorList()
	{
		return errorList;
	}
	
	/**
	 * Returns a String array containing DB entry and the service information
	 * @param entry
	 * @return
	 */
	private String[] getConfigEntryDataArray(String entry)
	{
		String[] entryData = null;
		
		// A database with ':' in its sources, or with no sources after it ("hosts:"), splits into
		// a length other than 2 and gives null.
		String[] dbConfigData = entry.split("[:]");
		if(dbConfigData.length == 2)
		{
			String[] servicesList = dbConfigData[1].trim().split("[ ]");
			// Element 0 is the database name, followed by the sources in order. "hosts: dns files"
			// gives ["hosts", "dns", "files"].
			entryData = new String[servicesList.length + 1];
			entryData[0] = dbConfigData[0].trim();
			int index = 1;
			for(String service : servicesList)
			{
				entryData[index++] = service; 
			}
		}
		return entryData;
	}
	
	public Collection<String> getInvalidEntries()
	{
		return invalidEntries;
	}
	
	public Collection<String> getUnsupportedDataBases()
	{
		return unsupportedDataBases;
	}
	
	public Collection<String> getUnsupportedDataBaseEntries()
	{
		return unsupportedDataBaseEntries;
	}
	
	public Collection<String> getUnsupportedSources()
	{
		return unsupportedSources;
	}
	
	public Collection<String> getUnsupportedSourceEntries()
	{
		return unsupportedSourceEntries;
	}

	public Collection<String> getUnsupportedSourceForDbEntries() {
		return unsupportedSourceForDbEntries;
	}
	
	/* (non-Javadoc)
	 * @see com.soltevo.transition.file.parsers.IConfigFileParser#getType()
	 */
	@Override
	public ConfigFileType getType() {
		return ConfigFileType.ETC_NSSWITCH_CONF;
	}
}
