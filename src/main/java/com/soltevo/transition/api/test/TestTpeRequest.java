package com.soltevo.transition.api.test;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Request for "test-tpe"; it carries no inputs and starts a test job on the job manager.
 */
@Api("test-tpe")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INTERNAL_ERROR")
public class TestTpeRequest implements APIRequest<TestTpeResponse>, Serializable {

    /**
     * Fixed version id; the class has no state, so its serial form carries no fields.
     */
    private static final long serialVersionUID = 1L;

    public TestTpeRequest() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TestTpeRequest)) {
            return false;
        }
        // Any two instances are equal, which matches the constant hash code.
        return true;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().toHashCode();
    }

}
