package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.IterStartAPIRequest;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Starts an iteration over the categories of errors that can be ignored.
 */
@Api("transition-ignorable-categories-get-iter-start")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INTERNAL_ERROR")
public class TransitionIgnorableCategoriesGetIterStartRequest implements IterStartAPIRequest<TransitionIgnorableCategoriesGetIterStartResponse,TransitionIgnorableCategory>, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Left null when the optional input is not given.
     */
    private String migrationMethod;

    public TransitionIgnorableCategoriesGetIterStartRequest() {
    }

    /**
     * Short name of the migration method ("CBT", "CFT" or "QBT") whose ignorable categories are listed.
     */
    @Input("migration-method")
    @Type("string")
    @Optional
    public void setMigrationMethod(String migrationMethod) {
        // Any string or null is stored; the three names in the comment above are not enforced
        // here.
        this.migrationMethod = migrationMethod;
    }

    public String getMigrationMethod() {
        return this.migrationMethod;
    }

    /**
     * Mutates and returns this request, so it can be built in one chain.
     */
    public TransitionIgnorableCategoriesGetIterStartRequest withMigrationMethod(String migrationMethod) {
        this.migrationMethod = migrationMethod;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionIgnorableCategoriesGetIterStartRequest)) {
            return false;
        }
        TransitionIgnorableCategoriesGetIterStartRequest that = ((TransitionIgnorableCategoriesGetIterStartRequest) obj);
        // Requests with the same method, or both without one, are equal.
        return new EqualsBuilder().append(this.migrationMethod, that.migrationMethod).isEquals();
    }

    @Override
    public int hashCode() {
        // Must hash the same field as equals; an omitted method (null) gives 629.
        return new HashCodeBuilder().append(this.migrationMethod).toHashCode();
    }

}
