/*
 * Empty response type for the "ssl-server-trust-remove" request: it has no fields, so every
 * instance equals every other instance.
 */
package com.soltevo.transition.api.ssl;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("ssl-server-trust-remove")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_CERTIFICATE_DOES_NOT_EXIST")
public class SslServerTrustRemoveResponse
	implements APIResponse<SslServerTrustRemoveRequest>, Serializable
{
	private static final long serialVersionUID = 1L;

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		return obj instanceof SslServerTrustRemoveResponse;
	}

	@Override
	public int hashCode()
	{
		// With nothing appended, HashCodeBuilder returns its start value 17 for every instance,
		// which matches equals treating all instances as equal.
		return new HashCodeBuilder().toHashCode();
	}
}
