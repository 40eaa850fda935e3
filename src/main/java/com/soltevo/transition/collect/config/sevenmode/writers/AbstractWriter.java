package com.soltevo.transition.collect.config.sevenmode.writers;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * Abstract writer.
 */
public abstract class AbstractWriter {
    /**
     * Paths are joined by plain concatenation, so basePath is expected to end with a file
     * separator; for example "out/" and "filer1" give "out/filer1.xls".
     */
    private final transient String basePath;
    private final transient ReportType reportType;
    private final transient String baseName;
    private final transient String configName;
    /**
     * The current row; -1 until a row has been set.
     */
    private transient int currentRow;

    /**
     * CTOR.
     */
    public AbstractWriter(String baseP, ReportType repType,
            String baseN, String cName) {
        super();
        basePath = baseP;
        baseName = baseN;
        reportType = repType;
        configName = cName;
        // -1 means no row has been written; CsvWriter.createHeader checks this value to decide
        // whether a header must first start a new row.
        currentRow = -1;
    }

    /**
     * Create Header.
     * 
     * @throws IOException
     *             IOEXCEPTION.
     */
    public abstract void createHeader(List<String> headerStrings) throws IOException;

    /**
     * Move to next row.
     * 
     * @throws IOException
     *             IOEXCEPTION.
     */
    public abstract void moveToNextRow() throws IOException;

    /**
     * Write String.
     * 
     * @throws IOException
     *             IOEXCEPTION.
     */
    public abstract void writeToNextColumn(String colData) throws IOException;

    /**
     * Write String with default.
     * 
     * @throws IOException
     *             IOEXCEPTION.
     */
    public abstract void writeToNextColumn(String colData, String defaultVal) throws IOException;

    /**
     * Write Boolean.
     * 
     * @throws IOException
     *             IOEXCEPTION.
     */
    public abstract void writeToNextColumn(Boolean colData) throws IOException;

    /**
     * Write Boolean with default.
     * 
     * @throws IOException
     *             IOEXCEPTION.
     */
    public abstract void writeToNextColumn(Boolean colData, String defaultVal) throws IOException;

    /**
     * Write Integer.
     * 
     * @throws IOException
     *             IOEXCEPTION.
     */
    public abstract void writeToNextColumn(Integer colData) throws IOException;

    /**
     * Write Integer with default.
     * 
     * @throws IOException
     *             IOEXCEPTION.
     */
    public abstract void writeToNextColumn(Integer colData, String defaultVal) throws IOException;

    /**
     * Write Long.
     * 
     * @throws IOException
     *             IOEXCEPTION.
     */
    public abstract void writeToNextColumn(Long colData) throws IOException;

    /**
     * Write Long with default.
     * 
     * @throws IOException
     *             IOEXCEPTION.
     */
    public abstract void writeToNextColumn(Long colData, String defaultVal) throws IOException;

    /**
     * Close.
     * 
     * @throws IOException
     *             IOEXCEPTION.
     */
    public abstract void close() throws IOException;

    /**
     * Get base path.
     * 
     * @return basepath
     */
    public final String getBasePath() {
        return basePath;
    }

    /**
     * Get report type.
     * 
     * @return reporttype
     */
    public final ReportType getReportType() {
        return reportType;
    }

    /**
     * Get config name.
     * 
     * @return configname
     */
    public final String getConfigName() {
        return configName;
    }

    /**
     * Get base name.
     * 
     * @return basName
     */
    public String getBaseName() {
        return baseName;
    }

    /**
     * Get writer - this return specific implementation of writer based on
     * Report type.
     * 
     * @throws IOException
     *             IOException
     */
    public static AbstractWriter getWriter(String basePath,
            String baseName,
            String configName,
            ReportType reportType) throws IOException {
        // Returns null for any report type other than CSV or XLS, including a null reportType, so
        // callers must check the result before use.
        if (reportType == ReportType.CSV) {
            return new CsvWriter(basePath, reportType, baseName, configName);
        } else if (reportType == ReportType.XLS) {
            return new XlsWriter(basePath, reportType, baseName, configName);
        } else
            return null;
    }

    /**
     * Initialize and remove existing reports if necessary.
     * 
     * @throws IOException
     *             IOException
     */
    public static void initialize(String basePath, ReportType reportType, String baseName) throws IOException {
        // XLS output is a single file per base name, while CSV output is a directory of one file
        // per config name; each branch removes the matching layout.
        if (reportType == ReportType.XLS) {
            File xlsFile = new File(basePath + baseName + ".xls");
            if (xlsFile.exists()) {
                // The boolean result of delete is ignored, so a file that cannot be removed stays
                // in place without an error.
                xlsFile.delete();
            }
        } else if (reportType == ReportType.CSV) {
            // The trailing separator has no effect on which directory is named; deleteDirectory
            // removes it together with every CSV written under it.
            File csvDir = new File(basePath + baseName + File.separatorChar);
            if (csvDir.exists()) {
                FileUtils.deleteDirectory(csvDir);
            }
        }
    }

    /**
     * @param currentRow the currentRow
     */
    public void setCurrentRow(int currentRow) {
        // No class shown here calls this setter, so currentRow stays -1 unless a caller sets it,
        // and createHeader then writes no leading newline.
        this.currentRow = currentRow;
    }

    /**
     * @return the currentRow
     */
    public int getCurrentRow() {
        return currentRow;
    }

}
