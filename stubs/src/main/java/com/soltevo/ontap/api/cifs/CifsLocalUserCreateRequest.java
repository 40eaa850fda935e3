/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.cifs;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code cifs-local-user-create}.
 */
@Api("cifs-local-user-create")
public class CifsLocalUserCreateRequest implements APIRequest<CifsLocalUserCreateResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String userName;
    private Boolean accountDisabled;
    private String description;
    private String userPassword;

    @Input("user-name")
    @Type("string")
    @Optional
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public CifsLocalUserCreateRequest withUserName(String userName) {
        this.userName = userName;
        return this;
    }

    @Input("account-disabled")
    @Type("boolean")
    @Optional
    public void setAccountDisabled(Boolean accountDisabled) {
        this.accountDisabled = accountDisabled;
    }

    public Boolean getAccountDisabled() {
        return accountDisabled;
    }

    public CifsLocalUserCreateRequest withAccountDisabled(Boolean accountDisabled) {
        this.accountDisabled = accountDisabled;
        return this;
    }

    @Input("description")
    @Type("string")
    @Optional
    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public CifsLocalUserCreateRequest withDescription(String description) {
        this.description = description;
        return this;
    }

    @Input("user-password")
    @Type("string")
    @Optional
    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public CifsLocalUserCreateRequest withUserPassword(String userPassword) {
        this.userPassword = userPassword;
        return this;
    }
}
