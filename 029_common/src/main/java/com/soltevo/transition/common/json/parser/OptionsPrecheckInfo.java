package com.soltevo.transition.common.json.parser;

import com.soltevo.transition.common.OperationArea;
import com.soltevo.transition.common.constants.ResultEntryOperation;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.util.Result;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

/**
 * Pojo that holds the information of single precheck within an precheck json file The list of the fields which represent Option, its valid or invalid
 * value, expected value etc
 * 
 */

public class OptionsPrecheckInfo
{
    /**
     * Unused here; the version field has its own "1.0.0" default.
     */
    private static final String VERSION = "1.0.0";

    public static enum ValidationType
    {
        /**
         * The meaning of each kind is applied by the validating code; this class only stores the
         * value.
         */
        EQUAL, NOT_EQUAL, IGNORE_VALUE, NULL_OR_EMPTY, IS_IN_LIST, NOT_IN_LIST
    }

    /**
     * Holds the version of the precheck defined in the json file
     */
    private String                        version                        = "1.0.0";

    /**
     * Holds the expected value of the message which is present within an precheck json file
     */
    private String                        expectedValue;

    /**
     * Holds the description of the whole set of the messages (resultDetails) present within an precheck json file
     */
    private String                        description;

    /**
     * Holds map of individual message from the prechecks within an precheck json file
     */
    private Map<String, Result>           resultDetails;

    /**
     * Defines how the actual value has to be validated against the expected value.
     */
    private ValidationType                validationType;

    /**
     * specify the options precheck is verified in which sessions.
     */
    private List<String>                  verifyInSessions;

    /**
     * specify the verification logic for specific cdot version.
     */

    private List<OptionValidation>        cDOTReleaseSpecificValidations;

    /**
     * Default validation logic for versions not specified in cDOTReleaseSpecificValidations.
     */
    private OptionValidation              cDOTDefaultValidation;
    
    /**
     * Default validation logic for 7 Mode sources.
     */
    private OptionValidation              sevenModeDefaultValidation;
    

    /**
     * Whether the validation is to be performed in pfiler context. False by default.
     */
    private boolean                       pfilerContext;
    
    /**
     * Whether the validation falls back to pfiler context. True by default.
     */
    private boolean                       fallBackpFilerContext = true;

    /**
     * Specifies whether the option is conditional option or standalone option
     */
    private boolean                       conditionalOption = false;
    
    /**
     * Specifies the area of the operation to which this Json belongs to
     */
    private OperationArea                 area;

    /**
     * Specifies the result entry operation pertaining to this Json
     */
    private ResultEntryOperation          operation;

    /**
     * @return the expectedValue
     */
    public String getExpectedValue()
    {
        return expectedValue;
    }

    /**
     * @param expectedValue
     *            the expectedValue to set
     */
    public void setExpectedValue(String expectedValue)
    {
        this.expectedValue = expectedValue;
    }

    /**
     * Specifies the validationType for the precheck
     * @param validationType
     */
    public void setValidationType(ValidationType validationType)
    {
        this.validationType = validationType;
    }

    /**
     * @return the validationType
     */
    public ValidationType getValidationType()
    {
        return validationType;
    }

    /**
     * @return the verifyInSessions
     */
    public List<String> getVerifyInSessions()
    {
        return verifyInSessions;
    }

    /**
     * @param verifyInSessions the verifyInSessions to set
     */
    public void setVerifyInSessions(List<String> verifyInSessions)
    {
        this.verifyInSessions = verifyInSessions;
    }

    /**
     * @param version
     *            the version to set
     */
    public void setVersion(String version)
    {
        this.version = version;
    }
    
    /**
     * specifies whether the validation should be carried out on p filer or (not).
     * @param pFilerContext
     */
    public void setPfilerContext(boolean pFilerContext)
    {
        this.pfilerContext = pFilerContext;
    }

    /**
     * @return the pfilerContext
     */
    public boolean isPfilerContext()
    {
        return pfilerContext;
    }

	
	/**
	 * @return the fallBackpFilerContext
	 */
	public boolean isFallBackpFilerContext()
	{
		return fallBackpFilerContext;
	}

	
	/**
	 * @param fallBackpFilerContext the fallBackpFilerContext to set
	 */
	public void setFallBackpFilerContext(boolean fallBackpFilerContext)
	{
		this.fallBackpFilerContext = fallBackpFilerContext;
	}

	/**
     * @return the version
     */
    public String getVersion()
    {
        return this.version;
    }

    /**
     * @param description
     *            the description to set
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * @return the description
     */
    public String getDescription()
    {
        return this.description;
    }

    /**
     * @param result
     *            the result to set
     */
    public void setResultDetails(Map<String, Result> result)
    {
        this.resultDetails = result;
    }

    /**
     * @param key
     * @return the resultDetails
     */
    public Result getResultDetails(String key)
    {
        // Throws NullPointerException when resultDetails was never set.
        return this.resultDetails.get(key);
    }

    /**
     * @param key
     * @return the result entry
     */
    public ResultEntry getResultEntry(String key)
    {
        // As in OperationalMessageInfo, the stored Result is copied, so with*Options builders leave
        // the shared map entry unchanged.
        return new ResultEntry(this.getDescription(), new Result(this.getResultDetails(key)), this.area, this.operation);
    }

    /**
     * @return the keySet
     */
    public Set<String> getResultKeys()
    {
        return this.resultDetails.keySet();
    }

    /**
     * @param conditionalOption
     *            the conditionalOption to set
     */
    public void setConditionalOption(boolean conditionalOption)
    {
        this.conditionalOption = conditionalOption;
    }

    /**
     * @return the conditionalOption
     */
    public boolean isConditionalOption()
    {
        return conditionalOption;
    }

    /**
     * @return the area
     */
    public OperationArea getArea()
    {
        return area;
    }

    /**
     * @param area
     *            the area to set
     */
    public void setArea(OperationArea area)
    {
        this.area = area;
    }

    /**
     * @param cDOTReleaseSpecificValidations
     *            the cDOTReleaseSpecificValidations to set
     */
    public void setcDOTReleaseSpecificValidations(List<OptionValidation> cDOTReleaseSpecificValidations)
    {
        this.cDOTReleaseSpecificValidations = cDOTReleaseSpecificValidations;
    }

    /**
     * @return the cDOTReleaseSpecificValidations
     */
    public List<OptionValidation> getcDOTReleaseSpecificValidations()
    {
        return cDOTReleaseSpecificValidations;
    }

    /**
     * @param cDOTDefaultValidation
     *            the cDOTDefaultValidation to set
     */
    public void setcDOTDefaultValidation(OptionValidation cDOTDefaultValidation)
    {
        this.cDOTDefaultValidation = cDOTDefaultValidation;
    }

    /**
     * @return the cDOTDefaultValidation
     */
    public OptionValidation getcDOTDefaultValidation()
    {
        return cDOTDefaultValidation;
    }

    /**
     * Check if this is a release dependent option or not.
     * 
     * @return TRUE if the cDOTReleaseSpecificValidations attribute is not empty.
     */
    public boolean isReleaseDependentOption()
    {
        // A null list counts as empty, so the option is then not release dependent.
        return CollectionUtils.isNotEmpty(this.getcDOTReleaseSpecificValidations());
    }

	
    /**
	 * @param sevenModeDefaultValidation the sevenModeDefaultValidation to set
	 */
	public final void setsevenModeDefaultValidation(OptionValidation sevenModeDefaultValidation) 
	{
		// The method name is lowercase "setsevenMode..." unlike its getter, so bean-style binding
		// treats the property name differently from the getter's.
		this.sevenModeDefaultValidation = sevenModeDefaultValidation;
	}

	/**
	 * @return the sevenModeDefaultValidation
	 */
	public OptionValidation getSevenModeDefaultValidation() 
	{
		return sevenModeDefaultValidation;
	}
	

    /**
     * @return the operation
     */
    public ResultEntryOperation getOperation()
    {
        return operation;
    }

    /**
     * @param operation
     *            the operation to set
     */
    public void setOperation(ResultEntryOperation operation)
    {
        this.operation = operation;
    }
}
