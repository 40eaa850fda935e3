package com.soltevo.transition.collect.config.sevenmode.writers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Csv writer implementation.
 */
public class CsvWriter extends AbstractWriter {
    private final transient FileWriter writer;

    public CsvWriter(String basePath,
            ReportType reportType,
            String baseName,
            String configName) throws IOException {
        super(basePath, reportType, baseName, configName);
        // The child name only gives a File whose parent is the report directory, so that mkdirs
        // creates basePath + baseName; no file by that name is written.
        File file = new File(basePath + baseName + File.separatorChar + "xyz");
        file.getParentFile().mkdirs();
        String basePathDir = basePath + baseName + File.separatorChar;
        // FileWriter truncates an existing file of the same config name and uses the platform
        // default charset.
        writer = new FileWriter(basePathDir + configName + ".csv");
    }

    /**
     * Write the header strings as one row, starting a new row first if a
     * current row has been set.
     * 
     * @throws IOException
     *             ioexception
     */
    @Override
    public void createHeader(List<String> headerStrings) throws IOException {
        // A header written after a row has been set starts on a fresh line, so it is not appended
        // to the end of a half-written row.
        if (getCurrentRow() != -1) {
            moveToNextRow();
        }
        for (String headerString : headerStrings) {
            writeToNextColumn(headerString);
        }
        // Ends the header line so that data rows begin on the next line.
        moveToNextRow();
    }

    /**
     * Move to next row.
     * 
     * @throws IOException
     *             ioexception
     */
    @Override
    public void moveToNextRow() throws IOException {
        // Every column writer appends a comma after its value, so each line ends with a trailing
        // comma before this newline; for example "a,b," then "\n".
        getWriter().append('\n');
    }

    /**
     * Write integer with empty default.
     * 
     * @throws IOException
     *             ioexception
     */
    @Override
    public void writeToNextColumn(Integer colData) throws IOException {
        writeToNextColumn(colData, "");
    }

    /**
     * Write integer to next col with defaultval.
     * 
     * @throws IOException
     *             ioexception
     */
    @Override
    public void writeToNextColumn(Integer colData,
            String defaultVal)
            throws IOException {
        String data = "";
        if (colData == null) {
            // A null value with a blank default yields an empty cell, but the separating comma is
            // still written so later columns keep their positions.
            if (StringUtils.isNotBlank(defaultVal)) {
                data = defaultVal;
            }
        } else {
            data = colData.toString();
        }
        writer.append(data);
        writer.append(',');
    }

    /**
     * Write Long to next col with empty defaultval.
     * 
     * @throws IOException
     *             ioexception
     */
    @Override
    public void writeToNextColumn(Long colData) throws IOException {
        writeToNextColumn(colData, "");
    }

    /**
     * Write Long to next col with defaultval.
     * 
     * @throws IOException
     *             ioexception
     */
    @Override
    public void writeToNextColumn(Long colData,
            String defaultVal)
            throws IOException {
        String data = "";
        if (colData == null) {
            if (StringUtils.isNotBlank(defaultVal)) {
                data = defaultVal;
            }
        } else {
            data = colData.toString();
        }
        writer.append(data);
        writer.append(',');
    }

    /**
     * Write String to next col with empty defaultval.
     * 
     * @throws IOException
     *             ioexception
     */
    @Override
    public void writeToNextColumn(String colData) throws IOException {
        writeToNextColumn(colData, "");
    }

    /**
     * Write String to next col with defaultval.
     * 
     * @throws IOException
     *             ioexception
     */
    @Override
    public void writeToNextColumn(String colData, String defaultVal)
            throws IOException {
        String data = "";
        // Blank text, including whitespace only, counts as missing here, unlike the numeric
        // overloads, which treat only null as missing.
        if (StringUtils.isBlank(colData)) {
            if (StringUtils.isNotBlank(defaultVal)) {
                // Commas are replaced with " AND " because values are written unquoted; for
                // example "a,b" becomes "a AND b" and stays one cell.
                data = defaultVal.replace(",", " AND ");
            }
        } else {
            data = colData.replace(",", " AND ");
        }
        writer.append(data);
        writer.append(',');
    }

    /**
     * Write Boolean to next col with empty default val.
     * 
     * @throws IOException
     *             ioexception
     */
    @Override
    public void writeToNextColumn(Boolean colData) throws IOException {
        writeToNextColumn(colData, "");
    }

    /**
     * Write Boolean to next col with default val.
     * 
     * @throws IOException
     *             ioexception
     */
    @Override
    public void writeToNextColumn(Boolean colData, String defaultVal)
            throws IOException {
        String data = "";
        if (colData == null) {
            if (StringUtils.isNotBlank(defaultVal)) {
                data = defaultVal;
            }
        } else {
            if (colData) {
                data = "true";
            } else {
                data = "false";
            }
        }
        writer.append(data);
        writer.append(",");
    }

    /**
     * Get writer.
     * 
     * @return writer
     */
    public FileWriter getWriter() {
        return writer;
    }
    
    /**
     * Close the writer stream.
     * 
     * @throws IOException
     *             ioexception
     */
    @Override
    public void close() throws IOException {
        writer.flush();
        // After close, any further write on this writer throws IOException.
        writer.close();
    }
}
