package com.soltevo.transition.api.transition.cft;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Request for "transition-cft-export-lunmap": writes the LUN map of an SVM of a copy-free
 * transition project to a file.
 */
@Api("transition-cft-export-lunmap")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_INPUT", "E_SESSION_DOES_NOT_EXIST"})
public class TransitionCftExportLunmapRequest implements APIRequest<TransitionCftExportLunmapResponse>, Serializable {

    // Changing this value breaks older serialized forms. The Api name and Errno list match
    // TransitionCftExportLunmapResponse and must change with it.
    private static final long serialVersionUID = 1L;

    // Stored exactly as given, with no path normalization, so "a/b" and "a//b" make unequal
    // requests.
    private String filePath;

    // Null until set, like the other two fields; nothing here enforces that any of them is
    // present.
    private String projectName;

    private String svmName;

    public TransitionCftExportLunmapRequest() {
    }

    /**
     * Path of the file the LUN map is written to.
     */
    @Input("file-path")
    @Type("string")
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public TransitionCftExportLunmapRequest withFilePath(String filePath) {
        // Changes and returns this instance; the with methods can be chained in any order.
        this.filePath = filePath;
        return this;
    }

    /**
     * Name of the copy-free transition project.
     */
    @Input("project-name")
    @Type("string")
    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectName() {
        return this.projectName;
    }

    public TransitionCftExportLunmapRequest withProjectName(String projectName) {
        this.projectName = projectName;
        return this;
    }

    /**
     * Name of the SVM whose LUN map is exported.
     */
    @Input("svm-name")
    @Type("string")
    public void setSvmName(String svmName) {
        this.svmName = svmName;
    }

    public String getSvmName() {
        return this.svmName;
    }

    public TransitionCftExportLunmapRequest withSvmName(String svmName) {
        this.svmName = svmName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftExportLunmapRequest)) {
            return false;
        }
        TransitionCftExportLunmapRequest that = ((TransitionCftExportLunmapRequest) obj);
        // All three fields must match, each compared null-safely and case-sensitively. Any field
        // added later must be appended here and in hashCode.
        return new EqualsBuilder().append(this.filePath, that.filePath).append(this.projectName, that.projectName).append(this.svmName, that.svmName).isEquals();
    }

    @Override
    public int hashCode() {
        // Appends the same fields in the same order as equals; reordering changes hash values but
        // not equality. With all three null this gives 17 * 37 * 37 * 37 = 861101.
        return new HashCodeBuilder().append(this.filePath).append(this.projectName).append(this.svmName).toHashCode();
    }

}
