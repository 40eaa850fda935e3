package com.soltevo.transition.file.parsers;

/**
 * Parsers are stateful: parseData fills the instance, and the getters report results of the latest
 * call.
 */
public interface IConfigFileParser {

	/**
	 * Get the parsed config data
	 */
	public abstract Object getConfigData();

	/**
	 * Keyed lookup; parsers without keyed access throw UnsupportedOperationException.
	 */
	public abstract Object getConfigData(Object param);

	/**
	 * Parse the given String and store in object variables
	 * 
	 * @param fileData
	 */
	public abstract void parseData(Object fileData);

	/**
	 * @return True if the data in the given file is Valid. False if the data
	 *         contains some invalid entries.
	 */
	public abstract boolean isValid();

	/**
	 * @return List of errors in the file, if any.
	 */
	public abstract String getErrorList();

	/**
	 * @return Configuration File Type
	 */
	ConfigFileType getType();

}
