/*
 * Reassembles a file-info request node through the inherited reassembleWithKeys, supplying XPath
 * keys for the request path and for matching file-info results.
 */
package com.soltevo.transition.zapireplay;

import org.w3c.dom.Node;

public class FileGetFileInfoReassemble extends BaseReassembler {

    private static final String REQUEST_KEY_NAME = "//path";
    /**
     * Format pattern with a single %s placeholder, which selects the file-info result whose name
     * equals the inserted text.
     */
    private static final String INVENTORY_KEY_NAME = "//results/file-info[name='%s']";
    private static final String TOP_ELEMENT = "";

    @Override
    public Node reassemble(final Node zapiRequestCmdNode) {
        Node ret = reassembleWithKeys(zapiRequestCmdNode, REQUEST_KEY_NAME, TOP_ELEMENT, INVENTORY_KEY_NAME);
        return ret;
    }
}
