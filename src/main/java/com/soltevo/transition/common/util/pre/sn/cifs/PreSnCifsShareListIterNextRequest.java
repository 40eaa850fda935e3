/*
 * Request half of the paged cifs-share-list-iter-next call, carrying a maximum record count and a
 * tag as its two inputs. Its interface type parameter pairs it with
 * PreSnCifsShareListIterNextResponse, which returns the PreSnCifsShareInfo records. The setters,
 * with-methods, equals and hashCode all cover just these two fields.
 */
package com.soltevo.transition.common.util.pre.sn.cifs;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Family;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.IterNextAPIRequest;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("cifs-share-list-iter-next")
@Family({"ontap-c","vfiler"})
@Status(StatusEnum.PUBLIC)
public class PreSnCifsShareListIterNextRequest implements IterNextAPIRequest<PreSnCifsShareListIterNextResponse>, Serializable {

	private static final long serialVersionUID = 1L;

	// Boxed Integer, so an unset maximum stays null rather than 0.
	private Integer maximum;
	
	private String tag;


	@Input("maximum")
	@Type("integer")
	public void setMaximum(Integer maximum) {
		this.maximum = maximum;
	}
	
	public Integer getMaximum() {
		return this.maximum;
	}
	
	// Changes and returns this instance, so new
	// PreSnCifsShareListIterNextRequest().withTag(tag).withMaximum(50) fills one request.
	public PreSnCifsShareListIterNextRequest withMaximum(Integer maximum) {
		this.maximum = maximum;
		return this;
	}
	
	@Input("tag")
	@Type("string")
	public void setTag(String tag) {
		this.tag = tag;
	}
	
	public String getTag() {
		return this.tag;
	}
	
	public PreSnCifsShareListIterNextRequest withTag(String tag) {
		this.tag = tag;
		return this;
	}

	
	@Override
	public boolean equals(Object obj) {
		if(obj == this) {
			return true;
		}
		if(!(obj instanceof PreSnCifsShareListIterNextRequest)) { 
			return false;
		}
		PreSnCifsShareListIterNextRequest that = (PreSnCifsShareListIterNextRequest) obj;
		// Compares maximum and tag null-safely; two requests with the same tag but different
		// maximums are unequal.
		return new EqualsBuilder().append(this.maximum, that.maximum).append(this.tag, that.tag).isEquals();
	}
	
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(this.maximum).append(this.tag).toHashCode();
	}
}
