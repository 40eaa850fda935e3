/*
 * Stands for the audit-log-add-entry result, which carries no data, and is typed by APIResponse to
 * its request, so every instance equals every other.
 */
package com.soltevo.transition.api.audit;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("audit-log-add-entry")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR","E_INVALID_INPUT"})
public class AuditLogAddEntryResponse implements APIResponse<AuditLogAddEntryRequest>,Serializable {

  private static final long serialVersionUID = 1L;


  @Override
  public boolean equals(final Object obj){
  if(obj==this)
  return true;
  return obj instanceof AuditLogAddEntryResponse;
  }

  @Override
  public int hashCode(){
  // No fields are appended, so the builder returns its starting constant and all instances share
  // one hash code, which matches equals.
  return new HashCodeBuilder()
  .toHashCode();
  }
  }
