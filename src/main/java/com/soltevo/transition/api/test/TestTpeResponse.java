/*
 * Response for the "test-tpe" request carrying one string, tpe, which is set through the annotated
 * setter or through withTpe. withTpe changes this instance and returns it for chaining. equals and
 * hashCode depend only on that string.
 */
package com.soltevo.transition.api.test;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("test-tpe")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INTERNAL_ERROR")
public class TestTpeResponse implements APIResponse<TestTpeRequest>, Serializable
{
	private static final long serialVersionUID = 1L;

	private String tpe;

	@Output("tpe")
	@Type("string")
	public void setTpe(String tpe)
	{
		this.tpe = tpe;
	}
	
	public String getTpe()
	{
		return this.tpe;
	}

	public TestTpeResponse withTpe(String tpe)
	{
		this.tpe = tpe;
		return this;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		if (!(obj instanceof TestTpeResponse))
		{
			return false;
		}

		TestTpeResponse rhs = (TestTpeResponse) obj;
		return new EqualsBuilder()
			.append(this.tpe, rhs.tpe)
     		.isEquals();
	}

	@Override
	public int hashCode()
	{
		// Starts at 17, multiplies by 37 and adds the string's hash, so a null tpe gives 629 and
		// tpe "x" gives 629 + 120 = 749.
		return new HashCodeBuilder()
			.append(this.tpe)
			.toHashCode();
	}
}
