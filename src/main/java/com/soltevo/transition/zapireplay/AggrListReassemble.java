/*
 * Answers an aggregate request through reassembleWithKeys: no key returns the first collected
 * aggregates element; a key returns each aggr-info with that name.
 */
package com.soltevo.transition.zapireplay;

import org.w3c.dom.Node;

public class AggrListReassemble extends BaseReassembler {
	private static final String REQUEST_KEY_NAME = "//aggregate";
	private static final String INVENTORY_KEY_NAME = "//results/aggregates/aggr-info[name='%s']";
	private static final String TOP_ELEMENT = "aggregates";
	
	@Override
	public Node reassemble(Node zapiRequestCmdNode) {
		Node ret = reassembleWithKeys(zapiRequestCmdNode, REQUEST_KEY_NAME, TOP_ELEMENT, INVENTORY_KEY_NAME);
		return (ret);
	}
}
