package com.soltevo.transition.collect.config.sevenmode.writers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Xls writer implementation: one workbook per system (basePath + baseName + ".xls"),
 * one sheet per config name.
 */
public class XlsWriter extends AbstractWriter {
	private final transient File file;
	private final transient HSSFWorkbook workbook;
	private final transient HSSFSheet sheet;
	private transient HSSFRow row;

	/**
	 * Opens the workbook the earlier config areas wrote (AbstractWriter.initialize removed
	 * any older one) and adds this config's sheet.
	 */
	public XlsWriter(
			String basePath,
			ReportType reportType,
			String baseName,
			String configName) throws IOException {
		super(basePath, reportType, baseName, configName);
		file = new File(basePath + baseName + ".xls");
		workbook = file.exists() ? new HSSFWorkbook(new FileInputStream(file)) : new HSSFWorkbook();
		sheet = workbook.createSheet(configName);
		row = sheet.createRow(0);
	}

	/**
	 * Writes the header strings as the first row of the sheet.
	 */
	@Override
	public void createHeader(List<String> headerStrings)
			throws IOException {
		for (String headerString : headerStrings) {
			writeToNextColumn(headerString);
		}
		moveToNextRow();
	}

	@Override
	public void moveToNextRow() throws IOException {
		row = sheet.createRow(row.getRowNum() + 1);
	}

	/**
	 * Writes the value, or the default when the value is missing (null or blank), into the
	 * next cell of the current row, as CsvWriter writes its columns.
	 */
	private void writeCell(Object colData, String defaultVal) {
		String data = colData == null || StringUtils.isBlank(colData.toString())
				? (StringUtils.isNotBlank(defaultVal) ? defaultVal : "") : colData.toString();
		row.createCell(Math.max(row.getLastCellNum(), 0)).setCellValue(data);
	}

	@Override
	public void writeToNextColumn(String colData) throws IOException {
		writeCell(colData, "");
	}

	@Override
	public void writeToNextColumn(String colData, String defaultVal)
			throws IOException {
		writeCell(colData, defaultVal);
	}

	@Override
	public void writeToNextColumn(Boolean colData) throws IOException {
		writeCell(colData, "");
	}

	@Override
	public void writeToNextColumn(Boolean colData, String defaultVal)
			throws IOException {
		writeCell(colData, defaultVal);
	}

	@Override
	public void writeToNextColumn(Integer colData) throws IOException {
		writeCell(colData, "");
	}

	@Override
	public void writeToNextColumn(Integer colData, String defaultVal)
			throws IOException {
		writeCell(colData, defaultVal);
	}

	@Override
	public void writeToNextColumn(Long colData) throws IOException {
		writeCell(colData, "");
	}

	@Override
	public void writeToNextColumn(Long colData, String defaultVal)
			throws IOException {
		writeCell(colData, defaultVal);
	}

	/**
	 * Writes the workbook, with this config's sheet added, to the report file.
	 */
	@Override
	public void close() throws IOException {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			workbook.write(out);
		}
		workbook.close();
	}

}
