package com.soltevo.transition.common.json.parser;

import com.soltevo.transition.common.OperationArea;
import com.soltevo.transition.common.constants.ResultEntryOperation;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.util.Result;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

/**
 * This holds the expected value, validation rules and keyed Result templates for a single option
 * precheck.
 */
public class OptionsPrecheckInfo {

    public static enum ValidationType {
        EQUAL, NOT_EQUAL, IGNORE_VALUE, NULL_OR_EMPTY, IS_IN_LIST, NOT_IN_LIST
    }

    private static final String VERSION = "1.0.0";
    /**
     * This starts at "1.0.0" unless setVersion replaces it.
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
     * It defaults to true, unlike pfilerContext, which defaults to false.
     */
    private boolean fallBackpFilerContext = true; // If a option is not confined to single context then
    // true
    private boolean conditionalOption = false;
    private ResultEntryOperation operation;
    private boolean defaultPfilerOnly = false;

    public String getExpectedValue() {
        return expectedValue;
    }

    public void setExpectedValue(String expectedValue) {
        this.expectedValue = expectedValue;
    }

    public void setValidationType(ValidationType validationType) {
        this.validationType = validationType;
    }

    public ValidationType getValidationType() {
        return validationType;
    }

    public List<String> getVerifyInSessions() {

        return verifyInSessions;
    }

    public void setVerifyInSessions(List<String> verifyInSessions) {
        this.verifyInSessions = verifyInSessions;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setPfilerContext(boolean pFilerContext) {
        this.pfilerContext = pFilerContext;
    }

    public boolean isPfilerContext() {
        return pfilerContext;
    }

    public void setFallBackpFilerContext(boolean fallBackpFilerContext) {
        this.fallBackpFilerContext = fallBackpFilerContext;
    }

    public boolean isFallBackpFilerContext() {
        return fallBackpFilerContext;
    }

    public String getVersion() {
        return version;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setResultDetails(Map<String, Result> resultDetails) {
        this.resultDetails = resultDetails;
    }

    /**
     * Get the result details for the key. If the key does not exist in the map, returns null.
     *
     * @param resultKey
     * @return Result if found, otherwise null
     */
    public Result getResultDetails(String resultKey) {
        return resultDetails.get(resultKey);
    }

    public Map<String, Result> getResultDetails() {
        return resultDetails;
    }

    /**
     * Get the ResultEntry for the key. The returned ResultEntry object holds the Result stored for the key, with the appropriate message, correctiveaction, code
     * etc, along with the description, area and operation (set from this OptionsPrecheckInfo object).
     *
     * @param resultKey
     * @return ResultEntry containing the result for the key and details from this class
     */
    public ResultEntry getResultEntry(String resultKey) {
        // The stored Result is wrapped in a new Result, so the with...Options calls on the entry
        // leave the template in the map unchanged.
        return new ResultEntry(getDescription(), new Result(getResultDetails(resultKey)), area, operation);
    }

    public ResultEntry getResultEntry(String resultKey, MigrationType migrationType) {
        // The MigrationType overload wraps the stored Result in a new Result, so the template in
        // the map is not shared with the entry.
        return new ResultEntry(getDescription(), new Result(getResultDetails(resultKey), migrationType), area, operation);
    }

    public Set<String> getResultKeys() {
        return resultDetails.keySet();
    }

    public void setConditionalOption(boolean conditionalOption) {
        this.conditionalOption = conditionalOption;
    }

    public boolean isConditionalOption() {
        return conditionalOption;
    }

    public OperationArea getArea() {
        return area;
    }

    public void setArea(OperationArea area) {
        this.area = area;
    }

    public void setcDOTReleaseSpecificValidations(List<OptionValidation> cDOTReleaseSpecificValidations) {
        this.cDOTReleaseSpecificValidations = cDOTReleaseSpecificValidations;
    }

    public List<OptionValidation> getcDOTReleaseSpecificValidations() {
        return cDOTReleaseSpecificValidations;
    }

    public void setcDOTDefaultValidation(OptionValidation cDOTDefaultValidation) {
        this.cDOTDefaultValidation = cDOTDefaultValidation;
    }

    public OptionValidation getcDOTDefaultValidation() {
        return cDOTDefaultValidation;
    }

    /**
     * The option counts as release dependent only when the list of release-specific validations is
     * non-null and non-empty. In that case cDOTDefaultValidation is not the only rule.
     */
    public boolean isReleaseDependentOption() {

        return CollectionUtils.isNotEmpty(getcDOTReleaseSpecificValidations());
    }

    /**
     * This is final, and the lowercase "s" in its name differs from the getter's name.
     */
    public final void setsevenModeDefaultValidation(OptionValidation sevenModeDefaultValidation) {
        this.sevenModeDefaultValidation = sevenModeDefaultValidation;
    }

    public OptionValidation getSevenModeDefaultValidation() {
        return sevenModeDefaultValidation;
    }

    public ResultEntryOperation getOperation() {
        return operation;
    }

    public void setOperation(ResultEntryOperation operation) {
        this.operation = operation;
    }

    public boolean isDefaultPfilerOnly() {
        return defaultPfilerOnly;
    }

    public void setDefaultPfilerOnly(boolean defaultPfilerOnly) {
        this.defaultPfilerOnly = defaultPfilerOnly;
    }
}
