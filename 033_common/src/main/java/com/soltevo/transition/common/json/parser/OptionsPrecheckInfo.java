package com.soltevo.transition.common.json.parser;

import com.soltevo.transition.common.OperationArea;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.util.Result;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

/**
 * This class is used to hold the information about the Warning/Info/Error
 * Messages of operation configurations and working with resultEntry
 */
public class OptionsPrecheckInfo {

    /**
     * How an option's value is checked against the expected value. IGNORE_VALUE and NULL_OR_EMPTY
     * do not depend on expectedValue.
     */
    public enum ValidationType {
        EQUAL, NOT_EQUAL, IGNORE_VALUE, NULL_OR_EMPTY, IS_IN_LIST, NOT_IN_LIST,
    }

    private static final String VERSION = "1.0.0";

    /**
     * Starts at "1.0.0" and is overwritten only if setVersion is called, for example by a parsed
     * file.
     */
    private String version = VERSION;

    private String expectedValue;
    private String description;
    private Map<String, Result> resultDetails;
    private ValidationType validationType;
    private List<String> verifyInSessions;

    private List<OptionValidation> cDOTReleaseSpecificValidations;

    private OptionValidation cDOTDefaultValidation;

    private OptionValidation sevenModeDefaultValidation;

    private OperationArea area;
    private boolean pfilerContext;
    /**
     * True by default, unlike pfilerContext, which starts false.
     */
    private boolean fallBackpFilerContext = true;

    /**
     * False by default.
     */
    private boolean conditionalOption = false;

    /**
     * @return String Expected value for the given option.
     */
    public String getExpectedValue() {
        return this.expectedValue;
    }

    /**
     * @param expectedValue
     */
    public void setExpectedValue(final String expectedValue) {
        this.expectedValue = expectedValue;
    }

    /**
     * @param validationType
     */
    public void setValidationType(final ValidationType validationType) {
        this.validationType = validationType;
    }

    /**
     * @return ValidationType ValidationType
     */
    public ValidationType getValidationType() {
        return this.validationType;
    }

    /**
     * @return List<String> VerifyInSessions
     */
    public List<String> getVerifyInSessions() {
        return this.verifyInSessions;
    }

    /**
     * @param verifyInSessions
     */
    public void setVerifyInSessions(final List<String> verifyInSessions) {
        this.verifyInSessions = verifyInSessions;
    }

    /**
     * @param version
     */
    public void setVersion(final String version) {
        this.version = version;
    }

    /**
     * @param pFilerContext
     */
    public void setPfilerContext(final boolean pFilerContext) {
        this.pfilerContext = pFilerContext;
    }

    /**
     * @return boolean
     */
    public boolean isPfilerContext() {
        return pfilerContext;
    }

    /**
     * @param fallBackpFilerContext
     */
    public void setFallBackpFilerContext(final boolean fallBackpFilerContext) {
        this.fallBackpFilerContext = fallBackpFilerContext;
    }

    /**
     * @return boolean
     */
    public boolean isFallBackpFilerContext() {
        return fallBackpFilerContext;
    }

    /**
     * @return String version
     */
    public String getVersion() {
        return this.version;
    }

    /**
     * @param description
     */
    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * @return String description
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * @param resultDetails
     */
    public void setResultDetails(final Map<String, Result> resultDetails) {
        this.resultDetails = resultDetails;
    }

    /**
     * @param resultKey
     * @return ResultDetails for the given key
     */
    public Result getResultDetails(final String resultKey) {
        // Throws a NullPointerException if resultDetails was never set; an unknown key returns
        // null.
        return this.resultDetails.get(resultKey);
    }

    /**
     * @param resultKey
     * @return ResultEntry
     */
    public ResultEntry getResultEntry(final String resultKey) {
        // As in OperationalMessageInfo, the stored Result is copied, so chained withMessageOptions
        // calls leave the template in the map unchanged.
        return new ResultEntry(getDescription(), new Result(getResultDetails(resultKey)), area);
    }

    /**
     * @return Set<String>
     */
    public Set<String> getResultKeys() {
        return resultDetails.keySet();
    }

    /**
     * @param conditionalOption
     */
    public void setConditionalOption(final boolean conditionalOption) {
        this.conditionalOption = conditionalOption;
    }

    /**
     * @return boolean
     */
    public boolean isConditionalOption() {
        return conditionalOption;
    }

    /**
     * @return OperationArea
     */
    public OperationArea getArea() {
        return area;
    }

    /**
     * @param area
     */
    public void setArea(final OperationArea area) {
        this.area = area;
    }

    /**
     * @param cDOTReleaseSpecificValidations
     */
    public void setcDOTReleaseSpecificValidations(final List<OptionValidation> cDOTReleaseSpecificValidations) {
        this.cDOTReleaseSpecificValidations = cDOTReleaseSpecificValidations;
    }

    /**
     * @return List<OptionValidation>
     */
    public List<OptionValidation> getcDOTReleaseSpecificValidations() {
        return this.cDOTReleaseSpecificValidations;
    }

    /**
     * @param cDOTDefaultValidation
     */
    public void setcDOTDefaultValidation(final OptionValidation cDOTDefaultValidation) {
        this.cDOTDefaultValidation = cDOTDefaultValidation;
    }

    /**
     * @return OptionValidation
     */
    public OptionValidation getcDOTDefaultValidation() {
        return this.cDOTDefaultValidation;
    }

    /**
     * @return boolean
     */
    public boolean isReleaseDependentOption() {
        // True only when the release specific list is non-null and non-empty; in any other case
        // the default validations apply.
        return CollectionUtils.isNotEmpty(getcDOTReleaseSpecificValidations());
    }

    /**
     * The lowercase "s" in the name matters: a getter and setter found by bean naming may not pair
     * this setter with getSevenModeDefaultValidation. The method is final, unlike the other
     * setters.
     */
    public final void setsevenModeDefaultValidation(final OptionValidation sevenModeDefaultValidation) {
        this.sevenModeDefaultValidation = sevenModeDefaultValidation;
    }

    public OptionValidation getSevenModeDefaultValidation() {
        return sevenModeDefaultValidation;
    }
}
