package com.soltevo.transition.file.parsers.netgroups;

import com.soltevo.transition.common.util.CommonSconUtil;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.IConfigFileParser;
import com.soltevo.transition.file.parsers.exceptions.InvalidFileEntryException;
import com.soltevo.transition.file.parsers.util.CommonUtils;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * NetgroupConfigFileParser is responsible for parsing the '/etc/netgroup' unix file
 * The netgroup file defines network wide groups, used for permission checking when doing remote mounts,
 * remote logins, and remote shells.
 * A member of a netgroup can refer to another, already defined netgroup. 
 * Each group is a key of the hash table and the value points to the list of members under that group. 
 * Each member is either a group name or a triple of host (or ip address), user and domain.
 */
public class NetgroupConfigFileParser implements IConfigFileParser
{
	// Logger instance
	public static final Logger LOGGER = LoggerFactory.getLogger(NetgroupConfigFileParser.class);
	
	/**
	 * Keyed by netgroup name; the list keeps members in file order. A Hashtable rejects null keys
	 * and values.
	 */
	private Map<String, List<NetgroupMember>> netGroupData;
	
	// Flag to hold the status of the file. If the flag status is false, it implies the parsing error.
	private boolean isValidFile = true;
	
	// Holds the errors encountered during the parsing of the file content.
	private String errorList;

	/**
	 * A default constructor to be provided for the parser. 
	 */
	public NetgroupConfigFileParser()
	{
	}
	
	/**
     * Returns the NetgroupConfigData hash table 
     */
    public Object getConfigData()
    {
    	return netGroupData;
    }
    
	/**
     * Returns the content of the /etc/netgroup file parsed based on the key passed.
     * The current implementation of the method simply throws exception of type UnsupportedOperationException
     */
    public Object getConfigData(Object key)
    {
    	throw new UnsupportedOperationException();
    }
	
	/**
	 * Parses the Data from the netgroup config file
	 * 
	 * The config file is parsed & the data is populated from the file. 
	 * 
	 * If for some of the lines in the config data, the parsing throws an exception, details of the failure are 
	 * added to the errorlist and the line is ignored, continuing to parse the other lines in the 
	 * config data.
	 */
	public void parseData(Object fileData)
	{
		boolean isValid = true;
		StringBuffer errors = new StringBuffer();
		
		try
		{
			String fileConfigData = (String)fileData;
			// Rebuilt on each call, so a group may only refer to groups defined on earlier lines
			// of the same parse.
			netGroupData = new Hashtable<String, List<NetgroupMember>>();
			BufferedReader br = new BufferedReader(new StringReader(fileConfigData));
			String netGroupConfig = null;
			int lineNumber = 0;
			while((netGroupConfig = br.readLine()) != null)
			{
				try
				{
					lineNumber++;
					String formattedNetGroupConfig = netGroupConfig.trim().replaceAll("\\s+", " ");
					// ignoring strings starting with #s
					if(!formattedNetGroupConfig.startsWith("#") && !"".equals(formattedNetGroupConfig.trim()))
					{
						// Members must not contain spaces: "(host1, user1,)" splits into two
						// tokens, and the entry is rejected.
						String[] netGroupConfigData = formattedNetGroupConfig.split("[ ]");
						// If not a valid NetGroup entry, ignore it and move to the next NetGroup entry in the file.
						// Example :
						//    group1 (,user1,) (host1,user1,) (host2,,)
						//      -> netgroup entry
						//     group1 ->netgroup name
						//     (,user1,),(host1,user1,),(host2,,) -> netgroup members (or triples)
						if(isValidNetgroupFileEntry(netGroupConfigData))
						{
							// Index 0 is the group name; members start at index 1.
							for(int index = 1; index < netGroupConfigData.length; index++)
							{
								String memberString = netGroupConfigData[index];
								NetgroupMember member = null;
								// an already defined netgroup is added as a group member, anything else as a triple
								if(netGroupData.containsKey(memberString))
								{
									member = new NetgroupMember(true);
									member.setGroupName(memberString);
								}
								else if(isValidMember(memberString))
								{
									member = new NetgroupMember(false);
									// remove all the ( and ) in the strings
									String formattedMemberString = memberString.replaceAll("[(]", "").replaceAll("[)]", "");
									// The -1 limit keeps trailing empty fields, so "(host2,,)"
									// yields three elements: "host2", "" and "".
									String[] memberData = formattedMemberString.split("[,]", -1);
									member.setHostName(memberData[0]);
									member.setUser(memberData[1]);
									member.setDomain(memberData[2]);
								}
								else
								{
									// Not expected here, since isValidNetgroupFileEntry has
									// already checked every member.
									throw new InvalidFileEntryException("Invalid entry received while populating the file data");
								}
								if(member != null)
								{
									List<NetgroupMember> memberList = netGroupData.get(netGroupConfigData[0]);
									if(memberList == null)
									{
										memberList = new ArrayList<NetgroupMember>();
										// The list is registered only when the first member is
										// added, so a group never maps to an empty list.
										netGroupData.put(netGroupConfigData[0], memberList);
									}
									memberList.add(member);
								}
							}
						}
						else
						{
							throw new InvalidFileEntryException("Invalid entry specified");
						}
					}
				}
				catch(InvalidFileEntryException ife)
				{
					// A rejected line adds nothing to the map, because validation happens before
					// any member is stored.
					errors.append(ife.getMessage()).append(" [LineNumber : " + lineNumber + "]").append("\n");
				}
			}
		}
		catch(Exception e)
	    {
	    	isValid = false;
	    	// The outer catch handles only unexpected failures; the map is dropped so that no
	    	// partial data is exposed.
	    	netGroupData = null;
	    	errors = new StringBuffer().append("Unexpected Error. Reason: " + e.getMessage());
	    	LOGGER.error("Invalid " + ConfigFileType.ETC_NETGROUP.getFilePath() + " file specified for transition. Reason : " + e.getMessage());
	    }
		if(!isValid)
		{
			isValidFile = false;
		}
		errorList = errors.toString();
	}
	
	/**
	 * Verify valid netgroup entries
	 * @param configData
	 * @return true if the entry is valid
	 */
	private boolean isValidNetgroupFileEntry(String[] configData) throws InvalidFileEntryException
	{
		// A valid netgroup will have at least 2 entries
		// The first entry is the netgroup name
		// The remaining entries are the netgroup members or other netgroup names
		boolean isValid = false;
		// A group with no members, or a repeated group name, is rejected. isValidGroupName also
		// checks for duplicates.
		if(configData.length > 1 && isValidGroupName(configData[0]))
		{
			// Check the netgroup is already added. 
			// If yes, then do not add the new entry and continue
			if(!netGroupData.containsKey(configData[0]) )
			{
				boolean allMembersValid = true;
				// Check for each of the netgroup members in the netgroup file entry
				for(int index = 1; index < configData.length; index++)
				{
					String memberString = configData[index];
					// Groups must be defined before they are referenced; a forward reference fails
					// as a malformed triple.
					if(!isValidMember(memberString))
					{
						// If the netgroup has at least one invalid entry, 
						// then mark the entire netgroup entry as invalid
						allMembersValid = false;
						break;
					}
				}
				// If all netgroup members are valid, then mark the entire netgroup entry as valid
				if(allMembersValid)
				{
					isValid = true;
				}
			}
		}
		return isValid;
	}
	
	/**
	 * Verify valid netgroup triples (i.e. host, user , domain) or the group name
	 * @param member
	 * @return true if the member is valid
	 */
	private boolean isValidMember(String member) throws InvalidFileEntryException
	{
		// A member is valid if it refers to an already defined netgroup
		// or if it is a valid triple
		boolean isValid = false;
		if(netGroupData.containsKey(member) || isValidTriple(member))
		{
			isValid = true;	
		}
		return isValid;
	}
	
	/**
	 * Verify valid netgroup triple.
	 * A triple should have 3 elements i.e. host, user and domain.
	 * For each of these elements, the validity of the format is checked.
	 * @param member
	 * @return true if the triple is valid
	 */
	private boolean isValidTriple(String member) throws InvalidFileEntryException
	{
		boolean isValid = false;
		// Check for valid format of triples
		if(member.matches("[(]([a-z0-9_\\.\\:]*||^$||\\-)[,]([a-z0-9_]*||^$||\\-)[,]([a-z0-9_\\.]*||^$||\\-)[)]"))
		{
			// delete the brackets ( and )
			String memberString = member.replaceAll("[(]", "").replaceAll("[)]", "");
			String[] configData = memberString.split("[,]", -1);
			// Always true after the regex match, since there are exactly two commas and split
			// keeps the empty fields.
			if(configData.length == 3)
			{
				//Validating each of host, user , domain elements
				// An empty value or '-' is accepted for host, user or domain, 
				// else verify whether the entry is valid
				// If any of the entries in the triple is invalid, then mark the triple entry as invalid
				if((isValidHostName(configData[0]) || isValidIpAddress(configData[0]) )&& 
						isValidUserName(configData[1]) && isValidDomainName(configData[2]))
				{
					isValid = true;
				}
			}
		}
		return isValid;
	}
	
	/**
	 * Verify valid netgroup host name.
	 * @param hostName
	 * @return true if the host name is valid
	 */
	private boolean isValidHostName(String hostName)
	{
		// An empty field or "-" is accepted without further validation.
		return "".equals(hostName) ? true : hostName.matches("[-]")? true: CommonUtils.isValidHostName(hostName);
	}
	
	/**
	 * Verify valid netgroup ip address.
	 * @param ipAddress
	 * @return true if the ip address is valid
	 */
	private boolean isValidIpAddress(String ipAddress) throws InvalidFileEntryException
	{
		return "".equals(ipAddress)? true : ipAddress.matches("[-]")? true: CommonSconUtil.isValidIpAddress(ipAddress);
	}
	
	/**
	 * Verify valid netgroup user name.
	 * @param userName
	 * @return true if the user name is valid
	 */
	private boolean isValidUserName(String userName)
	{
		return "".equals(userName)? true : userName.matches("[-]")? true: CommonUtils.isValidUserName(userName);
	}
	
	/**
	 * Verify valid netgroup domain name.
	 * @param domainName
	 * @return true if the domain name is valid
	 */
	private boolean isValidDomainName(String domainName)
	{
		return "".equals(domainName)? true : domainName.matches("[-]")? true: CommonUtils.isValidDomainName(domainName);
	}
	
	/**
	 * Verify valid netgroup group name that is not yet defined.
	 * @param groupName
	 * @return true if the group name is valid
	 */
	private boolean isValidGroupName(String groupName)
	{
		// A name already in the map is rejected, so the first definition of a group wins.
		return !netGroupData.containsKey(groupName) && CommonUtils.isValidGroupName(groupName);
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
	 * content of the /etc/netgroup file
	 */
	public String getErrorList()
	{
		return errorList;
	}

	/* (non-Javadoc)
	 * @see com.soltevo.transition.file.parsers.IConfigFileParser#getType()
	 */
	@Override
	public ConfigFileType getType() {
		return ConfigFileType.ETC_NETGROUP;
	}
}
