package com.soltevo.transition.collect.config.sevenmode.writers;

/**
 * Report configuration.
 */
public class ReportConfig {

    /**
     * An immutable holder of the three settings that AbstractWriter.initialize and getWriter take.
     */
    private final transient String basePath;
    private final transient ReportType reportType;
    private final transient String baseName;

    /**
     * CTOR.
     */
    public ReportConfig(String base, String bName, ReportType rType) {
        basePath = base;
        reportType = rType;
        baseName = bName;
    }

    /**
     * get basepath.
     * 
     * @return base path
     */
    public final String getBasePath() {
        return basePath;
    }

    /**
     * get reporttype.
     * 
     * @return report type
     */
    public final ReportType getReportType() {
        return reportType;
    }

    /**
     * get basename.
     * 
     * @return base name
     */
    public final String getBaseName() {
        return baseName;
    }
}
