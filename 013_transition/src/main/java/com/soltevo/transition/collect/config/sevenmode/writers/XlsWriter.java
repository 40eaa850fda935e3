package com.soltevo.transition.collect.config.sevenmode.writers;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

/**
 * Xls writer implementation; all operations currently write nothing.
 */
public class XlsWriter extends AbstractWriter {

	/**
	 * Creates no file and never throws FileNotFoundException, although the signature declares it.
	 */
	public XlsWriter(
			String basePath,
			ReportType reportType,
			String baseName,
			String configName) throws FileNotFoundException {
		super(basePath, reportType, baseName, configName);
	}

	/**
	 * Every method below has an empty body, so an XLS report produces no output;
	 * AbstractWriter.initialize may still delete an earlier .xls file.
	 */
	@Override
	public void createHeader(List<String> headerStrings)
			throws IOException {
	}

	@Override
	public void moveToNextRow() throws IOException {
	}

	@Override
	public void writeToNextColumn(String colData) throws IOException {
	}

	@Override
	public void writeToNextColumn(String colData, String defaultVal)
			throws IOException {
	}

	@Override
	public void writeToNextColumn(Boolean colData) throws IOException {
	}

	@Override
	public void writeToNextColumn(Boolean colData, String defaultVal)
			throws IOException {
	}

	@Override
	public void writeToNextColumn(Integer colData) throws IOException {
	}

	@Override
	public void writeToNextColumn(Integer colData, String defaultVal)
			throws IOException {
	}

	@Override
	public void writeToNextColumn(Long colData) throws IOException {
	}

	@Override
	public void writeToNextColumn(Long colData, String defaultVal)
			throws IOException {
	}

	/**
	 * Nothing is opened, so there is nothing to release.
	 */
	@Override
	public void close() throws IOException {
	}

}
