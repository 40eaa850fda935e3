/*
 * Empty response type for the name-mapping-unix-group-add-users API. It carries no fields, so
 * equality and hashing depend on type alone.
 */
package com.soltevo.transition.operations.util;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Family;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("name-mapping-unix-group-add-users")
@Family("ontap-vserver")
@Status(StatusEnum.PUBLIC)
@Errno({"EINTERNALERROR", "EOBJECTNOTFOUND", "EVSERVERNTFOUND"})
public class NameMappingUnixGroupAddUsersResponse implements APIResponse<NameMappingUnixGroupAddUsersRequest>, Serializable {

	private static final long serialVersionUID = 1L;
	

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof NameMappingUnixGroupAddUsersResponse)) {
			return false;
		}
		// With no fields to compare, any two instances of this class are equal.
		return true;
	}


	@Override
	public int hashCode() {
		// An empty builder yields the same constant hash for every instance, which is consistent
		// with equals.
		return new HashCodeBuilder().
				toHashCode();
	}

}
