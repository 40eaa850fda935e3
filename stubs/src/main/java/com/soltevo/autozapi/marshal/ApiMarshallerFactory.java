/*
 * Stand-in for the in-house ZAPI library (com.soltevo.autozapi) the program was built with (not in
 * any registry): only the members that the program uses.
 */
package com.soltevo.autozapi.marshal;

import javax.annotation.ManagedBean;

/** Creates the writers and readers of the ZAPI XML form of annotated API classes. */
@ManagedBean
public class ApiMarshallerFactory {

    public ApiWriter createZAPIWriter() {
        return new ApiWriter();
    }

    public ApiReader createZAPIReader() {
        return new ApiReader();
    }
}
