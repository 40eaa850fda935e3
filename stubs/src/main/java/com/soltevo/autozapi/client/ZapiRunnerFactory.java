/*
 * Stand-in for the in-house ZAPI library (com.soltevo.autozapi) the program was built with (not in
 * any registry): only the members that the program uses.
 */
package com.soltevo.autozapi.client;

/** Creates {@link ZapiRunner}s. */
public class ZapiRunnerFactory {

    public ZapiRunner createZapiRunner(final ZapiTarget target) {
        return new ZapiRunner(target);
    }
}
