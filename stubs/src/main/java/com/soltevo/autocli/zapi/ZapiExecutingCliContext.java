/*
 * Stand-in for the in-house CLI framework (com.soltevo.autocli) the program was built with (not in
 * any registry): only the members that the program uses.
 */
package com.soltevo.autocli.zapi;

import com.soltevo.autozapi.client.ZapiRunner;

/** Context handed to ZAPI-executing handlers: the runner that talks to the server. */
public interface ZapiExecutingCliContext {

    ZapiRunner getZapiRunner();
}
