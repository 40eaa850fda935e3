/*
 * Stand-in for the in-house CLI framework (com.soltevo.autocli) the program was built with (not in
 * any registry): only the members that the program uses.
 */
package com.soltevo.autocli.zapi;

import com.soltevo.autozapi.client.ZapiRunner;

/** Base of command handlers that call the server through the context's {@link ZapiRunner}. */
public class ZapiExecutingCliHandler {

    protected final ZapiRunner zapiRunner;

    public ZapiExecutingCliHandler(ZapiExecutingCliContext cliContext) {
        this.zapiRunner = cliContext.getZapiRunner();
    }
}
