package com.soltevo.transition.file.parsers;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.commons.lang.StringUtils;

public final class ConfigFileParserFactory {

	private ConfigFileParserFactory() {
	}

	/**
	 * Method to create instance of FileParser class, for the specified file name.
	 * 
	 * @param fileType
	 * @param configData
	 * @return
	 * @throws IOException
	 */
	public static IConfigFileParser getFileParserInstance(ConfigFileType fileType, String configData)
			throws IOException {

		// Stays null when fileType is null, so callers receive null rather than an exception for a
		// missing type.
		IConfigFileParser fileParser = null;
		if (fileType != null) {
			try {
				// Wraps reflective failures as unchecked, so only IOException is declared; the
				// handling class must have an accessible no-argument constructor.
				fileParser = fileType.getHandlingClassInstance();
			} catch (InstantiationException e) {
				throw new RuntimeException(e);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}

			// Parsing happens before returning, so callers always receive a populated parser when
			// fileType is non-null.
			fileParser.parseData(configData);
		}
		return fileParser;
	}
	
	/**
	 * Same as getFileParserInstance, but the caller picks the parser type; a wrong T fails with
	 * ClassCastException at the call site, not here.
	 */
	public static <T extends IConfigFileParser> T getGenericFileParserInstance(ConfigFileType fileType, String configData)
			throws InstantiationException, IllegalAccessException, IOException {

		T fileParser = null;
		if (fileType != null) {
			fileParser = fileType.getGenericHandlingClassInstance();
			fileParser.parseData(configData);
		}

		return fileParser;

	}

	
	/**
	 * Method to read and parse any valid config file of the given type
	 * 
	 * @param fileType
	 * @param outBoundOps
	 * @param vFiler
	 * @return parsed Data in form of class for valid config files
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 * @throws IOException 
	 */
	public static IConfigFileParser readAndParseFile(ConfigFileType fileType, OnTapGeneric7ModeOps outBoundOps,
			String vFiler) throws ZapiExecutionException, CredentialBankException, IOException {

		// fileType must not be null here, unlike in the factory methods, because getFilePath is
		// called on it directly.
		String fileOutput = outBoundOps.readFileContents(fileType.getFilePath(), vFiler);

		// Blank or whitespace-only output is treated as a missing file, so an empty config file is
		// reported as not found.
		if (StringUtils.isBlank(fileOutput)) {
			throw new FileNotFoundException("No such file or directory");
		}
		return getFileParserInstance(fileType, fileOutput);
	}
}
