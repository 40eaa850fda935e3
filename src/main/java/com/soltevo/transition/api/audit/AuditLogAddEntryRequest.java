/*
 * Holds the six string inputs of the audit-log-add-entry call in a mutable, serializable bean,
 * typed by APIRequest to AuditLogAddEntryResponse. Each field is written either by its annotated
 * setter, which ties it to a hyphenated input name, or by a with-method that assigns the same
 * field and returns this. Equality and hash code compare all six fields by value.
 */
package com.soltevo.transition.api.audit;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Internable;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("audit-log-add-entry")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR","E_INVALID_INPUT"})
public class AuditLogAddEntryRequest implements APIRequest<AuditLogAddEntryResponse>,Serializable {

// Changing this value makes requests serialized under the old value fail to deserialize.
private static final long serialVersionUID=1L;

/**
* audit-application-name
*/
private String auditApplicationName;

// Unlike the interface and IP-address inputs, this input is not marked @Optional.
@Input("audit-application-name")
@Type("string")
public void setAuditApplicationName(String auditApplicationName){
  this.auditApplicationName=auditApplicationName;
}

  public String getAuditApplicationName(){
  return this.auditApplicationName;
  }

// Assigns the field and returns this same instance, so new
// AuditLogAddEntryRequest().withAuditApplicationName(a).withAuditMessage(m) builds a single
// request.
public AuditLogAddEntryRequest withAuditApplicationName (String auditApplicationName){
 this.auditApplicationName=auditApplicationName;
return this;
}


/**
* audit-interface
*/
private String auditInterface;

// The field stays null until a setter or with-method assigns it, and equals and hashCode accept
// that null.
@Input("audit-interface")
@Type("string")
@Optional
@Internable
public void setAuditInterface(String auditInterface){
  this.auditInterface=auditInterface;
}

  public String getAuditInterface(){
  return this.auditInterface;
  }

public AuditLogAddEntryRequest withAuditInterface (String auditInterface){
 this.auditInterface=auditInterface;
return this;
}


/**
* audit-ip-address
*/
private String auditIpAddress;

@Input("audit-ip-address")
@Type("string")
@Optional
public void setAuditIpAddress(String auditIpAddress){
  this.auditIpAddress=auditIpAddress;
}

  public String getAuditIpAddress(){
  return this.auditIpAddress;
  }

public AuditLogAddEntryRequest withAuditIpAddress (String auditIpAddress){
 this.auditIpAddress=auditIpAddress;
return this;
}


/**
* audit-message
*/
private String auditMessage;

@Input("audit-message")
@Type("string")
public void setAuditMessage(String auditMessage){
  this.auditMessage=auditMessage;
}

  public String getAuditMessage(){
  return this.auditMessage;
  }

public AuditLogAddEntryRequest withAuditMessage (String auditMessage){
 this.auditMessage=auditMessage;
return this;
}


/**
* audit-priority
*/
private String auditPriority;

// Accepts any string, including null, because this class checks no range of values.
@Input("audit-priority")
@Type("string")
@Internable
public void setAuditPriority(String auditPriority){
  this.auditPriority=auditPriority;
}

  public String getAuditPriority(){
  return this.auditPriority;
  }

public AuditLogAddEntryRequest withAuditPriority (String auditPriority){
 this.auditPriority=auditPriority;
return this;
}


/**
* audit-type
*/
private String auditType;

@Input("audit-type")
@Type("string")
@Internable
public void setAuditType(String auditType){
  this.auditType=auditType;
}

  public String getAuditType(){
  return this.auditType;
  }

public AuditLogAddEntryRequest withAuditType (String auditType){
 this.auditType=auditType;
return this;
}


@Override
public boolean equals(final Object obj){
if(obj==this)
return true;
// The instanceof test also rejects null, and it lets a subclass instance compare equal when its
// six fields match.
if(!(obj instanceof AuditLogAddEntryRequest))
return false;

  final AuditLogAddEntryRequest that = (AuditLogAddEntryRequest) obj;
// EqualsBuilder compares each pair with equals and treats two nulls as equal, so two requests
// whose only set field is the same audit-message are equal.
return new EqualsBuilder()
     .append(this.auditApplicationName, that.auditApplicationName)

     .append(this.auditInterface, that.auditInterface)

     .append(this.auditIpAddress, that.auditIpAddress)

     .append(this.auditMessage, that.auditMessage)

     .append(this.auditPriority, that.auditPriority)

     .append(this.auditType, that.auditType)
.isEquals();
}

@Override
public int hashCode(){
// Appends the same six fields as equals, so equal requests give equal hash codes, and a field
// added to one method must be added to the other.
return new HashCodeBuilder()

.append(this.auditApplicationName)

.append(this.auditInterface)

.append(this.auditIpAddress)

.append(this.auditMessage)

.append(this.auditPriority)

.append(this.auditType)
.toHashCode();
}
}
