/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.ldap;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code ldap-client-schema-modify}.
 */
@Api("ldap-client-schema-modify")
public class LdapClientSchemaModifyRequest implements APIRequest<LdapClientSchemaModifyResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String cnGroupAttribute;
    private String cnNetgroupAttribute;
    private String comment;
    private String gecosAttribute;
    private String gidNumberAttribute;
    private String homeDirectoryAttribute;
    private String loginShellAttribute;
    private String memberNisNetgroupAttribute;
    private String memberUidAttribute;
    private String nisNetgroupObjectClass;
    private String nisNetgroupTripleAttribute;
    private String posixAccountObjectClass;
    private String posixGroupObjectClass;
    private String schema;
    private String uidAttribute;
    private String uidNumberAttribute;
    private String userPasswordAttribute;
    private String windowsAccountAttribute;

    @Input("cn-group-attribute")
    @Type("string")
    @Optional
    public void setCnGroupAttribute(String cnGroupAttribute) {
        this.cnGroupAttribute = cnGroupAttribute;
    }

    public String getCnGroupAttribute() {
        return cnGroupAttribute;
    }

    public LdapClientSchemaModifyRequest withCnGroupAttribute(String cnGroupAttribute) {
        this.cnGroupAttribute = cnGroupAttribute;
        return this;
    }

    @Input("cn-netgroup-attribute")
    @Type("string")
    @Optional
    public void setCnNetgroupAttribute(String cnNetgroupAttribute) {
        this.cnNetgroupAttribute = cnNetgroupAttribute;
    }

    public String getCnNetgroupAttribute() {
        return cnNetgroupAttribute;
    }

    public LdapClientSchemaModifyRequest withCnNetgroupAttribute(String cnNetgroupAttribute) {
        this.cnNetgroupAttribute = cnNetgroupAttribute;
        return this;
    }

    @Input("comment")
    @Type("string")
    @Optional
    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }

    public LdapClientSchemaModifyRequest withComment(String comment) {
        this.comment = comment;
        return this;
    }

    @Input("gecos-attribute")
    @Type("string")
    @Optional
    public void setGecosAttribute(String gecosAttribute) {
        this.gecosAttribute = gecosAttribute;
    }

    public String getGecosAttribute() {
        return gecosAttribute;
    }

    public LdapClientSchemaModifyRequest withGecosAttribute(String gecosAttribute) {
        this.gecosAttribute = gecosAttribute;
        return this;
    }

    @Input("gid-number-attribute")
    @Type("string")
    @Optional
    public void setGidNumberAttribute(String gidNumberAttribute) {
        this.gidNumberAttribute = gidNumberAttribute;
    }

    public String getGidNumberAttribute() {
        return gidNumberAttribute;
    }

    public LdapClientSchemaModifyRequest withGidNumberAttribute(String gidNumberAttribute) {
        this.gidNumberAttribute = gidNumberAttribute;
        return this;
    }

    @Input("home-directory-attribute")
    @Type("string")
    @Optional
    public void setHomeDirectoryAttribute(String homeDirectoryAttribute) {
        this.homeDirectoryAttribute = homeDirectoryAttribute;
    }

    public String getHomeDirectoryAttribute() {
        return homeDirectoryAttribute;
    }

    public LdapClientSchemaModifyRequest withHomeDirectoryAttribute(String homeDirectoryAttribute) {
        this.homeDirectoryAttribute = homeDirectoryAttribute;
        return this;
    }

    @Input("login-shell-attribute")
    @Type("string")
    @Optional
    public void setLoginShellAttribute(String loginShellAttribute) {
        this.loginShellAttribute = loginShellAttribute;
    }

    public String getLoginShellAttribute() {
        return loginShellAttribute;
    }

    public LdapClientSchemaModifyRequest withLoginShellAttribute(String loginShellAttribute) {
        this.loginShellAttribute = loginShellAttribute;
        return this;
    }

    @Input("member-nis-netgroup-attribute")
    @Type("string")
    @Optional
    public void setMemberNisNetgroupAttribute(String memberNisNetgroupAttribute) {
        this.memberNisNetgroupAttribute = memberNisNetgroupAttribute;
    }

    public String getMemberNisNetgroupAttribute() {
        return memberNisNetgroupAttribute;
    }

    public LdapClientSchemaModifyRequest withMemberNisNetgroupAttribute(String memberNisNetgroupAttribute) {
        this.memberNisNetgroupAttribute = memberNisNetgroupAttribute;
        return this;
    }

    @Input("member-uid-attribute")
    @Type("string")
    @Optional
    public void setMemberUidAttribute(String memberUidAttribute) {
        this.memberUidAttribute = memberUidAttribute;
    }

    public String getMemberUidAttribute() {
        return memberUidAttribute;
    }

    public LdapClientSchemaModifyRequest withMemberUidAttribute(String memberUidAttribute) {
        this.memberUidAttribute = memberUidAttribute;
        return this;
    }

    @Input("nis-netgroup-object-class")
    @Type("string")
    @Optional
    public void setNisNetgroupObjectClass(String nisNetgroupObjectClass) {
        this.nisNetgroupObjectClass = nisNetgroupObjectClass;
    }

    public String getNisNetgroupObjectClass() {
        return nisNetgroupObjectClass;
    }

    public LdapClientSchemaModifyRequest withNisNetgroupObjectClass(String nisNetgroupObjectClass) {
        this.nisNetgroupObjectClass = nisNetgroupObjectClass;
        return this;
    }

    @Input("nis-netgroup-triple-attribute")
    @Type("string")
    @Optional
    public void setNisNetgroupTripleAttribute(String nisNetgroupTripleAttribute) {
        this.nisNetgroupTripleAttribute = nisNetgroupTripleAttribute;
    }

    public String getNisNetgroupTripleAttribute() {
        return nisNetgroupTripleAttribute;
    }

    public LdapClientSchemaModifyRequest withNisNetgroupTripleAttribute(String nisNetgroupTripleAttribute) {
        this.nisNetgroupTripleAttribute = nisNetgroupTripleAttribute;
        return this;
    }

    @Input("posix-account-object-class")
    @Type("string")
    @Optional
    public void setPosixAccountObjectClass(String posixAccountObjectClass) {
        this.posixAccountObjectClass = posixAccountObjectClass;
    }

    public String getPosixAccountObjectClass() {
        return posixAccountObjectClass;
    }

    public LdapClientSchemaModifyRequest withPosixAccountObjectClass(String posixAccountObjectClass) {
        this.posixAccountObjectClass = posixAccountObjectClass;
        return this;
    }

    @Input("posix-group-object-class")
    @Type("string")
    @Optional
    public void setPosixGroupObjectClass(String posixGroupObjectClass) {
        this.posixGroupObjectClass = posixGroupObjectClass;
    }

    public String getPosixGroupObjectClass() {
        return posixGroupObjectClass;
    }

    public LdapClientSchemaModifyRequest withPosixGroupObjectClass(String posixGroupObjectClass) {
        this.posixGroupObjectClass = posixGroupObjectClass;
        return this;
    }

    @Input("schema")
    @Type("string")
    @Optional
    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getSchema() {
        return schema;
    }

    public LdapClientSchemaModifyRequest withSchema(String schema) {
        this.schema = schema;
        return this;
    }

    @Input("uid-attribute")
    @Type("string")
    @Optional
    public void setUidAttribute(String uidAttribute) {
        this.uidAttribute = uidAttribute;
    }

    public String getUidAttribute() {
        return uidAttribute;
    }

    public LdapClientSchemaModifyRequest withUidAttribute(String uidAttribute) {
        this.uidAttribute = uidAttribute;
        return this;
    }

    @Input("uid-number-attribute")
    @Type("string")
    @Optional
    public void setUidNumberAttribute(String uidNumberAttribute) {
        this.uidNumberAttribute = uidNumberAttribute;
    }

    public String getUidNumberAttribute() {
        return uidNumberAttribute;
    }

    public LdapClientSchemaModifyRequest withUidNumberAttribute(String uidNumberAttribute) {
        this.uidNumberAttribute = uidNumberAttribute;
        return this;
    }

    @Input("user-password-attribute")
    @Type("string")
    @Optional
    public void setUserPasswordAttribute(String userPasswordAttribute) {
        this.userPasswordAttribute = userPasswordAttribute;
    }

    public String getUserPasswordAttribute() {
        return userPasswordAttribute;
    }

    public LdapClientSchemaModifyRequest withUserPasswordAttribute(String userPasswordAttribute) {
        this.userPasswordAttribute = userPasswordAttribute;
        return this;
    }

    @Input("windows-account-attribute")
    @Type("string")
    @Optional
    public void setWindowsAccountAttribute(String windowsAccountAttribute) {
        this.windowsAccountAttribute = windowsAccountAttribute;
    }

    public String getWindowsAccountAttribute() {
        return windowsAccountAttribute;
    }

    public LdapClientSchemaModifyRequest withWindowsAccountAttribute(String windowsAccountAttribute) {
        this.windowsAccountAttribute = windowsAccountAttribute;
        return this;
    }
}
