/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.system;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Request of the ZAPI {@code system-cli}.
 */
@Api("system-cli")
public class SystemCliRequest implements APIRequest<SystemCliResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> args;
    private String priv;

    @Input("args")
    @Type("string[]")
    @Optional
    public void setArgs(List<String> args) {
        this.args = args;
    }

    public List<String> getArgs() {
        return args;
    }

    public SystemCliRequest withArgs(List<String> args) {
        this.args = args;
        return this;
    }

    public SystemCliRequest withArgs(String... args) {
        this.args = new ArrayList<String>(Arrays.asList(args));
        return this;
    }

    @Input("priv")
    @Type("string")
    @Optional
    public void setPriv(String priv) {
        this.priv = priv;
    }

    public String getPriv() {
        return priv;
    }

    public SystemCliRequest withPriv(String priv) {
        this.priv = priv;
        return this;
    }
}
