/*
 * Holds one option check as a plain bean with no logic: the releases it applies to, the expected
 * value, how to compare against it, and two message keys for pass and fail. OptionsPrecheckInfo
 * keeps a list of these for release-specific checks, plus one default each for cDOT and 7-Mode.
 * Its isReleaseDependentOption is true only when that list is non-empty.
 */
package com.soltevo.transition.common.json.parser;

import com.soltevo.transition.common.util.ontap.CDOTVersion;

import java.util.List;

public class OptionValidation {
    private List<CDOTVersion> releaseList;
    private String expectedValue;
    /**
     * Reuses the ValidationType enum nested in OptionsPrecheckInfo, so both classes share the same
     * comparison kinds.
     */
    private OptionsPrecheckInfo.ValidationType validationType;
    private String successMessageKey;
    private String failureMessageKey;

    /**
     * @param releaseList
     */
    public void setReleaseList(final List<CDOTVersion> releaseList) {
        // The list reference is stored as given, so later changes by the caller show through, and
        // the field stays null unless set.
        this.releaseList = releaseList;
    }

    /**
     * @return List<CDOTVersion> supported cdot versions
     */
    public List<CDOTVersion> getReleaseList() {
        return releaseList;
    }

    /**
     * @param expectedValue
     */
    public void setExpectedValue(final String expectedValue) {
        this.expectedValue = expectedValue;
    }

    /**
     * @return String Expected value for the given option.
     */
    public String getExpectedValue() {
        return expectedValue;
    }

    /**
     * @param validationType
     */
    public void setValidationType(final OptionsPrecheckInfo.ValidationType validationType) {
        this.validationType = validationType;
    }

    /**
     * @return ValidationType ValidationType
     */
    public OptionsPrecheckInfo.ValidationType getValidationType() {
        return this.validationType;
    }

    public void setSuccessMessageKey(final String successMessageKey) {
        this.successMessageKey = successMessageKey;
    }

    public String getSuccessMessageKey() {
        return successMessageKey;
    }

    public void setFailureMessageKey(final String failureMessageKey) {
        this.failureMessageKey = failureMessageKey;
    }

    public String getFailureMessageKey() {
        return failureMessageKey;
    }
}
