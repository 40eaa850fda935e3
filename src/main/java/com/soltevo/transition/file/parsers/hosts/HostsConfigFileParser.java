/*
 * Parses hosts file text line by line into HostsFileData, keeping the first valid line for each
 * address and collecting rejected lines separately. Each parseData call builds a new data object,
 * then checks every non-comment line against the entries already accepted before storing it. Any
 * exception discards the data, marks the file invalid and records the message for getErrorList.
 */
package com.soltevo.transition.file.parsers.hosts;

import com.soltevo.transition.common.util.CommonSconUtil;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.IConfigFileParser;
import com.soltevo.transition.file.parsers.exceptions.InvalidFileEntryException;
import com.soltevo.transition.file.parsers.util.CommonUtils;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Parses the hosts configuration file and stores the data in HostsFileData object.
 */
public class HostsConfigFileParser implements IConfigFileParser {

	public static final Logger LOGGER = LoggerFactory.getLogger(HostsConfigFileParser.class);

	/**
	 * Replaced on every parse and set to null after a failure.
	 */
	private transient HostsFileData hostsData;
	private transient boolean isValidFile = true;
	private transient String errorList;
	private final transient Set<String> invalidEntries = new HashSet<>();

	@Override
	public HostsFileData getConfigData() {
		return hostsData;
	}

	@Override
	public Object getConfigData(Object key) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void parseData(Object fileData) {

		// Reset so that a clean parse after a failed one reports valid.
		isValidFile = true;
		StringBuffer errors = new StringBuffer();
		/* Logic to process the contents of /etc/hosts file */
		try {
			final String fileConfigData = (String) fileData;
			/* Create and initialize the object */
			hostsData = new HostsFileData();

			BufferedReader br = new BufferedReader(new StringReader(fileConfigData));

			String hostConfig = null;
			while ((hostConfig = br.readLine()) != null) {

				/* Skipping blank lines and the lines starting with # */
				if (!hostConfig.trim().isEmpty() && !hostConfig.trim().startsWith("#")) {
					/* Removing extra spaces from the string */
					String formattedHostConfig = hostConfig.trim().replaceAll("\\s+", " ");
					String[] hostData = formattedHostConfig.split("[ ]");

					/*
					 * Validating the each record. Record is valid if the Ip is valid IPv4 address, If the hostname is
					 * not duplicate, if the hostname is valid
					 */
					if (isValidHostsFileEntry(hostData)) {

						HostAttributes hostInfo = new HostAttributes();
						hostInfo.setIpAddress(hostData[0]);
						hostInfo.setHostName(hostData[1]);
						List<String> aliasesList = new ArrayList<String>();

						// Tokens after the primary name become aliases, so in the example above
						// the aliases are ["www"].
						for (int hostIndex = 2; hostIndex < hostData.length; hostIndex++) {
							aliasesList.add(hostData[hostIndex]);
						}
						hostInfo.setAliases(aliasesList);

						hostsData.addHost(hostData[0], hostInfo);
					} else {
						// The raw, untrimmed line is kept, and identical rejected lines collapse
						// into one set element.
						invalidEntries.add(hostConfig);
					}
				}
			}
		} catch (Exception e) {
			isValidFile = false;
			// Callers must check isValid, because getConfigData returns null after a failure.
			hostsData = null;

			errors = new StringBuffer().append("Unexpected Error. Reason: " + e.getMessage());

			LOGGER.error("Invalid " + ConfigFileType.ETC_HOSTS.getFilePath()
					+ " file specified for transition. Reason : " + e.getMessage());
		}
		errorList = errors.toString();
	}

	@Override
	public boolean isValid() {
		return isValidFile;
	}

	/**
	 * Requires an IPv4 address and at least one name, and rejects the line if the address was
	 * already accepted.
	 */
	private boolean isValidHostsFileEntry(String[] hostData) throws InvalidFileEntryException {
		boolean isValid = false;

		if (hostData != null && hostData.length >= 2 && CommonSconUtil.isValidIPV4AddressRange(hostData[0])
				&& !hostsData.isDuplicateIpAddress(hostData[0])) {

			// Every name must pass the format check, but only the primary name at index 1 is
			// tested against earlier primary names, so a repeated alias is accepted.
			for (int hostIndex = 1; hostIndex < hostData.length; hostIndex++) {
				if (!CommonUtils.isValidEtcHostName(hostData[hostIndex]) || hostIndex == 1
						&& hostsData.isDuplicateHostName(hostData[hostIndex])) {
					return false;
				}
			}
			isValid = true;
		}
		return isValid;
	}

	@Override
	public String getErrorList() {
		return errorList;
	}

	public Set<String> getInvalidEntries() {
		return invalidEntries;
	}

	@Override
	public ConfigFileType getType() {
		return ConfigFileType.ETC_HOSTS;
	}

}
