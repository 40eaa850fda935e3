package com.soltevo.transition.api.transition.cft;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Maps the "transition-project-info" typedef: one project of a project group.
 */
@Typedef("transition-project-info")
public class TransitionProjectInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String migrationMethod;

    private String projectName;

    private String projectType;

    public TransitionProjectInfo() {
    }

    /**
     * Migration method of the project ("CBT" or "CFT").
     */
    @Element("migration-method")
    @Type("string")
    @Optional
    public void setMigrationMethod(String migrationMethod) {
        this.migrationMethod = migrationMethod;
    }

    public String getMigrationMethod() {
        return this.migrationMethod;
    }

    /**
     * Sets and returns this instance, so a record can be built in one chained expression. No copy
     * is made.
     */
    public TransitionProjectInfo withMigrationMethod(String migrationMethod) {
        this.migrationMethod = migrationMethod;
        return this;
    }

    /**
     * Name of the project.
     */
    @Element("project-name")
    @Type("string")
    @Optional
    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectName() {
        return this.projectName;
    }

    public TransitionProjectInfo withProjectName(String projectName) {
        this.projectName = projectName;
        return this;
    }

    /**
     * Type of the project.
     */
    @Element("project-type")
    @Type("string")
    @Optional
    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getProjectType() {
        return this.projectType;
    }

    public TransitionProjectInfo withProjectType(String projectType) {
        this.projectType = projectType;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionProjectInfo)) {
            return false;
        }
        TransitionProjectInfo that = ((TransitionProjectInfo) obj);
        // Compares all three fields. Records that differ only in migration method are unequal,
        // which matters when they are kept in sets or used as map keys.
        return new EqualsBuilder().append(this.migrationMethod, that.migrationMethod).append(this.projectName, that.projectName).append(this.projectType, that.projectType).isEquals();
    }

    @Override
    public int hashCode() {
        // Uses the same fields in the same order as equals, so equal records hash alike.
        return new HashCodeBuilder().append(this.migrationMethod).append(this.projectName).append(this.projectType).toHashCode();
    }

}
